package br.zenrotec.pedido.entidade.dependencias;

/**
 * A product lot of an item, with its whole quantity.
 */
public class Lote extends Entidade {

	private int quantidade;

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}
}
