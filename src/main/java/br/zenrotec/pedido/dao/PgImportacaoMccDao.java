/*
 * Reads and updates the MCC import settings record (PgImportacaoMcc), using SQL fetched by key
 * under the lowercased class name. A single lookup returns the first mapped row, and three update
 * methods write back the last FTP time and the manual-processing flag. Both updateDtHrUltimoFtp
 * variants run the same SQL key: one binds the entity's bean properties, the other supplies no
 * parameter source.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.PgImportacaoMcc;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class PgImportacaoMccDao extends AbstractDao<PgImportacaoMcc> {
	
	
	/**
	 * Only the first mapped row is returned. The result is null when the query finds no row or the
	 * SQL text is empty.
	 */
	public PgImportacaoMcc getAllImportacaoMcc(){
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllImportacaoMcc");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgImportacaoMcc> rowMapper = getDefaultMapper();
			
			// This query overload binds no named parameters, so the SQL text must not reference
			// any.
			namedParameterJdbcTemplate.query(sql, rowMapper);
			return rowMapper.getFirstRow();
		}
		return null;
	}
	
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<PgImportacaoMcc>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				
				PgImportacaoMcc pim = new PgImportacaoMcc();
				pim.setCdEmp(rs.getInt("CD_EMP"));
				pim.setAtivarImportacaoAutomatica(rs.getInt("ATIVAR_IMPORTACAO_AUTOMATICA"));
				pim.setPeriodoFtpArquivos(rs.getInt("PERIODO_FTP_ARQUIVOS"));
				pim.setAtivarNotificacao(rs.getInt("ATIVAR_NOTIFICACAO"));
				pim.setEmailsNotificacao(rs.getString("EMAILS_NOTIFICACAO"));
				// Read as a Timestamp, so the time of day of the last FTP run is kept, not just
				// the date.
				pim.setDtHrUltFtp(rs.getTimestamp("DT_HR_ULT_FTP"));
				pim.setFlagProcManual(rs.getInt("FLAG_PROC_MANUAL"));
				
				this.result.add(pim);
				
			}
		};
	}
	
	public void updateDtHrUltimoFtp() {
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateDtHrUltimoFtp");
		if(!sql.isEmpty()) {
			// No bean is supplied here, so nothing from an entity reaches the update.
			SqlParameterSource namedParameters = null;
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}
	
	public void updateDtHrUltimoFtp(PgImportacaoMcc entity) {
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateDtHrUltimoFtp");
		
		if(!sql.isEmpty()) {
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}
	
	/**
	 * Takes the flag value from the entity's properties. Nothing runs when the SQL text is empty.
	 */
	public void updateFlagProcManual(PgImportacaoMcc entity) {
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateFlagProcManual");
		
		if(!sql.isEmpty()) {
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}
	

}
