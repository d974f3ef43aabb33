/*
 * Maps a period-type name to a three-character unit code, left-aligned and right-padded with
 * spaces, such as "D  " for Dia or "3M " for Trimestre.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoPeriodo {

	Trimestre("Trimestre", "3M "),
	Semestre("Semestre", "6M "),
	Dias_Do_Calendario_Incluindo_Fins_De_Semana_E_Feriados("Dias_Do_Calendario_Incluindo_Fins_De_Semana_E_Feriados", "CD "),
	Dia("Dia", "D  "),
	Hora("Hora", "H  "),
	Mes("Mes", "M  "),
	Semana("Semana", "W  "),
	Dias_Uteis_Excluindo_Fins_De_Semana_E_Feriados("Dias_Uteis_Excluindo_Fins_De_Semana_E_Feriados", "WD "),
	Ano("Ano", "Y  ");

	private final String descricao;
	private final String codigo;

	private ETipoPeriodo(String descricao, String codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getETipoPeriodoByValue(String value) {
		// A misspelled or null name, such as "dia", yields "CD " rather than "D  ", because
		// matching is exact and case-sensitive.
		String ret = Dias_Do_Calendario_Incluindo_Fins_De_Semana_E_Feriados.codigo; //Dias_Do_Calendario_Incluindo_Fins_De_Semana_E_Feriados como padrão.
		for (ETipoPeriodo periodo : ETipoPeriodo.values()) {
			if (periodo.descricao.equals(value)) {
				ret = periodo.codigo;
				break;
			}
		}
		return ret;
	}
}
