/*
 * Maps each taxation source to the table it is read from. fromCode resolves by ordinal, so 1 gives
 * INTERESTADUAL and any code outside 0–3 gives null.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum EOrigemTributacao {
    ESTADUAL("EST_PROD_CPL_TRIB_EST"),
    INTERESTADUAL("EST_PROD_CPL_TRIB_INTER"),
    INTERESTADUAL_DAR("EST_PROD_CPL_TRIB_INTER_DAR"),
    FORNECEDOR_TRIB("EST_PROD_PRC_REGIAO_FISCAL_TRIB_FORN");

    private final String tabela;

    EOrigemTributacao(String tabela) {
        this.tabela = tabela;
    }

    public String getTabela() {
        return tabela;
    }

    public static EOrigemTributacao fromCode(final int code) {
        for (EOrigemTributacao constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
