/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. Writes the outgoing SoapObject: properties in
 * order, KvmSerializable beans (and Vector lists that are KvmSerializable) as nested elements named
 * by their PropertyInfo, other Vectors as a wrapper of "item" elements, scalars as text, null as a
 * nil element. Float values need MarshalFloat registered, as in ksoap2.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;

@SuppressWarnings("rawtypes")
public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean implicitTypes;
	public boolean dotNet;
	protected Hashtable<String, Class> qNameToClass = new Hashtable<String, Class>();
	protected Hashtable<Class, Marshal> classToMarshal = new Hashtable<Class, Marshal>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void addMapping(String namespace, String name, Class clazz) {
		qNameToClass.put(namespace + "|" + name, clazz);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		addMapping(namespace, name, clazz);
		classToMarshal.put(clazz, marshal);
	}

	@Override
	protected void writeBody(StringBuilder sb) {
		if (bodyOut instanceof SoapObject) {
			SoapObject so = (SoapObject) bodyOut;
			sb.append('<').append(so.getName());
			if (so.getNamespace() != null) {
				sb.append(" xmlns=\"").append(escape(so.getNamespace())).append('"');
			}
			sb.append(" id=\"o0\" c:root=\"1\">");
			writeChildren(sb, so);
			sb.append("</").append(so.getName()).append('>');
		}
	}

	private void writeChildren(StringBuilder sb, SoapObject so) {
		for (int i = 0; i < so.getPropertyCount(); i++) {
			writeElement(sb, so.getPropertyName(i), so.getProperty(i));
		}
	}

	private void writeElement(StringBuilder sb, String name, Object value) {
		if (value == null) {
			sb.append('<').append(name).append(" i:null=\"true\" />");
			return;
		}
		sb.append('<').append(name).append('>');
		if (value instanceof SoapObject) {
			writeChildren(sb, (SoapObject) value);
		} else if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			Hashtable props = new Hashtable();
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, props, info);
				writeElement(sb, info.name, kvm.getProperty(i));
			}
		} else if (value instanceof Vector) {
			for (Object item : (Vector) value) {
				writeElement(sb, "item", item);
			}
		} else if (value instanceof String || value instanceof Number && !isFloat(value) || value instanceof Boolean
				|| value instanceof Character) {
			sb.append(escape(value.toString()));
		} else if (isFloat(value) && classToMarshal.containsKey(value.getClass())) {
			sb.append(value.toString());
		} else {
			throw new RuntimeException("Cannot serialize: " + value);
		}
		sb.append("</").append(name).append('>');
	}

	private static boolean isFloat(Object value) {
		return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
