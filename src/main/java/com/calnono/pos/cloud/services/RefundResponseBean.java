/*
 * Holds the service's reply to a refund, built from a SoapObject by property name. Scalar fields
 * come from SoapPrimitive text or from already typed values. cloudCartBean, paymentsBean and
 * creditCardSaleBean are passed as nested SoapObjects to their own bean constructors.
 * getPropertyCount, getPropertyInfo and getProperty expose the same ten fields by index for
 * ksoap2, and the getters return what the constructor stored.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RefundResponseBean implements KvmSerializable
{
    /**
     * A field whose property is missing or null keeps its Java default: false, 0.0, 0 or null.
     */
    public boolean                  autoClose               ; //Boolean
    public double                   bankBalance             ; //Double
    public CloudCartOrderHeaderWSBean cloudCartBean         ; //CloudCartOrderHeaderWSBean
    public PaymentsBean paymentsBean						; 
    public boolean                  lowBalanceWarning       ; //Boolean
    public int                      refundType              ; //int
    public String                   resultMessage           ; //String
    public boolean                  success                 ; //Boolean
    public String 					creditCardToken			;
    
	/**
	 * Unlike the other fields this one is private, so callers reach it only through
	 * getCreditCardSaleBean or getProperty index 9.
	 */
	private CreditCardSaleBean		creditCardSaleBean		;
    
    public RefundResponseBean() {
		super();
	}

	/**
	 * A null soapObject returns at once and leaves every field at its default, so isSuccess then
	 * reports false.
	 */
	public RefundResponseBean(SoapObject soapObject) {
		
		if(soapObject == null)
			return;
		if (soapObject.hasProperty("autoClose")) 
        {
            Object obj = soapObject.getProperty("autoClose");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean gives true only for "true" in any letter case, so a reply carrying
                // "1" reads as false.
                autoClose = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                autoClose = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("bankBalance")) 
        {
            Object obj = soapObject.getProperty("bankBalance");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                bankBalance = Double.parseDouble(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                bankBalance = ((Number) obj).doubleValue();
            }
        }
        
        // Each nested bean is cast to SoapObject without a type check, so the property must be a
        // complex element. A primitive value here throws ClassCastException out of the
        // constructor.
        if (soapObject.hasProperty("cloudCartBean")) 
        {
            SoapObject j =(SoapObject) soapObject.getProperty("cloudCartBean");
            cloudCartBean = new CloudCartOrderHeaderWSBean(j);
        }
        
        if (soapObject.hasProperty("paymentsBean")) 
        {
            SoapObject j =(SoapObject) soapObject.getProperty("paymentsBean");
            paymentsBean = new PaymentsBean(j);
        }
        
        // creditCardSaleBean is read here but sits at the last wire index, 9.
        if (soapObject.hasProperty("creditCardSaleBean")) 
        {
            SoapObject j =(SoapObject) soapObject.getProperty("creditCardSaleBean");
            creditCardSaleBean = new CreditCardSaleBean(j);
        }

        
        if (soapObject.hasProperty("lowBalanceWarning")) 
        {
            Object obj = soapObject.getProperty("lowBalanceWarning");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                lowBalanceWarning = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                lowBalanceWarning = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("refundType")) 
        {
            Object obj = soapObject.getProperty("refundType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Integer.parseInt throws NumberFormatException on text with a fraction such as
                // "1.0", which aborts the whole constructor.
                refundType = Integer.parseInt(j.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                refundType = ((Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("resultMessage")) 
        {
            Object obj = soapObject.getProperty("resultMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                resultMessage = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                resultMessage = (String) obj;
            }
        }
        // When success is absent it stays false, so isSuccess treats a reply without this element
        // the same as an explicit false.
        if (soapObject.hasProperty("success")) 
        {
            Object obj = soapObject.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                success = Boolean.parseBoolean(j.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                success = (Boolean) obj;
            }
        }
        
        // The token is stored as the primitive's text, or as a String value; any other type leaves
        // it null.
        if (soapObject.hasProperty("creditCardToken")) 
        {
            Object obj = soapObject.getProperty("creditCardToken");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                creditCardToken = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
            	creditCardToken = (String) obj;
            }
        }
        
	}

	/**
	 * The index order here (autoClose at 0, creditCardSaleBean last at 9) must match
	 * getPropertyInfo. Nested beans are returned as objects, not flattened, and any index past 9
	 * gives null.
	 */
	@Override
	public Object getProperty(int pos) {
		
		switch(pos)
		{
		
		case 0:
			return autoClose;

		case 1:
			return bankBalance;

		case 2:
			return cloudCartBean;

		case 3:
			return lowBalanceWarning;

		case 4:
			return refundType;

		case 5:
			return resultMessage;

		case 6:
			return success;
			
		case 7:
			return creditCardToken;
			
		case 8:
			return paymentsBean;
			
		case 9:
			return creditCardSaleBean;
		
		default:
			return null;
			
		}
	}

	/**
	 * Covers indexes 0 to 9 and must change together with the switches in getProperty and
	 * getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		
		return 10;

		
	}

	@Override
	public void setProperty(int pos, Object value) 
	{
	}

	/**
	 * Nested beans report their own class as the type. An index past 9 matches no case and leaves
	 * info unchanged.
	 */
	@Override
	public void getPropertyInfo(int pos, Hashtable hashtable, PropertyInfo info) {
		
		switch(pos)
		{
		
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoClose";
				break;
	
		case 1:
			info.type = Double.class;
			info.name = "bankBalance";
				break;
	
		case 2:
			info.type = CloudCartOrderHeaderWSBean.class;
			info.name = "cloudCartBean";
				break;
	
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "lowBalanceWarning";
				break;
	
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "refundType";
				break;
	
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
				break;
	
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
				break;
				
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "creditCardToken";
			break;
			
		case 8:
			info.type = PaymentsBean.class;
			info.name = "paymentsBean";
			break;
		
		case 9:
			info.type = CreditCardSaleBean.class;
			info.name = "creditCardSaleBean";
			break;
			
			
		}

	}

	/**
	 * Each getter returns its field directly, so the nested beans returned are the same objects
	 * this bean holds.
	 */
	public boolean isAutoClose() {
		return autoClose;
	}

	public double getBankBalance() {
		return bankBalance;
	}

	public CloudCartOrderHeaderWSBean getCloudCartBean() {
		return cloudCartBean;
	}

	public boolean isLowBalanceWarning() {
		return lowBalanceWarning;
	}

	public int getRefundType() {
		return refundType;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCreditCardToken() {
		return creditCardToken;
	}

	public PaymentsBean getPaymentsBean() {
		return paymentsBean;
	}

	public CreditCardSaleBean getCreditCardSaleBean() {
		return creditCardSaleBean;
	}

	
	
	
	
}// end of RefundResponseBean
