package br.zenrotec.pedido.entidade.dependencias;

/**
 * The observations of an invoice. NotaFiscal.clone() copies it.
 */
public class Observacoes extends Entidade implements Cloneable {

	@Override
	public Observacoes clone() throws CloneNotSupportedException {
		return (Observacoes) super.clone();
	}
}
