/*
 * Two tax regimes coded by ordinal: fromCode(1) gives SIMPLES_NACIONAL, and other codes past 1
 * give null. toString prefixes the code, as in "1 - Simples Nacional".
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ERegimeTributarioCST {
    NORMAL("Normal"), SIMPLES_NACIONAL("Simples Nacional");

    private final String valor;

    ERegimeTributarioCST(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return ordinal() + " - " + valor;
    }

    public static ERegimeTributarioCST fromCode(final int code) {
        for (ERegimeTributarioCST constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
