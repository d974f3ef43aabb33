/*
 * Holds a single branch code in a package-private field.
 */
package br.zenrotec.pedido.entidade;

public class Filial extends Entidade {
	int cdFilial;

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
	
}
