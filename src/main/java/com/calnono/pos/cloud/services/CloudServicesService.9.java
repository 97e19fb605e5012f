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
 * Thin ksoap2 client for the cloud POS SOAP service. Each remote operation comes in up to four
 * forms: a blocking call, a blocking call with extra HTTP headers, and two AsyncTask wrappers that
 * report through eventHandler. Every call builds its own envelope and transport, so no per-request
 * state is kept on the instance.
 */
public class CloudServicesService {

    /**
     * Sent as the "authBean" parameter on every request shown here.
     */
    private AuthorizationBeanCloudPOS authBean;

    /**
     * Endpoint that every HttpTransportSE is built with. It must be set before any call.
     */
    public String url = "";
    /**
     * Read timeout in milliseconds (60 * 1000 = 60000, one minute). It is read each time a
     * transport is created, so a change affects the next call only.
     */
    public int timeOut = 60 * 1000;

    /**
     * Receives lifecycle callbacks for both sync and async calls. The one-argument async methods
     * refuse to start without it. The blocking methods only notify it if it is non-null.
     */
    public WSDLServiceEvents eventHandler;

    /**
     * Fails fast with no network work if no handler is set, since every callback of the task below
     * dereferences eventHandler.
     */
    public void getBankInformationAsync(final boolean includePayees) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        getBankInformationAsync(includePayees, (List<HeaderProperty>) null);
    }

    /**
     * eventHandler must already be non-null here, because this overload does not check it. Null
     * headers makes the request go out without extra HTTP headers. AsyncTask.execute() must be
     * called from the main thread.
     */
    public void getBankInformationAsync(final boolean includePayees, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,BankInfoResponseBean>(){
            // Runs on the main thread before the request starts.
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected BankInfoResponseBean doInBackground(Void... params) {
                // Runs on a background thread. A fault or exception is reported from here via
                // finishedWithException, so that callback arrives off the main thread and before
                // endedRequest.
                BankInfoResponseBean result = getBankInformation(includePayees, headers);
                return result;
            }

            @Override
            protected void onPostExecute(BankInfoResponseBean result) {
                // endedRequest always fires, even on failure. requestFinished fires only for a
                // non-null result, keyed by the operation name string. A null result with no
                // exception (empty response body) produces no result callback at all.
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("getBankInformation", result); }
            }
        }.execute();
    }

    public void getBankClosureInformationAsync(final CloudBankRequestBean request) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        getBankClosureInformationAsync(request, (List<HeaderProperty>) null);
    }

    public void getBankClosureInformationAsync(final CloudBankRequestBean request, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,BankInfoResponseBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected BankInfoResponseBean doInBackground(Void... params) {
                BankInfoResponseBean result = getBankClosureInformation(request, headers);
                return result;
            }

            @Override
            protected void onPostExecute(BankInfoResponseBean result) {
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("getBankClosureInformation", result); }
            }
        }.execute();
    }

    public BankInfoResponseBean getBankClosureInformation(CloudBankRequestBean request){
        return getBankClosureInformation(request, null);
    }

    /**
     * Returns null on a SOAP fault, an empty response, or any exception. Faults and exceptions go
     * to eventHandler when one is set and are never rethrown.
     */
    public BankInfoResponseBean getBankClosureInformation(CloudBankRequestBean request, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "getBankClosureInformation";
        // The SOAPAction header is the namespace plus the operation, e.g.
        // ".../getBankClosureInformation".
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Omits xsi:type attributes on written elements.
        envelope.implicitTypes = true;
        // Uses the .NET-style encoding that ksoap2 offers, which changes how element namespaces
        // and types are written.
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        // Binds the bean class to a name in the service namespace so ksoap2 can serialize it. The
        // name must match the one passed to addProperty. Building the instance requires a public
        // no-argument constructor.
        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		envelope.addMapping(nspace, "request", new CloudBankRequestBean().getClass());

		// Parameters are written in the order they are added: authBean first, then the request.
		soapRequest.addProperty("authBean", this.authBean);
		
		soapRequest.addProperty("request", request);
		
        envelope.setOutputSoapObject(soapRequest);

        // A new transport is used per call, using the url and timeOut values current at this
        // moment.
        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            // Choosing the overload on null keeps the header-less path free of a null header list.
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            // After a successful call, bodyIn holds either a SoapFault or the response element.
            Object result = envelope.bodyIn;

            // A server fault is turned into a plain Exception carrying only the fault string, and
            // the method then returns null.
            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                // If bodyIn is not a SoapObject, the ClassCastException is caught below and
                // reported like any other failure.
                SoapObject callResultsSoap = (SoapObject) result;
                // The return value is the first child of the response element, and any further
                // children are ignored. A response with no children yields null.
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new BankInfoResponseBean(bodySoap); }
            }

        } catch (Exception e) {
            // Transport, parse and cast errors all end here. They are reported and logged, never
            // rethrown.
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        // Null means no result, and callers cannot tell a fault from an empty response by the
        // return value alone.
        return null;
    }

    public BankInfoResponseBean getBankInformation(boolean includePayees){
        return getBankInformation(includePayees, null);
    }

    /**
     * Same envelope, transport and error rules as getBankClosureInformation.
     */
    public BankInfoResponseBean getBankInformation(boolean includePayees, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "getBankInformation";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		soapRequest.addProperty("authBean", this.authBean);
		
		// Primitive parameters need no mapping. ksoap2 writes them as simple elements.
		soapRequest.addProperty("includePayees", includePayees);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new BankInfoResponseBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler, like the other one-argument async forms.
     */
    public void processPaidOutAsync(final BankAdjustmentBean bankAdjustmentBean) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        processPaidOutAsync(bankAdjustmentBean, (List<HeaderProperty>) null);
    }

    /**
     * eventHandler must already be set. Results are delivered under the key "processPaidOut".
     */
    public void processPaidOutAsync(final BankAdjustmentBean bankAdjustmentBean, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,BankAdjustmentResultBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected BankAdjustmentResultBean doInBackground(Void... params) {
                BankAdjustmentResultBean result = processPaidOut(bankAdjustmentBean, headers);
                return result;
            }

            @Override
            protected void onPostExecute(BankAdjustmentResultBean result) {
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("processPaidOut", result); }
            }
        }.execute();
    }

    public BankAdjustmentResultBean processPaidOut(BankAdjustmentBean bankAdjustmentBean){
        return processPaidOut(bankAdjustmentBean, null);
    }

    /**
     * Same envelope, transport and error rules as getBankClosureInformation. Null means fault,
     * empty response or exception.
     */
    public BankAdjustmentResultBean processPaidOut(BankAdjustmentBean bankAdjustmentBean, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "processPaidOut";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		envelope.addMapping(nspace, "bankAdjustmentBean", new BankAdjustmentBean().getClass());

		// Registers float and double marshalling on this envelope. Without it, ksoap2 cannot
		// serialize those values inside the bean, and registration is per envelope.
		new MarshalFloat().register(envelope);

		soapRequest.addProperty("authBean", this.authBean);
		
		soapRequest.addProperty("bankAdjustmentBean", bankAdjustmentBean);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new BankAdjustmentResultBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler before any task is created.
     */
    public void processReceiveFundsAsync(final BankAdjustmentBean bankAdjustmentBean) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        processReceiveFundsAsync(bankAdjustmentBean, (List<HeaderProperty>) null);
    }

    public void processReceiveFundsAsync(final BankAdjustmentBean bankAdjustmentBean, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,BankAdjustmentResultBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected BankAdjustmentResultBean doInBackground(Void... params) {
                BankAdjustmentResultBean result = processReceiveFunds(bankAdjustmentBean, headers);
                return result;
            }

            @Override
            protected void onPostExecute(BankAdjustmentResultBean result) {
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("processReceiveFunds", result); }
            }
        }.execute();
    }

    public BankAdjustmentResultBean processReceiveFunds(BankAdjustmentBean bankAdjustmentBean){
        return processReceiveFunds(bankAdjustmentBean, null);
    }

    /**
     * Identical in shape to processPaidOut, differing only in the operation name and SOAPAction.
     */
    public BankAdjustmentResultBean processReceiveFunds(BankAdjustmentBean bankAdjustmentBean, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "processReceiveFunds";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		envelope.addMapping(nspace, "bankAdjustmentBean", new BankAdjustmentBean().getClass());

		// Must be registered again because each call builds a fresh envelope.
		new MarshalFloat().register(envelope);

		soapRequest.addProperty("authBean", this.authBean);
		
		soapRequest.addProperty("bankAdjustmentBean", bankAdjustmentBean);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new BankAdjustmentResultBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler before any task is created.
     */
    public void getTimeClockInfoBeanAsync(final long employeeCD) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        getTimeClockInfoBeanAsync(employeeCD, (List<HeaderProperty>) null);
    }

    public void getTimeClockInfoBeanAsync(final long employeeCD, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,CloudTimeClockInfoBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudTimeClockInfoBean doInBackground(Void... params) {
                CloudTimeClockInfoBean result = getTimeClockInfoBean(employeeCD, headers);
                return result;
            }

            @Override
            protected void onPostExecute(CloudTimeClockInfoBean result) {
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("getTimeClockInfoBean", result); }
            }
        }.execute();
    }

    public CloudTimeClockInfoBean getTimeClockInfoBean(long employeeCD){
        return getTimeClockInfoBean(employeeCD, null);
    }

    /**
     * Same envelope, transport and error rules as getBankClosureInformation.
     */
    public CloudTimeClockInfoBean getTimeClockInfoBean(long employeeCD, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "getTimeClockInfoBean";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		soapRequest.addProperty("authBean", this.authBean);
		
		// Sent as a long parameter named "employeeCD".
		soapRequest.addProperty("employeeCD", employeeCD);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new CloudTimeClockInfoBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler before any task is created.
     */
    public void processTimeClockAsync(final CloudTimeClockRequest timeClockRequest) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        processTimeClockAsync(timeClockRequest, (List<HeaderProperty>) null);
    }

    /**
     * eventHandler must already be set. Results are delivered under the key "processTimeClock".
     */
    public void processTimeClockAsync(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,CloudTimeClockResultBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudTimeClockResultBean doInBackground(Void... params) {
                CloudTimeClockResultBean result = processTimeClock(timeClockRequest, headers);
                return result;
            }

            @Override
            protected void onPostExecute(CloudTimeClockResultBean result) {
                eventHandler.endedRequest();
                if(result!=null){ eventHandler.requestFinished("processTimeClock", result); }
            }
        }.execute();
    }

    public CloudTimeClockResultBean processTimeClock(CloudTimeClockRequest timeClockRequest){
        return processTimeClock(timeClockRequest, null);
    }

    /**
     * Same envelope, transport and error rules as getBankClosureInformation.
     */
    public CloudTimeClockResultBean processTimeClock(CloudTimeClockRequest timeClockRequest, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "processTimeClock";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		envelope.addMapping(nspace, "timeClockRequest", new CloudTimeClockRequest().getClass());

		// Registered per envelope so float and double values in the request bean can be
		// serialized.
		new MarshalFloat().register(envelope);

		soapRequest.addProperty("authBean", this.authBean);
		
		soapRequest.addProperty("timeClockRequest", timeClockRequest);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new CloudTimeClockResultBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler before any task is created.
     */
    public void processBreakClockAsync(final CloudTimeClockRequest timeClockRequest) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        processBreakClockAsync(timeClockRequest, (List<HeaderProperty>) null);
    }

    public void processBreakClockAsync(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void,Void,CloudTimeClockResultBean>(){
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudTimeClockResultBean doInBackground(Void... params) {
                CloudTimeClockResultBean result = processBreakClock(timeClockRequest, headers);
                return result;
            }

            @Override
            protected void onPostExecute(CloudTimeClockResultBean result) {
                eventHandler.endedRequest();
                // Both this and processTimeClock deliver a CloudTimeClockResultBean, so listeners
                // can tell them apart only by this name string.
                if(result!=null){ eventHandler.requestFinished("processBreakClock", result); }
            }
        }.execute();
    }

    public CloudTimeClockResultBean processBreakClock(CloudTimeClockRequest timeClockRequest){
        return processBreakClock(timeClockRequest, null);
    }

    /**
     * Same request shape as processTimeClock, differing only in the operation name and SOAPAction.
     */
    public CloudTimeClockResultBean processBreakClock(CloudTimeClockRequest timeClockRequest, List<HeaderProperty> headers){
        String nspace = "http://services.cloud.pos.calnono.com";
        String methodName = "processBreakClock";
        String soapAction = nspace + "/" + methodName;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        SoapObject soapRequest = new SoapObject(nspace, methodName);

        envelope.addMapping(nspace, "authBean", new AuthorizationBeanCloudPOS().getClass());

		envelope.addMapping(nspace, "timeClockRequest", new CloudTimeClockRequest().getClass());

		new MarshalFloat().register(envelope);

		soapRequest.addProperty("authBean", this.authBean);
		
		soapRequest.addProperty("timeClockRequest", timeClockRequest);
		
        envelope.setOutputSoapObject(soapRequest);

        HttpTransportSE httpTransportSE = new HttpTransportSE(url, timeOut);
        try {
            if(headers!=null){
                httpTransportSE.call(soapAction, envelope, headers);
            } else {
                httpTransportSE.call(soapAction, envelope);
            }

            Object result = envelope.bodyIn;

            if(result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                Exception ex = new Exception(fault.faultstring);
                if(eventHandler!=null) {eventHandler.finishedWithException(ex);};
            } else {
                SoapObject callResultsSoap = (SoapObject) result;
                if(callResultsSoap.getPropertyCount()>0){ 
					SoapObject bodySoap =  (SoapObject) callResultsSoap.getProperty(0);
					return new CloudTimeClockResultBean(bodySoap); }
            }

        } catch (Exception e) {
            if(eventHandler!=null) {eventHandler.finishedWithException(e);};
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fails fast without a handler. queryType is passed through unchanged.
     */
    public void getClockedInEmployeesAsync(final int queryType) throws Exception{
        if(eventHandler == null) { throw new Exception("Async Methods Requires WSDLServiceEvents");}
        getClockedInEmployeesAsync(queryType, (List<HeaderProperty>) null);
    }

}
