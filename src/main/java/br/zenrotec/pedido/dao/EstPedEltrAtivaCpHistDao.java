/*
 * Maps history rows into EstPedEltrAtivaCpHist. DT_HR_EXEC is read as a timestamp so the time of
 * execution is kept, and the integer TP_ENV becomes an ETipoEnvio through fromCode.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstPedEltrAtivaCpHist;
import br.zenrotec.pedido.enuns.ETipoEnvio;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EstPedEltrAtivaCpHistDao extends AbstractDao<EstPedEltrAtivaCpHist>{
	
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper(){
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstPedEltrAtivaCpHist cpHist = new EstPedEltrAtivaCpHist();
				cpHist.setCdEmp(rs.getInt("CD_EMP"));
				cpHist.setCdCtr(rs.getInt("CD_CTR"));
				cpHist.setCdCtrHist(rs.getInt("CD_CTR_HIST"));
				cpHist.setDtHrExec(rs.getTimestamp("DT_HR_EXEC"));
				cpHist.setTpEnv(ETipoEnvio.fromCode(rs.getInt("TP_ENV")));
				result.add(cpHist);
			}
		};
	}
}
