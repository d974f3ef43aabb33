/*
 * Declares four operations a layout processor provides: processarEnvio over a Fornecedor,
 * processarRetorno over a PgForn and one pending file record, processarArquivoXmlPedido over a
 * Pedido with a MovimentoOperacao, and lerArquivo turning bytes plus a file name into a Pedido
 * without declaring checked exceptions.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

public interface IPedidoProcessa {

    public void processarEnvio(Fornecedor fornecedor) throws RetornoException;

    public void processarRetorno(PgForn pgForn, PgFornIntegracaoArqPendente arqPendente) throws Exception;

    public void processarArquivoXmlPedido(Pedido pedido, MovimentoOperacao movimento) throws Exception;

    public Pedido lerArquivo(byte[] arquivo, String nomeArquivo);

}
