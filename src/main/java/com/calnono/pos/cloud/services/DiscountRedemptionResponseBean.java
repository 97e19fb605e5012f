/*
 * Holds the outcome of a discount-redemption web-service call as nine public fields. The parsing
 * constructor fills them once from a ksoap2 SoapObject, and plain getters read them back. Each
 * property is copied only when the SoapObject has it. Either a SoapPrimitive, whose text is
 * parsed, or an already typed Number, String or Boolean is accepted; any other value leaves the
 * field at its Java default. The KvmSerializable methods expose the same fields to the ksoap2
 * serializer by index, so getProperty and getPropertyInfo must keep the same order, zero to eight.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DiscountRedemptionResponseBean implements KvmSerializable, Serializable
{
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * of this class unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    public double discountAmount;
    /**
     * The counts are stored as double like the amounts, so they go through Double.parseDouble too;
     * a SOAP text of "3" becomes 3.0.
     */
    public double discountCount;
    public double discountTotalValue;
    public double fundraiserAmount;
    public double fundraiserCount;
    public double fundraiserTotalValue;    
    public String resultMessage;
    public boolean success;
    public long updateTimestamp;
    
    /**
     * Leaves every number at 0, success at false and resultMessage at null.
     */
    public DiscountRedemptionResponseBean()
    {        
    }
    
    /**
     * A null argument returns at once, giving the same all-default bean as the no-argument
     * constructor.
     */
    public DiscountRedemptionResponseBean(SoapObject wsBean)
    {
        if (wsBean == null)
        {
            return;
        }
        
        // Each block asks hasProperty first, so a property missing from the response leaves its
        // field at the default instead of being read. For example, a SoapPrimitive with text
        // "12.5" gives 12.5.
        if (wsBean.hasProperty("discountAmount"))
        {
            Object obj = wsBean.getProperty("discountAmount");
            // The exact-class test uses equals rather than instanceof, so only a plain
            // SoapPrimitive takes the parsing branch; other values must already be a Number to be
            // copied.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                // Double.parseDouble throws NumberFormatException on non-numeric text, and the
                // exception leaves the constructor, so no bean is returned.
                discountAmount = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                discountAmount = ((Number) obj).doubleValue();
            }
        }
        
        if (wsBean.hasProperty("discountCount"))
        {
            Object obj = wsBean.getProperty("discountCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                discountCount = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                discountCount = ((Number) obj).doubleValue();
            }
        }
        
        if (wsBean.hasProperty("discountTotalValue"))
        {
            Object obj = wsBean.getProperty("discountTotalValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                discountTotalValue = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                discountTotalValue = ((Number) obj).doubleValue();
            }
        }
        
        if (wsBean.hasProperty("fundraiserAmount"))
        {
            Object obj = wsBean.getProperty("fundraiserAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                fundraiserAmount = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                fundraiserAmount = ((Number) obj).doubleValue();
            }
        }
        
        if (wsBean.hasProperty("fundraiserCount"))
        {
            Object obj = wsBean.getProperty("fundraiserCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                fundraiserCount = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                fundraiserCount = ((Number) obj).doubleValue();
            }
        }
        
        if (wsBean.hasProperty("fundraiserTotalValue"))
        {
            Object obj = wsBean.getProperty("fundraiserTotalValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                fundraiserTotalValue = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                fundraiserTotalValue = ((Number) obj).doubleValue();
            }
        }
        
        // A SoapPrimitive message keeps its text as is; a null property value leaves resultMessage
        // null.
        if (wsBean.hasProperty("resultMessage"))
        {
            Object obj = wsBean.getProperty("resultMessage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                resultMessage = ((SoapPrimitive)obj).toString();
            }
            else if (obj != null && obj instanceof String)
            {
                resultMessage = (String)obj; 
            }
        }
        
        if (wsBean.hasProperty("success"))
        {
            Object obj = wsBean.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {               
                // Boolean.parseBoolean gives true only for "true" in any letter case; every other
                // text, including "1", gives false.
                success = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                success = (Boolean)obj;
            }
        }
        
        if (wsBean.hasProperty("updateTimestamp"))
        {
            Object obj = wsBean.getProperty("updateTimestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                // Long.parseLong accepts only whole-number text; a value such as "1.5" throws
                // NumberFormatException.
                updateTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                // longValue drops any fraction, so a Double of 12.9 becomes 12.
                updateTimestamp = ((Number) obj).longValue();
            }
        }        
    }
    
    @Override
    public Object getProperty(int index)
    {
        // Primitive fields are autoboxed to Double, Boolean and Long on return; the index order
        // must match getPropertyInfo.
        switch (index)
        {
            case 0:
                return discountAmount;
                
            case 1:
                return discountCount;
                
            case 2:
                return discountTotalValue;
                
            case 3:
                return fundraiserAmount;
                
            case 4:
                return fundraiserCount;
                
            case 5:
                return fundraiserTotalValue;
                
            case 6:
                return resultMessage;
                
            case 7:
                return success;
                
            case 8:
                return updateTimestamp;
        }
        
        // Any index outside 0 to 8 yields null.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases handled in getProperty and getPropertyInfo, since the
        // serializer walks indexes 0 up to this count minus one.
        return 9;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Names each index with the same key the constructor reads, and gives its Java type.
        switch (index)
        {
            case 0:
                info.type = Double.class;
                info.name = "discountAmount";
                break;
                
            case 1:
                info.type = Double.class;
                info.name = "discountCount";
                break;
                
            case 2:
                info.type = Double.class;
                info.name = "discountTotalValue";
                break;
                
            case 3:
                info.type = Double.class;
                info.name = "fundraiserAmount";
                break;
                
            case 4:
                info.type = Double.class;
                info.name = "fundraiserCount";
                break;
                
            case 5:
                info.type = Double.class;
                info.name = "fundraiserTotalValue";
                break;
                
            case 6:
                // The String and Boolean entries use ksoap2's PropertyInfo constants, while the
                // numeric ones use Double.class and Long.class directly.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
                
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                
            case 8:
                info.type = Long.class;
                info.name = "updateTimestamp";
                break;
        }        
    }

    /**
     * Leaves the bean unchanged for every index; fields are filled by the SoapObject constructor
     * or by assigning the public fields directly.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        
    }

    /**
     * Read-only accessors with no setters, though the public fields can still be assigned by
     * callers.
     */
    public double getDiscountAmount()
    {
        return discountAmount;
    }

    public double getDiscountCount()
    {
        return discountCount;
    }

    public double getDiscountTotalValue()
    {
        return discountTotalValue;
    }

    public double getFundraiserAmount()
    {
        return fundraiserAmount;
    }

    public double getFundraiserCount()
    {
        return fundraiserCount;
    }

    public double getFundraiserTotalValue()
    {
        return fundraiserTotalValue;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public long getUpdateTimestamp()
    {
        return updateTimestamp;
    }    
}
