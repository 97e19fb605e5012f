/*
 * Carries thirteen named values through ksoap2: flags, int and long codes, a gratuity amount, a
 * transaction code list and a nested payments object. The SoapObject constructor reads each
 * property that is present. It accepts a SoapPrimitive holding text or a value already typed as
 * Boolean or Number, and leaves a missing or null property at its Java default. For writing,
 * getPropertyCount, getProperty and getPropertyInfo describe the same fields by index, so a
 * serializer walking indexes 0 to 12 pairs each name with its value. Values reach the bean only
 * through that constructor or the named setters.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each field's index runs from 0 for adjustCCGratuity to 12 for settleToStaffBank, in alphabetical
 * order of the property names. getProperty and getPropertyInfo must use the same numbering, or a
 * value would be written under another field's name.
 */
public class CloudDeliveryUpdateStatusRequestBean implements KvmSerializable{
    public boolean adjustCCGratuity;
     /**
      * Built from a nested SoapObject in the constructor; stays null when the property is absent.
      */
     public VectorInt64 aryTransCode;
     public boolean autoSettleToStaffBank;
     public int bulkUpdateOperationCD;
     public double creditCardGratuity;
     public long deliveryAssignedByEmpCD;
     public long deliveryEmpCode;
     public int deliveryStatusCD;
     public long filterDeliveryEmpCode;
     public int filterDeliveryStatusCode;
     public long filterMaxReadyDateAsLong;
     /**
      * Handled like aryTransCode: built from a nested SoapObject, or left null when the property
      * is absent.
      */
     public PaymentsBean paymentsBean;
     public boolean settleToStaffBank;
    
    
    /**
     * Leaves every field at its Java default (false, 0, 0.0 or null), for a caller that fills the
     * bean through the setters.
     */
    public CloudDeliveryUpdateStatusRequestBean(){}
    
    /**
     * Fills fields from the properties of a received SoapObject. A property that is missing, or
     * whose value is null, leaves its field at the default. Text that cannot be parsed throws from
     * the parse call rather than being skipped, so one bad number aborts the whole bean.
     */
    public CloudDeliveryUpdateStatusRequestBean(SoapObject si){
        // A null source yields the same empty bean as the no-arg constructor.
        if(si == null){
            return;
        }
        if(si.hasProperty("adjustCCGratuity")){
            Object obj = si.getProperty("adjustCCGratuity");
            // The class test is exact, so a subclass of SoapPrimitive matches neither branch and
            // the field keeps its default.
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("adjustCCGratuity");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // parseBoolean gives true only for the text true in any letter case; "1",
                       // "yes" or an empty string all give false, and it never throws.
                       adjustCCGratuity = Boolean.parseBoolean(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Boolean){
                // Reached when the value was already converted to a Boolean instead of being left
                // as text.
                Boolean j =(Boolean) si.getProperty("adjustCCGratuity");
                if(j!= null){
                    adjustCCGratuity = j; 
                }
            }
        }
        if(si.hasProperty("aryTransCode")){
            // The cast assumes a nested SoapObject; any other value type, such as a SoapPrimitive,
            // throws ClassCastException here.
            SoapObject j =(SoapObject) si.getProperty("aryTransCode");
            aryTransCode = new VectorInt64(j);  
        }
        if(si.hasProperty("autoSettleToStaffBank")){
            Object obj = si.getProperty("autoSettleToStaffBank");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("autoSettleToStaffBank");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       autoSettleToStaffBank = Boolean.parseBoolean(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Boolean){
                Boolean j =(Boolean) si.getProperty("autoSettleToStaffBank");
                if(j!= null){
                    autoSettleToStaffBank = j; 
                }
            }
        }
        if(si.hasProperty("bulkUpdateOperationCD")){
            Object obj = si.getProperty("bulkUpdateOperationCD");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("bulkUpdateOperationCD");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // parseInt throws NumberFormatException on text that is not a whole number
                       // in int range, such as "", "3.0" or "2147483648", and that exception
                       // propagates out of the constructor.
                       bulkUpdateOperationCD = Integer.parseInt(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                // Any Number is accepted and converted to the field's type.
                Number j =(Number) si.getProperty("bulkUpdateOperationCD");
                if(j!= null){
                    // intValue drops any fraction and keeps only the low 32 bits of a larger
                    // value: a Double 3.9 gives 3, and a Long 4294967297 gives 1.
                    bulkUpdateOperationCD = Integer.valueOf(j.intValue()); 
                }
            }
        }
        if(si.hasProperty("creditCardGratuity")){
            Object obj = si.getProperty("creditCardGratuity");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("creditCardGratuity");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // parseDouble accepts forms such as "12.5", "1e2" or "NaN"; text it cannot
                       // read throws NumberFormatException.
                       creditCardGratuity = Double.parseDouble(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                // As with the int fields, any Number is accepted.
                Number j =(Number) si.getProperty("creditCardGratuity");
                if(j!= null){
                    // doubleValue is exact for ordinary integers, but a Long above 2^53 can lose
                    // its lowest digits when converted.
                    creditCardGratuity = Double.valueOf(j.doubleValue()); 
                }
            }
        }
        if(si.hasProperty("deliveryAssignedByEmpCD")){
            Object obj = si.getProperty("deliveryAssignedByEmpCD");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("deliveryAssignedByEmpCD");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // parseLong needs a plain whole number: "12" works, while "12.0" or ""
                       // throws NumberFormatException.
                       deliveryAssignedByEmpCD = Long.parseLong(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("deliveryAssignedByEmpCD");
                if(j!= null){
                    // longValue truncates a floating value toward zero, so a Double 7.8 becomes 7
                    // and -7.8 becomes -7.
                    deliveryAssignedByEmpCD = Long.valueOf(j.longValue()); 
                }
            }
        }
        if(si.hasProperty("deliveryEmpCode")){
            Object obj = si.getProperty("deliveryEmpCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("deliveryEmpCode");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       deliveryEmpCode = Long.parseLong(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("deliveryEmpCode");
                if(j!= null){
                    deliveryEmpCode = Long.valueOf(j.longValue()); 
                }
            }
        }
        if(si.hasProperty("deliveryStatusCD")){
            Object obj = si.getProperty("deliveryStatusCD");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("deliveryStatusCD");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       deliveryStatusCD = Integer.parseInt(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("deliveryStatusCD");
                if(j!= null){
                    deliveryStatusCD = Integer.valueOf(j.intValue()); 
                }
            }
        }
        if(si.hasProperty("filterDeliveryEmpCode")){
            Object obj = si.getProperty("filterDeliveryEmpCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("filterDeliveryEmpCode");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       filterDeliveryEmpCode = Long.parseLong(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("filterDeliveryEmpCode");
                if(j!= null){
                    filterDeliveryEmpCode = Long.valueOf(j.longValue()); 
                }
            }
        }
        if(si.hasProperty("filterDeliveryStatusCode")){
            Object obj = si.getProperty("filterDeliveryStatusCode");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("filterDeliveryStatusCode");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       filterDeliveryStatusCode = Integer.parseInt(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("filterDeliveryStatusCode");
                if(j!= null){
                    filterDeliveryStatusCode = Integer.valueOf(j.intValue()); 
                }
            }
        }
        if(si.hasProperty("filterMaxReadyDateAsLong")){
            Object obj = si.getProperty("filterMaxReadyDateAsLong");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("filterMaxReadyDateAsLong");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       // The text is stored as the parsed long with no date conversion; any
                       // meaning of the number is left to the caller.
                       filterMaxReadyDateAsLong = Long.parseLong(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Number){
                Number j =(Number) si.getProperty("filterMaxReadyDateAsLong");
                if(j!= null){
                    filterMaxReadyDateAsLong = Long.valueOf(j.longValue()); 
                }
            }
        }
        if(si.hasProperty("paymentsBean")){
            // Cast and nesting work as for aryTransCode: a non-SoapObject value throws
            // ClassCastException, and an absent property leaves the field null.
            SoapObject j =(SoapObject) si.getProperty("paymentsBean");
            paymentsBean = new PaymentsBean(j);  
        }
        if(si.hasProperty("settleToStaffBank")){
            Object obj = si.getProperty("settleToStaffBank");
            if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) si.getProperty("settleToStaffBank");
                if(j!= null){
                   String result = j.toString();
                   if(result != null){
                       settleToStaffBank = Boolean.parseBoolean(result);
                   } 
                }
            }else if(obj!= null && obj instanceof Boolean){
                Boolean j =(Boolean) si.getProperty("settleToStaffBank");
                if(j!= null){
                    settleToStaffBank = j; 
                }
            }
        }
    }
    /**
     * Returns the field for an index, with primitives autoboxed, so index 3 yields an Integer,
     * index 4 a Double and index 5 a Long. Indexes outside 0 to 12 fall through to null.
     */
    public Object getProperty(int index) {
        switch(index){
        case 0:
        return adjustCCGratuity;
        case 1:
        return aryTransCode;
        case 2:
        return autoSettleToStaffBank;
        case 3:
        return bulkUpdateOperationCD;
        case 4:
        return creditCardGratuity;
        case 5:
        return deliveryAssignedByEmpCD;
        case 6:
        return deliveryEmpCode;
        case 7:
        return deliveryStatusCD;
        case 8:
        return filterDeliveryEmpCode;
        case 9:
        return filterDeliveryStatusCode;
        case 10:
        return filterMaxReadyDateAsLong;
        case 11:
        return paymentsBean;
        case 12:
        return settleToStaffBank;
        }
        return null;
    }
    
    /**
     * Must equal the number of cases in getProperty and getPropertyInfo. Raising it without adding
     * cases would expose indexes that return null and carry no name.
     */
    public int getPropertyCount() {
        return 13;
    }
    
    /**
     * Writes the wire name and type for an index into the caller's PropertyInfo. The hashtable
     * argument is not used, and an index outside 0 to 12 leaves info untouched.
     */
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch(index){
        case 0:
        info.type = PropertyInfo.BOOLEAN_CLASS;
        info.name = "adjustCCGratuity";
        break;
        case 1:
        // The transaction code list is declared with VECTOR_CLASS, while the nested payments
        // object at index 11 is declared with its own class.
        info.type = PropertyInfo.VECTOR_CLASS;
        info.name = "aryTransCode";
        break;
        case 2:
        info.type = PropertyInfo.BOOLEAN_CLASS;
        info.name = "autoSettleToStaffBank";
        break;
        case 3:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "bulkUpdateOperationCD";
        break;
        case 4:
        // Wrapper classes are given directly for the double and long fields; they match the boxed
        // types that getProperty returns at these indexes.
        info.type = Double.class;
        info.name = "creditCardGratuity";
        break;
        case 5:
        info.type = Long.class;
        info.name = "deliveryAssignedByEmpCD";
        break;
        case 6:
        info.type = Long.class;
        info.name = "deliveryEmpCode";
        break;
        case 7:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "deliveryStatusCD";
        break;
        case 8:
        info.type = Long.class;
        info.name = "filterDeliveryEmpCode";
        break;
        case 9:
        info.type = PropertyInfo.INTEGER_CLASS;
        info.name = "filterDeliveryStatusCode";
        break;
        case 10:
        info.type = Long.class;
        info.name = "filterMaxReadyDateAsLong";
        break;
        case 11:
        info.type = PaymentsBean.class;
        info.name = "paymentsBean";
        break;
        case 12:
        info.type = PropertyInfo.BOOLEAN_CLASS;
        info.name = "settleToStaffBank";
        break;
        }
    }
    
    /**
     * No index is handled, so a call leaves the bean unchanged; fields change only through the
     * constructor or the setters below.
     */
    public void setProperty(int index, Object value) {
        switch(index){
        }
    }
    /**
     * Each setter assigns its field as given, with no range or null check; the setters for
     * aryTransCode and paymentsBean accept null.
     */
    public void setAdjustCCGratuity(boolean adjustCCGratuity){
         this.adjustCCGratuity = adjustCCGratuity;
    }
    public void setAryTransCode(VectorInt64 aryTransCode){
         this.aryTransCode = aryTransCode;
    }
    public void setAutoSettleToStaffBank(boolean autoSettleToStaffBank){
         this.autoSettleToStaffBank = autoSettleToStaffBank;
    }
    public void setBulkUpdateOperationCD(int bulkUpdateOperationCD){
         this.bulkUpdateOperationCD = bulkUpdateOperationCD;
    }
    public void setCreditCardGratuity(double creditCardGratuity){
         this.creditCardGratuity = creditCardGratuity;
    }
    public void setDeliveryAssignedByEmpCD(long deliveryAssignedByEmpCD){
         this.deliveryAssignedByEmpCD = deliveryAssignedByEmpCD;
    }
    public void setDeliveryEmpCode(long deliveryEmpCode){
         this.deliveryEmpCode = deliveryEmpCode;
    }
    public void setDeliveryStatusCD(int deliveryStatusCD){
         this.deliveryStatusCD = deliveryStatusCD;
    }
    public void setFilterDeliveryEmpCode(long filterDeliveryEmpCode){
         this.filterDeliveryEmpCode = filterDeliveryEmpCode;
    }
    public void setFilterDeliveryStatusCode(int filterDeliveryStatusCode){
         this.filterDeliveryStatusCode = filterDeliveryStatusCode;
    }
    public void setFilterMaxReadyDateAsLong(long filterMaxReadyDateAsLong){
         this.filterMaxReadyDateAsLong = filterMaxReadyDateAsLong;
    }
    public void setPaymentsBean(PaymentsBean paymentsBean){
         this.paymentsBean = paymentsBean;
    }
    public void setSettleToStaffBank(boolean settleToStaffBank){
         this.settleToStaffBank = settleToStaffBank;
    }
}
