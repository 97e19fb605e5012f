/*
 * Shown when the station license is invalid. processRetry first checks the locally stored system
 * attributes and opens LoginActivity if they already mark the license valid. Otherwise an
 * AsyncTask fetches cloud updates since the last system sync behind a spinner. It then writes the
 * returned attributes to the database through StationSyncUtil and re-reads them to choose between
 * LoginActivity and an error message. The database helper is obtained lazily and shared by the
 * quick check and the task.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudUpdateSystemBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class LicenseActivity extends BasicActivity {

    /**
     * Null until the first retry, then reused on later retries and by the background task.
     */
    private SQLDatabaseHelperForService databaseHelper = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_licenseinvalid);
    }
    
    public void processRetry(View v) {
        if (databaseHelper == null) {
            databaseHelper = SQLDatabaseHelperForService.getHelper(this);
        }
        
        //check to see if there is valid info in db
        CloudSystemAttributesBean systemAttr = databaseHelper.getSystemAttributes();
        // A null result, meaning no stored attributes, falls through to the network sync just like
        // an invalid license.
        if (systemAttr != null && systemAttr.isLicenseValid)  {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
            // Returning here keeps the sync task from starting after this screen has finished.
            return ;
        }
        // try synchronizing sys attributes
        
        (new AsyncTask<Void,Void,CloudUpdateSystemBean>() {
            private ProgressDialog progressDialog;
            
            @Override
            protected void onPreExecute() {
                // onPreExecute already runs on the UI thread, so runOnUiThread executes this block
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(LicenseActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.invalid_license_status));
                        progressDialog.setIndeterminate(true);
                        // The dialog cannot be cancelled, so the user cannot dismiss it while the
                        // request is in flight.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
            
            
            @Override
            protected CloudUpdateSystemBean doInBackground(Void... params) {
                // Only changes newer than the stored last system sync time are requested.
                long lastSystemSyncTime = StationConfigSession.getStationDetailsBean().getLastSystemSyncTime();
                CloudUpdateSystemBean cloudUpdateSystemBean = null;
                try {
                    // Any exception leaves the result null, which onPostExecute treats as a
                    // connection failure.
                    cloudUpdateSystemBean = WebServiceConnector.getWebServiceConnectorBackground(true).getCloudUpdatesSince(lastSystemSyncTime, 0L);
                    
                } catch (Exception e) {
                }
                return cloudUpdateSystemBean;
            }
            
            protected void onPostExecute(final CloudUpdateSystemBean cloudUpdateSystemBean) {
                // The dialog is dismissed only while the activity still exists, and dismiss errors
                // are swallowed.
                if (!isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
                // No response means the retry-connect message is shown and the user stays on this
                // screen to try again.
                if (cloudUpdateSystemBean == null) {
                    displayErrorMessage(getString(R.string.invalid_license_retry_connect, false));
                } else {
                    // got valid system attributes
                    if (databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelperForService.getHelper(LicenseActivity.this);
                    }
                    (new StationSyncUtil()).updateSystemAttributes(cloudUpdateSystemBean.getSystemAttributeBeans(), databaseHelper);
                    if (databaseHelper == null) { // shouldn't happen
                        databaseHelper = SQLDatabaseHelperForService.getHelper(LicenseActivity.this);
                    }
                    // re-read the updated system attributes
                    CloudSystemAttributesBean systemAttr = databaseHelper.getSystemAttributes();
                    if (systemAttr.isLicenseValid) {
                        Intent intent = new Intent(LicenseActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        finish();
                    } else {
                        // The sync succeeded but the license is still invalid, so the failure
                        // message is shown and Retry stays available.
                        displayErrorMessage(getString(R.string.invalid_license_retry_failure, false));
                    }
                }
            }
        }).execute();
    }

}
