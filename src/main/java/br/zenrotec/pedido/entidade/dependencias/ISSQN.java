/*
 * Mutable holder for ISSQN data: a listServ code, the munFg and sitTrib strings, and three
 * BigDecimal amounts for rate, calculation base and tax value, read and written through plain
 * getters and setters.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ISSQN extends Entidade {

    /**
     * Stays 0 until set, as int fields default to zero.
     */
    private int listServ;
    private String munFg;
    private String sitTrib;
    /**
     * The three amounts start at BigDecimal.ZERO so arithmetic on a fresh instance does not meet
     * null; the setters do not check for null, so passing null removes that default.
     */
    private BigDecimal percAliquota = BigDecimal.ZERO;
    private BigDecimal valorBaseCalculo = BigDecimal.ZERO;
    private BigDecimal valorIssqn = BigDecimal.ZERO;

    public int getListServ() {
        return listServ;
    }

    public void setListServ(int listServ) {
        this.listServ = listServ;
    }

    public String getMunFg() {
        return munFg;
    }

    public void setMunFg(String munFg) {
        this.munFg = munFg;
    }

    public String getSitTrib() {
        return sitTrib;
    }

    public void setSitTrib(String sitTrib) {
        this.sitTrib = sitTrib;
    }

    public BigDecimal getPercAliquota() {
        return percAliquota;
    }

    public void setPercAliquota(BigDecimal percAliquota) {
        this.percAliquota = percAliquota;
    }

    public BigDecimal getValorBaseCalculo() {
        return valorBaseCalculo;
    }

    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.valorBaseCalculo = valorBaseCalculo;
    }

    public BigDecimal getValorIssqn() {
        return valorIssqn;
    }

    public void setValorIssqn(BigDecimal valorIssqn) {
        this.valorIssqn = valorIssqn;
    }

}
