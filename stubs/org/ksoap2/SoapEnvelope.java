/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. A SOAP 1.1 envelope: bodyOut is written as the request,
 * and a response is parsed into bodyIn (a SoapFault for a Fault, else the first Body element read
 * as a tree of exactly SoapObject / SoapPrimitive / null).
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request document, UTF-8. */
	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		sb.append("<v:Header /><v:Body>");
		writeBody(sb);
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Writes bodyOut; the serialization envelope knows how. */
	protected void writeBody(StringBuilder sb) {
	}

	/** Reads a response document into bodyIn; bad XML or a document that is no envelope throws. */
	public void parse(InputStream in) throws IOException {
		Element root;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			root = f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("Bad SOAP response: " + e.getMessage(), e);
		}
		Element body = "Envelope".equals(local(root)) ? firstChild(root, "Body") : null;
		if (body == null) {
			throw new IOException("Not a SOAP envelope: " + local(root));
		}
		Element first = firstChild(body, null);
		if (first != null && "Fault".equals(local(first))) {
			Element code = firstChild(first, "faultcode");
			Element text = firstChild(first, "faultstring");
			bodyIn = new SoapFault(code == null ? null : code.getTextContent(), text == null ? null : text.getTextContent());
		} else {
			bodyIn = first == null ? null : readUnknown(first);
		}
	}

	/** Element with children: SoapObject of them by local name; text: SoapPrimitive; empty: empty SoapObject; nil: null. */
	protected Object readUnknown(Element e) {
		String nil = e.getAttributeNS(XSI, "nil").length() > 0 ? e.getAttributeNS(XSI, "nil") : e.getAttributeNS(XSI, "null");
		if ("true".equals(nil) || "1".equals(nil)) {
			return null;
		}
		String ns = e.getNamespaceURI();
		SoapObject so = new SoapObject(ns, local(e));
		StringBuilder text = new StringBuilder();
		boolean children = false;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				children = true;
				so.addProperty(local(n), readUnknown((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		if (children || text.length() == 0) {
			return so;
		}
		return new SoapPrimitive(ns, local(e), text.toString());
	}

	private static String local(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(local(n)))) {
				return (Element) n;
			}
		}
		return null;
	}
}
