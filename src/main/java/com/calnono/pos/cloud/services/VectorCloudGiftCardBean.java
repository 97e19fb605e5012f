/*
 * Wraps CloudGiftCardBean elements converted from a ksoap2 SoapObject's nested children, in input
 * order. Through KvmSerializable the vector reports its size, the element at each index and one
 * shared name and type, so ksoap2 can serialize it.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudGiftCardBean extends Vector<CloudGiftCardBean> implements KvmSerializable, Serializable {

    /**
     * Version id for Java serialization. It must match between writer and reader.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudGiftCardBean() {
    }

    public VectorCloudGiftCardBean(SoapObject pojoVal) {
        if (pojoVal == null)
            return;
        if (pojoVal != null) {
            int size = pojoVal.getPropertyCount();
            for (int i = 0; i < size; i++) {
                Object obj = pojoVal.getProperty(i);
                // Children not exactly of class SoapObject, null included, produce no card, so the
                // size may be below the input's property count.
                if (obj!=null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject j_obj = (SoapObject) pojoVal.getProperty(i);
                    CloudGiftCardBean j_cloudGiftCardBean = new CloudGiftCardBean (j_obj);
                    add(j_cloudGiftCardBean);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertypIndex) {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
        return this.get(propertypIndex);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int propertypIndex, Hashtable properties, PropertyInfo info) {
        // Ignores the index; all elements share this name and type.
        info.name = "CloudGiftCardBean";
        info.type = CloudGiftCardBean.class;
    }

    @Override
    public void setProperty(int propertypIndex, Object value) {
    }
}
