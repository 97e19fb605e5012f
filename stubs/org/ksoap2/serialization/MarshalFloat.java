/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. Registers Double, Float and BigDecimal on an
 * envelope so they are written as text (Double.toString form).
 */
package org.ksoap2.serialization;

public class MarshalFloat implements Marshal {
	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(SoapSerializationEnvelope.XSD, "float", Float.class, this);
		envelope.addMapping(SoapSerializationEnvelope.XSD, "double", Double.class, this);
		envelope.addMapping(SoapSerializationEnvelope.XSD, "decimal", java.math.BigDecimal.class, this);
	}
}
