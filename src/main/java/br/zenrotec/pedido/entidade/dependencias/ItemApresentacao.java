/*
 * Holds one item's quantities as BigDecimal values together with an int code, two boolean flags, a
 * Lote and a String, each read and written through a getter and setter that store and return the
 * value unchanged, with no validation or conversion. Nothing is computed here, so any rule linking
 * these values belongs to the callers.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ItemApresentacao extends Entidade {
    
    /**
     * The four BigDecimal fields are null until their setters run, so callers doing arithmetic on
     * them must check for null first.
     */
    private BigDecimal qtdeItem;
    private BigDecimal apresEmbCp;
    private BigDecimal apresQtCad;
    private BigDecimal apresQtCp;
    private int tpCod;
    private boolean flagNaoConverterEmbalagem;
    private boolean flagConversaoPorLitro;
    /**
     * setLote keeps the reference it is given, so later changes to that Lote object are visible
     * through this item.
     */
    private Lote lote;
    private String dsUn;
    
    /**
     * Leaves the BigDecimals, lote and dsUn null, tpCod at 0 and both flags false.
     */
    public ItemApresentacao(){
        
    }
    
    public BigDecimal getQtdeItem() {
        return qtdeItem;
    }

    public void setQtdeItem(BigDecimal qtdeItem) {
        this.qtdeItem = qtdeItem;
    }

    public BigDecimal getApresEmbCp() {
        return apresEmbCp;
    }

    public void setApresEmbCp(BigDecimal apresEmbCp) {
        this.apresEmbCp = apresEmbCp;
    }

    public BigDecimal getApresQtCad() {
        return apresQtCad;
    }

    public void setApresQtCad(BigDecimal apresQtCad) {
        this.apresQtCad = apresQtCad;
    }

    public BigDecimal getApresQtCp() {
        return apresQtCp;
    }

    public void setApresQtCp(BigDecimal apresQtCp) {
        this.apresQtCp = apresQtCp;
    }

    public int getTpCod() {
        return tpCod;
    }

    public void setTpCod(int tpCod) {
        this.tpCod = tpCod;
    }

    public boolean isFlagNaoConverterEmbalagem() {
        return flagNaoConverterEmbalagem;
    }

    public void setFlagNaoConverterEmbalagem(boolean flagNaoConverterEmbalagem) {
        this.flagNaoConverterEmbalagem = flagNaoConverterEmbalagem;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    public boolean isFlagConversaoPorLitro() {
        return flagConversaoPorLitro;
    }

    public void setFlagConversaoPorLitro(boolean flagConversaoPorLitro) {
        this.flagConversaoPorLitro = flagConversaoPorLitro;
    }

    public String getDsUn() {
        return dsUn;
    }

    public void setDsUn(String dsUn) {
        this.dsUn = dsUn;
    }
    
}
