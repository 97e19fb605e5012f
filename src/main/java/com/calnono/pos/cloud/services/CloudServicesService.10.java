package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Asynchronous wrappers and synchronous SOAP calls for bank, drawer,
 * online ordering, clock-in and tip-out requests.
 */
public class CloudServicesService {
    /**
     * Sent as the authBean element of every request. Each call registers the class mapping for it
     * before adding it.
     */
    private AuthorizationBeanCloudPOS authBean;
    /**
     * Null is allowed for the synchronous calls, which then signal failure only by returning null
     * and printing a stack trace. Every async wrapper calls it in onPreExecute and onPostExecute
     * without a null check, so it must be set before any async call starts.
     */
    public WSDLServiceEvents eventHandler; /*Optional*/
    /**
     * Read whenever a call builds its transport, so a change affects only calls started
     * afterwards.
     */
    public String url = "";
	/**
	 * Timeout in milliseconds passed to HttpTransportSE; 60000 allows each call up to 60 seconds.
	 */
	public int timeOut = 60000;
	
	public void getClockedInEmployeesAsync(final int queryType,final List<HeaderProperty> basicHeaderList) throws Exception
	{
        // AsyncTask must be created and executed on the UI thread. execute() queues the task on
        // the platform's shared executor, so it can wait behind other tasks already running there.
        new AsyncTask<Void, Void, VectorCloudTimeClockOverviewBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudTimeClockOverviewBean doInBackground(Void... params) {
				return getClockedInEmployees(queryType, basicHeaderList);
			}

			@Override
			protected void onPostExecute(VectorCloudTimeClockOverviewBean result) {
                // endedRequest fires for every outcome and always before requestFinished. A null
                // result means any failure was already passed to finishedWithException, and that
                // call came from the background thread in doInBackground, not the UI thread.
                eventHandler.endedRequest();
				if( result != null){
					// The operation name is the key listeners use to tell which call finished.
					eventHandler.requestFinished("getClockedInEmployees", result);
                }
			}
        }.execute();
	}

    public VectorCloudTimeClockOverviewBean getClockedInEmployees(int queryType) {
        return getClockedInEmployees(queryType, null);
    }

	/**
	 * Returns null on a SOAP fault or on any transport or parsing exception; both go to
	 * eventHandler when it is set. Unlike the other calls, this one hands the whole response body
	 * to the bean rather than its first property, and has no empty-body check.
	 */
	public VectorCloudTimeClockOverviewBean getClockedInEmployees(int queryType, List<HeaderProperty> headerList) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off outgoing elements, and dotNet switches
		// ksoap2 to the encoding .NET-style services expect. Both must match what the server
		// parses, so every call here sets them the same way.
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject request = new SoapObject(NAMESPACE, "getClockedInEmployees");
        // Maps the authBean element name to its class so ksoap2 can serialize the bean as a
        // complex type.
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);
		request.addProperty("queryType", queryType);
		envelope.setOutputSoapObject(request);
		// A new transport is built for each call from the current url and timeOut.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

		try
		{
			// The SOAPAction is the namespace plus "/" plus the operation name and must match the
			// server's operation. With a header list the headers go on the HTTP request; with null
			// the plain overload is used.
			if(headerList != null)
				androidHttpTransport.call(NAMESPACE + "/getClockedInEmployees", envelope, headerList);
			else
		           androidHttpTransport.call(NAMESPACE + "/getClockedInEmployees", envelope);
			// After call returns, bodyIn holds either a SoapFault or the parsed response object.
			Object returnObject = envelope.bodyIn;
			if (returnObject instanceof SoapFault){
                SoapFault response = (SoapFault) returnObject;
                // Only the fault string is kept. The fault is reported, not thrown, and the method
                // falls through to return null.
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				// Any body that is not a fault is cast to SoapObject. A different type throws
				// ClassCastException, which the catch below reports like any other exception.
				SoapObject result = (SoapObject)returnObject;
				return new VectorCloudTimeClockOverviewBean(result);
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			// Printed even when eventHandler has already received the exception.
			exception.printStackTrace();
		}
		return null;
	}


	
	//Async Method
	public void updateBankAttributesAsync(final CloudUpdateBankRequestBean request) throws Exception
	{
        // This overload checks the handler before starting; the two-argument overload starts the
        // task without a check.
        if (eventHandler == null)
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        updateBankAttributesAsync(request, null);
	}
	public void updateBankAttributesAsync(final CloudUpdateBankRequestBean request,final List<HeaderProperty> headerList) throws Exception
	{
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return updateBankAttributes(request, headerList);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("updateBankAttributes", result);
                }
			}
        }.execute();
	}
	
	
	//Sync Method
	public GenericBooleanResultWSBean updateBankAttributes(CloudUpdateBankRequestBean request)
    {
        // Same as the two-argument overload with no extra HTTP headers.
        return updateBankAttributes(request, null);
    }
	public GenericBooleanResultWSBean updateBankAttributes(CloudUpdateBankRequestBean request,List<HeaderProperty> basicHeaderList)
	{
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject getInput= new SoapObject(NAMESPACE, "updateBankAttributes");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        // Maps the request element to its bean class. Without the mapping ksoap2 cannot serialize
        // it as a complex type.
        envelope.addMapping(NAMESPACE, "request", new CloudUpdateBankRequestBean().getClass());
		getInput.addProperty("authBean", authBean);
		getInput.addProperty("request", request);
		envelope.setOutputSoapObject(getInput);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
		{
			if(basicHeaderList != null)
				androidHttpTransport.call(NAMESPACE + "/updateBankAttributes", envelope, basicHeaderList);
			else
		           androidHttpTransport.call(NAMESPACE + "/updateBankAttributes", envelope);
			Object result = envelope.bodyIn;
			if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				SoapObject resultSoapObj = (SoapObject)result;
				// An empty response body returns null without calling finishedWithException.
				// Callers cannot tell it apart from a fault or exception by the return value
				// alone.
				if(resultSoapObj.getPropertyCount() > 0){
					// Only the first child of the response body is read. It is the wrapped result
					// the bean is built from.
					SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
					return new GenericBooleanResultWSBean(tableObj);
				}
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			exception.printStackTrace();
		}
		return null;
	}

	
	
	//Async Method
	public void getDeliveryQRCodeAsync(final long empCode) throws Exception
	{
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				// Always sent without extra HTTP headers. Use the synchronous overload to pass a
				// header list.
				return getDeliveryQRCode(empCode, null);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("getDeliveryQRCode", result);
				}
			}
        }.execute();
	}
	
	
	//Sync Method
	public GenericBooleanResultWSBean getDeliveryQRCode(long empCode,List<HeaderProperty> basicHeaderList)
	{
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject getInput= new SoapObject(NAMESPACE, "getDeliveryQRCode");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		getInput.addProperty("authBean", authBean);
		// The element is named employeeCD on the wire, whatever the parameter is called here; the
		// server matches by element name.
		getInput.addProperty("employeeCD", empCode);
		envelope.setOutputSoapObject(getInput);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
		{
			if(basicHeaderList != null)
				androidHttpTransport.call(NAMESPACE + "/getDeliveryQRCode", envelope, basicHeaderList);
			else
		           androidHttpTransport.call(NAMESPACE + "/getDeliveryQRCode", envelope);
			Object result = envelope.bodyIn;
			if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				SoapObject resultSoapObj = (SoapObject)result;
				if(resultSoapObj.getPropertyCount() > 0){
					SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
					return new GenericBooleanResultWSBean(tableObj);
				}
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			exception.printStackTrace();
		}
		return null;
	}

	
	
	//Async Method
	public void getSpecificBankInformationAsync(final CloudBankRequestBean request) throws Exception
	{
        if (eventHandler == null)
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        getSpecificBankInformationAsync(request, null);
	}
	public void getSpecificBankInformationAsync(final CloudBankRequestBean request,final List<HeaderProperty> headerList) throws Exception
	{
        new AsyncTask<Void, Void, BankInfoResponseBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected BankInfoResponseBean doInBackground(Void... params) {
				return getSpecificBankInformation(request, headerList);
			}

			@Override
			protected void onPostExecute(BankInfoResponseBean result) {
                eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("getSpecificBankInformation", result);
                }
			}
        }.execute();
	}
	
	
	//Sync Method
	public BankInfoResponseBean getSpecificBankInformation(CloudBankRequestBean request)
    {
        // Same as the two-argument overload with no extra HTTP headers.
        return getSpecificBankInformation(request, null);
    }
	public BankInfoResponseBean getSpecificBankInformation(CloudBankRequestBean request,List<HeaderProperty> basicHeaderList)
	{
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject getInput= new SoapObject(NAMESPACE, "getSpecificBankInformation");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "request", new CloudBankRequestBean().getClass());
		getInput.addProperty("authBean", authBean);
		getInput.addProperty("request", request);
		envelope.setOutputSoapObject(getInput);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
		{
			if(basicHeaderList != null)
				androidHttpTransport.call(NAMESPACE + "/getSpecificBankInformation", envelope, basicHeaderList);
			else
		           androidHttpTransport.call(NAMESPACE + "/getSpecificBankInformation", envelope);
			Object result = envelope.bodyIn;
			if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				SoapObject resultSoapObj = (SoapObject)result;
				if(resultSoapObj.getPropertyCount() > 0){
					SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
					return new BankInfoResponseBean(tableObj);
				}
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			exception.printStackTrace();
		}
		return null;
	}

	
	
	//Async Method
	public void getOnlineOrderingStatusAsync() throws Exception
	{
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
        
		getOnlineOrderingStatusAsync(null);
	}
	
	public void getOnlineOrderingStatusAsync(final List<HeaderProperty> headerList) throws Exception
	{
        new AsyncTask<Void, Void, CloudOnlineOrderingInfoResponseBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudOnlineOrderingInfoResponseBean doInBackground(Void... params) {
				return getOnlineOrderingStatus(headerList);
			}

			@Override
			protected void onPostExecute(CloudOnlineOrderingInfoResponseBean result) {
                eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("getOnlineOrderingStatus", result);
                }
			}
        }.execute();
	}
	
	
	//Sync Method
	public CloudOnlineOrderingInfoResponseBean getOnlineOrderingStatus()
    {
        return getOnlineOrderingStatus(null);
    }
	
	/**
	 * Sends only the authBean; the status returned is the server's for that authorization.
	 */
	public CloudOnlineOrderingInfoResponseBean getOnlineOrderingStatus(List<HeaderProperty> basicHeaderList)
	{
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject getInput= new SoapObject(NAMESPACE, "getOnlineOrderingStatus");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		getInput.addProperty("authBean", authBean);
		envelope.setOutputSoapObject(getInput);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
		{
			if(basicHeaderList != null)
				androidHttpTransport.call(NAMESPACE + "/getOnlineOrderingStatus", envelope, basicHeaderList);
			else
		           androidHttpTransport.call(NAMESPACE + "/getOnlineOrderingStatus", envelope);
			Object result = envelope.bodyIn;
			if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				SoapObject resultSoapObj = (SoapObject)result;
				if(resultSoapObj.getPropertyCount() > 0){
					SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
					return new CloudOnlineOrderingInfoResponseBean(tableObj);
				}
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			exception.printStackTrace();
		}
		return null;
	}

	
	
	//Async Method
	public void updateOnlineOrderingAttributesAsync(final CloudOnlineOrderingUpdateRequestBean bean) throws Exception
	{
        if (eventHandler == null)
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
        
		updateOnlineOrderingAttributesAsync(bean, null);
	}
	
	
	public void updateOnlineOrderingAttributesAsync(final CloudOnlineOrderingUpdateRequestBean updateRequestBean,final List<HeaderProperty> headerList) throws Exception
	{
        new AsyncTask<Void, Void, CloudOnlineOrderingInfoResponseBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudOnlineOrderingInfoResponseBean doInBackground(Void... params) {
				return updateOnlineOrderingAttributes(updateRequestBean, headerList);
			}

			@Override
			protected void onPostExecute(CloudOnlineOrderingInfoResponseBean result) {
                eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("updateOnlineOrderingAttributes", result);
                }
			}
        }.execute();
	}
	
	
	//Sync Method
	public CloudOnlineOrderingInfoResponseBean updateOnlineOrderingAttributes(CloudOnlineOrderingUpdateRequestBean request)
    {
        // Same as the two-argument overload with no extra HTTP headers.
        return updateOnlineOrderingAttributes(request, null);
    }
	/**
	 * Returns the online ordering info as the server reports it after the update. Returns null on
	 * a fault, an exception or an empty body.
	 */
	public CloudOnlineOrderingInfoResponseBean updateOnlineOrderingAttributes(CloudOnlineOrderingUpdateRequestBean updateRequestBean,List<HeaderProperty> basicHeaderList)
	{
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes=true;
		envelope.dotNet = true;		
		SoapObject getInput= new SoapObject(NAMESPACE, "updateOnlineOrderingAttributes");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        envelope.addMapping(NAMESPACE, "updateRequestBean", new CloudOnlineOrderingUpdateRequestBean().getClass());
		getInput.addProperty("authBean", authBean);
		getInput.addProperty("updateRequestBean", updateRequestBean);
		envelope.setOutputSoapObject(getInput);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		try
		{
			if(basicHeaderList != null)
				androidHttpTransport.call(NAMESPACE + "/updateOnlineOrderingAttributes", envelope, basicHeaderList);
			else
		           androidHttpTransport.call(NAMESPACE + "/updateOnlineOrderingAttributes", envelope);
			Object result = envelope.bodyIn;
			if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
			}
			else
			{
				SoapObject resultSoapObj = (SoapObject)result;
				if(resultSoapObj.getPropertyCount() > 0){
					SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
					return new CloudOnlineOrderingInfoResponseBean(tableObj);
				}
			}
		} 
		catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
			exception.printStackTrace();
		}
		return null;
	}
	
	
	//Async Method
	public void getPopulatedBankBeanAsync(final long bankcode) throws Exception
	{
        if (eventHandler == null)
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        getPopulatedBankBeanAsync(bankcode, null);
	}
	
	public void getPopulatedBankBeanAsync(final long bankcode,final List<HeaderProperty> headerList) throws Exception
	{
        new AsyncTask<Void, Void, CloudRegisterDrawerBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return getPopulatedBankBean(bankcode, headerList);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
                eventHandler.endedRequest();
				if( result != null){
					eventHandler.requestFinished("getPopulatedBankBean", result);
                }
			}
        }.execute();
	}
	
	
	//Async Method
        public void getTipOutBeanReportAsync(final long beginDate, final long endDate,final long empCode,final List<HeaderProperty> headerList) throws Exception
        {
                    // The handler is used in onPreExecute before any request is made, so it must
                    // already be set.
                    new AsyncTask<Void, Void, CloudTipOutReportBean>(){

                                        @Override
                                        protected void onPreExecute() {
                                                eventHandler.startedRequest();
                                        }

                                        @Override
                                        protected CloudTipOutReportBean doInBackground(Void... params) {
                                                return getTipOutBeanReport(beginDate, endDate, empCode, headerList);
                                        }

                                        @Override
                                        protected void onPostExecute(CloudTipOutReportBean result) {
                            eventHandler.endedRequest();
                                                if( result != null){
                                                        eventHandler.requestFinished("getTipOutBeanReport", result);
                        }
                                        }
                    }.execute();
        }


        //Sync Method
        public CloudTipOutReportBean getTipOutBeanReport(long beginDate, long endDate, long empCode,List<HeaderProperty> basicHeaderList)
        {
            String NAMESPACE = "http://services.cloud.pos.calnono.com";
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.implicitTypes=true;
                envelope.dotNet = true;
                SoapObject getInput= new SoapObject(NAMESPACE, "getTipOutBeanReport");
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
                getInput.addProperty("authBean", authBean);
                // The dates and employee code are sent as longs under these element names, which
                // must match the server's parameter names.
                getInput.addProperty("beginDate",beginDate);
                getInput.addProperty("endDate",endDate);
                getInput.addProperty("empCode",empCode);
                envelope.setOutputSoapObject(getInput);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
                try
                {
                        if(basicHeaderList != null)
                                androidHttpTransport.call(NAMESPACE + "/getTipOutBeanReport", envelope, basicHeaderList);
                        else
                                   androidHttpTransport.call(NAMESPACE + "/getTipOutBeanReport", envelope);
                        Object result = envelope.bodyIn;
                        if (result instanceof SoapFault){
                SoapFault response = (SoapFault) result;
                Exception exception = new Exception(response.faultstring);
                if (eventHandler != null)
                    eventHandler.finishedWithException(exception);
                        }
                        else
                        {
                                SoapObject resultSoapObj = (SoapObject)result;
                                if(resultSoapObj.getPropertyCount() > 0){
                                        SoapObject tableObj = (SoapObject) resultSoapObj.getProperty(0);
                                        return new CloudTipOutReportBean(tableObj);
                                }
                        }
                }
                catch (Exception exception) {
            if (eventHandler != null)
                eventHandler.finishedWithException(exception);
                        exception.printStackTrace();
                }
        return null;
        }

	
	
    /**
     * Same as the two-argument overload with no extra HTTP headers.
     */
    public CloudRegisterDrawerBean getPopulatedBankBean(long bankcode) {
        return getPopulatedBankBean(bankcode, null);
    }
}
