/*
 * Holds CloudEmployeeBean elements converted from a ksoap2 SoapObject and written back through
 * KvmSerializable. Serialization walks indexes 0 to size()-1, taking each element as a property
 * named cloudemployeebean.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudEmployeeBean extends Vector<CloudEmployeeBean> implements Serializable, KvmSerializable {

    /**
     * Java serialization version id. Changing it breaks reading of earlier serialized instances.
     */
    private static final long serialVersionUID = 0L;

    public VectorCloudEmployeeBean() {
    }

    public VectorCloudEmployeeBean(SoapObject pojoVal) {         
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Only children that are exactly SoapObject become employees. A null or plain
                // value is ignored, so two employees among three children give size two.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudEmployeeBean j_cloudemployeebean = new CloudEmployeeBean (j_obj);
                    add(j_cloudemployeebean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        // The same lowercase name and type are used for every index.
        info.name = "cloudemployeebean";
        info.type = CloudEmployeeBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
