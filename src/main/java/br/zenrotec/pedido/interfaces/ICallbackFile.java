/*
 * Hook taking a PgFornIntegracaoArqPendente that may throw any exception to its caller.
 */
package br.zenrotec.pedido.interfaces;

import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;

public interface ICallbackFile {
	public void sendFinished(PgFornIntegracaoArqPendente arq) throws Exception;

}
