package com.calnono.pos.handheld;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.BankInfoResponseBean;
import com.calnono.pos.cloud.services.BankInformationBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.RefundRequestBean;
import com.calnono.pos.cloud.services.RefundResponseBean;
import com.calnono.pos.cloud.services.VectorBankInformationBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.BankInformationListDialogViewAdapter;

import java.text.MessageFormat;

public class RecallActivity extends CheckbookFragmentActivity
{
	/**
	 * This is the value each task restores through setTrackKeyEvents when its request ends.
	 */
	private boolean bTrackKeyEvents=true;

	/** Layout inflater class */
	private LayoutInflater inflater;

	/** Refund dialog */
	private GenericListViewDialog refundDialog;

	/** Progress dialog for refund process */
	private ProgressDialog refundProgressDialog;

	private VectorBankInformationBean vAvailBanks;


	/**
	 * Sends a refund request. It shows a blocking spinner and suspends auto-logout and touch
	 * handling while the request runs.
	 */
	private class RefundPaymentTask implements WSDLServiceEvents 
	{
		private RefundRequestBean refundRequestBean;
		private String ccToken;
		private String expDate;
		private String cvv;
		private boolean isTokenPresent = false;

		public RefundPaymentTask(RefundRequestBean refundRequestBean, String ccToken, String expDate, String cvv)
		{
			this.refundRequestBean = refundRequestBean;
			this.ccToken = ccToken;
			this.expDate = expDate;
			this.cvv = cvv;
			// A token counts as present only when it is non-null and non-empty.
			isTokenPresent = ((ccToken != null) && ccToken.length() > 0);
		}


		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Built inside runOnUiThread so the dialog is created on the UI thread
					// whichever thread calls startedRequest.
					refundProgressDialog = new PrecisionProgressDialog(RecallActivity.this);
					refundProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					refundProgressDialog.setMessage(getString(R.string.refund_payment));
					refundProgressDialog.setIndeterminate(true);
					// Not cancelable, so the user cannot leave the refund while it is in flight.
					refundProgressDialog.setCancelable(false);
					refundProgressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			// A null result is reported the same way as a failed one, but with no server message.
			RefundResponseBean refundResponseBean = (RefundResponseBean)requestResult;
			if(refundResponseBean == null)
			{
				RecallActivity.this.displayErrorMessage(null, false);

				// The dialog is dismissed only while the activity is alive. A failed dismiss is
				// swallowed so the error dialogs below still show.
				if(!RecallActivity.this.isDestroyed())
				{
					if(refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}

				RecallActivity.this.displayPaymentError(null, false);
			}
			else if(!refundResponseBean.isSuccess())
			{
				RecallActivity.this.displayErrorMessage(refundResponseBean.getResultMessage(), false);

				if(!RecallActivity.this.isDestroyed())
				{
					if(refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}

				RecallActivity.this.displayPaymentError(refundResponseBean.getResultMessage(), false);

			}
			else
			{
				// A cash refund completes here. Any other type passes the card data returned by
				// the server on to the terminal refund, and this task's progress dialog stays open
				// for that step.
				if(refundRequestBean.refundType == RefundRequestBean.TYPE_CASH)
				{
					//Dismiss the refund dialog
					//
					if(!RecallActivity.this.isDestroyed() && refundDialog != null)
					{
						try {
							refundDialog.dismissDialog();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					//Dismiss the progress dialog
					//
					if(!RecallActivity.this.isDestroyed() && refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					//Inform user that the process succeeded
					//
					String sSuccessMsg = MessageFormat.format(getString(R.string.refund_successful_toast), refundRequestBean.getAmount());
					ViewUtils.displayLongToast(RecallActivity.this, sSuccessMsg, 3000L);

					//Refresh the recalled orders
					//
					processRecallRefresh(null);

					//Print the refund receipt
					//
					PrinterUtility.printIssueRefundReceiptThreaded(refundResponseBean.getPaymentsBean(), RecallActivity.this, 1);

				}
				else
				{
					try
					{
						// A missing sale bean throws inside this try. The catch shows the message
						// and closes the progress dialog.
						CreditCardSaleBean creditCardSaleBean = refundResponseBean.getCreditCardSaleBean();
						processCreditCardTerminalRefundRequestAsync(refundRequestBean, creditCardSaleBean.getCcToken(), creditCardSaleBean.getCcExpDate(), creditCardSaleBean.getCcCVV(), creditCardSaleBean.getOtherInformation(), creditCardSaleBean.getCardTypeCD());
					}
					catch(Exception e)
					{
						e.printStackTrace();
						RecallActivity.this.displayErrorMessage(e.getMessage(), false);

						if(!RecallActivity.this.isDestroyed())
						{
							if(refundProgressDialog!=null && refundProgressDialog.isShowing())
							{
								try {
									refundProgressDialog.dismiss();
								} catch (Exception e1) {
									//ignore...Fail to dismiss for unknown reasons
								}
							}
						}
					}
				}	
			}

			// Whatever the outcome, touch handling resumes and key tracking returns to the stored
			// flag. Auto-logout is lifted in endedRequest and finishedWithException, not here.
			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		/**
		 * Lifts the auto-logout suspension, closes the spinner and shows a connection error.
		 */
		@Override
		public void finishedWithException(Exception anException) 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(refundProgressDialog!=null && refundProgressDialog.isShowing())
				{
					try {
						refundProgressDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			//Connection error
			String customConnectionErrorMessage = null;
			// Only an exception message containing "failed to connect" gets the timeout text. Any
			// other message passes null, so the default connection error is shown.
			if(anException.getMessage() != null && anException.getMessage().contains("failed to connect"))
			{
				customConnectionErrorMessage = getString(R.string.timeout_connection_error);
			}

			RecallActivity.this.displayConnectionErrorMessage(customConnectionErrorMessage, true);

			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);

		}
	}


	/**
	 * Looks up the order before a card refund. On success it copies the new order timestamp and
	 * the card's extra information onto ccRequest.
	 */
	private class ExecutePreCheckRefundCreditCardTask implements WSDLServiceEvents
	{
		private CreditCardRequest ccRequest;
		private PaymentsBean paymentBean;

		private ProgressDialog progressDialog;

		public ExecutePreCheckRefundCreditCardTask(CreditCardRequest ccRequest, PaymentsBean paymentBean)
		{
			this.ccRequest = ccRequest;
			this.paymentBean = paymentBean;
		}

		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_order_lookup));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult)
		{
			// Key tracking is set back to true right away. Dismissing the dialog is posted to the
			// UI thread.
			RecallActivity.this.setTrackKeyEvents(true);

			RecallActivity.this.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
					{
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}
			});

			CreditCardAdjustmentResponseBean adjustmentResponseBean = (CreditCardAdjustmentResponseBean)requestResult;

			//Response has an error
			if(adjustmentResponseBean != null && !adjustmentResponseBean.isSuccess())
			{
				String errorMessage = adjustmentResponseBean.getResultMessage();
				//Display message
				RecallActivity.this.displayPaymentError(errorMessage, adjustmentResponseBean.isAutoClose());
			}
			else
			{
				if(adjustmentResponseBean != null)
				{
					// The server's new update timestamp goes to both the session header and the
					// pending card request. It is then persisted so the stored order matches the
					// server before the next call.
					ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(adjustmentResponseBean.getOrderTransUpdateTimestamp());
					ccRequest.setOrderUpdateTimeStamp(adjustmentResponseBean.getOrderTransUpdateTimestamp());
					//Make sure to update the stored order timestamp information
					ApplicationSession.getInstance().persistToFileSystem();

					// A missing sale bean in the response throws here. The catch shows the
					// response's own message.
					try
					{
						//Pass the additional card information on to the request
                        String otherInformation = adjustmentResponseBean.getCreditCardSaleBean().getOtherInformation();

                        ccRequest.setOtherInformation(otherInformation);
					}
					catch(Exception e)
					{
						//Display error message
						String errorMessage = adjustmentResponseBean.getResultMessage();
						RecallActivity.this.displayErrorMessage(errorMessage, adjustmentResponseBean.isAutoClose());
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void finishedWithException(Exception anException) 
		{
			RecallActivity.this.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{

					if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
					{
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					RecallActivity.this.displayErrorMessage(null, false);
				}
			});
		}

		@Override
		public void endedRequest() 
		{
			// The same checks run again inside the runnable, because the activity or dialog can
			// change state before the posted code runs.
			if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
			{
				RecallActivity.this.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
						{
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								//ignore...Fail to dismiss for unknown reasons
							}
						}
					}
				});
			}
		}

	}

	/**
	 * Moves a payment to another bank and shows a timed confirmation for the employee on success.
	 */
	private class UpdatePaymentBankTask implements WSDLServiceEvents
	{
		private ProgressDialog processThuDialog;

		private Activity activity;

		private String employeeName;

		public UpdatePaymentBankTask(Activity activity, String employeeName)
		{
			this.activity = activity;
			this.employeeName = employeeName;
			// Key tracking is off from construction until one of the callbacks restores it.
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			processThuDialog = new PrecisionProgressDialog(activity);
			processThuDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			processThuDialog.setMessage(activity.getString(R.string.banking_move_payment));
			processThuDialog.setIndeterminate(true);
			processThuDialog.setCancelable(false);
			processThuDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)requestResult;

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			if(header != null && !header.isSuccess())
			{
				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, header.getResultMessage(), true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();
				return;
			}

			// Failures with a header already returned above, so only a null header or a successful
			// one reaches this point. A null header shows a connection error.
			if(header == null || !header.isSuccess())
			{
				((RecallActivity)activity).displayConnectionErrorMessage(header == null ? null : header.getResultMessage(), false);
			}
			else
			{
				new ConfirmationCompleteDialog(activity, this.employeeName, 18)
				.showTimedDialog(15);
			}
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception anException)
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			((RecallActivity)activity).displayConnectionErrorMessage(null, false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	/**
	 * Fetches the available banks for a transaction and lets the user pick one. The pick then
	 * starts UpdatePaymentBankTask for the same transcode.
	 */
	private class BankInfoRecallForAttributesTask implements WSDLServiceEvents
	{
		private ProgressDialog processThuDialog;

		private Activity activity;

		private long transcode;
		private String employeeName;

		public BankInfoRecallForAttributesTask(Activity activity, long transcode, String employeeName)
		{
			this.activity = activity;
			this.transcode = transcode;
			this.employeeName = employeeName;
			setTrackKeyEvents(false);
		}


		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			processThuDialog = new PrecisionProgressDialog(activity);
			processThuDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			processThuDialog.setMessage(activity.getString(R.string.banking_retrieve_status));
			processThuDialog.setIndeterminate(true);
			processThuDialog.setCancelable(false);
			processThuDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			BankInfoResponseBean response = (BankInfoResponseBean)requestResult;
			// Stored in the outer field so the item click listener below can resolve the tapped
			// row. It is null when there is no response.
			vAvailBanks = response == null ? null : response.getBankInfo();

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			// A non-null failed response shows its own message and returns before the bank list is
			// checked.
			if(response != null && !response.isSuccess())
			{
				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, response.getResultMessage(), true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();
				return;
			}

			// A null or empty bank list shows the no-banks message and leaves the field null.
			if(vAvailBanks == null || vAvailBanks.size() == 0)
			{
				String cInfo = getString(R.string.banking_nobanks_msg);

				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, cInfo, true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();

				vAvailBanks = null;
				return;
			}
			else if(!response.isSuccess())
			{
				((RecallActivity)activity).displayConnectionErrorMessage(response.getResultMessage(), false);
			}
			else
			{
				final GenericCustomDialogKiosk bankDialog = new GenericCustomDialogKiosk(RecallActivity.this);

				if(inflater == null)
				{
					inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				View dialogView = inflater.inflate(R.layout.dialog_listviewcontent, null);

				ListView vListView = (ListView)dialogView.findViewById(R.id.dialog_listview);
				ViewGroup.LayoutParams params = vListView.getLayoutParams();
				// The list height is set in pixels, because LayoutParams heights are pixel values.
				params.height = 380;
				vListView.setLayoutParams(params);
				vListView.requestLayout();
				vListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				BankInformationListDialogViewAdapter adapter = new BankInformationListDialogViewAdapter(RecallActivity.this, vAvailBanks);
				vListView.setAdapter(adapter);
				vListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// The picker closes before the update request starts, so it cannot be
						// tapped twice.
						bankDialog.dismissDialog();

						int iNextItem = position;
						// The position indexes vAvailBanks directly, since the adapter is built
						// over the same vector.
						BankInformationBean targetBank = (BankInformationBean)vAvailBanks.get(iNextItem);
						long targetBankCode = targetBank.getBankCode();

						try
						{
							CloudServicesService toPosServ = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							// UpdatePaymentBankTask turns key tracking off in its constructor, and
							// its callbacks restore it.
							toPosServ.setEventHandler(new UpdatePaymentBankTask(RecallActivity.this, employeeName));
							toPosServ.processUpdatePaymentBankAsync(transcode, targetBankCode);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						// The bank list is dropped after one pick, so the next lookup works from a
						// fresh server response.
						vAvailBanks.clear();
						vAvailBanks = null;
					}
				});

				bankDialog.setTitle("SELECT A BANK");
				bankDialog.setCustomContent(dialogView);
				// There are no action buttons, so the dialog closes only by picking a row or by
				// however the dialog class itself dismisses.
				bankDialog.hideActionButtons();
				bankDialog.show();

			}
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception anException)
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			((RecallActivity)activity).displayConnectionErrorMessage(null, false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}
	}

}
