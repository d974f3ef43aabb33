/*
 * Catalogues the business errors that order and invoice processing can report, and each constant
 * pairs a numeric code with a Portuguese message. The codes are grouped by range, and the leading
 * digits name the area: 100xxx movements, 101xxx PIS/COFINS, 102xxx taxation, 103xxx the
 * provisional DANFE, 104xxx CFOP, 105xxx invoices, 106xxx pre-invoices, 107xxx products, 108xxx
 * billing, 109xxx basic registration data and 999xxx processes that are not handled. fromCode maps
 * a stored or received number back to its constant.
 */
package br.zenrotec.pedido.entidade.dependencias;

/**
 * No two constants share a code, so fromCode has at most one match. A new constant should take an
 * unused code inside its area's range to keep that lookup unambiguous.
 */
public enum ECatalogoError {
    /**
     * Code 0 is the fallback for uncategorised errors and sits outside every area range.
     */
    NAO_DEFINIDO(0, "Não categorizado"),
    /*
     *   MOVIMENTACAO
     */
    MOV_NAO_HABILITA_AUTO(100001, "Movimentação não habilitada para entrada automática"),
    MOV_SAIDA_PARA_ENTRA(100002, "Movimentação de saída selecionada para entrada de nota"),
    MOV_TRANSF_NAO_INFORMADA(100003, "Movimentação de entrada de tranfrência nao informada"),
    MOV_TRANSF_INVALIDA_OU_INATIVA(100004, "Movimentação de entrada de tranfrência informada inativa ou inválida"),
    MOV_TRANSF_GROUP_ECON_INVALIDA_OU_INATIVA(100005, "Movimentação de entrada de tranfrência entre grupo econômico informada inativa ou inválida"),
    MOV_COMPRA_INVALIDA_OU_INATIVA(100006, "Movimentação de entrada de compra informada inativa ou inválida"),
    MOV_IMPORT_ARQ_NOTA_FISCAL_INATIVA(100007, "Movimentação de entrada de compra de importação de arquivo de nota é inválida"),
    MOV_SAIDA_NAO_INFORMADA(100008, "Movimentação de saída não informada"),
    MOV_SERIE_NAO_ENCONTRADA(100009, "Movimentação número de série não encontrada"),
    MOV_DESTINATARIO_REMETENTE_NAO_ENCONTRADO(100010, "Movimentação Destinatário ou Remente não encontrado"),
    MOV_MENSAGEM_NAO_ENCONTRADA(100011, "Movimentação mensagem não encontrada"),
    MOV_NAO_ENCONTRADA(100012, "Movimentação não encontrada"),
    MOV_EXIGE_PEDIDO_COMPRA(100013, "Movimentação exige pedido de compra"),
    /*
     *   PIS E COFINS
     */
    PIS_COFINS_PARAM_NAO_ENCONTRADO(101000, "Parâmetro de imposto não encontrado para validação de PIS/COFINS"),
    /**
     * PIS and COFINS share the 101xxx range. 101000 is the shared parameter lookup, followed by a
     * CST-not-found and negative-base pair for each tax, PIS on 101001–101002 and COFINS on
     * 101003–101004.
     */
    PIS_CST_NAO_ENCONTRADO(101001, "CST PIS não encontrado"),
    PIS_VALOR_BASE_PIS(101002, "Valor de base PIS com valor negativo"),
    COFINS_CST_NAO_ENCONTRADO(101003, "CST PIS não encontrado"),
    COFINS_VALOR_BASE_COFINS(101004, "Valor de base PIS com valor negativo"),
    /*
     *   TRIBUTACAO
     */
    TRIB_NAO_ENCOTRADO_PARA_PRODUTO(102000, "Tributação não encontrada para produto"),
    /**
     * The taxation range opens at 102000 with "no taxation for the product". The rest flags
     * taxation data that cannot produce taxes, such as a missing classification, negative values,
     * an ICMS base above the product value or an incompatible regime.
     */
    TRIB_SEM_CLASSF_PARA_GERACAO(102001, "Tributação sem classificação para geração de tributos"),
    TRIB_COM_VALOR_NEGATIVO(102003, "Tributação com valor negativo"),
    TRIB_VLR_BASE_ICMS_MAIOR_VLR_PROD(102004, "Tributação com valor de base icms maior que valor produto"),
    TRIB_SEM_VLR_SUBST_GERAR_DAR(102005, "Tributação sem valor de substituição para gerar DAR"),
    TRIB_REGIME_TRIBUTARIO_INCOMPATIVEL(102006, "Tributação regime tributário incompatível"),
    TRIB_ALIQUOTA_SIMPLES_NACIONAL_NAO_ENCONTRADA(102007, "Tributação aliquota simples nacional nao encontrada"),
    TRIB_CODIGD_BENEFICIO_ICMS_DESONERADO_NAO_INF(102008, "Tributação código de Benefício de ICMS desonerado não informado"),
    /*
     *   DANFE
     */
    DANFE_NAO_ENCONTRADO(103000, "DANFE provisório não encontrado"),
    /*
     *   CFOP
     */
    CFOP_TRIBUTACAO_NAO_INFORMADA(104000, "Tributação não informada para montagem de CFOP"),
    CFOP_MONTAGEM_PRIMEIRA_PARTE(104001, "Erro ao montar a primeira parte da montagem de CFOP"),
    CFOP_INSC_EST_NAO_ENCONTRADA(104002, "Erro ao montar a primeira parte da montagem de CFOP"),
    CFOP_NENHUM_ITEM_COM_TRIBUTACAO_NAO_INFORMADA(104003, "Nenhum item com tributação encontrado para montagem de CFOP"),
    CFOP_NAO_CADASTRADO(104004, "CFOP não cadastrado"),
    CFOP_NAO_LIBERADO_PARA_OPERACAO(104005, "CFOP não liberado para operação"),
    CFOP_FALHA_NA_MONTAGEM(104006, "CFOP falha na montagem"),
    CFOP_VINCULO_MOVIMENTACAO(104007, "CFOP não vinculado com a movimentação"),
    /**
     * The database failure takes 104900, which sets it apart from the 1040xx validation codes
     * above it.
     */
    CFOP_DATABASE_FALHA(104900, "CFOP processo de banco"),
    /*
     *   NOTA
     */
    NOTA_NAO_ENCONTRADA(105000, "Nota fiscal não encontrada com os parâmetros fornecidos"),
    /**
     * After the lookup (105000), the invoice codes cover item and SEFAZ checks. From 105005 they
     * are a run of total checks, and each one names the invoice total that diverges: products,
     * ICMS base, ICMS, substituted base and ICMS, freight, IPI, other expenses, instalments and
     * FECOP ST.
     */
    NOTA_ITEM_NAO_GERA_IMPOSTO(105001, "Nota fiscal item não gera imposto"),
    NOTA_NFE_INVALIDA_SEFAZ_ORIGEM(105002, "Nota fiscal ELETRONICA invalida na sefaz"),
    NOTA_VALOR_RESSARCIMENTO(105003, "Nota fiscal extra ressarcimento valores divergentes"),
    NOTA_VALOR_ADJUDICACAO(105004, "Nota fiscal extra adjudicação valores divergentes"),
    NOTA_VALOR_DIVERGENTE_TOTAL(105005, "Nota fiscal valor total divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_PRODUDO(105006, "Nota fiscal valor total dos produtos divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_BASE_ICMS(105007, "Nota fiscal valor total da base de icms divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_ICMS(105008, "Nota fiscal valor total do icms divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_BASE_ICMS_SUBS(105009, "Nota fiscal valor total da base de icms substituição divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_ICMS_SUBS(105010, "Nota fiscal valor total do icms substituição divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_FRETE(105011, "Nota fiscal valor total do frete divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_IPI(105012, "Nota fiscal valor total do ipi divergente"),
    NOTA_VALOR_DIVERGENTE_TOTAL_OUTROS(105013, "Nota fiscal valor total das outras despesas divergente"),
    NOTA_VALOR_DIVERGENTE_FATURA(105015, "Nota fiscal valor total diverge do total das faturas"),
    NOTA_ITEM_SEM_NACIMENTO(105016, "Nota fiscal valor total diverge do total das faturas"),
    NOTA_VALOR_DIVERGENTE_TOTAL_FECOP_ST(105017, "Nota fiscal valor total do FECOP Subt. divergente"),
    /*
     *   PRE FATURA
     */
    PREFATURA_NAO_ENCONTRADA(106000, "Pre-fatura não encontrado"),
    /**
     * Pre-invoice codes cover a pre-invoice that is not found, one with no items to invoice, and a
     * missing validity parameter.
     */
    PREFATURA_SEM_ITEM(106001, "Pre-fatura sem item para geração de nota fiscal"),
    PREFATURA_DT_VALIDA(106002, "Pre-fatura sem parâmetro para validade de prefatura"),
    /*
     *   PRODUTOS
     */
    PRODUTO_NAO_ENCONTRADO(107000, "Produto não encontrado"),
    /**
     * Product codes run from 107000 to 107015 and cover lookup, quantity, sale and cost price, PMC
     * limits, lot control, duplicated items, stock, cost variation, status and fractioning.
     */
    PRODUTO_QTDE_NAO_INFORMADA(107001, "Produto quantidade não informada"),
    PRODUTO_SEM_VALOR_DE_VENDA(107002, "Produto sem valor de venda informado"),
    PRODUTO_VLR_TOT_IT_DIVER_TOT_PEDIDO(107003, "Produto valor total do item diferente do total do pedido"),
    PRODUTO_CONTROLE_PMC_SEM_VALOR(107004, "Produto com controle PMC sem valor definido"),
    PRODUTO_CONTROLE_LOTE_SEM_LOTE(107005, "Produto com controle de lote sem lote informado"),
    PRODUTO_LOTE_DIVERGENCIA_QTDE(107006, "Produto com controle de lote com divergência na quantidade"),
    PRODUTO_LOTE_INVALIDO(107007, "Produto com controle de lote com lote inválido"),
    PRODUTO_VLR_IT_MAIOR_PMC(107008, "Produto com valor de item mairo que PMC"),
    PRODUTO_ITEM_DUPLICADO(107009, "Produto item duplicado"),
    PRODUTO_QTDE_ESTOQUE_INSUFICIENTE(107010, "Produto com quantidade de estoque insuficiente"),
    PRODUTO_SEM_VALOR_DE_CUSTO(107011, "Produto sem valor de custo informado ou menor que zero"),
    PRODUTO_VARIACAO_CUSTO(107012, "Produto com variação de custo"),
    PRODUTO_CUSTO_SUPERIOR_PRECO_TABELA(107013, "Produto com custo superior a preço de tabela"),
    PRODUTO_INATIVO(107014, "Produto inativo"),
    PRODUTO_FRACIONADO_PROIBIDO(107015, "Produto fracionado proibido"),
    /*
     *   FATURA
     */
    FATURA_NAO_ENCONTRADO(108000, "Fatura não encontrado"),
    /**
     * Billing codes cover a billing record that is not found, the payment condition, and the
     * financial holder configuration.
     */
    FATURA_COND_PGTO_NAO_ENCONTRADA(108001, "Fatura condição de pagmetno não encontrada"),
    FATURA_PORTADOR_FINANCEIRO_NAO_CONFIG(108002, "Fatura condição de pagmetno não encontrada"),
    /*
     *   DADOS BASICOS
     */
    BASICO_NAO_DEFINIDO(109000, "Dados básico não definido"),
    /**
     * Basic-data codes cover an undefined record and a CPF that is missing or invalid.
     */
    BASICO_CPF_NAO_INFORMADO(109001, "Dados básico CPF não informado"),
    BASICO_CPF_INVALIDO(109002, "Dados básico CPF inválido"),
    /*
     *   PROCESSOS
     */
    NAO_TRATAR_NOTA_COMPELMENTAR(999000, "Processo de entrada de nota complementar não implementado");

    /**
     * This is an explicit value, not the ordinal that the other enums in this package use, so
     * reordering or inserting constants leaves every code unchanged.
     */
    private final int code;
    /**
     * Callers needing a stable key should use code, because the message is only descriptive text.
     */
    private final String descricao;

    ECatalogoError(int code, String descricao) {
        this.code = code;
        this.descricao = descricao;
    }

    public int getCode() {
        return code;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals the argument.
     * For example, 107000 gives PRODUTO_NAO_ENCONTRADO, while 102002 matches nothing and gives
     * null, so callers must handle null. Each call is a linear scan over all constants.
     */
    public static ECatalogoError fromCode(final int code) {
        for (ECatalogoError constante : values()) {
            if (constante.getCode() == code) {
                return constante;
            }
        }
        // Reached for any code outside the catalogue, including negative numbers.
        return null;
    }
}
