package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.pedido.Usuario;
import br.zenrotec.pedido.util.dependencias.UtilCrypt;

import org.junit.Test;

/** J17: LoginDao.autenticar(cdUsu, senha). */
public class LoginDaoTest extends BancoDeTeste {

    @Test
    public void onlyAnActiveUserWithItsStoredPasswordLogsIn() {
        jdbc.update("INSERT INTO GLB_USU (CD_USU, NM_USU, SENHA, SIT) VALUES (1, 'SUPORTE', ?, 0), (2, 'MARIA', ?, 0), (3, 'JOAO', ?, 1)",
                UtilCrypt.Crypt("segredo1"), UtilCrypt.Crypt("Compras9"), UtilCrypt.Crypt("joao2026"));
        LoginDao login = contexto.getBean(LoginDao.class);

        Usuario maria = login.autenticar(2, "Compras9");
        assertEquals(2, maria.getCdUsu());
        assertEquals("MARIA", maria.getNome());
        assertNull(login.autenticar(2, "compras8"));
        // the case of each letter counts
        assertNull(login.autenticar(2, "COMPRAS9"));
        assertNull(login.autenticar(3, "joao2026"));
        // user 1 takes only the password of the day, never the stored one
        assertNull(login.autenticar(1, "segredo1"));
    }
}
