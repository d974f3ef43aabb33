/*
 * Handles EstPedCpPendEdi rows: it updates the file link of one, lists those tied to a file code,
 * and maps query rows into entities.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedCpPendEdi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstPedCpPendEdiDao extends AbstractDao<EstPedCpPendEdi>{
	
	public void addVinculoArquivo(EstPedCpPendEdi p) {
		// Uses the sqlUpdateArquivo file, bound from the entity's properties; without that file
		// the call does nothing.
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlUpdateArquivo");
		if(!sql.isEmpty()) {
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(p);
			namedParameterJdbcTemplate.update(sql, mapSqlParameterSource);
		}
	}
	
	public Collection<EstPedCpPendEdi> getByCodigoArquivo(int codigoArquivo) {
		// Returns null when sqlGetByCodigoArquivo is missing and an empty copy when the query
		// returns no rows, so callers must tell the two apart.
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByCodigoArquivo");
		if(!sql.isEmpty()) {
			AbstractMapper<EstPedCpPendEdi> rm = getDefaultMapper();
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("codigoArquivo", codigoArquivo);
			namedParameterJdbcTemplate.query(sql, parameters, rm);
			return (Collection<EstPedCpPendEdi>) ((ArrayList<EstPedCpPendEdi>)rm.getRows()).clone();
		}
		return null;
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedCpPendEdi p = new EstPedCpPendEdi();
				// Builds one EstPedCpPendEdi per row from seven columns.
				p.setCdEmp(rs.getInt("CD_EMP"));
				p.setCdFilial(rs.getInt("CD_FILIAL"));
				p.setCdPed(rs.getInt("CD_PED"));
				p.setTpEdi(rs.getInt("TP_EDI"));
				p.setStsEnv(rs.getInt("STS_ENV"));
				p.setCdArq(rs.getInt("CD_ARQ"));
				p.setDtCad(rs.getDate("DT_CAD"));
				result.add(p);
			}
		};
	}

}
