/*
 * Adds no state of its own; clone delegates to the superclass, casts the result, and stays
 * protected.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class PagamentoCreditoNotaFiscal extends DocumentoPagementoRecebimento implements Cloneable{


    protected PagamentoCreditoNotaFiscal clone() throws CloneNotSupportedException {
        return (PagamentoCreditoNotaFiscal) super.clone();
    }

}
