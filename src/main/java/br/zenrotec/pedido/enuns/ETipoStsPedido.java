/*
 * Order status values whose code is the ordinal, so reordering or inserting constants changes
 * every code.
 */
package br.zenrotec.pedido.enuns;

public enum ETipoStsPedido implements IEnun {
    
	EM_ABERTO,
	AGUARDANDO_RETORNO,
    ATENDIDO,
    FECHADO;
    
    public static ETipoStsPedido fromCode(int code) {
        for (ETipoStsPedido b : ETipoStsPedido.values())
            if (b.ordinal() == code)
                return b;
        // Any code outside 0..3, including negatives, returns null.
        return null;
    }
    
	@Override
	public int getCode() {
		return this.ordinal();
	}
    
}
