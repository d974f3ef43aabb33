/*
 * A mutable holder filled field by field through setters once a line has been split; it parses and
 * checks nothing itself, so each reference field stays null and linha stays 0 until something sets
 * it.
 */
package br.zenrotec.pedido;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One line of a supplier's best-purchase-condition (*.mcc) file:
 * codigo;descricao;valor;desconto;inicio;validade, with its 1-based line number.
 */
public class MelhorCondicaoCompra {

    private String codigo;
    private String descricao;
    /**
     * Amounts are BigDecimal and are stored exactly as given, so their value and scale are
     * whatever the caller produced; nothing here rounds them.
     */
    private BigDecimal valor;
    private BigDecimal desconto;
    private Date inicio;
    private Date validade;
    /**
     * An instance whose line was never recorded reports 0, which no real 1-based line number can
     * be.
     */
    private int linha;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public Date getInicio() {
        return inicio;
    }

    public void setInicio(Date inicio) {
        this.inicio = inicio;
    }

    public Date getValidade() {
        return validade;
    }

    public void setValidade(Date validade) {
        this.validade = validade;
    }

    public int getLinha() {
        return linha;
    }

    public void setLinha(int linha) {
        this.linha = linha;
    }
}
