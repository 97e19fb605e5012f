/*
 * Wraps a list of CloudMenuCategoryWSBean objects for ksoap2 transport. One constructor starts
 * empty; the other fills the vector from a response's SoapObject children. The KvmSerializable
 * methods then expose those elements for writing.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudMenuCategoryWSBeans
 *
 */
public class VectorCloudMenuCategoryWSBean extends Vector<CloudMenuCategoryWSBean> implements KvmSerializable {

    public VectorCloudMenuCategoryWSBean() {
    }

    public VectorCloudMenuCategoryWSBean(SoapObject so) {

        // Returning early on null yields an empty vector, so callers can iterate the result
        // without a null check.
        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudMenuCategoryWSBean(item));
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
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Set on every call regardless of index, so the same name and class describe all elements.
        info.name = "CloudMenuCategoryWSBean";
        info.type = CloudMenuCategoryWSBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
