/*
 * Reads purchase orders and, through getPedidoIms, gathers the file lines of a supplier's orders
 * into one ImsData per order.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstPedCp;
import br.zenrotec.pedido.entidade.ImsData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstPedCpDao extends AbstractDao<EstPedCp>{
	
	public Collection<ImsData> getPedidoIms(int cdForn) {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetPedidoIms");
		if(!sql.isEmpty()) {
			AbstractMapper<ImsData> mapper = getEmsMapper();
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdForn", cdForn);
			// Binds :cdForn from a plain map; the returned collection is a shallow copy of the
			// mapper's list.
			namedParameterJdbcTemplate.query(sql, parameters, mapper);
			return (Collection<ImsData>) ((ArrayList<ImsData>)mapper.getRows()).clone();
		}
		return null;
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedCp p = new EstPedCp();
				p.setCalcSubsPmc(rs.getInt("CALC_SUBS_PMC"));
				p.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
				p.setCdCtrDanfe(rs.getInt("CD_CTR_DANFE"));
				p.setCdEmp(rs.getInt("CD_EMP"));
				p.setCdFilial(rs.getInt("CD_FILIAL"));
				p.setCdForn(rs.getInt("CD_FORN"));
				p.setCdNtMov(rs.getInt("CD_NT_MOV"));
				p.setCdPed(rs.getInt("CD_PED"));
				result.add(p);
			}
		};
	}
	
	public AbstractMapper getEmsMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				ImsData ed = new ImsData();
				// The company is fixed at 1 rather than read from the row.
				ed.setCdEmp(1);
				ed.setCdFilial(rs.getInt("CD_FILIAL"));
				ed.setCdPed(rs.getInt("CD_PED"));
				// Rows are grouped by ImsData.equals: the first row of a group is added, later
				// rows reuse the stored object, and every row appends its ARQUIVO text, so a
				// group's lines keep the query's row order.
				if(!result.contains(ed)) {
					result.add(ed);
				} else {
					ed = ((List<ImsData>)result).get(((List<ImsData>)result).indexOf(ed));
				}
				ed.addLine(rs.getString("ARQUIVO"));
			}
		};
	}
}
