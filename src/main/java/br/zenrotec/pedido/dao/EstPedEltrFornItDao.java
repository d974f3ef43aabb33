/*
 * Writes supplier electronic-order item rows in batches and reads them back as EstPedEltrFornIt
 * objects. Both insert methods turn each entity into one batch entry and send the whole collection
 * in a single batch call; they differ only in which SQL text they fetch. The mapper fills one new
 * object per result row.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstPedEltrFornIt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class EstPedEltrFornItDao extends AbstractDao<EstPedEltrFornIt>{

	@Override
	public void insertAll(Collection<EstPedEltrFornIt> entities) {
		String sql = getSqlInsert();
		if (!sql.isEmpty()){
			final SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(entities.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}
	}
	
	public void insertFaltaAll(Collection<EstPedEltrFornIt> entities){
		// The SQL is fetched under this class's lowercase simple name with a separate key, so this
		// batch uses different statement text from insertAll; empty text means nothing runs.
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlInsertFaltaAll");
		if (!sql.isEmpty()){
			final SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(entities.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrFornIt it = new EstPedEltrFornIt();
				it.setCdEmp(rs.getInt("CD_EMP"));
				it.setCdForn(rs.getInt("CD_FORN"));
				it.setCdPedSol(rs.getInt("CD_PED_SOL"));
				it.setCdProd(rs.getInt("CD_PROD"));
				it.setOrdEnv(rs.getInt("ORD_ENV"));
				it.setPercDesc(rs.getBigDecimal("PERC_DESC"));
				it.setQtItEnv(rs.getBigDecimal("QT_IT_ENV"));
				result.add(it);
			}
		};
	}
}
