/*
 * Holds a tax rule's codes, flags, rates, audit data and two optional messages. A numeric cdTrib
 * identifies the rule, and the text code cdTribFc stands in only when neither side has a numeric
 * code. getMessagemTributacao resolves which message applies, giving the interstate one priority
 * over the default.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

/**
 * Equality and hashing use cdTrib. The cdTribFc text code takes part in equality only when both
 * objects' cdTrib are 0.
 */
public class Tributacao extends Entidade {

	private int cdProd;
	private int cdTrib;
	private String cdTribFc;
	private String dsTrib;

	private int icms;

	private int subsTrib;

	private int icmsRd;

	private int subsTribAnt;

	private int isento;

	private Date dtCad;

	private int cdUsu;

	private Date dtUltAlt;

	private ERegimeTributarioCST tipoRegimeEmpresa;

	private int cdTribDevolucao;

	private boolean flagVlrSubstTotalProd;

	private boolean flagGerarIcmsSubsDare;

	private ParametroImposto paramImposto;

	private boolean tribForn;

	private boolean flagOutros;

	private boolean flagCtrlIcmsStRet;

	private TributacaoMessage messagemInterEstadual;

	private TributacaoMessage messagemPadrao;

	/**
	 * cdTrib stays 0, so equality between two such instances falls back to cdTribFc.
	 */
	public Tributacao() {

	}

	/**
	 * With a non-zero cdTrib the instance compares by number only, whatever cdTribFc holds.
	 */
	public Tributacao(int cdTrib) {
		this.cdTrib = cdTrib;
	}

	/**
	 * cdTrib stays 0, so two instances built this way compare by text code ignoring case: new
	 * Tributacao("ab") equals new Tributacao("AB").
	 */
	public Tributacao(String cdTribFc) {
		this.cdTribFc = cdTribFc;
	}

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public int getCdTrib() {
		return cdTrib;
	}

	public void setCdTrib(int cdTrib) {
		this.cdTrib = cdTrib;
	}

	public String getCdTribFc() {
		return cdTribFc;
	}

	public void setCdTribFc(String cdTribFc) {
		this.cdTribFc = cdTribFc;
	}

	public String getDsTrib() {
		return dsTrib;
	}

	public void setDsTrib(String dsTrib) {
		this.dsTrib = dsTrib;
	}

	public int getIcms() {
		return icms;
	}

	public void setIcms(int icms) {
		this.icms = icms;
	}

	public int getSubsTrib() {
		return subsTrib;
	}

	public void setSubsTrib(int subsTrib) {
		this.subsTrib = subsTrib;
	}

	public int getIcmsRd() {
		return icmsRd;
	}

	public void setIcmsRd(int icmsRd) {
		this.icmsRd = icmsRd;
	}

	public int getSubsTribAnt() {
		return subsTribAnt;
	}

	public void setSubsTribAnt(int subsTribAnt) {
		this.subsTribAnt = subsTribAnt;
	}

	public int getIsento() {
		return isento;
	}

	public void setIsento(int isento) {
		this.isento = isento;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}

	public int getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}

	public Date getDtUltAlt() {
		return dtUltAlt;
	}

	public void setDtUltAlt(Date dtUltAlt) {
		this.dtUltAlt = dtUltAlt;
	}

	public ERegimeTributarioCST getTipoRegimeEmpresa() {
		return tipoRegimeEmpresa;
	}

	public void setTipoRegimeEmpresa(ERegimeTributarioCST tipoRegimeEmpresa) {
		this.tipoRegimeEmpresa = tipoRegimeEmpresa;
	}

	public int getCdTribDevolucao() {
		return cdTribDevolucao;
	}

	public void setCdTribDevolucao(int cdTribDevolucao) {
		this.cdTribDevolucao = cdTribDevolucao;
	}

	public boolean isFlagVlrSubstTotalProd() {
		return flagVlrSubstTotalProd;
	}

	public void setFlagVlrSubstTotalProd(boolean flagVlrSubstTotalProd) {
		this.flagVlrSubstTotalProd = flagVlrSubstTotalProd;
	}

	public boolean isFlagGerarIcmsSubsDare() {
		return flagGerarIcmsSubsDare;
	}

	public void setFlagGerarIcmsSubsDare(boolean flagGerarIcmsSubsDare) {
		this.flagGerarIcmsSubsDare = flagGerarIcmsSubsDare;
	}

	public ParametroImposto getParamImposto() {
		return paramImposto;
	}

	public void setParamImposto(ParametroImposto paramImposto) {
		this.paramImposto = paramImposto;
	}

	public boolean isTribForn() {
		return tribForn;
	}

	public void setTribForn(boolean tribForn) {
		this.tribForn = tribForn;
	}

	public boolean isFlagOutros() {
		return flagOutros;
	}

	public boolean isFlagCtrlIcmsStRet() {
		return flagCtrlIcmsStRet;
	}

	public void setFlagCtrlIcmsStRet(boolean flagCtrlIcmsStRet) {
		this.flagCtrlIcmsStRet = flagCtrlIcmsStRet;
	}

	public void setFlagOutros(boolean flagOutros) {
		this.flagOutros = flagOutros;
	}

	public TributacaoMessage getMessagemInterEstadual() {
		return messagemInterEstadual;
	}

	public void setMessagemInterEstadual(TributacaoMessage messagemInterEstadual) {
		this.messagemInterEstadual = messagemInterEstadual;
	}

	public TributacaoMessage getMessagemPadrao() {
		return messagemPadrao;
	}

	public void setMessagemPadrao(TributacaoMessage messagemPadrao) {
		this.messagemPadrao = messagemPadrao;
	}

	/**
	 * Returns messagemInterEstadual when it is set, otherwise messagemPadrao, which may itself be
	 * null, so callers must handle a null result.
	 */
	public TributacaoMessage getMessagemTributacao() {

		if (messagemInterEstadual != null) {
			return messagemInterEstadual;
		}

		return messagemPadrao;
	}

	@Override
	public String toString() {
		// Null fields print as "null": cdTrib 12, no text code, dsTrib "X" and no regime give
		// "12::null-X:::null".
		return cdTrib + "::" + cdTribFc + "-" + dsTrib + ":::" + tipoRegimeEmpresa;
	}

	@Override
	public int hashCode() {
		// Every instance with cdTrib 0 hashes to 335 (67 * 5) whatever its text code, which keeps
		// hashing consistent with the text-code branch of equals, at the cost of collisions among
		// such objects.
		int hash = 5;
		hash = 67 * hash + this.cdTrib;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// There is no identity shortcut, so x.equals(x) goes through the same field checks.
		final Tributacao other = (Tributacao) obj;

		// Two null text codes count as equal; a null against a non-null one gives false.
		if (cdTrib == 0 && other.cdTrib == 0) {
			return this.cdTribFc == null ? other.cdTribFc == null : this.cdTribFc.equalsIgnoreCase(other.cdTribFc);
		}

		// Reached when at least one cdTrib is non-zero: cdTrib 5 with text "A" equals cdTrib 5
		// with text "B", and cdTrib 0 never equals a non-zero one.
		return this.cdTrib == other.cdTrib;
	}

}
