/*
 * Imports a supplier's best purchase conditions as EstProdCondCpPgForn rows and records per-line
 * problems as observations on the import history. execute validates each line, resolves its
 * product, turns the cost into a unit cost and merges repeated products, then replaces the stored
 * conditions and saves the history. erro is the failure path that saves the history with status 2.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.MelhorCondicaoCompra;
import br.zenrotec.pedido.entidade.EstProdCondCpPgForn;
import br.zenrotec.pedido.entidade.HistoricoDeImportacaoMcc;
import br.zenrotec.pedido.entidade.ObservacaoLinhaImportacaoMcc;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.interfaces.ICallbackSimples;
import br.zenrotec.pedido.util.dependencias.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class CallbackMelhorCondicao implements ICallbackSimples<Collection<MelhorCondicaoCompra>, PgFornIntegracao> {

	@Autowired
	private EstProdCondCpPgFornDao estProdCondCpPgFornDao;
	
	@Autowired
	private UtilDao utilDao;
	
	/**
	 * REQUIRES_NEW gives the import its own transaction, and rollbackFor Exception makes any
	 * checked exception from the DAO calls undo the delete, the inserts and the history together.
	 */
	@Override
	@Transactional(value = "transactionManager", rollbackFor = { Exception.class }, propagation = Propagation.REQUIRES_NEW)
	public void execute(Collection<MelhorCondicaoCompra> entidade, PgFornIntegracao pgFornIntegracao, HistoricoDeImportacaoMcc historico) throws Exception {
		Collection<EstProdCondCpPgForn> epccpfs = new ArrayList<>();
		Date inicioImportacao = new Date();
		for(MelhorCondicaoCompra m: entidade) {
			// Set before validation, so the history points at the current line if a later step
			// throws.
			historico.setUltimaLinhaProcessada(m.getLinha());
			int ini = Integer.parseInt(Utils.df_YYYYMMDD.format(m.getInicio()));
			int vl = Integer.parseInt(Utils.df_YYYYMMDD.format(m.getValidade()));
			int dh = Integer.parseInt(Utils.df_YYYYMMDD.format(utilDao.getDataBanco()));
			// A line is kept only when its validity is not earlier than the database date or its
			// own start date, each compared as the integer produced by Utils.df_YYYYMMDD.
			if(vl >= dh && vl >= ini) {
				EstProdCondCpPgForn epccpf = new EstProdCondCpPgForn();
				epccpf.setCdForn(pgFornIntegracao.getCdForn());
				epccpf.setDtIniVld(m.getInicio());
				epccpf.setDtFimVld(m.getValidade());
				epccpf.setPercDesc(m.getDesconto());
				epccpf.setVlrCusto(m.getValor());
				epccpf.setCdProd(utilDao.getCdProdByEan(m.getCodigo()));
				// A zero code from the EAN lookup means not found, so the supplier's own code
				// dictionary is tried next.
				if(epccpf.getCdProd() == 0) {
					epccpf.setCdProd(utilDao.getCdProdByFornecedor(pgFornIntegracao.getCdForn(), m.getCodigo()));
				}
				if(epccpf.getCdProd() > 0) {
					int qtdeEmbalatem = utilDao.getQtdeEmbalatem(epccpf.getCdForn(), epccpf.getCdProd());
					// Turns the cost into a unit cost at four decimals with half-even rounding: a
					// value of 10 with a quantity of 3 becomes 3.3333. A quantity of 0 makes
					// divide throw ArithmeticException, which rolls the import back.
					epccpf.setVlrCusto(epccpf.getVlrCusto().divide(new BigDecimal(qtdeEmbalatem),4, RoundingMode.HALF_EVEN));
					// Matching uses EstProdCondCpPgForn.equals. A later matching line overwrites
					// cost, discount and dates, so the last line wins. The List casts hold because
					// epccpfs is an ArrayList.
					if(epccpfs.contains(epccpf)) {
						EstProdCondCpPgForn existente = ((List<EstProdCondCpPgForn>) epccpfs).get(((List<EstProdCondCpPgForn>) epccpfs).indexOf(epccpf));
						existente.setVlrCusto(epccpf.getVlrCusto());
						existente.setPercDesc(epccpf.getPercDesc());
						existente.setDtIniVld(epccpf.getDtIniVld());
						existente.setDtFimVld(epccpf.getDtFimVld());
					} else {
						epccpfs.add(epccpf);
					}
				} else {
					ObservacaoLinhaImportacaoMcc observacao = new ObservacaoLinhaImportacaoMcc(historico.getCdEmp(), historico.getCdForn(), historico.getDtProc());
					observacao.setLinha(m.getLinha());
					observacao.setObservacao("Produto não identificado pelo ean ou dicionário");
					historico.getObservacoes().add(observacao);
				}
			} else {
				ObservacaoLinhaImportacaoMcc observacao = new ObservacaoLinhaImportacaoMcc(historico.getCdEmp(), historico.getCdForn(), historico.getDtProc());
				observacao.setLinha(m.getLinha());
				observacao.setObservacao("Intervalo de data de vigência inválido");
				historico.getObservacoes().add(observacao);
			}
		}
		Date fimImportacao = new Date();
		// When this returns true, nothing is written and no error is raised, and the observations
		// gathered above are not saved.
		if(!estProdCondCpPgFornDao.arquivoJaFoiImportadoHojeParaOFornecedor(pgFornIntegracao.getCdForn())) {
			historico.setDtImpInicio(inicioImportacao);
			historico.setDtImpFim(fimImportacao);
			if(!epccpfs.isEmpty()) {
				// Delete runs once, bound from the first collected row, before the new rows are
				// inserted.
				estProdCondCpPgFornDao.delete(epccpfs.iterator().next());
				estProdCondCpPgFornDao.insertAll(epccpfs);
				estProdCondCpPgFornDao.gravarHistoricoDeImportacao(historico);
				if(!historico.getObservacoes().isEmpty()) {
					estProdCondCpPgFornDao.gravarObservacoesDaImportacao(historico.getObservacoes());
				}
			} else {
				throw new Exception("Arquivo importado está vázio ou nenhuma linha foi válida");
			}
		}
	}

	@Override
	public void process(Collection<MelhorCondicaoCompra> entidade) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void erro(PgFornIntegracao entidade, HistoricoDeImportacaoMcc historico) throws Exception {
		// Marks the history with status 2 before saving it and any observations.
		historico.setStsProc(2);
		estProdCondCpPgFornDao.gravarHistoricoDeImportacao(historico);
		if(!historico.getObservacoes().isEmpty()) {
			estProdCondCpPgFornDao.gravarObservacoesDaImportacao(historico.getObservacoes());
		}
	}
}
