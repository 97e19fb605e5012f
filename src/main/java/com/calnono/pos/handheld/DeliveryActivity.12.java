package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.customviews.DeliveryListViewAdapter;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

public class DeliveryActivity extends CheckbookFragmentActivity 
{
	private View btnRecallRefresh;
	private View checkBookPanel;
	private View btnExitSearch;
	private VectorCloudDeliveryEmployeeStatusBean listEmployees;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private DeliveryListViewAdapter listAdapter;
    private long currentTransCode = 0;
    private long currentOtherTransCode = 0;
    private long ticketNumber = 0;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    private long maxDeliveryDisplayOrder = 0;
    /**
     * Page size for one lookup call; a reply of exactly this many rows is treated as possibly
     * having more.
     */
    private int maxResultsPerCall = 50;
    private CloudDeliveryEmployeeStatusBean selectedDriver;
	
	/**
	 * Fetches delivery orders and driver statuses. When action is 1 and exactly one scanned order
	 * comes back, that order is opened directly in the checkbook.
	 */
	private class LookupOrdersTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        /**
         * Becomes true only when the watchdog fires; it is never cleared for this task instance.
         */
        private boolean timedOut = false;
        private int action = 0;
        
        public LookupOrdersTask(int action)
        {
        	this.action = action;
        }

        /**
         * Auto-logout stays suspended until endedRequest or finishedWithException resumes it;
         * requestFinished does not resume it.
         */
        public void startedRequest()
        {        
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            // Every exit path below (timeout, result, exception, end) calls
            // pauseTouchThread(false) to undo this, unless timedOut already did.
            pauseTouchThread(true);
            resetUITotals();
            // Clears the current checkbook before the lookup, so a failed or empty lookup leaves
            // no stale order selected.
            checkbookHeaderBean = null;
            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);
            
            // The progress dialog is built on the UI thread. Code that runs later may find it
            // still null, which is why most dismiss paths check for null first.
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {        
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders)); 
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });

            // Watchdog timer. If the progress dialog is still showing after 20000 ms, the request
            // is treated as timed out and the user gets the connection-timeout message.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                
                if(LookupOrdersTask.this != null && LookupOrdersTask.this.progressDialog != null && progressDialog.isShowing()) 
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run() 
                        {
                        // Set on the UI thread before anything else, so the later callbacks see it
                        // and skip their own dismiss and error handling.
                        timedOut = true;

                        if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                        {
                            try
                            {
                            progressDialog.dismiss();
                            }
                            catch(Exception e) {}
                        }
                        
                        String message = getString(R.string.timeout_connection_error);
                        displayConnectionErrorMessage(message, true);
                        pauseTouchThread(false);
                        }
                    });
                }
        		// Cancelling the task here makes the watchdog fire at most once, 20 s after the
        		// request starts, even though it is scheduled with a 20 s repeat period.
        		cancel();
            }
            }, 20000, 20000);
        }

        public void requestFinished(String requestName, Object result)
        {
            // Once the watchdog has set timedOut, a late reply is dropped completely, so the list,
            // the checkbook and the dialogs stay as the timeout left them.
            if(!timedOut)
            {
                CloudDeliveryOrderAndDeliveryEmpBeans contactBeanResult = (CloudDeliveryOrderAndDeliveryEmpBeans) result;
                boolean hasOrders = false;
                setReadyForDate(0);
                clearCustomerInfoBar();

                if(contactBeanResult != null)
                {
                    if(contactBeanResult.isSuccess())
                    {
                        vOrderHeaderBeans = contactBeanResult.getOrderHeaderBeans();
                        listEmployees = contactBeanResult.getEmployeeBean();

                        int size = vOrderHeaderBeans.size();
                        // A full page (size of at least maxResultsPerCall) is the only case that
                        // counts as having more orders; a shorter page turns off "load more".
                        if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= size)
                        {
                            hasOrders = true;
                        }
                        if(hasOrders)
                        {
                            // Records the display order of the last row from a full page; it is
                            // reset to 0 whenever the page is short or empty.
                            maxDeliveryDisplayOrder = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getDeliveryDisplayOrder();
                        }
                        else
                        {
                            listAdapter.setShowLoadMore(false);
                            maxDeliveryDisplayOrder = 0;
                        }
                    }
                    else
                    {
                        String messageToDisplay = contactBeanResult.getResultMessage();
                        displayConnectionErrorMessage(messageToDisplay, true);
                    }
                }
                else
                {
                    // A null reply clears the order list, and hasOrders stays false, so the panel
                    // reloads empty.
                    vOrderHeaderBeans = null;
                }

                // A single scanned order goes straight into the checkbook
                if(contactBeanResult != null && action == 1 && vOrderHeaderBeans != null && vOrderHeaderBeans.size() == 1)
                {
                    try 
                    {
                        if(contactBeanResult.getScannedHeaderBean() != null)
                        {
                            // Swaps the refresh button for the exit-search button while a scanned
                            // order is open; a successful void swaps them back.
                            btnRecallRefresh.setVisibility(View.GONE);
                            btnExitSearch.setVisibility(View.VISIBLE);

                            resetUI();
                            deliveryOrderHeaderBean = null;
                            currentTransCode = 0;
                            currentTransCode = vOrderHeaderBeans.get(0).getTransCode();
                            enableDisableSettleOperations(vOrderHeaderBeans.get(0));
                            resetUITotals();

                            // The slide animation runs only in portrait, where the two panels do
                            // not fit side by side.
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            {
                                // Slide the order panel over by the checkbook panel's width
                                ObjectAnimator animation = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
                                animation.setDuration(200);
                                animation.start();
                            }

                            // Set transcode values to scanned code
                            checkbookHeaderBean = contactBeanResult.getScannedHeaderBean();
                            // Both header fields now refer to the same scanned bean object, so a
                            // change made through one is seen through the other.
                            otherHeaderBean = contactBeanResult.getScannedHeaderBean();
                            currentOtherTransCode = vOrderHeaderBeans.get(0).getTransCode();
                            ticketNumber = vOrderHeaderBeans.get(0).getTicketNumber();

                            // The session header is set before the checkbook is populated from the
                            // same bean.
                            ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                            populateCheckbookWithExisting(contactBeanResult.getScannedHeaderBean(), true);
                            // The single scanned order is at index 0 of vOrderHeaderBeans. The
                            // other branch passes -1, matching the cleared selection set in
                            // startedRequest.
                            reloadOrderPanel(hasOrders, 0);
                        }
                    } 
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Any result other than exactly one scanned order reloads the list with
                    // nothing selected.
                    reloadOrderPanel(hasOrders, -1);
                }
                
                if(!isDestroyed() && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }
                setTrackKeyEvents(true);
                pauseTouchThread(false);
            }
        }

        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            setTrackKeyEvents(true);
            
            if(!timedOut)
            {
                pauseTouchThread(false);
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }

                String message = null;
                // Only a "failed to connect" message is mapped to the timeout text; any other
                // exception passes a null message.
                if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
                displayConnectionErrorMessage(message, true);
            }
        }

        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            setTrackKeyEvents(true);
            
            if(!timedOut)
            {
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }                
                pauseTouchThread(false);
            }
        }
    }

	/**
	 * Voids one order; on success it shows a confirmation for the employee and ticket, then
	 * refreshes the list.
	 */
	private class VoidOrderTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private String employeeName;
        /**
         * Shadows the activity's ticketNumber field; the confirmation dialog uses the value passed
         * to the constructor.
         */
        private long ticketNumber;

        public VoidOrderTask(String employeeName, long ticketNumber)
        {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        public void startedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    // Unlike LookupOrdersTask, the checkbook and selection reset here runs on the
                    // UI thread together with the dialog setup.
                    resetUITotals();
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_void_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();        
                }
            });
        }

        public void requestFinished(String requestName, Object result)
        {
            GenericBooleanResultWSBean orderUpdateResult = (GenericBooleanResultWSBean) result;
            if(orderUpdateResult != null)
            {
                if(orderUpdateResult.isSuccess())
                {
                    // Restores the normal list buttons hidden by the scanned-order path before the
                    // list is refreshed.
                    btnRecallRefresh.setVisibility(View.VISIBLE);
                    btnExitSearch.setVisibility(View.GONE);

                    ConfirmationCompleteDialog confirmDialog = new ConfirmationCompleteDialog(DeliveryActivity.this, employeeName, 6);
                    confirmDialog.setTicketInfo(ticketNumber);

                    confirmDialog.setCallback(new InputCallbackInterface() 
                    {
                        public void requestComplete(String command, boolean success) 
                        {
                            // The list is reloaded only after the confirmation dialog reports
                            // back, whatever its result.
                            processRefreshList();
                        }
                    });
                    confirmDialog.showTimedDialog(15);
                }
                else
                {
                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, orderUpdateResult.getResultMessage(),
                                                                                   true);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.show();
                }
            }

            if(!isDestroyed() && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }        
            pauseTouchThread(false);
        }

        /**
         * Error path: resumes auto-logout, closes the dialog and re-enables touch even though the
         * void outcome is unknown.
         */
        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            
            String message = null;
            if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
            {
                message = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
        }

        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }      
            pauseTouchThread(false);
        }
    }

	/**
	 * Toggles a driver in or out and reports the outcome by employee name.
	 */
	private class DriverStatusTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private int type;
        private String employeeName;

        public DriverStatusTask(int type, String employeeName)
        {
            this.type = type;
            this.employeeName = employeeName;
        }

        public void startedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result)
        {
            GenericBooleanResultWSBean wsBeanResult = (GenericBooleanResultWSBean) result;
            if(wsBeanResult != null)
            {
                if(wsBeanResult.isSuccess())
                {
                    String message = null;
                    // A positive long result is read as the driver's out time, so the driver is
                    // marked out. Zero or less marks the driver in and clears the out time.
                    if(wsBeanResult.getResultLongData() > 0)
                    {
                        message = MessageFormat.format(rb.getString("delivery.driver.out.success"), employeeName);
                        // Updates the cached driver bean in place so its in/out state matches the
                        // server without another lookup; with no driver selected, only the message
                        // is shown.
                        if(selectedDriver != null)
                        {
                            selectedDriver.setDeliveryInOutCD(1);
                            selectedDriver.setDeliveriesOutTimeAsLong(wsBeanResult.getResultLongData());
                        }
                    }
                    else
                    {
                        message = MessageFormat.format(rb.getString("delivery.driver.in.success"), employeeName);
                        if(selectedDriver != null)
                        {
                            selectedDriver.setDeliveryInOutCD(0);
                            selectedDriver.setDeliveriesOutTimeAsLong(0);
                        }
                    }

                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, message);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                    dialog.show();
                }
                else
                {
                    displayConnectionErrorMessage(wsBeanResult.getResultMessage(), false);
                }
            }
            else
            {
                displayConnectionErrorMessage(null, false);
            }

            if(!isDestroyed() && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            
            String message = null;
            if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
            {
                message = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
        }

        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }      
            pauseTouchThread(false);
        }
    }
}
