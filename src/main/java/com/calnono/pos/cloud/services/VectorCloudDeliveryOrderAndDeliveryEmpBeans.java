/*
 * Collects CloudDeliveryOrderAndDeliveryEmpBeans objects built from the nested SoapObject children
 * of a ksoap2 SoapObject. It exposes them through KvmSerializable as one indexed property per
 * element, all with the same name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudDeliveryOrderAndDeliveryEmpBeans extends Vector<CloudDeliveryOrderAndDeliveryEmpBeans> implements KvmSerializable {

    public VectorCloudDeliveryOrderAndDeliveryEmpBeans() {
    }

    public VectorCloudDeliveryOrderAndDeliveryEmpBeans(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Only an exact SoapObject is converted. Anything else, null included, is passed
                // over, so two nested objects among five children give two elements.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudDeliveryOrderAndDeliveryEmpBeans j_cloudDeliveryOrderAndDeliveryEmpBeans = new CloudDeliveryOrderAndDeliveryEmpBeans (j_obj);
                    add(j_cloudDeliveryOrderAndDeliveryEmpBeans);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        // Vector.get; an index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        // Matches the element count, keeping getProperty's valid indexes in step with it.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "CloudDeliveryOrderAndDeliveryEmpBeans";
        info.type = CloudDeliveryOrderAndDeliveryEmpBeans.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
