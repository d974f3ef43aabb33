/*
 * Codes each constant by its ordinal, 0 to 2; fromCode returns null for any other int, and
 * reordering the constants changes their codes.
 */
package br.zenrotec.email.entidades;

import br.zenrotec.pedido.enuns.IEnun;

public enum ETipoDestinatario implements IEnun {
    PRINCIPAL,
    COMO_COPIA, 
    COPIA_OCULTA;

    public static ETipoDestinatario fromCode(int code) {
        for (ETipoDestinatario b : ETipoDestinatario.values()) {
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
