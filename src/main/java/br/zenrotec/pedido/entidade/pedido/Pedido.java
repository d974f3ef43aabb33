package br.zenrotec.pedido.entidade.pedido;

import br.zenrotec.pedido.entidade.Entidade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Purchase order entity holding header codes, totals, delivery dates, payment terms and two item
 * lists: itens and itensFalta. Identity comes only from cdEmp, cdPedSol, cdFilial and cdForn; see
 * hashCode and equals.
 */
public class Pedido extends Entidade {
    private int cdEmp;
    private int cdInt;
	private int CdCtrEnv;
	private int cdPedSol;
	private int cdFilial;	
        private int cdForn;	
        private String cdFilForn = "";
    /**
     * Both item lists start empty, not null. They can still become null through setItens or
     * setItensFalta, which is why the add methods check for null.
     */
    private Collection<PedidoItem> itens = new ArrayList<PedidoItem>();
	private Collection<PedidoItem> itensFalta = new ArrayList<PedidoItem>();
	private int flagGerarCross;
	private int tpReq;
	private int cdRoteiro;
	private int cdOrdRoteiro;
	private int cdPedCpParam;
	private int cdOrdCpParam;
	private int cdOrdMcp;
	private int cdOrdDefault;
    private String condicao = "";
    private BigDecimal valorTotalMercadorias;
    private BigDecimal valorTotalIPI;
    private BigDecimal valorTotalAbatimentos;
    private BigDecimal valorTotalEncargos;
    private BigDecimal valorTotalDescontosComerciais;
    private BigDecimal valorTotalPedidoAtendido;
    
	/**
	 * Set to the moment the object is built, unlike the other Date fields, which stay null until a
	 * setter runs.
	 */
	private Date dataHora = Calendar.getInstance().getTime();
    private Date dataHoraInicialPeriodoEntrega;
    private Date dataHoraFinalPeriodoEntrega;
    private Date dataHoraEmissaoPedido;
    private Date dataVencimento;
    private BigDecimal valorAPagar;
	private String cdPedForn;
	/**
	 * These two totals start at zero. The other BigDecimal totals and percentages start null, so
	 * callers must check for null before doing arithmetic with them.
	 */
	private BigDecimal vlrBruto = BigDecimal.ZERO;
	private BigDecimal vlrDesconto = BigDecimal.ZERO;
	private String cnpj;
	private String cnpjForn;
	private String nmFant;
	private String email = "";
	private int prazo; 
    private String EANCNPJFilialNeogrid;
    private String CNPJCompradorNeogrid;
    private String CNPJFilialNeogrid;
    private String condicaoPagamento;
    private Date dataHoraEntregaAtendida;
    
    private long numeroPedidoCompra;
    
    private long numeroAlteracaoPedidoCompra;
    
    private Date previsaoDataFaturamento;
    private Date previsaoDataEntregaMercadoria;
    private int referenciaData;
    private String referenciaTempoData;
    private String tipoPeriodo;
    private int numeroPeriodos;
    
    private BigDecimal percentualAPagarDeValorFaturado;
    private BigDecimal percentualDescontoFinanceiro;
    private BigDecimal valorDescontoFinanceiro;
    private BigDecimal percentualDescontoComercial;
    private BigDecimal valorDescontoComercial;
    private BigDecimal percentualDescontoPromocional;
    private BigDecimal valorDescontoPromocional;
    private BigDecimal percentualEncargosFinanceiros;
    private BigDecimal valorEncargosFinanceiros;
    private BigDecimal percentualEncargosFrete;
    private BigDecimal valorEncargosFrete;
    private BigDecimal percentualEncargosSeguro;
    private BigDecimal valorEncargosSeguro;

    /**
     * Leaves all four identity fields at 0, so every Pedido built this way is equal to every other
     * one until they are set.
     */
    public Pedido(){

    }

    public Pedido(int cdEmp, int cdPedSol, int cdFilial, int cdForn){
        this.cdEmp     = cdEmp;
    	this.cdPedSol  = cdPedSol;
        this.cdFilial  = cdFilial ;
        this.cdForn    = cdForn  ;
    }
    
    /**
     * cdPedSol stays 0 here. It still takes part in hashCode and equals, so two orders for the
     * same cdEmp, cdFilial and cdForn built this way are equal.
     */
    public Pedido(int cdEmp, int cdFilial, int cdForn) {
        this.cdEmp = cdEmp;
    	this.cdFilial = cdFilial;
        this.cdForn = cdForn ;
    }
    
    /**
     * @return the EANCNPJFilialNeogrid
     */
    public String getEANCNPJFilialNeogrid() {
        return EANCNPJFilialNeogrid;
    }

    /**
     * @param EANCNPJFilialNeogrid the EANCNPJFilialNeogrid to set
     */
    public void setEANCNPJFilialNeogrid(String EANCNPJFilialNeogrid) {
        this.EANCNPJFilialNeogrid = EANCNPJFilialNeogrid;
    }

    /**
     * @return the CNPJCompradorNeogrid
     */
    public String getCNPJCompradorNeogrid() {
        return CNPJCompradorNeogrid;
    }

    /**
     * @param CNPJCompradorNeogrid the CNPJCompradorNeogrid to set
     */
    public void setCNPJCompradorNeogrid(String CNPJCompradorNeogrid) {
        this.CNPJCompradorNeogrid = CNPJCompradorNeogrid;
    }

    /**
     * @return the CNPJFilialNeogrid
     */
    public String getCNPJFilialNeogrid() {
        return CNPJFilialNeogrid;
    }

    /**
     * @param CNPJFilialNeogrid the CNPJFilialNeogrid to set
     */
    public void setCNPJFilialNeogrid(String CNPJFilialNeogrid) {
        this.CNPJFilialNeogrid = CNPJFilialNeogrid;
    }
    
    /**
     * @return the condicaoPagamento
     */
    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    /**
     * @param condicaoPagamento the condicaoPagamento to set
     */
    public void setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
    }

    /**
     * @return the dataHoraEmissaoPedido
     */
    public Date getDataHoraEmissaoPedido() {
        return dataHoraEmissaoPedido;
    }

    /**
     * @param dataHora the dataHoraEmissaoPedido to set
     */
    public void setDataHoraEmissaoPedido(Date dataHora) {
        this.dataHoraEmissaoPedido = dataHora;
    }

    /**
     * @return the dataHoraInicialPeriodoEntrega
     */
    public Date getDataHoraInicialPeriodoEntrega() {
        return dataHoraInicialPeriodoEntrega;
    }

    /**
     * @param dataHora the dataHoraInicialPeriodoEntrega to set
     */
    public void setDataHoraInicialPeriodoEntrega(Date dataHora) {
        this.dataHoraInicialPeriodoEntrega = dataHora;
    }

    /**
     * @return the dataHoraEntregaAtendida
     */
    public Date getDataHoraEntregaAtendida() {
        return dataHoraEntregaAtendida;
    }

    /**
     * @param dataHora the dataHoraEntregaAtendida to set
     */
    public void setDataHoraEntregaAtendida(Date dataHora) {
        this.dataHoraEntregaAtendida = dataHora;
    }

    /**
     * @return the dataVencimento
     */
    public Date getDataVencimento() {
        return dataVencimento;
    }

    /**
     * @param dataHora the dataVencimento to set
     */
    public void setDataVencimento(Date dataHora) {
        this.dataVencimento = dataHora;
    }

    /**
     * @return the dataHoraFinalPeriodoEntrega
     */
    public Date getDataHoraFinalPeriodoEntrega() {
        return dataHoraFinalPeriodoEntrega;
    }

    /**
     * @param dataHora the dataHoraFinalPeriodoEntrega to set
     */
    public void setDataHoraFinalPeriodoEntrega(Date dataHora) {
        this.dataHoraFinalPeriodoEntrega = dataHora;
    }

    /**
     * @return the valorAPagar
     */
    public BigDecimal getValorAPagar() {
        return valorAPagar;
    }

    /**
     * @param value the valorAPagar to set
     */
    public void setValorAPagar(BigDecimal value) {
        this.valorAPagar = value;
    }

    /**
     * @return the valorTotalMercadorias
     */
    public BigDecimal getValorTotalMercadorias() {
        return valorTotalMercadorias;
    }

    /**
     * @param value the valorTotalMercadorias to set
     */
    public void setValorTotalMercadorias(BigDecimal value) {
        this.valorTotalMercadorias = value;
    }
    
    /**
     * @return the valorTotalIPI
     */
    public BigDecimal getValorTotalIPI() {
        return valorTotalIPI;
    }

    /**
     * @param value the valorTotalIPI to set
     */
    public void setValorTotalIPI(BigDecimal value) {
        this.valorTotalIPI = value;
    }

    /**
     * @return the valorTotalAbatimentos
     */
    public BigDecimal getValorTotalAbatimentos() {
        return valorTotalAbatimentos;
    }

    /**
     * @param value the valorTotalAbatimentos to set
     */
    public void setValorTotalAbatimentos(BigDecimal value) {
        this.valorTotalAbatimentos = value;
    }

    /**
     * @return the valorTotalEncargos
     */
    public BigDecimal getValorTotalEncargos() {
        return valorTotalEncargos;
    }

    /**
     * @param value the valorTotalEncargos to set
     */
    public void setValorTotalEncargos(BigDecimal value) {
        this.valorTotalEncargos = value;
    }

    /**
     * @return the valorTotalDescontosComerciais
     */
    public BigDecimal getValorTotalDescontosComerciais() {
        return valorTotalDescontosComerciais;
    }

    /**
     * @param value the valorTotalDescontosComerciais to set
     */
    public void setValorTotalDescontosComerciais(BigDecimal value) {
        this.valorTotalDescontosComerciais = value;
    }

    /**
     * @return the valorTotalPedidoAtendido
     */
    public BigDecimal getValorTotalPedidoAtendido() {
        return valorTotalPedidoAtendido;
    }

    /**
     * @param value the valorTotalPedidoAtendido to set
     */
    public void setValorTotalPedidoAtendido(BigDecimal value) {
        this.valorTotalPedidoAtendido = value;
    }

    public long getNumeroPedidoCompra() {
        return numeroPedidoCompra;
    }

    public void setNumeroPedidoCompra(long value) {
        this.numeroPedidoCompra = value;
    }

    public long getNumeroAlteracaoPedidoCompra() {
        return numeroAlteracaoPedidoCompra;
    }

    public void setNumeroAlteracaoPedidoCompra(long value) {
        this.numeroAlteracaoPedidoCompra = value;
    }
    
    /**
     * @param dataHora the previsaoDataFaturamento to set
     */
    public void setPrevisaoDataFaturamento(Date dataHora) {
        this.previsaoDataFaturamento = dataHora;
    }

    public Date getPrevisaoDataFaturamento() {
        return previsaoDataFaturamento;
    }

    /**
     * @param dataHora the previsaoDataEntregaMercadoria to set
     */
    public void setPrevisaoDataEntregaMercadoria(Date dataHora) {
        this.previsaoDataEntregaMercadoria = dataHora;
    }

    public Date getPrevisaoDataEntregaMercadoria() {
        return previsaoDataEntregaMercadoria;
    }
    
    public int getReferenciaData() {
        return referenciaData;
    }

    public void setReferenciaData(int value) {
        this.referenciaData = value;
    }

    public String getReferenciaTempoData() {
        return referenciaTempoData;
    }

    public void setReferenciaTempoData(String referenciaTempoData) {
        this.referenciaTempoData = referenciaTempoData;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(String tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public int getNumeroPeriodos() {
        return numeroPeriodos;
    }

    public void setNumeroPeriodos(int value) {
        this.numeroPeriodos = value;
    }
    
    public BigDecimal getPercentualAPagarDeValorFaturado(){
        return percentualAPagarDeValorFaturado;
    }
    
    public void setPercentualAPagarDeValorFaturado(BigDecimal value){
        percentualAPagarDeValorFaturado = value;
    }
    
    public BigDecimal getPercentualDescontoFinanceiro(){
        return percentualDescontoFinanceiro;
    }
    
    public void setPercentualDescontoFinanceiro(BigDecimal value){
        percentualDescontoFinanceiro = value;
    }
    
    public BigDecimal getValorDescontoFinanceiro(){
        return valorDescontoFinanceiro;
    }
    
    public void setValorDescontoFinanceiro(BigDecimal value){
        valorDescontoFinanceiro = value;
    }

    public BigDecimal getPercentualDescontoComercial(){
        return percentualDescontoComercial;
    }
    
    public void setPercentualDescontoComercial(BigDecimal value){
        percentualDescontoComercial = value;
    }
    
    public BigDecimal getValorDescontoComercial(){
        return valorDescontoComercial;
    }
    
    public void setValorDescontoComercial(BigDecimal value){
        valorDescontoComercial = value;
    }
    
    public BigDecimal getPercentualDescontoPromocional(){
        return percentualDescontoPromocional;
    }
    
    public void setPercentualDescontoPromocional(BigDecimal value){
        percentualDescontoPromocional = value;
    }

    public BigDecimal getValorDescontoPromocional(){
        return valorDescontoPromocional;
    }
    
    public void setValorDescontoPromocional(BigDecimal value){
        valorDescontoPromocional = value;
    }
    
    public BigDecimal getPercentualEncargosFinanceiros(){
        return percentualEncargosFinanceiros;
    }
    
    public void setPercentualEncargosFinanceiros(BigDecimal value){
        percentualEncargosFinanceiros = value;
    }
    
    public BigDecimal getValorEncargosFinanceiros(){
        return valorEncargosFinanceiros;
    }
    
    public void setValorEncargosFinanceiros(BigDecimal value){
        valorEncargosFinanceiros = value;
    }
    
    public BigDecimal getPercentualEncargosFrete(){
        return percentualEncargosFrete;
    }
    
    public void setPercentualEncargosFrete(BigDecimal value){
        percentualEncargosFrete = value;
    }
    
    public BigDecimal getValorEncargosFrete(){
        return valorEncargosFrete;
    }
    
    public void setValorEncargosFrete(BigDecimal value){
        valorEncargosFrete = value;
    }
    
    public BigDecimal getPercentualEncargosSeguro(){
        return percentualEncargosSeguro;
    }
    
    public void setPercentualEncargosSeguro(BigDecimal value){
        percentualEncargosSeguro = value;
    }
    
    public BigDecimal getValorEncargosSeguro(){
        return valorEncargosSeguro;
    }
    
    public void setValorEncargosSeguro(BigDecimal value){
        valorEncargosSeguro = value;
    }
    
    
    /**
     * @return the cdInt
     */
    public int getCdInt() {
        return cdInt;
    }

    /**
     * @param cdInt the cdInt to set
     */
    public void setCdInt(int cdInt) {
        this.cdInt = cdInt;
    }
    
    /**
	 * @return the CdCtrEnv
	 */
	public int getCdCtrEnv() {
		return CdCtrEnv;
	}
    /**
	 * @param CdCtrEnv the CdCtrEnv to set
	 */
	public void setCdCtrEnv(int CdCtrEnv) {
		this.CdCtrEnv = CdCtrEnv;
	}
	
	
	/**
         * @param cdEmp the cdEmp to set
         */
        public void setCdEmp(int cdEmp) {
            this.cdEmp = cdEmp;
        }
	

	/**
	 * @return the cdPedSol
	 */
	public int getCdPedSol() {
		return cdPedSol;
	}

	/**
	 * @param cdPedSol the cdPedSol to set
	 */
	public void setCdPedSol(int cdPedSol) {
		this.cdPedSol = cdPedSol;
	}

	/**
	 * @return the cdFilial
	 */
	public int getCdFilial() {
		return cdFilial;
	}

	/**
	 * @param cdFilial the cdFilial to set
	 */
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	/**
	 * @return the cdForn
	 */
	public int getCdForn() {
		return cdForn;
	}

	/**
         * @return the cdEmp
         */
        public int getCdEmp() {
                return cdEmp;
        }
	/**
	 * @param cdForn the cdForn to set
	 */
	public void setCdForn(int cdForn) {
		this.cdForn = cdForn;
	}

	/**
	 * @return the cdFilForn
	 */
	public String getCdFilForn() {
		return cdFilForn;
	}

	/**
	 * @param cdFilForn the cdFilForn to set
	 */
	public void setCdFilForn(String cdFilForn) {
		this.cdFilForn = cdFilForn;
	}

	/**
	 * @return the itens
	 */
	public Collection<PedidoItem> getItens() {
		// Returns the live collection, not a copy. Changes made by the caller change this order's
		// items directly.
		return itens;
	}

	/**
	 * @param itens the itens to set
	 */
	public void setItens(Collection<PedidoItem> itens) {
		// Stores the given reference as is. A null value is allowed here, but pedidoValido will
		// then fail.
		this.itens = itens;
	}
	
	/**
	 * Recreates an empty ArrayList when itens was set to null, so adding never throws for that
	 * reason. Whether duplicates are kept depends on the collection type in use.
	 */
	public boolean addItem(PedidoItem e){
	    if(itens == null)
	        itens = new ArrayList<PedidoItem>();
	    return itens.add(e);
	}
	
	/**
	 * A null list means there is nothing to remove, so this returns false instead of throwing.
	 * Otherwise it follows Collection.remove and removes at most one matching element.
	 */
	public boolean removeItem(PedidoItem e){
	    if(itens != null)
	        return itens.remove(e);
	    return false;
	}

	/**
	 * @return the itensFalta
	 */
	public Collection<PedidoItem> getItensFalta() {
		return itensFalta;
	}

	/**
	 * @param itensFalta the itensFalta to set
	 */
	public void setItensFalta(Collection<PedidoItem> itensFalta) {		
			this.itensFalta = itensFalta;		
	}
	
	/**
	 * Same lazy recreation as addItem, applied to the list of missing items.
	 */
	public boolean addItemFalta(PedidoItem e){
	    if(itensFalta == null)
	        itensFalta = new ArrayList<PedidoItem>();
	    return itensFalta.add(e);
	}

	/**
	 * @return the flagGerarCross
	 */
	public int getFlagGerarCross() {
		return flagGerarCross;
	}

	/**
	 * @param flagGerarCross the flagGerarCross to set
	 */
	public void setFlagGerarCross(int flagGerarCross) {
		this.flagGerarCross = flagGerarCross;
	}

	/**
	 * @return the tpReq
	 */
	public int getTpReq() {
		return tpReq;
	}

	/**
	 * @param tpReq the tpReq to set
	 */
	public void setTpReq(int tpReq) {
		this.tpReq = tpReq;
	}

	/**
	 * @return the cdRoteiro
	 */
	public int getCdRoteiro() {
		return cdRoteiro;
	}

	/**
	 * @param cdRoteiro the cdRoteiro to set
	 */
	public void setCdRoteiro(int cdRoteiro) {
		this.cdRoteiro = cdRoteiro;
	}

	/**
	 * @return the cdOrdRoteiro
	 */
	public int getCdOrdRoteiro() {
		return cdOrdRoteiro;
	}

	/**
	 * @param cdOrdRoteiro the cdOrdRoteiro to set
	 */
	public void setCdOrdRoteiro(int cdOrdRoteiro) {
		this.cdOrdRoteiro = cdOrdRoteiro;
	}

	/**
	 * @return the cdPedCpParam
	 */
	public int getCdPedCpParam() {
		return cdPedCpParam;
	}

	/**
	 * @param cdPedCpParam the cdPedCpParam to set
	 */
	public void setCdPedCpParam(int cdPedCpParam) {
		this.cdPedCpParam = cdPedCpParam;
	}

	/**
	 * @return the cdOrdCpParam
	 */
	public int getCdOrdCpParam() {
		return cdOrdCpParam;
	}

	/**
	 * @param cdOrdCpParam the cdOrdCpParam to set
	 */
	public void setCdOrdCpParam(int cdOrdCpParam) {
		this.cdOrdCpParam = cdOrdCpParam;
	}

	/**
	 * @return the cdOrdMcp
	 */
	public int getCdOrdMcp() {
		return cdOrdMcp;
	}

	/**
	 * @param cdOrdMcp the cdOrdMcp to set
	 */
	public void setCdOrdMcp(int cdOrdMcp) {
		this.cdOrdMcp = cdOrdMcp;
	}

	/**
	 * @return the cdOrdDefault
	 */
	public int getCdOrdDefault() {
		return cdOrdDefault;
	}

	/**
	 * @param cdOrdDefault the cdOrdDefault to set
	 */
	public void setCdOrdDefault(int cdOrdDefault) {
		this.cdOrdDefault = cdOrdDefault;
	}

	/**
	 * @return the condicao
	 */
	public String getCondicao() {
		return condicao;
	}

	/**
	 * @param condicao the condicao to set
	 */
	public void setCondicao(String condicao) {
		this.condicao = condicao;
	}

	/**
	 * @return the dataHora
	 */
	public Date getDataHora() {
		return dataHora;
	}

	/**
	 * @param dataHora the dataHora to set
	 */
	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}

	/**
	 * @return the cdPedForn
	 */
	public String getCdPedForn() {
		return cdPedForn;
	}

	/**
	 * @param cdPedForn the cdPedForn to set
	 */
	public void setCdPedForn(String cdPedForn) {
		this.cdPedForn = cdPedForn;
	}

	/**
	 * @return the vlrBruto
	 */
	public BigDecimal getVlrBruto() {
		return vlrBruto;
	}

	/**
	 * @param vlrBruto the vlrBruto to set
	 */
	public void setVlrBruto(BigDecimal vlrBruto) {
		this.vlrBruto = vlrBruto;
	}

	/**
	 * @return the vlrDesconto
	 */
	public BigDecimal getVlrDesconto() {
		return vlrDesconto;
	}

	/**
	 * @param vlrDesconto the vlrDesconto to set
	 */
	public void setVlrDesconto(BigDecimal vlrDesconto) {
		this.vlrDesconto = vlrDesconto;
	}

	/**
	 * @return the nmFant
	 */
	public String getNmFant() {
		return nmFant;
	}

	/**
	 * @param nmFant the nmFant to set
	 */
	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}

	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the cnpjForn
	 */
	public String getCnpjForn() {
		return cnpjForn;
	}

	/**
	 * @param cnpjForn the cnpjForn to set
	 */
	public void setCnpjForn(String cnpjForn) {
		this.cnpjForn = cnpjForn;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the prazo
	 */
	public int getPrazo() {
		return prazo;
	}

	/**
	 * @param prazo the prazo to set
	 */
	public void setPrazo(int prazo) {
		this.prazo = prazo;
	}	
	
	/**
	 * Returns true as soon as one item passes isValido, so a single valid item is enough for the
	 * whole order. An empty item list gives false. A null list throws NullPointerException,
	 * because the for-each loop does not check for null the way addItem does.
	 */
	public boolean pedidoValido(boolean layoutUtilizadoPossuiCodigoDeBarra) {
		boolean retorno = false;
		
		// Iterates itens only; items in itensFalta do not count toward validity.
		for (PedidoItem pedidoItem : this.itens) {
			if(pedidoItem.isValido(layoutUtilizadoPossuiCodigoDeBarra)){
				retorno = true;
				break;
			}
		}
		return retorno;
	}
        /**
         * Built only from cdEmp, cdPedSol, cdFilial and cdForn. Changing any of them while the
         * order sits in a HashSet or HashMap leaves it under its old hash.
         */
        @Override
	public int hashCode() {
		// Worked example: cdEmp=1, cdPedSol=2, cdFilial=3, cdForn=4 gives 7*53+1=372, then
		// 372*53+2=19718, then 19718*53+3=1045057, then 1045057*53+4=55388025. Larger codes
		// overflow int and wrap silently.
		int hash = 7;
		hash = 53 * hash + this.cdEmp;
		hash = 53 * hash + this.cdPedSol;
		hash = 53 * hash + this.cdFilial;
		hash = 53 * hash + this.cdForn;
		return hash;
	}

	/**
	 * Equality compares the four fields hashed above, after an exact class match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
		// Pedido even when all codes match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Pedido other = (Pedido) obj;
		return this.cdEmp == other.cdEmp && this.cdPedSol == other.cdPedSol
				&& this.cdFilial == other.cdFilial && this.cdForn == other.cdForn;
	}
	
	/**
	 * Prints CdCtrEnv, cdFilial, cdForn, cdPedSol and cdInt in that order, e.g. "[5-3-4-2-9]".
	 * This set differs from the identity fields: cdEmp is left out, and two equal orders can print
	 * differently.
	 */
	@Override
	public String toString() {		
		return "[" + CdCtrEnv + "-" + cdFilial + "-" + cdForn + "-" + cdPedSol + "-" + cdInt + "]";
	}
}
