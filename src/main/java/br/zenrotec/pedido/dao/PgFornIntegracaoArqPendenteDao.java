/*
 * Reads and updates rows of PG_FORN_INTEGRACAO_ARQ_PENDENTE, each holding a sent file (name and
 * bytes), an optional returned file, a return status and timestamps for sending, return and FTP
 * deletion. Most methods fetch SQL text with getContent, using the lowercased class name and a
 * key. They skip work when that text is empty, run it through the inherited
 * namedParameterJdbcTemplate, collect rows with one of four mappers and return a shallow copy of
 * the mapper's list. getMetrica and getAllPendenteEnvio build their SQL inline, and insertGetKey
 * uses getSqlInsert. Map-based queries pin cdEmp to 1. The chosen mapper decides which columns
 * each SQL must select.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;
import br.zenrotec.pedido.entidade.PgFornIntegracao;
import br.zenrotec.pedido.entidade.PgFornIntegracaoArqPendente;
import br.zenrotec.pedido.exececao.dependencias.RetornoException;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class PgFornIntegracaoArqPendenteDao extends AbstractDao<PgFornIntegracaoArqPendente> {

    /**
     * Returns three counts of rows whose DT_CAD is later than today's date, one per SELECT joined
     * by UNION ALL: rows not yet sent, rows sent with ST_RETORNO 0, and rows with ST_RETORNO 1.
     */
    public Collection<Integer> getMetrica() {
        StringBuilder sql = new StringBuilder();
        // Only the first SELECT names its column DADO; a UNION takes its column names from the
        // first branch, so all three rows expose DADO to the mapper.
        sql.append("SELECT COUNT(CD_CTR) DADO FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE DT_CAD > CAST(GETDATE() AS DATE) AND DT_HR_ENVIO IS NULL UNION ALL ");
        sql.append("SELECT COUNT(CD_CTR)  FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE DT_CAD > CAST(GETDATE() AS DATE) AND ST_RETORNO = 0 AND DT_HR_ENVIO IS NOT NULL UNION ALL ");
        sql.append("SELECT COUNT(CD_CTR)  FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE WHERE DT_CAD > CAST(GETDATE() AS DATE) AND ST_RETORNO = 1");

        if (!sql.toString().isEmpty()) {
            // This mapper adds Integer values, not entities, to its list, so the raw casts below
            // carry Integers despite the declared element type.
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperInteger();
            MapSqlParameterSource namedParameters = new MapSqlParameterSource();

            namedParameterJdbcTemplate.query(sql.toString(), namedParameters, rowMapper);

            // getRows must return an ArrayList or this cast throws ClassCastException; clone gives
            // the caller its own shallow copy of the list.
            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    public Collection<PgFornIntegracaoArqPendente> getAllPendenteByIntegracao(PgFornIntegracaoArqPendente entity) {
        // An empty SQL text for this key skips the query and yields null rather than an empty
        // collection, so callers must handle null.
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteByIntegracao");

        if (!sqlText.isEmpty()) {
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            // Named placeholders in the SQL are filled from the entity's properties through
            // CustomBeanPropertySqlParameterSource.
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);

            namedParameterJdbcTemplate.query(sqlText, namedParameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Picks the next batch of rows to send for one cdEmp, cdForn and cdInt: only rows with
     * ST_RETORNO 0 and no DT_HR_ENVIO, capped by the integration's batch size. Unlike the
     * getContent-based reads it never returns null, and integracao must not be null.
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteEnvio(PgFornIntegracaoArqPendente entity, PgFornIntegracao integracao) {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT TOP ");

        // The batch size comes from getTamanhoPctEnvio when it is positive, otherwise 20; for
        // example 50 gives "SELECT TOP 50" and 0 or a negative value gives "SELECT TOP 20".
        if (integracao.getTamanhoPctEnvio() > 0) {
            sql.append(integracao.getTamanhoPctEnvio());
        } else {
            sql.append("20");
        }
        sql.append(" * ");
        sql.append(" FROM PG_FORN_INTEGRACAO_ARQ_PENDENTE");
        // The entity's key values are concatenated straight into the SQL text, so the query has no
        // named placeholders.
        sql.append(" WHERE CD_EMP = ").append(entity.getCdEmp()).append(" AND");
        sql.append(" CD_FORN = ").append(entity.getCdForn()).append(" AND");
        sql.append(" CD_INT = ").append(entity.getCdInt()).append(" AND");
        sql.append(" ST_RETORNO = 0 AND");
        sql.append(" DT_HR_ENVIO IS NULL");
        // Highest CD_CTR first, so TOP keeps the newest pending rows when more exist than the
        // batch size.
        sql.append(" ORDER BY CD_CTR DESC");

        AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
        // An empty parameter source, because every value is already inlined in the SQL.
        MapSqlParameterSource namedParameters = new MapSqlParameterSource();
        namedParameterJdbcTemplate.query(sql.toString(), namedParameters, rowMapper);

        ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
        return (Collection) rows.clone();
    }

    /**
     * Atualiza o arquivo de retorno.
     *
     * @param entity
     */
    public void updateFile(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateFile");

        if (!sqlText.isEmpty()) {
            MapSqlParameterSource namedParameters = new MapSqlParameterSource();

            // Explicit SQL types let a null value still be bound with a known type; the
            // sqlUpdateFile text must use :cdCtr and :fileArqRetorno.
            namedParameters.addValue("cdCtr", entity.getCdCtr(), Types.INTEGER);
            namedParameters.addValue("fileArqRetorno", entity.getFileArqRetorno(), Types.VARBINARY);

            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Atualizar todas as pendencias com data e hora
     *
     * @param entity
     */
    public void updateEnvio(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateEnvio");

        if (!sqlText.isEmpty()) {
            // Placeholders come from the entity's properties; an empty SQL text makes this and the
            // following update methods do nothing, with no error.
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Atualizar todas as pendencias com data e hora da notificacao
     *
     * @param entity
     */
    public void updateNotificacao(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateNotificacao");

        if (!sqlText.isEmpty()) {
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Atualizar pendencia informando que o arquivo foi removido
     *
     * @param entity
     */
    public void updateFreeSpace(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateFreeSpace");

        if (!sqlText.isEmpty()) {
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Atualizar pendencia informando que foi deletado no FTP.
     *
     * @param entity
     */
    public void updateDeletedFTP(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateDeletedFTP");

        if (!sqlText.isEmpty()) {
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Atualiza arquivo informando que já foi processado.
     *
     * @param entity
     */
    public void updateProcessado(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlUpdateProcessado");

        if (!sqlText.isEmpty()) {
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        }
    }

    /**
     * Retorna todas as pendencias.
     *
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendente() {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendente");

        if (!sqlText.isEmpty()) {
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            // Uses the query overload without parameters, so the sqlGetAllPendente text must
            // contain no named placeholders.
            namedParameterJdbcTemplate.query(sqlText, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Retorna todas as pendencias sem o file do arquivo.
     *
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteNoFile() {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteNoFile");

        if (!sqlText.isEmpty()) {
            // The no-file mapper leaves both file byte arrays unset and reads DT_HR_FTP_DELETED,
            // which the SQL must therefore select.
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Retorna todas as pendencias do grupo de demanda
     *
     * @param cdGrupoDemanda
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getArquivoFileByGrupoDemanda(int cdGrupoDemanda) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteByGroupDemanda");

        if (!sqlText.isEmpty()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            // The SQL text must use the placeholder :cdGrpDep, not a name matching the method
            // parameter.
            parameters.put("cdGrpDep", cdGrupoDemanda);

            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Aplica filtros na tela de filas para filtros específicos
     *
     * @param entidade valor informado pelo usuário no filtro
     * @param nomeDoArquivoSql o nome do sql que será executado
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getArquivosByEntidade(String entidade, String nomeDoArquivoSql) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), nomeDoArquivoSql);
        // Normalisation runs before the empty-SQL check, so a null entidade throws
        // NullPointerException even when no query would run.
        entidade = tratarValorDoFiltro(entidade);
        
        if (!sqlText.isEmpty()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            // cdEmp is always bound as 1; only :cdEmp and :entidade are available to the chosen
            // SQL.
            parameters.put("cdEmp", 1);
            parameters.put("entidade", entidade);

            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Aplica filtros na tela de filas por data em especifico
     * @param data
     * @param nomeDoArquivoSql - sql que será utilizado para fazer o filtro
     * @return 
     */
    public Collection<PgFornIntegracaoArqPendente> getArquivoByData(Date data, String nomeDoArquivoSql){
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), nomeDoArquivoSql);
        
        if(!sqlText.isEmpty()){
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("cdEmp", 1);
            // The date is bound under the name :entidade, so SQL texts used here share the
            // placeholder name used by getArquivosByEntidade.
            parameters.put("entidade", data);
            
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);
            
            ArrayList <PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }
    
    /**
     * Aplica o filtro por período para a tela de filas
     * @param dataDe data inicial que será utilizada para o filtro
     * @param dataAte data final que será utilizada para o filtro
     * @return 
     */
    public Collection<PgFornIntegracaoArqPendente> getArquivoByPeriodo(Date dataDe, Date dataAte){
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlAllByPeriodo");
        
        if(!sqlText.isEmpty()){
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("cdEmp", 1);
            // Both bounds are passed as given; how they are compared, inclusive or not, is left to
            // the sqlAllByPeriodo text.
            parameters.put("dataDe", dataDe);
            parameters.put("dataAte", dataAte);
            
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);
            
            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        
        return null;
    }
    
    /**
     * Método que obtem os arquivos por uma determinada data
     * @param data data que sera feita a pesquisa
     * @return 
     */
    public Collection <PgFornIntegracaoArqPendente> getArquivoFileByData(Date data){
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlAllByData");
        
        if(!sqlText.isEmpty()){
            Map <String, Object> parameters = new HashMap<String, Object>();
            parameters.put("cdEmp", 1);
            parameters.put("dtHrEnvio", data);
            
            // The no-file mapper is used here, so returned rows carry no file bytes despite the
            // method name.
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapperNoFile();
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);
            
            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        
        return null;
    }

    /**
     * Retorna todas as pendencias a serem processadas.
     *
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllRetornoPendenteProcessamento() {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllRetornoPendenteProcessamento");

        if (!sqlText.isEmpty()) {
            // The default mapper reads both file columns, so this SQL must select FILE_ARQ_ENVIO
            // and FILE_ARQ_RETORNO.
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            namedParameterJdbcTemplate.query(sqlText, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Retorna todas as pendencias de acordo com o integracao + data de envio.
     *
     * @param entity
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteFornIntegracaoData(PgFornIntegracaoArqPendente entity) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlAllPendenteFornIntegracaoData");
        if (!sqlText.isEmpty()) {
            // The entity supplies the integration keys and send date through its properties.
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(entity);
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            namedParameterJdbcTemplate.query(sqlText, namedParameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Verifica se existe uma entry para o arquivo.
     *
     * @param nmArqEnvio nome do arquivo enviado.
     * @return
     */
    public boolean isPendenciaRetorno(String nmArqEnvio) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlIsPendenteByIntegracao");

        if (!sqlText.isEmpty()) {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("nmArqEnvio", nmArqEnvio);
            parameters.put("cdEmp", 1);
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();

            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);

            // True when the query produced at least one row; more than one match still counts as
            // true.
            return rowMapper.getFirstRow() != null;
        }
        // An empty SQL text reports no pending return instead of failing.
        return false;
    }

    /**
     * Verifica se existe um arquivo ja gerado com esse nome
     *
     * @param nmArqEnvio String
     * @return boolean
     */
    public boolean isExistsArquivoGerado(String nmArqEnvio) {
        // Matches on cdEmp 1 and the exact nmArqEnvio through getByColumn, on sqlGetByColumn.
        PgFornIntegracaoArqPendente pgFornIntegracaoArqPendente = new PgFornIntegracaoArqPendente();
        pgFornIntegracaoArqPendente.setCdEmp(1);
        pgFornIntegracaoArqPendente.setNmArqEnvio(nmArqEnvio);

        return getByColumn(pgFornIntegracaoArqPendente, "CD_EMP", "NM_ARQ_ENVIO") != null;
    }

    /**
     * Retorna todas as pendencias de integracao
     *
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteIntegracao() {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteIntegracao");

        if (!sqlText.isEmpty()) {
            // The integration mapper also reads DS_INT, so sqlGetAllPendenteIntegracao must join a
            // source of that column.
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getIntegracaoMapper();
            namedParameterJdbcTemplate.query(sqlText, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Retorna todas as pendencias antes da data para liberar o freespace.
     *
     * @param data
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllFreeSpace(Date data) {
        // Shares the date-plus-cdEmp query path with getAllPendenteAMaisDe; only the SQL key
        // differs.
        return getAllDtHrEnvio(data, "sqlGetAllFreeSpace");
    }

    /**
     * Retorna todas as pendencias a mais de um certo tempo e que ainda não
     * foram notificadas.
     *
     * @param data
     * @return Collection<PgFornIntegracaoArqPendente>
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteAMaisDe(Date data) {
        // Same helper as getAllFreeSpace, binding the date as :dtHrEnvio.
        return getAllDtHrEnvio(data, "sqlGetAllPendenteAMaisDe");
    }

    /**
     * Retorna todas as notificacoes pendentes para:
     * integracao/fornecedor/emp/tempocancel
     *
     * @param cdForn
     * @param cdInt
     * @param tempoCanc
     * @return
     */
    public Collection<PgFornIntegracaoArqPendente> getAllPendenteNotificacao(int cdForn, int cdInt, int tempoCanc) {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), "sqlGetAllPendenteNotificacao");

        if (!sqlText.isEmpty()) {
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("cdEmp", 1);
            parameters.put("cdForn", cdForn);
            parameters.put("cdInt", cdInt);
            // tempoCanc is bound as given; its unit depends on how the
            // sqlGetAllPendenteNotificacao text uses it.
            parameters.put("tempoCanc", tempoCanc);

            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Retorna todas as pendencias de retorno que possuem data de envio de
     * acordo com o parametro passado.
     *
     * @param data
     * @param nomeDoArquivoSql
     * @return Collection<PgFornIntegracaoArqPendente>
     */
    private Collection<PgFornIntegracaoArqPendente> getAllDtHrEnvio(Date data, String nomeDoArquivoSql) {
        // Shared by the two date-driven reads: binds :dtHrEnvio and :cdEmp fixed at 1, and returns
        // null when the SQL text is empty.
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(), nomeDoArquivoSql);

        if (!sqlText.isEmpty()) {
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("dtHrEnvio", data);
            parameters.put("cdEmp", 1);
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);

            ArrayList<PgFornIntegracaoArqPendente> rows = (ArrayList) rowMapper.getRows();
            return (Collection) rows.clone();
        }
        return null;
    }

    /**
     * Salva a entidade e preenche o id gerado na propria entidade.
     *
     * @param entity
     */
    public void insertGetKey(PgFornIntegracaoArqPendente entity) {
        // The insert SQL comes from the inherited getSqlInsert; an empty text skips the insert and
        // leaves cdCtr unchanged.
        String sqlText = getSqlInsert();
        if (!sqlText.isEmpty()) {
            KeyHolder keyHolder = new GeneratedKeyHolder();

            MapSqlParameterSource namedParameters = new MapSqlParameterSource();
            namedParameters.addValue("cdEmp", entity.getCdEmp(), Types.INTEGER);
            namedParameters.addValue("cdForn", entity.getCdForn(), Types.INTEGER);
            namedParameters.addValue("cdInt", entity.getCdInt(), Types.INTEGER);
            namedParameters.addValue("nmArqEnvio", entity.getNmArqEnvio(), Types.VARCHAR);
            namedParameters.addValue("nmArqRetorno", entity.getNmArqRetorno(), Types.VARCHAR);
            namedParameters.addValue("fileArqEnvio", entity.getFileArqEnvio(), Types.VARBINARY);

            // Only these seven placeholders are bound, so the insert SQL may reference no other
            // named parameter.
            namedParameters.addValue("arqEnvioBaixado", entity.getArqEnvioBaixado(), Types.INTEGER);

            // The KeyHolder overload captures the key generated by the insert.
            namedParameterJdbcTemplate.update(sqlText, namedParameters, keyHolder);
            // getKey returns null when no key comes back, which would throw NullPointerException
            // here, and Spring's getKey rejects results holding several keys.
            entity.setCdCtr(keyHolder.getKey().intValue());
        }
    }

    /**
     * Looks up one row by its send-control code; unlike most reads here, it throws instead of
     * returning null when its SQL text is empty.
     */
    public PgFornIntegracaoArqPendente getArquivoPorControleDeEnvio(int cdCtrEnv) throws RetornoException {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(),
                "sqlGetArquivoProControleDeEnvio");

        if (!sqlText.isEmpty()) {
            AbstractMapper<PgFornIntegracaoArqPendente> rowMapper = getDefaultMapper();
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("cdCtrEnv", cdCtrEnv);
 
            namedParameterJdbcTemplate.query(sqlText, parameters, rowMapper);
 
            // Yields the first mapped row, or null when nothing matched.
            return rowMapper.getFirstRow();
        } else {
            // A checked RetornoException is thrown so callers must handle the missing SQL text.
            throw new RetornoException("sqlGetArquivoProControleDeEnvio.sql não encontrado ");
        }
    }

    public void updateArquivoNaoRetornado(PgFornIntegracaoArqPendente arquivo) throws RetornoException {
        String sqlText = getContent(getClass().getSimpleName().toLowerCase(),
                "sqlUpdateArquivoNaoRetornado");
        if (!sqlText.isEmpty()) {
            SqlParameterSource namedParameters = new CustomBeanPropertySqlParameterSource(arquivo);
            namedParameterJdbcTemplate.update(sqlText, namedParameters);
        } else {
            // Same contract as getArquivoPorControleDeEnvio: an empty SQL text raises
            // RetornoException instead of silently skipping the update.
            throw new RetornoException("sqlUpdateArquivoNaoRetornado.sql não encontrado ");
        }
    }

    @Override
    public AbstractMapper getDefaultMapper() {
        // Each call builds a new mapper, so its inherited result list is never shared between
        // queries; processRow runs once per row and appends one entity.
        return new AbstractMapper() {
            @Override
            public void processRow(java.sql.ResultSet rs) throws SQLException {
                PgFornIntegracaoArqPendente arquivoPendente = new PgFornIntegracaoArqPendente();
                // JDBC getInt returns 0 for SQL NULL, so a null numeric column arrives as 0, while
                // getTimestamp and getBytes give null.
                arquivoPendente.setCdCtr(rs.getInt("CD_CTR"));
                arquivoPendente.setCdEmp(rs.getInt("CD_EMP"));
                arquivoPendente.setCdForn(rs.getInt("CD_FORN"));
                arquivoPendente.setCdInt(rs.getInt("CD_INT"));
                arquivoPendente.setNmArqEnvio(rs.getString("NM_ARQ_ENVIO"));
                arquivoPendente.setNmArqRetorno(rs.getString("NM_ARQ_RETORNO"));
                arquivoPendente.setStRetorno(rs.getInt("ST_RETORNO"));
                arquivoPendente.setDtHrRetorno(rs.getTimestamp("DT_HR_RETORNO"));
                arquivoPendente.setDtHrEnvio(rs.getTimestamp("DT_HR_ENVIO"));
                // Both file columns are read in full, which loads the whole byte content of every
                // matched row.
                arquivoPendente.setFileArqEnvio(rs.getBytes("FILE_ARQ_ENVIO"));
                arquivoPendente.setFileArqRetorno(rs.getBytes("FILE_ARQ_RETORNO"));
                arquivoPendente.setArqRetornoProcessado(rs.getInt("ARQ_RETORNO_PROCESSADO"));
                result.add(arquivoPendente);
            }
        };
    }

    public AbstractMapper getDefaultMapperInteger() {
        return new AbstractMapper() {
            @Override
            public void processRow(java.sql.ResultSet rs) throws SQLException {
                // Appends the DADO value as an Integer; this mapper only suits queries such as
                // getMetrica that expose a DADO column.
                result.add(rs.getInt("DADO"));
            }
        };
    }

    public AbstractMapper getDefaultMapperNoFile() {
        return new AbstractMapper() {
            @Override
            public void processRow(java.sql.ResultSet rs) throws SQLException {
                // Same columns as the default mapper except the two file byte columns, which are
                // not read.
                PgFornIntegracaoArqPendente arquivoPendente = new PgFornIntegracaoArqPendente();
                arquivoPendente.setCdCtr(rs.getInt("CD_CTR"));
                arquivoPendente.setCdEmp(rs.getInt("CD_EMP"));
                arquivoPendente.setCdForn(rs.getInt("CD_FORN"));
                arquivoPendente.setCdInt(rs.getInt("CD_INT"));
                arquivoPendente.setNmArqEnvio(rs.getString("NM_ARQ_ENVIO"));
                arquivoPendente.setNmArqRetorno(rs.getString("NM_ARQ_RETORNO"));
                arquivoPendente.setStRetorno(rs.getInt("ST_RETORNO"));
                arquivoPendente.setDtHrRetorno(rs.getTimestamp("DT_HR_RETORNO"));
                arquivoPendente.setDtHrEnvio(rs.getTimestamp("DT_HR_ENVIO"));
                // Only this mapper reads DT_HR_FTP_DELETED; rows from the other mappers leave it
                // unset.
                arquivoPendente.setDtHrFtpDeleted(rs.getTimestamp("DT_HR_FTP_DELETED"));
                arquivoPendente.setArqRetornoProcessado(rs.getInt("ARQ_RETORNO_PROCESSADO"));
                result.add(arquivoPendente);
            }
        };
    }

    public AbstractMapper getIntegracaoMapper() {
        return new AbstractMapper() {
            @Override
            public void processRow(java.sql.ResultSet rs) throws SQLException {
                PgFornIntegracaoArqPendente arquivoPendente = new PgFornIntegracaoArqPendente();
                PgFornIntegracao integracao = new PgFornIntegracao();
                // A new PgFornIntegracao is attached to each row, and only its DsInt field is
                // filled from the result set.
                arquivoPendente.setIntegracao(integracao);
                arquivoPendente.setCdCtr(rs.getInt("CD_CTR"));
                arquivoPendente.setCdEmp(rs.getInt("CD_EMP"));
                arquivoPendente.setCdForn(rs.getInt("CD_FORN"));
                arquivoPendente.setCdInt(rs.getInt("CD_INT"));
                arquivoPendente.setNmArqEnvio(rs.getString("NM_ARQ_ENVIO"));
                arquivoPendente.setNmArqRetorno(rs.getString("NM_ARQ_RETORNO"));
                arquivoPendente.setStRetorno(rs.getInt("ST_RETORNO"));
                arquivoPendente.setDtHrRetorno(rs.getTimestamp("DT_HR_RETORNO"));
                arquivoPendente.setDtHrEnvio(rs.getTimestamp("DT_HR_ENVIO"));
                arquivoPendente.setFileArqEnvio(rs.getBytes("FILE_ARQ_ENVIO"));
                arquivoPendente.setFileArqRetorno(rs.getBytes("FILE_ARQ_RETORNO"));
                arquivoPendente.setArqRetornoProcessado(rs.getInt("ARQ_RETORNO_PROCESSADO"));
                integracao.setDsInt(rs.getString("DS_INT"));
                result.add(arquivoPendente);
            }
        };
    }

    /**
     * Realiza algumas tratativas para o parâmetro de filtro de entidade
     *
     * @param valor valor que será tratado
     * @return
     */
    private String tratarValorDoFiltro(String valor) {
        // Status words map to status codes after uppercasing: "não" or "Não retornado" give "0",
        // and "sim" or "Retornado" give "1". The comparisons use the default locale's uppercasing,
        // and a null value throws NullPointerException.
        if (valor.toUpperCase().equals("NÃO") || valor.toUpperCase().equals("NÃO RETORNADO")) {
            return "0";
        } else if (valor.toUpperCase().equals("SIM") || valor.toUpperCase().equals("RETORNADO")) {
            return "1";
        } else {
            // Text that parses as an int is returned unchanged, for example "123". Anything else,
            // including "12a", "" or a number beyond the int range, is wrapped for a LIKE match,
            // giving "%12a%" or "%%".
            try {
                Integer.parseInt(valor);
                return valor;
            } catch (NumberFormatException ex) {
                //Cria o like para o SQL
                return "%" + valor + "%";
            }
        }
    }

}
