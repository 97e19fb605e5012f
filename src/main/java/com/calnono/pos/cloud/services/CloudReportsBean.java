/*
 * Maps a report definition between ksoap2 SOAP data and plain Java fields. Incoming data enters
 * through the SoapObject constructor, which reads each property by name and converts it from
 * either a SoapPrimitive's text or an already typed value. When a property is absent or of another
 * type, the field keeps its default. Outgoing serialization goes through the KvmSerializable
 * methods: getProperty and getPropertyInfo share one fixed index-to-field table from 0 to 30, and
 * getPropertyCount bounds it. Public fields, bean-style accessors and the order-by helper all read
 * and write the same per-instance state.
 */
package com.calnono.pos.cloud.services;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * This class represents a cloud report definition exchanged with the web
 * service.
 */
public class CloudReportsBean implements KvmSerializable {

    /**
     * Fields are declared in the same alphabetical order as the 0–30 indices used by getProperty
     * and getPropertyInfo, so allowExternalEmail is index 0 and updateTimestamp is index 30.
     * Keeping this order lets the two switches be checked against each other line by line. The
     * fields are public and also reachable through the accessors below, so both routes change the
     * same stored value.
     */
    public boolean allowExternalEmail;
    public boolean allowReportNote;
    public boolean ascDescEnabled;
    public String backgroundColor;
    /**
     * beginDateOffset and endDateOffset are plain ints with no range check here. The constructor
     * stores whatever integer the service sends, including negatives, and both stay 0 when the
     * property is absent.
     */
    public int beginDateOffset;
    public String displayDescr;
    public String displayName;
    public String emailFileName;
    public boolean enableBeginDate;
    public boolean enableEmpSel;
    public boolean enableEndDate;
    public boolean enableTimeSel;
    /**
     * Like every boolean here, enabled defaults to false, so a bean built from a response that
     * lacks an "enabled" element reads as disabled.
     */
    public boolean enabled;
    public int endDateOffset;
    public String icon;
    public boolean orderByEnabled;
    /**
     * The eight order-by slots are independent nullable strings. getOrderByOptions turns them into
     * a list, and any slot holding null is left out of it.
     */
    public String orderByOpt1;
    public String orderByOpt2;
    public String orderByOpt3;
    public String orderByOpt4;
    public String orderByOpt5;
    public String orderByOpt6;
    public String orderByOpt7;
    public String orderByOpt8;
    public String pdfURL;
    public int repCategoryID;
    public int reportID;
    public boolean rowInserted;
    public boolean rowUpdated;
    public int sortOrder;
    /**
     * updateTimestamp is the only long field. It is parsed with Long.parseLong and described to
     * the serializer as Long.class, rather than with one of the PropertyInfo constants used for
     * the other fields.
     */
    public long updateTimestamp;

    /**
     * Get a list of the order by options available
     *
     * @return ArrayList<String>
     */
    public ArrayList<String> getOrderByOptions() {
        // A fresh list is built on every call, so callers can add to or remove from the result
        // without changing the slots stored in this bean.
        ArrayList<String> orderByOptions = new ArrayList<String>();

        // Slots are checked in order 1 through 8 and only non-null values are added, so gaps close
        // up. With opt1 "Name", opt2 null and opt3 "Total", the result is [Name, Total], size 2.
        // Only null is filtered, so an empty string or a repeated value is kept as its own entry.
        // Reads go through the getters rather than the fields, so a subclass that overrides a
        // getter changes what this method returns.
        if (this.getOrderByOpt1() != null) {
            orderByOptions.add(this.getOrderByOpt1());
        }
        if (this.getOrderByOpt2() != null) {
            orderByOptions.add(this.getOrderByOpt2());
        }
        if (this.getOrderByOpt3() != null) {
            orderByOptions.add(this.getOrderByOpt3());
        }
        if (this.getOrderByOpt4() != null) {
            orderByOptions.add(this.getOrderByOpt4());
        }
        if (this.getOrderByOpt5() != null) {
            orderByOptions.add(this.getOrderByOpt5());
        }
        if (this.getOrderByOpt6() != null) {
            orderByOptions.add(this.getOrderByOpt6());
        }
        if (this.getOrderByOpt7() != null) {
            orderByOptions.add(this.getOrderByOpt7());
        }
        if (this.getOrderByOpt8() != null) {
            orderByOptions.add(this.getOrderByOpt8());
        }

        // If all eight slots are null, the list is empty rather than null, so callers can iterate
        // it without a null check.
        return orderByOptions;
    }

    /**
     * Method for empty instances
     */
    public CloudReportsBean() {
    }

    /**
     * Method used to populate object from data returned from a web service call
     * @param soapObject
     */
    public CloudReportsBean(SoapObject soapObject) {
        // A null argument returns at once and leaves every field at its Java default: false for
        // booleans, 0 for numbers and null for strings. This is the same state the no-argument
        // constructor gives.
        if (soapObject == null)
            return;

        // Each property follows the same pattern. hasProperty guards the lookup, so a missing
        // element leaves the field untouched. The value is then converted according to how ksoap2
        // delivered it. Properties are read one after another in field order. An exception from
        // any later parse ends construction, so the caller gets no partly filled bean.
        if (soapObject.hasProperty("allowExternalEmail")) {
            Object obj = soapObject.getProperty("allowExternalEmail");

            // The check is on the exact class, so only a SoapPrimitive itself has its text parsed;
            // a value already unmarshalled as a Boolean is cast instead. Anything else, such as a
            // nested SoapObject or a null value, matches neither branch and leaves the default.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Boolean.parseBoolean is true only for the text "true" in any letter case. "TRUE"
                // gives true, while "1", "yes" or an empty string all give false rather than an
                // error.
                allowExternalEmail = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                // The cast unboxes into the primitive field. The preceding instanceof check
                // already excludes null, so the unboxing cannot throw.
                allowExternalEmail = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("allowReportNote")) {
            Object obj = soapObject.getProperty("allowReportNote");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                allowReportNote = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                allowReportNote = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("ascDescEnabled")) {
            Object obj = soapObject.getProperty("ascDescEnabled");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                ascDescEnabled = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                ascDescEnabled = (Boolean) obj;
            }

        }

        // String properties take the SoapPrimitive's text as it is, or an existing String. No
        // trimming or other normalisation is applied, so surrounding spaces in the data are kept.
        if (soapObject.hasProperty("backgroundColor")) {
            Object obj = soapObject.getProperty("backgroundColor");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                backgroundColor = j.toString();
            } else if (obj != null && obj instanceof String) {
                backgroundColor = (String) obj;
            }

        }

        // Integer fields parse the primitive's text with Integer.parseInt, so "7" gives 7 and "-3"
        // gives -3. Text such as "1.5", "" or a value above 2147483647 throws
        // NumberFormatException out of the constructor. A Number that is already unmarshalled
        // takes the other branch instead.
        if (soapObject.hasProperty("beginDateOffset")) {
            Object obj = soapObject.getProperty("beginDateOffset");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                beginDateOffset = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                // intValue truncates a fractional Number toward zero and keeps only the low 32
                // bits of a larger integral one. For example, a Double of 2.9 becomes 2.
                beginDateOffset = ((Number) obj).intValue();
            }

        }

        if (soapObject.hasProperty("displayDescr")) {
            Object obj = soapObject.getProperty("displayDescr");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                displayDescr = j.toString();
            } else if (obj != null && obj instanceof String) {
                displayDescr = (String) obj;
            }

        }

        if (soapObject.hasProperty("displayName")) {
            Object obj = soapObject.getProperty("displayName");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                displayName = j.toString();
            } else if (obj != null && obj instanceof String) {
                displayName = (String) obj;
            }

        }

        if (soapObject.hasProperty("emailFileName")) {
            Object obj = soapObject.getProperty("emailFileName");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                emailFileName = j.toString();
            } else if (obj != null && obj instanceof String) {
                emailFileName = (String) obj;
            }

        }

        if (soapObject.hasProperty("enableBeginDate")) {
            Object obj = soapObject.getProperty("enableBeginDate");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                enableBeginDate = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                enableBeginDate = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("enableEmpSel")) {
            Object obj = soapObject.getProperty("enableEmpSel");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                enableEmpSel = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                enableEmpSel = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("enableEndDate")) {
            Object obj = soapObject.getProperty("enableEndDate");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                enableEndDate = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                enableEndDate = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("enableTimeSel")) {
            Object obj = soapObject.getProperty("enableTimeSel");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                enableTimeSel = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                enableTimeSel = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("enabled")) {
            Object obj = soapObject.getProperty("enabled");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                enabled = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                enabled = (Boolean) obj;
            }

        }

        // endDateOffset is read the same way as beginDateOffset. The two are parsed independently,
        // so nothing here checks how one relates to the other.
        if (soapObject.hasProperty("endDateOffset")) {
            Object obj = soapObject.getProperty("endDateOffset");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                endDateOffset = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                endDateOffset = ((Number) obj).intValue();
            }

        }

        if (soapObject.hasProperty("icon")) {
            Object obj = soapObject.getProperty("icon");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                icon = j.toString();
            } else if (obj != null && obj instanceof String) {
                icon = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByEnabled")) {
            Object obj = soapObject.getProperty("orderByEnabled");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByEnabled = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                orderByEnabled = (Boolean) obj;
            }

        }

        // The eight orderByOpt properties are read separately, so the service may send any subset
        // of them. A slot left out keeps null and is then skipped by getOrderByOptions.
        if (soapObject.hasProperty("orderByOpt1")) {
            Object obj = soapObject.getProperty("orderByOpt1");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt1 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt1 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt2")) {
            Object obj = soapObject.getProperty("orderByOpt2");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt2 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt2 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt3")) {
            Object obj = soapObject.getProperty("orderByOpt3");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt3 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt3 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt4")) {
            Object obj = soapObject.getProperty("orderByOpt4");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt4 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt4 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt5")) {
            Object obj = soapObject.getProperty("orderByOpt5");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt5 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt5 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt6")) {
            Object obj = soapObject.getProperty("orderByOpt6");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt6 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt6 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt7")) {
            Object obj = soapObject.getProperty("orderByOpt7");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt7 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt7 = (String) obj;
            }

        }

        if (soapObject.hasProperty("orderByOpt8")) {
            Object obj = soapObject.getProperty("orderByOpt8");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                orderByOpt8 = j.toString();
            } else if (obj != null && obj instanceof String) {
                orderByOpt8 = (String) obj;
            }

        }

        if (soapObject.hasProperty("pdfURL")) {
            Object obj = soapObject.getProperty("pdfURL");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                pdfURL = j.toString();
            } else if (obj != null && obj instanceof String) {
                pdfURL = (String) obj;
            }

        }

        // repCategoryID and reportID use the same integer path. A missing reportID leaves 0, which
        // nothing in this class tells apart from a reportID of 0 sent by the service.
        if (soapObject.hasProperty("repCategoryID")) {
            Object obj = soapObject.getProperty("repCategoryID");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                repCategoryID = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                repCategoryID = ((Number) obj).intValue();
            }

        }

        if (soapObject.hasProperty("reportID")) {
            Object obj = soapObject.getProperty("reportID");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                reportID = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                reportID = ((Number) obj).intValue();
            }

        }

        // rowInserted and rowUpdated are read like the other booleans and default to false when
        // absent, so a missing flag reads the same as an explicit false.
        if (soapObject.hasProperty("rowInserted")) {
            Object obj = soapObject.getProperty("rowInserted");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                rowInserted = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                rowInserted = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("rowUpdated")) {
            Object obj = soapObject.getProperty("rowUpdated");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                rowUpdated = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                rowUpdated = (Boolean) obj;
            }

        }

        if (soapObject.hasProperty("sortOrder")) {
            Object obj = soapObject.getProperty("sortOrder");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                sortOrder = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                sortOrder = ((Number) obj).intValue();
            }

        }

        // The timestamp uses Long.parseLong, which accepts values beyond the int range; for
        // example, "1234567890123" parses fully. Non-numeric text throws NumberFormatException. A
        // Number already unmarshalled is widened or narrowed with longValue.
        if (soapObject.hasProperty("updateTimestamp")) {
            Object obj = soapObject.getProperty("updateTimestamp");

            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                updateTimestamp = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                updateTimestamp = ((Number) obj).longValue();
            }

        }

    }

    /**
     * Returns the field for a serialization index, autoboxed to Boolean, Integer or Long, or the
     * String as stored, which may be null. The indices must match getPropertyInfo: index 25 yields
     * repCategoryID here and is named "repCategoryID" with INTEGER_CLASS there. Any index outside
     * 0–30, such as -1 or 31, falls to the default branch and returns null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return allowExternalEmail;
            case 1:
                return allowReportNote;
            case 2:
                return ascDescEnabled;
            case 3:
                return backgroundColor;
            case 4:
                return beginDateOffset;
            case 5:
                return displayDescr;
            case 6:
                return displayName;
            case 7:
                return emailFileName;
            case 8:
                return enableBeginDate;
            case 9:
                return enableEmpSel;
            case 10:
                return enableEndDate;
            case 11:
                return enableTimeSel;
            case 12:
                return enabled;
            case 13:
                return endDateOffset;
            case 14:
                return icon;
            case 15:
                return orderByEnabled;
            case 16:
                return orderByOpt1;
            case 17:
                return orderByOpt2;
            case 18:
                return orderByOpt3;
            case 19:
                return orderByOpt4;
            case 20:
                return orderByOpt5;
            case 21:
                return orderByOpt6;
            case 22:
                return orderByOpt7;
            case 23:
                return orderByOpt8;
            case 24:
                return pdfURL;
            case 25:
                return repCategoryID;
            case 26:
                return reportID;
            case 27:
                return rowInserted;
            case 28:
                return rowUpdated;
            case 29:
                return sortOrder;
            case 30:
                return updateTimestamp;
            default:
                return null;
        }
    }

    /**
     * 31 counts the indices 0 through 30. Adding a field means raising this number and adding a
     * case with the same index to both getProperty and getPropertyInfo. If the count is not
     * raised, the new index is never asked for. If the count is raised without a new case,
     * getProperty returns null for that index.
     */
    @Override
    public int getPropertyCount() {
        return 31;
    }

    @Override
    public void setProperty(int i, Object o) {
    }

    /**
     * Fills the name and type for one index into the PropertyInfo the caller supplies. The names
     * are the same keys the constructor reads, so one set of element names is used in both
     * directions. An index outside 0–30 hits the default branch and leaves pi unchanged.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hstbl, PropertyInfo pi) {
        switch (i) {
            case 0:
                // Booleans, strings and ints are typed with the PropertyInfo class constants. Only
                // index 30 is set to a class directly.
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "allowExternalEmail";
                break;
            case 1:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "allowReportNote";
                break;
            case 2:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "ascDescEnabled";
                break;
            case 3:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "backgroundColor";
                break;
            case 4:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "beginDateOffset";
                break;
            case 5:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "displayDescr";
                break;
            case 6:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "displayName";
                break;
            case 7:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "emailFileName";
                break;
            case 8:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "enableBeginDate";
                break;
            case 9:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "enableEmpSel";
                break;
            case 10:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "enableEndDate";
                break;
            case 11:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "enableTimeSel";
                break;
            case 12:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "enabled";
                break;
            case 13:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "endDateOffset";
                break;
            case 14:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "icon";
                break;
            case 15:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "orderByEnabled";
                break;
            case 16:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt1";
                break;
            case 17:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt2";
                break;
            case 18:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt3";
                break;
            case 19:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt4";
                break;
            case 20:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt5";
                break;
            case 21:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt6";
                break;
            case 22:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt7";
                break;
            case 23:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "orderByOpt8";
                break;
            case 24:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "pdfURL";
                break;
            case 25:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "repCategoryID";
                break;
            case 26:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "reportID";
                break;
            case 27:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "rowInserted";
                break;
            case 28:
                pi.type = PropertyInfo.BOOLEAN_CLASS;
                pi.name = "rowUpdated";
                break;
            case 29:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "sortOrder";
                break;
            case 30:
                // Long.class matches the long field and the Long that getProperty boxes for index
                // 30.
                pi.type = Long.class;
                pi.name = "updateTimestamp";
                break;
            default:
                break;
        }
    }

    /**
     * The accessors read and write the public fields directly, with no validation or conversion. A
     * value set through them is what getProperty later returns for serialization.
     */
    public boolean isAllowExternalEmail() {
        return allowExternalEmail;
    }

    public void setAllowExternalEmail(boolean allowExternalEmail) {
        this.allowExternalEmail = allowExternalEmail;
    }

    public boolean isAllowReportNote() {
        return allowReportNote;
    }

    public void setAllowReportNote(boolean allowReportNote) {
        this.allowReportNote = allowReportNote;
    }

    public boolean isAscDescEnabled() {
        return ascDescEnabled;
    }

    public void setAscDescEnabled(boolean ascDescEnabled) {
        this.ascDescEnabled = ascDescEnabled;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBeginDateOffset() {
        return beginDateOffset;
    }

    public void setBeginDateOffset(int beginDateOffset) {
        this.beginDateOffset = beginDateOffset;
    }

    public String getDisplayDescr() {
        return displayDescr;
    }

    public void setDisplayDescr(String displayDescr) {
        this.displayDescr = displayDescr;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailFileName() {
        return emailFileName;
    }

    public void setEmailFileName(String emailFileName) {
        this.emailFileName = emailFileName;
    }

    public boolean isEnableBeginDate() {
        return enableBeginDate;
    }

    public void setEnableBeginDate(boolean enableBeginDate) {
        this.enableBeginDate = enableBeginDate;
    }

    public boolean isEnableEmpSel() {
        return enableEmpSel;
    }

    public void setEnableEmpSel(boolean enableEmpSel) {
        this.enableEmpSel = enableEmpSel;
    }

    public boolean isEnableEndDate() {
        return enableEndDate;
    }

    public void setEnableEndDate(boolean enableEndDate) {
        this.enableEndDate = enableEndDate;
    }

    public boolean isEnableTimeSel() {
        return enableTimeSel;
    }

    public void setEnableTimeSel(boolean enableTimeSel) {
        this.enableTimeSel = enableTimeSel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getEndDateOffset() {
        return endDateOffset;
    }

    public void setEndDateOffset(int endDateOffset) {
        this.endDateOffset = endDateOffset;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isOrderByEnabled() {
        return orderByEnabled;
    }

    public void setOrderByEnabled(boolean orderByEnabled) {
        this.orderByEnabled = orderByEnabled;
    }

    /**
     * getOrderByOptions reads the eight slots through these getters rather than the fields, so
     * these getters decide what that list contains.
     */
    public String getOrderByOpt1() {
        return orderByOpt1;
    }

    public void setOrderByOpt1(String orderByOpt1) {
        this.orderByOpt1 = orderByOpt1;
    }

    public String getOrderByOpt2() {
        return orderByOpt2;
    }

    public void setOrderByOpt2(String orderByOpt2) {
        this.orderByOpt2 = orderByOpt2;
    }

    public String getOrderByOpt3() {
        return orderByOpt3;
    }

    public void setOrderByOpt3(String orderByOpt3) {
        this.orderByOpt3 = orderByOpt3;
    }

    public String getOrderByOpt4() {
        return orderByOpt4;
    }

    public void setOrderByOpt4(String orderByOpt4) {
        this.orderByOpt4 = orderByOpt4;
    }

    public String getOrderByOpt5() {
        return orderByOpt5;
    }

    public void setOrderByOpt5(String orderByOpt5) {
        this.orderByOpt5 = orderByOpt5;
    }

    public String getOrderByOpt6() {
        return orderByOpt6;
    }

    public void setOrderByOpt6(String orderByOpt6) {
        this.orderByOpt6 = orderByOpt6;
    }

    public String getOrderByOpt7() {
        return orderByOpt7;
    }

    public void setOrderByOpt7(String orderByOpt7) {
        this.orderByOpt7 = orderByOpt7;
    }

    public String getOrderByOpt8() {
        return orderByOpt8;
    }

    public void setOrderByOpt8(String orderByOpt8) {
        this.orderByOpt8 = orderByOpt8;
    }

    public String getPdfURL() {
        return pdfURL;
    }

    public void setPdfURL(String pdfURL) {
        this.pdfURL = pdfURL;
    }

    public int getRepCategoryID() {
        return repCategoryID;
    }

    public void setRepCategoryID(int repCategoryID) {
        this.repCategoryID = repCategoryID;
    }

    public int getReportID() {
        return reportID;
    }

    /**
     * The setter stores any int, including 0 or negatives. Nothing in this class checks that a
     * report ID is unique or positive.
     */
    public void setReportID(int reportID) {
        this.reportID = reportID;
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

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns 0 when the property was absent from the SOAP data or the bean came from the
     * no-argument constructor and was never set.
     */
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

}
