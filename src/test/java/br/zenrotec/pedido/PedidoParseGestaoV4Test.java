/*
 * Checks the GESTAO_V4 layout against the same order as PedidoParseGestaoTest. The send file
 * differs only in its wider fields, and the reader takes its totals from the trailer rather than
 * summing the items. The test also checks that the strict reader rejects an unknown record type
 * and a short item line.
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

public class PedidoParseGestaoV4Test {

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        // Reuses the GESTAO test's order, so any difference in the output comes from the layout
        // alone.
        List<String> linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.GESTAO_V4).toText(PedidoParseGestaoTest.pedido(), integracao));

        // The control field is 14 digits here, so 1234567 is kept whole as 00000001234567 instead
        // of being cut to 234567.
        assertEquals(4, linhas.size());
        // header: record (7), type, branch id (14), date, time, control (14), file type, condition (9), branch (5)
        assertEquals("0000001" + "01" + "FIL03         " + "17012026" + "1430" + "00000001234567" + "0" + "30DD     " + "00003", linhas.get(0));
        // items: record (7), type, supplier code (13), 13 zeros, quantity (5), 4 zeros
        assertEquals("\r\n0000002" + "02" + "0000000012345" + "0000000000000" + "00012" + "0000", linhas.get(1));
        assertEquals("\r\n0000003" + "02" + "         AB-9" + "0000000000000" + "00003" + "0000", linhas.get(2));
        // trailer: record (7), type, item count (12), 4 zeros
        assertEquals("\r\n0000004" + "03" + "000000000002" + "0000", linhas.get(3));
    }

    // return file: header (branch id, date-time, control, file type, order number), an item (code,
    // price, quantity, discount %, return code) and a trailer (item count, gross, discount)
    static final String RETORNO = "0000001" + "01" + "FIL03         " + "170120261430" + "00000001234567" + "0" + "00000000000456\r\n"
            + "0000002" + "02" + "0000000012345" + "0000000010,50" + "0003" + "000012,50" + "AC\r\n"
            + "0000003" + "03" + "0000000001" + "0000031,50" + "0000003,94\r\n";

    @Test
    public void returnFileIsReadFieldByField() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        Pedido pedido = new Factory().getParse(ETipoLayout.GESTAO_V4).fromTextSemTratarExcecao(RETORNO.getBytes(), integracao)
                .getPedidos().iterator().next();

        // Trimmed before comparing, so the assert holds whether or not the reader strips the
        // field's padding.
        assertEquals("FIL03", pedido.getCdFilForn().trim());
        assertEquals(new SimpleDateFormat("ddMMyyyyHHmm").parse("170120261430"), pedido.getDataHora());
        // The 14-digit control 00000001234567 reads back as 1234567.
        assertEquals(1234567, pedido.getCdCtrEnv());
        // The fourteen-digit order number 00000000000456 becomes 456.
        assertEquals("456", pedido.getCdPedForn());
        // this layout takes the totals from the trailer
        assertEquals(new BigDecimal("31.50"), pedido.getVlrBruto());
        // With a single item, the trailer's 31,50 equals the item total 3 x 10.50, and 3,94 is
        // 12.5 % of 31.50 rounded to cents.
        assertEquals(new BigDecimal("3.94"), pedido.getVlrDesconto());
        PedidoItem item = pedido.getItens().iterator().next();
        assertEquals("12345", item.getCdProdForn());
        assertEquals(new BigDecimal("10.50"), item.getVlrProd());
        assertEquals(new BigDecimal("3"), item.getQtItAt());
        assertEquals(new BigDecimal("12.50"), item.getPercDesc());
        assertEquals("AC", item.getCodigoRetorno());
        assertEquals(new BigDecimal("31.50"), item.getVlrTotProd());

        integracao.setUtilizaCnpjEan(1);
        pedido = new Factory().getParse(ETipoLayout.GESTAO_V4).fromTextSemTratarExcecao(RETORNO.getBytes(), integracao)
                .getPedidos().iterator().next();
        // With the barcode flag, the item column is read into cdBarra.
        assertEquals("12345", pedido.getItens().iterator().next().getCdBarra());
    }

    @Test
    public void readerRejectsAnUnknownRecordTypeAndAShortLine() {
        IPedidoParse parse = new Factory().getParse(ETipoLayout.GESTAO_V4);
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        String header = RETORNO.substring(0, RETORNO.indexOf('\n') + 1);

        // Record 0000002 with type 04 is an unknown type, so the reader throws an IOException.
        assertThrows(IOException.class, () -> parse.fromTextSemTratarExcecao((header + "000000204").getBytes(), integracao));
        // Type 02 followed by only five characters is too short for the item fields, so the
        // substring fails.
        assertThrows(StringIndexOutOfBoundsException.class, () -> parse.fromTextSemTratarExcecao((header + "00000020200012").getBytes(), integracao));
    }
}
