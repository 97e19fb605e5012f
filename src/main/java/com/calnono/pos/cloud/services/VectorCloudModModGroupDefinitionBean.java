/*
 * Collects CloudModModGroupDefinitionBean objects parsed from a SOAP response and serializes them
 * with ksoap2. ksoap2 reads the count, each element by index, and the shared name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudModModGroupDefinitionBeans
 *
 */
public class VectorCloudModModGroupDefinitionBean extends Vector<CloudModModGroupDefinitionBean> implements KvmSerializable {

    public VectorCloudModModGroupDefinitionBean() {
    }

    public VectorCloudModModGroupDefinitionBean(SoapObject so) {

        // Null input returns an empty vector instead of throwing.
        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // Nested complex children become beans; null entries and values of any other class
                // are skipped without affecting the loop count.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudModModGroupDefinitionBean(item));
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
        // The index is unused, so all elements share this lowercase name.
        info.name = "cloudmodmodgroupdefinitionbean";
        info.type = CloudModModGroupDefinitionBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
