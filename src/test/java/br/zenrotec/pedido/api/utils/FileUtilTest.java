/*
 * Checks that an order parsed from the GESTAO return text survives FileUtil's conversion to XML
 * and back. The round trip is checked through a string, through a file, and through text with a
 * leading byte order mark. A second test checks that reading XML whose root names another class
 * throws XStream's ForbiddenClassException.
 */
package br.zenrotec.pedido.api.utils;

import static org.junit.Assert.assertEquals;

import br.zenrotec.pedido.Factory;
import br.zenrotec.pedido.PedidoParseGestaoTest;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.io.File;
import java.nio.file.Files;

import com.thoughtworks.xstream.security.ForbiddenClassException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Compares header fields and item counts, but only the first item of each order field by
     * field.
     */
    static void assertMesmoPedido(Pedido esperado, Pedido lido) {
        assertEquals(esperado.getCdFilForn(), lido.getCdFilForn());
        assertEquals(esperado.getDataHora(), lido.getDataHora());
        assertEquals(esperado.getCdCtrEnv(), lido.getCdCtrEnv());
        assertEquals(esperado.getCdPedForn(), lido.getCdPedForn());
        assertEquals(esperado.getVlrBruto(), lido.getVlrBruto());
        assertEquals(esperado.getVlrDesconto(), lido.getVlrDesconto());
        assertEquals(esperado.getItens().size(), lido.getItens().size());
        PedidoItem item = esperado.getItens().iterator().next();
        PedidoItem itemLido = lido.getItens().iterator().next();
        assertEquals(item.getCdProdForn(), itemLido.getCdProdForn());
        assertEquals(item.getVlrProd(), itemLido.getVlrProd());
        assertEquals(item.getQtItAt(), itemLido.getQtItAt());
        assertEquals(item.getPercDesc(), itemLido.getPercDesc());
        assertEquals(item.getCodigoRetorno(), itemLido.getCodigoRetorno());
    }

    @Test
    public void returnedOrderGoesToXmlAndBack() throws Exception {
        // as return processing stores it and the purchase-order step reads it
        Pedido pedido = new Factory().getParse(ETipoLayout.GESTAO)
                .fromTextSemTratarExcecao(PedidoParseGestaoTest.RETORNO.getBytes(), new PgFornIntegracao(1, 50, 1))
                .getPedidos().iterator().next();
        String xml = FileUtil.loadArqRetornadoToXml(pedido);
        // The XML string is read back as UTF-8 bytes, the same encoding the file path below uses.
        assertMesmoPedido(pedido, FileUtil.loadFileToPedido(xml.getBytes("UTF-8")));

        // the same through a file, and through text that starts with a byte order mark
        File file = pasta.newFile("pedido.xml");
        FileUtil.loadPedidoToFile(pedido, file);
        assertMesmoPedido(pedido, FileUtil.loadFileToPedido(Files.readAllBytes(file.toPath())));
        // The BOM is prepended to the XML here, and removeUTF8BOM must strip it before the order
        // can be read again.
        assertMesmoPedido(pedido, FileUtil.loadFileToPedido(FileUtil.removeUTF8BOM("\uFEFF" + xml).getBytes("UTF-8")));
    }

    @Test(expected = ForbiddenClassException.class)
    public void fileHoldingAnotherKindOfObjectIsNotBuilt() throws Exception {
        // The root element names PgFornIntegracao, not an order. XStream raises
        // ForbiddenClassException when a type is not permitted, so loadFileToPedido must refuse it
        // before any object is built.
        FileUtil.loadFileToPedido("<br.zenrotec.pedido.entidade.PgFornIntegracao><cdEmp>1</cdEmp></br.zenrotec.pedido.entidade.PgFornIntegracao>".getBytes("UTF-8"));
    }
}
