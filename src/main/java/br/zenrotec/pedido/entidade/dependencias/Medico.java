/*
 * Holds one registration record as int codes, a short, several Strings and a Date, each exposed
 * through a getter and setter that store and return the value unchanged. No validation, formatting
 * or cross-field rule is applied anywhere, and the class declares no equals or hashCode of its
 * own. The one-argument constructor fills only cdCtr. Every other field, like every field after
 * the no-argument constructor, stays null or 0 until its setter runs.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

public class Medico extends Entidade{
    
    private int cdCtr;
    private int cdEmp;
    /**
     * Declared short, so setCdTpDoc needs an explicit cast when handed an int expression.
     */
    private short cdTpDoc;
    private String nrDoc;
    private String ufDoc;
    private String nmMedico;
    private String cep;
    private int cdEspecialidade;
    private Date dtCad;
    private String endMed;
    private String bairro;
    /**
     * cdCid is a String while cdCidLog below is an int; the class keeps them independently and
     * setting one never updates the other.
     */
    private String cdCid;
    private String dscCidade;
    private String tel;
    private int cdUsu;
    private String cpf;
    private String rg;
    private int instituicao;
    private String pontoRef;
    private String complemento;
    private String numero;
    private int cdCidLog;
    
    /**
     * Sets only cdCtr; nmMedico, dtCad and all other fields stay null or 0.
     */
    public Medico(int cdCtr){
        this.cdCtr = cdCtr;
    }
    
    /**
     * Leaves cdCtr at 0 along with every other int field.
     */
    public Medico(){
        
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCdCid() {
        return cdCid;
    }

    public void setCdCid(String cdCid) {
        this.cdCid = cdCid;
    }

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

    public int getCdEspecialidade() {
        return cdEspecialidade;
    }

    public void setCdEspecialidade(int cdEspecialidade) {
        this.cdEspecialidade = cdEspecialidade;
    }

    public short getCdTpDoc() {
        return cdTpDoc;
    }

    public void setCdTpDoc(short cdTpDoc) {
        this.cdTpDoc = cdTpDoc;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getDscCidade() {
        return dscCidade;
    }

    public void setDscCidade(String dscCidade) {
        this.dscCidade = dscCidade;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this record.
     */
    public Date getDtCad() {
        return dtCad;
    }

    /**
     * Keeps the caller's Date reference, so later changes made to that Date show up here.
     */
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public String getEndMed() {
        return endMed;
    }

    public void setEndMed(String endMed) {
        this.endMed = endMed;
    }

    public int getInstituicao() {
        return instituicao;
    }

    public void setInstituicao(int instituicao) {
        this.instituicao = instituicao;
    }

    public String getNmMedico() {
        return nmMedico;
    }

    public void setNmMedico(String nmMedico) {
        this.nmMedico = nmMedico;
    }

    public String getNrDoc() {
        return nrDoc;
    }

    public void setNrDoc(String nrDoc) {
        this.nrDoc = nrDoc;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getPontoRef() {
        return pontoRef;
    }

    public void setPontoRef(String pontoRef) {
        this.pontoRef = pontoRef;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUfDoc() {
        return ufDoc;
    }

    public void setUfDoc(String ufDoc) {
        this.ufDoc = ufDoc;
    }

    public int getCdCidLog() {
        return cdCidLog;
    }

    public void setCdCidLog(int cdCidLog) {
        this.cdCidLog = cdCidLog;
    }
    
  
}
