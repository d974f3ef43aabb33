/*
 * Base row collector for queries: subclasses implement processRow to add entities to result, and
 * getFirstRow returns the earliest added one or null.
 */
package br.zenrotec.pedido.dao;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.jdbc.core.RowCallbackHandler;

public abstract class AbstractMapper<T> implements RowCallbackHandler, IMapper<T>{

	protected Collection<T> result;
	
	public AbstractMapper() {
		result = new ArrayList<T>();
	}
	
	@Override
	public Collection<T> getRows() {
		return result;
	}
	
	@Override
	public T getFirstRow() {
		for(T dm: result) {
			return dm;
		}
		return null;
	}
}
