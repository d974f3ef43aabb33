/*
 * Mutable holder for one invoice record's authorization data, identified by the three int fields
 * at the top. Every field is read and written through a plain getter and setter pair, and none of
 * them validates or transforms its argument. clone gives a copy that can be changed without
 * touching the original's primitive and String fields.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Date;

public class NotaNfeInfo extends Entidade implements Cloneable{
	
	private int cdEmp;
	private int cdFilial;
	private int cdNf;
	
	/**
	 * The String fields start as empty strings, so getters return "" rather than null until a
	 * setter runs; a setter that is passed null stores null.
	 */
	private String nrAutorizador = "";
	private String nrProtocolo = "";
	private String vsProtocolo = "";
	private String vsAplic = "";
	/**
	 * Only this field and the int keys have no initializer, so getDtRecbto returns null until it
	 * is set.
	 */
	private Date dtRecbto;
	private String dgValidador = "";
	/**
	 * These ints start at zero, the same value Java would give them without an initializer.
	 */
	private int tpAmb = 0;
	private int cdUf = 0;
	private int cdNfeLote = 0;
	private int stsImp = 0;
	private int regContg = 0;
    
	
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

    public int getCdNf() {
		return cdNf;
	}

	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}

    public String getNrAutorizador() {
		return nrAutorizador;
	}

	public void setNrAutorizador(String nrAutorizador) {
		this.nrAutorizador = nrAutorizador;
	}

	public String getNrProtocolo() {
		return nrProtocolo;
	}

	public void setNrProtocolo(String nrProtocolo) {
		this.nrProtocolo = nrProtocolo;
	}

	public String getVsProtocolo() {
		return vsProtocolo;
	}

	public void setVsProtocolo(String vsProtocolo) {
		this.vsProtocolo = vsProtocolo;
	}

	public String getVsAplic() {
		return vsAplic;
	}

	public void setVsAplic(String vsAplic) {
		this.vsAplic = vsAplic;
	}

	public Date getDtRecbto() {
		return dtRecbto;
	}

	public void setDtRecbto(Date dtRecbto) {
		this.dtRecbto = dtRecbto;
	}

	public String getDgValidador() {
		return dgValidador;
	}

	public void setDgValidador(String dgValidador) {
		this.dgValidador = dgValidador;
	}

	public int getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(int tpAmb) {
		this.tpAmb = tpAmb;
	}

	public int getCdUf() {
		return cdUf;
	}

	public void setCdUf(int cdUf) {
		this.cdUf = cdUf;
	}

	public int getCdNfeLote() {
		return cdNfeLote;
	}

	public void setCdNfeLote(int cdNfeLote) {
		this.cdNfeLote = cdNfeLote;
	}

	public int getStsImp() {
		return stsImp;
	}

	public void setStsImp(int stsImp) {
		this.stsImp = stsImp;
	}

	public int getRegContg() {
		return regContg;
	}

	public void setRegContg(int regContg) {
		this.regContg = regContg;
	}

	/**
	 * Delegates to super.clone() and casts the result, which works only if that call returns an
	 * instance of the runtime class. Being protected, it is callable only from this package or
	 * from subclasses. The Date field is a mutable object, and whether the copy shares it depends
	 * on the superclass's clone.
	 */
	protected NotaNfeInfo clone() throws CloneNotSupportedException {
        return (NotaNfeInfo) super.clone();
    }
	
}
