package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import com.calnono.pos.cloud.utils.MobileUtils;

/**
 * One business contact (vendor, service, support line) of the store, listed by the business
 * contacts answer and sent back when a contact is updated. Properties are indexed 0 to 3 in
 * alphabetical order of name.
 */
public class BusinessContactBean implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 0L;

	public String description;
	public String email;
	public String name;
	public String phone;

	public BusinessContactBean() {
	}

	/**
	 * A null SoapObject, or a property it lacks, leaves that field null.
	 */
	public BusinessContactBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		description = text(soapObject, "description");
		email = text(soapObject, "email");
		name = text(soapObject, "name");
		phone = text(soapObject, "phone");
	}

	private static String text(SoapObject soapObject, String name) {
		if (soapObject.hasProperty(name)) {
			Object j = soapObject.getProperty(name);
			if (j != null && (j.getClass().equals(SoapPrimitive.class) || j instanceof String)) {
				return j.toString();
			}
		}
		return null;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return description;
		case 1:
			return email;
		case 2:
			return name;
		case 3:
			return phone;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.type = PropertyInfo.STRING_CLASS;
		switch (index) {
		case 0:
			info.name = "description";
			break;
		case 1:
			info.name = "email";
			break;
		case 2:
			info.name = "name";
			break;
		case 3:
			info.name = "phone";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getFormattedPhoneNumber() {
		return MobileUtils.getFormattedPhone(phone);
	}
}
