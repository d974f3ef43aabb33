/*
 * Looks up purchase orders linked to supplier electronic orders. Both queries go through the
 * default mapper, which turns each row into an EstPedEltrFornPedCp carrying company, delivery
 * branch, supplier, order, request and send-order codes. Callers use only the first mapped row.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedEltrFornPedCp;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstPedEltrFornPedCpDao extends AbstractDao<EstPedEltrFornPedCp>{
	
	public boolean existePedidoCompra(EstPedEltrFornPedCp parametro) throws RetornoException{
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlExistePedido");
		if (!sql.isEmpty()){
			AbstractMapper<EstPedEltrFornPedCp> rowMapper = this.getDefaultMapper();
		    SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			// A first mapped row counts as an existing order, and its CD_PED is copied into
			// parametro, so the caller gets the order code back through the object it passed in.
			if(rowMapper.getFirstRow() != null){
				parametro.setCdPed(rowMapper.getFirstRow().getCdPed());
				return true;
			}else
				return false;
		}else{
			// Missing SQL text is an error here, while getByHistorico returns null in the same
			// case.
			throw new RetornoException("Erro ao consultar se existe pedido para o controle de evento "+parametro);
		}
	}
	
	public EstPedEltrFornPedCp getByHistorico(int cdCtr, int cdCtrEnv){
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByHistorico");
		if (!sql.isEmpty()){
			AbstractMapper<EstPedEltrFornPedCp> rowMapper = this.getDefaultMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdCtr", cdCtr);
			parameters.put("cdCtrEnv", cdCtrEnv);
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);				
			// Yields whatever getFirstRow gives for the collected rows; the null returned below
			// for missing SQL text looks the same to a caller.
			return rowMapper.getFirstRow();
		}
		return null;
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrFornPedCp cp = new EstPedEltrFornPedCp();
				cp.setCdEmp(rs.getInt("CD_EMP"));
				cp.setCdFilEntr(rs.getInt("CD_FIL_ENTR"));
				cp.setCdForn(rs.getInt("CD_FORN"));
				cp.setCdPed(rs.getInt("CD_PED"));
				cp.setCdPedSol(rs.getInt("CD_PED_SOL"));
				cp.setOrdEnv(rs.getInt("ORD_ENV"));				
				result.add(cp);
			}
		};
	}
}
