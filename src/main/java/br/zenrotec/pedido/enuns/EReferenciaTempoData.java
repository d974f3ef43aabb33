/*
 * Turns the name of a timing rule relative to a reference date into a three-character code. "10 "
 * and "10E" share their first two characters, so any comparison that truncates codes to two
 * characters would confuse them.
 */
package br.zenrotec.pedido.enuns;

public enum EReferenciaTempoData {

	Na_Data_De_Referencia("Na_Data_De_Referencia", "1  "),
	Apos_Data_De_Referencia("Apos_Data_De_Referencia", "3  "),
	Final_De_Periodo_De_Dez_Dias_Contendo_A_Data_De_Referencia_Fora_A_Dezena("Final_De_Periodo_De_Dez_Dias_Contendo_A_Data_De_Referencia_Fora_A_Dezena", "4  "),
	Final_De_Periodo_De_Duas_Semanas_Contendo_A_Data_De_Referencia_Fora_Duas_Semanas("Final_De_Periodo_De_Duas_Semanas_Contendo_A_Data_De_Referencia_Fora_Duas_Semanas", "5  "),
	Final_De_Mes_Contendo_A_Data_Referencia_Fora_O_Mes("Final_De_Mes_Contendo_A_Data_Referencia_Fora_O_Mes", "6  "),
	Final_De_Semana_Contendo_A_Data_Referencia_Fora_A_Semana("Final_De_Semana_Contendo_A_Data_Referencia_Fora_A_Semana", "10 "),
	Final_De_Quinzena_Contendo_A_Data_De_Referencia_Fora_A_Quinzena("Final_De_Quinzena_Contendo_A_Data_De_Referencia_Fora_A_Quinzena", "10E");

	private final String descricao;
	private final String codigo;

	private EReferenciaTempoData(String descricao, String codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getEReferenciaTempoDataByValue(String value) {
		// Unknown or null input returns the Apos_Data_De_Referencia code "3  ". For example,
		// "Final_De_Semana_Contendo_A_Data_Referencia_Fora_A_Semana" gives "10 ", while the
		// matching Quinzena name gives "10E".
		String ret = Apos_Data_De_Referencia.codigo;
		for (EReferenciaTempoData referencia : EReferenciaTempoData.values()) {
			if (referencia.descricao.equals(value)) {
				ret = referencia.codigo;
				break;
			}
		}
		return ret;
	}
}
