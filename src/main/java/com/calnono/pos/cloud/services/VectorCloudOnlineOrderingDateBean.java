/*
 * Converts the child SoapObjects of a response into CloudOnlineOrderingDateBean objects kept in
 * order. When serializing, it supplies them to ksoap2 by index and count, with a single shared
 * name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudOnlineOrderingDateBeans
 */
public class VectorCloudOnlineOrderingDateBean extends Vector<CloudOnlineOrderingDateBean> implements KvmSerializable {

    public VectorCloudOnlineOrderingDateBean() {
    }

    public VectorCloudOnlineOrderingDateBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            // Read once before the loop; for an element with no children the vector is empty.
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    // A fresh bean is created per accepted child, so each vector entry has its own
                    // object.
                    this.add(new CloudOnlineOrderingDateBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // The index must be between 0 and size()-1.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudOnlineOrderingDateBean";
        info.type = CloudOnlineOrderingDateBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
