/*
 * Fills a vector with CloudModifierItemWSBean objects built from a SOAP response, and lets ksoap2
 * serialize the vector through the index-based KvmSerializable methods.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudModifierItemWSBeans
 *
 */
public class VectorCloudModifierItemWSBean extends Vector<CloudModifierItemWSBean> implements KvmSerializable {

    public VectorCloudModifierItemWSBean() {
    }

    public VectorCloudModifierItemWSBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // Comparing classes with equals accepts only plain SoapObject instances, so
                // subclasses and primitives are skipped just as null is.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudModifierItemWSBean (item));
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
        // Always the current size, including beans added after construction.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The index is not consulted, so every element is written with this name and the bean
        // class.
        info.name = "CloudModifierItemWSBean";
        info.type = CloudModifierItemWSBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
