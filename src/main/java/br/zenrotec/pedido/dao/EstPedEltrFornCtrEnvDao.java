/*
 * Maps supplier send-control rows, keyed by send control, company, supplier and order request,
 * into EstPedEltrFornCtrEnv objects; the class adds no queries of its own.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstPedEltrFornCtrEnv;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EstPedEltrFornCtrEnvDao extends AbstractDao<EstPedEltrFornCtrEnv> {

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<EstPedEltrFornCtrEnv>() {

			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrFornCtrEnv env = new EstPedEltrFornCtrEnv();
				env.setCdCtrEnv(rs.getInt("CD_CTR_ENV"));
				env.setCdEmp(rs.getInt("CD_EMP"));
				env.setCdForn(rs.getInt("CD_FORN"));
				env.setCdPedSol(rs.getInt("CD_PED_SOL"));

				env.setDtCad(rs.getDate("DT_CAD"));

				env.setOrdEnv(rs.getInt("ORD_ENV"));

				// This column is labelled ORDMELHORCOND, without the underscores the other columns
				// use, so the query must return that exact label.
				env.setOrdMelhorCond(rs.getInt("ORDMELHORCOND"));

				env.setCdFilEntr(rs.getInt("CD_FIL_ENTR"));
				
				result.add(env);
			}
		};
	}

}
