package br.zenrotec.pedido.entidade.dependencias;

/**
 * Interface utilizada para definir um pagamento de um documento.
 */
public interface IPagamentoDocumento {
}
