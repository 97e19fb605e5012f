/*
 * Holds CloudMenuItemLinkBean objects built from a SOAP response and serializes them through
 * ksoap2's KvmSerializable contract. The vector's size, its elements, and a fixed property name
 * and type drive the output.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudMenuItemLinkBean
 *
 */
public class VectorCloudMenuItemLinkBean extends Vector<CloudMenuItemLinkBean> implements KvmSerializable {

    public VectorCloudMenuItemLinkBean() {
    }

    public VectorCloudMenuItemLinkBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    // Each bean is built from its own child SoapObject: for children [A, B] the
                    // vector holds beans for A then B, at indexes 0 and 1.
                    this.add(new CloudMenuItemLinkBean(item));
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
        // Zero for an empty vector, so no child elements are written.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudMenuItemLinkBean";
        info.type = CloudMenuItemLinkBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
