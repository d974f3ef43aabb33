/*
 * Holds a product code and a BigDecimal value through plain accessors. Both fields have package
 * access, and vlrProd is null until set.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;

public class Produto extends Entidade{
    int cdProd;
    BigDecimal vlrProd;

    public int getCdProd() {
        return cdProd;
    }

    public BigDecimal getVlrProd() {
        return vlrProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public void setVlrProd(BigDecimal vlrProd) {
        this.vlrProd = vlrProd;
    }
    
    
    
    
}
