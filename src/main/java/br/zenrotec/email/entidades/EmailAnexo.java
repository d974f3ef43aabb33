/*
 * Holds one attachment as an int code, a name and raw bytes; the setter stores the caller's array
 * reference and the getter returns that same array.
 */
package br.zenrotec.email.entidades;

public class EmailAnexo {
	private int cdAnexo;
	private String nmAnexo;
	private byte[] arqAnexo;

	public int getCdAnexo() {
		return cdAnexo;
	}

	public void setCdAnexo(int cdAnexo) {
		this.cdAnexo = cdAnexo;
	}

	public String getNmAnexo() {
		return nmAnexo;
	}

	public void setNmAnexo(String nmAnexo) {
		this.nmAnexo = nmAnexo;
	}

	public byte[] getArqAnexo() {
		return arqAnexo;
	}

	public void setArqAnexo(byte[] arqAnexo) {
		this.arqAnexo = arqAnexo;
	}
}
