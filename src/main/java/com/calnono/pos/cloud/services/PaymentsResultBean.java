/*
 * Carries the ten fields of a payment result read from a SOAP response: four flags, two long
 * identifiers or timestamps, a description, a double value and a message. The constructor copies
 * each named property from a SoapObject into a field, parsing text primitives or accepting
 * already-typed Boolean, Number or String values, and keeps defaults for anything missing.
 * getPropertyCount, getPropertyInfo and getProperty expose the same ten fields by index in one
 * fixed order for ksoap2 serialization. Plain getters give read access to each field.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentsResultBean implements KvmSerializable
{
    public boolean autoClose;
    public boolean isBankClosed;
    public boolean isStaffBank;
    public long orderTransUpdateTimestamp;
    public long paymentOccurCD;
    public String paymentTypeDescr;
    public double paymentValue;
    public String resultMessage;
    public boolean success;
    public boolean wasPaymentRemoved;
    
    public PaymentsResultBean() {}
    
    public PaymentsResultBean(SoapObject object)
    {
        // A null source produces an all-default bean: every flag false, every number zero and
        // every string null.
        if (object == null)
        {
            return;
        }
        if (object.hasProperty("autoClose"))
        {
            Object obj = object.getProperty("autoClose");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for the text "true" in any letter case.
                // "1", "yes" or an empty value all become false without an error, unlike the
                // numeric fields, which throw on bad text.
                autoClose = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                // A Boolean object is unboxed directly; a value of any other type leaves the flag
                // false.
                autoClose = (Boolean)obj;
            }
        }
        if (object.hasProperty("isBankClosed"))
        {
            Object obj = object.getProperty("isBankClosed");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                isBankClosed = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                isBankClosed = (Boolean)obj;
            }
        }
        if (object.hasProperty("isStaffBank"))
        {
            Object obj = object.getProperty("isStaffBank");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                isStaffBank = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                isStaffBank = (Boolean)obj;
            }
        }
        if (object.hasProperty("orderTransUpdateTimestamp"))
        {
            Object obj = object.getProperty("orderTransUpdateTimestamp");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Non-integer text such as "1.5" throws NumberFormatException and aborts
                // construction.
                orderTransUpdateTimestamp = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                orderTransUpdateTimestamp = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("paymentOccurCD"))
        {
            Object obj = object.getProperty("paymentOccurCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                paymentOccurCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paymentOccurCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("paymentTypeDescr"))
        {
            Object obj = object.getProperty("paymentTypeDescr");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                paymentTypeDescr = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               paymentTypeDescr = (String)obj;
            }
        }
        if (object.hasProperty("paymentValue"))
        {
            Object obj = object.getProperty("paymentValue");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Text such as "19.99" is parsed to 19.99, while a Number from the envelope is
                // widened with doubleValue.
                paymentValue = Double.parseDouble(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paymentValue = ((Number)obj).doubleValue();
            }
        }
        if (object.hasProperty("resultMessage"))
        {
            Object obj = object.getProperty("resultMessage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                resultMessage = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               resultMessage = (String)obj;
            }
        }
        // success stays false when the property is absent or its value is of an unexpected type,
        // so a missing flag reads the same as an explicit false.
        if (object.hasProperty("success"))
        {
            Object obj = object.getProperty("success");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                success = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                success = (Boolean)obj;
            }
        }
        if (object.hasProperty("wasPaymentRemoved"))
        {
            Object obj = object.getProperty("wasPaymentRemoved");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                wasPaymentRemoved = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                wasPaymentRemoved = (Boolean)obj;
            }
        }
    }
    
    /**
     * Index order here must match getPropertyInfo; for example, index 6 returns paymentValue boxed
     * as a Double and index 8 returns success boxed as a Boolean.
     */
    @Override
    public Object getProperty(int idx)
    {
        switch (idx) {
            case 0:
                return autoClose;
            case 1:
                return isBankClosed;
            case 2:
                return isStaffBank;
            case 3:
                return orderTransUpdateTimestamp;
            case 4:
                return paymentOccurCD;
            case 5:
                return paymentTypeDescr;
            case 6:
                return paymentValue;
            case 7:
                return resultMessage;
            case 8:
                return success;
            case 9:
                return wasPaymentRemoved;
        }
        // Indices outside 0 to 9 return null.
        return null;
    }

    /**
     * Boolean and String fields use the PropertyInfo constants, while the long and double fields
     * use Long.class and Double.class. The table argument is not read, and an index outside 0 to 9
     * leaves property untouched.
     */
    @SuppressWarnings("unchecked")
	public void getPropertyInfo(int idx, Hashtable table, PropertyInfo property) 
    {
        switch (idx) {
        case 0:
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "autoClose";
            break;
        case 1:
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "isBankClosed";
            break;
        case 2:
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "isStaffBank";
            break;
        case 3:
            property.type = Long.class;
            property.name = "orderTransUpdateTimestamp";
            break;
        case 4:
            property.type = Long.class;
            property.name = "paymentOccurCD";
            break;
        case 5:
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "paymentTypeDescr";
            break;
        case 6:
            property.type = Double.class;
            property.name = "paymentValue";
            break;
        case 7:
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "resultMessage";
            break;
        case 8:
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "success";
            break;
        case 9:
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "wasPaymentRemoved";
            break;
        }
    }
    /**
     * Does nothing for any index; fields change only through the constructor or direct assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Ten, matching cases 0 to 9 in both getProperty and getPropertyInfo; the three must change
     * together.
     */
    @Override
    public int getPropertyCount() {
        return 10;
    }

    /**
     * These getters return the public fields as they stand, including the defaults left when the
     * SOAP object lacked a property.
     */
    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isBankClosed() {
        return isBankClosed;
    }

    public boolean isStaffBank() {
        return isStaffBank;
    }

    public long getOrderTransUpdateTimestamp() {
        return orderTransUpdateTimestamp;
    }

    public long getPaymentOccurCD() {
        return paymentOccurCD;
    }

    public String getPaymentTypeDescr() {
        return paymentTypeDescr;
    }

    public double getPaymentValue() {
        return paymentValue;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isWasPaymentRemoved() {
        return wasPaymentRemoved;
    }
}
