package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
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
 * SOAP 1.1 client for the cloud POS service. Each operation has a blocking form that returns the
 * parsed bean or null. Most also have an Async form that runs it on an AsyncTask and reports
 * through eventHandler.
 */
public class CloudServicesService
{
    /**
     * Endpoint for every request; each call builds its transport from the value current at that
     * moment. An empty value leaves the transport with no host to reach.
     */
    public String url = "";
    /**
     * Transport timeout in milliseconds: 60 * 1000 = 60000, one minute per call.
     */
    public int timeOut = 60 * 1000;
    /**
     * Sent as the authBean element on every request here except getSettledOrderHistoryByType,
     * which uses its own parameter.
     */
    private AuthorizationBeanCloudPOS authBean;

    public WSDLServiceEvents eventHandler;

    public VectorCloudOrderHeaderWSBean getOpenOrderHistoryByType(int type, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // implicitTypes keeps ksoap2 from writing xsi:type attributes on the request elements.
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getOpenOrderHistoryByType");

        // Maps the authBean element name in the service namespace to its class, so ksoap2 can
        // serialize the bean sent below.
        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("type", type);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            // A null header list falls back to the call overload that sends no extra HTTP headers.
            if(headersArray != null)
            {
                // The SOAPAction is the service namespace, a slash and the operation name; it must
                // match the operation named in the request object.
                transportSE.call("http://services.cloud.pos.calnono.com/getOpenOrderHistoryByType", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getOpenOrderHistoryByType", envelope);
            }

            Object object = envelope.bodyIn;

            // A SOAP fault is turned into a plain Exception carrying only the fault string. It is
            // reported and then falls through to return null, so fault detail and code are not
            // passed on.
            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                // This reply is wrapped from the whole body, not from its first property as the
                // settled-history call does. Moving to the other shape would change what the
                // vector bean receives.
                SoapObject res = (SoapObject) object;

                VectorCloudOrderHeaderWSBean result = new VectorCloudOrderHeaderWSBean(res);
                return result;

            }

        }
        catch(Exception ex)
        {
            // Transport errors, timeouts, parse failures and bad casts all end here. They are
            // reported, printed, and the method returns null instead of throwing.
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

    public void getSettledOrderHistoryByTypeAsync(final AuthorizationBeanCloudPOS authBean, final int type, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                // onPreExecute, onPostExecute and the handler calls in them run on the thread that
                // started the task. eventHandler is dereferenced here without the null check the
                // synchronous methods use, so it must be set before any Async method is called.
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudOrderHeaderWSBean doInBackground(Void... voids)
            {
                // This runs on a worker thread. Any finishedWithException raised inside the
                // synchronous call reaches the handler from that worker thread, not from the
                // thread that later gets endedRequest.
                return getSettledOrderHistoryByType(authBean, type, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudOrderHeaderWSBean vectorCloudOrderHeaderWSBean) {
                // endedRequest always fires. requestFinished fires only for a non-null result. A
                // null result means a fault, an exception or an empty reply; only the first two
                // were already reported through finishedWithException.
                eventHandler.endedRequest();
                if(vectorCloudOrderHeaderWSBean != null)
                {
                    // The method-name tag is how the shared handler tells apart replies that may
                    // carry the same bean type.
                    eventHandler.requestFinished("getSettledOrderHistoryByType", vectorCloudOrderHeaderWSBean);
                }
            }
        }.execute();

    }


    /**
     * Unlike the other requests, this one sends the authBean passed in, which shadows the field of
     * the same name.
     */
    public VectorCloudOrderHeaderWSBean getSettledOrderHistoryByType(AuthorizationBeanCloudPOS authBean, int type, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getSettledOrderHistoryByType");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("type", type);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getSettledOrderHistoryByType", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getSettledOrderHistoryByType", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                // A reply body with no properties returns null without reporting an exception. The
                // caller then sees only endedRequest.
                if(res.getPropertyCount() > 0)
                {
                    // The useful payload is the first child of the response body. The cast assumes
                    // it is a complex object; a primitive there throws ClassCastException, which
                    // is caught and reported below.
                    obj = (Object) res.getProperty(0);

                    VectorCloudOrderHeaderWSBean result = new VectorCloudOrderHeaderWSBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }


    public void getInvoiceStringAsync(final AuthorizationBeanCloudPOS authBean, final long ticketNumber, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, GenericBooleanResultWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids)
            {
                return getInvoiceString(authBean, ticketNumber, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean genericBooleanResultWSBean) {
                eventHandler.endedRequest();
                if(genericBooleanResultWSBean != null)
                {
                    eventHandler.requestFinished("getInvoiceString", genericBooleanResultWSBean);
                }
            }
        }.execute();

    }


    public GenericBooleanResultWSBean getInvoiceString(AuthorizationBeanCloudPOS authBean, long ticketNumber, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getInvoiceString");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The ticket number goes out as a long; the reply is read as a boolean result bean from
        // property 0.
        request.addProperty("ticketNumber", ticketNumber);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getInvoiceString", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getInvoiceString", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                if(res.getPropertyCount() > 0)
                {
                    obj = (Object) res.getProperty(0);

                    GenericBooleanResultWSBean result = new GenericBooleanResultWSBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * voidNoteField is sent as the voidNote element. The request also carries the field authBean,
     * not a passed one.
     */
    public void processVoidOrderAsync(final String voidNoteField, final long transcode, final long updatetimestamp, final long employeecd, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, GenericBooleanResultWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids)
            {
                return processVoidOrder(voidNoteField, transcode, updatetimestamp, employeecd, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean genericBooleanResultWSBean) {
                eventHandler.endedRequest();
                if(genericBooleanResultWSBean != null)
                {
                    eventHandler.requestFinished("processVoidOrder", genericBooleanResultWSBean);
                }
            }
        }.execute();

    }


    /**
     * transcode identifies the order. updatetimestamp and employeecd are sent as given, with no
     * local check.
     */
    public GenericBooleanResultWSBean processVoidOrder(String voidNote, long transcode, long updatetimestamp, long employeecd, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processVoidOrder");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("voidNote", voidNote);
        request.addProperty("transcode", transcode);
        request.addProperty("updatetimestamp", updatetimestamp);
        request.addProperty("employeecd", employeecd);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/processVoidOrder", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/processVoidOrder", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                if(res.getPropertyCount() > 0)
                {
                    obj = (Object) res.getProperty(0);

                    GenericBooleanResultWSBean result = new GenericBooleanResultWSBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * System settings take no argument beyond the field authBean.
     */
    public void getSystemSettingsAsync(final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, SystemSettingsInfoWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected SystemSettingsInfoWSBean doInBackground(Void... voids)
            {
                return getSystemSettings(headers);
            }

            @Override
            protected void onPostExecute(SystemSettingsInfoWSBean systemSettingsInfoWSBean) {
                eventHandler.endedRequest();
                if(systemSettingsInfoWSBean != null)
                {
                    eventHandler.requestFinished("getSystemSettings", systemSettingsInfoWSBean);
                }
            }
        }.execute();

    }


    public SystemSettingsInfoWSBean getSystemSettings(List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getSystemSettings");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getSystemSettings", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getSystemSettings", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                if(res.getPropertyCount() > 0)
                {
                    obj = (Object) res.getProperty(0);

                    SystemSettingsInfoWSBean result = new SystemSettingsInfoWSBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

    public void saveCustomerBeanAsync(final CloudCustomerBean customerBean, final CloudCartOrderHeaderWSBean orderHeaderBean, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, CloudCustomerBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudCustomerBean doInBackground(Void... voids)
            {
                return saveCustomerBean(customerBean, orderHeaderBean, headers);
            }

            @Override
            protected void onPostExecute(CloudCustomerBean cloudCustomerBean) {
                eventHandler.endedRequest();
                if(cloudCustomerBean != null)
                {
                    eventHandler.requestFinished("saveCustomerBean", cloudCustomerBean);
                }
            }
        }.execute();

    }


    public CloudCustomerBean saveCustomerBean(CloudCustomerBean customerBean, CloudCartOrderHeaderWSBean orderHeaderBean, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "saveCustomerBean");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        // Both beans need their element names mapped to their classes, as authBean does, before
        // they are added to the request.
        envelope.addMapping("http://services.cloud.pos.calnono.com", "customerBean", new CloudCustomerBean().getClass());
        envelope.addMapping("http://services.cloud.pos.calnono.com", "orderHeaderBean", new CloudCartOrderHeaderWSBean().getClass());

        // Registering MarshalFloat lets ksoap2 write float, double and BigDecimal values held in
        // the customer and order beans. Without it, the envelope cannot serialize those fields.
        MarshalFloat marshalFloat = new MarshalFloat();

        marshalFloat.register(envelope);
        request.addProperty("authBean", authBean);
        request.addProperty("customerBean", customerBean);
        request.addProperty("orderHeaderBean", orderHeaderBean);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/saveCustomerBean", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/saveCustomerBean", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                if(res.getPropertyCount() > 0)
                {
                    obj = (Object) res.getProperty(0);

                    CloudCustomerBean result = new CloudCustomerBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The phone number is sent as given; a null value is added to the request unchanged.
     */
    public void getCustomerBeanAsync(final String phoneNumber, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, VectorCloudCustomerBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudCustomerBean doInBackground(Void... voids)
            {
                return getCustomerBean(phoneNumber, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudCustomerBean vectorCloudCustomerBean) {
                eventHandler.endedRequest();
                if(vectorCloudCustomerBean != null)
                {
                    eventHandler.requestFinished("getCustomerBean", vectorCloudCustomerBean);
                }
            }
        }.execute();

    }


    public VectorCloudCustomerBean getCustomerBean(String phoneNumber, List<HeaderProperty> headersArray)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getCustomerBean");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The result is a vector bean built from the whole reply body, so several customers may
        // match one number.
        request.addProperty("phoneNumber", phoneNumber);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getCustomerBean", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/getCustomerBean", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;

                // Like the open-order history, the customer vector is built from the whole body
                // rather than from property 0.
                VectorCloudCustomerBean result = new VectorCloudCustomerBean(res);
                return result;

            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

   
    public void recallOrderAsync(final long transcode, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudCartOrderHeaderWSBean doInBackground(Void... voids)
            {
                return recallOrder(transcode, headers);
            }

            @Override
            protected void onPostExecute(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean) {
                eventHandler.endedRequest();
                if(cloudCartOrderHeaderWSBean != null)
                {
                    eventHandler.requestFinished("recallOrder", cloudCartOrderHeaderWSBean);
                }
            }
        }.execute();

    }

    /**
     * Reads a cart order by transcode. When the station is flagged offline, the local database is
     * tried first. If no helper comes back or no order matches, it falls through to the remote
     * recallOrder call below. So offline does not guarantee that no network call is made.
     */
    public CloudCartOrderHeaderWSBean recallOrder(long transcode, List<HeaderProperty> headersArray)
    {
        //Offline mode: try the local database first
        if(StationConfigSession.getStationDetailsBean().getIsOffline())
        {
            // The helper is fetched with a null argument. A null result skips the local lookup
            // rather than failing the recall.
            SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(null);
            if(dbHelper != null)
            {

                CloudCartOrderHeaderWSBean orderHeaderWSBean = dbHelper.getOrder(transcode);
                // A locally stored order has its transcode overwritten with its own ticket number
                // and is marked successful. Callers therefore see an offline hit keyed by ticket
                // number, in the same success shape as a remote reply.
                if(orderHeaderWSBean != null)
                {
                    //Force ticketnumber to transcode;
                    orderHeaderWSBean.setTransCode(orderHeaderWSBean.getTicketNumber());
                    orderHeaderWSBean.setSuccess(true);
                    return orderHeaderWSBean;
                }
            }


        }

        //The remote code in here.

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The remote path follows the same envelope, call and reply handling as every other
        // request in this class.
        envelope.implicitTypes = true;
        envelope.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "recallOrder");

        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("transcode", transcode);

        envelope.setOutputSoapObject(request);

        HttpTransportSE transportSE = new HttpTransportSE(url,timeOut);

        try
        {
            if(headersArray != null)
            {
                transportSE.call("http://services.cloud.pos.calnono.com/recallOrder", envelope, headersArray);
            }
            else
            {
                transportSE.call("http://services.cloud.pos.calnono.com/recallOrder", envelope);
            }

            Object object = envelope.bodyIn;

            if(object instanceof  SoapFault)
            {
                SoapFault fault = (SoapFault)object;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler != null)
                {
                    eventHandler.finishedWithException(ex);
                }

            }
            else
            {
                SoapObject res = (SoapObject) object;
                Object obj = null;
                if(res.getPropertyCount() > 0)
                {
                    obj = (Object) res.getProperty(0);

                    CloudCartOrderHeaderWSBean result = new CloudCartOrderHeaderWSBean((SoapObject)obj);
                    return result;
                }



            }

        }
        catch(Exception ex)
        {
            if(eventHandler != null)
            {
                eventHandler.finishedWithException(ex);
            }
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Same wrapper pattern as recallOrderAsync, with the waiting flag passed through and replies
     * tagged recallOrderToggleWaiting.
     */
    public void recallOrderToggleWaitingAsync(final long transcode, final boolean waiting, final List<HeaderProperty> headers) throws Exception
    {

        new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>()
        {


            @Override
            protected void onPreExecute()
            {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudCartOrderHeaderWSBean doInBackground(Void... voids)
            {
                return recallOrderToggleWaiting(transcode, waiting, headers);
            }

            @Override
            protected void onPostExecute(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean) {
                eventHandler.endedRequest();
                if(cloudCartOrderHeaderWSBean != null)
                {
                    eventHandler.requestFinished("recallOrderToggleWaiting", cloudCartOrderHeaderWSBean);
                }
            }
        }.execute();

    }

}
