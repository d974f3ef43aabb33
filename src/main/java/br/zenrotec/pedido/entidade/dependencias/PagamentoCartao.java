/*
 * Card-payment details held as one IPagamentoDocumento kind, which
 * PagamentoTelevendas.addPagamento places in its card slot. Every field is a plain value with no
 * initializer, so Strings read null and ints read zero until set. Setters store their argument as
 * given, with no format or range checks.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class PagamentoCartao implements IPagamentoDocumento {
	
	private int cdTipoCartao ;
	private String nrCartao;
	private String cdSeguranca;
	/**
	 * Kept as a free-form String; nothing here parses it or checks it against a date format.
	 */
	private String validade;
	private String nrAutorizacao;
	/**
	 * No lower bound is enforced, so zero or negative installment counts pass through unchanged.
	 */
	private int qtdeParc;
	private int trnPos;
	private String nsu;
	private String bandeira;
	
	

	public int getCdTipoCartao() {
		return cdTipoCartao;
	}

	public void setCdTipoCartao(int cdTipoCartao) {
		this.cdTipoCartao = cdTipoCartao;
	}

	public String getNrCartao() {
		return nrCartao;
	}

	public void setNrCartao(String nrCartao) {
		this.nrCartao = nrCartao;
	}

	public String getCdSeguranca() {
		return cdSeguranca;
	}

	public void setCdSeguranca(String cdSeguranca) {
		this.cdSeguranca = cdSeguranca;
	}

	public String getValidade() {
		return validade;
	}

	public void setValidade(String validade) {
		this.validade = validade;
	}

	public String getNrAutorizacao() {
		return nrAutorizacao;
	}

	public void setNrAutorizacao(String nrAutorizacao) {
		this.nrAutorizacao = nrAutorizacao;
	}

	public int getQtdeParc() {
		return qtdeParc;
	}

	public void setQtdeParc(int qtdeParc) {
		this.qtdeParc = qtdeParc;
	}

	public int getTrnPos() {
		return trnPos;
	}

	public void setTrnPos(int trnPos) {
		this.trnPos = trnPos;
	}

	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public String getBandeira() {
		return bandeira;
	}

	public void setBandeira(String bandeira) {
		this.bandeira = bandeira;
	}
	
}
