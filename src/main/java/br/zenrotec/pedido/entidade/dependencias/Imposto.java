/*
 * Holds one item's tax figures as a mutable bean: BigDecimal amounts and percentages, three
 * strings and three boolean flags, each reached through a plain getter and setter pair. No method
 * here calculates anything. Callers store inputs and results through the setters and read them
 * back through the getters, so any order of steps is set by the callers. Field defaults differ in
 * scale and in whether they are null, which affects equality checks and the text toString
 * produces.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Instances keep no rule linking fields: a base, its rate and the resulting value are stored
 * separately, so setting one never updates or checks another.
 */
public class Imposto extends Entidade 
{
    /**
     * Fields set to plain BigDecimal.ZERO have scale 0 and print as "0", unlike the scale-2 zeros
     * below, which print as "0.00".
     */
    private BigDecimal vlrProd = BigDecimal.ZERO;
    /**
     * Quantity and unit value are stored as given. Nothing in this class multiplies them into
     * vlrTotalProd or any other field.
     */
    private BigDecimal qtProd = BigDecimal.ZERO;
    private BigDecimal aliqIcms = BigDecimal.ZERO;
    /**
     * setScale(2, HALF_EVEN) on zero only fixes the scale, since there is nothing to round.
     * BigDecimal.equals compares scale, so this default is not equal to BigDecimal.ZERO (0.00
     * versus 0), though compareTo returns 0. Tests against zero should therefore use compareTo or
     * signum.
     */
    private BigDecimal vlrIpi = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrBaseIcms = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrIcms = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrBaseIcmsSubs = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrIcmsSubs = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrCustoProd = BigDecimal.ZERO;
    private BigDecimal vlrIsentas = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrOutros = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percIva = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrAcresSubsProduto = BigDecimal.ZERO;
    private BigDecimal vlrSuframa = BigDecimal.ZERO;
    private BigDecimal vlrPmc = BigDecimal.ZERO;
    /**
     * hist starts as null, as do cst and ufSt below, so code that reads them before a setter runs
     * must handle null.
     */
    private String hist;
    /**
     * Unlike the retained-ICMS fields around it, this one starts as a scale-0 zero.
     */
    private BigDecimal vlrIcmsDiferencaDare = BigDecimal.ZERO;
    private BigDecimal vlrBaseIcmsRetido = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrIcmsRetido = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrImpostoReaCE = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percRed = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percRedSubs = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percIcmsSubs = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percIcmsRet = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal percDesconto = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    /**
     * vlrDesconto and vlrTotalProd start at scale 0, while percDesconto just above starts at scale
     * 2.
     */
    private BigDecimal vlrDesconto = BigDecimal.ZERO;
    private BigDecimal vlrTotalProd = BigDecimal.ZERO;
    private BigDecimal percRedPmc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private String cst;
    private BigDecimal percBaseCalculoOpProp = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private String ufSt;
    private BigDecimal percCredSimpNac = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrCredICMSSimpNac = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrBaseCalcSubTribDest = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    private BigDecimal vlrIcmsSubTribDest = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
    /**
     * These three BigDecimal fields have no initialiser and start as null, not zero. Arithmetic on
     * a getter result before a setter has stored a value throws NullPointerException.
     */
    private BigDecimal percIcmsDestinoDifal;
    private BigDecimal percIcmsOrigemDifal;
    private BigDecimal vlrDarFecop;
    /**
     * All three flags are false on a new instance until their setters run.
     */
    private boolean gerarDifal, gerarDar, gerarDarFecop;
    /**
     * Every Fecop base, value and percentage field starts as a scale-0 zero.
     */
    private BigDecimal vlrBaseFecop = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecopSt = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecopRet = BigDecimal.ZERO;
    private BigDecimal vlrBaseFecopDestino = BigDecimal.ZERO;
    private BigDecimal vlrFecop = BigDecimal.ZERO;
    private BigDecimal vlrFecopSt = BigDecimal.ZERO;
    private BigDecimal vlrFecopRet = BigDecimal.ZERO;
    private BigDecimal percFecop = BigDecimal.ZERO;
    private BigDecimal percFecopRet = BigDecimal.ZERO;
    private BigDecimal percFecopSt = BigDecimal.ZERO;

    public BigDecimal getVlrProd() {
        return vlrProd;
    }

    /**
     * Each setter in this class stores its argument unchanged: null is accepted and the scale is
     * not normalised. For example, passing 10.5 leaves scale 1 even where the default had scale 2.
     */
    public void setVlrProd(BigDecimal vlrProd) {
        this.vlrProd = vlrProd;
    }

    public BigDecimal getQtProd() {
        return qtProd;
    }

    public void setQtProd(BigDecimal qtProd) {
        this.qtProd = qtProd;
    }

    public BigDecimal getAliqIcms() {
        return aliqIcms;
    }

    public void setAliqIcms(BigDecimal aliqIcms) {
        this.aliqIcms = aliqIcms;
    }

    public BigDecimal getVlrIpi() {
        return vlrIpi;
    }

    public void setVlrIpi(BigDecimal vlrIpi) {
        this.vlrIpi = vlrIpi;
    }

    public BigDecimal getVlrBaseIcms() {
        return vlrBaseIcms;
    }

    public void setVlrBaseIcms(BigDecimal vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }

    /**
     * Getters return the stored reference. BigDecimal is immutable, so a caller cannot change the
     * field through it and must call the matching setter to replace the value.
     */
    public BigDecimal getVlrIcms() {
        return vlrIcms;
    }

    public void setVlrIcms(BigDecimal vlrIcms) {
        this.vlrIcms = vlrIcms;
    }

    public BigDecimal getVlrBaseIcmsSubs() {
        return vlrBaseIcmsSubs;
    }

    public void setVlrBaseIcmsSubs(BigDecimal vlrBaseIcmsSubs) {
        this.vlrBaseIcmsSubs = vlrBaseIcmsSubs;
    }

    public BigDecimal getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }

    public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }

    public BigDecimal getVlrCustoProd() {
        return vlrCustoProd;
    }

    public void setVlrCustoProd(BigDecimal vlrCustoProd) {
        this.vlrCustoProd = vlrCustoProd;
    }

    public BigDecimal getVlrIsentas() {
        return vlrIsentas;
    }

    public void setVlrIsentas(BigDecimal vlrIsentas) {
        this.vlrIsentas = vlrIsentas;
    }

    public BigDecimal getVlrOutros() {
        return vlrOutros;
    }

    public void setVlrOutros(BigDecimal vlrOutros) {
        this.vlrOutros = vlrOutros;
    }

    public BigDecimal getPercIva() {
        return percIva;
    }

    public void setPercIva(BigDecimal percIva) {
        this.percIva = percIva;
    }

    public BigDecimal getVlrAcresSubsProduto() {
        return vlrAcresSubsProduto;
    }

    public void setVlrAcresSubsProduto(BigDecimal vlrAcresSubsProduto) {
        this.vlrAcresSubsProduto = vlrAcresSubsProduto;
    }

    public BigDecimal getVlrSuframa() {
        return vlrSuframa;
    }

    public void setVlrSuframa(BigDecimal vlrSuframa) {
        this.vlrSuframa = vlrSuframa;
    }

    public BigDecimal getVlrPmc() {
        return vlrPmc;
    }

    public void setVlrPmc(BigDecimal vlrPmc) {
        this.vlrPmc = vlrPmc;
    }

    /**
     * Returns null on a new instance until setHist has stored a value.
     */
    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public BigDecimal getVlrIcmsDiferencaDare() {
        return vlrIcmsDiferencaDare;
    }

    public void setVlrIcmsDiferencaDare(BigDecimal vlrIcmsDiferencaDare) {
        this.vlrIcmsDiferencaDare = vlrIcmsDiferencaDare;
    }

    public BigDecimal getVlrBaseIcmsRetido() {
        return vlrBaseIcmsRetido;
    }

    public void setVlrBaseIcmsRetido(BigDecimal vlrBaseIcmsRetido) {
        this.vlrBaseIcmsRetido = vlrBaseIcmsRetido;
    }

    public BigDecimal getVlrIcmsRetido() {
        return vlrIcmsRetido;
    }

    public void setVlrIcmsRetido(BigDecimal vlrIcmsRetido) {
        this.vlrIcmsRetido = vlrIcmsRetido;
    }

    public BigDecimal getVlrImpostoReaCE() {
        return vlrImpostoReaCE;
    }

    public void setVlrImpostoReaCE(BigDecimal vlrImpostoReaCE) {
        this.vlrImpostoReaCE = vlrImpostoReaCE;
    }

    public BigDecimal getPercRed() {
        return percRed;
    }

    /**
     * No range check: a negative percentage or one above 100 is stored as passed.
     */
    public void setPercRed(BigDecimal percRed) {
        this.percRed = percRed;
    }

    public BigDecimal getPercRedSubs() {
        return percRedSubs;
    }

    public void setPercRedSubs(BigDecimal percRedSubs) {
        this.percRedSubs = percRedSubs;
    }

    public BigDecimal getPercIcmsSubs() {
        return percIcmsSubs;
    }

    public void setPercIcmsSubs(BigDecimal percIcmsSubs) {
        this.percIcmsSubs = percIcmsSubs;
    }

    public BigDecimal getPercDesconto() {
        return percDesconto;
    }

    public void setPercDesconto(BigDecimal percDesconto) {
        this.percDesconto = percDesconto;
    }

    public BigDecimal getVlrDesconto() {
        return vlrDesconto;
    }

    public void setVlrDesconto(BigDecimal vlrDesconto) {
        this.vlrDesconto = vlrDesconto;
    }

    /**
     * Returns whatever was last set. It is not recalculated when qtProd, vlrProd or the discount
     * fields change, so a caller changing those must also set the total.
     */
    public BigDecimal getVlrTotalProd() {
        return vlrTotalProd;
    }

    public void setVlrTotalProd(BigDecimal vlrTotalProd) {
        this.vlrTotalProd = vlrTotalProd;
    }

    public BigDecimal getPercRedPmc() {
        return percRedPmc;
    }

    public void setPercRedPmc(BigDecimal percRedPmc) {
        this.percRedPmc = percRedPmc;
    }

    /**
     * Returns null until setCst runs, because the field has no initialiser.
     */
    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getPercBaseCalculoOpProp() {
        return percBaseCalculoOpProp;
    }

    public void setPercBaseCalculoOpProp(BigDecimal percBaseCalculoOpProp) {
        this.percBaseCalculoOpProp = percBaseCalculoOpProp;
    }

    public String getUfSt() {
        return ufSt;
    }

    /**
     * The string is kept exactly as passed, with no trimming or case change.
     */
    public void setUfSt(String ufSt) {
        this.ufSt = ufSt;
    }

    public BigDecimal getPercCredSimpNac() {
        return percCredSimpNac;
    }

    public void setPercCredSimpNac(BigDecimal percCredSimpNac) {
        this.percCredSimpNac = percCredSimpNac;
    }

    public BigDecimal getVlrCredICMSSimpNac() {
        return vlrCredICMSSimpNac;
    }

    public void setVlrCredICMSSimpNac(BigDecimal vlrCredICMSSimpNac) {
        this.vlrCredICMSSimpNac = vlrCredICMSSimpNac;
    }

    public BigDecimal getVlrBaseCalcSubTribDest() {
        return vlrBaseCalcSubTribDest;
    }

    public void setVlrBaseCalcSubTribDest(BigDecimal vlrBaseCalcSubTribDest) {
        this.vlrBaseCalcSubTribDest = vlrBaseCalcSubTribDest;
    }

    public BigDecimal getVlrIcmsSubTribDest() {
        return vlrIcmsSubTribDest;
    }

    public void setVlrIcmsSubTribDest(BigDecimal vlrIcmsSubTribDest) {
        this.vlrIcmsSubTribDest = vlrIcmsSubTribDest;
    }

    /**
     * Returns null until set, so calculations using it must check for null first.
     */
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

    /**
     * Unlike vlrFecop, which starts at zero, this value is null on a new instance.
     */
    public BigDecimal getVlrDarFecop() {
        return vlrDarFecop;
    }

    public void setVlrDarFecop(BigDecimal vlrDarFecop) {
        this.vlrDarFecop = vlrDarFecop;
    }

    /**
     * False on a new instance.
     */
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

    /**
     * Independent of the gerarDar flag: setting one does not set or clear the other.
     */
    public boolean isGerarDarFecop() {
        return gerarDarFecop;
    }

    public void setGerarDarFecop(boolean gerarDarFecop) {
        this.gerarDarFecop = gerarDarFecop;
    }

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

    /**
     * Stored separately from vlrBaseFecop and percFecop. Changing either leaves this value as it
     * was.
     */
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

    public BigDecimal getPercFecop() {
        return percFecop;
    }

    public void setPercFecop(BigDecimal percFecop) {
        this.percFecop = percFecop;
    }

    public BigDecimal getPercFecopRet() {
        return percFecopRet;
    }

    public void setPercFecopRet(BigDecimal percFecopRet) {
        this.percFecopRet = percFecopRet;
    }

    public BigDecimal getPercFecopSt() {
        return percFecopSt;
    }

    public void setPercFecopSt(BigDecimal percFecopSt) {
        this.percFecopSt = percFecopSt;
    }

    /**
     * These accessors sit after the percentage accessors, though the field is declared with the
     * other Fecop bases. They behave like the rest.
     */
    public BigDecimal getVlrBaseFecopDestino() {
        return vlrBaseFecopDestino;
    }

    public void setVlrBaseFecopDestino(BigDecimal vlrBaseFecopDestino) {
        this.vlrBaseFecopDestino = vlrBaseFecopDestino;
    }

    /**
     * percIcmsRet starts as a scale-2 zero, like the other ICMS percentages.
     */
    public BigDecimal getPercIcmsRet() {
        return percIcmsRet;
    }

    public void setPercIcmsRet(BigDecimal percIcmsRet) {
        this.percIcmsRet = percIcmsRet;
    }

    /**
     * Builds the text by concatenation, listing each field declared here in declaration order.
     * Nothing from the superclass appears, because super.toString is not called. A field added to
     * this class must also be added here by hand to show up.
     */
    @Override
    public String toString() {
        // Null fields print as "null", scale-0 zeros as "0" and scale-2 zeros as "0.00". A new
        // instance therefore yields text such as "vlrProd=0, ... vlrIpi=0.00, ... hist=null, ...
        // gerarDifal=false".
        return "Imposto{" + "vlrProd=" + vlrProd + ", qtProd=" + qtProd + ", aliqIcms=" + aliqIcms + ", vlrIpi=" + vlrIpi + ", vlrBaseIcms=" + vlrBaseIcms + ", vlrIcms=" + vlrIcms + ", vlrBaseIcmsSubs=" + vlrBaseIcmsSubs + ", vlrIcmsSubs=" + vlrIcmsSubs + ", vlrCustoProd=" + vlrCustoProd + ", vlrIsentas=" + vlrIsentas + ", vlrOutros=" + vlrOutros + ", percIva=" + percIva + ", vlrAcresSubsProduto=" + vlrAcresSubsProduto + ", vlrSuframa=" + vlrSuframa + ", vlrPmc=" + vlrPmc + ", hist=" + hist + ", vlrIcmsDiferencaDare=" + vlrIcmsDiferencaDare + ", vlrBaseIcmsRetido=" + vlrBaseIcmsRetido + ", vlrIcmsRetido=" + vlrIcmsRetido + ", vlrImpostoReaCE=" + vlrImpostoReaCE + ", percRed=" + percRed + ", percRedSubs=" + percRedSubs + ", percIcmsSubs=" + percIcmsSubs + ", percIcmsRet=" + percIcmsRet + ", percDesconto=" + percDesconto + ", vlrDesconto=" + vlrDesconto + ", vlrTotalProd=" + vlrTotalProd + ", percRedPmc=" + percRedPmc + ", cst=" + cst + ", percBaseCalculoOpProp=" + percBaseCalculoOpProp + ", ufSt=" + ufSt + ", percCredSimpNac=" + percCredSimpNac + ", vlrCredICMSSimpNac=" + vlrCredICMSSimpNac + ", vlrBaseCalcSubTribDest=" + vlrBaseCalcSubTribDest + ", vlrIcmsSubTribDest=" + vlrIcmsSubTribDest + ", percIcmsDestinoDifal=" + percIcmsDestinoDifal + ", percIcmsOrigemDifal=" + percIcmsOrigemDifal + ", vlrDarFecop=" + vlrDarFecop + ", gerarDifal=" + gerarDifal + ", gerarDar=" + gerarDar + ", gerarDarFecop=" + gerarDarFecop + ", vlrBaseFecop=" + vlrBaseFecop + ", vlrBaseFecopSt=" + vlrBaseFecopSt + ", vlrBaseFecopRet=" + vlrBaseFecopRet + ", vlrBaseFecopDestino=" + vlrBaseFecopDestino + ", vlrFecop=" + vlrFecop + ", vlrFecopSt=" + vlrFecopSt + ", vlrFecopRet=" + vlrFecopRet + ", percFecop=" + percFecop + ", percFecopRet=" + percFecopRet + ", percFecopSt=" + percFecopSt + '}';
    }
    
}
