/*
 * Reads queued email events and their content, and records the outcome of sending them.
 * getPendencias lists the queued CD_CTR keys; getEmail loads one event with its template bytes,
 * then fills attachments and three recipient lists through separate queries keyed by the same
 * CD_CTR. update writes the new ST_ENV and send time from an EmailPendente, and removePendencia
 * deletes the key from the queue. Each query fills a private AbstractMapper subclass whose
 * collected rows are returned afterwards.
 */
package br.zenrotec.email.dao;

import br.zenrotec.email.entidades.ESituacaoEvento;
import br.zenrotec.email.entidades.ETipoDestinatario;
import br.zenrotec.email.entidades.EmailAnexo;
import br.zenrotec.email.entidades.EmailDestinatrio;
import br.zenrotec.email.entidades.EmailPendente;
import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.dao.AbstractMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EmailNotificationDao {

	/**
	 * Spring injects this template; every query and update in the class goes through it.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Recupera o objeto EmailPendente.
	 */
	public EmailPendente getEmail(int cdCtr) {

		StringBuilder sql = new StringBuilder();

		// A.* supplies CD_CTR, TIT_EMAIL, CORPO_EMAIL, ST_ENV, DT_EMAIL and DT_HR_CAD, the columns
		// MapperEmailPendente reads.
		sql.append("SELECT A.*, ");
		sql.append("       C.ARQ_TEMP ");
		sql.append("FROM   GLB_EMAIL_ENV A ");
		// Both joins are inner, so an event with no template link or no matching template returns
		// no row at all.
		sql.append("       INNER JOIN GLB_EMAIL_ENV_GLB_EMAIL_TEMPLATE B ");
		sql.append("               ON A.CD_CTR = B.CD_CTR ");
		sql.append("       INNER JOIN GLB_EMAIL_TEMPLATE C ");
		sql.append("               ON B.CD_TEMP = C.CD_TEMP ");
		sql.append("WHERE  A.CD_CTR = :cdCtr ");

		MapperEmailPendente mapper = new MapperEmailPendente();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);

		// If the event has several templates the query yields one row per template, and only the
		// first mapped row is used.
		EmailPendente firstRow = mapper.getFirstRow();

		// Recipients and attachments are fetched only once the main row exists; otherwise the
		// method returns null without further queries.
		if (firstRow != null) {
			firstRow.setAnexos(getAnexos(firstRow.getCdCtr()));
			firstRow.setToFuncionarios(getFuncionarios(firstRow.getCdCtr()));
			// Employees, free addresses and clients live in separate link tables, so each list
			// needs its own query.
			firstRow.setToNaoFuncionarios(getNaoFuncionarios(firstRow.getCdCtr()));
			firstRow.setToClientes(getClientes(firstRow.getCdCtr()));
			return firstRow;
		}

		return null;
	}

	/**
	 * Recupera os emails pendentes de serem enviados.
	 */
	public Collection<Integer> getPendencias() {

		StringBuilder sql = new StringBuilder();

		// Every row in the queue table is returned, in whatever order the database produces.
		sql.append("SELECT * FROM GLB_EMAIL_ENV_PEND");

		MapperListPendencias mapper = new MapperListPendencias();

		// This overload takes no parameter map because the query has no placeholders.
		namedParameterJdbcTemplate.query(sql.toString(), mapper);

		return mapper.getRows();
	}

	/**
	 * Recupera a lista de anexos associado ao evento do email.
	 */
	private Collection<EmailAnexo> getAnexos(int cdCtr) {

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT DS_ANEXO, ARQ_ANEXO ");
		sql.append("FROM   GLB_EMAIL_ENV_ANEXO ");
		sql.append("WHERE  CD_CTR = :cdCtr");

		MapperEmailAnexo mapper = new MapperEmailAnexo();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);

		return mapper.getRows();
	}

	/**
	 * Retorna a lista de funcionários associados ao evento de email.
	 */
	private Collection<EmailDestinatrio> getFuncionarios(int cdCtr) {

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT A.TP_DEST, ");
		// Aliasing each name column as NM_DESC lets the three recipient queries share
		// MapperEmailDestinatario.
		sql.append("       B.NM_FUN AS NM_DESC, ");
		sql.append("       B.EMAIL ");
		sql.append("FROM   GLB_EMAIL_ENV_FP_FUNC A ");
		sql.append("       INNER JOIN FP_FUNC B ");
		sql.append("               ON A.CD_EMP = B.CD_EMP ");
		sql.append("                  AND A.CD_FUN = B.CD_FUN ");
		sql.append("WHERE  A.CD_CTR = :cdCtr");

		MapperEmailDestinatario mapper = new MapperEmailDestinatario();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);

		return mapper.getRows();
	}

	/**
	 * Retorna a lista de emails associado ao evento do email
	 */
	private Collection<EmailDestinatrio> getNaoFuncionarios(int cdCtr) {

		StringBuilder sql = new StringBuilder();

		// Plain addresses have no name, so NM_DESC is the constant empty string.
		sql.append("SELECT TP_DEST, '' AS NM_DESC, EMAIL ");
		sql.append("FROM GLB_EMAIL_ENV_EMAIL ");
		sql.append("WHERE  CD_CTR = :cdCtr");

		MapperEmailDestinatario mapper = new MapperEmailDestinatario();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);

		return mapper.getRows();
	}

	/**
	 * Retorna a lista de clientes associados ao evento do email.
	 */
	private Collection<EmailDestinatrio> getClientes(int cdCtr) {

		StringBuilder sql = new StringBuilder();

		// For clients, NM_DESC holds the company name from RC_CLI.
		sql.append("SELECT TP_DEST, B.RZ_CLI AS NM_DESC, EMAIL ");
		sql.append("FROM GLB_EMAIL_ENV_RC_CLI  A ");
		sql.append("       INNER JOIN RC_CLI B ");
		sql.append("               ON A.CD_EMP = B.CD_EMP ");
		sql.append("                  AND A.CD_CLI = B.CD_CLI ");
		sql.append("WHERE  A.CD_CTR = :cdCtr");

		MapperEmailDestinatario mapper = new MapperEmailDestinatario();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);

		return mapper.getRows();
	}

	/**
	 * Maps the joined event row, converting ST_ENV into ESituacaoEvento and taking the template as
	 * raw bytes from ARQ_TEMP.
	 */
	private class MapperEmailPendente extends AbstractMapper<EmailPendente> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			EmailPendente pendencia = new EmailPendente();
			pendencia.setCdCtr(rs.getInt("CD_CTR"));
			pendencia.setAssunto(rs.getString("TIT_EMAIL"));
			pendencia.setCorpoEmail(rs.getString("CORPO_EMAIL"));
			// The integer code is converted by ESituacaoEvento.fromCode; what it does with an
			// unknown code depends on that method.
			pendencia.setStEnv(ESituacaoEvento.fromCode(rs.getInt("ST_ENV")));
			pendencia.setDtEmail(rs.getDate("DT_EMAIL"));
			pendencia.setDtHrCadastro(rs.getTimestamp("DT_HR_CAD"));
			// The template bytes are loaded in full into memory with the event.
			pendencia.setTemplate(rs.getBytes("ARQ_TEMP"));

			result.add(pendencia);
		}

	}

	private class MapperEmailAnexo extends AbstractMapper<EmailAnexo> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			EmailAnexo ea = new EmailAnexo();
			ea.setArqAnexo(rs.getBytes("ARQ_ANEXO"));
			ea.setNmAnexo(rs.getString("DS_ANEXO"));
			result.add(ea);
		}
	}

	private class MapperEmailDestinatario extends AbstractMapper<EmailDestinatrio> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			EmailDestinatrio ed = new EmailDestinatrio();
			ed.setEmailDestinatario(rs.getString("EMAIL"));
			ed.setNmDestinatario(rs.getString("NM_DESC"));
			// TP_DEST is kept as ETipoDestinatario, so each recipient keeps its role from the link
			// table.
			ed.setTipoDestinatario(ETipoDestinatario.fromCode(rs.getInt("TP_DEST")));
			result.add(ed);
		}
	}

	/**
	 * Keeps only CD_CTR from each queue row, giving the keys that getEmail accepts.
	 */
	private class MapperListPendencias extends AbstractMapper<Integer> {

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			result.add(rs.getInt("CD_CTR"));
		}

	}

	public void update(EmailPendente ep) {
		StringBuilder sql = new StringBuilder();

		// :stEnv and :cdCtr come from ep's bean properties; the send time is the database clock.
		sql.append("UPDATE GLB_EMAIL_ENV SET ST_ENV = :stEnv, DT_HR_ENV = GETDATE() ");
		sql.append(" WHERE CD_CTR = :cdCtr");

		SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(ep);
		namedParameterJdbcTemplate.update(sql.toString(), namedParameters);

	}

	public void removePendencia(int cdCtr) {
		StringBuilder sql = new StringBuilder();
		// Deletes by key alone, so every queue row with this CD_CTR is removed.
		sql.append("DELETE FROM GLB_EMAIL_ENV_PEND WHERE CD_CTR = :cdCtr");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);

		namedParameterJdbcTemplate.update(sql.toString(), parameters);
	}
}
