/*
 * Checked exception carrying, besides message and optional cause, a success flag set by the
 * thrower and read back through isSuccess.
 */
package br.zenrotec.pedido.api.ftp;

public class FTPException extends Exception {

    private final boolean success;
    
    public FTPException(boolean success, String message) {
        super(message);
        this.success = success;
    }

    public FTPException(boolean success, String message, Throwable cause) {
        super(message, cause);
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
