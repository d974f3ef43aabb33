/*
 * Converts orders to and from a fixed-width text layout whose two characters at offset 7 give the
 * record type: 01 header, 02 item, 03 trailer. toText writes one header, one line per item and a
 * trailer. The reader opens a new Pedido at each header, attaches the following items and trailer
 * to it, and collects every order in a Fornecedor. In both directions, the integration's
 * getUtilizaCnpjEan flag decides whether supplier codes or CNPJ and barcode fields are used.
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

public class PedidoParseGestaoV4 implements IPedidoParse {

	@Override
	public Collection<String> toText(Pedido pedido, PgFornIntegracao integracao) throws Exception {
		Collection<String> list = new ArrayList<String>();
		list.add(this.getHeader(pedido, integracao));
		Collection<PedidoItem> produtos = pedido.getItens();
		for (PedidoItem produto : produtos) {
			// Each later element starts with CRLF, so joining the elements gives CRLF-separated
			// lines with no newline after the trailer.
			list.add("\r\n" + this.getProduto(produto, integracao));
		}
		list.add("\r\n" + this.getTrailer(pedido));
		return list;
	}

	@Override
	public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
		return null;
	}

	@Override
	public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception {
		ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line;
		Pedido pedido = null;
		int tipo;
		int numberLine;
		Fornecedor fornecedor = new Fornecedor();
		try {
			line = br.readLine();
			numberLine = 0;
			while (line != null) {
				numberLine++;
				// Blank lines are skipped but still counted, so the error message reports the
				// physical line number.
				if (!line.isEmpty()) {
					// A line shorter than 9 characters throws StringIndexOutOfBoundsException, and
					// non-digits there throw NumberFormatException.
					tipo = Integer.parseInt(line.substring(7, 9));
					switch (tipo) {
					case 1:
						pedido = new Pedido();
						this.loadHeader(pedido, line);
						fornecedor.add(pedido);
						break;
					case 2:
						// Items and trailers that appear before any header are dropped without
						// error.
						if (pedido != null)
							pedido.addItem(this.loadProduto(line, integracao));
						break;
					case 3:
						if (pedido != null)
							this.loadTrailer(pedido, line);
						break;
					default:
						throw new IOException(
								String.format(
										"Arquivo possui tipo de registro inválido para o layout na linha [%s] posição [7,9] valores esprados [01-02-03]",
										numberLine));
					}
				}
				line = br.readLine();
			}
		} finally {
			// Closing in finally releases the readers even when a parse step throws.
			br.close();
			is.close();

		}

		return fornecedor;
	}

	private String getHeader(Pedido pedido, PgFornIntegracao integracao) {
		StringBuilder sb = new StringBuilder();
		// Header fields: sequence 1 (7 digits), type 01, a 14-character identifier (supplier
		// branch code when the flag is 0, CNPJ otherwise), date, time, control number, file type
		// ordinal, condition and branch.
		sb.append(Util.padLeft(1, 7)).append(
				Util.padLeft(1, 2)).append(
						integracao.getUtilizaCnpjEan() == 0 ? Util.padRightSpace(pedido.getCdFilForn(), 14)
								: Util.padRightSpace(pedido.getCnpj(), 14))
						.append(Util.formatData.format(pedido.getDataHora())).append(Util.formatHora.format(pedido.getDataHora()))
						.append(Util.padLeft(pedido.getCdCtrEnv(), 14)).append(ETipoArquivo.PEDIDO.ordinal())
						.append(Util.padRightSpace(pedido.getCondicao(), 9)).append(Util.padLeft(pedido.getCdFilial(), 5));
		return sb.toString();
	}

	private String getProduto(PedidoItem item, PgFornIntegracao integracao) {
		StringBuilder sb = new StringBuilder();
		// Sequence is shifted by one because the header holds sequence 1, so an item with sequence
		// 1 is written as 0000002.
		sb.append(Util.padLeft(item.getSequencia() + 1, 7))
				.append(Util.padLeft(2, 2)).append(integracao.getUtilizaCnpjEan() == 0
						? Util.isNumeric(item.getCdProdForn().trim()) ? Util.padLeft(item.getCdProdForn().trim(), 13)
								: Util.padLeftSpace(item.getCdProdForn().trim(), 13)
						: Util.padLeft(item.getCdBarra().trim(), 13))
						.append(Util.padLeft(0, 13)).append(Util.padLeft(item.getQtSld().intValue(), 5))
						.append(Util.padLeft(0, 4));
		return sb.toString();
	}

	private String getTrailer(Pedido pedido) {
		StringBuilder sb = new StringBuilder();
		// Sequence is the item count plus 2: with 3 items, the header is 1, items are 2 to 4 and
		// the trailer is 0000005.
		sb.append(Util.padLeft(pedido.getItens().size() + 2, 7)).append(Util.padLeft(3, 2))
				.append(Util.padLeft(pedido.getItens().size(), 12)).append(Util.padLeft(0, 4));
		return sb.toString();
	}

	private void loadHeader(Pedido p, String line) throws ParseException {
		p.setCdFilForn(line.substring(9, 23));
		p.setDataHora(Util.formatDataHora.parse(line.substring(23, 35)));
		p.setCdCtrEnv(Integer.parseInt(line.substring(35, 49)));
		// Offset 49 is skipped. The regex strips leading zeros but keeps one digit, so
		// "00000000000120" becomes "120" and an all-zero field becomes "0".
		p.setCdPedForn(line.substring(50, 64).replaceFirst("^0+(?!$)", ""));
	}

	private PedidoItem loadProduto(String line, PgFornIntegracao integracao) {
		PedidoItem item = new PedidoItem();

		if (integracao.getUtilizaCnpjEan() == 1) {
			item.setCdBarra(line.substring(9, 22).trim().replaceFirst("^0+(?!$)", ""));
		} else
			item.setCdProdForn(line.substring(9, 22).trim().replaceFirst("^0+(?!$)", ""));
		// Decimal commas become points before parsing, so "0000000012,50" gives 12.50.
		item.setVlrProd(new BigDecimal(line.substring(22, 35).replaceAll(",", ".")));
		item.setQtItAt(new BigDecimal(line.substring(35, 39)));
		item.setPercDesc(new BigDecimal(line.substring(39, 48).replaceAll(",", ".")));

		// The return code is everything from offset 48 to the end of the line, whatever its
		// length.
		item.setCodigoRetorno(line.substring(48, line.length()));
		// The total is quantity times unit price, for example 3 × 12.50 = 37.50.
		item.setVlrTotProd(item.getQtItAt().multiply(item.getVlrProd()));
		return item;
	}

	private void loadTrailer(Pedido p, String line) {
		// Gross value and discount come from two 10-character fields at offsets 19 and 29, also
		// with decimal commas.
		p.setVlrBruto(new BigDecimal(line.substring(19, 29).replaceAll(",", ".")));
		p.setVlrDesconto(new BigDecimal(line.substring(29, 39).replaceAll(",", ".")));
	}
}
