/*
 * Holds one customer address exchanged with a SOAP service through ksoap2, and also serves as a
 * row in a generic dialog list. The SoapObject constructor reads each named property if it is
 * present. getPropertyCount, getProperty and getPropertyInfo expose the same seventeen fields by
 * index so the bean can be written back out. The street address is split on ';' on first demand
 * into a street part and a suite part, which are cached. For dialog use, the display text and icon
 * fall back to the street address and a default drawable.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Serializable lets the bean travel between Android components. KvmSerializable is the ksoap2
 * contract used when the bean is sent in a request, and GenericDialogRowInterface lets it be
 * listed in dialogs.
 */
public class CloudAddressBean implements Serializable, KvmSerializable, GenericDialogRowInterface {

	private static final long serialVersionUID = 0l;

	public long businessID;
	/**
	 * equals calls trim() on city, nickName, otherInfo, stateCD, streetAddress and zipCode. They
	 * therefore start as empty strings rather than null; deliveryNotes is not compared and has no
	 * default.
	 */
	public String city = "";
	public int cityStateZipLkupCD;
	public long customerCD;
	public long customeraddrcd;
	public String deliveryNotes;
	public boolean isDeleted;
	public boolean isLastSelected;
	public double latitude;
	public double longitude;
	public String nickName = "";
	public String otherInfo = "";
	public String resultMessage = "";
	public String stateCD = "";
	public String streetAddress = "";
	/**
	 * Cache filled by getStreetAddressNoSuite and getSuiteInfoEtc. Once wasStreetParsed is true,
	 * both getters return these cached parts even if streetAddress is later changed through the
	 * field or its setter.
	 */
	private String streetAddressNoSuite = "";
	private String suiteInfoEtc = "";
	private boolean wasStreetParsed = false;
	public boolean success;
	public String zipCode = "";
	/**
	 * A value of 0 means no icon was chosen, and getImageResource then returns the default address
	 * icon.
	 */
	private int imageResource;
	/**
	 * When this is null, getDisplayValue shows streetAddress instead.
	 */
	private String displayValue;
	/**
	 * Part of equals and hashCode, so two beans made at different times never compare equal, even
	 * with the same address. Beans built from SOAP or with the no-arg constructor keep 0 unless
	 * setCreationDate is called.
	 */
	private long creationDate;
	public boolean isDisabled = false;
	public boolean isStrikeThrough;


	public CloudAddressBean() {
	}


	/**
	 * Builds a dialog-only row with its own icon and text. It is stamped with the current time, so
	 * rows made in different milliseconds differ under equals.
	 */
	public CloudAddressBean(int resId, String display) {
		this.imageResource = resId;
		this.displayValue = display;
		this.creationDate = System.currentTimeMillis();
	}


	/**
	 * Sets only the creation time, which lets a caller rebuild a bean that equals one made earlier
	 * with the same time.
	 */
	public CloudAddressBean(long time) {
		this.creationDate = time;
	}


	/**
	 * Each property is handled the same way. If it is absent or null, the field keeps its default.
	 * If it is a SoapPrimitive, its text is parsed. If it is already a typed Java value, it is
	 * unboxed or cast. Numeric text that does not parse makes Long.parseLong, Integer.parseInt or
	 * Double.parseDouble throw NumberFormatException, which leaves the constructor.
	 */
	@SuppressWarnings("deprecation")
	public CloudAddressBean(SoapObject source) {

		// A null source yields a bean with the same defaults as the no-arg constructor.
		if (source == null) {
			return;
		}

		Object propInfo;

		if (source.hasProperty("businessID")) {
			propInfo = source.getProperty("businessID");
			// The exact class is compared, so only a plain SoapPrimitive takes the parsing branch.
			// For example, text "42" becomes businessID 42.
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				businessID = Long.parseLong(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				businessID = ((Number) propInfo).longValue();
			}
		}
		if (source.hasProperty("city")) {
			propInfo = source.getProperty("city");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				city = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				city = (String) propInfo;
			}
		}
		if (source.hasProperty("cityStateZipLkupCD")) {
			propInfo = source.getProperty("cityStateZipLkupCD");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				cityStateZipLkupCD = Integer.parseInt(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				cityStateZipLkupCD = ((Number) propInfo).intValue();
			}
		}
		if (source.hasProperty("customerCD")) {
			propInfo = source.getProperty("customerCD");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				customerCD = Long.parseLong(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				customerCD = ((Number) propInfo).longValue();
			}
		}
		if (source.hasProperty("customeraddrcd")) {
			propInfo = source.getProperty("customeraddrcd");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				customeraddrcd = Long.parseLong(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				customeraddrcd = ((Number) propInfo).longValue();
			}
		}
		if (source.hasProperty("deliveryNotes")) {
			propInfo = source.getProperty("deliveryNotes");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				deliveryNotes = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				deliveryNotes = (String) propInfo;
			}
		}
		if (source.hasProperty("isDeleted")) {
			propInfo = source.getProperty("isDeleted");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				// Boolean.parseBoolean ignores case: "true" or "TRUE" give true, and any other
				// text, including "1", gives false.
				isDeleted = Boolean.parseBoolean(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Boolean)) {
				isDeleted = (Boolean) propInfo;
			}
		}
		if (source.hasProperty("isLastSelected")) {
			propInfo = source.getProperty("isLastSelected");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				isLastSelected = Boolean.parseBoolean(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Boolean)) {
				isLastSelected = (Boolean) propInfo;
			}
		}
		if (source.hasProperty("latitude")) {
			propInfo = source.getProperty("latitude");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				// Text such as "40.7128" is parsed into a double. A Number value from the library
				// is converted directly instead.
				latitude = Double.parseDouble(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				latitude = ((Number) propInfo).doubleValue();
			}
		}
		if (source.hasProperty("longitude")) {
			propInfo = source.getProperty("longitude");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				longitude = Double.parseDouble(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Number)) {
				longitude = ((Number) propInfo).doubleValue();
			}
		}
		if (source.hasProperty("nickName")) {
			propInfo = source.getProperty("nickName");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				String name = ((SoapPrimitive) propInfo).toString();
				nickName = name;
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				nickName = (String) propInfo;
			}
		}
		if (source.hasProperty("otherInfo")) {
			propInfo = source.getProperty("otherInfo");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				otherInfo = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				otherInfo = (String) propInfo;
			}
		}
		if (source.hasProperty("resultMessage")) {
			propInfo = source.getProperty("resultMessage");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				resultMessage = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				resultMessage = (String) propInfo;
			}
		}
		if (source.hasProperty("stateCD")) {
			propInfo = source.getProperty("stateCD");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				stateCD = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				stateCD = (String) propInfo;
			}
		}
		if (source.hasProperty("streetAddress")) {
			propInfo = source.getProperty("streetAddress");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				streetAddress = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				streetAddress = (String) propInfo;
			}
		}
		if (source.hasProperty("success")) {
			propInfo = source.getProperty("success");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				success = Boolean.parseBoolean(((SoapPrimitive) propInfo).toString());
			} else if ((propInfo != null) && (propInfo instanceof Boolean)) {
				success = (Boolean) propInfo;
			}
		}
		if (source.hasProperty("zipCode")) {
			propInfo = source.getProperty("zipCode");
			if ((propInfo != null) && (propInfo.getClass().equals(SoapPrimitive.class))) {
				zipCode = ((SoapPrimitive) propInfo).toString();
			} else if ((propInfo != null) && (propInfo instanceof String)) {
				zipCode = (String) propInfo;
			}
		}

	}


	/**
	 * Splits streetAddress on ';' the first time either part is requested. For "12 Main St;Apt 4",
	 * this returns "12 Main St" and the suite part is "Apt 4". With no ';' the whole string is
	 * returned and the suite stays "". StringTokenizer drops empty tokens, so ";Apt 4" gives "Apt
	 * 4" here. Tokens after the second are ignored.
	 */
	public String getStreetAddressNoSuite() {

		if (!wasStreetParsed) {
			// The flag is shared with getSuiteInfoEtc, so whichever getter runs first fills both
			// cached parts and the other reuses them.
			wasStreetParsed = true;

			StringTokenizer parser = new StringTokenizer(streetAddress, ";");

			if (parser.hasMoreTokens()) {
				streetAddressNoSuite = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				suiteInfoEtc = parser.nextToken();
			}

		}

		return streetAddressNoSuite;
	}


	/**
	 * Same split as getStreetAddressNoSuite, so the two getters can be called in either order. For
	 * "12 Main St;Apt 4;Rear", this returns "Apt 4" and "Rear" is dropped.
	 */
	public String getSuiteInfoEtc() {

		if (!wasStreetParsed) {
			wasStreetParsed = true;

			StringTokenizer parser = new StringTokenizer(streetAddress, ";");

			if (parser.hasMoreTokens()) {
				streetAddressNoSuite = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				suiteInfoEtc = parser.nextToken();
			}

		}

		return suiteInfoEtc;
	}


	@Override
	public String getDisplayValue() {

		// An explicit display text set by the row constructor or setDisplayValue wins; otherwise
		// the raw streetAddress, including any ';' suite part, is shown.
		return (displayValue == null) ? streetAddress : displayValue;
	}


	@Override
	public int getImageResource() {

		// 0 is the unset value of the int field, so a bean built from SOAP shows the default
		// address icon.
		return (imageResource == 0) ? R.drawable.address_icon : imageResource;
	}


	public long getCreationDate() {

		return creationDate;
	}


	/**
	 * The creation time and the three IDs must match exactly. The text fields are compared after
	 * trimming and ignoring case, so " Home " equals "home". Latitude, longitude, the flags,
	 * deliveryNotes and cityStateZipLkupCD are not compared.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}

		if (obj instanceof CloudAddressBean) {
			CloudAddressBean source = (CloudAddressBean) obj;

			if (creationDate != source.getCreationDate()) {
				return false;
			}

			if (customeraddrcd != source.getCustomeraddrcd()) {
				return false;
			}

			if (customerCD != source.getCustomerCD()) {
				return false;
			}

			if (businessID != source.getBusinessID()) {
				return false;
			}

			if (!nickName.trim().equalsIgnoreCase(source.getNickName().trim())) {
				return false;
			}

			if (!streetAddress.trim().equalsIgnoreCase(source.getStreetAddress().trim())) {
				return false;
			}

			if (!city.trim().equalsIgnoreCase(source.getCity().trim())) {
				return false;
			}

			if (!stateCD.trim().equalsIgnoreCase(source.getStateCD().trim())) {
				return false;
			}

			if (!zipCode.trim().equalsIgnoreCase(source.getZipCode().trim())) {
				return false;
			}

			if (!streetAddress.trim().equalsIgnoreCase(source.getStreetAddress().trim())) {
				return false;
			}

			if (!otherInfo.trim().equalsIgnoreCase(source.getOtherInfo().trim())) {
				return false;
			}

			return true;

		} else {
			return false;
		}

	}


	@Override
	public int hashCode() {

		// Folds each long into an int the same way Long.hashCode does. Only the fields that equals
		// compares exactly are used, so beans that are equal with differently cased or padded text
		// still hash alike.
		int result = (int) (creationDate ^ (creationDate >>> 32));
		result = 31 * result + (int) (customeraddrcd ^ (customeraddrcd >>> 32));
		result = 31 * result + (int) (customerCD ^ (customerCD >>> 32));
		result = 31 * result + (int) (businessID ^ (businessID >>> 32));
		return result;
	}


	/**
	 * The index order here must match getPropertyInfo and the count of 17 from getPropertyCount.
	 * Primitive fields are returned boxed, and an index outside 0 to 16 gives null.
	 */
	@Override
	public Object getProperty(int index) {

		switch (index) {
			case 0:
				return businessID;
			case 1:
				return city;
			case 2:
				return cityStateZipLkupCD;
			case 3:
				return customerCD;
			case 4:
				return customeraddrcd;
			case 5:
				return deliveryNotes;
			case 6:
				return isDeleted;
			case 7:
				return isLastSelected;
			case 8:
				return latitude;
			case 9:
				return longitude;
			case 10:
				return nickName;
			case 11:
				return otherInfo;
			case 12:
				return resultMessage;
			case 13:
				return stateCD;
			case 14:
				return streetAddress;
			case 15:
				return success;
			case 16:
				return zipCode;
			default:
				return null;
		}

	}


	/**
	 * Supplies the wire name and type for each index used by getProperty. The names are the same
	 * strings the SoapObject constructor reads, so renaming one side alone breaks the round trip.
	 * An unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		switch (index) {
			case 0:
				info.type = Long.class;
				info.name = "businessID";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "city";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "cityStateZipLkupCD";
				break;
			case 3:
				info.type = Long.class;
				info.name = "customerCD";
				break;
			case 4:
				info.type = Long.class;
				info.name = "customeraddrcd";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryNotes";
				break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isDeleted";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isLastSelected";
				break;
			case 8:
				info.type = Double.class;
				info.name = "latitude";
				break;
			case 9:
				info.type = Double.class;
				info.name = "longitude";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "nickName";
				break;
			case 11:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "otherInfo";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "stateCD";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "streetAddress";
				break;
			case 15:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 16:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "zipCode";
				break;
		}
	}


	@Override
	public void setProperty(int index, Object value) {

	}


	@Override
	public int getPropertyCount() {
		// Equals the number of cases, 0 to 16, handled by getProperty and getPropertyInfo.
		return 17;
	}


	public long getBusinessID() {
		return businessID;
	}


	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public int getCityStateZipLkupCD() {
		return cityStateZipLkupCD;
	}


	public void setCityStateZipLkupCD(int cityStateZipLkupCD) {
		this.cityStateZipLkupCD = cityStateZipLkupCD;
	}


	public long getCustomerCD() {
		return customerCD;
	}


	public void setCustomerCD(long customerCD) {
		this.customerCD = customerCD;
	}


	public long getCustomeraddrcd() {
		return customeraddrcd;
	}


	public void setCustomeraddrcd(long customeraddrcd) {
		this.customeraddrcd = customeraddrcd;
	}


	public boolean isDeleted() {
		return isDeleted;
	}


	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}


	public boolean isLastSelected() {
		return isLastSelected;
	}


	public void setLastSelected(boolean isLastSelected) {
		this.isLastSelected = isLastSelected;
	}


	public double getLatitude() {
		return latitude;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}


	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public String getOtherInfo() {
		return otherInfo;
	}


	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}


	public String getResultMessage() {
		return resultMessage;
	}


	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}


	public String getStateCD() {
		return stateCD;
	}


	public void setStateCD(String stateCD) {
		this.stateCD = stateCD;
	}


	public String getStreetAddress() {
		return streetAddress;
	}


	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}


	public boolean isSuccess() {
		return success;
	}


	public void setSuccess(boolean success) {
		this.success = success;
	}


	public String getZipCode() {
		return zipCode;
	}


	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}


	public void setCreationDate(long date) {
		this.creationDate = date;
	}


	public void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}


	public void setDisplayValue(String value) {
		this.displayValue = value;
	}


	@Override
	public boolean showRightArrow() {
		// Address rows in the generic dialog never show a right arrow.
		return false;
	}


	@Override
	public boolean isDisabled() {
		// Returns the public isDisabled field, which starts false, so a dialog row is enabled
		// unless a caller sets it.
		return isDisabled;
	}


	@Override
	public boolean isStrikeThrough() {
		// Returns the public isStrikeThrough field. It has no initializer and so starts false.
		return isStrikeThrough;
	}


	@Override
	public String getIdentifier() {

		// Every address row reports the same empty identifier, so rows are told apart through
		// equals rather than through this value.
		return "";
	}


	@Override
	public Object getTag() {

		// No tag object is attached to address rows.
		return null;
	}

}
