/*
 * Gives access to a JDBC Connection, plus commit and close operations on it.
 */
package br.zenrotec.pedido.entidade.dependencias;

import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.sql.Connection;

public interface IConexao {

    void commit();

    void fecharConexao();

    Connection getConexaoPrincipal() throws RetornoException;

}
