/*
 * Mutable header record identified by cdEmp, cdFilial and cdPed. It holds monetary totals, dates,
 * status codes and its item lines, and exposes them through INotaTributacao so code written
 * against that interface can work with it. Items live in itensPedido, where add rejects any
 * EstPedCpIt that equals one already present, while getItens hands the interface a fresh copy
 * typed as Item. The totals are plain stored values: nothing here recomputes them from the items,
 * and vlrTotalDocumento always answers zero. movimentoOperacao, emitente and destinatario must be
 * set from outside before the interface getters return anything but null.
 */
package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.entidade.dependencias.INotaTributacao;
import br.zenrotec.pedido.entidade.dependencias.Item;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class EstPedCp extends Entidade implements INotaTributacao {
    
    /**
     * Only stored and returned through the interface methods getHashErro and setHashErro; nothing
     * in this class computes it.
     */
    private int hashErro;
    
    private int cdEmp;
    private int cdFilial;
    private int cdPed;
    private int cdForn;
    private Date dtEmi;
    /**
     * Every BigDecimal field starts at BigDecimal.ZERO, so a fresh instance reports zero amounts
     * instead of null; setters store whatever they get, null included.
     */
    private BigDecimal vlrPed = BigDecimal.ZERO;
    private BigDecimal vlrTotProd = BigDecimal.ZERO;
    private BigDecimal vlrDesc = BigDecimal.ZERO;
    private Date dtPrevEnt;
    private BigDecimal vlrEncgFin = BigDecimal.ZERO;
    private BigDecimal percIcmsEncgFin = BigDecimal.ZERO;
    private BigDecimal vlrIcms = BigDecimal.ZERO;
    private BigDecimal vlrIpi = BigDecimal.ZERO;
    private BigDecimal vlrBaseSubs = BigDecimal.ZERO;
    private BigDecimal vlrIcmsSubs = BigDecimal.ZERO;
    private int cdNtMov;
    private int stsPed;
    private BigDecimal vlrBaseIcms = BigDecimal.ZERO;
    private int cdUsu;
    private Date dtCad;
    private Date dtUltAtu;
    private Date dtBaixa;
    private BigDecimal vlrFrete = BigDecimal.ZERO;
    private int nfIpiBaseCalc;
    private int encgTrib;
    private int naoConstarPendEntr;
    private Date dtCancel;
    private int cdUsuCancel;
    private int nrReqForn;
    private int tpFrete;
    private int conhecimento;
    private int calcSubsPmc;
    private BigDecimal percReduSubsPmc = BigDecimal.ZERO;
    private Date dtPrevEntAnt;
    private String cdPedForn;
    private int cdTipoFaturamento;
    /**
     * horaPrevEnt is a separate Date from dtPrevEnt; the class never combines them.
     */
    private Date horaPrevEnt;
    private int qtVol;
    private int flagGerarCross;
    private int cdCondPgto;
    private int cdCtrDanfe;
    private int origemPed;
    
    /**
     * Each new instance starts with these fixed application name and version strings until
     * setAplicativo or setVersaoAplicativo replaces them.
     */
    private String aplicativo = "Pedido-eletronico";
    private String versaoAplicativo = "14.06.0923";
    
    private Date dtFaturamento;
    
    /**
     * Package-private, so code in this package can use the list directly and bypass the duplicate
     * check in add.
     */
    Collection<EstPedCpIt> itensPedido = new ArrayList<EstPedCpIt>();
    
    // dependencias	
    private MovimentoOperacao movimentoOperacao;
    /**
     * emitente and destinatario, like movimentoOperacao, stay null until their setters run; no
     * constructor fills them.
     */
    private Pessoa emitente;
    private Pessoa destinatario;
    
    @Override
    public int getCdEmp() {
        return cdEmp;
    }
    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }
    
    @Override
    public int getCdFilial() {
        return cdFilial;
    }
    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }
    
    public int getCdPed() {
        return cdPed;
    }
    /**
     * Setting cdPed does not update cdPed on the items already in itensPedido; each EstPedCpIt
     * keeps its own value.
     */
    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }
    
    public int getCdForn() {
        return cdForn;
    }
    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }
    
    public Date getDtEmi() {
        return dtEmi;
    }
    public void setDtEmi(Date dtEmi) {
        this.dtEmi = dtEmi;
    }
    
    /**
     * vlrPed, like the other totals, is not derived from itensPedido; it holds only what setVlrPed
     * was last given.
     */
    public BigDecimal getVlrPed() {
        return vlrPed;
    }
    public void setVlrPed(BigDecimal vlrPed) {
        this.vlrPed = vlrPed;
    }
    
    public BigDecimal getVlrTotProd() {
        return vlrTotProd;
    }
    public void setVlrTotProd(BigDecimal vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }
    
    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }
    public void setVlrDesc(BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }
    
    public Date getDtPrevEnt() {
        return dtPrevEnt;
    }
    public void setDtPrevEnt(Date dtPrevEnt) {
        this.dtPrevEnt = dtPrevEnt;
    }
    
    public BigDecimal getVlrEncgFin() {
        return vlrEncgFin;
    }
    public void setVlrEncgFin(BigDecimal vlrEncgFin) {
        this.vlrEncgFin = vlrEncgFin;
    }
    
    public BigDecimal getPercIcmsEncgFin() {
        return percIcmsEncgFin;
    }
    public void setPercIcmsEncgFin(BigDecimal percIcmsEncgFin) {
        this.percIcmsEncgFin = percIcmsEncgFin;
    }
    
    public BigDecimal getVlrIcms() {
        return vlrIcms;
    }
    public void setVlrIcms(BigDecimal vlrIcms) {
        this.vlrIcms = vlrIcms;
    }
    
    public BigDecimal getVlrIpi() {
        return vlrIpi;
    }
    public void setVlrIpi(BigDecimal vlrIpi) {
        this.vlrIpi = vlrIpi;
    }
    
    public BigDecimal getVlrBaseSubs() {
        return vlrBaseSubs;
    }
    public void setVlrBaseSubs(BigDecimal vlrBaseSubs) {
        this.vlrBaseSubs = vlrBaseSubs;
    }
    
    public BigDecimal getVlrIcmsSubs() {
        return vlrIcmsSubs;
    }
    public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs) {
        this.vlrIcmsSubs = vlrIcmsSubs;
    }
    
    public int getCdNtMov() {
        return cdNtMov;
    }
    public void setCdNtMov(int cdNtMov) {
        this.cdNtMov = cdNtMov;
    }
    
    public int getStsPed() {
        return stsPed;
    }
    public void setStsPed(int stsPed) {
        this.stsPed = stsPed;
    }
    
    public BigDecimal getVlrBaseIcms() {
        return vlrBaseIcms;
    }
    public void setVlrBaseIcms(BigDecimal vlrBaseIcms) {
        this.vlrBaseIcms = vlrBaseIcms;
    }
    
    public int getCdUsu() {
        return cdUsu;
    }
    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }
    
    public Date getDtCad() {
        return dtCad;
    }
    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }
    
    public Date getDtUltAtu() {
        return dtUltAtu;
    }
    public void setDtUltAtu(Date dtUltAtu) {
        this.dtUltAtu = dtUltAtu;
    }
    
    public Date getDtBaixa() {
        return dtBaixa;
    }
    public void setDtBaixa(Date dtBaixa) {
        this.dtBaixa = dtBaixa;
    }
    
    public BigDecimal getVlrFrete() {
        return vlrFrete;
    }
    public void setVlrFrete(BigDecimal vlrFrete) {
        this.vlrFrete = vlrFrete;
    }
    
    public int getNfIpiBaseCalc() {
        return nfIpiBaseCalc;
    }
    public void setNfIpiBaseCalc(int nfIpiBaseCalc) {
        this.nfIpiBaseCalc = nfIpiBaseCalc;
    }
    
    public int getEncgTrib() {
        return encgTrib;
    }
    public void setEncgTrib(int encgTrib) {
        this.encgTrib = encgTrib;
    }
    
    public int getNaoConstarPendEntr() {
        return naoConstarPendEntr;
    }
    public void setNaoConstarPendEntr(int naoConstarPendEntr) {
        this.naoConstarPendEntr = naoConstarPendEntr;
    }
    
    public Date getDtCancel() {
        return dtCancel;
    }
    public void setDtCancel(Date dtCancel) {
        this.dtCancel = dtCancel;
    }
    
    public int getCdUsuCancel() {
        return cdUsuCancel;
    }
    public void setCdUsuCancel(int cdUsuCancel) {
        this.cdUsuCancel = cdUsuCancel;
    }

    public int getNrReqForn() {
        return nrReqForn;
    }
    public void setNrReqForn(int nrReqForn) {
        this.nrReqForn = nrReqForn;
    }
    
    public int getTpFrete() {
        return tpFrete;
    }
    public void setTpFrete(int tpFrete) {
        this.tpFrete = tpFrete;
    }
    
    public int getConhecimento() {
        return conhecimento;
    }
    public void setConhecimento(int conhecimento) {
        this.conhecimento = conhecimento;
    }
    
    public int getCalcSubsPmc() {
        return calcSubsPmc;
    }
    public void setCalcSubsPmc(int calcSubsPmc) {
        this.calcSubsPmc = calcSubsPmc;
    }
    
    public BigDecimal getPercReduSubsPmc() {
        return percReduSubsPmc;
    }    
    public void setPercReduSubsPmc(BigDecimal percReduSubsPmc) {
        this.percReduSubsPmc = percReduSubsPmc;
    }
    
    public Date getDtPrevEntAnt() {
        return dtPrevEntAnt;
    }
    public void setDtPrevEntAnt(Date dtPrevEntAnt) {
        this.dtPrevEntAnt = dtPrevEntAnt;
    }
    
    public String getCdPedForn() {
        return cdPedForn;
    }
    public void setCdPedForn(String cdPedForn) {
        this.cdPedForn = cdPedForn;
    }
    
    public int getCdTipoFaturamento() {
        return cdTipoFaturamento;
    }
    public void setCdTipoFaturamento(int cdTipoFaturamento) {
        this.cdTipoFaturamento = cdTipoFaturamento;
    }
    
    public Date getHoraPrevEnt() {
        return horaPrevEnt;
    }
    public void setHoraPrevEnt(Date horaPrevEnt) {
        this.horaPrevEnt = horaPrevEnt;
    }
    
    public int getQtVol() {
        return qtVol;
    }
    public void setQtVol(int qtVol) {
        this.qtVol = qtVol;
    }

    public int getFlagGerarCross() {
        return flagGerarCross;
    }
    public void setFlagGerarCross(int flagGerarCross) {
        this.flagGerarCross = flagGerarCross;
    }
    
    public int getCdCondPgto() {
        return cdCondPgto;
    }
    public void setCdCondPgto(int cdCondPgto) {
        this.cdCondPgto = cdCondPgto;
    }
    
    public int getCdCtrDanfe() {
        return cdCtrDanfe;
    }
    public void setCdCtrDanfe(int cdCtrDanfe) {
        this.cdCtrDanfe = cdCtrDanfe;
    }

    public int getOrigemPed() {
        return origemPed;
    }
    public void setOrigemPed(int origemPed) {
        this.origemPed = origemPed;
    }
    
    public Collection<EstPedCpIt> getItensPedido() {
        return itensPedido;
    }
    /**
     * Replaces the collection as a whole, without the duplicate check that add applies, so a list
     * passed here may hold items that equal each other.
     */
    public void setItensPedido(Collection<EstPedCpIt> itensPedido) {
        this.itensPedido = itensPedido;
    }
    /**
     * Membership follows EstPedCpIt.equals, so any item with the same getCdProd and cdFilial
     * counts as contained even if its other fields differ.
     */
    public boolean contains(EstPedCpIt e) {
        return itensPedido.contains(e);
    }
    /**
     * Returns false and leaves the list unchanged when an equal item is already there. With an
     * item for cdProd 10, cdFilial 2, seqItem 1 present, adding cdProd 10, cdFilial 2, seqItem 5
     * returns false; adding cdProd 11 returns the collection's own add result, true for the
     * default ArrayList.
     */
    public boolean add(EstPedCpIt e) {
        if (itensPedido.contains(e)) {
            return false; // não adiciona por duplicidade
        }
        
        return itensPedido.add(e);
    }
    /**
     * Removes one element equal to e by EstPedCpIt.equals, not necessarily the same object, and
     * returns false when none matches.
     */
    public boolean remove(EstPedCpIt e) {
        return itensPedido.remove(e);
    }
    
    /**
     * These three getters satisfy INotaTributacao and return the objects last set, or null.
     */
    @Override
    public MovimentoOperacao getMovimentoOperacao() {
        return this.movimentoOperacao;
    }
    @Override
    public Pessoa getDestinatario() {
        return this.destinatario;
    }
    @Override
    public Pessoa getEmitente() {
        return this.emitente;
    }
    public void setMovimentoOperacao(MovimentoOperacao movimentoOperacao) {
        this.movimentoOperacao = movimentoOperacao;
    }
    public void setEmitente(Pessoa emitente) {
        this.emitente = emitente;
    }
    public void setDestinatario(Pessoa destinatario) {
        this.destinatario = destinatario;
    }
    /**
     * Builds a new ArrayList on each call because a Collection of EstPedCpIt cannot be returned as
     * a Collection of Item directly. Adding to or removing from the result leaves itensPedido
     * unchanged, but the elements are the same objects, so changing one changes it in itensPedido
     * too.
     */
    @Override
    public Collection<Item> getItens() {
        Collection<Item> itens = new ArrayList<Item>();
        // Copies in the iteration order of itensPedido at call time.
        for(EstPedCpIt item : itensPedido) {
            itens.add(item);
        }
        
        return itens;
    }

    public String getAplicativo() {
        return aplicativo;
    }

    public void setAplicativo(String aplicativo) {
        this.aplicativo = aplicativo;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    /**
     * Shows the four identifying codes: cdEmp 1, cdFilial 2, cdPed 300 and cdForn 45 give
     * "[1,2,300,45]".
     */
    @Override
    public String toString() {
        return "[" + cdEmp
        + "," + cdFilial
        + "," + cdPed
        + "," + cdForn + "]";
    }

    /**
     * Fixed at false; no field controls it.
     */
    @Override
    public boolean isIgnorarValidacao() {
        return false;
    }

    @Override
    public int getHashErro() {
        return hashErro;
    }

    @Override
    public void setHashErro(int hashErro) {
        this.hashErro = hashErro;
    }

    /**
     * Returns BigDecimal.ZERO on every call, independent of vlrPed, vlrTotProd or the items.
     */
    @Override
    public BigDecimal vlrTotalDocumento() {
        return BigDecimal.ZERO;
    }

    /**
     * Fixed at false: the matching setter below discards its argument, so no call can make this
     * return true.
     */
    @Override
    public boolean isFlagFreteBaseIcms() {
        return false;
    }

    @Override
    public void setFlagFreteBaseIcms(boolean flagFreteBaseIcms) {

    }

    /**
     * dtFaturamento is stored by reference like the other dates, with no link to dtEmi or
     * dtPrevEnt.
     */
    public Date getDtFaturamento() {
        return dtFaturamento;
    }

    public void setDtFaturamento(Date dtFaturamento) {
        this.dtFaturamento = dtFaturamento;
    }
}
