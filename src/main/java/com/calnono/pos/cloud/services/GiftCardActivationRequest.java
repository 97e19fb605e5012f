/*
 * Carries the fields of a gift card activation or reload request between the point-of-sale client
 * and a SOAP service through the ksoap2 KvmSerializable contract. When sending, the serializer
 * asks getPropertyCount how many properties there are. It then calls getPropertyInfo for each
 * index's element name and type, and getProperty for its value, so all three must agree on the
 * same index order from 0 to 34. When receiving, the SoapObject constructor looks up each property
 * by name and copies any it finds into the matching public field. The private fields hold local
 * state that is never sent over SOAP: a deleted flag, a validated track 2, and cached expiry Date
 * and display label values.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.MobileUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Also Serializable, so Java serialization stores every non-transient field, including the private
 * display cache and deleted flag. SOAP sends only the 35 public properties returned by
 * getProperty.
 */
public class GiftCardActivationRequest implements KvmSerializable, Serializable
{
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The 35 public fields are declared in the same order as their SOAP indices 0 to 34, from this
     * one down to transCode. Adding a field means adding a case at the same index in getProperty
     * and getPropertyInfo, a by-name block in the SoapObject constructor, and raising
     * getPropertyCount.
     */
    public double activationAmount;
    public String activationCode;
    public String cardAllTrackData;
    public String cardSecurityCode;
    public String cardTrack1;
    public String cardTrack2;
    public long cashierID;
    public String cashierName;
    public String cellPhoneNumber;
    public String description;
    public double discountAmount;
    public String discountDescription;
    public long discountEmployeeCD;
    public String discountEmployeeName;
    public int driverTypeMSR;
    public int eGiftTheme;
    public String emailAddresses;
    /**
     * Expiry in milliseconds since the epoch. getExpirationDate turns it into a Date, and
     * isExpired compares it with System.currentTimeMillis, so the default of zero counts as
     * already expired.
     */
    public long expirationDateAsLong;
    public boolean generateCardData;
    public String giftCardTransReference;
    public String giftOther;
    public boolean isEGiftCard;
    /**
     * Sent at index 22, separately from manualKeyedTransaction at index 26, so the two can carry
     * different values. setManualKeyedTransaction writes only this one.
     */
    public boolean isManualKeyedTransaction;
    public boolean isReloadRequest;
    /**
     * Sent at index 24, separately from resetData at index 28. The isResetData() and setResetData
     * accessors use resetData, not this field.
     */
    public boolean isResetData;
    /**
     * Sent at index 25, separately from staffBank at index 29. The isStaffBank() and setStaffBank
     * accessors use staffBank, not this field.
     */
    public boolean isStaffBank;
    public boolean manualKeyedTransaction;
    public long registerDrawerCD;
    public boolean resetData;
    public boolean staffBank;
    public long staffBankOwnerID;
    public String staffBankOwnerName;
    public long stationCD;
    public String stationName;
    public long transCode;

    //Private
    private transient Date expirationDate;
    /**
     * Local flag set by setAsDeleted. Nothing in this class clears it again, and it is not one of
     * the SOAP properties.
     */
    private boolean isDeleted;
    /**
     * When non-blank, replaces cardAllTrackData as the source of the display digits. It is set
     * only through setValidatedTrack2 and is never sent over SOAP.
     */
    private String validatedTrack2;
    /**
     * MessageFormat pattern where {0} takes the first four characters and {1} the last four. As a
     * field initializer it is assigned before either constructor body runs, so it is set even when
     * the SoapObject constructor returns early on null.
     */
    private String cardDisplayFormat = "{0}...{1}";
    /**
     * Cache of the display label. Once non-null it is returned as is, so later changes to the
     * track data or the validated track 2 do not show up in the label.
     */
    private String strCardInfo;
    private long currentTime;
    
    /**
     * Leaves every public field at its Java default of 0, false or null; callers fill them through
     * the setters or the public fields before sending.
     */
    public GiftCardActivationRequest()
    {
    }
    
    /**
     * Builds the Date from expirationDateAsLong on the first call and keeps it, which also
     * rebuilds it after Java deserialization because the field is transient. A later change to
     * expirationDateAsLong does not replace a Date already built, and callers get the same Date
     * instance each time.
     */
    public Date getExpirationDate()
    {
    	if (expirationDate == null)
    		expirationDate = new Date(expirationDateAsLong);
    	
    	return expirationDate;
    }
    
    /**
     * Only sets the local flag; this class never sends it over SOAP or clears it.
     */
    public void setAsDeleted()
    {
    	isDeleted = true;
    }
    
    public boolean isDeleted()
    {
    	return isDeleted;
    }
    
    /**
     * Recomputed on every call, unlike getExpirationDate. It returns true only when the stored
     * expiry is strictly before the current millisecond. For example, an expiry of 1000 checked at
     * 2000 gives true, and an expiry equal to the current time gives false.
     */
    public boolean isExpired()
    {
    	long tmpCurrentTime = System.currentTimeMillis();
    	                                                   
    	return expirationDateAsLong < tmpCurrentTime;
    }
    
    /**
     * Builds a masked card label from the first four and last four characters of the string
     * returned by MobileUtils.getNumbersOnlyString. For example, if that call returns the 16
     * characters 1234567890123456, the start is 1234, the end is 3456 and the label is
     * 1234...3456. With 4 to 7 characters only the start is filled, so 12345 gives 1234...; with
     * fewer than 4, both parts are empty and the label is just the three dots.
     */
    public String getFirstAndLast4DigitsForDisplay()
    {
    	// The combined track data is the default source and may be null.
    	String tmpCardInfo = cardAllTrackData;
    	
    	// A validated track 2 takes precedence over the raw track data
    	if (validatedTrack2 != null && validatedTrack2.trim().length() > 0)
    		tmpCardInfo = validatedTrack2;

    	// The cache check comes after choosing the source, so the choice between validated track 2
    	// and track data only matters on the first call that builds the label.
    	if (strCardInfo == null)
    	{
        	// With no card data, it returns an empty string without caching anything, so a later
        	// call made after the data is set can still build the label.
        	if (tmpCardInfo == null)
        		return "";

            tmpCardInfo = MobileUtils.getNumbersOnlyString(tmpCardInfo);

            String startCardNumber = "";
            String endCardNumber = "";

            // The start needs only four characters. It is taken from the beginning of the
            // processed string, not of the raw track data.
            if (tmpCardInfo.length() >= 4)
            	startCardNumber = tmpCardInfo.substring(0, 4);
            
            // The end part needs at least 8 characters so that the first four and last four never
            // overlap. At exactly 8, for example 12345678, they are 1234 and 5678.
            if (tmpCardInfo.length() >= 8)
            	endCardNumber = tmpCardInfo.substring(tmpCardInfo.length() - 4);

            // Both arguments are Strings, so MessageFormat inserts them as they are, without
            // number grouping or locale formatting.
            strCardInfo = MessageFormat.format(cardDisplayFormat, startCardNumber, endCardNumber);
        }

    	return strCardInfo;
    }
    
    /**
     * Must be called before the first getFirstAndLast4DigitsForDisplay call that finds card data,
     * because after that the cached label is reused. A null or whitespace-only value is ignored by
     * that method.
     */
    public void setValidatedTrack2(String validatedTrack2)
    {
    	this.validatedTrack2 = validatedTrack2;
    }
    
	/**
	 * Returns the value for a wire index, boxed by autoboxing: double becomes Double, long becomes
	 * Long, int becomes Integer and boolean becomes Boolean. Indices outside 0 to 34 give null.
	 * The serializer pairs this value with the name from getPropertyInfo at the same index, so the
	 * two switches must stay in the same order.
	 */
	@Override
	public Object getProperty(int index) 
	{
        switch(index)
        {
            case 0:
                return this.activationAmount;
            case 1:
                return this.activationCode;
            case 2:
                return this.cardAllTrackData;
            case 3:
                return this.cardSecurityCode;
            case 4:
                return this.cardTrack1;
            case 5:
            	return this.cardTrack2;
            case 6:
            	return this.cashierID;
            case 7:
            	return this.cashierName;
            case 8:
            	return this.cellPhoneNumber;
            case 9:
            	return this.description;
            case 10:
            	return this.discountAmount;
            case 11:
            	return this.discountDescription;
            case 12:
            	return this.discountEmployeeCD;
            case 13:
            	return this.discountEmployeeName;
            case 14:
            	return this.driverTypeMSR;
            case 15:
            	return this.eGiftTheme;
            case 16:
            	return this.emailAddresses;
            case 17:
            	return this.expirationDateAsLong;
            case 18:
            	return this.generateCardData;
            case 19:
            	return this.giftCardTransReference;
            case 20:
            	return this.giftOther;
            case 21:
            	return this.isEGiftCard;
            case 22:
            	// Index 22 and index 26 carry two separate fields, isManualKeyedTransaction and
            	// manualKeyedTransaction, so the service receives both.
            	return this.isManualKeyedTransaction;
            case 23:
            	return this.isReloadRequest;
            case 24:
            	// The same pairing applies here: isResetData at 24 and resetData at 28, and
            	// isStaffBank at 25 and staffBank at 29, are each sent as their own property.
            	return this.isResetData;
            case 25:
            	return this.isStaffBank;
            case 26:
            	return this.manualKeyedTransaction;
            case 27:
            	return this.registerDrawerCD;
            case 28:
            	return this.resetData;
            case 29:
            	return this.staffBank;
            case 30:
            	return this.staffBankOwnerID;
            case 31:
            	return this.staffBankOwnerName;
            case 32:
            	return this.stationCD;
            case 33:
            	return this.stationName;
            case 34:
            	return this.transCode;
            default:
        		return null;
        }
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo. Raising it without adding
	 * cases makes getProperty return null and getPropertyInfo leave info unset for the extra
	 * index; lowering it stops the last properties from being sent.
	 */
	@Override
	public int getPropertyCount() 
	{
		return 35;
	}

	/**
	 * Reads each property by name, so the order of elements in the message does not matter, and
	 * any missing property keeps its Java default. A SoapPrimitive is parsed from its text, a
	 * value already of the expected Java type is used directly, and anything else, including null,
	 * is skipped. A null soapObject gives an object with every public field at its default.
	 */
	public GiftCardActivationRequest(SoapObject soapObject)
    {
       if (soapObject == null)
           return;
       
       if (soapObject.hasProperty("activationAmount"))
       {
           Object obj = soapObject.getProperty("activationAmount");
           
           // getClass().equals requires exactly SoapPrimitive, so an instance of a subclass falls
           // through to the Number check instead. Double.parseDouble throws NumberFormatException
           // on non-numeric text, and that exception propagates out of the constructor.
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               // For example, the text 25.50 becomes the double 25.5.
               activationAmount = Double.parseDouble(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               activationAmount =((Number) obj).doubleValue();
           }
       }
       if (soapObject.hasProperty("activationCode"))
       {
           Object obj = soapObject.getProperty("activationCode");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                // String properties take the primitive's toString text as is, with no trimming or
                // null-to-empty conversion.
                activationCode = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               activationCode =(String) obj;
           }
       }
       if (soapObject.hasProperty("cardAllTrackData"))
       {
           Object obj = soapObject.getProperty("cardAllTrackData");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cardAllTrackData = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cardAllTrackData =(String) obj;
           }
       }
       if (soapObject.hasProperty("cardSecurityCode"))
       {
           Object obj = soapObject.getProperty("cardSecurityCode");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cardSecurityCode = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cardSecurityCode =(String) obj;
           }
       }
       if (soapObject.hasProperty("cardTrack1"))
       {
           Object obj = soapObject.getProperty("cardTrack1");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cardTrack1 = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cardTrack1 =(String) obj;
           }
       }
       if (soapObject.hasProperty("cardTrack2"))
       {
           Object obj = soapObject.getProperty("cardTrack2");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cardTrack2 = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cardTrack2 =(String) obj;
           }
       }
       if (soapObject.hasProperty("cashierID"))
       {
           Object obj = soapObject.getProperty("cashierID");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               // Long.parseLong accepts only an optional sign and digits, so text such as 12.0
               // throws NumberFormatException. A value that arrives as a Number is converted by
               // longValue instead, which truncates any fraction without an error.
               cashierID = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               cashierID =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("cashierName"))
       {
           Object obj = soapObject.getProperty("cashierName");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cashierName = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cashierName =(String) obj;
           }
       }
       if (soapObject.hasProperty("cellPhoneNumber"))
       {
           Object obj = soapObject.getProperty("cellPhoneNumber");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                cellPhoneNumber = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               cellPhoneNumber =(String) obj;
           }
       }
       if (soapObject.hasProperty("description"))
       {
           Object obj = soapObject.getProperty("description");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                description = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               description =(String) obj;
           }
       }
       if (soapObject.hasProperty("discountAmount"))
       {
           Object obj = soapObject.getProperty("discountAmount");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               discountAmount = Double.parseDouble(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               discountAmount =((Number) obj).doubleValue();
           }
       }
       if (soapObject.hasProperty("discountDescription"))
       {
           Object obj = soapObject.getProperty("discountDescription");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                discountDescription = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               discountDescription =(String) obj;
           }
       }
       if (soapObject.hasProperty("discountEmployeeCD"))
       {
           Object obj = soapObject.getProperty("discountEmployeeCD");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               discountEmployeeCD = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               discountEmployeeCD =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("discountEmployeeName"))
       {
           Object obj = soapObject.getProperty("discountEmployeeName");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                discountEmployeeName = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               discountEmployeeName =(String) obj;
           }
       }
       if (soapObject.hasProperty("driverTypeMSR"))
       {
           Object obj = soapObject.getProperty("driverTypeMSR");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               // Integer.parseInt throws on text outside the int range. A Number input is instead
               // narrowed by intValue, which does not report overflow.
               driverTypeMSR = Integer.parseInt(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               driverTypeMSR =((Number) obj).intValue();
           }
       }
       if (soapObject.hasProperty("eGiftTheme"))
       {
           Object obj = soapObject.getProperty("eGiftTheme");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               eGiftTheme = Integer.parseInt(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               eGiftTheme =((Number) obj).intValue();
           }
       }
       if (soapObject.hasProperty("emailAddresses"))
       {
           Object obj = soapObject.getProperty("emailAddresses");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                emailAddresses = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               emailAddresses =(String) obj;
           }
       }
       if (soapObject.hasProperty("expirationDateAsLong"))
       {
           Object obj = soapObject.getProperty("expirationDateAsLong");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               // Only the long is stored here; getExpirationDate builds the Date from it later.
               expirationDateAsLong = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               expirationDateAsLong =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("generateCardData"))
       {
           Object obj = soapObject.getProperty("generateCardData");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               // Boolean.parseBoolean yields true only for the text true in any letter case. Text
               // such as 1 or yes gives false without an error.
               generateCardData = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               // The cast unboxes the Boolean; the instanceof check has already ruled out null, so
               // it cannot throw.
               generateCardData =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("giftCardTransReference"))
       {
           Object obj = soapObject.getProperty("giftCardTransReference");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                giftCardTransReference = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               giftCardTransReference =(String) obj;
           }
       }
       if (soapObject.hasProperty("giftOther"))
       {
           Object obj = soapObject.getProperty("giftOther");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                giftOther = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               giftOther =(String) obj;
           }
       }
       if (soapObject.hasProperty("isEGiftCard"))
       {
           Object obj = soapObject.getProperty("isEGiftCard");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               isEGiftCard = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               isEGiftCard =(Boolean) obj;
           }
       }
       // Read from its own element name, independently of manualKeyedTransaction further down, so
       // the message may set the two differently.
       if (soapObject.hasProperty("isManualKeyedTransaction"))
       {
           Object obj = soapObject.getProperty("isManualKeyedTransaction");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               isManualKeyedTransaction = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               isManualKeyedTransaction =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("isReloadRequest"))
       {
           Object obj = soapObject.getProperty("isReloadRequest");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               isReloadRequest = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               isReloadRequest =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("isResetData"))
       {
           Object obj = soapObject.getProperty("isResetData");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               isResetData = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               isResetData =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("isStaffBank"))
       {
           Object obj = soapObject.getProperty("isStaffBank");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               isStaffBank = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               isStaffBank =(Boolean) obj;
           }
       }
       // Filled only from its own element. No setter in this class writes this field; only this
       // constructor and direct field access do.
       if (soapObject.hasProperty("manualKeyedTransaction"))
       {
           Object obj = soapObject.getProperty("manualKeyedTransaction");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               manualKeyedTransaction = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               manualKeyedTransaction =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("registerDrawerCD"))
       {
           Object obj = soapObject.getProperty("registerDrawerCD");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               registerDrawerCD = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               registerDrawerCD =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("resetData"))
       {
           Object obj = soapObject.getProperty("resetData");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               resetData = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               resetData =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("staffBank"))
       {
           Object obj = soapObject.getProperty("staffBank");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               staffBank = Boolean.parseBoolean(primitive.toString());
           }
           else if (obj != null && obj instanceof Boolean)
           {
               staffBank =(Boolean) obj;
           }
       }
       if (soapObject.hasProperty("staffBankOwnerID"))
       {
           Object obj = soapObject.getProperty("staffBankOwnerID");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               staffBankOwnerID = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               staffBankOwnerID =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("staffBankOwnerName"))
       {
           Object obj = soapObject.getProperty("staffBankOwnerName");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                staffBankOwnerName = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               staffBankOwnerName =(String) obj;
           }
       }
       if (soapObject.hasProperty("stationCD"))
       {
           Object obj = soapObject.getProperty("stationCD");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               stationCD = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               stationCD =((Number) obj).longValue();
           }
       }
       if (soapObject.hasProperty("stationName"))
       {
           Object obj = soapObject.getProperty("stationName");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
                stationName = primitive.toString();
           }
           else if (obj != null && obj instanceof String)
           {
               stationName =(String) obj;
           }
       }
       if (soapObject.hasProperty("transCode"))
       {
           Object obj = soapObject.getProperty("transCode");
           
           if (obj != null && obj.getClass().equals(SoapPrimitive.class))
           {
               SoapPrimitive primitive =(SoapPrimitive) obj;
               transCode = Long.parseLong(primitive.toString());
           }
           else if (obj != null && obj instanceof Number)
           {
               transCode =((Number) obj).longValue();
           }
       }
    }

	/**
	 * Supplies the element name and type for each index. The names are the same strings the
	 * SoapObject constructor looks up, so a value sent under a name is read back into the same
	 * field. Indices outside 0 to 34 leave info unchanged, and the properties table argument is
	 * not used.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
	{
		switch (index)
        {
            case 0:
                // Doubles and longs use their wrapper classes, while strings, ints and booleans
                // use the PropertyInfo constants.
                info.type = Double.class;
                info.name = "activationAmount";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "activationCode";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardAllTrackData";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardSecurityCode";
                break;
            case 4:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardTrack1";
                break;
            case 5:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "cardTrack2";
                break;
            case 6:
            	// The long fields (cashierID, discountEmployeeCD, expirationDateAsLong,
            	// registerDrawerCD, staffBankOwnerID, stationCD, transCode) all declare
            	// Long.class, matching the Long boxes getProperty returns for them.
            	info.type = Long.class;
                info.name = "cashierID";
                break;
            case 7:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "cashierName";
                break;
            case 8:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "cellPhoneNumber";
                break;
            case 9:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "description";
                break;
            case 10:
            	info.type = Double.class;
                info.name = "discountAmount";
                break;
            case 11:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountDescription";
                break;
            case 12:
            	info.type = Long.class;
                info.name = "discountEmployeeCD";
                break;
            case 13:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "discountEmployeeName";
                break;
            case 14:
            	info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "driverTypeMSR";
                break;
            case 15:
            	info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "eGiftTheme";
                break;
            case 16:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "emailAddresses";
                break;
            case 17:
            	info.type = Long.class;
                info.name = "expirationDateAsLong";
                break;
            case 18:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "generateCardData";
                break;
            case 19:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "giftCardTransReference";
                break;
            case 20:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "giftOther";
                break;
            case 21:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isEGiftCard";
                break;
            case 22:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isManualKeyedTransaction";
                break;
            case 23:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isReloadRequest";
                break;
            case 24:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isResetData";
                break;
            case 25:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isStaffBank";
                break;
            case 26:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "manualKeyedTransaction";
                break;
            case 27:
            	info.type = Long.class;
                info.name = "registerDrawerCD";
                break;
            case 28:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "resetData";
                break;
            case 29:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "staffBank";
                break;
            case 30:
            	info.type = Long.class;
                info.name = "staffBankOwnerID";
                break;
            case 31:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "staffBankOwnerName";
                break;
            case 32:
            	info.type = Long.class;
                info.name = "stationCD";
                break;
            case 33:
            	info.type = PropertyInfo.STRING_CLASS;
                info.name = "stationName";
                break;
            case 34:
            	info.type = Long.class;
                info.name = "transCode";
                break;
        }
		
	}

	@Override
	public void setProperty(int index, Object value) 
	{
	}

	public double getActivationAmount() {
		return activationAmount;
	}

	/**
	 * Sent at index 0 as a Double. No rounding is applied, so the amount goes out with whatever
	 * precision the double holds.
	 */
	public void setActivationAmount(double activationAmount) {
		this.activationAmount = activationAmount;
	}

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public String getCardAllTrackData() {
		return cardAllTrackData;
	}

	/**
	 * Does not clear the cached display label. If getFirstAndLast4DigitsForDisplay has already
	 * built one, it keeps showing the old digits.
	 */
	public void setCardAllTrackData(String cardAllTrackData) {
		this.cardAllTrackData = cardAllTrackData;
	}

	public String getCardSecurityCode() {
		return cardSecurityCode;
	}

	public void setCardSecurityCode(String cardSecurityCode) {
		this.cardSecurityCode = cardSecurityCode;
	}

	public String getCardTrack1() {
		return cardTrack1;
	}

	public void setCardTrack1(String cardTrack1) {
		this.cardTrack1 = cardTrack1;
	}

	public String getCardTrack2() {
		return cardTrack2;
	}

	public void setCardTrack2(String cardTrack2) {
		this.cardTrack2 = cardTrack2;
	}

	public long getCashierID() {
		return cashierID;
	}

	public void setCashierID(long cashierID) {
		this.cashierID = cashierID;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public String getCellPhoneNumber() {
		return cellPhoneNumber;
	}

	public void setCellPhoneNumber(String cellPhoneNumber) {
		this.cellPhoneNumber = cellPhoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountDescription() {
		return discountDescription;
	}

	public void setDiscountDescription(String discountDescription) {
		this.discountDescription = discountDescription;
	}

	public long getDiscountEmployeeCD() {
		return discountEmployeeCD;
	}

	public void setDiscountEmployeeCD(long discountEmployeeCD) {
		this.discountEmployeeCD = discountEmployeeCD;
	}

	public String getDiscountEmployeeName() {
		return discountEmployeeName;
	}

	public void setDiscountEmployeeName(String discountEmployeeName) {
		this.discountEmployeeName = discountEmployeeName;
	}

	public int getDriverTypeMSR() {
		return driverTypeMSR;
	}

	public void setDriverTypeMSR(int driverTypeMSR) {
		this.driverTypeMSR = driverTypeMSR;
	}

	public int geteGiftTheme() {
		return eGiftTheme;
	}

	public void seteGiftTheme(int eGiftTheme) {
		this.eGiftTheme = eGiftTheme;
	}

	public String getEmailAddresses() {
		return emailAddresses;
	}

	public void setEmailAddresses(String emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	public long getExpirationDateAsLong() {
		return expirationDateAsLong;
	}

	/**
	 * Does not reset the Date already cached by getExpirationDate, so a call made after that has
	 * no effect on the Date returned. isExpired does read the new value.
	 */
	public void setExpirationDateAsLong(long expirationDateAsLong) {
		this.expirationDateAsLong = expirationDateAsLong;
	}

	public boolean isGenerateCardData() {
		return generateCardData;
	}

	public void setGenerateCardData(boolean generateCardData) {
		this.generateCardData = generateCardData;
	}

	public String getGiftCardTransReference() {
		return giftCardTransReference;
	}

	public void setGiftCardTransReference(String giftCardTransReference) {
		this.giftCardTransReference = giftCardTransReference;
	}

	public String getGiftOther() {
		return giftOther;
	}

	public void setGiftOther(String giftOther) {
		this.giftOther = giftOther;
	}

	/**
	 * Reads the isEGiftCard field, which is sent at index 21.
	 */
	public boolean isEGiftCard() {
		return isEGiftCard;
	}

	public void setEGiftCard(boolean isEGiftCard) {
		this.isEGiftCard = isEGiftCard;
	}

	public boolean isManualKeyedTransaction() {
		return isManualKeyedTransaction;
	}

	/**
	 * Writes isManualKeyedTransaction at index 22 only. The separate manualKeyedTransaction field
	 * at index 26 has no accessor.
	 */
	public void setManualKeyedTransaction(boolean isManualKeyedTransaction) {
		this.isManualKeyedTransaction = isManualKeyedTransaction;
	}

	public boolean isReloadRequest() {
		return isReloadRequest;
	}

	public void setReloadRequest(boolean isReloadRequest) {
		this.isReloadRequest = isReloadRequest;
	}

	public long getRegisterDrawerCD() {
		return registerDrawerCD;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) {
		this.registerDrawerCD = registerDrawerCD;
	}

	/**
	 * Reads resetData at index 28, not the separate isResetData field at index 24.
	 */
	public boolean isResetData() {
		return resetData;
	}

	/**
	 * Writes resetData only. isResetData is changed only through the public field or the
	 * SoapObject constructor.
	 */
	public void setResetData(boolean resetData) {
		this.resetData = resetData;
	}

	/**
	 * Reads staffBank at index 29, not the separate isStaffBank field at index 25.
	 */
	public boolean isStaffBank() {
		return staffBank;
	}

	/**
	 * Writes staffBank only. isStaffBank is changed only through the public field or the
	 * SoapObject constructor.
	 */
	public void setStaffBank(boolean staffBank) {
		this.staffBank = staffBank;
	}

	public long getStaffBankOwnerID() {
		return staffBankOwnerID;
	}

	public void setStaffBankOwnerID(long staffBankOwnerID) {
		this.staffBankOwnerID = staffBankOwnerID;
	}

	public String getStaffBankOwnerName() {
		return staffBankOwnerName;
	}

	public void setStaffBankOwnerName(String staffBankOwnerName) {
		this.staffBankOwnerName = staffBankOwnerName;
	}

	public long getStationCD() {
		return stationCD;
	}

	public void setStationCD(long stationCD) {
		this.stationCD = stationCD;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public long getTransCode() {
		return transCode;
	}

	/**
	 * transCode is the last property, at index 34, which is why getPropertyCount returns 35.
	 */
	public void setTransCode(long transCode) {
		this.transCode = transCode;
	}
}
