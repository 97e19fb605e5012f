/*
 * Turns a SOAP response's complex children into CloudModifierItemExclusionBean objects. The
 * resulting vector is exposed to ksoap2 as a list of properties sharing one name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudModifierItemExclusionBeans
 *
 */
public class VectorCloudModifierItemExclusionBean extends Vector<CloudModifierItemExclusionBean> implements KvmSerializable {

	public VectorCloudModifierItemExclusionBean() {
    }

	public VectorCloudModifierItemExclusionBean(SoapObject so) {

        // A null argument leaves the vector empty.
        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    // Beans are appended in response order, so for three accepted children index 2
                    // is the last one read.
                    this.add(new CloudModifierItemExclusionBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Callers must keep the index below getPropertyCount(); otherwise Vector.get throws
        // ArrayIndexOutOfBoundsException.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Applied to every element regardless of index.
        info.name = "CloudModifierItemExclusionBean";
        info.type = CloudModifierItemExclusionBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
