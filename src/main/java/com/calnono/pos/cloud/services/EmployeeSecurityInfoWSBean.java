/*
 * Maps an employee-and-security-roles web-service response from a ksoap2 SoapObject onto public
 * fields, then exposes them to the serializer through KvmSerializable indexes 0 to 5. The two
 * nested lists are built by passing the child SoapObject to the VectorCloudEmployeeBean and
 * VectorCouldSecurityRoleBean constructors. Scalar fields use the same
 * parse-a-SoapPrimitive-or-copy-a-typed-value pattern as the other result beans. nullify clears
 * both lists and drops them, after which their getters return null.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EmployeeSecurityInfoWSBean implements KvmSerializable
{
    public VectorCloudEmployeeBean employeeBeans;
    /**
     * The SOAP property names are "returnCD" and "returnMSG"; only the Java fields carry the Field
     * suffix, and getPropertyInfo reports the SOAP names.
     */
    public String returnCDField;
    public String returnMSGField;
    public VectorCouldSecurityRoleBean securityRoles;
    public boolean success;
    public long updateTimestamp;
    
    public EmployeeSecurityInfoWSBean()
    {
    }
    
    /**
     * A null argument returns early, leaving both lists null, both strings null, success false and
     * updateTimestamp 0.
     */
    public EmployeeSecurityInfoWSBean(SoapObject wsBean)
    {
        if (wsBean == null)
        {
            return;
        }
        
        if (wsBean.hasProperty("employeeBeans"))
        {
            // The property is cast straight to SoapObject, so a value of any other type throws
            // ClassCastException out of the constructor.
            SoapObject childField = (SoapObject)wsBean.getProperty("employeeBeans");
            this.employeeBeans = new VectorCloudEmployeeBean(childField);
        }
        
        // Read under "returnCD" but stored in returnCDField; renaming either side breaks the match
        // with the server's element name.
        if (wsBean.hasProperty("returnCD"))
        {
            Object obj = wsBean.getProperty("returnCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                returnCDField = ((SoapPrimitive)obj).toString();
            }
            else if (obj != null && obj instanceof String)
            {
                returnCDField = (String)obj; 
            }
        }
        
        if (wsBean.hasProperty("returnMSG"))
        {
            Object obj = wsBean.getProperty("returnMSG");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                returnMSGField = ((SoapPrimitive)obj).toString();
            }
            else if (obj != null && obj instanceof String)
            {
                returnMSGField = (String)obj; 
            }
        }
        
        if (wsBean.hasProperty("securityRoles"))
        {
            SoapObject childField = (SoapObject)wsBean.getProperty("securityRoles");
            this.securityRoles = new VectorCouldSecurityRoleBean(childField);
        }
        
        if (wsBean.hasProperty("success"))
        {
            Object obj = wsBean.getProperty("success");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {               
                // Only the text "true", in any letter case, sets success; anything else gives
                // false.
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
                // Long.valueOf returns a boxed Long that is unboxed into the primitive field;
                // non-integer text throws NumberFormatException.
                updateTimestamp = Long.valueOf(((SoapPrimitive)obj).toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                updateTimestamp = ((Number)obj).longValue();
            }
        }
    }
    
    /**
     * Each list is cleared and then its field set to null, so getEmployeeBeans, getSecurityRoles
     * and getProperty indexes 0 and 3 return null afterwards. The null checks make a second call
     * do nothing.
     */
    public void nullify()
    {
        if (employeeBeans != null)
        {
            for (CloudEmployeeBean bean : employeeBeans)
            {
                
            }
            // The list object itself is cleared before the reference is dropped, so code that
            // obtained it earlier through getEmployeeBeans is affected as well.
            employeeBeans.clear();
            employeeBeans = null;
        }
        
        if (securityRoles != null)
        {
            for (CouldSecurityRoleBean bean : securityRoles)
            {
                
            }
            securityRoles.clear();
            securityRoles = null;
        }
    }
    
    @Override
    public Object getProperty(int index)
    {
        // Index order matches getPropertyInfo: employee list, the two return strings, role list,
        // success, timestamp.
        switch (index)
        {
            case 0:
                return employeeBeans;
                
            case 1:
                return returnCDField;
                
            case 2:
                return returnMSGField;
                
            case 3:
                return securityRoles;
                
            case 4:
                return success;
                
            case 5:
                return updateTimestamp;
        }
        
        // Indexes outside 0 to 5 yield null.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 6;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Both list properties are declared as VECTOR_CLASS; the scalars use the String, Boolean
        // and Long types.
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "employeeBeans";
                break;
                
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "returnCD";
                break;
                
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "returnMSG";
                break;
                
            case 3:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "securityRoles";
                break;
                
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
                
            case 5:
                info.type = Long.class;
                info.name = "updateTimestamp";
                break;
        }
    }

    /**
     * Ignores every index and value; the fields are filled by the SoapObject constructor or the
     * setters below.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        
    }

    public VectorCloudEmployeeBean getEmployeeBeans()
    {
        return employeeBeans;
    }

    /**
     * The setters store the given reference, so later changes to a passed-in list show through
     * this bean.
     */
    public void setEmployeeBeans(VectorCloudEmployeeBean employeeBeans)
    {
        this.employeeBeans = employeeBeans;
    }

    public String getReturnCDField()
    {
        return returnCDField;
    }

    public void setReturnCDField(String returnCDField)
    {
        this.returnCDField = returnCDField;
    }

    public String getReturnMSGField()
    {
        return returnMSGField;
    }

    public void setReturnMSGField(String returnMSGField)
    {
        this.returnMSGField = returnMSGField;
    }

    public VectorCouldSecurityRoleBean getSecurityRoles()
    {
        return securityRoles;
    }

    public void setSecurityRoles(VectorCouldSecurityRoleBean securityRoles)
    {
        this.securityRoles = securityRoles;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public long getUpdateTimestamp()
    {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp)
    {
        this.updateTimestamp = updateTimestamp;
    }
}
