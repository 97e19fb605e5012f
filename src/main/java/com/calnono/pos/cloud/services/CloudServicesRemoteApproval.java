/*
 * Calls the cloud POS service to submit a remote approval request and to poll its status, offering
 * each operation as a blocking method and as an Android AsyncTask wrapper. The instance is set up
 * through setters: the constructor stores a 45-second timeout, while setUrl and setAuthBean supply
 * the endpoint and the bean that each request carries. The blocking methods build a SOAP 1.1
 * request and return the first child of the response wrapped in a GenericBooleanResultWSBean.
 * After reporting any fault or exception to eventHandler they return null instead. The async
 * wrappers run a blocking method on a worker thread and report startedRequest, endedRequest and
 * requestFinished to the same handler.
 */
package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CloudServicesRemoteApproval {

	/**
	 * Required by the async methods; the blocking methods only report faults and exceptions to it
	 * when it is set.
	 */
	public WSDLServiceEvents eventHandler;
	public String NAMESPACE = "http://services.cloud.pos.calnono.com";
	/**
	 * Must be given with setUrl before any request is made.
	 */
	public String url = "";
	public int timeOut = 60000;
	public WS_Enums.SoapProtocolVersion soapVersion;
	private AuthorizationBeanCloudPOS authBean;


	/**
	 * Set the WSDLServiceEvents object that receives request notifications.
	 * 
	 * @param eventHandler interface to the events.
	 **/
	public void setEventHandler(WSDLServiceEvents eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * Goes through setTimeOut so the 45-second default is stored as 45000 ms, replacing the
	 * field's 60000 initializer.
	 */
	public CloudServicesRemoteApproval() {
		this.setTimeOut(45);
	}

	/**
	 * Set the authorization bean sent with every subsequent web service request.
	 * 
	 * @param authBean
	 **/
	public void setAuthBean (AuthorizationBeanCloudPOS authBean) {
		this.authBean = authBean;
	}

	/**
	 * Set Time Out of HTTP Connection, in seconds.
	 * @param timeOut
	 **/
	public void setTimeOut(int timeOut) {
		// Converts seconds to milliseconds, e.g. 30 gives 30000.
		this.timeOut  = timeOut * 1000;
	}
	/**
	 * Set URL of server
	 * @param url
	 **/
	public void setUrl(String url){
		this.url  = url;
	}

	/**
	 * requestRemoteApprovalStatusAsync<br>
	 * 
	 * Important:
	 * 1. This is Asynchronous. 
	 * 2. A non-null result is delivered via the requestFinished method
	 *    of the WSDLServiceEvents handler. 
	 **/
	public void requestRemoteApprovalStatusAsync(final long requestCode) throws Exception {
		// Only the overloads without headers check for a handler; the overload below calls
		// eventHandler in onPreExecute and onPostExecute with no null check.
		if (eventHandler==null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		// Null headers make the blocking call use the two-argument HttpTransportSE.call, with no
		// extra HTTP headers.
		final java.util.List<HeaderProperty> headers = null;
		requestRemoteApprovalStatusAsync(requestCode, headers);
	}

	/**
	 * requestRemoteApprovalStatusAsync<br>
	 * 
	 * Important:
	 * 1. This is Asynchronous. 
	 * 2. A non-null result is delivered via the requestFinished method
	 *    of the WSDLServiceEvents handler.
	 **/
	public void requestRemoteApprovalStatusAsync(final long requestCode, final java.util.List<HeaderProperty> headers) throws Exception {
		// AsyncTask must be created and executed on the main thread; onPreExecute and
		// onPostExecute run there, while doInBackground runs on a worker thread.
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... param) {
				// A fault or exception is reported through finishedWithException from this worker
				// thread, before endedRequest runs on the main thread, and the result arrives as
				// null.
				return requestRemoteApprovalStatus(requestCode, headers);
			}
			
			protected void onPostExecute(GenericBooleanResultWSBean results) {
				// endedRequest fires for every outcome, but requestFinished fires only for a
				// non-null result, tagged with the operation name so one handler can tell the two
				// calls apart.
				eventHandler.endedRequest();
				if (results != null) {
					eventHandler.requestFinished("requestRemoteApprovalStatus", results);
				}
			}
		}.execute();
		}


		/** requestRemoteApprovalStatus<br>
		 * <br>
		 * 
		 * returns GenericBooleanResultWSBean 
		 **/
		public GenericBooleanResultWSBean requestRemoteApprovalStatus(long requestCode) {
			java.util.List<HeaderProperty> headers = null;
			return requestRemoteApprovalStatus(requestCode, headers);
		}

		/**
		 * requestRemoteApprovalStatus<br>
		 * <br>
		 * 
		 * returns GenericBooleanResultWSBean 
		 **/
		public GenericBooleanResultWSBean requestRemoteApprovalStatus(long requestCode, java.util.List<HeaderProperty> headers) {
			// Sends requestCode with the auth bean and unwraps the first child of the response
			// wrapper.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.implicitTypes = true;
			envelope.dotNet = true;
			SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "requestRemoteApprovalStatus");
			envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
			request.addProperty("authBean", authBean);
			request.addProperty("requestCode", requestCode);

			envelope.setOutputSoapObject(request);
			HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
			try {
				if(headers != null) {
					aht.call("http://services.cloud.pos.calnono.com/requestRemoteApprovalStatus", envelope, headers);
				}else{
					aht.call("http://services.cloud.pos.calnono.com/requestRemoteApprovalStatus", envelope);
				}
				Object retObj = envelope.bodyIn;
				if (retObj instanceof SoapFault) {
					SoapFault fault =(SoapFault) retObj;
					Exception ex = new Exception(fault.faultstring);
					if (eventHandler!=null) eventHandler.finishedWithException(ex);
				}else{
					SoapObject result = (SoapObject)retObj;
					// An empty wrapper returns null; a first child that is not a SoapObject throws
					// into the catch below and also ends in null.
					if (result.getPropertyCount() > 0) {
						SoapObject newResult = (SoapObject) result.getProperty(0);
						return new GenericBooleanResultWSBean(newResult);
					}
				}
			} catch (Exception e) {
				if (eventHandler!=null) eventHandler.finishedWithException(e);
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * requestRemoteApproval<br>
		 * <br>
		 * 
		 * Important:
		 * 1. This is Asynchronous. 
		 * 2. A non-null result is delivered via the requestFinished method
		 *    of the WSDLServiceEvents handler.
		 * @param requestBean
		 **/
		public void requestRemoteApprovalAsync(final RemoteApprovalRequestBean requestBean) throws Exception {
			if (eventHandler==null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
			final java.util.List<HeaderProperty> headers = null;
			requestRemoteApprovalAsync(requestBean, headers);
		}

		/**
		 * requestRemoteApproval<br>
		 * <br>
		 * 
		 * Important:
		 * 1. This is Asynchronous. 
		 * 2. A non-null result is delivered via the requestFinished method
		 *    of the WSDLServiceEvents handler.
		 * @param requestBean
	    **/
		public void requestRemoteApprovalAsync(final RemoteApprovalRequestBean requestBean, final java.util.List<HeaderProperty> headers) throws Exception {
			// Same flow as requestRemoteApprovalStatusAsync, reporting under the name
			// requestRemoteApproval.
			new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
				protected void onPreExecute() {
					eventHandler.startedRequest();
				}
				
				@Override
				protected GenericBooleanResultWSBean doInBackground(Void... param) {
					return requestRemoteApproval(requestBean, headers);
				}
				
				protected void onPostExecute(GenericBooleanResultWSBean results) {
					eventHandler.endedRequest();
					if (results != null) {
						eventHandler.requestFinished("requestRemoteApproval", results);
					}
				}
			}.execute();
			}


			/** requestRemoteApproval<br>
			 * <br>
			 * 
			 * @param requestBean
			returns GenericBooleanResultWSBean 
			 **/
			public GenericBooleanResultWSBean requestRemoteApproval(RemoteApprovalRequestBean requestBean) {
				java.util.List<HeaderProperty> headers = null;
				return requestRemoteApproval(requestBean, headers);
			}

			/**
			 * requestRemoteApproval<br>
			 * <br>
			 * 
			 * @param requestBean
			returns GenericBooleanResultWSBean 
			 **/
			public GenericBooleanResultWSBean requestRemoteApproval(RemoteApprovalRequestBean requestBean, java.util.List<HeaderProperty> headers) {
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.implicitTypes = true;
				envelope.dotNet = true;
				SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "requestRemoteApproval");
				envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
				// Registers RemoteApprovalRequestBean under requestBean so the request bean can be
				// marshalled next to the auth bean.
				envelope.addMapping("http://services.cloud.pos.calnono.com" , "requestBean", new RemoteApprovalRequestBean().getClass());
				(new MarshalFloat()).register(envelope);
				request.addProperty("authBean", authBean);
				request.addProperty("requestBean", requestBean);


				envelope.setOutputSoapObject(request);
				HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
				try {
					if(headers != null) {
						aht.call("http://services.cloud.pos.calnono.com/requestRemoteApproval", envelope, headers);
					}else{
						aht.call("http://services.cloud.pos.calnono.com/requestRemoteApproval", envelope);
					}
					// As in the status call, bodyIn is either a SoapFault or the response wrapper
					// whose first child carries the boolean result.
					Object retObj = envelope.bodyIn;
					if (retObj instanceof SoapFault) {
						SoapFault fault =(SoapFault) retObj;
						Exception ex = new Exception(fault.faultstring);
						if (eventHandler!=null) eventHandler.finishedWithException(ex);
					}else{
						SoapObject result = (SoapObject)retObj;
						if (result.getPropertyCount() > 0) {
							SoapObject newResult = (SoapObject) result.getProperty(0);
							return new GenericBooleanResultWSBean(newResult);
						}
					}
				} catch (Exception e) {
					if (eventHandler!=null) eventHandler.finishedWithException(e);
					e.printStackTrace();
				}
				return null;
			}


		}
