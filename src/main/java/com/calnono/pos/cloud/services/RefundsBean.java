/*
 * Maps one refund record between a SoapObject and eleven fields. The constructor reads each
 * property by name, parsing SoapPrimitive text or accepting an already typed value. The three
 * KvmSerializable methods list the same fields by index so ksoap2 can write them. The credit-card
 * flag is held in the Java field cCRefund but travels under the element name "CCRefund" in both
 * directions, so the wire name and the field name differ only in the case of the first letter.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RefundsBean implements KvmSerializable
{
    public double     amount                ; //double
    public String     description           ; //String
    public String     employeeName          ; //String
    /**
     * Read and written as "CCRefund"; a reply using the field's own spelling would not match
     * hasProperty and would leave the flag false.
     */
    public boolean    cCRefund				; //Boolean ; Credit Card Refund
    public int        refundCD              ; //int
    /**
     * Carried as a raw long value; nothing in this class converts it to or from a date.
     */
    public long       refundDateAsLong      ; 
    public int        refundEmpCD           ; //int
    /**
     * Held as an int here, so the value is parsed with Integer.parseInt and text beyond the int
     * range throws NumberFormatException. RefundRequestBean keeps a field of the same name as a
     * long.
     */
    public int        registerDrawerCD      ; //int
    public long       stationCD             ; //long
    public String     stationName           ; //String
    public long       ticketNumber          ; //long
	
    public RefundsBean() {
		super();
	}

	/**
	 * A null soapObject leaves every field at its default. Each absent or null property leaves its
	 * field at false, 0, 0.0 or null, and the other fields are still read.
	 */
	public RefundsBean(SoapObject soapObject) 
	{
		
		if(soapObject == null)
			return;
		// Boolean text other than "true" in any letter case sets the flag to false, and so does an
		// absent element.
		if (soapObject.hasProperty("CCRefund")) 
        {
            Object obj = soapObject.getProperty("CCRefund");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                cCRefund = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                cCRefund = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("amount")) 
        {
            Object obj = soapObject.getProperty("amount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Double.parseDouble accepts text such as "12.50", giving 12.5; unparsable text
                // throws and aborts the constructor.
                amount = Double.parseDouble(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                amount = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("description")) 
        {
            Object obj = soapObject.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // String fields take the primitive's text, or a String value; any other value type
                // leaves the field null.
                description = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                description = (String) obj;
            }
        }
        if (soapObject.hasProperty("employeeName")) 
        {
            Object obj = soapObject.getProperty("employeeName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                employeeName = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                employeeName = (String) obj;
            }
        }
        // Int fields parse with Integer.parseInt, so text such as "3.0" or a number above
        // 2147483647 throws and aborts the constructor. A typed Number is truncated by intValue
        // instead, so 3.9 becomes 3.
        if (soapObject.hasProperty("refundCD")) 
        {
            Object obj = soapObject.getProperty("refundCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                refundCD = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                refundCD = ((Number) obj).intValue();
            }
        }
        
        // Parsed as a long, so values beyond the int range are kept. A typed Number keeps only its
        // integer part through longValue.
        if (soapObject.hasProperty("refundDateAsLong")) 
        {
            Object obj = soapObject.getProperty("refundDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                refundDateAsLong = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
            	refundDateAsLong = ((Number) obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("refundEmpCD")) 
        {
            Object obj = soapObject.getProperty("refundEmpCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                refundEmpCD = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                refundEmpCD = ((Number) obj).intValue();
            }
        }
        // A typed Long above the int range is narrowed by intValue and wraps instead of throwing;
        // parsed text above the range throws instead.
        if (soapObject.hasProperty("registerDrawerCD")) 
        {
            Object obj = soapObject.getProperty("registerDrawerCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                registerDrawerCD = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                registerDrawerCD = ((Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("stationCD")) 
        {
            Object obj = soapObject.getProperty("stationCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                stationCD = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                stationCD = ((Number) obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("stationName")) 
        {
            Object obj = soapObject.getProperty("stationName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                stationName = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                stationName = (String) obj;
            }
        }
        
        if (soapObject.hasProperty("ticketNumber")) 
        {
            Object obj = soapObject.getProperty("ticketNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                ticketNumber = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
            	ticketNumber = ((Number) obj).longValue();
            }
        }
	
	}

	/**
	 * cCRefund comes first at index 0 here even though it is declared after amount; the order
	 * follows getPropertyInfo, not the declarations. Any index outside 0 to 10 falls out of the
	 * switch and returns null.
	 */
	@Override
	public Object getProperty(int pos) 
	{
		
		switch(pos)
		{
		 case 0:
	        return cCRefund;
	
	        case 1:
	        return amount;
	
	        case 2:
	        return description;
	
	        case 3:
	        return employeeName;
	
	        case 4:
	        return refundCD;
	
	        case 5:
	        return refundDateAsLong;
	        
	        case 6:
	        return refundEmpCD;
	
	        case 7:
	        return registerDrawerCD;
	
	        case 8:
	        return stationCD;
	
	        case 9:
	        return stationName;
	        
	        case 10:
	        return ticketNumber;
	
		}
		return null;
	}

	/**
	 * Eleven fields at indexes 0 to 10; this count must change together with both switches.
	 */
	@Override
	public int getPropertyCount() 
	{
	   return 11;
	}

	@Override
	public void setProperty(int pos, Object value) {
		
		
	}

	/**
	 * Index 0 names the element "CCRefund", the same name the constructor reads. An index outside
	 * 0 to 10 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int pos, Hashtable hashtable, PropertyInfo info) {
		
		switch (pos)
		 {
		 case 0:
		     info.type = PropertyInfo.BOOLEAN_CLASS;
		     info.name = "CCRefund";
		     break;
		
		 case 1:
		     info.type = Double.class;
		     info.name = "amount";
		     break;
		
		 case 2:
		     info.type = PropertyInfo.STRING_CLASS;
		     info.name = "description";
		     break;
		
		 case 3:
		     info.type = PropertyInfo.STRING_CLASS;
		     info.name = "employeeName";
		     break;
		
		 case 4:
		     info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "refundCD";
		     break;
		     
		 case 5:
		     info.type = Long.class;
		     info.name = "refundDateAsLong";
		     break;
		
		 case 6:
		     info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "refundEmpCD";
		     break;
		
		 // registerDrawerCD is declared as INTEGER_CLASS here, matching its int field in this
		 // class.
		 case 7:
		     info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "registerDrawerCD";
		     break;
		
		 case 8:
		     info.type = Long.class;
		     info.name = "stationCD";
		     break;
		
		 case 9:
		     info.type = PropertyInfo.STRING_CLASS;
		     info.name = "stationName";
		     break;
		     
		 // ticketNumber holds the last index, 10, which is why getPropertyCount returns 11.
		 case 10:
		     info.type = Long.class;
		     info.name = "ticketNumber";
		     break;
		 
		   
		 }
	
	}

}
