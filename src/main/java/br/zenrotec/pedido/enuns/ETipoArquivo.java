/*
 * The code is the ordinal, PEDIDO 0 and CONSULTA 1, so reordering constants changes codes.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoArquivo implements IEnun {

	PEDIDO,
	CONSULTA;

	/**
	 * Null for codes outside 0–1.
	 */
	public static ETipoArquivo fromCode(int code) {
		for (ETipoArquivo b : ETipoArquivo.values()) {
			if (b.ordinal() == code) {
				return b;
			}
		}
		return null;
	}

	@Override
	public int getCode() {
		return this.ordinal();
	}

}
