/*
 * Maps rows of control, history, item, route and parameter codes, plus send and return timestamps,
 * into EstPedEltrAtivaCpHistParam objects. It also runs one named update whose SQL is looked up
 * under the lowercased class name and the key sqlUpdateCtrEnv. The named parameters in that SQL
 * are resolved from the entity's bean properties.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHistParam;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstPedEltrAtivaCpHistParamDao extends AbstractDao<EstPedEltrAtivaCpHistParam> {

	public void updateCtrEnv(EstPedEltrAtivaCpHistParam entity) {
		// When the lookup gives an empty string, the method returns without touching the database.
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlUpdateCtrEnv");
		if (!sql.isEmpty()) {
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<EstPedEltrAtivaCpHistParam>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrAtivaCpHistParam e = new EstPedEltrAtivaCpHistParam();
				// getInt yields 0 for a SQL NULL, so an absent code cannot be told apart from a
				// real zero here or in the other integer columns.
				e.setCdCtr(rs.getInt("CD_CTR"));
				e.setCdCtrEnv(rs.getInt("CD_CTR_ENV"));
				e.setCdCtrHist(rs.getInt("CD_CTR_HIST"));
				e.setCdEmp(rs.getInt("CD_EMP"));
				e.setCdItHist(rs.getInt("CD_IT_HIST"));
				e.setCdOrdCpParam(rs.getInt("CD_ORD_CP_PARAM"));
				e.setCdOrdRoteiro(rs.getInt("CD_ORD_ROTEIRO"));
				e.setCdPedCpParam(rs.getInt("CD_PED_CP_PARAM"));
				e.setCdPedSol(rs.getInt("CD_PED_SOL"));
				e.setCdRoteiro(rs.getInt("CD_ROTEIRO"));
				
				e.setDtHrEnv(rs.getTimestamp("DT_HR_ENV"));
				e.setDtHrRet(rs.getTimestamp("DT_HR_RET"));
				
				e.setCdOrdMcp(rs.getInt("CD_ORD_MCP"));
				e.setStEnv(rs.getInt("ST_ENV"));
				e.setStRet(rs.getInt("ST_RET"));
				
				result.add(e);
			}
		};
	}

}
