package br.zenrotec.pedido.entidade;

import java.util.Date;

/**
 * Same fields as EstPedEltrAtivaCpHistMcp, except cdOrdDefault takes the place of cdOrdMcp and
 * there is no cdProd. Only the implicit no-arg constructor exists, so ints start at 0 and dates at
 * null.
 */
public class EstPedEltrAtivaCpHistOrdDefault extends Entidade
{

    private int cdEmp;

    private int cdCtr;

    private int cdCtrHist;

    private int cdItHist;

    private int cdRoteiro;

    /**
     * Plain int with no check. It stays 0 until setCdOrdDefault is called.
     */
    private int cdOrdDefault;

    private int cdForn;

    private int cdPedSol;

    private int stEnv;

    private Date dtHrEnv;

    private int stRet;

    private Date dtHrRet;

    private int cdCtrEnv;

    private int stPedVazio;

    private int cdInt;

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
     * @return the cdOrdDefault
     */
    public int getCdOrdDefault()
    {
        return this.cdOrdDefault;
    }

    /**
     * @param cdOrdDefault the cdOrdDefault to set
     */
    public void setCdOrdDefault(int cdOrdDefault)
    {
        this.cdOrdDefault = cdOrdDefault;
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
     * Field order here puts cdForn before cdPedSol. Unlike the Mcp variant, it includes cdPedSol
     * and has no cdProd. For example, 1,10,2,5,77,250,9,4 give "[1,10,2,5,77,250,9,4]". Roteiro,
     * order, statuses and dates are left out.
     */
    @Override
    public String toString()
    {
        return "[" + this.cdEmp + "," + this.cdCtr + "," + this.cdCtrHist + "," + this.cdItHist + "," + this.cdForn + "," + this.cdPedSol + "," + this.cdCtrEnv + "," + this.cdInt + "]";
    }
}
