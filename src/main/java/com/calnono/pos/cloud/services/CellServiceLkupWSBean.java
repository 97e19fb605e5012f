package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One mobile carrier of the cell service lookup (used to send text messages through the carrier's
 * mail gateway): its code, the name shown, the address format and the sort order. Read from the
 * system settings answer and from the local cellservicelkup table. Properties are indexed 0 to 3.
 */
public class CellServiceLkupWSBean implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 0L;

	public int cellServiceLkupCD;
	public String displayDesc;
	public String format;
	public int sortOrder;

	public CellServiceLkupWSBean() {
	}

	/**
	 * A null SoapObject, or a property it lacks, leaves that field at 0 or null.
	 */
	public CellServiceLkupWSBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		String s;
		if ((s = text(soapObject, "cellServiceLkupCD")) != null) {
			cellServiceLkupCD = Integer.parseInt(s);
		}
		displayDesc = text(soapObject, "displayDesc");
		format = text(soapObject, "format");
		if ((s = text(soapObject, "sortOrder")) != null) {
			sortOrder = Integer.parseInt(s);
		}
	}

	private static String text(SoapObject soapObject, String name) {
		if (soapObject.hasProperty(name)) {
			Object j = soapObject.getProperty(name);
			if (j != null && (j.getClass().equals(SoapPrimitive.class) || j instanceof String)) {
				return j.toString();
			}
		}
		return null;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return cellServiceLkupCD;
		case 1:
			return displayDesc;
		case 2:
			return format;
		case 3:
			return sortOrder;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cellServiceLkupCD";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "displayDesc";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "format";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sortOrder";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public int getCellServiceLkupCD() {
		return cellServiceLkupCD;
	}

	public void setCellServiceLkupCD(int cellServiceLkupCD) {
		this.cellServiceLkupCD = cellServiceLkupCD;
	}

	public String getDisplayDesc() {
		return displayDesc;
	}

	public void setDisplayDesc(String displayDesc) {
		this.displayDesc = displayDesc;
	}

	public String getFormat() {
		return format;
	}

	public int getSortOrder() {
		return sortOrder;
	}
}
