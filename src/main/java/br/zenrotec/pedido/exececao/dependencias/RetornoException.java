/*
 * Checked exception built from a message, optionally joined with a nested one's.
 */
package br.zenrotec.pedido.exececao.dependencias;

import java.util.Optional;

public class RetornoException extends	Exception {

	public RetornoException(String mensagem) {
		super(mensagem);
	}

	public RetornoException(String mensagem, RetornoException re) {
		// A null nested exception leaves the message unchanged.
		super(Optional.ofNullable(re).isPresent() ? mensagem.concat("\r\n").concat(re.getMessage()): mensagem);
	}

	/**
	 * Only the message is copied; e is not kept as the cause.
	 */
	public RetornoException(Exception e) {
		super(e.getMessage());
	}

}
