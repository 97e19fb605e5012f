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
 * SOAP 1.1 client for the cloud operations. Each operation has a blocking form that returns its
 * bean, or null on a fault, an empty body or an exception. It also has an Async form that runs the
 * blocking form on an AsyncTask and reports through eventHandler.
 */
public class CloudServicesService {

	/**
	 * Sent as the authBean parameter of every request.
	 */
	private AuthorizationBeanCloudPOS authBean;

    /**
     * Endpoint for every request. It must be set before any call, since it is read each time a
     * transport is built.
     */
    public String url = "";

    /**
     * Transport timeout in milliseconds: 60000 gives 60 seconds per call.
     */
    public int timeOut = 60000;

    /**
     * Receives start, end, result and exception callbacks. The blocking methods tolerate null
     * here, but the Async methods dereference it.
     */
    public WSDLServiceEvents eventHandler;

    /**
     * The result arrives via requestFinished under "getOrderHistoryByTransCode". eventHandler must
     * be non-null, since the callbacks use it directly.
     */
    public void getOrderHistoryByTransCodeAsync(final VectorInt64 transCode, final List<HeaderProperty> headers) throws Exception {
        // Each call creates and executes a fresh task, since an AsyncTask can run only once.
        new AsyncTask<Void, Void, VectorCloudOrderHeaderWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected VectorCloudOrderHeaderWSBean doInBackground(Void... voids) {
                // This runs on a background thread, so any finishedWithException raised by the
                // call reaches the handler off the UI thread. startedRequest and endedRequest run
                // on the UI thread.
                return getOrderHistoryByTransCode(transCode, headers);
            }

            @Override
            protected void onPostExecute(VectorCloudOrderHeaderWSBean obj) {
                // endedRequest is called even on failure, and always before requestFinished.
                // requestFinished is skipped on a null result because the failure, if any, was
                // already reported.
                eventHandler.endedRequest();
				if (obj != null) {
					// The operation name is the key the handler uses to tell which request
					// finished, so it must match what the handler expects.
					eventHandler.requestFinished("getOrderHistoryByTransCode", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public VectorCloudOrderHeaderWSBean getOrderHistoryByTransCode(VectorInt64 transCode) {
        return this.getOrderHistoryByTransCode(transCode, null);
    }

    public VectorCloudOrderHeaderWSBean getOrderHistoryByTransCode(VectorInt64 transCode, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "getOrderHistoryByTransCode";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getOrderHistoryByTransCode";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // implicitTypes leaves xsi:type attributes off the parameters, and dotNet qualifies them
        // with the service namespace. The service parses requests in that style.
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        // Maps the authBean element in the service namespace to its class so the envelope
        // serializes it as a complex type. The instance is built only to get its class, so the
        // bean needs a no-argument constructor.
        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        // Sent without a type mapping, so the VectorInt64 value is serialized as whatever it
        // presents itself as.
        involveMethod.addProperty("transCode", transCode);

        soapEnvelope.setOutputSoapObject(involveMethod);
		// A new transport is built per call, so changes to url or timeOut apply from the next
		// request on.
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				// The headers overload adds extra HTTP headers to the request; null sends none.
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			// After the call, bodyIn holds either a SoapFault or the response SoapObject.
			Object objReturn = soapEnvelope.bodyIn;

			VectorCloudOrderHeaderWSBean retObject;
			// A fault is reported through eventHandler, then control falls through to return null.
			// With no handler set, a fault is seen only as the null result.
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                // Only the fault string is kept; the fault code and detail are dropped.
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
				// Unlike the other operations, the whole response body is wrapped rather than its
				// first property, and there is no property-count check, so an empty body still
				// yields a bean instead of null.
				retObject = new VectorCloudOrderHeaderWSBean((SoapObject)result);
				return retObject;
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            // Printed after the handler has been told, so logging does not delay the callback.
            err.printStackTrace();
        }
        return null;
	}

    public void processUpdateTableAsync(final long transcode, final long updatetimestamp, final long employeecd, final long tableCD, final String tableName, final String diningSectionName) throws Exception {
        // The task callbacks use eventHandler without a null check, so it is required here before
        // anything is scheduled.
        if (this.eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        this.processUpdateTableAsync(transcode, updatetimestamp, employeecd, tableCD, tableName, diningSectionName, null);
    }

    /**
     * eventHandler must be non-null; the callbacks below use it without checking.
     */
    public void processUpdateTableAsync(final long transcode, final long updatetimestamp, final long employeecd, final long tableCD, final String tableName, final String diningSectionName, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                return processUpdateTable(transcode, updatetimestamp, employeecd, tableCD, tableName, diningSectionName, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean obj) {
                eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processUpdateTable", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public GenericBooleanResultWSBean processUpdateTable(long transcode, long updatetimestamp, long employeecd, long tableCD, String tableName, String diningSectionName) {
        return this.processUpdateTable(transcode, updatetimestamp, employeecd, tableCD, tableName, diningSectionName, null);
    }

    public GenericBooleanResultWSBean processUpdateTable(long transcode, long updatetimestamp, long employeecd, long tableCD, String tableName, String diningSectionName, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "processUpdateTable";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateTable";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        // Parameter names must match the operation's parameter names exactly, and case counts:
        // this operation takes transcode, while getOrderHistoryByTransCode takes transCode.
        involveMethod.addProperty("transcode", transcode);
        involveMethod.addProperty("updatetimestamp", updatetimestamp);
        involveMethod.addProperty("employeecd", employeecd);
        involveMethod.addProperty("tableCD", tableCD);
        involveMethod.addProperty("tableName", tableName);
        involveMethod.addProperty("diningSectionName", diningSectionName);

        soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			GenericBooleanResultWSBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
                // Only the first property of the response body is parsed. An empty body returns
                // null without any callback, so the caller cannot tell it apart from a fault when
                // eventHandler is null.
                if (result.getPropertyCount() > 0) {
					retObject = new GenericBooleanResultWSBean((SoapObject)result.getProperty(0));
                    return retObject;
				}
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            err.printStackTrace();
        }
        return null;
	}

    public void processUpdateServerAsync(final long transcode, final long updatetimestamp, final long employeecd, final long serverID, final String serverName) throws Exception {
        if (this.eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        this.processUpdateServerAsync(transcode, updatetimestamp, employeecd, serverID, serverName, null);
    }

    /**
     * eventHandler must be non-null; the callbacks below use it without checking.
     */
    public void processUpdateServerAsync(final long transcode, final long updatetimestamp, final long employeecd, final long serverID, final String serverName, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                return processUpdateServer(transcode, updatetimestamp, employeecd, serverID, serverName, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean obj) {
                eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processUpdateServer", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public GenericBooleanResultWSBean processUpdateServer(long transcode, long updatetimestamp, long employeecd, long serverID, String serverName) {
        return this.processUpdateServer(transcode, updatetimestamp, employeecd, serverID, serverName, null);
    }

    public GenericBooleanResultWSBean processUpdateServer(long transcode, long updatetimestamp, long employeecd, long serverID, String serverName, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "processUpdateServer";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateServer";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        involveMethod.addProperty("transcode", transcode);
        involveMethod.addProperty("updatetimestamp", updatetimestamp);
        involveMethod.addProperty("employeecd", employeecd);
        involveMethod.addProperty("serverID", serverID);
        involveMethod.addProperty("serverName", serverName);

        soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			GenericBooleanResultWSBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
                if (result.getPropertyCount() > 0) {
					retObject = new GenericBooleanResultWSBean((SoapObject)result.getProperty(0));
                    return retObject;
				}
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            err.printStackTrace();
        }
        return null;
	}

    public void processRemoteBankApprovalAsync(final long bankCode, final String requestReason) throws Exception {
        if (this.eventHandler == null) {
            throw new Exception("Async Methods Requires IWsdl2CodeEvents");
        }
        this.processRemoteBankApprovalAsync(bankCode, requestReason, null);
    }

    /**
     * eventHandler must be non-null; the callbacks below use it without checking.
     */
    public void processRemoteBankApprovalAsync(final long bankCode, final String requestReason, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                return processRemoteBankApproval(bankCode, requestReason, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean obj) {
                eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processRemoteBankApproval", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public GenericBooleanResultWSBean processRemoteBankApproval(long bankCode, String requestReason) {
        return this.processRemoteBankApproval(bankCode, requestReason, null);
    }

    public GenericBooleanResultWSBean processRemoteBankApproval(long bankCode, String requestReason, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "processRemoteBankApproval";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processRemoteBankApproval";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        involveMethod.addProperty("bankCode", bankCode);
        involveMethod.addProperty("requestReason", requestReason);

        soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			GenericBooleanResultWSBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
                if (result.getPropertyCount() > 0) {
					retObject = new GenericBooleanResultWSBean((SoapObject)result.getProperty(0));
                    return retObject;
				}
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            err.printStackTrace();
        }
        return null;
	}

    public void processBankActivationAsync(final CloudCountBean cloudCountBean) throws Exception {
        if (this.eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        this.processBankActivationAsync(cloudCountBean, null);
    }

    /**
     * eventHandler must be non-null; the callbacks below use it without checking.
     */
    public void processBankActivationAsync(final CloudCountBean cloudCountBean, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected CloudRegisterDrawerBean doInBackground(Void... voids) {
                return processBankActivation(cloudCountBean, headers);
            }

            @Override
            protected void onPostExecute(CloudRegisterDrawerBean obj) {
                eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processBankActivation", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public CloudRegisterDrawerBean processBankActivation(CloudCountBean cloudCountBean) {
        return this.processBankActivation(cloudCountBean, null);
    }

    public CloudRegisterDrawerBean processBankActivation(CloudCountBean cloudCountBean, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "processBankActivation";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processBankActivation";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        // Same mapping as for authBean, for the cloudCountBean parameter.
        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "cloudCountBean", new CloudCountBean().getClass());
        involveMethod.addProperty("cloudCountBean", cloudCountBean);

		// Registers float, double and BigDecimal marshalling on the envelope. ksoap2 cannot
		// serialize such values inside cloudCountBean without it.
		MarshalFloat mf = new MarshalFloat();
		mf.register(soapEnvelope);
        soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			CloudRegisterDrawerBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
                if (result.getPropertyCount() > 0) {
					// The drawer bean is built from the first property of the response body only.
					retObject = new CloudRegisterDrawerBean((SoapObject)result.getProperty(0));
                    return retObject;
				}
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            err.printStackTrace();
        }
        return null;
	}

	public void processBankClosureAsync(final CloudCountBean cloudCountBean) throws Exception {
		if (this.eventHandler == null) {
			throw new Exception("Async Methods Requires WSDLServiceEvents");
		}
		this.processBankClosureAsync(cloudCountBean, null);
	}

	/**
	 * eventHandler must be non-null; the callbacks below use it without checking.
	 */
	public void processBankClosureAsync(final CloudCountBean cloudCountBean, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... voids) {
				return processBankClosure(cloudCountBean, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean obj) {
				eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processBankClosure", obj);
				}
			}
		}.execute();
	}

	/**
	 * Blocking call on the calling thread, so it must not be used from the UI thread.
	 */
	public CloudRegisterDrawerBean processBankClosure(CloudCountBean cloudCountBean) {
		return this.processBankClosure(cloudCountBean, null);
	}

	public CloudRegisterDrawerBean processBankClosure(CloudCountBean cloudCountBean, List<HeaderProperty> headers) {
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
		String METHOD_NAME = "processBankClosure";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processBankClosure";

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;

		// Involve Method
		SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		involveMethod.addProperty("authBean", this.authBean);
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "cloudCountBean", new CloudCountBean().getClass());
		involveMethod.addProperty("cloudCountBean", cloudCountBean);

		// Same float marshalling as in processBankActivation, needed for the numeric fields of
		// cloudCountBean.
		MarshalFloat mf = new MarshalFloat();
		mf.register(soapEnvelope);
		soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			CloudRegisterDrawerBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
				Exception fault = new Exception(sf.faultstring);
				if (this.eventHandler != null) {
					this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
				if (result.getPropertyCount() > 0) {
					retObject = new CloudRegisterDrawerBean((SoapObject)result.getProperty(0));
					return retObject;
				}
			}
		} catch (Exception err) {
			if (this.eventHandler != null) {
				this.eventHandler.finishedWithException(err);
			}
			err.printStackTrace();
		}
		return null;
	}

    public void processBankApprovalAsync(final CloudBankApprovalRequestBean request) throws Exception {
        if (this.eventHandler == null) {
            throw new Exception("Async Methods Requires WSDLServiceEvents");
        }
        this.processBankApprovalAsync(request, null);
    }

    /**
     * eventHandler must be non-null; the callbacks below use it without checking.
     */
    public void processBankApprovalAsync(final CloudBankApprovalRequestBean request, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
            @Override
            protected void onPreExecute() {
                eventHandler.startedRequest();
            }

            @Override
            protected GenericBooleanResultWSBean doInBackground(Void... voids) {
                return processBankApproval(request, headers);
            }

            @Override
            protected void onPostExecute(GenericBooleanResultWSBean obj) {
                eventHandler.endedRequest();
				if (obj != null) {
					eventHandler.requestFinished("processBankApproval", obj);
				}
            }
        }.execute();
    }

    /**
     * Blocking call on the calling thread, so it must not be used from the UI thread.
     */
    public GenericBooleanResultWSBean processBankApproval(CloudBankApprovalRequestBean request) {
        return this.processBankApproval(request, null);
    }

    public GenericBooleanResultWSBean processBankApproval(CloudBankApprovalRequestBean request, List<HeaderProperty> headers) {
        String NAMESPACE = "http://services.cloud.pos.calnono.com";
        String METHOD_NAME = "processBankApproval";
        String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processBankApproval";

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;

        // Involve Method
        SoapObject involveMethod = new SoapObject(NAMESPACE, METHOD_NAME);

        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        involveMethod.addProperty("authBean", this.authBean);
        // Maps the request element to its bean class so it is sent as a complex type.
        soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", new CloudBankApprovalRequestBean().getClass());
        involveMethod.addProperty("request", request);

        soapEnvelope.setOutputSoapObject(involveMethod);
		HttpTransportSE httpTransport = new HttpTransportSE(this.url, this.timeOut);

		try {
			if (headers != null) {
				httpTransport.call(SOAP_ACTION, soapEnvelope, headers);
			} else {
				httpTransport.call(SOAP_ACTION, soapEnvelope);
			}
			Object objReturn = soapEnvelope.bodyIn;

			GenericBooleanResultWSBean retObject;
			if (objReturn instanceof SoapFault) { // Verify Soap Fault
				SoapFault sf = (SoapFault)objReturn;
                Exception fault = new Exception(sf.faultstring);
                if (this.eventHandler != null) {
                    this.eventHandler.finishedWithException(fault);
				}
			} else {
				SoapObject result = (SoapObject)objReturn;
                if (result.getPropertyCount() > 0) {
					// The boolean result bean is built from the first property of the response
					// body only.
					retObject = new GenericBooleanResultWSBean((SoapObject)result.getProperty(0));
                    return retObject;
				}
			}
		} catch (Exception err) {
            if (this.eventHandler != null) {
                this.eventHandler.finishedWithException(err);
			}
            err.printStackTrace();
        }
        return null;
	}

}
