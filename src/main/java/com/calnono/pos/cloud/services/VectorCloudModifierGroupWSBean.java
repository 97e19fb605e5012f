/*
 * Wraps CloudModifierGroupWSBean objects so ksoap2 can both build them from a response SoapObject
 * and serialize them as a list, one property per element.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudModifierGroupWSBeans
 *
 */
public class VectorCloudModifierGroupWSBean extends Vector<CloudModifierGroupWSBean> implements KvmSerializable {

    public VectorCloudModifierGroupWSBean() {
    }

    public VectorCloudModifierGroupWSBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            // The loop covers every child index: with cnt 3 and one non-SoapObject child, the
            // vector gets two beans.
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudModifierGroupWSBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the bean at that vector position; positions follow only the accepted children.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Same name and type for every index.
        info.name = "CloudModifierGroupWSBean";
        info.type = CloudModifierGroupWSBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
