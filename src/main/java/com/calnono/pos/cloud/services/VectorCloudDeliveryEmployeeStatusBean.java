/*
 * Builds a vector of CloudDeliveryEmployeeStatusBean from a ksoap2 SoapObject and lets ksoap2
 * serialize it element by element. The count comes from size(), each property is the element at
 * that index, and every property carries the same name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudDeliveryEmployeeStatusBean extends Vector<CloudDeliveryEmployeeStatusBean> implements KvmSerializable {

    public VectorCloudDeliveryEmployeeStatusBean() {
    }

    public VectorCloudDeliveryEmployeeStatusBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Skips nulls and children whose class is not exactly SoapObject. Kept children
                // are appended in input order, so child 3 can land at index 1 if earlier children
                // were skipped.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudDeliveryEmployeeStatusBean j_cloudDeliveryEmployeeStatusBean = new CloudDeliveryEmployeeStatusBean (j_obj);
                    add(j_cloudDeliveryEmployeeStatusBean);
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
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        // Name and type do not vary with the index because all elements share one class.
        info.name = "CloudDeliveryEmployeeStatusBean";
        info.type = CloudDeliveryEmployeeStatusBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
