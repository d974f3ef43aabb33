/*
 * Turns an order (Pedido) and its items into fixed-width text records for NeoGrid. toTextNeoGrid
 * first works out totals, due dates and per-item values and stores them on the Pedido and its
 * PedidoItem objects. It then calls the private builders in a fixed order, one record each: 1
 * header, 2 payment (one per installment), 3 period discounts and charges, 4 one per item, 9
 * summary. Each builder reads values that toTextNeoGrid stores just before calling it, so that
 * order of steps must be kept. The load methods cut text lines into fields of Pedido, PgForn and
 * PedidoItem, and ajustaDados adds up gross and discount amounts per order.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.enuns.ECodigoEntrega;
import br.zenrotec.pedido.enuns.ECondicaoPagamento;
import br.zenrotec.pedido.enuns.EReferenciaData;
import br.zenrotec.pedido.enuns.EReferenciaTempoData;
import br.zenrotec.pedido.enuns.ETipoMensagem;
import br.zenrotec.pedido.enuns.ETipoPedido;
import br.zenrotec.pedido.enuns.ETipoPeriodo;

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
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Has no fields, so one instance can serve many calls; all per-call state lives in the Pedido, its
 * items and the PgForn passed in.
 */
public class PedidoParseNeoGrid implements IPedidoParse {

    /**
     * Always throws UnsupportedOperationException, so callers that go through IPedidoParse get no
     * parse result from this class.
     */
    @Override
    public Fornecedor fromText(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Fornecedor fromTextNeoGrid(byte[] arquivo) throws FileNotFoundException, IOException, ParseException {
        // Fluxo do texto
        ByteArrayInputStream is = new ByteArrayInputStream(arquivo);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        // Fornecedor
        Fornecedor fornecedor = new Fornecedor();
        return fornecedor;
    }

    @Override
    public Fornecedor fromTextSemTratarExcecao(byte[] arquivo, PgFornIntegracao integracao) throws Exception {
        Fornecedor fornecedor = new Fornecedor();

        return fornecedor;
    }

    @Override
    public Collection<String> toText(Pedido pedido, PgFornIntegracao pi) throws Exception {
        Collection<String> list = new ArrayList<String>();
        return list;
    }

    /**
     * Callers must pass a pedido whose item collection is non-null, whose emission date is set,
     * and whose branch EAN and delivery period dates are already filled, because getHeader reads
     * them and this method never sets them. The method changes the pedido and every item in place,
     * and returns one string per record in file order.
     */
    public Collection<String> toTextNeoGrid(Pedido pedido, PgForn pf, PgFornIntegracao pi) throws Exception {

        Collection<String> resultadoPedido = new ArrayList();

        // Running gross total of all items, built with each unit price rounded to 2 decimals
        // before it is multiplied by the requested quantity; it stays zero when the order has no
        // items.
        BigDecimal PedidoVlrTotProd = BigDecimal.ZERO;

        if (!pedido.getItens().isEmpty()) {
            for (PedidoItem pedidoItem : pedido.getItens()) {
                PedidoVlrTotProd = PedidoVlrTotProd.add(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()));
            }
        }

        // This total is the amount of the single payment record, or it is split across the
        // installments below.
        pedido.setValorAPagar(PedidoVlrTotProd);

        // The one order CNPJ fills both the buyer and the branch fields, which getHeader then
        // writes as the buyer, delivery and billing tax IDs.
        pedido.setCNPJCompradorNeogrid(pedido.getCnpj());
        pedido.setCNPJFilialNeogrid(pedido.getCnpj());

        Calendar dataemissaopedido = Calendar.getInstance();
        dataemissaopedido.setTime(pedido.getDataHoraEmissaoPedido());

        // Only a positive day count moves the due date. For example, with 28 days an order issued
        // on the 1st falls due on the 29th, and zero or a negative count leaves the due date on
        // the emission date.
        if (pf.getQuantidadeDias() > 0) {
            dataemissaopedido.add(Calendar.DATE, pf.getQuantidadeDias());
        }
        pedido.setDataVencimento(dataemissaopedido.getTime());

        // A single payment covers the whole invoiced value, written as 10000 in the payment
        // record's 5-digit percentage field.
        BigDecimal PercentualAPagarDeValorFaturado = new BigDecimal("100.00");

        // The header goes first with no leading CRLF; every later record starts with CRLF, so
        // joining the collection gives one line per record.
        resultadoPedido.add(getHeader(pedido, pf));

        // One installment, zero or a negative count all take this branch and give a single
        // "Basico" payment record.
        if (pf.getQuantidadeParcelas() <= 1) {
            pedido.setCondicaoPagamento(ECondicaoPagamento.getECondicaoPagamentoByValue("Basico"));
            resultadoPedido.add("\r\n" + getPagamento(pedido, pedido.getValorAPagar(), pedido.getDataVencimento(), PercentualAPagarDeValorFaturado));
        } else {
            pedido.setCondicaoPagamento(ECondicaoPagamento.getECondicaoPagamentoByValue("Pagamento_Parcelado"));
            // Each installment is the total divided by the count at 4 decimals, then rounded to 2.
            // For example, 100.00 over 3 gives 33.3333 and then 33.33 per record.
            BigDecimal ValorAPagarParcelado = pedido.getValorAPagar().divide(new BigDecimal(pf.getQuantidadeParcelas()), 4, RoundingMode.HALF_UP).setScale(2, RoundingMode.HALF_UP);
            Calendar c = Calendar.getInstance();
            c.setTime(pedido.getDataVencimento());
            BigDecimal quantidadeParcelas = new BigDecimal(pf.getQuantidadeParcelas());
            // The share is cut, not rounded, to 2 decimals before Util.cortaCasasBigDecimal is
            // applied. For example, 100.00 / 3 gives 33.33, and 100.00 / 6 gives 16.66.
            PercentualAPagarDeValorFaturado = new BigDecimal(Util.cortaCasasBigDecimal(PercentualAPagarDeValorFaturado.divide(quantidadeParcelas, 2, RoundingMode.DOWN)));


            // The first installment falls due on the computed due date and each later one 30 days
            // after the one before; c is reused, so the dates build up step by step.
            for (int i = 1; i <= pf.getQuantidadeParcelas(); i++) {
                resultadoPedido.add("\r\n" + getPagamento(pedido, ValorAPagarParcelado, c.getTime(), PercentualAPagarDeValorFaturado));
                c.add(Calendar.DATE, 30); // Adiciona 30 dias na data de vencimento
            }

        }

        // The discounts-and-charges record does not depend on the order; see
        // getDescontosEEncargosDoPeriodo.
        resultadoPedido.add("\r\n" + getDescontosEEncargosDoPeriodo());
        BigDecimal PedidoValorTotalAbatimentos = BigDecimal.ZERO;
        BigDecimal PedidoValorTotalDescontosComerciais = BigDecimal.ZERO;
        BigDecimal PedidoValorTotalPedidoAtendido = BigDecimal.ZERO;
        if (!pedido.getItens().isEmpty()) {
            // Line sequence numbers start at 1 and follow the order the item collection returns.
            int contadorItem = 0;
            for (PedidoItem pedidoItem : pedido.getItens()) {
                contadorItem++;
                pedidoItem.setNumeroSequencialLinhaItem(contadorItem);
                pedidoItem.setNumeroUnidadesConsumoNaEmbalagemPedida(pedidoItem.getQtEmb());
                pedidoItem.setValorBrutoLinhaItem(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()));
                // Worked example: price 10.005 rounds to 10.01, discount 10%, quantity 3. The unit
                // discount is 10 × 10.01 / 100 = 1.0010, which becomes 1.00. The gross is 30.03,
                // and the net is 30.03 − 300.30 / 100 = 27.0270, which becomes 27.03. The net
                // comes from the whole line total, not from the unit discount times the quantity.
                if (pedidoItem.getPercDesc().compareTo(BigDecimal.ZERO) != 0) {
                    //Valor Desconto
                    pedidoItem.setValorUnitarioDoDescontoComercial((pedidoItem.getPercDesc().multiply(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP))).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP).setScale(2, RoundingMode.HALF_UP));
                    pedidoItem.setValorLiquidoLinhaItem(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()).subtract((pedidoItem.getPercDesc().multiply(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()))).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP));
                } else {
                    pedidoItem.setValorUnitarioDoDescontoComercial(BigDecimal.ZERO);
                    // With no discount, the net line value equals the gross (rounded price ×
                    // quantity), since the stored unit discount is zero.
                    pedidoItem.setValorLiquidoLinhaItem(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()).subtract(pedidoItem.getValorUnitarioDoDescontoComercial()));
                }
                pedidoItem.setValorUnitarioIPI(BigDecimal.ZERO);
                pedidoItem.setAliquotaDeIPI(0L);
                // The net unit price is the rounded price minus IPI (always zero here) minus the
                // unit discount; in the example above, 10.01 − 0 − 1.00 = 9.01.
                pedidoItem.setPrecoLiquidoUnitario(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).subtract(pedidoItem.getValorUnitarioIPI()).subtract(pedidoItem.getValorUnitarioDoDescontoComercial()));
                pedidoItem.setQuantidadePedida(pedidoItem.getQtItSol().setScale(2, RoundingMode.HALF_UP));
                pedidoItem.setQuantidadeRecusada(BigDecimal.ZERO);
                // Atualiza Valores do cabecalho   
                if (pedidoItem.getPercDesc().compareTo(BigDecimal.ZERO) != 0) {
                    // Only discounted items add to the deductions total, as IPI plus gross minus
                    // net; in the example above, that is 0 + 30.03 − 27.03 = 3.00.
                    PedidoValorTotalAbatimentos = PedidoValorTotalAbatimentos.add(pedidoItem.getValorUnitarioIPI().add(pedidoItem.getValorBrutoLinhaItem().subtract(pedidoItem.getValorLiquidoLinhaItem())));
                    // The percentage is divided by 100 at 4 decimals (10 → 0.1000) and multiplied
                    // into the gross with no later rounding, so 30.03 adds 3.003000 to the
                    // commercial-discount total.
                    PedidoValorTotalDescontosComerciais = PedidoValorTotalDescontosComerciais.add(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()).multiply(pedidoItem.getPercDesc().divide(new BigDecimal(100), 4, RoundingMode.HALF_UP)));
                }
                // Every item adds its gross, so with the same items this total equals
                // PedidoVlrTotProd from the first loop.
                PedidoValorTotalPedidoAtendido = PedidoValorTotalPedidoAtendido.add(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol()));
                // Fim Valores cabecalho   
                pedidoItem.setPrecoBrutoUnitario(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP));
                // The barcode becomes the product code, written as a 14-character field in the
                // item record.
                pedidoItem.setCodigoDoProduto(pedidoItem.getCdBarra());
                pedidoItem.setDescricaoDoProduto(pedidoItem.getDsProd());
                // The item-in-order number is always written as 0.
                pedidoItem.setNumeroItemNoPedido(0);

                // The item record is built only after all derived fields above are set, because
                // getItemPedido reads them back from the item.
                resultadoPedido.add("\r\n" + getItemPedido(pedidoItem));

            }
        }

        // These totals must be stored before getSumario is called, because it reads them back from
        // the pedido; IPI and charges are always zero.
        pedido.setValorTotalMercadorias(PedidoVlrTotProd);
        pedido.setValorTotalIPI(BigDecimal.ZERO);
        pedido.setValorTotalAbatimentos(PedidoValorTotalAbatimentos);
        pedido.setValorTotalEncargos(BigDecimal.ZERO);
        pedido.setValorTotalDescontosComerciais(PedidoValorTotalDescontosComerciais);
        pedido.setValorTotalPedidoAtendido(PedidoValorTotalPedidoAtendido);

        // The summary is always the last record, even when the order has no items and every total
        // is zero.
        resultadoPedido.add("\r\n" + getSumario(pedido));
        return resultadoPedido;
    }

    // 2 - Qualificador do Registro
    // 3 - Tipo de Mensagem
    // 3 - Tipo de Pedido
    // 20 - numero de pedido
    // 20 - Número da Oferta (Deixar brancos se desconhecido)
    // Data/hora de emissão do pedido
    // Data/hora inicial do período de entrega
    // Data/hora final do período de entrega
    // 15 - Código de Promoção (Deixar brancos se desconhecido)
    // 15 - Número da Aprovação do Pedido (Deixar brancos se desconhecido)
    // 13 - EAN UCC oficial de Localização do Fornecedor
    // 13 - EAN UCC oficial de Localização do Local de Entrega
    // 13 - EAN UCC oficial de Localização do Local de Faturamento
    // 13 - EAN UCC oficial de Localização do Fornecedor Final
    // 14 - Identificação fiscal do Fornecedor
    // 14 - Identificação fiscal do Comprador (Cliente)
    // 14 - Identificação fiscal do Local de Entrega
    // 14 - Identificação fiscal do Local de Faturamento
    // 3 - Tipo de Moeda
    // 14 - Número da Associação do Supermercado
    // 30 - Número do Contrato
    // 2 - Cod entrega (Contrato fiscal)
    // 3 - Percentual de desconto se o contrato fiscal for CIF
    // 40 - Filler
    private String getHeader(Pedido pedido, PgForn pgforn) {

        StringBuilder sb = new StringBuilder();

        // Fields are appended in the order of the layout listed above. Each field's width shifts
        // every field after it, so a value written wider or narrower than its width moves the rest
        // of the record.
        sb.append(Util.padLeft("1", 2));
        sb.append(Util.padRightSpace(Integer.toString(ETipoMensagem.getETipoMensagemByValue("Original")), 3));
        sb.append(Util.padRightSpace(ETipoPedido.getETipoPedidoByValue("Pedido_Normal"), 3));
        sb.append(Util.padRightSpace(Integer.toString(pedido.getCdPedSol()), 20));
        sb.append(Util.padLeftSpace(" ", 20));
        sb.append(Util.formatDataHoraNeoGrid.format(pedido.getDataHoraEmissaoPedido()));
        sb.append(Util.formatDataHoraNeoGrid.format(pedido.getDataHoraInicialPeriodoEntrega()));
        sb.append(Util.formatDataHoraNeoGrid.format(pedido.getDataHoraFinalPeriodoEntrega()));
        sb.append(Util.padRightSpace(" ", 15));
        sb.append(Util.padRightSpace(" ", 15));
        // The supplier location is written as a fixed run of 13 zeros, and the branch EAN then
        // fills the delivery, billing and final-supplier location fields.
        sb.append(Util.padRightSpace("0000000000000", 13));
        sb.append(Util.padRightSpace(pedido.getEANCNPJFilialNeogrid(), 13));
        sb.append(Util.padRightSpace(pedido.getEANCNPJFilialNeogrid(), 13));
        sb.append(Util.padRightSpace(pedido.getEANCNPJFilialNeogrid(), 13));
        // The supplier tax ID comes from PgForn; the buyer, delivery and billing tax IDs all carry
        // the order CNPJ copied in toTextNeoGrid.
        sb.append(Util.padRightSpace(pgforn.getCgcCpf(), 14));
        sb.append(Util.padRightSpace(pedido.getCNPJCompradorNeogrid(), 14));
        // The delivery-location tax ID uses padLeft, unlike the padRightSpace of the fields around
        // it.
        sb.append(Util.padLeft(pedido.getCNPJFilialNeogrid(), 14));
        sb.append(Util.padRightSpace(pedido.getCNPJFilialNeogrid(), 14));
        sb.append(Util.padLeftSpace("251", 3));
        sb.append(Util.padLeftSpace("00000000000000", 14));
        sb.append(Util.padLeftSpace(" ", 30));
        // The enum's code is cut to the field's 2 characters to keep the later fields in place.
        sb.append(Util.padRightSpace(ECodigoEntrega.CIF.getCodigo(), 2));
        // The CIF discount percentage field is always written as the literal 000.
        sb.append("000");
        sb.append(Util.padRightSpace(" ", 40));

        return sb.toString();

    }
// Qualificador do Registro
// Condição de Pagamento
// Data Referência
// Referência Tempo Data
// Tipo de Período (Tempo Data)
// Número de Período (Tempo Data)
// Data de vencimento
// Montante do pagamento
// Percentual a pagar do valor faturado

    private String getPagamento(Pedido pedido, BigDecimal ValorAPagar, Date DataVencimento, BigDecimal PercentualAPagarDeValorFaturado) {

        StringBuilder sb = new StringBuilder();

        // The payment condition is read from the pedido, so toTextNeoGrid must set it before each
        // call; it chooses "Basico" or "Pagamento_Parcelado" by the installment count.
        sb.append(Util.padLeft("2", 2));
        sb.append(Util.padRightSpace(pedido.getCondicaoPagamento(), 3));
        sb.append(Util.padRightSpace(EReferenciaData.getEReferenciaDataByValue("Data_Da_Fatura"), 3));
        sb.append(Util.padRightSpace(EReferenciaTempoData.getEReferenciaTempoDataByValue("Apos_Data_De_Referencia"), 3));
        sb.append(Util.padRightSpace(ETipoPeriodo.getETipoPeriodoByValue("Dias_Do_Calendario_Incluindo_Fins_De_Semana_E_Feriados"), 3));
        // The period count is always 30 whatever the number of installments, which matches the
        // 30-day step between installment due dates.
        sb.append(Util.padLeft("30", 3));
        // Only the due date is formatted with Util.formatDataSQL2; the header's date-time fields
        // use Util.formatDataHoraNeoGrid.
        sb.append(Util.formatDataSQL2.format(DataVencimento));
        sb.append(Util.padLeftBigDecimal(ValorAPagar, 15));
        // The percentage is written with its decimal point removed, zero-padded to the field's 5
        // digits. For example, 100.00 becomes 10000 and 33.33 becomes 03333.
        sb.append(Util.padLeft(PercentualAPagarDeValorFaturado.toString().replace(".", ""), 5));

        return sb.toString();

    }
// Percentual do Desconto
// Montante do Desconto
// Percentual do Desconto Comercial
// Montante do Desconto Comercial
// Percentual do Desconto Promocional
// Montante do Desconto Promocional
// Percentual dos Encargos Financeiros
// Montante dos Encargos Financeiros
// Percentual dos Encargos de Frete
// Montante dos Encargos de Frete
// Percentual dos Encargos de Seguro
// Montante dos Encargos de Seguro

    private String getDescontosEEncargosDoPeriodo() {

        StringBuilder sb = new StringBuilder();
        // Record type 3 is built entirely from constants: six percentage and amount pairs of 5 and
        // 15 characters, with the amounts all zero.
        sb.append(Util.padLeft("3", 2));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeft("0", 15));
        // The commercial-discount percentage field is the only field with a nonzero constant; the
        // order's real discounts go out per item and in the summary instead.
        sb.append(Util.padLeft("300", 5));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeft("0", 15));

        return sb.toString();

    }
// Número de Sequência da Linha do Item
// 5 - Número do Item no Pedido 
// 3 - Qualificador de Ação
// 3 - Tipo de Código do Produto
// Código do Produto
// 40 - Descrição do Produto
// 20 - Referência do Produto
// 3 - Tipo de Quantidade do Pedido
// Número de Unidades de consumo na embalagem pedida
// Quantidade pedida
// Quantidade emprestada (por deslocamento)
// Quantidade de encomenda especial
// 3 - Unidade de Preço
// 5 - Preço por Unidade da Embalagem de Deslocamento
// Valor Bruto
// Valor Líquido
// Preço Bruto
// Preço Líquido
// 5 - Percentual do Discrepância de Preço
// 3 - Unidade de Medida
// Valor unitário do Desconto Comercial
// 5 - Percentual de IPI
// Montante de IPI
// 5 - Percentual de abatimento do ICMS
// Montante de abatimento do ICMS
// 15 - Montante de Encargos Adicionais de Mercadoria (ex.: ST)
// 7 - Percentual de Abatimento de Taxa PIS
// 8 - Percentual de Abatimento de ICMS
// 10 - Percentual de Abatimento de IPI 

    private String getItemPedido(PedidoItem itempedido) {

        StringBuilder sb = new StringBuilder();

        // Item record type 4; every value below is read from fields set on the item by
        // toTextNeoGrid.
        sb.append(Util.padLeft("4", 2));
        sb.append(Util.padLeft(itempedido.getNumeroSequencialLinhaItem(), 4));
        sb.append(Util.padLeft(Integer.toString(itempedido.getNumeroItemNoPedido()), 5));
        sb.append(Util.padLeftSpace("   ", 3));
        sb.append(Util.padRightSpace("EN ", 3));
        sb.append(Util.padLeftSpace(itempedido.getCodigoDoProduto(), 14));

        // Descriptions over 40 characters are cut to 40 before padding, so a long name cannot push
        // the later fixed columns out of place.
        if (itempedido.getDescricaoDoProduto().length() > 40) {
            sb.append(Util.padRightSpace(itempedido.getDescricaoDoProduto().substring(0, 40), 40));
        } else {
            sb.append(Util.padRightSpace(itempedido.getDescricaoDoProduto(), 40));
        }

        sb.append(Util.padRightSpace(" ", 20));
        sb.append(Util.padRightSpace("EA ", 3));
        // The units-per-package field holds the item's QtEmb, copied into this field by
        // toTextNeoGrid.
        sb.append(Util.padLeft(Integer.toString(itempedido.getNumeroUnidadesConsumoNaEmbalagemPedida()), 5));
        sb.append(Util.padLeftBigDecimal(itempedido.getQuantidadePedida(), 15));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 15));
        // The 3-character price-unit field is written as plain spaces, without a padding helper.
        sb.append("   ");
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeftBigDecimal(itempedido.getValorBrutoLinhaItem(), 15));
        sb.append(Util.padLeftBigDecimal(itempedido.getValorLiquidoLinhaItem(), 15));
        sb.append(Util.padLeftBigDecimal(itempedido.getPrecoBrutoUnitario(), 15));
        sb.append(Util.padLeftBigDecimal(itempedido.getPrecoLiquidoUnitario(), 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeftSpace("   ", 3));
        // The unit commercial discount uses padRightSpaceBigDecimal, while the other money fields
        // in this record use padLeftBigDecimal.
        sb.append(Util.padRightSpaceBigDecimal(itempedido.getValorUnitarioDoDescontoComercial(), 15));
        sb.append(Util.padLeft("0", 5));
        sb.append(Util.padLeftBigDecimal(itempedido.getValorUnitarioIPI(), 15));
        sb.append(Util.padLeft(Long.toString(itempedido.getAliquotaDeIPI()), 5));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 7));
        sb.append(Util.padLeft("0", 8));
        sb.append(Util.padLeft("0", 10));

        return sb.toString();

    }

// Valor Total da Mercadoria
// Valor Total dos IPIs
// Valor Total de Abatimentos
// Valor Total de Encargos
// Valor Total de Descontos Comerciais
// Valor Total de Descontos Promocionais
// Valor Total de Descontos Financeiros
// Valor Total do Pedido Atendido
    private String getSumario(Pedido pedido) {

        StringBuilder sb = new StringBuilder();

        // Summary record type 9; promotional and financial discounts are always written as zero,
        // and the other totals come from toTextNeoGrid.
        sb.append(Util.padLeft("9", 2));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalMercadorias(), 15));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalIPI(), 15));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalAbatimentos(), 15));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalEncargos(), 15));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalDescontosComerciais(), 15));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeft("0", 15));
        sb.append(Util.padLeftBigDecimal(pedido.getValorTotalPedidoAtendido(), 15));

        return sb.toString();

    }

    private void loadHeader(PgForn pgforn, Pedido pedido, String linha) throws ParseException {

        // A new SimpleDateFormat is made on each call because the class is not thread-safe, so a
        // shared instance could corrupt parses running at once.
        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        pedido.setCdPedForn(linha.substring(8, 20));
        pedido.setDataHoraEmissaoPedido(formatoDataHora.parse(linha.substring(28, 12)));
        pedido.setDataHoraEmissaoPedido(formatoDataHora.parse(linha.substring(40, 12)));
        pedido.setNumeroPedidoCompra(Long.parseLong(linha.substring(52, 20)));
        pedido.setNumeroAlteracaoPedidoCompra(Long.parseLong(linha.substring(72, 20)));
        pgforn.setEANCNPJFornecedorNeogrid(linha.substring(92, 13));
        pedido.setEANCNPJFilialNeogrid(linha.substring(105, 13));
        pgforn.setCgcCpf(linha.substring(131, 14));
        pedido.setCNPJCompradorNeogrid(linha.substring(145, 14));
        pedido.setCNPJFilialNeogrid(linha.substring(159, 14));
        pedido.setPrevisaoDataFaturamento(formatoDataHora.parse(linha.substring(173, 12)));
        pedido.setPrevisaoDataEntregaMercadoria(formatoDataHora.parse(linha.substring(173, 12)));

    }

    private void loadPagamento(Pedido pedido, String linha) throws ParseException {

        // This method makes its own local formatter, for the same thread-safety reason as
        // loadHeader.
        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        pedido.setCondicaoPagamento(linha.substring(2, 3));
        pedido.setReferenciaData(Integer.parseInt(linha.substring(5, 3)));
        pedido.setReferenciaTempoData(linha.substring(8, 3));
        pedido.setTipoPeriodo(linha.substring(11, 3));
        pedido.setNumeroPeriodos(Integer.parseInt(linha.substring(14, 3)));
        pedido.setDataVencimento(formatoDataHora.parse(linha.substring(17, 8)));
        BigDecimal ValorAPagar = new BigDecimal(linha.substring(25, 15));
        pedido.setValorAPagar(ValorAPagar);
        BigDecimal PercentualPagarValorFaturado = new BigDecimal(linha.substring(40, 5));
        pedido.setPercentualAPagarDeValorFaturado(PercentualPagarValorFaturado);
        pedido.setDataHoraEmissaoPedido(formatoDataHora.parse(linha.substring(28, 12)));
        pedido.setDataHoraEmissaoPedido(formatoDataHora.parse(linha.substring(40, 12)));
        pedido.setNumeroPedidoCompra(Long.parseLong(linha.substring(52, 20)));
        pedido.setNumeroAlteracaoPedidoCompra(Long.parseLong(linha.substring(72, 20)));

    }

    private void loadDescontosEEncargosDoPeriodo(Pedido pedido, String linha) throws ParseException {

        BigDecimal Percentual = new BigDecimal(linha.substring(2, 5));
        BigDecimal Valor = new BigDecimal(linha.substring(7, 15));

        pedido.setPercentualDescontoFinanceiro(Percentual);
        pedido.setValorDescontoFinanceiro(Valor);

        Percentual = new BigDecimal(linha.substring(22, 5));
        Valor = new BigDecimal(linha.substring(27, 15));

        pedido.setPercentualDescontoComercial(Percentual);
        pedido.setValorDescontoComercial(Valor);

        Percentual = new BigDecimal(linha.substring(42, 5));
        Valor = new BigDecimal(linha.substring(47, 15));

        pedido.setPercentualDescontoPromocional(Percentual);
        pedido.setValorDescontoPromocional(Valor);

        Percentual = new BigDecimal(linha.substring(62, 5));
        Valor = new BigDecimal(linha.substring(67, 15));

        pedido.setPercentualEncargosFinanceiros(Percentual);
        pedido.setValorEncargosFinanceiros(Valor);

        Percentual = new BigDecimal(linha.substring(82, 5));
        Valor = new BigDecimal(linha.substring(87, 15));

        pedido.setPercentualEncargosFrete(Percentual);
        pedido.setValorEncargosFrete(Valor);

        Percentual = new BigDecimal(linha.substring(102, 5));
        Valor = new BigDecimal(linha.substring(107, 15));

        pedido.setPercentualEncargosSeguro(Percentual);
        pedido.setValorEncargosSeguro(Valor);

    }

    private PedidoItem loadItemPedido(PedidoItem pedidoItem, String linha) {

        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        pedidoItem.setNumeroSequencialLinhaItem(Integer.parseInt(linha.substring(2, 4)));
        pedidoItem.setNumeroItemNoPedido(Integer.parseInt(linha.substring(6, 5)));
        pedidoItem.setQualificadorAcao(linha.substring(11, 3));
        pedidoItem.setTipoCodigoDoProduto(linha.substring(14, 3));
        pedidoItem.setCodigoDoProduto(linha.substring(17, 14));
        pedidoItem.setDescricaoDoProduto(linha.substring(31, 40));
        pedidoItem.setReferenciaDoProduto(linha.substring(71, 20));

        return pedidoItem;

    }

    /**
     * For each order, every item adds its gross (rounded price × quantity) to the order's stored
     * VlrBruto, and its discount to the order's VlrDesconto. Both values build up over the items,
     * so the order values must start from their intended base before this runs.
     */
    private void ajustaDados(Fornecedor fornecedor) {

        Collection<Pedido> listaPedido = fornecedor.getPedidos();

        for (Pedido pedido : listaPedido) {
            Collection<PedidoItem> listaPedidoItem = pedido.getItens();

            for (PedidoItem pedidoItem : listaPedidoItem) {
                BigDecimal vlrBrutoFormatado = BigDecimal.ZERO;
                BigDecimal vlrDescontoFormatado = BigDecimal.ZERO;

                // Example: stored VlrBruto 50.00 and an item of price 20.00 with quantity 10 give
                // 250.00, which is stored back and becomes the base for the next item.
                vlrBrutoFormatado = vlrBrutoFormatado.add(pedido.getVlrBruto().add(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol())));
                // The discount is percentage / 100 times the item's gross, rounded half-even to 2
                // decimals. For example, 5% of 200.00 gives 0.05 × 200.00 = 10.0000, stored as
                // 10.00.
                vlrDescontoFormatado = vlrDescontoFormatado.add(pedidoItem.getPercDesc().divide(new BigDecimal("100")).multiply(pedidoItem.getVlrProd().setScale(2, RoundingMode.HALF_UP).multiply(pedidoItem.getQtItSol())).setScale(2, RoundingMode.HALF_EVEN));

                pedido.setVlrBruto(vlrBrutoFormatado);
                pedido.setVlrDesconto(pedido.getVlrDesconto().add(vlrDescontoFormatado));
            }
        }
    }
}
