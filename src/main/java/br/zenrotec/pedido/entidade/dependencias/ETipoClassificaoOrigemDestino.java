/*
 * Classifies an origin–destination pair as in-state, interstate or international by ordinal 0, 1
 * or 2. fromCode returns null for any other code.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ETipoClassificaoOrigemDestino {
    ESTADUAL, INTERESTADUAL, INTENACIONAL;

    public static ETipoClassificaoOrigemDestino fromCode(final int code) {
        for (ETipoClassificaoOrigemDestino constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
