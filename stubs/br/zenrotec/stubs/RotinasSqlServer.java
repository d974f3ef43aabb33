package br.zenrotec.stubs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * H2 stand-ins for the routines of the ERP's SQL Server database that the module calls; their
 * T-SQL bodies cannot be had. rotinas-sqlserver.sql creates the aliases.
 */
public class RotinasSqlServer {

	/**
	 * Stands in for the function DBO.F_LIMPA_NUMEROS (UtilDao.getCdFilialByCnpj): the text with
	 * its digits only, e.g. "12.345.678/0003-90" gives "12345678000390".
	 */
	public static String limpaNumeros(String texto) {
		return texto == null ? null : texto.replaceAll("\\D", "");
	}

	/**
	 * Stands in for the procedure P_EST_PROD_COND_CP_PG_FORN_VIGENTE, which the ERP runs after a
	 * best-purchase-condition import (EstProdCondCpPgFornDao.executeProc). It does nothing here.
	 */
	public static void pEstProdCondCpPgFornVigente(Connection conexao) {
	}

	/**
	 * Stands in for the table function UFD_EST_PROD_TRIB(cdEmp, cdFilial, cdMovOp,
	 * codigoDestOrigem, cdProduto, gerarDare, 0, 0), which gives a product's taxation when the
	 * company taxes by group (UtilDao.getTributacaoCompl with FLAG_CONS_TRIB_GRUPO). This one
	 * returns, in the 16 columns the module reads, the product's row in the branch's state tax
	 * table, EST_PROD_CPL_TRIB_EST; the movement, the other party, DARE and the last two
	 * arguments are not looked at.
	 */
	public static ResultSet ufdEstProdTrib(Connection conexao, int cdEmp, int cdFilial, int cdMovOp,
			int codigoDestOrigem, int cdProduto, int gerarDare, int arg7, int arg8) throws SQLException {
		PreparedStatement ps = conexao.prepareStatement("SELECT CD_EMP, CD_PROD, CD_TRIB, '' AS UF, "
				+ "0 AS TP_GERACAO_DARE, TP_MOV, TP_TRANSA, PERC_RED, TP_SUBS, VLR_PAUTA_IVA, PERC_ICMS, "
				+ "TP_RED_BASE_IMP, PERC_ICMS_EST, PERC_RED_SUBS_TRIB, PERC_RED_ESTORNO, PERC_REPASSE "
				+ "FROM EST_PROD_CPL_TRIB_EST WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ?");
		ps.setInt(1, cdEmp);
		ps.setInt(2, cdFilial);
		ps.setInt(3, cdProduto);
		return ps.executeQuery();
	}
}
