package com.calnono.ecm.utils;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.GiftCardRequest;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class GiftCardUtils {
	
	/**
	 * This creates us a skeleton GiftCardRequest using the CloudCartOrderHeaderWSBean passed in for some of the info.
	 * It uses the cashier, passed in order and the selected register drawer to populate the bulk of the object. 
	 * The payment details should be added after this to bring the object up-to-date.
	 * @param hdr CloudCartOrderHeaderWSBean for a specific order
	 * @param registerDrawerCD Register Drawer code
	 * @param bankCd an ECM bank code
	 * @return GiftCardRequest skeleton 
	 */
	public static GiftCardRequest getGiftCardRequestShell(CloudCartOrderHeaderWSBean hdr, long registerDrawerCD, String bankCd, boolean isStaffBank) {
		if (hdr == null) return null;
									   
		CloudEmployeeBean cashier = ApplicationSession.getInstance().getLoggedInEmployee();
		return getGiftCardRequestShell(cashier.getEmployeeCD(), cashier.getEmpName(), hdr, registerDrawerCD, bankCd, isStaffBank);
		
	}


	public static GiftCardRequest getGiftCardRequestShell(long cashierCD, String cashierName, CloudCartOrderHeaderWSBean hdr, long registerDrawerCD, String bankCd, boolean isStaffBank) {
		if (hdr == null) return null;
		
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		GiftCardRequest giftCardRequest = new GiftCardRequest();	
		
		giftCardRequest.setOrderTranscode(hdr.getTransCode());
		giftCardRequest.setTicketNumber(hdr.getTicketNumber());
		giftCardRequest.setRedemptionAmount(hdr.getCurrentTotalDue());
		giftCardRequest.setCashierID(cashierCD);
		giftCardRequest.setCashierName(cashierName);
		giftCardRequest.setOrderUpdateTimeStamp(hdr.getUpdateTimeStamp());
                giftCardRequest.setOrderType(hdr.getOrderType());
		
		giftCardRequest.setStationCD(stationDetailsBean.getLicenseStationCode());
		giftCardRequest.setStationName(stationDetailsBean.getStationName());
		
		giftCardRequest.setRegisterDrawerCD(registerDrawerCD);
		
		giftCardRequest.setStaffBank(isStaffBank);

		return giftCardRequest;
		
	}


}
