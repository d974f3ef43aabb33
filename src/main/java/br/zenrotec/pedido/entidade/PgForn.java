/*
 * Holds one supplier for a company: its codes, name, document number, payment terms, lead time and
 * an optional PgFornIntegracao. Identity is cdEmp, cdForn and the integration together, so the
 * same supplier codes with different integrations give unequal objects that fall into different
 * hash buckets. hashCode and equals both read the integration's own three-key identity, so the two
 * methods stay consistent.
 */
package br.zenrotec.pedido.entidade;

public class PgForn extends Entidade {

    private int cdEmp;
    private int cdForn;
    private String rzForn;
    private String cgcCpf;
    /**
     * Can be null; toString, hashCode and equals all handle a missing integration.
     */
    private PgFornIntegracao   integracao;
    private int cdCondPgto;
    private int quantidadeParcelas;
    private int quantidadeDias;
    private int leadTime;
    private String EANCNPJFornecedorNeogrid;

    /**
     * Sets only the two key codes; every other int stays 0 and every reference stays null.
     */
    public PgForn(int cdEmp, int cdForn) {
        this.cdEmp = cdEmp;
        this.cdForn = cdForn;
    }

    /**
     * Leaves all fields at Java defaults, so the keys are 0 until set.
     */
    public PgForn() {
        
    }
    
    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public String getRzForn() {
        return rzForn;
    }

    public void setRzForn(String rzForn) {
        this.rzForn = rzForn;
    }

    public PgFornIntegracao getIntegracao() {
        return integracao;
    }

    public void setIntegracao(PgFornIntegracao integracao) {
        this.integracao = integracao;
    }

    public int getCdCondPgto() {
        return cdCondPgto;
    }

    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }

    public String getCgcCpf() {
        return cgcCpf;
    }

    public void setCgcCpf(String cgcCpf) {
        this.cgcCpf = cgcCpf;
    }

    public int getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }

    public void setEANCNPJFornecedorNeogrid(String EANCNPJFornecedorNeogrid) {
        this.EANCNPJFornecedorNeogrid = EANCNPJFornecedorNeogrid;
    }

    public String getEANCNPJFornecedorNeogrid() {
        return EANCNPJFornecedorNeogrid;
    }

    public int getQuantidadeParcelas() {
        return quantidadeParcelas;
    }

    public void setQuantidadeParcelas(int quantidadeParcelas) {
        this.quantidadeParcelas = quantidadeParcelas;
    }

    public int getQuantidadeDias() {
        return quantidadeDias;
    }

    public void setQuantidadeDias(int quantidadeDias) {
        this.quantidadeDias = quantidadeDias;
    }

    @Override
    public String toString() {
        // For cdForn 15, rzForn "X" and an integration with keys 1, 15 and 2 this gives
        // "15-X-1_15_2"; with no name and no integration it gives "15-null-null".
        return this.cdForn+"-"+this.rzForn+"-"+this.integracao;
        
    }
    
    

    @Override
    public int hashCode() {
        // Worked value: cdEmp 1, cdForn 2 and no integration give 7*23+1 = 162, then 162*23+2 =
        // 3728, then 3728*23+0 = 85744; large keys simply wrap around in int arithmetic.
        int hash = 7;
        hash = 23 * hash + this.cdEmp;
        hash = 23 * hash + this.cdForn;
        hash = 23 * hash + (this.integracao != null ? this.integracao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain PgForn.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PgForn other = (PgForn) obj;
        // Objects.equals treats two null integrations as equal and otherwise defers to
        // PgFornIntegracao.equals, which compares only its three keys.
        return this.cdEmp == other.cdEmp && this.cdForn == other.cdForn
                && java.util.Objects.equals(this.integracao, other.integracao);
    }
    
    
}
