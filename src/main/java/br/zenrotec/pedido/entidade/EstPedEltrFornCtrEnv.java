package br.zenrotec.pedido.entidade;

import java.util.Date;

/**
 * Field holder keyed by cdCtrEnv. cdEmp, cdPedSol, cdForn and ordEnv are stored beside it.
 */
public class EstPedEltrFornCtrEnv extends Entidade
{

    /**
     * Sets only cdCtrEnv. The other ints stay 0 and dtCad stays null.
     */
    public EstPedEltrFornCtrEnv(int cdCtrEnv)
    {
        this.cdCtrEnv = cdCtrEnv;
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
     * @return the ordEnv
     */
    public int getOrdEnv()
    {
        return ordEnv;
    }

    /**
     * @param ordEnv the ordEnv to set
     */
    public void setOrdEnv(int ordEnv)
    {
        this.ordEnv = ordEnv;
    }

    /**
     * @return the dtCad
     */
    public Date getDtCad()
    {
        return dtCad;
    }

    /**
     * @param dtCad the dtCad to set
     */
    public void setDtCad(Date dtCad)
    {
        this.dtCad = dtCad;
    }

    /**
     * @return the ordMelhorCond
     */
    public int getOrdMelhorCond()
    {
        return ordMelhorCond;
    }

    /**
     * @param ordMelhorCond the ordMelhorCond to set
     */
    public void setOrdMelhorCond(int ordMelhorCond)
    {
        this.ordMelhorCond = ordMelhorCond;
    }

    /**
     * @return the cdFilEntr
     */
    public int getCdFilEntr()
    {
        return cdFilEntr;
    }

    /**
     * @param cdFilEntr the cdFilEntr to set
     */
    public void setCdFilEntr(int cdFilEntr)
    {
        this.cdFilEntr = cdFilEntr;
    }

    /**
     * Leaves cdCtrEnv at 0 along with every other field.
     */
    public EstPedEltrFornCtrEnv()
    {
    }

    private int cdCtrEnv;
    private int cdEmp;
    private int cdPedSol;
    private int cdForn;
    private int ordEnv;
    private Date dtCad;
    private int ordMelhorCond;
    private int cdFilEntr;

    /**
     * Prints cdCtrEnv, cdPedSol, cdForn, ordEnv and cdFilEntr. For example, "[9,250,77,2,3]".
     * cdEmp, dtCad and ordMelhorCond are left out.
     */
    @Override
    public String toString()
    {
        return "[" + this.cdCtrEnv + "," + this.cdPedSol + "," + this.cdForn + "," + this.ordEnv + "," + this.cdFilEntr + "]";
    }
}
