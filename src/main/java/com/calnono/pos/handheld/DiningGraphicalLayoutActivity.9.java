package com.calnono.pos.handheld;

import android.app.ProgressDialog;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import java.util.Locale;
import java.util.ResourceBundle;

public class DiningGraphicalLayoutActivity extends BasicActivity {
   /**
    * Time the last request ended. Every task callback that ends a request updates it.
    */
   private long lastTouchUpdate = 0;
   
   /**
    * True while a request is in flight, from startedRequest until an end callback clears it.
    */
   private boolean pauseTouchThread = false;
   
   /**
    * Order being worked on by the payment callbacks. UpdateOrderTask sets it to null when it
    * starts.
    */
   public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;
   
   /**
    * Locale.ROOT asks for the base bundle, so rb messages do not follow the device locale the way
    * getString() resources do.
    */
   private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources",
           Locale.ROOT);
   
   /**
    * Callbacks for one payment request: a spinner runs while it is in flight, the order is marked
    * settled on success and the server message is shown on failure.
    */
   private class ExecutePaymentsTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private PaymentsBean paymentBean;
      
      public ExecutePaymentsTask (PaymentsBean paymentBean, boolean handleOfferAndService) {
         this.paymentBean = paymentBean;
         
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         // Stays true until one of the end callbacks clears it.
         pauseTouchThread = true;
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               // Payment types other than 1 still show the spinner, only with no message.
               String progressMessage = null;
               // Only cash payments (type 1) show a progress message
               if (paymentBean.getPaymentTypeCD() == 1) {
                  progressMessage = getString(R.string.settle_processing_cash);
               }
               progressDialog.setMessage(progressMessage);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, Object DataObject) {
         // A null result is neither an error nor a success here: nothing is settled or shown, and
         // only the progress dialog is dismissed.
         PaymentsResultBean paymentResult = (PaymentsResultBean) DataObject;
         
         boolean errorStatus = false;
         if (paymentResult != null) {
            if (!paymentResult.isSuccess()) {
               errorStatus = true;
            }
         }
         // errorStatus can only be true when paymentResult is non-null, so reading its message and
         // auto-close flag cannot hit a null.
         if (errorStatus) {
            displayPaymentError(paymentResult.getResultMessage(), paymentResult.isAutoClose());
         } else if (paymentResult != null) {
            selectedCloudCartOrderHeaderBean.setOrderSettled(true);
            selectedCloudCartOrderHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
            selectedCloudCartOrderHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
            selectedCloudCartOrderHeaderBean.setCashierID(paymentBean.getServerID());
            
            // Only a positive amount is recorded as a payment, but a zero-amount settle still
            // marks the order settled with the server and time above.
            if (paymentBean.getPaymentAmount() > 0) {
               selectedCloudCartOrderHeaderBean.addPayment(paymentBean);
            } 
            
            // The session gets the updated header before the dialog opens, so the settled state is
            // already stored when the refresh runs.
            ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
               
            // The change shown is fixed at 0.0, because this path takes no tendered amount to
            // subtract.
            ChangeDueDialog ticketPrintingDialog = new ChangeDueDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean, 0.0, true); 
            ticketPrintingDialog.setCallback(new DialogCallbackInterface() {
               /** Callback for a numeric value */
               public void requestComplete(double amountDue) {
                  // The screen is refreshed only from the numeric callback, so the string callback
                  // leaves the layout as it was.
                  processRefresh(null);
               }
               /** Callback for a string value */
               public void requestComplete(String selectedItem) {
               }
            });
            ticketPrintingDialog.setRefererType(-1);
            // The dialog closes itself after 30 seconds.
            ticketPrintingDialog.showTimedDialog(30);
         }
         
         // Dismissing a dialog after its activity is destroyed can throw, so it is skipped then
         // and any other failure is swallowed.
         if (!isDestroyed()) {
            if (progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // do nothing yet... we'll try again on the end
               }
            }
         }
         // Every exit from a request stamps lastTouchUpdate and clears pauseTouchThread, undoing
         // what startedRequest set.
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         String changeMessage = null;
         // Only a message containing "failed to connect" maps to the connection-timeout text. Any
         // other failure passes null and leaves the wording to displayErrorMessage.
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            changeMessage = getString(R.string.timeout_connection_error);
         }
         
         if (!isDestroyed()) {
            // The dialog is created later on the UI thread by startedRequest, so it can still be
            // null when a failure arrives first.
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // we tried, we failed, move along
              }
            }
         }
         
         displayErrorMessage(changeMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // we did our best...
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Callbacks for an order update. The result message is always shown, and the layout reloads
    * only after a successful result is dismissed.
    */
   private class UpdateOrderTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      
      public UpdateOrderTask () {
         
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         // The selected order is cleared as soon as the update starts, so later code must expect
         // it to be null.
         selectedCloudCartOrderHeaderBean = null;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.order_updating));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, final Object dataObject) {
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // Do nothing, we did our best.
               }
            }
         }
         
         // A null result shows a generic error from rb and does not clear pauseTouchThread here;
         // that is left to endedRequest.
         if (dataObject == null) {
            final String message = rb.getString("misc.Unknown.error");
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, message);
            alertDialog.showErrorIcon();
            alertDialog.hideActionButtons();
            alertDialog.show();
         } else { 
            final GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean) dataObject;
            
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, bean.getResultMessage(), true) {
               @Override
               public void dismissDialog() {
                  // The dismissal runs first, then the refresh, and only when the server reported
                  // success.
                  dismissDialog(true);
                  if (bean.isSuccess()) {
                     processRefresh(null);
                  }
                  
               }
            };
            alertDialog.setCustomIcon(R.drawable.icons_info);
            alertDialog.setTitle(getString(R.string.notification));
            alertDialog.show();
            
            lastTouchUpdate = System.currentTimeMillis();
            pauseTouchThread = false;
         }
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // We tried, failed. Nothing more can be done about it.
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // We tried, really, we did.
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Callbacks for finding clocked-in employees. actionType chooses the mode passed on to the
    * server selection dialog.
    */
   private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private int actionType = 0;
      private long employeeSecurityCD;
      
      public LookupClockedInEmployeeTask (int actionType, long employeeSecurityCD) {
         this.actionType = actionType;
         this.employeeSecurityCD = employeeSecurityCD;
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, final Object DataObject) {
         final VectorCloudTimeClockOverviewBean bean =  (VectorCloudTimeClockOverviewBean) DataObject;
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // We tried, really, we did.
              }
            }
         }
         
         if (bean == null) {
            final String message = rb.getString("misc.Unknown.error");
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, message);
            alertDialog.showErrorIcon();
            alertDialog.hideActionButtons();
            alertDialog.show();
         } else {
            // Only action types 1 and 2 open the selection dialog. Any other value just ends the
            // request.
            if (actionType == 1) {
               processSelectServerDialog(bean, 1, employeeSecurityCD);
            } else if (actionType == 2) {
               processSelectServerDialog(bean, 2, employeeSecurityCD);
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // We tried, really, we did.
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         // Unlike the other tasks, this does not dismiss the progress dialog. Only requestFinished
         // and finishedWithException close it.
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Callbacks for voiding an order. The employee name and ticket number are kept only to fill in
    * the confirmation dialog.
    */
   private class VoidOrderTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private String employeeName;
      private long ticketNumber;
      
      public VoidOrderTask (String employeeName, long ticketNumber) {
         this.employeeName = employeeName;
         this.ticketNumber = ticketNumber;
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.order_void_progress));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, Object DataObject) {
         GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean) DataObject;
         
         // A null result shows nothing. A failed result shows the server's message, and a success
         // shows a confirmation that refreshes the layout when it completes.
         if (resultBean != null) {
            if (resultBean.isSuccess()) {
               ConfirmationCompleteDialog completeDialog = new ConfirmationCompleteDialog(DiningGraphicalLayoutActivity.this, employeeName, 6);
               completeDialog.setTicketInfo(ticketNumber);
               
               completeDialog.setCallback(new InputCallbackInterface() {
                  public void requestComplete(String enteredValue, boolean paymentConfirmation) {
                     processRefresh(null);
                  }
               });
               // The confirmation closes itself after 15 seconds.
               completeDialog.showTimedDialog(15);
            } else {
               GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, resultBean.getResultMessage(), true);
               alertDialog.setTitle(getString(R.string.notification));
               alertDialog.show();
            }
         }
         
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // do nothing yet... we'll try again on the end
               }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // If we can't dismiss the dialog, don't think about it or worry about it
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // If we can't dismiss the dialog, don't think about it or worry about it
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
}
