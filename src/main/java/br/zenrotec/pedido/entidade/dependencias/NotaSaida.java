/*
 * Mutable data holder for an outgoing invoice's sale and tax values, read and written through
 * plain getters and setters with no validation. The BigDecimal fields start at BigDecimal.ZERO, so
 * callers can add or compare them without a null check unless a setter has stored null. clone is
 * public here, so any caller can take a copy, but it must still handle the checked exception.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class NotaSaida extends Entidade implements Cloneable {

    private int cdVend;
    private int cdConvPgto;
    /**
     * BigDecimal is immutable, so sharing the ZERO constant across instances and copies cannot
     * leak changes between them.
     */
    private BigDecimal vlrIsentas = BigDecimal.ZERO;
    private int cdNfEnt;
    private int lancEfetu;
    private String nmComprador = "";
    private BigDecimal vlrDescCorpo = BigDecimal.ZERO;

    //ISSQN
    private BigDecimal percIssqn = BigDecimal.ZERO;
    private BigDecimal vlrIssqn = BigDecimal.ZERO;
    private BigDecimal vlrServico = BigDecimal.ZERO;

    /**
     * The int fields from here on have no initializer and default to zero.
     */
    private BigDecimal vlrSuframa = BigDecimal.ZERO;
    private int pendEntrada;
    private int cdMotEmisNf;
    private int cdPed;

    public int getCdPed() {
        return cdPed;
    }

    public void setCdPed(int cdPed) {
        this.cdPed = cdPed;
    }

    public int getCdMotEmisNf() {
        return cdMotEmisNf;
    }

    public void setCdMotEmisNf(int cdMotEmisNf) {
        this.cdMotEmisNf = cdMotEmisNf;
    }

    public int getPendEntrada() {
        return pendEntrada;
    }

    public void setPendEntrada(int pendEntrada) {
        this.pendEntrada = pendEntrada;
    }

    public BigDecimal getVlrSuframa() {
        return vlrSuframa;
    }

    public void setVlrSuframa(BigDecimal vlrSuframa) {
        this.vlrSuframa = vlrSuframa;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getCdConvPgto() {
        return cdConvPgto;
    }

    public void setCdConvPgto(int cdConvPgto) {
        this.cdConvPgto = cdConvPgto;
    }

    public BigDecimal getVlrIsentas() {
        return vlrIsentas;
    }

    public void setVlrIsentas(BigDecimal vlrIsentas) {
        this.vlrIsentas = vlrIsentas;
    }

    public int getCdNfEnt() {
        return cdNfEnt;
    }

    public void setCdNfEnt(int cdNfEnt) {
        this.cdNfEnt = cdNfEnt;
    }

    public int getLancEfetu() {
        return lancEfetu;
    }

    public void setLancEfetu(int lancEfetu) {
        this.lancEfetu = lancEfetu;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public BigDecimal getVlrDescCorpo() {
        return vlrDescCorpo;
    }

    public void setVlrDescCorpo(BigDecimal vlrDescCorpo) {
        this.vlrDescCorpo = vlrDescCorpo;
    }

    public BigDecimal getVlrIssqn() {
        return vlrIssqn;
    }

    public void setVlrIssqn(BigDecimal vlrIssqn) {
        this.vlrIssqn = vlrIssqn;
    }

    public BigDecimal getVlrServico() {
        return vlrServico;
    }

    public void setVlrServico(BigDecimal vlrServico) {
        this.vlrServico = vlrServico;
    }

    public BigDecimal getPercIssqn() {
        return percIssqn;
    }

    public void setPercIssqn(BigDecimal percIssqn) {
        this.percIssqn = percIssqn;
    }

    /**
     * Widens Object's protected clone to public and narrows the return type so callers need no
     * cast. It still declares CloneNotSupportedException, so callers must catch or rethrow it even
     * though the class implements Cloneable.
     */
    @Override
    public NotaSaida clone() throws CloneNotSupportedException {
        return (NotaSaida) super.clone();
    }

}
