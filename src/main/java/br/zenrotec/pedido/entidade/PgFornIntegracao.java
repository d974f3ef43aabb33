/*
 * Holds the settings for one supplier integration, keyed by company, supplier and integration
 * codes: connection type, address, user and password, the send, return and processed directories,
 * file-name patterns, email options and layout. getFtpConfig copies the connection data into a new
 * Config on each call. isRandom inspects the return-file pattern for time or random tokens.
 * Notification entries live in a list that is created on first access. Equality and hashing use
 * only the three keys, so changing any setting leaves an object's identity unchanged inside
 * hash-based collections.
 */
package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.api.ftp.Config;
import br.zenrotec.pedido.enuns.ETipoIntegracao;
import br.zenrotec.pedido.enuns.ETipoLayout;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class PgFornIntegracao extends Entidade {

    private int cdEmp;
    private int cdForn;
    private int cdInt;
    /**
     * Defaults to FTP. getFtpConfig calls tpInt.equals, so the value must not be null when that
     * method runs.
     */
    private ETipoIntegracao tpInt = ETipoIntegracao.FTP;
    private String dsInt;
    private String endInt;
    private String usuInt;
    private String senhaInt;
    /**
     * In getFtpConfig, dirEnvio becomes the writer directory, dirRetorno the reader directory and
     * dirProcessado the backup directory.
     */
    private String dirEnvio;
    private String dirRetorno;
    private String dirProcessado;
    /**
     * Pattern whose bracketed tokens PgFornIntegracaoArqPendente.buildNomeDoArquivoPedidoDeCompra
     * replaces to name an outgoing file.
     */
    private String nmArqEnvio;
    private String nmArqRetorno;
    /**
     * isRandom scans this pattern, so it must be non-null before isRandom is called.
     */
    private String nmArqProcessado;
    private String enviaEmail;
    private String assuntoEmail;
    private int flagIntPad;
    /**
     * New instances start with the GESTAO_V4 layout.
     */
    private ETipoLayout tpLayout = ETipoLayout.GESTAO_V4;
   
    /**
     * Stays null until getNotificacoes first runs; setNotificacoes(null) resets it, and the next
     * get then creates a fresh empty list.
     */
    private Collection<PgFornIntegracaoEmailNotificacao> notificacoes;


    private int utilizaCnpjEan;
    private int tamanhoPctEnvio;
    private int cnxFtpViaSSH;  
    /**
     * Passed to the Config built by getFtpConfig along with the directories.
     */
    private String dirMcc;

    
    /**
     * Sets the three keys only; tpInt and tpLayout keep their field defaults.
     */
    public PgFornIntegracao(int cdEmp, int cdForn, int cdInt) {
        this.cdEmp = cdEmp;
        this.cdForn = cdForn;
        this.cdInt = cdInt;
    }

    public PgFornIntegracao() {
    }
    
    /**
     * Builds a new Config from endInt, usuInt and senhaInt on every call, then copies the
     * directories and the integration and supplier codes into it.
     */
    public Config getFtpConfig() {
        Config fc = new Config(endInt, usuInt, senhaInt);
        fc.setDirFornFtpReader(dirRetorno);
        fc.setDirFornFtpWriter(dirEnvio);
        fc.setDirFornFtpBackUp(dirProcessado);
        fc.setDirMcc(dirMcc);
        fc.setCdInt(cdInt);
        fc.setCdForn(cdForn);
        
        // For DIRECTORY integrations the host must end with the platform separator. On Unix an
        // endInt of "/dados/forn" becomes "/dados/forn/", while "/dados/forn/" is left unchanged.
        if (tpInt.equals(ETipoIntegracao.DIRECTORY)) {
            if (!fc.getHost().endsWith(File.separator)) {
                fc.setHost(endInt + File.separator);
            }
        }

        return fc;
    }


    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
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

    public ETipoIntegracao getTpInt() {
        return tpInt;
    }

    public void setTpInt(ETipoIntegracao tpInt) {
        this.tpInt = tpInt;
    }

    public String getDsInt() {
        return dsInt;
    }

    public void setDsInt(String dsInt) {
        this.dsInt = dsInt;
    }

    public String getEndInt() {
        return endInt;
    }

    public void setEndInt(String endInt) {
        this.endInt = endInt;
    }

    public String getUsuInt() {
        return usuInt;
    }

    public void setUsuInt(String usuInt) {
        this.usuInt = usuInt;
    }

    public String getSenhaInt() {
        return senhaInt;
    }

    public void setSenhaInt(String senhaInt) {
        this.senhaInt = senhaInt;
    }

    public String getDirEnvio() {
        return dirEnvio;
    }

    public void setDirEnvio(String dirEnvio) {
        this.dirEnvio = dirEnvio;
    }

    public String getDirRetorno() {
        return dirRetorno;
    }

    public void setDirRetorno(String dirRetorno) {
        this.dirRetorno = dirRetorno;
    }

    public String getDirProcessado() {
        return dirProcessado;
    }

    public void setDirProcessado(String dirProcessado) {
        this.dirProcessado = dirProcessado;
    }

    public String getNmArqEnvio() {
        return nmArqEnvio;
    }

    public void setNmArqEnvio(String nmArqEnvio) {
        this.nmArqEnvio = nmArqEnvio;
    }

    public String getNmArqRetorno() {
        return nmArqRetorno;
    }

    public void setNmArqRetorno(String nmArqRetorno) {
        this.nmArqRetorno = nmArqRetorno;
    }

    public String getNmArqProcessado() {
        return nmArqProcessado;
    }

    public void setNmArqProcessado(String nmArqProcessado) {
        this.nmArqProcessado = nmArqProcessado;
    }

    public String getEnviaEmail() {
        return enviaEmail;
    }

    public void setEnviaEmail(String enviaEmail) {
        this.enviaEmail = enviaEmail;
    }

    public String getAssuntoEmail() {
        return assuntoEmail;
    }

    public void setAssuntoEmail(String assuntoEmail) {
        this.assuntoEmail = assuntoEmail;
    }

    public int getFlagIntPad() {
        return flagIntPad;
    }

    public void setFlagIntPad(int flagIntPad) {
        this.flagIntPad = flagIntPad;
    }

    public ETipoLayout getTpLayout() {
        return tpLayout;
    }

    public void setTpLayout(ETipoLayout tpLayout) {
        this.tpLayout = tpLayout;
    }

    public int getUtilizaCnpjEan() {
        return utilizaCnpjEan;
    }

    public void setUtilizaCnpjEan(int utilizaCnpjEan) {
        this.utilizaCnpjEan = utilizaCnpjEan;
    }

    public int getTamanhoPctEnvio() {
        return tamanhoPctEnvio;
    }

    public void setTamanhoPctEnvio(int tamanhoPctEnvio) {
        this.tamanhoPctEnvio = tamanhoPctEnvio;
    }

    public int getCnxFtpViaSSH() {
        return cnxFtpViaSSH;
    }

    public void setCnxFtpViaSSH(int cnxFtpViaSSH) {
        this.cnxFtpViaSSH = cnxFtpViaSSH;
    }

    
    
    
    @JsonIgnore
    public boolean isRandom() {
        // Returns true when the pattern contains any of these five tokens. For example,
        // "RET_[UUID].txt" gives true, while "RET_[DDMMYYYY].txt" gives false because [DDMMYYYY]
        // is not one of them.
        if (nmArqRetorno.contains("[YYYYMMDDHHMMSS]")) {
            return true;
        } else if (nmArqRetorno.contains("[DDMMYYYYHHMMSS]")) {
            return true;
        } else if (nmArqRetorno.contains("[YYYYMMDD_HHMMSS]")) {
            return true;
        } else if (nmArqRetorno.contains("[UUID]")) {
            return true;
        } else if (nmArqRetorno.contains("[RANDOM_TIME_SECUND]")) {
            return true;
        }

        return false;
    }

    /**
     * Returns the stored collection itself, so items added through it are kept on this object.
     */
    public Collection<PgFornIntegracaoEmailNotificacao> getNotificacoes() {
        if(notificacoes == null) {
            notificacoes = new ArrayList<>();
        }
        return notificacoes;
    }

    public void setNotificacoes(Collection<PgFornIntegracaoEmailNotificacao> notificacoes) {
        this.notificacoes = notificacoes;
    }
    
    /**
     * Returns the result of Collection.add, which is always true for the default ArrayList.
     */
    public boolean addEmailNotificacao(PgFornIntegracaoEmailNotificacao e) {
        return getNotificacoes().add(e);
    }

   

    @Override
    public int hashCode() {
        // Worked value: keys 1, 2 and 3 give 7*89+1 = 624, then 624*89+2 = 55538, then 55538*89+3
        // = 4942885.
        int hash = 7;
        hash = 89 * hash + this.cdEmp;
        hash = 89 * hash + this.cdForn;
        hash = 89 * hash + this.cdInt;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PgFornIntegracao other = (PgFornIntegracao) obj;
        // Two records with the same keys are equal even when their addresses, credentials or
        // directories differ.
        return this.cdEmp == other.cdEmp && this.cdForn == other.cdForn && this.cdInt == other.cdInt;
    }


    @Override
    public String toString() {
        // Keys joined by underscores, for example "1_2_3". PgForn.toString embeds this text.
        return this.cdEmp+"_"+this.cdForn+"_"+this.cdInt;
    }

    public String getDirMcc() {
        return dirMcc;
    }

    public void setDirMcc(String dirMcc) {
        this.dirMcc = dirMcc;
    }

    
}
