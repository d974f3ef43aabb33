/*
 * Describes the link tables that relate one invoice to another. Each constant names the table, the
 * column holding the invoice's own code and the column holding the linked invoice's code.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ECdNfToVinculo {
    EST_NF_ENT_NF_SAI("EST_NF_ENT_NF_SAI", "CD_NF_SAI", "CD_NF_ENT"),
    EST_NF_SAI_EST_NF_SAI("EST_NF_SAI_EST_NF_SAI", "CD_NF", "CD_NF_RELACIONADA"),
    EST_NF_SAI_NF_ENT("EST_NF_SAI_NF_ENT", "CD_NF_ENT", "CD_NF_SAI");

    private final String colunaCdNf;
    private final String colunaCdNfVinculo;
    private final String tabela;
    /**
     * Unlike the other fields, this one is mutable and starts at 0. An enum constant is a single
     * shared instance, so setValue changes what every user of that constant reads.
     */
    private int value;

    /**
     * Arguments come table first, so EST_NF_ENT_NF_SAI keys on CD_NF_SAI and links to CD_NF_ENT.
     */
    ECdNfToVinculo(String tabela, String colunaCdNf, String colunaCdNfVinculo) {
        this.colunaCdNf = colunaCdNf;
        this.colunaCdNfVinculo = colunaCdNfVinculo;
        this.tabela = tabela;
    }

    public String getColunaCdNf() {
        return colunaCdNf;
    }

    public String getColunaCdNfVinculo() {
        return colunaCdNfVinculo;
    }

    public String getTabela() {
        return tabela;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
