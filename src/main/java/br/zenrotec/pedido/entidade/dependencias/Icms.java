package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

/**
 * Holds ICMS amounts, including substitution amounts, plus two int settings. Implements Cloneable
 * so the shallow Object.clone in clone() does not throw.
 */
public class Icms extends Entidade implements Cloneable {

    /**
     * Every BigDecimal amount starts at ZERO, so an untouched instance reads zeros, not null. The
     * setters accept null and overwrite that default.
     */
    private BigDecimal vlrBaseIcms = BigDecimal.ZERO;
    private BigDecimal aliqIicms = BigDecimal.ZERO;
    private BigDecimal vlrBaseIcmsSubs = BigDecimal.ZERO;
    private BigDecimal vlrIcmsSubs = BigDecimal.ZERO;
    private BigDecimal vlrIcms = BigDecimal.ZERO;
    private BigDecimal vlrProdIcmsSubs = BigDecimal.ZERO;
    /**
     * The int fields default to 0 when never set.
     */
    private int tpSubsTrib;
    private int calcSubsPmc;
    private BigDecimal percReduSubsPmc = BigDecimal.ZERO;

    /**
     * @return the vlrBaseIcms
     */
    public BigDecimal getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    /**
     * @param vlrBaseIcms the vlrBaseIcms to set
     */
    public void setVlrBaseIcms(BigDecimal vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }

    /**
     * @return the aliqIicms
     */
    public BigDecimal getAliqIicms() {
        return aliqIicms;
    }

    /**
     * @param aliqIicms the aliqIicms to set
     */
    public void setAliqIicms(BigDecimal aliqIicms) {
        this.aliqIicms = aliqIicms;
    }

    /**
     * @return the vlrBaseIcmsSubs
     */
    public BigDecimal getVlrBaseIcmsSubs() {
        return vlrBaseIcmsSubs;
    }

    /**
     * @param vlrBaseIcmsSubs the vlrBaseIcmsSubs to set
     */
    public void setVlrBaseIcmsSubs(BigDecimal vlrBaseIcmsSubs) {
        this.vlrBaseIcmsSubs = vlrBaseIcmsSubs;
    }

    /**
     * @return the vlrIcmsSubs
     */
    public BigDecimal getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    /**
     * @param vlrIcmsSubs the vlrIcmsSubs to set
     */
    public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    /**
     * @return the vlrIcms
     */
    public BigDecimal getVlrIcms() {
        return vlrIcms;
    }

    /**
     * @param vlrIcms the vlrIcms to set
     */
    public void setVlrIcms(BigDecimal vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    /**
     * @return the vlrProdIcmsSubs
     */
    public BigDecimal getVlrProdIcmsSubs() {
        return vlrProdIcmsSubs;
    }

    /**
     * @param vlrProdIcmsSubs the vlrProdIcmsSubs to set
     */
    public void setVlrProdIcmsSubs(BigDecimal vlrProdIcmsSubs) {
        this.vlrProdIcmsSubs = vlrProdIcmsSubs;
    }

    /**
     * @return the tpSubsTrib
     */
    public int getTpSubsTrib() {
        return tpSubsTrib;
    }

    /**
     * @param tpSubsTrib the tpSubsTrib to set
     */
    public void setTpSubsTrib(int tpSubsTrib) {
        this.tpSubsTrib = tpSubsTrib;
    }

    /**
     * @return the calcSubsPmc
     */
    public int getCalcSubsPmc() {
        return calcSubsPmc;
    }

    /**
     * @param calcSubsPmc the calcSubsPmc to set
     */
    public void setCalcSubsPmc(int calcSubsPmc) {
        this.calcSubsPmc = calcSubsPmc;
    }

    /**
     * @return the percReduSubsPmc
     */
    public BigDecimal getPercReduSubsPmc() {
        return percReduSubsPmc;
    }

    /**
     * @param percReduSubsPmc the percReduSubsPmc to set
     */
    public void setPercReduSubsPmc(BigDecimal percReduSubsPmc) {
        this.percReduSubsPmc = percReduSubsPmc;
    }

    /**
     * super.clone copies every field, inherited ones included, by reference. Copy and original
     * share the same BigDecimal instances, which is harmless because BigDecimal is immutable. Any
     * mutable field added later would also be shared and must be copied explicitly here. The
     * method is protected, so only the package and subclasses can call it.
     */
    @Override
    protected Icms clone() throws CloneNotSupportedException {
        //Implementado dessa forma, pois não existe atributo em List no objeto em questão.
        return (Icms) super.clone();
    }


}
