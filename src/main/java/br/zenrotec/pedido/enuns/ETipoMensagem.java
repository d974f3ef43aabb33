/*
 * Maps a message-type name to an integer code.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoMensagem {
	
	Original("Original", 9),
	Proposta("Proposta", 16),
	Copia("Copia", 31),
	Confirmacao("Confirmacao", 42),
	Provisoria("Provisoria", 46);
	
	private final String descricao;
	private final int codigo;
	
	private ETipoMensagem(String descricao, int codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public int getCodigo() {
		return codigo;
	}
	
	/**
	 * A miss returns 0 rather than a constant's code, and no constant uses 0, so 0 marks an
	 * unknown or null name. Because the int is boxed, the result is never null.
	 */
	public static Integer getETipoMensagemByValue(String value) {
		int	ret = 0;
		for(ETipoMensagem tipo: ETipoMensagem.values()) {
			if(tipo.descricao.equals(value)) {
				ret = tipo.codigo;
				break;
			}
		}
		return ret;
	}
}
