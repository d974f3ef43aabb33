package br.zenrotec.pedido.api.utils;

import br.zenrotec.pedido.util.dependencias.UtilCrypt;

/**
 * Decrypts the integration address, user and password stored encrypted in PG_FORN_INTEGRACAO with
 * the project's own reversible cipher. A null value stays null.
 */
public class CipherUtils {

    public static String decrypt(final String valor) {
        if (valor == null) {
            return null;
        }
        return UtilCrypt.DeCrypt(valor);
    }
}
