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
 * Remote service calls, each run either directly or through an async task that
 * reports back to the event handler.
 */
public class CloudServicesService {

	/**
	 * Transport timeout in milliseconds, so 60000 is 60 seconds. It is read each time a call
	 * builds its HttpTransportSE.
	 */
	public int timeOut = 60000;
	/**
	 * Endpoint for every call. Set it before any request is made.
	 */
	public String url = "";
    /**
     * The synchronous methods check for null before reporting. The async wrappers call it
     * unconditionally, so it must be set before using them.
     */
    public WSDLServiceEvents eventHandler; 
	

    /**
     * Sent as the authBean parameter of every request.
     */
    private AuthorizationBeanCloudPOS authBean = null;
	
	/**
	 * Moves an order's payment to another bank and returns the updated order header. Returns null
	 * on a fault, an exception, or an empty response body. Faults and exceptions are also passed
	 * to eventHandler when one is set.
	 */
	public CloudCartOrderHeaderWSBean processUpdatePaymentBank(long orderTransCD, long transferToBankCD, List<HeaderProperty> headers)
	{
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "processUpdatePaymentBank";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdatePaymentBank";
		
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // implicitTypes leaves xsi:type attributes off the request. dotNet switches ksoap2 to the
        // parameter encoding that .NET-style services expect. Every method in this class sets
        // both.
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
        
        // The no-arg instance only supplies its class for the type mapping, so
        // AuthorizationBeanCloudPOS must keep a public no-arg constructor.
        soapEnvelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        // Only this call registers ksoap2's float and double marshalling. The envelopes built by
        // the other methods do not carry it.
        MarshalFloat marshalFloat = new MarshalFloat();
        marshalFloat.register(soapEnvelope);

        // Every request sends authBean exactly as this field holds it.
        soapReq.addProperty("authBean", authBean);
        soapReq.addProperty("orderTransCode", Long.valueOf(orderTransCD));
        soapReq.addProperty("transferToBankCode", Long.valueOf(transferToBankCD));
        
        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        
        CloudCartOrderHeaderWSBean ws = null;
        
        try
        {
            // A null headers list means the call is made with no extra HTTP headers.
            if(headers != null)
            {
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }
            else
            {
                ht.call(SOAP_ACTION, soapEnvelope);
            }

            Object response = null;
            // ksoap2 leaves a server fault in bodyIn rather than throwing it, so the fault has to
            // be checked here before the cast below.
            response = soapEnvelope.bodyIn;
                  
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault) response;
                // Only the fault string is kept, and the fault code and detail are dropped. The
                // method then still returns null.
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(e);
                }    
            }
            else
            {              
                SoapObject result = (SoapObject)response;
                if (result.getPropertyCount() > 0)
                {
                    // The first child is taken to be the returned bean. If it is not a SoapObject,
                    // the ClassCastException falls into the catch below and is reported like any
                    // other failure.
                    SoapObject root = (SoapObject) result.getProperty(0);
                    ws = new CloudCartOrderHeaderWSBean(root);
                    
                }
            }
        }
        catch (Exception e)
        {
            // Transport, parsing and cast errors all end here. The handler is told when one is
            // set, and the method returns whatever ws held, which is null in these cases.
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
		
		return ws;
	}


    /**
     * Async wrapper for the KDS query. eventHandler must be set first, because the callbacks use
     * it without a null check. Call it from the UI thread, which AsyncTask requires for execute().
     */
    public void getKDSOrders(final long minTransCode, final int bumpStatus, final int orderType, final boolean showOpenTicketOnly) throws Exception
    {

        new AsyncTask<Void, Void, VectorCloudCartOrderHeaderWSBean>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudCartOrderHeaderWSBean doInBackground(Void... arg0)
            {
                // The trailing null selects the five-argument overload, so the call is sent
                // without extra HTTP headers. A fault or exception has already been reported to
                // the handler from this worker thread, before endedRequest runs on the UI thread.
                return getKDSOrders(minTransCode, bumpStatus, orderType, showOpenTicketOnly, null);
            }

            @Override
            protected void onPostExecute(VectorCloudCartOrderHeaderWSBean result)
            {
                eventHandler.endedRequest();
                // A null result means the request failed or returned nothing. Failures were
                // already reported through finishedWithException, so requestFinished fires only on
                // success.
                if (result != null)
                {
                    eventHandler.requestFinished("getKDSOrders", result);
                }
            }

        }.execute();
    }

	/**
	 * Fetches KDS orders and wraps the whole response body in the vector bean. There is no
	 * property-count check, so an empty body reaches the VectorCloudCartOrderHeaderWSBean
	 * constructor as is.
	 */
	public VectorCloudCartOrderHeaderWSBean getKDSOrders(long minTransCode, int bumpStatus, int orderType, boolean showOpenTicketOnly, List<HeaderProperty> headers) 
	{
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "getKDSOrders";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getKDSOrders";
		
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        soapReq.addProperty("authBean", authBean);
        soapReq.addProperty("minTransCode",  Long.valueOf(minTransCode));
        soapReq.addProperty("bumpStatus",  Integer.valueOf(bumpStatus));
        soapReq.addProperty("orderType",  Integer.valueOf(orderType));
        // showOpenTicketOnly is sent under the service parameter name isOpen.
        soapReq.addProperty("isOpen",  Boolean.valueOf(showOpenTicketOnly));

        
        soapEnvelope.setOutputSoapObject(soapReq);
        // url and timeOut are read when each call builds its transport, so changing them affects
        // only later calls.
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        VectorCloudCartOrderHeaderWSBean vws = null;
        
        try 
        {
            if(headers != null){
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }else{
                ht.call(SOAP_ACTION, soapEnvelope);
            }
                      
            Object response = null;
            response = soapEnvelope.bodyIn;
            
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault) response;
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null){
                    eventHandler.finishedWithException(e);
                }  
                
            }
            else
            {               
                SoapObject result = (SoapObject)response;
                vws = new VectorCloudCartOrderHeaderWSBean(result);
            }
            
        } 
        catch (Exception e) {
            if(eventHandler != null){
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        
		return vws;
	}
	
	

    /**
     * Async wrapper. Its result is reported under the tag getAllEmployeeCDThatCouldOpenStaffBanks.
     */
    public void getAllEmployeeCDThatCouldOpenStaffBanksAsync() throws Exception
    {
        new AsyncTask<Void, Void, VectorInt64>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorInt64 doInBackground(Void... arg0)
            {
                return getAllEmployeeCDThatCouldOpenStaffBanks(null);
            }

            @Override
            protected void onPostExecute(VectorInt64 result)
            {
                eventHandler.endedRequest();

                if (result != null)
                {
                    eventHandler.requestFinished("getAllEmployeeCDThatCouldOpenStaffBanks", result);
                }
            }

        }.execute();
    }


    /**
     * Async wrapper. bankCode is captured as a final local so doInBackground can use it on the
     * worker thread.
     */
    public void getAllServersWithOrdersSettledOnBankAsync(final long bankCode) throws Exception
    {
        new AsyncTask<Void, Void, VectorInt64>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorInt64 doInBackground(Void... arg0)
            {
                return getAllServersWithOrdersSettledOnBank(null, bankCode);
            }

            @Override
            protected void onPostExecute(VectorInt64 result)
            {
                eventHandler.endedRequest();

                if (result != null)
                {
                    eventHandler.requestFinished("getAllServersWithOrdersSettledOnBank", result);
                }
            }

        }.execute();
    }


    /**
     * Unlike the other synchronous calls, headers comes first and the bank code second here.
     */
    public VectorInt64 getAllServersWithOrdersSettledOnBank(List<HeaderProperty> headers, long bankCode)
    {
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        final String METHOD_NAME = "getAllServersWithOrdersSettledOnBank";
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllServersWithOrdersSettledOnBank";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        soapReq.addProperty("authBean", authBean);
        soapReq.addProperty("bankCode",  Long.valueOf(bankCode));

        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        VectorInt64 vi = null;

        try
        {
            if (headers != null)
            {
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }
            else
            {
                ht.call(SOAP_ACTION, soapEnvelope);
            }

            Object response = null;
            response = soapEnvelope.bodyIn;

            if (response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault) response;
                Exception e = new Exception(sf.faultstring);
                if (eventHandler != null)
                {
                    eventHandler.finishedWithException(e);
                }
            }
            else
            {
                SoapObject result = (SoapObject)response;
                vi = new VectorInt64(result);
            }
        }
        catch (Exception e)
        {
            if (eventHandler != null)
            {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return vi;
    }


	/**
	 * Returns employee codes as a VectorInt64 built from the whole response body. Returns null on
	 * a fault or exception.
	 */
	public VectorInt64 getAllEmployeeCDThatCouldOpenStaffBanks(List<HeaderProperty> headers) 
	{
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "getAllEmployeeCDThatCouldOpenStaffBanks";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllEmployeeCDThatCouldOpenStaffBanks";
		
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        soapReq.addProperty("authBean", authBean);
        
        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        VectorInt64 vi = null;
        
        try {
            if(headers != null){
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }else{
                ht.call(SOAP_ACTION, soapEnvelope);
            }
                      
            Object response = null;
            response = soapEnvelope.bodyIn;
            
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault)response;
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null){
                    eventHandler.finishedWithException(e);
                }
                
            }
            else
            {               
                SoapObject result = (SoapObject)response;
                vi = new VectorInt64(result);
            }
            
        } 
        catch (Exception e) {
            if(eventHandler != null){
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        
		return vi;
	}
	

    /**
     * Async wrapper for the driver route query. The synchronous method it calls takes no headers,
     * so this wrapper never sends extra HTTP headers.
     */
    public void getCloudDeliveryEmployeeRouteInformationBeanAsync(final int showAssignedDeliveryOrder, final long deliveryEmpCD, final long beginDate, final long endDate) throws Exception
    {
        new AsyncTask<Void, Void, VectorCloudDriverappLocationBean>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudDriverappLocationBean doInBackground(Void... arg0)
            {
                return getCloudDeliveryEmployeeRouteInformationBean(showAssignedDeliveryOrder, deliveryEmpCD, beginDate, endDate);
            }

            @Override
            protected void onPostExecute(VectorCloudDriverappLocationBean result)
            {
                eventHandler.endedRequest();

                if (result != null)
                {
                    eventHandler.requestFinished("getCloudDeliveryEmployeeRouteInformationBean", result);
                }
            }

        }.execute();
    }

	
	/**
	 * This is the only call without a headers parameter. It always uses the plain two-argument
	 * transport call.
	 */
	public VectorCloudDriverappLocationBean getCloudDeliveryEmployeeRouteInformationBean(int showAssignedDeliveryOrders,
			long deliveryEmpCD, long beginDate, long endDate) 
	{
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "getCloudDeliveryEmployeeRouteInformationBean";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getCloudDeliveryEmployeeRouteInformationBean";
		
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        soapReq.addProperty("authBean", authBean);
        // The int argument is sent under the service parameter name deliveryStatusCD.
        soapReq.addProperty("deliveryStatusCD",  Integer.valueOf(showAssignedDeliveryOrders));
        soapReq.addProperty("deliveryEmpCD",    Long.valueOf(deliveryEmpCD));
        // beginDate and endDate are sent as raw longs with no conversion. The caller must pass
        // them in the unit the service expects.
        soapReq.addProperty("beginDate",    Long.valueOf(beginDate));
        soapReq.addProperty("endDate",      Long.valueOf(endDate));
        
        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        VectorCloudDriverappLocationBean vw = null;
        
        try {
            ht.call(SOAP_ACTION, soapEnvelope);
                      
            Object response = null;
            response = soapEnvelope.bodyIn;
            
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault)response;
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null){
                    eventHandler.finishedWithException(e);
                }
                
            }
            else
            {               
                SoapObject result = (SoapObject)response;
                vw = new VectorCloudDriverappLocationBean(result);
            }
            
        } 
        catch (Exception e) {
            if(eventHandler != null){
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        
		return vw;
	}
	

    /**
     * Async wrapper. requestBean is captured final and passed unchanged to the worker thread.
     */
    public void processUpdateCloudWaitingListBeanAsync(final CloudWaitingListRequestBean requestBean) throws Exception
    {
        new AsyncTask<Void, Void, CloudWaitingResponseBean>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudWaitingResponseBean doInBackground(Void... arg0)
            {
                return processUpdateCloudWaitingListBean(requestBean, null);
            }

            @Override
            protected void onPostExecute(CloudWaitingResponseBean result)
            {
                eventHandler.endedRequest();
                if (result != null)
                {
                    // The result is tagged with the SOAP method name, not this Java method's name.
                    // Handlers that switch on the tag must match this string.
                    eventHandler.requestFinished("updateCloudWaitingListBean", result);
                }
            }

        }.execute();
    }

	/**
	 * Updates a waiting-list entry. Returns the first child of the response as a
	 * CloudWaitingResponseBean, or null on a fault, an exception, or an empty body.
	 */
	public CloudWaitingResponseBean processUpdateCloudWaitingListBean(CloudWaitingListRequestBean requestBean, List<HeaderProperty> headers) 
	{
		
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "updateCloudWaitingListBean";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/updateCloudWaitingListBean";
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
        
        soapEnvelope.addMapping(NAMESPACE, "authBean",      new AuthorizationBeanCloudPOS().getClass());
        // The mapping lets ksoap2 serialize requestBean as a complex type.
        // CloudWaitingListRequestBean therefore needs a public no-arg constructor.
        soapEnvelope.addMapping(NAMESPACE, "requestBean",   new CloudWaitingListRequestBean().getClass());
        
        soapReq.addProperty("authBean",     authBean);
        soapReq.addProperty("requestBean",  requestBean);
        
        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        
        CloudWaitingResponseBean bean = null;
        
        try
        {
            if(headers != null)
            {
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }
            else
            {
                ht.call(SOAP_ACTION, soapEnvelope);
            }
                      
            Object response = null;
            response = soapEnvelope.bodyIn;
                  
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault) response;
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(e);
                }    
            }
            else
            {              
                SoapObject result = (SoapObject)response;
                if (result.getPropertyCount() > 0)
                {
                    SoapObject root = (SoapObject) result.getProperty(0);
                    bean = new CloudWaitingResponseBean(root);
                    
                }
            }
            
        } 
        catch (Exception e) {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
		
		return bean;
	}
	
	

    /**
     * Async wrapper for the waiting-list query. Its result is tagged getCloudWaitingList.
     */
    public void getCloudWaitingListAsync(final String guestName, final long guestPhoneNumber,
            final long transCode, final int filterType) throws Exception
    {
        new AsyncTask<Void, Void, CloudWaitingResponseBean>()
        {
            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudWaitingResponseBean doInBackground(Void... arg0)
            {
                return getCloudWaitingList(guestName, guestPhoneNumber, transCode, filterType, null);
            }

            @Override
            protected void onPostExecute(CloudWaitingResponseBean result)
            {
                eventHandler.endedRequest();
                if (result != null)
                {
                    eventHandler.requestFinished("getCloudWaitingList", result);
                }
            }

        }.execute();
    }


	/**
	 * Queries the waiting list by guest name, phone, transaction code and filter type. It parses
	 * the response the same way as processUpdateCloudWaitingListBean.
	 */
	public CloudWaitingResponseBean getCloudWaitingList(String guestName, long guestPhoneNumber, long transCode, int filterType, List<HeaderProperty> headers) {

	    
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		final String METHOD_NAME = "getCloudWaitingList";
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getCloudWaitingList";
		
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
        
        soapEnvelope.addMapping(NAMESPACE, "authBean",      new AuthorizationBeanCloudPOS().getClass());
        
        soapReq.addProperty("authBean",     authBean);
        
        soapReq.addProperty("guestName",        guestName);
        // These primitives are autoboxed to Long and Integer, which has the same effect as the
        // explicit valueOf calls used elsewhere.
        soapReq.addProperty("guestPhoneNumber", guestPhoneNumber);
        // The service parameter name is the lowercase transcode. Renaming it would change what the
        // service receives.
        soapReq.addProperty("transcode",        transCode);
        soapReq.addProperty("filterType",       filterType);        
        
        soapEnvelope.setOutputSoapObject(soapReq);
        HttpTransportSE ht = new HttpTransportSE(url, timeOut);
        
        CloudWaitingResponseBean bean = null;
        
        try
        {
            if(headers != null)
            {
                ht.call(SOAP_ACTION, soapEnvelope, headers);
            }
            else
            {
                ht.call(SOAP_ACTION, soapEnvelope);
            }
                      
            Object response = null;
            response = soapEnvelope.bodyIn;
                  
            if(response instanceof SoapFault)
            {
                //We have a Fault
                SoapFault sf = (SoapFault) response;
                Exception e = new Exception(sf.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(e);
                }    
            }
            else
            {              
                SoapObject result = (SoapObject)response;
                if (result.getPropertyCount() > 0)
                {
                    SoapObject root = (SoapObject) result.getProperty(0);
                    bean = new CloudWaitingResponseBean(root);
                    
                }
            }
            
        } 
        catch (Exception e) {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
		
		return bean;
		
	}

	
	
}
