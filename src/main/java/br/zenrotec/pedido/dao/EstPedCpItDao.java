/*
 * Stores purchase order items and replaces the inherited per-row insertAll with one batch.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstPedCpIt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class EstPedCpItDao extends AbstractDao<EstPedCpIt>{

	/**
	 * createBatch wraps each item in Spring's BeanPropertySqlParameterSource, not the custom
	 * source that insert uses, and the whole collection goes out in one batchUpdate; a missing
	 * file skips it.
	 */
	public void insertAll(Collection<EstPedCpIt> entities) {
		String sql = getSqlInsert();
		if(!sql.isEmpty()) {
			SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(entities.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedCpIt it = new EstPedCpIt();
				result.add(it);
			}
		};
	}

}
