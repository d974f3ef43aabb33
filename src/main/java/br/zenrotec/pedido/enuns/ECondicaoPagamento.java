/*
 * Translates a payment-condition name into its code, always three characters wide, with shorter
 * codes right-padded with spaces.
 */
package br.zenrotec.pedido.enuns;

public enum ECondicaoPagamento {
	
	Basico("Basico", "1  "),
	Data_Fixa("Data_Fixa", "3  "),
	Multa("Multa", "20 "),
	Pagamento_Parcelado("Pagamento_Parcelado", "21 "),
	Desconto_Por_Antecipacao_De_Pagamento("Desconto_Por_Antecipacao_De_Pagamento", "22 "),
	Pagamento_Com_Dias_De_Antecipacao("Pagamento_Com_Dias_De_Antecipacao", "B01"),
	Juros_De_Mora("Juros_De_Mora", "JRM");
	
	private final String descricao;
	private final String codigo;
	
	private ECondicaoPagamento(String descricao, String codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getECondicaoPagamentoByValue(String value) {
		// Any value that equals no descricao, null included, returns "3  ". For example, "Multa"
		// returns "20 " while "multa" returns "3  ".
		String ret = Data_Fixa.codigo; //Data_Fixa como padrão.
		for(ECondicaoPagamento condicao: ECondicaoPagamento.values()) {
			if(condicao.descricao.equals(value)) {
				ret = condicao.codigo;
				break;
			}
		}
		return ret;
	}

}
