package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP client for the cloud POS service built on ksoap2. Each synchronous call builds a fresh
 * envelope and transport, sends the shared authBean, and returns null on fault, exception or empty
 * body. Every Async variant runs the synchronous call on an AsyncTask.
 */
public class CloudServicesService {

    private AuthorizationBeanCloudPOS authBean;

    public WSDLServiceEvents eventHandler;
    /**
     * The service address
     */
    public String url = "";
    /**
     * HttpTransportSE timeout in milliseconds, so 60000 is 60 seconds per call.
     */
    public int timeOut = 60000;

    public VectorDineInTablesAndSectionsBean getDineInTables_All(List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // implicitTypes leaves xsi:type attributes off the request, and dotNet makes ksoap2 write
        // elements in the qualified style .NET SOAP services expect.
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "getDineInTables_All");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        envelope.setOutputSoapObject(request);

        // A new transport per call uses whatever url and timeOut hold at call time. url must be
        // set before any call.
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                // The header list is sent only when given. A null list uses the overload without
                // extra HTTP headers.
                transport.call("http://services.cloud.pos.example/getDineInTables_All", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/getDineInTables_All", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                // Here the whole response body is parsed, whereas most other calls parse only its
                // first property.
                return new VectorDineInTablesAndSectionsBean(response);


            } else {
                // A SOAP fault is turned into an Exception carrying the fault string, reported
                // through eventHandler when one is set, and the call then returns null.
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        // A null return means failure. Any fault or exception has already been passed to
        // eventHandler if it was set.
        return null;

    }



    /**
     * Must be started from the UI thread, as AsyncTask requires, and eventHandler must be non-null
     * because the callbacks use it without a check.
     */
    public void checkConnectionAsync() throws Exception {

        AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... params) {
                // Errors inside the synchronous call reach finishedWithException on this
                // background thread, not on the UI thread.
                return checkConnection();
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean result) {
                eventHandler.endedRequest();
                // A null result is not forwarded, so the handler sees endedRequest but no
                // requestFinished on failure.
                if (result != null) {
                    eventHandler.requestFinished("checkConnection", result);
                }
            }
        };
        task.execute();
    }

    public GenericBooleanResultWSBean checkConnection() {
        return checkConnection(null);
    }


    public GenericBooleanResultWSBean checkConnection(List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "checkConnection");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/checkConnection", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/checkConnection", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                // A response with no properties returns null without any event being raised.
                if (response.getPropertyCount() > 0) {
                    // The first property holds the result object. It is cast directly, so a
                    // primitive value here throws and is reported as an exception.
                    SoapObject soapObjectResult = (SoapObject) response.getProperty(0);
                    return new GenericBooleanResultWSBean(soapObjectResult);
                }

            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Headers and timestamp are captured as finals and used later on the background thread.
     */
    public void getAllModGroupDefinitionBeansAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, VectorCloudMenuModGroupDefinitionBean> task = new AsyncTask<Void, Void, VectorCloudMenuModGroupDefinitionBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudMenuModGroupDefinitionBean doInBackground(Void... params) {
                return getAllModGroupDefinitionBeans(updateTimestamp, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudMenuModGroupDefinitionBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getAllModGroupDefinitionBeans", result);
                }
            }
        };
        task.execute();
    }

    public VectorCloudMenuModGroupDefinitionBean getAllModGroupDefinitionBeans(long updateTimestamp, List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "getAllModGroupDefinitionBeans");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The timestamp lets the service limit the result to definitions changed since then.
        request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/getAllModGroupDefinitionBeans", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/getAllModGroupDefinitionBeans", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                return new VectorCloudMenuModGroupDefinitionBean(response);

            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;

    }

    public void getAllModItemGroupDefinitionBeansAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, VectorCloudModModGroupDefinitionBean> task = new AsyncTask<Void, Void, VectorCloudModModGroupDefinitionBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudModModGroupDefinitionBean doInBackground(Void... params) {
                return getAllModItemGroupDefinitionBeans(updateTimestamp, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudModModGroupDefinitionBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getAllModItemGroupDefinitionBeans", result);
                }
            }
        };
        task.execute();
    }

    public VectorCloudModModGroupDefinitionBean getAllModItemGroupDefinitionBeans(long updateTimestamp, List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "getAllModItemGroupDefinitionBeans");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/getAllModItemGroupDefinitionBeans", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/getAllModItemGroupDefinitionBeans", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                return new VectorCloudModModGroupDefinitionBean(response);

            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;

    }


    public CloudCartOrderHeaderWSBean processCartSubmissionOH(CloudCartOrderHeaderWSBean headerBean, List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "processCartSubmissionOH");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        // Maps the headerBean element to its class so ksoap2 can serialise and parse the bean by
        // name.
        envelope.addMapping("http://services.cloud.pos.example", "headerBean", new CloudCartOrderHeaderWSBean().getClass());
        // Registers marshalling for float and double values, which ksoap2 cannot serialise without
        // it. The header bean carries such fields.
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        request.addProperty("headerBean", headerBean);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/processCartSubmissionOH", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/processCartSubmissionOH", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                if (response.getPropertyCount() > 0) {
                    SoapObject soapObjectResult = (SoapObject) response.getProperty(0);
                    return new CloudCartOrderHeaderWSBean(soapObjectResult);
                }

            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Runs processCartSubmission, including the offline path, off the UI thread.
     */
    public void processCartSubmissionAsync(final CloudCartOrderHeaderWSBean headerBean, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, CloudCartSubmissionBean> task = new AsyncTask<Void, Void, CloudCartSubmissionBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudCartSubmissionBean doInBackground(Void... params) {
                return processCartSubmission(headerBean, headers);
            }

            @Override
            protected void onPostExecute(CloudCartSubmissionBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("processCartSubmission", result);
                }
            }
        };
        task.execute();
    }

    public CloudCartSubmissionBean processCartSubmission(CloudCartOrderHeaderWSBean headerBean, List<HeaderProperty> headers) {
        // Offline mode is read from the station session on each call. The offline branch never
        // contacts the service and never notifies eventHandler. Both outcomes are reported only
        // through the returned bean.
        boolean isOffline = StationConfigSession.getStationDetailsBean().getIsOffline();

        // Offline station: store the order in the local database instead of the service
        if (isOffline) {

            CloudCartSubmissionBean result = new CloudCartSubmissionBean();
            SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(null);
            if (db != null) {
                // Offline ticket numbers come from the clock modulo 10000, so they fall in
                // 0..9999. For example, a clock reading ending in ...1712345678 gives 5678. The
                // order number is set together with it, only when no ticket number has been
                // assigned yet.
                if(headerBean.getTicketNumber() == 0) {
                    headerBean.setTicketNumber(System.currentTimeMillis() % 10000);
                    headerBean.setOrderNumber(777);
                }
                // Capture the previous timestamp and transcode before they are overwritten below,
                // because the insert path needs the values the order had before this save.
                long oldUpdateTimestamp = headerBean.getUpdateTimeStamp();
                long oldOrderTranscode = headerBean.getTransCode();
                headerBean.setUpdateTimeStamp(System.currentTimeMillis());
                long now = System.currentTimeMillis();
                StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
                headerBean.setStoreFrontCD(stationDetails.getStoreFrontCD());
                headerBean.setBusinessID(stationDetails.getBusinessID());
                headerBean.setOrderDateAsLong(now);
                VectorCloudCartMenuItemWSBean items = headerBean.getMenuItems();
                if (items != null) {
                    int size = items.size();
                    // Renumber items 1..size in list order and keep each item's prior transcode in
                    // originalTranscode. For example, items with transcodes 42 and 57 become 1 and
                    // 2, with originals 42 and 57. On a later offline save the originals become 1
                    // and 2.
                    for(int i = 0; i < size; i++) {
                        CloudCartMenuItemWSBean item = items.get(i);
                        // Only items never renumbered before (originalTranscode 0) get a fresh
                        // update timestamp, so a re-save does not restamp items already stored
                        // offline.
                        if(item.getOriginalTranscode() == 0) {
                            item.setUpdateTimestamp(now);
                        }
                        item.setOriginalTranscode(item.getTransCode());
                        item.setTransCode(i + 1);
                    }
                }

                boolean res;
                // A header transcode of 0 means the order has no local row yet and is inserted.
                // Any other value updates the existing row.
                if (headerBean.getTransCode() == 0) {
                    res = db.insertOfflineCloudCartOrderHeaderIntoOrders(headerBean, oldUpdateTimestamp, oldOrderTranscode);
                } else {
                    res = db.updateOfflineCloudCartOrderHeaderIntoOrders(headerBean, false, false);
                }
                if (res) {
                    result.success = true;
                    result.transcode = headerBean.getTransCode();
                    result.updateTimeStamp = headerBean.getUpdateTimeStamp();
                    result.ticketNumber = headerBean.getTicketNumber();
                    result.orderNumber = headerBean.getOrderNumber();
                    // The returned bean points at the same header object that was modified in
                    // place, not at a copy.
                    result.submittedOrder = headerBean;
                    return result;
                } else {
                    result.resultMessage = MobileResources.getString("offline.err.db.nosave ");
                    return result;
                }
            } else {
                result.resultMessage = MobileResources.getString("offline.err.db");
                return result;
            }
        }


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "processCartSubmission");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping("http://services.cloud.pos.example", "headerBean", new CloudCartOrderHeaderWSBean().getClass());
        new MarshalFloat().register(envelope);
        request.addProperty("authBean", authBean);
        request.addProperty("headerBean", headerBean);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/processCartSubmission", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/processCartSubmission", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                if (response.getPropertyCount() > 0) {
                    SoapObject soapObjectResult = (SoapObject) response.getProperty(0);
                    return new CloudCartSubmissionBean(soapObjectResult);
                }
            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
                // Unlike the other calls, a fault here still returns a bean with success false, so
                // callers get a message instead of null.
                CloudCartSubmissionBean submissionBean = new CloudCartSubmissionBean();

                submissionBean.success = false;
                submissionBean.resultMessage = fault.faultstring + " : " + ex.getMessage();
                return submissionBean;
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            CloudCartSubmissionBean submissionBean = new CloudCartSubmissionBean();

            submissionBean.success = false;
            // Connection failures are recognised only by this substring in the exception message
            // and mapped to a localised text. Any other message is passed through unchanged, and
            // it may be null.
            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                submissionBean.resultMessage = MobileResources.getString("timeout.connection.error");
            } else {
                submissionBean.resultMessage = e.getMessage();
            }
            e.printStackTrace();
            return submissionBean;
        }
        // Reached only when the service answers without any property, which yields null with no
        // event raised.
        return null;

    }

    /**
     * The auth bean is passed in explicitly and is used instead of the shared field for this
     * request.
     */
    public void getOrderHistoryAsync(final AuthorizationBeanCloudPOS authBean, final long customerCode, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean> task = new AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {
                return getOrderHistory(authBean, customerCode, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getOrderHistory", result);
                }
            }
        };
        task.execute();
    }

    /**
     * Uses the authBean parameter, which shadows the field, so the shared credentials are not sent
     * here.
     */
    public VectorCloudOrderHeaderWSBean getOrderHistory(AuthorizationBeanCloudPOS authBean, long customerCode, List<HeaderProperty> headers) {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject request = new SoapObject("http://services.cloud.pos.example", "getOrderHistory");
        envelope.addMapping("http://services.cloud.pos.example", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("customerCode", customerCode);
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);

        try {
            if (headers != null) {
                transport.call("http://services.cloud.pos.example/getOrderHistory", envelope, headers);
            } else {
                transport.call("http://services.cloud.pos.example/getOrderHistory", envelope);
            }
            Object result = envelope.bodyIn;
            if (!(result instanceof SoapFault)) {
                SoapObject response = (SoapObject) result;
                if (response.getPropertyCount() > 0) {
                    SoapObject soapObjectResult = (SoapObject) response.getProperty(0);
                    return new VectorCloudOrderHeaderWSBean(soapObjectResult);
                }

            } else {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Reports results under the name getOpenOrderHistoryByType, which the handler uses to tell
     * requests apart.
     */
    public void getOpenOrderHistoryByTypeAsync(final int type, final List<HeaderProperty> headers) throws Exception {

        AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean> task = new AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {
                return getOpenOrderHistoryByType(type, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getOpenOrderHistoryByType", result);
                }
            }
        };
        task.execute();
    }


}
