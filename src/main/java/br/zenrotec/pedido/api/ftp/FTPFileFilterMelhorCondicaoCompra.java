/*
 * Accepts listing entries whose name ends in ".mcc" in any letter case, such as "PEDIDO.MCC".
 */
package br.zenrotec.pedido.api.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

public class FTPFileFilterMelhorCondicaoCompra implements FTPFileFilter {

    @Override
    public boolean accept(FTPFile file) {
        return file.getName().toLowerCase().endsWith(".mcc");
    }

}
