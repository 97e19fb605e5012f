/*
 * Hands out configured clients for several cloud service families, each built from the station
 * details held by StationConfigSession. Each getter either creates a fresh client when
 * newWebService is true or reuses a lazily created static instance shared by every caller. It then
 * attaches an authorization bean carrying business ID, store front code, connection credentials,
 * station name as token, license station code and version 294. Most getters reapply URL and
 * credentials on every call, while the online-ordering getter configures only when it builds a
 * client. Station details must be loaded first, since the bean is used without a null check.
 */
package com.calnono.pos.cloud.services;

import android.app.Activity;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class WebServiceConnector {
	
	/**
	 * Holds one cached client per service family. A fresh client requested with newWebService true
	 * is never stored here, except by getOnlineOrderingServiceBackground.
	 */
	private static CloudServicesService 					singletonService;
	private static CloudServicesBackground  				singletonBackgroundService;	
	private static CloudServicesRemoteApproval  			singletonRemoteApprovalService;	
	private static CloudServicesManagement					singletonManangementService;
	private static CloudServicesTranPaymentAndKiosk  		singletonCloudTranService;
	private static CloudServicesOnlineSyncBackground		singletonOnlineOrderingService;
	
	private long connectionTimeout = 60000L; 
	
	/**
	 * Reuses the shared client rather than creating a new one.
	 */
	public static CloudServicesService getWebServiceConnector(Activity act) {
		return getWebServiceConnector(act, false);
	}
	
	public static CloudServicesService getWebServiceConnector(Activity act, boolean newWebService) {
		
		CloudServicesService service;

		// A fresh client goes only to this caller and does not replace singletonService.
		if (newWebService) { //this should create a brand new instance
			service = new CloudServicesService();
		} else if (singletonService == null) {
			singletonService = new CloudServicesService();
			service = singletonService;
		} else {
			service = singletonService;
		}
		
		// Settings are reapplied even to the cached client, so a URL or credential change in
		// station details takes effect on the next call.
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
		service.setUrl(sdb.getWebServiceURL());
		service.setTimeOut(60);
		// Any event handler that a previous caller attached to the shared client is cleared here,
		// so callers must set their own after this returns.
		service.setEventHandler(null);
		AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
		authBean.setBusinessID(sdb.getBusinessID());
		authBean.setStoreFrontCD(sdb.getStoreFrontCD());
		authBean.setUserName(sdb.getConnectionUsername());
		long ver = 294L;
		authBean.setVersion(ver);
		authBean.setPassword(sdb.getConnectionPassword());
		authBean.setToken(sdb.getStationName());
		authBean.setTerminalID(sdb.getLicenseStationCode());
		// Only this getter fills the operator ID: the logged-in employee's code, or 0 when no
		// employee is logged in.
		CloudEmployeeBean empBean = ApplicationSession.getInstance().getLoggedInEmployee();
		long empID = 0;
		if (empBean != null) {
			empID = empBean.getEmployeeCD();
		}
		authBean.setOperatorID(empID);
		service.setAuthBean(authBean);
		
		return service;
	}
	
	/**
	 * Same setup as getWebServiceConnector, but with no Activity and no operator ID on the
	 * authorization bean.
	 */
	public static CloudServicesBackground getWebServiceConnectorBackground(boolean newWebService) {
		
		CloudServicesBackground service;

		if (newWebService) { //this should create a brand new instance
			service = new CloudServicesBackground();
		} else if (singletonBackgroundService == null) {
			singletonBackgroundService = new CloudServicesBackground();
			service = singletonBackgroundService;
		} else {
			service = singletonBackgroundService;
		}
		
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean(); 
		service.setUrl(sdb.getWebServiceURL());
		service.setTimeOut(60);
		service.setEventHandler(null);
		AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
		authBean.setBusinessID(sdb.getBusinessID());
		authBean.setStoreFrontCD(sdb.getStoreFrontCD());
		authBean.setUserName(sdb.getConnectionUsername());
		long ver = 294L;
		authBean.setVersion(ver);
		authBean.setPassword(sdb.getConnectionPassword());
		authBean.setToken(sdb.getStationName());
		authBean.setTerminalID(sdb.getLicenseStationCode());		
		service.setAuthBean(authBean);
		
		return service;
	}
	
	public static CloudServicesOnlineSyncBackground getOnlineOrderingServiceBackground(boolean newWebService) {

		// When newWebService is true, service is null here so a new client is built below. When it
		// is false, the cached client is returned untouched, with whatever URL and credentials it
		// was built with.
		CloudServicesOnlineSyncBackground service = newWebService ? null : singletonOnlineOrderingService;

		if (service == null) {
			StationDetailsBean sdb = StationConfigSession.getStationDetailsBean(); 
			AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
			authBean.setBusinessID(sdb.getBusinessID());
			authBean.setStoreFrontCD(sdb.getStoreFrontCD());
			authBean.setUserName(sdb.getConnectionUsername());
			long ver = 294L;
			authBean.setVersion(ver);
			authBean.setPassword(sdb.getConnectionPassword());
			authBean.setToken(sdb.getStationName());
			authBean.setTerminalID(sdb.getLicenseStationCode());	
			
			// The URL, auth bean and timeout of 60 go in through the constructor instead of
			// setters.
			service = new CloudServicesOnlineSyncBackground(authBean, sdb.getWebServiceURL(), 60);
			// Unlike the other getters, a forced new client also replaces the cached one, so later
			// calls with false get this newest client.
			singletonOnlineOrderingService = service;
		}

		return service;
	}

	/**
	 * The remote approval client is set up like the background one, with no operator ID.
	 */
	public static CloudServicesRemoteApproval getWebServiceConnectorRemoteApproval(boolean newWebService) {
		
		CloudServicesRemoteApproval service;

		if (newWebService) { //this should create a brand new instance
			service = new CloudServicesRemoteApproval();
		} else if (singletonRemoteApprovalService == null) {
			singletonRemoteApprovalService = new CloudServicesRemoteApproval();
			service = singletonRemoteApprovalService;
		} else {
			service = singletonRemoteApprovalService;
		}
		
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
		service.setUrl(sdb.getWebServiceURL());
		service.setTimeOut(60);
		service.setEventHandler(null);
		AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
		authBean.setBusinessID(sdb.getBusinessID());
		authBean.setStoreFrontCD(sdb.getStoreFrontCD());
		authBean.setUserName(sdb.getConnectionUsername());
		long ver = 294L;
		authBean.setVersion(ver);
		authBean.setPassword(sdb.getConnectionPassword());
		authBean.setToken(sdb.getStationName());
		authBean.setTerminalID(sdb.getLicenseStationCode());
		service.setAuthBean(authBean);
		
		return service;
	}
	
    /**
     * The management client is configured the same way on every call, cached or not.
     */
    public static CloudServicesManagement getWebServiceConnectorManagement(boolean newWebService) {
		
    	CloudServicesManagement service;

		if (newWebService) { //this should create a brand new instance
			service = new CloudServicesManagement();
		} else if (singletonManangementService == null) {
			singletonManangementService = new CloudServicesManagement();
			service = singletonManangementService;
		} else {
			service = singletonManangementService;
		}
		
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
		service.setUrl(sdb.getWebServiceURL());
		service.setTimeOut(60);
		service.setEventHandler(null);
		AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
		authBean.setBusinessID(sdb.getBusinessID());
		authBean.setStoreFrontCD(sdb.getStoreFrontCD());
		authBean.setUserName(sdb.getConnectionUsername());
		long ver = 294L;
		authBean.setVersion(ver);
		authBean.setPassword(sdb.getConnectionPassword());
		authBean.setToken(sdb.getStationName());
		authBean.setTerminalID(sdb.getLicenseStationCode());
		service.setAuthBean(authBean);
		
		return service;
	}

	/**
	 * timeOut applies only to a freshly created client, and only when it is at least 15000. For
	 * example, 30000 sets service.timeOut to 30000, while 10000 keeps the class default; the
	 * cached client ignores timeOut entirely.
	 */
	public static CloudServicesTranPaymentAndKiosk getCloudTranPaymentService(boolean newWebService, int timeOut) {

		CloudServicesTranPaymentAndKiosk service;

		if (newWebService) { //this should create a brand new instance
			service = new CloudServicesTranPaymentAndKiosk();
			if (timeOut >= 15000) {
				service.timeOut = timeOut;
			}
		} else if (singletonCloudTranService == null) {
			singletonCloudTranService = new CloudServicesTranPaymentAndKiosk();
			service = singletonCloudTranService;
		} else {
			service = singletonCloudTranService;
		}

		// This getter calls neither setTimeOut(60) nor setEventHandler, so the cached client keeps
		// whatever values it already holds.
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
		service.setUrl(sdb.getWebServiceURL());
		AuthorizationBeanCloudPOS authBean = new AuthorizationBeanCloudPOS();
		authBean.setBusinessID(sdb.getBusinessID());
		authBean.setStoreFrontCD(sdb.getStoreFrontCD());
		authBean.setUserName(sdb.getConnectionUsername());
		long ver = 294L;
		authBean.setVersion(ver);
		authBean.setPassword(sdb.getConnectionPassword());
		authBean.setToken(sdb.getStationName());
		authBean.setTerminalID(sdb.getLicenseStationCode());
		service.setAuthBean(authBean);

		return service;
	}

	
	/*
	 * Points the shared service instance at the given URL, creating it if needed.
	 */
	
	public static void setEndpoint(String webURL) {
		if (singletonService == null) {
			singletonService = new CloudServicesService();
		}
		// Only the URL changes; the next getWebServiceConnector call reads station details again
		// and overwrites it.
		singletonService.setUrl(webURL);
	}

}
