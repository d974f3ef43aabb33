package br.zenrotec.pedido.entidade.dependencias;

/**
 * The fiscal note text (HIST) of a tax code: the standard one, or the interstate one (tipo 1)
 * for the state uf.
 */
public class TributacaoMessage extends Entidade {

	private int tipo;
	private String uf;
	private String message;

	public TributacaoMessage() {
	}

	public TributacaoMessage(String message) {
		this.message = message;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
