/*
 * Turns one SOAP response object into a flat record of register drawer figures, and offers that
 * same record to the ksoap2 serializer by position. The SoapObject constructor looks up each
 * property by name and keeps it only when it is present. It converts SoapPrimitive text with the
 * matching parse method, or takes a boxed String, Number or Boolean as is. Four list properties
 * and one nested report go to their own bean constructors. For writing, getPropertyCount,
 * getProperty and getPropertyInfo share one fixed ordering of 80 indices that follows the field
 * declarations, so adding or moving a field means changing all three together.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements the ksoap2 KvmSerializable contract, so the serializer reads this object only through
 * getPropertyCount, getProperty and getPropertyInfo; application code uses the public fields and
 * typed getters instead. The fields are the whole state and no value is derived from another: each
 * one holds what the response carried, what a setter stored, or what a caller assigned directly to
 * the public field.
 */
public class CloudRegisterDrawerBean implements KvmSerializable {

    /**
     * Text at index 0, declared as STRING_CLASS. The constructor fills it from a SoapPrimitive's
     * text or from a plain String, and leaves it null when the property is absent, null or of some
     * other type.
     */
    public String apprEmpNM;
    /**
     * Long at index 1. Text goes through Long.parseLong, so "42" parses, but "42.5" or an empty
     * text throws NumberFormatException out of the constructor. Without the property it stays 0.
     */
    public long approveDateAsLong;
    /**
     * Int at index 2, declared as INTEGER_CLASS. Text above 2147483647 makes Integer.parseInt
     * throw, while a boxed Long is narrowed by intValue, so 2147483648L becomes -2147483648.
     */
    public int approveEmployeeCD;
    /**
     * Built from a nested SoapObject by the VectorPaidOutBean constructor and sent at index 3 as
     * VECTOR_CLASS. It stays null when the response has no such property, so callers must check
     * before iterating.
     */
    public VectorPaidOutBean aryPaidOutBeans;
    public VectorPaymentsBean aryPaymentBeans;
    public VectorRefundsBean aryRefundBeans;
    /**
     * Last of the four list fields (indices 3 to 6), each filled the same way from a nested
     * SoapObject and declared to the serializer as VECTOR_CLASS.
     */
    public VectorSnapshotSalesByCatBean arySalesByCat;
    /**
     * Long count at index 7, declared to the serializer as Long.class rather than through a
     * PropertyInfo constant, like every long field in this bean.
     */
    public long barChipPurchaseCount;
    /**
     * Double at index 8. Text goes through Double.parseDouble, so "12.50" gives 12.5, and a boxed
     * Integer or Long is widened by doubleValue.
     */
    public double barChipPurchaseValue;
    public long barChipRedemptionCount;
    public double barChipRedemptionValue;
    /**
     * One of ten fields that also has a setter (setCashExpected), so code outside the constructor
     * may replace the value the response supplied before the bean is serialized again at index 11.
     */
    public double cashExpected;
    public long closeDateAsLong;
    public String closeEmpNM;
    public int closeEmployeeCD;
    public long closeStationCD;
    /**
     * Plain double at index 16 with no setter; after construction only a direct assignment to this
     * public field can change it.
     */
    public double finishedAmount;
    /**
     * Has a setter (setFinishedCash) and is sent at index 17.
     */
    public double finishedCash;
    /**
     * Has a setter (setFinishedCharges) and is sent at index 18; the neighbouring
     * finishedChargesOnline and finishedChecks do not.
     */
    public double finishedCharges;
    public double finishedChargesOnline;
    public double finishedChecks;
    public double giftCardSales;
    public double gratuity;
    /**
     * Has a setter (setGrossSales) and is sent at index 23 as Double.class.
     */
    public double grossSales;
    /**
     * Boolean at index 24. Text is read with Boolean.parseBoolean, so only "true" in any letter
     * case yields true; "1", "yes" or "" yield false.
     */
    public boolean isApproved;
    public boolean isOpen;
    public boolean isReverted;
    public boolean isStaffBank;
    /**
     * Its getter is isLogoutOnError, whereas the four flags above keep getter names equal to their
     * field names.
     */
    public boolean logoutOnError;
    /**
     * Long count at index 29; a text value with a decimal point, such as "3.0", aborts
     * construction.
     */
    public long numberOfCCPayments;
    public long openDateAsLong;
    public String openEmpNM;
    public int openEmployeeCD;
    /**
     * Double at index 33, settable through setRegDescripancy. It is independent of
     * regDescripancyDescr, so setting one leaves the other as it was.
     */
    public double regDescripancy;
    public String regDescripancyDescr;
    /**
     * Int at index 35, read like the other int fields: whole-number text only, or a boxed Number
     * narrowed by intValue.
     */
    public int registerDrawerOccurCD;
    /**
     * Text at index 36, copied as received; it stays null when the response carries no such
     * property.
     */
    public String resultMessage;
    public int revertCount;
    /**
     * Kept as raw text, unlike openDateAsLong, closeDateAsLong and approveDateAsLong, which are
     * longs. No parsing happens, so any string the response holds is stored unchanged.
     */
    public String revertDate;
    public int revertEmpCD;
    public int revertRefCD;
    /**
     * Text at index 41, filled the same way as the other name strings.
     */
    public String rvtEmpNM;
    public double startingAmount;
    public double startingCash;
    public double startingCharges;
    public double startingChecks;
    /**
     * Long at index 46; closeStationCD at index 15 is a separate long that is parsed
     * independently.
     */
    public long stationCD;
    public String stationNM;
    /**
     * Boolean at index 48. It defaults to false, and a response without this property leaves it
     * false.
     */
    public boolean success;
    /**
     * Nested bean at index 49, built by CloudTipOutReportBean from its own SoapObject and declared
     * to the serializer by its class.
     */
    public CloudTipOutReportBean tipOutReportBean;
    public long totalAlcoholItems;
    public double totalAlcoholSales;
    public double totalCCOnlineTips;
    public double totalCCTips;
    /**
     * Has a setter (setTotalCashPayments) and is sent at index 54.
     */
    public double totalCashPayments;
    public double totalCashRefunds;
    public double totalChargeRefunds;
    public double totalCredits;
    public double totalDeliveryCommission;
    /**
     * Stored as a double even though totalDineInOrders and totalOrders are ints, so text such as
     * "12.0" is accepted here (12.0) but would be rejected for those int fields.
     */
    public double totalDeliveryOrders;
    public double totalDeliverySales;
    /**
     * Int at index 61; the response must send whole-number text within int range.
     */
    public int totalDineInGuests;
    public int totalDineInOrders;
    public double totalDineInSales;
    public double totalDiscounts;
    public double totalGiftCertRed;
    public double totalHouseCharges;
    public double totalHousePayments;
    /**
     * Int at index 68 with an int setter, setTotalOrders.
     */
    public int totalOrders;
    public double totalPaidOuts;
    public double totalRefunds;
    public double totalSales;
    public double totalServiceChgs;
    public double totalSurcharges;
    /**
     * Double at index 74; text "3" parses to 3.0.
     */
    public double totalSurchargesCount;
    /**
     * Double at index 75, parsed and declared the same way as totalDeliveryOrders at index 59.
     */
    public double totalTakeoutOrders;
    public double totalTakeoutSales;
    public double totalTaxExemptBarPurchases;
    public double totalTaxExemptPurchaseAmount;
    /**
     * Last index, 79, and one of the ten settable fields (setTotalTaxes).
     */
    public double totalTaxes;

    /**
     * Leaves every field at its Java default (0, 0.0, false or null); callers then fill it through
     * direct assignment or the setters. The SoapObject constructor given null ends in the same
     * state.
     */
    public CloudRegisterDrawerBean() {
    }

    /**
     * Copies each property the response carries into its matching field, one independent if-block
     * per field in declaration order. Fields the response omits keep their defaults, so a partial
     * response gives a partly filled bean rather than an error. Malformed numeric text, or a
     * nested value that is not a SoapObject, throws and aborts construction, and the caller gets
     * no object at all.
     */
    public CloudRegisterDrawerBean(SoapObject soapObject) {
        // A null argument returns at once, which gives the same all-default bean as the no-arg
        // constructor.
        if (soapObject == null) return;
        // hasProperty is checked first so that a missing name is skipped; only names present in
        // the response reach getProperty.
        if (soapObject.hasProperty("apprEmpNM")) {
            Object obj = soapObject.getProperty("apprEmpNM");
        // The exact-class test matches SoapPrimitive itself but not any subclass of it. Such a
        // value, like any other unexpected type, falls through both branches and leaves the field
        // at its default.
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            // toString on a SoapPrimitive gives its text content, which is stored without trimming
            // or any other change.
            this.apprEmpNM = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.apprEmpNM = (String) obj;
        }
    }
    // Long fields follow the same two-branch pattern: text through Long.parseLong, and boxed
    // values through Number.longValue, so a Double of 5.9 arrives as 5.
    if (soapObject.hasProperty("approveDateAsLong")) {
            Object obj = soapObject.getProperty("approveDateAsLong");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            // Throws NumberFormatException for text that is empty, contains a decimal point or
            // exceeds 9223372036854775807, and this ends construction.
            this.approveDateAsLong = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.approveDateAsLong = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("approveEmployeeCD")) {
            Object obj = soapObject.getProperty("approveEmployeeCD");
        // Int fields use the same exact-class test, and the text must be a whole number in int
        // range.
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            // Integer.parseInt rejects "7.0" and "2147483648" with NumberFormatException, so a
            // single bad int value loses the whole bean.
            this.approveEmployeeCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            // A boxed Double is truncated by intValue, so 3.9 becomes 3 with no rounding.
            this.approveEmployeeCD = ((Number) obj).intValue();
        }
    }
    // List properties skip the type check used for scalars: whatever is stored under the name is
    // cast straight to SoapObject.
    if (soapObject.hasProperty("aryPaidOutBeans")) {
            // A value that is present but is not a SoapObject, such as a SoapPrimitive, makes this
            // cast throw ClassCastException and aborts construction.
            SoapObject j =(SoapObject) soapObject.getProperty("aryPaidOutBeans");
            // Parsing of the list's items is left to VectorPaidOutBean; this bean keeps only the
            // resulting reference.
            this.aryPaidOutBeans = new VectorPaidOutBean(j);
        }
    if (soapObject.hasProperty("aryPaymentBeans")) {
            // Same unchecked cast and delegation as above, here to VectorPaymentsBean.
            SoapObject j =(SoapObject) soapObject.getProperty("aryPaymentBeans");
            this.aryPaymentBeans = new VectorPaymentsBean(j);
        }
    if (soapObject.hasProperty("aryRefundBeans")) {
            SoapObject j =(SoapObject) soapObject.getProperty("aryRefundBeans");
            this.aryRefundBeans = new VectorRefundsBean(j);
        }
    if (soapObject.hasProperty("arySalesByCat")) {
            SoapObject j =(SoapObject) soapObject.getProperty("arySalesByCat");
            // The last list block; its result is returned at index 6 by getProperty.
            this.arySalesByCat = new VectorSnapshotSalesByCatBean(j);
        }
    if (soapObject.hasProperty("barChipPurchaseCount")) {
            Object obj = soapObject.getProperty("barChipPurchaseCount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.barChipPurchaseCount = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.barChipPurchaseCount = ((Number) obj).longValue();
        }
    }
    // Double fields accept any text that Double.parseDouble takes, including exponent forms such
    // as "1.5E2" (150.0) and the words "NaN" and "Infinity".
    if (soapObject.hasProperty("barChipPurchaseValue")) {
            Object obj = soapObject.getProperty("barChipPurchaseValue");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.barChipPurchaseValue = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            // A boxed Integer 7 is widened to 7.0 here; no precision is lost for integer values up
            // to 2^53.
            this.barChipPurchaseValue = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("barChipRedemptionCount")) {
            Object obj = soapObject.getProperty("barChipRedemptionCount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.barChipRedemptionCount = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.barChipRedemptionCount = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("barChipRedemptionValue")) {
            Object obj = soapObject.getProperty("barChipRedemptionValue");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.barChipRedemptionValue = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.barChipRedemptionValue = ((Number) obj).doubleValue();
        }
    }
    // Read like any other double; setCashExpected can later overwrite the result.
    if (soapObject.hasProperty("cashExpected")) {
            Object obj = soapObject.getProperty("cashExpected");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.cashExpected = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.cashExpected = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("closeDateAsLong")) {
            Object obj = soapObject.getProperty("closeDateAsLong");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.closeDateAsLong = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.closeDateAsLong = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("closeEmpNM")) {
            Object obj = soapObject.getProperty("closeEmpNM");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.closeEmpNM = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.closeEmpNM = (String) obj;
        }
    }
    if (soapObject.hasProperty("closeEmployeeCD")) {
            Object obj = soapObject.getProperty("closeEmployeeCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.closeEmployeeCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.closeEmployeeCD = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("closeStationCD")) {
            Object obj = soapObject.getProperty("closeStationCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.closeStationCD = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.closeStationCD = ((Number) obj).longValue();
        }
    }
    // Read like any other double; no setter exists for it, unlike finishedCash and finishedCharges
    // just below.
    if (soapObject.hasProperty("finishedAmount")) {
            Object obj = soapObject.getProperty("finishedAmount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.finishedAmount = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.finishedAmount = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("finishedCash")) {
            Object obj = soapObject.getProperty("finishedCash");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.finishedCash = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.finishedCash = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("finishedCharges")) {
            Object obj = soapObject.getProperty("finishedCharges");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.finishedCharges = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.finishedCharges = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("finishedChargesOnline")) {
            Object obj = soapObject.getProperty("finishedChargesOnline");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.finishedChargesOnline = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.finishedChargesOnline = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("finishedChecks")) {
            Object obj = soapObject.getProperty("finishedChecks");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.finishedChecks = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.finishedChecks = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("giftCardSales")) {
            Object obj = soapObject.getProperty("giftCardSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.giftCardSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.giftCardSales = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("gratuity")) {
            Object obj = soapObject.getProperty("gratuity");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.gratuity = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.gratuity = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("grossSales")) {
            Object obj = soapObject.getProperty("grossSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.grossSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.grossSales = ((Number) obj).doubleValue();
        }
    }
    // Boolean fields take text through Boolean.parseBoolean and a boxed Boolean by unboxing. A
    // Number such as 1 matches neither branch, so the flag stays false.
    if (soapObject.hasProperty("isApproved")) {
            Object obj = soapObject.getProperty("isApproved");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            // parseBoolean never throws: "TRUE" gives true, while "1", "yes" or empty text give
            // false. Unlike the numeric blocks, a bad boolean value cannot abort construction.
            this.isApproved = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            // Unboxing cannot throw here because the branch already checked that obj is non-null.
            this.isApproved = (Boolean) obj;
        }
    }
    if (soapObject.hasProperty("isOpen")) {
            Object obj = soapObject.getProperty("isOpen");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.isOpen = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            this.isOpen = (Boolean) obj;
        }
    }
    if (soapObject.hasProperty("isReverted")) {
            Object obj = soapObject.getProperty("isReverted");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.isReverted = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            this.isReverted = (Boolean) obj;
        }
    }
    if (soapObject.hasProperty("isStaffBank")) {
            Object obj = soapObject.getProperty("isStaffBank");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.isStaffBank = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            this.isStaffBank = (Boolean) obj;
        }
    }
    if (soapObject.hasProperty("logoutOnError")) {
            Object obj = soapObject.getProperty("logoutOnError");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.logoutOnError = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            this.logoutOnError = (Boolean) obj;
        }
    }
    // Long count, parsed with Long.parseLong; "3.0" throws, while a boxed Double 3.0 becomes 3.
    if (soapObject.hasProperty("numberOfCCPayments")) {
            Object obj = soapObject.getProperty("numberOfCCPayments");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.numberOfCCPayments = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.numberOfCCPayments = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("openDateAsLong")) {
            Object obj = soapObject.getProperty("openDateAsLong");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.openDateAsLong = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.openDateAsLong = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("openEmpNM")) {
            Object obj = soapObject.getProperty("openEmpNM");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.openEmpNM = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.openEmpNM = (String) obj;
        }
    }
    if (soapObject.hasProperty("openEmployeeCD")) {
            Object obj = soapObject.getProperty("openEmployeeCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.openEmployeeCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.openEmployeeCD = ((Number) obj).intValue();
        }
    }
    // Double fed by the response; setRegDescripancy offers the only other route to change it
    // besides direct assignment.
    if (soapObject.hasProperty("regDescripancy")) {
            Object obj = soapObject.getProperty("regDescripancy");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.regDescripancy = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.regDescripancy = ((Number) obj).doubleValue();
        }
    }
    // Text pair of regDescripancy; one may be present in the response without the other, and each
    // is kept independently.
    if (soapObject.hasProperty("regDescripancyDescr")) {
            Object obj = soapObject.getProperty("regDescripancyDescr");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.regDescripancyDescr = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.regDescripancyDescr = (String) obj;
        }
    }
    if (soapObject.hasProperty("registerDrawerOccurCD")) {
            Object obj = soapObject.getProperty("registerDrawerOccurCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.registerDrawerOccurCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.registerDrawerOccurCD = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("resultMessage")) {
            Object obj = soapObject.getProperty("resultMessage");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.resultMessage = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.resultMessage = (String) obj;
        }
    }
    if (soapObject.hasProperty("revertCount")) {
            Object obj = soapObject.getProperty("revertCount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.revertCount = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.revertCount = ((Number) obj).intValue();
        }
    }
    // Copied as text with no date parsing, so whatever format the response uses reaches callers
    // unchanged.
    if (soapObject.hasProperty("revertDate")) {
            Object obj = soapObject.getProperty("revertDate");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.revertDate = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.revertDate = (String) obj;
        }
    }
    if (soapObject.hasProperty("revertEmpCD")) {
            Object obj = soapObject.getProperty("revertEmpCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.revertEmpCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.revertEmpCD = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("revertRefCD")) {
            Object obj = soapObject.getProperty("revertRefCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.revertRefCD = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.revertRefCD = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("rvtEmpNM")) {
            Object obj = soapObject.getProperty("rvtEmpNM");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.rvtEmpNM = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.rvtEmpNM = (String) obj;
        }
    }
    if (soapObject.hasProperty("startingAmount")) {
            Object obj = soapObject.getProperty("startingAmount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.startingAmount = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.startingAmount = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("startingCash")) {
            Object obj = soapObject.getProperty("startingCash");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.startingCash = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.startingCash = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("startingCharges")) {
            Object obj = soapObject.getProperty("startingCharges");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.startingCharges = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.startingCharges = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("startingChecks")) {
            Object obj = soapObject.getProperty("startingChecks");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.startingChecks = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.startingChecks = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("stationCD")) {
            Object obj = soapObject.getProperty("stationCD");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.stationCD = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.stationCD = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("stationNM")) {
            Object obj = soapObject.getProperty("stationNM");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.stationNM = j.toString();
        } else if (obj!= null && obj instanceof java.lang.String){
            this.stationNM = (String) obj;
        }
    }
    // Parsed the same way as the other flags; a missing property leaves false, which cannot be
    // told apart from an explicit false.
    if (soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.success = Boolean.parseBoolean(j.toString());
        } else if (obj!= null && obj instanceof Boolean){
            this.success = (Boolean) obj;
        }
    }
    // The nested report is handled like the lists: an unchecked cast to SoapObject, after which
    // CloudTipOutReportBean parses its own properties.
    if (soapObject.hasProperty("tipOutReportBean")) {
            SoapObject j =(SoapObject) soapObject.getProperty("tipOutReportBean");
            this.tipOutReportBean = new CloudTipOutReportBean(j);
        }
    if (soapObject.hasProperty("totalAlcoholItems")) {
            Object obj = soapObject.getProperty("totalAlcoholItems");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalAlcoholItems = Long.parseLong(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalAlcoholItems = ((Number) obj).longValue();
        }
    }
    if (soapObject.hasProperty("totalAlcoholSales")) {
            Object obj = soapObject.getProperty("totalAlcoholSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalAlcoholSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalAlcoholSales = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalCCOnlineTips")) {
            Object obj = soapObject.getProperty("totalCCOnlineTips");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalCCOnlineTips = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalCCOnlineTips = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalCCTips")) {
            Object obj = soapObject.getProperty("totalCCTips");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalCCTips = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalCCTips = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalCashPayments")) {
            Object obj = soapObject.getProperty("totalCashPayments");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalCashPayments = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalCashPayments = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalCashRefunds")) {
            Object obj = soapObject.getProperty("totalCashRefunds");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalCashRefunds = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalCashRefunds = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalChargeRefunds")) {
            Object obj = soapObject.getProperty("totalChargeRefunds");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalChargeRefunds = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalChargeRefunds = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalCredits")) {
            Object obj = soapObject.getProperty("totalCredits");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalCredits = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalCredits = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalDeliveryCommission")) {
            Object obj = soapObject.getProperty("totalDeliveryCommission");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDeliveryCommission = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDeliveryCommission = ((Number) obj).doubleValue();
        }
    }
    // totalDeliveryOrders is a double, so both "12" and "12.0" parse to 12.0, whereas the int
    // field totalOrders rejects "12.0".
    if (soapObject.hasProperty("totalDeliveryOrders")) {
            Object obj = soapObject.getProperty("totalDeliveryOrders");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDeliveryOrders = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDeliveryOrders = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalDeliverySales")) {
            Object obj = soapObject.getProperty("totalDeliverySales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDeliverySales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDeliverySales = ((Number) obj).doubleValue();
        }
    }
    // Int parse: "4" gives 4, and a boxed Double 4.0 gives 4 through intValue.
    if (soapObject.hasProperty("totalDineInGuests")) {
            Object obj = soapObject.getProperty("totalDineInGuests");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDineInGuests = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDineInGuests = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("totalDineInOrders")) {
            Object obj = soapObject.getProperty("totalDineInOrders");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDineInOrders = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDineInOrders = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("totalDineInSales")) {
            Object obj = soapObject.getProperty("totalDineInSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDineInSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDineInSales = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalDiscounts")) {
            Object obj = soapObject.getProperty("totalDiscounts");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalDiscounts = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalDiscounts = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalGiftCertRed")) {
            Object obj = soapObject.getProperty("totalGiftCertRed");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalGiftCertRed = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalGiftCertRed = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalHouseCharges")) {
            Object obj = soapObject.getProperty("totalHouseCharges");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalHouseCharges = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalHouseCharges = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalHousePayments")) {
            Object obj = soapObject.getProperty("totalHousePayments");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalHousePayments = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalHousePayments = ((Number) obj).doubleValue();
        }
    }
    // Int parse feeding the field that setTotalOrders can later replace.
    if (soapObject.hasProperty("totalOrders")) {
            Object obj = soapObject.getProperty("totalOrders");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalOrders = Integer.parseInt(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalOrders = ((Number) obj).intValue();
        }
    }
    if (soapObject.hasProperty("totalPaidOuts")) {
            Object obj = soapObject.getProperty("totalPaidOuts");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalPaidOuts = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalPaidOuts = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalRefunds")) {
            Object obj = soapObject.getProperty("totalRefunds");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalRefunds = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalRefunds = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalSales")) {
            Object obj = soapObject.getProperty("totalSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalSales = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalServiceChgs")) {
            Object obj = soapObject.getProperty("totalServiceChgs");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalServiceChgs = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalServiceChgs = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalSurcharges")) {
            Object obj = soapObject.getProperty("totalSurcharges");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalSurcharges = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalSurcharges = ((Number) obj).doubleValue();
        }
    }
    // Double parse, so a count sent as "2" is stored as 2.0 and getProperty returns it as a
    // Double.
    if (soapObject.hasProperty("totalSurchargesCount")) {
            Object obj = soapObject.getProperty("totalSurchargesCount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalSurchargesCount = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalSurchargesCount = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalTakeoutOrders")) {
            Object obj = soapObject.getProperty("totalTakeoutOrders");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalTakeoutOrders = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalTakeoutOrders = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalTakeoutSales")) {
            Object obj = soapObject.getProperty("totalTakeoutSales");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalTakeoutSales = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalTakeoutSales = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalTaxExemptBarPurchases")) {
            Object obj = soapObject.getProperty("totalTaxExemptBarPurchases");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalTaxExemptBarPurchases = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalTaxExemptBarPurchases = ((Number) obj).doubleValue();
        }
    }
    if (soapObject.hasProperty("totalTaxExemptPurchaseAmount")) {
            Object obj = soapObject.getProperty("totalTaxExemptPurchaseAmount");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalTaxExemptPurchaseAmount = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalTaxExemptPurchaseAmount = ((Number) obj).doubleValue();
        }
    }
    // Final block; once it runs, every property the response carried has been copied, and the
    // setters can still overwrite ten of the totals afterwards.
    if (soapObject.hasProperty("totalTaxes")) {
            Object obj = soapObject.getProperty("totalTaxes");
        if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive j =(SoapPrimitive) obj;
            this.totalTaxes = Double.parseDouble(j.toString());
        } else if (obj!= null && obj instanceof Number){
            this.totalTaxes = ((Number) obj).doubleValue();
        }
    }
}

    /**
     * Returns field i for the serializer and boxes primitives into Long, Integer, Double or
     * Boolean. Index i must name the same field here as in getPropertyInfo, or values would be
     * written under the wrong element names.
     */
    public Object getProperty(int i) {
        switch(i){
            // Indices 0 through 79 follow the field declaration order, so inserting a field in the
            // middle shifts every later index in both switches and in the count.
            case 0: return apprEmpNM;
            case 1: return approveDateAsLong;
            case 2: return approveEmployeeCD;
            // List and nested bean fields are returned as their object references, and are null
            // when the response lacked them.
            case 3: return aryPaidOutBeans;
            case 4: return aryPaymentBeans;
            case 5: return aryRefundBeans;
            case 6: return arySalesByCat;
            case 7: return barChipPurchaseCount;
            case 8: return barChipPurchaseValue;
            case 9: return barChipRedemptionCount;
            case 10: return barChipRedemptionValue;
            case 11: return cashExpected;
            case 12: return closeDateAsLong;
            case 13: return closeEmpNM;
            case 14: return closeEmployeeCD;
            case 15: return closeStationCD;
            case 16: return finishedAmount;
            case 17: return finishedCash;
            case 18: return finishedCharges;
            case 19: return finishedChargesOnline;
            case 20: return finishedChecks;
            case 21: return giftCardSales;
            case 22: return gratuity;
            case 23: return grossSales;
            // Flags come back as boxed Booleans; a flag the response never set returns false.
            case 24: return isApproved;
            case 25: return isOpen;
            case 26: return isReverted;
            case 27: return isStaffBank;
            case 28: return logoutOnError;
            case 29: return numberOfCCPayments;
            case 30: return openDateAsLong;
            case 31: return openEmpNM;
            case 32: return openEmployeeCD;
            case 33: return regDescripancy;
            case 34: return regDescripancyDescr;
            case 35: return registerDrawerOccurCD;
            case 36: return resultMessage;
            case 37: return revertCount;
            case 38: return revertDate;
            case 39: return revertEmpCD;
            case 40: return revertRefCD;
            case 41: return rvtEmpNM;
            case 42: return startingAmount;
            case 43: return startingCash;
            case 44: return startingCharges;
            case 45: return startingChecks;
            case 46: return stationCD;
            case 47: return stationNM;
            case 48: return success;
            // Returns the nested CloudTipOutReportBean reference, which may be null.
            case 49: return tipOutReportBean;
            case 50: return totalAlcoholItems;
            case 51: return totalAlcoholSales;
            case 52: return totalCCOnlineTips;
            case 53: return totalCCTips;
            case 54: return totalCashPayments;
            case 55: return totalCashRefunds;
            case 56: return totalChargeRefunds;
            case 57: return totalCredits;
            case 58: return totalDeliveryCommission;
            case 59: return totalDeliveryOrders;
            case 60: return totalDeliverySales;
            case 61: return totalDineInGuests;
            case 62: return totalDineInOrders;
            case 63: return totalDineInSales;
            case 64: return totalDiscounts;
            case 65: return totalGiftCertRed;
            case 66: return totalHouseCharges;
            case 67: return totalHousePayments;
            case 68: return totalOrders;
            case 69: return totalPaidOuts;
            case 70: return totalRefunds;
            case 71: return totalSales;
            case 72: return totalServiceChgs;
            case 73: return totalSurcharges;
            case 74: return totalSurchargesCount;
            case 75: return totalTakeoutOrders;
            case 76: return totalTakeoutSales;
            case 77: return totalTaxExemptBarPurchases;
            case 78: return totalTaxExemptPurchaseAmount;
            case 79: return totalTaxes;
            // Any index outside 0 to 79, negative ones included, gives null rather than an
            // exception.
            default: return null;
        }
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo (indices 0 to 79 make 80).
     * The serializer walks indices below this count, so a smaller value would leave the last
     * fields unsent.
     */
    public int getPropertyCount() {
        return 80;
    }

    public void setProperty(int i, Object o) {
    }

    /**
     * Fills the caller's PropertyInfo with the element name and type for index i; the hashtable
     * argument is not used. Each name matches the string the constructor reads, so what is written
     * here uses the same names the constructor looks for when reading.
     */
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i){
            case 0:
                // Text fields are declared with PropertyInfo.STRING_CLASS.
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "apprEmpNM";
                break;
            case 1:
                // Long fields are declared with Long.class and int fields with
                // PropertyInfo.INTEGER_CLASS, matching the box that getProperty returns for the
                // same index.
                propertyInfo.type = Long.class;
                propertyInfo.name = "approveDateAsLong";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "approveEmployeeCD";
                break;
            case 3:
                // The four list fields are declared as VECTOR_CLASS, so the serializer treats
                // their values as vectors.
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "aryPaidOutBeans";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "aryPaymentBeans";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "aryRefundBeans";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS;
                propertyInfo.name = "arySalesByCat";
                break;
            case 7:
                propertyInfo.type = Long.class;
                propertyInfo.name = "barChipPurchaseCount";
                break;
            case 8:
                // Double fields are declared with Double.class, matching the Double that
                // getProperty boxes.
                propertyInfo.type = Double.class;
                propertyInfo.name = "barChipPurchaseValue";
                break;
            case 9:
                propertyInfo.type = Long.class;
                propertyInfo.name = "barChipRedemptionCount";
                break;
            case 10:
                propertyInfo.type = Double.class;
                propertyInfo.name = "barChipRedemptionValue";
                break;
            case 11:
                propertyInfo.type = Double.class;
                propertyInfo.name = "cashExpected";
                break;
            case 12:
                propertyInfo.type = Long.class;
                propertyInfo.name = "closeDateAsLong";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "closeEmpNM";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "closeEmployeeCD";
                break;
            case 15:
                propertyInfo.type = Long.class;
                propertyInfo.name = "closeStationCD";
                break;
            case 16:
                propertyInfo.type = Double.class;
                propertyInfo.name = "finishedAmount";
                break;
            case 17:
                propertyInfo.type = Double.class;
                propertyInfo.name = "finishedCash";
                break;
            case 18:
                propertyInfo.type = Double.class;
                propertyInfo.name = "finishedCharges";
                break;
            case 19:
                propertyInfo.type = Double.class;
                propertyInfo.name = "finishedChargesOnline";
                break;
            case 20:
                propertyInfo.type = Double.class;
                propertyInfo.name = "finishedChecks";
                break;
            case 21:
                propertyInfo.type = Double.class;
                propertyInfo.name = "giftCardSales";
                break;
            case 22:
                propertyInfo.type = Double.class;
                propertyInfo.name = "gratuity";
                break;
            case 23:
                propertyInfo.type = Double.class;
                propertyInfo.name = "grossSales";
                break;
            case 24:
                // Flags are declared with PropertyInfo.BOOLEAN_CLASS.
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "isApproved";
                break;
            case 25:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "isOpen";
                break;
            case 26:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "isReverted";
                break;
            case 27:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "isStaffBank";
                break;
            case 28:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "logoutOnError";
                break;
            case 29:
                propertyInfo.type = Long.class;
                propertyInfo.name = "numberOfCCPayments";
                break;
            case 30:
                propertyInfo.type = Long.class;
                propertyInfo.name = "openDateAsLong";
                break;
            case 31:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "openEmpNM";
                break;
            case 32:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "openEmployeeCD";
                break;
            case 33:
                propertyInfo.type = Double.class;
                propertyInfo.name = "regDescripancy";
                break;
            case 34:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "regDescripancyDescr";
                break;
            case 35:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "registerDrawerOccurCD";
                break;
            case 36:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "resultMessage";
                break;
            case 37:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "revertCount";
                break;
            case 38:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "revertDate";
                break;
            case 39:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "revertEmpCD";
                break;
            case 40:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "revertRefCD";
                break;
            case 41:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "rvtEmpNM";
                break;
            case 42:
                propertyInfo.type = Double.class;
                propertyInfo.name = "startingAmount";
                break;
            case 43:
                propertyInfo.type = Double.class;
                propertyInfo.name = "startingCash";
                break;
            case 44:
                propertyInfo.type = Double.class;
                propertyInfo.name = "startingCharges";
                break;
            case 45:
                propertyInfo.type = Double.class;
                propertyInfo.name = "startingChecks";
                break;
            case 46:
                propertyInfo.type = Long.class;
                propertyInfo.name = "stationCD";
                break;
            case 47:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "stationNM";
                break;
            case 48:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "success";
                break;
            case 49:
                // The nested report is declared by its own class rather than by a PropertyInfo
                // constant.
                propertyInfo.type = CloudTipOutReportBean.class;
                propertyInfo.name = "tipOutReportBean";
                break;
            case 50:
                propertyInfo.type = Long.class;
                propertyInfo.name = "totalAlcoholItems";
                break;
            case 51:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalAlcoholSales";
                break;
            case 52:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalCCOnlineTips";
                break;
            case 53:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalCCTips";
                break;
            case 54:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalCashPayments";
                break;
            case 55:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalCashRefunds";
                break;
            case 56:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalChargeRefunds";
                break;
            case 57:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalCredits";
                break;
            case 58:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalDeliveryCommission";
                break;
            case 59:
                // Declared as Double.class to match the double field, not as an integer type.
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalDeliveryOrders";
                break;
            case 60:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalDeliverySales";
                break;
            case 61:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "totalDineInGuests";
                break;
            case 62:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "totalDineInOrders";
                break;
            case 63:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalDineInSales";
                break;
            case 64:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalDiscounts";
                break;
            case 65:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalGiftCertRed";
                break;
            case 66:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalHouseCharges";
                break;
            case 67:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalHousePayments";
                break;
            case 68:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "totalOrders";
                break;
            case 69:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalPaidOuts";
                break;
            case 70:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalRefunds";
                break;
            case 71:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalSales";
                break;
            case 72:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalServiceChgs";
                break;
            case 73:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalSurcharges";
                break;
            case 74:
                propertyInfo.type = Double.class;
                // Also declared as Double.class, in line with the double field and its parse.
                propertyInfo.name = "totalSurchargesCount";
                break;
            case 75:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalTakeoutOrders";
                break;
            case 76:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalTakeoutSales";
                break;
            case 77:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalTaxExemptBarPurchases";
                break;
            case 78:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalTaxExemptPurchaseAmount";
                break;
            case 79:
                propertyInfo.type = Double.class;
                propertyInfo.name = "totalTaxes";
                break;
            // An out-of-range index leaves propertyInfo exactly as the caller passed it.
            default:break;
        }

    }

    /**
     * Getters return the fields as they are; the string and object getters can return null for
     * properties the response lacked.
     */
    public String getApprEmpNM() {
        return apprEmpNM;
    }

    public long getApproveDateAsLong() {
        return approveDateAsLong;
    }

    public int getApproveEmployeeCD() {
        return approveEmployeeCD;
    }

    /**
     * Returns the shared VectorPaidOutBean reference, so changes made through it also show up in
     * what getProperty hands to the serializer.
     */
    public VectorPaidOutBean getAryPaidOutBeans() {
        return aryPaidOutBeans;
    }

    public VectorPaymentsBean getAryPaymentBeans() {
        return aryPaymentBeans;
    }

    public VectorRefundsBean getAryRefundBeans() {
        return aryRefundBeans;
    }

    public VectorSnapshotSalesByCatBean getArySalesByCat() {
        return arySalesByCat;
    }

    public long getBarChipPurchaseCount() {
        return barChipPurchaseCount;
    }

    public double getBarChipPurchaseValue() {
        return barChipPurchaseValue;
    }

    public long getBarChipRedemptionCount() {
        return barChipRedemptionCount;
    }

    public double getBarChipRedemptionValue() {
        return barChipRedemptionValue;
    }

    public double getCashExpected() {
        return cashExpected;
    }

    public long getCloseDateAsLong() {
        return closeDateAsLong;
    }

    public String getCloseEmpNM() {
        return closeEmpNM;
    }

    public int getCloseEmployeeCD() {
        return closeEmployeeCD;
    }

    public long getCloseStationCD() {
        return closeStationCD;
    }

    public double getFinishedAmount() {
        return finishedAmount;
    }

    public double getFinishedCash() {
        return finishedCash;
    }

    public double getFinishedCharges() {
        return finishedCharges;
    }

    public double getFinishedChargesOnline() {
        return finishedChargesOnline;
    }

    public double getFinishedChecks() {
        return finishedChecks;
    }

    public double getGiftCardSales() {
        return giftCardSales;
    }

    public double getGratuity() {
        return gratuity;
    }

    public double getGrossSales() {
        return grossSales;
    }

    /**
     * Flag getters reuse the field names, so isApproved() returns the isApproved field directly.
     */
    public boolean isApproved() {
        return isApproved;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isReverted() {
        return isReverted;
    }

    public boolean isStaffBank() {
        return isStaffBank;
    }

    /**
     * The only flag getter whose name adds an is prefix to the field name.
     */
    public boolean isLogoutOnError() {
        return logoutOnError;
    }

    public long getNumberOfCCPayments() {
        return numberOfCCPayments;
    }

    public long getOpenDateAsLong() {
        return openDateAsLong;
    }

    public String getOpenEmpNM() {
        return openEmpNM;
    }

    public int getOpenEmployeeCD() {
        return openEmployeeCD;
    }

    public double getRegDescripancy() {
        return regDescripancy;
    }

    public String getRegDescripancyDescr() {
        return regDescripancyDescr;
    }

    public int getRegisterDrawerOccurCD() {
        return registerDrawerOccurCD;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getRevertCount() {
        return revertCount;
    }

    /**
     * Returns the raw text stored by the constructor, or null.
     */
    public String getRevertDate() {
        return revertDate;
    }

    public int getRevertEmpCD() {
        return revertEmpCD;
    }

    public int getRevertRefCD() {
        return revertRefCD;
    }

    public String getRvtEmpNM() {
        return rvtEmpNM;
    }

    public double getStartingAmount() {
        return startingAmount;
    }

    public double getStartingCash() {
        return startingCash;
    }

    public double getStartingCharges() {
        return startingCharges;
    }

    public double getStartingChecks() {
        return startingChecks;
    }

    public long getStationCD() {
        return stationCD;
    }

    public String getStationNM() {
        return stationNM;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * May return null when the response had no nested report.
     */
    public CloudTipOutReportBean getTipOutReportBean() {
        return tipOutReportBean;
    }

    public long getTotalAlcoholItems() {
        return totalAlcoholItems;
    }

    public double getTotalAlcoholSales() {
        return totalAlcoholSales;
    }

    public double getTotalCCOnlineTips() {
        return totalCCOnlineTips;
    }

    public double getTotalCCTips() {
        return totalCCTips;
    }

    public double getTotalCashPayments() {
        return totalCashPayments;
    }

    public double getTotalCashRefunds() {
        return totalCashRefunds;
    }

    public double getTotalChargeRefunds() {
        return totalChargeRefunds;
    }

    public double getTotalCredits() {
        return totalCredits;
    }

    public double getTotalDeliveryCommission() {
        return totalDeliveryCommission;
    }

    public double getTotalDeliveryOrders() {
        return totalDeliveryOrders;
    }

    public double getTotalDeliverySales() {
        return totalDeliverySales;
    }

    public int getTotalDineInGuests() {
        return totalDineInGuests;
    }

    public int getTotalDineInOrders() {
        return totalDineInOrders;
    }

    public double getTotalDineInSales() {
        return totalDineInSales;
    }

    public double getTotalDiscounts() {
        return totalDiscounts;
    }

    public double getTotalGiftCertRed() {
        return totalGiftCertRed;
    }

    public double getTotalHouseCharges() {
        return totalHouseCharges;
    }

    public double getTotalHousePayments() {
        return totalHousePayments;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public double getTotalPaidOuts() {
        return totalPaidOuts;
    }

    public double getTotalRefunds() {
        return totalRefunds;
    }

    public double getTotalSales() {
        return totalSales;
    }

    public double getTotalServiceChgs() {
        return totalServiceChgs;
    }

    public double getTotalSurcharges() {
        return totalSurcharges;
    }

    public double getTotalSurchargesCount() {
        return totalSurchargesCount;
    }

    /**
     * Returns a double even though the matching dine-in order count is an int.
     */
    public double getTotalTakeoutOrders() {
        return totalTakeoutOrders;
    }

    public double getTotalTakeoutSales() {
        return totalTakeoutSales;
    }

    public double getTotalTaxExemptBarPurchases() {
        return totalTaxExemptBarPurchases;
    }

    public double getTotalTaxExemptPurchaseAmount() {
        return totalTaxExemptPurchaseAmount;
    }

    public double getTotalTaxes() {
        return totalTaxes;
    }

    /**
     * Only ten fields have setters. Each one overwrites the value the constructor stored, with no
     * validation, and the new value is what getProperty later hands to the serializer.
     */
    public void setGrossSales(double grossSales) {
        this.grossSales = grossSales;
    }

    /**
     * Replaces the value at index 54.
     */
    public void setTotalCashPayments(double totalCashPayments) {
        this.totalCashPayments = totalCashPayments;
    }

    /**
     * Replaces the value at index 17; finishedAmount at index 16 is not updated along with it.
     */
    public void setFinishedCash(double finishedCash) {
        this.finishedCash = finishedCash;
    }

    /**
     * Replaces the value at index 18; finishedChargesOnline is left as it was.
     */
    public void setFinishedCharges(double finishedCharges) {
        this.finishedCharges = finishedCharges;
    }

    /**
     * Takes an int to match the field, with no range check, so a negative count is kept as given.
     */
    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * Replaces the value at index 11; no other field is recomputed from it.
     */
    public void setCashExpected(double cashExpected) {
        this.cashExpected = cashExpected;
    }

    /**
     * Accepts null, which getProperty then returns at index 34.
     */
    public void setRegDescripancyDescr(String regDescripancyDescr) {
        this.regDescripancyDescr = regDescripancyDescr;
    }

    /**
     * Replaces the value at index 33 and leaves regDescripancyDescr untouched.
     */
    public void setRegDescripancy(double regDescripancy) {
        this.regDescripancy = regDescripancy;
    }

    /**
     * Replaces the value at index 53; totalCCOnlineTips at index 52 keeps its own value.
     */
    public void setTotalCCTips(double totalCCTips) {
        this.totalCCTips = totalCCTips;
    }

    /**
     * Replaces the last serialized value, at index 79.
     */
    public void setTotalTaxes(double totalTaxes) {
        this.totalTaxes = totalTaxes;
    }
}
