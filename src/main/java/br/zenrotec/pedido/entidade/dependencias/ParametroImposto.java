/*
 * Holds one set of tax parameters and tax amounts as a mutable bean: integer codes, boolean flags,
 * a few strings and many BigDecimal amounts, each reached through a plain getter and setter pair.
 * Nothing is computed here; callers fill the fields and read them back, so no field is derived
 * from another and no two fields are kept consistent by this code. Every BigDecimal field starts
 * at BigDecimal.ZERO, so a new instance reads zero rather than null for any amount until a setter
 * replaces it.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ParametroImposto extends Entidade {

    /**
     * The codes are primitive ints, so a code that was never set reads 0 and cannot be told apart
     * from a real code 0.
     */
    private int cdEmp;
    private int cdFilial;
    private int cdProd;
    private int cdTrib;
    /**
     * Unlike cdBenef, uf has no initializer and stays null until setUf is called, so callers that
     * compare or print it must allow for null.
     */
    private String uf;
    private int tpMov;
    private int tpTransa;
    /**
     * The ZERO initializer on this and on every other BigDecimal field lets sums such as a.add(b)
     * run on a fresh instance without null checks; passing null to any setter removes that
     * guarantee for that field.
     */
    private BigDecimal percRed = BigDecimal.ZERO;
    private int tpSubs;
    private BigDecimal vlrPautaIva = BigDecimal.ZERO;
    private BigDecimal percIcmsOrigem = BigDecimal.ZERO;
    private int tpRedBaseImp;
    private BigDecimal percIcmsDestino = BigDecimal.ZERO;
    private BigDecimal percRedSubsTrib = BigDecimal.ZERO;
    private BigDecimal percRedEstorno = BigDecimal.ZERO;
    private int tpGeracaoDare;
    private BigDecimal percRepasse = BigDecimal.ZERO;
    /**
     * The boolean fields start false, the Java default, and change only through their setters.
     */
    private boolean origemTribDare;
    private int modaliBaseIcmsSubst;
    private int cstCofins;
    private int cstPis;
    private BigDecimal percAliqPis = BigDecimal.ZERO;
    private BigDecimal vlrBasePis = BigDecimal.ZERO;
    private BigDecimal vlrPis = BigDecimal.ZERO;
    private BigDecimal percAliqCofins = BigDecimal.ZERO;
    private BigDecimal vlrBaseCofins = BigDecimal.ZERO;
    private BigDecimal vlrCofins = BigDecimal.ZERO;
    /**
     * This is an int, not a boolean, and its setter accepts any int, so no range of values is
     * enforced here.
     */
    private int pisCofinsRecalculado;
    private BigDecimal vlrIcmsSubsGarantir = BigDecimal.ZERO;
    private BigDecimal percAliqFecop = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecop = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecopSt = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecopRet = BigDecimal.ZERO;
    private BigDecimal vlrFecop = BigDecimal.ZERO;
    private BigDecimal vlrFecopSt = BigDecimal.ZERO;
    private BigDecimal vlrFecopRet = BigDecimal.ZERO;
    private BigDecimal percIcmsDestinoDifal = BigDecimal.ZERO;
    private BigDecimal percIcmsOrigemDifal = BigDecimal.ZERO;
    private boolean gerarDifal;
    private boolean gerarDar;
    private boolean flagFreteBaseIcms;
    private BigDecimal vlrIcmsRetido = BigDecimal.ZERO;
    private BigDecimal vlrBaseIcmsRetido = BigDecimal.ZERO;
    private BigDecimal vlrIcmsDesonerado = BigDecimal.ZERO;

    /**
     * The explicit false repeats the Java default; the flag and the vlrIcmsDesonerado amount are
     * set independently.
     */
    private boolean icmsDesonerado = false;
    /**
     * Boxed Integer starting at 0 rather than null; because the setter also accepts null, a caller
     * that unboxes the getter result into an int would throw NullPointerException.
     */
    private Integer codMotivoIcmsDesonerado = 0;
    /**
     * Starts as an empty string, so getCdBenef returns a non-null value until a caller explicitly
     * sets null.
     */
    private String cdBenef = "";

    /**
     * Leaves every field at its initializer; the object is filled only through setters.
     */
    public ParametroImposto() {
    }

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

    public int getCdTrib() {
        return cdTrib;
    }

    public void setCdTrib(int cdTrib) {
        this.cdTrib = cdTrib;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public int getTpMov() {
        return tpMov;
    }

    public void setTpMov(int tpMov) {
        this.tpMov = tpMov;
    }

    public int getTpTransa() {
        return tpTransa;
    }

    public void setTpTransa(int tpTransa) {
        this.tpTransa = tpTransa;
    }

    public BigDecimal getPercRed() {
        return percRed;
    }

    /**
     * Stores the reference as given, with no rounding, scale change or null check;
     * BigDecimal.equals also compares scale, so 0 and 0.00 are unequal, and callers comparing
     * amounts should use compareTo.
     */
    public void setPercRed(BigDecimal percRed) {
        this.percRed = percRed;
    }

    public int getTpSubs() {
        return tpSubs;
    }

    public void setTpSubs(int tpSubs) {
        this.tpSubs = tpSubs;
    }

    public BigDecimal getVlrPautaIva() {
        return vlrPautaIva;
    }

    public void setVlrPautaIva(BigDecimal vlrPautaIva) {
        this.vlrPautaIva = vlrPautaIva;
    }

    public BigDecimal getPercIcmsOrigem() {
        return percIcmsOrigem;
    }

    public void setPercIcmsOrigem(BigDecimal percIcmsOrigem) {
        this.percIcmsOrigem = percIcmsOrigem;
    }

    /**
     * Any int is stored; this class does not check the value against a list of allowed types.
     */
    public int getTpRedBaseImp() {
        return tpRedBaseImp;
    }

    public void setTpRedBaseImp(int tpRedBaseImp) {
        this.tpRedBaseImp = tpRedBaseImp;
    }

    public BigDecimal getPercIcmsDestino() {
        return percIcmsDestino;
    }

    public void setPercIcmsDestino(BigDecimal percIcmsDestino) {
        this.percIcmsDestino = percIcmsDestino;
    }

    public BigDecimal getPercRedSubsTrib() {
        return percRedSubsTrib;
    }

    public void setPercRedSubsTrib(BigDecimal percRedSubsTrib) {
        this.percRedSubsTrib = percRedSubsTrib;
    }

    public BigDecimal getPercRedEstorno() {
        return percRedEstorno;
    }

    public void setPercRedEstorno(BigDecimal percRedEstorno) {
        this.percRedEstorno = percRedEstorno;
    }

    public int getTpGeracaoDare() {
        return tpGeracaoDare;
    }

    public void setTpGeracaoDare(int tpGeracaoDare) {
        this.tpGeracaoDare = tpGeracaoDare;
    }

    public BigDecimal getPercRepasse() {
        return percRepasse;
    }

    public void setPercRepasse(BigDecimal percRepasse) {
        this.percRepasse = percRepasse;
    }

    public boolean isOrigemTribDare() {
        return origemTribDare;
    }

    public void setOrigemTribDare(boolean origemTribDare) {
        this.origemTribDare = origemTribDare;
    }

    public int getModaliBaseIcmsSubst() {
        return modaliBaseIcmsSubst;
    }

    public void setModaliBaseIcmsSubst(int modaliBaseIcmsSubst) {
        this.modaliBaseIcmsSubst = modaliBaseIcmsSubst;
    }

    public int getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(int cstCofins) {
        this.cstCofins = cstCofins;
    }

    public int getCstPis() {
        return cstPis;
    }

    public void setCstPis(int cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getPercAliqPis() {
        return percAliqPis;
    }

    public void setPercAliqPis(BigDecimal percAliqPis) {
        this.percAliqPis = percAliqPis;
    }

    public BigDecimal getVlrBasePis() {
        return vlrBasePis;
    }

    public void setVlrBasePis(BigDecimal vlrBasePis) {
        this.vlrBasePis = vlrBasePis;
    }

    /**
     * The amount, the base and the rate are separate fields; setting the base or the rate does not
     * recompute vlrPis, so the caller must keep the three in step.
     */
    public BigDecimal getVlrPis() {
        return vlrPis;
    }

    public void setVlrPis(BigDecimal vlrPis) {
        this.vlrPis = vlrPis;
    }

    public BigDecimal getPercAliqCofins() {
        return percAliqCofins;
    }

    public void setPercAliqCofins(BigDecimal percAliqCofins) {
        this.percAliqCofins = percAliqCofins;
    }

    public BigDecimal getVlrBaseCofins() {
        return vlrBaseCofins;
    }

    public void setVlrBaseCofins(BigDecimal vlrBaseCofins) {
        this.vlrBaseCofins = vlrBaseCofins;
    }

    /**
     * Same as the other tax amounts: vlrCofins is not derived from vlrBaseCofins and
     * percAliqCofins here.
     */
    public BigDecimal getVlrCofins() {
        return vlrCofins;
    }

    public void setVlrCofins(BigDecimal vlrCofins) {
        this.vlrCofins = vlrCofins;
    }

    public int getPisCofinsRecalculado() {
        return pisCofinsRecalculado;
    }

    public void setPisCofinsRecalculado(int pisCofinsRecalculado) {
        this.pisCofinsRecalculado = pisCofinsRecalculado;
    }

    public BigDecimal getVlrIcmsSubsGarantir() {
        return vlrIcmsSubsGarantir;
    }

    public void setVlrIcmsSubsGarantir(BigDecimal vlrIcmsSubsGarantir) {
        this.vlrIcmsSubsGarantir = vlrIcmsSubsGarantir;
    }

    public BigDecimal getPercAliqFecop() {
        return percAliqFecop;
    }

    public void setPercAliqFecop(BigDecimal percAliqFecop) {
        this.percAliqFecop = percAliqFecop;
    }

    public BigDecimal getPercIcmsDestinoDifal() {
        return percIcmsDestinoDifal;
    }

    public void setPercIcmsDestinoDifal(BigDecimal percIcmsDestinoDifal) {
        this.percIcmsDestinoDifal = percIcmsDestinoDifal;
    }

    public BigDecimal getPercIcmsOrigemDifal() {
        return percIcmsOrigemDifal;
    }

    public void setPercIcmsOrigemDifal(BigDecimal percIcmsOrigemDifal) {
        this.percIcmsOrigemDifal = percIcmsOrigemDifal;
    }

    public boolean isGerarDifal() {
        return gerarDifal;
    }

    public void setGerarDifal(boolean gerarDifal) {
        this.gerarDifal = gerarDifal;
    }

    public boolean isGerarDar() {
        return gerarDar;
    }

    public void setGerarDar(boolean gerarDar) {
        this.gerarDar = gerarDar;
    }

    public boolean isFlagFreteBaseIcms() {
        return flagFreteBaseIcms;
    }

    public void setFlagFreteBaseIcms(boolean flagFreteBaseIcms) {
        this.flagFreteBaseIcms = flagFreteBaseIcms;
    }

    public BigDecimal getVlrIcmsRetido() {
        return vlrIcmsRetido;
    }

    /**
     * The retained amount and its base are set independently; nothing here keeps one consistent
     * with the other.
     */
    public void setVlrIcmsRetido(BigDecimal vlrIcmsRetido) {
        this.vlrIcmsRetido = vlrIcmsRetido;
    }

    public BigDecimal getVlrBaseIcmsRetido() {
        return vlrBaseIcmsRetido;
    }

    public void setVlrBaseIcmsRetido(BigDecimal vlrBaseIcmsRetido) {
        this.vlrBaseIcmsRetido = vlrBaseIcmsRetido;
    }

    /**
     * Three base fields and three value fields form separate pairs; each pair is filled by the
     * caller, and setting one never touches the others.
     */
    public BigDecimal getVlrBaseFecop() {
        return vlrBaseFecop;
    }

    public void setVlrBaseFecop(BigDecimal vlrBaseFecop) {
        this.vlrBaseFecop = vlrBaseFecop;
    }

    public BigDecimal getVlrBaseFecopSt() {
        return vlrBaseFecopSt;
    }

    public void setVlrBaseFecopSt(BigDecimal vlrBaseFecopSt) {
        this.vlrBaseFecopSt = vlrBaseFecopSt;
    }

    public BigDecimal getVlrBaseFecopRet() {
        return vlrBaseFecopRet;
    }

    public void setVlrBaseFecopRet(BigDecimal vlrBaseFecopRet) {
        this.vlrBaseFecopRet = vlrBaseFecopRet;
    }

    public BigDecimal getVlrFecop() {
        return vlrFecop;
    }

    public void setVlrFecop(BigDecimal vlrFecop) {
        this.vlrFecop = vlrFecop;
    }

    public BigDecimal getVlrFecopSt() {
        return vlrFecopSt;
    }

    public void setVlrFecopSt(BigDecimal vlrFecopSt) {
        this.vlrFecopSt = vlrFecopSt;
    }

    public BigDecimal getVlrFecopRet() {
        return vlrFecopRet;
    }

    public void setVlrFecopRet(BigDecimal vlrFecopRet) {
        this.vlrFecopRet = vlrFecopRet;
    }

    /**
     * Setting this amount does not change the icmsDesonerado flag, and setting the flag does not
     * touch the amount, so a caller can leave a nonzero amount with the flag false.
     */
    public BigDecimal getVlrIcmsDesonerado() {
        return vlrIcmsDesonerado;
    }

    public void setVlrIcmsDesonerado(BigDecimal vlrIcmsDesonerado) {
        this.vlrIcmsDesonerado = vlrIcmsDesonerado;
    }

    public boolean isIcmsDesonerado() {
        return icmsDesonerado;
    }

    public void setIcmsDesonerado(boolean icmsDesonerado) {
        this.icmsDesonerado = icmsDesonerado;
    }

    public Integer getCodMotivoIcmsDesonerado() {
        return codMotivoIcmsDesonerado;
    }

    /**
     * Accepts null, which replaces the 0 default and makes the getter return null.
     */
    public void setCodMotivoIcmsDesonerado(Integer codMotivoIcmsDesonerado) {
        this.codMotivoIcmsDesonerado = codMotivoIcmsDesonerado;
    }

    public String getCdBenef() {
        return cdBenef;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setCdBenef(String cdBenef) {
        this.cdBenef = cdBenef;
    }

}
