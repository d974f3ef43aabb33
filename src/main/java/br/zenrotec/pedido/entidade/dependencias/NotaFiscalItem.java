/*
 * Holds one line of a fiscal note as a mutable bean that extends Item with company, branch, note
 * and sequence codes, PIS/COFINS and ICMS amounts, packaging conversions and ICMS ST credit
 * entries. Most members only store and return a value; a few derive totals from inherited or
 * collected data. getVlrTotalPmc multiplies inherited quantity and price. getTotalIcmsRetido and
 * getTotalBaseIcmsRetido add up the creditoIcmsST entries. Identity for equals, hashCode and
 * toString rests only on the inherited product code, so two lines of the same product compare
 * equal whatever their other fields hold.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

/**
 * Cloneable lets clone call Object.clone, which copies fields one by one, so a copy shares its
 * collections, produtoCompl, issqn and dtEnt objects with the original.
 */
public class NotaFiscalItem extends Item implements Cloneable {

    /**
     * Unlike the other amount fields, this one starts at one rather than zero, so a caller that
     * never sets it gets a factor of one.
     */
    private BigDecimal qt4media = BigDecimal.ONE;
    private int cdEmp;
    private int cdFilial;
    private int cdNf;
    private String ean;
    private int qtEstAnt;
    private int numItemPed;
    private int seqItem;
    private int cdSigla;
    /**
     * BigDecimal fields that start at ZERO can be used in arithmetic right after construction;
     * they hold null only if a setter is passed null.
     */
    private BigDecimal qtEmb = BigDecimal.ZERO;
    private int pisCofins;
    private int cdCtrCotVigente;
    private BigDecimal vlrProdFrete = BigDecimal.ZERO;
    private int listaProd;
    private BigDecimal vlrBasePis = BigDecimal.ZERO;
    private BigDecimal vlrPis = BigDecimal.ZERO;
    private BigDecimal percAliqPis = BigDecimal.ZERO;
    private BigDecimal vlrBaseCofins = BigDecimal.ZERO;
    private BigDecimal vlrCofins = BigDecimal.ZERO;
    private BigDecimal percAliqCofins = BigDecimal.ZERO;
    private int cdSitOperaSimplesNacio;
    private int modaliBaseIcmsSubst;
    private int modaliBaseIcms;
    private BigDecimal vlrCredBaseSn = BigDecimal.ZERO;
    private BigDecimal vlrCredIcmsSn = BigDecimal.ZERO;
    private int pisCofinsRecalculado;
    private int cstPis;
    private int cstCofins;
    private BigDecimal vlrImpostoRea = BigDecimal.ZERO; //Imposto retido
    private int cdUsuLiberouValidadeLote;
    private Date dtEnt;
    /**
     * Stored and returned as the same reference; this class never reads it.
     */
    private ProdutoComplFilial produtoCompl;
    private boolean prodLiberado;
    private boolean flagNaoCreditarImposto;
    private BigDecimal apresEmbCp = BigDecimal.ZERO;
    private BigDecimal apresQtCp = BigDecimal.ZERO;
    private boolean subsTrib;
    private boolean subsTribAnt;
    private int tipoTributacaoPisCofins;
    private ISSQN issqn;
    private boolean produtoServico = false;
    private BigDecimal custoSemAbatimento = BigDecimal.ZERO;
    private BigDecimal vlrRessarcimentoIcms = BigDecimal.ZERO;
    private BigDecimal vlrCustoGer = BigDecimal.ZERO;
    private BigDecimal vlrCustoProdOrig = BigDecimal.ZERO; //Utilizado para manter o valor do produto com conversão de embalagem.
    private boolean ctrLoteProd;
    private BigDecimal vlrProdPed = BigDecimal.ZERO;
    private boolean flagUsarEmbDanfe = false;
    /**
     * Stays null until setConversaoEmb is called; the setter keeps the caller's collection, so
     * later changes to it show through the getter.
     */
    private Collection<ConversaoEmbalagemItem> conversaoEmb; // Conversão de embalagem.

    //Creditos de ICMS ST
    private Collection<CreditoIcmsSubstTributaria> creditoIcmsST;

    private boolean flagPermiteRessarcimentoIcms;

    /**
     * Sets the product code through the inherited setter, which fixes the value that equals,
     * hashCode and toString depend on.
     */
    public NotaFiscalItem(int cdProd) {
        this.setCdProd(cdProd);
    }

    /**
     * Leaves the product code at whatever Item starts it with, so such items compare equal to each
     * other until setCdProd is called.
     */
    public NotaFiscalItem() {
    }

    public BigDecimal getVlrProdPed() {
        return vlrProdPed;
    }

    public void setVlrProdPed(BigDecimal vlrProdPed) {
        this.vlrProdPed = vlrProdPed;
    }

    public BigDecimal getVlrCustoGer() {
        return vlrCustoGer;
    }

    public void setVlrCustoGer(BigDecimal vlrCustoGer) {
        this.vlrCustoGer = vlrCustoGer;
    }

    /**
     * This override keeps the flag in this class's own field, and the setter below writes to the
     * same field.
     */
    @Override
    public boolean isCtrLoteProd() {
        return ctrLoteProd;
    }

    @Override
    public void setCtrLoteProd(boolean ctrLoteProd) {
        this.ctrLoteProd = ctrLoteProd;
    }

    public int getTipoTributacaoPisCofins() {
        return tipoTributacaoPisCofins;
    }

    public void setTipoTributacaoPisCofins(int tipoTributacaoPisCofins) {
        this.tipoTributacaoPisCofins = tipoTributacaoPisCofins;
    }

    public boolean isProdutoServico() {
        return produtoServico;
    }

    public BigDecimal getQt4media() {
        return qt4media;
    }

    public void setQt4media(BigDecimal qt4media) {
        this.qt4media = qt4media;
    }

    public void setProdutoServico(boolean produtoServico) {
        this.produtoServico = produtoServico;
    }

    public ISSQN getIssqn() {
        return issqn;
    }

    public void setIssqn(ISSQN issqn) {
        this.issqn = issqn;
    }

    public int getModaliBaseIcms() {
        return modaliBaseIcms;
    }

    public void setModaliBaseIcms(int modaliBaseIcms) {
        this.modaliBaseIcms = modaliBaseIcms;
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

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public int getQtEstAnt() {
        return qtEstAnt;
    }

    public void setQtEstAnt(int qtEstAnt) {
        this.qtEstAnt = qtEstAnt;
    }

    public int getNumItemPed() {
        return numItemPed;
    }

    public void setNumItemPed(int numItemPed) {
        this.numItemPed = numItemPed;
    }

    public int getSeqItem() {
        return seqItem;
    }

    public void setSeqItem(int seqItem) {
        this.seqItem = seqItem;
    }

    public int getCdSigla() {
        return cdSigla;
    }

    public void setCdSigla(int cdSigla) {
        this.cdSigla = cdSigla;
    }

    public BigDecimal getQtEmb() {
        return qtEmb;
    }

    public void setQtEmb(BigDecimal qtEmb) {
        this.qtEmb = qtEmb;
    }

    public int getPisCofins() {
        return pisCofins;
    }

    public void setPisCofins(int pisCofins) {
        this.pisCofins = pisCofins;
    }

    public int getCdCtrCotVigente() {
        return cdCtrCotVigente;
    }

    public void setCdCtrCotVigente(int cdCtrCotVigente) {
        this.cdCtrCotVigente = cdCtrCotVigente;
    }

    public BigDecimal getVlrProdFrete() {
        return vlrProdFrete;
    }

    public void setVlrProdFrete(BigDecimal vlrProdFrete) {
        this.vlrProdFrete = vlrProdFrete;
    }

    public int getListaProd() {
        return listaProd;
    }

    public void setListaProd(int listaProd) {
        this.listaProd = listaProd;
    }

    public BigDecimal getVlrBasePis() {
        return vlrBasePis;
    }

    public void setVlrBasePis(BigDecimal vlrBasePis) {
        this.vlrBasePis = vlrBasePis;
    }

    public BigDecimal getVlrPis() {
        return vlrPis;
    }

    public void setVlrPis(BigDecimal vlrPis) {
        this.vlrPis = vlrPis;
    }

    public BigDecimal getPercAliqPis() {
        return percAliqPis;
    }

    public void setPercAliqPis(BigDecimal percAliqPis) {
        this.percAliqPis = percAliqPis;
    }

    public BigDecimal getVlrBaseCofins() {
        return vlrBaseCofins;
    }

    public void setVlrBaseCofins(BigDecimal vlrBaseCofins) {
        this.vlrBaseCofins = vlrBaseCofins;
    }

    public BigDecimal getVlrCofins() {
        return vlrCofins;
    }

    public void setVlrCofins(BigDecimal vlrCofins) {
        this.vlrCofins = vlrCofins;
    }

    public BigDecimal getPercAliqCofins() {
        return percAliqCofins;
    }

    public void setPercAliqCofins(BigDecimal percAliqCofins) {
        this.percAliqCofins = percAliqCofins;
    }

    public int getCdSitOperaSimplesNacio() {
        return cdSitOperaSimplesNacio;
    }

    public void setCdSitOperaSimplesNacio(int cdSitOperaSimplesNacio) {
        this.cdSitOperaSimplesNacio = cdSitOperaSimplesNacio;
    }

    public int getModaliBaseIcmsSubst() {
        return modaliBaseIcmsSubst;
    }

    public void setModaliBaseIcmsSubst(int modaliBaseIcmsSubst) {
        this.modaliBaseIcmsSubst = modaliBaseIcmsSubst;
    }

    public BigDecimal getVlrCredBaseSn() {
        return vlrCredBaseSn;
    }

    public void setVlrCredBaseSn(BigDecimal vlrCredBaseSn) {
        this.vlrCredBaseSn = vlrCredBaseSn;
    }

    public BigDecimal getVlrCredIcmsSn() {
        return vlrCredIcmsSn;
    }

    public void setVlrCredIcmsSn(BigDecimal vlrCredIcmsSn) {
        this.vlrCredIcmsSn = vlrCredIcmsSn;
    }

    public int getPisCofinsRecalculado() {
        return pisCofinsRecalculado;
    }

    public void setPisCofinsRecalculado(int pisCofinsRecalculado) {
        this.pisCofinsRecalculado = pisCofinsRecalculado;
    }

    public int getCstPis() {
        return cstPis;
    }

    public void setCstPis(int cstPis) {
        this.cstPis = cstPis;
    }

    public int getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(int cstCofins) {
        this.cstCofins = cstCofins;
    }

    public BigDecimal getVlrImpostoRea() {
        return vlrImpostoRea;
    }

    public void setVlrImpostoRea(BigDecimal vlrImpostoRea) {
        this.vlrImpostoRea = vlrImpostoRea;
    }

    public int getCdUsuLiberouValidadeLote() {
        return cdUsuLiberouValidadeLote;
    }

    public void setCdUsuLiberouValidadeLote(int cdUsuLiberouValidadeLote) {
        this.cdUsuLiberouValidadeLote = cdUsuLiberouValidadeLote;
    }

    public Date getDtEnt() {
        return dtEnt;
    }

    public void setDtEnt(Date dtEnt) {
        this.dtEnt = dtEnt;
    }

    public ProdutoComplFilial getProdutoCompl() {
        return produtoCompl;
    }

    public void setProdutoCompl(ProdutoComplFilial produtoCompl) {
        this.produtoCompl = produtoCompl;
    }

    public boolean isProdLiberado() {
        return prodLiberado;
    }

    public void setProdLiberado(boolean prodLiberado) {
        this.prodLiberado = prodLiberado;
    }

    public boolean isFlagNaoCreditarImposto() {
        return flagNaoCreditarImposto;
    }

    public void setFlagNaoCreditarImposto(boolean flagNaoCreditarImposto) {
        this.flagNaoCreditarImposto = flagNaoCreditarImposto;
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

    /**
     * Computed on each call and never stored, with no rounding: quantity 3 and price 12.50 give
     * 37.50, at the combined scale of the two factors.
     */
    public BigDecimal getVlrTotalPmc() {
        return (getQtIt().multiply(getVlrPmc()));
    }

    public boolean isSubsTrib() {
        return subsTrib;
    }

    public void setSubsTrib(boolean subsTrib) {
        this.subsTrib = subsTrib;
    }

    public boolean isSubsTribAnt() {
        return subsTribAnt;
    }

    public void setSubsTribAnt(boolean subsTribAnt) {
        this.subsTribAnt = subsTribAnt;
    }

    public boolean isFlagUsarEmbDanfe() {
        return flagUsarEmbDanfe;
    }

    public void setFlagUsarEmbDanfe(boolean flagUsarEmbDanfe) {
        this.flagUsarEmbDanfe = flagUsarEmbDanfe;
    }

    public Collection<ConversaoEmbalagemItem> getConversaoEmb() {
        return conversaoEmb;
    }

    public void setConversaoEmb(Collection<ConversaoEmbalagemItem> conversaoEmb) {
        this.conversaoEmb = conversaoEmb;
    }

    public Collection<CreditoIcmsSubstTributaria> getCreditoIcmsST() {
        return creditoIcmsST;
    }

    public void setCreditoIcmsST(Collection<CreditoIcmsSubstTributaria> creditoIcmsST) {
        this.creditoIcmsST = creditoIcmsST;
    }

    /**
     * Walks every credit entry and adds its unit amount times its quantity. Two entries of 1.50 x
     * 4 and 2.00 x 3 give 6.00 + 6.00 = 12.00. A null or empty collection gives zero.
     */
    public BigDecimal getTotalIcmsRetido() {
        BigDecimal total = BigDecimal.ZERO;
        if (creditoIcmsST != null) {
            for (CreditoIcmsSubstTributaria creditoIcms : creditoIcmsST) {
                // BigDecimal multiply and add are exact and never round, so the result's scale
                // grows with the scales of the entries' values.
                total = total.add(creditoIcms.getVlrIcmsST().multiply(creditoIcms.getQtIt()));
            }
        }
        return total;
    }

    /**
     * Same loop as getTotalIcmsRetido but over each entry's base value, so the two totals stay in
     * step over the same entries and quantities.
     */
    public BigDecimal getTotalBaseIcmsRetido() {
        BigDecimal total = BigDecimal.ZERO;
        if (creditoIcmsST != null) {
            for (CreditoIcmsSubstTributaria creditoIcms : creditoIcmsST) {
                total = total.add(creditoIcms.getVlrBaseIcmsST().multiply(creditoIcms.getQtIt()));
            }
        }
        return total;
    }

    public boolean isFlagPermiteRessarcimentoIcms() {
        return flagPermiteRessarcimentoIcms;
    }

    public void setFlagPermiteRessarcimentoIcms(boolean flagPermiteRessarcimentoIcms) {
        this.flagPermiteRessarcimentoIcms = flagPermiteRessarcimentoIcms;
    }

    public BigDecimal getCustoSemAbatimento() {
        return custoSemAbatimento;
    }

    public void setCustoSemAbatimento(BigDecimal custoSemAbatimento) {
        this.custoSemAbatimento = custoSemAbatimento;
    }

    public BigDecimal getVlrRessarcimentoIcms() {
        return vlrRessarcimentoIcms;
    }

    public void setVlrRessarcimentoIcms(BigDecimal vlrRessarcimentoIcms) {
        this.vlrRessarcimentoIcms = vlrRessarcimentoIcms;
    }

    public BigDecimal getVlrCustoProdOrig() {
        return vlrCustoProdOrig;
    }

    public void setVlrCustoProdOrig(BigDecimal vlrCustoProdOrig) {
        this.vlrCustoProdOrig = vlrCustoProdOrig;
    }

    /**
     * Uses only the product code, matching equals: for product code 10 the hash is 23 * 7 + 10 =
     * 171. Items of the same product fall into the same hash bucket, and a HashSet keeps just one
     * of them.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + this.getCdProd();
        return hash;
    }

    /**
     * Two items are equal when they are of the exact same class and share a product code; every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so an instance of a subclass is never equal to a plain
        // NotaFiscalItem, even with the same product code.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalItem other = (NotaFiscalItem) obj;
        if (this.getCdProd() != other.getCdProd()) {
            return false;
        }
        return true;
    }

    /**
     * Reads the inherited dsProd field directly; product 42 with description "X" prints "42-X",
     * and a null description prints as the text "null".
     */
    @Override
    public String toString() {
        return this.getCdProd() + "-" + this.dsProd;
    }

    /**
     * Narrows the return type so callers need no cast; the copy is shallow, so changing a
     * collection in the copy also changes it in the original.
     */
    @Override
    protected NotaFiscalItem clone() throws CloneNotSupportedException {
        return (NotaFiscalItem) super.clone();
    }
}
