/*
 * Stand-in for the ksoap2 library (org.ksoap2, not served by the registry): only the members the
 * project calls, written from its callers. Posts a SOAP 1.1 envelope over HTTP(S) with the
 * SOAPAction header and reads the answer (also a Fault sent with HTTP 500) into envelope.bodyIn.
 * The timeout (ms) applies to connect and read; network errors and bad XML are thrown.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {
	protected String url;
	protected int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		call(soapAction, envelope, null);
	}

	/** Returns the response's HTTP headers. */
	public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
		byte[] request = envelope.createRequestData();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Connection", "close");
			if (headers != null) {
				for (HeaderProperty hp : headers) {
					connection.setRequestProperty(hp.getKey(), hp.getValue());
				}
			}
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
			for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
				for (String v : e.getValue()) {
					responseHeaders.add(new HeaderProperty(e.getKey(), v));
				}
			}
			InputStream is = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
			if (is == null) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try {
				envelope.parse(is);
			} finally {
				is.close();
			}
			return responseHeaders;
		} finally {
			connection.disconnect();
		}
	}
}
