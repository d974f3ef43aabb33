/*
 * Maps a delivery-term name to a three-character code, with the digit padded by trailing spaces.
 */
package br.zenrotec.pedido.enuns;

public enum ECodigoEntrega {
	
	CIF("CIF", "1  "),
	FOB("FOB", "3  ");
	
	private final String descricao;
	private final String codigo;
	
	private ECodigoEntrega(String descricao, String codigo){
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getECodigoEntregaByValue(String value) {
		// An unmatched or null value yields "3  ". Matching is exact and case-sensitive, so "cif"
		// also falls back to FOB.
		String ret = FOB.codigo; //FOB como padrão.
		for(ECodigoEntrega entrega: ECodigoEntrega.values()) {
			if(entrega.descricao.equals(value)) {
				ret = entrega.codigo;
				break;
			}
		}
		return ret;
	}

}
