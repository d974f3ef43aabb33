/*
 * Agreement-payment terms held as one IPagamentoDocumento kind, which
 * PagamentoTelevendas.addPagamento keeps in its agreement slot. Plain getters and setters, with no
 * checks on any value.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class PagamentoConvenio implements IPagamentoDocumento {

	private int cdEmp;
	private int cdConv;
	private int cdMdlVd;
	private int qtdeParc;
	private int primeroVenc;
	/**
	 * Unlike NotaSaida, these BigDecimal fields have no initializer and read null until set, so
	 * arithmetic on them needs a null check.
	 */
	private BigDecimal percJuro;
	private BigDecimal percMulta;
		
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdConv() {
		return cdConv;
	}
	public void setCdConv(int cdConv) {
		this.cdConv = cdConv;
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
	
	
}
