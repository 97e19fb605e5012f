/*
 * Holds one register drawer's daily sales snapshot as a flat set of public fields and converts it
 * to and from ksoap2 SOAP structures. The SoapObject constructor fills each field from the
 * property of the same name. It accepts either a SoapPrimitive, whose text is parsed, or a value
 * that is already a Java String, Number or Boolean. The methods getPropertyCount, getProperty and
 * getPropertyInfo expose the same 40 fields through one shared index order, 0 to 39, which ksoap2
 * walks when it writes the object out. setProperty keeps nothing, so incoming values reach the
 * fields only through the SoapObject constructor.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementing KvmSerializable lets ksoap2 treat this object as a complex type. It asks for the
 * property count, then requests the name, type and value for each index. The index order in
 * getProperty and getPropertyInfo matches the order in which the fields are declared here.
 */
public class SnapshotDailySalesSummaryRegisterDrawer implements KvmSerializable {
    /**
     * The five String fields (apprEmpNM, closeDateEmpNM, openEmpNM, regDescripancyDesc, stationNM)
     * stay null unless the source SoapObject carries a matching property. When written out they
     * are typed as PropertyInfo.STRING_CLASS.
     */
    public String apprEmpNM;
    /**
     * Each long field defaults to 0 when its property is absent or null. A real value of 0
     * therefore cannot be told apart from a missing one after construction.
     */
    public long approveDateAsLong;
    public long barChipPurchaseCount;
    /**
     * Each double field defaults to 0.0 when its property is absent. When written, it is boxed to
     * Double and described with Double.class.
     */
    public double barChipPurchaseValue;
    public long barChipRedemptionCount;
    public double barChipRedemptionValue;
    public double cashExpected;
    public double cashOnHand;
    public long closeDateAsLong;
    public String closeDateEmpNM;
    /**
     * drawerID is read and written like every other long field. No method here uses it as a key or
     * checks it for uniqueness.
     */
    public long drawerID;
    public double giftCardSales;
    public double grossSales;
    public long openDateAsLong;
    public String openEmpNM;
    public double regDescripancy;
    public String regDescripancyDesc;
    public long revertCount;
    /**
     * staffBank is the only boolean field. It is false unless the source property parses as
     * "true".
     */
    public boolean staffBank;
    public String stationNM;
    public double totalCCChargesOnline;
    public double totalCCTips;
    public double totalCashPayments;
    public double totalCashRefunds;
    public double totalCharges;
    public double totalCredits;
    public long totalDineInGuests;
    public long totalDineInOrders;
    public double totalDineInSales;
    public double totalDiscount;
    public double totalGiftCertRed;
    public double totalHouseCharges;
    public double totalHousePayments;
    public long totalOrders;
    public double totalPaidOuts;
    public double totalRefunds;
    public double totalServiceCharges;
    public double totalStartingCash;
    public double totalSurcharges;
    public double totalTaxes;

    /**
     * Leaves every field at its Java default: null strings, 0 numbers and false for staffBank.
     * Callers can then set the public fields directly before serializing.
     */
    public SnapshotDailySalesSummaryRegisterDrawer() {
    }

    /**
     * Reads the fields in declaration order, but each property block is independent, so their
     * order does not affect the result. Any property name the SoapObject has that matches no field
     * is ignored.
     */
    public SnapshotDailySalesSummaryRegisterDrawer(SoapObject soapObject) {
        // A null argument gives the same all-default object as the no-argument constructor instead
        // of throwing.
        if (soapObject == null)
            return;
        // Testing hasProperty first means a missing element leaves the field at its default and
        // never reaches getProperty.
        if (soapObject.hasProperty("apprEmpNM")) {
            Object obj = soapObject.getProperty("apprEmpNM");
            // The check is exact class equality rather than instanceof, so only a plain
            // SoapPrimitive takes the parsing branch. Any other object falls through to the String
            // check, and a value matching neither branch leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // A SoapPrimitive's toString returns its text content, so an element with the
                // content Smith yields the string "Smith".
                apprEmpNM = primitive.toString();
            } else if (obj!= null && obj instanceof String){
                apprEmpNM = (String)obj;
            }
        }
        // Long fields follow one pattern: parse the primitive's text, or convert an existing
        // Number.
        if (soapObject.hasProperty("approveDateAsLong")) {
            Object obj = soapObject.getProperty("approveDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Long.parseLong accepts only integer text: "1700" gives 1700. Text such as
                // "12.0", "" or a value beyond the long range throws NumberFormatException, which
                // escapes the constructor and leaves the object unbuilt.
                approveDateAsLong = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                // Number.longValue converts any numeric wrapper. A Double of 3.9 becomes 3 through
                // truncation toward zero, and an Integer of 5 becomes 5.
                approveDateAsLong = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("barChipPurchaseCount")) {
            Object obj = soapObject.getProperty("barChipPurchaseCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                barChipPurchaseCount = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                barChipPurchaseCount = ((Number)obj).longValue();
            }
        }
        // Double fields follow the same pattern as long fields, but use parseDouble and
        // doubleValue.
        if (soapObject.hasProperty("barChipPurchaseValue")) {
            Object obj = soapObject.getProperty("barChipPurchaseValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Double.parseDouble accepts decimal and exponent forms: "12.50" gives 12.5 and
                // "1e2" gives 100.0. Blank or non-numeric text throws NumberFormatException out of
                // the constructor.
                barChipPurchaseValue = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                // Number.doubleValue widens integer wrappers without loss in the usual range, so
                // an Integer of 7 becomes 7.0.
                barChipPurchaseValue = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("barChipRedemptionCount")) {
            Object obj = soapObject.getProperty("barChipRedemptionCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                barChipRedemptionCount = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                barChipRedemptionCount = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("barChipRedemptionValue")) {
            Object obj = soapObject.getProperty("barChipRedemptionValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                barChipRedemptionValue = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                barChipRedemptionValue = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("cashExpected")) {
            Object obj = soapObject.getProperty("cashExpected");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cashExpected = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                cashExpected = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("cashOnHand")) {
            Object obj = soapObject.getProperty("cashOnHand");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                cashOnHand = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                cashOnHand = ((Number)obj).doubleValue();
            }
        }
        // Like approveDateAsLong and openDateAsLong, this is stored as a raw long taken directly
        // from the property. No conversion to a date type happens here.
        if (soapObject.hasProperty("closeDateAsLong")) {
            Object obj = soapObject.getProperty("closeDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                closeDateAsLong = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                closeDateAsLong = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("closeDateEmpNM")) {
            Object obj = soapObject.getProperty("closeDateEmpNM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                closeDateEmpNM = primitive.toString();
            } else if (obj!= null && obj instanceof String){
                closeDateEmpNM = (String)obj;
            }
        }
        // drawerID must arrive as integer text or a Number. A decimal string here makes parseLong
        // throw, just as it does for the other long fields.
        if (soapObject.hasProperty("drawerID")) {
            Object obj = soapObject.getProperty("drawerID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                drawerID = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                drawerID = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("giftCardSales")) {
            Object obj = soapObject.getProperty("giftCardSales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                giftCardSales = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                giftCardSales = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("grossSales")) {
            Object obj = soapObject.getProperty("grossSales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                grossSales = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                grossSales = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("openDateAsLong")) {
            Object obj = soapObject.getProperty("openDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                openDateAsLong = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                openDateAsLong = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("openEmpNM")) {
            Object obj = soapObject.getProperty("openEmpNM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                openEmpNM = primitive.toString();
            } else if (obj!= null && obj instanceof String){
                openEmpNM = (String)obj;
            }
        }
        // regDescripancy keeps whatever sign the source value carries. Nothing here compares it
        // with cashExpected or cashOnHand.
        if (soapObject.hasProperty("regDescripancy")) {
            Object obj = soapObject.getProperty("regDescripancy");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                regDescripancy = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                regDescripancy = ((Number)obj).doubleValue();
            }
        }
        // regDescripancyDesc is read independently of regDescripancy, so either one can be present
        // without the other.
        if (soapObject.hasProperty("regDescripancyDesc")) {
            Object obj = soapObject.getProperty("regDescripancyDesc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                regDescripancyDesc = primitive.toString();
            } else if (obj!= null && obj instanceof String){
                regDescripancyDesc = (String)obj;
            }
        }
        // revertCount is parsed like the other counters. It is not limited to non-negative values.
        if (soapObject.hasProperty("revertCount")) {
            Object obj = soapObject.getProperty("revertCount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                revertCount = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                revertCount = ((Number)obj).longValue();
            }
        }
        // The boolean field uses its own pair of branches: text parsing for primitives, and
        // unboxing for an existing Boolean.
        if (soapObject.hasProperty("staffBank")) {
            Object obj = soapObject.getProperty("staffBank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean returns true only for "true", in any letter case. "1",
                // "yes" and "" all give false, and it never throws.
                staffBank = Boolean.parseBoolean(primitive.toString());
            } else if (obj!= null && obj instanceof Boolean){
                // Unboxing here cannot hit a null, because the branch already checked obj != null.
                staffBank = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("stationNM")) {
            Object obj = soapObject.getProperty("stationNM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                stationNM = primitive.toString();
            } else if (obj!= null && obj instanceof String){
                stationNM = (String)obj;
            }
        }
        if (soapObject.hasProperty("totalCCChargesOnline")) {
            Object obj = soapObject.getProperty("totalCCChargesOnline");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCCChargesOnline = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCCChargesOnline = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalCCTips")) {
            Object obj = soapObject.getProperty("totalCCTips");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCCTips = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCCTips = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalCashPayments")) {
            Object obj = soapObject.getProperty("totalCashPayments");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCashPayments = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCashPayments = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalCashRefunds")) {
            Object obj = soapObject.getProperty("totalCashRefunds");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCashRefunds = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCashRefunds = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalCharges")) {
            Object obj = soapObject.getProperty("totalCharges");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCharges = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCharges = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalCredits")) {
            Object obj = soapObject.getProperty("totalCredits");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalCredits = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalCredits = ((Number)obj).doubleValue();
            }
        }
        // totalDineInGuests and totalDineInOrders are longs, while totalDineInSales is a double.
        // Each is filled separately, and no ratio or sum is derived from them.
        if (soapObject.hasProperty("totalDineInGuests")) {
            Object obj = soapObject.getProperty("totalDineInGuests");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalDineInGuests = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalDineInGuests = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("totalDineInOrders")) {
            Object obj = soapObject.getProperty("totalDineInOrders");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalDineInOrders = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalDineInOrders = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("totalDineInSales")) {
            Object obj = soapObject.getProperty("totalDineInSales");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalDineInSales = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalDineInSales = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalDiscount")) {
            Object obj = soapObject.getProperty("totalDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalDiscount = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalDiscount = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalGiftCertRed")) {
            Object obj = soapObject.getProperty("totalGiftCertRed");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalGiftCertRed = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalGiftCertRed = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalHouseCharges")) {
            Object obj = soapObject.getProperty("totalHouseCharges");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalHouseCharges = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalHouseCharges = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalHousePayments")) {
            Object obj = soapObject.getProperty("totalHousePayments");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalHousePayments = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalHousePayments = ((Number)obj).doubleValue();
            }
        }
        // totalOrders is read as a long on its own. It is not computed from the dine-in counts.
        if (soapObject.hasProperty("totalOrders")) {
            Object obj = soapObject.getProperty("totalOrders");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalOrders = Long.parseLong(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalOrders = ((Number)obj).longValue();
            }
        }
        if (soapObject.hasProperty("totalPaidOuts")) {
            Object obj = soapObject.getProperty("totalPaidOuts");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalPaidOuts = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalPaidOuts = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalRefunds")) {
            Object obj = soapObject.getProperty("totalRefunds");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalRefunds = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalRefunds = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalServiceCharges")) {
            Object obj = soapObject.getProperty("totalServiceCharges");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalServiceCharges = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalServiceCharges = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalStartingCash")) {
            Object obj = soapObject.getProperty("totalStartingCash");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalStartingCash = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalStartingCash = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("totalSurcharges")) {
            Object obj = soapObject.getProperty("totalSurcharges");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalSurcharges = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalSurcharges = ((Number)obj).doubleValue();
            }
        }
        // totalTaxes is the last of the 40 properties, matching index 39 in getProperty and
        // getPropertyInfo.
        if (soapObject.hasProperty("totalTaxes")) {
            Object obj = soapObject.getProperty("totalTaxes");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalTaxes = Double.parseDouble(primitive.toString());
            } else if (obj!= null && obj instanceof Number){
                totalTaxes = ((Number)obj).doubleValue();
            }
        }
    }

    /**
     * Returns the field for the given index, boxed so it fits the Object return type. The
     * serializer pairs each value with the name and type that getPropertyInfo gives for the same
     * index. For example, index 10 returns drawerID as a Long, and index 10 in getPropertyInfo is
     * named "drawerID".
     */
    public Object getProperty(int index) {
        switch(index){
        case 0:
            // String fields are returned as they are, so an unset name comes back as null.
            return apprEmpNM;
        case 1:
            // The cast auto-boxes the primitive long to Long, which matches the Long.class that
            // getPropertyInfo declares for index 1.
            return (Long)approveDateAsLong;
        case 2:
            return (Long)barChipPurchaseCount;
        case 3:
            return (Double)barChipPurchaseValue;
        case 4:
            return (Long)barChipRedemptionCount;
        case 5:
            return (Double)barChipRedemptionValue;
        case 6:
            return (Double)cashExpected;
        case 7:
            return (Double)cashOnHand;
        case 8:
            return (Long)closeDateAsLong;
        case 9:
            return closeDateEmpNM;
        case 10:
            return (Long)drawerID;
        case 11:
            return (Double)giftCardSales;
        case 12:
            return (Double)grossSales;
        case 13:
            return (Long)openDateAsLong;
        case 14:
            return openEmpNM;
        case 15:
            return (Double)regDescripancy;
        case 16:
            return regDescripancyDesc;
        case 17:
            return (Long)revertCount;
        case 18:
            // Boxing staffBank to Boolean matches PropertyInfo.BOOLEAN_CLASS at index 18.
            return (Boolean)staffBank;
        case 19:
            return stationNM;
        case 20:
            return (Double)totalCCChargesOnline;
        case 21:
            return (Double)totalCCTips;
        case 22:
            return (Double)totalCashPayments;
        case 23:
            return (Double)totalCashRefunds;
        case 24:
            return (Double)totalCharges;
        case 25:
            return (Double)totalCredits;
        case 26:
            return (Long)totalDineInGuests;
        case 27:
            return (Long)totalDineInOrders;
        case 28:
            return (Double)totalDineInSales;
        case 29:
            return (Double)totalDiscount;
        case 30:
            return (Double)totalGiftCertRed;
        case 31:
            return (Double)totalHouseCharges;
        case 32:
            return (Double)totalHousePayments;
        case 33:
            return (Long)totalOrders;
        case 34:
            return (Double)totalPaidOuts;
        case 35:
            return (Double)totalRefunds;
        case 36:
            return (Double)totalServiceCharges;
        case 37:
            return (Double)totalStartingCash;
        case 38:
            return (Double)totalSurcharges;
        case 39:
            return (Double)totalTaxes;
            // Any index outside 0 to 39, including a negative one, falls through to return null
            // rather than throwing.
            default:;
        }
        return null;
    }

    /**
     * This count must equal the number of cases in getProperty and getPropertyInfo. Adding or
     * removing a field means changing all three together, or indexes will pair the wrong names
     * with the wrong values.
     */
    public int getPropertyCount() {
        return 40;
    }

    /**
     * Fills the caller's PropertyInfo with the element name and type for one index. The properties
     * table is not read. Names match the field names exactly, because they must also match the
     * names the constructor looks up when reading.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            // STRING_CLASS is ksoap2's type marker for string content. Long and double fields
            // instead use the wrapper classes Long.class and Double.class.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "apprEmpNM";
            break;
        case 1:
            info.type = Long.class;
            info.name = "approveDateAsLong";
            break;
        case 2:
            info.type = Long.class;
            info.name = "barChipPurchaseCount";
            break;
        case 3:
            info.type = Double.class;
            info.name = "barChipPurchaseValue";
            break;
        case 4:
            info.type = Long.class;
            info.name = "barChipRedemptionCount";
            break;
        case 5:
            info.type = Double.class;
            info.name = "barChipRedemptionValue";
            break;
        case 6:
            info.type = Double.class;
            info.name = "cashExpected";
            break;
        case 7:
            info.type = Double.class;
            info.name = "cashOnHand";
            break;
        case 8:
            info.type = Long.class;
            info.name = "closeDateAsLong";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "closeDateEmpNM";
            break;
        case 10:
            info.type = Long.class;
            info.name = "drawerID";
            break;
        case 11:
            info.type = Double.class;
            info.name = "giftCardSales";
            break;
        case 12:
            info.type = Double.class;
            info.name = "grossSales";
            break;
        case 13:
            info.type = Long.class;
            info.name = "openDateAsLong";
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "openEmpNM";
            break;
        case 15:
            info.type = Double.class;
            info.name = "regDescripancy";
            break;
        case 16:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "regDescripancyDesc";
            break;
        case 17:
            info.type = Long.class;
            info.name = "revertCount";
            break;
        case 18:
            // BOOLEAN_CLASS is ksoap2's marker for boolean content and pairs with the Boolean
            // returned by getProperty at index 18.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "staffBank";
            break;
        case 19:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "stationNM";
            break;
        case 20:
            info.type = Double.class;
            info.name = "totalCCChargesOnline";
            break;
        case 21:
            info.type = Double.class;
            info.name = "totalCCTips";
            break;
        case 22:
            info.type = Double.class;
            info.name = "totalCashPayments";
            break;
        case 23:
            info.type = Double.class;
            info.name = "totalCashRefunds";
            break;
        case 24:
            info.type = Double.class;
            info.name = "totalCharges";
            break;
        case 25:
            info.type = Double.class;
            info.name = "totalCredits";
            break;
        case 26:
            info.type = Long.class;
            info.name = "totalDineInGuests";
            break;
        case 27:
            info.type = Long.class;
            info.name = "totalDineInOrders";
            break;
        case 28:
            info.type = Double.class;
            info.name = "totalDineInSales";
            break;
        case 29:
            info.type = Double.class;
            info.name = "totalDiscount";
            break;
        case 30:
            info.type = Double.class;
            info.name = "totalGiftCertRed";
            break;
        case 31:
            info.type = Double.class;
            info.name = "totalHouseCharges";
            break;
        case 32:
            info.type = Double.class;
            info.name = "totalHousePayments";
            break;
        case 33:
            info.type = Long.class;
            info.name = "totalOrders";
            break;
        case 34:
            info.type = Double.class;
            info.name = "totalPaidOuts";
            break;
        case 35:
            info.type = Double.class;
            info.name = "totalRefunds";
            break;
        case 36:
            info.type = Double.class;
            info.name = "totalServiceCharges";
            break;
        case 37:
            info.type = Double.class;
            info.name = "totalStartingCash";
            break;
        case 38:
            info.type = Double.class;
            info.name = "totalSurcharges";
            break;
        case 39:
            info.type = Double.class;
            info.name = "totalTaxes";
            break;
            // For an unknown index, info keeps whatever name and type it already had, because
            // nothing is assigned.
            default:;
        }
    }

    /**
     * The body is empty, so a value handed in by index is not stored in any field. Filling an
     * instance from received data therefore goes through the SoapObject constructor.
     */
    public void setProperty(int index, Object value) {
    }

}
