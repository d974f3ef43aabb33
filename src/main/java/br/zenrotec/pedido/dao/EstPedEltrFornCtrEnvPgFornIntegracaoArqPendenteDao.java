/*
 * Reads and writes the rows that link a supplier send control to a pending integration file,
 * holding the generated order XML as text and as bytes together with its processing status. Most
 * queries use SQL looked up under the lowercased class name and a key, are skipped when that
 * lookup is empty, and feed one of three row mappers. List results are returned as shallow copies
 * of the mapper's list. Two methods build their SQL inline: one lists recent failed return files
 * with supplier and integration names, and one resets a control so that its file is processed
 * again.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente;
import br.zenrotec.pedido.entidade.PedidoPendente;
import br.zenrotec.pedido.enuns.EStatusControleEnvio;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

public class EstPedEltrFornCtrEnvPgFornIntegracaoArqPendenteDao extends AbstractDao<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> {

	public EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente getByIdCdCtr(int cdCtr) {
		// Looks up the link for one pending-file control code and returns the first mapped row, or
		// null when no SQL is found.
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByIdCtr");
		if (!sql.isEmpty()) {
			AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
			MapSqlParameterSource namedParameters = new MapSqlParameterSource();
			// Binding the int as Types.INTEGER fixes the JDBC type instead of leaving the driver
			// to infer it.
			namedParameters.addValue("cdCtr", cdCtr, Types.INTEGER);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			return rowMapper.getFirstRow();
		}

		return null;
	}
	
	public EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente getByIdCdCtrEnv(int cdCtrEnv) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByIdCdCtrEnv");
		if (!sql.isEmpty()) {
			// Uses the narrower mapper, which does not read DT_HR_RETORNO, so this query need not
			// select that column.
			AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rowMapper = getCtrEnvFornMapper();
			MapSqlParameterSource namedParameters = new MapSqlParameterSource();
			namedParameters.addValue("cdCtrEnv", cdCtrEnv, Types.INTEGER);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			return rowMapper.getFirstRow();
		}

		return null;
	}

	public void insertAll(Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> entities) {
		String sql = getSqlInsert();
		if (!sql.isEmpty()) {
			// createBatch builds one bean-backed parameter source per entity, so every named
			// parameter in the insert SQL must match a property name. An empty collection yields
			// an empty batch.
			SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(entities.toArray());
			namedParameterJdbcTemplate.batchUpdate(sql, batch);
		}
	}

	public Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> getAllPendente() {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetAllPendente");
		if (!sql.isEmpty()) {
			AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
			namedParameterJdbcTemplate.query(sql, rowMapper);
			// The cast requires the mapper's row list to be an ArrayList.
			ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rows = (ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rowMapper.getRows();
			// clone copies the list but not the entities, so callers share the same objects that
			// the mapper created.
			return (Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rows.clone();
		}
		// Callers get null, not an empty list, when the SQL key has no content.
		return null;

	}

	@Override
	public void update(EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente entity) {
		String sql = getSqlUpdate();
		if (!sql.isEmpty()) {
			MapSqlParameterSource namedParameters = new MapSqlParameterSource();
			namedParameters.addValue("cdCtrEnv", entity.getCdCtrEnv(), Types.INTEGER);
			namedParameters.addValue("arqXmlPedido", entity.getArqXmlPedido(), Types.VARCHAR);
			namedParameters.addValue("fileXmlPedido", entity.getFileXmlPedido(), Types.VARBINARY);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}

	public void updateFinalizar(EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente entity) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlUpdateFinalizar");
		if (!sql.isEmpty()) {
			// Unlike update, this method resolves every named parameter from the entity's bean
			// properties.
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, namedParameters);
		}
	}

	public Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> getAllPendenteByControleEnvioArquivo(int cdCtr) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteByControleEnvioArquivo");
		if (!sql.isEmpty()) {
			
			AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
			
			Map<String, Object> parameters = new HashMap<>();
			// A plain map is used, so cdCtr is bound with whatever type the driver infers from the
			// Integer.
			parameters.put("cdCtr", cdCtr);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rows = (ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rowMapper.getRows();
			return (Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rows.clone();
		}
		return null;
	}

	public Collection<PedidoPendente> getAllPedidoPendente() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT A.CD_EMP, ");
		sql.append("       B.CD_CTR, ");
		sql.append("       C.CD_CTR_ENV, ");
		sql.append("	   A.CD_FORN, ");
		sql.append("       A.CD_INT, ");
		sql.append("       A.NM_ARQ, ");
		sql.append("       B.DT_HR_RETORNO, ");
		sql.append("       B.ARQ_RETORNO_PROCESSADO, ");
		sql.append("       C.ARQ_XML_PROC, ");
		sql.append("       A.CRITICA, ");
		sql.append("       D.NM_FANT, ");
		sql.append("       E.DS_INT ");
		sql.append("FROM   PG_FORN_INTEGRACAO_ARQ_FALHA A ");
		// Each failure row is matched to its pending file by supplier, integration, return file
		// name and file control code.
		sql.append("       INNER JOIN PG_FORN_INTEGRACAO_ARQ_PENDENTE B ON A.CD_FORN = B.CD_FORN AND A.CD_INT = B.CD_INT AND A.NM_ARQ = B.NM_ARQ_RETORNO AND A.CD_CTR_ARQUIVO = B.CD_CTR");
		sql.append("       INNER JOIN EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE C ON C.CD_CTR = B.CD_CTR ");
		sql.append("       INNER JOIN PG_FORN D ON D.CD_EMP = A.CD_EMP AND D.CD_FORN = A.CD_FORN ");
		sql.append("       INNER JOIN PG_FORN_INTEGRACAO E ON E.CD_EMP = A.CD_EMP AND E.CD_FORN = A.CD_FORN AND E.CD_INT = A.CD_INT ");
		// Dateadd and Getdate are SQL Server functions. For a run at noon, this keeps pending
		// files sent after noon seven days earlier, and it drops links whose XML processing flag
		// is 1.
		sql.append("WHERE  B.DT_HR_ENVIO > Dateadd(DAY, -7, Getdate()) AND C.ARQ_XML_PROC <> 1 ");

		if (!sql.toString().isEmpty()) {

			AbstractMapper<PedidoPendente> rowMapper = getMapperPedidoPendente();

			// The query has no placeholders, so the parameter map stays empty.
			Map<String, Object> parameters = new HashMap<>();

			namedParameterJdbcTemplate.query(sql.toString(), parameters, rowMapper);

			ArrayList<PedidoPendente> rows = (ArrayList<PedidoPendente>) rowMapper.getRows();
			return (Collection<PedidoPendente>) rows.clone();
		}
		return null;
	}
	
	/**
	 * Sends three statements in one update call. The first clears the link's XML and processing
	 * status, the second resets the pending file's return state, and the third deletes the failure
	 * rows tied to that file.
	 */
	public void reprocessar(int cdCtr, int cdCtrEnv) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE EST_PED_ELTR_FORN_CTR_ENV_PG_FORN_INTEGRACAO_ARQ_PENDENTE ");
		// ARQ_XML_PEDIDO becomes an empty string, while FILE_XML_PEDIDO becomes NULL.
		sql.append("SET    ARQ_XML_PEDIDO = '', ");
		sql.append("       ARQ_XML_PROC = 0, ");
		sql.append("       DT_HT_ARQ_XML_PROC = NULL, ");
		sql.append("       FILE_XML_PEDIDO = NULL ");
		sql.append("WHERE  CD_CTR = :cdCtr ");
		sql.append("       AND CD_CTR_ENV = :cdCtrEnv; ");
		sql.append("UPDATE PG_FORN_INTEGRACAO_ARQ_PENDENTE ");
		sql.append("SET    ST_RETORNO = 0, ");
		sql.append("       DT_HR_RETORNO = NULL, ");
		sql.append("       FILE_ARQ_RETORNO = NULL, ");
		sql.append("       ARQ_RETORNO_PROCESSADO = 0, ");
		sql.append("       DT_HR_FTP_DELETED = NULL ");
		sql.append("WHERE  CD_CTR = :cdCtr; ");
		// The delete joins on columns that the update above leaves unchanged, so it still finds
		// this control's failures after the return state has been cleared.
		sql.append("DELETE A FROM PG_FORN_INTEGRACAO_ARQ_FALHA A ");
		sql.append("INNER JOIN PG_FORN_INTEGRACAO_ARQ_PENDENTE B ON A.CD_FORN = B.CD_FORN AND A.CD_INT = B.CD_INT AND A.NM_ARQ = B.NM_ARQ_RETORNO AND A.CD_CTR_ARQUIVO = B.CD_CTR ");
		sql.append("WHERE B.CD_CTR = :cdCtr");
		if(!sql.toString().isEmpty()){
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("cdCtr", cdCtr);
			// All three statements use cdCtr; only the first uses cdCtrEnv.
			parameters.put("cdCtrEnv", cdCtrEnv);
			
			namedParameterJdbcTemplate.update(sql.toString(), parameters);
		}
	}
	
	public Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> getPedidoNaoRetornado(Date data) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetPedidoNaoRetornado");
		if(!sql.isEmpty()){
			
			AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
			
			Map<String, Object> parameters = new HashMap<>();
			// The given date is bound as dtHrEnvio; the looked-up SQL decides what counts as not
			// returned.
			parameters.put("dtHrEnvio", data);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente> rows = (ArrayList<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rowMapper.getRows();
			return (Collection<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>) rows.clone();
		}
		return null;
	}

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente e = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente();

				e.setCdCtr(rs.getInt("CD_CTR"));
				e.setCdCtrEnv(rs.getInt("CD_CTR_ENV"));
				e.setArqXmlPedido(rs.getString("ARQ_XML_PEDIDO"));
				e.setDtHrRetorno(rs.getTimestamp("DT_HR_RETORNO"));
				// The numeric processing status becomes an EStatusControleEnvio through fromCode.
				// getBytes gives the raw XML file content, or null for a SQL NULL.
				e.setArqXmlProc(EStatusControleEnvio.fromCode(rs.getInt("ARQ_XML_PROC")));
				e.setFileXmlPedido(rs.getBytes("FILE_XML_PEDIDO"));

				result.add(e);
			}
		};
	}
	
	/**
	 * Same as the default mapper but without DT_HR_RETORNO; getByIdCdCtrEnv uses it.
	 */
	public AbstractMapper getCtrEnvFornMapper() {
		return new AbstractMapper<EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente e = new EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente();

				e.setCdCtr(rs.getInt("CD_CTR"));
				e.setCdCtrEnv(rs.getInt("CD_CTR_ENV"));
				e.setArqXmlPedido(rs.getString("ARQ_XML_PEDIDO"));
				e.setArqXmlProc(EStatusControleEnvio.fromCode(rs.getInt("ARQ_XML_PROC")));
				e.setFileXmlPedido(rs.getBytes("FILE_XML_PEDIDO"));

				result.add(e);
			}
		};
	}

	/**
	 * Maps the joined columns of getAllPedidoPendente, so its labels must match that SELECT list.
	 * The processing flags stay plain ints here rather than enum values.
	 */
	public AbstractMapper getMapperPedidoPendente() {
		return new AbstractMapper<PedidoPendente>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				PedidoPendente pp = new PedidoPendente();
				
				pp.setCdEmp(rs.getInt("CD_EMP"));
				pp.setCdCtr(rs.getInt("CD_CTR"));
				pp.setCdCtrEnv(rs.getInt("CD_CTR_ENV"));
				pp.setCdForn(rs.getInt("CD_FORN"));
				pp.setCdInt(rs.getInt("CD_INT"));
				pp.setNmArq(rs.getString("NM_ARQ"));
				// Read as a timestamp, as the default mapper does, so the time of day is kept.
				pp.setDtHrRetorno(rs.getTimestamp("DT_HR_RETORNO"));
				pp.setArqRetornoProcessado(rs.getInt("ARQ_RETORNO_PROCESSADO"));
				pp.setArqXmlProc(rs.getInt("ARQ_XML_PROC"));
				pp.setCritica(rs.getString("CRITICA"));
				pp.setNmFant(rs.getString("NM_FANT"));
				pp.setIntegracao(rs.getString("DS_INT"));
				
				result.add(pp);
			}
		};
	}

}
