/*
 * Gathers CloudDriverappLocationBean elements from a ksoap2 SoapObject's nested children and
 * exposes them through KvmSerializable. The property count equals the vector size and the property
 * at an index is the element at that index.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudDriverappLocationBean extends Vector<CloudDriverappLocationBean> implements KvmSerializable {

    /**
     * Serialization version id. Keep it stable so earlier Java-serialized vectors still
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudDriverappLocationBean() {
    }

    public VectorCloudDriverappLocationBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Children whose class is not exactly SoapObject, including nulls, are skipped.
                // Conversion keeps input order, so children [A, 1, B] give [A, B].
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudDriverappLocationBean j_cloudDriverappLocationBean = new CloudDriverappLocationBean (j_obj);
                    add(j_cloudDriverappLocationBean);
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
        info.name = "CloudDriverappLocationBean";
        // One fixed name and type describe every element.
        info.type = CloudDriverappLocationBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }

}
