/*
 * Decodes and encodes the reply to a house-account request through ksoap2's KvmSerializable
 * contract. The reply holds a collection of account beans, a result message and a success flag.
 * The SoapObject constructor fills each field it finds and leaves missing ones at null or false.
 * getProperty, getPropertyInfo and getPropertyCount describe the same three fields by index 0 to 2
 * for serialization, so their orders must stay aligned.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudHouseAccountResponseBean implements KvmSerializable {
    public VectorCloudHouseAccountBean houseAccountBeans;
    public String resultMessage;
    public boolean success;

    public CloudHouseAccountResponseBean(){
    }

    public CloudHouseAccountResponseBean(SoapObject so) {
        if (so == null)
            return;

        if (so.hasProperty("houseAccountBeans")) {
            // The value is cast to SoapObject without a check, so a present property of any other
            // type throws ClassCastException. A null value is handed to
            // VectorCloudHouseAccountBean's constructor unchanged.
            SoapObject j_houseAccountBeans = (SoapObject) so.getProperty("houseAccountBeans");
            houseAccountBeans = new VectorCloudHouseAccountBean(j_houseAccountBeans);
        }
    	 /* 1 */
        if (so.hasProperty("resultMessage")) {
            Object obj_resultMessage = so.getProperty("resultMessage");
            if (obj_resultMessage!= null && obj_resultMessage.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_resultMessage =(SoapPrimitive) obj_resultMessage;
                resultMessage = j_resultMessage.toString();
            }
            else if (obj_resultMessage!= null && obj_resultMessage instanceof String){
                resultMessage = (String) obj_resultMessage;
            }
        }

    	 /* 2 */
        if (so.hasProperty("success")) {
            Object obj_success = so.getProperty("success");
            if (obj_success!= null && obj_success.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j_success =(SoapPrimitive) obj_success;
                // Boolean.parseBoolean ignores case and yields true only for "true"; text such as
                // "1" or "yes" leaves success false.
                success = Boolean.parseBoolean(j_success.toString());
            }
            else if (obj_success!= null && obj_success instanceof Boolean){
                // The Boolean is unboxed directly, since null was already excluded by the check
                // above.
                success = (Boolean) obj_success;
            }

        }
    }

    public void setProperty(int index, Object value) {}

    /* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
     */
    @Override
    public Object getProperty(int index) {
        // Index 0 returns the collection object itself, which getPropertyInfo declares as
        // VECTOR_CLASS; indexes outside 0..2 return null.
        switch (index) {
            case 0: {
                return this.houseAccountBeans;
            }

            case 1: {
                return this.resultMessage;
            }

            case 2: {
                return this.success;
            }

        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
     */
    @Override
    public int getPropertyCount() {
        // Matches the three cases in getProperty and getPropertyInfo.
        return 3;
    }

    /* (non-Javadoc)
     * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo) {
        switch (i) {
            case 0: {
                propertyinfo.type = PropertyInfo.VECTOR_CLASS;
                propertyinfo.name = "houseAccountBeans";
                break;
            }

            case 1: {
                propertyinfo.type = PropertyInfo.STRING_CLASS;
                propertyinfo.name = "resultMessage";
                break;
            }

            case 2: {
                propertyinfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyinfo.name = "success";
                break;
            }

        }
    }

}
