/*
 * SFTP counterpart of FTPFileFilterDeleteTempo: accepts regular files whose modification time is
 * more than three days before the filter was created.
 */
package br.zenrotec.pedido.api.ftp;

import java.util.Calendar;

import net.schmizz.sshj.sftp.RemoteResourceFilter;
import net.schmizz.sshj.sftp.RemoteResourceInfo;

public class SFTPFileFilterDeleteTempo implements RemoteResourceFilter{

     private final Calendar cutoff = Calendar.getInstance();

    public SFTPFileFilterDeleteTempo() {
        // The cutoff is captured once, so one filter instance gives the same answers however long
        // a listing takes.
        cutoff.add(Calendar.DAY_OF_YEAR, -3);
    }
    
    @Override
    public boolean accept(RemoteResourceInfo rri) {
        if (rri.isRegularFile()) {
            Calendar calendar = Calendar.getInstance();
            // The SFTP mtime is in seconds; multiplying by 1000 as a long gives the milliseconds
            // Calendar expects.
            calendar.setTimeInMillis( rri.getAttributes().getMtime() * 1000l);
            if (calendar.before(cutoff)) {
                return true;
            }
        }
        return false;
    }
    
}
