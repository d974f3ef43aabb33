package br.zenrotec.stubs;

import java.sql.Connection;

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
}
