/*
 * Holds one job position as a ksoap2 KvmSerializable bean. The SoapObject constructor copies the
 * six named properties it finds into public fields, and the index methods hand the same six values
 * back to the serializer. Indexes 0 to 5 follow alphabetical name order, which here matches
 * declaration order. getProperty, getPropertyCount and getPropertyInfo must still be edited
 * together.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudPositionBean implements KvmSerializable {

	// variables
	public boolean isDeliveryPosition;
	public boolean isPromptForPager;
	public int jobIndex;
	public long positionCD;
	public String positionTitle;
	public boolean receivesTips;

	// constructors
	public CloudPositionBean() {
	}

	/**
	 * A null input, a missing property or a nil value keeps the defaults: false, 0 and a null
	 * title.
	 */
	public CloudPositionBean(SoapObject inObject) {
		if (inObject == null) {
			return;
		}

		if (inObject.hasProperty("isDeliveryPosition")) {
			Object property = inObject.getProperty("isDeliveryPosition");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Only "true" in any case parses as true, so "True" gives true and "1" gives
				// false.
				isDeliveryPosition = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				isDeliveryPosition = (Boolean) property;
			}
		}
		if (inObject.hasProperty("isPromptForPager")) {
			Object property = inObject.getProperty("isPromptForPager");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				isPromptForPager = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				isPromptForPager = (Boolean) property;
			}
		}
		if (inObject.hasProperty("jobIndex")) {
			Object property = inObject.getProperty("jobIndex");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// "7" becomes 7. Empty or non-numeric text throws NumberFormatException and stops
				// the constructor before positionCD and the later properties are read.
				jobIndex = Integer.parseInt(j.toString());
			} else if (property instanceof Number) {
				jobIndex = ((Number) property).intValue();
			}
		}
		if (inObject.hasProperty("positionCD")) {
			Object property = inObject.getProperty("positionCD");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				positionCD = Long.parseLong(j.toString());
			} else if (property instanceof Number) {
				// Any Number is accepted here, and longValue truncates fractions, so a Double 4.9
				// is stored as 4.
				positionCD = ((Number) property).longValue();
			}
		}
		if (inObject.hasProperty("positionTitle")) {
			Object property = inObject.getProperty("positionTitle");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// toString on the SoapPrimitive yields the element text, and an empty element
				// gives an empty string rather than null.
				positionTitle = j.toString();
			} else if (property instanceof String) {
				positionTitle = (String) property;
			}
		}
		if (inObject.hasProperty("receivesTips")) {
			Object property = inObject.getProperty("receivesTips");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				receivesTips = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				receivesTips = (Boolean) property;
			}
		}
	}

	// methods
	@Override
	public Object getProperty(int index) {
		// Booleans and numbers come back autoboxed, and an index outside 0 to 5 returns null.
		switch (index) {
		case 0:
			return isDeliveryPosition;
		case 1:
			return isPromptForPager;
		case 2:
			return jobIndex;
		case 3:
			return positionCD;
		case 4:
			return positionTitle;
		case 5:
			return receivesTips;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the cases handled by getProperty and getPropertyInfo.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The properties table goes unused, and an out-of-range index leaves info as the caller
		// passed it.
		switch (index) {
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeliveryPosition";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPromptForPager";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobIndex";
			break;
		case 3:
			info.type = Long.class;
			info.name = "positionCD";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "positionTitle";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "receivesTips";
			break;
		}
	}

	/**
	 * The body is empty, so values set by index are discarded.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	// accessors and mutators
	public boolean isDeliveryPosition() {
		return isDeliveryPosition;
	}

	/**
	 * The setter names drop the "is" prefix, so setDeliveryPosition writes isDeliveryPosition and
	 * setPromptForPager writes isPromptForPager.
	 */
	public void setDeliveryPosition(boolean isDeliveryPosition) {
		this.isDeliveryPosition = isDeliveryPosition;
	}

	public boolean isPromptForPager() {
		return isPromptForPager;
	}

	public void setPromptForPager(boolean isPromptForPager) {
		this.isPromptForPager = isPromptForPager;
	}

	public int getJobIndex() {
		return jobIndex;
	}

	public void setJobIndex(int jobIndex) {
		this.jobIndex = jobIndex;
	}

	public long getPositionCD() {
		return positionCD;
	}

	public void setPositionCD(long positionCD) {
		this.positionCD = positionCD;
	}

	public String getPositionTitle() {
		return positionTitle;
	}

	public void setPositionTitle(String positionTitle) {
		this.positionTitle = positionTitle;
	}

	public boolean isReceivesTips() {
		return receivesTips;
	}

	public void setReceivesTips(boolean receivesTips) {
		this.receivesTips = receivesTips;
	}
}
