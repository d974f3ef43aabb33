/*
 * Holds the shipping data for an order: a carrier Pessoa, volume quantity, kind and marking, gross
 * and net weight, vehicle plate and its state, and three integer codes. The numeric and text
 * fields start at zero or an empty string, so a new instance reports no nulls until a setter is
 * given one. The class offers only plain getters and setters plus a clone.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class Transportadora extends Entidade implements Cloneable {

	/**
	 * Created eagerly, so getTransportadora returns a usable Pessoa on a fresh instance unless
	 * setTransportadora later passes null.
	 */
	private Pessoa transportadora = new Pessoa();

	private BigDecimal qtVol = BigDecimal.ZERO;

	private String espcieVol = "";

	private String mcVol = "";

	private BigDecimal pesoBrt = BigDecimal.ZERO;

	private BigDecimal pesoLiq = BigDecimal.ZERO;

	private String placaVeic = "";

	private String placaUf = "";

	/**
	 * These three ints have no initializer and so start at 0.
	 */
	private int cdAntt;
	private int tpFrete;
	private int numeracao;

	public Transportadora() {
	}

	public Pessoa getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {
		this.transportadora = transportadora;
	}

	public BigDecimal getQtVol() {
		return qtVol;
	}

	public void setQtVol(BigDecimal qtVol) {
		this.qtVol = qtVol;
	}

	public String getEspcieVol() {
		return espcieVol;
	}

	public void setEspcieVol(String espcieVol) {
		this.espcieVol = espcieVol;
	}

	public String getMcVol() {
		return mcVol;
	}

	public void setMcVol(String mcVol) {
		this.mcVol = mcVol;
	}

	public BigDecimal getPesoBrt() {
		return pesoBrt;
	}

	public void setPesoBrt(BigDecimal pesoBrt) {
		this.pesoBrt = pesoBrt;
	}

	public BigDecimal getPesoLiq() {
		return pesoLiq;
	}

	public void setPesoLiq(BigDecimal pesoLiq) {
		this.pesoLiq = pesoLiq;
	}

	public String getPlacaVeic() {
		return placaVeic;
	}

	public void setPlacaVeic(String placaVeic) {
		this.placaVeic = placaVeic;
	}

	public String getPlacaUf() {
		return placaUf;
	}

	public void setPlacaUf(String placaUf) {
		this.placaUf = placaUf;
	}

	public int getCdAntt() {
		return cdAntt;
	}

	public void setCdAntt(int cdAntt) {
		this.cdAntt = cdAntt;
	}

	public int getTpFrete() {
		return tpFrete;
	}

	public void setTpFrete(int tpFrete) {
		this.tpFrete = tpFrete;
	}

	public int getNumeracao() {
		return numeracao;
	}

	public void setNumeracao(int numeracao) {
		this.numeracao = numeracao;
	}

	/**
	 * Narrows the return type to Transportadora and copies no field itself; the copy is whatever
	 * super.clone produces. Being protected, it is callable only from this package or subclasses.
	 */
	@Override
	protected Transportadora clone() throws CloneNotSupportedException {

		return (Transportadora) super.clone();
	}

}
