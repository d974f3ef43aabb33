/*
 * Holds the state of one order item: product code and description, quantities, unit and total
 * values, discounts, rates, tax amounts and flags, mostly through plain getters and setters. It
 * implements INotaItemTributacao, so code written against that interface can read the item's
 * product code, description, Tributacao, the two Imposto references and the process log. Only a
 * few members compute anything: setTributacao copies the product code into the Tributacao,
 * getImpostoItem picks one of the two Imposto references, the lot methods sum and check lot
 * quantities, and four setters round to two decimals. Equality and hashing use the product code
 * alone.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;

public class Item implements INotaItemTributacao
{

	/**
	 * Every BigDecimal field except the four DIFAL ones below starts at ZERO, so arithmetic on a
	 * fresh item works without null checks; the plain setters store whatever they are given,
	 * including null, which ends that guarantee for the field.
	 */
	protected BigDecimal qtEst = BigDecimal.ZERO;
	protected BigDecimal vlrTotalProd = BigDecimal.ZERO;
	protected BigDecimal percIpi = BigDecimal.ZERO;
	protected BigDecimal vlrIpi = BigDecimal.ZERO;
	protected BigDecimal qtIt = BigDecimal.ZERO;
	protected BigDecimal vlrIt = BigDecimal.ZERO;
	protected BigDecimal vlrDesc = BigDecimal.ZERO;
	protected BigDecimal percDesc = BigDecimal.ZERO;
	protected BigDecimal vlrPmc = BigDecimal.ZERO;
	protected BigDecimal vlrPmpf = BigDecimal.ZERO;

	protected BigDecimal percReduBaseSubs = BigDecimal.ZERO;
	protected BigDecimal percIva = BigDecimal.ZERO;
	protected BigDecimal vlrIsento = BigDecimal.ZERO;
	protected BigDecimal vlrOutros = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsIt = BigDecimal.ZERO;
	protected BigDecimal aliqIcms = BigDecimal.ZERO;
	protected BigDecimal aliqIcmsInterno = BigDecimal.ZERO;
	/**
	 * These boolean flags start false, since no initializer or constructor sets them.
	 */
	protected boolean flagNaoGerarImposto;
	protected boolean ctrPmc;
	protected boolean flagIgnorarPmcSubst;
	protected BigDecimal percReduBaseIcms = BigDecimal.ZERO;
	protected BigDecimal vlrBaseSubs = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsRet = BigDecimal.ZERO;
	protected BigDecimal vlrFreteIt = BigDecimal.ZERO;
	protected BigDecimal vlrPrcCusto = BigDecimal.ZERO;
	protected BigDecimal vlrBaseIcms = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsSubs = BigDecimal.ZERO;
	protected BigDecimal vlrPrcCustoAnt = BigDecimal.ZERO;

	protected BigDecimal vlrBaseIcmsRet = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsOP = BigDecimal.ZERO;
	protected BigDecimal vlrBaseIcmsOP = BigDecimal.ZERO;
	protected BigDecimal percIcmsOP = BigDecimal.ZERO;

	protected BigDecimal percIcmsRet = BigDecimal.ZERO;
	protected BigDecimal percIvaRet = BigDecimal.ZERO;
	protected BigDecimal percDiferimento = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsDiferimento = BigDecimal.ZERO;
	protected BigDecimal vlrIcmsDesonerado = BigDecimal.ZERO;
	protected BigDecimal aliqIcmsEntrada = BigDecimal.ZERO;

	protected BigDecimal vlrBaseFecopSt = BigDecimal.ZERO;
	protected BigDecimal percFecopSt = BigDecimal.ZERO;
	protected BigDecimal vlrFecopSt = BigDecimal.ZERO;

	protected BigDecimal vlrBaseFecopStRet = BigDecimal.ZERO;
	protected BigDecimal percFecopStRet = BigDecimal.ZERO;
	protected BigDecimal vlrFecopStRet = BigDecimal.ZERO;

	protected BigDecimal vlrBaseFecop = BigDecimal.ZERO;
	protected BigDecimal percFecop = BigDecimal.ZERO;
	protected BigDecimal vlrFecop = BigDecimal.ZERO;

	/**
	 * These int codes start at 0 until their setters are called.
	 */
	protected int tpProd;
	protected int tpUnid;
	protected int icmsDesoneradoMotivo;
	protected boolean icmsDesonerado;

	/**
	 * Starts as an empty string rather than null, so a fresh item returns "" from getCdBenef.
	 */
	protected String cdBenef = "";

	/**
	 * getImpostoItem reads these three together: tributacao decides whether imposto or impostoDare
	 * is returned.
	 */
	protected Tributacao tributacao;
	protected Imposto imposto;
	protected Imposto impostoDare;

	/**
	 * The only field that equals and hashCode compare, and the value setTributacao copies into the
	 * Tributacao.
	 */
	protected int cdProd;
	protected String dsProd;
	/**
	 * Starts as an empty list; getProcessoGeracaoImpostos also recreates it if a caller has set it
	 * to null.
	 */
	protected Collection<String> processoGeracaoImpostos = new ArrayList<String>();
	/**
	 * No initial value, so getQtdeItensLote and isQtdeLoteValido throw NullPointerException until
	 * setLotes supplies a collection.
	 */
	protected Collection<Lote> lotes;
	protected Receita receita;
	protected int cfop;
	protected int cfopSaida;
	protected int cdNtOp;
	protected ItemApresentacao itemApres;
	protected BigDecimal vlrOutrasDespesas = BigDecimal.ZERO;

	protected BigDecimal percDescFinan = BigDecimal.ZERO;
	protected BigDecimal vlrDescFinan = BigDecimal.ZERO;

	protected String un;

	protected boolean controleSngpc;
	protected boolean ctrLoteProd;
	protected String ncm;
	protected BigDecimal vlrCustoAcerto = BigDecimal.ZERO;
	protected ETipoSubstituicao tipoSubstituicao;

	/**
	 * Unlike the other BigDecimal fields these four have no initializer, so their getters return
	 * null until set and callers must not do arithmetic on them directly.
	 */
	protected BigDecimal percIcmsDestinoDifal;
	protected BigDecimal percIcmsOrigemDifal;
	protected BigDecimal baseIcmsDestinoDifal;
	protected BigDecimal valorIcmsDestinoDifal;

	protected boolean gerarDifal;
	protected boolean gerarDar;

	/**
	 * Explicitly 0, the same as the int default.
	 */
	protected int tipoOperacao = 0;

	public ETipoSubstituicao getTipoSubstituicao()
	{
		return tipoSubstituicao;
	}

	public void setTipoSubstituicao(ETipoSubstituicao tipoSubstituicao)
	{
		this.tipoSubstituicao = tipoSubstituicao;
	}

	public String getUn()
	{
		return un;
	}

	public void setUn(String un)
	{
		this.un = un;
	}

	public BigDecimal getVlrDescFinan()
	{
		return vlrDescFinan;
	}

	public void setVlrDescFinan(BigDecimal vlrDescFinan)
	{
		this.vlrDescFinan = vlrDescFinan;
	}

	public BigDecimal getPercDescFinan()
	{
		return percDescFinan;
	}

	public void setPercDescFinan(BigDecimal percDescFinan)
	{
		this.percDescFinan = percDescFinan;
	}

	public BigDecimal getVlrOutrasDespesas()
	{
		return vlrOutrasDespesas;
	}

	public void setVlrOutrasDespesas(
		BigDecimal vlrOutrasDespesas)
	{
		this.vlrOutrasDespesas = vlrOutrasDespesas;
	}

	public ItemApresentacao getItemApres()
	{
		return itemApres;
	}

	public void setItemApres(ItemApresentacao itemApres)
	{
		this.itemApres = itemApres;
	}

	@Override
	public String getDsProd()
	{
		return dsProd;
	}

	public void setDsProd(String dsProd)
	{
		this.dsProd = dsProd;
	}

	@Override
	public int getCdProd()
	{
		return cdProd;
	}

	public void setCdProd(int cdProd)
	{
		this.cdProd = cdProd;
	}

	@Override
	public Tributacao getTributacao()
	{
		return tributacao;
	}

	/**
	 * Copies this item's current cdProd into the given Tributacao, so setCdProd must run first; a
	 * later setCdProd does not reach an already attached Tributacao. A null argument is stored and
	 * the copy is skipped.
	 */
	public void setTributacao(Tributacao tributacao)
	{
		this.tributacao = tributacao;
		if (this.tributacao != null) {
			this.tributacao.setCdProd(cdProd);
		}
	}

	@Override
	public Imposto getImposto()
	{
		return imposto;
	}

	public void setImposto(Imposto imposto)
	{
		this.imposto = imposto;
	}

	@Override
	public Imposto getImpostoDare()
	{
		return impostoDare;
	}

	public void setImpostoDare(Imposto impostoDare)
	{
		this.impostoDare = impostoDare;
	}

	public Collection<Lote> getLotes()
	{
		return lotes;
	}

	public void setLotes(Collection<Lote> lotes)
	{
		this.lotes = lotes;
	}

	/**
	 * Adds each lot's quantity into an int; an empty collection gives 0, and a null one throws.
	 * Example: lots of 3 and 2 give 5.
	 */
	public int getQtdeItensLote()
	{
		int i = 0;
		for (Lote lote: lotes) {
			i+=lote.getQuantidade();
		}
		return i;
	}

	public boolean isQtdeLoteValido()
	{
		// compareTo ignores scale, so qtIt 5.000 matches a lot total of 5 and returns true, where
		// BigDecimal.equals would say false. The lot total is always a whole number, so a
		// fractional qtIt such as 4.5 never matches.
		return qtIt.compareTo(new BigDecimal(getQtdeItensLote())) == 0;
	}

	public Receita getReceita()
	{
		return receita;
	}

	public void setReceita(Receita receita)
	{
		this.receita = receita;
	}

	public int getTpUnid()
	{
		return tpUnid;
	}

	public void setTpUnid(int tpUnid)
	{
		this.tpUnid = tpUnid;
	}

	public int getTpProd()
	{
		return tpProd;
	}

	public void setTpProd(int tpProd)
	{
		this.tpProd = tpProd;
	}

	public BigDecimal getQtEst()
	{
		return qtEst;
	}

	public void setQtEst(BigDecimal qtEst)
	{
		this.qtEst = qtEst;
	}

	public BigDecimal getVlrPrcCusto()
	{
		return vlrPrcCusto;
	}

	public void setVlrPrcCusto(BigDecimal vlrPrcCusto)
	{
		this.vlrPrcCusto = vlrPrcCusto;
	}

	public BigDecimal getVlrBaseIcms()
	{
		return vlrBaseIcms;
	}

	public void setVlrBaseIcms(BigDecimal vlrBaseIcms)
	{
		this.vlrBaseIcms = vlrBaseIcms;
	}

	public BigDecimal getVlrIcmsSubs()
	{
		return vlrIcmsSubs;
	}

	public void setVlrIcmsSubs(BigDecimal vlrIcmsSubs)
	{
		this.vlrIcmsSubs = vlrIcmsSubs;
	}

	public BigDecimal getVlrPrcCustoAnt()
	{
		return vlrPrcCustoAnt;
	}

	public void setVlrPrcCustoAnt(BigDecimal vlrPrcCustoAnt)
	{
		this.vlrPrcCustoAnt = vlrPrcCustoAnt;
	}

	public BigDecimal getVlrFreteIt()
	{
		return vlrFreteIt;
	}

	public void setVlrFreteIt(BigDecimal vlrFreteIt)
	{
		this.vlrFreteIt = vlrFreteIt;
	}

	public BigDecimal getVlrBaseSubs()
	{
		return vlrBaseSubs;
	}

	public void setVlrBaseSubs(BigDecimal vlrBaseSubs)
	{
		this.vlrBaseSubs = vlrBaseSubs;
	}

	public BigDecimal getVlrIcmsRet()
	{
		return vlrIcmsRet;
	}

	public void setVlrIcmsRet(BigDecimal vlrIcmsRet)
	{
		this.vlrIcmsRet = vlrIcmsRet;
	}

	public BigDecimal getPercReduBaseIcms()
	{
		return percReduBaseIcms;
	}

	public void setPercReduBaseIcms(BigDecimal percReduBaseIcms)
	{
		this.percReduBaseIcms = percReduBaseIcms;
	}

	public BigDecimal getVlrIcmsIt()
	{
		return vlrIcmsIt;
	}

	public void setVlrIcmsIt(BigDecimal vlrIcmsIt)
	{
		this.vlrIcmsIt = vlrIcmsIt;
	}

	public BigDecimal getAliqIcms()
	{
		return aliqIcms;
	}

	public void setAliqIcms(BigDecimal aliqIcms)
	{
		this.aliqIcms = aliqIcms;
	}

	public BigDecimal getAliqIcmsInterno()
	{
		return aliqIcmsInterno;
	}

	public void setAliqIcmsInterno(BigDecimal aliqIcmsInterno)
	{
		this.aliqIcmsInterno = aliqIcmsInterno;
	}

	public BigDecimal getVlrIsento()
	{
		return vlrIsento;
	}

	public void setVlrIsento(BigDecimal vlrIsento)
	{
		this.vlrIsento = vlrIsento;
	}

	public BigDecimal getVlrOutros()
	{
		return vlrOutros;
	}

	public void setVlrOutros(BigDecimal vlrOutros)
	{
		this.vlrOutros = vlrOutros;
	}

	public boolean isFlagIgnorarPmcSubst()
	{
		return flagIgnorarPmcSubst;
	}

	public void setFlagIgnorarPmcSubst(boolean flagIgnorarPmcSubst)
	{
		this.flagIgnorarPmcSubst = flagIgnorarPmcSubst;
	}

	public BigDecimal getVlrPmc()
	{
		return vlrPmc;
	}

	public void setVlrPmc(BigDecimal vlrPmc)
	{
		this.vlrPmc = vlrPmc;
	}

	public BigDecimal getVlrPmpf()
	{
		return vlrPmpf;
	}

	public void setVlrPmpf(BigDecimal vlrPmpf)
	{
		this.vlrPmpf = vlrPmpf;
	}

	public BigDecimal getVlrTotalProd()
	{
		return vlrTotalProd;
	}

	public void setVlrTotalProd(BigDecimal vlrTotalProd)
	{
		this.vlrTotalProd = vlrTotalProd;
	}

	public BigDecimal getPercIpi()
	{
		return percIpi;
	}

	public void setPercIpi(BigDecimal percIpi)
	{
		this.percIpi = percIpi;
	}

	public BigDecimal getQtIt()
	{
		return qtIt;
	}

	public void setQtIt(BigDecimal qtIt)
	{
		this.qtIt = qtIt;
	}

	public BigDecimal getVlrIt()
	{
		return vlrIt;
	}

	public void setVlrIt(BigDecimal vlrIt)
	{
		this.vlrIt = vlrIt;
	}

	public BigDecimal getVlrDesc()
	{
		return vlrDesc;
	}

	public void setVlrDesc(BigDecimal vlrDesc)
	{
		this.vlrDesc = vlrDesc;
	}

	public BigDecimal getPercDesc()
	{
		return percDesc;
	}

	public void setPercDesc(BigDecimal percDesc)
	{
		this.percDesc = percDesc;
	}

	public boolean isFlagNaoGerarImposto()
	{
		return flagNaoGerarImposto;
	}

	public void setFlagNaoGerarImposto(boolean flagNaoGerarImposto)
	{
		this.flagNaoGerarImposto = flagNaoGerarImposto;
	}

	public boolean isCtrPmc()
	{
		return ctrPmc;
	}

	public void setCtrPmc(boolean ctrPmc)
	{
		this.ctrPmc = ctrPmc;
	}

	public BigDecimal getPercReduBaseSubs()
	{
		return percReduBaseSubs;
	}

	public void setPercReduBaseSubs(BigDecimal percReduBaseSubs)
	{
		this.percReduBaseSubs = percReduBaseSubs;
	}

	public BigDecimal getPercIva()
	{
		return percIva;
	}

	public void setPercIva(BigDecimal percIva)
	{
		this.percIva = percIva;
	}

	/**
	 * Returns impostoDare only when tributacao and its param object are both present and
	 * isOrigemTribDare is true; otherwise imposto. Example: with no Tributacao attached, imposto
	 * comes back even if impostoDare is set.
	 */
	public Imposto getImpostoItem()
	{
		if ((tributacao != null) && (tributacao.getParamImposto() != null)) {
			return tributacao.getParamImposto().isOrigemTribDare() ? impostoDare : imposto;
		}
		return imposto;
	}

	/**
	 * Replaces null with a new list before returning, so callers can always add to the result. The
	 * live collection is returned, not a copy, so additions change this item.
	 */
	@Override
	public Collection<String> getProcessoGeracaoImpostos()
	{
		if (null == processoGeracaoImpostos) {
			processoGeracaoImpostos = new ArrayList<String>();
		}
		return processoGeracaoImpostos;
	}

	public void setProcessoGeracaoImpostos(Collection<String> processoGeracaoImpostos)
	{
		this.processoGeracaoImpostos = processoGeracaoImpostos;
	}

	public int getCfop()
	{
		return cfop;
	}

	public void setCfop(int cfop)
	{
		this.cfop = cfop;
	}

	public int getCdNtOp()
	{
		return cdNtOp;
	}

	public void setCdNtOp(int cdNtOp)
	{
		this.cdNtOp = cdNtOp;
	}

	public BigDecimal getVlrBaseIcmsRet()
	{
		return vlrBaseIcmsRet;
	}

	public void setVlrBaseIcmsRet(BigDecimal vlrBaseIcmsRet)
	{
		this.vlrBaseIcmsRet = vlrBaseIcmsRet;
	}

	public BigDecimal getVlrIcmsOP()
	{
		return vlrIcmsOP;
	}

	public void setVlrIcmsOP(BigDecimal vlrIcmsOP)
	{
		this.vlrIcmsOP = vlrIcmsOP;
	}

	public BigDecimal getVlrBaseIcmsOP()
	{
		return vlrBaseIcmsOP;
	}

	public void setVlrBaseIcmsOP(BigDecimal vlrBaseIcmsOP)
	{
		this.vlrBaseIcmsOP = vlrBaseIcmsOP;
	}

	public BigDecimal getPercIcmsOP()
	{
		return percIcmsOP;
	}

	public void setPercIcmsOP(BigDecimal percIcmsOP)
	{
		this.percIcmsOP = percIcmsOP;
	}

	public BigDecimal getPercIcmsRet()
	{
		return percIcmsRet;
	}

	public void setPercIcmsRet(BigDecimal percIcmsRet)
	{
		this.percIcmsRet = percIcmsRet;
	}

	public BigDecimal getPercIvaRet()
	{
		return percIvaRet;
	}

	public void setPercIvaRet(BigDecimal percIvaRet)
	{
		this.percIvaRet = percIvaRet;
	}

	public boolean isControleSngpc()
	{
		return controleSngpc;
	}

	public void setControleSngpc(boolean controleSngpc)
	{
		this.controleSngpc = controleSngpc;
	}

    public boolean isCtrLoteProd()
    {
        return ctrLoteProd;
    }

    public void setCtrLoteProd(boolean ctrLoteProd)
    {
        this.ctrLoteProd = ctrLoteProd;
    }

	public String getNcm()
	{
		return ncm;
	}

	public void setNcm(String ncm)
	{
		this.ncm = ncm;
	}

	public BigDecimal getVlrCustoAcerto()
	{
		return vlrCustoAcerto;
	}

	public void setVlrCustoAcerto(BigDecimal vlrCustoAcerto)
	{
		this.vlrCustoAcerto = vlrCustoAcerto;
	}

	public BigDecimal getVlrIcmsDesonerado()
	{
		return vlrIcmsDesonerado;
	}

	public void setVlrIcmsDesonerado(BigDecimal vlrIcmsDesonerado)
	{
		// Stores the value rounded to two decimals with HALF_EVEN: 10.125 becomes 10.12 and 10.135
		// becomes 10.14. Unlike the plain setters, a null argument throws NullPointerException
		// here.
		this.vlrIcmsDesonerado = vlrIcmsDesonerado.setScale(2, RoundingMode.HALF_EVEN);
	}

	public int getIcmsDesoneradoMotivo()
	{
		return icmsDesoneradoMotivo;
	}

	public void setIcmsDesoneradoMotivo(int icmsDesoneradoMotivo)
	{
		this.icmsDesoneradoMotivo = icmsDesoneradoMotivo;
	}

	public String getCdBenef()
	{
		return cdBenef;
	}

	public void setCdBenef(String cdBenef)
	{
		this.cdBenef = cdBenef;
	}

	public int getCfopSaida()
	{
		return cfopSaida;
	}

	public void setCfopSaida(int cfopSaida)
	{
		this.cfopSaida = cfopSaida;
	}

	public BigDecimal getPercIcmsDestinoDifal()
	{
		return percIcmsDestinoDifal;
	}

	public void setPercIcmsDestinoDifal(BigDecimal percIcmsDestinoDifal)
	{
		this.percIcmsDestinoDifal = percIcmsDestinoDifal;
	}

	public BigDecimal getPercIcmsOrigemDifal()
	{
		return percIcmsOrigemDifal;
	}

	public void setPercIcmsOrigemDifal(BigDecimal percIcmsOrigemDifal)
	{
		this.percIcmsOrigemDifal = percIcmsOrigemDifal;
	}

	public boolean isGerarDifal()
	{
		return gerarDifal;
	}

	public void setGerarDifal(boolean gerarDifal)
	{
		this.gerarDifal = gerarDifal;
	}

	public boolean isGerarDar()
	{
		return gerarDar;
	}

	public void setGerarDar(boolean gerarDar)
	{
		this.gerarDar = gerarDar;
	}

	@Override
	public int hashCode()
	{
		// The hash depends only on cdProd, matching equals: cdProd 10 gives 7 * 97 + 10 = 689. The
		// product code should not change while the item sits in a hash-based collection, or it can
		// no longer be found there.
		int hash = 7;
		hash = 97 * hash + this.cdProd;
		return hash;
	}

	@Override
	public boolean equals(
		Object obj)
	{
		if (obj == null) {
			return false;
		}
		// getClass instead of instanceof means an Item never equals an instance of a subclass,
		// even with the same cdProd.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Item other = (Item)obj;
		// Two items with the same product code are equal whatever their quantities or values, so a
		// Set holds at most one item per product.
		return this.cdProd == other.cdProd;
	}

	public BigDecimal getPercDiferimento() {
		return percDiferimento;
	}

	public void setPercDiferimento(BigDecimal percDiferimento) {
		this.percDiferimento = percDiferimento;
	}

	public BigDecimal getVlrIcmsDiferimento() {
		return vlrIcmsDiferimento;
	}

	public void setVlrIcmsDiferimento(BigDecimal vlrIcmsDiferimento) {
		this.vlrIcmsDiferimento = vlrIcmsDiferimento;
	}

	public BigDecimal getVlrIpi() {
		return vlrIpi;
	}

	public void setVlrIpi(BigDecimal vlrIpi) {
		this.vlrIpi = vlrIpi;
	}

	/**
	 * Returns 0 unless setTipoOperacao has stored another value.
	 */
	public int getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(int tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public BigDecimal getAliqIcmsEntrada() {
		return aliqIcmsEntrada;
	}

	public void setAliqIcmsEntrada(BigDecimal aliqIcmsEntrada) {
		this.aliqIcmsEntrada = aliqIcmsEntrada;
	}

	public BigDecimal getVlrBaseFecopSt() {
		return vlrBaseFecopSt;
	}

	public void setVlrBaseFecopSt(BigDecimal vlrBaseFecopSt) {
		this.vlrBaseFecopSt = vlrBaseFecopSt;
	}

	public BigDecimal getPercFecopSt() {
		return percFecopSt;
	}

	public void setPercFecopSt(BigDecimal percFecopSt) {
		this.percFecopSt = percFecopSt;
	}

	public BigDecimal getVlrFecopSt() {
		return vlrFecopSt;
	}

	public void setVlrFecopSt(BigDecimal vlrFecopSt) {
		// Rounds to two decimals with HALF_EVEN, as setVlrIcmsDesonerado does; a null argument
		// throws.
		this.vlrFecopSt = vlrFecopSt.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getVlrBaseFecopStRet() {
		return vlrBaseFecopStRet;
	}

	public void setVlrBaseFecopStRet(BigDecimal vlrBaseFecopStRet) {
		this.vlrBaseFecopStRet = vlrBaseFecopStRet;
	}

	public BigDecimal getPercFecopStRet() {
		return percFecopStRet;
	}

	public void setPercFecopStRet(BigDecimal percFecopStRet) {
		this.percFecopStRet = percFecopStRet;
	}

	public BigDecimal getVlrFecopStRet() {
		return vlrFecopStRet;
	}

	public void setVlrFecopStRet(BigDecimal vlrFecopStRet) {
		// Same two-decimal HALF_EVEN rounding; 1.005 is stored as 1.00 and 1.015 as 1.02.
		this.vlrFecopStRet = vlrFecopStRet.setScale(2, RoundingMode.HALF_EVEN);
	}

	public BigDecimal getVlrBaseFecop() {
		return vlrBaseFecop;
	}

	public void setVlrBaseFecop(BigDecimal vlrBaseFecop) {
		this.vlrBaseFecop = vlrBaseFecop;
	}

	public BigDecimal getPercFecop() {
		return percFecop;
	}

	public void setPercFecop(BigDecimal percFecop) {
		this.percFecop = percFecop;
	}

	public BigDecimal getVlrFecop() {
		return vlrFecop;
	}

	public void setVlrFecop(BigDecimal vlrFecop) {
		// Same two-decimal HALF_EVEN rounding. The base and percentage setters for these values
		// store their input unrounded.
		this.vlrFecop = vlrFecop.setScale(2, RoundingMode.HALF_EVEN);
	}

	public boolean isIcmsDesonerado() {
		return icmsDesonerado;
	}

	public void setIcmsDesonerado(boolean icmsDesonerado) {
		this.icmsDesonerado = icmsDesonerado;
	}

	/**
	 * Returns null until setBaseIcmsDestinoDifal is called, because the field has no initializer.
	 */
	public BigDecimal getBaseIcmsDestinoDifal() {
		return baseIcmsDestinoDifal;
	}

	public void setBaseIcmsDestinoDifal(BigDecimal baseIcmsDestinoDifal) {
		this.baseIcmsDestinoDifal = baseIcmsDestinoDifal;
	}

	/**
	 * Also null until set, for the same reason.
	 */
	public BigDecimal getValorIcmsDestinoDifal() {
		return valorIcmsDestinoDifal;
	}

	public void setValorIcmsDestinoDifal(BigDecimal valorIcmsDestinoDifal) {
		this.valorIcmsDestinoDifal = valorIcmsDestinoDifal;
	}
}
