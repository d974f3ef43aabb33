/*
 * Sends a supplier's pending IMS orders as outgoing integration files. processarEnvio loads the
 * supplier's IMS order data and passes each entry to processa, which runs in a new transaction of
 * its own. processa builds the file name from the integration's template and writes the entry's
 * lines to a temporary file. It then stores the file's bytes as a pending integration file and
 * links the order to that file's key. A failed entry raises RetornoException, which rolls that
 * entry back and ends the loop, while entries already processed stay committed.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.dao.EstPedCpDao;
import br.zenrotec.pedido.dao.EstPedCpPendEdiDao;
import br.zenrotec.pedido.dao.PgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.UtilDao;
import br.zenrotec.pedido.entidade.EstPedCpPendEdi;
import br.zenrotec.pedido.entidade.ImsData;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class PedidoProcessaIms implements IPedidoProcessa {

    @Autowired
    private EstPedCpDao estPedCpDao;
    @Autowired
    private PgFornIntegracaoArqPendenteDao pgFornIntegracaoArqPendenteDao;
    @Autowired
    private EstPedCpPendEdiDao estPedCpPendEdiDao;
    @Autowired
    private UtilDao utilDao;
    // This bean through its Spring proxy, so that each order's processa gets its own transaction.
    @Autowired
    private PedidoProcessaIms self;

    @Override
    public synchronized void processarEnvio(Fornecedor f) throws RetornoException {
        PgForn pgFornIms = f.getPgForn();
        // A null result means there is nothing to send; an empty collection just skips the loop.
        Collection<ImsData> pedidoIms = estPedCpDao.getPedidoIms(pgFornIms.getCdForn());

        if (pedidoIms != null) {
            for (ImsData p : pedidoIms) {
                // An exception from one entry leaves the remaining entries of this call unsent,
                // while earlier entries were already committed in their own transactions.
                self.processa(pgFornIms, p);
            }
        }
    }

    /**
     * rollbackFor matters because the catch below turns every Exception into a RetornoException.
     * REQUIRES_NEW commits or rolls back each entry on its own, within 120 seconds.
     */
    @Transactional(value = "transactionManager", rollbackFor = RetornoException.class, timeout = 120, propagation = Propagation.REQUIRES_NEW)
    public synchronized void processa(PgForn pgFornIms, ImsData data) throws RetornoException {
        try {
            PgFornIntegracao integracao = pgFornIms.getIntegracao();
            String nmArqEnvio = integracao.getNmArqEnvio();

            Calendar calendar = Calendar.getInstance();
            // The timestamp tags use the database clock, not the JVM's.
            calendar.setTime(utilDao.getDataBanco());

            // substitui as tags do nome do arquivo de envio
            nmArqEnvio = nmArqEnvio.replace("[CNPJ_FORN]", pgFornIms.getCgcCpf());
            nmArqEnvio = nmArqEnvio.replace("[DDMMYYYY]", Util.formatData.format(calendar.getTime()));

            nmArqEnvio = nmArqEnvio.replace("[YYYYMMDDHHMMSS]", Util.sdf.format(calendar.getTime()));
            nmArqEnvio = nmArqEnvio.replace("[DDMMYYYYHHMMSS]", Util.sdfBR.format(calendar.getTime()));
            nmArqEnvio = nmArqEnvio.replace("[YYYYMMDD_HHMMSS]", Util._sdf.format(calendar.getTime()));
            nmArqEnvio = nmArqEnvio.replace("[CD_FORN]", String.valueOf(pgFornIms.getCdForn()));
            nmArqEnvio = nmArqEnvio.replace("[RANDOM_TIME_SECUND]", Util.randomMicrotimeSecond());
            // Each tag is replaced wherever it appears, and tags absent from the template are left
            // alone. The order code is padded to 8 positions with Util.padLeft.
            nmArqEnvio = nmArqEnvio.replace("[CD_PED]", Util.padLeft(data.getCdPed(), 8));

            // The lines go through a temporary file and are then read back as bytes for the
            // pending record.
            File file = File.createTempFile("PW-ARQ-", null);
            Writer out = null;
            try {
                out = new OutputStreamWriter(new FileOutputStream(file));
                Collection<String> lines = data.getLines();
                for (String line : lines) {
                    // Every line, the last included, gets a newline after it and is encoded with
                    // the platform default charset.
                    out.write(line + "\n");
                }
            } finally {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            }
            FileInputStream fileInputStream = new FileInputStream(file);

            PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
            // The return file name starts empty; only the sending side is filled here.
            pendente.setNmArqRetorno("");
            pendente.setNmArqEnvio(nmArqEnvio);
            pendente.setCdEmp(integracao.getCdEmp());
            pendente.setCdForn(integracao.getCdForn());
            pendente.setCdInt(integracao.getCdInt());
            pendente.setFileArqEnvio(IOUtils.toByteArray(fileInputStream));

            pgFornIntegracaoArqPendenteDao.insertGetKey(pendente);

            fileInputStream.close();
            file.delete();

            EstPedCpPendEdi edi = new EstPedCpPendEdi();
            edi.setCdEmp(data.getCdEmp());
            edi.setCdFilial(data.getCdFilial());
            edi.setCdPed(data.getCdPed());
            // The key is read from pendente after insertGetKey, so the insert must come before
            // this link.
            edi.setCdArq(pendente.getCdCtr());
            
            estPedCpPendEdiDao.addVinculoArquivo(edi);
            
            // Pauses 2 seconds while keeping this object's monitor, so no other run starts meanwhile.
            Thread.sleep(2000);
        } catch (Exception e) {
            // Every failure, including an interrupted pause, is wrapped in RetornoException.
            throw new RetornoException(e);
        }
    }

    @Override
    public void processarRetorno(PgForn pgForn, PgFornIntegracaoArqPendente arqPendente) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processarArquivoXmlPedido(Pedido p, MovimentoOperacao movOp) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Pedido lerArquivo(byte[] arquivoProcessar, String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
