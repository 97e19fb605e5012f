/*
 * Holds one employee record exchanged with a SOAP web service through ksoap2, along with a few
 * values derived from it for display. The SoapObject constructor copies each known property by
 * name. It accepts either a SoapPrimitive whose text is parsed or a value that already has the
 * Java type, and it leaves absent or null properties at their defaults. For sending,
 * getPropertyCount, getPropertyInfo and getProperty together describe 32 indexed properties, so
 * each field's index must agree across those three methods. Age, receipt name and short name are
 * computed on first request and cached in private fields, and the table colour getter repairs a
 * malformed colour in place.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Also Serializable, so the object can go through Java serialization. That form writes every
 * non-static field, including the caches, the compiled pattern and tableColorUpdated, while SOAP
 * only carries the 32 indexed properties.
 */
public class CloudEmployeeBean implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Class-level codes kept outside the indexed SOAP properties, so they are never sent or filled
	 * from a response.
	 */
	public static final transient long SERVERID_KIOSK = 888888888;
	public static final transient long SERVERID_THIRDPARTY = 777777500;
	public static final transient long SERVERID_DOORDASH = 777777771;
	public static final transient long SERVERID_GRUBHUB = 777777772;
	public static final transient long SERVERID_UBEREATS = 777777773;
	public static final transient long SERVERID_SLICE = 777777774;
	
	/**
	 * Kept only on this object for callers: no method here reads or clears it, and it is not among
	 * the SOAP properties.
	 */
	private boolean tableColorUpdated = false;
	
	/**
	 * Matches exactly a hash followed by six hex digits in either letter case, such as #87ceeb.
	 * Only getOccupiedTableColor uses it.
	 */
	private Pattern colorPattern = Pattern.compile("^#([A-Fa-f0-9]{6})$");
	
	/**
	 * Null means the age has not been worked out yet. getEmployeeAge fills it, and after that it
	 * is never null again.
	 */
	private Integer employeeAge = null;  //cached
	/**
	 * Built on the first call to getReceiptServerName and then reused. Setting it to null through
	 * its setter makes the next call rebuild it from the current code and name.
	 */
	private String receiptServerName;  //cached
	/**
	 * Built on the first call to getFirstNameLastInitial and reused until its setter replaces or
	 * clears it.
	 */
	private String firstNameLastInitial;  //cached

	/**
	 * These fields are public as well as having accessors, and getProperty reads them directly by
	 * index when the object is written out.
	 */
	public String accessCode;
	public boolean allowDeliveries;
	public boolean allowStaffBanking;
	public boolean allowTakeOrders;
	public boolean autoOpenStaffBank;
	public int cellServiceLkupCD;
	public boolean deliveryAppAllowSelfAssign;
	public boolean deliveryAppAutoSettleToSB;
	public boolean deliveryAppEnableSB;
	public double deliveryAppPayPerDelivery;
	public int deliveryAppPayPercentagePerDelivery;
	public String deliveryAppPhone;
	public boolean deliveryAppRequiresTimeClock;
	public String empName;
	public int employeeCD;
	public boolean isActive;
	public boolean isDeleted;
	public int jobCD1;
	public int jobCD2;
	public int jobCD3;
	public int jobCD4;
	public int jobCD5;
	public String msr;
	/**
	 * Default used when the response carries no colour. getOccupiedTableColor falls back to this
	 * same value for malformed input.
	 */
	public String occupiedTableColor = "#87CEEB";
	public int pagerNumber;
	public String primaryPhone;
	public boolean rowInserted;
	public boolean rowUpdated;
	public int securityGroupCD;
	public long updateTimeStamp;
	public String birthDateAsStr;
	/**
	 * Starts true, so a response without allowExactCash leaves it enabled, unlike the other flags,
	 * which start false.
	 */
	public boolean allowExactCash = true;

	/**
	 * Leaves every field at its default; callers then fill it through setters or the public
	 * fields.
	 */
	public CloudEmployeeBean() {
	}

	/**
	 * A null response returns at once, giving the same state as the no-argument constructor.
	 */
	public CloudEmployeeBean(SoapObject response) {

		if (response == null)
			return;

		// Every block below has one shape. A value of exactly the class SoapPrimitive (a subclass
		// would not match) arrived as text and is converted. Otherwise a value already of the
		// field's Java type is taken as is, and anything else is ignored, leaving the default.
		if (response.hasProperty("accessCode")) {
			Object obj = response.getProperty("accessCode");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				accessCode = ((SoapPrimitive) obj).toString();
			} else if ((obj != null) && obj instanceof String) {
				accessCode = (String) obj;
			}
		}

		if (response.hasProperty("allowDeliveries")) {
			Object obj = response.getProperty("allowDeliveries");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				// Boolean.parseBoolean yields true only for the text true in any letter case, so
				// other text such as 1 or yes becomes false rather than failing.
				allowDeliveries = Boolean
						.parseBoolean(((SoapPrimitive) obj).toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				allowDeliveries = (Boolean) obj;
			}
		}

		if (response.hasProperty("allowStaffBanking")) {
			Object obj = response.getProperty("allowStaffBanking");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				allowStaffBanking = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				allowStaffBanking = (Boolean) obj;
			}
		}

		if (response.hasProperty("allowTakeOrders")) {
			Object obj = response.getProperty("allowTakeOrders");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				allowTakeOrders = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				allowTakeOrders = (Boolean) obj;
			}
		}

		if (response.hasProperty("autoOpenStaffBank")) {
			Object obj = response.getProperty("autoOpenStaffBank");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				autoOpenStaffBank = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				autoOpenStaffBank = (Boolean) obj;
			}
		}

		if (response.hasProperty("cellServiceLkupCD")) {
			Object obj = response.getProperty("cellServiceLkupCD");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				// Integer.parseInt throws NumberFormatException for empty or non-numeric text, and
				// nothing here catches it. One bad numeric property therefore stops the whole
				// object from being built.
				cellServiceLkupCD = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				// A Number of another width is narrowed with intValue, so a Long of 5000000000
				// would wrap to 705032704.
				cellServiceLkupCD = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("deliveryAppAllowSelfAssign")) {
			Object obj = response.getProperty("deliveryAppAllowSelfAssign");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppAllowSelfAssign = Boolean.parseBoolean(obj
						.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				deliveryAppAllowSelfAssign = (Boolean) obj;
			}
		}

		if (response.hasProperty("deliveryAppAutoSettleToSB")) {
			Object obj = response.getProperty("deliveryAppAutoSettleToSB");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppAutoSettleToSB = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				deliveryAppAutoSettleToSB = (Boolean) obj;
			}
		}

		if (response.hasProperty("deliveryAppEnableSB")) {
			Object obj = response.getProperty("deliveryAppEnableSB");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppEnableSB = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				deliveryAppEnableSB = (Boolean) obj;
			}
		}

		if (response.hasProperty("deliveryAppPayPerDelivery")) {
			Object obj = response.getProperty("deliveryAppPayPerDelivery");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				// Double.parseDouble tolerates surrounding spaces and forms such as 1e2. Text it
				// cannot read throws out of the constructor, as with the integer fields.
				deliveryAppPayPerDelivery = Double
						.parseDouble(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				deliveryAppPayPerDelivery = ((Number) obj).doubleValue();
			}
		}

		if (response.hasProperty("deliveryAppPayPercentagePerDelivery")) {
			Object obj = response.getProperty("deliveryAppPayPercentagePerDelivery");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppPayPercentagePerDelivery = Integer
						.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				// A fractional Number such as 12.7 becomes 12 here, because intValue truncates
				// toward zero.
				deliveryAppPayPercentagePerDelivery = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("deliveryAppPhone")) {
			Object obj = response.getProperty("deliveryAppPhone");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppPhone = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				deliveryAppPhone = (String) obj;
			}
		}

		if (response.hasProperty("deliveryAppRequiresTimeClock")) {
			Object obj = response.getProperty("deliveryAppRequiresTimeClock");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				deliveryAppRequiresTimeClock = Boolean.parseBoolean(obj
						.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				deliveryAppRequiresTimeClock = (Boolean) obj;
			}
		}

		if (response.hasProperty("empName")) {
			Object obj = response.getProperty("empName");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				empName = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				empName = (String) obj;
			}
		}

		if (response.hasProperty("employeeCD")) {
			Object obj = response.getProperty("employeeCD");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				// parseInt does not trim, so text such as ' 42' with a leading space throws here
				// rather than giving 42.
				employeeCD = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				employeeCD = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("isActive")) {
			Object obj = response.getProperty("isActive");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				isActive = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				isActive = (Boolean) obj;
			}
		}

		if (response.hasProperty("isDeleted")) {
			Object obj = response.getProperty("isDeleted");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				isDeleted = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				isDeleted = (Boolean) obj;
			}
		}

		if (response.hasProperty("jobCD1")) {
			Object obj = response.getProperty("jobCD1");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				jobCD1 = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				jobCD1 = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("jobCD2")) {
			Object obj = response.getProperty("jobCD2");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				jobCD2 = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				jobCD2 = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("jobCD3")) {
			Object obj = response.getProperty("jobCD3");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				jobCD3 = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				jobCD3 = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("jobCD4")) {
			Object obj = response.getProperty("jobCD4");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				jobCD4 = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				jobCD4 = ((Number) obj).intValue();
			}
		}
		
		if (response.hasProperty("jobCD5")) {
			Object obj = response.getProperty("jobCD5");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				jobCD5 = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				jobCD5 = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("msr")) {
			Object obj = response.getProperty("msr");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				msr = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				msr = (String) obj;
			}
		}

		// Stored exactly as received; validation happens only when getOccupiedTableColor is
		// called.
		if (response.hasProperty("occupiedTableColor")) {
			Object obj = response.getProperty("occupiedTableColor");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				occupiedTableColor = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				occupiedTableColor = (String) obj;
			}
		}

		if (response.hasProperty("pagerNumber")) {
			Object obj = response.getProperty("pagerNumber");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				pagerNumber = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				pagerNumber = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("primaryPhone")) {
			Object obj = response.getProperty("primaryPhone");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				primaryPhone = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				primaryPhone = (String) obj;
			}
		}

		if (response.hasProperty("rowInserted")) {
			Object obj = response.getProperty("rowInserted");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				rowInserted = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				rowInserted = (Boolean) obj;
			}
		}

		if (response.hasProperty("rowUpdated")) {
			Object obj = response.getProperty("rowUpdated");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				rowUpdated = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				rowUpdated = (Boolean) obj;
			}
		}

		if (response.hasProperty("securityGroupCD")) {
			Object obj = response.getProperty("securityGroupCD");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				securityGroupCD = Integer.parseInt(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				securityGroupCD = ((Number) obj).intValue();
			}
		}

		if (response.hasProperty("updateTimeStamp")) {
			Object obj = response.getProperty("updateTimeStamp");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				// Kept as a long, so values above 2147483647 survive. Bad text throws just as it
				// does for the int fields.
				updateTimeStamp = Long.parseLong(obj.toString());
			} else if ((obj != null) && obj instanceof Number) {
				updateTimeStamp = ((Number) obj).longValue();
			}
		}
		
		// Kept as the raw string. getEmployeeAge tries to parse it only when its trimmed length is
		// exactly 10.
		if (response.hasProperty("birthDateAsStr")) {
			Object obj = response.getProperty("birthDateAsStr");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				birthDateAsStr = obj.toString();
			} else if ((obj != null) && obj instanceof String) {
				birthDateAsStr = (String) obj;
			}
		}	
		
		// The default of true changes only when the response carries this property with a usable
		// value.
		if (response.hasProperty("allowExactCash")) {
			Object obj = response.getProperty("allowExactCash");

			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)) {
				allowExactCash = Boolean.parseBoolean(obj.toString());
			} else if ((obj != null) && obj instanceof Boolean) {
				allowExactCash = (Boolean) obj;
			}
		}		
	}
	
	// Returns 10000 when the birth date is missing or cannot be parsed
	public int getEmployeeAge() {
		// Parsing runs only when no age is cached and the trimmed date has 10 characters.
		// Otherwise a cached age is returned unchanged, except that a missing or wrong-length date
		// resets it to 10000 on each call. Setting a new ten-character date after an age is cached
		// does not recompute it.
		if(employeeAge == null && birthDateAsStr != null && birthDateAsStr.trim().length() == 10) {
			try {				
				Calendar today = Calendar.getInstance();
				Calendar when = Calendar.getInstance();
				
				// Turning the string into a Date is left to ViewUtils. Any exception from that
				// call, or from the arithmetic below, lands in the catch and gives 10000.
				when.setTime(ViewUtils.getMMyyddFormattedDate(birthDateAsStr));
									
				// This starts with the difference in calendar years, then subtracts one when this
				// year's birthday is still ahead. For example, a birthday in July checked in May
				// turns a year difference of 30 into an age of 29.
				int diff = today.get(Calendar.YEAR) - when.get(Calendar.YEAR);
				
				// Month is compared before day, so a birthday falling today counts as already
				// reached. Someone born on 15 March and checked on 15 March keeps the full year
				// difference.
				if(when.get(Calendar.MONTH) > today.get(Calendar.MONTH)
						|| (when.get(Calendar.MONTH) == today.get(Calendar.MONTH)
						&& when.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH))) {
					diff--;
				}
				
				// Cached so later calls skip the parse. A birth date later than today gives a
				// negative age, which is returned as is.
				employeeAge = diff;
			}
			catch(Exception e) {
				// Same value as for a missing date, so callers cannot tell a parse failure from an
				// absent birth date.
				employeeAge = 10000;
			}
		} else {
			if(birthDateAsStr == null || birthDateAsStr.trim().length() != 10) {
				employeeAge = 10000;
			}
		}

		// Unboxed here, and every branch above leaves employeeAge non-null, so this return never
		// meets a null.
		return employeeAge;
	}	
	
	/**
	 * Builds a label of the form (code) First L. For example, employeeCD 1234567 with empName Ana
	 * Maria Lopez gives (34567) Ana M.
	 */
	public String getReceiptServerName() {
		if(receiptServerName == null) {
	        StringBuffer sb = new StringBuffer();
	        
	        sb.append("(");
	        // The remainder keeps at most the last five digits, and Java keeps the sign, so a code
	        // of -123456 prints as (-23456).
	        sb.append(this.getEmployeeCD() % 100000);
	        sb.append(")");
	        
	        // With a null name the label is just the bracketed code. An empty or all-space name
	        // still appends the space, giving a result such as (5) with a trailing blank.
	        if(this.getEmpName() != null) {
	        	sb.append(" ");
	        	// StringTokenizer skips runs of spaces, so several spaces between words give no
	        	// empty tokens. Tabs and other whitespace are not separators and stay inside a
	        	// word.
	        	StringTokenizer strTok = new StringTokenizer(this.getEmpName(), " ");
	        	
	        	if(strTok.hasMoreTokens()) {
	        		sb.append(strTok.nextToken());
	        	}
	        	
	        	// Any third or later word is dropped, so in a three-word name the middle word
	        	// supplies the initial.
	        	if(strTok.hasMoreTokens()) {
	        		String lastName = strTok.nextToken();
	        		if(lastName.length() > 0) {
		        		sb.append(" ");
		        		sb.append(lastName.substring(0, 1));				
	        		}
	        	}        	
	        }
			
	        // Cached from here on, so later changes to employeeCD or empName do not show until
	        // setReceiptServerName(null) clears it.
	        receiptServerName = sb.toString();
		}
        
        return(receiptServerName);
	}
	
	/**
	 * Same name shortening as getReceiptServerName without the code prefix. Ana Maria Lopez gives
	 * Ana M, a single word comes back alone, and a null name gives an empty string that is cached
	 * like any other result.
	 */
	public String getFirstNameLastInitial() {
		if(firstNameLastInitial == null) {
	        StringBuffer sb = new StringBuffer();
	        
	        
	        if(this.getEmpName() != null) {
	        	StringTokenizer strTok = new StringTokenizer(this.getEmpName(), " ");
	        	
	        	if(strTok.hasMoreTokens()) {
	        		sb.append(strTok.nextToken());
	        	}
	        	
	        	if(strTok.hasMoreTokens()) {
	        		String lastName = strTok.nextToken();
	        		if(lastName.length() > 0) {
		        		sb.append(" ");
		        		sb.append(lastName.substring(0, 1));				
	        		}
	        	}        	
	        }       
			
	        // Held even if empName changes later; only setFirstNameLastInitial replaces or clears
	        // it.
	        firstNameLastInitial = sb.toString();
		}
        
        return(firstNameLastInitial);
	}

	/**
	 * The index order here is the order ksoap2 uses when it writes the object, and it must match
	 * getPropertyInfo index for index. Primitive fields come back boxed.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return accessCode;
		case 1:
			return allowDeliveries;
		case 2:
			return allowStaffBanking;
		case 3:
			return allowTakeOrders;
		case 4:
			return autoOpenStaffBank;
		case 5:
			return cellServiceLkupCD;
		case 6:
			return deliveryAppAllowSelfAssign;
		case 7:
			return deliveryAppAutoSettleToSB;
		case 8:
			return deliveryAppEnableSB;
		case 9:
			return deliveryAppPayPerDelivery;
		case 10:
			return deliveryAppPhone;
		case 11:
			return deliveryAppRequiresTimeClock;
		case 12:
			return empName;
		case 13:
			return employeeCD;
		case 14:
			return isActive;
		case 15:
			return isDeleted;
		case 16:
			return jobCD1;
		case 17:
			return jobCD2;
		case 18:
			return jobCD3;
		case 19:
			return jobCD4;
		case 20:
			return jobCD5;
		case 21:
			return msr;
		case 22:
			return occupiedTableColor;
		case 23:
			return pagerNumber;
		case 24:
			return primaryPhone;
		case 25:
			return rowInserted;
		case 26:
			return rowUpdated;
		case 27:
			return securityGroupCD;
		case 28:
			return updateTimeStamp;
		case 29:
			return birthDateAsStr;
		// Index 30 sits apart from the other delivery app fields. Moving it would shift the order
		// shared with getPropertyInfo.
		case 30:
			return deliveryAppPayPercentagePerDelivery;
		case 31:
			return allowExactCash;
		// An index outside 0 to 31 yields null rather than an error.
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 walks
		// indexes 0 to this count minus one. A lower count leaves the last properties unsent.
		return 32;
	}

	/**
	 * Sets only type and name for the given index, and the properties table goes unused. An index
	 * with no case leaves info exactly as the caller passed it.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "accessCode";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "allowDeliveries";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "allowStaffBanking";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "allowTakeOrders";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoOpenStaffBank";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cellServiceLkupCD";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "deliveryAppAllowSelfAssign";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "deliveryAppAutoSettleToSB";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "deliveryAppEnableSB";
			break;
		case 9:
			// Double.class here, and Long.class at index 28, stand where the other cases use
			// PropertyInfo constants. Each must stay in step with the boxed value getProperty
			// returns at the same index.
			info.type = Double.class;
			info.name = "deliveryAppPayPerDelivery";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryAppPhone";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "deliveryAppRequiresTimeClock";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "empName";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "employeeCD";
			break;
		case 14:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isActive";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobCD1";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobCD2";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobCD3";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobCD4";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "jobCD5";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "msr";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "occupiedTableColor";
			break;
		case 23:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "pagerNumber";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "primaryPhone";
			break;
		case 25:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowInserted";
			break;
		case 26:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowUpdated";
			break;
		case 27:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "securityGroupCD";
			break;
		case 28:
			info.type = Long.class;
			info.name = "updateTimeStamp";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "birthDateAsStr";
			break;
		case 30:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deliveryAppPayPercentagePerDelivery";
			break;
		case 31:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "allowExactCash";
			break;			
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public boolean isTableColorUpdated() {
		return tableColorUpdated;
	}

	public void setTableColorUpdated(boolean tableColorUpdated) {
		this.tableColorUpdated = tableColorUpdated;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public boolean isAllowDeliveries() {
		return allowDeliveries;
	}

	public void setAllowDeliveries(boolean allowDeliveries) {
		this.allowDeliveries = allowDeliveries;
	}

	public boolean isAllowStaffBanking() {
		return allowStaffBanking;
	}

	public void setAllowStaffBanking(boolean allowStaffBanking) {
		this.allowStaffBanking = allowStaffBanking;
	}

	public boolean isAllowTakeOrders() {
		return allowTakeOrders;
	}

	public void setAllowTakeOrders(boolean allowTakeOrders) {
		this.allowTakeOrders = allowTakeOrders;
	}

	public boolean isAutoOpenStaffBank() {
		return autoOpenStaffBank;
	}

	public void setAutoOpenStaffBank(boolean autoOpenStaffBank) {
		this.autoOpenStaffBank = autoOpenStaffBank;
	}

	public int getCellServiceLkupCD() {
		return cellServiceLkupCD;
	}

	public void setCellServiceLkupCD(int cellServiceLkupCD) {
		this.cellServiceLkupCD = cellServiceLkupCD;
	}

	public boolean isDeliveryAppAllowSelfAssign() {
		return deliveryAppAllowSelfAssign;
	}

	public void setDeliveryAppAllowSelfAssign(boolean deliveryAppAllowSelfAssign) {
		this.deliveryAppAllowSelfAssign = deliveryAppAllowSelfAssign;
	}

	public boolean isDeliveryAppAutoSettleToSB() {
		return deliveryAppAutoSettleToSB;
	}

	public void setDeliveryAppAutoSettleToSB(boolean deliveryAppAutoSettleToSB) {
		this.deliveryAppAutoSettleToSB = deliveryAppAutoSettleToSB;
	}

	public boolean isDeliveryAppEnableSB() {
		return deliveryAppEnableSB;
	}

	public void setDeliveryAppEnableSB(boolean deliveryAppEnableSB) {
		this.deliveryAppEnableSB = deliveryAppEnableSB;
	}

	public double getDeliveryAppPayPerDelivery() {
		return deliveryAppPayPerDelivery;
	}

	public void setDeliveryAppPayPerDelivery(double deliveryAppPayPerDelivery) {
		this.deliveryAppPayPerDelivery = deliveryAppPayPerDelivery;
	}

	public String getDeliveryAppPhone() {
		return deliveryAppPhone;
	}

	public void setDeliveryAppPhone(String deliveryAppPhone) {
		this.deliveryAppPhone = deliveryAppPhone;
	}

	public boolean isDeliveryAppRequiresTimeClock() {
		return deliveryAppRequiresTimeClock;
	}

	public void setDeliveryAppRequiresTimeClock(
			boolean deliveryAppRequiresTimeClock) {
		this.deliveryAppRequiresTimeClock = deliveryAppRequiresTimeClock;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public int getEmployeeCD() {
		return employeeCD;
	}

	public void setEmployeeCD(int employeeCD) {
		this.employeeCD = employeeCD;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getJobCD1() {
		return jobCD1;
	}

	public void setJobCD1(int jobCD1) {
		this.jobCD1 = jobCD1;
	}

	public int getJobCD2() {
		return jobCD2;
	}

	public void setJobCD2(int jobCD2) {
		this.jobCD2 = jobCD2;
	}

	public int getJobCD3() {
		return jobCD3;
	}

	public void setJobCD3(int jobCD3) {
		this.jobCD3 = jobCD3;
	}

	public int getJobCD4() {
		return jobCD4;
	}

	public void setJobCD4(int jobCD4) {
		this.jobCD4 = jobCD4;
	}
	
	public int getJobCD5() {
		return jobCD5;
	}

	public void setJobCD5(int jobCD5) {
		this.jobCD5 = jobCD5;
	}

	public String getMsr() {
		return msr;
	}

	public void setMsr(String msr) {
		this.msr = msr;
	}

	/**
	 * Repairs the stored colour in place before returning it. Anything null, not seven characters
	 * after trimming, or not a hash plus six hex digits becomes #87CEEB. For example, #abcdeg has
	 * the right length but fails the pattern.
	 */
	public String getOccupiedTableColor() {
		if(occupiedTableColor == null || occupiedTableColor.trim().length() != 7) {
			occupiedTableColor = "#87CEEB";
		}
		
		// The pattern runs on the untrimmed value, so a colour with surrounding spaces such as '
		// #ABCDEF' passes the length check but is still replaced here.
		if(!colorPattern.matcher(occupiedTableColor).matches()) {
			occupiedTableColor = "#87CEEB";
		}
		
		// Because the repair is written back to the field, getProperty(22) sends the repaired
		// value only after this getter has run once.
		return occupiedTableColor;
	}

	public void setOccupiedTableColor(String occupiedTableColor) {
		this.occupiedTableColor = occupiedTableColor;
	}

	public int getPagerNumber() {
		return pagerNumber;
	}

	public void setPagerNumber(int pagerNumber) {
		this.pagerNumber = pagerNumber;
	}

	public String getPrimaryPhone() {
		return primaryPhone;
	}

	public void setPrimaryPhone(String primaryPhone) {
		this.primaryPhone = primaryPhone;
	}

	public boolean isRowInserted() {
		return rowInserted;
	}

	public void setRowInserted(boolean rowInserted) {
		this.rowInserted = rowInserted;
	}

	public boolean isRowUpdated() {
		return rowUpdated;
	}

	public void setRowUpdated(boolean rowUpdated) {
		this.rowUpdated = rowUpdated;
	}

	public int getSecurityGroupCD() {
		return securityGroupCD;
	}

	public void setSecurityGroupCD(int securityGroupCD) {
		this.securityGroupCD = securityGroupCD;
	}

	public long getUpdateTimeStamp() {
		return updateTimeStamp;
	}

	public void setUpdateTimeStamp(long updateTimeStamp) {
		this.updateTimeStamp = updateTimeStamp;
	}

	/**
	 * Replaces the cached receipt label; passing null makes the next getReceiptServerName call
	 * rebuild it.
	 */
	public void setReceiptServerName(String receiptServerName) {
		this.receiptServerName = receiptServerName;
	}

	/**
	 * Replaces the cached short name; passing null makes the next getFirstNameLastInitial call
	 * rebuild it from empName.
	 */
	public void setFirstNameLastInitial(String firstNameLastInitial) {
		this.firstNameLastInitial = firstNameLastInitial;
	}

	public String getBirthDateAsStr() {
		return birthDateAsStr;
	}

	public void setBirthDateAsStr(String birthDateAsStr) {
		this.birthDateAsStr = birthDateAsStr;
	}

	public int getDeliveryAppPayPercentagePerDelivery() {
		return deliveryAppPayPercentagePerDelivery;
	}

	public void setDeliveryAppPayPercentagePerDelivery(
			int deliveryAppPayPercentagePerDelivery) {
		this.deliveryAppPayPercentagePerDelivery = deliveryAppPayPercentagePerDelivery;
	}

	public boolean getAllowExactCash() {
		return(allowExactCash);
	}
	
	public void setAllowExactCash(boolean allowExactCash) {
		this.allowExactCash = allowExactCash;
	}
}
