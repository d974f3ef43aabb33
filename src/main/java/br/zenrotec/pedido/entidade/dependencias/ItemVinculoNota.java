/*
 * Holds five int codes and a BigDecimal quantity, filled through the six-argument constructor or
 * the setters. Identity rests on cdEmp, cdFilial, cdPed and cdNfEnt only: equals compares those
 * four and hashCode mixes the same four. Instances that differ just in cdProd or qtIt are
 * therefore equal and count as one key in a HashSet or HashMap.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ItemVinculoNota extends Entidade implements Cloneable{
    
    private int cdEmp;
    private int cdFilial;
    private int cdPed;
    private int cdNfEnt;
    private int cdProd;
    private BigDecimal qtIt;
    
    /**
     * Stores each argument as given without checks, so qtIt may be null.
     */
    public ItemVinculoNota(int cdEmp, int cdFilial, int cdPed, int cdNfEnt, int cdProd, BigDecimal qtIt) {
        
        this.cdEmp = cdEmp;
        this.cdFilial = cdFilial;
        this.cdPed = cdPed;
        this.cdNfEnt = cdNfEnt;
        this.cdProd = cdProd;
        this.qtIt = qtIt;
        
    }
    
    public ItemVinculoNota(){
        
    }

    public int getCdEmp() {
        return cdEmp;
    }

    /**
     * Changing any of the four key fields while the object sits in a hash-based collection changes
     * its hash, so later lookups miss it.
     */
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

    public int getCdNfEnt() {
        return cdNfEnt;
    }

    public void setCdNfEnt(int cdNfEnt) {
        this.cdNfEnt = cdNfEnt;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public BigDecimal getQtIt() {
        return qtIt;
    }

    public void setQtIt(BigDecimal qtIt) {
        this.qtIt = qtIt;
    }

    @Override
    public int hashCode() {
        // With cdEmp 1, cdFilial 2, cdPed 3 and cdNfEnt 4: 7*43+1=302, 302*43+2=12988,
        // 12988*43+3=558487, 558487*43+4=24014945; larger values wrap silently in int arithmetic.
        int hash = 7;
        hash = 43 * hash + this.cdEmp;
        hash = 43 * hash + this.cdFilial;
        hash = 43 * hash + this.cdPed;
        hash = 43 * hash + this.cdNfEnt;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Using getClass rather than instanceof means a subclass instance is never equal to an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemVinculoNota other = (ItemVinculoNota) obj;
        return this.cdEmp == other.cdEmp
                && this.cdFilial == other.cdFilial
                && this.cdPed == other.cdPed
                && this.cdNfEnt == other.cdNfEnt;
        
    }

    @Override
    protected ItemVinculoNota clone() throws CloneNotSupportedException {
        return (ItemVinculoNota) super.clone();
    }
}
