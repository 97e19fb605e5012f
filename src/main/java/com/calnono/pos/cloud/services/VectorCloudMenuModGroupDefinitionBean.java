/*
 * Reads CloudMenuModGroupDefinitionBean entries from a SOAP response into this vector and lets
 * ksoap2 write them back out. Serializable is declared explicitly alongside KvmSerializable, and
 * every element is reported under one lowercase name and the bean class.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Class for KvmSerializable Vector containing CloudMenuModGroupDefinitionBeans
 *
 */
public class VectorCloudMenuModGroupDefinitionBean extends Vector<CloudMenuModGroupDefinitionBean> implements Serializable, KvmSerializable {

	/**
	 * Declared as 0L; serialized instances deserialize only while the stored and current values
	 * match.
	 */
	private static final long serialVersionUID = 0L;
	
    public VectorCloudMenuModGroupDefinitionBean() {
    }

    public VectorCloudMenuModGroupDefinitionBean(SoapObject so) {

        if (so == null) {
            return;
        }

        if (so != null) {
            int cnt = so.getPropertyCount();
            for (int i = 0; i < cnt; i++) {
                Object obj = so.getProperty(i);
                // Filters children by exact class: given children [SoapObject, primitive,
                // SoapObject], two beans are added and the primitive is dropped.
                if (obj != null && obj.getClass().equals(SoapObject.class)) {
                    SoapObject item = (SoapObject)so.getProperty(i);
                    this.add(new CloudMenuModGroupDefinitionBean(item));
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Vector.get throws ArrayIndexOutOfBoundsException past the end.
        return this.get(index);
    }

    @Override
    public int getPropertyCount() {
        return this.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "cloudmenumodgroupdefinitionbean";
        info.type = CloudMenuModGroupDefinitionBean.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
