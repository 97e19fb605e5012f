/*
 * Screen that offers receipt options for the current order: print, email, text, or none, which
 * logs out. Each option reads the cart order header from ApplicationSession, so the session must
 * hold it before a handler runs. The inner RecallOrder listener fetches an order through a
 * web-service call and shows a spinner while it waits. It then stores a successful result in the
 * session and runs the receipt action chosen by its action code, while failures show an error
 * instead. The screen is kept on while it is showing.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;

public class ReceiptActivity extends BasicActivity 
{
    private SQLDatabaseHelper databaseHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.tablet_receiptoptions);
        
        // The helper supplies the system attributes and the carrier lookup used when texting a
        // receipt.
        databaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
    }

    @Override
    public void onResume() 
    {
        super.onResume();
    }
    
    /**
     * The View argument is not read, which lets RecallOrder call these handlers with null.
     */
    public void processPrintOrder(View view) 
    {        
        PrinterUtility.processPrintRequest(ReceiptActivity.this, ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
        
    }
    
    public void processTextOrder(View view) 
    {
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cloudCartOrderHeaderBean.getTransCode(), cloudCartOrderHeaderBean.getTicketNumber());
        
        // When the system requires a carrier, the guest's stored carrier code and the carrier
        // lookup are passed along with the phone number. Otherwise only the number is used.
        if(this.databaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) 
        {
            digitalReceiptUtils.showTextDialogAndSend(cloudCartOrderHeaderBean.getGuestPhoneNumber(), 
                                                        cloudCartOrderHeaderBean.getGuestCellServiceLkupCD(), 
                                                        this.databaseHelper.getCellServiceLkupBean());
        } 
        else 
        {
            digitalReceiptUtils.showTextDialogAndSend(cloudCartOrderHeaderBean.getGuestPhoneNumber());
        }
    }
    
    public void processEmailOrder(View view) 
    {
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cloudCartOrderHeaderBean.getTransCode(), cloudCartOrderHeaderBean.getTicketNumber());
        
        digitalReceiptUtils.showEmailDialogAndSend(cloudCartOrderHeaderBean.getGuestEmail());
    }
    
    public void processNoReceipt(View view) 
    {
        // Declining a receipt goes straight to logout.
        this.processLogout(view);
    }
    
    /**
     * Web-service listener whose action code picks the follow-up: 1 prints, 2 emails, 3 texts, and
     * any other code only stores the order.
     */
    private class RecallOrder implements WSDLServiceEvents 
    {
        private ProgressDialog progressDialog;
        
        private int actionType = 0;
        private int receiptPrinter = 0;

        public RecallOrder(int actionType) 
        {
            this.actionType = actionType;
        }
        
        @Override
        public void startedRequest() 
        {
            // The dialog is built on the UI thread because Android views must be touched there.
            ReceiptActivity.this.runOnUiThread(new Runnable() 
            {

                @Override
                public void run() 
                {
                    progressDialog = new PrecisionProgressDialog(ReceiptActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(ReceiptActivity.this.getString(R.string.recall_retrieving_the_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object resultVal) 
        {
            // A null result shows the generic error, and an unsuccessful one shows the server's
            // result message.
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) resultVal;
            
            if(cloudCartOrderHeaderWSBean == null) 
            {
                displayErrorMessage(null, false);
            } 
            else if(!cloudCartOrderHeaderWSBean.isSuccess()) 
            {
                displayErrorMessage(cloudCartOrderHeaderWSBean.getResultMessage(), false);
            } 
            else 
            {
                // The order is stored before dispatch because each receipt handler reads it back
                // from the session.
                ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(cloudCartOrderHeaderWSBean);
                
                if(actionType == 1) 
                {
                    processPrintOrder(null);
                } 
                else if(actionType == 2) 
                {
                    processEmailOrder(null);
                } 
                else if(actionType == 3) 
                {
                    processTextOrder(null);
                }
            }
            
            // The spinner is dismissed only while the activity is alive, and any exception from
            // dismiss is ignored, so a failing dismiss does not break the callback.
            if(!ReceiptActivity.this.isDestroyed()) 
            {
                if (this.progressDialog != null && this.progressDialog.isShowing()) 
                {
                    try 
                    {
                        this.progressDialog.dismiss();
                    } 
                    catch (Exception e) { }
                }
            }
        }

        @Override
        public void finishedWithException(final Exception e) 
        {
            if(!ReceiptActivity.this.isDestroyed()) 
            {
                if (this.progressDialog != null && this.progressDialog.isShowing()) 
                {
                    try 
                    {
                        this.progressDialog.dismiss();
                    } 
                    catch (Exception ex) { }
                }
            }
            
            // The generic error is shown after the spinner is cleared, whatever the exception was.
            ReceiptActivity.this.displayErrorMessage(null, false);
        }

        @Override
        public void endedRequest() 
        {
        }
        
    }
}
