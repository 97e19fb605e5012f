/*
 * Carries the server's answer to a software version check: a file name, a file URL, two build
 * descriptions and a success flag. The SOAP constructor copies each named property it finds,
 * accepting either a SoapPrimitive's text or an already typed value. The ksoap2 accessors list the
 * same five fields by index 0 to 4, and that order must match across getProperty, getPropertyInfo
 * and getPropertyCount.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VersionManagementResponseBean  implements KvmSerializable {

	public String fileName;
	public String fileURL;
	public String softwareBuildInfo;
	public String softwareVersionBuild;
	public boolean success;
	
	public VersionManagementResponseBean() {
		
	}
	
	public VersionManagementResponseBean(SoapObject soapBase) {
		// A null SOAP object, or a missing or null property, leaves the field at its default: null
		// for strings and false for success.
		if (soapBase == null) {
			return;
		}

		if (soapBase.hasProperty("fileName")) {
			Object obj = soapBase.getProperty("fileName");
			// The class must match exactly, so a subclass of SoapPrimitive falls through to the
			// String check and is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("fileName");
				this.fileName = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.fileName = (String) obj;
			}
		}

		if (soapBase.hasProperty("fileURL")) {
			Object obj = soapBase.getProperty("fileURL");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("fileURL");
				this.fileURL = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.fileURL = (String) obj;
			}
		}

		if (soapBase.hasProperty("softwareBuildInfo")) {
			Object obj = soapBase.getProperty("softwareBuildInfo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("softwareBuildInfo");
				this.softwareBuildInfo = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.softwareBuildInfo = (String) obj;
			}
		}

		if (soapBase.hasProperty("softwareVersionBuild")) {
			Object obj = soapBase.getProperty("softwareVersionBuild");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("softwareVersionBuild");
				this.softwareVersionBuild = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.softwareVersionBuild = (String) obj;
			}
		}

		if (soapBase.hasProperty("success")) {
			Object obj = soapBase.getProperty("success");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("success");
				// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
				// or empty text all give false, and it never throws.
				this.success = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.success = (Boolean) obj;
			}
		}


	}

	@Override
	public Object getProperty(int index) {
		Object result = null;
		// Out-of-range indexes return null, and success is boxed to Boolean.
		switch (index) {
		case 0: result = fileName; break;
		case 1: result = fileURL; break;
		case 2: result = softwareBuildInfo; break;
		case 3: result = softwareVersionBuild; break;
		case 4: result = success; break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Five matches cases 0 to 4, so adding a field means raising this count and extending both
		// switches.
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo pInfo) {
		switch (index) {
		case 0: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "fileName";break;
		case 1: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "fileURL";break;
		case 2: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "softwareBuildInfo";break;
		case 3: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "softwareVersionBuild";break;
		// The types here must agree with what getProperty returns at the same index: four strings,
		// then a Boolean.
		case 4: pInfo.type = PropertyInfo.BOOLEAN_CLASS; pInfo.name = "success";break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}


}
