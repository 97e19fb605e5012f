package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This is the SOAP client for the cloud POS services. Each call builds a fresh envelope and
 * HttpTransportSE from the current url, timeOut and authBean. Failures go to eventHandler when one
 * is set instead of being thrown. getCloudCartOrderHeaderByTable is the exception and throws to
 * its caller.
 */
public class CloudServicesBackground {

	/**
	 * Every SOAP action is this namespace plus a slash plus the method name, and the request
	 * element is created in the same namespace.
	 */
	public String NAMESPACE		=	"http://services.cloud.pos.calnono.com";
	/**
	 * setUrl must be called before any request, because every transport is built from this field.
	 */
	public String url				= "";
	/**
	 * The value is in milliseconds and is passed straight to HttpTransportSE.
	 */
	public int timeOut				= 60000;					// Set to 60 seconds default


	public WS_Enums.SoapProtocolVersion soapVersion;
	public WSDLServiceEvents eventHandler;
	
	private AuthorizationBeanCloudPOS authBean;

	public CloudServicesBackground() {
        // Only the no-argument constructor lowers the timeout to 45 seconds (45000 ms). The
        // handler constructor keeps the 60000 ms field default.
        setTimeOut(45);
	}

	public CloudServicesBackground(WSDLServiceEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	public void setEventHandler(WSDLServiceEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	public void setAuthBean(AuthorizationBeanCloudPOS authBean) {
		this.authBean = authBean;
	}
	
	public void setTimeOut(int seconds) {
		// The value is converted from seconds to the milliseconds that HttpTransportSE expects, so
		// 30 becomes 30000. Values above 2147483 seconds overflow int.
		this.timeOut = seconds * 1000;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public GenericBooleanResultWSBean getIsOpenOrderByTableCD(long transcode, long tableCD) throws Exception {
		final String methodName = "getIsOpenOrderByTableCD";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;
		
		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		// With dotNet set, ksoap2 writes the parameter elements in the request namespace instead
		// of leaving them unqualified.
		envelope.dotNet = true;
		// Create the object of the Web Method to send to the server
		org.ksoap2.serialization.SoapObject request = new org.ksoap2.serialization.SoapObject(NAMESPACE, methodName);
		// Add type mapping for any externals
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// Add the parameters
		request.addProperty("authBean", authBean);
		request.addProperty("transcode", transcode);
		request.addProperty("tableCD", tableCD);
		
		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		org.ksoap2.serialization.SoapObject result = null;
		GenericBooleanResultWSBean rb = null;

		try {
			// Request sent to server
			transport.call(SOAP_ACTION, envelope);
			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof org.ksoap2.SoapFault) {
                final org.ksoap2.SoapFault soapFault = (org.ksoap2.SoapFault) r;
                // The fault is turned into an Exception for the handler and is not thrown, so the
                // caller just receives null.
                final Exception e = new Exception(soapFault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			}
			else {
				// Cast the object as SoapObject
				result = (org.ksoap2.serialization.SoapObject)r;
				// Does result have bean properties
				if (result.getPropertyCount() > 0) {
					// Grab the returned SoapObject
					SoapObject soapResults = (SoapObject)(result.getProperty(0));
					// Create our packet
					rb = new GenericBooleanResultWSBean(soapResults);
					// and return the packet
					return rb;
				}
			}
		}
		catch (Exception e) {
			// The declared throws clause never applies, because all exceptions are caught here.
			// Callers see null plus a handler callback, or only null when no handler is set.
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		// This is reached with null on a fault, on an exception, or when the response has no
		// properties.
		return rb;
	}

	public VectorCloudCartOrderHeaderWSBean getCloudCartOrderHeaderByTable(long transcode, long tableCD) throws Exception {
		final String methodName = "getCloudCartOrderHeaderByTableCD";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		// Create the object of the Web Method to send to the server
		org.ksoap2.serialization.SoapObject request = new org.ksoap2.serialization.SoapObject(NAMESPACE, methodName);
		// Add type mapping for any externals
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// Add the parameters
		request.addProperty("authBean", authBean);
		request.addProperty("transcode", transcode);
		request.addProperty("tableCD", tableCD);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		org.ksoap2.serialization.SoapObject result = null;

		try {
			// Request sent to server
			transport.call(SOAP_ACTION, envelope);
			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof org.ksoap2.SoapFault) {
				// Unlike the other calls, a SOAP fault here is rethrown to the caller as an
				// Exception with no message, and the fault string is dropped. eventHandler is not
				// notified.
				throw new Exception();
			} else {
				result = (org.ksoap2.serialization.SoapObject) r;
				// The whole response body is handed to the bean, not property 0, and no
				// property-count check is made first.
				return new VectorCloudCartOrderHeaderWSBean(result);
			}
		}
		catch (Exception e) {
            // Every exception, including transport and cast failures, propagates to the caller.
            throw e;
		}
	}

	/**
	 * @param sinceTimeAsLong The time to acquire records on or after.
	 * @throws Exception	Throws exception in case eventHandler is not set
	 */
	public void getCloudUpdatesSinceAsync(final long sinceTimeAsLong) throws Exception {
		// Only this overload checks for a handler. The two-argument overload calls eventHandler in
		// onPreExecute without a null check.
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");

		getCloudUpdatesSinceAsync(sinceTimeAsLong, null);
	}

	/**
	 * @param sinceTimeAsLong The time to acquire records on or after.
	 * @param headers Additional headers
	 */
	public void getCloudUpdatesSinceAsync(final long sinceTimeAsLong, final List<HeaderProperty> headers) throws Exception {
		// execute must be called on the UI thread, because onPreExecute runs on the calling thread
		// and onPostExecute runs on the main thread.
		new AsyncTask<Void, Void, CloudUpdateSystemBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudUpdateSystemBean doInBackground(Void... params) {
				// Any failure is reported through eventHandler.finishedWithException on this
				// background thread, not the UI thread. onPostExecute then only ends the request,
				// because the result is null.
				return getCloudUpdatesSince(sinceTimeAsLong, headers);
			}

			protected void onPostExecute(CloudUpdateSystemBean result) {
				// This runs on the UI thread. endedRequest is always called, but requestFinished
				// only when a bean came back. A fault, an exception or an empty body all yield
				// null here.
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("getCloudUpdatesSince", result);
				}
			}
		}.execute();
	}

	/**
	 * @param sinceTimeAsLong
	 * @param virtualTerminalID
	 * @return CloudUpdateSystemBean
	 */
	public CloudUpdateSystemBean getCloudUpdatesSince(final long sinceTimeAsLong, final long virtualTerminalID) {
		// This overwrites the virtual terminal ID on the shared authBean, so it stays set for
		// every later request from this instance. setAuthBean must have been called first, or this
		// throws a NullPointerException.
		this.authBean.setVirtualTerminalID(virtualTerminalID);
		return getCloudUpdatesSince(sinceTimeAsLong, null);
	}

	/**
	 * @param sinceTimeAsLong The time to acquire records on or after.
	 * @param headers  Additional Request headers to append to the HTTP Request
	 * @return CloudUpdateSystemBean
	 */
	public CloudUpdateSystemBean getCloudUpdatesSince(final long sinceTimeAsLong, final List<HeaderProperty> headers) {

		final String methodName = "getCloudUpdatesSince";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		// This maps the authBean element name to AuthorizationBeanCloudPOS so the envelope
		// serializes it as a complex type in NAMESPACE.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);
		request.addProperty("sinceTimeAsLong", sinceTimeAsLong);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		SoapObject result = null;
		CloudUpdateSystemBean rb = null;

		// The headers overload only adds extra HTTP request headers. A null list falls back to the
		// plain call.
		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof SoapFault) {
                final SoapFault soapFault = (SoapFault) r;
                final Exception e = new Exception(soapFault.faultstring);
				if (eventHandler != null)
					eventHandler.finishedWithException(e);
			} else {
				// Cast the object as SoapObject
				result = (SoapObject) r;
				// Does result have bean properties
				if (result.getPropertyCount() > 0) {
					// Grab the returned SoapObject
					SoapObject soapResults = (SoapObject) (result.getProperty(0));
					// Create our packet
					rb = new CloudUpdateSystemBean(soapResults);
					// and return the packet
					return rb;
				}
			}
		} catch (Exception e) {
			// Exceptions are swallowed here, so callers must treat null as failure.
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return rb;
	}

	/**
	 * @param date
	 * @param stationProfileUpdateTimestamp
	 * @param virtualTerminalID
	 * @return CloudUpdateSystemBean
	 */
	public CloudUpdateSystemBean getCloudUpdatesSinceAndData(final long date, final long stationProfileUpdateTimestamp, final long virtualTerminalID) {
		// This overwrites the virtual terminal ID on the shared authBean, so it stays set for
		// every later request from this instance. setAuthBean must have been called first, or this
		// throws a NullPointerException.
		this.authBean.setVirtualTerminalID(virtualTerminalID);
		return getCloudUpdatesSinceAndData(date, stationProfileUpdateTimestamp, null);
	}

	/**
	 * @param sinceTimeAsLong
	 * @param stationProfileUpdateTimestamp
	 * @param headers
	 * @return CloudUpdateSystemBean
	 */
	public CloudUpdateSystemBean getCloudUpdatesSinceAndData(final long sinceTimeAsLong, final long stationProfileUpdateTimestamp, final List<HeaderProperty> headers) {
		final String methodName = "getCloudUpdatesSinceAndData";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);
		request.addProperty("sinceTimeAsLong", sinceTimeAsLong);
		request.addProperty("stationProfileUpdateTimestamp", stationProfileUpdateTimestamp);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		SoapObject result = null;
		CloudUpdateSystemBean rb = null;

		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof  SoapFault) {
                final SoapFault soapFault = (SoapFault) r;
                final Exception e = new Exception(soapFault.faultstring);
				if (eventHandler != null)
					eventHandler.finishedWithException(e);
			} else {
				// Cast the object as org.ksoap2.serialization.SoapObject
				result =  (SoapObject) r;
				// Does result have bean properties
				if (result.getPropertyCount() > 0) {
					// Grab the returned SoapObject
					SoapObject soapResults = (SoapObject) (result.getProperty(0));
					// Create our packet
					rb = new CloudUpdateSystemBean(soapResults);
					// and return the packet
					return rb;
				}
			}
		} catch (Exception e) {
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return rb;
	}

	public KioskAttributesBean getKioskAttributeBean(final long updateTimestamp, final List<HeaderProperty> headers) {
		final String methodName = "getKioskAttributeBean";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);
		request.addProperty("updateTimestamp", updateTimestamp);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		SoapObject result = null;
		KioskAttributesBean rb = null;

		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof  SoapFault) {
                final SoapFault soapFault = (SoapFault) r;
                final Exception e = new Exception(soapFault.faultstring);
				if (eventHandler != null)
					eventHandler.finishedWithException(e);
			} else {
				// Cast the object as org.ksoap2.serialization.SoapObject
				result =  (SoapObject) r;
				// Does result have bean properties
				if (result.getPropertyCount() > 0) {
					// Grab the returned SoapObject
					SoapObject soapResults = (SoapObject) (result.getProperty(0));
					// Create our packet
					rb = new KioskAttributesBean(soapResults);
					// and return the packet
					return rb;
				}
			}
		} catch (Exception e) {
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return rb;		
	}

	public void getCurrentDatabaseDateAndTimeAsLongAsync(final AuthorizationBeanCloudPOS pos) throws Exception {
		// Only this overload checks for a handler. The two-argument overload calls eventHandler in
		// onPreExecute without a null check.
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");

		getCurrentDatabaseDateAndTimeAsLongAsync(pos, null);
	}

	/**
	 * The authBean parameter hides the field, so this request sends the caller's bean and not the
	 * one set through setAuthBean.
	 */
	public void getCurrentDatabaseDateAndTimeAsLongAsync(final AuthorizationBeanCloudPOS authBean,
														 final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, Number>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected Number doInBackground(Void... params) {
				// Any failure is reported through eventHandler.finishedWithException on this
				// background thread, not the UI thread, before onPostExecute runs.
				return getCurrentDatabaseDateAndTimeAsLong(authBean, headers);
			}

			// The result is a boxed long from a method that never returns null, so requestFinished
			// always fires. A failed call delivers -1 here, after finishedWithException has
			// already been called.
			protected void onPostExecute(Number result) {
				eventHandler.endedRequest();
				if (result != null)
					eventHandler.requestFinished("getCurrentDatabaseDateAndTimeAsLong", result);
			}
		}.execute();
	}

	public long getCurrentDatabaseDateAndTimeAsLong(AuthorizationBeanCloudPOS pos) {
		return getCurrentDatabaseDateAndTimeAsLong(pos, null);
	}

	public long getCurrentDatabaseDateAndTimeAsLong(AuthorizationBeanCloudPOS pos, final List<HeaderProperty> headers) {
		final String methodName = "getCurrentDatabaseDateAndTimeAsLong";
		final String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// The bean passed in is sent, not the instance field.
		request.addProperty("authBean", pos);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		SoapObject result = null;

		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

			// Get result from server
			Object r = envelope.bodyIn;

			// Check to see if we have an exception
			if (r instanceof  SoapFault) {
                final SoapFault soapFault = (SoapFault) r;
                final Exception e = new Exception(soapFault.faultstring);
				if (eventHandler != null)
					eventHandler.finishedWithException(e);
			} else {
				// Cast the object as org.ksoap2.serialization.SoapObject
				result =  (SoapObject) r;
				// Does result have bean properties
				if (result.getPropertyCount() > 0) {
					// Grab the returned SoapObject
					Object soapResults = result.getProperty(0);
					// The exact class is compared, so a SoapPrimitive subclass falls through to
					// the Number branch. A non-numeric string throws NumberFormatException, which
					// the catch below reports.
					if (soapResults != null && soapResults.getClass().equals(SoapPrimitive.class)) {
						 return Long.parseLong(((SoapPrimitive) soapResults).toString());
					}
					else if (soapResults != null && soapResults instanceof Number)
						return ((Number) soapResults).longValue();
				}
			}
		} catch (Exception e) {
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		// -1 is the sentinel for a fault, an exception, an empty response, or a property of any
		// other type.
		return -1;
	}

	public void deleteCreditCardTokenAsync(final AuthorizationBeanCloudPOS authBean, final long tokenID) throws Exception {
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected Void doInBackground(Void... params) {
				deleteCreditCardToken(authBean, tokenID, null);
				return null;
			}

			protected void onPostExecute(Void result) {
				eventHandler.endedRequest();
				// doInBackground always returns null, so requestFinished is never called.
				// Completion is signalled only through endedRequest, and failure only through
				// finishedWithException.
				if (result != null)
					eventHandler.requestFinished("deleteCreditCardToken", result);
			}
		}.execute();
	}

	public void deleteCreditCardToken(final AuthorizationBeanCloudPOS pos, final long tokenID, final List<HeaderProperty> headers) {
		final String methodName = "deleteCreditCardToken";
		final String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;

		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);

		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// The bean passed in is sent, not the instance field.
		request.addProperty("authBean", pos);
		request.addProperty("tokenID", tokenID);

		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);

		// Nothing is read back from the response, so only transport exceptions are reported. A
		// SOAP fault in the body goes unnoticed.
		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

		} catch (Exception e) {
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
	}

	public void processPOSUncaughtExceptionThreaded(final String exceptionLog) {
		// This is fire-and-forget. The authBean field is read when the thread runs, not when this
		// method is called. Failures are reported from the worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String methodName = "processPOSUncaughtException";
				final String SOAP_ACTION = NAMESPACE + "/" + methodName;

				// Create the Envelope to send to the server
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Do some generic settings on the envelope
				envelope.implicitTypes = true;
				envelope.dotNet = true;

				// Create the object of the Web Method to send to the server
				SoapObject request = new SoapObject(NAMESPACE, methodName);

				envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
				request.addProperty("authBean", authBean);
				request.addProperty("exceptionLog", exceptionLog);

				// Assign the request as being outbound from client
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(url, timeOut);

				// Nothing is read back from the response, so only transport exceptions are
				// reported. A SOAP fault in the body goes unnoticed.
				try {
					transport.call(SOAP_ACTION, envelope);
				} catch (Exception e) {
					if (eventHandler != null)
						eventHandler.finishedWithException(e);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void saveStationProfileThreaded(final CloudStationDefaultProfileBean profileBean) {
		// This is fire-and-forget. The authBean field is read when the thread runs, not when this
		// method is called. Failures are reported from the worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String methodName = "saveStationProfile";
				final String SOAP_ACTION = NAMESPACE + "/" + methodName;
	
				// Create the Envelope to send to the server
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Do some generic settings on the envelope
				envelope.implicitTypes = true;
				envelope.dotNet = true;
	
				// Create the object of the Web Method to send to the server
				SoapObject request = new SoapObject(NAMESPACE, methodName);
	
				envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
				// The profile bean gets its own mapping, so it is serialized as the complex type
				// named profileBean in NAMESPACE.
				envelope.addMapping(NAMESPACE, "profileBean", new CloudStationDefaultProfileBean().getClass());
				request.addProperty("authBean", authBean);
				request.addProperty("profileBean", profileBean);
	
				// Assign the request as being outbound from client
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(url, timeOut);
	
				try {
					transport.call(SOAP_ACTION, envelope);
				} catch (Exception e) {
					if (eventHandler != null)
						eventHandler.finishedWithException(e);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void processUpdateNCOrderAttributesAsync(final long orderTransCode, final long actionType, 
			final long lValue1, final long lValue2, final long lValue3, 
			final String sValue1, final String sValue2, final String sValue3) throws Exception {
		// This task has no onPreExecute or onPostExecute, so the handler hears about this call
		// only if it fails.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				processUpdateNCOrderAttributes(orderTransCode, actionType, lValue1, lValue2, lValue3,
                        sValue1, sValue2, sValue3, null);
				return null;
			}
		}.execute();
	}
	
	public void processUpdateNCOrderAttributes(final long orderTransCode, final long actionType,
			final long lValue1, final long lValue2, final long lValue3,
			final String sValue1, final String sValue2, final String sValue3,
			final List<HeaderProperty> headers) {
		// Set the SOAP_ACTION
		String methodName = "processUpdateNCOrderAttributes";
		String SOAP_ACTION = NAMESPACE + "/" + methodName;

		// Create the Envelope to send to the server
		SoapSerializationEnvelope envelope =  new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Do some generic settings on the envelope
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		// Create the object of the Web Method to send to the server
		SoapObject request = new SoapObject(NAMESPACE, methodName);	
		// Add type mapping for any externals
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// Add the parameters 
		request.addProperty("authBean", authBean);
		request.addProperty("orderTransCode", orderTransCode);
		request.addProperty("actionType", actionType);
		request.addProperty("lValue1", lValue1);
		request.addProperty("lValue2", lValue2);
		request.addProperty("lValue3", lValue3);
		request.addProperty("sValue1", sValue1);
		request.addProperty("sValue2", sValue2);
		request.addProperty("sValue3", sValue3);
		
		// Assign the request as being outbound from client
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		
		try {
			// Request sent to server
			if (headers != null)
				transport.call(SOAP_ACTION, envelope, headers);
			else
				transport.call(SOAP_ACTION, envelope);

		}
		catch (Exception e) {
			if (eventHandler != null)
				eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
	}

    public void processAcceptEulaAgreement(final String accessCode, final boolean isEulaAccepted,
                                           final long employeeCD, final long stationCD, final List<HeaderProperty> headers) {
        // This is fire-and-forget. The authBean field is read when the thread runs, not when this
        // method is called. Failures are reported from the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = "processAcceptEulaAgreement";
                final String SOAP_ACTION = NAMESPACE + "/" + methodName;

                // Create the Envelope to send to the server
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Do some generic settings on the envelope
                envelope.implicitTypes = true;
                envelope.dotNet = true;

                // Create the object of the Web Method to send to the server
                SoapObject request = new SoapObject(NAMESPACE, methodName);

                envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
                request.addProperty("authBean", authBean);
                request.addProperty("accessCode", accessCode);
                request.addProperty("isEulaAccepted", isEulaAccepted);
                request.addProperty("employeeCD", employeeCD);
                request.addProperty("stationCD", stationCD);

                // Assign the request as being outbound from client
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(url, timeOut);

                try {
                    // Request sent to server
                    if (headers != null)
                        transport.call(SOAP_ACTION, envelope, headers);
                    else
                        transport.call(SOAP_ACTION, envelope);
                } catch (Exception e) {
                    if (eventHandler != null)
                        eventHandler.finishedWithException(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void processSecurityAuditTrail(final String accessCode, final boolean isAccessCodeSuccess,
                                          final boolean isAuthorized, final long employeeCD, final long securityItemCD,
                                          final List<HeaderProperty> headers) {
        // This is fire-and-forget. The authBean field is read when the thread runs, not when this
        // method is called. Failures are reported from the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = "processSecurityAuditTrail";
                final String SOAP_ACTION = NAMESPACE + "/" + methodName;

                // Create the Envelope to send to the server
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Do some generic settings on the envelope
                envelope.implicitTypes = true;
                envelope.dotNet = true;

                // Create the object of the Web Method to send to the server
                SoapObject request = new SoapObject(NAMESPACE, methodName);

                envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
                request.addProperty("authBean", authBean);
                request.addProperty("accessCode", accessCode);
                request.addProperty("isAccessCodeSuccess", isAccessCodeSuccess);
                request.addProperty("isAuthorized", isAuthorized);
                // Parameters are written to the body in the order they are added, so
                // securityItemCD goes out before employeeCD even though the signature lists them
                // the other way round.
                request.addProperty("securityItemCD", securityItemCD);
                request.addProperty("employeeCD", employeeCD);

                // Assign the request as being outbound from client
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(url, timeOut);

                try {
                    // Request sent to server
                    if (headers != null)
                        transport.call(SOAP_ACTION, envelope, headers);
                    else
                        transport.call(SOAP_ACTION, envelope);
                } catch (Exception e) {
                    if (eventHandler != null)
                        eventHandler.finishedWithException(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void processFireAndHoldPrinterStatus(final CloudCartOrderHeaderWSBean headerBean,
                                                final List<HeaderProperty> headers) {
        // This is fire-and-forget. The authBean field is read when the thread runs, not when this
        // method is called. Failures are reported from the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String methodName = "processFireAndHoldPrinterStatus";
                final String SOAP_ACTION = NAMESPACE + "/" + methodName;

                // Create the Envelope to send to the server
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Do some generic settings on the envelope
                envelope.implicitTypes = true;
                envelope.dotNet = true;

                // Create the object of the Web Method to send to the server
                SoapObject request = new SoapObject(NAMESPACE, methodName);

                envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
                request.addProperty("authBean", authBean);
                request.addProperty("headerBean", headerBean);

                // Assign the request as being outbound from client
                envelope.setOutputSoapObject(request);
                HttpTransportSE transport = new HttpTransportSE(url, timeOut);

                try {
                    // Request sent to server
                    if (headers != null)
                        transport.call(SOAP_ACTION, envelope, headers);
                    else
                        transport.call(SOAP_ACTION, envelope);
                } catch (Exception e) {
                    if (eventHandler != null)
                        eventHandler.finishedWithException(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
