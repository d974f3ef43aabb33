/*
 * Passes only entries the listing reports as regular files, dropping directories.
 */
package br.zenrotec.pedido.api.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

public class FTPFileFilterSoFile implements FTPFileFilter {

    @Override
    public boolean accept(FTPFile file) {
        return file.isFile();
    }
}
