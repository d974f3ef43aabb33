/*
 * Maps an order-type name to a zero-padded three-digit code, from "000" to "006".
 */
package br.zenrotec.pedido.enuns;

public enum ETipoPedido {

	Pedido_Com_Condicoes_Especiais("Pedido_Com_Condicoes_Especiais", "000"),
	Pedido_Normal("Pedido_Normal", "001"),
	Pedido_de_Mercadorias_Bonificadas("Pedido_de_Mercadorias_Bonificadas", "002"),
	Pedido_de_Consignacao("Pedido_de_Consignacao", "003"),
	Pedido_Vendor("Pedido_Vendor", "004"),
	Pedido_Compror("Pedido_Compror", "005"),
	Pedido_de_Demonstracao("Pedido_de_Demonstracao", "006");

	private final String descricao;
	private final String codigo;

	private ETipoPedido(String descricao, String codigo) {
		this.descricao = descricao;
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public static String getETipoPedidoByValue(String value) {
		// Null or unknown names fall back to "001", not to "000", which belongs to
		// Pedido_Com_Condicoes_Especiais. A caller therefore cannot tell a miss from a real
		// Pedido_Normal.
		String ret = Pedido_Normal.codigo; // Pedido_Normal como padrão.
		for (ETipoPedido tipo : ETipoPedido.values()) {
			if (tipo.descricao.equals(value)) {
				ret = tipo.codigo;
				break;
			}
		}
		return ret;
	}
}
