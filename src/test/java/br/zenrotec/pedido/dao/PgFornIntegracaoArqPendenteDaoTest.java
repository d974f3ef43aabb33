/*
 * Drives the supplier pending-file queue through its DAO. Sending lists unsent files and stamps
 * them, receiving lists sent files and their returns, cleanup frees stored bytes, and further
 * queries list sends with no return and count the queue. Rows come either from enviar() or from
 * arquivo(), which inserts a row with a given send time, return state and processed flag. Each row
 * gets a unique name from its key, so tests can pick rows by state and compare the key lists the
 * DAO returns, in order.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The pending-file queue as the host drives it: upload, download, housekeeping, sends
 * with no return and the monitor, on a real send and on rows made in each state.
 */
public class PgFornIntegracaoArqPendenteDaoTest extends BancoDeTeste {

    /**
     * Milliseconds in a day, built in long so the Date arithmetic below stays in long.
     */
    static final long DIA = 24L * 60 * 60 * 1000;

    final PgFornIntegracaoArqPendenteDao dao = contexto.getBean(PgFornIntegracaoArqPendenteDao.class);

    /** A file of supplier 50, integration 1, sent at {@code envio} (SQL, NULL for not sent), returned when stRetorno is 1. */
    static int arquivo(String envio, int stRetorno, int processado) {
        return arquivo(50, 1, envio, stRetorno, processado);
    }

    static int arquivo(int cdForn, int cdInt, String envio, int stRetorno, int processado) {
        // Only rows marked as returned get return bytes, matching what the return-processing list
        // reads.
        String retorno = stRetorno == 1 ? "X'52'" : "NULL";
        jdbc.update("INSERT INTO PG_FORN_INTEGRACAO_ARQ_PENDENTE (CD_EMP, CD_FORN, CD_INT, NM_ARQ_ENVIO, NM_ARQ_RETORNO, FILE_ARQ_ENVIO, FILE_ARQ_RETORNO,"
                + " ST_RETORNO, ARQ_RETORNO_PROCESSADO, DT_CAD, DT_HR_ENVIO) VALUES (1, ?, ?, 'ENV', 'RET', X'45', " + retorno + ", ?, ?, GETDATE(), " + envio + ")",
                cdForn, cdInt, stRetorno, processado);
        // Takes the highest key as the row just inserted. This works because tests insert one row
        // at a time.
        int cdCtr = contar("SELECT MAX(CD_CTR) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE");
        // Renames the sent file to ENV plus its key, so isPendenciaRetorno can look each row up by
        // name.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET NM_ARQ_ENVIO = ? WHERE CD_CTR = ?", "ENV" + cdCtr, cdCtr);
        return cdCtr;
    }

    /**
     * A key-only object for company 1, supplier 50 and integration 1. With cdCtr 0 the tests pass
     * it to the list queries as their filter.
     */
    static PgFornIntegracaoArqPendente pendente(int cdCtr) {
        PgFornIntegracaoArqPendente arquivo = new PgFornIntegracaoArqPendente();
        arquivo.setCdCtr(cdCtr);
        arquivo.setCdEmp(1);
        arquivo.setCdForn(50);
        arquivo.setCdInt(1);
        return arquivo;
    }

    static List<Integer> ctrs(Collection<PgFornIntegracaoArqPendente> arquivos) {
        List<Integer> ctrs = new ArrayList<Integer>();
        for (PgFornIntegracaoArqPendente arquivo : arquivos) {
            ctrs.add(arquivo.getCdCtr());
        }
        return ctrs;
    }

    static boolean preenchida(String coluna, int cdCtr) {
        // The column name is spliced into the SQL, and each call passes a fixed column name.
        return contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE " + coluna + " IS NOT NULL AND CD_CTR = ?", cdCtr) == 1;
    }

    @Test
    public void uploadTakesTheSentFileOnceAndStampsIt() throws Exception {
        enviar();
        Collection<PgFornIntegracaoArqPendente> lote = dao.getAllPendenteEnvio(pendente(0), new PgFornIntegracao(1, 50, 1));
        // After enviar() the queue holds file 1 as the only unsent file of supplier 50's
        // integration 1.
        assertEquals(Arrays.asList(1), ctrs(lote));
        PgFornIntegracaoArqPendente arquivo = lote.iterator().next();
        assertEquals("PED000001.PED", arquivo.getNmArqEnvio());
        assertArrayEquals(jdbc.queryForObject("SELECT FILE_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", byte[].class), arquivo.getFileArqEnvio());

        dao.updateEnvio(arquivo);
        assertTrue(preenchida("DT_HR_ENVIO", 1));
        // Once updateEnvio stamps the send time, the file no longer appears in the upload batch.
        assertTrue(dao.getAllPendenteEnvio(pendente(0), new PgFornIntegracao(1, 50, 1)).isEmpty());
    }

    @Test
    public void uploadBatchIsTheNewestUnsentFilesOfTheIntegrationUpToItsSizeOrTwenty() {
        // Keys 1 to 22 are unsent files of integration 1. Key 23 is already sent, 24 belongs to
        // integration 2 and 25 to supplier 51, so none of those three may appear.
        for (int i = 0; i < 22; i++) {
            arquivo("NULL", 0, 0);
        }
        arquivo("GETDATE()", 0, 0);
        arquivo(50, 2, "NULL", 0, 0);
        arquivo(51, 1, "NULL", 0, 0);

        Collection<PgFornIntegracaoArqPendente> lote = dao.getAllPendenteEnvio(pendente(0), new PgFornIntegracao(1, 50, 1));
        assertEquals(20, lote.size());
        // The batch runs from newest to oldest and, with no size set, stops at 20 files: keys 22
        // down to 3.
        assertEquals(22, (int) ctrs(lote).get(0));
        assertEquals(3, (int) ctrs(lote).get(19));

        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        integracao.setTamanhoPctEnvio(5);
        // A packet size of 5 caps the batch at the five newest keys.
        assertEquals(Arrays.asList(22, 21, 20, 19, 18), ctrs(dao.getAllPendenteEnvio(pendente(0), integracao)));
    }

    @Test
    public void downloadFollowsTheFileFromSendToProcessedReturn() throws Exception {
        enviar();
        dao.updateEnvio(pendente(1));
        PgFornIntegracaoArqPendente integracao = pendente(0);
        assertEquals(Arrays.asList(1), ctrs(dao.getAllPendenteByIntegracao(integracao)));
        integracao.setDtHrEnvio(new Date(System.currentTimeMillis() - DIA));
        // A date one day before the send includes the file, and one day after excludes it.
        assertEquals(Arrays.asList(1), ctrs(dao.getAllPendenteFornIntegracaoData(integracao)));
        integracao.setDtHrEnvio(new Date(System.currentTimeMillis() + DIA));
        assertTrue(dao.getAllPendenteFornIntegracaoData(integracao).isEmpty());
        assertTrue(dao.isPendenciaRetorno("PED000001.PED"));

        // the return arrives (the host stores it with updateFile)
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET FILE_ARQ_RETORNO = X'52', ST_RETORNO = 1, DT_HR_RETORNO = GETDATE()");
        // Once the return is stored the file no longer waits for a return, but it still waits to
        // be processed below.
        assertFalse(dao.isPendenciaRetorno("PED000001.PED"));
        dao.updateDeletedFTP(pendente(1));
        assertTrue(preenchida("DT_HR_FTP_DELETED", 1));
        Collection<PgFornIntegracaoArqPendente> retornos = dao.getAllRetornoPendenteProcessamento();
        assertEquals(Arrays.asList(1), ctrs(retornos));
        assertArrayEquals(new byte[] {'R'}, retornos.iterator().next().getFileArqRetorno());

        dao.updateProcessado(pendente(1));
        assertEquals(1, contar("SELECT ARQ_RETORNO_PROCESSADO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        // updateProcessado sets ARQ_RETORNO_PROCESSADO to 1, which removes the file from the
        // processing list.
        assertTrue(dao.getAllRetornoPendenteProcessamento().isEmpty());
    }

    @Test
    public void downloadListsPickOnlyTheirStates() {
        int naoEnviado = arquivo("NULL", 0, 0);
        int enviado = arquivo("GETDATE()", 0, 0);
        int retornado = arquivo("GETDATE()", 1, 0);
        arquivo("GETDATE()", 1, 1);
        arquivo(50, 2, "GETDATE()", 0, 0);

        // The other integration's sent file and the rows that are unsent, returned or processed
        // are all left out.
        assertEquals(Arrays.asList(enviado), ctrs(dao.getAllPendenteByIntegracao(pendente(0))));
        assertEquals(Arrays.asList(retornado), ctrs(dao.getAllRetornoPendenteProcessamento()));
        assertFalse(dao.isPendenciaRetorno("ENV" + naoEnviado));
        assertTrue(dao.isPendenciaRetorno("ENV" + enviado));
        // Only a file that has been sent and has no return yet counts as waiting.
        assertFalse(dao.isPendenciaRetorno("ENV" + retornado));
    }

    @Test
    public void freeSpaceClearsOldFilesButKeepsReturnsNotYetProcessed() {
        int semRetorno = arquivo("DATEADD(DAY, -10, GETDATE())", 0, 0);
        arquivo("DATEADD(DAY, -10, GETDATE())", 1, 0);
        int processado = arquivo("DATEADD(DAY, -10, GETDATE())", 1, 1);
        arquivo("GETDATE()", 1, 1);
        arquivo("NULL", 0, 0);
        int liberado = arquivo("DATEADD(DAY, -10, GETDATE())", 0, 0);
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET FILE_ARQ_ENVIO = NULL WHERE CD_CTR = ?", liberado);

        Date limite = new Date(System.currentTimeMillis() - 3 * DIA);
        // With a limit three days back, only old rows that still hold bytes qualify, and of those
        // only ones without a return or with a processed return. The returned but unprocessed row,
        // the recent, unsent and already freed rows are left out.
        assertEquals(Arrays.asList(semRetorno, processado), ctrs(dao.getAllFreeSpace(limite)));
        dao.updateFreeSpace(pendente(processado));
        assertFalse(preenchida("FILE_ARQ_ENVIO", processado));
        // updateFreeSpace clears both the sent and the return bytes, so the row drops out of the
        // next listing.
        assertFalse(preenchida("FILE_ARQ_RETORNO", processado));
        assertEquals(Arrays.asList(semRetorno), ctrs(dao.getAllFreeSpace(limite)));
    }

    @Test
    public void sendsWithNoReturnAreListedUntilNotifiedOrGivenUp() throws Exception {
        int antigo = arquivo("DATEADD(HOUR, -3, GETDATE())", 0, 0);
        int notificado = arquivo("DATEADD(HOUR, -3, GETDATE())", 0, 0);
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET DT_HR_NOTIFICACAO = GETDATE() WHERE CD_CTR = ?", notificado);
        arquivo("DATEADD(MINUTE, -30, GETDATE())", 0, 0);
        arquivo("DATEADD(HOUR, -3, GETDATE())", 1, 0);
        arquivo("NULL", 0, 0);
        int outraIntegracao = arquivo(50, 2, "DATEADD(HOUR, -3, GETDATE())", 0, 0);

        Date umaHora = new Date(System.currentTimeMillis() - DIA / 24);
        // Lists sends older than an hour with no return and no notification, across integrations.
        // The notified, recent, returned and unsent rows are left out.
        assertEquals(Arrays.asList(antigo, outraIntegracao), ctrs(dao.getAllPendenteAMaisDe(umaHora)));
        assertEquals(Arrays.asList(antigo), ctrs(dao.getAllPendenteNotificacao(50, 1, 60)));
        // The third argument works in minutes: the 3-hour-old send passes a 60-minute threshold
        // but not a 240-minute one.
        assertTrue(dao.getAllPendenteNotificacao(50, 1, 240).isEmpty());

        dao.updateNotificacao(pendente(antigo));
        assertTrue(preenchida("DT_HR_NOTIFICACAO", antigo));
        assertTrue(dao.getAllPendenteNotificacao(50, 1, 60).isEmpty());

        PgFornIntegracaoArqPendente desistido = pendente(outraIntegracao);
        dao.updateArquivoNaoRetornado(desistido);
        // updateArquivoNaoRetornado sets ST_RETORNO to 2. After that, and the notification above,
        // no row is left in the one-hour list.
        assertEquals(2, contar("SELECT ST_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE CD_CTR = ?", outraIntegracao));
        assertTrue(dao.getAllPendenteAMaisDe(umaHora).isEmpty());
    }

    @Test
    public void monitorCountsAndListsTheQueue() throws Exception {
        enviar();
        arquivo("NULL", 0, 0);
        arquivo("NULL", 0, 0);
        int enviado = arquivo("GETDATE()", 0, 0);
        int retornado = arquivo("GETDATE()", 1, 0);
        arquivo("GETDATE()", 1, 1);
        int ontem = arquivo("DATEADD(DAY, -1, GETDATE())", 1, 1);
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET DT_CAD = DATEADD(DAY, -1, GETDATE()) WHERE CD_CTR = ?", ontem);

        // today: not sent, sent without return, returned
        assertEquals(Arrays.asList(3, 1, 2), new ArrayList<Integer>(dao.getMetrica()));

        assertEquals(Arrays.asList(1, 2, 3, enviado), ctrs(dao.getAllPendente()));
        Collection<PgFornIntegracaoArqPendente> semArquivo = dao.getAllPendenteNoFile();
        assertEquals(Arrays.asList(1, 2, 3, enviado), ctrs(semArquivo));
        assertNull(semArquivo.iterator().next().getFileArqEnvio());
        PgFornIntegracaoArqPendente comIntegracao = dao.getAllPendenteIntegracao().iterator().next();
        assertEquals("PEDIDOS", comIntegracao.getIntegracao().getDsInt());
        assertNotNull(comIntegracao.getFileArqEnvio());

        Date hoje = new Date();
        // Today-only leaves out the row whose DT_CAD was moved to yesterday, so one row fewer than
        // its key. Counting back one day includes every row.
        assertEquals(ontem - 1, dao.getArquivoByPeriodo(hoje, hoje).size());
        assertEquals(ontem, dao.getArquivoByPeriodo(new Date(hoje.getTime() - DIA), hoje).size());
        // Only the three rows this test marked as sent today are listed, in key order.
        assertEquals(Arrays.asList(enviado, retornado, retornado + 1), ctrs(dao.getArquivoFileByData(hoje)));
        assertEquals(Arrays.asList(1), ctrs(dao.getArquivoFileByGrupoDemanda(10)));
        assertTrue(dao.getArquivoFileByGrupoDemanda(11).isEmpty());

        assertTrue(dao.isExistsArquivoGerado("PED000001.PED"));
        // Checks a file name by exact match: the name enviar() produced exists and the next one
        // does not.
        assertFalse(dao.isExistsArquivoGerado("PED000002.PED"));
    }
}
