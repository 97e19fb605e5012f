/*
 * Sends point-of-sale payment, gift card activation, cart submission and customer-waiting requests
 * to a SOAP web service through ksoap2, and turns the replies into result beans. Each blocking
 * process method builds a SOAP 1.1 envelope in .NET style and always adds the shared authBean. It
 * posts the envelope to url with timeOut and builds its bean from the reply body. SOAP faults and
 * transport exceptions go to eventHandler.finishedWithException. The AsyncTask and Timer wrappers
 * run those calls off the UI thread and report startedRequest, endedRequest and requestFinished,
 * with the operation name, to eventHandler. For that reason setUrl, setAuthBean and
 * setEventHandler must be called before any request.
 */
package com.calnono.pos.cloud.services;

import android.app.Activity;
import android.os.AsyncTask;

import com.calnono.pos.cloud.utils.MobileResources;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CloudServicesTranPaymentAndKiosk {
	/**
	 * Credentials sent as the "authBean" property of every request; stays null until setAuthBean
	 * is called.
	 */
	private AuthorizationBeanCloudPOS authBean;
	/**
	 * Used both as the XML namespace of each request element and as the SOAPAction prefix, e.g.
	 * NAMESPACE + "/processCreditCardRequest".
	 */
	public String NAMESPACE = "http://services.cloud.pos.example";
	/**
	 * Endpoint for every HttpTransportSE; with the empty default a call fails until setUrl
	 * supplies an address.
	 */
	public String url = "";
	/**
	 * Receives the start, end, result and error callbacks; the async wrappers call it without a
	 * null check.
	 */
	public WSDLServiceEvents eventHandler;
	public WS_Enums.SoapProtocolVersion soapVersion;
	/**
	 * Milliseconds handed to each HttpTransportSE, so 120000 lets one call wait up to two minutes.
	 */
	public int timeOut = 120000;// set default timeout to 120 seconds
	
	public void setAuthBean(AuthorizationBeanCloudPOS authBean){
		this.authBean = authBean;
	}
	
	public AuthorizationBeanCloudPOS getAuthBean(){
		return authBean;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setEventHandler(WSDLServiceEvents eventsHandler){
		this.eventHandler = eventsHandler;
	}
	
	/**
	 * Runs processGiftCardActivationCCRequest once on the Timer's own thread, with the first tick
	 * at once and later ticks every 1000 ms, then posts the result to eventHandler on the
	 * activity's UI thread. If scheduling throws, the error is only printed and the Timer is still
	 * returned.
	 */
	public Timer processGiftCardActivationCCRequest2(final GiftCardActivationBulkRequest request, final CreditCardRequest creditCard, final  Activity activity)throws Exception{
		Timer timer = null;
		try{
			timer = new Timer();
			timer.schedule(
					new TimerTask(){
						// Carries the reply from the timer thread that fetches it to the UI
						// runnable that delivers it.
						private GiftCardActivationResponse response = null;
						// Set on the first tick so the blocking request is issued only once per
						// task.
						private boolean bTaskRunning = false;
						private boolean isCancelled = false;
						private int loopCount = 0;
						// Tick ceiling: at a 1000 ms period, 240 ticks span about 240 seconds.
						private int loopMax = 240;
						
						// Marks the task cancelled so a reply that arrives later is not delivered,
						// and still posts endedRequest on the UI thread so the listener sees the
						// request end.
						@Override
						public boolean cancel(){
							isCancelled = true;				
							activity.runOnUiThread( 
								new Runnable(){
									@Override
									public void run() {	eventHandler.endedRequest();	}	
								});
							return super.cancel();
						}

						@Override
						public void run() {
							// Runs on the timer thread, not the UI thread, and fires on every tick
							// before the running check.
							eventHandler.startedRequest();
							if(!bTaskRunning){
								bTaskRunning = true;
								// Blocks this tick until the call returns or fails; passing null
								// headers selects the two-argument transport call, and failures
								// reach finishedWithException from inside that method.
								response = processGiftCardActivationCCRequest(request, creditCard, null);
								// Skips delivery if cancel() ran while the call was in flight.
								if(!isCancelled){
									activity.runOnUiThread( 
										new Runnable(){
											@Override
											public void run() {	
												eventHandler.endedRequest();
												if(response != null)
													eventHandler.requestFinished("processGiftCardActivationCCRequest", response);
											}	
										});
								}
								// super.cancel() stops further ticks without going through the
								// overriding cancel(), so isCancelled stays false and endedRequest
								// is not posted a second time.
								super.cancel();
							}
							loopCount++;
							// Once loopCount reaches loopMax the task stops itself and the UI
							// still gets endedRequest.
							if(loopCount >= loopMax){
								super.cancel();	
								isCancelled = true;
								activity.runOnUiThread( 
									new Runnable(){
										@Override
										public void run() {	eventHandler.endedRequest();}	
									});
							}						
						}
					}, 
					0, 1000);			
		}catch(Exception e){e.printStackTrace();}
		
		return timer;
	}
	
	/**
	 * Same Timer pattern as processGiftCardActivationCCRequest2, wrapping
	 * processCloudHouseAccountPaymentRequest and reporting under that operation name.
	 */
	public Timer processHouseCCRequestAsync2(final CloudHouseAccountActivityBean request, final CreditCardRequest creditCard, final  Activity activity)throws Exception{
		
		Timer timer = null;
		try{
			timer = new Timer();
			timer.schedule(
					new TimerTask(){
						private CloudHouseAccountBean response = null;
						private boolean bTaskRunning = false;
						private boolean isCancelled = false;
						private int loopCount = 0;
						private int loopMax = 240;
						
						@Override
						public boolean cancel(){
							isCancelled = true;				
							activity.runOnUiThread( 
								new Runnable(){
									@Override
									public void run() {	eventHandler.endedRequest(); }	
								});
							return super.cancel();
						}

						@Override
						public void run() {
							eventHandler.startedRequest();
							if(!bTaskRunning){
								bTaskRunning = true;
								// Single blocking call with no extra headers; a null result means
								// a fault, an exception or an empty reply, and only non-null
								// results are delivered.
								response = processCloudHouseAccountPaymentRequest(request, creditCard, null);
								if(!isCancelled){
									activity.runOnUiThread( 
										new Runnable(){
											@Override
											public void run() {	
												eventHandler.endedRequest();
												if(response != null)
													eventHandler.requestFinished("processCloudHouseAccountPaymentRequest", response);
											}	
										});
								}
								super.cancel();
							}
							loopCount++;
							if(loopCount >= loopMax){
								super.cancel();	
								isCancelled = true;
								activity.runOnUiThread( 
									new Runnable(){
										@Override
										public void run() {	eventHandler.endedRequest();}	
									});
							}						
						}
					}, 
					0, 1000);			
		}catch(Exception e){e.printStackTrace();}
		
		return timer;
	}
	
	/**
	 * Submits a house account payment together with a credit card request. Returns the bean built
	 * from the reply's first child, or null on a fault, an empty reply or any exception.
	 */
	public CloudHouseAccountBean processCloudHouseAccountPaymentRequest(CloudHouseAccountActivityBean request, CreditCardRequest creditCard, List<HeaderProperty> headerList){	
		CloudHouseAccountBean returnBean = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request1 = new SoapObject(NAMESPACE, "processCloudHouseAccountPaymentRequest");
		// These mappings let ksoap2 serialize the bean types under the given element names in
		// NAMESPACE.
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "request", new CloudHouseAccountActivityBean().getClass());
		// Registers float and double marshalling so numeric bean fields can be written to the
		// envelope.
		new MarshalFloat().register(envelope);
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
			
		request1.addProperty("authBean", authBean);
		request1.addProperty("request", request);	
		
		request1.addProperty("creditCardRequest", creditCard);
		
		envelope.setOutputSoapObject(request1);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut); 
				
		try {
			// Extra HTTP headers are sent only when a list is supplied.
			if(headerList!= null)
				 androidHttpTransport.call(NAMESPACE + "/processCloudHouseAccountPaymentRequest", envelope, headerList);
			else androidHttpTransport.call(NAMESPACE + "/processCloudHouseAccountPaymentRequest", envelope);			
			Object retObj = envelope.bodyIn;
			// A server fault arrives as the body rather than as a thrown exception; it is wrapped
			// in an Exception carrying faultstring and reported, leaving returnBean null.
			if (retObj instanceof SoapFault){
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null)eventHandler.finishedWithException(ex);
			}else{
				// Any body other than a SoapObject makes this cast throw, and the catch below
				// reports it.
				SoapObject result = (SoapObject) retObj;					
				// An empty reply has no child to read, so null is returned with no error callback.
				if (result.getPropertyCount() > 0) {
					SoapObject obj = (SoapObject) result.getProperty(0);
					returnBean = new CloudHouseAccountBean(obj);
				}
			}
		} catch (Exception e) {
			if(eventHandler != null)eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		return returnBean;
	}
	
	/**
	 * Same Timer pattern, wrapping processCreditCardRequest with no extra headers.
	 */
	public Timer processCreditCardRequestAsync2(final CreditCardRequest creditCard, final  Activity activity)throws Exception{
		Timer timer = null;
		try{
			timer = new Timer();
			timer.schedule(
					new TimerTask(){
						private CreditCardResponseBean response = null;
						private boolean bTaskRunning = false;
						private boolean isCancelled = false;
						private int loopCount = 0;
						private int loopMax = 240;
						
						@Override
						public boolean cancel(){
							isCancelled = true;				
							activity.runOnUiThread( 
								new Runnable(){
									@Override
									public void run() {	eventHandler.endedRequest(); }	
								});
							return super.cancel();
						}

						@Override
						public void run() {
							eventHandler.startedRequest();
							if(!bTaskRunning){
								bTaskRunning = true;
								// Blocking call on the timer thread; its errors are reported
								// inside processCreditCardRequest, not here.
								response = processCreditCardRequest(creditCard, null);
								if(!isCancelled){
									activity.runOnUiThread( 
										new Runnable(){
											@Override
											public void run() {	
												eventHandler.endedRequest();
												if(response != null)
													eventHandler.requestFinished("processCreditCardRequest", response);
											}	
										});
								}
								super.cancel();
							}
							loopCount++;
							if(loopCount >= loopMax){
								super.cancel();	
								isCancelled = true;
								activity.runOnUiThread( 
									new Runnable(){
										@Override
										public void run() {	eventHandler.endedRequest();}	
									});
							}						
						}
					}, 
					0, 1000);			
		}catch(Exception e){ e.printStackTrace(); }		
		return timer;
	}
	
	/**
	 * Runs processCartSubmissionWithPayment in an AsyncTask: startedRequest on the UI thread
	 * first, then the blocking call in the background, then endedRequest and, for a non-null bean,
	 * requestFinished on the UI thread. As with any AsyncTask, execute must be called from the UI
	 * thread.
	 */
	public void  processCartSubmissionWithPaymentAsync(final CloudCartOrderHeaderWSBean order, final CreditCardRequest creditCardRequest)throws Exception{
		new AsyncTask<Void, Void, CloudCartSubmissionBean>() {
			
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			
			@Override
			protected CloudCartSubmissionBean doInBackground(Void... params) {			
				return processCartSubmissionWithPayment(order, creditCardRequest);
			}

			@Override
		    protected void onPostExecute(CloudCartSubmissionBean result) {
				eventHandler.endedRequest();
				// A failed submission still yields a bean with success false, so requestFinished
				// fires for failures too.
				if(result != null)eventHandler.requestFinished("processCartSubmissionWithPayment", result);
			}
			
		}.execute();
	}
	
	/**
	 * Unlike the other calls, faults and exceptions produce a CloudCartSubmissionBean with success
	 * false and a resultMessage instead of null. Only a reply with no children returns null. No
	 * header list is accepted here.
	 */
	public CloudCartSubmissionBean processCartSubmissionWithPayment(CloudCartOrderHeaderWSBean order, CreditCardRequest creditCardRequest){	
		CloudCartSubmissionBean returnBean = null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request = new SoapObject(NAMESPACE, "processCartSubmissionWithPayment");
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "headerBean", new CloudCartOrderHeaderWSBean().getClass());
		new MarshalFloat().register(envelope);
			
		request.addProperty("authBean", authBean);
		request.addProperty("headerBean", order);	
		request.addProperty("creditCardRequest", creditCardRequest);
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut); 
				
		try {
			androidHttpTransport.call(NAMESPACE + "/processCartSubmissionWithPayment",	envelope);			
			Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null)eventHandler.finishedWithException(ex);
				// The error is both reported to eventHandler and returned in the bean, so a
				// listener may see it twice.
				returnBean = new CloudCartSubmissionBean();
				returnBean.success = false;
				// ex was built from faultstring, so the text repeats it: a fault "Declined" yields
				// "Declined : Declined".
				returnBean.resultMessage = fault.faultstring + " : "+ex.getMessage();
				
			}else{
				SoapObject result = (SoapObject) retObj;					
				if (result.getPropertyCount() > 0) {
					SoapObject obj = (SoapObject) result.getProperty(0);
					returnBean = new CloudCartSubmissionBean(obj);
				}
			}
		} catch (Exception e) {
			if(eventHandler != null)eventHandler.finishedWithException(e);
			returnBean = new CloudCartSubmissionBean();
			returnBean.success = false;
			// A connection failure whose message contains "failed to connect" is shown as the
			// localized "timeout.connection.error" text. Any other exception message is passed
			// through, and it may be null.
			if(e.getMessage() != null && e.getMessage().contains("failed to connect"))
				returnBean.resultMessage = MobileResources.getString("timeout.connection.error");
			else returnBean.resultMessage = e.getMessage();
			e.printStackTrace();
		}
		
		return returnBean;
	}

	/**
	 * AsyncTask wrapper for processCreditCardRequest that passes the given headers through. Its
	 * callbacks run on the same threads as in processCartSubmissionWithPaymentAsync.
	 */
	public void processCreditCardRequestAsync(final CreditCardRequest creditCardRequest, final List<HeaderProperty> headerList)throws Exception{
		new AsyncTask<Void, Void, CreditCardResponseBean>() {
			
			@Override
			protected void onPreExecute() {
				eventHandler.startedRequest();
			}
			
			@Override
			protected CreditCardResponseBean doInBackground(Void... params) {			
				return processCreditCardRequest(creditCardRequest, headerList);
			}

			@Override
		    protected void onPostExecute(CreditCardResponseBean result) {
				eventHandler.endedRequest();
				// Only a non-null response is delivered; faults were already reported from the
				// background thread via finishedWithException.
				if(result != null)eventHandler.requestFinished("processCreditCardRequest", result);
			}
			
		}.execute();
	}
	
	/**
	 * Sends a credit card request and returns the CreditCardResponseBean built from the reply's
	 * first child. It returns null on a fault, an empty reply or any exception.
	 */
	public CreditCardResponseBean processCreditCardRequest(CreditCardRequest creditCardRequest, List<HeaderProperty> headerList){	
		CreditCardResponseBean ccResponse = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request1 = new SoapObject(NAMESPACE, "processCreditCardRequest");
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		new MarshalFloat().register(envelope);
			
		request1.addProperty("authBean", authBean);
		request1.addProperty("creditCardRequest", creditCardRequest);	
		envelope.setOutputSoapObject(request1);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut); 
		
				
		try {
			if(headerList != null)  androidHttpTransport.call(NAMESPACE + "/processCreditCardRequest", envelope, headerList);			
			else  androidHttpTransport.call(NAMESPACE + "/processCreditCardRequest", envelope);
				
			Object retObj = envelope.bodyIn;
			// Faults leave ccResponse null, so the async wrappers deliver only endedRequest after
			// the error callback.
			if (retObj instanceof SoapFault){
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null)eventHandler.finishedWithException(ex);
			}else{
				SoapObject result = (SoapObject) retObj;					
				if (result.getPropertyCount() > 0) {
					SoapObject obj = (SoapObject) result.getProperty(0);
					ccResponse = new CreditCardResponseBean(obj);
				}
			}
		} catch (Exception e) {
			if(eventHandler != null)eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		
		return ccResponse;
	}
	
	/**
	 * Activates gift cards in bulk, paid by the given credit card, sending the bulk request under
	 * the element name "bulkRequest". Returns null on a fault, an empty reply or any exception.
	 */
	public GiftCardActivationResponse processGiftCardActivationCCRequest(GiftCardActivationBulkRequest request, CreditCardRequest creditCard, List<HeaderProperty> headerList){	
		GiftCardActivationResponse returnBean = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request1 = new SoapObject(NAMESPACE, "processGiftCardActivationCCRequest");
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());
		envelope.addMapping(NAMESPACE, "bulkRequest", new GiftCardActivationBulkRequest().getClass());
		envelope.addMapping(NAMESPACE, "creditCardRequest", new CreditCardRequest().getClass());
		new MarshalFloat().register(envelope);
			
		request1.addProperty("authBean", authBean);
		request1.addProperty("bulkRequest", request);	
		request1.addProperty("creditCardRequest", creditCard);
		envelope.setOutputSoapObject(request1);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut); 
				
		try {
			if(headerList != null)androidHttpTransport.call(NAMESPACE + "/processGiftCardActivationCCRequest", envelope, headerList);
			else androidHttpTransport.call(NAMESPACE + "/processGiftCardActivationCCRequest", envelope);
			
			Object retObj = envelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null)eventHandler.finishedWithException(ex);
			}else{
				SoapObject result = (SoapObject) retObj;					
				if (result.getPropertyCount() > 0) {
					SoapObject obj = (SoapObject) result.getProperty(0);
					returnBean = new GiftCardActivationResponse(obj);
				}
			}
		} catch (Exception e) {
			if(eventHandler != null)eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		
		return returnBean;
	}
	
	/**
	 * AsyncTask wrapper for processCustomerWaiting with no extra headers; endedRequest always
	 * follows, and requestFinished follows only for a non-null result.
	 */
	public void processCustomerWaitingAsync(final String customerPhone, final int orderType, final boolean allowMarketing)throws Exception{
		new AsyncTask<Void, Void, VectorCloudCartOrderHeaderWSBean>() {
			
			@Override
			protected void onPreExecute() { eventHandler.startedRequest(); }
			
			@Override
			protected VectorCloudCartOrderHeaderWSBean doInBackground(Void... params) {			
				return processCustomerWaiting(customerPhone, orderType, allowMarketing, null);
			}

			@Override
		    protected void onPostExecute(VectorCloudCartOrderHeaderWSBean result) {
				eventHandler.endedRequest();
				if(result != null){
					eventHandler.requestFinished("processCustomerWaiting", result);
				}
			}
			
		}.execute();
	}
	
	/**
	 * Sends a customer's phone number, order type and marketing consent, and returns the order
	 * header list built from the reply. Returns null only on a fault or exception.
	 */
	public VectorCloudCartOrderHeaderWSBean processCustomerWaiting(String customerPhone, int orderType, boolean allowMarketing, List<HeaderProperty> headerList){	
		VectorCloudCartOrderHeaderWSBean returnBean = null;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		SoapObject request1 = new SoapObject(NAMESPACE, "processCustomerWaiting");
		envelope.addMapping(NAMESPACE, "authBean", new AuthorizationBeanCloudPOS().getClass());	
			
		request1.addProperty("authBean", authBean);
		request1.addProperty("phoneNumber", customerPhone);	
		// orderType and allowMarketing are added as plain int and boolean properties, which ksoap2
		// serializes without a mapping.
		request1.addProperty("orderType", orderType);
		request1.addProperty("allowMarketing", allowMarketing);
		envelope.setOutputSoapObject(request1);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url, timeOut); 
		
				
		try {
			
			if(headerList != null)  androidHttpTransport.call(NAMESPACE + "/processCustomerWaiting", envelope, headerList);			
			else androidHttpTransport.call(NAMESPACE + "/processCustomerWaiting", envelope);
			Object retObj = envelope.bodyIn;
			// The fault check is inverted compared with the other methods, but the outcome
			// matches: a fault is reported and leaves returnBean null.
			if (!(retObj instanceof SoapFault)){
				SoapObject result = (SoapObject) retObj;					
				// The whole body is handed to the bean rather than its first child, so an empty
				// reply still gives a non-null result.
				returnBean = new VectorCloudCartOrderHeaderWSBean(result);
			}else{
				SoapFault fault = (SoapFault) retObj;
				Exception ex = new Exception(fault.faultstring);
				if(eventHandler != null)eventHandler.finishedWithException(ex);
			}
		} catch (Exception e) {
			if(eventHandler != null)eventHandler.finishedWithException(e);
			e.printStackTrace();
		}
		
		return returnBean;
	}
	
	
}
