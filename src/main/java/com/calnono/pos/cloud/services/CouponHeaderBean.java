/*
 * Holds one coupon header record exchanged through ksoap2, along with state used while the coupon
 * is evaluated. The SoapObject constructor copies 64 named properties into public fields, taking
 * each either as a SoapPrimitive to parse or as an already typed boxed value. getProperty,
 * getPropertyInfo and getPropertyCount expose the same 64 fields by index 0 to 63 so they can be
 * written back out. Transient qualifier sets and lists are attached later through setters, queried
 * by the gtContains methods and gtSatisfyArray, and released by nullify. The date and time window
 * texts are built on first request and cached in transient fields.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can read the fields by index, and Serializable so the bean
 * can go through Java serialization. Under Java serialization the transient qualifier collections
 * and cached range strings are dropped and come back null. The public fields and the get/set pairs
 * hold the same values, so code may use either.
 */
public class CouponHeaderBean implements KvmSerializable, Serializable
{
    /**
     * The 64 fields from here through userRedemptionLimit are the wire properties, and their order
     * here is the index order used by getProperty and getPropertyInfo. The one exception is
     * platformSupport and pOSStationsSupportedList, which are declared in the opposite order to
     * their indices 43 and 44.
     */
    public boolean pOSAutoRedeem;
    public boolean pOSEnforceEmployeeClockedIn;
    public boolean pOSIsAnyStation;
    public boolean pOSIsEmployeeOnlyDiscount;
    /**
     * Declared long and sent as Long.class at index 4. The constructor accepts it either as parsed
     * SoapPrimitive text or as any Number, so a fractional Number is truncated by longValue, for
     * example 2.9 becomes 2.
     */
    public long pOSMaxDailyEmpoyeeDiscounts;
    public boolean pOSRequiresCode;
    public boolean pOSRequiresMgmtApproval;
    public boolean pOSStationNotSupported;
    public boolean availFri;
    public boolean availMon;
    public boolean availSat;
    public boolean availSun;
    public boolean availThurs;
    public boolean availTues;
    public boolean availWeds;
    /**
     * getDateRangeAsString passes this to java.sql.Date as milliseconds since the epoch. A range
     * is shown only when both this and endDTAsLong are greater than zero.
     */
    public long beginDTAsLong;
    public double cashDiscountAmt;
    public String couponCD;
    public boolean couponCDCaseSensitive;
    public long couponHeaderCD;
    public String description;
    /**
     * Only the values 1, 2 and 3 are recognised, by isDiscountTypeCashDiscount,
     * isDiscountTypePercentOff and isDiscountTypeFixedPriceDiscount respectively. Any other value,
     * including the default 0 when the property is missing, makes all three return false.
     */
    public int discountType;
    public int displayOrder;
    /**
     * Paired with beginDTAsLong. A zero or negative value here is on its own enough for
     * getDateRangeAsString to report all dates.
     */
    public long endDTAsLong;
    public double fixedCashPricing;
    public int fixedPricingInclMods;
    public String imageFileName;
    public boolean isActive;
    public boolean isAvailCarryOut;
    public boolean isAvailDineIn;
    public boolean isAvailTakeOut;
    public boolean isDeleted;
    public boolean isDiscountTax;
    public boolean isFundRaiser;
    public boolean isLoyaltyPromo;
    /**
     * Parsed as an int count, not a flag. isRepeatable reports true for any value above zero, so 3
     * gives true while 0, the default when the property is missing, and negatives give false.
     */
    public int isRepeatableMaxCount;
    public int loyaltyLevelRequired;
    public long loyaltyPointsRequired;
    public double maxDiscount;
    public double minimumPurch;
    public double minimumQualItemPurch;
    public String name;
    /**
     * When true, getTimeRangeAsString reports all times whatever the four hour and minute fields
     * hold.
     */
    public boolean notimeConstr;
    /**
     * Kept as the raw string from the service; this class never splits or checks it.
     */
    public String pOSStationsSupportedList;
    public int platformSupport;
    public double percentOff;
    public double qualiferSumMinimum;
    public boolean qualifierBasedOnMax;
    public int qualifierDiscountCap;
    public int qualifierDiscountSubGroup;
    public int qualifierRule;
    public int redemptionLimit;
    public boolean rowInserted;
    public boolean rowUpdated;
    public boolean selectItemsForDiscount;
    public int serviceAvailability;
    public int sortOrder;
    public boolean stackable;
    /**
     * getTimeRangeAsString reads hours on a 24-hour scale. 0 shows as 12 AM and 12 as 12 PM; for
     * 13 to 23, 12 is taken off and the time shows as PM.
     */
    public int timeBeginHr;
    /**
     * Minutes are padded to two digits when formatted, so 5 shows as 05.
     */
    public int timeBeginMin;
    public int timeEndHr;
    public int timeEndMin;
    /**
     * Kept as a raw long; no method of this class converts or compares it.
     */
    public long updateTimestamp;
    public int userRedemptionLimit;

    /**
     * Public, and also reachable through getCouponQualifies and setCouponQualifies. It is not
     * among the 64 indexed properties, so ksoap2 never sends it and the SOAP constructor never
     * sets it.
     */
    public boolean couponQualifies;
    /**
     * Set only through setDiscountAmount and, like couponQualifies, outside the indexed
     * properties. It is not transient, so Java serialization keeps it.
     */
    private double discountAmount;

    //POS runtime attributes
    private boolean	 isStationSupported = true;
    //Allows us to remember the value calculated pre-auth
    private double  preAuthDiscountAmount = -1.0;

    /**
     * Two accessor pairs read and write this one flag:
     * wasQualificationChecked/setQualificationChecked and
     * getBQualificationChecked/setBQualificationChecked. It is not transient, and nullify leaves
     * it unchanged.
     */
    private boolean  bQualificationChecked = false;
    /**
     * Read by gtSatisfyArray and emptied by nullify. getCouponQuals and getListCouponQuals both
     * return this same reference, and both setters assign it. Being transient, it is null after
     * Java deserialization, and gtSatisfyArray then returns null.
     */
    private transient List<CouponQualsBean> listCouponQuals;
    /**
     * These four sets start null and stay null until their setters run. The gtContains methods
     * treat null as containing nothing, but the gt getters hand back null as it is, so callers of
     * the getters must check for it.
     */
    private transient Set<Integer> aryExclQualMenuGroupCD = null;
    private transient Set<Integer> aryExclQualMenuItemCD = null;
    private transient Set<Integer> aryInclQualMenuItemCD = null;
    private transient Set<Integer> aryInclQualMenuGroup = null;
    /**
     * Filled only through setAryInclQualGroupsAndItems. The bean itself never reads it, apart from
     * clearing it in nullify.
     */
    private transient List<CouponQualsBean> aryInclQualGroupsAndItems = null;

    /**
     * Display caches built lazily by the two range getters. No setter clears them, so once filled
     * they keep their text when the date or time fields change later. Only a new instance, or a
     * deserialized copy in which these come back null, builds them again.
     */
    private transient String strDateRange;
    private transient String strTimeRange;

    /**
     * Leaves every field at its Java default or declared initializer, such as isStationSupported
     * true and preAuthDiscountAmount -1.0. It is for building a bean by hand through the setters.
     */
    public CouponHeaderBean() {}

    /**
     * Copies each wire property from the SOAP object into its field, with one guarded block per
     * property. A property missing from the object leaves its field at the default instead of
     * failing.
     */
    public CouponHeaderBean(SoapObject soap)
    {
        // A null argument yields the same empty bean as the no-argument constructor, with no
        // exception.
        if (soap == null) { return; }

        // Each block follows one pattern. If the property exists and is a SoapPrimitive, its text
        // is parsed; if it arrived as a boxed value of the field's kind, it is unboxed; a null
        // value or any other class, such as a nested SoapObject, is ignored and the default stays.
        // Boolean.parseBoolean gives true only for the text true in any letter case, so text such
        // as 1 or yes gives false.
        if (soap.hasProperty("POSAutoRedeem") == true) {
            Object obj = soap.getProperty("POSAutoRedeem");
            // The test is exact class equality with SoapPrimitive. An object of a SoapPrimitive
            // subclass therefore falls through to the instanceof Boolean test and is ignored for
            // this field.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSAutoRedeem = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSAutoRedeem = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("POSEnforceEmployeeClockedIn") == true) {
            Object obj = soap.getProperty("POSEnforceEmployeeClockedIn");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSEnforceEmployeeClockedIn = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSEnforceEmployeeClockedIn = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("POSIsAnyStation") == true) {
            Object obj = soap.getProperty("POSIsAnyStation");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSIsAnyStation = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSIsAnyStation = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("POSIsEmployeeOnlyDiscount") == true) {
            Object obj = soap.getProperty("POSIsEmployeeOnlyDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSIsEmployeeOnlyDiscount = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSIsEmployeeOnlyDiscount = ((Boolean)obj).booleanValue();
        }
        // Numeric blocks apply Long.parseLong, Integer.parseInt or Double.parseDouble to the
        // primitive's text. Text that does not parse, such as an empty value or 1.5 for an int or
        // long field, throws NumberFormatException out of the constructor, and no bean is
        // returned.
        if (soap.hasProperty("POSMaxDailyEmpoyeeDiscounts") == true) {
            Object obj = soap.getProperty("POSMaxDailyEmpoyeeDiscounts");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSMaxDailyEmpoyeeDiscounts = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.pOSMaxDailyEmpoyeeDiscounts = ((Number)obj).longValue();
        }
        if (soap.hasProperty("POSRequiresCode") == true) {
            Object obj = soap.getProperty("POSRequiresCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSRequiresCode = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSRequiresCode = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("POSRequiresMgmtApproval") == true) {
            Object obj = soap.getProperty("POSRequiresMgmtApproval");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSRequiresMgmtApproval = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSRequiresMgmtApproval = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("POSStationNotSupported") == true) {
            Object obj = soap.getProperty("POSStationNotSupported");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSStationNotSupported = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.pOSStationNotSupported = ((Boolean)obj).booleanValue();
        }
        // The seven day flags are read separately and kept as separate booleans; nothing in this
        // class combines them or checks the current weekday.
        if (soap.hasProperty("availFri") == true) {
            Object obj = soap.getProperty("availFri");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availFri = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availFri = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availMon") == true) {
            Object obj = soap.getProperty("availMon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availMon = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availMon = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availSat") == true) {
            Object obj = soap.getProperty("availSat");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availSat = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availSat = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availSun") == true) {
            Object obj = soap.getProperty("availSun");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availSun = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availSun = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availThurs") == true) {
            Object obj = soap.getProperty("availThurs");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availThurs = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availThurs = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availTues") == true) {
            Object obj = soap.getProperty("availTues");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availTues = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availTues = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("availWeds") == true) {
            Object obj = soap.getProperty("availWeds");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.availWeds = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.availWeds = ((Boolean)obj).booleanValue();
        }
        // Stored unchanged as a long; getDateRangeAsString later treats it as epoch milliseconds
        // when formatting it.
        if (soap.hasProperty("beginDTAsLong") == true) {
            Object obj = soap.getProperty("beginDTAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.beginDTAsLong = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.beginDTAsLong = ((Number)obj).longValue();
        }
        // Double.parseDouble accepts text such as 5, 5.25 or 1E2. A boxed Number of any type is
        // widened with doubleValue, so an Integer 5 becomes 5.0.
        if (soap.hasProperty("cashDiscountAmt") == true) {
            Object obj = soap.getProperty("cashDiscountAmt");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.cashDiscountAmt = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.cashDiscountAmt = ((Number)obj).doubleValue();
        }
        // String fields take the primitive's text through toString, or a plain String unchanged. A
        // missing property leaves the field null rather than empty.
        if (soap.hasProperty("couponCD") == true) {
            Object obj = soap.getProperty("couponCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.couponCD = ((SoapPrimitive)obj).toString();
            else if (obj!= null && obj instanceof String)
                this.couponCD = (String)obj;
        }
        // Read like the other flags; this class never compares couponCD itself, so the flag only
        // travels with the bean.
        if (soap.hasProperty("couponCDCaseSensitive") == true) {
            Object obj = soap.getProperty("couponCDCaseSensitive");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.couponCDCaseSensitive = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.couponCDCaseSensitive = ((Boolean)obj).booleanValue();
        }
        // Parsed as a long like the other long fields; it is sent back at index 19 as Long.
        if (soap.hasProperty("couponHeaderCD") == true) {
            Object obj = soap.getProperty("couponHeaderCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.couponHeaderCD = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.couponHeaderCD = ((Number)obj).longValue();
        }
        if (soap.hasProperty("description") == true) {
            Object obj = soap.getProperty("description");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.description = ((SoapPrimitive)obj).toString();
            else if (obj!= null && obj instanceof String)
                this.description = (String)obj;
        }
        // The code read here drives the three isDiscountType methods; see the discountType field
        // for the values they test.
        if (soap.hasProperty("discountType") == true) {
            Object obj = soap.getProperty("discountType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.discountType = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.discountType = ((Number)obj).intValue();
        }
        if (soap.hasProperty("displayOrder") == true) {
            Object obj = soap.getProperty("displayOrder");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.displayOrder = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.displayOrder = ((Number)obj).intValue();
        }
        if (soap.hasProperty("endDTAsLong") == true) {
            Object obj = soap.getProperty("endDTAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.endDTAsLong = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.endDTAsLong = ((Number)obj).longValue();
        }
        if (soap.hasProperty("fixedCashPricing") == true) {
            Object obj = soap.getProperty("fixedCashPricing");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.fixedCashPricing = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.fixedCashPricing = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("fixedPricingInclMods") == true) {
            Object obj = soap.getProperty("fixedPricingInclMods");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.fixedPricingInclMods = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.fixedPricingInclMods = ((Number)obj).intValue();
        }
        if (soap.hasProperty("imageFileName") == true) {
            Object obj = soap.getProperty("imageFileName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.imageFileName = ((SoapPrimitive)obj).toString();
            else if (obj!= null && obj instanceof String)
                this.imageFileName = (String)obj;
        }
        // isActive and isDeleted are read as independent flags, and this class applies no rule
        // linking them.
        if (soap.hasProperty("isActive") == true) {
            Object obj = soap.getProperty("isActive");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isActive = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isActive = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isAvailCarryOut") == true) {
            Object obj = soap.getProperty("isAvailCarryOut");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isAvailCarryOut = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isAvailCarryOut = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isAvailDineIn") == true) {
            Object obj = soap.getProperty("isAvailDineIn");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isAvailDineIn = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isAvailDineIn = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isAvailTakeOut") == true) {
            Object obj = soap.getProperty("isAvailTakeOut");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isAvailTakeOut = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isAvailTakeOut = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isDeleted") == true) {
            Object obj = soap.getProperty("isDeleted");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isDeleted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isDeleted = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isDiscountTax") == true) {
            Object obj = soap.getProperty("isDiscountTax");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isDiscountTax = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isDiscountTax = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isFundRaiser") == true) {
            Object obj = soap.getProperty("isFundRaiser");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isFundRaiser = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isFundRaiser = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("isLoyaltyPromo") == true) {
            Object obj = soap.getProperty("isLoyaltyPromo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isLoyaltyPromo = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.isLoyaltyPromo = ((Boolean)obj).booleanValue();
        }
        // A value above zero read here makes isRepeatable true later.
        if (soap.hasProperty("isRepeatableMaxCount") == true) {
            Object obj = soap.getProperty("isRepeatableMaxCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.isRepeatableMaxCount = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.isRepeatableMaxCount = ((Number)obj).intValue();
        }
        if (soap.hasProperty("loyaltyLevelRequired") == true) {
            Object obj = soap.getProperty("loyaltyLevelRequired");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.loyaltyLevelRequired = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.loyaltyLevelRequired = ((Number)obj).intValue();
        }
        if (soap.hasProperty("loyaltyPointsRequired") == true) {
            Object obj = soap.getProperty("loyaltyPointsRequired");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.loyaltyPointsRequired = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.loyaltyPointsRequired = ((Number)obj).longValue();
        }
        if (soap.hasProperty("maxDiscount") == true) {
            Object obj = soap.getProperty("maxDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.maxDiscount = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.maxDiscount = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("minimumPurch") == true) {
            Object obj = soap.getProperty("minimumPurch");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.minimumPurch = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.minimumPurch = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("minimumQualItemPurch") == true) {
            Object obj = soap.getProperty("minimumQualItemPurch");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.minimumQualItemPurch = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.minimumQualItemPurch = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("name") == true) {
            Object obj = soap.getProperty("name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.name = ((SoapPrimitive)obj).toString();
            else if (obj!= null && obj instanceof String)
                this.name = (String)obj;
        }
        // Read like the other flags; if true, it overrides any hour and minute values in
        // getTimeRangeAsString.
        if (soap.hasProperty("notimeConstr") == true) {
            Object obj = soap.getProperty("notimeConstr");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.notimeConstr = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.notimeConstr = ((Boolean)obj).booleanValue();
        }
        // Unlike the other int blocks, this one uses Integer.valueOf, whose result is unboxed into
        // the int field. It parses the same text as parseInt and throws the same
        // NumberFormatException on bad input.
        if (soap.hasProperty("platformSupport") == true) {
            Object obj = soap.getProperty("platformSupport");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.platformSupport = Integer.valueOf(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.platformSupport = ((Number)obj).intValue();
        }
        // Read after platformSupport although declared before it. The order of these blocks has no
        // effect, because each looks its property up by name.
        if (soap.hasProperty("pOSStationsSupportedList") == true) {
            Object obj = soap.getProperty("pOSStationsSupportedList");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.pOSStationsSupportedList = ((SoapPrimitive)obj).toString();
            else if (obj!= null && obj instanceof String)
                this.pOSStationsSupportedList = (String)obj;
        }
        if (soap.hasProperty("percentOff") == true) {
            Object obj = soap.getProperty("percentOff");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.percentOff = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.percentOff = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("qualiferSumMinimum") == true) {
            Object obj = soap.getProperty("qualiferSumMinimum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.qualiferSumMinimum = Double.parseDouble(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.qualiferSumMinimum = ((Number)obj).doubleValue();
        }
        if (soap.hasProperty("qualifierBasedOnMax") == true) {
            Object obj = soap.getProperty("qualifierBasedOnMax");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.qualifierBasedOnMax = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.qualifierBasedOnMax = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("qualifierDiscountCap") == true) {
            Object obj = soap.getProperty("qualifierDiscountCap");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.qualifierDiscountCap = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.qualifierDiscountCap = ((Number)obj).intValue();
        }
        if (soap.hasProperty("qualifierDiscountSubGroup") == true) {
            Object obj = soap.getProperty("qualifierDiscountSubGroup");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.qualifierDiscountSubGroup = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.qualifierDiscountSubGroup = ((Number)obj).intValue();
        }
        if (soap.hasProperty("qualifierRule") == true) {
            Object obj = soap.getProperty("qualifierRule");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.qualifierRule = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.qualifierRule = ((Number)obj).intValue();
        }
        if (soap.hasProperty("redemptionLimit") == true) {
            Object obj = soap.getProperty("redemptionLimit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.redemptionLimit = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.redemptionLimit = ((Number)obj).intValue();
        }
        // rowInserted and rowUpdated are read like any other flag; the bean never changes them on
        // its own.
        if (soap.hasProperty("rowInserted") == true) {
            Object obj = soap.getProperty("rowInserted");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.rowInserted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.rowInserted = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("rowUpdated") == true) {
            Object obj = soap.getProperty("rowUpdated");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.rowUpdated = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.rowUpdated = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("selectItemsForDiscount") == true) {
            Object obj = soap.getProperty("selectItemsForDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.selectItemsForDiscount = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.selectItemsForDiscount = ((Boolean)obj).booleanValue();
        }
        if (soap.hasProperty("serviceAvailability") == true) {
            Object obj = soap.getProperty("serviceAvailability");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.serviceAvailability = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.serviceAvailability = ((Number)obj).intValue();
        }
        if (soap.hasProperty("sortOrder") == true) {
            Object obj = soap.getProperty("sortOrder");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.sortOrder = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.sortOrder = ((Number)obj).intValue();
        }
        if (soap.hasProperty("stackable") == true) {
            Object obj = soap.getProperty("stackable");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.stackable = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Boolean)
                this.stackable = ((Boolean)obj).booleanValue();
        }
        // Hours and minutes arrive as four separate ints. Nothing here checks their range, and
        // getTimeRangeAsString formats whatever is stored.
        if (soap.hasProperty("timeBeginHr") == true) {
            Object obj = soap.getProperty("timeBeginHr");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.timeBeginHr = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.timeBeginHr = ((Number)obj).intValue();
        }
        if (soap.hasProperty("timeBeginMin") == true) {
            Object obj = soap.getProperty("timeBeginMin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.timeBeginMin = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.timeBeginMin = ((Number)obj).intValue();
        }
        if (soap.hasProperty("timeEndHr") == true) {
            Object obj = soap.getProperty("timeEndHr");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.timeEndHr = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.timeEndHr = ((Number)obj).intValue();
        }
        if (soap.hasProperty("timeEndMin") == true) {
            Object obj = soap.getProperty("timeEndMin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.timeEndMin = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.timeEndMin = ((Number)obj).intValue();
        }
        // Kept as the raw long sent by the service and returned unchanged at index 62.
        if (soap.hasProperty("updateTimestamp") == true) {
            Object obj = soap.getProperty("updateTimestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.updateTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.updateTimestamp = ((Number)obj).longValue();
        }
        // Last block. Every field whose property was absent or of an unhandled class keeps its
        // default.
        if (soap.hasProperty("userRedemptionLimit") == true) {
            Object obj = soap.getProperty("userRedemptionLimit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                    this.userRedemptionLimit = Integer.parseInt(((SoapPrimitive)obj).toString());
            else if (obj!= null && obj instanceof Number)
                this.userRedemptionLimit = ((Number)obj).intValue();
        }
    }

    /**
     * Returns the stored set itself, not a copy, so a caller who changes it changes what
     * gtContainsExclMenuGroup sees. It returns null until setAryExclQualMenuGroupCD is called, and
     * again after nullify.
     */
    public Set<Integer> gtAryExclQualMenuGroupCD() { return aryExclQualMenuGroupCD; }
    /** Returns the coupon's date range as "begin - end" if beginDTAsLong and endDTAsLong are both set to non-zero values.
     * Otherwise returns "AVAILABLE ALL DATES". */
    public String getDateRangeAsString()
    {
        // Built on the first call and returned from the field after that; later changes to
        // beginDTAsLong or endDTAsLong do not alter it.
        if (strDateRange == null) {
            // Both ends must be strictly positive, so begin 0 with any end, or any begin with end
            // 0, gives AVAILABLE ALL DATES. Otherwise each long is wrapped in java.sql.Date and
            // formatted by ViewUtils.getEeemmddyyDateFormat, and MessageFormat puts a spaced dash
            // between the two results.
            if (getBeginDTAsLong() > 0 && getEndDTAsLong() > 0)
                strDateRange = MessageFormat.format("{0} - {1}",
                                ViewUtils.getEeemmddyyDateFormat(new Date(getBeginDTAsLong())), ViewUtils.getEeemmddyyDateFormat(new Date(getEndDTAsLong())));
            else
                strDateRange = "AVAILABLE ALL DATES";
        }
        //Pre-calculate to save time later
        return strDateRange;
    }

    /** Will return the time range as a string or will return "AVAILABLE ALL TIMES". */
    public String getTimeRangeAsString()
    {
        // Cached like the date range, so the first call fixes the text for the life of the bean.
        if (strTimeRange == null) {
            // A window is shown only when start and end differ in hour or minute and notimeConstr
            // is false. Equal times such as 9:00 to 9:00 give AVAILABLE ALL TIMES, and so does the
            // default 0:00 to 0:00 when no times were sent, as does notimeConstr true.
            if ((getTimeBeginHr() != getTimeEndHr() || getTimeBeginMin() != getTimeEndMin()) && getNotimeConstr() == false) {
                // Each end goes through the same chain from 24-hour to 12-hour text: 12 gives
                // 12:mm PM, above 12 subtracts 12 and gives PM, 0 gives 12:mm AM, and 1 to 11 stay
                // AM. The #00 pattern pads minutes, so begin 9:05 and end 17:30 give 9:05 AM -
                // 5:30 PM, and begin 0:00 with end 12:15 gives 12:00 AM - 12:15 PM.
                strTimeRange = MessageFormat.format("{0} - {1}",
                        ((getTimeBeginHr() == 12) ? MessageFormat.format("12:{0,number,#00} PM", getTimeBeginMin()) :
                            ((getTimeBeginHr() > 12) ?
                                MessageFormat.format("{0,number,#}:{1,number,#00} PM", getTimeBeginHr()-12, getTimeBeginMin()) :
                                ((getTimeBeginHr() == 0) ? MessageFormat.format("12:{0,number,#00} AM", getTimeBeginMin()) :
                                    MessageFormat.format("{0,number,#}:{1,number,#00} AM", getTimeBeginHr(), getTimeBeginMin())))),
                            ((getTimeEndHr() == 12) ? MessageFormat.format("12:{0,number,#00} PM", getTimeEndMin()) :
                                 ((getTimeEndHr() > 12) ?
                                    MessageFormat.format("{0,number,#}:{1,number,#00} PM", getTimeEndHr()-12, getTimeEndMin()) :
                                    ((getTimeEndHr() == 0) ? MessageFormat.format("12:{0,number,#00} AM", getTimeEndMin()) :
                                        MessageFormat.format("{0,number,#}:{1,number,#00} AM", getTimeEndHr(), getTimeEndMin())))));
            } else
                strTimeRange = "AVAILABLE ALL TIMES";
        }
        //Pre-calculate to save time later
        return strTimeRange;
    }

    /**
     * Same flag as getBQualificationChecked and setBQualificationChecked, so a value set through
     * either pair is seen by the other.
     */
    public boolean wasQualificationChecked() { return bQualificationChecked; }
    public void setQualificationChecked(boolean bChecked) { bQualificationChecked = bChecked; }
    /** Allows us to remember the value calculated pre-auth */
    public void setPreAuthDiscountAmount(double discAmt) { preAuthDiscountAmount = discAmt; }
    /**
     * Returns the initial -1.0 until setPreAuthDiscountAmount stores something. nullify does not
     * reset it.
     */
    public double getPreAuthDiscountAmount() { return preAuthDiscountAmount; }
    /**
     * Stores the caller's set by reference. A later nullify clears that same set, so a caller
     * still holding it sees it emptied.
     */
    public void setAryExclQualMenuGroupCD(Set<Integer> excl) { aryExclQualMenuGroupCD = excl; }
    /**
     * With no set attached the answer is false, meaning nothing is treated as excluded. The int
     * argument is boxed to Integer for contains, matching the Set<Integer> element type.
     */
    public boolean gtContainsExclMenuGroup(int menuGroupCD)
    {
        if (aryExclQualMenuGroupCD == null)
            return false;

        return aryExclQualMenuGroupCD.contains(menuGroupCD);
    }

    /**
     * Same null handling as gtContainsExclMenuGroup, tested against the excluded menu item set.
     */
    public boolean gtContainsExclMenuItem(int menuItemCD)
    {
        if (aryExclQualMenuItemCD == null)
            return false;

        return aryExclQualMenuItemCD.contains(menuItemCD);
    }

    /**
     * Getter and setter pass the set reference straight through, with no copying and no
     * replacement of null by an empty set.
     */
    public Set<Integer> gtAryExclQualMenuItemCD() { return aryExclQualMenuItemCD; }
    public void setAryExclQualMenuItemCD(Set<Integer> excl) { aryExclQualMenuItemCD = excl; }

    /**
     * This class has no gtContains method for the two inclusion sets. Callers read them through
     * these getters and must handle null.
     */
    public Set<Integer> gtAryInclQualMenuItemCD() { return aryInclQualMenuItemCD; }
    public void setAryInclQualMenuItemCD(Set<Integer> incl) { aryInclQualMenuItemCD = incl; }

    public Set<Integer> gtAryInclQualMenuGroup() { return aryInclQualMenuGroup; }
    public void setAryInclQualMenuGroup(Set<Integer> incl) { aryInclQualMenuGroup = incl; }

    /**
     * Holds CouponQualsBean entries separate from listCouponQuals; gtSatisfyArray reads
     * listCouponQuals, not this list.
     */
    public List<CouponQualsBean> getAryInclQualGroupsAndItems() { return aryInclQualGroupsAndItems; }
    public void setAryInclQualGroupsAndItems(List<CouponQualsBean> aryQuals) { aryInclQualGroupsAndItems = aryQuals; }

    /**
     * Starts true from its initializer, so a bean counts as supported until
     * setStationSupported(false) is called. It is not among the indexed properties, and Java
     * serialization keeps it.
     */
    public boolean isStationSupported() { return isStationSupported; }
    public void setStationSupported(boolean b) { this.isStationSupported = b; }

    /**
     * Alias pair for listCouponQuals, identical in effect to getListCouponQuals and
     * setListCouponQuals.
     */
    public List<CouponQualsBean> getCouponQuals() { return listCouponQuals; }
    public void setCouponQuals(List<CouponQualsBean> aryQuals) { listCouponQuals = aryQuals; }

    /**
     * Returns the quantities of the inclusion qualifiers in list order, skipping entries whose
     * getExclusion() is true. The first pass counts inclusions to size the array exactly, and the
     * second copies the quantities. For entries (inclusion, qty 2), (exclusion, qty 1),
     * (inclusion, qty 3), the count is 2 and the result is {2, 3}.
     */
    public int[] gtSatisfyArray()
    {
        // Stays null when no qualifier list is attached. Callers must tell this null apart from an
        // empty array, which comes from an empty list or a list of exclusions only.
        int ary[] = null;

        if (listCouponQuals != null) {
            int nSize = listCouponQuals.size();

            //Only fill the array for inclusion qualifiers
            int nInclCount = 0;
            // The two passes must see the same entries. The list should not change during this
            // call, or the count from the first loop and the fill in the second could disagree.
            for (int i=0; i < nSize; i++) {
                if (listCouponQuals.get(i).getExclusion() == false) //Count the non-exclusions
                    nInclCount++;
            }

            // Sized to the inclusion count, so nAryIndex reaches exactly the array length when the
            // second loop ends.
            ary = new int[nInclCount];
            int nAryIndex = 0;

            for (int i=0; i < nSize; i++) {
                if (listCouponQuals.get(i).getExclusion() == false) //If not an exclusion, put it in the array
                    ary[nAryIndex++] = listCouponQuals.get(i).getQuantity();
            }
        }

        return ary;
    }

    /**
     * True only when discountType is 2.
     */
    public boolean isDiscountTypePercentOff()
    {
        if (discountType == 2) { return true; } else { return false; }
    }

    /**
     * True only when discountType is 1.
     */
    public boolean isDiscountTypeCashDiscount()
    {
        if (discountType == 1) { return true; } else { return false; }
    }

    /**
     * True only when discountType is 3.
     */
    public boolean isDiscountTypeFixedPriceDiscount()
    {
        if (discountType == 3) { return true; } else { return false; }
    }

    /**
     * Accessors for the public couponQualifies field; direct field access and these methods see
     * the same value.
     */
    public boolean getCouponQualifies() { return couponQualifies; }
    public void setCouponQualifies(boolean bQualifies) { couponQualifies = bQualifies; }

    /**
     * Returns whatever amount was last set, or 0.0 by default; the bean computes no discount
     * itself.
     */
    public double getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(double disc) { discountAmount = disc; }

    /**
     * For example, isRepeatableMaxCount 2 gives true, while 0 or -1 gives false.
     */
    public boolean isRepeatable() { return (getIsRepeatableMaxCount() > 0) ? true : false; }

    /**
     * Releases the attached qualifier collections by first emptying each non-null one and then
     * dropping the reference. Clearing comes first so that any other holder of the same object,
     * passed in through a setter, also sees it emptied. Afterwards the gt getters return null and
     * the gtContains methods return false. Scalar fields, flags, the pre-auth amount and the
     * cached range strings are left as they were.
     */
    public void nullify()
    {
        // clear() on a collection that does not allow removal, such as an unmodifiable view,
        // throws UnsupportedOperationException here, so the setters need to be given modifiable
        // collections.
        if (listCouponQuals != null) { listCouponQuals.clear(); }
        if (aryExclQualMenuGroupCD != null) { aryExclQualMenuGroupCD.clear(); }
        if (aryExclQualMenuItemCD != null) { aryExclQualMenuItemCD.clear(); }
        if (aryInclQualMenuItemCD != null) { aryInclQualMenuItemCD.clear(); }
        if (aryInclQualMenuGroup != null) { aryInclQualMenuGroup.clear(); }
        if (aryInclQualGroupsAndItems != null) { aryInclQualGroupsAndItems.clear(); }

        //Normal fields of the class can be nullified too
        listCouponQuals = null;
        aryExclQualMenuGroupCD = null;
        aryExclQualMenuItemCD = null;
        aryInclQualMenuItemCD = null;
        aryInclQualMenuGroup = null;
        aryInclQualGroupsAndItems = null;
    }

    /**
     * Returns field values by index for ksoap2, boxing primitives into Boolean, Integer, Long or
     * Double. The index order must match getPropertyInfo exactly, because ksoap2 pairs the value
     * at index i with the name and type given there.
     */
    @Override
    public Object getProperty(int key) {

        // Each case returns the field directly, so string fields come back null when the service
        // sent no value for them.
        switch(key)
        {
            case 0:
                return this.pOSAutoRedeem;
            case 1:
                return this.pOSEnforceEmployeeClockedIn;
            case 2:
                return this.pOSIsAnyStation;
            case 3:
                return this.pOSIsEmployeeOnlyDiscount;
            case 4:
                // Boxed as Long, matching Long.class at index 4 in getPropertyInfo.
                return this.pOSMaxDailyEmpoyeeDiscounts;
            case 5:
                return this.pOSRequiresCode;
            case 6:
                return this.pOSRequiresMgmtApproval;
            case 7:
                return this.pOSStationNotSupported;
            case 8:
                return this.availFri;
            case 9:
                return this.availMon;
            case 10:
                return this.availSat;
            case 11:
                return this.availSun;
            case 12:
                return this.availThurs;
            case 13:
                return this.availTues;
            case 14:
                return this.availWeds;
            case 15:
                return this.beginDTAsLong;
            case 16:
                // Boxed as Double, matching Double.class at index 16.
                return this.cashDiscountAmt;
            case 17:
                return this.couponCD;
            case 18:
                return this.couponCDCaseSensitive;
            case 19:
                return this.couponHeaderCD;
            case 20:
                return this.description;
            case 21:
                // discountType goes out as the raw int code, not as the result of the
                // isDiscountType methods.
                return this.discountType;
            case 22:
                return this.displayOrder;
            case 23:
                return this.endDTAsLong;
            case 24:
                return this.fixedCashPricing;
            case 25:
                return this.fixedPricingInclMods;
            case 26:
                return this.imageFileName;
            case 27:
                return this.isActive;
            case 28:
                return this.isAvailCarryOut;
            case 29:
                return this.isAvailDineIn;
            case 30:
                return this.isAvailTakeOut;
            case 31:
                return this.isDeleted;
            case 32:
                return this.isDiscountTax;
            case 33:
                return this.isFundRaiser;
            case 34:
                return this.isLoyaltyPromo;
            case 35:
                return this.isRepeatableMaxCount;
            case 36:
                return this.loyaltyLevelRequired;
            case 37:
                return this.loyaltyPointsRequired;
            case 38:
                return this.maxDiscount;
            case 39:
                return this.minimumPurch;
            case 40:
                return this.minimumQualItemPurch;
            case 41:
                return this.name;
            case 42:
                return this.notimeConstr;
            case 43:
                // Index 43 is platformSupport and 44 is pOSStationsSupportedList, the reverse of
                // their field declaration order. getPropertyInfo uses the same 43/44 assignment.
                return this.platformSupport;
            case 44:
                return this.pOSStationsSupportedList;
            case 45:
                return this.percentOff;
            case 46:
                return this.qualiferSumMinimum;
            case 47:
                return this.qualifierBasedOnMax;
            case 48:
                return this.qualifierDiscountCap;
            case 49:
                return this.qualifierDiscountSubGroup;
            case 50:
                return this.qualifierRule;
            case 51:
                return this.redemptionLimit;
            case 52:
                return this.rowInserted;
            case 53:
                return this.rowUpdated;
            case 54:
                return this.selectItemsForDiscount;
            case 55:
                return this.serviceAvailability;
            case 56:
                return this.sortOrder;
            case 57:
                return this.stackable;
            case 58:
                return this.timeBeginHr;
            case 59:
                return this.timeBeginMin;
            case 60:
                return this.timeEndHr;
            case 61:
                return this.timeEndMin;
            case 62:
                return this.updateTimestamp;
            case 63:
                return this.userRedemptionLimit;
        }
        // Any key outside 0 to 63 falls through to here and gives null rather than an exception.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. Adding a wire field
        // means adding the field, a constructor block and a case in both switches, and raising
        // this count together.
        return 64;
    }

    /**
     * Fills in the name and type ksoap2 uses for the property at the given index; the properties
     * table argument is never read. The names are the same strings the SOAP constructor looks up,
     * so reading and writing use one set of names.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // An index outside 0 to 63 matches no case and leaves info as it was passed in.
        switch(index)
        {
        case 0:
            // Boolean fields use PropertyInfo.BOOLEAN_CLASS, ints use INTEGER_CLASS and strings
            // use STRING_CLASS, while longs and doubles use Long.class and Double.class directly.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            // The wire name starts with a capital POS while the field starts with pOS. It must
            // stay spelled exactly as the constructor looks it up.
            info.name = "POSAutoRedeem";
            break;
        case 1:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSEnforceEmployeeClockedIn";
            break;
        case 2:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSIsAnyStation";
            break;
        case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSIsEmployeeOnlyDiscount";
            break;
        case 4:
            // Long.class here must agree with the Long that getProperty boxes at index 4.
            info.type = Long.class;
            info.name = "POSMaxDailyEmpoyeeDiscounts";
            break;
        case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSRequiresCode";
            break;
        case 6:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSRequiresMgmtApproval";
            break;
        case 7:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "POSStationNotSupported";
            break;
        case 8:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availFri";
            break;
        case 9:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availMon";
            break;
        case 10:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availSat";
            break;
        case 11:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availSun";
            break;
        case 12:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availThurs";
            break;
        case 13:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availTues";
            break;
        case 14:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "availWeds";
            break;
        case 15:
            info.type = Long.class;
            info.name = "beginDTAsLong";
            break;
        case 16:
            info.type = Double.class;
            info.name = "cashDiscountAmt";
            break;
        case 17:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "couponCD";
            break;
        case 18:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "couponCDCaseSensitive";
            break;
        case 19:
            info.type = Long.class;
            info.name = "couponHeaderCD";
            break;
        case 20:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
            break;
        case 21:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "discountType";
            break;
        case 22:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "displayOrder";
            break;
        case 23:
            info.type = Long.class;
            info.name = "endDTAsLong";
            break;
        case 24:
            info.type = Double.class;
            info.name = "fixedCashPricing";
            break;
        case 25:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "fixedPricingInclMods";
            break;
        case 26:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "imageFileName";
            break;
        case 27:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isActive";
            break;
        case 28:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isAvailCarryOut";
            break;
        case 29:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isAvailDineIn";
            break;
        case 30:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isAvailTakeOut";
            break;
        case 31:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isDeleted";
            break;
        case 32:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isDiscountTax";
            break;
        case 33:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isFundRaiser";
            break;
        case 34:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isLoyaltyPromo";
            break;
        case 35:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "isRepeatableMaxCount";
            break;
        case 36:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "loyaltyLevelRequired";
            break;
        case 37:
            info.type = Long.class;
            info.name = "loyaltyPointsRequired";
            break;
        case 38:
            info.type = Double.class;
            info.name = "maxDiscount";
            break;
        case 39:
            info.type = Double.class;
            info.name = "minimumPurch";
            break;
        case 40:
            info.type = Double.class;
            info.name = "minimumQualItemPurch";
            break;
        case 41:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "name";
            break;
        case 42:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "notimeConstr";
            break;
        case 43:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "platformSupport";
            break;
        case 44:
            info.type = PropertyInfo.STRING_CLASS;
            // Lower-case pOS prefix here, unlike the POS names at indices 0 to 7; the constructor
            // reads the same spelling.
            info.name = "pOSStationsSupportedList";
            break;
        case 45:
            info.type = Double.class;
            info.name = "percentOff";
            break;
        case 46:
            info.type = Double.class;
            // Spelled qualiferSumMinimum, the same as the field and the constructor's lookup.
            // Changing the spelling in only one place would stop the value being read, or send it
            // under a different name.
            info.name = "qualiferSumMinimum";
            break;
        case 47:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "qualifierBasedOnMax";
            break;
        case 48:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "qualifierDiscountCap";
            break;
        case 49:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "qualifierDiscountSubGroup";
            break;
        case 50:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "qualifierRule";
            break;
        case 51:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "redemptionLimit";
            break;
        case 52:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "rowInserted";
            break;
        case 53:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "rowUpdated";
            break;
        case 54:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "selectItemsForDiscount";
            break;
        case 55:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "serviceAvailability";
            break;
        case 56:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "sortOrder";
            break;
        case 57:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "stackable";
            break;
        case 58:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeBeginHr";
            break;
        case 59:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeBeginMin";
            break;
        case 60:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeEndHr";
            break;
        case 61:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "timeEndMin";
            break;
        case 62:
            info.type = Long.class;
            info.name = "updateTimestamp";
            break;
        case 63:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "userRedemptionLimit";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
    /**
     * @return the listCouponQuals
     */
    public List<CouponQualsBean> getListCouponQuals() {
        // Same field as getCouponQuals.
        return listCouponQuals;
    }

    /**
     * @param listCouponQuals the listCouponQuals to set
     */
    public void setListCouponQuals(List<CouponQualsBean> listCouponQuals) {
        // Same as setCouponQuals: it stores the reference, which nullify later clears.
        this.listCouponQuals = listCouponQuals;
    }

    /**
     * @return the bQualificationChecked
     */
    public boolean getBQualificationChecked() {
        // Same flag as wasQualificationChecked.
        return bQualificationChecked;
    }

    /**
     * @param bQualificationChecked the bQualificationChecked to set
     */
    public void setBQualificationChecked(boolean bQualificationChecked) {
        // Same as setQualificationChecked.
        this.bQualificationChecked = bQualificationChecked;
    }

    /**
     * @return the pOSAutoRedeem
     */
    public boolean getPOSAutoRedeem() {
        return pOSAutoRedeem;
    }

    /**
     * @param pOSAutoRedeem the pOSAutoRedeem to set
     */
    public void setpOSAutoRedeem(boolean pOSAutoRedeem) {
        this.pOSAutoRedeem = pOSAutoRedeem;
    }

    /**
     * @return the pOSEnforceEmployeeClockedIn
     */
    public boolean getPOSEnforceEmployeeClockedIn() {
        return pOSEnforceEmployeeClockedIn;
    }

    /**
     * @param pOSEnforceEmployeeClockedIn the pOSEnforceEmployeeClockedIn to set
     */
    public void setpOSEnforceEmployeeClockedIn(boolean pOSEnforceEmployeeClockedIn) {
        this.pOSEnforceEmployeeClockedIn = pOSEnforceEmployeeClockedIn;
    }

    /**
     * @return the pOSIsAnyStation
     */
    public boolean getPOSIsAnyStation() {
        return pOSIsAnyStation;
    }

    /**
     * @param pOSIsAnyStation the pOSIsAnyStation to set
     */
    public void setpOSIsAnyStation(boolean pOSIsAnyStation) {
        this.pOSIsAnyStation = pOSIsAnyStation;
    }

    /**
     * @return the pOSIsEmployeeOnlyDiscount
     */
    public boolean getPOSIsEmployeeOnlyDiscount() {
        return pOSIsEmployeeOnlyDiscount;
    }

    /**
     * @param pOSIsEmployeeOnlyDiscount the pOSIsEmployeeOnlyDiscount to set
     */
    public void setpOSIsEmployeeOnlyDiscount(boolean pOSIsEmployeeOnlyDiscount) {
        this.pOSIsEmployeeOnlyDiscount = pOSIsEmployeeOnlyDiscount;
    }

    /**
     * @return the pOSMaxDailyEmpoyeeDiscounts
     */
    public long getpOSMaxDailyEmpoyeeDiscounts() {
        return pOSMaxDailyEmpoyeeDiscounts;
    }

    /**
     * @param pOSMaxDailyEmpoyeeDiscounts the pOSMaxDailyEmpoyeeDiscounts to set
     */
    public void setpOSMaxDailyEmpoyeeDiscounts(long pOSMaxDailyEmpoyeeDiscounts) {
        this.pOSMaxDailyEmpoyeeDiscounts = pOSMaxDailyEmpoyeeDiscounts;
    }

    /**
     * @return the pOSRequiresCode
     */
    public boolean getPOSRequiresCode() {
        return pOSRequiresCode;
    }

    /**
     * @param pOSRequiresCode the pOSRequiresCode to set
     */
    public void setpOSRequiresCode(boolean pOSRequiresCode) {
        this.pOSRequiresCode = pOSRequiresCode;
    }

    /**
     * @return the pOSRequiresMgmtApproval
     */
    public boolean getPOSRequiresMgmtApproval() {
        return pOSRequiresMgmtApproval;
    }

    /**
     * @param pOSRequiresMgmtApproval the pOSRequiresMgmtApproval to set
     */
    public void setpOSRequiresMgmtApproval(boolean pOSRequiresMgmtApproval) {
        this.pOSRequiresMgmtApproval = pOSRequiresMgmtApproval;
    }

    /**
     * @return the pOSStationNotSupported
     */
    public boolean getPOSStationNotSupported() {
        return pOSStationNotSupported;
    }

    /**
     * @param pOSStationNotSupported the pOSStationNotSupported to set
     */
    public void setpOSStationNotSupported(boolean pOSStationNotSupported) {
        this.pOSStationNotSupported = pOSStationNotSupported;
    }

    /**
     * @return the availFri
     */
    public boolean getAvailFri() {
        return availFri;
    }

    /**
     * @param availFri the availFri to set
     */
    public void setAvailFri(boolean availFri) {
        this.availFri = availFri;
    }

    /**
     * @return the availMon
     */
    public boolean getAvailMon() {
        return availMon;
    }

    /**
     * @param availMon the availMon to set
     */
    public void setAvailMon(boolean availMon) {
        this.availMon = availMon;
    }

    /**
     * @return the availSat
     */
    public boolean getAvailSat() {
        return availSat;
    }

    /**
     * @param availSat the availSat to set
     */
    public void setAvailSat(boolean availSat) {
        this.availSat = availSat;
    }

    /**
     * @return the availSun
     */
    public boolean getAvailSun() {
        return availSun;
    }

    /**
     * @param availSun the availSun to set
     */
    public void setAvailSun(boolean availSun) {
        this.availSun = availSun;
    }

    /**
     * @return the availThurs
     */
    public boolean getAvailThurs() {
        return availThurs;
    }

    /**
     * @param availThurs the availThurs to set
     */
    public void setAvailThurs(boolean availThurs) {
        this.availThurs = availThurs;
    }

    /**
     * @return the availTues
     */
    public boolean getAvailTues() {
        return availTues;
    }

    /**
     * @param availTues the availTues to set
     */
    public void setAvailTues(boolean availTues) {
        this.availTues = availTues;
    }

    /**
     * @return the availWeds
     */
    public boolean getAvailWeds() {
        return availWeds;
    }

    /**
     * @param availWeds the availWeds to set
     */
    public void setAvailWeds(boolean availWeds) {
        this.availWeds = availWeds;
    }

    /**
     * @return the beginDTAsLong
     */
    public long getBeginDTAsLong() {
        // getDateRangeAsString reads this only on its first call.
        return beginDTAsLong;
    }

    /**
     * @param beginDTAsLong the beginDTAsLong to set
     */
    public void setBeginDTAsLong(long beginDTAsLong) {
        // Does not clear the cached date range text, so once that text is built it keeps the old
        // date.
        this.beginDTAsLong = beginDTAsLong;
    }

    /**
     * @return the cashDiscountAmt
     */
    public double getCashDiscountAmt() {
        return cashDiscountAmt;
    }

    /**
     * @param cashDiscountAmt the cashDiscountAmt to set
     */
    public void setCashDiscountAmt(double cashDiscountAmt) {
        this.cashDiscountAmt = cashDiscountAmt;
    }

    /**
     * @return the couponCD
     */
    public String getCouponCD() {
        return couponCD;
    }

    /**
     * @param couponCD the couponCD to set
     */
    public void setCouponCD(String couponCD) {
        this.couponCD = couponCD;
    }

    /**
     * @return the couponCDCaseSensitive
     */
    public boolean getCouponCDCaseSensitive() {
        return couponCDCaseSensitive;
    }

    /**
     * @param couponCDCaseSensitive the couponCDCaseSensitive to set
     */
    public void setCouponCDCaseSensitive(boolean couponCDCaseSensitive) {
        this.couponCDCaseSensitive = couponCDCaseSensitive;
    }

    /**
     * @return the couponHeaderCD
     */
    public long getCouponHeaderCD() {
        return couponHeaderCD;
    }

    /**
     * @param couponHeaderCD the couponHeaderCD to set
     */
    public void setCouponHeaderCD(long couponHeaderCD) {
        this.couponHeaderCD = couponHeaderCD;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the discountType
     */
    public int getDiscountType() {
        // The isDiscountType methods test the discountType field directly rather than calling this
        // getter.
        return discountType;
    }

    /**
     * @param discountType the discountType to set
     */
    public void setDiscountType(int discountType) {
        // Any int is stored. Values other than 1, 2 and 3 make all three isDiscountType checks
        // false.
        this.discountType = discountType;
    }

    /**
     * @return the displayOrder
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayOrder the displayOrder to set
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * @return the endDTAsLong
     */
    public long getEndDTAsLong() {
        return endDTAsLong;
    }

    /**
     * @param endDTAsLong the endDTAsLong to set
     */
    public void setEndDTAsLong(long endDTAsLong) {
        // Like setBeginDTAsLong, this leaves any cached date range text unchanged.
        this.endDTAsLong = endDTAsLong;
    }

    /**
     * @return the fixedCashPricing
     */
    public double getFixedCashPricing() {
        return fixedCashPricing;
    }

    /**
     * @param fixedCashPricing the fixedCashPricing to set
     */
    public void setFixedCashPricing(double fixedCashPricing) {
        this.fixedCashPricing = fixedCashPricing;
    }

    /**
     * @return the fixedPricingInclMods
     */
    public int getFixedPricingInclMods() {
        return fixedPricingInclMods;
    }

    /**
     * @param fixedPricingInclMods the fixedPricingInclMods to set
     */
    public void setFixedPricingInclMods(int fixedPricingInclMods) {
        this.fixedPricingInclMods = fixedPricingInclMods;
    }

    /**
     * @return the imageFileName
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * @param imageFileName the imageFileName to set
     */
    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * @return the isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * @param isActive the isActive to set
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return the isAvailCarryOut
     */
    public boolean getIsAvailCarryOut() {
        return isAvailCarryOut;
    }

    /**
     * @param isAvailCarryOut the isAvailCarryOut to set
     */
    public void setAvailCarryOut(boolean isAvailCarryOut) {
        this.isAvailCarryOut = isAvailCarryOut;
    }

    /**
     * @return the isAvailDineIn
     */
    public boolean getIsAvailDineIn() {
        return isAvailDineIn;
    }

    /**
     * @param isAvailDineIn the isAvailDineIn to set
     */
    public void setAvailDineIn(boolean isAvailDineIn) {
        this.isAvailDineIn = isAvailDineIn;
    }

    /**
     * @return the isAvailTakeOut
     */
    public boolean getIsAvailTakeOut() {
        return isAvailTakeOut;
    }

    /**
     * @param isAvailTakeOut the isAvailTakeOut to set
     */
    public void setAvailTakeOut(boolean isAvailTakeOut) {
        this.isAvailTakeOut = isAvailTakeOut;
    }

    /**
     * @return the isDeleted
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * @param isDeleted the isDeleted to set
     */
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return the isDiscountTax
     */
    public boolean isDiscountTax() {
        return isDiscountTax;
    }

    /**
     * @param isDiscountTax the isDiscountTax to set
     */
    public void setIsDiscountTax(boolean isDiscountTax) {
        this.isDiscountTax = isDiscountTax;
    }

    /**
     * @return the isFundRaiser
     */
    public boolean getIsFundRaiser() {
        return isFundRaiser;
    }

    /**
     * @param isFundRaiser the isFundRaiser to set
     */
    public void setFundRaiser(boolean isFundRaiser) {
        this.isFundRaiser = isFundRaiser;
    }

    /**
     * @return the isLoyaltyPromo
     */
    public boolean getIsLoyaltyPromo() {
        return isLoyaltyPromo;
    }

    /**
     * @param isLoyaltyPromo the isLoyaltyPromo to set
     */
    public void setIsLoyaltyPromo(boolean isLoyaltyPromo) {
        this.isLoyaltyPromo = isLoyaltyPromo;
    }

    /**
     * @return the isRepeatableMaxCount
     */
    public int getIsRepeatableMaxCount() {
        // isRepeatable calls this getter and compares the result with zero.
        return isRepeatableMaxCount;
    }

    /**
     * @param isRepeatableMaxCount the isRepeatableMaxCount to set
     */
    public void setIsRepeatableMaxCount(int isRepeatableMaxCount) {
        // A positive count makes isRepeatable true; 0 or a negative value makes it false.
        this.isRepeatableMaxCount = isRepeatableMaxCount;
    }

    /**
     * @return the loyaltyLevelRequired
     */
    public int getLoyaltyLevelRequired() {
        return loyaltyLevelRequired;
    }

    /**
     * @param loyaltyLevelRequired the loyaltyLevelRequired to set
     */
    public void setLoyaltyLevelRequired(int loyaltyLevelRequired) {
        this.loyaltyLevelRequired = loyaltyLevelRequired;
    }

    /**
     * @return the loyaltyPointsRequired
     */
    public long getLoyaltyPointsRequired() {
        return loyaltyPointsRequired;
    }

    /**
     * @param loyaltyPointsRequired the loyaltyPointsRequired to set
     */
    public void setLoyaltyPointsRequired(long loyaltyPointsRequired) {
        this.loyaltyPointsRequired = loyaltyPointsRequired;
    }

    /**
     * @return the maxDiscount
     */
    public double getMaxDiscount() {
        return maxDiscount;
    }

    /**
     * @param maxDiscount the maxDiscount to set
     */
    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    /**
     * @return the minimumPurch
     */
    public double getMinimumPurch() {
        return minimumPurch;
    }

    /**
     * @param minimumPurch the minimumPurch to set
     */
    public void setMinimumPurch(double minimumPurch) {
        this.minimumPurch = minimumPurch;
    }

    /**
     * @return the minimumQualItemPurch
     */
    public double getMinimumQualItemPurch() {
        return minimumQualItemPurch;
    }

    /**
     * @param minimumQualItemPurch the minimumQualItemPurch to set
     */
    public void setMinimumQualItemPurch(double minimumQualItemPurch) {
        this.minimumQualItemPurch = minimumQualItemPurch;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the notimeConstr
     */
    public boolean getNotimeConstr() {
        // getTimeRangeAsString calls this, and true there means no time window is shown.
        return notimeConstr;
    }

    /**
     * @param notimeConstr the notimeConstr to set
     */
    public void setNotimeConstr(boolean notimeConstr) {
        // Only affects time range text that has not yet been built; text already built stays as it
        // is.
        this.notimeConstr = notimeConstr;
    }

    /**
     * @return the pOSStationsSupportedList
     */
    public String getPOSStationsSupportedList() {
        return pOSStationsSupportedList;
    }

    /**
     * @param pOSStationsSupportedList the pOSStationsSupportedList to set
     */
    public void setpOSStationsSupportedList(String pOSStationsSupportedList) {
        this.pOSStationsSupportedList = pOSStationsSupportedList;
    }

    /**
     * @return the platformSupport
     */
    public int getPlatformSupport() {
        return platformSupport;
    }

    /**
     * @param platformSupport the platformSupport to set
     */
    public void setPlatformSupport(int platformSupport) {
        this.platformSupport = platformSupport;
    }

    /**
     * @return the percentOff
     */
    public double getPercentOff() {
        return percentOff;
    }

    /**
     * @param percentOff the percentOff to set
     */
    public void setPercentOff(double percentOff) {
        this.percentOff = percentOff;
    }

    /**
     * @return the qualiferSumMinimum
     */
    public double getQualiferSumMinimum() {
        return qualiferSumMinimum;
    }

    /**
     * @param qualiferSumMinimum the qualiferSumMinimum to set
     */
    public void setQualiferSumMinimum(double qualiferSumMinimum) {
        this.qualiferSumMinimum = qualiferSumMinimum;
    }

    /**
     * @return the qualifierBasedOnMax
     */
    public boolean getQualifierBasedOnMax() {
        return qualifierBasedOnMax;
    }

    /**
     * @param qualifierBasedOnMax the qualifierBasedOnMax to set
     */
    public void setQualifierBasedOnMax(boolean qualifierBasedOnMax) {
        this.qualifierBasedOnMax = qualifierBasedOnMax;
    }

    /**
     * @return the qualifierDiscountCap
     */
    public int getQualifierDiscountCap() {
        return qualifierDiscountCap;
    }

    /**
     * @param qualifierDiscountCap the qualifierDiscountCap to set
     */
    public void setQualifierDiscountCap(int qualifierDiscountCap) {
        this.qualifierDiscountCap = qualifierDiscountCap;
    }

    /**
     * @return the qualifierDiscountSubGroup
     */
    public int getQualifierDiscountSubGroup() {
        return qualifierDiscountSubGroup;
    }

    /**
     * @param qualifierDiscountSubGroup the qualifierDiscountSubGroup to set
     */
    public void setQualifierDiscountSubGroup(int qualifierDiscountSubGroup) {
        this.qualifierDiscountSubGroup = qualifierDiscountSubGroup;
    }

    /**
     * @return the qualifierRule
     */
    public int getQualifierRule() {
        return qualifierRule;
    }

    /**
     * @param qualifierRule the qualifierRule to set
     */
    public void setQualifierRule(int qualifierRule) {
        this.qualifierRule = qualifierRule;
    }

    /**
     * @return the redemptionLimit
     */
    public int getRedemptionLimit() {
        return redemptionLimit;
    }

    /**
     * @param redemptionLimit the redemptionLimit to set
     */
    public void setRedemptionLimit(int redemptionLimit) {
        this.redemptionLimit = redemptionLimit;
    }

    /**
     * @return the rowInserted
     */
    public boolean isRowInserted() {
        return rowInserted;
    }

    /**
     * @param rowInserted the rowInserted to set
     */
    public void setRowInserted(boolean rowInserted) {
        this.rowInserted = rowInserted;
    }

    /**
     * @return the rowUpdated
     */
    public boolean isRowUpdated() {
        return rowUpdated;
    }

    /**
     * @param rowUpdated the rowUpdated to set
     */
    public void setRowUpdated(boolean rowUpdated) {
        this.rowUpdated = rowUpdated;
    }

    /**
     * @return the selectItemsForDiscount
     */
    public boolean isSelectItemsForDiscount() {
        return selectItemsForDiscount;
    }

    /**
     * @param selectItemsForDiscount the selectItemsForDiscount to set
     */
    public void setSelectItemsForDiscount(boolean selectItemsForDiscount) {
        this.selectItemsForDiscount = selectItemsForDiscount;
    }

    /**
     * @return the serviceAvailability
     */
    public int getServiceAvailability() {
        return serviceAvailability;
    }

    /**
     * @param serviceAvailability the serviceAvailability to set
     */
    public void setServiceAvailability(int serviceAvailability) {
        this.serviceAvailability = serviceAvailability;
    }

    /**
     * @return the sortOrder
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * @param sortOrder the sortOrder to set
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the stackable
     */
    public boolean getStackable() {
        return stackable;
    }

    /**
     * @param stackable the stackable to set
     */
    public void setStackable(boolean stackable) {
        this.stackable = stackable;
    }

    /**
     * @return the timeBeginHr
     */
    public int getTimeBeginHr() {
        return timeBeginHr;
    }

    /**
     * @param timeBeginHr the timeBeginHr to set
     */
    public void setTimeBeginHr(int timeBeginHr) {
        // Setting any of the four time fields after the time range text is built leaves the cached
        // text unchanged.
        this.timeBeginHr = timeBeginHr;
    }

    /**
     * @return the timeBeginMin
     */
    public int getTimeBeginMin() {
        return timeBeginMin;
    }

    /**
     * @param timeBeginMin the timeBeginMin to set
     */
    public void setTimeBeginMin(int timeBeginMin) {
        this.timeBeginMin = timeBeginMin;
    }

    /**
     * @return the timeEndHr
     */
    public int getTimeEndHr() {
        return timeEndHr;
    }

    /**
     * @param timeEndHr the timeEndHr to set
     */
    public void setTimeEndHr(int timeEndHr) {
        this.timeEndHr = timeEndHr;
    }

    /**
     * @return the timeEndMin
     */
    public int getTimeEndMin() {
        return timeEndMin;
    }

    /**
     * @param timeEndMin the timeEndMin to set
     */
    public void setTimeEndMin(int timeEndMin) {
        this.timeEndMin = timeEndMin;
    }

    /**
     * @return the updateTimestamp
     */
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * @param updateTimestamp the updateTimestamp to set
     */
    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * @return the userRedemptionLimit
     */
    public int getUserRedemptionLimit() {
        // Last of the 64 wire fields, at index 63 in both getProperty and getPropertyInfo.
        return userRedemptionLimit;
    }

    /**
     * @param userRedemptionLimit the userRedemptionLimit to set
     */
    public void setUserRedemptionLimit(int userRedemptionLimit) {
        this.userRedemptionLimit = userRedemptionLimit;
    }
}
