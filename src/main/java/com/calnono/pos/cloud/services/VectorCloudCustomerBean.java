/*
 * Wraps a list of CloudCustomerBean for SOAP exchange via ksoap2. The SoapObject constructor
 * converts each nested child into an element. The KvmSerializable methods expose those elements by
 * position with the name cloudcustomerbean.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCustomerBean extends Vector<CloudCustomerBean> implements Serializable, KvmSerializable {

    /**
     * Fixed version id for Java serialization. A mismatch between writer and reader makes
     * deserialization fail.
     */
    private static final long serialVersionUID = 0L;

    public VectorCloudCustomerBean() {
    }

    public VectorCloudCustomerBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Only children whose class is exactly SoapObject become customers. Other values,
                // including null, are dropped without error.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCustomerBean j_cloudcustomerbean = new CloudCustomerBean (j_obj);
                    add(j_cloudcustomerbean);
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
        // Every index receives the same name and type, since all elements share one class.
        info.name = "cloudcustomerbean";
        info.type = CloudCustomerBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
