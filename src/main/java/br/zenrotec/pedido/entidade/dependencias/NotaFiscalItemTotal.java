/*
 * Adds up per-item monetary totals for a fiscal note. Each addVlr* method adds its argument to a
 * running sum that starts at zero, then rounds the sum to two decimals with HALF_EVEN. The
 * rounding runs after every addition, not once at the end. Only the two FECOP ST totals also have
 * setters, and those store a value without rounding.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NotaFiscalItemTotal extends Entidade {

    /**
     * All running totals start at ZERO with scale 0; a getter returns that unscaled zero until the
     * first add sets the scale to 2.
     */
    private BigDecimal vlrTotalItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalDescontoItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalBaseIcmsItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalIcmsItItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalBaseSubsItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalIcmsSubsItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalFreteItItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalOutrasDespesasItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalIpiItem = BigDecimal.ZERO;
    private BigDecimal vlrTotalDesoneracao = BigDecimal.ZERO;
    private BigDecimal vlrTotalFecop = BigDecimal.ZERO;
    private BigDecimal vlrTotalFecopStRet = BigDecimal.ZERO;
    private BigDecimal vlrTotalFecopSt = BigDecimal.ZERO;

    public BigDecimal getVlrTotalItem() {
        return vlrTotalItem;
    }

    /**
     * Rounding after each add can differ from rounding the sum once: adding 0.005 twice gives
     * 0.005 -> 0.00, then 0.005 -> 0.00, while 0.010 rounded once gives 0.01. HALF_EVEN sends
     * 0.015 to 0.02 and 0.025 to 0.02.
     */
    public void addVlrTotalItem(BigDecimal vlrTotalItem) {
        // BigDecimal.add throws NullPointerException on a null argument, so callers must pass zero
        // rather than null for an item with no amount.
        this.vlrTotalItem = (this.vlrTotalItem.add(vlrTotalItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalDescontoItem() {
        return vlrTotalDescontoItem;
    }

    public void addVlrTotalDescontoItem(BigDecimal vlrTotalDescontoItem) {
        this.vlrTotalDescontoItem = (this.vlrTotalDescontoItem.add(vlrTotalDescontoItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalBaseIcmsItem() {
        return vlrTotalBaseIcmsItem;
    }

    public void addVlrTotalBaseIcmsItem(BigDecimal vlrTotalBaseIcmsItem) {
        this.vlrTotalBaseIcmsItem = (this.vlrTotalBaseIcmsItem.add(vlrTotalBaseIcmsItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalIcmsItItem() {
        return vlrTotalIcmsItItem;
    }

    public void addVlrTotalIcmsItItem(BigDecimal vlrTotalIcmsItItem) {
        this.vlrTotalIcmsItItem = (this.vlrTotalIcmsItItem.add(vlrTotalIcmsItItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalBaseSubsItem() {
        return vlrTotalBaseSubsItem;
    }

    public void addVlrTotalBaseSubsItem(BigDecimal vlrTotalBaseSubsItem) {
        this.vlrTotalBaseSubsItem = (this.vlrTotalBaseSubsItem.add(vlrTotalBaseSubsItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalIcmsSubsItem() {
        return vlrTotalIcmsSubsItem;
    }

    public void addVlrTotalIcmsSubsItem(BigDecimal vlrTotalIcmsSubsItem) {
        this.vlrTotalIcmsSubsItem = (this.vlrTotalIcmsSubsItem.add(vlrTotalIcmsSubsItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalFreteItItem() {
        return vlrTotalFreteItItem;
    }

    public void addVlrTotalFreteItItem(BigDecimal vlrTotalFreteItItem) {
        this.vlrTotalFreteItItem = (this.vlrTotalFreteItItem.add(vlrTotalFreteItItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalOutrasDespesasItem() {
        return vlrTotalOutrasDespesasItem;
    }

    public void addVlrTotalOutrasDespesasItem(BigDecimal vlrTotalOutrasDespesasItem) {
        this.vlrTotalOutrasDespesasItem = (this.vlrTotalOutrasDespesasItem.add(vlrTotalOutrasDespesasItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalIpiItem() {
        return vlrTotalIpiItem;
    }

    public void addVlrTotalIpiItem(BigDecimal vlrTotalIpiItem) {
        this.vlrTotalIpiItem = (this.vlrTotalIpiItem.add(vlrTotalIpiItem)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalDesoneracao() {
        return vlrTotalDesoneracao;
    }

    public void addVlrTotalDesoneracao(BigDecimal vlrTotalDesoneracao) {
        this.vlrTotalDesoneracao = (this.vlrTotalDesoneracao.add(vlrTotalDesoneracao)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalFecop() {
        return vlrTotalFecop;
    }

    public void addVlrTotalFecop(BigDecimal vlrTotalFecop) {
        this.vlrTotalFecop = (this.vlrTotalFecop.add(vlrTotalFecop)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalFecopStRet() {
        return vlrTotalFecopStRet;
    }

    /**
     * Replaces the running total outright and keeps the value's own scale, so a later add starts
     * from this value and rounds only then.
     */
    public void setVlrTotalFecopStRet(BigDecimal vlrTotalFecopStRet) {
        this.vlrTotalFecopStRet = vlrTotalFecopStRet;
    }

    /**
     * Adds to whatever the setter or earlier adds left, then rounds to two decimals like the other
     * totals.
     */
    public void addVlrTotalFecopStRet(BigDecimal vlrTotalFecopStRet) {
        this.vlrTotalFecopStRet = (this.vlrTotalFecopStRet.add(vlrTotalFecopStRet)).setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getVlrTotalFecopSt() {
        return vlrTotalFecopSt;
    }

    /**
     * Overwrites without rounding; 1.234 stays 1.234 until the next addVlrTotalFecopSt rounds the
     * sum to two decimals.
     */
    public void setVlrTotalFecopSt(BigDecimal vlrTotalFecopSt) {
        this.vlrTotalFecopSt = vlrTotalFecopSt;
    }

    public void addVlrTotalFecopSt(BigDecimal vlrTotalFecopSt) {
        this.vlrTotalFecopSt = (this.vlrTotalFecopSt.add(vlrTotalFecopSt)).setScale(2, RoundingMode.HALF_EVEN);
    }
}
