package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the cloud POS SOAP service. Each synchronous method builds a SOAP 1.1 request in the
 * service namespace and sends authBean first, then the call's own parameters. It returns null on
 * any failure. Each Async method wraps the synchronous one in an AsyncTask and reports through
 * eventHandler.
 */
public class CloudServicesService
{
	/**
	 * Sent as the "authBean" parameter of every call. The no-header overloads and all async tasks
	 * use this field.
	 */
	private AuthorizationBeanCloudPOS authBean;
	
	/**
	 * Endpoint passed to HttpTransportSE for every call.
	 */
	public String url = "";
	/**
	 * HTTP timeout in milliseconds: 60000 gives 60 seconds per call.
	 */
	public int timeOut = 60000;
	
	/**
	 * Gets failures from every call, plus started, ended and finished callbacks from the async
	 * variants. It may be null for synchronous use.
	 */
	public WSDLServiceEvents eventHandler;
	
	public GenericBooleanResultWSBean processCustomerCreditRequest(CloudCustomerCreditRequestBean creditRequest
			,List<HeaderProperty> headerList)
	{
		GenericBooleanResultWSBean result = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// Omits xsi:type attributes on written values; the service is expected to infer types from
		// the parameter names.
		envelope.implicitTypes = true;
		// ksoap2's .NET compatibility mode, used by every request here; the service is expected to
		// read parameters written this way.
		envelope.dotNet = true;
		
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com","processCustomerCreditRequest");
		// Maps the bean classes to element names in the service namespace so ksoap2 can serialize
		// them as complex types.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "creditRequest",new CloudCustomerCreditRequestBean().getClass());
		// Lets this envelope write float and double values, which the default ksoap2 marshalling
		// does not handle. Only this call and processCouponsSubmission register it.
		new org.ksoap2.serialization.MarshalFloat().register(envelope);
		
		// Property names must match the service's parameter names. They are written in the order
		// added.
		request.addProperty("authBean", authBean);
		
		request.addProperty("creditRequest", creditRequest);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  // A null headerList uses the overload that sends no extra HTTP headers.
		  if (headerList != null)
		  {
		    // The SOAPAction is the namespace plus "/" plus the operation name, the same pattern
		    // in every call.
		    aht.call("http://services.cloud.pos.calnono.com/processCustomerCreditRequest", envelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCustomerCreditRequest", envelope);
		  }

		    // After call(), bodyIn holds either a SoapFault or the response SoapObject.
		    Object retObj = envelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      // The fault string becomes the exception message, and result stays null.
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      // If the body is not a SoapObject, this cast throws. The catch below then reports it
		      // and returns null.
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      // An empty response leaves result null and fires no event, so a null return without
		      // a finishedWithException means an empty response.
		      if (result_request.getPropertyCount() > 0)
		      {
		      	// The operation's return value is the first child of the response element.
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new GenericBooleanResultWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			// The stack trace is printed whether or not a handler was notified.
			ex.printStackTrace();
		}
		// Null means a SOAP fault, a thrown exception or an empty response. Only eventHandler
		// tells the first two apart.
		return result;
	}
	
	public void getCustomerCreditsAsync(final String phoneNumber) throws Exception
	{
		// The async task dereferences eventHandler in its callbacks, so it must be set before this
		// overload is called.
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCustomerCreditsAsync(phoneNumber
			,(List<HeaderProperty>) null);
	}
	
	public void getCustomerCreditsAsync(final String phoneNumber
		,final List<HeaderProperty> headerList) throws Exception
	{
		// Runs the blocking SOAP call in doInBackground, off the UI thread. onPreExecute and
		// onPostExecute run on the UI thread. retResult keeps the same value that doInBackground
		// returns, so onPostExecute reads the field instead of its parameter.
		class BackgroundTask extends AsyncTask<Void, Void, VectorCloudCustomerCreditResultBean> 
		{
			VectorCloudCustomerCreditResultBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				// Sent on the UI thread before the request starts.
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorCloudCustomerCreditResultBean doInBackground(Void... Params) 
			{
				// Sends the field authBean, not a caller-supplied one.
				retResult = CloudServicesService.this.getCustomerCredits(authBean
					,phoneNumber,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(VectorCloudCustomerCreditResultBean result) 
			{
				// Runs on the UI thread after doInBackground. endedRequest is always sent, but
				// requestFinished is sent only for a non-null result. On a fault or exception, the
				// synchronous call has already reported finishedWithException from the background
				// thread, not the UI thread.
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            // The string names the operation so one handler can tell the results of
		            // different calls apart.
		            eventHandler.requestFinished("getCustomerCredits",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public VectorCloudCustomerCreditResultBean getCustomerCredits(String phoneNumber)
	{
		return getCustomerCredits(authBean
			,phoneNumber
			,(List<HeaderProperty>) null);
	}
	
	/**
	 * The authBean parameter shadows the field, so this overload sends whatever the caller passes.
	 * Only the one-argument overload and the async task pass the field.
	 */
	public VectorCloudCustomerCreditResultBean getCustomerCredits(final AuthorizationBeanCloudPOS authBean
		,final String phoneNumber
		,final List<HeaderProperty> headerList)
	{
		VectorCloudCustomerCreditResultBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCustomerCredits");
		// Only authBean needs a class mapping, because phoneNumber is a plain string.
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("phoneNumber", phoneNumber);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCustomerCredits", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCustomerCredits", soapEnvelope);
		  }
		  Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      // The whole response body goes to the vector bean. Single-object responses instead
		      // take property 0 and check the property count first.
		      result = new VectorCloudCustomerCreditResultBean(result_request);
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getCallerIDCustomerInformationAsync(CloudCallerIDUpdateRequestBean requestBean) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCallerIDCustomerInformationAsync(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public void getCallerIDCustomerInformationAsync(final CloudCallerIDUpdateRequestBean requestBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCallerIDUpdateResponseBean> 
		{
			CloudCallerIDUpdateResponseBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCallerIDUpdateResponseBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.getCallerIDCustomerInformation(requestBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCallerIDUpdateResponseBean result) 
			{
				// Unlike the credit lookup task, both callbacks here are guarded, so onPostExecute
				// does nothing if the handler is cleared while the request runs.
				if (eventHandler != null)
				{
					eventHandler.endedRequest();
			        if (retResult != null)
			        {
			            eventHandler.requestFinished("getCallerIDCustomerInformation",retResult);
			        }
				}
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCallerIDUpdateResponseBean getCallerIDCustomerInformation(CloudCallerIDUpdateRequestBean requestBean)
	{
		return getCallerIDCustomerInformation(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public CloudCallerIDUpdateResponseBean getCallerIDCustomerInformation(final CloudCallerIDUpdateRequestBean requestBean
		,final List<HeaderProperty> headerList)
	{
		CloudCallerIDUpdateResponseBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCallerIDCustomerInformation");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean",new CloudCallerIDUpdateRequestBean().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("requestBean", requestBean);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDCustomerInformation", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDCustomerInformation", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCallerIDUpdateResponseBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * This overload does not require eventHandler. Every callback in its task checks for null, so
	 * it can run with no handler attached.
	 */
	public void persistCallerIDAuditTrailAsync(CloudCallerIDAuditTrailBean requestBean) throws Exception
	{
		persistCallerIDAuditTrailAsync(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public void persistCallerIDAuditTrailAsync(final CloudCallerIDAuditTrailBean requestBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, GenericBooleanResultWSBean> 
		{
			GenericBooleanResultWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				// Guarded so the audit write can run without a handler.
				if (eventHandler != null)
				{
					eventHandler.startedRequest();
				}
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... Params) 
			{
				// Sends the field authBean. The public synchronous overloads take authBean from
				// the caller instead.
				retResult = CloudServicesService.this.persistCallerIDAuditTrail(authBean
					,requestBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) 
			{
				if (eventHandler != null)
				{
					eventHandler.endedRequest();
			        if (retResult != null)
			        {
			            eventHandler.requestFinished("persistCallerIDAuditTrail",retResult);
			        }
				}
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public GenericBooleanResultWSBean persistCallerIDAuditTrail(AuthorizationBeanCloudPOS authBean
		,CloudCallerIDAuditTrailBean requestBean)
	{
		return persistCallerIDAuditTrail(authBean
			,requestBean
			,(List<HeaderProperty>) null);
	}
	
	public GenericBooleanResultWSBean persistCallerIDAuditTrail(final AuthorizationBeanCloudPOS authBean
		,final CloudCallerIDAuditTrailBean requestBean
		,final List<HeaderProperty> headerList)
	{
		GenericBooleanResultWSBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","persistCallerIDAuditTrail");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean",new CloudCallerIDAuditTrailBean().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("requestBean", requestBean);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/persistCallerIDAuditTrail", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/persistCallerIDAuditTrail", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new GenericBooleanResultWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getCallerIDHistoryAsync(final long lessThanTimeStamp) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCallerIDHistoryAsync(lessThanTimeStamp
			,(List<HeaderProperty>) null);
	}
	
	public void getCallerIDHistoryAsync(final long lessThanTimeStamp
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, VectorCloudCallerIDAuditTrailBean> 
		{
			VectorCloudCallerIDAuditTrailBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorCloudCallerIDAuditTrailBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.getCallerIDHistory(lessThanTimeStamp,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(VectorCloudCallerIDAuditTrailBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("getCallerIDHistory",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public VectorCloudCallerIDAuditTrailBean getCallerIDHistory(long lessThanTimeStamp)
	{
		return getCallerIDHistory(lessThanTimeStamp
			,(List<HeaderProperty>) null);
	}
	
	public VectorCloudCallerIDAuditTrailBean getCallerIDHistory(final long lessThanTimeStamp
		,final List<HeaderProperty> headerList)
	{
		VectorCloudCallerIDAuditTrailBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCallerIDHistory");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		// Boxed to Long because SOAP properties are objects. The value is sent unchanged.
		soapReq.addProperty("lessThanTimeStamp", Long.valueOf(lessThanTimeStamp));
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDHistory", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDHistory", soapEnvelope);
		  }
		  Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      result = new VectorCloudCallerIDAuditTrailBean(result_request);
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * eventHandler must be set before calling, because onPreExecute and onPostExecute dereference
	 * it.
	 */
	public void processCouponsSubmissionAsync(final long orderTransCode,final long updateTimestamp,final DiscountRedemptionBean discountBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> 
		{
			CloudCartOrderHeaderWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... Params) 
			{
				// The result is the updated order header returned after applying the coupon.
				retResult = CloudServicesService.this.processCouponsSubmission(orderTransCode,updateTimestamp,discountBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("processCouponsSubmission",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCartOrderHeaderWSBean processCouponsSubmission(long orderTransCode,long updateTimestamp,DiscountRedemptionBean discountBean)
	{
		return processCouponsSubmission(orderTransCode,updateTimestamp,discountBean
			,(List<HeaderProperty>) null);
	}
	
	public CloudCartOrderHeaderWSBean processCouponsSubmission(final long orderTransCode,final long updateTimestamp,final DiscountRedemptionBean discountBean
		,final List<HeaderProperty> headerList)
	{
		CloudCartOrderHeaderWSBean result = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com","processCouponsSubmission");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		// Only authBean and discountBean need mappings. The two long values are sent as boxed
		// primitives.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "discountBean",new DiscountRedemptionBean().getClass());
		
		// Registered so float or double values inside the submitted beans can be serialized.
		new org.ksoap2.serialization.MarshalFloat().register(envelope);
		
		request.addProperty("authBean", authBean);
		
		// The order code and update timestamp are boxed to Long and sent unchanged.
		request.addProperty("orderTransCode", Long.valueOf(orderTransCode));
		
		request.addProperty("updateTimestamp", Long.valueOf(updateTimestamp));
				
		request.addProperty("discountBean", discountBean);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCouponsSubmission", envelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCouponsSubmission", envelope);
		  }

		    Object retObj = envelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCartOrderHeaderWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler, like the other async overloads whose task callbacks are not guarded.
	 */
	public void processRemoveCouponAsync(long orderTransCode,long updateTimestamp,long discountRedemptionCD) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		processRemoveCouponAsync(orderTransCode,updateTimestamp,discountRedemptionCD
			,(List<HeaderProperty>) null);
	}
	
	public void processRemoveCouponAsync(final long orderTransCode,final long updateTimestamp,final long discountRedemptionCD
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> 
		{
			CloudCartOrderHeaderWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.processRemoveCoupon(orderTransCode,updateTimestamp,discountRedemptionCD,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("processRemoveCoupon",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCartOrderHeaderWSBean processRemoveCoupon(long orderTransCode,long updateTimestamp,long discountRedemptionCD)
	{
		return processRemoveCoupon(orderTransCode,updateTimestamp,discountRedemptionCD
			,(List<HeaderProperty>) null);
	}
	
	public CloudCartOrderHeaderWSBean processRemoveCoupon(final long orderTransCode,final long updateTimestamp,final long discountRedemptionCD
		,final List<HeaderProperty> headerList)
	{
		CloudCartOrderHeaderWSBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","processRemoveCoupon");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("orderTransCode", Long.valueOf(orderTransCode));
		
		soapReq.addProperty("updateTimestamp", Long.valueOf(updateTimestamp));
				
		// The redemption code identifies which applied discount to remove and is sent as a boxed
		// Long.
		soapReq.addProperty("discountRedemptionCD", Long.valueOf(discountRedemptionCD));
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processRemoveCoupon", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processRemoveCoupon", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCartOrderHeaderWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getOnlineOrderSpecialDatesAsync(final int numOfDays) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getOnlineOrderSpecialDatesAsync(numOfDays
			,(List<HeaderProperty>) null);
	}
}
