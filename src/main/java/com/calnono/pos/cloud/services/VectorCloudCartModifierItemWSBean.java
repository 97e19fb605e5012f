/*
 * Turns a SoapObject's nested children into CloudCartModifierItemWSBean elements, keeping their
 * order. It lets ksoap2 serialize the vector by reporting its size as the property count and each
 * element as the property at the same index.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCartModifierItemWSBean extends Vector<CloudCartModifierItemWSBean> implements Serializable, KvmSerializable {

    /**
     * Identifies the Java-serialized form. Changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 0L;
    
    public VectorCloudCartModifierItemWSBean() {
    }

    public VectorCloudCartModifierItemWSBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // The class comparison is exact, not instanceof. A child that is null, a primitive
                // wrapper or a SoapObject subclass is passed over and adds nothing. For example,
                // five children of which two are plain values give three elements.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudCartModifierItemWSBean j_cloudcartmodifieritemwsbean = new CloudCartModifierItemWSBean (j_obj);
                    add(j_cloudcartmodifieritemwsbean);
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
        info.name = "cloudcartmodifieritemwsbean";
        info.type = CloudCartModifierItemWSBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
    
}
