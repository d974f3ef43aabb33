package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.enuns.ETipoEnvio;

import java.util.Date;

/**
 * Has only the implicit no-arg constructor. All ints start at 0, and dtHrExec and tpEnv stay null
 * until set.
 */
public class EstPedEltrAtivaCpHist extends Entidade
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
     * @return the dtHrExec
     */
    public Date getDtHrExec()
    {
        return dtHrExec;
    }

    /**
     * @param dtHrExec the dtHrExec to set
     */
    public void setDtHrExec(Date dtHrExec)
    {
        this.dtHrExec = dtHrExec;
    }

    /**
     * @return the status para envio
     */
    public ETipoEnvio getTpEnv()
    {
        return tpEnv;
    }

    /**
     * @param tpEnv the status para envio
     */
    public void setTpEnv(ETipoEnvio tpEnv)
    {
        this.tpEnv = tpEnv;
    }

    private int cdEmp;

    private int cdCtr;

    private int cdCtrHist;

    private Date dtHrExec;

    private ETipoEnvio tpEnv;

    @Override
    public String toString()
    {
        // Prints the three codes only. For example, 1, 10 and 2 give "[1,10,2]"; tpEnv and
        // dtHrExec never appear.
        return "[" + this.cdEmp + "," + this.cdCtr + "," + this.cdCtrHist + "]";
    }
}
