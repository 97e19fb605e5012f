/*
 * Holds eleven numeric request parameters: beginDate, endDate, menuItemCD1 to menuItemCD4,
 * menuItemQuant1 to menuItemQuant4, and minTransCode. The SoapObject constructor fills each field
 * from a property of the same name. The KvmSerializable methods expose the fields to ksoap2 by
 * index, from 0 for beginDate to 10 for minTransCode. The class has no accessors, so callers use
 * the public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SearchByMenuItemRequestBean implements KvmSerializable {

	/**
	 * Both dates are plain long values; no unit, range or ordering check is applied here, so a
	 * beginDate later than endDate is kept as given.
	 */
	public long beginDate;
	public long endDate;
	/**
	 * The numbered slots are independent fields. A slot absent from the message stays 0, so an
	 * absent slot looks the same as an explicit 0.
	 */
	public long menuItemCD1;
	public long menuItemCD2;
	public long menuItemCD3;
	public long menuItemCD4;
	public int menuItemQuant1;
	public int menuItemQuant2;
	public int menuItemQuant3;
	public int menuItemQuant4;
	public long minTransCode;

	public SearchByMenuItemRequestBean() {
	}
	/**
	 * A null body returns at once with every field 0. Otherwise each named property is read
	 * independently of the others.
	 */
	public SearchByMenuItemRequestBean(SoapObject body) {
		if (body == null) {
			return;
		}
		if (body.hasProperty("beginDate")) {
			Object obj = body.getProperty("beginDate");
			// Only an exact SoapPrimitive has its text parsed, so "20240" gives 20240; a decimal
			// point or a value beyond the long range throws NumberFormatException out of the
			// constructor.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.beginDate = value;
			} else if (obj != null && obj instanceof Number) {
				this.beginDate = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("endDate")) {
			Object obj = body.getProperty("endDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.endDate = value;
			} else if (obj != null && obj instanceof Number) {
				this.endDate = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("menuItemCD1")) {
			Object obj = body.getProperty("menuItemCD1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.menuItemCD1 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemCD1 = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("menuItemCD2")) {
			Object obj = body.getProperty("menuItemCD2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.menuItemCD2 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemCD2 = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("menuItemCD3")) {
			Object obj = body.getProperty("menuItemCD3");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.menuItemCD3 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemCD3 = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("menuItemCD4")) {
			Object obj = body.getProperty("menuItemCD4");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.menuItemCD4 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemCD4 = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("menuItemQuant1")) {
			Object obj = body.getProperty("menuItemQuant1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Integer.parseInt limits quantities to the int range: "3" gives 3, while
				// "3000000000" throws NumberFormatException.
				int value = Integer.parseInt(j.toString());
				this.menuItemQuant1 = value;
			} else if (obj != null && obj instanceof Number) {
				// A Number is narrowed by intValue, so a Long above Integer.MAX_VALUE keeps only
				// its low 32 bits instead of throwing as the text path does.
				this.menuItemQuant1 = ((Number)obj).intValue();			
			}
		}
		if (body.hasProperty("menuItemQuant2")) {
			Object obj = body.getProperty("menuItemQuant2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				int value = Integer.parseInt(j.toString());
				this.menuItemQuant2 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemQuant2 = ((Number)obj).intValue();			
			}
		}
		if (body.hasProperty("menuItemQuant3")) {
			Object obj = body.getProperty("menuItemQuant3");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				int value = Integer.parseInt(j.toString());
				this.menuItemQuant3 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemQuant3 = ((Number)obj).intValue();			
			}
		}
		if (body.hasProperty("menuItemQuant4")) {
			Object obj = body.getProperty("menuItemQuant4");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				int value = Integer.parseInt(j.toString());
				this.menuItemQuant4 = value;
			} else if (obj != null && obj instanceof Number) {
				this.menuItemQuant4 = ((Number)obj).intValue();			
			}
		}
		if (body.hasProperty("minTransCode")) {
			Object obj = body.getProperty("minTransCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.minTransCode = value;
			} else if (obj != null && obj instanceof Number) {
				this.minTransCode = ((Number)obj).longValue();			
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// The index order must match getPropertyInfo exactly; ksoap2 writes the value at index i
		// under the name reported for i. The int and long fields come back boxed.
		switch(index){
		case 0:
			return beginDate;
		case 1:
			return endDate;
		case 2:
			return menuItemCD1;
		case 3:
			return menuItemCD2;
		case 4:
			return menuItemCD3;
		case 5:
			return menuItemCD4;
		case 6:
			return menuItemQuant1;
		case 7:
			return menuItemQuant2;
		case 8:
			return menuItemQuant3;
		case 9:
			return menuItemQuant4;
		case 10:
			return minTransCode;
		}
		// Indexes outside 0 to 10 yield null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of switch cases, 11; a lower value silently drops the trailing
		// fields from output.
		return 11;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Quantities are declared as PropertyInfo.INTEGER_CLASS, while dates, codes and
		// minTransCode use Long.class, matching the int and long field types. An unknown index
		// leaves info untouched.
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "beginDate";
			break;
		case 1:
			info.type = Long.class;
			info.name = "endDate";
			break;
		case 2:
			info.type = Long.class;
			info.name = "menuItemCD1";
			break;
		case 3:
			info.type = Long.class;
			info.name = "menuItemCD2";
			break;
		case 4:
			info.type = Long.class;
			info.name = "menuItemCD3";
			break;
		case 5:
			info.type = Long.class;
			info.name = "menuItemCD4";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menuItemQuant1";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menuItemQuant2";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menuItemQuant3";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menuItemQuant4";
			break;
		case 10:
			info.type = Long.class;
			info.name = "minTransCode";
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
	}


}
