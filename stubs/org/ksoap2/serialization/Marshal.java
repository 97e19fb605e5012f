/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. A codec for a value type, registered on an envelope.
 */
package org.ksoap2.serialization;

public interface Marshal {
	void register(SoapSerializationEnvelope envelope);
}
