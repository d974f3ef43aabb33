/*
 * Reads supplier product records for purchasing. getByCdProd returns the first matching row, and
 * the two list methods return every row of their queries. All three take their named parameters
 * from the given EstProdForn and map rows through the same default mapper. When the SQL text for a
 * key is empty, each returns null without running anything.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstProdForn;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstProdFornDao extends AbstractDao<EstProdForn> {
	
	public EstProdForn getByCdProd(EstProdForn parametro){
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByCdProd");
		if (!sql.isEmpty()){
			AbstractMapper<EstProdForn> rowMapper = this.getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			// Only the first collected row is returned, even if the query matches several.
			return rowMapper.getFirstRow();
		}
		return null;
	}
	
	public Collection<EstProdForn> getGetAllProdForn(EstProdForn parametro){
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetAllProdForn");
		if (!sql.isEmpty()){
			AbstractMapper<EstProdForn> rowMapper = this.getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			// Callers must handle null as well as an empty collection, since null signals missing
			// SQL text.
			return rowMapper.getRows();
		}
		return null;
	}
	
	public Collection<EstProdForn> getGetAllProdEAN(EstProdForn parametro){
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetAllProdEAN");
		if (!sql.isEmpty()){
			AbstractMapper<EstProdForn> rowMapper = this.getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			return rowMapper.getRows();
		}
		return null;
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstProdForn epf = new EstProdForn();
				// APRES_EMB_CP is read as text and its commas become dots before parsing, so a
				// stored value like 12,5 becomes the BigDecimal 12.5.
				epf.setApresEmbCp(new BigDecimal(rs.getString("APRES_EMB_CP").replaceAll(",", ".") ) );
				epf.setApresQtCp(rs.getBigDecimal("APRES_QT_CP"));
				epf.setCdEmp(rs.getInt("CD_EMP"));
				epf.setCdFilial(rs.getInt("CD_FILIAL"));
				epf.setCdForn(rs.getInt("CD_FORN"));
				epf.setCdProd(rs.getInt("CD_PROD"));
				epf.setCdBarra(rs.getString("CD_BARRA"));
				epf.setCdProdForn(rs.getString("CD_PROD_FORN"));
				epf.setCdUnCp(rs.getInt("CD_UN_CP"));
				epf.setDsProd(rs.getString("DS_PROD"));
				epf.setPercIpi(rs.getBigDecimal("PERC_IPI"));
				// Status columns become booleans by comparing with 0: a stored 0 maps to true, and
				// any other value, such as 1 or 2, maps to false.
				epf.setStsProdEmp(rs.getInt("STS_PROD_EMP") == 0 ? true : false);
				epf.setStsProdFilial(rs.getInt("STS_PROD_FIL") == 0 ? true : false);
				epf.setVlrCompra(rs.getBigDecimal("VLR_COMPRA"));
				epf.setQtItEnv(rs.getBigDecimal("QT_IT_ENV"));
				result.add( epf );
			}			
		};
	}
}
