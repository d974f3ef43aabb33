package br.zenrotec.pedido.entidade;

import java.util.Date;

/**
 * Holds both the parameter ordering codes (cdOrdRoteiro, cdPedCpParam, cdOrdCpParam) and cdOrdMcp.
 * Each is an independent int, and no code here keeps them consistent with one another. Only the
 * implicit no-arg constructor exists.
 */
public class EstPedEltrAtivaCpHistParam extends Entidade
{

    /**
     * @return the cdEmp
     */
    public int getCdEmp()
    {
        return this.cdEmp;
    }

    /**
     * @param cdEmp the cdEmp to set
     */
    public void setCdEmp(int cdEmp)
    {
        this.cdEmp = cdEmp;
    }

    /**
     * @return the cdCtr
     */
    public int getCdCtr()
    {
        return this.cdCtr;
    }

    /**
     * @param cdCtr the cdCtr to set
     */
    public void setCdCtr(int cdCtr)
    {
        this.cdCtr = cdCtr;
    }

    /**
     * @return the cdCtrHist
     */
    public int getCdCtrHist()
    {
        return this.cdCtrHist;
    }

    /**
     * @param cdCtrHist the cdCtrHist to set
     */
    public void setCdCtrHist(int cdCtrHist)
    {
        this.cdCtrHist = cdCtrHist;
    }

    /**
     * @return the cdItHist
     */
    public int getCdItHist()
    {
        return this.cdItHist;
    }

    /**
     * @param cdItHist the cdItHist to set
     */
    public void setCdItHist(int cdItHist)
    {
        this.cdItHist = cdItHist;
    }

    /**
     * @return the cdRoteiro
     */
    public int getCdRoteiro()
    {
        return this.cdRoteiro;
    }

    /**
     * @param cdRoteiro the cdRoteiro to set
     */
    public void setCdRoteiro(int cdRoteiro)
    {
        this.cdRoteiro = cdRoteiro;
    }

    /**
     * @return the cdOrdRoteiro
     */
    public int getCdOrdRoteiro()
    {
        return this.cdOrdRoteiro;
    }

    /**
     * @param cdOrdRoteiro the cdOrdRoteiro to set
     */
    public void setCdOrdRoteiro(int cdOrdRoteiro)
    {
        this.cdOrdRoteiro = cdOrdRoteiro;
    }

    /**
     * @return the cdPedCpParam
     */
    public int getCdPedCpParam()
    {
        return this.cdPedCpParam;
    }

    /**
     * @param cdPedCpParam the cdPedCpParam to set
     */
    public void setCdPedCpParam(int cdPedCpParam)
    {
        this.cdPedCpParam = cdPedCpParam;
    }

    /**
     * @return the cdOrdCpParam
     */
    public int getCdOrdCpParam()
    {
        return this.cdOrdCpParam;
    }

    /**
     * @param cdOrdCpParam the cdOrdCpParam to set
     */
    public void setCdOrdCpParam(int cdOrdCpParam)
    {
        this.cdOrdCpParam = cdOrdCpParam;
    }

    /**
     * @return the cdPedSol
     */
    public int getCdPedSol()
    {
        return this.cdPedSol;
    }

    /**
     * @param cdPedSol the cdPedSol to set
     */
    public void setCdPedSol(int cdPedSol)
    {
        this.cdPedSol = cdPedSol;
    }

    /**
     * @return the stEnv
     */
    public int getStEnv()
    {
        return this.stEnv;
    }

    /**
     * @param stEnv the stEnv to set
     */
    public void setStEnv(int stEnv)
    {
        this.stEnv = stEnv;
    }

    /**
     * @return the dtHrEnv
     */
    public Date getDtHrEnv()
    {
        return this.dtHrEnv;
    }

    /**
     * @param dtHrEnv the dtHrEnv to set
     */
    public void setDtHrEnv(Date dtHrEnv)
    {
        this.dtHrEnv = dtHrEnv;
    }

    /**
     * @return the stRet
     */
    public int getStRet()
    {
        return this.stRet;
    }

    /**
     * @param stRet the stRet to set
     */
    public void setStRet(int stRet)
    {
        this.stRet = stRet;
    }

    /**
     * @return the dtHrRet
     */
    public Date getDtHrRet()
    {
        return this.dtHrRet;
    }

    /**
     * @param dtHrRet the dtHrRet to set
     */
    public void setDtHrRet(Date dtHrRet)
    {
        this.dtHrRet = dtHrRet;
    }

    /**
     * @return the cdCtrEnv
     */
    public int getCdCtrEnv()
    {
        return this.cdCtrEnv;
    }

    /**
     * @param cdCtrEnv the cdCtrEnv to set
     */
    public void setCdCtrEnv(int cdCtrEnv)
    {
        this.cdCtrEnv = cdCtrEnv;
    }

    /**
     * @return the stPedVazio
     */
    public int getStPedVazio()
    {
        return this.stPedVazio;
    }

    /**
     * @param stPedVazio the stPedVazio to set
     */
    public void setStPedVazio(int stPedVazio)
    {
        this.stPedVazio = stPedVazio;
    }

    /**
     * @return the cdForn
     */
    public int getCdForn()
    {
        return this.cdForn;
    }

    /**
     * @param cdForn the cdForn to set
     */
    public void setCdForn(int cdForn)
    {
        this.cdForn = cdForn;
    }

    /**
     * @return the cdInt
     */
    public int getCdInt()
    {
        return this.cdInt;
    }

    /**
     * @param cdInt the cdInt to set
     */
    public void setCdInt(int cdInt)
    {
        this.cdInt = cdInt;
    }

    /**
     * Reads the same-named field as EstPedEltrAtivaCpHistMcp. It stays 0 unless setCdOrdMcp is
     * called.
     */
    public int getCdOrdMcp()
    {
        return this.cdOrdMcp;
    }

    public void setCdOrdMcp(int cdOrdMcp)
    {
        this.cdOrdMcp = cdOrdMcp;
    }

    private int cdEmp;

    private int cdCtr;

    private int cdCtrHist;

    private int cdItHist;

    private int cdRoteiro;

    private int cdOrdRoteiro;

    private int cdPedCpParam;

    private int cdOrdCpParam;

    private int cdOrdMcp;

    private int cdPedSol;

    private int stEnv;

    private Date dtHrEnv;

    private int stRet;

    private Date dtHrRet;

    private int cdCtrEnv;

    private int stPedVazio;

    private int cdForn;

    private int cdInt;

    /**
     * Prints six fields: cdEmp, cdCtr, cdCtrHist, cdCtrEnv, cdForn and cdInt. For example,
     * 1,10,2,9,77,4 give "[1,10,2,9,77,4]". cdItHist, cdPedSol, every ordering code, the statuses
     * and the dates are left out, so rows that differ only there look alike in logs.
     */
    @Override
    public String toString()
    {
        return "[" + this.cdEmp + "," + this.cdCtr + "," + this.cdCtrHist + "," + this.cdCtrEnv + "," + this.cdForn + "," + this.cdInt + "]";
    }
}
