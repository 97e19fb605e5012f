/*
 * Carries six values for one category entry, including a name and an int code, and converts
 * between them and a ksoap2 SoapObject. Its SoapObject constructor reads each property it finds
 * into the field of the same name. It either parses a SoapPrimitive's text or converts a value
 * that is already a Number or String. getPropertyCount, getPropertyInfo and getProperty present
 * the same fields in one index order for serialization, while setProperty discards whatever it
 * receives.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotSalesByCatBean implements KvmSerializable
{
    /**
     * Held as a double, so both "7" and "7.5" parse; getPropertyInfo advertises it as Double.
     */
    public double count;
    public String name;
    public double percent;
    /**
     * An int: text beyond the int range, such as "3000000000", makes Integer.parseInt throw, while
     * a typed Long of that size is narrowed by intValue to the wrapped value -1294967296.
     */
    public int reportCustomCatCode;
    public double sales;
    public double taxes;

    public SnapshotSalesByCatBean()
    {

    }

    public SnapshotSalesByCatBean(SoapObject soapObject)
    {
        // A null soapObject yields an all-default object, with 0 for the numbers and null for
        // name.
        if (soapObject == null)
        {
            return;
        }
        if (soapObject.hasProperty("count"))
        {
            Object obj = soapObject.getProperty("count");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                count = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                count = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("name"))
        {
            Object obj = soapObject.getProperty("name");
            // A SoapPrimitive contributes its toString text and a plain String is used as is;
            // anything else leaves name null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj instanceof String)
            {
                name = (String) obj;
            }
        }
        if (soapObject.hasProperty("percent"))
        {
            Object obj = soapObject.getProperty("percent");
            // Parsed text such as "12.5" stays 12.5; nothing here scales percent or checks it
            // against a range.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                percent = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                percent = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("reportCustomCatCode"))
        {
            Object obj = soapObject.getProperty("reportCustomCatCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                reportCustomCatCode = Integer.parseInt(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                reportCustomCatCode = ((Number) obj).intValue();
            }
        }
        if (soapObject.hasProperty("sales"))
        {
            Object obj = soapObject.getProperty("sales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                sales = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                sales = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("taxes"))
        {
            Object obj = soapObject.getProperty("taxes");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                taxes = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                taxes = ((Number) obj).doubleValue();
            }
        }
    }

    public Object getProperty(int index)
    {
        // Indexes 0 to 5 follow the same order as getPropertyInfo; reportCustomCatCode comes back
        // as an Integer, the others as Double or String, and any other index gives null.
        switch (index)
        {
        case 0:
            return count;
        case 1:
            return name;
        case 2:
            return percent;
        case 3:
            return reportCustomCatCode;
        case 4:
            return sales;
        case 5:
            return taxes;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Must match the six cases handled by getProperty and getPropertyInfo.
        return 6;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch (index)
        {
        case 0:
            info.type = Double.class;
            info.name = "count";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            break;
        case 2:
            info.type = Double.class;
            info.name = "percent";
            break;
        case 3:
            // INTEGER_CLASS here pairs with the int returned at index 3 of getProperty.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "reportCustomCatCode";
            break;
        case 4:
            info.type = Double.class;
            info.name = "sales";
            break;
        case 5:
            info.type = Double.class;
            info.name = "taxes";
            break;
        }
    }

    public void setProperty(int index, Object value)
    {
        // Values are only read from the SoapObject constructor.
    }
}
