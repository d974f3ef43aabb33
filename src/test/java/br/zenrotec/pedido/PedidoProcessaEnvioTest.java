/*
 * Runs the full send for supplier 50 against the test database, then checks the rows it writes and
 * the GESTAO file it stores as pending. Each test may first alter the fixture tables. It then
 * calls enviar, counts rows with contar and reads the stored file through arquivoEnviado. The
 * cases are a blank supplier branch code, invalid items, file-name templates and the configuration
 * flag that appends the control code, the PharmaLink flag, and a failing second order. That
 * failing order must leave no row from any of the supplier's orders.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** Factory.getProcessa(layout).processarEnvio(fornecedor) for the demand of demanda.sql. */
public class PedidoProcessaEnvioTest extends BancoDeTeste {

    /**
     * JdbcTemplate.queryForObject throws unless exactly one row matches, so a test that calls this
     * also proves that exactly one pending file was written.
     */
    static String arquivoEnviado() {
        return new String(jdbc.queryForObject("SELECT FILE_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", byte[].class), StandardCharsets.UTF_8);
    }

    @Test
    public void sendWritesTheRowsAndTheGestaoFileInOneBatch() throws Exception {
        enviar();

        // This is the first send, so the parameter, order and control rows all carry send number 1
        // (CD_CTR_ENV or ORD_ENV).
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST WHERE CD_CTR = 7 AND CD_CTR_HIST = 1 AND TP_ENV = 0"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE CD_PED_SOL = 10 AND CD_FORN = 50 AND CD_INT = 1 AND ST_ENV = 1 AND CD_CTR_ENV = 1 AND ST_PED_VAZIO = 0"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN WHERE CD_PED_SOL = 10 AND CD_FORN = 50 AND ORD_ENV = 1 AND ENV_PHLINK = 0"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_CTR_ENV WHERE CD_CTR_ENV = 1 AND CD_PED_SOL = 10 AND ORD_ENV = 1"));
        // Product 100 keeps its 10 % discount. The quantities 12 and 3 are the ones that also
        // appear in the file records below.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT WHERE CD_PROD = 100 AND QT_IT_ENV = 12 AND PERC_DESC = 10"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT WHERE CD_PROD = 200 AND QT_IT_ENV = 3"));
        // contar returns the status itself here, so 1 means the order moved off its fixture status
        // 0.
        assertEquals(1, contar("SELECT STS_PED FROM EST_PED_ELTR WHERE CD_PED_SOL = 10"));

        Map<String, Object> pendente = jdbc.queryForMap("SELECT CD_CTR, CD_FORN, CD_INT, NM_ARQ_ENVIO, NM_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE");
        // Without a template, both names take the send number padded to six digits.
        assertEquals("PED000001.PED", pendente.get("NM_ARQ_ENVIO"));
        assertEquals("RET000001.RET", pendente.get("NM_ARQ_RETORNO"));
        // The link row ties send 1 to the pending file's own control code, with ARQ_XML_PROC still
        // 0.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE CD_CTR_ENV = 1 AND CD_CTR = ? AND ARQ_XML_PROC = 0", pendente.get("CD_CTR")));

        // The limit -1 keeps the empty string after the last "\r\n", so the count of 5 also proves
        // that the file ends with a line break.
        String[] registros = arquivoEnviado().split("\r\n", -1);
        assertEquals(5, registros.length);
        // The header's twelve-digit field varies between runs, so only its form is matched. The
        // trailing "00003" is checked as it stands.
        assertTrue(registros[0], registros[0].matches("000101FIL03         \\d{12}000001030DD     00003"));
        assertEquals("0002020000000012345000000000000000120000", registros[1]);
        assertEquals("0003020000000000777000000000000000030000", registros[2]);
        // The trailer record carries the next sequence number, 0004, after the two items.
        assertEquals("0004030002000000000000000000000000000000", registros[3]);
        assertEquals("", registros[4]);
    }

    @Test
    public void orderWithoutSupplierBranchCodeIsDroppedAndItsHistoryMarkedEmpty() throws Exception {
        // Blanks every supplier branch code, so the demand's order has none.
        jdbc.update("UPDATE PG_FORN_CD_FIL_FORN SET CD_FIL_FORN = ' '");
        enviar();

        // The order is closed without a send: returned, with ST_PED_VAZIO 1 and a return time,
        // while no order, file or status change is written.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE CD_PED_SOL = 10 AND ST_RET = 1 AND ST_PED_VAZIO = 1 AND DT_HR_RET IS NOT NULL"));
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN"));
        assertEquals(0, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        assertEquals(0, contar("SELECT STS_PED FROM EST_PED_ELTR WHERE CD_PED_SOL = 10"));
    }

    @Test
    public void invalidItemsAreRemovedAndTheRestNumberedWithoutGaps() throws Exception {
        // product 200 (the middle item) has no supplier code, product 400 nothing left to order
        jdbc.update("DELETE FROM EST_PROD_FORN WHERE CD_PROD = 200");
        // Products 300 and 400 are linked to supplier 50 and added to demand 10 with QT_IT_AT 0
        // and 4.
        jdbc.update("INSERT INTO EST_PROD (CD_EMP, CD_PROD) VALUES (1, 300), (1, 400)");
        jdbc.update("INSERT INTO EST_PROD_FORN (CD_EMP, CD_FORN, CD_PROD, CD_PROD_FORN) VALUES (1, 50, 300, '300'), (1, 50, 400, '400')");
        jdbc.update("INSERT INTO EST_PED_ELTR_IT (CD_EMP, CD_PED_SOL, CD_PROD, CD_FORN, CD_CTR_ATIVA, QT_IT_SOL, QT_IT_AT) VALUES (1, 10, 300, 50, 7, 4, 0), (1, 10, 400, 50, 7, 4, 4)");
        enviar();

        // Of the four items, only 100 and 300 are written.
        assertEquals(2, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT"));
        assertEquals(2, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT WHERE CD_PROD IN (100, 300)"));
        String[] registros = arquivoEnviado().split("\r\n", -1);
        assertEquals(5, registros.length);
        // The sequence in the first four columns runs 0002, 0003 and then 0004 for the trailer,
        // leaving no gap where product 200 was removed.
        assertTrue(registros[1], registros[1].startsWith("000202000000001234"));
        assertTrue(registros[2], registros[2].startsWith("000302000000000030"));
        assertTrue(registros[3], registros[3].startsWith("0004030002"));
    }

    @Test
    public void fileNamesTakeTheTokensAndTheControlCodeWhenTheParameterIsSet() throws Exception {
        // Bracketed tokens in both name templates are replaced when the pending file is created.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET NM_ARQ_ENVIO = '[CD_FORN]-[CD_FIL_FORN]-[CNPJ]-[CNPJ_FORN]-[CONDICAO].PED', NM_ARQ_RETORNO = '[CD_PED]-[UUID].RET'");
        enviar();
        // The CNPJ tokens give digits only, and [CD_FIL_FORN] and [CONDICAO] give the branch's
        // supplier code FIL03 and the condition 30DD.
        assertEquals("50-FIL03-12345678000390-98765432000110-30DD.PED", jdbc.queryForObject("SELECT NM_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", String.class));
        // [CD_PED] becomes the six-digit number 000001, and [UUID] a random 36-character UUID, so
        // only the pattern is checked.
        assertTrue(jdbc.queryForObject("SELECT NM_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", String.class).matches("000001-[0-9a-f-]{36}\\.RET"));

        limparBanco();
        // With this company setting at '1', both default names get "_" and the six-digit send
        // control code before the extension.
        jdbc.update("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'PW_ADD_CD_CTR_ENV_NO_NOME_DO_ARQUIVO', '1')");
        enviar();
        assertEquals("PED000001_000001.PED", jdbc.queryForObject("SELECT NM_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", String.class));
        assertEquals("RET000001_000001.RET", jdbc.queryForObject("SELECT NM_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", String.class));
    }

    @Test
    public void pharmaLinkSendIsFlaggedAsPharmaLink() throws Exception {
        // Switches the integration to layout code 10.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 10");
        enviar();
        // The order row is flagged with ENV_PHLINK 1, where the default layout in the first test
        // leaves 0.
        assertEquals(1, contar("SELECT ENV_PHLINK FROM EST_PED_ELTR_FORN"));
    }

    @Test
    public void failureRollsTheSuppliersWholeBatchBack() throws Exception {
        // a second order, whose branch has no commercial condition for the file name
        jdbc.update("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FANT, CGC) VALUES (1, 4, 'LOJA NORTE', '12.345.678/0004-71')");
        jdbc.update("INSERT INTO PG_FORN_CD_FIL_FORN (CD_EMP, CD_FORN, CD_FILIAL, CD_FIL_FORN) VALUES (1, 50, 4, 'FIL04')");
        jdbc.update("INSERT INTO EST_PED_ELTR (CD_EMP, CD_PED_SOL, CD_FILIAL, STS_PED) VALUES (1, 11, 4, 0)");
        jdbc.update("INSERT INTO EST_PED_ELTR_IT (CD_EMP, CD_PED_SOL, CD_PROD, CD_FORN, CD_CTR_ATIVA, QT_IT_SOL) VALUES (1, 11, 100, 50, 7, 1)");
        // enviar must fail with RetornoException for order 11. Order 10 alone would have been
        // sent.
        try {
            enviar();
            fail("the second order has no condition");
        } catch (RetornoException expected) {
        }
        // After the failure, none of the send tables holds a row, not even those of order 10.
        for (String tabela : new String[] {"EST_PED_ELTR_ATIVA_CP_HIST", "EST_PED_ELTR_ATIVA_CP_HIST_PARAM", "EST_PED_ELTR_FORN", "EST_PED_ELTR_FORN_CTR_ENV",
                "EST_PED_ELTR_FORN_IT", "PG_FORN_INTEGRACAO_ARQ_PENDENTE", "EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE"}) {
            assertEquals(tabela, 0, contar("SELECT COUNT(*) FROM " + tabela));
        }
        // No demand order is left with a changed status.
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_ELTR WHERE STS_PED <> 0"));
    }
}
