/*
 * Checks that LoginDao.autenticar accepts only an active user whose password matches the value
 * stored through UtilCrypt.Crypt, and returns null otherwise. It also checks that OleDate converts
 * between day serials and Calendar fields in both directions.
 */
package br.zenrotec.pedido.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.zenrotec.pedido.BancoDeTeste;
import br.zenrotec.pedido.entidade.pedido.Usuario;
import br.zenrotec.pedido.util.dependencias.OleDate;
import br.zenrotec.pedido.util.dependencias.UtilCrypt;

import java.util.Calendar;

import org.junit.Test;

/** LoginDao.autenticar(cdUsu, senha). */
public class LoginDaoTest extends BancoDeTeste {

    @Test
    public void onlyAnActiveUserWithItsStoredPasswordLogsIn() {
        // Users 1 and 2 have SIT 0 and user 3 has SIT 1. Each stored password goes through the
        // same UtilCrypt.Crypt that autenticar is expected to match against.
        jdbc.update("INSERT INTO GLB_USU (CD_USU, NM_USU, SENHA, SIT) VALUES (1, 'SUPORTE', ?, 0), (2, 'MARIA', ?, 0), (3, 'JOAO', ?, 1)",
                UtilCrypt.Crypt("segredo1"), UtilCrypt.Crypt("Compras9"), UtilCrypt.Crypt("joao2026"));
        LoginDao login = contexto.getBean(LoginDao.class);

        Usuario maria = login.autenticar(2, "Compras9");
        assertEquals(2, maria.getCdUsu());
        assertEquals("MARIA", maria.getNome());
        assertNull(login.autenticar(2, "compras8"));
        // the case of each letter counts
        assertNull(login.autenticar(2, "COMPRAS9"));
        // User 3's password is right, but its SIT of 1 makes autenticar return null.
        assertNull(login.autenticar(3, "joao2026"));
        // user 1 takes only the password of the day, never the stored one
        assertNull(login.autenticar(1, "segredo1"));
    }

    @Test
    public void oleDateReadsAndWritesYearAndAfternoonHour() {
        // 45292.75 is 1 January 2024 at 18:00; 45352 is 1 March 2024
        Calendar data = new OleDate(45292.75).getCalendar();
        assertEquals(2024, data.get(Calendar.YEAR));
        // The fraction .75 of a day is 0.75 × 24 = 18 hours.
        assertEquals(18, data.get(Calendar.HOUR_OF_DAY));
        // Month arguments count from 0, as Calendar does. The two serials are 60 days apart,
        // covering a 31-day month and a 29-day one.
        assertEquals(45292.75, new OleDate(2024, 0, 1, 18, 0, 0).toDouble(), 1e-9);
        assertEquals(45352, new OleDate(2024, 2, 1, 0, 0, 0).toDouble(), 1e-9);
    }
}
