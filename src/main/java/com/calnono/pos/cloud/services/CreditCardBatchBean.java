/*
 * Holds one credit card batch summary that is exchanged over SOAP through ksoap2's KvmSerializable
 * interface. The SoapObject constructor copies each named property of a response into the matching
 * field, accepting either a SoapPrimitive parsed from its text or a value that is already a
 * Number, String or Boolean. For serialization, getPropertyCount, getProperty and getPropertyInfo
 * expose the same 23 fields by index 0 to 22, so their order and names must stay aligned.
 * setProperty ignores its arguments, so fields are filled only by the constructor or by direct
 * assignment.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardBatchBean implements KvmSerializable{

	/**
	 * Every field starts at zero, an empty string or false, and keeps that value when the
	 * constructor gets null, the property is missing, or the value has an unexpected type.
	 */
	public long batchEndDateAslong=0;
	public int batchID=0;
	public long batchStartDateAslong=0;
	public long cashierID=0;
	public String cashierName="";
	public int creditCount=0;
	public double creditTotal=0.0;
	public double descrRefund=0.0;
	public int descrRefundCount=0;
	public double descrSale=0.0;
	public int descrSaleCount=0;
	public boolean isOpen=false;
	public String mbBatchID="";
	public int mbCreditCount=0;
	public double mbCreditTotal=0.0;
	public int mbSalesCount=0;
	public double mbSalesTotal=0.0;
	public String resultMessage="";
	public int salesCount=0;
	public double salesTotal=0.0;
	public boolean success=false;
	public double totalGratuity=0.0;
	public double totalSalesWOGrat=0.0;
	
	public CreditCardBatchBean(SoapObject objSOAP)
	{
		// A null response returns at once and leaves every field at its default.
		if(objSOAP==null) return;
		
		// The wire key ends in "AsLong" with a capital L while the field ends in "Aslong"; this
		// key and the name in getPropertyInfo case 0 must match each other, not the field.
		if(objSOAP.hasProperty("batchEndDateAsLong"))
		{
			Object obj=objSOAP.getProperty("batchEndDateAsLong");
			// The exact class comparison means a subclass of SoapPrimitive skips this branch and,
			// not being a Number, leaves the default in place.
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text such as "1700" becomes 1700, but non-integer text such as "12.5" makes
				// Long.parseLong throw NumberFormatException, which escapes the constructor and
				// loses the whole bean.
				this.batchEndDateAslong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				// longValue truncates a fractional Number, so a Double of 12.9 yields 12.
				this.batchEndDateAslong = ((Number) obj).longValue();
			}
		}
		if(objSOAP.hasProperty("batchID"))
		{
			Object obj=objSOAP.getProperty("batchID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt throws on text outside int range, for example "3000000000",
				// rather than wrapping.
				this.batchID = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				// intValue on a larger Long wraps silently, so 3000000000 becomes a negative int
				// here, unlike the text path above, which throws.
				this.batchID = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("batchStartDateAsLong"))
		{
			Object obj=objSOAP.getProperty("batchStartDateAsLong");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.batchStartDateAslong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.batchStartDateAslong = ((Number) obj).longValue();
			}
		}
		if(objSOAP.hasProperty("cashierID"))
		{
			Object obj=objSOAP.getProperty("cashierID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.cashierID = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.cashierID = ((Number) obj).longValue();
			}
		}
		if(objSOAP.hasProperty("cashierName"))
		{
			Object obj=objSOAP.getProperty("cashierName");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text fields take the SoapPrimitive's string form unchanged; no trimming or null
				// check beyond the one above is done.
				this.cashierName = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.cashierName = (String) obj;
			}
		}
		if(objSOAP.hasProperty("creditCount"))
		{
			Object obj=objSOAP.getProperty("creditCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.creditCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.creditCount = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("creditTotal"))
		{
			Object obj=objSOAP.getProperty("creditTotal");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Amounts are held as double, so text such as "12.50" becomes 12.5 and later
				// arithmetic on totals is subject to binary rounding.
				this.creditTotal = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.creditTotal = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("descrRefund"))
		{
			Object obj=objSOAP.getProperty("descrRefund");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.descrRefund = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.descrRefund = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("descrRefundCount"))
		{
			Object obj=objSOAP.getProperty("descrRefundCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.descrRefundCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.descrRefundCount = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("descrSale"))
		{
			Object obj=objSOAP.getProperty("descrSale");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.descrSale = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.descrSale = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("descrSaleCount"))
		{
			Object obj=objSOAP.getProperty("descrSaleCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.descrSaleCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.descrSaleCount = ((Number) obj).intValue();
			}
		}
		// The same pattern repeats for the remaining fields; only the parse call and the accepted
		// fallback type change with the field's Java type.
		if(objSOAP.hasProperty("isOpen"))
		{
			Object obj=objSOAP.getProperty("isOpen");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for "true" in any letter case; any other
				// text, including "1", gives false without an exception.
				this.isOpen = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				// The Boolean is unboxed into the primitive field; the null check above prevents a
				// NullPointerException here.
				this.isOpen = (Boolean) obj;
			}
		}
		if(objSOAP.hasProperty("mbBatchID"))
		{
			Object obj=objSOAP.getProperty("mbBatchID");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// This identifier is kept as text, unlike batchID, which is parsed as an int.
				this.mbBatchID = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.mbBatchID = (String) obj;
			}
		}
		if(objSOAP.hasProperty("mbCreditCount"))
		{
			Object obj=objSOAP.getProperty("mbCreditCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.mbCreditCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.mbCreditCount = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("mbCreditTotal"))
		{
			Object obj=objSOAP.getProperty("mbCreditTotal");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.mbCreditTotal = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.mbCreditTotal = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("mbSalesCount"))
		{
			Object obj=objSOAP.getProperty("mbSalesCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.mbSalesCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.mbSalesCount = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("mbSalesTotal"))
		{
			Object obj=objSOAP.getProperty("mbSalesTotal");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.mbSalesTotal = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.mbSalesTotal = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("resultMessage"))
		{
			Object obj=objSOAP.getProperty("resultMessage");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.resultMessage = j.toString();
			}
			else if (obj!= null && obj instanceof String)
			{
				this.resultMessage = (String) obj;
			}
		}
		if(objSOAP.hasProperty("salesCount"))
		{
			Object obj=objSOAP.getProperty("salesCount");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.salesCount = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.salesCount = ((Number) obj).intValue();
			}
		}
		if(objSOAP.hasProperty("salesTotal"))
		{
			Object obj=objSOAP.getProperty("salesTotal");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.salesTotal = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.salesTotal = ((Number) obj).doubleValue();
			}
		}
		// The success flag and resultMessage are read like any other property; the constructor
		// does not act on them.
		if(objSOAP.hasProperty("success"))
		{
			Object obj=objSOAP.getProperty("success");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.success = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				this.success = (Boolean) obj;
			}
		}
		if(objSOAP.hasProperty("totalGratuity"))
		{
			Object obj=objSOAP.getProperty("totalGratuity");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalGratuity = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.totalGratuity = ((Number) obj).doubleValue();
			}
		}
		if(objSOAP.hasProperty("totalSalesWOGrat"))
		{
			Object obj=objSOAP.getProperty("totalSalesWOGrat");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) 
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalSalesWOGrat = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number)
			{
				this.totalSalesWOGrat = ((Number) obj).doubleValue();
			}
		}
	}
	
	/**
	 * Leaves every field at its declared default, so a bean can be built and filled by assignment
	 * before being serialized.
	 */
	public CreditCardBatchBean(){};
	
	@Override
	public Object getProperty(int propNum)
		{
	    // Values come back boxed as Long, Integer, Double, String or Boolean, in the same index
	    // order that getPropertyInfo names them.
	    switch (propNum) {
	    	case 0:
	            return batchEndDateAslong;
	    	case 1:
	            return batchID;
	    	case 2:
	            return batchStartDateAslong;
	    	case 3:
	            return cashierID;
	    	case 4:
	            return cashierName;
	    	case 5:
	            return creditCount;
	    	case 6:
	            return creditTotal;
	    	case 7:
	            return descrRefund;
	    	case 8:
	            return descrRefundCount;
	    	case 9:
	            return descrSale;
	    	case 10:
	            return descrSaleCount;
	    	case 11:
	            return isOpen;
	    	case 12:
	            return mbBatchID;
	    	case 13:
	            return mbCreditCount;
	    	case 14:
	            return mbCreditTotal;
	    	case 15:
	            return mbSalesCount;
	    	case 16:
	            return mbSalesTotal;
	    	case 17:
	            return resultMessage;
	    	case 18:
	            return salesCount;
	    	case 19:
	            return salesTotal;
	    	case 20:
	            return success;
	    	case 21:
	            return totalGratuity;
	    	case 22:
	            return totalSalesWOGrat;    	
	        }
	    // Any index outside 0 to 22 returns null instead of throwing.
	    return null;
	}

	
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; adding a field means
		// updating all three plus the constructor.
		return 23;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		// Deliberately empty, so values that ksoap2 offers by index are dropped and the bean keeps
		// whatever it held.
		;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		// An index without a case leaves info unchanged, and the properties table is never read or
		// written.
		switch(index) 
		{
			case 0:
				info.type = PropertyInfo.LONG_CLASS;
				// This name matches the key the constructor reads, so a bean written out and
				// parsed back keeps its end date.
				info.name = "batchEndDateAsLong";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "batchID";
				break;
			case 2:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "batchStartDateAsLong";
				break;
			case 3:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "cashierID";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "cashierName";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "creditCount";
				break;
			case 6:
				// Double fields use Double.class directly because PropertyInfo offers no double
				// constant among those used here; whether it is sent correctly depends on how the
				// envelope handles that class.
				info.type = Double.class;
				info.name = "creditTotal";
				break;
			case 7:
				info.type = Double.class;
				info.name = "descrRefund";
				break;
			case 8:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "descrRefundCount";
				break;
			case 9:
				info.type = Double.class;
				info.name = "descrSale";
				break;
			case 10:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "descrSaleCount";
				break;
			case 11:
				// Both boolean fields, isOpen here and success at index 20, are declared as
				// PropertyInfo.BOOLEAN_CLASS.
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOpen";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				// mbBatchID is declared as a string, matching its String field and its text-only
				// parsing in the constructor.
				info.name = "mbBatchID";
				break;
			case 13:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "mbCreditCount";
				break;
			case 14:
				info.type = Double.class;
				info.name = "mbCreditTotal";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "mbSalesCount";
				break;
			case 16:
				info.type = Double.class;
				info.name = "mbSalesTotal";
				break;
			case 17:
				info.type = PropertyInfo.STRING_CLASS;
				// resultMessage sits at index 17, between the mb totals and salesCount, following
				// the same alphabetical order as the fields.
				info.name = "resultMessage";
				break;
			case 18:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "salesCount";
				break;
			case 19:
				info.type = Double.class;
				info.name = "salesTotal";
				break;
			case 20:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 21:
				info.type = Double.class;
				info.name = "totalGratuity";
				break;
			case 22:
				info.type = Double.class;
				// The last index, 22, must stay one less than the count returned by
				// getPropertyCount.
				info.name = "totalSalesWOGrat";
				break;
		}
	}		
}
