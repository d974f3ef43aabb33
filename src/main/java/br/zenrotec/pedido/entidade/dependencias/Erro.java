/*
 * Carries one error report: a message, an optional cause text, a flag saying whether the error
 * still allows release, a catalog code and an optional IProcessaGravaErroExtra handler. The eight
 * argument constructors cover each combination of these and leave any field not passed null or
 * false. The handler can only be set through a constructor and is left out of XML binding, while
 * toString joins message and cause for display.
 */
package br.zenrotec.pedido.entidade.dependencias;

import javax.xml.bind.annotation.XmlTransient;

public class Erro extends Entidade {

    private String erro;
    private String exception;
    private boolean aceitaLiberacao;
    private ECatalogoError catalogoError;

    /**
     * Marked XmlTransient so JAXB skips it when mapping to XML; it is declared with the raw type,
     * so its gravarErroExtra accepts any object.
     */
    @XmlTransient
    private IProcessaGravaErroExtra gravaErroExtra;

    /**
     * Leaves every field null and aceitaLiberacao false; a public no-argument constructor is also
     * what JAXB needs to create instances.
     */
    public Erro() {
    }

    public Erro(ECatalogoError catalogoError, String erro) {
        this.erro = erro;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, IProcessaGravaErroExtra gravaErroExtra, String erro) {
        this.erro = erro;
        this.gravaErroExtra = gravaErroExtra;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, String erro, boolean aceitaLiberacao) {
        this.erro = erro;
        this.aceitaLiberacao = aceitaLiberacao;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, IProcessaGravaErroExtra gravaErroExtra, String erro, boolean aceitaLiberacao) {
        this.erro = erro;
        this.aceitaLiberacao = aceitaLiberacao;
        this.gravaErroExtra = gravaErroExtra;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, String erro, String exception) {
        this.erro = erro;
        this.exception = exception;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, IProcessaGravaErroExtra gravaErroExtra, String erro, String exception) {
        this.erro = erro;
        this.exception = exception;
        this.gravaErroExtra = gravaErroExtra;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, String erro, String exception, boolean aceitaLiberacao) {
        this.erro = erro;
        this.exception = exception;
        this.aceitaLiberacao = aceitaLiberacao;
        this.catalogoError = catalogoError;
    }

    public Erro(ECatalogoError catalogoError, IProcessaGravaErroExtra gravaErroExtra, String erro, String exception, boolean aceitaLiberacao) {
        this.erro = erro;
        this.exception = exception;
        this.aceitaLiberacao = aceitaLiberacao;
        this.gravaErroExtra = gravaErroExtra;
        this.catalogoError = catalogoError;
    }

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public boolean isAceitaLiberacao() {
        return aceitaLiberacao;
    }

    public void setAceitaLiberacao(boolean aceitaLiberacao) {
        this.aceitaLiberacao = aceitaLiberacao;
    }

    public IProcessaGravaErroExtra getGravaErroExtra() {
        return gravaErroExtra;
    }

    public ECatalogoError getCatalogoError() {
        return catalogoError;
    }

    public void setCatalogoError(ECatalogoError catalogoError) {
        this.catalogoError = catalogoError;
    }

    @Override
    public String toString() {
        // When a cause is present it goes on a second line, e.g. erro "Sem estoque" and exception
        // "Timeout" give "Sem estoque\nCausa >> Timeout"; without one only erro is returned, which
        // is null if never set.
        if (exception != null) {
            return erro + "\nCausa >> " + exception;
        }
        return erro;
    }

}
