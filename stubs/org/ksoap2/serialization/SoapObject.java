/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. A named element with ordered, named properties:
 * the request the app builds, and every element of a response that has child elements (or none).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected String namespace;
	protected String name;
	protected List<String> names = new ArrayList<String>();
	protected List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name; throws when there is none (callers test hasProperty first). */
	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(i);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	/** The property name at an index (used when writing). */
	public String getPropertyName(int index) {
		return names.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append("{");
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append("=").append(values.get(i)).append("; ");
		}
		return sb.append("}").toString();
	}
}
