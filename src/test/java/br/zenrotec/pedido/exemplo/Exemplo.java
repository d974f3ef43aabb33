/*
 * Starts the Spring context from testContext.xml and loads demanda.sql through its DataSource, so
 * the DAOs that follow read that demand. Each supplier then gets its full integration record and
 * goes to the processor that the Factory picks for its layout type. Afterwards the pending-file
 * table is read back and printed.
 */
package br.zenrotec.pedido.exemplo;

import br.zenrotec.pedido.Factory;
import br.zenrotec.pedido.dao.PedidoDao;
import br.zenrotec.pedido.dao.PgFornDao;
import br.zenrotec.pedido.entidade.pedido.Fornecedor;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * Does the host's part of sending orders: inserts a small demand, reads it, completes each
 * supplier with its integration, has the module generate the files and prints them.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        try (ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("testContext.xml")) {
            DataSource dataSource = contexto.getBean(DataSource.class);
            ScriptUtils.executeSqlScript(dataSource.getConnection(), new ClassPathResource("demanda.sql"));

            for (Fornecedor fornecedor : contexto.getBean(PedidoDao.class).getAll()) {
                // The PgForn read with the demand is swapped for the one the DAO finds for it,
                // because the next line needs getIntegracao().getTpLayout() from it.
                fornecedor.setPgForn(contexto.getBean(PgFornDao.class).getByIntegracao(fornecedor.getPgForn()));
                contexto.getBean(Factory.class).getProcessa(fornecedor.getPgForn().getIntegracao().getTpLayout()).processarEnvio(fornecedor);
            }

            // Runs only after every supplier has been processed; FILE_ARQ_ENVIO comes back as a
            // byte array and is decoded as UTF-8 text.
            for (Map<String, Object> arquivo : new JdbcTemplate(dataSource).queryForList("SELECT NM_ARQ_ENVIO, FILE_ARQ_ENVIO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE")) {
                System.out.println(arquivo.get("NM_ARQ_ENVIO"));
                System.out.println(new String((byte[]) arquivo.get("FILE_ARQ_ENVIO"), StandardCharsets.UTF_8));
            }
        }
    }
}
