package br.zenrotec.pedido.entidade.pedido;

public class Usuario {

	private int cdUsu;
	private String nmUsu;

	/**
	 * @return the cdUsu
	 */
	public int getCdUsu() {
		return cdUsu;
	}

	/**
	 * @param cdUsu the cdUsu to set
	 */
	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		// Getter is named nome but the setter is setNmUsu, so bean tools see two different
		// properties.
		return nmUsu;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNmUsu(String nome) {
		this.nmUsu = nome;
	}
}
