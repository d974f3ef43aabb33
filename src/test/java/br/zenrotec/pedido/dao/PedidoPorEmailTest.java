/*
 * Follows a purchase order waiting to go to a supplier by e-mail.
 * getPendenciaSemArquivosVinculados finds it, ItensPedidoDeCompraDao loads its items with branch
 * and supplier data, and buildNomeDoArquivoPedidoDeCompra names the file from the integration's
 * template. Storing a pending file and calling finalizarPendenciaDeEmail links the file to the
 * order and removes it from the pending list. The setup writes the branch address, city, order 12
 * with two items and its pending row before each test.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.ItensPedidoDeCompra;
import br.zenrotec.pedido.entidade.PendenciaEnvioPedidoDeCompraPorEmail;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Purchase orders waiting to go to the supplier by e-mail, their items,
 * the name of their .csv file and the pending file that closes them.
 */
public class PedidoPorEmailTest extends BancoDeTeste {

    static final PendenciaEnvioPedidoDeCompraPorEmailDao pendencias = contexto.getBean(PendenciaEnvioPedidoDeCompraPorEmailDao.class);

    @Before
    public void pedidoPendente() {
        // Fills the branch address and city that the items query returns with each item.
        jdbc.update("UPDATE PRC_FILIAL SET END_FILILAL = 'RUA A, 10', BAIRRO = 'CENTRO', CEP = '01000-000', TEL = '1133334444', CD_CID = 1");
        jdbc.update("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (1, 'SAO PAULO', 'SP')");
        jdbc.update("INSERT INTO EST_PED_CP (CD_EMP, CD_FILIAL, CD_PED, CD_FORN, CD_COND_PGTO) VALUES (1, 3, 12, 50, 30)");
        jdbc.update("INSERT INTO EST_PED_CP_IT (CD_EMP, CD_FILIAL, CD_PED, SEQ_ITEM, CD_PROD, QT_IT) VALUES (1, 3, 12, 1, 100, 6), (1, 3, 12, 2, 200, 2)");
        // The pending row has no file yet, so order 12 is the one
        // getPendenciaSemArquivosVinculados must find.
        jdbc.update("INSERT INTO EST_PED_CP_PEND_EMAIL (CD_EMP, CD_FILIAL, CD_PED, CD_FORN, CD_INT, DT_CAD) VALUES (1, 3, 12, 50, 1, GETDATE())");
    }

    @Test
    public void pendingOrderGetsItsItemsACsvFileAndIsClosed() throws Exception {
        Collection<PendenciaEnvioPedidoDeCompraPorEmail> lista = pendencias.getPendenciaSemArquivosVinculados();
        assertEquals(1, lista.size());
        PendenciaEnvioPedidoDeCompraPorEmail pendencia = lista.iterator().next();
        assertEquals(12, pendencia.getCodigoDoPedido());

        List<ItensPedidoDeCompra> itens = new ArrayList<>(contexto.getBean(ItensPedidoDeCompraDao.class).getItensPedidoDeCompra(pendencia));
        assertEquals(2, itens.size());
        ItensPedidoDeCompra item = itens.get(0);
        // Joins the branch, address, supplier codes, quantity and payment condition of the first
        // item, product 100 with quantity 6 and condition 30, in one comparison.
        assertEquals("FIL03 LOJA CENTRO 12345678000390 RUA A, 10 SAO PAULO SP 12345 7891234567895 6 30",
                String.join(" ", item.getCdFilForn(), item.getNmFant(), item.getCnpj(), item.getEndFilial(), item.getDsCid(), item.getUf(),
                        item.getCdProdForn(), item.getCdBarra(), String.valueOf(item.getQtIt()), String.valueOf(item.getCdCondCmpra())));
        assertEquals("777", itens.get(1).getCdProdForn());

        PgFornIntegracao integracao = new PgFornIntegracao();
        integracao.setNmArqEnvio("PED[CD_PED]_[CNPJ_FORN].txt");
        PgFornIntegracaoArqPendente arquivo = new PgFornIntegracaoArqPendente();
        arquivo.setCdEmp(1);
        arquivo.setCdForn(50);
        arquivo.setCdInt(1);
        arquivo.setNmArqEnvio(arquivo.buildNomeDoArquivoPedidoDeCompra(integracao, itens, Calendar.getInstance()));
        // [CD_PED] becomes the order number padded to eight digits and [CNPJ_FORN] the CNPJ the
        // items carry. The .txt extension becomes .csv.
        assertEquals("PED00000012_12345678000390.csv", arquivo.getNmArqEnvio());
        // insertGetKey must fill cdCtr, because the pending e-mail row is checked against it
        // below.
        contexto.getBean(PgFornIntegracaoArqPendenteDao.class).insertGetKey(arquivo);
        pendencias.finalizarPendenciaDeEmail(arquivo);

        // finalizarPendenciaDeEmail marks the order as sent (STS_ENV 1) and stores the new file's
        // key in CD_ARQ.
        assertEquals(1, contar("SELECT COUNT(*) FROM EST_PED_CP_PEND_EMAIL WHERE CD_PED = 12 AND STS_ENV = 1 AND CD_ARQ = ?", arquivo.getCdCtr()));
        assertTrue(pendencias.getPendenciaSemArquivosVinculados().isEmpty());
    }

    @Test
    public void csvNameReplacesOnlyTheLastExtensionOrIsAppended() throws Exception {
        List<ItensPedidoDeCompra> itens = new ArrayList<>(contexto.getBean(ItensPedidoDeCompraDao.class)
                .getItensPedidoDeCompra(pendencias.getPendenciaSemArquivosVinculados().iterator().next()));
        PgFornIntegracao integracao = new PgFornIntegracao();
        integracao.setNmArqEnvio("PED.[CD_FORN].txt");
        // Only the text after the last dot is replaced, so the dot inside the template survives.
        // [CD_FORN] becomes the supplier code, unpadded.
        assertEquals("PED.50.csv", new PgFornIntegracaoArqPendente().buildNomeDoArquivoPedidoDeCompra(integracao, itens, Calendar.getInstance()));
        integracao.setNmArqEnvio("PED[CD_PED]");
        // With no extension in the template, .csv is appended.
        assertEquals("PED00000012.csv", new PgFornIntegracaoArqPendente().buildNomeDoArquivoPedidoDeCompra(integracao, itens, Calendar.getInstance()));
    }
}
