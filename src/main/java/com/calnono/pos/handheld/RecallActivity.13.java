package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Recall screen for orders. Each server call gets a WSDLServiceEvents listener that turns off key
 * tracking when it is built and sets it back to bTrackKeyEvents once the request fails or ends.
 */
public class RecallActivity extends CheckbookFragmentActivity {
	
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	/**
	 * Value that key tracking returns to after every request. Each task sets tracking to false
	 * while its request is pending.
	 */
	private boolean bTrackKeyEvents = true;
	
	/**
	 * Holds the guest count dialog. Local variables named alert inside the tasks shadow this field
	 * and do not touch it.
	 */
	private GenericCustomDialogKiosk alert = null;
	
	/**
	 * actionType decides how the result is read. Types 1 and 2 expect a GenericBooleanResultWSBean
	 * and type 6 expects an order header. Any other type shows no dialog.
	 */
	private class UpdateOrderTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		private int actionType = 0;

		public UpdateOrderTask(int injectActionType) {
			actionType = injectActionType;
			// Key tracking is turned off here, when the task is built, so keys are ignored even
			// before startedRequest runs.
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Action 6 updates the delivery surcharge
			if (actionType == 6) {
			  progressDialog.setMessage(getString(R.string.recall_updating_del_surchage));
			} else {
			  progressDialog.setMessage(getString(R.string.recall_submitting_request));
			}
			progressDialog.setIndeterminate(true);
			// The spinner cannot be cancelled, so it stays until a callback dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			// Dismissing a dialog after the activity is destroyed can throw. The isDestroyed check
			// and the empty catch keep a failed dismiss from stopping the result handling below.
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			// A null result shows a generic error with no action buttons and returns before any
			// cast.
			if (result == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
				return;
			}
			
			// Actions 1 and 2 (mark as open / closed) return a boolean result, action 6 the order header
			CloudCartOrderHeaderWSBean orderHeader = null;
			GenericBooleanResultWSBean gwsb = null;
			if (actionType == 1 || actionType == 2) {
				gwsb = (GenericBooleanResultWSBean)result;
			} else if (actionType == 6) {
				orderHeader = (CloudCartOrderHeaderWSBean)result;
			}
			
			GenericCustomDialogKiosk alert = null;
			if (actionType == 1) {
				if (!gwsb.isSuccess()) {
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.showErrorIcon();
				} else if ( gwsb.isSuccess() ) {
					// The list is refreshed before the alert shows, so the new order state is
					// visible behind it.
					processRefreshList();
					String notification = rb.getString("recall.mark.as.open.success");
					alert = new GenericCustomDialogKiosk(RecallActivity.this, notification);
					alert.setCustomIcon(R.drawable.icons_info);
				}
			} else if (actionType == 2) {
				if (!gwsb.isSuccess()) {
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.showErrorIcon();
				} else if ( gwsb.isSuccess() ) {
					processRefreshList();
					// A successful close shows the server's message, while a successful open uses
					// a local string.
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.setCustomIcon(R.drawable.icons_info);
				}
			} else if (actionType == 6) {
				if (orderHeader.isSuccess()) {
				    if (actionType == 6) {
					  processRefreshList();
					  String notification = getString(R.string.recall_updated_del_surchage);
					  alert = new GenericCustomDialogKiosk(RecallActivity.this, notification);
					  alert.setTitle(getString(R.string.notification));
					  alert.setCustomIcon(R.drawable.icons_info);
				    }
				}
			}
			// The title is set here for every alert, including the open-success alert, which gets
			// no title earlier.
			if (alert != null) {
				alert.setTitle(getString(R.string.notification));
				alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (android.view.View.OnClickListener)null);
				alert.show();
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			String msg = null;
			// Only exceptions whose message contains "failed to connect" get the timeout text. Any
			// other exception passes null.
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}
	
	
	/**
	 * Its result is the order header. On success the header becomes the session order and
	 * OrderActivity opens with it.
	 */
	private class UpdateOrderTaskReturnOrder implements WSDLServiceEvents {

		private ProgressDialog progressDialog;

		public UpdateOrderTaskReturnOrder() {
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_submitting_request));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) { }
			}
			
			if (result == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
				return;
			}
			
			CloudCartOrderHeaderWSBean orderHeader = (CloudCartOrderHeaderWSBean)result;
			
			if (!orderHeader.isSuccess()) {
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, orderHeader.getResultMessage());
				alert.setTitle(getString(R.string.notification));
				alert.showErrorIcon();
				alert.showDialog();
			} else if ( orderHeader.isSuccess() ) {
				// The order is flagged as modified before it is stored in the session and written
				// to the file system, so OrderActivity starts from the saved header.
				orderHeader.setIsOrderModified(true);
				ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeader);
				ApplicationSession.getInstance().persistToFileSystem();
				Intent orderIntent = new Intent(RecallActivity.this, OrderActivity.class);
				// Tells OrderActivity that it was opened from recall.
				orderIntent.putExtra("referer", "recall");
				// The no-animation flag together with overridePendingTransition(0, 0) removes the
				// transition in both directions.
				orderIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(orderIntent);
				overridePendingTransition(0, 0);
				finish();
				// The activity is finishing, so the touch thread and key tracking are not restored
				// on this path.
				return;
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            String msg = null;
            if (message.getMessage() != null && message.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	/**
	 * Submits one payment. On success it marks the checkbook header as settled and shows the
	 * change due dialog.
	 */
	private class ExecutePaymentsTask implements WSDLServiceEvents {

		private PaymentsBean paymentBean;
		private ProgressDialog progressDialog;

		public ExecutePaymentsTask(PaymentsBean bean, boolean closingOrder) {
			this.paymentBean = bean;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String msg = null;
			// Payment type 1 is cash
			if (paymentBean.getPaymentTypeCD() == 1) {
				msg = getString(R.string.settle_processing_cash);
			}
			progressDialog.setMessage(msg);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {

			PaymentsResultBean paymentsBean = (PaymentsResultBean)result;
			
			// A failed payment shows the server message, and the server's auto-close flag decides
			// whether the dialog closes on its own.
			if ( paymentsBean != null && !paymentsBean.isSuccess() ) {
				String msg = paymentsBean.getResultMessage();
				displayConnectionErrorMessage(msg, paymentsBean.isAutoClose(), R.drawable.icons_error);
			} else if ( paymentsBean != null ) {
				// The settle time, employee and cashier come from the local clock and the
				// submitted payment bean, not from the server result.
				checkbookHeaderBean.setOrderSettled(true);
				checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
				checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
				checkbookHeaderBean.setCashierID(paymentBean.getServerID());
				// A payment of zero or less marks the order settled but adds no payment line.
				if (paymentBean.getPaymentAmount() > 0) {
					checkbookHeaderBean.addPayment(paymentBean);
				}
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				ChangeDueDialog changeDue = new ChangeDueDialog(RecallActivity.this, checkbookHeaderBean, 0.00, true);
				changeDue.setCallback(new DialogCallbackInterface() {
					@Override
					public void requestComplete(double retVal) {
						// In portrait, a main view shifted more than 100 pixels is treated as the
						// open checkbook panel. It is hidden before the recall list refreshes.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if ( findViewById(R.id.main).getTranslationX() > 100 ) {
								processHideCheckbookPanel(null);
							}
						}
						processRecallRefresh(null);
					}

					@Override
					public void requestComplete(String eventID) {
					}
				});
				changeDue.setRefererType(-1);
				// After the change due dialog completes, the callback above refreshes the recall
				// list.
				changeDue.showTimedDialog(30);
			}
			
			if ( !isDestroyed() ) {
				if ( progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			String msg = null;
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	
	/**
	 * Looks up clocked-in employees and hands them to the server selection dialog for action 1 or
	 * 2, along with the employee security code.
	 */
	private class LookupClockedInEmployeeTask implements WSDLServiceEvents {

		private long employeeSecurityCD;
		private int actionType = 0;
		private ProgressDialog progressDialog;
		
		public LookupClockedInEmployeeTask(int injectActionType, long injectSecCD) {
			actionType = injectActionType;
			employeeSecurityCD = injectSecCD;
			setTrackKeyEvents(false);
		}
		
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			VectorCloudTimeClockOverviewBean clockInBean = (VectorCloudTimeClockOverviewBean)result;
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			if (clockInBean == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
			} else {
				// A non-null result with any other action type shows nothing.
				if (actionType == 1) {
					processSelectServerDialog(clockInBean, 1, employeeSecurityCD);
				} else if (actionType == 2) {
					processSelectServerDialog(clockInBean, 2, employeeSecurityCD);
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			
			String msg = null;
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}



    /**
     * Guest count picker. The number of guests is the tapped row's position plus one, so position
     * 0 gives 1 guest and position 3 gives 4.
     */
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {

    	private String tabName;
    	
    	private GuestCountDialogListener(String tabName) {
    		this.tabName = tabName;
    	}
    	
    	/**
    	 * With this constructor tabName stays null, and null is what gets passed to
    	 * setDineInSettings.
    	 */
    	private GuestCountDialogListener() {
    	}
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The field is cleared after dismissing so the next guest count dialog starts fresh.
			alert.dismiss();
			alert = null;
			// Positions are zero based, the guest count starts at one
			setDineInSettings(position+1, tabName);
		}    	
    }
}
