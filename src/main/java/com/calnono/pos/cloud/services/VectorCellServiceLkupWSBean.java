/*
 * Collects CellServiceLkupWSBean items from a ksoap2 element into a Vector. It reports each item
 * to ksoap2 under the lowercase name "cellservicelkupwsbean", so the size of the list is the
 * property count.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCellServiceLkupWSBean extends Vector<CellServiceLkupWSBean> implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 0L;
			
	public VectorCellServiceLkupWSBean() {
	}
	
	/**
	 * A null element leaves the list empty. Otherwise, each child whose class is exactly
	 * SoapObject becomes one item, in child order, and every other child is passed over.
	 */
	public VectorCellServiceLkupWSBean (SoapObject base) {


		if (base == null){
			return;
		}

		Object property = null;
		if (base != null){
			int c = base.getPropertyCount();
			for(int i = 0; i<c; i++){
				property = base.getProperty(i);
				if (property != null && property.getClass().equals(SoapObject.class)){
					SoapObject j = (SoapObject) base.getProperty(i);
					this.add(new CellServiceLkupWSBean(j));
					continue;
				}
			}
		}
	}

	/**
	 * Delegates to Vector.get, which throws for an index below 0 or at or beyond size().
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) ;
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	/**
	 * All indexes share this description. The lowercase name, not the class name, is the element
	 * name ksoap2 uses when it writes the list.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
			info.name = "cellservicelkupwsbean";
	        info.type = CellServiceLkupWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
}
