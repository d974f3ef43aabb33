package br.zenrotec.pedido.entidade;

/**
 * Record that a notice was sent about a pending integration file, the row cdCtr of
 * PG_FORN_INTEGRACAO_ARQ_PENDENTE.
 */
public class PgFornIntegracaoArqPendenteNotificado extends Entidade {

    private int cdCtr;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }
}
