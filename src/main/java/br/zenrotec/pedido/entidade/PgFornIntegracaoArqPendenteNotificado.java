package br.zenrotec.pedido.entidade;

/**
 * Record that a pending integration file was notified. Its DAO uses no property yet.
 */
public class PgFornIntegracaoArqPendenteNotificado extends Entidade {
}
