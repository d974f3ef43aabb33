/*
 * Holds the data of a payment or receipt document: installment number and year, invoice number and
 * code, issue date, invoice and original bill amounts, bank and a debit code. Company and branch
 * come from EmpFilial, whose getCdFilial is used by toString.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.util.Date;

public class DocumentoPagementoRecebimento extends EmpFilial {

    private int nrDp;
    private int ano;
    private int nrNf;
    private int cdNf;
    private Date dtEmiNf;
    /**
     * Both amounts start at ZERO, so a fresh instance can be summed without null checks unless a
     * setter stores null.
     */
    private BigDecimal vlrNf = BigDecimal.ZERO;
    private BigDecimal vlrOriginalFatura = BigDecimal.ZERO;
    private int cdBc;
    private int cdRcDeb;

    public int getNrDp() {
        return nrDp;
    }

    public void setNrDp(int nrDp) {
        this.nrDp = nrDp;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getNrNf() {
        return nrNf;
    }

    public void setNrNf(int nrNf) {
        this.nrNf = nrNf;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public Date getDtEmiNf() {
        return dtEmiNf;
    }

    public void setDtEmiNf(Date dtEmiNf) {
        this.dtEmiNf = dtEmiNf;
    }

    public BigDecimal getVlrNf() {
        return vlrNf;
    }

    public void setVlrNf(BigDecimal vlrNf) {
        this.vlrNf = vlrNf;
    }

    public BigDecimal getVlrOriginalFatura() {
        return vlrOriginalFatura;
    }

    public void setVlrOriginalFatura(BigDecimal vlrOriginalFatura) {
        this.vlrOriginalFatura = vlrOriginalFatura;
    }

    public int getCdBc() {
        return cdBc;
    }

    public void setCdBc(int cdBc) {
        this.cdBc = cdBc;
    }

    public int getCdRcDeb() {
        return cdRcDeb;
    }

    public void setCdRcDeb(int cdRcDeb) {
        this.cdRcDeb = cdRcDeb;
    }

    /**
     * Shows only the branch and the invoice number. Example: branch 2 and nrNf 1500 give "2 -
     * 1500", so documents from the same branch and invoice print the same.
     */
    @Override
    public String toString() {
        return this.getCdFilial() + " - " + this.nrNf;
    }

}
