/*
 * Holds the JavaMail Session passed in; it has no other behaviour.
 */
package br.zenrotec.pedido.api.email;

import javax.mail.Session;

public class MailRead {

    private final Session session;

    public MailRead(Session session) {
        this.session = session;
    }
}
