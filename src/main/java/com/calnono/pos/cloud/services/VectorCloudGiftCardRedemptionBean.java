/*
 * Holds a list of CloudGiftCardRedemptionBean objects that ksoap2 can read from and write to SOAP.
 * The SoapObject constructor wraps each nested SoapObject child in a bean. The KvmSerializable
 * methods then expose the vector's elements, in list order, as the properties ksoap2 serializes.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudGiftCardRedemptionBeans
 *
 */
public class VectorCloudGiftCardRedemptionBean  extends Vector<CloudGiftCardRedemptionBean> implements KvmSerializable, Serializable {

    /**
     * Fixes the Java serialization stream version; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public VectorCloudGiftCardRedemptionBean() {
    }

    public VectorCloudGiftCardRedemptionBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // The exact-class check keeps only complex children: for children [SoapObject,
                // null, SoapObject] the vector ends with two beans.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudGiftCardRedemptionBean(item));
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
        info.name = "CloudGiftCardRedemptionBean";
        info.type = CloudGiftCardRedemptionBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
