/*
 * Drives PedidoProcessaManual the way an upload does. importar wraps the given files in a new
 * Fornecedor, reads them with processarAquivosPorFornecedor and then saves them with gravarPedido,
 * on the same list and in that order. Each Arquivo ends with status 2 when it is accepted, or 3
 * with an error text when it is refused. The tests check both that status and the tables. A file
 * whose control and return name answer a pending send is stored as that send's return. The other
 * files become purchase orders in EST_PED_CP. A wrong layout, a second return for one send, an
 * unknown product and an unknown branch are refused, and the last two roll back every file of the
 * batch.
 */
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
 * The files a user uploaded for supplier 50, read by processarAquivosPorFornecedor and saved by
 * gravarPedido, as the upload screen calls them.
 */
public class PedidoProcessaManualTest extends BancoDeTeste {

    /**
     * A GESTAO file: a header with supplier branch code FIL03, a twelve-digit date-time, control
     * 000077 and supplier order PEDM77, then 10 units of supplier code 12345 at 4.50 less 10 % and
     * 2 units of code 777 at 2.25.
     */
    static final String GESTAO_77 = String.join("\r\n", "0001" + "01" + "FIL03         " + "171220261430" + "000077" + "0" + "PEDM77",
            PedidoProcessaRetornoTest.item(2, "12345", "4.50", "10", "10", "00"),
            PedidoProcessaRetornoTest.item(3, "777", "2.25", "2", "0", "00"));

    static Arquivo arquivo(int tpLayout, String name, String conteudo) {
        // Every uploaded file belongs to supplier 50; only the layout code, the name and the
        // content vary.
        return new Arquivo(1, 50, "98.765.432/0001-10", "DISTRIBUIDORA SUL", tpLayout, name, conteudo);
    }

    static void importar(Arquivo... arquivos) throws Exception {
        PedidoProcessaManual manual = contexto.getBean(PedidoProcessaManual.class);
        Fornecedor fornecedor = new Fornecedor();
        List<Arquivo> lista = Arrays.asList(arquivos);
        // Reading must come first, because gravarPedido saves what it left on the Fornecedor.
        manual.processarAquivosPorFornecedor(fornecedor, lista);
        manual.gravarPedido(fornecedor, lista);
    }

    @Test
    public void fileAnsweringAPendingSendIsStoredAsItsReturnForJ5() throws Exception {
        // enviar first creates pending send 1, whose return is named RET000001.RET. The uploaded
        // file carries that name and control 000001.
        enviar();
        String conteudo = "0001" + "01" + "FIL03         " + "171220261430" + "000001" + "0" + "PEDF123\r\n"
                + PedidoProcessaRetornoTest.item(2, "12345", "4.50", "10", "10", "00");
        // Layout code 9 is the GESTAO layout, as fileInTheWrongLayoutIsMarkedFailed shows.
        Arquivo arquivo = arquivo(9, "RET000001.RET", conteudo);
        importar(arquivo);

        assertEquals(2, arquivo.getStatus());
        // The uploaded bytes are stored unchanged as the send's return, marked with ST_RETORNO 1
        // and a return time.
        assertArrayEquals(conteudo.getBytes(StandardCharsets.UTF_8), jdbc.queryForObject("SELECT FILE_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE ST_RETORNO = 1 AND DT_HR_RETORNO IS NOT NULL", byte[].class));
        // A file that answers a send creates no purchase order.
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));
        // Reading the stored return then fills the order file on the send's link row.
        PedidoProcessaRetornoTest.lerRetorno();
        assertEquals(1, contar("SELECT COUNT(*) FROM " + PedidoProcessaRetornoTest.LINK + " WHERE CD_CTR_ENV = 1 AND FILE_XML_PEDIDO IS NOT NULL"));

        // a second file for the same send is refused
        Arquivo outro = arquivo(9, "RET000001-2.RET", conteudo);
        try {
            importar(outro);
            fail("the send already has a return");
        } catch (Exception expected) {
            // The refusal marks the file 3 and names the send control that already has a return.
            assertEquals(3, outro.getStatus());
            assertTrue(outro.getErro(), outro.getErro().contains("Ja possui arquivo gravado para o codigo 1"));
        }
    }

    @Test
    public void newOrderFilesBecomePurchaseOrders() throws Exception {
        // PharmaLink items carry no price, so product 100 is priced at this purchase value of
        // branch 3.
        jdbc.update("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, VLR_COMPRA) VALUES (1, 3, 100, 4.2)");
        Arquivo gestao = arquivo(9, "GESTAO.RET", GESTAO_77);
        // PHARMALINK: the branch by its CNPJ, the product by barcode, priced at its purchase value
        Arquivo pharmaLink = arquivo(10, "PHL.RET", String.join("\r\n", "01" + "12345678000390" + "00000078" + "00004321", "02" + "17122026",
                "06" + "7891234567895" + "0003" + "00000000000" + "00"));
        // Both files are read and saved in one call. Their orders get CD_PED 1 and 2, in file
        // order.
        importar(gestao, pharmaLink);

        assertEquals(2, gestao.getStatus());
        assertEquals(2, pharmaLink.getStatus());
        // GESTAO totals from the file: 10 x 4.50 less 10 %, plus 2 x 2.25
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_FILIAL = 3 AND CD_PED = 1 AND CD_FORN = 50 AND CD_PED_FORN = 'PEDM77'"
                + " AND VLR_TOT_PROD = 49.5 AND VLR_DESC = 4.5 AND VLR_PED = 45 AND CD_NT_MOV = 4 AND CD_USU = 1 AND STS_PED = 0"));
        // the line total adds the discount % to the price: 4.50 x 1.10 x 10
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PED = 1 AND SEQ_ITEM = 0 AND CD_PROD = 100 AND QT_IT = 10 AND VLR_IT = 4.5"
                + " AND PERC_DESC = 10 AND VLR_TOTAL_PROD = 49.5 AND CD_NT_OP = 1 AND CD_TRIB = '1'"));
        // Product 200 has no discount: 2 × 2.25 = 4.5.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PED = 1 AND SEQ_ITEM = 1 AND CD_PROD = 200 AND QT_IT = 2 AND VLR_TOTAL_PROD = 4.5"));
        // The PharmaLink order totals 3 × 4.20 = 12.6 with no discount, and its supplier order
        // number "00004321" is stored as '4321'.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_FILIAL = 3 AND CD_PED = 2 AND CD_PED_FORN = '4321' AND VLR_TOT_PROD = 12.6 AND VLR_PED = 12.6"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PED = 2 AND CD_PROD = 100 AND QT_IT = 3 AND VLR_IT = 4.2"));
    }

    @Test
    public void fileInTheWrongLayoutIsMarkedFailed() throws Exception {
        // A WEBOL line uploaded as layout 9 fails the GESTAO reader, and the error names the file.
        Arquivo webol = arquivo(9, "WEBOL.TXT", "1;PEDW9;2026-12-17 14:30:00;12345678000390;1");
        try {
            importar(webol);
            fail("not a GESTAO file");
        } catch (Exception expected) {
            assertEquals(3, webol.getStatus());
            assertTrue(webol.getErro(), webol.getErro().startsWith("Erro no layout do arquivo WEBOL.TXT."));
        }
    }

    @Test
    public void unknownBranchOrProductRollsTheBatchBack() throws Exception {
        Arquivo bom = arquivo(9, "GESTAO.RET", GESTAO_77);
        // The second file gets its own control and order number, and supplier code 777 is replaced
        // by 888, which has no product link for supplier 50.
        Arquivo semProduto = arquivo(9, "SEMPROD.RET", GESTAO_77.replace("PEDM77", "PEDM78").replace("000077", "000078").replace("0000000000777", "0000000000888"));
        try {
            importar(bom, semProduto);
            fail("product 888 is not the supplier's");
        } catch (Exception expected) {
            assertEquals(3, semProduto.getStatus());
            assertTrue(semProduto.getErro(), semProduto.getErro().contains("Vinculo de produto no fornecedor"));
        }
        // The valid file's order is also missing afterwards: the whole batch was rolled back.
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP_IT"));

        // FIL99 matches no branch's supplier code.
        Arquivo semFilial = arquivo(9, "SEMFIL.RET", GESTAO_77.replace("FIL03", "FIL99"));
        try {
            importar(semFilial);
            fail("branch FIL99 is unknown");
        } catch (Exception expected) {
            assertEquals(3, semFilial.getStatus());
            assertTrue(semFilial.getErro(), semFilial.getErro().contains("Filial não encontrada"));
        }
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));
    }
}
