/*
 * Describes a pending order file: company, two control codes, supplier, integration code, file
 * name and return timestamp. It also holds two int status values, a critique text, a trade name
 * and an integration name. The class does not extend Entidade and defines no equals or hashCode,
 * so instances compare by reference.
 */
package br.zenrotec.pedido.entidade;

public class PedidoPendente {

    private int cdEmp;
    private int cdCtr;
    private int cdCtrEnv;
    private int cdForn;
    private int cdInt;
    private String nmArq;
    /**
     * java.util.Date is mutable and is stored and returned by reference. A caller that changes the
     * returned Date changes this field too.
     */
    private java.util.Date dtHrRetorno;
    /**
     * Both values are held as int, and this class places no limit on them.
     */
    private int arqRetornoProcessado;
    private int arqXmlProc;
    /**
     * The three text fields default to null until set.
     */
    private String critica;
    private String nmFant;
    private String integracao;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

    public int getCdCtrEnv() {
        return cdCtrEnv;
    }

    public void setCdCtrEnv(int cdCtrEnv) {
        this.cdCtrEnv = cdCtrEnv;
    }

    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public int getCdInt() {
        return cdInt;
    }

    public void setCdInt(int cdInt) {
        this.cdInt = cdInt;
    }

    public String getNmArq() {
        return nmArq;
    }

    public void setNmArq(String nmArq) {
        this.nmArq = nmArq;
    }

    public java.util.Date getDtHrRetorno() {
        return dtHrRetorno;
    }

    public void setDtHrRetorno(java.util.Date dtHrRetorno) {
        this.dtHrRetorno = dtHrRetorno;
    }

    public int getArqRetornoProcessado() {
        return arqRetornoProcessado;
    }

    public void setArqRetornoProcessado(int arqRetornoProcessado) {
        this.arqRetornoProcessado = arqRetornoProcessado;
    }

    public int getArqXmlProc() {
        return arqXmlProc;
    }

    public void setArqXmlProc(int arqXmlProc) {
        this.arqXmlProc = arqXmlProc;
    }

    public String getCritica() {
        return critica;
    }

    public void setCritica(String critica) {
        this.critica = critica;
    }

    public String getNmFant() {
        return nmFant;
    }

    public void setNmFant(String nmFant) {
        this.nmFant = nmFant;
    }

    public String getIntegracao() {
        return integracao;
    }

    public void setIntegracao(String integracao) {
        this.integracao = integracao;
    }
}
