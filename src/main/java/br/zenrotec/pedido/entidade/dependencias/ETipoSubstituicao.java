/*
 * Substitution methods coded by ordinal, from IVA as 0 through PMPF as 4. Any other code gives
 * null from fromCode.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ETipoSubstituicao {
    IVA, PAUTA, CARGA_TRIB, PMC, PMPF;

    public static ETipoSubstituicao fromCode(final int code) {
        for (ETipoSubstituicao constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
