/*
 * Holds one modifier item's settings as received from a SOAP web service and sends them back out
 * through ksoap2's index-based property interface. The SoapObject constructor reads each known
 * property by name, converting SoapPrimitive text or already typed values into fields.
 * getProperty, getPropertyInfo and getPropertyCount expose the same 62 values by index, and the
 * three must stay in step. Alongside the settings, the object keeps a working cart entry
 * (cartBean), built lazily from its defaults by getCartModifierItemBean, and a snapshot
 * (prevCartBean) that resetCartModifierItemBean rolls back to. setDefaultWeightAndPortion turns
 * defaultSelType into the default portion and the light or extra preselection, and it must run
 * before the cart entry is built for those values to reach it.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ApplicationSession;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements ksoap2's KvmSerializable through the index-based property methods below, and
 * Serializable through serialVersionUID. The cart fields, modifierGroupDfnKey and
 * nestedModifierKey are not exposed through getProperty, so they are outside the SOAP property
 * list.
 */
public class ModifierItemWSBean implements KvmSerializable, Serializable {

	/**
	 * Fixed at 1 so Java serialization accepts streams written by builds that carry the same
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string rather than null and is filled only through
	 * setModifierGroupDfnKey; the SOAP constructor never reads it.
	 */
	private String modifierGroupDfnKey="";
	/**
	 * -1 means no id has been assigned yet; getNestedUniqueIdentifier replaces it on its first
	 * call and then keeps that value.
	 */
	private int nestedModifierKey = -1;
    
	/**
	 * cartBean is the working cart entry built lazily by getCartModifierItemBean. prevCartBean is
	 * the snapshot that resetCartModifierItemBean restores from and
	 * copyAndSetPrevCartModifierItemBean refreshes.
	 */
	private CloudCartModifierItemWSBean cartBean, prevCartBean;
	
	/**
	 * Read from the SOAP property named POSModItemLinkCD, whose capital P differs from this
	 * field's spelling; getPropertyInfo reports the same capitalised name.
	 */
	public String pOSModItemLinkCD;
	/**
	 * isActive() returns this field. The isActive field below is a distinct value read from its
	 * own SOAP property, so the two can differ.
	 */
	public boolean active;
	public boolean allowDiscounts;
	/**
	 * Gates selection types 4 to 9 in setDefaultWeightAndPortion, both for portions 1 and 3 and
	 * for the half-portion light and extra types.
	 */
	public boolean allowHalfPortion;
	public boolean allowLeftHalfOnly;
	/**
	 * Must be true for a light preselection to set the cart weight, and for
	 * setDefaultWeightAndPortion to choose light.
	 */
	public boolean allowLightModifier;
	public boolean allowNoModifier;
	/**
	 * Gates selection types 1 to 3, which give portion 2 in setDefaultWeightAndPortion.
	 */
	public boolean allowNormalModifier;
	public boolean allowQtrPortion;
	public boolean allowRightHalfOnly;
	public boolean allowSideModifier;
	/**
	 * Must be true for an extra preselection to set the cart weight, and for
	 * setDefaultWeightAndPortion to choose extra.
	 */
	public boolean allowXtraModifier;
	public boolean applyAgainstInclMods;
	/**
	 * isBlankSpace() returns this field; the isBlankSpace field is a separate value read from its
	 * own SOAP property.
	 */
	public boolean blankSpace;
	public int businessID;
	/**
	 * The default and half price sets are copied into each new cart entry by
	 * getCartModifierItemBean; the quarter prices further down are not.
	 */
	public double defaultLightPrice;
	public double defaultNoPrice;
	/**
	 * setDefaultWeightAndPortion may overwrite the service value with 1, 2 or 3.
	 * getCartModifierItemBean copies it as both the selected and the default portion of the cart
	 * entry.
	 */
	public int defaultPortion;
	public double defaultPrice;
	/**
	 * Code from 1 to 9 that setDefaultWeightAndPortion decodes into defaultPortion and the light
	 * or extra flags; any other value leaves those fields as received.
	 */
	public int defaultSelType;
	/**
	 * Together with defaultSelectedLight, this chooses the initial cart weight. When
	 * setDefaultWeightAndPortion sets either flag to true, it also sets the other to false.
	 */
	public boolean defaultSelectedExtra;
	public boolean defaultSelectedLight;
	public double defaultSidePrice;
	public double defaultXtraPrice;
	public String description;
	/**
	 * Becomes the cart entry's show-on-receipt flag.
	 */
	public boolean displayInCheckbook;
	public int displayOrder;
	public boolean excludeFromPriceCaps;
	public double halfLightPrice;
	public double halfNoPrice;
	public double halfPrice;
	public double halfXtraPrice;
	public boolean hasSubModifiers;
	public int htmlDisplayType;
	public String imageFileName;
	/**
	 * Only reachable through this public field and property index 35, because isActive() returns
	 * active.
	 */
	public boolean isActive;
	/**
	 * Only reachable through this public field and property index 36, because isBlankSpace()
	 * returns blankSpace.
	 */
	public boolean isBlankSpace;
	/**
	 * The only long field; it is parsed with Long.parseLong and declared as LONG_CLASS at index
	 * 37.
	 */
	public long kitchenPrintOrder;
	public int modGroupMaxSelections;
	public String modGroupNM;
	public String modGroupQuestion;
	public int modifierGroupCD;
	public int modifierItemCD;
	public String modifierItemName;
	/**
	 * Private, unlike its neighbours. It is read through getModifierSelectionCapWeight and passed
	 * to each new cart entry by getCartModifierItemBean.
	 */
	private int modifierSelectionCapWeight;
	public boolean negativeModSubsOnly;
	public String nestedModifierButtonName;
	public int platformSupport;
	public String posButtonColor;
	/**
	 * The three printer numbers are passed to the cart entry as printers one, two and three.
	 */
	public int pos_PrinterOne;
	public int pos_PrinterThree;
	public int pos_PrinterTwo;
	public int prevOrderPortionCD;
	public boolean qualifiesForEBT;
	public double quarterLightPrice;
	public double quarterNoPrice;
	public double quarterPrice;
	public double quarterXtraPrice;
	public String secondaryName;
	public boolean showPriceOnReceipt;
	public int subModifierCD;
	public int maxExtraMultiple;
	
	/**
	 * Leaves every field at its Java default except the initialised modifierGroupDfnKey and
	 * nestedModifierKey, so strings such as modifierItemName start as null.
	 */
	public ModifierItemWSBean(){
		
	}
	
    /**
     * Each SOAP property is optional and handled in its own block. A missing or null property
     * leaves the field at its Java default, a SoapPrimitive is parsed from its text, and an
     * already typed value is cast. Parse errors are not caught, so a malformed number ends
     * construction with NumberFormatException.
     */
    public ModifierItemWSBean(SoapObject soapObject) {
        // A null source gives the same state as the no-argument constructor.
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("POSModItemLinkCD")){
            Object obj = soapObject.getProperty("POSModItemLinkCD");
            // The exact-class test sends only SoapPrimitive itself down the text path. Any other
            // object falls through to the instanceof check and is ignored if it is not a String.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	pOSModItemLinkCD = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	pOSModItemLinkCD = (String)obj;
            }
        }
        if (soapObject.hasProperty("active")){
            Object obj = soapObject.getProperty("active");
            // Boolean.parseBoolean is true only for the text true in any letter case, so a value
            // such as 1 or yes becomes false instead of failing.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	active = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	// Unboxing cast, reached when the envelope already holds a Boolean object instead
            	// of a SoapPrimitive.
            	active = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowDiscounts")){
            Object obj = soapObject.getProperty("allowDiscounts");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowDiscounts = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowDiscounts = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowHalfPortion")){
            Object obj = soapObject.getProperty("allowHalfPortion");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowHalfPortion = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowHalfPortion = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowLeftHalfOnly")){
            Object obj = soapObject.getProperty("allowLeftHalfOnly");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowLeftHalfOnly = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowLeftHalfOnly = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowLightModifier")){
            Object obj = soapObject.getProperty("allowLightModifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowLightModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowLightModifier = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowNoModifier")){
            Object obj = soapObject.getProperty("allowNoModifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowNoModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowNoModifier = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowNormalModifier")){
            Object obj = soapObject.getProperty("allowNormalModifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowNormalModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowNormalModifier = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowQtrPortion")){
            Object obj = soapObject.getProperty("allowQtrPortion");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowQtrPortion = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowQtrPortion = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowRightHalfOnly")){
            Object obj = soapObject.getProperty("allowRightHalfOnly");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowRightHalfOnly = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowRightHalfOnly = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowSideModifier")){
            Object obj = soapObject.getProperty("allowSideModifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowSideModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowSideModifier = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("allowXtraModifier")){
            Object obj = soapObject.getProperty("allowXtraModifier");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	allowXtraModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	allowXtraModifier = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("applyAgainstInclMods")){
            Object obj = soapObject.getProperty("applyAgainstInclMods");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	applyAgainstInclMods = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	applyAgainstInclMods = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("blankSpace")){
            Object obj = soapObject.getProperty("blankSpace");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	blankSpace = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	blankSpace = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("businessID")){
            Object obj = soapObject.getProperty("businessID");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Integer.parseInt needs a plain integer: text 42 gives 42, while 42.0 or an empty
            	// string throws NumberFormatException.
            	businessID = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	// Any Number subtype is accepted. intValue truncates, so a Double 7.9 would store
            	// 7.
            	businessID = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("defaultLightPrice")){
            Object obj = soapObject.getProperty("defaultLightPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Double.parseDouble turns text like 2.50 into 2.5; the Number branch widens an
            	// Integer 3 to 3.0.
            	defaultLightPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultLightPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("defaultNoPrice")){
            Object obj = soapObject.getProperty("defaultNoPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	defaultNoPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultNoPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("defaultPortion")){
            Object obj = soapObject.getProperty("defaultPortion");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Stores the portion code as sent; setDefaultWeightAndPortion can replace it
            	// later.
            	defaultPortion = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultPortion = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("defaultPrice")){
            Object obj = soapObject.getProperty("defaultPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	defaultPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("defaultSelType")){
            Object obj = soapObject.getProperty("defaultSelType");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// The raw code is stored only. This constructor does not call
            	// setDefaultWeightAndPortion, so the portion and light/extra flags keep their
            	// service values until that method runs.
            	defaultSelType = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultSelType = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("defaultSelectedExtra")){
            Object obj = soapObject.getProperty("defaultSelectedExtra");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Service value, which setDefaultWeightAndPortion may overwrite for selection
            	// types 3, 6 and 9, or set to false when it chooses light.
            	defaultSelectedExtra = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	defaultSelectedExtra = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("defaultSelectedLight")){
            Object obj = soapObject.getProperty("defaultSelectedLight");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Service value, which setDefaultWeightAndPortion may overwrite for selection
            	// types 2, 5 and 8, or set to false when it chooses extra.
            	defaultSelectedLight = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	defaultSelectedLight = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("defaultSidePrice")){
            Object obj = soapObject.getProperty("defaultSidePrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	defaultSidePrice = Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	// A Float widens together with its binary error: 0.1f becomes about 0.10000000149
            	// here.
            	defaultSidePrice =  ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("defaultXtraPrice")){
            Object obj = soapObject.getProperty("defaultXtraPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	defaultXtraPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	defaultXtraPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("description")){
            Object obj = soapObject.getProperty("description");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// String properties take the SoapPrimitive text as it is, with no trimming.
            	description = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	description = (String)obj;
            }
        }
        if (soapObject.hasProperty("displayInCheckbook")){
            Object obj = soapObject.getProperty("displayInCheckbook");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	displayInCheckbook = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	displayInCheckbook = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("displayOrder")){
            Object obj = soapObject.getProperty("displayOrder");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	displayOrder = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	displayOrder = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("excludeFromPriceCaps")){
            Object obj = soapObject.getProperty("excludeFromPriceCaps");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	excludeFromPriceCaps = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	excludeFromPriceCaps = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("halfLightPrice")){
            Object obj = soapObject.getProperty("halfLightPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	halfLightPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	halfLightPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("halfNoPrice")){
            Object obj = soapObject.getProperty("halfNoPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	halfNoPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	halfNoPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("halfPrice")){
            Object obj = soapObject.getProperty("halfPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	halfPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	halfPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("halfXtraPrice")){
            Object obj = soapObject.getProperty("halfXtraPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	halfXtraPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	halfXtraPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("hasSubModifiers")){
            Object obj = soapObject.getProperty("hasSubModifiers");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	hasSubModifiers = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	hasSubModifiers = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("htmlDisplayType")){
            Object obj = soapObject.getProperty("htmlDisplayType");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	htmlDisplayType = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	htmlDisplayType = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("imageFileName")){
            Object obj = soapObject.getProperty("imageFileName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	imageFileName = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	imageFileName = (String)obj;
            }
        }
        if (soapObject.hasProperty("isActive")){
            Object obj = soapObject.getProperty("isActive");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
            	// Fills the isActive field, which is distinct from active even though the
            	// isActive() method reads active.
            	isActive = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	isActive = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("isBlankSpace")){
            Object obj = soapObject.getProperty("isBlankSpace");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	isBlankSpace = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	isBlankSpace = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("kitchenPrintOrder")){
            Object obj = soapObject.getProperty("kitchenPrintOrder");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Text such as 5000000000 fits here, but it would overflow an int field.
            	kitchenPrintOrder = Long.parseLong(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	kitchenPrintOrder = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("modGroupMaxSelections")){
            Object obj = soapObject.getProperty("modGroupMaxSelections");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modGroupMaxSelections = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	// A Long past int range wraps under intValue instead of failing.
            	modGroupMaxSelections = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("modGroupNM")){
            Object obj = soapObject.getProperty("modGroupNM");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modGroupNM = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	modGroupNM = (String)obj;
            }
        }
        if (soapObject.hasProperty("modGroupQuestion")){
            Object obj = soapObject.getProperty("modGroupQuestion");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modGroupQuestion = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	modGroupQuestion = (String)obj;
            }
        }
        if (soapObject.hasProperty("modifierGroupCD")){
            Object obj = soapObject.getProperty("modifierGroupCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modifierGroupCD = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	modifierGroupCD = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("modifierItemCD")){
            Object obj = soapObject.getProperty("modifierItemCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modifierItemCD = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	modifierItemCD = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("modifierItemName")){
            Object obj = soapObject.getProperty("modifierItemName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	modifierItemName = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	modifierItemName = (String)obj;
            }
        }
        if (soapObject.hasProperty("modifierSelectionCapWeight")){
            Object obj = soapObject.getProperty("modifierSelectionCapWeight");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                // Assigns the private field directly; the same value is later handed to each new
                // cart entry.
                modifierSelectionCapWeight = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	modifierSelectionCapWeight = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("negativeModSubsOnly")){
            Object obj = soapObject.getProperty("negativeModSubsOnly");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	negativeModSubsOnly = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	negativeModSubsOnly = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("nestedModifierButtonName")){
            Object obj = soapObject.getProperty("nestedModifierButtonName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	nestedModifierButtonName = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	nestedModifierButtonName = (String)obj;
            }
        }
        if (soapObject.hasProperty("platformSupport")){
            Object obj = soapObject.getProperty("platformSupport");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	platformSupport = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	platformSupport = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("posButtonColor")){
            Object obj = soapObject.getProperty("posButtonColor");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	posButtonColor = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	posButtonColor = (String)obj;
            }
        }
        if (soapObject.hasProperty("pos_PrinterOne")){
            Object obj = soapObject.getProperty("pos_PrinterOne");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	pos_PrinterOne = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	pos_PrinterOne = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("pos_PrinterThree")){
            Object obj = soapObject.getProperty("pos_PrinterThree");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	pos_PrinterThree = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	pos_PrinterThree = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("pos_PrinterTwo")){
            Object obj = soapObject.getProperty("pos_PrinterTwo");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	pos_PrinterTwo = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	pos_PrinterTwo = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("prevOrderPortionCD")){
            Object obj = soapObject.getProperty("prevOrderPortionCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	prevOrderPortionCD = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	prevOrderPortionCD = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("qualifiesForEBT")){
            Object obj = soapObject.getProperty("qualifiesForEBT");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	qualifiesForEBT =  Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	qualifiesForEBT = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("quarterLightPrice")){
            Object obj = soapObject.getProperty("quarterLightPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	quarterLightPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	quarterLightPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("quarterNoPrice")){
            Object obj = soapObject.getProperty("quarterNoPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	quarterNoPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	quarterNoPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("quarterPrice")){
            Object obj = soapObject.getProperty("quarterPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	quarterPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	quarterPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("quarterXtraPrice")){
            Object obj = soapObject.getProperty("quarterXtraPrice");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	quarterXtraPrice =  Double.parseDouble(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	quarterXtraPrice = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("secondaryName")){
            Object obj = soapObject.getProperty("secondaryName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	secondaryName = ((SoapPrimitive)obj).toString();
            }
            else if (obj!=null && obj instanceof String){
            	secondaryName = (String)obj;
            }
        }
        if (soapObject.hasProperty("showPriceOnReceipt")){
            Object obj = soapObject.getProperty("showPriceOnReceipt");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	showPriceOnReceipt = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Boolean){
            	showPriceOnReceipt = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("subModifierCD")){
            Object obj = soapObject.getProperty("subModifierCD");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	subModifierCD = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	subModifierCD = ((Number)obj).intValue();
            }
        }
        if (soapObject.hasProperty("maxExtraMultiple")){
            Object obj = soapObject.getProperty("maxExtraMultiple");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
            	// Last property parsed. A new SOAP property needs a block here plus matching
            	// entries in getProperty, getPropertyInfo and getPropertyCount.
            	maxExtraMultiple = Integer.parseInt(((SoapPrimitive)obj).toString());
            }
            else if (obj!=null && obj instanceof Number){
            	maxExtraMultiple = ((Number)obj).intValue();
            }
        }
    }

	@Override
	public String toString(){
		// Uses the item name as the text form; the result is null if modifierItemName was never
		// set.
		return this.modifierItemName;
	}
	
	/**
	 * The snapshot that resetCartModifierItemBean restores from. It is null until a cart entry is
	 * built or a snapshot is set here.
	 */
	public CloudCartModifierItemWSBean getPrevCartBean() {
		return prevCartBean;
	}

	/**
	 * Stores the given object as the snapshot without copying it, so changes made to that object
	 * before a reset change what the reset restores.
	 */
	public void setPrevCartBean(CloudCartModifierItemWSBean prevCartBean) {
		this.prevCartBean = prevCartBean;
	}

	/**
	 * Returns the current entry without creating one, so the result can be null, unlike
	 * getCartModifierItemBean.
	 */
	public CloudCartModifierItemWSBean getCartBean() {
		return cartBean;
	}

	/**
	 * Same effect as setCartModifierItemBean; prevCartBean is left as it was.
	 */
	public void setCartBean(CloudCartModifierItemWSBean cartBean) {
		this.cartBean = cartBean;
	}
	
	/**
	 * Same result as getCartBean: the existing entry or null. It never builds a new entry.
	 */
	public CloudCartModifierItemWSBean getSavedCartModifierItemBean(){
		return cartBean;
	}
	
	/**
	 * Builds the cart entry on first use from this item's defaults and returns that same object on
	 * every later call, so the level argument only matters the first time. Call
	 * setDefaultWeightAndPortion first when the defaults must reflect defaultSelType, because
	 * later changes to this item's fields do not reach an entry that already exists.
	 */
	public CloudCartModifierItemWSBean getCartModifierItemBean(int level)
	{
		// Lazy creation keeps the user's edits: once built, the entry is reused until
		// resetCartModifierItemBean or a setter replaces it.
		if(cartBean==null){
			cartBean = new CloudCartModifierItemWSBean();
			cartBean.setLevel(level);
			cartBean.setModifierItemCD(getModifierItemCD());
			// The selected portion starts equal to the default portion, which is also stored as
			// the entry's default a few steps below.
			cartBean.setSelectedPortion(getDefaultPortion());
			cartBean.setModifierName(getModifierItemName());
			// Both transaction codes start at zero here and below, and the entry starts not
			// voided.
			cartBean.setOrderEntityTransCode(0L);
			// The show-on-receipt flag comes from displayInCheckbook.
			cartBean.setShowOnReceipt(isDisplayInCheckbook());
			cartBean.setShowPriceOnReceipt(isShowPriceOnReceipt());
			cartBean.setTransCode(0L);
			cartBean.setVoidedField(false);
			cartBean.setExcludeFromPriceCaps(isExcludeFromPriceCaps());
			cartBean.setNegativeModSubsOnly(isNegativeModSubsOnly());
			cartBean.setAllowDiscounts(allowDiscounts);
			cartBean.setDefaultPortion(defaultPortion);
			cartBean.setDefaultLightPrice(defaultLightPrice);
			cartBean.setDefaultNoPrice(defaultNoPrice);
			cartBean.setDefaultPrice(defaultPrice);
			cartBean.setDefaultSidePrice(defaultSidePrice);
			cartBean.setDefaultXtraPrice(defaultXtraPrice);
			cartBean.setHalfLightPrice(halfLightPrice);
			cartBean.setHalfNoPrice(halfNoPrice);
			cartBean.setHalfPrice(halfPrice);
			cartBean.setHalfXtraPrice(halfXtraPrice);
			// Printers are copied in One, Two, Three order, although the property indexes list
			// Three before Two.
			cartBean.setPrinterOne(pos_PrinterOne);
			cartBean.setPrinterTwo(pos_PrinterTwo);
			cartBean.setPrinterThree(pos_PrinterThree);
			// Light takes priority when light and extra are both preselected and allowed, and a
			// preselection counts only if its modifier type is allowed. Example:
			// allowLightModifier false, defaultSelectedLight true, allowXtraModifier true and
			// defaultSelectedExtra true give WEIGHT_EXTRA. If allowXtraModifier is also false, the
			// result is WEIGHT_NORMAL.
			if(allowLightModifier && isDefaultSelectedLight()){
				cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_LIGHT);
			}
			else if(allowXtraModifier && isDefaultSelectedExtra()){
				cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_EXTRA);
			}
			else{
				cartBean.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
			}
			cartBean.setModifierSelectionCapWeight(modifierSelectionCapWeight);
			// The snapshot is taken after every field is set, weight and cap weight included, so a
			// reset returns to exactly these defaults.
			this.prevCartBean = cartBean.copy();
		}
		return cartBean;
	}
	
	/**
	 * Marks the current entry as the new rollback point. When no entry has been built yet it does
	 * nothing, and any older snapshot stays in place.
	 */
	public void copyAndSetPrevCartModifierItemBean(){
		if(cartBean!=null){
			this.prevCartBean = cartBean.copy();
		}
	}
	
	/**
	 * Replaces the entry without touching prevCartBean, so a later reset returns to the earlier
	 * snapshot rather than to this entry.
	 */
	public void setCartModifierItemBean(CloudCartModifierItemWSBean cartModifierItemWSBean){
		cartBean = cartModifierItemWSBean;
	}
	
	/**
	 * Rolls the entry back to prevCartBean.copy() rather than to the snapshot reference itself.
	 * With no snapshot the entry is cleared, and the next getCartModifierItemBean rebuilds it from
	 * the current defaults.
	 */
	public void resetCartModifierItemBean(){
		if(prevCartBean!=null){
			cartBean = prevCartBean.copy();
		}
		else{
			cartBean = null;
		}
	}
	
	/**
	 * Takes one id from ApplicationSession.getUniqueObjectID on the first call and caches it, so
	 * repeated calls on this object return the same value.
	 */
	public int getNestedUniqueIdentifier() {
		// Negative means unassigned, since the field starts at -1.
		if(nestedModifierKey < 0){
			nestedModifierKey = ApplicationSession.getUniqueObjectID();
		}
		return nestedModifierKey;
	}
	
    /**
     * Key of the form group_item built from modifierGroupCD and modifierItemCD: group 12 and item
     * 3045 give 12_3045. Both codes become strings first, because MessageFormat would otherwise
     * format numbers with locale grouping, giving 3,045 under an English locale.
     */
    public String getUniqueIdentifier(){
    	return MessageFormat.format("{0}_{1}", String.valueOf(modifierGroupCD),String.valueOf(modifierItemCD));
    }
    
    // Derives the default portion and the light/extra preselection from defaultSelType
    public void setDefaultWeightAndPortion(){
    	// Portion choice: types 4 to 6 give portion 1 and types 7 to 9 give portion 3, both only
    	// when half portions are allowed. Types 1 to 3 give portion 2 when normal modifiers are
    	// allowed. Any other case keeps the received defaultPortion, for example type 2 with
    	// allowNormalModifier false.
    	if(allowHalfPortion && (defaultSelType==4 || defaultSelType==5 || defaultSelType==6)){
    		setDefaultPortion(1);
    	}
    	else if(allowNormalModifier && (defaultSelType==1 || defaultSelType==2 || defaultSelType==3)){
    		setDefaultPortion(2);
    	}
    	else if(allowHalfPortion && (defaultSelType==7 || defaultSelType==8 || defaultSelType==9)){
    		setDefaultPortion(3);
    	}
    	// Light is chosen for type 2, or for types 5 and 8 when half portions are allowed,
    	// provided light is allowed. Example: type 8 with allowHalfPortion and allowLightModifier
    	// true gives portion 3, light true and extra false.
    	if(allowLightModifier && (defaultSelType==2 || (allowHalfPortion && (defaultSelType==5 || defaultSelType==8)))){
    		setDefaultSelectedLight(true);
    		setDefaultSelectedExtra(false);
    	}
    	else if(allowXtraModifier && (defaultSelType==3 || (allowHalfPortion && (defaultSelType==6 || defaultSelType==9)))){
    		setDefaultSelectedLight(false);
    		setDefaultSelectedExtra(true);
    	}
    }

    /**
     * Returns an empty string, not null, until a key is set.
     */
    public String getModifierGroupDfnKey() {
    	return modifierGroupDfnKey;
    }

	public void setModifierGroupDfnKey(String modifierGroupDfnKey) {
		this.modifierGroupDfnKey = modifierGroupDfnKey;
	}

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return pOSModItemLinkCD;
		case 1:
			return active;
		case 2:
			return allowDiscounts;
		case 3:
			return allowHalfPortion;
		case 4:
			return allowLeftHalfOnly;
		case 5:
			return allowLightModifier;
		case 6:
			return allowNoModifier;
		case 7:
			return allowNormalModifier;
		case 8:
			return allowQtrPortion;
		case 9:
			return allowRightHalfOnly;
		case 10:
			return allowSideModifier;
		case 11:
			return allowXtraModifier;
		case 12:
			return applyAgainstInclMods;
		case 13:
			return blankSpace;
		case 14:
			return businessID;
		case 15:
			return defaultLightPrice;
		case 16:
			return defaultNoPrice;
		case 17:
			return defaultPortion;
		case 18:
			return defaultPrice;
		case 19:
			return defaultSelType;
		case 20:
			return defaultSelectedExtra;
		case 21:
			return defaultSelectedLight;
		case 22:
			return defaultSidePrice;
		case 23:
			return defaultXtraPrice;
		case 24:
			return description;
		case 25:
			return displayInCheckbook;
		case 26:
			return displayOrder;
		case 27:
			return excludeFromPriceCaps;
		case 28:
			return halfLightPrice;
		case 29:
			return halfNoPrice;
		case 30:
			return halfPrice;
		case 31:
			return halfXtraPrice;
		case 32:
			return hasSubModifiers;
		case 33:
			return htmlDisplayType;
		case 34:
			return imageFileName;
		case 35:
			return isActive;
		case 36:
			return isBlankSpace;
		// Boxed as Long, matching the LONG_CLASS that getPropertyInfo declares for index 37.
		case 37:
			return kitchenPrintOrder;
		case 38:
			return modGroupMaxSelections;
		case 39:
			return modGroupNM;
		case 40:
			return modGroupQuestion;
		case 41:
			return modifierGroupCD;
		case 42:
			return modifierItemCD;
		case 43:
			return modifierItemName;
		case 44:
			return modifierSelectionCapWeight;
		case 45:
			return negativeModSubsOnly;
		case 46:
			return nestedModifierButtonName;
		case 47:
			return platformSupport;
		case 48:
			return posButtonColor;
		case 49:
			return pos_PrinterOne;
		// Index 50 is pos_PrinterThree and 51 is pos_PrinterTwo, the same order getPropertyInfo
		// uses.
		case 50:
			return pos_PrinterThree;
		case 51:
			return pos_PrinterTwo;
		case 52:
			return prevOrderPortionCD;
		case 53:
			return qualifiesForEBT;
		case 54:
			return quarterLightPrice;
		case 55:
			return quarterNoPrice;
		case 56:
			return quarterPrice;
		case 57:
			return quarterXtraPrice;
		case 58:
			return secondaryName;
		case 59:
			return showPriceOnReceipt;
		case 60:
			return subModifierCD;
		case 61:
			return maxExtraMultiple;
			
		default:
			return null;
		}
		
	}

	@Override
	public int getPropertyCount() {
		return 62;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "POSModItemLinkCD";
			break;
		case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "active";
			break;
		case 2:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowDiscounts";
			break;
		case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowHalfPortion";
			break;
		case 4:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowLeftHalfOnly";
			break;
		case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowLightModifier";
			break;
		case 6:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowNoModifier";
			break;
		case 7:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowNormalModifier";
			break;
		case 8:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowQtrPortion";
			break;
		case 9:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowRightHalfOnly";
			break;
		case 10:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowSideModifier";
			break;
		case 11:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "allowXtraModifier";
			break;
		case 12:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "applyAgainstInclMods";
			break;
		case 13:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "blankSpace";
			break;
		case 14:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "businessID";
			break;
		case 15:
            // Double properties are declared with Double.class; getProperty supplies matching
            // Double objects by autoboxing the double fields.
            info.type = Double.class;
            info.name = "defaultLightPrice";
			break;
		case 16:
            info.type = Double.class;
            info.name = "defaultNoPrice";
			break;
		case 17:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "defaultPortion";
			break;
		case 18:
            info.type = Double.class;
            info.name = "defaultPrice";
			break;
		case 19:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "defaultSelType";
			break;
		case 20:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "defaultSelectedExtra";
			break;
		case 21:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "defaultSelectedLight";
			break;
		case 22:
            info.type = Double.class;
            info.name = "defaultSidePrice";
			break;
		case 23:
            info.type = Double.class;
            info.name = "defaultXtraPrice";
			break;
		case 24:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
			break;
		case 25:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "displayInCheckbook";
			break;
		case 26:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "displayOrder";
			break;
		case 27:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "excludeFromPriceCaps";
			break;
		case 28:
            info.type = Double.class;
            info.name = "halfLightPrice";
			break;
		case 29:
            info.type = Double.class;
            info.name = "halfNoPrice";
			break;
		case 30:
            info.type = Double.class;
            info.name = "halfPrice";
			break;
		case 31:
            info.type = Double.class;
            info.name = "halfXtraPrice";
			break;
		case 32:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "hasSubModifiers";
			break;
		case 33:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "htmlDisplayType";
			break;
		case 34:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "imageFileName";
			break;
		case 35:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isActive";
			break;
		case 36:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isBlankSpace";
			break;
		case 37:
            // LONG_CLASS matches the Long that getProperty boxes from kitchenPrintOrder.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "kitchenPrintOrder";
			break;
		case 38:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modGroupMaxSelections";
			break;
		case 39:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "modGroupNM";
			break;
		case 40:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "modGroupQuestion";
			break;
		case 41:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierGroupCD";
			break;
		case 42:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierItemCD";
			break;
		case 43:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "modifierItemName";
			break;
		case 44:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "modifierSelectionCapWeight";
			break;
		case 45:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "negativeModSubsOnly";
			break;
		case 46:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nestedModifierButtonName";
			break;
		case 47:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "platformSupport";
			break;
		case 48:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "posButtonColor";
			break;
		case 49:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "pos_PrinterOne";
			break;
		case 50:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "pos_PrinterThree";
			break;
		case 51:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "pos_PrinterTwo";
			break;
		case 52:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "prevOrderPortionCD";
			break;
		case 53:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "qualifiesForEBT";
			break;
		case 54:
            info.type = Double.class;
            info.name = "quarterLightPrice";
			break;
		case 55:
            info.type = Double.class;
            info.name = "quarterNoPrice";
			break;
		case 56:
            info.type = Double.class;
            info.name = "quarterPrice";
			break;
		case 57:
            info.type = Double.class;
            info.name = "quarterXtraPrice";
			break;
		case 58:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "secondaryName";
			break;
		case 59:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "showPriceOnReceipt";
			break;
		case 60:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "subModifierCD";
			break;
		case 61:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "maxExtraMultiple";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {		
	}

	public String getpOSModItemLinkCD() {
		return pOSModItemLinkCD;
	}

	public void setpOSModItemLinkCD(String pOSModItemLinkCD) {
		this.pOSModItemLinkCD = pOSModItemLinkCD;
	}

	/**
	 * Reads the active field, not the isActive field. The two come from different SOAP properties
	 * and can differ.
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAllowDiscounts() {
		return allowDiscounts;
	}

	public void setAllowDiscounts(boolean allowDiscounts) {
		this.allowDiscounts = allowDiscounts;
	}

	public boolean isAllowHalfPortion() {
		return allowHalfPortion;
	}

	public void setAllowHalfPortion(boolean allowHalfPortion) {
		this.allowHalfPortion = allowHalfPortion;
	}

	public boolean isAllowLeftHalfOnly() {
		return allowLeftHalfOnly;
	}

	public void setAllowLeftHalfOnly(boolean allowLeftHalfOnly) {
		this.allowLeftHalfOnly = allowLeftHalfOnly;
	}

	public boolean isAllowLightModifier() {
		return allowLightModifier;
	}

	public void setAllowLightModifier(boolean allowLightModifier) {
		this.allowLightModifier = allowLightModifier;
	}

	public boolean isAllowNoModifier() {
		return allowNoModifier;
	}

	public void setAllowNoModifier(boolean allowNoModifier) {
		this.allowNoModifier = allowNoModifier;
	}

	public boolean isAllowNormalModifier() {
		return allowNormalModifier;
	}

	public void setAllowNormalModifier(boolean allowNormalModifier) {
		this.allowNormalModifier = allowNormalModifier;
	}

	public boolean isAllowQtrPortion() {
		return allowQtrPortion;
	}

	public void setAllowQtrPortion(boolean allowQtrPortion) {
		this.allowQtrPortion = allowQtrPortion;
	}

	public boolean isAllowRightHalfOnly() {
		return allowRightHalfOnly;
	}

	public void setAllowRightHalfOnly(boolean allowRightHalfOnly) {
		this.allowRightHalfOnly = allowRightHalfOnly;
	}

	public boolean isAllowSideModifier() {
		return allowSideModifier;
	}

	public void setAllowSideModifier(boolean allowSideModifier) {
		this.allowSideModifier = allowSideModifier;
	}

	public boolean isAllowXtraModifier() {
		return allowXtraModifier;
	}

	public void setAllowXtraModifier(boolean allowXtraModifier) {
		this.allowXtraModifier = allowXtraModifier;
	}

	public boolean isApplyAgainstInclMods() {
		return applyAgainstInclMods;
	}

	public void setApplyAgainstInclMods(boolean applyAgainstInclMods) {
		this.applyAgainstInclMods = applyAgainstInclMods;
	}

	/**
	 * Reads blankSpace, not the separate isBlankSpace field.
	 */
	public boolean isBlankSpace() {
		return blankSpace;
	}

	public void setBlankSpace(boolean blankSpace) {
		this.blankSpace = blankSpace;
	}

	public int getBusinessID() {
		return businessID;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public double getDefaultLightPrice() {
		return defaultLightPrice;
	}

	public void setDefaultLightPrice(double defaultLightPrice) {
		this.defaultLightPrice = defaultLightPrice;
	}

	public double getDefaultNoPrice() {
		return defaultNoPrice;
	}

	public void setDefaultNoPrice(double defaultNoPrice) {
		this.defaultNoPrice = defaultNoPrice;
	}

	public int getDefaultPortion() {
		return defaultPortion;
	}

	/**
	 * Also written by setDefaultWeightAndPortion. Changing it after the cart entry exists does not
	 * change that entry's portions.
	 */
	public void setDefaultPortion(int defaultPortion) {
		this.defaultPortion = defaultPortion;
	}

	public double getDefaultPrice() {
		return defaultPrice;
	}

	public void setDefaultPrice(double defaultPrice) {
		this.defaultPrice = defaultPrice;
	}

	public int getDefaultSelType() {
		return defaultSelType;
	}

	/**
	 * Only stores the code. Call setDefaultWeightAndPortion afterwards to update defaultPortion
	 * and the light/extra flags from it.
	 */
	public void setDefaultSelType(int defaultSelType) {
		this.defaultSelType = defaultSelType;
	}

	public boolean isDefaultSelectedExtra() {
		return defaultSelectedExtra;
	}

	/**
	 * Takes effect in the cart only when allowXtraModifier is true and light is not also chosen,
	 * and only for an entry built after this call.
	 */
	public void setDefaultSelectedExtra(boolean defaultSelectedExtra) {
		this.defaultSelectedExtra = defaultSelectedExtra;
	}

	public boolean isDefaultSelectedLight() {
		return defaultSelectedLight;
	}

	/**
	 * Takes effect in the cart only when allowLightModifier is true, and only for an entry built
	 * after this call.
	 */
	public void setDefaultSelectedLight(boolean defaultSelectedLight) {
		this.defaultSelectedLight = defaultSelectedLight;
	}

	public double getDefaultSidePrice() {
		return defaultSidePrice;
	}

	public void setDefaultSidePrice(double defaultSidePrice) {
		this.defaultSidePrice = defaultSidePrice;
	}

	public double getDefaultXtraPrice() {
		return defaultXtraPrice;
	}

	public void setDefaultXtraPrice(double defaultXtraPrice) {
		this.defaultXtraPrice = defaultXtraPrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Copied into the cart entry as its show-on-receipt flag.
	 */
	public boolean isDisplayInCheckbook() {
		return displayInCheckbook;
	}

	public void setDisplayInCheckbook(boolean displayInCheckbook) {
		this.displayInCheckbook = displayInCheckbook;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public boolean isExcludeFromPriceCaps() {
		return excludeFromPriceCaps;
	}

	public void setExcludeFromPriceCaps(boolean excludeFromPriceCaps) {
		this.excludeFromPriceCaps = excludeFromPriceCaps;
	}

	public double getHalfLightPrice() {
		return halfLightPrice;
	}

	public void setHalfLightPrice(double halfLightPrice) {
		this.halfLightPrice = halfLightPrice;
	}

	public double getHalfNoPrice() {
		return halfNoPrice;
	}

	public void setHalfNoPrice(double halfNoPrice) {
		this.halfNoPrice = halfNoPrice;
	}

	public double getHalfPrice() {
		return halfPrice;
	}

	public void setHalfPrice(double halfPrice) {
		this.halfPrice = halfPrice;
	}

	public double getHalfXtraPrice() {
		return halfXtraPrice;
	}

	public void setHalfXtraPrice(double halfXtraPrice) {
		this.halfXtraPrice = halfXtraPrice;
	}

	public boolean isHasSubModifiers() {
		return hasSubModifiers;
	}

	public void setHasSubModifiers(boolean hasSubModifiers) {
		this.hasSubModifiers = hasSubModifiers;
	}

	public int getHtmlDisplayType() {
		return htmlDisplayType;
	}

	public void setHtmlDisplayType(int htmlDisplayType) {
		this.htmlDisplayType = htmlDisplayType;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}


	public int getModGroupMaxSelections() {
		return modGroupMaxSelections;
	}

	public void setModGroupMaxSelections(int modGroupMaxSelections) {
		this.modGroupMaxSelections = modGroupMaxSelections;
	}

	public String getModGroupNM() {
		return modGroupNM;
	}

	public void setModGroupNM(String modGroupNM) {
		this.modGroupNM = modGroupNM;
	}

	public String getModGroupQuestion() {
		return modGroupQuestion;
	}

	public void setModGroupQuestion(String modGroupQuestion) {
		this.modGroupQuestion = modGroupQuestion;
	}

	public int getModifierGroupCD() {
		return modifierGroupCD;
	}

	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
	}

	/**
	 * Used by getUniqueIdentifier and copied into each new cart entry.
	 */
	public int getModifierItemCD() {
		return modifierItemCD;
	}

	public void setModifierItemCD(int modifierItemCD) {
		this.modifierItemCD = modifierItemCD;
	}

	/**
	 * Also the value returned by toString and the cart entry's modifier name.
	 */
	public String getModifierItemName() {
		return modifierItemName;
	}

	public void setModifierItemName(String modifierItemName) {
		this.modifierItemName = modifierItemName;
	}

	public int getModifierSelectionCapWeight() {
		return modifierSelectionCapWeight;
	}

	/**
	 * A change applies to cart entries built afterwards; an existing entry keeps the value it was
	 * given.
	 */
	public void setModifierSelectionCapWeight(int modifierSelectionCapWeight) {
		this.modifierSelectionCapWeight = modifierSelectionCapWeight;
	}

	public boolean isNegativeModSubsOnly() {
		return negativeModSubsOnly;
	}

	public void setNegativeModSubsOnly(boolean negativeModSubsOnly) {
		this.negativeModSubsOnly = negativeModSubsOnly;
	}

	public String getNestedModifierButtonName() {
		return nestedModifierButtonName;
	}

	public void setNestedModifierButtonName(String nestedModifierButtonName) {
		this.nestedModifierButtonName = nestedModifierButtonName;
	}

	public int getPlatformSupport() {
		return platformSupport;
	}

	public void setPlatformSupport(int platformSupport) {
		this.platformSupport = platformSupport;
	}

	public String getPosButtonColor() {
		return posButtonColor;
	}

	public void setPosButtonColor(String posButtonColor) {
		this.posButtonColor = posButtonColor;
	}

	public int getPos_PrinterOne() {
		return pos_PrinterOne;
	}

	public void setPos_PrinterOne(int pos_PrinterOne) {
		this.pos_PrinterOne = pos_PrinterOne;
	}

	public int getPos_PrinterThree() {
		return pos_PrinterThree;
	}

	public void setPos_PrinterThree(int pos_PrinterThree) {
		this.pos_PrinterThree = pos_PrinterThree;
	}

	public int getPos_PrinterTwo() {
		return pos_PrinterTwo;
	}

	public void setPos_PrinterTwo(int pos_PrinterTwo) {
		this.pos_PrinterTwo = pos_PrinterTwo;
	}

	public int getPrevOrderPortionCD() {
		return prevOrderPortionCD;
	}

	public void setPrevOrderPortionCD(int prevOrderPortionCD) {
		this.prevOrderPortionCD = prevOrderPortionCD;
	}

	public boolean isQualifiesForEBT() {
		return qualifiesForEBT;
	}

	public void setQualifiesForEBT(boolean qualifiesForEBT) {
		this.qualifiesForEBT = qualifiesForEBT;
	}

	public double getQuarterLightPrice() {
		return quarterLightPrice;
	}

	public void setQuarterLightPrice(double quarterLightPrice) {
		this.quarterLightPrice = quarterLightPrice;
	}

	public double getQuarterNoPrice() {
		return quarterNoPrice;
	}

	public void setQuarterNoPrice(double quarterNoPrice) {
		this.quarterNoPrice = quarterNoPrice;
	}

	/**
	 * Quarter prices are held here only; getCartModifierItemBean does not pass them to the cart
	 * entry.
	 */
	public double getQuarterPrice() {
		return quarterPrice;
	}

	public void setQuarterPrice(double quarterPrice) {
		this.quarterPrice = quarterPrice;
	}

	public double getQuarterXtraPrice() {
		return quarterXtraPrice;
	}

	public void setQuarterXtraPrice(double quarterXtraPrice) {
		this.quarterXtraPrice = quarterXtraPrice;
	}

	public String getSecondaryName() {
		return secondaryName;
	}

	public void setSecondaryName(String secondaryName) {
		this.secondaryName = secondaryName;
	}

	public boolean isShowPriceOnReceipt() {
		return showPriceOnReceipt;
	}

	public void setShowPriceOnReceipt(boolean showPriceOnReceipt) {
		this.showPriceOnReceipt = showPriceOnReceipt;
	}

	public int getSubModifierCD() {
		return subModifierCD;
	}

	public void setSubModifierCD(int subModifierCD) {
		this.subModifierCD = subModifierCD;
	}

	/**
	 * A long, unlike the other numeric codes, matching the LONG_CLASS declared for index 37.
	 */
	public long getKitchenPrintOrder() {
		return kitchenPrintOrder;
	}

	public void setKitchenPrintOrder(long kitchenPrintOrder) {
		this.kitchenPrintOrder = kitchenPrintOrder;
	}

	/**
	 * Not passed to the cart entry by getCartModifierItemBean; it is available only through this
	 * getter, the public field and property index 61.
	 */
	public int getMaxExtraMultiple() {
		return maxExtraMultiple;
	}

	public void setMaxExtraMultiple(int maxExtraMultiple) {
		this.maxExtraMultiple = maxExtraMultiple;
	}
}
