/*
 * Records one import run for a company and supplier, identified by a processing date. It keeps the
 * imported file as raw bytes, the user codes, a status code, and start and end timestamps for the
 * import and for the Mcc processing. Per-line notes are kept as ObservacaoLinhaImportacaoMcc
 * objects, which carry the same company, supplier and date fields. The number of the last
 * processed line is also stored. The class does not extend Entidade and defines no equals or
 * hashCode.
 */
package br.zenrotec.pedido.entidade;

import java.util.ArrayList;
import java.util.Date;

public class HistoricoDeImportacaoMcc {

	private int cdEmp;
	private int cdForn;
	private Date dtProc;
	/**
	 * The setter keeps the caller's array and the getter returns that same array. Changes made
	 * through either reference show up in the other.
	 */
	private byte[] arquivo;
	private int cdUsu;
	private int procLibUsu;
	private Date dtCad;
	private int stsProc;
	/**
	 * The import dates and the Mcc processing dates each form a start/end pair. The setters do not
	 * check that the end comes after the start.
	 */
	private Date dtImpInicio;
	private Date dtImpFim;
	private Date dtProcMccIni;
	private Date dtProcMccFim;
        /**
         * Starts as an empty list, so getObservacoes is non-null until setObservacoes replaces it.
         * The getter returns the live list, so callers can add notes to it directly.
         */
        private ArrayList<ObservacaoLinhaImportacaoMcc> observacoes = new ArrayList<>();
        /**
         * Stays 0 until set.
         */
        private int ultimaLinhaProcessada;
        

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

	public byte[] getArquivo() {
		return arquivo;
	}

	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo;
	}

	public int getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}

	public int getProcLibUsu() {
		return procLibUsu;
	}

	public void setProcLibUsu(int procLibUsu) {
		this.procLibUsu = procLibUsu;
	}

	public Date getDtCad() {
		return dtCad;
	}

	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}

	public int getStsProc() {
		return stsProc;
	}

	public void setStsProc(int stsProc) {
		this.stsProc = stsProc;
	}

	

    public Date getDtImpInicio() {
        return dtImpInicio;
    }

    public void setDtImpInicio(Date dtImpInicio) {
        this.dtImpInicio = dtImpInicio;
    }

    public Date getDtImpFim() {
        return dtImpFim;
    }

    public void setDtImpFim(Date dtImpFim) {
        this.dtImpFim = dtImpFim;
    }

	public Date getDtProcMccIni() {
		return dtProcMccIni;
	}

	public void setDtProcMccIni(Date dtProcMccIni) {
		this.dtProcMccIni = dtProcMccIni;
	}

	public Date getDtProcMccFim() {
		return dtProcMccFim;
	}

	public void setDtProcMccFim(Date dtProcMccFim) {
		this.dtProcMccFim = dtProcMccFim;
	}

    public ArrayList<ObservacaoLinhaImportacaoMcc> getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(ArrayList<ObservacaoLinhaImportacaoMcc> observacoes) {
        this.observacoes = observacoes;
    }

    public int getUltimaLinhaProcessada() {
        return ultimaLinhaProcessada;
    }

    public void setUltimaLinhaProcessada(int ultimaLinhaProcessada) {
        this.ultimaLinhaProcessada = ultimaLinhaProcessada;
    }

}
