/*
 * Declares the integer code an enum exposes; ETipoStsPedido returns its ordinal.
 */
package br.zenrotec.pedido.enuns;

public interface IEnun {
	int getCode ();
}
