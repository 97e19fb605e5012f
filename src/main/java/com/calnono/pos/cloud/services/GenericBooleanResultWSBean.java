/*
 * Carries a generic service result: an int, a long, a message and a success flag. The constructor
 * reads these from a ksoap2 SoapObject, and KvmSerializable indexes 0 to 3 expose them to the
 * serializer. Each value is parsed from a SoapPrimitive's text or copied from an already typed
 * value, and a missing or null property keeps the Java default. EmployeeUpdateTask reads the int
 * as the employee code and the long as the update timestamp.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GenericBooleanResultWSBean implements KvmSerializable
{
    public int resultIntData; //cd
    public long resultLongData; // timestamp
    public String resultMessage;
    public boolean success;
    
    public GenericBooleanResultWSBean()
    {
    }
    
    /**
     * A null argument returns early, giving 0, 0, null and false.
     */
    public GenericBooleanResultWSBean(SoapObject wsBean)
    {
        if (wsBean == null)
        {
            return;
        }        
        
        if (wsBean.hasProperty("resultIntData"))
        {
            Object obj = wsBean.getProperty("resultIntData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                // Integer.parseInt throws NumberFormatException for text with a decimal point or
                // beyond the int range, such as "3000000000".
                resultIntData = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                // intValue keeps only the low 32 bits of a wider number, so a Long of 3000000000
                // becomes -1294967296.
                resultIntData = ((Number)obj).intValue();
            }            
        }
        
        if (wsBean.hasProperty("resultLongData"))
        {
            Object obj = wsBean.getProperty("resultLongData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                // Long.valueOf returns a boxed Long that is unboxed into the primitive field.
                resultLongData = Long.valueOf(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                resultLongData = ((Number)obj).longValue();
            }
        }
        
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
                // Only the text "true", in any letter case, sets success.
                success = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Boolean)
            {
                success = (Boolean)obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int index)
    {
        // Index order matches getPropertyInfo; the int, long and boolean fields are autoboxed on
        // return.
        switch (index)
        {
            case 0:
                return resultIntData;
                
            case 1:
                return resultLongData;
                
            case 2:
                return resultMessage;
                
            case 3:
                return success;                
        }
        
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 4;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable info, PropertyInfo property)
    {
        switch (index)
        {
            case 0:
                property.type = PropertyInfo.INTEGER_CLASS;
                property.name = "resultIntData";
                break;
                
            case 1:
                property.type = Long.class;
                property.name = "resultLongData";
                break;
                
            case 2:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "resultMessage";
                break;
                
            case 3:
                property.type = PropertyInfo.BOOLEAN_CLASS;
                property.name = "success";
                break;
        }        
    }

    /**
     * Ignores every index and value; the fields change only through the constructor, the setters
     * or direct assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        
    }

    public int getResultIntData()
    {
        return resultIntData;
    }

    /**
     * The setters let a result be built without a SoapObject.
     */
    public void setResultIntData(int resultIntData)
    {
        this.resultIntData = resultIntData;
    }

    public long getResultLongData()
    {
        return resultLongData;
    }

    public void setResultLongData(long resultLongData)
    {
        this.resultLongData = resultLongData;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }    
}
