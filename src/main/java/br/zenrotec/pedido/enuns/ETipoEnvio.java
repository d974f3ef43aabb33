/*
 * The code is the ordinal, NOT_FOUND 0 through ORD_DEFAULT 3, so inserting or reordering constants
 * shifts later codes.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoEnvio implements IEnun {

	NOT_FOUND,
	PARAM,
	MCP,
	ORD_DEFAULT;

	/**
	 * Null for codes outside 0–3.
	 */
	public static ETipoEnvio fromCode(int code) {
		for (ETipoEnvio b : ETipoEnvio.values()) {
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
