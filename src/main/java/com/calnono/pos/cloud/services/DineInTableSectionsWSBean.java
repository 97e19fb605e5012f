/*
 * Carries one dining-section record between the app and a SOAP service through ksoap2's
 * KvmSerializable contract. The SoapObject constructor reads each named property and converts it
 * to the field's Java type. getPropertyCount, getProperty and getPropertyInfo describe the same
 * eleven fields by index 0 to 10, so ksoap2 can serialize the object in a fixed order. Those three
 * methods must stay in step: adding a field means a new case in both switches and a larger count.
 * The getters and setters below only read and write the public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public, so the constructor and getProperty use them directly; the accessors expose
 * the same values under bean-style names.
 */
public class DineInTableSectionsWSBean implements KvmSerializable{
    
    /**
     * Separate from isDeleted: the SOAP property "deleted" fills this field at index 0, while
     * "isDeleted" fills the other one at index 5.
     */
    public boolean deleted;
    public String description;
    public int diningSectionCD;
    public String diningSectionName;
    public int displayOrder;
    public boolean isDeleted;
    public boolean isEnabled;
    public boolean rowInserted;
    public boolean rowUpdated;
    public String secondaryNM;
    /**
     * getPropertyInfo declares this field with Long.class rather than one of the PropertyInfo type
     * constants.
     */
    public long updateTimeStamp;
    
    /**
     * Leaves every field at its Java default: false, null or 0.
     */
    public DineInTableSectionsWSBean(){
        
    }
    
    /**
     * A null SoapObject, or any property it lacks, leaves the matching field at its default, so a
     * missing "isEnabled" reads as false and a missing "displayOrder" as 0, just like sent values.
     * Each property is accepted either as a SoapPrimitive, whose text is parsed, or as an
     * already-typed Java value; a value of any other type is ignored.
     */
    public DineInTableSectionsWSBean(SoapObject so){

        if (so == null)
            return;
        if (so.hasProperty("deleted")){
            Object obj = so.getProperty("deleted");
            // The exact-class test means only a plain SoapPrimitive takes the parsing path.
            // Boolean.parseBoolean is true only for "true" in any letter case, so text such as "1"
            // or "yes" gives false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                deleted = Boolean.parseBoolean(j.toString());
            }else if (obj != null && obj instanceof Boolean){
                deleted = (Boolean) obj;
            }
        }
        if (so.hasProperty("description")){
            Object obj = so.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                description = j.toString();
            }else if (obj != null && obj instanceof String){
                description = (String) obj;
            }
        }
        if (so.hasProperty("diningSectionCD")){
            Object obj = so.getProperty("diningSectionCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Integer.parseInt throws NumberFormatException for text like "" or "2.5", and the
                // exception leaves the constructor, so no bean is created.
                diningSectionCD = Integer.parseInt(j.toString());
            }else if (obj != null && obj instanceof Number){
                // intValue truncates, so a Double 2.9 becomes 2, and a Long outside the int range
                // wraps around.
                diningSectionCD = ((Number) obj).intValue();
            }
        }
        if (so.hasProperty("diningSectionName")){
            Object obj = so.getProperty("diningSectionName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                diningSectionName = j.toString();
            }else if (obj != null && obj instanceof String){
                diningSectionName = (String) obj;
            }
        }
        if (so.hasProperty("displayOrder")){
            Object obj = so.getProperty("displayOrder");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                displayOrder = Integer.parseInt(j.toString());
            }else if (obj != null && obj instanceof Number){
                displayOrder = ((Number) obj).intValue();
            }
        }
        if (so.hasProperty("isDeleted")){
            Object obj = so.getProperty("isDeleted");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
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
        if (so.hasProperty("rowInserted")){
            Object obj = so.getProperty("rowInserted");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                rowInserted = Boolean.parseBoolean(j.toString());
            }else if (obj != null && obj instanceof Boolean){
                rowInserted = (Boolean) obj;
            }
        }
        if (so.hasProperty("rowUpdated")){
            Object obj = so.getProperty("rowUpdated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                rowUpdated = Boolean.parseBoolean(j.toString());
            }else if (obj != null && obj instanceof Boolean){
                rowUpdated = (Boolean) obj;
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
                // Parsed as a long, so values above Integer.MAX_VALUE are kept; non-numeric text
                // throws NumberFormatException out of the constructor.
                updateTimeStamp = Long.parseLong(j.toString());
            }else if (obj != null && obj instanceof Number){
                updateTimeStamp = ((Number) obj).longValue();
            }
        }
    }

    /**
     * The index order here sets the serialization order and must match getPropertyInfo. Primitives
     * are autoboxed, so index 2 yields an Integer; any index outside 0 to 10 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return deleted;
            case 1:
                return description;
            case 2:
                return diningSectionCD;
            case 3:
                return diningSectionName;
            case 4:
                return displayOrder;
            case 5:
                return isDeleted;
            case 6:
                return isEnabled;
            case 7:
                return rowInserted;
            case 8:
                return rowUpdated;
            case 9:
                return secondaryNM;
            case 10:
                return updateTimeStamp;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo, because
        // ksoap2 asks for indexes 0 through count minus 1.
        return 11;
    }

    /**
     * Sets only info.type and info.name for the given index and leaves the properties table
     * untouched; an unknown index leaves info as it was passed in. The names here must match the
     * property names the SoapObject constructor reads, so that a round trip lines up.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "deleted";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "diningSectionCD";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "diningSectionName";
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
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "rowInserted";
            break;
        case 8:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "rowUpdated";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "secondaryNM";
            break;
        case 10:
            info.type = Long.class;
            info.name = "updateTimeStamp";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        
    }

    /**
     * @return the deleted
     */
    public boolean isDeleted() {
        // Returns the field deleted (property index 0), not isDeleted; the isDeleted field has no
        // getter here and is read through the public field or getProperty(5).
        return deleted;
    }

    /**
     * @param deleted the deleted to set
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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
     * @return the diningSectionName
     */
    public String getDiningSectionName() {
        return diningSectionName;
    }

    /**
     * @param diningSectionName the diningSectionName to set
     */
    public void setDiningSectionName(String diningSectionName) {
        this.diningSectionName = diningSectionName;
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
     * @return the rowInserted
     */
    public boolean isRowInserted() {
        return rowInserted;
    }

    /**
     * @param rowInserted the rowInserted to set
     */
    public void setRowInserted(boolean rowInserted) {
        this.rowInserted = rowInserted;
    }

    /**
     * @return the rowUpdated
     */
    public boolean isRowUpdated() {
        return rowUpdated;
    }

    /**
     * @param rowUpdated the rowUpdated to set
     */
    public void setRowUpdated(boolean rowUpdated) {
        this.rowUpdated = rowUpdated;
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
