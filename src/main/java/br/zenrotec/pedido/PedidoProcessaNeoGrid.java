/*
 * Turns a supplier's purchase orders into NeoGrid text files and queues each file as a pending
 * integration row. processarEnvio first does per-order bookkeeping: it writes one activation
 * history row per call and a parameter row per order, drops orders without a supplier branch code,
 * strips invalid items and records send-control rows. It then builds one file per order that still
 * has items and links the file to that order's control row. processarEnvioEDI loads EDI orders,
 * groups them by supplier and sends each group through processaEDI, which writes the files and
 * links them to branch and order without history or control rows. The return and parsing methods
 * of the interface are not implemented and throw.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.dao.EstPedCpPendEdiDao;
import br.zenrotec.pedido.dao.EstPedEltrAtivaCpHistDao;
import br.zenrotec.pedido.dao.EstPedEltrAtivaCpHistParamDao;
import br.zenrotec.pedido.dao.EstPedEltrDao;
import br.zenrotec.pedido.dao.EstPedEltrFornCtrEnvDao;
import br.zenrotec.pedido.dao.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.EstPedEltrFornDao;
import br.zenrotec.pedido.dao.EstPedEltrFornItDao;
import br.zenrotec.pedido.dao.PedidoDao;
import br.zenrotec.pedido.dao.PgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.UtilDao;
import br.zenrotec.pedido.entidade.EstPedCpPendEdi;
import br.zenrotec.pedido.entidade.EstPedEltr;
import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHist;
import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHistParam;
import br.zenrotec.pedido.entidade.EstPedEltrForn;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnv;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.EstPedEltrFornIt;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.EStatusPedidoVazio;
import br.zenrotec.pedido.enuns.ETipoEnvio;
import br.zenrotec.pedido.enuns.ETipoLayout;
import br.zenrotec.pedido.enuns.ETipoStsPedido;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;
import br.zenrotec.pedido.service.PedidoService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class PedidoProcessaNeoGrid implements IPedidoProcessa {

    /**
     * Every progress and rejection message of both send paths goes to this named channel.
     */
    private static final Logger loggerEnvio = Logger.getLogger("processandoEnvio");
    @Autowired
    private PgFornIntegracaoArqPendenteDao pgFornIntegracaoArqPendenteDao;
    @Autowired
    private PedidoDao pedidoDao;
    @Autowired
    private EstPedCpPendEdiDao estPedCpPendEdiDao;
    @Autowired
    private EstPedEltrDao estPedEltrDao;
    @Autowired
    private EstPedEltrFornDao estPedEltrFornDao;
    @Autowired
    private EstPedEltrFornItDao estPedEltrFornItDao;
    @Autowired
    private EstPedEltrAtivaCpHistDao ativaCpHistDao;
    @Autowired
    private EstPedEltrAtivaCpHistParamDao ativaCpHistParamDao;
    @Autowired
    private EstPedEltrFornCtrEnvDao estPedEltrFornCtrEnvDao;
    @Autowired
    private EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao;
    @Autowired
    private UtilDao utilDao;
    // This bean through its Spring proxy, so that each processaEDI gets its own transaction.
    @Autowired
    private PedidoProcessaNeoGrid self;

    /**
     * Runs in two passes over the supplier's orders, and their order matters. The first pass
     * filters the orders and writes the database rows. The second pass needs cdCtrEnv, which
     * validarPedidoEItensDoPedido stores on each order during the first pass. Because the method
     * is synchronized, send runs on this instance happen one at a time.
     */
    @Override
    public synchronized void processarEnvio(Fornecedor f) throws RetornoException {
        try {

            // The company parameter is read with default 0 and parsed through toString, so a
            // non-numeric value fails here and leaves as RetornoException. It only decides whether
            // the pause after each file happens: "1" skips it, "0" keeps it.
            final Integer addCdCtrEnvNoNomeDoArquivo = new Integer(utilDao.getParamEmpresaValue("PW_ADD_CD_CTR_ENV_NO_NOME_DO_ARQUIVO", 0).toString());
            final Collection<Pedido> pedidos = f.getPedidos();
            final PgForn pgFornNeoGrid = f.getPgForn();
            final PgFornIntegracao integracao = pgFornNeoGrid.getIntegracao();
            // Created once per call, before any order is looked at, so the history row exists even
            // when every order is later dropped.
            final EstPedEltrAtivaCpHist hist = criarHistoricoDeAtivacaoNoCompras(f);

            for (Iterator<Pedido> iterator = pedidos.iterator(); iterator.hasNext();) {

                Pedido pedido = iterator.next();
                pedido.setCnpjForn(pgFornNeoGrid.getCgcCpf());

                EstPedEltrAtivaCpHistParam ativaCpHistParam = new EstPedEltrAtivaCpHistParam();

                loggerEnvio.info(String.format("Criando histórico para pedido Neogrid [%s]", pedido.getCdPedSol()));

                // The parameter row is inserted with stEnv 1 before validation, so a rejected
                // order still leaves a record, which the rejection then marks as an empty order.
                addAtivaCpHistParam(ativaCpHistParam, hist, pedido, pgFornNeoGrid);

                if (!validarVinculoFornecedorFilial(pedido, ativaCpHistParam)) {
                    // Removing through the iterator takes the order out of the collection being
                    // walked, so neither the logged count nor the file pass sees it.
                    iterator.remove();
                    continue;
                }

                // Items are filtered before validation because validarPedidoEItensDoPedido
                // branches on whether any items remain. The layout flag tells isValido whether the
                // barcode counts.
                doRemoverProdInvalido(pedido, integracao.getTpLayout().isCdBarra());
                validarPedidoEItensDoPedido(pedido, integracao, ativaCpHistParam);
            }

            loggerEnvio.info(String.format("Quantidades de pedidos Neogrid a enviar [%s]", pedidos.size()));
            loggerEnvio.info(String.format("Preparando arquivo Neogrid de envio para [%s]", f.getPgForn().getRzForn()));

            // An empty collection here means every order was dropped for a missing branch code.
            // Orders that survived but lost all their items pass this check, yet the next loop
            // writes no file for them.
            if (!f.getPedidos().isEmpty()) {

                for (Pedido pedido : pedidos) {
                    if (pedido.getItens().isEmpty()) {
                        continue;
                    }
                    //data do banco para formatar o nome do arquivo
                    Calendar calendar = Calendar.getInstance();
                    // The timestamp comes from the database clock, not the local one, and is
                    // formatted with Util.sdf.
                    calendar.setTime(utilDao.getDataBanco());
                    String mascara_YYYYMMDDHHMMSS = Util.sdf.format(calendar.getTime());

                    String nmArqEnvio = integracao.getNmArqEnvio();
                    // The template comes from the integration settings; a placeholder missing from
                    // the template is simply left out. Example: cdPedSol "123" becomes "00000123"
                    // in place of [CD_PED].
                    nmArqEnvio = nmArqEnvio
                            .replace("[YYYYMMDDHHMMSS]", mascara_YYYYMMDDHHMMSS);
                    //completar com zeros a esquerda
                    nmArqEnvio = nmArqEnvio
                            .replace("[CD_PED]", Util.padLeft(pedido.getCdPedSol(), 8));

                    // A new parser is created for each order, and its records are joined with no
                    // separator between them.
                    PedidoParseNeoGrid pedidoParseNeoGrid = new PedidoParseNeoGrid();

                    Collection<String> registros = pedidoParseNeoGrid.toTextNeoGrid(pedido, pgFornNeoGrid, integracao);

                    StringBuilder conteudo = new StringBuilder();

                    for (String registro : registros) {
                        conteudo.append(registro);
                    }

                    // A single CRLF ends the file after all records; the EDI path does not add it.
                    conteudo.append("\r\n");

                    PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
                    pendente.setNmArqRetorno("");
                    pendente.setNmArqEnvio(nmArqEnvio);
                    pendente.setCdEmp(integracao.getCdEmp());
                    pendente.setCdForn(integracao.getCdForn());
                    pendente.setCdInt(integracao.getCdInt());
                    // getBytes with a charset name declares UnsupportedEncodingException, which
                    // the catch below also wraps.
                    pendente.setFileArqEnvio(conteudo.toString().getBytes("UTF-8"));

                    // insertGetKey must fill in the generated cdCtr before it is read for the link
                    // row.
                    pgFornIntegracaoArqPendenteDao.insertGetKey(pendente);

                    EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente arqPendente = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente();
                    // Only orders that still had items reach this line, and
                    // validarPedidoEItensDoPedido assigned cdCtrEnv to every such order in the
                    // first pass.
                    arqPendente.setCdCtrEnv(pedido.getCdCtrEnv());
                    arqPendente.setCdCtr(pendente.getCdCtr());
                    estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.insert(arqPendente);

                    loggerEnvio.info(String.format("Geracao de arquivo Neogrid finalizada"));

                    // With the parameter at 0, the 1.5 s pause pushes the next database timestamp
                    // into a later second. This keeps names built from [YYYYMMDDHHMMSS] distinct.
                    // The pause keeps this object's monitor, so no other run starts meanwhile.
                    if (addCdCtrEnvNoNomeDoArquivo == 0) {
                        Thread.sleep(1500);
                    }
                }
            } else {
                loggerEnvio.info(String.format("Falha Gerando arquivo Neogrid para [%s]", f));
            }
        } catch (Exception e) {
            // Every failure, including an interrupted pause, is rethrown as RetornoException. Rows
            // inserted before the failure are handled by whatever transaction the caller runs in.
            throw new RetornoException(e);
        }
    }

    /**
     * Copies the history keys and the order's routing and ordering codes into the row. It takes
     * dtHrEnv from the history's execution time, so every order in one run shares the same send
     * time. It then reads the next item id and inserts the row.
     */
    private void addAtivaCpHistParam(EstPedEltrAtivaCpHistParam ativaCpHistParam, EstPedEltrAtivaCpHist hist, Pedido pedido, PgForn pgForn) {

        PgFornIntegracao integracao = pgForn.getIntegracao();

        ativaCpHistParam.setCdCtr(hist.getCdCtr());
        ativaCpHistParam.setCdCtrHist(hist.getCdCtrHist());
        ativaCpHistParam.setCdEmp(hist.getCdEmp());
        ativaCpHistParam.setCdOrdCpParam(pedido.getCdOrdCpParam());
        ativaCpHistParam.setCdOrdRoteiro(pedido.getCdOrdRoteiro());
        ativaCpHistParam.setCdPedCpParam(pedido.getCdPedCpParam());
        ativaCpHistParam.setCdPedSol(pedido.getCdPedSol());
        ativaCpHistParam.setCdRoteiro(pedido.getCdRoteiro());
        ativaCpHistParam.setCdOrdMcp(pedido.getCdOrdMcp());
        ativaCpHistParam.setDtHrEnv(hist.getDtHrExec());
        ativaCpHistParam.setStEnv(1);
        ativaCpHistParam.setCdInt(integracao.getCdInt());
        ativaCpHistParam.setCdForn(pgForn.getCdForn());

        int cdItHistId = ativaCpHistParamDao.getNextId(ativaCpHistParam);
        
        ativaCpHistParam.setCdItHist(cdItHistId);
        ativaCpHistParamDao.insert(ativaCpHistParam);
    }

    /**
     * Accepts an order only when cdFilForn has non-blank text. For example, null, "" or "   " all
     * fail, and each marks the parameter row as an empty order.
     */
    private boolean validarVinculoFornecedorFilial(Pedido pedido, EstPedEltrAtivaCpHistParam ativaCpHistParam) {

        if (pedido.getCdFilForn() == null || pedido.getCdFilForn().trim().isEmpty()) {
            updateAtivaCpHistParamPedidoVazio(ativaCpHistParam);
            loggerEnvio.info(String.format("Não exite código de filial no fornecedor [filial = %s forneceor = %s]", pedido.getCdFilial(), pedido.getCdForn()));
            return false;
        }

        return true;
    }

    /**
     * Shared by both rejection paths, a missing branch code and no valid items left. It stamps the
     * return time from the database, sets stRet to 1 and the empty-order status, and writes the
     * whole row with update.
     */
    private void updateAtivaCpHistParamPedidoVazio(EstPedEltrAtivaCpHistParam ativaCpHistParam) {
        ativaCpHistParam.setDtHrRet(utilDao.getDataBanco());
        ativaCpHistParam.setStRet(1);
        ativaCpHistParam.setStPedVazio(EStatusPedidoVazio.PEDIDO_VAZIO.getStatus());
        ativaCpHistParamDao.update(ativaCpHistParam);

        loggerEnvio.info(String.format("Historico parametro pedido [%s]", ativaCpHistParam));
    }

    /**
     * Removes items from the order's own item collection in place. An existing reason on a removed
     * item is kept; the default message is only set when none is present. The kept items are
     * numbered 1..n again.
     */
    private void doRemoverProdInvalido(Pedido p, boolean layoutUtilizaCodigoDeBarra) throws Exception {

        // This is the order's own collection, so later steps see only the items kept here.
        Collection<PedidoItem> itens = p.getItens();
        int sequencia = 0;

        for (Iterator<PedidoItem> it = itens.iterator(); it.hasNext();) {
            PedidoItem pedidoItem = it.next();

            if (!pedidoItem.isValido(layoutUtilizaCodigoDeBarra)) {
                if (pedidoItem.getStPedVazioMotivo() == null || pedidoItem.getStPedVazioMotivo().isEmpty()) {
                    // The built message shows the supplier product code, the barcode and the
                    // balance; a null value appears as "null".
                    pedidoItem.setStPedVazioMotivo("Verifique o código do produto no fornecedor: " + pedidoItem.getCdProdForn() + ", seu ean " + pedidoItem.getCdBarra() + " ou saldo " + pedidoItem.getQtSld());
                }
                it.remove();
            } else {
                // Example: items A (valid), B (invalid) and C (valid) leave A as 1 and C as 2.
                pedidoItem.setSequencia(++sequencia);
            }
        }
    }

    /**
     * Builds the run-level history row. Its key comes from the supplier's activation code, its
     * company comes from pgForn and its execution time comes from the database. The send type
     * starts as NOT_FOUND. The next history id is read, then the row is inserted, and the row is
     * returned so the parameter rows can reuse its keys.
     */
    private EstPedEltrAtivaCpHist criarHistoricoDeAtivacaoNoCompras(Fornecedor f) {
        final EstPedEltrAtivaCpHist hist = new EstPedEltrAtivaCpHist();
        hist.setCdCtr(f.getCdCtrAtiva());
        hist.setCdEmp(f.getPgForn().getCdEmp());
        hist.setDtHrExec(utilDao.getDataBanco());
        hist.setTpEnv(ETipoEnvio.NOT_FOUND);

        int histNextId = ativaCpHistDao.getNextId(hist);

        hist.setCdCtrHist(histNextId);
        ativaCpHistDao.insert(hist);

        loggerEnvio.info(
                String.format("Histórico de ativação: %s criado para o fornecedor %s",
                        f.getCdCtrAtiva(), f.getPgForn().getRzForn()));

        return hist;
    }

    /**
     * With items left, writes a supplier-order row, a send-control row, one item row per remaining
     * item and a status change, then records the control key on the parameter row. With no items,
     * it marks the parameter row as an empty order instead. It also leaves cdCtrEnv on the order
     * for the file pass.
     */
    private void validarPedidoEItensDoPedido(
            final Pedido pedido,
            final PgFornIntegracao integracao,
            final EstPedEltrAtivaCpHistParam ativaCpHistParam) {

        if (!pedido.getItens().isEmpty()) {

            EstPedEltrForn estPedEltrForn = new EstPedEltrForn();
            EstPedEltrFornCtrEnv estPedEltrFornCtrEnv = new EstPedEltrFornCtrEnv();
            final Collection<EstPedEltrFornIt> fornIts = new ArrayList<EstPedEltrFornIt>();

            estPedEltrForn.setCdEmp(pedido.getCdEmp());
            estPedEltrForn.setCdPedSol(pedido.getCdPedSol());
            estPedEltrForn.setCdForn(pedido.getCdForn());
            // envPhlink is 1 only for the PHARMALINK layout and 0 for every other layout.
            estPedEltrForn.setEnvPhlink(integracao.getTpLayout().equals(ETipoLayout.PHARMALINK) ? 1 : 0);

            // ordEnv has to be set before the insert. The control row and every item row reuse it
            // to point back to this supplier-order row.
            int ordEnvNextId = estPedEltrFornDao.getNextId(estPedEltrForn);

            estPedEltrForn.setOrdEnv(ordEnvNextId);
            estPedEltrFornDao.insert(estPedEltrForn);

            estPedEltrFornCtrEnv.setCdEmp(pedido.getCdEmp());
            estPedEltrFornCtrEnv.setCdForn(pedido.getCdForn());
            estPedEltrFornCtrEnv.setCdPedSol(pedido.getCdPedSol());
            estPedEltrFornCtrEnv.setOrdEnv(estPedEltrForn.getOrdEnv());
            estPedEltrFornCtrEnv.setOrdMelhorCond(pedido.getCdOrdMcp());
            estPedEltrFornCtrEnv.setDtCad(utilDao.getDataBanco());

            int cdCtrEnvNextId = estPedEltrFornCtrEnvDao.getNextId(estPedEltrFornCtrEnv);
            estPedEltrFornCtrEnv.setCdCtrEnv(cdCtrEnvNextId);
            estPedEltrFornCtrEnvDao.insert(estPedEltrFornCtrEnv);

            // The file pass reads this value to link the generated file to this control row.
            pedido.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());

            Collection<PedidoItem> itens = pedido.getItens();

            for (PedidoItem item : itens) {
                EstPedEltrFornIt it = new EstPedEltrFornIt();
                it.setCdEmp(pedido.getCdEmp());
                it.setCdForn(pedido.getCdForn());
                it.setCdPedSol(pedido.getCdPedSol());
                it.setCdProd(item.getCdProd());
                it.setOrdEnv(estPedEltrForn.getOrdEnv());
                it.setPercDesc(item.getPercDesc());
                // The quantity sent is the item's balance, the same value isValido was given the
                // chance to reject.
                it.setQtItEnv(item.getQtSld());
                it.setQtEmb(item.getQtEmb());
                it.setCdOrdMcp(pedido.getCdOrdMcp());

                fornIts.add(it);
            }

            // All item rows go to the database in one batch call, after the loop has built them.
            estPedEltrFornItDao.insertAll(fornIts);
            // A fresh entity carrying only the company, the order and the new status
            // AGUARDANDO_RETORNO is passed to update.
            EstPedEltr estPedEltr = new EstPedEltr(pedido.getCdEmp(), pedido.getCdPedSol());
            estPedEltr.setStsPed(ETipoStsPedido.AGUARDANDO_RETORNO);
            estPedEltrDao.update(estPedEltr);

            updateAtivaCpHistParamSuccess(ativaCpHistParam, estPedEltrFornCtrEnv);

        } else {

            updateAtivaCpHistParamPedidoVazio(ativaCpHistParam);

            loggerEnvio.info(String.format("Não exite Item(ns) válido para o envio - fornecedor [filial = %s forneceor = %s]", pedido.getCdFilial(), pedido.getCdForn()));
        }

    }

    /**
     * Unlike the empty-order path, this writes only the control key, through updateCtrEnv, and
     * leaves the rest of the parameter row as inserted.
     */
    private void updateAtivaCpHistParamSuccess(EstPedEltrAtivaCpHistParam ativaCpHistParam, EstPedEltrFornCtrEnv estPedEltrFornCtrEnv) {

        ativaCpHistParam.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());
        ativaCpHistParamDao.updateCtrEnv(ativaCpHistParam);

        loggerEnvio.info(String.format("Historico parametro [%s]", ativaCpHistParam));

    }

    /**
     * Return files are not handled by this class; any call throws UnsupportedOperationException.
     */
    @Override
    public void processarRetorno(PgForn pgForn, PgFornIntegracaoArqPendente arqPendente) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * XML order processing is not handled by this class; any call throws.
     */
    @Override
    public void processarArquivoXmlPedido(Pedido p, MovimentoOperacao movOp) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reading a file into an order is not handled by this class; any call throws.
     */
    @Override
    public Pedido lerArquivo(byte[] arquivoProcessar, String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Loads the EDI orders for this supplier code and groups them into suppliers. Each group gets
     * the caller's pgForn, so the integration settings and file template come from f. A
     * RetornoException from one group stops the loop and propagates. Groups already finished have
     * committed in their own transactions.
     */
    public synchronized void processarEnvioEDI(Fornecedor f) throws RetornoException {

        final PgForn pgForn = f.getPgForn();

        Collection<Fornecedor> listaFornecedorComPedidos = pedidoDao.getPedidoEDI(pgForn.getCdForn());
        listaFornecedorComPedidos = new PedidoService().agruparFornecedores(listaFornecedorComPedidos);

        // The null check comes after grouping, so it tests what agruparFornecedores returns.
        if (listaFornecedorComPedidos != null) {

            for (Fornecedor fornecedorComPedidos : listaFornecedorComPedidos) {
                fornecedorComPedidos.setPgForn(pgForn);
                self.processaEDI(fornecedorComPedidos);
            }

        }

    }

    /**
     * Runs in a new transaction with a 120-second limit and rolls back on RetornoException. The
     * catch below turns every failure into that type, so any error undoes this group's inserts.
     * The 1.5 s pauses count toward the limit: for example, 80 orders with items spend 120 s
     * sleeping.
     */
    @Transactional(value = "transactionManager", rollbackFor = {RetornoException.class}, timeout = 120, propagation = Propagation.REQUIRES_NEW)
    public synchronized void processaEDI(Fornecedor fornecedor) throws RetornoException {

        try {

            // Same parameter and parsing as in processarEnvio: a value of 0 keeps the pause after
            // each file.
            final Integer addCdCtrEnvNoNomeDoArquivo = new Integer(utilDao.getParamEmpresaValue("PW_ADD_CD_CTR_ENV_NO_NOME_DO_ARQUIVO", 0).toString());
            final Collection<Pedido> pedidos = fornecedor.getPedidos();
            final PgForn pgFornNeoGrid = fornecedor.getPgForn();
            final PgFornIntegracao integracao = pgFornNeoGrid.getIntegracao();

            loggerEnvio.info(String.format("Quantidades de pedidos Neogrid via EDI a enviar [%s]", pedidos.size()));
            loggerEnvio.info(String.format("Preparando arquivo Neogrid via EDI de envio para [%s]", fornecedor.getPgForn().getRzForn()));

            // No history, control or item rows are written on this path; orders are sent as
            // loaded, with no item filtering.
            if (!fornecedor.getPedidos().isEmpty()) {

                for (Pedido pedido : pedidos) {
                    if (pedido.getItens().isEmpty()) {
                        continue;
                    }

                    //data do banco para formatar o nome do arquivo
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(utilDao.getDataBanco());
                    String mascara_YYYYMMDDHHMMSS = Util.sdf.format(calendar.getTime());

                    String nmArqEnvio = integracao.getNmArqEnvio();
                    nmArqEnvio = nmArqEnvio
                            .replace("[YYYYMMDDHHMMSS]", mascara_YYYYMMDDHHMMSS);
                    //completar com zeros a esquerda
                    nmArqEnvio = nmArqEnvio
                            .replace("[CD_PED]", Util.padLeft(pedido.getCdPedSol(), 8));

                    PedidoParseNeoGrid pedidoParseNeoGrid = new PedidoParseNeoGrid();

                    Collection<String> registros = pedidoParseNeoGrid.toTextNeoGrid(pedido, pgFornNeoGrid, integracao);

                    StringBuilder conteudo = new StringBuilder();

                    // Records are joined as in processarEnvio, but no closing CRLF is appended.
                    for (Iterator<String> iterator = registros.iterator(); iterator.hasNext();) {
                        String registro = iterator.next();
                        conteudo.append(registro);

                    }

                    PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
                    pendente.setNmArqRetorno("");
                    pendente.setNmArqEnvio(nmArqEnvio);
                    pendente.setCdEmp(integracao.getCdEmp());
                    pendente.setCdForn(integracao.getCdForn());
                    pendente.setCdInt(integracao.getCdInt());
                    pendente.setFileArqEnvio(conteudo.toString().getBytes("UTF-8"));

                    // The generated cdCtr filled in by insertGetKey is what addVinculoArquivo
                    // stores as the file key for this branch and order.
                    pgFornIntegracaoArqPendenteDao.insertGetKey(pendente);
                    EstPedCpPendEdi edi = new EstPedCpPendEdi();
                    edi.setCdEmp(pgFornNeoGrid.getCdEmp());
                    edi.setCdFilial(pedido.getCdFilial());
                    edi.setCdPed(pedido.getCdPedSol());
                    edi.setCdArq(pendente.getCdCtr());
                    estPedCpPendEdiDao.addVinculoArquivo(edi);

                    // The pause also keeps this group's transaction open for the 1.5 seconds.
                    if (addCdCtrEnvNoNomeDoArquivo == 0) {
                        Thread.sleep(1500);
                    }
                }
            } else {
                loggerEnvio.info(String.format("Falha Gerando arquivo Neogrid via EDI para [%s]", fornecedor));
            }

        } catch (Exception e) {
            // Throwing RetornoException here is what triggers the rollback declared on this
            // method.
            throw new RetornoException(e);
        }

    }

}
