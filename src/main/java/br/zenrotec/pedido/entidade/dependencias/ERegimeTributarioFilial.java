/*
 * Branch tax regimes coded by ordinal, with 0 meaning undefined. toString renders code and label,
 * for example "3 - Lucro Presumido".
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ERegimeTributarioFilial {
    NAO_DEFINIDO("Não definido"),
    SIMPLES_NACIONAL("Simples Nacional"),
    SIMPLES_NACIONAL_EXCESSO("Simples Nacional - Excesso"),
    LUCRO_PRESUMIDO("Lucro Presumido"),
    LUCRO_REAL("Lucro Real");

    private final String valor;

    ERegimeTributarioFilial(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return ordinal() + " - " + valor;
    }

    /**
     * A code outside 0–4 yields null, which differs from the NAO_DEFINIDO constant returned for 0.
     */
    public static ERegimeTributarioFilial fromCode(final int code) {
        for (ERegimeTributarioFilial constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
