package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;

public class StationSyncUtil {

	private GenericCustomDialogKiosk confirmDialog;
    private Activity activity;
	
	
	/**
	 * Closes any pending confirmation first and nulls it, so a repeated call does not dismiss it
	 * twice. The sync starts only when yes is true.
	 */
	public void syncMenuAndSettingTask(boolean yes) {
		
		if(confirmDialog != null) {
			confirmDialog.dismiss();
    		confirmDialog = null;
        }
		
		
		if(yes) new SyncMenuAndSettingTask().execute();
		
	}
	
	protected void syncEmployes(boolean yes) {
		
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}

		if (yes)
			new SyncSecurityTask().execute();

	}

	protected void syncSettings(boolean yes) {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		if (yes)
			new SyncSystemSettings().execute();

	}

	// Rethrows any throwable without declaring it as checked
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * The activity field must be set before execute, because onPreExecute and onPostExecute use it
	 * on the UI thread.
	 */
	private class SyncSystemSettings extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new PrecisionProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Syncing System Settings With Cloud....");
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the user cannot dismiss the spinner while the background inserts
			// are still running.
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Keeps the display awake while the sync runs. onPostExecute clears this flag, so the
			// two must stay paired.
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected Integer doInBackground(Void... args) {

			// A single settings response serves every insert in this task.
			SystemSettingsInfoWSBean systemSettingsInfo = WebServiceConnector
					.getWebServiceConnector(activity).getSystemSettings(null);

			insertSystemAttributes(progressDialog, systemSettingsInfo);

			insertEmployees(progressDialog, systemSettingsInfo);

			insertSecurity(progressDialog, systemSettingsInfo);

			insertDiningSection(progressDialog, systemSettingsInfo);
			insertDineInTables(progressDialog, systemSettingsInfo);

			insertDeliveryZones(progressDialog, systemSettingsInfo);
			insertDeliverySurcharges(progressDialog, systemSettingsInfo);

			insertCellLkupCodes(progressDialog, systemSettingsInfo);

			insertTaxLkupCode(progressDialog, systemSettingsInfo);
			// Always null, so onPostExecute always receives null.
			return null;
		}

		@Override
		protected void onPostExecute(Integer streetNameCount) {
			super.onPostExecute(streetNameCount);
			// The destroyed-activity and isShowing checks keep dismiss off a dead window, and the
			// empty catch keeps a late dismiss failure from crashing cleanup. The keep-screen-on
			// flag is cleared either way, so it never outlives the task.
			if (!activity.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	private class SyncSecurityTask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new PrecisionProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Syncing employees and security with the cloud....");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected Integer doInBackground(Void... args) {

			insertEmployeeSecurity(progressDialog);

			return null;
		}

		@Override
		protected void onPostExecute(Integer streetNameCount) {
			super.onPostExecute(streetNameCount);
			if (!activity.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	
	
	
	
	
	private class SyncMenuTask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new PrecisionProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Syncing Menu With Cloud....");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected Integer doInBackground(Void... args) {

			insertMenuGroups(progressDialog);
			insertMenuItems(progressDialog);
			insertModifierGroups(progressDialog);

			insertMenuModGroupDfn(progressDialog);
			insertModModGroupDfn(progressDialog);
			insertModifierItems(progressDialog);

			insertSuggestiveHeaderBeans(progressDialog);
			insertSuggestiveQualsBeans(progressDialog);
			return null;
		}

		@Override
		protected void onPostExecute(Integer streetNameCount) {
			super.onPostExecute(streetNameCount);
			if (!activity.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Menu data is loaded first, then coupons, then settings, reports, support data and street
	 * names, all on one background thread.
	 */
	private class SyncMenuAndSettingTask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressDialog;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new PrecisionProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Syncing Menu With Cloud....");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		@Override
		protected Integer doInBackground(Void... args) {

			// Clears cached images before the menu tables are rewritten.
			FileSystemImageLoader.getInstance().clearImageCache();

			insertMenuCategories(progressDialog);
			insertMenuGroups(progressDialog);
			insertMenuItems(progressDialog);
			insertMenuItemLinks(progressDialog);
			insertModifierGroups(progressDialog);
			insertMenuModGroupDfn(progressDialog);
			insertModModGroupDfn(progressDialog);
			insertModifierItems(progressDialog);
			insertModifierItemExclusions(progressDialog);

			insertSuggestiveHeaderBeans(progressDialog);
			insertSuggestiveQualsBeans(progressDialog);
			
			insertCouponHeaders(progressDialog);
			insertCouponQualifiers(progressDialog);
			insertCouponSupportedStations(progressDialog);

			// Settings are fetched once and the same bean feeds every insert below, so all
			// settings tables come from one response.
			SystemSettingsInfoWSBean systemSettingsInfo = WebServiceConnector
					.getWebServiceConnector(activity).getSystemSettings(null);

			insertSystemAttributes(progressDialog, systemSettingsInfo);

			insertEmployees(progressDialog, systemSettingsInfo);
			insertPositionBeans(progressDialog, systemSettingsInfo);
			insertSecurity(progressDialog, systemSettingsInfo);

			insertDiningSection(progressDialog, systemSettingsInfo);
			insertDineInTables(progressDialog, systemSettingsInfo);

			insertDeliveryZones(progressDialog, systemSettingsInfo);
			insertDeliverySurcharges(progressDialog, systemSettingsInfo);

			insertCellLkupCodes(progressDialog, systemSettingsInfo);

			insertTaxLkupCode(progressDialog, systemSettingsInfo);

			insertReportCategories(progressDialog, systemSettingsInfo);
			insertReports(progressDialog, systemSettingsInfo);

			insertSupportCategories(progressDialog, systemSettingsInfo);
			insertSupportArticles(progressDialog, systemSettingsInfo);

			insertStreetNames(progressDialog, systemSettingsInfo);

			// Runs last, so it is reached only when every insert above returned without throwing.
			getAndSetSystemSyncTimestamp(progressDialog);
			return null;
		}

		@Override
		protected void onPostExecute(Integer streetNameCount) {
			super.onPostExecute(streetNameCount);
			if (!activity.isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
            // Only the full menu-and-settings sync starts support chat, and it runs even when the
            // activity has been destroyed.
            OEZCloudPOSApplication pos = (OEZCloudPOSApplication) OEZCloudPOSApplication.getAppContext();
            pos.startSupportChat();
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
