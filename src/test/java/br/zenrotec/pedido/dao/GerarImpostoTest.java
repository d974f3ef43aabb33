/*
 * Checks the tax calculation for a purchase entry note against the taxation rows that
 * tributacao.sql loads. getImposto fills each item's Imposto and unit cost. setTributacaoItens
 * chooses each item's taxation, validarOperacao sets CFOP and operation nature and registers
 * failures under the note's hash, and setDadosPessoas loads the emitter's data. Most tests build
 * the same two-item note with nota(), change one table row or flag, call the DAO methods in that
 * order and read the results through assertValor. Item 100 carries plain ICMS and item 200 carries
 * ICMS substitution, and the cost assertions trace both by unit.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.dependencias.DevolucaoNfeChaveReferencia;
import br.zenrotec.pedido.entidade.dependencias.ECatalogoError;
import br.zenrotec.pedido.entidade.dependencias.ERegimeTributarioFilial;
import br.zenrotec.pedido.entidade.dependencias.ETipoPessoa;
import br.zenrotec.pedido.entidade.dependencias.Erro;
import br.zenrotec.pedido.entidade.dependencias.Imposto;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.dependencias.NotaFiscal;
import br.zenrotec.pedido.entidade.dependencias.NotaFiscalItem;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;
import br.zenrotec.pedido.entidade.dependencias.RegistryErro;
import br.zenrotec.pedido.entidade.dependencias.Tributacao;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/** GerarImposto.getImposto(nota, gerarDare) with calculaCusto, and UtilDao's taxation and CFOP. */
public class GerarImpostoTest extends BancoDeTeste {

    /**
     * Both beans come from the shared contexto of BancoDeTeste, so every test drives the same
     * Spring-managed DAO instances against the test database.
     */
    private final GerarImposto gerarImposto = contexto.getBean(GerarImposto.class);
    private final UtilDao utilDao = contexto.getBean(UtilDao.class);

    @Before
    public void tributacao() {
        // Runs before every test, so tests can UPDATE, INSERT or DELETE taxation rows and rely on
        // the rows the script provides.
        new ResourceDatabasePopulator(new ClassPathResource("tributacao.sql")).execute(jdbc.getDataSource());
    }

    /** An entry of supplier 50 (from the given state) into branch 3 (SP, lucro real): 10 of product 100 for 1000.00 with 10% IPI, 10 of 200 for 500.00. */
    private static NotaFiscal nota(String ufFornecedor) {
        MovimentoOperacao compra = new MovimentoOperacao();
        compra.setCdMovOp(5);
        compra.setDsMovOpUsual("COMPRA");
        compra.setTpMov(10);
        // The micro-company test sets this to 0 before setDadosPessoas, and then the emitter is
        // read from RC_CLI by its code.
        compra.setDestOrig(1);
        Pessoa fornecedor = new Pessoa(50);
        fornecedor.setUf(ufFornecedor);
        fornecedor.setTipoPessoa(ETipoPessoa.FORNECEDOR);
        Pessoa filial = new Pessoa(3);
        filial.setUf("SP");
        filial.setInscEstadual("110042490114");
        filial.setTipoPessoa(ETipoPessoa.FILIAL);
        // getImposto throws a RetornoException when the branch regime is NAO_DEFINIDO, so the cost
        // rule asserted below follows from this value.
        filial.setRegimeTributario(ERegimeTributarioFilial.LUCRO_REAL);
        NotaFiscal nota = new NotaFiscal();
        nota.setCdEmp(1);
        nota.setCdFilial(3);
        nota.setMovimentoOperacao(compra);
        nota.setEmitente(fornecedor);
        nota.setDestinatario(filial);
        nota.setNotaFiscalItens(new ArrayList<>(Arrays.asList(item(100, "1000", "10"), item(200, "500", "0"))));
        return nota;
    }

    private static NotaFiscalItem item(int cdProd, String total, String percIpi) {
        NotaFiscalItem item = new NotaFiscalItem(cdProd);
        item.setQtIt(BigDecimal.TEN);
        // The unit value is the total over the quantity of 10: 1000 gives 100 and 500 gives 50.
        // Dividing by ten always terminates, so this exact divide cannot throw.
        item.setVlrIt(new BigDecimal(total).divide(BigDecimal.TEN));
        item.setVlrTotalProd(new BigDecimal(total));
        item.setPercIpi(new BigDecimal(percIpi));
        return item;
    }

    private static NotaFiscalItem[] itens(NotaFiscal nota) {
        return nota.getNotaFiscalItens().toArray(new NotaFiscalItem[0]);
    }

    /**
     * Compares on the text form, so the scale the DAO returns does not matter. For example,
     * 1000.00 strips to 1E+3, toPlainString turns that back into "1000", and 92.0000 becomes "92".
     */
    private static void assertValor(String esperado, BigDecimal valor) {
        assertEquals(esperado, valor.stripTrailingZeros().toPlainString());
    }

    @Test
    public void taxesCostAndCfopOfANoteFromTheSameState() throws Exception {
        NotaFiscal nota = nota("SP");
        gerarImposto.getImposto(nota, false);
        utilDao.validarOperacao(nota, true, nota.hashCode());

        // Item 0 is product 100, with 10% IPI and tax code 1. Item 1 is product 200, with tax code
        // 2 and substitution, as the supplier-taxation test shows.
        NotaFiscalItem icms = itens(nota)[0], subst = itens(nota)[1];
        Imposto imposto = icms.getImposto();
        assertEquals("00", imposto.getCst());
        // The IPI is 10% of the 1000 total, and the ICMS is 18% of the 1000 base.
        assertValor("100", imposto.getVlrIpi());
        assertValor("1000", imposto.getVlrBaseIcms());
        assertValor("18", imposto.getAliqIcms());
        assertValor("180", imposto.getVlrIcms());
        assertValor("0", imposto.getVlrIcmsSubs());
        // lucro real: total + IPI - own ICMS, by unit
        assertValor("92", icms.getVlrPrcCusto());
        assertValor("92", icms.getVlrCustoGer());
        assertValor("92", imposto.getVlrCustoProd());
        assertEquals(1102, icms.getCfop());
        assertEquals(11, icms.getCdNtOp());

        imposto = subst.getImposto();
        assertEquals("10", imposto.getCst());
        // Own ICMS is 18% of 500. The substitution is 700 at 18%, which is 126, less those 90,
        // giving 36.
        assertValor("90", imposto.getVlrIcms());
        // 500 plus the 40% margin, at 18%, less the own ICMS
        assertValor("700", imposto.getVlrBaseIcmsSubs());
        assertValor("36", imposto.getVlrIcmsSubs());
        // the substitution is paid on top and no ICMS is credited
        assertValor("53.6", subst.getVlrPrcCusto());
        assertEquals(1403, subst.getCfop());
        assertEquals(12, subst.getCdNtOp());
        // validarOperacao was keyed by nota.hashCode(), so this checks that no error was
        // registered for this note.
        assertFalse(RegistryErro.isErrorForChave(nota.hashCode()));
    }

    @Test
    public void itemNotToCreditTaxesLosesItsOwnIcmsWhenItHasNoSubstitution() throws Exception {
        NotaFiscal nota = nota("SP");
        // The flag is set on both items, but only the item without substitution loses its base and
        // ICMS.
        for (NotaFiscalItem item : itens(nota)) {
            item.setFlagNaoCreditarImposto(true);
        }
        gerarImposto.getImposto(nota, false);

        assertValor("0", itens(nota)[0].getImposto().getVlrBaseIcms());
        assertValor("0", itens(nota)[0].getImposto().getVlrIcms());
        // no ICMS credit is taken off the cost: total + IPI, by unit
        assertValor("110", itens(nota)[0].getVlrPrcCusto());
        // Product 200 keeps its 90 of own ICMS because it has substitution.
        assertValor("90", itens(nota)[1].getImposto().getVlrIcms());
    }

    @Test
    public void clientMarkedAsMicroCompanyIsLoadedAsOne() throws Exception {
        // City 7 carries the UF that setDadosPessoas must copy onto the emitter, and
        // FLAG_MICRO_EMPRESA 1 is what isMicroEmpresa reflects.
        jdbc.update("INSERT INTO GLB_CID (CD_CID, DS_CID, UF) VALUES (7, 'CAMPINAS', 'RJ')");
        jdbc.update("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CD_CID, FLAG_MICRO_EMPRESA) VALUES (1, 900, 'JOSE ME', 7, 1)");
        NotaFiscal nota = nota("SP");
        nota.getMovimentoOperacao().setDestOrig(0);
        // Only the code is set here, so the UF and micro flag asserted below can only come from
        // the database.
        nota.setEmitente(new Pessoa(900));
        utilDao.setDadosPessoas(nota);

        assertEquals("RJ", nota.getEmitente().getUf());
        assertTrue(nota.getEmitente().isMicroEmpresa());
    }

    @Test
    public void noteFromAnotherStateTakesTheInterstateRateAndItsNote() throws Exception {
        NotaFiscal nota = nota("MG");
        gerarImposto.getImposto(nota, false);

        NotaFiscalItem icms = itens(nota)[0], semTributacao = itens(nota)[1];
        // 12% of the 1000 base is 120, and the cost is (1000 + 100 - 120) / 10 = 98.
        assertValor("12", icms.getImposto().getAliqIcms());
        assertValor("120", icms.getImposto().getVlrIcms());
        assertEquals("ICMS INTERESTADUAL MG 12%", icms.getImposto().getHist());
        assertValor("98", icms.getVlrPrcCusto());
        // 200 has no interstate row: no tax, and its cost comes from the item's own values
        assertNull(semTributacao.getTributacao());
        assertNull(semTributacao.getImposto());
        // With no taxation, the cost is the 500 total over 10 units.
        assertValor("50", semTributacao.getVlrPrcCusto());
    }

    @Test
    public void fixedPriceSubstitutionIsTheRateOnThePriceTimesQuantityLessOwnIcms() throws Exception {
        // TP_SUBS 1 switches product 200 to a fixed price. The base becomes 60 × 10 units = 600,
        // 18% of it is 108, and less the 90 of own ICMS the substitution is 18. The cost is then
        // (500 + 18) / 10 = 51.8.
        jdbc.update("UPDATE EST_PROD_CPL_TRIB_EST SET TP_SUBS = 1, VLR_PAUTA_IVA = 60 WHERE CD_PROD = 200");
        NotaFiscal nota = nota("SP");
        gerarImposto.getImposto(nota, false);

        Imposto imposto = itens(nota)[1].getImposto();
        assertValor("600", imposto.getVlrBaseIcmsSubs());
        assertValor("18", imposto.getVlrIcmsSubs());
        assertValor("51.8", itens(nota)[1].getVlrPrcCusto());
    }

    @Test
    public void supplierTaxationComesBeforeTheStateTables() throws Exception {
        // A supplier-specific row for supplier 50, product 100 and TP_MOV 10 (the movement type
        // set in nota()) with tax code 3. Product 200 has no such row and falls back to the state
        // tables.
        jdbc.update("INSERT INTO EST_PROD_PRC_REGIAO_FISCAL_TRIB_FORN (CD_EMP, CD_FORN, CD_PROD, TP_MOV, TP_TRANSA, CD_TRIB) VALUES (1, 50, 100, 10, 0, 3)");
        NotaFiscal nota = nota("SP");
        utilDao.setTributacaoItens(nota, true, false, false);

        NotaFiscalItem isento = itens(nota)[0], subst = itens(nota)[1];
        assertEquals(3, isento.getTributacao().getCdTrib());
        assertTrue(isento.getTributacao().isTribForn());
        assertEquals(2, subst.getTributacao().getCdTrib());
        assertFalse(subst.getTributacao().isTribForn());

        // getImposto keeps the supplier's taxation: the item is exempt
        gerarImposto.getImposto(nota, false);
        assertValor("0", isento.getImposto().getVlrIcms());
        // Under tax code 3 the whole 1000 total goes to exempt values instead of the ICMS base.
        assertValor("1000", isento.getImposto().getVlrIsentas());
    }

    @Test
    public void withGroupTaxationTheDatabaseFunctionAloneGivesTheTaxation() throws Exception {
        // With FLAG_CONS_TRIB_GRUPO set for company 1, the same supplier row as the test above is
        // ignored. Product 100 keeps tax code 1 and its 180 of ICMS.
        jdbc.update("INSERT INTO PRC_EMP_CONFIG (CD_EMP, CD_CHAVE, VALOR) VALUES (1, 'FLAG_CONS_TRIB_GRUPO', 'true')");
        jdbc.update("INSERT INTO EST_PROD_PRC_REGIAO_FISCAL_TRIB_FORN (CD_EMP, CD_FORN, CD_PROD, TP_MOV, TP_TRANSA, CD_TRIB) VALUES (1, 50, 100, 10, 0, 3)");
        NotaFiscal nota = nota("SP");
        gerarImposto.getImposto(nota, false);

        assertEquals(1, itens(nota)[0].getTributacao().getCdTrib());
        assertValor("180", itens(nota)[0].getImposto().getVlrIcms());
        assertValor("36", itens(nota)[1].getImposto().getVlrIcmsSubs());
    }

    @Test
    public void errorsStopTheNoteOrAreRegisteredUnderItsHash() throws Exception {
        NotaFiscal nota = nota("SP");
        nota.getDestinatario().setRegimeTributario(ERegimeTributarioFilial.NAO_DEFINIDO);
        try {
            gerarImposto.getImposto(nota, false);
            fail();
        } catch (RetornoException e) {
            assertEquals("Filial sem configuração de regime tributário", e.getMessage());
        }

        // A zero ICMS rate for product 100 is also fatal to getImposto. This update stays in place
        // for the rest of this test.
        jdbc.update("UPDATE EST_PROD_CPL_TRIB_EST SET PERC_ICMS = 0 WHERE CD_PROD = 100");
        try {
            gerarImposto.getImposto(nota("SP"), false);
            fail();
        } catch (RetornoException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Não foi encontrado percentual de ICMS"));
        }

        // a tax code without a CFOP row: the item keeps no CFOP and the error is registered
        jdbc.update("DELETE FROM GLB_NT_OP_TRIB_PROD WHERE CD_TRIB = 2");
        nota = nota("SP");
        // Taxation is chosen here without getImposto, so the zero rate above does not stop the
        // CFOP step that follows.
        utilDao.setTributacaoItens(nota, false, false, false);
        utilDao.validarOperacao(nota, true, nota.hashCode());
        assertEquals(1102, itens(nota)[0].getCfop());
        assertEquals(0, itens(nota)[1].getCfop());
        Iterator<Erro> erros = RegistryErro.getErrors(nota.hashCode()).iterator();
        assertTrue(erros.next().getErro().startsWith("Não foi possível a montagem do Código Fiscal de Operação (CFOP)"));
        // Exactly one error is registered under the note's hash, for the item whose tax code lost
        // its CFOP rows. Item 100 still gets 1102.
        assertFalse(erros.hasNext());
    }

    @Test
    public void taxationWithoutCodeReturnKeysAndErrorCatalogByCode() {
        // Two Tributacao objects with no code are equal. One built with only a cdTribFc differs
        // from one that also has a code, even when their cdTribFc values match.
        assertTrue(new Tributacao().equals(new Tributacao()));
        Tributacao comCodigo = new Tributacao(7);
        comCodigo.setCdTribFc("FC1");
        assertFalse(new Tributacao("FC1").equals(comCodigo));
        // 83 * 1 + 3 = 83 * 0 + 86
        assertFalse(new DevolucaoNfeChaveReferencia(1, 3).equals(new DevolucaoNfeChaveReferencia(0, 86)));
        // fromCode maps the numeric code back to its catalogue constant.
        assertEquals(ECatalogoError.MOV_NAO_HABILITA_AUTO, ECatalogoError.fromCode(100001));
    }
}
