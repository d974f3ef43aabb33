/*
 * Looks up the supplier entries of an order request and maps them into EstPedEltrForn objects. One
 * lookup filters the inherited column select by company, supplier, request and send order. The
 * others run SQL found under the lowercased class name and a key, and each one skips the database
 * when that SQL is empty.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedEltrForn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstPedEltrFornDao extends AbstractDao<EstPedEltrForn> {

	public EstPedEltrForn getByOrdEnvioAtiva(EstPedEltrForn entity) {
		String sql = getSqlGetByColumn();
		if (!sql.isEmpty()) {
			// All four placeholders come from the entity's bean properties.
			sql += " WHERE CD_EMP = :cdEmp AND CD_FORN = :cdForn AND CD_PED_SOL = :cdPedSol AND ORD_ENV = :ordEnv";
			AbstractMapper<EstPedEltrForn> rowMapper = getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);

			return rowMapper.getFirstRow();
		}
		return null;
	}

	public boolean existsOrdEnvio(EstPedEltrForn entity) {
		// True only when the filtered lookup returns a non-null first row.
		return getByOrdEnvioAtiva(entity) != null;
	}

	public boolean existsOrdEnvioAtiva(int cdCtrEnv) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlExisteEventoAberto");
		if (!sql.isEmpty()) {
			AbstractMapper<EstPedEltrForn> rowMapper = getDefaultMapper();
			
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdCtrEnv", cdCtrEnv);
			// The company code is fixed at 1 rather than taken from an argument.
			parameters.put("cdEmp", 1);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			// True when the query yields at least one row, whatever that row contains.
			return !rowMapper.getRows().isEmpty();
		}
		return false;
	}
	
	public void removeFaltaByEvento(EstPedEltrForn entity) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlRemoveFaltaEventoAberto");
		if (!sql.isEmpty()) {
			// The placeholders in the removal SQL are read from the entity's properties, and the
			// affected row count is not returned.
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<EstPedEltrForn>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrForn epef = new EstPedEltrForn();
				epef.setCdEmp(rs.getInt("CD_EMP"));
				epef.setCdForn(rs.getInt("CD_FORN"));
				epef.setCdPedSol(rs.getInt("CD_PED_SOL"));
				
				epef.setEnvPhlink(rs.getInt("ENV_PHLINK"));
				
				epef.setOrdEnv(rs.getInt("ORD_ENV"));
				epef.setStsForn(rs.getInt("STS_FORN"));

				result.add(epef);
			}
		};
	}

}
