/*
 * Reads pending email-send records for purchase orders that have no linked files, and runs an
 * update that finishes a pending file entry. Unlike the lookups in PedidoDao, an empty SQL text
 * here raises IOException instead of returning null or doing nothing. Each row of the query
 * becomes one record through the default mapper.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.PendenciaEnvioPedidoDeCompraPorEmail;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public class PendenciaEnvioPedidoDeCompraPorEmailDao
extends AbstractDao< PendenciaEnvioPedidoDeCompraPorEmail > {

	public Collection< PendenciaEnvioPedidoDeCompraPorEmail > getPendenciaSemArquivosVinculados()
	throws IOException {
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlGetPendenciaSemArquivosVinculados" );

		if ( !sql.isEmpty() ) {
			AbstractMapper< PendenciaEnvioPedidoDeCompraPorEmail > rowMapper = getDefaultMapper();

			// The query binds no named parameters, so the map stays empty.
			Map< String, Object > parameters = new HashMap< String, Object >();

			namedParameterJdbcTemplate.query( sql, parameters, rowMapper );

			// The mapper's own result collection is returned directly, not a copy.
			return rowMapper.result;
		}

		// Reached only when the SQL text is empty.
		throw new IOException("Arquivo sqlGetPendenciaSemArquivosVinculados com o conteudo da query não encontrado");
	}

	@Override
	public AbstractMapper getDefaultMapper() {
		return new AbstractMapper() {
			public void processRow( ResultSet rs )
			throws SQLException {
				PendenciaEnvioPedidoDeCompraPorEmail pendencia = new PendenciaEnvioPedidoDeCompraPorEmail();
				pendencia.setCodigoDaEmpresa( rs.getInt( "CD_EMP" ) );
				pendencia.setCodigoDaFilial( rs.getInt( "CD_FILIAL" ) );
				pendencia.setCodigoDoPedido( rs.getInt( "CD_PED" ) );
				pendencia.setCodigoDoFornecedor( rs.getInt( "CD_FORN" ) );
				pendencia.setCodigoDaIntegracao( rs.getInt( "CD_INT" ) );
				pendencia.setStatus( rs.getInt( "STS_ENV" ) );
				pendencia.setCodigoDoArquivo( rs.getInt( "CD_ARQ" ) );
				// DT_CAD is read with getTimestamp, so the time of day is kept, whereas getDate in
				// PedidoDao drops it.
				pendencia.setDataDeCadastro( rs.getTimestamp( "DT_CAD" ) );

				result.add( pendencia );
			}
		};
	}

	public void finalizarPendenciaDeEmail( PgFornIntegracaoArqPendente arqPendente )
	throws IOException {
		String sql = getContent( getClass().getSimpleName().toLowerCase(), "sqlFinalizarPendenciaDeEmail" );

		if ( sql.isEmpty() ) {
			throw new IOException("Arquivo sqlFinalizarPendenciaDeEmail com o conteudo da query não encontrado");
		}

		// Named parameter values are taken from arqPendente through
		// CustomBeanPropertySqlParameterSource. The update runs only after the empty-SQL check
		// above has passed.
		SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(arqPendente);
		namedParameterJdbcTemplate.update( sql, namedParameters );
	}
}
