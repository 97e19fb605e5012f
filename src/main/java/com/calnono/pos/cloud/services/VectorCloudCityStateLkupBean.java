/*
 * Fills a vector of CloudCityStateLkupBean from the nested objects of a ksoap2 SoapObject. Through
 * KvmSerializable it reports the count, the element at an index and a fixed per-element name and
 * type, so ksoap2 can write the list back out.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCityStateLkupBean extends Vector<CloudCityStateLkupBean> implements KvmSerializable {

    public VectorCloudCityStateLkupBean() {
    }
    
    public VectorCloudCityStateLkupBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Nulls and anything whose class is not exactly SoapObject are ignored. Two
                // lookups nested among four children therefore give a vector of size two.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCityStateLkupBean j_cloudcitystatelkupbean = new CloudCityStateLkupBean (j_obj);
                    add(j_cloudcitystatelkupbean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        return get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        // Equals the vector's current size, so getProperty accepts indexes 0 through this value
        // minus one.
        return size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "cloudcitystatelkupbean";
        info.type = CloudCityStateLkupBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
