package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuGroupWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

public class StationSyncUtil {

	private ResourceBundle 			sqlRB 				= ResourceBundle.getBundle("config.SQLResources");
	private Activity activity;
	
	public boolean updateMenuGroups(VectorCloudMenuGroupWSBean menuGroups,SQLDatabaseHelperForService stationDB, Context context) {
		SQLiteDatabase db = stationDB.getWritableDatabase();
		// true when there is nothing to update
		boolean stationIsUpToDate = (menuGroups == null || menuGroups.size() == 0);
		if(!stationIsUpToDate){
			// update sqlite db
			
			//to hold list of images that will be queued for android download
			Set<String> 					imageArray 			= new HashSet<String>(5, 1.0f); 
				
			try {
				// All rows are applied as one unit. If any statement throws, nothing is committed,
				// and the exception is printed but not rethrown.
				db.beginTransaction();
				
				String sqlInsert = sqlRB.getString("webservice.menugroup.1of2");
				String sqlInsert2 = sqlRB.getString("webservice.menugroup.2of2");
				String sqlUpdate = sqlRB.getString("webservice.menugroup.update");
				
				for (Iterator<CloudMenuGroupWSBean> iterator = menuGroups.iterator(); iterator.hasNext();) {
					CloudMenuGroupWSBean cloudMenuGroupWSBean = iterator.next();
					StringBuffer sb = new StringBuffer();
					
					if(cloudMenuGroupWSBean.isRowInserted()) {
						sb.append(sqlInsert);
					}
					
					
					// Single quotes are doubled so the value can sit inside a quoted SQL literal,
					// e.g. Joe's becomes Joe''s. A null value is written as an empty string rather
					// than the text null.
					String webDescription = cloudMenuGroupWSBean.getWebDescription() == null ?"":cloudMenuGroupWSBean.getWebDescription().replaceAll("'", "''");
					String menuGroupNM = cloudMenuGroupWSBean.getMenuGroupNM() == null ?"":cloudMenuGroupWSBean.getMenuGroupNM().replaceAll("'", "''");
					String posButtonColor = cloudMenuGroupWSBean.getPosButtonColor() == null ?"":cloudMenuGroupWSBean.getPosButtonColor().replaceAll("'", "''");
					
					//make sure to handle null values for these columns
					String imageFileName = cloudMenuGroupWSBean.getImageFileName() == null ?"":cloudMenuGroupWSBean.getImageFileName().replaceAll("'", "''");
					String kioskBannerFileName = cloudMenuGroupWSBean.getKioskBannerPictureFileName() == null ?"":cloudMenuGroupWSBean.getKioskBannerPictureFileName().replaceAll("'", "''");
					
					//we'll add both of these images to the queueable list for download
					if(imageFileName.trim().length() > 0) {
						imageArray.add(imageFileName);
					}
					
					if(kioskBannerFileName.trim().length() > 0) {
						imageArray.add(kioskBannerFileName);
					}

					// Arguments are matched to the template's {n} placeholders by position, so
					// adding, removing or reordering an argument here means changing every
					// menugroup template to match. Inserted rows use the 1of2 prefix followed by
					// 2of2, and existing rows use the update template alone.
					db.execSQL(sb.append(MessageFormat.format((cloudMenuGroupWSBean.isRowInserted() ? sqlInsert2 : sqlUpdate),
							cloudMenuGroupWSBean.getMenuGroupCD()					//0
							,webDescription  
							,menuGroupNM 
							,cloudMenuGroupWSBean.getDisplayOrder() 
							,imageFileName 
							,escapeSqlText(cloudMenuGroupWSBean.getDisplayType()) 
							,escapeSqlText(cloudMenuGroupWSBean.getUpdateTimestamp()) 
							,cloudMenuGroupWSBean.getPosXCoord()			//7
							,cloudMenuGroupWSBean.getPosYCoord() 
							,escapeSqlText(cloudMenuGroupWSBean.getBeanType()) 
							,posButtonColor 
							,cloudMenuGroupWSBean.getMenucategorycd() 
							,cloudMenuGroupWSBean.getPosXCoord2() 
							,cloudMenuGroupWSBean.getPosXCoord3() 
							,cloudMenuGroupWSBean.getPosXCoord4() 
							,cloudMenuGroupWSBean.getPosXCoord5() 
							,cloudMenuGroupWSBean.getPosXCoord6()
							,cloudMenuGroupWSBean.getPosXCoord7()		//17
							,cloudMenuGroupWSBean.getPosXCoord8() 
							,cloudMenuGroupWSBean.getPosXCoord9() 
							,cloudMenuGroupWSBean.getPosXCoord10() 
							,cloudMenuGroupWSBean.getPosYCoord2() 
							,cloudMenuGroupWSBean.getPosYCoord3() 
							,cloudMenuGroupWSBean.getPosYCoord4() 
							,cloudMenuGroupWSBean.getPosYCoord5() 
							,cloudMenuGroupWSBean.getPosYCoord6() 
							,cloudMenuGroupWSBean.getPosYCoord7()
							,cloudMenuGroupWSBean.getPosYCoord8() //27
							,cloudMenuGroupWSBean.getPosYCoord9() 
							,cloudMenuGroupWSBean.getPosYCoord10() 
							,escapeSqlText(cloudMenuGroupWSBean.getPlatformSupport()) 
							,kioskBannerFileName 
							,cloudMenuGroupWSBean.getIsSpecialsPage() ? 1 : 0 
							,cloudMenuGroupWSBean.getIsCateringPage() ? 1 : 0 
							,cloudMenuGroupWSBean.getIsBeveragesPage() ? 1 : 0 
							,cloudMenuGroupWSBean.getIsStartersPage() ? 1 : 0 	
							,cloudMenuGroupWSBean.getIsMainsPage() ? 1 : 0
					)).append(";").toString());
				}	
				
				// Reached only when every row's statement ran without throwing. Otherwise
				// endTransaction rolls the whole batch back.
				db.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

			// build each image's download URL from the business id and the
			// station's image service template URL
			if(imageArray.size() > 0) {
				ImageDownloaderExecutor imageDownloaderExecutor = new ImageDownloaderExecutor(context);
				
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				int businessID = stationDetailsBean.getBusinessID();
				String webDirectory = stationDetailsBean.getImageServiceTemplateURL();
				
				for (Iterator<String> iterator = imageArray.iterator(); iterator.hasNext();) {
					String imageFileName = iterator.next();
					// In the template, {0} receives the file name and {1} the business ID.
					imageDownloaderExecutor.queueImage(imageFileName, MessageFormat.format(webDirectory, imageFileName, businessID));
					
				}
			}
		}

		// The caller's vector is emptied whether or not the update succeeded, so it cannot be
		// reused afterwards.
		if(menuGroups != null) {
			menuGroups.clear();
		}

		// True only when there was nothing to apply. A failed transaction still returns false.
		return stationIsUpToDate;
	}

	/**
	 * Replaces the whole menu category table. Existing rows are deleted and every category is
	 * inserted in one multi-row statement, all in one transaction, so a failed insert also undoes
	 * the delete. If the service returns null or no rows, the existing rows are left untouched.
	 */
	private void insertMenuCategories(final ProgressDialog progressDialog) {
		
		// The dialog is updated through the UI thread because this method does network and
		// database work off it.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				progressDialog.setMessage("Downloading Unique Menus From The Cloud...");				
			}});
		
		VectorCloudMenuCategoryWSBean menuCategories = WebServiceConnector.getWebServiceConnector(activity).getAllMenuCategories(0L);
		
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(
				activity.getApplicationContext()).getWritableDatabase();
		if(menuCategories != null && menuCategories.size() > 0) {
			try {
				db.beginTransaction();				
				StringBuffer sb = new StringBuffer();
				String sqlInsert = null;
				int total = menuCategories.size();

				sqlInsert = sqlRB.getString("webservice.menucats.1of2");
				String sqlInsert2 = sqlRB.getString("webservice.menucats.2of2");
				db.execSQL(sqlRB.getString("webservice.menucats.del"));
				
				//all rows go into a single insert statement
				if(total > 0) {
					sb.append(sqlInsert);// this is the start of the insert
				}
				for (int i = 0; i < total; i++) {
					CloudMenuCategoryWSBean cloudMenuCategoryWSBean = menuCategories.get(i);
					
					//make sure to handle null values for these columns
					String categoryName = cloudMenuCategoryWSBean.getCategoryName() == null ?"":cloudMenuCategoryWSBean.getCategoryName().replaceAll("'", "''");

					// Each row after the first is preceded by a comma. With three rows the
					// statement is 1of2 + row0 + "," + row1 + "," + row2 + ";".
					if(i > 0) {
						sb.append(",");// this is the value separator
					}
					sb.append(MessageFormat.format(sqlInsert2, cloudMenuCategoryWSBean.getMenucategorycd() //0
							, categoryName 
							, cloudMenuCategoryWSBean.getIsDeleted() ? 1 : 0
							, cloudMenuCategoryWSBean.getIsActive() ? 1 : 0
							, escapeSqlText(cloudMenuCategoryWSBean.getUpdateTimestamp())
							, cloudMenuCategoryWSBean.getDisplayOrder()//5
							, escapeSqlText(cloudMenuCategoryWSBean.getTimeBegin())
							, escapeSqlText(cloudMenuCategoryWSBean.getTimeEnd())
							, cloudMenuCategoryWSBean.getAvailMon() ? 1 : 0 
							, cloudMenuCategoryWSBean.getAvailTues() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailWeds() ?1:0
							, cloudMenuCategoryWSBean.getAvailThurs() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailFri() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailSat() ?1 : 0
							, cloudMenuCategoryWSBean.getAvailSun() ?1 : 0//14
							, escapeSqlText(cloudMenuCategoryWSBean.getxYCoordMapIndicator())
							, cloudMenuCategoryWSBean.getNumberOfMenuColumns()));//16
	
				}
				if(total>0){
					db.execSQL(sb.append(";").toString());
				}
				db.setTransactionSuccessful();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				db.endTransaction();
			}
			
		}
		
		if(menuCategories != null) {
			menuCategories.clear();
		}
	}
	
	/**
	 * Stores the server's current time as the last system sync time. Any failure while saving or
	 * persisting it is ignored.
	 */
	private void getAndSetSystemSyncTimestamp(final ProgressDialog progressDialog) {
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				progressDialog.setMessage("Finalizing synchronization...");				
			}});
		
		long timestamp = WebServiceConnector.getWebServiceConnector(activity).getCurrentDatabaseDateAndTimeAsLong();
		Log.i("SYSTEM SYNC TIME", String.valueOf(timestamp));
		try {
			StationConfigSession.getStationDetailsBean().setLastSystemSyncTime(timestamp);
			StationConfigSession.persistStationBean();
		} catch (Exception e) {}
	}

	/**
	 * Applies each category as its own insert or update inside a single transaction, following the
	 * same rules as updateMenuGroups. It returns true only when there was nothing to apply.
	 */
	public boolean updateMenuCategories(VectorCloudMenuCategoryWSBean menuCategories, SQLDatabaseHelperForService stationDB) {
		
		SQLiteDatabase db = stationDB.getWritableDatabase();
		boolean stationIsUpToDate = (menuCategories == null || menuCategories.size() == 0);
		if(!stationIsUpToDate){	
			try {

				db.beginTransaction();
				String sqlInsert = sqlRB.getString("webservice.menucats.1of2");
				String sqlInsert2 = sqlRB.getString("webservice.menucats.2of2");
				String sqlUpdate = sqlRB.getString("webservice.menucats.update");
				for (Iterator<CloudMenuCategoryWSBean> iterator = menuCategories.iterator(); iterator.hasNext();) {
					CloudMenuCategoryWSBean cloudMenuCategoryWSBean = iterator.next();
					StringBuffer sb = new StringBuffer();
					if(cloudMenuCategoryWSBean.getRowInserted()) {
						sb.append(sqlInsert);
					}
					String categoryName = cloudMenuCategoryWSBean.getCategoryName() == null ?"":cloudMenuCategoryWSBean.getCategoryName().replaceAll("'", "''");
					db.execSQL(sb.append(MessageFormat.format((cloudMenuCategoryWSBean.getRowInserted() ? sqlInsert2 : sqlUpdate),
							cloudMenuCategoryWSBean.getMenucategorycd() //0
							, categoryName 
							, cloudMenuCategoryWSBean.getIsDeleted() ? 1 : 0
							, cloudMenuCategoryWSBean.getIsActive() ? 1 : 0
							, escapeSqlText(cloudMenuCategoryWSBean.getUpdateTimestamp())
							, cloudMenuCategoryWSBean.getDisplayOrder()//5
							, escapeSqlText(cloudMenuCategoryWSBean.getTimeBegin())
							, escapeSqlText(cloudMenuCategoryWSBean.getTimeEnd())
							, cloudMenuCategoryWSBean.getAvailMon() ? 1 : 0 
							, cloudMenuCategoryWSBean.getAvailTues() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailWeds() ?1:0
							, cloudMenuCategoryWSBean.getAvailThurs() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailFri() ? 1 : 0
							, cloudMenuCategoryWSBean.getAvailSat() ?1 : 0
							, cloudMenuCategoryWSBean.getAvailSun() ?1 : 0//14
							, escapeSqlText(cloudMenuCategoryWSBean.getxYCoordMapIndicator())
							, cloudMenuCategoryWSBean.getNumberOfMenuColumns()))
							.append(";").toString());

				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

		if(menuCategories != null) {
			menuCategories.clear();
		}
		return stationIsUpToDate;
	}

	/**
	 * Only String values have their single quotes doubled, e.g. It's becomes It''s. Numbers, other
	 * objects and null are returned unchanged. replace works on the literal text, unlike the
	 * replaceAll calls above, which take a regex.
	 */
	private static Object escapeSqlText(Object value) {
		if(value instanceof String) {
			return ((String) value).replace("'", "''");
		}
		return value;
	}

}
