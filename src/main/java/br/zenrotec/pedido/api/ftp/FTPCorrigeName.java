/*
 * FTP listing filter that accepts a file when its trimmed, lower-cased name contains the trimmed,
 * lower-cased search text, so " Ped01 " matches "PED01.TXT".
 */
package br.zenrotec.pedido.api.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

public class FTPCorrigeName implements FTPFileFilter {

    private final String fileSearch;

    public FTPCorrigeName(String fileSearch) {
        this.fileSearch = fileSearch;
    }

    @Override
    public boolean accept(FTPFile file) {
        return file.getName().trim().toLowerCase().contains(fileSearch.trim().toLowerCase());
    }

}
