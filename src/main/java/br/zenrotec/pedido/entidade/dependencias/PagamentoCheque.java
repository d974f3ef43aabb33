/*
 * Cheque-payment details held as one IPagamentoDocumento kind, stored by
 * PagamentoTelevendas.addPagamento in its cheque slot. All fields default to null and setters
 * store values unchecked.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

public class PagamentoCheque implements IPagamentoDocumento {
	private String cmc7;
	private String cpf;
	private String anoChq;
	/**
	 * The setters keep the Date reference they receive, so later changes to that Date object are
	 * seen through this instance.
	 */
	private Date dtCheque;
	private Date dtVencto;
	private String mesAnoCntCqh;
		
	public String getCmc7() {
		return cmc7;
	}
	public void setCmc7(String cmc7) {
		this.cmc7 = cmc7;
	}
	public String getCpf() {
		return cpf;
	}
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public String getAnoChq() {
		return anoChq;
	}
	public void setAnoChq(String anoChq) {
		this.anoChq = anoChq;
	}
	public Date getDtCheque() {
		return dtCheque;
	}
	public void setDtCheque(Date dtCheque) {
		this.dtCheque = dtCheque;
	}
	public Date getDtVencto() {
		return dtVencto;
	}
	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}
	public String getMesAnoCntCqh() {
		return mesAnoCntCqh;
	}
	public void setMesAnoCntCqh(String mesAnoCntCqh) {
		this.mesAnoCntCqh = mesAnoCntCqh;
	}
	
	
}
