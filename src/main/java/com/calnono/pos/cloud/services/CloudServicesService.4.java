package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each call builds a fresh SOAP 1.1 envelope and transport, so url, timeOut and authBean are read
 * at call time. Synchronous methods return the parsed bean. They return null after a fault, an
 * exception or an empty reply, and they also report failures to eventHandler when one is set.
 */
public class CloudServicesService {

	/**
	 * This is used both as the request element namespace and as the SOAPAction prefix (NAMESPACE +
	 * "/" + operation), so changing it changes both.
	 */
	private static final String NAMESPACE = "http://services.cloud.pos.calnono.com";
		
	public String url = "";
	private AuthorizationBeanCloudPOS authBean;
	/**
	 * The async wrappers call startedRequest and endedRequest on the UI thread. Most of them don't
	 * check for null, so set this before starting one.
	 */
	public WSDLServiceEvents eventHandler;
	/**
	 * Timeout in milliseconds, passed to HttpTransportSE; 60000 is 60 seconds.
	 */
	public int timeOut = 60000;
	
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
                            
                   	VectorCloudLoyaltyTransLogBean vector = new VectorCloudLoyaltyTransLogBean(requestResult);
            		
            		return vector;
	            	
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
                        
               	VectorCloudOrderHeaderWSBean vector = new VectorCloudOrderHeaderWSBean(requestResult);
        		
        		return vector;
            	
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
                        
               	VectorCloudOrderHeaderWSBean vector = new VectorCloudOrderHeaderWSBean(cartOrderHeaders);
        		
        		return vector;
            	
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
                        
               	VectorCloudOrderHeaderWSBean vector = new VectorCloudOrderHeaderWSBean(cartOrderHeaders);
        		
        		return vector;
            	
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
}
