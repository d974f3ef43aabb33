/*
 * Holds one file that an integration could not process: the company, supplier and integration
 * codes, a control number, the file name and its raw bytes, a timestamp, a message text and a
 * second control number. All accessors are plain and unchecked, so ints default to 0 and
 * references to null until set.
 */
package br.zenrotec.pedido.entidade;

import java.util.Date;

public class PgFornIntegracaoArqFalha extends Entidade{
    
    private int cdCtr;
    private int cdEmp;
    private int cdForn;
    private int cdInt;
    private String nmArq;
    /**
     * The byte array is stored and returned by reference, so a caller that changes its contents
     * also changes this record.
     */
    private byte[] fileArq;
    /**
     * Date is mutable and passed through as the same object.
     */
    private Date dtHr;
    private String critica;
    /**
     * Kept separate from cdCtr; the two control numbers are set independently.
     */
    private int cdCtrArquivo;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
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

    public byte[] getFileArq() {
        return fileArq;
    }

    public void setFileArq(byte[] fileArq) {
        this.fileArq = fileArq;
    }

    public Date getDtHr() {
        return dtHr;
    }

    public void setDtHr(Date dtHr) {
        this.dtHr = dtHr;
    }

    public String getCritica() {
        return critica;
    }

    public void setCritica(String critica) {
        this.critica = critica;
    }

    public int getCdCtrArquivo() {
        return cdCtrArquivo;
    }

    public void setCdCtrArquivo(int cdCtrArquivo) {
        this.cdCtrArquivo = cdCtrArquivo;
    }

    
    
    
}
