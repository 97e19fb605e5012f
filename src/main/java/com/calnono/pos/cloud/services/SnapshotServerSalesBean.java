/*
 * Carries eight values for one server record and converts between them and a ksoap2 SoapObject:
 * four sales totals as doubles, two date values and an ID as longs, and a name as text. The
 * SoapObject constructor copies each property it finds into the field of the same name. It parses
 * SoapPrimitive text or converts an already typed Number or String. getPropertyCount,
 * getPropertyInfo and getProperty expose the same eight fields in one index order for
 * serialization, so all three must change together. setProperty stores nothing.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotServerSalesBean implements KvmSerializable
{
    public double alcoholSalesTotal;
    /**
     * Held as a plain long exactly as received; no date conversion happens here, and text that is
     * not a whole number, such as "1.5", makes Long.parseLong throw.
     */
    public long beginDateAsLong;
    public double deliverySalesTotal;
    public double dineinSalesTotal;
    /**
     * Read the same way as beginDateAsLong; nothing here requires it to be later than the begin
     * value.
     */
    public long endDateAsLong;
    /**
     * A typed Double 42.9 is truncated by longValue to 42, while the text "42.9" is rejected by
     * Long.parseLong.
     */
    public long serverID;
    public String serverName;
    public double takeoutSalesTotal;

    public SnapshotServerSalesBean()
    {

    }

    public SnapshotServerSalesBean(SoapObject soapObject)
    {
        // Returning early leaves all seven numeric fields at 0 and serverName null.
        if (soapObject == null)
        {
            return;
        }
        if (soapObject.hasProperty("alcoholSalesTotal"))
        {
            Object obj = soapObject.getProperty("alcoholSalesTotal");
            // Each block checks hasProperty before getProperty, so a missing property is skipped
            // rather than looked up; only an exact SoapPrimitive or a Number updates the field.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // A parse failure throws NumberFormatException, which ends construction with no
                // object, even if earlier fields were already set.
                alcoholSalesTotal = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                alcoholSalesTotal = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("beginDateAsLong"))
        {
            Object obj = soapObject.getProperty("beginDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                beginDateAsLong = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                beginDateAsLong = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("deliverySalesTotal"))
        {
            Object obj = soapObject.getProperty("deliverySalesTotal");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                deliverySalesTotal = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                deliverySalesTotal = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("dineinSalesTotal"))
        {
            Object obj = soapObject.getProperty("dineinSalesTotal");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                dineinSalesTotal = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                dineinSalesTotal = ((Number) obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("endDateAsLong"))
        {
            Object obj = soapObject.getProperty("endDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                endDateAsLong = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                endDateAsLong = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("serverID"))
        {
            Object obj = soapObject.getProperty("serverID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                serverID = Long.parseLong(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                serverID = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("serverName"))
        {
            Object obj = soapObject.getProperty("serverName");
            // serverName accepts a SoapPrimitive's text or a String; a null value keeps it null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                serverName = primitive.toString();
            }
            else if (obj instanceof String)
            {
                serverName = (String) obj;
            }
        }
        if (soapObject.hasProperty("takeoutSalesTotal"))
        {
            Object obj = soapObject.getProperty("takeoutSalesTotal");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                takeoutSalesTotal = Double.parseDouble(primitive.toString());
            }
            else if (obj instanceof Number)
            {
                takeoutSalesTotal = ((Number) obj).doubleValue();
            }
        }
    }

    public Object getProperty(int index)
    {
        // The index order alcoholSalesTotal, beginDateAsLong, deliverySalesTotal,
        // dineinSalesTotal, endDateAsLong, serverID, serverName, takeoutSalesTotal must match
        // getPropertyInfo; values are returned boxed, and indexes beyond 7 return null.
        switch (index)
        {
        case 0:
            return alcoholSalesTotal;
        case 1:
            return beginDateAsLong;
        case 2:
            return deliverySalesTotal;
        case 3:
            return dineinSalesTotal;
        case 4:
            return endDateAsLong;
        case 5:
            return serverID;
        case 6:
            return serverName;
        case 7:
            return takeoutSalesTotal;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Eight, covering indexes 0 to 7; raising it without new cases would make getProperty
        // return null and getPropertyInfo leave the extra entry unset.
        return 8;
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // The two date values and serverID are typed Long.class, matching their long fields; for
        // unknown indexes the caller's info keeps its prior contents.
        switch (index)
        {
        case 0:
            info.type = Double.class;
            info.name = "alcoholSalesTotal";
            break;
        case 1:
            info.type = Long.class;
            info.name = "beginDateAsLong";
            break;
        case 2:
            info.type = Double.class;
            info.name = "deliverySalesTotal";
            break;
        case 3:
            info.type = Double.class;
            info.name = "dineinSalesTotal";
            break;
        case 4:
            info.type = Long.class;
            info.name = "endDateAsLong";
            break;
        case 5:
            info.type = Long.class;
            info.name = "serverID";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "serverName";
            break;
        case 7:
            info.type = Double.class;
            info.name = "takeoutSalesTotal";
            break;
        }
    }

    public void setProperty(int index, Object value)
    {
        // Values are only read from the SoapObject constructor.
    }
}
