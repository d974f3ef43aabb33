/*
 * Holds three int codes set only in the constructor and compares them by value, so it can serve as
 * a HashMap or HashSet key; equals and hashCode read the same three fields, keeping their
 * contract.
 */
package br.zenrotec.pedido.entidade.pedido;

import java.util.Objects;

public class PedidoKey {

	private int cdPedSol;
	private int cdFilial;
	private int cdForn;

	public PedidoKey(int cdPedSol, int cdFilial, int cdForn) {
		this.cdPedSol = cdPedSol;
		this.cdFilial = cdFilial;
		this.cdForn = cdForn;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PedidoKey that = (PedidoKey) o;
		return this.cdPedSol == that.cdPedSol
				&& this.cdFilial == that.cdFilial
				&& this.cdForn == that.cdForn;
	}

	@Override
	public int hashCode() {
		return Objects.hash(cdPedSol, cdFilial, cdForn);
	}
}
