/*
 * Webol processor with no members of its own; all its behaviour comes from AbstractPedidoProcessa.
 */
package br.zenrotec.pedido;

public class PedidoProcessaWebol extends AbstractPedidoProcessa {

}
