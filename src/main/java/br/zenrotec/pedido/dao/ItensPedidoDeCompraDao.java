/*
 * Fetches the items of a purchase order waiting to be sent by e-mail. The query takes its named
 * parameters from the PendenciaEnvioPedidoDeCompraPorEmail record. The default mapper turns each
 * row into an ItensPedidoDeCompra holding branch, supplier and product details, and the caller
 * receives a copy of the collected list.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.ItensPedidoDeCompra;
import br.zenrotec.pedido.entidade.PendenciaEnvioPedidoDeCompraPorEmail;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class ItensPedidoDeCompraDao extends AbstractDao<ItensPedidoDeCompra> {
	
	 public Collection<ItensPedidoDeCompra> getItensPedidoDeCompra(PendenciaEnvioPedidoDeCompraPorEmail parametro)throws IOException{
		 String sql = getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetItensPedidoDeCompra");
		 if(!sql.isEmpty()) {
			 // Each call gets a fresh mapper from getDefaultMapper, so rows from earlier calls
			 // never leak into this result.
			 AbstractMapper<ItensPedidoDeCompra> rowMapper = this.getDefaultMapper();
				SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(parametro);
				namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
				// The cast requires getRows to hand back an ArrayList; any other collection type
				// fails here with a ClassCastException.
				ArrayList<ItensPedidoDeCompra> rows = (ArrayList<ItensPedidoDeCompra>) rowMapper.getRows();
				// ArrayList.clone is shallow: the caller gets its own list, but the item objects
				// inside are the ones the mapper created.
				return (Collection<ItensPedidoDeCompra>) rows.clone();
		 }
		 // Missing SQL text raises an IOException instead of returning null, so this method never
		 // returns null to its callers.
		 throw new IOException("Arquivo sqlGetItensPedidoDeCompra com o conteudo da query não encontrado");		 
	 }
	 
	@Override
	public AbstractMapper getDefaultMapper() {
    	return new AbstractMapper() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				ItensPedidoDeCompra itensPedidoDeCompra = new ItensPedidoDeCompra();
				itensPedidoDeCompra.setCdFilialInterno(rs.getInt("CD_FILIAL_INTERNO"));
				itensPedidoDeCompra.setCdPed(rs.getInt("CD_PED"));
				itensPedidoDeCompra.setCdFilForn(rs.getString("CD_FIL_FORN"));
				itensPedidoDeCompra.setNmFant(rs.getString("NM_FANT"));
				itensPedidoDeCompra.setCnpj(rs.getString("CNPJ"));
				itensPedidoDeCompra.setEndFilial(rs.getString("END_FILIAL"));
				itensPedidoDeCompra.setBairro(rs.getString("BAIRRO"));
				itensPedidoDeCompra.setDsCid(rs.getString("DS_CID"));
				itensPedidoDeCompra.setUf(rs.getString("UF"));
				itensPedidoDeCompra.setCep(rs.getString("CEP"));
				itensPedidoDeCompra.setTel(rs.getString("TEL"));
				itensPedidoDeCompra.setCdFornInterno(rs.getInt("CD_FORN_INTERNO"));
				itensPedidoDeCompra.setCdProdInterno(rs.getInt("CD_PROD_INTERNO"));
				itensPedidoDeCompra.setCdProdForn(rs.getString("CD_PROD_FORN"));
				itensPedidoDeCompra.setCdBarra(rs.getString("CD_BARRA"));
				itensPedidoDeCompra.setQtIt(rs.getInt("QT_IT"));
				itensPedidoDeCompra.setCdCondCmpra(rs.getInt("CD_COND_COMPRA"));
				result.add( itensPedidoDeCompra );
			}			
		};
	}

}
