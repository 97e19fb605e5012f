/*
 * Carries bank-query filter values as eight numeric fields and exposes them to ksoap2 through
 * KvmSerializable. For outgoing SOAP, a ksoap2 serializer takes the slot count from
 * getPropertyCount, then calls getPropertyInfo and getProperty for each index from 0 to 7 to get a
 * name, a declared type and a boxed value. The SoapObject constructor works the other way: it
 * reads each field by element name, not by index. The index order in getProperty and
 * getPropertyInfo must agree, and the count must match their cases, or values go out under the
 * wrong names or are dropped.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudBankRequestBean implements KvmSerializable {

    /**
     * These are plain int codes. No code in this class compares bankType or status against them,
     * so any int that is assigned or read from a response is kept and sent unchanged.
     */
    public static final int BANK_TYPE_ANY = 0;
    public static final int BANK_TYPE_SBANK = 1;
    public static final int BANK_TYPE_DRAWER = 2;
    public static final int BANK_TYPE_REACTIVATE = 3;

    /**
     * The values are not ordered by meaning: ANY is 2, between OPEN and the one-day closed code at
     * 3. Compare against the named constants rather than testing a range.
     */
    public static final int STATUS_TYPE_CLOSED = 0;
    public static final int STATUS_TYPE_OPEN = 1;
    public static final int STATUS_TYPE_ANY = 2;
    public static final int STATUS_TYPE_CLOSED_LIMIT1_DAY = 3; // closed banks, one day limit
    
    /**
     * The fields are public, with no setters, so callers assign them directly before the bean is
     * serialized.
     */
    public int bankType;
    public int limit;

    public long securityEmployeeCD;
    public long specificEmployeeStaffBank;
    public long stationCode;
    public int status;
    public long updateBankTimestampBegin;
    public long updateBankTimestampEnd;

    /**
     * Every field stays at 0, which equals BANK_TYPE_ANY and STATUS_TYPE_CLOSED. A request built
     * this way sends those codes unless they are assigned.
     */
    public CloudBankRequestBean() {
    }

    /**
     * Fills fields from a service response. A null object, a missing key or a null value leaves
     * the field at 0. A SoapPrimitive is parsed from its text, so non-numeric text throws
     * NumberFormatException out of the constructor. Any other non-null Number is converted to the
     * field's type.
     */
    public CloudBankRequestBean(SoapObject in) {
        if (in == null) {
            return;
        }

        if (in.hasProperty("bankType")) {
            Object obj = in.getProperty("bankType");
            // This is an exact class match, not instanceof, so only a SoapPrimitive itself reaches
            // the parse. Any other value goes to the Number test or is ignored, leaving 0.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // The text must be a plain integer within int range. "7" gives 7, while "7.0",
                // empty text or "3000000000" throws NumberFormatException.
                this.bankType = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                // intValue narrows without a check. A Long of 5000000000 becomes 705032704, and a
                // Double of 2.9 becomes 2.
                this.bankType = ((Number) obj).intValue();
            }
        }

        if (in.hasProperty("limit")) {
            Object obj = in.getProperty("limit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.limit = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.limit = ((Number) obj).intValue();
            }
        }

        if (in.hasProperty("securityEmployeeCD")) {
            Object obj = in.getProperty("securityEmployeeCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Long.parseLong accepts a leading minus sign, so "-1" is stored as -1 rather than
                // rejected.
                this.securityEmployeeCD = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.securityEmployeeCD = ((Number) obj).longValue();
            }
        }

        if (in.hasProperty("specificEmployeeStaffBank")) {
            Object obj = in.getProperty("specificEmployeeStaffBank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.specificEmployeeStaffBank = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.specificEmployeeStaffBank = ((Number) obj).longValue();
            }
        }

        if (in.hasProperty("stationCode")) {
            Object obj = in.getProperty("stationCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.stationCode = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.stationCode = ((Number) obj).longValue();
            }
        }

        if (in.hasProperty("status")) {
            Object obj = in.getProperty("status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.status = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.status = ((Number) obj).intValue();
            }
        }

        if (in.hasProperty("updateBankTimestampBegin")) {
            Object obj = in.getProperty("updateBankTimestampBegin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.updateBankTimestampBegin = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.updateBankTimestampBegin = ((Number) obj).longValue();
            }
        }

        if (in.hasProperty("updateBankTimestampEnd")) {
            Object obj = in.getProperty("updateBankTimestampEnd");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                this.updateBankTimestampEnd = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                this.updateBankTimestampEnd = ((Number) obj).longValue();
            }
        }

    }

    /**
     * Each int or long field is autoboxed to Integer or Long. Indexes outside 0..7 return null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return bankType;
            case 1:
                return limit;
            case 2:
                return securityEmployeeCD;
            case 3:
                return specificEmployeeStaffBank;
            case 4:
                return stationCode;
            case 5:
                return status;
            case 6:
                return updateBankTimestampBegin;
            case 7:
                return updateBankTimestampEnd;
            default:
                return null;
        }
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, because the serializer
     * walks indexes 0 to count minus 1.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }

    /**
     * Fills the caller's PropertyInfo in place and does not read the properties table. For an
     * index outside 0..7 no case matches, and info keeps whatever name and type it already had.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "bankType";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "limit";
                break;
            case 2:
                // The long fields are declared as Long.class, which matches the Long that
                // getProperty boxes for the same index.
                info.type = Long.class;
                info.name = "securityEmployeeCD";
                break;
            case 3:
                info.type = Long.class;
                info.name = "specificEmployeeStaffBank";
                break;
            case 4:
                info.type = Long.class;
                info.name = "stationCode";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "status";
                break;
            case 6:
                info.type = Long.class;
                info.name = "updateBankTimestampBegin";
                break;
            case 7:
                info.type = Long.class;
                info.name = "updateBankTimestampEnd";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object obj) {
        //nothing here
    }

}
