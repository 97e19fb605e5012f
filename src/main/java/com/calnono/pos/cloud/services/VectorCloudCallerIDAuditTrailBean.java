/*
 * Collects CloudCallerIDAuditTrailBean objects read from a ksoap2 SoapObject, and hands them back
 * to ksoap2 through KvmSerializable as one property per element, indexed in vector order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCallerIDAuditTrailBean extends Vector<CloudCallerIDAuditTrailBean> implements KvmSerializable {

    public VectorCloudCallerIDAuditTrailBean() {
    }

    /**
     * A null argument leaves the vector empty. Otherwise each child property is checked in order.
     */
    public VectorCloudCallerIDAuditTrailBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Only children whose runtime class is exactly SoapObject become elements. Nulls,
                // primitive values and SoapObject subclasses are skipped, so three children with a
                // string in the middle yield two elements in their original order.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCallerIDAuditTrailBean j_cloudCallerIDAuditTrailBean = new CloudCallerIDAuditTrailBean (j_obj);
                    add(j_cloudCallerIDAuditTrailBean);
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
        info.name = "CloudCallerIDAuditTrailBean";
        info.type = CloudCallerIDAuditTrailBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
    
}
