package br.zenrotec.pedido.service;

import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Service responsável pelas regras de negócio do pedido.
 */
public class PedidoService {

	/**
	 * Agrupa uma coleção de fornecedores se for passado mais de um do mesmo.
	 *
	 * @param fornecedores {@link Collection<Fornecedor>}
	 * @return {@link Collection<Fornecedor>}
	 */
	public Collection<Fornecedor> agruparFornecedores(final Collection<Fornecedor> fornecedores) {

		final Map<Integer, Fornecedor> fornecedoresAgrupados = new HashMap<>();

		for (final Fornecedor fornecedor : fornecedores) {

			final int cdForn = fornecedor.getPgForn().getCdForn();

			Fornecedor fornecedorExistente = fornecedoresAgrupados.get(cdForn);

			if(fornecedorExistente == null) {
				fornecedoresAgrupados.put(cdForn, fornecedor);
			} else {
				fornecedorExistente.getPedidos().addAll(fornecedor.getPedidos());
			}

		}

		agruparPedidosPorFornecedor(fornecedoresAgrupados.values());

		return fornecedoresAgrupados.values();
	}

	/**
	 * Agrupa os pedidos de um fornecedor se houver mais de um do mesmo.
	 *
	 * @param fornecedores {@link Collection<Fornecedor>}
	 */
	private void agruparPedidosPorFornecedor(final Collection<Fornecedor> fornecedores) {

		for(final Fornecedor fornecedor : fornecedores) {

			final Map<PedidoKey, Pedido> pedidosAgrupados = new HashMap<>();

			for(final Pedido pedido : fornecedor.getPedidos()) {

				final PedidoKey chave = new PedidoKey(pedido.getCdPedSol(), pedido.getCdFilial(), pedido.getCdForn());

				Pedido pedidoExistente = pedidosAgrupados.get(chave);

				if(pedidoExistente == null) {
					pedidosAgrupados.put(chave, pedido);
				} else {
					pedidoExistente.getItens().addAll(pedido.getItens());
					pedidoExistente.getItensFalta().addAll(pedido.getItensFalta());
				}

			}

			fornecedor.setPedidos(new ArrayList<>(pedidosAgrupados.values()));

		}

	}

}
