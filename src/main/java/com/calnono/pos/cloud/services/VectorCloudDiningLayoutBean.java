/*
 * Converts the nested SoapObject children of a ksoap2 SoapObject into CloudDiningLayoutBean
 * elements in order. Through KvmSerializable it reports them to ksoap2 one per index, all named
 * CloudDiningLayoutBean.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudDiningLayoutBean extends Vector<CloudDiningLayoutBean> implements KvmSerializable {
    
    public VectorCloudDiningLayoutBean() {
    }

    public VectorCloudDiningLayoutBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Exact class comparison: nulls, primitive values and SoapObject subclasses add no
                // element. Three layout children plus one string produce three elements.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudDiningLayoutBean j_bankinfo = new CloudDiningLayoutBean (j_obj);
                    add(j_bankinfo);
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
        // The index is ignored, so every element shares this name and type.
        info.name = "CloudDiningLayoutBean";
        info.type = CloudDiningLayoutBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }

}
