/*
 * Carries the values for one notification as plain mutable fields: a template code, a group of
 * cli* fields describing one party and one charge, and a group of fil* fields describing another
 * party. Every getter returns the stored value and every setter overwrites it with no checks, so
 * nulls and empty strings pass through untouched and callers decide which fields must be filled.
 */
package br.zenrotec.email.entidades;

import java.util.Date;

public class EmailClientelNotification {

    private int cdTemplate;
    private int cliCodigo;
    private String cliRazao;
    private String cliCnpj;
    private String cliNrFatura;
    /**
     * Stored and returned by reference, so changing the Date object after setting it also changes
     * the value this holder reports.
     */
    private Date cliFaturaVencimento;
    /**
     * A float holds amounts only approximately, for example 0.1f is stored as about 0.10000000149,
     * so rounding belongs to whoever formats or sums it.
     */
    private float cliFaturaValor;
    private String cliEmail;

    private String filCnpj;
    private String filRazao;
    private String filFantasia;

    public int getCdTemplate() {
        return cdTemplate;
    }

    public void setCdTemplate(int cdTemplate) {
        this.cdTemplate = cdTemplate;
    }

    public int getCliCodigo() {
        return cliCodigo;
    }

    public void setCliCodigo(int cliCodigo) {
        this.cliCodigo = cliCodigo;
    }

    public String getCliRazao() {
        return cliRazao;
    }

    public void setCliRazao(String cliRazao) {
        this.cliRazao = cliRazao;
    }

    public String getCliCnpj() {
        return cliCnpj;
    }

    public void setCliCnpj(String cliCnpj) {
        this.cliCnpj = cliCnpj;
    }

    public String getCliNrFatura() {
        return cliNrFatura;
    }

    public void setCliNrFatura(String cliNrFatura) {
        this.cliNrFatura = cliNrFatura;
    }

    public Date getCliFaturaVencimento() {
        return cliFaturaVencimento;
    }

    public void setCliFaturaVencimento(Date cliFaturaVencimento) {
        this.cliFaturaVencimento = cliFaturaVencimento;
    }

    public float getCliFaturaValor() {
        return cliFaturaValor;
    }

    public void setCliFaturaValor(float cliFaturaValor) {
        this.cliFaturaValor = cliFaturaValor;
    }

    public String getCliEmail() {
        return cliEmail;
    }

    public void setCliEmail(String cliEmail) {
        this.cliEmail = cliEmail;
    }

    public String getFilCnpj() {
        return filCnpj;
    }

    public void setFilCnpj(String filCnpj) {
        this.filCnpj = filCnpj;
    }

    public String getFilRazao() {
        return filRazao;
    }

    public void setFilRazao(String filRazao) {
        this.filRazao = filRazao;
    }

    public String getFilFantasia() {
        return filFantasia;
    }

    public void setFilFantasia(String filFantasia) {
        this.filFantasia = filFantasia;
    }

}
