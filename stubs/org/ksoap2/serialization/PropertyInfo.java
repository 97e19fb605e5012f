/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. Name and type of one property of a KvmSerializable.
 */
package org.ksoap2.serialization;

@SuppressWarnings("rawtypes")
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class LONG_CLASS = Long.class;
	public static final Class BOOLEAN_CLASS = Boolean.class;
	public static final Class VECTOR_CLASS = java.util.Vector.class;

	public String name;
	public Object type;
}
