package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudLicenseVerificationBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

/**
 * Setup wizard screen. Handles cloud connection checks, license validation,
 * menu and system synchronisation, and the panel navigation that follows each step.
 */
public class SetupWizardActivity extends CheckbookFragmentActivity {

    private AbstractSetupWizardFragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Starts at 0 and goes up by one for each step that succeeds.
     */
    private int currentSetupPanel = 0;

    private class CheckConnectionEventHandler implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            // A new non-cancelable dialog for each request, so the user cannot go on until a
            // result or an exception arrives.
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.wizard_check_connection));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String action, Object resultObj) {


            // A null result casts to null without throwing; with null, only the dialog is
            // dismissed and the wizard stays on the current panel with no message.
            GenericBooleanResultWSBean myResponse = (GenericBooleanResultWSBean)resultObj;
            // Dismissing a dialog on a destroyed activity can throw, so dismissal is skipped once
            // destroyed and any exception from dismiss is swallowed.
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e){}
                }
            }

            if (resultObj != null && myResponse.isSuccess()) {
                //go to the next panel
                currentSetupPanel++;

                TextView tv = (TextView)findViewById(R.id.wizard_step4);
                tv.setBackgroundResource(R.drawable.background_yellowcircle);

                FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
                currentFragment = new SetupWizardProfileFragment();
                currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
                // The back stack entry lets back navigation return to the previous panel.
                currentTransaction.addToBackStack(null);
                currentTransaction.commit();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getResultMessage());
            }


        }

        @Override
        public void finishedWithException(Exception ex) {

            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            // Every exception path reports the error with a null message.
            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {

        }
    }

    private class LicenseValidationTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.wizard_check_validation_license));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String action, Object resultObj) {

            // Same flow as the connection check, except the license data is saved to the station
            // bean before the wizard advances.
            CloudLicenseVerificationBean myResponse = (CloudLicenseVerificationBean)resultObj;
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e){}
                }
            }

            if (resultObj != null && myResponse.isSuccess()) {

                //first save the data
                StationDetailsBean currentBean = StationConfigSession.getStationDetailsBean();
                // The check time is in epoch milliseconds while the validity below is in minutes;
                // 60 valid minutes spans 3,600,000 ms.
                currentBean.setLicenseLastTimeCheck(System.currentTimeMillis());
                currentBean.setLicenseMinutesValid(myResponse.getMinutesValid());
                // Narrowing casts keep only the low 32 bits, so values outside the int range
                // change.
                currentBean.setBusinessID((int)myResponse.getBusinessID());
                currentBean.setStoreFrontCD((int)myResponse.getStoreCD());
                // Long.parseLong throws on a null or non-numeric station code; that happens before
                // persistStationBean, so nothing is saved and the panel does not advance.
                currentBean.setLicenseStationCode(Long.parseLong(myResponse.getStationCode()));
                // Persisted only after every field is set, so the saved bean holds the whole
                // license result.
                StationConfigSession.persistStationBean();

                //now move to the next panel
                currentSetupPanel++;

                TextView tv = (TextView)findViewById(R.id.wizard_step4);
                tv.setBackgroundResource(R.drawable.background_yellowcircle);

                FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
                currentFragment = new SetupWizardProfileFragment();
                currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
                currentTransaction.addToBackStack(null);
                currentTransaction.commit();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getReturnMessageField());
            }

        }

        @Override
        public void finishedWithException(Exception ex) {

            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {

        }
    }



    private class SystemSynchronizationEventHandler implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Syncing System Settings With Cloud....");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Keeps the display awake during a long sync.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void requestFinished(String action, Object resultObj) {

            SystemSettingsInfoWSBean myResponse = (SystemSettingsInfoWSBean)resultObj;
            // Inserts run one after another in this order, and the dialog stays up until all of
            // them and the timestamp step have run.
            if (resultObj != null && myResponse.isSuccess()) {

                insertSystemAttributes(progressDialog, myResponse);
                insertEmployees(progressDialog, myResponse);
                insertPositionBeans(progressDialog, myResponse);
                insertSecurity(progressDialog, myResponse);
                insertDiningSection(progressDialog, myResponse);
                insertDineInTables(progressDialog, myResponse);
                insertDeliveryZones(progressDialog, myResponse);
                insertDeliverySurcharges(progressDialog, myResponse);
                insertCellLkupCodes(progressDialog, myResponse);

                insertTaxLkupCode(progressDialog, myResponse);

                insertReportCategories(progressDialog, myResponse);
                insertReports(progressDialog, myResponse);
                insertSupportCategories(progressDialog, myResponse);
                insertSupportArticles(progressDialog, myResponse);
                insertStreetNames(progressDialog, myResponse);

                // Runs only after every insert above has returned.
                getAndSetSystemSyncTimestamp(progressDialog);

                // The system-settings dialog closes before the city/state task starts.
                if (!isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {}
                    }
                }

                //Go ahead and sync the cities/states
                CloudCityStateInsertTask cst = new CloudCityStateInsertTask();
                cst.execute();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getReturnMSGField());
            }


        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }

            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {
            // Guarded by isShowing, so dismissing again after requestFinished or
            // finishedWithException does nothing.
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
        }
    }


    /**
     * Menu sync runs off the UI thread. The dialog is created and shown in onPreExecute and
     * dismissed in onPostExecute, which both run on the UI thread.
     */
    private class SyncMenuTask extends AsyncTask<Void, Void, Integer> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Syncing Menu With Cloud....");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Menu tables are inserted in this fixed order.
            insertMenuCategories(progressDialog);
            insertMenuGroups(progressDialog);
            insertMenuItems(progressDialog);
            insertMenuItemLinks(progressDialog);
            insertModifierItemExclusions(progressDialog);
            insertModifierGroups(progressDialog);
            insertMenuModGroupDfn(progressDialog);
            insertModModGroupDfn(progressDialog);
            insertModifierItems(progressDialog);
            insertSuggestiveHeaderBeans(progressDialog);
            insertSuggestiveQualsBeans(progressDialog);
            insertModifierItems(progressDialog);

            insertCouponHeaders(progressDialog);
            insertCouponQualifiers(progressDialog);
            insertCouponSupportedStations(progressDialog);


            // onPostExecute receives this null and does not use it.
            return null;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);


            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }

            // Last panel: Previous and Finished are shown, and Next and Start are hidden.
            currentSetupPanel++;

            TextView tv = (TextView)findViewById(R.id.wizard_step6);
            tv.setBackgroundResource(R.drawable.background_yellowcircle);

            tv = (TextView)findViewById(R.id.setup_wizard_previous);
            tv.setVisibility(View.VISIBLE);

            tv = (TextView)findViewById(R.id.setup_wizard_next);
            tv.setVisibility(View.GONE);

            tv = (TextView)findViewById(R.id.setup_wizard_start);
            tv.setVisibility(View.GONE);

            tv = (TextView)findViewById(R.id.setup_wizard_finished);
            tv.setVisibility(View.VISIBLE);

            FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
            currentFragment = new SetupWizardCompleteFragment();
            currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
            currentTransaction.addToBackStack(null);
            currentTransaction.commit();

            // Clears the keep-screen-on flag set in onPreExecute.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


}
