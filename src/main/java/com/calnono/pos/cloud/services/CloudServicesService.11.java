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
 * Client for the cloud POS web services, with synchronous and AsyncTask-based calls.
 */
public class CloudServicesService
{
	
	

	/**
	 * Sent as the authBean property of every request.
	 */
	private AuthorizationBeanCloudPOS authBean;
	/**
	 * Read when each call builds its transport, so set it before the first request.
	 */
	public String url = "";
	/**
	 * In milliseconds, so 60000 waits 60 seconds. It is read when each transport is built, so a
	 * change applies from the next call.
	 */
	public int timeOut = 60000;


	
	

	/**
	 * Receives start, end, result and exception events. Async methods need it; sync methods report
	 * to it only when it is set.
	 */
	public WSDLServiceEvents eventHandler;



	

	/**
	 * Synchronous and blocks for up to timeOut, so call it off the UI thread, where Android
	 * rejects network access. Returns property 0 as a CloudRegisterDrawerBean, or null on a fault,
	 * an exception or an empty response.
	 */
	public CloudRegisterDrawerBean getPopulatedBankBean(long _bankcode, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		// Every call in this class uses implicitTypes and dotNet together. implicitTypes drops
		// xsi:type attributes, and dotNet qualifies parameters with the request namespace.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getPopulatedBankBean");
		// Maps the authBean element to AuthorizationBeanCloudPOS so the bean is written through
		// its own properties.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("bankcode", _bankcode);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			// Null headers select the two-argument call, so no extra HTTP headers are sent.
			if(httpHeaders != null){
				// The SOAP action is the namespace, then "/", then the operation name. It must
				// match the name given to the SoapObject above.
				transport.call("http://services.cloud.pos.calnono.com/getPopulatedBankBean", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getPopulatedBankBean", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			// A SOAP fault does not throw here. It is turned into an Exception for eventHandler,
			// and the method falls through to return null.
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// An empty response returns null without any event, so the return value alone does
				// not tell it apart from a failure.
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new CloudRegisterDrawerBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			// Printed after the handler is told, so the error also reaches the log when no handler
			// is set.
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	/**
	 * Fails fast when eventHandler is missing, since the task callbacks use it without a null
	 * check.
	 */
	public void getTimeClockInformationBeanAsync(final CloudTimeClockRequest timeClockRequest) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires WSDLServiceEvents");
		}
		getTimeClockInformationBeanAsync(timeClockRequest,null);
	}
	

	/**
	 * Precondition: eventHandler must be non-null, because this overload skips the guard and every
	 * callback calls it directly. Start it from the UI thread, as AsyncTask requires.
	 */
	public void getTimeClockInformationBeanAsync(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> httpHeaders) throws Exception{
		// execute() runs tasks one at a time on the shared serial executor, so a slow call delays
		// those queued after it.
		new AsyncTask<Void, Void, VectorCloudTimeClockOverviewBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudTimeClockOverviewBean doInBackground(Void... params) {
				// On failure, the sync method reports finishedWithException from this worker
				// thread, before endedRequest runs on the UI thread. The result is then null, so
				// requestFinished is skipped.
				return getTimeClockInformationBean(timeClockRequest, httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorCloudTimeClockOverviewBean result) {
				eventHandler.endedRequest();
				// A null result means a fault, an exception or an empty response. Only the first
				// two were reported, so an empty response ends with endedRequest alone.
				if(result != null){
					eventHandler.requestFinished("getTimeClockInformationBean", result);
				}
			}

		}.execute();
	}
	
	

    public VectorCloudTimeClockOverviewBean getTimeClockInformationBean(final CloudTimeClockRequest timeClockRequest){
    	return getTimeClockInformationBean(timeClockRequest,null);
    }

	/**
	 * Returns null only on a fault or an exception; an empty body still produces a bean.
	 */
	public VectorCloudTimeClockOverviewBean getTimeClockInformationBean(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getTimeClockInformationBean");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "timeClockRequest", new CloudTimeClockRequest().getClass());
  		// MarshalFloat lets the envelope write float and double values in the request bean, which
  		// ksoap2 cannot serialize without it. It only has to be registered before transport.call.
  		new MarshalFloat().register(envelope);

		request.addProperty("authBean",this.authBean);
		request.addProperty("timeClockRequest",timeClockRequest);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getTimeClockInformationBean", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getTimeClockInformationBean", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// The whole body goes to the vector bean, unlike the single-bean calls that unwrap
				// property 0. A constructor cannot return null, so any non-fault body yields a
				// bean.
				return new VectorCloudTimeClockOverviewBean(response);
				
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void updatePagerNumberAsync(final AuthorizationBeanCloudPOS authBean, final long employeeCD, final int pagerNumber) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		updatePagerNumberAsync(authBean,employeeCD,pagerNumber,null);
	}
	

	public void updatePagerNumberAsync(final AuthorizationBeanCloudPOS authBean, final long employeeCD, final int pagerNumber, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return updatePagerNumber(employeeCD, pagerNumber, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("updatePagerNumber", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean updatePagerNumber(final long employeeCD, final int pagerNumber){
    	return updatePagerNumber(employeeCD,pagerNumber,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response.
	 */
	public GenericBooleanResultWSBean updatePagerNumber(final long employeeCD, final int pagerNumber, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "updatePagerNumber");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		request.addProperty("pagerNumber",pagerNumber);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/updatePagerNumber", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/updatePagerNumber", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void generateAccessCodeAsync(final long employeeCD) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		generateAccessCodeAsync(employeeCD,null);
	}
	

	public void generateAccessCodeAsync(final long employeeCD, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return generateAccessCode(employeeCD, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("generateAccessCode", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean generateAccessCode(final long employeeCD){
    	return generateAccessCode(employeeCD,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response.
	 */
	public GenericBooleanResultWSBean generateAccessCode(final long employeeCD, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "generateAccessCode");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/generateAccessCode", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/generateAccessCode", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * This method has no eventHandler guard and no header overload, so the request always goes out
	 * without extra HTTP headers.
	 */
	public void processUpdateAccessCardAsync(final long employeeCD, final String msr ) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processUpdateAccessCard(employeeCD, msr, null);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("processUpdateAccessCard", result);
				}
			}

		}.execute();
	}
	
	

    /**
     * Returns null on a fault, an exception or an empty response; only the first two reach
     * eventHandler.
     */
    public GenericBooleanResultWSBean processUpdateAccessCard(final long employeeCD, final String msr, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processUpdateAccessCard");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		request.addProperty("msr", msr);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/processUpdateAccessCard", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/processUpdateAccessCard", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void submitInventoryAsync(final InventoryHeaderBean inventoryHeader) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		submitInventoryAsync(inventoryHeader,null);
	}
	

	public void submitInventoryAsync(final InventoryHeaderBean inventoryHeader, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return submitInventory(inventoryHeader, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("submitInventory", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean submitInventory(final InventoryHeaderBean inventoryHeader){
    	return submitInventory(inventoryHeader,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response. Float fields in inventoryHeader
	 * rely on the MarshalFloat registration below.
	 */
	public GenericBooleanResultWSBean submitInventory(final InventoryHeaderBean inventoryHeader, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "submitInventory");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "inventoryHeader", new InventoryHeaderBean().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("inventoryHeader",inventoryHeader);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
  		// Registering after setOutputSoapObject works because serialization happens inside
  		// transport.call.
  		new MarshalFloat().register(envelope);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/submitInventory", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/submitInventory", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getInventoryItemsAsync(final long vendorID) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getInventoryItemsAsync(vendorID,null);
	}
	

	public void getInventoryItemsAsync(final long vendorID, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, VectorInventoryItemBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorInventoryItemBean doInBackground(Void... params) {
				return getInventoryItems(vendorID, httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorInventoryItemBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("getInventoryItems", result);
				}
			}

		}.execute();
	}
	
	

    public VectorInventoryItemBean getInventoryItems(final long vendorID){
    	return getInventoryItems(vendorID,null);
    }

	/**
	 * Returns null only on a fault or an exception; an empty body still produces a bean.
	 */
	public VectorInventoryItemBean getInventoryItems(final long vendorID, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getInventoryItems");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("vendorID",vendorID);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getInventoryItems", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getInventoryItems", envelope);
			}
			final Object retObj = (Object)envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// The whole body goes to the vector bean, so any non-fault body yields a bean
				// rather than null.
				return new VectorInventoryItemBean(response);
				
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getInventoryVendorsAsync() throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getInventoryVendorsAsync(null);
	}
	

	/**
	 * Same precondition as the other header overloads: eventHandler must be set before this runs.
	 */
	public void getInventoryVendorsAsync(final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, VectorVendorBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorVendorBean doInBackground(Void... params) {
				return getInventoryVendors(httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorVendorBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("getInventoryVendors", result);
				}
			}

		}.execute();
	}
	
	

	/**
	 * Returns null only when the call or the cast throws, since there is no separate fault branch.
	 */
	public VectorVendorBean getInventoryVendors(final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getInventoryVendors");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getInventoryVendors", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getInventoryVendors", envelope);
			}
			// Unlike the other calls, this body is cast without a SoapFault check. A fault body is
			// not a SoapObject, so the cast throws and the catch below reports it through
			// finishedWithException.
			response =(SoapObject)envelope.bodyIn;
			return new VectorVendorBean(response);
			
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getSubmittedInventoryListAsync(final int type) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getSubmittedInventoryListAsync(type,null);
	}
	
}
