/*
 * Computes ICMS, substituição tributária, IPI and related values for each item of an
 * INotaTributacao and, when it is a NotaFiscal, recomputes each item's unit cost from them.
 * getImposto stores the invoice and the Simples Nacional flag in fields and calls utilDao.
 * ProcessaImposto then gives each item a fresh Imposto and runs one of geraIcms, geraSubsTrib,
 * geraIsento, geraSubsTribAnt or geraOutrosValores, chosen by the Tributacao flags. geraDare,
 * geraSuframa and geraFilialSimples may then overwrite that result, and calculaCusto picks a cost
 * formula by regime tributário. The private helpers read the nf field, so they only work after
 * getImposto has set it on the same instance.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.dependencias.ECatalogoError;
import br.zenrotec.pedido.entidade.dependencias.ERegimeTributarioFilial;
import br.zenrotec.pedido.entidade.dependencias.ETipoPessoa;
import br.zenrotec.pedido.entidade.dependencias.ETipoPrecoBaseIcmsSubstituicao;
import br.zenrotec.pedido.entidade.dependencias.Erro;
import br.zenrotec.pedido.entidade.dependencias.INotaTributacao;
import br.zenrotec.pedido.entidade.dependencias.Imposto;
import br.zenrotec.pedido.entidade.dependencias.Item;
import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;
import br.zenrotec.pedido.entidade.dependencias.NotaFiscal;
import br.zenrotec.pedido.entidade.dependencias.NotaFiscalItem;
import br.zenrotec.pedido.entidade.dependencias.ParametroImposto;
import br.zenrotec.pedido.entidade.dependencias.Pessoa;
import br.zenrotec.pedido.entidade.dependencias.RegistryErro;
import br.zenrotec.pedido.entidade.dependencias.Tributacao;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;

public class GerarImposto {

	/**
	 * Injected by Spring and used only in getImposto, which reads two company parameters through
	 * it before any item is processed.
	 */
	@Autowired
	private UtilDao utilDao;

	/**
	 * Invoice of the latest getImposto call, shared by every gera* helper and getVlrSubstPmc
	 * instead of being passed to them.
	 */
	private INotaTributacao nf;
	/**
	 * Reloaded from FILIAL_OPTANTE_SIMPLES_NACIONAL (default false) on each getImposto call; when
	 * true, every item that gets an Imposto is passed to geraFilialSimples after its main
	 * calculation.
	 */
	private boolean isFlagFilialSimples = false;

	/**
	 * Both company parameters are read again on every call, so a changed setting applies to the
	 * next invoice. isGerarDare matters only for subsTribAnt items, where together with the
	 * tributação's DARE flag it sends them to geraSubsTrib.
	 */
	public void getImposto(INotaTributacao nf, boolean isGerarDare) throws RetornoException {
		
		this.nf = nf;
		this.isFlagFilialSimples = this.utilDao.getParamEmpresaToBoolean("FILIAL_OPTANTE_SIMPLES_NACIONAL", false);		
		boolean flagConsTribGrupo = this.utilDao.getParamEmpresaToBoolean("FLAG_CONS_TRIB_GRUPO", false);
		// Called before ProcessaImposto because the item loop reads each item's getTributacao()
		// and skips items where it is null.
		this.utilDao.setTributacaoItens(nf, false, flagConsTribGrupo, false);
		// The invoice hash code is the key under which RegistryErro collects per-item errors that
		// do not stop processing; fatal cases throw RetornoException instead.
		ProcessaImposto(nf.hashCode(), isGerarDare);
	}

	/**
	 * Works in three passes over the same items: first the tax calculation, then the cost for
	 * NotaFiscal, then zeroing reduction percentages of 100 or more. The order matters because the
	 * first pass reads percRed before it is zeroed, and the cost formulas read the computed
	 * Imposto values.
	 */
	private void ProcessaImposto(int hashCodeError, boolean isGerarDare) throws RetornoException {
		Collection<Item> itens = nf.getItens();
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		// Person whose Suframa flag is checked later: the recipient when tpMovOpTransa is 0,
		// otherwise the issuer.
		Pessoa geradorImposto = (mo.getTpMovOpTransa() == 0) ? nf.getDestinatario() : nf.getEmitente();
		
		for (Item prod : itens) {
			Collection<String> procGeracao = prod.getProcessoGeracaoImpostos();
			// Items without tributação, or flagged not to generate tax, get no Imposto. With
			// tpMovOpTransa 0 this is only printed to standard output; otherwise an error is
			// registered under hashCodeError. In both cases the loop moves on to the next item.
			if (prod.getTributacao() == null) {
				if (mo.getTpMovOpTransa() == 0) {
					System.out.println(String.format("Produto %s não tem tributação para gerar imposto", prod));
				} else {
					RegistryErro.setErrorForChave(hashCodeError, new Erro(ECatalogoError.NAO_DEFINIDO, String.format("Produto %s não tem tributação para gerar imposto", prod)));
				}
				continue;
			} else if (prod.isFlagNaoGerarImposto()){// se produto não gera imposto, continua para o próximo			
				if (mo.getTpMovOpTransa() == 0) {
					System.out.println(String.format("Produto %s definido para não gerar imposto", prod));
				} else {
					RegistryErro.setErrorForChave(hashCodeError, new Erro(ECatalogoError.NAO_DEFINIDO, String.format("Produto %s definido para não gerar imposto", prod)));
				}
				continue;
			}

			// A new Imposto replaces any earlier one, so running getImposto again recalculates
			// from zero; it is attached to the item before the values are filled in.
			Imposto imposto = new Imposto();
			prod.setImposto(imposto);
			Tributacao t = prod.getTributacao();
			ParametroImposto paramImposto = t.getParamImposto();
			// IPI is the gross product total times percIpi over 100, at four decimals HALF_UP:
			// 1000 at 10% gives 100.0000. It is set before the ICMS branch because geraSubsTrib
			// may add it to the MVA base.
			imposto.setVlrIpi(
					prod.getVlrTotalProd().multiply(prod.getPercIpi())
							.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
			imposto.setQtProd(prod.getQtIt());
			// History defaults to an empty string and is replaced by the interstate message when
			// the tributação has one.
			imposto.setHist("");
			if (t.getMessagemInterEstadual() != null) {
				imposto.setHist(t.getMessagemInterEstadual().getMessage());
			}
			imposto.setVlrProd(prod.getVlrIt());
			imposto.setPercDesconto(prod.getPercDesc());
			imposto.setVlrDesconto(prod.getVlrDesc());
			imposto.setVlrTotalProd(prod.getVlrTotalProd());
			
			// The CST comes straight from the item's tributação code and is not changed by any of
			// the gera* methods below.
			imposto.setCst(prod.getTributacao().getCdTribFc());
			

			// Only one calculation runs: the first of the icms, subsTrib, isento and subsTribAnt
			// flags that equals 1, tested in that order. A tributação with none of them registers
			// an error and keeps only the values set above.
			if (t.getIcms() == 1) { // gera normal os valores do icms
				geraIcms(prod, imposto);
			} else if (t.getSubsTrib() == 1) { // gera icms subs de acordo com o estado
				geraSubsTrib(prod, imposto);
			} else if (t.getIsento() == 1) {// gera produto isento (só vai para a base isenta
												// ICMS)
				geraIsento(prod, imposto);
			} else if (t.getSubsTribAnt() == 1) {// substituição tributária anterior
				// subsTribAnt items go to geraSubsTrib only when the caller asked for DARE and the
				// tributação enables it. Otherwise they go to geraOutrosValores when flagOutros is
				// set, and to geraSubsTribAnt when it is not. Each choice is logged in the item's
				// procGeracao list.
				if(isGerarDare && t.isFlagGerarIcmsSubsDare()){//Flag indica que deve gerar o DARE além do retido
					procGeracao.add(String.format("Gerando Substuição Tributária >> SubsTribAnt - Sim, FlagGerarIcmsSubsDare - Sim"));
					geraSubsTrib(prod, imposto);	
				}else if(t.isFlagOutros()){//Flag indica que deve gerar o valor no campo outros
					procGeracao.add(String.format("Gerando Outros Valores >> SubsTribAnt - Sim, FlagGerarIcmsSubsDare - Não, FlagOutros - Sim"));
					geraOutrosValores(prod, imposto);
				}else{
					geraSubsTribAnt(prod, imposto);	
				}
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append("Tributação do produto (").append(prod);
				sb.append(") não possui classificação para geração de tributos.").append("\n");
				sb.append("Tributação.: ").append(t);
				RegistryErro.setErrorForChave(hashCodeError, new Erro(ECatalogoError.NAO_DEFINIDO, sb.toString()));
			}
			
			// gera DARE quando a nota fiscal estiver configurada para isso
			if(nf instanceof NotaFiscal){ 
				// Only NotaFiscal exposes isGeraDare. geraDare runs after the main calculation, so
				// the values it zeroes override what that calculation produced.
				if (((NotaFiscal)nf).isGeraDare() ) {
					geraDare(prod, imposto);
				}
			}			
			
			// verifica se destino é Zona Franca de Manaus
			if ((mo.getDestOrig() == 0) && geradorImposto.isSuframa()) {
				// Runs when destOrig is 0 and geradorImposto has the Suframa flag; it moves the
				// ICMS value to vlrSuframa and zeroes the bases.
				geraSuframa(prod, imposto);
			}
			// verifica se filial é optante pelo simples Nacional
			if (this.isFlagFilialSimples) {
				// Runs last among the overrides, so for a Simples filial it also clears values
				// left by geraSuframa or geraDare, except the ST fields, which it does not touch.
				geraFilialSimples(prod, imposto);
			}
			
			// redução de base do tipo 3 com percentual de 100%: base do ICMS é o total do produto
			if(paramImposto.getTpRedBaseImp() == 3 && imposto.getPercRed().compareTo(new BigDecimal(100)) == 0){
				imposto.setVlrBaseIcms(prod.getVlrTotalProd());
				imposto.setVlrIcms(
						imposto.getVlrBaseIcms().multiply(imposto.getAliqIcms())
						.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));					
			}
			
			// item marcado para não creditar impostos
			if (prod instanceof NotaFiscalItem && mo.getTpMovOpTransa() == 0 && ((NotaFiscalItem)prod).isFlagNaoCreditarImposto() && imposto.getVlrBaseIcmsSubs().compareTo(BigDecimal.ZERO) == 0){
				imposto.setVlrBaseIcms(BigDecimal.ZERO);
				imposto.setVlrIcms(BigDecimal.ZERO);
			}
						
			// imposto gerado passa a ser a origem do DARE
			if(paramImposto.isOrigemTribDare()){
				// The finished Imposto becomes the item's DARE source, and the item's setImposto
				// slot gets a new empty Imposto.
				prod.setImpostoDare(imposto);//Altera o imposto origem do DARE
				prod.setImposto(new Imposto());//Cria um Imposto vazio para geração
			}

		}
		if (nf instanceof NotaFiscal) {
			// Cost runs only for NotaFiscal and only after every item has its Imposto, because the
			// cost formulas read those values. The unit cost found there is then copied into each
			// item's Imposto where one exists.
			this.calculaCusto((NotaFiscal) nf);
			for (Item prod : itens) {
				Imposto impostoItem = prod.getImpostoItem();
				if (impostoItem != null) {
					impostoItem.setVlrCustoProd(prod.getVlrPrcCusto());
				}
			}
		}

		// percentuais de redução iguais ou acima de 100% são zerados
		for (final Item prod : itens) {
			Imposto impostoItem = prod.getImpostoItem();
			if(impostoItem!=null){
				// A reduction of 100 or more means no reduction, so it is stored as zero. For
				// example, a percRed of 100 left by geraSubsTrib becomes 0, while 60 stays 60.
				if (impostoItem.getPercRed().compareTo(BigDecimal.valueOf(100)) >= 0){
					impostoItem.setPercRed(BigDecimal.ZERO);
				}
				if (impostoItem.getPercRedSubs().compareTo(BigDecimal.valueOf(100)) >= 0){
					impostoItem.setPercRedSubs(BigDecimal.ZERO);
				}			
				if (impostoItem.getPercRedPmc().compareTo(BigDecimal.valueOf(100)) >= 0){
					impostoItem.setPercRedPmc(BigDecimal.ZERO);
				}		
			}
		}
		
	}

	/**
	 * Normal ICMS: base = net value × reduction / 100, ICMS = base × rate / 100, and the
	 * reduced-away part goes to isentas. Example: net 900, reduction 60 and rate 18 give base
	 * 540.0000, ICMS 97.2000 and isentas 360.0000.
	 */
	private void geraIcms(Item prod, Imposto imposto) throws RetornoException {
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		Tributacao t = prod.getTributacao();
		ParametroImposto paramImposto = t.getParamImposto();
		// Net of discount, e.g. 1000 − 100 = 900.
		BigDecimal vlrTotalProd = prod.getVlrTotalProd().subtract(prod.getVlrDesc());
		// A reduction of zero or less in the parameters means the full value stays in the base,
		// which is written as 100.
		BigDecimal vlrPercRed = (paramImposto.getPercRed().compareTo(BigDecimal.ZERO) > 0) ? paramImposto.getPercRed() : new BigDecimal(100);
		
		BigDecimal vlrIcmsAux;
		Pessoa emitente = nf.getEmitente();
		// With tpMovOpTransa 0 the origin rate applies, replaced by the issuer's Simples rate when
		// the issuer is a micro-empresa. Otherwise the destination rate applies.
		if (mo.getTpMovOpTransa() == 0) {

			vlrIcmsAux = paramImposto.getPercIcmsOrigem(); // inicializa com
															// percentual de
															// ICMS
															// definido na
															// tributação
			// se o emitente é micro-empresa, usa o % de ICMS do simples nacional
			if (emitente.isMicroEmpresa()) {
				vlrIcmsAux = emitente.getPercIcmsSimples(); // pega % ICMS para
															// empresas do
															// simples nacional
			}

		} else {
			vlrIcmsAux = paramImposto.getPercIcmsDestino(); // inicializa com
															// percentual de
															// ICMS
															// definido na
															// tributação
		}

		// ****************verifica se movimentação do tipo 'Icms'
		// (Normal)****************************************//
		if (mo.getGeraIcms() == 0) {// gera base icms normal

			// verifica se percentual de icms foi definido no cadastro da
			// tributação
			if (vlrIcmsAux.compareTo(BigDecimal.ZERO) == 0) {
				// A zero rate stops the whole invoice with RetornoException rather than
				// registering a per-item error. The message names the issuer only when
				// tpMovOpTransa is 0.
				StringBuilder sb = new StringBuilder();
				sb.append("Não foi encontrado percentual de ICMS para geração de tributos").append("\n");
				if (mo.getTpMovOpTransa() == 0) {
					sb.append(String.format("no cadastro de fornecedor.....: [%s]", emitente)).append(prod).append("\n");
					sb.append("Regine micro-empresa").append(prod).append("\n");
				}
				sb.append("Produto.......: ").append(prod).append("\n");
				sb.append("Tributação....: ").append(t).append("\n");
				sb.append("Movimentação..: ").append(mo);
				throw new RetornoException(sb.toString());
			}

			// Base and ICMS are each rounded to four decimals HALF_UP, so the ICMS is computed
			// from the already-rounded base.
			imposto.setVlrBaseIcms(
					vlrTotalProd.multiply(vlrPercRed).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

			imposto.setVlrIcms(imposto.getVlrBaseIcms().multiply(vlrIcmsAux).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
			imposto.setAliqIcms(vlrIcmsAux);

			// percRed is stored only when it actually reduces; with the default 100 the Imposto
			// keeps whatever value it already had.
			if (vlrPercRed.compareTo(new BigDecimal(100)) < 0) {// se percentual de redução for menor que 100%
				imposto.setPercRed(vlrPercRed);
			}
			imposto.setVlrIsentas(vlrTotalProd.subtract(imposto.getVlrBaseIcms()));

		} else {// gera base outros pois define que não vai gerar icms normal

			// When the operation does not generate normal ICMS, the whole net value goes to
			// outros, and no base, rate or ICMS is set.
			imposto.setVlrOutros(vlrTotalProd);

		}
	}

	/**
	 * ICMS by substituição tributária: own ICMS at the origin rate plus an ST base built by tpSubs
	 * mode (0 MVA or PMC, 1 pauta, 2 tabelado). When the operation's geraIcmsSubs is not 0, only
	 * the rate and reduction percentages are set.
	 */
	private void geraSubsTrib(Item prod, Imposto imposto) throws RetornoException {		
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		Tributacao t = prod.getTributacao();
		ParametroImposto paramImposto = t.getParamImposto();
		Pessoa destinatario = nf.getDestinatario();
		Pessoa emitente = nf.getEmitente();
		
		imposto.setAliqIcms(paramImposto.getPercIcmsOrigem());//Define a alíquota do imposto
		// Reads the gross value and discount already copied into the Imposto by ProcessaImposto,
		// so this equals the item's net value.
		BigDecimal vlrTotalProd = imposto.getVlrTotalProd().subtract(imposto.getVlrDesconto());	
		BigDecimal vlrTotalProdIcms = vlrTotalProd;
		BigDecimal vlrTotalProdIcmsSubs = vlrTotalProd;

		// The reduction comes from the tributação parameters first, then from the issuer, and is
		// 100 (no reduction) when neither is positive.
		BigDecimal percRed = new BigDecimal(100);
		if (paramImposto.getPercRed().compareTo(BigDecimal.ZERO) > 0) {
			percRed = paramImposto.getPercRed();
		} else if (emitente.getPercRed().compareTo(BigDecimal.ZERO) > 0) {
			percRed = emitente.getPercRed();
		}

		BigDecimal vlrPercRedSubs = (paramImposto.getPercRedSubsTrib().compareTo(BigDecimal.ZERO) > 0)
				? paramImposto.getPercRedSubsTrib() : new BigDecimal(100);
		
		// Percentages up to and including 100 are stored, and ProcessaImposto later turns 100 into
		// 0; values above 100 are used in the calculation but not stored.
		if (percRed.compareTo(new BigDecimal(100)) <= 0) {// se percentual de redução for até 100%
			imposto.setPercRed(percRed);
		}
		
		if(vlrPercRedSubs.compareTo(new BigDecimal(100)) <= 0){
			imposto.setPercRedSubs(vlrPercRedSubs);
		}

		// ****************verifica se movimentação do tipo 'Icms Subs.
		// Trib.'****************************************//
		if (mo.getGeraIcmsSubs() == 0) {// gera icms normal pois define que vai
										// gerar substituição tributária no produto

			imposto.setVlrBaseIcms(
					vlrTotalProdIcms.multiply(percRed).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
			// Own ICMS always uses the origin rate, even though geraIcms may use other rates for
			// the same item.
			imposto.setVlrIcms(imposto.getVlrBaseIcms().multiply(paramImposto.getPercIcmsOrigem())
					.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));

			// percentual de ICMS de substituição tributária é retirado do cadastro
			// de tributação
			imposto.setPercIcmsSubs(paramImposto.getPercIcmsDestino());
			// The same field is the MVA percentage in mode 0 and an amount per unit multiplied by
			// quantity in mode 1.
			imposto.setPercIva(paramImposto.getVlrPautaIva());
			imposto.setVlrPmc(prod.getVlrPmc());

			if (paramImposto.getTpSubs() == 0) {// modalidade de 'Margem de Valor
												// Agregado'

				boolean flagSubstPorPmc = (prod.isCtrPmc()
						&& (
						emitente.getTipoPrecoBaseIcmsSubs().equals(ETipoPrecoBaseIcmsSubstituicao.PRECO_MAXIMO_CONS) ||
						emitente.getTipoPrecoBaseIcmsSubs().equals(ETipoPrecoBaseIcmsSubstituicao.PRECO_MAXIMO_CONS_RESP)));
				
				// se o produto controla o preço máximo e a configuração de
				// substituição utiliza o PMC
				if (flagSubstPorPmc) {
					this.getVlrSubstPmc(prod, vlrTotalProdIcms);

					// percentual de redução de PMC do emitente
					BigDecimal percRedPmc = (emitente.getPercReduBasePmc().compareTo(BigDecimal.ZERO) > 0)
							? emitente.getPercReduBasePmc() : new BigDecimal(100);

					// com PRECO_MAXIMO_CONS_RESP usa o percentual de redução do produto
					if(emitente.getTipoPrecoBaseIcmsSubs().equals(ETipoPrecoBaseIcmsSubstituicao.PRECO_MAXIMO_CONS_RESP)){						
						// With PRECO_MAXIMO_CONS_RESP the item's own base reduction replaces the
						// issuer's PMC reduction, again treating zero as 100.
						percRedPmc = (prod.getPercReduBaseSubs().compareTo(BigDecimal.ZERO) > 0) ? prod.getPercReduBaseSubs()
								: new BigDecimal(100);
					}

					// The PMC base ignores the invoice price, e.g. PMC 12.50 × 10 units = 125.
					vlrTotalProdIcmsSubs = prod.getVlrPmc().multiply(prod.getQtIt());

					// A PMC reduction below 100 is stored in both percRedSubs and percRedPmc and
					// applied: 125 × 80 / 100 = 100.0000.
					if (percRedPmc.compareTo(new BigDecimal(100)) < 0) {
						imposto.setPercRedSubs(percRedPmc);
						imposto.setPercRedPmc(percRedPmc);
						vlrTotalProdIcmsSubs = vlrTotalProdIcmsSubs.multiply(percRedPmc).divide(new BigDecimal(100), 4,
								RoundingMode.HALF_UP);
					}

				} else {

					// verifica se deve ignorar o desconto nas informações do IVA
					if (destinatario.isSubstNaoAbateDesconto()) {
						// Recipients flagged not to deduct the discount use the gross total,
						// before IPI and reduction are applied below.
						vlrTotalProdIcmsSubs = prod.getVlrTotalProd();
					}

					// verifica se base de substituição deve considerar o valor do IPI
					if (!destinatario.isIgnorarIpiBaseSubst()) {// adiciona o
																// valor do IPI
						vlrTotalProdIcmsSubs = vlrTotalProdIcmsSubs.add(imposto.getVlrIpi());						
					}
					
					// aplica percentual de redução de base
					vlrTotalProdIcmsSubs = vlrTotalProdIcmsSubs.multiply(vlrPercRedSubs).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP);
					
					// Worked MVA case: net 1000 plus IPI 50 gives 1050, a reduction of 100 keeps
					// 1050, and an IVA of 40 adds 420, for an ST base of 1470.0000.
					vlrTotalProdIcmsSubs = vlrTotalProdIcmsSubs.add(vlrTotalProdIcmsSubs.multiply(imposto.getPercIva())
									.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));// acresce o IVA na base de substituicao
					
					
				}

				imposto.setVlrBaseIcmsSubs(vlrTotalProdIcmsSubs);//Base de cálculo do ICMS de substituição
				// ST value is the ST base at percIcmsSubs minus own ICMS: with base 1470, 18% and
				// own ICMS 120 (1000 at 12%), 264.6 − 120 = 144.6000.
				imposto.setVlrIcmsSubs(imposto.getVlrBaseIcmsSubs().multiply(imposto.getPercIcmsSubs())
						.divide(new BigDecimal(100), 4, RoundingMode.HALF_UP).subtract(imposto.getVlrIcms()));

			} else if (paramImposto.getTpSubs() == 1) {// modalidade 'Pauta
														// (Valor Fixo)'

				imposto.setVlrBaseIcmsSubs(prod.getQtIt().multiply(imposto.getPercIva()));
				// Pauta mode: base = quantity × percIva field, e.g. 10 × 5.00 = 50, and ST value =
				// base at percIcmsSubs minus own ICMS, which is negative when own ICMS is larger.
				imposto.setVlrIcmsSubs(imposto.getVlrBaseIcmsSubs().multiply(imposto.getPercIcmsSubs()).divide(
						new BigDecimal(100), 4, RoundingMode.HALF_UP).subtract(imposto.getVlrIcms()));
			} else if (paramImposto.getTpSubs() == 2) {// modalidade
														// 'Percentual(Valor
														// Tabelado)'

				imposto.setVlrIcmsSubs(imposto.getVlrBaseIcmsSubs().multiply(prod.getPercIva()).divide(
						new BigDecimal(100), 4, RoundingMode.HALF_UP));
				// In tabelado mode the ST value is computed first, from the base already on the
				// Imposto and the item's percIva. The base left at the end is (vlrIcmsSubs −
				// vlrIcms) / aliqIcms × 100, and a zero aliqIcms makes that division throw
				// ArithmeticException.
				imposto.setVlrBaseIcmsSubs(vlrTotalProdIcmsSubs.multiply(imposto.getVlrIpi()));
				
				// aplica percentual de redução de base
				imposto.setVlrBaseIcmsSubs(imposto.getVlrBaseIcmsSubs().multiply(vlrPercRedSubs).divide(new BigDecimal(100), 4, RoundingMode.HALF_UP));
				
				imposto.setVlrBaseIcmsSubs(imposto.getVlrIcmsSubs().subtract(imposto.getVlrIcms())
								.divide(imposto.getAliqIcms(), 4, RoundingMode.HALF_UP)
								.multiply(new BigDecimal(100)));
			}

		}
	}
	
	/**
	 * Exempt item: every ICMS and ST value is zero, and the net value (gross minus discount) goes
	 * entirely to isentas.
	 */
	private void geraIsento(Item prod, Imposto imposto) {
		// isento não gera imposto de nenhum sentido
		imposto.setAliqIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcms(BigDecimal.ZERO);
		imposto.setVlrIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);
		imposto.setVlrIsentas(prod.getVlrTotalProd().subtract(prod.getVlrDesc()));
	}

	/**
	 * Earlier substitution: when the operation's flagGerarIcmsRetido is 0, everything is zeroed,
	 * including the retido fields, and the net value goes to outros. With any other flag value the
	 * Imposto keeps only what ProcessaImposto copied in.
	 */
	private void geraSubsTribAnt(Item prod, Imposto imposto) {
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		
		if (mo.getFlagGerarIcmsRetido() == 0) { // movimentação não gera ICMS retido
			// não gera impostos
			imposto.setAliqIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcms(BigDecimal.ZERO);
			imposto.setVlrIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);
			imposto.setVlrBaseIcmsRetido(BigDecimal.ZERO);
			imposto.setVlrIcmsRetido(BigDecimal.ZERO);
			imposto.setVlrOutros(prod.getVlrTotalProd().subtract(prod.getVlrDesc()));
			imposto.setVlrImpostoReaCE(BigDecimal.ZERO);
		}

	}

	/**
	 * Validates the PMC only when the recipient's precoBaseSubs is 1 or 3 and the item does not
	 * ignore PMC. It returns nothing; its only effect besides throwing is setting the item's
	 * percReduBaseSubs.
	 */
	private void getVlrSubstPmc(Item prod, BigDecimal vlrTotalProdIcms) throws RetornoException {
		Pessoa destinatario = nf.getDestinatario();
		Tributacao t = prod.getTributacao();
		MovimentoOperacao mo = nf.getMovimentoOperacao();
		// se não seta para ignorar PMC
		if ((destinatario.getPrecoBaseSubs() == 1 || destinatario.getPrecoBaseSubs() == 3)
				&& !prod.isFlagIgnorarPmcSubst()) {
			// se PMC não foi definido, retorna erro pois produto controla o PMC
			if (prod.getVlrPmc().compareTo(BigDecimal.ZERO) <= 0) {

				// A PMC of zero or less is fatal for the whole invoice, because the item was
				// routed here for PMC control.
				StringBuilder sb = new StringBuilder();
				sb.append("Produto sem preço máximo ao consumidor (PMC) definido").append("\n");
				sb.append("Produto.......: ").append(prod).append("\n");
				sb.append("Tributação....: ").append(t).append("\n");
				sb.append("Movimentação..: ").append(mo);
				throw new RetornoException(sb.toString());

			} else if (vlrTotalProdIcms.compareTo(prod.getVlrPmc().multiply(prod.getQtIt())) >= 0) {// se
																									// PMC
																									// é
																									// igual
																									// e
																									// menor
																									// que
																									// o
																									// total
																									// do
																									// produto

				StringBuilder sb = new StringBuilder();
				// Also fatal when PMC × quantity does not exceed the net total: net 900 with PMC
				// 90 × 10 = 900 throws, while PMC 100 passes.
				sb.append("Produto sem preço máximo ao consumidor (PMC) igual ou menor que o preço de compra")
						.append("\n");
				sb.append("Produto.......: ").append(prod).append("\n");
				sb.append("Tributação....: ").append(t).append("\n");
				sb.append("Movimentação..: ").append(mo);
				throw new RetornoException(sb.toString());

			} else if (destinatario.getPercReduBasePmc().compareTo(BigDecimal.ZERO) > 0) {
				// verifica o percentual de redução definido no destinatário
				prod.setPercReduBaseSubs(destinatario.getPercReduBasePmc()); // atribui percentual de redução para o codigo
															// do produto
			}

		}
	}

	/**
	 * Same zeroing as geraSubsTribAnt but unconditional: the net value goes to outros and every
	 * ICMS, ST, retido and ReaCE value is zero.
	 */
	private void geraOutrosValores(Item prod, Imposto imposto) {
		// não gera imposto de ICMS, valor vai só para outros
		imposto.setAliqIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcms(BigDecimal.ZERO);
		imposto.setVlrIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);
		imposto.setVlrBaseIcmsRetido(BigDecimal.ZERO);
		imposto.setVlrIcmsRetido(BigDecimal.ZERO);
		imposto.setVlrOutros(prod.getVlrTotalProd().subtract(prod.getVlrDesc()));
		imposto.setVlrImpostoReaCE(BigDecimal.ZERO);
	}
	
	/**
	 * Zeroes ICMS, ST, isentas and IVA and puts the net value in outros, either when the recipient
	 * is a micro-empresa or when cdTrib is positive with tpGeracaoDare 0 or 2. Any other
	 * configuration leaves the Imposto unchanged.
	 */
	private void geraDare(Item prod, Imposto imposto){
		
		Pessoa destinatario = nf.getDestinatario();
		Tributacao t = prod.getTributacao();										
		ParametroImposto paramImposto = t.getParamImposto();

		
		// se destinatário for micro-empresa, deverá sair tudo zerado mas o campo outros do imposto
		if(destinatario.isMicroEmpresa()){
			imposto.setAliqIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcms(BigDecimal.ZERO);
			imposto.setVlrIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);
			imposto.setVlrIsentas(BigDecimal.ZERO);			
			imposto.setPercIva(BigDecimal.ZERO);
			imposto.setVlrOutros(prod.getVlrTotalProd().subtract(prod.getVlrDesc()));
			imposto.setVlrImpostoReaCE(BigDecimal.ZERO);

		}else if(paramImposto.getCdTrib() > 0 && (paramImposto.getTpGeracaoDare() == 0 || paramImposto.getTpGeracaoDare() == 2) ){// se configurado para gerar DARE do produto
		
			imposto.setAliqIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcms(BigDecimal.ZERO);
			imposto.setVlrIcms(BigDecimal.ZERO);
			imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrIcmsSubs(BigDecimal.ZERO);
			imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);				
			imposto.setVlrIsentas(BigDecimal.ZERO);
			imposto.setPercIva(BigDecimal.ZERO);
			imposto.setVlrOutros(prod.getVlrTotalProd().subtract(prod.getVlrDesc()));			
			imposto.setVlrImpostoReaCE(BigDecimal.ZERO);
			
			// verifica se foi configurado para usar valor do DARE no REACE
			if(paramImposto.getTpSubs() == 3){				
			
				// Per-unit amount: vlrIcmsSubs divided by quantity at four decimals, read after
				// the zeroing above; a zero quantity throws ArithmeticException.
				imposto.setVlrImpostoReaCE(imposto.getVlrIcmsSubs().divide(prod.getQtIt(), 4, RoundingMode.HALF_UP));
			}
		}
		
	}
	
	/**
	 * The ICMS value is copied to vlrSuframa before it is zeroed; reversing these two steps would
	 * lose it.
	 */
	private void geraSuframa(Item prod, Imposto imposto){
		
		imposto.setVlrSuframa(imposto.getVlrIcms());
		imposto.setVlrBaseIcms(BigDecimal.ZERO);
		imposto.setVlrIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrIcmsSubs(BigDecimal.ZERO);
		imposto.setVlrIsentas(BigDecimal.ZERO);
		imposto.setVlrOutros(BigDecimal.ZERO);
		imposto.setVlrImpostoReaCE(BigDecimal.ZERO);
	}
	
	/**
	 * A Simples filial keeps no ICMS, IPI, isentas, outros or IVA. The ST base and value are not
	 * touched here.
	 */
	private void geraFilialSimples(Item prod, Imposto imposto){
		imposto.setAliqIcms(BigDecimal.ZERO);
		imposto.setVlrBaseIcms(BigDecimal.ZERO);
		imposto.setVlrIcms(BigDecimal.ZERO);
		imposto.setVlrIpi(BigDecimal.ZERO);
		imposto.setVlrAcresSubsProduto(BigDecimal.ZERO);
		imposto.setVlrIsentas(BigDecimal.ZERO);
		imposto.setVlrOutros(BigDecimal.ZERO);
		imposto.setPercIva(BigDecimal.ZERO);
		imposto.setVlrImpostoReaCE(BigDecimal.ZERO);
		
	}
	
	/**
	 * Public and uses its own nf argument, not the field. It recomputes vlrPrcCusto per item by
	 * regime, then derives vlrCustoGer = cost − financial discount for every item, e.g. 10.5 − 0.5
	 * = 10.0000.
	 */
	public void calculaCusto(final NotaFiscal nf) throws RetornoException {
		RetornoException re = null;
		final Collection<NotaFiscalItem> itens = nf.getNotaFiscalItens();
		final MovimentoOperacao mo = nf.getMovimentoOperacao();
		Pessoa pessoa = nf.getDestinatario();
		ERegimeTributarioFilial regimeTributario = pessoa.getRegimeTributario();
				
		// Regime comes from the recipient, or from the issuer when tpMovOpTransa is 1.
		if (mo.getTpMovOpTransa() == 1) {
			pessoa = nf.getEmitente();
			regimeTributario = pessoa.getRegimeTributario();
		}

		// custo calculado conforme o regime tributário da pessoa
		if (regimeTributario.equals(ERegimeTributarioFilial.SIMPLES_NACIONAL)
				|| regimeTributario.equals(ERegimeTributarioFilial.SIMPLES_NACIONAL_EXCESSO)) {
			this.calculaCustoSimples(nf);

		} else if (regimeTributario.equals(ERegimeTributarioFilial.LUCRO_PRESUMIDO)) {
			this.calculaCustoLucroPresumido(nf);

		} else if (regimeTributario.equals(ERegimeTributarioFilial.LUCRO_REAL)) {
			this.calculaCustoLucroReal(nf);

		} else if (pessoa.getTipoPessoa().equals(ETipoPessoa.FILIAL)) {		
				// An unknown regime is fatal only for a FILIAL; for any other person type the
				// existing vlrPrcCusto is kept and only the check below runs.
				throw new RetornoException("Filial sem configuração de regime tributário");
		}		
		

		for (NotaFiscalItem item : itens) {
			// Costs of zero or less are collected instead of thrown at once, each new exception
			// chaining the previous one, and integration invoices are exempt.
			if (item.getVlrPrcCusto().compareTo(BigDecimal.ZERO) <= 0 && !nf.isIntegracao()) {
				re = new RetornoException(String.format("Protudo %s com valor de custo menor ou igual a zero", item), re);
			}
			item.setVlrCustoGer(
					item.getVlrPrcCusto().subtract(item.getVlrDescFinan()).setScale(4, RoundingMode.HALF_UP));
		}

		// Thrown after the loop, so vlrCustoGer is already set on every item even when the call
		// fails.
		if (re != null) {
			throw re;
		}

	}

	/**
	 * Simples cost per unit = (total + freight + other expenses + IPI + ST + retido − discount) /
	 * quantity, with no ICMS credit. Example: 1000 + 50 + 0 + 100 + 150 + 0 − 100 = 1200, over 10
	 * units = 120.0000.
	 */
	private void calculaCustoSimples(final NotaFiscal nf) {
		BigDecimal vlrTotalItem;
		BigDecimal abatimentos;
		Imposto imposto;
		final Collection<NotaFiscalItem> itens = nf.getNotaFiscalItens();
		// When the issuer already paid ST earlier, retido is left out of every cost formula in
		// this class.
		final boolean icmsSubstPagoAnterior = nf.getEmitente().isIcmsSubstPagoAnterior();

		for (NotaFiscalItem item : itens) {
			vlrTotalItem = BigDecimal.ZERO;
			abatimentos = BigDecimal.ZERO;
			imposto = item.getImpostoItem();

			vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt())
					.add(item.getVlrOutrasDespesas());
			abatimentos = abatimentos.add(item.getVlrDesc());

			// Items without a computed Imposto fall back to the tax values stored on the item
			// itself.
			if (imposto == null) {
				vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(item.getVlrIcmsSubs())
						.add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());				
			} else {
				vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(imposto.getVlrIcmsSubs())
						.add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());
			}

			// A zero quantity throws ArithmeticException here, before calculaCusto's own checks
			// run.
			item.setVlrPrcCusto(
					vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
		}
	}

	/**
	 * Presumido cost: freight, expenses, IPI and retido are added and the discount is deducted. ST
	 * is added only for matching tpMov when tpMovOpTransa is 0, and own ICMS is deducted as credit
	 * only when there is no ST base.
	 */
	private void calculaCustoLucroPresumido(final NotaFiscal nf) {
		BigDecimal vlrTotalItem;
		BigDecimal abatimentos;
		Imposto imposto;		
		final Collection<NotaFiscalItem> itens = nf.getNotaFiscalItens();
		final MovimentoOperacao mo = nf.getMovimentoOperacao();
		final Pessoa destinatario = nf.getDestinatario();
		final boolean icmsSubstPagoAnterior = nf.getEmitente().isIcmsSubstPagoAnterior();
		

		if (mo.getTpMovOpTransa() == 0) {
			// A substring test on the text "10|23|26", so a value matches whenever its decimal
			// digits appear there, as with 23.
			if ("10|23|26".contains(String.valueOf(mo.getTpMov()))) {
				for (NotaFiscalItem item : itens) {
					vlrTotalItem = BigDecimal.ZERO;
					abatimentos = BigDecimal.ZERO;
					imposto = item.getImpostoItem();
					

					vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
					abatimentos = abatimentos.add(item.getVlrDesc());
					

					if (imposto == null) {
						vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(item.getVlrIcmsSubs()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());				
						// Without an Imposto the ICMS credit is deducted only when the recipient's
						// flagTipoGeracaoCustoIcmsCredito is 0; with an Imposto it is always
						// deducted.
						if(destinatario.getFlagTipoGeracaoCustoIcmsCredito() == 0){
							abatimentos = abatimentos.add((item.getVlrBaseSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : item.getVlrIcmsIt());												
						}
					} else {
						vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(imposto.getVlrIcmsSubs()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());								
						abatimentos = abatimentos.add((imposto.getVlrBaseIcmsSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : imposto.getVlrIcms());												
					}

					item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
				}

			} else {
				for (NotaFiscalItem item : itens) {
					vlrTotalItem = BigDecimal.ZERO;
					abatimentos = BigDecimal.ZERO;
					imposto = item.getImpostoItem();
					

					vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
					abatimentos = abatimentos.add(item.getVlrDesc());
					

					if (imposto == null) {
						// Non-matching tpMov: same as above but the ST value is not added to cost.
						vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());				
						if(destinatario.getFlagTipoGeracaoCustoIcmsCredito() == 0){
							abatimentos = abatimentos.add((item.getVlrBaseSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : item.getVlrIcmsIt());												
						}
					} else {
						vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());								
						abatimentos = abatimentos.add((imposto.getVlrBaseIcmsSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : imposto.getVlrIcms());												
					}

					item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
				}

			}
		} else {
			for (NotaFiscalItem item : itens) {
				vlrTotalItem = BigDecimal.ZERO;
				abatimentos = BigDecimal.ZERO;
				imposto = item.getImpostoItem();
				

				vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
				abatimentos = abatimentos.add(item.getVlrDesc());
				

				if (imposto == null) {
					// With tpMovOpTransa other than 0, the ST value is added to cost when
					// positive, otherwise own ICMS is added; nothing is deducted as credit.
					BigDecimal vlrImpostoAcres = (item.getVlrIcmsSubs().compareTo(BigDecimal.ZERO) <= 0) ? item.getVlrIcmsIt() : item.getVlrIcmsSubs();
					vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(vlrImpostoAcres).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());
				} else {					
					BigDecimal vlrImpostoAcres = (imposto.getVlrIcmsSubs().compareTo(BigDecimal.ZERO) <= 0) ? imposto.getVlrIcms() : imposto.getVlrIcmsSubs();
					vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(vlrImpostoAcres).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());
				}

				item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
			}
		}

	}

	/**
	 * Lucro Real cost follows the Presumido rules. The only difference is that, with tpMovOpTransa
	 * 0 and a non-matching tpMov, the item's PIS and COFINS are also deducted.
	 */
	private void calculaCustoLucroReal(final NotaFiscal nf) {
		BigDecimal vlrTotalItem;
		BigDecimal abatimentos;
		Imposto imposto;
		final Collection<NotaFiscalItem> itens = nf.getNotaFiscalItens();
		final MovimentoOperacao mo = nf.getMovimentoOperacao();
		final Pessoa destinatario = nf.getDestinatario();
		final boolean icmsSubstPagoAnterior = nf.getEmitente().isIcmsSubstPagoAnterior();		

		if (mo.getTpMovOpTransa() == 0) {
			// Same substring test on "10|23|26" as in calculaCustoLucroPresumido.
			if ("10|23|26".contains(String.valueOf(mo.getTpMov()))) {
				for (NotaFiscalItem item : itens) {
					vlrTotalItem = BigDecimal.ZERO;
					abatimentos = BigDecimal.ZERO;
					imposto = item.getImpostoItem();
				

					vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
					abatimentos = abatimentos.add(item.getVlrDesc());
					

					if (imposto == null) {
						vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(item.getVlrIcmsSubs()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());				
						if(destinatario.getFlagTipoGeracaoCustoIcmsCredito() == 0){
							abatimentos = abatimentos.add((item.getVlrBaseSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : item.getVlrIcmsIt());												
						}
					} else {
						vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(imposto.getVlrIcmsSubs()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());								
						abatimentos = abatimentos.add((imposto.getVlrBaseIcmsSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : imposto.getVlrIcms());												
					}

					item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
				}

			} else {
				for (NotaFiscalItem item : itens) {
					vlrTotalItem = BigDecimal.ZERO;
					abatimentos = BigDecimal.ZERO;
					imposto = item.getImpostoItem();
					

					vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
					// Example: total 1000, discount 100, PIS 16.5 and COFINS 76 give deductions of
					// 192.5 before the ICMS credit.
					abatimentos = abatimentos.add(item.getVlrDesc()).add(item.getVlrPis()).add(item.getVlrCofins());
					

					if (imposto == null) {
						vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());				
						if(destinatario.getFlagTipoGeracaoCustoIcmsCredito() == 0){
							abatimentos = abatimentos.add((item.getVlrBaseSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : item.getVlrIcmsIt());												
						}
					} else {
						vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());								
						abatimentos = abatimentos.add((imposto.getVlrBaseIcmsSubs().compareTo(BigDecimal.ZERO) > 0) ? BigDecimal.ZERO : imposto.getVlrIcms());												
					}

					item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
				}

			}
		} else {
			for (NotaFiscalItem item : itens) {
				vlrTotalItem = BigDecimal.ZERO;
				abatimentos = BigDecimal.ZERO;
				imposto = item.getImpostoItem();
				

				vlrTotalItem = vlrTotalItem.add(item.getVlrTotalProd()).add(item.getVlrFreteIt()).add(item.getVlrOutrasDespesas());
				abatimentos = abatimentos.add(item.getVlrDesc());
				

				// Same rule as the Presumido else branch: add ST when positive, otherwise own
				// ICMS, with no deductions beyond the discount.
				if (imposto == null) {
					BigDecimal vlrImpostoAcres = (item.getVlrIcmsSubs().compareTo(BigDecimal.ZERO) <= 0) ? item.getVlrIcmsIt() : item.getVlrIcmsSubs();
					vlrTotalItem = vlrTotalItem.add(item.getVlrIpi()).add(vlrImpostoAcres).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : item.getVlrIcmsRet());
				} else {					
					BigDecimal vlrImpostoAcres = (imposto.getVlrIcmsSubs().compareTo(BigDecimal.ZERO) <= 0) ? imposto.getVlrIcms() : imposto.getVlrIcmsSubs();
					vlrTotalItem = vlrTotalItem.add(imposto.getVlrIpi()).add(vlrImpostoAcres).add(icmsSubstPagoAnterior ? BigDecimal.ZERO : imposto.getVlrIcmsRetido());
				}

				item.setVlrPrcCusto(vlrTotalItem.subtract(abatimentos).divide(item.getQtIt(), 4, RoundingMode.HALF_UP));
			}
		}

	}
	
}
