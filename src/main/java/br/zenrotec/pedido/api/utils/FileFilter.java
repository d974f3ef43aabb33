package br.zenrotec.pedido.api.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only the file with exactly the given name; the local twin of FtpFileFilter.
 */
public class FileFilter implements FilenameFilter {

    private final String fileName;

    public FileFilter(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(final File dir, final String name) {
        return name.equals(fileName);
    }
}
