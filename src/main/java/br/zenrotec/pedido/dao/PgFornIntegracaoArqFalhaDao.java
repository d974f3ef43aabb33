/*
 * Maps stored failed-integration file records into PgFornIntegracaoArqFalha objects through a
 * single default mapper on the shared DAO base.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.PgFornIntegracaoArqFalha;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PgFornIntegracaoArqFalhaDao extends AbstractDao<PgFornIntegracaoArqFalha> {

	@Override
	public AbstractMapper getDefaultMapper(){
		return new AbstractMapper<PgFornIntegracaoArqFalha>(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				
				PgFornIntegracaoArqFalha e = new PgFornIntegracaoArqFalha();
				e.setCdCtr( rs.getInt("CD_CTR") );
				e.setCdEmp(rs.getInt("CD_EMP"));
				e.setCdForn(rs.getInt("CD_FORN"));
				e.setCdInt(rs.getInt("CD_INT"));
				e.setNmArq(rs.getString("NM_ARQ"));
				e.setDtHr(rs.getTimestamp("DT_HR"));
				// The whole FILE_ARQ column is read into a byte array for each row, so large files
				// are held fully in memory.
				e.setFileArq(rs.getBytes("FILE_ARQ"));
				e.setCdCtrArquivo(rs.getInt("CD_CTR_ARQUIVO"));
				
				result.add(e);
			}
			
		};
	}

	
}
