/*
 * Loads operation-movement settings as MovimentoOperacao objects.
 * getMovimentoOperacaoPedidoEletronico builds a probe object with four fields set and passes it to
 * getByColumn with the matching column names. The default mapper then copies each selected column
 * of a row into a new MovimentoOperacao. Columns are read by name, so the query behind it must
 * return all of them or JDBC throws an SQLException.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.dependencias.MovimentoOperacao;

import java.sql.ResultSet;
import java.sql.SQLException;

public class GlbMovOpDao extends AbstractDao<MovimentoOperacao> {
	
	public MovimentoOperacao getMovimentoOperacaoPedidoEletronico() {
		// The probe's values pair with the column names passed below: TP_MOV_OP_TRANSA 0, STS_MOV
		// 0, TP_MOV 0, ATU_EST 1.
		MovimentoOperacao op = new MovimentoOperacao();
		op.setTpMovOpTransa(0);
		op.setStsMov(0);
		op.setTpMov(0);
		op.setAtuEst(1);
		
		// A single MovimentoOperacao comes back, so if several operations share these four values
		// the caller gets just one of them.
		return getByColumn(op, "TP_MOV_OP_TRANSA", "STS_MOV", "TP_MOV", "ATU_EST");
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				MovimentoOperacao mo = new MovimentoOperacao();
				mo.setCdMovOp(rs.getInt("CD_MOV_OP"));
				mo.setDsMovOp(rs.getString("DS_MOV_OP"));
				mo.setTpMovOpTransa(rs.getInt("TP_MOV_OP_TRANSA"));
				mo.setTpMov(rs.getInt("TP_MOV"));
				mo.setDestOrig(rs.getInt("DEST_ORIG"));
				mo.setGrlFinan(rs.getInt("GRL_FINAN"));
				mo.setBxEst(rs.getInt("BX_EST"));
				mo.setAtuEst(rs.getInt("ATU_EST"));
				mo.setGeraComi(rs.getInt("GERA_COMI"));
				mo.setGeraDp(rs.getInt("GERA_DP"));
				mo.setGeraDpPg(rs.getInt("GERA_DP_PG"));
				mo.setGeraIcms(rs.getInt("ALQ_ICMS"));
				// Only this column and the last two flags become booleans, true only when the
				// stored value is 1; every other flag is copied as a raw int.
				mo.setCalcCustoMedio(rs.getInt("CALC_CUSTO_MEDIO") == 1);
				mo.setGeraIcmsSubs(rs.getInt("GERA_ICMS_SUBS"));
				mo.setCfop(rs.getString("CFOP"));
				mo.setDtCad(rs.getDate("DT_CAD"));
				mo.setCdUsu(rs.getInt("CD_USU"));
				mo.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
				mo.setStsMov(rs.getInt("STS_MOV"));
				mo.setClasMov(rs.getInt("CLAS_MOV"));
				mo.setGeraContrExpFut(rs.getInt("GERA_CONTR_EXP_FUT"));
				mo.setTpPreco(rs.getInt("TP_PRECO"));
				mo.setPossuiProd(rs.getInt("POSSUI_PROD"));
				mo.setRatDesp(rs.getInt("RAT_DESP"));
				mo.setTpTransa(rs.getInt("TP_TRANSA"));
				mo.setDsMovOpUsual(rs.getString("DS_MOV_OP_USUAL"));
				mo.setTpEstq(rs.getInt("TP_ESTQ"));
				mo.setBxEstFlut(rs.getInt("BX_EST_FLUT"));
				mo.setAtuEstFlut(rs.getInt("ATU_EST_FLUT"));
				mo.setPermitAltPreco(rs.getInt("PERMIT_ALT_PRECO"));
				mo.setEnvioOperadorLog(rs.getInt("ENVIO_OPERADOR_LOG"));
				mo.setFlagRetornoOperadorLog(rs.getInt("FLAG_RETORNO_OPERADOR_LOG"));
				mo.setFlagEntradaOperadorLog(rs.getInt("FLAG_ENTRADA_OPERADOR_LOG"));
				mo.setFlagNAparecerManutencao(rs.getInt("FLAG_N_APARECER_MANUTENCAO"));
				mo.setFlagDescTpListaLinha(rs.getInt("FLAG_DESC_TP_LISTA_LINHA"));
				mo.setFlagDescTpListaNcm(rs.getInt("FLAG_DESC_TP_LISTA_NCM"));
				mo.setFlagMotivo(rs.getInt("FLAG_MOTIVO"));
				mo.setFlagCustoZeroEnt(rs.getInt("FLAG_CUSTO_ZERO_ENT"));
				mo.setPermiteAltBaseCalc(rs.getInt("PERMITE_ALT_BASE_CALC"));
				mo.setFlagNaoCrossDocking(rs.getInt("FLAG_NAO_CROSS_DOCKING"));
				mo.setFlagMovImportacao(rs.getInt("FLAG_MOV_IMPORTACAO"));
				mo.setFlagMovOpNfeCpl(rs.getInt("FLAG_MOV_OP_NFE_CPL"));
				mo.setFlagGerarIcmsRetido(rs.getInt("FLAG_GERAR_ICMS_RETIDO"));
				mo.setFlagContabilizarComoDespesas(rs.getInt("FLAG_CONTABILIZAR_COMO_DESPESAS"));
				mo.setFlagIcmsRetidoComoOutrasDepesas(rs.getInt("FLAG_ICMS_RETIDO_COMO_OUTRAS_DEPESAS"));
				mo.setFlagNaoTributarPisCofins(rs.getInt("FLAG_NAO_TRIBUTAR_PIS_COFINS"));
				mo.setFlagNaoExigePedidoCompras(rs.getInt("FLAG_NAO_EXIGE_PEDIDO_COMPRAS") == 1 ? true :  false);
				mo.setFlagNaoRealizarProcAutomatico(rs.getInt("FLAG_NAO_REALIZAR_PROC_AUTOMATICO") == 1 ? true : false);
				
				result.add(mo);
			}
		};
	}
	
}
