/*
 * Builds a vector of CloudCartOrderHeaderWSBean from the nested objects of a ksoap2 SoapObject and
 * exposes it through KvmSerializable. Each element is one indexed property with a fixed name and
 * type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCartOrderHeaderWSBean extends Vector<CloudCartOrderHeaderWSBean> implements KvmSerializable {
    
    /**
     * Version stamp for Java serialization of this vector. Altering it makes previously serialized
     * copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudCartOrderHeaderWSBean() {
    }

    public VectorCloudCartOrderHeaderWSBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Children that are not exactly SoapObject, including nulls, are skipped, so the
                // element count can be lower than getPropertyCount of the input.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCartOrderHeaderWSBean j_cloudCartOrderHeaderWSBean = new CloudCartOrderHeaderWSBean (j_obj);
                    add(j_cloudCartOrderHeaderWSBean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        // Delegates to Vector.get, so an index outside 0..size()-1 throws
        // ArrayIndexOutOfBoundsException.
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "CloudCartOrderHeaderWSBean";
        info.type = CloudCartOrderHeaderWSBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
    
}
