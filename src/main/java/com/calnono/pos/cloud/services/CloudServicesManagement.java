package com.calnono.pos.cloud.services;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each public operation builds its own SOAP 1.1 envelope and HTTP transport, so requests share
 * only url, timeOut, authBean and eventHandler, read when the request is built. The plain methods
 * block on network I/O. The Async variants run them on an AsyncTask and report the outcome through
 * eventHandler.
 */
public class CloudServicesManagement{

  public String NAMESPACE = "http://services.cloud.pos.calnono.com";
  /**
   * Must be set with setUrl before any request is made; no request here checks it.
   */
  public String url = "";  
  /**
   * The constructor always overwrites this with 45000 ms, so 60000 is never the value a caller
   * sees.
   */
  public int timeOut = 60 * 1000;

  /**
   * Sent as the "authBean" parameter of every request, so it should be set before the first call.
   * A null here is still added to the request as a null property.
   */
  private AuthorizationBeanCloudPOS authBean;
  public WS_Enums.SoapProtocolVersion soapVersion;
  /**
   * The Async wrappers call this without a null check, while the blocking methods check it first.
   */
  public WSDLServiceEvents eventHandler;

  public void setEventHandler(WSDLServiceEvents eventHandler){
    this.eventHandler = eventHandler;
  }
  public void setAuthBean(AuthorizationBeanCloudPOS authBean){
    this.authBean = authBean;
  }
  /**
   * 45 seconds, stored as 45000 ms.
   */
  public CloudServicesManagement(){
    setTimeOut(45);
  }
  
  /*Set timeout in seconds*/
  public void setTimeOut(int timeoutSegs){
    // Converts seconds to milliseconds, e.g. 30 becomes 30000. The int multiplication overflows
    // for values above 2147483 seconds.
    this.timeOut = timeoutSegs * 1000;
  }
  public void setUrl(String url){
    this.url = url;
  }
  /**
   * Fire-and-forget: startedRequest and endedRequest are not sent and the result is discarded.
   * Only exceptions reach the handler, and they are raised on the background thread.
   */
  public void processAddUpdateMenuItemBeanAsync(final CloudMenuItemUpdateBean requestBean, final List<HeaderProperty> headers) throws Exception{
    new AsyncTask<Void,Void, Void>(){
      @Override
      protected void onPreExecute(){
      }
      @Override                
      protected Void doInBackground(Void... args){
        processAddUpdateMenuItemBean(requestBean, headers);
        return null;
      }
      @Override  
      protected void onPostExecute(Void param){
      }
    }.execute();
  }
  /**
   * The response body is never read. A SOAP fault returned by the server is not reported; only
   * exceptions thrown by call reach the handler.
   */
  public void processAddUpdateMenuItemBean(CloudMenuItemUpdateBean requestBean, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processAddUpdateMenuItemBean");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*requestBean - for serialization*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", (new CloudMenuItemUpdateBean()).getClass());

    /*Register float marshalling*/
    Marshal marshal = new MarshalFloat();
    // Registration must happen before httpTransport.call serializes the envelope, so float and
    // double fields of the beans can be written.
    marshal.register(envelope);

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/requestBean*/
    request.addProperty("requestBean",  requestBean);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      // With null headers the overload without custom HTTP headers is used.
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateMenuItemBean", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateMenuItemBean", envelope);
      }
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
  }
  /**
   * eventHandler must be set first, since onPreExecute dereferences it. AsyncTask requires execute
   * to be called from the main thread.
   */
  public void processAddUpdateEmployeeBeanAsync(final CloudEmployeeBean requestBean, final List<HeaderProperty> headers) throws Exception{
    new AsyncTask<Void,Void, GenericBooleanResultWSBean>(){
      @Override
      protected void onPreExecute(){
        // Runs on the main thread before the request starts.
        eventHandler.startedRequest();
      }
      @Override                
      protected GenericBooleanResultWSBean doInBackground(Void... args){
        return processAddUpdateEmployeeBean(requestBean, headers);
      }
      @Override  
      protected void onPostExecute(GenericBooleanResultWSBean result){
        // endedRequest is sent on every outcome. requestFinished is sent only when a bean was
        // built, so a failed request has already been reported through finishedWithException.
        eventHandler.endedRequest();
        if (result != null){
          eventHandler.requestFinished("processAddUpdateEmployeeBean",  result);
        }
      }
    }.execute();
  }
  /**
   * Returns a bean only when the response holds at least one property. It returns null on a fault
   * or an exception, and both are reported to the handler. An empty response also returns null but
   * is not reported.
   */
  public GenericBooleanResultWSBean processAddUpdateEmployeeBean(CloudEmployeeBean requestBean, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processAddUpdateEmployeeBean");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*requestBean - for serialization*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "requestBean", (new CloudEmployeeBean()).getClass());

    /*Register float marshalling*/
    Marshal marshal = new MarshalFloat();
    marshal.register(envelope);

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/requestBean*/
    request.addProperty("requestBean",  requestBean);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url,this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateEmployeeBean", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateEmployeeBean", envelope);
      }
      // A fault is turned into an Exception carrying the server's faultstring. Execution then
      // falls through to return null.
      if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
      }else {
        SoapObject result = (SoapObject) envelope.bodyIn;
        // An empty response returns null without any handler call. The async caller then sees only
        // endedRequest.
        if (result.getPropertyCount() > 0){
            Object complex = result.getProperty(0);
            // If the first property is not a complex object, this cast throws ClassCastException.
            // The catch below reports it like any other failure.
            SoapObject s_complex = (SoapObject) complex;
          return new GenericBooleanResultWSBean(s_complex);
          }
      }         	
    } catch (Exception exception) {
      // Runs on the thread that called this method. When reached through the Async wrappers that
      // is the background thread, so the handler must not touch UI state directly here.
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
    return null;
  }
  /**
   * Same contract as processAddUpdateEmployeeBeanAsync: eventHandler must be set and execute must
   * be called from the main thread.
   */
  public void processServiceMarketingRequestAsync(final ServicePurchaseMarketingOrderBean marketingBean, final CreditCardRequest creditCardRequest, final List<HeaderProperty> headers) throws Exception{
    new AsyncTask<Void,Void, ServicePurchaseMarketingOrderBean>(){
      @Override
      protected void onPreExecute(){
        eventHandler.startedRequest();
      }
      @Override                
      protected ServicePurchaseMarketingOrderBean doInBackground(Void... args){
        return processServiceMarketingRequest(marketingBean, creditCardRequest, headers);
      }
      @Override  
      protected void onPostExecute(ServicePurchaseMarketingOrderBean result){
        eventHandler.endedRequest();
        if (result != null){
          eventHandler.requestFinished("processServiceMarketingRequest",  result);
        }
      }
    }.execute();
  }
  public ServicePurchaseMarketingOrderBean processServiceMarketingRequest(ServicePurchaseMarketingOrderBean marketingBean, CreditCardRequest creditCardRequest, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processServiceMarketingRequest");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*marketingBean - for serialization*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "marketingBean", (new ServicePurchaseMarketingOrderBean()).getClass());

    /*Register float marshalling*/
    Marshal marshal = new MarshalFloat();
    marshal.register(envelope);

    /*creditCardRequest*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "creditCardRequest", (new CreditCardRequest()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/marketingBean*/
    request.addProperty("marketingBean",  marketingBean);

    /*/creditCardRequest*/
    request.addProperty("creditCardRequest",  creditCardRequest);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processServiceMarketingRequest", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processServiceMarketingRequest", envelope);
      }
      if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
      }else {
        SoapObject result = (SoapObject) envelope.bodyIn;
        if (result.getPropertyCount() > 0){
            Object complex = result.getProperty(0);
            SoapObject s_complex = (SoapObject) complex;
          return new ServicePurchaseMarketingOrderBean(s_complex);
          }
      }         	
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
    return null;
  }
  /**
   * Runs on a new plain thread with no headers. A failure is passed to eventHandler when one is
   * set. authBean, url and timeOut are read when the thread runs, not when this method is called.
   */
  public void processEmergencyDistressCall(){
    new Thread(new Runnable() {
    @Override
      public void run() {
        /*Specify SoapEnvelope*/  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        /*Specify If you are using implicit Types*/  
        envelope.implicitTypes = true;
        /*Set flag true since I am communicating with .Net*/
        envelope.dotNet = true;
        /*Create request with function name*/
        SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processEmergencyDistressCall");

        /*Prepare custom objects for marshalling*/

        /*authBean*/
        envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

        /*Add parameters to request*/
        request.addProperty("authBean",  authBean);

        /*Set Request as OutputSoapObject on envelope*/
        envelope.setOutputSoapObject(request);

        /*Invoke WS*/    
        HttpTransportSE httpTransport = new HttpTransportSE(url, timeOut);
        try {

          	// Any failure is printed and passed to eventHandler when one is set, on this
          	// background thread.
          	httpTransport.call("http://services.cloud.pos.calnono.com/processEmergencyDistressCall", envelope);
          	

        } catch (Exception exception) {
          if (eventHandler != null){
            eventHandler.finishedWithException(exception);
          }
          exception.printStackTrace();
        }
      }
    }).start();
  }
  /**
   * Blocking call, so the caller must run it off the main thread. The response is ignored, and
   * exceptions are printed and passed to eventHandler when one is set.
   */
  public void processFactoryReset(final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processFactoryReset");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);
    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url,  this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processFactoryReset", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processFactoryReset", envelope);
      }
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
  }
  /**
   * Always sends the request without custom HTTP headers.
   */
  public void getAllOrdersByAsync(final long employeeCD, final long sinceDate, final int type) throws Exception{
    new AsyncTask<Void,Void, VectorCloudCartOrderHeaderWSBean>(){
      @Override
      protected void onPreExecute(){
        eventHandler.startedRequest();
      }
      @Override                
      protected VectorCloudCartOrderHeaderWSBean doInBackground(Void... args){
        return getAllOrdersBy(employeeCD, sinceDate, type, null);
      }
      @Override  
      protected void onPostExecute(VectorCloudCartOrderHeaderWSBean result){
        eventHandler.endedRequest();
        if (result != null){
          eventHandler.requestFinished("getAllOrdersBy",  result);
        }
      }
    }.execute();
  }
  /**
   * orderType is sent under the parameter name "type", which is the name the service receives.
   */
  public VectorCloudCartOrderHeaderWSBean getAllOrdersBy(final long employeeCD, final long sinceDate, final int orderType, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "getAllOrdersBy");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/employeeCD*/
    request.addProperty("employeeCD",  employeeCD);

    /*/sinceDate*/
    request.addProperty("sinceDate",  sinceDate);

    /*/type*/
    request.addProperty("type",  orderType);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/getAllOrdersBy", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/getAllOrdersBy", envelope);
      }
      if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
      }else {
        // Unlike the other methods, the whole body is passed on rather than its first property. A
        // non-fault response therefore always yields a non-null result, even when it holds no
        // orders.
        SoapObject result = (SoapObject) envelope.bodyIn;
          return new VectorCloudCartOrderHeaderWSBean(result);         	
      }
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
    return null;
  }
  /**
   * Same return contract as processAddUpdateEmployeeBean: null on a fault, an exception or an
   * empty response, and only the first two are reported.
   */
  public GenericBooleanResultWSBean updateMenuItemQuantity(final long primaryKey, final int actionType, final long quantity , final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "updateMenuItemQuantity");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/primaryKey*/
    request.addProperty("primaryKey",  primaryKey);

    /*/actionType*/
    request.addProperty("actionType",  actionType);

    /*/quantity*/
    request.addProperty("quantity",  quantity);
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/updateMenuItemQuantity", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/updateMenuItemQuantity", envelope);
      }
      if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
      }else {
        SoapObject result = (SoapObject) envelope.bodyIn;
        if (result.getPropertyCount() > 0){
            Object complex = result.getProperty(0);
            SoapObject s_complex = (SoapObject) complex;
          return new GenericBooleanResultWSBean(s_complex);
          }
      }         	
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
    return null;
  }
 /**
  * eventHandler must be set before calling. The request is always sent without custom HTTP
  * headers.
  */
 public void processAdminOperationAsync(final String authCode, final long actionType, final long beginDate, final long endDate) throws Exception{
    new AsyncTask<Void,Void, GenericBooleanResultWSBean>(){
      @Override
      protected void onPreExecute(){
        eventHandler.startedRequest();
      }
      @Override                
      protected GenericBooleanResultWSBean doInBackground(Void... args){
        return processAdminOperation(authCode, actionType, beginDate, endDate, null);
      }
      @Override  
      protected void onPostExecute(GenericBooleanResultWSBean result){
        eventHandler.endedRequest();
        if (result != null){
          eventHandler.requestFinished("processAdminOperation",  result);
        }
      }
    }.execute();
  }
  public GenericBooleanResultWSBean processAdminOperation(final String authCode, final long actionType, final long beginDate, final long endDate, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processAdminOperation");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/authCode*/
    request.addProperty("authCode",  authCode);

    /*/actionType*/
    request.addProperty("actionType",  actionType);

    /*/beginDate*/
    request.addProperty("beginDate",  beginDate);

    /*/endDate*/
    request.addProperty("endDate",  endDate);

 
    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processAdminOperation", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processAdminOperation", envelope);
      }
      if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
      }else {
        SoapObject result = (SoapObject) envelope.bodyIn;
        if (result.getPropertyCount() > 0){
            Object complex = result.getProperty(0);
            SoapObject s_complex = (SoapObject) complex;
          return new GenericBooleanResultWSBean(s_complex);
          }
      }         	
    } catch (Exception exception) {
      if (this.eventHandler != null){
        this.eventHandler.finishedWithException(exception);
      }
      exception.printStackTrace();
    }
    return null;
  }
  public void processAddUpdateMenuItemFromPOSAsync(final CloudMenuItemWSBean cloudBean, final BulkCloudMenuModGroupDefinitionRequest menuModDefinition) throws Exception{
    new AsyncTask<Void,Void, CloudUpdateSystemBean>(){
      @Override
      protected void onPreExecute(){
        eventHandler.startedRequest();
      }
      @Override                
      protected CloudUpdateSystemBean doInBackground(Void... args){
        return processAddUpdateMenuItemFromPOS(cloudBean, menuModDefinition, null);
      }
      @Override  
      protected void onPostExecute(CloudUpdateSystemBean result){
        eventHandler.endedRequest();
        if (result != null){
          eventHandler.requestFinished("processAddUpdateMenuItemFromPOS",  result);
        }
      }
    }.execute();
  } 
  /**
   * The operation name on the wire is "processAddUpdateMenuItemPOS", not this method's name. The
   * SOAP action strings below must use that same name.
   */
  public CloudUpdateSystemBean processAddUpdateMenuItemFromPOS(CloudMenuItemWSBean cloudBean,BulkCloudMenuModGroupDefinitionRequest menuModDefinitionNT, final List<HeaderProperty> headers){
    /*Specify SoapEnvelope*/  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /*Specify If you are using implicit Types*/  
    envelope.implicitTypes = true;
    /*Set flag true since I am communicating with .Net*/
    envelope.dotNet = true;
    /*Create request with function name*/
    SoapObject request = new SoapObject("http://services.cloud.pos.calnono.com", "processAddUpdateMenuItemPOS");

    /*Prepare custom objects for marshalling*/

    /*authBean*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "authBean", (new AuthorizationBeanCloudPOS()).getClass());

    /*cloudBean - for serialization*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "cloudBean", (new CloudMenuItemWSBean()).getClass());

    /*menuModDefinitionNT*/
    envelope.addMapping("http://services.cloud.pos.calnono.com", "menuModDefinition", (new BulkCloudMenuModGroupDefinitionRequest()).getClass());

    /*Add parameters to request*/
    request.addProperty("authBean",  this.authBean);

    /*/cloudBean*/
    request.addProperty("cloudBean",  cloudBean);

    /*/menuModDefinitionNT*/
    request.addProperty("menuModDefinition",  menuModDefinitionNT);

    /*Register float marshalling*/
    Marshal marshal = new MarshalFloat();
    // Registering after addProperty still works, because nothing is serialized until
    // httpTransport.call runs.
    marshal.register(envelope);

    /*Set Request as OutputSoapObject on envelope*/
    envelope.setOutputSoapObject(request);

    /*Invoke WS*/    
    HttpTransportSE httpTransport = new HttpTransportSE(url, this.timeOut);
    try {
      if (headers != null){
          httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateMenuItemPOS", envelope, headers);
      }else {
        httpTransport.call("http://services.cloud.pos.calnono.com/processAddUpdateMenuItemPOS", envelope);
      }
        if (envelope.bodyIn instanceof SoapFault) {
              SoapFault soapFault = (SoapFault) envelope.bodyIn;
              Exception ex = new Exception(soapFault.faultstring);
              if (this.eventHandler != null){
                this.eventHandler.finishedWithException(ex);
              }
        }else {
          SoapObject result = (SoapObject) envelope.bodyIn;
          if (result.getPropertyCount() > 0){
              Object complex = result.getProperty(0);
              SoapObject s_complex = (SoapObject) complex;
            return new CloudUpdateSystemBean(s_complex);
            }
        }
        } catch (Exception exception) {
          if (this.eventHandler != null){
            this.eventHandler.finishedWithException(exception);
          }
          exception.printStackTrace();
        }
        return null;
  }
}
