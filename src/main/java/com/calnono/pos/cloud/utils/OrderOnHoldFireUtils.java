/*
 * Releases held kitchen items for an order. It picks items whose kitchen-print request is due,
 * reports them to the cloud service as fired, prints the order locally unless this is a remote
 * print station, and saves the order's on-hold state in the local database. updateAndPrint fires
 * only items requested within a recent window, while processClearAllHolds fires every pending item
 * on a background thread. Both methods share one lazily created cloud service instance.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudFireRequestBean;
import com.calnono.pos.cloud.services.CloudServicesOnlineSyncBackground;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;

import java.util.Enumeration;

public class OrderOnHoldFireUtils {
	
	/**
	 * Created on first use by either method and reused after that.
	 */
	private static CloudServicesOnlineSyncBackground cloudService;
	private static long expireTime = 600000; // 10 minutes
	
	public static void updateAndPrint(final CloudCartOrderHeaderWSBean itObj){ 
		
		if(cloudService == null){
			cloudService = WebServiceConnector.getOnlineOrderingServiceBackground(true);
		}
		
		if(itObj == null){
			return;
		}
		
		// For a settled and voided order, this only removes its on-hold print record; nothing is
		// fired.
		if(itObj.isOrderSettled() == true && itObj.getVoidDateAsLongField() > 0){
			SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
			db.deleteOnHoldPrintOrder(itObj.getTransCode());
		} else {
			
			long currentTimestamp = System.currentTimeMillis();	
			// Cutoff for firing: requests older than expireTime before now are stamped but not
			// fired.
			long timestampExpireTime = currentTimestamp - expireTime;
			boolean isRemotePrintStation = StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();
			
			CloudFireRequestBean fireBean = new CloudFireRequestBean();
			
			VectorCloudCartMenuItemWSBean imiEnum = itObj.getMenuItems();
															
			if(imiEnum != null && imiEnum.size() > 0){
																			
				Enumeration<CloudCartMenuItemWSBean> imiEnumOnHold = itObj.getMenuItems().elements();
				CloudCartMenuItemWSBean imiTem = null;
				
																
				while(imiEnumOnHold.hasMoreElements()){
					
					imiTem = imiEnumOnHold.nextElement();
					
					// Candidates are live items that are not course modifiers, have a kitchen
					// request but no print yet, and are routed to at least one printer.
					if(imiTem.getItemVoidDateAsLongField() == 0 
							&& imiTem.getWasCourseModifier() == false
							&& imiTem.getKitchenPrintTimestampRequest() > 0
							&& imiTem.getKitchenPrintTimestamp() == 0
							&& (imiTem.getPrinterOne() > 0 
									|| imiTem.getPrinterTwo() > 0 
									|| imiTem.getPrinterThree() > 0
									|| imiTem.getPrinterFour() > 0
									|| imiTem.getPrinterFive() > 0)
									
							){
					
						// Requests timed in the future stay held for a later call.
						if(imiTem.getKitchenPrintTimestampRequest() < currentTimestamp){
							
							// E.g. a current time of 1,000,000 gives a cutoff of 400,000, so a
							// request at 500,000 fires and one at 300,000 is only stamped. A
							// request value of 1 always fires.
							if(imiTem.getKitchenPrintTimestampRequest() > (timestampExpireTime)
									|| imiTem.getKitchenPrintTimestampRequest() == 1){
								
								fireBean.addTranscode(imiTem.getTransCode());
								imiTem.setFireItemToKitchen(true);
								// The transCode is added to the fire request before it is zeroed
								// on the item.
								imiTem.setTransCode(0);
							} 
							// Stamped whether or not it fired, so the item fails the candidate
							// test on later calls.
							imiTem.setKitchenPrintTimestamp(currentTimestamp);
							
						} 
						
					}
				}
			}
			
			
			// The cloud update goes out only when something fired, and it is tagged with the
			// order's transCode.
			if(fireBean.getTranscodes() != null && fireBean.getTranscodes().size() > 0 ){
				if(isRemotePrintStation){
					fireBean.setIsRemotePrint(true);
				}
				
				fireBean.setOrderHeaderTranscode(itObj.getTransCode());
				cloudService.updateOnHoldFireKitchenPrintTimestamp(fireBean, null);				
			} 
			
			if(isRemotePrintStation == false){
				// Local printing runs whenever this is not a remote print station, even when
				// nothing fired.
				PrinterUtility.printToKitchen(itObj, null, OEZCloudPOSApplication.getAppContext(), false); 
			}
			
			SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
			// Saves the order, with the items' new stamps and fire flags, to the on-hold table.
			db.insertUpdateDeleteOnHoldOrders(itObj);	
		}
	}
	
	/**
	 * Fires every pending item of an open order at once. Unlike updateAndPrint, it applies no time
	 * window, printer check or course-modifier check. Null, voided or settled orders are ignored.
	 */
	public static void processClearAllHolds(final CloudCartOrderHeaderWSBean headerBean) {
    	if(cloudService == null) {
    		cloudService = WebServiceConnector.getOnlineOrderingServiceBackground(true);
    	}

    	if(headerBean == null || headerBean.getVoidDateAsLongField() != 0 
    			|| headerBean.isOrderSettled()) {
    		return;
    	}
    	
    	final CloudFireRequestBean fireRequestBean = new CloudFireRequestBean();    		    	
    	fireRequestBean.setOrderHeaderTranscode(headerBean.getTransCode());
    	fireRequestBean.setFireAll(true);
    	
		VectorCloudCartMenuItemWSBean orderItemsVector = headerBean.getMenuItems();

		final boolean isRemotePrintStation = StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();

		if(orderItemsVector != null){
			CloudCartMenuItemWSBean itItem = null;
			int size = orderItemsVector.size();
			boolean fireThisemEnum = false; 
			for( int i = 0; i < size; i++){
				itItem = orderItemsVector.get(i);
				
				if(itItem != null 
						&& itItem.getItemVoidDateAsLongField() == 0
						&& itItem.getKitchenPrintTimestamp() == 0
						&& itItem.getKitchenPrintTimestampRequest() > 0){

					// Items are marked on the calling thread before the background thread starts.
					itItem.setFireItemToKitchen(true);
					itItem.setWasUpdateSeatAction(true);
					fireRequestBean.addTranscode(itItem.getTransCode());
					fireThisemEnum = true; //don't quit the loop we need to mark all as fired
				}
			}

			fireRequestBean.setIsRemotePrint(isRemotePrintStation);

			// Printing and the cloud update run off the calling thread, and only if at least one
			// item qualified. Nothing is saved to the local database here.
			if(fireThisemEnum){	
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(isRemotePrintStation == false){
							PrinterUtility.printToKitchen(headerBean, null, OEZCloudPOSApplication.getAppContext(), false);
						}						
						cloudService.updateOnHoldFireKitchenPrintTimestamp(fireRequestBean, null);		
					}
				}).start();
			}
		}
	}
	
}
