package br.zenrotec.pedido.entidade;

/**
 * Field holder for one cdForn within cdPedSol, with ordEnv stored alongside.
 */
public class EstPedEltrForn extends Entidade
{

    /**
     * Sets the four identifying fields. stsForn, envPhlink and compraOl stay 0 until set.
     */
    public EstPedEltrForn(int cdEmp, int cdPedSol, int cdForn, int ordEnv)
    {
        this.cdEmp = cdEmp;
        this.cdPedSol = cdPedSol;
        this.cdForn = cdForn;
        this.ordEnv = ordEnv;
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
     * @return the stsForn
     */
    public int getStsForn()
    {
        return stsForn;
    }

    /**
     * @param stsForn the stsForn to set
     */
    public void setStsForn(int stsForn)
    {
        this.stsForn = stsForn;
    }

    /**
     * @return the envPhlink
     */
    public int getEnvPhlink()
    {
        return envPhlink;
    }

    /**
     * @param envPhlink the envPhlink to set
     */
    public void setEnvPhlink(int envPhlink)
    {
        this.envPhlink = envPhlink;
    }

    /**
     * @return the compraOl
     */
    public int getCompraOl()
    {
        return compraOl;
    }

    /**
     * @param compraOl the compraOl to set
     */
    public void setCompraOl(int compraOl)
    {
        this.compraOl = compraOl;
    }

    /**
     * Leaves all seven ints at 0.
     */
    public EstPedEltrForn()
    {
    }

    private int cdEmp;
    private int cdPedSol;
    private int cdForn;
    private int ordEnv;
    private int stsForn;
    private int envPhlink;
    private int compraOl;

    /**
     * Unlike its sibling classes, this prints all fields and separates them with ", ". For
     * example, "[1, 250, 77, 2, 0, 0, 0]". The closing ']' is a char appended to the String.
     */
    @Override
    public String toString()
    {
        return "[" + this.cdEmp + ", " + this.cdPedSol + ", " + this.cdForn + ", " + this.ordEnv + ", " + this.stsForn + ", " + this.envPhlink + ", " + this.compraOl + ']';
    }
}
