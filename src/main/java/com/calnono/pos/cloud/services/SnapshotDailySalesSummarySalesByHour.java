/*
 * Carries six sales values, two of them text, and converts between them and a ksoap2 SoapObject.
 * The SoapObject constructor tests each named property and copies it into its field. It either
 * parses a SoapPrimitive's text or takes an already typed Number or String as is. getProperty,
 * getPropertyInfo and getPropertyCount then expose the same six fields by index for serialization,
 * and their index orders must stay aligned. setProperty ignores its arguments.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummarySalesByHour implements KvmSerializable
{
    public double avgSales;
    public String display;
    /**
     * Kept as text exactly as received, with no parsing into a number or a time, and advertised as
     * a string in getPropertyInfo.
     */
    public String hourOfTheDayStart;
    /**
     * Long.parseLong rejects text with a decimal point, so "12.0" throws NumberFormatException; a
     * typed Number is narrowed with longValue instead.
     */
    public long ticketCount;
    public double totalPayroll;
    public double totalSales;

    public SnapshotDailySalesSummarySalesByHour()
    {

    }

    public SnapshotDailySalesSummarySalesByHour(SoapObject soapObject)
    {
        // With no source object, the string fields stay null and the numbers stay 0.
        if (soapObject == null)
        {
            return;
        }
        if (soapObject.hasProperty("avgSales"))
        {
            Object obj = soapObject.getProperty("avgSales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                avgSales = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                avgSales = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("display"))
        {
            Object obj = soapObject.getProperty("display");
            // A null property value, like any type other than SoapPrimitive or String, falls
            // through both branches and leaves display null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                display = primitive.toString();
            }
            else if (obj instanceof String)
            {
                display = (String) obj;
            }
        }
        if (soapObject.hasProperty("hourOfTheDayStart"))
        {
            Object obj = soapObject.getProperty("hourOfTheDayStart");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                hourOfTheDayStart = primitive.toString();
            }
            else if (obj instanceof String)
            {
                hourOfTheDayStart = (String) obj;
            }
        }
        if (soapObject.hasProperty("ticketCount"))
        {
            Object obj = soapObject.getProperty("ticketCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                ticketCount = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                ticketCount = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("totalPayroll"))
        {
            Object obj = soapObject.getProperty("totalPayroll");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // Double.parseDouble turns the text "1e3" into 1000.0 but throws
                // NumberFormatException on empty text, which aborts the whole constructor.
                totalPayroll = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                totalPayroll = ((Number) obj).doubleValue();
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
    }

    public Object getProperty(int index)
    {
        // The serialization order here runs from 0 avgSales to 5 totalSales and matches
        // getPropertyInfo case for case; numbers are returned boxed, and an out-of-range index
        // returns null.
        switch (index)
        {
        case 0:
            return avgSales;
        case 1:
            return display;
        case 2:
            return hourOfTheDayStart;
        case 3:
            return ticketCount;
        case 4:
            return totalPayroll;
        case 5:
            return totalSales;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Six, one per case in getProperty and getPropertyInfo; a new field needs a new case in
        // both, plus a higher count here.
        return 6;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Only type and name are written; display and hourOfTheDayStart are both STRING_CLASS, and
        // unmatched indexes leave info untouched.
        switch (index)
        {
        case 0:
            info.type = Double.class;
            info.name = "avgSales";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "display";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "hourOfTheDayStart";
            break;
        case 3:
            info.type = Long.class;
            info.name = "ticketCount";
            break;
        case 4:
            info.type = Double.class;
            info.name = "totalPayroll";
            break;
        case 5:
            info.type = Double.class;
            info.name = "totalSales";
            break;
        }
    }

    public void setProperty(int index, Object value)
    {
        // Values are only read from the SoapObject constructor.
    }
}
