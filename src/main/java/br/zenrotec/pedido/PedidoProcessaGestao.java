/*
 * Order processing whose behaviour comes wholly from AbstractPedidoProcessa, unchanged.
 */
package br.zenrotec.pedido;

public class PedidoProcessaGestao extends AbstractPedidoProcessa {
}
