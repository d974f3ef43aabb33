/*
 * Selects the parser and the processor for an ETipoLayout. getParse builds a new parser object on
 * every call, while getProcessa hands back one of six injected fields, so processors are shared
 * across callers and parsers are not. The injected fields are filled only when Spring creates this
 * object; constructing it with new leaves them null.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.enuns.ETipoLayout;

import org.springframework.beans.factory.annotation.Autowired;

public class Factory {

    @Autowired
    private PedidoProcessaGestao pedidoGestao;

    @Autowired
    private PedidoProcessaGestaoV4 pedidoGestaoV4;

    @Autowired
    private PedidoProcessaPharmaLink pedidoPharmaLink;

    @Autowired
    private PedidoProcessaIms pedidoIms;

    @Autowired
    private PedidoProcessaWebol pedidoWebol;

    @Autowired
    private PedidoProcessaNeoGrid pedidoNeoGrid;

    public Factory() {

    }

    public IPedidoParse getParse(ETipoLayout layout) {
        switch (layout) {
            case GESTAO:
                return new PedidoParseGestao();
            case GESTAO_V4:
                return new PedidoParseGestaoV4();
            case PHARMALINK:
                return new PedidoParsePharmaLink();
            case WEBOL:
                return new PedidoParseWebol();
            case NEO_GRID:
                return new PedidoParseNeoGrid();
            // CLOSEUP reuses the PharmaLink parser with the true flag, and IMS has no case here,
            // so getParse returns null for it.
            case CLOSEUP:
                return new PedidoParsePharmaLink(true);
        }
        return null;
    }

    public IPedidoProcessa getProcessa(ETipoLayout layout) {
        switch (layout) {
            case GESTAO:
                return pedidoGestao;
            case GESTAO_V4:
                return pedidoGestaoV4;
            case PHARMALINK:
                return pedidoPharmaLink;
            case WEBOL:
                return pedidoWebol;
            case NEO_GRID:
                return pedidoNeoGrid;
            // CLOSEUP shares the same processor instance as PHARMALINK.
            case CLOSEUP:
                return pedidoPharmaLink;
            case IMS:
                return pedidoIms;
        }
        return null;
    }

}
