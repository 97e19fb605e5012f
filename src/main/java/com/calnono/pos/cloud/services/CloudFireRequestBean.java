/*
 * Carries a request made of a vector of 64-bit transcodes, an order header transcode and two flags
 * between the program and a SOAP service through ksoap2. The SoapObject constructor reads a
 * received message field by field. The KvmSerializable methods expose the same four fields by
 * index 0 to 3 for writing. Callers fill the transcode list either with setTranscodes or one entry
 * at a time with addTranscode, which creates the vector on first use.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudFireRequestBean implements KvmSerializable {

	private VectorInt64 transcodes;
	private long orderHeaderTranscode;
	private boolean fireAll;
	private boolean isRemotePrint;

	public CloudFireRequestBean() {

	}

	public CloudFireRequestBean(SoapObject so) {

		if (so == null) {
			return;
		}

		if (so.hasProperty("transcodes")) {
			// The property is cast straight to SoapObject, so a primitive value here throws
			// ClassCastException; decoding the entries is left to VectorInt64.
			SoapObject oSoap =(SoapObject) so.getProperty("transcodes");
			this.transcodes = new VectorInt64(oSoap);
		}
		
		// Same pattern as the other scalar fields: a missing or null value keeps 0, a
		// SoapPrimitive is parsed from its text, a Number is narrowed, and anything else is
		// ignored.
		if (so.hasProperty("orderHeaderTranscode")) {
			Object obj = so.getProperty("orderHeaderTranscode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.orderHeaderTranscode = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				this.orderHeaderTranscode = ((Number) obj).longValue();
			}
		}
		
		
		if (so.hasProperty("fireAll")) {
			Object obj = so.getProperty("fireAll");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE"
				// gives true while "1" or "yes" give false without an error.
				this.fireAll = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				this.fireAll =  (Boolean) obj;
			}
		}
		
		if (so.hasProperty("isRemotePrint")) {
			Object obj = so.getProperty("isRemotePrint");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isRemotePrint = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				this.isRemotePrint =  (Boolean) obj;
			}
		}
		
	}

	/**
	 * Index 0 is transcodes, 1 orderHeaderTranscode, 2 fireAll and 3 isRemotePrint, and this order
	 * must line up with getPropertyInfo. Transcodes is null if it was never set or added to, and
	 * any other index returns null.
	 */
	public Object getProperty(int index) {
		switch(index) {
		case 0:
			return this.transcodes;
		case 1:
			return this.orderHeaderTranscode;
		case 2:
			return this.fireAll;
		case 3:
			return this.isRemotePrint;
		}		
		return null;
	}

	public int getPropertyCount() {
		return 4;
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		switch(index) {
		case 0:
			// Declared with the vector type so ksoap2 treats transcodes as a collection rather
			// than a single value.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "transcodes";
			break;
		case 1:
			info.type = Long.class;
			info.name = "orderHeaderTranscode";
			break;			
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "fireAll";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isRemotePrint";
			break;
		}		
	}

	public void setProperty(int index, Object value) {

	}

	/**
	 * Creates the vector lazily on the first call, so a bean built with the no-argument
	 * constructor can take transcodes without a prior setTranscodes; after that each call adds t
	 * to the existing vector.
	 */
	public void addTranscode(long t) {
		if (this.transcodes == null) {
			this.transcodes = new VectorInt64();
		}
		this.transcodes.add(t);
	}
	
	public VectorInt64 getTranscodes() {
		return this.transcodes;
	}
	
	/**
	 * Replaces the whole vector, so any transcodes added earlier through addTranscode are no
	 * longer part of this bean.
	 */
	public void setTranscodes(VectorInt64 transcodes) {
		this.transcodes = transcodes;
	}
	
	public long getOrderHeaderTranscode() {
		return this.orderHeaderTranscode;
	}
	
	public void setOrderHeaderTranscode(long val) {
		this.orderHeaderTranscode = val;
	}
	
	public boolean getFireAll() {
		return this.fireAll;
	}
	
	public void setFireAll(boolean fireAll) {
		this.fireAll = fireAll;
	}
	
	public void setIsRemotePrint(boolean val) {
		this.isRemotePrint = val;
	}
	
}
