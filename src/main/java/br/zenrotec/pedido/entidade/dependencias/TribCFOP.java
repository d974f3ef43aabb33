/*
 * Pairs a tax code with an integer CFOP and an operation code, with identity taken from cdTrib
 * alone. Two instances with the same cdTrib but different cfop are equal, so a HashSet keeps only
 * the first one added.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class TribCFOP {
    private int cdTrib;

    private int cfop;

    private int cdNtOp;

    public TribCFOP(int cdTrib, int cfop) {
        this.cdTrib = cdTrib;
        this.cfop = cfop;
    }

    /**
     * Leaves cfop and cdNtOp at 0.
     */
    public TribCFOP(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public int getCdTrib() {
        return cdTrib;
    }

    public void setCdTrib(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public int getCfop() {
        return cfop;
    }

    public void setCfop(int cfop) {
        this.cfop = cfop;
    }

    public int getCdNtOp() {
        return cdNtOp;
    }

    public void setCdNtOp(int cdNtOp) {
        this.cdNtOp = cdNtOp;
    }

    @Override
    public int hashCode() {
        // Yields 581 + cdTrib, e.g. 591 for cdTrib 10; changing cdTrib while the object sits in a
        // hash set strands it in the wrong bucket.
        int hash = 7;
        hash = 83 * hash + this.cdTrib;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TribCFOP other = (TribCFOP) obj;

        return this.cdTrib == other.cdTrib;
    }

}
