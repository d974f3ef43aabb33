package br.zenrotec.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class PedidoParseNeoGridTest {

    static String rep(char c, int n) {
        char[] s = new char[n];
        Arrays.fill(s, c);
        return new String(s);
    }

    static List<String> toText(int parcelas) throws Exception {
        Pedido pedido = new Pedido(1, 10, 3, 50);
        pedido.setCnpj("12345678000195");
        pedido.setEANCNPJFilialNeogrid("7890000000001");
        Date data = new SimpleDateFormat("yyyyMMddHHmm").parse("202601171430");
        pedido.setDataHoraEmissaoPedido(data);
        pedido.setDataHoraInicialPeriodoEntrega(data);
        pedido.setDataHoraFinalPeriodoEntrega(data);
        PedidoItem item = new PedidoItem();
        item.setCdBarra("7891234567895");
        item.setDsProd("DIPIRONA 500MG");
        item.setVlrProd(new BigDecimal("12.50"));
        item.setQtItSol(new BigDecimal("3.000"));
        item.setQtEmb(1);
        pedido.addItem(item);
        PgForn pgForn = new PgForn(1, 50);
        pgForn.setCgcCpf("98765432000110");
        pgForn.setQuantidadeDias(30);
        pgForn.setQuantidadeParcelas(parcelas);
        return new ArrayList<>(new PedidoParseNeoGrid().toTextNeoGrid(pedido, pgForn, new PgFornIntegracao(1, 50, 1)));
    }

    @Test
    public void sendFileFollowsTheLayoutRecordByRecord() throws Exception {
        List<String> linhas = toText(1);
        String z15 = rep('0', 15);

        assertEquals(5, linhas.size());
        // 01 header: message type, order type, order number (20), offer (20), three dates, two blank
        // codes, supplier location, delivery, billing and final EANs, supplier, buyer, delivery and
        // billing CNPJs, currency, association, contract (the fields after it are issue 6's)
        assertTrue(linhas.get(0).startsWith("01" + "9  " + "001" + "10" + rep(' ', 18) + rep(' ', 20)
                + "202601171430" + "202601171430" + "202601171430" + rep(' ', 30)
                + "0000000000000" + "7890000000001" + "7890000000001" + "7890000000001"
                + "98765432000110" + "12345678000195" + "12345678000195" + "12345678000195"
                + "251" + rep('0', 14) + rep(' ', 30)));
        // 02 payment: basic condition, invoice date, after it, calendar days, 30, due date (emission
        // + 30 days), amount 3 x 12.50, 100 %
        assertEquals("\r\n02" + "1  " + "5  " + "3  " + "CD " + "030" + "20260216" + "000000000003750" + "10000", linhas.get(1));
        // 03 discounts and charges: fixed
        assertEquals("\r\n03" + "00000" + z15 + "00300" + z15 + "00000" + z15 + "00000" + z15 + "00000" + z15 + "00000" + z15, linhas.get(2));
        // 04 item: sequence, item number, action, code type, EAN (14), description (40), reference,
        // quantity type, units per pack, quantity, lent, special, unit, pack price, gross and net
        // line value, gross and net unit price, discrepancy, unit, commercial discount, IPI
        assertEquals("\r\n04" + "0001" + "00000" + "   " + "EN " + " 7891234567895" + "DIPIRONA 500MG" + rep(' ', 26) + rep(' ', 20)
                + "EA " + "00001" + "000000000000300" + z15 + z15 + "   " + "00000"
                + "000000000003750" + "000000000003750" + "000000000001250" + "000000000001250" + "00000" + "   "
                + "0" + rep(' ', 14) + "00000" + z15 + "00000" + z15 + z15 + z15 + rep('0', 7) + rep('0', 8) + rep('0', 10), linhas.get(3));
        // 09 summary: goods, IPI, abatements, charges, commercial, promotional and financial
        // discounts, order total
        assertEquals("\r\n09" + "000000000003750" + z15 + z15 + z15 + z15 + z15 + z15 + "000000000003750", linhas.get(4));

        // two installments: instalment condition, half the amount and 50 % each (in the field's 5
        // digits), 30 days apart
        linhas = toText(2);
        assertEquals(6, linhas.size());
        assertEquals("\r\n02" + "21 " + "5  " + "3  " + "CD " + "030" + "20260216" + "000000000001875" + "05000", linhas.get(1));
        assertEquals("\r\n02" + "21 " + "5  " + "3  " + "CD " + "030" + "20260318" + "000000000001875" + "05000", linhas.get(2));
    }

    @Test
    public void wholeAndOneDecimalValuesKeepTwoImpliedDecimals() {
        assertEquals("000000000000300", Util.padLeftBigDecimal(new BigDecimal("3"), 15));
        assertEquals("000000000001250", Util.padLeftBigDecimal(new BigDecimal("12.5"), 15));
        assertEquals("1250", Util.cortaCasasBigDecimal(new BigDecimal("12.5")));
        assertEquals("300" + rep(' ', 12), Util.padRightSpaceBigDecimal(new BigDecimal("3"), 15));
    }
}
