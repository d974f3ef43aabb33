/*
 * Plain mutable record of one buyer, filled through setters with no checks; cdEmp is the only
 * field with a getter, and toString is the only method that reads the code and name.
 */
package br.zenrotec.pedido.entidade;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The buyer (purchasing agent) linked to a supplier's buying terms in EstCompradorPgForn.
 */
public class EstComprador extends Entidade {

    /**
     * Code and name default to 0 and null, and nothing requires either to be set before toString
     * runs.
     */
    private int cdComprador;
    private String nmComprador;
    private int cdEmp;
    private String ddTel;
    private String foneResidencial;
    private String foneCelular;
    private String foneComercial;
    /**
     * Contact data is kept as free strings, and no format of area code, phone or address is
     * enforced.
     */
    private String email;
    private BigDecimal percIfa;
    private BigDecimal percIfra;
    private int cdUsuComprador;
    private int cdUsu;
    /**
     * The date setters keep the Date object passed in, not a copy, so changing that object
     * afterwards also changes this record.
     */
    private Date dtCad;
    private Date dtUltAlt;

    public void setCdComprador(int cdComprador) {
        this.cdComprador = cdComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public void setDdTel(String ddTel) {
        this.ddTel = ddTel;
    }

    public void setFoneResidencial(String foneResidencial) {
        this.foneResidencial = foneResidencial;
    }

    public void setFoneCelular(String foneCelular) {
        this.foneCelular = foneCelular;
    }

    public void setFoneComercial(String foneComercial) {
        this.foneComercial = foneComercial;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPercIfa(BigDecimal percIfa) {
        this.percIfa = percIfa;
    }

    public void setPercIfra(BigDecimal percIfra) {
        this.percIfra = percIfra;
    }

    public void setCdUsuComprador(int cdUsuComprador) {
        this.cdUsuComprador = cdUsuComprador;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    /**
     * Buyer code, a dash, then the name, for example "3-MARIA".
     */
    @Override
    public String toString() {
        // Concatenation turns a null name into the text null, so a buyer saved without a name
        // prints as, for example, "3-null".
        return cdComprador + "-" + nmComprador;
    }

}
