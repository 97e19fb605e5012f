package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client for the cloud POS SOAP service. Each operation has a synchronous method that returns the
 * parsed bean or null, and some have an ...Async wrapper that reports through WSDLServiceEvents.
 */
public class CloudServicesService {

    public String NAMESPACE = "http://services.cloud.pos.calnono.com";
    public String url = "";
    /**
     * Milliseconds. The no-arg constructor replaces this with 45000; the event-handler constructor
     * keeps 60000.
     */
    public int timeOut = 60000;
    public WS_Enums.SoapProtocolVersion soapVersion;
    public WSDLServiceEvents eventHandler;
    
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
    public void setUrl(String url1_3) {
        url = url1_3;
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
}
