/*
 * Lists three outcomes, MENOR, IGUAL and MAIOR, with no behaviour of its own.
 */
package br.zenrotec.pedido.util.dependencias;

public enum ValidacaoEquals {

	MENOR, IGUAL, MAIOR

}
