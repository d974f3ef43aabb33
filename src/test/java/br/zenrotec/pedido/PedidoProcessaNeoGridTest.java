/*
 * Checks the fixed-width NeoGrid layout for supplier 50 on both send paths: processarEnvio for the
 * demand, run by enviar, and processarEnvioEDI for purchase orders pending EDI. Before each test,
 * the integration is switched to layout code 16. The static helpers create a pending purchase
 * order, build the supplier the EDI path expects, read a stored file by its control code and make
 * space padding; PedidoProcessaImsTest reuses the first three. Records are checked by offset:
 * header 01, payment 02, then 03, items 04 and totals 09. Further tests cover instalments from a
 * payment condition, a product on two lines, one file per order and the rollback of an interrupted
 * run.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;

/**
 * PedidoProcessaNeoGrid.processarEnvio for the demand of demanda.sql, and
 * processarEnvioEDI for purchase orders pending EDI, with supplier 50's integration in NEO_GRID.
 */
public class PedidoProcessaNeoGridTest extends BancoDeTeste {

    @Before
    public void neoGrid() {
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 16");
    }

    /** A purchase order of supplier 50 pending EDI: product 100 (10 at 4.50, 10%), product 200 (4 at 2.25). */
    static void pedidoDeCompraPendente(int cdFilial, int cdPed) {
        // The order is dated 2026-12-10 with delivery on 2026-12-15, and these dates reappear in
        // the header of the EDI file.
        jdbc.update("INSERT INTO EST_PED_CP (CD_EMP, CD_FILIAL, CD_PED, CD_FORN, DT_EMI, DT_HR_EMI_PED_EDI, DT_PREV_ENT) VALUES (1, ?, ?, 50, '2026-12-10', '2026-12-10 09:30', '2026-12-15')", cdFilial, cdPed);
        // Two lines: product 100, 10 at 4.50 less 10 %, and product 200, 4 at 2.25, both packed
        // one per unit.
        jdbc.update("INSERT INTO EST_PED_CP_IT (CD_EMP, CD_FILIAL, CD_PED, SEQ_ITEM, CD_PROD, QT_IT, VLR_IT, PERC_DESC, QT_EMB) VALUES (1, ?, ?, 1, 100, 10, 4.5, 10, 1), (1, ?, ?, 2, 200, 4, 2.25, 0, 1)", cdFilial, cdPed, cdFilial, cdPed);
        // The pending row is inserted without CD_ARQ. A send fills it with the control code of its
        // file, and it stays empty after a rolled-back run.
        jdbc.update("INSERT INTO EST_PED_CP_PEND_EDI (CD_EMP, CD_FILIAL, CD_PED) VALUES (1, ?, ?)", cdFilial, cdPed);
    }

    /** The host's supplier for an EDI send: supplier 50 with its integration 1. */
    static Fornecedor fornecedorEdi() {
        PgForn pgForn = new PgForn(1, 50);
        pgForn.setIntegracao(new PgFornIntegracao(1, 50, 1));
        Fornecedor fornecedor = new Fornecedor();
        // PgFornDao.getByIntegracao loads supplier 50 together with integration 1, the form
        // processarEnvioEDI is given in these tests.
        fornecedor.setPgForn(contexto.getBean(PgFornDao.class).getByIntegracao(pgForn));
        return fornecedor;
    }

    static String arquivo(int cdCtr) {
        // Reads a stored file's bytes by its control code and decodes them as UTF-8.
        return new String(jdbc.queryForObject("SELECT FILE_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE CD_CTR = ?", byte[].class, cdCtr), StandardCharsets.UTF_8);
    }

    static String espacos(int n) {
        // Formats the empty string to width n, which yields n spaces.
        return String.format("%" + n + "s", "");
    }

    @Test
    public void demandIsSentAsNeoGridFileWithTheSendRows() throws Exception {
        enviar();

        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE CD_PED_SOL = 10 AND ST_ENV = 1 AND CD_CTR_ENV = 1 AND ST_PED_VAZIO = 0"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_CTR_ENV WHERE CD_CTR_ENV = 1 AND CD_PED_SOL = 10 AND CD_FORN = 50"));
        assertEquals(2, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT WHERE CD_PED_SOL = 10 AND ORD_ENV = 1"));
        assertEquals(1, contar("SELECT STS_PED FROM EST_PED_ELTR WHERE CD_PED_SOL = 10"));
        // The default send name pads the demand order 10 to eight digits, and the return name is
        // stored empty.
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE P INNER JOIN EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE L"
                + " ON L.CD_CTR = P.CD_CTR AND L.CD_CTR_ENV = 1 WHERE P.NM_ARQ_ENVIO = 'PED00000010.PED' AND P.NM_ARQ_RETORNO = '' AND P.CD_INT = 1"));

        // The limit -1 keeps the empty string after the last "\r\n", so records 01, 02, 03, two
        // 04, 09 and that empty string make seven.
        String[] registros = PedidoProcessaEnvioTest.arquivoEnviado().split("\r\n", -1);
        assertEquals(7, registros.length);
        String cabecalho = registros[0];
        // The header has a fixed length of 314 characters.
        assertEquals(314, cabecalho.length());
        // Record type 01, the order number, and then three twelve-digit date-times in yyyyMMddHHmm
        // form.
        assertEquals("019  00110" + espacos(38) + "202612010000202612050000202612050000", cabecalho.substring(0, 84));
        // supplier and branch CNPJs, currency, association, contract, then the delivery code (2), the CIF discount (3) and the filler
        assertEquals("98765432000110" + "12345678000390" + "12345678000390" + "12345678000390" + "251" + "00000000000000" + espacos(30) + "1 " + "000" + espacos(40),
                cabecalho.substring(166));
        // With no payment condition there is one instalment: the demand date, the full 65.25 (12 ×
        // 4.50 + 5 × 2.25, before discount) and 100 % written as "10000".
        assertEquals("021  5  3  CD 030" + "20261201" + "000000000006525" + "10000", registros[1]);
        // Item records carry a four-digit sequence, the EAN and the product description.
        assertTrue(registros[3], registros[3].startsWith("04000100000   EN  7891234567895DIPIRONA 500MG "));
        assertTrue(registros[4], registros[4].startsWith("04000200000   EN  7890000000017SORO 500ML "));
        // The demand file ends with "\r\n".
        assertEquals("", registros[6]);
    }

    @Test
    public void lineDiscountIsTakenOnceFromTheLineAndPerUnitFromTheUnitPrice() throws Exception {
        enviar();

        // Without a limit, split drops the trailing empty string, which these index-based checks
        // do not need.
        String[] registros = PedidoProcessaEnvioTest.arquivoEnviado().split("\r\n");
        // 12 at 4.50 with 10%: gross 54.00, net 48.60, unit gross 4.50, unit net 4.05, unit discount 0.45
        assertEquals("000000000005400" + "000000000004860" + "000000000000450" + "000000000000405", registros[3].substring(152, 212));
        assertEquals("045" + espacos(12), registros[3].substring(220, 235));
        // 5 at 2.25 without discount: net = gross
        assertEquals("000000000001125" + "000000000001125" + "000000000000225" + "000000000000225", registros[4].substring(152, 212));
        // goods 65.25, abatements 5.40, commercial discounts 5.40, order 65.25
        assertEquals("09" + "000000000006525" + "000000000000000" + "000000000000540" + "000000000000000" + "000000000000540"
                + "000000000000000" + "000000000000000" + "000000000006525", registros[5]);
    }

    @Test
    public void paymentConditionSetsTheInstalmentsAndTheFirstDueDate() throws Exception {
        // Condition 5 means two instalments, the first due 28 days after the order date.
        jdbc.update("INSERT INTO GLB_COND_PGTO (CD_COND_PGTO, QT_PARC, DIAS_VENCTO) VALUES (5, 2, 28)");
        jdbc.update("UPDATE PG_FORN SET CD_COND_PGTO = 5");
        enviar();

        String[] registros = PedidoProcessaEnvioTest.arquivoEnviado().split("\r\n");
        // 65.25 in two: 32.63 and 50% each, the first 28 days after the order date, the next 30 days later
        assertEquals("0221 5  3  CD 030" + "20261229" + "000000000003263" + "05000", registros[1]);
        assertEquals("0221 5  3  CD 030" + "20270128" + "000000000003263" + "05000", registros[2]);
        // The second payment record pushes record 03 down to index 3.
        assertTrue(registros[3], registros[3].startsWith("03"));
    }

    @Test
    public void purchaseOrderPendingEdiIsSentAsNeoGridFileAndLinked() throws Exception {
        pedidoDeCompraPendente(3, 500);
        // The EDI path is called on the bean directly, without enviar or any demand.
        contexto.getBean(PedidoProcessaNeoGrid.class).processarEnvioEDI(fornecedorEdi());

        // The name pads order 500 to eight digits, and the return name is empty.
        int cdCtr = contar("SELECT CD_CTR FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE NM_ARQ_ENVIO = 'PED00000500.PED' AND NM_ARQ_RETORNO = '' AND CD_FORN = 50 AND CD_INT = 1");
        assertEquals(cdCtr, contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_FILIAL = 3 AND CD_PED = 500"));
        // This path writes no demand send-control rows.
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_CTR_ENV"));

        String[] registros = arquivo(cdCtr).split("\r\n", -1);
        // Six parts with limit -1, ending with record 09 at index 5, so this file has no line
        // break after its last record, unlike the demand file.
        assertEquals(6, registros.length);
        assertEquals("019  001500" + espacos(37) + "202612100000202612150000202612150000", registros[0].substring(0, 84));
        // A single instalment on the emission date for 54.00 = 10 × 4.50 + 4 × 2.25, before the 10
        // % discount.
        assertEquals("021  5  3  CD 030" + "20261210" + "000000000005400" + "10000", registros[1]);
        assertTrue(registros[3], registros[3].startsWith("04000100000   EN  7891234567895DIPIRONA 500MG "));
        // The totals record starts with the same 54.00 of goods.
        assertTrue(registros[5], registros[5].startsWith("09000000000005400"));
    }

    @Test
    public void productOnTwoLinesOfThePurchaseOrderIsSentWithBothQuantities() throws Exception {
        pedidoDeCompraPendente(3, 500);
        // A third line adds 10 more of product 100 to order 500.
        jdbc.update("INSERT INTO EST_PED_CP_IT (CD_EMP, CD_FILIAL, CD_PED, SEQ_ITEM, CD_PROD, QT_IT, VLR_IT, PERC_DESC, QT_EMB) VALUES (1, 3, 500, 3, 100, 10, 4.5, 10, 1)");
        // a second barcode of the product adds no row
        jdbc.update("INSERT INTO EST_PROD_CD_BARRA (CD_EMP, CD_BARRA, CD_PROD) VALUES (1, '7891234567999', 100)");
        contexto.getBean(PedidoProcessaNeoGrid.class).processarEnvioEDI(fornecedorEdi());

        String[] registros = arquivo(contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_PED = 500")).split("\r\n");
        assertTrue(registros[3], registros[3].startsWith("04000100000   EN  7891234567895DIPIRONA 500MG "));
        // 20 of 100 at 4.50 and 4 of 200 at 2.25
        assertTrue(registros[5], registros[5].startsWith("09000000000009900"));
    }

    @Test
    public void eachPurchaseOrderOfTheSupplierGetsItsOwnFile() throws Exception {
        jdbc.update("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FANT, CGC) VALUES (1, 4, 'LOJA NORTE', '12.345.678/0004-71')");
        pedidoDeCompraPendente(3, 500);
        pedidoDeCompraPendente(4, 501);
        // already sent: left alone
        pedidoDeCompraPendente(3, 502);
        // A CD_ARQ already set marks order 502 as sent, so the run skips it.
        jdbc.update("UPDATE EST_PED_CP_PEND_EDI SET CD_ARQ = 99 WHERE CD_PED = 502");
        contexto.getBean(PedidoProcessaNeoGrid.class).processarEnvioEDI(fornecedorEdi());

        // One file each for orders 500 and 501, and none for 502.
        assertEquals(2, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        for (int cdPed : new int[] {500, 501}) {
            int cdCtr = contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_PED = ?", cdPed);
            assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE CD_CTR = ? AND NM_ARQ_ENVIO = ?", cdCtr, "PED00000" + cdPed + ".PED"));
            String[] registros = arquivo(cdCtr).split("\r\n");
            assertEquals(6, registros.length);
            // Each header carries its own order number after "019  001".
            assertTrue(registros[0], registros[0].startsWith("019  001" + cdPed + " "));
        }
        // Order 502 keeps the CD_ARQ it already had.
        assertEquals(99, contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_PED = 502"));
    }

    @Test
    public void aSupplierWhoseEdiRunFailsKeepsNoneOfItsFiles() throws Exception {
        pedidoDeCompraPendente(3, 500);
        // Two pending orders, so the run pauses after the first order's file.
        pedidoDeCompraPendente(3, 501);
        // the host cancels the run: the pause after the first order's file is interrupted
        Thread.currentThread().interrupt();
        try {
            contexto.getBean(PedidoProcessaNeoGrid.class).processarEnvioEDI(fornecedorEdi());
            fail("interrupted");
        } catch (RetornoException expected) {
        }
        // The first order's file, written before the pause, is rolled back too, and neither order
        // keeps a CD_ARQ.
        assertEquals(0, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP_PEND_EDI WHERE CD_ARQ IS NOT NULL"));
    }
}
