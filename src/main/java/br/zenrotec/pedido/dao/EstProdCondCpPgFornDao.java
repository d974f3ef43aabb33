/*
 * Loads supplier product payment-condition rows, refreshes them through a stored procedure and
 * keeps a record of each import run. insertAll and gravarObservacoesDaImportacao send whole
 * collections as one JDBC batch, gravarHistoricoDeImportacao writes a single history row, and
 * arquivoJaFoiImportadoHojeParaOFornecedor queries that history. The default mapper builds
 * HistoricoDeImportacaoMcc objects rather than EstProdCondCpPgForn ones, and the import check
 * relies on that.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstProdCondCpPgForn;
import br.zenrotec.pedido.entidade.HistoricoDeImportacaoMcc;
import br.zenrotec.pedido.entidade.ObservacaoLinhaImportacaoMcc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class EstProdCondCpPgFornDao extends AbstractDao<EstProdCondCpPgForn> {

	@Override
	public void insertAll(Collection<EstProdCondCpPgForn> entities) {
		String sql = getSqlInsert();
		if (!sql.isEmpty()) {
			final SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(entities.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}
	}
	
	public void executeProc() {
		// The procedure takes no arguments, and the empty list declares no output parameters, so
		// nothing is read back here; its effect stays in the database.
		namedParameterJdbcTemplate.getJdbcOperations().call(new CallableStatementCreator() {
			
		    @Override
		    public CallableStatement createCallableStatement(Connection connection) throws SQLException {
		        return connection.prepareCall("{call P_EST_PROD_COND_CP_PG_FORN_VIGENTE()}");
		    }
		}, new ArrayList());
    }
	
	void gravarHistoricoDeImportacao(HistoricoDeImportacaoMcc parametro){
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlHistoricoDeImportacao");
		if (!sql.isEmpty()){
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}
	
	/***
	 * @param cdForn chave para busca
	 * @return true se o arquivo já foi importado hoje para o fornecedor.
	 */
	boolean arquivoJaFoiImportadoHojeParaOFornecedor(int cdForn) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlArquivoJaFoiImportadoHojeParaOFornecedor");
		if (!sql.isEmpty()){
			AbstractMapper<HistoricoDeImportacaoMcc> rowMapper = this.getDefaultMapper();
			Map<String, Object> namedParameters = new HashMap<>();
			// The company code is fixed at 1 rather than taken from the caller, so only that
			// company's history is searched.
			namedParameters.put("cdEmp", 1);
			namedParameters.put("cdForn", cdForn);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			// Only presence matters: the mapper keeps just CD_EMP, and any returned row makes the
			// answer true. Missing SQL text also gives false.
			if(rowMapper.getFirstRow() != null) 
				return true;			
		}
		return false;
	}

	void gravarObservacoesDaImportacao(ArrayList<ObservacaoLinhaImportacaoMcc> parametro) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGravarObservacoesDaImportacao");
		if (!sql.isEmpty()) {
			// Each observation becomes one batch entry, so all lines are written in a single batch
			// call.
			final SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(parametro.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}		
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				HistoricoDeImportacaoMcc historico = new HistoricoDeImportacaoMcc();
				historico.setCdEmp(rs.getInt("CD_EMP"));
				result.add(historico);
			}
		};
	}

}
