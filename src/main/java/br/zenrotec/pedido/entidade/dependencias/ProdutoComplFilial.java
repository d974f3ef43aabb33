/*
 * Holds quantity, cost, price and status values for one product, keyed by three int codes, as a
 * mutable bean built through one of three constructors and then adjusted through setters. The two
 * argument-taking constructors chain, so the six-argument form sets the key and quantity through
 * the four-argument one and then adds the two costs. toString shows only the product code and
 * quantity.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ProdutoComplFilial {
    //Chave

    private int cdEmp;
    private int cdFilial;
    private int cdProd;

    /**
     * Each BigDecimal field starts at ZERO; a constructor or setter given null replaces that
     * default with null.
     */
    private BigDecimal qtdeProd = BigDecimal.ZERO;
    private BigDecimal vlrCusto = BigDecimal.ZERO;
    private BigDecimal vlrCustoGer = BigDecimal.ZERO;
    private boolean stsProdEmp;
    private boolean stsProdFilial;
    
    private BigDecimal vlrTabela = BigDecimal.ZERO;
    
    private BigDecimal vlrCustoFilial = BigDecimal.ZERO;
    
    private BigDecimal vlrCustoMedioFilial = BigDecimal.ZERO;
    
    /**
     * This quantity is separate from qtdeProd; no constructor sets it, so it stays ZERO until
     * setQtdeProdFilial is called.
     */
    private BigDecimal qtdeProdFilial = BigDecimal.ZERO;
    
    public ProdutoComplFilial() {
    }

    /**
     * Fields not passed here keep their initializers: the other BigDecimal fields stay ZERO and
     * both status flags stay false.
     */
    public ProdutoComplFilial(int cdEmp, int cdFilial, int cdProd, BigDecimal qtdeProd) {
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdProd = cdProd;
        this.qtdeProd = qtdeProd;
    }

    /**
     * Runs the four-argument constructor first, then the two costs; for (1, 2, 30, 5, 10, 12) the
     * key becomes 1/2/30, qtdeProd 5, vlrCusto 10 and vlrCustoGer 12, while vlrTabela stays ZERO.
     */
    public ProdutoComplFilial(int cdEmp, int cdFilial, int cdProd, BigDecimal qtdeProd, BigDecimal vlrCusto, BigDecimal vlrCustoGer) {
        this(cdEmp, cdFilial, cdProd, qtdeProd);
        this.vlrCusto = vlrCusto;
        this.vlrCustoGer = vlrCustoGer;
    }

    public BigDecimal getVlrCustoGer() {
        return vlrCustoGer;
    }

    public void setVlrCustoGer(BigDecimal vlrCustoGer) {
        this.vlrCustoGer = vlrCustoGer;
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

    public BigDecimal getQtdeProd() {
        return qtdeProd;
    }

    public void setQtdeProd(BigDecimal qtdeProd) {
        this.qtdeProd = qtdeProd;
    }

    public BigDecimal getVlrCusto() {
        return vlrCusto;
    }

    public void setVlrCusto(BigDecimal vlrCusto) {
        this.vlrCusto = vlrCusto;
    }

    public boolean isStsProdEmp() {
        return stsProdEmp;
    }

    public void setStsProdEmp(boolean stsProdEmp) {
        this.stsProdEmp = stsProdEmp;
    }

    public boolean isStsProdFilial() {
        return stsProdFilial;
    }

    public void setStsProdFilial(boolean stsProdFilial) {
        this.stsProdFilial = stsProdFilial;
    }

    public BigDecimal getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(BigDecimal vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public BigDecimal getVlrCustoFilial() {
        return vlrCustoFilial;
    }

    public void setVlrCustoFilial(BigDecimal vlrCustoFilial) {
        this.vlrCustoFilial = vlrCustoFilial;
    }

    public BigDecimal getVlrCustoMedioFilial() {
        return vlrCustoMedioFilial;
    }

    public void setVlrCustoMedioFilial(BigDecimal vlrCustoMedioFilial) {
        this.vlrCustoMedioFilial = vlrCustoMedioFilial;
    }

    public BigDecimal getQtdeProdFilial() {
        return qtdeProdFilial;
    }

    public void setQtdeProdFilial(BigDecimal qtdeProdFilial) {
        this.qtdeProdFilial = qtdeProdFilial;
    }
    
   
    /**
     * Joins the code and quantity with =>, so cdProd 30 and qtdeProd 5.00 give 30=>5.00;
     * BigDecimal.toString keeps the scale, and a null quantity prints as null.
     */
    @Override
    public String toString() {
        return cdProd + "=>" + qtdeProd;
    }
}
