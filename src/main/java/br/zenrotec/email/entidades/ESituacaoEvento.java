/*
 * Maps each constant to an int code equal to its declaration position, so reordering the constants
 * changes their codes; fromCode returns null for any code without a constant.
 */
package br.zenrotec.email.entidades;

import br.zenrotec.pedido.enuns.IEnun;

public enum ESituacaoEvento implements IEnun {
    PENDENTE,
    PROCESSANDO, 
    CANCELADO, 
    FINALIZADO_ERRO, 
    FINALIZADO_SUCESSO;

    public static ESituacaoEvento fromCode(int code) {
        for (ESituacaoEvento b : ESituacaoEvento.values()) {
            if (b.ordinal() == code) {
                return b;
            }
        }
        return null;
    }

    public int getCode() {
        return this.ordinal();
    }
}
