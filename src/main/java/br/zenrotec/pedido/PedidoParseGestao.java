/*
 * Reads and writes a fixed-width order layout in which the characters at indexes 4 and 5 of each
 * line hold the record type: 1 opens an order, 2 adds an item to the latest order and 3 ends it.
 * Both read methods stream the bytes line by line into a Fornecedor, skip blank lines and type 3,
 * and then call ajustaDados to sum each order's gross value and discount from its items. toText
 * goes the other way, emitting a header, one line per item and a trailer, each after the first
 * prefixed with CRLF.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ETipoArquivo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

public class PedidoParseGestao implements IPedidoParse {

    public PedidoParseGestao() {
    }

    @Override
    public Collection<String> toText(Pedido pedido, PgFornIntegracao integracao) throws Exception {
        Collection<String> list = new ArrayList<>();
        list.add(this.getHeader(pedido, integracao));
        Collection<PedidoItem> produtos = pedido.getItens();
        for (PedidoItem produto : produtos) {
            // The CRLF goes before each item and before the trailer rather than after them, so the
            // joined output has no trailing line break.
            list.add("\r\n" + this.getProduto(produto, integracao));
        }
        list.add("\r\n" + this.getTrailer(pedido));
        return list;
    }

    @Override
    public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
        ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
        // InputStreamReader without a charset decodes with the platform default, so accented text
        // depends on the machine running this.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        Pedido pedido = null;
        Fornecedor fornecedor = new Fornecedor();
        try {
            String line = br.readLine();
            int numberLine = 0;
            while (line != null) {
                numberLine++;
                // Blank lines are skipped but still counted, so the error message reports the
                // physical line number.
                if (!line.isEmpty()) {
                    // A line shorter than 6 characters throws StringIndexOutOfBoundsException and
                    // a non-digit type throws NumberFormatException; for example a line starting
                    // 000102 gives tipo 2.
                    int tipo = Integer.parseInt(line.substring(4, 6));
                    switch (tipo) {
                        case 1:
                            pedido = new Pedido();
                            this.loadHeader(pedido, line);
                            fornecedor.add(pedido);
                            break;
                        case 2:
                            // Item lines that arrive before any header are dropped.
                            if (pedido != null) {
                                // loadProduto catches short-line errors, so a truncated item is
                                // still added with only the fields it managed to set.
                                pedido.addItem(this.loadProduto(line));
                            }
                            break;
                        case 3:
                            // Trailer totals are skipped, as in fromTextSemTratarExcecao, so order
                            // totals come only from ajustaDados.
                            break;
                        default:
                            throw new IOException(String.format(
                                    "Arquivo possui tipo de registro inválido para o layout na linha [%s] posição"
                                            + " [4,6] valores esprados [01-02-03]",
                                    numberLine));
                    }
                }
                line = br.readLine();
            }
        } finally {
            br.close();
            is.close();
        }

        // Totals are computed only after the whole file is read, so each order sums all of its
        // items.
        this.ajustaDados(fornecedor);
        return fornecedor;
    }

    @Override
    public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception {
        ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        Pedido pedido = null;
        Fornecedor fornecedor = new Fornecedor();
        try {
            String line = br.readLine();
            int numberLine = 0;
            while (line != null) {
                numberLine++;
                if (!line.isEmpty()) {
                    int tipo = Integer.parseInt(line.substring(4, 6));
                    switch (tipo) {
                        case 1:
                            pedido = new Pedido();
                            this.loadHeader(pedido, line);
                            fornecedor.add(pedido);
                            break;
                        case 2:
                            if (pedido != null) {
                                // Unlike fromText, a malformed item line propagates its exception
                                // and aborts the read.
                                pedido.addItem(this.loadProdutoSemTratarExcecao(line, integracao));
                            }
                            break;
                        case 3:
                            break;
                        default:
                            throw new IOException(String.format(
                                    "Arquivo possui tipo de registro inválido para o layout na linha [%s] posição"
                                            + " [4,6] valores esperados [01-02-03]",
                                    numberLine));
                    }
                }
                line = br.readLine();
            }
        } finally {
            br.close();
            is.close();
        }

        this.ajustaDados(fornecedor);
        return fornecedor;
    }

    private String getHeader(Pedido pedido, PgFornIntegracao integracao) {
        StringBuilder sb = new StringBuilder();
        // Header order: record number 1 in 4 positions, type 1 in 2, a 14-character identifier,
        // date, time, cdCtrEnv modulo 1000000 to fit 6 positions (12345678 becomes 345678), the
        // PEDIDO ordinal, a 9-character condition and cdFilial in 5 positions.
        sb
                .append(Util.padLeft(1, 4))
                .append(Util.padLeft(1, 2))
                .append(integracao.getUtilizaCnpjEan() == 0 ? (Util.padRightSpace(pedido.getCdFilForn(), 14))
                        : Util.padRightSpace(pedido.getCnpj(), 14))
                .append(Util.formatData.format(pedido.getDataHora()))
                .append(Util.formatHora.format(pedido.getDataHora()))
                .append(Util.padLeft((pedido.getCdCtrEnv() % 1000000), 6))
                .append(ETipoArquivo.PEDIDO.ordinal())
                .append(Util.padRightSpace(pedido.getCondicao(), 9))
                .append(Util.padLeft(pedido.getCdFilial(), 5));
        return sb.toString();
    }

    private String getProduto(PedidoItem item, PgFornIntegracao integracao) {
        StringBuilder sb = new StringBuilder();
        // The record number written is getSequencia() + 1, so sequence 1 is written as 2.
        sb
                .append(Util.padLeft(item.getSequencia() + 1, 4))
                .append(Util.padLeft(2, 2))
                .append(integracao.getUtilizaCnpjEan() == 0 ? Util.isNumeric(item.getCdProdForn().trim())
                        ? Util.padLeft(item.getCdProdForn().trim(), 13)
                        : Util.padLeftSpace(item.getCdProdForn().trim(), 13)
                        : Util.padLeft(item.getCdBarra().trim(), 13))
                .append(Util.padLeft(0, 13))
                .append(Util.padLeft(item.getQtSld().intValue(), 4))
                .append(Util.padLeft(0, 4));
        return sb.toString();
    }

    private String getTrailer(Pedido pedido) {
        StringBuilder sb = new StringBuilder();
        // The record number is the item count plus 2, counting the header and the trailer itself,
        // so 5 items give 7; then type 3, the item count and a 30-position zero field follow.
        sb.append(Util.padLeft(pedido.getItens().size() + 2, 4)).append(Util.padLeft(3, 2))
                .append(Util.padLeft(pedido.getItens().size(), 4)).append(Util.padLeft(0, 30));
        return sb.toString();
    }

    private void loadHeader(Pedido p, String line) throws ParseException {
        // Indexes 6 to 19 hold the identifier, 20 to 31 date and time, 32 to 37 the control code;
        // index 38 is skipped and everything after it becomes cdPedForn.
        p.setCdFilForn(line.substring(6, 20).trim());
        p.setDataHora(Util.formatDataHora.parse(line.substring(20, 32)));
        p.setCdCtrEnv(Integer.parseInt(line.substring(32, 38)));
        // The regex strips leading zeros but keeps one when the field is all zeros, so 000120
        // becomes 120 and 0000 becomes 0.
        p.setCdPedForn(line.substring(39, line.length()).replaceFirst("^0+(?!$)", ""));
    }

    private PedidoItem loadProduto(String line) {
        PedidoItem item = new PedidoItem();
        try {
            item.setCdProdForn(line.substring(6, 19).trim().replaceFirst("^0+(?!$)", ""));
            // Comma separators become points before parsing, so 0000000012,50 becomes 12.50.
            item.setVlrProd(new BigDecimal(line.substring(19, 32).replaceAll(",", ".")));
            item.setQtItAt(new BigDecimal(line.substring(32, 36)));
            item.setPercDesc(new BigDecimal(line.substring(36, 45).replaceAll(",", ".")));
            item.setCodigoRetorno(line.substring(45, line.length()));
            // Line total is quantity times unit price, for example 4 × 12.50 = 50.00; ajustaDados
            // later sums these totals.
            item.setVlrTotProd(item.getQtItAt().multiply(item.getVlrProd()));
        } catch (StringIndexOutOfBoundsException exception) {
            exception.printStackTrace(System.out);
        }

        return item;
    }

    private PedidoItem loadProdutoSemTratarExcecao(String line, PgFornIntegracao integracao) {
        PedidoItem item = new PedidoItem();
        // Flag 1 stores the code as cdBarra and any other value stores it as cdProdForn.
        if (integracao.getUtilizaCnpjEan() == 1) {
            item.setCdBarra(line.substring(6, 19).trim().replaceFirst("^0+(?!$)", ""));
        } else {
            item.setCdProdForn(line.substring(6, 19).trim().replaceFirst("^0+(?!$)", ""));

        }
        item.setVlrProd(new BigDecimal(line.substring(19, 32).replaceAll(",", ".")));
        item.setQtItAt(new BigDecimal(line.substring(32, 36)));
        item.setPercDesc(new BigDecimal(line.substring(36, 45).replaceAll(",", ".")));
        item.setCodigoRetorno(line.substring(45, line.length()));
        item.setVlrTotProd(item.getQtItAt().multiply(item.getVlrProd()));
        return item;
    }

    /**
     * Adds each item's total to the order's gross value and its rounded discount to the order's
     * discount, starting from whatever getVlrBruto and getVlrDesconto return, so those must be
     * non-null; running it twice on the same Fornecedor doubles both sums.
     */
    private void ajustaDados(Fornecedor fornecedor) {
        Collection<Pedido> ps = fornecedor.getPedidos();
        for (Pedido p : ps) {
            Collection<PedidoItem> pis = p.getItens();
            for (PedidoItem i : pis) {
                p.setVlrBruto(p.getVlrBruto().add(i.getVlrTotProd()));
                // Dividing by 100 always terminates, so divide without a rounding mode cannot
                // throw here; for example 3,33% on 10.00 gives 0.0333 × 10.00 = 0.333000, rounded
                // half-even to 0.33.
                BigDecimal valorDesconto = i.getPercDesc().divide(new BigDecimal("100"))
                        .multiply(i.getVlrTotProd())
                        .setScale(2, RoundingMode.HALF_EVEN);
                p.setVlrDesconto(p.getVlrDesconto().add(valorDesconto));
            }
        }
    }

}
