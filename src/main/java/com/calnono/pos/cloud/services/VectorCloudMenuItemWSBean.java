/*
 * Builds a vector of CloudMenuItemWSBean objects from a SOAP response and exposes it to ksoap2 as
 * indexed properties for serialization. Each element carries the same lowercase element name and
 * bean type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudMenuItemWSBeans
 *
 */
public class VectorCloudMenuItemWSBean extends Vector<CloudMenuItemWSBean> implements KvmSerializable {

	/**
	 * Vector is Serializable, so this class is too; the fixed identifier keeps the stream version
	 * stable.
	 */
	private static final long serialVersionUID = 1L;

	public VectorCloudMenuItemWSBean() {
    }

    public VectorCloudMenuItemWSBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudMenuItemWSBean(item));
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
        // This lowercase name is emitted verbatim for every element, so changing it changes the
        // element name on the wire.
        info.name = "cloudmenuitemwsbean";
        info.type = CloudMenuItemWSBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
