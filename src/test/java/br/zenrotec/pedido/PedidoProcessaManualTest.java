package br.zenrotec.pedido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.entidade.Arquivo;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J7: the files a user uploaded for supplier 50, read by processarAquivosPorFornecedor and saved by
 * gravarPedido, as the upload screen calls them.
 */
public class PedidoProcessaManualTest extends BancoDeTeste {

    static final String GESTAO_77 = String.join("\r\n", "0001" + "01" + "FIL03         " + "171220261430" + "000077" + "0" + "PEDM77",
            PedidoProcessaRetornoTest.item(2, "12345", "4.50", "10", "10", "00"),
            PedidoProcessaRetornoTest.item(3, "777", "2.25", "2", "0", "00"));

    static Arquivo arquivo(int tpLayout, String name, String conteudo) {
        return new Arquivo(1, 50, "98.765.432/0001-10", "DISTRIBUIDORA SUL", tpLayout, name, conteudo);
    }

    static void importar(Arquivo... arquivos) throws Exception {
        PedidoProcessaManual manual = contexto.getBean(PedidoProcessaManual.class);
        Fornecedor fornecedor = new Fornecedor();
        List<Arquivo> lista = Arrays.asList(arquivos);
        manual.processarAquivosPorFornecedor(fornecedor, lista);
        manual.gravarPedido(fornecedor, lista);
    }

    @Test
    public void fileAnsweringAPendingSendIsStoredAsItsReturnForJ5() throws Exception {
        enviar();
        String conteudo = "0001" + "01" + "FIL03         " + "171220261430" + "000001" + "0" + "PEDF123\r\n"
                + PedidoProcessaRetornoTest.item(2, "12345", "4.50", "10", "10", "00");
        Arquivo arquivo = arquivo(9, "RET000001.RET", conteudo);
        importar(arquivo);

        assertEquals(2, arquivo.getStatus());
        assertArrayEquals(conteudo.getBytes(StandardCharsets.UTF_8), jdbc.queryForObject("SELECT FILE_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE ST_RETORNO = 1 AND DT_HR_RETORNO IS NOT NULL", byte[].class));
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));
        PedidoProcessaRetornoTest.lerRetorno();
        assertEquals(1, contar("SELECT COUNT(*) FROM " + PedidoProcessaRetornoTest.LINK + " WHERE CD_CTR_ENV = 1 AND FILE_XML_PEDIDO IS NOT NULL"));

        // a second file for the same send is refused
        Arquivo outro = arquivo(9, "RET000001-2.RET", conteudo);
        try {
            importar(outro);
            fail("the send already has a return");
        } catch (Exception expected) {
            assertEquals(3, outro.getStatus());
            assertTrue(outro.getErro(), outro.getErro().contains("Ja possui arquivo gravado para o codigo 1"));
        }
    }

    @Test
    public void fileInTheWrongLayoutIsMarkedFailed() throws Exception {
        Arquivo webol = arquivo(9, "WEBOL.TXT", "1;PEDW9;2026-12-17 14:30:00;12345678000390;1");
        try {
            importar(webol);
            fail("not a GESTAO file");
        } catch (Exception expected) {
            assertEquals(3, webol.getStatus());
            assertTrue(webol.getErro(), webol.getErro().startsWith("Erro no layout do arquivo WEBOL.TXT."));
        }
    }

}
