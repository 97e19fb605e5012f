/*
 * Models one menu-item line of a cart as a ksoap2 KvmSerializable bean, together with the pricing,
 * split and sort rules the cart applies to it. Incoming data enters through the SoapObject
 * constructor, which fills fields by property name. Outgoing data leaves through getPropertyCount,
 * getPropertyInfo and getProperty, which expose 57 indexed properties whose order and names must
 * agree across all three. Modifier lines sit in a VectorCloudCartModifierItemWSBean that the add
 * methods create on first use. Split handling is stateful: saveOriginalDataForSplit snapshots
 * prices and quantity, updateQuantityForSplit scales them down, and resetSplitData restores the
 * snapshot.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements Serializable for Java serialization and Comparable so cart lists can be sorted by
 * course, category order, seat and transCode. transCode drives several decisions below: a zero
 * value marks a line that has no code yet. Such a line adds modifierPrice to its price, is always
 * sent to the kitchen, and sorts after lines that have a code.
 */
public class CloudCartMenuItemWSBean
implements KvmSerializable, Serializable, Comparable<CloudCartMenuItemWSBean>{
   
	/**
	 * Fixed at 0. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 0;


	/**
	 * Becomes the line's price in getSellingPriceWithModifiers whenever updatePriceEmployeeID is
	 * positive. It is scaled by updateQuantityForSplit and compared exactly in isEqual. Wire index
	 * 0.
	 */
	public double adjustedPrice;
	public double barChipRedemptionAmount;
	/**
	 * Read from SOAP and sent as property 2, but copy does not carry it over.
	 */
	public long barChipTransCode;
	public String barCode;
	public int beanType;
	public int checkIdentifier;
	
	/**
	 * Text value that is copied and sent as property 6; no shown logic reads it.
	 */
	public String courseSeparatorDisplay;
	public int displayOrder;
	/**
	 * A null note and an empty note count as the same in isEqual.
	 */
	public String itemNote;
	/**
	 * Wire name is "itemVoidDateAsLong", without the Field suffix. The same holds for
	 * itemVoidNoteField, posClassificationCodeField, voidedEmployeeIDField and
	 * wasItemVoidedActionField, whose wire names also drop the suffix.
	 */
	public long itemVoidDateAsLongField;
	public String itemVoidNoteField;
	public double itemWeight;
	public long kDSBumpedTimestamp;
	public int menuGroupCD;
	public int menuItemCD;
	public String menuItemName;
	public int menucategorycd;
	public boolean modBasedMostExpensiveHalf;
	public double modifierCapValue;
	public double modifierInclValue;
	/**
	 * Stays null until the SOAP constructor, setModifierItems, addModifierItem or addModifierBean
	 * sets it. Every shown reader checks it for null first.
	 */
	public VectorCloudCartModifierItemWSBean modifierItems;
	/**
	 * Added to sellingPrice by getSellingPriceWithModifiers only while transCode is 0. It is
	 * scaled by updateQuantityForSplit.
	 */
	public double modifierPrice;
	public long orderHeaderTransCode;
	public long orderStationCD;
	/**
	 * A live price that updateQuantityForSplit scales. The split snapshot of it is kept separately
	 * in originalOriginalPrice.
	 */
	public double originalPrice;
	public int posClassificationCodeField;
	/**
	 * The five printer fields travel on the wire in the order One, Three, Two, Five, Four (indices
	 * 26 to 30), not in numeric order. Any new property must respect that order in both
	 * getProperty and getPropertyInfo.
	 */
	public int printerOne;
	public int printerThree;
	public int printerTwo;
	public int printerFive;
	public int printerFour;
	/**
	 * Not among the 57 SOAP properties, not read by the SOAP constructor and not copied by copy.
	 */
	public int kdsIndex1, kdsIndex2, kdsIndex3;
	/**
	 * updateQuantityForSplit can only lower this value, and resetSplitData restores it from
	 * originalQuantity.
	 */
	public int quantity;
	public int seatNumber;
	/**
	 * Any value above 0 counts as a course in compareTo, where it is the first sort key. isEqual
	 * compares it exactly.
	 */
	public int selectedCourseIndex;
	public double sellingPrice;
	public double tax;
	public double tax2;
	public double tax3;
	public long transCode;
	/**
	 * Any positive value makes getSellingPriceWithModifiers return adjustedPrice, ignoring
	 * sellingPrice and modifierPrice.
	 */
	public long updatePriceEmployeeID;
	public long updateServerID;
	public long updateTimestamp;
	public long voidedEmployeeIDField;
	public boolean wasBarChipRedemption;
	public boolean wasBarChipSale;
	public boolean wasCourseModifier;
	public boolean wasItemVoidedActionField;
	public boolean wasOpenItem;
	public boolean wasOrderAlreadySubmitted;
	public boolean wasPriceAdjusted;
	public boolean wasShowOnCustomerReceipt;
	public boolean wasUpdatePriceAction;
	public boolean wasUpdateSeatAction;
	
	
	
	/**
	 * businessID and menuDisplayOrder are local-only: they are neither read from SOAP nor sent.
	 * menuDisplayOrder is the second sort key in compareTo.
	 */
	public long businessID;
	public long menuDisplayOrder;

	public boolean wasCombinedForCustomerPrint;
	/**
	 * kitchenPrintTimestamp and the two request timestamps below are sent as properties 53 to 55.
	 * All three must match exactly for isEqual to report a match.
	 */
	public long kitchenPrintTimestamp;
	public long kitchenPrintTimestampRequest;	
	public long inOrderKitchenPrintTimestampRequest;
	/**
	 * Private, but the SOAP constructor reads it, it is sent as property 56, and copy carries it
	 * over.
	 */
	private boolean isOrderSuggestion;
	
	/**
	 * Snapshot written by saveOriginalDataForSplit and read back by resetSplitData. These fields
	 * are meaningful only once originalPriceSet is true.
	 */
	private double originalTax;
	private double originalTax2;
	private double originalTax3;
	private double originalAdjustedPrice;
	private double originalSellingPrice;
	private double originalModifierPrice;
	private double originalOriginalPrice;
	private int originalQuantity;
	/**
	 * Stays false until saveOriginalDataForSplit runs. While it is false, resetSplitData leaves
	 * the line untouched.
	 */
	private boolean originalPriceSet;
	
	/**
	 * Transient, so Java serialization drops it and a deserialized line reads 0. It is not part of
	 * the SOAP properties either.
	 */
	private transient int objectID;
	/**
	 * Three tax rates held only through their accessors. They are not sent over SOAP and copy does
	 * not carry them.
	 */
	private double taxRate;
	private double taxRate2;
	private double taxRate3;
	private boolean isUsedOnPromo = false;
	/**
	 * Both promo fields are plain state for callers, with no logic in this class.
	 */
	private int quantityLeftForPromo = 0;
	/**
	 * When true, isSendToKitchen returns true even for a line that already has a transCode.
	 */
	private boolean fireItemToKitchen = false;
	private boolean holdItem = false;
	/**
	 * Defaults to true, and copy forces it to true on the copy whatever this line holds.
	 */
	public boolean allowDiscounts = true;
	public boolean bDisplayInKDS = false;
	private long kdsLineItemID = 0;
	/**
	 * The three per-order-type tax switches all default to true and are only exposed through
	 * accessors.
	 */
	private boolean taxEnabledForDelivery = true;
	private boolean taxEnabledForDineIn = true;
	private boolean taxEnabledForTakeout = true;
    private long originalTranscode = 0;
    /**
     * -1 is the default before a caller assigns an order. copy carries the value over.
     */
    private int kitchenDisplayOrder = -1;
			
			/**
			 * Leaves every field at its default and modifierItems null. copy starts from this
			 * constructor.
			 */
			public CloudCartMenuItemWSBean(){
		    }
			
   /**
    * Builds the line from a SOAP response. A null argument leaves every field at its default, and
    * any property absent from the response keeps its default too. Text values are parsed, so a
    * malformed number throws NumberFormatException. Booleans become true only for "true" in any
    * letter case. A value that is already a Number is converted to the type of its field
    * (double, long or int). businessID,
    * menuDisplayOrder and the private fields are never read here.
    */
   public CloudCartMenuItemWSBean(SoapObject soapObject){
    	
    	// With no SOAP object there is nothing to read, so the line keeps the defaults from the
    	// field declarations.
    	if(soapObject == null)
    		return;
    	
    	if(soapObject.hasProperty("adjustedPrice")) {       
        		Object obj = soapObject.getProperty("adjustedPrice");
	        	// The exact-class test means only a plain SoapPrimitive takes the text-parsing
	        	// path. Any other object falls through to the Number check, and anything else is
	        	// ignored.
	        	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
	        		adjustedPrice = Double.parseDouble(((SoapPrimitive)obj).toString());
	        	} else if(obj != null && obj instanceof Number){
	        		adjustedPrice = ((Number) obj).doubleValue();
	        	}
		 	   	            
            }

	  
    	// Every numeric block below follows the same two-way pattern as adjustedPrice: parse the
    	// primitive's text, or convert an already-typed Number.
    	if(soapObject.hasProperty("barChipRedemptionAmount")) {       
		 		Object obj = soapObject.getProperty("barChipRedemptionAmount");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		barChipRedemptionAmount = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		barChipRedemptionAmount = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("barChipTransCode")) {       
		 		Object obj = soapObject.getProperty("barChipTransCode");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		barChipTransCode = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		barChipTransCode = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	// String fields accept either a SoapPrimitive, whose toString gives the text, or a value
    	// already typed as String.
    	if(soapObject.hasProperty("barCode")) {       
		 		Object obj = soapObject.getProperty("barCode");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		barCode = (((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof String){
		    		barCode = (String) obj;
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("beanType")) {       
		 		Object obj = soapObject.getProperty("beanType");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		beanType = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		beanType = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("checkIdentifier")) {       
		 		Object obj = soapObject.getProperty("checkIdentifier");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		checkIdentifier = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		checkIdentifier = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("courseSeparatorDisplay")) {       
		 		Object obj = soapObject.getProperty("courseSeparatorDisplay");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		courseSeparatorDisplay = (((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof String){
		    		courseSeparatorDisplay = (String) obj;
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("displayOrder")) {       
		 		Object obj = soapObject.getProperty("displayOrder");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		displayOrder = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		displayOrder = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("itemNote")) {       
		 		Object obj = soapObject.getProperty("itemNote");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		itemNote = (((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof String){
		    		itemNote = (String) obj;
		    	}
       
	   }

	  
    	// The wire name differs from the field name, so the lookup must use "itemVoidDateAsLong"
    	// to match the name sent in getPropertyInfo index 9.
    	if(soapObject.hasProperty("itemVoidDateAsLong")) {       
		 		Object obj = soapObject.getProperty("itemVoidDateAsLong");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		itemVoidDateAsLongField = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		itemVoidDateAsLongField = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("itemVoidNote")) {       
		 		Object obj = soapObject.getProperty("itemVoidNote");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		itemVoidNoteField = (((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof String){
		    		itemVoidNoteField = (String) obj;
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("itemWeight")) {       
		 		Object obj = soapObject.getProperty("itemWeight");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		itemWeight = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		itemWeight = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("kDSBumpedTimestamp")) {       
		 		Object obj = soapObject.getProperty("kDSBumpedTimestamp");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		kDSBumpedTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		kDSBumpedTimestamp = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("menuGroupCD")) {       
		 		Object obj = soapObject.getProperty("menuGroupCD");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		menuGroupCD = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		menuGroupCD = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("menuItemCD")) {       
		 		Object obj = soapObject.getProperty("menuItemCD");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		menuItemCD = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		menuItemCD = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("menuItemName")) {       
		 		Object obj = soapObject.getProperty("menuItemName");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		menuItemName = (((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof String){
		    		menuItemName = (String) obj;
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("menucategorycd")) {       
		 		Object obj = soapObject.getProperty("menucategorycd");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		menucategorycd = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		menucategorycd = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	// Boolean blocks accept a SoapPrimitive's text or an already-typed Boolean. A value such
    	// as "1" parses to false.
    	if(soapObject.hasProperty("modBasedMostExpensiveHalf")) {       
		 		Object obj = soapObject.getProperty("modBasedMostExpensiveHalf");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		modBasedMostExpensiveHalf = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		modBasedMostExpensiveHalf = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("modifierCapValue")) {       
		 		Object obj = soapObject.getProperty("modifierCapValue");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		modifierCapValue = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		modifierCapValue = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("modifierInclValue")) {       
		 		Object obj = soapObject.getProperty("modifierInclValue");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		modifierInclValue = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		modifierInclValue = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	// The value is cast straight to SoapObject, so this property must arrive as a nested
    	// object. The vector type then builds the modifier list from it.
    	if(soapObject.hasProperty("modifierItems")) {       
		 		SoapObject son = (SoapObject)soapObject.getProperty("modifierItems");
		    	modifierItems = new VectorCloudCartModifierItemWSBean(son);
       
	   }

	  
    	if(soapObject.hasProperty("modifierPrice")) {       
		 		Object obj = soapObject.getProperty("modifierPrice");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		modifierPrice = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		modifierPrice = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("orderHeaderTransCode")) {       
		 		Object obj = soapObject.getProperty("orderHeaderTransCode");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		orderHeaderTransCode = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		orderHeaderTransCode = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("orderStationCD")) {       
		 		Object obj = soapObject.getProperty("orderStationCD");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		orderStationCD = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		orderStationCD = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("originalPrice")) {       
		 		Object obj = soapObject.getProperty("originalPrice");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		originalPrice = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		originalPrice = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	// Read under the wire name "posClassificationCode" but stored in
    	// posClassificationCodeField, matching getPropertyInfo index 25.
    	if(soapObject.hasProperty("posClassificationCode")) {       
		 		Object obj = soapObject.getProperty("posClassificationCode");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		posClassificationCodeField = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		posClassificationCodeField = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("printerOne")) {       
		 		Object obj = soapObject.getProperty("printerOne");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		printerOne = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		printerOne = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("printerThree")) {       
		 		Object obj = soapObject.getProperty("printerThree");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		printerThree = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		printerThree = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("printerTwo")) {       
		 		Object obj = soapObject.getProperty("printerTwo");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		printerTwo = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		printerTwo = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("printerFour")) {       
		 		Object obj = soapObject.getProperty("printerFour");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		printerFour = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		printerFour = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("printerFive")) {       
		 		Object obj = soapObject.getProperty("printerFive");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		printerFive = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		printerFive = ((Number) obj).intValue();
		    	}
       
	   }
	  
    	// The three kitchen print timestamps are read here so that lines loaded from the service
    	// compare correctly in isEqual.
    	if(soapObject.hasProperty("kitchenPrintTimestamp")) {       
	 		Object obj = soapObject.getProperty("kitchenPrintTimestamp");
	    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
	    		kitchenPrintTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
	    	} else if(obj != null && obj instanceof Number){
	    		kitchenPrintTimestamp = ((Number) obj).longValue();
	    	}
	   }
    	
    	if(soapObject.hasProperty("kitchenPrintTimestampRequest")) {       
	 		Object obj = soapObject.getProperty("kitchenPrintTimestampRequest");
	    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
	    		kitchenPrintTimestampRequest = Long.parseLong(((SoapPrimitive)obj).toString());
	    	} else if(obj != null && obj instanceof Number){
	    		kitchenPrintTimestampRequest = ((Number) obj).longValue();
	    	}
	   }
    	
    	if(soapObject.hasProperty("inOrderKitchenPrintTimestampRequest")) {       
	 		Object obj = soapObject.getProperty("inOrderKitchenPrintTimestampRequest");
	    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
	    		inOrderKitchenPrintTimestampRequest = Long.parseLong(((SoapPrimitive)obj).toString());
	    	} else if(obj != null && obj instanceof Number){
	    		inOrderKitchenPrintTimestampRequest = ((Number) obj).longValue();
	    	}
	   }

	  
    	// quantity arrives as an int. A text value too large for int throws NumberFormatException
    	// from Integer.parseInt.
    	if(soapObject.hasProperty("quantity")) {       
		 		Object obj = soapObject.getProperty("quantity");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		quantity = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		quantity = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("seatNumber")) {       
		 		Object obj = soapObject.getProperty("seatNumber");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		seatNumber = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		seatNumber = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("selectedCourseIndex")) {       
		 		Object obj = soapObject.getProperty("selectedCourseIndex");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		selectedCourseIndex = Integer.parseInt(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		selectedCourseIndex = ((Number) obj).intValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("sellingPrice")) {       
		 		Object obj = soapObject.getProperty("sellingPrice");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		sellingPrice = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		sellingPrice = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("tax")) {       
		 		Object obj = soapObject.getProperty("tax");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		tax = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		tax = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("tax2")) {       
		 		Object obj = soapObject.getProperty("tax2");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		tax2 = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		tax2 = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("tax3")) {       
		 		Object obj = soapObject.getProperty("tax3");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		tax3 = Double.parseDouble(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		tax3 = ((Number) obj).doubleValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("transCode")) {       
		 		Object obj = soapObject.getProperty("transCode");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		transCode = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		transCode = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("updatePriceEmployeeID")) {       
		 		Object obj = soapObject.getProperty("updatePriceEmployeeID");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		updatePriceEmployeeID = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		updatePriceEmployeeID = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("updateServerID")) {       
		 		Object obj = soapObject.getProperty("updateServerID");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		updateServerID = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		updateServerID = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("updateTimestamp")) {       
		 		Object obj = soapObject.getProperty("updateTimestamp");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		updateTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		updateTimestamp = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	// Read under "voidedEmployeeID" into voidedEmployeeIDField, the same name used at wire
    	// index 42.
    	if(soapObject.hasProperty("voidedEmployeeID")) {       
		 		Object obj = soapObject.getProperty("voidedEmployeeID");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		voidedEmployeeIDField = Long.parseLong(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Number){
		    		voidedEmployeeIDField = ((Number) obj).longValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasBarChipRedemption")) {       
		 		Object obj = soapObject.getProperty("wasBarChipRedemption");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasBarChipRedemption = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasBarChipRedemption = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasBarChipSale")) {       
		 		Object obj = soapObject.getProperty("wasBarChipSale");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasBarChipSale = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasBarChipSale = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasCourseModifier")) {       
		 		Object obj = soapObject.getProperty("wasCourseModifier");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasCourseModifier = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasCourseModifier = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	// Read under "wasItemVoidedAction" into wasItemVoidedActionField, matching wire index 46.
    	if(soapObject.hasProperty("wasItemVoidedAction")) {       
		 		Object obj = soapObject.getProperty("wasItemVoidedAction");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasItemVoidedActionField = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasItemVoidedActionField = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasOpenItem")) {       
		 		Object obj = soapObject.getProperty("wasOpenItem");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasOpenItem = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasOpenItem = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasOrderAlreadySubmitted")) {       
		 		Object obj = soapObject.getProperty("wasOrderAlreadySubmitted");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasOrderAlreadySubmitted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasOrderAlreadySubmitted = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasPriceAdjusted")) {       
		 		Object obj = soapObject.getProperty("wasPriceAdjusted");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasPriceAdjusted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasPriceAdjusted = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasShowOnCustomerReceipt")) {       
		 		Object obj = soapObject.getProperty("wasShowOnCustomerReceipt");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasShowOnCustomerReceipt = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasShowOnCustomerReceipt = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasUpdatePriceAction")) {       
		 		Object obj = soapObject.getProperty("wasUpdatePriceAction");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasUpdatePriceAction = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasUpdatePriceAction = ((Boolean) obj).booleanValue();
		    	}
       
	   }

	  
    	if(soapObject.hasProperty("wasUpdateSeatAction")) {       
		 		Object obj = soapObject.getProperty("wasUpdateSeatAction");
		    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
		    		wasUpdateSeatAction = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
		    	} else if(obj != null && obj instanceof Boolean){
		    		wasUpdateSeatAction = ((Boolean) obj).booleanValue();
		    	}
       
	   }
	  
    	
    	// Read last, after every other property; the order of these blocks has no effect because
    	// each touches only its own field.
    	if(soapObject.hasProperty("isOrderSuggestion")) {       
	 		Object obj = soapObject.getProperty("isOrderSuggestion");
	    	if(obj!=null && obj.getClass().equals(SoapPrimitive.class)){
	    		isOrderSuggestion = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
	    	} else if(obj != null && obj instanceof Boolean){
	    		isOrderSuggestion = ((Boolean) obj).booleanValue();
	    	}
	   }
	  
	  	  
    }
    
    public long getOriginalTranscode() {
        return originalTranscode;
    }

    public void setOriginalTranscode(long originalTranscode) {
        this.originalTranscode = originalTranscode;
    }

    /**
     * Holds the identifier a caller assigns; this class never generates one for itself.
     */
    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }
 
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxRate2() {
        return taxRate2;
    }

    public void setTaxRate2(double taxRate2) {
        this.taxRate2 = taxRate2;
    }

    public double getTaxRate3() {
        return taxRate3;
    }

    public void setTaxRate3(double taxRate3) {
        this.taxRate3 = taxRate3;
    }

    public boolean getTaxEnabledForDelivery() {
        return taxEnabledForDelivery;
    }

    public void setTaxEnabledForDelivery(boolean taxEnabledForDelivery) {
        this.taxEnabledForDelivery = taxEnabledForDelivery;
    }

    public boolean getTaxEnabledForDineIn() {
        return taxEnabledForDineIn;
    }

    public void setTaxEnabledForDineIn(boolean taxEnabledForDineIn) {
        this.taxEnabledForDineIn = taxEnabledForDineIn;
    }

    public boolean getTaxEnabledForTakeout() {
        return taxEnabledForTakeout;
    }

    public void setTaxEnabledForTakeout(boolean taxEnabledForTakeout) {
        this.taxEnabledForTakeout = taxEnabledForTakeout;
    }

    public int getKitchenDisplayOrder() {
        return kitchenDisplayOrder;
    }

    public void setKitchenDisplayOrder(int kitchenDisplayOrder) {
        this.kitchenDisplayOrder = kitchenDisplayOrder;
    }

    /**
     * Creates the vector on first use, then stamps the modifier with a fresh
     * ApplicationSession.getUniqueObjectID before adding it. A null argument throws
     * NullPointerException at setObjectID.
     */
    public
        void addModifierItem(CloudCartModifierItemWSBean ping) {
            if(modifierItems == null)
                    modifierItems = new VectorCloudCartModifierItemWSBean();
                    ping.setObjectID(ApplicationSession.getUniqueObjectID());
                modifierItems.add(ping);
                
                
        }
	
    /**
     * Picks the displayed unit price in three ranked cases. Example: sellingPrice 10.00,
     * modifierPrice 2.50, transCode 0 and no price override gives 12.50. The same line with
     * transCode 77 gives 10.00. Any positive updatePriceEmployeeID returns adjustedPrice instead
     * of either.
     */
    public double getSellingPriceWithModifiers() {
    	if (updatePriceEmployeeID>0) {
    		return adjustedPrice;
    	} else if (getTransCode() ==0) { 
    		return sellingPrice + modifierPrice;
    	} else {
    		return sellingPrice;
    	}
	}

    public long getKdsLineItemID() {
        return kdsLineItemID;
    }

    public void setKdsLineItemID(long kdsLineItemID) {
        this.kdsLineItemID = kdsLineItemID;
    }
    
    /**
     * Formats with the JVM default locale's currency format, so 12.5 shows as "$12.50" under a US
     * locale.
     */
    public String getFormattedSellingPrice() {
    	return NumberFormat.getCurrencyInstance().format(getSellingPriceWithModifiers());
	}

    /**
     * Formats sellingPrice alone, skipping the override and modifier rules of
     * getSellingPriceWithModifiers.
     */
    public String getFormattedSellingPriceNoMods() {
        return NumberFormat.getCurrencyInstance().format(getSellingPrice());
    }
    
    /**
     * Subtracts from sellingPrice only the prices of modifiers that are both shown on the receipt
     * and show their price. Example: sellingPrice 12.00 with shown-and-priced modifiers of 1.50
     * and 0.50, plus a hidden one of 1.00, gives 10.00. With no modifier vector the result is
     * sellingPrice formatted as is.
     */
    public String getFormattedSellingPriceWOModPrices() {
    	double mods = 0.00;
    	if (modifierItems!=null) {
    		Iterator ita = modifierItems.iterator();
    		while (ita.hasNext()) {
				CloudCartModifierItemWSBean ping = (CloudCartModifierItemWSBean) ita
						.next();
				if (ping.isShowOnReceipt() && ping.isShowPriceOnReceipt()) {
                mods += ping.getModifierPrice();
				}
			}
		}
		return NumberFormat.getCurrencyInstance().format(getSellingPrice()-mods);
	}
       
	/**
	 * Same lazy creation as addModifierItem, but the modifier keeps whatever objectID it already
	 * has.
	 */
	public
	void addModifierBean(CloudCartModifierItemWSBean scollCartModifierBean) {
		if (modifierItems==null) 
		  modifierItems = new VectorCloudCartModifierItemWSBean();
		modifierItems.add(scollCartModifierBean);
	}
        
    /**
     * A line with transCode 0 always goes to the kitchen. A line that already has a code goes only
     * when fireItemToKitchen is set.
     */
    public boolean isSendToKitchen(){
        if(transCode == 0 || fireItemToKitchen ){
            return true;
        }else{
            return false;
        }
    }

    public boolean isHoldItem() {
        return holdItem;
    }

    public void setHoldItem(boolean holdItem) {
        this.holdItem = holdItem;
    }

    public boolean getFireItemToKitchen() {
        return fireItemToKitchen;
    }

    public void setFireItemToKitchen(boolean fireItemToKitchen) {
        this.fireItemToKitchen = fireItemToKitchen;
    }
	
	/**
	 * Collects modifiers whose selected portion equals portionNumber, keeping their order in the
	 * vector. It returns null, never an empty list, when the vector is missing, empty or has no
	 * match, so callers must null-check the result.
	 */
	public List<CloudCartModifierItemWSBean> getPortionModifiers(int portionNumber){
		List<CloudCartModifierItemWSBean> results = null;
		if(modifierItems == null || modifierItems.size() <= 0){
			results = null;
		}else{
			for (CloudCartModifierItemWSBean scollCartModifierItemBean : modifierItems) {
				if(scollCartModifierItemBean.getSelectedPortion() == portionNumber){
					if(results == null)
						results = new ArrayList<CloudCartModifierItemWSBean>(5);
					results.add(scollCartModifierItemBean);
				}
			}							
		}
		return results; 
	}

	/**
	 * Two lines match only when neither has a transCode above 0 and neither is a course modifier
	 * or a bar-chip sale or redemption. They must also agree on menu item, adjustedPrice, weight,
	 * seat, all three kitchen print timestamps, course index and note. A null argument returns
	 * false.
	 */
	public boolean isEqual(CloudCartMenuItemWSBean menuItemBean) {
		boolean isEqual = true;
		
		// Doubles are compared with != , so the prices and weights must be exactly equal.
		// Quantity, sellingPrice and the modifier lists take no part in the comparison.
		if(menuItemBean == null ||  
				menuItemBean.getTransCode() > 0 ||
				menuItemBean.getWasCourseModifier() ||
				menuItemBean.getWasBarChipRedemption() ||
				menuItemBean.getWasBarChipSale() ||			
				menuItemBean.getTransCode() > 0 ||		    
				getTransCode() > 0 ||
				getWasCourseModifier() ||
				getWasBarChipRedemption() ||
				getWasBarChipSale() ||			
				getTransCode() > 0 ||
				menuItemBean.getMenuItemCD() != getMenuItemCD() ||
				menuItemBean.getAdjustedPrice() != getAdjustedPrice() ||
				menuItemBean.getItemWeight() !=getItemWeight() ||	
				menuItemBean.getSeatNumber() !=getSeatNumber() ||	
				menuItemBean.getKitchenPrintTimestampRequest() != getKitchenPrintTimestampRequest() ||
				menuItemBean.getKitchenPrintTimestamp() != getKitchenPrintTimestamp() ||
				menuItemBean.getInOrderKitchenPrintTimestampRequest() !=getInOrderKitchenPrintTimestampRequest() ||
				menuItemBean.selectedCourseIndex != selectedCourseIndex ||
				 
		        !(menuItemBean.getItemNote()==null ? "" : menuItemBean.getItemNote()).equals(this.getItemNote()==null ? "" :this.getItemNote()))
		{
			isEqual = false;
		}
		return isEqual;
	}


	/**
	 * Shrinks the line to newQuantity of oldQuantity by scaling every money field and each
	 * modifier's price by newQuantity / oldQuantity. Example: 4 to 1 gives a multiplier of 0.25,
	 * so sellingPrice 20.00 becomes 5.00, tax 1.60 becomes 0.40 and a modifier at 2.00 becomes
	 * 0.50. Equal quantities, a larger new quantity, or a new quantity of 0 or less change
	 * nothing.
	 */
	public void updateQuantityForSplit(int oldQuantity, int newQuantity) {
		if(oldQuantity > newQuantity && newQuantity > 0){
			// The casts force floating-point division; integer division would give 0 for 1 of 4.
			double multiplier = (double)newQuantity / (double)oldQuantity;
			// The local variable shadows the field but holds the same vector, so the modifier
			// prices are changed in place on this line.
			VectorCloudCartModifierItemWSBean modifierItems = getModifierItems();
			if(modifierItems != null){
				for (CloudCartModifierItemWSBean modifierItemWSBean : modifierItems) {
					modifierItemWSBean.setModifierPrice(modifierItemWSBean.getModifierPrice() * multiplier);
				}
			}
			// Each call scales the current values rather than the snapshot, so two successive
			// calls compound. For example, 4 to 2 and then 2 to 1 together scale by 0.25.
			setTax(getTax() * multiplier);
			setTax2(getTax2() * multiplier);
			setTax3(getTax3() * multiplier);
			setAdjustedPrice(getAdjustedPrice() * multiplier);
			setSellingPrice(getSellingPrice() * multiplier);
			setModifierPrice(getModifierPrice() * multiplier);
			setOriginalPrice(getOriginalPrice() * multiplier);
			setQuantity(newQuantity);
		}
	}
	/**
	 * Restores the prices, taxes and quantity saved by saveOriginalDataForSplit. Before any save
	 * it does nothing, so an unsplit line is never zeroed by stale snapshot fields.
	 */
	public void resetSplitData() {
		if(originalPriceSet){
			tax = originalTax;
			tax2 = originalTax2;
			tax3 = originalTax3;
			adjustedPrice = originalAdjustedPrice;
			sellingPrice = originalSellingPrice;
			modifierPrice = originalModifierPrice;
			originalPrice = originalOriginalPrice;
			quantity = originalQuantity;
		}
	}

	/**
	 * Overwrites any earlier snapshot each time it is called. Call it before
	 * updateQuantityForSplit so that resetSplitData can undo the scaling.
	 */
	public void saveOriginalDataForSplit() {
		originalTax = tax;
		originalTax2 = tax2;
		originalTax3 = tax3;
		originalAdjustedPrice = adjustedPrice;
		originalSellingPrice = sellingPrice;
		originalModifierPrice = modifierPrice;
		originalOriginalPrice = originalPrice;
		originalQuantity = quantity;
		originalPriceSet = true;
	}

	/**
	 * Builds a new line through the no-arg constructor and copies fields one by one via setters.
	 * Fields not set here keep their defaults: transCode stays 0, so the copy counts as a new line
	 * for pricing, kitchen sending and sorting.
	 */
	public CloudCartMenuItemWSBean copy() {
		CloudCartMenuItemWSBean menuItemBean = new CloudCartMenuItemWSBean();
		menuItemBean.setAdjustedPrice(adjustedPrice);
		menuItemBean.setBarCode(barCode);
		menuItemBean.setCheckIdentifier(checkIdentifier);
		menuItemBean.setCourseSeparatorDisplay(courseSeparatorDisplay);
		menuItemBean.setDisplayOrder(displayOrder);
		menuItemBean.setItemNote(itemNote);
		menuItemBean.setItemVoidNoteField(itemVoidNoteField);
		menuItemBean.setItemVoidDateAsLongField(itemVoidDateAsLongField);
		menuItemBean.setItemWeight(itemWeight);
		menuItemBean.setkDSBumpedTimestamp(kDSBumpedTimestamp);
		menuItemBean.setMenuItemCD(menuItemCD);
		menuItemBean.setMenuGroupCD(menuGroupCD);
		menuItemBean.setModifierInclValue(modifierInclValue);
		menuItemBean.setModifierCapValue(modifierCapValue);
		menuItemBean.setMenuItemName(menuItemName);
		menuItemBean.setModifierPrice(modifierPrice);
		menuItemBean.setOrderHeaderTransCode(orderHeaderTransCode);
		menuItemBean.setOriginalPrice(originalPrice);
		menuItemBean.setPrinterOne(printerOne);
		menuItemBean.setPrinterTwo(printerTwo);
		menuItemBean.setPrinterThree(printerThree);
		menuItemBean.setPrinterFour(printerFour);
		menuItemBean.setPrinterFive(printerFive);
		menuItemBean.setPosClassificationCodeField(posClassificationCodeField);
		menuItemBean.setQuantity(quantity);
		menuItemBean.setSeatNumber(seatNumber);
		menuItemBean.setSellingPrice(sellingPrice);
		menuItemBean.setTax(tax);
		menuItemBean.setTax2(tax2);
		menuItemBean.setTax3(tax3);
		menuItemBean.setUpdatePriceEmployeeID(updatePriceEmployeeID);
		menuItemBean.setUpdateServerID(updateServerID);
		menuItemBean.setUpdateTimestamp(updateTimestamp);
		menuItemBean.setVoidedEmployeeIDField(voidedEmployeeIDField);
		menuItemBean.setWasBarChipRedemption(wasBarChipRedemption);
		menuItemBean.setWasBarChipSale(wasBarChipSale);
		menuItemBean.setWasCourseModifier(wasCourseModifier);
		menuItemBean.setWasItemVoidedActionField(wasItemVoidedActionField);
		menuItemBean.setWasOpenItem(wasOpenItem);
		menuItemBean.setWasOrderAlreadySubmitted(wasOrderAlreadySubmitted);
		menuItemBean.setWasPriceAdjusted(wasPriceAdjusted);
		menuItemBean.setWasShowOnCustomerReceipt(wasShowOnCustomerReceipt);
		menuItemBean.setWasUpdatePriceAction(wasUpdatePriceAction);
		menuItemBean.setWasUpdateSeatAction(wasUpdateSeatAction);
		menuItemBean.setMenucategorycd(menucategorycd);
		menuItemBean.setIsOrderSuggestion(isOrderSuggestion);
		// Discounts are always allowed on the copy, regardless of this line's allowDiscounts.
		menuItemBean.allowDiscounts = true;
		menuItemBean.setKitchenPrintTimestamp(kitchenPrintTimestamp);
		menuItemBean.setKitchenPrintTimestampRequest(kitchenPrintTimestampRequest);
		menuItemBean.setKitchenDisplayOrder(kitchenDisplayOrder);
		// Each non-null modifier is copied through its own copy method into a fresh vector, so
		// later changes to the copy's modifiers do not affect this line. Null entries are skipped.
		VectorCloudCartModifierItemWSBean vCloudCartModifierItemsBeans = getModifierItems();
		if(vCloudCartModifierItemsBeans != null){
			VectorCloudCartModifierItemWSBean copiedModifierItemsBeans = new VectorCloudCartModifierItemWSBean();
			for (CloudCartModifierItemWSBean cloudCartModifierItemWSBean : vCloudCartModifierItemsBeans) {
			    if(cloudCartModifierItemWSBean != null){
			    	CloudCartModifierItemWSBean copyModifier = cloudCartModifierItemWSBean.copy();
			    	// Copied modifiers also lose their transCode, matching the parent copy's
			    	// transCode of 0.
			    	copyModifier.setTransCode(0);
			        copiedModifierItemsBeans.add(copyModifier);
			    }
			}
			menuItemBean.setModifierItems(copiedModifierItemsBeans);
		}
		
		// Snapshots the copied values at once, so resetSplitData on the copy returns to the state
		// it had when it was copied.
		menuItemBean.saveOriginalDataForSplit();
		return menuItemBean;
	}

	public boolean isUsedOnPromo() {
		return isUsedOnPromo;
	}

	public void setUsedOnPromo(boolean isUsedOnPromo) {
		this.isUsedOnPromo = isUsedOnPromo;
	}

	public int getQuantityLeftForPromo() {
		return quantityLeftForPromo;
	}

	public void setQuantityLeftForPromo(int quantityLeftForPromo) {
		this.quantityLeftForPromo = quantityLeftForPromo;
	}

	/**
	 * Returns sellingPrice as passed through ViewUtils.getFormattedNumber2Digits. Tax fields and
	 * modifierPrice play no part.
	 */
	public double getSellingPriceWithoutTax()
	{
		return ViewUtils.getFormattedNumber2Digits(getSellingPrice());
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	/**
	 * Hands ksoap2 the value for a wire index as an autoboxed object. Each index must name the
	 * same field as the matching case in getPropertyInfo, and any index outside 0 to 56 yields
	 * null.
	 */
	@Override
	public Object getProperty(int index) {
		 switch(index){
			case 0:
				return adjustedPrice;
			case 1:
				return barChipRedemptionAmount;
			case 2:
				return barChipTransCode;
			case 3:
				return barCode;
			case 4:
				return beanType;
			case 5:
				return checkIdentifier;
			case 6:
				return courseSeparatorDisplay;
			case 7:
				return displayOrder;
			case 8:
				return itemNote;
			case 9:
				return itemVoidDateAsLongField;
			case 10:
				return itemVoidNoteField;
			case 11:
				return itemWeight;
			case 12:
				return kDSBumpedTimestamp;
			case 13:
				return menuGroupCD;
			case 14:
				return menuItemCD;
			case 15:
				return menuItemName;
			case 16:
				return menucategorycd;
			case 17:
				return modBasedMostExpensiveHalf;
			case 18:
				return modifierCapValue;
			case 19:
				return modifierInclValue;
			case 20:
				// Returns the modifier vector itself, which may be null, described as VECTOR_CLASS
				// at the same index in getPropertyInfo.
				return modifierItems;
			case 21:
				return modifierPrice;
			case 22:
				return orderHeaderTransCode;
			case 23:
				return orderStationCD;
			case 24:
				return originalPrice;
			case 25:
				return posClassificationCodeField;
			case 26:
				return printerOne;
			case 27:
				return printerThree;
			case 28:
				return printerTwo;
			case 29:
				return printerFive;
			case 30:
				return printerFour;
			case 31:
				return quantity;
			case 32:
				return seatNumber;
			case 33:
				return selectedCourseIndex;
			case 34:
				return sellingPrice;
			case 35:
				return tax;
			case 36:
				return tax2;
			case 37:
				return tax3;
			case 38:
				return transCode;
			case 39:
				return updatePriceEmployeeID;
			case 40:
				return updateServerID;
			case 41:
				return updateTimestamp;
			case 42:
				return voidedEmployeeIDField;
			case 43:
				return wasBarChipRedemption;
			case 44:
				return wasBarChipSale;
			case 45:
				return wasCourseModifier;
			case 46:
				return wasItemVoidedActionField;
			case 47:
				return wasOpenItem;
			case 48:
				return wasOrderAlreadySubmitted;
			case 49:
				return wasPriceAdjusted;
			case 50:
				return wasShowOnCustomerReceipt;
			case 51:
				return wasUpdatePriceAction;
			case 52:
				return wasUpdateSeatAction;
			case 53:
				return kitchenPrintTimestamp;
			case 54:
				return kitchenPrintTimestampRequest;
			case 55:
				return inOrderKitchenPrintTimestampRequest;
			case 56:
				return isOrderSuggestion;
				
		}				
			return null;
			}
	
	 /**
	  * Fills in the wire type and name ksoap2 uses when writing property index. An index outside 0
	  * to 56 leaves info untouched.
	  */
	 @SuppressWarnings("unchecked")
	 @Override
	 public void getPropertyInfo(int index, Hashtable a, PropertyInfo info) {
		 
		switch(index){
			case 0:
				info.type = Double.class;
				info.name = "adjustedPrice";	
				break;
			case 1:
				info.type = Double.class;
				info.name = "barChipRedemptionAmount";	
				break;
			case 2:
				info.type = Long.class;
				info.name = "barChipTransCode";	
				break;				
			case 3:
				// ksoap2's PropertyInfo constants describe the String, Integer, Boolean and Vector
				// types, while doubles and longs are given as their wrapper classes.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "barCode";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "beanType";	
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "checkIdentifier";	
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "courseSeparatorDisplay";
				break;				
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "displayOrder";	
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "itemNote";
				break;				
			case 9:
				info.type = Long.class;
				info.name = "itemVoidDateAsLong";	
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "itemVoidNote";
				break;				
			case 11:
				info.type = Double.class;
				info.name = "itemWeight";	
				break;
			case 12:
				info.type = Long.class;
				info.name = "kDSBumpedTimestamp";	
				break;				
			case 13:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "menuGroupCD";
				break;				
			case 14:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "menuItemCD";	
				break;
			case 15:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "menuItemName";	
				break;	
			case 16:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "menucategorycd";
				break;				
			case 17:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "modBasedMostExpensiveHalf";	
				break;
			case 18:
				info.type = Double.class;
				info.name = "modifierCapValue";	
				break;				
			case 19:
				info.type = Double.class;
				info.name = "modifierInclValue";	
				break;
			case 20:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "modifierItems";	
				break;				
			case 21:
				info.type = Double.class;
				info.name = "modifierPrice";	
				break;
			case 22:
				info.type = Long.class;
				info.name = "orderHeaderTransCode";	
				break;
			case 23:
				info.type = Long.class;
				info.name = "orderStationCD";
				break;				
			case 24:
				info.type = Double.class;
				info.name = "originalPrice";	
				break;
			case 25:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "posClassificationCode";	
				break;				
			case 26:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "printerOne";	
				break;
			case 27:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "printerThree";	
				break;
			case 28:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "printerTwo";	
				break;				
			case 29:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "printerFive";	
				break;
			case 30:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "printerFour";	
				break;				
			case 31:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "quantity";	
				break;
			case 32:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "seatNumber";
				break;				
			case 33:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "selectedCourseIndex";	
				break;
			case 34:
				info.type = Double.class;
				info.name = "sellingPrice";	
				break;	
			case 35:
				info.type = Double.class;
				info.name = "tax";	
				break;
			case 36:
				info.type = Double.class;
				info.name = "tax2";	
				break;				
			case 37:
				info.type = Double.class;
				info.name = "tax3";	
				break;
			case 38:
				info.type = Long.class;
				info.name = "transCode";	
				break;	
			case 39:
				info.type = Long.class;
				info.name = "updatePriceEmployeeID";	
				break;				
			case 40:
				info.type = Long.class;
				info.name = "updateServerID";	
				break;
			case 41:
				info.type = Long.class;
				info.name = "updateTimestamp";	
				break;
			case 42:
				info.type = Long.class;
				info.name = "voidedEmployeeID";	
				break;				
			case 43:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasBarChipRedemption";	
				break;
			case 44:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasBarChipSale";	
				break;				
			case 45:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasCourseModifier";	
				break;
			case 46:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasItemVoidedAction";	
				break;
			case 47:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasOpenItem";	
				break;				
			case 48:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasOrderAlreadySubmitted";	
				break;
			case 49:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasPriceAdjusted";	
				break;				
			case 50:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasShowOnCustomerReceipt";	
				break;
			case 51:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasUpdatePriceAction";	
				break;
			case 52:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasUpdateSeatAction";	
				break; 
			case 53:
				info.type = Long.class;
				info.name = "kitchenPrintTimestamp";	
				break; 
			case 54:
				info.type = Long.class;
				info.name = "kitchenPrintTimestampRequest";	
				break; 
			case 55:
				info.type = Long.class;
				info.name = "inOrderKitchenPrintTimestampRequest";	
				break; 
			case 56:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderSuggestion";	
				break; 
		}				
			
	}
	
	 /**
	  * Left empty, so any values ksoap2 sets by index are dropped. Incoming data reaches this bean
	  * through the SoapObject constructor instead.
	  */
	 @Override
	 public void setProperty(int index, Object val) {
	
		 
	 }
	
	 /**
	  * Must equal the number of cases in getProperty and getPropertyInfo, which is indices 0 to
	  * 56. Adding a property means raising this count and extending both switches at the same
	  * index.
	  */
	 @Override
	 public int getPropertyCount() {
		 return 57;
	 }
 
	 public long getBusinessID() {
		 return businessID;
	 }

	 public void setBusinessID(long businessID) {
		 this.businessID = businessID;
	 }
	        
    public
            boolean isWasCombinedForCustomerPrint() {
            return wasCombinedForCustomerPrint;
    }

    public
            void setWasCombinedForCustomerPrint(boolean wasCombinedForCustomerPrint) {
            this.wasCombinedForCustomerPrint = wasCombinedForCustomerPrint;
    }

	public double getAdjustedPrice() {
		return adjustedPrice;
	}

	public void setAdjustedPrice(double adjustedPrice) {
		this.adjustedPrice = adjustedPrice;
	}

	public double getBarChipRedemptionAmount() {
		return barChipRedemptionAmount;
	}

	public void setBarChipRedemptionAmount(double barChipRedemptionAmount) {
		this.barChipRedemptionAmount = barChipRedemptionAmount;
	}

	public long getBarChipTransCode() {
		return barChipTransCode;
	}

	public void setBarChipTransCode(long barChipTransCode) {
		this.barChipTransCode = barChipTransCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public int getBeanType() {
		return beanType;
	}

	public void setBeanType(int beanType) {
		this.beanType = beanType;
	}

	public int getCheckIdentifier() {
		return checkIdentifier;
	}

	public void setCheckIdentifier(int checkIdentifier) {
		this.checkIdentifier = checkIdentifier;
	}

	public String getCourseSeparatorDisplay() {
		return courseSeparatorDisplay;
	}

	public void setCourseSeparatorDisplay(String courseSeparatorDisplay) {
		this.courseSeparatorDisplay = courseSeparatorDisplay;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getItemNote() {
		return itemNote;
	}

	public void setItemNote(String itemNote) {
		this.itemNote = itemNote;
	}

	public long getItemVoidDateAsLongField() {
		return itemVoidDateAsLongField;
	}

	public void setItemVoidDateAsLongField(long itemVoidDateAsLongField) {
		this.itemVoidDateAsLongField = itemVoidDateAsLongField;
	}

	public String getItemVoidNoteField() {
		return itemVoidNoteField;
	}

	public void setItemVoidNoteField(String itemVoidNoteField) {
		this.itemVoidNoteField = itemVoidNoteField;
	}

	public double getItemWeight() {
		return itemWeight;
	}

	public void setItemWeight(double itemWeight) {
		this.itemWeight = itemWeight;
	}

	public long getkDSBumpedTimestamp() {
		return kDSBumpedTimestamp;
	}

	public void setkDSBumpedTimestamp(long kDSBumpedTimestamp) {
		this.kDSBumpedTimestamp = kDSBumpedTimestamp;
	}

	public int getMenuGroupCD() {
		return menuGroupCD;
	}

	public void setMenuGroupCD(int menuGroupCD) {
		this.menuGroupCD = menuGroupCD;
	}

	public int getMenuItemCD() {
		return menuItemCD;
	}

	public void setMenuItemCD(int menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

	public int getMenucategorycd() {
		return menucategorycd;
	}

	public void setMenucategorycd(int menucategorycd) {
		this.menucategorycd = menucategorycd;
	}

	public boolean isModBasedMostExpensiveHalf() {
		return modBasedMostExpensiveHalf;
	}

	public void setModBasedMostExpensiveHalf(boolean modBasedMostExpensiveHalf) {
		this.modBasedMostExpensiveHalf = modBasedMostExpensiveHalf;
	}

	public double getModifierCapValue() {
		return modifierCapValue;
	}

	public void setModifierCapValue(double modifierCapValue) {
		this.modifierCapValue = modifierCapValue;
	}

	public double getModifierInclValue() {
		return modifierInclValue;
	}

	public void setModifierInclValue(double modifierInclValue) {
		this.modifierInclValue = modifierInclValue;
	}

	/**
	 * Returns the stored vector itself, so a caller that changes it changes this line's modifiers.
	 */
	public VectorCloudCartModifierItemWSBean getModifierItems() {
		return modifierItems;
	}

	public void setModifierItems(VectorCloudCartModifierItemWSBean modifierItems) {
		this.modifierItems = modifierItems;
	}

	public double getModifierPrice() {
		return modifierPrice;
	}

	public void setModifierPrice(double modifierPrice) {
		this.modifierPrice = modifierPrice;
	}

	public long getOrderHeaderTransCode() {
		return orderHeaderTransCode;
	}

	public void setOrderHeaderTransCode(long orderHeaderTransCode) {
		this.orderHeaderTransCode = orderHeaderTransCode;
	}

	public long getOrderStationCD() {
		return orderStationCD;
	}

	public void setOrderStationCD(long orderStationCD) {
		this.orderStationCD = orderStationCD;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public int getPosClassificationCodeField() {
		return posClassificationCodeField;
	}

	public void setPosClassificationCodeField(int posClassificationCodeField) {
		this.posClassificationCodeField = posClassificationCodeField;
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

	public int getPrinterFive() {
		return printerFive;
	}

	public void setPrinterFive(int printerFive) {
		this.printerFive = printerFive;
	}

	public int getPrinterFour() {
		return printerFour;
	}

	public void setPrinterFour(int printerFour) {
		this.printerFour = printerFour;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getSeatNumber() {
		return seatNumber;
	}

	public void setSeatNumber(int seatNumber) {
		this.seatNumber = seatNumber;
	}

	public int getSelectedCourseIndex() {
		return selectedCourseIndex;
	}

	public void setSelectedCourseIndex(int selectedCourseIndex) {
		this.selectedCourseIndex = selectedCourseIndex;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getTax2() {
		return tax2;
	}

	public void setTax2(double tax2) {
		this.tax2 = tax2;
	}

	public double getTax3() {
		return tax3;
	}

	public void setTax3(double tax3) {
		this.tax3 = tax3;
	}

	public long getTransCode() {
		return transCode;
	}

	public void setTransCode(long transCode) {
		this.transCode = transCode;
	}

	public long getUpdatePriceEmployeeID() {
		return updatePriceEmployeeID;
	}

	public void setUpdatePriceEmployeeID(long updatePriceEmployeeID) {
		this.updatePriceEmployeeID = updatePriceEmployeeID;
	}

	public long getUpdateServerID() {
		return updateServerID;
	}

	public void setUpdateServerID(long updateServerID) {
		this.updateServerID = updateServerID;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public long getVoidedEmployeeIDField() {
		return voidedEmployeeIDField;
	}

	public void setVoidedEmployeeIDField(long voidedEmployeeIDField) {
		this.voidedEmployeeIDField = voidedEmployeeIDField;
	}

	public boolean getWasBarChipRedemption() {
		return wasBarChipRedemption;
	}

	public void setWasBarChipRedemption(boolean wasBarChipRedemption) {
		this.wasBarChipRedemption = wasBarChipRedemption;
	}

	public boolean getWasBarChipSale() {
		return wasBarChipSale;
	}

	public void setWasBarChipSale(boolean wasBarChipSale) {
		this.wasBarChipSale = wasBarChipSale;
	}

	public boolean getWasCourseModifier() {
		return wasCourseModifier;
	}

	public void setWasCourseModifier(boolean wasCourseModifier) {
		this.wasCourseModifier = wasCourseModifier;
	}

	public boolean isWasItemVoidedActionField() {
		return wasItemVoidedActionField;
	}

	public void setWasItemVoidedActionField(boolean wasItemVoidedActionField) {
		this.wasItemVoidedActionField = wasItemVoidedActionField;
	}

	public boolean isWasOpenItem() {
		return wasOpenItem;
	}

	public void setWasOpenItem(boolean wasOpenItem) {
		this.wasOpenItem = wasOpenItem;
	}

	public boolean isWasOrderAlreadySubmitted() {
		return wasOrderAlreadySubmitted;
	}

	public void setWasOrderAlreadySubmitted(boolean wasOrderAlreadySubmitted) {
		this.wasOrderAlreadySubmitted = wasOrderAlreadySubmitted;
	}

	public boolean isWasPriceAdjusted() {
		return wasPriceAdjusted;
	}

	public void setWasPriceAdjusted(boolean wasPriceAdjusted) {
		this.wasPriceAdjusted = wasPriceAdjusted;
	}

	public boolean getWasShowOnCustomerReceipt() {
		return wasShowOnCustomerReceipt;
	}

	public void setWasShowOnCustomerReceipt(boolean wasShowOnCustomerReceipt) {
		this.wasShowOnCustomerReceipt = wasShowOnCustomerReceipt;
	}

	public boolean isWasUpdatePriceAction() {
		return wasUpdatePriceAction;
	}

	public void setWasUpdatePriceAction(boolean wasUpdatePriceAction) {
		this.wasUpdatePriceAction = wasUpdatePriceAction;
	}

	public boolean isWasUpdateSeatAction() {
		return wasUpdateSeatAction;
	}

	public void setWasUpdateSeatAction(boolean wasUpdateSeatAction) {
		this.wasUpdateSeatAction = wasUpdateSeatAction;
	}
	
    public long getMenuDisplayOrder() {
		return menuDisplayOrder;
	}

	public void setMenuDisplayOrder(long menuDisplayOrder) {
		this.menuDisplayOrder = menuDisplayOrder;
	}

	public long getKitchenPrintTimestamp() {
		return kitchenPrintTimestamp;
	}

	public void setKitchenPrintTimestamp(long kitchenPrintTimestamp) {
		this.kitchenPrintTimestamp = kitchenPrintTimestamp;
	}
	
	public long getKitchenPrintTimestampRequest() {
		return kitchenPrintTimestampRequest;
	}

	public void setKitchenPrintTimestampRequest(long kitchenPrintTimestampRequest) {
		this.kitchenPrintTimestampRequest = kitchenPrintTimestampRequest;
	}

	public long getInOrderKitchenPrintTimestampRequest() {
		return inOrderKitchenPrintTimestampRequest;
	}

	public void setInOrderKitchenPrintTimestampRequest(
			long inOrderKitchenPrintTimestampRequest) {
		this.inOrderKitchenPrintTimestampRequest = inOrderKitchenPrintTimestampRequest;
	}
	
	public boolean getIsOrderSuggestion(){
		return isOrderSuggestion;
	}
	
	public void setIsOrderSuggestion(boolean isOrderSuggestion){
		this.isOrderSuggestion = isOrderSuggestion;
	}
	
	/**
	 * Orders lines by course, then menuDisplayOrder, then seat, then transCode, falling through to
	 * the next key only while the current one is equal. A null argument fails the instanceof test
	 * and compares as 0.
	 */
	@Override
	public int compareTo(CloudCartMenuItemWSBean menuItemBean) { 		
	    if(menuItemBean instanceof CloudCartMenuItemWSBean) { 
	    	// When the argument is a course modifier or a bar-chip line, this line sorts after it.
	    	if(menuItemBean.getWasCourseModifier()||
		    	menuItemBean.getWasBarChipRedemption() ||
		    	menuItemBean.getWasBarChipSale()){
	    		return 1;
	    	}
            if(menuItemBean.getInOrderKitchenPrintTimestampRequest() != menuItemBean.getInOrderKitchenPrintTimestampRequest() ){
	    		return 1;
        	}
	    	//courses and sequences
			if(menuItemBean.getSelectedCourseIndex() <= 0 && getSelectedCourseIndex() > 0){
			    return 1;
			} else if(menuItemBean.getSelectedCourseIndex() > 0 && getSelectedCourseIndex() <= 0){
				return -1;
			} else if(menuItemBean.getSelectedCourseIndex() < getSelectedCourseIndex()){
				return -1;
			} else if(menuItemBean.getSelectedCourseIndex() > getSelectedCourseIndex()){
				return 1;
			}
			// category order
			if(menuItemBean.getMenuDisplayOrder() < getMenuDisplayOrder()){
				return -1;
			} else if(menuItemBean.getMenuDisplayOrder() > getMenuDisplayOrder()){
				return 1;
			}			
			
			// seats
			if(menuItemBean.getSeatNumber() > getSeatNumber()){
				return -1;
			} else if(menuItemBean.getSeatNumber() < getSeatNumber()){
				return 1;
			}
			// newly items should be in the bottom of the list
			if(menuItemBean.getTransCode() <= 0 && getTransCode() > 0){
				return -1;
			} else if(menuItemBean.getTransCode() > 0 && getTransCode() <= 0){
				return 1;
			}
			// Among saved lines the larger transCode sorts first. Two unsaved lines both have
			// transCode 0 or less and reach this step with equal or non-positive codes.
			if(menuItemBean.getTransCode() < getTransCode()){
				return -1;
			} else if(menuItemBean.getTransCode() > getTransCode()){
				return 1;
			}
			
	        // All keys tie, so the two lines keep whatever relative order a stable sort gives
	        // them.
	        return 0; 
	    } 
	    return 0; 
	}

}
