/*
 * Shows the business contacts returned by an asynchronous cloud service call. onCreate sets the
 * layout, attaches a row click listener, then registers a BusinessContactTask as the service's
 * event handler and starts the request. The task shows a spinner when the request starts and
 * dismisses it when the request finishes, fails or ends. On a non-null result it builds the
 * adapter and attaches it to the list. processDone leaves for HomeActivity and finishes this
 * screen.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorBusinessContactBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.customviews.BusinessContactListViewAdapter;

/**
 * This is a fairly simple activity, only needing to populate a list view and
 * no other functionality.
 * 
 */
public class BusinessContactActivity extends BasicActivity {

    /**
     * Holds the most recent contact list; it is replaced only when a non-null result arrives.
     */
    private VectorBusinessContactBean vBusinessContacts;
    /**
     * Stays null until the first successful response; rows, and therefore clicks, exist only after
     * it is set.
     */
    private BusinessContactListViewAdapter lvaBusinessContactList;
    private ListView lvStoreStatus;
    private int iSelection = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_business_contact);
        MobileUtils.hideSoftKeyboard(this);

        lvStoreStatus = (ListView) findViewById(R.id.business_contactlist);
        // The listener is attached before the request starts, so it is already in place when the
        // adapter arrives.
        addBusinessContactListener();

        try {
            CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(this);
            // The handler must be set before getBusinessContactsAsync is called so that the
            // started, finished and ended callbacks reach this task.
            cloudServicesService.setEventHandler(new BusinessContactTask());
            cloudServicesService.getBusinessContactsAsync();

        } catch (Exception e) {
            // If the connector or the call throws, the stack trace is printed and the list stays
            // empty with no progress dialog.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setEmployeeAndNotificationBar();
    }

    private void addBusinessContactListener () {
        // This guard keeps a second listener from replacing the first if the method is called
        // again.
        if (lvStoreStatus.getOnItemClickListener() == null) {
            lvStoreStatus.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter stores the tapped position, and notifyDataSetChanged redraws the
                    // rows so the selected state follows the tap.
                    lvaBusinessContactList.setCurrentSelectedIndex(position);
                    lvaBusinessContactList.notifyDataSetChanged();
                }
            });
        }
    }

    public void processDone(View v) {
        Intent intent = new Intent(this, HomeActivity.class);
        // The manager panel id is passed under the "startpanelid" key so HomeActivity receives
        // which panel to start on.
        intent.putExtra("startpanelid", R.id.main_manager);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    private class BusinessContactTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        public BusinessContactTask() {

        }

        public void startedRequest() {
            // Posted to the UI thread because the dialog must be built and shown there, whatever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(BusinessContactActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.business_contact_retrieve));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String eventName, Object wsObject) {
            // The dialog is touched only while the activity still exists, and dismiss errors are
            // swallowed.
            if (!BusinessContactActivity.this.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            // A null result leaves any existing adapter and list untouched.
            VectorBusinessContactBean businessContacts = (VectorBusinessContactBean) wsObject;
            
            if (businessContacts != null) {
                vBusinessContacts = businessContacts;
                lvaBusinessContactList = new BusinessContactListViewAdapter(
                                BusinessContactActivity.this, vBusinessContacts);
                lvStoreStatus.setAdapter(lvaBusinessContactList);
                // Scrolls the newly filled list back to its first row.
                lvStoreStatus.setSelection(0);
            }
        }

        @Override
        public void finishedWithException(Exception exception) {
            if (!BusinessContactActivity.this.isDestroyed()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            
            displayErrorMessage(null, true);
        }
        
        @Override
        public void endedRequest() {
            // Dismissing again here is harmless because each path checks isShowing first.
            if (!BusinessContactActivity.this.isDestroyed()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

}
