/*
 * Holds one daily sales summary exchanged over SOAP through ksoap2: eight nested collections plus
 * twenty-three scalar totals, counts, begin and end longs, a success flag and a result message.
 * The SoapObject constructor reads each value by its wire name. getProperty, getPropertyInfo and
 * getPropertyCount expose the same 31 values by index, so ksoap2 can write the object back out.
 * Index i in getProperty must hold the value that getPropertyInfo names at index i, and
 * getPropertyCount must equal the number of indices; otherwise values are written under the wrong
 * element names or left out. Each nested collection is decoded from its inner SoapObject by its
 * own Vector type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryBean implements KvmSerializable {

	/**
	 * Leaves every collection and resultMessage null, every number zero and success false.
	 */
	public SnapshotDailySalesSummaryBean() {
    }

/**
 * Each collection stays null when the response has no element with its name, so callers must
 * null-check it before iterating.
 */
public VectorSnapshotDailySalesSummaryDiscounts aryDiscounts;

public VectorSnapshotDailySalesSummaryEmployeeTimeCards aryEmpTimeCards;

public VectorSnapshotDailySalesSummaryPaidOutBean aryPaidOuts;

public VectorSnapshotDailySalesSummaryPayments aryPayments;

public VectorSnapshotDailySalesSummaryRefunds aryRefunds;

public VectorSnapshotDailySalesSummaryRegisterDrawer aryRegisterDrawers;

public VectorSnapshotDailySalesSummarySalesByCat arySalesByCat;

public VectorSnapshotDailySalesSummarySalesByHour arySalesPerHour;

public double avgOrderAmt;

/**
 * Both bounds are parsed with Long.parseLong when they arrive as text, so a value such as "5.0" or
 * "5E3" throws NumberFormatException instead of being truncated.
 */
public long beginDateAsLong;

public long endDateAsLong;

public double giftCardSales;

public double grossSales;

/**
 * Field names double as the SOAP element names read in the constructor and reported by
 * getPropertyInfo, so this unusual casing must stay as it is unless both string literals change
 * with it.
 */
public double nETReceiptsExp;

public double netSales;

/**
 * Stays null when the element is absent, or when it is neither a SoapPrimitive nor a String.
 */
public String resultMessage;

/**
 * Stays false unless the response carries the text "true" in any letter case, or a Boolean true.
 */
public boolean success;

public double totPaidOuts;

public double totRefunds;

public double totalChipPurchaseValue;

public double totalDiscounts;

public double totalHousePayments;

/**
 * The wire name is totalItemsVoidedValue, without the Field suffix; the constructor and
 * getPropertyInfo both use that name, so renaming this field leaves the XML unchanged.
 */
public double totalItemsVoidedValueField;

public long totalOrders;

public long totalPriceChangeCount;

public double totalPriceChangeValue;

public double totalServiceChgs;

public double totalSurcharges;

public long totalSurchargesCount;

public double totalTaxes;

/**
 * The wire name is totalVoided, without the Field suffix, in both the constructor and
 * getPropertyInfo.
 */
public double totalVoidedField;

    /**
     * Fills fields from a decoded response element by element. For every name that is present, the
     * value is converted to the field's type. A name that is absent, or present with an unexpected
     * value type, leaves that field at its default. The fields are independent, so the order of
     * the blocks does not matter.
     */
    public SnapshotDailySalesSummaryBean(SoapObject soapObject) {
		
		// A null element yields an object with every default value, the same as the no-argument
		// constructor.
		if (soapObject == null) {
			return;
		}
		
		// The cast expects the nested element to be a SoapObject; any other value type throws
		// ClassCastException here instead of being skipped as the scalar blocks do.
		if (soapObject.hasProperty("aryDiscounts")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryDiscounts");
			this.aryDiscounts = new VectorSnapshotDailySalesSummaryDiscounts(innerSoap);
		}
		if (soapObject.hasProperty("aryEmpTimeCards")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryEmpTimeCards");
			this.aryEmpTimeCards = new VectorSnapshotDailySalesSummaryEmployeeTimeCards(innerSoap);
		}
		if (soapObject.hasProperty("aryPaidOuts")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryPaidOuts");
			this.aryPaidOuts = new VectorSnapshotDailySalesSummaryPaidOutBean(innerSoap);
		}
		if (soapObject.hasProperty("aryPayments")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryPayments");
			this.aryPayments = new VectorSnapshotDailySalesSummaryPayments(innerSoap);
		}
		if (soapObject.hasProperty("aryRefunds")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryRefunds");
			this.aryRefunds = new VectorSnapshotDailySalesSummaryRefunds(innerSoap);
		}
		if (soapObject.hasProperty("aryRegisterDrawers")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("aryRegisterDrawers");
			this.aryRegisterDrawers = new VectorSnapshotDailySalesSummaryRegisterDrawer(innerSoap);
		}
		if (soapObject.hasProperty("arySalesByCat")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("arySalesByCat");
			this.arySalesByCat = new VectorSnapshotDailySalesSummarySalesByCat(innerSoap);
		}
		if (soapObject.hasProperty("arySalesPerHour")) {
			SoapObject innerSoap = (SoapObject)soapObject.getProperty("arySalesPerHour");
			this.arySalesPerHour = new VectorSnapshotDailySalesSummarySalesByHour(innerSoap);
		}

		// Scratch reference reused by every scalar block below; each block reassigns it before
		// reading it.
		Object obj;
		
		// Scalars arrive either as a SoapPrimitive holding text, which is parsed, or as an already
		// boxed Number, which is converted. For example, the text "12.50" becomes 12.5, and an
		// Integer 3 becomes 3.0. Text that does not parse as a number throws NumberFormatException
		// and aborts the whole constructor.
		if (soapObject.hasProperty("avgOrderAmt")) {
			obj = soapObject.getProperty("avgOrderAmt");
			// Compares the exact runtime class, so only a plain SoapPrimitive takes the parsing
			// branch; a null value matches neither branch and leaves the field unchanged.
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.avgOrderAmt = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.avgOrderAmt = ((Number)obj).doubleValue();
			}
		}
		// Long.parseLong accepts only integer text: "42" gives 42, but "42.0" throws
		// NumberFormatException. The Number branch instead truncates with longValue(), so a Double
		// 42.9 becomes 42.
		if (soapObject.hasProperty("beginDateAsLong")) {
			obj = soapObject.getProperty("beginDateAsLong");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.beginDateAsLong = Long.parseLong(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.beginDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("endDateAsLong")) {
			obj = soapObject.getProperty("endDateAsLong");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.endDateAsLong = Long.parseLong(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.endDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("giftCardSales")) {
			obj = soapObject.getProperty("giftCardSales");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.giftCardSales = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.giftCardSales = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("grossSales")) {
			obj = soapObject.getProperty("grossSales");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.grossSales = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.grossSales = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("nETReceiptsExp")) {
			obj = soapObject.getProperty("nETReceiptsExp");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.nETReceiptsExp = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.nETReceiptsExp = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("netSales")) {
			obj = soapObject.getProperty("netSales");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.netSales = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.netSales = ((Number)obj).doubleValue();
			}
		}
		// Strings need no parsing; SoapPrimitive.toString() returns the element's text as is.
		if (soapObject.hasProperty("resultMessage")) {
			obj = soapObject.getProperty("resultMessage");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.resultMessage = j.toString();
			} else if ((obj != null) && obj instanceof String){
				this.resultMessage = (String)obj;
			}
		}
		// Boolean.parseBoolean never throws: "TRUE" gives true, while "1", "yes" or empty text
		// give false.
		if (soapObject.hasProperty("success")) {
			obj = soapObject.getProperty("success");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.success = Boolean.parseBoolean(j.toString());
			} else if ((obj != null) && obj instanceof Boolean){
				this.success = ((Boolean)obj).booleanValue();
			}
		}
		if (soapObject.hasProperty("totPaidOuts")) {
			obj = soapObject.getProperty("totPaidOuts");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totPaidOuts = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totPaidOuts = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totRefunds")) {
			obj = soapObject.getProperty("totRefunds");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totRefunds = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totRefunds = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalChipPurchaseValue")) {
			obj = soapObject.getProperty("totalChipPurchaseValue");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalChipPurchaseValue = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalChipPurchaseValue = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalDiscounts")) {
			obj = soapObject.getProperty("totalDiscounts");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalDiscounts = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalDiscounts = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalHousePayments")) {
			obj = soapObject.getProperty("totalHousePayments");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalHousePayments = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalHousePayments = ((Number)obj).doubleValue();
			}
		}
		// Reads the element totalItemsVoidedValue into totalItemsVoidedValueField; the name
		// differs from the field's.
		if (soapObject.hasProperty("totalItemsVoidedValue")) {
			obj = soapObject.getProperty("totalItemsVoidedValue");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalItemsVoidedValueField = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalItemsVoidedValueField = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalOrders")) {
			obj = soapObject.getProperty("totalOrders");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalOrders = Long.parseLong(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalOrders = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("totalPriceChangeCount")) {
			obj = soapObject.getProperty("totalPriceChangeCount");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalPriceChangeCount = Long.parseLong(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalPriceChangeCount = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("totalPriceChangeValue")) {
			obj = soapObject.getProperty("totalPriceChangeValue");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalPriceChangeValue = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalPriceChangeValue = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalServiceChgs")) {
			obj = soapObject.getProperty("totalServiceChgs");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalServiceChgs = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalServiceChgs = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalSurcharges")) {
			obj = soapObject.getProperty("totalSurcharges");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalSurcharges = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalSurcharges = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("totalSurchargesCount")) {
			obj = soapObject.getProperty("totalSurchargesCount");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalSurchargesCount = Long.parseLong(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalSurchargesCount = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("totalTaxes")) {
			obj = soapObject.getProperty("totalTaxes");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalTaxes = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalTaxes = ((Number)obj).doubleValue();
			}
		}
		// Reads the element totalVoided into totalVoidedField.
		if (soapObject.hasProperty("totalVoided")) {
			obj = soapObject.getProperty("totalVoided");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				this.totalVoidedField = Double.parseDouble(j.toString());
			} else if ((obj != null) && obj instanceof Number){
				this.totalVoidedField = ((Number)obj).doubleValue();
			}
		}
	}

	/**
	 * Returns the value at a serialization index, with primitives boxed to match the type that
	 * getPropertyInfo reports at the same index.
	 */
	@Override
	public Object getProperty(int param) {
		// Any index outside 0 to 30 matches no case and returns null.
		Object retObjValue=null;
		
		switch(param) {
		case 0: 
            retObjValue = aryDiscounts;
            break;
        case 1: 
            retObjValue = aryEmpTimeCards;
            break;
        case 2: 
            retObjValue = aryPaidOuts;
            break;
        case 3: 
            retObjValue = aryPayments;
            break;
        case 4: 
            retObjValue = aryRefunds;
            break;
        case 5: 
            retObjValue = aryRegisterDrawers;
            break;
        case 6: 
            retObjValue = arySalesByCat;
            break;
        case 7: 
            retObjValue = arySalesPerHour;
            break;
        // From index 8 on, the values are primitives and are wrapped as Double, Long or Boolean,
        // so they are never null even when the response lacked them.
        case 8: 
            retObjValue = Double.valueOf(avgOrderAmt);
            break;
        case 9: 
            retObjValue = Long.valueOf(beginDateAsLong);
            break;
        case 10:
            retObjValue = Long.valueOf(endDateAsLong);
            break;
        case 11:
            retObjValue = Double.valueOf(giftCardSales);
            break;
        case 12:
            retObjValue = Double.valueOf(grossSales);
            break;
        case 13:
            retObjValue = Double.valueOf(nETReceiptsExp);
            break;
        case 14:
            retObjValue = Double.valueOf(netSales);
            break;
        case 15:
            retObjValue = resultMessage;
            break;
        case 16:
            retObjValue = Boolean.valueOf(success);
            break;
        case 17:
            retObjValue = Double.valueOf(totPaidOuts);
            break;
        case 18:
            retObjValue = Double.valueOf(totRefunds);
            break;
        case 19:
            retObjValue = Double.valueOf(totalChipPurchaseValue);
            break;
        case 20:
            retObjValue = Double.valueOf(totalDiscounts);
            break;
        case 21:
            retObjValue = Double.valueOf(totalHousePayments);
            break;
        case 22:
            retObjValue = Double.valueOf(totalItemsVoidedValueField);
            break;
        case 23:
            retObjValue = Long.valueOf(totalOrders);
            break;
        case 24:
            retObjValue = Long.valueOf(totalPriceChangeCount);
            break;
        case 25:
            retObjValue = Double.valueOf(totalPriceChangeValue);
            break;
        case 26:
            retObjValue = Double.valueOf(totalServiceChgs);
            break;
        case 27:
            retObjValue = Double.valueOf(totalSurcharges);
            break;
        case 28:
            retObjValue = Long.valueOf(totalSurchargesCount);
            break;
        case 29:
            retObjValue = Double.valueOf(totalTaxes);
            break;
        case 30:
            retObjValue = Double.valueOf(totalVoidedField);
            break;
		}
		return retObjValue;
	}

	/**
	 * Must equal the number of cases handled by getProperty and getPropertyInfo (indices 0 to 30);
	 * a larger count would make ksoap2 ask for indices that return null with an unset name.
	 */
	@Override
	public int getPropertyCount() {
		return 31;
	}

	@Override
	public void setProperty(int i, Object value) {
		
	}

    /**
     * Fills pInfo with the element name and type for an index. The names must match those the
     * constructor reads, so that a written object can be read back. The Hashtable argument is not
     * used, and an unknown index leaves pInfo unchanged.
     */
    @Override
    public void getPropertyInfo(int param, Hashtable ht, PropertyInfo pInfo) {
		switch(param) {
		// Indices 0 to 7 declare a vector type, so ksoap2 writes these fields as element
		// collections rather than single values.
		case 0:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryDiscounts";
			break;
		case 1:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryEmpTimeCards";
			break;
		case 2:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryPaidOuts";
			break;
		case 3:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryPayments";
			break;
		case 4:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryRefunds";
			break;
		case 5:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "aryRegisterDrawers";
			break;
		case 6:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "arySalesByCat";
			break;
		case 7:
			pInfo.type = PropertyInfo.VECTOR_CLASS;
			pInfo.name = "arySalesPerHour";
			break;
		case 8:
			pInfo.type = Double.class;
			pInfo.name = "avgOrderAmt";
			break;
		case 9:
			pInfo.type = Long.class;
			pInfo.name = "beginDateAsLong";
			break;
		case 10:
			pInfo.type = Long.class;
			pInfo.name = "endDateAsLong";
			break;
		case 11:
			pInfo.type = Double.class;
			pInfo.name = "giftCardSales";
			break;
		case 12:
			pInfo.type = Double.class;
			pInfo.name = "grossSales";
			break;
		case 13:
			pInfo.type = Double.class;
			pInfo.name = "nETReceiptsExp";
			break;
		case 14:
			pInfo.type = Double.class;
			pInfo.name = "netSales";
			break;
		case 15:
			pInfo.type = PropertyInfo.STRING_CLASS;
			pInfo.name = "resultMessage";
			break;
		// The reported type matches the Boolean that getProperty returns at index 16.
		case 16:
			pInfo.type = PropertyInfo.BOOLEAN_CLASS;
			pInfo.name = "success";
			break;
		case 17:
			pInfo.type = Double.class;
			pInfo.name = "totPaidOuts";
			break;
		case 18:
			pInfo.type = Double.class;
			pInfo.name = "totRefunds";
			break;
		case 19:
			pInfo.type = Double.class;
			pInfo.name = "totalChipPurchaseValue";
			break;
		case 20:
			pInfo.type = Double.class;
			pInfo.name = "totalDiscounts";
			break;
		case 21:
			pInfo.type = Double.class;
			pInfo.name = "totalHousePayments";
			break;
		// Reported under the wire name totalItemsVoidedValue, not the Java field name, matching
		// what the constructor reads.
		case 22:
			pInfo.type = Double.class;
			pInfo.name = "totalItemsVoidedValue";
			break;
		case 23:
			pInfo.type = Long.class;
			pInfo.name = "totalOrders";
			break;
		case 24:
			pInfo.type = Long.class;
			pInfo.name = "totalPriceChangeCount";
			break;
		case 25:
			pInfo.type = Double.class;
			pInfo.name = "totalPriceChangeValue";
			break;
		case 26:
			pInfo.type = Double.class;
			pInfo.name = "totalServiceChgs";
			break;
		case 27:
			pInfo.type = Double.class;
			pInfo.name = "totalSurcharges";
			break;
		case 28:
			pInfo.type = Long.class;
			pInfo.name = "totalSurchargesCount";
			break;
		case 29:
			pInfo.type = Double.class;
			pInfo.name = "totalTaxes";
			break;
		case 30:
			pInfo.type = Double.class;
			pInfo.name = "totalVoided";
			break;
		}
	}

}
