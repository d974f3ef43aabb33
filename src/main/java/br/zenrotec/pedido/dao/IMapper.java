/*
 * Read access to a mapper's collected rows: all, or first.
 */
package br.zenrotec.pedido.dao;

import java.util.Collection;

public interface IMapper<T> {
	
	public abstract Collection<T> getRows();
		
	public abstract T getFirstRow();

}
