/*
 * Gathers everything for one outgoing message: a control code, dates, subject, body, an
 * ESituacaoEvento status, template bytes, three separate recipient collections and attachments.
 * Each collection getter creates an empty ArrayList on first access when its field is null, so
 * callers can add to it directly without setting it first; existesDestinatario relies on this to
 * test all three groups without null checks.
 */
package br.zenrotec.email.entidades;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class EmailPendente {

	private int cdCtr;
	private Date dtEmail;
	private String assunto;
	private String corpoEmail;
	private ESituacaoEvento stEnv;
	private Date dtHrCadastro;
	private Date dtHrEnvio;
	private byte[] template;
    private Collection<EmailDestinatrio> toFuncionarios;
    private Collection<EmailDestinatrio> toNaoFuncionarios;
    private Collection<EmailDestinatrio> toClientes;
	private Collection<EmailAnexo> anexos;

	public int getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(int cdCtr) {
		this.cdCtr = cdCtr;
	}

	public Date getDtEmail() {
		return dtEmail;
	}

	public void setDtEmail(Date dtEmail) {
		this.dtEmail = dtEmail;
	}

	public String getAssunto() {
		return assunto;
	}

	public void setAssunto(String assunto) {
		this.assunto = assunto;
	}

	public String getCorpoEmail() {
		return corpoEmail;
	}

	public void setCorpoEmail(String corpoEmail) {
		this.corpoEmail = corpoEmail;
	}

	public ESituacaoEvento getStEnv() {
		return stEnv;
	}

	public void setStEnv(ESituacaoEvento stEnv) {
		this.stEnv = stEnv;
	}

	public Date getDtHrCadastro() {
		return dtHrCadastro;
	}

	public void setDtHrCadastro(Date dtHrCadastro) {
		this.dtHrCadastro = dtHrCadastro;
	}

	public Date getDtHrEnvio() {
		return dtHrEnvio;
	}

	public void setDtHrEnvio(Date dtHrEnvio) {
		this.dtHrEnvio = dtHrEnvio;
	}

	public byte[] getTemplate() {
		return template;
	}

	public void setTemplate(byte[] template) {
		this.template = template;
	}

    public Collection<EmailDestinatrio> getToFuncionarios() {
		// Creating the list once and storing it means later calls return the same object, so items
		// added through the returned collection stay in this instance.
		if (toFuncionarios == null) {
			toFuncionarios = new ArrayList<>();
		}
		return toFuncionarios;
	}

	/**
	 * Passing null is accepted; the next getter call replaces it with a fresh empty list.
	 */
	public void setToFuncionarios(Collection<EmailDestinatrio> toFuncionarios) {
		this.toFuncionarios = toFuncionarios;
	}

    public Collection<EmailDestinatrio> getToNaoFuncionarios() {
		if (toNaoFuncionarios == null) {
			toNaoFuncionarios = new ArrayList<>();
		}
		return toNaoFuncionarios;
	}

	public void setToNaoFuncionarios(Collection<EmailDestinatrio> toNaoFuncionarios) {
		this.toNaoFuncionarios = toNaoFuncionarios;
	}

    public Collection<EmailDestinatrio> getToClientes() {
		if (toClientes == null) {
			toClientes = new ArrayList<>();
		}
		return toClientes;
	}

	public void setToClientes(Collection<EmailDestinatrio> toClientes) {
		this.toClientes = toClientes;
	}

	/**
	 * True when at least one of the three groups has an entry, for example one client and no
	 * others gives true. Calling it also allocates any null collection as an empty list.
	 */
	public boolean existesDestinatario() {
        return !getToClientes().isEmpty() || !getToFuncionarios().isEmpty() ||
                !getToNaoFuncionarios().isEmpty();
    }

	public Collection<EmailAnexo> getAnexos() {
		if (anexos == null) {
			anexos = new ArrayList<>();
		}
		return anexos;
	}

	public void setAnexos(Collection<EmailAnexo> anexos) {
		this.anexos = anexos;
	}

}
