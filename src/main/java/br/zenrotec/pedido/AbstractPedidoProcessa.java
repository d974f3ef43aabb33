/*
 * Turns a supplier's pending purchase requests into outbound order files, and turns the supplier's
 * returned files into purchase orders. processarEnvio writes one activation history row per call
 * and one history parameter row per order. It drops orders that have no supplier branch code and
 * drops items that fail validation. It then writes send-control and item rows and renders each
 * remaining order, through a layout-specific parser, into a pending-file row whose names come from
 * templates. processarRetorno parses a returned file and stores one XML per order on the row
 * linking the send control code to the pending file. processarArquivoXmlPedido then builds the
 * EstPedCp purchase order from that data and closes the history through finalizarHistorico. The
 * send control code (cdCtrEnv) is the key that ties both stages together.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.FileUtil;
import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.dao.DemandaUnificadaDao;
import br.zenrotec.pedido.dao.EstCompradorPgFornDao;
import br.zenrotec.pedido.dao.EstPedCpDao;
import br.zenrotec.pedido.dao.EstPedCpItDao;
import br.zenrotec.pedido.dao.EstPedEltrAtivaCpHistDao;
import br.zenrotec.pedido.dao.EstPedEltrAtivaCpHistParamDao;
import br.zenrotec.pedido.dao.EstPedEltrDao;
import br.zenrotec.pedido.dao.EstPedEltrFornCtrEnvDao;
import br.zenrotec.pedido.dao.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.EstPedEltrFornDao;
import br.zenrotec.pedido.dao.EstPedEltrFornItDao;
import br.zenrotec.pedido.dao.EstPedEltrFornPedCpDao;
import br.zenrotec.pedido.dao.EstProdFornDao;
import br.zenrotec.pedido.dao.PedidoDao;
import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.dao.PgFornIntegracaoArqPendenteDao;
import br.zenrotec.pedido.dao.UtilDao;
import br.zenrotec.pedido.entidade.DemandaUnificada;
import br.zenrotec.pedido.entidade.EstCompradorPgForn;
import br.zenrotec.pedido.entidade.EstPedCp;
import br.zenrotec.pedido.entidade.EstPedCpIt;
import br.zenrotec.pedido.entidade.EstPedEltr;
import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHist;
import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHistParam;
import br.zenrotec.pedido.entidade.EstPedEltrForn;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnv;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.EstPedEltrFornIt;
import br.zenrotec.pedido.entidade.EstPedEltrFornPedCp;
import br.zenrotec.pedido.entidade.EstProdForn;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.dependencias.Imposto;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;
import br.zenrotec.pedido.entidade.dependencias.Tributacao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.EStatusControleEnvio;
import br.zenrotec.pedido.enuns.EStatusPedidoVazio;
import br.zenrotec.pedido.enuns.ETipoEnvio;
import br.zenrotec.pedido.enuns.ETipoLayout;
import br.zenrotec.pedido.enuns.ETipoStsPedido;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring-wired implementation of IPedidoProcessa. Its state is only the injected DAOs and the
 * loggers. The synchronized methods lock on this instance, so two sends, or a send and processa,
 * never run at once through the same bean.
 */
public class AbstractPedidoProcessa implements IPedidoProcessa {

  /**
   * There is one named log4j logger per stage: building outbound files, parsing returned files,
   * and turning returned XML into purchase orders.
   */
  private static final Logger loggerEnvio = Logger.getLogger("processandoEnvio");
  private static final Logger loggerRetorno = Logger.getLogger("processandoRetorno");
  private static final Logger loggerArquivoRetornando = Logger.getLogger("processandoArquivoRetornando");
  
  @Autowired private EstPedEltrFornCtrEnvDao estPedEltrFornCtrEnvDao;
  @Autowired private EstPedEltrDao estPedEltrDao;
  @Autowired private UtilDao utilDao;
  @Autowired private EstPedEltrFornDao estPedEltrFornDao;
  @Autowired private EstPedEltrFornItDao estPedEltrFornItDao;
  @Autowired private EstPedEltrAtivaCpHistDao ativaCpHistDao;
  @Autowired private EstPedEltrAtivaCpHistParamDao ativaCpHistParamDao;
  @Autowired private EstPedCpDao estPedCpDao;
  @Autowired private EstPedCpItDao estPedCpItDao;
  @Autowired private EstCompradorPgFornDao estCompradorPgFornDao;
  @Autowired private PgFornDao pgFornDao;
  @Autowired private EstPedEltrFornPedCpDao estPedEltrFornPedCpDao;
  @Autowired private EstProdFornDao estProdFornDao;
  /**
   * This field has the same type as utilDao, but it is used only for the setDadosPessoas and
   * validarOperacao calls in processa.
   */
  @Autowired private UtilDao utilDaoNFE;
  /**
   * processarRetorno gets its parser from this injected factory, while processarEnvio creates a
   * new Factory for each order.
   */
  @Autowired private Factory factoryProcessa;
  @Autowired private PgFornIntegracaoArqPendenteDao pgFornIntegracaoArqPendenteDao;
  @Autowired private EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao;
  @Autowired private DemandaUnificadaDao demandaUnificadaDao;
  @Autowired private PedidoDao pedidoDao;
  
  /**
   * Runs in its own transaction that rolls back on any exception. The body wraps every exception
   * in RetornoException, so a failure on any order undoes the history, control rows and pending
   * files of the whole supplier. Orders are removed from f's order collection when they have no
   * branch code.
   */
  @Override
  @Transactional(value = "transactionManager", rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  public synchronized void processarEnvio(Fornecedor f) throws RetornoException{
    try{
    // The company parameter defaults to 0 and is parsed from its text form. A non-zero value turns
    // each "." in the name templates into "_[CD_PED].", so "PED.TXT" becomes "PED_[CD_PED].TXT".
    // String.replace changes every dot, so a template with two dots gets the token twice.
    Integer addCdCtrEnvNoNomeDoarquivo = new Integer(utilDao.getParamEmpresaValue("PW_ADD_CD_CTR_ENV_NO_NOME_DO_ARQUIVO",0).toString());
    Collection<Pedido> pedidos = f.getPedidos();
    final PgForn pgForn = f.getPgForn();
    final PgFornIntegracao integracao = pgForn.getIntegracao();
    
    loggerEnvio.info(String.format("Quantidades de pedidos a enviar [%s]", pedidos.size()));
    // A single history row is shared by every order in this call. Each order's parameter row
    // points to it through cdCtr and cdCtrHist.
    final EstPedEltrAtivaCpHist hist = criarHistoricoDeAtivacaoNoCompras(f);
    
    // An explicit iterator is used so that rejected orders can be removed while the loop runs. The
    // file loop below then sees only the orders that were kept.
    Iterator<Pedido> iterator = pedidos.iterator();
    while(iterator.hasNext()){
      Pedido pedido = iterator.next();
      // Copies the supplier CNPJ onto each order; the [CNPJ_FORN] file-name token reads it back
      // later.
      pedido.setCnpjForn(pgForn.getCgcCpf());
      final EstPedEltrAtivaCpHistParam ativaCpHistParam = new EstPedEltrAtivaCpHistParam();
      loggerEnvio.info(String.format("Criando histórico para pedido [%s]", pedido.getCdPedSol()));
      
      // The parameter row is inserted before any validation. A rejected or empty order still
      // leaves a row, which is then marked as an empty order.
      addAtivaCpHistParam(ativaCpHistParam, hist, pedido, pgForn);
      
      // An order with a null or blank supplier branch code gets no control row and no file.
      if(!validarVinculoFornecedorFilial(pedido, ativaCpHistParam)){
        iterator.remove(); continue;
      }

      // Items are validated by barcode when the layout itself is barcode-based, or when the layout
      // is GESTAO or GESTAO_V4 with utilizaCnpjEan equal to 1. processa computes the same flag to
      // choose its product lookup.
      doRemoverProdInvalido(pedido, integracao.getTpLayout().isCdBarra() || 
          ((integracao.getTpLayout() == ETipoLayout.GESTAO) && integracao.getUtilizaCnpjEan() == 1) || 
          ((integracao.getTpLayout() == ETipoLayout.GESTAO_V4) && integracao.getUtilizaCnpjEan() == 1));
      
      // Must run before the file loop. It assigns pedido's cdCtrEnv, which feeds the [CD_PED]
      // token and the link row.
      validarPedidoEItensDoPedido(pedido, integracao, ativaCpHistParam);
    }
  
    loggerEnvio.info(String.format("Preparando arquivo de envio para [%s]", f.getPgForn().getRzForn()));
    // Orders whose item list became empty during validation are still in the collection. They are
    // skipped by the item check below, so they produce no file.
    if(!f.getPedidos().isEmpty()){
    for (Pedido p : pedidos) {
      if (!p.getItens().isEmpty()) {
        // The timestamp comes from the database clock. Every token of this order's send and return
        // names uses this one instant and one UUID, so the two names always carry matching values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(utilDao.getDataBanco());
        String mascara_YYYYMMDDHHMMSS = Util.sdf.format(calendar.getTime());
        String mascara_DDMMYYYYHHMMSS = Util.sdfBR.format(calendar.getTime());
        String mascara_YYYYMMDD_HHMMSS = Util._sdf.format(calendar.getTime());
        String mascara_RANDOM_TIME_SECUND = Util.randomMicrotimeSecond();
        String uuid = UUID.randomUUID().toString();
        
        // With the parameter at 0 the templates are used as stored; otherwise the control code is
        // placed before each dot.
        String nmArqEnvio = (addCdCtrEnvNoNomeDoarquivo.equals(0) ? integracao.getNmArqEnvio() : integracao.getNmArqEnvio().replace(".", "_[CD_PED]".concat(".")));
        String nmArqRetorno = (addCdCtrEnvNoNomeDoarquivo.equals(0) ? integracao.getNmArqRetorno() : integracao.getNmArqRetorno().replace(".", "_[CD_PED]".concat(".")) );
        
        // No token is a substring of another: "[CNPJ]" does not occur inside "[CNPJ_FORN]", and
        // "[DDMMYYYY]" does not occur inside "[DDMMYYYYHHMMSS]". The order of these replacements
        // therefore does not matter. Each value must be non-null, because String.replace throws
        // NullPointerException on a null replacement, and that would end the whole send in
        // RetornoException.
        nmArqEnvio = nmArqEnvio.replace("[CONDICAO]", p.getCondicao());
        nmArqEnvio = nmArqEnvio.replace("[CNPJ_FORN]", p.getCnpjForn());
        // [CD_PED] takes the send control code passed through Util.padLeft with width 6.
        nmArqEnvio = nmArqEnvio.replace("[CD_PED]", Util.padLeft(p.getCdCtrEnv(), 6));
        nmArqEnvio = nmArqEnvio.replace("[DDMMYYYY]", Util.formatData.format(calendar.getTime()));
        nmArqEnvio = nmArqEnvio.replace("[CD_FORN]", String.valueOf(p.getCdForn()));
        nmArqEnvio = nmArqEnvio.replace("[YYYYMMDDHHMMSS]", mascara_YYYYMMDDHHMMSS);
        nmArqEnvio = nmArqEnvio.replace("[DDMMYYYYHHMMSS]", mascara_DDMMYYYYHHMMSS);
        nmArqEnvio = nmArqEnvio.replace("[YYYYMMDD_HHMMSS]", mascara_YYYYMMDD_HHMMSS);
        nmArqEnvio = nmArqEnvio.replace("[RANDOM_TIME_SECUND]", mascara_RANDOM_TIME_SECUND);
        nmArqEnvio = nmArqEnvio.replace("[CD_FIL_FORN]", p.getCdFilForn());
        nmArqEnvio = nmArqEnvio.replace("[CNPJ]", p.getCnpj());
        nmArqEnvio = nmArqEnvio.replace("[UUID]", uuid);
        
        // Applies the same token set to the return-file name, so the expected reply name can be
        // stored next to the file being sent.
        nmArqRetorno = nmArqRetorno.replace("[CONDICAO]", p.getCondicao());
        nmArqRetorno = nmArqRetorno.replace("[CNPJ_FORN]", p.getCnpjForn());
        nmArqRetorno = nmArqRetorno.replace("[CD_PED]", Util.padLeft(p.getCdCtrEnv(), 6));
        nmArqRetorno = nmArqRetorno.replace("[DDMMYYYY]", Util.formatData.format(calendar.getTime()));
        nmArqRetorno = nmArqRetorno.replace("[CD_FORN]", String.valueOf(p.getCdForn()));
        nmArqRetorno = nmArqRetorno.replace("[YYYYMMDDHHMMSS]", mascara_YYYYMMDDHHMMSS);
        nmArqRetorno = nmArqRetorno.replace("[DDMMYYYYHHMMSS]", mascara_DDMMYYYYHHMMSS);
        nmArqRetorno = nmArqRetorno.replace("[YYYYMMDD_HHMMSS]", mascara_YYYYMMDD_HHMMSS);
        nmArqRetorno = nmArqRetorno.replace("[RANDOM_TIME_SECUND]", mascara_RANDOM_TIME_SECUND);
        nmArqRetorno = nmArqRetorno.replace("[CD_FIL_FORN]", p.getCdFilForn());
        nmArqRetorno = nmArqRetorno.replace("[CNPJ]", p.getCnpj());
        nmArqRetorno = nmArqRetorno.replace("[UUID]", uuid);
        
        // The parser is chosen by the integration layout. Its records are joined exactly as
        // returned, and one CRLF is appended after the last record.
        IPedidoParse pedidoParse = new Factory().getParse(integracao.getTpLayout());
        Collection<String> registros = pedidoParse.toText(p, integracao);
        StringBuilder conteudo = new StringBuilder();
        for (String registro : registros) {
          conteudo.append(registro);
        }
        conteudo.append("\r\n");
        PgFornIntegracaoArqPendente pendente = new PgFornIntegracaoArqPendente();
        pendente.setNmArqRetorno(nmArqRetorno);
        pendente.setNmArqEnvio(nmArqEnvio);
        pendente.setCdEmp(integracao.getCdEmp());
        pendente.setCdForn(integracao.getCdForn());
        pendente.setCdInt(integracao.getCdInt());
        // The rendered text is stored as UTF-8 bytes in the pending-file row. This order's work
        // ends there; nothing in this method writes the file anywhere else.
        pendente.setFileArqEnvio(conteudo.toString().getBytes("UTF-8"));
        // The link row below reads getCdCtr() from pendente. This insert is therefore relied on to
        // set the generated key on the object.
        pgFornIntegracaoArqPendenteDao.insertGetKey(pendente); 
        
        // This row links the send control code to the pending file. Later, gerarArquivo finds it
        // by cdCtrEnv and the GESTAO return path finds it by cdCtr.
        EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente arqPendente = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente();
        arqPendente.setCdCtrEnv(p.getCdCtrEnv());
        arqPendente.setCdCtr(pendente.getCdCtr());
        estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.insert(arqPendente);
        
        loggerEnvio.info(String.format("Geracao de arquivo finalizada"));
        
        // Sem o codigo de controle no nome, aguarda antes de gerar o proximo arquivo
        if(addCdCtrEnvNoNomeDoarquivo.intValue() == 0){
          // The pause keeps this object's monitor, so no other run starts meanwhile. Without the
          // control code in the name, the file names differ only by their time tokens, and a pause
          // of 1.5 seconds ensures the next file gets a later second in a [YYYYMMDDHHMMSS] stamp.
          Thread.sleep(1500);
        }
      }
    }
    } else {
      // Reached only when f's order collection is empty. An order list left with no items after
      // validation does not reach this branch.
      loggerEnvio.info(String.format("Falha Gerando arquivo para [%s]", f));
    }
    }catch(Exception e){
      // Checked and unchecked failures alike leave this method as RetornoException, with the
      // original exception as the cause.
      throw new RetornoException(e);
    }
  }

  /**
   * Creates the single history row for one send. Its cdCtr is the supplier's activation control
   * code, its time comes from the database clock, and its send type is NOT_FOUND. The id comes
   * from getNextId just before the insert.
   */
  private EstPedEltrAtivaCpHist criarHistoricoDeAtivacaoNoCompras(Fornecedor f) {
    final EstPedEltrAtivaCpHist historico = new EstPedEltrAtivaCpHist();
    historico.setCdCtr(f.getCdCtrAtiva());
    historico.setCdEmp(f.getPgForn().getCdEmp());
    historico.setDtHrExec(utilDao.getDataBanco());
    historico.setTpEnv(ETipoEnvio.NOT_FOUND);
    
    final int histNextId = ativaCpHistDao.getNextId(historico);
    historico.setCdCtrHist(histNextId);
    ativaCpHistDao.insert(historico);
    
    loggerEnvio.info(String.format("Histórico de ativação: %s criado para o fornecedor %s", f.getCdCtrAtiva(), f.getPgForn().getRzForn()));
    
    return historico;
  }

  /**
   * Returns false, and closes the parameter row as an empty order, when the branch code is null or
   * only whitespace. For example, a branch code of "  " is rejected.
   */
  private boolean validarVinculoFornecedorFilial(Pedido pedido, EstPedEltrAtivaCpHistParam ativaCpHistParam) {
    if(pedido.getCdFilForn() == null || pedido.getCdFilForn().trim().isEmpty()){
      updateAtivaCpHistParamPedidoVazio(ativaCpHistParam);
      loggerEnvio.info(String.format("Não exite código de filial no fornecedor [filial = %s forneceor = %s]", pedido.getCdFilial(), pedido.getCdForn()));
      return false;
    }
    return true;
  }

  /**
   * For an order that still has items, this writes one supplier row with a new send order
   * (ordEnv). It then writes one control row carrying that same ordEnv and a new cdCtrEnv, plus
   * one item row per item. It then sets the request status to AGUARDANDO_RETORNO. The ordEnv must
   * be assigned before the control and item rows copy it. An order with no items only closes its
   * parameter row as empty.
   */
  private void validarPedidoEItensDoPedido(Pedido pedido, final PgFornIntegracao integracao, final EstPedEltrAtivaCpHistParam ativaCpHistParam) {
    final EstPedEltrForn estPedEltrForn = new EstPedEltrForn();
    if (!pedido.getItens().isEmpty()) {
      final EstPedEltrFornCtrEnv estPedEltrFornCtrEnv = new EstPedEltrFornCtrEnv();
      Collection<EstPedEltrFornIt> fornIts = new ArrayList<>();
      estPedEltrForn.setCdEmp(pedido.getCdEmp());
      estPedEltrForn.setCdPedSol(pedido.getCdPedSol());
      estPedEltrForn.setCdForn(pedido.getCdForn());
      // envPhlink is 1 only for the PHARMALINK layout and 0 for every other layout.
      estPedEltrForn.setEnvPhlink((integracao.getTpLayout().equals(ETipoLayout.PHARMALINK) ? 1 : 0));
      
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
      
      // Stores the new control code on the order. The file name and the pending-file link in
      // processarEnvio depend on it.
      pedido.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());
      
      Collection<PedidoItem> itens = pedido.getItens();
      for (PedidoItem item : itens) {
        final EstPedEltrFornIt it = new EstPedEltrFornIt();
        it.setCdEmp(pedido.getCdEmp());
        it.setCdForn(pedido.getCdForn());
        it.setCdPedSol(pedido.getCdPedSol());
        it.setCdProd(item.getCdProd());
        it.setOrdEnv(estPedEltrForn.getOrdEnv());
        it.setPercDesc(item.getPercDesc());
        // The quantity sent is the item's balance (qtSld). processa later caps the confirmed
        // quantity at this sent quantity.
        it.setQtItEnv(item.getQtSld());
        it.setQtEmb(item.getQtEmb());
        it.setCdOrdMcp(pedido.getCdOrdMcp());
        fornIts.add(it);
      }
      // All item rows are written in one batch call after the loop.
      estPedEltrFornItDao.insertAll(fornIts);

      final EstPedEltr estPedEltr = new EstPedEltr(pedido.getCdEmp(), pedido.getCdPedSol());
      estPedEltr.setStsPed(ETipoStsPedido.AGUARDANDO_RETORNO);
      estPedEltrDao.update(estPedEltr);
     
      // Linking cdCtrEnv to the parameter row is what lets finalizarHistorico find that row again
      // when the return arrives.
      updateAtivaCpHistParamSuccess(ativaCpHistParam, estPedEltrFornCtrEnv);
    }else{
      updateAtivaCpHistParamPedidoVazio(ativaCpHistParam);
      loggerEnvio.info(String.format("Não exite Item(ns) válido para o envio - fornecedor [filial = %s forneceor = %s]", pedido.getCdFilial(), pedido.getCdForn()));
    } 
  }

  /**
   * Closes a parameter row at send time. It sets return status 1, the PEDIDO_VAZIO status and the
   * database time as the return time, so no return is expected for that order.
   */
  private void updateAtivaCpHistParamPedidoVazio(EstPedEltrAtivaCpHistParam ativaCpHistParam) {
    ativaCpHistParam.setDtHrRet(utilDao.getDataBanco());
    ativaCpHistParam.setStRet(1);
    ativaCpHistParam.setStPedVazio(EStatusPedidoVazio.PEDIDO_VAZIO.getStatus());
    ativaCpHistParamDao.update(ativaCpHistParam);
    loggerEnvio.info(String.format("Historico parametro pedido [%s]", ativaCpHistParam));
  }

  /**
   * Stores only the control code on the parameter row. The return status stays open until
   * finalizarHistorico updates it.
   */
  private void updateAtivaCpHistParamSuccess(EstPedEltrAtivaCpHistParam ativaCpHistParam,
      final EstPedEltrFornCtrEnv estPedEltrFornCtrEnv) {
    ativaCpHistParam.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());
    ativaCpHistParamDao.updateCtrEnv(ativaCpHistParam);
    loggerEnvio.info(String.format("Historico parametro [%s]", ativaCpHistParam));
  }

  /**
   * Fills a parameter row from the shared history (keys and execution time) and from the order's
   * routing and request codes, with stEnv set to 1. Every order in one send therefore gets the
   * same dtHrEnv. The row id comes from getNextId just before the insert.
   */
  private void addAtivaCpHistParam(EstPedEltrAtivaCpHistParam ativaCpHistParam, EstPedEltrAtivaCpHist hist, Pedido pedido, PgForn pgForn) {
    final PgFornIntegracao integracao = pgForn.getIntegracao();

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
    final int cdItHistId = ativaCpHistParamDao.getNextId(ativaCpHistParam);
    ativaCpHistParam.setCdItHist(cdItHistId);
    ativaCpHistParamDao.insert(ativaCpHistParam);
  }

  /**
   * Runs in its own transaction with a 300-second timeout. Any exception from parsing, lookup or
   * storing rolls back the work for the whole file. A file with no orders raises an exception, so
   * it is rolled back too.
   */
  @Override
  @Transactional(value = "transactionManager", rollbackFor = Exception.class, timeout = 300, propagation = Propagation.REQUIRES_NEW)
  public void processarRetorno(PgForn pgForn, PgFornIntegracaoArqPendente arqPendente) throws Exception {
    IPedidoParse parse = factoryProcessa.getParse(pgForn.getIntegracao().getTpLayout());
      // Parses the stored return bytes with the parser for this supplier's layout.
      final Fornecedor fornecedorLido = parse.fromTextSemTratarExcecao(arqPendente.getFileArqRetorno(), pgForn.getIntegracao());
      Collection<Pedido> pedidos = fornecedorLido.getPedidos();
      loggerRetorno.info(String.format("Processando arquivo [%s] contendo [%d] pedidos", arqPendente.getNmArqRetorno(), pedidos.size()));
      if(!pedidos.isEmpty()){
        for (Pedido arquivoPedido : pedidos) {
          // The integration code and supplier code come from the supplier configuration, not from
          // the parsed file.
          arquivoPedido.setCdInt(pgForn.getIntegracao().getCdInt());
          arquivoPedido.setCdForn(pgForn.getIntegracao().getCdForn());
            if(pgForn.getIntegracao().getTpLayout() == ETipoLayout.PHARMALINK){
              // Applies only to PHARMALINK. The parameter defaults to 0, and a value of 1 copies
              // the order's cdCtrEnv, as text, into cdPedForn.
              final Integer utilizaCdCtrEnvNoXped = new Integer(utilDao.getParamEmpresaValue("LAYOUT_PHL_UTILIZA_CD_CTR_ENV_NO_XPED", 0).toString());
              if(utilizaCdCtrEnvNoXped.intValue() == 1){
                arquivoPedido.setCdPedForn(String.valueOf(arquivoPedido.getCdCtrEnv()));
              }
            }
          if(pgForn.getIntegracao().getTpLayout().equals(ETipoLayout.GESTAO)){
            // For GESTAO, the control code read from the file is replaced by the code linked to
            // this pending file. Every order in such a file therefore gets the same cdCtrEnv.
            arquivoPedido.setCdCtrEnv(buscarControleDeEnvioPeloControleInternoDoArquivo(arqPendente));
          }
          gerarArquivo(arquivoPedido);
        }
      } else{
        throw new Exception(String.format("Não foi encontrado pedidos no arquivo [%s], provavelmentes está vazio", arqPendente.getNmArqRetorno()));
      }
  }

  /**
   * Expects a link row to exist for the pending file's cdCtr, since the result is dereferenced at
   * once.
   */
  private int buscarControleDeEnvioPeloControleInternoDoArquivo(PgFornIntegracaoArqPendente arqPendente) {
    return estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.getByIdCdCtr(arqPendente.getCdCtr()).getCdCtrEnv();
  }

  /**
   * Saves the returned order as XML on the link row found by cdCtrEnv, under a new upper-case
   * UUID. An unknown control code raises IOException, which rolls back the whole return file.
   */
  private void gerarArquivo(Pedido pedido)throws Exception {
      loggerRetorno.info(String.format("Gerando arquivo XML para pedido [%s]", pedido));
  
      String uuid = UUID.randomUUID().toString().toUpperCase();
  
      EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente ctrEnvArqPendente = estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.getByIdCdCtrEnv(pedido.getCdCtrEnv());
      if(ctrEnvArqPendente == null){
          throw new IOException(String.format("Código de controle de envio [%s] encontrado no arquivo não é válido", pedido.getCdCtrEnv()));
      }
      ctrEnvArqPendente.setArqXmlPedido(uuid);
      ctrEnvArqPendente.setFileXmlPedido(FileUtil.loadArqRetornadoToXml(pedido).getBytes("UTF-8"));
      estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.update(ctrEnvArqPendente);
      loggerRetorno.info(String.format("Arquivo XML [%s] criado com sucesso", uuid));
  }

  /**
   * Returns null when FileUtil raises FileNotFoundException or IOException. Both are only logged,
   * at info level, so callers must check for null. Other exceptions propagate.
   */
  @Override
  public Pedido lerArquivo(byte [] arquivoProcessar, final String name){
      loggerArquivoRetornando.info(String.format("Lendo arquivo [%s]", name));
      Pedido pedido = null;
      try {
          pedido = FileUtil.loadFileToPedido(arquivoProcessar);
          loggerArquivoRetornando.info("Arquivo lido com sucesso");
      } catch (FileNotFoundException ex) {
          loggerArquivoRetornando.info(String.format("Arquivo [%s] não encontrado", name), ex);
      } catch (IOException ex) {
          loggerArquivoRetornando.info(String.format("Error ao ler arquivo [%s] XML",name), ex);
      }
      return pedido;
  }

  /**
   * Runs under this instance's lock. It turns one returned order into a purchase order, keyed by
   * the order's send control code. Every path that reaches a result records it through
   * finalizarHistorico, except the one where no send order is found, which only logs.
   */
  @Transactional(value = "transactionManager", rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  private synchronized void processa(Pedido p, MovimentoOperacao movOp) throws Exception {
      EstPedEltrForn epef = new EstPedEltrForn();
      
      loggerArquivoRetornando.info(String.format("Iniciando geração de pedido de compra para controle de envio [%s]", p.getCdCtrEnv()));
      EstPedEltrFornCtrEnv estPedEltrFornCtrEnv = new EstPedEltrFornCtrEnv(p.getCdCtrEnv());
      // The company code is fixed at 1 for this lookup, and is also written onto the order below.
      estPedEltrFornCtrEnv.setCdEmp(1);
      estPedEltrFornCtrEnv = estPedEltrFornCtrEnvDao.getById(estPedEltrFornCtrEnv);
      if (estPedEltrFornCtrEnv != null){
        final PgForn pgForn = pgFornDao.getByControleEnvio(estPedEltrFornCtrEnv.getCdEmp(), estPedEltrFornCtrEnv.getCdCtrEnv());
        if(pgForn != null){

            final boolean isCdBarra = pgForn.getIntegracao().getTpLayout().isCdBarra() || 
                    (pgForn.getIntegracao().getTpLayout() == ETipoLayout.GESTAO && pgForn.getIntegracao().getUtilizaCnpjEan() == 1)|| 
                    (pgForn.getIntegracao().getTpLayout() == ETipoLayout.GESTAO_V4 && pgForn.getIntegracao().getUtilizaCnpjEan() == 1);

            // The order's company, request, branch and supplier are overwritten with the values
            // from the control row, not taken from the file.
            p.setCdEmp(1);
            p.setCdPedSol(estPedEltrFornCtrEnv.getCdPedSol());
            p.setCdFilial(estPedEltrFornCtrEnv.getCdFilEntr());
            p.setCdForn(estPedEltrFornCtrEnv.getCdForn());

            EstPedEltrFornPedCp estPedEltrFornPedCp = new EstPedEltrFornPedCp();
            estPedEltrFornPedCp.setCdEmp(p.getCdEmp());
            estPedEltrFornPedCp.setCdFilEntr(p.getCdFilial());
            estPedEltrFornPedCp.setCdForn(p.getCdForn());
            estPedEltrFornPedCp.setCdPedSol(p.getCdPedSol());
            estPedEltrFornPedCp.setOrdEnv(estPedEltrFornCtrEnv.getOrdEnv());

            // If a purchase order is already linked to this send, the history is closed as a
            // success and nothing else is written. Reprocessing the same XML therefore does not
            // create a second purchase order.
            if (estPedEltrFornPedCpDao.existePedidoCompra(estPedEltrFornPedCp)) {
              finalizarHistorico(EStatusPedidoVazio.PEDIDO_SUCESSO, estPedEltrFornCtrEnv);

              loggerArquivoRetornando.info(String.format("Pedido já gravado [%s]", estPedEltrFornPedCp));
            } else {
              List<EstProdForn> produtosFornecedor = null;  
              EstProdForn epf = new EstProdForn();
              epf.setCdEmp(p.getCdEmp());
              epf.setCdForn(p.getCdForn());
              epf.setCdFilial(p.getCdFilial());
              epf.setCdPedSol(p.getCdPedSol());
              epf.setOrdEnv(estPedEltrFornCtrEnv.getOrdEnv());
              // The supplier's product list is loaded by barcode or by supplier product code,
              // using the same barcode rule as the send. Every match below searches this list.
              if(isCdBarra){
                  produtosFornecedor = (List<EstProdForn>) estProdFornDao.getGetAllProdEAN(epf);
              }else{
                  produtosFornecedor = (List<EstProdForn>) estProdFornDao.getGetAllProdForn(epf);
              }

              loggerArquivoRetornando.info(String.format("Qtde itens solicitados que houve retorno [%s]", p.getItens().size()));
              // Moves items with a confirmed quantity of zero or less to the shortage list. It
              // must run before the shortage block and before the check for confirmed items.
              ajustarDadosDeRetorno(p);
              if (p.getItensFalta() != null && !p.getItensFalta().isEmpty()) {
                loggerArquivoRetornando.info(String.format("Qtde itens não atendidos [%s]", p.getItensFalta().size()));
                final Collection<EstPedEltrFornIt> fornItsFaltas = new ArrayList<>();
                final EstPedEltrForn remove = new EstPedEltrForn(p.getCdEmp(), p.getCdPedSol(), p.getCdForn(), estPedEltrFornCtrEnv.getOrdEnv());
                for (PedidoItem i : p.getItensFalta()) {
                  // A shortage item without a return code is not recorded.
                  if(i.getCodigoRetorno() == null || i.getCodigoRetorno().isEmpty())
                     continue;
                  epf = new EstProdForn();
                  epf.setCdProdForn(i.getCdProdForn());
                  epf.setCdBarra(i.getCdBarra());
                  // The match goes through EstProdForn's equals, using a probe that carries only
                  // the supplier code and the barcode. indexOf then fetches the matching product.
                  if(produtosFornecedor.contains(epf)){
                    EstProdForn produtoEncontado = produtosFornecedor.get(produtosFornecedor.indexOf(epf));
                    EstPedEltrFornIt fornItFalta = new EstPedEltrFornIt();
                    fornItFalta.setCdEmp(p.getCdEmp());
                    fornItFalta.setCdForn(p.getCdForn());
                    fornItFalta.setCdProd(produtoEncontado.getCdProd());
                    fornItFalta.setCdPedSol(p.getCdPedSol());
                    fornItFalta.setCdMsgForn(i.getCodigoRetorno());

                    fornItFalta.setOrdEnv(estPedEltrFornCtrEnv.getOrdEnv());
                    // Duplicate shortage rows, as judged by EstPedEltrFornIt's equals, are added
                    // only once.
                    if (!fornItsFaltas.contains(fornItFalta)) {
                      fornItsFaltas.add(fornItFalta);
                    }
                  }
                }
                // The removal, keyed by company, request, supplier and send order, runs before the
                // shortage rows are inserted.
                estPedEltrFornDao.removeFaltaByEvento(remove);
                estPedEltrFornItDao.insertFaltaAll(fornItsFaltas);
              }

              if (!p.getItens().isEmpty()) {
                loggerArquivoRetornando.info(String.format("Qtde itens atendidos [%s]", p.getItens().size()));
                epef.setCdEmp(p.getCdEmp());
                epef.setCdForn(p.getCdForn());
                epef.setCdPedSol(p.getCdPedSol());
                epef.setOrdEnv(estPedEltrFornCtrEnv.getOrdEnv());

                EstPedEltr epe = new EstPedEltr();
                epe.setCdEmp(p.getCdEmp());
                epe.setCdPedSol(p.getCdPedSol());

                // stsForn is set to 1 on this send order only when existsOrdEnvioAtiva returns
                // false for the control code.
                if(!estPedEltrFornDao.existsOrdEnvioAtiva(p.getCdCtrEnv())){
                  epef.setStsForn(1);
                  estPedEltrFornDao.update(epef);
                }

                if(estPedEltrFornDao.existsOrdEnvio(epef)){
                  // From here on, epef holds the active send-order row loaded from the database.
                  // The purchase-order link uses its ordEnv.
                  epef = estPedEltrFornDao.getByOrdEnvioAtiva(epef);

                  epe = estPedEltrDao.getById(epe);

                  // When the request has no delivery date, one is computed from the database date
                  // after Util.zeraHorario. The date is pushed ahead by the supplier's lead time
                  // when that is positive. Otherwise it uses QTDE_DIAS_ENTREGA_PED_ELETRONICO,
                  // which defaults to 2. With a lead time of 0 and the parameter unset, day D
                  // becomes D+2. The value is set only on the loaded object.
                  if(epe.getDtEntr() == null){
                    Calendar c = Util.zeraHorario(utilDao.getDataBanco());
                    EstCompradorPgForn estCompradorPgForn = new EstCompradorPgForn();
                    estCompradorPgForn.setCdEmp(p.getCdEmp());
                    estCompradorPgForn.setCdForn(p.getCdForn());
                    estCompradorPgForn = estCompradorPgFornDao.getById(estCompradorPgForn);
                    if (estCompradorPgForn.getLeadTime() > 0){
                      c.add(Calendar.DAY_OF_YEAR, estCompradorPgForn.getLeadTime());
                      epe.setDtEntr(c.getTime());
                    }else{
                      int qtDias = utilDao.getParamEmpresaToInteger("QTDE_DIAS_ENTREGA_PED_ELETRONICO", 2);
                      c.add(Calendar.DAY_OF_YEAR, qtDias);
                      epe.setDtEntr(c.getTime());
                    }
                  }

                  // The emission, registration and default billing dates use the JVM clock passed
                  // through Util.zeraHorario. The history times use the database clock instead.
                  final Calendar instance = Util.zeraHorario(Calendar.getInstance());
                  final EstPedCp estPedCp = new EstPedCp();
                  estPedCp.setCdEmp(p.getCdEmp());
                  estPedCp.setCdFilial(p.getCdFilial());

                  // Only confirmed items that match a supplier product become purchase-order
                  // items. Unmatched items are logged and left out.
                  for (PedidoItem i : p.getItens()) {
                    epf = new EstProdForn();
                    epf.setCdProdForn(i.getCdProdForn());
                    epf.setCdBarra(i.getCdBarra());
                    if (produtosFornecedor.contains(epf)) {
                      final EstPedCpIt estPedCpIt = new EstPedCpIt();
                      final EstProdForn produtoEncontado = produtosFornecedor.get(produtosFornecedor.indexOf(epf));

                      // For PHARMALINK, the item price is taken from the product's purchase value
                      // instead of the file.
                      if(pgForn.getIntegracao().getTpLayout().getCode() == ETipoLayout.PHARMALINK.getCode()) {
                        i.setVlrProd(produtoEncontado.getVlrCompra());
                      }

                      estPedCpIt.setQtIt(i.getQtItAt());
                      // Caps the quantity at what was sent. For example, 12 confirmed against 10
                      // sent gives 10, and 8 confirmed gives 8.
                      if ((i.getQtItAt().compareTo(produtoEncontado.getQtItEnv()) > 0))
                        estPedCpIt.setQtIt(produtoEncontado.getQtItEnv());
                      estPedCpIt.setCdEmp(p.getCdEmp());
                      estPedCpIt.setCdFilial(p.getCdFilial());
                      estPedCpIt.setVlrIt(i.getVlrProd());
                      estPedCpIt.setPercDesc(i.getPercDesc());
                      // The discount is price × percent / 100, rounded HALF_EVEN to 2 places. For
                      // example, 25.00 at 10% gives 2.50. The line total is price × capped
                      // quantity and is not rounded here.
                      estPedCpIt.setVlrDesc(i.getVlrProd().multiply(i.getPercDesc().divide(new BigDecimal("100"))).setScale(2, RoundingMode.HALF_EVEN));
                      estPedCpIt.setVlrTotalProd(i.getVlrProd().multiply(estPedCpIt.getQtIt()));
                      estPedCpIt.setCdProd(produtoEncontado.getCdProd());
                      estPedCpIt.setPercIpi(produtoEncontado.getPercIpi());
                      // IPI is item price × IPI percent / 100. Dividing by 100 always terminates,
                      // so no scale or rounding is needed.
                      estPedCpIt.setVlrIpi(estPedCpIt.getVlrIt().multiply(estPedCpIt.getPercIpi()).divide(new BigDecimal(100)));
                      estPedCpIt.setQtEmb(produtoEncontado.getApresEmbCp());
                      estPedCpIt.setTributacao(new Tributacao(1));
                      estPedCpIt.setCdTrib("1");
                      estPedCpIt.setCdMsgForn(i.getCodigoRetorno());
                      estPedCp.add(estPedCpIt);
                      // The sequence is read after the add, so items are numbered from 1 in the
                      // order they match.
                      estPedCpIt.setSeqItem(estPedCp.getItens().size());
                    }else{
                      if(i.getCdBarra() != null && !i.getCdBarra().isEmpty())
                        loggerArquivoRetornando.info(String.format("Produto com código de barras [%s] não cadastrado", i.getCdBarra()));
                      else
                        loggerArquivoRetornando.info(String.format("Produto com código de fornecedor [%s] não cadastrado", i.getCdProdForn()));
                    }
                  }
                  // A header is written only if at least one item matched. Otherwise the history
                  // is closed as ITEM_NAO_SOLICITADO.
                  if (!estPedCp.getItens().isEmpty()) {
                    // The new order id is copied to every item before anything is inserted.
                    int pedId = estPedCpDao.getNextId(estPedCp);
                    Collection<EstPedCpIt> itensPedido = estPedCp.getItensPedido();
                    for (EstPedCpIt estPedCpIt : itensPedido) {
                      estPedCpIt.setCdPed(pedId);
                    }

                    estPedCp.setCdPed(pedId);
                    estPedCp.setCdPedForn(p.getCdPedForn());
                    estPedCp.setCdCondPgto(pgForn.getCdCondPgto());
                    estPedCp.setCdTipoFaturamento(0);
                    estPedCp.setCdEmp(p.getCdEmp());
                    estPedCp.setCdForn(p.getCdForn());
                    estPedCp.setDtEmi(instance.getTime());
                    // For PHARMALINK, the totals are summed from the item totals in updateValores.
                    // For other layouts, they come from the file. The order value is gross minus
                    // discount, rounded HALF_UP to 2 places; for example, 100.005 − 0.000 gives
                    // 100.01.
                    if(pgForn.getIntegracao().getTpLayout().getCode() == ETipoLayout.PHARMALINK.getCode()){
                      updateValores(estPedCp);
                    }else{
                      estPedCp.setVlrPed(p.getVlrBruto().subtract(p.getVlrDesconto()).setScale(2, RoundingMode.HALF_UP));
                      estPedCp.setVlrDesc(p.getVlrDesconto().setScale(2, RoundingMode.HALF_UP));
                      estPedCp.setVlrTotProd(p.getVlrBruto().setScale(2, RoundingMode.HALF_UP));
                    }
                    // The billing date defaults to today and is replaced by the file's date when
                    // the file carries one.
                    estPedCp.setDtCad(instance.getTime());
                    estPedCp.setDtFaturamento(instance.getTime());
                    if(p.getDataHora() != null)
                      estPedCp.setDtFaturamento(Util.zeraHorario(p.getDataHora()).getTime());
                    
                    // The request delivery date was set above whenever it was missing, so it is
                    // never null here.
                    Calendar dtPrevEntrega = Calendar.getInstance();
                    dtPrevEntrega.setTime(epe.getDtEntr());
                    dtPrevEntrega = Util.zeraHorario(dtPrevEntrega);

                    // When today is already past the request delivery date, the expected delivery
                    // is today plus the QTDE_DIAS_ENTREGA_PED_ELETRONICO days (default 2). For
                    // example, a date of yesterday gives today + 2. Otherwise the request date is
                    // kept.
                    if(instance.after(dtPrevEntrega)){
                      int qtd = utilDao.getParamEmpresaToInteger("QTDE_DIAS_ENTREGA_PED_ELETRONICO", 2);
                      Calendar diaEntrega = (Calendar) instance.clone();
                      diaEntrega.add(Calendar.DAY_OF_YEAR, qtd);
                      
                      estPedCp.setDtPrevEnt(diaEntrega.getTime());
                    }else{
                      estPedCp.setDtPrevEnt(epe.getDtEntr());
                    }

                    estPedCp.setCdNtMov(movOp.getCdMovOp());
                    estPedCp.setStsPed(0);
                    estPedCp.setCdUsu(epe.getCdUsu());
                    estPedCp.setVersaoAplicativo(Util.version());
                    // The header is inserted before the link row and before the items.
                    estPedCpDao.insert(estPedCp);

                    estPedEltrFornPedCp = new EstPedEltrFornPedCp();
                    estPedEltrFornPedCp.setCdEmp(p.getCdEmp());
                    estPedEltrFornPedCp.setCdFilEntr(p.getCdFilial());
                    estPedEltrFornPedCp.setCdForn(p.getCdForn());
                    estPedEltrFornPedCp.setCdPed(pedId);
                    estPedEltrFornPedCp.setCdPedSol(p.getCdPedSol());
                    estPedEltrFornPedCp.setOrdEnv(epef.getOrdEnv());
                    estPedEltrFornPedCpDao.insert(estPedEltrFornPedCp);
                    // A failure to record the unified demand is only printed to standard output.
                    // The purchase order still goes ahead.
                    try{
                      gravarDemandaUnificada(estPedEltrFornPedCp);
                    }catch(Exception err){
                      System.out.println(err.getMessage());    
                    }
                    
                    estPedCp.setMovimentoOperacao(movOp);
                    estPedCp.setEmitente(new Pessoa(estPedCp.getCdForn()));
                    estPedCp.setDestinatario(new Pessoa(estPedCp.getCdFilial()));
                    // The items are inserted last, after the header, the link row and these two
                    // utilDaoNFE calls.
                    utilDaoNFE.setDadosPessoas(estPedCp);
                    utilDaoNFE.validarOperacao(estPedCp, true, estPedCp.hashCode());
                    estPedCpItDao.insertAll(estPedCp.getItensPedido());

                    finalizarHistorico(EStatusPedidoVazio.PEDIDO_SUCESSO, estPedEltrFornCtrEnv);
                    loggerArquivoRetornando.info(String.format("Pedido gerado [%s]", estPedCp));
                  } else {
                      finalizarHistorico(EStatusPedidoVazio.ITEM_NAO_SOLICITADO, estPedEltrFornCtrEnv);
                      loggerArquivoRetornando.info(String.format("Iten(s) [%s] retornados mas nenhum foi encontrado vinculo com o fornecedor", p.getItens().size()));
                  }
                } else {
                  // When no send order exists, the outcome is only logged and the history
                  // parameter row stays open.
                  loggerArquivoRetornando.info(String.format("Não encontrou ordem de envio [%s]", epef));
                  if(estPedEltrDao.isDemandaCancelada(epe)){
                    loggerArquivoRetornando.info(String.format("Demanda cancelanda [%s]", epe));
                  }else{
                    loggerArquivoRetornando.info(String.format("Não foi possível verificar se demanda foi cancelada [%s]", epe));
                  }
                }
              } else { 
                // All returned items were shortages. The shortage rows are already written, and
                // the history is closed as PEDIDO_NAO_ATENDIDO.
                loggerArquivoRetornando.info(String.format("Pedido não gerado para o controle [%s] pois não teve itens confirmado", p.getCdCtrEnv()));
                finalizarHistorico(EStatusPedidoVazio.PEDIDO_NAO_ATENDIDO, estPedEltrFornCtrEnv);
              }
            }
        }else{
          finalizarHistorico(EStatusPedidoVazio.EVENTO_SEM_VINCULO, estPedEltrFornCtrEnv);
          loggerArquivoRetornando.info(String.format("Vinculo do evento com fornecedor não encontrado [%s]", p.getCdCtrEnv()));
        }
      }else{
        loggerArquivoRetornando.info(String.format("Evento não encontrado [%s]", p.getCdCtrEnv()));
        // The control object passed here carries only the code, because no control row was found.
        finalizarHistorico(EStatusPedidoVazio.EVENTO_NAO_ENCONTRADO, new EstPedEltrFornCtrEnv(p.getCdCtrEnv()));
      }
  }

  /**
   * Moves each item whose confirmed quantity is zero or negative from the item list into the
   * shortage list, in place. For example, quantities 5, 0 and −1 leave only the 5.
   */
  private void ajustarDadosDeRetorno(Pedido p) {
      final Iterator<PedidoItem> it = p.getItens().iterator();
      while (it.hasNext()) {
        final PedidoItem i = it.next();
        if (i.getQtItAt().compareTo(BigDecimal.ZERO) <= 0) {
          p.addItemFalta(i);
          it.remove();
        }
      }
  }

  /**
   * Finds the parameter row by company, request and control code, and raises RetornoException when
   * none exists. Otherwise it sets return status 1, the given status and the database time. It
   * then marks the link row SUCESSO only for PEDIDO_SUCESSO, and FALHA for every other status.
   */
  private void finalizarHistorico(final EStatusPedidoVazio pedidoVazio, final EstPedEltrFornCtrEnv estPedEltrFornCtrEnv)throws RetornoException {
      EstPedEltrAtivaCpHistParam ativaCpHistParam = new EstPedEltrAtivaCpHistParam();
      ativaCpHistParam.setCdEmp(estPedEltrFornCtrEnv.getCdEmp());
      ativaCpHistParam.setCdPedSol(estPedEltrFornCtrEnv.getCdPedSol());
      ativaCpHistParam.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());
      ativaCpHistParam = ativaCpHistParamDao.getById(ativaCpHistParam);
      if(ativaCpHistParam == null){
        loggerArquivoRetornando.info(String.format("Não encontrado historico para controle de envento [%s]", estPedEltrFornCtrEnv));
        throw new RetornoException(String.format("Não encontrado historico para controle de envento [%s]", estPedEltrFornCtrEnv));
      }else{
        ativaCpHistParam.setStRet(1);
        ativaCpHistParam.setStPedVazio(pedidoVazio.getStatus());
        ativaCpHistParam.setDtHrRet(utilDao.getDataBanco());
        ativaCpHistParamDao.update(ativaCpHistParam);
        final EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente ctrEnvArqPendente = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente();
        ctrEnvArqPendente.setCdCtrEnv(estPedEltrFornCtrEnv.getCdCtrEnv());
        ctrEnvArqPendente.setArqXmlProc(EStatusControleEnvio.SUCESSO);
        if(!pedidoVazio.equals(EStatusPedidoVazio.PEDIDO_SUCESSO)){
          ctrEnvArqPendente.setArqXmlProc(EStatusControleEnvio.FALHA);
        }
        estPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao.updateFinalizar(ctrEnvArqPendente);
      }
  }  

  /**
   * For each item, rounds the item total HALF_UP to 2 places, rounds both header totals, and adds
   * the item total to both. For example, items of 10.005 and 4.994 add 10.01 + 4.99 = 15.00 to
   * whatever totals the header already holds. No discount is subtracted.
   */
  private void updateValores(EstPedCp estPedCp){
      Collection<EstPedCpIt> itens = estPedCp.getItensPedido();
      for (EstPedCpIt estPedCpIt : itens) {

        estPedCpIt.setVlrTotalProd(estPedCpIt.getVlrTotalProd().setScale(2, RoundingMode.HALF_UP));
        estPedCp.setVlrTotProd(estPedCp.getVlrTotProd().setScale(2, RoundingMode.HALF_UP));
        estPedCp.setVlrPed(estPedCp.getVlrPed().setScale(2, RoundingMode.HALF_UP));

        estPedCp.setVlrTotProd(estPedCp.getVlrTotProd().add(estPedCpIt.getVlrTotalProd()));
        estPedCp.setVlrPed(estPedCp.getVlrPed().add(estPedCpIt.getVlrTotalProd()));
      }
  }

  /**
   * Items without a tax object are skipped entirely. For the others, the ICMS values are copied,
   * the item total is recomputed as quantity × price, and the header's products, discount, freight
   * and ICMS substitution totals are accumulated. The order value grows by total + freight + ICMS
   * withheld + ICMS substitution − discount.
   */
  private void updateValoresImposto(EstPedCp estPedCp){
      Collection<EstPedCpIt> itens = estPedCp.getItensPedido();
      for (EstPedCpIt estPedCpIt : itens) {
        if(estPedCpIt.getImpostoItem() != null){
          Imposto impostoItem = estPedCpIt.getImpostoItem();
          estPedCpIt.setVlrIcmsIt(impostoItem.getVlrIcms());
          estPedCpIt.setVlrIcmsRet(impostoItem.getVlrIcmsRetido());
          estPedCpIt.setVlrTotalProd(estPedCpIt.getQtIt().multiply(estPedCpIt.getVlrIt()));
          estPedCpIt.setVlrIcmsSubs(impostoItem.getVlrIcmsSubs());
          estPedCpIt.setCdTrib(String.valueOf(estPedCpIt.getTributacao().getCdTrib()));

          estPedCp.setVlrTotProd(estPedCp.getVlrTotProd().add(estPedCpIt.getVlrTotalProd()));
          estPedCp.setVlrDesc(estPedCp.getVlrDesc().add(estPedCpIt.getVlrDesc()));
          estPedCp.setVlrFrete(estPedCp.getVlrFrete().add(estPedCpIt.getVlrFreteIt()));
          estPedCp.setVlrIcmsSubs(estPedCp.getVlrIcmsSubs().add(estPedCpIt.getVlrIcmsSubs()));
          estPedCp.setVlrPed(estPedCp.getVlrPed().add(estPedCpIt.getVlrTotalProd()).add(estPedCpIt.getVlrFreteIt()).add(estPedCpIt.getVlrIcmsRet())
              .add(estPedCpIt.getVlrIcmsSubs()).subtract(estPedCpIt.getVlrDesc()));
        }
      }
  }

  /**
   * Drops items that fail validation. A default reason is set only when none was recorded, so an
   * earlier reason is kept. The kept items are numbered 1..n again.
   */
  private void doRemoverProdInvalido(Pedido p, boolean layoutUtilizaCodigoDeBarra) throws Exception {
      Collection<PedidoItem> itens = p.getItens();
      Iterator<PedidoItem> it = itens.iterator();
      int sequencia = 0;
      while (it.hasNext()) {
        final PedidoItem pedidoItem = it.next();
        // PedidoItem.isValido decides validity using the barcode flag from the caller.
        if (!pedidoItem.isValido(layoutUtilizaCodigoDeBarra)) {
            if(pedidoItem.getStPedVazioMotivo() == null || pedidoItem.getStPedVazioMotivo().isEmpty()){
                // The default reason lists the supplier product code, the EAN and the balance.
                pedidoItem.setStPedVazioMotivo("Verifique o código do produto no fornecedor: " + pedidoItem.getCdProdForn() + ", seu ean " + pedidoItem.getCdBarra() + " ou saldo " + pedidoItem.getQtSld());
            }
            it.remove();
        } else {
            pedidoItem.setSequencia(++sequencia);
        }
      }
  }  
  
    /**
     * isDemandaUnificada fills the object passed to it; its cdPed is read afterwards. When the
     * demand is unified, the record is inserted with Util.zeraHorario applied to the current JVM
     * time as its registration date.
     */
    private void gravarDemandaUnificada(EstPedEltrFornPedCp estPedEltrFornPedCp) throws RetornoException {
      loggerArquivoRetornando.info(String.format("Verificando se é demanda unificada [%s] para a filial [%s]", estPedEltrFornPedCp.getCdPed(), estPedEltrFornPedCp.getCdFilEntr()));
      final DemandaUnificada demandaUnificada = new DemandaUnificada();
      if(demandaUnificadaDao.isDemandaUnificada(estPedEltrFornPedCp, demandaUnificada)){
        loggerArquivoRetornando.info(String.format("Demanda [%s] é unificada", demandaUnificada.getCdPed()));
        final Calendar instance = Util.zeraHorario(Calendar.getInstance());
        demandaUnificada.setDtCad(instance.getTime());
        demandaUnificadaDao.insert(demandaUnificada);
      }else{
        loggerArquivoRetornando.info(String.format("Demanda [%s] não é unificada", demandaUnificada.getCdPed()));
      }
  }

  /**
   * Public transactional entry point for one returned order. It delegates to processa, which holds
   * this instance's lock while it runs.
   */
  @Override
  @Transactional(value = "transactionManager", rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
  public void processarArquivoXmlPedido(Pedido p, MovimentoOperacao movOp) throws Exception {
    processa(p, movOp);
  }
}
