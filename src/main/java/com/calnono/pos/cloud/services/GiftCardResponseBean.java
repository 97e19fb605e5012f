/*
 * Holds a response of seventeen values (flags, amounts, messages and codes) decoded from a ksoap2
 * SoapObject, and exposes the same values back to ksoap2 through the KvmSerializable index
 * methods. The SoapObject constructor looks up each element by name and stores it in the matching
 * public field. Primitive text is converted with Boolean.parseBoolean, Double.parseDouble or
 * Long.parseLong; a value that already has the field's type is copied straight in. getProperty,
 * getPropertyInfo and getPropertyCount describe those fields at fixed indexes 0 to 16, and all
 * three must stay in step. Plain getters and setters give bean-style access to the same public
 * fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftCardResponseBean implements KvmSerializable {
    
    /**
     * Fields are declared in index order, so a field's position here, counting from 0, is its
     * index in getProperty and getPropertyInfo; approval is 0 and wasPaymentRemoved is 16.
     */
    public boolean approval;
    public String approvalMessage;
    /**
     * The amount fields and balance are doubles filled by Double.parseDouble, so a value such as
     * 10.10 is held as the nearest binary double, not as an exact decimal.
     */
    public double approvedAdjustAmount;
    public double approvedPaymentAmount;
    public double approvedRefundAmount;
    public boolean autoClose;
    public double balance;
    public String gift4Digits;
    public String giftInfoString;
    public boolean isActivated;
    public boolean isPartialAP;
    /**
     * The three long fields (orderTransUpdateTimestamp, paymentOccurCD and transcode) accept only
     * whole-number text from a SoapPrimitive; see the Long.parseLong branches below.
     */
    public long orderTransUpdateTimestamp;
    public long paymentOccurCD;
    public String resultMessage;
    public boolean success;
    public long transcode;
    public boolean wasPaymentRemoved;
    
    public GiftCardResponseBean()
    {}
    
    /**
     * Reads each element by name, so the order of elements in the response does not matter. An
     * element that is absent keeps the field's default: false, 0, 0.0 or null. So does an element
     * whose value is neither a SoapPrimitive nor of the field's type; a numeric field takes any Number.
     */
    public GiftCardResponseBean (SoapObject soapObject) {
        // A null response leaves every field at its default, giving the same state as the
        // no-argument constructor.
        if (soapObject == null)
            return;
       // Every element is handled by a block of this same shape, so adding a field needs a new
       // block here plus a case in getProperty, a case in getPropertyInfo and a higher
       // getPropertyCount.
       if (soapObject.hasProperty("approval"))
        {
            Object property = soapObject.getProperty("approval");
            // The test is exact class equality, not instanceof, so only an object whose class is
            // SoapPrimitive itself takes the text-parsing branch; any other object falls through
            // to the typed branch below.
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Boolean.parseBoolean yields true only for the text true in any letter case;
                // other text such as 1 or yes gives false instead of throwing.
                approval = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                // Reached when the element is already a Boolean object; the cast unboxes it into
                // the primitive field.
                approval  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("approvalMessage"))
        {
            Object property = soapObject.getProperty("approvalMessage");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // String fields take the primitive's toString text unchanged, with no trimming or
                // null-to-empty conversion.
                approvalMessage = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                approvalMessage  = (String)property;
            }
        }
       if (soapObject.hasProperty("approvedAdjustAmount"))
        {
            Object property = soapObject.getProperty("approvedAdjustAmount");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Double.parseDouble turns text 12.50 into 12.5, but throws NumberFormatException
                // for text such as abc; the exception leaves this constructor, so no bean is
                // produced.
                approvedAdjustAmount = Double.parseDouble(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                // Any Number subclass is accepted here, so an Integer 12 is stored as 12.0.
                approvedAdjustAmount  = ((Number)property).doubleValue();
            }
        }
       if (soapObject.hasProperty("approvedPaymentAmount"))
        {
            Object property = soapObject.getProperty("approvedPaymentAmount");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                approvedPaymentAmount = Double.parseDouble(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                approvedPaymentAmount  = ((Number)property).doubleValue();
            }
        }
       if (soapObject.hasProperty("approvedRefundAmount"))
        {
            Object property = soapObject.getProperty("approvedRefundAmount");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                approvedRefundAmount = Double.parseDouble(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                approvedRefundAmount  = ((Number)property).doubleValue();
            }
        }
       if (soapObject.hasProperty("autoClose"))
        {
            Object property = soapObject.getProperty("autoClose");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                autoClose = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                autoClose  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("balance"))
        {
            Object property = soapObject.getProperty("balance");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                balance = Double.parseDouble(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                balance  = ((Number)property).doubleValue();
            }
        }
       if (soapObject.hasProperty("gift4Digits"))
        {
            Object property = soapObject.getProperty("gift4Digits");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Kept as text, so a value such as 0042 keeps its leading zeros instead of
                // becoming 42.
                gift4Digits = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                gift4Digits  = (String)property;
            }
        }
       if (soapObject.hasProperty("giftInfoString"))
        {
            Object property = soapObject.getProperty("giftInfoString");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                giftInfoString = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                giftInfoString  = (String)property;
            }
        }
       if (soapObject.hasProperty("isActivated"))
        {
            Object property = soapObject.getProperty("isActivated");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                isActivated = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                isActivated  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("isPartialAP"))
        {
            Object property = soapObject.getProperty("isPartialAP");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                isPartialAP = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                isPartialAP  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("orderTransUpdateTimestamp"))
        {
            Object property = soapObject.getProperty("orderTransUpdateTimestamp");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Long.parseLong accepts only whole decimal text: 1700 becomes 1700, while 17.5 or
                // a value outside the long range throws NumberFormatException out of the
                // constructor.
                orderTransUpdateTimestamp = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                // longValue truncates toward zero, so a Double 12.9 becomes 12; a Double beyond
                // the long range becomes Long.MAX_VALUE or Long.MIN_VALUE.
                orderTransUpdateTimestamp  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("paymentOccurCD"))
        {
            Object property = soapObject.getProperty("paymentOccurCD");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                paymentOccurCD = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                paymentOccurCD  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("resultMessage"))
        {
            Object property = soapObject.getProperty("resultMessage");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                resultMessage = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                resultMessage  = (String)property;
            }
        }
       if (soapObject.hasProperty("success"))
        {
            Object property = soapObject.getProperty("success");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // success and approval are read from separate elements, and neither is derived
                // from the other here.
                success = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                success  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("transcode"))
        {
            Object property = soapObject.getProperty("transcode");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                transcode = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                transcode  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("wasPaymentRemoved"))
        {
            Object property = soapObject.getProperty("wasPaymentRemoved");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                wasPaymentRemoved = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                wasPaymentRemoved  = (Boolean)property;
            }
        }
    }

    /**
     * Returns the field at an index, autoboxed to Boolean, Double, Long or left as String. When
     * writing the object, ksoap2 pairs this value with the name and type that getPropertyInfo
     * gives for the same index, so the two switches must keep the same order.
     */
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return approval;
            case 1:
                return approvalMessage;
            case 2:
                return approvedAdjustAmount;
            case 3:
                return approvedPaymentAmount;
            case 4:
                return approvedRefundAmount;
            case 5:
                return autoClose;
            case 6:
                return balance;
            case 7:
                return gift4Digits;
            case 8:
                return giftInfoString;
            case 9:
                return isActivated;
            case 10:
                return isPartialAP;
            case 11:
                return orderTransUpdateTimestamp;
            case 12:
                return paymentOccurCD;
            case 13:
                return resultMessage;
            case 14:
                return success;
            case 15:
                return transcode;
            case 16:
                return wasPaymentRemoved;
        }
        // An index outside 0 to 16 returns null instead of throwing.
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo. With a larger count, the
     * extra indexes would return null and leave the info object as passed in.
     */
    public int getPropertyCount() {
        return 17;
    }

    public void setProperty(int index, Object value) {

    }

    /**
     * Fills in the element name and type for an index. For an index outside 0 to 16, info is left
     * as passed in.
     */
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
        switch(index) {
            case 0:
                // Booleans use PropertyInfo.BOOLEAN_CLASS and strings use STRING_CLASS, while
                // doubles and longs are described with Double.class and Long.class. The names are
                // the same element names the SoapObject constructor looks up.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "approval";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "approvalMessage";
                break;
            case 2:
                info.type = Double.class;
                info.name = "approvedAdjustAmount";
                break;
            case 3:
                info.type = Double.class;
                info.name = "approvedPaymentAmount";
                break;
            case 4:
                info.type = Double.class;
                info.name = "approvedRefundAmount";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "autoClose";
                break;
            case 6:
                info.type = Double.class;
                info.name = "balance";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "gift4Digits";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "giftInfoString";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isActivated";
                break;
            case 10:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isPartialAP";
                break;
            case 11:
                info.type = Long.class;
                info.name = "orderTransUpdateTimestamp";
                break;
            case 12:
                info.type = Long.class;
                info.name = "paymentOccurCD";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 14:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 15:
                info.type = Long.class;
                info.name = "transcode";
                break;
            case 16:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "wasPaymentRemoved";
                break;
        }
    }

    /**
     * The accessors below read and write the public fields directly with no checks, so a value set
     * here is exactly what getProperty later returns.
     */
    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public String getApprovalMessage() {
        return approvalMessage;
    }

    public void setApprovalMessage(String approvalMessage) {
        this.approvalMessage = approvalMessage;
    }

    public double getApprovedAdjustAmount() {
        return approvedAdjustAmount;
    }

    public void setApprovedAdjustAmount(double approvedAdjustAmount) {
        this.approvedAdjustAmount = approvedAdjustAmount;
    }

    public double getApprovedPaymentAmount() {
        return approvedPaymentAmount;
    }

    public void setApprovedPaymentAmount(double approvedPaymentAmount) {
        this.approvedPaymentAmount = approvedPaymentAmount;
    }

    public double getApprovedRefundAmount() {
        return approvedRefundAmount;
    }

    public void setApprovedRefundAmount(double approvedRefundAmount) {
        this.approvedRefundAmount = approvedRefundAmount;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getGift4Digits() {
        return gift4Digits;
    }

    public void setGift4Digits(String gift4Digits) {
        this.gift4Digits = gift4Digits;
    }

    public String getGiftInfoString() {
        return giftInfoString;
    }

    public void setGiftInfoString(String giftInfoString) {
        this.giftInfoString = giftInfoString;
    }

    /**
     * Under JavaBeans naming, this getter and setActivated form a property called activated, while
     * the SOAP element name stays isActivated; isPartialAP and setPartialAP pair up the same way.
     */
    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public boolean isPartialAP() {
        return isPartialAP;
    }

    public void setPartialAP(boolean isPartialAP) {
        this.isPartialAP = isPartialAP;
    }

    public long getOrderTransUpdateTimestamp() {
        return orderTransUpdateTimestamp;
    }

    public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
        this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
    }

    public long getPaymentOccurCD() {
        return paymentOccurCD;
    }

    public void setPaymentOccurCD(long paymentOccurCD) {
        this.paymentOccurCD = paymentOccurCD;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTranscode() {
        return transcode;
    }

    public void setTranscode(long transcode) {
        this.transcode = transcode;
    }

    /**
     * With the is prefix added to the field name, this getter and setWasPaymentRemoved form a bean
     * property named wasPaymentRemoved, matching the field and the element name.
     */
    public boolean isWasPaymentRemoved() {
        return wasPaymentRemoved;
    }

    public void setWasPaymentRemoved(boolean wasPaymentRemoved) {
        this.wasPaymentRemoved = wasPaymentRemoved;
    }
}
