/*
 * Finds clients whose open invoices fall due a set number of days from today and records outgoing
 * email events for them. getFaturasAVencer runs one joined query over invoices, clients and
 * branches and maps each row into an EmailClientelNotification. registraEvento must run first for
 * an event: it inserts the message row and writes the generated CD_CTR back onto the
 * EmailPendente. adicionarPendencia, adicionarTemplate and adicionarDestinatrio then link that key
 * to the pending queue, a template and a client recipient.
 */
package br.zenrotec.email.dao;

import br.zenrotec.email.entidades.EmailClientelNotification;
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
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class EmailClienteNotificationDao {
	
	/**
	 * Injected by Spring and shared by every method; all SQL here uses named parameters through
	 * it.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Retorna as faturas a vencer de acordo com a parametrização.
	 * @param dias - acrescentar dias
	 */
	public Collection<EmailClientelNotification> getFaturasAVencer(int dias){
		StringBuilder sql = new StringBuilder();
		
		sql.append("SELECT ");
		sql.append("B.CD_CLI, ");
		sql.append("B.RZ_CLI, ");
		sql.append("B.CGC_CPF, ");
		sql.append("A.NR_FATURA, ");
		sql.append("A.DT_VENCTO, ");
		sql.append("A.SLD_DP, ");
		// Trimming and lowercasing in SQL means the mapper receives the address already
		// normalised.
		sql.append("LTRIM(RTRIM( LOWER(B.EMAIL))) AS EMAIL, ");
		sql.append("C.CGC, ");
		sql.append("C.RZ_FILIAL, ");
		sql.append("C.NM_FANT ");
		// Inner joins drop any invoice whose client or branch row is missing for the same CD_EMP.
		sql.append("FROM RC_DEB A INNER JOIN RC_CLI B ON ");
		sql.append("A.CD_EMP = B.CD_EMP AND A.CD_CLI = B.CD_CLI INNER JOIN PRC_FILIAL C ON ");
		sql.append("A.CD_EMP = C.CD_EMP AND A.CD_FILIAL = C.CD_FILIAL ");
		// Style 112 renders the date as yyyymmdd, which drops the time of GETDATE(); with dias = 3
		// only invoices due exactly three calendar days from today match, not those due earlier or
		// later.
		sql.append("WHERE A.CD_EMP = 1 AND A.DT_VENCTO = CONVERT(VARCHAR, GETDATE() + :dias,   112) ");
		// COALESCE turns a null email into '' so the blank test also drops clients with no email
		// at all.
		sql.append("AND STS_DP = 0 AND LTRIM(RTRIM( COALESCE(B.EMAIL, ''))) <> ''");
		// Drops rows with an empty company name or a CGC_CPF made of 11 or 14 zeros.
		sql.append("AND B.RZ_CLI <> '' AND CGC_CPF <> '00000000000' ");
		sql.append("AND CGC_CPF <> '00000000000000' ");
		
		MapperListClientesNotificacao mapper = new MapperListClientesNotificacao();
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dias", dias);
		
		// The mapper collects rows as the template streams them, so its list is read only after
		// query returns.
		namedParameterJdbcTemplate.query(sql.toString(), parameters, mapper);
		
		return mapper.getRows();
	}

	public void registraEvento(EmailPendente ep){
		KeyHolder keyHolder = new GeneratedKeyHolder();
		
		StringBuilder sql = new StringBuilder();

		sql.append("INSERT INTO GLB_EMAIL_ENV ");
		sql.append("           (DT_EMAIL ");
		sql.append("           ,TIT_EMAIL ");
		sql.append("           ,CORPO_EMAIL ");
		sql.append("           ,ST_ENV ");
		sql.append("           ,CD_USU ");
		sql.append("           ,DT_HR_CAD) ");
		sql.append("     VALUES ");
		// CD_USU is fixed at 1, and both DT_EMAIL and DT_HR_CAD take the database clock, not the
		// JVM's.
		sql.append("           (GETDATE(),:assunto,:corpoEmail,:stEnv,1,GETDATE())");
		
		// :assunto, :corpoEmail and :stEnv are read from the matching bean properties of ep.
		SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(ep);
		namedParameterJdbcTemplate.update(sql.toString(), namedParameters, keyHolder);
		
		// The generated identity is stored on ep so callers can pass ep's cdCtr to the linking
		// inserts below.
		ep.setCdCtr(keyHolder.getKey().intValue());
	}
	
	public void adicionarPendencia(int cdCtr){
		StringBuilder sql = new StringBuilder();
		
		// Adds the event to the queue that EmailNotificationDao.getPendencias reads.
		sql.append("INSERT INTO GLB_EMAIL_ENV_PEND (CD_CTR, DT_CAD) VALUES(:cdCtr, GETDATE())");
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);
		
		namedParameterJdbcTemplate.update(sql.toString(), parameters);
	}
	

	public void adicionarTemplate(int cdCtr, int cdTemplate){
		StringBuilder sql = new StringBuilder();
		
		// Associates the event with a template; EmailNotificationDao.getEmail inner-joins this
		// table, so an event without this row cannot be loaded.
		sql.append("INSERT INTO GLB_EMAIL_ENV_GLB_EMAIL_TEMPLATE (CD_CTR, CD_TEMP) VALUES(:cdCtr, :cdTemp)");
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("cdCtr", cdCtr);
		parameters.put("cdTemp", cdTemplate);
		
		namedParameterJdbcTemplate.update(sql.toString(), parameters);
	}
	
	public void adicionarDestinatrio(EmailDestinatrio destinatrio){
		StringBuilder sql = new StringBuilder();
		
		// CD_EMP is fixed at 1, matching the company filter in getFaturasAVencer; :cdCtr,
		// :cdDestinatario and :tipoDestinatario come from the bean properties of destinatrio.
		sql.append("INSERT INTO GLB_EMAIL_ENV_RC_CLI (CD_CTR, CD_EMP, CD_CLI, TP_DEST) VALUES(:cdCtr, 1, :cdDestinatario, :tipoDestinatario)");
		
		SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(destinatrio);
		namedParameterJdbcTemplate.update(sql.toString(), namedParameters);
	}
	
	/**
	 * Builds one EmailClientelNotification per result row and appends it to the list that getRows
	 * returns.
	 */
	private class MapperListClientesNotificacao extends AbstractMapper<EmailClientelNotification>{
		
		@Override
		public void processRow(ResultSet rs) throws SQLException {
			
			EmailClientelNotification ecn = new EmailClientelNotification();
			ecn.setCliCodigo(rs.getInt("CD_CLI"));
			ecn.setCliRazao(rs.getString("RZ_CLI"));
			ecn.setCliCnpj(rs.getString("CGC_CPF"));
			ecn.setCliEmail(rs.getString("EMAIL"));
			ecn.setCliNrFatura(rs.getString("NR_FATURA"));
			ecn.setCliFaturaVencimento(rs.getDate("DT_VENCTO"));
			// SLD_DP is read as a float, so the amount carries float precision.
			ecn.setCliFaturaValor(rs.getFloat("SLD_DP"));
			ecn.setFilCnpj(rs.getString("CGC"));
			ecn.setFilRazao(rs.getString("RZ_FILIAL"));
			ecn.setFilFantasia(rs.getString("NM_FANT"));
			
			result.add(ecn);
		}
		
	}

}
