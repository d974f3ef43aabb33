/*
 * Mutable holder for one connection's settings, passed into ProcessaFTP or ProcessaSFTP, whose
 * constructors read it at once to connect. Both transfer classes read host, usuario and senha, and
 * build remote paths from dirFornFtpReader and dirFornFtpWriter. Every String field starts as an
 * empty string, not null, so trim and endsWith calls on unset values run without a null check. No
 * setter validates, trims or normalizes what it stores.
 */
package br.zenrotec.pedido.api.ftp;

public class Config {

    /**
     * Both codes default to 0 until their setters are called.
     */
    protected int cdForn, cdInt;
    /**
     * FTP host no formato host:porta.
     */
    protected String host = "";
    /**
     * FTP Usuario.
     */
    protected String usuario = "";
    /**
     * FTP senha.
     */
    protected String senha = "";
    /**
     * FTP Diretorio Onde o Fonecedor faz Leitura no Servidor.
     */
    protected String dirFornFtpReader = "";
    /**
     * FTP Diretorio de escrita no Servidor.
     */
    protected String dirFornFtpWriter = "";
    /**
     * FTP Diretorio de Backup no Servidor.
     */
    protected String dirFornFtpBackUp = "";

    /**
     * FTP Diretorio local de processamento para o fornecedor.
     */
    protected String dirFornLocalReader = "";

    /**
     * Local counterpart of dirFornLocalReader, stored exactly as given.
     */
    protected String dirFornLocalWriter = "";
    
    /**
     * FTP Diretorio de BackUp dos arquivos escritos.
     */
    protected String dirFornFtpBackUpWriter = "";
    
    /**
     * Returned unchanged by its getter; nothing here derives or checks it.
     */
    protected String nmArquivoRetorno = "";
    
    protected String cnpj = "";
    
    protected String dirMcc = "";

    /**
     * Leaves every String empty and both ints 0. Host, user and password must be set before a
     * transfer class is built, because ProcessaFTP rejects blank host, user or password and
     * ProcessaSFTP connects with whatever is there.
     */
    public Config() {
    }

    /**
     * Sets only the connection triple; all directories stay empty. For ProcessaFTP, host must
     * split on ':' into exactly two parts, as in "ftp.local:21". ProcessaSFTP parses the second
     * part as the port.
     */
    public Config(String host, String usuario, String senha) {
        this.host = host;
        this.usuario = usuario;
        this.senha = senha;
    }

    public String getNmArquivoRetorno() {
        return nmArquivoRetorno;
    }

    public void setNmArquivoRetorno(String nmArquivoRetorno) {
        this.nmArquivoRetorno = nmArquivoRetorno;
    }
    
    public int getCdForn() {
        return cdForn;
    }

    public void setCdForn(int cdForn) {
        this.cdForn = cdForn;
    }

    public int getCdInt() {
        return cdInt;
    }

    public void setCdInt(int cdInt) {
        this.cdInt = cdInt;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getDirFornFtpReader() {
        return dirFornFtpReader;
    }

    public void setDirFornFtpReader(String dirFornFtpReader) {
        this.dirFornFtpReader = dirFornFtpReader;
    }

    public String getDirFornFtpWriter() {
        return dirFornFtpWriter;
    }

    public void setDirFornFtpWriter(String dirFornFtpWriter) {
        this.dirFornFtpWriter = dirFornFtpWriter;
    }

    public String getDirFornLocalReader() {
        return dirFornLocalReader;
    }

    public void setDirFornLocalReader(String dirFornLocalReader) {
        this.dirFornLocalReader = dirFornLocalReader;
    }

    public String getDirFornLocalWriter() {
        return dirFornLocalWriter;
    }

    public void setDirFornLocalWriter(String dirFornLocalWriter) {
        this.dirFornLocalWriter = dirFornLocalWriter;
    }

    public String getDirFornFtpBackUp() {
        return dirFornFtpBackUp;
    }

    public void setDirFornFtpBackUp(String dirFornFtpBackUp) {
        this.dirFornFtpBackUp = dirFornFtpBackUp;
    }

    public String getDirFornFtpBackUpWriter() {
        return dirFornFtpBackUpWriter;
    }

    public void setDirFornFtpBackUpWriter(String dirFornFtpBackUpWriter) {
        this.dirFornFtpBackUpWriter = dirFornFtpBackUpWriter;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getDirMcc() {
        return dirMcc;
    }

    public void setDirMcc(String dirMcc) {
        this.dirMcc = dirMcc;
    }

}
