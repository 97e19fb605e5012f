/*
 * Holds CloudCustomerCreditResultBean objects converted from a ksoap2 SoapObject's nested
 * children. It serves them back through KvmSerializable so that each element is written as a
 * CloudCustomerCreditResultBean property at its vector index.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCustomerCreditResultBean extends Vector<CloudCustomerCreditResultBean> implements KvmSerializable, Serializable {
    
    /**
     * Identifies the serialized class version. Changing it invalidates previously serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudCustomerCreditResultBean() {
    }

    public VectorCloudCustomerCreditResultBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Children not exactly of class SoapObject are skipped, so the resulting size can
                // be smaller than the input's property count; it is zero if every child is a plain
                // value.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCustomerCreditResultBean j_cloudCustomerCreditResultBean = new CloudCustomerCreditResultBean (j_obj);
                    add(j_cloudCustomerCreditResultBean);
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
        // The same name and type are reported whatever the index.
        info.name = "CloudCustomerCreditResultBean";
        info.type = CloudCustomerCreditResultBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
