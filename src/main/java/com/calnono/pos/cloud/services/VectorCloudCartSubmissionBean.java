/*
 * Holds CloudCartSubmissionBean elements, either empty or converted from the nested SoapObject
 * children of a ksoap2 SoapObject. Through KvmSerializable, serialization sees one property per
 * element, named CloudCartSubmissionBean and typed as that class.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCartSubmissionBean extends Vector<CloudCartSubmissionBean> implements Serializable, KvmSerializable {

    /**
     * Serialization version identifier. Keep it unchanged while stored or transmitted
     * Java-serialized instances must still load.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudCartSubmissionBean() {
    }

    public VectorCloudCartSubmissionBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Only exact SoapObject children are converted. Input order is preserved among
                // those kept, so children A, 7, B produce elements A then B.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCartSubmissionBean j_cloudCartSubmissionBean = new CloudCartSubmissionBean (j_obj);
                    add(j_cloudCartSubmissionBean);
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
        // Equals the element count, so an empty vector reports zero properties.
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        info.name = "CloudCartSubmissionBean";
        info.type = CloudCartSubmissionBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
    
}
