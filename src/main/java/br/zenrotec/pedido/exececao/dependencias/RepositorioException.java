/*
 * Checked exception that holds only a message, with no cause attached.
 */
package br.zenrotec.pedido.exececao.dependencias;

public class RepositorioException extends	Exception {

	public RepositorioException(String mensagem) {
		super(mensagem);
	}
}
