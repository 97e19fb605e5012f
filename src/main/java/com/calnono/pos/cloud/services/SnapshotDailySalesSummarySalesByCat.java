/*
 * Carries seven report values for one category and converts between them and a ksoap2 SoapObject.
 * The SoapObject constructor copies each property it finds into the field of the same name. It
 * either parses the text of a SoapPrimitive or converts a value that already arrives as a Number
 * or String. For serialization, getPropertyCount, getPropertyInfo and getProperty describe those
 * same fields in one shared index order, so adding or moving a field means changing all three
 * together. setProperty keeps nothing, so values enter only through that constructor or by direct
 * writes to the public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummarySalesByCat implements KvmSerializable
{
    /**
     * Stays 0.0 when the property is missing, has an unrecognized type, or soapObject is null;
     * getProperty then returns 0.0, which cannot be told apart from a real zero.
     */
    public double avgCatPrice;
    /**
     * Read with Long.parseLong, so the text "3.0" throws NumberFormatException out of the
     * constructor, while a typed Double 3.9 goes through longValue and becomes 3.
     */
    public long catCount;
    public long reportCustomCatCD;
    public String rptCatName;
    public double totalSales;
    public double totalSurcharge;
    public double totalSurchargeCount;

    public SnapshotDailySalesSummarySalesByCat()
    {

    }

    /**
     * A null soapObject returns at once, leaving the numbers at 0 and rptCatName null.
     */
    public SnapshotDailySalesSummarySalesByCat(SoapObject soapObject)
    {
        if (soapObject == null)
        {
            return;
        }
        if (soapObject.hasProperty("avgCatPrice"))
        {
            Object obj = soapObject.getProperty("avgCatPrice");
            // getClass().equals matches SoapPrimitive exactly, not its subclasses; a value that
            // matches neither branch leaves the field unchanged without error.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // Empty or non-numeric text makes Double.parseDouble throw NumberFormatException,
                // so the constructor fails and no object is returned.
                avgCatPrice = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                avgCatPrice = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("catCount"))
        {
            Object obj = soapObject.getProperty("catCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                catCount = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                catCount = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("reportCustomCatCD"))
        {
            Object obj = soapObject.getProperty("reportCustomCatCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                reportCustomCatCD = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                reportCustomCatCD = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("rptCatName"))
        {
            Object obj = soapObject.getProperty("rptCatName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                rptCatName = primitive.toString();
            }
            else if (obj instanceof String)
            {
                rptCatName = (String) obj;
            }
        }
        if (soapObject.hasProperty("totalSales"))
        {
            Object obj = soapObject.getProperty("totalSales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                totalSales = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                totalSales = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalSurcharge"))
        {
            Object obj = soapObject.getProperty("totalSurcharge");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                totalSurcharge = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                totalSurcharge = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalSurchargeCount"))
        {
            Object obj = soapObject.getProperty("totalSurchargeCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                totalSurchargeCount = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                totalSurchargeCount = ((Number) obj).doubleValue();
            }
        }
    }

    public Object getProperty(int index)
    {
        // Each index must name the same field as the matching case in getPropertyInfo, e.g. 1 is
        // catCount in both; primitives come back boxed, and any index outside 0 to 6 yields null.
        switch (index)
        {
        case 0:
            return avgCatPrice;
        case 1:
            return catCount;
        case 2:
            return reportCustomCatCD;
        case 3:
            return rptCatName;
        case 4:
            return totalSales;
        case 5:
            return totalSurcharge;
        case 6:
            return totalSurchargeCount;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Must equal the number of cases in getProperty and getPropertyInfo, since serialization
        // walks indexes 0 to this value minus one.
        return 7;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Sets only the type and name on the caller's PropertyInfo; an index with no case leaves
        // it as it was passed in.
        switch (index)
        {
        case 0:
            info.type = Double.class;
            info.name = "avgCatPrice";
            break;
        case 1:
            info.type = Long.class;
            info.name = "catCount";
            break;
        case 2:
            info.type = Long.class;
            info.name = "reportCustomCatCD";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "rptCatName";
            break;
        case 4:
            info.type = Double.class;
            info.name = "totalSales";
            break;
        case 5:
            info.type = Double.class;
            info.name = "totalSurcharge";
            break;
        case 6:
            info.type = Double.class;
            info.name = "totalSurchargeCount";
            break;
        }
    }

    public void setProperty(int index, Object value)
    {
        // Values are only read from the SoapObject constructor.
    }
}
