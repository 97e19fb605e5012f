package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 * SOAP call wrappers for delivery, menu, modifier, customer and street data, each with a
 * synchronous and an asynchronous form.
 */
public class CloudServicesService {

	/**
	 * Sent as the authBean parameter of every request, exactly as held by this instance.
	 */
	private AuthorizationBeanCloudPOS authBean;

	/**
	 * Endpoint address. It is read when each call builds its transport, so it must be set before
	 * the first request.
	 */
	public String url = "";
	/**
	 * Milliseconds, applied to each HTTP call; 60000 ms is 60 s.
	 */
	public int timeOut = 60000; //60 seconds
	/**
	 * Required by every async method. It is optional for the synchronous ones, which report
	 * failures to it only when it is set.
	 */
	public WSDLServiceEvents eventHandler;

	/**
	 * Sends requestBean and returns the bean built from the first child of the response, or null
	 * on a fault, an exception or an empty response.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryStatus(CloudDeliveryUpdateStatusRequestBean requestBean,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateDeliveryStatus";
		final String METHOD_NAME = "processUpdateDeliveryStatus";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		CloudDeliveryOrderAndDeliveryEmpBeans resultBean = null;

		// A new envelope and transport are built on every call, so a change to url or timeOut
		// takes effect on the next request.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		// Every call in this class sets implicitTypes and dotNet the same way. Changing them in
		// one call alone changes that call's request format compared with the rest.
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		// Maps the element name in NAMESPACE to the bean class so ksoap2 can serialize the object
		// under that name.
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		Class requestBeanType = new CloudDeliveryUpdateStatusRequestBean().getClass();
		envelope.addMapping(NAMESPACE, "requestBean", requestBeanType);
		// This is registered only for this call, so float and double values inside requestBean can
		// be written. The other calls send only int and long parameters.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("requestBean", requestBean);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				// The headers are added to the HTTP request; a null list takes the plain call.
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				// Only the fault string is carried over; the fault code and detail are not passed
				// on.
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				// If the body is neither a fault nor a SoapObject, this cast throws. The catch
				// below reports it through finishedWithException and null is returned.
				SoapObject result = (SoapObject) response;
				// The returned bean is read from the first child of the response element. With no
				// children the method returns null and no callback is made.
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new CloudDeliveryOrderAndDeliveryEmpBeans(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			// Errors go to the handler when one is set and are always printed. The method itself
			// never throws and returns null on any failure.
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getDeliveryStatusAsync(final int deliveryStatusCD, final long deliveryEmpCD, final long maxReadyDateAsLong ) throws Exception{
		// Fails here, at the call site, rather than as a NullPointerException inside onPreExecute.
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getDeliveryStatusAsync( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, null);
	}

	/**
	 * This overload does not check eventHandler itself, so a null handler throws
	 * NullPointerException in onPreExecute. Set eventHandler first or use the shorter overload.
	 * Call it from the UI thread, as AsyncTask requires.
	 */
	public void getDeliveryStatusAsync(final int deliveryStatusCD, final long deliveryEmpCD, final long maxReadyDateAsLong, final List<HeaderProperty> headers) throws Exception{
		// The anonymous task holds a reference to this service instance until it completes.
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(
					Void... params) {
				// This runs on the AsyncTask worker thread. Any finishedWithException raised
				// inside the synchronous call reaches the handler off the UI thread, and before
				// endedRequest.
				return getDeliveryStatus( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, headers);
			}
			@Override
			protected void onPostExecute(
					CloudDeliveryOrderAndDeliveryEmpBeans result) {
				// endedRequest always fires, even on failure. requestFinished fires only with a
				// non-null result, so a SOAP fault, an exception or an empty response ends with
				// endedRequest alone on this thread.
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				// The first argument is the service method name, which lets a handler shared by
				// several calls tell results apart. Keep it equal to METHOD_NAME in the
				// synchronous method.
				eventHandler.requestFinished("getDeliveryStatus", result);
			}
		}.execute();
	}


	/**
	 * Same as the four-argument form, with no extra HTTP headers.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans getDeliveryStatus(int deliveryStatusCD, long deliveryEmpCD, long maxReadyDateAsLong ) {
		return getDeliveryStatus( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, null);
	}
	/**
	 * Returns the bean built from the first child of the response, or null on a fault, an
	 * exception or an empty response.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans getDeliveryStatus(int deliveryStatusCD, long deliveryEmpCD, long maxReadyDateAsLong,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getDeliveryStatus";
		final String METHOD_NAME = "getDeliveryStatus";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		CloudDeliveryOrderAndDeliveryEmpBeans resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("deliveryStatusCD", deliveryStatusCD);
		soapReq.addProperty("deliveryEmpCD", deliveryEmpCD);
		soapReq.addProperty("maxReadyDateAsLong", maxReadyDateAsLong);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new CloudDeliveryOrderAndDeliveryEmpBeans(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllMenuItemsLinksAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllMenuItemsLinksAsync( updateTimestamp, null);
	}

	public void getAllMenuItemsLinksAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorCloudMenuItemLinkBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudMenuItemLinkBean doInBackground(
					Void... params) {
				return getAllMenuItemsLinks( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorCloudMenuItemLinkBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllMenuItemsLinks", result);
			}
		}.execute();
	}


	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorCloudMenuItemLinkBean getAllMenuItemsLinks(long updateTimestamp ) {
		return getAllMenuItemsLinks( updateTimestamp, null);
	}
	/**
	 * Returns the list bean built from the whole response element, or null on a fault or an
	 * exception.
	 */
	public VectorCloudMenuItemLinkBean getAllMenuItemsLinks(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllMenuItemsLinks";
		final String METHOD_NAME = "getAllMenuItemsLinks";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorCloudMenuItemLinkBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				// Unlike the single-bean calls, the list bean is built from the whole response
				// element, not from its first child.
				resultBean = new VectorCloudMenuItemLinkBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllModifierExclusionsAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllModifierExclusionsAsync( updateTimestamp, null);
	}

	public void getAllModifierExclusionsAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorCloudModifierItemExclusionBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudModifierItemExclusionBean doInBackground(
					Void... params) {
				return getAllModifierExclusions( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorCloudModifierItemExclusionBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllModifierExclusions", result);
			}
		}.execute();
	}


	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorCloudModifierItemExclusionBean getAllModifierExclusions(long updateTimestamp ) {
		return getAllModifierExclusions( updateTimestamp, null);
	}
	public VectorCloudModifierItemExclusionBean getAllModifierExclusions(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllModifierExclusions";
		final String METHOD_NAME = "getAllModifierExclusions";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorCloudModifierItemExclusionBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				resultBean = new VectorCloudModifierItemExclusionBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processDeliveryEmployeeInOutAsync(final int type, final long employeeCD) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processDeliveryEmployeeInOutAsync( type,  employeeCD, null);
	}

	public void processDeliveryEmployeeInOutAsync(final int type, final long employeeCD, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processDeliveryEmployeeInOut( type,  employeeCD, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processDeliveryEmployeeInOut", result);
			}
		}.execute();
	}

	/**
	 * Same as the three-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processDeliveryEmployeeInOut(int type, long employeeCD ) {
		return processDeliveryEmployeeInOut( type,  employeeCD, null);
	}
	/**
	 * Returns the result bean built from the first child of the response, or null on a fault, an
	 * exception or an empty response.
	 */
	public GenericBooleanResultWSBean processDeliveryEmployeeInOut(int type, long employeeCD,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processDeliveryEmployeeInOut";
		final String METHOD_NAME = "processDeliveryEmployeeInOut";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		GenericBooleanResultWSBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("type", type);
		soapReq.addProperty("employeeCD", employeeCD);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new GenericBooleanResultWSBean(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processCustomerCommunicationAsync(final long transcode, final long callDefnCode) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCustomerCommunicationAsync( transcode,  callDefnCode, null);
	}

	public void processCustomerCommunicationAsync(final long transcode, final long callDefnCode, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processCustomerCommunication( transcode,  callDefnCode, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processCustomerCommunication", result);
			}
		}.execute();
	}

	/**
	 * Same as the three-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processCustomerCommunication(long transcode, long callDefnCode ) {
		return processCustomerCommunication( transcode,  callDefnCode, null);
	}
	public GenericBooleanResultWSBean processCustomerCommunication(long transcode, long callDefnCode,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCustomerCommunication";
		final String METHOD_NAME = "processCustomerCommunication";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		GenericBooleanResultWSBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("transcode", transcode);
		soapReq.addProperty("callDefnCode", callDefnCode);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new GenericBooleanResultWSBean(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllStreetNameLkupBeansAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllStreetNameLkupBeansAsync( updateTimestamp, null);
	}

	public void getAllStreetNameLkupBeansAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorStreetNameLkupBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorStreetNameLkupBean doInBackground(
					Void... params) {
				return getAllStreetNameLkupBeans( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorStreetNameLkupBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllStreetNameLkupBeans", result);
			}
		}.execute();
	}

	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorStreetNameLkupBean getAllStreetNameLkupBeans(long updateTimestamp ) {
		return getAllStreetNameLkupBeans( updateTimestamp, null);
	}
	/**
	 * Returns the list bean built from the whole response element, or null on a fault or an
	 * exception.
	 */
	public VectorStreetNameLkupBean getAllStreetNameLkupBeans(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllStreetNameLkupBeans";
		final String METHOD_NAME = "getAllStreetNameLkupBeans";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorStreetNameLkupBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				resultBean = new VectorStreetNameLkupBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processCustomerCreditRequestAsync(final CloudCustomerCreditRequestBean creditRequest ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCustomerCreditRequestAsync( creditRequest, null);
	}

	public void processCustomerCreditRequestAsync(final CloudCustomerCreditRequestBean creditRequest, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processCustomerCreditRequest( creditRequest, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processCustomerCreditRequest", result);
			}
		}.execute();
	}

	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processCustomerCreditRequest(CloudCustomerCreditRequestBean creditRequest ) {
		return processCustomerCreditRequest( creditRequest, null);
	}

}
