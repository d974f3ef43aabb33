/*
 * Maps the supplier-buyer query into EstCompradorPgForn entities, each holding a nested
 * EstComprador built from the same row; the other operations come from AbstractDao and this
 * class's SQL files.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.EstComprador;
import br.zenrotec.pedido.entidade.EstCompradorPgForn;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EstCompradorPgFornDao extends AbstractDao<EstCompradorPgForn> {

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				EstCompradorPgForn pf = new EstCompradorPgForn();
				EstComprador ec = new EstComprador();
				pf.setEstComprador(ec);
				// Buyer columns and link columns share one row, so the buyer's user and dates come
				// from CD_USU_COMP, DT_CAD_COMP and DT_ULT_ALT_COMP, which leaves CD_USU, DT_CAD
				// and DT_ULT_ALT for the link itself.
				ec.setCdComprador(rs.getInt("CD_COMPRADOR"));
				ec.setNmComprador(rs.getString("NM_COMPRADOR"));
				ec.setCdEmp(rs.getInt("CD_EMP"));
				ec.setDdTel(rs.getString("DD_TEL"));
				ec.setFoneResidencial(rs.getString("FONE_RESIDENCIAL"));
				ec.setFoneCelular(rs.getString("FONE_CELULAR"));
				ec.setFoneComercial(rs.getString("FONE_COMERCIAL"));
				ec.setEmail(rs.getString("EMAIL"));
				ec.setPercIfa(rs.getBigDecimal("PERC_IFA"));
				ec.setPercIfra(rs.getBigDecimal("PERC_IFRA"));
				ec.setCdUsuComprador(rs.getInt("CD_USU_COMPRADOR"));
				ec.setCdUsu(rs.getInt("CD_USU_COMP"));
				ec.setDtCad(rs.getDate("DT_CAD_COMP"));
				ec.setDtUltAlt(rs.getDate("DT_ULT_ALT_COMP"));
				
				// The link's company is copied from the buyer's CD_EMP rather than read from a
				// column of its own.
				pf.setCdEmp(ec.getCdEmp());
				pf.setCdForn(rs.getInt("CD_FORN"));
				pf.setLeadTime(rs.getInt("LEAD_TIME"));
				pf.setTipoFrete(rs.getInt("TIPO_FRETE"));
				pf.setCompraEmbalado(rs.getInt("COMPRA_EMBALADO"));
				pf.setCompraMultiplo(rs.getInt("COMPRA_MULTIPLO"));
				pf.setPercDescComercial(rs.getBigDecimal("PERC_DESC_COMERCIAL"));
				pf.setPercDescFinanceiro(rs.getBigDecimal("PERC_DESC_FINANCEIRO"));
				pf.setPrzPgto(rs.getInt("PRZ_PGTO"));
				pf.setCdUsu(rs.getInt("CD_USU"));
				pf.setDtCad(rs.getDate("DT_CAD"));
				pf.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
				
				result.add(pf);
			}
		};
	}
}
