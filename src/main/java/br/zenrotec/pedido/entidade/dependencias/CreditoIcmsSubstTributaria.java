/*
 * Holds one ICMS substitution-tax credit record for a company, branch and product on a movement
 * date: the item quantity, the normal ICMS base, amount and rate, and the substitution-tax base
 * and amount. It only stores values. No method derives one amount from another, so any consistency
 * between base, rate and tax must come from the code that fills it.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.util.Date;

public class CreditoIcmsSubstTributaria extends Entidade {

    private int cdCtr;
    private int cdEmp;
    private int cdFilial;
    private int cdProd;
    private Date dtMov;
    /**
     * Unlike the defaults of ZERO in DebitoCredito, every BigDecimal field here starts null. A
     * caller that does arithmetic on a getter result before the matching setter has run gets a
     * NullPointerException.
     */
    private BigDecimal qtIt;
    private BigDecimal vlrBaseIcms;
    private BigDecimal vlrIcms;
    private BigDecimal aliqIcms;
    private BigDecimal vlrBaseIcmsST;
    private BigDecimal vlrIcmsST;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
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

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    /**
     * Returns the same mutable Date instance the setter received, so changing it outside also
     * changes this record.
     */
    public Date getDtMov() {
        return dtMov;
    }

    public void setDtMov(Date dtMov) {
        this.dtMov = dtMov;
    }

    public BigDecimal getQtIt() {
        return qtIt;
    }

    public void setQtIt(BigDecimal qtIt) {
        this.qtIt = qtIt;
    }

    public BigDecimal getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    public void setVlrBaseIcms(BigDecimal vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }

    public BigDecimal getVlrIcms() {
        return vlrIcms;
    }

    public void setVlrIcms(BigDecimal vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    public BigDecimal getAliqIcms() {
        return aliqIcms;
    }

    public void setAliqIcms(BigDecimal aliqIcms) {
        this.aliqIcms = aliqIcms;
    }

    public BigDecimal getVlrBaseIcmsST() {
        return vlrBaseIcmsST;
    }

    public void setVlrBaseIcmsST(BigDecimal vlrBaseIcmsST) {
        this.vlrBaseIcmsST = vlrBaseIcmsST;
    }

    public BigDecimal getVlrIcmsST() {
        return vlrIcmsST;
    }

    public void setVlrIcmsST(BigDecimal vlrIcmsST) {
        this.vlrIcmsST = vlrIcmsST;
    }

}
