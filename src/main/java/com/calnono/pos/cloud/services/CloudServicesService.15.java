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
 * This is a client for the cloud POS SOAP service. Each operation has a blocking form that returns
 * null on any failure and an AsyncTask form that reports through eventHandler.
 */
public class CloudServicesService {

	/**
	 * This is sent as the authBean parameter with every request.
	 */
	private AuthorizationBeanCloudPOS authBean;
	public WSDLServiceEvents eventHandler;
	/**
	 * The service endpoint. It must be set before any call.
	 */
	public String url = "";
	/**
	 * HTTP timeout in milliseconds, so 60000 means 60 seconds.
	 */
	public int timeOut = 60000;

    public void getOnlineOrderSpecialDatesAsync(final int type, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, VectorCloudOnlineOrderingDateBean> task = new AsyncTask<Void, Void, VectorCloudOnlineOrderingDateBean>() {
            @Override
            protected void onPreExecute () {
                // onPreExecute runs on the UI thread before doInBackground starts, so
                // startedRequest always comes before the network call.
                eventHandler.startedRequest();
            }
            @Override
             protected VectorCloudOnlineOrderingDateBean doInBackground(Void... params) {
                return getOnlineOrderSpecialDates(type,headers);
             }
            @Override
            protected void onPostExecute (VectorCloudOnlineOrderingDateBean result) {
                // endedRequest runs after every request, even one that failed. requestFinished
                // runs only for a non-null result, and listeners tell calls apart by the method
                // name string passed with it.
                eventHandler.endedRequest();  
                if(result != null) {
                    eventHandler.requestFinished("getOnlineOrderSpecialDates", result);
                }
            }
       };
       // AsyncTask must be created and executed on the UI thread so that onPreExecute and
       // onPostExecute are delivered there.
       task.execute();
    }
    public VectorCloudOnlineOrderingDateBean getOnlineOrderSpecialDates(final int type) {
        return getOnlineOrderSpecialDates(type,null);
    }
    /**
     * Sync form. It blocks on network I/O, so call it off the UI thread.
     */
    public VectorCloudOnlineOrderingDateBean getOnlineOrderSpecialDates(final int type, final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getOnlineOrderSpecialDates";
        final String METHOD_NAME = "getOnlineOrderSpecialDates";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With implicitTypes, ksoap2 leaves xsi:type attributes out of the request. Together with
        // the dotNet flag, this sets the encoding the service expects, and every method here uses
        // the same pair.
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // This maps the authBean element in the service namespace to its class so ksoap2 can
        // serialize it. The instance exists only to obtain the class object.
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The type is sent as a plain int property named "type".
        request.addProperty("type", type);
        envelope.setOutputSoapObject(request);
        // A fresh transport is built on each call, so changes to url or timeOut take effect on the
        // next request.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                // This sends the extra HTTP headers with the request; passing null headers uses
                // the plain call.
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            // A SOAP fault is reported through the event handler but not thrown. Control falls
            // through to the final return null, so sync callers see only null and must rely on the
            // handler for the reason.
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                // Unlike the single-bean methods, the vector bean is built from the whole response
                // body, not from property 0, and no empty check is made first.
                SoapObject result = (SoapObject)bodyIn;
                VectorCloudOnlineOrderingDateBean LocalInst = new VectorCloudOnlineOrderingDateBean(result);
                return LocalInst;
            }
        } catch (Exception e) {
            // Every failure ends here, including transport errors, timeouts and bad casts of the
            // response. The method never throws, and it returns null after reporting. When the
            // call runs from an async wrapper, this report is made on the background thread, not
            // the UI thread.
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void processUpdateOrderAttributesAsync(final CloudCartOrderHeaderWSBean headerBean) throws Exception {
        // The async callbacks dereference eventHandler without checking it, so it must be set
        // first. The overload that takes headers does no such check, so its callers need
        // eventHandler set beforehand.
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            processUpdateOrderAttributesAsync( headerBean,null);
    }
    public void processUpdateOrderAttributesAsync(final CloudCartOrderHeaderWSBean headerBean,final List<HeaderProperty> headers) throws Exception  {
        AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> task = new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }
   
            @Override
            protected CloudCartOrderHeaderWSBean doInBackground(Void... params) {
                // This runs on a background thread, so the sync method's handler calls on failure
                // also happen on that thread.
                return processUpdateOrderAttributes(headerBean,headers);
            }
   
            @Override
            protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processUpdateOrderAttributes",
                            result);
                }
            }
        };
        task.execute();
    }
   
    public CloudCartOrderHeaderWSBean processUpdateOrderAttributes(final CloudCartOrderHeaderWSBean headerBean) {
        return processUpdateOrderAttributes(headerBean,null);
    }
    /**
     * Sync form. It returns the updated header bean parsed from the first child of the response,
     * or null.
     */
    public CloudCartOrderHeaderWSBean processUpdateOrderAttributes(final CloudCartOrderHeaderWSBean headerBean,final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateOrderAttributes";
        final String METHOD_NAME = "processUpdateOrderAttributes";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        // The mapping name must match the property name added below, or the bean will not be
        // serialized as the mapped type.
        envelope.addMapping(NAMESPACE, "headerBean", new CloudCartOrderHeaderWSBean().getClass());
        // MarshalFloat lets ksoap2 write float, double and BigDecimal fields of the mapped beans.
        // The methods that register it send beans that may carry such values; a method that starts
        // sending decimal fields needs this line too.
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        request.addProperty("headerBean", headerBean);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                SoapObject result = (SoapObject)bodyIn;
                // An empty response body returns null without calling finishedWithException. The
                // async wrapper then reports only endedRequest, and neither a result nor an error
                // reaches the listener.
                if(result.getPropertyCount() > 0)
                {
                    // The real result is the first child of the response wrapper. If the service
                    // sends that child as a primitive rather than a complex object, this cast
                    // throws, and the catch below turns it into a null return.
                    SoapObject resultObject =(SoapObject) result.getProperty(0);
                    CloudCartOrderHeaderWSBean LocalInst = new CloudCartOrderHeaderWSBean(resultObject);
                    return LocalInst;
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void processCreditCardRequestAsync(final CreditCardRequest creditCardRequest) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            processCreditCardRequestAsync( creditCardRequest,null);
    }
    public void processCreditCardRequestAsync(final CreditCardRequest creditCardRequest,final List<HeaderProperty> headers) throws Exception  {
        AsyncTask<Void, Void, CreditCardResponseBean> task = new AsyncTask<Void, Void, CreditCardResponseBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }
   
            @Override
            protected CreditCardResponseBean doInBackground(Void... params) {
                return processCreditCardRequest(creditCardRequest,headers);
            }
   
            @Override
            protected void onPostExecute(CreditCardResponseBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processCreditCardRequest",
                            result);
                }
            }
        };
        task.execute();
    }
   
    public CreditCardResponseBean processCreditCardRequest(final CreditCardRequest creditCardRequest) {
        return processCreditCardRequest(creditCardRequest,null);
    }
    /**
     * Sync form. It returns the card response, or null on a fault, an empty body or any exception.
     */
    public CreditCardResponseBean processCreditCardRequest(final CreditCardRequest creditCardRequest,final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCreditCardRequest";
        final String METHOD_NAME = "processCreditCardRequest";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        
        // Strip surrounding whitespace from the track data before sending it
        if (creditCardRequest != null && creditCardRequest.getCardAllTrackData() != null) {
        	// This changes the caller's own CreditCardRequest in place, so the caller keeps the
        	// trimmed track data after the call returns. The trim has to run before the request is
        	// added below, so that the trimmed value is what gets serialized.
        	creditCardRequest.setCardAllTrackData(creditCardRequest.getCardAllTrackData().trim());
        }
        
        // The property name must match the mapping name registered above.
        request.addProperty("creditCardRequest", creditCardRequest);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                SoapObject result = (SoapObject)bodyIn;
                if(result.getPropertyCount() > 0)
                {
                    SoapObject resultObject =(SoapObject) result.getProperty(0);
                    CreditCardResponseBean LocalInst = new CreditCardResponseBean(resultObject);
                    return LocalInst;
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void processCustomerCreditRedemptionRequestAsync(final CloudCustomerCreditRedemptionRequest redemptionRequest) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            processCustomerCreditRedemptionRequestAsync( redemptionRequest,null);
    }
    public void processCustomerCreditRedemptionRequestAsync(final CloudCustomerCreditRedemptionRequest redemptionRequest,final List<HeaderProperty> headers) throws Exception  {
        AsyncTask<Void, Void, CloudCustomerCreditRedemptionBean> task = new AsyncTask<Void, Void, CloudCustomerCreditRedemptionBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }
   
            @Override
            protected CloudCustomerCreditRedemptionBean doInBackground(Void... params) {
                return processCustomerCreditRedemptionRequest(redemptionRequest,headers);
            }
   
            @Override
            protected void onPostExecute(CloudCustomerCreditRedemptionBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processCustomerCreditRedemptionRequest",
                            result);
                }
            }
        };
        task.execute();
    }
   
    public CloudCustomerCreditRedemptionBean processCustomerCreditRedemptionRequest(final CloudCustomerCreditRedemptionRequest redemptionRequest) {
        return processCustomerCreditRedemptionRequest(redemptionRequest,null);
    }
    /**
     * Sync form. It returns the redemption result, or null on a fault, an empty body or any
     * exception.
     */
    public CloudCustomerCreditRedemptionBean processCustomerCreditRedemptionRequest(final CloudCustomerCreditRedemptionRequest redemptionRequest,final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCustomerCreditRedemptionRequest";
        final String METHOD_NAME = "processCustomerCreditRedemptionRequest";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "redemptionRequest", new CloudCustomerCreditRedemptionRequest().getClass());
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        // The property name must match the mapping name registered above.
        request.addProperty("redemptionRequest", redemptionRequest);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                SoapObject result = (SoapObject)bodyIn;
                if(result.getPropertyCount() > 0)
                {
                    SoapObject resultObject =(SoapObject) result.getProperty(0);
                    CloudCustomerCreditRedemptionBean LocalInst = new CloudCustomerCreditRedemptionBean(resultObject);
                    return LocalInst;
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void processRefundRequestAsync(final RefundRequestBean refundRequest) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            processRefundRequestAsync( refundRequest,null);
    }
    public void processRefundRequestAsync(final RefundRequestBean refundRequest,final List<HeaderProperty> headers) throws Exception  {
        AsyncTask<Void, Void, RefundResponseBean> task = new AsyncTask<Void, Void, RefundResponseBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }
   
            @Override
            protected RefundResponseBean doInBackground(Void... params) {
                return processRefundRequest(refundRequest,headers);
            }
   
            @Override
            protected void onPostExecute(RefundResponseBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processRefundRequest",
                            result);
                }
            }
        };
        task.execute();
    }
   
    public RefundResponseBean processRefundRequest(final RefundRequestBean refundRequest) {
        return processRefundRequest(refundRequest,null);
    }
    /**
     * Sync form. It returns the refund response, or null on a fault, an empty body or any
     * exception.
     */
    public RefundResponseBean processRefundRequest(final RefundRequestBean refundRequest,final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processRefundRequest";
        final String METHOD_NAME = "processRefundRequest";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "refundRequest", new RefundRequestBean().getClass());
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        // The property name must match the mapping name registered above.
        request.addProperty("refundRequest", refundRequest);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                SoapObject result = (SoapObject)bodyIn;
                if(result.getPropertyCount() > 0)
                {
                    SoapObject resultObject =(SoapObject) result.getProperty(0);
                    RefundResponseBean LocalInst = new RefundResponseBean(resultObject);
                    return LocalInst;
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void getBusinessContactsAsync() throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            getBusinessContactsAsync(null);
    }
    public void getBusinessContactsAsync(final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void , Void, VectorBusinessContactBean> task = new AsyncTask<Void, Void, VectorBusinessContactBean>() {
            @Override
            protected void onPreExecute () {
                eventHandler.startedRequest();
            }
            @Override
             protected VectorBusinessContactBean doInBackground(Void... params) {
                return getBusinessContacts(headers);
             }
            @Override
            protected void onPostExecute (VectorBusinessContactBean result) {
                eventHandler.endedRequest();  
                if(result != null) {
                    eventHandler.requestFinished("getBusinessContacts", result);
                }
            }
       };
       task.execute();
    }
    public VectorBusinessContactBean getBusinessContacts() {
        return getBusinessContacts(null);
    }
    /**
     * Sync form. It sends only the auth bean and returns the contact list, or null on failure.
     */
    public VectorBusinessContactBean getBusinessContacts(final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getBusinessContacts";
        final String METHOD_NAME = "getBusinessContacts";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                // As with the order dates call, the contact list bean receives the whole response
                // body, so an empty list arrives as a body with no properties rather than as null.
                SoapObject result = (SoapObject)bodyIn;
                VectorBusinessContactBean LocalInst = new VectorBusinessContactBean(result);
                return LocalInst;
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

    public void processUpdateBusinessContactAsync(final BusinessContactBean contactBean) throws Exception {
        if(eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
            processUpdateBusinessContactAsync( contactBean,null);
    }
    public void processUpdateBusinessContactAsync(final BusinessContactBean contactBean,final List<HeaderProperty> headers) throws Exception  {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }
   
            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... params) {
                return processUpdateBusinessContact(contactBean,headers);
            }
   
            @Override
            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processUpdateBusinessContact",
                            result);
                }
            }
        };
        task.execute();
    }
   
    public GenericBooleanResultWSBean processUpdateBusinessContact(final BusinessContactBean contactBean) {
        return processUpdateBusinessContact(contactBean,null);
    }
    /**
     * Sync form. It returns the service's boolean result wrapper, or null on failure.
     */
    public GenericBooleanResultWSBean processUpdateBusinessContact(final BusinessContactBean contactBean,final List<HeaderProperty> headers) {
        final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateBusinessContact";
        final String METHOD_NAME = "processUpdateBusinessContact";
        final String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "contactBean", new BusinessContactBean().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("contactBean", contactBean);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if(headers != null)
            {
                androidHttpTransport.call(SOAP_ACTION, envelope,headers);
            }
            else
            {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object bodyIn = envelope.bodyIn;
            if (bodyIn instanceof SoapFault)
            {
                 SoapFault sf = (SoapFault)bodyIn;
                 Exception ex = new Exception(sf.faultstring);
                 if(eventHandler != null){eventHandler.finishedWithException(ex);}
                
            }
            else
            {
                SoapObject result = (SoapObject)bodyIn;
                if(result.getPropertyCount() > 0)
                {
                    SoapObject resultObject =(SoapObject) result.getProperty(0);
                    GenericBooleanResultWSBean LocalInst = new GenericBooleanResultWSBean(resultObject);
                    return LocalInst;
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }

}
