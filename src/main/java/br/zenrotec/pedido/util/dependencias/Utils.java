package br.zenrotec.pedido.util.dependencias;

import br.zenrotec.pedido.api.utils.Util;

import java.text.DateFormat;

public class Utils {

	/**
	 * The same yyyyMMdd format as Util.formatDataSQL2, so dates compare by day as integers.
	 */
	public static final DateFormat df_YYYYMMDD = Util.formatDataSQL2;

	/**
	 * Zero-pads value to width digits. Mind the order: width first, the reverse of Util.padLeft.
	 */
	public static String padLeft(int width, int value) {
		return Util.padLeft(value, width);
	}
}
