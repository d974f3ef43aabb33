/*
 * Payment line that carries amounts and type codes plus up to one attached document of each of six
 * IPagamentoDocumento kinds. Documents go in only through addPagamento and come out through the
 * typed getters. A getter returns null when no document of its kind was added.
 */
package br.zenrotec.pedido.entidade.dependencias;

import java.math.BigDecimal;

public class PagamentoTelevendas {

	private int cdCtr;
    
    private int cdOrcPag;
    private int cdTipoPag;	
    private int cdTipoMoeda;	
    /**
     * Both amounts have no initializer and read null until set.
     */
    private BigDecimal vlrPag; 
    private BigDecimal vlrTroco; 
    
    /**
     * At most one document per kind is kept; a second document of the same kind overwrites the
     * first.
     */
    private PagamentoCartao documentoCartao;
    private PagamentoCheque documentoCheque;
    private PagamentoConvenio documentoConvenio;
    private PagamentoCrediario documentoCrediario;
    private PagamentoNcc documentoNcc;
    private  PagamentoDuplicata documentoDuplicata;
    
	
	public int getCdCtr() {
		return cdCtr;
	}
	public void setCdCtr(int cdCtr) {
		this.cdCtr = cdCtr;
	}
	public int getCdOrcPag() {
		return cdOrcPag;
	}
	public void setCdOrcPag(int cdOrcPag) {
		this.cdOrcPag = cdOrcPag;
	}
	public int getCdTipoPag() {
		return cdTipoPag;
	}
	public void setCdTipoPag(int cdTipoPag) {
		this.cdTipoPag = cdTipoPag;
	}
	
	public int getCdTipoMoeda() {
		return cdTipoMoeda;
	}
	public void setCdTipoMoeda(int cdTipoMoeda) {
		this.cdTipoMoeda = cdTipoMoeda;
	}
	public BigDecimal getVlrPag() {
		return vlrPag;
	}
	public void setVlrPag(BigDecimal vlrPag) {
		this.vlrPag = vlrPag;
	}
	public BigDecimal getVlrTroco() {
		return vlrTroco;
	}
	public void setVlrTroco(BigDecimal vlrTroco) {
		this.vlrTroco = vlrTroco;
	}

	
	/**
	 * Chooses the slot by the argument's runtime class, so adding a second card replaces the
	 * first. A null argument matches no instanceof test and is ignored, as is any other
	 * IPagamentoDocumento type, with no error. Because the tests run in order, an object whose
	 * class extends more than one listed type would land in the first matching slot.
	 */
	public void addPagamento(IPagamentoDocumento p){
		if(p instanceof PagamentoCartao){
			documentoCartao = (PagamentoCartao) p;
		} else if(p instanceof PagamentoCheque){
			documentoCheque = (PagamentoCheque) p;
		} else if(p instanceof PagamentoConvenio){
			documentoConvenio = (PagamentoConvenio) p;
		} else if(p instanceof PagamentoCrediario){
			documentoCrediario = (PagamentoCrediario) p;
		} else if(p instanceof PagamentoNcc){
			documentoNcc = (PagamentoNcc) p;
		} else if(p instanceof PagamentoDuplicata){
			documentoDuplicata = (PagamentoDuplicata) p;
		}
	}
	
	
	public PagamentoCartao getDocumentoCartao() {
		return documentoCartao;
	}
	
	public PagamentoCheque getDocumentoCheque() {
		return documentoCheque;
	}
	
	public PagamentoConvenio getDocumentoConvenio() {
		return documentoConvenio;
	}
	
	public PagamentoCrediario getDocumentoCrediario() {
		return documentoCrediario;
	}

	public PagamentoNcc getDocumentoNcc() {
		return documentoNcc;
	}
	
	public  PagamentoDuplicata getDocumentoDuplicata() {
		return documentoDuplicata;
	}

	
	
	
	
}
