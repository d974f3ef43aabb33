/*
 * Identifies a document referenced by a returned NF-e through company, branch, invoice code,
 * authorizer number, ECF number, cash register and model. Objects built with either constructor
 * start with both strings empty and the other ints at 0.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class DevolucaoNfeChaveReferencia {

    private int cdEmp;
    private int cdFilial;
    private int cdNf;
    private String nrAutorizador = "";
    private int nrEcf;
    private int cdCx;
    private String modelo = "";

    /**
     * Sets only company and branch; the caller must fill the invoice, ECF and cash-register fields
     * through setters before the key is complete.
     */
    public DevolucaoNfeChaveReferencia(int cdEmp, int filial) {
        this.cdEmp = cdEmp;
        this.cdFilial = filial;
    }

    public DevolucaoNfeChaveReferencia() {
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

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public String getNrAutorizador() {
        return nrAutorizador;
    }

    public void setNrAutorizador(String nrAutorizador) {
        this.nrAutorizador = nrAutorizador;
    }

    public int getNrEcf() {
        return nrEcf;
    }

    public void setNrEcf(int nrEcf) {
        this.nrEcf = nrEcf;
    }

    public int getCdCx() {
        return cdCx;
    }

    public void setCdCx(int cdCx) {
        this.cdCx = cdCx;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    /**
     * modelo takes no part here or in equals, so two references that differ only in model count as
     * the same key.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 83 * hash + this.cdEmp;
        hash = 83 * hash + this.cdFilial;
        hash = 83 * hash + this.cdNf;
        // The setter can store null, so the null case hashes as 0 instead of throwing; equals
        // matches this through Objects.equals.
        hash = 83 * hash + (this.nrAutorizador != null ? this.nrAutorizador.hashCode() : 0);
        hash = 83 * hash + this.nrEcf;
        hash = 83 * hash + this.cdCx;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early for the same instance; the later checks give the same
        // answer anyway.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality compares the fields listed in hashCode.
        final DevolucaoNfeChaveReferencia other = (DevolucaoNfeChaveReferencia) obj;
        return this.cdEmp == other.cdEmp && this.cdFilial == other.cdFilial && this.cdNf == other.cdNf
                && java.util.Objects.equals(this.nrAutorizador, other.nrAutorizador)
                && this.nrEcf == other.nrEcf && this.cdCx == other.cdCx;
    }

}
