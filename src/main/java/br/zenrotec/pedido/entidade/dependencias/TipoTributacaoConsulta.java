/*
 * Pairs an ETipoTributacao with a code string as a value object: equals and hashCode both use
 * exactly these two fields, so equal pairs hash alike and can serve as map keys. Changing either
 * field through a setter changes the hash code.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class TipoTributacaoConsulta {

    private ETipoTributacao tipoTributacao;
    private String codigoTritacao;

    public TipoTributacaoConsulta(ETipoTributacao tipoTributacao, String codigoTritacao) {
        this.tipoTributacao = tipoTributacao;
        this.codigoTritacao = codigoTritacao;
    }

    public TipoTributacaoConsulta() {
    }

    public ETipoTributacao getTipoTributacao() {
        return tipoTributacao;
    }

    public void setTipoTributacao(ETipoTributacao tipoTributacao) {
        this.tipoTributacao = tipoTributacao;
    }

    public String getCodigoTritacao() {
        return codigoTritacao;
    }

    public void setCodigoTritacao(String codigoTritacao) {
        this.codigoTritacao = codigoTritacao;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 61*5 = 305, then 61*305 = 18605.
        int hash = 5;
        hash = 61 * hash + (this.tipoTributacao != null ? this.tipoTributacao.hashCode() : 0);
        hash = 61 * hash + (this.codigoTritacao != null ? this.codigoTritacao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Using getClass instead of instanceof means an instance of a subclass never equals an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TipoTributacaoConsulta other = (TipoTributacaoConsulta) obj;
        if (this.tipoTributacao != other.tipoTributacao) {
            return false;
        }
        // Two null codes count as equal; a null code never equals a non-null one.
        return this.codigoTritacao == null ? other.codigoTritacao == null : this.codigoTritacao.equals(other.codigoTritacao);
    }


    @Override
    public String toString() {
        // Prints null - null when neither field has been set.
        return tipoTributacao + " - " + codigoTritacao;
    }

}
