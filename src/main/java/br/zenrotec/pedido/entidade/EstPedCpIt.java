/*
 * Line item for EstPedCp. It extends Item and adds its own cdEmp, cdFilial, cdPed and seqItem,
 * plus further codes and BigDecimal amounts. Its equals decides what EstPedCp.add and contains
 * treat as a duplicate, using only getCdProd from Item and cdFilial.
 */
package br.zenrotec.pedido.entidade;

import br.zenrotec.pedido.entidade.dependencias.Item;

import java.math.BigDecimal;

public class EstPedCpIt extends Item {
   
	private int cdEmp;
	private int cdFilial;
	private int cdPed;	
   private int seqItem;
   private String cdTrib;
   /**
    * The BigDecimal fields start at BigDecimal.ZERO; the String fields cdTrib and cdMsgForn start
    * null.
    */
   private BigDecimal vlrCusto = BigDecimal.ZERO;
   private BigDecimal vlrIpi = BigDecimal.ZERO;
	private BigDecimal vlrIcms = BigDecimal.ZERO;
	private BigDecimal qtEmb = BigDecimal.ZERO;
	private BigDecimal percIpiCusto = BigDecimal.ZERO;
	private int cdCondCompra;
	private String cdMsgForn;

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

   public int getSeqItem() {
      return seqItem;
   }
   public void setSeqItem(int seqItem) {
      this.seqItem = seqItem;
   }

   public String getCdTrib() {
      return cdTrib;
   }
   public void setCdTrib(String cdTrib) {
      this.cdTrib = cdTrib;
   }

   public BigDecimal getVlrCusto() {
      return vlrCusto;
   }
   public void setVlrCusto(BigDecimal vlrCusto) {
      this.vlrCusto = vlrCusto;
   }

   /**
    * The vlrIpi pair overrides the accessors of Item and reads and writes this class's own vlrIpi
    * field.
    */
   @Override
   public BigDecimal getVlrIpi() {
      return vlrIpi;
   }
   @Override
   public void setVlrIpi(BigDecimal vlrIpi) {
      this.vlrIpi = vlrIpi;
   }

   public BigDecimal getVlrIcms() {
      return vlrIcms;
   }
   public void setVlrIcms(BigDecimal vlrIcms) {
      this.vlrIcms = vlrIcms;
   }

   public BigDecimal getQtEmb() {
      return qtEmb;
   }
   public void setQtEmb(BigDecimal qtEmb) {
      this.qtEmb = qtEmb;
   }

   public BigDecimal getPercIpiCusto() {
      return percIpiCusto;
   }
   public void setPercIpiCusto(BigDecimal percIpiCusto) {
      this.percIpiCusto = percIpiCusto;
   }

   public int getCdCondCompra() {
      return cdCondCompra;
   }
   public void setCdCondCompra(int cdCondCompra) {
      this.cdCondCompra = cdCondCompra;
   }

   public String getCdMsgForn() {
		return cdMsgForn;
	}

	public void setCdMsgForn(String cdMsgForn) {
		this.cdMsgForn = cdMsgForn;
	}
	
	@Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // The classes must match exactly, so an instance of a subclass never equals an EstPedCpIt.
      if (getClass() != obj.getClass())
         return false;
      EstPedCpIt other = (EstPedCpIt) obj;
      // seqItem, cdPed, cdEmp and the amounts are ignored. Items with cdProd 10 in cdFilial 2 are
      // equal even with seqItem 1 and 7, while cdProd 10 in cdFilial 3 is not. Both getCdProd
      // values are compared with ==.
      return (this.getCdProd() == other.getCdProd() && this.getCdFilial() == other.getCdFilial());
   }
}
