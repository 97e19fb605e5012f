/*
 * Holds one menu item as the cloud SOAP service sends it and as the ordering screens use it. The
 * SoapObject constructor fills the fields property by property. getProperty, getPropertyInfo and
 * getPropertyCount hand the same fields back to ksoap2 by index, so those three must keep the same
 * 140 indexes and names. Choosing an item builds a companion cart bean once through getCartBean,
 * and the seat, weight, quantity and note setters write through to it. Pricing and availability
 * share one test on a day-digit mask and an HHMM window, while a reorder map keyed
 * "level_parentCode" caches modifier group headers and applies earlier modifier choices to them.
 */
package com.calnono.pos.cloud.services;

import android.app.Activity;

import com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupDetails;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Plays three roles: ksoap2 reads it through the KvmSerializable methods, Java serialization can
 * pass it whole, and compareTo orders items by price with tax. Most fields are public and also
 * have accessors. Each accessor returns its raw field except isPosIsCombinable, which combines
 * three flags.
 */
public class CloudMenuItemWSBean implements KvmSerializable, Serializable, Comparable<CloudMenuItemWSBean>
{
   /**
    * A fixed value stops Java serialization from deriving an id from the class shape, so adding a
    * method does not by itself break reading older serialized items.
    */
   private static final long serialVersionUID = 1L;

   /**
    * Read from SOAP, sent at property index 0 and copied by copy(). Nothing else in this class
    * reads it.
    */
   public boolean allowNotes;
   /**
    * First of four alternate prices. Each altPriceN has an enable flag, a day mask and a begin/end
    * time that isPriceIndexValid reads, and getDefaultPriceBasedOnDate tries them in order 1 to 4.
    */
   public double altPrice1;
   /**
    * Seven-digit day mask with one decimal digit per day, Monday first. For example, 1000001
    * allows Monday and Sunday only, and 1111111 allows every day.
    */
   public long altPrice1AvailDays;
   /**
    * Times are HHMM on a 24-hour clock, so 1730 means 5:30 PM. A begin equal to the end covers the
    * whole day, and an end earlier than the begin runs past midnight.
    */
   public long altPrice1BeginTime;
   public boolean altPrice1Enabled;
   public long altPrice1EndTime;
   public double altPrice2;
   public long altPrice2AvailDays;
   public long altPrice2BeginTime;
   public boolean altPrice2Enabled;
   public long altPrice2EndTime;
   public double altPrice3;
   public long altPrice3AvailDays;
   public long altPrice3BeginTime;
   public boolean altPrice3Enabled;
   public long altPrice3EndTime;
   public double altPrice4;
   public long altPrice4AvailDays;
   public long altPrice4BeginTime;
   public boolean altPrice4Enabled;
   public long altPrice4EndTime;
   /**
    * Six dietary and display flags, read from SOAP and sent back at indexes 21 to 26. copy() does
    * not assign them, so a copy has them all false.
    */
   public boolean attributeGlutenFree;
   public boolean attributeHealthy;
   public boolean attributeHot;
   public boolean attributeNew;
   public boolean attributeSpicy;
   public boolean attributeVeggie;
   /**
    * Passed to both MenuOrderingUtils header lookups when the reorder map loads headers for this
    * item.
    */
   public boolean autoExcludeModifiers;
   /**
    * Uses the same HHMM format as the alternate price times. isMenuItemAvailable and
    * getAvailTimeAsString both read this pair.
    */
   public long availBeginTime;
   /**
    * Uses the same seven-digit day form as altPrice1AvailDays. isMenuItemAvailable reads it.
    */
   public long availDays;
   public long availEndTime;
   public int beanType;
   /**
    * The base price. saveDefaultPrice and resetDefaultPrice can hold and restore it, and
    * getDefaultPriceBasedOnDate may replace it with the take-out/delivery price or an alternate
    * price.
    */
   public double defaultPrice;
   public String description;
   public double discountedPrice;
   /**
    * Becomes the cart bean's show-on-customer-receipt flag when that bean is built.
    */
   public boolean displayInCheckbook;
   public long displayOrder;
   /**
    * The cart bean takes this value as its menu display order. It does not use displayOrder.
    */
   public long displayOrderOnKitchen;
   /**
    * The initializer 0 stays when SOAP carries no kitchenPrepTime.
    */
   public long kitchenPrepTime = 0;
   public boolean printIncludedModifiers = false;
   /**
    * Private, unlike its neighbours, but still read from SOAP, carried by copy() and sent at
    * property index 135.
    */
   private long kitchenPrintDefaultHoldTime = 0;
   public boolean promptForKitchenPrint = false; // by default this field on all menu items is turned off.

   /**
    * The modifier quantity of this menu item; -1 when not set.
    */
   private int modifierQuantity = -1;
   public String groupTitleText;
   public int groupWithNextItemQuant;
   public String imageFileName;
   public boolean isActive;
   public boolean isDiscountable;
   public String itemNote;
   public boolean itemQuantityIsUnlimited;
   public long itemQuantityRemaining;
   public int maxLimit;
   public int menuGroupCD;
   public String menuGroupNM;
   public int menuItemCD;
   public String menuItemName;
   /**
    * Both of these name forms are read and sent back at indexes 51 and 52. copy() does not carry
    * them, and the cart bean takes menuItemName instead.
    */
   public String menuItemNameFull;
   public String menuItemNameWebView;
   public int menucategorycd;
   /**
    * Copied to the cart bean. The reorder map methods take their own mostExpensiveHalf argument
    * and do not read this field.
    */
   public boolean modBasedMostExpensiveHalf;
   /**
    * modifierCapValue and modifierInclValue are handed to the cart bean when it is first built.
    */
   public double modifierCapValue;
   public int modifierDfnCD;
   public double modifierInclValue;
   public int modifierTransition;
   public boolean nameOnlyDisplay;
   public int platformSupport;
   public String posBarCode;
   public String posButtonColor;
   /**
    * <p>
    * An image file name reference for the image used as the button image on the touch screen display.
    * </p>
    */
   public String posButtonImage;

   /**
    * On the wire its name is posClassificationCode, both where the SOAP constructor reads it and
    * at property index 64.
    */
   public int posClassificationCodeField;
   /**
    * The raw server flag. isPosIsCombinable also requires both prompt flags to be off, while
    * getProperty index 67 sends this raw value.
    */
   public boolean posIsCombinable;
   public long posFontSize;
   public boolean posIsPromptForDescription;
   public boolean posIsPromptForPrice;
   public boolean posIsPromptForQuantity;
   public boolean posIsPromptForWeight;
   public int posPLU;

   /**
    * Ten x/y pairs, each stored and sent as a separate property. copy() carries all ten pairs.
    */
   public int posXCoord;
   public int posXCoord10;
   public int posXCoord2;
   public int posXCoord3;
   public int posXCoord4;
   public int posXCoord5;
   public int posXCoord6;
   public int posXCoord7;
   public int posXCoord8;
   public int posXCoord9;

   public int posYCoord;
   public int posYCoord10;
   public int posYCoord2;
   public int posYCoord3;
   public int posYCoord4;
   public int posYCoord5;
   public int posYCoord6;
   public int posYCoord7;
   public int posYCoord8;
   public int posYCoord9;
   /**
    * The five printer fields become printer one to five on the cart bean.
    */
   public int pos_PrinterOne;
   public int pos_PrinterThree;
   public int pos_PrinterTwo;
   public int pos_PrinterFour;
   public int pos_PrinterFive;
   public boolean qualifiesForEBT;
   /**
    * Recipe data is kept entirely as strings, including times and servings, so nothing is parsed.
    * copy() leaves these fields null.
    */
   public String recipeCookTime;
   public String recipeDifficulty;
   public String recipeImageFileName;
   public String recipeIngredients;
   public String recipeInstructions;
   public String recipeNumberOfServings;
   public String recipePrepTime;
   public String recipeVideoURL;
   public boolean rowInserted;
   public boolean rowUpdated;
   public String secondaryNM;
   public String subGroupName;
   
   public long supportedOrderTypes;
   /**
    * Used as the base price for order types 1 and 2 only when it is above zero.
    */
   public double takeOutDeliveryPrice;
   public String taxName;
   public String taxName2;
   public String taxName3;
   public double taxRate;
   public double taxRate2;
   public double taxRate3;
   /**
    * The three included-tax amounts are private but are read from SOAP, copied, and sent at
    * indexes 136 to 138.
    */
   private double tax1IncludedAmt;
   private double tax2IncludedAmt;
   private double tax3IncludedAmt;
   /**
    * The tax lookup codes are read and sent at indexes 127 to 129. copy() does not carry them, so
    * a copy has 0.
    */
   public int taxlkupcd;
   public int taxlkupcd2;
   public int taxlkupcd3;
   public long updateTimestamp;
   /**
    * Compared with the employee's age in isAllowedToOrder. A value of 0 lets any employee order
    * the item.
    */
   public int posAgeRequirement;
   /**
    * Narrowed to int when it is copied to the cart bean.
    */
   public long selectedCourseIndex = 0;
   
   /**
    * Starts as true. Neither SOAP nor copy() sets it, so a copy is always selected to print.
    */
   private boolean selectedToPrintToKitchen = true;

   /**
    * Leaves every field at its initializer: seatNumber, uniqueID and modifierQuantity at -1, and
    * the three taxEnabledFor flags at true. copy() starts from this state.
    */
   public CloudMenuItemWSBean()
   {
   }

   public boolean isSelectedToPrintToKitchen()
   {
	  return selectedToPrintToKitchen;
   }

   public void setSelectedToPrintToKitchen(boolean selectedToPrintToKitchen)
   {
	  this.selectedToPrintToKitchen = selectedToPrintToKitchen;
   }

   public String getModifierGroupNM()
   {
	  return modifierGroupNM;
   }

   public void setModifierGroupNM(String modifierGroupNM)
   {
	  this.modifierGroupNM = modifierGroupNM;
   }

   /**
    * Set only through its setter. Neither the SOAP constructor nor copy() fills it.
    */
   private String modifierGroupNM;

   public int getModifierQuantity()
   {
	  return modifierQuantity;
   }

   public void setModifierQuantity(int modifierQuantity)
   {
	  this.modifierQuantity = modifierQuantity;
   }
   
   /**
    * Returns a new item carrying a chosen subset of this item's fields. The copy gets no cart
    * bean, no modifier header map and no unique id, so it draws its own id on first use and is
    * never equal to this item. Fields left at their defaults include the attribute flags, recipe
    * texts, full and web names, tax lookup codes, the course-line flag and any saved original
    * price.
    */
   public CloudMenuItemWSBean copy()
   {
      CloudMenuItemWSBean bean = new CloudMenuItemWSBean();

      bean.allowNotes = this.allowNotes;
      bean.defaultPrice = this.defaultPrice;
      bean.description = this.description;
      bean.discountedPrice = this.discountedPrice;
      bean.isDiscountable = this.isDiscountable;
      bean.imageFileName = this.imageFileName;
      bean.isActive = this.isActive;
      bean.isDiscountable = this.isDiscountable;
      bean.menuGroupCD = this.menuGroupCD;
      bean.menuGroupNM = this.menuGroupNM;
      bean.menuItemCD = this.menuItemCD;
      bean.menuItemName = this.menuItemName;
      bean.modifierCapValue = this.modifierCapValue;
      bean.modifierDfnCD = this.modifierDfnCD;
      bean.modifierInclValue = this.modifierInclValue;
      bean.modifierTransition = this.modifierTransition;
      bean.nameOnlyDisplay = this.nameOnlyDisplay;
      bean.secondaryNM = this.secondaryNM;
      bean.subGroupName = this.subGroupName;
      bean.supportedOrderTypes = this.supportedOrderTypes;
      bean.takeOutDeliveryPrice = this.takeOutDeliveryPrice;
      // The three tax flags are private fields, copied here directly.
      bean.taxEnabledForDelivery = this.taxEnabledForDelivery;
      bean.taxEnabledForDineIn = this.taxEnabledForDineIn;
      bean.taxEnabledForTakeout = this.taxEnabledForTakeout;
      bean.taxName = this.taxName;
      bean.taxName2 = this.taxName2;
      bean.taxName3 = this.taxName3;
      bean.taxRate = this.taxRate;
      bean.taxRate2 = this.taxRate2;
      bean.taxRate3 = this.taxRate3;
      bean.tax1IncludedAmt = this.tax1IncludedAmt;
      bean.tax2IncludedAmt = this.tax2IncludedAmt;
      bean.tax3IncludedAmt = this.tax3IncludedAmt;
      bean.updateTimestamp = this.updateTimestamp;
      bean.posBarCode = this.posBarCode;
      bean.posButtonColor = this.posButtonColor;
      bean.posButtonImage = this.posButtonImage;
      bean.posClassificationCodeField = this.posClassificationCodeField;
      // Copies through the derived getter, so the copy's raw flag becomes false whenever this item
      // prompts for price or description, even if the server flag was true.
      bean.posIsCombinable = this.isPosIsCombinable();
      bean.posIsPromptForDescription = this.posIsPromptForDescription;
      bean.posIsPromptForPrice = this.posIsPromptForPrice;
      bean.posIsPromptForQuantity = this.posIsPromptForQuantity;
      bean.posIsPromptForWeight = this.posIsPromptForWeight;
      bean.posPLU = this.posPLU;
      bean.posXCoord = this.posXCoord;
      bean.posYCoord = this.posYCoord;
      bean.posXCoord2 = this.posXCoord2;
      bean.posYCoord2 = this.posYCoord2;
      bean.posXCoord3 = this.posXCoord3;
      bean.posYCoord3 = this.posYCoord3;
      bean.posXCoord4 = this.posXCoord4;
      bean.posYCoord4 = this.posYCoord4;
      bean.posXCoord5 = this.posXCoord5;
      bean.posYCoord5 = this.posYCoord5;
      bean.posXCoord6 = this.posXCoord6;
      bean.posYCoord6 = this.posYCoord6;
      bean.posXCoord7 = this.posXCoord7;
      bean.posYCoord7 = this.posYCoord7;
      bean.posXCoord8 = this.posXCoord8;
      bean.posYCoord8 = this.posYCoord8;
      bean.posXCoord9 = this.posXCoord9;
      bean.posYCoord9 = this.posYCoord9;
      bean.posXCoord10 = this.posXCoord10;
      bean.posYCoord10 = this.posYCoord10;
      bean.itemNote = this.itemNote;
      bean.pos_PrinterOne = this.pos_PrinterOne;
      bean.pos_PrinterTwo = this.pos_PrinterTwo;
      bean.pos_PrinterThree = this.pos_PrinterThree;
      bean.pos_PrinterFour = this.pos_PrinterFour;
      bean.pos_PrinterFive = this.pos_PrinterFive;
      bean.modBasedMostExpensiveHalf = this.modBasedMostExpensiveHalf;
      bean.beanType = this.beanType;
      // Assigned directly instead of through setSeatNumber, so copying never creates a cart bean
      // on either item.
      bean.seatNumber = this.seatNumber;
      bean.altPrice1Enabled = this.altPrice1Enabled;
      bean.altPrice2Enabled = this.altPrice2Enabled;
      bean.altPrice3Enabled = this.altPrice3Enabled;
      bean.altPrice4Enabled = this.altPrice4Enabled;
      bean.altPrice1AvailDays = this.altPrice1AvailDays;
      bean.altPrice2AvailDays = this.altPrice2AvailDays;
      bean.altPrice3AvailDays = this.altPrice3AvailDays;
      bean.altPrice4AvailDays = this.altPrice4AvailDays;
      bean.altPrice1BeginTime = this.altPrice1BeginTime;
      bean.altPrice2BeginTime = this.altPrice2BeginTime;
      bean.altPrice3BeginTime = this.altPrice3BeginTime;
      bean.altPrice4BeginTime = this.altPrice4BeginTime;
      bean.altPrice1EndTime = this.altPrice1EndTime;
      bean.altPrice2EndTime = this.altPrice2EndTime;
      bean.altPrice3EndTime = this.altPrice3EndTime;
      bean.altPrice4EndTime = this.altPrice4EndTime;
      bean.availDays = this.availDays;
      bean.availBeginTime = this.availBeginTime;
      bean.availEndTime = this.availEndTime;
      bean.altPrice1 = this.altPrice1;
      bean.altPrice2 = this.altPrice2;
      bean.altPrice3 = this.altPrice3;
      bean.altPrice4 = this.altPrice4;
      bean.displayInCheckbook = this.displayInCheckbook;
      bean.displayOrder = this.displayOrder;
      bean.displayOrderOnKitchen = this.displayOrderOnKitchen;
      bean.autoExcludeModifiers = this.autoExcludeModifiers;
      bean.platformSupport = this.platformSupport;
      bean.itemQuantityRemaining = this.itemQuantityRemaining;
      bean.itemQuantityIsUnlimited = this.itemQuantityIsUnlimited;
      bean.posFontSize = this.posFontSize;
      bean.posPromptForCourse = this.posPromptForCourse;
      bean.posDefaultCourseCode = this.posDefaultCourseCode;
      bean.posSupportCourse1 = this.posSupportCourse1;
      bean.posSupportCourse2 = this.posSupportCourse2;
      bean.posSupportCourse3 = this.posSupportCourse3;
      bean.posSupportCourse4 = this.posSupportCourse4;
      bean.posSupportCourse5 = this.posSupportCourse5;
      bean.selectedCourseIndex = this.selectedCourseIndex;
      bean.posAgeRequirement = this.posAgeRequirement;
      bean.kitchenPrepTime = this.kitchenPrepTime;
      bean.printIncludedModifiers = this.printIncludedModifiers;
      bean.promptForKitchenPrint = this.promptForKitchenPrint;
      // A private field, still reachable here because both objects are of this class.
      bean.kitchenPrintDefaultHoldTime = this.kitchenPrintDefaultHoldTime;
   
      return bean;
   }

   /**
    * Builds the menu item from the properties of a SOAP response object.
    *
    * @param bean
    *           The <code>SoapObject</code> that contains the menu item properties.
    */
   public CloudMenuItemWSBean(SoapObject bean)
   {
      super();
      // A null SoapObject yields an item with only initializer values, the same as the no-arg
      // constructor.
      if ( bean == null )
      {
         return;
      }

   	  // Every block below follows one pattern. A SoapPrimitive property has its text parsed, and
   	  // an already typed object is cast. An absent, null or differently typed property leaves the
   	  // field at its initializer. Boolean.parseBoolean gives true only for the text "true" in any
   	  // letter case, so "1" reads as false.
   	  if (bean.hasProperty("allowNotes"))
   	  {
   		 Object property = bean.getProperty("allowNotes");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.allowNotes = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.allowNotes = (Boolean) property;
   		 }
   	  }

   	  // Numeric text goes through Double.parseDouble. Text that is not a number throws
   	  // NumberFormatException out of the constructor, and the item is not built.
   	  if (bean.hasProperty("altPrice1"))
   	  {
   		 Object property = bean.getProperty("altPrice1");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice1 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice1 = ((Number) property).doubleValue();
   		 }
   	  }

   	  // Long.parseLong rejects decimal text such as "1111100.0". The Number branch instead
   	  // truncates through longValue.
   	  if (bean.hasProperty("altPrice1AvailDays"))
   	  {
   		 Object property = bean.getProperty("altPrice1AvailDays");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice1AvailDays = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice1AvailDays = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice1BeginTime"))
   	  {
   		 Object property = bean.getProperty("altPrice1BeginTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice1BeginTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice1BeginTime = ((Number) property).longValue();
   		 }
   	  }

   	  // When this flag ends up false, getDefaultPriceBasedOnDate never tests the first alternate
   	  // price's day or time.
   	  if (bean.hasProperty("altPrice1Enabled"))
   	  {
   		 Object property = bean.getProperty("altPrice1Enabled");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice1Enabled = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.altPrice1Enabled = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("altPrice1EndTime"))
   	  {
   		 Object property = bean.getProperty("altPrice1EndTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice1EndTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice1EndTime = ((Number) property).longValue();
   		 }
   	  }

   	  // The second to fourth alternate prices are read exactly like the first. Pricing reaches
   	  // price 2 only when price 1 is disabled or outside its window.
   	  if (bean.hasProperty("altPrice2"))
   	  {
   		 Object property = bean.getProperty("altPrice2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice2 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice2 = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice2AvailDays"))
   	  {
   		 Object property = bean.getProperty("altPrice2AvailDays");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice2AvailDays = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice2AvailDays = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice2BeginTime"))
   	  {
   		 Object property = bean.getProperty("altPrice2BeginTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice2BeginTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice2BeginTime = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice2Enabled"))
   	  {
   		 Object property = bean.getProperty("altPrice2Enabled");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice2Enabled = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.altPrice2Enabled = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("altPrice2EndTime"))
   	  {
   		 Object property = bean.getProperty("altPrice2EndTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice2EndTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice2EndTime = ((Number) property).longValue();
   		 }
   	  }

   	  // The third alternate price. A typed Number, such as a Float, is widened through
   	  // doubleValue.
   	  if (bean.hasProperty("altPrice3"))
   	  {
   		 Object property = bean.getProperty("altPrice3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice3 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice3 = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice3AvailDays"))
   	  {
   		 Object property = bean.getProperty("altPrice3AvailDays");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice3AvailDays = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice3AvailDays = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice3BeginTime"))
   	  {
   		 Object property = bean.getProperty("altPrice3BeginTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice3BeginTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice3BeginTime = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice3Enabled"))
   	  {
   		 Object property = bean.getProperty("altPrice3Enabled");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice3Enabled = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.altPrice3Enabled = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("altPrice3EndTime"))
   	  {
   		 Object property = bean.getProperty("altPrice3EndTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice3EndTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice3EndTime = ((Number) property).longValue();
   		 }
   	  }

   	  // The fourth alternate price, checked last by getDefaultPriceBasedOnDate.
   	  if (bean.hasProperty("altPrice4"))
   	  {
   		 Object property = bean.getProperty("altPrice4");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice4 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice4 = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice4AvailDays"))
   	  {
   		 Object property = bean.getProperty("altPrice4AvailDays");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice4AvailDays = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice4AvailDays = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice4BeginTime"))
   	  {
   		 Object property = bean.getProperty("altPrice4BeginTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice4BeginTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice4BeginTime = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("altPrice4Enabled"))
   	  {
   		 Object property = bean.getProperty("altPrice4Enabled");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice4Enabled = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.altPrice4Enabled = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("altPrice4EndTime"))
   	  {
   		 Object property = bean.getProperty("altPrice4EndTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.altPrice4EndTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.altPrice4EndTime = ((Number) property).longValue();
   		 }
   	  }

   	  // The attribute flags are read here and returned by getProperty, but copy() does not carry
   	  // them.
   	  if (bean.hasProperty("attributeGlutenFree"))
   	  {
   		 Object property = bean.getProperty("attributeGlutenFree");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeGlutenFree = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeGlutenFree = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("attributeHealthy"))
   	  {
   		 Object property = bean.getProperty("attributeHealthy");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeHealthy = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeHealthy = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("attributeHot"))
   	  {
   		 Object property = bean.getProperty("attributeHot");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeHot = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeHot = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("attributeNew"))
   	  {
   		 Object property = bean.getProperty("attributeNew");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeNew = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeNew = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("attributeSpicy"))
   	  {
   		 Object property = bean.getProperty("attributeSpicy");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeSpicy = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeSpicy = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("attributeVeggie"))
   	  {
   		 Object property = bean.getProperty("attributeVeggie");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.attributeVeggie = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.attributeVeggie = (Boolean) property;
   		 }
   	  }

   	  // Its value reaches MenuOrderingUtils on every header load for this item.
   	  if (bean.hasProperty("autoExcludeModifiers"))
   	  {
   		 Object property = bean.getProperty("autoExcludeModifiers");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.autoExcludeModifiers = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.autoExcludeModifiers = (Boolean) property;
   		 }
   	  }

   	  // The value is read as sent, and the string and availability methods treat it as HHMM.
   	  if (bean.hasProperty("availBeginTime"))
   	  {
   		 Object property = bean.getProperty("availBeginTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.availBeginTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.availBeginTime = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("availDays"))
   	  {
   		 Object property = bean.getProperty("availDays");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.availDays = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.availDays = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("availEndTime"))
   	  {
   		 Object property = bean.getProperty("availEndTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.availEndTime = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.availEndTime = ((Number) property).longValue();
   		 }
   	  }

   	  // Integer.parseInt accepts only whole numbers within int range. Larger or decimal text
   	  // throws NumberFormatException.
   	  if (bean.hasProperty("beanType"))
   	  {
   		 Object property = bean.getProperty("beanType");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.beanType = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.beanType = ((Number) property).intValue();
   		 }
   	  }

   	  // The base price that saveDefaultPrice can later record.
   	  if (bean.hasProperty("defaultPrice"))
   	  {
   		 Object property = bean.getProperty("defaultPrice");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.defaultPrice = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.defaultPrice = ((Number) property).doubleValue();
   		 }
   	  }

   	  // String properties take the primitive's text as is. A missing property leaves the field
   	  // null.
   	  if (bean.hasProperty("description"))
   	  {
   		 Object property = bean.getProperty("description");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.description = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.description = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("discountedPrice"))
   	  {
   		 Object property = bean.getProperty("discountedPrice");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.discountedPrice = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.discountedPrice = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("displayInCheckbook"))
   	  {
   		 Object property = bean.getProperty("displayInCheckbook");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.displayInCheckbook = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.displayInCheckbook = (Boolean) property;
   		 }
   	  }

   	  // Long.valueOf parses the same way Long.parseLong does, and the boxed result unboxes into
   	  // the long field.
   	  if (bean.hasProperty("displayOrder"))
   	  {
   		 Object property = bean.getProperty("displayOrder");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.displayOrder = Long.valueOf(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.displayOrder = ((Number) property).longValue();
   		 }
   	  }

   	  // The kitchen display order, later handed to the cart bean.
   	  if (bean.hasProperty("displayOrderOnKitchen"))
   	  {
   		 Object property = bean.getProperty("displayOrderOnKitchen");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.displayOrderOnKitchen = Long.valueOf(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.displayOrderOnKitchen = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("groupTitleText"))
   	  {
   		 Object property = bean.getProperty("groupTitleText");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.groupTitleText = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.groupTitleText = (String) property;
   		 }
   	  }

   	  // Parsed as int. copy() does not carry it.
   	  if (bean.hasProperty("groupWithNextItemQuant"))
   	  {
   		 Object property = bean.getProperty("groupWithNextItemQuant");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.groupWithNextItemQuant = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.groupWithNextItemQuant = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("imageFileName"))
   	  {
   		 Object property = bean.getProperty("imageFileName");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.imageFileName = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.imageFileName = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("isActive"))
   	  {
   		 Object property = bean.getProperty("isActive");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.isActive = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.isActive = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("isDiscountable"))
   	  {
   		 Object property = bean.getProperty("isDiscountable");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.isDiscountable = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.isDiscountable = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("itemNote"))
   	  {
   		 Object property = bean.getProperty("itemNote");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.itemNote = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.itemNote = (String) property;
   		 }
   	  }

   	  // Read separately from itemQuantityRemaining below. Nothing in this class combines the two.
   	  if (bean.hasProperty("itemQuantityIsUnlimited"))
   	  {
   		 Object property = bean.getProperty("itemQuantityIsUnlimited");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.itemQuantityIsUnlimited = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.itemQuantityIsUnlimited = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("itemQuantityRemaining"))
   	  {
   		 Object property = bean.getProperty("itemQuantityRemaining");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.itemQuantityRemaining = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.itemQuantityRemaining = ((Number) property).longValue();
   		 }
   	  }

   	  // Parsed as int and sent at index 46. copy() does not carry it.
   	  if (bean.hasProperty("maxLimit"))
   	  {
   		 Object property = bean.getProperty("maxLimit");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.maxLimit = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.maxLimit = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("menuGroupCD"))
   	  {
   		 Object property = bean.getProperty("menuGroupCD");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuGroupCD = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.menuGroupCD = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("menuGroupNM"))
   	  {
   		 Object property = bean.getProperty("menuGroupNM");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuGroupNM = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.menuGroupNM = (String) property;
   		 }
   	  }

   	  // This code drives both modifier header lookups and is copied to the cart bean.
   	  if (bean.hasProperty("menuItemCD"))
   	  {
   		 Object property = bean.getProperty("menuItemCD");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuItemCD = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.menuItemCD = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("menuItemName"))
   	  {
   		 Object property = bean.getProperty("menuItemName");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuItemName = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.menuItemName = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("menuItemNameFull"))
   	  {
   		 Object property = bean.getProperty("menuItemNameFull");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuItemNameFull = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.menuItemNameFull = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("menuItemNameWebView"))
   	  {
   		 Object property = bean.getProperty("menuItemNameWebView");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menuItemNameWebView = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.menuItemNameWebView = (String) property;
   		 }
   	  }

   	  // Parsed as int. copy() does not carry it.
   	  if (bean.hasProperty("menucategorycd"))
   	  {
   		 Object property = bean.getProperty("menucategorycd");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.menucategorycd = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.menucategorycd = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("modBasedMostExpensiveHalf"))
   	  {
   		 Object property = bean.getProperty("modBasedMostExpensiveHalf");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.modBasedMostExpensiveHalf = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.modBasedMostExpensiveHalf = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("modifierCapValue"))
   	  {
   		 Object property = bean.getProperty("modifierCapValue");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.modifierCapValue = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.modifierCapValue = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("modifierDfnCD"))
   	  {
   		 Object property = bean.getProperty("modifierDfnCD");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.modifierDfnCD = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.modifierDfnCD = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("modifierInclValue"))
   	  {
   		 Object property = bean.getProperty("modifierInclValue");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.modifierInclValue = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.modifierInclValue = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("modifierTransition"))
   	  {
   		 Object property = bean.getProperty("modifierTransition");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.modifierTransition = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.modifierTransition = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("nameOnlyDisplay"))
   	  {
   		 Object property = bean.getProperty("nameOnlyDisplay");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.nameOnlyDisplay = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.nameOnlyDisplay = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("platformSupport"))
   	  {
   		 Object property = bean.getProperty("platformSupport");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.platformSupport = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.platformSupport = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posBarCode"))
   	  {
   		 Object property = bean.getProperty("posBarCode");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posBarCode = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.posBarCode = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("posButtonColor"))
   	  {
   		 Object property = bean.getProperty("posButtonColor");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posButtonColor = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.posButtonColor = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("posButtonImage"))
   	  {
   		 Object property = bean.getProperty("posButtonImage");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posButtonImage = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.posButtonImage = (String) property;
   		 }
   	  }

   	  // The SOAP name drops the Field suffix of the Java field. getPropertyInfo index 64 uses the
   	  // same name, so the value round-trips.
   	  if (bean.hasProperty("posClassificationCode"))
   	  {
   		 Object property = bean.getProperty("posClassificationCode");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posClassificationCodeField = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posClassificationCodeField = ((Number) property).intValue();
   		 }
   	  }

   	  // The field is declared near the end of the class, but instance initializers run before this
   	  // body, so its position does not matter.
   	  if (bean.hasProperty("posDefaultCourseCode"))
   	  {
   		 Object property = bean.getProperty("posDefaultCourseCode");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posDefaultCourseCode = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posDefaultCourseCode = ((Number) property).longValue();
   		 }
   	  }

   	  if (bean.hasProperty("posFontSize"))
   	  {
   		 Object property = bean.getProperty("posFontSize");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posFontSize = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posFontSize = ((Number) property).longValue();
   		 }
   	  }

   	  // Reads the raw flag. The prompt-for-price and prompt-for-description flags read below can
   	  // still make isPosIsCombinable false.
   	  if (bean.hasProperty("posIsCombinable"))
   	  {
   		 Object property = bean.getProperty("posIsCombinable");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posIsCombinable = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posIsCombinable = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posIsPromptForDescription"))
   	  {
   		 Object property = bean.getProperty("posIsPromptForDescription");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posIsPromptForDescription = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posIsPromptForDescription = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posIsPromptForPrice"))
   	  {
   		 Object property = bean.getProperty("posIsPromptForPrice");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posIsPromptForPrice = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posIsPromptForPrice = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posIsPromptForQuantity"))
   	  {
   		 Object property = bean.getProperty("posIsPromptForQuantity");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posIsPromptForQuantity = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posIsPromptForQuantity = (Boolean) property;
   		 }
   	  }

   	  // Sent back at index 139, the highest property index.
   	  if (bean.hasProperty("posIsPromptForWeight"))
   	  {
   		 Object property = bean.getProperty("posIsPromptForWeight");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posIsPromptForWeight = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posIsPromptForWeight = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posPLU"))
   	  {
   		 Object property = bean.getProperty("posPLU");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posPLU = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posPLU = ((Number) property).intValue();
   		 }
   	  }

   	  // The course prompt and the five course-support flags are read here and sent at indexes 72
   	  // to 77.
   	  if (bean.hasProperty("posPromptForCourse"))
   	  {
   		 Object property = bean.getProperty("posPromptForCourse");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posPromptForCourse = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posPromptForCourse = (Boolean) property;
   		 }
   	  }
      	  
   	  if (bean.hasProperty("posSupportCourse1"))
   	  {
   		 Object property = bean.getProperty("posSupportCourse1");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posSupportCourse1 = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posSupportCourse1 = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posSupportCourse2"))
   	  {
   		 Object property = bean.getProperty("posSupportCourse2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posSupportCourse2 = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posSupportCourse2 = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posSupportCourse3"))
   	  {
   		 Object property = bean.getProperty("posSupportCourse3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posSupportCourse3 = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posSupportCourse3 = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posSupportCourse4"))
   	  {
   		 Object property = bean.getProperty("posSupportCourse4");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posSupportCourse4 = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posSupportCourse4 = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("posSupportCourse5"))
   	  {
   		 Object property = bean.getProperty("posSupportCourse5");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posSupportCourse5 = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.posSupportCourse5 = (Boolean) property;
   		 }
   	  }


   	  // Coordinates are read in the order posXCoord, posXCoord10, posXCoord2 and so on, matching
   	  // property indexes 78 to 87. Each block is independent, so the order has no effect on the
   	  // result.
   	  if (bean.hasProperty("posXCoord"))
   	  {
   		 Object property = bean.getProperty("posXCoord");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord10"))
   	  {
   		 Object property = bean.getProperty("posXCoord10");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord10 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord10 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord2"))
   	  {
   		 Object property = bean.getProperty("posXCoord2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord2 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord2 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord3"))
   	  {
   		 Object property = bean.getProperty("posXCoord3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord3 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord3 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord4"))
   	  {
   		 Object property = bean.getProperty("posXCoord4");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord4 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord4 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord5"))
   	  {
   		 Object property = bean.getProperty("posXCoord5");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord5 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord5 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord6"))
   	  {
   		 Object property = bean.getProperty("posXCoord6");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord6 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord6 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord7"))
   	  {
   		 Object property = bean.getProperty("posXCoord7");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord7 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord7 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord8"))
   	  {
   		 Object property = bean.getProperty("posXCoord8");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord8 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord8 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posXCoord9"))
   	  {
   		 Object property = bean.getProperty("posXCoord9");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posXCoord9 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posXCoord9 = ((Number) property).intValue();
   		 }
   	  }

   	  // The y coordinates follow the same order and map to indexes 88 to 97.
   	  if (bean.hasProperty("posYCoord"))
   	  {
   		 Object property = bean.getProperty("posYCoord");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord10"))
   	  {
   		 Object property = bean.getProperty("posYCoord10");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord10 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord10 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord2"))
   	  {
   		 Object property = bean.getProperty("posYCoord2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord2 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord2 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord3"))
   	  {
   		 Object property = bean.getProperty("posYCoord3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord3 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord3 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord4"))
   	  {
   		 Object property = bean.getProperty("posYCoord4");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord4 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord4 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord5"))
   	  {
   		 Object property = bean.getProperty("posYCoord5");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord5 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord5 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord6"))
   	  {
   		 Object property = bean.getProperty("posYCoord6");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord6 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord6 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord7"))
   	  {
   		 Object property = bean.getProperty("posYCoord7");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord7 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord7 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord8"))
   	  {
   		 Object property = bean.getProperty("posYCoord8");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord8 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord8 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("posYCoord9"))
   	  {
   		 Object property = bean.getProperty("posYCoord9");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posYCoord9 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posYCoord9 = ((Number) property).intValue();
   		 }
   	  }

   	  // The printer numbers are parsed as int. They reach the cart bean only when it is first
   	  // built.
   	  if (bean.hasProperty("pos_PrinterOne"))
   	  {
   		 Object property = bean.getProperty("pos_PrinterOne");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.pos_PrinterOne = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.pos_PrinterOne = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("pos_PrinterThree"))
   	  {
   		 Object property = bean.getProperty("pos_PrinterThree");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.pos_PrinterThree = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.pos_PrinterThree = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("pos_PrinterTwo"))
   	  {
   		 Object property = bean.getProperty("pos_PrinterTwo");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.pos_PrinterTwo = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.pos_PrinterTwo = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("pos_PrinterFour"))
   	  {
   		 Object property = bean.getProperty("pos_PrinterFour");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.pos_PrinterFour = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.pos_PrinterFour = ((Number) property).intValue();
   		 }
   	  }


   	  if (bean.hasProperty("pos_PrinterFive"))
   	  {
   		 Object property = bean.getProperty("pos_PrinterFive");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.pos_PrinterFive = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.pos_PrinterFive = ((Number) property).intValue();
   		 }
   	  }

   	  // Read and sent at index 103. copy() does not carry it.
   	  if (bean.hasProperty("qualifiesForEBT"))
   	  {
   		 Object property = bean.getProperty("qualifiesForEBT");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.qualifiesForEBT = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.qualifiesForEBT = (Boolean) property;
   		 }
   	  }

   	  // No parsing happens for recipe fields, so any text is accepted.
   	  if (bean.hasProperty("recipeCookTime"))
   	  {
   		 Object property = bean.getProperty("recipeCookTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeCookTime = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeCookTime = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeDifficulty"))
   	  {
   		 Object property = bean.getProperty("recipeDifficulty");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeDifficulty = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeDifficulty = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeImageFileName"))
   	  {
   		 Object property = bean.getProperty("recipeImageFileName");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeImageFileName = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeImageFileName = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeIngredients"))
   	  {
   		 Object property = bean.getProperty("recipeIngredients");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeIngredients = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeIngredients = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeInstructions"))
   	  {
   		 Object property = bean.getProperty("recipeInstructions");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeInstructions = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeInstructions = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeNumberOfServings"))
   	  {
   		 Object property = bean.getProperty("recipeNumberOfServings");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeNumberOfServings = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeNumberOfServings = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipePrepTime"))
   	  {
   		 Object property = bean.getProperty("recipePrepTime");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipePrepTime = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipePrepTime = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("recipeVideoURL"))
   	  {
   		 Object property = bean.getProperty("recipeVideoURL");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.recipeVideoURL = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.recipeVideoURL = (String) property;
   		 }
   	  }

   	  // rowInserted and rowUpdated are read and sent back. copy() does not carry them.
   	  if (bean.hasProperty("rowInserted"))
   	  {
   		 Object property = bean.getProperty("rowInserted");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.rowInserted = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.rowInserted = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("rowUpdated"))
   	  {
   		 Object property = bean.getProperty("rowUpdated");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.rowUpdated = Boolean.parseBoolean(j.toString());
   		 }
   		 else if (property != null && property instanceof Boolean)
   		 {
   			this.rowUpdated = (Boolean) property;
   		 }
   	  }

   	  if (bean.hasProperty("secondaryNM"))
   	  {
   		 Object property = bean.getProperty("secondaryNM");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.secondaryNM = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.secondaryNM = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("subGroupName"))
   	  {
   		 Object property = bean.getProperty("subGroupName");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.subGroupName = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.subGroupName = (String) property;
   		 }
   	  }

   	  // Parsed as long and carried by copy().
   	  if ( bean.hasProperty( "supportedOrderTypes" ) )
   	  {
   		 Object property = bean.getProperty( "supportedOrderTypes" );
   		 if ( property != null && property.getClass().equals( SoapPrimitive.class ) )
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.supportedOrderTypes = Long.parseLong( j.toString() );
   		 }
   		 else if ( property != null && property instanceof Number )
   		 {
   			this.supportedOrderTypes = ((Number) property).longValue();
   		 }
   	  }

   	  // Pricing uses this only when it is above zero and the order type is 1 or 2.
   	  if (bean.hasProperty("takeOutDeliveryPrice"))
   	  {
   		 Object property = bean.getProperty("takeOutDeliveryPrice");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.takeOutDeliveryPrice = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.takeOutDeliveryPrice = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("taxName"))
   	  {
   		 Object property = bean.getProperty("taxName");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxName = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.taxName = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("taxName2"))
   	  {
   		 Object property = bean.getProperty("taxName2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxName2 = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.taxName2 = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("taxName3"))
   	  {
   		 Object property = bean.getProperty("taxName3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxName3 = j.toString();
   		 }
   		 else if (property != null && property instanceof String)
   		 {
   			this.taxName3 = (String) property;
   		 }
   	  }

   	  if (bean.hasProperty("taxRate"))
   	  {
   		 Object property = bean.getProperty("taxRate");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxRate = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxRate = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("taxRate2"))
   	  {
   		 Object property = bean.getProperty("taxRate2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxRate2 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxRate2 = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("taxRate3"))
   	  {
   		 Object property = bean.getProperty("taxRate3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxRate3 = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxRate3 = ((Number) property).doubleValue();
   		 }
   	  }

   	  // Written straight into the private field and sent again at property index 136.
   	  if (bean.hasProperty("tax1IncludedAmt"))
   	  {
   		 Object property = bean.getProperty("tax1IncludedAmt");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.tax1IncludedAmt = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.tax1IncludedAmt = ((Number) property).doubleValue();
   		 }
   	  }

   	  if (bean.hasProperty("tax2IncludedAmt"))
   	  {
   		 Object property = bean.getProperty("tax2IncludedAmt");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.tax2IncludedAmt = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.tax2IncludedAmt = ((Number) property).doubleValue();
   		 }
   	  }
   	  
   	  if (bean.hasProperty("tax3IncludedAmt"))
   	  {
   		 Object property = bean.getProperty("tax3IncludedAmt");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.tax3IncludedAmt = Double.parseDouble(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.tax3IncludedAmt = ((Number) property).doubleValue();
   		 }
   	  }
   	  
    	  // When this property is absent, the field keeps its initializer true, so the item stays
    	  // taxed for delivery unless the server sends false. The same holds for dine-in and
    	  // take-out below.
    	  if ( bean.hasProperty( "taxEnabledForDelivery" ) )
    	  {
    		 Object property = bean.getProperty( "taxEnabledForDelivery" );
    		 if ( property != null && property.getClass().equals( SoapPrimitive.class ) )
    		 {
    			SoapPrimitive j = (SoapPrimitive) property;
    			this.taxEnabledForDelivery = Boolean.parseBoolean( j.toString() );
    		 }
    		 else if ( property != null && property instanceof Boolean )
    		 {
    			this.taxEnabledForDelivery = (Boolean) property;
    		 }
    	  }
    	  
    	  if ( bean.hasProperty( "taxEnabledForDineIn" ) )
    	  {
    		 Object property = bean.getProperty( "taxEnabledForDineIn" );
    		 if ( property != null && property.getClass().equals( SoapPrimitive.class ) )
    		 {
    			SoapPrimitive j = (SoapPrimitive) property;
    			this.taxEnabledForDineIn = Boolean.parseBoolean( j.toString() );
    		 }
    		 else if ( property != null && property instanceof Boolean )
    		 {
    			this.taxEnabledForDineIn = (Boolean) property;
    		 }
    	  }
    	  
    	  if ( bean.hasProperty( "taxEnabledForTakeout" ) )
    	  {
    		 Object property = bean.getProperty( "taxEnabledForTakeout" );
    		 if ( property != null && property.getClass().equals( SoapPrimitive.class ) )
    		 {
    			SoapPrimitive j = (SoapPrimitive) property;
    			this.taxEnabledForTakeout = Boolean.parseBoolean( j.toString() );
    		 }
    		 else if ( property != null && property instanceof Boolean )
    		 {
    			this.taxEnabledForTakeout = (Boolean) property;
    		 }
    	  }

   	  // The lookup codes are parsed as int.
   	  if (bean.hasProperty("taxlkupcd"))
   	  {
   		 Object property = bean.getProperty("taxlkupcd");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxlkupcd = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxlkupcd = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("taxlkupcd2"))
   	  {
   		 Object property = bean.getProperty("taxlkupcd2");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxlkupcd2 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxlkupcd2 = ((Number) property).intValue();
   		 }
   	  }

   	  if (bean.hasProperty("taxlkupcd3"))
   	  {
   		 Object property = bean.getProperty("taxlkupcd3");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.taxlkupcd3 = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.taxlkupcd3 = ((Number) property).intValue();
   		 }
   	  }

   	  // Parsed as long and carried by copy().
   	  if (bean.hasProperty("updateTimestamp"))
   	  {
   		 Object property = bean.getProperty("updateTimestamp");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.updateTimestamp = Long.parseLong(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.updateTimestamp = ((Number) property).longValue();
   		 }
   	  }

   	  // Drives isAllowedToOrder.
   	  if (bean.hasProperty("posAgeRequirement"))
   	  {
   		 Object property = bean.getProperty("posAgeRequirement");
   		 if (property != null && property.getClass().equals(SoapPrimitive.class))
   		 {
   			SoapPrimitive j = (SoapPrimitive) property;
   			this.posAgeRequirement = Integer.parseInt(j.toString());
   		 }
   		 else if (property != null && property instanceof Number)
   		 {
   			this.posAgeRequirement = ((Number) property).intValue();
   		 }
   	  }

         // Long.valueOf here behaves the same as Long.parseLong.
         if (bean.hasProperty("kitchenPrepTime"))
         {
      		 Object property = bean.getProperty("kitchenPrepTime");
      		 if (property != null && property.getClass().equals(SoapPrimitive.class))
      		 {
      			SoapPrimitive j = (SoapPrimitive) property;
      			this.kitchenPrepTime = Long.valueOf(j.toString());
      		 }
      		 else if (property != null && property instanceof Number)
      		 {
      			this.kitchenPrepTime = ((Number) property).longValue();
      		 }
      	  }
         
         // Fills the private hold time, which has no public field.
         if (bean.hasProperty("kitchenPrintDefaultHoldTime"))
         {
        	 	Object property = bean.getProperty("kitchenPrintDefaultHoldTime");
	     		 if (property != null && property.getClass().equals(SoapPrimitive.class))
	     		 {
	     			SoapPrimitive j = (SoapPrimitive) property;
	     			this.kitchenPrintDefaultHoldTime = Long.valueOf(j.toString());
	     		 }
	     		 else if (property != null && property instanceof Number)
	     		 {
	     			this.kitchenPrintDefaultHoldTime = ((Number) property).longValue();
	     		 }
         }

         if (bean.hasProperty("printIncludedModifiers"))
         {
      		 Object property = bean.getProperty("printIncludedModifiers");
      		 if (property != null && property.getClass().equals(SoapPrimitive.class))
      		 {
      			SoapPrimitive j = (SoapPrimitive) property;
      			this.printIncludedModifiers = Boolean.parseBoolean(j.toString());
      		 }
     		 else if (property != null && property instanceof Boolean)
     		 {
     			this.printIncludedModifiers = (Boolean) property;
     		 }
      	  }
         
         // When absent, the initializer false stays.
         if (bean.hasProperty("promptForKitchenPrint"))
         {
      		 Object property = bean.getProperty("promptForKitchenPrint");
      		 if (property != null && property.getClass().equals(SoapPrimitive.class))
      		 {
      			SoapPrimitive j = (SoapPrimitive) property;
      			this.promptForKitchenPrint = Boolean.parseBoolean(j.toString());
      		 }
     		 else if (property != null && property instanceof Boolean)
     		 {
     			this.promptForKitchenPrint = (Boolean) property;
     		 }
      	  }
   }

   /**
    * Format of the keys of the Modifier Group Header map.
    */
   private String keyModifierGroupHeader = "{0,number,#}_{1,number,#}";

   /**
    * <p>
    * This generates a Key String value to be used as the Key for accessing the Modifier Group Header map. This format
    * is <code>{x}_{y}<code> where x is the Modifier Level and y is the parent modifer item code.
    * </p>
    * @param modifierLevel
    * @param parentModifierItemCD
    * @return Key string to be used in Key/Value map query.
    */
   public String getModGroupHeaderKey( long modifierLevel, long parentModifierItemCD )
   {
      // MessageFormat's "#" pattern prints whole numbers without grouping, so level 2 and parent
      // 1045 give "2_1045", and level 1 with parent 0 gives "1_0". "1_0" is also the root key
      // written literally in setMapModifierGroupHeadersForReorder.
      return MessageFormat.format( keyModifierGroupHeader, modifierLevel, parentModifierItemCD );
   }

   public String getKeyModifierGroupHeader()
   {
      return keyModifierGroupHeader;
   }

   /**
    * Changes the format only for keys built afterwards. Keys already in the map and the literal
    * "1_0" root key are unaffected.
    */
   public void setKeyModifierGroupHeader( String keyModifierGroupHeader )
   {
      this.keyModifierGroupHeader = keyModifierGroupHeader;
   }

   /**
    * Transient, so Java serialization drops it and a deserialized item starts with a null map.
    * getMapModifierGroupHeaders or a setter recreates it.
    */
   private transient Map<String, List<ModifierGroupHeaderWSBean>> mapModifierGroupHeaders;
   /**
    * Also transient. It is created from an Activity in the reorder setters, and
    * addModifierGroupHeaderToMap needs it whenever a key has no cached list.
    */
   private transient MenuOrderingUtils utils;

   /**
    * Makes sure the header list for key is cached and then applies one earlier cart modifier to
    * it. Needs mapModifierGroupHeaders to be set, and utils whenever a list must be loaded.
    * setMapModifierGroupHeadersForReorder prepares both before its first call.
    */
   private void addModifierGroupHeaderToMap( CloudCartModifierItemWSBean cartModItemBean, long parentModifierItemCD, String key, int modLevel, boolean isMostExpensiveHalf )
   {
      // A cached list is reused, so each key is loaded from MenuOrderingUtils at most once while
      // that list is non-null.
      List<ModifierGroupHeaderWSBean> listHeaderBeans = mapModifierGroupHeaders.get( key );
      // A level below 1 with a missing key matches neither branch and loads nothing. The reorder
      // loop passes 1 for such entries.
      if ( listHeaderBeans == null && modLevel == 1 )
      {
         // Level 1 asks for this item's own headers. A null result is not stored, so the next call
         // for the same key asks again.
         listHeaderBeans = utils.getModiferGroupHeaderBean( this.getMenuItemCD(), isMostExpensiveHalf, this.autoExcludeModifiers );
         if ( listHeaderBeans != null )
         {
            mapModifierGroupHeaders.put( key, listHeaderBeans );
         }
      }
      else if ( listHeaderBeans == null && modLevel > 1 )
      {
         // Deeper levels ask for the headers under parentModifierItemCD within this item.
         listHeaderBeans = utils.getModiferGroupHeaderBeanForMods( parentModifierItemCD, this.getMenuItemCD(), isMostExpensiveHalf, this.autoExcludeModifiers );
         if ( listHeaderBeans != null )
         {
            mapModifierGroupHeaders.put( key, listHeaderBeans );
         }
      }

      // With a null cart entry, as in the root preload call, the method only loads and caches.
      if ( listHeaderBeans != null && cartModItemBean != null )
      {
         ModifierGroupDetails details = null;
         CloudCartModifierItemWSBean modBean = null;

         // Set once a matched item belongs to a single-choice group. It ends the scan across
         // definitions and headers.
         boolean breakModHeader = false;
         for ( ModifierGroupHeaderWSBean headerBean : listHeaderBeans )
         {
            if ( breakModHeader )
               break;
            for ( ModifierGroupDefinitionWSBean definitionBean : headerBean.getModGroupDefinitionBean() )
            {
               List<ModifierItemWSBean> listModItems = definitionBean.getModifierItems();
               if ( listModItems != null )
               {
                  for ( ModifierItemWSBean item : listModItems )
                  {
                     // Items match by modifier item code only. A code that appears in several
                     // groups is applied to each group until a single-choice group is reached.
                     if ( item.getModifierItemCD() == cartModItemBean.getModifierItemCD() )
                     {
                        // The cart bean that the item gives for this level takes the reordered
                        // entry's weight and portion.
                        modBean = item.getCartModifierItemBean( modLevel );
                        modBean.setWeight( cartModItemBean.getWeight() );
                        modBean.setSelectedPortion( cartModItemBean.getSelectedPortion() );
                        details = headerBean.getModifierGroupDetails( definitionBean.getModifierGroupCD() );
                        if ( details != null )
                        {
                           // Only a group allowing exactly one selection records the chosen item
                           // code on its definition. Groups allowing more choices, and items whose
                           // group details are null, keep the scan going.
                           if ( details.getMaxSelections() == 1 )
                           {
                              definitionBean.setSelectedModItemCD( item.getModifierItemCD() );
                              breakModHeader = true;
                              break;
                           }
                        }

                     }
                  }
               }
               // Carries the stop out of the definition loop. The header loop checks the flag at
               // its top.
               if ( breakModHeader )
                  break;
            } // end for definitionBean
         }
      }
   }

   /**
    * Rebuilds the header map from a previously ordered modifier list, in list order, applying each
    * cart modifier to the header list for its level and parent. The map is replaced on every call
    * and stays empty when modlist is null. The Activity is used only to create MenuOrderingUtils
    * the first time.
    */
   public void setMapModifierGroupHeadersForReorder( Activity actvty, VectorCloudCartModifierItemWSBean modlist, boolean mostExpensiveHalf )
   {
      this.mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>( 5 );

      if ( modlist != null )
      {
         // utils survives between calls, so a later call reuses the one built from the first
         // Activity.
         if ( utils == null )
         {
            utils = new MenuOrderingUtils( actvty );
         }
         int nSize = modlist.size();
         String keyString;
         // These two carry the current parent code and level from entry to entry. They start at
         // the root values 0 and 1.
         long prevModifierCD = 0;
         int prevModifierLevel = 1;
         // Get all of the root level Modifier Group Headers ever and every time.
         addModifierGroupHeaderToMap( null, 0l, "1_0", 1, mostExpensiveHalf );
         // Each entry's header key comes from its level and the entry taken as its parent. Example
         // list A(1), B(2), C(2), D(3), E(2) gives these keys: A uses "1_0"; B uses "2_A" because
         // its parent is the entry before it; C uses "2_A" at the same level; D uses "3_C"; E,
         // being shallower than D, uses "2_A" from the nearest earlier shallower entry. A first entry at level 2
         // goes to the last branch and gets "2_0".
         for ( int i = 0; i < nSize; i++ )
         {
            CloudCartModifierItemWSBean modBean = modlist.get( i );
            int modLevel = modBean.getLevel();
            // Level 0 entries are treated as root entries too.
            if ( modLevel <= 1 )
            {
               addModifierGroupHeaderToMap( modBean, 0l, "1_0", 1, mostExpensiveHalf );
               prevModifierLevel = 1;
            }
            else if ( ( prevModifierLevel < modLevel ) && ( i > 0 ) )
            {
               // The entry just before a deeper entry becomes its parent, even when the level
               // jumps by more than one: A(1) followed by D(3) gives "3_A".
               prevModifierCD = modlist.get( i - 1 ).getModifierItemCD();
               prevModifierLevel = modBean.getLevel();
               keyString = getModGroupHeaderKey( modLevel, prevModifierCD );
               addModifierGroupHeaderToMap( modBean, prevModifierCD, keyString, modLevel, mostExpensiveHalf );
            }
            else if ( prevModifierLevel > modLevel )
            {
               // New parent modifier group header.
               prevModifierCD = 0;
               // Walks back to the nearest earlier entry that is shallower than this one. If none
               // exists, the parent code stays 0.
               for ( int k = i - 1; k >= 0; k-- )
               {
                  if ( modlist.get( k ).getLevel() < modLevel )
                  {
                     prevModifierCD = modlist.get( k ).getModifierItemCD();
                     break;
                  }
               }
               // A shallower entry above level 1 uses the code of the nearest earlier shallower entry
               // as the parent code for its key and for the entries that follow at its level.
               prevModifierLevel = modBean.getLevel();
               keyString = getModGroupHeaderKey( modLevel, prevModifierCD );
               addModifierGroupHeaderToMap( modBean, prevModifierCD, keyString, modLevel, mostExpensiveHalf );
            }
            else
            {
               // This should keep using the same header as the previous for as many passes there are with the same modifierCD
               keyString = getModGroupHeaderKey( modLevel, prevModifierCD );
               // A first entry at level 2 reaches this branch without updating prevModifierLevel.
               // A second level-2 entry then takes the deeper branch with the first as its parent,
               // so X(2), Y(2) gives "2_0" and then "2_X".
               addModifierGroupHeaderToMap( modBean, prevModifierCD, keyString, modLevel, mostExpensiveHalf );
            }
         } // end for
      }
   }

   /**
    * Replaces the map with a new LinkedHashMap holding the same keys and list objects as
    * mapHeaders, in its iteration order. The lists are shared, so a change to a header bean shows
    * through both maps. A null mapHeaders leaves the map empty and creates no utils.
    */
   public void setMapModifierGroupHeadersForReorder( Activity actvty, Map<String, List<ModifierGroupHeaderWSBean>> mapHeaders )
   {
      this.mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>( 5 );

      if ( mapHeaders != null )
      {
         if ( utils == null )
         {
            utils = new MenuOrderingUtils( actvty );
         }

         Set<String> nSet = mapHeaders.keySet();
         if ( nSet != null )
         {
            for ( String key : nSet )
            {
               // Stores the caller's list reference under the same key.
               mapModifierGroupHeaders.put( key, mapHeaders.get( key ) );
            }
         }
      }
   }

   /**
    * Creates an empty map on first access, so this getter never returns null.
    * getMapModifierGroupHeadersNoInitialize lets a caller tell a map that was never built from an
    * empty one.
    */
   public Map<String, List<ModifierGroupHeaderWSBean>> getMapModifierGroupHeaders()
   {
      if ( mapModifierGroupHeaders == null )
      {
         mapModifierGroupHeaders = new LinkedHashMap<String, List<ModifierGroupHeaderWSBean>>( 5 );
      }
      return mapModifierGroupHeaders;
   }

   /**
    * Gets the Map of modifier Group Headers and does not create a set if not already there.
    *
    * @return Map of modifier Group Header Beans.
    */
   public Map<String, List<ModifierGroupHeaderWSBean>> getMapModifierGroupHeadersNoInitialize()
   {
      // Returns null when no map has been built or set yet, for example after deserialization.
      return mapModifierGroupHeaders;
   }

   /**
    * Stores the given map itself, null included, so later changes made by the caller show here.
    */
   public void setMapModifierGroupHeaders( Map<String, List<ModifierGroupHeaderWSBean>> map)
   {
	   this.mapModifierGroupHeaders = map;
   }

   /**
    * Sets the map and sorts the modifiers of every header to kitchen print order.
    */
   public void setMapModifierGroupHeaders( Map<String, List<ModifierGroupHeaderWSBean>> map, boolean sortToKitchenPrintOrder)
   {
	  // Sorting runs whenever map is non-null, whatever sortToKitchenPrintOrder holds. The header
	  // beans are sorted in place, so the caller's map changes too.
	  if (map != null)
	  {
		 Set<String> keys = map.keySet();
		 for (String key : keys)
		 {
			List<ModifierGroupHeaderWSBean> lstModGroupHeaderBeans = map.get(key);
			for (ModifierGroupHeaderWSBean bean: lstModGroupHeaderBeans)
			{
			   bean.sortModifiersToKitchenPrintOrder();
			}
		 }
	  }
	  this.mapModifierGroupHeaders = map;
   }

   /**
    * Guards originalDefaultPrice so that only the first saveDefaultPrice call records a price.
    */
   private boolean bDefaultPriceSet = false;
   private double originalDefaultPrice;

   /**
    * Records the current default price once. For example, save at 9.50, change the price to 7.00,
    * save again (ignored), and reset: the price returns to 9.50.
    */
   public void saveDefaultPrice()
   {
      if ( !bDefaultPriceSet )
      {
         originalDefaultPrice = defaultPrice;
         bDefaultPriceSet = true;
      }
   }

   /**
    * Restores the saved price but leaves the flag set, so later resets restore the same value and
    * later saves stay ignored. With nothing saved, it does nothing.
    */
   public void resetDefaultPrice()
   {
      if ( bDefaultPriceSet )
      {
         defaultPrice = originalDefaultPrice;
      }
   }
   /**
    * Stays -1 until a seat is chosen. copy() carries it.
    */
   public int seatNumber = -1;

   public int getSeatNumber()
   {
      return seatNumber;
   }

   /**
    * Also writes the seat to the cart bean, building that bean from the current fields if it does
    * not exist yet.
    */
   public void setSeatNumber( int seatNumber )
   {
      this.seatNumber = seatNumber;
      this.getCartBean().setSeatNumber( seatNumber );
   }

// IF THE IMPLEMENTATION OF THE EQUALS IS EVER CHANGED THEN CHANGE THE HASH CODE TO MATCH.
   public int uniqueID = -1;

   /**
    * While uniqueID is negative, the first call assigns an id from ApplicationSession, and later
    * calls return that same id. Setting a negative value through setUniqueID makes the next call
    * draw a new one.
    */
   public int getUniqueIdentifier()
   {
      if ( uniqueID < 0 )
      {
         uniqueID = ApplicationSession.getUniqueObjectID();
      }
      return uniqueID;
   }

   private boolean combinedResult = false;

   public boolean isCombinedResult()
   {
      return combinedResult;
   }

   public void setCombinedResult( boolean combinedResult )
   {
      this.combinedResult = combinedResult;
   }

   /**
    * Two items are equal only when their unique ids match, never by field content, so a copy() is
    * not equal to its source. Calling equals assigns ids to both items if they have none yet.
    */
   @Override
   public boolean equals( Object obj )
   {
	  boolean b = false;
	  if ( obj instanceof CloudMenuItemWSBean )
	  {
		 b = ( this.getUniqueIdentifier() == ( (CloudMenuItemWSBean) obj ).getUniqueIdentifier() );
	  }
      return b;
   }

   @Override
   public int hashCode()
   {
      // This assigns the id on first use, so the hash code matches equals from the start.
      return getUniqueIdentifier();
   }

   /**
    * <p>
    * Flag that tells us that we need to reload this object from the server.
    * </p>
    */
   private boolean reloadAfterTimeout = false;

   /**
    * Same as getCartBean(true): builds the cart bean if none exists.
    */
   public CloudCartMenuItemWSBean getCartBean()
   {
      return getCartBean( true );
   }

   public boolean isReloadAfterTimeout()
   {
      return reloadAfterTimeout;
   }

   public void setReloadAfterTimeout( boolean reloadAfterTimeout )
   {
      this.reloadAfterTimeout = reloadAfterTimeout;
   }

   /**
    * Builds the cart bean once from this item's fields as they are at that moment. Later field
    * changes do not reach an existing bean except through the write-through setters. With force
    * false and no bean yet, it returns null instead of building one.
    */
   public CloudCartMenuItemWSBean getCartBean( boolean force )
   {
	  if ( cartBean == null && force)
      {
         cartBean = new CloudCartMenuItemWSBean();

         // The cart bean's check identifier is this item's unique id, which is assigned here if
         // needed.
         cartBean.setCheckIdentifier( this.getUniqueIdentifier() );
         cartBean.setWasCourseModifier( this.isCourseLine() );
         cartBean.setItemNote( this.getItemNote() );
         cartBean.setWasItemVoidedActionField( false );
         cartBean.setMenuItemCD( this.getMenuItemCD() );
         cartBean.setMenuItemName( this.getMenuItemName() );
         cartBean.setMenuGroupCD( this.getMenuGroupCD() );
         cartBean.setModifierInclValue( this.getModifierInclValue() );
         cartBean.setModifierCapValue( this.getModifierCapValue() );
         // A new cart line starts with modifier price 0.0 and quantity 1.
         cartBean.setModifierPrice( 0.0 );
         cartBean.setPosClassificationCodeField( this.getPosClassificationCodeField() );
         cartBean.setPrinterOne( this.getPos_PrinterOne() );
         cartBean.setPrinterTwo( this.getPos_PrinterTwo() );
         cartBean.setPrinterThree( this.getPos_PrinterThree() );
         cartBean.setPrinterFour( this.getPos_PrinterFour() );
         cartBean.setPrinterFive( this.getPos_PrinterFive() );
         cartBean.setQuantity( 1 );
         cartBean.setSeatNumber( this.getSeatNumber() );
         cartBean.setModBasedMostExpensiveHalf( modBasedMostExpensiveHalf );
         cartBean.setWasShowOnCustomerReceipt( this.displayInCheckbook );
         cartBean.setMenuDisplayOrder( displayOrderOnKitchen );
         // The long course index is cast to int.
         cartBean.setSelectedCourseIndex( ( int ) this.selectedCourseIndex );
         // Only course lines get the fixed separator text.
         if ( this.isCourseLine() )
         {
            cartBean.setCourseSeparatorDisplay( "=========== COURSE ============" );
         }
         cartBean.setTaxEnabledForTakeout(getTaxEnabledForTakeout());
         cartBean.setTaxEnabledForDelivery(getTaxEnabledForDelivery());
         cartBean.setTaxEnabledForDineIn(getTaxEnabledForDineIn());
      }

      return cartBean;
   }

   /**
    * Replaces the cart bean outright, so the fields of this item no longer seed it. The bean must
    * be non-null, because its transaction code is read at once.
    */
   public void setCartBean( CloudCartMenuItemWSBean cartBean )
   {
      this.cartBean = cartBean;

         // For a bean whose transaction code is above 0, the kitchen print timestamp request is
         // copied into its in-order field.
         if ( cartBean.getTransCode() > 0 )
         {
            this.cartBean.setInOrderKitchenPrintTimestampRequest( this.cartBean.getKitchenPrintTimestampRequest() );
         }
      }
   /**
    * The weight lives only on the cart bean. Reading it builds that bean if it is absent.
    */
   public double getItemWeight()
   {
      return this.getCartBean().getItemWeight();
   }

   /**
    * Writes through to the cart bean, building it first if needed.
    */
   public void setItemWeight( double itemWeight )
   {
      this.getCartBean().setItemWeight(itemWeight);
   }
	  
   /**
    * Writes through to the cart bean, replacing the starting quantity of 1.
    */
   public void setQuantity( int quantity )
   {
      this.getCartBean().setQuantity( quantity );
   }

   /**
    * Trims before storing, so "  no onions " becomes "no onions". The note must not be null. The
    * cart bean's note changes here, not itemNote.
    */
   public void setMenuItemNote( String note )
   {
      this.getCartBean().setItemNote( note.trim() );
   }

   /**
    * The cart menu item, created on demand by <code>getCartBean( )</code>.
    */
   private CloudCartMenuItemWSBean cartBean;
   /**
    * Flag that contains true if this MenuItem represents a course line.
    */
   public boolean isCourseLine = false;
   /**
    * True once this menu item has been added to the cart.
    */
   private boolean addedToCart = false;

   /**
    * Read when the cart bean is built, where it sets the course flag and the separator text. It
    * must be set before the first getCartBean call to affect that bean.
    */
   public boolean isCourseLine()
   {
      return isCourseLine;
   }

   /**
    * A change after the cart bean exists does not reach that bean.
    */
   public void setCourseLine( boolean isCourseLine )
   {
      this.isCourseLine = isCourseLine;
   }

   /**
    * Flag that is set to true when the checking element is added to the check.
    *
    * @return true or false depending on whether this object is added to the cloud cart.
    */
   public boolean isAddedToCart()
   {
      return addedToCart;
   }

   /**
    * Only stores the flag. Nothing in this class reads it.
    */
   public void setAddedToCart( boolean checkingElementAdded )
   {
      this.addedToCart = checkingElementAdded;
   }

   /**
    * Returns the default price for the order type, replaced by the first enabled alternate price that is valid for
    * the current day of the week and time of day.
    */
   public double getDefaultPriceBasedOnDate(int orderType )
   {
      // Order types 1 and 2 use the take-out/delivery price when one is set.
      if (this.getTakeOutDeliveryPrice() > 0 && ( orderType == 2 || orderType == 1 ) )
      {
         basedOnDateDefaultPrice = this.getTakeOutDeliveryPrice();
      }
      else
      {
         // Every other order type starts from defaultPrice, and so do types 1 and 2 when the
         // take-out/delivery price is 0 or below.
         basedOnDateDefaultPrice = this.defaultPrice;
      }
      // Now do time-base pricing
      if ( altPrice1Enabled && isPriceIndexValid( 1 ) )
      {
         // An enabled alternate price that is valid now replaces the base price, including the
         // take-out/delivery price. The first match in order 1 to 4 wins. For example, with base
         // 10.00, alt1 disabled and alt2 enabled at 8.00 on a matching day and time, the result is
         // 8.00 even if alt3 also matches.
         basedOnDateDefaultPrice = this.getAltPrice1();
      }
      else if ( altPrice2Enabled && isPriceIndexValid( 2 ) )
      {
         basedOnDateDefaultPrice = this.getAltPrice2();
      }
      else if ( altPrice3Enabled && isPriceIndexValid( 3 ) )
      {
         basedOnDateDefaultPrice = this.getAltPrice3();
      }
      else if ( altPrice4Enabled && isPriceIndexValid( 4 ) )
      {
         basedOnDateDefaultPrice = this.getAltPrice4();
      }
      // The result is also kept in basedOnDateDefaultPrice, where getBasedOnDateDefaultPrice can
      // read it without recomputing.
      return basedOnDateDefaultPrice;
   }

   /**
    * <p>
    * Formats the availBeginTime and availEndTime (HHMM, 24 hour clock) as a 12 hour time range for display, or
    * returns AVAILABLE ALL TIMES when both are equal.
    * </p>
    * @return The availability time range of the menu item as a formatted string in hours and minutes format.
    */
   public String getAvailTimeAsString()
   {
      StringBuilder sb = new StringBuilder();

      // Equal times, including both 0, mean the item is available all day, the same rule
      // isMenuItemAvailable applies.
      if ( getAvailBeginTime() == getAvailEndTime() )
      {
         sb.append( "AVAILABLE ALL TIMES" );
      }
      else
      {
         long hbegin = ( getAvailBeginTime() / 100 ); // Get the hours value of the begin time.
         // Hour 0 shows as 12, and hours 13 to 23 drop by 12. Hour 12 stays 12.
         if ( hbegin == 0 )
            hbegin = 12;
         else if ( hbegin > 12 )
            hbegin -= 12;

         // AM or PM is chosen from the full HHMM value, so 1200 to 1259 is PM: 1215 prints "12:15
         // PM" and 5 prints "12:05 AM".
         if ( getAvailBeginTime() < 1200 )
         {
            // The #00 pattern pads minutes to two digits, so 905 prints "9:05 AM".
            sb.append( MessageFormat.format( "{0,number,#}:{1,number,#00} AM", hbegin, getAvailBeginTime() % 100 ) );
         }
         else
         {
            sb.append( MessageFormat.format( "{0,number,#}:{1,number,#00} PM", hbegin, getAvailBeginTime() % 100 ) );
         }

         sb.append( " - " );

         // The end time is formatted the same way. Begin 630 and end 2215 give "6:30 AM - 10:15
         // PM".
         long hend = ( getAvailEndTime() / 100 ); // Get the hours value of the end time.
         if ( hend == 0 )
            hend = 12;
         else if ( hend > 12 )
            hend -= 12;

         if ( getAvailEndTime() < 1200 )
         {
            sb.append( MessageFormat.format( "{0,number,#}:{1,number,#00} AM", hend, getAvailEndTime() % 100 ) );
         }
         else
         {
            sb.append( MessageFormat.format( "{0,number,#}:{1,number,#00} PM", hend, getAvailEndTime() % 100 ) );
         }
      }

      return sb.toString();
   }
   /**
    * The last price computed by <code>getDefaultPriceBasedOnDate</code>.
    */
   private double basedOnDateDefaultPrice = 0.0;

   /**
    * Holds 0.0 until getDefaultPriceBasedOnDate runs or the setter is used.
    */
   public double getBasedOnDateDefaultPrice()
   {
      return basedOnDateDefaultPrice;
   }

   public void setBasedOnDateDefaultPrice( double basedOnDateDefaultPrice )
   {
      this.basedOnDateDefaultPrice = basedOnDateDefaultPrice;
   }

   /**
    * Returns the raw field, -1 when no id exists yet. Unlike getUniqueIdentifier, it never assigns
    * one.
    */
   public int getUniqueID()
   {
      return uniqueID;
   }

   /**
    * A new id changes both equals and hashCode, so an item already stored in a hash-based
    * collection stays under its old hash.
    */
   public void setUniqueID( int uniqueID )
   {
      this.uniqueID = uniqueID;
   }

   public double getOriginalDefaultPrice()
   {
      return originalDefaultPrice;
   }

   /**
    * Sets the saved price without raising bDefaultPriceSet, so resetDefaultPrice ignores it unless
    * that flag is also set.
    */
   public void setOriginalDefaultPrice( double originalDefaultPrice )
   {
      this.originalDefaultPrice = originalDefaultPrice;
   }

   public boolean isbDefaultPriceSet()
   {
      return bDefaultPriceSet;
   }

   /**
    * Clearing the flag lets the next saveDefaultPrice record a new price.
    */
   public void setbDefaultPriceSet( boolean bDefaultPriceSet )
   {
      this.bDefaultPriceSet = bDefaultPriceSet;
   }

   public boolean isAllowNotes()
   {
      return allowNotes;
   }

   public void setAllowNotes( boolean allowNotes )
   {
      this.allowNotes = allowNotes;
   }

   public double getAltPrice1()
   {
      return altPrice1;
   }

   public void setAltPrice1( double altPrice1 )
   {
      this.altPrice1 = altPrice1;
   }

   public long getAltPrice1AvailDays()
   {
      return altPrice1AvailDays;
   }

   /**
    * Expects the seven-digit day mask that isPriceIndexValid reads.
    */
   public void setAltPrice1AvailDays( long altPrice1AvailDays )
   {
      this.altPrice1AvailDays = altPrice1AvailDays;
   }

   public long getAltPrice1BeginTime()
   {
      return altPrice1BeginTime;
   }

   /**
    * HHMM. A value equal to the end time makes the first alternate price valid all day on its
    * allowed days.
    */
   public void setAltPrice1BeginTime( long altPrice1BeginTime )
   {
      this.altPrice1BeginTime = altPrice1BeginTime;
   }

   public boolean getAltPrice1Enabled()
   {
      return altPrice1Enabled;
   }

   /**
    * Pricing reads this flag directly whenever getDefaultPriceBasedOnDate runs.
    */
   public void setAltPrice1Enabled( boolean altPrice1Enabled )
   {
      this.altPrice1Enabled = altPrice1Enabled;
   }

   public long getAltPrice1EndTime()
   {
      return altPrice1EndTime;
   }

   public void setAltPrice1EndTime( long altPrice1EndTime )
   {
      this.altPrice1EndTime = altPrice1EndTime;
   }

   public double getAltPrice2()
   {
      return altPrice2;
   }

   public void setAltPrice2( double altPrice2 )
   {
      this.altPrice2 = altPrice2;
   }

   public long getAltPrice2AvailDays()
   {
      return altPrice2AvailDays;
   }

   public void setAltPrice2AvailDays( long altPrice2AvailDays )
   {
      this.altPrice2AvailDays = altPrice2AvailDays;
   }

   public long getAltPrice2BeginTime()
   {
      return altPrice2BeginTime;
   }

   public void setAltPrice2BeginTime( long altPrice2BeginTime )
   {
      this.altPrice2BeginTime = altPrice2BeginTime;
   }

   public boolean getAltPrice2Enabled()
   {
      return altPrice2Enabled;
   }

   public void setAltPrice2Enabled( boolean altPrice2Enabled )
   {
      this.altPrice2Enabled = altPrice2Enabled;
   }

   public long getAltPrice2EndTime()
   {
      return altPrice2EndTime;
   }

   public void setAltPrice2EndTime( long altPrice2EndTime )
   {
      this.altPrice2EndTime = altPrice2EndTime;
   }

   public double getAltPrice3()
   {
      return altPrice3;
   }

   public void setAltPrice3( double altPrice3 )
   {
      this.altPrice3 = altPrice3;
   }

   public long getAltPrice3AvailDays()
   {
      return altPrice3AvailDays;
   }

   public void setAltPrice3AvailDays( long altPrice3AvailDays )
   {
      this.altPrice3AvailDays = altPrice3AvailDays;
   }

   public long getAltPrice3BeginTime()
   {
      return altPrice3BeginTime;
   }

   public void setAltPrice3BeginTime( long altPrice3BeginTime )
   {
      this.altPrice3BeginTime = altPrice3BeginTime;
   }

   public boolean getAltPrice3Enabled()
   {
      return altPrice3Enabled;
   }

   public void setAltPrice3Enabled( boolean altPrice3Enabled )
   {
      this.altPrice3Enabled = altPrice3Enabled;
   }

   public long getAltPrice3EndTime()
   {
      return altPrice3EndTime;
   }

   public void setAltPrice3EndTime( long altPrice3EndTime )
   {
      this.altPrice3EndTime = altPrice3EndTime;
   }

   public double getAltPrice4()
   {
      return altPrice4;
   }

   public void setAltPrice4( double altPrice4 )
   {
      this.altPrice4 = altPrice4;
   }

   public long getAltPrice4AvailDays()
   {
      return altPrice4AvailDays;
   }

   public void setAltPrice4AvailDays( long altPrice4AvailDays )
   {
      this.altPrice4AvailDays = altPrice4AvailDays;
   }

   public long getAltPrice4BeginTime()
   {
      return altPrice4BeginTime;
   }

   public void setAltPrice4BeginTime( long altPrice4BeginTime )
   {
      this.altPrice4BeginTime = altPrice4BeginTime;
   }

   public boolean getAltPrice4Enabled()
   {
      return altPrice4Enabled;
   }

   public void setAltPrice4Enabled( boolean altPrice4Enabled )
   {
      this.altPrice4Enabled = altPrice4Enabled;
   }

   public long getAltPrice4EndTime()
   {
      return altPrice4EndTime;
   }

   public void setAltPrice4EndTime( long altPrice4EndTime )
   {
      this.altPrice4EndTime = altPrice4EndTime;
   }

   public boolean isAttributeGlutenFree()
   {
      return attributeGlutenFree;
   }

   public void setAttributeGlutenFree( boolean attributeGlutenFree )
   {
      this.attributeGlutenFree = attributeGlutenFree;
   }

   public boolean isAttributeHealthy()
   {
      return attributeHealthy;
   }

   public void setAttributeHealthy( boolean attributeHealthy )
   {
      this.attributeHealthy = attributeHealthy;
   }

   public boolean isAttributeHot()
   {
      return attributeHot;
   }

   public void setAttributeHot( boolean attributeHot )
   {
      this.attributeHot = attributeHot;
   }

   public boolean isAttributeNew()
   {
      return attributeNew;
   }

   public void setAttributeNew( boolean attributeNew )
   {
      this.attributeNew = attributeNew;
   }

   public boolean isAttributeSpicy()
   {
      return attributeSpicy;
   }

   public void setAttributeSpicy( boolean attributeSpicy )
   {
      this.attributeSpicy = attributeSpicy;
   }

   public boolean isAttributeVeggie()
   {
      return attributeVeggie;
   }

   public void setAttributeVeggie( boolean attributeVeggie )
   {
      this.attributeVeggie = attributeVeggie;
   }

   public long getAvailBeginTime()
   {
      return availBeginTime;
   }

   /**
    * HHMM. Setting begin equal to end makes isMenuItemAvailable pass the time test all day, and
    * getAvailTimeAsString print AVAILABLE ALL TIMES.
    */
   public void setAvailBeginTime( long availBeginTime )
   {
      this.availBeginTime = availBeginTime;
   }

   public long getAvailDays()
   {
      return availDays;
   }

   /**
    * Expects the seven-digit day mask. 1111111 allows every day and 0 allows none.
    */
   public void setAvailDays( long availDays )
   {
      this.availDays = availDays;
   }

   public long getAvailEndTime()
   {
      return availEndTime;
   }

   public void setAvailEndTime( long availEndTime )
   {
      this.availEndTime = availEndTime;
   }

   public int getBeanType()
   {
      return beanType;
   }

   public void setBeanType( int beanType )
   {
      this.beanType = beanType;
   }

   public double getDefaultPrice()
   {
      return defaultPrice;
   }

   /**
    * Changes the base price without touching the saved original. resetDefaultPrice undoes the
    * change only if saveDefaultPrice ran before it.
    */
   public void setDefaultPrice( double defaultPrice )
   {
      this.defaultPrice = defaultPrice;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription( String description )
   {
      this.description = description;
   }

   public double getDiscountedPrice()
   {
      return discountedPrice;
   }

   public void setDiscountedPrice( double discountedPrice )
   {
      this.discountedPrice = discountedPrice;
   }

   public boolean isDisplayInCheckbook()
   {
      return displayInCheckbook;
   }

   public void setDisplayInCheckbook( boolean displayInCheckbook )
   {
      this.displayInCheckbook = displayInCheckbook;
   }

   public long getDisplayOrder()
   {
      return displayOrder;
   }

   public void setDisplayOrder( long displayOrder )
   {
      this.displayOrder = displayOrder;
   }

   public long getDisplayOrderOnKitchen()
   {
      return displayOrderOnKitchen;
   }

   /**
    * Reaches the cart bean's menu display order only when that bean is first built.
    */
   public void setDisplayOrderOnKitchen( long displayOrderOnKitchen )
   {
      this.displayOrderOnKitchen = displayOrderOnKitchen;
   }

   public String getGroupTitleText()
   {
      return groupTitleText;
   }

   public void setGroupTitleText( String groupTitleText )
   {
      this.groupTitleText = groupTitleText;
   }

   public int getGroupWithNextItemQuant()
   {
      return groupWithNextItemQuant;
   }

   public void setGroupWithNextItemQuant( int groupWithNextItemQuant )
   {
      this.groupWithNextItemQuant = groupWithNextItemQuant;
   }

   public String getImageFileName()
   {
      return imageFileName;
   }

   public void setImageFileName( String imageFileName )
   {
      this.imageFileName = imageFileName;
   }

   public boolean isActive()
   {
      return isActive;
   }

   public void setActive( boolean isActive )
   {
      this.isActive = isActive;
   }

   public boolean isDiscountable()
   {
      return isDiscountable;
   }

   public void setDiscountable( boolean isDiscountable )
   {
      this.isDiscountable = isDiscountable;
   }

   public String getItemNote()
   {
      return itemNote;
   }

   /**
    * Seeds the cart bean's note only when that bean is first built. setMenuItemNote writes the
    * cart bean instead.
    */
   public void setItemNote( String itemNote )
   {
      this.itemNote = itemNote;
   }

   public boolean getItemQuantityIsUnlimited()
   {
      return itemQuantityIsUnlimited;
   }

   public void setItemQuantityIsUnlimited( boolean itemQuantityIsUnlimited )
   {
      this.itemQuantityIsUnlimited = itemQuantityIsUnlimited;
   }

   public long getItemQuantityRemaining()
   {
      return itemQuantityRemaining;
   }

   public void setItemQuantityRemaining( long itemQuantityRemaining )
   {
      this.itemQuantityRemaining = itemQuantityRemaining;
   }

   public int getMaxLimit()
   {
      return maxLimit;
   }

   public void setMaxLimit( int maxLimit )
   {
      this.maxLimit = maxLimit;
   }

   public int getMenuGroupCD()
   {
      return menuGroupCD;
   }

   public void setMenuGroupCD( int menuGroupCD )
   {
      this.menuGroupCD = menuGroupCD;
   }

   public String getMenuGroupNM()
   {
      return menuGroupNM;
   }

   public void setMenuGroupNM( String menuGroupNM )
   {
      this.menuGroupNM = menuGroupNM;
   }

   public int getMenuItemCD()
   {
      return menuItemCD;
   }

   /**
    * A new code affects later header lookups but not an existing cart bean.
    */
   public void setMenuItemCD( int menuItemCD )
   {
      this.menuItemCD = menuItemCD;
   }

   public String getMenuItemName()
   {
      return menuItemName;
   }

   public void setMenuItemName( String menuItemName )
   {
      this.menuItemName = menuItemName;
   }

   public String getMenuItemNameFull()
   {
      return menuItemNameFull;
   }

   public void setMenuItemNameFull( String menuItemNameFull )
   {
      this.menuItemNameFull = menuItemNameFull;
   }

   public String getMenuItemNameWebView()
   {
      return menuItemNameWebView;
   }

   public void setMenuItemNameWebView( String menuItemNameWebView )
   {
      this.menuItemNameWebView = menuItemNameWebView;
   }

   public int getMenucategorycd()
   {
      return menucategorycd;
   }

   public void setMenucategorycd( int menucategorycd )
   {
      this.menucategorycd = menucategorycd;
   }

   public boolean isModBasedMostExpensiveHalf()
   {
      return modBasedMostExpensiveHalf;
   }

   public void setModBasedMostExpensiveHalf( boolean modBasedMostExpensiveHalf )
   {
      this.modBasedMostExpensiveHalf = modBasedMostExpensiveHalf;
   }

   public double getModifierCapValue()
   {
      return modifierCapValue;
   }

   public void setModifierCapValue( double modifierCapValue )
   {
      this.modifierCapValue = modifierCapValue;
   }

   public int getModifierDfnCD()
   {
      return modifierDfnCD;
   }

   public void setModifierDfnCD( int modifierDfnCD )
   {
      this.modifierDfnCD = modifierDfnCD;
   }

   public double getModifierInclValue()
   {
      return modifierInclValue;
   }

   public void setModifierInclValue( double modifierInclValue )
   {
      this.modifierInclValue = modifierInclValue;
   }

   public int getModifierTransition()
   {
      return modifierTransition;
   }

   public void setModifierTransition( int modifierTransition )
   {
      this.modifierTransition = modifierTransition;
   }

   public boolean isNameOnlyDisplay()
   {
      return nameOnlyDisplay;
   }

   public void setNameOnlyDisplay( boolean nameOnlyDisplay )
   {
      this.nameOnlyDisplay = nameOnlyDisplay;
   }

   public int getPlatformSupport()
   {
      return platformSupport;
   }

   public void setPlatformSupport( int platformSupport )
   {
      this.platformSupport = platformSupport;
   }

   public String getPosBarCode()
   {
      return posBarCode;
   }

   public void setPosBarCode( String posBarCode )
   {
      this.posBarCode = posBarCode;
   }

   public String getPosButtonColor()
   {
      return posButtonColor;
   }

   public void setPosButtonColor( String posButtonColor )
   {
      this.posButtonColor = posButtonColor;
   }

   public String getPosButtonImage()
   {
      return posButtonImage;
   }

   public void setPosButtonImage( String posButtonImage )
   {
      this.posButtonImage = posButtonImage;
   }

   public int getPosClassificationCodeField()
   {
      return posClassificationCodeField;
   }

   public void setPosClassificationCodeField( int posClassificationCodeField )
   {
      this.posClassificationCodeField = posClassificationCodeField;
   }

   /**
    * True only when the server flag is set and the item prompts for neither price nor description.
    * For example, posIsCombinable true with posIsPromptForPrice true reports false.
    */
   public boolean isPosIsCombinable()
   {
	  return posIsCombinable && !isPosIsPromptForPrice() && !isPosIsPromptForDescription();
   }

   /**
    * Sets the raw flag. isPosIsCombinable still returns false while either prompt flag is set.
    */
   public void setPosIsCombinable( boolean posIsCombinable )
   {
	  this.posIsCombinable = posIsCombinable;
   }

   public int getPosAgeRequirement()
   {
      return posAgeRequirement;
   }

   /**
    * isAllowedToOrder compares this value with the employee's age.
    */
   public void setPosAgeRequirement( int posAgeRequirement )
   {
      this.posAgeRequirement = posAgeRequirement;
   }

   public boolean isPosIsPromptForDescription()
   {
      return posIsPromptForDescription;
   }

   /**
    * Turning this on makes isPosIsCombinable false, whatever posIsCombinable holds.
    */
   public void setPosIsPromptForDescription( boolean posIsPromptForDescription )
   {
      this.posIsPromptForDescription = posIsPromptForDescription;
   }

   public boolean isPosIsPromptForPrice()
   {
      return posIsPromptForPrice;
   }

   /**
    * Turning this on makes isPosIsCombinable false, whatever posIsCombinable holds.
    */
   public void setPosIsPromptForPrice( boolean posIsPromptForPrice )
   {
      this.posIsPromptForPrice = posIsPromptForPrice;
   }

   public boolean isPosIsPromptForQuantity()
   {
      return posIsPromptForQuantity;
   }

   public void setPosIsPromptForQuantity( boolean posIsPromptForQuantity )
   {
      this.posIsPromptForQuantity = posIsPromptForQuantity;
   }
   public boolean getPosIsPromptForWeight()
   {
	   return posIsPromptForWeight;
   }
   public void setPosIsPromptForWeight( boolean posIsPromptForWeight)
   {
	   this.posIsPromptForWeight = posIsPromptForWeight;
   }
   public int getPosPLU()
   {
      return posPLU;
   }

   public void setPosPLU( int posPLU )
   {
      this.posPLU = posPLU;
   }

   public int getPosXCoord()
   {
      return posXCoord;
   }

   public void setPosXCoord( int posXCoord )
   {
      this.posXCoord = posXCoord;
   }

   public int getPosXCoord10()
   {
      return posXCoord10;
   }

   public void setPosXCoord10( int posXCoord10 )
   {
      this.posXCoord10 = posXCoord10;
   }

   public int getPosXCoord2()
   {
      return posXCoord2;
   }

   public void setPosXCoord2( int posXCoord2 )
   {
      this.posXCoord2 = posXCoord2;
   }

   public int getPosXCoord3()
   {
      return posXCoord3;
   }

   public void setPosXCoord3( int posXCoord3 )
   {
      this.posXCoord3 = posXCoord3;
   }

   public int getPosXCoord4()
   {
      return posXCoord4;
   }

   public void setPosXCoord4( int posXCoord4 )
   {
      this.posXCoord4 = posXCoord4;
   }

   public int getPosXCoord5()
   {
      return posXCoord5;
   }

   public void setPosXCoord5( int posXCoord5 )
   {
      this.posXCoord5 = posXCoord5;
   }

   public int getPosXCoord6()
   {
      return posXCoord6;
   }

   public void setPosXCoord6( int posXCoord6 )
   {
      this.posXCoord6 = posXCoord6;
   }

   public int getPosXCoord7()
   {
      return posXCoord7;
   }

   public void setPosXCoord7( int posXCoord7 )
   {
      this.posXCoord7 = posXCoord7;
   }

   public int getPosXCoord8()
   {
      return posXCoord8;
   }

   public void setPosXCoord8( int posXCoord8 )
   {
      this.posXCoord8 = posXCoord8;
   }

   public int getPosXCoord9()
   {
      return posXCoord9;
   }

   public void setPosXCoord9( int posXCoord9 )
   {
      this.posXCoord9 = posXCoord9;
   }

   public int getPosYCoord()
   {
      return posYCoord;
   }

   public void setPosYCoord( int posYCoord )
   {
      this.posYCoord = posYCoord;
   }

   public int getPosYCoord10()
   {
      return posYCoord10;
   }

   public void setPosYCoord10( int posYCoord10 )
   {
      this.posYCoord10 = posYCoord10;
   }

   public int getPosYCoord2()
   {
      return posYCoord2;
   }

   public void setPosYCoord2( int posYCoord2 )
   {
      this.posYCoord2 = posYCoord2;
   }

   public int getPosYCoord3()
   {
      return posYCoord3;
   }

   public void setPosYCoord3( int posYCoord3 )
   {
      this.posYCoord3 = posYCoord3;
   }

   public int getPosYCoord4()
   {
      return posYCoord4;
   }

   public void setPosYCoord4( int posYCoord4 )
   {
      this.posYCoord4 = posYCoord4;
   }

   public int getPosYCoord5()
   {
      return posYCoord5;
   }

   public void setPosYCoord5( int posYCoord5 )
   {
      this.posYCoord5 = posYCoord5;
   }

   public int getPosYCoord6()
   {
      return posYCoord6;
   }

   public void setPosYCoord6( int posYCoord6 )
   {
      this.posYCoord6 = posYCoord6;
   }

   public int getPosYCoord7()
   {
      return posYCoord7;
   }

   public void setPosYCoord7( int posYCoord7 )
   {
      this.posYCoord7 = posYCoord7;
   }

   public int getPosYCoord8()
   {
      return posYCoord8;
   }

   public void setPosYCoord8( int posYCoord8 )
   {
      this.posYCoord8 = posYCoord8;
   }

   public int getPosYCoord9()
   {
      return posYCoord9;
   }

   public void setPosYCoord9( int posYCoord9 )
   {
      this.posYCoord9 = posYCoord9;
   }

   public int getPos_PrinterOne()
   {
      return pos_PrinterOne;
   }

   /**
    * Reaches the cart bean's printer one only when that bean is first built.
    */
   public void setPos_PrinterOne( int pos_PrinterOne )
   {
      this.pos_PrinterOne = pos_PrinterOne;
   }

   public int getPos_PrinterThree()
   {
      return pos_PrinterThree;
   }

   public int getPos_PrinterFour()
   {
      return pos_PrinterFour;
   }

   public void setPos_PrinterFour( int pos_PrinterFour )
   {
      this.pos_PrinterFour = pos_PrinterFour;
   }

   public int getPos_PrinterFive()
   {
      return pos_PrinterFive;
   }

   public void setPos_PrinterFive( int pos_PrinterFive )
   {
      this.pos_PrinterFive = pos_PrinterFive;
   }

   public void setPos_PrinterThree( int pos_PrinterThree )
   {
      this.pos_PrinterThree = pos_PrinterThree;
   }

   public int getPos_PrinterTwo()
   {
      return pos_PrinterTwo;
   }

   public void setPos_PrinterTwo( int pos_PrinterTwo )
   {
      this.pos_PrinterTwo = pos_PrinterTwo;
   }

   public boolean isQualifiesForEBT()
   {
      return qualifiesForEBT;
   }

   public void setQualifiesForEBT( boolean qualifiesForEBT )
   {
      this.qualifiesForEBT = qualifiesForEBT;
   }

   public boolean isRowInserted()
   {
      return rowInserted;
   }

   public void setRowInserted( boolean rowInserted )
   {
      this.rowInserted = rowInserted;
   }

   public boolean isRowUpdated()
   {
      return rowUpdated;
   }

   public void setRowUpdated( boolean rowUpdated )
   {
      this.rowUpdated = rowUpdated;
   }

   public String getSecondaryNM()
   {
      return secondaryNM;
   }

   public void setSecondaryNM( String secondaryNM )
   {
      this.secondaryNM = secondaryNM;
   }

   public String getSubGroupName()
   {
      return subGroupName;
   }

   public void setSubGroupName( String subGroupName )
   {
      this.subGroupName = subGroupName;
   }

   public long getSupportedOrderTypes()
   {
	  return supportedOrderTypes;
   }

   public void setSupportedOrderTypes( long supportedOrderTypes )
   {
  	  this.supportedOrderTypes = supportedOrderTypes;
   }

   public double getTakeOutDeliveryPrice()
   {
      return takeOutDeliveryPrice;
   }

   /**
    * A value of 0 or less turns off the take-out/delivery base price in
    * getDefaultPriceBasedOnDate.
    */
   public void setTakeOutDeliveryPrice( double takeOutDeliveryPrice )
   {
      this.takeOutDeliveryPrice = takeOutDeliveryPrice;
   }

   public String getTaxName()
   {
      return taxName;
   }

   public void setTaxName( String taxName )
   {
      this.taxName = taxName;
   }

   public double getTaxRate()
   {
      return taxRate;
   }

   public void setTaxRate( double taxRate )
   {
      this.taxRate = taxRate;
   }

   public int getTaxlkupcd()
   {
      return taxlkupcd;
   }

   public void setTaxlkupcd( int taxlkupcd )
   {
      this.taxlkupcd = taxlkupcd;
   }

   public String getTaxName2()
   {
      return taxName2;
   }

   public void setTaxName2( String taxName2 )
   {
      this.taxName2 = taxName2;
   }

   public String getTaxName3()
   {
      return taxName3;
   }

   public void setTaxName3( String taxName3 )
   {
      this.taxName3 = taxName3;
   }

   public double getTaxRate2()
   {
      return taxRate2;
   }

   public void setTaxRate2( double taxRate2 )
   {
      this.taxRate2 = taxRate2;
   }

   public double getTaxRate3()
   {
      return taxRate3;
   }

   public void setTaxRate3( double taxRate3 )
   {
      this.taxRate3 = taxRate3;
   }

   public double getTax1IncludedAmt()
   {
      return tax1IncludedAmt;
   }

   public void setTax1IncludedAmt( double tax1IncludedAmt )
   {
      this.tax1IncludedAmt = tax1IncludedAmt;
   }
   public double getTax2IncludedAmt()
   {
      return tax2IncludedAmt;
   }

   public void setTax2IncludedAmt( double tax2IncludedAmt )
   {
      this.tax2IncludedAmt = tax2IncludedAmt;
   }

   public double getTax3IncludedAmt()
   {
      return tax3IncludedAmt;
   }

   public void setTax3IncludedAmt( double tax3IncludedAmt )
   {
      this.tax3IncludedAmt = tax3IncludedAmt;
   }

   public int getTaxlkupcd2()
   {
      return taxlkupcd2;
   }

   public void setTaxlkupcd2( int taxlkupcd2 )
   {
      this.taxlkupcd2 = taxlkupcd2;
   }

   public int getTaxlkupcd3()
   {
      return taxlkupcd3;
   }

   public void setTaxlkupcd3( int taxlkupcd3 )
   {
      this.taxlkupcd3 = taxlkupcd3;
   }

   public long getUpdateTimestamp()
   {
      return updateTimestamp;
   }

   public void setUpdateTimestamp( long updateTimestamp )
   {
      this.updateTimestamp = updateTimestamp;
   }
   /**
    * Field = A Boolean value, when true the user is prompted for the course when ordering.
    */
   public boolean posPromptForCourse;
   /**
    * Field = A Boolean value, when true the menu item will support course 1 if it is used in the current POS system setup..
    */
   public boolean posSupportCourse1;
   /**
    * Field = A Boolean value, when true the menu item will support course 2 if it is used in the current POS system setup..
    */
   public boolean posSupportCourse2;
   /**
    * Field = A Boolean value, when true the menu item will support course 3 if it is used in the current POS system setup..
    */
   public boolean posSupportCourse3;
   /**
    * Field = A Boolean value, when true the menu item will support course 4 if it is used in the current POS system setup..
    */
   public boolean posSupportCourse4;
   /**
    * Field = A Boolean value, when true the menu item will support course 5 if it is used in the current POS system setup..
    */
   public boolean posSupportCourse5;
   /**
    * Field = A Long field value that will contain the course number.
    */
   public long posDefaultCourseCode;
   /**
    *
    * @return True if this menu item will prompt for user to choose a the course.
    */
   public boolean isPosPromptForCourse()
   {
      return posPromptForCourse;
   }

   public void setPosPromptForCourse( boolean promptForCourse )
   {
      this.posPromptForCourse = promptForCourse;
   }

   /**
    * True if the item is taxed for delivery orders.
    */
   private boolean taxEnabledForDelivery = true;
   /**
    * True if the item is taxed for dine-in orders.
    */
   private boolean taxEnabledForDineIn = true;
   /**
    * True if the item is taxed for take-out orders.
    */
   private boolean taxEnabledForTakeout = true;

   public boolean getTaxEnabledForDelivery()
   {
      return taxEnabledForDelivery;
   }

   /**
    * Copied into the cart bean only when that bean is first built.
    */
   public void setTaxEnabledForDelivery( boolean taxEnabledForDelivery )
   {
      this.taxEnabledForDelivery = taxEnabledForDelivery;
   }

   public boolean getTaxEnabledForDineIn()
   {
      return taxEnabledForDineIn;
   }

   public void setTaxEnabledForDineIn( boolean taxEnabledForDineIn )
   {
      this.taxEnabledForDineIn = taxEnabledForDineIn;
   }
   public boolean getTaxEnabledForTakeout()
   {
      return taxEnabledForTakeout;
   }

   public void setTaxEnabledForTakeout( boolean taxEnabledForTakeout )
   {
      this.taxEnabledForTakeout = taxEnabledForTakeout;
   }

   public long getKitchenPrepTime()
   {
      return kitchenPrepTime;
   }

   public void setKitchenPrepTime( long kitchenPrepTime )
   {
      this.kitchenPrepTime = kitchenPrepTime;
   }

   public long getKitchenPrintDefaultHoldTime()
   {
	   return kitchenPrintDefaultHoldTime;
   }

   public void setKitchenPrintDefaultHoldTime(long kitchenPrintDefaultHoldTime)
   {
	   this.kitchenPrintDefaultHoldTime = kitchenPrintDefaultHoldTime;
   }

   public boolean getPrintIncludedModifiers()
   {
      return printIncludedModifiers;
   }

   public void setPrintIncludedModifiers(boolean printIncludedModifiers)
   {
   	  this.printIncludedModifiers = printIncludedModifiers;
   }
   
   public boolean getPromptForKitchenPrint()
   {
      return promptForKitchenPrint;
   }

   public void setPromptForKitchenPrint(boolean promptForKitchenPrint)
   {
   	  this.promptForKitchenPrint = promptForKitchenPrint;
   }


   /**
    * This method calculates whether or not the given altPriceIndex is a valid alternative pricing for the default pricing.
    *
    * @param altPriceIndex the current array index between 1 and 4.
    * @return boolean indicating whether or not the altPriceIndex is valid for the date and the time that this is being
    * calculated (current date and time).
    */
   private boolean isPriceIndexValid( int altPriceIndex )
   {
      // A single Calendar instance supplies both the day and the time, so both come from the same
      // instant.
      Calendar today = Calendar.getInstance();
      // The day digit tested is today's, even in the after-midnight part of a window that opened
      // the previous day.
      int dayOfWeek = today.get( Calendar.DAY_OF_WEEK );
      boolean dayAllowed = false;
      // Stays 0 for an index outside 1 to 4, which fails every day test, so such an index is never
      // valid.
      long availDays = 0;
      // Pick the available days of the alternate price.
      switch ( altPriceIndex )
      {
      case 1:
         availDays = this.getAltPrice1AvailDays();
         break;
      case 2:
         availDays = this.getAltPrice2AvailDays();
         break;
      case 3:
         availDays = this.getAltPrice3AvailDays();
         break;
      case 4:
         availDays = this.getAltPrice4AvailDays();
         break;
      default:
         break;
      }

      // Each decimal digit of availDays flags one day, Monday first.
      if ( ( dayOfWeek == Calendar.MONDAY && ( availDays / 1000000 ) > .5 ) || ( dayOfWeek == Calendar.TUESDAY && ( availDays % 1000000 ) >= 100000 )
            || ( dayOfWeek == Calendar.WEDNESDAY && ( availDays % 100000 ) >= 10000 ) || ( dayOfWeek == Calendar.THURSDAY && ( availDays % 10000 ) >= 1000 )
            || ( dayOfWeek == Calendar.FRIDAY && ( availDays % 1000 ) >= 100 ) || ( dayOfWeek == Calendar.SATURDAY && ( availDays % 100 ) >= 10 )
            || ( dayOfWeek == Calendar.SUNDAY && ( availDays % 10 ) >= 1 ) )
      {
         // For example, 1111100 allows Monday to Friday: on Friday, 1111100 % 1000 = 100 passes,
         // and on Saturday, 1111100 % 100 = 0 fails. Any value of 1000000 or more passes Monday,
         // because the integer quotient is at least 1.
         dayAllowed = true;
      }

      // A day that fails skips the time test, and the method returns false.
      boolean timePriceValid = false;
      if ( dayAllowed )
      {
         long beginTime = 0;
         long endTime = 0;
         switch ( altPriceIndex )
         {
         case 1:
            beginTime = this.getAltPrice1BeginTime();
            endTime = this.getAltPrice1EndTime();
            break;
         case 2:
            beginTime = this.getAltPrice2BeginTime();
            endTime = this.getAltPrice2EndTime();
            break;
         case 3:
            beginTime = this.getAltPrice3BeginTime();
            endTime = this.getAltPrice3EndTime();
            break;
         case 4:
            beginTime = this.getAltPrice4BeginTime();
            endTime = this.getAltPrice4EndTime();
            break;
         }

         // Current time as HHMM, so 14:05 gives 1405, comparable with the stored begin and end
         // times.
         long timeOfDay = today.get( Calendar.HOUR_OF_DAY ) * 100 + today.get( Calendar.MINUTE );

         if ( beginTime != endTime )
         {  // Do the bump check to handle the end of day rollover.
            // For a window from 2200 to 0200: at 01:30 the time 130 becomes 2530 and the end
            // becomes 2600, so it passes. At 23:00 the time stays 2300 and passes. At 03:00, 300
            // fails the begin test.
            if ( ( endTime < beginTime ) )
            {
               if ( timeOfDay <= endTime )
               {
                  timeOfDay += 2400;
               }
               endTime += 2400;
            }

            // Both ends are inclusive, so a 1100 to 1400 window includes 14:00 itself.
            if ( beginTime <= timeOfDay && endTime >= timeOfDay )
            {
               timePriceValid = true;
            }
         }
         else
         {
            // Equal begin and end times mean the whole day.
            timePriceValid = true;
         }
      }

      return ( dayAllowed && timePriceValid );
   }

   /**
    * Allowed when the employee's age is at least the item's requirement. employeeBean must be
    * non-null.
    */
   public boolean isAllowedToOrder( CloudEmployeeBean employeeBean )
   {
      return ( this.getPosAgeRequirement() <= employeeBean.getEmployeeAge() );
   }

   /**
    * Applies the same day-digit and HHMM window test as isPriceIndexValid to availDays,
    * availBeginTime and availEndTime at the current time. For example, availDays 11 with both
    * times 0 is available all Saturday and Sunday and never on Friday.
    */
   public boolean isMenuItemAvailable()
   {
      Calendar today = Calendar.getInstance();
      int dayOfWeek = today.get( Calendar.DAY_OF_WEEK );
      boolean dayAllowed = false;

      // This local copy shadows the field of the same name, and the tests below read the copy.
      long availDays = this.availDays;

      // Each decimal digit of availDays flags one day, Monday first.
      if ( ( dayOfWeek == Calendar.MONDAY && ( availDays / 1000000 ) > .5 ) || ( dayOfWeek == Calendar.TUESDAY && ( availDays % 1000000 ) >= 100000 )
            || ( dayOfWeek == Calendar.WEDNESDAY && ( availDays % 100000 ) >= 10000 ) || ( dayOfWeek == Calendar.THURSDAY && ( availDays % 10000 ) >= 1000 )
            || ( dayOfWeek == Calendar.FRIDAY && ( availDays % 1000 ) >= 100 ) || ( dayOfWeek == Calendar.SATURDAY && ( availDays % 100 ) >= 10 )
            || ( dayOfWeek == Calendar.SUNDAY && ( availDays % 10 ) >= 1 ) )
      {
         dayAllowed = true;
      }

      boolean timeAllowed = false;
      if ( dayAllowed )
      {
         long beginTime = 0;
         long endTime = 0;
         beginTime = this.availBeginTime;
         endTime = this.availEndTime;

         long timeOfDay = today.get( Calendar.HOUR_OF_DAY ) * 100 + today.get( Calendar.MINUTE );

         if ( beginTime != endTime )
         {  // Do the bump check to handle the end of day rollover.
            // For a window from 1800 to 0030: at 00:15 the time 15 becomes 2415 and the end 2430,
            // which falls within 1800 to 2430.
            if ( ( endTime < beginTime ) )
            {
               if ( timeOfDay <= endTime )
               {
                  timeOfDay += 2400;
               }
               endTime += 2400;
            }

            if ( beginTime <= timeOfDay && endTime >= timeOfDay )
            {
               timeAllowed = true;
            }
         }
         else
         {
            // Equal begin and end times mean the whole day.
            timeAllowed = true;
         }
      }

      return ( dayAllowed && timeAllowed );
   }

   /**
    * <p>
    * Returns the menuItem collection elements as name value properties that will be used when it is the element type being "called"
    * by the SOAP ksoap2 interface apis.
    * </p>
    *
    * @return the requested property that is being asked about.
    */
   @Override
   public Object getProperty( int propertyIndex )
   {
      Object returnValue;
      // Indexes 0 to 139 each map to one field, and the same index in getPropertyInfo gives that
      // field's name and type. Inserting a field therefore means shifting both switches and
      // getPropertyCount together. Primitive fields are autoboxed to Boolean, Integer, Long or
      // Double.
      switch ( propertyIndex )
      {
      case 0:
         returnValue = this.allowNotes;
         break;
      case 1:
         returnValue = this.altPrice1;
         break;
      case 2:
         returnValue = this.altPrice1AvailDays;
         break;
      case 3:
         returnValue = this.altPrice1BeginTime;
         break;
      case 4:
         returnValue = this.altPrice1Enabled;
         break;
      case 5:
         returnValue = this.altPrice1EndTime;
         break;
      case 6:
         returnValue = this.altPrice2;
         break;
      case 7:
         returnValue = this.altPrice2AvailDays;
         break;
      case 8:
         returnValue = this.altPrice2BeginTime;
         break;
      case 9:
         returnValue = this.altPrice2Enabled;
         break;
      case 10:
         returnValue = this.altPrice2EndTime;
         break;
      case 11:
         returnValue = this.altPrice3;
         break;
      case 12:
         returnValue = this.altPrice3AvailDays;
         break;
      case 13:
         returnValue = this.altPrice3BeginTime;
         break;
      case 14:
         returnValue = this.altPrice3Enabled;
         break;
      case 15:
         returnValue = this.altPrice3EndTime;
         break;
      case 16:
         returnValue = this.altPrice4;
         break;
      case 17:
         returnValue = this.altPrice4AvailDays;
         break;
      case 18:
         returnValue = this.altPrice4BeginTime;
         break;
      case 19:
         returnValue = this.altPrice4Enabled;
         break;
      case 20:
         returnValue = this.altPrice4EndTime;
         break;
      case 21:
         returnValue = this.attributeGlutenFree;
         break;
      case 22:
         returnValue = this.attributeHealthy;
         break;
      case 23:
         returnValue = this.attributeHot;
         break;
      case 24:
         returnValue = this.attributeNew;
         break;
      case 25:
         returnValue = this.attributeSpicy;
         break;
      case 26:
         returnValue = this.attributeVeggie;
         break;
      case 27:
       returnValue = this.autoExcludeModifiers;
       break;
      case 28:
         returnValue = this.availBeginTime;
         break;
      case 29:
         returnValue = this.availDays;
         break;
      case 30:
         returnValue = this.availEndTime;
         break;
      case 31:
         returnValue = this.beanType;
         break;
      case 32:
         returnValue = this.defaultPrice;
         break;
      case 33:
         returnValue = this.description;
         break;
      case 34:
         returnValue = this.discountedPrice;
         break;
      case 35:
         returnValue = this.displayInCheckbook;
         break;
      case 36:
         returnValue = this.displayOrder;
         break;
      case 37:
         returnValue = this.displayOrderOnKitchen;
         break;
      case 38:
         returnValue = this.groupTitleText;
         break;
      case 39:
         returnValue = this.groupWithNextItemQuant;
         break;
      case 40:
         returnValue = this.imageFileName;
         break;
      case 41:
         returnValue = this.isActive;
         break;
      case 42:
         returnValue = this.isDiscountable;
         break;
      case 43:
         returnValue = this.itemNote;
         break;
      case 44:
         returnValue = this.itemQuantityIsUnlimited;
         break;
      case 45:
         returnValue = this.itemQuantityRemaining;
         break;
      case 46:
         returnValue = this.maxLimit;
         break;
      case 47:
         returnValue = this.menuGroupCD;
         break;
      case 48:
         returnValue = this.menuGroupNM;
         break;
      case 49:
         returnValue = this.menuItemCD;
         break;
      case 50:
         returnValue = this.menuItemName;
         break;
      case 51:
         returnValue = this.menuItemNameFull;
         break;
      case 52:
         returnValue = this.menuItemNameWebView;
         break;
      case 53:
         returnValue = this.menucategorycd;
         break;
      case 54:
         returnValue = this.modBasedMostExpensiveHalf;
         break;
      case 55:
         returnValue = this.modifierCapValue;
         break;
      case 56:
         returnValue = this.modifierDfnCD;
         break;
      case 57:
         returnValue = this.modifierInclValue;
         break;
      case 58:
         returnValue = this.modifierTransition;
         break;
      case 59:
         returnValue = this.nameOnlyDisplay;
         break;
      case 60:
          returnValue = this.platformSupport;
          break;
      case 61:
         returnValue = this.posBarCode;
         break;
      case 62:
         returnValue = this.posButtonColor;
         break;
      case 63:
         returnValue = this.posButtonImage;
         break;
      case 64:
         // Sent under the name posClassificationCode, as index 64 of getPropertyInfo declares.
         returnValue = this.posClassificationCodeField;
         break;
      case 65:
         returnValue = this.posDefaultCourseCode;
         break;
      case 66:
         returnValue = this.posFontSize;
         break;
      case 67:
         // Sends the raw flag, not the value isPosIsCombinable computes.
         returnValue = this.posIsCombinable;
         break;
      case 68:
         returnValue = this.posIsPromptForDescription;
         break;
      case 69:
         returnValue = this.posIsPromptForPrice;
         break;
      case 70:
         returnValue = this.posIsPromptForQuantity;
         break;
      case 71:
         returnValue = this.posPLU;
         break;
      case 72:
          returnValue = this.posPromptForCourse;
          break;
      case 73:
          returnValue = this.posSupportCourse1;
          break;
      case 74:
          returnValue = this.posSupportCourse2;
          break;
      case 75:
          returnValue = this.posSupportCourse3;
          break;
      case 76:
          returnValue = this.posSupportCourse4;
          break;
      case 77:
          returnValue = this.posSupportCourse5;
          break;
      case 78:
         returnValue = this.posXCoord;
         break;
      case 79:
         returnValue = this.posXCoord10;
         break;
      case 80:
         returnValue = this.posXCoord2;
         break;
      case 81:
         returnValue = this.posXCoord3;
         break;
      case 82:
         returnValue = this.posXCoord4;
         break;
      case 83:
         returnValue = this.posXCoord5;
         break;
      case 84:
         returnValue = this.posXCoord6;
         break;
      case 85:
         returnValue = this.posXCoord7;
         break;
      case 86:
         returnValue = this.posXCoord8;
         break;
      case 87:
         returnValue = this.posXCoord9;
         break;
      case 88:
         returnValue = this.posYCoord;
         break;
      case 89:
         returnValue = this.posYCoord10;
         break;
      case 90:
         returnValue = this.posYCoord2;
         break;
      case 91:
         returnValue = this.posYCoord3;
         break;
      case 92:
         returnValue = this.posYCoord4;
         break;
      case 93:
         returnValue = this.posYCoord5;
         break;
      case 94:
         returnValue = this.posYCoord6;
         break;
      case 95:
         returnValue = this.posYCoord7;
         break;
      case 96:
         returnValue = this.posYCoord8;
         break;
      case 97:
         returnValue = this.posYCoord9;
         break;
      case 98:
         returnValue = this.pos_PrinterOne;
         break;
      case 99:
         // The printer indexes run One, Three, Two, Five, Four, and getPropertyInfo follows the
         // same order.
         returnValue = this.pos_PrinterThree;
         break;
      case 100:
         returnValue = this.pos_PrinterTwo;
         break;
      case 101:
          returnValue = this.pos_PrinterFive;
          break;
      case 102:
          returnValue = this.pos_PrinterFour;
          break;
      case 103:
         returnValue = this.qualifiesForEBT;
         break;
      case 104:
         returnValue = this.recipeCookTime;
         break;
      case 105:
         returnValue = this.recipeDifficulty;
         break;
      case 106:
         returnValue = this.recipeImageFileName;
         break;
      case 107:
         returnValue = this.recipeIngredients;
         break;
      case 108:
         returnValue = this.recipeInstructions;
         break;
      case 109:
         returnValue = this.recipeNumberOfServings;
         break;
      case 110:
         returnValue = this.recipePrepTime;
         break;
      case 111:
         returnValue = this.recipeVideoURL;
         break;
      case 112:
         returnValue = this.rowInserted;
         break;
      case 113:
         returnValue = this.rowUpdated;
         break;
      case 114:
         returnValue = this.secondaryNM;
         break;
      case 115:
         returnValue = this.subGroupName;
         break;
      case 116:
    	  returnValue = this.supportedOrderTypes;
         break;
      case 117:
         returnValue = this.takeOutDeliveryPrice;
         break;
      case 118:
      	 // The private tax flags go out at indexes 118 to 120.
      	 returnValue = this.taxEnabledForDelivery;
      	 break;
      case 119:
       	 returnValue = this.taxEnabledForDineIn;
       	 break;
       case 120:
        	 returnValue = this.taxEnabledForTakeout;
        	 break;
      case 121:
         returnValue = this.taxName;
         break;
     case 122:
         returnValue = this.taxName2;
         break;
     case 123:
         returnValue = this.taxName3;
         break;
      case 124:
         returnValue = this.taxRate;
         break;
      case 125:
          returnValue = this.taxRate2;
          break;
       case 126:
           returnValue = this.taxRate3;
           break;
      case 127:
         returnValue = this.taxlkupcd;
         break;
      case 128:
          returnValue = this.taxlkupcd2;
          break;
       case 129:
           returnValue = this.taxlkupcd3;
           break;
       case 130:
         returnValue = this.updateTimestamp;
         break;
       case 131:
    	 returnValue = this.posAgeRequirement;
    	 break;
       case 132:
          returnValue = this.kitchenPrepTime;
          break;
       case 133:
           returnValue = this.printIncludedModifiers;
           break;
       case 134:
           returnValue = this.promptForKitchenPrint;
           break;
       case 135:
             // Private fields are sent too: the hold time at 135 and the included tax amounts at
             // 136 to 138.
             returnValue = this.kitchenPrintDefaultHoldTime;
             break;
       case 136:
          returnValue = this.tax1IncludedAmt;
          break;
       case 137:
           returnValue = this.tax2IncludedAmt;
           break;
       case 138:
           returnValue = this.tax3IncludedAmt;
           break;
       case 139:
       	 returnValue = this.posIsPromptForWeight;
       	 break;
       default:
         // Any index outside 0 to 139 yields null.
         returnValue = null;
         break;
      }
      return returnValue;
   }

   /**
    * <p>
    * Returns the menuItem collection elements as properties info when it is the element type being "called"
    * by the SOAP ksoap2 interface apis.
    * </p>
    */
   @SuppressWarnings(
   {"unchecked", "static-access"})
   @Override
   public void getPropertyInfo( int index, Hashtable properties, PropertyInfo info )
   {
      // Fills in the ksoap2 name and type for the same index that getProperty uses. properties is
      // never touched. Several types are PropertyInfo constants read through the instance, which
      // the static-access suppression covers.
      switch ( index )
      {
         case 0:
            info.type = info.BOOLEAN_CLASS;
            info.name = "allowNotes";
            break;

         case 1:
            info.type = Double.class;
            info.name = "altPrice1";
            break;

         case 2:
            info.type = Long.class;
            info.name = "altPrice1AvailDays";
            break;

         case 3:
            info.type = Long.class;
            info.name = "altPrice1BeginTime";
            break;

         case 4:
            info.type = info.BOOLEAN_CLASS;
            info.name = "altPrice1Enabled";
            break;

         case 5:
            info.type = Long.class;
            info.name = "altPrice1EndTime";
            break;

         case 6:
            info.type = Double.class;
            info.name = "altPrice2";
            break;

         case 7:
            info.type = Long.class;
            info.name = "altPrice2AvailDays";
            break;

         case 8:
            info.type = Long.class;
            info.name = "altPrice2BeginTime";
            break;

         case 9:
            info.type = info.BOOLEAN_CLASS;
            info.name = "altPrice2Enabled";
            break;

         case 10:
            info.type = Long.class;
            info.name = "altPrice2EndTime";
            break;

         case 11:
            info.type = Double.class;
            info.name = "altPrice3";
            break;

         case 12:
            info.type = Long.class;
            info.name = "altPrice3AvailDays";
            break;

         case 13:
            info.type = Long.class;
            info.name = "altPrice3BeginTime";
            break;

         case 14:
            info.type = info.BOOLEAN_CLASS;
            info.name = "altPrice3Enabled";
            break;

         case 15:
            info.type = Long.class;
            info.name = "altPrice3EndTime";
            break;

         case 16:
            info.type = Double.class;
            info.name = "altPrice4";
            break;

         case 17:
            info.type = Long.class;
            info.name = "altPrice4AvailDays";
            break;

         case 18:
            info.type = Long.class;
            info.name = "altPrice4BeginTime";
            break;

         case 19:
            info.type = info.BOOLEAN_CLASS;
            info.name = "altPrice4Enabled";
            break;

         case 20:
            info.type = Long.class;
            info.name = "altPrice4EndTime";
            break;

         case 21:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeGlutenFree";
            break;

         case 22:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeHealthy";
            break;

         case 23:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeHot";
            break;

         case 24:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeNew";
            break;

         case 25:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeSpicy";
            break;

         case 26:
            info.type = info.BOOLEAN_CLASS;
            info.name = "attributeVeggie";
            break;

         case 27:
            info.type = info.BOOLEAN_CLASS;
            info.name = "autoExcludeModifiers";
            break;

         case 28:
            info.type = Long.class;
            info.name = "availBeginTime";
            break;

         case 29:
            info.type = Long.class;
            info.name = "availDays";
            break;

         case 30:
            info.type = Long.class;
            info.name = "availEndTime";
            break;

         case 31:
            info.type = info.INTEGER_CLASS;
            info.name = "beanType";
            break;

         case 32:
            info.type = Double.class;
            info.name = "defaultPrice";
            break;

         case 33:
            info.type = info.STRING_CLASS;
            info.name = "description";
            break;

         case 34:
            info.type = Double.class;
            info.name = "discountedPrice";
            break;

         case 35:
            info.type = info.BOOLEAN_CLASS;
            info.name = "displayInCheckbook";
            break;

         case 36:
            info.type = info.LONG_CLASS;
            info.name = "displayOrder";
            break;

         case 37:
            info.type = Long.class;
            info.name = "displayOrderOnKitchen";
            break;

         case 38:
            info.type = info.STRING_CLASS;
            info.name = "groupTitleText";
            break;

         case 39:
            info.type = info.INTEGER_CLASS;
            info.name = "groupWithNextItemQuant";
            break;

         case 40:
            info.type = info.STRING_CLASS;
            info.name = "imageFileName";
            break;

         case 41:
            info.type = info.BOOLEAN_CLASS;
            info.name = "isActive";
            break;

         case 42:
            info.type = info.BOOLEAN_CLASS;
            info.name = "isDiscountable";
            break;

         case 43:
            info.type = info.STRING_CLASS;
            info.name = "itemNote";
            break;

         case 44:
            info.type = info.BOOLEAN_CLASS;
            info.name = "itemQuantityIsUnlimited";
            break;

         case 45:
            info.type = Long.class;
            info.name = "itemQuantityRemaining";
            break;

         case 46:
            info.type = info.INTEGER_CLASS;
            info.name = "maxLimit";
            break;

         case 47:
            info.type = info.INTEGER_CLASS;
            info.name = "menuGroupCD";
            break;

         case 48:
            info.type = info.STRING_CLASS;
            info.name = "menuGroupNM";
            break;

         case 49:
            info.type = info.INTEGER_CLASS;
            info.name = "menuItemCD";
            break;

         case 50:
            info.type = info.STRING_CLASS;
            info.name = "menuItemName";
            break;

         case 51:
            info.type = info.STRING_CLASS;
            info.name = "menuItemNameFull";
            break;

         case 52:
            info.type = info.STRING_CLASS;
            info.name = "menuItemNameWebView";
            break;

         case 53:
            info.type = info.INTEGER_CLASS;
            info.name = "menucategorycd";
            break;

         case 54:
            info.type = info.BOOLEAN_CLASS;
            info.name = "modBasedMostExpensiveHalf";
            break;

         case 55:
            info.type = Double.class;
            info.name = "modifierCapValue";
            break;

         case 56:
            info.type = info.INTEGER_CLASS;
            info.name = "modifierDfnCD";
            break;

         case 57:
            info.type = Double.class;
            info.name = "modifierInclValue";
            break;

         case 58:
            info.type = info.INTEGER_CLASS;
            info.name = "modifierTransition";
            break;

         case 59:
            info.type = info.BOOLEAN_CLASS;
            info.name = "nameOnlyDisplay";
            break;

         case 60:
            info.type = info.INTEGER_CLASS;
            info.name = "platformSupport";
            break;

         case 61:
            info.type = info.STRING_CLASS;
            info.name = "posBarCode";
            break;

         case 62:
            info.type = info.STRING_CLASS;
            info.name = "posButtonColor";
            break;

         case 63:
            info.type = info.STRING_CLASS;
            info.name = "posButtonImage";
            break;

         case 64:
            info.type = info.INTEGER_CLASS;
            // The name differs from the Java field and matches the key the SOAP constructor reads.
            info.name = "posClassificationCode";
            break;

         case 65:
            info.type = Long.class;
            info.name = "posDefaultCourseCode";
            break;

         case 66:
            info.type = Long.class;
            info.name = "posFontSize";
            break;

         case 67:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posIsCombinable";
            break;

         case 68:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posIsPromptForDescription";
            break;

         case 69:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posIsPromptForPrice";
            break;

         case 70:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posIsPromptForQuantity";
            break;

         case 71:
            info.type = info.INTEGER_CLASS;
            info.name = "posPLU";
            break;

         case 72:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posPromptForCourse";
            break;

         case 73:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posSupportCourse1";
            break;

         case 74:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posSupportCourse2";
            break;

         case 75:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posSupportCourse3";
            break;

         case 76:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posSupportCourse4";
            break;

         case 77:
            info.type = info.BOOLEAN_CLASS;
            info.name = "posSupportCourse5";
            break;

         case 78:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord";
            break;

         case 79:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord10";
            break;

         case 80:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord2";
            break;

         case 81:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord3";
            break;

         case 82:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord4";
            break;

         case 83:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord5";
            break;

         case 84:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord6";
            break;

         case 85:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord7";
            break;

         case 86:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord8";
            break;

         case 87:
            info.type = info.INTEGER_CLASS;
            info.name = "posXCoord9";
            break;

         case 88:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord";
            break;

         case 89:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord10";
            break;

         case 90:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord2";
            break;

         case 91:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord3";
            break;

         case 92:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord4";
            break;

         case 93:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord5";
            break;

         case 94:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord6";
            break;

         case 95:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord7";
            break;

         case 96:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord8";
            break;

         case 97:
            info.type = info.INTEGER_CLASS;
            info.name = "posYCoord9";
            break;

         case 98:
            info.type = info.INTEGER_CLASS;
            info.name = "pos_PrinterOne";
            break;

         case 99:
            info.type = info.INTEGER_CLASS;
            info.name = "pos_PrinterThree";
            break;

         case 100:
            info.type = info.INTEGER_CLASS;
            info.name = "pos_PrinterTwo";
            break;

         case 101:
            info.type = info.INTEGER_CLASS;
            info.name = "pos_PrinterFive";
            break;

         case 102:
            info.type = info.INTEGER_CLASS;
            info.name = "pos_PrinterFour";
            break;

         case 103:
            info.type = info.BOOLEAN_CLASS;
            info.name = "qualifiesForEBT";
            break;

         case 104:
            info.type = info.STRING_CLASS;
            info.name = "recipeCookTime";
            break;

         case 105:
            info.type = info.STRING_CLASS;
            info.name = "recipeDifficulty";
            break;

         case 106:
            info.type = info.STRING_CLASS;
            info.name = "recipeImageFileName";
            break;

         case 107:
            info.type = info.STRING_CLASS;
            info.name = "recipeIngredients";
            break;

         case 108:
            info.type = info.STRING_CLASS;
            info.name = "recipeInstructions";
            break;

         case 109:
            info.type = info.STRING_CLASS;
            info.name = "recipeNumberOfServings";
            break;

         case 110:
            info.type = info.STRING_CLASS;
            info.name = "recipePrepTime";
            break;

         case 111:
            info.type = info.STRING_CLASS;
            info.name = "recipeVideoURL";
            break;

         case 112:
            info.type = info.BOOLEAN_CLASS;
            info.name = "rowInserted";
            break;

         case 113:
            info.type = info.BOOLEAN_CLASS;
            info.name = "rowUpdated";
            break;

         case 114:
            info.type = info.STRING_CLASS;
            info.name = "secondaryNM";
            break;

         case 115:
            info.type = info.STRING_CLASS;
            info.name = "subGroupName";
            break;

         case 116:
            info.type = Long.class;
            info.name = "supportedOrderTypes";
            break;

         case 117:
            info.type = Double.class;
            info.name = "takeOutDeliveryPrice";
            break;

         case 118:
       	    info.type = info.BOOLEAN_CLASS;
       	    info.name = "taxEnabledForDelivery";
       	    break;
       	    
         case 119:
       	    info.type = info.BOOLEAN_CLASS;
       	    info.name = "taxEnabledForDineIn";
       	    break;

         case 120:
       	    info.type = info.BOOLEAN_CLASS;
       	    info.name = "taxEnabledForTakeout";
       	    break;
       	    
            
         case 121:
            info.type = info.STRING_CLASS;
            info.name = "taxName";
            break;

        case 122:
            info.type = info.STRING_CLASS;
            info.name = "taxName2";
            break;

        case 123:
            info.type = info.STRING_CLASS;
            info.name = "taxName3";
            break;

         case 124:
            info.type = Double.class;
            info.name = "taxRate";
            break;

         case 125:
             info.type = Double.class;
             info.name = "taxRate2";
             break;

             case 126:
                 info.type = Double.class;
                 info.name = "taxRate3";
                 break;
         case 127:
            info.type = info.INTEGER_CLASS;
            info.name = "taxlkupcd";
            break;

         case 128:
             info.type = info.INTEGER_CLASS;
             info.name = "taxlkupcd2";
             break;

         case 129:
             info.type = info.INTEGER_CLASS;
             info.name = "taxlkupcd3";
             break;

         case 130:
            info.type = Long.class;
            info.name = "updateTimestamp";
            break;

         case 131:
      	    info.type = Integer.class;
      	    info.name = "posAgeRequirement";
      	    break;
         case 132:
            info.type = Long.class;
            info.name = "kitchenPrepTime";
            break;
         case 133:
             info.type = info.BOOLEAN_CLASS;
             info.name = "printIncludedModifiers";
             break;    
         case 134:
             info.type = info.BOOLEAN_CLASS;
             info.name = "promptForKitchenPrint";
             break;
         case 135:
             info.type = Long.class;
             info.name = "kitchenPrintDefaultHoldTime";
             break;
         case 136:
            info.type = Double.class;
            info.name = "tax1IncludedAmt";
            break;

         case 137:
            info.type = Double.class;
            info.name = "tax2IncludedAmt";
            break;
          case 138:
              info.type = Double.class;
              info.name = "tax3IncludedAmt";
              break;
          case 139:
        	  info.type = info.BOOLEAN_CLASS;
        	  // posIsPromptForWeight takes the last index, 139, which is why getPropertyCount
        	  // returns 140.
        	  info.name = "posIsPromptForWeight";
        	  break;
         default:
            // An unknown index leaves info unchanged.
            break;
      }
   }

   /**
    * Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks for
    * each index below this count when it writes the object.
    */
   @Override
   public int getPropertyCount()
   {
      // Returns the number of arguments.
      return 140;
		// The Number is the maximum + 1 value of the case statement in
		// getProperty
   }

   // Incoming values are read in the SoapObject constructor instead.
   @Override
   public void setProperty( int index, Object value )
   {
   }

   /**
    * Prices are computed afresh for both items on every call. A result of 0 does not make the
    * items equal under equals, which compares unique ids, so a TreeSet using this order would keep
    * only one of two different items with the same price.
    */
   @Override
   public int compareTo( CloudMenuItemWSBean candidateMenuItem )
   {
      int returnValue = 0;

      if ( candidateMenuItem != null )
      {
         // Items are ordered by price with tax as MobileCheckbookUtils computes it. Equal prices
         // give 0, as does a null candidate.
         double pricewithModifiers = MobileCheckbookUtils.getMenuItemPrice( this ).getPriceWithTax();
         // Both prices come from the same helper, so the ordering follows whatever price rules
         // MobileCheckbookUtils applies.
         double candidateMenuItemPricewithModifiers = MobileCheckbookUtils.getMenuItemPrice( candidateMenuItem ).getPriceWithTax();
         if ( pricewithModifiers > candidateMenuItemPricewithModifiers )
         {
            returnValue = 1;
         }
         else if ( pricewithModifiers < candidateMenuItemPricewithModifiers )
         {
            returnValue = -1;
         }
      }

      return returnValue;

   }//end compareTo
}//end class
