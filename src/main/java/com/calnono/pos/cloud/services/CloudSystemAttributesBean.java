/*
 * Holds one set of system settings for a point-of-sale client as plain fields, built from a ksoap2
 * SoapObject reply and handed back to ksoap2 through the KvmSerializable index protocol. The
 * SoapObject constructor looks up each setting by its wire name and converts either a
 * SoapPrimitive's text or an already typed Java value into the field's type. Any property that is
 * absent or of another type leaves the field at its initializer or Java default. For writing,
 * getPropertyCount, getProperty and getPropertyInfo share one index scheme from 0 to 99, pairing
 * each index with a wire name, a type and a field value. The remaining methods are accessors, with
 * a few setters, and getMaxDeliveryDistance clamps what it returns.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementing KvmSerializable lets ksoap2 walk an instance by index: it asks getPropertyCount for
 * the size, then getPropertyInfo and getProperty for each index, so all three must describe the
 * same properties in the same order.
 */
public class CloudSystemAttributesBean implements KvmSerializable {

	/**
	 * Filled by Long.parseLong on SoapPrimitive text, so a reply text of "3" stores 3 while "3.0"
	 * throws NumberFormatException out of the constructor. Written back at index 0.
	 */
	public long autoGratuityCount;
	/**
	 * Parsed with Double.parseDouble, so fractional text such as "17.5" is kept exactly as 17.5;
	 * written back at index 1 with type Double.class.
	 */
	public double autoGratuityPercentage;
	/**
	 * Set by Boolean.parseBoolean, which yields true only for "true" in any letter case; "1",
	 * "yes" or an empty text all give false without any error. Written back at index 2.
	 */
	public boolean beverageSecurityEnabled;
	public long businessID;
	public long callerIDPort;
	/**
	 * Written back at index 5, while its companion cCSurchargeTaxPercentage sits at index 93,
	 * outside the alphabetical run, so a new property must not be slotted between them by name
	 * alone.
	 */
	public double cCSurchargeFee;
	public double cCSurchargeTaxPercentage;
	/**
	 * One of four String fields read the same way; each stays null when the reply lacks it, and
	 * getProperty then hands that null to the serializer at indexes 6 to 9.
	 */
	public String customPrint1;
	public String customPrint2;
	public String customPrint3;
	public String customPrint4;
	/**
	 * Held as a long, so leading zeros in the reply text do not survive: "0123" parses to 123, and
	 * getProperty(10) later returns 123.
	 */
	public long defaultAreaCode;
	public long defaultBarChipExpirationInDays;
	public long defaultGiftExpirationInDays;
	public String defaultSMSTextHeader;
	public boolean defaultSendEmailReceipt;
	public boolean defaultSendTextReceipt;
	public double defaultStartingAmount;
	public boolean deliveryDisableAllStages;
	/**
	 * An int read with Integer.parseInt, so text above 2147483647 throws; a Long value instead
	 * goes through intValue and wraps, for example 4294967297 becomes 1.
	 */
	public int deliveryLateTime;
	public long deliveryStartStatusCD;
	public int deliveryWarningTime;
	public String digitalReceiptURL;
	public String digitalTextFromNumber;
	public String digitalTextURL;
	/**
	 * Starts true, unlike the other booleans; the initializer runs before any constructor body, so
	 * the value stays true when the reply omits it or the SoapObject is null.
	 */
	public boolean displayCCTokensForDelivery = true;
	/**
	 * The explicit false is the same value Java would give, so behaviour does not change if the
	 * initializer is removed; only the reply or setDisplayCCTokensForPickup can make it true.
	 */
	public boolean displayCCTokensForPickup = false;
	public double drawerDescrAllowance;
	public String emergencyDistressCode;
	public String factoryResetCode;
	/**
	 * A long read with Long.parseLong, so the reply must carry a whole number; text such as
	 * "1500.0" throws instead of truncating.
	 */
	public long futureTimeDefinitionInMS;
	public String googleMapsAPIKey;
	public String googlePlacesAPIKey;
	public int invalidDrawerAfterTime;
	public int invalidTimeCardAfterTime;
	public String invoiceLinkEmailURL;
	public String invoiceLinkURL;
	public boolean isOnlineOrderingMonitorOnly;
	public double latitude;
	public double longitude;
	public String loyaltyQuestion;
	/**
	 * Stored exactly as received, including values above 100; only getMaxDeliveryDistance applies
	 * its limit, while getProperty(41) sends the raw value back.
	 */
	public double maxDeliveryDistance;
	public long minSoftwareVersionRequired;
	public double minimumDeliveryOrderAmount;
	public boolean nosaleRequiresDescription;
	public String paymentCheckoutURL;
	public long paymentDriverCD;
	public String paymentGatewayURL;
	public String paymentOther;
	public String paymentPassword;
	public String paymentUsername;
	/**
	 * Defaults to false and is written back at index 51; setPrintEntireKitchenTicketOnMod can
	 * change it after construction.
	 */
	public boolean printEntireKitchenTicketOnMod = false;
	public boolean promptForDeliveryTime;
	public boolean promptForPaymentIntention;
	public boolean promptForTakeOutTime;
	public String receiptFooter;
	public String receiptHeader;
	/**
	 * Read like the other booleans and written back at index 57, with rowUpdated following at 58.
	 */
	public boolean rowInserted;
	public boolean rowUpdated;
	public String shortcutBankDescr;
	public String shortcutCreditReason;
	public String shortcutGiftDisc;
	public String shortcutItemNote;
	/**
	 * The field name ends in Field but both the constructor and getPropertyInfo use the wire name
	 * "shortcutItemVoid", so renaming this field must leave those two strings alone.
	 */
	public String shortcutItemVoidField;
	public String shortcutNosale;
	public String shortcutOrderNote;
	/**
	 * Same naming split as shortcutItemVoidField: the wire name is "shortcutOrderVoid", used when
	 * reading at construction and when naming index 66.
	 */
	public String shortcutOrderVoidField;
	public String shortcutPrankReasons;
	public String shortcutSendAlert;
	public String shortcutSysDisc;
	public String shortcutTabs;
	public boolean showEarningsOnClockout;
	public String storeFrontAddress;
	public long storeFrontCD;
	public String storeFrontEmail;
	public String storeFrontFax;
	public String storeFrontName;
	public String storeFrontPhone;
	public double surchargeDelivery;
	public double surchargeDinein;
	public double surchargeTakeout;
	public boolean sysTextRequiresCarrier;
	public double tax1Percentage;
	public double taxDeliveryPercentage;
	public boolean textRequiresCarrier;
	public String timeZone;
	public double tipOutBartenderPercentage;
	public double tipOutBusserPercentage;
	public long updateSystemCheckFrequency;
	public long updateTimeStamp;
	public int workDayBegin;
	public int workDayEnd;
	/**
	 * This and the next three fields are private, unlike the rest, so outside code reaches them
	 * only through their getter and setter pairs, while ksoap2 sees them at indexes 92 and 94 to
	 * 96.
	 */
	private long thirdPartyOnDemandDriverCD;
	private boolean supportChatEnabled;
	private String supportChatAPIKey;
	private String supportChatAccessKey;
	// Tip suggestions as whole percentages (18 = 18%)
	public int tipSuggestion1Percentage = 18;
	/**
	 * Starts at 20 and keeps that value unless the reply carries tipSuggestion2Percentage or
	 * setTipSuggestion2Percentage is called; written back at index 98.
	 */
	public int tipSuggestion2Percentage = 20;
	/**
	 * Starts at 25 under the same rules as the other two suggestions; written back at index 99
	 * with INTEGER_CLASS as its type.
	 */
	public int tipSuggestion3Percentage = 25;
	/**
	 * Public yet also wrapped by isLicenseValid() and setIsLicenseValid; all three routes touch
	 * the same storage, and getProperty(36) returns whichever value was set last.
	 */
	public boolean isLicenseValid;
	
	/**
	 * Java lets this method share the field's name; it returns the field as it stands, so a value
	 * changed by setIsLicenseValid after construction is what callers see.
	 */
	public boolean isLicenseValid() {
		return this.isLicenseValid;
	}
	
	/**
	 * Overrides whatever the reply carried; because getProperty(36) reads the same field, the new
	 * value is also what a later serialization sends.
	 */
	public void setIsLicenseValid(boolean isLicenseValid) {
		this.isLicenseValid = isLicenseValid;
	}

	/**
	 * Leaves every field at its initializer: the three tip suggestions at 18, 20 and 25,
	 * displayCCTokensForDelivery at true, and all other numbers at zero, booleans at false and
	 * strings at null.
	 */
	public CloudSystemAttributesBean(){

	}//end CloudSystemAttributesBean()

	/**
	 * Each block below follows one pattern: check the name with hasProperty, fetch the value, skip
	 * null, then convert a SoapPrimitive by parsing its text or cast an already typed value. A
	 * value of any other type is dropped silently and the field keeps its default.
	 */
	public CloudSystemAttributesBean(SoapObject soapObject){
		// A null argument returns at once, but the field initializers have already run, so the
		// result matches an object from the no-argument constructor.
		if(soapObject == null){
			return;
		}

		// The hasProperty guard means a name missing from the reply leaves the field at its
		// default and never reaches getProperty, so older replies without newer settings still
		// construct.
		if(soapObject.hasProperty("autoGratuityCount")){
			Object autoGratuityCount = soapObject.getProperty("autoGratuityCount");
			if(autoGratuityCount!=null){
				// getClass().equals matches only SoapPrimitive itself, not a subclass; a subclass
				// instance would fall to the Number test, fail it, and leave the field unchanged.
				if(autoGratuityCount.getClass().equals(SoapPrimitive.class)){
					// No try block surrounds the parse, so malformed text throws
					// NumberFormatException out of the constructor and the caller receives no
					// object at all, not a partly filled one.
					this.autoGratuityCount = Long.parseLong(((SoapPrimitive) autoGratuityCount).toString());
				}
				else if(autoGratuityCount instanceof Number){
					// The Number branch narrows or converts through longValue, so a Double of 2.7
					// stores 2 and an Integer of 5 stores 5.
					this.autoGratuityCount = ((Number) autoGratuityCount).longValue();
				}
			}
		}

		if(soapObject.hasProperty("autoGratuityPercentage")){
			Object autoGratuityPercentage = soapObject.getProperty("autoGratuityPercentage");
			if(autoGratuityPercentage!=null){
				if(autoGratuityPercentage.getClass().equals(SoapPrimitive.class)){
					// Double.parseDouble trims surrounding whitespace and accepts exponent forms,
					// so " 1.5e1 " stores 15.0; text such as "abc" still throws
					// NumberFormatException.
					this.autoGratuityPercentage = Double.parseDouble(((SoapPrimitive) autoGratuityPercentage).toString());
				}
				else if(autoGratuityPercentage instanceof Number){
					// Any Number subclass is accepted here, so an Integer of 18 arrives as 18.0
					// through doubleValue.
					this.autoGratuityPercentage = ((Number) autoGratuityPercentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("beverageSecurityEnabled")){
			Object beverageSecurityEnabled = soapObject.getProperty("beverageSecurityEnabled");
			if(beverageSecurityEnabled!=null){
				if(beverageSecurityEnabled.getClass().equals(SoapPrimitive.class)){
					// parseBoolean never throws; "TRUE" and "True" give true, while "1" or "yes"
					// give false, so a reply using numeric flags reads as false.
					this.beverageSecurityEnabled = Boolean.parseBoolean(((SoapPrimitive) beverageSecurityEnabled).toString());
				}
				else if(beverageSecurityEnabled instanceof Boolean){
					// Only a Boolean is cast here; a Number such as 1 or a String passes neither
					// test and leaves the field at false.
					this.beverageSecurityEnabled = ((Boolean) beverageSecurityEnabled).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("businessID")){
			Object businessID = soapObject.getProperty("businessID");
			if(businessID!=null){
				if(businessID.getClass().equals(SoapPrimitive.class)){
					// Parsed as a long, so a reply value that overflows a long, or carries a
					// decimal point, throws NumberFormatException out of the constructor.
					this.businessID = Long.parseLong(((SoapPrimitive) businessID).toString());
				}
				else if(businessID instanceof Number){
					this.businessID = ((Number) businessID).longValue();
				}
			}
		}

		if(soapObject.hasProperty("callerIDPort")){
			Object callerIDPort = soapObject.getProperty("callerIDPort");
			if(callerIDPort!=null){
				if(callerIDPort.getClass().equals(SoapPrimitive.class)){
					// Parsed with Long.parseLong just like the other long fields; a leading plus
					// sign such as "+9" parses to 9.
					this.callerIDPort = Long.parseLong(((SoapPrimitive) callerIDPort).toString());
				}
				else if(callerIDPort instanceof Number){
					this.callerIDPort = ((Number) callerIDPort).longValue();
				}
			}
		}

		if(soapObject.hasProperty("cCSurchargeFee")){
			Object cCSurchargeFee = soapObject.getProperty("cCSurchargeFee");
			if(cCSurchargeFee!=null){
				if(cCSurchargeFee.getClass().equals(SoapPrimitive.class)){
					// Read before cCSurchargeTaxPercentage, though the two are serialized at
					// indexes 5 and 93; the order of reads has no effect on the index order used
					// for writing.
					this.cCSurchargeFee = Double.parseDouble(((SoapPrimitive) cCSurchargeFee).toString());
				}
				else if(cCSurchargeFee instanceof Number){
					this.cCSurchargeFee = ((Number) cCSurchargeFee).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("cCSurchargeTaxPercentage")){
			Object cCSurchargeTaxPercentage = soapObject.getProperty("cCSurchargeTaxPercentage");
			if(cCSurchargeTaxPercentage!=null){
				if(cCSurchargeTaxPercentage.getClass().equals(SoapPrimitive.class)){
					// Read right after cCSurchargeFee, yet written at index 93, so code that walks
					// indexes in order meets it near the end.
					this.cCSurchargeTaxPercentage = Double.parseDouble(((SoapPrimitive) cCSurchargeTaxPercentage).toString());
				}
				else if(cCSurchargeTaxPercentage instanceof Number){
					this.cCSurchargeTaxPercentage = ((Number) cCSurchargeTaxPercentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("customPrint1")){
			Object customPrint1 = soapObject.getProperty("customPrint1");
			if(customPrint1!=null){
				if(customPrint1.getClass().equals(SoapPrimitive.class)){
					// SoapPrimitive text is stored as given, so an empty element yields whatever
					// text ksoap2 holds for it rather than null.
					this.customPrint1 = ((SoapPrimitive) customPrint1).toString();
				}
				else if(customPrint1 instanceof String){
					// Only a real String is cast; a nested SoapObject under this name matches
					// neither branch and the field stays null.
					this.customPrint1 = (String) customPrint1;
				}
			}
		}

		if(soapObject.hasProperty("customPrint2")){
			Object customPrint2 = soapObject.getProperty("customPrint2");
			if(customPrint2!=null){
				if(customPrint2.getClass().equals(SoapPrimitive.class)){
					this.customPrint2 = ((SoapPrimitive) customPrint2).toString();
				}
				else if(customPrint2 instanceof String){
					this.customPrint2 = (String) customPrint2;
				}
			}
		}

		if(soapObject.hasProperty("customPrint3")){
			Object customPrint3 = soapObject.getProperty("customPrint3");
			if(customPrint3!=null){
				if(customPrint3.getClass().equals(SoapPrimitive.class)){
					this.customPrint3 = ((SoapPrimitive) customPrint3).toString();
				}
				else if(customPrint3 instanceof String){
					this.customPrint3 = (String) customPrint3;
				}
			}
		}

		if(soapObject.hasProperty("customPrint4")){
			Object customPrint4 = soapObject.getProperty("customPrint4");
			if(customPrint4!=null){
				if(customPrint4.getClass().equals(SoapPrimitive.class)){
					this.customPrint4 = ((SoapPrimitive) customPrint4).toString();
				}
				else if(customPrint4 instanceof String){
					this.customPrint4 = (String) customPrint4;
				}
			}
		}

		if(soapObject.hasProperty("defaultAreaCode")){
			Object defaultAreaCode = soapObject.getProperty("defaultAreaCode");
			if(defaultAreaCode!=null){
				if(defaultAreaCode.getClass().equals(SoapPrimitive.class)){
					// Leading zeros are dropped by the parse: a reply text of "0123" stores 123,
					// so callers needing the digits as sent cannot recover them from this long.
					this.defaultAreaCode = Long.parseLong(((SoapPrimitive) defaultAreaCode).toString());
				}
				else if(defaultAreaCode instanceof Number){
					this.defaultAreaCode = ((Number) defaultAreaCode).longValue();
				}
			}
		}

		if(soapObject.hasProperty("defaultBarChipExpirationInDays")){
			Object defaultBarChipExpirationInDays = soapObject.getProperty("defaultBarChipExpirationInDays");
			if(defaultBarChipExpirationInDays!=null){
				if(defaultBarChipExpirationInDays.getClass().equals(SoapPrimitive.class)){
					// Long.parseLong rejects a trailing unit or space, so "30 " throws while "30"
					// stores 30.
					this.defaultBarChipExpirationInDays = Long.parseLong(((SoapPrimitive) defaultBarChipExpirationInDays).toString());
				}
				else if(defaultBarChipExpirationInDays instanceof Number){
					this.defaultBarChipExpirationInDays = ((Number) defaultBarChipExpirationInDays).longValue();
				}
			}
		}

		if(soapObject.hasProperty("defaultGiftExpirationInDays")){
			Object defaultGiftExpirationInDays = soapObject.getProperty("defaultGiftExpirationInDays");
			if(defaultGiftExpirationInDays!=null){
				if(defaultGiftExpirationInDays.getClass().equals(SoapPrimitive.class)){
					this.defaultGiftExpirationInDays = Long.parseLong(((SoapPrimitive) defaultGiftExpirationInDays).toString());
				}
				else if(defaultGiftExpirationInDays instanceof Number){
					this.defaultGiftExpirationInDays = ((Number) defaultGiftExpirationInDays).longValue();
				}
			}
		}

		if(soapObject.hasProperty("defaultSMSTextHeader")){
			Object defaultSMSTextHeader = soapObject.getProperty("defaultSMSTextHeader");
			if(defaultSMSTextHeader!=null){
				if(defaultSMSTextHeader.getClass().equals(SoapPrimitive.class)){
					// Stored as received, so any leading or trailing spaces in the reply remain in
					// the stored text.
					this.defaultSMSTextHeader = ((SoapPrimitive) defaultSMSTextHeader).toString();
				}
				else if(defaultSMSTextHeader instanceof String){
					this.defaultSMSTextHeader = (String) defaultSMSTextHeader;
				}
			}
		}

		if(soapObject.hasProperty("defaultSendEmailReceipt")){
			Object defaultSendEmailReceipt = soapObject.getProperty("defaultSendEmailReceipt");
			if(defaultSendEmailReceipt!=null){
				if(defaultSendEmailReceipt.getClass().equals(SoapPrimitive.class)){
					// parseBoolean keeps any value other than "true" in some letter case as false,
					// so the field only turns on when the reply says exactly that.
					this.defaultSendEmailReceipt = Boolean.parseBoolean(((SoapPrimitive) defaultSendEmailReceipt).toString());
				}
				else if(defaultSendEmailReceipt instanceof Boolean){
					this.defaultSendEmailReceipt = ((Boolean) defaultSendEmailReceipt).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("defaultSendTextReceipt")){
			Object defaultSendTextReceipt = soapObject.getProperty("defaultSendTextReceipt");
			if(defaultSendTextReceipt!=null){
				if(defaultSendTextReceipt.getClass().equals(SoapPrimitive.class)){
					this.defaultSendTextReceipt = Boolean.parseBoolean(((SoapPrimitive) defaultSendTextReceipt).toString());
				}
				else if(defaultSendTextReceipt instanceof Boolean){
					this.defaultSendTextReceipt = ((Boolean) defaultSendTextReceipt).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("defaultStartingAmount")){
			Object defaultStartingAmount = soapObject.getProperty("defaultStartingAmount");
			if(defaultStartingAmount!=null){
				if(defaultStartingAmount.getClass().equals(SoapPrimitive.class)){
					// A fractional text such as "150.25" stores 150.25; a comma decimal such as
					// "150,25" throws NumberFormatException.
					this.defaultStartingAmount = Double.parseDouble(((SoapPrimitive) defaultStartingAmount).toString());
				}
				else if(defaultStartingAmount instanceof Number){
					this.defaultStartingAmount = ((Number) defaultStartingAmount).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("deliveryDisableAllStages")){
			Object deliveryDisableAllStages = soapObject.getProperty("deliveryDisableAllStages");
			if(deliveryDisableAllStages!=null){
				if(deliveryDisableAllStages.getClass().equals(SoapPrimitive.class)){
					this.deliveryDisableAllStages = Boolean.parseBoolean(((SoapPrimitive) deliveryDisableAllStages).toString());
				}
				else if(deliveryDisableAllStages instanceof Boolean){
					this.deliveryDisableAllStages = ((Boolean) deliveryDisableAllStages).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("deliveryLateTime")){
			Object deliveryLateTime = soapObject.getProperty("deliveryLateTime");
			if(deliveryLateTime!=null){
				if(deliveryLateTime.getClass().equals(SoapPrimitive.class)){
					// Integer.parseInt limits this to the int range; "2147483648" throws, while a
					// Long value of the same size would pass the Number branch and wrap.
					this.deliveryLateTime = Integer.parseInt(((SoapPrimitive) deliveryLateTime).toString());
				}
				else if(deliveryLateTime instanceof Number){
					// intValue keeps only the low 32 bits of a Long: 4294967297 becomes 1, and a
					// Double of 9.9 becomes 9.
					this.deliveryLateTime = ((Number) deliveryLateTime).intValue();
				}
			}
		}

		if(soapObject.hasProperty("deliveryStartStatusCD")){
			Object deliveryStartStatusCD = soapObject.getProperty("deliveryStartStatusCD");
			if(deliveryStartStatusCD!=null){
				if(deliveryStartStatusCD.getClass().equals(SoapPrimitive.class)){
					// A long code read like businessID; text "2" stores 2 and becomes the value
					// getProperty(19) returns.
					this.deliveryStartStatusCD = Long.parseLong(((SoapPrimitive) deliveryStartStatusCD).toString());
				}
				else if(deliveryStartStatusCD instanceof Number){
					this.deliveryStartStatusCD = ((Number) deliveryStartStatusCD).longValue();
				}
			}
		}

		if(soapObject.hasProperty("deliveryWarningTime")){
			Object deliveryWarningTime = soapObject.getProperty("deliveryWarningTime");
			if(deliveryWarningTime!=null){
				if(deliveryWarningTime.getClass().equals(SoapPrimitive.class)){
					// Same int handling as deliveryLateTime: a Double of 4.6 from the Number
					// branch stores 4, because intValue truncates toward zero.
					this.deliveryWarningTime = Integer.parseInt(((SoapPrimitive) deliveryWarningTime).toString());
				}
				else if(deliveryWarningTime instanceof Number){
					this.deliveryWarningTime = ((Number) deliveryWarningTime).intValue();
				}
			}
		}

		if(soapObject.hasProperty("digitalReceiptURL")){
			Object digitalReceiptURL = soapObject.getProperty("digitalReceiptURL");
			if(digitalReceiptURL!=null){
				if(digitalReceiptURL.getClass().equals(SoapPrimitive.class)){
					// One of the URL strings read as plain text; no format check is made, so
					// whatever text the reply carries is kept.
					this.digitalReceiptURL = ((SoapPrimitive) digitalReceiptURL).toString();
				}
				else if(digitalReceiptURL instanceof String){
					this.digitalReceiptURL = (String) digitalReceiptURL;
				}
			}
		}

		if(soapObject.hasProperty("digitalTextFromNumber")){
			Object digitalTextFromNumber = soapObject.getProperty("digitalTextFromNumber");
			if(digitalTextFromNumber!=null){
				if(digitalTextFromNumber.getClass().equals(SoapPrimitive.class)){
					this.digitalTextFromNumber = ((SoapPrimitive) digitalTextFromNumber).toString();
				}
				else if(digitalTextFromNumber instanceof String){
					this.digitalTextFromNumber = (String) digitalTextFromNumber;
				}
			}
		}

		if(soapObject.hasProperty("digitalTextURL")){
			Object digitalTextURL = soapObject.getProperty("digitalTextURL");
			if(digitalTextURL!=null){
				if(digitalTextURL.getClass().equals(SoapPrimitive.class)){
					this.digitalTextURL = ((SoapPrimitive) digitalTextURL).toString();
				}
				else if(digitalTextURL instanceof String){
					this.digitalTextURL = (String) digitalTextURL;
				}
			}
		}
		
		if(soapObject.hasProperty("displayCCTokensForDelivery")){
			Object displayCCTokensForDelivery = soapObject.getProperty("displayCCTokensForDelivery");
			if(displayCCTokensForDelivery!=null){
				if(displayCCTokensForDelivery.getClass().equals(SoapPrimitive.class)){
					// If the reply omits this property the field keeps its true initializer; only
					// a present value can turn it off, and "false" or any unrecognised text will.
					this.displayCCTokensForDelivery = Boolean.parseBoolean(((SoapPrimitive) displayCCTokensForDelivery).toString());
				}
				else if(displayCCTokensForDelivery instanceof Boolean){
					this.displayCCTokensForDelivery = ((Boolean) displayCCTokensForDelivery).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("displayCCTokensForPickup")){
			Object displayCCTokensForPickup = soapObject.getProperty("displayCCTokensForPickup");
			if(displayCCTokensForPickup!=null){
				if(displayCCTokensForPickup.getClass().equals(SoapPrimitive.class)){
					// A present value replaces the false initializer; "True" stores true because
					// parseBoolean ignores letter case.
					this.displayCCTokensForPickup = Boolean.parseBoolean(((SoapPrimitive) displayCCTokensForPickup).toString());
				}
				else if(displayCCTokensForPickup instanceof Boolean){
					this.displayCCTokensForPickup = ((Boolean) displayCCTokensForPickup).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("drawerDescrAllowance")){
			Object drawerDescrAllowance = soapObject.getProperty("drawerDescrAllowance");
			if(drawerDescrAllowance!=null){
				if(drawerDescrAllowance.getClass().equals(SoapPrimitive.class)){
					// Parsed as a double, so the reply may send fractional amounts such as "0.5"
					// and they are kept exactly as parsed.
					this.drawerDescrAllowance = Double.parseDouble(((SoapPrimitive) drawerDescrAllowance).toString());
				}
				else if(drawerDescrAllowance instanceof Number){
					this.drawerDescrAllowance = ((Number) drawerDescrAllowance).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("emergencyDistressCode")){
			Object emergencyDistressCode = soapObject.getProperty("emergencyDistressCode");
			if(emergencyDistressCode!=null){
				if(emergencyDistressCode.getClass().equals(SoapPrimitive.class)){
					this.emergencyDistressCode = ((SoapPrimitive) emergencyDistressCode).toString();
				}
				else if(emergencyDistressCode instanceof String){
					this.emergencyDistressCode = (String) emergencyDistressCode;
				}
			}
		}

		if(soapObject.hasProperty("factoryResetCode")){
			Object factoryResetCode = soapObject.getProperty("factoryResetCode");
			if(factoryResetCode!=null){
				if(factoryResetCode.getClass().equals(SoapPrimitive.class)){
					this.factoryResetCode = ((SoapPrimitive) factoryResetCode).toString();
				}
				else if(factoryResetCode instanceof String){
					this.factoryResetCode = (String) factoryResetCode;
				}
			}
		}

		if(soapObject.hasProperty("futureTimeDefinitionInMS")){
			Object futureTimeDefinitionInMS = soapObject.getProperty("futureTimeDefinitionInMS");
			if(futureTimeDefinitionInMS!=null){
				if(futureTimeDefinitionInMS.getClass().equals(SoapPrimitive.class)){
					// Must arrive as whole-number text; "60000" stores 60000, while "6.0E4" throws
					// because Long.parseLong reads no exponent.
					this.futureTimeDefinitionInMS = Long.parseLong(((SoapPrimitive) futureTimeDefinitionInMS).toString());
				}
				else if(futureTimeDefinitionInMS instanceof Number){
					this.futureTimeDefinitionInMS = ((Number) futureTimeDefinitionInMS).longValue();
				}
			}
		}

		if(soapObject.hasProperty("googleMapsAPIKey")){
			Object googleMapsAPIKey = soapObject.getProperty("googleMapsAPIKey");
			if(googleMapsAPIKey!=null){
				if(googleMapsAPIKey.getClass().equals(SoapPrimitive.class)){
					this.googleMapsAPIKey = ((SoapPrimitive) googleMapsAPIKey).toString();
				}
				else if(googleMapsAPIKey instanceof String){
					this.googleMapsAPIKey = (String) googleMapsAPIKey;
				}
			}
		}

		if(soapObject.hasProperty("googlePlacesAPIKey")){
			Object googlePlacesAPIKey = soapObject.getProperty("googlePlacesAPIKey");
			if(googlePlacesAPIKey!=null){
				if(googlePlacesAPIKey.getClass().equals(SoapPrimitive.class)){
					this.googlePlacesAPIKey = ((SoapPrimitive) googlePlacesAPIKey).toString();
				}
				else if(googlePlacesAPIKey instanceof String){
					this.googlePlacesAPIKey = (String) googlePlacesAPIKey;
				}
			}
		}

		if(soapObject.hasProperty("invalidDrawerAfterTime")){
			Object invalidDrawerAfterTime = soapObject.getProperty("invalidDrawerAfterTime");
			if(invalidDrawerAfterTime!=null){
				if(invalidDrawerAfterTime.getClass().equals(SoapPrimitive.class)){
					// Int parse of the reply text; negative text such as "-1" is accepted and
					// stored as is, with no range check here.
					this.invalidDrawerAfterTime = Integer.parseInt(((SoapPrimitive) invalidDrawerAfterTime).toString());
				}
				else if(invalidDrawerAfterTime instanceof Number){
					this.invalidDrawerAfterTime = ((Number) invalidDrawerAfterTime).intValue();
				}
			}
		}

		if(soapObject.hasProperty("invalidTimeCardAfterTime")){
			Object invalidTimeCardAfterTime = soapObject.getProperty("invalidTimeCardAfterTime");
			if(invalidTimeCardAfterTime!=null){
				if(invalidTimeCardAfterTime.getClass().equals(SoapPrimitive.class)){
					this.invalidTimeCardAfterTime = Integer.parseInt(((SoapPrimitive) invalidTimeCardAfterTime).toString());
				}
				else if(invalidTimeCardAfterTime instanceof Number){
					this.invalidTimeCardAfterTime = ((Number) invalidTimeCardAfterTime).intValue();
				}
			}
		}

		if(soapObject.hasProperty("invoiceLinkEmailURL")){
			Object invoiceLinkEmailURL = soapObject.getProperty("invoiceLinkEmailURL");
			if(invoiceLinkEmailURL!=null){
				if(invoiceLinkEmailURL.getClass().equals(SoapPrimitive.class)){
					this.invoiceLinkEmailURL = ((SoapPrimitive) invoiceLinkEmailURL).toString();
				}
				else if(invoiceLinkEmailURL instanceof String){
					this.invoiceLinkEmailURL = (String) invoiceLinkEmailURL;
				}
			}
		}

		if(soapObject.hasProperty("invoiceLinkURL")){
			Object invoiceLinkURL = soapObject.getProperty("invoiceLinkURL");
			if(invoiceLinkURL!=null){
				if(invoiceLinkURL.getClass().equals(SoapPrimitive.class)){
					this.invoiceLinkURL = ((SoapPrimitive) invoiceLinkURL).toString();
				}
				else if(invoiceLinkURL instanceof String){
					this.invoiceLinkURL = (String) invoiceLinkURL;
				}
			}
		}

		if(soapObject.hasProperty("isLicenseValid")){
			Object isLicenseValid = soapObject.getProperty("isLicenseValid");
			if(isLicenseValid!=null){
				if(isLicenseValid.getClass().equals(SoapPrimitive.class)){
					// The reply sets the initial value, and setIsLicenseValid can replace it
					// afterwards; both write the same public field.
					this.isLicenseValid = Boolean.parseBoolean(((SoapPrimitive) isLicenseValid).toString());
				}
				else if(isLicenseValid instanceof Boolean){
					this.isLicenseValid = ((Boolean) isLicenseValid).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("isOnlineOrderingMonitorOnly")){
			Object isOnlineOrderingMonitorOnly = soapObject.getProperty("isOnlineOrderingMonitorOnly");
			if(isOnlineOrderingMonitorOnly!=null){
				if(isOnlineOrderingMonitorOnly.getClass().equals(SoapPrimitive.class)){
					// Stored in a field that shares its name with the method
					// isOnlineOrderingMonitorOnly, which returns it unchanged.
					this.isOnlineOrderingMonitorOnly = Boolean.parseBoolean(((SoapPrimitive) isOnlineOrderingMonitorOnly).toString());
				}
				else if(isOnlineOrderingMonitorOnly instanceof Boolean){
					this.isOnlineOrderingMonitorOnly = ((Boolean) isOnlineOrderingMonitorOnly).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("latitude")){
			Object latitude = soapObject.getProperty("latitude");
			if(latitude!=null){
				if(latitude.getClass().equals(SoapPrimitive.class)){
					// Coordinates use Double.parseDouble, so "12.5" stores 12.5 and a NaN or
					// Infinity text is also accepted as those double values.
					this.latitude = Double.parseDouble(((SoapPrimitive) latitude).toString());
				}
				else if(latitude instanceof Number){
					this.latitude = ((Number) latitude).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("longitude")){
			Object longitude = soapObject.getProperty("longitude");
			if(longitude!=null){
				if(longitude.getClass().equals(SoapPrimitive.class)){
					this.longitude = Double.parseDouble(((SoapPrimitive) longitude).toString());
				}
				else if(longitude instanceof Number){
					this.longitude = ((Number) longitude).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("loyaltyQuestion")){
			Object loyaltyQuestion = soapObject.getProperty("loyaltyQuestion");
			if(loyaltyQuestion!=null){
				if(loyaltyQuestion.getClass().equals(SoapPrimitive.class)){
					this.loyaltyQuestion = ((SoapPrimitive) loyaltyQuestion).toString();
				}
				else if(loyaltyQuestion instanceof String){
					this.loyaltyQuestion = (String) loyaltyQuestion;
				}
			}
		}

		if(soapObject.hasProperty("maxDeliveryDistance")){
			Object maxDeliveryDistance = soapObject.getProperty("maxDeliveryDistance");
			if(maxDeliveryDistance!=null){
				if(maxDeliveryDistance.getClass().equals(SoapPrimitive.class)){
					// Stored raw here; a reply of 150 keeps 150 in the field even though
					// getMaxDeliveryDistance reports 10 for it.
					this.maxDeliveryDistance = Double.parseDouble(((SoapPrimitive) maxDeliveryDistance).toString());
				}
				else if(maxDeliveryDistance instanceof Number){
					this.maxDeliveryDistance = ((Number) maxDeliveryDistance).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("minSoftwareVersionRequired")){
			Object minSoftwareVersionRequired = soapObject.getProperty("minSoftwareVersionRequired");
			if(minSoftwareVersionRequired!=null){
				if(minSoftwareVersionRequired.getClass().equals(SoapPrimitive.class)){
					// A long parse, so the reply must send a single whole number; dotted text such
					// as "1.2" throws NumberFormatException.
					this.minSoftwareVersionRequired = Long.parseLong(((SoapPrimitive) minSoftwareVersionRequired).toString());
				}
				else if(minSoftwareVersionRequired instanceof Number){
					this.minSoftwareVersionRequired = ((Number) minSoftwareVersionRequired).longValue();
				}
			}
		}

		if(soapObject.hasProperty("minimumDeliveryOrderAmount")){
			Object minimumDeliveryOrderAmount = soapObject.getProperty("minimumDeliveryOrderAmount");
			if(minimumDeliveryOrderAmount!=null){
				if(minimumDeliveryOrderAmount.getClass().equals(SoapPrimitive.class)){
					this.minimumDeliveryOrderAmount = Double.parseDouble(((SoapPrimitive) minimumDeliveryOrderAmount).toString());
				}
				else if(minimumDeliveryOrderAmount instanceof Number){
					this.minimumDeliveryOrderAmount = ((Number) minimumDeliveryOrderAmount).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("nosaleRequiresDescription")){
			Object nosaleRequiresDescription = soapObject.getProperty("nosaleRequiresDescription");
			if(nosaleRequiresDescription!=null){
				if(nosaleRequiresDescription.getClass().equals(SoapPrimitive.class)){
					this.nosaleRequiresDescription = Boolean.parseBoolean(((SoapPrimitive) nosaleRequiresDescription).toString());
				}
				else if(nosaleRequiresDescription instanceof Boolean){
					this.nosaleRequiresDescription = ((Boolean) nosaleRequiresDescription).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("paymentCheckoutURL")){
			Object paymentCheckoutURL = soapObject.getProperty("paymentCheckoutURL");
			if(paymentCheckoutURL!=null){
				if(paymentCheckoutURL.getClass().equals(SoapPrimitive.class)){
					this.paymentCheckoutURL = ((SoapPrimitive) paymentCheckoutURL).toString();
				}
				else if(paymentCheckoutURL instanceof String){
					this.paymentCheckoutURL = (String) paymentCheckoutURL;
				}
			}
		}

		if(soapObject.hasProperty("paymentDriverCD")){
			Object paymentDriverCD = soapObject.getProperty("paymentDriverCD");
			if(paymentDriverCD!=null){
				if(paymentDriverCD.getClass().equals(SoapPrimitive.class)){
					// Read the same way as the other long codes; a Number value such as an Integer
					// of 4 becomes 4 through longValue.
					this.paymentDriverCD = Long.parseLong(((SoapPrimitive) paymentDriverCD).toString());
				}
				else if(paymentDriverCD instanceof Number){
					this.paymentDriverCD = ((Number) paymentDriverCD).longValue();
				}
			}
		}

		if(soapObject.hasProperty("paymentGatewayURL")){
			Object paymentGatewayURL = soapObject.getProperty("paymentGatewayURL");
			if(paymentGatewayURL!=null){
				if(paymentGatewayURL.getClass().equals(SoapPrimitive.class)){
					this.paymentGatewayURL = ((SoapPrimitive) paymentGatewayURL).toString();
				}
				else if(paymentGatewayURL instanceof String){
					this.paymentGatewayURL = (String) paymentGatewayURL;
				}
			}
		}

		if(soapObject.hasProperty("paymentOther")){
			Object paymentOther = soapObject.getProperty("paymentOther");
			if(paymentOther!=null){
				if(paymentOther.getClass().equals(SoapPrimitive.class)){
					this.paymentOther = ((SoapPrimitive) paymentOther).toString();
				}
				else if(paymentOther instanceof String){
					this.paymentOther = (String) paymentOther;
				}
			}
		}

		if(soapObject.hasProperty("paymentPassword")){
			Object paymentPassword = soapObject.getProperty("paymentPassword");
			if(paymentPassword!=null){
				if(paymentPassword.getClass().equals(SoapPrimitive.class)){
					// Kept as plain text in a public field and returned unchanged by
					// getPaymentPassword and getProperty(49).
					this.paymentPassword = ((SoapPrimitive) paymentPassword).toString();
				}
				else if(paymentPassword instanceof String){
					this.paymentPassword = (String) paymentPassword;
				}
			}
		}

		if(soapObject.hasProperty("paymentUsername")){
			Object paymentUsername = soapObject.getProperty("paymentUsername");
			if(paymentUsername!=null){
				if(paymentUsername.getClass().equals(SoapPrimitive.class)){
					this.paymentUsername = ((SoapPrimitive) paymentUsername).toString();
				}
				else if(paymentUsername instanceof String){
					this.paymentUsername = (String) paymentUsername;
				}
			}
		}
		
		if(soapObject.hasProperty("printEntireKitchenTicketOnMod")){
			Object printEntireKitchenTicketOnMod = soapObject.getProperty("printEntireKitchenTicketOnMod");
			if(printEntireKitchenTicketOnMod!=null){
				if(printEntireKitchenTicketOnMod.getClass().equals(SoapPrimitive.class)){
					// Replaces the false initializer only when the reply contains the property;
					// setPrintEntireKitchenTicketOnMod can change it again later.
					this.printEntireKitchenTicketOnMod = Boolean.parseBoolean(((SoapPrimitive) printEntireKitchenTicketOnMod).toString());
				}
				else if(printEntireKitchenTicketOnMod instanceof Boolean){
					this.printEntireKitchenTicketOnMod = ((Boolean) printEntireKitchenTicketOnMod).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("promptForDeliveryTime")){
			Object promptForDeliveryTime = soapObject.getProperty("promptForDeliveryTime");
			if(promptForDeliveryTime!=null){
				if(promptForDeliveryTime.getClass().equals(SoapPrimitive.class)){
					this.promptForDeliveryTime = Boolean.parseBoolean(((SoapPrimitive) promptForDeliveryTime).toString());
				}
				else if(promptForDeliveryTime instanceof Boolean){
					this.promptForDeliveryTime = ((Boolean) promptForDeliveryTime).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("promptForPaymentIntention")){
			Object promptForPaymentIntention = soapObject.getProperty("promptForPaymentIntention");
			if(promptForPaymentIntention!=null){
				if(promptForPaymentIntention.getClass().equals(SoapPrimitive.class)){
					this.promptForPaymentIntention = Boolean.parseBoolean(((SoapPrimitive) promptForPaymentIntention).toString());
				}
				else if(promptForPaymentIntention instanceof Boolean){
					this.promptForPaymentIntention = ((Boolean) promptForPaymentIntention).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("promptForTakeOutTime")){
			Object promptForTakeOutTime = soapObject.getProperty("promptForTakeOutTime");
			if(promptForTakeOutTime!=null){
				if(promptForTakeOutTime.getClass().equals(SoapPrimitive.class)){
					this.promptForTakeOutTime = Boolean.parseBoolean(((SoapPrimitive) promptForTakeOutTime).toString());
				}
				else if(promptForTakeOutTime instanceof Boolean){
					this.promptForTakeOutTime = ((Boolean) promptForTakeOutTime).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("receiptFooter")){
			Object receiptFooter = soapObject.getProperty("receiptFooter");
			if(receiptFooter!=null){
				if(receiptFooter.getClass().equals(SoapPrimitive.class)){
					this.receiptFooter = ((SoapPrimitive) receiptFooter).toString();
				}
				else if(receiptFooter instanceof String){
					this.receiptFooter = (String) receiptFooter;
				}
			}
		}

		if(soapObject.hasProperty("receiptHeader")){
			Object receiptHeader = soapObject.getProperty("receiptHeader");
			if(receiptHeader!=null){
				if(receiptHeader.getClass().equals(SoapPrimitive.class)){
					this.receiptHeader = ((SoapPrimitive) receiptHeader).toString();
				}
				else if(receiptHeader instanceof String){
					this.receiptHeader = (String) receiptHeader;
				}
			}
		}

		if(soapObject.hasProperty("rowInserted")){
			Object rowInserted = soapObject.getProperty("rowInserted");
			if(rowInserted!=null){
				if(rowInserted.getClass().equals(SoapPrimitive.class)){
					// Read with the same boolean rules as the settings above and written back
					// unchanged at index 57.
					this.rowInserted = Boolean.parseBoolean(((SoapPrimitive) rowInserted).toString());
				}
				else if(rowInserted instanceof Boolean){
					this.rowInserted = ((Boolean) rowInserted).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("rowUpdated")){
			Object rowUpdated = soapObject.getProperty("rowUpdated");
			if(rowUpdated!=null){
				if(rowUpdated.getClass().equals(SoapPrimitive.class)){
					this.rowUpdated = Boolean.parseBoolean(((SoapPrimitive) rowUpdated).toString());
				}
				else if(rowUpdated instanceof Boolean){
					this.rowUpdated = ((Boolean) rowUpdated).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("shortcutBankDescr")){
			Object shortcutBankDescr = soapObject.getProperty("shortcutBankDescr");
			if(shortcutBankDescr!=null){
				if(shortcutBankDescr.getClass().equals(SoapPrimitive.class)){
					this.shortcutBankDescr = ((SoapPrimitive) shortcutBankDescr).toString();
				}
				else if(shortcutBankDescr instanceof String){
					this.shortcutBankDescr = (String) shortcutBankDescr;
				}
			}
		}

		if(soapObject.hasProperty("shortcutCreditReason")){
			Object shortcutCreditReason = soapObject.getProperty("shortcutCreditReason");
			if(shortcutCreditReason!=null){
				if(shortcutCreditReason.getClass().equals(SoapPrimitive.class)){
					this.shortcutCreditReason = ((SoapPrimitive) shortcutCreditReason).toString();
				}
				else if(shortcutCreditReason instanceof String){
					this.shortcutCreditReason = (String) shortcutCreditReason;
				}
			}
		}

		if(soapObject.hasProperty("shortcutGiftDisc")){
			Object shortcutGiftDisc = soapObject.getProperty("shortcutGiftDisc");
			if(shortcutGiftDisc!=null){
				if(shortcutGiftDisc.getClass().equals(SoapPrimitive.class)){
					this.shortcutGiftDisc = ((SoapPrimitive) shortcutGiftDisc).toString();
				}
				else if(shortcutGiftDisc instanceof String){
					this.shortcutGiftDisc = (String) shortcutGiftDisc;
				}
			}
		}

		if(soapObject.hasProperty("shortcutItemNote")){
			Object shortcutItemNote = soapObject.getProperty("shortcutItemNote");
			if(shortcutItemNote!=null){
				if(shortcutItemNote.getClass().equals(SoapPrimitive.class)){
					this.shortcutItemNote = ((SoapPrimitive) shortcutItemNote).toString();
				}
				else if(shortcutItemNote instanceof String){
					this.shortcutItemNote = (String) shortcutItemNote;
				}
			}
		}

		// The wire name "shortcutItemVoid" is stored into shortcutItemVoidField; getPropertyInfo
		// reuses that wire name at index 63, so reads and writes stay in step.
		if(soapObject.hasProperty("shortcutItemVoid")){
			Object shortcutItemVoid = soapObject.getProperty("shortcutItemVoid");
			if(shortcutItemVoid!=null){
				if(shortcutItemVoid.getClass().equals(SoapPrimitive.class)){
					this.shortcutItemVoidField = ((SoapPrimitive) shortcutItemVoid).toString();
				}
				else if(shortcutItemVoid instanceof String){
					this.shortcutItemVoidField = (String) shortcutItemVoid;
				}
			}
		}

		if(soapObject.hasProperty("shortcutNosale")){
			Object shortcutNosale = soapObject.getProperty("shortcutNosale");
			if(shortcutNosale!=null){
				if(shortcutNosale.getClass().equals(SoapPrimitive.class)){
					this.shortcutNosale = ((SoapPrimitive) shortcutNosale).toString();
				}
				else if(shortcutNosale instanceof String){
					this.shortcutNosale = (String) shortcutNosale;
				}
			}
		}

		if(soapObject.hasProperty("shortcutOrderNote")){
			Object shortcutOrderNote = soapObject.getProperty("shortcutOrderNote");
			if(shortcutOrderNote!=null){
				if(shortcutOrderNote.getClass().equals(SoapPrimitive.class)){
					this.shortcutOrderNote = ((SoapPrimitive) shortcutOrderNote).toString();
				}
				else if(shortcutOrderNote instanceof String){
					this.shortcutOrderNote = (String) shortcutOrderNote;
				}
			}
		}

		// Same split as the item case: wire name "shortcutOrderVoid", stored in
		// shortcutOrderVoidField, written back at index 66 under the wire name.
		if(soapObject.hasProperty("shortcutOrderVoid")){
			Object shortcutOrderVoid = soapObject.getProperty("shortcutOrderVoid");
			if(shortcutOrderVoid!=null){
				if(shortcutOrderVoid.getClass().equals(SoapPrimitive.class)){
					this.shortcutOrderVoidField = ((SoapPrimitive) shortcutOrderVoid).toString();
				}
				else if(shortcutOrderVoid instanceof String){
					this.shortcutOrderVoidField = (String) shortcutOrderVoid;
				}
			}
		}

		if(soapObject.hasProperty("shortcutPrankReasons")){
			Object shortcutPrankReasons = soapObject.getProperty("shortcutPrankReasons");
			if(shortcutPrankReasons!=null){
				if(shortcutPrankReasons.getClass().equals(SoapPrimitive.class)){
					this.shortcutPrankReasons = ((SoapPrimitive) shortcutPrankReasons).toString();
				}
				else if(shortcutPrankReasons instanceof String){
					this.shortcutPrankReasons = (String) shortcutPrankReasons;
				}
			}
		}

		if(soapObject.hasProperty("shortcutSendAlert")){
			Object shortcutSendAlert = soapObject.getProperty("shortcutSendAlert");
			if(shortcutSendAlert!=null){
				if(shortcutSendAlert.getClass().equals(SoapPrimitive.class)){
					this.shortcutSendAlert = ((SoapPrimitive) shortcutSendAlert).toString();
				}
				else if(shortcutSendAlert instanceof String){
					this.shortcutSendAlert = (String) shortcutSendAlert;
				}
			}
		}

		if(soapObject.hasProperty("shortcutSysDisc")){
			Object shortcutSysDisc = soapObject.getProperty("shortcutSysDisc");
			if(shortcutSysDisc!=null){
				if(shortcutSysDisc.getClass().equals(SoapPrimitive.class)){
					this.shortcutSysDisc = ((SoapPrimitive) shortcutSysDisc).toString();
				}
				else if(shortcutSysDisc instanceof String){
					this.shortcutSysDisc = (String) shortcutSysDisc;
				}
			}
		}

		if(soapObject.hasProperty("shortcutTabs")){
			Object shortcutTabs = soapObject.getProperty("shortcutTabs");
			if(shortcutTabs!=null){
				if(shortcutTabs.getClass().equals(SoapPrimitive.class)){
					this.shortcutTabs = ((SoapPrimitive) shortcutTabs).toString();
				}
				else if(shortcutTabs instanceof String){
					this.shortcutTabs = (String) shortcutTabs;
				}
			}
		}

		if(soapObject.hasProperty("showEarningsOnClockout")){
			Object showEarningsOnClockout = soapObject.getProperty("showEarningsOnClockout");
			if(showEarningsOnClockout!=null){
				if(showEarningsOnClockout.getClass().equals(SoapPrimitive.class)){
					this.showEarningsOnClockout = Boolean.parseBoolean(((SoapPrimitive) showEarningsOnClockout).toString());
				}
				else if(showEarningsOnClockout instanceof Boolean){
					this.showEarningsOnClockout = ((Boolean) showEarningsOnClockout).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("storeFrontAddress")){
			Object storeFrontAddress = soapObject.getProperty("storeFrontAddress");
			if(storeFrontAddress!=null){
				if(storeFrontAddress.getClass().equals(SoapPrimitive.class)){
					this.storeFrontAddress = ((SoapPrimitive) storeFrontAddress).toString();
				}
				else if(storeFrontAddress instanceof String){
					this.storeFrontAddress = (String) storeFrontAddress;
				}
			}
		}

		if(soapObject.hasProperty("storeFrontCD")){
			Object storeFrontCD = soapObject.getProperty("storeFrontCD");
			if(storeFrontCD!=null){
				if(storeFrontCD.getClass().equals(SoapPrimitive.class)){
					// A long code parsed from text; "7" stores 7 and is what getStoreFrontCD and
					// getProperty(73) return.
					this.storeFrontCD = Long.parseLong(((SoapPrimitive) storeFrontCD).toString());
				}
				else if(storeFrontCD instanceof Number){
					this.storeFrontCD = ((Number) storeFrontCD).longValue();
				}
			}
		}

		if(soapObject.hasProperty("storeFrontEmail")){
			Object storeFrontEmail = soapObject.getProperty("storeFrontEmail");
			if(storeFrontEmail!=null){
				if(storeFrontEmail.getClass().equals(SoapPrimitive.class)){
					this.storeFrontEmail = ((SoapPrimitive) storeFrontEmail).toString();
				}
				else if(storeFrontEmail instanceof String){
					this.storeFrontEmail = (String) storeFrontEmail;
				}
			}
		}

		if(soapObject.hasProperty("storeFrontFax")){
			Object storeFrontFax = soapObject.getProperty("storeFrontFax");
			if(storeFrontFax!=null){
				if(storeFrontFax.getClass().equals(SoapPrimitive.class)){
					this.storeFrontFax = ((SoapPrimitive) storeFrontFax).toString();
				}
				else if(storeFrontFax instanceof String){
					this.storeFrontFax = (String) storeFrontFax;
				}
			}
		}

		if(soapObject.hasProperty("storeFrontName")){
			Object storeFrontName = soapObject.getProperty("storeFrontName");
			if(storeFrontName!=null){
				if(storeFrontName.getClass().equals(SoapPrimitive.class)){
					this.storeFrontName = ((SoapPrimitive) storeFrontName).toString();
				}
				else if(storeFrontName instanceof String){
					this.storeFrontName = (String) storeFrontName;
				}
			}
		}

		if(soapObject.hasProperty("storeFrontPhone")){
			Object storeFrontPhone = soapObject.getProperty("storeFrontPhone");
			if(storeFrontPhone!=null){
				if(storeFrontPhone.getClass().equals(SoapPrimitive.class)){
					this.storeFrontPhone = ((SoapPrimitive) storeFrontPhone).toString();
				}
				else if(storeFrontPhone instanceof String){
					this.storeFrontPhone = (String) storeFrontPhone;
				}
			}
		}

		if(soapObject.hasProperty("surchargeDelivery")){
			Object surchargeDelivery = soapObject.getProperty("surchargeDelivery");
			if(surchargeDelivery!=null){
				if(surchargeDelivery.getClass().equals(SoapPrimitive.class)){
					// The three surcharge blocks share the double rules; a reply missing one
					// leaves that field at 0.0 while the others are still read.
					this.surchargeDelivery = Double.parseDouble(((SoapPrimitive) surchargeDelivery).toString());
				}
				else if(surchargeDelivery instanceof Number){
					this.surchargeDelivery = ((Number) surchargeDelivery).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("surchargeDinein")){
			Object surchargeDinein = soapObject.getProperty("surchargeDinein");
			if(surchargeDinein!=null){
				if(surchargeDinein.getClass().equals(SoapPrimitive.class)){
					this.surchargeDinein = Double.parseDouble(((SoapPrimitive) surchargeDinein).toString());
				}
				else if(surchargeDinein instanceof Number){
					this.surchargeDinein = ((Number) surchargeDinein).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("surchargeTakeout")){
			Object surchargeTakeout = soapObject.getProperty("surchargeTakeout");
			if(surchargeTakeout!=null){
				if(surchargeTakeout.getClass().equals(SoapPrimitive.class)){
					this.surchargeTakeout = Double.parseDouble(((SoapPrimitive) surchargeTakeout).toString());
				}
				else if(surchargeTakeout instanceof Number){
					this.surchargeTakeout = ((Number) surchargeTakeout).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("sysTextRequiresCarrier")){
			Object sysTextRequiresCarrier = soapObject.getProperty("sysTextRequiresCarrier");
			if(sysTextRequiresCarrier!=null){
				if(sysTextRequiresCarrier.getClass().equals(SoapPrimitive.class)){
					this.sysTextRequiresCarrier = Boolean.parseBoolean(((SoapPrimitive) sysTextRequiresCarrier).toString());
				}
				else if(sysTextRequiresCarrier instanceof Boolean){
					this.sysTextRequiresCarrier = ((Boolean) sysTextRequiresCarrier).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("tax1Percentage")){
			Object tax1Percentage = soapObject.getProperty("tax1Percentage");
			if(tax1Percentage!=null){
				if(tax1Percentage.getClass().equals(SoapPrimitive.class)){
					// Parsed as a double with no scaling, so "8.25" stores 8.25 as sent; any
					// conversion to a fraction is left to callers.
					this.tax1Percentage = Double.parseDouble(((SoapPrimitive) tax1Percentage).toString());
				}
				else if(tax1Percentage instanceof Number){
					this.tax1Percentage = ((Number) tax1Percentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("taxDeliveryPercentage")){
			Object taxDeliveryPercentage = soapObject.getProperty("taxDeliveryPercentage");
			if(taxDeliveryPercentage!=null){
				if(taxDeliveryPercentage.getClass().equals(SoapPrimitive.class)){
					// Set here from the reply, and setTaxDeliveryPercentage may replace it later,
					// since the field is also written by that setter.
					this.taxDeliveryPercentage = Double.parseDouble(((SoapPrimitive) taxDeliveryPercentage).toString());
				}
				else if(taxDeliveryPercentage instanceof Number){
					this.taxDeliveryPercentage = ((Number) taxDeliveryPercentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("textRequiresCarrier")){
			Object textRequiresCarrier = soapObject.getProperty("textRequiresCarrier");
			if(textRequiresCarrier!=null){
				if(textRequiresCarrier.getClass().equals(SoapPrimitive.class)){
					this.textRequiresCarrier = Boolean.parseBoolean(((SoapPrimitive) textRequiresCarrier).toString());
				}
				else if(textRequiresCarrier instanceof Boolean){
					this.textRequiresCarrier = ((Boolean) textRequiresCarrier).booleanValue();
				}
			}
		}

		if(soapObject.hasProperty("timeZone")){
			Object timeZone = soapObject.getProperty("timeZone");
			if(timeZone!=null){
				if(timeZone.getClass().equals(SoapPrimitive.class)){
					// Stored as the raw text of the reply; no check is made that it names a known
					// zone.
					this.timeZone = ((SoapPrimitive) timeZone).toString();
				}
				else if(timeZone instanceof String){
					this.timeZone = (String) timeZone;
				}
			}
		}

		if(soapObject.hasProperty("tipOutBartenderPercentage")){
			Object tipOutBartenderPercentage = soapObject.getProperty("tipOutBartenderPercentage");
			if(tipOutBartenderPercentage!=null){
				if(tipOutBartenderPercentage.getClass().equals(SoapPrimitive.class)){
					this.tipOutBartenderPercentage = Double.parseDouble(((SoapPrimitive) tipOutBartenderPercentage).toString());
				}
				else if(tipOutBartenderPercentage instanceof Number){
					this.tipOutBartenderPercentage = ((Number) tipOutBartenderPercentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("tipOutBusserPercentage")){
			Object tipOutBusserPercentage = soapObject.getProperty("tipOutBusserPercentage");
			if(tipOutBusserPercentage!=null){
				if(tipOutBusserPercentage.getClass().equals(SoapPrimitive.class)){
					this.tipOutBusserPercentage = Double.parseDouble(((SoapPrimitive) tipOutBusserPercentage).toString());
				}
				else if(tipOutBusserPercentage instanceof Number){
					this.tipOutBusserPercentage = ((Number) tipOutBusserPercentage).doubleValue();
				}
			}
		}

		if(soapObject.hasProperty("updateSystemCheckFrequency")){
			Object updateSystemCheckFrequency = soapObject.getProperty("updateSystemCheckFrequency");
			if(updateSystemCheckFrequency!=null){
				if(updateSystemCheckFrequency.getClass().equals(SoapPrimitive.class)){
					// A long parse; setUpdateSystemCheckFrequency can later replace the value this
					// block stores.
					this.updateSystemCheckFrequency = Long.parseLong(((SoapPrimitive) updateSystemCheckFrequency).toString());
				}
				else if(updateSystemCheckFrequency instanceof Number){
					this.updateSystemCheckFrequency = ((Number) updateSystemCheckFrequency).longValue();
				}
			}
		}

		if(soapObject.hasProperty("updateTimeStamp")){
			Object updateTimeStamp = soapObject.getProperty("updateTimeStamp");
			if(updateTimeStamp!=null){
				if(updateTimeStamp.getClass().equals(SoapPrimitive.class)){
					// Held as a long so values beyond the int range fit; text with a decimal point
					// still throws during the parse.
					this.updateTimeStamp = Long.parseLong(((SoapPrimitive) updateTimeStamp).toString());
				}
				else if(updateTimeStamp instanceof Number){
					this.updateTimeStamp = ((Number) updateTimeStamp).longValue();
				}
			}
		}

		if(soapObject.hasProperty("workDayBegin")){
			Object workDayBegin = soapObject.getProperty("workDayBegin");
			if(workDayBegin!=null){
				if(workDayBegin.getClass().equals(SoapPrimitive.class)){
					// An int parse like the other int settings; "-5" is stored as -5, with no
					// check against workDayEnd.
					this.workDayBegin = Integer.parseInt(((SoapPrimitive) workDayBegin).toString());
				}
				else if(workDayBegin instanceof Number){
					this.workDayBegin = ((Number) workDayBegin).intValue();
				}
			}
		}

		if(soapObject.hasProperty("workDayEnd")){
			Object workDayEnd = soapObject.getProperty("workDayEnd");
			if(workDayEnd!=null){
				if(workDayEnd.getClass().equals(SoapPrimitive.class)){
					this.workDayEnd = Integer.parseInt(((SoapPrimitive) workDayEnd).toString());
				}
				else if(workDayEnd instanceof Number){
					this.workDayEnd = ((Number) workDayEnd).intValue();
				}
			}
		}
		
		if(soapObject.hasProperty("thirdPartyOnDemandDriverCD")){
			Object thirdPartyOnDemandDriverCD = soapObject.getProperty("thirdPartyOnDemandDriverCD");
			if(thirdPartyOnDemandDriverCD!=null){
				if(thirdPartyOnDemandDriverCD.getClass().equals(SoapPrimitive.class)){
					// Assigns a private field; code outside this class reads it only through
					// getThirdPartyOnDemandDriverCD or getProperty(92).
					this.thirdPartyOnDemandDriverCD = Long.parseLong(((SoapPrimitive) thirdPartyOnDemandDriverCD).toString());
				}
				else if(thirdPartyOnDemandDriverCD instanceof Number){
					this.thirdPartyOnDemandDriverCD = ((Number) thirdPartyOnDemandDriverCD).longValue();
				}
			}
		}
		
		if(soapObject.hasProperty("supportChatEnabled")){
			Object supportChatEnabled = soapObject.getProperty("supportChatEnabled");
			if(supportChatEnabled!=null){
				if(supportChatEnabled.getClass().equals(SoapPrimitive.class)){
					// Private boolean read with parseBoolean; left false when absent, and exposed
					// through getSupportChatEnabled and index 94.
					this.supportChatEnabled = Boolean.parseBoolean(((SoapPrimitive) supportChatEnabled).toString());
				}
				else if(supportChatEnabled instanceof Boolean){
					this.supportChatEnabled = ((Boolean) supportChatEnabled).booleanValue();
				}
			}
		}
		
		if(soapObject.hasProperty("supportChatAPIKey")){
			Object supportChatAPIKey = soapObject.getProperty("supportChatAPIKey");
			if(supportChatAPIKey!=null){
				if(supportChatAPIKey.getClass().equals(SoapPrimitive.class)){
					// Private String; left null when absent and reachable only through its getter,
					// its setter and getProperty(95).
					this.supportChatAPIKey = ((SoapPrimitive) supportChatAPIKey).toString();
				}
				else if(supportChatAPIKey instanceof String){
					this.supportChatAPIKey = (String) supportChatAPIKey;
				}
			}
		}
		
		if(soapObject.hasProperty("supportChatAccessKey")){
			Object supportChatAccessKey = soapObject.getProperty("supportChatAccessKey");
			if(supportChatAccessKey!=null){
				if(supportChatAccessKey.getClass().equals(SoapPrimitive.class)){
					this.supportChatAccessKey = ((SoapPrimitive) supportChatAccessKey).toString();
				}
				else if(supportChatAccessKey instanceof String){
					this.supportChatAccessKey = (String) supportChatAccessKey;
				}
			}
		}
		
		if(soapObject.hasProperty("tipSuggestion1Percentage")){
			Object tipSuggestion1Percentage = soapObject.getProperty("tipSuggestion1Percentage");
			if(tipSuggestion1Percentage!=null){
				if(tipSuggestion1Percentage.getClass().equals(SoapPrimitive.class)){
					// Replaces the default 18 only when present; text "20" stores 20, while "20.0"
					// throws because Integer.parseInt reads no decimal point.
					this.tipSuggestion1Percentage = Integer.parseInt(((SoapPrimitive) tipSuggestion1Percentage).toString());
				}
				else if(tipSuggestion1Percentage instanceof Number){
					// A Double of 17.5 from the Number branch stores 17, since intValue truncates.
					this.tipSuggestion1Percentage = ((Number) tipSuggestion1Percentage).intValue();
				}
			}
		}
		
		if(soapObject.hasProperty("tipSuggestion2Percentage")){
			Object tipSuggestion2Percentage = soapObject.getProperty("tipSuggestion2Percentage");
			if(tipSuggestion2Percentage!=null){
				if(tipSuggestion2Percentage.getClass().equals(SoapPrimitive.class)){
					// Same int rules as the first suggestion; a missing property keeps the default
					// 20.
					this.tipSuggestion2Percentage = Integer.parseInt(((SoapPrimitive) tipSuggestion2Percentage).toString());
				}
				else if(tipSuggestion2Percentage instanceof Number){
					this.tipSuggestion2Percentage = ((Number) tipSuggestion2Percentage).intValue();
				}
			}
		}
		
		if(soapObject.hasProperty("tipSuggestion3Percentage")){
			Object tipSuggestion3Percentage = soapObject.getProperty("tipSuggestion3Percentage");
			if(tipSuggestion3Percentage!=null){
				if(tipSuggestion3Percentage.getClass().equals(SoapPrimitive.class)){
					// Same int rules again; a missing property keeps the default 25.
					this.tipSuggestion3Percentage = Integer.parseInt(((SoapPrimitive) tipSuggestion3Percentage).toString());
				}
				else if(tipSuggestion3Percentage instanceof Number){
					this.tipSuggestion3Percentage = ((Number) tipSuggestion3Percentage).intValue();
				}
			}
		}
		
	}//end CloudSystemAttributesBean(SoapObject)

	@Override
	public String toString() {
		// Delegates to Object.toString, so the result is the class name and an identity hash code
		// and shows none of the settings.
		return super.toString();
	}//end toString()

	/**
	 * Returns the field for the index boxed by autoboxing: long fields come back as Long, int as
	 * Integer, double as Double, boolean as Boolean, and strings as they are, possibly null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {

		// Indexes must stay in step with getPropertyInfo()
		switch(propertyIndex){
		// Indexes 0 to 91 follow the alphabetical order of the wire names, apart from
		// cCSurchargeTaxPercentage, which was placed at 93.
		case 0:
			return autoGratuityCount;
		case 1:
			return autoGratuityPercentage;
		case 2:
			return beverageSecurityEnabled;
		case 3:
			return businessID;
		case 4:
			return callerIDPort;
		case 5:
			return cCSurchargeFee;
		// A null String returns null here; how ksoap2 writes that null depends on the envelope
		// settings, not on this class.
		case 6:
			return customPrint1;
		case 7:
			return customPrint2;
		case 8:
			return customPrint3;
		case 9:
			return customPrint4;
		case 10:
			return defaultAreaCode;
		case 11:
			return defaultBarChipExpirationInDays;
		case 12:
			return defaultGiftExpirationInDays;
		case 13:
			return defaultSMSTextHeader;
		case 14:
			return defaultSendEmailReceipt;
		case 15:
			return defaultSendTextReceipt;
		case 16:
			return defaultStartingAmount;
		case 17:
			return deliveryDisableAllStages;
		case 18:
			return deliveryLateTime;
		case 19:
			return deliveryStartStatusCD;
		case 20:
			return deliveryWarningTime;
		case 21:
			return digitalReceiptURL;
		case 22:
			return digitalTextFromNumber;
		case 23:
			return digitalTextURL;
		case 24:
			return displayCCTokensForDelivery;
		case 25:
			return displayCCTokensForPickup;
		case 26:
			return drawerDescrAllowance;
		case 27:
			return emergencyDistressCode;
		case 28:
			return factoryResetCode;
		case 29:
			return futureTimeDefinitionInMS;
		case 30:
			return googleMapsAPIKey;
		case 31:
			return googlePlacesAPIKey;
		case 32:
			return invalidDrawerAfterTime;
		case 33:
			return invalidTimeCardAfterTime;
		case 34:
			return invoiceLinkEmailURL;
		case 35:
			return invoiceLinkURL;
		case 36:
			// Returns the public field, not the method of the same name, though both hold the same
			// value.
			return isLicenseValid;
		case 37:
			return isOnlineOrderingMonitorOnly;
		case 38:
			return latitude;
		case 39:
			return longitude;
		case 40:
			return loyaltyQuestion;
		case 41:
			// Returns the stored value without the clamp in getMaxDeliveryDistance, so 150 is sent
			// as 150.
			return maxDeliveryDistance;
		case 42:
			return minSoftwareVersionRequired;
		case 43:
			return minimumDeliveryOrderAmount;
		case 44:
			return nosaleRequiresDescription;
		case 45:
			return paymentCheckoutURL;
		case 46:
			return paymentDriverCD;
		case 47:
			return paymentGatewayURL;
		case 48:
			return paymentOther;
		case 49:
			return paymentPassword;
		case 50:
			return paymentUsername;
		case 51:
			return printEntireKitchenTicketOnMod;
		case 52:
			return promptForDeliveryTime;
		case 53:
			return promptForPaymentIntention;
		case 54:
			return promptForTakeOutTime;
		case 55:
			return receiptFooter;
		case 56:
			return receiptHeader;
		case 57:
			return rowInserted;
		case 58:
			return rowUpdated;
		case 59:
			return shortcutBankDescr;
		case 60:
			return shortcutCreditReason;
		case 61:
			return shortcutGiftDisc;
		case 62:
			return shortcutItemNote;
		case 63:
			// Serves the field whose wire name at index 63 is "shortcutItemVoid".
			return shortcutItemVoidField;
		case 64:
			return shortcutNosale;
		case 65:
			return shortcutOrderNote;
		case 66:
			// Serves the field whose wire name at index 66 is "shortcutOrderVoid".
			return shortcutOrderVoidField;
		case 67:
			return shortcutPrankReasons;
		case 68:
			return shortcutSendAlert;
		case 69:
			return shortcutSysDisc;
		case 70:
			return shortcutTabs;
		case 71:
			return showEarningsOnClockout;
		case 72:
			return storeFrontAddress;
		case 73:
			return storeFrontCD;
		case 74:
			return storeFrontEmail;
		case 75:
			return storeFrontFax;
		case 76:
			return storeFrontName;
		case 77:
			return storeFrontPhone;
		case 78:
			return surchargeDelivery;
		case 79:
			return surchargeDinein;
		case 80:
			return surchargeTakeout;
		case 81:
			return sysTextRequiresCarrier;
		case 82:
			return tax1Percentage;
		case 83:
			return taxDeliveryPercentage;
		case 84:
			return textRequiresCarrier;
		case 85:
			return timeZone;
		case 86:
			return tipOutBartenderPercentage;
		case 87:
			return tipOutBusserPercentage;
		case 88:
			return updateSystemCheckFrequency;
		case 89:
			return updateTimeStamp;
		case 90:
			return workDayBegin;
		case 91:
			return workDayEnd;
		case 92:
			// Indexes from 92 onward come after the alphabetical run; new properties belong after
			// 99, together with a matching getPropertyInfo case and a higher count.
			return thirdPartyOnDemandDriverCD;
		case 93:
			// Index 93 holds cCSurchargeTaxPercentage even though its field is declared next to
			// cCSurchargeFee at index 5.
			return cCSurchargeTaxPercentage;
		case 94:
			return supportChatEnabled;
		case 95:
			return supportChatAPIKey;
		case 96:
			return supportChatAccessKey;
		case 97:
			return tipSuggestion1Percentage;
		case 98:
			return tipSuggestion2Percentage;
		case 99:
			return tipSuggestion3Percentage;
		default:
			// Any index outside 0 to 99, including negatives, returns null rather than throwing.
			return null;
		}//end switch
	}//end getProperty()

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; with indexes 0 to 99
		// that is 100, and adding a property means raising it.
		return 100;
	}//end getPropertyCount()

	@Override
	public void setProperty(int index, Object value) {
		
	}//end setProperty()
	
	/**
	 * Fills the caller's PropertyInfo with the wire name and type for the index; the type
	 * constants tell ksoap2 how to encode the value getProperty returns at the same index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo property) {

		switch(index){
		case 0:
			// Long.class matches the Long that getProperty(0) boxes from the long field.
			property.type = Long.class;
			property.name = "autoGratuityCount";
			break;
		case 1:
			property.type = Double.class;
			property.name = "autoGratuityPercentage";
			break;
		case 2:
			// BOOLEAN_CLASS pairs with the Boolean that getProperty returns for boolean fields.
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "beverageSecurityEnabled";
			break;
		case 3:
			property.type = Long.class;
			property.name = "businessID";
			break;
		case 4:
			property.type = Long.class;
			property.name = "callerIDPort";
			break;
		case 5:
			property.type = Double.class;
			property.name = "cCSurchargeFee";
			break;
		case 6:
			// STRING_CLASS pairs with the String fields, which getProperty may return as null.
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "customPrint1";
			break;
		case 7:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "customPrint2";
			break;
		case 8:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "customPrint3";
			break;
		case 9:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "customPrint4";
			break;
		case 10:
			property.type = Long.class;
			property.name = "defaultAreaCode";
			break;
		case 11:
			property.type = Long.class;
			property.name = "defaultBarChipExpirationInDays";
			break;
		case 12:
			property.type = Long.class;
			property.name = "defaultGiftExpirationInDays";
			break;
		case 13:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "defaultSMSTextHeader";
			break;
		case 14:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "defaultSendEmailReceipt";
			break;
		case 15:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "defaultSendTextReceipt";
			break;
		case 16:
			property.type = Double.class;
			property.name = "defaultStartingAmount";
			break;
		case 17:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "deliveryDisableAllStages";
			break;
		case 18:
			// INTEGER_CLASS is used for the int fields, matching the Integer that getProperty
			// boxes at the same index.
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "deliveryLateTime";
			break;
		case 19:
			property.type = Long.class;
			property.name = "deliveryStartStatusCD";
			break;
		case 20:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "deliveryWarningTime";
			break;
		case 21:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "digitalReceiptURL";
			break;
		case 22:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "digitalTextFromNumber";
			break;
		case 23:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "digitalTextURL";
			break;
		case 24:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "displayCCTokensForDelivery";
			break;
		case 25:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "displayCCTokensForPickup";
			break;
		case 26:
			property.type = Double.class;
			property.name = "drawerDescrAllowance";
			break;
		case 27:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "emergencyDistressCode";
			break;
		case 28:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "factoryResetCode";
			break;
		case 29:
			property.type = Long.class;
			property.name = "futureTimeDefinitionInMS";
			break;
		case 30:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "googleMapsAPIKey";
			break;
		case 31:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "googlePlacesAPIKey";
			break;
		case 32:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "invalidDrawerAfterTime";
			break;
		case 33:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "invalidTimeCardAfterTime";
			break;
		case 34:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "invoiceLinkEmailURL";
			break;
		case 35:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "invoiceLinkURL";
			break;
		case 36:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "isLicenseValid";
			break;
		case 37:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "isOnlineOrderingMonitorOnly";
			break;
		case 38:
			property.type = Double.class;
			property.name = "latitude";
			break;
		case 39:
			property.type = Double.class;
			property.name = "longitude";
			break;
		case 40:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "loyaltyQuestion";
			break;
		case 41:
			property.type = Double.class;
			property.name = "maxDeliveryDistance";
			break;
		case 42:
			property.type = Long.class;
			property.name = "minSoftwareVersionRequired";
			break;
		case 43:
			property.type = Double.class;
			property.name = "minimumDeliveryOrderAmount";
			break;
		case 44:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "nosaleRequiresDescription";
			break;
		case 45:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "paymentCheckoutURL";
			break;
		case 46:
			property.type = Long.class;
			property.name = "paymentDriverCD";
			break;
		case 47:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "paymentGatewayURL";
			break;
		case 48:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "paymentOther";
			break;
		case 49:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "paymentPassword";
			break;
		case 50:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "paymentUsername";
			break;
		case 51:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "printEntireKitchenTicketOnMod";
			break;
		case 52:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "promptForDeliveryTime";
			break;
		case 53:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "promptForPaymentIntention";
			break;
		case 54:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "promptForTakeOutTime";
			break;
		case 55:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "receiptFooter";
			break;
		case 56:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "receiptHeader";
			break;
		case 57:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "rowInserted";
			break;
		case 58:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "rowUpdated";
			break;
		case 59:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutBankDescr";
			break;
		case 60:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutCreditReason";
			break;
		case 61:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutGiftDisc";
			break;
		case 62:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutItemNote";
			break;
		case 63:
			property.type = PropertyInfo.STRING_CLASS;
			// The wire name here has no Field suffix, matching the name the constructor reads, not
			// the Java field name.
			property.name = "shortcutItemVoid";
			break;
		case 64:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutNosale";
			break;
		case 65:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutOrderNote";
			break;
		case 66:
			property.type = PropertyInfo.STRING_CLASS;
			// Also the wire name without the suffix; it must match the constructor's
			// "shortcutOrderVoid" lookup.
			property.name = "shortcutOrderVoid";
			break;
		case 67:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutPrankReasons";
			break;
		case 68:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutSendAlert";
			break;
		case 69:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutSysDisc";
			break;
		case 70:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "shortcutTabs";
			break;
		case 71:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "showEarningsOnClockout";
			break;
		case 72:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "storeFrontAddress";
			break;
		case 73:
			property.type = Long.class;
			property.name = "storeFrontCD";
			break;
		case 74:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "storeFrontEmail";
			break;
		case 75:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "storeFrontFax";
			break;
		case 76:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "storeFrontName";
			break;
		case 77:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "storeFrontPhone";
			break;
		case 78:
			property.type = Double.class;
			property.name = "surchargeDelivery";
			break;
		case 79:
			property.type = Double.class;
			property.name = "surchargeDinein";
			break;
		case 80:
			property.type = Double.class;
			property.name = "surchargeTakeout";
			break;
		case 81:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "sysTextRequiresCarrier";
			break;
		case 82:
			property.type = Double.class;
			property.name = "tax1Percentage";
			break;
		case 83:
			property.type = Double.class;
			property.name = "taxDeliveryPercentage";
			break;
		case 84:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "textRequiresCarrier";
			break;
		case 85:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "timeZone";
			break;
		case 86:
			property.type = Double.class;
			property.name = "tipOutBartenderPercentage";
			break;
		case 87:
			property.type = Double.class;
			property.name = "tipOutBusserPercentage";
			break;
		case 88:
			property.type = Long.class;
			property.name = "updateSystemCheckFrequency";
			break;
		case 89:
			property.type = Long.class;
			property.name = "updateTimeStamp";
			break;
		case 90:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "workDayBegin";
			break;
		case 91:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "workDayEnd";
			break;
		case 92:
			property.type = PropertyInfo.LONG_CLASS;
			property.name = "thirdPartyOnDemandDriverCD";
			break;
		case 93:
			// cCSurchargeTaxPercentage is named here at 93, in step with getProperty(93).
			property.type = Double.class;
			property.name = "cCSurchargeTaxPercentage";
			break;
		case 94:
			property.type = PropertyInfo.BOOLEAN_CLASS;
			property.name = "supportChatEnabled";
			break;
		case 95:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "supportChatAPIKey";
			break;
		case 96:
			property.type = PropertyInfo.STRING_CLASS;
			property.name = "supportChatAccessKey";
			break;
		case 97:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "tipSuggestion1Percentage";
			break;
		case 98:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "tipSuggestion2Percentage";
			break;
		case 99:
			property.type = PropertyInfo.INTEGER_CLASS;
			property.name = "tipSuggestion3Percentage";
			break;
		default:
			// An unknown index leaves the PropertyInfo exactly as the caller passed it.
			break;
		};
	}//end getPropertyInfo()

	
	/**
	 * Plain accessors from here on return fields unchanged; getMaxDeliveryDistance is the one
	 * getter that alters its result.
	 */
	public long getAutoGratuityCount() {
		return autoGratuityCount;
	}

	public double getAutoGratuityPercentage() {
		return autoGratuityPercentage;
	}

	public boolean isBeverageSecurityEnabled() {
		return beverageSecurityEnabled;
	}

	public long getBusinessID() {
		return businessID;
	}

	public long getCallerIDPort() {
		return callerIDPort;
	}

	public String getCustomPrint1() {
		return customPrint1;
	}
	
	/**
	 * The lowercase c after get mirrors the field name cCSurchargeFee; callers must use this
	 * spelling.
	 */
	public double getcCSurchargeFee() {
		return cCSurchargeFee;
	}

	public double getcCSurchargeTaxPercentage() {
		return cCSurchargeTaxPercentage;
	}

	public String getCustomPrint2() {
		return customPrint2;
	}

	public String getCustomPrint3() {
		return customPrint3;
	}

	public String getCustomPrint4() {
		return customPrint4;
	}

	/**
	 * Returns the long as parsed, so any leading zeros from the reply are already gone.
	 */
	public long getDefaultAreaCode() {
		return defaultAreaCode;
	}

	public long getDefaultBarChipExpirationInDays() {
		return defaultBarChipExpirationInDays;
	}

	public long getDefaultGiftExpirationInDays() {
		return defaultGiftExpirationInDays;
	}

	public String getDefaultSMSTextHeader() {
		return defaultSMSTextHeader;
	}

	public boolean isDefaultSendEmailReceipt() {
		return defaultSendEmailReceipt;
	}

	public boolean isDefaultSendTextReceipt() {
		return defaultSendTextReceipt;
	}

	public double getDefaultStartingAmount() {
		return defaultStartingAmount;
	}

	public boolean isDeliveryDisableAllStages() {
		return deliveryDisableAllStages;
	}

	/**
	 * Returns the int as stored; a value wrapped by intValue at construction comes back wrapped.
	 */
	public int getDeliveryLateTime() {
		return deliveryLateTime;
	}

	public long getDeliveryStartStatusCD() {
		return deliveryStartStatusCD;
	}

	public int getDeliveryWarningTime() {
		return deliveryWarningTime;
	}

	public String getDigitalReceiptURL() {
		return digitalReceiptURL;
	}

	public String getDigitalTextFromNumber() {
		return digitalTextFromNumber;
	}

	public String getDigitalTextURL() {
		return digitalTextURL;
	}

	public double getDrawerDescrAllowance() {
		return drawerDescrAllowance;
	}

	public String getEmergencyDistressCode() {
		return emergencyDistressCode;
	}

	public String getFactoryResetCode() {
		return factoryResetCode;
	}

	public long getFutureTimeDefinitionInMS() {
		return futureTimeDefinitionInMS;
	}

	public String getGoogleMapsAPIKey() {
		return googleMapsAPIKey;
	}

	public int getInvalidDrawerAfterTime() {
		return invalidDrawerAfterTime;
	}

	public int getInvalidTimeCardAfterTime() {
		return invalidTimeCardAfterTime;
	}

	public String getInvoiceLinkEmailURL() {
		return invoiceLinkEmailURL;
	}

	public String getInvoiceLinkURL() {
		return invoiceLinkURL;
	}

	/**
	 * Shares its name with the field it returns; both give the same value.
	 */
	public boolean isOnlineOrderingMonitorOnly() {
		return isOnlineOrderingMonitorOnly;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getLoyaltyQuestion() {
		return loyaltyQuestion;
	}

	public double getMaxDeliveryDistance() {
		// A stored 150 returns 10, a stored 100 returns 100 because the test is strictly greater,
		// and 25.5 returns 25.5.
		return maxDeliveryDistance>100?10:maxDeliveryDistance; // values over 100 fall back to 10
	}

	public long getMinSoftwareVersionRequired() {
		return minSoftwareVersionRequired;
	}

	public double getMinimumDeliveryOrderAmount() {
		return minimumDeliveryOrderAmount;
	}

	public boolean isNosaleRequiresDescription() {
		return nosaleRequiresDescription;
	}

	public String getPaymentCheckoutURL() {
		return paymentCheckoutURL;
	}

	public long getPaymentDriverCD() {
		return paymentDriverCD;
	}

	public String getPaymentGatewayURL() {
		return paymentGatewayURL;
	}

	public String getPaymentOther() {
		return paymentOther;
	}

	/**
	 * Returns the text as read from the reply, or null when the reply lacked it.
	 */
	public String getPaymentPassword() {
		return paymentPassword;
	}

	public String getPaymentUsername() {
		return paymentUsername;
	}

	public boolean isPromptForDeliveryTime() {
		return promptForDeliveryTime;
	}

	public boolean isPromptForPaymentIntention() {
		return promptForPaymentIntention;
	}

	public boolean isPromptForTakeOutTime() {
		return promptForTakeOutTime;
	}

	public String getReceiptFooter() {
		return receiptFooter;
	}

	public String getReceiptHeader() {
		return receiptHeader;
	}

	public boolean isRowInserted() {
		return rowInserted;
	}

	public boolean isRowUpdated() {
		return rowUpdated;
	}

	public String getShortcutBankDescr() {
		return shortcutBankDescr;
	}

	public String getShortcutCreditReason() {
		return shortcutCreditReason;
	}

	public String getShortcutGiftDisc() {
		return shortcutGiftDisc;
	}

	public String getShortcutItemNote() {
		return shortcutItemNote;
	}

	/**
	 * Returns the value read under the wire name "shortcutItemVoid".
	 */
	public String getShortcutItemVoidField() {
		return shortcutItemVoidField;
	}

	public String getShortcutNosale() {
		return shortcutNosale;
	}

	public String getShortcutOrderNote() {
		return shortcutOrderNote;
	}

	/**
	 * Returns the value read under the wire name "shortcutOrderVoid".
	 */
	public String getShortcutOrderVoidField() {
		return shortcutOrderVoidField;
	}

	public String getShortcutPrankReasons() {
		return shortcutPrankReasons;
	}

	public String getShortcutSendAlert() {
		return shortcutSendAlert;
	}

	public String getShortcutSysDisc() {
		return shortcutSysDisc;
	}

	public String getShortcutTabs() {
		return shortcutTabs;
	}

	public boolean isShowEarningsOnClockout() {
		return showEarningsOnClockout;
	}

	public String getStoreFrontAddress() {
		return storeFrontAddress;
	}

	public long getStoreFrontCD() {
		return storeFrontCD;
	}

	public String getStoreFrontEmail() {
		return storeFrontEmail;
	}

	public String getStoreFrontFax() {
		return storeFrontFax;
	}

	public String getStoreFrontName() {
		return storeFrontName;
	}

	public String getStoreFrontPhone() {
		return storeFrontPhone;
	}

	public double getSurchargeDelivery() {
		return surchargeDelivery;
	}

	public double getSurchargeDinein() {
		return surchargeDinein;
	}

	public double getSurchargeTakeout() {
		return surchargeTakeout;
	}

	public boolean isSysTextRequiresCarrier() {
		return sysTextRequiresCarrier;
	}

	public double getTax1Percentage() {
		return tax1Percentage;
	}

	public double getTaxDeliveryPercentage() {
		return taxDeliveryPercentage;
	}

	/**
	 * Replaces the value from the reply; getTaxDeliveryPercentage and getProperty(83) then return
	 * the new value.
	 */
	public void setTaxDeliveryPercentage(double taxdeliveryPercentage) {
		this.taxDeliveryPercentage = taxdeliveryPercentage;
	}

	public boolean isTextRequiresCarrier() {
		return textRequiresCarrier;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public double getTipOutBartenderPercentage() {
		return tipOutBartenderPercentage;
	}

	public double getTipOutBusserPercentage() {
		return tipOutBusserPercentage;
	}

	public long getUpdateSystemCheckFrequency() {
		return updateSystemCheckFrequency;
	}

	/**
	 * Replaces the reply value; getProperty(88) will send the new value on the next serialization.
	 */
	public void setUpdateSystemCheckFrequency(long updateSystemCheckFrequency) {
		this.updateSystemCheckFrequency = updateSystemCheckFrequency;
	}

	public long getUpdateTimeStamp() {
		return updateTimeStamp;
	}

	public int getWorkDayBegin() {
		return workDayBegin;
	}

	public int getWorkDayEnd() {
		return workDayEnd;
	}

	public String getGooglePlacesAPIKey() {
		return googlePlacesAPIKey;
	}

	/**
	 * Uses a get prefix for a boolean; returns true unless the reply or
	 * setDisplayCCTokensForDelivery set false.
	 */
	public boolean getDisplayCCTokensForDelivery() {
		return displayCCTokensForDelivery;
	}

	public void setDisplayCCTokensForDelivery(boolean displayCCTokensForDelivery) {
		this.displayCCTokensForDelivery = displayCCTokensForDelivery;
	}
	
	/**
	 * Returns false unless the reply or the setter below set it to true.
	 */
	public boolean getDisplayCCTokensForPickup() {
		return displayCCTokensForPickup;
	}

	public void setDisplayCCTokensForPickup(boolean displayCCTokensForPickup) {
		this.displayCCTokensForPickup = displayCCTokensForPickup;
	}

	/**
	 * Returns false unless the reply or setPrintEntireKitchenTicketOnMod changed it.
	 */
	public boolean getPrintEntireKitchenTicketOnMod() {
		return printEntireKitchenTicketOnMod;
	}

	public void setPrintEntireKitchenTicketOnMod(boolean printEntireKitchenTicketOnMod) {
		this.printEntireKitchenTicketOnMod = printEntireKitchenTicketOnMod;
	}


	/**
	 * The private field behind index 92; this getter and getProperty(92) return the same value.
	 */
	public long getThirdPartyOnDemandDriverCD() {
		return thirdPartyOnDemandDriverCD;
	}

	public void setThirdPartyOnDemandDriverCD(long thirdPartyOnDemandDriverCD) {
		this.thirdPartyOnDemandDriverCD = thirdPartyOnDemandDriverCD;
	}
	
	/**
	 * Returns false when the reply lacked supportChatEnabled and no setter call followed.
	 */
	public boolean getSupportChatEnabled() {
		return supportChatEnabled;
	}
	
	public void setSupportChatEnabled(boolean supportChatEnabled) {
		this.supportChatEnabled = supportChatEnabled;
	}
	
	/**
	 * Returns null when the reply lacked supportChatAPIKey and no setter call followed.
	 */
	public String getSupportChatAPIKey() {
		return supportChatAPIKey;
	}
	
	public void setSupportChatAPIKey(String supportChatAPIKey) {
		this.supportChatAPIKey = supportChatAPIKey;
	}
	
	/**
	 * Returns null when the reply lacked supportChatAccessKey and no setter call followed.
	 */
	public String getSupportChatAccessKey() {
		return supportChatAccessKey;
	}
	
	public void setSupportChatAccessKey(String supportChatAccessKey) {
		this.supportChatAccessKey = supportChatAccessKey;
	}
	
	/**
	 * Returns 18 unless the reply or setTipSuggestion1Percentage supplied another whole
	 * percentage.
	 */
	public int getTipSuggestion1Percentage() {
		return tipSuggestion1Percentage;
	}
	
	/**
	 * Stores the value as given, so 0 or 150 are kept alike; getProperty(97) sends whatever was
	 * set last.
	 */
	public void setTipSuggestion1Percentage(int tipSuggestion1Percentage) {
		this.tipSuggestion1Percentage = tipSuggestion1Percentage;
	}
	
	/**
	 * Returns 20 unless the reply or setTipSuggestion2Percentage supplied another value.
	 */
	public int getTipSuggestion2Percentage() {
		return tipSuggestion2Percentage;
	}
	
	public void setTipSuggestion2Percentage(int tipSuggestion2Percentage) {
		this.tipSuggestion2Percentage = tipSuggestion2Percentage;
	}

	/**
	 * Returns 25 unless the reply or setTipSuggestion3Percentage supplied another value.
	 */
	public int getTipSuggestion3Percentage() {
		return tipSuggestion3Percentage;
	}
	
	/**
	 * Stores the value as given; getProperty(99) sends whatever was set last.
	 */
	public void setTipSuggestion3Percentage(int tipSuggestion3Percentage) {
		this.tipSuggestion3Percentage = tipSuggestion3Percentage;
	}
}
