package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;

import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PedidoParseGestaoTest {

    static PedidoItem item(int sequencia, String cdProdForn, String cdBarra, int quantidade) {
        PedidoItem item = new PedidoItem();
        item.setSequencia(sequencia);
        item.setCdProdForn(cdProdForn);
        item.setCdBarra(cdBarra);
        item.setQtSld(new BigDecimal(quantidade));
        return item;
    }

    static Pedido pedido() throws Exception {
        Pedido pedido = new Pedido(1, 10, 3, 50);
        pedido.setCdFilForn("FIL03");
        pedido.setDataHora(new SimpleDateFormat("ddMMyyyyHHmm").parse("170120261430"));
        pedido.setCdCtrEnv(1234567);
        pedido.setCondicao("30DD");
        pedido.addItem(item(1, "12345", "7891234567895", 12));
        pedido.addItem(item(2, "AB-9", "7890000000017", 3));
        return pedido;
    }

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        List<String> linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.GESTAO).toText(pedido(), integracao));

        assertEquals(4, linhas.size());
        // header: record, type, branch id (14), date, time, control (6), file type, condition (9), branch (5)
        assertEquals("0001" + "01" + "FIL03         " + "17012026" + "1430" + "234567" + "0" + "30DD     " + "00003", linhas.get(0));
        // items: record, type, supplier code (13, zeros when numeric, spaces otherwise), 13 zeros, quantity (4), 4 zeros
        assertEquals("\r\n0002" + "02" + "0000000012345" + "0000000000000" + "0012" + "0000", linhas.get(1));
        assertEquals("\r\n0003" + "02" + "         AB-9" + "0000000000000" + "0003" + "0000", linhas.get(2));
        // trailer: record, type, item count, 30 zeros
        assertEquals("\r\n0004" + "03" + "0002" + "000000000000000000000000000000", linhas.get(3));

        integracao.setUtilizaCnpjEan(1);
        linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.GESTAO).toText(pedido(), integracao));
        assertEquals("\r\n0003" + "02" + "7890000000017" + "0000000000000" + "0003" + "0000", linhas.get(2));
    }
}
