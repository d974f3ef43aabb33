package br.zenrotec.pedido.entidade;

import java.util.Date;

/**
 * Has only the implicit no-arg constructor, so every field comes from setters. Ints default to 0
 * and dtHrEnv and dtHrRet default to null.
 */
public class EstPedEltrAtivaCpHistMcp extends Entidade
{

    /**
     * @return the cdEmp
     */
    public int getCdEmp()
    {
        return cdEmp;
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
        return cdCtr;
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
        return cdCtrHist;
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
        return cdItHist;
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
        return cdRoteiro;
    }

    /**
     * @param cdRoteiro the cdRoteiro to set
     */
    public void setCdRoteiro(int cdRoteiro)
    {
        this.cdRoteiro = cdRoteiro;
    }

    /**
     * @return the cdOrdMcp
     */
    public int getCdOrdMcp()
    {
        return cdOrdMcp;
    }

    /**
     * @param cdOrdMcp the cdOrdMcp to set
     */
    public void setCdOrdMcp(int cdOrdMcp)
    {
        this.cdOrdMcp = cdOrdMcp;
    }

    /**
     * @return the cdPedSol
     */
    public int getCdPedSol()
    {
        return cdPedSol;
    }

    /**
     * @param cdPedSol the cdPedSol to set
     */
    public void setCdPedSol(int cdPedSol)
    {
        this.cdPedSol = cdPedSol;
    }

    /**
     * @return the cdProd
     */
    public int getCdProd()
    {
        return cdProd;
    }

    /**
     * @param cdProd the cdProd to set
     */
    public void setCdProd(int cdProd)
    {
        this.cdProd = cdProd;
    }

    /**
     * @return the cdForn
     */
    public int getCdForn()
    {
        return cdForn;
    }

    /**
     * @param cdForn the cdForn to set
     */
    public void setCdForn(int cdForn)
    {
        this.cdForn = cdForn;
    }

    /**
     * @return the stEnv
     */
    public int getStEnv()
    {
        // Plain int status with no range check. Its paired timestamp dtHrEnv is set separately and
        // may stay null while this is non-zero.
        return stEnv;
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
        return dtHrEnv;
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
        // Plain int status with no range check. Its paired timestamp dtHrRet is set separately and
        // may stay null.
        return stRet;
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
        return dtHrRet;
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
        return cdCtrEnv;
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
        return stPedVazio;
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
        return cdInt;
    }

    /**
     * @param cdInt the cdInt to set
     */
    public void setCdInt(int cdInt)
    {
        this.cdInt = cdInt;
    }

    private int cdEmp;

    private int cdCtr;

    private int cdCtrHist;

    private int cdItHist;

    private int cdRoteiro;

    private int cdOrdMcp;

    private int cdPedSol;

    private int cdProd;

    private int cdForn;

    private int stEnv;

    private Date dtHrEnv;

    private int stRet;

    private Date dtHrRet;

    private int cdCtrEnv;

    private int stPedVazio;

    private int cdInt;

    @Override
    public String toString()
    {
        // Prints eight of the sixteen fields. cdRoteiro, cdOrdMcp, cdPedSol, both statuses, both
        // dates and stPedVazio are left out. For example, 1,10,2,5,300,77,9,4 give
        // "[1,10,2,5,300,77,9,4]", so two rows that differ only in those fields print the same.
        return "[" + this.cdEmp + "," + this.cdCtr + "," + this.cdCtrHist + "," + this.cdItHist + "," + this.cdProd + "," + this.cdForn + "," + this.cdCtrEnv + "," + this.cdInt + "]";
    }
}
