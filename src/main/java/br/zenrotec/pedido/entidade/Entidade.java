/*
 * Empty Serializable base extended by several entity classes in this package.
 */
package br.zenrotec.pedido.entidade;

import java.io.Serializable;

public class Entidade implements Serializable {
}
