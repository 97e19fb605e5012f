/*
 * Parses CloudMenuGroupWSBean entries out of a SOAP response into this vector, and supplies ksoap2
 * with each entry by index when the vector itself is serialized.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudMenuGroupWSBeans
 *
 */
public class VectorCloudMenuGroupWSBean extends Vector<CloudMenuGroupWSBean> implements KvmSerializable {

    public VectorCloudMenuGroupWSBean() {
    }

    public VectorCloudMenuGroupWSBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                // Each child is fetched and checked before construction. A child that is null or
                // not exactly a SoapObject is skipped, so indexes in the vector may not match
                // indexes in the response.
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudMenuGroupWSBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        // Matches the element count that getProperty can serve.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudMenuGroupWSBean";
        info.type = CloudMenuGroupWSBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
