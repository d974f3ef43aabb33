/*
 * Offers a reversible per-character shift cipher, MD5 hex digests of text or numbers, and a serial
 * from the MD5 of the current timestamp with a random fallback.
 */
package br.zenrotec.pedido.util.dependencias;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UtilCrypt {

	public static String Crypt(String senha) {
		int g = 0;
		int X1 = 0;
		int salasana = 0;
		int sana = 0;
		String resultado = "";

		char[] aux;
		for (int tt = 1; senha.length() >= tt; ++tt) {
			aux = senha.substring(tt - 1, tt).toCharArray();
			sana = aux[0];
			// g cycles 1,2,3,4,5,0, so the shift pattern repeats every six characters.
			++g;
			if (g == 6) {
				g = 0;
			}
			X1 = 0;
			// salasana stays 0, so with g added the net shifts are -4, +6, +1, +7, 0, +2; e.g. a
			// leading 'A' (65) becomes 61.
			switch (g) {
			case 0:
				X1 = sana - (salasana - 2);
				break;
			case 1:
				X1 = sana + (salasana - 5);
				break;
			case 2:
				X1 = sana - (salasana - 4);
				break;
			case 3:
				X1 = sana + (salasana - 2);
				break;
			case 4:
				X1 = sana - (salasana - 3);
				break;
			case 5:
				X1 = sana + (salasana - 5);
			}
			X1 += g;

			// The char cast wraps modulo 65536, so DeCrypt still restores values pushed past
			// either end of the range.
			resultado = resultado + (char)X1;
		}
		return resultado;
	}

	public static String DeCrypt(String senha) {
		int sana = 0;
		int salasana = 0;
		int G = 0;
		int X1 = 0;
		String resultado = "";

		char[] aux;
		for (int tt = 1; senha.length() >= tt; ++tt) {
			aux = senha.substring(tt - 1, tt).toCharArray();
			sana = aux[0];
			++G;
			if (G == 6) {
				G = 0;
			}
			X1 = 0;
			switch (G) {
			case 0:
				X1 = sana + (salasana - 2);
				break;
			case 1:
				X1 = sana - (salasana - 5);
				break;
			case 2:
				X1 = sana + (salasana - 4);
				break;
			case 3:
				X1 = sana - (salasana - 2);
				break;
			case 4:
				X1 = sana + (salasana - 3);
				break;
			case 5:
				X1 = sana - (salasana - 5);
			}
			// Each case mirrors Crypt's, undoing its net shift at the same position.
			X1 -= G;

			resultado = resultado + (char)X1;
		}
		return resultado;
	}

	public static String cryptMD5(String texto) throws Exception {

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text can hash differently
			// across JVMs.
			md.update(texto.getBytes());
			String senha = "";

			for (byte a : md.digest()) {
				// Bytes below 16 get a leading zero so the digest is always 32 hex characters.
				if (((0xFF) & a) < 16) {
					senha += "0" + Integer.toHexString((0xFF) & a);
				} else
					senha += Integer.toHexString((0xFF) & a);
			}
			return senha;
		} catch (NoSuchAlgorithmException e) {
			throw e;
		}
	}

	public static String cryptMD5(long texto) throws Exception {
		return cryptMD5(String.valueOf(texto));
	}
	
	public static int ran(){
		// Returns 0 to 7 inclusive.
		return new Random().nextInt(8);
	}

	public static String getSerial(){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// Two calls within the same millisecond produce the same serial.
			return cryptMD5(sdf.format(new Date(System.currentTimeMillis()))).toUpperCase();	
		} catch (Exception ex) {
			// Fallback is one digit from ran followed by -CODIGONAOGERADO.
			return String.valueOf(ran()) + "-CodigoNaoGerado".toUpperCase();
		}
		
	}

}
