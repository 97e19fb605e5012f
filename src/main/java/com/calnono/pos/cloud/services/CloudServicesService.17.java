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

/**
 * Client for the cloud POS SOAP service. Each operation has a blocking form that returns the
 * parsed response or null, and an Async form that runs the blocking form on an AsyncTask and
 * reports through eventHandler.
 */
public class CloudServicesService {

	/**
	 * Endpoint for every call. It must be set before any request, because each call builds its
	 * transport from it.
	 */
	public String url = "";
	/**
	 * Milliseconds passed to HttpTransportSE, so 60000 is 60 seconds per call.
	 */
	public int timeOut = 60000;
	public WSDLServiceEvents eventHandler;
	
	/**
	 * Sent as the "authBean" element on every request.
	 */
	private AuthorizationBeanCloudPOS authBean;

	
	/**
	 * eventHandler must be non-null before this is called, because all three callbacks dereference
	 * it. Like other AsyncTask starts, this must run on the UI thread.
	 */
	public void processCreditCardAdjustRequestAsync(final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CreditCardAdjustmentResponseBean>()
		{
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CreditCardAdjustmentResponseBean doInBackground(Void... params) {
				// Runs on the worker thread. Any failure is reported there via
				// finishedWithException, not on the UI thread like startedRequest and
				// endedRequest.
				return processCreditCardAdjustRequest(creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CreditCardAdjustmentResponseBean result) {
				// endedRequest always fires. requestFinished fires only for a non-null result. A
				// fault or exception was already reported through finishedWithException. An empty
				// response body gets no callback beyond endedRequest.
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processCreditCardAdjustRequest", result);
				}
			}
		}.execute();
	}
	
	/**
	 * Blocking call with no extra HTTP headers. It does network I/O, so on Android it must not run
	 * on the main thread.
	 */
	public CreditCardAdjustmentResponseBean processCreditCardAdjustRequest(CreditCardRequest creditCardRequest) {
		return processCreditCardAdjustRequest(creditCardRequest, null);
	}
	/**
	 * Never throws. Faults and exceptions go to eventHandler when set, and the method returns
	 * null. A null headers list selects the plain call overload.
	 */
	public CreditCardAdjustmentResponseBean processCreditCardAdjustRequest(CreditCardRequest creditCardRequest, List<HeaderProperty> headers) {
		// The SOAP action is the namespace, a slash, and the method name. It has to match what the
		// service expects for this operation.
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCreditCardAdjustRequest";
		final String METHOD_NAME = "processCreditCardAdjustRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// ksoap2 leaves out xsi:type attributes on the outgoing elements.
		envelope.implicitTypes = true;
		// ksoap2's .NET-compatible encoding, which changes how the parameters are written on the
		// wire. The service has to accept this form.
		envelope.dotNet = true;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Element names are mapped to bean classes so ksoap2 can write and read these complex
		// types under this namespace.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		// Registers float, double and BigDecimal marshalling on this envelope. Without it, ksoap2
		// cannot serialize such fields in the beans.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		// Parameters are written in the order they are added here.
		request.addProperty("authBean", authBean);
		request.addProperty("creditCardRequest", creditCardRequest);
			
		envelope.setOutputSoapObject(request);
		// A new transport is created for each call, so changes to url or timeOut take effect on
		// the next request.
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			// A server-side fault arrives as a SoapFault in bodyIn, not as a thrown exception. Its
			// faultstring becomes the message, and the method falls through to return null.
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				// The cast and the getProperty below also sit inside the try. An unexpected body
				// shape ends up in the catch as a ClassCastException, not escaping the method.
				SoapObject result = (SoapObject)envelope.bodyIn;
				// The first child of the response element holds the return value. With no
				// children, null is returned and no error is reported.
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					CreditCardAdjustmentResponseBean resultVariable = new CreditCardAdjustmentResponseBean(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			// Covers transport errors, including timeout after timeOut ms, plus parsing and cast
			// failures. The handler is optional for the blocking form.
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		// Null means fault, exception, or empty response. Callers cannot tell these apart from the
		// return value alone.
		return null;
	}

		
	/**
	 * This overload requires eventHandler up front and throws before anything is queued. The
	 * overload with headers does not check.
	 */
	public void processGiftCardInfoRequestsAsync(final GiftCardLookupRequest request) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardInfoRequestsAsync(request, null);
	}
	/**
	 * Same flow as the credit card adjust Async method. A failure is reported from the worker
	 * thread, and requestFinished runs only for a non-null result.
	 */
	public void processGiftCardInfoRequestsAsync(final GiftCardLookupRequest request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardLookupResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardLookupResponse doInBackground(Void... params) {
				return processGiftCardInfoRequests(request, headers);
			}
			@Override
			protected void onPostExecute(GiftCardLookupResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardInfoRequests", result);
				}
			}
		}.execute();
	}
	
	public GiftCardLookupResponse processGiftCardInfoRequests(GiftCardLookupRequest request) {
		return processGiftCardInfoRequests(request, null);
	}
	/**
	 * No MarshalFloat is registered for this call, so float or double fields in the request cannot
	 * be serialized here.
	 */
	public GiftCardLookupResponse processGiftCardInfoRequests(GiftCardLookupRequest request, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardInfoRequests";
		final String METHOD_NAME = "processGiftCardInfoRequests";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// The parameter element is named "request", and the mapping and the property name must
		// stay the same string.
		envelope.addMapping(NAMESPACE, "request", new GiftCardLookupRequest().getClass());
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("request", request);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					GiftCardLookupResponse resultVariable = new GiftCardLookupResponse(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processUpdateGiftCardAsync(final CloudGiftCardBean request) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateGiftCardAsync(request, null);
	}
	public void processUpdateGiftCardAsync(final CloudGiftCardBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudGiftCardBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudGiftCardBean doInBackground(Void... params) {
				return processUpdateGiftCard(request, headers);
			}
			@Override
			protected void onPostExecute(CloudGiftCardBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processUpdateGiftCard", result);
				}
			}
		}.execute();
	}
	
	public CloudGiftCardBean processUpdateGiftCard(CloudGiftCardBean request) {
		return processUpdateGiftCard(request, null);
	}
	/**
	 * Same envelope, fault and return rules as the credit card adjust call. The response is parsed
	 * back into a CloudGiftCardBean.
	 */
	public CloudGiftCardBean processUpdateGiftCard(CloudGiftCardBean request, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateGiftCard";
		final String METHOD_NAME = "processUpdateGiftCard";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "request", new CloudGiftCardBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("request", request);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					CloudGiftCardBean resultVariable = new CloudGiftCardBean(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardActivationCCRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final CreditCardRequest creditCardRequest) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardActivationCCRequestAsync(bulkRequest, creditCardRequest, null);
	}
	public void processGiftCardActivationCCRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardActivationResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardActivationResponse doInBackground(Void... params) {
				return processGiftCardActivationCCRequest(bulkRequest, creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(GiftCardActivationResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardActivationCCRequest", result);
				}
			}
		}.execute();
	}
	
	public GiftCardActivationResponse processGiftCardActivationCCRequest(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest creditCardRequest) {
		return processGiftCardActivationCCRequest(bulkRequest, creditCardRequest, null);
	}
	/**
	 * Sends authBean, bulkRequest and creditCardRequest in that order. Each needs its own mapping
	 * so ksoap2 can handle the bean type.
	 */
	public GiftCardActivationResponse processGiftCardActivationCCRequest(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest creditCardRequest, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardActivationCCRequest";
		final String METHOD_NAME = "processGiftCardActivationCCRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "bulkRequest", new GiftCardActivationBulkRequest().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("bulkRequest", bulkRequest);
		soapReq.addProperty("creditCardRequest", creditCardRequest);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					GiftCardActivationResponse resultVariable = new GiftCardActivationResponse(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardActivationRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final PaymentsBean paymentsBean) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardActivationRequestAsync(bulkRequest, paymentsBean, null);
	}
	public void processGiftCardActivationRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final PaymentsBean paymentsBean, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardActivationResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardActivationResponse doInBackground(Void... params) {
				return processGiftCardActivationRequest(bulkRequest, paymentsBean, headers);
			}
			@Override
			protected void onPostExecute(GiftCardActivationResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardActivationRequest", result);
				}
			}
		}.execute();
	}
	
	public GiftCardActivationResponse processGiftCardActivationRequest(GiftCardActivationBulkRequest bulkRequest, PaymentsBean paymentsBean) {
		return processGiftCardActivationRequest(bulkRequest, paymentsBean, null);
	}
	/**
	 * Same as the credit card activation call, but with a PaymentsBean in place of the card
	 * request. Both return a GiftCardActivationResponse.
	 */
	public GiftCardActivationResponse processGiftCardActivationRequest(GiftCardActivationBulkRequest bulkRequest, PaymentsBean paymentsBean, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardActivationRequest";
		final String METHOD_NAME = "processGiftCardActivationRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "bulkRequest", new GiftCardActivationBulkRequest().getClass());
		envelope.addMapping(NAMESPACE, "paymentsBean", new PaymentsBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("bulkRequest", bulkRequest);
		soapReq.addProperty("paymentsBean", paymentsBean);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					GiftCardActivationResponse resultVariable = new GiftCardActivationResponse(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardRedemptionRemovalRequestAsync(final CloudGiftCardRedemptionBean giftCardRedemption) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardRedemptionRemovalRequestAsync(giftCardRedemption, null);
	}
	public void processGiftCardRedemptionRemovalRequestAsync(final CloudGiftCardRedemptionBean giftCardRedemption, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processGiftCardRedemptionRemovalRequest(giftCardRedemption, headers);
			}
			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardRedemptionRemovalRequest", result);
				}
			}
		}.execute();
	}
	
	public GenericBooleanResultWSBean processGiftCardRedemptionRemovalRequest(CloudGiftCardRedemptionBean giftCardRedemption) {
		return processGiftCardRedemptionRemovalRequest(giftCardRedemption, null);
	}
	/**
	 * A null return does not mean the removal failed on the server side. It may also be a
	 * transport error or an empty body, so check for a reported exception before retrying.
	 */
	public GenericBooleanResultWSBean processGiftCardRedemptionRemovalRequest(CloudGiftCardRedemptionBean giftCardRedemption, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardRedemptionRemovalRequest";
		final String METHOD_NAME = "processGiftCardRedemptionRemovalRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "giftCardRedemption", new CloudGiftCardRedemptionBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("giftCardRedemption", giftCardRedemption);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean(j);
					return resultVariable;
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardRedemptionRequestAsync(final GiftCardRequest giftCardRequest) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardRedemptionRequestAsync(giftCardRequest, null);
	}
	public void processGiftCardRedemptionRequestAsync(final GiftCardRequest giftCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudGiftCardRedemptionBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudGiftCardRedemptionBean doInBackground(Void... params) {
				return processGiftCardRedemptionRequest(giftCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CloudGiftCardRedemptionBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardRedemptionRequest", result);
				}
			}
		}.execute();
	}
	
	public CloudGiftCardRedemptionBean processGiftCardRedemptionRequest(GiftCardRequest giftCardRequest) {
		return processGiftCardRedemptionRequest(giftCardRequest, null);
	}
		
}
