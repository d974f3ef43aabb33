/*
 * Declares a converter between a text file given as bytes and a Fornecedor holding parsed orders,
 * plus the reverse from one Pedido to a collection of text chunks; the second read method also
 * receives the integration settings.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;

public interface IPedidoParse {

    public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException;

    public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception;

    public Collection<String> toText(Pedido pedido, PgFornIntegracao integracao) throws Exception;

}
