package br.zenrotec.pedido.entidade.pedido;

import br.zenrotec.pedido.entidade.Entidade;

import java.math.BigDecimal;

/**
 * Order line item with two field sets. The short-named fields start non-null (empty strings,
 * BigDecimal.ZERO); the long-named ones from numeroSequencialLinhaItem on start as null or 0 until
 * set.
 */
public class PedidoItem extends Entidade {

	private int sequencia;
	private int cdProd;
	private String cdProdForn="";
	private String dsProd="";
	private String dsUn="";
	private BigDecimal qtItSol=BigDecimal.ZERO;
	private BigDecimal qtItAt=BigDecimal.ZERO;
	private BigDecimal qtSld=BigDecimal.ZERO;
	private BigDecimal vlrProd=BigDecimal.ZERO;
	private BigDecimal vlrTotProd=BigDecimal.ZERO;
	private int cdFabric;
	private String nmFabric="";
	private BigDecimal percDesc=BigDecimal.ZERO;
	private int ctrPmc;
	private String cdBarra="";
	private boolean stPedVazio;
	/**
	 * Starts at "-1" rather than empty, so an item whose return code was never set can be told
	 * apart.
	 */
	private String codigoRetorno="-1";
	private int qtEmb;
	private String stPedVazioMotivo="";
	private int cdForn=0;
	
	/**
	 * No initializers from here down, so BigDecimal and String getters return null until their
	 * setter runs.
	 */
	private long numeroSequencialLinhaItem;
	private int numeroItemNoPedido;
	private String codigoDoProduto;
	private String descricaoDoProduto;
	private int numeroUnidadesConsumoNaEmbalagemPedida;
	private BigDecimal quantidadePedida;
	private BigDecimal valorBrutoLinhaItem;
	private BigDecimal valorLiquidoLinhaItem;
	private BigDecimal valorUnitarioDoDescontoComercial;
	private BigDecimal precoBrutoUnitario;
	private BigDecimal precoLiquidoUnitario;
	private BigDecimal valorUnitarioIPI;
	private long aliquotaIPI;
	private BigDecimal quantidadeRecusada;
	private String qualificadorAcao;
	private String tipoCodigoDoProduto;
	private String referenciaDoProduto;
	
	/**
	 * An item is valid only with a non-blank cdProdForn, stPedVazio false and a qtSld strictly
	 * above zero. A zero or negative balance is rejected.
	 */
	public boolean isValido(boolean layoutUtilizadoPossuiCodigoDeBarra) {
		if(layoutUtilizadoPossuiCodigoDeBarra){
			// With the barcode flag set, cdBarra must also be non-blank. trim() makes
			// whitespace-only values count as empty.
			return (getCdProdForn()!=null && !getCdProdForn().trim().isEmpty()) 
					&& (getCdBarra()!=null && !getCdBarra().trim().isEmpty())
					&& !isStPedVazio() 
					&& getQtSld().compareTo(BigDecimal.ZERO) > 0;
		}else{
			// Without the barcode flag, cdBarra is not checked at all, so an empty cdBarra still
			// passes.
			return (getCdProdForn()!=null && !getCdProdForn().trim().isEmpty())
					&& !isStPedVazio() 
					&& getQtSld().compareTo(BigDecimal.ZERO) > 0;			
		}
	}

	/**
	 * @return the sequencia
	 */
	public int getSequencia() {
		return sequencia;
	}

	/**
	 * @param sequencia the sequencia to set
	 */
	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}
	
	/**
	 * @return the cdProd
	 */
	public int getCdProd() {
		return cdProd;
	}

	/**
	 * @param cdProd the cdProd to set
	 */
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	/**
	 * @return the cdProdForn
	 */
	public String getCdProdForn() {
		return cdProdForn;
	}

	/**
	 * @param cdProdForn the cdProdForn to set
	 */
	public void setCdProdForn(String cdProdForn) {
		this.cdProdForn = cdProdForn;
	}

	/**
	 * @return the dsProd
	 */
	public String getDsProd() {
		return dsProd;
	}

	/**
	 * @param dsProd the dsProd to set
	 */
	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}

	/**
	 * @return the dsUn
	 */
	public String getDsUn() {
		return dsUn;
	}

	/**
	 * @param dsUn the dsUn to set
	 */
	public void setDsUn(String dsUn) {
		this.dsUn = dsUn;
	}

	/**
	 * @return the qtItSol
	 */
	public BigDecimal getQtItSol() {
		return qtItSol;
	}

	/**
	 * @param qtItSol the qtItSol to set
	 */
	public void setQtItSol(BigDecimal qtItSol) {
		this.qtItSol = qtItSol;
	}

	/**
	 * @return the qtItAt
	 */
	public BigDecimal getQtItAt() {
		return qtItAt;
	}

	/**
	 * @param qtItAt the qtItAt to set
	 */
	public void setQtItAt(BigDecimal qtItAt) {
		this.qtItAt = qtItAt;
	}

	/**
	 * @return the qtSld
	 */
	public BigDecimal getQtSld() {
		return qtSld;
	}

	/**
	 * @param qtSld the qtSld to set
	 */
	public void setQtSld(BigDecimal qtSld) {
		this.qtSld = qtSld;
	}

	/**
	 * @return the vlrProd
	 */
	public BigDecimal getVlrProd() {
		return vlrProd;
	}

	/**
	 * @param vlrProd the vlrProd to set
	 */
	public void setVlrProd(BigDecimal vlrProd) {
		this.vlrProd = vlrProd;
	}

	/**
	 * @return the vlrTotProd
	 */
	public BigDecimal getVlrTotProd() {
		return vlrTotProd;
	}

	/**
	 * @param vlrTotProd the vlrTotProd to set
	 */
	public void setVlrTotProd(BigDecimal vlrTotProd) {
		this.vlrTotProd = vlrTotProd;
	}

	/**
	 * @return the cdFabric
	 */
	public int getCdFabric() {
		return cdFabric;
	}

	/**
	 * @param cdFabric the cdFabric to set
	 */
	public void setCdFabric(int cdFabric) {
		this.cdFabric = cdFabric;
	}

	/**
	 * @return the nmFabric
	 */
	public String getNmFabric() {
		return nmFabric;
	}

	/**
	 * @param nmFabric the nmFabric to set
	 */
	public void setNmFabric(String nmFabric) {
		this.nmFabric = nmFabric;
	}

	/**
	 * @return the percDesc
	 */
	public BigDecimal getPercDesc() {
		return percDesc;
	}

	/**
	 * @param percDesc the percDesc to set
	 */
	public void setPercDesc(BigDecimal percDesc) {
		this.percDesc = percDesc;
	}

	/**
	 * @return the ctrPmc
	 */
	public int getCtrPmc() {
		return ctrPmc;
	}

	/**
	 * @param ctrPmc the ctrPmc to set
	 */
	public void setCtrPmc(int ctrPmc) {
		this.ctrPmc = ctrPmc;
	}

	/**
	 * @return the cdBarra
	 */
	public String getCdBarra() {
		return cdBarra;
	}

	/**
	 * @param cdBarra the cdBarra to set
	 */
	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}

	/**
	 * @return the stPedVazio
	 */
	public boolean isStPedVazio() {
		return stPedVazio;
	}

	/**
	 * @param stPedVazio the stPedVazio to set
	 */
	public void setStPedVazio(boolean stPedVazio) {
		this.stPedVazio = stPedVazio;
	}

	/**
	 * @return the codigoRetorno
	 */
	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	/**
	 * @param codigoRetorno the codigoRetorno to set
	 */
	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	/**
	 * @return the qtEmb
	 */
	public int getQtEmb() {
		return qtEmb;
	}

	/**
	 * @param qtEmb the qtEmb to set
	 */
	public void setQtEmb(int qtEmb) {
		this.qtEmb = qtEmb;
	}

	/**
	 * @return the stPedVazioMotivo
	 */
	public String getStPedVazioMotivo() {
		return stPedVazioMotivo;
	}

	/**
	 * @param stPedVazioMotivo the stPedVazioMotivo to set
	 */
	public void setStPedVazioMotivo(String stPedVazioMotivo) {
		this.stPedVazioMotivo = stPedVazioMotivo;
	}

	public int getCdForn() {
		return cdForn;
	}

	public void setCdForn(int cdForn) {
		this.cdForn = cdForn;
	}

	@Override
	public int hashCode() {
		// Depends on cdProd alone, e.g. cdProd 10 gives 47 * 5 + 10 = 245. Items with equal cdProd
		// share a hash whatever their other fields.
		int hash = 5;
		hash = 47 * hash + this.cdProd;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Exact class match, so an instance of a subclass never equals a PedidoItem.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Compares cdProd only. Two lines with the same product but different sequencia are equal
		// and collapse in a HashSet.
		return this.cdProd == ((PedidoItem) obj).cdProd;
	}

	@Override
	public String toString() {
		// Formats as code and description, e.g. cdProd 10 with dsProd "ABC" gives "10-ABC".
		return cdProd + "-" + dsProd;
	}
	
	
	public void setNumeroSequencialLinhaItem(long value) {
		numeroSequencialLinhaItem = value;
	}

	public long getNumeroSequencialLinhaItem() {
		return numeroSequencialLinhaItem;
	}

	public void setCodigoDoProduto(String value) {
		codigoDoProduto = value;
	}

	public String getCodigoDoProduto() {
		return codigoDoProduto;
	}

	public void setDescricaoDoProduto(String value) {
		descricaoDoProduto = value;
	}

	public String getDescricaoDoProduto() {
		return descricaoDoProduto;
	}

	public void setNumeroUnidadesConsumoNaEmbalagemPedida(int value) {
		numeroUnidadesConsumoNaEmbalagemPedida = value;
	}

	public int getNumeroUnidadesConsumoNaEmbalagemPedida() {
		return numeroUnidadesConsumoNaEmbalagemPedida;
	}

	public void setValorBrutoLinhaItem(BigDecimal value) {
		valorBrutoLinhaItem = value;
	}

	public BigDecimal getValorBrutoLinhaItem() {
		return valorBrutoLinhaItem;
	}

	public void setValorLiquidoLinhaItem(BigDecimal value) {
		valorLiquidoLinhaItem = value;
	}

	public BigDecimal getValorLiquidoLinhaItem() {
		return valorLiquidoLinhaItem;
	}

	public void setQuantidadePedida(BigDecimal value) {
		quantidadePedida = value;
	}

	public BigDecimal getQuantidadePedida() {
		return quantidadePedida;
	}

	public void setPrecoBrutoUnitario(BigDecimal value) {
		precoBrutoUnitario = value;
	}

	public BigDecimal getPrecoBrutoUnitario() {
		return precoBrutoUnitario;
	}

	public void setPrecoLiquidoUnitario(BigDecimal value) {
		precoLiquidoUnitario = value;
	}

	public BigDecimal getPrecoLiquidoUnitario() {
		return precoLiquidoUnitario;
	}

	public void setValorUnitarioDoDescontoComercial(BigDecimal value) {
		valorUnitarioDoDescontoComercial = value;
	}

	public BigDecimal getValorUnitarioDoDescontoComercial() {
		return valorUnitarioDoDescontoComercial;
	}

	public void setValorUnitarioIPI(BigDecimal value) {
		valorUnitarioIPI = value;
	}

	public BigDecimal getValorUnitarioIPI() {
		return valorUnitarioIPI;
	}

	public void setAliquotaDeIPI(long value) {
		aliquotaIPI = value;
	}

	public long getAliquotaDeIPI() {
		return aliquotaIPI;
	}

	public void setQuantidadeRecusada(BigDecimal value) {
		quantidadeRecusada = value;
	}

	public void setNumeroItemNoPedido(int value) {
		numeroItemNoPedido = value;
	}

	public int getNumeroItemNoPedido() {
		return numeroItemNoPedido;
	}
	
	public BigDecimal getQuantidadeRecusada() {
		return quantidadeRecusada;
	}

	public String getQualificadorAcao() {
		return qualificadorAcao;
	}

	public void setQualificadorAcao(String qualificadorAcao) {
		this.qualificadorAcao = qualificadorAcao;
	}

	public String getTipoCodigoDoProduto() {
		return tipoCodigoDoProduto;
	}

	public void setTipoCodigoDoProduto(String tipoCodigoProduto) {
		this.tipoCodigoDoProduto = tipoCodigoProduto;
	}

	public String getReferenciaDoProduto() {
		return referenciaDoProduto;
	}

	public void setReferenciaDoProduto(String referenciaDoProduto) {
		this.referenciaDoProduto = referenciaDoProduto;
	}
	
	
}
