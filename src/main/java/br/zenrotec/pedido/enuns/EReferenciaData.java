/*
 * Maps the name of a date reference to a three-character code, padding shorter codes with trailing
 * spaces. Each descricao spells its constant's name, so lookup takes the same spelling as valueOf
 * but returns the code instead of the constant.
 */
package br.zenrotec.pedido.enuns;

public enum EReferenciaData {

	Data_Do_Pedido("Data_Do_Pedido", "1  "),
	Data_Do_Contrato("Data_Do_Contrato", "3  "),
	Data_Da_Fatura("Data_Da_Fatura", "5  "),
	Data_De_Recebimento_Da_Fatura("Data_De_Recebimento_Da_Fatura", "9  "),
	Data_De_Recebimento_Das_Mercadorias_Pelo_Comprador("Data_De_Recebimento_Das_Mercadorias_Pelo_Comprador", "21 "),
	Data_Especificada_No_Campo_Data_De_Vencimento("Data_Especificada_No_Campo_Data_De_Vencimento", "66 "),
	Data_De_Embarque_Conforme_Documentoa_De_Transporte("Data_De_Embarque_Conforme_Documentoa_De_Transporte", "81 ");

	private final String descricao;
	private final String codigo;

	private EReferenciaData(String descricao, String codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getEReferenciaDataByValue(String value) {
		// When nothing matches, null included, the default is the Data_Da_Fatura code "5  ". The
		// loop stops at the first exact, case-sensitive match.
		String ret = Data_Da_Fatura.codigo;
		for (EReferenciaData referencia : EReferenciaData.values()) {
			if (referencia.descricao.equals(value)) {
				ret = referencia.codigo;
				break;
			}
		}
		return ret;
	}
}
