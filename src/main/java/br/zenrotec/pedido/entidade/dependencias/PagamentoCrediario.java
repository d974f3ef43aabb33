/*
 * Installment-credit terms held as one IPagamentoDocumento kind, which
 * PagamentoTelevendas.addPagamento keeps in its credit slot. It carries the same kinds of values
 * as PagamentoConvenio apart from the cdConv code, and adds diaProximoVenc and a boolean flag.
 * Nothing is validated.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class PagamentoCrediario implements IPagamentoDocumento {
	private int cdEmp;
	private int cdMdlVd;
	private int qtdeParc;
	private int primeroVenc;
	/**
	 * An int with no range check, so any value, including zero or numbers outside calendar days,
	 * is stored as given.
	 */
	private int diaProximoVenc;
	/**
	 * Reads null until set, as with PagamentoConvenio.
	 */
	private BigDecimal percJuro;
	private BigDecimal percMulta;
	/**
	 * Defaults to false when never set.
	 */
	private boolean fechamentoImediato;
	
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdMdlVd() {
		return cdMdlVd;
	}
	public void setCdMdlVd(int cdMdlVd) {
		this.cdMdlVd = cdMdlVd;
	}
	public int getQtdeParc() {
		return qtdeParc;
	}
	public void setQtdeParc(int qtdeParc) {
		this.qtdeParc = qtdeParc;
	}
	public int getPrimeroVenc() {
		return primeroVenc;
	}
	public void setPrimeroVenc(int primeroVenc) {
		this.primeroVenc = primeroVenc;
	}
	public int getDiaProximoVenc() {
		return diaProximoVenc;
	}
	public void setDiaProximoVenc(int diaProximoVenc) {
		this.diaProximoVenc = diaProximoVenc;
	}
	public BigDecimal getPercJuro() {
		return percJuro;
	}
	public void setPercJuro(BigDecimal percJuro) {
		this.percJuro = percJuro;
	}
	public BigDecimal getPercMulta() {
		return percMulta;
	}
	public void setPercMulta(BigDecimal percMulta) {
		this.percMulta = percMulta;
	}
	public boolean isFechamentoImediato() {
		return fechamentoImediato;
	}
	public void setFechamentoImediato(boolean fechamentoImediato) {
		this.fechamentoImediato = fechamentoImediato;
	}
	
}
