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
 * SOAP client for the cloud POS service. Every operation has a blocking form that builds the
 * envelope and performs the HTTP call on the calling thread, and most also have an AsyncTask form.
 * Because the blocking forms do network I/O, Android rejects them on the main thread with
 * NetworkOnMainThreadException, so call them from a worker thread or use the Async variants.
 */
public class CloudServicesService {
    private AuthorizationBeanCloudPOS authBean;

    public WSDLServiceEvents eventHandler;
    /**
     * Endpoint for every call. It starts empty, so it must be assigned before any request is made.
     */
    public String url = "";
    /**
     * Timeout in milliseconds: 1000 * 60 = 60000, i.e. 60 seconds. Each call reads it when it
     * creates its transport, so a change applies to the next request, not to one already running.
     */
    public int timeOut = 1000 * 60;

    /**
     * Only a blocking form with headers exists for this operation. Pass null to send none.
     */
    public VectorCloudMenuCategoryWSBean getAllMenuCategories( long updateTimestamp, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllMenuCategories");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        // These two flags control how ksoap2 writes the request XML, including parameter types and
        // namespaces. Changing either alters every parameter the server receives, so keep them
        // identical across all operations.
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        Request.addProperty("authBean", authBean);
        Request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            // Null headers are allowed and select the plain call without extra HTTP headers.
            if (headers != null) {
                // The SOAPAction is the service namespace plus "/" plus the operation name. It has
                // to match the operation the server dispatches on.
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllMenuCategories", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllMenuCategories", envelope);
            }
            Object response = envelope.bodyIn;

            // A server-side fault arrives as the body rather than as a thrown exception. It is
            // converted to an Exception carrying faultstring, so the listener sees it the same way
            // as a transport error.
            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
                return null;
            }

            // If the body is neither a SoapFault nor a SoapObject, this cast throws and the catch
            // below reports it.
            _soapResponse = (SoapObject)response;
            // The list operations pass the whole response body to the bean. The single-result
            // operations further down unwrap the first child first.
            VectorCloudMenuCategoryWSBean _tmpRet= new VectorCloudMenuCategoryWSBean(_soapResponse);

            return _tmpRet;
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        // Null is returned for a fault, a transport or parse error, or an empty response. Callers
        // cannot tell these apart from the return value, only through eventHandler.
        return null;
    }

    /**
     * This overload checks for a listener before queuing. The overload it delegates to assumes one
     * is present.
     */
    public void getAllCouponQualifiersAsync( long updateTimestamp) throws Exception {
        if (eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        getAllCouponQualifiersAsync( authBean,  updateTimestamp, null);
    }
    /**
     * Precondition: eventHandler must be set before calling. onPreExecute dereferences it without
     * a check and would throw NullPointerException.
     */
    public void getAllCouponQualifiersAsync(final AuthorizationBeanCloudPOS authBean, final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, VectorCouponQualsBean> task = new AsyncTask<Void, Void, VectorCouponQualsBean>() {
            @Override
            protected void onPreExecute() {
                // Runs on the thread that called execute(), before the request starts.
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCouponQualsBean doInBackground(Void[] voids) {
                // Runs on a background thread. Any fault or exception is passed to
                // finishedWithException from inside the blocking method, so that callback fires on
                // this worker thread, not the main thread.
                return getAllCouponQualifiers( updateTimestamp, headers);
            }

            @Override
            protected void onPostExecute(VectorCouponQualsBean result) {
                // endedRequest fires for every outcome, including after finishedWithException, so
                // progress indicators can always be cleared here.
                eventHandler.endedRequest();
                if (result!=null) {
                    // The operation name is the key listeners use to tell results apart. Renaming
                    // it breaks any dispatch on that string.
                    eventHandler.requestFinished("getAllCouponQualifiers", result);
                }
            }
        };

        // execute() must be called on the main thread. On current Android versions tasks run one
        // at a time, so a long request delays the ones queued behind it.
        task.execute();
    }
    /**
     * Blocking form without extra headers. It must run off the main thread.
     */
    public VectorCouponQualsBean getAllCouponQualifiers( long updateTimestamp) {
        return getAllCouponQualifiers( updateTimestamp, null);
    }
    public VectorCouponQualsBean getAllCouponQualifiers( long updateTimestamp, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllCouponQualifiers");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        Request.addProperty("authBean", authBean);
        Request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponQualifiers", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponQualifiers", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
                return null;
            }

            _soapResponse = (SoapObject)response;
            VectorCouponQualsBean _tmpRet= new VectorCouponQualsBean(_soapResponse);

            return _tmpRet;
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same listener check as the other wrappers. Without a listener, an async call has no way to
     * deliver its result.
     */
    public void getAllCouponHeaderBeansAsync( long updateTimestamp) throws Exception {
        if (eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        getAllCouponHeaderBeansAsync( updateTimestamp, null);
    }
    public void getAllCouponHeaderBeansAsync( final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, VectorCouponHeaderBean> task = new AsyncTask<Void, Void, VectorCouponHeaderBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCouponHeaderBean doInBackground(Void[] voids) {
                return getAllCouponHeaderBeans( updateTimestamp, headers);
            }

            @Override
            protected void onPostExecute(VectorCouponHeaderBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("getAllCouponHeaderBeans", result);
                }
            }
        };

        task.execute();
    }

    public VectorCouponHeaderBean getAllCouponHeaderBeans( long updateTimestamp) {
        return getAllCouponHeaderBeans( updateTimestamp, null);
    }
    public VectorCouponHeaderBean getAllCouponHeaderBeans( long updateTimestamp, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllCouponHeaderBeans");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        Request.addProperty("authBean", authBean);
        Request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponHeaderBeans", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponHeaderBeans", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
                return null;
            }

            _soapResponse = (SoapObject)response;
            VectorCouponHeaderBean _tmpRet= new VectorCouponHeaderBean(_soapResponse);

            return _tmpRet;
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The exception text differs from the other wrappers, but the condition checked is the same.
     */
    public void getAllCouponSupportedStationBeansAsync( long updateTimestamp) throws Exception {
        if (eventHandler == null) {
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
        }
        getAllCouponSupportedStationBeansAsync( updateTimestamp, null);
    }
    public void getAllCouponSupportedStationBeansAsync( final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, VectorCouponSupportedStationBean> task = new AsyncTask<Void, Void, VectorCouponSupportedStationBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCouponSupportedStationBean doInBackground(Void[] voids) {
                return getAllCouponSupportedStationBeans( updateTimestamp, headers);
            }

            @Override
            protected void onPostExecute(VectorCouponSupportedStationBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("getAllCouponSupportedStationBeans", result);
                }
            }
        };

        task.execute();
    }
    public VectorCouponSupportedStationBean getAllCouponSupportedStationBeans( long updateTimestamp) {
        return getAllCouponSupportedStationBeans( updateTimestamp, null);
    }
    public VectorCouponSupportedStationBean getAllCouponSupportedStationBeans( long updateTimestamp, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllCouponSupportedStationBeans");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        Request.addProperty("authBean", authBean);
        Request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponSupportedStationBeans", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "getAllCouponSupportedStationBeans", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
                return null;
            }

            _soapResponse = (SoapObject)response;
            VectorCouponSupportedStationBean _tmpRet= new VectorCouponSupportedStationBean(_soapResponse);

            return _tmpRet;
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * There is no checking wrapper for this operation. eventHandler must already be set, for the
     * same reason as the other Async overloads.
     */
    public void doesEmployeeQualifyForCouponAsync( final long orderTransCode, final long employeeCode, final long couponHeaderCode, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void[] voids) {
                return doesEmployeeQualifyForCoupon( orderTransCode, employeeCode, couponHeaderCode, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("doesEmployeeQualifyForCoupon", result);
                }
            }
        };

        task.execute();
    }

    /**
     * Sends the three codes as separate long properties, alongside authBean.
     */
    public GenericBooleanResultWSBean doesEmployeeQualifyForCoupon( long orderTransCode, long employeeCode, long couponHeaderCode, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "doesEmployeeQualifyForCoupon");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        Request.addProperty("authBean", authBean);
        Request.addProperty("orderTransCode",orderTransCode);
        Request.addProperty("employeeCode",employeeCode);
        Request.addProperty("couponHeaderCode",couponHeaderCode);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "doesEmployeeQualifyForCoupon", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "doesEmployeeQualifyForCoupon", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }else{
                _soapResponse = (SoapObject)response;
                // An empty response body returns null without calling finishedWithException. The
                // async listener then gets only endedRequest, with no result and no error.
                if (_soapResponse.getPropertyCount()>0) {
                    // The first child of the response element holds the result object, and the
                    // bean is built from that child.
                    _soapResponse = (SoapObject) _soapResponse.getProperty(0);
                    GenericBooleanResultWSBean _tmpRet= new GenericBooleanResultWSBean(_soapResponse);
                    return _tmpRet;
                }
            }
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    public void processPaymentActionAsync( final PaymentsBean paymentsBean, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, PaymentsResultBean> task = new AsyncTask<Void, Void, PaymentsResultBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected PaymentsResultBean doInBackground(Void[] voids) {
                return processPaymentAction( paymentsBean, headers);
            }

            @Override
            protected void onPostExecute(PaymentsResultBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("processPaymentAction", result);
                }
            }
        };

        task.execute();
    }

    /**
     * Convenience form that sends no extra HTTP headers.
     */
    public PaymentsResultBean processPaymentAction( PaymentsBean paymentsBean) {
        return processPaymentAction( paymentsBean, null);
    }

    /**
     * The result is read from the first child of the response. A missing child yields null with no
     * listener callback.
     */
    public PaymentsResultBean processPaymentAction( PaymentsBean paymentsBean, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "processPaymentAction");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        // Maps the paymentsBean element to its class so it is written as a complex type, in the
        // same way as authBean.
        envelope.addMapping("http://services.cloud.pos.calnono.com", "paymentsBean", new PaymentsBean().getClass());
        // Registered so float and double values inside paymentsBean can be serialized. Without it
        // ksoap2 cannot marshal those types and the call fails inside the try block.
        new MarshalFloat().register(envelope);
        Request.addProperty("authBean", authBean);
        Request.addProperty("paymentsBean",paymentsBean);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processPaymentAction", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processPaymentAction", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }else{
                _soapResponse = (SoapObject)response;
                if (_soapResponse.getPropertyCount()>0) {
                    _soapResponse = (SoapObject) _soapResponse.getProperty(0);
                    PaymentsResultBean _tmpRet= new PaymentsResultBean(_soapResponse);
                    return _tmpRet;
                }
            }
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    public void processMarkOrderAsOpenAsync( final long orderTransCode, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void[] voids) {
                return processMarkOrderAsOpen( orderTransCode, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("processMarkOrderAsOpen", result);
                }
            }
        };

        task.execute();
    }

    public GenericBooleanResultWSBean processMarkOrderAsOpen( long orderTransCode) {
        return processMarkOrderAsOpen( orderTransCode, null);
    }

    /**
     * Returns the server's boolean result wrapper. A null here means no result arrived, not a
     * false answer.
     */
    public GenericBooleanResultWSBean processMarkOrderAsOpen( long orderTransCode, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "processMarkOrderAsOpen");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());

        Request.addProperty("authBean", authBean);
        Request.addProperty("orderTransCode",orderTransCode);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpen", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpen", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }else{
                _soapResponse = (SoapObject)response;
                if (_soapResponse.getPropertyCount()>0) {
                    _soapResponse = (SoapObject) _soapResponse.getProperty(0);
                    GenericBooleanResultWSBean _tmpRet= new GenericBooleanResultWSBean(_soapResponse);
                    return _tmpRet;
                }
            }
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }

    public void processMarkOrderAsOpenReturnOrderAsync( final long orderTransCode, final List<HeaderProperty> headers) throws Exception {
        AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> task = new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudCartOrderHeaderWSBean doInBackground(Void[] voids) {
                return processMarkOrderAsOpenReturnOrder( orderTransCode, headers);
            }

            @Override
            protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
                eventHandler.endedRequest();
                if (result!=null) {
                    eventHandler.requestFinished("processMarkOrderAsOpenReturnOrder", result);
                }
            }
        };

        task.execute();
    }

    public CloudCartOrderHeaderWSBean processMarkOrderAsOpenReturnOrder( long orderTransCode) {
        return processMarkOrderAsOpenReturnOrder( orderTransCode, null);
    }

    /**
     * The result is parsed as an order header bean from the first child of the response.
     */
    public CloudCartOrderHeaderWSBean processMarkOrderAsOpenReturnOrder( long orderTransCode, List<HeaderProperty> headers) {
        SoapObject _soapResponse=null;
        SoapObject Request = new SoapObject("http://services.cloud.pos.calnono.com", "processMarkOrderAsOpenReturnOrder");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());

        Request.addProperty("authBean", authBean);
        Request.addProperty("orderTransCode",orderTransCode);
        envelope.setOutputSoapObject(Request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (headers != null) {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpen", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpen", envelope);
            }
            Object response = envelope.bodyIn;

            if (response instanceof SoapFault)
            {
                SoapFault fault = (SoapFault)response;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }else{
                _soapResponse = (SoapObject)response;
                if (_soapResponse.getPropertyCount()>0) {
                    _soapResponse = (SoapObject) _soapResponse.getProperty(0);
                    CloudCartOrderHeaderWSBean _tmpRet= new CloudCartOrderHeaderWSBean(_soapResponse);
                    return _tmpRet;
                }
            }
        }
        catch (Exception ex) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }
        return null;
    }
}
