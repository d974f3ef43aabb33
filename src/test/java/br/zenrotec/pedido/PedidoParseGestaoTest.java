/*
 * Checks the GESTAO layout in both directions on fixed data: toText turns the order built by
 * pedido() into four fixed-width lines, and the two readers turn the RETORNO text back into an
 * order. fromTextSemTratarExcecao takes the integration and throws on bad lines, while fromText
 * takes no integration and keeps going past a short item. setUtilizaCnpjEan(1) switches the
 * product column from the supplier code to the barcode in both directions.
 */
package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class PedidoParseGestaoTest {

    /**
     * The quantity goes in as a whole BigDecimal, so 12 is written as "0012" in the four-digit
     * field.
     */
    static PedidoItem item(int sequencia, String cdProdForn, String cdBarra, int quantidade) {
        PedidoItem item = new PedidoItem();
        item.setSequencia(sequencia);
        item.setCdProdForn(cdProdForn);
        item.setCdBarra(cdBarra);
        item.setQtSld(new BigDecimal(quantidade));
        return item;
    }

    /**
     * Shared with PedidoParseGestaoV4Test; the text 170120261430 becomes 17012026 and 1430 in the
     * header, and the 3 given to Pedido appears as branch 00003.
     */
    static Pedido pedido() throws Exception {
        Pedido pedido = new Pedido(1, 10, 3, 50);
        pedido.setCdFilForn("FIL03");
        pedido.setDataHora(new SimpleDateFormat("ddMMyyyyHHmm").parse("170120261430"));
        // Seven digits, wider than the six-digit header field, which keeps only the last six:
        // 1234567 becomes 234567.
        pedido.setCdCtrEnv(1234567);
        pedido.setCondicao("30DD");
        pedido.setCnpj("12.345.678/0001-95");
        pedido.setCnpjForn("98.765.432/0001-10");
        pedido.setEmail("compras@loja");
        pedido.setPrazo(28);
        pedido.addItem(item(1, "12345", "7891234567895", 12));
        pedido.addItem(item(2, "AB-9", "7890000000017", 3));
        return pedido;
    }

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        // toText returns a collection, and copying it into a list gives indexed access in its
        // iteration order.
        List<String> linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.GESTAO).toText(pedido(), integracao));

        // A header, one line per item and a trailer make 1 + 2 + 1 = 4; every line after the first
        // starts with \r\n instead of ending with it.
        assertEquals(4, linhas.size());
        // header: record, type, branch id (14), date, time, control (6), file type, condition (9), branch (5)
        assertEquals("0001" + "01" + "FIL03         " + "17012026" + "1430" + "234567" + "0" + "30DD     " + "00003", linhas.get(0));
        // items: record, type, supplier code (13, zeros when numeric, spaces otherwise), 13 zeros, quantity (4), 4 zeros
        assertEquals("\r\n0002" + "02" + "0000000012345" + "0000000000000" + "0012" + "0000", linhas.get(1));
        assertEquals("\r\n0003" + "02" + "         AB-9" + "0000000000000" + "0003" + "0000", linhas.get(2));
        // trailer: record, type, item count, 30 zeros
        assertEquals("\r\n0004" + "03" + "0002" + "000000000000000000000000000000", linhas.get(3));

        integracao.setUtilizaCnpjEan(1);
        linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.GESTAO).toText(pedido(), integracao));
        // With the flag set, the second item's column holds its barcode 7890000000017 in place of
        // AB-9, and the rest of the line is unchanged.
        assertEquals("\r\n0003" + "02" + "7890000000017" + "0000000000000" + "0003" + "0000", linhas.get(2));
    }

    // return file: header (branch id, date-time, control, file type, order number), two items
    // (code, price, quantity, discount %, return code) and a trailer carrying the same totals
    public static final String RETORNO = "0001" + "01" + "FIL03         " + "170120261430" + "234567" + "0" + "00000120\r\n"
            + "0002" + "02" + "0000000012345" + "0000000010,50" + "0003" + "000012,50" + "AC\r\n"
            + "0003" + "02" + "         AB-9" + "0000000002.00" + "0010" + "000000000" + "NC\r\n"
            + "0004" + "03" + "0000000002" + "0000051,50" + "0000003,94\r\n";

    @Test
    public void returnFileIsReadFieldByField() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        Fornecedor fornecedor = new Factory().getParse(ETipoLayout.GESTAO).fromTextSemTratarExcecao(RETORNO.getBytes(), integracao);

        assertEquals(1, fornecedor.getPedidos().size());
        Pedido pedido = fornecedor.getPedidos().iterator().next();
        assertEquals("FIL03", pedido.getCdFilForn());
        assertEquals(new SimpleDateFormat("ddMMyyyyHHmm").parse("170120261430"), pedido.getDataHora());
        assertEquals(234567, pedido.getCdCtrEnv());
        // The eight-digit order number 00000120 loses its leading zeros.
        assertEquals("120", pedido.getCdPedForn());
        // totals from the items: 3 x 10.50 + 10 x 2.00, and 12.5 % of 31.50 rounded to cents
        assertEquals(new BigDecimal("51.50"), pedido.getVlrBruto());
        // assertEquals on BigDecimal uses equals, which also compares scale, so the readers must
        // yield two decimals for these amounts and scale 0 for the quantity 3.
        assertEquals(new BigDecimal("3.94"), pedido.getVlrDesconto());
        Iterator<PedidoItem> itens = pedido.getItens().iterator();
        PedidoItem item = itens.next();
        assertEquals("12345", item.getCdProdForn());
        // The comma in 0000000010,50 and the dot in 0000000002.00 are both read as the decimal
        // separator.
        assertEquals(new BigDecimal("10.50"), item.getVlrProd());
        assertEquals(new BigDecimal("3"), item.getQtItAt());
        assertEquals(new BigDecimal("12.50"), item.getPercDesc());
        assertEquals("AC", item.getCodigoRetorno());
        assertEquals(new BigDecimal("31.50"), item.getVlrTotProd());
        assertEquals("AB-9", itens.next().getCdProdForn());

        // with the barcode flag the same column is the barcode
        integracao.setUtilizaCnpjEan(1);
        fornecedor = new Factory().getParse(ETipoLayout.GESTAO).fromTextSemTratarExcecao(RETORNO.getBytes(), integracao);
        assertEquals("12345", fornecedor.getPedidos().iterator().next().getItens().iterator().next().getCdBarra());
    }

    @Test
    public void fromTextTakesTheTotalsOnceDespiteTheTrailer() throws Exception {
        // If the trailer's totals were added to those summed from the items, the gross would be
        // 103.00; it stays 51.50.
        Pedido pedido = new Factory().getParse(ETipoLayout.GESTAO).fromText(RETORNO.getBytes()).getPedidos().iterator().next();
        assertEquals(new BigDecimal("51.50"), pedido.getVlrBruto());
        assertEquals(new BigDecimal("3.94"), pedido.getVlrDesconto());
        assertEquals(2, pedido.getItens().size());
    }

    @Test
    public void readersRejectAnUnknownRecordTypeAndAShortLine() throws Exception {
        IPedidoParse parse = new Factory().getParse(ETipoLayout.GESTAO);
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        // The header line with its \r\n, so each bad line below becomes the second record.
        String header = RETORNO.substring(0, RETORNO.indexOf('\n') + 1);
        // Record 0002 with type 04, which neither reader accepts.
        byte[] tipo04 = (header + "000204123").getBytes();
        // Type 02, but the line ends before the code field is complete.
        byte[] curta = (header + "000202123").getBytes();

        assertThrows(IOException.class, () -> parse.fromTextSemTratarExcecao(tipo04, integracao));
        assertThrows(IOException.class, () -> parse.fromText(tipo04));
        // The strict reader lets the substring error escape unwrapped.
        assertThrows(StringIndexOutOfBoundsException.class, () -> parse.fromTextSemTratarExcecao(curta, integracao));
        // fromText keeps the short item, unfilled, and goes on
        PedidoItem item = parse.fromText(curta).getPedidos().iterator().next().getItens().iterator().next();
        // The item with nothing read keeps -1 as its return code.
        assertEquals("-1", item.getCodigoRetorno());
    }
}
