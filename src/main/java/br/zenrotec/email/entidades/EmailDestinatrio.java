/*
 * Holds one recipient entry of the kind kept in the three EmailPendente collections: two int
 * codes, a name, an address string and an ETipoDestinatario kind. No setter checks its input, and
 * tipoDestinatario stays null until it is set, so any reader must handle a missing kind.
 */
package br.zenrotec.email.entidades;

public class EmailDestinatrio {

	private int cdCtr;
	private int cdDestinatario;
	private String nmDestinatario;
	private String emailDestinatario;
	private ETipoDestinatario tipoDestinatario;

	public int getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(int cdCtr) {
		this.cdCtr = cdCtr;
	}

	public int getCdDestinatario() {
		return cdDestinatario;
	}

	public void setCdDestinatario(int cdDestinatario) {
		this.cdDestinatario = cdDestinatario;
	}

	public String getNmDestinatario() {
		return nmDestinatario;
	}

	public void setNmDestinatario(String nmDestinatario) {
		this.nmDestinatario = nmDestinatario;
	}

	public String getEmailDestinatario() {
		return emailDestinatario;
	}

	public void setEmailDestinatario(String emailDestinatario) {
		this.emailDestinatario = emailDestinatario;
	}

	public ETipoDestinatario getTipoDestinatario() {
		return tipoDestinatario;
	}

	public void setTipoDestinatario(ETipoDestinatario tipoDestinatario) {
		this.tipoDestinatario = tipoDestinatario;
	}

}
