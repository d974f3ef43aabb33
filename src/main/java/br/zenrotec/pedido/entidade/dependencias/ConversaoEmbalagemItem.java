/*
 * Holds the quantities used to convert an item between packaging units: a flag and a presentation
 * quantity for the invoice, the item quantity, a computed quantity and an optional lot. Nothing in
 * this class fills qtCalculado; only its setter does. ajustaLote is the only method here that
 * changes state on its own: it rescales the attached lot's quantity.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class ConversaoEmbalagemItem {

    private boolean usarDanfe;
    private BigDecimal qtApreDanfe;
    private BigDecimal qtItem;
    /**
     * Starts null with both constructors and changes only through setQtCalculado.
     */
    private BigDecimal qtCalculado;
    private Lote lote;

    public ConversaoEmbalagemItem(boolean usarDanfe, BigDecimal qtApreDanfe, BigDecimal qtItem) {
        this.usarDanfe = usarDanfe;
        this.qtApreDanfe = qtApreDanfe;
        this.qtItem = qtItem;
    }

    public ConversaoEmbalagemItem() {
    }

    public boolean isUsarDanfe() {
        return usarDanfe;
    }

    public void setUsarDanfe(boolean usarDanfe) {
        this.usarDanfe = usarDanfe;
    }

    public BigDecimal getQtApreDanfe() {
        return qtApreDanfe;
    }

    public void setQtApreDanfe(BigDecimal qtApreDanfe) {
        this.qtApreDanfe = qtApreDanfe;
    }

    public BigDecimal getQtItem() {
        return qtItem;
    }

    public void setQtItem(BigDecimal qtItem) {
        this.qtItem = qtItem;
    }

    public BigDecimal getQtCalculado() {
        return qtCalculado;
    }

    public void setQtCalculado(BigDecimal qtCalculado) {
        this.qtCalculado = qtCalculado;
    }

    public Lote getLote() {
        return lote;
    }

    public void setLote(Lote lote) {
        this.lote = lote;
    }

    /**
     * Leaves the lot untouched when none is attached. Otherwise it multiplies the lot's int
     * quantity by qtApre and stores the result truncated by intValue. For example, qtApre 2.5 and
     * a quantity of 3 give 7.5, stored as 7. A null qtApre fails only when a lot is present. Each
     * call multiplies the value already scaled, so calling it twice applies the factor twice.
     */
    public void ajustaLote(BigDecimal qtApre) {
        if (lote != null) {
            lote.setQuantidade(qtApre.multiply(BigDecimal.valueOf(lote.getQuantidade())).intValue());
        }
    }
}
