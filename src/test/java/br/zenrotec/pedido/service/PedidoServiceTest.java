/*
 * Tests PedidoService.agruparFornecedores, which takes one Fornecedor per order row and merges the
 * rows. Rows are merged first by supplier code and then by identical order. The helpers build rows
 * whose PgForn has code 1 plus the given supplier code, and items that carry only a barcode.
 */
package br.zenrotec.pedido.service;

import static org.junit.Assert.assertEquals;

import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PedidoServiceTest {

    static Fornecedor fornecedor(int cdForn, Pedido... pedidos) {
        Fornecedor fornecedor = new Fornecedor(new PgForn(1, cdForn));
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
        fornecedor.setPedidos(new ArrayList<>(Arrays.asList(pedidos)));
        return fornecedor;
    }

    static PedidoItem item(String cdBarra) {
        PedidoItem item = new PedidoItem();
        item.setCdBarra(cdBarra);
        return item;
    }

    @Test
    public void groupsTheRowsOfEachSupplier() {
        Collection<Fornecedor> agrupados = new PedidoService().agruparFornecedores(Arrays.asList(
                fornecedor(50, new Pedido(1, 10, 3, 50)),
                fornecedor(60, new Pedido(1, 11, 3, 60)),
                fornecedor(50, new Pedido(1, 12, 4, 50))));

        // Supplier 50 appears in two rows and supplier 60 in one, so two suppliers remain.
        assertEquals(2, agrupados.size());
        for (Fornecedor fornecedor : agrupados) {
            Set<Integer> pedidos = new HashSet<>();
            for (Pedido pedido : fornecedor.getPedidos()) {
                pedidos.add(pedido.getCdPedSol());
            }
            // Compared as sets, so order does not matter: supplier 50 must hold orders 10 and 12
            // (the second constructor argument), and supplier 60 only order 11.
            assertEquals(fornecedor.getPgForn().getCdForn() == 50 ? new HashSet<>(Arrays.asList(10, 12))
                    : new HashSet<>(Arrays.asList(11)), pedidos);
        }
    }

    @Test
    public void mergesTwoRowsOfTheSameOrder() {
        Pedido primeiro = new Pedido(1, 10, 3, 50);
        primeiro.addItem(item("7891234567895"));
        primeiro.addItemFalta(item("7890000000017"));
        Pedido segundo = new Pedido(1, 10, 3, 50);
        segundo.addItem(item("7890000000024"));

        Collection<Fornecedor> agrupados = new PedidoService().agruparFornecedores(Arrays.asList(
                fornecedor(50, primeiro), fornecedor(50, segundo)));

        assertEquals(1, agrupados.size());
        Collection<Pedido> pedidos = agrupados.iterator().next().getPedidos();
        // Both rows were built with the same arguments (1, 10, 3, 50), so they collapse into one
        // order.
        assertEquals(1, pedidos.size());
        Pedido pedido = pedidos.iterator().next();
        // Items add up as 1 + 1 = 2, and missing items as 1 + 0 = 1.
        assertEquals(2, pedido.getItens().size());
        assertEquals(1, pedido.getItensFalta().size());
    }
}
