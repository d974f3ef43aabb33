/*
 * Holds one company's import settings: an automatic-import flag, a period, a notification flag
 * with an email text, the time of the last FTP run and a manual-processing flag. Equality and
 * hashing use cdEmp alone, so a hash set holds at most one settings object per company.
 */
package br.zenrotec.pedido.entidade;

import java.util.Date;

public class PgImportacaoMcc extends Entidade {
    
    private int cdEmp;    
    /**
     * These flags are plain ints; nothing here restricts them to 0 or 1.
     */
    private int ativarImportacaoAutomatica;    
    private int periodoFtpArquivos;    
    private int ativarNotificacao;
    /**
     * Kept as one string; this class does not split or validate the addresses.
     */
    private String emailsNotificacao;    
    /**
     * Date is mutable and stored and returned as the same object.
     */
    private Date dtHrUltFtp;  
    
    private int flagProcManual;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getAtivarImportacaoAutomatica() {
        return ativarImportacaoAutomatica;
    }

    public void setAtivarImportacaoAutomatica(int ativarImportacaoAutomatica) {
        this.ativarImportacaoAutomatica = ativarImportacaoAutomatica;
    }

    public int getPeriodoFtpArquivos() {
        return periodoFtpArquivos;
    }

    public void setPeriodoFtpArquivos(int periodoFtpArquivos) {
        this.periodoFtpArquivos = periodoFtpArquivos;
    }

    public int getAtivarNotificacao() {
        return ativarNotificacao;
    }

    public void setAtivarNotificacao(int ativarNotificacao) {
        this.ativarNotificacao = ativarNotificacao;
    }

    public String getEmailsNotificacao() {
        return emailsNotificacao;
    }

    public void setEmailsNotificacao(String emailsNotificacao) {
        this.emailsNotificacao = emailsNotificacao;
    }

    public Date getDtHrUltFtp() {
        return dtHrUltFtp;
    }

    public void setDtHrUltFtp(Date dtHrUltFtp) {
        this.dtHrUltFtp = dtHrUltFtp;
    }

    public int getFlagProcManual() {
        return flagProcManual;
    }

    public void setFlagProcManual(int flagProcManual) {
        this.flagProcManual = flagProcManual;
    }

    
    
    
    
    @Override
    public int hashCode() {
        // Worked value: cdEmp 3 gives 7*89+3 = 626.
        int hash = 7;
        hash = 89 * hash + this.cdEmp;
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
        final PgImportacaoMcc other = (PgImportacaoMcc) obj;
        // Every other field is ignored, so two settings objects for the same company compare equal
        // even when their values differ.
        return this.cdEmp == other.cdEmp;
    }
    
    
    
}
