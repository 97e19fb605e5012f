/*
 * Carries a delivery exclusion flag and a set of points parsed from a SOAP object with ksoap2, and
 * exposes both by index for writing. The constructor reads the flag from text or a Boolean and
 * hands the points element to VectorCoordinateWSBean. numberOfPoints is a separate counter that
 * only its setter changes.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeliveryRulesWSBean implements KvmSerializable {

	public boolean excludedFromDelivery;
	
	/**
	 * Index 1, described as a vector type when written.
	 */
	public VectorCoordinateWSBean points;
	
	/**
	 * Not derived from points; it stays 0 unless setNumberOfPoints is called, and it is not part
	 * of the SOAP properties.
	 */
	private int numberOfPoints = 0;
	
	public DeliveryRulesWSBean() { }
	
	public DeliveryRulesWSBean(SoapObject inSoapObject) {
		
		if(inSoapObject == null) { return; }
		
		if(inSoapObject.hasProperty("excludedFromDelivery")) {
			Object property = inSoapObject.getProperty("excludedFromDelivery");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// As elsewhere, only "true" in any letter case gives true.
				excludedFromDelivery = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				excludedFromDelivery = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("points")) {
			// The element is cast straight to SoapObject, so a points value of any other type
			// throws ClassCastException here.
			SoapObject property = (SoapObject)inSoapObject.getProperty("points");
			points = new VectorCoordinateWSBean(property);
		}		

	}
	
	public int getNumberOfPoints() {
		return numberOfPoints;
	}
	
	public void setNumberOfPoints(int numberOfPoints) {
		this.numberOfPoints = numberOfPoints;
	}
	
	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int index) {
		switch(index) {
		case 0:
			return excludedFromDelivery;
		case 1:
			return points;
		}	
		return null;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	@Override
	public int getPropertyCount() {
		// Counts only the flag and the points.
		return 2;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		switch(index) {
		
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "excludedFromDelivery";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "points";
			break;
		}
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
	 */
	@Override
	public void setProperty(int index, Object value) {
		
	}

	public boolean isExcludedFromDelivery() {
		return excludedFromDelivery;
	}

	public void setExcludedFromDelivery(boolean excludedFromDelivery) {
		this.excludedFromDelivery = excludedFromDelivery;
	}

	public VectorCoordinateWSBean getPoints() {
		return points;
	}

	public void setPoints(VectorCoordinateWSBean points) {
		this.points = points;
	}
	
}
