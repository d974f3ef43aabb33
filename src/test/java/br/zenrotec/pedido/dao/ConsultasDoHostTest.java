/*
 * Exercises the DAO beans against the test database from BancoDeTeste, which supplies contexto,
 * jdbc, enviar and contar. The base data, as the assertions show, already holds supplier 50
 * "DISTRIBUIDORA SUL" with integration 1, branch 3 and product 100. enviar() adds send 1 for that
 * supplier. Each test adds rows through plain SQL, calls a DAO method and compares keys, counts or
 * fields. The small helpers build suppliers, integrations and failure records and reduce results
 * to lists that can be compared in order.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.EstPedCpPendEdi;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.EstProdForn;
import br.zenrotec.pedido.entidade.PedidoPendente;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqFalha;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendenteNotificado;
import br.zenrotec.pedido.entidade.PgFornIntegracaoEmailNotificacao;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoIntegracao;
import br.zenrotec.pedido.enuns.ETipoLayout;
import br.zenrotec.pedido.util.dependencias.UtilCrypt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;

/**
 * The host's other calls: suppliers, integrations and their contacts, send links,
 * failed and notified files, and the lookups by order, file, product and company.
 */
public class ConsultasDoHostTest extends BancoDeTeste {

    static <T> T bean(Class<T> tipo) {
        // Looks the DAO up by type in the shared Spring context.
        return contexto.getBean(tipo);
    }

    static void fornecedor(int cdForn, String rzForn, int stsForn) {
        // Every supplier gets company 1 and the same CNPJ; only the code, name and STS_FORN vary.
        jdbc.update("INSERT INTO PG_FORN (CD_EMP, CD_FORN, RZ_FORN, CGC_CPF, STS_FORN) VALUES (1, ?, ?, '11.111.111/0001-11', ?)", cdForn, rzForn, stsForn);
    }

    static void integracao(int cdForn, int cdInt, int tpInt, int tpLayout) {
        jdbc.update("INSERT INTO PG_FORN_INTEGRACAO (CD_EMP, CD_FORN, CD_INT, DS_INT, TP_INT, END_INT, TP_LAYOUT, NM_ARQ_ENVIO) VALUES (1, ?, ?, ?, ?, ?, ?, 'N[CD_PED].TXT')",
                cdForn, cdInt, "INT " + cdForn + "/" + cdInt, tpInt, UtilCrypt.Crypt("127.0.0.1:21"), tpLayout);
    }

    static List<String> chaves(Collection<PgFornIntegracao> integracoes) {
        List<String> chaves = new ArrayList<String>();
        for (PgFornIntegracao i : integracoes) {
            // Each key is "supplier/integration:contact count"; for example, integration 2 of
            // supplier 50 with two contacts gives "50/2:2".
            chaves.add(i.getCdForn() + "/" + i.getCdInt() + ":" + i.getNotificacoes().size());
        }
        return chaves;
    }

    static List<Integer> codigos(Collection<PgForn> fornecedores) {
        List<Integer> codigos = new ArrayList<Integer>();
        // Keeps the DAO's order, so the assertions also check ordering.
        for (PgForn f : fornecedores) {
            codigos.add(f.getCdForn());
        }
        return codigos;
    }

    static PgFornIntegracaoArqFalha falha(int cdCtrArquivo, String nmArq) {
        PgFornIntegracaoArqFalha falha = new PgFornIntegracaoArqFalha();
        falha.setCdEmp(1);
        falha.setCdForn(50);
        falha.setCdInt(1);
        falha.setNmArq(nmArq);
        // One byte 'X', which the count query checks as X'58'.
        falha.setFileArq(new byte[] {'X'});
        falha.setCritica("registro 02 invalido");
        falha.setCdCtrArquivo(cdCtrArquivo);
        return falha;
    }

    @Test
    public void suppliersBySendByOrderByActiveIntegrationTypeAndThoseWithAnIntegration() throws Exception {
        enviar();
        PgForn doEnvio = bean(PgFornDao.class).getByControleEnvio(1, 1);
        assertEquals(50, doEnvio.getCdForn());
        assertEquals("PED[CD_PED].PED", doEnvio.getIntegracao().getNmArqEnvio());
        // An unknown send gives null rather than an exception.
        assertNull(bean(PgFornDao.class).getByControleEnvio(1, 2));

        fornecedor(51, "ATACADO NORTE", 1);
        integracao(51, 1, 0, 9);
        fornecedor(52, "BOTICA LESTE", 0);
        integracao(52, 1, 2, 9);
        fornecedor(53, "AAA SEM INTEGRACAO", 0);
        // Order 900 of branch 3 belongs to supplier 52; the same order number in branch 4 does not
        // exist, so that lookup returns null.
        jdbc.update("INSERT INTO EST_PED_CP (CD_EMP, CD_FILIAL, CD_PED, CD_FORN) VALUES (1, 3, 900, 52)");

        PgForn doPedido = bean(PgFornDao.class).getByPedidoCompra(1, 3, 900);
        assertEquals("BOTICA LESTE", doPedido.getRzForn());
        assertEquals("11.111.111/0001-11", doPedido.getCgcCpf());
        assertNull(bean(PgFornDao.class).getByPedidoCompra(1, 4, 900));

        Collection<PgForn> ftp = bean(PgFornDao.class).getAllPorTipoIntegracaoFornAtivo(ETipoIntegracao.FTP.getCode());
        // Only 50 comes back: 51 has type 0, the type also returned as FTP for 50/2 in the next
        // test, but STS_FORN 1, while 52's integration is type 2.
        assertEquals(Arrays.asList(50), codigos(ftp));
        assertEquals(ETipoLayout.GESTAO, ftp.iterator().next().getIntegracao().getTpLayout());
        assertEquals(Arrays.asList(52), codigos(bean(PgFornDao.class).getAllPorTipoIntegracaoFornAtivo(ETipoIntegracao.DIRECTORY.getCode())));

        // Supplier 53 has no integration and is left out. The expected order 51, 52, 50 follows
        // the names ATACADO, BOTICA, DISTRIBUIDORA, and 53, named AAA, would come first if it were
        // returned.
        assertEquals(Arrays.asList(51, 52, 50), codigos(bean(PgFornDao.class).getFornecedor()));
    }

    @Test
    public void integrationsByLayoutEdiFtpAndNotificationWithTheirContactsMerged() {
        integracao(50, 2, 0, 16);
        jdbc.update("INSERT INTO PG_FORN_INTEGRACAO_EMAIL_NOTIFICACAO (CD_EMP, CD_FORN, CD_INT, CD_CTR, NOME, EMAIL) VALUES (1, 50, 2, 1, 'ANA', 'ana@sul.com'), (1, 50, 2, 2, 'RUI', 'rui@sul.com')");
        fornecedor(51, "ATACADO NORTE", 0);
        integracao(51, 1, 2, 16);
        jdbc.update("INSERT INTO EST_PED_CP (CD_EMP, CD_FILIAL, CD_PED, CD_FORN) VALUES (1, 3, 900, 51), (1, 3, 901, 50)");
        // Both EDI rows have STS_ENV 0; order 900 (supplier 51) has no CD_ARQ while 901 (supplier
        // 50) has 5.
        jdbc.update("INSERT INTO EST_PED_CP_PEND_EDI (CD_EMP, CD_FILIAL, CD_PED, STS_ENV, CD_ARQ) VALUES (1, 3, 900, 0, NULL), (1, 3, 901, 0, 5)");
        PgFornIntegracaoDao dao = bean(PgFornIntegracaoDao.class);

        assertEquals(Arrays.asList("50/2:2", "51/1:0"), chaves(dao.getAllByLayout(ETipoLayout.NEO_GRID)));
        // Only 51/1 qualifies, since its order's EDI row has no file code, unlike 50's.
        assertEquals(Arrays.asList("51/1:0"), chaves(dao.getAllByPedidoEDIAndLayout(ETipoLayout.NEO_GRID)));
        // 50/1 from the base data plus 50/2 of type 0; 51/1 of type 2 is left out.
        assertEquals(Arrays.asList("50/1:0", "50/2:2"), chaves(dao.getAllTipoIntegracaoFTP()));

        Collection<PgFornIntegracao> notificar = dao.getAllForNotifacao();
        // Only 50/2, the one integration with notification contacts, is returned for notification.
        assertEquals(Arrays.asList("50/2:2"), chaves(notificar));
        List<String> contatos = new ArrayList<String>();
        for (PgFornIntegracaoEmailNotificacao contato : notificar.iterator().next().getNotificacoes()) {
            contatos.add(contato.getNome() + " <" + contato.getEmail() + ">");
        }
        // Contacts come back in CD_CTR order.
        assertEquals(Arrays.asList("ANA <ana@sul.com>", "RUI <rui@sul.com>"), contatos);

        PgFornIntegracao porId = dao.getById(new PgFornIntegracao(1, 50, 2));
        assertEquals("N[CD_PED].TXT", porId.getNmArqEnvio());
        assertEquals("127.0.0.1:21", porId.getEndInt());
        assertEquals(2, porId.getNotificacoes().size());
        // A missing integration gives null, not an exception.
        assertNull(dao.getById(new PgFornIntegracao(1, 50, 3)));

        jdbc.update("INSERT INTO PG_FORN_INTEGRACAO_PARAM (CD_EMP, CD_FORN, CD_INT, CD_PARAM) VALUES (1, 50, 2, 8)");
        assertTrue(dao.isIntegracaoVinculadaFornecedorParametro(50, 2, 8));
        // The parameter is linked to integration 2 only, so integration 1 of the same supplier
        // answers false.
        assertFalse(dao.isIntegracaoVinculadaFornecedorParametro(50, 1, 8));
    }

    @Test
    public void linksOfASendsFileAwaitingTheirXmlOrTheReturn() throws Exception {
        enviar();
        EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao dao = bean(EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.class);
        Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> novos = new ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>();
        for (int cdCtrEnv = 2; cdCtrEnv <= 3; cdCtrEnv++) {
            EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente link = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente(cdCtrEnv);
            link.setCdCtr(1);
            novos.add(link);
        }
        dao.insertAll(novos);
        // enviar() left one link for send 1 under CD_CTR 1; the two inserted links make three, all
        // with ARQ_XML_PROC 0.
        assertEquals(3, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE CD_CTR = 1 AND ARQ_XML_PROC = 0"));

        // No link has an XML yet, so nothing is pending.
        assertTrue(dao.getAllPendente().isEmpty());
        // the return of send 1 read into its XML; send 2 already made its purchase order
        jdbc.update("UPDATE EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE SET ARQ_XML_PEDIDO = 'A', FILE_XML_PEDIDO = X'3C3E' WHERE CD_CTR_ENV IN (1, 2)");
        jdbc.update("UPDATE EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE SET ARQ_XML_PROC = 1 WHERE CD_CTR_ENV = 2");
        Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> pendentes = dao.getAllPendente();
        // Sends 1 and 2 have an XML, but send 2 is already processed, so only send 1 remains.
        assertEquals(1, pendentes.size());
        assertEquals("A", pendentes.iterator().next().getArqXmlPedido());
        List<Integer> envios = new ArrayList<Integer>();
        for (EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente link : dao.getAllPendenteByControleEnvioArquivo(1)) {
            envios.add(link.getCdCtrEnv());
        }
        // Send 3 is listed with send 1 even without an XML; send 2 is left out because it is
        // processed.
        assertEquals(Arrays.asList(1, 3), envios);
        assertTrue(dao.getAllPendenteByControleEnvioArquivo(2).isEmpty());

        // The cutoff is 3,600,000 ms before now; sends made just now are newer and are not
        // reported.
        Date umaHora = new Date(System.currentTimeMillis() - 60 * 60 * 1000);
        assertTrue(dao.getPedidoNaoRetornado(umaHora).isEmpty());
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET DT_HR_ENVIO = DATEADD(HOUR, -2, GETDATE())");
        assertEquals(2, dao.getPedidoNaoRetornado(umaHora).size());
        // With the cutoff three hours back, sends dated two hours ago are newer again and drop
        // out.
        assertTrue(dao.getPedidoNaoRetornado(new Date(umaHora.getTime() - 2 * 60 * 60 * 1000)).isEmpty());
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET ST_RETORNO = 1");
        // Marked as returned, the sends are no longer reported at any age.
        assertTrue(dao.getPedidoNaoRetornado(umaHora).isEmpty());
    }

    @Test
    public void failedAndNotifiedFilesAreRecorded() {
        bean(PgFornIntegracaoArqFalhaDao.class).insert(falha(4, "RET4.RET"));
        // The insert fills DT_HR on its own, and the count query checks every stored field.
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_FALHA WHERE CD_FORN = 50 AND CD_INT = 1 AND NM_ARQ = 'RET4.RET'"
                + " AND CD_CTR_ARQUIVO = 4 AND CRITICA = 'registro 02 invalido' AND FILE_ARQ = X'58' AND DT_HR IS NOT NULL"));

        PgFornIntegracaoArqPendenteNotificado notificado = new PgFornIntegracaoArqPendenteNotificado();
        notificado.setCdCtr(4);
        bean(PgFornIntegracaoArqPendenteNotificadoDao.class).insert(notificado);
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE_NOTIFICADO WHERE CD_CTR = 4 AND DT_HR IS NOT NULL"));
    }

    @Test
    public void failedOrdersAreThoseSentInTheLastSevenDaysWhoseXmlIsNotProcessed() throws Exception {
        enviar();
        jdbc.update("UPDATE PG_FORN SET NM_FANT = 'SUL'");
        // Two days back keeps the send inside the seven-day window.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET DT_HR_ENVIO = DATEADD(DAY, -2, GETDATE())");
        // The failure on file control 1 supplies the criticism that the pending order reports.
        bean(PgFornIntegracaoArqFalhaDao.class).insert(falha(1, "RET000001.RET"));
        EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao dao = bean(EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.class);

        Collection<PedidoPendente> falhas = dao.getAllPedidoPendente();
        assertEquals(1, falhas.size());
        PedidoPendente falha = falhas.iterator().next();
        assertEquals(1, falha.getCdCtrEnv());
        assertEquals("SUL", falha.getNmFant());
        assertEquals("PEDIDOS", falha.getIntegracao());
        assertEquals("registro 02 invalido", falha.getCritica());

        jdbc.update("UPDATE EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE SET ARQ_XML_PROC = 1");
        assertTrue(dao.getAllPedidoPendente().isEmpty());
        // ARQ_XML_PROC 1 removes the order from the list, while 3 brings it back.
        jdbc.update("UPDATE EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE SET ARQ_XML_PROC = 3");
        assertEquals(1, dao.getAllPedidoPendente().size());
        // Eight days back falls outside the window, so nothing is reported.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET DT_HR_ENVIO = DATEADD(DAY, -8, GETDATE())");
        assertTrue(dao.getAllPedidoPendente().isEmpty());
    }

    @Test
    public void lookupsOfASendsPurchaseOrderAnEdiFileAProductAndARemovedItem() throws Exception {
        enviar();
        jdbc.update("INSERT INTO EST_PED_ELTR_FORN_PED_CP (CD_EMP, CD_PED_SOL, CD_FORN, ORD_ENV, CD_FIL_ENTR, CD_PED) VALUES (1, 10, 50, 1, 3, 900)");
        // The row inserted for supplier 50 with ORD_ENV 1 yields order 900; asking with 2 instead
        // of 1 gives null.
        assertEquals(900, bean(EstPedEltrFornPedCpDao.class).getByHistorico(7, 1).getCdPed());
        assertNull(bean(EstPedEltrFornPedCpDao.class).getByHistorico(7, 2));

        jdbc.update("INSERT INTO EST_PED_CP_PEND_EDI (CD_EMP, CD_FILIAL, CD_PED, STS_ENV, CD_ARQ) VALUES (1, 3, 900, 1, 5), (1, 4, 901, 1, 5), (1, 3, 902, 1, 6)");
        List<Integer> pedidos = new ArrayList<Integer>();
        for (EstPedCpPendEdi edi : bean(EstPedCpPendEdiDao.class).getByCodigoArquivo(5)) {
            pedidos.add(edi.getCdPed());
        }
        // Only the rows with file code 5 come back, across branches 3 and 4; order 902 has code 6.
        assertEquals(Arrays.asList(900, 901), pedidos);

        jdbc.update("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, VLR_COMPRA) VALUES (1, 3, 100, 4.5)");
        EstProdForn produto = new EstProdForn();
        produto.setCdEmp(1);
        produto.setCdForn(50);
        produto.setCdProd(100);
        produto.setCdFilial(3);
        EstProdForn doFornecedor = bean(EstProdFornDao.class).getByCdProd(produto);
        assertEquals("12345", doFornecedor.getCdProdForn());
        assertEquals("7891234567895", doFornecedor.getCdBarra());
        // compareTo ignores scale, so 4.5 read back with any number of decimals still passes.
        assertEquals(0, new BigDecimal("4.5").compareTo(doFornecedor.getVlrCompra()));
        assertEquals(0, BigDecimal.ONE.compareTo(doFornecedor.getApresEmbCp()));
        produto.setCdFilial(4);
        // Branch 4 has no price row for the product, and the lookup gives null.
        assertNull(bean(EstProdFornDao.class).getByCdProd(produto));

        Pedido pedido = new Pedido(1, 10, 3, 50);
        pedido.setCdInt(1);
        pedido.setCdOrdMcp(2);
        PedidoItem item = new PedidoItem();
        item.setCdProd(200);
        item.setStPedVazioMotivo("SEM ESTOQUE");
        // The row combines the order's keys and the item's product and reason; the count query
        // shows Pedido(1, 10, 3, 50) stored as company 1, CD_PED_SOL 10, branch 3 and supplier 50.
        bean(PedidoDao.class).setPedidoItemEliminado(pedido, item);
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT_ELIMINADO WHERE CD_EMP = 1 AND CD_FILIAL = 3 AND CD_FORN = 50 AND CD_INT = 1"
                + " AND CD_PED_SOL = 10 AND CD_PROD = 200 AND MOTIVO = 'SEM ESTOQUE' AND CD_ORD_MCP = 2"));
    }

    @Test
    public void companyBranchSupplierAndPriceLookups() {
        UtilDao util = bean(UtilDao.class);
        // With no company row the name is an empty string, not null.
        assertEquals("", util.getEmpresa());
        jdbc.update("INSERT INTO PRC_EMP (CD_EMP, NM_FANT, CGC_EMP) VALUES (1, 'REDE FARMA', '11.222.333/0001-44')");
        assertEquals("REDE FARMA", util.getEmpresa());
        assertEquals("11.222.333/0001-44", util.getCNPJEmpresa());

        // PRC_FILIAL.CGC is stored with punctuation, the CNPJ comes in digits
        assertEquals(3, util.getCdFilialByCnpj("12345678000390"));
        try {
            util.getCdFilialByCnpj("99999999000199");
            fail();
        } catch (EmptyResultDataAccessException e) {
        }

        jdbc.update("UPDATE PG_FORN_CD_FIL_FORN SET CD_FIL_FORN = '000123'");
        // The stored "000123" matches "123", so leading zeros are ignored.
        assertEquals(3, util.getCdFilialByCdFilialNoForn(50, "123"));

        jdbc.update("INSERT INTO EST_PROD_CPL (CD_EMP, CD_FILIAL, CD_PROD, VLR_COMPRA) VALUES (1, 3, 100, 4.5)");
        assertEquals(0, new BigDecimal("4.5").compareTo(util.getVlrCompraByCdProd(3, 100)));
        // A product without a price row gives BigDecimal.ZERO, and an unknown supplier gives an
        // empty name.
        assertEquals(BigDecimal.ZERO, util.getVlrCompraByCdProd(3, 200));
        assertEquals("DISTRIBUIDORA SUL", util.getRzFornById(50));
        assertEquals("", util.getRzFornById(99));
    }

    @Test
    public void companyParameterTakesTheStoredValueOrElseTheDefault() {
        UtilDao util = bean(UtilDao.class);
        // With no PRC_EMP_CONFIG rows, each getter returns the default it was given.
        assertEquals(new BigDecimal("1.5"), util.getParamEmpresaToBigDecimal("PERC", new BigDecimal("1.5")));
        assertEquals("PADRAO", util.getParamEmpresaToString("TEXTO", "PADRAO"));
        assertFalse(util.getParamEmpresaToBoolean("FLAG", false));

        jdbc.update("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'PERC', '2.75'), (1, 'TEXTO', 'GRAVADO'), (1, 'FLAG', 'true'), (2, 'OUTRA', 'x')");
        assertEquals(new BigDecimal("2.75"), util.getParamEmpresaToBigDecimal("PERC", new BigDecimal("1.5")));
        assertEquals("GRAVADO", util.getParamEmpresaToString("TEXTO", "PADRAO"));
        assertTrue(util.getParamEmpresaToBoolean("FLAG", false));
        // A key stored only for company 2 is not seen for company 1, so the default is returned.
        assertEquals("PADRAO", util.getParamEmpresaToString("OUTRA", "PADRAO"));
    }

    @Test
    public void suppliersIntegrationsAndOrdersWhoseKeysHashAlikeAreNotEqual() {
        // Each pair differs in its key fields, so equals must compare the fields one by one; the
        // last line checks that equal keys still give true.
        assertFalse(new PgForn(1, 2).equals(new PgForn(0, 25)));
        assertFalse(new PgFornIntegracao(1, 2, 3).equals(new PgFornIntegracao(0, 91, 3)));
        assertFalse(new Pedido(1, 10, 3, 50).equals(new Pedido(1, 9, 56, 50)));
        assertTrue(new Pedido(1, 10, 3, 50).equals(new Pedido(1, 10, 3, 50)));
    }
}
