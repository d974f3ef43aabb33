/*
 * Kinds of party (customer, supplier or branch) coded by ordinal. fromCode(2) gives FILIAL,
 * toString gives "2 - Filial", and other codes give null.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ETipoPessoa {
    CLIENTE("Cliente"),
    FORNECEDOR("Fornecedor"),
    FILIAL("Filial");

    private final String valor;

    ETipoPessoa(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return ordinal() + " - " + valor;
    }

    public static ETipoPessoa fromCode(final int code) {
        for (ETipoPessoa constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
