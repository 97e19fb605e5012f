/*
 * Collects CloudCartMenuItemWSBean objects for ksoap2 in both directions. The SoapObject
 * constructor passes each nested SoapObject to the element constructor and appends the result. The
 * KvmSerializable methods then present the same elements by index, from 0 to size()-1, when the
 * vector is written out.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCartMenuItemWSBean extends Vector<CloudCartMenuItemWSBean> implements Serializable, KvmSerializable {

    private static final long serialVersionUID = 0L;

    /**
     * Reserves room for capacity elements without adding any. A negative capacity makes Vector
     * throw IllegalArgumentException.
     */
    public VectorCloudCartMenuItemWSBean(int capacity) {
        super(capacity);
    }
    
    public VectorCloudCartMenuItemWSBean() {
    }

    public VectorCloudCartMenuItemWSBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCartMenuItemWSBean j_cloudcartmenuitemwsbean = new CloudCartMenuItemWSBean (j_obj);
                    add(j_cloudcartmenuitemwsbean);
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
        // The index is not consulted, so every element is described with the same name and type
        // and each item is written as a cloudcartmenuitemwsbean entry.
        info.name = "cloudcartmenuitemwsbean";
        info.type = CloudCartMenuItemWSBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
    
}
