/*
 * Links a fiscal note to a purchase order through the company, branch, order and note codes, along
 * with the supplier's order text, the order date and a movement code. Each accessor only stores or
 * returns a field. toString prints just the order code. clone makes a shallow copy, so the copy
 * and the original share the same Date object.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

public class NotaFiscalPedido extends Entidade implements Cloneable {

    private int cdEmp;
    private int cdFilial;
    private int cdPed;
    private int cdNf;
    private String cdPedForn;
    private Date dtPedido;
    private int cdNtMov;

    /**
     * Sets only the order code; every other int field starts at 0 and each reference field starts
     * at null.
     */
    public NotaFiscalPedido(int cdPed) {
        this.cdPed = cdPed;
    }

    public NotaFiscalPedido() {
    }

    public String getCdPedForn() {
        return cdPedForn;
    }

    public void setCdPedForn(String cdPedForn) {
        this.cdPedForn = cdPedForn;
    }

    public Date getDtPedido() {
        return dtPedido;
    }

    public void setDtPedido(Date dtPedido) {
        this.dtPedido = dtPedido;
    }

    public int getCdNtMov() {
        return cdNtMov;
    }

    public void setCdNtMov(int cdNtMov) {
        this.cdNtMov = cdNtMov;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    /**
     * Returns the order code as plain decimal text, e.g. "1234", with no other field included.
     */
    @Override
    public String toString() {
        return String.valueOf(cdPed);
    }

    /**
     * Object.clone copies field by field, so changing the shared dtPedido Date through one copy
     * also changes it for the other.
     */
    @Override
    protected NotaFiscalPedido clone() throws CloneNotSupportedException {
        return (NotaFiscalPedido) super.clone();
    }
}
