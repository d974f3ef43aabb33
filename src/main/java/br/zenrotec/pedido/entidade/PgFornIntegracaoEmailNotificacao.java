/*
 * Immutable pair of a contact's name and address, both fixed by the constructor; neither argument
 * is checked, so a null is stored as given.
 */
package br.zenrotec.pedido.entidade;

/**
 * An e-mail contact notified about a supplier integration.
 */
public class PgFornIntegracaoEmailNotificacao extends Entidade {

    private final String nome;
    private final String email;

    public PgFornIntegracaoEmailNotificacao(String nome, String email) {
        this.nome = nome;
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public String getEmail() {
        return email;
    }
}
