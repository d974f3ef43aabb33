/*
 * Collects text lines for one order of a company branch. They are added one at a time through
 * addLine or replaced in bulk through setLines. Equality and hashing use only the branch and order
 * codes. Records from different companies with the same branch and order codes are therefore
 * treated as the same.
 */
package br.zenrotec.pedido.entidade;

import java.util.ArrayList;
import java.util.Collection;

public class ImsData  extends Entidade{
	
	private int cdEmp;
	private int cdFilial;
	private int cdPed;
	/**
	 * Starts as an empty ArrayList. getLines returns the live collection, so changes made by
	 * callers show up here.
	 */
	Collection<String> lines = new ArrayList<String>();
	
	public ImsData(int cdEmp, int cdFilial, int cdPed){
		this.cdEmp = cdEmp;
		this.cdFilial = cdFilial;
		this.cdPed =cdPed;
	}
	
	public boolean addLine(String e){
		// Returns the collection's own add result. With the default ArrayList that is always true,
		// but a Set supplied through setLines may return false for a duplicate line.
		return lines.add(e);
	}
	
	public ImsData() {
		//Para trabalhar vazio;
	}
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
	public Collection<String> getLines() {
		return lines;
	}
	public void setLines(Collection<String> lines) {
		this.lines = lines;
	}
        @Override
        public int hashCode() {
            int hash = 7;
            // cdEmp is left out, which keeps the hash consistent with equals. For cdFilial 2 and
            // cdPed 10: 59 * 7 + 2 = 415, then 59 * 415 + 10 = 24495.
            hash = 59 * hash + this.cdFilial;
            hash = 59 * hash + this.cdPed;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }

            final ImsData other = (ImsData) obj;
            return this.cdFilial == other.cdFilial && this.cdPed == other.cdPed;
        }
	
	
	
}
