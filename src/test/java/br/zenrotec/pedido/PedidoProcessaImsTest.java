/*
 * Sends purchase orders pending EDI through the processor that Factory returns for IMS, for the
 * supplier built by PedidoProcessaNeoGridTest.fornecedorEdi. Before each test, the integration is
 * switched to layout code 13 with a send-name template. Each pending order becomes its own
 * semicolon-separated file, linked back by storing the file's control code in
 * EST_PED_CP_PEND_EDI.CD_ARQ. The tests cover the file content, orders of two branches, a second
 * run while the first is paused, and an interrupted run.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.enuns.ETipoLayout;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import org.junit.Before;
import org.junit.Test;

/** Factory.getProcessa(IMS).processarEnvio(fornecedor) for purchase orders pending EDI. */
public class PedidoProcessaImsTest extends BancoDeTeste {

    @Before
    public void ims() {
        // The name template takes the supplier's CNPJ, its code and the order number.
        jdbc.update("UPDATE PG_FORN_INTEGRACAO SET TP_LAYOUT = 13, NM_ARQ_ENVIO = 'IMS_[CNPJ_FORN]_[CD_FORN]_[CD_PED].TXT'");
    }

    private static void enviarIms() throws Exception {
        contexto.getBean(Factory.class).getProcessa(ETipoLayout.IMS).processarEnvio(PedidoProcessaNeoGridTest.fornecedorEdi());
    }

    /** One line a product: branch CNPJ, order, order date, EAN, quantity. */
    private static String linhas(String cnpjFilial) {
        // The expected content of a file for one pending order from pedidoDeCompraPendente:
        // quantities 10 and 4, each line ended by "\n" only.
        return cnpjFilial + ";500;2026-12-10;7891234567895;10\n" + cnpjFilial + ";500;2026-12-10;7890000000017;4\n";
    }

    @Test
    public void purchaseOrderPendingEdiIsSentAsImsFileAndLinked() throws Exception {
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(3, 500);
        enviarIms();

        // [CD_PED] is padded to eight digits, and the return name is stored empty. contar returns
        // the CD_CTR value itself.
        int cdCtr = contar("SELECT CD_CTR FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE NM_ARQ_ENVIO = 'IMS_98765432000110_50_00000500.TXT' AND NM_ARQ_RETORNO = '' AND CD_INT = 1");
        // The pending order's CD_ARQ holds that same control code.
        assertEquals(cdCtr, contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_FILIAL = 3 AND CD_PED = 500"));
        assertEquals(linhas("12345678000390"), PedidoProcessaNeoGridTest.arquivo(cdCtr));
    }

    @Test
    public void ordersOfTwoBranchesGoInSeparateFiles() throws Exception {
        jdbc.update("INSERT INTO PRC_FILIAL (CD_EMP, CD_FILIAL, NM_FANT, CGC) VALUES (1, 4, 'LOJA NORTE', '12.345.678/0004-71')");
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(3, 500);
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(4, 500);
        // 59 * 3 + 500 = 59 * 4 + 441: branch and order hash alike, yet it is another order
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(4, 441);
        enviarIms();

        // Three orders give three files, including the order whose branch and order numbers hash
        // alike.
        assertEquals(3, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        assertEquals(linhas("12345678000390"), PedidoProcessaNeoGridTest.arquivo(contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_FILIAL = 3")));
        assertEquals(linhas("12345678000471"), PedidoProcessaNeoGridTest.arquivo(contar("SELECT CD_ARQ FROM EST_PED_CP_PEND_EDI WHERE CD_FILIAL = 4 AND CD_PED = 500")));
    }

    @Test
    public void aSecondRunWaitsForTheFirstAndAnInterruptedOrderLeavesNothing() throws Exception {
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(3, 500);
        // The first run goes in another thread so that this thread can start a second run while it
        // is paused.
        Thread primeira = new Thread(() -> {
            try {
                enviarIms();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        primeira.start();
        // the first run pauses after its order's file; the second must not send that order again
        while (primeira.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        // The second run starts while the first is paused. Only one file may result for order 500.
        enviarIms();
        primeira.join();
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));

        // the host cancels a run: the order's file and link are rolled back
        PedidoProcessaNeoGridTest.pedidoDeCompraPendente(3, 501);
        // Sets this thread's interrupt flag, so that the run's pause fails at once and the run
        // raises RetornoException.
        Thread.currentThread().interrupt();
        try {
            enviarIms();
            fail("interrupted");
        } catch (RetornoException expected) {
        }
        // The file of order 501 was rolled back, and it has no CD_ARQ link.
        assertEquals(1, contar("SELECT COUNT(*) FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE"));
        assertEquals(0, contar("SELECT COUNT(*) FROM EST_PED_CP_PEND_EDI WHERE CD_PED = 501 AND CD_ARQ IS NOT NULL"));
    }
}
