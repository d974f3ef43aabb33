/*
 * Holds one pending record for emailing a purchase order: company, branch, order, supplier,
 * integration and file codes, an int status and a registration date. Every accessor is a plain get
 * or set with no checks, so any int, including zero or negative, is stored as given.
 */
package br.zenrotec.pedido.entidade;

public class PendenciaEnvioPedidoDeCompraPorEmail extends Entidade{
    
    /**
     * The fields have package access, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    int codigoDaEmpresa;
    int codigoDaFilial;
    int codigoDoPedido;
    int codigoDoFornecedor;
    int codigoDaIntegracao;
    /**
     * Status is an open int; nothing here limits its range or meaning.
     */
    int status;
    int codigoDoArquivo;
    
    /**
     * Date is mutable and the setter and getter pass the same object through, so a caller who
     * changes the returned Date also changes this record.
     */
    java.util.Date dataDeCadastro;

    public int getCodigoDaEmpresa() {
        return codigoDaEmpresa;
    }

    public void setCodigoDaEmpresa(int codigoDaEmpresa) {
        this.codigoDaEmpresa = codigoDaEmpresa;
    }

    public int getCodigoDaFilial() {
        return codigoDaFilial;
    }

    public void setCodigoDaFilial(int codigoDaFilial) {
        this.codigoDaFilial = codigoDaFilial;
    }

    public int getCodigoDoPedido() {
        return codigoDoPedido;
    }

    public void setCodigoDoPedido(int codigoDoPedido) {
        this.codigoDoPedido = codigoDoPedido;
    }

    public int getCodigoDoFornecedor() {
        return codigoDoFornecedor;
    }

    public void setCodigoDoFornecedor(int codigoDoFornecedor) {
        this.codigoDoFornecedor = codigoDoFornecedor;
    }

    public int getCodigoDaIntegracao() {
        return codigoDaIntegracao;
    }

    public void setCodigoDaIntegracao(int codigoDaIntegracao) {
        this.codigoDaIntegracao = codigoDaIntegracao;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public java.util.Date getDataDeCadastro() {
        return dataDeCadastro;
    }

    public void setDataDeCadastro(java.util.Date dataDeCadastro) {
        this.dataDeCadastro = dataDeCadastro;
    }

    public int getCodigoDoArquivo() {
        return codigoDoArquivo;
    }

    public void setCodigoDoArquivo(int codigoDoArquivo) {
        this.codigoDoArquivo = codigoDoArquivo;
    }

    
    
}
