/*
 * Holds one note for a numbered line of an import. It is keyed by the same company, supplier and
 * processing date that HistoricoDeImportacaoMcc carries, and instances are collected in that
 * class's observacoes list.
 */
package br.zenrotec.pedido.entidade;

import java.util.Date;

public class ObservacaoLinhaImportacaoMcc {
    private int cdEmp;
    private int cdForn;
    private Date dtProc;
    private int linha;
    private String observacao;

    public ObservacaoLinhaImportacaoMcc(){

    }

    /**
     * Sets only the three key fields. linha stays 0 and observacao stays null until their setters
     * run.
     */
    public ObservacaoLinhaImportacaoMcc(int cdEmp, int cdForn, Date dtProc) {
        this.cdEmp = cdEmp;
        this.cdForn = cdForn;
        this.dtProc = dtProc;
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

    public Date getDtProc() {
        return dtProc;
    }

    public void setDtProc(Date dtProc) {
        this.dtProc = dtProc;
    }


    public int getLinha() {
        return linha;
    }

    public void setLinha(int linha) {
        this.linha = linha;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

}
