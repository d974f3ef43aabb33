/*
 * Lists payment types with display labels. A type's numeric code is its ordinal, so declaration
 * order defines the codes, and inserting or reordering constants changes them.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum EMoeda {
    DINHEIRO("Dinheiro"), CHEQUE_AVISTA("Cheque Avista"), CHEQUE_APRAZO("Cheque a Prazo"), CARTAO("Cartão"), CONVENIO("Convênio"), CREDIARIO("Crediario"),
    VALE_COMPRA("Vale Compra"), DUPLICATA("Duplicata"), NCC("NCC"), PBM("PBM"), OUTRA("Outra");

    private final String moeda;

    EMoeda(String moeda) {
        this.moeda = moeda;
    }

    public int getCdMoeda() {
        return ordinal();
    }

    /**
     * Returns the constant at that ordinal: 3 gives CARTAO, and anything outside 0–10 gives null.
     */
    public static EMoeda fromCode(final int code) {
        for (EMoeda constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Renders the code and label, for example "3-Cartão".
        return ordinal() + "-" + moeda;
    }
}
