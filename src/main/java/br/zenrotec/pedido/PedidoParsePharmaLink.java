/*
 * Converts orders to and from the PHARMA LINK fixed-width text layout. toText turns one Pedido
 * into a list of strings: header records 1 to 6, one record 7 per item and a trailer record 8.
 * Every string after the first starts with a newline, so the strings can be concatenated into one
 * record per line. fromText reads a byte array line by line, opens a new Pedido on each record 01,
 * fills it from records 02 and 06, and collects the orders in a Fornecedor. Fields are cut at
 * fixed character offsets, so a short line or a non-numeric field makes parsing throw.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parse para o layout do fornecedor PHARMA LINK
 *
 */
public class PedidoParsePharmaLink implements IPedidoParse {

    /**
     * When true, the trailer carries the item count. When false, it carries zero, which is also
     * what the no-argument constructor leaves.
     */
    boolean adicionaTraillerArq = false;

    public PedidoParsePharmaLink(boolean adicionaTraillerArq) {
        this.adicionaTraillerArq = adicionaTraillerArq;
    }

    public PedidoParsePharmaLink() {
    }

    @Override
    public List<String> toText(Pedido pedido, PgFornIntegracao integracao) throws Exception {
        List<String> lines = new ArrayList<>();

        // HEADER
        lines.addAll(getHeader(pedido));

        // ITENS
        Collection<PedidoItem> produtos = pedido.getItens();
        for (PedidoItem produto : produtos) {
            lines.add("\n" + getProduto(produto));
        }

        // TRAILER
        lines.add("\n" + getTrailer(pedido));

        return lines;
    }

    @Override
    public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
        // The bytes are decoded with the platform default charset, since InputStreamReader is
        // given none.
        ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        Pedido pedido = null;

        Fornecedor fornecedor = new Fornecedor();

        try {
            String line = br.readLine();
            // Counts every line read, empty ones included, so the number in the error message
            // matches the line's position in the file.
            int numberLine = 0;
            while (line != null) {
                numberLine++;
                if (!line.isEmpty()) {
                    // The record type is the first two characters, e.g. "06" gives 6. A line
                    // shorter than two characters, or one not starting with digits, throws before
                    // the switch is reached.
                    int tipo = Integer.parseInt(line.substring(0, 2));
                    switch (tipo) {
                        case 1:// NOTA
                            pedido = new Pedido();
                            // carrega o cabeçalho no pedido
                            loadHeader(pedido, line);
                            fornecedor.add(pedido);
                            break;
                        case 2:// COMPLEMENTAR CABECALHO
                            // Records 02 and 06 that come before any record 01 have no order to go
                            // into and are dropped.
                            if (pedido != null) {
                                //carrega o complementar no pedido   
                                loadHeader(pedido, line);
                            }
                            break;
                        case 3:// OBSERVACAO
                            break;
                        case 4:// DADOS DO TRANSPORTADOR
                            break;
                        case 5:// CABECALHO IMPOSTO NF
                            break;
                        case 6:// PRODUTO
                            if (pedido != null) {
                                PedidoItem produto = loadProduto(line);
                                pedido.addItem(produto);
                            }
                            break;
                        case 7:// BONIFICACAO
                            break;
                        default:
                            // Any type outside 1 to 7, such as 08, stops the whole read, and the
                            // orders already collected are not returned.
                            throw new IOException(String.format("Arquivo possui tipo de registro inválido para o layout na linha [%s] posição [0,2]"
                                    + " valores esprados [01-02-03-04-05-06-07]", numberLine));
                    }
                }
                line = br.readLine();
            }
        } finally {
            br.close();
            is.close();
        }
        return fornecedor;
    }

    @Override
    public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception {
        // The integration settings are not used here; the call only delegates, so errors pass up
        // unchanged.
        return this.fromText(arquivo);
    }

    //<editor-fold defaultstate="collapsed" desc="MONTAR TEXTO">
    private List<String> getHeader(Pedido pedido) {
        List<String> registros = new ArrayList<>();

        // HEADER CAMPO 0
        StringBuilder sb = new StringBuilder();
        sb.append("1");// tipo do registro
        // Only the digits of the CNPJ are kept and parsed as a long, which drops leading zeros
        // before padding back to 14. A CNPJ with no digits makes Long.valueOf throw.
        sb.append(Util.padLeft(Long.valueOf(Util.somenteNumero(pedido.getCnpj())), 14));
        sb.append("2"); // tipo de nota
        sb.append(Util.padLeft(0, 13));// desprezar
        sb.append(Util.padLeft(0, 2));// desprezar
        registros.add(sb.toString());

        // HEADER CAMPO 1
        sb = new StringBuilder();
        sb.append("\n2");// tipo do registro
        // The control code is written twice, before and after the supplier's CNPJ.
        sb.append(Util.padLeft(pedido.getCdCtrEnv(), 8));
        sb.append(Util.padLeft(Long.valueOf(Util.somenteNumero(pedido.getCnpjForn())), 14));
        sb.append(Util.padLeft(pedido.getCdCtrEnv(), 8));
        registros.add(sb.toString());

        // HEADER CAMPO 2
        sb = new StringBuilder();
        sb.append("\n3");// tipo do registro
        sb.append(Util.padLeft(0, 30));// desprezar

        registros.add(sb.toString());

        // HEADER CAMPO 3
        sb = new StringBuilder();
        sb.append("\n4");// tipo do registro
        sb.append(Util.padLeft(0, 30));// desprezar
        registros.add(sb.toString());

        // HEADER CAMPO 4
        sb = new StringBuilder();
        sb.append("\n5");// tipo do registro
        // Date and time both come from the one DataHora value, split over records 5 and 6 using
        // Util's date format and its time-with-seconds format.
        sb.append(Util.formatData.format(pedido.getDataHora()));// data do pedido
        sb.append(Util.padLeft(0, 22));// desprezar
        registros.add(sb.toString());

        // HEADER CAMPO 5
        sb = new StringBuilder();
        sb.append("\n6");// tipo do registro
        sb.append(Util.formatHoraSegundo.format(pedido.getDataHora()));// hora do pedido
        sb.append(Util.padLeft(0, 24));// desprezar
        registros.add(sb.toString());

        return registros;
    }

    private String getProduto(PedidoItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append("7");// tipo do registro
        // The trimmed barcode is parsed as a long, so any non-digit character throws and leading
        // zeros are dropped before padding to 13.
        sb.append(Util.padLeft(Long.valueOf(item.getCdBarra().trim()), 13));// ean
        // intValue drops any fraction of the balance quantity, so 12.7 is written as 12.
        sb.append(Util.padLeft(item.getQtSld().intValue(), 4));// quantidade pedida 
        sb.append("00");// desprezar
        if (Util.isNumeric(item.getCdProdForn())) {
            sb.append(Util.padLeft(item.getCdProdForn(), 7));// codigo produto fornecedor
        } else {
            sb.append(Util.padLeftSpace(item.getCdProdForn(), 7));// codigo produto fornecedor
        }
        sb.append(Util.padLeft(0, 4));// desprezar
        return sb.toString();
    }

    private String getTrailer(Pedido pedido) {
        StringBuilder sb = new StringBuilder();
        sb.append("8");// Tipo de registro 8 trailer de arquivo
        if (adicionaTraillerArq) {
            // Count and filler always fill 30 positions together: 42 items give a 2-wide count
            // plus 28 filler, and 150 items give a 3-wide count plus 27 filler.
            if (pedido.getItens().size() < 100) {
                sb.append(Util.padLeft(pedido.getItens().size(), 2));// quantidade de produtos
                sb.append(Util.padLeft(0, 28));// DESPREZAR
            } else {
                sb.append(Util.padLeft(pedido.getItens().size(), 3));// quantidade de produtos
                sb.append(Util.padLeft(0, 27));// DESPREZAR
            }
        } else {
            sb.append(Util.padLeft(0, 2));// quantidade de produtos
            sb.append(Util.padLeft(0, 28));// DESPREZAR
        }
        return sb.toString();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CARREGAR TEXTO">
    private void loadHeader(Pedido pedido, String line) throws ParseException {
        // Only types 1 and 2 are handled; for any other type the order is left unchanged.
        int tipo = Integer.parseInt(line.substring(0, 2));
        switch (tipo) {
            case 1: // HEADER PRIMERIO CAMPO
                pedido.setCnpj(line.substring(2, 16));
                pedido.setCdCtrEnv(Integer.parseInt(line.substring(16, 24)));
                // The regex drops leading zeros but keeps one digit, so 00001234 becomes 1234 and
                // 00000000 becomes 0.
                pedido.setCdPedForn(line.substring(24, 32).replaceFirst("^0+(?!$)", "")); // remove os zeros a esquerda
                break;
            case 2: // HEADER SEGUNDO CAMPO
                // Characters 2 to 9 hold the date, parsed with Util.formatData. A mismatch raises
                // ParseException out of fromText.
                pedido.setDataHora(Util.formatData.parse(line.substring(2, 10)));
                break;
        }
    }

    /**
     * Reads the EAN from characters 2 to 14 and the quantity from characters 15 to 18 into QtItAt.
     * It prefixes the two characters at 30 and 31 with PH as the return code, so a line under 32
     * characters throws.
     */
    private PedidoItem loadProduto(String line) {
        PedidoItem item = new PedidoItem();
        item.setCdBarra(line.substring(2, 15));
        item.setQtItAt(new BigDecimal(line.substring(15, 19)));
        item.setCodigoRetorno("PH" + line.substring(30, 32));
        return item;
    }
    //</editor-fold>
}
