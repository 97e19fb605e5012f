/*
 * Holds one dining layout exchanged over ksoap2: names, background choices, template text, display
 * order, enabled and deleted flags, a transaction code, an update timestamp and a nested list of
 * order headers. The SoapObject constructor copies each property that is present. Strings come
 * from SoapPrimitive text or String values. Numbers and flags are parsed from text or converted
 * from a Number or Boolean. getPropertyCount, getProperty and getPropertyInfo expose eleven of
 * these fields by the same alphabetical index for serialization. isUpdated is not among them: it
 * is never read from the SoapObject and starts true.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDiningLayoutBean implements KvmSerializable{
    public int displayOrder;
    public long updateTimestamp;
    public int transCode;
    /**
     * Null unless the received object has an orderHeaderBeans property.
     */
    public VectorCloudOrderHeaderWSBean orderHeaderBeans;
    public String layoutTemplate;
    /**
     * Nothing in this class reads or changes this after the initializer, so its value is left to
     * callers.
     */
    public boolean isUpdated = true;
    public boolean isEnabled;
    public boolean isDeleted;
    public String diningLayoutName;
    public String backgroundDisplayName;
    public String background;
    public String availBackgrounds;
    
    
    /**
     * Leaves strings and the list null, numbers 0, and both indexed flags false.
     */
    public CloudDiningLayoutBean(){}
    
    /**
     * A missing or null property keeps its field at the default, while malformed number text
     * throws NumberFormatException out of the constructor.
     */
    public CloudDiningLayoutBean(SoapObject si){
        if(si == null){
            return;
        }
        if(si.hasProperty("availBackgrounds")){
            Object obj = si.getProperty("availBackgrounds");
            // String fields take the SoapPrimitive text unchanged, with no trimming or parsing.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("availBackgrounds");
                if(j!= null){
                   availBackgrounds = j.toString();  
                }
            }else if(obj!= null && obj instanceof String){
                // A value already delivered as a String is used directly; any other type, such as
                // a nested SoapObject, matches neither branch and is ignored.
                String j =(String) si.getProperty("availBackgrounds");
                if(j!= null){
                    availBackgrounds = j; 
                }
            }
        }
        if(si.hasProperty("background")){
            Object obj = si.getProperty("background");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("background");
                if(j!= null){
                   background = j.toString();  
                }
            }else if(obj!= null && obj instanceof String){
                String j =(String) si.getProperty("background");
                if(j!= null){
                    background = j; 
                }
            }
        }
        if(si.hasProperty("backgroundDisplayName")){
            Object obj = si.getProperty("backgroundDisplayName");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("backgroundDisplayName");
                if(j!= null){
                   backgroundDisplayName = j.toString();  
                }
            }else if(obj!= null && obj instanceof String){
                String j =(String) si.getProperty("backgroundDisplayName");
                if(j!= null){
                    backgroundDisplayName = j; 
                }
            }
        }
        if(si.hasProperty("diningLayoutName")){
            Object obj = si.getProperty("diningLayoutName");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("diningLayoutName");
                if(j!= null){
                   diningLayoutName = j.toString();  
                }
            }else if(obj!= null && obj instanceof String){
                String j =(String) si.getProperty("diningLayoutName");
                if(j!= null){
                    diningLayoutName = j; 
                }
            }
        }
        if(si.hasProperty("displayOrder")){
            Object obj = si.getProperty("displayOrder");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("displayOrder");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // Integer.parseInt rejects a decimal such as "2.0" with
                       // NumberFormatException.
                       displayOrder = Integer.parseInt(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                // Any Number is accepted and converted to the field's type.
                Number j =(Number) si.getProperty("displayOrder");
                if(j!= null){
                    // intValue truncates, so a Double 4.7 gives 4.
                    displayOrder = Integer.valueOf(j.intValue()); 
                }
            }
        }
        if(si.hasProperty("isDeleted")){
            Object obj = si.getProperty("isDeleted");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("isDeleted");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // Only the text true, in any letter case, gives true; a value such as "1"
                       // leaves isDeleted false.
                       isDeleted = Boolean.parseBoolean(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Boolean){
                Boolean j =(Boolean) si.getProperty("isDeleted");
                if(j!= null){
                    isDeleted = j; 
                }
            }
        }
        if(si.hasProperty("isEnabled")){
            Object obj = si.getProperty("isEnabled");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("isEnabled");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       isEnabled = Boolean.parseBoolean(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Boolean){
                Boolean j =(Boolean) si.getProperty("isEnabled");
                if(j!= null){
                    isEnabled = j; 
                }
            }
        }
        if(si.hasProperty("layoutTemplate")){
            Object obj = si.getProperty("layoutTemplate");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("layoutTemplate");
                if(j!= null){
                   layoutTemplate = j.toString();  
                }
            }else if(obj!= null && obj instanceof String){
                String j =(String) si.getProperty("layoutTemplate");
                if(j!= null){
                    layoutTemplate = j; 
                }
            }
        }
        if(si.hasProperty("orderHeaderBeans")){
            // A non-SoapObject value here throws ClassCastException, while a missing property
            // leaves orderHeaderBeans null.
            SoapObject j =(SoapObject) si.getProperty("orderHeaderBeans");
            orderHeaderBeans = new VectorCloudOrderHeaderWSBean(j);  
        }
        if(si.hasProperty("transCode")){
            Object obj = si.getProperty("transCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("transCode");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // transCode is an int, so text beyond int range such as "3000000000" throws
                       // NumberFormatException.
                       transCode = Integer.parseInt(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("transCode");
                if(j!= null){
                    transCode = Integer.valueOf(j.intValue()); 
                }
            }
        }
        if(si.hasProperty("updateTimestamp")){
            Object obj = si.getProperty("updateTimestamp");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("updateTimestamp");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // Parsed as a plain long with no date or time conversion.
                       updateTimestamp = Long.parseLong(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("updateTimestamp");
                if(j!= null){
                    // A Number is narrowed to long, dropping any fraction.
                    updateTimestamp = Long.valueOf(j.longValue()); 
                }
            }
        }
    }
    /**
     * Returns boxed values in alphabetical order of property name: index 4 yields an Integer and
     * index 10 a Long, and any index outside 0 to 10 returns null.
     */
    public Object getProperty(int index) {
        switch(index){
        case 0:
        return availBackgrounds;
        case 1:
        return background;
        case 2:
        return backgroundDisplayName;
        case 3:
        return diningLayoutName;
        case 4:
        return displayOrder;
        case 5:
        return isDeleted;
        case 6:
        return isEnabled;
        case 7:
        return layoutTemplate;
        case 8:
        return orderHeaderBeans;
        case 9:
        return transCode;
        case 10:
        return updateTimestamp;
        }
        return null;
    }
    
    /**
     * Must equal the number of indexed cases, 0 to 10, in getProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 11;
    }
    
    /**
     * Fills in the name and type for the index; hashtable is unused, and an unknown index leaves
     * info as it was.
     */
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
        case 0:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "availBackgrounds";
        break;
        case 1:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "background";
        break;
        case 2:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "backgroundDisplayName";
        break;
        case 3:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "diningLayoutName";
        break;
        case 4:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "displayOrder";
        break;
        case 5:
        info.type = PropertyInfo.BOOLEAN_CLASS;
        info.name = "isDeleted";
        break;
        case 6:
        info.type = PropertyInfo.BOOLEAN_CLASS;
        info.name = "isEnabled";
        break;
        case 7:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "layoutTemplate";
        break;
        case 8:
        // Declared as VECTOR_CLASS, while the value getProperty returns at this index is the
        // VectorCloudOrderHeaderWSBean field.
        info.type = PropertyInfo.VECTOR_CLASS;
        info.name = "orderHeaderBeans";
        break;
        case 9:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "transCode";
        break;
        case 10:
        info.type = Long.class;
        info.name = "updateTimestamp";
        break;
        }
    }
    
    /**
     * Handles no index, so assigning by index has no effect on the bean.
     */
    public void setProperty(int index, Object value) {
        switch(index){
        }
    }
}
