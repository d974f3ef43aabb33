/*
 * Generic persistence contract for T: CRUD operations, lookups by id or by named columns, next-id
 * generation, and a default row mapper.
 */
package br.zenrotec.pedido.dao;

import java.util.Collection;

public interface GenericDao<T> {
	
	public void insert(T parametro);

	public void insertAll(Collection<T> parametros);
	
	public void delete(T parametro);
	
	public void update(T parametro);
	
	public Collection<T> getAll();
	
	public T getById(T parametro);
	
	public T getByColumn(T parametro, String ... columns);
	
	public int getNextId(T parametro);
	
	public AbstractMapper getDefaultMapper();
}
