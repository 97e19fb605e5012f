package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the cloud POS SOAP service. Each operation has a blocking method that returns the
 * parsed result, or null on fault, exception or empty reply. Some also have an Async wrapper that
 * runs the blocking method on an AsyncTask and reports through eventHandler.
 */
public class CloudServicesService {
    /**
     * Sent as the "authBean" element with every request built in this class.
     */
    private AuthorizationBeanCloudPOS authBean ;

    /**
     * Read each time a request is built, so it must hold the service endpoint before the first
     * call. A change affects only later calls.
     */
    public String url = "";
    /**
     * Connect/read timeout in milliseconds passed to HttpTransportSE, 60000 being one minute. Like
     * url, it is read per call.
     */
    public int timeOut = 60000;
    /**
     * The blocking methods check this for null before use. The Async wrappers dereference it in
     * onPreExecute and onPostExecute without a check, so it must be set before any Async call.
     */
    public WSDLServiceEvents eventHandler;

    /**
     * Passing null requestHeaders sends the call without extra HTTP headers. Any other list,
     * including an empty one, is handed to the transport.
     */
    public GenericBooleanResultWSBean processEmailReceiptRequest(long transcode, String recipients, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // With implicitTypes ksoap2 omits xsi:type attributes on the parameters it writes.
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processEmailReceiptRequest");

        // Registers the class ksoap2 uses when serializing the authBean element. The throwaway
        // instance exists only to obtain the Class object.
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("transcode", transcode);
        request.addProperty("recipients", recipients);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                // The SOAPAction is the service namespace, a slash and the operation name. It must
                // change together with the SoapObject name above.
                httpTransport.call("http://services.cloud.pos.calnono.com/processEmailReceiptRequest", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processEmailReceiptRequest", env);
            }
            // After call() returns, bodyIn holds either a SoapFault or the response SoapObject.
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                // A server fault is reported through finishedWithException and then falls through
                // to return null. The caller sees null just as for a transport error.
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                // A body that is not a SoapObject makes this cast throw ClassCastException. The
                // catch below reports it.
                SoapObject result = (SoapObject)retObj;
                // A response with no properties returns null without notifying eventHandler, so an
                // empty reply is indistinguishable from a failure to the caller.
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    // The return value is the first child of the response element. Any further
                    // children are ignored.
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always sends without request headers. The declared Exception is never thrown by this body.
     */
    public void processSendGiftCardCommunicationAsync(String msr, String emailAddress, String cellPhoneNumber, int theme) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                // The AsyncTask callbacks run on the main thread, so this method must be called
                // from the UI thread.
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                // Threaded call
                GenericBooleanResultWSBean res = processSendGiftCardCommunication(msr, emailAddress, cellPhoneNumber, theme, null);
                return res;
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // The result key is the SOAP operation name "sendGiftCardCommunication", not
                    // this method's name. Handlers that match on the string must use it.
                    eventHandler.requestFinished("sendGiftCardCommunication", res);
                }
            }
        };
        // A new task is created per call because an AsyncTask instance can execute only once. With
        // the default executor, tasks run one after another, so a slow request delays later ones.
        task.execute();
    }

    /**
     * Theme is sent as a plain int. The method does no validation of msr, email or phone; all are
     * passed as given.
     */
    public GenericBooleanResultWSBean processSendGiftCardCommunication(String msr, String emailAddress, String cellPhoneNumber, int theme, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "sendGiftCardCommunication");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("msr", msr);
        request.addProperty("emailAddress", emailAddress);
        request.addProperty("cellPhoneNumber", cellPhoneNumber);
        request.addProperty("theme", theme);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/sendGiftCardCommunication", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/sendGiftCardCommunication", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the gift card wrapper, this one forwards the caller's headers.
     */
    public void processSMSTextReceiptAsync(long transcode, String phoneNumber, int carrierCode, List<HeaderProperty> requestHeaders) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                // Threaded call
                GenericBooleanResultWSBean res = processSMSTextReceipt(transcode, phoneNumber, carrierCode, requestHeaders);
                return res;
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // Key for handlers; here it matches the Java method and operation name.
                    eventHandler.requestFinished("processSMSTextReceipt", res);
                }
            }
        };
        task.execute();
    }

    public GenericBooleanResultWSBean processSMSTextReceipt(long transcode, String phoneNumber, int carrierCode, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processSMSTextReceipt");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("transcode", transcode);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("carrierCode", carrierCode);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSMSTextReceipt", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSMSTextReceipt", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no Async wrapper; callers must run it off the main thread themselves.
     */
    public GenericBooleanResultWSBean processSMSTextReceiptMarketingOptIn(long transcode, String phoneNumber, int carrierCode, boolean isMarketingOptIn, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processSMSTextReceiptMarketingOptIn");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("transcode", transcode);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("carrierCode", carrierCode);
        // Sent as a boolean element named isMarketingOptIn.
        request.addProperty("isMarketingOptIn", isMarketingOptIn);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSMSTextReceiptMarketingOptIn", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSMSTextReceiptMarketingOptIn", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    public void processWaitListAlertAsync(long transcode, List<HeaderProperty> requestHeaders) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                // Threaded call
                GenericBooleanResultWSBean res = processWaitListAlert(transcode, requestHeaders);
                return res;
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // Key for handlers; matches the operation name.
                    eventHandler.requestFinished("processWaitListAlert", res);
                }
            }
        };
        task.execute();
    }

    public GenericBooleanResultWSBean processWaitListAlert(long transcode, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processWaitListAlert");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("transcode", transcode);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/processWaitListAlert", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processWaitListAlert", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * carrierCode is a String here, while the SMS receipt methods take an int.
     */
    public void addToWaitListAsync(String name, String phoneNumber, String carrierCode, List<HeaderProperty> requestHeaders) throws Exception {
        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                // Threaded call
                GenericBooleanResultWSBean res = addToWaitList(name,phoneNumber,carrierCode,requestHeaders);
                return res;
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // Key for handlers; matches the operation name.
                    eventHandler.requestFinished("addToWaitList", res);
                }
            }
        };
        task.execute();
    }

    public GenericBooleanResultWSBean addToWaitList(String name, String phoneNumber, String carrierCode, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "addToWaitList");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("name", name);
        request.addProperty("phoneNumber", phoneNumber);
        request.addProperty("carrierCode", carrierCode);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/addToWaitList", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/addToWaitList", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    GenericBooleanResultWSBean resultVariable = new GenericBooleanResultWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call webservice asynchronously - split an online/cloud cart, returns the new carts via VectorCloudCartSubmissionBean
     * @param splitHeaderBeans SplitCloudCartOrderHeaderWSBeans
     * @throws java.lang.Exception
     */
    public void processSplitOperationAsync(SplitCloudCartOrderHeaderWSBeans splitHeaderBeans, List<HeaderProperty> requestHeaders) throws Exception {
        AsyncTask<Void, Void, VectorCloudCartSubmissionBean> task = new AsyncTask<Void, Void, VectorCloudCartSubmissionBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected VectorCloudCartSubmissionBean doInBackground(Void... voids) {
                // Threaded call
                VectorCloudCartSubmissionBean res = processSplitOperation(splitHeaderBeans, requestHeaders);
                return res;
            }

            @Override
            protected void onPostExecute(VectorCloudCartSubmissionBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // Key for handlers; the value passed is a VectorCloudCartSubmissionBean rather
                    // than a boolean result bean.
                    eventHandler.requestFinished("processSplitOperation", res);
                }
            }
        };
        task.execute();
    }

    /**
     * Split an online/cloud cart, returns the new carts via VectorCloudCartSubmissionBean
     * @param splitHeaderBeans SplitCloudCartOrderHeaderWSBeans
     */
    public VectorCloudCartSubmissionBean processSplitOperation(SplitCloudCartOrderHeaderWSBeans splitHeaderBeans, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processSplitOperation");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        // The split beans are a complex type, so they need their own mapping alongside authBean.
        env.addMapping("http://services.cloud.pos.calnono.com", "splitHeaderBeans", new com.calnono.pos.cloud.services.SplitCloudCartOrderHeaderWSBeans().getClass());
        MarshalFloat marshalFloat = new MarshalFloat();
        // Registers float/double marshalling, which ksoap2 needs to serialize floating-point
        // fields in the split beans. Without it, writing the request fails.
        marshalFloat.register(env);
        request.addProperty("authBean", authBean);
        request.addProperty("splitHeaderBeans", splitHeaderBeans);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSplitOperation", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processSplitOperation", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                // Unlike the other operations, the whole response body is handed to the bean
                // constructor rather than its first property. There is no property-count check, so
                // an empty response still yields a non-null bean.
                VectorCloudCartSubmissionBean resultVariable = new VectorCloudCartSubmissionBean(result);
                return resultVariable;
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Combine online carts into a single cart, return the new combined cart
     * @param combineToBean CloudCartOrderHeaderWSBean
     * @param combineTransCode long
     * @param employeecd long
     * @throws java.lang.Exception
     */
    public void processCombineOperationAsync(CloudCartOrderHeaderWSBean combineToBean, long combineTransCode, long employeecd) throws Exception {
        // Fails early on the calling thread, rather than with a NullPointerException inside
        // onPreExecute.
        if(this.eventHandler == null) {
            throw new java.lang.Exception("Async Methods Requires IWsdl2CodeEvents");
        }
        // Delegates with no request headers. The four-argument overload itself does not repeat the
        // null check.
        this.processCombineOperationAsync(combineToBean,combineTransCode, employeecd, null);
    }

    public void processCombineOperationAsync(CloudCartOrderHeaderWSBean combineToBean, long combineTransCode, long employeecd, List<HeaderProperty> requestHeaders) throws Exception {
        AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> task = new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
                // Do pre-thread work like show progress UI
            }
            @Override
            protected CloudCartOrderHeaderWSBean doInBackground(Void... voids) {
                // Threaded call
                CloudCartOrderHeaderWSBean res = processCombineOperation(combineToBean, combineTransCode,  employeecd, requestHeaders);
                return res;
            }

            @Override
            protected void onPostExecute(CloudCartOrderHeaderWSBean res) {
                // Update UI with result
                eventHandler.endedRequest();
                if (res != null){
                    // Key for handlers; the value is the combined CloudCartOrderHeaderWSBean.
                    eventHandler.requestFinished("processCombineOperation", res);
                }
            }
        };
        task.execute();
    }

    /**
     * Combine online carts into a single cart, return the new combined cart
     * @param combineToBean CloudCartOrderHeaderWSBean
     * @param combineTransCode long
     * @param employeecd long
     */
    public CloudCartOrderHeaderWSBean processCombineOperation(CloudCartOrderHeaderWSBean combineToBean, long combineTransCode, long employeecd) {
        // Blocking call without request headers; must not run on the main thread.
        return processCombineOperation(combineToBean,combineTransCode,employeecd, null);
    }

    public CloudCartOrderHeaderWSBean processCombineOperation(CloudCartOrderHeaderWSBean combineToBean, long combineTransCode, long employeecd, List<HeaderProperty> requestHeaders) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processCombineOperation");

        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new com.calnono.pos.cloud.services.AuthorizationBeanCloudPOS().getClass());
        // combineToBean is a complex type and needs a mapping for serialization.
        env.addMapping("http://services.cloud.pos.calnono.com", "combineToBean", new com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean().getClass());
        MarshalFloat marshalFloat = new MarshalFloat();
        // Needed here too, so float/double fields in combineToBean can be serialized.
        marshalFloat.register(env);
        request.addProperty("authBean", authBean);
        request.addProperty("combineToBean", combineToBean);
        // combineTransCode identifies the cart merged into combineToBean, and employeecd is sent
        // alongside it. Both are passed unchecked.
        request.addProperty("combineTransCode", combineTransCode);
        request.addProperty("employeecd", employeecd);

        env.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try
        {
            if (requestHeaders != null) {
                httpTransport.call("http://services.cloud.pos.calnono.com/processCombineOperation", env, requestHeaders);
            } else {
                httpTransport.call("http://services.cloud.pos.calnono.com/processCombineOperation", env);
            }
            Object retObj = env.bodyIn;
            if (retObj instanceof org.ksoap2.SoapFault) {
                org.ksoap2.SoapFault fault =(org.ksoap2.SoapFault) retObj;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(ex);
            }
            else
            {
                SoapObject result = (SoapObject)retObj;
                if (result.getPropertyCount() > 0) {
                    Object j = result.getProperty(0);
                    // The combined cart is the first child of the response.
                    CloudCartOrderHeaderWSBean resultVariable = new CloudCartOrderHeaderWSBean((SoapObject)j);
                    return resultVariable;
                }
            }
        } catch (Exception e) {
            if (eventHandler != null)
                eventHandler.finishedWithException(e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the order history for the given transaction codes asynchronously, without request headers
     * @throws java.lang.Exception
     */
    public void getOrderHistoryByTransCodeAsync(VectorInt64 transCode) throws Exception{
        // Rejects the call before any task starts when no handler is set.
        if(this.eventHandler == null){
            throw new java.lang.Exception("Async Methods Requires WSDLServiceEvents");
        }
        // Delegates with null headers, so the request goes out without extra HTTP headers.
        this.getOrderHistoryByTransCodeAsync(transCode, null);
    }
}
