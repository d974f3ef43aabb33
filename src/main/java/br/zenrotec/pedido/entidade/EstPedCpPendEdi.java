/*
 * Plain mutable record of cdEmp, cdFilial and cdPed with tpEdi, stsEnv, cdArq and dtCad, with no
 * logic beyond getters and setters.
 */
package br.zenrotec.pedido.entidade;

import java.util.Date;

/**
 * Unlike the classes beside it, it extends nothing, so it is not Serializable through Entidade.
 */
public class EstPedCpPendEdi {

	private int cdEmp;
	private int cdFilial;
	private int cdPed;
	private int tpEdi;
	private int stsEnv;
	private int cdArq;		//Nº sequencial do nome/arquivo
	private Date dtCad;		//Data inclusão do pedido no EDI

	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public int getCdPed() {
		return cdPed;
	}
	public void setCdPed(int cdPed) {
		this.cdPed = cdPed;
	}

	public int getTpEdi() {
		return tpEdi;
	}
	public void setTpEdi(int tpEdi) {
		this.tpEdi = tpEdi;
	}

	public int getStsEnv() {
		return stsEnv;
	}
	public void setStsEnv(int stsEnv) {
		this.stsEnv = stsEnv;
	}

	public int getCdArq() {
		return cdArq;
	}
	public void setCdArq(int cdArq) {
		this.cdArq = cdArq;
	}

	public Date getDtCad() {
		return dtCad;
	}
	/**
	 * dtCad is shared by reference with the caller's Date.
	 */
	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}
}
