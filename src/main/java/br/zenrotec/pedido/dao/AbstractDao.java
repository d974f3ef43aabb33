/*
 * Gives each DAO insert, update, delete and lookup operations over NamedParameterJdbcTemplate,
 * with its SQL kept in classpath files. Every getSql method loads /sqlfiles/<lowercased runtime
 * class simple name>/<statement>.sql through getContent, so EstPedCpDao's insert reads
 * /sqlfiles/estpedcpdao/sqlInsert.sql. Parameters are bound from the entity's properties by
 * CustomBeanPropertySqlParameterSource, and queries feed rows to the mapper from the subclass's
 * getDefaultMapper. A missing file yields an empty string, which turns writes into no-ops and
 * makes reads return null.
 */
package br.zenrotec.pedido.dao;

import br.zenrotec.pedido.api.utils.Util;
import br.zenrotec.pedido.custom.CustomBeanPropertySqlParameterSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public abstract class AbstractDao<T> implements GenericDao<T>{

	@Autowired
	protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Override
	public void insert(T entity) {
		String sql = getSqlInsert();
		// Empty SQL means there is no sqlInsert file, so nothing is written and no error is
		// raised; delete and update follow the same rule.
		if(!sql.isEmpty()) {
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, mapSqlParameterSource);
		}
	}

	/**
	 * Inserts each entity through insert. The DAOs that insert in batches override this.
	 */
	@Override
	public void insertAll(Collection<T> entities) {
		for (T entity : entities) {
			insert(entity);
		}
	}

	@Override
	public void delete(T entity) {
		String sql = getSqlDelete();
		if(!sql.isEmpty()) {
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, mapSqlParameterSource);
		}
	}

	@Override
	public void update(T entity) {
		String sql = getSqlUpdate();
		if(!sql.isEmpty()) {
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.update(sql, mapSqlParameterSource);
		}
	}

	@Override
	public Collection<T> getAll() {
		String sql = getSqlGetAll();
		if(!sql.isEmpty()) {
			AbstractMapper<T> mapper = getDefaultMapper();
			namedParameterJdbcTemplate.query(sql, mapper);
			// The mapper's rows are the ArrayList built by AbstractMapper, so the cast holds;
			// clone copies only the list, and the entities in it are shared.
			return (Collection<T>) ((ArrayList<T>)mapper.getRows()).clone();
		}
		return null;
	}

	@Override
	public T getById(T entity) {
		String sql = getSqlGetById();
		if(!sql.isEmpty()) {
			AbstractMapper<T> mapper = getDefaultMapper();
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.query(sql, mapSqlParameterSource, mapper);
			// Only the first mapped row is returned, or null when the query matched nothing.
			return mapper.getFirstRow();
		}
		return null;
	}
	
	@Override
	public T getByColumn(T entity, String... columns) {
		String sql = getSqlGetByColumn();
		if(!sql.isEmpty()) {
			// The WHERE check is case-sensitive. Each column adds ' COL= :param AND', and the
			// final four characters cut off the trailing ' AND': with a WHERE present and columns
			// CD_EMP and CD_FORN, the text ends '... AND CD_EMP= :a AND CD_FORN= :b', with each
			// name coming from Util.lowerCamelCase.
			if(!sql.contains("WHERE")) {
				sql = sql + " WHERE";
			} else {
				sql = sql + " AND";
			}
			for(String column: columns) {
				sql = sql+ " " + column + "= :" +Util.lowerCamelCase(column)+ " AND";
			}
			sql = sql.substring(0, sql.length() - 4);
			AbstractMapper<T> mapper = getDefaultMapper();
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			namedParameterJdbcTemplate.query(sql, mapSqlParameterSource, mapper);
			return mapper.getFirstRow();
		}
		return null;
	}
	
	@Override
	public int getNextId(T entity) {
		String sql = getSqlNextId();
		if(!sql.isEmpty()) {
			SqlParameterSource mapSqlParameterSource = new CustomBeanPropertySqlParameterSource(entity);
			// The statement must return one integer, and zero rows make queryForObject throw
			// EmptyResultDataAccessException; only a missing sqlNextId file falls back to 1.
			return namedParameterJdbcTemplate.queryForObject(sql, mapSqlParameterSource, Integer.class);
		}
		return 1;
	}
	
	public String getContent(String arquivo, String tp_sql) {
		InputStream io = this.getClass().getResourceAsStream(String.format("/sqlfiles/%s/%s.sql", arquivo, tp_sql));
		StringBuilder sb = new StringBuilder();
		// a missing sql file yields empty content
		if(io == null) {
			return sb.toString();
		}
		BufferedReader reader = null;
		// A read error is swallowed and whatever was read so far is returned; the file is read
		// again on every call, since nothing is cached.
		try {
			reader = new BufferedReader(new InputStreamReader(io));
			String linha = reader.readLine();
			while (linha != null) {
				// readLine strips line terminators, so one is re-added to keep tokens on adjacent
				// lines apart and to end any -- comment at its own line.
				sb.append(linha).append("\n");
				linha = reader.readLine();
			}
		} catch(IOException ignored) {
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch(IOException e) {
				}
			}
			if(io != null) {
				try {
					io.close();
				} catch(IOException e) {
				}
			}
		}
		return sb.toString();
	}
	
	public String getSqlInsert() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlInsert");
	}
	
	public String getSqlUpdate() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlUpdate");
	}

	public String getSqlDelete() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlDelete");
	}
	
	public String getSqlNextId() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlNextId");
	}
	
	public String getSqlGetAll() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetAll");
	}
	
	public String getSqlGetById() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetById");
	}

	public String getSqlGetByColumn() {
		return getContent(this.getClass().getSimpleName().toLowerCase(), "sqlGetByColumn");
	}
}
