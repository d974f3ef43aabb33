/*
 * Generic hook that receives one object; ICallbackSimples extends it.
 */
package br.zenrotec.pedido.interfaces;

public interface ICallback<T> {

	void process(T obj);
}
