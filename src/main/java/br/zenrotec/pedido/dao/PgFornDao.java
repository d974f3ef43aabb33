/*
 * Looks up supplier records for ordering, running named-parameter SQL whose text getContent
 * fetches by the lowercased class name and a query key. Every query method returns null when that
 * SQL text is empty. Otherwise a mapper fills its inherited result collection, which is read back
 * through getFirstRow or a cloned getRows list. The default mapper runs two more queries for each
 * row it maps, the EAN/CNPJ lookup and the instalment lookup. It then attaches a PgFornIntegracao
 * whose endpoint, user and password are decrypted on read.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.api.utils.CipherUtils;
import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.enuns.ETipoIntegracao;
import br.zenrotec.pedido.enuns.ETipoLayout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class PgFornDao extends AbstractDao<PgForn> {

	/**
	 * Binds the entity's bean properties as named parameters, so the SQL's parameter names must
	 * match PgForn properties. Rows go through the default mapper, so each one also triggers the
	 * two nested queries, and only the first mapped row is returned.
	 */
	public PgForn getByIntegracao(PgForn entity) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetByIntegracao");
		
		if (!sql.isEmpty()) {
			
			AbstractMapper<PgForn> rowMapper = getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
	
			return rowMapper.getFirstRow();
		}
		return null;
	}
	
	/**
	 * Uses getPgFornMapper, so the result carries only company, supplier code, name and the
	 * CGC_CPF as stored, with no integration settings, EAN or instalment data.
	 */
	public PgForn getByPedidoCompra(int cdEmp, int cdFilial, int cdPed) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetByPedidoCompra");
		
		if (!sql.isEmpty()) {
			
			AbstractMapper<PgForn> rowMapper = getPgFornMapper();
			
			Map<String, Object> parameters = new HashMap<String, Object>();

			parameters.put("cdPed", cdPed);
			parameters.put("cdFilial", cdFilial);
			parameters.put("cdEmp", cdEmp);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
	
			return rowMapper.getFirstRow();
		}
		return null;
	}
	
	/**
	 * Same mapping path as getByIntegracao, but keyed by company and sending-control code instead
	 * of an entity.
	 */
	public PgForn getByControleEnvio(int cdEmp, int cdCtrEnv) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetByControleEnvio");
		
		if (!sql.isEmpty()) {
			
			AbstractMapper<PgForn> rowMapper = getDefaultMapper();
			
			Map<String, Object> parameters = new HashMap<String, Object>();

			parameters.put("cdCtrEnv", cdCtrEnv);
			parameters.put("cdEmp", cdEmp);

			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
	
			return rowMapper.getFirstRow();
		}
		return null;
	}
	

	/**
	 * Every matching supplier is fully mapped, so each row costs two extra queries. The returned
	 * list is a shallow clone of the mapper's list, and the cast requires getRows to hand back an
	 * ArrayList.
	 */
	public Collection<PgForn> getAllPorTipoIntegracaoFornAtivo(int cdTipoIntegracao) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetPorIntegracaoFornAtivo");
		
		if (!sql.isEmpty()) {
			
			AbstractMapper<PgForn> rowMapper = getDefaultMapper();

			Map<String, Object> parameters = new HashMap<String, Object>();

			parameters.put("cdTipoIntegracao", cdTipoIntegracao);

			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
   
			@SuppressWarnings("unchecked")
			ArrayList<PgForn> rows = (ArrayList<PgForn>) rowMapper.getRows();
			
			return (Collection<PgForn>) rows.clone();
		}
		return null;
	}

	/**
	 * Runs without parameters and maps with the lightweight supplier mapper.
	 */
	public Collection<PgForn> getFornecedor() {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetFornecedor");
		
		if (!sql.isEmpty()) {
			AbstractMapper<PgForn> rowMapper = getPgFornMapper();

			namedParameterJdbcTemplate.query(sql, rowMapper);

			@SuppressWarnings("unchecked")
			ArrayList<PgForn> rows = (ArrayList<PgForn>) rowMapper.getRows();

			return (Collection<PgForn>) rows.clone();
		}
		return null;
	}		

	/**
	 * Called by the default mapper once per mapped supplier row, using that row's CD_EMP and
	 * CD_FORN.
	 */
	public Collection<PgForn> getEANFornecedor(int cdEmp, int cdForn) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetEANFornecedor");
		
		if (!sql.isEmpty()) {
			AbstractMapper<PgForn> rowMapper = getEANCNPJFornecedorNeogrid();
			
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			parameters.put("cdEmp", cdEmp);
			parameters.put("cdForn",cdForn);

			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			@SuppressWarnings("unchecked")
			ArrayList<PgForn> rows = (ArrayList<PgForn>) rowMapper.getRows();

			return (Collection<PgForn>) rows.clone();
		}
		return null;
	}
	
	/**
	 * Each returned PgForn holds only an instalment count and due days. The default mapper keeps
	 * just the last of them.
	 */
	public Collection<PgForn> sqlGetQuantidadeParcelas(int cdCondPgto) {

		final String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetQuantidadeParcelas");
		
		if (!sql.isEmpty()) {
			AbstractMapper<PgForn> rowMapper = getMapperQuantidadeParcelas();
			
			Map<String, Object> parameters = new HashMap<String, Object>();
			
			parameters.put("cdCondPgto", cdCondPgto);

			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			@SuppressWarnings("unchecked")
			ArrayList<PgForn> rows = (ArrayList<PgForn>) rowMapper.getRows();

			return (Collection<PgForn>) rows.clone();
		}
		return null;
	}
	
	public AbstractMapper getMapperQuantidadeParcelas() {
		return new AbstractMapper() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				PgForn pf = new PgForn();
				pf.setQuantidadeParcelas(rs.getInt("QT_PARC"));
				pf.setQuantidadeDias(rs.getInt("DIAS_VENCTO"));

				result.add(pf);

			}
		};
	}
	
	
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			@Override
			public void processRow (ResultSet rs) throws SQLException{

				// The placeholder below is kept unless some row has a non-null EAN/CNPJ. With
				// several non-null values the last one wins, so rows giving A then null leave A.
				Collection<PgForn> listaEANCNPJFornecedorNeogrid = getEANFornecedor(rs.getInt("CD_EMP"),rs.getInt("CD_FORN"));

				String EANFornecedor = "0000000000000";

				if(listaEANCNPJFornecedorNeogrid != null){
					for (PgForn EANCNPJFornecedorNeogrid : listaEANCNPJFornecedorNeogrid) {
						if(EANCNPJFornecedorNeogrid.getEANCNPJFornecedorNeogrid() != null){
							EANFornecedor = EANCNPJFornecedorNeogrid.getEANCNPJFornecedorNeogrid();	
						}
					}	
				}

				PgForn pf = new PgForn();
				pf.setEANCNPJFornecedorNeogrid(EANFornecedor);
				
				//quantidade de parcelas
				Collection<PgForn> QuantidadeParcelas = sqlGetQuantidadeParcelas(rs.getInt("CD_COND_PGTO"));
				
				// Defaults to one instalment and no due days when the payment condition yields no
				// rows. With several rows, the last row's count and days are kept.
				int quantidadeparcelas = 1;
				int quantidadedias = 0;
				
				if(QuantidadeParcelas != null){
					for (PgForn forn : QuantidadeParcelas) {
						quantidadeparcelas = forn.getQuantidadeParcelas();
						quantidadedias = forn.getQuantidadeDias();
					}	
				}
				
				pf.setQuantidadeParcelas(quantidadeparcelas);
				pf.setQuantidadeDias(quantidadedias);
				pf.setCdEmp(rs.getInt("CD_EMP"));
				pf.setCdForn(rs.getInt("CD_FORN"));
				pf.setRzForn(rs.getString("RZ_FORN"));
				// CGC_CPF must be non-null. Every non-digit is stripped, so a formatted value such
				// as 12.345.678/0001-90 becomes 12345678000190.
				pf.setCgcCpf(rs.getString("CGC_CPF").replaceAll("\\D", ""));
				pf.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
				pf.setLeadTime(rs.getInt("LEAD_TIME"));
				
				// Company and supplier codes are copied from pf, so the integration always matches
				// its parent record.
				PgFornIntegracao pfi = new PgFornIntegracao(); 
				pfi.setAssuntoEmail(rs.getString("ASSUNTO_EMAIL"));
				pfi.setCdEmp(pf.getCdEmp());
				pfi.setCdForn(pf.getCdForn());
				pfi.setCdInt(rs.getInt("CD_INT"));
				pfi.setDirEnvio(rs.getString("DIR_ENVIO"));
				pfi.setDirRetorno(rs.getString("DIR_RETORNO"));
				pfi.setDsInt(rs.getString("DS_INT"));
				// END_INT, USU_INT and SENHA_INT are stored encrypted and decrypted one by one
				// while the row is mapped.
				pfi.setEndInt(CipherUtils.decrypt(rs.getString("END_INT")));
				pfi.setEnviaEmail(rs.getString("ENVIA_EMAIL"));
				pfi.setFlagIntPad(rs.getInt("FLAG_INT_PAD"));
				pfi.setNmArqEnvio(rs.getString("NM_ARQ_ENVIO"));
				pfi.setNmArqRetorno(rs.getString("NM_ARQ_RETORNO"));
				pfi.setTpInt(ETipoIntegracao.fromCode(rs.getInt("TP_INT")));
				pfi.setUsuInt(CipherUtils.decrypt(rs.getString("USU_INT")));
				pfi.setSenhaInt(CipherUtils.decrypt(rs.getString("SENHA_INT")));
				pfi.setTpLayout(ETipoLayout.fromCode(rs.getInt("TP_LAYOUT")));
				pfi.setUtilizaCnpjEan(rs.getInt("UTILIZA_CNPJ_EAN"));
				pfi.setTamanhoPctEnvio(rs.getInt("TAMANHO_PCT_ENVIO"));
				pfi.setCnxFtpViaSSH(rs.getInt("CNX_FTP_VIA_SSH"));
				pfi.setDirMcc(rs.getString("DIR_MCC"));
				pf.setIntegracao(pfi);
				result.add(pf);
			}
		};
	}
	/**
	 * Strips CGC_CPF to digits like the default mapper, and also reads the Neogrid EAN/CNPJ
	 * column.
	 */
	public AbstractMapper getEANCNPJFornecedorNeogrid() {
		return new AbstractMapper() {
			@Override
			public void processRow (ResultSet rs) throws SQLException{

				PgForn pf = new PgForn();
				pf.setCdEmp(rs.getInt("CD_EMP"));
				pf.setCdForn(rs.getInt("CD_FORN"));
				pf.setRzForn(rs.getString("RZ_FORN"));
				pf.setCgcCpf(rs.getString("CGC_CPF").replaceAll("\\D", ""));
				pf.setEANCNPJFornecedorNeogrid(rs.getString("EAN_CNPJ_FORNECEDOR_NEOGRID"));
				result.add(pf);

			}
		};
	}
	
	/**
	 * Unlike the other mappers, this one keeps CGC_CPF exactly as stored.
	 */
	public AbstractMapper getPgFornMapper() {
		return new AbstractMapper() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				
				PgForn r = new PgForn();
				r.setCdEmp(rs.getInt("CD_EMP"));
				r.setCdForn(rs.getInt("CD_FORN"));
				r.setRzForn(rs.getString("RZ_FORN"));
				r.setCgcCpf(rs.getString("CGC_CPF"));
				result.add(r);
			}
		};
	}


}
