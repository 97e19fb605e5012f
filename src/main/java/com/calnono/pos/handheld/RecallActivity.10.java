package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.BarCodeUtils;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.RefundRequestBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ThirdPartyDeliveryDriverUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.RefundPaymentsAdapter;

import java.text.MessageFormat;

public class RecallActivity extends CheckbookFragmentActivity
{
	private PaymentsBean refundPaymentsBean;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private int orderType = 0;
	private String searchString;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private CurrencyDialog refundCurrencyDialog;
	private InputTextDialog refundDescriptionDialog;
	private GenericListViewDialog refundDialog;
	private ProgressDialog refundProgressDialog;
	private ThirdPartyDeliveryDriverUtils thirdPartyRequestUtils;
	private DiscountUIDelagator discountDelegator;
	private CombineUIDelegator combineDelegator;
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;
	private ToggleButton tbOnlineOrders;
	ToggleButton tbWaitingQueue;
	
	private LoyaltyWizardDialog loyaltyWizard;
	
	protected void processKeyEventCallback(final String cardAllTrackData, int recordStatus) 
	{
		// See if this is a ticket number or a product barcode....
		if(cardAllTrackData != null && (cardAllTrackData.startsWith("0000") || cardAllTrackData.startsWith("ticketnumber:0000000000") || cardAllTrackData.contains("ticketscan")))
		{			
			runOnUiThread(new Runnable(){
				
				@Override
				public void run( )
				{
					// Tracking is switched off before the lookup. Only the unmatched-barcode
					// branch below turns it back on.
					setTrackKeyEvents(false);
					
					// set order type......
					orderType = 10;
					
					// A "ticketscan" value without "ticketnumber=" falls through to the EAN-13
					// branch.
					if(cardAllTrackData.contains("ticketscan") && cardAllTrackData.indexOf("ticketnumber=") >= 0)
					{
						int ticketIndex = cardAllTrackData.indexOf("ticketnumber=");
						// "ticketnumber=" is 13 characters, so the search string is everything
						// after the '='. For "ticketscan?ticketnumber=4521" that gives "4521".
						searchString = cardAllTrackData.substring(ticketIndex + 13);
					}
					else if(cardAllTrackData.startsWith("ticketnumber:0000000000"))
					{
						// "ticketnumber:0000000000" is 23 characters, so both the prefix and its
						// ten zeros are stripped.
						searchString = cardAllTrackData.substring(23);
					}
					else
					{
						long mBarCode = BarCodeUtils.getEAN13BarCodeWithoutChecksum(cardAllTrackData);
						searchString = String.valueOf(mBarCode);
					}					
					
					// Clear the ready-for date filter
					setReadyForDate(0L);
		        	
					clearCustomerInfoBar();
		        	
					setFilterDescription();
					
					tbWaitingQueue.setChecked( false );
					tbOnlineOrders.setChecked( false );
					
		        	try
		        	{
		        		CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
		        		
		        		wsConn.setEventHandler(new LookupOrdersTask(10, true));
		        		
		        		// The second argument is Long.MAX_VALUE.
		        		wsConn.getOrdersBySearchAsync(searchString, 9223372036854775807L, null);
		        	}
		        	catch(Exception e)
		        	{
		        		e.printStackTrace();
		        	}
				}});
		}
		else if(cardAllTrackData != null)
		{
			// For "2001234567890" the lookup uses raw characters 1 to 5, "00123", which parses to
			// 123. The substring is taken from the raw scan, not the digits-only string, so a raw
			// value shorter than six characters throws. Long.parseLong also throws if the
			// extracted text is not a number that fits in a long, and nothing here catches it.
			String numbersOnly = ViewUtils.getNumbersOnlyString(cardAllTrackData);
			
			// For barcodes starting with "200" only characters 1 to 5 are used for the lookup
			long barCode = Long.parseLong(ViewUtils.getNumbersOnlyString(numbersOnly != null && numbersOnly.startsWith("200") ? cardAllTrackData.substring(1, 6) : numbersOnly));			
			
			// Only a barcode that is known locally starts a new quick order. Otherwise the scan is
			// ignored and tracking resumes.
			if(sqlDatabaseHelper.getBarCodeMatchCount(barCode) > 0)
			{		
				runOnUiThread(new Runnable(){
					
					@Override
					public void run( )
					{
						((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
						
						ApplicationSession.getInstance().clearCart();
					
	    	        	// The header is read after the cart is cleared, so these fields land on
	    	        	// the fresh order. Ticket number 0 marks it as not yet ticketed.
	    	        	CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    	        	cartOrderHeader.setGuestName(getString(R.string.order_type_quick));
	    	        	cartOrderHeader.setOrderType(1);
	    	        	cartOrderHeader.setOrderStartTimeMilliseconds(System.currentTimeMillis());
	    	        	cartOrderHeader.setTicketNumber(0L);
	    	        	
	    	        	// Persist the Objects to the File System
	    	        	ApplicationSession.getInstance().persistToFileSystem();
						
						Intent intent = new Intent( RecallActivity.this, OrderActivity.class );
						
						// setFlags replaces every flag, so it must run before the addFlags call
						// below. Reversing them would drop NO_ANIMATION.
						intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						
						// The extra holds the digits of the whole scan, not the shortened value
						// used for the match count above.
						intent.putExtra("selectedbarcode", ViewUtils.getNumbersOnlyString(cardAllTrackData));
	
						intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
	
						startActivity(intent);
	
						// Together with NO_ANIMATION, this suppresses both the enter and exit
						// transitions.
						overridePendingTransition(0, 0);
						
						finish();
					}});
			}
			else
			{
				setTrackKeyEvents(true);
			}
		}
	}	
	
	public void processDeliveryFeeUpdate()
	{		
		try
		{
			SecurityUtils.isEmployeeAuthorized(this, 191, new SecurityCallbackInterface(){

				@Override
				public void finishedExecution( SecurityRequestResultBean authData )
				{					
					if(authData.isSuccess())
					{							
						// The entry dialog is pre-filled with the order's current delivery
						// surcharge.
						final CurrencyDialog nameEntryDialog = new CurrencyDialog(RecallActivity.this, getString(R.string.order_surcharge_delivery), -1.0, otherHeaderBean.getDeliverySurcharge());
						nameEntryDialog.setCallback(new DialogCallbackInterface(){
	
							@Override
							public void requestComplete( double amount )
							{
								try
								{
									CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
									wsConn.setEventHandler(new UpdateOrderTask(6));
					        		
					        		// Set for 30 seconds...
									wsConn.setTimeOut(30);
									wsConn.processSurchargeFeeUpdateAsync(otherHeaderBean.getTransCode(), otherHeaderBean.getUpdateTimeStamp(), 2, amount);
		
								}
					    		catch(Exception e)
					    		{
					    			e.printStackTrace();
					    		}					
								
								// The dialog is dismissed even if building or sending the request
								// throws.
								nameEntryDialog.dismissDialog();							
								
							}
	
							@Override
							public void requestComplete( String searchString ){}});	
						nameEntryDialog.showDialog();
					}
					else if(!authData.getCancelled())
					{
						SecurityUtils.displayErrorMessage(RecallActivity.this, authData.getReturnCode());						
					}
				}});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish()
	{
		// The delegators are released and the loyalty wizard is closed before the activity
		// finishes, so none of them outlive it.
		discountDelegator = null;
		combineDelegator = null;
		changeTypeDelegator = null;
		
		if(loyaltyWizard != null)
		{
			loyaltyWizard.dismissDialog(false);
		}
		
		loyaltyWizard = null;
		
		super.finish();
	}

	private void processThirdPartyRequest(int requestType)
    {
    	// Only codes 30, 31 and 32 do anything; any other value is ignored. Codes 31 and 32 look
    	// up the full order header by transaction code first.
    	if(requestType == 30)
    	{
    		CloudAddressBean addressBean = new CloudAddressBean();
    		addressBean.setStreetAddress(otherHeaderBean.getGuestAddress());
			addressBean.setCity(otherHeaderBean.getGuestCity());
			addressBean.setStateCD(otherHeaderBean.getGuestStateCD());
			addressBean.setLatitude(otherHeaderBean.getGuestLatitude());
			addressBean.setLongitude(otherHeaderBean.getGuestLongitude());
			
    		thirdPartyRequestUtils.processThirdPartyEstimate(addressBean);
    	}
    	else if(requestType == 31)
    	{
    		CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
    		
    		thirdPartyRequestUtils.processThirdPartyDeliveryRequest(headerBean.getDeliveryStatusCD(), 0L, 0, headerBean);
    	}
    	else if(requestType == 32)    	
    	{
    		CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
    		thirdPartyRequestUtils.processCancelThirdPartyDeliveryRequest(0L, 0, headerBean);
    	}
	}
	
	@Override
	protected void onDestroy()
	{
		thirdPartyRequestUtils = null;
		super.onDestroy();
	}
	
	/**
	 * Refunds a card payment on the PAX terminal, using the stored token when one is present. An
	 * approved refund is then finalized on the server.
	 */
	public void processCreditCardTerminalRefundRequestAsync(final RefundRequestBean refundRequestBean, final String ccToken, final String expDate, final String cvv, final String otherInformation, final String cardType) throws Exception
	{		
		AsyncTask<Void, Void, ECMCreditCardResponse> runner = new AsyncTask<Void, Void, ECMCreditCardResponse>()
		{
			private boolean isTokenPresent = false;
			@Override
			protected void onPreExecute( )
			{}

			@Override
			protected ECMCreditCardResponse doInBackground( Void... arg )
			{
				// A token made only of whitespace counts as absent and goes to the terminal path.
				isTokenPresent = (ccToken != null && ccToken.trim().length() > 0);
				
				if(isTokenPresent)
				{
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								refundProgressDialog.setMessage(getString(R.string.refund_payment_token));
							}
						});	    
					}
					
					CreditCardRequest ccShell = CreditCardUtils.getCreditCardRequestShell(otherHeaderBean, refundRequestBean.getRegisterDrawerCD(), refundRequestBean.getStationName(), false);
					
					ccShell.setManualKeyedTransaction(false);
					ccShell.setCCTokenPresent(true);
					ccShell.setRefundAmount(refundRequestBean.getAmount());
					ccShell.clientTermLocalPAN = null;
					ccShell.setOtherInformation(otherInformation);
					
					
					return PAXPOSLinkCreditCardTransMgr.getInstance().doIssueRefund(ccShell, ccToken, expDate, cvv, cardType);
				}
				else
				{
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								refundProgressDialog.setMessage(getString(R.string.refund_payment_insert));
							}
						});	    
					}
					
					CreditCardRequest ccShell = CreditCardUtils.getCreditCardRequestShell(otherHeaderBean, refundRequestBean.getRegisterDrawerCD(), refundRequestBean.getStationName(), false);
					
					ccShell.setManualKeyedTransaction(false);
					ccShell.setCCTokenPresent(false);
					ccShell.setRefundAmount(refundRequestBean.getAmount());
					ccShell.clientTermLocalPAN = null;
					
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					
					// The terminal path sends the station's device ID and terminal MAC address,
					// joined by ';'.
					ccShell.setOtherInformation(stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress);
					
					return PAXPOSLinkCreditCardTransMgr.getInstance().doIssueRefund(ccShell, null, null, null, null);
				}
			}

			@Override
			protected void onPostExecute( ECMCreditCardResponse result )
			{		
				// Key tracking is turned back on for every outcome, including a null result.
				setTrackKeyEvents(true);
				
				if(result == null)
				{
					// onPostExecute already runs on the UI thread, so the posted runnable executes
					// straight away. The field is nulled so later checks skip the dismissed
					// dialog.
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								refundProgressDialog.dismiss();
								refundProgressDialog = null;
							}
						});	    
					}
					
					displayPaymentError(null, false);					
				}
				else
				{		
					if(!result.isAuthorized() && isTokenPresent)
					{			
						try
						{
							// This retry passes a null token, so the nested call takes the
							// terminal path and can never retry again. A declined token refund
							// therefore gets exactly one second attempt on the card terminal. The
							// progress dialog is left open for that attempt.
							processCreditCardTerminalRefundRequestAsync(refundRequestBean, null, null, null, null, null);
						} 
						catch (Exception e)					
						{
							if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run( )
									{		
										refundProgressDialog.dismiss();
										refundProgressDialog = null;
									}
								});	    
							}
							
							e.printStackTrace();
							displayErrorMessage(e.getMessage(), false);	
						}
						
						return;
					}
					else if(!result.isAuthorized())
					{
						if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run( )
								{		
									refundProgressDialog.dismiss();
									refundProgressDialog = null;
								}
							});	    
						}
						
						displayPaymentError(result.getReturnMessage(), false);	
					}
					else
					{
						try
						{
							// The pre-check flag is cleared before the server call finalizes the
							// refund that the card processor has already approved.
							refundRequestBean.setClientSidePreCheck(false);
							
							CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							wsConn.setEventHandler(new RefundPaymentClientFinalizeTask(refundRequestBean));							
							wsConn.processRefundRequestAsync(refundRequestBean, null);
						}
						catch ( Exception e )
						{		
							e.printStackTrace();
							
							if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run( )
									{		
										refundProgressDialog.dismiss();
										refundProgressDialog = null;
									}
								});	    
							}
							
							displayErrorMessage(e.getMessage(), false);
						}
					}
				}
			}    		
		};
		
		runner.execute();
	}	
	
	private void processRefundRequest(final String authEmployeeNM, final int authEmployeeCD)
	{
		// Removed payments are left out, so the list shows only payments that can still be chosen.
		VectorPaymentsBean paymentsBean = new VectorPaymentsBean();
		
		for(PaymentsBean pBean : otherHeaderBean.getPayments())
		{
			if(!pBean.isPaymentRemoved())
			{
				paymentsBean.add(pBean);
			}
		}
		
		refundDialog = null;
		
		refundDialog = new GenericListViewDialog(RecallActivity.this, getString(R.string.refund_title_payments));
		refundDialog.setListViewAdapter(new RefundPaymentsAdapter(RecallActivity.this, paymentsBean));
		refundDialog.setDialogHeight(600);
		refundDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// Maps the list position back to a payment by counting only non-removed payments,
				// in the same order used to build the adapter list. For payments [A removed, B,
				// C], position 1 selects C. The payments list must not change order between
				// showing the dialog and the click.
				int count = 0;
				for(PaymentsBean pBean : otherHeaderBean.getPayments())
				{					
					if(!pBean.isPaymentRemoved())
					{
						if(count == position)
						{
							refundPaymentsBean = pBean;
							
							processRefundAmountDialog(refundPaymentsBean, authEmployeeNM, authEmployeeCD);
							
							break;
						}
						
						count++;
					}		
				}}});
		refundDialog.showDialog();
	}
	
	private void processRefundAmountDialog(PaymentsBean paymentBean, final String authEmployeeNM, final int authEmployeeCD)
	{		
		// A payment that has already been refunded cannot be refunded again.
		if(paymentBean.isPaymentRefunded())
		{
			RecallActivity.this.displayErrorMessage(getString(R.string.refund_error_refunded), false);
		}
		else
		{
			// The cash title is the default when the payment matches none of the types below.
			// refundPaymentsBean is the same object passed in from the list click.
			String title = getString(R.string.refund_title_cash);
			
			if(paymentBean.isCreditCardPayment)
			{
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr_cc), refundPaymentsBean.getPaymentAmount());
			}
			else if(paymentBean.isCheckPayment())
			{
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr_check), refundPaymentsBean.getPaymentAmount());
			}
			else if(paymentBean.isCashPayment())
			{
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr), refundPaymentsBean.getPaymentAmount());
			}
			
			refundCurrencyDialog = null;
			
			refundCurrencyDialog = new CurrencyDialog(RecallActivity.this, title, -1.0);			
			refundCurrencyDialog.setInitialValue(refundPaymentsBean.getPaymentAmount());		
			refundCurrencyDialog.setCallback(new DialogCallbackInterface(){

				@Override
				public void requestComplete( double amount )
				{
					// Zero is rejected, and so is any amount more than 0.0005 above the payment.
					// Against 10.00, an entry of 10.0004 passes and 10.01 fails. On either
					// rejection the dialog references are cleared, so the operator has to start
					// again from the payment list.
					if(amount == 0)
					{
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.refund_value_error_1));	
						dialog.setTitle(getString(R.string.notification));
						dialog.showErrorIcon();
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
						dialog.show();

						refundCurrencyDialog = null;
						refundDescriptionDialog = null;
						refundDialog = null;
					}
					else if((amount - refundPaymentsBean.getPaymentAmount()) > .0005)
					{
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, MessageFormat.format(getString(R.string.refund_value_error_2), amount, refundPaymentsBean.getPaymentAmount()));	
						dialog.setTitle(getString(R.string.notification));
						dialog.showErrorIcon();
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
						dialog.show();

						refundCurrencyDialog = null;
						refundDescriptionDialog = null;
						refundDialog = null;
					}
					else
					{
						processRefundDescription(authEmployeeNM, authEmployeeCD, amount);
					}
				}

				@Override
				public void requestComplete( String searchString )
				{}
				
			});
			
			refundCurrencyDialog.showDialog();
		}
	}
}
