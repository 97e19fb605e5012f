/*
 * Converts a SOAP response into a vector of CloudHouseAccountBean objects and back. Each nested
 * SoapObject child is wrapped in a bean, and ksoap2 walks the elements by index when writing the
 * list out.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector(s) containing CloudHouseAccountBeans
 *
 */
public class VectorCloudHouseAccountBean  extends Vector<CloudHouseAccountBean> implements KvmSerializable {

    public VectorCloudHouseAccountBean() {
    }

    public VectorCloudHouseAccountBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // getClass().equals rejects nulls, primitives and SoapObject subclasses alike, so
                // only plain SoapObject children become beans; the rest are dropped without error.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudHouseAccountBean(item));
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
        // The count equals the vector's size, so ksoap2 writes exactly one child per bean.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudHouseAccountBean";
        info.type = CloudHouseAccountBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
