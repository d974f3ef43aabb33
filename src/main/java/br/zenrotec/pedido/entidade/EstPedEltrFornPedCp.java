/*
 * Records which order code (cdPed) was produced for a given company, request, supplier, delivery
 * branch and send order. All six fields are plain ints that default to zero. The class declares no
 * equals or hashCode of its own.
 */
package br.zenrotec.pedido.entidade;

public class EstPedEltrFornPedCp extends Entidade {
    private int cdEmp;
    private int cdPedSol;
    private int cdForn;
    private int cdFilEntr;
    private int ordEnv;
    private int cdPed;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdPedSol() {
        return cdPedSol;
    }

    public void setCdPedSol(int cdPedSol) {
        this.cdPedSol = cdPedSol;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public int getCdFilEntr() {
        return cdFilEntr;
    }

    public void setCdFilEntr(int cdFilEntr) {
        this.cdFilEntr = cdFilEntr;
    }

    public int getOrdEnv() {
        return ordEnv;
    }

    public void setOrdEnv(int ordEnv) {
        this.ordEnv = ordEnv;
    }

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, for example EstPedEltrFornPedCp{cdEmp=1,
        // cdPedSol=2, cdForn=3, cdFilEntr=4, ordEnv=5, cdPed=6}.
        return "EstPedEltrFornPedCp{" + "cdEmp=" + cdEmp + ", cdPedSol=" + cdPedSol + ", cdForn=" + cdForn + ", cdFilEntr=" + cdFilEntr + ", ordEnv=" + ordEnv + ", cdPed=" + cdPed + '}';
    }

}
