package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.enuns.ETipoStsPedido;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain field holder for one record keyed by cdEmp and cdPedSol. No setter checks or converts its
 * value; every range rule must be enforced by the caller.
 */
public class EstPedEltr extends Entidade
{

    /**
     * Sets only the two key fields. Other ints stay 0, dates stay null, stsPed starts as EM_ABERTO
     * and percAumento starts as BigDecimal.ZERO.
     */
    public EstPedEltr(int cdEmp, int cdPedSol)
    {
        this.cdEmp = cdEmp;
        this.cdPedSol = cdPedSol;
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
     * @return the cdFilial
     */
    public int getCdFilial()
    {
        return cdFilial;
    }

    /**
     * @param cdFilial the cdFilial to set
     */
    public void setCdFilial(int cdFilial)
    {
        this.cdFilial = cdFilial;
    }

    /**
     * @return the dtPed
     */
    public Date getDtPed()
    {
        return dtPed;
    }

    /**
     * @param dtPed the dtPed to set
     */
    public void setDtPed(Date dtPed)
    {
        // Stores the caller's Date reference as is. Because Date is mutable, later changes the
        // caller makes to that object show up here too.
        this.dtPed = dtPed;
    }

    /**
     * @return the dtEntr
     */
    public Date getDtEntr()
    {
        return dtEntr;
    }

    /**
     * @param dtEntr the dtEntr to set
     */
    public void setDtEntr(Date dtEntr)
    {
        this.dtEntr = dtEntr;
    }

    /**
     * @return the cdFilFat
     */
    public int getCdFilFat()
    {
        return cdFilFat;
    }

    /**
     * @param cdFilFat the cdFilFat to set
     */
    public void setCdFilFat(int cdFilFat)
    {
        this.cdFilFat = cdFilFat;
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
     * @return the stsPed
     */
    public ETipoStsPedido getStsPed()
    {
        return stsPed;
    }

    /**
     * @param stsPed the stsPed to set
     */
    public void setStsPed(ETipoStsPedido stsPed)
    {
        this.stsPed = stsPed;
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
     * @return the cdUsu
     */
    public int getCdUsu()
    {
        return cdUsu;
    }

    /**
     * @param cdUsu the cdUsu to set
     */
    public void setCdUsu(int cdUsu)
    {
        this.cdUsu = cdUsu;
    }

    /**
     * @return the dtUltAtu
     */
    public Date getDtUltAtu()
    {
        return dtUltAtu;
    }

    /**
     * @param dtUltAtu the dtUltAtu to set
     */
    public void setDtUltAtu(Date dtUltAtu)
    {
        this.dtUltAtu = dtUltAtu;
    }

    /**
     * @return the tpReq
     */
    public int getTpReq()
    {
        return tpReq;
    }

    /**
     * @param tpReq the tpReq to set
     */
    public void setTpReq(int tpReq)
    {
        this.tpReq = tpReq;
    }

    /**
     * @return the flagFechar
     */
    public int getFlagFechar()
    {
        return flagFechar;
    }

    /**
     * @param flagFechar the flagFechar to set
     */
    public void setFlagFechar(int flagFechar)
    {
        this.flagFechar = flagFechar;
    }

    /**
     * @return the horaEntrega
     */
    public Date getHoraEntrega()
    {
        return horaEntrega;
    }

    /**
     * @param horaEntrega the horaEntrega to set
     */
    public void setHoraEntrega(Date horaEntrega)
    {
        this.horaEntrega = horaEntrega;
    }

    /**
     * @return the horaDemanda
     */
    public Date getHoraDemanda()
    {
        return horaDemanda;
    }

    /**
     * @param horaDemanda the horaDemanda to set
     */
    public void setHoraDemanda(Date horaDemanda)
    {
        this.horaDemanda = horaDemanda;
    }

    /**
     * @return the flagEstoqueZerado
     */
    public int getFlagEstoqueZerado()
    {
        return flagEstoqueZerado;
    }

    /**
     * @param flagEstoqueZerado the flagEstoqueZerado to set
     */
    public void setFlagEstoqueZerado(int flagEstoqueZerado)
    {
        this.flagEstoqueZerado = flagEstoqueZerado;
    }

    /**
     * @return the percAumento
     */
    public BigDecimal getPercAumento()
    {
        return percAumento;
    }

    /**
     * @param percAumento the percAumento to set
     */
    public void setPercAumento(BigDecimal percAumento)
    {
        // Accepts null, which replaces the BigDecimal.ZERO default. Code that reads this value
        // after a set cannot assume it is non-null.
        this.percAumento = percAumento;
    }

    /**
     * @return the flagPercAumento
     */
    public int getFlagPercAumento()
    {
        return flagPercAumento;
    }

    /**
     * @param flagPercAumento the flagPercAumento to set
     */
    public void setFlagPercAumento(int flagPercAumento)
    {
        this.flagPercAumento = flagPercAumento;
    }

    /**
     * @return the flagGerarCross
     */
    public int getFlagGerarCross()
    {
        return flagGerarCross;
    }

    /**
     * @param flagGerarCross the flagGerarCross to set
     */
    public void setFlagGerarCross(int flagGerarCross)
    {
        this.flagGerarCross = flagGerarCross;
    }

    /**
     * Leaves cdEmp and cdPedSol at 0, so the instance carries no key until the setters run.
     */
    public EstPedEltr()
    {
    }

    private int cdEmp;

    private int cdPedSol;

    private int cdFilial;

    private Date dtPed;

    private Date dtEntr;

    private int cdFilFat;

    private int cdFilEntr;

    /**
     * Starts in the open status, so a new instance has a non-null status until setStsPed is given
     * null.
     */
    private ETipoStsPedido stsPed = ETipoStsPedido.EM_ABERTO;

    private Date dtCad;

    private int cdUsu;

    private Date dtUltAtu;

    private int tpReq;

    private int flagFechar;

    private Date horaEntrega;

    private Date horaDemanda;

    private int flagEstoqueZerado;

    /**
     * Starts at zero instead of null, so reading it before any set yields a number.
     */
    private BigDecimal percAumento = BigDecimal.ZERO;

    private int flagPercAumento;

    private int flagGerarCross;

    @Override
    public String toString()
    {
        // Prints only cdEmp, cdPedSol and cdFilial. For example, 1, 250 and 3 give "[1,250,3]";
        // status, dates and flags are left out.
        return "[" + this.cdEmp + "," + this.cdPedSol + "," + this.cdFilial + "]";
    }
}
