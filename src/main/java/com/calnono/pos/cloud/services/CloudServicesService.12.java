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
 * SOAP client for the cloud POS services. Each operation has three forms: a blocking method that
 * takes optional HTTP headers, a blocking overload without headers, and an async wrapper. A
 * blocking call returns the parsed bean on success. On a SOAP fault or any exception it returns
 * null and reports the error through eventHandler.finishedWithException, if a handler is set. It
 * never throws.
 */
public class CloudServicesService {
	
	/**
	 * Sent as the "authBean" property of every request.
	 */
	private AuthorizationBeanCloudPOS authBean;
	/**
	 * Read each time a call builds its transport, so a change here affects later calls, not calls
	 * already running.
	 */
	public String url = "";
	/**
	 * Passed to HttpTransportSE in milliseconds (60000 is 60 s). It is read per call, like url.
	 */
	public int timeOut = 60000;
	
	/**
	 * The async wrappers call this directly in onPreExecute and onPostExecute, so it must be
	 * non-null before any async method runs. The blocking methods check it for null.
	 */
	public WSDLServiceEvents eventHandler;
	
	/**
	 * This wrapper does not check eventHandler itself. A null handler fails in onPreExecute.
	 */
	public void getSubmittedInventoryListAsync(final int type, final List<HeaderProperty> headers) throws Exception  {
		// AsyncTask must be started from the main thread. onPreExecute and onPostExecute run
		// there, and doInBackground runs on a worker thread. This means finishedWithException is
		// called from the worker thread, before endedRequest.
		new AsyncTask<Void, Void, VectorInventoryHeaderBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorInventoryHeaderBean doInBackground(Void... params) {
				return getSubmittedInventoryList( type, headers);
			}
			
			@Override
			protected void onPostExecute(VectorInventoryHeaderBean result) {
				// endedRequest is always called, even when the call failed. requestFinished is
				// called only for a non-null result, and the failure has already been reported
				// from the background call.
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("getSubmittedInventoryList", (VectorInventoryHeaderBean) result);				
				}
			}
		}.execute();		
	 }
	
	public VectorInventoryHeaderBean getSubmittedInventoryList(  final  int type    ) {
		return getSubmittedInventoryList(type  ,null);
	}
	
	/**
	 * Unlike the other operations, the whole response body goes to VectorInventoryHeaderBean
	 * without unwrapping property 0.
	 */
	public VectorInventoryHeaderBean getSubmittedInventoryList(  final  int type, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// These two flags control the XML written on the wire. Changing them changes what the
		// service receives.
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"getSubmittedInventoryList");
		
		// Registers the bean class under the service namespace so the envelope can write it as a
		// complex type named "authBean".
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("type", type);
		soapEnvelope.setOutputSoapObject(soapReq);
		// A new transport is built per call, so url and timeOut are read at call time.
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				// The SOAPAction is the namespace, "/", then the operation name. It must match the
				// operation the service exposes.
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryList" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryList" , soapEnvelope);	
			}
				
			// On a server fault, bodyIn holds a SoapFault instead of a SoapObject. The fault is
			// reported and the method falls through to return null.
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				return new VectorInventoryHeaderBean(result);
		        	
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void getSubmittedInventoryListDetailsAsync(final long inventoryHeaderCD) throws Exception  {
		// Only this headerless overload checks for a handler. It throws before any request is
		// made.
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getSubmittedInventoryListDetailsAsync(inventoryHeaderCD, null);
	 }

	public void getSubmittedInventoryListDetailsAsync( final long inventoryHeaderCD, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, InventoryHeaderBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected InventoryHeaderBean doInBackground(Void... params) {
				return getSubmittedInventoryListDetails( inventoryHeaderCD, headers);
			}
			
			@Override
			protected void onPostExecute(InventoryHeaderBean result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("getSubmittedInventoryListDetails", (InventoryHeaderBean) result);				
				}
			}
		}.execute();		
	 }
	
	public InventoryHeaderBean getSubmittedInventoryListDetails(final long inventoryHeaderCD   ) {
		return getSubmittedInventoryListDetails( inventoryHeaderCD ,null);
	}
	
	public InventoryHeaderBean getSubmittedInventoryListDetails(final long inventoryHeaderCD,List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"getSubmittedInventoryListDetails");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("inventoryHeaderCD", inventoryHeaderCD);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryListDetails" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryListDetails" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				// An empty response returns null without any call to finishedWithException. A
				// listener cannot tell this case from a failure, except that no exception arrives.
				if (result.getPropertyCount() > 0) {
					Object j = (Object) result.getProperty(0);									   	
					{								
						// Throws ClassCastException if property 0 is not a SoapObject. The catch
						// below reports it, and the method returns null.
						SoapObject j_cast =(SoapObject) j;
						return new InventoryHeaderBean(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void processUpdateDeliveryAddressAsync(final CloudAddressBean addressBean, final CloudDeliveryFilterRequestBean filterBean, final long transcode) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
			processUpdateDeliveryAddressAsync( addressBean,  filterBean,  transcode,null);		
	 }

	public void processUpdateDeliveryAddressAsync(final CloudAddressBean addressBean, final CloudDeliveryFilterRequestBean filterBean, final long transcode, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateDeliveryAddress( addressBean, filterBean, transcode, headers);
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateDeliveryAddress", (CloudDeliveryOrderAndDeliveryEmpBeans) result);				
				}
			}
		}.execute();		
	 }
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryAddress( final CloudAddressBean addressBean,    final CloudDeliveryFilterRequestBean filterBean, final long transcode ) {
		return processUpdateDeliveryAddress( addressBean,    filterBean, transcode, null);
	}
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryAddress( final CloudAddressBean addressBean,    final CloudDeliveryFilterRequestBean filterBean, final long transcode, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processUpdateDeliveryAddress");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "addressBean", new CloudAddressBean().getClass());
		// Registers marshalling for float, double and BigDecimal so those values in the request
		// beans can be written. Without it, serializing such a field fails.
		new MarshalFloat().register(soapEnvelope);
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "filterBean", new CloudDeliveryFilterRequestBean().getClass());
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("addressBean", addressBean);
		soapReq.addProperty("filterBean", filterBean);
		soapReq.addProperty("transcode", transcode);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateDeliveryAddress" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateDeliveryAddress" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = (Object) result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void processUpdateReadyForTimeAsync( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong ) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateReadyForTimeAsync( filterBean,  transcode,  dateAsLong , null);	
	 }

	public void processUpdateReadyForTimeAsync( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateReadyForTime( filterBean,  transcode,  dateAsLong , headers);
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateReadyForTime", (CloudDeliveryOrderAndDeliveryEmpBeans) result);				
				}
			}
		}.execute();	
	 }
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateReadyForTime(  final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong) {
		return processUpdateReadyForTime(  filterBean,   transcode,   dateAsLong, null);
	}
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateReadyForTime( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong , List<HeaderProperty> headers) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processUpdateReadyForTime");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "filterBean", new CloudDeliveryFilterRequestBean().getClass());
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("filterBean", filterBean);
		soapReq.addProperty("transcode", transcode);
		soapReq.addProperty("dateAsLong", dateAsLong);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateReadyForTime" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateReadyForTime" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = (Object) result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Despite the name, this one-argument overload starts the async task and returns at once. The
	 * two-argument overload taking headers is the blocking call.
	 */
	public void processCloudDeliveryThirdPartyRequest( final CloudDeliveryThirdPartyRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCloudDeliveryThirdPartyRequestAsync( requestBean , null ) ;
	 }

	public void processCloudDeliveryThirdPartyRequestAsync( final CloudDeliveryThirdPartyRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				// Resolves to the two-argument blocking overload, not the one-argument async
				// method above.
				return processCloudDeliveryThirdPartyRequest(  requestBean, headers );
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processCloudDeliveryThirdPartyRequest", (CloudDeliveryOrderAndDeliveryEmpBeans) result);				
				}
			}
		}.execute();		
	 }
	
	/**
	 * There is no headerless blocking overload for this operation. Pass null for headers to send
	 * none.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans processCloudDeliveryThirdPartyRequest( final CloudDeliveryThirdPartyRequestBean requestBean, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processCloudDeliveryThirdPartyRequest");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", new CloudDeliveryThirdPartyRequestBean().getClass());
		new MarshalFloat().register(soapEnvelope);
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("requestBean", requestBean);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyRequest" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyRequest" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = (Object) result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Like processCloudDeliveryThirdPartyRequest, this one-argument form is async. The
	 * two-argument overload blocks.
	 */
	public void processCloudDeliveryThirdPartyEstimate( final CloudDeliveryThirdPartyRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCloudDeliveryThirdPartyEstimateAsync( requestBean , null ) ;
	 }

	public void processCloudDeliveryThirdPartyEstimateAsync( final CloudDeliveryThirdPartyRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				// Resolves to the two-argument blocking overload.
				return processCloudDeliveryThirdPartyEstimate( requestBean, headers ) ;
			}			

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processCloudDeliveryThirdPartyEstimate", (GenericBooleanResultWSBean) result);				
				}
			}
		}.execute();		
	 }
	
	/**
	 * Unwraps property 0 of the response into a GenericBooleanResultWSBean. An empty response
	 * gives null.
	 */
	public GenericBooleanResultWSBean processCloudDeliveryThirdPartyEstimate( final CloudDeliveryThirdPartyRequestBean requestBean, List<HeaderProperty> headers) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processCloudDeliveryThirdPartyEstimate");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", new CloudDeliveryThirdPartyRequestBean().getClass());
		new MarshalFloat().register(soapEnvelope);
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("requestBean", requestBean);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyEstimate" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyEstimate" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = (Object) result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new GenericBooleanResultWSBean(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only this headerless overload checks eventHandler before starting the task.
	 */
	public void processUpdateDeliveryStatusAsync( final CloudDeliveryUpdateStatusRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateDeliveryStatusAsync( requestBean , null ) ;
	 }

	public void processUpdateDeliveryStatusAsync( final CloudDeliveryUpdateStatusRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateDeliveryStatus(  requestBean, headers );
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateDeliveryStatus", (CloudDeliveryOrderAndDeliveryEmpBeans) result);				
				}
			}
		}.execute();		
	 }
	
	
}
