/*
 * Holds the data of one gift card redemption that is exchanged with a SOAP service through the
 * ksoap2 library. The SoapObject constructor copies each known element of a response into a field
 * and converts its text to the field's Java type. getPropertyCount, getProperty and
 * getPropertyInfo expose the same fields by position (0 to 25) so ksoap2 can write the bean out
 * again. Those positions and element names are shared by both methods and must stay in step with
 * the constructor's keys. The nested gift card is built by handing its child SoapObject to
 * CloudGiftCardBean. The credit-removed flag exists only on the object: it is never read from a
 * response and never exposed as a property.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * KvmSerializable lets ksoap2 marshal the bean by index, and Serializable lets it go through Java
 * object streams; that second path throws NotSerializableException when a non-null field's type,
 * such as giftCardBean's, is not itself Serializable.
 */
public class CloudGiftCardRedemptionBean implements KvmSerializable, Serializable {

    /**
     * Starts false and is reached through two accessor pairs,
     * getIsGiftCardRemoved/setIsGiftCardRemoved and isCreditRemoved/setCreditRemoved, so both
     * names read and write this same flag.
     */
    private boolean isCreditRemoved = false;
    /**
     * Read from and written as the element "MBAuthCD" with a capital M, even though the field
     * starts lower case; the same holds for mBRefNo and "MBRefNo".
     */
    public String mBAuthCD;
    public String mBRefNo;
    public long cashierID;
    public String cashierName;
    public long expirationAsLong;
    public CloudGiftCardBean giftCardBean;
    public long giftCertRedemptionCD;
    public long giftCertificateCD;
    public double giftRdAmount;
    public long giftRdDateAsLong;
    public boolean isStaffBank;
    public String last4Digits;
    public String mSR;
    public long orderServerID;
    public String orderServerName;
    public long orderTransUpdateTimestamp;
    public long orderTranscode;
    public String originalMSR;
    public long registerDrawerCD;
    public String resultMessage;
    public long stationCD;
    public String stationName;
    public boolean success;
    public long ticketNumber;
    public String toField;
    /**
     * Private unlike its neighbours, yet it is still read from the response and written as
     * property 25, so it travels over SOAP like the public fields.
     */
    private double ccCashDiscount;
    public long businessID;
    /**
     * Fixed at 1L, so Java serialization does not derive a new identifier when fields change; an
     * incompatible field change needs this raised by hand.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Yields a bean with every field at its Java default (null strings, zero numbers, false
     * flags), ready to be filled through setters or the public fields.
     */
    public CloudGiftCardRedemptionBean() {
    }

    /**
     * Each known key is handled the same way: when the element is present, a SoapPrimitive has its
     * text parsed into the field's type, while an already typed String, Number or Boolean is cast.
     * A missing, null or differently typed value leaves the field at its default.
     */
    public CloudGiftCardRedemptionBean(SoapObject soapObject) {

        // A null response yields the same all-default bean as the no-argument constructor.
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("MBAuthCD")) {
            Object attribute = soapObject.getProperty("MBAuthCD");
            // Uses exact class equality rather than instanceof, so only a plain SoapPrimitive
            // takes this branch; its toString gives the element's text, for example an auth code
            // of "A1B2" becomes the string "A1B2".
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                mBAuthCD = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                mBAuthCD = (String) attribute;
            }
        }
        if (soapObject.hasProperty("MBRefNo")) {
            Object attribute = soapObject.getProperty("MBRefNo");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                mBRefNo = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                mBRefNo = (String) attribute;
            }
        }
        if (soapObject.hasProperty("cashierID")) {
            Object attribute = soapObject.getProperty("cashierID");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                // Long.parseLong needs plain integer text: "12345" yields 12345, but "", "12.5" or
                // a value past the long range throws NumberFormatException out of the constructor,
                // and the same rule applies to every long field below.
                cashierID = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                // A Number that is already typed is narrowed with longValue, so a Double of 7.9
                // would be stored as 7.
                cashierID = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("cashierName")) {
            Object attribute = soapObject.getProperty("cashierName");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                cashierName = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                cashierName = (String) attribute;
            }
        }
        if (soapObject.hasProperty("expirationAsLong")) {
            Object attribute = soapObject.getProperty("expirationAsLong");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                expirationAsLong = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                expirationAsLong = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("giftCardBean")) {
            // The value must be a SoapObject or this cast throws ClassCastException; the child is
            // then parsed by CloudGiftCardBean's own constructor, so giftCardBean stays null only
            // when the element is absent.
            SoapObject soapChild = (SoapObject) soapObject.getProperty("giftCardBean");
            giftCardBean = new CloudGiftCardBean(soapChild);
        }
        if (soapObject.hasProperty("giftCertRedemptionCD")) {
            Object attribute = soapObject.getProperty("giftCertRedemptionCD");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                giftCertRedemptionCD = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                giftCertRedemptionCD = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("giftCertificateCD")) {
            Object attribute = soapObject.getProperty("giftCertificateCD");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                giftCertificateCD = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                giftCertificateCD = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("giftRdAmount")) {
            Object attribute = soapObject.getProperty("giftRdAmount");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                // Parsed as a double, so "25.50" becomes 25.5; text that is not a number throws
                // NumberFormatException.
                giftRdAmount = Double.parseDouble(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                giftRdAmount = ((Number) attribute).doubleValue();
            }
        }
        if (soapObject.hasProperty("giftRdDateAsLong")) {
            Object attribute = soapObject.getProperty("giftRdDateAsLong");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                giftRdDateAsLong = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                giftRdDateAsLong = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("isStaffBank")) {
            Object attribute = soapObject.getProperty("isStaffBank");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                // Boolean.parseBoolean returns true only for "true" in any letter case; "1", "yes"
                // or empty text all give false without an error.
                isStaffBank = Boolean.parseBoolean(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Boolean) {
                isStaffBank = (Boolean) attribute;
            }
        }
        if (soapObject.hasProperty("last4Digits")) {
            Object attribute = soapObject.getProperty("last4Digits");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                last4Digits = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                last4Digits = (String) attribute;
            }
        }
        if (soapObject.hasProperty("mSR")) {
            Object attribute = soapObject.getProperty("mSR");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                mSR = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                mSR = (String) attribute;
            }
        }
        if (soapObject.hasProperty("orderServerID")) {
            Object attribute = soapObject.getProperty("orderServerID");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                orderServerID = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                orderServerID = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("orderServerName")) {
            Object attribute = soapObject.getProperty("orderServerName");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                orderServerName = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                orderServerName = (String) attribute;
            }
        }
        if (soapObject.hasProperty("orderTransUpdateTimestamp")) {
            Object attribute = soapObject.getProperty("orderTransUpdateTimestamp");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                orderTransUpdateTimestamp = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                orderTransUpdateTimestamp = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("orderTranscode")) {
            Object attribute = soapObject.getProperty("orderTranscode");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                orderTranscode = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                orderTranscode = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("originalMSR")) {
            Object attribute = soapObject.getProperty("originalMSR");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                originalMSR = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                originalMSR = (String) attribute;
            }
        }
        if (soapObject.hasProperty("registerDrawerCD")) {
            Object attribute = soapObject.getProperty("registerDrawerCD");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                registerDrawerCD = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                registerDrawerCD = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("resultMessage")) {
            Object attribute = soapObject.getProperty("resultMessage");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                resultMessage = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                resultMessage = (String) attribute;
            }
        }
        if (soapObject.hasProperty("stationCD")) {
            Object attribute = soapObject.getProperty("stationCD");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                stationCD = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                stationCD = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("stationName")) {
            Object attribute = soapObject.getProperty("stationName");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                stationName = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                stationName = (String) attribute;
            }
        }
        if (soapObject.hasProperty("success")) {
            Object attribute = soapObject.getProperty("success");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                // A response with no success element, or with text other than "true", leaves
                // success false.
                success = Boolean.parseBoolean(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Boolean) {
                success = (Boolean) attribute;
            }
        }
        if (soapObject.hasProperty("ticketNumber")) {
            Object attribute = soapObject.getProperty("ticketNumber");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                ticketNumber = Long.parseLong(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                ticketNumber = ((Number) attribute).longValue();
            }
        }
        if (soapObject.hasProperty("toField")) {
            Object attribute = soapObject.getProperty("toField");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                toField = soapPrimitive.toString();
            } else if (attribute != null && attribute instanceof String) {
                toField = (String) attribute;
            }
        }
        if (soapObject.hasProperty("ccCashDiscount")) {
            Object attribute = soapObject.getProperty("ccCashDiscount");
            if (attribute != null && attribute.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) attribute;
                // Writes the private field directly, so after this constructor the value is
                // visible only through getCcCashDiscount or as property 25.
                ccCashDiscount = Double.parseDouble(soapPrimitive.toString());
            } else if (attribute != null && attribute instanceof Number) {
                ccCashDiscount = ((Number) attribute).doubleValue();
            }
        }
    }

    /**
     * Returns the same flag as isCreditRemoved(); either getter may be used, and both setters
     * affect the result.
     */
    public boolean getIsGiftCardRemoved() {
        return isCreditRemoved;
    }

    public void setIsGiftCardRemoved(boolean isCreditRemoved) {
        this.isCreditRemoved = isCreditRemoved;
    }

    @Override
    public Object getProperty(int index) {
        // Index order here must match getPropertyInfo exactly, since ksoap2 pairs the value at an
        // index with the name and type given for that index. Primitive fields are autoboxed, so a
        // long comes back as a Long and a double as a Double.
        switch (index) {
            case 0:
                return mBAuthCD;
            case 1:
                return mBRefNo;
            case 2:
                // For example, a cashierID of 12345 is returned as Long.valueOf(12345), which
                // matches the Long.class type declared for index 2.
                return cashierID;
            case 3:
                return cashierName;
            case 4:
                return expirationAsLong;
            case 5:
                // Returns the nested bean itself, which may be null when the response had no
                // giftCardBean element.
                return giftCardBean;
            case 6:
                return giftCertRedemptionCD;
            case 7:
                return giftCertificateCD;
            case 8:
                return giftRdAmount;
            case 9:
                return giftRdDateAsLong;
            case 10:
                return isStaffBank;
            case 11:
                return last4Digits;
            case 12:
                return mSR;
            case 13:
                return orderServerID;
            case 14:
                return orderServerName;
            case 15:
                return orderTransUpdateTimestamp;
            case 16:
                return orderTranscode;
            case 17:
                return originalMSR;
            case 18:
                return registerDrawerCD;
            case 19:
                return resultMessage;
            case 20:
                return stationCD;
            case 21:
                return stationName;
            case 22:
                return success;
            case 23:
                return ticketNumber;
            case 24:
                return toField;
            case 25:
                return ccCashDiscount;
        }
        // Any index outside 0 to 25 gives null rather than an exception.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo; the
        // serializer walks indices 0 to this count minus one, so a larger count adds null values
        // with blank info, and a smaller one drops trailing fields such as ccCashDiscount.
        return 26;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Sets the element name and the Java type ksoap2 uses for each index. The names repeat the
        // constructor's keys, so a bean written out and parsed back lands each value in the same
        // field. An unknown index leaves info unchanged.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                // Capitalised to match the key the constructor reads; renaming it here alone would
                // write an element the constructor never picks up.
                info.name = "MBAuthCD";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "MBRefNo";
                break;
            case 2:
                // Numeric identifiers are declared as Long.class, while text fields use
                // PropertyInfo.STRING_CLASS and flags use PropertyInfo.BOOLEAN_CLASS.
                info.type = Long.class;
                info.name = "cashierID";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cashierName";
                break;
            case 4:
                info.type = Long.class;
                info.name = "expirationAsLong";
                break;
            case 5:
                // Declares the nested bean type, so ksoap2 writes giftCardBean as a child element
                // built from CloudGiftCardBean's own properties.
                info.type = CloudGiftCardBean.class;
                info.name = "giftCardBean";
                break;
            case 6:
                info.type = Long.class;
                info.name = "giftCertRedemptionCD";
                break;
            case 7:
                info.type = Long.class;
                info.name = "giftCertificateCD";
                break;
            case 8:
                // Money amounts at indices 8 and 25 are declared as Double.class to match the
                // boxed double that getProperty returns.
                info.type = Double.class;
                info.name = "giftRdAmount";
                break;
            case 9:
                info.type = Long.class;
                info.name = "giftRdDateAsLong";
                break;
            case 10:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isStaffBank";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "last4Digits";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "mSR";
                break;
            case 13:
                info.type = Long.class;
                info.name = "orderServerID";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orderServerName";
                break;
            case 15:
                info.type = Long.class;
                info.name = "orderTransUpdateTimestamp";
                break;
            case 16:
                info.type = Long.class;
                info.name = "orderTranscode";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "originalMSR";
                break;
            case 18:
                info.type = Long.class;
                info.name = "registerDrawerCD";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 20:
                info.type = Long.class;
                info.name = "stationCD";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stationName";
                break;
            case 22:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "success";
                break;
            case 23:
                info.type = Long.class;
                info.name = "ticketNumber";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "toField";
                break;
            case 25:
                // Covers the private discount field, the last index, which getPropertyCount's
                // value of 26 depends on.
                info.type = Double.class;
                info.name = "ccCashDiscount";
                break;
        }

    }

    /**
     * Second name for the flag behind getIsGiftCardRemoved; a value set through either setter is
     * seen by both getters.
     */
    public boolean isCreditRemoved() {
        return isCreditRemoved;
    }

    /**
     * Writes the same field as setIsGiftCardRemoved, and the value is kept only in this object,
     * since it is not among the serialized properties.
     */
    public void setCreditRemoved(boolean isCreditRemoved) {
        this.isCreditRemoved = isCreditRemoved;
    }

    
    /**
     * Named after the field with its lower-case m, not after the "MBAuthCD" element.
     */
    public String getmBAuthCD() {
		return mBAuthCD;
	}

	public void setmBAuthCD(String mBAuthCD) {
		this.mBAuthCD = mBAuthCD;
	}

	public String getmBRefNo() {
		return mBRefNo;
	}

	public void setmBRefNo(String mBRefNo) {
		this.mBRefNo = mBRefNo;
	}

	public long getCashierID() {
		return cashierID;
	}

	public void setCashierID(long cashierID) {
		this.cashierID = cashierID;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public long getExpirationAsLong() {
		return expirationAsLong;
	}

	public void setExpirationAsLong(long expirationAsLong) {
		this.expirationAsLong = expirationAsLong;
	}

	/**
	 * Returns the stored reference, so changes made through it alter this bean's nested card;
	 * there is no matching setter, so the field is replaced only by the SOAP constructor or by
	 * direct access to it.
	 */
	public CloudGiftCardBean getGiftCardBean() {
		return giftCardBean;
	}

	public long getGiftCertRedemptionCD() {
		return giftCertRedemptionCD;
	}

	public void setGiftCertRedemptionCD(long giftCertRedemptionCD) {
		this.giftCertRedemptionCD = giftCertRedemptionCD;
	}

	public long getGiftCertificateCD() {
		return giftCertificateCD;
	}

	public void setGiftCertificateCD(long giftCertificateCD) {
		this.giftCertificateCD = giftCertificateCD;
	}

	/**
	 * Holds the amount as a binary double, so values such as 0.10 are approximations, and sums of
	 * them can show rounding drift.
	 */
	public double getGiftRdAmount() {
		return giftRdAmount;
	}

	public void setGiftRdAmount(double giftRdAmount) {
		this.giftRdAmount = giftRdAmount;
	}

	public long getGiftRdDateAsLong() {
		return giftRdDateAsLong;
	}

	public void setGiftRdDateAsLong(long giftRdDateAsLong) {
		this.giftRdDateAsLong = giftRdDateAsLong;
	}

	/**
	 * A method and a field can share the name isStaffBank in Java; this getter returns the field
	 * parsed from "isStaffBank".
	 */
	public boolean isStaffBank() {
		return isStaffBank;
	}

	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}

	public String getLast4Digits() {
		return last4Digits;
	}

	public void setLast4Digits(String last4Digits) {
		this.last4Digits = last4Digits;
	}

	public String getmSR() {
		return mSR;
	}

	public void setmSR(String mSR) {
		this.mSR = mSR;
	}

	public long getOrderServerID() {
		return orderServerID;
	}

	public void setOrderServerID(long orderServerID) {
		this.orderServerID = orderServerID;
	}

	public String getOrderServerName() {
		return orderServerName;
	}

	public void setOrderServerName(String orderServerName) {
		this.orderServerName = orderServerName;
	}

	public long getOrderTransUpdateTimestamp() {
		return orderTransUpdateTimestamp;
	}

	public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
		this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
	}

	public long getOrderTranscode() {
		return orderTranscode;
	}

	public void setOrderTranscode(long orderTranscode) {
		this.orderTranscode = orderTranscode;
	}

	public String getOriginalMSR() {
		return originalMSR;
	}

	public void setOriginalMSR(String originalMSR) {
		this.originalMSR = originalMSR;
	}

	public long getRegisterDrawerCD() {
		return registerDrawerCD;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) {
		this.registerDrawerCD = registerDrawerCD;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public long getStationCD() {
		return stationCD;
	}

	public void setStationCD(long stationCD) {
		this.stationCD = stationCD;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * Reflects the response's success element and is false when that element was absent or its
	 * text was not "true".
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * The ticket number is parsed with Long.parseLong, so it holds a whole number with no leading
	 * text.
	 */
	public long getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getToField() {
		return toField;
	}

	public void setToField(String toField) {
		this.toField = toField;
	}

	/**
	 * Outside code can reach the private discount field only through this getter and
	 * setCcCashDiscount.
	 */
	public double getCcCashDiscount() {
		return ccCashDiscount;
	}

	/**
	 * Changes the value that getProperty returns at index 25 the next time the bean is written
	 * out.
	 */
	public void setCcCashDiscount(double ccCashDiscount) {
		this.ccCashDiscount = ccCashDiscount;
	}
}
