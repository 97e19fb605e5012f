package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.CloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.VectorCloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.VectorCloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.VectorStreetNameLkupBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.StationProfileBeanSyncUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class SetupWizardActivity extends CheckbookFragmentActivity {

	@Override
	protected void processSmallScreenLayout() {
		findViewById(R.id.action_buttons).setVisibility(View.GONE);
	}

	private AbstractSetupWizardFragment currentFragment;
	private FragmentManager fragmentManager;
	private int currentSetupPanel = 0;
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	
	private class ImportStationTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private Activity activity;

		public ImportStationTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void startedRequest() {
			progressDialog = new PrecisionProgressDialog(this.activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.activity.getString(R.string.setup_station_profiles_status));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String method, Object returnObject) {

			final VectorCloudStationDefaultProfileBean list = (VectorCloudStationDefaultProfileBean) returnObject;

			if (list != null && list.size() > 0) {

				List<GenericDialogRowInterface> stationProfiles = new ArrayList<GenericDialogRowInterface>();
				for (CloudStationDefaultProfileBean bean : list) {
					stationProfiles.add(new GenericDialogRow(bean.profileName, R.drawable.icons_roundbutton));

				}
				final GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(SetupWizardActivity.this, stationProfiles,
						getString(R.string.setup_station_choose_profile));
				shortCutDialog.setScrollTo(0);
				shortCutDialog.show();
				shortCutDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						StationConfigSession.persistStationBean();
						
						StationProfileBeanSyncUtils.saveImportSettings(SetupWizardActivity.this, true,
								(CloudStationDefaultProfileBean) list.get(position));
						shortCutDialog.dismissDialog();

						// Increment the current setup panel and move to the
						// next
						currentSetupPanel++;

						((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);

						((TextView) findViewById(R.id.wizard_step4)).setBackgroundResource(R.drawable.background_whitecircle);
						((TextView) findViewById(R.id.wizard_step5)).setBackgroundResource(R.drawable.background_yellowcircle);

						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						currentFragment = new SetupWizardSyncFragment();
						fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
						fragmentTransaction.addToBackStack(null);

						fragmentTransaction.commit();

						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				});

			}
			else {
				final GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(SetupWizardActivity.this,
						getString(R.string.setup_station_no_profiles),
						true);
				shortCutDialog.showErrorIcon();
				shortCutDialog.setTitle(getString(R.string.notification));
				shortCutDialog.show();
			}

			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) {

			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			((SetupWizardActivity) activity).displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {

			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void insertStreetNames (final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Address & Streets...");
			}
		});

		VectorStreetNameLkupBean streetNameLkupBeans = systemSettingsInfoWSBean.getStreetNameLkupBean();
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (streetNameLkupBeans != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = streetNameLkupBeans.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.streetname.1of2");
				SQL2 = sqlRB.getString("webservice.streetname.2of2");

				
				db.execSQL(sqlRB.getString("webservice.streetname.del"));
	
				StreetNameLkupBean streetNameLkupBean = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					streetNameLkupBean = streetNameLkupBeans.get(ixItem);
					
						
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String streetName = "";
					
					if (streetNameLkupBean.getStreetName() != null) {
						streetName = streetNameLkupBean.getStreetName().replaceAll("'", "");
					} 
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							streetNameLkupBean.getTranscode(),
							streetName,
							streetNameLkupBean.isEnabled() ? 1 : 0,
							streetNameLkupBean.isDeleted() ? 1 : 0,
							streetNameLkupBean.getZipCode(),
							streetNameLkupBean.getUpdateTimestamp()
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (streetNameLkupBeans != null) {
			streetNameLkupBeans.clear();
		}
		
	}
	

	private void insertMenuItemLinks (final ProgressDialog progressDialog)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Menu Items From The Cloud (2 of 2)...");
			}
		});

		
		WebServiceConnector connector = WebServiceConnector.getWebServiceConnector(this);

		VectorCloudMenuItemLinkBean menuItemLinks = connector.getAllMenuItemsLinks(0L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (menuItemLinks != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = menuItemLinks.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.menuitemlinks.1of2");
				SQL2 = sqlRB.getString("webservice.menuitemlinks.2of2");

				
				db.execSQL(sqlRB.getString("webservice.menuitemlinks.del"));
	
				CloudMenuItemLinkBean cityRecord = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					cityRecord = (CloudMenuItemLinkBean) menuItemLinks.get(ixItem);
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String menuItemLinkName = "";
					
					if (cityRecord.getName() != null) {
						menuItemLinkName = cityRecord.getName().replaceAll("'", "''");
					} 
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							cityRecord.getMenuItemLinkCD(),
							cityRecord.getParentMenuItemCD(),
							cityRecord.getMenuItemCD(),
							menuItemLinkName,
							cityRecord.getDisplayOrder(),
							cityRecord.isDeleted() ? 1 : 0,
							cityRecord.getUpdateTimestamp()
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (menuItemLinks != null) {
			menuItemLinks.clear();
		}
		
	}
	
	private void insertModifierItemExclusions (final ProgressDialog progressDialog)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Modifier Exclusion Rules...");
			}
		});

		WebServiceConnector connector = WebServiceConnector.getWebServiceConnector(this);

		VectorCloudModifierItemExclusionBean moditemexcl = connector.getAllModifierExclusions(0L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (moditemexcl != null ) {
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = moditemexcl.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.modifieritemexcl.1of2");
				SQL2 = sqlRB.getString("webservice.modifieritemexcl.2of2");

				
				db.execSQL(sqlRB.getString("webservice.modifieritemexcl.del"));
	
				CloudModifierItemExclusionBean modifieritemexclRecord = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					modifieritemexclRecord = (CloudModifierItemExclusionBean) moditemexcl.get(ixItem);
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							modifieritemexclRecord.getModifieritemexclcd(),
							modifieritemexclRecord.getMenuItemCD(),
							modifieritemexclRecord.getModifierGroupCD(),
							modifieritemexclRecord.modifierItemCD
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				
				ex.printStackTrace();
				
			} finally {
				
				db.endTransaction();
	
			}
		}
		
		if (moditemexcl != null) {
			moditemexcl.clear();
		}
		
	}
	
	private void insertModifierGroups(final ProgressDialog progressDialog) {
	
		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Modifiers From The Cloud...");
			}
		});

		WebServiceConnector connector = WebServiceConnector.getWebServiceConnector(this);
	
		
		VectorCloudModifierGroupWSBean cloudModifierGroupWSBeans = connector.getAllCloudModifierGroupBeans(-1L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (cloudModifierGroupWSBeans != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = cloudModifierGroupWSBeans.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.modgroup.1of2");
				SQL2 = sqlRB.getString("webservice.modgroup.2of2");

				
				db.execSQL(sqlRB.getString("webservice.modgroup.del"));
	
				CloudModifierGroupWSBean modGroupBean = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					modGroupBean = (CloudModifierGroupWSBean) cloudModifierGroupWSBeans.get(ixItem);
					
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
							
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String question = (modGroupBean.getQuestion() == null ? "" : modGroupBean.getQuestion().replaceAll("'", "''"));
					String modGroupNM = (modGroupBean.getModGroupNM() == null ? "" : modGroupBean.getModGroupNM().replaceAll("'", "''"));
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							modGroupBean.getModifierGroupCD(),
							modGroupNM,
							question, 
							modGroupBean.getMaxSelections(),
							modGroupBean.getMinSelections(),
							modGroupBean.getPlatformSupport(),
							modGroupBean.getGroupLevelPricingEnabled() ? 1 : 0,
							modGroupBean.getHalfway05x(),
							modGroupBean.getHalfway10x(),
							modGroupBean.getHalfway15x(),
							modGroupBean.getHalfway20x(),
							modGroupBean.getHalfway25x(),
							modGroupBean.getHalfway30x(),
							modGroupBean.getHalfway35x(),
							modGroupBean.getHalfway40x(),
							modGroupBean.getHalfway45x(),
							modGroupBean.getHalfway50x(),
							modGroupBean.getHalfway55x(),
							modGroupBean.getHalfway60x(),
							modGroupBean.getHalfway65x(),
							modGroupBean.getHalfway70x(),
							modGroupBean.getHalfway75x(),
							modGroupBean.getHalfway80x(),
							modGroupBean.getHalfway85x(),
							modGroupBean.getHalfway90x(),
							modGroupBean.getHalfway95x(),
							modGroupBean.getHalfway100x()
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (cloudModifierGroupWSBeans != null) {
			cloudModifierGroupWSBeans.clear();
		}
		
	}

	private class CloudCityStateInsertTask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Installing Available City, States, & Zip Codes...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			SetupWizardActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			String SQL1 = sqlRB.getString("webservice.citystatzip.1of2");
			String SQL2 = sqlRB.getString("webservice.citystatzip.2of2");
			
			db.execSQL(sqlRB.getString("webservice.citystatzip.del"));

			InputStream inputStream = getResources().openRawResource(R.raw.zip_codes);

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			db.beginTransaction();
			String SQL = null;
			String line = null;
			int ixItem = 0;
			StringBuffer sqlInsert = new StringBuffer();
			try {
				line = reader.readLine();

				while (line != null) {

					StringTokenizer tokens = new StringTokenizer(line, ",");

					String zipCode = tokens.nextToken();
					String city = tokens.nextToken();
					String stateCode = tokens.nextToken();
					String cityStateNM =  MessageFormat.format("{0}, {1}" ,city ,stateCode);

					if (ixItem % 100 == 0) {
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
							
							final int statusLoopCount = ixItem;
							SetupWizardActivity.this.runOnUiThread(new Runnable () {
								public void run() {
									progressDialog.setMessage(MessageFormat.format("Installed {0} City, States, & Zip Codes...",statusLoopCount));
								}
							});
							
							
						}
						sqlInsert.append(SQL1);
					} else {

						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}

					}

					sqlInsert.append("\n");
					sqlInsert.append(MessageFormat.format(
							SQL2,
							String.valueOf(zipCode),
							city,
							stateCode,
							cityStateNM));

					line = reader.readLine();
					ixItem++;

				}

				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();

			}			
				
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {
						// nothing to do here
					}
				}
			}
			
			new SyncMenuTask().execute();

		}

	}

}
