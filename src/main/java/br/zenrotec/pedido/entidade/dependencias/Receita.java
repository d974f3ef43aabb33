/*
 * Holds one record keyed by a long number, with a date, a Medico reference, an int code, a capture
 * type string, a quantity and four boolean flags, as a mutable bean. Only the implicit constructor
 * exists, so every field starts at its Java default and is filled only through setters.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

public class Receita extends Entidade {

    private long numeroReceita;
    /**
     * The Date is stored and returned as the same instance, with no copy, so changing the Date
     * returned by the getter changes this object's date.
     */
    private Date dataReceita;
    /**
     * Null until setMedicoReceita is called.
     */
    private Medico medicoReceita;
    private int cdReceitaControlado;
    private String tipoCaptacaoReceita;
    /**
     * Primitive int, so an unset quantity reads 0.
     */
    private int qtdeReceitada;
    /**
     * The four flags start false and are independent; nothing here links them to each other or to
     * the other fields.
     */
    private boolean dadosEmitente;
    private boolean dadosComprador;    
    private boolean dadosPaciente;
    private boolean dadosNumeracao;

    public Date getDataReceita() {
        return dataReceita;
    }

    public void setDataReceita(Date dataReceita) {
        this.dataReceita = dataReceita;
    }

    public Medico getMedicoReceita() {
        return medicoReceita;
    }

    public void setMedicoReceita(Medico medicoReceita) {
        this.medicoReceita = medicoReceita;
    }

    public long getNumeroReceita() {
        return numeroReceita;
    }

    public void setNumeroReceita(long numeroReceita) {
        this.numeroReceita = numeroReceita;
    }

    public int getCdReceitaControlado() {
        return cdReceitaControlado;
    }

    public void setCdReceitaControlado(int cdReceitaControlado) {
        this.cdReceitaControlado = cdReceitaControlado;
    }

    public String getTipoCaptacaoReceita() {
        return tipoCaptacaoReceita;
    }

    public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
        this.tipoCaptacaoReceita = tipoCaptacaoReceita;
    }

    public int getQtdeReceitada() {
        return qtdeReceitada;
    }

    public void setQtdeReceitada(int qtdeReceitada) {
        this.qtdeReceitada = qtdeReceitada;
    }

    public boolean isDadosEmitente() {
        return dadosEmitente;
    }

    public void setDadosEmitente(boolean dadosEmitente) {
        this.dadosEmitente = dadosEmitente;
    }

    public boolean isDadosComprador() {
        return dadosComprador;
    }

    public void setDadosComprador(boolean dadosComprador) {
        this.dadosComprador = dadosComprador;
    }    

    public boolean isDadosPaciente() {
        return dadosPaciente;
    }

    public void setDadosPaciente(boolean dadosPaciente) {
        this.dadosPaciente = dadosPaciente;
    }

    public boolean isDadosNumeracao() {
        return dadosNumeracao;
    }

    public void setDadosNumeracao(boolean dadosNumeracao) {
        this.dadosNumeracao = dadosNumeracao;
    }

}
