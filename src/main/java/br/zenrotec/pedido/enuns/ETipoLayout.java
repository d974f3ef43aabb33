/*
 * Pairs an explicit layout code with a barcode flag; the code is cdLayout, never the ordinal.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoLayout implements IEnun {

	//CD_LAYOUT - POSSUI CODIGO DE BARRA
	GESTAO(9, false),
	GESTAO_V4(12, false),
	PHARMALINK(10, true),
	IMS(13, false),
	TEXTO(14, false),
	WEBOL(15, true),
	NEO_GRID(16, true),
	CLOSEUP(17, true),
	;

	private final int cdLayout;

	private final boolean cdBarra;

	private ETipoLayout(int cdLayout, boolean cdBarra) {
		this.cdLayout = cdLayout;
		this.cdBarra = cdBarra;
	}

	/**
	 * Returns null for unknown codes, such as 11, which falls in the gap between PHARMALINK and
	 * IMS.
	 */
	public static ETipoLayout fromCode(int code) {
		for (ETipoLayout b : ETipoLayout.values()) {
			if (b.cdLayout == code) {
				return b;
			}
		}
		return null;
	}

	/**
	 * True only for PHARMALINK, WEBOL, NEO_GRID and CLOSEUP.
	 */
	public boolean isCdBarra() {
		return cdBarra;
	}

	@Override
	public int getCode() {
		return this.cdLayout;
	}

}
