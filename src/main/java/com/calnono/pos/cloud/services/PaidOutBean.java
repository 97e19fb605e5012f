/*
 * Maps a paid-out record between a ksoap2 SOAP payload and plain Java fields. The constructor
 * reads each named property from a SoapObject, converting text primitives or already-typed values
 * into the matching field, and leaves a field at its default when the property is absent or of
 * another type. For sending, the ksoap2 serializer asks getPropertyCount for the number of slots,
 * then for each index calls getPropertyInfo for the name and type and getProperty for the value.
 * Those three methods must therefore agree on the same seventeen indices in the same order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements the ksoap2 KvmSerializable interface, which exposes the fields by numeric index
 * rather than by name.
 */
public class PaidOutBean implements KvmSerializable
{
    /**
     * Fields are public and read or written directly; when the source has no matching property,
     * each keeps its Java default of 0, 0L, 0.0 or null.
     */
    public double amount;
    public long businessID;
    public String description;
    public long paidOutCD;
    public String paidOutDate;
    public long paidOutDateAsLong;
    public long paidOutEmpCD;
    public int paidOutTypeCD;
    public String payee;
    public long payeeEmpCD;
    public long registerDrawerCD;
    public int restoredInd;
    public long stationCD;
    public String stationName;
    public long storeCD;
    public String transDate;
    public long transDateAsLong;
    
    /**
     * Leaves every field at its default; values are then assigned directly to the public fields.
     */
    public PaidOutBean() {}
    
    public PaidOutBean(SoapObject object)
    {
        // A null source yields the same all-default bean as the no-argument constructor rather
        // than an exception.
        if (object == null)
        {
            return;
        }
        // Every property follows the same pattern. hasProperty guards the lookup, then a
        // SoapPrimitive is parsed from its text, while a Number or String is converted or cast. A
        // value of any other type is ignored and the field stays at its default.
        if (object.hasProperty("amount"))
        {
            Object obj = object.getProperty("amount");
            // The class check is exact, so an instance of a SoapPrimitive subclass skips this
            // branch and is handled only if it is a Number.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Parses the primitive's text, so "12.50" becomes 12.5. Text that is not a number
                // throws NumberFormatException out of the constructor, and no bean is produced.
                amount = Double.parseDouble(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                amount = ((Number)obj).doubleValue();
            }
        }
        if (object.hasProperty("businessID"))
        {
            Object obj = object.getProperty("businessID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Long.parseLong accepts only an integer string: "42" gives 42, while "42.0" or an
                // empty value throws NumberFormatException.
                businessID = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                businessID = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("description"))
        {
            Object obj = object.getProperty("description");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // A SoapPrimitive is converted with toString, which yields its text content; a
                // plain String value is cast instead.
                description = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               description = (String)obj;
            }
        }
        if (object.hasProperty("paidOutCD"))
        {
            Object obj = object.getProperty("paidOutCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                paidOutCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paidOutCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("paidOutDate"))
        {
            Object obj = object.getProperty("paidOutDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // paidOutDate and paidOutDateAsLong are filled from separate properties, so
                // nothing here keeps the two consistent; the same holds for transDate and
                // transDateAsLong.
                paidOutDate = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               paidOutDate = (String)obj;
            }
        }
        if (object.hasProperty("paidOutDateAsLong"))
        {
            Object obj = object.getProperty("paidOutDateAsLong");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                paidOutDateAsLong = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paidOutDateAsLong = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("paidOutEmpCD"))
        {
            Object obj = object.getProperty("paidOutEmpCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                paidOutEmpCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paidOutEmpCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("paidOutTypeCD"))
        {
            Object obj = object.getProperty("paidOutTypeCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // Integer.parseInt throws for text beyond the int range, so "3000000000" fails.
                // The Number branch below uses intValue instead, which narrows such a Long to
                // -1294967296.
                paidOutTypeCD = Integer.parseInt(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                paidOutTypeCD = ((Number)obj).intValue();
            }
        }
        if (object.hasProperty("payee"))
        {
            Object obj = object.getProperty("payee");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                payee = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               payee = (String)obj;
            }
        }
        if (object.hasProperty("payeeEmpCD"))
        {
            Object obj = object.getProperty("payeeEmpCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                payeeEmpCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                payeeEmpCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("registerDrawerCD"))
        {
            Object obj = object.getProperty("registerDrawerCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                registerDrawerCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                registerDrawerCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("restoredInd"))
        {
            Object obj = object.getProperty("restoredInd");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                // restoredInd is parsed as an int, so a text value such as "true" throws rather
                // than being mapped to a number.
                restoredInd = Integer.parseInt(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                restoredInd = ((Number)obj).intValue();
            }
        }
        if (object.hasProperty("stationCD"))
        {
            Object obj = object.getProperty("stationCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                stationCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                stationCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("stationName"))
        {
            Object obj = object.getProperty("stationName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                stationName = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               stationName = (String)obj;
            }
        }
        if (object.hasProperty("storeCD"))
        {
            Object obj = object.getProperty("storeCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                storeCD = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                storeCD = ((Number)obj).longValue();
            }
        }
        if (object.hasProperty("transDate"))
        {
            Object obj = object.getProperty("transDate");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                transDate = primitive.toString();
            }
            else if (obj != null && obj instanceof String)
            {
               transDate = (String)obj;
            }
        }
        if (object.hasProperty("transDateAsLong"))
        {
            Object obj = object.getProperty("transDateAsLong");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                transDateAsLong = Long.parseLong(primitive.toString());
            }
            else if (obj != null && obj instanceof Number)
            {
                transDateAsLong = ((Number)obj).longValue();
            }
        }
    }
    
    /**
     * Returns the field at each index, boxed as Double, Long, Integer or String. The order must
     * match getPropertyInfo; for example, index 7 gives paidOutTypeCD boxed as an Integer.
     */
    @Override
    public Object getProperty(int idx)
    {
        switch (idx) {
            case 0:
                return amount;
            case 1:
                return businessID;
            case 2:
                return description;
            case 3:
                return paidOutCD;
            case 4:
                return paidOutDate;
            case 5:
                return paidOutDateAsLong;
            case 6:
                return paidOutEmpCD;
            case 7:
                return paidOutTypeCD;
            case 8:
                return payee;
            case 9:
                return payeeEmpCD;
            case 10:
                return registerDrawerCD;
            case 11:
                return restoredInd;
            case 12:
                return stationCD;
            case 13:
                return stationName;
            case 14:
                return storeCD;
            case 15:
                return transDate;
            case 16:
                return transDateAsLong;
        }
        // Any index outside 0 to 16 yields null rather than an exception.
        return null;
    }

    /**
     * Fills in the name and type that ksoap2 uses for slot idx. The table argument is not read,
     * and an index outside 0 to 16 leaves property untouched.
     */
    @SuppressWarnings("unchecked")
	public void getPropertyInfo(int idx, Hashtable table, PropertyInfo property) 
    {
        switch (idx) {
            case 0:
                property.type = Double.class;
                property.name = "amount";
                break;
            case 1:
                property.type = Long.class;
                property.name = "businessID";
                break;
            case 2:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "description";
                break;
            case 3:
                property.type = Long.class;
                property.name = "paidOutCD";
                break;
            case 4:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "paidOutDate";
                break;
            case 5:
                property.type = Long.class;
                property.name = "paidOutDateAsLong";
                break;
            case 6:
                property.type = Long.class;
                property.name = "paidOutEmpCD";
                break;
            case 7:
                property.type = PropertyInfo.INTEGER_CLASS;
                property.name = "paidOutTypeCD";
                break;
            case 8:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "payee";
                break;
            case 9:
                property.type = Long.class;
                property.name = "payeeEmpCD";
                break;
            case 10:
                property.type = Long.class;
                property.name = "registerDrawerCD";
                break;
            case 11:
                property.type = PropertyInfo.INTEGER_CLASS;
                property.name = "restoredInd";
                break;
            case 12:
                property.type = Long.class;
                property.name = "stationCD";
                break;
            case 13:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "stationName";
                break;
            case 14:
                property.type = Long.class;
                property.name = "storeCD";
                break;
            case 15:
                property.type = PropertyInfo.STRING_CLASS;
                property.name = "transDate";
                break;
            case 16:
                property.type = Long.class;
                property.name = "transDateAsLong";
                break;
        }
    }
    /**
     * Leaves the bean unchanged for every index; fields are set only by the SoapObject constructor
     * or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo. Raising it without adding
     * cases would make the extra slots report null values and unfilled property info.
     */
    @Override
    public int getPropertyCount() {
        return 17;
    }
}
