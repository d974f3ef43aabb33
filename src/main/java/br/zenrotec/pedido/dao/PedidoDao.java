/*
 * Turns the flat rows of the EDI order query into a tree of suppliers, each holding its orders,
 * each holding its items. getPedidoEDI runs the query through the default mapper. For every row
 * that mapper finds or creates the supplier, the order and the item by equality lookups in the
 * collections built so far, so rows that share a key merge into one object. For each row it also
 * runs two helper queries, one for the branch EAN value and one for the order dates, each through
 * its own small mapper. setPedidoItemEliminado writes an update for one item of an order.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.PgForn;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;
import br.zenrotec.pedido.entidade.pedido.Pedido;
import br.zenrotec.pedido.entidade.pedido.PedidoItem;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class PedidoDao 
extends AbstractDao< Fornecedor > {

	@Override
	public AbstractMapper getDefaultMapper() {
		// The mapper's result field accumulates suppliers across all rows of one query, so each
		// query needs a fresh mapper from this method.
		return new AbstractMapper() {
			@Override
			public void processRow( ResultSet rs ) 
			throws SQLException {
				// 1: Achar o fornecedor
				Fornecedor fornecedor = new Fornecedor();
				
				// The same CD_EMP and CD_FORN pair feeds both PgForn and its integration record,
				// which also gets CD_INT.
				PgForn pgForn = new PgForn( rs.getInt( "CD_EMP" ), rs.getInt( "CD_FORN" ) );
				fornecedor.setPgForn( pgForn );
				
				fornecedor.setCdCtrAtiva( rs.getInt( "CD_CTR_ATIVA" ) );
				
				PgFornIntegracao pfi = new PgFornIntegracao();
				pfi.setCdInt( rs.getInt( "CD_INT" ) );
				pfi.setCdEmp( rs.getInt( "CD_EMP" ) );
				pfi.setCdForn( rs.getInt( "CD_FORN" ) );
				
				pgForn.setIntegracao( pfi );
				
				// The probe object is compared through Fornecedor equality. On a match the earlier
				// instance replaces it, so the orders of later rows attach to the supplier already
				// in the result. The cast assumes result is a List.
				if ( result.contains( fornecedor ) ) {
					List<Fornecedor> l = ( ( List< Fornecedor > ) result );
					fornecedor = l.get( l.indexOf( fornecedor ) );
				} else
					result.add( fornecedor );
				
				// 2: Achar o pedido
				Collection< Pedido > pedidos = fornecedor.getPedidos();
				// This probe order is used for the lookup at the pedidos check further down. The
				// EAN and dates set on it before that check survive only when the order is new,
				// because an existing order replaces it.
				Pedido pedido = new Pedido( rs.getInt( "CD_EMP" ), 
						                    rs.getInt( "CD_PED_SOL" ), 
						                    rs.getInt( "CD_FILIAL" ), 
						                    rs.getInt( "CD_FORN" ) );
				
				// A helper query runs for every row, including rows that belong to an order
				// already built.
				Collection<Pedido> listaEANCNPJFilialNeogrid = getMapperEANCNPJFilialNeogrid( rs.getInt( "CD_EMP" ), 
																							  rs.getInt( "CD_FORN" ), 
																							  rs.getInt( "CD_FILIAL" ) );
				// The default of thirteen zeros stays when the lookup returns null or no row has a
				// non-null value. When several rows have a value, the last one wins.
				String EANFilial = "0000000000000";
				
				if ( listaEANCNPJFilialNeogrid != null ) {
					for ( Pedido EANCNPJFilialNeogrid : listaEANCNPJFilialNeogrid ) {
						if ( EANCNPJFilialNeogrid.getEANCNPJFilialNeogrid() != null ) {
							EANFilial = EANCNPJFilialNeogrid.getEANCNPJFilialNeogrid();
						}
					}
				}
				
				pedido.setEANCNPJFilialNeogrid( EANFilial );
				
				Set<String> columnNames = getColumnNames( rs );
				
				// Quando o result set traz as colunas de data, elas são usadas diretamente
				if ( columnNames.contains( "DT_HR_EMI_PED_EDI" ) && columnNames.contains( "DT_PREV_ENT" ) ) {
					if ( columnNames.contains( "DT_HR_EMI_PED_EDI" ) ) {
						Date dataHoraEmissaoPedido = rs.getDate( "DT_HR_EMI_PED_EDI" );
						
						if ( dataHoraEmissaoPedido != null ) {
							pedido.setDataHoraEmissaoPedido( dataHoraEmissaoPedido );
						}
					}
					
					if ( columnNames.contains( "DT_PREV_ENT" ) ) {
						// The single forecast date becomes both the start and the end of the
						// delivery period. A null date leaves both unset.
						Date dataHoraInicialPeriodoEntrega = rs.getDate( "DT_PREV_ENT" );
						
						if ( dataHoraInicialPeriodoEntrega != null ) {
							pedido.setDataHoraInicialPeriodoEntrega( dataHoraInicialPeriodoEntrega );
							pedido.setDataHoraFinalPeriodoEntrega( dataHoraInicialPeriodoEntrega );
						}
					}
				} else {
					// Arguments follow the helper's own order: supplier, company, branch, order.
					// Across several returned rows, the last non-null value of each date field
					// wins.
					Collection<Pedido> listaDatasGerais = getMapperDatasGerais( rs.getInt( "CD_FORN" ), 
							                                                    rs.getInt( "CD_EMP" ), 
							                                                    rs.getInt( "CD_FILIAL" ), 
							                                                    rs.getInt( "CD_PED_SOL" ) );
					if ( listaDatasGerais != null ) {
						for ( Pedido datas : listaDatasGerais ) {
							if ( datas.getDataHoraInicialPeriodoEntrega() != null ) {
								pedido.setDataHoraInicialPeriodoEntrega( datas.getDataHoraInicialPeriodoEntrega() );
							}
							if ( datas.getDataHoraFinalPeriodoEntrega() != null ) {
								pedido.setDataHoraFinalPeriodoEntrega( datas.getDataHoraFinalPeriodoEntrega() );
							}
							if ( datas.getDataHoraEmissaoPedido() != null ) {
								pedido.setDataHoraEmissaoPedido( datas.getDataHoraEmissaoPedido() );
							}
						}
					}
				}
				
				// Header fields are read only from the first row of an order. Later rows of the
				// same order contribute only items.
				if ( pedidos.contains( pedido ) ) {
					List<Pedido> l = ( ( List< Pedido > ) pedidos );
					pedido = l.get( l.indexOf( pedido ) );
				} else {
					// The item list is a fresh ArrayList, which the List cast in the item lookup
					// below relies on.
					pedido.setItens( new ArrayList<PedidoItem>() );
					pedido.setCdFilForn( rs.getString( "CD_FIL_FORN" ) );
					pedido.setCdOrdCpParam( rs.getInt( "CD_ORD_CP_PARAM" ) );
					pedido.setCdOrdMcp( rs.getInt( "CD_ORD_MCP" ) );
					pedido.setCdOrdRoteiro( rs.getInt( "CD_ORD_ROTEIRO" ) );
					pedido.setCdPedCpParam( rs.getInt( "CD_PED_CP_PARAM" ) );
					pedido.setCdPedSol( rs.getInt( "CD_PED_SOL" ) );
					
					pedido.setCdRoteiro( rs.getInt( "CD_ROTEIRO" ) );
					pedido.setCondicao( rs.getString( "CONDICAO" ) );
					pedido.setCdOrdDefault( rs.getInt( "CD_ORD_DEFAULT" ) );
					pedido.setFlagGerarCross( rs.getInt( "FLAG_GERAR_CROSS" ) );
					pedido.setTpReq( rs.getInt( "TP_REQ" ) );
					pedido.setNmFant( rs.getString( "NM_FANT" ) );
					// Every non-digit is stripped from the CGC column. For example,
					// "12.345.678/0001-90" becomes "12345678000190".
					pedido.setCnpj( rs.getString( "CGC" ).replaceAll( "\\D", "" ) );
					pedido.setCdInt( rs.getInt( "CD_INT" ) );
					
					fornecedor.add( pedido );
				}
				
				// 3: Achar os itens
				PedidoItem item = new PedidoItem();
				// The probe item carries only the product code and is matched against the order's
				// items through PedidoItem equality.
				item.setCdProd( rs.getInt( "CD_PROD" ) );
				
				if( pedido.getItens().contains( item ) ) {
					List<PedidoItem> pi = ( ( List< PedidoItem > ) pedido.getItens() );
					item = pi.get( pi.indexOf( item ) );
					// Each row's quantity is added to the item. Total 5 plus a row of 3 gives 8.
					item.setQtItSol( item.getQtItSol().add( rs.getBigDecimal( "QT_IT_SOL" ) ) );
				} else {
					// Descriptive fields, price and discount are taken from the first row of a
					// product. Only the quantity is accumulated from later rows.
					item.setCdProdForn( rs.getString( "CD_PROD_FORN" ) );
					item.setQtItSol( rs.getBigDecimal( "QT_IT_SOL" ) );
					item.setCdBarra( rs.getString( "CD_BARRA" ) );
					item.setCdFabric( rs.getInt( "CD_FABRIC" ) );
					item.setCtrPmc( rs.getInt( "CTR_PMC" ) );
					item.setDsProd( rs.getString( "DS_PROD" ) );
					item.setDsUn( rs.getString( "DS_UN" ) );
					item.setNmFabric( rs.getString( "NM_FABRIC" ) );
					item.setPercDesc( rs.getBigDecimal( "PERC_DESC" ) );
					item.setQtItAt( rs.getBigDecimal( "QT_IT_AT" ) );
					item.setQtEmb( rs.getInt( "QT_EMB" ) );
					item.setQtSld( rs.getBigDecimal( "QT_SLD" ) );
					item.setVlrProd( rs.getBigDecimal( "VLR_PROD" ) );
					item.setVlrTotProd( rs.getBigDecimal( "VLR_TOT_PROD" ) );
					item.setStPedVazio( rs.getBoolean( "ST_PED_VAZIO" ) );
					item.setStPedVazioMotivo( rs.getString( "ST_PED_VAZIO_MOTIVO" ) );
					
					pedido.getItens().add( item );
					// The sequence is the 1-based position in the list right after adding, so the
					// first product is 1 and the third is 3.
					item.setSequencia( pedido.getItens().size() );
				}
			}
		};
	}
	
	public AbstractMapper getEANCNPJFilial() {
		return new AbstractMapper() {
			@Override
			public void processRow( ResultSet rs )
			throws SQLException {
				// This mapper produces one Pedido per row, built with the three-argument
				// constructor and carrying only the EAN/CNPJ value.
				Pedido pedido = new Pedido( rs.getInt( "CD_EMP" ), rs.getInt( "CD_FILIAL" ), rs.getInt( "CD_FORN" ) );
				pedido.setEANCNPJFilialNeogrid( rs.getString( "EAN_CNPJ_FILIAL_NEOGRID" ) );
				result.add( pedido );
			}
		};
	}
	
	public AbstractMapper getNumeroUnidadesConsumoNaEmbalagemPedida() {
		return new AbstractMapper() {
			@Override
			public void processRow( ResultSet rs )
			throws SQLException {
				// This mapper produces one item per row, carrying only QT_EMB_FECHADA_CP.
				PedidoItem item = new PedidoItem();
				item.setNumeroUnidadesConsumoNaEmbalagemPedida( rs.getInt( "QT_EMB_FECHADA_CP" ) );
				result.add( item );
			}
		};
	}
	
	public AbstractMapper getDatasGerais() {
		return new AbstractMapper() {
			@Override
			public void processRow( ResultSet rs )
			throws SQLException {
				// One Pedido per row. DT_ENTR fills both the start and the end of the delivery
				// period, and DT_PED fills the issue date.
				Pedido pedido = new Pedido( rs.getInt( "CD_EMP" ), rs.getInt( "CD_FILIAL" ), rs.getInt( "CD_FORN" ) );
				pedido.setDataHoraEmissaoPedido( rs.getDate( "DT_PED" ) );
				pedido.setDataHoraInicialPeriodoEntrega( rs.getDate( "DT_ENTR" ) );
				pedido.setDataHoraFinalPeriodoEntrega( rs.getDate( "DT_ENTR" ) );
				result.add( pedido );
			}
		};
	}
	
	public void setPedidoItemEliminado( Pedido p, PedidoItem pedidoItem ) 
	throws Exception {
		// When the SQL text is empty, the method returns without doing anything and raises no
		// error.
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlPedidoItemEliminado" );
		
		if ( !sql.isEmpty() ) {
			MapSqlParameterSource namedParameters = new MapSqlParameterSource();
			namedParameters.addValue( "cdEmp",    p.getCdEmp(),    Types.INTEGER  );
			namedParameters.addValue( "cdFilial", p.getCdFilial(), Types.INTEGER  );
			namedParameters.addValue( "cdForn",   p.getCdForn(),   Types.INTEGER  );
			namedParameters.addValue( "cdInt",    p.getCdInt(),    Types.INTEGER  );
			namedParameters.addValue( "cdPedSol", p.getCdPedSol(), Types.INTEGER  );
			namedParameters.addValue( "cdProd",   pedidoItem.getCdProd(), Types.INTEGER  );
			// The motive bound here is the item's empty-order reason read from
			// ST_PED_VAZIO_MOTIVO.
			namedParameters.addValue( "motivo",   pedidoItem.getStPedVazioMotivo(),   Types.VARCHAR  );
			namedParameters.addValue( "cdOrdMcp", p.getCdOrdMcp(), Types.INTEGER  );

			namedParameterJdbcTemplate.update( sql, namedParameters );
		}
	}
	/**
	 * Returns null when the SQL text is empty. Otherwise it returns a shallow copy of the mapper's
	 * rows, and the cast requires getRows to return an ArrayList.
	 */
	public Collection< Pedido > getMapperEANCNPJFilialNeogrid( int cdEmp, int cdForn, int cdFilial ) {
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlGetEANFilial" );

		if ( !sql.isEmpty() ) {
			AbstractMapper< Pedido > rowMapper = getEANCNPJFilial();

			Map< String, Object > parameters = new HashMap< String, Object >();
			parameters.put( "cdEmp", cdEmp );
			parameters.put( "cdForn", cdForn );
			parameters.put( "cdFilial", cdFilial );

			namedParameterJdbcTemplate.query( sql, parameters, rowMapper );

			ArrayList<Pedido> rows = (ArrayList<Pedido>) rowMapper.getRows();
			return (Collection<Pedido>) rows.clone();
		}

		return null;
	}
	
	/**
	 * Behaves like the EAN lookup, but also filters by the order number.
	 */
	public Collection< Pedido > getMapperDatasGerais( int cdForn, int cdEmp, int cdFilial, int cdPedSol ) {
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlGetDatasPedido" );

		if ( !sql.isEmpty() ) {
			AbstractMapper< Pedido > rowMapper = getDatasGerais();

			Map< String, Object > parameters = new HashMap< String, Object >();
			parameters.put( "cdEmp", cdEmp );
			parameters.put( "cdForn", cdForn );
			parameters.put( "cdFilial", cdFilial );
			parameters.put( "cdPedSol", cdPedSol );

			namedParameterJdbcTemplate.query( sql, parameters, rowMapper );

			ArrayList<Pedido> rows = (ArrayList<Pedido>) rowMapper.getRows();
			return (Collection<Pedido>) rows.clone();
		}

		return null;
	}
	
	/**
	 * Entry point for the supplier tree. Only cdForn is bound, and the result is null when the SQL
	 * text is empty.
	 */
	public Collection< Fornecedor > getPedidoEDI(int cdForn) {
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlGetPedidoEDI" );
		
		if ( !sql.isEmpty() ){
			AbstractMapper< Fornecedor > rowMapper = getDefaultMapper();
			
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put(  "cdForn", cdForn );
			
			namedParameterJdbcTemplate.query( sql, parameters, rowMapper );
			
			ArrayList< Fornecedor > rows = (ArrayList<Fornecedor>) rowMapper.getRows();
			return (Collection<Fornecedor>) rows.clone();
		}
	
		return null;
	}
	
	/**
	 * Names go into a HashSet, so matching them against the upper-case column names in the
	 * mapper above is case-sensitive.
	 */
	private Set<String> getColumnNames(ResultSet rs) throws SQLException {
	    Set<String> columnNames = new HashSet<>();
	
	    ResultSetMetaData metaData = rs.getMetaData();
	    int columnCount = metaData.getColumnCount();
	    
	    // JDBC columns are numbered from 1 to the column count inclusive.
	    for (int i = 1; i <= columnCount; i++) {
	        String columnName = metaData.getColumnName(i);
	        columnNames.add(columnName);
	    }
	    
	    return columnNames;
	}
}
