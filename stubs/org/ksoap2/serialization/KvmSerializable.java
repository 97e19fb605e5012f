/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. A bean that the envelope writes as an element whose
 * children are its properties, in index order, named by getPropertyInfo.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	@SuppressWarnings("rawtypes")
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
