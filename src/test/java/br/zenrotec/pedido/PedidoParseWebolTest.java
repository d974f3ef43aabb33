/*
 * Checks the semicolon-separated WEBOL layout in both directions. The send test takes the shared
 * sample order, gives its first item a 10.00 price and a 15 % discount, and expects header, item,
 * distributor and trailer records, each after the first prefixed by "\r\n". The return test reads
 * RETORNO and checks how the reader turns the net price and discount back into the gross price,
 * the item value and the order totals. The last test covers the exceptions raised for an unknown
 * record type and for a short item line.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PedidoParseWebolTest {

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        Pedido pedido = PedidoParseGestaoTest.pedido();
        PedidoItem item = pedido.getItens().iterator().next();
        item.setVlrProd(new BigDecimal("10.00"));
        item.setPercDesc(new BigDecimal("15"));
        // WEBOL rounds no further here: 10.00 less 15 % is written as 8.50, with two decimals.
        List<String> linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.WEBOL).toText(pedido, new PgFornIntegracao(1, 50, 1)));

        assertEquals(5, linhas.size());
        // header: CNPJ digits, e-mail, term, condition, control
        assertEquals("1;12345678000195;compras@loja;28;30DD;1234567", linhas.get(0));
        // items: EAN, quantity, discount %, net unit price (10.00 less 15 %), term
        assertEquals("\r\n2;7891234567895;12;15;8.50;28", linhas.get(1));
        // The second item has no price or discount set in this test, so it goes out as 0 % and
        // 0.00.
        assertEquals("\r\n2;7890000000017;3;0;0.00;28", linhas.get(2));
        // distributor: supplier CNPJ digits; trailer: item count
        assertEquals("\r\n3;98765432000110", linhas.get(3));
        // The trailer counts the item records, two for the sample order.
        assertEquals("\r\n9;2", linhas.get(4));
    }

    // return file: 1 order number, date-time, CNPJ, control; 2 EAN, quantity, discount %, value
    // adjustment, net price, return code; 3 supplier CNPJ; 9 trailer
    static final String RETORNO = "1;000555;2026-01-17 14:30:00;12345678000195;1234567\r\n"
            + "2;7891234567895;3;15.00;0;8.50;OK\r\n"
            + "3;98765432000110\r\n"
            + "9;1\r\n";

    @Test
    public void returnFileIsReadFieldByField() throws Exception {
        Pedido pedido = new Factory().getParse(ETipoLayout.WEBOL).fromTextSemTratarExcecao(RETORNO.getBytes(), new PgFornIntegracao(1, 50, 1))
                .getPedidos().iterator().next();

        // The order number "000555" is returned without its leading zeros.
        assertEquals("555", pedido.getCdPedForn());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-17 14:30:00"), pedido.getDataHora());
        assertEquals("12345678000195", pedido.getCnpj());
        assertEquals(1234567, pedido.getCdCtrEnv());
        assertEquals("98765432000110", pedido.getCnpjForn());
        // 8.50 is the price net of 15 %, so the order is 3 x 10.00 less 4.50
        assertEquals(0, new BigDecimal("30.00").compareTo(pedido.getVlrBruto()));
        // assertEquals on BigDecimal compares scale as well as value, so the discount must come
        // out as 4.50: 3 × (10.00 − 8.50).
        assertEquals(new BigDecimal("4.50"), pedido.getVlrDesconto());
        PedidoItem item = pedido.getItens().iterator().next();
        assertEquals("7891234567895", item.getCdBarra());
        assertEquals(new BigDecimal("3"), item.getQtItAt());
        assertEquals(new BigDecimal("15.00"), item.getPercDesc());
        // The unit price is recovered from the net price and the discount, 8.50 / (1 − 0.15) =
        // 10.00; compareTo accepts any scale.
        assertEquals(0, new BigDecimal("10.00").compareTo(item.getVlrProd()));
        assertEquals("OK", item.getCodigoRetorno());
    }

    @Test
    public void readerRejectsAnUnknownRecordTypeAndAShortLine() {
        IPedidoParse parse = new Factory().getParse(ETipoLayout.WEBOL);
        String header = RETORNO.substring(0, RETORNO.indexOf('\n') + 1);

        // Record type "4" is not one the reader accepts, and it raises IOException.
        assertThrows(IOException.class, () -> parse.fromTextSemTratarExcecao((header + "4;1").getBytes(), null));
        // The item line has only three fields, so reading the later fields indexes past the split
        // array and throws ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> parse.fromTextSemTratarExcecao((header + "2;7891234567895;3").getBytes(), null));
    }
}
