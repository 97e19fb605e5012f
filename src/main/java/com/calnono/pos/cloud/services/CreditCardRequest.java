/*
 * Holds one card-payment request as a flat set of public fields and moves it to and from SOAP
 * through the ksoap2 library. To send it, ksoap2 reads getPropertyCount (65) and then, for each
 * index from 0 to 64, pairs the wire name and type from getPropertyInfo with the boxed value from
 * getProperty, so those two switches must keep the same index-to-field order. To receive it, the
 * SoapObject constructor looks up those same 65 names one at a time, parses text primitives or
 * takes values that are already typed, and leaves any absent field at its default. Callers can
 * fill the fields directly or through the setters, which only assign.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can write the object as a complex element without
 * reflection. The fields are public, so the getters and setters below are a convenience only:
 * nothing in them checks, converts or links one field to another.
 */
public class CreditCardRequest implements KvmSerializable {
    
    /**
     * Money values such as this one are doubles in memory and go out as Double.class, so an amount
     * like 12.50 is held in binary floating point. The constructor turns text such as "12.50" into
     * 12.5 with Double.parseDouble, and text that is not a number throws NumberFormatException.
     */
    public double adjustAmount;
    public double amountDue;
    /**
     * Text fields start as null rather than an empty string. A null stays null unless the
     * SoapObject constructor finds the name with a string or primitive value, or a setter or
     * direct assignment fills it.
     */
    public String cardAddress;
    public String cardAllTrackData;
    public String cardCity;
    public String cardCustomerName;
    /**
     * Stored as a long, so the digits lose any leading zero: text "0123" parses to 123. Text above
     * Long.MAX_VALUE (9223372036854775807, nineteen digits) makes Long.parseLong throw
     * NumberFormatException out of the constructor.
     */
    public long cardNumber;
    /**
     * A String, unlike cardNumber, so the constructor keeps its text exactly as received,
     * including any leading zeros.
     */
    public String cardSecurityCode;
    public String cardTrack1;
    public String cardTrack2;
    public String cardZipCode;
    /**
     * Identifier fields like this one are longs sent as Long.class. A value that arrives as a
     * Number is narrowed with longValue, so a Double 42.9 becomes 42.
     */
    public long cashierID;
    public String cashierName;
    /**
     * The numeric token id, property 13. It is separate from the String clientTerminalCCToken
     * (property 63), and neither field is set from the other anywhere in this class.
     */
    public long ccTokenID;
    /**
     * Property 61. It is set independently of the isManualKeyedTransaction and isSecure* flags;
     * nothing here keeps them consistent with one another.
     */
    public boolean wasCreditCardSwiped;
    /**
     * The public field shares its name with the isCCTokenPresent() method below. Java allows a
     * field and a method to share a name, so both compile. This value goes out as property 32.
     */
    public boolean isCCTokenPresent;
    /**
     * @return the isCCTokenPresent
     */
    public boolean isCCTokenPresent() {
        // Returns the field directly; the constructor fills it from the "isCCTokenPresent"
        // element.
        return isCCTokenPresent;
    }
    /**
     * @param isCCTokenPresent the isCCTokenPresent to set
     */
    public void setCCTokenPresent(boolean isCCTokenPresent) {
        // Uses the setter name setCCTokenPresent, which has no "is" prefix, while the field keeps
        // its "is" prefix.
        this.isCCTokenPresent = isCCTokenPresent;
    }
    
    /**
     * These three flags go out as properties 36, 38 and 39. Each is an independent boolean, so any
     * combination, including all false, can be sent.
     */
    public boolean isManualKeyedTransaction;
    public boolean isSecureKeyedTransaction;
    public boolean isSecureSwipedTransaction;
    // ECommerce transaction
    public boolean isEcommerceTransaction;
    
    /**
     * The clientTerminal fields run from property 14 to property 27 in alphabetical order. The
     * SoapObject constructor reads them back too, so an incoming element that carries them fills
     * them in this same object.
     */
    public double clientTerminalApprovedAmount;
    public String clientTerminalAuthCode;
    /**
     * Used only as a plain String property (16). Its text is sent and read unchanged.
     */
    public String clientTerminalBogusAccountNum;
    public String clientTerminalCardType;
    public String clientTerminalECRRefNum;
    public String clientTerminalExtData;
    public String clientTerminalMBRefNo;
    public String clientTerminalMessage;
    public String clientTerminalRefNo;
    /**
     * A double, like the approved amount at property 14. The two are independent fields, and no
     * code here compares them.
     */
    public double clientTerminalRequestAmount;
    /**
     * A long sent as Long.class (property 24). It is a separate field from requestType, which is
     * an int sent as INTEGER_CLASS; nothing here copies one into the other.
     */
    public long clientTerminalRequestType;
    public String clientTerminalResultCode;
    public String clientTerminalResultTxt;
    public String clientTerminalReturnMessage;
    
    /**
     * A String property (28). Its text is passed through without parsing.
     */
    public String creditCardTransReference;
    /**
     * A long, property 29. A value sent as text must be a plain integer, because Long.parseLong
     * rejects "1.0".
     */
    public long driverTypeMSR;
    /**
     * Property 30. It is a separate double from adjustAmount and paymentAmount; no code here adds
     * them together.
     */
    public double gratuityAmount;
    
    /**
     * Property 41. It is a different field from transcode (property 60), though both are longs.
     */
    public long orderTranscode;
    public long orderType;
    /**
     * Sent as a bare Long (property 43). No time unit or conversion is applied anywhere in this
     * class.
     */
    public long orderUpdateTimeStamp;
    public String otherInformation;
    /**
     * Property 45. It also has the only getter among the amount fields, getPaymentAmount.
     */
    public double paymentAmount;
    
    /** Prompt for gratuity amount */
    public boolean promptForGratuity;
    /**
     * Property 47. Like the other booleans, it is false unless it is set or the incoming text is
     * "true" in any letter case.
     */
    public boolean promptForSignature;
    
    /**
     * Property 48, a double. The constructor handles it exactly like the other amounts.
     */
    public double refundAmount;
    
    /**
     * Property 49, a long.
     */
    public long registerDrawerCD;
    /**
     * Instance final ints, not static, so they are reached through an object. They are not among
     * the 65 indexed properties, so they never go on the wire. Their values 1 to 7 fit the int
     * requestType field.
     */
    public final int REQUESTTYPE_SALE = 1;
    public final int REQUESTTYPE_PREAUTH = 2;
    public final int REQUESTTYPE_CAPTURE = 3;
    public final int REQUESTTYPE_ADJUST = 4;
    public final int REQUESTTYPE_REFUND = 5;
    public final int REQUESTTYPE_REMOVE = 6;
   
    public final int REQUESTTYPE_ADJUST_SETTLED = 7;
    
    /**
     * The only int property. It goes out as PropertyInfo.INTEGER_CLASS and is parsed with
     * Integer.parseInt, so text "3.0", or a value beyond the int range, throws
     * NumberFormatException. A Number value is cut down with intValue, so 3.9 becomes 3.
     */
    public int requestType;
    /**
     * The only boolean property that starts true. A SoapObject without this name leaves it true,
     * but one that carries the name with any text other than "true" turns it false.
     */
    public boolean saveCreditCardToken = true;
    /**
     * Property 52. It sits beside staffBankOwnerName (53) and isStaffBank (40), but each field is
     * read and written on its own.
     */
    public long staffBankOwnerID;
    public String staffBankOwnerName;
    
    /**
     * Property 54. The id and its name (stationName, 55) are independent fields; neither is looked
     * up from the other.
     */
    public long stationCD;
    public String stationName;
    /**
     * Property 56, a long parsed from plain integer text.
     */
    public long ticketNumber;
    
    /**
     * These three employee-id longs go out as properties 57, 58 and 59, in the same alphabetical
     * order in both switches.
     */
    public long tipReportRespDeliveryEmployeeID;
    public long tipReportRespDineInEmployeeID;
    public long tipReportRespTakeoutEmployeeID;
    
    /**
     * Property 60, parsed like every other long with Long.parseLong.
     */
    public long transcode;
    
    /**
     * This field and the next three (clientTermLocalPAN, clientTermEXP, clientTermLocalCVV) are
     * not among the 65 indexed properties. getProperty never returns them and the SoapObject
     * constructor never fills them, so they hold values only on this object.
     */
    public String clientTermLocalZIP;
    public String clientTermLocalPAN;
    public String clientTermEXP;
    
    public String clientTermLocalCVV = "000";      // CVV code defaults to 000
    
    /**
     * Unlike clientTermLocalCVV, this field is property 62 and starts null rather than "000". It
     * can be set with setClientTermCVV.
     */
    public String clientTermCVV;
    /**
     * Property 31. It falls between gratuityAmount and the boolean run in the index order.
     */
    public long houseAcctCD;
    
    /**
     * Property 63. It is one of the three properties that come after the alphabetical run, so it
     * must stay at index 63 in both switches.
     */
    public String clientTerminalCCToken;
    
    ///Staff Bank
    public boolean isStaffBank;
    
    /**
     * Properties 35, 34 and 37. Each is an independent boolean that the constructor sets only from
     * "true"-style text or a Boolean value.
     */
    public boolean isHousePayment;
    public boolean isGiftCardSale;
    public boolean isPartialAP;
    
    /**
     * The last property, index 64. Its getter is named getIsKiosk rather than isKiosk, and its
     * setter is named setIsKiosk.
     */
    public boolean isKiosk;

    
    /**
     * Leaves every field at its Java default except those with initializers: saveCreditCardToken
     * (true), clientTermLocalCVV ("000") and the REQUESTTYPE constants. Callers then fill in
     * fields before ksoap2 serializes the object.
     */
    public CreditCardRequest() {

    }

    /**
     * Fills fields from a SOAP element by name, so the order of child elements in the message does
     * not matter. Each block runs only when the name is present. A null value, or a value that is
     * neither a SoapPrimitive nor the expected Java type, leaves the field at its default. Text
     * that fails to parse throws NumberFormatException and ends construction, so fields read after
     * the failing one are never filled.
     */
    public CreditCardRequest(SoapObject soap) {
        
        // A null input yields the same state as the no-argument constructor.
        if (soap == null) {
            return;
        }

        // Every block follows one shape. It first checks hasProperty, so a missing element is
        // skipped instead of making getProperty fail. It then checks for a SoapPrimitive and
        // parses its text, and otherwise accepts a value already of the field's Java type.
        if(soap.hasProperty("adjustAmount")){
            java.lang.Object obj = soap.getProperty("adjustAmount");
            // The class test is exact, so only a SoapPrimitive itself takes the text path, not a
            // subclass. Its string form gives the element text, so "15.75" becomes 15.75.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                adjustAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                adjustAmount = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("amountDue")){
            java.lang.Object obj = soap.getProperty("amountDue");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                amountDue = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                amountDue = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("cardAddress")){
            java.lang.Object obj = soap.getProperty("cardAddress");
            // For string fields, the primitive's text is taken as it is, with no trimming, so
            // surrounding spaces survive.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardAddress = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                // Any other non-null type, such as a nested SoapObject, matches neither branch,
                // and the field keeps its default null.
                cardAddress = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardAllTrackData")){
            java.lang.Object obj = soap.getProperty("cardAllTrackData");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardAllTrackData = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardAllTrackData = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardCity")){
            java.lang.Object obj = soap.getProperty("cardCity");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardCity = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardCity = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardCustomerName")){
            java.lang.Object obj = soap.getProperty("cardCustomerName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardCustomerName = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardCustomerName = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardNumber")){
            java.lang.Object obj = soap.getProperty("cardNumber");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Long.parseLong accepts only digits with an optional leading sign, so text with
                // spaces or dashes, such as "12 34", throws NumberFormatException here.
                cardNumber = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // A Double arriving here is truncated by longValue, so 12.9 gives 12.
                cardNumber = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("cardSecurityCode")){
            java.lang.Object obj = soap.getProperty("cardSecurityCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardSecurityCode = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardSecurityCode = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardTrack1")){
            java.lang.Object obj = soap.getProperty("cardTrack1");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardTrack1 = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardTrack1 = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardTrack2")){
            java.lang.Object obj = soap.getProperty("cardTrack2");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardTrack2 = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardTrack2 = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cardZipCode")){
            java.lang.Object obj = soap.getProperty("cardZipCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cardZipCode = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cardZipCode = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("cashierID")){
            java.lang.Object obj = soap.getProperty("cashierID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Same long pattern as cardNumber. Text "17" gives 17, while "17.0" throws
                // NumberFormatException.
                cashierID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                cashierID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("cashierName")){
            java.lang.Object obj = soap.getProperty("cashierName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                cashierName = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                cashierName = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("ccTokenID")){
            java.lang.Object obj = soap.getProperty("ccTokenID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                ccTokenID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                ccTokenID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("clientTerminalApprovedAmount")){
            java.lang.Object obj = soap.getProperty("clientTerminalApprovedAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Parsed with Double.parseDouble, which accepts forms such as "1e2" (giving 100.0)
                // as well as "100.00".
                clientTerminalApprovedAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                clientTerminalApprovedAmount = ((Number) obj).doubleValue();
            }
        }
        if(soap.hasProperty("clientTerminalAuthCode")){
            java.lang.Object obj = soap.getProperty("clientTerminalAuthCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalAuthCode = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalAuthCode = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalBogusAccountNum")){
            java.lang.Object obj = soap.getProperty("clientTerminalBogusAccountNum");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalBogusAccountNum = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalBogusAccountNum = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalCardType")){
            java.lang.Object obj = soap.getProperty("clientTerminalCardType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalCardType = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalCardType = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalECRRefNum")){
            java.lang.Object obj = soap.getProperty("clientTerminalECRRefNum");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalECRRefNum = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalECRRefNum = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalExtData")){
            java.lang.Object obj = soap.getProperty("clientTerminalExtData");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalExtData = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalExtData = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalMBRefNo")){
            java.lang.Object obj = soap.getProperty("clientTerminalMBRefNo");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalMBRefNo = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalMBRefNo = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalMessage")){
            java.lang.Object obj = soap.getProperty("clientTerminalMessage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalMessage = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalMessage = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalRefNo")){
            java.lang.Object obj = soap.getProperty("clientTerminalRefNo");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalRefNo = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalRefNo = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalRequestAmount")){
            java.lang.Object obj = soap.getProperty("clientTerminalRequestAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalRequestAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                clientTerminalRequestAmount = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("clientTerminalRequestType")){
            java.lang.Object obj = soap.getProperty("clientTerminalRequestType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Parsed as a long even though the related requestType field is an int. Text "5"
                // gives 5 here, and it is not range-checked against anything.
                clientTerminalRequestType = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                clientTerminalRequestType = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("clientTerminalResultCode")){
            java.lang.Object obj = soap.getProperty("clientTerminalResultCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalResultCode = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalResultCode = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalResultTxt")){
            java.lang.Object obj = soap.getProperty("clientTerminalResultTxt");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalResultTxt = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalResultTxt = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalReturnMessage")){
            java.lang.Object obj = soap.getProperty("clientTerminalReturnMessage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                clientTerminalReturnMessage = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalReturnMessage = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("creditCardTransReference")){
            java.lang.Object obj = soap.getProperty("creditCardTransReference");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                creditCardTransReference = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                creditCardTransReference = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("driverTypeMSR")){
            java.lang.Object obj = soap.getProperty("driverTypeMSR");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                driverTypeMSR = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                driverTypeMSR = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("gratuityAmount")){
            java.lang.Object obj = soap.getProperty("gratuityAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                gratuityAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                gratuityAmount = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("houseAcctCD")){
            java.lang.Object obj = soap.getProperty("houseAcctCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Same long parsing as the other id fields. A value sent as a Number keeps only
                // its whole part.
                houseAcctCD = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                houseAcctCD = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("isCCTokenPresent")){
            java.lang.Object obj = soap.getProperty("isCCTokenPresent");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Boolean.parseBoolean returns true only for "true" in any letter case. "1", "yes"
                // or "true " with a trailing space all give false rather than an error.
                isCCTokenPresent = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                // The cast unboxes the Boolean; the null check in the condition keeps the unboxing
                // from throwing.
                isCCTokenPresent = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isEcommerceTransaction")){
            java.lang.Object obj = soap.getProperty("isEcommerceTransaction");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isEcommerceTransaction = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isEcommerceTransaction = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isGiftCardSale")){
            java.lang.Object obj = soap.getProperty("isGiftCardSale");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isGiftCardSale = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isGiftCardSale = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isHousePayment")){
            java.lang.Object obj = soap.getProperty("isHousePayment");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isHousePayment = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isHousePayment = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isManualKeyedTransaction")){
            java.lang.Object obj = soap.getProperty("isManualKeyedTransaction");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isManualKeyedTransaction = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isManualKeyedTransaction = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isPartialAP")){
            java.lang.Object obj = soap.getProperty("isPartialAP");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Uses the same boolean handling as every flag. Text "TRUE" sets it to true, and
                // text "false" leaves it false.
                isPartialAP = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isPartialAP = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isSecureKeyedTransaction")){
            java.lang.Object obj = soap.getProperty("isSecureKeyedTransaction");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isSecureKeyedTransaction = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isSecureKeyedTransaction = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isSecureSwipedTransaction")){
            java.lang.Object obj = soap.getProperty("isSecureSwipedTransaction");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isSecureSwipedTransaction = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isSecureSwipedTransaction = (Boolean) obj;
            }
        }

        if(soap.hasProperty("isStaffBank")){
            java.lang.Object obj = soap.getProperty("isStaffBank");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                isStaffBank = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isStaffBank = (Boolean) obj;
            }
        }

        if(soap.hasProperty("orderTranscode")){
            java.lang.Object obj = soap.getProperty("orderTranscode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                orderTranscode = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                orderTranscode = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("orderType")){
            java.lang.Object obj = soap.getProperty("orderType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                orderType = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                orderType = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("orderUpdateTimeStamp")){
            java.lang.Object obj = soap.getProperty("orderUpdateTimeStamp");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Stored with no unit conversion. Text "1500" yields exactly 1500.
                orderUpdateTimeStamp = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                orderUpdateTimeStamp = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("otherInformation")){
            java.lang.Object obj = soap.getProperty("otherInformation");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                otherInformation = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                otherInformation = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("paymentAmount")){
            java.lang.Object obj = soap.getProperty("paymentAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Amount text with a thousands separator, such as "1,000.00", makes
                // Double.parseDouble throw NumberFormatException.
                paymentAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                paymentAmount = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("promptForGratuity")){
            java.lang.Object obj = soap.getProperty("promptForGratuity");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                promptForGratuity = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                promptForGratuity = (Boolean) obj;
            }
        }

        if(soap.hasProperty("promptForSignature")){
            java.lang.Object obj = soap.getProperty("promptForSignature");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                promptForSignature = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                promptForSignature = (Boolean) obj;
            }
        }

        if(soap.hasProperty("refundAmount")){
            java.lang.Object obj = soap.getProperty("refundAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                refundAmount = Double.parseDouble(j.toString());
            }else if (obj!= null && obj instanceof Number){
                refundAmount = ((Number) obj).doubleValue();
            }
        }

        if(soap.hasProperty("registerDrawerCD")){
            java.lang.Object obj = soap.getProperty("registerDrawerCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                registerDrawerCD = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                registerDrawerCD = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("requestType")){
            java.lang.Object obj = soap.getProperty("requestType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Integer.parseInt matches the int field. Text "7" gives 7, the same value as
                // REQUESTTYPE_ADJUST_SETTLED.
                requestType = Integer.parseInt(j.toString());
            }else if (obj!= null && obj instanceof Number){
                // intValue narrows any Number. A Long larger than the int range wraps around
                // instead of failing.
                requestType = ((Number) obj).intValue();
            }
        }

        if(soap.hasProperty("saveCreditCardToken")){
            java.lang.Object obj = soap.getProperty("saveCreditCardToken");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Only this block can turn the default true to false. Text "false", or any text
                // other than "true", does it.
                saveCreditCardToken = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                // A Boolean value replaces the default true directly.
                saveCreditCardToken = (Boolean) obj;
            }
        }

        if(soap.hasProperty("staffBankOwnerID")){
            java.lang.Object obj = soap.getProperty("staffBankOwnerID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                staffBankOwnerID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                staffBankOwnerID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("staffBankOwnerName")){
            java.lang.Object obj = soap.getProperty("staffBankOwnerName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                staffBankOwnerName = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                staffBankOwnerName = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("stationCD")){
            java.lang.Object obj = soap.getProperty("stationCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                stationCD = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                stationCD = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("stationName")){
            java.lang.Object obj = soap.getProperty("stationName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                stationName = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                stationName = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("ticketNumber")){
            java.lang.Object obj = soap.getProperty("ticketNumber");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Ticket numbers follow the long rules: whole digits only when sent as text, and
                // truncation when sent as a Number.
                ticketNumber = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                ticketNumber = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("tipReportRespDeliveryEmployeeID")){
            java.lang.Object obj = soap.getProperty("tipReportRespDeliveryEmployeeID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                tipReportRespDeliveryEmployeeID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                tipReportRespDeliveryEmployeeID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("tipReportRespDineInEmployeeID")){
            java.lang.Object obj = soap.getProperty("tipReportRespDineInEmployeeID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                tipReportRespDineInEmployeeID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                tipReportRespDineInEmployeeID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("tipReportRespTakeoutEmployeeID")){
            java.lang.Object obj = soap.getProperty("tipReportRespTakeoutEmployeeID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                tipReportRespTakeoutEmployeeID = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                tipReportRespTakeoutEmployeeID = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("transcode")){
            java.lang.Object obj = soap.getProperty("transcode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                transcode = Long.parseLong(j.toString());
            }else if (obj!= null && obj instanceof Number){
                transcode = ((Number) obj).longValue();
            }
        }

        if(soap.hasProperty("wasCreditCardSwiped")){
            java.lang.Object obj = soap.getProperty("wasCreditCardSwiped");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Reads the flag the same way as the other booleans, whatever the values of the
                // other swipe and keyed flags.
                wasCreditCardSwiped = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                wasCreditCardSwiped = (Boolean) obj;
            }
        }

        if(soap.hasProperty("clientTermCVV")){
            java.lang.Object obj = soap.getProperty("clientTermCVV");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // Fills clientTermCVV only. clientTermLocalCVV keeps its "000" default, because
                // the constructor never reads that field.
                clientTermCVV = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTermCVV = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("clientTerminalCCToken")){
            java.lang.Object obj = soap.getProperty("clientTerminalCCToken");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // The token is read as text and never converted into the numeric ccTokenID.
                clientTerminalCCToken = j.toString();
            }else if (obj!= null && obj instanceof java.lang.String){
                clientTerminalCCToken = (java.lang.String) obj;
            }
        }

        if(soap.hasProperty("isKiosk")){
            java.lang.Object obj = soap.getProperty("isKiosk");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive)obj;
                // The last of the 65 names read, matching index 64, so a parse failure in any
                // earlier block leaves this flag unread.
                isKiosk = Boolean.parseBoolean(j.toString());
            }else if (obj!= null && obj instanceof Boolean){
                isKiosk = (Boolean) obj;
            }
        }
    }

    /**
     * Returns the boxed value for a ksoap2 property index. Primitives are autoboxed, so index 0
     * gives a Double, index 6 a Long, index 32 a Boolean and index 50 an Integer. The case order
     * must match getPropertyInfo, because ksoap2 pairs the name from one switch with the value
     * from the other by index.
     */
    @Override
    public Object getProperty(int i) {
        // Stays null for any index outside 0 to 64, since no case matches.
        Object property = null;
        switch (i) {
            case 0:
                // Indices 0 to 31 follow the alphabetical order of the non-boolean fields up to
                // houseAcctCD. Inserting a field in the middle shifts every later index in this
                // switch and in getPropertyInfo.
                property = adjustAmount;
                break;

            case 1:
                property = amountDue;
                break;

            case 2:
                property = cardAddress;
                break;

            case 3:
                property = cardAllTrackData;
                break;
                
            case 4:
                property = cardCity;
                break;
            
            case 5:
                property = cardCustomerName;
                break;
                
            case 6:
                // The long cardNumber is boxed to a Long, which matches the Long.class declared
                // for index 6.
                property = cardNumber;
                break;
            
            case 7:
                property = cardSecurityCode;
                break;
                
            case 8:
                property = cardTrack1;
                break;
             
            case 9:
                property = cardTrack2;
                break;
                
            case 10:
                property = cardZipCode;
                break;
                
            case 11:
                property = cashierID;
                break;
             
            case 12:
                property = cashierName;
                break;
                
            case 13:
                property = ccTokenID;
                break;
            
            case 14:
                property = clientTerminalApprovedAmount;
                break;
             
            case 15:
                property = clientTerminalAuthCode;
                break;
                
            case 16:
                property = clientTerminalBogusAccountNum;
                break;
            
            case 17:
                property = clientTerminalCardType;
                break;
             
            case 18:
                property = clientTerminalECRRefNum;
                break;
                
            case 19:
                property = clientTerminalExtData;
                break;
            
            case 20:
                property = clientTerminalMBRefNo;
                break;
             
            case 21:
                property = clientTerminalMessage;
                break;
                
            case 22:
                property = clientTerminalRefNo;
                break;
                
            case 23:
                property = clientTerminalRequestAmount;
                break;
             
            case 24:
                property = clientTerminalRequestType;
                break;
                
            case 25:
                property = clientTerminalResultCode;
                break;
            
            case 26:
                property = clientTerminalResultTxt;
                break;
             
            case 27:
                property = clientTerminalReturnMessage;
                break;
                
            case 28:
                property = creditCardTransReference;
                break;
            
            case 29:
                property = driverTypeMSR;
                break;
             
            case 30:
                property = gratuityAmount;
                break;
                
            case 31:
                property = houseAcctCD;
                break;
                
            case 32:
                // Indices 32 to 40 are the boolean flags, in the same order as the BOOLEAN_CLASS
                // entries in getPropertyInfo.
                property = isCCTokenPresent;
                break;
            
            case 33:
                property = isEcommerceTransaction;
                break;
             
            case 34:
                property = isGiftCardSale;
                break;
                
            case 35:
                property = isHousePayment;
                break;
            
            case 36:
                property = isManualKeyedTransaction;
                break;
             
            case 37:
                property = isPartialAP;
                break;
                
            case 38:
                property = isSecureKeyedTransaction;
                break;
            
            case 39:
                property = isSecureSwipedTransaction;
                break;
             
            case 40:
                property = isStaffBank;
                break;
                
            case 41:
                property = orderTranscode;
                break;
            
            case 42:
                property = orderType;
                break;
             
            case 43:
                property = orderUpdateTimeStamp;
                break;
                
            case 44:
                property = otherInformation;
                break;
             
            case 45:
                property = paymentAmount;
                break;
                
            case 46:
                property = promptForGratuity;
                break;
            
            case 47:
                property = promptForSignature;
                break;
             
            case 48:
                property = refundAmount;
                break;
                
            case 49:
                property = registerDrawerCD;
                break;
             
            case 50:
                // The int requestType is boxed to an Integer here, matching INTEGER_CLASS at index
                // 50.
                property = requestType;
                break;
                
            case 51:
                // Sends the current value, which is true unless something has cleared it, so this
                // flag reaches the wire as true by default.
                property = saveCreditCardToken;
                break;
            
            case 52:
                property = staffBankOwnerID;
                break;
             
            case 53:
                property = staffBankOwnerName;
                break;
                
            case 54:
                property = stationCD;
                break;
            
            case 55:
                property = stationName;
                break;
             
            case 56:
                property = ticketNumber;
                break;
                
            case 57:
                property = tipReportRespDeliveryEmployeeID;
                break;
                
            case 58:
                property = tipReportRespDineInEmployeeID;
                break;
            
            case 59:
                property = tipReportRespTakeoutEmployeeID;
                break;
             
            case 60:
                property = transcode;
                break;
                
            case 61:
                property = wasCreditCardSwiped;
                break;
                
            case 62:
                // Indices 62 to 64 come after the alphabetical run and must stay last, matching
                // getPropertyInfo and the count of 65.
                property = clientTermCVV;
                break;
                
            case 63:
                property = clientTerminalCCToken;
                break;
                
            case 64:
                // The highest index. Adding a property means adding case 65 here and in
                // getPropertyInfo, and raising getPropertyCount.
                property = isKiosk;
                break;
        }

        return property;
    }

    /**
     * Reports 65, one more than the highest case (64) in both switches. If this count is lower,
     * ksoap2 never asks for the top indices. If it is higher, ksoap2 asks for indices that return
     * null with an unset PropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 65;
    }

    @Override
    public void setProperty(int index, Object value) {

    }

    /**
     * Tells ksoap2 the element name and type for each index. The name strings are also the keys
     * the SoapObject constructor looks up, so renaming one here without changing it there breaks
     * reading a sent object back. An index outside 0 to 64 leaves pi as it was passed in.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashTable, PropertyInfo pi) {
        switch (i) {
            case 0:
                // Amounts are declared as Double.class and ids and counts as Long.class, while
                // text, flags and requestType use the PropertyInfo class constants.
                pi.type = Double.class;
                pi.name = "adjustAmount";
                break;

            case 1:
                pi.type = Double.class;
                pi.name = "amountDue";
                break;

            case 2:
                // STRING_CLASS is used for every String field, including the card, track and
                // address fields.
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardAddress";
                break;

            case 3:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardAllTrackData";
                break;
                
            case 4:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardCity";
                break;
            
            case 5:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardCustomerName";
                break;
                
            case 6:
                // Declared as Long.class to match the Long that getProperty returns at index 6.
                pi.type = Long.class;
                pi.name = "cardNumber";
                break;
            
            case 7:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardSecurityCode";
                break;
                
            case 8:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardTrack1";
                break;
             
            case 9:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardTrack2";
                break;
                
            case 10:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cardZipCode";
                break;
                
            case 11:
                pi.type = Long.class;
                pi.name = "cashierID";
                break;
             
            case 12:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "cashierName";
                break;
                
            case 13:
                pi.type = Long.class;
                pi.name = "ccTokenID";
                break;
            
            case 14:
                pi.type = Double.class;
                pi.name = "clientTerminalApprovedAmount";
                break;
             
            case 15:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalAuthCode";
                break;
                
            case 16:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalBogusAccountNum";
                break;
            
            case 17:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalCardType";
                break;
             
            case 18:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalECRRefNum";
                break;
                
            case 19:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalExtData";
                break;
            
            case 20:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalMBRefNo";
                break;
             
            case 21:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalMessage";
                break;
                
            case 22:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalRefNo";
                break;
                
            case 23:
                // Declared as Double.class, the same as the approved amount at index 14.
                pi.type = Double.class;
                pi.name = "clientTerminalRequestAmount";
                break;
             
            case 24:
                // Declared as Long.class, not INTEGER_CLASS, to match the long field at index 24.
                pi.type = Long.class;
                pi.name = "clientTerminalRequestType";
                break;
                
            case 25:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalResultCode";
                break;
            
            case 26:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalResultTxt";
                break;
             
            case 27:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalReturnMessage";
                break;
                
            case 28:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "creditCardTransReference";
                break;
            
            case 29:
                pi.type = Long.class;
                pi.name = "driverTypeMSR";
                break;
             
            case 30:
                pi.type = Double.class;
                pi.name = "gratuityAmount";
                break;
                
            case 31:
                pi.type = Long.class;
                pi.name = "houseAcctCD";
                break;
                
            case 32:
                // Each boolean from index 32 to 40, and at 46, 47, 51, 61 and 64, is declared as
                // BOOLEAN_CLASS.
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isCCTokenPresent";
                break;
            
            case 33:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isEcommerceTransaction";
                break;
             
            case 34:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isGiftCardSale";
                break;
                
            case 35:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isHousePayment";
                break;
            
            case 36:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isManualKeyedTransaction";
                break;
             
            case 37:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isPartialAP";
                break;
                
            case 38:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isSecureKeyedTransaction";
                break;
            
            case 39:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isSecureSwipedTransaction";
                break;
             
            case 40:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isStaffBank";
                break;
                
            case 41:
                pi.type = Long.class;
                pi.name = "orderTranscode";
                break;
            
            case 42:
                pi.type = Long.class;
                pi.name = "orderType";
                break;
             
            case 43:
                pi.type = Long.class;
                pi.name = "orderUpdateTimeStamp";
                break;
                
            case 44:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "otherInformation";
                break;
             
            case 45:
                pi.type = Double.class;
                pi.name = "paymentAmount";
                break;
                
            case 46:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "promptForGratuity";
                break;
            
            case 47:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "promptForSignature";
                break;
             
            case 48:
                pi.type = Double.class;
                pi.name = "refundAmount";
                break;
                
            case 49:
                pi.type = Long.class;
                pi.name = "registerDrawerCD";
                break;
             
            case 50:
                // The only INTEGER_CLASS entry, because requestType is the only int field.
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "requestType";
                break;
                
            case 51:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "saveCreditCardToken";
                break;
            
            case 52:
                pi.type = Long.class;
                pi.name = "staffBankOwnerID";
                break;
             
            case 53:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "staffBankOwnerName";
                break;
                
            case 54:
                pi.type = Long.class;
                pi.name = "stationCD";
                break;
            
            case 55:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "stationName";
                break;
             
            case 56:
                pi.type = Long.class;
                pi.name = "ticketNumber";
                break;
                
            case 57:
                pi.type = Long.class;
                pi.name = "tipReportRespDeliveryEmployeeID";
                break;
                
            case 58:
                pi.type = Long.class;
                pi.name = "tipReportRespDineInEmployeeID";
                break;
            
            case 59:
                pi.type = Long.class;
                pi.name = "tipReportRespTakeoutEmployeeID";
                break;
             
            case 60:
                pi.type = Long.class;
                pi.name = "transcode";
                break;
                
            case 61:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "wasCreditCardSwiped";
                break;
                
            case 62:
                // clientTermCVV goes out under this name. The clientTermLocal fields have no entry
                // in this switch.
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTermCVV";
                break;
            
            case 63:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "clientTerminalCCToken";
                break;
             
            case 64:
                // The last entry, which matches case 64 in getProperty and the count of 65.
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "isKiosk";
                break;
        }
    }

    /**
     * @param adjustAmount the adjustAmount to set
     */
    public void setAdjustAmount(double adjustAmount) {
        // Assigns without rounding, so a value like 0.1 + 0.2 is stored exactly as the double
        // computed.
        this.adjustAmount = adjustAmount;
    }

    /**
     * @param amountDue the amountDue to set
     */
    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    /**
     * @param cardAddress the cardAddress to set
     */
    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    /**
     * @param cardAllTrackData the cardAllTrackData to set
     */
    public void setCardAllTrackData(String cardAllTrackData) {
        this.cardAllTrackData = cardAllTrackData;
    }

    /**
     * @param cardCity the cardCity to set
     */
    public void setCardCity(String cardCity) {
        this.cardCity = cardCity;
    }

    /**
     * @param cardCustomerName the cardCustomerName to set
     */
    public void setCardCustomerName(String cardCustomerName) {
        this.cardCustomerName = cardCustomerName;
    }

    /**
     * @param cardNumber the cardNumber to set
     */
    public void setCardNumber(long cardNumber) {
        // Takes a long, so a caller holding digits as text must parse them first, and any leading
        // zero is gone.
        this.cardNumber = cardNumber;
    }

    /**
     * @param cardSecurityCode the cardSecurityCode to set
     */
    public void setCardSecurityCode(String cardSecurityCode) {
        // Keeps the text as given; no length or digit check is made.
        this.cardSecurityCode = cardSecurityCode;
    }

    /**
     * @param cardTrack1 the cardTrack1 to set
     */
    public void setCardTrack1(String cardTrack1) {
        this.cardTrack1 = cardTrack1;
    }

    /**
     * @param cardTrack2 the cardTrack2 to set
     */
    public void setCardTrack2(String cardTrack2) {
        this.cardTrack2 = cardTrack2;
    }

    /**
     * @param cardZipCode the cardZipCode to set
     */
    public void setCardZipCode(String cardZipCode) {
        this.cardZipCode = cardZipCode;
    }

    /**
     * @param cashierID the cashierID to set
     */
    public void setCashierID(long cashierID) {
        this.cashierID = cashierID;
    }

    /**
     * @param cashierName the cashierName to set
     */
    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    /**
     * @param ccTokenID the ccTokenID to set
     */
    public void setCcTokenID(long ccTokenID) {
        // Sets only the numeric id; clientTerminalCCToken is left as it is.
        this.ccTokenID = ccTokenID;
    }

    /**
     * @param creditCardTransReference the creditCardTransReference to set
     */
    public void setCreditCardTransReference(String creditCardTransReference) {
        this.creditCardTransReference = creditCardTransReference;
    }

    /**
     * @param driverTypeMSR the driverTypeMSR to set
     */
    public void setDriverTypeMSR(long driverTypeMSR) {
        this.driverTypeMSR = driverTypeMSR;
    }

    /**
     * @param gratuityAmount the gratuityAmount to set
     */
    public void setGratuityAmount(double gratuityAmount) {
        this.gratuityAmount = gratuityAmount;
    }

    /**
     * @param houseAcctCD the houseAcctCD to set
     */
    public void setHouseAcctCD(long houseAcctCD) {
        this.houseAcctCD = houseAcctCD;
    }

    /**
     * @param isEcommerceTransaction the isEcommerceTransaction to set
     */
    public void setEcommerceTransaction(boolean isEcommerceTransaction) {
        // The setter name drops the field's "is" prefix. The same pattern holds for the other
        // boolean setters except setIsKiosk and setWasCreditCardSwiped.
        this.isEcommerceTransaction = isEcommerceTransaction;
    }

    /**
     * @param isGiftCardSale the isGiftCardSale to set
     */
    public void setGiftCardSale(boolean isGiftCardSale) {
        this.isGiftCardSale = isGiftCardSale;
    }

    /**
     * @param isHousePayment the isHousePayment to set
     */
    public void setHousePayment(boolean isHousePayment) {
        // Like the other flag setters, this sets only its own field and leaves the related flags
        // as they are.
        this.isHousePayment = isHousePayment;
    }

    /**
     * @param isManualKeyedTransaction the isManualKeyedTransaction to set
     */
    public void setManualKeyedTransaction(boolean isManualKeyedTransaction) {
        this.isManualKeyedTransaction = isManualKeyedTransaction;
    }

    /**
     * @param isPartialAP the isPartialAP to set
     */
    public void setPartialAP(boolean isPartialAP) {
        this.isPartialAP = isPartialAP;
    }

    /**
     * @param isSecureKeyedTransaction the isSecureKeyedTransaction to set
     */
    public void setSecureKeyedTransaction(boolean isSecureKeyedTransaction) {
        this.isSecureKeyedTransaction = isSecureKeyedTransaction;
    }

    /**
     * @param isSecureSwipedTransaction the isSecureSwipedTransaction to set
     */
    public void setSecureSwipedTransaction(boolean isSecureSwipedTransaction) {
        this.isSecureSwipedTransaction = isSecureSwipedTransaction;
    }

    /**
     * @param isStaffBank the isStaffBank to set
     */
    public void setStaffBank(boolean isStaffBank) {
        this.isStaffBank = isStaffBank;
    }

    /**
     * @param orderTranscode the orderTranscode to set
     */
    public void setOrderTranscode(long orderTranscode) {
        this.orderTranscode = orderTranscode;
    }

    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(long orderType) {
        this.orderType = orderType;
    }

    /**
     * @param orderUpdateTimeStamp the orderUpdateTimeStamp to set
     */
    public void setOrderUpdateTimeStamp(long orderUpdateTimeStamp) {
        this.orderUpdateTimeStamp = orderUpdateTimeStamp;
    }

    /**
     * @param otherInformation the otherInformation to set
     */
    public void setOtherInformation(String otherInformation) {
        this.otherInformation = otherInformation;
    }

    /**
     * @param paymentAmount the paymentAmount to set
     */
    public void setPaymentAmount(double paymentAmount) {
        // Stores the amount as given. Nothing here relates it to amountDue or gratuityAmount.
        this.paymentAmount = paymentAmount;
    }

    /**
     * @param promptForGratuity the promptForGratuity to set
     */
    public void setPromptForGratuity(boolean promptForGratuity) {
        this.promptForGratuity = promptForGratuity;
    }

    /**
     * @param promptForSignature the promptForSignature to set
     */
    public void setPromptForSignature(boolean promptForSignature) {
        this.promptForSignature = promptForSignature;
    }

    /**
     * @param refundAmount the refundAmount to set
     */
    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * @param registerDrawerCD the registerDrawerCD to set
     */
    public void setRegisterDrawerCD(long registerDrawerCD) {
        this.registerDrawerCD = registerDrawerCD;
    }

    /**
     * @param requestType the requestType to set
     */
    public void setRequestType(int requestType) {
        // Stores any int, with no check against the REQUESTTYPE codes 1 to 7; the value is sent as
        // it is at index 50.
        this.requestType = requestType;
    }

    /**
     * @param staffBankOwnerID the staffBankOwnerID to set
     */
    public void setStaffBankOwnerID(long staffBankOwnerID) {
        this.staffBankOwnerID = staffBankOwnerID;
    }

    /**
     * @param staffBankOwnerName the staffBankOwnerName to set
     */
    public void setStaffBankOwnerName(String staffBankOwnerName) {
        // Accepts null, which stays null through getProperty at index 53.
        this.staffBankOwnerName = staffBankOwnerName;
    }

    /**
     * @param stationCD the stationCD to set
     */
    public void setStationCD(long stationCD) {
        this.stationCD = stationCD;
    }

    /**
     * @param stationName the stationName to set
     */
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * @param ticketNumber the ticketNumber to set
     */
    public void setTicketNumber(long ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * @param tipReportRespDeliveryEmployeeID the tipReportRespDeliveryEmployeeID to set
     */
    public void setTipReportRespDeliveryEmployeeID(long tipReportRespDeliveryEmployeeID) {
        this.tipReportRespDeliveryEmployeeID = tipReportRespDeliveryEmployeeID;
    }

    /**
     * @param tipReportRespDineInEmployeeID the tipReportRespDineInEmployeeID to set
     */
    public void setTipReportRespDineInEmployeeID(long tipReportRespDineInEmployeeID) {
        this.tipReportRespDineInEmployeeID = tipReportRespDineInEmployeeID;
    }

    /**
     * @param tipReportRespTakeoutEmployeeID the tipReportRespTakeoutEmployeeID to set
     */
    public void setTipReportRespTakeoutEmployeeID(long tipReportRespTakeoutEmployeeID) {
        this.tipReportRespTakeoutEmployeeID = tipReportRespTakeoutEmployeeID;
    }

    /**
     * @param transcode the transcode to set
     */
    public void setTranscode(long transcode) {
        // Sets only transcode; orderTranscode keeps its own value.
        this.transcode = transcode;
    }

    /**
     * @param wasCreditCardSwiped the wasCreditCardSwiped to set
     */
    public void setWasCreditCardSwiped(boolean wasCreditCardSwiped) {
        // Updates index 61 only; the keyed and secure flags stay as they are.
        this.wasCreditCardSwiped = wasCreditCardSwiped;
    }

    /**
     * @return the cardAllTrackData
     */
    public String getCardAllTrackData() {
        // Returns the field as stored, which is null until it is set or read from a SoapObject.
        return cardAllTrackData;
    }

    /**
     * @return the paymentAmount
     */
    public double getPaymentAmount() {
        // Returns the raw double with no rounding.
        return paymentAmount;
    }

    /**
     * @return the saveCreditCardToken
     */
    public boolean isSaveCreditCardToken() {
        // Returns true by default, because of the field initializer.
        return saveCreditCardToken;
    }

    /**
     * @param saveCreditCardToken the saveCreditCardToken to set
     */
    public void setSaveCreditCardToken(boolean saveCreditCardToken) {
        // Passing false makes index 51 go out as false.
        this.saveCreditCardToken = saveCreditCardToken;
    }

    /**
     * @param clientTermCVV the clientTermCVV to set
     */
    public void setClientTermCVV(String clientTermCVV) {
        // Fills property 62 only; clientTermLocalCVV keeps its "000" default.
        this.clientTermCVV = clientTermCVV;
    }

    /**
     * @param clientTerminalCCToken the clientTerminalCCToken to set
     */
    public void setClientTerminalCCToken(String clientTerminalCCToken) {
        // Sets the String token at index 63; ccTokenID and isCCTokenPresent are not changed.
        this.clientTerminalCCToken = clientTerminalCCToken;
    }

    /**
     * @return the isKiosk
     */
    public boolean getIsKiosk() {
        // Named getIsKiosk instead of isKiosk, so bean tools that look for isKiosk() will not find
        // this getter.
        return isKiosk;
    }

    /**
     * @param isKiosk the isKiosk to set
     */
    public void setIsKiosk(boolean isKiosk) {
        // Sets the flag sent last, at index 64.
        this.isKiosk = isKiosk;
    }
}
