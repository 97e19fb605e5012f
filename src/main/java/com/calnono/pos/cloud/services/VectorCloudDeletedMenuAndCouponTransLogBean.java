/*
 * Reads CloudDeletedMenuAndCouponTransLogBean entries out of a ksoap2 SoapObject by converting
 * each nested SoapObject child in order. It presents them to ksoap2 serialization as indexed
 * properties sharing one name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudDeletedMenuAndCouponTransLogBean extends Vector<CloudDeletedMenuAndCouponTransLogBean> implements KvmSerializable {

    public VectorCloudDeletedMenuAndCouponTransLogBean() {
    }

    /**
     * With null input, construction ends right away and the vector stays empty.
     */
    public VectorCloudDeletedMenuAndCouponTransLogBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Exact SoapObject children only; nulls and plain values are dropped. Of six
                // children where two are strings, four log entries result.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudDeletedMenuAndCouponTransLogBean j_cloudDeletedMenuAndCouponTransLogBean = new CloudDeletedMenuAndCouponTransLogBean (j_obj);
                    add(j_cloudDeletedMenuAndCouponTransLogBean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        // Returns the current size, so any element added or removed later changes what
        // serialization writes.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "CloudDeletedMenuAndCouponTransLogBean";
        info.type = CloudDeletedMenuAndCouponTransLogBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
