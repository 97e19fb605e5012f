/*
 * Carries one refund request between the POS client and a SOAP service through ksoap2. The
 * SoapObject constructor fills fields by property name, while getPropertyCount, getPropertyInfo
 * and getProperty describe the same fifteen fields by index so the ksoap2 serializer can write
 * them as named elements. The index used for a field must be the same in getProperty and
 * getPropertyInfo, and the count must cover every index. The setters fill a request before it is
 * sent, and the few getters read values back.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RefundRequestBean implements KvmSerializable
{
	/**
	 * Codes meant for refundType; the field is a plain int, and nothing in this class limits it to
	 * these two values.
	 */
	public static int TYPE_CASH = 1;
	public static int TYPE_CC = 2;

    /**
     * Each public field goes on the wire under the name given in getPropertyInfo, not under its
     * Java name, so renaming a field here does not change its element name.
     */
    public double   amount				; // double
    public String   description			; // String
    public int      employeeCode		; // int
    public String   employeeName		; // String
    public long     orderUpdateTimeStamp; // long
    public long     paymentOccurCD		; // long
    public int      refundType			; // int
    public long     registerDrawerCD	; // long
    public long 	stationCD			; // long
    public String 	stationName			; // String
    public long     ticketNumber		; // long
    public long 	orderTransCode		; // long
    
    /**
     * These three fields are sent at indexes 11 to 13. A bean made with the no-argument
     * constructor reports success as true and an empty message unless the setters or the
     * SoapObject constructor change them.
     */
    private boolean isClientSideRefundSuccess 	= true; 	//TODO: find best default    
    private String clientSideRefundMessage 		= ""; 		//POS generated message regarding the status of the refund. 
    private boolean isClientSidePreCheck = false;
    
	
	
	/**
	 * Leaves every public field at its Java default (0, 0.0 or null) and keeps the initializers of
	 * the three client-side fields.
	 */
	public RefundRequestBean() {
		super();
	}

	/**
	 * Copies each known property from a SoapObject by name. An absent or null property leaves its
	 * field unchanged, and a null soapObject gives the same state as the no-argument constructor.
	 * A value may arrive as a SoapPrimitive, whose text is parsed, or as an already typed Number,
	 * String or Boolean.
	 */
	public RefundRequestBean(SoapObject soapObject) {
		
		if(soapObject == null)
			return;
		// The class check is exact, so only a plain SoapPrimitive takes the parsing branch. Its
		// text must be a decimal number: for example "12.50" gives 12.5, and text that does not
		// parse throws NumberFormatException out of the constructor.
		if (soapObject.hasProperty("amount")) 
        {
            Object obj = soapObject.getProperty("amount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                amount = Double.parseDouble(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                // Any Number subtype is accepted and converted here, so an Integer 12 becomes
                // 12.0.
                amount = ((Number) obj).doubleValue();
            }
        }
        // String fields take the primitive's text as it is, or a String value. Any other type,
        // such as a nested SoapObject, matches neither branch and the field stays null.
        if (soapObject.hasProperty("description")) 
        {
            Object obj = soapObject.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                description = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                description = (String) obj;
            }
        }
        // Integer.parseInt rejects text with a fraction, so "7.0" throws. A typed Double 7.9
        // instead takes the next branch and is truncated to 7 by intValue.
        if (soapObject.hasProperty("employeeCode")) 
        {
            Object obj = soapObject.getProperty("employeeCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                employeeCode = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                employeeCode = ((Number) obj).intValue();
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
        // Long fields parse with Long.parseLong, so values beyond the int range are kept whole. A
        // typed Number is converted by longValue, which drops any fraction.
        if (soapObject.hasProperty("orderUpdateTimeStamp")) 
        {
            Object obj = soapObject.getProperty("orderUpdateTimeStamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                orderUpdateTimeStamp = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                orderUpdateTimeStamp = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("paymentOccurCD")) 
        {
            Object obj = soapObject.getProperty("paymentOccurCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                paymentOccurCD = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paymentOccurCD = ((Number) obj).longValue();
            }
        }
        // refundType is read as a plain int; nothing here checks it against TYPE_CASH or TYPE_CC.
        if (soapObject.hasProperty("refundType")) 
        {
            Object obj = soapObject.getProperty("refundType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                refundType = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                refundType = ((Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("registerDrawerCD")) 
        {
            Object obj = soapObject.getProperty("registerDrawerCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                registerDrawerCD = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                registerDrawerCD = ((Number) obj).longValue();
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
        // orderTransCode is read here although its wire index is 14, after the client-side fields.
        // Reading goes by name, so the order of these blocks does not need to match the indexes.
        if (soapObject.hasProperty("orderTransCode")) 
        {
            Object obj = soapObject.getProperty("orderTransCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                orderTransCode = Long.parseLong(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                orderTransCode = ((Number) obj).longValue();
            }
        }
        
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. Any other
        // text, including "1", sets the flag to false and replaces the default of true.
        if (soapObject.hasProperty("isClientSideRefundSuccess")) 
        {
            Object obj = soapObject.getProperty("isClientSideRefundSuccess");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                isClientSideRefundSuccess = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
            	isClientSideRefundSuccess = (Boolean) obj;
            }
        }
        
        // When this property is absent, the message keeps its empty-string initializer instead of
        // becoming null like the other String fields.
        if (soapObject.hasProperty("clientSideRefundMessage")) 
        {
            Object obj = soapObject.getProperty("clientSideRefundMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                clientSideRefundMessage = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
            	clientSideRefundMessage = (String) obj;
            }
        }
        
        // The pre-check flag starts false, so it stays false when the property is absent and also
        // when its text is anything but "true".
        if (soapObject.hasProperty("isClientSidePreCheck")) 
        {
            Object obj = soapObject.getProperty("isClientSidePreCheck");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                isClientSidePreCheck = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
            	isClientSidePreCheck = (Boolean) obj;
            }
        }
        
	}

	/**
	 * Returns the field at a wire index as a boxed Double, Integer, Long, Boolean or String. The
	 * serializer pairs the value at one index with the name and type that getPropertyInfo reports
	 * for that index, so the two switches must agree. An index outside 0 to 14 gives null.
	 */
	@Override
	public Object getProperty(int pos) {
		
		switch(pos)
		{
		
		case 0:
			return amount;
	
		case 1:
			return description;
	
		case 2:
			return employeeCode;
	
		case 3:
			return employeeName;
	
		case 4:
			return orderUpdateTimeStamp;
	
		case 5:
			return paymentOccurCD;
	
		case 6:
			return refundType;
	
		case 7:
			return registerDrawerCD;
	
		case 8:
			return stationCD;
	
		case 9:
			return stationName;
	
		case 10:
			return ticketNumber;
		
		// Indexes 11 to 13 hold the client-side fields and orderTransCode is last at 14. A new
		// field could take index 15, provided getPropertyCount is raised to 16 and both switches
		// gain the case.
		case 11:
			return isClientSideRefundSuccess;
			
		case 12:
			return clientSideRefundMessage;
	
		case 13:
			return isClientSidePreCheck;
			
		case 14:
			return orderTransCode;
		
		default:
			return null;
			
		}
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo (indexes 0 to 14). A
	 * smaller count leaves trailing fields such as orderTransCode out of what is written, and a
	 * larger one asks for indexes that return null.
	 */
	@Override
	public int getPropertyCount() {
		
		return 15;

		
	}

	@Override
	public void setProperty(int pos, Object value) {
	}

	/**
	 * Fills info with the element name and type for one wire index. An index outside 0 to 14
	 * matches no case and leaves info as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int pos, Hashtable hashtable, PropertyInfo info) {
		
		switch(pos)
		{
		
		case 0:
			// The name set in each case becomes the element name on the wire and matches the name
			// the constructor looks up, for example "amount" at index 0.
			info.type = Double.class;
			info.name = "amount";
				break;
	
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
				break;
	
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "employeeCode";
				break;
	
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
				break;
	
		case 4:
			info.type = Long.class;
			info.name = "orderUpdateTimeStamp";
				break;
	
		case 5:
			info.type = Long.class;
			info.name = "paymentOccurCD";
				break;
	
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "refundType";
				break;
	
		case 7:
			info.type = Long.class;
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
	
		case 10:
			info.type = Long.class;
			info.name = "ticketNumber";
				break;
			
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isClientSideRefundSuccess";
			break;
		
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientSideRefundMessage";
			break;
	
		case 13:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isClientSidePreCheck";
				break;
		
		case 14:
			info.type = Long.class;
			info.name = "orderTransCode";
			break;		
		
		}

	}

	/**
	 * The setters only assign and do no checks, so the caller is responsible for values such as
	 * refundType before the bean is serialized.
	 */
	public void setAmount(double amount) 
	{
		this.amount = amount;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public void setEmployeeCode(int employeeCode) 
	{
		this.employeeCode = employeeCode;
	}

	public void setEmployeeName(String employeeName) 
	{
		this.employeeName = employeeName;
	}

	public void setOrderUpdateTimeStamp(long orderUpdateTimeStamp) 
	{
		this.orderUpdateTimeStamp = orderUpdateTimeStamp;
	}

	public void setPaymentOccurCD(long paymentOccurCD) 
	{
		this.paymentOccurCD = paymentOccurCD;
	}

	public void setRefundType(int refundType) 
	{
		this.refundType = refundType;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) 
	{
		this.registerDrawerCD = registerDrawerCD;
	}

	public void setStationCD(long stationCD) 
	{
		this.stationCD = stationCD;
	}

	public void setStationName(String stationName)
	{
		this.stationName = stationName;
	}

	public void setTicketNumber(long ticketNumber) 
	{
		this.ticketNumber = ticketNumber;
	}

	
	/**
	 * Getters exist only for orderTransCode, the pre-check flag, the drawer, the station name, the
	 * amount and the description. The other values are read through the public fields or through
	 * getProperty.
	 */
	public long getOrderTransCode() {
		return orderTransCode;
	}

	public void setOrderTransCode(long orderTransCode) {
		this.orderTransCode = orderTransCode;
	}

    /**
     * Sets the value sent at index 11; on the way in, the constructor sets the same field from
     * "isClientSideRefundSuccess".
     */
    public void setIsClientSideRefundSuccess(boolean pIsClientSideRefundSuccess)
    {
    	isClientSideRefundSuccess = pIsClientSideRefundSuccess;
    }

    public void setClientSideRefundMessage(String pClientSideRefundMessage)
    {
    	clientSideRefundMessage = pClientSideRefundMessage;
    }
    
    public void setClientSidePreCheck(boolean isClientSidePreCheck) 
	{
		this.isClientSidePreCheck = isClientSidePreCheck;
	}
    
    public boolean isClientSidePreCheck()
    {
    	return isClientSidePreCheck;
    }
    
    public long getRegisterDrawerCD()
    {
        return registerDrawerCD;
    }

    public String getStationName()
    {
        return stationName;
    }

	public double getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}
	
	
}// end of RefundRequestBean class
