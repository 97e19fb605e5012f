/*
 * Carries one dining section together with its tables, read from a SOAP response through ksoap2.
 * The SoapObject constructor copies the scalar properties the same way the section bean above
 * does. It hands the nested "dineInTables" element to VectorDineInTableResultWSBean, which builds
 * the table collection. getPropertyCount, getProperty and getPropertyInfo expose the nine fields
 * by index 0 to 8 and must be changed together. Unlike DineInTableSectionsWSBean, it has no
 * deleted, rowInserted or rowUpdated fields and names the section dineInSectionName.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DineInTablesAndSectionsBean implements KvmSerializable{
    
    public String description;
    public String dineInSectionName;
    /**
     * Holds the section's tables as a nested object; it stays null when the response has no
     * "dineInTables" property or when the no-argument constructor is used.
     */
    public VectorDineInTableResultWSBean dineInTables;
    
    public int diningSectionCD;
    
    public int displayOrder;
    
    public boolean isDeleted;
    public boolean isEnabled;
    public String secondaryNM;
    public long updateTimeStamp;  
    
    public DineInTablesAndSectionsBean(){
        
    }
    
    /**
     * A null argument, or any missing property, leaves the defaults: null strings and
     * dineInTables, 0 for the codes and timestamp, and false for the flags.
     */
    public DineInTablesAndSectionsBean(SoapObject so){

        if (so == null)
            return;
        
        if (so.hasProperty("description")){
            Object obj = so.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                description = j.toString();
            }else if (obj != null && obj instanceof String){
                description = (String) obj;
            }
        }
        if (so.hasProperty("dineInSectionName")){
            Object obj = so.getProperty("dineInSectionName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                dineInSectionName = j.toString();
            }else if (obj != null && obj instanceof String){
                dineInSectionName = (String) obj;
            }
        }
        if (so.hasProperty("dineInTables")){
            // Unlike the scalar properties, this one is cast straight to SoapObject, so a property
            // delivered as a SoapPrimitive throws ClassCastException. A null value passes the cast
            // and reaches the vector constructor as null.
            SoapObject obj = (SoapObject) so.getProperty("dineInTables");
            dineInTables = new VectorDineInTableResultWSBean(obj);
        }
        if (so.hasProperty("diningSectionCD")){
            Object obj = so.getProperty("diningSectionCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                diningSectionCD = Integer.parseInt(j.toString());
            }else if (obj != null && obj instanceof Number){
                diningSectionCD = ((Number) obj).intValue();
            }
        }
        if (so.hasProperty("displayOrder")){
            Object obj = so.getProperty("displayOrder");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Integer.parseInt throws NumberFormatException on non-numeric text such as "",
                // and the exception propagates out of the constructor.
                displayOrder = Integer.parseInt(j.toString());
            }else if (obj != null && obj instanceof Number){
                displayOrder = ((Number) obj).intValue();
            }
        }
        if (so.hasProperty("isDeleted")){
            Object obj = so.getProperty("isDeleted");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Only "true", in any letter case, parses to true; any other text, including "1",
                // gives false.
                isDeleted = Boolean.parseBoolean(j.toString());
            }else if (obj != null && obj instanceof Boolean){
                isDeleted = (Boolean) obj;
            }
        }
        if (so.hasProperty("isEnabled")){
            Object obj = so.getProperty("isEnabled");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                isEnabled = Boolean.parseBoolean(j.toString());
            }else if (obj != null && obj instanceof Boolean){
                isEnabled = (Boolean) obj;
            }
        }
        if (so.hasProperty("secondaryNM")){
            Object obj = so.getProperty("secondaryNM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                secondaryNM = j.toString();
            }else if (obj != null && obj instanceof String){
                secondaryNM = (String) obj;
            }
        }
        if (so.hasProperty("updateTimeStamp")){
            Object obj = so.getProperty("updateTimeStamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                updateTimeStamp = Long.parseLong(j.toString());
            }else if (obj != null && obj instanceof Number){
                updateTimeStamp = ((Number) obj).longValue();
            }
        }
    }

    /**
     * Index 2 returns the nested VectorDineInTableResultWSBean instance itself, while the other
     * indexes return autoboxed primitives or strings; an index outside 0 to 8 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return description;
            case 1:
                return dineInSectionName;
            case 2:
                return dineInTables;
            case 3:
                return diningSectionCD;
            case 4:
                return displayOrder;
            case 5:
                return isDeleted;
            case 6:
                return isEnabled;
            case 7:
                return secondaryNM;
            case 8:
                return updateTimeStamp;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Nine matches cases 0 to 8 in both switches; all three methods change together.
        return 9;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "dineInSectionName";
            break;
        case 2:
            // Declared with PropertyInfo.VECTOR_CLASS, while getProperty(2) returns the
            // VectorDineInTableResultWSBean instance.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "dineInTables";
            break;
        case 3:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "diningSectionCD";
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
            info.name = "secondaryNM";
            break;
        case 8:
            // The timestamp is the only long field and is declared with Long.class directly; the
            // int fields use INTEGER_CLASS.
            info.type = Long.class;
            info.name = "updateTimeStamp";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the dineInSectionName
     */
    public String getDineInSectionName() {
        return dineInSectionName;
    }

    /**
     * @param dineInSectionName the dineInSectionName to set
     */
    public void setDineInSectionName(String dineInSectionName) {
        this.dineInSectionName = dineInSectionName;
    }

    /**
     * @return the dineInTables
     */
    public VectorDineInTableResultWSBean getDineInTables() {
        return dineInTables;
    }

    /**
     * @param dineInTables the dineInTables to set
     */
    public void setDineInTables(VectorDineInTableResultWSBean dineInTables) {
        this.dineInTables = dineInTables;
    }

    /**
     * @return the diningSectionCD
     */
    public int getDiningSectionCD() {
        return diningSectionCD;
    }

    /**
     * @param diningSectionCD the diningSectionCD to set
     */
    public void setDiningSectionCD(int diningSectionCD) {
        this.diningSectionCD = diningSectionCD;
    }

    /**
     * @return the displayOrder
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayOrder the displayOrder to set
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * @return the isDeleted
     */
    public boolean getIsDeleted() {
        // Named getIsDeleted rather than isDeleted; it returns the isDeleted field, which this
        // bean has instead of a separate deleted field.
        return isDeleted;
    }

    /**
     * @param isDeleted the isDeleted to set
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return the isEnabled
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * @param isEnabled the isEnabled to set
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * @return the secondaryNM
     */
    public String getSecondaryNM() {
        return secondaryNM;
    }

    /**
     * @param secondaryNM the secondaryNM to set
     */
    public void setSecondaryNM(String secondaryNM) {
        this.secondaryNM = secondaryNM;
    }

    /**
     * @return the updateTimeStamp
     */
    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    /**
     * @param updateTimeStamp the updateTimeStamp to set
     */
    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
    


}
