/*
 * Holds one item line keyed by five codes (company, request, supplier, send order and product),
 * along with a sent quantity, a discount percentage, a message code, a packaging quantity and one
 * more integer code. Only the five key fields decide identity. Two lines with the same key but
 * different quantities or discounts are therefore equal, and a HashSet keeps only the first one
 * added.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;

public class EstPedEltrFornIt extends Entidade {
	private int cdEmp;
	private int cdPedSol;
	private int cdForn;
	private int ordEnv;
	private int cdProd;
	/**
	 * Both BigDecimal fields start at BigDecimal.ZERO, so their getters return zero rather than
	 * null until a setter runs. The setters do accept null.
	 */
	private BigDecimal qtItEnv = BigDecimal.ZERO;
	private BigDecimal percDesc = BigDecimal.ZERO;
	private String cdMsgForn;
	private int qtEmb;
	private int cdOrdMcp;

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getCdPedSol() {
		return cdPedSol;
	}

	public void setCdPedSol(int cdPedSol) {
		this.cdPedSol = cdPedSol;
	}

	public int getCdForn() {
		return cdForn;
	}

	public void setCdForn(int cdForn) {
		this.cdForn = cdForn;
	}

	public int getOrdEnv() {
		return ordEnv;
	}

	public void setOrdEnv(int ordEnv) {
		this.ordEnv = ordEnv;
	}

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public BigDecimal getQtItEnv() {
		return qtItEnv;
	}

	public void setQtItEnv(BigDecimal qtItEnv) {
		this.qtItEnv = qtItEnv;
	}

	public BigDecimal getPercDesc() {
		return percDesc;
	}

	public void setPercDesc(BigDecimal percDesc) {
		this.percDesc = percDesc;
	}

	public String getCdMsgForn() {
		return cdMsgForn;
	}

	public void setCdMsgForn(String cdMsgForn) {
		this.cdMsgForn = cdMsgForn;
	}

	public int getQtEmb() {
		return qtEmb;
	}

	public void setQtEmb(int qtEmb) {
		this.qtEmb = qtEmb;
	}

	public int getCdOrdMcp() {
		return cdOrdMcp;
	}

	public void setCdOrdMcp(int cdOrdMcp) {
		this.cdOrdMcp = cdOrdMcp;
	}

	@Override
	public int hashCode() {
		// Each step triples the running value and adds one key field. For keys 1, 2, 3, 4, 5 the
		// value goes 7, 22, 68, 207, 625, 1880. Large codes make the int wrap around silently.
		int hash = 7;
		hash = 3 * hash + this.cdEmp;
		hash = 3 * hash + this.cdPedSol;
		hash = 3 * hash + this.cdForn;
		hash = 3 * hash + this.ordEnv;
		hash = 3 * hash + this.cdProd;
		return hash;
	}

	/**
	 * Equality compares the five key fields hashed above.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Comparing getClass rather than using instanceof means a subclass instance is never equal
		// to an instance of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final EstPedEltrFornIt other = (EstPedEltrFornIt) obj;
		return this.cdEmp == other.cdEmp && this.cdPedSol == other.cdPedSol && this.cdForn == other.cdForn
				&& this.ordEnv == other.ordEnv && this.cdProd == other.cdProd;
	}

}
