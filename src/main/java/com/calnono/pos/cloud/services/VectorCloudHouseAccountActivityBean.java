/*
 * Builds and serializes a list of CloudHouseAccountActivityBean objects for ksoap2. A parsed
 * SoapObject's complex children become beans in order, and ksoap2 reads them back one per index
 * through the KvmSerializable methods.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector(s) containing CloudHouseAccountActivityBeans
 *
 */
public class VectorCloudHouseAccountActivityBean  extends Vector<CloudHouseAccountActivityBean> implements KvmSerializable {

    public VectorCloudHouseAccountActivityBean() {
    }

    public VectorCloudHouseAccountActivityBean(SoapObject so) {

        // A null response leaves the vector empty instead of failing.
        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudHouseAccountActivityBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Delegates to Vector.get, so an index outside 0..size()-1 throws
        // ArrayIndexOutOfBoundsException.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudHouseAccountActivityBean";
        // The index is ignored, so every element is written under the same element name and bean
        // type.
        info.type = CloudHouseAccountActivityBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
