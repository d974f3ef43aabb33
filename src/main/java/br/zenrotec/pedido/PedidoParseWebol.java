/*
 * Reads and writes orders in a semicolon-separated layout whose first character is the record
 * type. toText emits, for one Pedido, a type 1 header, a type 2 line per item, a type 3
 * distributor line and a type 9 trailer, each after the first prefixed by CRLF.
 * fromTextSemTratarExcecao reads a file that may hold several orders: a type 1 line opens a new
 * Pedido and types 2 and 3 fill the current one. Once all lines are read, ajustaDados adds item
 * totals and discounts into each order's gross and discount values.
 */
package br.zenrotec.pedido;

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
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

public class PedidoParseWebol implements IPedidoParse {

    @Override
    public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception {
        ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
        // Decoded with the platform default charset, as no charset is given.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        Pedido pedido = null;

        Fornecedor fornecedor = new Fornecedor();

        try {
            String linha = br.readLine();
            while (linha != null) {
                if (!linha.isEmpty()) {
                    // Only the first character is the type, so a line starting with 10 counts as a
                    // header. A non-digit first character throws NumberFormatException instead of
                    // the IOException below.
                    int tipo = Integer.parseInt(linha.substring(0, 1));
                    switch (tipo) {
                        case 1:// Header
                            pedido = new Pedido();
                            loadHeader(pedido, linha);
                            fornecedor.add(pedido);
                            break;
                        case 2:// Items 
                            // Item and distributor lines that come before any header are dropped.
                            if (pedido != null) {
                                PedidoItem produto = loadProduto(linha);
                                pedido.addItem(produto);
                            }
                            break;
                        case 3:// Distribuidor
                            if (pedido != null) {
                                loadDistribuidor(pedido, linha);
                            }
                            break;
                        case 9:// Trailer
                            break;
                        default:
                            throw new IOException(String.format("Arquivo possui tipo de registro inválido para o layout valores esperados [01-02-03-09]"));
                    }
                }
                linha = br.readLine();
            }
        } finally {
            br.close();
            is.close();
        }
        // Totals are computed only after the whole file is read, so every item of every order is
        // counted.
        ajustaDados(fornecedor);
        return fornecedor;
    }

    @Override
    public Collection<String> toText(Pedido pedido, PgFornIntegracao integracao) throws Exception {
        Collection<String> list = new ArrayList<>();
        // HEADER
        list.add(getHeader(pedido));
        // ITENS
        Collection<PedidoItem> produtos = pedido.getItens();
        for (PedidoItem produto : produtos) {
            list.add("\r\n" + getProduto(pedido, produto));
        }
        // DISTRIBUIDOR
        list.add("\r\n" + getDistribuidor(pedido));
        // TRAILER
        list.add("\r\n" + getTrailer(pedido));
        return list;
    }

    //<editor-fold defaultstate="collapsed" desc="Gerar documento">
    private String getHeader(Pedido pedido) {
        StringBuilder sb = new StringBuilder();
        sb.append("1;");// tipo registro - não muda
        // Dots, slashes and hyphens are stripped, so 11.222.333/0001-44 becomes 11222333000144.
        sb.append(pedido.getCnpj().replace(".", "").replace("/", "").replace("-", "")).append(";");
        sb.append(pedido.getEmail()).append(";");
        sb.append(pedido.getPrazo()).append(";");
        sb.append(pedido.getCondicao()).append(";");
        sb.append(pedido.getCdCtrEnv());
        return sb.toString();
    }

    private String getProduto(Pedido pedido, PedidoItem produto) {
        StringBuilder sb = new StringBuilder();
        // The net unit price is VlrProd less PercDesc percent, rounded half-even to 2 places:
        // 10.00 at 15% gives 10.00 − 1.50 = 8.50.
        BigDecimal valorLiqUnitario = produto.getVlrProd().subtract(produto.getVlrProd().multiply(produto.getPercDesc().divide(new BigDecimal(100)))).setScale(2, RoundingMode.HALF_EVEN);
        sb.append("2;");// tipo registro - não muda
        sb.append(produto.getCdBarra()).append(";");
        // The quantity is rounded to a whole number half-even, so 2.5 is written as 2 and 3.5 as
        // 4.
        sb.append(produto.getQtSld().setScale(0, RoundingMode.HALF_EVEN)).append(";");
        sb.append(produto.getPercDesc()).append(";");
        sb.append(valorLiqUnitario.toString()).append(";");
        sb.append(pedido.getPrazo());
        // trim removes only whitespace at the two ends of the line.
        return sb.toString().trim();
    }

    private String getDistribuidor(Pedido pedido) {
        StringBuilder sb = new StringBuilder();
        sb.append("3;");// tipo registro - não muda
        sb.append(pedido.getCnpjForn().replace(".", "").replace("/", "").replace("-", ""));
        return sb.toString();
    }

    private String getTrailer(Pedido pedido) {
        StringBuilder sb = new StringBuilder();
        sb.append("9;");// tipo registro - não muda
        // The trailer holds only the item count, e.g. 9;3 for three items.
        sb.append(pedido.getItens().size());
        return sb.toString();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Load pedido">
    private void loadHeader(Pedido pedido, String linha) throws ParseException {
        // A new formatter on each call, so no formatter state is shared between calls.
        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // String.split drops trailing empty fields, so a header with fewer than five fields throws
        // ArrayIndexOutOfBoundsException.
        String[] posicao = linha.split(";");
        // Leading zeros go but one digit stays: 000987 becomes 987, and 000 becomes 0.
        pedido.setCdPedForn(posicao[1].trim().replaceFirst("^0+(?!$)", "")); // remove os zeros a esquerda
        pedido.setDataHora(formatoDataHora.parse(posicao[2].trim()));
        pedido.setCnpj(posicao[3].trim());
        pedido.setCdCtrEnv(Integer.parseInt(posicao[4].trim()));
    }

    private PedidoItem loadProduto(String linha) {
        //  (Campo 2–EAN), (Campo 3–QTTPEDIDA), (Campo 4–%- DESCONTO), (Campo 5 – AJUSTE VALOR), (Campo 6 – PREÇO LÍQUIDO)
        PedidoItem item = new PedidoItem();
        // Index 4, the value adjustment, is skipped. Index 5 is the net price, from which VlrProd
        // gets back the price before the discount, at 4 places: 8.50 at 15% gives 10.0000. At a
        // 100% discount nothing can be got back, so the net price stays.
        // Index 6 must exist for the return code.
        String[] posicao = linha.split(";");
        item.setCdBarra(posicao[1].trim());
        item.setQtItAt(new BigDecimal(posicao[2].trim()));
        item.setPercDesc(new BigDecimal(posicao[3].trim()));
        BigDecimal liquido = new BigDecimal(posicao[5].trim());
        BigDecimal restante = new BigDecimal(100).subtract(item.getPercDesc());
        item.setVlrProd(restante.signum() > 0 ? liquido.multiply(new BigDecimal(100)).divide(restante, 4, RoundingMode.HALF_EVEN) : liquido);
        item.setCodigoRetorno(posicao[6].trim());
        // Item total is quantity times that price, e.g. 3 × 10.0000 = 30.0000.
        item.setVlrTotProd(item.getQtItAt().multiply(item.getVlrProd()));
        return item;
    }

    private void loadDistribuidor(Pedido pedido, String linha) {
        String[] posicao = linha.split(";");
        // The distributor CNPJ is stored as read, with its punctuation kept.
        pedido.setCnpjForn(posicao[1].trim());
    }

    private void ajustaDados(Fornecedor fornecedor) {
        Collection<Pedido> ps = fornecedor.getPedidos();
        for (Pedido p : ps) {
            Collection<PedidoItem> pis = p.getItens();
            for (PedidoItem i : pis) {
                // VlrBruto and VlrDesconto are added to directly, so each order must already hold
                // non-null values for them. For example, items of 30.0000 and 20.0000 raise
                // VlrBruto by 50.0000.
                p.setVlrBruto(p.getVlrBruto().add(i.getVlrTotProd()));
                // Discount is percentage/100 times the item total, rounded to 2 places half-even,
                // e.g. 15% of 30.0000 = 4.50, which leaves the file's net 25.50.
                BigDecimal valorDesconto = i.getPercDesc().divide(new BigDecimal("100")).multiply(i.getVlrTotProd()).setScale(2, RoundingMode.HALF_EVEN);
                p.setVlrDesconto(p.getVlrDesconto().add(valorDesconto));
            }
        }
    }
    //</editor-fold>
}
