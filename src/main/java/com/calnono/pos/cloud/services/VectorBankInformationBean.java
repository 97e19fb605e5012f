/*
 * Holds a list of BankInformationBean items built from a ksoap2 element, and presents that list
 * back to ksoap2 as an indexed vector of the same element type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorBankInformationBean extends Vector<BankInformationBean> implements KvmSerializable{

	private static final long serialVersionUID = 1L;
	
	public VectorBankInformationBean(){}
	
	/**
	 * Walks the element's children in order and wraps each one whose class is exactly SoapObject.
	 * Nulls, primitives and SoapObject subclasses are skipped, so three children with one text
	 * value yield a list of two.
	 */
	public VectorBankInformationBean(SoapObject soapObject) {

		if (soapObject == null){
			return;
		}

		Object property = null;
		if (soapObject != null){
			int c = soapObject.getPropertyCount();
			for(int i = 0; i<c; i++){
				property = soapObject.getProperty(i);
				if (property != null && property.getClass().equals(SoapObject.class)){
					SoapObject j = (SoapObject) soapObject.getProperty(i);
					this.add(new BankInformationBean(j));
					continue;
				}
			}
		}
	}
	
	/**
	 * Delegates to Vector.get, so an index outside 0 to size()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size(); 
	}

	/**
	 * Every index reports the same name and class, because all items share one type.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "BankInformationBean";
		info.type = BankInformationBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
