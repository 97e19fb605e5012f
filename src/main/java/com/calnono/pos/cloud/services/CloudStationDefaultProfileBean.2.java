package com.calnono.pos.cloud.services;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudStationDefaultProfileBean implements KvmSerializable {
	
	// Default Parameters For Stations
    public int ccProcessorType = 10;
    /**
     * Field initializers run before the constructor body. So this 4, like the 10 above, holds
     * whenever the property is absent, null or of an unrecognised type, and is replaced only by a
     * parsed value.
     */
    public int ccAutoBatchTime = 4;
    /**
     * The three print counts start at 2 each. Each is read from its own property, so a source may
     * change one order type's count while the others keep 2.
     */
    public int printCountCreditCardForDinein = 2;
    public int printCountCreditCardForDelivery = 2;
    public int printCountCreditCardForTakeout = 2;
    /**
     * The flag and its frequency arrive as separate properties. Either can be set without the
     * other, so the frequency may keep 60000 while the flag changes, or the reverse.
     */
    public boolean checkForOnlineOrdering = false;
    public long checkForOnlineOrderingFreq = 60000;
    /**
     * Same pairing as the online ordering flag: checkForRemotePrintFreq keeps 60000 unless its own
     * property is present, whatever this flag becomes.
     */
    public boolean checkForRemotePrint = false;
    public long checkForRemotePrintFreq = 60000;
    /**
     * Starts at 1, not 0. An absent oloDisplay property therefore still yields 1 after
     * construction.
     */
    public int oloDisplay = 1;
    
    /**
     * Both contactless flags start false and become true only when the sent text is "true" in some
     * letter case.
     */
    public boolean enableContactLessPickup = false;
    public boolean enableContactLessDelivery = false;
    /**
     * The three tip fields are longs starting at 0 and are parsed with Long.parseLong, so values
     * beyond int range are accepted. An empty string or a decimal point still throws.
     */
    public long tipsTakeoutEmp = 0;
    public long tipsDineInEmp = 0;
    public long tipsDeliveryEmp = 0;
    public boolean enableVirtualDrawer = false; // Tells if the station uses virtual drawers or not
    /**
     * Stays 0 until a virtualDrawerLicenseIDAsLong property is present. It is parsed independently
     * of enableVirtualDrawer, so the flag and the ID can disagree after construction.
     */
    public long virtualDrawerLicenseIDAsLong = 0;
    /**
     * Default true, unlike every other boolean here. See the constructor block for how a present
     * value other than "true" clears it.
     */
    public boolean openDrawerOnDualScreenTip = true;
    /**
     * Starts false and is changed only by an isRemotePrintStation property. No other field in the
     * constructor sets it.
     */
    public boolean isRemotePrintStation = false;
    /**
     * Fields from here on have no initializer. Booleans start false, numbers 0 and Strings null,
     * and they keep those values when the source omits them.
     */
    public boolean acceptCash;
    public boolean acceptCheck;
    public boolean acceptCredit;
    public boolean acceptDelivery;
    public boolean acceptDineIn;
    public boolean acceptEBT;
    public boolean acceptGift;
    public boolean acceptHouse;
    public boolean acceptPhone;
    public boolean acceptStoreCredit;
    public boolean acceptTakeout;
    public boolean allowBanking;
    public boolean allowBarChipActions;
    public boolean allowCustManagement;
    public boolean allowManagment;
    public boolean autoMoveToTelephoneOnLogin;
    /**
     * The three auto print receipt values are ints starting at 0. Each needs plain decimal text
     * when sent as a primitive.
     */
    public int autoPrintCustomerReceipt1;
    public int autoPrintCustomerReceipt2;
    public int autoPrintCustomerReceipt3;
    /**
     * Kitchen backup slots are numbered 1 to 15 but declared in text sort order, 10 to 15 before 1
     * to 9. The constructor reads them in that same order.
     */
    public boolean backupReceiptKitchen10Enable;
    public boolean backupReceiptKitchen11Enable;
    public boolean backupReceiptKitchen12Enable;
    public boolean backupReceiptKitchen13Enable;
    public boolean backupReceiptKitchen14Enable;
    public boolean backupReceiptKitchen15Enable;
    public boolean backupReceiptKitchen1Enable;
    public boolean backupReceiptKitchen2Enable;
    public boolean backupReceiptKitchen3Enable;
    public boolean backupReceiptKitchen4Enable;
    public boolean backupReceiptKitchen5Enable;
    public boolean backupReceiptKitchen6Enable;
    public boolean backupReceiptKitchen7Enable;
    public boolean backupReceiptKitchen8Enable;
    public boolean backupReceiptKitchen9Enable;
    /**
     * Each slot's Style and Type are ints starting at 0, and its URL is null until sent. All three
     * are independent of the slot's Enable flag, so an enabled slot may still have a null URL.
     */
    public int backupReceiptKitchenPrinter10Style;
    public int backupReceiptKitchenPrinter10Type;
    public String backupReceiptKitchenPrinter10URL;
    public int backupReceiptKitchenPrinter11Style;
    public int backupReceiptKitchenPrinter11Type;
    public String backupReceiptKitchenPrinter11URL;
    public int backupReceiptKitchenPrinter12Style;
    public int backupReceiptKitchenPrinter12Type;
    public String backupReceiptKitchenPrinter12URL;
    public int backupReceiptKitchenPrinter13Style;
    public int backupReceiptKitchenPrinter13Type;
    public String backupReceiptKitchenPrinter13URL;
    public int backupReceiptKitchenPrinter14Style;
    public int backupReceiptKitchenPrinter14Type;
    public String backupReceiptKitchenPrinter14URL;
    public int backupReceiptKitchenPrinter15Style;
    public int backupReceiptKitchenPrinter15Type;
    public String backupReceiptKitchenPrinter15URL;
    public int backupReceiptKitchenPrinter1Style;
    public int backupReceiptKitchenPrinter1Type;
    public String backupReceiptKitchenPrinter1URL;
    public int backupReceiptKitchenPrinter2Style;
    public int backupReceiptKitchenPrinter2Type;
    public String backupReceiptKitchenPrinter2URL;
    public int backupReceiptKitchenPrinter3Style;
    public int backupReceiptKitchenPrinter3Type;
    public String backupReceiptKitchenPrinter3URL;
    public int backupReceiptKitchenPrinter4Style;
    public int backupReceiptKitchenPrinter4Type;
    public String backupReceiptKitchenPrinter4URL;
    public int backupReceiptKitchenPrinter5Style;
    public int backupReceiptKitchenPrinter5Type;
    public String backupReceiptKitchenPrinter5URL;
    public int backupReceiptKitchenPrinter6Style;
    public int backupReceiptKitchenPrinter6Type;
    public String backupReceiptKitchenPrinter6URL;
    public int backupReceiptKitchenPrinter7Style;
    public int backupReceiptKitchenPrinter7Type;
    public String backupReceiptKitchenPrinter7URL;
    public int backupReceiptKitchenPrinter8Style;
    public int backupReceiptKitchenPrinter8Type;
    public String backupReceiptKitchenPrinter8URL;
    public int backupReceiptKitchenPrinter9Style;
    public int backupReceiptKitchenPrinter9Type;
    public String backupReceiptKitchenPrinter9URL;
    /**
     * callerIDLines is an int starting at 0 and is replaced only by a parseable decimal value.
     */
    public int callerIDLines;
    /**
     * ccAutoPrintReceipt starts false. The constructor reads it just before the other cc fields.
     */
    public boolean ccAutoPrintReceipt;

    // Copies each property present in the SOAP object into the matching field.
    public CloudStationDefaultProfileBean(SoapObject soapObject) {
    	// A null source returns at once, so the instance keeps only its field initializers. That
    	// means ccProcessorType 10, ccAutoBatchTime 4, the three credit card print counts 2, both
    	// check frequencies 60000, oloDisplay 1 and openDrawerOnDualScreenTip true. Every other
    	// field shown is false, 0 or null.
    	if (soapObject == null) {
    		return;
    	}
        
        // Every block below follows one rule. A field changes only when its property name is
        // present and its value is either an exact SoapPrimitive, parsed from its text, or an
        // already typed value of the expected kind. A null value, a nested SoapObject or any other
        // type leaves the field as it was. The blocks do not read one another's results, so their
        // order matters only in one way: the first parse exception ends the constructor and no
        // instance is produced.
        if (soapObject.hasProperty("acceptCash")) {
            Object obj = soapObject.getProperty("acceptCash");
            // getClass().equals matches SoapPrimitive exactly and not a subclass of it. A subclass
            // instance is no Boolean either, so it would leave the field untouched rather than be
            // parsed.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean yields true only for "true" in any letter case. So "TRUE"
                // gives true, while "1", "yes", " true" and "" all give false. A present primitive
                // therefore always overwrites the field and never leaves the earlier value in
                // place.
                acceptCash = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                // Reached when the value was already decoded into a Boolean. The instanceof test
                // above guarantees the cast, and unboxing stores the primitive value.
                acceptCash = (Boolean)obj;
            }
        }
        
        // Same boolean rule as acceptCash. Absent keeps false; present text other than "true" in
        // any case stores false.
        if (soapObject.hasProperty("acceptCheck")) {
            Object obj = soapObject.getProperty("acceptCheck");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptCheck = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptCheck = (Boolean)obj;
            }
        }
        
        // acceptCredit changes only through this property. A value arriving as "1" or "Y" reads as
        // false.
        if (soapObject.hasProperty("acceptCredit")) {
            Object obj = soapObject.getProperty("acceptCredit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptCredit = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptCredit = (Boolean)obj;
            }
        }
        
        // acceptDelivery follows the parseBoolean rule. An empty element gives false, not an
        // exception.
        if (soapObject.hasProperty("acceptDelivery")) {
            Object obj = soapObject.getProperty("acceptDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptDelivery = (Boolean)obj;
            }
        }
        
        // acceptDineIn is read on its own. Nothing here ties it to the dine-in print count or
        // refresh time.
        if (soapObject.hasProperty("acceptDineIn")) {
            Object obj = soapObject.getProperty("acceptDineIn");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptDineIn = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptDineIn = (Boolean)obj;
            }
        }
        
        // acceptEBT keeps false when the property is missing or holds a nested object rather than
        // a primitive.
        if (soapObject.hasProperty("acceptEBT")) {
            Object obj = soapObject.getProperty("acceptEBT");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptEBT = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptEBT = (Boolean)obj;
            }
        }
        
        // acceptGift uses the same boolean parsing; text with surrounding spaces such as " true"
        // gives false.
        if (soapObject.hasProperty("acceptGift")) {
            Object obj = soapObject.getProperty("acceptGift");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptGift = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptGift = (Boolean)obj;
            }
        }
        
        // acceptHouse: only "true", "True", "TRUE" and other case forms of that word give true.
        if (soapObject.hasProperty("acceptHouse")) {
            Object obj = soapObject.getProperty("acceptHouse");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptHouse = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptHouse = (Boolean)obj;
            }
        }
        
        // acceptPhone is read independently of autoMoveToTelephoneOnLogin below. One can be true
        // while the other is false.
        if (soapObject.hasProperty("acceptPhone")) {
            Object obj = soapObject.getProperty("acceptPhone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptPhone = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptPhone = (Boolean)obj;
            }
        }
        
        // acceptStoreCredit follows the same rule. Boolean parsing never throws, so these blocks
        // cannot abort the constructor.
        if (soapObject.hasProperty("acceptStoreCredit")) {
            Object obj = soapObject.getProperty("acceptStoreCredit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptStoreCredit = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptStoreCredit = (Boolean)obj;
            }
        }
        
        // acceptTakeout: a present but null value leaves false in place, since both branches test
        // for null first.
        if (soapObject.hasProperty("acceptTakeout")) {
            Object obj = soapObject.getProperty("acceptTakeout");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptTakeout = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptTakeout = (Boolean)obj;
            }
        }
        
        // allowBanking keeps false when absent. A present primitive always overwrites it with the
        // parsed result.
        if (soapObject.hasProperty("allowBanking")) {
            Object obj = soapObject.getProperty("allowBanking");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowBanking = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowBanking = (Boolean)obj;
            }
        }
        
        // allowBarChipActions uses the shared boolean parsing; "false", "0" and "" all store
        // false.
        if (soapObject.hasProperty("allowBarChipActions")) {
            Object obj = soapObject.getProperty("allowBarChipActions");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowBarChipActions = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowBarChipActions = (Boolean)obj;
            }
        }
        
        // allowCustManagement is set only here and only from this exact property name.
        if (soapObject.hasProperty("allowCustManagement")) {
            Object obj = soapObject.getProperty("allowCustManagement");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowCustManagement = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowCustManagement = (Boolean)obj;
            }
        }
        
        // The property name must match the field spelling exactly, "allowManagment". A differently
        // spelled property is simply not found and the field stays false.
        if (soapObject.hasProperty("allowManagment")) {
            Object obj = soapObject.getProperty("allowManagment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowManagment = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowManagment = (Boolean)obj;
            }
        }
        
        // autoMoveToTelephoneOnLogin keeps false unless the text reads "true" in some letter case.
        if (soapObject.hasProperty("autoMoveToTelephoneOnLogin")) {
            Object obj = soapObject.getProperty("autoMoveToTelephoneOnLogin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoMoveToTelephoneOnLogin = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                autoMoveToTelephoneOnLogin = (Boolean)obj;
            }
        }
        
        // Integer.parseInt accepts only decimal text within int range, with an optional leading
        // sign. "3", "+3" and "-1" parse, while "3.0", " 3", "" and "2147483648" throw
        // NumberFormatException. Nothing in this constructor catches that, so one malformed number
        // aborts the whole object, including fields that parsed fine before it.
        if (soapObject.hasProperty("autoPrintCustomerReceipt1")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt1");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoPrintCustomerReceipt1 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                autoPrintCustomerReceipt1 = (Integer)obj;
            }
        }
        
        // Same int rule as receipt 1. Absent keeps 0, and text such as "2.0" throws and aborts
        // construction.
        if (soapObject.hasProperty("autoPrintCustomerReceipt2")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoPrintCustomerReceipt2 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                autoPrintCustomerReceipt2 = (Integer)obj;
            }
        }
        
        // Third receipt value. Like the first two, it is read independently, so one can be set
        // while the others stay 0.
        if (soapObject.hasProperty("autoPrintCustomerReceipt3")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt3");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoPrintCustomerReceipt3 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                autoPrintCustomerReceipt3 = (Integer)obj;
            }
        }
        
        // Kitchen backup Enable flags are read slot 10 to 15 first, then 1 to 9, matching their
        // declarations. Nothing loops over slot numbers, so a new slot needs its own field and its
        // own block.
        if (soapObject.hasProperty("backupReceiptKitchen10Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen10Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen10Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen10Enable = (Boolean)obj;
            }
        }
        
        // Slot 11 Enable: boolean parsing, so only "true" in any case turns it on.
        if (soapObject.hasProperty("backupReceiptKitchen11Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen11Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen11Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen11Enable = (Boolean)obj;
            }
        }
        
        // Slot 12 Enable is independent of slot 12's printer Style, Type and URL read further
        // down.
        if (soapObject.hasProperty("backupReceiptKitchen12Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen12Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen12Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen12Enable = (Boolean)obj;
            }
        }
        
        // Slot 13 Enable keeps false when the property is missing.
        if (soapObject.hasProperty("backupReceiptKitchen13Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen13Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen13Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen13Enable = (Boolean)obj;
            }
        }
        
        // Slot 14 Enable: a nested object value is ignored and false stays.
        if (soapObject.hasProperty("backupReceiptKitchen14Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen14Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen14Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen14Enable = (Boolean)obj;
            }
        }
        
        // Slot 15 is the highest slot number read; no slot 16 property is looked up.
        if (soapObject.hasProperty("backupReceiptKitchen15Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen15Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen15Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen15Enable = (Boolean)obj;
            }
        }
        
        // Slot 1 Enable is read after slot 15 because of the text sort order, not slot order.
        if (soapObject.hasProperty("backupReceiptKitchen1Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen1Enable = (Boolean)obj;
            }
        }
        
        // Slot 2 Enable follows the same parsing; "1" reads as false.
        if (soapObject.hasProperty("backupReceiptKitchen2Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen2Enable = (Boolean)obj;
            }
        }
        
        // Slot 3 Enable: a present primitive always overwrites the field.
        if (soapObject.hasProperty("backupReceiptKitchen3Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen3Enable = (Boolean)obj;
            }
        }
        
        // Slot 4 Enable keeps false when absent.
        if (soapObject.hasProperty("backupReceiptKitchen4Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen4Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen4Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen4Enable = (Boolean)obj;
            }
        }
        
        // Slot 5 Enable: empty text gives false without an exception.
        if (soapObject.hasProperty("backupReceiptKitchen5Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen5Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen5Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen5Enable = (Boolean)obj;
            }
        }
        
        // Slot 6 Enable uses the shared boolean rule.
        if (soapObject.hasProperty("backupReceiptKitchen6Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen6Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen6Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen6Enable = (Boolean)obj;
            }
        }
        
        // Slot 7 Enable is independent of slot 7's printer settings.
        if (soapObject.hasProperty("backupReceiptKitchen7Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen7Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen7Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen7Enable = (Boolean)obj;
            }
        }
        
        // Slot 8 Enable: only case variants of "true" give true.
        if (soapObject.hasProperty("backupReceiptKitchen8Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen8Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen8Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen8Enable = (Boolean)obj;
            }
        }
        
        // Slot 9 Enable is the last Enable flag read, ending the 10 to 15, 1 to 9 sequence.
        if (soapObject.hasProperty("backupReceiptKitchen9Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen9Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen9Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen9Enable = (Boolean)obj;
            }
        }
        
        // Printer settings are read per slot in the order Style, Type, URL, again 10 to 15 before
        // 1 to 9. A malformed Style stops construction before that slot's Type and URL are read.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter10Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter10Style = (Integer)obj;
            }
        }
        
        // Slot 10 Type is an int. Text such as "2.5" or "" throws NumberFormatException.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter10Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter10Type = (Integer)obj;
            }
        }
        
        // URL text is stored exactly as sent, with no trimming or format check. It stays null only
        // when the property is absent or is neither a primitive nor a String.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter10URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter10URL = (String)obj;
            }
        }
        
        // Slot 11 Style: decimal int text only, within int range.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter11Style = (Integer)obj;
            }
        }
        
        // Slot 11 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter11Type = (Integer)obj;
            }
        }
        
        // Slot 11 URL is kept as sent. An empty element gives "" rather than null.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter11URL = (String)obj;
            }
        }
        
        // Slot 12 Style uses the shared int parsing that can abort construction.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter12Style = (Integer)obj;
            }
        }
        
        // Slot 12 Type: "-1" parses and is stored as is, since no range is checked.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter12Type = (Integer)obj;
            }
        }
        
        // Slot 12 URL stays null when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter12URL = (String)obj;
            }
        }
        
        // Slot 13 Style: a value arriving as a nested object is ignored and 0 stays.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter13Style = (Integer)obj;
            }
        }
        
        // Slot 13 Type, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter13Type = (Integer)obj;
            }
        }
        
        // Slot 13 URL is stored unaltered.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter13URL = (String)obj;
            }
        }
        
        // Slot 14 Style, int parsing with no range check.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter14Style = (Integer)obj;
            }
        }
        
        // Slot 14 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter14Type = (Integer)obj;
            }
        }
        
        // Slot 14 URL: empty text gives "", not null.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter14URL = (String)obj;
            }
        }
        
        // Slot 15 Style, the last numbered slot.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter15Style = (Integer)obj;
            }
        }
        
        // Slot 15 Type, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter15Type = (Integer)obj;
            }
        }
        
        // Slot 15 URL is kept as sent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter15URL = (String)obj;
            }
        }
        
        // Slot 1 Style is read after slot 15's settings, following text sort order.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter1Style = (Integer)obj;
            }
        }
        
        // Slot 1 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter1Type = (Integer)obj;
            }
        }
        
        // Slot 1 URL stays null unless sent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter1URL = (String)obj;
            }
        }
        
        // Slot 2 Style: "07" parses to 7, since leading zeros are allowed.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter2Style = (Integer)obj;
            }
        }
        
        // Slot 2 Type, int parsing.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter2Type = (Integer)obj;
            }
        }
        
        // Slot 2 URL is kept unaltered.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter2URL = (String)obj;
            }
        }
        
        // Slot 3 Style, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter3Style = (Integer)obj;
            }
        }
        
        // Slot 3 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter3Type = (Integer)obj;
            }
        }
        
        // Slot 3 URL: empty text gives "".
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter3URL = (String)obj;
            }
        }
        
        // Slot 4 Style, int parsing with no range check.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter4Style = (Integer)obj;
            }
        }
        
        // Slot 4 Type: "4.0" throws and aborts construction.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter4Type = (Integer)obj;
            }
        }
        
        // Slot 4 URL is stored as sent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter4URL = (String)obj;
            }
        }
        
        // Slot 5 Style, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter5Style = (Integer)obj;
            }
        }
        
        // Slot 5 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter5Type = (Integer)obj;
            }
        }
        
        // Slot 5 URL stays null unless sent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter5URL = (String)obj;
            }
        }
        
        // Slot 6 Style, int parsing.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter6Style = (Integer)obj;
            }
        }
        
        // Slot 6 Type, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter6Type = (Integer)obj;
            }
        }
        
        // Slot 6 URL is kept as sent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter6URL = (String)obj;
            }
        }
        
        // Slot 7 Style keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter7Style = (Integer)obj;
            }
        }
        
        // Slot 7 Type, int parsing.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter7Type = (Integer)obj;
            }
        }
        
        // Slot 7 URL: empty text gives "".
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter7URL = (String)obj;
            }
        }
        
        // Slot 8 Style, decimal int text only.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter8Style = (Integer)obj;
            }
        }
        
        // Slot 8 Type keeps 0 when absent.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter8Type = (Integer)obj;
            }
        }
        
        // Slot 8 URL is stored unaltered.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter8URL = (String)obj;
            }
        }
        
        // Slot 9 Style, the last backup Style read.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter9Style = (Integer)obj;
            }
        }
        
        // Slot 9 Type, int parsing.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter9Type = (Integer)obj;
            }
        }
        
        // Slot 9 URL closes the backup printer settings.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter9URL = (String)obj;
            }
        }
        
        // callerIDLines is an int. "2" parses, while "2 lines" throws and aborts construction.
        if (soapObject.hasProperty("callerIDLines")) {
            Object obj = soapObject.getProperty("callerIDLines");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                callerIDLines = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                callerIDLines = (Integer)obj;
            }
        }
        
        // ccAutoPrintReceipt keeps false unless the text is "true" in some case.
        if (soapObject.hasProperty("ccAutoPrintReceipt")) {
            Object obj = soapObject.getProperty("ccAutoPrintReceipt");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	ccAutoPrintReceipt = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	ccAutoPrintReceipt = (Boolean)obj;
            }
        }
        
        // ccPromptForSignature is read independently of creditCardScreenSignature below, so the
        // two can differ.
        if (soapObject.hasProperty("ccPromptForSignature")) {
            Object obj = soapObject.getProperty("ccPromptForSignature");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccPromptForSignature = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                ccPromptForSignature = (Boolean)obj;
            }
        }
        
        // ccPromptForTip: only case variants of "true" give true.
        if (soapObject.hasProperty("ccPromptForTip")) {
            Object obj = soapObject.getProperty("ccPromptForTip");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccPromptForTip = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                ccPromptForTip = (Boolean)obj;
            }
        }
        
        // The address text is stored as sent. Separators and letter case are not normalised, and
        // there is no format check.
        if (soapObject.hasProperty("ccTerminalMacAddress")) {
            Object obj = soapObject.getProperty("ccTerminalMacAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccTerminalMacAddress = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                ccTerminalMacAddress = (String)obj;
            }
        }
        
        // ccTranCloudDeviceID is kept as text, even when it looks numeric, so leading zeros
        // survive.
        if (soapObject.hasProperty("ccTranCloudDeviceID")) {
            Object obj = soapObject.getProperty("ccTranCloudDeviceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccTranCloudDeviceID = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                ccTranCloudDeviceID = (String)obj;
            }
        }
        
        // creditCardKeyedRequiresInput is independent of creditCardRequiresInput; each has its own
        // property.
        if (soapObject.hasProperty("creditCardKeyedRequiresInput")) {
            Object obj = soapObject.getProperty("creditCardKeyedRequiresInput");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardKeyedRequiresInput = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardKeyedRequiresInput = (Boolean)obj;
            }
        }
        
        // creditCardRequiresInput follows the boolean rule; "" gives false.
        if (soapObject.hasProperty("creditCardRequiresInput")) {
            Object obj = soapObject.getProperty("creditCardRequiresInput");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardRequiresInput = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardRequiresInput = (Boolean)obj;
            }
        }
        
        // creditCardScreenSignature keeps its prior value only when absent or not a primitive or
        // Boolean.
        if (soapObject.hasProperty("creditCardScreenSignature")) {
            Object obj = soapObject.getProperty("creditCardScreenSignature");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardScreenSignature = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardScreenSignature = (Boolean)obj;
            }
        }
        
        // Long.parseLong needs decimal text within long range. "12" parses, while "12L", "1e3" and
        // "" throw NumberFormatException. The property name must be spelled
        // "defaultEnryMenuGroupCD" exactly.
        if (soapObject.hasProperty("defaultEnryMenuGroupCD")) {
            Object obj = soapObject.getProperty("defaultEnryMenuGroupCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                defaultEnryMenuGroupCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                defaultEnryMenuGroupCD = (Long)obj;
            }
        }
        
        // driverTypeBarCode is an int. No range is checked, so any int value is stored.
        if (soapObject.hasProperty("driverTypeBarCode")) {
            Object obj = soapObject.getProperty("driverTypeBarCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeBarCode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeBarCode = (Integer)obj;
            }
        }
        
        // driverTypeFingerPrintReader, decimal int text only.
        if (soapObject.hasProperty("driverTypeFingerPrintReader")) {
            Object obj = soapObject.getProperty("driverTypeFingerPrintReader");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeFingerPrintReader = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeFingerPrintReader = (Integer)obj;
            }
        }
        
        // driverTypeMSR keeps its prior value when absent.
        if (soapObject.hasProperty("driverTypeMSR")) {
            Object obj = soapObject.getProperty("driverTypeMSR");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeMSR = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeMSR = (Integer)obj;
            }
        }
        
        // driverTypeScale, int parsing that can abort construction.
        if (soapObject.hasProperty("driverTypeScale")) {
            Object obj = soapObject.getProperty("driverTypeScale");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeScale = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeScale = (Integer)obj;
            }
        }
        
        // driverTypeUSB is the last driver type read.
        if (soapObject.hasProperty("driverTypeUSB")) {
            Object obj = soapObject.getProperty("driverTypeUSB");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeUSB = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeUSB = (Integer)obj;
            }
        }
        
        // enablePrintServer is independent of isRemotePrintStation and checkForRemotePrint.
        if (soapObject.hasProperty("enablePrintServer")) {
            Object obj = soapObject.getProperty("enablePrintServer");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                enablePrintServer = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                enablePrintServer = (Boolean)obj;
            }
        }
        
        // googleAPIKey is stored as plain text exactly as sent, with no trimming.
        if (soapObject.hasProperty("googleAPIKey")) {
            Object obj = soapObject.getProperty("googleAPIKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                googleAPIKey = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	googleAPIKey = (String)obj;
            }
        }
        
        // logoutMode is an int. Any value in int range is stored without a check against known
        // modes.
        if (soapObject.hasProperty("logoutMode")) {
            Object obj = soapObject.getProperty("logoutMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                logoutMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                logoutMode = (Integer)obj;
            }
        }
        
        
        // The maximum column count is read before the minimum. Neither is checked against the
        // other, so a minimum larger than the maximum is stored as sent.
        if (soapObject.hasProperty("maxNumberOfMenuColumns")) {
            Object obj = soapObject.getProperty("maxNumberOfMenuColumns");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                maxNumberOfMenuColumns = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                maxNumberOfMenuColumns = (Integer)obj;
            }
        }
        
        
        // minNumberOfMenuColumns, decimal int text only. A negative value parses.
        if (soapObject.hasProperty("minNumberOfMenuColumns")) {
            Object obj = soapObject.getProperty("minNumberOfMenuColumns");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                minNumberOfMenuColumns = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                minNumberOfMenuColumns = (Integer)obj;
            }
        }
        
        
        // profileName is kept as sent. An empty element gives "", not null.
        if (soapObject.hasProperty("profileName")) {
            Object obj = soapObject.getProperty("profileName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                profileName = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	profileName = (String)obj;
            }
        }
        
        // promptForLoyalty follows the boolean rule.
        if (soapObject.hasProperty("promptForLoyalty")) {
            Object obj = soapObject.getProperty("promptForLoyalty");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                promptForLoyalty = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                promptForLoyalty = (Boolean)obj;
            }
        }
        
        // promptForTabSeatCount is independent of promptForSeatOnDineInMenuItems read last.
        if (soapObject.hasProperty("promptForTabSeatCount")) {
            Object obj = soapObject.getProperty("promptForTabSeatCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                promptForTabSeatCount = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                promptForTabSeatCount = (Boolean)obj;
            }
        }
        
        // Customer receipt slots 1 to 3 are read Enable flags first, then Style, Type and URL per
        // slot.
        if (soapObject.hasProperty("receiptCustomer1Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer1Enable = (Boolean)obj;
            }
        }
        
        // Customer receipt 2 Enable: only "true" in some case turns it on.
        if (soapObject.hasProperty("receiptCustomer2Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer2Enable = (Boolean)obj;
            }
        }
        
        // Customer receipt 3 Enable keeps false when absent.
        if (soapObject.hasProperty("receiptCustomer3Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer3Enable = (Boolean)obj;
            }
        }
        
        // Customer printer 1 Style is an int. Malformed text aborts construction.
        if (soapObject.hasProperty("receiptCustomerPrinter1Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter1Style = (Integer)obj;
            }
        }
        
        // Customer printer 1 Type, decimal int text only.
        if (soapObject.hasProperty("receiptCustomerPrinter1Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter1Type = (Integer)obj;
            }
        }
        
        // Customer printer 1 URL is stored unaltered; it stays null when absent.
        if (soapObject.hasProperty("receiptCustomerPrinter1URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter1URL = (String)obj;
            }
        }
        
        // Customer printer 2 Style keeps 0 when absent.
        if (soapObject.hasProperty("receiptCustomerPrinter2Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter2Style = (Integer)obj;
            }
        }
        
        // Customer printer 2 Type, int parsing.
        if (soapObject.hasProperty("receiptCustomerPrinter2Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter2Type = (Integer)obj;
            }
        }
        
        // Customer printer 2 URL: empty text gives "".
        if (soapObject.hasProperty("receiptCustomerPrinter2URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter2URL = (String)obj;
            }
        }
        
        // Customer printer 3 Style, decimal int text only.
        if (soapObject.hasProperty("receiptCustomerPrinter3Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter3Style = (Integer)obj;
            }
        }
        
        // Customer printer 3 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptCustomerPrinter3Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter3Type = (Integer)obj;
            }
        }
        
        // Customer printer 3 URL is kept as sent.
        if (soapObject.hasProperty("receiptCustomerPrinter3URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter3URL = (String)obj;
            }
        }
        
        // Main kitchen Enable flags use the same 10 to 15, then 1 to 9 order as the backup ones.
        if (soapObject.hasProperty("receiptKitchen10Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen10Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen10Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen10Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 11 Enable, boolean rule.
        if (soapObject.hasProperty("receiptKitchen11Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen11Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen11Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen11Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 12 Enable keeps false when absent.
        if (soapObject.hasProperty("receiptKitchen12Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen12Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen12Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen12Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 13 Enable: "1" reads as false.
        if (soapObject.hasProperty("receiptKitchen13Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen13Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen13Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen13Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 14 Enable is independent of backup slot 14.
        if (soapObject.hasProperty("receiptKitchen14Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen14Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen14Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen14Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 15 Enable, the highest slot read.
        if (soapObject.hasProperty("receiptKitchen15Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen15Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen15Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen15Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 1 Enable is read after slot 15 because of text order.
        if (soapObject.hasProperty("receiptKitchen1Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen1Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 2 Enable, boolean rule.
        if (soapObject.hasProperty("receiptKitchen2Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen2Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 3 Enable keeps false when absent.
        if (soapObject.hasProperty("receiptKitchen3Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen3Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 4 Enable: empty text gives false.
        if (soapObject.hasProperty("receiptKitchen4Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen4Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen4Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen4Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 5 Enable, boolean rule.
        if (soapObject.hasProperty("receiptKitchen5Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen5Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen5Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen5Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 6 Enable keeps false when absent.
        if (soapObject.hasProperty("receiptKitchen6Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen6Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen6Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen6Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 7 Enable, boolean rule.
        if (soapObject.hasProperty("receiptKitchen7Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen7Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen7Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen7Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 8 Enable: only case variants of "true" give true.
        if (soapObject.hasProperty("receiptKitchen8Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen8Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen8Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen8Enable = (Boolean)obj;
            }
        }
        
        // Kitchen 9 Enable is the last Enable flag read.
        if (soapObject.hasProperty("receiptKitchen9Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen9Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen9Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen9Enable = (Boolean)obj;
            }
        }
        
        // Copies rules are ints per kitchen slot, read 10 to 15 then 1 to 9. Each must be decimal
        // text, and values are not range checked.
        if (soapObject.hasProperty("receiptKitchenCopies10Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies10Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies10Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies10Rule = (Integer)obj;
            }
        }
        
        // Copies rule 11, int parsing.
        if (soapObject.hasProperty("receiptKitchenCopies11Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies11Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies11Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies11Rule = (Integer)obj;
            }
        }
        
        // Copies rule 12 keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenCopies12Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies12Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies12Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies12Rule = (Integer)obj;
            }
        }
        
        // Copies rule 13, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenCopies13Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies13Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies13Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies13Rule = (Integer)obj;
            }
        }
        
        // Copies rule 14, int parsing.
        if (soapObject.hasProperty("receiptKitchenCopies14Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies14Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies14Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies14Rule = (Integer)obj;
            }
        }
        
        // Copies rule 15 keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenCopies15Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies15Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies15Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies15Rule = (Integer)obj;
            }
        }
        
        // Copies rule 1 is read after rule 15 because of text order.
        if (soapObject.hasProperty("receiptKitchenCopies1Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies1Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies1Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies1Rule = (Integer)obj;
            }
        }
        
        // Copies rule 2, int parsing.
        if (soapObject.hasProperty("receiptKitchenCopies2Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies2Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies2Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies2Rule = (Integer)obj;
            }
        }
        
        // Copies rule 3 keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenCopies3Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies3Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies3Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies3Rule = (Integer)obj;
            }
        }
        
        // Copies rule 4, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenCopies4Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies4Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies4Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies4Rule = (Integer)obj;
            }
        }
        
        // Copies rule 5, int parsing.
        if (soapObject.hasProperty("receiptKitchenCopies5Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies5Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies5Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies5Rule = (Integer)obj;
            }
        }
        
        // Copies rule 6 keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenCopies6Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies6Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies6Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies6Rule = (Integer)obj;
            }
        }
        
        // Copies rule 7, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenCopies7Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies7Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies7Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies7Rule = (Integer)obj;
            }
        }
        
        // Copies rule 8, int parsing.
        if (soapObject.hasProperty("receiptKitchenCopies8Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies8Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies8Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies8Rule = (Integer)obj;
            }
        }
        
        // Copies rule 9 is the last copies rule read.
        if (soapObject.hasProperty("receiptKitchenCopies9Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies9Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies9Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies9Rule = (Integer)obj;
            }
        }
        
        // receiptKitchenMaxItems is parsed as a long, so "5000000000" is accepted here, unlike the
        // int counts. A decimal point still throws.
        if (soapObject.hasProperty("receiptKitchenMaxItems")) {
            Object obj = soapObject.getProperty("receiptKitchenMaxItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenMaxItems = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenMaxItems = (Long)obj;
            }
        }
        
        // Main kitchen printer settings are read Style, Type, URL per slot, 10 to 15 then 1 to 9.
        // A malformed number stops construction at that slot.
        if (soapObject.hasProperty("receiptKitchenPrinter10Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter10Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 10 Type, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter10Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter10Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 10 URL is stored as sent.
        if (soapObject.hasProperty("receiptKitchenPrinter10URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter10URL = (String)obj;
            }
        }
        
        // Kitchen printer 11 Style keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter11Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter11Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 11 Type, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter11Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter11Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 11 URL: empty text gives "".
        if (soapObject.hasProperty("receiptKitchenPrinter11URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter11URL = (String)obj;
            }
        }
        
        // Kitchen printer 12 Style, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter12Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter12Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 12 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter12Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter12Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 12 URL stays null unless sent.
        if (soapObject.hasProperty("receiptKitchenPrinter12URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter12URL = (String)obj;
            }
        }
        
        // Kitchen printer 13 Style, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter13Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter13Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 13 Type, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter13Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter13Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 13 URL is kept unaltered.
        if (soapObject.hasProperty("receiptKitchenPrinter13URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter13URL = (String)obj;
            }
        }
        
        // Kitchen printer 14 Style keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter14Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter14Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 14 Type, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter14Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter14Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 14 URL is stored as sent.
        if (soapObject.hasProperty("receiptKitchenPrinter14URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter14URL = (String)obj;
            }
        }
        
        // Kitchen printer 15 Style, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter15Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter15Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 15 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter15Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter15Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 15 URL: empty text gives "".
        if (soapObject.hasProperty("receiptKitchenPrinter15URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter15URL = (String)obj;
            }
        }
        
        // Kitchen printer 1 Style is read after slot 15's settings.
        if (soapObject.hasProperty("receiptKitchenPrinter1Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter1Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 1 Type, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter1Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter1Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 1 URL stays null unless sent.
        if (soapObject.hasProperty("receiptKitchenPrinter1URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter1URL = (String)obj;
            }
        }
        
        // Kitchen printer 2 Style, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter2Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter2Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 2 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter2Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter2Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 2 URL is kept as sent.
        if (soapObject.hasProperty("receiptKitchenPrinter2URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter2URL = (String)obj;
            }
        }
        
        // Kitchen printer 3 Style, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter3Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter3Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 3 Type, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter3Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter3Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 3 URL is stored unaltered.
        if (soapObject.hasProperty("receiptKitchenPrinter3URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter3URL = (String)obj;
            }
        }
        
        // Kitchen printer 4 Style keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter4Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter4Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 4 Type, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter4Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter4Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 4 URL: empty text gives "".
        if (soapObject.hasProperty("receiptKitchenPrinter4URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter4URL = (String)obj;
            }
        }
        
        // Kitchen printer 5 Style, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter5Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter5Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 5 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter5Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter5Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 5 URL is kept as sent.
        if (soapObject.hasProperty("receiptKitchenPrinter5URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter5URL = (String)obj;
            }
        }
        
        // Kitchen printer 6 Style, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter6Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter6Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 6 Type, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter6Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter6Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 6 URL stays null unless sent.
        if (soapObject.hasProperty("receiptKitchenPrinter6URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter6URL = (String)obj;
            }
        }
        
        // Kitchen printer 7 Style keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter7Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter7Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 7 Type, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter7Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter7Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 7 URL is stored as sent.
        if (soapObject.hasProperty("receiptKitchenPrinter7URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter7URL = (String)obj;
            }
        }
        
        // Kitchen printer 8 Style, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter8Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter8Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 8 Type keeps 0 when absent.
        if (soapObject.hasProperty("receiptKitchenPrinter8Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter8Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 8 URL: empty text gives "".
        if (soapObject.hasProperty("receiptKitchenPrinter8URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter8URL = (String)obj;
            }
        }
        
        // Kitchen printer 9 Style, int parsing.
        if (soapObject.hasProperty("receiptKitchenPrinter9Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter9Style = (Integer)obj;
            }
        }
        
        // Kitchen printer 9 Type, decimal int text only.
        if (soapObject.hasProperty("receiptKitchenPrinter9Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter9Type = (Integer)obj;
            }
        }
        
        // Kitchen printer 9 URL is the last printer setting read.
        if (soapObject.hasProperty("receiptKitchenPrinter9URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter9URL = (String)obj;
            }
        }
        
        // receiptPrintBevOnBottom follows the boolean rule.
        if (soapObject.hasProperty("receiptPrintBevOnBottom")) {
            Object obj = soapObject.getProperty("receiptPrintBevOnBottom");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintBevOnBottom = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintBevOnBottom = (Boolean)obj;
            }
        }
        
        // receiptPrintCombineLikeItems keeps false when absent.
        if (soapObject.hasProperty("receiptPrintCombineLikeItems")) {
            Object obj = soapObject.getProperty("receiptPrintCombineLikeItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintCombineLikeItems = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintCombineLikeItems = (Boolean)obj;
            }
        }
        
        // receiptPrintShowGratuitySuggestion: only "true" in some case gives true.
        if (soapObject.hasProperty("receiptPrintShowGratuitySuggestion")) {
            Object obj = soapObject.getProperty("receiptPrintShowGratuitySuggestion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowGratuitySuggestion = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowGratuitySuggestion = (Boolean)obj;
            }
        }
        
        // receiptPrintShowMenuBySeat is independent of the seat prompt flags.
        if (soapObject.hasProperty("receiptPrintShowMenuBySeat")) {
            Object obj = soapObject.getProperty("receiptPrintShowMenuBySeat");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowMenuBySeat = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowMenuBySeat = (Boolean)obj;
            }
        }
        
        // receiptPrintShowSplitCalc, boolean rule.
        if (soapObject.hasProperty("receiptPrintShowSplitCalc")) {
            Object obj = soapObject.getProperty("receiptPrintShowSplitCalc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowSplitCalc = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowSplitCalc = (Boolean)obj;
            }
        }
        
        // The three refresh times are longs parsed with Long.parseLong. "30000" parses, while
        // "30s" throws and aborts construction.
        if (soapObject.hasProperty("refreshDeliveryScreenTime")) {
            Object obj = soapObject.getProperty("refreshDeliveryScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshDeliveryScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshDeliveryScreenTime = (Long)obj;
            }
        }
        
        // refreshDineInScreenTime keeps 0 when absent.
        if (soapObject.hasProperty("refreshDineInScreenTime")) {
            Object obj = soapObject.getProperty("refreshDineInScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshDineInScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshDineInScreenTime = (Long)obj;
            }
        }
        
        // refreshRecallScreenTime, decimal long text only.
        if (soapObject.hasProperty("refreshRecallScreenTime")) {
            Object obj = soapObject.getProperty("refreshRecallScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshRecallScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshRecallScreenTime = (Long)obj;
            }
        }
        
        // saveCallerIDData is independent of callerIDLines; either can be set alone.
        if (soapObject.hasProperty("saveCallerIDData")) {
            Object obj = soapObject.getProperty("saveCallerIDData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                saveCallerIDData = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                saveCallerIDData = (Boolean)obj;
            }
        }
        
        // settleMode is an int, stored without a check against known modes.
        if (soapObject.hasProperty("settleMode")) {
            Object obj = soapObject.getProperty("settleMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                settleMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                settleMode = (Integer)obj;
            }
        }
        
        // stationMode, decimal int text only.
        if (soapObject.hasProperty("stationMode")) {
            Object obj = soapObject.getProperty("stationMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                stationMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                stationMode = (Integer)obj;
            }
        }
        
        
        // ccProcessorType replaces its default 10 only when a parseable value is present. Absent
        // or null keeps 10.
        if (soapObject.hasProperty("ccProcessorType")) {
            Object obj = soapObject.getProperty("ccProcessorType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	ccProcessorType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	ccProcessorType = (Integer)obj;
            }
        }
        
        // Replaces the dine-in default of 2. For example, "0" stores 0, since no lower bound is
        // checked.
        if (soapObject.hasProperty("printCountCreditCardForDinein")) {
            Object obj = soapObject.getProperty("printCountCreditCardForDinein");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForDinein = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForDinein = (Integer)obj;
            }
        }
        
        // Delivery count, default 2, same int rule.
        if (soapObject.hasProperty("printCountCreditCardForDelivery")) {
            Object obj = soapObject.getProperty("printCountCreditCardForDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForDelivery = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForDelivery = (Integer)obj;
            }
        }
        
        // Takeout count, default 2, same int rule.
        if (soapObject.hasProperty("printCountCreditCardForTakeout")) {
            Object obj = soapObject.getProperty("printCountCreditCardForTakeout");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForTakeout = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForTakeout = (Integer)obj;
            }
        }
        
        // checkForOnlineOrdering starts false and follows the boolean rule.
        if (soapObject.hasProperty("checkForOnlineOrdering")) {
            Object obj = soapObject.getProperty("checkForOnlineOrdering");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForOnlineOrdering = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	checkForOnlineOrdering = (Boolean)obj;
            }
        }
        
        // checkForOnlineOrderingFreq uses Long.parseLong, so it accepts values beyond int range.
        // Absent keeps 60000.
        if (soapObject.hasProperty("checkForOnlineOrderingFreq")) {
            Object obj = soapObject.getProperty("checkForOnlineOrderingFreq");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForOnlineOrderingFreq = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	checkForOnlineOrderingFreq = (Long)obj;
            }
        }
        
        // checkForRemotePrint starts false. Its frequency is parsed separately just below.
        if (soapObject.hasProperty("checkForRemotePrint")) {
            Object obj = soapObject.getProperty("checkForRemotePrint");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForRemotePrint = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	checkForRemotePrint = (Boolean)obj;
            }
        }
        
        // checkForRemotePrintFreq is a long, but its text goes through Integer.parseInt and is
        // then widened. The text must therefore fit int range: "60000" parses, while "3000000000"
        // throws NumberFormatException and aborts construction.
        if (soapObject.hasProperty("checkForRemotePrintFreq")) {
            Object obj = soapObject.getProperty("checkForRemotePrintFreq");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForRemotePrintFreq = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	// intValue is widened into the long field with its numeric value unchanged. For
            	// example, an Integer of 30000 stores 30000.
            	checkForRemotePrintFreq = ((Integer)obj).intValue();
            }
        }
        
        // oloDisplay replaces its default 1 only when present and parseable.
        if (soapObject.hasProperty("oloDisplay")) {
            Object obj = soapObject.getProperty("oloDisplay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	oloDisplay = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	oloDisplay = (Integer)obj;
            }
        }
        
        // enableContactLessPickup, boolean rule, default false.
        if (soapObject.hasProperty("enableContactLessPickup")) {
            Object obj = soapObject.getProperty("enableContactLessPickup");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableContactLessPickup = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableContactLessPickup = (Boolean)obj;
            }
        }
        
        // enableContactLessDelivery, boolean rule, default false.
        if (soapObject.hasProperty("enableContactLessDelivery")) {
            Object obj = soapObject.getProperty("enableContactLessDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableContactLessDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableContactLessDelivery = (Boolean)obj;
            }
        }
        
        // tipsTakeoutEmp, decimal long text only; absent keeps 0.
        if (soapObject.hasProperty("tipsTakeoutEmp")) {
            Object obj = soapObject.getProperty("tipsTakeoutEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tipsTakeoutEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsTakeoutEmp = (Long)obj;
            }
        }
        
        // tipsDineInEmp, same long parsing.
        if (soapObject.hasProperty("tipsDineInEmp")) {
            Object obj = soapObject.getProperty("tipsDineInEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tipsDineInEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsDineInEmp = (Long)obj;
            }
        }
        
        // tipsDeliveryEmp, same long parsing.
        if (soapObject.hasProperty("tipsDeliveryEmp")) {
            Object obj = soapObject.getProperty("tipsDeliveryEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tipsDeliveryEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsDeliveryEmp = (Long)obj;
            }
        }
        
        // enableVirtualDrawer is set independently of virtualDrawerLicenseIDAsLong.
        if (soapObject.hasProperty("enableVirtualDrawer")) {
            Object obj = soapObject.getProperty("enableVirtualDrawer");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableVirtualDrawer = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableVirtualDrawer = (Boolean)obj;
            }
        }
        
        // virtualDrawerLicenseIDAsLong keeps 0 when absent; decimal long text only.
        if (soapObject.hasProperty("virtualDrawerLicenseIDAsLong")) {
            Object obj = soapObject.getProperty("virtualDrawerLicenseIDAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	virtualDrawerLicenseIDAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	virtualDrawerLicenseIDAsLong = (Long)obj;
            }
        }
        
        // isRemotePrintStation starts false and follows the boolean rule.
        if (soapObject.hasProperty("isRemotePrintStation")) {
            Object obj = soapObject.getProperty("isRemotePrintStation");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	isRemotePrintStation = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	isRemotePrintStation = (Boolean)obj;
            }
        }
        
        // stationName is kept as sent; an empty element gives "".
        if (soapObject.hasProperty("stationName")) {
            Object obj = soapObject.getProperty("stationName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                stationName = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	stationName = (String)obj;
            }
        }
        
        // licenseID is parsed as a long. Malformed text aborts construction before the remaining
        // blocks run.
        if (soapObject.hasProperty("licenseID")) {
            Object obj = soapObject.getProperty("licenseID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                licenseID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	licenseID = (Long)obj;
            }
        }
            
        // timestampUpdated is a long taken as sent, with no conversion or range check.
        if (soapObject.hasProperty("timestampUpdated")) {
            Object obj = soapObject.getProperty("timestampUpdated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                timestampUpdated = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	timestampUpdated = (Long)obj;
            }
        }
        
        // ccAutoBatchTime replaces its default 4 only when present and parseable.
        if (soapObject.hasProperty("ccAutoBatchTime")) {
            Object obj = soapObject.getProperty("ccAutoBatchTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccAutoBatchTime = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	ccAutoBatchTime= (Integer)obj;
            }
        }
        
        // This is the only boolean here whose default is true. Because parseBoolean turns every
        // text except "true" into false, a value sent as "1" or "yes" switches it off rather than
        // keeping the default.
        if (soapObject.hasProperty("openDrawerOnDualScreenTip")) {
            Object obj = soapObject.getProperty("openDrawerOnDualScreenTip");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                openDrawerOnDualScreenTip = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	openDrawerOnDualScreenTip = (Boolean)obj;
            }
        }
        
        // promptForSeatOnDineInMenuItems is the last property read, so a parse failure in any
        // earlier block means it is never reached.
        if (soapObject.hasProperty("promptForSeatOnDineInMenuItems")) {
            Object obj = soapObject.getProperty("promptForSeatOnDineInMenuItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	promptForSeatOnDineInMenuItems = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	promptForSeatOnDineInMenuItems = (Boolean)obj;
            }
        }
    	
	}

}
