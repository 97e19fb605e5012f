/*
 * Holds one station's profile settings as public fields and moves them between Java and ksoap2
 * SOAP data in both directions. Inbound, the SoapObject constructor looks up each setting by its
 * property name. When a setting is present, it parses SoapPrimitive text or unboxes an already
 * typed Boolean, Number or String into the matching field. A missing or differently typed property
 * leaves the field at its declared default. Outbound, ksoap2 reads the bean through
 * KvmSerializable, pairing getProperty(i) with the name and type that getPropertyInfo(i) gives for
 * each index from 0 to getPropertyCount() - 1. Those two switches and the count of 224 act as one
 * table with exactly one index per field, so they must be edited together.
 */
package com.calnono.pos.cloud.services;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * All 224 fields are public and mutable. Callers set them directly, and getProperty returns
 * whatever they hold at call time, with no copy or check in between. The numbered printer slots
 * (kitchen 1 to 15, backup kitchen 1 to 15, customer 1 to 3) are separate fields rather than
 * arrays. A change to how one slot is handled therefore has to be repeated for each slot number in
 * the field list, in the constructor and in both index switches.
 */
public class CloudStationDefaultProfileBean implements KvmSerializable
{
    /**
     * Like every String field without an initializer, this starts null. getProperty(79) returns
     * that null until the constructor finds a profileName property whose value is a SoapPrimitive
     * or a String.
     */
    public String profileName;
    /**
     * Read from the property of the same name and written back at index 75 as a String. The
     * constructor assigns the text exactly as received, with no trimming, length limit or format
     * check.
     */
    public String googleAPIKey;
    /**
     * Index 74. Primitive text "True" or "TRUE" sets it true because Boolean.parseBoolean ignores
     * case, while "1", "yes" or "on" all set it false rather than leaving it unchanged.
     */
    public boolean enablePrintServer;
    /**
     * Index 64, a String. If the SOAP data holds a value of any type other than SoapPrimitive or
     * String under this name, the constructor skips it and the field stays null.
     */
    public String ccTranCloudDeviceID;
    /**
     * Sent at index 63 and kept as raw text. Nothing in this class checks that the value has the
     * shape of a hardware address, so any text the server sends is stored.
     */
    public String ccTerminalMacAddress;
    /**
     * The field name, the key the constructor looks up and the name getPropertyInfo gives index 14
     * are the same string. Renaming any one of them alone breaks the match between the data sent
     * and the data received.
     */
    public boolean allowManagment;
    /**
     * Index 13, read and written as a boolean. Like the other flags it is false when the property
     * is absent.
     */
    public boolean allowCustManagement;
    /**
     * Index 11. It is sent before allowBarChipActions (12) because indices 0 to 155 list their
     * fields in character-by-character name order.
     */
    public boolean allowBanking;
    /**
     * Parsed with Integer.parseInt and stored without a range check. Any int the server sends,
     * negative values included, lands here unchanged and goes back out at index 76.
     */
    public int logoutMode;
    /**
     * The accept flags take indices 0 to 10 in name order: acceptCash 0, acceptCheck 1,
     * acceptCredit 2, acceptDelivery 3, acceptDineIn 4 and so on. This differs from the order they
     * are declared in here.
     */
    public boolean acceptCash;
    /**
     * Index 2. A primitive "false", a nil value and an absent property all leave this false, so
     * after construction the three cases cannot be told apart.
     */
    public boolean acceptCredit;
    public boolean acceptStoreCredit;
    public boolean acceptGift;
    /**
     * Index 5. A Boolean object found in the SOAP data is unboxed directly, while a SoapPrimitive
     * is parsed from its text.
     */
    public boolean acceptEBT;
    public boolean acceptCheck;
    public boolean acceptHouse;
    public boolean acceptDineIn;
    public boolean acceptPhone;
    public boolean acceptTakeout;
    public boolean acceptDelivery;
    /**
     * Index 15, the last boolean before the three int receipt settings at 16 to 18.
     */
    public boolean autoMoveToTelephoneOnLogin;
    /**
     * Read separately from minNumberOfMenuColumns, with no check that the minimum does not exceed
     * the maximum. A profile with max 3 and min 5 is stored as given. Index 77.
     */
    public int maxNumberOfMenuColumns;
    /**
     * Index 78. It stays 0 when the property is absent, since the field has no initializer.
     */
    public int minNumberOfMenuColumns;
    /**
     * The five driver-type codes are ints sent in name order: BarCode 69, FingerPrintReader 70,
     * MSR 71, Scale 72, USB 73. This class stores the numbers only and maps no code to any device.
     */
    public int driverTypeScale;
    public int driverTypeMSR;
    public int driverTypeUSB;
    public int driverTypeBarCode;
    public int driverTypeFingerPrintReader;
    /**
     * The three credit-card flags sit at 65 to 67 in name order. creditCardKeyedRequiresInput (65)
     * is therefore sent before this one (66), and creditCardScreenSignature follows at 67.
     */
    public boolean creditCardRequiresInput;
    public boolean creditCardKeyedRequiresInput;
    public boolean creditCardScreenSignature;
    /**
     * Index 12, between allowBanking and allowCustManagement in name order.
     */
    public boolean allowBarChipActions;
    /**
     * The cc flags are indices 60 to 62: ccAutoPrintReceipt, ccPromptForSignature, ccPromptForTip.
     * Each is parsed with Boolean.parseBoolean when it arrives as text.
     */
    public boolean ccAutoPrintReceipt;
    public boolean ccPromptForSignature;
    public boolean ccPromptForTip;
    /**
     * An int code at index 154, stored as parsed. Text such as "2.0" or " 2" makes
     * Integer.parseInt throw NumberFormatException, and the constructor fails.
     */
    public int settleMode;
    /**
     * The five receipt print flags are indices 145 to 149 in name order: BevOnBottom,
     * CombineLikeItems, ShowGratuitySuggestion, ShowMenuBySeat, ShowSplitCalc.
     */
    public boolean receiptPrintShowMenuBySeat;
    public boolean receiptPrintShowSplitCalc;
    public boolean receiptPrintCombineLikeItems;
    public boolean receiptPrintBevOnBottom;
    public boolean receiptPrintShowGratuitySuggestion;
    /**
     * Each kitchen slot N has five fields: an enable flag, a printer Type and Style as ints, a URL
     * as a String and a copies rule as an int. Slot 1 sends its enable flag at 95, Style at 118,
     * Type at 119, URL at 120 and copies rule at 105.
     */
    public boolean receiptKitchen1Enable;
    /**
     * For every slot the Style index is one below the Type index, because the name-ordered block
     * puts "Style" before "Type" and "URL" after both.
     */
    public int receiptKitchenPrinter1Type;
    public int receiptKitchenPrinter1Style;
    /**
     * A null URL stays null on the way out. The constructor never substitutes an empty string when
     * the property is missing or holds some other type.
     */
    public String receiptKitchenPrinter1URL;
    /**
     * Index 105. It is an int, so its text must parse as a whole number within int range.
     */
    public int receiptKitchenCopies1Rule;
    public boolean receiptKitchen2Enable;
    public int receiptKitchenPrinter2Type;
    public int receiptKitchenPrinter2Style;
    public String receiptKitchenPrinter2URL;
    public int receiptKitchenCopies2Rule;
    public boolean receiptKitchen3Enable;
    public int receiptKitchenPrinter3Type;
    public int receiptKitchenPrinter3Style;
    public String receiptKitchenPrinter3URL;
    public int receiptKitchenCopies3Rule;
    public boolean receiptKitchen4Enable;
    public int receiptKitchenPrinter4Type;
    public int receiptKitchenPrinter4Style;
    public String receiptKitchenPrinter4URL;
    public int receiptKitchenCopies4Rule;
    public boolean receiptKitchen5Enable;
    public int receiptKitchenPrinter5Type;
    public int receiptKitchenPrinter5Style;
    public String receiptKitchenPrinter5URL;
    public int receiptKitchenCopies5Rule;
    public boolean receiptKitchen6Enable;
    public int receiptKitchenPrinter6Type;
    public int receiptKitchenPrinter6Style;
    public String receiptKitchenPrinter6URL;
    public int receiptKitchenCopies6Rule;
    public boolean receiptKitchen7Enable;
    public int receiptKitchenPrinter7Type;
    public int receiptKitchenPrinter7Style;
    public String receiptKitchenPrinter7URL;
    public int receiptKitchenCopies7Rule;
    public boolean receiptKitchen8Enable;
    public int receiptKitchenPrinter8Type;
    public int receiptKitchenPrinter8Style;
    public String receiptKitchenPrinter8URL;
    public int receiptKitchenCopies8Rule;
    public boolean receiptKitchen9Enable;
    public int receiptKitchenPrinter9Type;
    public int receiptKitchenPrinter9Style;
    public String receiptKitchenPrinter9URL;
    public int receiptKitchenCopies9Rule;
    /**
     * Slot 10 sorts before slot 1 by name, because after "receiptKitchen1" the character '0' comes
     * before 'E'. Its fields therefore take the first place in each group: enable 94, copies rule
     * 104, Style 115, Type 116, URL 117.
     */
    public boolean receiptKitchen10Enable;
    public int receiptKitchenPrinter10Type;
    public int receiptKitchenPrinter10Style;
    public String receiptKitchenPrinter10URL;
    public int receiptKitchenCopies10Rule;
    /**
     * Slots 11 to 15 fall outside the name-ordered block. Their enable flags are indices 176 to
     * 180, their printers take 181 to 195 as Style, Type, URL triples, and their copies rules take
     * 196 to 200.
     */
    public boolean receiptKitchen11Enable;
    public int receiptKitchenPrinter11Type;
    public int receiptKitchenPrinter11Style;
    public String receiptKitchenPrinter11URL;
    public int receiptKitchenCopies11Rule;
    public boolean receiptKitchen12Enable;
    public int receiptKitchenPrinter12Type;
    public int receiptKitchenPrinter12Style;
    public String receiptKitchenPrinter12URL;
    public int receiptKitchenCopies12Rule;
    public boolean receiptKitchen13Enable;
    public int receiptKitchenPrinter13Type;
    public int receiptKitchenPrinter13Style;
    public String receiptKitchenPrinter13URL;
    public int receiptKitchenCopies13Rule;
    public boolean receiptKitchen14Enable;
    public int receiptKitchenPrinter14Type;
    public int receiptKitchenPrinter14Style;
    public String receiptKitchenPrinter14URL;
    public int receiptKitchenCopies14Rule;
    public boolean receiptKitchen15Enable;
    public int receiptKitchenPrinter15Type;
    public int receiptKitchenPrinter15Style;
    public String receiptKitchenPrinter15URL;
    public int receiptKitchenCopies15Rule;
    /**
     * Backup slots carry an enable flag, a Type, a Style and a URL, but no copies rule. Backup
     * slot 1 sends its flag at 20 and its Style, Type and URL at 32, 33 and 34.
     */
    public boolean backupReceiptKitchen1Enable;
    public int backupReceiptKitchenPrinter1Type;
    public int backupReceiptKitchenPrinter1Style;
    public String backupReceiptKitchenPrinter1URL;
    public boolean backupReceiptKitchen2Enable;
    public int backupReceiptKitchenPrinter2Type;
    public int backupReceiptKitchenPrinter2Style;
    public String backupReceiptKitchenPrinter2URL;
    public boolean backupReceiptKitchen3Enable;
    public int backupReceiptKitchenPrinter3Type;
    public int backupReceiptKitchenPrinter3Style;
    public String backupReceiptKitchenPrinter3URL;
    public boolean backupReceiptKitchen4Enable;
    public int backupReceiptKitchenPrinter4Type;
    public int backupReceiptKitchenPrinter4Style;
    public String backupReceiptKitchenPrinter4URL;
    public boolean backupReceiptKitchen5Enable;
    public int backupReceiptKitchenPrinter5Type;
    public int backupReceiptKitchenPrinter5Style;
    public String backupReceiptKitchenPrinter5URL;
    public boolean backupReceiptKitchen6Enable;
    public int backupReceiptKitchenPrinter6Type;
    public int backupReceiptKitchenPrinter6Style;
    public String backupReceiptKitchenPrinter6URL;
    public boolean backupReceiptKitchen7Enable;
    public int backupReceiptKitchenPrinter7Type;
    public int backupReceiptKitchenPrinter7Style;
    public String backupReceiptKitchenPrinter7URL;
    public boolean backupReceiptKitchen8Enable;
    public int backupReceiptKitchenPrinter8Type;
    public int backupReceiptKitchenPrinter8Style;
    public String backupReceiptKitchenPrinter8URL;
    public boolean backupReceiptKitchen9Enable;
    public int backupReceiptKitchenPrinter9Type;
    public int backupReceiptKitchenPrinter9Style;
    public String backupReceiptKitchenPrinter9URL;
    /**
     * Backup slot 10 again sorts ahead of slot 1, so it takes flag index 19 and Style, Type, URL
     * at 29, 30 and 31.
     */
    public boolean backupReceiptKitchen10Enable;
    public int backupReceiptKitchenPrinter10Type;
    public int backupReceiptKitchenPrinter10Style;
    public String backupReceiptKitchenPrinter10URL;
    /**
     * Backup slots 11 to 15 use indices 156 to 160 for their flags and 161 to 175 for their
     * printer triples. Slot 11's printer fields start at 161 and slot 15's at 173.
     */
    public boolean backupReceiptKitchen11Enable;
    public int backupReceiptKitchenPrinter11Type;
    public int backupReceiptKitchenPrinter11Style;
    public String backupReceiptKitchenPrinter11URL;
    public boolean backupReceiptKitchen12Enable;
    public int backupReceiptKitchenPrinter12Type;
    public int backupReceiptKitchenPrinter12Style;
    public String backupReceiptKitchenPrinter12URL;
    public boolean backupReceiptKitchen13Enable;
    public int backupReceiptKitchenPrinter13Type;
    public int backupReceiptKitchenPrinter13Style;
    public String backupReceiptKitchenPrinter13URL;
    public boolean backupReceiptKitchen14Enable;
    public int backupReceiptKitchenPrinter14Type;
    public int backupReceiptKitchenPrinter14Style;
    public String backupReceiptKitchenPrinter14URL;
    public boolean backupReceiptKitchen15Enable;
    public int backupReceiptKitchenPrinter15Type;
    public int backupReceiptKitchenPrinter15Style;
    public String backupReceiptKitchenPrinter15URL;
    /**
     * There are three customer printer slots. Slot 1's flag is index 82, and its Style, Type and
     * URL are 85, 86 and 87. Each later slot moves the flag up by 1 and the printer triple up by
     * 3.
     */
    public boolean receiptCustomer1Enable;
    public int receiptCustomerPrinter1Type;
    public int receiptCustomerPrinter1Style;
    public String receiptCustomerPrinter1URL;
    /**
     * Slot 2 sends its flag at 83 and its printer triple at 88 to 90.
     */
    public boolean receiptCustomer2Enable;
    public int receiptCustomerPrinter2Type;
    public int receiptCustomerPrinter2Style;
    public String receiptCustomerPrinter2URL;
    /**
     * Slot 3 sends its flag at 84 and its printer triple at 91 to 93, the last entries before the
     * kitchen fields.
     */
    public boolean receiptCustomer3Enable;
    public int receiptCustomerPrinter3Type;
    public int receiptCustomerPrinter3Style;
    public String receiptCustomerPrinter3URL;
    /**
     * These three are ints at indices 16 to 18, not booleans. Primitive text "true" here makes
     * Integer.parseInt throw NumberFormatException, and the constructor fails instead of storing a
     * value.
     */
    public int autoPrintCustomerReceipt1;
    public int autoPrintCustomerReceipt2;
    public int autoPrintCustomerReceipt3;
    /**
     * A long, declared with Long.class at index 114. Text is read with Long.parseLong, so a value
     * above 2147483647 is kept whole instead of failing.
     */
    public long receiptKitchenMaxItems;
    /**
     * The three refresh times are longs at 150 to 152 in name order: Delivery 150, DineIn 151,
     * Recall 152. This is not the order declared here, so match them by name, not by position.
     */
    public long refreshDineInScreenTime;
    public long refreshDeliveryScreenTime;
    public long refreshRecallScreenTime;
    /**
     * The constructor reads this property last, and it is sent last, at index 223.
     */
    public boolean promptForSeatOnDineInMenuItems;
    /**
     * Index 59. An int parsed without a range check, so 0 or a negative number is stored as given.
     */
    public int callerIDLines;
    /**
     * Index 153. False when the property is absent.
     */
    public boolean saveCallerIDData;
    /**
     * Sent at index 218 as a String. It stays null until a stationName property arrives as a
     * SoapPrimitive or a String.
     */
    public String stationName;
    /**
     * Index 155, the last entry of the name-ordered block. Every index from 156 on is listed in
     * groups rather than by name.
     */
    public int stationMode;
    /**
     * A long at index 68, declared there as Long.class. A typed Number is narrowed with longValue,
     * so a Double 12.9 becomes 12. Text goes through Long.parseLong.
     */
    public long defaultEnryMenuGroupCD;
    /**
     * Index 80, just before promptForTabSeatCount at 81.
     */
    public boolean promptForLoyalty;
    /**
     * Index 81. Parsed like the other flags, so any text other than "true" in any case gives
     * false.
     */
    public boolean promptForTabSeatCount;
	// Default Parameters For Stations
    public int ccProcessorType = 10;
    /**
     * Starts at 4 and keeps that value unless a ccAutoBatchTime property parses. Bad text does not
     * fall back to 4: Integer.parseInt throws and construction fails. Sent at index 221.
     */
    public int ccAutoBatchTime = 4;
    /**
     * The three print counts start at 2 each. Each is read from its own property, so a source may
     * change one order type's count while the others keep 2.
     */
    // Print count
    public int printCountCreditCardForDinein = 2;
    /**
     * Sent as an Integer at index 203, between the dine-in count (202) and the takeout count
     * (204).
     */
    public int printCountCreditCardForDelivery = 2;
    /**
     * Index 204. An absent property keeps the initial value, while a present one replaces it, even
     * with 0.
     */
    public int printCountCreditCardForTakeout = 2;
    /**
     * False is also Java's default for a boolean field, so the initializer only makes it explicit.
     * The flag is sent at 205 and its interval at 206.
     */
    public boolean checkForOnlineOrdering = false;
    /**
     * 1 * 60 * 1000 is computed in int arithmetic and then widened, giving 60,000 ms. A longer
     * interval written the same way wraps once the product passes Integer.MAX_VALUE, about 24.8
     * days in ms, unless one factor is a long literal.
     */
    // 1 minute
    public long checkForOnlineOrderingFreq = 60000L;
    /**
     * Same pairing as the online ordering flag: checkForRemotePrintFreq keeps 60000 unless its own
     * property is present, whatever this flag becomes.
     */
    // Check for remote print
    public boolean checkForRemotePrint = false;
    /**
     * Same 60,000 ms arithmetic as the online-ordering interval. Being a long, it is sent boxed as
     * Long at index 208, not as Integer.
     */
    //1 minute
    public long checkForRemotePrintFreq = 60000L;
    /**
     * Starts at 1. An absent oloDisplay property leaves the 1, while a present one replaces it
     * with whatever int it parses to, including 0. Index 209.
     */
    public int oloDisplay = 1;
    /**
     * Index 210, with enableContactLessDelivery following at 211. Both start false.
     */
    public boolean enableContactLessPickup = false;
    public boolean enableContactLessDelivery = false;
    /**
     * The three tip fields are longs starting at 0. The constructor reads them with Long.parseLong
     * or longValue. They are sent as Takeout 212, DineIn 213, Delivery 214, which is not the
     * declared order.
     */
    public long tipsDineInEmp = 0L;
    public long tipsTakeoutEmp = 0L;
    public long tipsDeliveryEmp = 0L;
    // Tells if the station uses virtual drawers or not
    public boolean enableVirtualDrawer = false;
    /**
     * Starts at 0 and is read with Long.parseLong, so a value beyond int range, such as
     * 3000000000, is stored intact. Index 216.
     */
    public long virtualDrawerLicenseIDAsLong = 0L;
    /**
     * The only boolean in this class that starts true. Boolean.parseBoolean returns true only for
     * "true" in any case, so primitive text "1" or "yes" turns it off. An absent property keeps it
     * on. Index 222.
     */
    public boolean openDrawerOnDualScreenTip = true;
    /**
     * Index 217. False when absent.
     */
    public boolean isRemotePrintStation = false;
    /**
     * Has no initializer, so it is 0 until a timestampUpdated property arrives. It is read as a
     * long and sent at index 220.
     */
    public long timestampUpdated;
    /**
     * Has no initializer, so it is 0 when absent. Read with Long.parseLong or longValue, and sent
     * at index 219.
     */
    public long licenseID;
    //------------------------------------------------------------------------
    public CloudStationDefaultProfileBean()
    {
        //empty/default constructor
    }
    //------------------------------------------------------------------------



    // Copies each property present in the SOAP object into the matching field.
    public CloudStationDefaultProfileBean(SoapObject soapObject) {
    	// A null argument returns at once and leaves every field at its declared default, the same
    	// state the no-argument constructor produces.
    	if (soapObject == null) {
    		return;
    	}
        
        // Every block below follows one pattern. It checks hasProperty first, so getProperty is
        // only asked for names that exist, then converts the value by its runtime type. An absent
        // property, a nil value or a value of any other type leaves the field as it was, which for
        // a new object means its declared default.
        if (soapObject.hasProperty("acceptCash")) {
            // Looked up by name. The value may be a SoapPrimitive holding element text, or an
            // object ksoap2 has already converted to a Java type.
            Object obj = soapObject.getProperty("acceptCash");
            // The test compares the exact class, so only a plain SoapPrimitive takes this branch;
            // a subclass would fall through to the instanceof test below. Checking for null before
            // calling getClass keeps a nil value from throwing.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean never throws. "true" in any case gives true, and every
                // other text, including "1", "yes" and "T", gives false, which overwrites the
                // field rather than leaving it alone.
                acceptCash = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                // An object that is already a Boolean is unboxed as is. A String "true" stored
                // under this name matches neither branch and leaves acceptCash unchanged.
                acceptCash = (Boolean)obj;
            }
        }
        
        // Each block writes only its own field and reads nothing set by another block, so the
        // order of the blocks does not affect the finished object.
        if (soapObject.hasProperty("acceptCheck")) {
            Object obj = soapObject.getProperty("acceptCheck");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptCheck = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptCheck = (Boolean)obj;
            }
        }
        
        // Worked case: a primitive "TRUE" sets acceptCredit true, and a primitive "T" sets it
        // false. A nested SoapObject under this name is ignored.
        if (soapObject.hasProperty("acceptCredit")) {
            Object obj = soapObject.getProperty("acceptCredit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptCredit = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptCredit = (Boolean)obj;
            }
        }
        
        // If the property is present but nil, the null checks skip both branches and
        // acceptDelivery keeps its default of false.
        if (soapObject.hasProperty("acceptDelivery")) {
            Object obj = soapObject.getProperty("acceptDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptDelivery = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptDineIn")) {
            Object obj = soapObject.getProperty("acceptDineIn");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptDineIn = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptDineIn = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptEBT")) {
            Object obj = soapObject.getProperty("acceptEBT");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptEBT = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptEBT = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptGift")) {
            Object obj = soapObject.getProperty("acceptGift");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptGift = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptGift = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptHouse")) {
            Object obj = soapObject.getProperty("acceptHouse");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptHouse = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptHouse = (Boolean)obj;
            }
        }
        
        // Same boolean rules as above. A Number such as Integer 1 is not accepted for a boolean
        // field and leaves acceptPhone unchanged.
        if (soapObject.hasProperty("acceptPhone")) {
            Object obj = soapObject.getProperty("acceptPhone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptPhone = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptPhone = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptStoreCredit")) {
            Object obj = soapObject.getProperty("acceptStoreCredit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptStoreCredit = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptStoreCredit = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("acceptTakeout")) {
            Object obj = soapObject.getProperty("acceptTakeout");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                acceptTakeout = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                acceptTakeout = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("allowBanking")) {
            Object obj = soapObject.getProperty("allowBanking");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowBanking = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowBanking = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("allowBarChipActions")) {
            Object obj = soapObject.getProperty("allowBarChipActions");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowBarChipActions = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowBarChipActions = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("allowCustManagement")) {
            Object obj = soapObject.getProperty("allowCustManagement");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowCustManagement = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowCustManagement = (Boolean)obj;
            }
        }
        
        // The lookup key must equal the wire name exactly, spelling included. A property sent
        // under a differently spelled name is skipped without error, and the field stays false.
        if (soapObject.hasProperty("allowManagment")) {
            Object obj = soapObject.getProperty("allowManagment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                allowManagment = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                allowManagment = (Boolean)obj;
            }
        }
        
        // Boolean like the blocks before it. It is the last flag read before the three int receipt
        // settings.
        if (soapObject.hasProperty("autoMoveToTelephoneOnLogin")) {
            Object obj = soapObject.getProperty("autoMoveToTelephoneOnLogin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoMoveToTelephoneOnLogin = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                autoMoveToTelephoneOnLogin = (Boolean)obj;
            }
        }
        
        // Int blocks differ from boolean ones. Text goes through Integer.parseInt, which throws
        // NumberFormatException for anything that is not a whole number in int range: "3" works,
        // while "3.0", " 3" and empty text do not. The exception leaves the constructor, so the
        // caller gets no object at all.
        if (soapObject.hasProperty("autoPrintCustomerReceipt1")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt1");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Example: primitive "2" gives 2, and "-1" gives -1, since parseInt accepts a
                // leading minus sign. "2147483648" is one past int range and throws.
                autoPrintCustomerReceipt1 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                // Any Number is accepted here and narrowed with intValue. A Double 2.9 becomes 2,
                // and a Long 5000000000 wraps to 705032704 because only its low 32 bits are kept.
                autoPrintCustomerReceipt1 = ((Number)obj).intValue();
            }
        }
        
        // Same int rules as slot 1. The three values are not checked against each other or against
        // the customer printer enable flags.
        if (soapObject.hasProperty("autoPrintCustomerReceipt2")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoPrintCustomerReceipt2 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                autoPrintCustomerReceipt2 = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("autoPrintCustomerReceipt3")) {
            Object obj = soapObject.getProperty("autoPrintCustomerReceipt3");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                autoPrintCustomerReceipt3 = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                autoPrintCustomerReceipt3 = ((Number)obj).intValue();
            }
        }
        
        // The backup flags are read in name order, so slots 10 to 15 are read before slot 1,
        // following the way "10" sorts ahead of "1E" character by character.
        if (soapObject.hasProperty("backupReceiptKitchen10Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen10Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen10Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen10Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen11Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen11Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen11Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen11Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen12Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen12Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen12Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen12Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen13Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen13Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen13Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen13Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen14Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen14Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen14Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen14Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen15Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen15Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen15Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen15Enable = (Boolean)obj;
            }
        }
        
        // Slot 1 of the backup flags. Like the others it is false unless the property parses to
        // true or holds a Boolean true.
        if (soapObject.hasProperty("backupReceiptKitchen1Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen1Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen2Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen2Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen3Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen3Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen4Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen4Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen4Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen4Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen5Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen5Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen5Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen5Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen6Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen6Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen6Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen6Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen7Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen7Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen7Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen7Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen8Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen8Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen8Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen8Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchen9Enable")) {
            Object obj = soapObject.getProperty("backupReceiptKitchen9Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchen9Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                backupReceiptKitchen9Enable = (Boolean)obj;
            }
        }
        
        // Backup printer fields are read per slot in Style, Type, URL order, with slots 10 through
        // 15 first and then 1 through 9.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter10Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter10Style = ((Number)obj).intValue();
            }
        }
        
        // Type is parsed separately from Style. One slot may receive a Type with no Style, in
        // which case the Style stays 0.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter10Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter10Type = ((Number)obj).intValue();
            }
        }
        
        // String blocks take a primitive's text with toString and accept a String object as is.
        // Anything else, such as a nested SoapObject, is ignored and the URL stays null.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter10URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter10URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // No parsing is involved, so unlike the int and long blocks, a String block cannot
                // throw on odd text; any text is stored.
                backupReceiptKitchenPrinter10URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                // Reached only when the value is not a plain SoapPrimitive. A String object is
                // assigned as the same reference.
                backupReceiptKitchenPrinter10URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter11Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter11Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter11URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter11URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter11URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter11URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter12Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter12Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter12URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter12URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter12URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter12URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter13Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter13Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter13URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter13URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter13URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter13URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter14Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter14Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter14URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter14URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter14URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter14URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter15Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter15Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter15URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter15URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter15URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter15URL = (String)obj;
            }
        }
        
        // Slot 1's backup Style is read only after slots 10 to 15, but since each block writes its
        // own field, the result is the same as reading in slot order.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter1Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter1Type = ((Number)obj).intValue();
            }
        }
        
        // A backup URL arriving for a slot whose enable flag is false is still stored. This class
        // does not link the two.
        if (soapObject.hasProperty("backupReceiptKitchenPrinter1URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter1URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter2Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter2Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter2URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter2URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter3Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter3Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter3URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter3URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter4Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter4Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter4URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter4URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter4URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter4URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter5Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter5Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter5URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter5URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter5URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter5URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter6Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter6Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter6URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter6URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter6URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter6URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter7Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter7Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter7URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter7URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter7URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter7URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter8Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter8Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter8URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter8URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter8URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter8URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9Style")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter9Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9Type")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                backupReceiptKitchenPrinter9Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("backupReceiptKitchenPrinter9URL")) {
            Object obj = soapObject.getProperty("backupReceiptKitchenPrinter9URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                backupReceiptKitchenPrinter9URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                backupReceiptKitchenPrinter9URL = (String)obj;
            }
        }
        
        // Int rules apply: "4" gives 4, and a Double 4.7 gives 4 through intValue.
        if (soapObject.hasProperty("callerIDLines")) {
            Object obj = soapObject.getProperty("callerIDLines");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                callerIDLines = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                callerIDLines = ((Number)obj).intValue();
            }
        }
        
        // Boolean rules apply. An absent property leaves the flag false, the same as a primitive
        // "false".
        if (soapObject.hasProperty("ccAutoPrintReceipt")) {
            Object obj = soapObject.getProperty("ccAutoPrintReceipt");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	ccAutoPrintReceipt = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	ccAutoPrintReceipt = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("ccPromptForSignature")) {
            Object obj = soapObject.getProperty("ccPromptForSignature");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccPromptForSignature = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                ccPromptForSignature = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("ccPromptForTip")) {
            Object obj = soapObject.getProperty("ccPromptForTip");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccPromptForTip = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                ccPromptForTip = (Boolean)obj;
            }
        }
        
        // Text is stored as sent. A Number under this name matches neither branch, and the field
        // stays null.
        if (soapObject.hasProperty("ccTerminalMacAddress")) {
            Object obj = soapObject.getProperty("ccTerminalMacAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccTerminalMacAddress = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                ccTerminalMacAddress = (String)obj;
            }
        }
        
        // String handling as for the other text fields. The device ID is never parsed as a number.
        if (soapObject.hasProperty("ccTranCloudDeviceID")) {
            Object obj = soapObject.getProperty("ccTranCloudDeviceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccTranCloudDeviceID = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                ccTranCloudDeviceID = (String)obj;
            }
        }
        
        // Boolean. Read before creditCardRequiresInput because the blocks follow name order.
        if (soapObject.hasProperty("creditCardKeyedRequiresInput")) {
            Object obj = soapObject.getProperty("creditCardKeyedRequiresInput");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardKeyedRequiresInput = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardKeyedRequiresInput = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("creditCardRequiresInput")) {
            Object obj = soapObject.getProperty("creditCardRequiresInput");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardRequiresInput = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardRequiresInput = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("creditCardScreenSignature")) {
            Object obj = soapObject.getProperty("creditCardScreenSignature");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                creditCardScreenSignature = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                creditCardScreenSignature = (Boolean)obj;
            }
        }
        
        // Long blocks use Long.parseLong for text, so values up to 9223372036854775807 parse. A
        // decimal point or a value beyond that range throws NumberFormatException, as parseInt
        // does.
        if (soapObject.hasProperty("defaultEnryMenuGroupCD")) {
            Object obj = soapObject.getProperty("defaultEnryMenuGroupCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                defaultEnryMenuGroupCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                // A typed Number is narrowed with longValue, so a Double 7.8 becomes 7, and an
                // Integer 7 is widened to 7L.
                defaultEnryMenuGroupCD = ((Number)obj).longValue();
            }
        }
        
        // The first of five driver-type ints, read in name order: BarCode, FingerPrintReader, MSR,
        // Scale, USB.
        if (soapObject.hasProperty("driverTypeBarCode")) {
            Object obj = soapObject.getProperty("driverTypeBarCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeBarCode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeBarCode = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("driverTypeFingerPrintReader")) {
            Object obj = soapObject.getProperty("driverTypeFingerPrintReader");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeFingerPrintReader = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeFingerPrintReader = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("driverTypeMSR")) {
            Object obj = soapObject.getProperty("driverTypeMSR");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeMSR = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeMSR = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("driverTypeScale")) {
            Object obj = soapObject.getProperty("driverTypeScale");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeScale = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeScale = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("driverTypeUSB")) {
            Object obj = soapObject.getProperty("driverTypeUSB");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                driverTypeUSB = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                driverTypeUSB = ((Number)obj).intValue();
            }
        }
        
        // Boolean rules apply. Index 74 sends the value back out.
        if (soapObject.hasProperty("enablePrintServer")) {
            Object obj = soapObject.getProperty("enablePrintServer");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                enablePrintServer = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                enablePrintServer = (Boolean)obj;
            }
        }
        
        // String handling. The key text is stored exactly as received, and nothing here validates
        // or hides it.
        if (soapObject.hasProperty("googleAPIKey")) {
            Object obj = soapObject.getProperty("googleAPIKey");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                googleAPIKey = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	googleAPIKey = (String)obj;
            }
        }
        
        // Int rules apply. Whatever int arrives is kept, and the constructor gives no meaning to
        // particular codes.
        if (soapObject.hasProperty("logoutMode")) {
            Object obj = soapObject.getProperty("logoutMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                logoutMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                logoutMode = ((Number)obj).intValue();
            }
        }
        
        
        // Read independently of the minimum below. The two are never compared, so their relative
        // order is not enforced here.
        if (soapObject.hasProperty("maxNumberOfMenuColumns")) {
            Object obj = soapObject.getProperty("maxNumberOfMenuColumns");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                maxNumberOfMenuColumns = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                maxNumberOfMenuColumns = ((Number)obj).intValue();
            }
        }
        
        
        // Int rules apply. When absent, the value stays 0.
        if (soapObject.hasProperty("minNumberOfMenuColumns")) {
            Object obj = soapObject.getProperty("minNumberOfMenuColumns");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                minNumberOfMenuColumns = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                minNumberOfMenuColumns = ((Number)obj).intValue();
            }
        }
        
        
        // String handling. An absent profileName leaves the field null rather than empty.
        if (soapObject.hasProperty("profileName")) {
            Object obj = soapObject.getProperty("profileName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                profileName = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	profileName = (String)obj;
            }
        }
        
        // Boolean, read before promptForTabSeatCount in name order.
        if (soapObject.hasProperty("promptForLoyalty")) {
            Object obj = soapObject.getProperty("promptForLoyalty");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                promptForLoyalty = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                promptForLoyalty = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("promptForTabSeatCount")) {
            Object obj = soapObject.getProperty("promptForTabSeatCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                promptForTabSeatCount = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                promptForTabSeatCount = (Boolean)obj;
            }
        }
        
        // The customer flags for slots 1 to 3 are read before any customer printer field.
        if (soapObject.hasProperty("receiptCustomer1Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer1Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptCustomer2Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer2Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptCustomer3Enable")) {
            Object obj = soapObject.getProperty("receiptCustomer3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomer3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptCustomer3Enable = (Boolean)obj;
            }
        }
        
        // Customer printer fields are read per slot in Style, Type, URL order, slot 1 first.
        if (soapObject.hasProperty("receiptCustomerPrinter1Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter1Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter1Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter1Type = ((Number)obj).intValue();
            }
        }
        
        // A String block. A URL can be stored for a customer slot whose enable flag is false.
        if (soapObject.hasProperty("receiptCustomerPrinter1URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter1URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter2Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter2Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter2Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter2Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter2URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter2URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter3Style")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter3Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter3Type")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptCustomerPrinter3Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptCustomerPrinter3URL")) {
            Object obj = soapObject.getProperty("receiptCustomerPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptCustomerPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptCustomerPrinter3URL = (String)obj;
            }
        }
        
        // The kitchen flags are read in name order: slots 10 to 15, then 1 to 9. Unlike
        // getProperty, the constructor keeps slots 11 to 15 within that name-ordered run.
        if (soapObject.hasProperty("receiptKitchen10Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen10Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen10Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen10Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen11Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen11Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen11Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen11Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen12Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen12Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen12Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen12Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen13Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen13Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen13Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen13Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen14Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen14Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen14Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen14Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen15Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen15Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen15Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen15Enable = (Boolean)obj;
            }
        }
        
        // Slot 1's kitchen flag. Boolean rules apply, and an absent property leaves it false.
        if (soapObject.hasProperty("receiptKitchen1Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen1Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen1Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen1Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen2Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen2Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen2Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen2Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen3Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen3Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen3Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen3Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen4Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen4Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen4Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen4Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen5Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen5Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen5Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen5Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen6Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen6Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen6Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen6Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen7Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen7Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen7Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen7Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen8Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen8Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen8Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen8Enable = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchen9Enable")) {
            Object obj = soapObject.getProperty("receiptKitchen9Enable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchen9Enable = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptKitchen9Enable = (Boolean)obj;
            }
        }
        
        // The copies rules are read in name order, slot 10 first. Each is an int, so non-numeric
        // text throws.
        if (soapObject.hasProperty("receiptKitchenCopies10Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies10Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies10Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies10Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies11Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies11Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies11Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies11Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies12Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies12Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies12Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies12Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies13Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies13Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies13Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies13Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies14Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies14Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies14Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies14Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies15Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies15Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies15Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies15Rule = ((Number)obj).intValue();
            }
        }
        
        // Slot 1's copies rule. A Long 3 from typed data is narrowed to 3 through intValue.
        if (soapObject.hasProperty("receiptKitchenCopies1Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies1Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies1Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies1Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies2Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies2Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies2Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies2Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies3Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies3Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies3Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies3Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies4Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies4Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies4Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies4Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies5Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies5Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies5Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies5Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies6Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies6Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies6Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies6Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies7Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies7Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies7Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies7Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies8Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies8Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies8Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies8Rule = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenCopies9Rule")) {
            Object obj = soapObject.getProperty("receiptKitchenCopies9Rule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenCopies9Rule = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenCopies9Rule = ((Number)obj).intValue();
            }
        }
        
        // Read with Long.parseLong, so "5000000000" is kept whole, where an int block would have
        // thrown on the same text.
        if (soapObject.hasProperty("receiptKitchenMaxItems")) {
            Object obj = soapObject.getProperty("receiptKitchenMaxItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenMaxItems = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenMaxItems = ((Number)obj).longValue();
            }
        }
        
        // Kitchen printer fields are read per slot in Style, Type, URL order, slots 10 to 15 first
        // and then 1 to 9.
        if (soapObject.hasProperty("receiptKitchenPrinter10Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter10Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter10Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter10Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter10URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter10URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter10URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter10URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter11Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter11Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter11Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter11Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter11URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter11URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter11URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter11URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter12Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter12Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter12Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter12Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter12URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter12URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter12URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter12URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter13Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter13Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter13Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter13Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter13URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter13URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter13URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter13URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter14Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter14Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter14Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter14Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter14URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter14URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter14URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter14URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter15Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter15Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter15Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter15Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter15URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter15URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter15URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter15URL = (String)obj;
            }
        }
        
        // Slot 1's kitchen Style. Int rules apply, and it is sent at 118.
        if (soapObject.hasProperty("receiptKitchenPrinter1Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter1Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter1Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter1Type = ((Number)obj).intValue();
            }
        }
        
        // String handling. Slot 1's URL is sent at index 120.
        if (soapObject.hasProperty("receiptKitchenPrinter1URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter1URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter1URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter1URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter2Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter2Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter2Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter2Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter2URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter2URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter2URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter2URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter3Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter3Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter3Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter3Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter3URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter3URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter3URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter3URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter4Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter4Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter4Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter4Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter4URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter4URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter4URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter4URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter5Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter5Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter5Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter5Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter5URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter5URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter5URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter5URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter6Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter6Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter6Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter6Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter6URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter6URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter6URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter6URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter7Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter7Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter7Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter7Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter7URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter7URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter7URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter7URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter8Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter8Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter8Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter8Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter8URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter8URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter8URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter8URL = (String)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter9Style")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9Style");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9Style = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter9Style = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter9Type")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9Type = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                receiptKitchenPrinter9Type = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("receiptKitchenPrinter9URL")) {
            Object obj = soapObject.getProperty("receiptKitchenPrinter9URL");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptKitchenPrinter9URL = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
                receiptKitchenPrinter9URL = (String)obj;
            }
        }
        
        // The receipt print flags are read in name order, BevOnBottom first. Each follows the
        // boolean rules.
        if (soapObject.hasProperty("receiptPrintBevOnBottom")) {
            Object obj = soapObject.getProperty("receiptPrintBevOnBottom");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintBevOnBottom = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintBevOnBottom = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptPrintCombineLikeItems")) {
            Object obj = soapObject.getProperty("receiptPrintCombineLikeItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintCombineLikeItems = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintCombineLikeItems = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptPrintShowGratuitySuggestion")) {
            Object obj = soapObject.getProperty("receiptPrintShowGratuitySuggestion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowGratuitySuggestion = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowGratuitySuggestion = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptPrintShowMenuBySeat")) {
            Object obj = soapObject.getProperty("receiptPrintShowMenuBySeat");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowMenuBySeat = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowMenuBySeat = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("receiptPrintShowSplitCalc")) {
            Object obj = soapObject.getProperty("receiptPrintShowSplitCalc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                receiptPrintShowSplitCalc = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                receiptPrintShowSplitCalc = (Boolean)obj;
            }
        }
        
        // The refresh times are longs read with Long.parseLong, Delivery first. A typed Double is
        // truncated by longValue.
        if (soapObject.hasProperty("refreshDeliveryScreenTime")) {
            Object obj = soapObject.getProperty("refreshDeliveryScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshDeliveryScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshDeliveryScreenTime = ((Number)obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("refreshDineInScreenTime")) {
            Object obj = soapObject.getProperty("refreshDineInScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshDineInScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshDineInScreenTime = ((Number)obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("refreshRecallScreenTime")) {
            Object obj = soapObject.getProperty("refreshRecallScreenTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                refreshRecallScreenTime = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                refreshRecallScreenTime = ((Number)obj).longValue();
            }
        }
        
        // Boolean rules apply, and the value is sent at 153.
        if (soapObject.hasProperty("saveCallerIDData")) {
            Object obj = soapObject.getProperty("saveCallerIDData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                saveCallerIDData = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
                saveCallerIDData = (Boolean)obj;
            }
        }
        
        // Int rules apply. Any whole number in int range is stored without validation.
        if (soapObject.hasProperty("settleMode")) {
            Object obj = soapObject.getProperty("settleMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                settleMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                settleMode = ((Number)obj).intValue();
            }
        }
        
        // The last property of the name-ordered run. The blocks after it follow the grouped order
        // used for indices 201 onward.
        if (soapObject.hasProperty("stationMode")) {
            Object obj = soapObject.getProperty("stationMode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                stationMode = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
                stationMode = ((Number)obj).intValue();
            }
        }
        
        
        // Because ccProcessorType starts at 10, an absent property keeps 10, while a present one
        // overwrites it, even with 0.
        if (soapObject.hasProperty("ccProcessorType")) {
            Object obj = soapObject.getProperty("ccProcessorType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// Text such as "10" parses to 10. Non-numeric text throws NumberFormatException
            	// instead of keeping the initial 10.
            	ccProcessorType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	ccProcessorType = ((Number)obj).intValue();
            }
        }
        
        // The three print counts are read in the order dine-in, delivery, takeout, matching
        // indices 202 to 204.
        if (soapObject.hasProperty("printCountCreditCardForDinein")) {
            Object obj = soapObject.getProperty("printCountCreditCardForDinein");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForDinein = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForDinein = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("printCountCreditCardForDelivery")) {
            Object obj = soapObject.getProperty("printCountCreditCardForDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForDelivery = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForDelivery = ((Number)obj).intValue();
            }
        }
        
        if (soapObject.hasProperty("printCountCreditCardForTakeout")) {
            Object obj = soapObject.getProperty("printCountCreditCardForTakeout");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	printCountCreditCardForTakeout = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	printCountCreditCardForTakeout = ((Number)obj).intValue();
            }
        }
        
        // Boolean rules apply. Since the field starts false, only a value that parses to true
        // changes it.
        if (soapObject.hasProperty("checkForOnlineOrdering")) {
            Object obj = soapObject.getProperty("checkForOnlineOrdering");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForOnlineOrdering = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	checkForOnlineOrdering = (Boolean)obj;
            }
        }
        
        // Read as a long. Primitive text goes through Long.parseLong, so "120000" gives 120000 and
        // "1.5" throws.
        if (soapObject.hasProperty("checkForOnlineOrderingFreq")) {
            Object obj = soapObject.getProperty("checkForOnlineOrderingFreq");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// Without the property, the interval keeps its initial 60000.
            	checkForOnlineOrderingFreq = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	checkForOnlineOrderingFreq = ((Number)obj).longValue();
            }
        }
        
        // Boolean rules apply. The flag and its interval are read separately, and either may be
        // present without the other.
        if (soapObject.hasProperty("checkForRemotePrint")) {
            Object obj = soapObject.getProperty("checkForRemotePrint");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForRemotePrint = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	checkForRemotePrint = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("checkForRemotePrintFreq")) {
            Object obj = soapObject.getProperty("checkForRemotePrintFreq");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	checkForRemotePrintFreq = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	checkForRemotePrintFreq = ((Number)obj).longValue();
            }
        }
        
        // Int rules apply. An absent property keeps the initial 1.
        if (soapObject.hasProperty("oloDisplay")) {
            Object obj = soapObject.getProperty("oloDisplay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	oloDisplay = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	oloDisplay = ((Number)obj).intValue();
            }
        }
        
        // The two contactless flags are read pickup first, then delivery, both with boolean rules.
        if (soapObject.hasProperty("enableContactLessPickup")) {
            Object obj = soapObject.getProperty("enableContactLessPickup");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableContactLessPickup = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableContactLessPickup = (Boolean)obj;
            }
        }
        
        if (soapObject.hasProperty("enableContactLessDelivery")) {
            Object obj = soapObject.getProperty("enableContactLessDelivery");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableContactLessDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableContactLessDelivery = (Boolean)obj;
            }
        }
        
        // The tip fields are read in the order Takeout, DineIn, Delivery, the same order as
        // indices 212 to 214.
        if (soapObject.hasProperty("tipsTakeoutEmp")) {
            Object obj = soapObject.getProperty("tipsTakeoutEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Long.parseLong accepts any whole number in long range. A decimal such as "12.0"
                // throws.
                tipsTakeoutEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsTakeoutEmp = ((Number)obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("tipsDineInEmp")) {
            Object obj = soapObject.getProperty("tipsDineInEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tipsDineInEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsDineInEmp = ((Number)obj).longValue();
            }
        }
        
        if (soapObject.hasProperty("tipsDeliveryEmp")) {
            Object obj = soapObject.getProperty("tipsDeliveryEmp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tipsDeliveryEmp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	tipsDeliveryEmp = ((Number)obj).longValue();
            }
        }
        
        // Boolean rules apply. Read before virtualDrawerLicenseIDAsLong, though neither depends on
        // the other.
        if (soapObject.hasProperty("enableVirtualDrawer")) {
            Object obj = soapObject.getProperty("enableVirtualDrawer");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	enableVirtualDrawer = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	enableVirtualDrawer = (Boolean)obj;
            }
        }
        
        // Long rules apply. An absent property keeps the initial 0L.
        if (soapObject.hasProperty("virtualDrawerLicenseIDAsLong")) {
            Object obj = soapObject.getProperty("virtualDrawerLicenseIDAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	virtualDrawerLicenseIDAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	virtualDrawerLicenseIDAsLong = ((Number)obj).longValue();
            }
        }
        
        // Boolean rules apply. Starts false and changes only on a value that parses to true.
        if (soapObject.hasProperty("isRemotePrintStation")) {
            Object obj = soapObject.getProperty("isRemotePrintStation");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	isRemotePrintStation = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	isRemotePrintStation = (Boolean)obj;
            }
        }
        
        // String handling. stationName stays null when absent.
        if (soapObject.hasProperty("stationName")) {
            Object obj = soapObject.getProperty("stationName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                stationName = ((SoapPrimitive) obj).toString();
            } else if (obj!=null && obj instanceof String){
            	stationName = (String)obj;
            }
        }
        
        // Long rules apply: text through Long.parseLong, a typed Number through longValue.
        if (soapObject.hasProperty("licenseID")) {
            Object obj = soapObject.getProperty("licenseID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                licenseID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	licenseID = ((Number)obj).longValue();
            }
        }
            
        // Long rules apply. Without the property, the field stays 0.
        if (soapObject.hasProperty("timestampUpdated")) {
            Object obj = soapObject.getProperty("timestampUpdated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                timestampUpdated = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	timestampUpdated = ((Number)obj).longValue();
            }
        }
        
        // Int rules apply. Without the property, the initial 4 remains.
        if (soapObject.hasProperty("ccAutoBatchTime")) {
            Object obj = soapObject.getProperty("ccAutoBatchTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ccAutoBatchTime = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Number){
            	ccAutoBatchTime= ((Number)obj).intValue();
            }
        }
        
        // Because this field starts true, a present property with any text other than "true" in
        // some case turns it off, while an absent one leaves it on.
        if (soapObject.hasProperty("openDrawerOnDualScreenTip")) {
            Object obj = soapObject.getProperty("openDrawerOnDualScreenTip");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                openDrawerOnDualScreenTip = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	openDrawerOnDualScreenTip = (Boolean)obj;
            }
        }
        
        // The final block. Boolean rules apply, and the value goes out at index 223.
        if (soapObject.hasProperty("promptForSeatOnDineInMenuItems")) {
            Object obj = soapObject.getProperty("promptForSeatOnDineInMenuItems");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	promptForSeatOnDineInMenuItems = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj!=null && obj instanceof Boolean){
            	promptForSeatOnDineInMenuItems = (Boolean)obj;
            }
        }
    	
	}




    //// For KvmSerializable
    @Override
    public Object getProperty(int i) {
        // Stays null for any index outside 0 to 223, so an out-of-range index returns null instead
        // of throwing.
        Object res = null;
        // Each case autoboxes its field: boolean fields come back as Boolean, int as Integer, long
        // as Long, and String fields as the same String reference, which is null when unset.
        switch ( i ) {

            // Case 0 here must name the same field as case 0 in getPropertyInfo. If the two
            // switches drift apart, a value is sent under another field's name.
            case 0: res = this.acceptCash; break;
            case 1: res = this.acceptCheck; break;
            case 2: res = this.acceptCredit; break;
            case 3: res = this.acceptDelivery; break;
            case 4: res = this.acceptDineIn; break;
            case 5: res = this.acceptEBT; break;
            case 6: res = this.acceptGift; break;
            case 7: res = this.acceptHouse; break;
            case 8: res = this.acceptPhone; break;
            case 9: res = this.acceptStoreCredit; break;
            case 10: res = this.acceptTakeout; break;
            case 11: res = this.allowBanking; break;
            case 12: res = this.allowBarChipActions; break;
            case 13: res = this.allowCustManagement; break;
            case 14: res = this.allowManagment; break;
            case 15: res = this.autoMoveToTelephoneOnLogin; break;
            // Cases 16 to 18 return Integer, matching INTEGER_CLASS in getPropertyInfo.
            case 16: res = this.autoPrintCustomerReceipt1; break;
            case 17: res = this.autoPrintCustomerReceipt2; break;
            case 18: res = this.autoPrintCustomerReceipt3; break;
            // From here slot 10 comes before slot 1 in each group, following the name order that
            // getPropertyInfo uses.
            case 19: res = this.backupReceiptKitchen10Enable; break;
            case 20: res = this.backupReceiptKitchen1Enable; break;
            case 21: res = this.backupReceiptKitchen2Enable; break;
            case 22: res = this.backupReceiptKitchen3Enable; break;
            case 23: res = this.backupReceiptKitchen4Enable; break;
            case 24: res = this.backupReceiptKitchen5Enable; break;
            case 25: res = this.backupReceiptKitchen6Enable; break;
            case 26: res = this.backupReceiptKitchen7Enable; break;
            case 27: res = this.backupReceiptKitchen8Enable; break;
            case 28: res = this.backupReceiptKitchen9Enable; break;
            case 29: res = this.backupReceiptKitchenPrinter10Style; break;
            case 30: res = this.backupReceiptKitchenPrinter10Type; break;
            case 31: res = this.backupReceiptKitchenPrinter10URL; break;
            case 32: res = this.backupReceiptKitchenPrinter1Style; break;
            case 33: res = this.backupReceiptKitchenPrinter1Type; break;
            case 34: res = this.backupReceiptKitchenPrinter1URL; break;
            case 35: res = this.backupReceiptKitchenPrinter2Style; break;
            case 36: res = this.backupReceiptKitchenPrinter2Type; break;
            case 37: res = this.backupReceiptKitchenPrinter2URL; break;
            case 38: res = this.backupReceiptKitchenPrinter3Style; break;
            case 39: res = this.backupReceiptKitchenPrinter3Type; break;
            case 40: res = this.backupReceiptKitchenPrinter3URL; break;
            case 41: res = this.backupReceiptKitchenPrinter4Style; break;
            case 42: res = this.backupReceiptKitchenPrinter4Type; break;
            case 43: res = this.backupReceiptKitchenPrinter4URL; break;
            case 44: res = this.backupReceiptKitchenPrinter5Style; break;
            case 45: res = this.backupReceiptKitchenPrinter5Type; break;
            case 46: res = this.backupReceiptKitchenPrinter5URL; break;
            case 47: res = this.backupReceiptKitchenPrinter6Style; break;
            case 48: res = this.backupReceiptKitchenPrinter6Type; break;
            case 49: res = this.backupReceiptKitchenPrinter6URL; break;
            case 50: res = this.backupReceiptKitchenPrinter7Style; break;
            case 51: res = this.backupReceiptKitchenPrinter7Type; break;
            case 52: res = this.backupReceiptKitchenPrinter7URL; break;
            case 53: res = this.backupReceiptKitchenPrinter8Style; break;
            case 54: res = this.backupReceiptKitchenPrinter8Type; break;
            case 55: res = this.backupReceiptKitchenPrinter8URL; break;
            case 56: res = this.backupReceiptKitchenPrinter9Style; break;
            case 57: res = this.backupReceiptKitchenPrinter9Type; break;
            case 58: res = this.backupReceiptKitchenPrinter9URL; break;
            // callerIDLines is an int, so this yields an Integer.
            case 59: res = this.callerIDLines; break;
            case 60: res = this.ccAutoPrintReceipt; break;
            case 61: res = this.ccPromptForSignature; break;
            case 62: res = this.ccPromptForTip; break;
            case 63: res = this.ccTerminalMacAddress; break;
            case 64: res = this.ccTranCloudDeviceID; break;
            case 65: res = this.creditCardKeyedRequiresInput; break;
            case 66: res = this.creditCardRequiresInput; break;
            case 67: res = this.creditCardScreenSignature; break;
            // defaultEnryMenuGroupCD is a long, so this returns a Long, not an Integer.
            case 68: res = this.defaultEnryMenuGroupCD; break;
            case 69: res = this.driverTypeBarCode; break;
            case 70: res = this.driverTypeFingerPrintReader; break;
            case 71: res = this.driverTypeMSR; break;
            case 72: res = this.driverTypeScale; break;
            case 73: res = this.driverTypeUSB; break;
            case 74: res = this.enablePrintServer; break;
            // Returns the stored String reference, or null when no googleAPIKey property was read.
            case 75: res = this.googleAPIKey; break;
            case 76: res = this.logoutMode; break;
            case 77: res = this.maxNumberOfMenuColumns; break;
            case 78: res = this.minNumberOfMenuColumns; break;
            // profileName is returned as is, so null goes out when it was never set.
            case 79: res = this.profileName; break;
            case 80: res = this.promptForLoyalty; break;
            case 81: res = this.promptForTabSeatCount; break;
            case 82: res = this.receiptCustomer1Enable; break;
            case 83: res = this.receiptCustomer2Enable; break;
            case 84: res = this.receiptCustomer3Enable; break;
            case 85: res = this.receiptCustomerPrinter1Style; break;
            case 86: res = this.receiptCustomerPrinter1Type; break;
            case 87: res = this.receiptCustomerPrinter1URL; break;
            case 88: res = this.receiptCustomerPrinter2Style; break;
            case 89: res = this.receiptCustomerPrinter2Type; break;
            case 90: res = this.receiptCustomerPrinter2URL; break;
            case 91: res = this.receiptCustomerPrinter3Style; break;
            case 92: res = this.receiptCustomerPrinter3Type; break;
            case 93: res = this.receiptCustomerPrinter3URL; break;
            // Index 94 is kitchen slot 10. Slot 1's flag follows at 95.
            case 94: res = this.receiptKitchen10Enable; break;
            case 95: res = this.receiptKitchen1Enable; break;
            case 96: res = this.receiptKitchen2Enable; break;
            case 97: res = this.receiptKitchen3Enable; break;
            case 98: res = this.receiptKitchen4Enable; break;
            case 99: res = this.receiptKitchen5Enable; break;
            case 100: res = this.receiptKitchen6Enable; break;
            case 101: res = this.receiptKitchen7Enable; break;
            case 102: res = this.receiptKitchen8Enable; break;
            case 103: res = this.receiptKitchen9Enable; break;
            case 104: res = this.receiptKitchenCopies10Rule; break;
            case 105: res = this.receiptKitchenCopies1Rule; break;
            case 106: res = this.receiptKitchenCopies2Rule; break;
            case 107: res = this.receiptKitchenCopies3Rule; break;
            case 108: res = this.receiptKitchenCopies4Rule; break;
            case 109: res = this.receiptKitchenCopies5Rule; break;
            case 110: res = this.receiptKitchenCopies6Rule; break;
            case 111: res = this.receiptKitchenCopies7Rule; break;
            case 112: res = this.receiptKitchenCopies8Rule; break;
            case 113: res = this.receiptKitchenCopies9Rule; break;
            // Returns a Long, because receiptKitchenMaxItems is declared long.
            case 114: res = this.receiptKitchenMaxItems; break;
            case 115: res = this.receiptKitchenPrinter10Style; break;
            case 116: res = this.receiptKitchenPrinter10Type; break;
            case 117: res = this.receiptKitchenPrinter10URL; break;
            case 118: res = this.receiptKitchenPrinter1Style; break;
            case 119: res = this.receiptKitchenPrinter1Type; break;
            case 120: res = this.receiptKitchenPrinter1URL; break;
            case 121: res = this.receiptKitchenPrinter2Style; break;
            case 122: res = this.receiptKitchenPrinter2Type; break;
            case 123: res = this.receiptKitchenPrinter2URL; break;
            case 124: res = this.receiptKitchenPrinter3Style; break;
            case 125: res = this.receiptKitchenPrinter3Type; break;
            case 126: res = this.receiptKitchenPrinter3URL; break;
            case 127: res = this.receiptKitchenPrinter4Style; break;
            case 128: res = this.receiptKitchenPrinter4Type; break;
            case 129: res = this.receiptKitchenPrinter4URL; break;
            case 130: res = this.receiptKitchenPrinter5Style; break;
            case 131: res = this.receiptKitchenPrinter5Type; break;
            case 132: res = this.receiptKitchenPrinter5URL; break;
            case 133: res = this.receiptKitchenPrinter6Style; break;
            case 134: res = this.receiptKitchenPrinter6Type; break;
            case 135: res = this.receiptKitchenPrinter6URL; break;
            case 136: res = this.receiptKitchenPrinter7Style; break;
            case 137: res = this.receiptKitchenPrinter7Type; break;
            case 138: res = this.receiptKitchenPrinter7URL; break;
            case 139: res = this.receiptKitchenPrinter8Style; break;
            case 140: res = this.receiptKitchenPrinter8Type; break;
            case 141: res = this.receiptKitchenPrinter8URL; break;
            case 142: res = this.receiptKitchenPrinter9Style; break;
            case 143: res = this.receiptKitchenPrinter9Type; break;
            case 144: res = this.receiptKitchenPrinter9URL; break;
            case 145: res = this.receiptPrintBevOnBottom; break;
            case 146: res = this.receiptPrintCombineLikeItems; break;
            case 147: res = this.receiptPrintShowGratuitySuggestion; break;
            case 148: res = this.receiptPrintShowMenuBySeat; break;
            case 149: res = this.receiptPrintShowSplitCalc; break;
            // Cases 150 to 152 return Long values, in the order Delivery, DineIn, Recall.
            case 150: res = this.refreshDeliveryScreenTime; break;
            case 151: res = this.refreshDineInScreenTime; break;
            case 152: res = this.refreshRecallScreenTime; break;
            case 153: res = this.saveCallerIDData; break;
            case 154: res = this.settleMode; break;
            // The last entry of the name-ordered block.
            case 155: res = this.stationMode; break;

            // From 156 onward the cases are grouped by kind rather than by name. The indices must
            // stay contiguous up to getPropertyCount() - 1.
            case 156: res = this.backupReceiptKitchen11Enable; break;
            case 157: res = this.backupReceiptKitchen12Enable; break;
            case 158: res = this.backupReceiptKitchen13Enable; break;
            case 159: res = this.backupReceiptKitchen14Enable; break;
            case 160: res = this.backupReceiptKitchen15Enable; break;

            // Backup slots 11 to 15 use printer triples at 161 to 175, each in Style, Type, URL
            // order.
            case 161: res = this.backupReceiptKitchenPrinter11Style; break;
            case 162: res = this.backupReceiptKitchenPrinter11Type; break;
            case 163: res = this.backupReceiptKitchenPrinter11URL; break;
            case 164: res = this.backupReceiptKitchenPrinter12Style; break;
            case 165: res = this.backupReceiptKitchenPrinter12Type; break;
            case 166: res = this.backupReceiptKitchenPrinter12URL; break;
            case 167: res = this.backupReceiptKitchenPrinter13Style; break;
            case 168: res = this.backupReceiptKitchenPrinter13Type; break;
            case 169: res = this.backupReceiptKitchenPrinter13URL; break;
            case 170: res = this.backupReceiptKitchenPrinter14Style; break;
            case 171: res = this.backupReceiptKitchenPrinter14Type; break;
            case 172: res = this.backupReceiptKitchenPrinter14URL; break;
            case 173: res = this.backupReceiptKitchenPrinter15Style; break;
            case 174: res = this.backupReceiptKitchenPrinter15Type; break;
            case 175: res = this.backupReceiptKitchenPrinter15URL; break;

            // Kitchen flags for slots 11 to 15 take 176 to 180, apart from slots 1 to 10 at 94 to
            // 103.
            case 176: res = this.receiptKitchen11Enable; break;
            case 177: res = this.receiptKitchen12Enable; break;
            case 178: res = this.receiptKitchen13Enable; break;
            case 179: res = this.receiptKitchen14Enable; break;
            case 180: res = this.receiptKitchen15Enable; break;

            // Kitchen printers for slots 11 to 15 take 181 to 195 in Style, Type, URL triples.
            case 181: res = this.receiptKitchenPrinter11Style; break;
            case 182: res = this.receiptKitchenPrinter11Type; break;
            case 183: res = this.receiptKitchenPrinter11URL; break;
            case 184: res = this.receiptKitchenPrinter12Style; break;
            case 185: res = this.receiptKitchenPrinter12Type; break;
            case 186: res = this.receiptKitchenPrinter12URL; break;
            case 187: res = this.receiptKitchenPrinter13Style; break;
            case 188: res = this.receiptKitchenPrinter13Type; break;
            case 189: res = this.receiptKitchenPrinter13URL; break;
            case 190: res = this.receiptKitchenPrinter14Style; break;
            case 191: res = this.receiptKitchenPrinter14Type; break;
            case 192: res = this.receiptKitchenPrinter14URL; break;
            case 193: res = this.receiptKitchenPrinter15Style; break;
            case 194: res = this.receiptKitchenPrinter15Type; break;
            case 195: res = this.receiptKitchenPrinter15URL; break;

            // Copies rules for slots 11 to 15 take 196 to 200, apart from slots 1 to 10 at 104 to
            // 113.
            case 196: res = this.receiptKitchenCopies11Rule; break;
            case 197: res = this.receiptKitchenCopies12Rule; break;
            case 198: res = this.receiptKitchenCopies13Rule; break;
            case 199: res = this.receiptKitchenCopies14Rule; break;
            case 200: res = this.receiptKitchenCopies15Rule; break;

            // Returns Integer 10 when no ccProcessorType property replaced the initial value.
            case 201: res = this.ccProcessorType; break;

            // Print count
            case 202: res = this.printCountCreditCardForDinein; break;
            // The delivery count, which is 2 unless the constructor read a replacement.
            case 203: res = this.printCountCreditCardForDelivery; break;
            case 204: res = this.printCountCreditCardForTakeout; break;

            case 205: res = this.checkForOnlineOrdering; break;
            // Returns a Long holding 60000 unless the constructor read a replacement.
            case 206: res = this.checkForOnlineOrderingFreq; break;

            case 207: res = this.checkForRemotePrint; break;
            // Boxed as Long, since the field is long.
            case 208: res = this.checkForRemotePrintFreq; break;

            // An Integer, which is 1 by default.
            case 209: res = this.oloDisplay; break;

            // The pickup flag at 210, followed by delivery at 211.
            case 210: res = this.enableContactLessPickup; break;
            case 211: res = this.enableContactLessDelivery; break;

            // For tips tracking
            case 212: res = this.tipsTakeoutEmp; break;
            // Boxed as Long from the long field.
            case 213: res = this.tipsDineInEmp; break;
            case 214: res = this.tipsDeliveryEmp; break;

            // A Boolean, false unless set.
            case 215: res = this.enableVirtualDrawer; break;
            case 216: res = this.virtualDrawerLicenseIDAsLong; break;

            // A Boolean, false unless set.
            case 217: res = this.isRemotePrintStation; break;
            // The stored String or null.
            case 218: res = this.stationName; break;
            // licenseID is a long, so this returns a Long.
            case 219: res = this.licenseID; break;
            // Boxed as Long, 0 when never set.
            case 220: res = this.timestampUpdated; break;

            // An Integer, 4 unless replaced.
            case 221: res = this.ccAutoBatchTime; break;
            // A Boolean, true unless the constructor or a caller cleared it.
            case 222: res = this.openDrawerOnDualScreenTip; break;

            // The highest case, 223. getPropertyCount must stay exactly one above it.
            case 223: res = this.promptForSeatOnDineInMenuItems; break;

        }
        // Returns the boxed value, or null for an unset String field or an unknown index.
        return res;
    }



    @Override
    public void setProperty(int i, Object value) {
    }

    @Override
    public int getPropertyCount() {
        // 224 equals the highest index, 223, plus one. ksoap2 asks for indices 0 through count -
        // 1, so a lower count drops trailing fields from the output, and a higher one reaches
        // indices that return null.
        return 224;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
         
        // The names given here are the wire names. Each must equal the constructor's lookup key
        // and the field that getProperty returns for the same index.
        switch (index)
        {
            // BOOLEAN_CLASS, INTEGER_CLASS, STRING_CLASS and LONG_CLASS are ksoap2's Class
            // constants for Boolean, Integer, String and Long.
            case  0: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCash";                                                    break;
            case  1: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCheck";                                                   break;
            case  2: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptCredit";                                                  break;
            case  3: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptDelivery";                                                break;
            case  4: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptDineIn";                                                  break;
            case  5: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptEBT";                                                     break;
            case  6: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptGift";                                                    break;
            case  7: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptHouse";                                                   break;
            case  8: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptPhone";                                                   break;
            case  9: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptStoreCredit";                                             break;
            case 10: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "acceptTakeout";                                                 break;
            case 11: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowBanking";                                                  break;
            case 12: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowBarChipActions";                                           break;
            case 13: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowCustManagement";                                           break;
            case 14: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "allowManagment";                                                break;
            case 15: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "autoMoveToTelephoneOnLogin";                                    break;
            // The three auto-print settings are declared as Integer, matching the int fields.
            case 16: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt1";                                     break;
            case 17: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt2";                                     break;
            case 18: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "autoPrintCustomerReceipt3";                                     break;

            // Backup slot 10's flag comes first in name order, at 19.
            case 19: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen10Enable";                                  break;
            case 20: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen1Enable";                                   break;
            case 21: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen2Enable";                                   break;
            case 22: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen3Enable";                                   break;
            case 23: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen4Enable";                                   break;
            case 24: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen5Enable";                                   break;
            case 25: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen6Enable";                                   break;
            case 26: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen7Enable";                                   break;
            case 27: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen8Enable";                                   break;
            case 28: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "backupReceiptKitchen9Enable";                                   break;

            // Backup printer triples start here with slot 10, in Style, Type, URL order.
            case 29: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter10Style";                            break;
            case 30: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter10Type";                             break;
            // URLs are declared as String for every slot.
            case 31: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter10URL";                              break;

            case 32: info.type =  PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter1Style";                             break;
            case 33: info.type =  PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter1Type";                              break;
            case 34: info.type =  PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter1URL";                               break;

            case 35: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter2Style";                             break;
            case 36: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter2Type";                              break;
            case 37: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter2URL";                               break;

            case 38: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter3Style";                             break;
            case 39: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter3Type";                              break;
            case 40: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter3URL";                               break;

            case 41: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter4Style";                             break;
            case 42: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter4Type";                              break;
            case 43: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter4URL";                               break;

            case 44: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter5Style";                             break;
            case 45: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter5Type";                              break;
            case 46: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter5URL";                               break;

            case 47: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter6Style";                             break;
            case 48: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter6Type";                              break;
            case 49: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter6URL";                               break;

            case 50: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter7Style";                             break;
            case 51: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter7Type";                              break;
            case 52: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter7URL";                               break;

            case 53: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter8Style";                             break;
            case 54: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter8Type";                              break;
            case 55: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter8URL";                               break;

            case 56: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter9Style";                             break;
            case 57: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "backupReceiptKitchenPrinter9Type";                              break;
            case 58: info.type = PropertyInfo.STRING_CLASS;   info.name = "backupReceiptKitchenPrinter9URL";                               break;

            // Declared Integer, matching the int field callerIDLines.
            case 59: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "callerIDLines";                                                 break;

            case 60: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccAutoPrintReceipt";                                            break;
            case 61: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccPromptForSignature";                                          break;
            case 62: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "ccPromptForTip";                                                break;
            // The two cc identifiers at 63 and 64 are declared as String.
            case 63: info.type = PropertyInfo.STRING_CLASS;   info.name = "ccTerminalMacAddress";                                           break;
            case 64: info.type = PropertyInfo.STRING_CLASS;   info.name = "ccTranCloudDeviceID";                                            break;
            case 65: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardKeyedRequiresInput";                                   break;
            case 66: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardRequiresInput";                                        break;
            case 67: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "creditCardScreenSignature";                                      break;
            // Long.class is named directly here rather than through PropertyInfo.LONG_CLASS; both
            // denote the Long class.
            case 68: info.type = Long.class;                  info.name = "defaultEnryMenuGroupCD";                                         break;
            case 69: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeBarCode";                                              break;
            case 70: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeFingerPrintReader";                                    break;
            case 71: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeMSR";                                                  break;
            case 72: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeScale";                                                break;
            case 73: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "driverTypeUSB";                                                  break;
            case 74: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "enablePrintServer";                                              break;
            case 75: info.type = PropertyInfo.STRING_CLASS;   info.name = "googleAPIKey";                                                   break;
            case 76: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "logoutMode";                                                     break;
            case 77: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "maxNumberOfMenuColumns";                                         break;
            case 78: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "minNumberOfMenuColumns";                                         break;
            // Declared as String, matching the profileName field.
            case 79: info.type = PropertyInfo.STRING_CLASS;   info.name = "profileName";                                                    break;
            case 80: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "promptForLoyalty";                                               break;

            case 81: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "promptForTabSeatCount";                                          break;
            // The customer flags for slots 1 to 3 are 82 to 84.
            case 82: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer1Enable";                                         break;
            case 83: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer2Enable";                                         break;
            case 84: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptCustomer3Enable";                                         break;
            case 85: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter1Style";                                  break;
            case 86: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter1Type";                                   break;
            case 87: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter1URL";                                    break;
            case 88: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter2Style";                                  break;
            case 89: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter2Type";                                   break;
            case 90: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter2URL";                                    break;
            case 91: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter3Style";                                  break;
            case 92: info.type = PropertyInfo.INTEGER_CLASS;  info.name = "receiptCustomerPrinter3Type";                                   break;
            case 93: info.type = PropertyInfo.STRING_CLASS;   info.name = "receiptCustomerPrinter3URL";                                    break;
            // Kitchen flags for slots 10, then 1 to 9, run from 94 to 103.
            case 94: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen10Enable";                                         break;
            case 95: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen1Enable";                                          break;
            case 96: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen2Enable";                                          break;
            case 97: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen3Enable";                                          break;
            case 98: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen4Enable";                                          break;
            case 99: info.type = PropertyInfo.BOOLEAN_CLASS;  info.name = "receiptKitchen5Enable";                                          break;
            case 100: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen6Enable";                                          break;
            case 101: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen7Enable";                                          break;
            case 102: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen8Enable";                                          break;
            case 103: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen9Enable";                                          break;

            // Copies rules for slots 10, then 1 to 9, run from 104 to 113 and are declared
            // Integer.
            case 104: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies10Rule";                                    break;
            case 105: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies1Rule";                                     break;
            case 106: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies2Rule";                                     break;
            case 107: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies3Rule";                                     break;
            case 108: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies4Rule";                                     break;
            case 109: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies5Rule";                                     break;
            case 110: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies6Rule";                                     break;
            case 111: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies7Rule";                                     break;
            case 112: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies8Rule";                                     break;
            case 113: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies9Rule";                                     break;

            // Declared as Long.class directly, like index 68.
            case 114: info.type = Long.class;                 info.name = "receiptKitchenMaxItems";                                         break;
            case 115: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter10Style";                                   break;
            case 116: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter10Type";                                    break;
            case 117: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter10URL";                                     break;
            case 118: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter1Style";                                    break;
            case 119: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter1Type";                                     break;
            case 120: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter1URL";                                      break;
            case 121: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter2Style";                                    break;
            case 122: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter2Type";                                     break;
            case 123: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter2URL";                                      break;
            case 124: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter3Style";                                    break;
            case 125: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter3Type";                                     break;
            case 126: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter3URL";                                      break;
            case 127: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter4Style";                                    break;
            case 128: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter4Type";                                     break;
            case 129: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter4URL";                                      break;
            case 130: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter5Style";                                    break;
            case 131: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter5Type";                                     break;
            case 132: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter5URL";                                      break;
            case 133: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter6Style";                                    break;
            case 134: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter6Type";                                     break;
            case 135: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter6URL";                                      break;
            case 136: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter7Style";                                    break;
            case 137: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter7Type";                                     break;
            case 138: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter7URL";                                      break;
            case 139: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter8Style";                                    break;
            case 140: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter8Type";                                     break;
            case 141: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter8URL";                                      break;
            case 142: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter9Style";                                    break;
            case 143: info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter9Type";                                     break;
            case 144: info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter9URL";                                      break;

            case 145: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintBevOnBottom";                                        break;
            case 146: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintCombineLikeItems";                                   break;
            case 147: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowGratuitySuggestion";                             break;
            case 148: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowMenuBySeat";                                     break;
            case 149: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptPrintShowSplitCalc";                                      break;
            // The three refresh times are declared as Long.class directly.
            case 150: info.type = Long.class;                 info.name = "refreshDeliveryScreenTime";                                      break;
            case 151: info.type = Long.class;                 info.name = "refreshDineInScreenTime";                                        break;
            case 152: info.type = Long.class;                 info.name = "refreshRecallScreenTime";                                        break;
            case 153: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "saveCallerIDData";                                               break;
            case 154: info.type = PropertyInfo.INTEGER_CLASS; info.name = "settleMode";                                                     break;
            // The last name-ordered entry. The grouped entries follow from 156.
            case 155: info.type = PropertyInfo.INTEGER_CLASS; info.name = "stationMode";                                                    break;

            // Backup flags for slots 11 to 15.
            case 156:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen11Enable";                                 break;
            case 157:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen12Enable";                                 break;
            case 158:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen13Enable";                                 break;
            case 159:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen14Enable";                                 break;
            case 160:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "backupReceiptKitchen15Enable";                                 break;

            // Backup printer triple for slot 11. Slots 12 to 15 follow in steps of 3.
            case 161:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter11Style";                           break;
            case 162:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter11Type";                            break;
            case 163:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter11URL";                             break;

            case 164:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter12Style";                           break;
            case 165:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter12Type";                            break;
            case 166:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter12URL";                             break;

            case 167:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter13Style";                           break;
            case 168:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter13Type";                            break;
            case 169:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter13URL";                             break;

            case 170:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter14Style";                           break;
            case 171:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter14Type";                            break;
            case 172:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter14URL";                             break;

            case 173:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter15Style";                           break;
            case 174:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "backupReceiptKitchenPrinter15Type";                            break;
            case 175:   info.type = PropertyInfo.STRING_CLASS;  info.name = "backupReceiptKitchenPrinter15URL";                             break;

            // Kitchen flags for slots 11 to 15.
            case 176:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen11Enable";                                       break;
            case 177:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen12Enable";                                       break;
            case 178:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen13Enable";                                       break;
            case 179:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen14Enable";                                       break;
            case 180:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "receiptKitchen15Enable";                                       break;

            // Kitchen printer triple for slot 11. Each later slot adds 3 to the index.
            case 181:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter11Style";                                 break;
            case 182:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter11Type";                                  break;
            case 183:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter11URL";                                   break;

            case 184:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter12Style";                                 break;
            case 185:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter12Type";                                  break;
            case 186:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter12URL";                                   break;

            case 187:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter13Style";                                 break;
            case 188:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter13Type";                                  break;
            case 189:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter13URL";                                   break;

            case 190:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter14Style";                                 break;
            case 191:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter14Type";                                  break;
            case 192:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter14URL";                                   break;

            case 193:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter15Style";                                 break;
            case 194:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenPrinter15Type";                                  break;
            case 195:   info.type = PropertyInfo.STRING_CLASS;  info.name = "receiptKitchenPrinter15URL";                                   break;

            // Copies rules for slots 11 to 15.
            case 196:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies11Rule";                                   break;
            case 197:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies12Rule";                                   break;
            case 198:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies13Rule";                                   break;
            case 199:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies14Rule";                                   break;
            case 200:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "receiptKitchenCopies15Rule";                                   break;

            // Declared Integer, matching the int field that starts at 10.
            case 201:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "ccProcessorType";                                              break;
            // The three print counts at 202 to 204 are declared Integer.
            case 202:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForDinein";                                break;
            case 203:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForDelivery";                              break;
            case 204:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "printCountCreditCardForTakeout";                               break;

            // Declared Boolean. Its interval follows at 206.
            case 205:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "checkForOnlineOrdering";                                       break;
            // Declared through LONG_CLASS, matching the long interval field.
            case 206:   info.type = PropertyInfo.LONG_CLASS;    info.name = "checkForOnlineOrderingFreq";                                   break;
            case 207:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "checkForRemotePrint";                                          break;
            // Declared as LONG_CLASS, matching the long field.
            case 208:   info.type = PropertyInfo.LONG_CLASS;    info.name = "checkForRemotePrintFreq";                                      break;

            // Declared Integer, matching oloDisplay's int type.
            case 209:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "oloDisplay";                                                   break;

            // The two contactless flags at 210 and 211 are declared Boolean.
            case 210:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableContactLessPickup";                                       break;
            case 211:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableContactLessDelivery";                                    break;

            case 212:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "tipsTakeoutEmp";                                               break;

            // The dine-in and delivery tip fields are declared as LONG_CLASS.
            case 213:   info.type = PropertyInfo.LONG_CLASS;    info.name = "tipsDineInEmp";                                                break;
            case 214:   info.type = PropertyInfo.LONG_CLASS;    info.name = "tipsDeliveryEmp";                                              break;

            // Declared Boolean, with the license value following at 216 as LONG_CLASS.
            case 215:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "enableVirtualDrawer";                                          break;
            case 216:   info.type = PropertyInfo.LONG_CLASS;    info.name = "virtualDrawerLicenseIDAsLong";                                 break;
            // Declared Boolean.
            case 217:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isRemotePrintStation";                                         break;
            // Declared as String, matching the stationName field.
            case 218:   info.type = PropertyInfo.STRING_CLASS;  info.name = "stationName";                                                   break;
            case 219:   info.type = PropertyInfo.STRING_CLASS;  info.name = "licenseID";                                                    break;
            // Declared LONG_CLASS, matching the long timestamp field.
            case 220:   info.type = PropertyInfo.LONG_CLASS;    info.name = "timestampUpdated";                                             break;

            // Declared Integer, matching the int field that starts at 4.
            case 221:   info.type = PropertyInfo.INTEGER_CLASS; info.name = "ccAutoBatchTime";                                              break;

            // Declared Boolean, matching the only flag that starts true.
            case 222:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "openDrawerOnDualScreenTip";                                    break;
            // The last declared index, 223, matching the last case in getProperty.
            case 223:   info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "promptForSeatOnDineInMenuItems";                                    break;
            // Indices outside 0 to 223 leave info untouched, so a reused PropertyInfo keeps
            // whatever name and type it held before.
            default:
                break;

        }
    }
}
