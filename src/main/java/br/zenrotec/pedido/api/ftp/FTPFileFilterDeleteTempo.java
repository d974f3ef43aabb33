/*
 * Accepts only regular files whose listed timestamp lies more than three days before the moment
 * the filter was created; directories never pass.
 */
package br.zenrotec.pedido.api.ftp;

import java.util.Calendar;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;

public class FTPFileFilterDeleteTempo implements FTPFileFilter {

    private final Calendar cutoff = Calendar.getInstance();

    public FTPFileFilterDeleteTempo() {
        // The cutoff is fixed at construction: a filter built at noon on the 10th accepts files
        // stamped before noon on the 7th.
        cutoff.add(Calendar.DAY_OF_YEAR, -3);
    }

    @Override
    public boolean accept(FTPFile file) {
        if (file.isFile()) {
            if (file.getTimestamp().before(cutoff)) {
                return true;
            }
        }
        return false;
    }
}
