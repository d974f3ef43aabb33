/*
 * Records extra error data for a T through a given IConexao.
 */
package br.zenrotec.pedido.entidade.dependencias;

import br.zenrotec.pedido.exececao.dependencias.RetornoException;

public interface IProcessaGravaErroExtra<T> {

    void gravarErroExtra(IConexao conexao, T objeto) throws RetornoException;

}
