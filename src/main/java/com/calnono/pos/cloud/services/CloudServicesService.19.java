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
 * Client for the cloud POS SOAP service. Every operation comes as a blocking method and an Async
 * wrapper. The blocking method returns null on any failure and reports faults and exceptions
 * through eventHandler, if one is set.
 */
public class CloudServicesService {
	
	/**
	 * Sent as the "authBean" argument of every request. Its value is read each time a call is
	 * built, so changes apply to the next request.
	 */
	private AuthorizationBeanCloudPOS authBean;
	/**
	 * Read when each call builds its HttpTransportSE, so changing it affects later calls only.
	 */
	public String url = "";
	/**
	 * Milliseconds handed to HttpTransportSE; the default 60000 is one minute per call.
	 */
	public int timeOut = 60000;
	public WSDLServiceEvents eventHandler; //This must be set before calling Async methods.
	
    /**
     * onPreExecute and onPostExecute dereference eventHandler with no null check, so a null
     * handler throws on the UI thread. The blocking call inside doInBackground runs on a worker
     * thread, so finishedWithException from that call reaches the handler off the UI thread.
     * endedRequest is always called; requestFinished is called only for a non-null result. A
     * failed or empty response therefore ends with endedRequest and no requestFinished.
     */
    public void getCloudHouseAccountsAsync(final CloudHouseAccountRequestBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountResponseBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountResponseBean doInBackground(Void... params) {
				return getCloudHouseAccounts(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountResponseBean result) {
				eventHandler.endedRequest();
				// The tag string is the only way the handler can tell which operation finished, so
				// it must stay in step with the handler's dispatch.
				if (result != null) eventHandler.requestFinished("getCloudHouseAccounts", result);
			}
		}.execute();
    }
	
	/**
	 * Blocking; must not run on the UI thread. Returns null on a SOAP fault, on any exception, or
	 * when the response body has no properties. Only the first two cases notify eventHandler, so
	 * an empty response is silent.
	 */
	public CloudHouseAccountResponseBean getCloudHouseAccounts (final CloudHouseAccountRequestBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountResponseBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        // Leaves xsi:type attributes out of the outgoing XML. The server must accept untyped
        // elements.
        soapObjectEnvelope.implicitTypes = true;
        // Selects ksoap2's .NET-style encoding for the outgoing XML.
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getCloudHouseAccounts");

        // The instance exists only to supply its class. The mapping tells ksoap2 which class to
        // use for the "authBean" element in this namespace.
        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountRequestBean requestTemp = new CloudHouseAccountRequestBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		// Property names and their order form the operation's argument list and must match the
		// service's parameter names.
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            // A null header list picks the overload that sends no extra HTTP headers.
            if (headers != null) {
	        	// The SOAP action is the namespace, a slash and the operation name; it has to
	        	// match the element name given to nsObject.
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getCloudHouseAccounts", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getCloudHouseAccounts", soapObjectEnvelope);            	
            }
            
        	// A server fault does not throw. It arrives as bodyIn and is turned into an exception
        	// carrying only the fault string, then reported without throwing.
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            // If bodyIn or its first property is not a SoapObject, the cast throws and is
	            // reported through the catch below.
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            // The payload is the first child of the response wrapper; any further children
		            // are ignored.
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountResponseBean(output);            	
	            }
        	}
        }
        catch (Exception ex)
        {
        	// Transport errors, time-outs and cast failures all end here; the method still returns
        	// null.
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }

    public void updateCloudHouseAccountAsync(final CloudHouseAccountBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return updateCloudHouseAccount(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("updateCloudHouseAccount", result);
			}
		}.execute();
    }
    
    public CloudHouseAccountBean updateCloudHouseAccount (final CloudHouseAccountBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "updateCloudHouseAccount");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountBean requestTemp = new CloudHouseAccountBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		// MarshalFloat lets the envelope serialize float, double and BigDecimal values, which
		// ksoap2 cannot write without it. This method registers it, while getCloudHouseAccounts
		// does not.
		new MarshalFloat().register(soapObjectEnvelope);

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/updateCloudHouseAccount", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/updateCloudHouseAccount", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);            	
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * Same callback rules as getCloudHouseAccountsAsync; the result is the updated account bean.
     */
    public void processCloudHouseAccountActivityAsync(final CloudHouseAccountActivityBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return processCloudHouseAccountActivity(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processCloudHouseAccountActivity", result);
			}
		}.execute();
    }

    /**
     * Sends an activity bean and gets back the account it applies to, parsed from the first child
     * of the response.
     */
    public CloudHouseAccountBean processCloudHouseAccountActivity (final CloudHouseAccountActivityBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processCloudHouseAccountActivity");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountActivityBean requestTemp = new CloudHouseAccountActivityBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		new MarshalFloat().register(soapObjectEnvelope);
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountActivity", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountActivity", soapObjectEnvelope);            	
            }

        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
            	
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);              	
	            }
            	
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * houseAccountCD is sent as a long property, so no request-class mapping is added here.
     */
    public void getHouseAccountActivityAsync(final long houseAccountCD, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, VectorCloudHouseAccountActivityBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudHouseAccountActivityBean doInBackground(Void... params) {
				return getHouseAccountActivity(houseAccountCD, headers);
			}
			@Override
			protected void onPostExecute(VectorCloudHouseAccountActivityBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("getHouseAccountActivity", result);
			}
		}.execute();
    }
    
    /**
     * Unlike the other operations, this one never returns an empty-but-valid result. A successful
     * call always produces a bean built from the whole body, and null means a fault or an
     * exception.
     */
    public VectorCloudHouseAccountActivityBean getHouseAccountActivity (final long houseAccountCD, final List<HeaderProperty> headers)
    {
		SoapObject output = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getHouseAccountActivity");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("houseAccountCD", houseAccountCD);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getHouseAccountActivity", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getHouseAccountActivity", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            // the whole body is the activity list
	            output = (SoapObject) soapObjectEnvelope.bodyIn;
		        // Returning inside the try means only a fault or an exception reaches the null
		        // return below.
		        return new VectorCloudHouseAccountActivityBean(output);
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the activity and a CreditCardRequest together in one call. Both need mappings, and
     * MarshalFloat is registered for their numeric fields.
     */
    public void processCloudHouseAccountPaymentRequestAsync(final CloudHouseAccountActivityBean request, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return processCloudHouseAccountPaymentRequest(request, creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processCloudHouseAccountPaymentRequest", result);
			}
		}.execute();
    }

    public CloudHouseAccountBean processCloudHouseAccountPaymentRequest (final CloudHouseAccountActivityBean request, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processCloudHouseAccountPaymentRequest");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountActivityBean requestTemp = new CloudHouseAccountActivityBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		new MarshalFloat().register(soapObjectEnvelope);
        CreditCardRequest creditCardRequestTemp = new CreditCardRequest();
		// The mapping name must equal the property name added below so the element can be bound to
		// CreditCardRequest.
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "creditCardRequest", creditCardRequestTemp.getClass());
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
		nsObject.addProperty("creditCardRequest", creditCardRequest);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountPaymentRequest", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountPaymentRequest", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else 
        	{
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);  
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  


    /**
     * dateAslong is passed to the server unchanged; its meaning is set by the service.
     */
    public void getDailyClosingReportAsync(final long dateAslong, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, SnapshotDailySalesSummaryBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected SnapshotDailySalesSummaryBean doInBackground(Void... params) {
				return getDailyClosingReport(dateAslong, headers);
			}
			@Override
			protected void onPostExecute(SnapshotDailySalesSummaryBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("getDailyClosingReport", result);
			}
		}.execute();
    }
    
    /**
     * Returns null for a fault, an exception or an empty body, and only the first two reach
     * eventHandler.
     */
    public SnapshotDailySalesSummaryBean getDailyClosingReport (final long dateAslong, final List<HeaderProperty> headers)
    {
		SoapObject output = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getDailyClosingReport");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("dateAslong", dateAslong);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getDailyClosingReport", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getDailyClosingReport", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            return new SnapshotDailySalesSummaryBean(output);
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return null;
    }

    /**
     * Takes no header list and always passes null, so these requests never carry extra HTTP
     * headers.
     */
    public void processSurchargeFeeUpdateAsync(final long orderTransCode, final long updateTimestamp, final int surchargeType, final double surchargeFee) throws Exception {
		new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... params) {
				return processSurchargeFeeUpdate(orderTransCode, updateTimestamp, surchargeType, surchargeFee, null);
			}
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processSurchargeFeeUpdate", result);
			}
		}.execute();
    }
    
    public CloudCartOrderHeaderWSBean processSurchargeFeeUpdate (final long orderTransCode, final long updateTimestamp, final int surchargeType, final double surchargeFee, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudCartOrderHeaderWSBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processSurchargeFeeUpdate");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
		// Required here because surchargeFee is a double property and would not serialize
		// otherwise.
		new MarshalFloat().register(soapObjectEnvelope);

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("orderTransCode", orderTransCode);
		// updateTimestamp is passed through unchanged to the service.
		nsObject.addProperty("updateTimestamp", updateTimestamp);
		nsObject.addProperty("surchargeType", surchargeType);
		nsObject.addProperty("surchargeFee", surchargeFee);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processSurchargeFeeUpdate", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processSurchargeFeeUpdate", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudCartOrderHeaderWSBean(output);   		            
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * Like processSurchargeFeeUpdateAsync, this always sends without extra headers and has the
     * same callback rules.
     */
    public void processUpdatePaymentBankAsync(final long orderTransCode, final long transferToBankCode) throws Exception {
		new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... params) {
				// AsyncTask.execute runs tasks one at a time on the default serial executor, so
				// queued requests from this class do not overlap.
				return processUpdatePaymentBank(orderTransCode, transferToBankCode, null);
			}
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processUpdatePaymentBank", result);
			}
		}.execute();
    }

}
