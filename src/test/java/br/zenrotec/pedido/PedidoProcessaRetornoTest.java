package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.zenrotec.pedido.dao.GlbMovOpDao;
import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.pedido.Pedido;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * J5 and J6: a send made by J1, answered by the supplier's return file stored on its pending row,
 * read into XML (processarRetorno) and turned into a purchase order (processarArquivoXmlPedido).
 */
public class PedidoProcessaRetornoTest extends BancoDeTeste {

    static final String LINK = "EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE";

    @Before
    public void dadosDoRetorno() {
        new ResourceDatabasePopulator(new ClassPathResource("retorno.sql")).execute(jdbc.getDataSource());
    }

    static PgForn pgForn() {
        PgForn pgForn = new PgForn(1, 50);
        pgForn.setIntegracao(new PgFornIntegracao(1, 50, 1));
        return contexto.getBean(PgFornDao.class).getByIntegracao(pgForn);
    }

    static IPedidoProcessa processa() {
        return contexto.getBean(Factory.class).getProcessa(pgForn().getIntegracao().getTpLayout());
    }

    /** J5 as the host runs it, once the supplier's return file is stored on the send's pending row. */
    static void retornar(String... linhas) throws Exception {
        byte[] arquivo = String.join("\r\n", linhas).getBytes(StandardCharsets.UTF_8);
        jdbc.update("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE SET FILE_ARQ_RETORNO = ?", (Object) arquivo);
        PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
        pendente.setCdCtr(contar("SELECT CD_CTR FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        pendente.setNmArqRetorno(jdbc.queryForObject("SELECT NM_ARQ_RETORNO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE", String.class));
        pendente.setFileArqRetorno(arquivo);
        processa().processarRetorno(pgForn(), pendente);
    }

    /** J6 as the host runs it on the XML that J5 left on the send's link row. */
    static void gerarPedido() throws Exception {
        Map<String, Object> link = jdbc.queryForMap("SELECT ARQ_XML_PEDIDO, FILE_XML_PEDIDO FROM " + LINK);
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
        assertEquals(1, contar("SELECT COUNT(*) FROM " + LINK + " WHERE CD_CTR_ENV = 1 AND LENGTH(ARQ_XML_PEDIDO) = 36 AND FILE_XML_PEDIDO IS NOT NULL"));

        gerarPedido();

        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP WHERE CD_EMP = 1 AND CD_FILIAL = 3 AND CD_PED = 1 AND CD_FORN = 50 AND CD_PED_FORN = 'PEDF123'"
                + " AND VLR_TOT_PROD = 45 AND VLR_DESC = 4.5 AND VLR_PED = 40.5 AND CD_NT_MOV = 21 AND STS_PED = 0 AND DT_FATURAMENTO = '2026-12-17'"));
        // per unit: discount 4.50 x 10% = 0.45, IPI 4.50 x 5% = 0.225
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT WHERE CD_PED = 1 AND SEQ_ITEM = 1 AND CD_PROD = 100 AND QT_IT = 10 AND VLR_IT = 4.5"
                + " AND PERC_DESC = 10 AND VLR_DESC = 0.45 AND VLR_TOTAL_PROD = 45 AND PERC_IPI = 5 AND VLR_IPI = 0.225 AND QT_EMB = 12"
                + " AND CD_MSG_FORN = '00' AND CFOP = 1102 AND CD_NT_OP = 11"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_IT_FALTA WHERE CD_PED_SOL = 10 AND ORD_ENV = 1 AND CD_PROD = 200 AND CD_MSG_FORN = '05'"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_FORN_PED_CP WHERE CD_PED_SOL = 10 AND CD_FORN = 50 AND ORD_ENV = 1 AND CD_FIL_ENTR = 3 AND CD_PED = 1"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE CD_CTR_ENV = 1 AND ST_RET = 1 AND ST_PED_VAZIO = 0 AND DT_HR_RET IS NOT NULL"));
        assertEquals(1, contar("SELECT COUNT(*) FROM " + LINK + " WHERE ARQ_XML_PROC = 1 AND DT_HT_ARQ_XML_PROC IS NOT NULL"));

        jdbc.update("UPDATE EST_PED_ELTR_ATIVA_CP_HIST_PARAM SET ST_RET = 0");
        jdbc.update("UPDATE " + LINK + " SET ARQ_XML_PROC = 0");
        gerarPedido();
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_IT"));
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_ELTR_ATIVA_CP_HIST_PARAM WHERE ST_RET = 1 AND ST_PED_VAZIO = 0"));
        assertEquals(1, contar("SELECT ARQ_XML_PROC FROM " + LINK));
    }
}
