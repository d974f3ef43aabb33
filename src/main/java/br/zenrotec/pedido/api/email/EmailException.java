package br.zenrotec.pedido.api.email;

/**
 * Wraps a failure of Mail: rendering its template or sending it.
 */
public class EmailException extends Exception {

    public EmailException(String message, Throwable cause) {
        super(message, cause);
    }

}
