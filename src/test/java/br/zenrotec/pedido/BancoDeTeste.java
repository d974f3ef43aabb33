/*
 * Test base shared by subclasses: one Spring context and one JdbcTemplate live for the whole run,
 * while each test first truncates every dbo base table and reloads demanda.sql. enviar drives the
 * sending path: it reads the demand, attaches each supplier's integration and hands the supplier
 * to the processor for its layout.
 */
package br.zenrotec.pedido;

import br.zenrotec.pedido.dao.PedidoDao;
import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;

import java.util.Collection;

import javax.sql.DataSource;

import org.junit.Before;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The module's Spring context on H2, as a host loads it, with every table emptied and the demand
 * of demanda.sql inserted before each test.
 */
public abstract class BancoDeTeste {

    /**
     * Static, so the context is loaded once when the class loads and is shared by every test in
     * the run.
     */
    protected static final ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("testContext.xml");
    protected static final JdbcTemplate jdbc = new JdbcTemplate(contexto.getBean(DataSource.class));

    @Before
    public void limparBanco() {
        for (String tabela : jdbc.queryForList("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'dbo' AND TABLE_TYPE = 'BASE TABLE'", String.class)) {
            // RESTART IDENTITY also resets auto-increment counters, so generated keys start over
            // in each test.
            jdbc.execute("TRUNCATE TABLE " + tabela + " RESTART IDENTITY");
        }
        // Must follow the truncation, or the seed rows would be wiped.
        new ResourceDatabasePopulator(new ClassPathResource("demanda.sql")).execute(jdbc.getDataSource());
    }

    /** The host's input for sending: the open demand, each supplier completed with its integration. */
    protected static Collection<Fornecedor> fornecedores() {
        Collection<Fornecedor> fornecedores = contexto.getBean(PedidoDao.class).getAll();
        for (Fornecedor fornecedor : fornecedores) {
            // Replaces each supplier's PgForn with the one found by its integration, and enviar
            // reads the layout code from that replacement.
            fornecedor.setPgForn(contexto.getBean(PgFornDao.class).getByIntegracao(fornecedor.getPgForn()));
        }
        return fornecedores;
    }

    protected static void enviar() throws Exception {
        for (Fornecedor fornecedor : fornecedores()) {
            contexto.getBean(Factory.class).getProcessa(fornecedor.getPgForn().getIntegracao().getTpLayout()).processarEnvio(fornecedor);
        }
    }

    protected static int contar(String sql, Object... parametros) {
        // queryForObject expects exactly one row holding one value, so the sql must yield a single
        // count.
        return jdbc.queryForObject(sql, Integer.class, parametros);
    }
}
