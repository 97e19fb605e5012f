package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each call builds its own envelope and transport. Failures are passed to
 * eventHandler.finishedWithException, if one is set, and the method returns a sentinel (-1 or
 * null) instead of throwing.
 */
public class CloudServicesService {
	
	private AuthorizationBeanCloudPOS authBean;
	public String url ="";
	/**
	 * Timeout in milliseconds passed to HttpTransportSE: 60000 is 60 seconds. It is read each time
	 * a transport is built, so a change affects only later calls.
	 */
	public int timeOut= 60000;
	public WSDLServiceEvents eventHandler;
	 
	
	/**
	 * Checks the handler up front, because the headers overload does not.
	 */
	public void getCurrentDatabaseDateAndTimeAsLongAsync() throws Exception
	{
		if ( eventHandler == null)
		{
			throw new Exception ("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCurrentDatabaseDateAndTimeAsLongAsync (null);
	}
	
	
	/**
	 * This overload does not check eventHandler. It must be set before calling, or onPreExecute
	 * throws on the calling thread.
	 */
	public void getCurrentDatabaseDateAndTimeAsLongAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, Number> task = new AsyncTask<Void, Void, Number>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected Number doInBackground(Void... params) {
				// Errors are reported through finishedWithException inside the synchronous call,
				// so that callback runs on the background thread, not the UI thread.
				return getCurrentDatabaseDateAndTimeAsLong (headers);
			}

			// The result is a boxed long, so it is never null here. A failed call arrives as -1
			// and is still passed to requestFinished.
			protected void onPostExecute( Number result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getCurrentDatabaseDateAndTimeAsLong", result);
	    		} 
			}
		};
		
		// Must be called from the UI thread. execute() on current Android runs tasks one after
		// another on a single background thread, so a slow call delays later ones.
		task.execute();
	}
	
	
	
	
	public long getCurrentDatabaseDateAndTimeAsLong ()
	{
		return getCurrentDatabaseDateAndTimeAsLong (null);

	}
	
	
	
	
	public long getCurrentDatabaseDateAndTimeAsLong (List<HeaderProperty> headers)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// implicitTypes stops ksoap2 writing xsi:type attributes. dotNet makes it qualify
		// parameter elements with the request namespace. The service side must accept this form.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		// The SOAPAction passed to call() is this namespace plus "/" plus this method name. Keep
		// the two strings in step when renaming.
		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getCurrentDatabaseDateAndTimeAsLong");	
							
		// Maps the authBean element in this namespace to AuthorizationBeanCloudPOS so the envelope
		// can marshal it. Every request here sends authBean first.
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);

		
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {

	    	
	    	if ( headers != null)
	    	{
	    		// Non-null headers are sent as extra HTTP headers. Null selects the overload
	    		// without them.
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCurrentDatabaseDateAndTimeAsLong", envelope,headers);
	    	}	
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCurrentDatabaseDateAndTimeAsLong", envelope);
	    	}
	    		    	
	    	
	    	Object response = envelope.bodyIn;
	    	// A fault body is wrapped in an Exception carrying faultstring and reported. Execution
	    	// then falls through to the sentinel return.
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				// A body that is not a SoapObject throws ClassCastException here. It is caught
				// below and reported.
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	Object obj = (Object) result.getProperty(0);
		    		    // Exact-class match: a subclass of SoapPrimitive skips this branch. The
		    		    // text is parsed as a decimal long, and a NumberFormatException goes to
		    		    // the catch.
		    		    if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
		    		    	SoapPrimitive j =(SoapPrimitive) obj;
		    		    	return Long.parseLong(j.toString());
		    		    }
		    		    else if (obj!= null && obj instanceof Number)
		    		    {
		    		    	Number j =(Number) obj;
		    		    	return (Long)j;
		    		    }
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           // The stack trace is printed whether or not a handler is set. The sentinel
		           // below is still returned.
		           e.printStackTrace();
		}
		 // -1 is the only "no value" signal. It is returned after a fault, a caught exception, an
		 // empty body, or a first property that is neither an exact SoapPrimitive nor a Number.
		 return -1;
	}
	
	
	
	
	
	
	public void getAllCloudModifierGroupBeansAsync(final long updateTimestamp)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires WSDLServiceEvents");
		
		getAllCloudModifierGroupBeansAsync (updateTimestamp,null);
	}

	
	
	
	public void getAllCloudModifierGroupBeansAsync(final long updateTimestamp ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, VectorCloudModifierGroupWSBean> task = new AsyncTask<Void, Void, VectorCloudModifierGroupWSBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected VectorCloudModifierGroupWSBean doInBackground(Void... params) {
				return getAllCloudModifierGroupBeans (updateTimestamp, headers);
			}

			protected void onPostExecute( VectorCloudModifierGroupWSBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getAllCloudModifierGroupBeans", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public VectorCloudModifierGroupWSBean getAllCloudModifierGroupBeans(long updateTimestamp) {
		
		return getAllCloudModifierGroupBeans (updateTimestamp,null);
	}
	
	
	public VectorCloudModifierGroupWSBean getAllCloudModifierGroupBeans(long updateTimestamp , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getAllCloudModifierGroupBeans");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		// Registers float, double and BigDecimal marshalling on this envelope. Without it, ksoap2
		// cannot serialize values of those types in this exchange.
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("updateTimestamp", updateTimestamp);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getAllCloudModifierGroupBeans", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getAllCloudModifierGroupBeans", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		    // The whole response body is handed to the bean, not getProperty(0) as in
		    		    // the single-bean calls.
		    		    VectorCloudModifierGroupWSBean resultVariable = new VectorCloudModifierGroupWSBean (result);
		    		    return resultVariable;
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 // null means fault, caught exception, or an empty response body. The async wrapper then
		 // skips requestFinished.
		 return null;

		
	}
	
	
	
	
	
	
	
	public void processUpdateDeliveryStreetAsync(final String streetName, final long zipCode, final long transcode, final boolean delete)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires WSDLServiceEvents");
		
		processUpdateDeliveryStreetAsync (streetName, zipCode, transcode, delete,null);
	}

	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void processUpdateDeliveryStreetAsync(final String streetName, final long zipCode, final long transcode, final boolean delete ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processUpdateDeliveryStreet (streetName, zipCode, transcode, delete, headers);
			}

			protected void onPostExecute( GenericBooleanResultWSBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("processUpdateDeliveryStreet", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public GenericBooleanResultWSBean processUpdateDeliveryStreet(final String streetName, final long zipCode, final long transcode, final boolean delete , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processUpdateDeliveryStreet");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		
		request.addProperty("authBean", authBean);
				
		request.addProperty("streetName", streetName);
				
		request.addProperty("zipCode", zipCode);
				
		request.addProperty("transcode", transcode);
				
		request.addProperty("delete", delete);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processUpdateDeliveryStreet", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processUpdateDeliveryStreet", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	// Property 0 must be a complex object. A primitive there throws
		    		 	// ClassCastException, which is caught, reported, and returns null.
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean (j);
		    		    return resultVariable;
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	public void getCreditCardSaleBeansAsync(final long bankCode, final boolean bUnbatchedOnly)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires IWsdl2CodeEvents");
		
		getCreditCardSaleBeansAsync (bankCode, bUnbatchedOnly,null);
	}

	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void getCreditCardSaleBeansAsync(final long bankcode, final boolean bUnbatchedOnly ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, VectorCreditCardSaleBean> task = new AsyncTask<Void, Void, VectorCreditCardSaleBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected VectorCreditCardSaleBean doInBackground(Void... params) {
				return getCreditCardSaleBeans (bankcode, bUnbatchedOnly, headers);
			}

			protected void onPostExecute( VectorCreditCardSaleBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getCreditCardSaleBeans", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public VectorCreditCardSaleBean getCreditCardSaleBeans(long bankCode, boolean bUnbatchedOnly) {
		
		return getCreditCardSaleBeans (bankCode, bUnbatchedOnly,null);
	}
	
	
	public VectorCreditCardSaleBean getCreditCardSaleBeans(long bankCode, boolean bUnbatchedOnly , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getCreditCardSaleBeans");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		
		request.addProperty("authBean", authBean);
				
		// The element is named "bankcode" in lower case here, unlike "bankCode" in the batch
		// calls. The wire name must match the service parameter exactly.
		request.addProperty("bankcode", bankCode);
				
		request.addProperty("bUnbatchedOnly", bUnbatchedOnly);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCreditCardSaleBeans", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCreditCardSaleBeans", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    		 	// There is no property-count check here, so an empty body still reaches
		    		 	// the bean constructor instead of returning null.
		    		 	SoapObject j =(SoapObject) result;
		    		    VectorCreditCardSaleBean resultVariable = new VectorCreditCardSaleBean (j);
		    		    return resultVariable;
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	
	/**
	 * There is no eventHandler check, and headers are always null. eventHandler must be set before
	 * calling, or onPreExecute throws.
	 */
	public void  processCreditCardBatchRequestAsync(final long bankCode, final long cashierID, final String cashierName) throws Exception
	{
		AsyncTask<Void, Void, CreditCardBatchBean> task= new AsyncTask<Void, Void, CreditCardBatchBean>() {
			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardBatchBean doInBackground(Void... params) {
				return processCreditCardBatchRequest(bankCode, cashierID, cashierName, null);
			}

			protected void onPostExecute( CreditCardBatchBean response) {
				eventHandler.endedRequest ();
				
	    		if (response != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardBatchRequest", response);
	    		} 
			}
		};
		
		task.execute();
	}
	
	
	/**
	 * Returns the batch bean built from the first response property. It returns null on fault,
	 * caught exception, or an empty body.
	 */
	public CreditCardBatchBean processCreditCardBatchRequest(final long bankCode, final long cashierID, final String cashierName, List<HeaderProperty> headers)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardBatchRequest");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		request.addProperty("authBean", authBean);
				
		request.addProperty("bankCode", bankCode);
				
		request.addProperty("cashierID", cashierID);
				
		request.addProperty("cashierName", cashierName);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequest", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequest", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    CreditCardBatchBean resultVariable = new CreditCardBatchBean(j);
		    		    return resultVariable;
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;
	}
	
	
	
	/**
	 * This is the async form despite the name. It differs from the synchronous overload only by
	 * the missing headers argument, which is always null. eventHandler must be set first.
	 */
	public void processCreditCardBatchRequestWithBatchInfo (final long bankCode, final long cashierID, final String cashierName, final CreditCardBatchBean batchBean) throws Exception
	{
		AsyncTask<Void, Void, CreditCardBatchBean> task= new AsyncTask<Void, Void, CreditCardBatchBean>() {
			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardBatchBean doInBackground(Void... params) {
				return processCreditCardBatchRequestWithBatchInfo(bankCode, cashierID, cashierName, batchBean, null);
			}

			protected void onPostExecute( CreditCardBatchBean response) {
				eventHandler.endedRequest ();
				
	    		if (response != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardBatchRequestWithBatchInfo", response);
	    		} 
			}
		};
		
		task.execute();
	}
	
	
	public CreditCardBatchBean processCreditCardBatchRequestWithBatchInfo(final long bankCode, final long cashierID, final String cashierName, final CreditCardBatchBean batchBean ,List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardBatchRequestWithBatchInfo");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
				
		// batchBean needs its own mapping so the envelope can marshal a CreditCardBatchBean as a
		// request parameter.
		envelope.addMapping("http://services.cloud.vendor.example", "batchBean",new CreditCardBatchBean().getClass());
		// Registered because the batch bean may carry float, double or BigDecimal fields, which
		// ksoap2 cannot marshal without it.
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("bankCode", bankCode);
				
		request.addProperty("cashierID", cashierID);
				
		request.addProperty("cashierName", cashierName);
				
		request.addProperty("batchBean", batchBean);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequestWithBatchInfo", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequestWithBatchInfo", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    CreditCardBatchBean resultVariable = new CreditCardBatchBean (j);
		    		    return resultVariable;
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void processCreditCardRemovePaymentAsync(final CreditCardRequest creditCardRequest ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, CreditCardAdjustmentResponseBean> task = new AsyncTask<Void, Void, CreditCardAdjustmentResponseBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardAdjustmentResponseBean doInBackground(Void... params) {
				return processCreditCardRemovePayment (creditCardRequest, headers);
			}

			protected void onPostExecute( CreditCardAdjustmentResponseBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardRemovePayment", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public CreditCardAdjustmentResponseBean processCreditCardRemovePayment(final CreditCardRequest creditCardRequest) {
		
		return processCreditCardRemovePayment (creditCardRequest,null);
	}
	
	
	public CreditCardAdjustmentResponseBean processCreditCardRemovePayment(final CreditCardRequest creditCardRequest , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardRemovePayment");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		// creditCardRequest needs its own mapping to be marshalled as a CreditCardRequest.
		envelope.addMapping("http://services.cloud.vendor.example", "creditCardRequest",new CreditCardRequest().getClass());
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("creditCardRequest", creditCardRequest);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardRemovePayment", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardRemovePayment", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		 	CreditCardAdjustmentResponseBean resultVariable = new CreditCardAdjustmentResponseBean (j);
		    		    return resultVariable;
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	
	
	/**
	 * Checks eventHandler, then delegates with null headers so the plain transport call is used.
	 */
	public void  processCreditCardAdjustRequestAsync(final CreditCardRequest creditCardRequest)  throws Exception
	{
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires IWsdl2CodeEvents");
		
		processCreditCardAdjustRequestAsync (creditCardRequest , null);
	}
	
	
}
