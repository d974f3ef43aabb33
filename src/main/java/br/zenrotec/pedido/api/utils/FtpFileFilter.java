/*
 * Accepts an FTP listing entry only when it is a regular file whose name exactly equals the name
 * given at construction.
 */
package br.zenrotec.pedido.api.utils;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

public class FtpFileFilter implements FTPFileFilter {

    private final String fileName;

    public FtpFileFilter(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(final FTPFile file) {
        // Directories or links with a matching name are rejected, and the comparison is
        // case-sensitive.
        if (file.isFile()) {
            return file.getName().equals(fileName);
        }
        return false;
    }
}
