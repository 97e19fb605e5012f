package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the cloud POS SOAP service. Each operation has a blocking form that returns null on
 * any failure and an Async form that runs the blocking form on an AsyncTask and reports through
 * eventHandler. The overloads without a header list just pass null, which sends the request with
 * no extra HTTP headers.
 */
public class CloudServicesService {
	
	private AuthorizationBeanCloudPOS authBean;
	
	public String url = "";
	/**
	 * Passed straight to HttpTransportSE, which reads it as milliseconds: 60000 lets a call block
	 * for up to 60 seconds.
	 */
	public int timeOut = 60000;
	
	/**
	 * Read at every callback rather than captured when a task starts, so replacing it while a
	 * request is running sends the remaining callbacks to the new handler. The blocking methods
	 * skip reporting when it is null; the Async methods call it unguarded.
	 */
	public WSDLServiceEvents eventHandler;

	/**
	 * Unlike the other Async entry points this one does no null check, so eventHandler must be set
	 * before it is called.
	 */
	public void processGetAllOpenStaffBanksAsync() throws Exception {
		
		AsyncTask<Void, Void, VectorCloudRegisterDrawerBean> task = new AsyncTask<Void, Void, VectorCloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudRegisterDrawerBean doInBackground(Void... params) {
				// Runs off the UI thread. This is why the blocking method can be called here
				// without Android rejecting network access on the main thread.
				return processGetAllOpenStaffBanks();
			}

			@Override
			protected void onPostExecute(VectorCloudRegisterDrawerBean result) {
				// endedRequest is sent for every request, success or not. requestFinished is sent
				// only for a non-null result. A failure has already been passed to
				// finishedWithException from the background thread, not the UI thread.
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processGetAllOpenStaffBanks", result);
				}
			}
			
		};
		
		// execute() queues on AsyncTask's default executor. On current Android that executor runs
		// tasks one at a time, so a slow call delays every request queued behind it.
		task.execute();
	}
	
	/**
	 * Blocking call; never run it on the main thread. It returns null after a SOAP fault or any
	 * exception, and in both cases finishedWithException has already been called if a handler is
	 * set.
	 */
	public VectorCloudRegisterDrawerBean processGetAllOpenStaffBanks() {
		VectorCloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processGetAllOpenStaffBanks";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off the request elements. dotNet makes ksoap2
		// qualify the parameters with the namespace, which .NET-style services expect.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		// Registers the class ksoap2 uses for the "authBean" element. Without this mapping the
		// bean cannot be serialized.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			transportSE.call(SOAP_ACTION, envelope);
			Object response = null;
			response = envelope.bodyIn;
			// A server-side fault arrives as the body rather than as an exception. It is reported
			// as a plain Exception carrying only the fault string, and the method returns null.
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				// This method builds the vector bean from the whole response body. The other
				// operations unwrap the first child property instead.
				SoapObject soap = (SoapObject) envelope.bodyIn;
				result = new VectorCloudRegisterDrawerBean(soap);
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processDrawerStatusAsync(final long stationCD) throws Exception {
		
		// Only this overload checks for a handler. Calling the header overload directly with no
		// handler fails inside onPreExecute instead.
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processDrawerStatusAsync(stationCD, null);
		
	}
	
	/**
	 * Precondition: eventHandler must be non-null.
	 */
	public void processDrawerStatusAsync(final long stationCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processDrawerStatus(stationCD, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processDrawerStatus", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processDrawerStatus(final long stationCD) {
		
		return processDrawerStatus(stationCD, null);
		
	}
	
	/**
	 * Returns null on a fault, an exception, or an empty response. For an empty response no
	 * exception is reported, so an async caller gets startedRequest and endedRequest with neither
	 * requestFinished nor finishedWithException.
	 */
	public CloudRegisterDrawerBean processDrawerStatus(final long stationCD, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processDrawerStatus";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("stationCD", stationCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			// A null list selects the call overload that adds no HTTP headers. An empty list
			// behaves the same way, sending no extra headers.
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				// The response wraps the returned bean as its first child property. An empty body
				// leaves result null.
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processDrawerStatusToOpenCloseAsync(final long stationCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processDrawerStatusToOpenCloseAsync(stationCD, null);
		
	}
	
	public void processDrawerStatusToOpenCloseAsync(final long stationCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processDrawerStatusToOpenClose(stationCD, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processDrawerStatusToOpenClose", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processDrawerStatusToOpenClose(final long stationCD) {
		
		return processDrawerStatusToOpenClose(stationCD, null);
		
	}
	
	public CloudRegisterDrawerBean processDrawerStatusToOpenClose(final long stationCD, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processDrawerStatusToOpenClose";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("stationCD", stationCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processUpdateDrawerAsync(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processUpdateDrawerAsync(cloudRegisterDrawerBean, updateType, null);
		
	}
	
	public void processUpdateDrawerAsync(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processUpdateDrawer(cloudRegisterDrawerBean, updateType, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processUpdateDrawer", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processUpdateDrawer(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType) {
		
		return processUpdateDrawer(cloudRegisterDrawerBean, updateType, null);
		
	}
	
	public CloudRegisterDrawerBean processUpdateDrawer(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processUpdateDrawer";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		
		// Maps the drawer bean so it can be serialized as a complex element.
		envelope.addMapping(NAMESPACE, "cloudRegisterDrawerBean", new CloudRegisterDrawerBean().getClass());
		// ksoap2 does not marshal float or double values unless MarshalFloat is registered. Any
		// such fields on the drawer bean would fail to serialize without it.
		new MarshalFloat().register(envelope);
		Request.addProperty("cloudRegisterDrawerBean", cloudRegisterDrawerBean);
		
		Request.addProperty("updateType", updateType);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processPaidOutAsync(final long bankOccurCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processPaidOutAsync(bankOccurCD, null);
		
	}
	
	public void processPaidOutAsync(final long bankOccurCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processPaidOut(bankOccurCD, headers);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processPaidOut", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public GenericBooleanResultWSBean processPaidOut(final long bankOccurCD) {
		
		return processPaidOut(bankOccurCD, null);
		
	}
	
	public GenericBooleanResultWSBean processPaidOut(final long bankOccurCD, final List<HeaderProperty> headers) {
		GenericBooleanResultWSBean result = null;
		String METHOD_NAME = "processPaidOut";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("bankOccurCD", bankOccurCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new GenericBooleanResultWSBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processReceiveFundsAsync(final long bankOccurCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processReceiveFundsAsync(bankOccurCD, null);
		
	}
	
	public void processReceiveFundsAsync(final long bankOccurCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processReceiveFunds(bankOccurCD, headers);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processReceiveFunds", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public GenericBooleanResultWSBean processReceiveFunds(final long bankOccurCD) {
		
		return processReceiveFunds(bankOccurCD, null);
		
	}
	
	public GenericBooleanResultWSBean processReceiveFunds(final long bankOccurCD, final List<HeaderProperty> headers) {
		GenericBooleanResultWSBean result = null;
		String METHOD_NAME = "processReceiveFunds";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("bankOccurCD", bankOccurCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new GenericBooleanResultWSBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}

	public void validateLicenseAsync(final String username, final String password, final String stationName, final String stationCode) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		validateLicenseAsync(username, password, stationName, stationCode, null);
		
	}
	
	public void validateLicenseAsync(final String username, final String password, final String stationName, final String stationCode, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudLicenseVerificationBean> task = new AsyncTask<Void, Void, CloudLicenseVerificationBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudLicenseVerificationBean doInBackground(Void... params) {
				return validateLicense(username, password, stationName, stationCode, headers);
			}

			@Override
			protected void onPostExecute(CloudLicenseVerificationBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("validateLicense", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudLicenseVerificationBean validateLicense(final String username, final String password, final String stationName, final String stationCode) {
		
		return validateLicense(username, password, stationName, stationCode, null);
		
	}
	
	/**
	 * This is the one operation here that sends no authBean. The credentials and station identity
	 * travel as plain string properties in the request body.
	 */
	public CloudLicenseVerificationBean validateLicense(final String username, final String password, final String stationName, final String stationCode, final List<HeaderProperty> headers) {
		CloudLicenseVerificationBean result = null;
		String METHOD_NAME = "validateLicense";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

		Request.addProperty("username", username);
		Request.addProperty("password", password);
		Request.addProperty("stationName", stationName);
		Request.addProperty("stationCode", stationCode);

		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudLicenseVerificationBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void getAllMenuCategoriesAsync(final AuthorizationBeanCloudPOS authBean, final long updateTimestamp) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		getAllMenuCategoriesAsync(updateTimestamp, null);
		
	}
	
	public void getAllMenuCategoriesAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, VectorCloudMenuCategoryWSBean> task = new AsyncTask<Void, Void, VectorCloudMenuCategoryWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudMenuCategoryWSBean doInBackground(Void... params) {
				return getAllMenuCategories(updateTimestamp, headers);
			}

			@Override
			protected void onPostExecute(VectorCloudMenuCategoryWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("getAllMenuCategories", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public VectorCloudMenuCategoryWSBean getAllMenuCategories(final long updateTimestamp) {
		
		return getAllMenuCategories(updateTimestamp, null);
		
	}
	
}
