/*
 * Mutable record tying cdForn under cdEmp to an EstComprador, with leadTime, tipoFrete, the int
 * fields compraEmbalado and compraMultiplo, percDescComercial, percDescFinanceiro and przPgto,
 * plus cdUsu and the dates dtCad and dtUltAlt. It is filled through its setters; its only
 * behaviour is toString, which depends on estComprador having been set.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class EstCompradorPgForn extends Entidade {

    private int cdEmp;
    private EstComprador estComprador;
    private int cdForn;
    private int leadTime;
    private int tipoFrete;
    private int compraEmbalado;
    private int compraMultiplo;
    /**
     * Both percentages start at BigDecimal.ZERO, so a new instance returns zero rather than null
     * until a setter replaces them; the setters accept any value without checks.
     */
    private BigDecimal percDescComercial = BigDecimal.ZERO;
    private BigDecimal percDescFinanceiro = BigDecimal.ZERO;
    private int przPgto;
    private int cdUsu;
    private Date dtCad;
    private Date dtUltAlt;

    /**
     * The no-arg constructor leaves every int at 0, and the dates and estComprador null.
     */
    public EstCompradorPgForn() { }
    
    /**
     * Sets only cdEmp and cdForn; everything else keeps the same defaults as the no-arg
     * constructor.
     */
    public EstCompradorPgForn(int cdEmp, int cdForn) {
        this.cdEmp = cdEmp;
        this.cdForn = cdForn;
    }
    
    public int getCdEmp() {
        return cdEmp;
    }
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }
    
    public EstComprador getEstComprador() {
        return estComprador;
    }
    public void setEstComprador(EstComprador estComprador) {
        this.estComprador = estComprador;
    }
    
    public int getCdForn() {
        return cdForn;
    }
    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }
    
    public int getLeadTime() {
        return leadTime;
    }
    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }
    
    public int getTipoFrete() {
        return tipoFrete;
    }
    public void setTipoFrete(int tipoFrete) {
        this.tipoFrete = tipoFrete;
    }
    
    public int getCompraEmbalado() {
        return compraEmbalado;
    }
    public void setCompraEmbalado(int compraEmbalado) {
        this.compraEmbalado = compraEmbalado;
    }
    
    public int getCompraMultiplo() {
        return compraMultiplo;
    }
    public void setCompraMultiplo(int compraMultiplo) {
        this.compraMultiplo = compraMultiplo;
    }
    
    public BigDecimal getPercDescComercial() {
        return percDescComercial;
    }
    public void setPercDescComercial(BigDecimal percDescComercial) {
        this.percDescComercial = percDescComercial;
    }
    
    public BigDecimal getPercDescFinanceiro() {
        return percDescFinanceiro;
    }
    public void setPercDescFinanceiro(BigDecimal percDescFinanceiro) {
        this.percDescFinanceiro = percDescFinanceiro;
    }
    
    public int getPrzPgto() {
        return przPgto;
    }
    public void setPrzPgto(int przPgto) {
        this.przPgto = przPgto;
    }
    
    public int getCdUsu() {
        return cdUsu;
    }
    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }
    
    public Date getDtCad() {
        return dtCad;
    }
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }
    
    public Date getDtUltAlt() {
        return dtUltAlt;
    }
    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    @Override
    public String toString() {
        // Yields cdForn, a dash and the EstComprador text: cdForn 45 gives "45-" followed by
        // estComprador.toString(). Without an estComprador it returns an empty string, so cdForn
        // alone is never shown.
        if(estComprador != null)
            return cdForn + "-" + estComprador.toString();
        else 
            return "";
    }

}
