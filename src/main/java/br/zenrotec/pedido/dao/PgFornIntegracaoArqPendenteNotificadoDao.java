/*
 * Typed AbstractDao for PgFornIntegracaoArqPendenteNotificado rows; getDefaultMapper throws
 * UnsupportedOperationException on every call.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendenteNotificado;

public class PgFornIntegracaoArqPendenteNotificadoDao extends AbstractDao<PgFornIntegracaoArqPendenteNotificado> {

    @Override
    public AbstractMapper getDefaultMapper() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
