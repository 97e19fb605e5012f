/*
 * Holds one order header as a flat set of fields and moves it across a SOAP boundary with ksoap2.
 * Data comes in by one of two paths: the SoapObject constructor reads each named property, either
 * parsing a text primitive or unboxing a value that is already typed, and the cart constructor
 * copies a small subset of fields from a cart header. Going out, getProperty and getPropertyInfo
 * expose the same fields by a fixed index from 0 to 111, together with their wire names and types,
 * and getPropertyCount bounds that range. Derived getters sit on top of the raw fields. They build
 * Dates from millisecond values, split the guest address at semicolons, format a short server
 * label, check the table colour and classify the waiting state. Several of them cache their first
 * result in private fields, so the order in which setters and derived getters run decides what
 * those getters return.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * KvmSerializable lets ksoap2 walk the fields by index when writing a request. Serializable lets a
 * whole header go through Java serialization, including the cached Dates, the split address parts
 * and the receipt label held in private fields.
 */
public class CloudOrderHeaderWSBean implements KvmSerializable, Serializable
{
	/**
	 * Set explicitly so that Java serialization does not compute a UID from the class shape, which
	 * would change whenever a member is added or removed.
	 */
	private static final long serialVersionUID = 1L;
	
	// Custom Access Methods
	//======================
	private Date orderDate;
	/**
	 * Builds the Date from orderDateAsLong, read as epoch milliseconds, on the first call and
	 * keeps it. A later setOrderDateAsLong does not reach the cached Date. A value of 0 gives a
	 * Date at the epoch, not null, so callers cannot test for null to detect an unset order date.
	 */
	public Date getOrderDate() {
		if (orderDate == null) {
			orderDate = new Date(this.getOrderDateAsLong());
		}
		return orderDate;
	}

	private Date completeByDate;
	/**
	 * Same lazy pattern as getOrderDate, but backed by readyForAsLong and cached in
	 * completeByDate. The cache is never cleared, so setReadyForAsLong after the first call
	 * changes only the raw value. getCurrentWaitingStatus reads that raw value directly.
	 */
	public Date getReadyForDate() {
		if (completeByDate == null) {
			completeByDate = new Date(this.getReadyForAsLong());
		}
		return completeByDate;
	}

	private Date deliveredDate;
	/**
	 * Builds from deliveryDeliveredDateAsLong once and keeps the result. An unset value of 0
	 * yields a Date at the epoch rather than null.
	 */
	public Date getDeliveredDate() {
		if (deliveredDate == null) {
			deliveredDate = new Date(this.getDeliveryDeliveredDateAsLong());
		}
		return deliveredDate;
	}
	
	
	/**
	 * Holds the text of guestAddress before the first ';' once either address getter has parsed
	 * it. It starts empty, so a null guestAddress makes this getter return an empty string rather
	 * than null.
	 */
	private String streetAddressNoSuite = "";
	public String getStreetAddressNoSuite() {
		// Parses only while wasStreetParsed is false or the cache is null, and only when an
		// address exists. The flag is set before the split, so across this getter and
		// getSuiteInfoEtc the split happens at most once per instance. Example: "12 Main St;Suite
		// 4" gives street "12 Main St" and suite "Suite 4". In "A;B;C" the third token is never
		// read, so the suite is "B".
		if ((wasStreetParsed == false || streetAddressNoSuite == null) && this.guestAddress != null) {
			wasStreetParsed = true;
			try {
				// StringTokenizer treats runs of delimiters as one and never returns empty tokens.
				// So ";Suite 4" makes "Suite 4" the street and leaves the suite empty.
				StringTokenizer tokenizer = new StringTokenizer(this.getGuestAddress(), ";");
				if (tokenizer.hasMoreTokens()) {
					streetAddressNoSuite = tokenizer.nextToken();
				}
				else {
					// Reached only when the address holds nothing but delimiters or nothing at
					// all, such as "" or ";;". The raw address is then stored as the street.
					streetAddressNoSuite = this.getGuestAddress();
				}
				// Filling the suite cache here means a later getSuiteInfoEtc call finds
				// wasStreetParsed true and returns this value without parsing again.
				if (tokenizer.hasMoreTokens()) {
					suiteInfoEtc = tokenizer.nextToken();
				}
			}
			catch (Exception e) {
			}
		}
		return streetAddressNoSuite;
	}

	private String suiteInfoEtc = "";
	/**
	 * Parse flag shared by both address getters. Once true it stays true, so a later
	 * setGuestAddress keeps the parts split from the earlier address.
	 */
	private boolean wasStreetParsed = false;
	/**
	 * Repeats the split from getStreetAddressNoSuite but has no fallback branch. For an address
	 * made only of delimiters, the street stays "" if this getter runs first, but becomes the raw
	 * address if the other getter runs first. Which getter is called first therefore decides the
	 * stored street for that case.
	 */
	public String getSuiteInfoEtc() {
		if ((wasStreetParsed == false || suiteInfoEtc == null) && this.guestAddress != null) {
			wasStreetParsed = true;
			StringTokenizer tokenizer = new StringTokenizer(this.getGuestAddress(), ";");
			if (tokenizer.hasMoreTokens()) {
				streetAddressNoSuite = tokenizer.nextToken();
			}
			if (tokenizer.hasMoreTokens()) {
				suiteInfoEtc = tokenizer.nextToken();
			}
		}
		return suiteInfoEtc;
	}

	/**
	 * A local selection flag. It has no index among the SOAP properties, so the SoapObject
	 * constructor never reads it and getProperty never sends it.
	 */
	private boolean isSelected = false;
	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean v) {
		isSelected = v;
	}
	private String receiptServerName = null; // Lazy Loaded when first called.
	/**
	 * Builds "(serverID)" and then, when serverName is set, a space, the first word of the name, a
	 * space and the first letter of the second word. Example: serverID 42 with "First Last" gives
	 * "(42) First L". With "First Middle Last" it gives "(42) First M". A null name gives "(42)".
	 * The result is cached, so later changes to serverID or serverName are not seen.
	 */
	public String getReceiptServerName() {
		if (receiptServerName == null) {
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("(");
			strBuff.append(String.valueOf(getServerID()));
			strBuff.append(")");
			if (serverName != null) {
				strBuff.append(" ");
				// Splitting with StringTokenizer collapses repeated spaces, so "First  Last" with
				// two spaces still yields the words "First" and "Last".
				StringTokenizer st = new StringTokenizer(this.getServerName(), " ");
				if (st.hasMoreTokens()) {
					strBuff.append(st.nextToken()); // First Name
				}
				if (st.hasMoreTokens()) {
					String lastName = st.nextToken();
					if (lastName.length() > 0) {
						strBuff.append(" ");
						strBuff.append(lastName.substring(0, 1)); // First Letter of Last Name.
					}
				}
			}
			receiptServerName = strBuff.toString();
		}
		return receiptServerName;
	}

	// Support for #123456 format
	private Pattern p = Pattern.compile("^#([A-Fa-f0-9]{6})$");

	/**
	 * Sent and read under the wire name "cCSurchargeAmount" at index 1. Its accessor pair is
	 * getcCSurchargeAmount and setcCSurchargeAmount, with a lower-case c.
	 */
	public double cCSurchargeAmount = 0.0D;

	/**
	 * These driver request and cancel fields are private and have getters only, so in the shown
	 * code only the SoapObject constructor changes them. Otherwise they keep these defaults of 0
	 * and an empty string. They are sent at indexes 93 to 99.
	 */
	private long deliveryDriverRequestedAsLong = 0L; // long
	private long deliveryDriverCancelledAsLong = 0L; // long
	private long deliveryDriverCancelledEmpCode = 0L; // long
	private String deliveryDriverCancelledEmpName = "" ; // string
	private long deliveryDriverRequestedEmpCode = 0L; // long
	private String deliveryDriverRequestedEmpName = ""; // string
	private String deliveryDriverExternalID = ""; // string

	/**
	 * Each public field from here on mirrors a SOAP property. Most share the field's name; the
	 * void*Field ones drop the Field suffix on the wire. Every field is reachable directly,
	 * through its accessor, and through getProperty by index. Renaming one means changing the
	 * constructor's property key, its getProperty case and its getPropertyInfo case together.
	 */
	public int businessID;

	public double currentBalance;

	public long deliveryAssignDateAsLong;

	public long deliveryAssignedByEmpCD;

	public String deliveryAssignedByName;

	public String deliveryBearing;

	public long deliveryDeliveredDateAsLong;

	public long deliveryDisplayOrder;

	public double deliveryDistanceInMiles;

	public long deliveryEmpCode;

	public String deliveryEmpColor;

	public String deliveryEmpName;

	public double deliveryLatitude;

	public double deliveryLongitude;

	public long deliveryOFDDateAsLong;

	public int deliveryStatusCD;

	public int deliveryTextMessageSuccess;

	public String dineInTabName;

	public String diningSectionName;

	/**
	 * The two address getters split this value as street text, then an optional ';' followed by
	 * suite or other text. Only the first two non-empty parts are kept.
	 */
	public String guestAddress;

	public int guestCellServiceLkupCD;

	public String guestCity;

	public double guestDeliveryDistance;

	public String guestDeliveryNotes;

	public String guestEmail;

	public double guestLatitude;

	public double guestLongitude;

	public String guestName;

	public String guestOther;

	public boolean guestOverideDelRules;

	public long guestPhoneNumber;

	public String guestStateCD;

	public String guestZip;

	public String invoiceURL;

	/**
	 * isOrderDelivery and orderDelivery are separate fields read from separate properties and sent
	 * at indexes 35 and 48. The isOrderDelivery() method returns orderDelivery, not this field.
	 * The same split holds for the DineIn, FromKiosk, FromWeb, Settled and Takeout pairs.
	 */
	public boolean isOrderDelivery;

	public boolean isOrderDineIn;

	public boolean isOrderFromKiosk;

	public boolean isOrderFromWeb;

	public boolean isOrderSettled;

	public boolean isOrderTakeout;

	public long kDSBumpedTimestamp;

	public double lastCCPaymentGratuity;

	public long loyaltyLevelAsOfOrder;

	public int numberOfCCPayments;

	/**
	 * Stored exactly as received. getOccupiedTableColor replaces anything that is not '#' followed
	 * by six hex digits when the value is read.
	 */
	public String occupiedTableColor;

	public long orderDateAsLong;

	public boolean orderDelivery;

	public boolean orderDineIn;

	public boolean orderFromKiosk;

	public boolean orderFromWeb;

	public long orderNumber;

	public boolean orderSettled;
	
	public long orderFulfilledDateAsLong;
	
	public long orderStationCD;

	public boolean orderTakeout;

	public int orderType;

	public long paymentBankCD;

	public int phoneCallFails;

	public int phoneCallSuccess;

	public long printStatus;

	/**
	 * Epoch milliseconds, used by getReadyForDate and by getCurrentWaitingStatus.
	 * getCurrentWaitingStatus handles a value of 0 as no ready-for time.
	 */
	public long readyForAsLong;

	public long receiptPrintedTimestamp;

	public long remotePrintStatus;

	public String resultMessage;

	public long serverID;

	public String serverName;

	public double settleAmount;

	public int storeFrontCD;

	public String storeName;

	public String storePhoneNumber;

	public boolean success;

	public long tableCD;

	public String tableName;

	public double taxAmount;

	public double taxAmount2;

	public double taxAmount3;
	
	public int oloType;

	public long ticketNumber;

	public String tokenCCCardHolderName;

	public int tokenCCCardType;

	public String tokenCCExpDate;

	public int tokenCCID;

	public String tokenCCLast4Digits;

	public String tokenCCValue;

	public long transCode;

	public long updateTimeStamp;

	/**
	 * Wire name "voidDateAsLong". The four void fields after it also drop the Field suffix on the
	 * wire.
	 */
	public long voidDateAsLongField;

	public String voidNoteField;

	public int voidServerIDField;

	public String voidServerNameField;

	public long voidStationCDField;
	
	public boolean kitchenAllItemsPrinted;

	/**
	 * getCurrentWaitingStatus compares waitingTimeStart with this value. A start later than the
	 * end means the wait is still running, and a start earlier than the end means it has
	 * completed.
	 */
	public long waitingTimeEnd;

	public long waitingTimeStart;

	/**
	 * Leaves every field at its declared default, so a header can be built up through setters
	 * alone.
	 */
	public CloudOrderHeaderWSBean()
	{
	}

	/**
	 * Copies only the fields listed below from a cart header. Everything else keeps its default,
	 * including serverID, the tax amounts and all the order-kind flags. For example, with serverID
	 * left at 0, getReceiptServerName would start with "(0)".
	 */
	public CloudOrderHeaderWSBean(CloudCartOrderHeaderWSBean cartHeader) {
		this.setTransCode(cartHeader.getTransCode());
		this.setBusinessID(cartHeader.getBusinessID());
		this.setStoreFrontCD(cartHeader.getStoreFrontCD());
		this.setReadyForAsLong(cartHeader.getReadyForAsLong());
		this.setOrderDateAsLong(cartHeader.getOrderDateAsLong());
		// Reads the cart's public isOrderSettled field directly rather than calling a getter.
		this.setOrderSettled(cartHeader.isOrderSettled);
		this.setSettleAmount(cartHeader.getSettleAmount());
		this.setCurrentBalance(cartHeader.getSettleAmount());
		this.setVoidDateAsLongField(cartHeader.getVoidDateAsLongField());
		// This call runs after the earlier setSettleAmount, so its value is the one kept.
		// settleAmount ends as the cart's current total due, while currentBalance holds the cart's
		// settle amount.
		this.setSettleAmount(cartHeader.getCurrentTotalDue());
		this.setGuestName(cartHeader.getGuestName());
		this.setGuestPhoneNumber(cartHeader.getGuestPhoneNumber());
		// No address getter has run yet on a new object, so the first call to
		// getStreetAddressNoSuite or getSuiteInfoEtc will split this copied value.
		this.setGuestAddress(cartHeader.getGuestAddress());
		this.setGuestCity(cartHeader.getGuestCity());
		this.setGuestStateCD(cartHeader.getGuestStateCD());
		
		this.setOrderNumber(cartHeader.getOrderNumber());
		this.setTicketNumber(cartHeader.getTicketNumber());
		
		this.setServerName(cartHeader.getServerName());
		this.setOrderType(cartHeader.getOrderType());
	}
	
	/**
	 * Fills fields from a SOAP response one property at a time. A property that is missing, null
	 * or of an unexpected type leaves its field at the default. A SoapPrimitive carries text,
	 * which is parsed with the parse method that matches the field type; an already boxed value is
	 * converted instead. Text that does not parse, such as an empty string for a numeric field,
	 * throws NumberFormatException out of the constructor.
	 */
	public CloudOrderHeaderWSBean(SoapObject soapObject)
	{
		// A null input produces the same all-default object as the no-argument constructor.
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("businessID"))
		{
			Object obj = soapObject.getProperty("businessID");
			// The class test is exact, so only a plain SoapPrimitive takes the parse branch;
			// anything else falls through to the Number check. Example: text "17" gives businessID
			// 17, while "17.0" makes Integer.parseInt throw.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				businessID = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				businessID = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("cCSurchargeAmount"))
		{
			Object obj = soapObject.getProperty("cCSurchargeAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble accepts forms such as "12.50" or "1e2", which give 12.5 and
				// 100.0.
				cCSurchargeAmount = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				cCSurchargeAmount = ((Number)obj).doubleValue();
			}
		}
		
		if (soapObject.hasProperty("currentBalance"))
		{
			Object obj = soapObject.getProperty("currentBalance");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				currentBalance = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				currentBalance = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("deliveryAssignDateAsLong"))
		{
			Object obj = soapObject.getProperty("deliveryAssignDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong needs plain integer text. A timestamp written as "1.7E12" would
				// throw here rather than be read.
				deliveryAssignDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryAssignDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryAssignedByEmpCD"))
		{
			Object obj = soapObject.getProperty("deliveryAssignedByEmpCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryAssignedByEmpCD = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryAssignedByEmpCD = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryAssignedByName"))
		{
			Object obj = soapObject.getProperty("deliveryAssignedByName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// For text fields the primitive's text is stored as it is, including an empty
				// string. Only a missing or null property leaves the field at its default, which
				// is null for this field.
				deliveryAssignedByName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryAssignedByName = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryBearing"))
		{
			Object obj = soapObject.getProperty("deliveryBearing");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryBearing = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryBearing = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryDeliveredDateAsLong"))
		{
			Object obj = soapObject.getProperty("deliveryDeliveredDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDeliveredDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDeliveredDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDisplayOrder"))
		{
			Object obj = soapObject.getProperty("deliveryDisplayOrder");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDisplayOrder = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDisplayOrder = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDistanceInMiles"))
		{
			Object obj = soapObject.getProperty("deliveryDistanceInMiles");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDistanceInMiles = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDistanceInMiles = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("deliveryEmpCode"))
		{
			Object obj = soapObject.getProperty("deliveryEmpCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryEmpCode = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryEmpCode = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryEmpColor"))
		{
			Object obj = soapObject.getProperty("deliveryEmpColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryEmpColor = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryEmpColor = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryEmpName"))
		{
			Object obj = soapObject.getProperty("deliveryEmpName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryEmpName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryEmpName = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryLatitude"))
		{
			Object obj = soapObject.getProperty("deliveryLatitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryLatitude = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryLatitude = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("deliveryLongitude"))
		{
			Object obj = soapObject.getProperty("deliveryLongitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryLongitude = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryLongitude = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("deliveryOFDDateAsLong"))
		{
			Object obj = soapObject.getProperty("deliveryOFDDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryOFDDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryOFDDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryStatusCD"))
		{
			Object obj = soapObject.getProperty("deliveryStatusCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryStatusCD = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryStatusCD = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("deliveryTextMessageSuccess"))
		{
			Object obj = soapObject.getProperty("deliveryTextMessageSuccess");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryTextMessageSuccess = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryTextMessageSuccess = ((Number)obj).intValue();
			}
		}
		
		if (soapObject.hasProperty("dineInTabName"))
		{
			Object obj = soapObject.getProperty("dineInTabName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				dineInTabName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				dineInTabName = (String)obj;
			}
		}
		if (soapObject.hasProperty("diningSectionName"))
		{
			Object obj = soapObject.getProperty("diningSectionName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				diningSectionName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				diningSectionName = (String)obj;
			}
		}
		
		// Stored unsplit. The street and suite parts are derived later, on first access through
		// the address getters.
		if (soapObject.hasProperty("guestAddress"))
		{
			Object obj = soapObject.getProperty("guestAddress");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestAddress = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestAddress = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestCellServiceLkupCD"))
		{
			Object obj = soapObject.getProperty("guestCellServiceLkupCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestCellServiceLkupCD = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				guestCellServiceLkupCD = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("guestCity"))
		{
			Object obj = soapObject.getProperty("guestCity");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestCity = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestCity = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestDeliveryDistance"))
		{
			Object obj = soapObject.getProperty("guestDeliveryDistance");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestDeliveryDistance = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				guestDeliveryDistance = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("guestDeliveryNotes"))
		{
			Object obj = soapObject.getProperty("guestDeliveryNotes");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestDeliveryNotes = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestDeliveryNotes = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestEmail"))
		{
			Object obj = soapObject.getProperty("guestEmail");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestEmail = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestEmail = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestLatitude"))
		{
			Object obj = soapObject.getProperty("guestLatitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestLatitude = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				guestLatitude = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("guestLongitude"))
		{
			Object obj = soapObject.getProperty("guestLongitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestLongitude = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				guestLongitude = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("guestName"))
		{
			Object obj = soapObject.getProperty("guestName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestName = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestOther"))
		{
			Object obj = soapObject.getProperty("guestOther");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestOther = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestOther = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestOverideDelRules"))
		{
			Object obj = soapObject.getProperty("guestOverideDelRules");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for "true" in any letter case. Text such
				// as "1", "yes" or "" silently gives false, unlike the numeric fields, which throw
				// on bad text.
				guestOverideDelRules = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				guestOverideDelRules = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("guestPhoneNumber"))
		{
			Object obj = soapObject.getProperty("guestPhoneNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestPhoneNumber = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				guestPhoneNumber = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("guestStateCD"))
		{
			Object obj = soapObject.getProperty("guestStateCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestStateCD = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestStateCD = (String)obj;
			}
		}
		if (soapObject.hasProperty("guestZip"))
		{
			Object obj = soapObject.getProperty("guestZip");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				guestZip = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				guestZip = (String)obj;
			}
		}
		if (soapObject.hasProperty("invoiceURL"))
		{
			Object obj = soapObject.getProperty("invoiceURL");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				invoiceURL = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				invoiceURL = (String)obj;
			}
		}
		
		// Read from its own property and stored independently of orderDelivery; nothing here keeps
		// the two in step.
		if (soapObject.hasProperty("isOrderDelivery"))
		{
			Object obj = soapObject.getProperty("isOrderDelivery");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderDelivery = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderDelivery = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("isOrderDineIn"))
		{
			Object obj = soapObject.getProperty("isOrderDineIn");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderDineIn = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderDineIn = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("isOrderFromKiosk"))
		{
			Object obj = soapObject.getProperty("isOrderFromKiosk");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderFromKiosk = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderFromKiosk = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("isOrderFromWeb"))
		{
			Object obj = soapObject.getProperty("isOrderFromWeb");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderFromWeb = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderFromWeb = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("isOrderSettled"))
		{
			Object obj = soapObject.getProperty("isOrderSettled");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderSettled = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderSettled = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("isOrderTakeout"))
		{
			Object obj = soapObject.getProperty("isOrderTakeout");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isOrderTakeout = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				isOrderTakeout = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("kDSBumpedTimestamp"))
		{
			Object obj = soapObject.getProperty("kDSBumpedTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				kDSBumpedTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				kDSBumpedTimestamp = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("lastCCPaymentGratuity"))
		{
			Object obj = soapObject.getProperty("lastCCPaymentGratuity");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				lastCCPaymentGratuity = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				lastCCPaymentGratuity = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("loyaltyLevelAsOfOrder"))
		{
			Object obj = soapObject.getProperty("loyaltyLevelAsOfOrder");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				loyaltyLevelAsOfOrder = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				loyaltyLevelAsOfOrder = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("numberOfCCPayments"))
		{
			Object obj = soapObject.getProperty("numberOfCCPayments");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				numberOfCCPayments = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				numberOfCCPayments = ((Number)obj).intValue();
			}
		}

		if (soapObject.hasProperty("occupiedTableColor"))
		{
			Object obj = soapObject.getProperty("occupiedTableColor");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Kept raw here. Checking it against the #RRGGBB form happens only in
				// getOccupiedTableColor.
				occupiedTableColor = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				occupiedTableColor = (String)obj;
			}
		}
		if (soapObject.hasProperty("oloType"))
		{
			Object obj = soapObject.getProperty("oloType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				oloType = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloType = ((Number)obj).intValue();
			}
		}
		
		// The Date caches are still null while the constructor runs, so getOrderDate will build
		// its Date from the value stored here.
		if (soapObject.hasProperty("orderDateAsLong"))
		{
			Object obj = soapObject.getProperty("orderDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderDateAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("orderDelivery"))
		{
			Object obj = soapObject.getProperty("orderDelivery");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderDelivery = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderDelivery = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderDineIn"))
		{
			Object obj = soapObject.getProperty("orderDineIn");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderDineIn = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderDineIn = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderFromKiosk"))
		{
			Object obj = soapObject.getProperty("orderFromKiosk");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderFromKiosk = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderFromKiosk = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderFromWeb"))
		{
			Object obj = soapObject.getProperty("orderFromWeb");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderFromWeb = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderFromWeb = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderNumber"))
		{
			Object obj = soapObject.getProperty("orderNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderNumber = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderNumber = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("orderSettled"))
		{
			Object obj = soapObject.getProperty("orderSettled");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderSettled = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderSettled = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderStationCD"))
		{
			Object obj = soapObject.getProperty("orderStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderStationCD = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderStationCD = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("orderTakeout"))
		{
			Object obj = soapObject.getProperty("orderTakeout");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderTakeout = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				orderTakeout = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("orderType"))
		{
			Object obj = soapObject.getProperty("orderType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderType = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderType = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("paymentBankCD"))
		{
			Object obj = soapObject.getProperty("paymentBankCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentBankCD = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				paymentBankCD = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("phoneCallFails"))
		{
			Object obj = soapObject.getProperty("phoneCallFails");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				phoneCallFails = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				phoneCallFails = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("phoneCallSuccess"))
		{
			Object obj = soapObject.getProperty("phoneCallSuccess");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				phoneCallSuccess = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				phoneCallSuccess = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("printStatus"))
		{
			Object obj = soapObject.getProperty("printStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				printStatus = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				printStatus = ((Number)obj).longValue();
			}
		}
		// Also drives getCurrentWaitingStatus, which reads this field directly on each call
		// instead of through the cached Date.
		if (soapObject.hasProperty("readyForAsLong"))
		{
			Object obj = soapObject.getProperty("readyForAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				readyForAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				readyForAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("receiptPrintedTimestamp"))
		{
			Object obj = soapObject.getProperty("receiptPrintedTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				receiptPrintedTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				receiptPrintedTimestamp = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("remotePrintStatus"))
		{
			Object obj = soapObject.getProperty("remotePrintStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				remotePrintStatus = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				remotePrintStatus = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("kitchenAllItemsPrinted"))
		{
			Object obj = soapObject.getProperty("kitchenAllItemsPrinted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.valueOf returns true only for "true" in any case, like parseBoolean, and
				// the result is unboxed into the primitive field. The field is sent at index 100.
				kitchenAllItemsPrinted = Boolean.valueOf(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				kitchenAllItemsPrinted = (Boolean)obj;
			}
		}
		
		if (soapObject.hasProperty("resultMessage"))
		{
			Object obj = soapObject.getProperty("resultMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				resultMessage = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				resultMessage = (String)obj;
			}
		}
		
		// getReceiptServerName places this value in parentheses at the start of its label the
		// first time it is called.
		if (soapObject.hasProperty("serverID"))
		{
			Object obj = soapObject.getProperty("serverID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				serverID = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				serverID = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("serverName"))
		{
			Object obj = soapObject.getProperty("serverName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// The first two words of this text feed the receipt label built by
				// getReceiptServerName.
				serverName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				serverName = (String)obj;
			}
		}
		
		if (soapObject.hasProperty("settleAmount"))
		{
			Object obj = soapObject.getProperty("settleAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				settleAmount = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				settleAmount = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("storeFrontCD"))
		{
			Object obj = soapObject.getProperty("storeFrontCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				storeFrontCD = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				storeFrontCD = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("storeName"))
		{
			Object obj = soapObject.getProperty("storeName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				storeName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				storeName = (String)obj;
			}
		}
		if (soapObject.hasProperty("storePhoneNumber"))
		{
			Object obj = soapObject.getProperty("storePhoneNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				storePhoneNumber = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				storePhoneNumber = (String)obj;
			}
		}
		if (soapObject.hasProperty("success"))
		{
			Object obj = soapObject.getProperty("success");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				success = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("tableCD"))
		{
			Object obj = soapObject.getProperty("tableCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tableCD = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				tableCD = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("tableName"))
		{
			Object obj = soapObject.getProperty("tableName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tableName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				tableName = (String)obj;
			}
		}
		
		if (soapObject.hasProperty("taxAmount"))
		{
			Object obj = soapObject.getProperty("taxAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				taxAmount = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				taxAmount = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("taxAmount2"))
		{
			Object obj = soapObject.getProperty("taxAmount2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				taxAmount2 = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				taxAmount2 = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("taxAmount3"))
		{
			Object obj = soapObject.getProperty("taxAmount3");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				taxAmount3 = Double.parseDouble(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				taxAmount3 = ((Number)obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("ticketNumber"))
		{
			Object obj = soapObject.getProperty("ticketNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ticketNumber = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				ticketNumber = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("tokenCCCardHolderName"))
		{
			Object obj = soapObject.getProperty("tokenCCCardHolderName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tokenCCCardHolderName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				tokenCCCardHolderName = (String)obj;
			}
		}
		if (soapObject.hasProperty("tokenCCCardType"))
		{
			Object obj = soapObject.getProperty("tokenCCCardType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tokenCCCardType = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				tokenCCCardType = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("tokenCCExpDate"))
		{
			Object obj = soapObject.getProperty("tokenCCExpDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tokenCCExpDate = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				tokenCCExpDate = (String)obj;
			}
		}
		if (soapObject.hasProperty("tokenCCID"))
		{
			Object obj = soapObject.getProperty("tokenCCID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.valueOf on the text throws on non-integer input, just as parseInt does
				// elsewhere.
				tokenCCID = Integer.valueOf(j.toString());
			}
			else if (obj!= null && obj instanceof Integer){
				tokenCCID = (Integer)obj;
			}
		}
		if (soapObject.hasProperty("tokenCCLast4Digits"))
		{
			Object obj = soapObject.getProperty("tokenCCLast4Digits");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tokenCCLast4Digits = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				tokenCCLast4Digits = (String)obj;
			}
		}
		if (soapObject.hasProperty("tokenCCValue"))
		{
			Object obj = soapObject.getProperty("tokenCCValue");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tokenCCValue = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				tokenCCValue = (String)obj;
			}
		}
		if (soapObject.hasProperty("transCode"))
		{
			Object obj = soapObject.getProperty("transCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				transCode = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				transCode = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("updateTimeStamp"))
		{
			Object obj = soapObject.getProperty("updateTimeStamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				updateTimeStamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				updateTimeStamp = ((Number)obj).longValue();
			}
		}
		// The wire name lacks the Field suffix of the Java field. Index 86 in getPropertyInfo uses
		// the same wire name, so both must change together.
		if (soapObject.hasProperty("voidDateAsLong"))
		{
			Object obj = soapObject.getProperty("voidDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				voidDateAsLongField = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				voidDateAsLongField = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("voidNote"))
		{
			Object obj = soapObject.getProperty("voidNote");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				voidNoteField = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				voidNoteField = (String)obj;
			}
		}
		if (soapObject.hasProperty("voidServerID"))
		{
			Object obj = soapObject.getProperty("voidServerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				voidServerIDField = Integer.parseInt(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				voidServerIDField = ((Number)obj).intValue();
			}
		}
		if (soapObject.hasProperty("voidServerName"))
		{
			Object obj = soapObject.getProperty("voidServerName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				voidServerNameField = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				voidServerNameField = (String)obj;
			}
		}
		if (soapObject.hasProperty("voidStationCD"))
		{
			Object obj = soapObject.getProperty("voidStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				voidStationCDField = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				voidStationCDField = ((Number)obj).longValue();
			}
		}
		// Read together with waitingTimeStart below. getCurrentWaitingStatus needs both values to
		// tell whether the wait is running or completed.
		if (soapObject.hasProperty("waitingTimeEnd"))
		{
			Object obj = soapObject.getProperty("waitingTimeEnd");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				waitingTimeEnd = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				waitingTimeEnd = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("waitingTimeStart"))
		{
			Object obj = soapObject.getProperty("waitingTimeStart");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				waitingTimeStart = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				waitingTimeStart = ((Number)obj).longValue();
			}
		}
		
		if (soapObject.hasProperty("orderFulfilledDateAsLong"))
		{
			Object obj = soapObject.getProperty("orderFulfilledDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderFulfilledDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				orderFulfilledDateAsLong = ((Number)obj).longValue();
			}
		}

		// The SoapObject constructor is the only place in the shown code that sets this and the
		// other private driver fields.
		if (soapObject.hasProperty("deliveryDriverRequestedAsLong"))
		{
			Object obj = soapObject.getProperty("deliveryDriverRequestedAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverRequestedAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDriverRequestedAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDriverCancelledAsLong"))
		{
			Object obj = soapObject.getProperty("deliveryDriverCancelledAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverCancelledAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDriverCancelledAsLong = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDriverCancelledEmpCode"))
		{
			Object obj = soapObject.getProperty("deliveryDriverCancelledEmpCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverCancelledEmpCode = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDriverCancelledEmpCode = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDriverCancelledEmpName"))
		{
			Object obj = soapObject.getProperty("deliveryDriverCancelledEmpName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverCancelledEmpName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryDriverCancelledEmpName = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryDriverRequestedEmpCode"))
		{
			Object obj = soapObject.getProperty("deliveryDriverRequestedEmpCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverRequestedEmpCode = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				deliveryDriverRequestedEmpCode = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("deliveryDriverRequestedEmpName"))
		{
			Object obj = soapObject.getProperty("deliveryDriverRequestedEmpName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverRequestedEmpName = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryDriverRequestedEmpName = (String)obj;
			}
		}
		if (soapObject.hasProperty("deliveryDriverExternalID"))
		{
			Object obj = soapObject.getProperty("deliveryDriverExternalID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				deliveryDriverExternalID = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				deliveryDriverExternalID = (String)obj;
			}
		}

		// refundDateAsLong and the olo fields below are declared after this constructor. Java runs
		// all field initializers before a constructor body, so the values assigned here are not
		// reset by those later declarations.
		if (soapObject.hasProperty("refundDateAsLong"))
		{
			Object obj = soapObject.getProperty("refundDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				refundDateAsLong = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				refundDateAsLong = ((Number)obj).longValue();
			}
		}

		// As with the other boolean properties, any text other than "true" in some letter case
		// sets this flag false.
		if (soapObject.hasProperty("oloRequiresConfirmation"))
		{
			Object obj = soapObject.getProperty("oloRequiresConfirmation");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloRequiresConfirmation = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				oloRequiresConfirmation = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("oloConfirmRequiresTimeSel"))
		{
			Object obj = soapObject.getProperty("oloConfirmRequiresTimeSel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloConfirmRequiresTimeSel = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				oloConfirmRequiresTimeSel = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("oloConfirmServerID"))
		{
			Object obj = soapObject.getProperty("oloConfirmServerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloConfirmServerID = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloConfirmServerID = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("oloConfirmRequestTimestamp"))
		{
			Object obj = soapObject.getProperty("oloConfirmRequestTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloConfirmRequestTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloConfirmRequestTimestamp = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("oloConfirmFulfilledTimestamp"))
		{
			Object obj = soapObject.getProperty("oloConfirmFulfilledTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloConfirmFulfilledTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloConfirmFulfilledTimestamp = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("oloEligibleForCancel"))
		{
			Object obj = soapObject.getProperty("oloEligibleForCancel");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloEligibleForCancel = Boolean.parseBoolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				oloEligibleForCancel = (Boolean)obj;
			}
		}
		if (soapObject.hasProperty("oloCancelServerID"))
		{
			Object obj = soapObject.getProperty("oloCancelServerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloCancelServerID = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloCancelServerID = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("oloCancelRequestTimestamp"))
		{
			Object obj = soapObject.getProperty("oloCancelRequestTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloCancelRequestTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloCancelRequestTimestamp = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("oloCancelFulfilledTimestamp"))
		{
			Object obj = soapObject.getProperty("oloCancelFulfilledTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {	
				SoapPrimitive j =(SoapPrimitive) obj;
				oloCancelFulfilledTimestamp = Long.parseLong(j.toString());
			}
			else if (obj!= null && obj instanceof Number){
				oloCancelFulfilledTimestamp = ((Number)obj).longValue();
			}
		}
	}
	
	/**
	 * These initializers run before any constructor body. Their defaults therefore survive only
	 * when the SoapObject lacks the property, holds null, or holds a value of an unexpected type.
	 * The fields are sent at indexes 102 to 110.
	 */
	private boolean oloRequiresConfirmation = false;
	private boolean oloConfirmRequiresTimeSel = false;	
	private long oloConfirmServerID = 0;
	private long oloConfirmRequestTimestamp = 0;
	private long oloConfirmFulfilledTimestamp = 0;
	private boolean oloEligibleForCancel = false;
	private long oloCancelServerID = 0;
	private long oloCancelRequestTimestamp = 0;
	private long oloCancelFulfilledTimestamp = 0;
	
	/**
	 * Read-only access. The driver request and cancel fields have no setters, so their values come
	 * only from the SoapObject constructor or the defaults.
	 */
	public long getDeliveryDriverRequestedAsLong() {
		return deliveryDriverRequestedAsLong;
	}
	public long getDeliveryDriverCancelledAsLong() {
		return deliveryDriverCancelledAsLong;
	}
	public long getDeliveryDriverCancelledEmpCode() {
		return deliveryDriverCancelledEmpCode;
	}
	public String getDeliveryDriverCancelledEmpName() {
		return deliveryDriverCancelledEmpName;
	}
	public long getDeliveryDriverRequestedEmpCode() {
		return deliveryDriverRequestedEmpCode;
	}
	public String getDeliveryDriverRequestedEmpName() {
		return deliveryDriverRequestedEmpName;
	}
	public String getDeliveryDriverExternalID() {
		return deliveryDriverExternalID;
	}
	
	private long refundDateAsLong = 0;
	/**
	 * Has no setter; the value comes only from the SoapObject constructor and is sent at index
	 * 101.
	 */
	public long getRefundDateAsLong() {
		return refundDateAsLong;	
	}
	
	/**
	 * The olo confirm and cancel accessors below read and write the same private fields that
	 * getProperty sends, so a value set here goes out on the next serialization.
	 */
	public boolean getOloEligibleForCancel() {
		return oloEligibleForCancel;	
	}
	public void setOloEligibleForCancel(boolean oloEligibleForCancel) {
		this.oloEligibleForCancel = oloEligibleForCancel;
		
	}
	public boolean getOloRequiresConfirmation() {
		return oloRequiresConfirmation;	
	}	
	public void setOloRequiresConfirmation(boolean oloRequiresConfirmation ) {
		this.oloRequiresConfirmation = oloRequiresConfirmation;
	}	
	public long getOloCancelRequestTimestamp() {
		return oloCancelRequestTimestamp;
	}
	public void setOloCancelRequestTimestamp(long oloCancelRequestTimestamp) {
		this.oloCancelRequestTimestamp = oloCancelRequestTimestamp;
	}
	public long getOloCancelFulfilledTimestamp() {
		return oloCancelFulfilledTimestamp;
	}
	public void setOloCancelFulfilledTimestamp(long oloCancelFulfilledTimestamp) {
		this.oloCancelFulfilledTimestamp = oloCancelFulfilledTimestamp;
	}
	public long getOloConfirmRequestTimestamp() {
		return oloConfirmRequestTimestamp;
	}
	public void setOloConfirmRequestTimestamp(long oloConfirmRequestTimestamp) {
		this.oloConfirmRequestTimestamp = oloConfirmRequestTimestamp;
	}
	public long getOloConfirmFulfilledTimestamp() {
		return oloConfirmFulfilledTimestamp;
	}
	public void setOloConfirmFulfilledTimestamp(long oloConfirmFulfilledTimestamp) {
		this.oloConfirmFulfilledTimestamp = oloConfirmFulfilledTimestamp;
	}
	public long getOloConfirmServerID() {
		return oloConfirmServerID;
	}
	public void setOloConfirmServerID(long oloConfirmServerID) {
		this.oloConfirmServerID = oloConfirmServerID;
	}
	public long getOloCancelServerID() {
		return oloCancelServerID;
	}
	public void setOloCancelServerID(long oloCancelServerID) {
		this.oloCancelServerID = oloCancelServerID;
	}
	public boolean getOloConfirmRequiresTimeSel() {
		return oloConfirmRequiresTimeSel;
	}
	public void setOloConfirmRequiresTimeSel(boolean oloConfirmRequiresTimeSel) {
		this.oloConfirmRequiresTimeSel = oloConfirmRequiresTimeSel;
	}
	
	/**
	 * Sent at the last index, 111, even though its public field is declared among the order
	 * fields.
	 */
	public long getOrderFulfilledDateAsLong() {
		return orderFulfilledDateAsLong;
	}
	public void setOrderFulfilledDateAsLong(long orderFulfilledDateAsLong) {
		this.orderFulfilledDateAsLong = orderFulfilledDateAsLong;
	}
	 
	
	
	// End custom code
	@Override
	public Object getProperty(int propertyIndex)
	{
		// Returns each field boxed, in a fixed index order that ksoap2 uses when writing the
		// object. Case k here must name the same field as case k in getPropertyInfo. The
		// serializer pairs each value with the name and type from the same index, so a mismatch
		// sends a value under the wrong name or type.
		switch(propertyIndex)
		{
		case 0:
			return businessID;
		case 1:
			return cCSurchargeAmount;
		case 2:
			return currentBalance;
		case 3:
			return deliveryAssignDateAsLong;
		case 4:
			return deliveryAssignedByEmpCD;
		case 5:
			return deliveryAssignedByName;
		case 6:
			return deliveryBearing;
		case 7:
			return deliveryDeliveredDateAsLong;
		case 8:
			return deliveryDisplayOrder;
		case 9:
			return deliveryDistanceInMiles;
		case 10:
			return deliveryEmpCode;
		case 11:
			return deliveryEmpColor;
		case 12:
			return deliveryEmpName;
		case 13:
			return deliveryLatitude;
		case 14:
			return deliveryLongitude;
		case 15:
			return deliveryOFDDateAsLong;
		case 16:
			return deliveryStatusCD;
		case 17:
			return deliveryTextMessageSuccess;
		case 18:
			return dineInTabName;
		case 19:
			return diningSectionName;
		case 20:
			return guestAddress;
		case 21:
			return guestCellServiceLkupCD;
		case 22:
			return guestCity;
		case 23:
			return guestDeliveryDistance;
		case 24:
			return guestDeliveryNotes;
		case 25:
			return guestEmail;
		case 26:
			return guestLatitude;
		case 27:
			return guestLongitude;
		case 28:
			return guestName;
		case 29:
			return guestOther;
		case 30:
			return guestOverideDelRules;
		case 31:
			return guestPhoneNumber;
		case 32:
			return guestStateCD;
		case 33:
			return guestZip;
		case 34:
			return invoiceURL;
		case 35:
			// Index 35 sends the isOrderDelivery field, while index 48 sends orderDelivery.
			// Indexes 36 to 40 and 49, 50, 51, 53 and 55 follow the same split.
			return isOrderDelivery;
		case 36:
			return isOrderDineIn;
		case 37:
			return isOrderFromKiosk;
		case 38:
			return isOrderFromWeb;
		case 39:
			return isOrderSettled;
		case 40:
			return isOrderTakeout;
		case 41:
			return kDSBumpedTimestamp;
		case 42:
			return lastCCPaymentGratuity;
		case 43:
			return loyaltyLevelAsOfOrder;
		case 44:
			return numberOfCCPayments;
		case 45:
			return occupiedTableColor;
		case 46:
			return oloType;
		case 47:
			return orderDateAsLong;
		case 48:
			return orderDelivery;
		case 49:
			return orderDineIn;
		case 50:
			return orderFromKiosk;
		case 51:
			return orderFromWeb;
		case 52:
			return orderNumber;
		case 53:
			return orderSettled;
		case 54:
			return orderStationCD;
		case 55:
			return orderTakeout;
		case 56:
			return orderType;
		case 57:
			return paymentBankCD;
		case 58:
			return phoneCallFails;
		case 59:
			return phoneCallSuccess;
		case 60:
			return printStatus;
		case 61:
			return readyForAsLong;
		case 62:
			return receiptPrintedTimestamp;
		case 63:
			return remotePrintStatus;
		case 64:
			return resultMessage;
		case 65:
			return serverID;
		case 66:
			return serverName;
		case 67:
			return settleAmount;
		case 68:
			return storeFrontCD;
		case 69:
			return storeName;
		case 70:
			return storePhoneNumber;
		case 71:
			return success;
		case 72:
			return tableCD;
		case 73:
			return tableName;
		case 74:
			return taxAmount;
		case 75:
			return taxAmount2;
		case 76:
			return taxAmount3;
		case 77:
			return ticketNumber;
		case 78:
			return tokenCCCardHolderName;
		case 79:
			return tokenCCCardType;
		case 80:
			return tokenCCExpDate;
		case 81:
			// Boxed as an Integer, which matches the INTEGER_CLASS type given for index 81.
			return tokenCCID;
		case 82:
			return tokenCCLast4Digits;
		case 83:
			return tokenCCValue;
		case 84:
			return transCode;
		case 85:
			return updateTimeStamp;
		case 86:
			return voidDateAsLongField;
		case 87:
			return voidNoteField;
		case 88:
			return voidServerIDField;
		case 89:
			return voidServerNameField;
		case 90:
			return voidStationCDField;
		case 91:
			return waitingTimeEnd;
		case 92:
			return waitingTimeStart;
		case 93:
			return deliveryDriverRequestedAsLong;
		case 94:
			return deliveryDriverCancelledAsLong;
		case 95:
			return deliveryDriverCancelledEmpCode;
		case 96:
			return deliveryDriverCancelledEmpName;
		case 97:
			return deliveryDriverRequestedEmpCode;
		case 98:
			return deliveryDriverRequestedEmpName;
		case 99:
			return deliveryDriverExternalID;
		case 100:
			return kitchenAllItemsPrinted;
		case 101:
			return refundDateAsLong;
		case 102: 
			return oloRequiresConfirmation;
		case 103:
			return oloConfirmRequiresTimeSel;
		case 104:
			return oloConfirmServerID;
		case 105:
			return oloConfirmRequestTimestamp;
		case 106:
			return oloConfirmFulfilledTimestamp;
		case 107:
			return oloEligibleForCancel;
		case 108:
			return oloCancelServerID;
		case 109:
			return oloCancelRequestTimestamp;
		case 110:
			return oloCancelFulfilledTimestamp;
		case 111:
			return orderFulfilledDateAsLong;

		}
		// Any index outside 0 to 111 falls through to null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// Must stay one past the highest case in getProperty and getPropertyInfo. A smaller count
		// drops the highest-numbered properties, such as orderFulfilledDateAsLong. A larger count
		// reaches indexes that return null and leave the PropertyInfo unfilled.
		return 112;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info)
	{
		// Fills in the name and type for one index. The names are the wire names, which equal the
		// field names apart from indexes 86 to 90. Integer, boolean and string fields use the
		// PropertyInfo constants; double fields use Double.class, and long fields mostly use
		// Long.class. An unmatched index leaves info unchanged.
		switch(propertyIndex)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "businessID";
			break;
		case 1:
			info.type = Double.class;
			info.name = "cCSurchargeAmount";
			break;
		case 2:
			info.type = Double.class;
			info.name = "currentBalance";
			break;
		case 3:
			info.type = Long.class;
			info.name = "deliveryAssignDateAsLong";
			break;
		case 4:
			info.type = Long.class;
			info.name = "deliveryAssignedByEmpCD";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryAssignedByName";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryBearing";
			break;
		case 7:
			info.type = Long.class;
			info.name = "deliveryDeliveredDateAsLong";
			break;
		case 8:
			info.type = Long.class;
			info.name = "deliveryDisplayOrder";
			break;
		case 9:
			info.type = Double.class;
			info.name = "deliveryDistanceInMiles";
			break;
		case 10:
			info.type = Long.class;
			info.name = "deliveryEmpCode";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryEmpColor";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryEmpName";
			break;
		case 13:
			info.type = Double.class;
			info.name = "deliveryLatitude";
			break;
		case 14:
			info.type = Double.class;
			info.name = "deliveryLongitude";
			break;
		case 15:
			info.type = Long.class;
			info.name = "deliveryOFDDateAsLong";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deliveryStatusCD";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deliveryTextMessageSuccess";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dineInTabName";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "diningSectionName";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestAddress";
			break;
		case 21:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "guestCellServiceLkupCD";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestCity";
			break;
		case 23:
			info.type = Double.class;
			info.name = "guestDeliveryDistance";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestDeliveryNotes";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestEmail";
			break;
		case 26:
			info.type = Double.class;
			info.name = "guestLatitude";
			break;
		case 27:
			info.type = Double.class;
			info.name = "guestLongitude";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestName";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestOther";
			break;
		case 30:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "guestOverideDelRules";
			break;
		case 31:
			info.type = Long.class;
			info.name = "guestPhoneNumber";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestStateCD";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestZip";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "invoiceURL";
			break;
		case 35:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderDelivery";
			break;
		case 36:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderDineIn";
			break;
		case 37:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderFromKiosk";
			break;
		case 38:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderFromWeb";
			break;
		case 39:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderSettled";
			break;
		case 40:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOrderTakeout";
			break;
		case 41:
			// Declared through the PropertyInfo constant, unlike the other long fields, which name
			// Long.class.
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "kDSBumpedTimestamp";
			break;
		case 42:
			info.type = Double.class;
			info.name = "lastCCPaymentGratuity";
			break;
		case 43:
			info.type = Long.class;
			info.name = "loyaltyLevelAsOfOrder";
			break;
		case 44:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "numberOfCCPayments";
			break;
		case 45:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "occupiedTableColor";
			break;
		case 46:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "oloType";
			break;
		case 47:
			info.type = Long.class;
			info.name = "orderDateAsLong";
			break;
		case 48:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderDelivery";
			break;
		case 49:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderDineIn";
			break;
		case 50:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderFromKiosk";
			break;
		case 51:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderFromWeb";
			break;
		case 52:
			info.type = Long.class;
			info.name = "orderNumber";
			break;
		case 53:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderSettled";
			break;
		case 54:
			info.type = Long.class;
			info.name = "orderStationCD";
			break;
		case 55:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "orderTakeout";
			break;
		case 56:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "orderType";
			break;
		case 57:
			info.type = Long.class;
			info.name = "paymentBankCD";
			break;
		case 58:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "phoneCallFails";
			break;
		case 59:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "phoneCallSuccess";
			break;
		case 60:
			info.type = Long.class;
			info.name = "printStatus";
			break;
		case 61:
			info.type = Long.class;
			info.name = "readyForAsLong";
			break;
		case 62:
			info.type = Long.class;
			info.name = "receiptPrintedTimestamp";
			break;
		case 63:
			info.type = Long.class;
			info.name = "remotePrintStatus";
			break;
		case 64:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 65:
			info.type = Long.class;
			info.name = "serverID";
			break;
		case 66:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serverName";
			break;
		case 67:
			info.type = Double.class;
			info.name = "settleAmount";
			break;
		case 68:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "storeFrontCD";
			break;
		case 69:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "storeName";
			break;
		case 70:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "storePhoneNumber";
			break;
		case 71:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 72:
			info.type = Long.class;
			info.name = "tableCD";
			break;
		case 73:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tableName";
			break;
		case 74:
			info.type = Double.class;
			info.name = "taxAmount";
			break;
		case 75:
			info.type = Double.class;
			info.name = "taxAmount2";
			break;
		case 76:
			info.type = Double.class;
			info.name = "taxAmount3";
			break;
		case 77:
			info.type = Long.class;
			info.name = "ticketNumber";
			break;
		case 78:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tokenCCCardHolderName";
			break;
		case 79:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "tokenCCCardType";
			break;
		case 80:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tokenCCExpDate";
			break;
		case 81:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "tokenCCID";
			break;
		case 82:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tokenCCLast4Digits";
			break;
		case 83:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tokenCCValue";
			break;
		case 84:
			info.type = Long.class;
			info.name = "transCode";
			break;
		case 85:
			info.type = Long.class;
			info.name = "updateTimeStamp";
			break;
		// Uses the wire name "voidDateAsLong" for voidDateAsLongField. Indexes 87 to 90 likewise
		// drop the Field suffix, matching the keys the SoapObject constructor reads.
		case 86:
			info.type = Long.class;
			info.name = "voidDateAsLong";
			break;
		case 87:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "voidNote";
			break;
		case 88:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "voidServerID";
			break;
		case 89:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "voidServerName";
			break;
		case 90:
			info.type = Long.class;
			info.name = "voidStationCD";
			break;
		case 91:
			info.type = Long.class;
			info.name = "waitingTimeEnd";
			break;
		case 92:
			info.type = Long.class;
			info.name = "waitingTimeStart";
			break;
		case 93:
			info.type = Long.class;
			info.name = "deliveryDriverRequestedAsLong";
			break;
		case 94:
			info.type = Long.class;
			info.name = "deliveryDriverCancelledAsLong";
			break;
		case 95:
			info.type = Long.class;
			info.name = "deliveryDriverCancelledEmpCode";
			break;
		case 96:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryDriverCancelledEmpName";
			break;
		case 97:
			info.type = Long.class;
			info.name = "deliveryDriverRequestedEmpCode";
			break;
		case 98:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryDriverRequestedEmpName";
			break;
		case 99:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryDriverExternalID";
			break;
		case 100:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "kitchenAllItemsPrinted";
			break;
		case 101:
			info.type = Long.class;
			info.name = "refundDateAsLong";
			break;
		case 102:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "oloRequiresConfirmation";
			break;
		case 103:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "oloConfirmRequiresTimeSel";
			break;
		case 104:
			info.type = Long.class;
			info.name = "oloConfirmServerID";
			break;
		case 105:
			info.type = Long.class;
			info.name = "oloConfirmRequestTimestamp";
			break;
		case 106:
			info.type = Long.class;
			info.name = "oloConfirmFulfilledTimestamp";
			break;
		case 107:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "oloEligibleForCancel";
			break;
		case 108:
			info.type = Long.class;
			info.name = "oloCancelServerID";
			break;
		case 109:
			info.type = Long.class;
			info.name = "oloCancelRequestTimestamp";
			break;
		case 110:
			info.type = Long.class;
			info.name = "oloCancelFulfilledTimestamp";
			break;
		case 111:
			info.type = Long.class;
			info.name = "orderFulfilledDateAsLong";
			break;
		
		
		}
	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{
	}

	
	
	public int getBusinessID()
	{
		return businessID;
	}

	public void setBusinessID(int businessID)
	{
		this.businessID = businessID;
	}

	public double getcCSurchargeAmount()
	{
		return cCSurchargeAmount;
	}

	public void setcCSurchargeAmount(double cCSurchargeAmount)
	{
		this.cCSurchargeAmount = cCSurchargeAmount;
	}

	public double getCurrentBalance()
	{
		return currentBalance;
	}

	public void setCurrentBalance(double currentBalance)
	{
		this.currentBalance = currentBalance;
	}

	public long getDeliveryAssignDateAsLong()
	{
		return deliveryAssignDateAsLong;
	}

	public void setDeliveryAssignDateAsLong(long deliveryAssignDateAsLong)
	{
		this.deliveryAssignDateAsLong = deliveryAssignDateAsLong;
	}

	public long getDeliveryAssignedByEmpCD()
	{
		return deliveryAssignedByEmpCD;
	}

	public void setDeliveryAssignedByEmpCD(long deliveryAssignedByEmpCD)
	{
		this.deliveryAssignedByEmpCD = deliveryAssignedByEmpCD;
	}

	public String getDeliveryAssignedByName()
	{
		return deliveryAssignedByName;
	}

	public void setDeliveryAssignedByName(String deliveryAssignedByName)
	{
		this.deliveryAssignedByName = deliveryAssignedByName;
	}

	public String getDeliveryBearing()
	{
		return deliveryBearing;
	}

	public void setDeliveryBearing(String deliveryBearing)
	{
		this.deliveryBearing = deliveryBearing;
	}

	public long getDeliveryDeliveredDateAsLong()
	{
		return deliveryDeliveredDateAsLong;
	}

	public void setDeliveryDeliveredDateAsLong(long deliveryDeliveredDateAsLong)
	{
		// Does not refresh the Date already cached by getDeliveredDate.
		this.deliveryDeliveredDateAsLong = deliveryDeliveredDateAsLong;
	}

	public long getDeliveryDisplayOrder()
	{
		return deliveryDisplayOrder;
	}

	public void setDeliveryDisplayOrder(long deliveryDisplayOrder)
	{
		this.deliveryDisplayOrder = deliveryDisplayOrder;
	}

	public double getDeliveryDistanceInMiles()
	{
		return deliveryDistanceInMiles;
	}

	public void setDeliveryDistanceInMiles(double deliveryDistanceInMiles)
	{
		this.deliveryDistanceInMiles = deliveryDistanceInMiles;
	}

	public long getDeliveryEmpCode()
	{
		return deliveryEmpCode;
	}

	public void setDeliveryEmpCode(long deliveryEmpCode)
	{
		this.deliveryEmpCode = deliveryEmpCode;
	}

	public String getDeliveryEmpColor()
	{
		return deliveryEmpColor;
	}

	public void setDeliveryEmpColor(String deliveryEmpColor)
	{
		this.deliveryEmpColor = deliveryEmpColor;
	}

	public String getDeliveryEmpName()
	{
		return deliveryEmpName;
	}

	public void setDeliveryEmpName(String deliveryEmpName)
	{
		this.deliveryEmpName = deliveryEmpName;
	}

	public double getDeliveryLatitude()
	{
		return deliveryLatitude;
	}

	public void setDeliveryLatitude(double deliveryLatitude)
	{
		this.deliveryLatitude = deliveryLatitude;
	}

	public double getDeliveryLongitude()
	{
		return deliveryLongitude;
	}

	public void setDeliveryLongitude(double deliveryLongitude)
	{
		this.deliveryLongitude = deliveryLongitude;
	}

	public long getDeliveryOFDDateAsLong()
	{
		return deliveryOFDDateAsLong;
	}
	
	public void setDeliveryOFDDateAsLong(long deliveryOFDDateAsLong)
	{
		this.deliveryOFDDateAsLong = deliveryOFDDateAsLong;
	}

	public int getDeliveryStatusCD()
	{
		return deliveryStatusCD;
	}

	public void setDeliveryStatusCD(int deliveryStatusCD)
	{
		this.deliveryStatusCD = deliveryStatusCD;
	}

	public int getDeliveryTextMessageSuccess()
	{
		return deliveryTextMessageSuccess;
	}

	public void setDeliveryTextMessageSuccess(int deliveryTextMessageSuccess)
	{
		this.deliveryTextMessageSuccess = deliveryTextMessageSuccess;
	}

	public String getDineInTabName()
	{
		return dineInTabName;
	}

	public void setDineInTabName(String dineInTabName)
	{
		this.dineInTabName = dineInTabName;
	}

	public String getDiningSectionName()
	{
		return diningSectionName;
	}

	public void setDiningSectionName(String diningSectionName)
	{
		this.diningSectionName = diningSectionName;
	}

	public String getGuestAddress()
	{
		return guestAddress;
	}

	/**
	 * Does not reset the parsed street and suite. Once either address getter has run, both keep
	 * the parts of the earlier address.
	 */
	public void setGuestAddress(String guestAddress)
	{
		this.guestAddress = guestAddress;
	}

	public int getGuestCellServiceLkupCD()
	{
		return guestCellServiceLkupCD;
	}

	public void setGuestCellServiceLkupCD(int guestCellServiceLkupCD)
	{
		this.guestCellServiceLkupCD = guestCellServiceLkupCD;
	}

	public String getGuestCity()
	{
		return guestCity;
	}

	public void setGuestCity(String guestCity)
	{
		this.guestCity = guestCity;
	}

	public double getGuestDeliveryDistance()
	{
		return guestDeliveryDistance;
	}

	public void setGuestDeliveryDistance(double guestDeliveryDistance)
	{
		this.guestDeliveryDistance = guestDeliveryDistance;
	}

	public String getGuestDeliveryNotes()
	{
		return guestDeliveryNotes;
	}

	public void setGuestDeliveryNotes(String guestDeliveryNotes)
	{
		this.guestDeliveryNotes = guestDeliveryNotes;
	}

	public String getGuestEmail()
	{
		return guestEmail;
	}

	public void setGuestEmail(String guestEmail)
	{
		this.guestEmail = guestEmail;
	}

	public double getGuestLatitude()
	{
		return guestLatitude;
	}

	public void setGuestLatitude(double guestLatitude)
	{
		this.guestLatitude = guestLatitude;
	}

	public double getGuestLongitude()
	{
		return guestLongitude;
	}

	public void setGuestLongitude(double guestLongitude)
	{
		this.guestLongitude = guestLongitude;
	}

	public String getGuestName()
	{
		return guestName;
	}

	public void setGuestName(String guestName)
	{
		this.guestName = guestName;
	}

	public String getGuestOther()
	{
		return guestOther;
	}

	public void setGuestOther(String guestOther)
	{
		this.guestOther = guestOther;
	}
	
	public boolean isGuestOverideDelRules()
	{
		return guestOverideDelRules;
	}

	public void setGuestOverideDelRules(boolean guestOverideDelRules)
	{
		this.guestOverideDelRules = guestOverideDelRules;
	}
	
	public long getGuestPhoneNumber()
	{
		return guestPhoneNumber;
	}

	public void setGuestPhoneNumber(long guestPhoneNumber)
	{
		this.guestPhoneNumber = guestPhoneNumber;
	}

	public String getGuestStateCD()
	{
		return guestStateCD;
	}

	public void setGuestStateCD(String guestStateCD)
	{
		this.guestStateCD = guestStateCD;
	}

	public String getGuestZip()
	{
		return guestZip;
	}

	public void setGuestZip(String guestZip)
	{
		this.guestZip = guestZip;
	}

	public String getInvoiceURL()
	{
		return invoiceURL;
	}

	public void setInvoiceURL(String invoiceURL)
	{
		this.invoiceURL = invoiceURL;
	}

	public double getLastCCPaymentGratuity()
	{
		return lastCCPaymentGratuity;
	}

	public void setLastCCPaymentGratuity(double lastCCPaymentGratuity)
	{
		this.lastCCPaymentGratuity = lastCCPaymentGratuity;
	}

	public long getLoyaltyLevelAsOfOrder()
	{
		return loyaltyLevelAsOfOrder;
	}

	public void setLoyaltyLevelAsOfOrder(long loyaltyLevelAsOfOrder)
	{
		this.loyaltyLevelAsOfOrder = loyaltyLevelAsOfOrder;
	}

	public int getNumberOfCCPayments()
	{
		return numberOfCCPayments;
	}

	public void setNumberOfCCPayments(int numberOfCCPayments)
	{
		this.numberOfCCPayments = numberOfCCPayments;
	}

	/**
	 * Checks the colour on read and writes the default back into the field. After one call the
	 * stored value is always '#' followed by six hex digits. Example: "#1a2B3c" is kept, while
	 * null, "red", "#12345" and "#12345G" all become the default.
	 */
	public String getOccupiedTableColor()
	{
		
		// The trim applies only to this length test; the regex below checks the untrimmed value.
		// Example: "#123456 " passes here because its trimmed length is 7, then fails the anchored
		// match and is replaced.
		if (occupiedTableColor == null || occupiedTableColor.trim().length() != 7) {
			occupiedTableColor = "#87CEEB"; // Sky Blue as default.
		}
		
		// Check for the # followed by 6 hex digits.
		// eg. #123456
		Matcher m = this.p.matcher(occupiedTableColor);
		// The pattern is anchored at both ends, so any extra character before '#' or after the six
		// digits fails the match.
		if (!m.matches()) {
			occupiedTableColor = "#87CEEB"; // Sky Blue as default.
		}
		
		return occupiedTableColor;
	}

	/**
	 * Stores the raw value; it is checked only on the next getOccupiedTableColor call.
	 */
	public void setOccupiedTableColor(String occupiedTableColor)
	{
		this.occupiedTableColor = occupiedTableColor;
	}
	
	public long getOrderDateAsLong()
	{
		return orderDateAsLong;
	}

	/**
	 * Does not refresh the Date already cached by getOrderDate.
	 */
	public void setOrderDateAsLong(long orderDateAsLong)
	{
		this.orderDateAsLong = orderDateAsLong;
	}

	/**
	 * Returns the orderDelivery field; the public isOrderDelivery field, with its own wire
	 * property, is not consulted.
	 */
	public boolean isOrderDelivery()
	{
		return orderDelivery;
	}

	public void setOrderDelivery(boolean orderDelivery)
	{
		this.orderDelivery = orderDelivery;
	}

	public boolean isOrderDineIn()
	{
		return orderDineIn;
	}

	public void setOrderDineIn(boolean orderDineIn)
	{
		this.orderDineIn = orderDineIn;
	}

	public boolean isOrderFromKiosk()
	{
		return orderFromKiosk;
	}

	public void setOrderFromKiosk(boolean orderFromKiosk)
	{
		this.orderFromKiosk = orderFromKiosk;
	}

	public boolean isOrderFromWeb()
	{
		return orderFromWeb;
	}

	public void setOrderFromWeb(boolean orderFromWeb)
	{
		this.orderFromWeb = orderFromWeb;
	}
	
	public long getOrderNumber()
	{
		return orderNumber;
	}

	public void setOrderNumber(long orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	/**
	 * Returns orderSettled, the field the cart constructor fills, not the public isOrderSettled
	 * field.
	 */
	public boolean isOrderSettled()
	{
		return orderSettled;
	}

	public void setOrderSettled(boolean orderSettled)
	{
		this.orderSettled = orderSettled;
	}

	public long getOrderStationCD()
	{
		return orderStationCD;
	}

	public void setOrderStationCD(long orderStationCD)
	{
		this.orderStationCD = orderStationCD;
	}

	public boolean isOrderTakeout()
	{
		return orderTakeout;
	}

	public void setOrderTakeout(boolean orderTakeout)
	{
		this.orderTakeout = orderTakeout;
	}

	public int getOrderType()
	{
		return orderType;
	}

	public void setOrderType(int orderType)
	{
		this.orderType = orderType;
	}

	public long getPaymentBankCD()
	{
		return paymentBankCD;
	}

	public void setPaymentBankCD(long paymentBankCD)
	{
		this.paymentBankCD = paymentBankCD;
	}

	public int getPhoneCallFails()
	{
		return phoneCallFails;
	}

	public void setPhoneCallFails(int phoneCallFails)
	{
		this.phoneCallFails = phoneCallFails;
	}

	public int getPhoneCallSuccess()
	{
		return phoneCallSuccess;
	}

	public void setPhoneCallSuccess(int phoneCallSuccess)
	{
		this.phoneCallSuccess = phoneCallSuccess;
	}

	public long getReadyForAsLong()
	{
		return readyForAsLong;
	}

	/**
	 * getCurrentWaitingStatus sees the new value at once, but getReadyForDate keeps any Date it
	 * already cached.
	 */
	public void setReadyForAsLong(long readyForAsLong)
	{
		this.readyForAsLong = readyForAsLong;
	}

	public String getResultMessage()
	{
		return resultMessage;
	}

	public void setResultMessage(String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	public long getServerID()
	{
		return serverID;
	}

	/**
	 * Has no effect on the receipt label once getReceiptServerName has built and cached it.
	 */
	public void setServerID(long serverID)
	{
		this.serverID = serverID;
	}

	public String getServerName()
	{
		return serverName;
	}

	/**
	 * Like setServerID, this leaves an already cached receipt label unchanged.
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public double getSettleAmount()
	{
		return settleAmount;
	}

	public void setSettleAmount(double settleAmount)
	{
		this.settleAmount = settleAmount;
	}

	public int getStoreFrontCD()
	{
		return storeFrontCD;
	}

	public void setStoreFrontCD(int storeFrontCD)
	{
		this.storeFrontCD = storeFrontCD;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public String getStorePhoneNumber()
	{
		return storePhoneNumber;
	}

	public void setStorePhoneNumber(String storePhoneNumber)
	{
		this.storePhoneNumber = storePhoneNumber;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public long getTableCD()
	{
		return tableCD;
	}

	public void setTableCD(long tableCD)
	{
		this.tableCD = tableCD;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public double getTaxAmount()
	{
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount)
	{
		this.taxAmount = taxAmount;
	}
	
	public double getTaxAmount2()
	{
		return taxAmount2;
	}

	public void setTaxAmount2(double taxAmount2)
	{
		this.taxAmount2 = taxAmount2;
	}
	
	public double getTaxAmount3()
	{
		return taxAmount3;
	}

	public void setTaxAmount3(double taxAmount3)
	{
		this.taxAmount3 = taxAmount3;
	}
	
	public long getTicketNumber()
	{
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber)
	{
		this.ticketNumber = ticketNumber;
	}
	
	public long getTransCode()
	{
		return transCode;
	}

	public void setTransCode(long transCode)
	{
		this.transCode = transCode;
	}

	public long getUpdateTimeStamp()
	{
		return updateTimeStamp;
	}

	public void setUpdateTimeStamp(long updateTimeStamp)
	{
		this.updateTimeStamp = updateTimeStamp;
	}

	public long getVoidDateAsLongField()
	{
		return voidDateAsLongField;
	}

	/**
	 * The cart constructor fills this field, which is sent under the wire name "voidDateAsLong".
	 */
	public void setVoidDateAsLongField(long voidDateAsLongField)
	{
		this.voidDateAsLongField = voidDateAsLongField;
	}

	public String getVoidNoteField()
	{
		return voidNoteField;
	}

	public void setVoidNoteField(String voidNoteField)
	{
		this.voidNoteField = voidNoteField;
	}

	public int getVoidServerIDField()
	{
		return voidServerIDField;
	}

	public void setVoidServerIDField(int voidServerIDField)
	{
		this.voidServerIDField = voidServerIDField;
	}

	public String getVoidServerNameField()
	{
		return voidServerNameField;
	}

	public void setVoidServerNameField(String voidServerNameField)
	{
		this.voidServerNameField = voidServerNameField;
	}

	public long getVoidStationCDField()
	{
		return voidStationCDField;
	}

	public void setVoidStationCDField(long voidStationCDField)
	{
		this.voidStationCDField = voidStationCDField;
	}

	public int getOloType()
	{
		return oloType;
	}

	public void setOloType(int oloType)
	{
		this.oloType = oloType;
	}

	public long getPrintStatus()
	{
		return printStatus;
	}

	public void setPrintStatus(long printStatus)
	{
		this.printStatus = printStatus;
	}

	public long getRemotePrintStatus()
	{
		return remotePrintStatus;
	}

	public void setRemotePrintStatus(long remotePrintStatus)
	{
		this.remotePrintStatus = remotePrintStatus;
	}
	
	public boolean getKitchenAllItemsPrinted()
	{
		return kitchenAllItemsPrinted;
	}

	public void setKitchenAllItemsPrinted(boolean kitchenAllItemsPrinted)
	{
		this.kitchenAllItemsPrinted = kitchenAllItemsPrinted;
	}

	public long getWaitingTimeEnd()
	{
		return waitingTimeEnd;
	}

	public void setWaitingTimeEnd(long waitingTimeEnd)
	{
		this.waitingTimeEnd = waitingTimeEnd;
	}

	public long getWaitingTimeStart()
	{
		return waitingTimeStart;
	}

	public void setWaitingTimeStart(long waitingTimeStart)
	{
		this.waitingTimeStart = waitingTimeStart;
	}
	
	/**
	 * Classifies the wait into a code from 0 to 4 using waitingTimeStart, waitingTimeEnd and
	 * readyForAsLong, all in epoch milliseconds. The ready-for time is compared with the device
	 * clock, so codes 1 to 3 can change between calls on an unchanged object. Equal start and end,
	 * including both unset at 0, gives 0.
	 */
	public int getCurrentWaitingStatus() 
	{
		long start =  this.waitingTimeStart;
		long end =  this.waitingTimeEnd;
		if (start > end) {
			// Event Still Running
			long remaining = this.readyForAsLong - System.currentTimeMillis();
			// The zero test is needed: with readyForAsLong at 0, remaining is the negative current
			// time and would otherwise fall through to 3. Example: a ready-for time 600000 ms
			// ahead gives remaining 600000, which is over 300000, so the result is 1.
			if ((remaining > (5 * 60 * 1000)) || (readyForAsLong == 0)) {
				return 1; // > 5 mins before Ready For, or no Ready For time set
			}
			else if ((remaining <= (5 * 60 * 1000)) && (remaining >= 0)) {
				return 2; // We are Within the 5 minute Window
			}
			// Any negative remaining ends up here. Example: a ready-for time 60000 ms in the past
			// gives remaining -60000, so the result is 3.
			return 3; // We are past the Ready For time
		}
		else if (start < end) {
			return 4; // Event has completed
		}
		// Reached only when start equals end.
		return 0;
	}
}
