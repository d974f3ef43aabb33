/*
 * Represents a receivable or payable installment tied to a company, branch and document. It holds
 * amounts, balance, dates, boleto data, fees and an attached list of telesales payments. Identity
 * rests on only three keys, cdEmp, cdFilial and codDocumento, which drive equals and hashCode. The
 * payment list is created lazily by its getter. Every money field starts at BigDecimal.ZERO, so
 * sums over a fresh instance work without null checks. clone gives a shallow copy.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class DebitoCredito extends Entidade implements Cloneable {

    /**
     * The key and document fields are protected, so subclasses can read them directly and skip the
     * getters.
     */
    protected int cdEmp;
    protected int cdFilial;
    protected int codDocumento;
    protected int cdNf;
    protected int nrDp;
    protected int ano;
    protected int parc;
    protected int codClienteOuFornecedor;
    /**
     * Money fields default to ZERO, but the setters accept null, so a null passed in replaces the
     * safe default.
     */
    protected BigDecimal vlrDp = BigDecimal.ZERO;
    /**
     * Dates start null; each is kept by reference, so a caller that changes a Date it passed in or
     * got back also changes this record.
     */
    protected Date dtVencto;
    protected BigDecimal sldDp = BigDecimal.ZERO;
    protected Date dtEmis;
    protected EPagamentoFormaCobranca cob;
    private int stsDp;
    /**
     * String fields default to empty so concatenation and comparison work on a fresh instance;
     * nrTit at 317 has no default and stays null until set.
     */
    private String nrBoleta = "";
    private int cdHist;
    private int origLanc;
    private String cdBarrasBoleta = "";
    private String hist = "";
    private String nrDoc = "";
    private int cdBc;
    private Date dtCad;
    private Date dtUltAlt;
    private int cdUsu;
    private BigDecimal vlrDesc = BigDecimal.ZERO;
    private int tpDupl;
    private String nrTit;
    private String nrFatura = "";
    private BigDecimal vlrJuros = BigDecimal.ZERO;
    private BigDecimal vlrDespOutr = BigDecimal.ZERO;
    private BigDecimal vlrDevolucao = BigDecimal.ZERO;
    private BigDecimal vlrNf = BigDecimal.ZERO;
    private int chqLanc;
    private int vNf;
    private int stChk;
    private int stsNf;
    private int impBol;
    private BigDecimal vlrComisCartao = BigDecimal.ZERO;
    private int tipoDupBanco;
    private int impBolWeb;
    private Date dtProrrog;
    private BigDecimal percJuros = BigDecimal.ZERO;
    private BigDecimal percMulta = BigDecimal.ZERO;
    private BigDecimal vlrImp = BigDecimal.ZERO;
    private BigDecimal vlrGlosa = BigDecimal.ZERO;
    /**
     * Left null until first read; getPagamentoTelevendas creates it on demand.
     */
    private Collection<PagamentoTelevendas> pagamentoTelevendas;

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

    public int getCodDocumento() {
        return codDocumento;
    }

    public void setCodDocumento(int codDocumento) {
        this.codDocumento = codDocumento;
    }

    public int getCdNf() {
        return cdNf;
    }

    public void setCdNf(int cdNf) {
        this.cdNf = cdNf;
    }

    public int getNrDp() {
        return nrDp;
    }

    public void setNrDp(int nrDp) {
        this.nrDp = nrDp;
    }

    public int getAno() {
        return ano;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public int getParc() {
        return parc;
    }

    public void setParc(int parc) {
        this.parc = parc;
    }

    public int getCodClienteOuFornecedor() {
        return codClienteOuFornecedor;
    }

    public void setCodClienteOuFornecedor(int codClienteOuFornecedor) {
        this.codClienteOuFornecedor = codClienteOuFornecedor;
    }

    public BigDecimal getVlrDp() {
        return vlrDp;
    }

    public void setVlrDp(BigDecimal vlrDp) {
        this.vlrDp = vlrDp;
    }

    public Date getDtVencto() {
        return dtVencto;
    }

    public void setDtVencto(Date dtVencto) {
        this.dtVencto = dtVencto;
    }

    public BigDecimal getSldDp() {
        return sldDp;
    }

    public void setSldDp(BigDecimal sldDp) {
        this.sldDp = sldDp;
    }

    public Date getDtEmis() {
        return dtEmis;
    }

    public void setDtEmis(Date dtEmis) {
        this.dtEmis = dtEmis;
    }

    public EPagamentoFormaCobranca getCob() {
        return cob;
    }

    public void setCob(EPagamentoFormaCobranca cob) {
        this.cob = cob;
    }

    public int getStsDp() {
        return stsDp;
    }

    public void setStsDp(int stsDp) {
        this.stsDp = stsDp;
    }

    public String getNrBoleta() {
        return nrBoleta;
    }

    public void setNrBoleta(String nrBoleta) {
        this.nrBoleta = nrBoleta;
    }

    public int getCdHist() {
        return cdHist;
    }

    public void setCdHist(int cdHist) {
        this.cdHist = cdHist;
    }

    public int getOrigLanc() {
        return origLanc;
    }

    public void setOrigLanc(int origLanc) {
        this.origLanc = origLanc;
    }

    public String getCdBarrasBoleta() {
        return cdBarrasBoleta;
    }

    public void setCdBarrasBoleta(String cdBarrasBoleta) {
        this.cdBarrasBoleta = cdBarrasBoleta;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(String hist) {
        this.hist = hist;
    }

    public String getNrDoc() {
        return nrDoc;
    }

    public void setNrDoc(String nrDoc) {
        this.nrDoc = nrDoc;
    }

    public int getCdBc() {
        return cdBc;
    }

    public void setCdBc(int cdBc) {
        this.cdBc = cdBc;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public int getTpDupl() {
        return tpDupl;
    }

    public void setTpDupl(int tpDupl) {
        this.tpDupl = tpDupl;
    }

    public String getNrTit() {
        return nrTit;
    }

    public void setNrTit(String nrTit) {
        this.nrTit = nrTit;
    }

    public String getNrFatura() {
        return nrFatura;
    }

    public void setNrFatura(String nrFatura) {
        this.nrFatura = nrFatura;
    }

    public BigDecimal getVlrJuros() {
        return vlrJuros;
    }

    public void setVlrJuros(BigDecimal vlrJuros) {
        this.vlrJuros = vlrJuros;
    }

    public BigDecimal getVlrDespOutr() {
        return vlrDespOutr;
    }

    public void setVlrDespOutr(BigDecimal vlrDespOutr) {
        this.vlrDespOutr = vlrDespOutr;
    }

    public BigDecimal getVlrDevolucao() {
        return vlrDevolucao;
    }

    public void setVlrDevolucao(BigDecimal vlrDevolucao) {
        this.vlrDevolucao = vlrDevolucao;
    }

    public BigDecimal getVlrNf() {
        return vlrNf;
    }

    public void setVlrNf(BigDecimal vlrNf) {
        this.vlrNf = vlrNf;
    }

    public int getChqLanc() {
        return chqLanc;
    }

    public void setChqLanc(int chqLanc) {
        this.chqLanc = chqLanc;
    }

    public int getvNf() {
        return vNf;
    }

    public void setvNf(int vNf) {
        this.vNf = vNf;
    }

    public int getStChk() {
        return stChk;
    }

    public void setStChk(int stChk) {
        this.stChk = stChk;
    }

    public int getStsNf() {
        return stsNf;
    }

    public void setStsNf(int stsNf) {
        this.stsNf = stsNf;
    }

    public int getImpBol() {
        return impBol;
    }

    public void setImpBol(int impBol) {
        this.impBol = impBol;
    }

    public BigDecimal getVlrComisCartao() {
        return vlrComisCartao;
    }

    public void setVlrComisCartao(BigDecimal vlrComisCartao) {
        this.vlrComisCartao = vlrComisCartao;
    }

    public int getTipoDupBanco() {
        return tipoDupBanco;
    }

    public void setTipoDupBanco(int tipoDupBanco) {
        this.tipoDupBanco = tipoDupBanco;
    }

    public int getImpBolWeb() {
        return impBolWeb;
    }

    public void setImpBolWeb(int impBolWeb) {
        this.impBolWeb = impBolWeb;
    }

    public Date getDtProrrog() {
        return dtProrrog;
    }

    public void setDtProrrog(Date dtProrrog) {
        this.dtProrrog = dtProrrog;
    }

    public BigDecimal getPercJuros() {
        return percJuros;
    }

    public void setPercJuros(BigDecimal percJuros) {
        this.percJuros = percJuros;
    }

    public BigDecimal getPercMulta() {
        return percMulta;
    }

    public void setPercMulta(BigDecimal percMulta) {
        this.percMulta = percMulta;
    }

    public BigDecimal getVlrImp() {
        return vlrImp;
    }

    public void setVlrImp(BigDecimal vlrImp) {
        this.vlrImp = vlrImp;
    }

    public BigDecimal getVlrGlosa() {
        return vlrGlosa;
    }

    public void setVlrGlosa(BigDecimal vlrGlosa) {
        this.vlrGlosa = vlrGlosa;
    }

    /**
     * Creates an empty ArrayList the first time it is read, and again after
     * setPagamentoTelevendas(null), so callers never receive null. The list returned is the live
     * internal one, so adding to it changes this object.
     */
    public Collection<PagamentoTelevendas> getPagamentoTelevendas() {
        if (pagamentoTelevendas == null) {
            pagamentoTelevendas = new ArrayList<>();
        }
        return pagamentoTelevendas;
    }

    /**
     * Stores the given reference without copying. Passing null is allowed, and the next get then
     * creates a fresh empty list.
     */
    public void setPagamentoTelevendas(Collection<PagamentoTelevendas> pagamentoTelevendas) {
        this.pagamentoTelevendas = pagamentoTelevendas;
    }

    /**
     * Goes through the getter so the list exists before adding. It returns the result of
     * Collection.add, which for the default ArrayList is always true.
     */
    public boolean addPagamentoTelevendas(PagamentoTelevendas pagamentoTelevendas) {
        return getPagamentoTelevendas().add(pagamentoTelevendas);
    }

    /**
     * Mixes the same three keys that equals compares, so equal objects get equal hashes. Example:
     * cdEmp 1, cdFilial 2, codDocumento 3 gives 5, then 97*5+1=486, then 97*486+2=47144, then
     * 97*47144+3=4572971. Large values wrap silently in int arithmetic.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 97 * hash + this.cdEmp;
        hash = 97 * hash + this.cdFilial;
        hash = 97 * hash + this.codDocumento;
        return hash;
    }

    /**
     * Two installments with the same company, branch and document are equal even when nrDp, ano,
     * parc or amounts differ. A HashSet or HashMap therefore keeps only one of them. The getClass
     * test means a subclass instance never equals a plain DebitoCredito with the same keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final DebitoCredito other = (DebitoCredito) obj;
        if (this.cdEmp != other.cdEmp) {
            return false;
        }
        if (this.cdFilial != other.cdFilial) {
            return false;
        }
        if (this.codDocumento != other.codDocumento) {
            return false;
        }
        return true;
    }

    /**
     * Example: nrDp 10, cdEmp 1, cdFilial 2, codDocumento 3 gives "10 - 1-2-3".
     */
    @Override
    public String toString() {
        return this.nrDp + " - " + this.cdEmp + "-" + this.cdFilial + "-" + this.codDocumento;
    }

    /**
     * Uses Object.clone, which does not throw here because the class implements Cloneable. The
     * copy is shallow: the Date objects and the payment collection are shared with the original,
     * so changing them through one object shows in the other.
     */
    @Override
    protected DebitoCredito clone() throws CloneNotSupportedException {
        return (DebitoCredito) super.clone();
    }
}
