/*
 * Checks whether an order request has been closed, and maps order request rows into EstPedEltr
 * objects. The check appends a filter to the inherited column select and runs it through the
 * default mapper. The base SQL must therefore select every column the mapper reads.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.EstPedEltr;
import br.zenrotec.pedido.enuns.ETipoStsPedido;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class EstPedEltrDao extends AbstractDao<EstPedEltr> {

	public boolean isDemandaCancelada(EstPedEltr entity) {
		String sql = getSqlGetByColumn();
		if (!sql.isEmpty()) {
			// The placeholders are filled from the entity's cdEmp and cdPedSol properties.
			// FLAG_FECHAR is fixed at 1, so only closed requests can match.
			sql += " WHERE CD_EMP = :cdEmp AND CD_PED_SOL = :cdPedSol AND FLAG_FECHAR = 1";
			AbstractMapper<EstPedEltr> rowMapper = getDefaultMapper();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			// Returns true as soon as the mapper holds a first row. An empty base SQL skips the
			// query and gives false.
			return rowMapper.getFirstRow() != null;
		}

		return false;
	}

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<EstPedEltr>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltr epe = new EstPedEltr();
				epe.setCdEmp(rs.getInt("CD_EMP"));
				epe.setCdFilEntr(rs.getInt("CD_FIL_ENTR"));
				epe.setCdFilFat(rs.getInt("CD_FIL_FAT"));
				epe.setCdPedSol(rs.getInt("CD_PED_SOL"));
				epe.setCdUsu(rs.getInt("CD_USU"));

				// getDate drops the time of day, unlike the HORA_ columns below, which are read as
				// timestamps.
				epe.setDtCad(rs.getDate("DT_CAD"));
				epe.setDtEntr(rs.getDate("DT_ENTR"));
				epe.setDtPed(rs.getDate("DT_PED"));
				epe.setDtUltAtu(rs.getDate("DT_ULT_ATU"));

				epe.setFlagEstoqueZerado(rs.getInt("FLAG_ESTOQUE_ZERADO"));
				epe.setFlagFechar(rs.getInt("FLAG_FECHAR"));
				epe.setFlagGerarCross(rs.getInt("FLAG_GERAR_CROSS"));
				epe.setFlagPercAumento(rs.getInt("FLAG_PERC_AUMENTO"));

				epe.setHoraDemanda(rs.getTimestamp("HORA_DEMANDA"));
				epe.setHoraEntrega(rs.getTimestamp("HORA_ENTREGA"));

				epe.setPercAumento(rs.getBigDecimal("PERC_AUMENTO"));
				// The numeric status is turned into an ETipoStsPedido through its fromCode lookup.
				epe.setStsPed(ETipoStsPedido.fromCode(rs.getInt("STS_PED")));

				epe.setTpReq(rs.getInt("TP_REQ"));

				result.add(epe);
			}
		};
	}

}
