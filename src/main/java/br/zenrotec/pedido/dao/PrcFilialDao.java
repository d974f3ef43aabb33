/*
 * Resolves internal codes for an incoming order: the branch of a Pedido, and the product of each
 * PedidoItem, found either through the supplier's product link or by bar code. Each lookup fetches
 * SQL by key under the lowercased class name and maps rows with a small mapper that reads only the
 * needed columns. It writes the first result back into the object passed in. A RetornoException is
 * thrown when the SQL text is empty or no row matches, so results arrive through changes to the
 * arguments rather than return values.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.Filial;
import br.zenrotec.pedido.entidade.Produto;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class PrcFilialDao extends AbstractDao<Filial> {
	
	public void getCdFilialPeloPedido(Pedido pedido) throws RetornoException {		
		
		String sql = "";
		
		// An empty supplier branch code selects the lookup by CNPJ; otherwise the supplier-branch
		// query runs. getCdFilForn must not return null, or isEmpty throws NullPointerException.
		if(pedido.getCdFilForn().isEmpty()) {
			sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetCdFilialByCnpj");
		}else {
			sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetCdFilial");
		}

		
		if(!sql.isEmpty()) {
			AbstractMapper<Filial> rowMapper = getDefaultMapper();
			// Either query takes its named parameters from the Pedido bean properties.
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(pedido);
			
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			
			// When several branches match, the first row wins.
			if(rowMapper.getFirstRow() != null) {
				pedido.setCdFilial(rowMapper.getFirstRow().getCdFilial());
			}else {
				throw new RetornoException("Filial não encontrada");
			}
			
		}else {
			throw new RetornoException("sqlGetCdFilial.sql não encontrado ");
		}
		
	}
	
	/**
	 * Binds the item's bean properties and sets only cdProd, leaving the item's price as it was.
	 */
	public void getCdProdPeloCdProdForn(PedidoItem item) throws RetornoException {
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetCdProdPeloCdProdForn");
		
		if(!sql.isEmpty()) {
			AbstractMapper<Produto> rowMapper = getProdutotMapperByCdProdForn();
			SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(item);
			
			namedParameterJdbcTemplate.query(sql, namedParameters, rowMapper);
			
			if(rowMapper.getFirstRow() != null) {
				item.setCdProd(rowMapper.getFirstRow().getCdProd());
			}else {
				throw new RetornoException("Vinculo de produto no fornecedor não encontrada");
			}
			
		}else {
			throw new RetornoException("sqlGetCdProdPeloCdProdForn.sql não encontrado");
		}
		
	}
	
	public void getCdProdPeloCdBarra(PedidoItem item, int cdFilial) throws RetornoException {
		
		String sql = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetCdProdPeloCdBarra");
		
		if(!sql.isEmpty()) {
			AbstractMapper<Produto> rowMapper = getProdutotMapperByCdBarra();
			// Unlike the other lookups, this one binds an explicit map holding the item's bar code
			// and the branch code passed in.
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdBarra", item.getCdBarra());
			parameters.put("cdFilial", cdFilial);
			
			namedParameterJdbcTemplate.query(sql, parameters, rowMapper);
			
			if(rowMapper.getFirstRow() != null) {
				item.setCdProd(rowMapper.getFirstRow().getCdProd());
				// The price comes from the VLR_COMPRA column as a BigDecimal and replaces whatever
				// value the item held.
				item.setVlrProd(rowMapper.getFirstRow().getVlrProd());
			}else {
				throw new RetornoException("Vinculo de produto no fornecedor não encontrada");
			}
			
		}else {
			throw new RetornoException("sqlGetCdProdPeloCdBarra.sql não encontrado");
		}
		
	}

	/**
	 * Reads only CD_FILIAL; the other Filial fields stay at their defaults.
	 */
	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper<Filial>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				Filial filial = new Filial();
				filial.setCdFilial(rs.getInt("CD_FILIAL"));
				this.result.add(filial);
				
			}
		};
	}
	
	
	public AbstractMapper getProdutotMapperByCdProdForn() {
		return new AbstractMapper<Produto>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				Produto produto = new Produto();
				produto.setCdProd(rs.getInt("CD_PROD"));
				this.result.add(produto);
				
			}
		};
	}
	
	/**
	 * Reads CD_PROD and VLR_COMPRA, so the bar-code SQL must return both columns.
	 */
	public AbstractMapper getProdutotMapperByCdBarra() {
		return new AbstractMapper<Produto>() {
			@Override
			public void processRow(ResultSet rs) throws SQLException {
				Produto produto = new Produto();
				produto.setCdProd(rs.getInt("CD_PROD"));
				produto.setVlrProd(rs.getBigDecimal("VLR_COMPRA"));
				this.result.add(produto);
				
			}
		};
	}
	

}
