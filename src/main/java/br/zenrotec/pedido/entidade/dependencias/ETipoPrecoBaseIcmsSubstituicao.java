/*
 * Price bases for ICMS substitution, coded by ordinal 0–3. fromCode returns null outside that
 * range.
 */
package br.zenrotec.pedido.entidade.dependencias;

public enum ETipoPrecoBaseIcmsSubstituicao {
    PRECO_NOTA_FICAL("Preço Nota fiscal"),
    PRECO_MAXIMO_CONS("Preço Máximo ao consumidor (PMC)"),
    REPASSE_CRED_DEB("Repasse de valor sem crédito e débito de ICMS"),
    PRECO_MAXIMO_CONS_RESP("Preço máximo consumidor (PMC)respeitando redução do cadastro produto");

    /**
     * Unlike the label fields of the other enums, this one is not final. setDescricao replaces the
     * text on the single shared constant, which changes what getDescricao and toString return
     * everywhere, for example "1-Preço Máximo ao consumidor (PMC)".
     */
    private String descricao;

    ETipoPrecoBaseIcmsSubstituicao(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return ordinal() + "-" + descricao;
    }

    public static ETipoPrecoBaseIcmsSubstituicao fromCode(final int code) {
        for (ETipoPrecoBaseIcmsSubstituicao constante : values()) {
            if (constante.ordinal() == code) {
                return constante;
            }
        }
        return null;
    }
}
