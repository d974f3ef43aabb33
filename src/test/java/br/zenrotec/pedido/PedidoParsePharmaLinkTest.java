/*
 * Checks the fixed-width PharmaLink and CloseUp layouts, written and read by the parser that
 * Factory returns for each layout. The send test renders the shared sample order from
 * PedidoParseGestaoTest into one string per record, and every record after the first begins with
 * "\n". CloseUp writes the same records and differs only in the trailer's item count. The return
 * test feeds one RETORNO text to both layouts and expects the same order back. The last test pins
 * down how the reader fails on an unknown record type and on a truncated item line.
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
import java.util.List;

import org.junit.Test;

public class PedidoParsePharmaLinkTest {

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        PgFornIntegracao integracao = new PgFornIntegracao(1, 50, 1);
        // toText's result is copied into an ArrayList so each record can be checked by its
        // position.
        List<String> linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.PHARMALINK).toText(PedidoParseGestaoTest.pedido(), integracao));

        // Nine records: types 1 to 6, one type 7 per item of the two-item sample order, and the
        // trailer 8.
        assertEquals(9, linhas.size());
        // 1: CNPJ digits (14), note type 2, 15 zeros
        assertEquals("1" + "12345678000195" + "2" + "000000000000000", linhas.get(0));
        // 2: control (8), supplier CNPJ (14), control (8)
        assertEquals("\n2" + "01234567" + "98765432000110" + "01234567", linhas.get(1));
        assertEquals("\n3" + "000000000000000000000000000000", linhas.get(2));
        assertEquals("\n4" + "000000000000000000000000000000", linhas.get(3));
        // 5: date; 6: time with seconds
        assertEquals("\n5" + "17012026" + "0000000000000000000000", linhas.get(4));
        assertEquals("\n6" + "143000" + "000000000000000000000000", linhas.get(5));
        // 7: EAN (13), quantity (4), "00", supplier code (7, zeros when numeric, spaces otherwise), 4 zeros
        assertEquals("\n7" + "7891234567895" + "0012" + "00" + "0012345" + "0000", linhas.get(6));
        // This item's supplier code is not all digits, so it is right-aligned in spaces rather
        // than zero-padded: "AB-9" becomes "   AB-9".
        assertEquals("\n7" + "7890000000017" + "0003" + "00" + "   AB-9" + "0000", linhas.get(7));
        // 8: trailer, with a zero item count
        assertEquals("\n8" + "00" + "0000000000000000000000000000", linhas.get(8));

        // CLOSEUP writes the same file with the item count in the trailer
        linhas = new ArrayList<>(new Factory().getParse(ETipoLayout.CLOSEUP).toText(PedidoParseGestaoTest.pedido(), integracao));
        assertEquals(9, linhas.size());
        assertEquals("\n7" + "7891234567895" + "0012" + "00" + "0012345" + "0000", linhas.get(6));
        // CloseUp's trailer counts the two type 7 records, "02", where PharmaLink writes "00".
        assertEquals("\n8" + "02" + "0000000000000000000000000000", linhas.get(8));
    }

    // return file: 01 CNPJ, control, order number; 02 date; 03-05 and 07 skipped; 06 item (EAN,
    // quantity, return code at 30-32)
    static final String RETORNO = "01" + "12345678000195" + "01234567" + "00009876\r\n"
            + "02" + "17012026\r\n"
            + "03" + "OBSERVACAO\r\n"
            + "04" + "TRANSPORTADORA\r\n"
            + "05" + "IMPOSTOS\r\n"
            + "06" + "7891234567895" + "0012" + "00000000000" + "05\r\n"
            + "07" + "BONIFICACAO\r\n";

    @Test
    public void returnFileIsReadFieldByField() throws Exception {
        // Both layouts must rebuild the same order from the same bytes.
        for (ETipoLayout layout : new ETipoLayout[] { ETipoLayout.PHARMALINK, ETipoLayout.CLOSEUP }) {
            Fornecedor fornecedor = new Factory().getParse(layout).fromTextSemTratarExcecao(RETORNO.getBytes(), new PgFornIntegracao(1, 50, 1));

            assertEquals(1, fornecedor.getPedidos().size());
            Pedido pedido = fornecedor.getPedidos().iterator().next();
            assertEquals("12345678000195", pedido.getCnpj());
            // The control field "01234567" is read as a number, so the leading zero is dropped.
            assertEquals(1234567, pedido.getCdCtrEnv());
            // The order number "00009876" comes back as text but without its leading zeros.
            assertEquals("9876", pedido.getCdPedForn());
            assertEquals(new SimpleDateFormat("ddMMyyyy").parse("17012026"), pedido.getDataHora());
            assertEquals(1, pedido.getItens().size());
            PedidoItem item = pedido.getItens().iterator().next();
            assertEquals("7891234567895", item.getCdBarra());
            assertEquals(new BigDecimal("12"), item.getQtItAt());
            // The two-digit return code "05" is returned with the "PH" prefix.
            assertEquals("PH05", item.getCodigoRetorno());
        }
    }

    @Test
    public void readerRejectsAnUnknownRecordTypeAndAShortLine() {
        IPedidoParse parse = new Factory().getParse(ETipoLayout.PHARMALINK);
        // Takes the first record together with its "\r\n", so the text appended below forms a
        // second line.
        String header = RETORNO.substring(0, RETORNO.indexOf('\n') + 1);

        // "08" is not a record type the reader accepts, and it raises IOException.
        assertThrows(IOException.class, () -> parse.fromTextSemTratarExcecao((header + "08").getBytes(), null));
        // The item line ends right after the EAN, so reading the quantity at its fixed offset runs
        // past the end of the string and throws StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class, () -> parse.fromTextSemTratarExcecao((header + "067891234567895").getBytes(), null));
    }
}
