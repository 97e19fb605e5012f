package com.calnono.pos.cloud.services;

/**
 * Enums of the generated SOAP client; the service classes keep a SOAP version field of this type.
 */
public class WS_Enums {

	public enum SoapProtocolVersion {
		Default,
		Soap11,
		Soap12
	}
}
