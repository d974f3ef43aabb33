/*
 * Picks which taxation column to read, and each constant carries that column name. fromCode maps 0
 * to CD_TRIB_FC, 1 to CD_TRIB, and anything else to null.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ETipoTributacao {

    CD_TRIB_FC("CD_TRIB_FC"),
    CD_TRIB("CD_TRIB");

    private final String coluna;

    ETipoTributacao(String coluna) {
        this.coluna = coluna;
    }

    public String getColuna() {
        return coluna;
    }

    public static ETipoTributacao fromCode(final int code) {
        for (ETipoTributacao constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
