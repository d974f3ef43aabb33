/*
 * Empty serializable base that entity classes such as EmpFilial extend.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.io.Serializable;

public class Entidade implements Serializable {
}
