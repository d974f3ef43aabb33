/*
 * Data enters through setters, or the code through the constructor, and leaves through getters
 * that exist only for some fields. The initialisers below fix the starting state, and each setter
 * stores whatever it gets, null included, so a null passed to a BigDecimal or enum setter replaces
 * the non-null default. clone copies the whole state into a separate party object, and toString
 * joins code and name.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

/**
 * The fiscal party of a document (client, supplier or branch): identity, address and the tax
 * profile that drives taxation and CFOP. UtilDao.setDadosPessoas fills it from its code; the
 * defaults below stay when no row matches, so amounts start at zero and the enums at code 0.
 */
public class Pessoa extends Entidade implements Cloneable {

	/**
	 * Stays 0 under the no-argument constructor until setCodigo runs.
	 */
	private int codigo;
	private String razaoSocial;
	private String cnpj;
	private String inscEstadual;
	private String endereco;
	private String bairro;
	private String cep;
	private String cidade;
	/**
	 * Starts empty, not null, so getUf on a fresh instance can be compared or concatenated without
	 * a null check; setUf(null) brings null back.
	 */
	private String uf = "";
	private boolean validaNfe;
	/**
	 * Every boolean option starts false, so a party whose flags were never set has each of them
	 * off.
	 */
	private boolean icmsSubstPagoAnterior;
	private boolean flagEntradaNFSemVincPedido;
	private boolean ignoraImpostoNfEnt;
	/**
	 * Integer codes whose unset value is 0; this class attaches no meaning to them.
	 */
	private int tpSubsTrib;
	private int precoBaseSubs;
	/**
	 * Percent and amount fields start at BigDecimal.ZERO, so arithmetic on a fresh instance gives
	 * zero instead of throwing NullPointerException: 100 multiplied by percRed, for example, is 0.
	 */
	private BigDecimal percReduBasePmc = BigDecimal.ZERO;
	private BigDecimal percRed = BigDecimal.ZERO;
	private BigDecimal red = BigDecimal.ZERO;
	private BigDecimal percIpiBaseIcms = BigDecimal.ZERO;
	private BigDecimal baseIcmsDesc = BigDecimal.ZERO;
	private boolean microEmpresa;
	private boolean ignorarIpiBaseSubst;
	private boolean consumidorFinal;
	private BigDecimal baseIpiDesc = BigDecimal.ZERO;
	private boolean suframa;
	private boolean substNaoAbateDesconto;
	private BigDecimal vlrTaxaBoleta = BigDecimal.ZERO;
	private boolean flagGeraPagarNfe;
	/**
	 * A fresh party counts as a client until setTipoPessoa says otherwise.
	 */
	private ETipoPessoa tipoPessoa = ETipoPessoa.CLIENTE;
	/**
	 * Regime and ICMS substitution price base start at NAO_DEFINIDO and PRECO_NOTA_FICAL, so their
	 * getters return a non-null enum unless a setter was given null.
	 */
	private ERegimeTributarioFilial regimeTributario = ERegimeTributarioFilial.NAO_DEFINIDO;
	private ETipoPrecoBaseIcmsSubstituicao tipoPrecoBaseIcmsSubs = ETipoPrecoBaseIcmsSubstituicao.PRECO_NOTA_FICAL;
	/**
	 * Held as an int, not a boolean, so values other than 0 and 1 pass through unchanged.
	 */
	private int flagTipoGeracaoCustoIcmsCredito;
	private int cdCondPgto;
	private boolean flagIgnorarGeraFinan;
	private BigDecimal percIcmsSimples = BigDecimal.ZERO;

	/**
	 * Leaves every field at its initialiser, codigo included at 0.
	 */
	public Pessoa() {
	}

	/**
	 * Sets only the code; all other fields keep the defaults above.
	 */
	public Pessoa(int codigo) {
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}

	public void setCodigo(int codigo) {
		this.codigo = codigo;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getInscEstadual() {
		return inscEstadual;
	}

	public void setInscEstadual(String inscEstadual) {
		this.inscEstadual = inscEstadual;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public void setValidaNfe(boolean validaNfe) {
		this.validaNfe = validaNfe;
	}

	public boolean isIcmsSubstPagoAnterior() {
		return icmsSubstPagoAnterior;
	}

	public void setIcmsSubstPagoAnterior(boolean icmsSubstPagoAnterior) {
		this.icmsSubstPagoAnterior = icmsSubstPagoAnterior;
	}

	public void setFlagEntradaNFSemVincPedido(boolean flagEntradaNFSemVincPedido) {
		this.flagEntradaNFSemVincPedido = flagEntradaNFSemVincPedido;
	}

	public void setIgnoraImpostoNfEnt(boolean ignoraImpostoNfEnt) {
		this.ignoraImpostoNfEnt = ignoraImpostoNfEnt;
	}

	public int getTpSubsTrib() {
		return tpSubsTrib;
	}

	public void setTpSubsTrib(int tpSubsTrib) {
		this.tpSubsTrib = tpSubsTrib;
	}

	public int getPrecoBaseSubs() {
		return precoBaseSubs;
	}

	public void setPrecoBaseSubs(int precoBaseSubs) {
		this.precoBaseSubs = precoBaseSubs;
	}

	public BigDecimal getPercReduBasePmc() {
		return percReduBasePmc;
	}

	public void setPercReduBasePmc(BigDecimal percReduBasePmc) {
		this.percReduBasePmc = percReduBasePmc;
	}

	public BigDecimal getPercRed() {
		return percRed;
	}

	public void setPercRed(BigDecimal percRed) {
		this.percRed = percRed;
	}

	public void setRed(BigDecimal red) {
		this.red = red;
	}

	public void setPercIpiBaseIcms(BigDecimal percIpiBaseIcms) {
		this.percIpiBaseIcms = percIpiBaseIcms;
	}

	public void setBaseIcmsDesc(BigDecimal baseIcmsDesc) {
		this.baseIcmsDesc = baseIcmsDesc;
	}

	public boolean isMicroEmpresa() {
		return microEmpresa;
	}

	public void setMicroEmpresa(boolean microEmpresa) {
		this.microEmpresa = microEmpresa;
	}

	public boolean isIgnorarIpiBaseSubst() {
		return ignorarIpiBaseSubst;
	}

	public void setIgnorarIpiBaseSubst(boolean ignorarIpiBaseSubst) {
		this.ignorarIpiBaseSubst = ignorarIpiBaseSubst;
	}

	public void setConsumidorFinal(boolean consumidorFinal) {
		this.consumidorFinal = consumidorFinal;
	}

	public void setBaseIpiDesc(BigDecimal baseIpiDesc) {
		this.baseIpiDesc = baseIpiDesc;
	}

	public boolean isSuframa() {
		return suframa;
	}

	public void setSuframa(boolean suframa) {
		this.suframa = suframa;
	}

	public boolean isSubstNaoAbateDesconto() {
		return substNaoAbateDesconto;
	}

	public void setSubstNaoAbateDesconto(boolean substNaoAbateDesconto) {
		this.substNaoAbateDesconto = substNaoAbateDesconto;
	}

	public void setVlrTaxaBoleta(BigDecimal vlrTaxaBoleta) {
		this.vlrTaxaBoleta = vlrTaxaBoleta;
	}

	public void setFlagGeraPagarNfe(boolean flagGeraPagarNfe) {
		this.flagGeraPagarNfe = flagGeraPagarNfe;
	}

	public ETipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(ETipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public ERegimeTributarioFilial getRegimeTributario() {
		return regimeTributario;
	}

	public void setRegimeTributario(ERegimeTributarioFilial regimeTributario) {
		this.regimeTributario = regimeTributario;
	}

	public ETipoPrecoBaseIcmsSubstituicao getTipoPrecoBaseIcmsSubs() {
		return tipoPrecoBaseIcmsSubs;
	}

	public void setTipoPrecoBaseIcmsSubs(ETipoPrecoBaseIcmsSubstituicao tipoPrecoBaseIcmsSubs) {
		this.tipoPrecoBaseIcmsSubs = tipoPrecoBaseIcmsSubs;
	}

	public int getFlagTipoGeracaoCustoIcmsCredito() {
		return flagTipoGeracaoCustoIcmsCredito;
	}

	public void setFlagTipoGeracaoCustoIcmsCredito(int flagTipoGeracaoCustoIcmsCredito) {
		this.flagTipoGeracaoCustoIcmsCredito = flagTipoGeracaoCustoIcmsCredito;
	}

	public void setCdCondPgto(int cdCondPgto) {
		this.cdCondPgto = cdCondPgto;
	}

	public void setFlagIgnorarGeraFinan(boolean flagIgnorarGeraFinan) {
		this.flagIgnorarGeraFinan = flagIgnorarGeraFinan;
	}

	public BigDecimal getPercIcmsSimples() {
		return percIcmsSimples;
	}

	public void setPercIcmsSimples(BigDecimal percIcmsSimples) {
		this.percIcmsSimples = percIcmsSimples;
	}

	/**
	 * Shallow copy: every field is immutable, so the copy is already independent.
	 */
	@Override
	public Pessoa clone() throws CloneNotSupportedException {
		// Returns Pessoa rather than Object so callers need no cast; the copy refers to the same
		// String, BigDecimal and enum instances as the source.
		return (Pessoa) super.clone();
	}

	/**
	 * Prints the code, a dash and the name, for example "10-null" when no name was set, since
	 * concatenation writes null as text.
	 */
	@Override
	public String toString() {
		return codigo + "-" + razaoSocial;
	}

}
