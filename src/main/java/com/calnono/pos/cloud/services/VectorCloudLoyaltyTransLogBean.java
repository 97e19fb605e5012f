/*
 * Turns the complex children of a SOAP response into CloudLoyaltyTransLogBean objects held in this
 * vector. ksoap2 serializes the vector by reading its size, its element at each index, and one
 * fixed name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudLoyaltyTransLog Bean(s)
 *
 */
public class VectorCloudLoyaltyTransLogBean extends Vector<CloudLoyaltyTransLogBean> implements KvmSerializable {

    public VectorCloudLoyaltyTransLogBean() {
    }

    public VectorCloudLoyaltyTransLogBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // Only children whose runtime class is exactly SoapObject are wrapped, so a
                // response with four children, one of them null, yields three beans.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudLoyaltyTransLogBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the bean itself at that position.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "CloudLoyaltyTransLogBean";
        info.type = CloudLoyaltyTransLogBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
