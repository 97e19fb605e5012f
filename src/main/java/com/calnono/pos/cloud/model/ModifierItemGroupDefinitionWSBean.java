/*
 * A ksoap2 KvmSerializable bean that links a modifier item to a modifier group with a display
 * order and a tab name. The SoapObject constructor reads each named property if it is present,
 * taking either a SoapPrimitive as text or a Number or String object directly. getProperty and
 * getPropertyInfo expose the six fields by indexes 0 to 5 in the same order. setProperty ignores
 * its arguments, so values enter only through the SoapObject constructor or by direct writes to
 * the public fields.
 */
package com.calnono.pos.cloud.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ModifierItemGroupDefinitionWSBean implements KvmSerializable {
   
    public int businessID;
    public int displayOrder;
    public int modItemGrpDfnCD;
    public int modifierGroupCD;
    public int modifierItemCD;
    public String tabName;

    /**
     * Leaves every int at 0 and tabName null.
     */
    public ModifierItemGroupDefinitionWSBean(){
    	
    }
    
    /**
     * A null source, or any missing property, leaves the affected fields at their defaults of 0 or
     * null.
     */
    public ModifierItemGroupDefinitionWSBean(SoapObject source) {
        if (source == null) {
            return;
        }
        
        if (source.hasProperty("businessID")) {
        	Object obj = source.getProperty("businessID");
            // The class is compared exactly, and the primitive's text is parsed: "42" becomes 42,
            // while non-numeric text throws NumberFormatException and stops construction.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	businessID = Integer.parseInt(primitive.toString());
			}else if (obj != null && obj instanceof Number){
				businessID = ((Number) obj).intValue();
			}
			
            
        }

        if (source.hasProperty("displayOrder")) {
        	Object obj = source.getProperty("displayOrder");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	displayOrder = Integer.parseInt(primitive.toString());
			}else if (obj != null && obj instanceof Number){
				displayOrder = ((Number) obj).intValue();
			}
			
            
        }

        if (source.hasProperty("modItemGrpDfnCD")) {
        	Object obj = source.getProperty("modItemGrpDfnCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	modItemGrpDfnCD = Integer.parseInt(primitive.toString());
			}else if (obj != null && obj instanceof Number){
				modItemGrpDfnCD = ((Number) obj).intValue();
			}
			
        }

        if (source.hasProperty("modifierGroupCD")) {
        	Object obj = source.getProperty("modifierGroupCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	modifierGroupCD = Integer.parseInt(primitive.toString());
			}else if (obj != null && obj instanceof Number){
				modifierGroupCD = ((Number) obj).intValue();
			}
			
        }

        if (source.hasProperty("modifierItemCD")) {
        	Object obj = source.getProperty("modifierItemCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	modifierItemCD = Integer.parseInt(primitive.toString());
			}else if (obj != null && obj instanceof Number){
				modifierItemCD = ((Number) obj).intValue();
			}
			
        }

        if (source.hasProperty("tabName")) {
        	Object obj = source.getProperty("tabName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
            	// The text of the primitive is used as it is, with no trimming.
            	tabName = primitive.toString();
			}else if (obj != null && obj instanceof String){
				tabName = (String) obj;
			}
			
        }

    }

    /**
     * The index order here must match getPropertyInfo so that each value pairs with its name and
     * type; any index outside 0 to 5 returns null.
     */
    @Override
    public Object getProperty(int index) {
       switch(index){
          case 0:
             return businessID;
          case 1:
             return displayOrder;
          case 2:
             return modItemGrpDfnCD;
          case 3:
             return modifierGroupCD;
          case 4:
             return modifierItemCD;
          case 5:
             return tabName;
       }
       return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo.
        return 6;
     }

     @Override
     public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
           case 0:
              info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "businessID";
              break;
           case 1:
              info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "displayOrder";
              break;
           case 2:
              info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "modItemGrpDfnCD";
              break;
           case 3:
              info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "modifierGroupCD";
              break;
           case 4:
              info.type = PropertyInfo.INTEGER_CLASS;
              info.name = "modifierItemCD";
              break;
           case 5:
              info.type = PropertyInfo.STRING_CLASS;
              info.name = "tabName";
              break;
        }
     }

     @Override
     public void setProperty(int index, Object value) {

     }

}
