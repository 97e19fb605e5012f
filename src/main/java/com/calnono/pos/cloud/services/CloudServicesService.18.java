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
 * SOAP 1.1 client for the cloud POS service built on ksoap2. Every request sends authBean first.
 * Sync methods return a bean, or null on fault, empty response or error, and report failures
 * through eventHandler when one is set. The Async wrappers run those methods on an AsyncTask.
 */
public class CloudServicesService {

    private AuthorizationBeanCloudPOS authBean;
    /**
     * Endpoint for every call. It stays empty until a caller assigns it, and a new HttpTransportSE
     * is built from it on each request.
     */
    public String url = "";
    /**
     * Milliseconds given to each HttpTransportSE: 60000 lets a call wait up to 60 seconds.
     */
    public int timeOut = 60000;
    /**
     * Receives start, end, result and failure callbacks. Sync methods tolerate null here; most
     * async wrappers do not.
     */
    public WSDLServiceEvents eventHandler;

    public CloudGiftCardRedemptionBean processGiftCardRedemptionRequest(GiftCardRequest giftCardRequest, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardRedemptionRequest";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // implicitTypes leaves xsi:type attributes off the serialized parameters.
        envelope.implicitTypes = true;

        // dotNet makes ksoap2 write child elements in the request namespace. Every method here
        // sets it the same way.
        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "processGiftCardRedemptionRequest");

        // Maps the element name to the bean class so it serializes as a complex type. The name
        // must match the property name added below.
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        envelope.addMapping(NAMESPACE, "giftCardRequest", new GiftCardRequest().getClass());
        // Registers marshalling for float and double values, which ksoap2 does not serialize by
        // default. Without it, such fields in the request bean cannot be written.
        new MarshalFloat().register(envelope);


        request.addProperty("authBean", authBean);
        request.addProperty("giftCardRequest", giftCardRequest);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            // With null headers the call carries no extra HTTP headers.
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            // A fault body is not thrown. It is wrapped in a plain Exception carrying only the
            // fault string and handed to eventHandler if set, and the method then returns null.
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                // A null body falls through to this cast, so getPropertyCount throws a
                // NullPointerException that the catch below reports like a transport failure.
                SoapObject result =(SoapObject)obj;
                // A response with no properties returns null without any event, so the caller
                // cannot tell it apart from a fault by the return value alone.
                if (result.getPropertyCount() > 0) {
                    // Only the first property is read. It must be a SoapObject, otherwise the cast
                    // throws and the catch reports it.
                    SoapObject property = (SoapObject) result.getProperty(0);
                    CloudGiftCardRedemptionBean bean = new CloudGiftCardRedemptionBean(property);
                    return bean;
                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }

    /**
     * Rejects the call up front when no eventHandler is set, since the async callbacks use it
     * without a null check.
     */
    public void processGiftCardValidationAsync(GiftCardActivationRequest giftCardActivationRequest)throws Exception {
        if(eventHandler != null) {
            processGiftCardValidationAsync(giftCardActivationRequest, null);
        }else{
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
        }
    }
    /**
     * Unlike the one-argument overload, this one does not check eventHandler, yet the callbacks
     * call it directly, so it must be set first. AsyncTask expects execute to be called from the
     * UI thread.
     */
    public void processGiftCardValidationAsync(final GiftCardActivationRequest giftCardActivationRequest, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            // Runs on the AsyncTask worker thread, so a finishedWithException raised inside
            // processGiftCardValidation reaches eventHandler off the UI thread, before
            // endedRequest.
            protected GenericBooleanResultWSBean doInBackground(Void... unused) {
                return processGiftCardValidation(giftCardActivationRequest,headers);
            }
            // Runs on the UI thread. endedRequest is always sent, but requestFinished is sent only
            // for a non-null result, so a failed or empty call ends with endedRequest alone.
            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processGiftCardValidation", result);
                }
            }
        }.execute();
    }
    /**
     * Convenience overload that sends no extra HTTP headers.
     */
    public GenericBooleanResultWSBean processGiftCardValidation(GiftCardActivationRequest giftCardActivationRequest){
        return processGiftCardValidation( giftCardActivationRequest,null);
    }

    public GenericBooleanResultWSBean processGiftCardValidation(GiftCardActivationRequest giftCardActivationRequest, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardValidation";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "processGiftCardValidation");

        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        envelope.addMapping(NAMESPACE, "giftCardActivationRequest", new GiftCardActivationRequest().getClass());
        new MarshalFloat().register(envelope);


        request.addProperty("authBean", authBean);
        request.addProperty("giftCardActivationRequest", giftCardActivationRequest);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                SoapObject result =(SoapObject)obj;
                if (result.getPropertyCount() > 0) {
                    SoapObject property = (SoapObject) result.getProperty(0);
                    GenericBooleanResultWSBean bean = new GenericBooleanResultWSBean(property);
                    return bean;
                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }

    //******************************************** CLOUD SOFTWARE UPDATER *******************************

    public void processUpdateSoftwareAsync(final int versionNumber, final long updateType)throws Exception {
            // This wrapper has no eventHandler check and always sends no extra headers.
            new AsyncTask<Void, Void, VersionManagementResponseBean>() {
                protected void onPreExecute() {
                    eventHandler.startedRequest();
                }

                protected VersionManagementResponseBean doInBackground(Void... unused) {
                    return processUpdateSoftware(versionNumber,updateType,null);
                }
                protected void onPostExecute(VersionManagementResponseBean result) {
                    eventHandler.endedRequest();
                    if (result != null) {
                        eventHandler.requestFinished("processUpdateSoftware", result);
                    }
                }
            }.execute();
    }
    /**
     * Asks the service about a software update for the given version and update type. Returns the
     * first response property as a bean, or null on fault, empty response or error.
     */
    public VersionManagementResponseBean processUpdateSoftware(int versionNumber, long updateType, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateSoftware";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "processUpdateSoftware");

        // Only authBean is mapped: versionNumber and updateType are an int and a long, which
        // ksoap2 serializes without a mapping, so MarshalFloat is not registered.
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        request.addProperty("authBean", authBean);
        request.addProperty("versionNumber", versionNumber);
        request.addProperty("updateType", updateType);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                SoapObject result =(SoapObject)obj;
                if (result.getPropertyCount() > 0) {
                    SoapObject property = (SoapObject) result.getProperty(0);
                    VersionManagementResponseBean bean = new VersionManagementResponseBean(property);
                    return bean;

                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }

    //********************************************* LOYALTY **********************************
    public void processCloudLoyaltyRequestAsync(final CloudLoyaltyRequestBean requestBean, final List<HeaderProperty> headers)throws Exception {
        new AsyncTask<Void, Void, CloudLoyaltyBean>() {
            protected void onPreExecute() {
                // This wrapper alone checks eventHandler before every use, so it may run with no
                // handler set; the result is then dropped.
                if (eventHandler != null)
                    eventHandler.startedRequest();
            }

            protected CloudLoyaltyBean doInBackground(Void... unused) {
                return processCloudLoyaltyRequest(requestBean,headers);
            }

            protected void onPostExecute(CloudLoyaltyBean result) {
                if (eventHandler != null) {
                    eventHandler.endedRequest();
                    if (result != null) {
                        eventHandler.requestFinished("processCloudLoyaltyRequest", result);
                    }
                }
            }
        }.execute();
    }
    /**
     * Sends the loyalty request bean and returns the first response property as a
     * CloudLoyaltyBean, or null on fault, empty response or error.
     */
    public CloudLoyaltyBean processCloudLoyaltyRequest(CloudLoyaltyRequestBean requestBean, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCloudLoyaltyRequest";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "processCloudLoyaltyRequest");

        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());

        envelope.addMapping(NAMESPACE, "requestBean", new CloudLoyaltyRequestBean().getClass());


        request.addProperty("authBean", authBean);
        request.addProperty("requestBean", requestBean);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                SoapObject result =(SoapObject)obj;
                if (result.getPropertyCount() > 0) {
                    SoapObject property = (SoapObject) result.getProperty(0);
                    CloudLoyaltyBean bean = new CloudLoyaltyBean(property);
                    return bean;
                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }

    /**
     * Deletes a single credit card token on a background thread; the result is ignored.
     * @param tokenID
     */
    public void deleteCreditCardToken(final long tokenID){

        // Runs on a bare Thread, not an AsyncTask: no eventHandler callbacks and no headers, and
        // the response is never read. Failures are only printed.
        new Thread(new Runnable() {
            public void run() {
                String SOAP_ACTION = "http://services.cloud.pos.calnono.com/deleteCreditCardToken";
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.implicitTypes = true;

                envelope.dotNet = true;

                String NAMESPACE = "http://services.cloud.pos.calnono.com";
                SoapObject request = new SoapObject(NAMESPACE, "deleteCreditCardToken");
                envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());


                request.addProperty("authBean", authBean);
                request.addProperty("tokenID", tokenID);

                envelope.setOutputSoapObject(request);

                /**
                 * Construct Transport Object
                 */
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
                try {

                    androidHttpTransport.call(SOAP_ACTION, envelope);

                } catch (Exception exception) {
                    exception.printStackTrace();

                }
            }
        }).start();

    }

    //*************************************** BAR CHIP *****************************************

    public void getBarChipStatusAsync(final long transcodeID)throws Exception {
        new AsyncTask<Void, Void, CloudBarChipBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            protected CloudBarChipBean doInBackground(Void... unused) {
                // Always sends no extra headers; eventHandler must be set because the callbacks
                // use it unchecked.
                return getBarChipStatus(transcodeID,null);
            }

            protected void onPostExecute(CloudBarChipBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getBarChipStatus", result);
                }
            }
        }.execute();
    }
    /**
     * Looks up bar chip status by trans code and returns the first response property as a bean, or
     * null.
     */
    public CloudBarChipBean getBarChipStatus(long transcodeID, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getBarChipStatus";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "getBarChipStatus");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The service parameter is named "transcode", not after the Java argument. The key must
        // stay as written for the service to find the value.
        request.addProperty("transcode", transcodeID);
        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                SoapObject result =(SoapObject)obj;
                if (result.getPropertyCount() > 0) {
                    SoapObject property = (SoapObject) result.getProperty(0);

                    CloudBarChipBean bean = new CloudBarChipBean(property);
                    return bean;
                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }

    public void processBarChipTextMessage(final long barChipTransCode, final List<HeaderProperty> headers){

        // Fire-and-forget like deleteCreditCardToken, but headers are passed through when given.
        // The response is not read and failures are only printed.
        new Thread(new Runnable() {
            public void run() {
                String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processBarChipTextMessage";
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.implicitTypes = true;

                envelope.dotNet = true;

                String NAMESPACE = "http://services.cloud.pos.calnono.com";
                SoapObject request = new SoapObject(NAMESPACE, "processBarChipTextMessage");
                envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
                request.addProperty("authBean", authBean);
                request.addProperty("barChipTransCode", barChipTransCode);
                envelope.setOutputSoapObject(request);

                /**
                 * Construct Transport Object
                 */
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
                try {
                    if (headers != null) {
                        androidHttpTransport.call(SOAP_ACTION, envelope, headers);
                    } else {
                        androidHttpTransport.call(SOAP_ACTION, envelope);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();

                }
            }
        }).start();
    }

    //********************************************** DINING LAYOUT *********************************************
    public void updateDiningLayoutBeanAsync(final CloudDiningLayoutBean updateBean, final int width, final int height)throws Exception {
        // Always sends no extra headers; eventHandler must be set because the callbacks use it
        // unchecked.
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            protected GenericBooleanResultWSBean doInBackground(Void... unused) {
                return updateDiningLayoutBean(updateBean,width,height,null);
            }

            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("updateDiningLayoutBean", result);
                }
            }
        }.execute();
    }
    public GenericBooleanResultWSBean updateDiningLayoutBean(CloudDiningLayoutBean updateBean, int width, int height, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/updateDiningLayoutBean";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "updateDiningLayoutBean");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "updateBean", new CloudDiningLayoutBean().getClass());
        // MarshalFloat covers float or double fields of updateBean; width and height are plain
        // ints.
        new MarshalFloat().register(envelope);


        request.addProperty("authBean", authBean);
        request.addProperty("updateBean", updateBean);
        request.addProperty("width", width);
        request.addProperty("height", height);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                SoapObject result =(SoapObject)obj;
                if (result.getPropertyCount() > 0) {
                    SoapObject property = (SoapObject) result.getProperty(0);
                    GenericBooleanResultWSBean bean = new GenericBooleanResultWSBean(property);
                    return bean;
                }
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }
    public void getCloudDiningLayoutBeanAsync(final boolean populateWithOrders, final int width, final int height, final int layoutTransCode, final List<HeaderProperty> headers)throws Exception {
        // Passes the caller's headers through; eventHandler must be set because the callbacks use
        // it unchecked.
        new AsyncTask<Void, Void, VectorCloudDiningLayoutBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            protected VectorCloudDiningLayoutBean doInBackground(Void... unused) {
                return getCloudDiningLayoutBean(populateWithOrders,width,height,layoutTransCode,headers);
            }

            protected void onPostExecute(VectorCloudDiningLayoutBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getCloudDiningLayoutBean", result);
                }
            }
        }.execute();
    }
    /**
     * Fetches the dining layout, optionally populated with orders, for the given size and layout
     * trans code.
     */
    public VectorCloudDiningLayoutBean getCloudDiningLayoutBean(boolean populateWithOrders, int width, int height, int layoutTransCode, List<HeaderProperty> headers){
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getCloudDiningLayoutBean";
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;

        envelope.dotNet = true;

        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        SoapObject request = new SoapObject(NAMESPACE, "getCloudDiningLayoutBean");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("populateWithOrders", populateWithOrders);
        request.addProperty("width", width);
        request.addProperty("height", height);
        request.addProperty("layoutTransCode", layoutTransCode);

        envelope.setOutputSoapObject(request);

        /**
         * Construct Transport Object
         */
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        try {
            if (headers != null) {
                androidHttpTransport.call(SOAP_ACTION, envelope, headers);
            } else {
                androidHttpTransport.call(SOAP_ACTION, envelope);
            }
            Object obj = envelope.bodyIn;
            if ((obj != null) && (obj instanceof SoapFault)){
                SoapFault fault =(SoapFault) obj;
                Exception exception = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(exception);
                }
            }else{
                // No property-count check here: the whole body, even an empty one, is passed on as
                // the result.
                SoapObject result =(SoapObject)obj;
                // The whole response body is the layout vector, not its first property
                VectorCloudDiningLayoutBean bean = new VectorCloudDiningLayoutBean(result);
                return bean;
            }
        } catch (Exception exception) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(exception);
            }
            exception.printStackTrace();

        }
        return null;
    }
}
