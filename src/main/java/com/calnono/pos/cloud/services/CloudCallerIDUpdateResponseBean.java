/*
 * Holds the reply to a caller-ID update for ksoap2: line and phone number, a name, and four order
 * figures stored as longs. Serialization walks seven slots through getPropertyCount and the
 * matching getProperty/getPropertyInfo switches. The slots run in the order lineNumber, name,
 * orderCount, orderLast, orderSince, orderTotal, phoneNumber. The SoapObject constructor is the
 * read path, and since the class has no accessors, callers use the public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCallerIDUpdateResponseBean implements KvmSerializable{

	public int lineNumber;
	public String name;
	public long orderCount;
	public long orderLast;
	public long orderSince;
	public long orderTotal;
	public String phoneNumber;

	@Override
	public Object getProperty(int index) {
		// Returns the boxed field for each slot in the fixed seven-slot order; any index outside 0
		// to 6 returns null.
		switch(index){
		case 0:
			return lineNumber;
		case 1:
			return name;
		case 2:
			return orderCount;
		case 3:
			return orderLast;
		case 4:
			return orderSince;
		case 5:
			return orderTotal;
		case 6:
			return phoneNumber;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 7;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// lineNumber is the only INTEGER_CLASS slot. The four order fields are declared Long.class
		// to match their long fields, so values past the int range, e.g. 3000000000, are still
		// described correctly.
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "lineNumber";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 2:
			info.type = Long.class;
			info.name = "orderCount";
			break;
		case 3:
			info.type = Long.class;
			info.name = "orderLast";
			break;
		case 4:
			info.type = Long.class;
			info.name = "orderSince";
			break;
		case 5:
			info.type = Long.class;
			info.name = "orderTotal";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public CloudCallerIDUpdateResponseBean(){}
	
	/**
	 * A null argument leaves all seven fields at 0 or null. Each field is then set only when its
	 * property exists and holds a SoapPrimitive or a value of the matching kind; other types are
	 * ignored.
	 */
	public CloudCallerIDUpdateResponseBean(SoapObject soapObject){
		
		if(soapObject == null){
			return;
		}
		
		if(soapObject.hasProperty("lineNumber")){
			Object obj = soapObject.getProperty("lineNumber");
			// lineNumber parses with Integer.parseInt, so text outside the int range throws
			// NumberFormatException.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				lineNumber = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				lineNumber = ((Number) obj).intValue();
			}
		}
		
		if(soapObject.hasProperty("name")){
			Object obj = soapObject.getProperty("name");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				name = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				name = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("orderCount")){
			Object obj = soapObject.getProperty("orderCount");
			// The order figures parse as longs: "12" gives 12, while decimal text such as "12.50"
			// throws NumberFormatException, so all four accept only whole-number text. A Number
			// value is converted with longValue, dropping any fraction.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				orderCount = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderCount = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("orderLast")){
			Object obj = soapObject.getProperty("orderLast");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				orderLast = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderLast = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("orderSince")){
			Object obj = soapObject.getProperty("orderSince");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				orderSince = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderSince = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("orderTotal")){
			Object obj = soapObject.getProperty("orderTotal");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				orderTotal = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderTotal = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("phoneNumber")){
			Object obj = soapObject.getProperty("phoneNumber");
			// phoneNumber keeps the primitive's text as given, with no trimming or reformatting.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				phoneNumber = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				phoneNumber = (String) obj;
			}
		}
	}
}
