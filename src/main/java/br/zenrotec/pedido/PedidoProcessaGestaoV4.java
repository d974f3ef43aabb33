/*
 * Another order processor taking all its behaviour from AbstractPedidoProcessa, unchanged.
 */
package br.zenrotec.pedido;

public class PedidoProcessaGestaoV4 extends AbstractPedidoProcessa {
    
}
