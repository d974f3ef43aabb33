/*
 * Adds a success path taking both values plus an import-history record, and an error path taking
 * the second value and that record.
 */
package br.zenrotec.pedido.interfaces;

import br.zenrotec.pedido.entidade.HistoricoDeImportacaoMcc;

public interface ICallbackSimples<T,E> extends ICallback<T> {
	
	void execute(T t,E e, HistoricoDeImportacaoMcc historicoMcc) throws Exception;
	void erro(E e, HistoricoDeImportacaoMcc historicoMcc) throws Exception;

}
