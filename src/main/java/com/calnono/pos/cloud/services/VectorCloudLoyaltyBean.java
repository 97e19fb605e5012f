/*
 * Collects CloudLoyaltyBean objects parsed from a SOAP response and presents them to ksoap2 as
 * indexed properties for serialization. Beans are added in the same order as the response's
 * children.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudLoyalty Beans
 *
 */
public class VectorCloudLoyaltyBean  extends Vector<CloudLoyaltyBean> implements KvmSerializable {

    public VectorCloudLoyaltyBean() {
    }

    public VectorCloudLoyaltyBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            // The count is read once, and each index from 0 to cnt-1 is checked; with zero
            // children the vector stays empty.
            int cnt = so.getPropertyCount();

            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudLoyaltyBean(item));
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
        // Every index reports this name and type, which ksoap2 uses for each child element it
        // writes.
        info.name = "CloudLoyaltyBean";
        info.type = CloudLoyaltyBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
