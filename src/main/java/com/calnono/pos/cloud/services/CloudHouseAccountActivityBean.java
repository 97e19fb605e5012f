/*
 * Holds one house-account activity record as public fields and moves it in and out of ksoap2 SOAP
 * messages. The SoapObject constructor fills the fields by looking up each property by name,
 * taking either the text of a SoapPrimitive or a value that is already a Number, String or
 * Boolean. On the way out, getPropertyCount, getProperty and getPropertyInfo describe the same 36
 * fields through one shared index order, 0 to 35, which must stay aligned across all three
 * methods. Two date getters turn millisecond fields into Date objects lazily and cache them.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is public and starts at its Java default (0, 0.0, false or null), so a property
 * absent from the SOAP input leaves that default in place. Adding a field means adding a
 * constructor block, a getProperty case and a getPropertyInfo case at the same index, and raising
 * the count in getPropertyCount.
 */
public class CloudHouseAccountActivityBean implements KvmSerializable {

    /**
     * Filled from the SOAP property of the same name; stays 0 if the property is missing or null.
     */
    public long activityTypeCD;
    public double adjAmount;
    public String adjDescr;
    /**
     * Only dueDateAsLong and transDateAsLong have Date getters; this value and endDateAsLong stay
     * raw longs.
     */
    public long beginDateAsLong;
    public long cashierID;
    public String cashierName;
    public String ccCardDescription;
    public String ccCardHolderName;
    public String ccLast4Digits;
    public String ccOrderReferenceID;
    public boolean ccPartialApproval;
    public long creditTermsInDays;
    public double currentBalance;
    /**
     * Read once by getDueDate as milliseconds since the epoch, because new Date(long) takes
     * milliseconds; a value of 0 yields the epoch itself.
     */
    public long dueDateAsLong;
    public String emailAddress;
    public long endDateAsLong;
    public long houseAcctActivityCD;
    public long houseAcctCD;
    public double houseAcctPayment;
    /**
     * Parsed independently of isRemovePayment and removePayment; the bean does not check these
     * flags against each other.
     */
    public boolean isCreditCardPayment;
    public boolean isOpen;
    /**
     * This flag and removePayment are two separate properties at indexes 21 and 29, and each is
     * read and written on its own, so they can disagree.
     */
    public boolean isRemovePayment;
    public long orderTranscode;
    public double paymentAmount;
    public String paymentName;
    public long paymentOccurCD;
    public long paymentTypeCD;
    public String phoneNumber;
    public long registerDrawerCD;
    /**
     * Distinct from isRemovePayment; the constructor and the serializer handle it as a separate
     * property.
     */
    public boolean removePayment;
    public long serverID;
    public String serverName;
    public long stationCD;
    public String stationName;
    public long ticketNumber;
    public long transDateAsLong;

    /**
     * Stays null until the first getDueDate call and is reused after that.
     */
    private Date dueDate;
    /**
     * Builds the Date from dueDateAsLong on the first call only. If dueDateAsLong changes
     * afterwards, this keeps returning the old Date. The same mutable Date instance is returned
     * every time, so a caller that changes it also changes what later calls return.
     */
    public Date getDueDate() {
        if (dueDate == null) {
            dueDate = new Date(dueDateAsLong);
        }

        return dueDate;
    }

    /**
     * Cache for getTransDate; null until first requested.
     */
    private Date transDate;
    /**
     * Works like getDueDate. Whatever transDateAsLong holds at the first call is fixed into the
     * cached Date, and later changes to the field are not seen.
     */
    public Date getTransDate() {
        if (transDate == null) {
            transDate = new Date(transDateAsLong);
        }

        return transDate;
    }

    /**
     * Leaves every field at its default; values can then be assigned directly through the public
     * fields.
     */
    public CloudHouseAccountActivityBean() {

    }

    /**
     * Each property is optional and is handled by its own if-block, so the order of the blocks
     * does not matter and one missing property does not affect the others. A property that is
     * present but null, or of an unexpected type such as a nested SoapObject, also leaves the
     * field at its default. Because both date caches are still null at this point, the getters
     * later see the values parsed here.
     */
    public CloudHouseAccountActivityBean(SoapObject soapObject) {
        // With no input, the bean stays exactly as the no-argument constructor would leave it.
        if (soapObject == null)
            return;

        // Only an object whose class is exactly SoapPrimitive takes the parsing branch, so a
        // subclass falls through to the second test. The primitive's text is parsed, so "1700"
        // becomes 1700. Text that is not a whole number throws NumberFormatException out of the
        // constructor and no bean is built. Any other non-null Number is converted directly.
        if (soapObject.hasProperty("activityTypeCD")) {
            Object obj = soapObject.getProperty("activityTypeCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                activityTypeCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                activityTypeCD = ((Number) obj).longValue();
        }
        // Double.parseDouble accepts decimal text, so "12.50" becomes 12.5. It also accepts forms
        // such as "1e3", which becomes 1000.0. Any other text throws NumberFormatException and
        // stops construction.
        if (soapObject.hasProperty("adjAmount")) {
            Object obj = soapObject.getProperty("adjAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                adjAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                adjAmount = ((Number) obj).doubleValue();
        }
        // String fields take the primitive's text as-is, including an empty string. A plain String
        // value is also accepted; anything else leaves the field null.
        if (soapObject.hasProperty("adjDescr")) {
            Object obj = soapObject.getProperty("adjDescr");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                adjDescr = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                adjDescr = (String) obj;
        }
        // Whole-number text only: "1700" parses, but "1700.0" throws NumberFormatException.
        if (soapObject.hasProperty("beginDateAsLong")) {
            Object obj = soapObject.getProperty("beginDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                beginDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                beginDateAsLong = ((Number) obj).longValue();
        }
        // Parsed with the same long rules as activityTypeCD.
        if (soapObject.hasProperty("cashierID")) {
            Object obj = soapObject.getProperty("cashierID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cashierID = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                cashierID = ((Number) obj).longValue();
        }
        // Same string handling as adjDescr; any other type leaves the field null.
        if (soapObject.hasProperty("cashierName")) {
            Object obj = soapObject.getProperty("cashierName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cashierName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                cashierName = (String) obj;
        }
        if (soapObject.hasProperty("ccCardDescription")) {
            Object obj = soapObject.getProperty("ccCardDescription");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ccCardDescription = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                ccCardDescription = (String) obj;
        }
        if (soapObject.hasProperty("ccCardHolderName")) {
            Object obj = soapObject.getProperty("ccCardHolderName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ccCardHolderName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                ccCardHolderName = (String) obj;
        }
        if (soapObject.hasProperty("ccLast4Digits")) {
            Object obj = soapObject.getProperty("ccLast4Digits");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ccLast4Digits = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                ccLast4Digits = (String) obj;
        }
        if (soapObject.hasProperty("ccOrderReferenceID")) {
            Object obj = soapObject.getProperty("ccOrderReferenceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ccOrderReferenceID = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                ccOrderReferenceID = (String) obj;
        }
        // Boolean.parseBoolean gives true only for the text "true", in any letter case. "1", "yes"
        // or an empty string all become false without any exception. A non-primitive Boolean
        // object is unboxed directly.
        if (soapObject.hasProperty("ccPartialApproval")) {
            Object obj = soapObject.getProperty("ccPartialApproval");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ccPartialApproval = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Boolean)
                ccPartialApproval = (Boolean) obj;
        }
        // Text such as "30" parses to 30, but "30.0" or " 30" (with a space) throws
        // NumberFormatException, because parseLong takes only an optional sign and digits.
        if (soapObject.hasProperty("creditTermsInDays")) {
            Object obj = soapObject.getProperty("creditTermsInDays");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                creditTermsInDays = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                creditTermsInDays = ((Number) obj).longValue();
        }
        // Decimal text parses as for adjAmount; the value is kept as a double, not rounded to
        // cents.
        if (soapObject.hasProperty("currentBalance")) {
            Object obj = soapObject.getProperty("currentBalance");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                currentBalance = Double.parseDouble(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                currentBalance = ((Number) obj).doubleValue();
        }
        // The value parsed here is what getDueDate later wraps, in milliseconds since the epoch.
        if (soapObject.hasProperty("dueDateAsLong")) {
            Object obj = soapObject.getProperty("dueDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                dueDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                dueDateAsLong = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("emailAddress")) {
            Object obj = soapObject.getProperty("emailAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                emailAddress = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                emailAddress = (String) obj;
        }
        // Kept only as a long; no getter turns it into a Date.
        if (soapObject.hasProperty("endDateAsLong")) {
            Object obj = soapObject.getProperty("endDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                endDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                endDateAsLong = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("houseAcctActivityCD")) {
            Object obj = soapObject.getProperty("houseAcctActivityCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                houseAcctActivityCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                houseAcctActivityCD = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("houseAcctCD")) {
            Object obj = soapObject.getProperty("houseAcctCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                houseAcctCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                houseAcctCD = ((Number) obj).longValue();
        }
        // Decimal parse as for the other amount fields; a Number of any subtype is widened or
        // narrowed through doubleValue.
        if (soapObject.hasProperty("houseAcctPayment")) {
            Object obj = soapObject.getProperty("houseAcctPayment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                houseAcctPayment = Double.parseDouble(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                houseAcctPayment = ((Number) obj).doubleValue();
        }
        // Same boolean rule as ccPartialApproval: only "true", in any case, gives true.
        if (soapObject.hasProperty("isCreditCardPayment")) {
            Object obj = soapObject.getProperty("isCreditCardPayment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                isCreditCardPayment = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Boolean)
                isCreditCardPayment = (Boolean) obj;
        }
        if (soapObject.hasProperty("isOpen")) {
            Object obj = soapObject.getProperty("isOpen");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                isOpen = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Boolean)
                isOpen = (Boolean) obj;
        }
        // Read separately from removePayment; a message carrying only one of the two flags leaves
        // the other false.
        if (soapObject.hasProperty("isRemovePayment")) {
            Object obj = soapObject.getProperty("isRemovePayment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                isRemovePayment = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Boolean)
                isRemovePayment = (Boolean) obj;
        }
        if (soapObject.hasProperty("orderTranscode")) {
            Object obj = soapObject.getProperty("orderTranscode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                orderTranscode = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                orderTranscode = ((Number) obj).longValue();
        }
        // "NaN" and "Infinity" are valid for Double.parseDouble, so such text is stored rather
        // than rejected.
        if (soapObject.hasProperty("paymentAmount")) {
            Object obj = soapObject.getProperty("paymentAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                paymentAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                paymentAmount = ((Number) obj).doubleValue();
        }
        if (soapObject.hasProperty("paymentName")) {
            Object obj = soapObject.getProperty("paymentName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                paymentName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                paymentName = (String) obj;
        }
        if (soapObject.hasProperty("paymentOccurCD")) {
            Object obj = soapObject.getProperty("paymentOccurCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                paymentOccurCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                paymentOccurCD = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("paymentTypeCD")) {
            Object obj = soapObject.getProperty("paymentTypeCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                paymentTypeCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                paymentTypeCD = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("phoneNumber")) {
            Object obj = soapObject.getProperty("phoneNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                phoneNumber = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                phoneNumber = (String) obj;
        }
        if (soapObject.hasProperty("registerDrawerCD")) {
            Object obj = soapObject.getProperty("registerDrawerCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                registerDrawerCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                registerDrawerCD = ((Number) obj).longValue();
        }
        // Separate from isRemovePayment, handled the same way.
        if (soapObject.hasProperty("removePayment")) {
            Object obj = soapObject.getProperty("removePayment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                removePayment = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Boolean)
                removePayment = (Boolean) obj;
        }
        if (soapObject.hasProperty("serverID")) {
            Object obj = soapObject.getProperty("serverID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                serverID = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                serverID = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("serverName")) {
            Object obj = soapObject.getProperty("serverName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                serverName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                serverName = (String) obj;
        }
        if (soapObject.hasProperty("stationCD")) {
            Object obj = soapObject.getProperty("stationCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                stationCD = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                stationCD = ((Number) obj).longValue();
        }
        if (soapObject.hasProperty("stationName")) {
            Object obj = soapObject.getProperty("stationName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                stationName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                stationName = (String) obj;
        }
        // Whole-number text only, as with the other long fields.
        if (soapObject.hasProperty("ticketNumber")) {
            Object obj = soapObject.getProperty("ticketNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                ticketNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                ticketNumber = ((Number) obj).longValue();
        }
        // Parsed before any getTransDate call can happen, so the first getter call uses this
        // value.
        if (soapObject.hasProperty("transDateAsLong")) {
            Object obj = soapObject.getProperty("transDateAsLong");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                transDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                transDateAsLong = ((Number) obj).longValue();
        }
    }

    /**
     * Returns the field at the given index, autoboxed: longs become Long, doubles become Double
     * and booleans become Boolean. These boxed types match the types that getPropertyInfo reports
     * at the same index. A null string field is returned as null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch (propertyIndex) {
            case 0:
                // Index 0 must name the same field here and in getPropertyInfo; otherwise a value
                // would be written under another field's name.
                return activityTypeCD;
            case 1:
                return adjAmount;
            case 2:
                return adjDescr;
            case 3:
                return beginDateAsLong;
            case 4:
                return cashierID;
            case 5:
                return cashierName;
            case 6:
                return ccCardDescription;
            case 7:
                return ccCardHolderName;
            case 8:
                return ccLast4Digits;
            case 9:
                return ccOrderReferenceID;
            case 10:
                return ccPartialApproval;
            case 11:
                return creditTermsInDays;
            case 12:
                return currentBalance;
            case 13:
                return dueDateAsLong;
            case 14:
                return emailAddress;
            case 15:
                return endDateAsLong;
            case 16:
                return houseAcctActivityCD;
            case 17:
                return houseAcctCD;
            case 18:
                return houseAcctPayment;
            case 19:
                return isCreditCardPayment;
            case 20:
                return isOpen;
            case 21:
                return isRemovePayment;
            case 22:
                return orderTranscode;
            case 23:
                return paymentAmount;
            case 24:
                // String fields may return null when the source message lacked them.
                return paymentName;
            case 25:
                return paymentOccurCD;
            case 26:
                return paymentTypeCD;
            case 27:
                return phoneNumber;
            case 28:
                return registerDrawerCD;
            case 29:
                return removePayment;
            case 30:
                return serverID;
            case 31:
                return serverName;
            case 32:
                return stationCD;
            case 33:
                return stationName;
            case 34:
                return ticketNumber;
            case 35:
                return transDateAsLong;
            // Any index outside 0 to 35, including a negative one, falls through to the null
            // return below.
            default:
                break;
        }

        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo. For cases 0 through 35
     * that is 36, so a serializer loops over exactly those indexes.
     */
    @Override
    public int getPropertyCount() {
        return 36;
    }

    /**
     * Fills in the name and type for one index. The names are the same strings the SOAP
     * constructor looks up, so a bean written out through these names can be read back by that
     * constructor. An unknown index leaves info exactly as it came in.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0:
                // Long.class pairs with the autoboxed Long that getProperty returns for this
                // index.
                info.type = Long.class;
                info.name = "activityTypeCD";
                break;
            case 1:
                // Amount fields are described as Double, matching the boxed double from
                // getProperty.
                info.type = Double.class;
                info.name = "adjAmount";
                break;
            case 2:
                // ksoap2's STRING_CLASS marks this field as a string for serialization.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "adjDescr";
                break;
            case 3:
                info.type = Long.class;
                info.name = "beginDateAsLong";
                break;
            case 4:
                info.type = Long.class;
                info.name = "cashierID";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cashierName";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ccCardDescription";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ccCardHolderName";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ccLast4Digits";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ccOrderReferenceID";
                break;
            case 10:
                // ksoap2's BOOLEAN_CLASS for the boolean fields, matching the boxed Boolean that
                // getProperty returns.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ccPartialApproval";
                break;
            case 11:
                info.type = Long.class;
                info.name = "creditTermsInDays";
                break;
            case 12:
                info.type = Double.class;
                info.name = "currentBalance";
                break;
            case 13:
                info.type = Long.class;
                info.name = "dueDateAsLong";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "emailAddress";
                break;
            case 15:
                info.type = Long.class;
                info.name = "endDateAsLong";
                break;
            case 16:
                info.type = Long.class;
                info.name = "houseAcctActivityCD";
                break;
            case 17:
                info.type = Long.class;
                info.name = "houseAcctCD";
                break;
            case 18:
                info.type = Double.class;
                info.name = "houseAcctPayment";
                break;
            case 19:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isCreditCardPayment";
                break;
            case 20:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isOpen";
                break;
            // Index 21 here and in getProperty refers to isRemovePayment; index 29 refers to
            // removePayment.
            case 21:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isRemovePayment";
                break;
            case 22:
                info.type = Long.class;
                info.name = "orderTranscode";
                break;
            case 23:
                info.type = Double.class;
                info.name = "paymentAmount";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "paymentName";
                break;
            case 25:
                info.type = Long.class;
                info.name = "paymentOccurCD";
                break;
            case 26:
                info.type = Long.class;
                info.name = "paymentTypeCD";
                break;
            case 27:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "phoneNumber";
                break;
            case 28:
                info.type = Long.class;
                info.name = "registerDrawerCD";
                break;
            case 29:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "removePayment";
                break;
            case 30:
                info.type = Long.class;
                info.name = "serverID";
                break;
            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "serverName";
                break;
            case 32:
                info.type = Long.class;
                info.name = "stationCD";
                break;
            case 33:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stationName";
                break;
            case 34:
                info.type = Long.class;
                info.name = "ticketNumber";
                break;
            // Index 35 is the last; any new field would start at 36 and require changing
            // getPropertyCount.
            case 35:
                info.type = Long.class;
                info.name = "transDateAsLong";
                break;
            // The name and type are left as the caller set them.
            default:
                break;
        }
    }

    /**
     * The bean gets its values only through its constructors and public fields; a call here leaves
     * every field unchanged.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
