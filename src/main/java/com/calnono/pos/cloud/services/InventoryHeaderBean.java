/*
 * Holds twelve values decoded from a ksoap2 SoapObject, one of them a nested item collection, and
 * exposes them to ksoap2 through the KvmSerializable index methods. The SoapObject constructor
 * reads each element by name: scalar text is parsed with Long.parseLong or Boolean.parseBoolean,
 * and the inventoryItems element is passed to VectorInventoryItemBean. getProperty,
 * getPropertyInfo and getPropertyCount describe the same twelve values at indexes 0 to 11 and must
 * stay in step. Two date getters turn the millisecond long fields into Date objects on first use
 * and cache them.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InventoryHeaderBean implements KvmSerializable {
    
    /**
     * Public fields are in index order from 0 to 11. The two private Date fields below are not
     * indexed properties, so ksoap2 never reads or writes them.
     */
    public long employeeCD;
    public String employeeName;
    public long invCountHdrCD;
    /**
     * Milliseconds since the epoch, as passed to new Date(long) in getInventoryDate;
     * purchaseDateAsLong works the same way for getPurchaseDate.
     */
    public long inventoryDateAsLong;
    public VectorInventoryItemBean inventoryItems;
    public String inventoryNote;
    public boolean isPurchaseOrder;
    public long purchaseDateAsLong;
    public String resultMessage;
    public boolean success;
    public long vendorID;
    public String vendorName;
    
    /**
     * Caches filled by the date getters on first call; null means the Date has not been built yet.
     */
    private Date inventoryDate;
    private Date purchaseDate;

    public InventoryHeaderBean()
    {}
    
    public InventoryHeaderBean(SoapObject soapObject) {
        // A null SoapObject leaves all fields at their defaults, with inventoryItems left null.
        if (soapObject == null)
            return;
       // Each scalar block checks that the element is present, then parses the text of an exact
       // SoapPrimitive or copies a value already of the field's type. A missing or differently
       // typed element keeps the field's default.
       if (soapObject.hasProperty("employeeCD"))
        {
            Object property = soapObject.getProperty("employeeCD");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Long.parseLong accepts only whole decimal text: 42 becomes 42, while 4.2 throws
                // NumberFormatException out of the constructor.
                employeeCD = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                employeeCD  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("employeeName"))
        {
            Object property = soapObject.getProperty("employeeName");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                employeeName = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                employeeName  = (String)property;
            }
        }
       if (soapObject.hasProperty("invCountHdrCD"))
        {
            Object property = soapObject.getProperty("invCountHdrCD");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                invCountHdrCD = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                invCountHdrCD  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("inventoryDateAsLong"))
        {
            Object property = soapObject.getProperty("inventoryDateAsLong");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                inventoryDateAsLong = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                inventoryDateAsLong  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("inventoryItems"))
        {
            // Unlike the scalar blocks, there is no type check here. A value that is not a
            // SoapObject, such as a SoapPrimitive, throws ClassCastException from this
            // constructor, and a null value is cast without error and passed on as null.
            SoapObject itemsObject = (SoapObject)soapObject.getProperty("inventoryItems");
            // If the inventoryItems element is absent, this line is skipped, the field stays null
            // and getProperty(4) returns null.
            inventoryItems = new VectorInventoryItemBean(itemsObject);
        }
       if (soapObject.hasProperty("inventoryNote"))
        {
            Object property = soapObject.getProperty("inventoryNote");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                inventoryNote = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                inventoryNote  = (String)property;
            }
        }
       if (soapObject.hasProperty("isPurchaseOrder"))
        {
            Object property = soapObject.getProperty("isPurchaseOrder");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                // Boolean.parseBoolean gives true only for the text true in any letter case;
                // anything else gives false.
                isPurchaseOrder = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                isPurchaseOrder  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("purchaseDateAsLong"))
        {
            Object property = soapObject.getProperty("purchaseDateAsLong");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                purchaseDateAsLong = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                purchaseDateAsLong  = ((Number)property).longValue();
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
                success = Boolean.parseBoolean(primitive.toString()) ;
            }
            else if (property != null && property instanceof Boolean)
            {
                success  = (Boolean)property;
            }
        }
       if (soapObject.hasProperty("vendorID"))
        {
            Object property = soapObject.getProperty("vendorID");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                vendorID = Long.parseLong(primitive.toString()) ;
            }
            else if (property != null && property instanceof Number)
            {
                vendorID  = ((Number)property).longValue();
            }
        }
       if (soapObject.hasProperty("vendorName"))
        {
            Object property = soapObject.getProperty("vendorName");
            if (property!= null && property.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive = (SoapPrimitive) property;
                vendorName = primitive.toString() ;
            }
            else if (property != null && property instanceof String)
            {
                vendorName  = (String)property;
            }
        }
    }

    /**
     * Returns the value at an index, boxing longs and booleans. Index 4 returns the inventoryItems
     * reference itself, and an index outside 0 to 11 returns null.
     */
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return employeeCD;
            case 1:
                return employeeName;
            case 2:
                return invCountHdrCD;
            case 3:
                return inventoryDateAsLong;
            case 4:
                return inventoryItems;
            case 5:
                return inventoryNote;
            case 6:
                return isPurchaseOrder;
            case 7:
                return purchaseDateAsLong;
            case 8:
                return resultMessage;
            case 9:
                return success;
            case 10:
                return vendorID;
            case 11:
                return vendorName;
        }
        return null;
    }

    /**
     * Must match the twelve cases in both getProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 12;
    }

    public void setProperty(int index, Object value) {

    }

    /**
     * Fills in the element name and type for an index. For an index outside 0 to 11, info is left
     * as passed in.
     */
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
        switch(index) {
            case 0:
                info.type = Long.class;
                info.name = "employeeCD";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "employeeName";
                break;
            case 2:
                info.type = Long.class;
                info.name = "invCountHdrCD";
                break;
            case 3:
                info.type = Long.class;
                info.name = "inventoryDateAsLong";
                break;
            case 4:
                // inventoryItems is advertised as PropertyInfo.VECTOR_CLASS, while the long fields
                // are described with Long.class.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "inventoryItems";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "inventoryNote";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isPurchaseOrder";
                break;
            case 7:
                info.type = Long.class;
                info.name = "purchaseDateAsLong";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 10:
                info.type = Long.class;
                info.name = "vendorID";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "vendorName";
                break;
        }
    }
    
    /**
     * Built from inventoryDateAsLong on the first call and then cached, so later changes to
     * inventoryDateAsLong are not seen; if the field is still 0, the result is the epoch instant.
     * Date is mutable and the same instance is returned each time, so a caller that changes it
     * changes what later calls return.
     */
    public Date getInventoryDate() {
        if(inventoryDate == null) {
            inventoryDate = new Date(inventoryDateAsLong);
        }

        return inventoryDate;
    }

    /**
     * Uses the same lazy caching as getInventoryDate, driven by purchaseDateAsLong; for example, a
     * value of 86400000 gives a Date one day after the epoch.
     */
    public Date getPurchaseDate() {
        if(purchaseDate == null) {
            purchaseDate = new Date(purchaseDateAsLong);
        }

        return purchaseDate;
    }
}
