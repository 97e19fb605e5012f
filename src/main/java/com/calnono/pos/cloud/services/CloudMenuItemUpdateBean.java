/*
 * Carries one menu item change between the app and a SOAP service through ksoap2. The SoapObject
 * constructor copies each named property it finds into a field. getPropertyCount, getProperty and
 * getPropertyInfo expose the same ten fields by index 0 to 9 so the serializer can write them out.
 * The index order in those two switch statements must stay aligned, or a name would be paired with
 * another field's value. The plain getters and setters let other code read or build an instance
 * directly.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudMenuItemUpdateBean implements KvmSerializable {
	/**
	 * Most fields are public and are also assigned directly by the SoapObject constructor; the
	 * accessors below read and write the same storage.
	 */
	public boolean isActive;
	public long menuItemCD;
	public String menuItemName;
	public double price;
	public long remainingQuantity;
	public int updateType;
	public long xCoord;
	public long yCoord;
	/**
	 * barCode and buttonColor are private, unlike the other fields, so outside code reaches them
	 * only through their getters and setters.
	 */
	private String barCode;
	private String buttonColor;
	
	public CloudMenuItemUpdateBean() {
		super();
	}
	
	/**
	 * Given null, every field keeps its Java default (false, 0, 0.0, null); the same holds for any
	 * property that is absent, null, or of a type neither branch handles.
	 */
	public CloudMenuItemUpdateBean(SoapObject ksoapWSObject) {
		if (ksoapWSObject == null) {
			return;
		}
		
		if (ksoapWSObject.hasProperty("barCode")) {
        	Object obj = ksoapWSObject.getProperty("barCode");
        	// The class test is exact, so only a SoapPrimitive itself, not a subclass, takes this
        	// branch and contributes its text form; a String already decoded by the envelope takes
        	// the second branch.
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		barCode = j.toString();
		    }
        	else if (obj!= null && obj instanceof String){
        		barCode = (String)obj;
		    }
        }
		
		if (ksoapWSObject.hasProperty("buttonColor")) {
        	Object obj = ksoapWSObject.getProperty("buttonColor");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		buttonColor = j.toString();
		    }
        	else if (obj!= null && obj instanceof String){
        		buttonColor = (String)obj;
		    }
        }
		
        if (ksoapWSObject.hasProperty("isActive")) {
        	Object obj = ksoapWSObject.getProperty("isActive");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// parseBoolean ignores case and yields true only for the text true, so values such
        		// as 1 or yes become false.
        		isActive = Boolean.parseBoolean(j.toString());
		    }
        	else if (obj!= null && obj instanceof Boolean){
        		isActive = (Boolean)obj;
		    }
        }
        if (ksoapWSObject.hasProperty("menuItemCD")) {
        	Object obj = ksoapWSObject.getProperty("menuItemCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// Text that is not a whole number, e.g. 12.5, throws NumberFormatException out of
        		// the constructor, so no object is produced.
        		menuItemCD = Long.parseLong(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		menuItemCD = ((Number)obj).longValue();
		    }
        }
        if (ksoapWSObject.hasProperty("menuItemName")) {
        	Object obj = ksoapWSObject.getProperty("menuItemName");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		menuItemName = j.toString();
		    }
        	else if (obj!= null && obj instanceof String){
        		menuItemName = (String)obj;
		    }
        }
        if (ksoapWSObject.hasProperty("price")) {
        	Object obj = ksoapWSObject.getProperty("price");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// Price text is parsed as a double, so 4.50 becomes 4.5; a Number such as an
        		// Integer 4 is widened to 4.0.
        		price = Double.parseDouble(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		price = ((Number)obj).doubleValue();
		    }
        }
        if (ksoapWSObject.hasProperty("remainingQuantity")) {
        	Object obj = ksoapWSObject.getProperty("remainingQuantity");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// The text is parsed as an int before widening to long, so text above 2147483647
        		// throws NumberFormatException, even though a Number of that size is accepted by
        		// the branch below.
        		remainingQuantity = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		remainingQuantity = ((Number)obj).longValue();
		    }
        }
        if (ksoapWSObject.hasProperty("updateType")) {
        	Object obj = ksoapWSObject.getProperty("updateType");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		updateType = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		updateType = ((Number)obj).intValue();
		    }
        }
        if (ksoapWSObject.hasProperty("xCoord")) {
        	Object obj = ksoapWSObject.getProperty("xCoord");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// As with remainingQuantity, xCoord and yCoord text must fit in an int (2147483648
        		// throws), while the Number branch keeps the full long.
        		xCoord = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		xCoord = ((Number)obj).longValue();
		    }
        }
        if (ksoapWSObject.hasProperty("yCoord")) {
        	Object obj = ksoapWSObject.getProperty("yCoord");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		yCoord = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		yCoord = ((Number)obj).longValue();
		    }
        }
	}

	@Override
	public Object getProperty(int index) {
		// Returns each field boxed at the index where getPropertyInfo names it; e.g. index 3
		// yields menuItemCD as a Long, matching the Long.class type declared for that index.
		switch (index) {
		case 0:
			return barCode;
		case 1:
			return buttonColor;
		case 2:
			return isActive;
		case 3:
			return menuItemCD;
		case 4:
			return menuItemName;
		case 5:
			return price;
		case 6:
			return remainingQuantity;
		case 7:
			return updateType;
		case 8:
			return xCoord;
		case 9:
			return yCoord;
		}
		
		// Any index outside 0 to 9 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer walks indices from 0 up to this count.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo info) {
		// Fills the caller's PropertyInfo with the wire name and type for the index. The names
		// match the keys the SoapObject constructor reads, so a value written under a name can be
		// read back under the same name. The hashtable argument is not used.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "barCode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "buttonColor";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isActive";
			break;
		case 3:
			info.type = Long.class;
			info.name = "menuItemCD";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "menuItemName";
			break;
		case 5:
			info.type = Double.class;
			info.name = "price";
			break;
		case 6:
			info.type = Long.class;
			info.name = "remainingQuantity";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "updateType";
			break;
		case 8:
			info.type = Long.class;
			info.name = "xCoord";
			break;
		case 9:
			info.type = Long.class;
			info.name = "yCoord";
			break;
		// An unknown index leaves info exactly as the caller passed it.
		default:
			break;
		}

	}

	@Override
	public void setProperty(int index, Object property) {
	}

	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public long getMenuItemCD() {
		return menuItemCD;
	}

	public void setMenuItemCD(long menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getRemainingQuantity() {
		return remainingQuantity;
	}

	public void setRemainingQuantity(long remainingQuantity) {
		this.remainingQuantity = remainingQuantity;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public long getxCoord() {
		return xCoord;
	}

	public void setxCoord(long xCoord) {
		this.xCoord = xCoord;
	}

	public long getyCoord() {
		return yCoord;
	}

	public void setyCoord(long yCoord) {
		this.yCoord = yCoord;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}
}
