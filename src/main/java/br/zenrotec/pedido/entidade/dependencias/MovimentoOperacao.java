/*
 * Holds one record's settings: an int code, two descriptions, a cfop string, two dates, a message
 * collection and a long list of int and boolean options, each behind a getter and setter that
 * store and return the value unchanged. Only a few methods do more. isMovimentacaoValida requires
 * a positive cdMovOp and a non-empty dsMovOpUsual, and toString joins those same two fields.
 * equals and hashCode rest on cdMovOp alone. clone adds no deep copying of its own.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Collection;
import java.util.Date;

public class MovimentoOperacao extends Entidade implements Cloneable {

    /**
     * cdMovOp is the whole identity of the object: equals and hashCode read nothing else, and
     * isMovimentacaoValida requires it above 0, so the default 0 counts as invalid.
     */
    private int cdMovOp;
    private String dsMovOp;
    private int tpMovOpTransa;
    /**
     * The int options from here down accept any int; this class never checks their range or gives
     * meaning to particular values.
     */
    private int tpMov;
    private int destOrig;
    private int grlFinan;
    private int bxEst;
    private int atuEst;
    private int geraComi;
    private int geraDp;
    private int geraDpPg;
    private int geraIcms;
    /**
     * calcCustoMedio is a boolean among int options, so it defaults to false and is read through
     * isCalcCustoMedio rather than a get method.
     */
    private boolean calcCustoMedio;
    private int geraIcmsSubs;
    private String cfop;
    /**
     * dtCad and dtUltAlt keep the Date references passed to their setters and return them as is;
     * neither is filled automatically.
     */
    private Date dtCad;
    private int cdUsu;
    private Date dtUltAlt;
    private int stsMov;
    private int clasMov;
    private int geraContrExpFut;
    private int tpPreco;
    private int possuiProd;
    private int ratDesp;
    private int tpTransa;
    /**
     * dsMovOpUsual feeds both isMovimentacaoValida and toString, while dsMovOp is read by neither.
     */
    private String dsMovOpUsual;
    private int tpEstq;
    private int bxEstFlut;
    private int atuEstFlut;
    private int permitAltPreco;
    private int envioOperadorLog;
    private int flagRetornoOperadorLog;
    private int flagEntradaOperadorLog;
    private int flagNAparecerManutencao;
    private int flagDescTpListaLinha;
    private int flagDescTpListaNcm;
    private int flagMotivo;
    private int flagCustoZeroEnt;
    private int permiteAltBaseCalc;
    private int flagNaoCrossDocking;
    private int flagMovImportacao;
    private int flagMovOpNfeCpl;
    private int flagGerarIcmsRetido;
    private int flagContabilizarComoDespesas;
    private int flagIcmsRetidoComoOutrasDepesas;
    private int flagNaoTributarPisCofins;
    /**
     * The boolean options from here on start false after either constructor and are read through
     * is methods.
     */
    private boolean flagNaoExigePedidoCompras;
    private boolean flagNaoRealizarProcAutomatico;
    private boolean flagGerarIcmsRetidoParaRessarcimento;
    private boolean flagNaoValidaVenctoLote;
    private boolean flagNaoAnalisarCustoNaEntrada;
    private boolean flagNaoCreditaImposto;
    private boolean flagNaoValidaLoteProduto;
    /**
     * Null until setMessagens is called; no method here creates it or adds to it.
     */
    private Collection<String> messagens;

    /**
     * Fills only cdMovOp; dsMovOpUsual stays null, so isMovimentacaoValida returns false until
     * that description is set.
     */
    public MovimentoOperacao(int cdMovOp) {
        this.cdMovOp = cdMovOp;
    }

    /**
     * Leaves cdMovOp at 0, so every instance built this way equals every other one and fails
     * isMovimentacaoValida.
     */
    public MovimentoOperacao() {

    }

    /**
     * May return null; the result is the stored collection itself, so adding to it changes this
     * object.
     */
    public Collection<String> getMessagens() {
        return messagens;
    }

    public void setMessagens(Collection<String> messagens) {
        this.messagens = messagens;
    }

    public int getCdMovOp() {
        return cdMovOp;
    }

    /**
     * Changing cdMovOp changes both hashCode and equals, so an instance already held in a HashSet
     * or as a HashMap key must not have it changed or lookups will miss it.
     */
    public void setCdMovOp(int cdMovOp) {
        this.cdMovOp = cdMovOp;
    }

    public String getDsMovOp() {
        return dsMovOp;
    }

    public void setDsMovOp(String dsMovOp) {
        this.dsMovOp = dsMovOp;
    }

    public int getTpMovOpTransa() {
        return tpMovOpTransa;
    }

    public void setTpMovOpTransa(int tpMovOpTransa) {
        this.tpMovOpTransa = tpMovOpTransa;
    }

    public int getTpMov() {
        return tpMov;
    }

    public void setTpMov(int tpMov) {
        this.tpMov = tpMov;
    }

    public int getDestOrig() {
        return destOrig;
    }

    public void setDestOrig(int destOrig) {
        this.destOrig = destOrig;
    }

    public int getGrlFinan() {
        return grlFinan;
    }

    public void setGrlFinan(int grlFinan) {
        this.grlFinan = grlFinan;
    }

    public int getBxEst() {
        return bxEst;
    }

    public void setBxEst(int bxEst) {
        this.bxEst = bxEst;
    }

    public int getAtuEst() {
        return atuEst;
    }

    public void setAtuEst(int atuEst) {
        this.atuEst = atuEst;
    }

    public int getGeraComi() {
        return geraComi;
    }

    public void setGeraComi(int geraComi) {
        this.geraComi = geraComi;
    }

    public int getGeraDp() {
        return geraDp;
    }

    public void setGeraDp(int geraDp) {
        this.geraDp = geraDp;
    }

    public int getGeraDpPg() {
        return geraDpPg;
    }

    public void setGeraDpPg(int geraDpPg) {
        this.geraDpPg = geraDpPg;
    }

    public int getGeraIcms() {
        return geraIcms;
    }

    public void setGeraIcms(int geraIcms) {
        this.geraIcms = geraIcms;
    }

    public boolean isCalcCustoMedio() {
        return calcCustoMedio;
    }

    public void setCalcCustoMedio(boolean calcCustoMedio) {
        this.calcCustoMedio = calcCustoMedio;
    }

    public int getGeraIcmsSubs() {
        return geraIcmsSubs;
    }

    public void setGeraIcmsSubs(int geraIcmsSubs) {
        this.geraIcmsSubs = geraIcmsSubs;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public int getStsMov() {
        return stsMov;
    }

    public void setStsMov(int stsMov) {
        this.stsMov = stsMov;
    }

    public int getClasMov() {
        return clasMov;
    }

    public void setClasMov(int clasMov) {
        this.clasMov = clasMov;
    }

    public int getGeraContrExpFut() {
        return geraContrExpFut;
    }

    public void setGeraContrExpFut(int geraContrExpFut) {
        this.geraContrExpFut = geraContrExpFut;
    }

    public int getTpPreco() {
        return tpPreco;
    }

    public void setTpPreco(int tpPreco) {
        this.tpPreco = tpPreco;
    }

    public int getPossuiProd() {
        return possuiProd;
    }

    public void setPossuiProd(int possuiProd) {
        this.possuiProd = possuiProd;
    }

    public int getRatDesp() {
        return ratDesp;
    }

    public void setRatDesp(int ratDesp) {
        this.ratDesp = ratDesp;
    }

    public int getTpTransa() {
        return tpTransa;
    }

    public void setTpTransa(int tpTransa) {
        this.tpTransa = tpTransa;
    }

    public String getDsMovOpUsual() {
        return dsMovOpUsual;
    }

    /**
     * Setting this to null or to an empty text makes isMovimentacaoValida false, and toString then
     * shows null or nothing after the dash.
     */
    public void setDsMovOpUsual(String dsMovOpUsual) {
        this.dsMovOpUsual = dsMovOpUsual;
    }

    public int getTpEstq() {
        return tpEstq;
    }

    public void setTpEstq(int tpEstq) {
        this.tpEstq = tpEstq;
    }

    public int getBxEstFlut() {
        return bxEstFlut;
    }

    public void setBxEstFlut(int bxEstFlut) {
        this.bxEstFlut = bxEstFlut;
    }

    public int getAtuEstFlut() {
        return atuEstFlut;
    }

    public void setAtuEstFlut(int atuEstFlut) {
        this.atuEstFlut = atuEstFlut;
    }

    public int getPermitAltPreco() {
        return permitAltPreco;
    }

    public void setPermitAltPreco(int permitAltPreco) {
        this.permitAltPreco = permitAltPreco;
    }

    public int getEnvioOperadorLog() {
        return envioOperadorLog;
    }

    public void setEnvioOperadorLog(int envioOperadorLog) {
        this.envioOperadorLog = envioOperadorLog;
    }

    public int getFlagRetornoOperadorLog() {
        return flagRetornoOperadorLog;
    }

    public void setFlagRetornoOperadorLog(int flagRetornoOperadorLog) {
        this.flagRetornoOperadorLog = flagRetornoOperadorLog;
    }

    public int getFlagEntradaOperadorLog() {
        return flagEntradaOperadorLog;
    }

    public void setFlagEntradaOperadorLog(int flagEntradaOperadorLog) {
        this.flagEntradaOperadorLog = flagEntradaOperadorLog;
    }

    public int getFlagNAparecerManutencao() {
        return flagNAparecerManutencao;
    }

    public void setFlagNAparecerManutencao(int flagNAparecerManutencao) {
        this.flagNAparecerManutencao = flagNAparecerManutencao;
    }

    public int getFlagDescTpListaLinha() {
        return flagDescTpListaLinha;
    }

    public void setFlagDescTpListaLinha(int flagDescTpListaLinha) {
        this.flagDescTpListaLinha = flagDescTpListaLinha;
    }

    public int getFlagDescTpListaNcm() {
        return flagDescTpListaNcm;
    }

    public void setFlagDescTpListaNcm(int flagDescTpListaNcm) {
        this.flagDescTpListaNcm = flagDescTpListaNcm;
    }

    public int getFlagMotivo() {
        return flagMotivo;
    }

    public void setFlagMotivo(int flagMotivo) {
        this.flagMotivo = flagMotivo;
    }

    public int getFlagCustoZeroEnt() {
        return flagCustoZeroEnt;
    }

    public void setFlagCustoZeroEnt(int flagCustoZeroEnt) {
        this.flagCustoZeroEnt = flagCustoZeroEnt;
    }

    public int getPermiteAltBaseCalc() {
        return permiteAltBaseCalc;
    }

    public void setPermiteAltBaseCalc(int permiteAltBaseCalc) {
        this.permiteAltBaseCalc = permiteAltBaseCalc;
    }

    public int getFlagNaoCrossDocking() {
        return flagNaoCrossDocking;
    }

    public void setFlagNaoCrossDocking(int flagNaoCrossDocking) {
        this.flagNaoCrossDocking = flagNaoCrossDocking;
    }

    public int getFlagMovImportacao() {
        return flagMovImportacao;
    }

    public void setFlagMovImportacao(int flagMovImportacao) {
        this.flagMovImportacao = flagMovImportacao;
    }

    public int getFlagMovOpNfeCpl() {
        return flagMovOpNfeCpl;
    }

    public void setFlagMovOpNfeCpl(int flagMovOpNfeCpl) {
        this.flagMovOpNfeCpl = flagMovOpNfeCpl;
    }

    public int getFlagGerarIcmsRetido() {
        return flagGerarIcmsRetido;
    }

    public void setFlagGerarIcmsRetido(int flagGerarIcmsRetido) {
        this.flagGerarIcmsRetido = flagGerarIcmsRetido;
    }

    public int getFlagContabilizarComoDespesas() {
        return flagContabilizarComoDespesas;
    }

    public void setFlagContabilizarComoDespesas(int flagContabilizarComoDespesas) {
        this.flagContabilizarComoDespesas = flagContabilizarComoDespesas;

    }

    public int getFlagIcmsRetidoComoOutrasDepesas() {
        return flagIcmsRetidoComoOutrasDepesas;
    }

    public void setFlagIcmsRetidoComoOutrasDepesas(int flagIcmsRetidoComoOutrasDepesas) {
        this.flagIcmsRetidoComoOutrasDepesas = flagIcmsRetidoComoOutrasDepesas;
    }

    public int getFlagNaoTributarPisCofins() {
        return flagNaoTributarPisCofins;
    }

    public void setFlagNaoTributarPisCofins(int flagNaoTributarPisCofins) {
        this.flagNaoTributarPisCofins = flagNaoTributarPisCofins;
    }

    public boolean isFlagNaoExigePedidoCompras() {
        return flagNaoExigePedidoCompras;
    }

    public void setFlagNaoExigePedidoCompras(boolean flagNaoExigePedidoCompras) {
        this.flagNaoExigePedidoCompras = flagNaoExigePedidoCompras;
    }

    public boolean isFlagNaoRealizarProcAutomatico() {
        return flagNaoRealizarProcAutomatico;
    }

    public void setFlagNaoRealizarProcAutomatico(boolean flagNaoRealizarProcAutomatico) {
        this.flagNaoRealizarProcAutomatico = flagNaoRealizarProcAutomatico;
    }

    /**
     * The null test runs before isEmpty and && stops at the first false, so a null description
     * returns false without a NullPointerException. For example cdMovOp 12 with dsMovOpUsual "ABC"
     * gives true, cdMovOp 0 or -3 gives false whatever the text, and a text of only spaces still
     * passes because isEmpty does not trim.
     */
    public boolean isMovimentacaoValida() {
        return ((this.cdMovOp > 0) && this.dsMovOpUsual != null && !this.dsMovOpUsual.isEmpty());
    }

    public boolean isFlagGerarIcmsRetidoParaRessarcimento() {
        return flagGerarIcmsRetidoParaRessarcimento;
    }

    public void setFlagGerarIcmsRetidoParaRessarcimento(boolean flagGerarIcmsRetidoParaRessarcimento) {
        this.flagGerarIcmsRetidoParaRessarcimento = flagGerarIcmsRetidoParaRessarcimento;
    }

    public boolean isFlagNaoValidaVenctoLote() {
        return flagNaoValidaVenctoLote;
    }

    public void setFlagNaoValidaVenctoLote(boolean flagNaoValidaVenctoLote) {
        this.flagNaoValidaVenctoLote = flagNaoValidaVenctoLote;
    }

    public boolean isFlagNaoAnalisarCustoNaEntrada() {
        return flagNaoAnalisarCustoNaEntrada;
    }

    public void setFlagNaoAnalisarCustoNaEntrada(boolean flagNaoAnalisarCustoNaEntrada) {
        this.flagNaoAnalisarCustoNaEntrada = flagNaoAnalisarCustoNaEntrada;
    }

    public boolean isFlagNaoCreditaImposto() {
        return flagNaoCreditaImposto;
    }

    public void setFlagNaoCreditaImposto(boolean flagNaoCreditaImposto) {
        this.flagNaoCreditaImposto = flagNaoCreditaImposto;
    }

    public boolean isFlagNaoValidaLoteProduto() {
        return flagNaoValidaLoteProduto;
    }

    public void setFlagNaoValidaLoteProduto(boolean flagNaoValidaLoteProduto) {
        this.flagNaoValidaLoteProduto = flagNaoValidaLoteProduto;
    }
    
    @Override
    public String toString() {
        // String concatenation turns a null dsMovOpUsual into the word null, so cdMovOp 12 with no
        // description prints 12-null.
        return this.cdMovOp + "-" + this.dsMovOpUsual;
    }

    @Override
    public int hashCode() {
        // Starts at 7 and adds cdMovOp to 19*7, so cdMovOp 12 hashes to 133+12 = 145; equal codes
        // always give equal hashes, which matches equals.
        int hash = 7;
        hash = 19 * hash + this.cdMovOp;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Null returns false before getClass could be called on it.
        if (obj == null) {
            return false;
        }
        // Comparing getClass means a subclass instance is never equal to a MovimentoOperacao, even
        // with the same cdMovOp.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MovimentoOperacao other = (MovimentoOperacao) obj;
        // Only cdMovOp is compared, so two objects with the same code but different descriptions,
        // dates or options are equal.
        return this.cdMovOp == other.cdMovOp;
    }

    @Override
    protected MovimentoOperacao clone() throws CloneNotSupportedException {
        return (MovimentoOperacao) super.clone();
    }
}
