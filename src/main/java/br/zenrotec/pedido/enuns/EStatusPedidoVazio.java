/*
 * Each status is keyed by an explicit numeric code, with a gap between 6 and 98 before the two
 * ERRO constants.
 */
package br.zenrotec.pedido.enuns;

public enum EStatusPedidoVazio implements IEnun {

	PEDIDO_SUCESSO(0),
	PEDIDO_VAZIO(1),
	PEDIDO_NAO_RETORNADO(2),
	PEDIDO_NAO_ATENDIDO(3),
	ITEM_NAO_SOLICITADO(4),
	EVENTO_SEM_VINCULO(5),
	EVENTO_NAO_ENCONTRADO(6),
	ERRO_INESPERADO(98),
	ERRO_EXCEPTION(99);

	private final int status;

	private EStatusPedidoVazio(int status) {
		this.status = status;
	}

	/**
	 * Returns the same value as getCode.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns null for any unlisted code, such as 7 or 97.
	 */
	public static EStatusPedidoVazio fromCode(int code) {
		for (EStatusPedidoVazio b : EStatusPedidoVazio.values()) {
			if (b.getCode() == code) {
				return b;
			}
		}
		return null;
	}

	@Override
	public int getCode() {
		return status;
	}

}
