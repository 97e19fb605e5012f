/*
 * Holds one modifier chosen for a cart item: its identity (modifierItemCD, level), the chosen
 * weight and portion, price fields, printer routing and receipt flags. A bean is filled either
 * through setters or from a ksoap2 SoapObject by the SoapObject constructor. It is written back
 * out through the KvmSerializable methods, which expose 17 indexed properties. getWeight,
 * rotateWeight and equals agree on treating weight 0 as WEIGHT_NORMAL. The two display-name
 * methods turn the raw weight and selectedPortion into text by formatting resource-bundle patterns
 * around the modifier name. copy duplicates most fields into a fresh bean, but not objectID or the
 * two half-NO flags.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCartModifierItemWSBean implements KvmSerializable, Serializable {
	private static final long serialVersionUID = 0L;
	/**
	 * Weight codes stored in the weight field. The display methods also handle 3 as a side-only
	 * weight and 21 to 30 as codes that each have their own bundle key. rotateWeight only moves
	 * among 1, 2 and 4.
	 */
	public static final int WEIGHT_LIGHT = 1;
	public static final int WEIGHT_EXTRA = 2;
	public static final int WEIGHT_NORMAL = 4;
	public static final int WEIGHT_NO = 5;
    /**
     * Public fields are read and written directly by copy and the display methods as well as
     * through the accessors, so a setter is not the only way a value changes.
     */
    public boolean allowDiscounts;
    public boolean excludeFromPriceCaps;
    public boolean negativeModSubsOnly;
    public int printerOne;
    public int printerThree;
    public int printerTwo;
    public boolean showOnReceipt;
    public boolean showPriceOnReceipt;
    public boolean voidedField;
    public int level;
    /**
     * selectedPortion 0 makes both display methods fall back to a "no" or "light" wording. The
     * first display method also gives values 1 and 3 special handling when the weight is
     * WEIGHT_NO.
     */
    public int selectedPortion;
    public int defaultPortion;
    public long modifierItemCD;
    public long orderEntityTransCode;
    public long transCode;
    public String modifierName;
    /**
     * Copied by copy, but not part of the SOAP properties, so it is neither read by the SoapObject
     * constructor nor sent out.
     */
    private int modifierSelectionCapWeight = 0;
    public int weight;
    public double modifierPrice;
    
    /**
     * These nine price fields are set only through setters and copy. They are not among the SOAP
     * properties.
     */
    public double defaultLightPrice;
    public double defaultNoPrice;
    public double defaultPrice;
    public double defaultSidePrice;
    public double defaultXtraPrice;
    public double halfLightPrice;
    public double halfNoPrice;
    public double halfPrice;
    public double halfXtraPrice;    
    
    /**
     * Half-NO flags and bExplicitNO are also outside the SOAP property list. copy carries
     * bExplicitNO but not these two.
     */
    public boolean bFirstHalfNO;
    public boolean bSecondHalfNO;

    public boolean bExplicitNO;
    
    /**
     * Not serialized and not copied, so a copy starts with objectID 0.
     */
    private int objectID;

    public int getDefaultPortion() {
        return defaultPortion;
    }

    public void setDefaultPortion(int defaultPortion) {
        this.defaultPortion = defaultPortion;
    }

    public void setExplicitNO(boolean bExplicitNO)
    {
    	this.bExplicitNO = bExplicitNO;
    }
    
    public boolean getExplicitNO()
    {
    	return this.bExplicitNO;
    }
    
    public int getObjectID() {
		return objectID;
	}

	public void setObjectID(int objectID) {
		this.objectID = objectID;
	}

	/**
	 * Writes WEIGHT_NORMAL back into the field when it finds 0, so the first call changes state.
	 * Code that reads the weight field directly, such as the display methods, still sees 0 until
	 * some caller has gone through here.
	 */
	public int getWeight() {
    	if (weight==0)
    		weight = WEIGHT_NORMAL; // an unset weight is treated as normal
        return weight;
    }

    // rotate the weight
    public int rotateWeight(ModifierItemWSBean modItem) {
        // With both extras allowed the cycle is 4 -> 2 -> 1 -> 4. If only light is allowed, it is
        // 4 -> 1 -> 4. If neither is allowed, 0 or 4 stays as it is, and 0 is not rewritten to 4
        // here. A weight of 5, 3 or 21-30 matches no branch and is returned unchanged.
        if (weight==WEIGHT_NORMAL || weight==0) {
        	// if extra allowed, light should not be
        	if (modItem.isAllowXtraModifier())
        		weight = WEIGHT_EXTRA;
        	else
        	if (modItem.isAllowLightModifier())
        		weight = WEIGHT_LIGHT;
        } else if (weight==WEIGHT_EXTRA) {
        	// if light allowed
        	if (modItem.isAllowLightModifier())
        		weight = WEIGHT_LIGHT;
        	else
        		weight = WEIGHT_NORMAL;
        } else if (weight==WEIGHT_LIGHT) {
            weight = WEIGHT_NORMAL;
        }
        return weight;
    }
    
    /**
     * This overload takes the bean type, so it is picked only where the argument's static type is
     * this class; equals(Object) stays inherited. A voided item on either side never matches.
     * Weights are compared through getWeight, so 0 and 4 count as equal, and both beans get 0
     * rewritten to 4 as a side effect.
     */
    public boolean equals(CloudCartModifierItemWSBean item) {
        if (item==null || item.isVoidedField() || this.isVoidedField())
            return false;
        
    	return (item.getLevel()==this.getLevel() &&
    			item.getModifierItemCD()==this.getModifierItemCD() &&
    			item.getSelectedPortion()==this.getSelectedPortion() &&
    			item.getWeight()==this.getWeight());
    }    
    
    /**
     * Reads the weight field directly, so weight 0 is not normalized here. Branches are tried in
     * order. Normal weight with a nonzero portion gives the bare name. WEIGHT_NO with portion 1 or
     * 3 gives the "no" pattern. Light, extra, 21-30 and 3 with a nonzero portion use their own
     * patterns. Light with portion 0 gives the "light" pattern, any other portion 0 gives "no",
     * and everything else gives the bare name. Example: weight 5 with portion 2 matches none of
     * the special cases and returns the bare name.
     */
    public String getAttrAndModifierName() {
    	String result = "", sAttrib;
    	int nWt;
    	// Each pattern is passed to MessageFormat.format with the modifier name as its only
    	// argument. A missing key therefore fails inside the bundle lookup, before any formatting
    	// happens.
    	MobileResourceBundle appBundle = MobileResources.getApplicationResources();
    	// first get the weight, then the portion in case weight is normal
    	if ((nWt=this.weight)==WEIGHT_NORMAL && this.selectedPortion!=0)
    		result = getModifierName();
    	else // see NOW if its one of those special weights
    	if (nWt==WEIGHT_NO && this.selectedPortion==1)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.no"),getModifierName());
    	else if (nWt==WEIGHT_NO && this.selectedPortion==3)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.no"),getModifierName());
	    else
	    if (nWt==WEIGHT_LIGHT && this.selectedPortion!=0)
	    	result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.light"),getModifierName());
    	else
    	if (nWt==WEIGHT_EXTRA && this.selectedPortion!=0)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.1x"),getModifierName());
	    else
	    if (nWt>=21 && nWt<=30 && this.selectedPortion!=0){
	    	// The key is built from the weight number itself: weight 22 looks up
	    	// "system.print.mod.22". Each code from 21 to 30 needs its own entry in the bundle.
	    	sAttrib=appBundle.getString("system.print.mod."+nWt);
	    	result = java.text.MessageFormat.format(sAttrib,getModifierName());
	    }
	    else 
    	if (nWt==3 && this.selectedPortion!=0)//side only
    	{
    		// Weight 3 is handled only when the portion is nonzero. With portion 0 it drops to the
    		// final "no" branch.
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.side"),getModifierName());
    	}
	    else
	    if (nWt==WEIGHT_LIGHT && this.selectedPortion==0)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.light"),getModifierName());
	    else
    	if (this.selectedPortion==0)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.no"),getModifierName());
    	else
    		result = getModifierName();
    	
    	// result always holds a value here, because the chain ends in an unconditional else.
    	return result;
    }
    
    public int getModifierSelectionCapWeight() {
		return modifierSelectionCapWeight;
	}

	public void setModifierSelectionCapWeight(int modifierSelectionCapWeight) {
		this.modifierSelectionCapWeight = modifierSelectionCapWeight;
	}

	/**
	 * Same chain as getAttrAndModifierName, but without the WEIGHT_NO portion 1/3 cases and
	 * without the light-with-portion-0 case. So weight 5 with portion 1 prints the bare name here,
	 * and weight 1 with portion 0 prints the "no" pattern rather than "light". Like the other
	 * method, it reads the weight field without normalizing 0.
	 */
	public String getPrinterAttrAndModifierName() {
		String result = "", sAttrib;
    	int nWt;
    	MobileResourceBundle appBundle = MobileResources.getApplicationResources();
    	
    	if ((nWt=this.weight)==WEIGHT_NORMAL && this.selectedPortion!=0)
    		result = getModifierName();
    	else
	    if (nWt==WEIGHT_LIGHT && this.selectedPortion!=0)
	    	result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.light"),getModifierName());
    	else
    	if (nWt==WEIGHT_EXTRA && this.selectedPortion!=0)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.1x"),getModifierName());
	    else
	    if (nWt>=21 && nWt<=30 && this.selectedPortion!=0){
	    	// Uses the same per-code key scheme as the display method above, so both need the same
	    	// bundle entries for codes 21 to 30.
	    	sAttrib=appBundle.getString("system.print.mod."+nWt);
	    	result = java.text.MessageFormat.format(sAttrib,getModifierName());
	    }
	    else 
    	if (nWt==3 && this.selectedPortion!=0)//side only
    	{
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.side"),getModifierName());
    	}
	    else
    	if (this.selectedPortion==0)
    		result = java.text.MessageFormat.format(appBundle.getString("system.print.mod.no"),getModifierName());
    	else
    		result = getModifierName();
    	
    	return result;
    }

	/**
	 * Builds an independent bean by copying each value through its setter. modifierName is the
	 * same String reference, which is harmless because String is immutable. objectID, bFirstHalfNO
	 * and bSecondHalfNO are left at their defaults in the new bean.
	 */
	public CloudCartModifierItemWSBean copy() {
		CloudCartModifierItemWSBean xferBean = new CloudCartModifierItemWSBean();
        xferBean.setLevel(this.getLevel());
        xferBean.setModifierItemCD(this.getModifierItemCD());
        xferBean.setModifierName(this.getModifierName());
        xferBean.setSelectedPortion(this.getSelectedPortion());
        // Going through getWeight means a source weight of 0 arrives as 4 in the copy and is also
        // rewritten to 4 in the source.
        xferBean.setWeight(this.getWeight());
        xferBean.setDefaultPortion(this.defaultPortion);
        xferBean.setModifierPrice(this.getModifierPrice());
        xferBean.setOrderEntityTransCode(this.getOrderEntityTransCode());
        xferBean.setShowOnReceipt(this.isShowOnReceipt());
        xferBean.setShowPriceOnReceipt(this.isShowPriceOnReceipt());
        xferBean.setTransCode(this.getTransCode());
        xferBean.setVoidedField(this.isVoidedField());
        xferBean.setExcludeFromPriceCaps(this.isExcludeFromPriceCaps());
        
        xferBean.setNegativeModSubsOnly(this.isNegativeModSubsOnly());
        xferBean.setAllowDiscounts(this.allowDiscounts);
        xferBean.setExplicitNO(this.getExplicitNO());
        xferBean.setDefaultLightPrice(this.defaultLightPrice);
        xferBean.setDefaultNoPrice(this.defaultNoPrice);
        xferBean.setDefaultPrice(this.defaultPrice);
        xferBean.setDefaultSidePrice(this.defaultSidePrice);
        xferBean.setDefaultXtraPrice(this.defaultXtraPrice);
        xferBean.setHalfLightPrice(this.halfLightPrice);
        xferBean.setHalfNoPrice(this.halfNoPrice);
        xferBean.setHalfPrice(this.halfPrice);
        xferBean.setHalfXtraPrice(this.halfXtraPrice);
        xferBean.setPrinterOne(this.printerOne);
        xferBean.setPrinterTwo(this.printerTwo);
        xferBean.setPrinterThree(this.printerThree);
		// Copied here even though no SOAP path reads or writes it.
		xferBean.setModifierSelectionCapWeight(modifierSelectionCapWeight);
        
        return xferBean;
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

	public double getDefaultPrice() {
		return defaultPrice;
	}

	public void setDefaultPrice(double defaultPrice) {
		this.defaultPrice = defaultPrice;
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

	/**
	 * All fields keep Java defaults, including weight 0. getWeight and equals treat that 0 as
	 * normal, while the display methods see the raw 0.
	 */
	public CloudCartModifierItemWSBean() {
    	super();
    }
    
	/**
	 * Each wire property is optional. A missing one leaves the field at its default, and the nine
	 * price fields, defaultPortion and the cap weight are never read here. A property may arrive
	 * either as a SoapPrimitive, whose text is parsed, or as an already typed Java value. Any
	 * other type, or null, is ignored.
	 */
	public CloudCartModifierItemWSBean(SoapObject soapObj) {
    	
    	// A null SoapObject produces the same state as the no-arg constructor.
    	if (soapObj==null)
    		return;
    			    			             		
    	// One holder variable is reused for every property. Each block overwrites it after its own
    	// hasProperty check, so a value from an earlier block cannot leak into a later one.
    	Object j = null;
    	if (soapObj.hasProperty("allowDiscounts")) {
    		j = soapObj.getProperty("allowDiscounts");
    		// This test matches the exact class only. An instance of a SoapPrimitive subclass
    		// would skip the parse and then fail the Boolean check, leaving the field unchanged.
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			// Boolean.parseBoolean yields true only for the text "true", ignoring case. "1",
    			// "yes" or an empty value become false.
    			this.allowDiscounts = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.allowDiscounts = ((Boolean)j).booleanValue();
            } 
    	} 
    	if (soapObj.hasProperty("excludeFromPriceCaps")) {
    		j = soapObj.getProperty("excludeFromPriceCaps");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.excludeFromPriceCaps = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.excludeFromPriceCaps = ((Boolean)j).booleanValue();
            } 
    	} 
    	if (soapObj.hasProperty("level")) {
    		j = soapObj.getProperty("level");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			// Integer.parseInt throws NumberFormatException on non-numeric or out-of-range
    			// text, such as "3.0" or "", and that aborts the whole constructor. The same holds
    			// for the Long and Double parses below.
    			this.level = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	// Any Number is converted to the field's type. The long and double fields below
            	// follow the same rule.
            	this.level = ((Number)j).intValue();
            } 
    	} 
    	if (soapObj.hasProperty("modifierItemCD")) {
    		j = soapObj.getProperty("modifierItemCD");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.modifierItemCD = 
    				Long.parseLong(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.modifierItemCD = ((Number)j).longValue();
            } 
    	} 
    	// The string field accepts either a SoapPrimitive's text or a plain String. A null
    	// property leaves modifierName null, and the display methods will then format a null name.
    	if (soapObj.hasProperty("modifierName")) {
    		j = soapObj.getProperty("modifierName");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.modifierName = 
    				(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof String){
            	this.modifierName = ((String)j);
            } 
    	} 
    	if (soapObj.hasProperty("modifierPrice")) {
    		j = soapObj.getProperty("modifierPrice");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.modifierPrice = 
    				Double.parseDouble(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.modifierPrice = ((Number)j).doubleValue();
            } 
    	} 
    	if (soapObj.hasProperty("negativeModSubsOnly")) {
    		j = soapObj.getProperty("negativeModSubsOnly");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.negativeModSubsOnly = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.negativeModSubsOnly = ((Boolean)j).booleanValue();
            } 
    	} 
    	if (soapObj.hasProperty("orderEntityTransCode")) {
    		j = soapObj.getProperty("orderEntityTransCode");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.orderEntityTransCode = 
    				Long.parseLong(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.orderEntityTransCode = ((Number)j).longValue();
            } 
    	} 
    	if (soapObj.hasProperty("printerOne")) {
    		j = soapObj.getProperty("printerOne");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.printerOne = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.printerOne = ((Number)j).intValue();
            } 
    	}
    	if (soapObj.hasProperty("printerThree")) {
    		j = soapObj.getProperty("printerThree");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.printerThree = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.printerThree = ((Number)j).intValue();
            } 
    	}
    	if (soapObj.hasProperty("printerTwo")) {
    		j = soapObj.getProperty("printerTwo");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.printerTwo = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.printerTwo = ((Number)j).intValue();
            } 
    	} 
    	if (soapObj.hasProperty("selectedPortion")) {
    		j = soapObj.getProperty("selectedPortion");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.selectedPortion = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.selectedPortion = ((Number)j).intValue();
            } 
    	} 
    	if (soapObj.hasProperty("showOnReceipt")) {
    		j = soapObj.getProperty("showOnReceipt");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.showOnReceipt = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.showOnReceipt = ((Boolean)j).booleanValue();
            } 
    	} 
    	if (soapObj.hasProperty("showPriceOnReceipt")) {
    		j = soapObj.getProperty("showPriceOnReceipt");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.showPriceOnReceipt = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.showPriceOnReceipt = ((Boolean)j).booleanValue();
            } 
    	} 
    	if (soapObj.hasProperty("transCode")) {
    		j = soapObj.getProperty("transCode");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.transCode = 
    				Long.parseLong(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.transCode = ((Number)j).longValue();
            } 
    	} 
    	// The wire name is "voided", while the field is voidedField. getPropertyInfo uses the same
    	// "voided" name for output.
    	if (soapObj.hasProperty("voided")) {
    		j = soapObj.getProperty("voided");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.voidedField = 
    				Boolean.parseBoolean(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Boolean){
            	this.voidedField = ((Boolean)j).booleanValue();
            } 
    	}
    	// The weight is stored as received, with no range check. An absent weight leaves 0, which
    	// the accessors later treat as normal.
    	if (soapObj.hasProperty("weight")) {
    		j = soapObj.getProperty("weight");
    		if(j!=null && j.getClass().equals(SoapPrimitive.class)){
    			this.weight = 
    				Integer.parseInt(((SoapPrimitive)j).toString());
            }else if(j!= null && j instanceof Number){
            	this.weight = ((Number)j).intValue();
            } 
    	} 
	}

	/**
	 * Indices 0-16 must line up with the names and types in getPropertyInfo and with
	 * getPropertyCount. Inserting a property means shifting all three together. Primitive fields
	 * are autoboxed, so index 2 returns an Integer, for example.
	 */
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
		case 0: return this.allowDiscounts;
		case 1: return this.excludeFromPriceCaps;
		case 2: return this.level;
		case 3: return this.modifierItemCD;
		case 4: return this.modifierName;
		case 5: return this.modifierPrice;
		case 6: return this.negativeModSubsOnly;
		case 7: return this.orderEntityTransCode;
		case 8: return this.printerOne;
		case 9: return this.printerThree;
		case 10: return this.printerTwo;
		case 11: return this.selectedPortion;
		case 12: return this.showOnReceipt;
		case 13: return this.showPriceOnReceipt;
		case 14: return this.transCode;
		case 15: return this.voidedField;
		case 16: return this.weight;
		}
		// Any index outside 0-16 yields null.
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo, which is 0 through 16.
	 */
	public int getPropertyCount() {
		return 17;
	}

	/**
	 * Fills in the wire name and type for one index and leaves info untouched for an unknown
	 * index. The table argument is not used. For long and double it sets Long.class and
	 * Double.class directly, where the other types use PropertyInfo's class constants.
	 */
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable table, PropertyInfo info) {
		switch(propertyIndex){
		case 0: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="allowDiscounts";
			break;
		case 1: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="excludeFromPriceCaps";
			break;
		case 2: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="level";
			break;
		case 3: info.type=Long.class;
			info.name="modifierItemCD";
			break;
		case 4: info.type=PropertyInfo.STRING_CLASS;
			info.name="modifierName";
			break;
		case 5: info.type=Double.class;
			info.name="modifierPrice";
			break;
		case 6: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="negativeModSubsOnly";
			break;
		case 7: info.type=Long.class;
			info.name="orderEntityTransCode";
			break;
		case 8: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="printerOne";
			break;
		case 9: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="printerThree";
			break;
		case 10: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="printerTwo";
			break;
		case 11: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="selectedPortion";
			break;
		case 12: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="showOnReceipt";
			break;
		case 13: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="showPriceOnReceipt";
			break;
		case 14: info.type=Long.class;
			info.name="transCode";
			break;
		// This wire name has to stay "voided" so that output matches what the SoapObject
		// constructor reads.
		case 15: info.type=PropertyInfo.BOOLEAN_CLASS;
			info.name="voided";
			break;
		case 16: info.type=PropertyInfo.INTEGER_CLASS;
			info.name="weight";
			break;
		}
		
	}

	public void setProperty(int propertyIndex, Object o) {
	}
	
	public boolean isAllowDiscounts() {
		return allowDiscounts;
	}

	public void setAllowDiscounts(boolean allowDiscounts) {
		this.allowDiscounts = allowDiscounts;
	}

	public boolean isExcludeFromPriceCaps() {
		return excludeFromPriceCaps;
	}

	public void setExcludeFromPriceCaps(boolean excludeFromPriceCaps) {
		this.excludeFromPriceCaps = excludeFromPriceCaps;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getModifierItemCD() {
		return modifierItemCD;
	}

	public void setModifierItemCD(long modifierItemCD) {
		this.modifierItemCD = modifierItemCD;
	}

	public String getModifierName() {
		return modifierName;
	}

	public void setModifierName(String modifierName) {
		this.modifierName = modifierName;
	}

	public double getModifierPrice() {
		return modifierPrice;
	}

	public void setModifierPrice(double modifierPrice) {
		this.modifierPrice = modifierPrice;
	}

	public boolean isNegativeModSubsOnly() {
		return negativeModSubsOnly;
	}

	public void setNegativeModSubsOnly(boolean negativeModSubsOnly) {
		this.negativeModSubsOnly = negativeModSubsOnly;
	}

	public long getOrderEntityTransCode() {
		return orderEntityTransCode;
	}

	public void setOrderEntityTransCode(long orderEntityTransCode) {
		this.orderEntityTransCode = orderEntityTransCode;
	}

	public int getPrinterOne() {
		return printerOne;
	}

	public void setPrinterOne(int printerOne) {
		this.printerOne = printerOne;
	}

	public int getPrinterThree() {
		return printerThree;
	}

	public void setPrinterThree(int printerThree) {
		this.printerThree = printerThree;
	}

	public int getPrinterTwo() {
		return printerTwo;
	}

	public void setPrinterTwo(int printerTwo) {
		this.printerTwo = printerTwo;
	}

	public int getSelectedPortion() {
		return selectedPortion;
	}

	public void setSelectedPortion(int selectedPortion) {
		this.selectedPortion = selectedPortion;
	}

	public boolean isShowOnReceipt() {
		return showOnReceipt;
	}

	public void setShowOnReceipt(boolean showOnReceipt) {
		this.showOnReceipt = showOnReceipt;
	}

	public boolean isShowPriceOnReceipt() {
		return showPriceOnReceipt;
	}

	public void setShowPriceOnReceipt(boolean showPriceOnReceipt) {
		this.showPriceOnReceipt = showPriceOnReceipt;
	}

	public long getTransCode() {
		return transCode;
	}

	public void setTransCode(long transCode) {
		this.transCode = transCode;
	}

	public boolean isVoidedField() {
		return voidedField;
	}

	public void setVoidedField(boolean voidedField) {
		this.voidedField = voidedField;
	}

	/**
	 * Stores any int without checking it. Only 1, 2 and 4 take part in rotateWeight, and the
	 * display methods decide how values like 3, 5 or 21-30 are shown.
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * These flags are not sent over SOAP, not copied by copy, and not consulted by any method
	 * shown here.
	 */
	public boolean isFirstHalfNO() {
		return bFirstHalfNO;
	}

	public void setFirstHalfNO(boolean bFirstHalfNO) {
		this.bFirstHalfNO = bFirstHalfNO;
	}

	public boolean isSecondHalfNO() {
		return bSecondHalfNO;
	}

	public void setSecondHalfNO(boolean bSecondHalfNO) {
		this.bSecondHalfNO = bSecondHalfNO;
	}	    
}
