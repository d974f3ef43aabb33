/*
 * Wraps a single int code for one IPagamentoDocumento kind, defaulting to zero.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class PagamentoNcc implements IPagamentoDocumento{
	
	private int cdCtrNcc;

	public int getCdCtrNcc() {
		return cdCtrNcc;
	}

	public void setCdCtrNcc(int cdCtrNcc) {
		this.cdCtrNcc = cdCtrNcc;
	}
    
	
    
}
