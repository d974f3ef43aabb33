/*
 * Authenticates a user by code and password. autenticar loads the GLB_USU row for the code and
 * hands the password to a MapperUsuario, which adds a Usuario only when the password matches. The
 * result is the first mapped user, or null.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.entidade.pedido.Usuario;
import br.zenrotec.pedido.util.dependencias.SenhaDia;
import br.zenrotec.pedido.util.dependencias.UtilCrypt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class LoginDao {
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	public Usuario autenticar(int cdUsu, String senha) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT GLB_USU.CD_USU, GLB_USU.NM_USU, GLB_USU.SENHA, GLB_USU.SIT, GLB_USU.DT_ULT_ALT ");
		sql.append("    FROM GLB_USU ");
		// SIT = 0 restricts the query to rows with that status, so users with any other SIT are
		// never returned.
		sql.append(" WHERE GLB_USU.CD_USU = :cdUsu AND GLB_USU.SIT = 0");
		
		if(!sql.toString().isEmpty()){
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("cdUsu", cdUsu);
			
			MapperUsuario mpi = new MapperUsuario(senha);
			try {
				namedParameterJdbcTemplate.query(sql.toString(), parameters, mpi);
			} catch (Exception e) {
				e.printStackTrace();
				// The exception is printed and then rethrown, so callers still see the query
				// failure.
				throw e;
			}
			Usuario usuario = mpi.getFirstRow();
			
			if (usuario != null) {
				return usuario;
			}
		}
		return null;
	}
    
	private class MapperUsuario extends AbstractMapper<Usuario>{

		private final String senha;

		public MapperUsuario(String senha) {
			this.senha = senha;
		}

		@Override
		public void processRow(ResultSet rs) throws SQLException {
			Usuario usuario = new Usuario();
			boolean valid = false;
			// A null password never validates. User code 1 is compared with
			// SenhaDia.getSenhaDia(), and any other user with UtilCrypt.DeCrypt of the stored
			// SENHA value.
			if(senha != null){
				if(rs.getInt("CD_USU") == 1)
					valid = senha.equals(SenhaDia.getSenhaDia());
				else
					valid = senha.equals(UtilCrypt.DeCrypt(rs.getString("SENHA")));
			}
				
			if(valid){
				usuario = new Usuario();
				usuario.setCdUsu(rs.getInt("CD_USU"));
				usuario.setNmUsu(rs.getString("NM_USU"));
				result.add( usuario );
			}
			
		}
		
	}
}
