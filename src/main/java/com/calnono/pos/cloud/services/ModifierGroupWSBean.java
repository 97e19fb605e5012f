/*
 * Maps a modifier group record between ksoap2 SOAP objects and plain Java fields. The SoapObject
 * constructor reads each named property that is present and converts it from its text form or
 * boxed value. Absent properties keep Java defaults: false, 0 or null. For outgoing serialization,
 * ksoap2 walks indices 0 through getPropertyCount()-1, asking getPropertyInfo for each name and
 * type and getProperty for its value. Those three methods must therefore agree on one index order,
 * and the getters and setters read and write the same public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and also reachable through accessors; indices 0 to 16 in getProperty and
 * getPropertyInfo follow the order of these declarations.
 */
public class ModifierGroupWSBean implements KvmSerializable {
  
  /**
   * Index 0, filled separately from isActive (index 7); the isActive()/setActive accessors touch
   * only isActive, so this field is read and written only directly or through the SoapObject
   * constructor.
   */
  public boolean active;
  /**
   * Index 1, declared to ksoap2 as VECTOR_CLASS; it stays null when the incoming object lacks the
   * property.
   */
  public VectorModifierItemWSBean arrayModifierItemList;
  public int businessID;
  public String description;
  public String groupName;
  public boolean highlightGroup;
  public int htmlDisplayType;
  public boolean isActive;
  public int maxSelections;
  public String modGroupNM;
  public int modifierGroupCD;
  public int platformSupport;
  public String question;
  public boolean radioGroup;
  public String secondaryGroupName;
  public boolean selectBox;
  public boolean singleSelection;
  
  /**
   * Leaves every field at its Java default so a caller can fill it through the setters before
   * sending.
   */
  public ModifierGroupWSBean(){
    
  }
  
  public ModifierGroupWSBean(SoapObject so) {      
    // A null SoapObject returns at once, giving the same all-default object as the no-argument
    // constructor.
    if (so == null)
    {
        return;
    }

    // Each block below follows one pattern: a SoapPrimitive holds the value as text and is parsed,
    // while an already boxed Boolean, Number or String is cast directly; a null value or any other
    // type leaves the field untouched.
    if (so.hasProperty("active")) 
    {
      Object obj = so.getProperty("active");
      // getClass().equals matches SoapPrimitive exactly, not subclasses. Boolean.parseBoolean
      // returns true only for "true" in any letter case, so "TRUE" gives true while "1" or "yes"
      // gives false.
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          active =Boolean.parseBoolean(j.toString());
      } 
      else if (obj != null && obj instanceof Boolean) {
          active =(Boolean) obj;
      }
    }
    if (so.hasProperty("arrayModifierItemList")) 
    {
      // The value is cast to SoapObject, so a primitive or string stored under this key throws
      // ClassCastException; a null value is handed to the VectorModifierItemWSBean constructor as
      // it is.
      Object obj = (SoapObject) so.getProperty("arrayModifierItemList");
        arrayModifierItemList = new VectorModifierItemWSBean((SoapObject) obj);
    }
    if (so.hasProperty("businessID")) 
    {
      Object obj = so.getProperty("businessID");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          // Integer.parseInt throws NumberFormatException on text that is not a whole number
          // within int range, for example "12.0" or "3000000000", and that exception aborts the
          // whole constructor.
          businessID =Integer.parseInt(j.toString());
      } 
      else if (obj != null && obj instanceof Number) {
          // intValue truncates other Number kinds, so a Double of 7.9 becomes 7.
          businessID =((Number) obj).intValue();
      }
    }
    if (so.hasProperty("description")) 
    {
      Object obj = so.getProperty("description");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          description =j.toString();
      } 
      else if (obj != null && obj instanceof String) {
          description =(String) obj;
      }
    }
    if (so.hasProperty("groupName")) 
    {
      Object obj = so.getProperty("groupName");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          groupName =j.toString();
      } 
      else if (obj != null && obj instanceof String) {
          groupName =(String) obj;
      }
    }
    if (so.hasProperty("highlightGroup")) 
      {
        Object obj = so.getProperty("highlightGroup");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            highlightGroup =Boolean.parseBoolean(j.toString());
        } 
        else if (obj != null && obj instanceof Boolean) {
          highlightGroup =(Boolean) obj;
        }
    }
    if (so.hasProperty("htmlDisplayType")) 
      {
        Object obj = so.getProperty("htmlDisplayType");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            htmlDisplayType =Integer.parseInt(j.toString());
        } 
        else if (obj != null && obj instanceof Number) {
          htmlDisplayType =((Number) obj).intValue();
        }
    }
    if (so.hasProperty("isActive")) 
      {
        Object obj = so.getProperty("isActive");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            // Parsed independently of active; the two fields can hold different values if the
            // incoming object carries different values for the two keys.
            isActive =Boolean.parseBoolean(j.toString());
        } 
        else if (obj != null && obj instanceof Boolean) {
          isActive =(Boolean) obj;
        }
    }
    if (so.hasProperty("maxSelections")) 
      {
        Object obj = so.getProperty("maxSelections");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            maxSelections =Integer.parseInt(j.toString());
        } 
        else if (obj != null && obj instanceof Number) {
          maxSelections =((Number) obj).intValue();
        }
    }
    if (so.hasProperty("modGroupNM")) 
    {
      Object obj = so.getProperty("modGroupNM");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          modGroupNM =j.toString();
      } 
      else if (obj != null && obj instanceof String) {
          modGroupNM =(String) obj;
      }
    }
    if (so.hasProperty("modifierGroupCD")) 
      {
        Object obj = so.getProperty("modifierGroupCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            modifierGroupCD =Integer.parseInt(j.toString());
        } 
        else if (obj != null && obj instanceof Number) {
          modifierGroupCD =((Number) obj).intValue();
        }
    }
    if (so.hasProperty("platformSupport")) 
      {
        Object obj = so.getProperty("platformSupport");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            platformSupport =Integer.parseInt(j.toString());
        } 
        else if (obj != null && obj instanceof Number) {
          platformSupport =((Number) obj).intValue();
        }
    }
    if (so.hasProperty("question")) 
    {
      Object obj = so.getProperty("question");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          question =j.toString();
      } 
      else if (obj != null && obj instanceof String) {
          question =(String) obj;
      }
    }
    if (so.hasProperty("radioGroup")) 
      {
        Object obj = so.getProperty("radioGroup");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            radioGroup =Boolean.parseBoolean(j.toString());
        } 
        else if (obj != null && obj instanceof Boolean) {
          radioGroup =(Boolean) obj;
        }
    }
    if (so.hasProperty("secondaryGroupName")) 
    {
      Object obj = so.getProperty("secondaryGroupName");
      if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
      {
          SoapPrimitive j =(SoapPrimitive) obj;
          secondaryGroupName =j.toString();
      } 
      else if (obj != null && obj instanceof String) {
          secondaryGroupName =(String) obj;
      }
    }
    if (so.hasProperty("selectBox")) 
      {
        Object obj = so.getProperty("selectBox");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            selectBox =Boolean.parseBoolean(j.toString());
        } 
        else if (obj != null && obj instanceof Boolean) {
          selectBox =(Boolean) obj;
        }
    }
    if (so.hasProperty("singleSelection")) 
      {
        Object obj = so.getProperty("singleSelection");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) 
        {
            SoapPrimitive j =(SoapPrimitive) obj;
            singleSelection =Boolean.parseBoolean(j.toString());
        } 
        else if (obj != null && obj instanceof Boolean) {
          singleSelection =(Boolean) obj;
        }
    }
  
  }
  
  @Override
  public Object getProperty(int propertyIndex) {
      // Returns each field boxed (Boolean, Integer, String or the vector bean) for ksoap2 to
      // write; each case number must match the same field in getPropertyInfo and stay below
      // getPropertyCount.
      switch(propertyIndex){
      case 0:
          return active;
      case 1:
          return arrayModifierItemList;
      case 2:
          return businessID;
      case 3:
          return description;
      case 4:
          return groupName;
      case 5:
          return highlightGroup;
      case 6:
          return htmlDisplayType;
      case 7:
        return isActive;
      case 8:
        return maxSelections;
      case 9:
        return modGroupNM;
      case 10:
        return modifierGroupCD;
      case 11:
        return platformSupport;
      case 12:
        return question;
      case 13:
        return radioGroup;
      case 14:
        return secondaryGroupName;
      case 15:
        return selectBox;
      case 16:
        return singleSelection;

      default:
          // Indices outside 0 to 16 yield null.
          return null;
      }
  }


@Override
public int getPropertyCount() {
    // Equals the number of cases handled in both switches; adding a field means raising this count
    // and adding a case at the same new index in getProperty and getPropertyInfo.
    return 17;
}


/**
 * Ignores every index and value, so fields are filled only by the SoapObject constructor, the
 * setters or direct field access.
 */
@Override
public void setProperty(int index, Object value) {
}


@Override
public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
    // Sets the element name and ksoap2 type marker for each index; the names are the same keys the
    // SoapObject constructor looks up.
    switch(index){
    case 0:
        info.type = PropertyInfo.BOOLEAN_CLASS ;
        info.name = "active";
        break;
    case 1:
        info.type = PropertyInfo.VECTOR_CLASS ;
        info.name = "arrayModifierItemList";
        break;
    case 2:
        info.type = PropertyInfo.INTEGER_CLASS ;
        info.name = "businessID";
        break;
    case 3:
        info.type = PropertyInfo.STRING_CLASS ;
        info.name = "description";
        break;
    case 4:
        info.type = PropertyInfo.STRING_CLASS ;
        info.name = "groupName";
        break;
    case 5:
        info.type = PropertyInfo.BOOLEAN_CLASS ;
        info.name = "highlightGroup";
        break;
    case 6:
        info.type = PropertyInfo.INTEGER_CLASS ;
        info.name = "htmlDisplayType";
        break;
    case 7:
      info.type = PropertyInfo.BOOLEAN_CLASS ;
      info.name = "isActive";
      break;
    case 8:
      info.type = PropertyInfo.INTEGER_CLASS ;
      info.name = "maxSelections";
      break;
    case 9:
      info.type = PropertyInfo.STRING_CLASS ;
      info.name = "modGroupNM";
      break;
    case 10:
      info.type = PropertyInfo.INTEGER_CLASS ;
      info.name = "modifierGroupCD";
      break;
    case 11:
      info.type = PropertyInfo.INTEGER_CLASS ;
      info.name = "platformSupport";
      break;
    case 12:
      info.type = PropertyInfo.STRING_CLASS ;
      info.name = "question";
      break;
    case 13:
      info.type = PropertyInfo.BOOLEAN_CLASS ;
      info.name = "radioGroup";
      break;
    case 14:
      info.type = PropertyInfo.STRING_CLASS ;
      info.name = "secondaryGroupName";
      break;
    case 15:
      info.type = PropertyInfo.BOOLEAN_CLASS ;
      info.name = "selectBox";
      break;
    case 16:
      info.type = PropertyInfo.BOOLEAN_CLASS ;
      info.name = "singleSelection";
      break;
    // Unknown indices leave info unchanged.
    default:
        break;
    }
    
}


/**
 * Returns the bean's own reference, so changes made through the returned object are visible in
 * this bean.
 */
public VectorModifierItemWSBean getArrayModifierItemList() {
  return arrayModifierItemList;
}


public void setArrayModifierItemList(
    VectorModifierItemWSBean arrayModifierItemList) {
  this.arrayModifierItemList = arrayModifierItemList;
}


public int getBusinessID() {
  return businessID;
}


public void setBusinessID(int businessID) {
  this.businessID = businessID;
}


public String getDescription() {
  return description;
}


public void setDescription(String description) {
  this.description = description;
}


public String getGroupName() {
  return groupName;
}


public void setGroupName(String groupName) {
  this.groupName = groupName;
}


public boolean isHighlightGroup() {
  return highlightGroup;
}


public void setHighlightGroup(boolean highlightGroup) {
  this.highlightGroup = highlightGroup;
}


public int getHtmlDisplayType() {
  return htmlDisplayType;
}


public void setHtmlDisplayType(int htmlDisplayType) {
  this.htmlDisplayType = htmlDisplayType;
}


/**
 * Reads the isActive field (index 7), not active (index 0).
 */
public boolean isActive() {
  return isActive;
}


/**
 * Writes isActive only; the active field keeps its value.
 */
public void setActive(boolean isActive) {
  this.isActive = isActive;
}


public int getMaxSelections() {
  return maxSelections;
}


public void setMaxSelections(int maxSelections) {
  this.maxSelections = maxSelections;
}


public String getModGroupNM() {
  return modGroupNM;
}


public void setModGroupNM(String modGroupNM) {
  this.modGroupNM = modGroupNM;
}


public int getModifierGroupCD() {
  return modifierGroupCD;
}


public void setModifierGroupCD(int modifierGroupCD) {
  this.modifierGroupCD = modifierGroupCD;
}


public int getPlatformSupport() {
  return platformSupport;
}


public void setPlatformSupport(int platformSupport) {
  this.platformSupport = platformSupport;
}


public String getQuestion() {
  return question;
}


public void setQuestion(String question) {
  this.question = question;
}


public boolean isRadioGroup() {
  return radioGroup;
}


public void setRadioGroup(boolean radioGroup) {
  this.radioGroup = radioGroup;
}


public String getSecondaryGroupName() {
  return secondaryGroupName;
}


public void setSecondaryGroupName(String secondaryGroupName) {
  this.secondaryGroupName = secondaryGroupName;
}


public boolean isSelectBox() {
  return selectBox;
}


public void setSelectBox(boolean selectBox) {
  this.selectBox = selectBox;
}


public boolean isSingleSelection() {
  return singleSelection;
}


public void setSingleSelection(boolean singleSelection) {
  this.singleSelection = singleSelection;
}
  
  
}
