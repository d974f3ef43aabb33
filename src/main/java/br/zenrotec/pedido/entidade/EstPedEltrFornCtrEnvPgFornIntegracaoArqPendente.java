/*
 * Holds one record keyed by a send-control number, carrying an order XML both as text and as raw
 * bytes, a return timestamp and a processing status, all read and written through plain getters
 * and setters with no checks.
 */
package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.enuns.EStatusControleEnvio;

import java.util.Date;

public class EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente extends Entidade
{
    /**
     * Sets only the send-control number; every other field keeps its Java default, 0 for cdCtr and
     * null for the rest.
     */
    public EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente(int cdCtrEnv)
    {
        this.cdCtrEnv = cdCtrEnv;
    }

    /**
     * The no-argument form also leaves cdCtrEnv at 0.
     */
    public EstPedEltrFornCtrEnvPgFornIntegracaoArqPendente()
    {
    }

    /**
     * @return the cdCtrEnv
     */
    public int getCdCtrEnv()
    {
        return cdCtrEnv;
    }

    /**
     * @param cdCtrEnv the cdCtrEnv to set
     */
    public void setCdCtrEnv(int cdCtrEnv)
    {
        this.cdCtrEnv = cdCtrEnv;
    }

    public int getCdCtr()
    {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr)
    {
        this.cdCtr = cdCtr;
    }

    /**
     * @return the arqXmlPedido
     */
    public String getArqXmlPedido()
    {
        return arqXmlPedido;
    }

    /**
     * @param arqXmlPedido the arqXmlPedido to set
     */
    public void setArqXmlPedido(String arqXmlPedido)
    {
        this.arqXmlPedido = arqXmlPedido;
    }

    /**
     * @return the dtHrRetorno
     */
    public Date getDtHrRetorno()
    {
        return dtHrRetorno;
    }

    /**
     * @param dtHrRetorno the dtHrRetorno to set
     */
    public void setDtHrRetorno(Date dtHrRetorno)
    {
        this.dtHrRetorno = dtHrRetorno;
    }

    /**
     * @return the arqXmlProc
     */
    public EStatusControleEnvio getArqXmlProc()
    {
        return arqXmlProc;
    }

    /**
     * @param arqXmlProc the arqXmlProc to set
     */
    public void setArqXmlProc(EStatusControleEnvio arqXmlProc)
    {
        this.arqXmlProc = arqXmlProc;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this record's
     * contents too.
     */
    public byte[] getFileXmlPedido()
    {
        return fileXmlPedido;
    }

    public void setFileXmlPedido(byte[] fileXmlPedido)
    {
        this.fileXmlPedido = fileXmlPedido;
    }

    private int cdCtrEnv;

    private int cdCtr;

    private String arqXmlPedido;

    private Date dtHrRetorno;

    private byte[] fileXmlPedido;

    /**
     * No constructor assigns a status, so reads return null until setArqXmlProc is called.
     */
    private EStatusControleEnvio arqXmlProc;
}
