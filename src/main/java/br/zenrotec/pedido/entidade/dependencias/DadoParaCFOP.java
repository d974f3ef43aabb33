/*
 * Gathers the inputs for choosing a CFOP: branch code, movement operation, origin and destination
 * states, the products and a state registration. hashErro is carried along as a plain int. No
 * method here checks or combines these values; they are only stored and returned.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.util.Collection;

public class DadoParaCFOP extends Entidade {

    private int cdfilial;
    private MovimentoOperacao movimentoOperacao;
    private String ufDestino;
    private String ufOrigem;
    /**
     * Starts null, because nothing here creates an empty collection. The getter returns the same
     * reference it was given, so adding through the getter changes the caller's collection.
     */
    private Collection<Item> produtos;
    private String inscEstatualOrigDest;
    /**
     * Defaults to 0 and is never computed here; it holds whatever value a caller sets.
     */
    private int hashErro;

    public int getHashErro() {
        return hashErro;
    }

    public void setHashErro(int hashErro) {
        this.hashErro = hashErro;
    }

    public int getCdfilial() {
        return cdfilial;
    }

    public void setCdfilial(int cdfilial) {
        this.cdfilial = cdfilial;
    }

    public MovimentoOperacao getMovimentoOperacao() {
        return movimentoOperacao;
    }

    public void setMovimentoOperacao(MovimentoOperacao movimentoOperacao) {
        this.movimentoOperacao = movimentoOperacao;
    }

    public String getUfDestino() {
        return ufDestino;
    }

    public void setUfDestino(String ufDestino) {
        this.ufDestino = ufDestino;
    }

    public String getUfOrigem() {
        return ufOrigem;
    }

    public void setUfOrigem(String ufOrigem) {
        this.ufOrigem = ufOrigem;
    }

    public Collection<Item> getProdutos() {
        return produtos;
    }

    public void setProdutos(Collection<Item> produtos) {
        this.produtos = produtos;
    }

    public String getInscEstatualOrigDest() {
        return inscEstatualOrigDest;
    }

    public void setInscEstatualOrigDest(String inscEstatualOrigDest) {
        this.inscEstatualOrigDest = inscEstatualOrigDest;
    }

}
