/*
 * Loads supplier integration records (PgFornIntegracao) with named-parameter SQL, fetching each
 * SQL text by a query key under the lowercased class name. Result rows become entities through one
 * of four row mappers. The default and by-id mappers fold rows of the same integration into one
 * entity and attach a notification e-mail from each row whose CD_CTR is positive. Their END_INT,
 * USU_INT and SENHA_INT values pass through CipherUtils.decrypt. Each query method builds a fresh
 * mapper, runs the query, then returns a copy of the collected rows, the first row, or whether any
 * row came back.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.api.utils.CipherUtils;
import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoEmailNotificacao;
import br.zenrotec.pedido.enuns.ETipoIntegracao;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * Every getAll method returns null, not an empty collection, when the SQL text for its key is
 * empty, so callers must check for null before iterating.
 */
public class PgFornIntegracaoDao extends AbstractDao<PgFornIntegracao> {
	
	public Collection<PgFornIntegracao> getAllByLayout(ETipoLayout layout){
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetByLayout");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getDefaultMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			// The layout enum is bound by its code under the name tpLayout, so the SQL text must
			// use that parameter name.
			parameters.put("tpLayout", layout.getCode());
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			// ArrayList.clone makes a shallow copy: the caller gets a new list holding the same
			// entity objects the mapper built. The cast assumes getRows hands back an ArrayList;
			// any other list type would throw ClassCastException here.
			return (Collection<PgFornIntegracao>) ((ArrayList<PgFornIntegracao>) rowMapper.getRows()).clone();
		}
		return null;
	}
	
	/**
	 * Same flow as getAllByLayout, with the same tpLayout binding; only the SQL key read differs.
	 */
	public Collection<PgFornIntegracao> getAllByPedidoEDIAndLayout(ETipoLayout layout){
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetByPedidoEDIAndLayout");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getDefaultMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("tpLayout", layout.getCode());
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			return (Collection<PgFornIntegracao>) ((ArrayList<PgFornIntegracao>) rowMapper.getRows()).clone();
		}
		return null;
	}
	
	
	/**
	 * Uses getAllFornMccMapper, which never merges rows, so an integration returned by two rows
	 * appears twice in the result. The parameter map stays empty.
	 */
	public Collection<PgFornIntegracao> getAllFornMcc(){
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllFornMcc");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getAllFornMccMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			return (Collection<PgFornIntegracao>) ((ArrayList<PgFornIntegracao>) rowMapper.getRows()).clone();
		}
		return null;
	}
	
	
	/**
	 * Same flow as getAllByLayout with the default mapper, but no parameters are bound.
	 */
	public Collection<PgFornIntegracao> getAllForNotifacao(){
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllForNotifacao");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getDefaultMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			return (Collection<PgFornIntegracao>) ((ArrayList<PgFornIntegracao>) rowMapper.getRows()).clone();
		}
		return null;
	}
	
	/**
	 * Same flow as getAllForNotifacao; only the SQL key differs.
	 */
	public Collection<PgFornIntegracao> getAllTipoIntegracaoFTP(){
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllTipoIntegracaoFTP");
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getDefaultMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			return (Collection<PgFornIntegracao>) ((ArrayList<PgFornIntegracao>) rowMapper.getRows()).clone();
		}
		return null;
	}
	
	/**
	 * Returns true as soon as the query yields at least one row. The mapper reads only CD_EMP, and
	 * that value is used just to make a row exist. An empty SQL text also gives false, which
	 * callers cannot tell apart from "no link".
	 */
	public boolean isIntegracaoVinculadaFornecedorParametro(int cdForn, int cdInt, int cdParam) {
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlIsIntegracaoVinculada");
		
		if(!sql.isEmpty()) {
			
			AbstractMapper<PgFornIntegracao> rowMapper = getMapperVinculoFornecedorIntegracaoParametro();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdForn", cdForn);
			parameters.put("cdInt", cdInt);
			parameters.put("cdParam", cdParam);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			if(rowMapper.getFirstRow() != null) {
				return true;
			}
			
		}
		
		return false;
	}
	
	
	/**
	 * Binds the entity's bean properties as named parameters and returns the first merged entity,
	 * or null when no row matches or the SQL is empty. Because the mapper merges rows, all
	 * notification e-mails of the matching integration end up on that single returned entity.
	 */
	@Override
	public PgFornIntegracao getById(PgFornIntegracao entity) {
		String sql = getSqlGetById();
		
		if(!sql.isEmpty()) {
			AbstractMapper<PgFornIntegracao> rowMapper = getMapperGetById();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			return rowMapper.getFirstRow();
		}
		
		return null;
	}
	
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<PgFornIntegracao>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				//cd_int, cd_forn, cd_emp, dir_retorno, ds_int, end_int, tp_int, usu_int, senha_int
				PgFornIntegracao pfi = new PgFornIntegracao();
				pfi.setCdInt(rs.getInt("CD_INT"));
				pfi.setCdForn(rs.getInt("CD_FORN"));
				// The company code is fixed at 1 instead of being read from a column. It is set
				// before the contains check, together with CD_INT and CD_FORN, so these three
				// fields are what the equality of PgFornIntegracao can see at that point.
				pfi.setCdEmp(1);
				
				// The first row for an entity fills its remaining fields and stores it. Later rows
				// equal to it only fetch the stored instance, so in those rows every column except
				// CD_CTR, NOME and EMAIL is ignored.
				if(!this.result.contains(pfi)) {
					pfi.setDirRetorno(rs.getString("DIR_RETORNO"));
					pfi.setDsInt(rs.getString("DS_INT"));
					pfi.setEndInt(CipherUtils.decrypt(rs.getString("END_INT")));
					pfi.setTpInt(ETipoIntegracao.fromCode(rs.getInt("TP_INT")));
					pfi.setUsuInt(CipherUtils.decrypt(rs.getString("USU_INT")));
					pfi.setSenhaInt(CipherUtils.decrypt(rs.getString("SENHA_INT")));
				
					this.result.add(pfi);
				}else {
					// The cast to List is needed for indexOf and get, and requires result to
					// actually be a List.
					List<PgFornIntegracao> list = (List<PgFornIntegracao>) this.result;
					pfi = list.get(list.indexOf(pfi)); 
				}
				
				// Example: rows with CD_INT 5 and CD_CTR values 0, 3 and 7 give one entity with
				// two e-mail notifications, because the CD_CTR 0 row adds none.
				if(rs.getInt("CD_CTR") > 0) {
					PgFornIntegracaoEmailNotificacao pfien = 
							new PgFornIntegracaoEmailNotificacao(rs.getString("NOME"), rs.getString("EMAIL"));
					pfi.addEmailNotificacao(pfien);
				}
			}
		};
	}
	
	/**
	 * Uses the same merge and notification logic as the default mapper. It also reads file names,
	 * the e-mail flag and subject, the MCC directory and the SSH flag, so the by-id SQL must
	 * return all of those columns.
	 */
	public AbstractMapper getMapperGetById() {
		return new AbstractMapper<PgFornIntegracao>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				//cd_int, cd_forn, cd_emp, dir_retorno, ds_int, nm_arq_envio, nm_arq_retorno, envia_email, assunto_email
				//, end_int, tp_int, usu_int, senha_int, dir_mcc, cnx_ftp_via_ssh
				
				PgFornIntegracao pfi = new PgFornIntegracao();
				pfi.setCdInt(rs.getInt("CD_INT"));
				pfi.setCdForn(rs.getInt("CD_FORN"));
				pfi.setCdEmp(1);
				
				if(!this.result.contains(pfi)) {
					pfi.setDirRetorno(rs.getString("DIR_RETORNO"));
					pfi.setDsInt(rs.getString("DS_INT"));
					pfi.setNmArqEnvio(rs.getString("NM_ARQ_ENVIO"));
					pfi.setNmArqRetorno(rs.getString("NM_ARQ_RETORNO"));
					pfi.setEnviaEmail(rs.getString("ENVIA_EMAIL"));
					pfi.setAssuntoEmail(rs.getString("ASSUNTO_EMAIL"));
					pfi.setEndInt(CipherUtils.decrypt(rs.getString("END_INT")));
					pfi.setTpInt(ETipoIntegracao.fromCode(rs.getInt("TP_INT")));
					pfi.setUsuInt(CipherUtils.decrypt(rs.getString("USU_INT")));
					pfi.setSenhaInt(CipherUtils.decrypt(rs.getString("SENHA_INT")));
					pfi.setDirMcc(rs.getString("DIR_MCC"));
					pfi.setCnxFtpViaSSH(rs.getInt("CNX_FTP_VIA_SSH"));
				
					this.result.add(pfi);
				}else {
					List<PgFornIntegracao> list = (List<PgFornIntegracao>) this.result;
					pfi = list.get(list.indexOf(pfi)); 
				}
				
				if(rs.getInt("CD_CTR") > 0) {
					PgFornIntegracaoEmailNotificacao pfien = 
							new PgFornIntegracaoEmailNotificacao(rs.getString("NOME"), rs.getString("EMAIL"));
					pfi.addEmailNotificacao(pfien);
				}
			}
		};
	}
	
	/**
	 * Produces one bare entity per row; isIntegracaoVinculadaFornecedorParametro only checks that
	 * a first row exists.
	 */
	public AbstractMapper getMapperVinculoFornecedorIntegracaoParametro() {
		return new  AbstractMapper<PgFornIntegracao>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				PgFornIntegracao integracao = new PgFornIntegracao();
				integracao.setCdEmp(rs.getInt("CD_EMP"));
				this.result.add(integracao);
			}
		};
	}
	
	
	/**
	 * Builds one entity per row with no merging and no notifications. CD_EMP is taken from the row
	 * rather than fixed at 1.
	 */
	public AbstractMapper getAllFornMccMapper(){
		return new  AbstractMapper<PgFornIntegracao>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				//cd_emp, cd_int, cd_forn, tp_int, ds_int, END_INT, usu_int, senha_int, dir_retorno, dir_mcc
				PgFornIntegracao pfi = new PgFornIntegracao();
				pfi.setCdEmp(rs.getInt("CD_EMP"));
				pfi.setCdInt(rs.getInt("CD_INT"));
				pfi.setCdForn(rs.getInt("CD_FORN"));
				pfi.setTpInt(ETipoIntegracao.fromCode(rs.getInt("TP_INT")));
				pfi.setDsInt(rs.getString("DS_INT"));
				pfi.setEndInt(CipherUtils.decrypt(rs.getString("END_INT")));
				pfi.setUsuInt(CipherUtils.decrypt(rs.getString("USU_INT")));
				pfi.setSenhaInt(CipherUtils.decrypt(rs.getString("SENHA_INT")));
				pfi.setDirRetorno(rs.getString("DIR_RETORNO"));
				pfi.setDirMcc(rs.getString("DIR_MCC"));
				
				this.result.add(pfi);
			}
		};
	}
		
}
