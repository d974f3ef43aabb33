/*
 * Reads and fills data for tax invoices and orders through one injected
 * NamedParameterJdbcTemplate, with the company code fixed at 1 in the SQL. Simple lookups (branch,
 * product, supplier, company settings) mostly swallow DataAccessException and return a default.
 * setTributacaoItens picks a tax source for each item: the UFD_EST_PROD_TRIB function, the
 * supplier table, the interstate DARE table, the state table or the interstate table.
 * getTributacaoCompl runs the matching query and getTributacao loads the EST_TRIB row for the code
 * found. setDadosPessoas fills the invoice parties in place, and its UF and TP_SUBS_TRIB values
 * are what the tax selection reads. validarOperacao and getCFOP then build each item's CFOP from
 * those tax codes, so items must already carry their Tributacao.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.dependencias.DadoParaCFOP;
import br.zenrotec.pedido.entidade.dependencias.ECatalogoError;
import br.zenrotec.pedido.entidade.dependencias.EOrigemTributacao;
import br.zenrotec.pedido.entidade.dependencias.ERegimeTributarioCST;
import br.zenrotec.pedido.entidade.dependencias.ERegimeTributarioFilial;
import br.zenrotec.pedido.entidade.dependencias.ETipoClassificaoOrigemDestino;
import br.zenrotec.pedido.entidade.dependencias.ETipoPessoa;
import br.zenrotec.pedido.entidade.dependencias.ETipoPrecoBaseIcmsSubstituicao;
import br.zenrotec.pedido.entidade.dependencias.ETipoTributacao;
import br.zenrotec.pedido.entidade.dependencias.Erro;
import br.zenrotec.pedido.entidade.dependencias.INotaTributacao;
import br.zenrotec.pedido.entidade.dependencias.Item;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.dependencias.ParametroImposto;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;
import br.zenrotec.pedido.entidade.dependencias.RegistryErro;
import br.zenrotec.pedido.entidade.dependencias.TipoTributacaoConsulta;
import br.zenrotec.pedido.entidade.dependencias.TribCFOP;
import br.zenrotec.pedido.entidade.dependencias.Tributacao;
import br.zenrotec.pedido.entidade.dependencias.TributacaoMessage;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;
import br.zenrotec.pedido.util.dependencias.Utils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Holds no state besides the template; every method builds its SQL and a fresh mapper per call, so
 * calls do not affect each other.
 */
public class UtilDao {

	/**
	 * Injected by Spring. Queries with "?" go through getJdbcOperations(); queries with ":name"
	 * placeholders use the template with a parameter map.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * MIN keeps the result to one row even when several branches share a CNPJ; the lowest branch
	 * code wins. CD_EMP is fixed at 1. A CNPJ of no branch raises EmptyResultDataAccessException.
	 */
	public int getCdFilialByCnpj(String cnpj) {
		// String.format puts the fixed company code 1 into %d, while cnpj is bound as the "?"
		// parameter and compared with CGC after DBO.F_LIMPA_NUMEROS, so the caller must pass it in
		// the form that function yields.
		Integer cdFilial = namedParameterJdbcTemplate
				.getJdbcOperations()
				.queryForObject(
						String.format(
								"SELECT MIN(CD_FILIAL) FROM PRC_FILIAL WHERE CD_EMP = %d AND  DBO.F_LIMPA_NUMEROS(CGC) = ?",
								1), Integer.class, cnpj);
		// An aggregate over no matching rows still returns one row holding NULL, so queryForObject
		// gives null here instead of throwing; this line turns that into the same exception a
		// missing row would raise.
		if (cdFilial == null) {
			throw new EmptyResultDataAccessException(1);
		}
		return cdFilial;
	}

	/**
	 * No WHERE clause, so PRC_EMP must hold exactly one row; zero or several rows raise a
	 * DataAccessException, which is swallowed and leaves the empty-string default.
	 */
	public String getEmpresa() {
		String nomeFantasia = "";
		try {
			nomeFantasia = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForObject(
							String.format("SELECT NM_FANT FROM PRC_EMP"),
							String.class);
		} catch (DataAccessException e) {
		}
		return nomeFantasia;
	}

	/**
	 * Same single-row rule as getEmpresa: any data-access failure, including zero or several
	 * PRC_EMP rows, returns "".
	 */
	public String getCNPJEmpresa() {
		String cnpj = "";
		try {
			cnpj = namedParameterJdbcTemplate.getJdbcOperations()
					.queryForObject(
							String.format("SELECT CGC_EMP FROM PRC_EMP"),
							String.class);
		} catch (DataAccessException e) {

		}
		return cnpj;
	}

	/**
	 * Finds the branch mapped to a supplier's own branch code, matching CD_FIL_FORN either as text
	 * or as a number. Nothing is caught, so no match raises EmptyResultDataAccessException and
	 * several matches raise IncorrectResultSizeDataAccessException.
	 */
	public int getCdFilialByCdFilialNoForn(int cdForn, String cdFilForn) {

		String sql = "SELECT CD_FILIAL FROM PG_FORN_CD_FIL_FORN WHERE CD_EMP = %d AND CD_FORN = %d AND ( CD_FIL_FORN = ? OR CD_FIL_FORN = %d)";
		// Stays 0 for a non-numeric code, so the numeric alternative in the SQL then compares
		// CD_FIL_FORN with 0.
		long cdFilFornLong = 0;

		String cdFilFornString = cdFilForn;
		// For input "123", cdFilFornLong becomes 123 and the text bound to "?" becomes
		// Util.padLeft(123, 6). A numeric string too long for a long makes parseLong throw
		// NumberFormatException.
		if (Util.isNumeric(cdFilForn)) {
			 cdFilFornLong = Long.parseLong(cdFilForn);
			 cdFilFornString = Util.padLeft(cdFilFornLong, 6);
		}

		// The three %d slots take, in order, company 1, cdForn and the parsed number; the text
		// form goes in as the bound "?" parameter.
		Integer cdFilial = namedParameterJdbcTemplate.getJdbcOperations()
				.queryForObject(
						String.format(sql, 1,
								cdForn, cdFilFornLong), Integer.class, cdFilFornString);
		return cdFilial;
	}

	/**
	 * Returns 0 when the barcode has no row, matches several rows, or the query fails.
	 */
	public int getCdProdByEan(String ean) {
		Integer cdProd = 0;
		try {
			cdProd = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForObject(
							"SELECT CD_PROD FROM EST_PROD_CD_BARRA WHERE CD_EMP = 1 AND CD_BARRA = ?",
							Integer.class, ean);
		} catch (DataAccessException e) {
		}
		return cdProd;
	}

	/**
	 * The supplier's package (EST_PROD_FORN) comes first in the UNION ALL and wins over the
	 * product's own (EST_PROD). No row, or any data-access error, returns the default 1.
	 */
	public int getQtdeEmbalatem(int cdForn, int cdProd) {
		// Stays 1 unless the query returns at least one row.
		Integer qtde = 1;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT APRES_QT_CP * APRES_EMB_CP ");
			sql.append("FROM   EST_PROD_FORN ");
			sql.append("WHERE  CD_EMP = 1 ");
			sql.append("       AND CD_FORN = %d ");
			sql.append("       AND CD_PROD = %d ");
			sql.append("UNION ALL ");
			sql.append("SELECT APRES_QT_CP * APRES_EMB_CP ");
			sql.append("FROM   EST_PROD ");
			sql.append("WHERE  CD_EMP = 1 ");
			sql.append("       AND CD_PROD = %d ");

			List<Integer> qtdes = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForList(
							String.format(sql.toString(), cdForn, cdProd,
									cdProd), Integer.class);
			if (!qtdes.isEmpty()) {
				qtde = qtdes.get(0);
			}
		} catch (DataAccessException e) {
		}
		return qtde;
	}

	/**
	 * codigo is the supplier's own product code, bound as "?". No row, several rows or any
	 * data-access error return 0.
	 */
	public int getCdProdByFornecedor(int cdForn, String codigo) {
		Integer cdProd = 0;
		try {
			cdProd = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForObject(
							String.format(
									"SELECT CD_PROD FROM EST_PROD_FORN WHERE CD_EMP = 1 AND CD_FORN = %d AND CD_PROD_FORN = ?",
									cdForn), Integer.class, codigo);
		} catch (DataAccessException e) {
		}
		return cdProd;
	}

	/**
	 * Uses the database server's clock and falls back to the JVM's current time only if the query
	 * fails.
	 */
	public Date getDataBanco() {
		Date dataBanco = Calendar.getInstance().getTime();
		try {
			dataBanco = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForObject(
							String.format("SELECT GETDATE()"), Date.class);
		} catch (DataAccessException e) {
		}
		return dataBanco;
	}

	/**
	 * Purchase value for one product in one branch; no row or any data-access error returns
	 * BigDecimal.ZERO.
	 */
	public BigDecimal getVlrCompraByCdProd(int cdFilial, int cdProd) {
		BigDecimal vlrCompra = BigDecimal.ZERO;
		try {
			vlrCompra = namedParameterJdbcTemplate
					.getJdbcOperations()
					.queryForObject(
							String.format(
									"SELECT VLR_COMPRA FROM EST_PROD_CPL WHERE CD_EMP = %d AND CD_FILIAL = %d AND CD_PROD = %d",
									1, cdFilial, cdProd),
							BigDecimal.class);
		} catch (DataAccessException e) {
		}
		return vlrCompra;
	}

	/**
	 * Supplier name by code, or "" when there is no row or the query fails.
	 */
	public String getRzFornById(int cdForn) {
		String rzForn = "";
		try {
			rzForn = namedParameterJdbcTemplate.getJdbcOperations()
					.queryForObject(
							String.format(
									"SELECT RZ_FORN FROM PG_FORN WHERE CD_EMP = %d AND CD_FORN = %d ",
									1, cdForn),
							String.class);
		} catch (DataAccessException e) {
		}
		return rzForn;
	}

	/**
	 * Reads one PRC_EMP_CONFIG value for the key. The result is the stored String, or defaultValue
	 * unchanged when there is no row, the column is NULL or the query fails, so its runtime type
	 * depends on which path was taken.
	 */
	public Object getParamEmpresaValue(String chave, Object defaultValue) {
		String valor = null;

		try {
			valor = namedParameterJdbcTemplate.getJdbcOperations()
					.queryForObject(
							String.format(
									"SELECT VALOR FROM PRC_EMP_CONFIG WHERE CD_EMP = %d AND CD_CHAVE = ? ",
									1),
							String.class, chave);
		} catch (DataAccessException e) {
		}
		// A stored NULL and a missing row both fall through to defaultValue.
		return (valor != null) ? valor : defaultValue;
	}

	/**
	 * Converts through text: stored "15" gives 15, and with no row and default 3 it gives 3. A
	 * non-numeric stored value, or a null default with no row (text "null"), throws
	 * NumberFormatException.
	 */
	public Integer getParamEmpresaToInteger(String chave, Integer defaultValue) {
		return Integer.parseInt(String
				.valueOf(getParamEmpresaValue(chave, defaultValue)));
	}

	/**
	 * Same text route as the Integer variant: "12.5" parses to 12.5, while text BigDecimal cannot
	 * read, such as "12,5" or "null", throws NumberFormatException.
	 */
	public BigDecimal getParamEmpresaToBigDecimal(String chave,
			BigDecimal defaultValue) {
		return new BigDecimal(String
				.valueOf(getParamEmpresaValue(chave, defaultValue)));
	}

	/**
	 * A null default with no stored value comes back as the four-letter text "null", not as null.
	 */
	public String getParamEmpresaToString(String chave, String defaultValue) {
		return String.valueOf(getParamEmpresaValue(chave, defaultValue));
	}

	/**
	 * Boolean.valueOf(String) is true only for "true" in any case, so stored values like "1" or
	 * "S" read as false.
	 */
	public Boolean getParamEmpresaToBoolean(String chave, Boolean defaultValue) {
		return Boolean.valueOf(String.valueOf(getParamEmpresaValue(chave,
				defaultValue)));
	}

	/**
	 * Sets a Tributacao on every item of the note. The party whose UF and code drive the lookups
	 * is the emitter, or the recipient when TpMovOpTransa is 1. Items keep whatever an earlier
	 * step set unless a later step's check lets it be replaced.
	 */
	public void setTributacaoItens(INotaTributacao nf, boolean tribForn, boolean flagConsTribGrupo, boolean gerarDare)
			throws RetornoException {
		Collection<Item> itens = nf.getItens();
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		Pessoa pessoaTributo = nf.getEmitente();
		Pessoa emitente = nf.getEmitente();
		Pessoa destinatario = nf.getDestinatario();
		if (mo.getTpMovOpTransa() == 1) {
			pessoaTributo = nf.getDestinatario();
		}
		// With the function mode on, every item takes the UFD_EST_PROD_TRIB result, even null, and
		// no other source is tried.
		if (flagConsTribGrupo) {
			for (Item nfi : itens) {
				nfi.setTributacao(getTributacaoFuncao(nf.getCdEmp(), nf.getCdFilial(), nfi.getCdProd(), mo,
						pessoaTributo.getUf(), pessoaTributo.getCodigo(), gerarDare));
			}
		} else {
			// Supplier-table pass first; the recursive call with tribForn false then runs the
			// remaining passes. Items the supplier table resolved are marked TribForn and are
			// skipped by those passes.
			if (tribForn) {
				for (Item nfi : itens) {
					nfi.setTributacao(getTributacaoFornecedor(nf.getCdEmp(), nf.getCdFilial(), nfi.getCdProd(),
							mo, pessoaTributo.getUf(), pessoaTributo.getCodigo(), flagConsTribGrupo, gerarDare));
				}
				setTributacaoItens(nf, false, flagConsTribGrupo, gerarDare);
			} else {

				// DARE lookup only for TpMovOpTransa 0 with DestOrig 1, the case setDadosPessoas
				// fills from the supplier query; pessoaTributo here is the emitter, and its
				// substitution type must be neither 0 nor 2.
				if (mo.getTpMovOpTransa() == 0
						&& mo.getDestOrig() == 1) {
					if (0 != pessoaTributo.getTpSubsTrib()
							&& 2 != pessoaTributo.getTpSubsTrib()) {
						for (Item nfi : itens) {
							// Leaves supplier-sourced taxes alone; any other item, even one that
							// already has a tax, is replaced by the DARE result or by null.
							if (nfi.getTributacao() == null || !nfi.getTributacao().isTribForn()) {
								nfi.setTributacao(getTributacaoInterestadualDare(nf.getCdEmp(), nf.getCdFilial(),
										nfi.getCdProd(), mo, pessoaTributo.getUf(), pessoaTributo.getCodigo(),
										flagConsTribGrupo, gerarDare));
							}
						}
					}

				}

				for (Item nfi : itens) {

					// Replaces the tax only for items not supplier-sourced that have no tax, or
					// whose ParamImposto is missing or has CdTrib 0. A DARE result with a non-zero
					// CdTrib therefore survives this pass.
					if ((nfi.getTributacao() == null || !nfi.getTributacao().isTribForn())
							&& (nfi.getTributacao() == null || (nfi.getTributacao().getParamImposto() == null
									|| nfi.getTributacao().getParamImposto().getCdTrib() == 0))) {

						// Same UF for emitter and recipient, compared ignoring case, selects the
						// state table; otherwise the interstate table keyed by pessoaTributo's UF.
						if (emitente.getUf().equalsIgnoreCase(destinatario.getUf())) {
							nfi.setTributacao(
									getTributacaoEstadual(nf.getCdEmp(), nf.getCdFilial(), nfi.getCdProd(), mo,
											pessoaTributo.getUf(), pessoaTributo.getCodigo(), flagConsTribGrupo, gerarDare));

						} else {
							nfi.setTributacao(getTributacaoInterestadual(nf.getCdEmp(), nf.getCdFilial(), nfi.getCdProd(),
									mo, pessoaTributo.getUf(), pessoaTributo.getCodigo(), flagConsTribGrupo, gerarDare));
							// The interstate message is looked up only when a tax was found, and
							// getObsTributacao can still hand back null when EST_TRIB_OBS_INTER
							// has no row.
							if (nfi.getTributacao() != null) {
								nfi.getTributacao()
										.setMessagemInterEstadual(getObsTributacao(nfi.getTributacao().getCdTrib(),
												pessoaTributo.getUf()));
							}
						}
					}
				}
			}
		}
	}

	// popula as tributações dos itens quando a tributacao estiver por função.
	private Tributacao getTributacaoFuncao(int cdEmp, int cdFilial, int cdProduto, MovimentoOperacao mo,
			String ufOrigem, int  codigoDestOrigem, boolean gerarDare) throws RetornoException {
		Tributacao tributacao = null;
		ParametroImposto tc = getTributacaoCompl(null, cdEmp, cdFilial, cdProduto, mo, ufOrigem, codigoDestOrigem, true, gerarDare);
		if (tc != null) {
			tributacao = getTribucaoByTributacaoCompl(tc);
			tributacao.setTribForn(true);
		}
		return tributacao;
	}

	/**
	 * setTributacaoItens calls this only where flagConsTribGrupo is false, so the supplier query
	 * runs, with codigoDestOrigem bound as :cdForn.
	 */
	private Tributacao getTributacaoFornecedor(int cdEmp, int cdFilial, int cdProduto, MovimentoOperacao mo,
			String ufOrigem, int codigoDestOrigem, boolean flagConsTribGrupo, boolean gerarDare) throws RetornoException {
		Tributacao tributacao = null;
		ParametroImposto tc = getTributacaoCompl(EOrigemTributacao.FORNECEDOR_TRIB, cdEmp, cdFilial, cdProduto, mo,
				ufOrigem, codigoDestOrigem, flagConsTribGrupo, gerarDare);
		if (tc != null) {
			tributacao = getTribucaoByTributacaoCompl(tc);
			tributacao.setTribForn(true);
		}
		return tributacao;
	}

	/**
	 * State-table result, not flagged TribForn, so later passes may still replace it under the
	 * checks in setTributacaoItens.
	 */
	private Tributacao getTributacaoEstadual(int cdEmp, int cdFilial, int cdProduto, MovimentoOperacao mo,
			String ufOrigem, int codigoDestOrigem, boolean flagConsTribGrupo, boolean gerarDare) throws RetornoException {
		Tributacao tributacao = null;
		ParametroImposto tc = getTributacaoCompl(EOrigemTributacao.ESTADUAL, cdEmp, cdFilial, cdProduto, mo, ufOrigem,
				codigoDestOrigem, flagConsTribGrupo, gerarDare);
		if (tc != null) {
			tributacao = getTribucaoByTributacaoCompl(tc);
		}
		return tributacao;
	}

	/**
	 * Interstate-table result keyed by UF, not flagged TribForn; setTributacaoItens attaches the
	 * UF message afterwards.
	 */
	private Tributacao getTributacaoInterestadual(int cdEmp, int cdFilial, int cdProduto, MovimentoOperacao mo,
			String ufOrigem, int codigoDestOrigem, boolean flagConsTribGrupo, boolean gerarDare) throws RetornoException {
		Tributacao tributacao = null;
		ParametroImposto tc = getTributacaoCompl(EOrigemTributacao.INTERESTADUAL, cdEmp, cdFilial, cdProduto, mo, ufOrigem,
				codigoDestOrigem, flagConsTribGrupo, gerarDare);
		if (tc != null) {
			tributacao = getTribucaoByTributacaoCompl(tc);
		}

		return tributacao;
	}

	/**
	 * Same shape as the other lookups but reads the DARE table, the only source that returns a
	 * real TP_GERACAO_DARE.
	 */
	private Tributacao getTributacaoInterestadualDare(int cdEmp, int cdFilial, int cdProduto, MovimentoOperacao mo,
			String ufOrigem, int codigoDestOrigem, boolean flagConsTribGrupo, boolean gerarDare) throws RetornoException {
		Tributacao tributacao = null;
		ParametroImposto tc = getTributacaoCompl(EOrigemTributacao.INTERESTADUAL_DAR, cdEmp, cdFilial, cdProduto, mo,
				ufOrigem, codigoDestOrigem, flagConsTribGrupo, gerarDare);
		if (tc != null) {
			tributacao = getTribucaoByTributacaoCompl(tc);
		}
		return tributacao;
	}

	/**
	 * The table name comes from the origin enum and is appended directly. The constant '' UF and 0
	 * TP_GERACAO_DARE columns give the same column set as the other source queries, because
	 * MapperParametroImposto reads both names from every result.
	 */
	private StringBuilder getSqlEstadual(EOrigemTributacao ot) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CD_EMP, ");
		sql.append("       CD_FILIAL, ");
		sql.append("       CD_PROD, ");
		sql.append("       CD_TRIB, ");
		sql.append("       TP_MOV, ");
		sql.append("       TP_TRANSA, ");
		sql.append("       PERC_RED, ");
		sql.append("       TP_SUBS, ");
		sql.append("       VLR_PAUTA_IVA, ");
		sql.append("       PERC_ICMS, ");
		sql.append("       TP_RED_BASE_IMP, ");
		sql.append("       PERC_ICMS_EST, ");
		sql.append("       PERC_RED_SUBS_TRIB, ");
		sql.append("       PERC_RED_ESTORNO, ");
		sql.append("       PERC_REPASSE, ");
		sql.append("       '' AS UF, ");
		sql.append("       0 AS TP_GERACAO_DARE ");
		sql.append("FROM ").append(ot.getTabela()).append(" ");
		sql.append("WHERE  CD_EMP = :cdEmp ");
		sql.append("       AND CD_PROD = :cdProduto ");
		sql.append("       AND TP_MOV = :tpMov ");
		sql.append("       AND TP_TRANSA = :tpMovOpTransa ");
		sql.append("       AND CD_FILIAL = :cdFilial ");
		return sql;
	}

	/**
	 * Adds the UF filter and returns the real UF column; TP_GERACAO_DARE stays a constant 0, since
	 * only the DARE table supplies it.
	 */
	private StringBuilder getSqlInterestadual(EOrigemTributacao ot) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CD_EMP, ");
		sql.append("       CD_FILIAL, ");
		sql.append("       CD_PROD, ");
		sql.append("       CD_TRIB, ");
		sql.append("       TP_MOV, ");
		sql.append("       TP_TRANSA, ");
		sql.append("       PERC_RED, ");
		sql.append("       TP_SUBS, ");
		sql.append("       UF, ");
		sql.append("       VLR_PAUTA_IVA, ");
		sql.append("       PERC_ICMS, ");
		sql.append("       TP_RED_BASE_IMP, ");
		sql.append("       PERC_ICMS_EST, ");
		sql.append("       PERC_RED_SUBS_TRIB, ");
		sql.append("       PERC_RED_ESTORNO, ");
		sql.append("       PERC_REPASSE, ");
		sql.append("       0 AS TP_GERACAO_DARE ");
		sql.append("FROM ").append(ot.getTabela()).append(" ");
		sql.append("WHERE  CD_EMP = :cdEmp ");
		sql.append("       AND CD_PROD = :cdProduto ");
		sql.append("       AND TP_MOV = :tpMov ");
		sql.append("       AND TP_TRANSA = :tpMovOpTransa ");
		sql.append("       AND CD_FILIAL = :cdFilial ");
		sql.append("       AND UF = :uf ");
		return sql;
	}

	/**
	 * Same filters as the interstate query, but it reads TP_GERACAO_DARE from the table.
	 */
	private StringBuilder getSqlInterestadualDare(EOrigemTributacao ot) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CD_EMP, ");
		sql.append("       CD_FILIAL, ");
		sql.append("       CD_PROD, ");
		sql.append("       CD_TRIB, ");
		sql.append("       TP_MOV, ");
		sql.append("       TP_TRANSA, ");
		sql.append("       PERC_RED, ");
		sql.append("       UF, ");
		sql.append("       TP_SUBS, ");
		sql.append("       VLR_PAUTA_IVA, ");
		sql.append("       PERC_ICMS, ");
		sql.append("       TP_RED_BASE_IMP, ");
		sql.append("       PERC_ICMS_EST, ");
		sql.append("       PERC_RED_SUBS_TRIB, ");
		// ISNULL maps a NULL column to 0, so getInt in the mapper never meets NULL here.
		sql.append("       ISNULL(TP_GERACAO_DARE,0) AS TP_GERACAO_DARE, ");
		sql.append("       PERC_RED_ESTORNO, ");
		sql.append("       PERC_REPASSE ");
		sql.append("FROM ").append(ot.getTabela()).append(" ");
		sql.append("WHERE  CD_EMP = :cdEmp ");
		sql.append("       AND CD_PROD = :cdProduto ");
		sql.append("       AND TP_MOV = :tpMov ");
		sql.append("       AND TP_TRANSA = :tpMovOpTransa ");
		sql.append("       AND CD_FILIAL = :cdFilial ");
		sql.append("       AND UF = :uf ");
		return sql;
	}

	/**
	 * Keyed by CD_FORN instead of CD_FILIAL; the result carries no branch, and getTributacaoCompl
	 * stamps the requested branch onto the row afterwards.
	 */
	private StringBuilder getSqlFornecedorTrib(EOrigemTributacao ot) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CD_EMP, ");
		sql.append("       CD_PROD, ");
		sql.append("       CD_TRIB, ");
		sql.append("       TP_MOV, ");
		sql.append("       TP_TRANSA, ");
		sql.append("       PERC_RED, ");
		sql.append("       TP_SUBS, ");
		sql.append("       VLR_PAUTA_IVA, ");
		sql.append("       PERC_ICMS, ");
		sql.append("       TP_RED_BASE_IMP, ");
		sql.append("       PERC_ICMS_EST, ");
		sql.append("       PERC_RED_SUBS_TRIB, ");
		sql.append("       PERC_RED_ESTORNO, ");
		sql.append("       PERC_REPASSE , ");
		sql.append("       '' AS UF, ");
		sql.append("       0 AS TP_GERACAO_DARE ");
		sql.append("FROM ").append(ot.getTabela()).append(" ");
		sql.append("WHERE  CD_EMP = :cdEmp ");
		sql.append("       AND CD_PROD = :cdProduto ");
		sql.append("       AND TP_MOV = :tpMov ");
		sql.append("       AND TP_TRANSA = :tpMovOpTransa ");
		sql.append("       AND CD_FORN = :cdForn ");
		return sql;
	}

	/**
	 * Runs one tax-parameter query and returns its first row with the branch set, or null when
	 * nothing matched. A single map carries every parameter name; each query uses only its own
	 * subset.
	 */
	public ParametroImposto getTributacaoCompl(EOrigemTributacao ot, int cdEmp, int cdFilial, int cdProduto,
			MovimentoOperacao mo, String ufOrigem, int codigoDestOrigem, boolean flagConsTribGrupo, boolean gerarDare)
			throws RetornoException {
		MapperParametroImposto mpi = new MapperParametroImposto();
		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put("cdEmp", cdEmp);
		parameters.put("cdFilial", cdFilial);
		parameters.put("cdMovOp", mo.getCdMovOp());
		parameters.put("codigoDestOrigem", codigoDestOrigem);
		// The same code is bound under two names because the function query calls it
		// codigoDestOrigem and the supplier query calls it cdForn.
		parameters.put("cdForn", codigoDestOrigem);
		parameters.put("cdProduto", cdProduto);
		parameters.put("gerarDare", gerarDare?1:0);
		parameters.put("uf", ufOrigem.trim());
		parameters.put("tpMov", mo.getTpMov());
		parameters.put("tpMovOpTransa", mo.getTpMovOpTransa());

		StringBuilder sql;
		// The function mode wins over the origin, so ot may be null only when flagConsTribGrupo is
		// true; otherwise ot.equals is called on it.
		if (flagConsTribGrupo) {
			sql = new StringBuilder();
			sql.append("select * from UFD_EST_PROD_TRIB");
			// The function takes eight arguments, and the last two are passed as a fixed 0.
			sql.append("(:cdEmp,:cdFilial,:cdMovOp,:codigoDestOrigem,:cdProduto,:gerarDare,0,0)");
		} else if (ot.equals(EOrigemTributacao.ESTADUAL)) {
			sql = getSqlEstadual(ot);
		} else if (ot.equals(EOrigemTributacao.INTERESTADUAL)) {
			sql = getSqlInterestadual(ot);
		}else if (ot.equals(EOrigemTributacao.INTERESTADUAL_DAR)) {
			sql = getSqlInterestadualDare(ot);
		} else {
			sql = getSqlFornecedorTrib(ot);
		}
		// The mapper collects every row, but only the first is used, so with several matches the
		// database's row order decides.
		namedParameterJdbcTemplate.query(sql.toString(), parameters, mpi);
		ParametroImposto firstRow = mpi.getFirstRow();
		if (firstRow != null) {
			// None of the source queries' columns are mapped to a branch, so the requested branch
			// is stamped on the result here.
			firstRow.setCdFilial(cdFilial);
			return firstRow;
		}
		return null;
	}

	/**
	 * Looks the tax up by CD_TRIB. Passing false for the regime has no effect, since getTributacao
	 * applies the regime filter only to CD_TRIB_FC lookups. The source parameters are attached,
	 * which is what the CdTrib checks in setTributacaoItens read.
	 */
	private Tributacao getTribucaoByTributacaoCompl(ParametroImposto tc) throws RetornoException {
		Tributacao tributacao = getTributacao(
				new TipoTributacaoConsulta(ETipoTributacao.CD_TRIB, String.valueOf(tc.getCdTrib())), false);
		tributacao.setParamImposto(tc);
		return tributacao;
	}

	/**
	 * The WHERE column comes from the enum's getColuna() and the value is bound as
	 * :codigoTritacao; TOP 1 keeps a single row. Returns null when no EST_TRIB row matches.
	 */
	public Tributacao getTributacao(TipoTributacaoConsulta tt, boolean simpleNacional) throws RetornoException {
		MapperTributacao mt = new MapperTributacao();
		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put("codigoTritacao", tt.getCodigoTritacao());
		parameters.put("simpleNacional", simpleNacional ? 1 : 0);

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT TOP 1 [CD_TRIB] ");
		sql.append("      ,[CD_TRIB_FC] ");
		sql.append("      ,[DS_TRIB] ");
		sql.append("      ,[HIST] ");
		sql.append("      ,[ICMS] ");
		sql.append("      ,[SUBS_TRIB] ");
		sql.append("      ,[ICMS_RD] ");
		sql.append("      ,[SUBS_TRIB_ANT] ");
		sql.append("      ,[ISENTO] ");
		sql.append("      ,[DT_CAD] ");
		sql.append("      ,[CD_USU] ");
		sql.append("      ,[DT_ULT_ALT] ");
		sql.append("      ,[TIPO_REGIME_EMPRESA] ");
		sql.append("      ,[CD_TRIB_DEVOLUCAO] ");
		sql.append("      ,[FLAG_VLR_SUBST_TOTAL_PROD] ");
		sql.append("      ,ISNULL([FLAG_GERAR_ICMS_SUBS_DARE], 0) AS FLAG_GERAR_ICMS_SUBS_DARE ");
		sql.append("      ,ISNULL([FLAG_OUTROS], 0) AS FLAG_OUTROS ");
		sql.append("  FROM [dbo].[EST_TRIB] ");
		sql.append(" WHERE ");
		sql.append(tt.getTipoTributacao().getColuna());
		sql.append(" = :codigoTritacao ");
		// Only a CD_TRIB_FC lookup narrows by TIPO_REGIME_EMPRESA, bound as 1 or 0 from the
		// simpleNacional flag.
		if (tt.getTipoTributacao().equals(ETipoTributacao.CD_TRIB_FC)) {
			sql.append("      AND [TIPO_REGIME_EMPRESA] = :simpleNacional ");
		}

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mt);
		Tributacao firstRow = mt.getFirstRow();
		if (firstRow != null) {
			return firstRow;
		}
		return null;
	}

	/**
	 * Builds a type-1 message for the UF and fills its text from the first HIST row of
	 * EST_TRIB_OBS_INTER; without a row the prepared message is discarded and null is returned.
	 */
	private TributacaoMessage getObsTributacao(int cdTrib, String uf) throws RetornoException {
		StringBuilder sql = new StringBuilder();
		MapperTributacaoMessage mtm = new MapperTributacaoMessage();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdTrib", cdTrib);
		parameters.put("uf", uf);

		sql.append("SELECT HIST ");
		sql.append("FROM   EST_TRIB_OBS_INTER ");
		sql.append("WHERE  CD_TRIB = :cdTrib ");
		sql.append("       AND UF = :uf ");

		TributacaoMessage tm = new TributacaoMessage();
		tm.setTipo(1);
		tm.setUf(uf);
		namedParameterJdbcTemplate.query(sql.toString(), parameters, mtm);
		TributacaoMessage firstRow = mtm.getFirstRow();
		if (firstRow != null) {
			tm.setMessage(firstRow.getMessage());
			return tm;
		}
		return null;
	}

	/**
	 * Loads both parties of the note in place from the database by their current codes.
	 * TpMovOpTransa 0 makes the recipient the branch and the emitter the other party; any other
	 * value swaps them. DestOrig 0, 1 or 2 picks the client, supplier or branch query for the
	 * other party, and any other value throws.
	 */
	public void setDadosPessoas(INotaTributacao pnf) throws RetornoException {
		MovimentoOperacao movimentoOperacao = pnf.getMovimentoOperacao();
		Pessoa pessoaFilial, pessoa;
		// Checked first, so an invalid movement throws before any query runs.
		if (!movimentoOperacao.isMovimentacaoValida()) {
			throw new RetornoException("Movimentação sem os parâmetros");
		}

		if (movimentoOperacao.getTpMovOpTransa() == 0) {
			pessoaFilial = pnf.getDestinatario();
			pessoa = pnf.getEmitente();
		} else {
			pessoa = pnf.getDestinatario();
			pessoaFilial = pnf.getEmitente();
		}
		StringBuilder sqlDestOrig;
		StringBuilder sqlFilial = getSqlPessoaFilial();
		switch (movimentoOperacao.getDestOrig()) {
		case 0:
			sqlDestOrig = getSqlPessoaCliente();
			break;
		case 1:
			sqlDestOrig = getSqlPessoaFornecedor();
			break;
		case 2:
			sqlDestOrig = getSqlPessoaFilial();
			break;
		default:
			throw new RetornoException("Origem não reconhecida");
		}
		setDestinatarioRemetente(pessoa, sqlDestOrig);
		setDestinatarioRemetente(pessoaFilial, sqlFilial);
	}

	/**
	 * MapperPessoa writes straight into the given Pessoa, so nothing is returned. With no matching
	 * row the object is left unchanged and no error is raised; with several rows each processed
	 * row overwrites the same fields.
	 */
	public void setDestinatarioRemetente(Pessoa pessoa, StringBuilder sql) throws RetornoException {
		MapperPessoa mp = new MapperPessoa(pessoa);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("codigo", pessoa.getCodigo());
		namedParameterJdbcTemplate.query(sql.toString(), parameters, mp);
	}

	/**
	 * All three party queries return the same column aliases so one mapper reads any of them;
	 * columns a kind lacks are constant 0. CNPJ has '.', '-' and '/' removed, the name is cut to
	 * 60 characters, and TIPO_PESSOA is 0 for clients.
	 */
	private StringBuilder getSqlPessoaCliente() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT A.CD_CLI AS CODIGO, LEFT(A.RZ_CLI, 60)   DEST_REMETE, ");
		sql.append("       REPLACE(REPLACE(REPLACE(A.CGC_CPF, '.', ''), '-', ''), '/', '')    CNPJ, ");
		sql.append("       A.INSC_EST, ");
		sql.append("       A.END_CLI    ENDERECO, ");
		sql.append("       A.BAIRRO, ");
		sql.append("       A.CEP, ");
		sql.append("       B.DS_CID, ");
		sql.append("       B.UF, ");
		sql.append("       0 AS FLAG_VALIDA_NFE, ");
		sql.append("       0 AS FLAG_ICMS_SUBST_PAGO_ANTERIOR, ");
		sql.append("       0 AS FLAG_ENTRAR_NF_SEM_VINC_PEDIDO, ");
		sql.append("       0 AS IGNORA_IMPOSTO_NF_ENT, ");
		sql.append("       0 AS TP_SUBS_TRIB, ");
		sql.append("       ISNULL(PRECO_BASE_SUBS,0) AS PRECO_BASE_SUBS, ");
		sql.append("       ISNULL(PERC_REDU_BASE_PMC,0) AS PERC_REDU_BASE_PMC, ");
		sql.append("       ISNULL(PERC_RED,0) AS PERC_RED, ");
		sql.append("       ISNULL(RED,0) AS RED, ");
		sql.append("       ISNULL(PERC_IPI_BASE_ICMS,0) AS PERC_IPI_BASE_ICMS, ");
		sql.append("       ISNULL(BASE_ICMS_DESC,0) AS BASE_ICMS_DESC, ");
		sql.append("       ISNULL(FLAG_MICRO_EMPRESA,0) AS FLAG_MICRO_EMPRESA, ");
		sql.append("       0 AS IGNORAR_IPI_BASE_SUBST, ");
		sql.append("       ISNULL(CONS_FINAL,0) AS CONSUMIDOR_FINAL, ");
		sql.append("       0 AS CONV_PROD_ENT, ");
		sql.append("       0 AS BASE_IPI_DESC, ");
		sql.append("       ISNULL(ZONA_FRANCA_MANAUS,0) AS ZONA_FRANCA_MANAUS, ");
		sql.append("       0 AS SUBS_DESC, ");
		sql.append("       0 AS VLR_TAXA_BOLETA, ");
		sql.append("       0 AS PRECO_BASE_SUBS, ");
		sql.append("       0 AS FLAG_GERA_PAGAR_NFE, ");
		sql.append("       0 AS REGIME_TRIBUTARIO, ");
		sql.append("       0 AS TIPO_PESSOA, ");
		sql.append("       0 AS FLAG_TIPO_GERACAO_CUSTO_ICMS_CREDITO, ");
		sql.append("       A.CD_COND_PGTO, ");
		sql.append("       0 AS FLAG_IGNORAR_GERA_FINAN ");
		sql.append("      ,0 AS FLAG_FORN_MICRO_EMPRESA ");
		sql.append("      ,0 AS PERC_ICMS_SIMPLES ");
		sql.append("FROM   RC_CLI A ");
		sql.append("       INNER JOIN GLB_CID B ");
		sql.append("               ON A.CD_CID = B.CD_CID ");
		sql.append("WHERE  A.CD_CLI = :codigo ");
		return sql;
	}

	/**
	 * Supplier rows carry the real substitution type TP_SUBS_TRIB that setTributacaoItens tests,
	 * and TIPO_PESSOA is 1. FLAG_FORN_MICRO_EMPRESA feeds both the FLAG_MICRO_EMPRESA alias and
	 * its own column.
	 */
	private StringBuilder getSqlPessoaFornecedor() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT A.CD_FORN AS CODIGO, LEFT(A.RZ_FORN, 60)     DEST_REMETE, ");
		sql.append("       REPLACE(REPLACE(REPLACE(A.CGC_CPF, '.', ''), '-', ''), '/', '')     CNPJ, ");
		sql.append("       A.INSC_EST, ");
		sql.append("       A.END_FORN    ENDERECO, ");
		sql.append("       A.BAIRRO_FORN BAIRRO, ");
		sql.append("       A.CEP, ");
		sql.append("       B.DS_CID, ");
		sql.append("       B.UF, ");
		sql.append("       A.FLAG_VALIDA_NFE, ");
		sql.append("       A.FLAG_ICMS_SUBST_PAGO_ANTERIOR, ");
		sql.append("       ISNULL(FLAG_ENTRAR_NF_SEM_VINC_PEDIDO,0) AS FLAG_ENTRAR_NF_SEM_VINC_PEDIDO, ");
		sql.append("       0 as IGNORA_IMPOSTO_NF_ENT, ");
		sql.append("       TP_SUBS_TRIB, ");
		sql.append("       ISNULL(PRECO_BASE_SUBS,0) AS PRECO_BASE_SUBS, ");
		sql.append("       ISNULL(PERC_REDU_BASE_PMC,0) AS PERC_REDU_BASE_PMC, ");
		sql.append("       ISNULL(PERC_RED,0) AS PERC_RED, ");
		sql.append("       ISNULL(RED,0) AS RED, ");
		sql.append("       ISNULL(PERC_IPI_BASE_ICMS,0) AS PERC_IPI_BASE_ICMS, ");
		sql.append("       ISNULL(BASE_ICMS_DESC,0) AS BASE_ICMS_DESC, ");
		sql.append("       ISNULL(FLAG_FORN_MICRO_EMPRESA,0) AS FLAG_MICRO_EMPRESA, ");
		sql.append("       ISNULL(IGNORAR_IPI_BASE_SUBST,0) AS IGNORAR_IPI_BASE_SUBST, ");
		sql.append("       0 AS CONSUMIDOR_FINAL, ");
		sql.append("       0 AS CONV_PROD_ENT, ");
		sql.append("       ISNULL(BASE_IPI_DESC,0) AS BASE_IPI_DESC, ");
		sql.append("       0 AS ZONA_FRANCA_MANAUS, ");
		sql.append("       ISNULL(SUBS_DESC, 0) AS SUBS_DESC, ");
		sql.append("       ISNULL(VLR_TAXA_BOLETA, 0) AS VLR_TAXA_BOLETA, ");
		sql.append("       ISNULL(PRECO_BASE_SUBS, 0) AS PRECO_BASE_SUBS, ");
		sql.append("       ISNULL(FLAG_GERA_PAGAR_NFE, 0) AS FLAG_GERA_PAGAR_NFE, ");
		sql.append("       0 AS REGIME_TRIBUTARIO, ");
		sql.append("       1 AS TIPO_PESSOA, ");
		sql.append("       0 AS FLAG_TIPO_GERACAO_CUSTO_ICMS_CREDITO, ");
		sql.append("       A.CD_COND_PGTO, ");
		sql.append("       ISNULL(A.FLAG_IGNORAR_GERA_FINAN, 0) AS FLAG_IGNORAR_GERA_FINAN ");
		sql.append("       ,ISNULL(A.FLAG_FORN_MICRO_EMPRESA, 0) AS FLAG_FORN_MICRO_EMPRESA ");
		sql.append("       ,ISNULL(A.PERC_ICMS_SIMPLES, 0) AS PERC_ICMS_SIMPLES ");
		sql.append("FROM   PG_FORN A ");
		sql.append("       INNER JOIN GLB_CID B ");
		sql.append("               ON A.CD_CID = B.CD_CID ");
		sql.append("WHERE  A.CD_FORN = :codigo ");
		return sql;
	}

	/**
	 * Branch rows take REGIME_TRIBUTARIO, CONV_PROD_ENT and IGNORA_IMPOSTO_NF_ENT from the table,
	 * with TIPO_PESSOA 2; substitution fields are constant 0.
	 */
	private StringBuilder getSqlPessoaFilial() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT A.CD_FILIAL AS CODIGO, LEFT(A.NM_FANT,60)                        DEST_REMETE, ");
		sql.append("       REPLACE(REPLACE(REPLACE(A.CGC, '.', ''), '-', ''), '/', '') CNPJ, ");
		sql.append("       A.INSC_EST, ");
		sql.append("       A.END_FILILAL                             ENDERECO, ");
		sql.append("       A.BAIRRO                                  BAIRRO, ");
		sql.append("       A.CEP, ");
		sql.append("       B.DS_CID, ");
		sql.append("       B.UF, ");
		sql.append("       0 AS FLAG_VALIDA_NFE, ");
		sql.append("       0 AS FLAG_ICMS_SUBST_PAGO_ANTERIOR, ");
		sql.append("       0 AS FLAG_ENTRAR_NF_SEM_VINC_PEDIDO, ");
		sql.append("       IGNORA_IMPOSTO_NF_ENT, ");
		sql.append("       0 AS TP_SUBS_TRIB, ");
		sql.append("       0 AS PRECO_BASE_SUBS, ");
		sql.append("       0 AS PERC_REDU_BASE_PMC, ");
		sql.append("       0 AS PERC_RED, ");
		sql.append("       0 AS RED, ");
		sql.append("       0 AS PERC_IPI_BASE_ICMS, ");
		sql.append("       0 AS BASE_ICMS_DESC, ");
		sql.append("       0 AS FLAG_MICRO_EMPRESA, ");
		sql.append("       0 AS IGNORAR_IPI_BASE_SUBST, ");
		sql.append("       0 AS CONSUMIDOR_FINAL, ");
		sql.append("       CONV_PROD_ENT, ");
		sql.append("       0 AS BASE_IPI_DESC, ");
		sql.append("       0 AS ZONA_FRANCA_MANAUS, ");
		sql.append("       0 AS SUBS_DESC, ");
		sql.append("       0 AS VLR_TAXA_BOLETA, ");
		sql.append("       0 AS PRECO_BASE_SUBS, ");
		sql.append("       0 AS FLAG_GERA_PAGAR_NFE, ");
		sql.append("       REGIME_TRIBUTARIO, ");
		sql.append("       2 AS TIPO_PESSOA, ");
		sql.append("       ISNULL(FLAG_TIPO_GERACAO_CUSTO_ICMS_CREDITO, 0) AS FLAG_TIPO_GERACAO_CUSTO_ICMS_CREDITO, ");
		sql.append("       0 AS CD_COND_PGTO, ");
		sql.append("       0 AS FLAG_IGNORAR_GERA_FINAN ");
		sql.append("      ,0 AS FLAG_FORN_MICRO_EMPRESA ");
		sql.append("      ,0 AS PERC_ICMS_SIMPLES ");
		sql.append("FROM   PRC_FILIAL A ");
		sql.append("       INNER JOIN GLB_CID B ");
		sql.append("               ON A.CD_CID = B.CD_CID ");
		sql.append("WHERE  A.CD_FILIAL = :codigo ");
		return sql;
	}

	/**
	 * Copies what getCFOP needs out of the note. The state registration and destination UF always
	 * come from the recipient and the origin UF from the emitter, whatever the movement direction.
	 */
	public void validarOperacao(INotaTributacao notaFiscal, boolean imposto, int hashErro) throws RetornoException {
		DadoParaCFOP dpcfop = new DadoParaCFOP();
		dpcfop.setCdfilial(notaFiscal.getCdFilial());
		dpcfop.setHashErro(hashErro);
		dpcfop.setInscEstatualOrigDest(notaFiscal.getDestinatario().getInscEstadual());
		dpcfop.setMovimentoOperacao(notaFiscal.getMovimentoOperacao());
		dpcfop.setProdutos(notaFiscal.getItens());
		dpcfop.setUfDestino(notaFiscal.getDestinatario().getUf());
		dpcfop.setUfOrigem(notaFiscal.getEmitente().getUf());
		getCFOP(dpcfop, imposto);
	}

	/**
	 * Assigns a CFOP and nature-of-operation code to each item. The prefix comes from
	 * GLB_ORIG_DEST_NT_OP and the suffix from GLB_NT_OP_PROD for the item's tax code. Most
	 * problems go to RegistryErro under the caller's hash key and processing continues; only a
	 * note with no taxed items throws RetornoException.
	 */
	public void getCFOP(DadoParaCFOP dpcfop, boolean imposto) throws RetornoException {
		Collection<Item> itens = dpcfop.getProdutos();
		MovimentoOperacao mo = dpcfop.getMovimentoOperacao();
		int tipoContribuite = 0;
		ETipoClassificaoOrigemDestino tcod = ETipoClassificaoOrigemDestino.ESTADUAL;
		final MapperTribCFOP mtcfop = new MapperTribCFOP();

		// With imposto false, each item lacking a tax or having CdTrib 0 is reported, but the loop
		// does not stop there.
		if (!imposto) {
			for (Item nfi : itens) {
				if (nfi.getTributacao() == null || nfi.getTributacao().getCdTrib() == 0) {
					RegistryErro.setErrorForChave(dpcfop.getHashErro(), new Erro(ECatalogoError.NAO_DEFINIDO,
							String.format("Captura do CFOP - Tributação do produto %d nao informada ou não cadastrada",
									nfi.getCdProd())));

				}
			}
		}

		// The enum ordinal is bound as ORIG_DEST, so the declaration order of
		// ETipoClassificaoOrigemDestino must match the table's codes; the error text below also
		// reads 0 as state and 1 as interstate.
		if (mo.getFlagMovImportacao() == 0) {
			if (!dpcfop.getUfDestino().equalsIgnoreCase(dpcfop.getUfOrigem())) {
				tcod = ETipoClassificaoOrigemDestino.INTERESTADUAL;
			}
		} else {
			tcod = ETipoClassificaoOrigemDestino.INTENACIONAL;
		}

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT TOP 1 CD_ORIG_DEST ");
		sql.append("FROM   GLB_ORIG_DEST_NT_OP ");
		sql.append("WHERE  TP_TRANSA = ? ");
		sql.append("       AND ORIG_DEST = ? ");
		sql.append("       AND STS = 0 ");

		// A missing row raises EmptyResultDataAccessException out of this method; only a NULL or
		// empty value takes the error branch that follows.
		String cfop = namedParameterJdbcTemplate.getJdbcOperations().queryForObject(sql.toString(), String.class,
				mo.getTpMovOpTransa(), tcod.ordinal());

		if (cfop == null || cfop.isEmpty()) {
			RegistryErro.setErrorForChave(dpcfop.getHashErro(), new Erro(ECatalogoError.NAO_DEFINIDO,
					"Não foi possãvel a montagem da primeira parte do Código Fiscal de Operaçõo (CFOP). [GLB_ORIG_DEST_NT_OP]"));

		} else {
			if (dpcfop.getInscEstatualOrigDest() == null || dpcfop.getInscEstatualOrigDest().trim().equals("")) {
				RegistryErro.setErrorForChave(dpcfop.getHashErro(), new Erro(ECatalogoError.NAO_DEFINIDO,
						"Inscrição estadual do destinatário ou origem não informado"));
			} else {
				// A registration of "isento", in any case, makes the recipient a non-contributor
				// (1); otherwise it stays 0.
				if (dpcfop.getInscEstatualOrigDest().equalsIgnoreCase("isento")) {
					tipoContribuite = 1;
				}

				List<TribCFOP> tribCFOPs = new ArrayList<TribCFOP>();
				int cdTipoRamoAtividade = getTipoRamoAtividadeFilial(dpcfop.getCdfilial());

				StringBuilder inClause = new StringBuilder();

				// A HashSet keeps each tax code once, so the IN list has no duplicates, though its
				// order is unspecified.
				Collection<Integer> listTrib = new HashSet<Integer>();

				for (Item nfi : itens) {
					if (nfi.getTributacao() != null) {
						listTrib.add(nfi.getTributacao().getCdTrib());
					}
				}
				for (Integer integer : listTrib) {
					inClause.append(integer).append(", ");
				}
				// Empty means no item had a tax, which would otherwise leave an empty IN () in the
				// SQL.
				if (inClause.length() == 0) {
					throw new RetornoException(
							"Nao encontrado nenhum item com tributação para montagem de CFOP na Nota Fiscal");
				}

				// Drops the trailing ", ": for codes 10 and 20 the text "10, 20, " becomes "10,
				// 20".
				inClause = inClause.delete(inClause.length() - 2, inClause.length());

				sql = new StringBuilder();
				sql.append("SELECT GLB_NT_OP_TRIB_PROD.CD_TRIB, GLB_NT_OP_PROD.NR_CFOP_PROD ");
				sql.append("FROM   GLB_NT_OP_PROD ");
				sql.append("       INNER JOIN GLB_NT_OP_TRIB_PROD ");
				sql.append("               ON GLB_NT_OP_PROD.CD_NT_OP_PROD = ");
				sql.append("                  GLB_NT_OP_TRIB_PROD.CD_NT_OP_PROD ");
				sql.append("WHERE  GLB_NT_OP_TRIB_PROD.CD_EMP = 1 ");
				sql.append("       AND GLB_NT_OP_TRIB_PROD.CD_TRIB IN (%s) ");
				sql.append("       AND GLB_NT_OP_PROD.TP_MOV = :tpMov ");
				// A table value of 2 matches any caller value here and in the TP_EMP and
				// TP_DEST_CONTRIBUINTE filters below.
				sql.append("       AND GLB_NT_OP_PROD.TP_MOV_OP_TRANSA IN ( 2, :tpMovOpTransa ) ");
				sql.append("       AND GLB_NT_OP_PROD.STS = 0 ");
				sql.append("       AND GLB_NT_OP_PROD.TP_EMP IN( 2, :cdTipoRamoAtividade ) ");
				sql.append("       AND GLB_NT_OP_PROD.TP_DEST_CONTRIBUINTE IN ( 2, :tipoContribuite ) ");

				// The ORIG_DEST filter, where 3 matches any value, applies only to contributors;
				// non-contributor rows match any origin.
				if (tipoContribuite == 0) {
					sql.append("       AND GLB_NT_OP_PROD.ORIG_DEST IN ( 3, :destOrig ) ");
				}

				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("tpMov", mo.getTpMov());
				parameters.put("tpMovOpTransa", mo.getTpMovOpTransa());
				parameters.put("cdTipoRamoAtividade", cdTipoRamoAtividade);
				parameters.put("tipoContribuite", tipoContribuite);
				parameters.put("destOrig", mo.getDestOrig());

				// The IN list is inserted with String.format rather than bound, and it holds only
				// integers taken from the items' tax codes.
				namedParameterJdbcTemplate.query(String.format(sql.toString(), inClause), parameters, mtcfop);

				if (!mtcfop.getRows().isEmpty()) {
					tribCFOPs = (List<TribCFOP>) mtcfop.getRows();
				}
				for (TribCFOP tribCFOP : tribCFOPs) {
					// Reuses inClause to hold the dotted code: prefix "5" with suffix 102 gives
					// "5.102".
					inClause = new StringBuilder(cfop).append(".").append(tribCFOP.getCfop());
					int cdNaturezaOperacaoCFOP = 0;
					try {
						cdNaturezaOperacaoCFOP = getCdNaturezaOperacaoCFOP(inClause.toString());
					} catch (RetornoException e) {
						RegistryErro.setErrorForChave(dpcfop.getHashErro(),
								new Erro(ECatalogoError.NAO_DEFINIDO, e.getMessage()));
					}
					tribCFOP.setCdNtOp(cdNaturezaOperacaoCFOP);
				}
				for (Item nfi : itens) {
					if (nfi.getTributacao() != null) {
						// The probe carries only the item's tax code, so the match depends on how
						// TribCFOP.equals compares it with the loaded rows; indexOf takes the
						// first match.
						TribCFOP tribCFOP = new TribCFOP(nfi.getTributacao().getCdTrib());
						if (tribCFOPs.contains(tribCFOP)) {
							tribCFOP = tribCFOPs.get(tribCFOPs.indexOf(tribCFOP));
							String cfopx = String.valueOf(cfop + ".") + Integer.toString(tribCFOP.getCfop());
							// An item gets a CFOP only when its nature code is positive; otherwise
							// it is left unchanged, with no error added here.
							if (tribCFOP.getCdNtOp() > 0) {
								nfi.setCdNtOp(tribCFOP.getCdNtOp());
								// Keeps digits only: "5.102" becomes the int 5102.
								nfi.setCfop(Integer.parseInt(cfopx.replaceAll("\\D", "")));
							}
						} else {
							// No CFOP row matched this tax code, so the error spells out every
							// filter value used, to show which setup is missing.
							StringBuilder sb = new StringBuilder();
							sb.append("Não foi possível a montagem do Código Fiscal de Operação (CFOP),").append("\n");
							sb.append("para a tributação requisitada ==> ").append(nfi.getTributacao()).append("\n");
							sb.append("Código do produto..: ").append(Utils.padLeft(8, nfi.getCdProd())).append("-")
									.append(nfi.getDsProd()).append("\n");
							sb.append("Tipo filial........: ")
									.append(cdTipoRamoAtividade == 0 ? "Comercio" : "Industria").append("\n");
							sb.append("Tipo movimentacao..: ").append(mo.getCdMovOp()).append("-").append(mo.getDsMovOp())
									.append("\n");
							sb.append("Tipo origem\\destinatario: ")
									.append((tcod.ordinal() == 0) ? "Estadual"
											: ((tcod.ordinal() == 1) ? "InterEstadual" : "Internacional"))
									.append("\n");
							sb.append("Contribuinte Icms..: ").append(
									tipoContribuite == 0 ? "Sim" : "Não");
							RegistryErro.setErrorForChave(dpcfop.getHashErro(),
									new Erro(ECatalogoError.NAO_DEFINIDO, sb.toString()));
						}
					}
				}
			}
		}
	}

	/**
	 * Branch type from PRC_FILIAL, read by getCFOP as 0 for commerce and anything else for
	 * industry. No row raises EmptyResultDataAccessException.
	 */
	public int getTipoRamoAtividadeFilial(int cdFilial) throws RetornoException {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT PRC_FILIAL.TP_FILIAL ");
		sql.append("FROM   PRC_FILIAL ");
		sql.append("WHERE  PRC_FILIAL.CD_EMP = 1 ");
		sql.append("       AND PRC_FILIAL.CD_FILIAL = ? ");
		Integer tipoFilial = namedParameterJdbcTemplate.getJdbcOperations().queryForObject(sql.toString(),
				Integer.class, cdFilial);
		return tipoFilial;
	}

	/**
	 * Normalises the code before lookup. Input "5.102" is stripped to 5102, padded to width 4 by
	 * Utils.padLeft, and then gets a dot after its first character, giving "5.102". No active
	 * match, or any data-access error, returns 0.
	 */
	public int getCdNaturezaOperacaoCFOP(String cfop) throws RetornoException {
		Integer cdNtOp = 0;
		try {
			StringBuilder sql = new StringBuilder();
			// Input with no digits makes Integer.parseInt throw NumberFormatException, which the
			// DataAccessException handler below does not catch.
			String cfopFormatado = Utils.padLeft(4, Integer.parseInt(cfop.replaceAll("\\D", "")));
			cfopFormatado = cfopFormatado.substring(0, 1).concat(".").concat(cfopFormatado.substring(1));
			sql.append("SELECT TOP 1 GLB_NT_OP.CD_NT_OP ");
			sql.append("FROM   GLB_NT_OP ");
			sql.append("WHERE  GLB_NT_OP.CD_NT_OP_FC IN (?)");
			sql.append("       AND GLB_NT_OP.STS_NT_OP = 0 ");
			cdNtOp = namedParameterJdbcTemplate.getJdbcOperations().queryForObject(sql.toString(), Integer.class,
					cfopFormatado);
		} catch (DataAccessException e) {

		}

		return cdNtOp;
	}

	/**
	 * Reads the columns every tax-source query supplies; CD_FILIAL is never read, and the
	 * DARE-origin flag is always false whatever the source. PERC_ICMS goes to the origin rate and
	 * PERC_ICMS_EST to the destination rate.
	 */
	private class MapperParametroImposto extends AbstractMapper<ParametroImposto> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			ParametroImposto pi = new ParametroImposto();
			pi.setCdEmp(rs.getInt("CD_EMP"));
			pi.setCdProd(rs.getInt("CD_PROD"));
			pi.setCdTrib(rs.getInt("CD_TRIB"));
			pi.setUf(rs.getString("UF"));
			pi.setTpGeracaoDare(rs.getInt("TP_GERACAO_DARE"));
			pi.setOrigemTribDare(false);
			pi.setTpMov(rs.getInt("TP_MOV"));
			pi.setTpTransa(rs.getInt("TP_TRANSA"));
			pi.setPercRed(rs.getBigDecimal("PERC_RED"));
			pi.setTpSubs(rs.getInt("TP_SUBS"));
			pi.setVlrPautaIva(rs.getBigDecimal("VLR_PAUTA_IVA"));
			pi.setPercIcmsOrigem(rs.getBigDecimal("PERC_ICMS"));
			pi.setTpRedBaseImp(rs.getInt("TP_RED_BASE_IMP"));
			pi.setPercIcmsDestino(rs.getBigDecimal("PERC_ICMS_EST"));
			pi.setPercRedSubsTrib(rs.getBigDecimal("PERC_RED_SUBS_TRIB"));
			pi.setPercRedEstorno(rs.getBigDecimal("PERC_RED_ESTORNO"));
			pi.setPercRepasse(rs.getBigDecimal("PERC_REPASSE"));
			result.add(pi);
		}

	}

	/**
	 * Turns one EST_TRIB row into a Tributacao, with HIST wrapped as the default message. Each
	 * flag is true only when its column equals 1; the two flags wrapped in ISNULL read 0 when
	 * NULL.
	 */
	private class MapperTributacao extends AbstractMapper<Tributacao> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			Tributacao t = new Tributacao();
			t.setCdTrib(rs.getInt("CD_TRIB"));
			t.setCdTribFc(rs.getString("CD_TRIB_FC"));
			t.setDsTrib(rs.getString("DS_TRIB"));
			t.setMessagemPadrao(new TributacaoMessage(rs.getString("HIST")));
			t.setIcms(rs.getInt("ICMS"));
			t.setSubsTrib(rs.getInt("SUBS_TRIB"));
			t.setIcmsRd(rs.getInt("ICMS_RD"));
			t.setSubsTribAnt(rs.getInt("SUBS_TRIB_ANT"));
			t.setIsento(rs.getInt("ISENTO"));
			t.setTipoRegimeEmpresa(ERegimeTributarioCST.fromCode(rs.getInt("TIPO_REGIME_EMPRESA")));
			t.setCdTribDevolucao(rs.getInt("CD_TRIB_DEVOLUCAO"));
			t.setFlagVlrSubstTotalProd(rs.getInt("FLAG_VLR_SUBST_TOTAL_PROD") == 1);
			t.setFlagGerarIcmsSubsDare(rs.getInt("FLAG_GERAR_ICMS_SUBS_DARE") == 1);
			t.setFlagOutros(rs.getInt("FLAG_OUTROS") == 1);
			result.add(t);
		}
	}

	/**
	 * Reads HIST only; getObsTributacao copies the text into its own message and sets the type and
	 * UF itself.
	 */
	private class MapperTributacaoMessage extends AbstractMapper<TributacaoMessage> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			TributacaoMessage tm = new TributacaoMessage();
			tm.setMessage(rs.getString("HIST"));
			result.add(tm);
		}

	}

	/**
	 * Unlike the other mappers it writes into the Pessoa given at construction rather than adding
	 * to a result list, so the caller's object is what changes.
	 */
	private class MapperPessoa extends AbstractMapper<Pessoa> {

		private final Pessoa pessoa;

		public MapperPessoa(Pessoa pessoa) {
			this.pessoa = pessoa;
		}

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			pessoa.setRazaoSocial(rs.getString("DEST_REMETE"));
			pessoa.setCnpj(rs.getString("CNPJ"));
			pessoa.setInscEstadual(rs.getString("INSC_EST"));
			pessoa.setEndereco(rs.getString("ENDERECO"));
			pessoa.setBairro(rs.getString("BAIRRO"));
			pessoa.setCep(rs.getString("CEP"));
			pessoa.setCidade(rs.getString("DS_CID"));
			pessoa.setUf(rs.getString("UF"));
			pessoa.setValidaNfe(rs.getInt("FLAG_VALIDA_NFE") == 1);
			pessoa.setIcmsSubstPagoAnterior(rs.getInt("FLAG_ICMS_SUBST_PAGO_ANTERIOR") == 1);
			pessoa.setFlagEntradaNFSemVincPedido(rs.getInt("FLAG_ENTRAR_NF_SEM_VINC_PEDIDO") == 1);
			pessoa.setIgnoraImpostoNfEnt(rs.getInt("IGNORA_IMPOSTO_NF_ENT") == 1);
			pessoa.setTpSubsTrib(rs.getInt("TP_SUBS_TRIB"));
			// PRECO_BASE_SUBS is read twice, once as a plain int and again below as the enum code
			// for the ICMS substitution price base.
			pessoa.setPrecoBaseSubs(rs.getInt("PRECO_BASE_SUBS"));
			pessoa.setPercReduBasePmc(rs.getBigDecimal("PERC_REDU_BASE_PMC"));
			pessoa.setPercRed(rs.getBigDecimal("PERC_RED"));
			pessoa.setRed(rs.getBigDecimal("RED"));
			pessoa.setPercIpiBaseIcms(rs.getBigDecimal("PERC_IPI_BASE_ICMS"));
			pessoa.setBaseIcmsDesc(rs.getBigDecimal("BASE_ICMS_DESC"));
			// Set here from FLAG_MICRO_EMPRESA, then OR'd with FLAG_FORN_MICRO_EMPRESA further
			// down; that later line must stay after this one.
			pessoa.setMicroEmpresa(rs.getInt("FLAG_MICRO_EMPRESA") == 1);
			pessoa.setIgnorarIpiBaseSubst(rs.getInt("IGNORAR_IPI_BASE_SUBST") == 1);
			pessoa.setConsumidorFinal(rs.getInt("CONSUMIDOR_FINAL") == 1);
			pessoa.setBaseIpiDesc(rs.getBigDecimal("BASE_IPI_DESC"));
			pessoa.setSuframa(rs.getInt("ZONA_FRANCA_MANAUS") == 1);
			pessoa.setSubstNaoAbateDesconto(rs.getInt("SUBS_DESC") == 1);
			pessoa.setVlrTaxaBoleta(rs.getBigDecimal("VLR_TAXA_BOLETA"));
			pessoa.setFlagGeraPagarNfe(rs.getInt("FLAG_GERA_PAGAR_NFE") == 1);
			pessoa.setTipoPessoa(ETipoPessoa.fromCode(rs.getInt("TIPO_PESSOA")));
			pessoa.setRegimeTributario(ERegimeTributarioFilial.fromCode(rs.getInt("REGIME_TRIBUTARIO")));
			pessoa.setTipoPrecoBaseIcmsSubs(ETipoPrecoBaseIcmsSubstituicao.fromCode(rs.getInt("PRECO_BASE_SUBS")));
			pessoa.setFlagTipoGeracaoCustoIcmsCredito(rs.getInt("FLAG_TIPO_GERACAO_CUSTO_ICMS_CREDITO"));
			pessoa.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
			pessoa.setFlagIgnorarGeraFinan(rs.getInt("FLAG_IGNORAR_GERA_FINAN") == 1);
			pessoa.setMicroEmpresa(pessoa.isMicroEmpresa() || rs.getInt("FLAG_FORN_MICRO_EMPRESA") == 1);
			pessoa.setPercIcmsSimples(rs.getBigDecimal("PERC_ICMS_SIMPLES"));
			// The row was found by this same code, so this rewrites the value the query searched
			// on.
			pessoa.setCodigo(rs.getInt("CODIGO"));

		}
	}

	/**
	 * Pairs each tax code with its CFOP suffix; getCFOP fills the nature code afterwards.
	 */
	private class MapperTribCFOP extends AbstractMapper<TribCFOP> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			result.add(new TribCFOP(rs.getInt("CD_TRIB"), rs.getInt("NR_CFOP_PROD")));

		}
	}
}
