/*
 * Holds a few int codes for one IPagamentoDocumento kind, kept by PagamentoTelevendas.addPagamento
 * in its duplicata slot. All values default to zero and are unchecked.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class PagamentoDuplicata implements IPagamentoDocumento {

	private int cdEmp;
	private int cdCondPgto;
	private int qtdeParc;
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdCondPgto() {
		return cdCondPgto;
	}
	public void setCdCondPgto(int cdCondPgto) {
		this.cdCondPgto = cdCondPgto;
	}
	public int getQtdeParc() {
		return qtdeParc;
	}
	public void setQtdeParc(int qtdeParc) {
		this.qtdeParc = qtdeParc;
	}
	
}
