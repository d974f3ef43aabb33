/*
 * Billing methods identified by ordinal: fromCode(4) gives BOLETO, and codes outside 0–4 give
 * null.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum EPagamentoFormaCobranca {
    BANCARIA, CARTEIRA, CHEQUE, OUTROS, BOLETO;

    public static EPagamentoFormaCobranca fromCode(final int code) {
        for (EPagamentoFormaCobranca constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
