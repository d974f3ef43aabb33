/*
 * Wraps a PgForn record with a control code and the orders collected for that supplier.
 * existePedidoValido asks each order whether it is valid for the layout in use. equals compares
 * cdCtrAtiva and the cdEmp, cdForn and integration cdInt of the two PgForn values.
 */
package br.zenrotec.pedido.entidade.pedido;

import br.zenrotec.pedido.entidade.Entidade;
import br.zenrotec.pedido.entidade.PgForn;

import java.util.ArrayList;
import java.util.Collection;

public class Fornecedor extends Entidade {

	private PgForn pgForn;

	/**
	 * getPedidos hands out this same collection, so changes made through it show up here;
	 * setPedidos(null) makes add and remove throw.
	 */
	private Collection<Pedido> pedidos = new ArrayList<Pedido>();

	private int cdCtrAtiva;
	
	
	public Fornecedor(PgForn pgForn) {
		this.pgForn = pgForn;
	}

	public Fornecedor() {
	}

	public PgForn getPgForn() {
		return pgForn;
	}

	public void setPgForn(PgForn pgForn) {
		this.pgForn = pgForn;
	}

	public Collection<Pedido> getPedidos() {
		return pedidos;
	}

	public void setPedidos(Collection<Pedido> pedidos) {
		this.pedidos = pedidos;
	}

	public boolean add(Pedido e) {
		return pedidos.add(e);
	}

	public boolean remove(Pedido o) {
		return pedidos.remove(o);
	}

	public int getCdCtrAtiva() {
		return cdCtrAtiva;
	}

	public void setCdCtrAtiva(int cdCtrAtiva) {
		this.cdCtrAtiva = cdCtrAtiva;
	}

	@Override
	public String toString() {
		return "[" + pgForn + "-" + cdCtrAtiva + "]";
	}

	/**
	 * Stops at the first order that reports valid; a null or empty collection gives false.
	 */
	public boolean existePedidoValido(boolean layoutUtilizadoPossuiCodigoDeBarra) {

		if (this.pedidos != null) {
			for (Pedido pedido : this.pedidos) {
				if (pedido.pedidoValido(layoutUtilizadoPossuiCodigoDeBarra)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Relies on PgForn.hashCode, while equals compares only selected PgForn fields.
		hash = 11 * hash + (this.pgForn != null ? this.pgForn.hashCode() : 0);
		hash = 11 * hash + this.cdCtrAtiva;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Both objects need a non-null PgForn with a non-null integration, or the chained getters
		// throw NullPointerException.
		final Fornecedor other = (Fornecedor) obj;
		return getCdCtrAtiva() == other.getCdCtrAtiva()
				&& getPgForn().getCdEmp() == other.getPgForn().getCdEmp()
				&& getPgForn().getCdForn() == other.getPgForn().getCdForn()
				&& getPgForn().getIntegracao().getCdInt() == other.getPgForn()
						.getIntegracao().getCdInt();
	}
}
