/*
 * Flattens one purchase-order item into a single row. It holds the internal order, branch,
 * supplier and product codes, the item quantity and a purchase-condition code, together with the
 * branch's trade name, registration number, address fields and phone. It also holds the supplier's
 * own branch code, product code and barcode as text. The class defines no equals or hashCode.
 */
package br.zenrotec.pedido.entidade;

public class ItensPedidoDeCompra extends Entidade {

	/**
	 * The fields are package-private, so other classes in this package can read and write them
	 * directly without the accessors.
	 */
	int cdPed;
	int cdFilialInterno;
	int cdFornInterno;
	int cdProdInterno;
	/**
	 * The quantity is an int, unlike the BigDecimal quantities in EstPedEltrFornIt and
	 * EstProdForn, so it cannot hold a fractional amount.
	 */
	int qtIt;
	int cdCondCmpra;
	String nmFant;
	/**
	 * The registration, postal and phone values are stored exactly as given, with no formatting or
	 * validation in this class.
	 */
	String cnpj;
	String endFilial;
	String bairro;
	String dsCid;
	String uf;
	String cep;
	String tel;
	/**
	 * Supplier-side codes are kept as strings, unlike the internal int codes, so they keep
	 * whatever characters were supplied.
	 */
	String cdFilForn;
	String cdProdForn;
	String cdBarra;

	public int getCdPed() {
		return cdPed;
	}

	public void setCdPed(int cdPed) {
		this.cdPed = cdPed;
	}

	public int getCdFilialInterno() {
		return cdFilialInterno;
	}

	public void setCdFilialInterno(int cdFilialInterno) {
		this.cdFilialInterno = cdFilialInterno;
	}

	public int getCdFornInterno() {
		return cdFornInterno;
	}

	public void setCdFornInterno(int cdFornInterno) {
		this.cdFornInterno = cdFornInterno;
	}

	public int getCdProdInterno() {
		return cdProdInterno;
	}

	public void setCdProdInterno(int cdProdInterno) {
		this.cdProdInterno = cdProdInterno;
	}

	public int getQtIt() {
		return qtIt;
	}

	public void setQtIt(int qtIt) {
		this.qtIt = qtIt;
	}

	public int getCdCondCmpra() {
		return cdCondCmpra;
	}

	public void setCdCondCmpra(int cdCondCmpra) {
		this.cdCondCmpra = cdCondCmpra;
	}

	public String getNmFant() {
		return nmFant;
	}

	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getEndFilial() {
		return endFilial;
	}

	public void setEndFilial(String endFilial) {
		this.endFilial = endFilial;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getDsCid() {
		return dsCid;
	}

	public void setDsCid(String dsCid) {
		this.dsCid = dsCid;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCdFilForn() {
		return cdFilForn;
	}

	public void setCdFilForn(String cdFilForn) {
		this.cdFilForn = cdFilForn;
	}

	public String getCdProdForn() {
		return cdProdForn;
	}

	public void setCdProdForn(String cdProdForn) {
		this.cdProdForn = cdProdForn;
	}

	public String getCdBarra() {
		return cdBarra;
	}

	public void setCdBarra(String cdBarra) {
		this.cdBarra = cdBarra;
	}

}
