/*
 * Imports a supplier's purchase-condition file the way the host does. ler writes the lines to a
 * temporary file and parses them with Util.parseMelhorCondicao into conditions and a history
 * record. importar hands both to CallbackMelhorCondicao.execute, and callback.erro closes a failed
 * import. ler, importar and the tests share the integracao, historico and arquivo fields. The
 * setup makes supplier 50 the only integration with a file directory. The tests then read the
 * resulting conditions, history and per-line observations back with SQL.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.MelhorCondicaoCompra;
import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.HistoricoDeImportacaoMcc;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgImportacaoMcc;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A supplier's *.mcc file read by Util.parseMelhorCondicao and imported by
 * CallbackMelhorCondicao.execute, as the host calls them.
 */
public class MelhorCondicaoTest extends BancoDeTeste {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * Static, so it is fetched once when the class loads, from the contexto that BancoDeTeste must
     * already hold at that point.
     */
    static final CallbackMelhorCondicao callback = contexto.getBean(CallbackMelhorCondicao.class);

    PgFornIntegracao integracao;
    HistoricoDeImportacaoMcc historico;
    File arquivo;

    @Before
    public void fornecedorComMcc() {
        // supplier 50 buys product 100 in boxes of 12
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET DIR_MCC = '/mcc'");
        // Product 100 comes in boxes of 12, so a file price of 24,00 becomes a unit cost of 2.0000
        // in the assertions below.
        jdbc.update("UPDATE EST_PROD_FORN SET APRES_EMB_CP = 12 WHERE CD_PROD = 100");
        Collection<PgFornIntegracao> integracoes = contexto.getBean(PgFornIntegracaoDao.class).getAllFornMcc();
        // Fails setup unless the DIR_MCC update leaves exactly one integration for getAllFornMcc.
        assertEquals(1, integracoes.size());
        integracao = integracoes.iterator().next();
    }

    Collection<MelhorCondicaoCompra> ler(String... linhas) throws Exception {
        arquivo = pasta.newFile();
        // Lines are joined with CRLF and written as UTF-8. The same bytes are stored in the
        // history as the imported file.
        Files.write(arquivo.toPath(), String.join("\r\n", linhas).getBytes(StandardCharsets.UTF_8));
        historico = new HistoricoDeImportacaoMcc();
        historico.setCdEmp(integracao.getCdEmp());
        historico.setCdForn(integracao.getCdForn());
        historico.setDtProc(new Date());
        // historico is kept in the field so that importar and callback.erro can use the same
        // record after parsing.
        historico.setArquivo(Files.readAllBytes(arquivo.toPath()));
        return Util.parseMelhorCondicao(arquivo, historico);
    }

    void importar(String... linhas) throws Exception {
        callback.execute(ler(linhas), integracao, historico);
    }

    static List<Map<String, Object>> condicoes() {
        return jdbc.queryForList("SELECT CD_FORN, CD_PROD, VLR_CUSTO, PERC_DESC FROM EST_PROD_COND_CP_PG_FORN ORDER BY CD_FORN, CD_PROD");
    }

    static List<String> observacoes() {
        // Each observation is prefixed with its file line number, counted from 1, so a bad second
        // line reads as "2 ...".
        return jdbc.queryForList("SELECT CAST(LINHA AS VARCHAR) + ' ' + OBSERVACAO FROM PG_IMPORTACAO_MCC_HIST_OBS ORDER BY LINHA", String.class);
    }

    @Test
    public void fileEndsInTheSuppliersConditionsWithHistoryAndObservations() throws Exception {
        // Supplier 50 already has a condition for product 200 and supplier 60 one for product 100.
        // After the import only the supplier-60 row survives next to the file's line.
        jdbc.update("INSERT INTO EST_PROD_COND_CP_PG_FORN VALUES (50, 200, 1, 0, '2020-01-01', '2099-12-31'), (60, 100, 9, 0, '2020-01-01', '2099-12-31')");
        importar("7891234567895;DIPIRONA 500MG;24,00;5,5;01/01/2020;31/12/2099",
                "7890000000017;SORO 500ML;abc;0;01/01/2020;31/12/2099",
                "7890000000017;SORO 500ML;3,00;0;01/01/2020;31/12/2020",
                "7890000000017;SORO 500ML;3,00");
        contexto.getBean(EstProdCondCpPgFornDao.class).executeProc();

        // The imported file is deleted from disk after execute.
        assertFalse(arquivo.exists());
        List<Map<String, Object>> condicoes = condicoes();
        assertEquals(2, condicoes.size());
        // Compares the row's columns in query order. 24,00 over the box of 12 gives 2.0000, and
        // 5,5 becomes the 5.5000 discount.
        assertEquals(Arrays.asList(50, 100, new BigDecimal("2.0000"), new BigDecimal("5.5000")), Arrays.asList(condicoes.get(0).values().toArray()));
        assertEquals(60, condicoes.get(1).get("CD_FORN"));

        Map<String, Object> hist = jdbc.queryForMap("SELECT * FROM PG_IMPORTACAO_MCC_HIST");
        assertEquals(50, hist.get("CD_FORN"));
        assertEquals(0, hist.get("STS_PROC"));
        assertEquals(3, hist.get("ULTIMA_LINHA_PROCESSADA"));
        assertNotNull(hist.get("DT_IMP_INICIO"));
        assertNotNull(hist.get("ARQUIVO"));
        List<String> obs = observacoes();
        assertEquals(3, obs.size());
        assertTrue(obs.get(0), obs.get(0).startsWith("2 java.lang.NumberFormatException"));
        assertEquals("3 Intervalo de data de vigência inválido", obs.get(1));
        assertEquals("4 Não foi encontradas todas as informações definidas no layout", obs.get(2));
    }

    @Test
    public void productsAreFoundByTheSuppliersCodeAndTheLastLineOfAProductWins() throws Exception {
        // 777 is supplier 50's own code for product 200, and 999 matches no product by barcode or
        // code.
        importar("777;SORO 500ML;3,00;0;01/01/2020;31/12/2099",
                "999;DESCONHECIDO;1,00;0;01/01/2020;31/12/2099",
                "7890000000017;SORO 500ML;2,50;1;01/01/2020;31/12/2099");

        List<Map<String, Object>> condicoes = condicoes();
        assertEquals(1, condicoes.size());
        assertEquals(200, condicoes.get(0).get("CD_PROD"));
        assertEquals(new BigDecimal("2.5000"), condicoes.get(0).get("VLR_CUSTO"));
        assertEquals(Arrays.asList("2 Produto não identificado pelo ean ou dicionário"), observacoes());
    }

    @Test
    public void aSecondFileOnTheSameDayIsNotImported() throws Exception {
        importar("7891234567895;DIPIRONA 500MG;24,00;0;01/01/2020;31/12/2099");
        // This second file of the day, with a different price and product, changes nothing, and no
        // second history row is written.
        importar("7891234567895;DIPIRONA 500MG;48,00;0;01/01/2020;31/12/2099",
                "777;SORO 500ML;3,00;0;01/01/2020;31/12/2099");

        assertEquals(1, condicoes().size());
        assertEquals(new BigDecimal("2.0000"), condicoes().get(0).get("VLR_CUSTO"));
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_IMPORTACAO_MCC_HIST"));
    }

    @Test
    public void anImportWithNoValidLineFailsAndErroRecordsIt() throws Exception {
        jdbc.update("INSERT INTO EST_PROD_COND_CP_PG_FORN VALUES (50, 200, 1, 0, '2020-01-01', '2099-12-31')");
        try {
            // Both lines are rejected, the first for its ended validity and the second for missing
            // fields, so execute throws.
            importar("7891234567895;DIPIRONA 500MG;24,00;0;01/01/2020;31/12/2020", "x");
            fail("no line was valid");
        } catch (Exception esperada) {
            // Stands in for the host's failure path and closes the history as failed, with
            // STS_PROC 2.
            callback.erro(integracao, historico);
        }
        // The earlier condition of supplier 50 is untouched by the failed import.
        assertEquals(1, condicoes().size());
        assertEquals(2, contar("SELECT STS_PROC FROM PG_IMPORTACAO_MCC_HIST"));
        assertEquals(2, observacoes().size());

        // a failed import does not count as today's: the next file is imported
        importar("777;SORO 500ML;3,00;0;01/01/2020;31/12/2099");
        // 777 is product 200, so its 3,00 replaces the old cost of 1.
        assertEquals(new BigDecimal("3.0000"), condicoes().get(0).get("VLR_CUSTO"));
    }

    @Test
    public void settingsAreReadAndUpdated() {
        // Company 1's import settings: automatic import on, a 30-unit file period and a
        // notification address.
        jdbc.update("INSERT INTO PG_IMPORTACAO_MCC (CD_EMP, ATIVAR_IMPORTACAO_AUTOMATICA, PERIODO_FTP_ARQUIVOS, EMAILS_NOTIFICACAO) VALUES (1, 1, 30, 'compras@loja.test')");
        PgImportacaoMccDao dao = contexto.getBean(PgImportacaoMccDao.class);
        PgImportacaoMcc config = dao.getAllImportacaoMcc();
        assertEquals(30, config.getPeriodoFtpArquivos());
        assertEquals("compras@loja.test", config.getEmailsNotificacao());

        dao.updateDtHrUltimoFtp();
        config.setFlagProcManual(1);
        // Writes the flag taken from the config object, so the re-read below must show 1.
        // updateDtHrUltimoFtp fills the last-transfer time.
        dao.updateFlagProcManual(config);
        config = dao.getAllImportacaoMcc();
        assertNotNull(config.getDtHrUltFtp());
        assertEquals(1, config.getFlagProcManual());
    }
}
