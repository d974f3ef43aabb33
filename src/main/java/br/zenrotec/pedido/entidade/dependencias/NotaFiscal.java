/*
 * Holds the header of a fiscal note: money amounts, most at two decimal places, integer status and
 * type codes, boolean flags, and links to related objects such as items, invoices, credit, ICMS
 * data and the issuing and receiving parties. Header amounts are plain stored values set through
 * setters. The methods that derive totals or flags from items walk the item list on every call and
 * never write back into the header fields. Several collections and the linked order are created
 * lazily by their getters, so those getters never return null, while a few methods read the item
 * field directly. The ICMS desoneration check compares the item sums with the credit's note value,
 * using vlrTotalDifEntrada as a tolerance, and clone replaces most linked objects with copies
 * instead of sharing them.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal an instance of this class as a root XML element. The Cloneable marker is what
 * Object.clone checks before it makes the field-by-field copy that clone builds on.
 */
@XmlRootElement
public class NotaFiscal extends EmpFilial implements INotaTributacao, Cloneable {

    /**
     * Define o modelo de nota (modelo 55)
     */
    private int modNota = 55;

    /**
     * Guarda o valor do frete
     */
    private BigDecimal vlrFrete = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /**
     * Guarda o valor da Despesas acessórias.
     */
    private BigDecimal vlrOutros = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /**
     * Guarda o valor total dos produtos
     */
    private BigDecimal vlrTotProd = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /* Guarda o código da natureza de operação */
    private int cdNtOp;

    /* Guarda o valor do desconto  */
    private BigDecimal vlrDesc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /**
     * Guarda o valor do IPI que esta sendo calculado
     */
    private BigDecimal vlrIpi = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /** é paralelo a base de icms que isenta tem q chega a bater com as flags em cada produto e registro B da SEFAZ */
    private BigDecimal vlrIsentas = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /**
     * Like the other two-decimal amounts, this starts at zero with scale 2, so before any setter
     * runs it compares and prints as 0.00.
     */
    private BigDecimal vlrEstorno = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /* Guarda o N° do conhecimento do transporte */
    private int nrConhTransp;

    /* Flag de 0 - Nota Normal ou 1 - Devolução de Compra  */
    private int dev;

    /* Flag de 0 - Não há Cobrança ou 1 - Há Cobrança   */
    private int cob;

    /* Guarda o status da nota
     * 0 - Digitação                6 - Exportar SEFAZ
     * 1 - Liquidado                7 - Impresso Trânsito
     * 2 - Finalizado               8 - Impresso Produção
     * 3 - Importado da Produção    9 - Emitida
     * 4 - Danfe Exportado          10 - Emitida Offline
     * 5 - Digitado Pela Web
     */
    private int stsNf;

    /* Guarda o histórico padrão */
    private String hist = "";

    /* Guarda o histórico opcional */
    private String hist2 = "";

    /* Guarda o Convênio */
    private int cdVal;

    /* Guarda o tipo de nota - 0:Saída  1: Entrada */
    private int tpNf;

    /* Guarda o código de nota relacionada a saída */
    private int cdNfSaida;

    /* Guarda o tipo de devolução  - 0:Vale Mercadoria, 1:Outros Vencimentos, 2:Cheque Pré, 3: NCC*/
    private int tpDevNf;

    /* Guarda o código da duplicata relativa ao vale mercadoria  */
    private int impNf;

    /* Guarda a origem do lançamento  - 0:Sistema Comercial, 1:Ordem de Produção */
    private int origLanc;

    /* Guarda o código da Nota da Nota Fiscal da Ordem de Produção ao encerrar a mesma.  */
    private int cdNfProd;

    /* Guarda o código do usuário que cadastrou o registro */
    private int cdUsu;

    /*data que foi criada a nota no banco*/
    private Date dtCad;

    /**
     * Ultima alteração do registro
     */
    private Date dtUltAlt;

    /* Informa a base de cálculo do IPI */
    private BigDecimal nfIpiBaseCalc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /* Financiamento federal */
    private BigDecimal vlrEncgFin = BigDecimal.ZERO;
    /**
     * Starts as plain BigDecimal.ZERO with scale 0, unlike the two-decimal amounts around it.
     * compareTo treats both zeros as equal, but BigDecimal.equals does not.
     */
    private BigDecimal percIcmsEncgFin = BigDecimal.ZERO;

    /* Informa se é Encargo de atividade tributada(1) ou isenta(0) */
    private int encgTrib;

    /**
     * Informa se a nota é pra lançar no Caixa (0: Serviços, 1: Compras)
     */
    private int tpLanc;

    /* guarda as observações da nota   */
    private Observacoes observacoes;

    /* relacao da nota fiscal com o pedido comercial   */
    private NotaFiscalPedido pedido;

    /** Guarda a hora de emissao da NF  */
    private String hrEmiNf;

    /**
     * padrao real usado para serie de NF maxima de 2 caracteres
     */
    private int cdNfSerie;

    /**
     * Define se é uma notaNFE direto na SEFAZ ou emitida em VFP
     */
    private boolean notaNFE;

    /**
     * Define se a NFE foi validada para envio à SEFAZ
     */
    private boolean nfeValidada;

    /**
     * Guarda o valor do Desconto de produtos não devolvidos
     */
    private BigDecimal vlrDescCab = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /**
     * Guardar a descricao do desconto.
     */
    private String infDesconto = "";

    /**
     * Guarda a data de entrada no estoque
     */
    private Date dtEntradaEst;

    /** Guardar o percentual de IPI sobre o frete */
    private int percIpiFrete;
    /**
     * Stored apart from the integer percIpiFrete; nothing in this class computes one from the
     * other, so callers must keep the two consistent.
     */
    private BigDecimal vlrPercIpiFrete = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /** valor ja pago no ato do faturamento */
    private BigDecimal pgtoVistaPrazo = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    /** define se a diferenca na entrada seraem estoque ou custo */
    private int flagRateioDif;

    private int nrSeloSaida;

    private int nrFormulario;

    /** controla a nota de origem da devolucao => cdMotCancel=3 (cancelpedido)*/
    private int cdMtCancel;

    /** guarda o flag se vai ser gerado DAR da nota   */
    private int flagNGerarDar;

    /** numero do pedido que esta sendo alterado --ou seja-- pedido do fornecedor. Necessario para montar o arquivo de acerto */
    private String nrPedForn;

    /**
     * Ignora gerar os débitos/créditos ou registro de DAR.
     * Ex.: Notas de Tele Vendas de novas vendas já gera um débito para pagar no ato.
     */
    private int ignorarGeracaoFinan;

    /**
     * Esse campo é para sinalizar o acordo de descarga na entrada da nota.
     */
    private int flagDesacordo;

    /**
     * Cd do usuario que liberou o desacordo de descarga na entrada da nota.
     */
    private int cdUsuLiberouDesacordo;

    /**
     * Cd do usuario que liberou a variação de custos.
     */
    private int cdUsuLiberouCustoVariacao;

    /** Esse campo sinaliza que a nota possui produto item de devolucao com data menor que a data de entrada em estoque. */
    private int flagNfProdTotalBruto;

    /** Esse campo define o motivo de devolucao de vale para contabilização. Somente se tpDevNf for > 0 */
    private int cdMtDevVd;

    /** Esse campo define qual a data que devera ser contabilizada a nota fiscal */
    private Date dtContabilizar;

    /** Esse campo define se a nota possui frete incidindo na base de icms. 0 - nao possui || -1 - esta na base || 1 - nao esta na base */
    private int freteIncideBaseIcms;

    /** Cod do controle da nota de origem se for contingencia */
    private long cdCtrDanfeProvisorio;
    /** Cod do controle de preentrada caso tenha sido importado de trius **/
    private long cdCtrPreEntrada;

    private long cdFilialNfSai;

    private boolean danfe;

    /**
     * Flag de controle para gerar titulo de DARE
     */
    private boolean geraDare;

    /**
     * Tolerance used by isIcmsDesoneradoAbatidoNoVlrTotal. Differences of 0.009 or less count as
     * equal, so amounts that agree to the cent pass, while a gap of one cent (0.01 > 0.009) counts
     * as a difference.
     */
    private BigDecimal vlrTotalDifEntrada = new BigDecimal("0.009");

    /**
     * Header amount only; no method here fills it from item values, and the same holds for
     * vlrConfins.
     */
    private BigDecimal vlrPis = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    private BigDecimal vlrConfins = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);

    private boolean existeServico;

    private boolean integracao;

    private boolean tpTransfVendaGrupo;

    /**
     * Defaults to an empty string rather than null, as do aplicativo, versaoAplicativo and
     * ipServidor, so string operations on a fresh instance need no null check; the setters still
     * accept null.
     */
    private String cdPedWms = "";
    private int cdRessup;

    private boolean ctrLoteFilial;

    private String aplicativo = "";

    private String versaoAplicativo = "";

    private String ipServidor = "";

    private boolean naoRecalcularImposto;

    /**
     * isRessarcimentoIcms adds this to vlrRessarcimentoIcmsSubst, and isValidaCabecalhoItens adds
     * it to the two adjudication amounts as well.
     */
    private BigDecimal vlrRessarcimentoBaseSubst = BigDecimal.ZERO;

    private BigDecimal vlrRessarcimentoIcmsSubst = BigDecimal.ZERO;

    /**
     * Paired with vlrAdjIcms in isAdjucacaoIcms and included in the zero test of
     * isValidaCabecalhoItens.
     */
    private BigDecimal vlrAdjBaseIcms = BigDecimal.ZERO;
    private BigDecimal vlrAdjIcms = BigDecimal.ZERO;

    private boolean controlaNrNota;

    private boolean flagIcmsRetidoCalculado;

    private boolean flagLiberaEntradaSemPedido;

    /**
     * Its accessors are named geteTipoSubstituicaoSimulacao and seteTipoSubstituicaoSimulacao,
     * keeping the lowercase leading e of the field name.
     */
    private ETipoSubstituicao eTipoSubstituicaoSimulacao;

    /**
     * Created on first access by getItemVinculoNota, and copied element by element in clone.
     */
    private Collection<ItemVinculoNota> itemVinculoNota;

    /**
     * Created on first access by getPagamentoTelevendas. clone does not copy this list, so the
     * copy and the original share it.
     */
    private Collection<PagamentoTelevendas> pagamentoTelevendas;

    private boolean flagGrpEcon;

    private boolean xmlTransf;

    /**
     * Backs the interface accessors isFlagFreteBaseIcms and setFlagFreteBaseIcms, and is kept
     * independently of the integer freteIncideBaseIcms.
     */
    private boolean flagFreteBaseIcms;

    private boolean notaEmRegimeSimplesNacional;

    /**
     * The three FECOP header amounts start as unscaled zero. getNotaFiscalItemTotal sums the item
     * FECOP values into its own result and does not update these fields.
     */
    private BigDecimal vlrFecopSt = BigDecimal.ZERO;

    private BigDecimal vlrFecopStRet = BigDecimal.ZERO;

    private BigDecimal vlrFecop = BigDecimal.ZERO;

    private int flagNaoAbaterIcmsDesonerado;

    private int flagIcmsSubstPagoAnterior = 0;

    /**
     * Nãoo barra as mensagens bloqueadoras da tela de Criticas de XML De Entrada
     */
    private boolean flagNaoBarrarPbmCriticasEntrada = false;

    /**
     * Não barra mensagens bloqueadoras de erros diversos na nota de Entrada.  
     */
    private boolean flagNaoBarrarErrosNotaFiscal = false;

    /**
     * Boxed, so setRegimeTributario(null) leaves it null; callers that unbox the getter's result
     * must allow for that, although a fresh instance starts at 0.
     */
    private Integer regimeTributario = 0;

    private boolean naoAbaterIcmsDesoneradoValorNotaFiscal = false;

    /**
     * Validation is ignored exactly when a positive user code is recorded as having released the
     * cost variation; zero, the default, and negative codes keep validation on.
     */
    @Override
    public boolean isIgnorarValidacao() {
        return cdUsuLiberouCustoVariacao > 0;
    }

    public boolean isFlagIcmsRetidoCalculado() {
        return flagIcmsRetidoCalculado;
    }

    public void setFlagIcmsRetidoCalculado(final boolean flagIcmsRetidoCalculado) {
        this.flagIcmsRetidoCalculado = flagIcmsRetidoCalculado;
    }

    /**
     * Tests the sum, not each value: a base of 100.00 and ICMS of 18.00 give 118.00 and true,
     * while 10.00 and -10.00 cancel to zero and give false. Both fields must be non-null, because
     * the setters accept any reference.
     */
    public boolean isRessarcimentoIcms() {
        return vlrRessarcimentoBaseSubst.add(vlrRessarcimentoIcmsSubst).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Same sum-above-zero rule as isRessarcimentoIcms, applied to the adjudicated ICMS base and
     * value.
     */
    public boolean isAdjucacaoIcms() {
        return vlrAdjBaseIcms.add(vlrAdjIcms).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * True only when the four reimbursement and adjudication amounts sum to exactly zero;
     * compareTo ignores scale, so 0 and 0.00 both count. With non-negative values this is true
     * precisely when isRessarcimentoIcms and isAdjucacaoIcms are both false.
     */
    public boolean isValidaCabecalhoItens() {
        return vlrRessarcimentoBaseSubst.add(vlrRessarcimentoIcmsSubst).add(vlrAdjBaseIcms).add(vlrAdjIcms).
                compareTo(BigDecimal.ZERO) == 0;
    }

    public boolean isControlaNrNota() {
        return controlaNrNota;
    }

    public void setControlaNrNota(final boolean controlaNrNota) {
        this.controlaNrNota = controlaNrNota;
    }

    public BigDecimal getVlrAdjBaseIcms() {
        return vlrAdjBaseIcms;
    }

    public void setVlrAdjBaseIcms(final BigDecimal vlrAdjBaseIcms) {
        this.vlrAdjBaseIcms = vlrAdjBaseIcms;
    }

    public BigDecimal getVlrAdjIcms() {
        return vlrAdjIcms;
    }

    public void setVlrAdjIcms(final BigDecimal vlrAdjIcms) {
        this.vlrAdjIcms = vlrAdjIcms;
    }

    public ECdNfToVinculo getCdNfToVinculo() {
        return cdNfToVinculo;
    }

    public void setCdNfToVinculo(final ECdNfToVinculo cdNfToVinculo) {
        this.cdNfToVinculo = cdNfToVinculo;
    }

    public String getIpServidor() {
        return ipServidor;
    }

    public void setIpServidor(final String ipServidor) {
        this.ipServidor = ipServidor;
    }

    @Override
    public int getHashErro() {
        return hashErro;
    }

    @Override
    public void setHashErro(final int hashErro) {
        this.hashErro = hashErro;
    }

    @Override
    public MovimentoOperacao getMovimentoOperacao() {
        return movimentoOperacao;
    }

    public void setMovimentoOperacao(final MovimentoOperacao movimentoOperacao) {
        this.movimentoOperacao = movimentoOperacao;
    }

    @Override
    public Pessoa getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(final Pessoa destinatario) {
        this.destinatario = destinatario;
    }

    @Override
    public Pessoa getEmitente() {
        return emitente;
    }

    public void setEmitente(final Pessoa emitente) {
        this.emitente = emitente;
    }

    /**
     * Builds a new list on each call that holds the same item objects, typed as the interface's
     * Item. Adding to or removing from the returned list leaves the note's items unchanged, but
     * edits to an item are seen by the note. It goes through getNotaFiscalItens, so it returns an
     * empty list rather than null when no items were set.
     */
    @Override
    public Collection<Item> getItens() {
        final Collection<Item> itens = new ArrayList<>();
        for (final NotaFiscalItem item : getNotaFiscalItens()) {
            itens.add(item);
        }
        return itens;
    }

    /**
     * When the field is null, including after setNotaFiscalItens(null), the first read creates and
     * stores an empty ArrayList. It returns the live collection, so callers that add items change
     * the note directly.
     */
    public Collection<NotaFiscalItem> getNotaFiscalItens() {
        if (notaFiscalItens == null) {
            notaFiscalItens = new ArrayList<>();
        }
        return notaFiscalItens;
    }

    /**
     * Stores the caller's collection itself, so later changes the caller makes to it are seen by
     * the note.
     */
    public void setNotaFiscalItens(final Collection<NotaFiscalItem> notaFiscalItens) {
        this.notaFiscalItens = notaFiscalItens;
    }

    /**
     * True whenever a movement operation is attached; isIcmsDesoneradoAbatidoNoVlrTotal needs one
     * to be present.
     */
    public boolean isMovimentacao() {
        return getMovimentoOperacao() != null;
    }

    public boolean isCtrLoteFilial() {
        return ctrLoteFilial;
    }

    public void setCtrLoteFilial(final boolean ctrLoteFilial) {
        this.ctrLoteFilial = ctrLoteFilial;
    }

    public String getCdPedWms() {
        return cdPedWms;
    }

    public void setCdPedWms(final String cdPedWms) {
        this.cdPedWms = cdPedWms;
    }

    public int getCdRessup() {
        return cdRessup;
    }

    public void setCdRessup(final int cdRessup) {
        this.cdRessup = cdRessup;
    }

    public boolean isTpTransfVendaGrupo() {
        return tpTransfVendaGrupo;
    }

    public void setTpTransfVendaGrupo(final boolean tpTransfVendaGrupo) {
        this.tpTransfVendaGrupo = tpTransfVendaGrupo;
    }

    public PagamentoCreditoNotaFiscal getCreditoNotaFiscal() {
        return creditoNotaFiscal;
    }

    public void setCreditoNotaFiscal(final PagamentoCreditoNotaFiscal creditoNotaFiscal) {
        this.creditoNotaFiscal = creditoNotaFiscal;
    }

    public boolean isNfeValidada() {
        return nfeValidada;
    }

    public void setNfeValidada(final boolean nfeValidada) {
        this.nfeValidada = nfeValidada;
    }

    public boolean isNotaNFE() {
        return notaNFE;
    }

    public void setNotaNFE(final boolean notaNFE) {
        this.notaNFE = notaNFE;
    }

    public boolean isIntegracao() {
        return integracao;
    }

    public void setIntegracao(final boolean integracao) {
        this.integracao = integracao;
    }

    public boolean isExisteServico() {
        return existeServico;
    }

    public void setExisteServico(final boolean existeServico) {
        this.existeServico = existeServico;
    }

    public int getModNota() {
        return modNota;
    }

    public void setModNota(final int modNota) {
        this.modNota = modNota;
    }

    public boolean isDanfe() {
        return danfe;
    }

    public void setDanfe(final boolean danfe) {
        this.danfe = danfe;
    }

    public BigDecimal getVlrFrete() {
        return vlrFrete;
    }

    public void setVlrFrete(final BigDecimal vlrFrete) {
        this.vlrFrete = vlrFrete;
    }

    public BigDecimal getVlrOutros() {
        return vlrOutros;
    }

    public void setVlrOutros(final BigDecimal vlrOutros) {
        this.vlrOutros = vlrOutros;
    }

    public BigDecimal getVlrTotProd() {
        return vlrTotProd;
    }

    public void setVlrTotProd(final BigDecimal vlrTotProd) {
        this.vlrTotProd = vlrTotProd;
    }

    public int getCdNtOp() {
        return cdNtOp;
    }

    public void setCdNtOp(final int cdNtOp) {
        this.cdNtOp = cdNtOp;
    }

    public BigDecimal getVlrDesc() {
        return vlrDesc;
    }

    public void setVlrDesc(final BigDecimal vlrDesc) {
        this.vlrDesc = vlrDesc;
    }

    public BigDecimal getVlrIpi() {
        return vlrIpi;
    }

    public void setVlrIpi(final BigDecimal vlrIpi) {
        this.vlrIpi = vlrIpi;
    }

    public BigDecimal getVlrIsentas() {
        return vlrIsentas;
    }

    public void setVlrIsentas(final BigDecimal vlrIsentas) {
        this.vlrIsentas = vlrIsentas;
    }

    public BigDecimal getVlrEstorno() {
        return vlrEstorno;
    }

    public void setVlrEstorno(final BigDecimal vlrEstorno) {
        this.vlrEstorno = vlrEstorno;
    }

    public int getNrConhTransp() {
        return nrConhTransp;
    }

    public void setNrConhTransp(final int nrConhTransp) {
        this.nrConhTransp = nrConhTransp;
    }

    public int getDev() {
        return dev;
    }

    public void setDev(final int dev) {
        this.dev = dev;
    }

    public int getCob() {
        return cob;
    }

    public void setCob(final int cob) {
        this.cob = cob;
    }

    public int getStsNf() {
        return stsNf;
    }

    public void setStsNf(final int stsNf) {
        this.stsNf = stsNf;
    }

    public String getHist() {
        return hist;
    }

    public void setHist(final String hist) {
        this.hist = hist;
    }

    public String getHist2() {
        return hist2;
    }

    public void setHist2(final String hist2) {
        this.hist2 = hist2;
    }

    public int getCdVal() {
        return cdVal;
    }

    public void setCdVal(final int cdVal) {
        this.cdVal = cdVal;
    }

    public int getTpNf() {
        return tpNf;
    }

    public void setTpNf(final int tpNf) {
        this.tpNf = tpNf;
    }

    public int getCdNfSaida() {
        return cdNfSaida;
    }

    public void setCdNfSaida(final int cdNfSaida) {
        this.cdNfSaida = cdNfSaida;
    }

    public int getTpDevNf() {
        return tpDevNf;
    }

    public void setTpDevNf(final int tpDevNf) {
        this.tpDevNf = tpDevNf;
    }

    public int getImpNf() {
        return impNf;
    }

    public void setImpNf(final int impNf) {
        this.impNf = impNf;
    }

    public int getOrigLanc() {
        return origLanc;
    }

    public void setOrigLanc(final int origLanc) {
        this.origLanc = origLanc;
    }

    public int getCdNfProd() {
        return cdNfProd;
    }

    public void setCdNfProd(final int cdNfProd) {
        this.cdNfProd = cdNfProd;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(final int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(final Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(final Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public BigDecimal getNfIpiBaseCalc() {
        return nfIpiBaseCalc;
    }

    public void setNfIpiBaseCalc(final BigDecimal nfIpiBaseCalc) {
        this.nfIpiBaseCalc = nfIpiBaseCalc;
    }

    public BigDecimal getVlrEncgFin() {
        return vlrEncgFin;
    }

    public void setVlrEncgFin(final BigDecimal vlrEncgFin) {
        this.vlrEncgFin = vlrEncgFin;
    }

    public BigDecimal getPercIcmsEncgFin() {
        return percIcmsEncgFin;
    }

    public void setPercIcmsEncgFin(final BigDecimal percIcmsEncgFin) {
        this.percIcmsEncgFin = percIcmsEncgFin;
    }

    public int getEncgTrib() {
        return encgTrib;
    }

    public void setEncgTrib(final int encgTrib) {
        this.encgTrib = encgTrib;
    }

    public int getTpLanc() {
        return tpLanc;
    }

    public void setTpLanc(final int tpLanc) {
        this.tpLanc = tpLanc;
    }

    /**
     * Never returns null, because the first read creates and keeps an empty NotaFiscalPedido.
     * clone checks the field itself, not this getter, so a note whose order was never read is
     * copied with a null order.
     */
    public NotaFiscalPedido getPedido() {
        if (pedido == null) {
            pedido = new NotaFiscalPedido();
        }
        return pedido;
    }

    public void setPedido(final NotaFiscalPedido pedido) {
        this.pedido = pedido;
    }

    public String getHrEmiNf() {
        return hrEmiNf;
    }

    public void setHrEmiNf(final String hrEmiNf) {
        this.hrEmiNf = hrEmiNf;
    }

    public int getCdNfSerie() {
        return cdNfSerie;
    }

    public void setCdNfSerie(final int cdNfSerie) {
        this.cdNfSerie = cdNfSerie;
    }

    public BigDecimal getVlrDescCab() {
        return vlrDescCab;
    }

    public void setVlrDescCab(final BigDecimal vlrDescCab) {
        this.vlrDescCab = vlrDescCab;
    }

    public String getInfDesconto() {
        return infDesconto;
    }

    public void setInfDesconto(final String infDesconto) {
        this.infDesconto = infDesconto;
    }

    public Observacoes getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(final Observacoes observacoes) {
        this.observacoes = observacoes;
    }

    public Date getDtEntradaEst() {
        return dtEntradaEst;
    }

    public void setDtEntradaEst(final Date dtEntradaEst) {
        this.dtEntradaEst = dtEntradaEst;
    }

    public int getPercIpiFrete() {
        return percIpiFrete;
    }

    public void setPercIpiFrete(final int percIpiFrete) {
        this.percIpiFrete = percIpiFrete;
    }

    public BigDecimal getVlrPercIpiFrete() {
        return vlrPercIpiFrete;
    }

    public void setVlrPercIpiFrete(final BigDecimal vlrPercIpiFrete) {
        this.vlrPercIpiFrete = vlrPercIpiFrete;
    }

    public BigDecimal getPgtoVistaPrazo() {
        return pgtoVistaPrazo;
    }

    public void setPgtoVistaPrazo(final BigDecimal pgtoVistaPrazo) {
        this.pgtoVistaPrazo = pgtoVistaPrazo;
    }

    public int getFlagRateioDif() {
        return flagRateioDif;
    }

    public void setFlagRateioDif(final int flagRateioDif) {
        this.flagRateioDif = flagRateioDif;
    }

    public int getNrSeloSaida() {
        return nrSeloSaida;
    }

    public void setNrSeloSaida(final int nrSeloSaida) {
        this.nrSeloSaida = nrSeloSaida;
    }

    public int getNrFormulario() {
        return nrFormulario;
    }

    public void setNrFormulario(final int nrFormulario) {
        this.nrFormulario = nrFormulario;
    }

    public int getCdMtCancel() {
        return cdMtCancel;
    }

    public void setCdMtCancel(final int cdMtCancel) {
        this.cdMtCancel = cdMtCancel;
    }

    public int getFlagNGerarDar() {
        return flagNGerarDar;
    }

    public void setFlagNGerarDar(final int flagNGerarDar) {
        this.flagNGerarDar = flagNGerarDar;
    }

    public String getNrPedForn() {
        return nrPedForn;
    }

    public void setNrPedForn(final String nrPedForn) {
        this.nrPedForn = nrPedForn;
    }

    public int getIgnorarGeracaoFinan() {
        return ignorarGeracaoFinan;
    }

    public void setIgnorarGeracaoFinan(final int ignorarGeracaoFinan) {
        this.ignorarGeracaoFinan = ignorarGeracaoFinan;
    }

    public int getFlagDesacordo() {
        return flagDesacordo;
    }

    public void setFlagDesacordo(final int flagDesacordo) {
        this.flagDesacordo = flagDesacordo;
    }

    public int getCdUsuLiberouDesacordo() {
        return cdUsuLiberouDesacordo;
    }

    public void setCdUsuLiberouDesacordo(final int cdUsuLiberouDesacordo) {
        this.cdUsuLiberouDesacordo = cdUsuLiberouDesacordo;
    }

    public int getCdUsuLiberouCustoVariacao() {
        return cdUsuLiberouCustoVariacao;
    }

    public void setCdUsuLiberouCustoVariacao(final int cdUsuLiberouCustoVariacao) {
        this.cdUsuLiberouCustoVariacao = cdUsuLiberouCustoVariacao;
    }

    public int getFlagNfProdTotalBruto() {
        return flagNfProdTotalBruto;
    }

    public void setFlagNfProdTotalBruto(final int flagNfProdTotalBruto) {
        this.flagNfProdTotalBruto = flagNfProdTotalBruto;
    }

    public int getCdMtDevVd() {
        return cdMtDevVd;
    }

    public void setCdMtDevVd(final int cdMtDevVd) {
        this.cdMtDevVd = cdMtDevVd;
    }

    public Date getDtContabilizar() {
        return dtContabilizar;
    }

    public void setDtContabilizar(final Date dtContabilizar) {
        this.dtContabilizar = dtContabilizar;
    }

    public int getFreteIncideBaseIcms() {
        return freteIncideBaseIcms;
    }

    public void setFreteIncideBaseIcms(final int freteIncideBaseIcms) {
        this.freteIncideBaseIcms = freteIncideBaseIcms;
    }

    public Transportadora getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(final Transportadora transportadora) {
        this.transportadora = transportadora;
    }

    public String getAplicativo() {
        return aplicativo;
    }

    public void setAplicativo(final String aplicativo) {
        this.aplicativo = aplicativo;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(final String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public long getCdCtrDanfeProvisorio() {
        return cdCtrDanfeProvisorio;
    }

    public void setCdCtrDanfeProvisorio(final long cdCtrDanfeProvisorio) {
        this.cdCtrDanfeProvisorio = cdCtrDanfeProvisorio;
    }

    public long getCdCtrPreEntrada() {
        return cdCtrPreEntrada;
    }

    public void setCdCtrPreEntrada(final long cdCtrPreEntrada) {
        this.cdCtrPreEntrada = cdCtrPreEntrada;
    }

    /**
     * Creates the invoice list lazily, so it is never null; setFaturas relies on this to append.
     */
    public Collection<DebitoCredito> getFaturas() {
        if (faturas == null) {
            faturas = new ArrayList<>();
        }
        return faturas;
    }

    /**
     * Appends the given invoices to the current list instead of replacing it, so two calls keep
     * both batches. ArrayList.addAll rejects a null argument with a NullPointerException.
     */
    public void setFaturas(final Collection<DebitoCredito> faturas) {
        getFaturas().addAll(faturas);
    }

    public boolean isGeraDare() {
        return geraDare;
    }

    public void setGeraDare(final boolean geraDare) {
        this.geraDare = geraDare;
    }

    public BigDecimal getVlrTotalDifEntrada() {
        return vlrTotalDifEntrada;
    }

    public void setVlrTotalDifEntrada(final BigDecimal vlrTotalDifEntrada) {
        this.vlrTotalDifEntrada = vlrTotalDifEntrada;
    }

    public BigDecimal getVlrPis() {
        return vlrPis;
    }

    public void setVlrPis(final BigDecimal vlrPis) {
        this.vlrPis = vlrPis;
    }

    public BigDecimal getVlrConfins() {
        return vlrConfins;
    }

    public void setVlrConfins(final BigDecimal vlrConfins) {
        this.vlrConfins = vlrConfins;
    }

    public Icms getIcms() {
        return icms;
    }

    public void setIcms(final Icms icms) {
        this.icms = icms;
    }

    public NotaSaida getNotaSaida() {
        return notaSaida;
    }

    public void setNotaSaida(final NotaSaida notaSaida) {
        this.notaSaida = notaSaida;
    }

    public NotaNfeInfo getNfeInfo() {
        return nfeInfo;
    }

    public void setNfeInfo(final NotaNfeInfo nfeInfo) {
        this.nfeInfo = nfeInfo;
    }

    public boolean isNaoRecalcularImposto() {
        return naoRecalcularImposto;
    }

    public void setNaoRecalcularImposto(final boolean naoRecalcularImposto) {
        this.naoRecalcularImposto = naoRecalcularImposto;
    }

    public BigDecimal getVlrRessarcimentoBaseSubst() {
        return vlrRessarcimentoBaseSubst;
    }

    public void setVlrRessarcimentoBaseSubst(final BigDecimal vlrRessarcimentoBaseSubst) {
        this.vlrRessarcimentoBaseSubst = vlrRessarcimentoBaseSubst;
    }

    public BigDecimal getVlrRessarcimentoIcmsSubst() {
        return vlrRessarcimentoIcmsSubst;
    }

    public void setVlrRessarcimentoIcmsSubst(final BigDecimal vlrRessarcimentoIcmsSubst) {
        this.vlrRessarcimentoIcmsSubst = vlrRessarcimentoIcmsSubst;
    }

    public boolean isFlagLiberaEntradaSemPedido() {
        return flagLiberaEntradaSemPedido;
    }

    public void setFlagLiberaEntradaSemPedido(final boolean flagLiberaEntradaSemPedido) {
        this.flagLiberaEntradaSemPedido = flagLiberaEntradaSemPedido;
    }

    /**
     * Creates the list lazily like the other collection getters, while the setter below stores the
     * caller's collection as it is.
     */
    public Collection<DevolucaoNfeChaveReferencia> getDevolucaoNfeChaveReferencias() {
        if (devolucaoNfeChaveReferencias == null) {
            devolucaoNfeChaveReferencias = new ArrayList<>();
        }
        return devolucaoNfeChaveReferencias;
    }

    public void setDevolucaoNfeChaveReferencias(final Collection<DevolucaoNfeChaveReferencia> devolucaoNfeChaveReferencias) {
        this.devolucaoNfeChaveReferencias = devolucaoNfeChaveReferencias;
    }

    public ETipoSubstituicao geteTipoSubstituicaoSimulacao() {
        return eTipoSubstituicaoSimulacao;
    }

    public void seteTipoSubstituicaoSimulacao(final ETipoSubstituicao eTipoSubstituicaoSimulacao) {
        this.eTipoSubstituicaoSimulacao = eTipoSubstituicaoSimulacao;
    }

    public boolean isFlagGrpEcon() {
        return flagGrpEcon;
    }

    public void setFlagGrpEcon(final boolean flagGrpEcon) {
        this.flagGrpEcon = flagGrpEcon;
    }

    public boolean isXmlTransf() {
        return xmlTransf;
    }

    public void setXmlTransf(final boolean xmlTransf) {
        this.xmlTransf = xmlTransf;
    }

    public Collection<ItemVinculoNota> getItemVinculoNota() {
        if (itemVinculoNota == null) {
            itemVinculoNota = new ArrayList<>();
        }
        return itemVinculoNota;
    }

    public void setItemVinculoNota(final Collection<ItemVinculoNota> itemVinculoNota) {
        this.itemVinculoNota = itemVinculoNota;
    }

    /**
     * @return the pagamentoTelevendas
     */
    public Collection<PagamentoTelevendas> getPagamentoTelevendas() {
        if (pagamentoTelevendas == null) {
            pagamentoTelevendas = new ArrayList<>();
        }
        return pagamentoTelevendas;
    }

    /**
     * @param pagamentoTelevendas the pagamentoTelevendas to set
     */
    public void setPagamentoTelevendas(final Collection<PagamentoTelevendas> pagamentoTelevendas) {
        this.pagamentoTelevendas = pagamentoTelevendas;
    }

    public boolean isNotaEmRegimeSimplesNacional() {
        return notaEmRegimeSimplesNacional;
    }

    public void setNotaEmRegimeSimplesNacional(final boolean notaEmRegimeSimplesNacional) {
        this.notaEmRegimeSimplesNacional = notaEmRegimeSimplesNacional;
    }

    public BigDecimal getVlrFecopSt() {
        return vlrFecopSt;
    }

    public void setVlrFecopSt(final BigDecimal vlrFecopSt) {
        this.vlrFecopSt = vlrFecopSt;
    }

    public BigDecimal getVlrFecopStRet() {
        return vlrFecopStRet;
    }

    public void setVlrFecopStRet(final BigDecimal vlrFecopStRet) {
        this.vlrFecopStRet = vlrFecopStRet;
    }

    public BigDecimal getVlrFecop() {
        return vlrFecop;
    }

    public void setVlrFecop(final BigDecimal vlrFecop) {
        this.vlrFecop = vlrFecop;
    }

    public int getFlagNaoAbaterIcmsDesonerado() {
        return flagNaoAbaterIcmsDesonerado;
    }

    public void setFlagNaoAbaterIcmsDesonerado(final int flagNaoAbaterIcmsDesonerado) {
        this.flagNaoAbaterIcmsDesonerado = flagNaoAbaterIcmsDesonerado;
    }

    public long getCdFilialNfSai() {
        return cdFilialNfSai;
    }

    public void setCdFilialNfSai(final long cdFilialNfSai) {
        this.cdFilialNfSai = cdFilialNfSai;
    }

    public int getFlagIcmsSubstPagoAnterior() {
        return flagIcmsSubstPagoAnterior;
    }

    public void setFlagIcmsSubstPagoAnterior(final int flagIcmsSubstPagoAnterior) {
        this.flagIcmsSubstPagoAnterior = flagIcmsSubstPagoAnterior;
    }

    public boolean isFlagNaoBarrarPbmCriticasEntrada() {
        return flagNaoBarrarPbmCriticasEntrada;
    }

    public void setFlagNaoBarrarPbmCriticasEntrada(boolean flagNaoBarrarPbmCriticasEntrada) {
        this.flagNaoBarrarPbmCriticasEntrada = flagNaoBarrarPbmCriticasEntrada;
    }

    public boolean isFlagNaoBarrarErrosNotaFiscal() {
        return flagNaoBarrarErrosNotaFiscal;
    }

    public void setFlagNaoBarrarErrosNotaFiscal(boolean flagNaoBarrarErrosNotaFiscal) {
        this.flagNaoBarrarErrosNotaFiscal = flagNaoBarrarErrosNotaFiscal;
    }

    @Override
    public boolean isFlagFreteBaseIcms() {
        return flagFreteBaseIcms;
    }

    @Override
    public void setFlagFreteBaseIcms(boolean flagFreteBaseIcms) {
        this.flagFreteBaseIcms = flagFreteBaseIcms;
    }

    public Integer getRegimeTributario() {
        return regimeTributario;
    }

    public void setRegimeTributario(Integer regimeTributario) {
        this.regimeTributario = regimeTributario;
    }

    public boolean isNaoAbaterIcmsDesoneradoValorNotaFiscal() {
        return naoAbaterIcmsDesoneradoValorNotaFiscal;
    }

    public void setNaoAbaterIcmsDesoneradoValorNotaFiscal(boolean naoAbaterIcmsDesoneradoValorNotaFiscal) {
        this.naoAbaterIcmsDesoneradoValorNotaFiscal = naoAbaterIcmsDesoneradoValorNotaFiscal;
    }

    /**
     *
     * @return [TRUE] se o icms desonerado já foi abatido no valor total da nota fiscal contrário [FALSE]
     */
    public boolean isIcmsDesoneradoAbatidoNoVlrTotal() {

        // getMovimentoOperacao and getCreditoNotaFiscal are both dereferenced without a null
        // check, so a movement operation and a credit must be attached before the call. The item
        // totals are recomputed from scratch each time.
        final NotaFiscalItemTotal nfTotais = getNotaFiscalItemTotal();

        // Item-side value of the note. For example, products 1000.00, freight 50.00, IPI 100.00
        // and discount 30.00, with no ST, other expenses or FECOP ST, give 1120.00.
        BigDecimal totalItens = nfTotais.getVlrTotalIcmsSubsItem().add(nfTotais.getVlrTotalItem())
            .add(nfTotais.getVlrTotalFreteItItem()).add(nfTotais.getVlrTotalOutrasDespesasItem())
            .add(nfTotais.getVlrTotalIpiItem()).add(nfTotais.getVlrTotalFecopSt()).subtract(nfTotais.getVlrTotalDescontoItem());

        /* para o tipo de movimento 66 o ICMS ST nao entra no total dos itens */
        if (getMovimentoOperacao().getTpMov() == 66) {
            totalItens = totalItens.subtract(nfTotais.getVlrTotalIcmsSubsItem());
        }

        // Continuing the example with a credit note value of 1000.00, diff is 120.00. If the total
        // desoneration is 120.00, the second test gives 0 and the result is false. If it is 0.00,
        // both tests exceed 0.009 and the result is true. A note value of 1120.00 makes diff 0, so
        // the result is false.
        BigDecimal diff = getCreditoNotaFiscal().getVlrNf().subtract(totalItens).abs();

        //comparar icms desonerado total com diferença entre valor da nota e item sem abatimento ao icms desonerado
        return diff.compareTo(getVlrTotalDifEntrada()) > 0
            && diff.subtract(nfTotais.getVlrTotalDesoneracao()).abs().compareTo(getVlrTotalDifEntrada()) > 0;
    }

    /**
     * Returns at the first item that generates DIFAL; an empty item list gives false.
     */
    public boolean isItemForDareDifal() {
        final Collection<Item> itens = getItens();
        for (final Item item : itens) {
            if (item.isGerarDifal()) {
                return true;
            }
        }
        return false;
    }

    public BigDecimal getValorDareDifal() {

        final Collection<Item> itens = getItens();
        // Starts unscaled; each add takes the larger scale of its operands, so the result carries
        // the scale of the item values summed.
        BigDecimal vlr = BigDecimal.ZERO;
        for (final Item item : itens) {
            if (item.isGerarDifal()) {
                // Only DIFAL items count, each as product total minus discount: items of 100.00
                // less 10.00 and 50.00 less 0.00 give 140.00. With no such item the result is
                // zero.
                vlr = vlr.add(item.getVlrTotalProd().subtract(item.getVlrDesc()));
            }
        }
        return vlr;
    }

    /**
     * Accepts items flagged for DAR as well as DIFAL, so it is true whenever isItemForDareDifal is
     * true.
     */
    public boolean isItemForDare() {
        final Collection<Item> itens = getItens();
        for (final Item item : itens) {
            if (item.isGerarDar() || item.isGerarDifal()) {
                return true;
            }
        }
        return false;
    }

    public BigDecimal getTotalVlrIcmsDesonerado() {
        BigDecimal total = BigDecimal.ZERO;
        // Reads the field directly, so the item list must already exist. Each value is rounded to
        // cents with HALF_EVEN before adding, which can differ from rounding the total: 0.005 +
        // 0.005 gives 0.00 + 0.00 = 0.00, while the unrounded sum 0.010 would give 0.01.
        for (final NotaFiscalItem item : notaFiscalItens) {
            total = total.add(item.getVlrIcmsDesonerado().setScale(2, RoundingMode.HALF_EVEN));
        }
        return total;
    }

    public BigDecimal totalVlrIcmsSubs() {
        BigDecimal total = BigDecimal.ZERO;
        // Reads the field directly, so the list must exist. Items without a tax object are
        // skipped. The ST value comes from that tax object, not from item.getVlrIcmsSubs as in
        // getNotaFiscalItemTotal, so the two totals can differ. Each value is rounded to cents
        // before adding.
        for (final NotaFiscalItem item : notaFiscalItens) {

            if (item.getImpostoItem() != null) {
                final Imposto i = item.getImpostoItem();
                total = total.add(i.getVlrIcmsSubs().setScale(2, RoundingMode.HALF_EVEN));
            }
        }
        return total;
    }

    public NotaFiscalItemTotal getNotaFiscalItemTotal() {
        // A new accumulator is filled on each call with every item's values, unrounded; with no
        // items nothing is added. Keep the returned object when several totals are needed, since
        // each call walks the whole list again.
        final NotaFiscalItemTotal total = new NotaFiscalItemTotal();
        for (final NotaFiscalItem item : getNotaFiscalItens()) {
            total.addVlrTotalItem(item.getVlrTotalProd());
            total.addVlrTotalDescontoItem(item.getVlrDesc());
            total.addVlrTotalBaseIcmsItem(item.getVlrBaseIcms());
            total.addVlrTotalIcmsItItem(item.getVlrIcmsIt());
            total.addVlrTotalBaseSubsItem(item.getVlrBaseSubs());
            total.addVlrTotalIcmsSubsItem(item.getVlrIcmsSubs());
            total.addVlrTotalFreteItItem(item.getVlrFreteIt());
            total.addVlrTotalOutrasDespesasItem(item.getVlrOutrasDespesas());
            total.addVlrTotalIpiItem(item.getVlrIpi());
            total.addVlrTotalDesoneracao(item.getVlrIcmsDesonerado());
            total.addVlrTotalFecop(item.getVlrFecop());
            total.addVlrTotalFecopStRet(item.getVlrFecopStRet());
            total.addVlrTotalFecopSt(item.getVlrFecopSt());
        }
        return total;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns the credit's note value, or zero when no credit is attached; unlike
     * isIcmsDesoneradoAbatidoNoVlrTotal, it works without a credit.
     */
    @Override
    public BigDecimal vlrTotalDocumento() {
        if (getCreditoNotaFiscal() != null) {
            return getCreditoNotaFiscal().getVlrNf();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Copia a nota junto com as entidades relacionadas; se a copia nao for suportada devolve a propria instancia.
     */
    @Override
    public NotaFiscal clone() {
        try {
            // super.clone copies every field by reference. The steps below replace the linked
            // objects and the invoice, item and link collections with copies. Collections not
            // handled here, such as devolucaoNfeChaveReferencias and pagamentoTelevendas, stay
            // shared with the original.
            final NotaFiscal nf = (NotaFiscal) super.clone();
            // Each linked object is copied only when present; a null link is already null in the
            // copy.
            if (icms != null) {
                nf.icms = icms.clone();
            }
            if (creditoNotaFiscal != null) {
                nf.creditoNotaFiscal = creditoNotaFiscal.clone();
            }
            if (pedido != null) {
                nf.pedido = pedido.clone();
            }
            if (observacoes != null) {
                nf.observacoes = observacoes.clone();
            }
            if (transportadora != null) {
                nf.transportadora = transportadora.clone();
            }
            if (faturas != null) {
                // The fresh list keeps the original order and holds a copy of each invoice. When
                // the original list is null, the copy's field is already null from super.clone.
                nf.faturas = new ArrayList<>();
                for (final DebitoCredito fatura : faturas) {
                    nf.faturas.add(fatura.clone());
                }
            }
            if (nfeInfo != null) {
                nf.nfeInfo = nfeInfo.clone();
            }
            if (notaSaida != null) {
                nf.notaSaida = notaSaida.clone();
            }
            if (movimentoOperacao != null) {
                nf.movimentoOperacao = movimentoOperacao.clone();
            }
            if (notaFiscalItens != null) {
                // Item copies go into a new list, so adding to or editing the copy's items does
                // not touch the original note.
                nf.notaFiscalItens = new ArrayList<>();
                for (final NotaFiscalItem notaFiscalItem : notaFiscalItens) {
                    nf.notaFiscalItens.add(notaFiscalItem.clone());
                }
            }
            if (itemVinculoNota != null) {
                nf.itemVinculoNota = new ArrayList<>();
                for (final ItemVinculoNota vinculo : itemVinculoNota) {
                    nf.itemVinculoNota.add(vinculo.clone());
                }
            }
            // The emitter and the recipient are copied separately. If both fields point to the
            // same Pessoa, the copy ends up with two distinct objects.
            if (emitente != null) {
                nf.emitente = emitente.clone();
            }
            if (destinatario != null) {
                nf.destinatario = destinatario.clone();
            }
            return nf;
        } catch (final CloneNotSupportedException ex) {
            // The caller then gets the same instance back, so changes made to the supposed copy
            // also change the original.
            return this;
        }
    }

    /**
     * Soma pagamento e troco dos pagamentos de televendas em dinheiro, cheque, cartao ou NCC.
     */
    public BigDecimal getValorSaldoTelevendas(final NotaFiscal nfe) {
        // Reads the note passed in, not this instance. For example, a cash payment of 100.00 with
        // 20.00 change plus a card payment of 50.00 gives 170.00; payments in any other currency
        // are left out.
        BigDecimal vlrDinheiroCartaoChequeNcc = BigDecimal.ZERO;
        for (final PagamentoTelevendas pagamentoTelevenda : nfe.getPagamentoTelevendas()) {
            final EMoeda moeda = EMoeda.fromCode(pagamentoTelevenda.getCdTipoMoeda());
            if (moeda.equals(EMoeda.DINHEIRO)
                    || moeda.equals(EMoeda.CHEQUE_APRAZO)
                    || moeda.equals(EMoeda.CHEQUE_AVISTA)
                    || moeda.equals(EMoeda.CARTAO)
                    || moeda.equals(EMoeda.NCC)) {
                vlrDinheiroCartaoChequeNcc = vlrDinheiroCartaoChequeNcc.add(pagamentoTelevenda.getVlrPag()
                        .add(pagamentoTelevenda.getVlrTroco()));
            }
        }
        return vlrDinheiroCartaoChequeNcc;
    }

    /**
     * Source of the note value read by vlrTotalDocumento and isIcmsDesoneradoAbatidoNoVlrTotal. No
     * getter creates it lazily, so it may be null.
     */
    private PagamentoCreditoNotaFiscal creditoNotaFiscal;

    private Icms icms;

    //Informações referente a integração da nota com outras notas(CTE de saída com a Entrada).
    private NotaSaida notaSaida;

    private NotaNfeInfo nfeInfo;

    /**
     * Read by isMovimentacao and isIcmsDesoneradoAbatidoNoVlrTotal; null means no movement
     * operation is attached.
     */
    private MovimentoOperacao movimentoOperacao;

    private Pessoa destinatario;

    private Pessoa emitente;

    private Transportadora transportadora;

    /**
     * Null until getFaturas first runs; setFaturas appends to it rather than replacing it.
     */
    private Collection<DebitoCredito> faturas;

    /**
     * Created lazily by its getter, and not copied by clone.
     */
    private Collection<DevolucaoNfeChaveReferencia> devolucaoNfeChaveReferencias;

    /**
     * Created lazily by getNotaFiscalItens, but getTotalVlrIcmsDesonerado and totalVlrIcmsSubs
     * read this field directly.
     */
    private Collection<NotaFiscalItem> notaFiscalItens;


    /**
     * Plain value behind the interface's getHashErro and setHashErro, stored and returned
     * unchanged.
     */
    private int hashErro;

    private ECdNfToVinculo cdNfToVinculo;

}
