/*
 * Each constant is identified by its explicit numeric code, not its declaration order;
 * NAO_RETORNADO is 2 though declared last.
 */
package br.zenrotec.pedido.enuns;

public enum EStatusControleEnvio implements IEnun {

	AGUARDANDO(0),
	SUCESSO(1),
	FALHA(3),
	NAO_RETORNADO(2);

	private final int status;

	private EStatusControleEnvio(int status) {
		this.status = status;
	}

	/**
	 * A linear search by code; any code outside 0–3 returns null, which callers must handle.
	 */
	public static EStatusControleEnvio fromCode(int code) {
		for (EStatusControleEnvio b : EStatusControleEnvio.values()) {
			if (b.getCode() == code) {
				return b;
			}
		}
		return null;
	}

	@Override
	public int getCode() {
		return status;
	}

}
