/*
 * Carries the fields of a house-account search request between Java and a SOAP message through
 * ksoap2's KvmSerializable contract. The SoapObject constructor reads each named property. It
 * accepts either a SoapPrimitive, whose text it parses, or an already-typed value, and it leaves
 * any absent or null property at its Java default. For outgoing messages the serializer walks
 * indexes 0 to getPropertyCount()-1, asking getPropertyInfo for each name and type and getProperty
 * for each value. Those three methods must therefore list the seven fields in the same order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudHouseAccountRequestBean implements KvmSerializable {
    public String email;
    /**
     * Numeric fields stay 0 when the SoapObject lacks them, so a zero can mean either that the
     * property was absent or that it was sent as zero.
     */
    public long houseAcctCD;
    public long houseAcctEmployeeCD;
    public String houseAcctID;
    public String name;
    public String phoneNumber;
    public int searchType;

    public CloudHouseAccountRequestBean(){
    }

    /**
     * Builds the bean from a received SoapObject; a null argument yields an all-default bean, the
     * same as the no-argument constructor.
     */
    public CloudHouseAccountRequestBean(SoapObject so) {
        if (so == null)
            return;

        if (so.hasProperty("email")) {
            Object obj_email = so.getProperty("email");
            // The exact-class test sends only a plain SoapPrimitive down this branch, and its
            // toString gives the element text; any other non-null value falls to the instanceof
            // check below.
            if (obj_email!= null && obj_email.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_email =(SoapPrimitive) obj_email;
                email = j_email.toString();
            }
            else if (obj_email!= null && obj_email instanceof String){
                email = (String) obj_email;
            }
        }

    	 /* 1 */
        if (so.hasProperty("houseAcctCD")) {
            Object obj_houseAcctCD = so.getProperty("houseAcctCD");
            if (obj_houseAcctCD!= null && obj_houseAcctCD.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_houseAcctCD =(SoapPrimitive) obj_houseAcctCD;
                // Parses the element text, so the text "42" gives 42L; non-numeric or empty text
                // makes Long.parseLong throw NumberFormatException, which escapes the constructor.
                houseAcctCD = Long.parseLong(j_houseAcctCD.toString());
            }
            else if (obj_houseAcctCD!= null && obj_houseAcctCD instanceof Number){
                // An already-decoded number is converted through longValue, so an Integer 7
                // becomes 7L.
                houseAcctCD = ((Number) obj_houseAcctCD).longValue();
            }
        }

    	 /* 2 */
        if (so.hasProperty("houseAcctEmployeeCD")) {
            Object obj_houseAcctEmployeeCD = so.getProperty("houseAcctEmployeeCD");
            if (obj_houseAcctEmployeeCD!= null && obj_houseAcctEmployeeCD.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_houseAcctEmployeeCD =(SoapPrimitive) obj_houseAcctEmployeeCD;
                houseAcctEmployeeCD = Long.parseLong(j_houseAcctEmployeeCD.toString());
            }
            else if (obj_houseAcctEmployeeCD!= null && obj_houseAcctEmployeeCD instanceof Number){
                houseAcctEmployeeCD = ((Number) obj_houseAcctEmployeeCD).longValue();
            }
        }

    	 /* 3 */
        if (so.hasProperty("houseAcctID")) {
            Object obj_houseAcctID = so.getProperty("houseAcctID");
            if (obj_houseAcctID!= null && obj_houseAcctID.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_houseAcctID =(SoapPrimitive) obj_houseAcctID;
                houseAcctID = j_houseAcctID.toString();
            }
            else if (obj_houseAcctID!= null && obj_houseAcctID instanceof String){
                houseAcctID = (String) obj_houseAcctID;
            }
        }

    	 /* 4 */
        if (so.hasProperty("name")) {
            Object obj_name = so.getProperty("name");
            if (obj_name!= null && obj_name.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_name =(SoapPrimitive) obj_name;
                name = j_name.toString();
            }
            else if (obj_name!= null && obj_name instanceof String){
                name = (String) obj_name;
            }
        }

    	 /* 5 */
        if (so.hasProperty("phoneNumber")) {
            Object obj_phoneNumber = so.getProperty("phoneNumber");
            if (obj_phoneNumber!= null && obj_phoneNumber.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_phoneNumber =(SoapPrimitive) obj_phoneNumber;
                phoneNumber = j_phoneNumber.toString();
            }
            else if (obj_phoneNumber!= null && obj_phoneNumber instanceof String){
                phoneNumber = (String) obj_phoneNumber;
            }
        }

    	 /* 6 */
        if (so.hasProperty("searchType")) {
            Object obj_searchType = so.getProperty("searchType");
            if (obj_searchType!= null && obj_searchType.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_searchType =(SoapPrimitive) obj_searchType;
                // Integer.parseInt also rejects text outside the int range, such as "3000000000",
                // with NumberFormatException.
                searchType = Integer.parseInt(j_searchType.toString());
            }
            else if (obj_searchType!= null && obj_searchType instanceof Number){
                // intValue drops any fraction, so a Double 2.9 becomes 2.
                searchType = ((Number) obj_searchType).intValue();
            }
        }

    }

    public void setProperty(int index, Object value) {}

	/* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
    public Object getProperty(int index) {
        // Index order here must match getPropertyInfo, for example index 1 is houseAcctCD in both.
        // A mismatch would send a value under another field's name. Primitive fields come back
        // autoboxed, so searchType is returned as an Integer.
        switch (index) {
            case 0: {
                return this.email;
            }

            case 1: {
                return this.houseAcctCD;
            }

            case 2: {
                return this.houseAcctEmployeeCD;
            }

            case 3: {
                return this.houseAcctID;
            }

            case 4: {
                return this.name;
            }

            case 5: {
                return this.phoneNumber;
            }

            case 6: {
                return this.searchType;
            }
        }
        // Any index outside 0..6 returns null.
        return null;
    }

	/* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, since the serializer
        // uses it as the bound of its index loop.
        return 7;
    }

	/* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo) {
        // Fills the supplied PropertyInfo in place rather than returning one; the hashtable
        // argument is not read, and an unknown index leaves propertyinfo unchanged.
        switch (i) {
            case 0: {
                propertyinfo.type = PropertyInfo.STRING_CLASS;
                propertyinfo.name = "email";
                break;
            }

            case 1: {
                // Long.class matches the boxed Long that getProperty returns at index 1.
                propertyinfo.type = Long.class;
                propertyinfo.name = "houseAcctCD";
                break;
            }

            case 2: {
                propertyinfo.type = Long.class;
                propertyinfo.name = "houseAcctEmployeeCD";
                break;
            }

            case 3: {
                propertyinfo.type = PropertyInfo.STRING_CLASS;
                propertyinfo.name = "houseAcctID";
                break;
            }

            case 4: {
                propertyinfo.type = PropertyInfo.STRING_CLASS;
                propertyinfo.name = "name";
                break;
            }

            case 5: {
                propertyinfo.type = PropertyInfo.STRING_CLASS;
                propertyinfo.name = "phoneNumber";
                break;
            }

            case 6: {
                // INTEGER_CLASS pairs with the Integer that getProperty autoboxes from searchType
                // at index 6.
                propertyinfo.type = PropertyInfo.INTEGER_CLASS;
                propertyinfo.name = "searchType";
                break;
            }
        }
    }

}
