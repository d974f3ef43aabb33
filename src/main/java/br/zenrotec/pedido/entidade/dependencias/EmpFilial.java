/*
 * Identifies a branch by company code and branch code. Both are plain ints that stay 0 until set,
 * and the class is serializable through Entidade.
 */
package br.zenrotec.pedido.entidade.dependencias;

public class EmpFilial extends Entidade {
    private int cdEmp;
    private int cdFilial;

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
}
