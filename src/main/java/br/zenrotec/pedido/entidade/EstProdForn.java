/*
 * Describes a product as a supplier sees it: internal company, branch and product codes, a
 * description, the supplier's own product code, a barcode, purchase packaging and quantity
 * figures, a tax percentage, a purchase value and a unit code. It also carries two status flags
 * and a request code, send order and quantity. Equality ignores the internal codes and matches on
 * the supplier product code, falling back to the barcode when that code is empty. Two records with
 * different internal product codes can therefore be equal.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;

public class EstProdForn extends Entidade {
	
	private int cdEmp;
	private int cdFilial;
	private int cdProd;
	private String dsProd;
	private int cdForn;
	private String cdProdForn;
	private String cdBarra;
	private BigDecimal apresEmbCp;
	private BigDecimal apresQtCp;
	private BigDecimal percIpi;
	private BigDecimal vlrCompra;
	private int cdUnCp;
	private boolean stsProdEmp;
	private boolean stsProdFilial;
	/**
	 * These three fields have the same names as key and quantity fields in EstPedEltrFornIt. Here
	 * qtItEnv starts as null, not zero.
	 */
	private int cdPedSol;
	private int ordEnv;
	private BigDecimal qtItEnv;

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

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public int getCdForn() {
		return cdForn;
	}

	public void setCdForn(int cdForn) {
		this.cdForn = cdForn;
	}

	public String getCdProdForn() {
		return cdProdForn;
	}

	public void setCdProdForn(String cdProdForn) {
		this.cdProdForn = cdProdForn;
	}

	public BigDecimal getApresEmbCp() {
		return apresEmbCp;
	}

	public void setApresEmbCp(BigDecimal apresEmbCp) {
		this.apresEmbCp = apresEmbCp;
	}

	public BigDecimal getApresQtCp() {
		return apresQtCp;
	}

	public void setApresQtCp(BigDecimal apresQtCp) {
		this.apresQtCp = apresQtCp;
	}

	public BigDecimal getVlrCompra() {
		return vlrCompra;
	}

	public void setVlrCompra(BigDecimal vlrCompra) {
		this.vlrCompra = vlrCompra;
	}

	public String getDsProd() {
		return dsProd;
	}

	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}

	public BigDecimal getPercIpi() {
		return percIpi;
	}

	public void setPercIpi(BigDecimal percIpi) {
		this.percIpi = percIpi;
	}

	public int getCdUnCp() {
		return cdUnCp;
	}

	public void setCdUnCp(int cdUnCp) {
		this.cdUnCp = cdUnCp;
	}

	public boolean isStsProdEmp() {
		return stsProdEmp;
	}

	public void setStsProdEmp(boolean stsProdEmp) {
		this.stsProdEmp = stsProdEmp;
	}

	public boolean isStsProdFilial() {
		return stsProdFilial;
	}

	public void setStsProdFilial(boolean stsProdFilial) {
		this.stsProdFilial = stsProdFilial;
	}

	public int getCdPedSol() {
		return cdPedSol;
	}

	public void setCdPedSol(int cdPedSol) {
		this.cdPedSol = cdPedSol;
	}

	public int getOrdEnv() {
		return ordEnv;
	}

	public void setOrdEnv(int ordEnv) {
		this.ordEnv = ordEnv;
	}

	public String getCdBarra() {
		return cdBarra;
	}

	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}

	public BigDecimal getQtItEnv() {
		return qtItEnv;
	}

	public void setQtItEnv(BigDecimal qtItEnv) {
		this.qtItEnv = qtItEnv;
	}

	

	/**
	 * Hashes the key equals compares: the supplier product code if it is non-empty, otherwise the
	 * barcode.
	 */
	@Override
	public int hashCode() {
		int hash = 5;
		// The fallback goes supplier code, then barcode, then 0. When both codes are null the
		// result is 97 * 5 + 0 = 485.
		hash = 97 * hash + (this.cdProdForn != null && !this.cdProdForn.isEmpty() ? this.cdProdForn.hashCode()
				: this.cdBarra != null ? this.cdBarra.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EstProdForn other = (EstProdForn) obj;
		
		// A non-empty supplier code on this object wins outright: the barcode is then ignored. Two
		// records with the same barcode but different supplier codes are unequal.
		if (this.cdProdForn != null && !this.cdProdForn.isEmpty()) {
			return this.cdProdForn.equals(other.cdProdForn);
		} else if (this.cdBarra != null && !this.cdBarra.isEmpty()) {
			return this.cdBarra.equals(other.cdBarra);
		}

		// Reached when this object has neither code set and obj is another instance.
		return false;
	}

}
