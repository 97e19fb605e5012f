/*
 * Wraps blocking SOAP 1.1 calls to the cloud POS service that fetch online or remote order
 * headers, a combined sync bundle and a single recalled order, and that send a kitchen fire
 * timestamp. Each call builds a request carrying the stored authorization bean plus its own
 * parameters. It posts the request with HttpTransportSE to the url and timeout given to the
 * constructor, then turns the response body into a bean. A SOAP fault or any exception goes to the
 * optional eventHandler and the method returns null, so callers must read null as failure or
 * empty. Each call blocks until the response arrives or the timeout expires.
 */
package com.calnono.pos.cloud.services;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CloudServicesOnlineSyncBackground {

	/**
	 * Optional listener; when it is null, faults and exceptions are not reported and the fetch
	 * methods simply return null.
	 */
	public WSDLServiceEvents eventHandler;
	public String NAMESPACE = "http://services.cloud.pos.calnono.com";
	public String url = "";
	public int timeOut = 60000;
	public WS_Enums.SoapProtocolVersion soapVersion;
	private AuthorizationBeanCloudPOS authBean;

  public void setEventHandler(WSDLServiceEvents eventHandler) {
    this.eventHandler = eventHandler;
  }

	/**
	 * The url and authBean are kept for every later call, and timeOutSecs replaces the 60000 ms
	 * default, e.g. 30 gives 30000 ms.
	 */
	public CloudServicesOnlineSyncBackground(AuthorizationBeanCloudPOS authBean, String url, int timeOutSecs) {
    this.timeOut  = timeOutSecs * 1000;   // seconds to milliseconds
    this.authBean = authBean;
    this.url      = url;
	}
	/**
	 * Sends minTransCode with the auth bean and wraps the whole response body, not its first
	 * child, in a VectorCloudCartOrderHeaderWSBean.
	 */
	public VectorCloudCartOrderHeaderWSBean getOnlineOrderingOrders(long minTransCode, java.util.List<HeaderProperty> headers) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off primitive values and dotNet switches ksoap2
		// to its .NET-style namespace handling; every call in this class repeats both settings.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "getOnlineOrderingOrders");
	    // Registers AuthorizationBeanCloudPOS under the authBean element name in the service
	    // namespace so the envelope can marshal the bean added on the next line.
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
	    request.addProperty("authBean", authBean);
		request.addProperty("minTransCode", minTransCode);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
		try {
			// With null headers the two-argument call is used and no extra HTTP headers are sent;
			// otherwise each HeaderProperty is added to the HTTP request.
			if(headers != null) {
				aht.call("http://services.cloud.pos.calnono.com/getOnlineOrderingOrders", envelope, headers);
			}else{
				aht.call("http://services.cloud.pos.calnono.com/getOnlineOrderingOrders", envelope);
			}
			// After the call, bodyIn holds either a SoapFault, when the server returned a fault,
			// or the parsed response wrapper.
			Object retObj = envelope.bodyIn;
		    if (retObj instanceof SoapFault) {
		    	SoapFault fault =(SoapFault) retObj;
	    		Exception ex = new Exception(fault.faultstring);
	    		if (eventHandler!=null) eventHandler.finishedWithException(ex);
		    }else{
		    	// If the body is not a SoapObject, this cast throws and the catch below reports
		    	// it, so the method still ends with null.
		    	SoapObject result = (SoapObject)retObj;
				return new VectorCloudCartOrderHeaderWSBean(result);
			}
		} catch (Exception e) {
			// Network errors, timeouts, parse errors and bad casts all arrive here; the handler is
			// told and control falls through to return null.
			if (eventHandler!=null) eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fetches all sync data in one round trip; the two flags, minTransCode and the four timestamps
	 * are sent unchanged as request properties.
	 */
	public CloudDataSyncBean getAllRemoteOrdersAndData(boolean checkForAlerts, boolean checkForPrintableOrders, long minTransCode, 
			long lastTimestampOrdersConfirmation, long lastTimestampOnlineOrders, long lastTimestampOrdersWaiting,
			long lastTimestampMessageConfirmation,
			java.util.List<HeaderProperty> headers) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "getAllRemoteOrdersAndData");
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
	    request.addProperty("authBean", authBean);
	    request.addProperty("checkForAlerts", checkForAlerts);
	    request.addProperty("checkForPrintableOrders", checkForPrintableOrders);
	    request.addProperty("minTransCode", minTransCode);
	    request.addProperty("lastTimestampOrdersConfirmation", lastTimestampOrdersConfirmation);
	    request.addProperty("lastTimestampOnlineOrders", lastTimestampOnlineOrders);
	    request.addProperty("lastTimestampOrdersWaiting", lastTimestampOrdersWaiting);
	    request.addProperty("lastTimestampMessageConfirmation", lastTimestampMessageConfirmation);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
		try {
			if(headers != null) {
				aht.call("http://services.cloud.pos.calnono.com/getAllRemoteOrdersAndData", envelope, headers);
			}else{
				aht.call("http://services.cloud.pos.calnono.com/getAllRemoteOrdersAndData", envelope);
			}
			Object retObj = envelope.bodyIn;
		    if (retObj instanceof SoapFault) {
		    	SoapFault fault =(SoapFault) retObj;
	    		Exception ex = new Exception(fault.faultstring);
	    		if (eventHandler!=null) eventHandler.finishedWithException(ex);
		    }else{
		    	SoapObject result = (SoapObject)retObj;
		    	// Only the wrapper's first child becomes the CloudDataSyncBean; a wrapper with no
		    	// children returns null, which callers cannot tell apart from a fault.
		    	if (result.getPropertyCount() > 0) {
		    		SoapObject newResult = (SoapObject) result.getProperty(0);
					return new CloudDataSyncBean(newResult);
		    	}
			}
		} catch (Exception e) {
			if (eventHandler!=null) eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same request and response shape as getOnlineOrderingOrders, sent under the
	 * getAllRemoteOrders SOAP action.
	 */
	public VectorCloudCartOrderHeaderWSBean getAllRemoteOrders(long minTransCode, java.util.List<HeaderProperty> headers) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "getAllRemoteOrders");
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
	    request.addProperty("authBean", authBean);
		request.addProperty("minTransCode", minTransCode);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
		try {
			if(headers != null) {
				aht.call("http://services.cloud.pos.calnono.com/getAllRemoteOrders", envelope, headers);
			}else{
				aht.call("http://services.cloud.pos.calnono.com/getAllRemoteOrders", envelope);
			}
			Object retObj = envelope.bodyIn;
		    if (retObj instanceof SoapFault) {
		    	SoapFault fault =(SoapFault) retObj;
	    		Exception ex = new Exception(fault.faultstring);
	    		if (eventHandler!=null) eventHandler.finishedWithException(ex);
		    }else{
		    	SoapObject result = (SoapObject)retObj;
				return new VectorCloudCartOrderHeaderWSBean(result);
			}
		} catch (Exception e) {
			if (eventHandler!=null) eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Asks for one order by transcode; as with the sync call, the first child of the response
	 * wrapper is unwrapped into the result.
	 */
	public CloudCartOrderHeaderWSBean recallOrder(long transcode, java.util.List<HeaderProperty> headers) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "recallOrder");
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
	    request.addProperty("authBean", authBean);
		request.addProperty("transcode", transcode);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
		try {
			if(headers != null) {
				aht.call("http://services.cloud.pos.calnono.com/recallOrder", envelope, headers);
			}else{
				aht.call("http://services.cloud.pos.calnono.com/recallOrder", envelope);
			}
			Object retObj = envelope.bodyIn;
		    if (retObj instanceof SoapFault) {
		    	SoapFault fault =(SoapFault) retObj;
	    		Exception ex = new Exception(fault.faultstring);
	    		if (eventHandler!=null) eventHandler.finishedWithException(ex);
		    }else{
		    	SoapObject result = (SoapObject)retObj;
		    	// An empty wrapper gives null, and a first child that is not a SoapObject throws
		    	// into the catch below.
		    	if (result.getPropertyCount() > 0) {
		    		SoapObject newResult = (SoapObject) result.getProperty(0);
					return new CloudCartOrderHeaderWSBean(newResult);
		    	}
			}
		} catch (Exception e) {
			if (eventHandler!=null) eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The response body is never read and nothing is returned, and the handler is not called; an
	 * exception is only printed, so callers cannot learn whether the update reached the server.
	 */
	public void updateOnHoldFireKitchenPrintTimestamp(CloudFireRequestBean requestBean, java.util.List<HeaderProperty> headers) {
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com" , "updateOnHoldFireKitchenPrintTimestamp");
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "authBean", new AuthorizationBeanCloudPOS().getClass());
	    // Registers CloudFireRequestBean under requestBean so the envelope can marshal it
	    // alongside the auth bean.
	    envelope.addMapping("http://services.cloud.pos.calnono.com" , "requestBean", new CloudFireRequestBean().getClass());
	    request.addProperty("authBean", authBean);
		request.addProperty("requestBean", requestBean);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url , this.timeOut);
		try {
			if(headers != null) {
				aht.call("http://services.cloud.pos.calnono.com/updateOnHoldFireKitchenPrintTimestamp", envelope, headers);
			}else{
				aht.call("http://services.cloud.pos.calnono.com/updateOnHoldFireKitchenPrintTimestamp", envelope);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
