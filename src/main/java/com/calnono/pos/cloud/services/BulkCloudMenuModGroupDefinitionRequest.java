package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Request wrapper sending all modifier group definitions of one menu item in a single call. It
 * has one property, "requests", the list of definitions.
 */
public class BulkCloudMenuModGroupDefinitionRequest implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 0L;

	public VectorCloudMenuModGroupDefinitionBean requests;

	public BulkCloudMenuModGroupDefinitionRequest() {
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.requests;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = VectorCloudMenuModGroupDefinitionBean.class;
			info.name = "requests";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public VectorCloudMenuModGroupDefinitionBean getRequests() {
		return this.requests;
	}

	public void setRequests(VectorCloudMenuModGroupDefinitionBean requests) {
		this.requests = requests;
	}
}
