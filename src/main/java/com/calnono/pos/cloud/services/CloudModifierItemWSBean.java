/*
 * Carries one modifier-item record between a ksoap2 SOAP call and the app as 64 plain fields. The
 * SoapObject constructor fills the fields. It looks up each wire element by name and accepts
 * either a SoapPrimitive holding text, which it parses, or a value that is already boxed.
 * getPropertyCount, getPropertyInfo and getProperty describe the same 64 fields by index, 0 to 63,
 * so ksoap2 can write them out in that order. The index, wire name and type for a field must agree
 * across the two switch statements. The getter and setter pairs only read and write single fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable, so ksoap2 sees this object as an indexed list of properties. For
 * each index below the count, the serializer asks getPropertyInfo for the element name and type
 * and getProperty for the value. Reordering a case in one switch but not the other sends a value
 * under another field's name.
 */
public class CloudModifierItemWSBean implements KvmSerializable {
	/**
	 * Index 0. This and rowUpdated (index 1) come first in every index-based switch, so they are
	 * the first elements written.
	 */
	public boolean rowInserted;
	public boolean rowUpdated;
	/**
	 * Index 2, typed STRING_CLASS. The constructor reads it from the element "POSModItemLinkCD",
	 * and getPropertyInfo writes it under the same name, capitalised unlike the field. A rename of
	 * the field must keep that wire spelling in both places.
	 */
	public String pOSModItemLinkCD;
	/**
	 * Index 3, read from the element "active". It is separate from the isActive field at index 37,
	 * yet the method isActive() returns this field.
	 */
	public boolean active;
	public boolean allowDiscounts;
	public boolean allowHalfPortion;
	public boolean allowLeftHalfOnly;
	public boolean allowLightModifier;
	public boolean allowNoModifier;
	public boolean allowNormalModifier;
	public boolean allowQtrPortion;
	public boolean allowRightHalfOnly;
	public boolean allowSideModifier;
	public boolean allowXtraModifier;
	public boolean applyAgainstInclMods;
	/**
	 * Index 15, from the element "blankSpace". It is separate from the isBlankSpace field at index
	 * 38, yet the method isBlankSpace() returns this field.
	 */
	public boolean blankSpace;
	/**
	 * Index 16, typed INTEGER_CLASS. Wire text must be a plain integer, because the constructor
	 * parses it with Integer.parseInt.
	 */
	public int businessID;
	/**
	 * The first of thirteen double fields, at indexes 17, 18, 20, 24, 25, 30 to 33 and 56 to 59.
	 * Each is typed Double.class in getPropertyInfo rather than with a PropertyInfo constant.
	 */
	public double defaultLightPrice;
	public double defaultNoPrice;
	/**
	 * Index 19, an int read with Integer.parseInt. The text "2" gives 2, and "2.0" throws during
	 * construction.
	 */
	public int defaultPortion;
	public double defaultPrice;
	/**
	 * Index 21. It is parsed the same way as defaultPortion and keeps 0 when the element is
	 * missing.
	 */
	public int defaultSelType;
	public boolean defaultSelectedExtra;
	public boolean defaultSelectedLight;
	public double defaultSidePrice;
	public double defaultXtraPrice;
	public String description;
	public boolean displayInCheckbook;
	/**
	 * Index 28. It keeps 0 when absent, so records that arrive without it all share the value 0.
	 */
	public int displayOrder;
	public boolean excludeFromPriceCaps;
	public double halfLightPrice;
	public double halfNoPrice;
	public double halfPrice;
	public double halfXtraPrice;
	public boolean hasSubModifiers;
	/**
	 * Index 35, an int with the same parsing rules as the other int fields.
	 */
	public int htmlDisplayType;
	public String imageFileName;
	public boolean isActive;
	public boolean isBlankSpace;
	/**
	 * The only long field, at index 39 and typed LONG_CLASS. The constructor parses it with
	 * Long.parseLong, so text such as "5000000000", which is beyond int range, is kept intact.
	 */
	public long kitchenPrintOrder;
	/**
	 * Index 40, an int. An absent element leaves 0.
	 */
	public int modGroupMaxSelections;
	public String modGroupNM;
	public String modGroupQuestion;
	/**
	 * Index 43, and modifierItemCD sits right after it at index 44. Both are ints read with
	 * Integer.parseInt.
	 */
	public int modifierGroupCD;
	public int modifierItemCD;
	public String modifierItemName;
	/**
	 * The only private field and the only one with an initializer. Both constructors start from 1,
	 * and the SoapObject constructor overwrites it only when the element
	 * "modifierSelectionCapWeight" is present with a readable value. For example, an element with
	 * text "0" gives 0, and a missing element leaves 1. It is sent at index 46.
	 */
	private int modifierSelectionCapWeight = 1;
	public boolean negativeModSubsOnly;
	public String nestedModifierButtonName;
	/**
	 * Index 49, an int with the usual parsing rules.
	 */
	public int platformSupport;
	public String posButtonColor;
	
    /**
     * The three int fields at indexes 51 to 53 go in the order One, Three, Two in the constructor,
     * getProperty and getPropertyInfo. That is the order in which they are written, not the
     * numeric order of their names.
     */
    public int pos_PrinterOne;
    public int pos_PrinterThree;
    public int pos_PrinterTwo;
    public int prevOrderPortionCD;
    /**
     * Index 55, a boolean read with Boolean.parseBoolean like the other flags.
     */
    public boolean qualifiesForEBT;
    public double quarterLightPrice;
    public double quarterNoPrice;
    public double quarterPrice;
    public double quarterXtraPrice;
    public String secondaryName;
    public boolean showPriceOnReceipt;
    /**
     * Index 62, an int. It keeps 0 when the element is missing.
     */
    public int subModifierCD;
    /**
     * Index 63, the last one. Adding a field after it means adding case 64 in both switch
     * statements and raising getPropertyCount to 65.
     */
    public int maxExtraMultiple;
    
    
    
    
    /**
     * Leaves every field at its Java default (false, 0, 0.0 or null), except
     * modifierSelectionCapWeight, which its initializer sets to 1. Callers can then fill the
     * fields through the setters before sending.
     */
    public CloudModifierItemWSBean() {
		super();
	}
    

	/**
	 * Copies the 64 named elements of a SOAP response into the fields, one block per field, in the
	 * same order as the index switches below. Each block skips elements that are missing and
	 * values that are null or of an unexpected type, so those fields keep their defaults. A parse
	 * failure in any block throws NumberFormatException out of the constructor, and no object is
	 * produced.
	 */
	public CloudModifierItemWSBean(SoapObject soapObject) {
		// A null argument returns at once. The object then looks like one built with the no-arg
		// constructor, with modifierSelectionCapWeight still 1.
		if (soapObject == null)
			return;
		
		// Scratch slot that each block below overwrites before reading it. No block depends on the
		// value left by the previous one.
		Object property = null;
		
			// The hasProperty guard means getProperty is only called for names the response
			// contains. An absent element, such as a service reply without "rowInserted", leaves
			// the field false.
			if (soapObject.hasProperty("rowInserted")) {
				property = soapObject.getProperty("rowInserted");
				// An exact class test, not instanceof. Only a value whose runtime class is
				// SoapPrimitive itself takes the text-parsing branch, and anything else falls
				// through to the boxed-type test.
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					// Boolean.parseBoolean is true only for "true" in any letter case. The texts
					// "True" and "TRUE" give true, while "1", "yes" or an empty string give false,
					// and none of them throws.
					this.rowInserted = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.rowInserted = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("rowUpdated")) {
				property = soapObject.getProperty("rowUpdated");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.rowUpdated = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.rowUpdated = (Boolean)property;
				}
			}
			// Looks up the capitalised name "POSModItemLinkCD", which is the same spelling
			// getPropertyInfo uses at index 2.
			if (soapObject.hasProperty("POSModItemLinkCD")) {
				property = soapObject.getProperty("POSModItemLinkCD");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					// String fields copy the primitive's text as given, with no trimming. A
					// response containing " A1 " keeps both spaces.
					this.pOSModItemLinkCD = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.pOSModItemLinkCD = (String)property;
				}
			}
			// Fills active from the element "active". The element "isActive" is read later into
			// its own field.
			if (soapObject.hasProperty("active")) {
				property = soapObject.getProperty("active");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.active = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.active = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowDiscounts")) {
				property = soapObject.getProperty("allowDiscounts");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowDiscounts = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowDiscounts = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowHalfPortion")) {
				property = soapObject.getProperty("allowHalfPortion");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowHalfPortion = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowHalfPortion = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowLeftHalfOnly")) {
				property = soapObject.getProperty("allowLeftHalfOnly");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowLeftHalfOnly = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowLeftHalfOnly = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowLightModifier")) {
				property = soapObject.getProperty("allowLightModifier");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowLightModifier = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowLightModifier = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowNoModifier")) {
				property = soapObject.getProperty("allowNoModifier");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowNoModifier = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowNoModifier = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowNormalModifier")) {
				property = soapObject.getProperty("allowNormalModifier");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowNormalModifier = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowNormalModifier = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowQtrPortion")) {
				property = soapObject.getProperty("allowQtrPortion");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowQtrPortion = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowQtrPortion = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowRightHalfOnly")) {
				property = soapObject.getProperty("allowRightHalfOnly");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowRightHalfOnly = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowRightHalfOnly = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowSideModifier")) {
				property = soapObject.getProperty("allowSideModifier");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowSideModifier = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowSideModifier = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("allowXtraModifier")) {
				property = soapObject.getProperty("allowXtraModifier");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.allowXtraModifier = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.allowXtraModifier = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("applyAgainstInclMods")) {
				property = soapObject.getProperty("applyAgainstInclMods");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.applyAgainstInclMods = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.applyAgainstInclMods = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("blankSpace")) {
				property = soapObject.getProperty("blankSpace");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.blankSpace = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.blankSpace = (Boolean)property;
				}
			}
			// The first int block. Integer.parseInt turns "42" into 42, but "42.0", "" or text
			// outside int range throws NumberFormatException, which ends construction.
			if (soapObject.hasProperty("businessID")) {
				property = soapObject.getProperty("businessID");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.businessID = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.businessID = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("defaultLightPrice")) {
				property = soapObject.getProperty("defaultLightPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					// The first double block. Double.parseDouble turns "2.50" into 2.5 and ignores
					// leading or trailing whitespace, but an empty string throws
					// NumberFormatException.
					this.defaultLightPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					// Any boxed Number is widened with doubleValue, so an Integer 3 becomes 3.0.
					this.defaultLightPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("defaultNoPrice")) {
				property = soapObject.getProperty("defaultNoPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultNoPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.defaultNoPrice =  ((Number) property).doubleValue();
				}
			}
			// Parsed as an int like businessID, so decimal text throws here instead of rounding.
			if (soapObject.hasProperty("defaultPortion")) {
				property = soapObject.getProperty("defaultPortion");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultPortion = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.defaultPortion = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("defaultPrice")) {
				property = soapObject.getProperty("defaultPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.defaultPrice =  ((Number) property).doubleValue();
				}
			}
			// Same int rules. An absent element leaves 0.
			if (soapObject.hasProperty("defaultSelType")) {
				property = soapObject.getProperty("defaultSelType");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultSelType =Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.defaultSelType =((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("defaultSelectedExtra")) {
				property = soapObject.getProperty("defaultSelectedExtra");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultSelectedExtra = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.defaultSelectedExtra = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("defaultSelectedLight")) {
				property = soapObject.getProperty("defaultSelectedLight");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultSelectedLight = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.defaultSelectedLight = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("defaultSidePrice")) {
				property = soapObject.getProperty("defaultSidePrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultSidePrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.defaultSidePrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("defaultXtraPrice")) {
				property = soapObject.getProperty("defaultXtraPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.defaultXtraPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.defaultXtraPrice =  ((Number) property).doubleValue();
				}
			}
			// The text is copied unchanged into description, which stays null when the element is
			// absent.
			if (soapObject.hasProperty("description")) {
				property = soapObject.getProperty("description");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.description = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.description = (String)property;
				}
			}
			if (soapObject.hasProperty("displayInCheckbook")) {
				property = soapObject.getProperty("displayInCheckbook");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.displayInCheckbook = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.displayInCheckbook = (Boolean)property;
				}
			}
			// Parsed as an int. An element holding "3" gives 3.
			if (soapObject.hasProperty("displayOrder")) {
				property = soapObject.getProperty("displayOrder");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.displayOrder =Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.displayOrder =((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("excludeFromPriceCaps")) {
				property = soapObject.getProperty("excludeFromPriceCaps");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.excludeFromPriceCaps = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.excludeFromPriceCaps = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("halfLightPrice")) {
				property = soapObject.getProperty("halfLightPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.halfLightPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.halfLightPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("halfNoPrice")) {
				property = soapObject.getProperty("halfNoPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.halfNoPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.halfNoPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("halfPrice")) {
				property = soapObject.getProperty("halfPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.halfPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.halfPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("halfXtraPrice")) {
				property = soapObject.getProperty("halfXtraPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.halfXtraPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.halfXtraPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("hasSubModifiers")) {
				property = soapObject.getProperty("hasSubModifiers");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.hasSubModifiers = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.hasSubModifiers = (Boolean)property;
				}
			}
			// Parsed as an int with the same Integer.parseInt rules.
			if (soapObject.hasProperty("htmlDisplayType")) {
				property = soapObject.getProperty("htmlDisplayType");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.htmlDisplayType = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.htmlDisplayType = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("imageFileName")) {
				property = soapObject.getProperty("imageFileName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.imageFileName = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.imageFileName = (String)property;
				}
			}
			// Fills the isActive field, which is separate from active. The two may hold different
			// values if the response sends both elements.
			if (soapObject.hasProperty("isActive")) {
				property = soapObject.getProperty("isActive");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.isActive = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.isActive = (Boolean)property;
				}
			}
			// Fills the isBlankSpace field, which is separate from blankSpace, read earlier from
			// "blankSpace".
			if (soapObject.hasProperty("isBlankSpace")) {
				property = soapObject.getProperty("isBlankSpace");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.isBlankSpace = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.isBlankSpace = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("kitchenPrintOrder")) {
				property = soapObject.getProperty("kitchenPrintOrder");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					// Long.parseLong lets this field hold values beyond int range. Text that is
					// not an integer still throws NumberFormatException.
					this.kitchenPrintOrder = Long.parseLong(((SoapPrimitive)property).toString());;									
				}
				else if (property != null && property instanceof Number) {
					// The Number branch uses longValue, so a Double 7.8 becomes 7.
					this.kitchenPrintOrder = ((Number)property).longValue();
				}
			}
			if (soapObject.hasProperty("modGroupMaxSelections")) {
				property = soapObject.getProperty("modGroupMaxSelections");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modGroupMaxSelections =Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.modGroupMaxSelections =((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("modGroupNM")) {
				property = soapObject.getProperty("modGroupNM");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modGroupNM = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.modGroupNM = (String)property;
				}
			}
			if (soapObject.hasProperty("modGroupQuestion")) {
				property = soapObject.getProperty("modGroupQuestion");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modGroupQuestion = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.modGroupQuestion = (String)property;
				}
			}
			if (soapObject.hasProperty("modifierGroupCD")) {
				property = soapObject.getProperty("modifierGroupCD");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modifierGroupCD =Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.modifierGroupCD =((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("modifierItemCD")) {
				property = soapObject.getProperty("modifierItemCD");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modifierItemCD = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.modifierItemCD = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("modifierItemName")) {
				property = soapObject.getProperty("modifierItemName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modifierItemName = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.modifierItemName = (String)property;
				}
			}
			// Only a present, readable element replaces the default of 1 set by the field
			// initializer.
			if (soapObject.hasProperty("modifierSelectionCapWeight")) {
				property = soapObject.getProperty("modifierSelectionCapWeight");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.modifierSelectionCapWeight =Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					// A boxed Number is narrowed with intValue, as for the other int fields.
					this.modifierSelectionCapWeight =((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("negativeModSubsOnly")) {
				property = soapObject.getProperty("negativeModSubsOnly");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.negativeModSubsOnly = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.negativeModSubsOnly = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("nestedModifierButtonName")) {
				property = soapObject.getProperty("nestedModifierButtonName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.nestedModifierButtonName = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.nestedModifierButtonName = (String)property;
				}
			}
			if (soapObject.hasProperty("platformSupport")) {
				property = soapObject.getProperty("platformSupport");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.platformSupport = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.platformSupport = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("posButtonColor")) {
				property = soapObject.getProperty("posButtonColor");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.posButtonColor = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.posButtonColor = (String)property;
				}
			}
			// The three printer blocks read One, Three, then Two, the same order as indexes 51 to
			// 53.
			if (soapObject.hasProperty("pos_PrinterOne")) {
				property = soapObject.getProperty("pos_PrinterOne");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.pos_PrinterOne = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.pos_PrinterOne = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("pos_PrinterThree")) {
				property = soapObject.getProperty("pos_PrinterThree");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.pos_PrinterThree = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.pos_PrinterThree = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("pos_PrinterTwo")) {
				property = soapObject.getProperty("pos_PrinterTwo");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.pos_PrinterTwo = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.pos_PrinterTwo = ((Number)property).intValue();
				}
			}
			if (soapObject.hasProperty("prevOrderPortionCD")) {
				property = soapObject.getProperty("prevOrderPortionCD");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.prevOrderPortionCD = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.prevOrderPortionCD = ((Number)property).intValue();
				}
			}
			// Boolean text rules apply here too: only "true" in any letter case gives true.
			if (soapObject.hasProperty("qualifiesForEBT")) {
				property = soapObject.getProperty("qualifiesForEBT");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.qualifiesForEBT = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.qualifiesForEBT = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("quarterLightPrice")) {
				property = soapObject.getProperty("quarterLightPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.quarterLightPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.quarterLightPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("quarterNoPrice")) {
				property = soapObject.getProperty("quarterNoPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.quarterNoPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.quarterNoPrice =  ((Number) property).doubleValue();
				}
			}
			// Double parsing again. The text "0.75" gives 0.75.
			if (soapObject.hasProperty("quarterPrice")) {
				property = soapObject.getProperty("quarterPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.quarterPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.quarterPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("quarterXtraPrice")) {
				property = soapObject.getProperty("quarterXtraPrice");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.quarterXtraPrice = Double.parseDouble(((SoapPrimitive)property).toString());									
				}
				else if (property != null && property instanceof Number) {
					this.quarterXtraPrice =  ((Number) property).doubleValue();
				}
			}
			if (soapObject.hasProperty("secondaryName")) {
				property = soapObject.getProperty("secondaryName");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.secondaryName = ((SoapPrimitive)property).toString() ;
				}
				else if (property != null && property instanceof String) {
					this.secondaryName = (String)property;
				}
			}
			if (soapObject.hasProperty("showPriceOnReceipt")) {
				property = soapObject.getProperty("showPriceOnReceipt");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.showPriceOnReceipt = Boolean.parseBoolean(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Boolean) {
					this.showPriceOnReceipt = (Boolean)property;
				}
			}
			if (soapObject.hasProperty("subModifierCD")) {
				property = soapObject.getProperty("subModifierCD");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.subModifierCD = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.subModifierCD = ((Number)property).intValue();
				}
			}
			// The last block, matching index 63. A new field needs its own block here, as well as
			// cases in both switch statements.
			if (soapObject.hasProperty("maxExtraMultiple")) {
				property = soapObject.getProperty("maxExtraMultiple");
				if (property != null && property.getClass().equals(SoapPrimitive.class)) {
					this.maxExtraMultiple = Integer.parseInt(((SoapPrimitive)property).toString()) ;
				}
				else if (property != null && property instanceof Number) {
					this.maxExtraMultiple = ((Number)property).intValue();
				}
			}				
	}
	
	
	
	
	/**
	 * Returns the value of the field at an index from 0 to 63, boxed by autoboxing. Flags come
	 * back as Boolean, int fields as Integer, prices as Double and kitchenPrintOrder as Long,
	 * which matches the types getPropertyInfo declares for the same index.
	 */
	@Override
	public Object getProperty(int index) 
    {
        switch (index) {
            case 0:
                // Autoboxing turns the primitive into a Boolean through Boolean.valueOf, so the
                // caller never receives null for a primitive field.
                return rowInserted;
            case 1:
                return rowUpdated;
            case 2:
                // Index 2 may return null, because the constructor leaves this String null when
                // the element is missing.
                return pOSModItemLinkCD;
            case 3:
                return active;
            case 4:
                return allowDiscounts;
            case 5:
                return allowHalfPortion;
            case 6:
                return allowLeftHalfOnly;
            case 7:
                return allowLightModifier;
            case 8:
                return allowNoModifier;
            case 9:
                return allowNormalModifier;
            case 10:
                return allowQtrPortion;
            case 11:
                return allowRightHalfOnly;
            case 12:
                return allowSideModifier;
            case 13:
                return allowXtraModifier;
            case 14:
                return applyAgainstInclMods;
            case 15:
                return blankSpace;
            case 16:
                return businessID;
            case 17:
                return defaultLightPrice;
            case 18:
                return defaultNoPrice;
            case 19:
                return defaultPortion;
            case 20:
                return defaultPrice;
            case 21:
                return defaultSelType;
            case 22:
                return defaultSelectedExtra;
            case 23:
                return defaultSelectedLight;
            case 24:
                return defaultSidePrice;
            case 25:
                return defaultXtraPrice;
            case 26:
                // String fields at indexes 26, 36, 41, 42, 45, 48, 50 and 60 can also return null
                // when never set.
                return description;
            case 27:
                return displayInCheckbook;
            case 28:
                return displayOrder;
            case 29:
                return excludeFromPriceCaps;
            case 30:
                return halfLightPrice;
            case 31:
                return halfNoPrice;
            case 32:
                return halfPrice;
            case 33:
                return halfXtraPrice;
            case 34:
                return hasSubModifiers;
            case 35:
                return htmlDisplayType;
            case 36:
                return imageFileName;
            case 37:
                return isActive;
            case 38:
                return isBlankSpace;
            case 39:
                // Index 39 returns a Long, not an Integer, matching the LONG_CLASS type declared
                // in getPropertyInfo.
                return kitchenPrintOrder;
            case 40:
                return modGroupMaxSelections;
            case 41:
                return modGroupNM;
            case 42:
                return modGroupQuestion;
            case 43:
                return modifierGroupCD;
            case 44:
                return modifierItemCD;
            case 45:
                return modifierItemName;
            case 46:
                // Index 46 reads the private field directly, so the initializer's 1 is what is
                // returned when the field was never set.
                return modifierSelectionCapWeight;
            case 47:
                return negativeModSubsOnly;
            case 48:
                return nestedModifierButtonName;
            case 49:
                return platformSupport;
            case 50:
                return posButtonColor;
            case 51:
                // Index 51 holds pos_PrinterOne. Indexes 52 and 53 then hold Three and Two,
                // keeping the field order rather than the order of the names.
                return pos_PrinterOne;
            case 52:
                return pos_PrinterThree;
            case 53:
                return pos_PrinterTwo;
            case 54:
                return prevOrderPortionCD;
            case 55:
                return qualifiesForEBT;
            case 56:
                return quarterLightPrice;
            case 57:
                return quarterNoPrice;
            case 58:
                return quarterPrice;
            case 59:
                return quarterXtraPrice;
            case 60:
                return secondaryName;
            case 61:
                return showPriceOnReceipt;
            case 62:
                return subModifierCD;
            case 63:
                // Index 63 is the highest case, one below the count of 64.
                return maxExtraMultiple;
            // Any index outside 0 to 63, such as 64 or -1, gives null instead of throwing.
            default:
                return null;
        }
    }
    
    /**
     * The count must equal the highest case in getProperty and getPropertyInfo plus one, so 63 + 1
     * = 64. A smaller count drops the last fields from serialization, and a larger one reaches the
     * default cases.
     */
    @Override
    public int getPropertyCount() 
    {
        return 64;
    }
    
    /**
     * Writes the element name and Java type for an index into the supplied PropertyInfo. The names
     * match those the constructor looks up, so a record written this way uses the same element
     * names it is read back from. The Hashtable argument is not used.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable p, PropertyInfo info) 
    {    	
            switch (index) {
		        case 0:
		            // PropertyInfo.BOOLEAN_CLASS is the type used for every boolean field.
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "rowInserted";
		            break;
		        case 1:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "rowUpdated";
		            break;
		        case 2:
		            info.type = PropertyInfo.STRING_CLASS;
		            // This is the one name whose casing differs from its field.
		            info.name = "POSModItemLinkCD";
		            break;
		        case 3:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "active";
		            break;
		        case 4:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowDiscounts";
		            break;
		        case 5:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowHalfPortion";
		            break;
		        case 6:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowLeftHalfOnly";
		            break;
		        case 7:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowLightModifier";
		            break;
		        case 8:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowNoModifier";
		            break;
		        case 9:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowNormalModifier";
		            break;
		        case 10:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowQtrPortion";
		            break;
		        case 11:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowRightHalfOnly";
		            break;
		        case 12:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowSideModifier";
		            break;
		        case 13:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "allowXtraModifier";
		            break;
		        case 14:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "applyAgainstInclMods";
		            break;
		        case 15:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "blankSpace";
		            break;
		        case 16:
		            // PropertyInfo.INTEGER_CLASS is the type used for every int field, matching
		            // the Integer that getProperty returns.
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "businessID";
		            break;
		        case 17:
		            // Double.class is used for each price field and matches the Double that
		            // getProperty returns for indexes 17, 18, 20, 24, 25, 30 to 33 and 56 to 59.
		            info.type = Double.class;
		            info.name = "defaultLightPrice";
		            break;
		        case 18:
		            info.type = Double.class;
		            info.name = "defaultNoPrice";
		            break;
		        case 19:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "defaultPortion";
		            break;
		        case 20:
		            info.type = Double.class;
		            info.name = "defaultPrice";
		            break;
		        case 21:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "defaultSelType";
		            break;
		        case 22:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "defaultSelectedExtra";
		            break;
		        case 23:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "defaultSelectedLight";
		            break;
		        case 24:
		            info.type = Double.class;
		            info.name = "defaultSidePrice";
		            break;
		        case 25:
		            info.type = Double.class;
		            info.name = "defaultXtraPrice";
		            break;
		        case 26:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "description";
		            break;
		        case 27:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "displayInCheckbook";
		            break;
		        case 28:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "displayOrder";
		            break;
		        case 29:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "excludeFromPriceCaps";
		            break;
		        case 30:
		            info.type = Double.class;
		            info.name = "halfLightPrice";
		            break;
		        case 31:
		            info.type = Double.class;
		            info.name = "halfNoPrice";
		            break;
		        case 32:
		            info.type = Double.class;
		            info.name = "halfPrice";
		            break;
		        case 33:
		            info.type = Double.class;
		            info.name = "halfXtraPrice";
		            break;
		        case 34:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "hasSubModifiers";
		            break;
		        case 35:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "htmlDisplayType";
		            break;
		        case 36:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "imageFileName";
		            break;
		        case 37:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "isActive";
		            break;
		        case 38:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "isBlankSpace";
		            break;
		        case 39:
		            // LONG_CLASS is used only here, for kitchenPrintOrder, matching the Long from
		            // getProperty(39).
		            info.type = PropertyInfo.LONG_CLASS;
		            info.name = "kitchenPrintOrder";
		            break;
		        case 40:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "modGroupMaxSelections";
		            break;
		        case 41:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "modGroupNM";
		            break;
		        case 42:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "modGroupQuestion";
		            break;
		        case 43:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "modifierGroupCD";
		            break;
		        case 44:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "modifierItemCD";
		            break;
		        case 45:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "modifierItemName";
		            break;
		        case 46:
		            // Index 46 names the private field, so its value, 1 unless overwritten, is
		            // always sent.
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "modifierSelectionCapWeight";
		            break;
		        case 47:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "negativeModSubsOnly";
		            break;
		        case 48:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "nestedModifierButtonName";
		            break;
		        case 49:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "platformSupport";
		            break;
		        case 50:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "posButtonColor";
		            break;
		        // The printer entries follow the One, Three, Two order used in getProperty.
		        // Swapping names here alone would send one printer's value under another's element
		        // name.
		        case 51:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "pos_PrinterOne";
		            break;
		        case 52:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "pos_PrinterThree";
		            break;
		        case 53:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "pos_PrinterTwo";
		            break;
		        case 54:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "prevOrderPortionCD";
		            break;
		        case 55:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "qualifiesForEBT";
		            break;
		        case 56:
		            info.type = Double.class;
		            info.name = "quarterLightPrice";
		            break;
		        case 57:
		            info.type = Double.class;
		            info.name = "quarterNoPrice";
		            break;
		        case 58:
		            info.type = Double.class;
		            info.name = "quarterPrice";
		            break;
		        case 59:
		            info.type = Double.class;
		            info.name = "quarterXtraPrice";
		            break;
		        case 60:
		            info.type = PropertyInfo.STRING_CLASS;
		            info.name = "secondaryName";
		            break;
		        case 61:
		            info.type = PropertyInfo.BOOLEAN_CLASS;
		            info.name = "showPriceOnReceipt";
		            break;
		        case 62:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "subModifierCD";
		            break;
		        // The last described index. It must stay in step with getPropertyCount.
		        case 63:
		            info.type = PropertyInfo.INTEGER_CLASS;
		            info.name = "maxExtraMultiple";
		            break;
		        // For an unknown index nothing is written, so info keeps whatever name and type it
		        // held before the call.
		        default:
		            break;

            }
    }
	
	
	@Override
	public void setProperty(int index, Object value) {
		
	}




	/**
	 * Returns the field that getProperty exposes at index 0.
	 */
	public boolean isRowInserted() {
		return rowInserted;
	}




	/**
	 * Changes what getProperty(0) returns, and so what is sent as "rowInserted".
	 */
	public void setRowInserted(boolean rowInserted) {
		this.rowInserted = rowInserted;
	}




	/**
	 * Returns the index 1 field.
	 */
	public boolean isRowUpdated() {
		return rowUpdated;
	}




	/**
	 * Changes the value sent at index 1 as "rowUpdated".
	 */
	public void setRowUpdated(boolean rowUpdated) {
		this.rowUpdated = rowUpdated;
	}




	/**
	 * Returns the String read from the element "POSModItemLinkCD", which may be null.
	 */
	public String getpOSModItemLinkCD() {
		return pOSModItemLinkCD;
	}




	/**
	 * A null passed here is returned as null by getProperty(2).
	 */
	public void setpOSModItemLinkCD(String pOSModItemLinkCD) {
		this.pOSModItemLinkCD = pOSModItemLinkCD;
	}




	/**
	 * Returns the active field (index 3, element "active"), not the isActive field at index 37.
	 * None of the methods here return the isActive field.
	 */
	public boolean isActive() {
		return active;
	}




	/**
	 * Writes active, the index 3 field. The isActive field is left unchanged.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}




	/**
	 * Returns the index 4 flag.
	 */
	public boolean isAllowDiscounts() {
		return allowDiscounts;
	}




	public void setAllowDiscounts(boolean allowDiscounts) {
		this.allowDiscounts = allowDiscounts;
	}




	/**
	 * Returns the index 5 flag read from "allowHalfPortion".
	 */
	public boolean isAllowHalfPortion() {
		return allowHalfPortion;
	}




	public void setAllowHalfPortion(boolean allowHalfPortion) {
		this.allowHalfPortion = allowHalfPortion;
	}




	/**
	 * Returns the index 6 flag.
	 */
	public boolean isAllowLeftHalfOnly() {
		return allowLeftHalfOnly;
	}




	public void setAllowLeftHalfOnly(boolean allowLeftHalfOnly) {
		this.allowLeftHalfOnly = allowLeftHalfOnly;
	}




	/**
	 * Returns the index 7 flag.
	 */
	public boolean isAllowLightModifier() {
		return allowLightModifier;
	}




	public void setAllowLightModifier(boolean allowLightModifier) {
		this.allowLightModifier = allowLightModifier;
	}




	/**
	 * Returns the index 8 flag.
	 */
	public boolean isAllowNoModifier() {
		return allowNoModifier;
	}




	public void setAllowNoModifier(boolean allowNoModifier) {
		this.allowNoModifier = allowNoModifier;
	}




	/**
	 * Returns the index 9 flag.
	 */
	public boolean isAllowNormalModifier() {
		return allowNormalModifier;
	}




	public void setAllowNormalModifier(boolean allowNormalModifier) {
		this.allowNormalModifier = allowNormalModifier;
	}




	/**
	 * Returns the index 10 flag.
	 */
	public boolean isAllowQtrPortion() {
		return allowQtrPortion;
	}




	public void setAllowQtrPortion(boolean allowQtrPortion) {
		this.allowQtrPortion = allowQtrPortion;
	}




	/**
	 * Returns the index 11 flag.
	 */
	public boolean isAllowRightHalfOnly() {
		return allowRightHalfOnly;
	}




	public void setAllowRightHalfOnly(boolean allowRightHalfOnly) {
		this.allowRightHalfOnly = allowRightHalfOnly;
	}




	/**
	 * Returns the index 12 flag.
	 */
	public boolean isAllowSideModifier() {
		return allowSideModifier;
	}




	public void setAllowSideModifier(boolean allowSideModifier) {
		this.allowSideModifier = allowSideModifier;
	}




	/**
	 * Returns the index 13 flag.
	 */
	public boolean isAllowXtraModifier() {
		return allowXtraModifier;
	}




	public void setAllowXtraModifier(boolean allowXtraModifier) {
		this.allowXtraModifier = allowXtraModifier;
	}




	/**
	 * Returns the index 14 flag.
	 */
	public boolean isApplyAgainstInclMods() {
		return applyAgainstInclMods;
	}




	public void setApplyAgainstInclMods(boolean applyAgainstInclMods) {
		this.applyAgainstInclMods = applyAgainstInclMods;
	}


	/**
	 * Returns the blankSpace field (index 15), not the isBlankSpace field at index 38. None of the
	 * methods here return the isBlankSpace field.
	 */
	public boolean isBlankSpace() {
		return blankSpace;
	}


	/**
	 * Writes blankSpace only. The isBlankSpace field is left unchanged.
	 */
	public void setBlankSpace(boolean blankSpace) {
		this.blankSpace = blankSpace;
	}


	/**
	 * Returns the index 16 int.
	 */
	public int getBusinessID() {
		return businessID;
	}


	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}


	/**
	 * Returns the index 17 double.
	 */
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


	/**
	 * Returns the int read with Integer.parseInt from "defaultPortion".
	 */
	public int getDefaultPortion() {
		return defaultPortion;
	}


	public void setDefaultPortion(int defaultPortion) {
		this.defaultPortion = defaultPortion;
	}


	/**
	 * Returns the index 20 double.
	 */
	public double getDefaultPrice() {
		return defaultPrice;
	}


	public void setDefaultPrice(double defaultPrice) {
		this.defaultPrice = defaultPrice;
	}


	/**
	 * Returns the index 21 int.
	 */
	public int getDefaultSelType() {
		return defaultSelType;
	}


	public void setDefaultSelType(int defaultSelType) {
		this.defaultSelType = defaultSelType;
	}


	public boolean isDefaultSelectedExtra() {
		return defaultSelectedExtra;
	}


	public void setDefaultSelectedExtra(boolean defaultSelectedExtra) {
		this.defaultSelectedExtra = defaultSelectedExtra;
	}


	public boolean isDefaultSelectedLight() {
		return defaultSelectedLight;
	}


	public void setDefaultSelectedLight(boolean defaultSelectedLight) {
		this.defaultSelectedLight = defaultSelectedLight;
	}


	/**
	 * Returns the index 24 double.
	 */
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


	/**
	 * Returns the index 26 String, which is null when it was never received or set.
	 */
	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public boolean isDisplayInCheckbook() {
		return displayInCheckbook;
	}


	public void setDisplayInCheckbook(boolean displayInCheckbook) {
		this.displayInCheckbook = displayInCheckbook;
	}


	/**
	 * Returns the index 28 int, which is 0 when the element was absent.
	 */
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


	/**
	 * Returns the first of the four half-portion prices at indexes 30 to 33.
	 */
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


	/**
	 * Returns the index 35 int.
	 */
	public int getHtmlDisplayType() {
		return htmlDisplayType;
	}


	public void setHtmlDisplayType(int htmlDisplayType) {
		this.htmlDisplayType = htmlDisplayType;
	}


	/**
	 * Returns the index 36 String, which may be null.
	 */
	public String getImageFileName() {
		return imageFileName;
	}


	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}


	/**
	 * Returns the index 40 int.
	 */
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


	/**
	 * Returns the index 43 int.
	 */
	public int getModifierGroupCD() {
		return modifierGroupCD;
	}


	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
	}


	/**
	 * Returns the index 44 int.
	 */
	public int getModifierItemCD() {
		return modifierItemCD;
	}


	public void setModifierItemCD(int modifierItemCD) {
		this.modifierItemCD = modifierItemCD;
	}


	public String getModifierItemName() {
		return modifierItemName;
	}


	public void setModifierItemName(String modifierItemName) {
		this.modifierItemName = modifierItemName;
	}


	/**
	 * Returns the index 47 flag.
	 */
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


	/**
	 * Returns the index 49 int.
	 */
	public int getPlatformSupport() {
		return platformSupport;
	}


	public void setPlatformSupport(int platformSupport) {
		this.platformSupport = platformSupport;
	}


	/**
	 * Returns the index 50 String, which may be null.
	 */
	public String getPosButtonColor() {
		return posButtonColor;
	}


	public void setPosButtonColor(String posButtonColor) {
		this.posButtonColor = posButtonColor;
	}


	/**
	 * Returns the index 51 value, the first of the three printer fields.
	 */
	public int getPos_PrinterOne() {
		return pos_PrinterOne;
	}


	public void setPos_PrinterOne(int pos_PrinterOne) {
		this.pos_PrinterOne = pos_PrinterOne;
	}


	/**
	 * Returns the index 52 value. pos_PrinterThree sits before pos_PrinterTwo in the index order.
	 */
	public int getPos_PrinterThree() {
		return pos_PrinterThree;
	}


	public void setPos_PrinterThree(int pos_PrinterThree) {
		this.pos_PrinterThree = pos_PrinterThree;
	}


	/**
	 * Returns the index 53 value.
	 */
	public int getPos_PrinterTwo() {
		return pos_PrinterTwo;
	}


	public void setPos_PrinterTwo(int pos_PrinterTwo) {
		this.pos_PrinterTwo = pos_PrinterTwo;
	}


	/**
	 * Returns the index 54 int.
	 */
	public int getPrevOrderPortionCD() {
		return prevOrderPortionCD;
	}


	public void setPrevOrderPortionCD(int prevOrderPortionCD) {
		this.prevOrderPortionCD = prevOrderPortionCD;
	}


	/**
	 * Returns the index 55 flag.
	 */
	public boolean isQualifiesForEBT() {
		return qualifiesForEBT;
	}


	public void setQualifiesForEBT(boolean qualifiesForEBT) {
		this.qualifiesForEBT = qualifiesForEBT;
	}


	/**
	 * Returns the first of the four quarter-portion prices at indexes 56 to 59.
	 */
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


	/**
	 * Returns the index 60 String, which may be null.
	 */
	public String getSecondaryName() {
		return secondaryName;
	}


	public void setSecondaryName(String secondaryName) {
		this.secondaryName = secondaryName;
	}


	/**
	 * Returns the index 61 flag.
	 */
	public boolean isShowPriceOnReceipt() {
		return showPriceOnReceipt;
	}


	public void setShowPriceOnReceipt(boolean showPriceOnReceipt) {
		this.showPriceOnReceipt = showPriceOnReceipt;
	}


	/**
	 * Returns the index 62 int.
	 */
	public int getSubModifierCD() {
		return subModifierCD;
	}


	public void setSubModifierCD(int subModifierCD) {
		this.subModifierCD = subModifierCD;
	}


	/**
	 * Returns the long at index 39, the only field read with Long.parseLong.
	 */
	public long getKitchenPrintOrder() {
		return kitchenPrintOrder;
	}


	/**
	 * Takes a long, so values beyond int range set here are sent unchanged as a Long.
	 */
	public void setKitchenPrintOrder(long kitchenPrintOrder) {
		this.kitchenPrintOrder = kitchenPrintOrder;
	}

	/**
	 * The only way to read the private field from outside. It gives 1 unless a response element or
	 * the setter changed it.
	 */
	public int getModifierSelectionCapWeight() {
		return modifierSelectionCapWeight;
	}

	/**
	 * Any int is stored as given. Setting 0 here replaces the default of 1 for serialization at
	 * index 46.
	 */
	public void setModifierSelectionCapWeight(int modifierSelectionCapWeight) {
		this.modifierSelectionCapWeight = modifierSelectionCapWeight;
	}

	/**
	 * Returns the index 63 int.
	 */
	public int getMaxExtraMultiple() {
		return maxExtraMultiple;
	}

	/**
	 * Writes the field at index 63, the last one getPropertyCount covers.
	 */
	public void setMaxExtraMultiple(int maxExtraMultiple) {
		this.maxExtraMultiple = maxExtraMultiple;
	}


}
