/*
 * Gathers CloudCustomerCreditRedemptionBean elements from the nested SoapObject children of a
 * ksoap2 SoapObject. It lets ksoap2 serialize them by reporting the vector size as the property
 * count and returning the element at each index. Elements keep the order of the children they came
 * from.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCustomerCreditRedemptionBean extends Vector<CloudCustomerCreditRedemptionBean> implements KvmSerializable, Serializable {

    /**
     * Serialization version of this class. It must stay the same for earlier Java-serialized
     * copies to read back.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudCustomerCreditRedemptionBean() {
    }

    public VectorCloudCustomerCreditRedemptionBean(SoapObject pojoVal) {
        if (pojoVal == null) {
            return;
        }
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Checks the exact runtime class. For children [SoapObject, null, SoapObject],
                // indexes 0 and 2 are converted and index 1 is skipped, giving two elements.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCustomerCreditRedemptionBean j_cloudCustomerCreditRedemptionBean = new CloudCustomerCreditRedemptionBean(j_obj);
                    add(j_cloudCustomerCreditRedemptionBean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        // Uses Vector.get, which is synchronized and throws ArrayIndexOutOfBoundsException for an
        // index below zero or at or beyond size().
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "CloudCustomerCreditRedemptionBean";
        info.type = CloudCustomerCreditRedemptionBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
