package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Client for the cloud POS SOAP service. Each operation has a synchronous method that returns the
 * parsed bean or null, and some have an ...Async wrapper that reports through WSDLServiceEvents.
 */
public class CloudServicesService {

	/**
	 * This is used both as the request element namespace and as the SOAPAction prefix (NAMESPACE +
	 * "/" + operation), so changing it changes both.
	 */
    public String NAMESPACE = "http://services.cloud.pos.calnono.com";
    /**
     * The service address
     */
    /**
     * Endpoint for every request; each call builds its transport from the value current at that
     * moment. An empty value leaves the transport with no host to reach.
     */
    /**
     * Read each time a request is built, so it must hold the service endpoint before the first
     * call. A change affects only later calls.
     */
    /**
     * Endpoint for every request. It must be set before any call, since it is read each time a
     * transport is built.
     */
    /**
     * Endpoint for every call. It starts empty, so it must be assigned before any request is made.
     */
    /**
     * Endpoint that every HttpTransportSE is built with. It must be set before any call.
     */
    /**
     * Read whenever a call builds its transport, so a change affects only calls started
     * afterwards.
     */
	/**
	 * Read when each call builds its transport, so set it before the first request.
	 */
	/**
	 * Read each time a call builds its transport, so a change here affects later calls, not calls
	 * already running.
	 */
	/**
	 * Endpoint address. It is read when each call builds its transport, so it must be set before
	 * the first request.
	 */
	/**
	 * Endpoint passed to HttpTransportSE for every call.
	 */
	/**
	 * The service endpoint. It must be set before any call.
	 */
	/**
	 * Endpoint for every call. It must be set before any request, because each call builds its
	 * transport from it.
	 */
    /**
     * Endpoint for every call. It stays empty until a caller assigns it, and a new HttpTransportSE
     * is built from it on each request.
     */
	/**
	 * Read when each call builds its HttpTransportSE, so changing it affects later calls only.
	 */
	/**
	 * Endpoint for every call. Set it before any request is made.
	 */
    public String url = "";
    /**
     * HttpTransportSE timeout in milliseconds, so 60000 is 60 seconds per call.
     */
    /**
     * Transport timeout in milliseconds: 60 * 1000 = 60000, one minute per call.
     */
	/**
	 * Timeout in milliseconds, passed to HttpTransportSE; 60000 is 60 seconds.
	 */
    /**
     * Connect/read timeout in milliseconds passed to HttpTransportSE, 60000 being one minute. Like
     * url, it is read per call.
     */
    /**
     * Transport timeout in milliseconds: 60000 gives 60 seconds per call.
     */
	/**
	 * Passed straight to HttpTransportSE, which reads it as milliseconds: 60000 lets a call block
	 * for up to 60 seconds.
	 */
    /**
     * Timeout in milliseconds: 1000 * 60 = 60000, i.e. 60 seconds. Each call reads it when it
     * creates its transport, so a change applies to the next request, not to one already running.
     */
    /**
     * Read timeout in milliseconds (60 * 1000 = 60000, one minute). It is read each time a
     * transport is created, so a change affects the next call only.
     */
	/**
	 * Timeout in milliseconds passed to HttpTransportSE; 60000 allows each call up to 60 seconds.
	 */
	/**
	 * In milliseconds, so 60000 waits 60 seconds. It is read when each transport is built, so a
	 * change applies from the next call.
	 */
	/**
	 * Passed to HttpTransportSE in milliseconds (60000 is 60 s). It is read per call, like url.
	 */
	/**
	 * Milliseconds, applied to each HTTP call; 60000 ms is 60 s.
	 */
	//60 seconds
	/**
	 * HTTP timeout in milliseconds: 60000 gives 60 seconds per call.
	 */
	/**
	 * HTTP timeout in milliseconds, so 60000 means 60 seconds.
	 */
	/**
	 * Timeout in milliseconds passed to HttpTransportSE: 60000 is 60 seconds. It is read each time
	 * a transport is built, so a change affects only later calls.
	 */
	/**
	 * Milliseconds passed to HttpTransportSE, so 60000 is 60 seconds per call.
	 */
    /**
     * Milliseconds given to each HttpTransportSE: 60000 lets a call wait up to 60 seconds.
     */
	/**
	 * Milliseconds handed to HttpTransportSE; the default 60000 is one minute per call.
	 */
	/**
	 * Transport timeout in milliseconds, so 60000 is 60 seconds. It is read each time a call
	 * builds its HttpTransportSE.
	 */
    /**
     * Milliseconds. The no-arg constructor replaces this with 45000; the event-handler constructor
     * keeps 60000.
     */
    public int timeOut = 60000;
    public WS_Enums.SoapProtocolVersion soapVersion;
	/**
	 * The async wrappers call startedRequest and endedRequest on the UI thread. Most of them don't
	 * check for null, so set this before starting one.
	 */
    /**
     * The blocking methods check this for null before use. The Async wrappers dereference it in
     * onPreExecute and onPostExecute without a check, so it must be set before any Async call.
     */
    /**
     * Receives start, end, result and exception callbacks. The blocking methods tolerate null
     * here, but the Async methods dereference it.
     */
	/**
	 * Read at every callback rather than captured when a task starts, so replacing it while a
	 * request is running sends the remaining callbacks to the new handler. The blocking methods
	 * skip reporting when it is null; the Async methods call it unguarded.
	 */
    /**
     * Receives lifecycle callbacks for both sync and async calls. The one-argument async methods
     * refuse to start without it. The blocking methods only notify it if it is non-null.
     */
    /**
     * Null is allowed for the synchronous calls, which then signal failure only by returning null
     * and printing a stack trace. Every async wrapper calls it in onPreExecute and onPostExecute
     * without a null check, so it must be set before any async call starts.
     */
    /*Optional*/
	/**
	 * Receives start, end, result and exception events. Async methods need it; sync methods report
	 * to it only when it is set.
	 */
	/**
	 * The async wrappers call this directly in onPreExecute and onPostExecute, so it must be
	 * non-null before any async method runs. The blocking methods check it for null.
	 */
	/**
	 * Required by every async method. It is optional for the synchronous ones, which report
	 * failures to it only when it is set.
	 */
	/**
	 * Gets failures from every call, plus started, ended and finished callbacks from the async
	 * variants. It may be null for synchronous use.
	 */
    /**
     * Receives start, end, result and failure callbacks. Sync methods tolerate null here; most
     * async wrappers do not.
     */
	//This must be set before calling Async methods.
    /**
     * The synchronous methods check for null before reporting. The async wrappers call it
     * unconditionally, so it must be set before using them.
     */
    public WSDLServiceEvents eventHandler;
    
    /**
     * Sent as the authBean element on every request here except getSettledOrderHistoryByType,
     * which uses its own parameter.
     */
    /**
     * Sent as the "authBean" element with every request built in this class.
     */
	/**
	 * Sent as the authBean parameter of every request.
	 */
    /**
     * Sent as the "authBean" parameter on every request shown here.
     */
    /**
     * Sent as the authBean element of every request. Each call registers the class mapping for it
     * before adding it.
     */
	/**
	 * Sent as the authBean property of every request.
	 */
	/**
	 * Sent as the "authBean" property of every request.
	 */
	/**
	 * Sent as the authBean parameter of every request, exactly as held by this instance.
	 */
	/**
	 * Sent as the "authBean" parameter of every call. The no-header overloads and all async tasks
	 * use this field.
	 */
	/**
	 * This is sent as the authBean parameter with every request.
	 */
	/**
	 * Sent as the "authBean" element on every request.
	 */
	/**
	 * Sent as the "authBean" argument of every request. Its value is read each time a call is
	 * built, so changes apply to the next request.
	 */
    private AuthorizationBeanCloudPOS authBean;

    public CloudServicesService() {
        super();
        // 45 seconds becomes 45000 ms through setTimeOut.
        setTimeOut(45);
    }

    public CloudServicesService(WSDLServiceEvents event) {
        // setTimeOut is not called here, so timeOut stays at the 60000 ms field default.
        eventHandler = event;
    }
    
    public void setEventHandler(WSDLServiceEvents event) {
        eventHandler = event;
    }
    
    public void setAuthBean(AuthorizationBeanCloudPOS authBean) {
        this.authBean = authBean;
    }
    
    public AuthorizationBeanCloudPOS getAuthBean() {
        return authBean;
    }

    /**
     * Converts to milliseconds, e.g. 45 gives 45000. Values above 2147483 seconds overflow int.
     */
    public void setTimeOut(int seconds) {
        timeOut = seconds * 1000;
    }

    /**
     * Must be called before any request, since each call builds its transport from this value.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * Wraps getStationDefaultProfiles in an AsyncTask. execute() follows AsyncTask rules, so this
     * must be called from the UI thread and each call starts a new task.
     */
    public void getStationDefaultProfilesAsync() throws Exception {
        new AsyncTask<Void, Void, VectorCloudStationDefaultProfileBean>() {
            // eventHandler is dereferenced here without a null check, so it must be set before any
            // ...Async method is called, unlike the synchronous methods, which tolerate a null
            // handler.
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            // doInBackground runs on a worker thread, so finishedWithException from the
            // synchronous call reaches the handler off the UI thread. startedRequest, endedRequest
            // and requestFinished run on the UI thread.
            protected VectorCloudStationDefaultProfileBean doInBackground(Void... unused) {
                // authBean, url and timeOut are read when this runs on the worker thread, not when
                // the async method was called, so changing them in between affects this request.
                return getStationDefaultProfiles();
            };

            protected void onPostExecute(VectorCloudStationDefaultProfileBean result) {
                // endedRequest fires on success and on failure. A null result means the failure
                // was already passed to finishedWithException, so only requestFinished is skipped.
                eventHandler.endedRequest();
                if (result != null) {
                    // Handlers tell results apart by this name string. For example, the three
                    // dine-in calls return the same bean type and differ only here.
                    eventHandler.requestFinished("getStationDefaultProfiles", result);
                }
            };
        }.execute();
    }
    
    /**
     * Blocking call, so it must not run on the UI thread. It returns null after a fault or
     * exception, which is reported through eventHandler when one is set.
     */
    public VectorCloudStationDefaultProfileBean getStationDefaultProfiles() {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With implicitTypes the serializer omits xsi:type attributes on outgoing elements.
        env.implicitTypes = true;
        // dotNet makes ksoap2 write the parameter elements in the request namespace.
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getStationDefaultProfiles");
        // Registers AuthorizationBeanCloudPOS under the element name authBean so it serializes as
        // a complex type. Each call builds a fresh envelope, so every method repeats this mapping.
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);

        env.setOutputSoapObject(request);

        // A new transport per call uses the url and timeOut current at this moment.
        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            // The SOAPAction is the namespace plus "/" plus the operation name, and must match the
            // name given to the SoapObject above.
            transport.call("http://services.cloud.pos.calnono.com/getStationDefaultProfiles", env);
            Object returnData = env.bodyIn;
            // A server fault is parsed into bodyIn rather than thrown. Only its faultstring is
            // kept, wrapped in a plain Exception, and the method then returns null.
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                // Any non-fault body is assumed to be a SoapObject; another type throws
                // ClassCastException, which the catch below reports like a transport error.
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorCloudStationDefaultProfileBean(soapObject);
            }
        } catch (Exception e) {
            // Network errors, timeouts, parse errors and exceptions from the bean constructor all
            // end here. The handler is notified if present, and the caller only sees null.
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Returns the first child of the response as EmployeeSecurityInfoWSBean, or null on fault,
     * error or an empty response.
     */
    public EmployeeSecurityInfoWSBean getEmployeeSecurityData(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getEmployeeSecurityData");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        // The timestamp is sent unchanged as a long property.
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            // A null headerList selects the call overload that sends no extra HTTP headers.
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getEmployeeSecurityData", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getEmployeeSecurityData", env);
            }
            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                // A response with no child elements returns null without calling
                // finishedWithException, so a null result here does not always mean an error was
                // reported.
                if (soapObject.getPropertyCount() > 0) {
                    // Only the first child of the response body is read; any further properties
                    // are ignored.
                    SoapObject propSoapObject = (SoapObject) soapObject.getProperty(0);
                    return new EmployeeSecurityInfoWSBean(propSoapObject);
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
    
    public void getAllMenuGroupsAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorMenuGroupWSBean>() {
            
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorMenuGroupWSBean doInBackground(Void... unused) {
                return getAllMenuGroups(updateTimestamp, headers);
            };

            protected void onPostExecute(VectorMenuGroupWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getAllMenuGroups", result);
                }
            };
        }.execute();
    }
    
    public VectorSuggestiveHeaderBean getAllSuggestiveHeaders(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllSuggestiveHeaders");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getAllSuggestiveHeaders", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getAllSuggestiveHeaders", env);
            }
            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorSuggestiveHeaderBean(soapObject);
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }
    
    public VectorSuggestiveQualsBean getAllSuggestiveQualifiers(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllSuggestiveQualifiers");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getAllSuggestiveQualifiers", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getAllSuggestiveQualifiers", env);
            }
            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorSuggestiveQualsBean(soapObject);
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }
    
    public VectorMenuGroupWSBean getAllMenuGroups(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllMenuGroups");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getAllMenuGroups", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getAllMenuGroups", env);
            }
            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorMenuGroupWSBean(soapObject);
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
     * The request sends the authBean field set through setAuthBean, not the auth argument.
     */
    public void getAllMenuItemsAsync(final AuthorizationBeanCloudPOS auth, final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorCloudMenuItemWSBean>() {
            
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorCloudMenuItemWSBean doInBackground(Void... unused) {
                return getAllMenuItems(updateTimestamp, headers);
            };

            protected void onPostExecute(VectorCloudMenuItemWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getAllMenuItems", result);
                }
            };
        }.execute();
    }
    
    public VectorCloudMenuItemWSBean getAllMenuItems(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;
        
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllMenuItems");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getAllMenuItems", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getAllMenuItems", env);
            }
            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorCloudMenuItemWSBean(soapObject);
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }

    public void getAllModifierItemBeansAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorModifierItemWSBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorModifierItemWSBean doInBackground(Void... unused) {
                return getAllModifierItemBeans(updateTimestamp, headers);
            };

            protected void onPostExecute(VectorModifierItemWSBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getAllModifierItemBeans", result);
                }
            };
        }.execute();
    }

    public VectorModifierItemWSBean getAllModifierItemBeans(long updateTimestamp, List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllModifierItemBeans");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());

        request.addProperty("authBean", authBean);
        request.addProperty("updateTimestamp", updateTimestamp);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getAllModifierItemBeans", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getAllModifierItemBeans", env);
            }

            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorModifierItemWSBean(soapObject);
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
     * The open, occupied and all variants differ only in the operation name; each returns
     * VectorDineInTablesAndSectionsBean.
     */
    public void getDineInTables_OpenAsync(final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorDineInTablesAndSectionsBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorDineInTablesAndSectionsBean doInBackground(Void... unused) {
                return getDineInTables_Open(headers);
            };

            protected void onPostExecute(VectorDineInTablesAndSectionsBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getDineInTables_Open", result);
                }
            };
        }.execute();
    }
    
    public VectorDineInTablesAndSectionsBean getDineInTables_Open(List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getDineInTables_Open");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());

        request.addProperty("authBean", authBean);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getDineInTables_Open", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getDineInTables_Open", env);
            }

            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorDineInTablesAndSectionsBean(soapObject);
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }
    
    public void getDineInTables_OccupiedAsync(final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorDineInTablesAndSectionsBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorDineInTablesAndSectionsBean doInBackground(Void... unused) {
                return getDineInTables_Occupied(headers);
            };

            protected void onPostExecute(VectorDineInTablesAndSectionsBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getDineInTables_Occupied", result);
                }
            };
        }.execute();
    }
    
    public VectorDineInTablesAndSectionsBean getDineInTables_Occupied(List<HeaderProperty> headerList) {
        SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        env.implicitTypes = true;
        env.dotNet = true;

        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getDineInTables_Occupied");
        env.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());

        request.addProperty("authBean", authBean);
        env.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(url, timeOut);
        try {
            if (headerList != null) {
                transport.call("http://services.cloud.pos.calnono.com/getDineInTables_Occupied", env, headerList);
            } else {
                transport.call("http://services.cloud.pos.calnono.com/getDineInTables_Occupied", env);
            }

            Object returnData = env.bodyIn;
            if (returnData instanceof SoapFault) {
                SoapFault fault = (SoapFault) returnData;
                Exception ex = new Exception(fault.faultstring);
                if (eventHandler != null) {
                    eventHandler.finishedWithException(ex);
                }
            } else {
                SoapObject soapObject = (SoapObject) env.bodyIn;
                return new VectorDineInTablesAndSectionsBean(soapObject);
            }
        } catch (Exception e) {
            if (eventHandler != null) {
                eventHandler.finishedWithException(e);
            }
            e.printStackTrace();
        }

        return null;
    }

    public void getDineInTables_AllAsync(final List<HeaderProperty> headers) throws Exception {
        new AsyncTask<Void, Void, VectorDineInTablesAndSectionsBean>() {
            protected void onPreExecute() {
                eventHandler.startedRequest();
            };

            protected VectorDineInTablesAndSectionsBean doInBackground(Void... unused) {
                return getDineInTables_All(headers);
            };

            protected void onPostExecute(VectorDineInTablesAndSectionsBean result) {
                eventHandler.endedRequest();
                if (result != null) {
                    eventHandler.requestFinished("getDineInTables_All", result);
                }
            };
        }.execute();
    }

/**
 * SOAP client for the cloud POS service built on ksoap2. Each synchronous call builds a fresh
 * envelope and transport, sends the shared authBean, and returns null on fault, exception or empty
 * body. Every Async variant runs the synchronous call on an AsyncTask.
 */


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



/**
 * SOAP 1.1 client for the cloud POS service. Each operation has a blocking form that returns the
 * parsed bean or null. Most also have an Async form that runs it on an AsyncTask and reports
 * through eventHandler.
 */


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

                return new VectorCloudOrderHeaderWSBean(res);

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
                    obj = res.getProperty(0);

                    return new VectorCloudOrderHeaderWSBean((SoapObject)obj);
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
                    obj = res.getProperty(0);

                    return new GenericBooleanResultWSBean((SoapObject)obj);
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
                    obj = res.getProperty(0);

                    return new GenericBooleanResultWSBean((SoapObject)obj);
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
                    obj = res.getProperty(0);

                    return new SystemSettingsInfoWSBean((SoapObject)obj);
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
                    obj = res.getProperty(0);

                    return new CloudCustomerBean((SoapObject)obj);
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
                return new VectorCloudCustomerBean(res);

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
                    obj = res.getProperty(0);

                    return new CloudCartOrderHeaderWSBean((SoapObject)obj);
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


/**
 * Each call builds a fresh SOAP 1.1 envelope and transport, so url, timeOut and authBean are read
 * at call time. Synchronous methods return the parsed bean. They return null after a fault, an
 * exception or an empty reply, and they also report failures to eventHandler when one is set.
 */

	
	public CloudCartOrderHeaderWSBean recallOrderToggleWaiting(long transCode, boolean startWait, List<HeaderProperty> headerProps) {

		
		CloudCartOrderHeaderWSBean cartOrderHeader = null;
		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        // implicitTypes leaves xsi:type attributes off the parameters; dotNet writes the parameter
        // elements in the request namespace.
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        // The operation name here must match the SOAPAction suffix used in call() below.
        SoapObject request = new SoapObject(NAMESPACE, "recallOrderToggleWaiting");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        // authBean is sent with every operation. The addMapping call above registers its class so
        // ksoap2 serializes it as a complex type in NAMESPACE.
        request.addProperty("authBean", authBean);
        
        //Specify other values
        request.addProperty("transcode", transCode);
        // Property names must match the service's parameter names exactly, including the lowercase
        // "transcode".
        request.addProperty("startWait", startWait);
        
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        	
            // A null list sends the request without extra HTTP headers.
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/recallOrderToggleWaiting", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/recallOrderToggleWaiting", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            // A fault is not thrown; bodyIn holds it, and after the listener is told the method
            // falls through to return null.
            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   

            	SoapObject soapResult = (SoapObject)envelope.bodyIn; //Correct response                        
                
                // An empty response returns null without any listener callback, unlike a fault or
                // an exception.
                if (soapResult.getPropertyCount() > 0) {
                
                   	// Only the first child is read; any further properties in the response are
                   	// ignored.
                   	SoapObject requestResult = (SoapObject)soapResult.getProperty(0);
                   	
                   	cartOrderHeader = new CloudCartOrderHeaderWSBean(requestResult);
    	            
                    return cartOrderHeader;
                }
	            
            }
            
        }catch(Exception e) {
        	
        	// This also catches transport errors, timeouts and the ClassCastException thrown when
        	// bodyIn is neither a SoapFault nor a SoapObject. The method then returns null.
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
	    return null;
    
	}
	
	//works exactly as above method BUT returns toggled READY property
	public CloudCartOrderHeaderWSBean recallOrderToggleReady(long transCode, boolean orderIsReady, List<HeaderProperty> headerProps) {
		
		// Same flow as recallOrderToggleWaiting, sending orderIsReady in place of startWait.
		CloudCartOrderHeaderWSBean cartOrderHeader = null;
		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "recallOrderToggleReady");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        
        //Specify other values
        request.addProperty("transcode", transCode);
        request.addProperty("orderIsReady", orderIsReady);
        
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        	
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/recallOrderToggleReady", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/recallOrderToggleReady", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   

            	SoapObject soapResult = (SoapObject)envelope.bodyIn; //Correct response                        
                
                if (soapResult.getPropertyCount() > 0) {
                
                   	SoapObject requestResult = (SoapObject)soapResult.getProperty(0);
                    	                   	
                   	cartOrderHeader = new CloudCartOrderHeaderWSBean(requestResult);	                    
                   	return cartOrderHeader;
                }
	            
            }
            
        }catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
	    return null;
	}
	
	/**
	 * Sends only transcode; unlike the two toggle calls, there is no flag parameter.
	 */
	public CloudCartOrderHeaderWSBean clearOrderWaitingReadyStatus(long transCode, List<HeaderProperty> headerProps) {
		
		CloudCartOrderHeaderWSBean cartOrderHeader = null;
		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "clearOrderWaitingReadyStatus");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        
        //Specify other values
        request.addProperty("transcode", transCode);
        
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        	
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/clearOrderWaitingReadyStatus", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/clearOrderWaitingReadyStatus", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   

            	SoapObject soapResult = (SoapObject)envelope.bodyIn; //Correct response                        
                
                if (soapResult.getPropertyCount() > 0) {
                
                   	SoapObject requestResult = (SoapObject)soapResult.getProperty(0);
                    
                   	cartOrderHeader = new CloudCartOrderHeaderWSBean(requestResult);
                   	
                   	return cartOrderHeader;
        		}
            }
        }catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
	    return null;
	}
	
	//ASYNC TASK CALL
	public void getOrdersBySearchAsync(final String searchString, final long minTransCode, final List<HeaderProperty> headers) throws Exception {
		
        // onPreExecute and onPostExecute run on the UI thread, before and after doInBackground.
        new AsyncTask <Void, Void, VectorCloudOrderHeaderWSBean >() {
	
            // This runs on a worker thread, so finishedWithException from a failed request reaches
            // the listener off the UI thread. It arrives before endedRequest, which runs on the UI
            // thread.
            protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {
            	
            	return getOrdersBySearch(searchString, minTransCode, headers);
            }

            protected void onPreExecute() {
            	
            	eventHandler.startedRequest(); //Inform listener we are starting request
     
            }

            protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {
            	
            	eventHandler.endedRequest(); //Inform listener we are ending request

            	// On failure the result is null and requestFinished is skipped, so the listener
            	// only sees finishedWithException and endedRequest. The listener tells results
            	// apart by the name passed here.
            	if (result != null) eventHandler.requestFinished("getOrdersBySearch", result);
            	
            }
        }.execute();	
	}
	
	public VectorCloudOrderHeaderWSBean getOrdersBySearch(String searchString, long minTransCode, List<HeaderProperty> headerProps) {
	
		VectorCloudOrderHeaderWSBean vectorReturn = null;
		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "getOrdersBySearch");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        
        //addProperties
        request.addProperty("searchString", searchString);
        request.addProperty("minTransCode", minTransCode);
        
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/getOrdersBySearch", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/getOrdersBySearch", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   
            	
        		// List replies hand the whole body to the vector constructor, whereas the
        		// single-header methods unwrap the first child property.
        		SoapObject requestResult = (SoapObject)envelope.bodyIn; //Correct response
               	                   	
               	//Build vector object
               	vectorReturn = new VectorCloudOrderHeaderWSBean(requestResult);
               	
               	return vectorReturn;
            	
            }
            
            
        } catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
        return null;
	} 

	
		/**
		 * Always sends without extra HTTP headers, by passing null to the overload below.
		 */
		public void processLoyaltyHistoryAsync(final long loyaltyCode) throws Exception {

			new AsyncTask <Void, Void, VectorCloudLoyaltyTransLogBean >() {

				protected VectorCloudLoyaltyTransLogBean doInBackground(Void... params) {

					return processLoyaltyHistoryAsync(loyaltyCode, null);
				}

				protected void onPreExecute() {

					eventHandler.startedRequest(); //Inform listener we are starting request

				}

				protected void onPostExecute(VectorCloudLoyaltyTransLogBean result) {

					eventHandler.endedRequest(); //Inform listener we are ending request

					// Reported under "getLoyaltyHistoryAsync", not under the SOAP operation name
					// "getLoyaltyHistory"; listeners must match this string.
					if (result != null) eventHandler.requestFinished("getLoyaltyHistoryAsync", result);

				}
			}.execute();	
		}
	
	
		/**
		 * Runs synchronously on the calling thread; the one-argument overload above is the entry
		 * point that uses a worker thread.
		 */
		public VectorCloudLoyaltyTransLogBean processLoyaltyHistoryAsync(long loyaltyCode, List<HeaderProperty> headerProps) {
			
			// create new SOAP request for a given operation 
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        
	        envelope.implicitTypes = true;
	        envelope.dotNet = true; 
	        
	        SoapObject request = new SoapObject(NAMESPACE, "getLoyaltyHistory");
	        
	        //Add authBean to request
	        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
	        request.addProperty("authBean", authBean);
	        
	        //addProperties
	        request.addProperty("loyaltyCode", loyaltyCode);
	       
	        //Add request object to envelope
	        envelope.setOutputSoapObject(request);
	        
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	        
	        try {
	        
	            if (headerProps != null) {
	                
	            	//headerProps is not null, add this to soap message 
	            	androidHttpTransport.call(NAMESPACE+"/getLoyaltyHistory", envelope, headerProps);
	                
	            } else {
	                
	                androidHttpTransport.call(NAMESPACE+"/getLoyaltyHistory", envelope);
	            }
	            
	            Object returnObj = envelope.bodyIn;

	            if (returnObj instanceof SoapFault) {

	                //Fault is returned, send back fault string
	                SoapFault fault = (SoapFault)returnObj;
	                Exception exception = new Exception(fault.faultstring);
	                
	                if (eventHandler != null) {
	                	
	                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
	                }

	            } else {   
	            	
            		SoapObject requestResult = (SoapObject)envelope.bodyIn; //Correct response
                            
                   	return new VectorCloudLoyaltyTransLogBean(requestResult);
	            	
	            }
	            
	            
	        } catch(Exception e) {
	        	
	        	if (eventHandler != null) eventHandler.finishedWithException(e);
	        	
	            e.printStackTrace();
	        }
		    
	        return null;

		}
		
		public void getOrderHistoryByTypeAsync(final int orderType, final boolean isOpen, 
				final long minTransCode, final List<HeaderProperty> headers) throws Exception {
			
	        new AsyncTask <Void, Void, VectorCloudOrderHeaderWSBean >() {
		
	            // On an offline station this reads the local database, so the offline branch sends
	            // no finishedWithException.
	            protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {
	            	
	            	return getOrderHistoryByType(orderType, isOpen, minTransCode, headers);
	            }

	            protected void onPreExecute() {
	            	
	            	eventHandler.startedRequest(); //Inform listener we are starting request
	     
	            }

	            protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {
	            	
	            	// If eventHandler is null at completion, the result is dropped without notice;
	            	// onPreExecute still needs it non-null.
	            	if (eventHandler != null) {
	            	
		            	eventHandler.endedRequest(); //Inform listener we are ending request
	
		            	if (result != null) eventHandler.requestFinished("getOrderHistoryByType", result);
	            	}
	            	
	            }
	        }.execute();	
		}
		
	
		public void getOrdersBySearchItemAsync(final SearchByMenuItemRequestBean requestBean, final List<HeaderProperty> headers) throws Exception {

			new AsyncTask <Void, Void, VectorCloudOrderHeaderWSBean >() {

				protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {

					return getOrdersBySearchItem(requestBean, headers);
				}

				protected void onPreExecute() {

					eventHandler.startedRequest(); //Inform listener we are starting request

				}

				protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {

					eventHandler.endedRequest(); //Inform listener we are ending request

					if (result != null) eventHandler.requestFinished("getOrdersBySearchItem", result);

				}
			}.execute();	
		}
	
	
	public VectorCloudOrderHeaderWSBean getOrdersBySearchItem(SearchByMenuItemRequestBean requestBeanObject, List<HeaderProperty> headerProps) {

		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "getOrdersBySearchItem");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        // requestBean is a complex type too, so its class is mapped before the property is added.
        envelope.addMapping(NAMESPACE, "requestBean", new SearchByMenuItemRequestBean().getClass());
        
        request.addProperty("authBean", authBean);
        //addProperties
        request.addProperty("requestBean", requestBeanObject);
               
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/getOrdersBySearchItem", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/getOrdersBySearchItem", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   
            	
        		SoapObject requestResult = (SoapObject)envelope.bodyIn; //Correct response
                        
               	return new VectorCloudOrderHeaderWSBean(requestResult);
            	
            }
            
            
        } catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
        return null;
		
	}
	
	
	public VectorCloudOrderHeaderWSBean getOrderHistoryByType(int orderType, boolean isOpen, long minTransCode, List<HeaderProperty> headerProps) {

		
		// Offline stations read the local database instead of the service. minTransCode and
		// headerProps are ignored on this path, and no listener callbacks fire.
		if (StationConfigSession.getStationDetailsBean().getIsOffline()) {
						
			//Get instance of SQLDatabaseHelper and searchOfflineOrders
			SQLDatabaseHelper helper;
			
			
			helper = SQLDatabaseHelper.getHelper(null);
			
			//Order types other than 1, 2 and 3 are searched as type 0
			if (orderType != 1 && orderType != 2 && orderType != 3)
				orderType = 0;
			
			// For example, orderType 5 is searched as 0, and isOpen is the only other filter
			// applied offline.
			return helper.searchOfflineOrders(orderType, isOpen);
		
		} 
		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "getOrderHistoryByType");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        
        //addProperties
        request.addProperty("orderType", orderType);
        request.addProperty("isOpen", isOpen);
        request.addProperty("minTransCode", minTransCode);
               
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/getOrderHistoryByType", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/getOrderHistoryByType", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   
            	
        		SoapObject cartOrderHeaders = (SoapObject)envelope.bodyIn; //Correct response
                        
               	return new VectorCloudOrderHeaderWSBean(cartOrderHeaders);
            	
            }
            
            
        } catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
        return null;
	}
	
		
	public void getCustomersOrdersWaitingAsync(final int orderType, final boolean isOpen, 
			final long minTransCode) throws Exception {
		
		 new AsyncTask <Void, Void, VectorCloudOrderHeaderWSBean >() {
			
	            protected VectorCloudOrderHeaderWSBean doInBackground(Void... params) {
	            	
	            	// Always sends without extra HTTP headers.
	            	return getCustomersOrdersWaiting(orderType, isOpen, minTransCode, null);
	            }

	            protected void onPreExecute() {
	            	
	            	eventHandler.startedRequest(); //Inform listener we are starting request
	     
	            }

	            protected void onPostExecute(VectorCloudOrderHeaderWSBean result) {
	            	
	            	eventHandler.endedRequest(); //Inform listener we are ending request

	            	if (result != null) eventHandler.requestFinished("getCustomersOrdersWaiting", result);
	            	
	            }
	        }.execute();	
	}

	 
	public VectorCloudOrderHeaderWSBean getCustomersOrdersWaiting(int orderType, boolean isOpen, 
				long minTransCode, List<HeaderProperty> headerProps) {

		
		// create new SOAP request for a given operation 
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.implicitTypes = true;
        envelope.dotNet = true; 
        
        SoapObject request = new SoapObject(NAMESPACE, "getCustomersOrdersWaiting");
        
        //Add authBean to request
        envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
        request.addProperty("authBean", authBean);
        
        //addProperties
        request.addProperty("orderType", orderType);
        request.addProperty("isOpen", isOpen);
        // orderType, isOpen and minTransCode go to the service unchanged here; the 0/1/2/3 mapping
        // applies only to the offline branch of getOrderHistoryByType.
        request.addProperty("minTransCode", minTransCode);
        
        //Add request object to envelope
        envelope.setOutputSoapObject(request);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
        
        try {
        
            if (headerProps != null) {
                
            	//headerProps is not null, add this to soap message 
            	androidHttpTransport.call(NAMESPACE+"/getCustomersOrdersWaiting", envelope, headerProps);
                
            } else {
                
                androidHttpTransport.call(NAMESPACE+"/getCustomersOrdersWaiting", envelope);
            }
            
            Object returnObj = envelope.bodyIn;

            if (returnObj instanceof SoapFault) {

                //Fault is returned, send back fault string
                SoapFault fault = (SoapFault)returnObj;
                Exception exception = new Exception(fault.faultstring);
                
                if (eventHandler != null) {
                	
                	eventHandler.finishedWithException(exception);  //Tell event listener a fault was returned
                }

            } else {   
            	
        		SoapObject cartOrderHeaders = (SoapObject)envelope.bodyIn; //Correct response
                        
               	return new VectorCloudOrderHeaderWSBean(cartOrderHeaders);
            	
            }
            
            
        } catch(Exception e) {
        	
        	if (eventHandler != null) eventHandler.finishedWithException(e);
        	
            e.printStackTrace();
        }
	    
        return null;
	}
	

	public void processEmailReceiptRequestAsync(final long transCode, final String emails, final List<HeaderProperty> headers) throws Exception {
	
		new AsyncTask <Void, Void, GenericBooleanResultWSBean >() {
			
            protected GenericBooleanResultWSBean doInBackground(Void... params) {
	            	
            	return processEmailReceiptRequest(transCode, emails, headers);
	            }

	            protected void onPreExecute() {
	            	
	            	eventHandler.startedRequest(); //Inform listener we are starting request
	            }

	            protected void onPostExecute(GenericBooleanResultWSBean result) {
	            	
	            	eventHandler.endedRequest(); //Inform listener we are ending request

	            	// The reply is a GenericBooleanResultWSBean, reported under
	            	// "processEmailReceiptRequest" only when non-null.
	            	if (result != null) eventHandler.requestFinished("processEmailReceiptRequest", result);
	            	
	            }
	        }.execute();
		
	}

/**
 * Client for the cloud POS SOAP service. Each operation has a blocking method that returns the
 * parsed result, or null on fault, exception or empty reply. Some also have an Async wrapper that
 * runs the blocking method on an AsyncTask and reports through eventHandler.
 */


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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                return processSendGiftCardCommunication(msr, emailAddress, cellPhoneNumber, theme, null);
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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                return processSMSTextReceipt(transcode, phoneNumber, carrierCode, requestHeaders);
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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                return processWaitListAlert(transcode, requestHeaders);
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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                return addToWaitList(name,phoneNumber,carrierCode,requestHeaders);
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
                    return new GenericBooleanResultWSBean((SoapObject)j);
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
                return processSplitOperation(splitHeaderBeans, requestHeaders);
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
                return new VectorCloudCartSubmissionBean(result);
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
                return processCombineOperation(combineToBean, combineTransCode,  employeecd, requestHeaders);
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
                    return new CloudCartOrderHeaderWSBean((SoapObject)j);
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

/**
 * SOAP 1.1 client for the cloud operations. Each operation has a blocking form that returns its
 * bean, or null on a fault, an empty body or an exception. It also has an Async form that runs the
 * blocking form on an AsyncTask and reports through eventHandler.
 */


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
				retObject = new VectorCloudOrderHeaderWSBean(result);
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


/**
 * Client for the cloud POS SOAP service. Each operation has a blocking form that returns null on
 * any failure and an Async form that runs the blocking form on an AsyncTask and reports through
 * eventHandler. The overloads without a header list just pass null, which sends the request with
 * no extra HTTP headers.
 */


	/**
	 * Unlike the other Async entry points this one does no null check, so eventHandler must be set
	 * before it is called.
	 */
	public void processGetAllOpenStaffBanksAsync() throws Exception {
		
		AsyncTask<Void, Void, VectorCloudRegisterDrawerBean> task = new AsyncTask<Void, Void, VectorCloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudRegisterDrawerBean doInBackground(Void... params) {
				// Runs off the UI thread. This is why the blocking method can be called here
				// without Android rejecting network access on the main thread.
				return processGetAllOpenStaffBanks();
			}

			@Override
			protected void onPostExecute(VectorCloudRegisterDrawerBean result) {
				// endedRequest is sent for every request, success or not. requestFinished is sent
				// only for a non-null result. A failure has already been passed to
				// finishedWithException from the background thread, not the UI thread.
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processGetAllOpenStaffBanks", result);
				}
			}
			
		};
		
		// execute() queues on AsyncTask's default executor. On current Android that executor runs
		// tasks one at a time, so a slow call delays every request queued behind it.
		task.execute();
	}
	
	/**
	 * Blocking call; never run it on the main thread. It returns null after a SOAP fault or any
	 * exception, and in both cases finishedWithException has already been called if a handler is
	 * set.
	 */
	public VectorCloudRegisterDrawerBean processGetAllOpenStaffBanks() {
		VectorCloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processGetAllOpenStaffBanks";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// implicitTypes leaves xsi:type attributes off the request elements. dotNet makes ksoap2
		// qualify the parameters with the namespace, which .NET-style services expect.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		// Registers the class ksoap2 uses for the "authBean" element. Without this mapping the
		// bean cannot be serialized.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			transportSE.call(SOAP_ACTION, envelope);
			Object response = null;
			response = envelope.bodyIn;
			// A server-side fault arrives as the body rather than as an exception. It is reported
			// as a plain Exception carrying only the fault string, and the method returns null.
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				// This method builds the vector bean from the whole response body. The other
				// operations unwrap the first child property instead.
				SoapObject soap = (SoapObject) envelope.bodyIn;
				result = new VectorCloudRegisterDrawerBean(soap);
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processDrawerStatusAsync(final long stationCD) throws Exception {
		
		// Only this overload checks for a handler. Calling the header overload directly with no
		// handler fails inside onPreExecute instead.
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processDrawerStatusAsync(stationCD, null);
		
	}
	
	/**
	 * Precondition: eventHandler must be non-null.
	 */
	public void processDrawerStatusAsync(final long stationCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processDrawerStatus(stationCD, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processDrawerStatus", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processDrawerStatus(final long stationCD) {
		
		return processDrawerStatus(stationCD, null);
		
	}
	
	/**
	 * Returns null on a fault, an exception, or an empty response. For an empty response no
	 * exception is reported, so an async caller gets startedRequest and endedRequest with neither
	 * requestFinished nor finishedWithException.
	 */
	public CloudRegisterDrawerBean processDrawerStatus(final long stationCD, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processDrawerStatus";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("stationCD", stationCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			// A null list selects the call overload that adds no HTTP headers. An empty list
			// behaves the same way, sending no extra headers.
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				// The response wraps the returned bean as its first child property. An empty body
				// leaves result null.
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processDrawerStatusToOpenCloseAsync(final long stationCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processDrawerStatusToOpenCloseAsync(stationCD, null);
		
	}
	
	public void processDrawerStatusToOpenCloseAsync(final long stationCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processDrawerStatusToOpenClose(stationCD, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processDrawerStatusToOpenClose", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processDrawerStatusToOpenClose(final long stationCD) {
		
		return processDrawerStatusToOpenClose(stationCD, null);
		
	}
	
	public CloudRegisterDrawerBean processDrawerStatusToOpenClose(final long stationCD, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processDrawerStatusToOpenClose";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("stationCD", stationCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processUpdateDrawerAsync(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processUpdateDrawerAsync(cloudRegisterDrawerBean, updateType, null);
		
	}
	
	public void processUpdateDrawerAsync(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudRegisterDrawerBean> task = new AsyncTask<Void, Void, CloudRegisterDrawerBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudRegisterDrawerBean doInBackground(Void... params) {
				return processUpdateDrawer(cloudRegisterDrawerBean, updateType, headers);
			}

			@Override
			protected void onPostExecute(CloudRegisterDrawerBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processUpdateDrawer", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudRegisterDrawerBean processUpdateDrawer(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType) {
		
		return processUpdateDrawer(cloudRegisterDrawerBean, updateType, null);
		
	}
	
	public CloudRegisterDrawerBean processUpdateDrawer(final CloudRegisterDrawerBean cloudRegisterDrawerBean, final int updateType, final List<HeaderProperty> headers) {
		CloudRegisterDrawerBean result = null;
		String METHOD_NAME = "processUpdateDrawer";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		
		// Maps the drawer bean so it can be serialized as a complex element.
		envelope.addMapping(NAMESPACE, "cloudRegisterDrawerBean", new CloudRegisterDrawerBean().getClass());
		// ksoap2 does not marshal float or double values unless MarshalFloat is registered. Any
		// such fields on the drawer bean would fail to serialize without it.
		new MarshalFloat().register(envelope);
		Request.addProperty("cloudRegisterDrawerBean", cloudRegisterDrawerBean);
		
		Request.addProperty("updateType", updateType);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudRegisterDrawerBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processPaidOutAsync(final long bankOccurCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processPaidOutAsync(bankOccurCD, null);
		
	}
	
	public void processPaidOutAsync(final long bankOccurCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processPaidOut(bankOccurCD, headers);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processPaidOut", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public GenericBooleanResultWSBean processPaidOut(final long bankOccurCD) {
		
		return processPaidOut(bankOccurCD, null);
		
	}
	
	public GenericBooleanResultWSBean processPaidOut(final long bankOccurCD, final List<HeaderProperty> headers) {
		GenericBooleanResultWSBean result = null;
		String METHOD_NAME = "processPaidOut";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("bankOccurCD", bankOccurCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new GenericBooleanResultWSBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void processReceiveFundsAsync(final long bankOccurCD) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		processReceiveFundsAsync(bankOccurCD, null);
		
	}
	
	public void processReceiveFundsAsync(final long bankOccurCD, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processReceiveFunds(bankOccurCD, headers);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("processReceiveFunds", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public GenericBooleanResultWSBean processReceiveFunds(final long bankOccurCD) {
		
		return processReceiveFunds(bankOccurCD, null);
		
	}
	
	public GenericBooleanResultWSBean processReceiveFunds(final long bankOccurCD, final List<HeaderProperty> headers) {
		GenericBooleanResultWSBean result = null;
		String METHOD_NAME = "processReceiveFunds";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		Request.addProperty("authBean", authBean);
		Request.addProperty("bankOccurCD", bankOccurCD);
		
		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new GenericBooleanResultWSBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}

	public void validateLicenseAsync(final String username, final String password, final String stationName, final String stationCode) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		validateLicenseAsync(username, password, stationName, stationCode, null);
		
	}
	
	public void validateLicenseAsync(final String username, final String password, final String stationName, final String stationCode, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, CloudLicenseVerificationBean> task = new AsyncTask<Void, Void, CloudLicenseVerificationBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected CloudLicenseVerificationBean doInBackground(Void... params) {
				return validateLicense(username, password, stationName, stationCode, headers);
			}

			@Override
			protected void onPostExecute(CloudLicenseVerificationBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("validateLicense", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public CloudLicenseVerificationBean validateLicense(final String username, final String password, final String stationName, final String stationCode) {
		
		return validateLicense(username, password, stationName, stationCode, null);
		
	}
	
	/**
	 * This is the one operation here that sends no authBean. The credentials and station identity
	 * travel as plain string properties in the request body.
	 */
	public CloudLicenseVerificationBean validateLicense(final String username, final String password, final String stationName, final String stationCode, final List<HeaderProperty> headers) {
		CloudLicenseVerificationBean result = null;
		String METHOD_NAME = "validateLicense";
		String SOAP_ACTION = "http://services.cloud.pos.calnono.com/" + METHOD_NAME;
		String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
			
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

		Request.addProperty("username", username);
		Request.addProperty("password", password);
		Request.addProperty("stationName", stationName);
		Request.addProperty("stationCode", stationCode);

		envelope.setOutputSoapObject(Request);

		HttpTransportSE transportSE = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				transportSE.call(SOAP_ACTION, envelope, headers);
			} else {
				transportSE.call(SOAP_ACTION, envelope);
			}
			Object response = null;
			response = envelope.bodyIn;
			if (response instanceof org.ksoap2.SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				Exception e = new Exception(fault.faultstring);
				if (eventHandler != null) {
					eventHandler.finishedWithException(e);
				}
			} else {
				SoapObject soap = (SoapObject) envelope.bodyIn;
				if (soap.getPropertyCount() > 0) {
					soap = (SoapObject) soap.getProperty(0);
					result = new CloudLicenseVerificationBean(soap);
				}
			}
		} catch (Exception e) {
			if (eventHandler != null) {
				eventHandler.finishedWithException(e);
			}
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void getAllMenuCategoriesAsync(final AuthorizationBeanCloudPOS authBean, final long updateTimestamp) throws Exception {
		
		if (eventHandler == null) throw new Exception("Async Methods Requires WSDLServiceEvents");
		
		getAllMenuCategoriesAsync(updateTimestamp, null);
		
	}
	
	public void getAllMenuCategoriesAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception {
		
		AsyncTask<Void, Void, VectorCloudMenuCategoryWSBean> task = new AsyncTask<Void, Void, VectorCloudMenuCategoryWSBean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudMenuCategoryWSBean doInBackground(Void... params) {
				return getAllMenuCategories(updateTimestamp, headers);
			}

			@Override
			protected void onPostExecute(VectorCloudMenuCategoryWSBean result) {
				eventHandler.endedRequest();
				if (result != null) {
					eventHandler.requestFinished("getAllMenuCategories", result);
				}
			}
			
		};
		
		task.execute();
	}
	
	public VectorCloudMenuCategoryWSBean getAllMenuCategories(final long updateTimestamp) {
		
		return getAllMenuCategories(updateTimestamp, null);
		
	}
	

/**
 * SOAP client for the cloud POS service. Every operation has a blocking form that builds the
 * envelope and performs the HTTP call on the calling thread, and most also have an AsyncTask form.
 * Because the blocking forms do network I/O, Android rejects them on the main thread with
 * NetworkOnMainThreadException, so call them from a worker thread or use the Async variants.
 */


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
            return new VectorCloudMenuCategoryWSBean(_soapResponse);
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
            return new VectorCouponQualsBean(_soapResponse);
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
            return new VectorCouponHeaderBean(_soapResponse);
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
            return new VectorCouponSupportedStationBean(_soapResponse);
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
                    return new GenericBooleanResultWSBean(_soapResponse);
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
                    return new PaymentsResultBean(_soapResponse);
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
                    return new GenericBooleanResultWSBean(_soapResponse);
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
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpenReturnOrder", envelope, headers);
            } else {
                androidHttpTransport.call("http://services.cloud.pos.calnono.com" + "/" + "processMarkOrderAsOpenReturnOrder", envelope);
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
                    return new CloudCartOrderHeaderWSBean(_soapResponse);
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

/**
 * Thin ksoap2 client for the cloud POS SOAP service. Each remote operation comes in up to four
 * forms: a blocking call, a blocking call with extra HTTP headers, and two AsyncTask wrappers that
 * report through eventHandler. Every call builds its own envelope and transport, so no per-request
 * state is kept on the instance.
 */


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
                return getBankInformation(includePayees, headers);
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
                return getBankClosureInformation(request, headers);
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
                return processPaidOut(bankAdjustmentBean, headers);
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
                return processReceiveFunds(bankAdjustmentBean, headers);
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
                return getTimeClockInfoBean(employeeCD, headers);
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
                return processTimeClock(timeClockRequest, headers);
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
                return processBreakClock(timeClockRequest, headers);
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


/**
 * Asynchronous wrappers and synchronous SOAP calls for bank, drawer,
 * online ordering, clock-in and tip-out requests.
 */

	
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

/**
 * Client for the cloud POS web services, with synchronous and AsyncTask-based calls.
 */




	

	/**
	 * Synchronous and blocks for up to timeOut, so call it off the UI thread, where Android
	 * rejects network access. Returns property 0 as a CloudRegisterDrawerBean, or null on a fault,
	 * an exception or an empty response.
	 */
	public CloudRegisterDrawerBean getPopulatedBankBean(long _bankcode, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		// Every call in this class uses implicitTypes and dotNet together. implicitTypes drops
		// xsi:type attributes, and dotNet qualifies parameters with the request namespace.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getPopulatedBankBean");
		// Maps the authBean element to AuthorizationBeanCloudPOS so the bean is written through
		// its own properties.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("bankcode", _bankcode);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			// Null headers select the two-argument call, so no extra HTTP headers are sent.
			if(httpHeaders != null){
				// The SOAP action is the namespace, then "/", then the operation name. It must
				// match the name given to the SoapObject above.
				transport.call("http://services.cloud.pos.calnono.com/getPopulatedBankBean", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getPopulatedBankBean", envelope);
			}
			final Object retObj = envelope.bodyIn;
			// A SOAP fault does not throw here. It is turned into an Exception for eventHandler,
			// and the method falls through to return null.
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// An empty response returns null without any event, so the return value alone does
				// not tell it apart from a failure.
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new CloudRegisterDrawerBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			// Printed after the handler is told, so the error also reaches the log when no handler
			// is set.
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	/**
	 * Fails fast when eventHandler is missing, since the task callbacks use it without a null
	 * check.
	 */
	public void getTimeClockInformationBeanAsync(final CloudTimeClockRequest timeClockRequest) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires WSDLServiceEvents");
		}
		getTimeClockInformationBeanAsync(timeClockRequest,null);
	}
	

	/**
	 * Precondition: eventHandler must be non-null, because this overload skips the guard and every
	 * callback calls it directly. Start it from the UI thread, as AsyncTask requires.
	 */
	public void getTimeClockInformationBeanAsync(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> httpHeaders) throws Exception{
		// execute() runs tasks one at a time on the shared serial executor, so a slow call delays
		// those queued after it.
		new AsyncTask<Void, Void, VectorCloudTimeClockOverviewBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorCloudTimeClockOverviewBean doInBackground(Void... params) {
				// On failure, the sync method reports finishedWithException from this worker
				// thread, before endedRequest runs on the UI thread. The result is then null, so
				// requestFinished is skipped.
				return getTimeClockInformationBean(timeClockRequest, httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorCloudTimeClockOverviewBean result) {
				eventHandler.endedRequest();
				// A null result means a fault, an exception or an empty response. Only the first
				// two were reported, so an empty response ends with endedRequest alone.
				if(result != null){
					eventHandler.requestFinished("getTimeClockInformationBean", result);
				}
			}

		}.execute();
	}
	
	

    public VectorCloudTimeClockOverviewBean getTimeClockInformationBean(final CloudTimeClockRequest timeClockRequest){
    	return getTimeClockInformationBean(timeClockRequest,null);
    }

	/**
	 * Returns null only on a fault or an exception; an empty body still produces a bean.
	 */
	public VectorCloudTimeClockOverviewBean getTimeClockInformationBean(final CloudTimeClockRequest timeClockRequest, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getTimeClockInformationBean");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "timeClockRequest", new CloudTimeClockRequest().getClass());
  		// MarshalFloat lets the envelope write float and double values in the request bean, which
  		// ksoap2 cannot serialize without it. It only has to be registered before transport.call.
  		new MarshalFloat().register(envelope);

		request.addProperty("authBean",this.authBean);
		request.addProperty("timeClockRequest",timeClockRequest);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getTimeClockInformationBean", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getTimeClockInformationBean", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// The whole body goes to the vector bean, unlike the single-bean calls that unwrap
				// property 0. A constructor cannot return null, so any non-fault body yields a
				// bean.
				return new VectorCloudTimeClockOverviewBean(response);
				
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void updatePagerNumberAsync(final AuthorizationBeanCloudPOS authBean, final long employeeCD, final int pagerNumber) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		updatePagerNumberAsync(authBean,employeeCD,pagerNumber,null);
	}
	

	public void updatePagerNumberAsync(final AuthorizationBeanCloudPOS authBean, final long employeeCD, final int pagerNumber, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return updatePagerNumber(employeeCD, pagerNumber, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("updatePagerNumber", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean updatePagerNumber(final long employeeCD, final int pagerNumber){
    	return updatePagerNumber(employeeCD,pagerNumber,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response.
	 */
	public GenericBooleanResultWSBean updatePagerNumber(final long employeeCD, final int pagerNumber, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "updatePagerNumber");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		request.addProperty("pagerNumber",pagerNumber);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/updatePagerNumber", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/updatePagerNumber", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void generateAccessCodeAsync(final long employeeCD) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		generateAccessCodeAsync(employeeCD,null);
	}
	

	public void generateAccessCodeAsync(final long employeeCD, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return generateAccessCode(employeeCD, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("generateAccessCode", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean generateAccessCode(final long employeeCD){
    	return generateAccessCode(employeeCD,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response.
	 */
	public GenericBooleanResultWSBean generateAccessCode(final long employeeCD, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "generateAccessCode");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/generateAccessCode", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/generateAccessCode", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * This method has no eventHandler guard and no header overload, so the request always goes out
	 * without extra HTTP headers.
	 */
	public void processUpdateAccessCardAsync(final long employeeCD, final String msr ) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processUpdateAccessCard(employeeCD, msr, null);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("processUpdateAccessCard", result);
				}
			}

		}.execute();
	}
	
	

    /**
     * Returns null on a fault, an exception or an empty response; only the first two reach
     * eventHandler.
     */
    public GenericBooleanResultWSBean processUpdateAccessCard(final long employeeCD, final String msr, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processUpdateAccessCard");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("employeeCD",employeeCD);
		request.addProperty("msr", msr);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/processUpdateAccessCard", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/processUpdateAccessCard", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void submitInventoryAsync(final InventoryHeaderBean inventoryHeader) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		submitInventoryAsync(inventoryHeader,null);
	}
	

	public void submitInventoryAsync(final InventoryHeaderBean inventoryHeader, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return submitInventory(inventoryHeader, httpHeaders);
			}

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("submitInventory", result);
				}
			}

		}.execute();
	}
	
	

    public GenericBooleanResultWSBean submitInventory(final InventoryHeaderBean inventoryHeader){
    	return submitInventory(inventoryHeader,null);
    }

	/**
	 * Returns null on a fault, an exception or an empty response. Float fields in inventoryHeader
	 * rely on the MarshalFloat registration below.
	 */
	public GenericBooleanResultWSBean submitInventory(final InventoryHeaderBean inventoryHeader, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "submitInventory");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "inventoryHeader", new InventoryHeaderBean().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("inventoryHeader",inventoryHeader);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
  		// Registering after setOutputSoapObject works because serialization happens inside
  		// transport.call.
  		new MarshalFloat().register(envelope);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/submitInventory", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/submitInventory", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				if(response.getPropertyCount() > 0){
					final SoapObject j = (SoapObject)response.getProperty(0);

					return new GenericBooleanResultWSBean(j);
				}
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getInventoryItemsAsync(final long vendorID) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getInventoryItemsAsync(vendorID,null);
	}
	

	public void getInventoryItemsAsync(final long vendorID, final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, VectorInventoryItemBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorInventoryItemBean doInBackground(Void... params) {
				return getInventoryItems(vendorID, httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorInventoryItemBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("getInventoryItems", result);
				}
			}

		}.execute();
	}
	
	

    public VectorInventoryItemBean getInventoryItems(final long vendorID){
    	return getInventoryItems(vendorID,null);
    }

	/**
	 * Returns null only on a fault or an exception; an empty body still produces a bean.
	 */
	public VectorInventoryItemBean getInventoryItems(final long vendorID, final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getInventoryItems");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		request.addProperty("vendorID",vendorID);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getInventoryItems", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getInventoryItems", envelope);
			}
			final Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				final SoapFault fault =(SoapFault)retObj;
				final Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{
				response =(SoapObject)retObj;
				// The whole body goes to the vector bean, so any non-fault body yields a bean
				// rather than null.
				return new VectorInventoryItemBean(response);
				
			}
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getInventoryVendorsAsync() throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getInventoryVendorsAsync(null);
	}
	

	/**
	 * Same precondition as the other header overloads: eventHandler must be set before this runs.
	 */
	public void getInventoryVendorsAsync(final List<HeaderProperty> httpHeaders) throws Exception{
		new AsyncTask<Void, Void, VectorVendorBean>(){

			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}

			@Override
			protected VectorVendorBean doInBackground(Void... params) {
				return getInventoryVendors(httpHeaders);
			}

			@Override
			protected void onPostExecute(VectorVendorBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("getInventoryVendors", result);
				}
			}

		}.execute();
	}
	
	

	/**
	 * Returns null only when the call or the cast throws, since there is no separate fault branch.
	 */
	public VectorVendorBean getInventoryVendors(final List<HeaderProperty> httpHeaders){
		// Get Response
		SoapObject response = null;

		final SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		final SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getInventoryVendors");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean",this.authBean);
		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		HttpTransportSE transport = new HttpTransportSE(url, timeOut);
		// Invoke web service
		try{
			if(httpHeaders != null){
				transport.call("http://services.cloud.pos.calnono.com/getInventoryVendors", envelope, httpHeaders);
			} else {
				transport.call("http://services.cloud.pos.calnono.com/getInventoryVendors", envelope);
			}
			// Unlike the other calls, this body is cast without a SoapFault check. A fault body is
			// not a SoapObject, so the cast throws and the catch below reports it through
			// finishedWithException.
			response =(SoapObject)envelope.bodyIn;
			return new VectorVendorBean(response);
			
		}catch (Exception e) {
			if(eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void getSubmittedInventoryListAsync(final int type) throws Exception{
		if(eventHandler == null){
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
		getSubmittedInventoryListAsync(type,null);
	}
	

/**
 * SOAP client for the cloud POS services. Each operation has three forms: a blocking method that
 * takes optional HTTP headers, a blocking overload without headers, and an async wrapper. A
 * blocking call returns the parsed bean on success. On a SOAP fault or any exception it returns
 * null and reports the error through eventHandler.finishedWithException, if a handler is set. It
 * never throws.
 */

	
	/**
	 * This wrapper does not check eventHandler itself. A null handler fails in onPreExecute.
	 */
	public void getSubmittedInventoryListAsync(final int type, final List<HeaderProperty> headers) throws Exception  {
		// AsyncTask must be started from the main thread. onPreExecute and onPostExecute run
		// there, and doInBackground runs on a worker thread. This means finishedWithException is
		// called from the worker thread, before endedRequest.
		new AsyncTask<Void, Void, VectorInventoryHeaderBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorInventoryHeaderBean doInBackground(Void... params) {
				return getSubmittedInventoryList( type, headers);
			}
			
			@Override
			protected void onPostExecute(VectorInventoryHeaderBean result) {
				// endedRequest is always called, even when the call failed. requestFinished is
				// called only for a non-null result, and the failure has already been reported
				// from the background call.
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("getSubmittedInventoryList", result);				
				}
			}
		}.execute();		
	 }
	
	public VectorInventoryHeaderBean getSubmittedInventoryList(  final  int type    ) {
		return getSubmittedInventoryList(type  ,null);
	}
	
	/**
	 * Unlike the other operations, the whole response body goes to VectorInventoryHeaderBean
	 * without unwrapping property 0.
	 */
	public VectorInventoryHeaderBean getSubmittedInventoryList(  final  int type, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// These two flags control the XML written on the wire. Changing them changes what the
		// service receives.
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"getSubmittedInventoryList");
		
		// Registers the bean class under the service namespace so the envelope can write it as a
		// complex type named "authBean".
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("type", type);
		soapEnvelope.setOutputSoapObject(soapReq);
		// A new transport is built per call, so url and timeOut are read at call time.
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				// The SOAPAction is the namespace, "/", then the operation name. It must match the
				// operation the service exposes.
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryList" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryList" , soapEnvelope);	
			}
				
			// On a server fault, bodyIn holds a SoapFault instead of a SoapObject. The fault is
			// reported and the method falls through to return null.
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				return new VectorInventoryHeaderBean(result);
		        	
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void getSubmittedInventoryListDetailsAsync(final long inventoryHeaderCD) throws Exception  {
		// Only this headerless overload checks for a handler. It throws before any request is
		// made.
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getSubmittedInventoryListDetailsAsync(inventoryHeaderCD, null);
	 }

	public void getSubmittedInventoryListDetailsAsync( final long inventoryHeaderCD, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, InventoryHeaderBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected InventoryHeaderBean doInBackground(Void... params) {
				return getSubmittedInventoryListDetails( inventoryHeaderCD, headers);
			}
			
			@Override
			protected void onPostExecute(InventoryHeaderBean result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("getSubmittedInventoryListDetails", result);				
				}
			}
		}.execute();		
	 }
	
	public InventoryHeaderBean getSubmittedInventoryListDetails(final long inventoryHeaderCD   ) {
		return getSubmittedInventoryListDetails( inventoryHeaderCD ,null);
	}
	
	public InventoryHeaderBean getSubmittedInventoryListDetails(final long inventoryHeaderCD,List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"getSubmittedInventoryListDetails");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("inventoryHeaderCD", inventoryHeaderCD);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryListDetails" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/getSubmittedInventoryListDetails" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				// An empty response returns null without any call to finishedWithException. A
				// listener cannot tell this case from a failure, except that no exception arrives.
				if (result.getPropertyCount() > 0) {
					Object j = result.getProperty(0);									   	
					{								
						// Throws ClassCastException if property 0 is not a SoapObject. The catch
						// below reports it, and the method returns null.
						SoapObject j_cast =(SoapObject) j;
						return new InventoryHeaderBean(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void processUpdateDeliveryAddressAsync(final CloudAddressBean addressBean, final CloudDeliveryFilterRequestBean filterBean, final long transcode) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
			processUpdateDeliveryAddressAsync( addressBean,  filterBean,  transcode,null);		
	 }

	public void processUpdateDeliveryAddressAsync(final CloudAddressBean addressBean, final CloudDeliveryFilterRequestBean filterBean, final long transcode, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateDeliveryAddress( addressBean, filterBean, transcode, headers);
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateDeliveryAddress", result);				
				}
			}
		}.execute();		
	 }
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryAddress( final CloudAddressBean addressBean,    final CloudDeliveryFilterRequestBean filterBean, final long transcode ) {
		return processUpdateDeliveryAddress( addressBean,    filterBean, transcode, null);
	}
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryAddress( final CloudAddressBean addressBean,    final CloudDeliveryFilterRequestBean filterBean, final long transcode, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processUpdateDeliveryAddress");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "addressBean", new CloudAddressBean().getClass());
		// Registers marshalling for float, double and BigDecimal so those values in the request
		// beans can be written. Without it, serializing such a field fails.
		new MarshalFloat().register(soapEnvelope);
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "filterBean", new CloudDeliveryFilterRequestBean().getClass());
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("addressBean", addressBean);
		soapReq.addProperty("filterBean", filterBean);
		soapReq.addProperty("transcode", transcode);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateDeliveryAddress" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateDeliveryAddress" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	public void processUpdateReadyForTimeAsync( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong ) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateReadyForTimeAsync( filterBean,  transcode,  dateAsLong , null);	
	 }

	public void processUpdateReadyForTimeAsync( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateReadyForTime( filterBean,  transcode,  dateAsLong , headers);
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateReadyForTime", result);				
				}
			}
		}.execute();	
	 }
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateReadyForTime(  final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong) {
		return processUpdateReadyForTime(  filterBean,   transcode,   dateAsLong, null);
	}
	
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateReadyForTime( final CloudDeliveryFilterRequestBean filterBean, final long transcode, final long dateAsLong , List<HeaderProperty> headers) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processUpdateReadyForTime");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "filterBean", new CloudDeliveryFilterRequestBean().getClass());
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("filterBean", filterBean);
		soapReq.addProperty("transcode", transcode);
		soapReq.addProperty("dateAsLong", dateAsLong);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateReadyForTime" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processUpdateReadyForTime" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Despite the name, this one-argument overload starts the async task and returns at once. The
	 * two-argument overload taking headers is the blocking call.
	 */
	public void processCloudDeliveryThirdPartyRequest( final CloudDeliveryThirdPartyRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCloudDeliveryThirdPartyRequestAsync( requestBean , null ) ;
	 }

	public void processCloudDeliveryThirdPartyRequestAsync( final CloudDeliveryThirdPartyRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				// Resolves to the two-argument blocking overload, not the one-argument async
				// method above.
				return processCloudDeliveryThirdPartyRequest(  requestBean, headers );
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processCloudDeliveryThirdPartyRequest", result);				
				}
			}
		}.execute();		
	 }
	
	/**
	 * There is no headerless blocking overload for this operation. Pass null for headers to send
	 * none.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans processCloudDeliveryThirdPartyRequest( final CloudDeliveryThirdPartyRequestBean requestBean, List<HeaderProperty> headers ) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processCloudDeliveryThirdPartyRequest");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", new CloudDeliveryThirdPartyRequestBean().getClass());
		new MarshalFloat().register(soapEnvelope);
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("requestBean", requestBean);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyRequest" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyRequest" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new CloudDeliveryOrderAndDeliveryEmpBeans(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Like processCloudDeliveryThirdPartyRequest, this one-argument form is async. The
	 * two-argument overload blocks.
	 */
	public void processCloudDeliveryThirdPartyEstimate( final CloudDeliveryThirdPartyRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCloudDeliveryThirdPartyEstimateAsync( requestBean , null ) ;
	 }

	public void processCloudDeliveryThirdPartyEstimateAsync( final CloudDeliveryThirdPartyRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				// Resolves to the two-argument blocking overload.
				return processCloudDeliveryThirdPartyEstimate( requestBean, headers ) ;
			}			

			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processCloudDeliveryThirdPartyEstimate", result);				
				}
			}
		}.execute();		
	 }
	
	/**
	 * Unwraps property 0 of the response into a GenericBooleanResultWSBean. An empty response
	 * gives null.
	 */
	public GenericBooleanResultWSBean processCloudDeliveryThirdPartyEstimate( final CloudDeliveryThirdPartyRequestBean requestBean, List<HeaderProperty> headers) {
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com",
				"processCloudDeliveryThirdPartyEstimate");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", new AuthorizationBeanCloudPOS().getClass());		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", new CloudDeliveryThirdPartyRequestBean().getClass());
		new MarshalFloat().register(soapEnvelope);
		soapReq.addProperty("authBean", this.authBean);
		soapReq.addProperty("requestBean", requestBean);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE androidHttpTranport = new HttpTransportSE(url, timeOut);
		try {		
			if(headers != null) {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyEstimate" , soapEnvelope, headers);	
			}else {
				androidHttpTranport.call("http://services.cloud.pos.calnono.com/processCloudDeliveryThirdPartyEstimate" , soapEnvelope);	
			}
				
			Object retObj = soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault) {
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if (this.eventHandler != null) this.eventHandler.finishedWithException(ex);
			} else {
				SoapObject result = (SoapObject) retObj;
				if (result.getPropertyCount() > 0) {
					Object j = result.getProperty(0);									   	
					{								
						SoapObject j_cast =(SoapObject) j;
						return new GenericBooleanResultWSBean(j_cast);
		        	}
		        }
			}
		} 
		catch (Exception e) {
			if (this.eventHandler != null) this.eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Only this headerless overload checks eventHandler before starting the task.
	 */
	public void processUpdateDeliveryStatusAsync( final CloudDeliveryUpdateStatusRequestBean requestBean) throws Exception  {
		if (this.eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateDeliveryStatusAsync( requestBean , null ) ;
	 }

	public void processUpdateDeliveryStatusAsync( final CloudDeliveryUpdateStatusRequestBean requestBean, final List<HeaderProperty> headers) throws Exception  {
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>() {
			@Override
			protected void onPreExecute() {			
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(Void... params) {
				return processUpdateDeliveryStatus(  requestBean, headers );
			}			

			@Override
			protected void onPostExecute(CloudDeliveryOrderAndDeliveryEmpBeans result) {
				eventHandler.endedRequest();
				if(result != null) {
					eventHandler.requestFinished("processUpdateDeliveryStatus", result);				
				}
			}
		}.execute();		
	 }
	
	

/*
 * SOAP call wrappers for delivery, menu, modifier, customer and street data, each with a
 * synchronous and an asynchronous form.
 */


	/**
	 * Sends requestBean and returns the bean built from the first child of the response, or null
	 * on a fault, an exception or an empty response.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans processUpdateDeliveryStatus(CloudDeliveryUpdateStatusRequestBean requestBean,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateDeliveryStatus";
		final String METHOD_NAME = "processUpdateDeliveryStatus";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		CloudDeliveryOrderAndDeliveryEmpBeans resultBean = null;

		// A new envelope and transport are built on every call, so a change to url or timeOut
		// takes effect on the next request.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		// Every call in this class sets implicitTypes and dotNet the same way. Changing them in
		// one call alone changes that call's request format compared with the rest.
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		// Maps the element name in NAMESPACE to the bean class so ksoap2 can serialize the object
		// under that name.
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		Class requestBeanType = new CloudDeliveryUpdateStatusRequestBean().getClass();
		envelope.addMapping(NAMESPACE, "requestBean", requestBeanType);
		// This is registered only for this call, so float and double values inside requestBean can
		// be written. The other calls send only int and long parameters.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("requestBean", requestBean);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				// The headers are added to the HTTP request; a null list takes the plain call.
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				// Only the fault string is carried over; the fault code and detail are not passed
				// on.
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				// If the body is neither a fault nor a SoapObject, this cast throws. The catch
				// below reports it through finishedWithException and null is returned.
				SoapObject result = (SoapObject) response;
				// The returned bean is read from the first child of the response element. With no
				// children the method returns null and no callback is made.
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new CloudDeliveryOrderAndDeliveryEmpBeans(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			// Errors go to the handler when one is set and are always printed. The method itself
			// never throws and returns null on any failure.
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getDeliveryStatusAsync(final int deliveryStatusCD, final long deliveryEmpCD, final long maxReadyDateAsLong ) throws Exception{
		// Fails here, at the call site, rather than as a NullPointerException inside onPreExecute.
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getDeliveryStatusAsync( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, null);
	}

	/**
	 * This overload does not check eventHandler itself, so a null handler throws
	 * NullPointerException in onPreExecute. Set eventHandler first or use the shorter overload.
	 * Call it from the UI thread, as AsyncTask requires.
	 */
	public void getDeliveryStatusAsync(final int deliveryStatusCD, final long deliveryEmpCD, final long maxReadyDateAsLong, final List<HeaderProperty> headers) throws Exception{
		// The anonymous task holds a reference to this service instance until it completes.
		new AsyncTask<Void, Void, CloudDeliveryOrderAndDeliveryEmpBeans>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudDeliveryOrderAndDeliveryEmpBeans doInBackground(
					Void... params) {
				// This runs on the AsyncTask worker thread. Any finishedWithException raised
				// inside the synchronous call reaches the handler off the UI thread, and before
				// endedRequest.
				return getDeliveryStatus( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, headers);
			}
			@Override
			protected void onPostExecute(
					CloudDeliveryOrderAndDeliveryEmpBeans result) {
				// endedRequest always fires, even on failure. requestFinished fires only with a
				// non-null result, so a SOAP fault, an exception or an empty response ends with
				// endedRequest alone on this thread.
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				// The first argument is the service method name, which lets a handler shared by
				// several calls tell results apart. Keep it equal to METHOD_NAME in the
				// synchronous method.
				eventHandler.requestFinished("getDeliveryStatus", result);
			}
		}.execute();
	}


	/**
	 * Same as the four-argument form, with no extra HTTP headers.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans getDeliveryStatus(int deliveryStatusCD, long deliveryEmpCD, long maxReadyDateAsLong ) {
		return getDeliveryStatus( deliveryStatusCD,  deliveryEmpCD,  maxReadyDateAsLong, null);
	}
	/**
	 * Returns the bean built from the first child of the response, or null on a fault, an
	 * exception or an empty response.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans getDeliveryStatus(int deliveryStatusCD, long deliveryEmpCD, long maxReadyDateAsLong,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getDeliveryStatus";
		final String METHOD_NAME = "getDeliveryStatus";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		CloudDeliveryOrderAndDeliveryEmpBeans resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("deliveryStatusCD", deliveryStatusCD);
		soapReq.addProperty("deliveryEmpCD", deliveryEmpCD);
		soapReq.addProperty("maxReadyDateAsLong", maxReadyDateAsLong);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new CloudDeliveryOrderAndDeliveryEmpBeans(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllMenuItemsLinksAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllMenuItemsLinksAsync( updateTimestamp, null);
	}

	public void getAllMenuItemsLinksAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorCloudMenuItemLinkBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudMenuItemLinkBean doInBackground(
					Void... params) {
				return getAllMenuItemsLinks( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorCloudMenuItemLinkBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllMenuItemsLinks", result);
			}
		}.execute();
	}


	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorCloudMenuItemLinkBean getAllMenuItemsLinks(long updateTimestamp ) {
		return getAllMenuItemsLinks( updateTimestamp, null);
	}
	/**
	 * Returns the list bean built from the whole response element, or null on a fault or an
	 * exception.
	 */
	public VectorCloudMenuItemLinkBean getAllMenuItemsLinks(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllMenuItemsLinks";
		final String METHOD_NAME = "getAllMenuItemsLinks";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorCloudMenuItemLinkBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				// Unlike the single-bean calls, the list bean is built from the whole response
				// element, not from its first child.
				resultBean = new VectorCloudMenuItemLinkBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllModifierExclusionsAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllModifierExclusionsAsync( updateTimestamp, null);
	}

	public void getAllModifierExclusionsAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorCloudModifierItemExclusionBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudModifierItemExclusionBean doInBackground(
					Void... params) {
				return getAllModifierExclusions( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorCloudModifierItemExclusionBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllModifierExclusions", result);
			}
		}.execute();
	}


	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorCloudModifierItemExclusionBean getAllModifierExclusions(long updateTimestamp ) {
		return getAllModifierExclusions( updateTimestamp, null);
	}
	public VectorCloudModifierItemExclusionBean getAllModifierExclusions(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllModifierExclusions";
		final String METHOD_NAME = "getAllModifierExclusions";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorCloudModifierItemExclusionBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				resultBean = new VectorCloudModifierItemExclusionBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processDeliveryEmployeeInOutAsync(final int type, final long employeeCD) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processDeliveryEmployeeInOutAsync( type,  employeeCD, null);
	}

	public void processDeliveryEmployeeInOutAsync(final int type, final long employeeCD, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processDeliveryEmployeeInOut( type,  employeeCD, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processDeliveryEmployeeInOut", result);
			}
		}.execute();
	}

	/**
	 * Same as the three-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processDeliveryEmployeeInOut(int type, long employeeCD ) {
		return processDeliveryEmployeeInOut( type,  employeeCD, null);
	}
	/**
	 * Returns the result bean built from the first child of the response, or null on a fault, an
	 * exception or an empty response.
	 */
	public GenericBooleanResultWSBean processDeliveryEmployeeInOut(int type, long employeeCD,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processDeliveryEmployeeInOut";
		final String METHOD_NAME = "processDeliveryEmployeeInOut";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		GenericBooleanResultWSBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("type", type);
		soapReq.addProperty("employeeCD", employeeCD);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new GenericBooleanResultWSBean(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processCustomerCommunicationAsync(final long transcode, final long callDefnCode) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCustomerCommunicationAsync( transcode,  callDefnCode, null);
	}

	public void processCustomerCommunicationAsync(final long transcode, final long callDefnCode, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processCustomerCommunication( transcode,  callDefnCode, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processCustomerCommunication", result);
			}
		}.execute();
	}

	/**
	 * Same as the three-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processCustomerCommunication(long transcode, long callDefnCode ) {
		return processCustomerCommunication( transcode,  callDefnCode, null);
	}
	public GenericBooleanResultWSBean processCustomerCommunication(long transcode, long callDefnCode,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCustomerCommunication";
		final String METHOD_NAME = "processCustomerCommunication";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		GenericBooleanResultWSBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("transcode", transcode);
		soapReq.addProperty("callDefnCode", callDefnCode);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				if (result.getPropertyCount() > 0) {
					SoapObject j =  (SoapObject)result.getProperty(0);
					
					resultBean = new GenericBooleanResultWSBean(j);
				}
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void getAllStreetNameLkupBeansAsync(final long updateTimestamp ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		getAllStreetNameLkupBeansAsync( updateTimestamp, null);
	}

	public void getAllStreetNameLkupBeansAsync(final long updateTimestamp, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, VectorStreetNameLkupBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorStreetNameLkupBean doInBackground(
					Void... params) {
				return getAllStreetNameLkupBeans( updateTimestamp, headers);
			}
			@Override
			protected void onPostExecute(
					VectorStreetNameLkupBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("getAllStreetNameLkupBeans", result);
			}
		}.execute();
	}

	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public VectorStreetNameLkupBean getAllStreetNameLkupBeans(long updateTimestamp ) {
		return getAllStreetNameLkupBeans( updateTimestamp, null);
	}
	/**
	 * Returns the list bean built from the whole response element, or null on a fault or an
	 * exception.
	 */
	public VectorStreetNameLkupBean getAllStreetNameLkupBeans(long updateTimestamp,  List<HeaderProperty> headers) {

		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/getAllStreetNameLkupBeans";
		final String METHOD_NAME = "getAllStreetNameLkupBeans";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";

		VectorStreetNameLkupBean resultBean = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;

		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		Class authBeanType = new AuthorizationBeanCloudPOS().getClass();
		envelope.addMapping(NAMESPACE, "authBean", authBeanType);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("updateTimestamp", updateTimestamp);
		envelope.setOutputSoapObject(soapReq);

		// Make the call
		HttpTransportSE ht = new HttpTransportSE(url, timeOut);
		try {
			if (headers != null) {
				ht.call(SOAP_ACTION, envelope, headers);
			} else {
				ht.call(SOAP_ACTION, envelope);
			}
			Object response = envelope.bodyIn;
		    if (response instanceof SoapFault) {
				SoapFault fault = (SoapFault)response;
				Exception ex = new Exception(fault.faultstring);
				if (eventHandler != null){
					eventHandler.finishedWithException(ex);
				}
			}else{

				SoapObject result = (SoapObject) response;
				resultBean = new VectorStreetNameLkupBean(result);
			}

		}catch (Exception e) {
			if (eventHandler != null){
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}

		return resultBean;
	}

	public void processCustomerCreditRequestAsync(final CloudCustomerCreditRequestBean creditRequest ) throws Exception{
		if(eventHandler == null)
		    throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processCustomerCreditRequestAsync( creditRequest, null);
	}

	public void processCustomerCreditRequestAsync(final CloudCustomerCreditRequestBean creditRequest, final List<HeaderProperty> headers) throws Exception{
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>(){
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(
					Void... params) {
				return processCustomerCreditRequest( creditRequest, headers);
			}
			@Override
			protected void onPostExecute(
					GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				if (result == null){
					return;
				}
				eventHandler.requestFinished("processCustomerCreditRequest", result);
			}
		}.execute();
	}

	/**
	 * Same as the two-argument form, with no extra HTTP headers.
	 */
	public GenericBooleanResultWSBean processCustomerCreditRequest(CloudCustomerCreditRequestBean creditRequest ) {
		return processCustomerCreditRequest( creditRequest, null);
	}


/**
 * Client for the cloud POS SOAP service. Each synchronous method builds a SOAP 1.1 request in the
 * service namespace and sends authBean first, then the call's own parameters. It returns null on
 * any failure. Each Async method wraps the synchronous one in an AsyncTask and reports through
 * eventHandler.
 */

	
	public GenericBooleanResultWSBean processCustomerCreditRequest(CloudCustomerCreditRequestBean creditRequest
			,List<HeaderProperty> headerList)
	{
		GenericBooleanResultWSBean result = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// Omits xsi:type attributes on written values; the service is expected to infer types from
		// the parameter names.
		envelope.implicitTypes = true;
		// ksoap2's .NET compatibility mode, used by every request here; the service is expected to
		// read parameters written this way.
		envelope.dotNet = true;
		
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com","processCustomerCreditRequest");
		// Maps the bean classes to element names in the service namespace so ksoap2 can serialize
		// them as complex types.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping("http://services.cloud.pos.calnono.com", "creditRequest",new CloudCustomerCreditRequestBean().getClass());
		// Lets this envelope write float and double values, which the default ksoap2 marshalling
		// does not handle. Only this call and processCouponsSubmission register it.
		new org.ksoap2.serialization.MarshalFloat().register(envelope);
		
		// Property names must match the service's parameter names. They are written in the order
		// added.
		request.addProperty("authBean", authBean);
		
		request.addProperty("creditRequest", creditRequest);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  // A null headerList uses the overload that sends no extra HTTP headers.
		  if (headerList != null)
		  {
		    // The SOAPAction is the namespace plus "/" plus the operation name, the same pattern
		    // in every call.
		    aht.call("http://services.cloud.pos.calnono.com/processCustomerCreditRequest", envelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCustomerCreditRequest", envelope);
		  }

		    // After call(), bodyIn holds either a SoapFault or the response SoapObject.
		    Object retObj = envelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      // The fault string becomes the exception message, and result stays null.
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      // If the body is not a SoapObject, this cast throws. The catch below then reports it
		      // and returns null.
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      // An empty response leaves result null and fires no event, so a null return without
		      // a finishedWithException means an empty response.
		      if (result_request.getPropertyCount() > 0)
		      {
		      	// The operation's return value is the first child of the response element.
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new GenericBooleanResultWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			// The stack trace is printed whether or not a handler was notified.
			ex.printStackTrace();
		}
		// Null means a SOAP fault, a thrown exception or an empty response. Only eventHandler
		// tells the first two apart.
		return result;
	}
	
	public void getCustomerCreditsAsync(final String phoneNumber) throws Exception
	{
		// The async task dereferences eventHandler in its callbacks, so it must be set before this
		// overload is called.
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCustomerCreditsAsync(phoneNumber
			,(List<HeaderProperty>) null);
	}
	
	public void getCustomerCreditsAsync(final String phoneNumber
		,final List<HeaderProperty> headerList) throws Exception
	{
		// Runs the blocking SOAP call in doInBackground, off the UI thread. onPreExecute and
		// onPostExecute run on the UI thread. retResult keeps the same value that doInBackground
		// returns, so onPostExecute reads the field instead of its parameter.
		class BackgroundTask extends AsyncTask<Void, Void, VectorCloudCustomerCreditResultBean> 
		{
			VectorCloudCustomerCreditResultBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				// Sent on the UI thread before the request starts.
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorCloudCustomerCreditResultBean doInBackground(Void... Params) 
			{
				// Sends the field authBean, not a caller-supplied one.
				retResult = CloudServicesService.this.getCustomerCredits(authBean
					,phoneNumber,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(VectorCloudCustomerCreditResultBean result) 
			{
				// Runs on the UI thread after doInBackground. endedRequest is always sent, but
				// requestFinished is sent only for a non-null result. On a fault or exception, the
				// synchronous call has already reported finishedWithException from the background
				// thread, not the UI thread.
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            // The string names the operation so one handler can tell the results of
		            // different calls apart.
		            eventHandler.requestFinished("getCustomerCredits",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public VectorCloudCustomerCreditResultBean getCustomerCredits(String phoneNumber)
	{
		return getCustomerCredits(authBean
			,phoneNumber
			,(List<HeaderProperty>) null);
	}
	
	/**
	 * The authBean parameter shadows the field, so this overload sends whatever the caller passes.
	 * Only the one-argument overload and the async task pass the field.
	 */
	public VectorCloudCustomerCreditResultBean getCustomerCredits(final AuthorizationBeanCloudPOS authBean
		,final String phoneNumber
		,final List<HeaderProperty> headerList)
	{
		VectorCloudCustomerCreditResultBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCustomerCredits");
		// Only authBean needs a class mapping, because phoneNumber is a plain string.
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("phoneNumber", phoneNumber);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCustomerCredits", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCustomerCredits", soapEnvelope);
		  }
		  Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      // The whole response body goes to the vector bean. Single-object responses instead
		      // take property 0 and check the property count first.
		      result = new VectorCloudCustomerCreditResultBean(result_request);
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getCallerIDCustomerInformationAsync(CloudCallerIDUpdateRequestBean requestBean) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCallerIDCustomerInformationAsync(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public void getCallerIDCustomerInformationAsync(final CloudCallerIDUpdateRequestBean requestBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCallerIDUpdateResponseBean> 
		{
			CloudCallerIDUpdateResponseBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCallerIDUpdateResponseBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.getCallerIDCustomerInformation(requestBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCallerIDUpdateResponseBean result) 
			{
				// Unlike the credit lookup task, both callbacks here are guarded, so onPostExecute
				// does nothing if the handler is cleared while the request runs.
				if (eventHandler != null)
				{
					eventHandler.endedRequest();
			        if (retResult != null)
			        {
			            eventHandler.requestFinished("getCallerIDCustomerInformation",retResult);
			        }
				}
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCallerIDUpdateResponseBean getCallerIDCustomerInformation(CloudCallerIDUpdateRequestBean requestBean)
	{
		return getCallerIDCustomerInformation(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public CloudCallerIDUpdateResponseBean getCallerIDCustomerInformation(final CloudCallerIDUpdateRequestBean requestBean
		,final List<HeaderProperty> headerList)
	{
		CloudCallerIDUpdateResponseBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCallerIDCustomerInformation");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean",new CloudCallerIDUpdateRequestBean().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("requestBean", requestBean);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDCustomerInformation", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDCustomerInformation", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCallerIDUpdateResponseBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * This overload does not require eventHandler. Every callback in its task checks for null, so
	 * it can run with no handler attached.
	 */
	public void persistCallerIDAuditTrailAsync(CloudCallerIDAuditTrailBean requestBean) throws Exception
	{
		persistCallerIDAuditTrailAsync(requestBean
			,(List<HeaderProperty>) null);
	}
	
	public void persistCallerIDAuditTrailAsync(final CloudCallerIDAuditTrailBean requestBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, GenericBooleanResultWSBean> 
		{
			GenericBooleanResultWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				// Guarded so the audit write can run without a handler.
				if (eventHandler != null)
				{
					eventHandler.startedRequest();
				}
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... Params) 
			{
				// Sends the field authBean. The public synchronous overloads take authBean from
				// the caller instead.
				retResult = CloudServicesService.this.persistCallerIDAuditTrail(authBean
					,requestBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) 
			{
				if (eventHandler != null)
				{
					eventHandler.endedRequest();
			        if (retResult != null)
			        {
			            eventHandler.requestFinished("persistCallerIDAuditTrail",retResult);
			        }
				}
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public GenericBooleanResultWSBean persistCallerIDAuditTrail(AuthorizationBeanCloudPOS authBean
		,CloudCallerIDAuditTrailBean requestBean)
	{
		return persistCallerIDAuditTrail(authBean
			,requestBean
			,(List<HeaderProperty>) null);
	}
	
	public GenericBooleanResultWSBean persistCallerIDAuditTrail(final AuthorizationBeanCloudPOS authBean
		,final CloudCallerIDAuditTrailBean requestBean
		,final List<HeaderProperty> headerList)
	{
		GenericBooleanResultWSBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","persistCallerIDAuditTrail");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean",new CloudCallerIDAuditTrailBean().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("requestBean", requestBean);
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/persistCallerIDAuditTrail", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/persistCallerIDAuditTrail", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new GenericBooleanResultWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getCallerIDHistoryAsync(final long lessThanTimeStamp) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCallerIDHistoryAsync(lessThanTimeStamp
			,(List<HeaderProperty>) null);
	}
	
	public void getCallerIDHistoryAsync(final long lessThanTimeStamp
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, VectorCloudCallerIDAuditTrailBean> 
		{
			VectorCloudCallerIDAuditTrailBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected VectorCloudCallerIDAuditTrailBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.getCallerIDHistory(lessThanTimeStamp,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(VectorCloudCallerIDAuditTrailBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("getCallerIDHistory",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public VectorCloudCallerIDAuditTrailBean getCallerIDHistory(long lessThanTimeStamp)
	{
		return getCallerIDHistory(lessThanTimeStamp
			,(List<HeaderProperty>) null);
	}
	
	public VectorCloudCallerIDAuditTrailBean getCallerIDHistory(final long lessThanTimeStamp
		,final List<HeaderProperty> headerList)
	{
		VectorCloudCallerIDAuditTrailBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","getCallerIDHistory");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		// Boxed to Long because SOAP properties are objects. The value is sent unchanged.
		soapReq.addProperty("lessThanTimeStamp", Long.valueOf(lessThanTimeStamp));
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDHistory", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/getCallerIDHistory", soapEnvelope);
		  }
		  Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      result = new VectorCloudCallerIDAuditTrailBean(result_request);
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * eventHandler must be set before calling, because onPreExecute and onPostExecute dereference
	 * it.
	 */
	public void processCouponsSubmissionAsync(final long orderTransCode,final long updateTimestamp,final DiscountRedemptionBean discountBean
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> 
		{
			CloudCartOrderHeaderWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... Params) 
			{
				// The result is the updated order header returned after applying the coupon.
				retResult = CloudServicesService.this.processCouponsSubmission(orderTransCode,updateTimestamp,discountBean,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("processCouponsSubmission",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCartOrderHeaderWSBean processCouponsSubmission(long orderTransCode,long updateTimestamp,DiscountRedemptionBean discountBean)
	{
		return processCouponsSubmission(orderTransCode,updateTimestamp,discountBean
			,(List<HeaderProperty>) null);
	}
	
	public CloudCartOrderHeaderWSBean processCouponsSubmission(final long orderTransCode,final long updateTimestamp,final DiscountRedemptionBean discountBean
		,final List<HeaderProperty> headerList)
	{
		CloudCartOrderHeaderWSBean result = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		
		SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com","processCouponsSubmission");
		envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		// Only authBean and discountBean need mappings. The two long values are sent as boxed
		// primitives.
		envelope.addMapping("http://services.cloud.pos.calnono.com", "discountBean",new DiscountRedemptionBean().getClass());
		
		// Registered so float or double values inside the submitted beans can be serialized.
		new org.ksoap2.serialization.MarshalFloat().register(envelope);
		
		request.addProperty("authBean", authBean);
		
		// The order code and update timestamp are boxed to Long and sent unchanged.
		request.addProperty("orderTransCode", Long.valueOf(orderTransCode));
		
		request.addProperty("updateTimestamp", Long.valueOf(updateTimestamp));
				
		request.addProperty("discountBean", discountBean);
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCouponsSubmission", envelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processCouponsSubmission", envelope);
		  }

		    Object retObj = envelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCartOrderHeaderWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler, like the other async overloads whose task callbacks are not guarded.
	 */
	public void processRemoveCouponAsync(long orderTransCode,long updateTimestamp,long discountRedemptionCD) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		processRemoveCouponAsync(orderTransCode,updateTimestamp,discountRedemptionCD
			,(List<HeaderProperty>) null);
	}
	
	public void processRemoveCouponAsync(final long orderTransCode,final long updateTimestamp,final long discountRedemptionCD
		,final List<HeaderProperty> headerList) throws Exception
	{
		class BackgroundTask extends AsyncTask<Void, Void, CloudCartOrderHeaderWSBean> 
		{
			CloudCartOrderHeaderWSBean retResult = null;
			
			@Override
			protected void onPreExecute() 
			{ 
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... Params) 
			{
				retResult = CloudServicesService.this.processRemoveCoupon(orderTransCode,updateTimestamp,discountRedemptionCD,headerList);
				return retResult;
			}
			
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) 
			{
				eventHandler.endedRequest();
		        if (retResult != null)
		        {
		            eventHandler.requestFinished("processRemoveCoupon",retResult);
		        }
			}
		}
		BackgroundTask bTask = new BackgroundTask();
		bTask.execute();
	}
	
	public CloudCartOrderHeaderWSBean processRemoveCoupon(long orderTransCode,long updateTimestamp,long discountRedemptionCD)
	{
		return processRemoveCoupon(orderTransCode,updateTimestamp,discountRedemptionCD
			,(List<HeaderProperty>) null);
	}
	
	public CloudCartOrderHeaderWSBean processRemoveCoupon(final long orderTransCode,final long updateTimestamp,final long discountRedemptionCD
		,final List<HeaderProperty> headerList)
	{
		CloudCartOrderHeaderWSBean result = null;
	
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		
		SoapObject soapReq = new SoapObject("http://services.cloud.pos.calnono.com","processRemoveCoupon");
		
		soapEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		soapReq.addProperty("authBean", authBean);
		
		soapReq.addProperty("orderTransCode", Long.valueOf(orderTransCode));
		
		soapReq.addProperty("updateTimestamp", Long.valueOf(updateTimestamp));
				
		// The redemption code identifies which applied discount to remove and is sent as a boxed
		// Long.
		soapReq.addProperty("discountRedemptionCD", Long.valueOf(discountRedemptionCD));
		
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
		  if (headerList != null)
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processRemoveCoupon", soapEnvelope,headerList);
		  }
		  else
		  {
		    aht.call("http://services.cloud.pos.calnono.com/processRemoveCoupon", soapEnvelope);
		  }

		    Object retObj = soapEnvelope.bodyIn;
		    if (retObj instanceof org.ksoap2.SoapFault)
		    {
		      org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) retObj;
		      Exception ex = new Exception(fault.faultstring);
		      if (eventHandler != null)
		      {
		        this.eventHandler.finishedWithException(ex);
		      }
		    }
		    else
		    {
		      org.ksoap2.serialization.SoapObject result_request = (org.ksoap2.serialization.SoapObject) retObj;
		      if (result_request.getPropertyCount() > 0)
		      {
		      	SoapObject returnObj = (SoapObject)result_request.getProperty(0);
		      	result = new CloudCartOrderHeaderWSBean(returnObj);
		      }
		    }
		}
		catch(Exception ex)
		{
			if (eventHandler != null)
			{
				this.eventHandler.finishedWithException(ex);
			}
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requires eventHandler before delegating with no extra headers.
	 */
	public void getOnlineOrderSpecialDatesAsync(final int numOfDays) throws Exception
	{
		if (eventHandler == null)
		{
			throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getOnlineOrderSpecialDatesAsync(numOfDays
			,(List<HeaderProperty>) null);
	}

/**
 * This is a client for the cloud POS SOAP service. Each operation has a blocking form that returns
 * null on any failure and an AsyncTask form that reports through eventHandler.
 */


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
                return new VectorCloudOnlineOrderingDateBean(result);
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
                    return new CloudCartOrderHeaderWSBean(resultObject);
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
                    return new CreditCardResponseBean(resultObject);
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
                    return new CloudCustomerCreditRedemptionBean(resultObject);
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
                    return new RefundResponseBean(resultObject);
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
                return new VectorBusinessContactBean(result);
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
                    return new GenericBooleanResultWSBean(resultObject);
                }
            }
        } catch (Exception e) {
            if(eventHandler != null){eventHandler.finishedWithException(e);}
            e.printStackTrace();
        }
        return null;
   
    }


/**
 * Each call builds its own envelope and transport. Failures are passed to
 * eventHandler.finishedWithException, if one is set, and the method returns a sentinel (-1 or
 * null) instead of throwing.
 */

	 
	
	/**
	 * Checks the handler up front, because the headers overload does not.
	 */
	public void getCurrentDatabaseDateAndTimeAsLongAsync() throws Exception
	{
		if ( eventHandler == null)
		{
			throw new Exception ("Async Methods Requires IWsdl2CodeEvents");
		}
	
		getCurrentDatabaseDateAndTimeAsLongAsync (null);
	}
	
	
	/**
	 * This overload does not check eventHandler. It must be set before calling, or onPreExecute
	 * throws on the calling thread.
	 */
	public void getCurrentDatabaseDateAndTimeAsLongAsync(final List<HeaderProperty> headers) throws Exception
	{
		AsyncTask<Void, Void, Number> task = new AsyncTask<Void, Void, Number>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected Number doInBackground(Void... params) {
				// Errors are reported through finishedWithException inside the synchronous call,
				// so that callback runs on the background thread, not the UI thread.
				return getCurrentDatabaseDateAndTimeAsLong (headers);
			}

			// The result is a boxed long, so it is never null here. A failed call arrives as -1
			// and is still passed to requestFinished.
			protected void onPostExecute( Number result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getCurrentDatabaseDateAndTimeAsLong", result);
	    		} 
			}
		};
		
		// Must be called from the UI thread. execute() on current Android runs tasks one after
		// another on a single background thread, so a slow call delays later ones.
		task.execute();
	}
	
	
	
	
	public long getCurrentDatabaseDateAndTimeAsLong ()
	{
		return getCurrentDatabaseDateAndTimeAsLong (null);

	}
	
	
	
	
	public long getCurrentDatabaseDateAndTimeAsLong (List<HeaderProperty> headers)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// implicitTypes stops ksoap2 writing xsi:type attributes. dotNet makes it qualify
		// parameter elements with the request namespace. The service side must accept this form.
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		// The SOAPAction passed to call() is this namespace plus "/" plus this method name. Keep
		// the two strings in step when renaming.
		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getCurrentDatabaseDateAndTimeAsLong");	
							
		// Maps the authBean element in this namespace to AuthorizationBeanCloudPOS so the envelope
		// can marshal it. Every request here sends authBean first.
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		request.addProperty("authBean", authBean);

		
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {

	    	
	    	if ( headers != null)
	    	{
	    		// Non-null headers are sent as extra HTTP headers. Null selects the overload
	    		// without them.
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCurrentDatabaseDateAndTimeAsLong", envelope,headers);
	    	}	
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCurrentDatabaseDateAndTimeAsLong", envelope);
	    	}
	    		    	
	    	
	    	Object response = envelope.bodyIn;
	    	// A fault body is wrapped in an Exception carrying faultstring and reported. Execution
	    	// then falls through to the sentinel return.
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				// A body that is not a SoapObject throws ClassCastException here. It is caught
				// below and reported.
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	Object obj = result.getProperty(0);
		    		    // Exact-class match: a subclass of SoapPrimitive skips this branch. The
		    		    // text is parsed as a decimal long, and a NumberFormatException goes to
		    		    // the catch.
		    		    if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
		    		    	return Long.parseLong(((SoapPrimitive) obj).toString());
		    		    }
		    		    else if (obj!= null && obj instanceof Number)
		    		    {
		    		    	return ((Number) obj).longValue();
		    		    }
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           // The stack trace is printed whether or not a handler is set. The sentinel
		           // below is still returned.
		           e.printStackTrace();
		}
		 // -1 is the only "no value" signal. It is returned after a fault, a caught exception, an
		 // empty body, or a first property that is neither an exact SoapPrimitive nor a Number.
		 return -1;
	}
	
	
	
	
	
	
	public void getAllCloudModifierGroupBeansAsync(final long updateTimestamp)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires WSDLServiceEvents");
		
		getAllCloudModifierGroupBeansAsync (updateTimestamp,null);
	}

	
	
	
	public void getAllCloudModifierGroupBeansAsync(final long updateTimestamp ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, VectorCloudModifierGroupWSBean> task = new AsyncTask<Void, Void, VectorCloudModifierGroupWSBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected VectorCloudModifierGroupWSBean doInBackground(Void... params) {
				return getAllCloudModifierGroupBeans (updateTimestamp, headers);
			}

			protected void onPostExecute( VectorCloudModifierGroupWSBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getAllCloudModifierGroupBeans", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public VectorCloudModifierGroupWSBean getAllCloudModifierGroupBeans(long updateTimestamp) {
		
		return getAllCloudModifierGroupBeans (updateTimestamp,null);
	}
	
	
	public VectorCloudModifierGroupWSBean getAllCloudModifierGroupBeans(long updateTimestamp , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getAllCloudModifierGroupBeans");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		// Registers float, double and BigDecimal marshalling on this envelope. Without it, ksoap2
		// cannot serialize values of those types in this exchange.
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("updateTimestamp", updateTimestamp);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getAllCloudModifierGroupBeans", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getAllCloudModifierGroupBeans", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		    // The whole response body is handed to the bean, not getProperty(0) as in
		    		    // the single-bean calls.
		    		    return new VectorCloudModifierGroupWSBean (result);
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 // null means fault, caught exception, or an empty response body. The async wrapper then
		 // skips requestFinished.
		 return null;

		
	}
	
	
	
	
	
	
	
	public void processUpdateDeliveryStreetAsync(final String streetName, final long zipCode, final long transcode, final boolean delete)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires WSDLServiceEvents");
		
		processUpdateDeliveryStreetAsync (streetName, zipCode, transcode, delete,null);
	}

	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void processUpdateDeliveryStreetAsync(final String streetName, final long zipCode, final long transcode, final boolean delete ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, GenericBooleanResultWSBean> task = new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processUpdateDeliveryStreet (streetName, zipCode, transcode, delete, headers);
			}

			protected void onPostExecute( GenericBooleanResultWSBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("processUpdateDeliveryStreet", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public GenericBooleanResultWSBean processUpdateDeliveryStreet(final String streetName, final long zipCode, final long transcode, final boolean delete , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processUpdateDeliveryStreet");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		
		request.addProperty("authBean", authBean);
				
		request.addProperty("streetName", streetName);
				
		request.addProperty("zipCode", zipCode);
				
		request.addProperty("transcode", transcode);
				
		request.addProperty("delete", delete);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processUpdateDeliveryStreet", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processUpdateDeliveryStreet", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	// Property 0 must be a complex object. A primitive there throws
		    		 	// ClassCastException, which is caught, reported, and returns null.
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    return new GenericBooleanResultWSBean (j);
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	public void getCreditCardSaleBeansAsync(final long bankCode, final boolean bUnbatchedOnly)   throws Exception
	{	
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires IWsdl2CodeEvents");
		
		getCreditCardSaleBeansAsync (bankCode, bUnbatchedOnly,null);
	}

	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void getCreditCardSaleBeansAsync(final long bankcode, final boolean bUnbatchedOnly ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, VectorCreditCardSaleBean> task = new AsyncTask<Void, Void, VectorCreditCardSaleBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected VectorCreditCardSaleBean doInBackground(Void... params) {
				return getCreditCardSaleBeans (bankcode, bUnbatchedOnly, headers);
			}

			protected void onPostExecute( VectorCreditCardSaleBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("getCreditCardSaleBeans", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public VectorCreditCardSaleBean getCreditCardSaleBeans(long bankCode, boolean bUnbatchedOnly) {
		
		return getCreditCardSaleBeans (bankCode, bUnbatchedOnly,null);
	}
	
	
	public VectorCreditCardSaleBean getCreditCardSaleBeans(long bankCode, boolean bUnbatchedOnly , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "getCreditCardSaleBeans");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		
		request.addProperty("authBean", authBean);
				
		// The element is named "bankcode" in lower case here, unlike "bankCode" in the batch
		// calls. The wire name must match the service parameter exactly.
		request.addProperty("bankcode", bankCode);
				
		request.addProperty("bUnbatchedOnly", bUnbatchedOnly);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCreditCardSaleBeans", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/getCreditCardSaleBeans", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    		 	// There is no property-count check here, so an empty body still reaches
		    		 	// the bean constructor instead of returning null.
		    		    return new VectorCreditCardSaleBean (result);
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	
	/**
	 * There is no eventHandler check, and headers are always null. eventHandler must be set before
	 * calling, or onPreExecute throws.
	 */
	public void  processCreditCardBatchRequestAsync(final long bankCode, final long cashierID, final String cashierName) throws Exception
	{
		AsyncTask<Void, Void, CreditCardBatchBean> task= new AsyncTask<Void, Void, CreditCardBatchBean>() {
			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardBatchBean doInBackground(Void... params) {
				return processCreditCardBatchRequest(bankCode, cashierID, cashierName, null);
			}

			protected void onPostExecute( CreditCardBatchBean response) {
				eventHandler.endedRequest ();
				
	    		if (response != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardBatchRequest", response);
	    		} 
			}
		};
		
		task.execute();
	}
	
	
	/**
	 * Returns the batch bean built from the first response property. It returns null on fault,
	 * caught exception, or an empty body.
	 */
	public CreditCardBatchBean processCreditCardBatchRequest(final long bankCode, final long cashierID, final String cashierName, List<HeaderProperty> headers)
	{
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardBatchRequest");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		request.addProperty("authBean", authBean);
				
		request.addProperty("bankCode", bankCode);
				
		request.addProperty("cashierID", cashierID);
				
		request.addProperty("cashierName", cashierName);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequest", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequest", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    return new CreditCardBatchBean(j);
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;
	}
	
	
	
	/**
	 * This is the async form despite the name. It differs from the synchronous overload only by
	 * the missing headers argument, which is always null. eventHandler must be set first.
	 */
	public void processCreditCardBatchRequestWithBatchInfo (final long bankCode, final long cashierID, final String cashierName, final CreditCardBatchBean batchBean) throws Exception
	{
		AsyncTask<Void, Void, CreditCardBatchBean> task= new AsyncTask<Void, Void, CreditCardBatchBean>() {
			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardBatchBean doInBackground(Void... params) {
				return processCreditCardBatchRequestWithBatchInfo(bankCode, cashierID, cashierName, batchBean, null);
			}

			protected void onPostExecute( CreditCardBatchBean response) {
				eventHandler.endedRequest ();
				
	    		if (response != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardBatchRequestWithBatchInfo", response);
	    		} 
			}
		};
		
		task.execute();
	}
	
	
	public CreditCardBatchBean processCreditCardBatchRequestWithBatchInfo(final long bankCode, final long cashierID, final String cashierName, final CreditCardBatchBean batchBean ,List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardBatchRequestWithBatchInfo");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
				
		// batchBean needs its own mapping so the envelope can marshal a CreditCardBatchBean as a
		// request parameter.
		envelope.addMapping("http://services.cloud.vendor.example", "batchBean",new CreditCardBatchBean().getClass());
		// Registered because the batch bean may carry float, double or BigDecimal fields, which
		// ksoap2 cannot marshal without it.
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("bankCode", bankCode);
				
		request.addProperty("cashierID", cashierID);
				
		request.addProperty("cashierName", cashierName);
				
		request.addProperty("batchBean", batchBean);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequestWithBatchInfo", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardBatchRequestWithBatchInfo", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		    return new CreditCardBatchBean (j);
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	/**
	 * No eventHandler check in this overload, so it must be set first.
	 */
	public void processCreditCardRemovePaymentAsync(final CreditCardRequest creditCardRequest ,final List<HeaderProperty> headers)   throws Exception	
	{
		AsyncTask<Void, Void, CreditCardAdjustmentResponseBean> task = new AsyncTask<Void, Void, CreditCardAdjustmentResponseBean>() {

			protected void onPreExecute() {
			      eventHandler.startedRequest ();
			}
			
			@Override
			protected CreditCardAdjustmentResponseBean doInBackground(Void... params) {
				return processCreditCardRemovePayment (creditCardRequest, headers);
			}

			protected void onPostExecute( CreditCardAdjustmentResponseBean result) {
				eventHandler.endedRequest ();
				
	    		if (result != null)
	    		{
	    			eventHandler.requestFinished ("processCreditCardRemovePayment", result);
	    		} 
			}
		};
		
		task.execute();


	}

	
	
	
	public CreditCardAdjustmentResponseBean processCreditCardRemovePayment(final CreditCardRequest creditCardRequest) {
		
		return processCreditCardRemovePayment (creditCardRequest,null);
	}
	
	
	public CreditCardAdjustmentResponseBean processCreditCardRemovePayment(final CreditCardRequest creditCardRequest , List<HeaderProperty> headers) {
	 
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		


		SoapObject request = new SoapObject("http://services.cloud.vendor.example", "processCreditCardRemovePayment");	
							
		envelope.addMapping("http://services.cloud.vendor.example", "authBean",new AuthorizationBeanCloudPOS().getClass());
		
		// creditCardRequest needs its own mapping to be marshalled as a CreditCardRequest.
		envelope.addMapping("http://services.cloud.vendor.example", "creditCardRequest",new CreditCardRequest().getClass());
		MarshalFloat mf=new MarshalFloat();
		mf.register(envelope);
		request.addProperty("authBean", authBean);
				
		request.addProperty("creditCardRequest", creditCardRequest);
	    
	    envelope.setOutputSoapObject(request);
	    
	    HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
	    try
	    {
	    	if ( headers != null)
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardRemovePayment", envelope,headers);
	    	}
	    	else
	    	{
	    		androidHttpTransport.call("http://services.cloud.vendor.example/processCreditCardRemovePayment", envelope);
	    	}
	    	
	    	Object response = envelope.bodyIn;
	    	if (response instanceof SoapFault)
	    	{
	    		SoapFault fault = (SoapFault)response;
	    		Exception ex= new  Exception  (fault.faultstring);
	    		if ( eventHandler != null)
	    			eventHandler.finishedWithException (ex);
	    	}
	    	else
	    	{
				SoapObject result= (SoapObject)response;

		    	if (result.getPropertyCount() > 0)
		    	{
		    		 	SoapObject j =(SoapObject) result.getProperty(0);
		    		 	return new CreditCardAdjustmentResponseBean (j);
		    	}
	    	} 

		}
		catch (Exception e)
		{
			if ( eventHandler != null)
				eventHandler.finishedWithException (e);
		           e.printStackTrace();
		}
		 return null;

		
	}
	
	
	
	
	
	/**
	 * Checks eventHandler, then delegates with null headers so the plain transport call is used.
	 */
	public void  processCreditCardAdjustRequestAsync(final CreditCardRequest creditCardRequest)  throws Exception
	{
		if ( eventHandler == null)
			throw new  Exception ("Async Methods Requires IWsdl2CodeEvents");
		
		processCreditCardAdjustRequestAsync (creditCardRequest , null);
	}
	
	

/**
 * Client for the cloud POS SOAP service. Each operation has a blocking form that returns the
 * parsed response or null, and an Async form that runs the blocking form on an AsyncTask and
 * reports through eventHandler.
 */


	
	/**
	 * eventHandler must be non-null before this is called, because all three callbacks dereference
	 * it. Like other AsyncTask starts, this must run on the UI thread.
	 */
	public void processCreditCardAdjustRequestAsync(final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CreditCardAdjustmentResponseBean>()
		{
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CreditCardAdjustmentResponseBean doInBackground(Void... params) {
				// Runs on the worker thread. Any failure is reported there via
				// finishedWithException, not on the UI thread like startedRequest and
				// endedRequest.
				return processCreditCardAdjustRequest(creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CreditCardAdjustmentResponseBean result) {
				// endedRequest always fires. requestFinished fires only for a non-null result. A
				// fault or exception was already reported through finishedWithException. An empty
				// response body gets no callback beyond endedRequest.
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processCreditCardAdjustRequest", result);
				}
			}
		}.execute();
	}
	
	/**
	 * Blocking call with no extra HTTP headers. It does network I/O, so on Android it must not run
	 * on the main thread.
	 */
	public CreditCardAdjustmentResponseBean processCreditCardAdjustRequest(CreditCardRequest creditCardRequest) {
		return processCreditCardAdjustRequest(creditCardRequest, null);
	}
	/**
	 * Never throws. Faults and exceptions go to eventHandler when set, and the method returns
	 * null. A null headers list selects the plain call overload.
	 */
	public CreditCardAdjustmentResponseBean processCreditCardAdjustRequest(CreditCardRequest creditCardRequest, List<HeaderProperty> headers) {
		// The SOAP action is the namespace, a slash, and the method name. It has to match what the
		// service expects for this operation.
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processCreditCardAdjustRequest";
		final String METHOD_NAME = "processCreditCardAdjustRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// ksoap2 leaves out xsi:type attributes on the outgoing elements.
		envelope.implicitTypes = true;
		// ksoap2's .NET-compatible encoding, which changes how the parameters are written on the
		// wire. The service has to accept this form.
		envelope.dotNet = true;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Element names are mapped to bean classes so ksoap2 can write and read these complex
		// types under this namespace.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		// Registers float, double and BigDecimal marshalling on this envelope. Without it, ksoap2
		// cannot serialize such fields in the beans.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		// Parameters are written in the order they are added here.
		request.addProperty("authBean", authBean);
		request.addProperty("creditCardRequest", creditCardRequest);
			
		envelope.setOutputSoapObject(request);
		// A new transport is created for each call, so changes to url or timeOut take effect on
		// the next request.
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			// A server-side fault arrives as a SoapFault in bodyIn, not as a thrown exception. Its
			// faultstring becomes the message, and the method falls through to return null.
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				// The cast and the getProperty below also sit inside the try. An unexpected body
				// shape ends up in the catch as a ClassCastException, not escaping the method.
				SoapObject result = (SoapObject)envelope.bodyIn;
				// The first child of the response element holds the return value. With no
				// children, null is returned and no error is reported.
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new CreditCardAdjustmentResponseBean(j);
				}
			}
		}
		catch (Exception e)
		{
			// Covers transport errors, including timeout after timeOut ms, plus parsing and cast
			// failures. The handler is optional for the blocking form.
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		// Null means fault, exception, or empty response. Callers cannot tell these apart from the
		// return value alone.
		return null;
	}

		
	/**
	 * This overload requires eventHandler up front and throws before anything is queued. The
	 * overload with headers does not check.
	 */
	public void processGiftCardInfoRequestsAsync(final GiftCardLookupRequest request) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardInfoRequestsAsync(request, null);
	}
	/**
	 * Same flow as the credit card adjust Async method. A failure is reported from the worker
	 * thread, and requestFinished runs only for a non-null result.
	 */
	public void processGiftCardInfoRequestsAsync(final GiftCardLookupRequest request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardLookupResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardLookupResponse doInBackground(Void... params) {
				return processGiftCardInfoRequests(request, headers);
			}
			@Override
			protected void onPostExecute(GiftCardLookupResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardInfoRequests", result);
				}
			}
		}.execute();
	}
	
	public GiftCardLookupResponse processGiftCardInfoRequests(GiftCardLookupRequest request) {
		return processGiftCardInfoRequests(request, null);
	}
	/**
	 * No MarshalFloat is registered for this call, so float or double fields in the request cannot
	 * be serialized here.
	 */
	public GiftCardLookupResponse processGiftCardInfoRequests(GiftCardLookupRequest request, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardInfoRequests";
		final String METHOD_NAME = "processGiftCardInfoRequests";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		// The parameter element is named "request", and the mapping and the property name must
		// stay the same string.
		envelope.addMapping(NAMESPACE, "request", new GiftCardLookupRequest().getClass());
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("request", request);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new GiftCardLookupResponse(j);
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processUpdateGiftCardAsync(final CloudGiftCardBean request) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processUpdateGiftCardAsync(request, null);
	}
	public void processUpdateGiftCardAsync(final CloudGiftCardBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudGiftCardBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudGiftCardBean doInBackground(Void... params) {
				return processUpdateGiftCard(request, headers);
			}
			@Override
			protected void onPostExecute(CloudGiftCardBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processUpdateGiftCard", result);
				}
			}
		}.execute();
	}
	
	public CloudGiftCardBean processUpdateGiftCard(CloudGiftCardBean request) {
		return processUpdateGiftCard(request, null);
	}
	/**
	 * Same envelope, fault and return rules as the credit card adjust call. The response is parsed
	 * back into a CloudGiftCardBean.
	 */
	public CloudGiftCardBean processUpdateGiftCard(CloudGiftCardBean request, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processUpdateGiftCard";
		final String METHOD_NAME = "processUpdateGiftCard";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "request", new CloudGiftCardBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("request", request);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new CloudGiftCardBean(j);
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardActivationCCRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final CreditCardRequest creditCardRequest) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardActivationCCRequestAsync(bulkRequest, creditCardRequest, null);
	}
	public void processGiftCardActivationCCRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardActivationResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardActivationResponse doInBackground(Void... params) {
				return processGiftCardActivationCCRequest(bulkRequest, creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(GiftCardActivationResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardActivationCCRequest", result);
				}
			}
		}.execute();
	}
	
	public GiftCardActivationResponse processGiftCardActivationCCRequest(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest creditCardRequest) {
		return processGiftCardActivationCCRequest(bulkRequest, creditCardRequest, null);
	}
	/**
	 * Sends authBean, bulkRequest and creditCardRequest in that order. Each needs its own mapping
	 * so ksoap2 can handle the bean type.
	 */
	public GiftCardActivationResponse processGiftCardActivationCCRequest(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest creditCardRequest, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardActivationCCRequest";
		final String METHOD_NAME = "processGiftCardActivationCCRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "bulkRequest", new GiftCardActivationBulkRequest().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("bulkRequest", bulkRequest);
		soapReq.addProperty("creditCardRequest", creditCardRequest);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new GiftCardActivationResponse(j);
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardActivationRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final PaymentsBean paymentsBean) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardActivationRequestAsync(bulkRequest, paymentsBean, null);
	}
	public void processGiftCardActivationRequestAsync(final GiftCardActivationBulkRequest bulkRequest, final PaymentsBean paymentsBean, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GiftCardActivationResponse>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GiftCardActivationResponse doInBackground(Void... params) {
				return processGiftCardActivationRequest(bulkRequest, paymentsBean, headers);
			}
			@Override
			protected void onPostExecute(GiftCardActivationResponse result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardActivationRequest", result);
				}
			}
		}.execute();
	}
	
	public GiftCardActivationResponse processGiftCardActivationRequest(GiftCardActivationBulkRequest bulkRequest, PaymentsBean paymentsBean) {
		return processGiftCardActivationRequest(bulkRequest, paymentsBean, null);
	}
	/**
	 * Same as the credit card activation call, but with a PaymentsBean in place of the card
	 * request. Both return a GiftCardActivationResponse.
	 */
	public GiftCardActivationResponse processGiftCardActivationRequest(GiftCardActivationBulkRequest bulkRequest, PaymentsBean paymentsBean, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardActivationRequest";
		final String METHOD_NAME = "processGiftCardActivationRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "bulkRequest", new GiftCardActivationBulkRequest().getClass());
		envelope.addMapping(NAMESPACE, "paymentsBean", new PaymentsBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("bulkRequest", bulkRequest);
		soapReq.addProperty("paymentsBean", paymentsBean);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new GiftCardActivationResponse(j);
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardRedemptionRemovalRequestAsync(final CloudGiftCardRedemptionBean giftCardRedemption) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardRedemptionRemovalRequestAsync(giftCardRedemption, null);
	}
	public void processGiftCardRedemptionRemovalRequestAsync(final CloudGiftCardRedemptionBean giftCardRedemption, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, GenericBooleanResultWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected GenericBooleanResultWSBean doInBackground(Void... params) {
				return processGiftCardRedemptionRemovalRequest(giftCardRedemption, headers);
			}
			@Override
			protected void onPostExecute(GenericBooleanResultWSBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardRedemptionRemovalRequest", result);
				}
			}
		}.execute();
	}
	
	public GenericBooleanResultWSBean processGiftCardRedemptionRemovalRequest(CloudGiftCardRedemptionBean giftCardRedemption) {
		return processGiftCardRedemptionRemovalRequest(giftCardRedemption, null);
	}
	/**
	 * A null return does not mean the removal failed on the server side. It may also be a
	 * transport error or an empty body, so check for a reported exception before retrying.
	 */
	public GenericBooleanResultWSBean processGiftCardRedemptionRemovalRequest(CloudGiftCardRedemptionBean giftCardRedemption, List<HeaderProperty> headers) {
		final String SOAP_ACTION = "http://services.cloud.pos.calnono.com/processGiftCardRedemptionRemovalRequest";
		final String METHOD_NAME = "processGiftCardRedemptionRemovalRequest";
		final String NAMESPACE = "http://services.cloud.pos.calnono.com";
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject soapReq = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "giftCardRedemption", new CloudGiftCardRedemptionBean().getClass());
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(envelope);
		soapReq.addProperty("authBean", authBean);
		soapReq.addProperty("giftCardRedemption", giftCardRedemption);
		envelope.setOutputSoapObject(soapReq);
		HttpTransportSE aht = new HttpTransportSE(url, timeOut);
		try
		{
			if(headers != null)
			{
				aht.call(SOAP_ACTION, envelope, headers);
			}
			else
			{
				aht.call(SOAP_ACTION, envelope);
			}
			
			if (envelope.bodyIn instanceof SoapFault) {
				String	str= ((SoapFault) envelope.bodyIn).faultstring;
				Exception ex = new Exception(str);
				
				if(eventHandler != null)
				{
					eventHandler.finishedWithException(ex);
				}
			} else {
				SoapObject result = (SoapObject)envelope.bodyIn;
				if(result.getPropertyCount() > 0)
				{
					SoapObject j =(SoapObject) result.getProperty(0);
					return new GenericBooleanResultWSBean(j);
				}
			}
		}
		catch (Exception e)
		{
			if(eventHandler != null)
			{
				eventHandler.finishedWithException(e);
			}
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * Throws before queuing when eventHandler is null.
	 */
	public void processGiftCardRedemptionRequestAsync(final GiftCardRequest giftCardRequest) throws Exception {
		if(eventHandler == null) throw new Exception("Async Methods Requires IWsdl2CodeEvents");
		processGiftCardRedemptionRequestAsync(giftCardRequest, null);
	}
	public void processGiftCardRedemptionRequestAsync(final GiftCardRequest giftCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudGiftCardRedemptionBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudGiftCardRedemptionBean doInBackground(Void... params) {
				return processGiftCardRedemptionRequest(giftCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CloudGiftCardRedemptionBean result) {
				eventHandler.endedRequest();
				
				if(result != null)
				{
					eventHandler.requestFinished("processGiftCardRedemptionRequest", result);
				}
			}
		}.execute();
	}
	
	public CloudGiftCardRedemptionBean processGiftCardRedemptionRequest(GiftCardRequest giftCardRequest) {
		return processGiftCardRedemptionRequest(giftCardRequest, null);
	}
		

/**
 * SOAP 1.1 client for the cloud POS service built on ksoap2. Every request sends authBean first.
 * Sync methods return a bean, or null on fault, empty response or error, and report failures
 * through eventHandler when one is set. The Async wrappers run those methods on an AsyncTask.
 */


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
                    return new CloudGiftCardRedemptionBean(property);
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
                    return new GenericBooleanResultWSBean(property);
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
                    return new VersionManagementResponseBean(property);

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
                    return new CloudLoyaltyBean(property);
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

                    return new CloudBarChipBean(property);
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
                    return new GenericBooleanResultWSBean(property);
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
                return new VectorCloudDiningLayoutBean(result);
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
 * Client for the cloud POS SOAP service. Every operation comes as a blocking method and an Async
 * wrapper. The blocking method returns null on any failure and reports faults and exceptions
 * through eventHandler, if one is set.
 */

	
    /**
     * onPreExecute and onPostExecute dereference eventHandler with no null check, so a null
     * handler throws on the UI thread. The blocking call inside doInBackground runs on a worker
     * thread, so finishedWithException from that call reaches the handler off the UI thread.
     * endedRequest is always called; requestFinished is called only for a non-null result. A
     * failed or empty response therefore ends with endedRequest and no requestFinished.
     */
    public void getCloudHouseAccountsAsync(final CloudHouseAccountRequestBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountResponseBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountResponseBean doInBackground(Void... params) {
				return getCloudHouseAccounts(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountResponseBean result) {
				eventHandler.endedRequest();
				// The tag string is the only way the handler can tell which operation finished, so
				// it must stay in step with the handler's dispatch.
				if (result != null) eventHandler.requestFinished("getCloudHouseAccounts", result);
			}
		}.execute();
    }
	
	/**
	 * Blocking; must not run on the UI thread. Returns null on a SOAP fault, on any exception, or
	 * when the response body has no properties. Only the first two cases notify eventHandler, so
	 * an empty response is silent.
	 */
	public CloudHouseAccountResponseBean getCloudHouseAccounts (final CloudHouseAccountRequestBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountResponseBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        // Leaves xsi:type attributes out of the outgoing XML. The server must accept untyped
        // elements.
        soapObjectEnvelope.implicitTypes = true;
        // Selects ksoap2's .NET-style encoding for the outgoing XML.
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getCloudHouseAccounts");

        // The instance exists only to supply its class. The mapping tells ksoap2 which class to
        // use for the "authBean" element in this namespace.
        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountRequestBean requestTemp = new CloudHouseAccountRequestBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		// Property names and their order form the operation's argument list and must match the
		// service's parameter names.
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            // A null header list picks the overload that sends no extra HTTP headers.
            if (headers != null) {
	        	// The SOAP action is the namespace, a slash and the operation name; it has to
	        	// match the element name given to nsObject.
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getCloudHouseAccounts", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getCloudHouseAccounts", soapObjectEnvelope);            	
            }
            
        	// A server fault does not throw. It arrives as bodyIn and is turned into an exception
        	// carrying only the fault string, then reported without throwing.
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            // If bodyIn or its first property is not a SoapObject, the cast throws and is
	            // reported through the catch below.
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            // The payload is the first child of the response wrapper; any further children
		            // are ignored.
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountResponseBean(output);            	
	            }
        	}
        }
        catch (Exception ex)
        {
        	// Transport errors, time-outs and cast failures all end here; the method still returns
        	// null.
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }

    public void updateCloudHouseAccountAsync(final CloudHouseAccountBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return updateCloudHouseAccount(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("updateCloudHouseAccount", result);
			}
		}.execute();
    }
    
    public CloudHouseAccountBean updateCloudHouseAccount (final CloudHouseAccountBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "updateCloudHouseAccount");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountBean requestTemp = new CloudHouseAccountBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		// MarshalFloat lets the envelope serialize float, double and BigDecimal values, which
		// ksoap2 cannot write without it. This method registers it, while getCloudHouseAccounts
		// does not.
		new MarshalFloat().register(soapObjectEnvelope);

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/updateCloudHouseAccount", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/updateCloudHouseAccount", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);            	
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * Same callback rules as getCloudHouseAccountsAsync; the result is the updated account bean.
     */
    public void processCloudHouseAccountActivityAsync(final CloudHouseAccountActivityBean request, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return processCloudHouseAccountActivity(request, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processCloudHouseAccountActivity", result);
			}
		}.execute();
    }

    /**
     * Sends an activity bean and gets back the account it applies to, parsed from the first child
     * of the response.
     */
    public CloudHouseAccountBean processCloudHouseAccountActivity (final CloudHouseAccountActivityBean request, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processCloudHouseAccountActivity");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountActivityBean requestTemp = new CloudHouseAccountActivityBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		new MarshalFloat().register(soapObjectEnvelope);
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountActivity", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountActivity", soapObjectEnvelope);            	
            }

        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
            	
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);              	
	            }
            	
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * houseAccountCD is sent as a long property, so no request-class mapping is added here.
     */
    public void getHouseAccountActivityAsync(final long houseAccountCD, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, VectorCloudHouseAccountActivityBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected VectorCloudHouseAccountActivityBean doInBackground(Void... params) {
				return getHouseAccountActivity(houseAccountCD, headers);
			}
			@Override
			protected void onPostExecute(VectorCloudHouseAccountActivityBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("getHouseAccountActivity", result);
			}
		}.execute();
    }
    
    /**
     * Unlike the other operations, this one never returns an empty-but-valid result. A successful
     * call always produces a bean built from the whole body, and null means a fault or an
     * exception.
     */
    public VectorCloudHouseAccountActivityBean getHouseAccountActivity (final long houseAccountCD, final List<HeaderProperty> headers)
    {
		SoapObject output = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getHouseAccountActivity");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("houseAccountCD", houseAccountCD);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getHouseAccountActivity", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getHouseAccountActivity", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            // the whole body is the activity list
	            output = (SoapObject) soapObjectEnvelope.bodyIn;
		        // Returning inside the try means only a fault or an exception reaches the null
		        // return below.
		        return new VectorCloudHouseAccountActivityBean(output);
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the activity and a CreditCardRequest together in one call. Both need mappings, and
     * MarshalFloat is registered for their numeric fields.
     */
    public void processCloudHouseAccountPaymentRequestAsync(final CloudHouseAccountActivityBean request, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, CloudHouseAccountBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudHouseAccountBean doInBackground(Void... params) {
				return processCloudHouseAccountPaymentRequest(request, creditCardRequest, headers);
			}
			@Override
			protected void onPostExecute(CloudHouseAccountBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processCloudHouseAccountPaymentRequest", result);
			}
		}.execute();
    }

    public CloudHouseAccountBean processCloudHouseAccountPaymentRequest (final CloudHouseAccountActivityBean request, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudHouseAccountBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processCloudHouseAccountPaymentRequest");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
        CloudHouseAccountActivityBean requestTemp = new CloudHouseAccountActivityBean();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "request", requestTemp.getClass());
		new MarshalFloat().register(soapObjectEnvelope);
        CreditCardRequest creditCardRequestTemp = new CreditCardRequest();
		// The mapping name must equal the property name added below so the element can be bound to
		// CreditCardRequest.
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "creditCardRequest", creditCardRequestTemp.getClass());
		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("request", request);
		nsObject.addProperty("creditCardRequest", creditCardRequest);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);

        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountPaymentRequest", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processCloudHouseAccountPaymentRequest", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else 
        	{
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudHouseAccountBean(output);  
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  


    /**
     * dateAslong is passed to the server unchanged; its meaning is set by the service.
     */
    public void getDailyClosingReportAsync(final long dateAslong, final List<HeaderProperty> headers) throws Exception {
		new AsyncTask<Void, Void, SnapshotDailySalesSummaryBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected SnapshotDailySalesSummaryBean doInBackground(Void... params) {
				return getDailyClosingReport(dateAslong, headers);
			}
			@Override
			protected void onPostExecute(SnapshotDailySalesSummaryBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("getDailyClosingReport", result);
			}
		}.execute();
    }
    
    /**
     * Returns null for a fault, an exception or an empty body, and only the first two reach
     * eventHandler.
     */
    public SnapshotDailySalesSummaryBean getDailyClosingReport (final long dateAslong, final List<HeaderProperty> headers)
    {
		SoapObject output = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "getDailyClosingReport");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("dateAslong", dateAslong);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getDailyClosingReport", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/getDailyClosingReport", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            return new SnapshotDailySalesSummaryBean(output);
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return null;
    }

    /**
     * Takes no header list and always passes null, so these requests never carry extra HTTP
     * headers.
     */
    public void processSurchargeFeeUpdateAsync(final long orderTransCode, final long updateTimestamp, final int surchargeType, final double surchargeFee) throws Exception {
		new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... params) {
				return processSurchargeFeeUpdate(orderTransCode, updateTimestamp, surchargeType, surchargeFee, null);
			}
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processSurchargeFeeUpdate", result);
			}
		}.execute();
    }
    
    public CloudCartOrderHeaderWSBean processSurchargeFeeUpdate (final long orderTransCode, final long updateTimestamp, final int surchargeType, final double surchargeFee, final List<HeaderProperty> headers)
    {
		SoapObject output = null;
		CloudCartOrderHeaderWSBean inResponse = null;

        SoapSerializationEnvelope soapObjectEnvelope = new SoapSerializationEnvelope (SoapSerializationEnvelope.VER11);
        soapObjectEnvelope.implicitTypes = true;
        soapObjectEnvelope.dotNet = true;
        
        SoapObject nsObject = new SoapObject("http://services.cloud.pos.calnono.com", "processSurchargeFeeUpdate");

        AuthorizationBeanCloudPOS authBeanTemp = new AuthorizationBeanCloudPOS();
		soapObjectEnvelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", authBeanTemp.getClass());
		// Required here because surchargeFee is a double property and would not serialize
		// otherwise.
		new MarshalFloat().register(soapObjectEnvelope);

		nsObject.addProperty("authBean", authBean);
		nsObject.addProperty("orderTransCode", orderTransCode);
		// updateTimestamp is passed through unchanged to the service.
		nsObject.addProperty("updateTimestamp", updateTimestamp);
		nsObject.addProperty("surchargeType", surchargeType);
		nsObject.addProperty("surchargeFee", surchargeFee);
        
        soapObjectEnvelope.setOutputSoapObject(nsObject);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut);
		
        try
        {
            if (headers != null) {
	        	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processSurchargeFeeUpdate", soapObjectEnvelope, headers);      	
            }
            else {
            	androidHttpTransport.call("http://services.cloud.pos.calnono.com/processSurchargeFeeUpdate", soapObjectEnvelope);            	
            }
        	if (soapObjectEnvelope.bodyIn instanceof SoapFault) {
        		SoapFault fault = (SoapFault) soapObjectEnvelope.bodyIn;
            	Exception e = new Exception(fault.faultstring);
            	if (eventHandler != null) eventHandler.finishedWithException(e);
        	}
        	else {
	            SoapObject response = (SoapObject) soapObjectEnvelope.bodyIn;
	            if (response.getPropertyCount() > 0) {
		            output = (SoapObject) response.getProperty(0);
		            inResponse = new CloudCartOrderHeaderWSBean(output);   		            
	            }
        	}
        }
        catch (Exception ex)
        {
        	if (eventHandler != null) eventHandler.finishedWithException(ex);
        	ex.printStackTrace();
        }

        return inResponse;
    }  

    /**
     * Like processSurchargeFeeUpdateAsync, this always sends without extra headers and has the
     * same callback rules.
     */
    public void processUpdatePaymentBankAsync(final long orderTransCode, final long transferToBankCode) throws Exception {
		new AsyncTask<Void, Void, CloudCartOrderHeaderWSBean>() {
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			@Override
			protected CloudCartOrderHeaderWSBean doInBackground(Void... params) {
				// AsyncTask.execute runs tasks one at a time on the default serial executor, so
				// queued requests from this class do not overlap.
				return processUpdatePaymentBank(orderTransCode, transferToBankCode, null);
			}
			@Override
			protected void onPostExecute(CloudCartOrderHeaderWSBean result) {
				eventHandler.endedRequest();
				if (result != null) eventHandler.requestFinished("processUpdatePaymentBank", result);
			}
		}.execute();
    }


/*
 * Remote service calls, each run either directly or through an async task that
 * reports back to the event handler.
 */

	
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
            protected VectorCloudCartOrderHeaderWSBean doInBackground(Void... params)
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
            protected VectorInt64 doInBackground(Void... params)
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
            protected VectorInt64 doInBackground(Void... params)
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
            protected VectorCloudDriverappLocationBean doInBackground(Void... params)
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
            protected CloudWaitingResponseBean doInBackground(Void... params)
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
            protected CloudWaitingResponseBean doInBackground(Void... params)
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
