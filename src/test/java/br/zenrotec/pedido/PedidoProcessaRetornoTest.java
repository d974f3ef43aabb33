/*
 * Runs the supplier-return flow end to end against the test database, one scenario per test. Each
 * test reloads retorno.sql, may switch the layout through TP_LAYOUT, calls the inherited enviar,
 * then stores a return file with retornar and builds the purchase order with gerarPedido. The two
 * steps share state only through the database: the return step leaves XML on the LINK row, and
 * gerarPedido reads it back from there. Both helpers read single rows with queryForMap, so each
 * scenario must keep exactly one pending row and one link row. Results are checked through contar,
 * which returns the first column of the first row.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.dao.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.GlbMovOpDao;
import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.entidade.EstPedEltrFornIt;
import br.zenrotec.pedido.entidade.EstProdForn;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.enuns.EStatusControleEnvio;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * A sent order file answered by the supplier's return file stored on its pending row,
 * read into XML (processarRetorno) and turned into a purchase order (processarArquivoXmlPedido).
 */
public class PedidoProcessaRetornoTest extends BancoDeTeste {

    /**
     * Table that links a send to its pending integration file; the return step writes the XML name
     * and bytes here, and gerarPedido reads them back.
     */
    static final String LINK = "EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE";
    /**
     * Fixed-width GESTAO header shared by tests that need nothing special in it. Its "000001" sits
     * where the first test puts 999999, a field this layout does not use to find the send.
     */
    static final String GESTAO = "0001" + "01" + "FIL03         " + "171220261430" + "000001" + "0" + "PEDF123";

    /** A GESTAO item: supplier code, price, quantity confirmed, discount % and return code. */
    static String item(int registro, String cdProdForn, String preco, String quantidade, String percDesc, String codigoRetorno) {
        // Example: item(2, "12345", "4.50", "15", "0", "00") gives "0002" "02" "0000000012345"
        // "0000000004.50" "0015" "000000000" "00", because replace turns the left padding into
        // zeros. An empty return code adds no characters, so that line ends two characters short.
        // %13s pads but does not truncate, so a longer value shifts every later field.
        return String.format("%04d02%13s%13s%4s%9s%s", registro, cdProdForn, preco, quantidade, percDesc, codigoRetorno).replace(' ', '0');
    }

    @Before
    public void dadosDoRetorno() {
        new ResourceDatabasePopulator(new ClassPathResource("retorno.sql")).execute(jdbc.getDataSource());
    }

    /**
     * Looks up company 1, supplier 50, integration 1 fresh on every call, so a TP_LAYOUT update
     * made earlier in the same test reaches processa.
     */
    static PgForn pgForn() {
        PgForn pgForn = new PgForn(1, 50);
        pgForn.setIntegracao(new PgFornIntegracao(1, 50, 1));
        return contexto.getBean(PgFornDao.class).getByIntegracao(pgForn);
    }

    static IPedidoProcessa processa() {
        // The stored layout type picks the processor. Tests set it to 10, 12 or 15, or leave
        // whatever retorno.sql loads.
        return contexto.getBean(Factory.class).getProcessa(pgForn().getIntegracao().getTpLayout());
    }

    /** The supplier's return file stored on the send's pending row, then read into XML. */
    static void retornar(String... linhas) throws Exception {
        // There is no WHERE clause, so every pending row gets this return. The lines are joined
        // with CRLF and encoded as UTF-8, and the cast makes the byte array a single bind
        // argument.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET FILE_ARQ_RETORNO = ?", (Object) String.join("\r\n", linhas).getBytes(StandardCharsets.UTF_8));
        lerRetorno();
    }

    /** The return read as the host runs it on the send's pending row that holds a return file. */
    static void lerRetorno() throws Exception {
        // queryForMap fails unless exactly one pending row exists, so each scenario works with a
        // single send.
        Map<String, Object> linha = jdbc.queryForMap("SELECT CD_CTR, NM_ARQ_RETORNO, FILE_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE");
        PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
        pendente.setCdCtr((Integer) linha.get("CD_CTR"));
        pendente.setNmArqRetorno((String) linha.get("NM_ARQ_RETORNO"));
        pendente.setFileArqRetorno((byte[]) linha.get("FILE_ARQ_RETORNO"));
        // A new PgForn and processor are fetched here, so the call uses whatever layout the
        // database holds at this moment.
        processa().processarRetorno(pgForn(), pendente);
    }

    /** The purchase order made as the host makes it from the XML left on the send's link row. */
    static void gerarPedido() throws Exception {
        Map<String, Object> link = jdbc.queryForMap("SELECT ARQ_XML_PEDIDO, FILE_XML_PEDIDO FROM " + LINK);
        // The XML is parsed by the same processor type that wrote it, so a layout change between
        // retornar and gerarPedido would parse it differently.
        Pedido pedido = processa().lerArquivo((byte[]) link.get("FILE_XML_PEDIDO"), (String) link.get("ARQ_XML_PEDIDO"));
        processa().processarArquivoXmlPedido(pedido, contexto.getBean(GlbMovOpDao.class).getMovimentoOperacaoPedidoEletronico());
    }

    @Test
    public void gestaoReturnBecomesAPurchaseOrderAndASecondRunOnlyClosesTheHistory() throws Exception {
        enviar();
        // GESTAO takes the control code from the link of the file, not from its header (999999)
        retornar("0001" + "01" + "FIL03         " + "171220261430" + "999999" + "0" + "PEDF123",
                "0002" + "02" + "0000000012345" + "0000000004.50" + "0010" + "000010.00" + "00",
                "0003" + "02" + "0000000000777" + "0000000002.25" + "0000" + "000000.00" + "05",
                "0004" + "03" + "0002" + "000000000000000000000000000000");
        // The return step must have stored a 36-character XML name and its bytes on the link of
        // control 1, even though the header carries 999999.
        assertEquals(1, contar("SELECT COUNT(*) FROM " + LINK + " WHERE CD_CTR_ENV = 1 AND LENGTH(ARQ_XML_PEDIDO) = 36 AND FILE_XML_PEDIDO IS NOT NULL"));

        gerarPedido();

        // The totals follow from the one confirmed line: 10 x 4.50 = 45, 10% off gives 4.50, and
        // the order is 40.50. The billing date matches the header's date field.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_EMP = 1 AND CD_FILIAL = 3 AND CD_PED = 1 AND CD_FORN = 50 AND CD_PED_FORN = 'PEDF123'"
                + " AND VLR_TOT_PROD = 45 AND VLR_DESC = 4.5 AND VLR_PED = 40.5 AND CD_NT_MOV = 21 AND STS_PED = 0 AND DT_FATURAMENTO = '2026-12-17'"));
        // per unit: discount 4.50 x 10% = 0.45, IPI 4.50 x 5% = 0.225
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PED = 1 AND SEQ_ITEM = 1 AND CD_PROD = 100 AND QT_IT = 10 AND VLR_IT = 4.5"
                + " AND PERC_DESC = 10 AND VLR_DESC = 0.45 AND VLR_TOTAL_PROD = 45 AND PERC_IPI = 5 AND VLR_IPI = 0.225 AND QT_EMB = 12"
                + " AND CD_MSG_FORN = '00' AND CFOP = 1102 AND CD_NT_OP = 11"));
        // Product 777 came back with quantity 0, so it produces no item line, only the shortage
        // row checked next.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT_FALTA WHERE CD_PED_SOL = 10 AND ORD_ENV = 1 AND CD_PROD = 200 AND CD_MSG_FORN = '05'"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_PED_CP WHERE CD_PED_SOL = 10 AND CD_FORN = 50 AND ORD_ENV = 1 AND CD_FIL_ENTR = 3 AND CD_PED = 1"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE CD_CTR_ENV = 1 AND ST_RET = 1 AND ST_PED_VAZIO = 0 AND DT_HR_RET IS NOT NULL"));
        assertEquals(1, contar("SELECT COUNT(*) FROM " + LINK + " WHERE ARQ_XML_PROC = 1 AND DT_HT_ARQ_XML_PROC IS NOT NULL"));

        // Both flags are reset to replay the same XML. The second run must leave a single order
        // and item and only set the two flags back to 1.
        jdbc.update("UPDATE EST_PED_ELTR_ATIVA_CP_HIST_PARAM SET ST_RET = 0");
        jdbc.update("UPDATE " + LINK + " SET ARQ_XML_PROC = 0");
        gerarPedido();
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1 AND ST_PED_VAZIO = 0"));
        // contar returns the column's value here, not a count, so 1 is the ARQ_XML_PROC flag
        // itself.
        assertEquals(1, contar("SELECT ARQ_XML_PROC FROM " + LINK));
    }

    @Test
    public void gestaoV4AndWebolReturnsBecomePurchaseOrders() throws Exception {
        // Layout 12 uses seven-digit record numbers and fourteen-digit control and order fields.
        // The supplier order comes out as '77', without its leading zeros.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 12");
        enviar();
        retornar("0000001" + "01" + "FIL03         " + "171220261430" + "00000000000001" + "0" + "00000000000077",
                "0000002" + "02" + "0000000012345" + "0000000004.50" + "0010" + "000010.00" + "00",
                "0000003" + "03" + "0000000001" + "0000045.00" + "0000004.50");
        gerarPedido();
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_PED_FORN = '77' AND VLR_TOT_PROD = 45 AND VLR_DESC = 4.5 AND VLR_PED = 40.5"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PROD = 100 AND QT_IT = 10 AND VLR_IT = 4.5 AND VLR_DESC = 0.45 AND VLR_TOTAL_PROD = 45"));

        // limparBanco clears the fixture too, so it is reloaded before the layout changes to 15.
        limparBanco();
        dadosDoRetorno();
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 15");
        enviar();
        // A semicolon-separated return with supplier order PEDW9 and control code 1, and one item
        // of 2 x 2.25 = 4.50 with no discount.
        retornar("1;PEDW9;2026-12-17 14:30:00;12345678000390;1", "2;7890000000017;2;0;0;2.25;00", "3;98765432000110", "9;1");
        gerarPedido();
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_PED_FORN = 'PEDW9' AND VLR_TOT_PROD = 4.5 AND VLR_DESC = 0 AND VLR_PED = 4.5"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PROD = 200 AND QT_IT = 2 AND VLR_IT = 2.25 AND VLR_TOTAL_PROD = 4.5"));
    }

    @Test
    public void pharmaLinkPricesComeFromThePurchaseValueAndTheTotalsAreTheRoundedSumOfTheLines() throws Exception {
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 10");
        // With this parameter set, the control code replaces the supplier order number, which the
        // asserts expect to be '1'.
        jdbc.update("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'LAYOUT_PHL_UTILIZA_CD_CTR_ENV_NO_XPED', '1')");
        enviar();
        // Both item lines carry a zero price, so the 2.345 the asserts expect cannot come from the
        // file.
        retornar("01" + "98765432000110" + "00000001" + "00004321", "02" + "17122026",
                "06" + "7891234567895" + "0003" + "00000000000" + "00",
                "06" + "7890000000017" + "0003" + "00000000000" + "00");
        gerarPedido();
        // 3 x 2.345 = 7.035 a line, rounded half up to 7.04; the parameter puts the control code in the supplier order number
        assertEquals(2, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE VLR_IT = 2.345 AND QT_IT = 3 AND VLR_TOTAL_PROD = 7.04"));
        // The total is the sum of the rounded lines, 7.04 + 7.04 = 14.08, and not 6 x 2.345 =
        // 14.07.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_PED_FORN = '1' AND VLR_TOT_PROD = 14.08 AND VLR_PED = 14.08"));
    }

    @Test
    public void returnWithAnUnknownControlCodeOrNoOrderIsRefusedWhole() throws Exception {
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 15");
        enviar();
        try {
            // The second header names control code 99, so the whole file fails with an
            // IOException, the PEDW9 order included.
            retornar("1;PEDW9;2026-12-17 14:30:00;12345678000390;1", "2;7890000000017;2;0;0;2.25;00",
                    "1;PEDW10;2026-12-17 14:30:00;12345678000390;99", "2;7890000000017;2;0;0;2.25;00");
            fail("control code 99 was never sent");
        } catch (IOException expected) {
        }
        try {
            // A trailer with no order is refused with a message that names the lack of orders.
            retornar("9;0");
            fail("no order in the file");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("Não foi encontrado pedidos"));
        }
        // Neither refused file may leave XML on the link row.
        assertEquals(0, contar("SELECT COUNT(*) FROM " + LINK + " WHERE FILE_XML_PEDIDO IS NOT NULL"));
    }

    @Test
    public void confirmedQuantityIsCappedAtTheQuantitySent() throws Exception {
        enviar();
        // 15 are confirmed but 12 were sent, so the item keeps 12, and 12 x 4.50 = 54.
        retornar(GESTAO, item(2, "12345", "4.50", "15", "0", "00"));
        gerarPedido();
        // 12 were sent
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PROD = 100 AND QT_IT = 12 AND VLR_TOTAL_PROD = 54"));
    }

    @Test
    public void returnsWithNothingToOrderCloseTheHistoryAsFailure() throws Exception {
        // Used to read ARQ_XML_PROC through its enum, showing that the stored 3 maps to FALHA.
        EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao links = contexto.getBean(EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.class);
        enviar();
        // quantities of zero are shortages, recorded only when they carry a return code
        retornar(GESTAO, item(2, "12345", "4.50", "0", "0", ""), item(3, "777", "2.25", "0", "0", "05"));
        gerarPedido();
        // ST_PED_VAZIO records why nothing was ordered: 3 here, 4 for a product outside the send
        // and 5 for a file with no integration link.
        assertEquals(3, contar("SELECT ST_PED_VAZIO FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT_FALTA"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT_FALTA WHERE CD_PROD = 200 AND CD_MSG_FORN = '05'"));
        assertEquals(3, contar("SELECT ARQ_XML_PROC FROM " + LINK));
        assertEquals(EStatusControleEnvio.FALHA, links.getByIdCdCtrEnv(1).getArqXmlProc());
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));

        // confirmed, but not a product of the send
        limparBanco();
        dadosDoRetorno();
        enviar();
        retornar(GESTAO, item(2, "999", "4.50", "5", "0", "00"));
        gerarPedido();
        assertEquals(4, contar("SELECT ST_PED_VAZIO FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1"));

        // the send's file is no longer linked to a supplier integration
        limparBanco();
        dadosDoRetorno();
        enviar();
        retornar(GESTAO, item(2, "12345", "4.50", "5", "0", "00"));
        // Removed only after the XML is on the link row, so the read step still works and only the
        // order step finds no integration.
        jdbc.update("DELETE FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE");
        gerarPedido();
        assertEquals(5, contar("SELECT ST_PED_VAZIO FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1"));
        assertEquals(EStatusControleEnvio.FALHA, links.getByIdCdCtrEnv(1).getArqXmlProc());
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP"));

        // the send's control row is gone, so no history can be found for it
        limparBanco();
        dadosDoRetorno();
        enviar();
        retornar(GESTAO, item(2, "12345", "4.50", "5", "0", "00"));
        // Without the control row, gerarPedido throws RetornoException instead of closing a
        // history as failure.
        jdbc.update("DELETE FROM EST_PED_ELTR_FORN_CTR_ENV");
        try {
            gerarPedido();
            fail("no control row");
        } catch (RetornoException expected) {
        }
    }

    @Test
    public void deliveryDateComesFromTheBuyersLeadTimeOrTheParameterAndTheBranchFromTheDemand() throws Exception {
        jdbc.update("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FANT, CGC, INSC_EST, CD_CID) VALUES (1, 4, 'CD NORTE', '12.345.678/0004-71', '0960009999', 1)");
        // With no delivery date, the buyer's lead time decides it. A delivery branch of 4 differs
        // from the branch 3 that asked, which is what creates the unified demand row.
        jdbc.update("UPDATE EST_PED_ELTR SET DT_ENTR = NULL, CD_FIL_ENTR = 4");
        enviar();
        retornar(GESTAO, item(2, "12345", "4.50", "5", "0", "00"));
        gerarPedido();
        // the buyer's lead time, 3 days; delivered to branch 4, the order also covers the demand of branch 3
        assertEquals(3, contar("SELECT DATEDIFF(DAY, CURRENT_DATE, DT_PREV_ENT) FROM EST_PED_CP WHERE CD_FILIAL = 4 AND CD_PED = 1"));
        assertEquals(1, contar("SELECT COUNT(*) FROM DEMANDA_UNIFICADA WHERE CD_FILIAL = 4 AND CD_PED = 1 AND CD_FILIAL_VINCULADA = 3"));

        limparBanco();
        dadosDoRetorno();
        jdbc.update("UPDATE EST_PED_ELTR SET DT_ENTR = NULL");
        // A lead time of 0 makes the order fall back to the QTDE_DIAS_ENTREGA_PED_ELETRONICO
        // parameter, 5 days.
        jdbc.update("UPDATE EST_COMPRADOR_PG_FORN SET LEAD_TIME = 0");
        jdbc.update("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'QTDE_DIAS_ENTREGA_PED_ELETRONICO', '5')");
        enviar();
        retornar(GESTAO, item(2, "12345", "4.50", "5", "0", "00"));
        gerarPedido();
        assertEquals(5, contar("SELECT DATEDIFF(DAY, CURRENT_DATE, DT_PREV_ENT) FROM EST_PED_CP WHERE CD_FILIAL = 3"));
        // Delivery stays at branch 3 here, so no unified demand row is written.
        assertEquals(0, contar("SELECT COUNT(*) FROM DEMANDA_UNIFICADA"));
    }

    @Test
    public void failureWhileMakingTheOrderLeavesNoPartOfIt() throws Exception {
        // Without the origin and destination mapping, no CFOP can be found, and order building
        // stops with a DataAccessException.
        jdbc.update("DELETE FROM GLB_ORIG_DEST_NT_OP");
        enviar();
        retornar(GESTAO, item(2, "12345", "4.50", "5", "0", "00"), item(3, "777", "2.25", "0", "0", "05"));
        try {
            gerarPedido();
            fail("no CFOP for the operation");
        } catch (DataAccessException expected) {
        }
        // Nothing written before the failure may remain: no order, item, link or shortage row.
        for (String tabela : new String[] {"EST_PED_CP", "EST_PED_CP_IT", "EST_PED_ELTR_FORN_PED_CP", "EST_PED_ELTR_FORN_IT_FALTA"}) {
            assertEquals(tabela, 0, contar("SELECT COUNT(*) FROM " + tabela));
        }
        // The history must stay open when the order fails.
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1"));
    }

    static EstPedEltrFornIt falta(int ordEnv, int cdProd) {
        EstPedEltrFornIt falta = new EstPedEltrFornIt();
        falta.setOrdEnv(ordEnv);
        falta.setCdProd(cdProd);
        return falta;
    }

    static EstProdForn produto(String cdProdForn, int cdProd) {
        EstProdForn produto = new EstProdForn();
        produto.setCdProdForn(cdProdForn);
        produto.setCdProd(cdProd);
        return produto;
    }

    @Test
    public void shortItemsAndSupplierProductsMatchOnTheirKeys() {
        // send 1 product 100 and send 2 product 97 hash alike
        assertFalse(falta(1, 100).equals(falta(2, 97)));
        // Supplier products are equal on the supplier code alone; cdProd is ignored by both equals
        // and hashCode.
        assertTrue(produto("12345", 100).equals(produto("12345", 200)));
        assertEquals(produto("12345", 100).hashCode(), produto("12345", 200).hashCode());
        EstProdForn semCodigos = new EstProdForn();
        // With both codes null, equals must still return true for the same object instead of
        // throwing.
        assertTrue(semCodigos.equals(semCodigos));
    }
}
