/*
 * The integration type is coded by ordinal: FTP 0, EMAIL 1, DIRECTORY 2; reordering constants
 * changes these codes.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoIntegracao implements IEnun {

	FTP,
	EMAIL,
	DIRECTORY;

	/**
	 * Returns null outside 0–2.
	 */
	public static ETipoIntegracao fromCode(int code) {
		for (ETipoIntegracao b : ETipoIntegracao.values()) {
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
