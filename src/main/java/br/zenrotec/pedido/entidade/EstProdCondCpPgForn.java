/*
 * Holds a product's cost value and discount percentage for a supplier, valid between a start date
 * and an end date. Identity rests on the product code alone. The BigDecimal and Date fields start
 * as null.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class EstProdCondCpPgForn extends Entidade {
	private int cdProd;
	private int cdForn;
	private BigDecimal vlrCusto;
	private BigDecimal percDesc;
	private Date dtIniVld;
	private Date dtFimVld;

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

	public BigDecimal getVlrCusto() {
		return vlrCusto;
	}

	public void setVlrCusto(BigDecimal vlrCusto) {
		this.vlrCusto = vlrCusto;
	}

	public BigDecimal getPercDesc() {
		return percDesc;
	}

	public void setPercDesc(BigDecimal percDesc) {
		this.percDesc = percDesc;
	}

	public Date getDtIniVld() {
		return dtIniVld;
	}

	public void setDtIniVld(Date dtIniVld) {
		this.dtIniVld = dtIniVld;
	}

	public Date getDtFimVld() {
		return dtFimVld;
	}

	public void setDtFimVld(Date dtFimVld) {
		this.dtFimVld = dtFimVld;
	}


    @Override
    public int hashCode() {
        // The hash is the product code itself, which matches equals. Supplier, prices and dates
        // are ignored, so two rows for the same product from different suppliers or validity
        // periods are equal, and a Set keeps only one of them.
        return this.cdProd;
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

        return this.cdProd == ((EstProdCondCpPgForn) obj).cdProd;
    }



}
