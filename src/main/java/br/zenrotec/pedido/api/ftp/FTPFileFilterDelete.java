/*
 * Case-insensitive substring match on file names; unlike FTPCorrigeName, neither side is trimmed.
 */
package br.zenrotec.pedido.api.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

/**
 * Aceita arquivos cujo nome contém o parâmetro.
 *
 */
public class FTPFileFilterDelete implements FTPFileFilter {

    private final String fileSearch;

    public FTPFileFilterDelete(String fileSearch) {
        this.fileSearch = fileSearch;
    }

    @Override
    public boolean accept(FTPFile file) {
        // "PED01" matches "ped01.txt" and "old_PED01.bak"; an empty search text matches every
        // name.
        return file.getName().toLowerCase().contains(fileSearch.toLowerCase());
    }

}
