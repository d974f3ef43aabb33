/*
 * Carries cdEmp, cdFilial, cdPed, cdFilialVinculada, cdUsu and dtCad as plain mutable fields with
 * getters and setters, and inherits Serializable through Entidade; it holds no logic of its own.
 */
package br.zenrotec.pedido.entidade;

import java.util.Date;

public class DemandaUnificada extends Entidade {
   private int cdEmp;
   private int cdFilial;
   private int cdPed;
   private int cdFilialVinculada;
   private int cdUsu;
   private Date dtCad;
   
   public int getCdEmp() {
      return cdEmp;
   }
   public void setCdEmp(int cdEmp) {
      this.cdEmp = cdEmp;
   }
   
   public int getCdFilial() {
      return cdFilial;
   }
   public void setCdFilial(int cdFilial) {
      this.cdFilial = cdFilial;
   }
   
   public int getCdPed() {
      return cdPed;
   }
   public void setCdPed(int cdPed) {
      this.cdPed = cdPed;
   }
   
   public int getCdFilialVinculada() {
      return cdFilialVinculada;
   }
   public void setCdFilialVinculada(int cdFilialVinculada) {
      this.cdFilialVinculada = cdFilialVinculada;
   }
   
   public int getCdUsu() {
      return cdUsu;
   }
   public void setCdUsu(int cdUsu) {
      this.cdUsu = cdUsu;
   }
   
   public Date getDtCad() {
      return dtCad;
   }
   /**
    * The Date is kept by reference, so later changes to the caller's object show through getDtCad.
    */
   public void setDtCad(Date dtCad) {
      this.dtCad = dtCad;
   }
}
