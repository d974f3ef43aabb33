/*
 * Checks through the sqlIsDemandaUnificada query, bound from an EstPedEltrFornPedCp, whether a
 * DemandaUnificada row exists, and copies that row into an object the caller supplies.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.DemandaUnificada;
import br.zenrotec.pedido.entidade.EstPedEltrFornPedCp;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class DemandaUnificadaDao extends AbstractDao<DemandaUnificada>{
	
	/**
	 * Returns true and fills company, branch, linked branch, order and user from the first row.
	 * Returns false and leaves demandaUnificada untouched when nothing matched. A missing SQL file
	 * raises RetornoException instead of answering false.
	 */
	public boolean isDemandaUnificada(EstPedEltrFornPedCp estPedEltrFornPedCp, DemandaUnificada demandaUnificada) throws RetornoException {
		String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlIsDemandaUnificada");
		if(!sql.isEmpty()) {
			AbstractMapper mapper = getDefaultMapper();
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(estPedEltrFornPedCp);
			namedParameterJdbcTemplate.query(sql, mapSqlParameterSource, mapper);
			if(mapper.getFirstRow() != null) {
				demandaUnificada.setCdEmp(((DemandaUnificada)mapper.getFirstRow()).getCdEmp());
				demandaUnificada.setCdFilial(((DemandaUnificada)mapper.getFirstRow()).getCdFilial());
				demandaUnificada.setCdFilialVinculada(((DemandaUnificada)mapper.getFirstRow()).getCdFilialVinculada());
				demandaUnificada.setCdPed(((DemandaUnificada)mapper.getFirstRow()).getCdPed());
				demandaUnificada.setCdUsu(((DemandaUnificada)mapper.getFirstRow()).getCdUsu());
				return true;
			}
			return false;
		}
		throw new RetornoException("Erro ao consultar se existe pedido para o controle de evento " + estPedEltrFornPedCp);
	}
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				DemandaUnificada demandaUnificada = new DemandaUnificada();
				demandaUnificada.setCdEmp(rs.getInt("CD_EMP"));
				demandaUnificada.setCdFilial(rs.getInt("CD_FILIAL"));
				demandaUnificada.setCdFilialVinculada(rs.getInt("CD_FILIAL_VINCULADA"));
				demandaUnificada.setCdPed(rs.getInt("CD_PED"));
				demandaUnificada.setCdUsu(rs.getInt("CD_USU"));
				result.add(demandaUnificada);
			}
		};
	}

}
