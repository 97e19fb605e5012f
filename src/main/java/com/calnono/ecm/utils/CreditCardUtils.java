/*
 * Builds CreditCardRequest objects that are prefilled with cashier, station and drawer data before
 * payment details are added. The order-based overloads also copy identity fields from the order
 * header and the station's tip-report employees. The two-argument-style overload takes the cashier
 * from the logged-in session and delegates to the overload that takes an explicit cashier. The
 * gift and house variants build the same order-free request directly.
 */
package com.calnono.ecm.utils;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class CreditCardUtils {
	
	/**
	 * This creates us a skeleton CreditCardRequest using the CloudCartOrderHeaderWSBean passed in for some of the info.
	 * It uses the cashier, passed in order and the selected register drawer and bank to populate the bulk of the object. 
	 * The payment details should be added after this to bring the object up-to-date.
	 * @param hdr CloudCartOrderHeaderWSBean for a specific order
	 * @param registerDrawerCD Register Drawer code
	 * @param bankCd an ECM bank code
	 * @return CreditCardRequest skeleton 
	 */
	public static CreditCardRequest getCreditCardRequestShell(CloudCartOrderHeaderWSBean hdr, long registerDrawerCD, String bankCd, boolean isStaffBank) {
		// A null header returns null before the session is read, so no cashier lookup happens for
		// a missing order.
		if (hdr == null) return null;
									   
		CloudEmployeeBean cashier = ApplicationSession.getInstance().getLoggedInEmployee();
		// The request is filled from the session's logged-in employee, which is read at call time.
		return getCreditCardRequestShell(cashier.getEmployeeCD(), cashier.getEmpName(), hdr, registerDrawerCD, bankCd, isStaffBank);
		
	}
	
	/**
	 * Unlike the order-based builders, this sets no order fields and no tip-report employees: only
	 * cashier, station, drawer and staff-bank flag.
	 */
	public static CreditCardRequest getCreditCardRequestShellForGift(long registerDrawerCD, String bankCd, boolean isStaffBank) {						 
		CloudEmployeeBean cashier = ApplicationSession.getInstance().getLoggedInEmployee();
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CreditCardRequest creditCardRequest = new CreditCardRequest();	
		creditCardRequest.setCashierID(cashier.getEmployeeCD());
		creditCardRequest.setCashierName(cashier.getEmpName());
		creditCardRequest.setStationCD(stationDetailsBean.getLicenseStationCode());
		creditCardRequest.setStationName(stationDetailsBean.getStationName());
		creditCardRequest.setRegisterDrawerCD(registerDrawerCD);
		creditCardRequest.setStaffBank(isStaffBank);
		return creditCardRequest;
	}
	
	/**
	 * Fills exactly the same fields as getCreditCardRequestShellForGift; the two differ only in
	 * name.
	 */
	public static CreditCardRequest getCreditCardRequestShellForHouse(long registerDrawerCD, String bankCd, boolean isStaffBank) {						 
		CloudEmployeeBean cashier = ApplicationSession.getInstance().getLoggedInEmployee();
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CreditCardRequest creditCardRequest = new CreditCardRequest();	
		creditCardRequest.setCashierID(cashier.getEmployeeCD());
		creditCardRequest.setCashierName(cashier.getEmpName());
		creditCardRequest.setStationCD(stationDetailsBean.getLicenseStationCode());
		creditCardRequest.setStationName(stationDetailsBean.getStationName());
		creditCardRequest.setRegisterDrawerCD(registerDrawerCD);
		creditCardRequest.setStaffBank(isStaffBank);
		return creditCardRequest;
	}
	

	/**
	 * Draws its values from three sources: the cashier arguments, the order header (transaction
	 * code, ticket, update timestamp and order type), and the current station details read from
	 * StationConfigSession.
	 */
	public static CreditCardRequest getCreditCardRequestShell(long cashierCD, String cashierName, CloudCartOrderHeaderWSBean hdr, long registerDrawerCD, String bankCd, boolean isStaffBank) {
		if (hdr == null) return null;
		
		// Station details are read once per call, so changes to the station session show up in the
		// next request built.
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		CreditCardRequest creditCardRequest = new CreditCardRequest();	
		creditCardRequest.setCashierID(cashierCD);
		creditCardRequest.setCashierName(cashierName);
		
		// These four header values identify the order the payment is applied to.
		creditCardRequest.setOrderTranscode(hdr.getTransCode());
		creditCardRequest.setTicketNumber(hdr.getTicketNumber());
                creditCardRequest.setOrderUpdateTimeStamp(hdr.getUpdateTimeStamp());
                creditCardRequest.setOrderType(hdr.getOrderType());
		
		creditCardRequest.setStationCD(stationDetailsBean.getLicenseStationCode());
		creditCardRequest.setStationName(stationDetailsBean.getStationName());
		
		creditCardRequest.setRegisterDrawerCD(registerDrawerCD);
		creditCardRequest.setStaffBank(isStaffBank);
		
		// The tip-report employee IDs are read directly from the station bean's fields rather than
		// through getters.
		creditCardRequest.setTipReportRespTakeoutEmployeeID(stationDetailsBean.tipsTakeoutEmp);
		creditCardRequest.setTipReportRespDineInEmployeeID(stationDetailsBean.tipsDineInEmp);
		creditCardRequest.setTipReportRespDeliveryEmployeeID(stationDetailsBean.tipsDeliveryEmp);
		
		return creditCardRequest;
		
	}

}
