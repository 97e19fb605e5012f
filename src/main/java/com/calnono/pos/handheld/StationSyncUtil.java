/*
 * Pulls POS configuration from the cloud web service and writes it into the station's local SQLite
 * tables, either as full reloads or as row-by-row changes. Each private insert method gets one
 * data set, from its own service call or from a system settings bean fetched once per task. It
 * deletes the table's rows and writes mostly multi-row INSERT statements built from
 * config.SQLResources templates with MessageFormat, inside a transaction that rolls back on any
 * exception. The boolean update methods take a vector and a service-side database helper and write
 * one insert or update statement per bean, chosen by its isRowInserted flag. They then clear the
 * vector and return true only when there was nothing to apply. Four AsyncTasks run fixed sequences
 * of insert methods on a background thread behind a non-cancelable spinner, and collected image
 * names go to an image downloader with URLs built from the station's template and business ID.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CouldSecurityRoleBean;
import com.calnono.pos.cloud.services.EmployeeSecurityInfoWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudEmployeeBean;
import com.calnono.pos.cloud.services.VectorCloudPositionBean;
import com.calnono.pos.cloud.services.VectorCouldSecurityRoleBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.MenuGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.services.VectorMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorSuggestiveHeaderBean;
import com.calnono.pos.cloud.services.VectorSuggestiveQualsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.util.HashSet;
import java.util.Set;
import android.content.Context;
import android.util.Log;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuGroupWSBean;
import java.util.Iterator;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.VectorCouponHeaderBean;
import com.calnono.pos.cloud.services.VectorCouponQualsBean;
import com.calnono.pos.cloud.services.VectorStreetNameLkupBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.CouponSupportedStationBean;
import com.calnono.pos.cloud.services.VectorCloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.VectorCouponSupportedStationBean;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.services.CloudDeletedMenuAndCouponTransLogBean;
import com.calnono.pos.cloud.services.CloudSupportArticleBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.VectorCloudDeletedMenuAndCouponTransLogBean;
import com.calnono.pos.cloud.services.VectorCloudSupportArticleBean;
import com.calnono.pos.cloud.services.VectorDeliverySurchargeWSBean;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.beans.VectorCloudTaxLkupBean;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.VectorCellServiceLkupWSBean;
import com.calnono.pos.cloud.services.VectorCloudReportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCloudReportsBean;
import com.calnono.pos.cloud.services.VectorCloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.services.VectorDeliveryRulesWSBean;
import com.calnono.pos.cloud.services.CloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorCloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorModifierItemWSBean;
import java.util.Collections;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import com.calnono.pos.cloud.services.CloudModifierItemWSBean;
import com.calnono.pos.cloud.services.DineInTableResultWSBean;
import com.calnono.pos.cloud.services.DineInTableSectionsWSBean;
import com.calnono.pos.cloud.services.DineInTablesAndSectionsBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableResultWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableSectionsWSBean;
import com.calnono.pos.cloud.services.VectorDineInTablesAndSectionsBean;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import android.os.AsyncTask;
import android.view.WindowManager;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;

// Writes synced employees, positions and security roles into the local database.
public class StationSyncUtil {
	
	/**
	 * Holds the confirmation dialog shown by the processSync methods. Each of those replaces it,
	 * and the sync handlers dismiss it and set it back to null before any task starts, so a later
	 * handler call finds nothing left to dismiss.
	 */
	private GenericCustomDialogKiosk confirmDialog;
	
	private SQLDatabaseHelper databaseHelper;
	
	/**
	 * Every key read below must exist in this bundle, or getString throws
	 * MissingResourceException.
	 */
    /**
     * A key missing from this bundle throws MissingResourceException. Every lookup sits inside a
     * try block, so that aborts and rolls back only the current write.
     */
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	/**
	 * Shared price formatter. The constructors fix it to exactly two fraction digits with no
	 * grouping, so 7.5 becomes 7.50 and 1234 becomes 1234.00 where the default locale uses a
	 * period. Its output is a String, so MessageFormat inserts it as plain text and applies no
	 * number format of its own.
	 */
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
	/**
	 * This must be set before any insert method runs, since it supplies the UI thread, string
	 * resources and the database helper.
	 */
	private Activity activity;
	
	/**
	 * With this constructor activity stays null. The update methods and deleteRows take their
	 * database from the helper passed in, so they can run this way. The private insert methods,
	 * the dialog methods and the sync tasks all dereference activity.
	 */
	public StationSyncUtil()
	{
		// Both constructors apply the same three settings, so prices come out the same whichever
		// constructor built the object.
		numformat_2Digits.setMaximumFractionDigits(2);
		numformat_2Digits.setMinimumFractionDigits(2);
		numformat_2Digits.setGroupingUsed(false);
	}
	
	/**
	 * Constructor for use from the UI. The activity supplies the UI thread for progress messages,
	 * the application context for SQLDatabaseHelper and the web service connector, and the window
	 * whose keep-screen-on flag the tasks set and clear.
	 */
	public StationSyncUtil(Activity activity)
	{
		numformat_2Digits.setMaximumFractionDigits(2);
		numformat_2Digits.setMinimumFractionDigits(2);
		numformat_2Digits.setGroupingUsed(false);
		this.activity = activity;
	}
	
	public void setDatabaseHelper(SQLDatabaseHelper databaseHelper)
	{
		this.databaseHelper = databaseHelper;
	}
	
	/**
	 * Copies the arguments and doubles each single quote in String values, so Bob's reaches the
	 * template as Bob''s. Numbers, the 1 or 0 flags and null pass through unchanged, and a null
	 * prints as the text null. The caller's array is not modified. Used for the employee, position
	 * and security rows.
	 */
	private static String formatSql(String pattern, Object[] arguments)
	{
		Object[] values = new Object[arguments.length];
		for(int i = 0; i < arguments.length; i++)
		{
			values[i] = (arguments[i] instanceof String) ? ((String) arguments[i]).replace("'", "''") : arguments[i];
		}
		return MessageFormat.format(pattern, values);
	}
	
	/**
	 * Reloads employees and security roles straight from the web service in two separate
	 * transactions, employee table first, then security table. A failure in the second leaves the
	 * committed employee rows in place. When the service returns null, both tables are left
	 * untouched. A throwable from outside the inner catch blocks, such as a failing fetch, is
	 * passed on unchanged through rethrow$.
	 */
	private void insertEmployeeSecurity(final ProgressDialog progressDialog)
	{
		try {
		// Runs on the caller's thread, which in SyncSecurityTask is the background thread, so the
		// network call does not block the UI.
		EmployeeSecurityInfoWSBean bean = WebServiceConnector.getWebServiceConnector(activity).getEmployeeSecurityData(0L, null);
		// The writable database comes from the helper bound to the application context rather than
		// to the activity itself.
		SQLiteDatabase sqlDatabase = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
		
		if(bean != null)
		{
			try {
				sqlDatabase.beginTransaction();
				
				StringBuffer stringBuffer = new StringBuffer();

				VectorCloudEmployeeBean	employeeBeans = bean.getEmployeeBeans();
				int size = employeeBeans.size();
				
				// Number of 50-row batches, rounded up. 120 employees give (120 + 49) / 50 = 3,
				// and exactly 100 give 2. The value only feeds the progress text.
				int step = (employeeBeans.size() + 49) / 50;
				int step_counter = 0;
				
				// 1of2 is the statement head, written once per batch. 2of2 is the per-row
				// template, filled for every employee.
				String insertSQL = sqlRB.getString("webservice.emp.1of2");
				String rawSQL = sqlRB.getString("webservice.emp.2of2");
				
				// The delete runs inside the transaction, so if any batch later throws,
				// endTransaction undoes the delete and the old employee rows come back.
				sqlDatabase.execSQL(sqlRB.getString("webservice.emp.del"));
				
				for(int i = 0; i < size; i++)
				{
					CloudEmployeeBean cloudEmployeeBean = employeeBeans.get(i);
					// Every 50th row closes the pending statement and opens a new one, and other
					// rows are joined with a comma. With 120 employees, statements run at i = 50
					// (rows 0 to 49) and at i = 100 (rows 50 to 99), and the code after the loop
					// runs rows 100 to 119.
					if((i % 50) == 0)
					{
						if(i > 0)
						{
							// step_counter is incremented before formatting, so for 120 employees
							// the flush at i = 50 reports 1 OF 3 and the flush at i = 100 reports
							// 2 OF 3. The {n,number,#} format keeps the counts free of grouping
							// separators.
							final String msg = MessageFormat.format("Save Employee / Security Operation ({0,number,#} OF {1,number,#})", 
									new Object[] { ++step_counter, step});
							
							// progressDialog belongs to the UI thread, so the message change is
							// posted there. This loop carries on without waiting for it.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.setMessage(msg);
								}
							});
							
							// The semicolon is appended to the finished buffer before it runs, and
							// a fresh buffer then receives the head for the next batch.
							sqlDatabase.execSQL(stringBuffer.append(";").toString());
							stringBuffer = new StringBuffer();
						}
					
						stringBuffer.append(insertSQL);
					}
					else
					{
						if(i > 0)
						{
							stringBuffer.append(" , ");
						}
					}
					
					
					
					String empName = cloudEmployeeBean.getEmpName();
					
					if(empName != null)
					{
						// Apostrophes are removed rather than doubled, so O'Neil is stored as
						// ONeil, and formatSql finds no quotes left in the name. A null name stays
						// null and is printed as the text null.
						empName = empName.replaceAll("'", "");
					}
					
					stringBuffer.append("\n");
					// The argument order must match the placeholders of the 2of2 template, from
					// {0} for the employee code and {3} for the cleaned name through {27} for the
					// exact-cash flag. Booleans become 1 or 0. A null MSR, primary phone or
					// delivery phone becomes an empty string, and the delivery phone is also
					// trimmed.
					stringBuffer.append(
							formatSql(rawSQL,
							new Object[] {  
							cloudEmployeeBean.getEmployeeCD(), cloudEmployeeBean.getSecurityGroupCD(),
							cloudEmployeeBean.getAccessCode(), empName , 
							cloudEmployeeBean.getOccupiedTableColor(), cloudEmployeeBean.isActive() ? 1 : 0, cloudEmployeeBean.getUpdateTimeStamp(),
							cloudEmployeeBean.isDeleted() ? 1: 0,
							cloudEmployeeBean.isAllowTakeOrders() ? 1 : 0,
							cloudEmployeeBean.isAllowStaffBanking() ? 1: 0,
							cloudEmployeeBean.isAllowDeliveries() ? 1: 0,
							
							cloudEmployeeBean.getMsr() == null ? "" : cloudEmployeeBean.getMsr(),
							cloudEmployeeBean.getPrimaryPhone() == null ? "" : cloudEmployeeBean.getPrimaryPhone(),
							cloudEmployeeBean.getCellServiceLkupCD(),
							
							cloudEmployeeBean.getJobCD1(),
							cloudEmployeeBean.getJobCD2(),
							cloudEmployeeBean.getJobCD3(),
							cloudEmployeeBean.getJobCD4(),
							cloudEmployeeBean.getJobCD5(),
							
							cloudEmployeeBean.getDeliveryAppPhone() == null ? "" : cloudEmployeeBean.getDeliveryAppPhone().trim(),
									cloudEmployeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppEnableSB() ? 1 : 0,
									cloudEmployeeBean.getDeliveryAppPayPerDelivery(),
									cloudEmployeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0,
									cloudEmployeeBean.getBirthDateAsStr(),
									cloudEmployeeBean.getDeliveryAppPayPercentagePerDelivery(),
									cloudEmployeeBean.getAllowExactCash() ? 1 : 0
							
			} ));
				}
				
				// Runs the last, possibly partial batch. For an empty list nothing was appended,
				// so only the delete took effect and the table ends up empty.
				if(size > 0)
				{
					sqlDatabase.execSQL(stringBuffer.append(";").toString());
				}
				
				// Reached only if every statement above ran. Any exception jumps to the catch,
				// which prints it, and endTransaction then rolls back.
				sqlDatabase.setTransactionSuccessful();
				
			} catch(Exception e) {
				//error occured while processing data.
				e.printStackTrace();
			} finally {
				sqlDatabase.endTransaction();
			}
			
			/*Perform Security Inserts*/
			try 
			{
				// A second, independent transaction. The employee rows committed above stay even
				// if this one rolls back.
				StringBuffer stringBuffer = new StringBuffer();
				sqlDatabase.beginTransaction();
				VectorCouldSecurityRoleBean securityRoles = bean.getSecurityRoles();
				int size = securityRoles.size();
				String sl = sqlRB.getString("webservice.sec.1of2");
				String sr = sqlRB.getString("webservice.sec.2of2");
				
				// The security table is emptied inside this transaction, so a failed insert
				// restores the old roles.
				sqlDatabase.execSQL(sqlRB.getString("webservice.sec.del"));
				
				for(int i = 0; i < size; i++)
				{
					CouldSecurityRoleBean couldSecurityRoleBean = securityRoles.get(i);
					
					String secName = couldSecurityRoleBean.getSecurityGroupNM();
					// Apostrophes are stripped from the group name, and a null name becomes an
					// empty string.
					secName = secName == null ? "" : secName.replaceAll("'", "");
					
					// Security rows go in 100-row statements, twice the employee batch size, and
					// post no progress messages. With 250 roles, statements run at i = 100 and i =
					// 200, and the remaining 50 run after the loop.
					if((i % 100) == 0)
					{
						if(i > 0)
						{
							sqlDatabase.execSQL(stringBuffer.append(";").toString());
							stringBuffer = new StringBuffer();
						}
					
						stringBuffer.append(sl);
					}
					else
					{
						if(i > 0)
						{
							stringBuffer.append(" , ");
						}
					}
					
					stringBuffer.append("\n");
					// Six values fill {0} to {5}: group code, item code, the enabled and deleted
					// flags, the cleaned group name and the group-deleted flag. Every role in the
					// vector is written, whatever its flags.
					stringBuffer.append( 
							formatSql(sr, new Object[] { 
									couldSecurityRoleBean.getSecurityGroupCD(), 
									couldSecurityRoleBean.getSecurityItemCD(), 
									couldSecurityRoleBean.isEnabled() ? 1 : 0,
									couldSecurityRoleBean.getIsDeleted() ? 1 : 0,
									secName,
									couldSecurityRoleBean.isSecurityGroupDeleted() ? 1 : 0
									
									}));
				}
				
				if(size > 0)
				{
					sqlDatabase.execSQL(stringBuffer.append(";").toString());
				}
				
				sqlDatabase.setTransactionSuccessful();
				
			}
			catch(Exception e)
			{
				/*Error occurred while performing operation*/
				e.printStackTrace();		
			}
			finally
			{
				sqlDatabase.endTransaction();
			}	
		}
		
		if(bean != null)
		{
			// nullify runs once both transactions have ended, whether they committed or not. It is
			// skipped only when a throwable escaped to the outer catch.
			bean.nullify();
		}
		} catch(Throwable thrown) {
			// The caught throwable is rethrown exactly as it was. rethrow$ only hides its checked
			// type from the compiler.
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Loads employees from the system settings bean that the task fetched once, instead of calling
	 * the service. It uses the same delete, 50-row batching and progress text as
	 * insertEmployeeSecurity. A null employee vector leaves the table untouched, and the bean
	 * itself must not be null.
	 */
	private void insertEmployees(final ProgressDialog progressDialog, SystemSettingsInfoWSBean bean)
	{
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				progressDialog.setMessage("Installing Employees...");
				
			}
		});
		
		VectorCloudEmployeeBean	employeeBeans = bean.getEmployeeBeans();
		SQLiteDatabase sqlDatabase = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
		
		if(employeeBeans != null)
		{
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringBuffer = new StringBuffer();
				int size = employeeBeans.size();
				
				// Batch count for the progress text only: 51 employees give (51 + 49) / 50 = 2.
				int step = (employeeBeans.size() + 49) / 50;
				int step_counter = 0;
				
				String insertSQL = sqlRB.getString("webservice.emp.1of2");
				String rawSQL = sqlRB.getString("webservice.emp.2of2");
				
				// Runs before the loop, so a non-null but empty vector still clears the employee
				// table.
				sqlDatabase.execSQL(sqlRB.getString("webservice.emp.del"));
				
				for(int i = 0; i < size; i++)
				{
					CloudEmployeeBean cloudEmployeeBean = employeeBeans.get(i);
					// Same 50-row batching as insertEmployeeSecurity. 75 employees give one
					// statement at i = 50 for rows 0 to 49 and a final one after the loop for rows
					// 50 to 74.
					if((i % 50) == 0)
					{
						if(i > 0)
						{
							final String msg = MessageFormat.format("Save Employee / Security Operation ({0,number,#} OF {1,number,#})", 
									new Object[] { ++step_counter, step});
							
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progressDialog.setMessage(msg);
								}
							});
							
							sqlDatabase.execSQL(stringBuffer.append(";").toString());
							stringBuffer = new StringBuffer();
						}
					
						stringBuffer.append(insertSQL);
					}
					else
					{
						if(i > 0)
						{
							stringBuffer.append(" , ");
						}
					}
					
					
					
					String empName = cloudEmployeeBean.getEmpName();
					
					if(empName != null)
					{
						// As in the service load, apostrophes are removed from the name rather
						// than doubled.
						empName = empName.replaceAll("'", "");
					}
					
					stringBuffer.append("\n");
					// Same 28 values in the same order as insertEmployeeSecurity, so both methods
					// must change together whenever the 2of2 template changes.
					stringBuffer.append(
							formatSql(rawSQL,
							new Object[] {  
							cloudEmployeeBean.getEmployeeCD(), cloudEmployeeBean.getSecurityGroupCD(),
							cloudEmployeeBean.getAccessCode(), empName , 
							cloudEmployeeBean.getOccupiedTableColor(), cloudEmployeeBean.isActive() ? 1 : 0, cloudEmployeeBean.getUpdateTimeStamp(),
							cloudEmployeeBean.isDeleted() ? 1: 0,
							cloudEmployeeBean.isAllowTakeOrders() ? 1 : 0,
							cloudEmployeeBean.isAllowStaffBanking() ? 1: 0,
							cloudEmployeeBean.isAllowDeliveries() ? 1: 0,
							
							cloudEmployeeBean.getMsr() == null ? "" : cloudEmployeeBean.getMsr(),
							cloudEmployeeBean.getPrimaryPhone() == null ? "" : cloudEmployeeBean.getPrimaryPhone(),
							cloudEmployeeBean.getCellServiceLkupCD(),
							
							cloudEmployeeBean.getJobCD1(),
							cloudEmployeeBean.getJobCD2(),
							cloudEmployeeBean.getJobCD3(),
							cloudEmployeeBean.getJobCD4(),
							cloudEmployeeBean.getJobCD5(),
							
							cloudEmployeeBean.getDeliveryAppPhone() == null ? "" : cloudEmployeeBean.getDeliveryAppPhone().trim(),
									cloudEmployeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppEnableSB() ? 1 : 0,
									cloudEmployeeBean.getDeliveryAppPayPerDelivery(),
									cloudEmployeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0,
									cloudEmployeeBean.getBirthDateAsStr(),
									cloudEmployeeBean.getDeliveryAppPayPercentagePerDelivery(),
									cloudEmployeeBean.getAllowExactCash() ? 1 : 0
							
			} ));
				}
				
				if(size > 0)
				{
					sqlDatabase.execSQL(stringBuffer.append(";").toString());
				}
				
				sqlDatabase.setTransactionSuccessful();
				
			} catch(Exception e) {
				//error occured while processing data.
				e.printStackTrace();
			} finally {
				sqlDatabase.endTransaction();
			}
		}
		
		if(employeeBeans != null)
		{
			// The vector is cleared after the transaction has ended, whether it committed or
			// rolled back.
			employeeBeans.clear();
		}
	}
	
	// Returns false once a non-empty list has been processed, true otherwise.
	public boolean updateEmployees(VectorCloudEmployeeBean bean, SQLDatabaseHelperForService sqlDatabaseHelperForService)
	{
		// The service path writes through the helper it is handed instead of the activity's
		// helper, so it can run without activity being set.
		SQLiteDatabase sqlDatabase =  sqlDatabaseHelperForService.getWritableDatabase();
		boolean result = true;
		if(bean != null && bean.size() > 0)
		{	
			try {
				sqlDatabase.beginTransaction();
				// Three templates are loaded: the insert head, the insert row and the update
				// statement. An existing row uses only the third.
				String SQLLine1 = sqlRB.getString("webservice.emp.1of2");
				String QRYRaw = sqlRB.getString("webservice.emp.2of2");
				String QRYRawUpdate = sqlRB.getString("webservice.emp.update");
				
				for(CloudEmployeeBean cloudEmployeeBean : bean)
				{
					StringBuffer insertRawQuery = new StringBuffer();
					// isRowInserted is set by the caller. An inserted row gets the head followed
					// by the 2of2 row, while an existing row gets only the update template.
					if(cloudEmployeeBean.isRowInserted())
					{
						insertRawQuery.append(SQLLine1);
					}
					
					String empName = cloudEmployeeBean.getEmpName();
					
					if(empName != null)
					{
						empName = empName.replaceAll("'", "");
					}
					
					// Both templates receive the same 28 arguments, so a column added to one must
					// sit at the same index in the other.
					String tmpQryRaw = (cloudEmployeeBean.isRowInserted()) ? QRYRaw : QRYRawUpdate;
					insertRawQuery.append(
							formatSql(tmpQryRaw,
							new Object[] {  
							cloudEmployeeBean.getEmployeeCD(), cloudEmployeeBean.getSecurityGroupCD(),
							cloudEmployeeBean.getAccessCode(), empName , 
							cloudEmployeeBean.getOccupiedTableColor(), cloudEmployeeBean.isActive() ? 1 : 0, cloudEmployeeBean.getUpdateTimeStamp(),
							cloudEmployeeBean.isDeleted() ? 1: 0,
							cloudEmployeeBean.isAllowTakeOrders() ? 1 : 0,
							cloudEmployeeBean.isAllowStaffBanking() ? 1: 0,
							cloudEmployeeBean.isAllowDeliveries() ? 1: 0,
							
							cloudEmployeeBean.getMsr() == null ? "" : cloudEmployeeBean.getMsr(),
							cloudEmployeeBean.getPrimaryPhone() == null ? "" : cloudEmployeeBean.getPrimaryPhone(),
							cloudEmployeeBean.getCellServiceLkupCD(),
							
							cloudEmployeeBean.getJobCD1(),
							cloudEmployeeBean.getJobCD2(),
							cloudEmployeeBean.getJobCD3(),
							cloudEmployeeBean.getJobCD4(),
							cloudEmployeeBean.getJobCD5(),
							
							cloudEmployeeBean.getDeliveryAppPhone() == null ? "" : cloudEmployeeBean.getDeliveryAppPhone().trim(),
									cloudEmployeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0,
									cloudEmployeeBean.isDeliveryAppEnableSB() ? 1 : 0,
									cloudEmployeeBean.getDeliveryAppPayPerDelivery(),
									cloudEmployeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0,
									cloudEmployeeBean.getBirthDateAsStr(),
									cloudEmployeeBean.getDeliveryAppPayPercentagePerDelivery(),
									cloudEmployeeBean.getAllowExactCash() ? 1 : 0
										
			} ));		
					
					// Each employee is its own statement. An exception ends the loop and rolls
					// back every employee already written in this call.
					sqlDatabase.execSQL(insertRawQuery.append(";").toString());
				}
				sqlDatabase.setTransactionSuccessful();
			} catch(Exception e)
			{
				e.printStackTrace();
			} finally {
				sqlDatabase.endTransaction();
			}
			// Set after the finally block, so a rolled-back transaction still returns false.
			result = false;
		}
		if(bean != null)
		{
			// The caller's vector is emptied even when it was empty or the write failed.
			bean.clear();
		}
		
		
		return result;
	}
	
	
	/**
	 * Reloads the position table from the settings bean as one multi-row INSERT with no batching,
	 * so the statement grows with the list. The vector is left as it is after the write.
	 */
	private void insertPositionBeans(final ProgressDialog progressDialog, SystemSettingsInfoWSBean bean)
	{
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				progressDialog.setMessage("Installing Positions...");
				
			}
		});
		
		VectorCloudPositionBean positionBeans = bean.getPositionBeans();
		SQLiteDatabase sqlDatabase =  SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
		
		if(positionBeans != null)
		{
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringBuffer = new StringBuffer();
				int size = positionBeans.size();
				String insertSQL = sqlRB.getString("webservice.positions.1of2");
				String rawSQL = sqlRB.getString("webservice.positions.2of2");
				
				// Runs before the size check, so an empty but non-null position list still clears
				// the table.
				sqlDatabase.execSQL(sqlRB.getString("webservice.positions.del"));
				
				// The head is written only when there is at least one row, and the execute after
				// the loop uses the same test.
				if(size > 0)
				{
					stringBuffer.append(insertSQL);
				}
				
				for(int i = 0; i < size; i++)
				{
					CloudPositionBean cloudPositionBean = positionBeans.get(i);
					stringBuffer.append("\n");
					// Each row is preceded by a newline, and every row after the first also by a
					// comma, giving 1of2, row0, newline, comma, row1 and so on.
					if(i > 0)
					{
						stringBuffer.append(",");
					}
					
					// Five values fill {0} to {4}: position code, title and three flags as 1 or 0.
					// formatSql doubles any quotes in the title.
					stringBuffer.append(
							formatSql(rawSQL,
							new Object[] {cloudPositionBean.getPositionCD(), cloudPositionBean.getPositionTitle(),
							cloudPositionBean.isDeliveryPosition() ? 1 : 0, cloudPositionBean.isPromptForPager() ? 1 : 0, cloudPositionBean.isReceivesTips() ? 1 : 0}));
					
				}
				
				if(size > 0)
				{
					sqlDatabase.execSQL(stringBuffer.append(";").toString());
				}
				
				sqlDatabase.setTransactionSuccessful();
				} catch(Exception e)
				{
					e.printStackTrace();
				} finally {
					sqlDatabase.endTransaction();
				}
		}
		
	}
	
	/**
	 * Reloads security roles from the settings bean, skipping null entries and roles flagged
	 * deleted. The batches count written rows, so skipped roles leave no empty slot or stray
	 * comma. The vector is cleared afterwards.
	 */
	private void insertSecurity(final ProgressDialog progressDialog, SystemSettingsInfoWSBean bean)
	{
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				progressDialog.setMessage("Installing Security Policies...");
				
			}
		});
		
		
		VectorCouldSecurityRoleBean securityRoles = bean.getSecurityRoles();
		SQLiteDatabase sqlDatabase = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
		
		if(securityRoles != null)
		{
			try
			{
				
				StringBuffer stringBuffer = new StringBuffer();
				sqlDatabase.beginTransaction();
				
				int size = securityRoles.size();
				String sl = sqlRB.getString("webservice.sec.1of2");
				String sr = sqlRB.getString("webservice.sec.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.sec.del"));
				
				// number of rows written so far; batching follows written rows, not skipped ones
				int rowCount = 0;
				for(int i = 0; i < size; i++)
				{
					CouldSecurityRoleBean couldSecurityRoleBean = securityRoles.get(i);
					// A null entry, or one whose isDeleted field is set, is passed over before any
					// text is added, so it does not count toward rowCount.
					if(couldSecurityRoleBean == null || couldSecurityRoleBean.isDeleted)
					{
						continue;
					}
					
					String secName = couldSecurityRoleBean.getSecurityGroupNM();
					
					if(secName != null) {
						secName = secName.replaceAll("'", "");
					} 
					else 
					{
						secName = "";
					}
					

					// With 150 roles of which 10 are skipped, 140 rows are written. The first
					// statement runs when rowCount reaches 100, and the remaining 40 rows run
					// after the loop.
					if((rowCount % 100) == 0)
					{
						if(rowCount > 0)
						{
							sqlDatabase.execSQL(stringBuffer.append(";").toString());
							stringBuffer = new StringBuffer();
						}
					
						stringBuffer.append(sl);
					}
					else
					{
						if(rowCount > 0)
						{
							stringBuffer.append(" , ");
						}
					}
					
					stringBuffer.append("\n");
					stringBuffer.append( 
							formatSql(sr, new Object[] { couldSecurityRoleBean.getSecurityGroupCD(), couldSecurityRoleBean.getSecurityItemCD(), couldSecurityRoleBean.isEnabled() ? 1 : 0, 
							couldSecurityRoleBean.getIsDeleted() ? 1 : 0, secName, couldSecurityRoleBean.isSecurityGroupDeleted() ? 1 : 0}));
					rowCount++;
					}
			
				// If every role was skipped, rowCount is 0 and nothing runs here, leaving the
				// table empty after the delete.
				if(rowCount > 0)
				{
					sqlDatabase.execSQL(stringBuffer.append(";").toString());
				}
				sqlDatabase.setTransactionSuccessful();
				
				} catch(Exception e)
				{
					e.printStackTrace();
				} finally {
					sqlDatabase.endTransaction();
				}
		}
		
		if(securityRoles != null)
		{
			securityRoles.clear();
		}
	}



	
    //
    // SECURITY ROLES
    //
    public boolean updateSecurityRoles(VectorCouldSecurityRoleBean vector, SQLDatabaseHelperForService sqldb) {
    	// Applies changed roles through the service helper, one statement per role. The returned
    	// value is true only when the vector was null or empty, and false for any non-empty
    	// vector, even one whose transaction rolled back.
    	SQLiteDatabase db = sqldb.getWritableDatabase();
    	StringBuffer sb;
        boolean error = true;
        if(vector != null && vector.size() > 0) {
            error = false;
            try {
            	db.beginTransaction();
            	final String SECROLE11 = sqlRB.getString("webservice.sec.1of2");
            	final String SECROLE12 = sqlRB.getString("webservice.sec.2of2");
            	final String SECROLE2 = sqlRB.getString("webservice.sec.update");
            	for(CouldSecurityRoleBean sec : vector) {
    	   			sb = new StringBuffer();
                    String name = sec.getSecurityGroupNM();
                    // Apostrophes are removed from the group name. The row goes straight to
                    // MessageFormat, so the other five values are inserted as they arrive.
                    String cleanName = name == null ? "" : name.replaceAll("'","");
                    // An inserted role gets the head and the 2of2 row, and an existing role gets
                    // only the update template. Both receive the same six values in the same
                    // order.
                    if(sec.isRowInserted()) {
                    	sb.append(SECROLE11);
                    }
                    if(sec.isRowInserted()) {
                        sb.append(MessageFormat.format(SECROLE12, new Object[]{
                            sec.getSecurityGroupCD(), sec.getSecurityItemCD(), sec.isEnabled()?1:0, sec.getIsDeleted()?1:0, cleanName, sec.isSecurityGroupDeleted()?1:0
                        }));
                    } else {
                            sb.append(MessageFormat.format(SECROLE2, new Object[]{
                            sec.getSecurityGroupCD(), sec.getSecurityItemCD(), sec.isEnabled()?1:0, sec.getIsDeleted()?1:0, cleanName, sec.isSecurityGroupDeleted()?1:0
                        }));
                    }
                    // One statement per role. A failure ends the loop and rolls back every role
                    // already applied in this call.
                    db.execSQL(sb.append(";").toString());
                }
            	db.setTransactionSuccessful();
            } catch(Exception e) {
    			e.printStackTrace();
            } finally {
            	db.endTransaction();
            }
    	}
    	if(vector != null) {
    		vector.clear();
    	}
    	return error;
    }

   //
    // SUGGESTIVE HEADERS
    //
    private void insertSuggestiveHeaderBeans(final ProgressDialog cancelDlg) {
        // Reloads suggestive headers from the service. The fetch, the delete inside the
        // transaction and the 100-row statements follow the pattern of the other bulk loads.
        activity.runOnUiThread(new Runnable() { public void run() {
                cancelDlg.setMessage("Downloading Suggestive Headers From The Cloud...");
        }});
        // The network call runs on the task thread. A null result means the delete below never
        // runs and the old headers stay.
        VectorSuggestiveHeaderBean vector = WebServiceConnector.getWebServiceConnector(activity).getAllSuggestiveHeaders(0, null);
        SQLiteDatabase db = null;
        SQLDatabaseHelper sqldb = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        db = sqldb.getWritableDatabase();
        StringBuffer sb = null;
        SuggestiveHeaderBean sugg = null;
        int total;
        if(vector != null) {
            try {
                db.beginTransaction();
                sb = new StringBuffer();
                total = vector.size();
                final String SUGGESTIVEHEADER1 = sqlRB.getString("webservice.suggestiveheader.1of2");
                final String SUGGESTIVEHEADER2 = sqlRB.getString("webservice.suggestiveheader.2of2");
                // Inside the transaction, so a failure in any batch restores the old headers.
                db.execSQL(sqlRB.getString("webservice.suggestiveheader.del"));
                for(int i = 0; i < total; i++) {
                    sugg = vector.get(i);
                    // Batches of 100. 230 headers give statements at i = 100 and i = 200, then
                    // rows 200 to 229 after the loop.
                    if(i%100 == 0) {
                        if(i > 0) {
                            db.execSQL(sb.append(";").toString());
                            sb = new StringBuffer();
                        }
                        sb.append(SUGGESTIVEHEADER1);
                    } else {
                        if(i>0) {
                            sb.append(" , ");
                        }
                    }
                    sb.append("\n");
                    // Five values fill {0} to {4}: header code, business ID, display order and two
                    // flags as 1 or 0. updateSuggestiveHeadersBeans passes them in the same order.
                    sb.append(MessageFormat.format(SUGGESTIVEHEADER2, new Object[]{
                         sugg.getSuggestiveHeaderCD()
                        ,sugg.getBusinessID()
                        ,sugg.getDisplayOrder()
                        ,sugg.getIsActive() ? 1 : 0
                        ,sugg.isDeleted() ? 1 : 0
                    }));
                }
                // An empty vector leaves only the delete, so the table ends up empty.
                if(total > 0) {
                    db.execSQL(sb.append(";").toString());
                }
                db.setTransactionSuccessful();
            } catch(Exception e) {
               e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if(vector != null) {
            vector.clear();
        }
    }

    /**
     * Applies changed headers one statement per header. Returns true only when the vector was null
     * or empty, and false for any non-empty one even if its transaction rolled back. The vector is
     * cleared in every case.
     */
    public boolean updateSuggestiveHeadersBeans(VectorSuggestiveHeaderBean vector, SQLDatabaseHelperForService sqldb) {
    	SQLiteDatabase db = sqldb.getWritableDatabase();
        StringBuffer sb;
        boolean error = true;
        if(vector != null && vector.size() > 0) {
            error = false;
            try {
                    db.beginTransaction();
                    final String SUGGESTIVEHEADER1 = sqlRB.getString("webservice.suggestiveheader.1of2");
                    final String SUGGESTIVEHEADER2 = sqlRB.getString("webservice.suggestiveheader.2of2");
                    final String SUGGESTIVEHEADER3 = sqlRB.getString("webservice.suggestiveheader.update");
                    for(SuggestiveHeaderBean sugg : vector) {
                       sb = new StringBuffer();
                        // An inserted header gets the head and the 2of2 row, and an existing one
                        // gets the update template. Both receive the same five values.
                        if(sugg.isRowInserted()) {
                            sb.append(SUGGESTIVEHEADER1);
                        }
                        if(sugg.isRowInserted()) {
                            sb.append(MessageFormat.format(SUGGESTIVEHEADER2, new Object[]{
                                 sugg.getSuggestiveHeaderCD()
                                ,sugg.getBusinessID()
                                ,sugg.getDisplayOrder()
                                ,sugg.getIsActive() ? 1 : 0
                                ,sugg.isDeleted() ? 1 : 0
                            }));
                        } else {
                            sb.append(MessageFormat.format(SUGGESTIVEHEADER3, new Object[]{
                                 sugg.getSuggestiveHeaderCD()
                                ,sugg.getBusinessID()
                                ,sugg.getDisplayOrder()
                                ,sugg.getIsActive() ? 1 : 0
                                ,sugg.isDeleted() ? 1 : 0
                            }));
                        }
                        // A failure here ends the loop and undoes every header already applied in
                        // this call.
                        db.execSQL(sb.append(";").toString());
                    }
                    db.setTransactionSuccessful();
            } catch(Exception e) {
    			e.printStackTrace();
            } finally {
                    db.endTransaction();
            }
    	}
    	if(vector != null) {
    		vector.clear();
    	}
    	return error;
    }

    //
    // SUGGESTIVE QUALIFIERS
    //
    private void insertSuggestiveQualsBeans(final ProgressDialog cancelDlg) {
        // Reloads suggestive qualifiers the same way as the headers: one service fetch, a delete
        // inside the transaction and 100-row statements.
        activity.runOnUiThread(new Runnable() { public void run() {
                cancelDlg.setMessage("Downloading Suggestive Qualifiers From The Cloud...");
        }});
        VectorSuggestiveQualsBean vector = WebServiceConnector.getWebServiceConnector(activity).getAllSuggestiveQualifiers(0, null);
        SQLiteDatabase db = null;
        SQLDatabaseHelper sqldb = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        db = sqldb.getWritableDatabase();
        StringBuffer sb = null;
        SuggestiveQualsBean qual = null;
        int total;
        if(vector != null) {
            try {
                    db.beginTransaction();
                    sb = new StringBuffer();
                    total = vector.size();
                    final String SUGGESTIVEQUALS1 = sqlRB.getString("webservice.suggestivequals.1of2");
                    final String SUGGESTIVEQUALS2 = sqlRB.getString("webservice.suggestivequals.2of2");
                    // Runs inside the transaction, so a failed batch restores the old qualifiers.
                    db.execSQL(sqlRB.getString("webservice.suggestivequals.del"));
                    for(int i = 0; i < total; i++) {
                            qual = vector.get(i);
                            // Every 100th row closes the pending statement. 100 qualifiers make
                            // one statement, and 101 make two, the second holding one row.
                            if(i%100 == 0) {
                                    if(i > 0) {
                                            db.execSQL(sb.append(";").toString());
                                            sb = new StringBuffer();
                                    }
                                    sb.append(SUGGESTIVEQUALS1);
                            } else {
                                    if(i>0) {
                                            sb.append(" , ");
                                    }
                            }
                            sb.append("\n");
                            // Twelve values fill {0} to {11}: qualifier and header codes, business
                            // ID, quantity, group and item codes, the any-group, any-item and
                            // exclusion flags, display order, the deleted flag and the rule type.
                            // The update method passes the same list in the same order.
                            sb.append(MessageFormat.format(SUGGESTIVEQUALS2, new Object[]{
                                                     qual.getSuggestiveQualsCD()
                                                    ,qual.getSuggestiveHeaderCD()
                                                    , qual.getBusinessID()
                                                    ,qual.getQuantity()
                                                    ,qual.getMenuGroupCD()
                                                    ,qual.getMenuItemCD()
                                                    ,qual.getAnyGroup() ? 1 : 0
                                                    ,qual.getAnyItem() ? 1 : 0
                                                    ,qual.getExclusion() ? 1 : 0
                                                    ,qual.getDisplayOrder()
                                                    ,qual.getIsDeleted() ? 1 : 0
                                                    ,qual.getRuleType()
                                                }));
                    }
                    if(total > 0) {
                            db.execSQL(sb.append(";").toString());
                    }
                    db.setTransactionSuccessful();
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if(vector != null) {
            vector.clear();
        }
    }

    /**
     * Applies changed qualifiers one statement each, choosing the insert pair or the update
     * template from isRowInserted. Returns true only for a null or empty vector, and clears it in
     * every case.
     */
    public boolean updateSuggestiveQualsBeans(VectorSuggestiveQualsBean vector, SQLDatabaseHelperForService sqldb) {
    	SQLiteDatabase db = sqldb.getWritableDatabase();
        StringBuffer sb;
        boolean error = true;
        if(vector != null && vector.size() > 0) {
            error = false;
            try {
                    db.beginTransaction();
                    final String SUGGESTIVEQUALS1 = sqlRB.getString("webservice.suggestivequals.1of2");
                    final String SUGGESTIVEQUALS2 = sqlRB.getString("webservice.suggestivequals.2of2");
                    final String SUGGESTIVEQUALS3 = sqlRB.getString("webservice.suggestivequals.update");
                    for(SuggestiveQualsBean qual : vector) {
                        sb = new StringBuffer();
                        if(qual.isRowInserted()) {
                            sb.append(SUGGESTIVEQUALS1);
                        }
                        if(qual.isRowInserted()) {
                            sb.append(MessageFormat.format(SUGGESTIVEQUALS2, new Object[]{
									qual.getSuggestiveQualsCD()
									,qual.getSuggestiveHeaderCD()
									,qual.getBusinessID()
									,qual.getQuantity()
									,qual.getMenuGroupCD()
									,qual.getMenuItemCD()
									,qual.getAnyGroup() ? 1 : 0
									,qual.getAnyItem() ? 1 : 0
									,qual.getExclusion() ? 1 : 0
									,qual.getDisplayOrder()
									,qual.getIsDeleted() ? 1 : 0
									,qual.getRuleType()
							}));
                        } else {
                            sb.append(MessageFormat.format(SUGGESTIVEQUALS3, new Object[] {
									qual.getSuggestiveQualsCD()
									,qual.getSuggestiveHeaderCD()
									,qual.getBusinessID()
									,qual.getQuantity()
									,qual.getMenuGroupCD()
									,qual.getMenuItemCD()
									,qual.getAnyGroup() ? 1 : 0
									,qual.getAnyItem() ? 1 : 0
									,qual.getExclusion() ? 1 : 0
									,qual.getDisplayOrder()
									,qual.getIsDeleted() ? 1 : 0
									,qual.getRuleType()
							}));
                        }
                        db.execSQL(sb.append(";").toString());
                    }
                    db.setTransactionSuccessful();
            } catch(Exception e) {
    			e.printStackTrace();
            } finally {
                    db.endTransaction();
            }
    	}
    	if(vector != null) {
    		vector.clear();
    	}
    	return error;
    }
    
    //
    // MENU GROUPS
    //
    private void insertMenuGroups(final ProgressDialog cancelDlg) {
        // Reloads menu groups and collects every distinct background and kiosk banner file name,
        // then passes each one to the image downloader after the transaction has ended. The set is
        // filled while rows are built, so names gathered before a failure are still queued after a
        // rollback.
        activity.runOnUiThread(new Runnable() { public void run() {
                cancelDlg.setMessage("Downloading Menu Categories From The Cloud...");
        }});
        CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
        // 0 and null are passed as they are. A null result skips both the database write and the
        // image step.
        VectorMenuGroupWSBean vector = service.getAllMenuGroups(0, null);
        SQLiteDatabase db = null;
        SQLDatabaseHelper sqldb = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        db = sqldb.getWritableDatabase();
        StringBuffer sb = null;
        MenuGroupWSBean group = null;
        Set<String> imageSet = null; // ensures an image is only downloaded once even if referenced multiple times
        int total;
        if(vector != null) {
            // Created only for a non-null fetch. It stays null otherwise, and the image step
            // checks for that.
            imageSet = new HashSet<String>(10);
            try {
                db.beginTransaction();
                sb = new StringBuffer();
                total = vector.size();
                final String CATEGORY1 = sqlRB.getString("webservice.menugroup.1of2");
                final String CATEGORY2 = sqlRB.getString("webservice.menugroup.2of2");
                // Deleted inside the transaction, so a failed batch puts the old groups back.
                db.execSQL(sqlRB.getString("webservice.menugroup.del"));
                for(int i = 0; i < total; i++) {
                    group = vector.get(i);
                    // 100-row statements, as in the suggestive loads. 150 groups run rows 0 to 99
                    // at i = 100 and rows 100 to 149 after the loop.
                    if(i%100 == 0) {
                        if(i > 0) {
                            db.execSQL(sb.append(";").toString());
                            sb = new StringBuffer();
                        }
                        sb.append(CATEGORY1);
                    } else {
                        if(i>0) {
                            sb.append(" , ");
                        }
                    }
                    sb.append("\n");
                    // Text columns are escaped here by doubling quotes, and a null becomes an
                    // empty string, because this row goes to MessageFormat directly.
                    String description = group.getWebDescription() == null ? "" : group.getWebDescription().replaceAll("'", "''");
                    String categoryName = group.getMenuGroupNM() == null ? "" : group.getMenuGroupNM().replaceAll("'", "''");
                    String color = group.getPosButtonColor() == null ? "" : group.getPosButtonColor().replaceAll("'", "''");
                    String backgroundImgFileName = group.getImageFileName() == null ? "" : group.getImageFileName().replaceAll("'", "''");
                    String kioskBannerFileName = group.getKioskBannerPictureFileName() == null ? "" : group.getKioskBannerPictureFileName().replaceAll("'", "''");
                        // Only names with non-blank text are queued. The set receives the escaped
                        // name, the same text that is stored in the row.
                        if(backgroundImgFileName.trim().length() > 0) {
                            imageSet.add(backgroundImgFileName);
                        }
                        if(kioskBannerFileName.trim().length() > 0) {
                            imageSet.add(kioskBannerFileName);
                        }
                    // Thirty-seven values fill {0} to {36}. Their order must match the menugroup
                    // 2of2 template, which updateMenuGroups also fills in the same order.
                    sb.append(MessageFormat.format(CATEGORY2, new Object[] {
                                                    group.getMenuGroupCD() , description, categoryName, group.getDisplayOrder()
                                                    ,backgroundImgFileName , group.getDisplayType() , group.getUpdateTimestamp(), group.getPosXCoord()
                                                    ,group.getPosYCoord() ,group.getBeanType(), color, group.getMenucategorycd()
                                                    ,group.getPosXCoord2(), group.getPosXCoord3(), group.getPosXCoord4(), group.getPosXCoord5(), group.getPosXCoord6(), group.getPosXCoord7(), group.getPosXCoord8(), group.getPosXCoord9(), group.getPosXCoord10()
                                                    ,group.getPosYCoord2(), group.getPosYCoord3(), group.getPosYCoord4(), group.getPosYCoord5(), group.getPosYCoord6(), group.getPosYCoord7(), group.getPosYCoord8(), group.getPosYCoord9(), group.getPosYCoord10()
                                                    ,group.getPlatformSupport(), kioskBannerFileName
                                                    ,group.getIsSpecialsPage() ? 1 : 0, group.getIsCateringPage() ? 1 : 0, group.getIsBeveragesPage() ? 1 : 0, group.getIsStartersPage() ? 1 : 0
                                                    ,group.getIsMainsPage() ? 1 : 0
                                                }));
                }
                if(total > 0) {
                    db.execSQL(sb.append(";").toString());
                }
                db.setTransactionSuccessful();
            } catch(Exception e) {
            	e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if(vector != null) {
            vector.clear();
        }
        
        // Runs after the vector is cleared and the transaction has ended. The station details
        // supply the business ID and the URL template shared by every image.
        if(imageSet != null && imageSet.size() > 0) {
        	// global station wide settings
        	ImageDownloaderExecutor imgAsync = new ImageDownloaderExecutor(activity);
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
            int businessID = station.getBusinessID();
            String baseURL = station.getImageServiceTemplateURL();
            // i counts images for the progress text, starting at 1, so three names give 1 OF 3, 2
            // OF 3 and 3 OF 3. HashSet iteration has no fixed order, so which file gets which
            // number can change between runs.
            int i = 1, imageCount = imageSet.size();
            for(final String fileName : imageSet) {
            	final String msg = MessageFormat.format("Downloading Category Image ({0,number,#} OF {1,number,#})", new Object[] { Integer.valueOf(i), Integer.valueOf(imageCount)} );
            	activity.runOnUiThread(new Runnable() { public void run() {
 	        		cancelDlg.setMessage(msg);
            	}});
        		// The template receives the file name as {0} and the business ID, boxed as an
        		// Integer, as {1}. How the ID is printed depends on the format the template gives
        		// {1}.
        		String url = MessageFormat.format(baseURL, new Object[]{ fileName, Integer.valueOf(businessID)});
        		imgAsync.queueImage(fileName, url);
        		i++;
            }
        }
    }
    


	
	/**
	 * Service path for changed menu groups. It writes one insert or update statement per group in
	 * a single transaction through the helper passed in, then passes the distinct image names to a
	 * downloader built from context. Unlike insertMenuGroups, it needs neither activity nor a
	 * progress dialog.
	 */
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
						// Image names are gathered before the row's statement runs, so a row whose
						// statement later throws still has its images queued.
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
				// The downloader is built from the context parameter rather than activity, so this
				// also works on the service path.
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
		
		// The fetch sits outside any try in this method, so an exception from it propagates to
		// doInBackground before the database is opened.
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
					// Seventeen values fill {0} to {16}, and updateMenuCategories passes the same
					// list in the same order, so both must follow the menucats templates together.
					// The timestamp, time and indicator values go through escapeSqlText, which
					// doubles quotes only when the value is a String.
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
		
		// Cleared whether or not the write committed, and also when the fetch returned an empty
		// vector.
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
		
		// The fetch sits outside the try, so only a failure while storing or persisting the value
		// is swallowed. A failing service call propagates to the task.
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
					// getRowInserted selects either the insert head plus the 2of2 row or the
					// update template alone. Both receive the same 17 values as
					// insertMenuCategories.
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



    
    /**
     * Reloads every menu item in 100-row INSERT statements, then passes each distinct item image
     * and POS button image to the downloader, with a progress message per image. Any throwable
     * escaping the inner try, such as a failing fetch, is rethrown unchanged through rethrow$.
     */
    private void insertMenuItems(final ProgressDialog progressDialog)
    {
        try
        {
        // stepsTotal is also part of the resource keys: with 2 they read webservice.menuitem.1of2
        // and webservice.menuitem.2of2, so changing it changes which templates are loaded.
        final int stepsTotal = 2;

        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of " + stepsTotal + ")...");
            }
        });

        final CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(activity);
        Set<String> imageNames = null;
        VectorCloudMenuItemWSBean vectorCloudMenuItemWSBean=null;

        // 0L and null are passed as they are. A null result skips the write and image steps, and
        // the old items stay.
        vectorCloudMenuItemWSBean = cloudService.getAllMenuItems(0L, null);
        final SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if(vectorCloudMenuItemWSBean!=null)
        {
            // Allocated only for a non-null fetch. A null fetch leaves imageNames null, which
            // skips the download step.
            imageNames = new HashSet<String>(10);

            StringBuffer itemInsert = new StringBuffer();

            try
            {
                db.beginTransaction();

                int limit = vectorCloudMenuItemWSBean.size();

                String del = sqlRB.getString("webservice.menuitem.del");
                String insert1 = sqlRB.getString("webservice.menuitem.1of"+stepsTotal);
                String insert2 = sqlRB.getString("webservice.menuitem.2of"+stepsTotal);

                //runs the configured delete before the batched inserts
                db.execSQL(del);

                String description;
                String imageFileName;
                String menuItemName;
                String subGroupName;
                String posButtonColor;
                String posButtonImage;
                String posBarCode;
                String menuItemNameFull;

                // 100 items per statement. 250 items run rows 0 to 99 at i = 100, rows 100 to 199
                // at i = 200 and rows 200 to 249 after the loop.
                for(int i=0;i<limit;i++)
                {
                    CloudMenuItemWSBean cloudMenuItemWSBean = vectorCloudMenuItemWSBean.get(i);

                    // rows are inserted in batches of 100 per statement
                    if((i%100) == 0)
                    {
                        if(i>0)
                        {
                            itemInsert.append(";"); //execute next batch
                            db.execSQL(itemInsert.toString());
                            itemInsert = new StringBuffer();
                        }

                        itemInsert.append(insert1);
                    }
                    else if(i>0)
                    {
                        itemInsert.append(" , ");
                    }

                    itemInsert.append("\n");


                    // Each text column is null-checked and has its quotes doubled here, because
                    // the row is filled by MessageFormat directly and not through formatSql.
                    description = (cloudMenuItemWSBean.getDescription() == null?"":cloudMenuItemWSBean.getDescription().replaceAll("'", "''"));

                    imageFileName = (cloudMenuItemWSBean.getImageFileName()==null?"":cloudMenuItemWSBean.getImageFileName().replaceAll("'", "''"));

                    // Quotes are doubled first, then the markers [tm], [c] and [r] are stripped,
                    // so Cola[tm] becomes Cola and Joe's[r] becomes Joe''s. The brackets are
                    // escaped because replaceAll takes a regex.
                    menuItemName = (cloudMenuItemWSBean.getMenuItemName()==null?"":cloudMenuItemWSBean.getMenuItemName())
                                        .replaceAll("'", "''")
                                        .replaceAll("\\[tm\\]", "")
                                        .replaceAll("\\[c\\]", "")
                                        .replaceAll("\\[r\\]", "")
                                        ;

                    subGroupName = (cloudMenuItemWSBean.getSubGroupName()==null?"":cloudMenuItemWSBean.getSubGroupName().replaceAll("'", "''"));

                    // Only a null colour gets the default. An empty string is kept as it is.
                    posButtonColor = (cloudMenuItemWSBean.getPosButtonColor()==null?"#c2ddfa":cloudMenuItemWSBean.getPosButtonColor().replaceAll("'", "''"));       //default color to blue

                    // The button image name is kept unescaped here, so the set receives the file
                    // name exactly as delivered. It is escaped for SQL after the set is filled.
                    posButtonImage = (cloudMenuItemWSBean.getPosButtonImage()==null?"":cloudMenuItemWSBean.getPosButtonImage());

                    posBarCode = (cloudMenuItemWSBean.getPosBarCode()==null?"":cloudMenuItemWSBean.getPosBarCode().replaceAll("'", "''"));

                    // A null or blank full name falls back to the cleaned short name, so an item
                    // named Soup with a full name of spaces stores Soup in both columns.
                    menuItemNameFull = cloudMenuItemWSBean.getMenuItemNameFull();
                    if(menuItemNameFull == null || cloudMenuItemWSBean.getMenuItemNameFull().trim().length()==0)
                    {
                        menuItemNameFull = menuItemName;
                    }
                    else
                    {
                        menuItemNameFull = cloudMenuItemWSBean.getMenuItemNameFull().replaceAll("'", "''");
                    }

                    // both branches above yield an escaped full name


                    String recipeNumberOfServings;
                    String recipePrepTime;
                    String recipeCookTime;
                    String recipeDifficulty;
                    String recipeIngredients;
                    String recipeInstructions;
                    String recipeVideoURL;
                    String recipeImageFileName;

                    // Recipe fields follow the same rule as the other text columns: null becomes
                    // an empty string, otherwise quotes are doubled.
                    recipeNumberOfServings = (cloudMenuItemWSBean.recipeNumberOfServings==null?"":cloudMenuItemWSBean.recipeNumberOfServings.replaceAll("'", "''"));

                    recipePrepTime = (cloudMenuItemWSBean.recipePrepTime==null?"":cloudMenuItemWSBean.recipePrepTime.replaceAll("'", "''"));

                    recipeCookTime = (cloudMenuItemWSBean.recipeCookTime==null?"":cloudMenuItemWSBean.recipeCookTime.replaceAll("'", "''"));

                    recipeDifficulty = (cloudMenuItemWSBean.recipeDifficulty==null?"":cloudMenuItemWSBean.recipeDifficulty.replaceAll("'", "''"));

                    recipeIngredients = (cloudMenuItemWSBean.recipeIngredients==null?"":cloudMenuItemWSBean.recipeIngredients.replaceAll("'", "''"));

                    recipeInstructions = (cloudMenuItemWSBean.recipeInstructions==null?"":cloudMenuItemWSBean.recipeInstructions.replaceAll("'", "''"));

                    recipeVideoURL = (cloudMenuItemWSBean.recipeVideoURL==null?"":cloudMenuItemWSBean.recipeVideoURL.replaceAll("'", "''"));

                    recipeImageFileName  = (cloudMenuItemWSBean.recipeImageFileName==null?"":cloudMenuItemWSBean.recipeImageFileName.replaceAll("'", "''"));

                    // imageFileName was escaped above, so the set holds it in escaped form, while
                    // posButtonImage is added before its escaping.
                    if(imageFileName.trim().length() > 0)
                    {
                        imageNames.add(imageFileName);
                    }
                    if(posButtonImage.trim().length() > 0)
                    {
                        imageNames.add(posButtonImage);
                    }

                    // From here on posButtonImage holds the SQL-escaped text used in the row.
                    posButtonImage = posButtonImage.replaceAll("'", "''");


                    // The trailing numbers count from 1, so the value marked 1 fills {0} and the
                    // one marked 121 fills {120}. Prices go through numformat_2Digits and arrive
                    // as text such as 12.50. The two empty strings fill fixed columns.
                    // updateMenuItems passes its 121 values in the same order.
                    itemInsert.append(
                                        MessageFormat.format(
                                                            insert2,

                                                            new Object[]
                                                            {
                                                                 cloudMenuItemWSBean.getMenuItemCD(), // 1
                                                                 description, // 2
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getDefaultPrice()),// 3
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getModifierCapValue()), // 4
                                                                 numformat_2Digits.format(cloudMenuItemWSBean.getModifierInclValue()), // 5
                                                                 cloudMenuItemWSBean.getMenuGroupCD(), // 6
                                                                 imageFileName, // 7
                                                                 "", // 8
                                                                 menuItemName, // 9
                                                                 cloudMenuItemWSBean.getModifierDfnCD(), // 10
                                                                 cloudMenuItemWSBean.getTaxlkupcd(), // 11
                                                                 "", // 12
                                                                 subGroupName, // 13
                                                                 (cloudMenuItemWSBean.isAllowNotes()?1:0), // 14 allownotes


                                                                 (cloudMenuItemWSBean.getModifierTransition()), // 15 modifier transition
                                                                 (cloudMenuItemWSBean.isNameOnlyDisplay()?1:0), //16 name only display
                                                                 cloudMenuItemWSBean.getUpdateTimestamp(), //17 timestamp
                                                                 cloudMenuItemWSBean.getPosXCoord(), //18 x
                                                                 cloudMenuItemWSBean.getPosYCoord(), //19 y
                                                                 posBarCode, //20 barcode
                                                                 cloudMenuItemWSBean.getPos_PrinterOne(), //21 print1
                                                                 cloudMenuItemWSBean.getPos_PrinterTwo(), //22 print2
                                                                 cloudMenuItemWSBean.getPos_PrinterThree(), //23 print3
                                                                 cloudMenuItemWSBean.getPosClassificationCodeField(), //24 pos class code
                                                                 posButtonColor, //25
                                                                 posButtonImage, //26
                                                                 (cloudMenuItemWSBean.isPosIsPromptForPrice()?1:0), //27 promptforprice
                                                                 (cloudMenuItemWSBean.isPosIsPromptForQuantity()?1:0), //28 promptforquantity
                                                                 (cloudMenuItemWSBean.isPosIsCombinable()?1:0), //29 isCombinable
                                                                 (cloudMenuItemWSBean.isPosIsPromptForDescription()?1:0), //30
                                                                 (cloudMenuItemWSBean.isQualifiesForEBT()?1:0), //31
                                                                 cloudMenuItemWSBean.getTaxRate(), //32
                                                                 cloudMenuItemWSBean.getMenucategorycd(),//33
                                                                 (cloudMenuItemWSBean.isModBasedMostExpensiveHalf()?1:0), //34
                                                                 cloudMenuItemWSBean.getBeanType(), //35
                                                                 cloudMenuItemWSBean.getPosXCoord2(), //36
                                                                 cloudMenuItemWSBean.getPosXCoord3(), //37
                                                                 cloudMenuItemWSBean.getPosXCoord4(), //38
                                                                 cloudMenuItemWSBean.getPosXCoord5(), //39
                                                                 cloudMenuItemWSBean.getPosXCoord6(), //40
                                                                 cloudMenuItemWSBean.getPosXCoord7(), //41
                                                                 cloudMenuItemWSBean.getPosXCoord8(), //42
                                                                 cloudMenuItemWSBean.getPosXCoord9(), //43
                                                                 cloudMenuItemWSBean.getPosXCoord10(), //44
                                                                 cloudMenuItemWSBean.getPosYCoord2(), //45
                                                                 cloudMenuItemWSBean.getPosYCoord3(), //46
                                                                 cloudMenuItemWSBean.getPosYCoord4(), //47
                                                                 cloudMenuItemWSBean.getPosYCoord5(), //48
                                                                 cloudMenuItemWSBean.getPosYCoord6(), //49
                                                                 cloudMenuItemWSBean.getPosYCoord7(), //50
                                                                 cloudMenuItemWSBean.getPosYCoord8(), //51
                                                                 cloudMenuItemWSBean.getPosYCoord9(), //52
                                                                 cloudMenuItemWSBean.getPosYCoord10(),//53
                                                                 cloudMenuItemWSBean.getAvailDays(), //54
                                                                 cloudMenuItemWSBean.getAltPrice1AvailDays(), //55
                                                                 cloudMenuItemWSBean.getAltPrice2AvailDays(), //56
                                                                 cloudMenuItemWSBean.getAltPrice3AvailDays(), //57
                                                                 cloudMenuItemWSBean.getAltPrice4AvailDays(), //58
                                                                 cloudMenuItemWSBean.getAvailBeginTime(), //59
                                                                 cloudMenuItemWSBean.getAltPrice1BeginTime(), //60
                                                                 cloudMenuItemWSBean.getAltPrice2BeginTime(), //61
                                                                 cloudMenuItemWSBean.getAltPrice3BeginTime(), //62
                                                                 cloudMenuItemWSBean.getAltPrice4BeginTime(), //63
                                                                 cloudMenuItemWSBean.getAvailEndTime(), //64
                                                                 cloudMenuItemWSBean.getAltPrice1EndTime(), //65
                                                                 cloudMenuItemWSBean.getAltPrice2EndTime(), //66
                                                                 cloudMenuItemWSBean.getAltPrice3EndTime(), //67
                                                                 cloudMenuItemWSBean.getAltPrice4EndTime(), //68
                                                                 (cloudMenuItemWSBean.getAltPrice1Enabled()?1:0),//69
                                                                 (cloudMenuItemWSBean.getAltPrice2Enabled()?1:0),//70
                                                                 (cloudMenuItemWSBean.getAltPrice3Enabled()?1:0),//71
                                                                 (cloudMenuItemWSBean.getAltPrice4Enabled()?1:0),//72
                                                                 cloudMenuItemWSBean.getAltPrice1(), //73
                                                                 cloudMenuItemWSBean.getAltPrice2(), //74
                                                                 cloudMenuItemWSBean.getAltPrice3(), //75
                                                                 cloudMenuItemWSBean.getAltPrice4(), //76
                                                                 (cloudMenuItemWSBean.isActive()?1:0), // 77
                                                                 (cloudMenuItemWSBean.isDisplayInCheckbook()?1:0), // 78
                                                                 cloudMenuItemWSBean.getPlatformSupport(), // 79
                                                                 menuItemNameFull, // 80
                                                                 cloudMenuItemWSBean.getItemQuantityRemaining(), // 81
                                                                 cloudMenuItemWSBean.getItemQuantityIsUnlimited()?1:0, // 82
                                                                 cloudMenuItemWSBean.posFontSize,  // 83
                                                                 (cloudMenuItemWSBean.posPromptForCourse?1:0), // 84
                                                                 cloudMenuItemWSBean.posDefaultCourseCode, // 85
                                                                 (cloudMenuItemWSBean.posSupportCourse1?1:0), // 86
                                                                 (cloudMenuItemWSBean.posSupportCourse2?1:0), // 87
                                                                 (cloudMenuItemWSBean.posSupportCourse3?1:0), // 88
                                                                 (cloudMenuItemWSBean.posSupportCourse4?1:0), // 89
                                                                 (cloudMenuItemWSBean.posSupportCourse5?1:0), // 90
                                                                 (cloudMenuItemWSBean.autoExcludeModifiers?1:0), // 91
                                                                 
                                                                 cloudMenuItemWSBean.getTaxlkupcd2(),//92
                                                                 cloudMenuItemWSBean.getTaxlkupcd3(),//93
                                                                 cloudMenuItemWSBean.getTaxRate2(),//94
                                                                 cloudMenuItemWSBean.getTaxRate3(),//95

                                                                 recipeNumberOfServings, // 96
                                                                 recipePrepTime, // 97
                                                                 recipeCookTime, // 98
                                                                 recipeDifficulty, // 99
                                                                 recipeIngredients, // 100
                                                                 recipeInstructions, // 101
                                                                 recipeVideoURL, // 102
                                                                 recipeImageFileName, // 103

                                                                 cloudMenuItemWSBean.getTakeOutDeliveryPrice(), // 104
                                                                 cloudMenuItemWSBean.getDisplayOrderOnKitchen(), // 105
                                                                 cloudMenuItemWSBean.getSupportedOrderTypes(), // 106

                                                                 cloudMenuItemWSBean.getPos_PrinterFour(), // 107
                                                                 cloudMenuItemWSBean.getPos_PrinterFive(), // 108

                                                                 cloudMenuItemWSBean.getDiscountedPrice(), //109

                                                                 (cloudMenuItemWSBean.getTaxEnabledForDelivery()?1:0), //110
                                                                 (cloudMenuItemWSBean.getTaxEnabledForDineIn()?1:0), //111
                                                                 (cloudMenuItemWSBean.getTaxEnabledForTakeout()?1:0), //112
                                                                 cloudMenuItemWSBean.getPosAgeRequirement(), //113
                                                                 cloudMenuItemWSBean.getKitchenPrepTime(),//114
                                                                 (cloudMenuItemWSBean.getPrintIncludedModifiers()?1:0), //115
                                                                 (cloudMenuItemWSBean.getPromptForKitchenPrint()?1:0), //116
                                                                 cloudMenuItemWSBean.getKitchenPrintDefaultHoldTime(), //117
                                                                 
                                                                 cloudMenuItemWSBean.getTax1IncludedAmt(),  //118
                                                                 cloudMenuItemWSBean.getTax2IncludedAmt(),  //119
                                                                 cloudMenuItemWSBean.getTax3IncludedAmt(),  //120
                                                                 (cloudMenuItemWSBean.getPosIsPromptForWeight()?1:0) //121
                                                            }
                                                  )
                                   );
                }

                // Runs the final, possibly partial batch. An empty vector skips it, leaving the
                // table empty after the delete.
                if(limit > 0)
                {
                    itemInsert.append(";");

                    //execute next batch
                    db.execSQL(itemInsert.toString());
                }

                db.setTransactionSuccessful();
            }
            catch(Exception se)
            {
                se.printStackTrace();
                
            }
            finally
            {
                db.endTransaction();
            }
        } //END VectorCloudMenuItemWSBean
        
        if(vectorCloudMenuItemWSBean!=null) //NOTE clear memory
            vectorCloudMenuItemWSBean.clear();

        // The image step runs after the transaction has ended, whether it committed or rolled
        // back.
        if(imageNames!=null && imageNames.size()>0)
        {
            final ImageDownloaderExecutor downloader = new ImageDownloaderExecutor(activity);

            final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            final String TEMPLATE = stationDetailsBean.getImageServiceTemplateURL();
            final int BUSSINESSID = stationDetailsBean.getBusinessID();

            final int TOTAL = imageNames.size();
            int imageCount = 1;
            for(String imageName : imageNames)
            {
                // imageCount++ is a post-increment, so the first message reads 1 OF TOTAL. The
                // {n,number,#} format keeps the counts free of grouping.
                final String MESSAGE = MessageFormat.format("Downloading Menu Item Image ({0,number,#} OF {1,number,#})", new Object[]{ Integer.valueOf(imageCount++), Integer.valueOf(TOTAL) });

                activity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        progressDialog.setMessage(MESSAGE);
                    }
                });

                // {0} gets the image name and {1} the business ID as an Integer. The template
                // decides how the ID is printed.
                String url = MessageFormat.format(TEMPLATE, new Object[]{imageName, Integer.valueOf(BUSSINESSID)});

                downloader.queueImage(imageName, url);
            }
        } //END IMAGES

    }catch(Throwable undeclared$){
        // Exceptions from inside the inner try never reach this catch, because the inner catch
        // prints them. Only failures outside it, such as the fetch, are rethrown here.
        throw rethrow$(undeclared$);
        }
    }



    /**
     * Doubles single quotes in a String and returns any other value, including null, unchanged.
     * Overload resolution picks this version only when the argument's static type is not String. A
     * String argument goes to escapeQuotes(String) instead.
     */
    private static Object escapeQuotes(Object value) {
        return value instanceof String ? ((String) value).replace( "'", "''" ) : value;
    }

    /**
     * Service path for changed menu items: one statement per item in one transaction, then the
     * distinct image names go to a downloader built from pContext. Returns true only for a null or
     * empty vector, and false otherwise, even after a rollback.
     */
    public boolean updateMenuItems(VectorCloudMenuItemWSBean pItemVector, SQLDatabaseHelperForService pSqlDatabaseHelperForService, Context pContext) {

        SQLiteDatabase sqldb;
        sqldb = pSqlDatabaseHelperForService.getWritableDatabase();

        if( pItemVector != null && pItemVector.size() > 0 ) {

            final String KEY_SQL_PART1_TEMPLATE = "webservice.menuitem.1of2";
            final String KEY_SQL_PART2_TEMPLATE = "webservice.menuitem.2of2";
            final String KEY_SQL_UPDATE_TEMPLATE = "webservice.menuitem.update";
            final String KEY_SQL_NUMROWS_TEMPLATE = "webservice.menuitem.exists";

            String sqlPart1Template;
            String sqlPart2Template;
            String sqlUpdateTemplate;

            Iterator<CloudMenuItemWSBean> menuItemIterator;
            CloudMenuItemWSBean eachMenuItem;
            String sql;

            String menuItemName;
            String menuItemNameFull;
            String description;
            String imageFileName;
            String subGroupName;
            String posButtonColor;
            String posButtonImage;
            String posBarcode;

            // RECIPE STUFF
            String recipeImageFile;
            String recipeIngredients;
            String recipeInstructions;
            String recipePrepTime;
            String recipeCookTime;
            String recipeNumServings;
            String recipeVideoURL;
            String recipeDifficulty;

            // Filled while rows are built, so images from items before a failing statement are
            // still queued after the rollback.
            Set<String> setImagesToDownload = new HashSet<String>( 5, 1.0f );

            try {

                sqldb.beginTransaction();

                sqlPart1Template = sqlRB.getString( KEY_SQL_PART1_TEMPLATE );
                sqlPart2Template = sqlRB.getString( KEY_SQL_PART2_TEMPLATE );
                sqlUpdateTemplate = sqlRB.getString( KEY_SQL_UPDATE_TEMPLATE );
                sqlRB.getString( KEY_SQL_NUMROWS_TEMPLATE );

                for( menuItemIterator = pItemVector.iterator(); menuItemIterator.hasNext();  ) { //for each menu item

                    eachMenuItem = menuItemIterator.next();

                    final StringBuffer sqlStringBuffer = new StringBuffer();

                    // isRowInserted comes from the caller. Inserted items get the head followed by
                    // the 2of2 row, and existing items only the update template.
                    if( eachMenuItem.isRowInserted() ) {
                        sqlStringBuffer.append( sqlPart1Template );
                    }

                    // single quotes are doubled so the values can be embedded in the SQL text
                    description = eachMenuItem.getDescription() != null ? eachMenuItem.getDescription().replaceAll( "'", "''" ) : "";
                    imageFileName = eachMenuItem.getImageFileName() == null ? "" : eachMenuItem.getImageFileName().replaceAll( "'", "''" );
                    subGroupName = eachMenuItem.getSubGroupName() != null ? eachMenuItem.getSubGroupName().replaceAll( "'", "''" ) : "";

                    // Colour, button image and bar code stay unescaped here. They are escaped
                    // where they are passed to MessageFormat, through escapeQuotes.
                    posButtonColor = eachMenuItem.getPosButtonColor() == null ? "#c2ddfa" : eachMenuItem.getPosButtonColor();
                    posButtonImage = eachMenuItem.getPosButtonImage() == null ? "" : eachMenuItem.getPosButtonImage();

                    posBarcode = eachMenuItem.getPosBarCode() == null ? "" : eachMenuItem.getPosBarCode();

                    // Quotes are doubled before the markers are removed, as in insertMenuItems, so
                    // both paths store the same cleaned name.
                    menuItemName = eachMenuItem.getMenuItemName() != null ? eachMenuItem.getMenuItemName().replaceAll( "'", "''" ) : "";

                    menuItemName = menuItemName.replaceAll( "\\[tm\\]", "" ); //remove [tm]
                    menuItemName = menuItemName.replaceAll( "\\[c\\]", "" ); //remove [c]
                    menuItemName = menuItemName.replaceAll( "\\[r\\]", "" ); //remove [r]

                    // an empty full name falls back to the (already escaped) normal name
                    if( eachMenuItem.getMenuItemNameFull() == null || eachMenuItem.getMenuItemNameFull().trim().length() == 0 ) {
                        menuItemNameFull = menuItemName;
                    } else {
                        menuItemNameFull = eachMenuItem.getMenuItemNameFull().replaceAll( "'", "''" );
                    }

                    // RECIPE STUFF
                    recipeImageFile = eachMenuItem.recipeImageFileName == null ? "" : eachMenuItem.recipeImageFileName.replaceAll( "'", "''" );
                    recipeIngredients = eachMenuItem.recipeIngredients == null ? "" : eachMenuItem.recipeIngredients.replaceAll( "'", "''" );
                    recipeInstructions = eachMenuItem.recipeInstructions == null ? "" : eachMenuItem.recipeInstructions.replaceAll( "'", "''" );
                    recipePrepTime = eachMenuItem.recipePrepTime == null ? "" : eachMenuItem.recipePrepTime.replaceAll( "'", "''" );
                    recipeCookTime = eachMenuItem.recipeCookTime == null ? "" : eachMenuItem.recipeCookTime.replaceAll( "'", "''" );
                    recipeNumServings = eachMenuItem.recipeNumberOfServings == null ? "" : eachMenuItem.recipeNumberOfServings.replaceAll( "'", "''" );
                    recipeVideoURL = eachMenuItem.recipeVideoURL == null ? "" : eachMenuItem.recipeVideoURL.replaceAll( "'", "''" );
                    recipeDifficulty = eachMenuItem.recipeDifficulty == null ? "" : eachMenuItem.recipeDifficulty.replaceAll( "'", "''" );

                    //IMAGES
                    if( imageFileName.trim().length() > 0 ) {
                        setImagesToDownload.add(imageFileName);
                    }/*IF HAS IMAGE*/

                    if( posButtonImage.trim().length() > 0 ) {
                        setImagesToDownload.add(posButtonImage);
                    }/*IF HAS IMAGE*/

                    // The trailing numbers are the placeholder indexes 0 to 120, in the same order
                    // as insertMenuItems, whose markers run one higher.
                    sql = MessageFormat.format(eachMenuItem.isRowInserted() ? sqlPart2Template : sqlUpdateTemplate,

                            eachMenuItem.getMenuItemCD(), /*0*/
                            description, /*1*/
                            numformat_2Digits.format(eachMenuItem.getDefaultPrice()), /*2*/
                            numformat_2Digits.format(eachMenuItem.getModifierCapValue()), /*3*/
                            numformat_2Digits.format(eachMenuItem.getModifierInclValue()), /*4*/
                            eachMenuItem.getMenuGroupCD(), /*5*/
                            imageFileName, /*6*/
                            "", /*7*/
                            menuItemName, /*8*/
                            eachMenuItem.getModifierDfnCD(), /*9*/
                            eachMenuItem.getTaxlkupcd(), /*10*/
                            "", /*11*/
                            subGroupName, /*12*/
                            eachMenuItem.isAllowNotes() ? 1 : 0, /*13*/
                            eachMenuItem.getModifierTransition(), /*14*/
                            eachMenuItem.isNameOnlyDisplay() ? 1 : 0, /*15*/
                            eachMenuItem.getUpdateTimestamp(), /*16*/
                            eachMenuItem.getPosXCoord(), /*17*/
                            eachMenuItem.getPosYCoord(), /*18*/
                            escapeQuotes(posBarcode), /*19*/
                            eachMenuItem.getPos_PrinterOne(), /*20*/
                            eachMenuItem.getPos_PrinterTwo(), /*21*/
                            eachMenuItem.getPos_PrinterThree(), /*22*/
                            eachMenuItem.getPosClassificationCodeField(), /*23*/
                            escapeQuotes(posButtonColor),  /*24*/
                            escapeQuotes(posButtonImage), /*25*/
                            eachMenuItem.isPosIsPromptForPrice() ? 1 : 0, /*26*/
                            eachMenuItem.isPosIsPromptForQuantity() ? 1 : 0, /*27*/
                            eachMenuItem.isPosIsCombinable() ? 1 : 0, /*28*/
                            eachMenuItem.isPosIsPromptForDescription() ? 1 : 0, /*29*/
                            eachMenuItem.isQualifiesForEBT() ? 1 : 0, /*30*/
                            eachMenuItem.getTaxRate(), /*31*/
                            eachMenuItem.getMenucategorycd(), /*32*/
                            eachMenuItem.isModBasedMostExpensiveHalf() ? 1 : 0, /*33*/
                            eachMenuItem.getBeanType(), /*34*/

                            eachMenuItem.getPosXCoord2(), /*35*/
                            eachMenuItem.getPosXCoord3(), /*36*/
                            eachMenuItem.getPosXCoord4(), /*37*/
                            eachMenuItem.getPosXCoord5(), /*38*/
                            eachMenuItem.getPosXCoord6(), /*39*/
                            eachMenuItem.getPosXCoord7(), /*40*/
                            eachMenuItem.getPosXCoord8(), /*41*/
                            eachMenuItem.getPosXCoord9(), /*42*/
                            eachMenuItem.getPosXCoord10(), /*43*/
                            eachMenuItem.getPosYCoord2(), /*44*/
                            eachMenuItem.getPosYCoord3(), /*45*/
                            eachMenuItem.getPosYCoord4(), /*46*/
                            eachMenuItem.getPosYCoord5(), /*47*/
                            eachMenuItem.getPosYCoord6(), /*48*/
                            eachMenuItem.getPosYCoord7(), /*49*/
                            eachMenuItem.getPosYCoord8(), /*50*/
                            eachMenuItem.getPosYCoord9(), /*51*/
                            eachMenuItem.getPosYCoord10(), /*52*/

                            //AvailDays
                            escapeQuotes(eachMenuItem.getAvailDays()), /*53*/
                            escapeQuotes(eachMenuItem.getAltPrice1AvailDays()), /*54*/
                            escapeQuotes(eachMenuItem.getAltPrice2AvailDays()), /*55*/
                            escapeQuotes(eachMenuItem.getAltPrice3AvailDays()), /*56*/
                            escapeQuotes(eachMenuItem.getAltPrice4AvailDays()), /*57*/

                            //Start Times
                            escapeQuotes(eachMenuItem.getAvailBeginTime()), /*58*/
                            escapeQuotes(eachMenuItem.getAltPrice1BeginTime()), /*59*/
                            escapeQuotes(eachMenuItem.getAltPrice2BeginTime()), /*60*/
                            escapeQuotes(eachMenuItem.getAltPrice3BeginTime()), /*61*/
                            escapeQuotes(eachMenuItem.getAltPrice4BeginTime()), /*62*/

                            //End Times
                            escapeQuotes(eachMenuItem.getAvailEndTime()), /*63*/
                            escapeQuotes(eachMenuItem.getAltPrice1EndTime()), /*64*/
                            escapeQuotes(eachMenuItem.getAltPrice2EndTime()), /*65*/
                            escapeQuotes(eachMenuItem.getAltPrice3EndTime()), /*66*/
                            escapeQuotes(eachMenuItem.getAltPrice4EndTime()), /*67*/

                            //Alternate price enables flag
                            eachMenuItem.getAltPrice1Enabled() ? 1 : 0, /*68*/
                            eachMenuItem.getAltPrice2Enabled() ? 1 : 0, /*69*/
                            eachMenuItem.getAltPrice3Enabled() ? 1 : 0, /*70*/
                            eachMenuItem.getAltPrice4Enabled() ? 1 : 0, /*71*/

                            //Alternate Prices
                            eachMenuItem.getAltPrice1(), /*72*/
                            eachMenuItem.getAltPrice2(), /*73*/
                            eachMenuItem.getAltPrice3(), /*74*/
                            eachMenuItem.getAltPrice4(), /*75*/

                            eachMenuItem.isActive() ? 1 : 0, /*76*/
                            eachMenuItem.isDisplayInCheckbook() ? 1 : 0, /*77*/
                            escapeQuotes(eachMenuItem.getPlatformSupport()), /*78*/

                            menuItemNameFull, /* full name, or the normal name if the full name is empty */ /*79*/
                            eachMenuItem.getItemQuantityRemaining(), /*80*/
                            eachMenuItem.getItemQuantityIsUnlimited() ? 1 : 0, /*81*/

                            eachMenuItem.posFontSize, /*82*/

                            eachMenuItem.posPromptForCourse ? 1 : 0, /*83*/
                            eachMenuItem.posDefaultCourseCode, /*84*/
                            eachMenuItem.posSupportCourse1 ? 1 : 0, /*85*/
                            eachMenuItem.posSupportCourse2 ? 1 : 0, /*86*/
                            eachMenuItem.posSupportCourse3 ? 1 : 0, /*87*/
                            eachMenuItem.posSupportCourse4 ? 1 : 0, /*88*/
                            eachMenuItem.posSupportCourse5 ? 1 : 0, /*89*/

                            eachMenuItem.autoExcludeModifiers ? 1 : 0, /*90*/
                            eachMenuItem.getTaxlkupcd2(), /*91*/
                            eachMenuItem.getTaxlkupcd3(), /*92*/
                            eachMenuItem.getTaxRate2(), /*93*/
                            eachMenuItem.getTaxRate3(), /*94*/

                            // RECIPE STUFF
                            recipeNumServings, /*95*/

                            recipePrepTime, /*96*/

                            recipeCookTime, /*97*/

                            recipeDifficulty, /*98*/

                            recipeIngredients, /*99*/

                            recipeInstructions, /*100*/

                            recipeVideoURL, /*101*/

                            recipeImageFile /*102*/

                            ,eachMenuItem.getTakeOutDeliveryPrice() /*103*/,
                            eachMenuItem.getDisplayOrderOnKitchen() /*104*/,
                            escapeQuotes(eachMenuItem.getSupportedOrderTypes()) /*105*/,

                            eachMenuItem.getPos_PrinterFour() /*106*/,
                            eachMenuItem.getPos_PrinterFive() /*107*/

                            ,eachMenuItem.getDiscountedPrice() /*108*/

                            ,eachMenuItem.getTaxEnabledForDelivery() ? 1 : 0 /*109*/,
                            eachMenuItem.getTaxEnabledForDineIn() ? 1 : 0 /*110*/,
                            eachMenuItem.getTaxEnabledForTakeout() ? 1 : 0 /*111*/,

                            eachMenuItem.getPosAgeRequirement() /*112*/

                            ,eachMenuItem.getKitchenPrepTime() /*113*/

                            ,eachMenuItem.getPrintIncludedModifiers() ? 1 : 0 /*114*/,
                            eachMenuItem.getPromptForKitchenPrint() ? 1 : 0 /*115*/,
                            eachMenuItem.getKitchenPrintDefaultHoldTime() /*116*/

                            ,eachMenuItem.getTax1IncludedAmt() /*117*/,
                            eachMenuItem.getTax2IncludedAmt() /*118*/,
                            eachMenuItem.getTax3IncludedAmt() /*119*/,

                            eachMenuItem.getPosIsPromptForWeight() ? 1 : 0 /*120*/
                    );

                    // The head comes first when present, then the filled template, then the
                    // closing semicolon.
                    sql = sqlStringBuffer.append(sql).append(";").toString();

                    // A failure ends the loop and rolls back every item applied earlier in this
                    // call. Images gathered so far are still queued below.
                    sqldb.execSQL(sql);

                }//for eachMenuItem

                sqldb.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqldb.endTransaction();
            }//finally

            if( setImagesToDownload.size() > 0 ) {

                ImageDownloaderExecutor imageDownloaderExecutor = new ImageDownloaderExecutor( pContext );

                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                int businessId = stationDetailsBean.getBusinessID();
                String imageURLTemplate = stationDetailsBean.getImageServiceTemplateURL();

                String eachImage;
                String eachImageURL;
                for( Iterator<String> iterator = setImagesToDownload.iterator(); iterator.hasNext(); ) {

                    eachImage = iterator.next();
                    // As in insertMenuItems, {0} is the image name and {1} the business ID.
                    eachImageURL = MessageFormat.format( imageURLTemplate, eachImage, Integer.valueOf(businessId) );
                    imageDownloaderExecutor.queueImage( eachImage, eachImageURL );
                }

            }//if new images

            // Cleared only after the transaction and the image queueing, in both the success and
            // the rollback case.
            pItemVector.clear();

            // false means there were items to apply, whether or not their transaction committed.
            return false;
        }/*IF ARRAY != NULL*/else {
            if( pItemVector != null ) {
                pItemVector.clear();
            }
            return true; //array is null or empty so return success
        }

    }//updateMenuItems
    //StationSyncUtil

// Writes downloaded coupon, street name, menu item link and modifier
// exclusion records into the local database as SQL statements.


    public boolean updateCouponHeader(VectorCouponHeaderBean couponHeaderBeanVec, SQLDatabaseHelperForService helper, Context c) {
        
        // Service path for coupon headers. Unlike the other update methods, it does not rely on
        // the incoming flag: each header's isRowInserted is reset from doesCouponExist on the
        // helper, so a known code is updated and a new one inserted.
        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if(couponHeaderBeanVec!=null && couponHeaderBeanVec.size()>0){
            try{
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.couponheader.1of2");
                String insertSQL = sqlRB.getString("webservice.couponheader.2of2");
                String updateSQL = sqlRB.getString("webservice.couponheader.update");
                sqlRB.getString("webservice.couponheader.exists");
                String description = null;
                String fileName = null;
                String name = null;
                String cCD = null;
                String POSStationsSupportedList = null;
                for(CouponHeaderBean couponHeaderBean : couponHeaderBeanVec){
                    cmdBuf = new StringBuffer();
                    // A code already in the table gives false, so the row takes the update
                    // template. A missing code gives true and the insert pair.
                    couponHeaderBean.setRowInserted(!helper.doesCouponExist(couponHeaderBean.getCouponHeaderCD()));
                    if(couponHeaderBean.isRowInserted()){
                        cmdBuf.append(insertBeginSQL);
                    }

                    // Null text becomes an empty string and quotes are doubled here, because
                    // MessageFormat adds no escaping of its own.
                    description = couponHeaderBean.getDescription() == null ? "" : couponHeaderBean.getDescription().replaceAll("'","''");
                    fileName = couponHeaderBean.getImageFileName() == null ? "" : couponHeaderBean.getImageFileName().replaceAll("'","''");
                    cCD = couponHeaderBean.getCouponCD()==null ? "" : couponHeaderBean.getCouponCD().replaceAll("'","''");
                    name = couponHeaderBean.getName() == null ? "" : couponHeaderBean.getName().replaceAll("'","''");
                    POSStationsSupportedList = couponHeaderBean.getPOSStationsSupportedList() == null?"":couponHeaderBean.getPOSStationsSupportedList().replaceAll("'","''");
                    // Sixty-three values fill {0} to {62}, in the same order as the records array
                    // in insertCouponHeaders. Slot 8 is 1 only when the repeat count exceeds 1: a
                    // count of 2 gives 1, a count of 1 gives 0.
                    Object params[] = {
                        couponHeaderBean.getCouponHeaderCD(), // 0
                        name, // 1
                        description, // 2
                        couponHeaderBean.getMinimumPurch(), // 3
                        couponHeaderBean.getMinimumQualItemPurch(), // 4
                        couponHeaderBean.getCashDiscountAmt(), // 5
                        couponHeaderBean.getFixedCashPricing(), // 6
                        couponHeaderBean.getFixedPricingInclMods(), // 7
                        couponHeaderBean.getIsRepeatableMaxCount()>1 ? 1 : 0, // 8
                        couponHeaderBean.getIsRepeatableMaxCount(), // 9
                        couponHeaderBean.getNotimeConstr() ? 1 : 0, // 10
                        couponHeaderBean.getTimeBeginHr(), // 11
                        couponHeaderBean.getTimeBeginMin(), // 12
                        couponHeaderBean.getTimeEndHr(), // 13
                        couponHeaderBean.getTimeEndMin(), // 14
                        couponHeaderBean.getAvailMon() ? 1 : 0,  // 15
                        couponHeaderBean.getAvailTues() ? 1 : 0, // 16
                        couponHeaderBean.getAvailWeds() ? 1 : 0, // 17
                        couponHeaderBean.getAvailThurs() ? 1 : 0, // 18
                        couponHeaderBean.getAvailFri() ? 1 : 0, // 19
                        couponHeaderBean.getAvailSat() ? 1 : 0, // 20
                        couponHeaderBean.getAvailSun() ? 1 : 0, // 21
                        couponHeaderBean.getRedemptionLimit(), // 22
                        couponHeaderBean.getUserRedemptionLimit(), // 23
                        cCD, // 24
                        couponHeaderBean.getCouponCDCaseSensitive()? 1 : 0, // 25
                        couponHeaderBean.getIsAvailTakeOut() ? 1 : 0, // 26
                        couponHeaderBean.getIsAvailDineIn() ? 1 : 0, // 27
                        couponHeaderBean.getIsAvailCarryOut() ? 1 : 0, // 28
                        couponHeaderBean.getIsFundRaiser() ? 1 : 0, // 29
                        couponHeaderBean.getSortOrder(), // 30
                        couponHeaderBean.getMaxDiscount(), // 31
                        couponHeaderBean.getIsActive() ? 1 : 0, // 32
                        couponHeaderBean.getPercentOff(), // 33
                        fileName, // 34
                        couponHeaderBean.getStackable() ? 1 : 0, // 35
                        couponHeaderBean.getDiscountType(), // 36
                        couponHeaderBean.getDisplayOrder(), // 37
                        couponHeaderBean.getQualifierRule(), // 38
                        couponHeaderBean.getQualifierDiscountCap(), // 39
                        couponHeaderBean.getQualifierDiscountSubGroup(), // 40
                        couponHeaderBean.getQualifierBasedOnMax() ? 1 : 0, // 41
                        couponHeaderBean.getQualiferSumMinimum(), // 42
                        couponHeaderBean.getIsDeleted() ? 1 : 0, // 43
                        couponHeaderBean.getEndDTAsLong(), // 44
                        couponHeaderBean.getBeginDTAsLong(), // 45
                        couponHeaderBean.getUpdateTimestamp(), // 46
                        couponHeaderBean.getPOSAutoRedeem() ? 1 : 0, //47
                        couponHeaderBean.getPOSRequiresCode() ? 1 : 0, //48
                        couponHeaderBean.getPOSIsAnyStation() ? 1 : 0, //49
                        couponHeaderBean.getPOSStationNotSupported() ? 1 : 0, //50
                        couponHeaderBean.getServiceAvailability(),  //51
                        couponHeaderBean.getPOSRequiresMgmtApproval() ? 1 : 0 , //52
                        couponHeaderBean.getLoyaltyPointsRequired(), //53
                        couponHeaderBean.getLoyaltyLevelRequired(), //54
                        couponHeaderBean.getIsLoyaltyPromo() ? 1 : 0, //55
                        couponHeaderBean.isDiscountTax()?1:0, //56
                        couponHeaderBean.getPOSIsEmployeeOnlyDiscount() ? 1 : 0, //57
                        couponHeaderBean.getPOSEnforceEmployeeClockedIn() ? 1 : 0, //58
                        couponHeaderBean.getpOSMaxDailyEmpoyeeDiscounts(), //59
                        POSStationsSupportedList, //60
                        couponHeaderBean.isSelectItemsForDiscount()?1:0, //61
                        couponHeaderBean.getPlatformSupport() //62
                    };
                    // Inserted rows get the head and the 2of2 row, and existing rows the update
                    // template alone.
                    cmdBuf.append(MessageFormat.format(couponHeaderBean.isRowInserted() ? insertSQL : updateSQL, params));
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
            // Set to false for any non-empty vector, even when the transaction rolled back.
            error = false;
        }
        if(couponHeaderBeanVec!=null){
            couponHeaderBeanVec.clear();
        }
        return error;
    }


    /**
     * Service path for coupon qualifiers. Here isRowInserted is used as the caller set it, and
     * eleven values fill {0} to {10} of whichever template is chosen.
     */
    public boolean updateCouponQuals(VectorCouponQualsBean couponQualsBeanVec, SQLDatabaseHelperForService helper, Context c) {
        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if(couponQualsBeanVec!=null && couponQualsBeanVec.size()>0){
            try{
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.couponquals.1of2");
                String insertSQL = sqlRB.getString("webservice.couponquals.2of2");
                String updateSQL = sqlRB.getString("webservice.couponquals.update");
                sqlRB.getString("webservice.couponquals.exists");
                for(CouponQualsBean couponQualsBean : couponQualsBeanVec){
                    cmdBuf = new StringBuffer();
                    if(couponQualsBean.isRowInserted()){
                        cmdBuf.append(insertBeginSQL);
                    }

                    Object params[] = {
                        couponQualsBean.getCouponQualsCD(), // 0
                        couponQualsBean.getCouponHeaderCD(), // 1
                        couponQualsBean.getMenuItemCD(), // 2
                        couponQualsBean.getQuantity(), // 3
                        couponQualsBean.getMenuGroupCD(), // 4
                        couponQualsBean.getAnyGroup() ? 1 : 0, // 5
                        couponQualsBean.getAnyItem() ? 1 : 0, // 6
                        couponQualsBean.getExclusion() ? 1 : 0, // 7
                        couponQualsBean.getSubGroupCD(), // 8
                        couponQualsBean.getDeleted() ? 1 : 0, // 9
                        couponQualsBean.getUpdateTimestamp() // 10
                    };
                    if(couponQualsBean.isRowInserted()){
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    }else{
                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if(couponQualsBeanVec!=null){
            couponQualsBeanVec.clear();
        }
        return error;
    }

    /**
     * Reloads street names from the settings bean in 100-row statements. A null vector leaves the
     * table as it is, and an empty one clears it.
     */
    private void insertStreetNames(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsBean) {
        
        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Address & Streets...");
            }
        });//runOnUIThread
        VectorStreetNameLkupBean vector = systemSettingsBean.getStreetNameLkupBean();
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        
        
        if (vector != null ) {
            // Rows per statement. 250 streets run at i = 100, at i = 200 and after the loop.
            int maxBatchSize = 100;
            StringBuffer cmdBuf = new StringBuffer();

            try {
                sqlLiteDB.beginTransaction();
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.streetname.1of2");
                String insertSQL2 = sqlRB.getString("webservice.streetname.2of2");

                // Inside the transaction, so a failed batch restores the old streets.
                sqlLiteDB.execSQL(sqlRB.getString("webservice.streetname.del"));


                StreetNameLkupBean streetBean = null;
                for (; i < loopMax; i++) {
                    streetBean = vector.get(i);


                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    String name = streetBean.getStreetName();
                    if (name != null) {
                        // Apostrophes are dropped, not doubled, so O'Hara Street is stored as
                        // OHara Street here, whereas updateStreetName keeps them by doubling.
                        name = name.replaceAll("'", "");
                    } else {
                        name = "";
                    }
                    // Six values fill {0} to {5}: transcode, name, enabled and deleted as 1 or 0,
                    // zip code and timestamp. updateStreetName uses the same order.
                    Object params[] = {
                        streetBean.getTranscode(), // 0
                        name, // 1
                        streetBean.isEnabled() ? 1 : 0, // 2
                        streetBean.isDeleted() ? 1 : 0, // 3
                        streetBean.getZipCode(), // 4
                        streetBean.getUpdateTimestamp() // 5
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }


                sqlLiteDB.setTransactionSuccessful();

            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }

        }
        if(vector!=null){
            vector.clear();
        }
    }
    
    
    /**
     * Service path for street names, one statement per street. Returns true only for a null or
     * empty vector, and the vector is cleared either way.
     */
    public boolean updateStreetName(VectorStreetNameLkupBean streetNameLkupBeanVec, SQLDatabaseHelperForService helper) {

        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if (streetNameLkupBeanVec != null && streetNameLkupBeanVec.size() > 0) {
            try {
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.streetname.1of2");
                String insertSQL = sqlRB.getString("webservice.streetname.2of2");
                String updateSQL = sqlRB.getString("webservice.streetname.update");

                for (StreetNameLkupBean streetNameLkupBean : streetNameLkupBeanVec) {

                    cmdBuf = new StringBuffer();
                    if (streetNameLkupBean.isRowInserted()) {
                        cmdBuf.append(insertBeginSQL);
                    }
                    String name = streetNameLkupBean.getStreetName();
                    if (name == null) {
                        name = "";
                    } else {
                        // Quotes are doubled, so O'Hara keeps its apostrophe as O''Hara in the SQL
                        // text.
                        name = name.replaceAll("'", "''");
                    }
                    Object params[] = {
                        streetNameLkupBean.getTranscode(), // 0    
                        name, // 1
                        streetNameLkupBean.isEnabled() ? 1 : 0, // 2
                        streetNameLkupBean.isDeleted() ? 1 : 0, // 3
                        streetNameLkupBean.getZipCode(), // 4
                        streetNameLkupBean.getUpdateTimestamp() // 5
                    };
                    if (streetNameLkupBean.isRowInserted()) {
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    } else {
                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if (streetNameLkupBeanVec != null) {
            streetNameLkupBeanVec.clear();
        }
        return error;
    }

    
        /**
         * Reloads menu item links from the service in 100-row statements. A null fetch leaves the
         * table alone, and an empty one clears it through the delete.
         */
        private void insertMenuItemLinks(final ProgressDialog progressDialog) {

        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of 2)...");
            }
        });//runOnUIThread
        
        // 0l is passed as is. The fetch runs outside any try, so an exception from it leaves this
        // method before the database is touched.
        VectorCloudMenuItemLinkBean vector = 
                WebServiceConnector.getWebServiceConnector(activity).getAllMenuItemsLinks(0l);
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if (vector != null) {
            try {
                sqlLiteDB.beginTransaction();
                StringBuffer cmdBuf = new StringBuffer();
                int maxBatchSize = 100;
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.menuitemlinks.1of2");
                String insertSQL2 = sqlRB.getString("webservice.menuitemlinks.2of2");
                sqlLiteDB.execSQL(sqlRB.getString("webservice.menuitemlinks.del"));



                CloudMenuItemLinkBean milBean = null;

                for (; i < loopMax; i++) {
                    milBean = vector.get(i);


                    // Same 100-row batching: 120 links run rows 0 to 99 at i = 100 and rows 100 to
                    // 119 after the loop.
                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    String name = milBean.getName() == null ? "" : milBean.getName().replaceAll("'", "''");

                    // Seven values fill {0} to {6}: link code, parent item, child item, escaped
                    // name, display order, deleted flag and timestamp. updateMenuItemLinks passes
                    // them in the same order.
                    Object params[] = {
                        milBean.getMenuItemLinkCD(), // 0
                        milBean.getParentMenuItemCD(), // 1
                        milBean.getMenuItemCD(), // 2
                        name, // 3
                        milBean.getDisplayOrder(), // 4
                        milBean.isDeleted() ? 1 : 0, // 5
                        milBean.getUpdateTimestamp()//6
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {

                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();


            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
        }
        if(vector!=null){
            vector.clear();
        }
    }

    /**
     * Service path for menu item links, one statement per link chosen by isRowInserted. Returns
     * true only for a null or empty vector, and clears it in every case.
     */
    public boolean updateMenuItemLinks(VectorCloudMenuItemLinkBean vector, SQLDatabaseHelperForService helper) {

        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if (vector != null && vector.size() > 0) {
            try {
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.menuitemlinks.1of2");
                String insertSQL = sqlRB.getString("webservice.menuitemlinks.2of2");
                String updateSQL = sqlRB.getString("webservice.menuitemlinks.update");

                for (CloudMenuItemLinkBean bean : vector) {

                    cmdBuf = new StringBuffer();
                    if (bean.isRowInserted()) {
                        cmdBuf.append(insertBeginSQL);
                    }
                    

                    String name = bean.getName() == null ? "" : bean.getName().replaceAll("'", "''");
                    Object params[] = {
                        bean.getMenuItemLinkCD(), // 0
                        bean.getParentMenuItemCD(), // 1
                        bean.getMenuItemCD(), // 2
                        name, // 3
                        bean.getDisplayOrder(), // 4
                        bean.isDeleted() ? 1 : 0, // 5
                        bean.getUpdateTimestamp() //6
                    };
                    if (bean.isRowInserted()) {
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    } else {

                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if (vector != null) {
            vector.clear();
        }
        return error;
    }


    /**
     * Reloads modifier exclusion rules from the service in 100-row statements of four values each.
     * A null fetch keeps the old rules.
     */
    private void insertModifierItemExclusions(final ProgressDialog progressDialog) {

        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Modifier Exclusion Rules...");
            }
        });//runOnUIThread
        
        VectorCloudModifierItemExclusionBean vector = 
                WebServiceConnector.getWebServiceConnector(activity).getAllModifierExclusions(0l);
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if (vector != null) {
            try {
                sqlLiteDB.beginTransaction();
                StringBuffer cmdBuf = new StringBuffer();
                int maxBatchSize = 100;
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.modifieritemexcl.1of2");
                String insertSQL2 = sqlRB.getString("webservice.modifieritemexcl.2of2");
                sqlLiteDB.execSQL(sqlRB.getString("webservice.modifieritemexcl.del"));



                CloudModifierItemExclusionBean milBean = null;

                for (; i < loopMax; i++) {
                    milBean = vector.get(i);


                    // Same batching as the other bulk loads: 101 rules give one statement at i =
                    // 100 and a one-row statement after the loop.
                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    // Four values fill {0} to {3}, with modifierItemCD read as a field rather than
                    // through a getter. updateModifierItemExclusions uses the same order.
                    Object params[] = {
                        milBean.getModifieritemexclcd(), // 0
                        milBean.getMenuItemCD(), // 1
                        milBean.getModifierGroupCD(), // 2
                        milBean.modifierItemCD, // 3
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {

                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();


            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
        }
        if(vector!=null){
            vector.clear();
        }
    }




/**
 * Loads coupon and modifier data into the local SQLite tables. All SQL text comes from the
 * config.SQLResources bundle and is filled in by formatRow.
 */


	/**
	 * Builds one SQL row from a resource pattern. The array is cloned, so the caller's records are
	 * left as they were. In String values each single quote is doubled, so Joe's becomes Joe''s
	 * and stays inside a quoted SQL literal. Other values go to MessageFormat as they are. A null
	 * argument prints as the text null, which is why callers swap null strings for "" first. A
	 * Number is formatted with the default locale unless the pattern gives a format, so 1234 can
	 * come out as 1,234.
	 */
	private static String formatRow(String pattern, Object[] records) {
		Object[] values = records.clone();
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof String) {
				values[i] = ((String) values[i]).replace("'", "''");
			}
		}
		return MessageFormat.format(pattern, values);
	}
		
	/**
	 * Reloads all coupon headers from the service. Each row is assembled into a 63-slot array and
	 * filled by formatRow, which doubles quotes in every String value.
	 */
	private void insertCouponHeaders(final ProgressDialog pd) {
		
		// The dialog is updated through the UI thread because this method does its network and
		// database work on the calling thread.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The message text comes from a string resource, read on the UI thread when the
				// Runnable runs.
				pd.setMessage(activity.getString(R.string.discount_download_1));
			}
		});
		
		CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(activity);					
		// The fetch runs outside any try, so a service exception leaves the method before the
		// transaction starts.
		VectorCouponHeaderBean couponHeaders = wsc.getAllCouponHeaderBeans(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		
		// The delete runs inside the transaction below, so a null fetch or a failed insert
		// leaves the existing rows in place.
		
		if (couponHeaders != null) {
		    StringBuffer sb = new StringBuffer();
		    try {
		 	    db.beginTransaction();
			    int cnt = couponHeaders.size();
			    db.execSQL(sqlRB.getString("webservice.couponheader.del"));
			    final String SQL_COUPON_HEADERS_ALL_COLUMNS_1_OF_2 = sqlRB.getString("webservice.couponheader.1of2");			 
			    final String SQL_COUPON_HEADERS_ALL_COLUMNS_2_OF_2 = sqlRB.getString("webservice.couponheader.2of2");
				for (int i=0 ; i<cnt; i++) {
					CouponHeaderBean qp = couponHeaders.get(i);
					// Rows are sent in multi-row statements of up to 100. Every 100th row flushes
					// the statement built so far and starts a new one with the column header. Any
					// other row is joined to the one before with a comma. For example, 250 headers
					// give three statements of 100, 100 and 50 rows.
					if (i%100 ==0) {
						if (i>0) {
						    db.execSQL(sb.append(";").toString());
						    sb = new StringBuffer();
						}
						sb.append(SQL_COUPON_HEADERS_ALL_COLUMNS_1_OF_2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					// Only nulls are replaced here. Quote doubling happens later, in formatRow,
					// for every String in the record.
					String descr = qp.getDescription()==null ? "" : qp.getDescription();
					String imgFileName = qp.getImageFileName()==null ? "" : qp.getImageFileName();
					String cardCD = qp.getCouponCD()==null ? "" : qp.getCouponCD();
					String name = qp.getName()==null ? "" : qp.getName();
					String posStationSupported = qp.getPOSStationsSupportedList()!=null?qp.getPOSStationsSupportedList():"";
					
					// Slot order must match {0} to {62} of the 2of2 template. updateCouponHeader
					// builds the same order as a literal array.
					Object[] records = new Object[63];
					records[0] = qp.getCouponHeaderCD();
					records[1] = name;
					records[2] = descr;
					records[3] = qp.getMinimumPurch();
					records[4] = qp.getMinimumQualItemPurch();
					records[5] = qp.getCashDiscountAmt();
					records[6] = qp.getFixedCashPricing();
					records[7] = qp.getFixedPricingInclMods();
					// This is a flag derived from the max count. A count of 3 stores 1, while a
					// count of 0 or 1 stores 0.
					records[8] = qp.getIsRepeatableMaxCount() > 1 ? 1 : 0;
					records[9] = qp.getIsRepeatableMaxCount();
					records[10] = qp.getNotimeConstr() ? 1 : 0;
					records[11] = qp.getTimeBeginHr();
					records[12] = qp.getTimeBeginMin();
					records[13] = qp.getTimeEndHr();
					records[14] = qp.getTimeEndMin();
					records[15] = qp.getAvailMon() ? 1 : 0;
					records[16] = qp.getAvailTues() ? 1 : 0;
					records[17] = qp.getAvailWeds() ? 1 : 0;
					records[18] = qp.getAvailThurs() ? 1 : 0;
					records[19] = qp.getAvailFri() ? 1 : 0;
					records[20] = qp.getAvailSat() ? 1 : 0;
					records[21] = qp.getAvailSun() ? 1 : 0;
					records[22] = qp.getRedemptionLimit();
					records[23] = qp.getUserRedemptionLimit();
					records[24] = cardCD;
					records[25] = qp.getCouponCDCaseSensitive() ? 1 : 0;
					records[26] = qp.getIsAvailTakeOut() ? 1 : 0;
					records[27] = qp.getIsAvailDineIn() ? 1 : 0;
					records[28] = qp.getIsAvailCarryOut() ? 1 : 0;
					records[29] = qp.getIsFundRaiser() ? 1 : 0;
					records[30] = qp.getSortOrder();
					records[31] = qp.getMaxDiscount();
					records[32] = qp.getIsActive() ? 1 : 0;
					records[33] = qp.getPercentOff();
					records[34] = imgFileName;					
					records[35] = qp.getStackable() ? 1 : 0;
					records[36] = qp.getDiscountType();
					records[37] = qp.getDisplayOrder();
					records[38] = qp.getQualifierRule();
					records[39] = qp.getQualifierDiscountCap();
					records[40] = qp.getQualifierDiscountSubGroup();
					records[41] = qp.getQualifierBasedOnMax() ? 1 : 0;
					records[42] = qp.getQualiferSumMinimum();
					records[43] = qp.getIsDeleted() ? 1 : 0;
					records[44] = qp.getEndDTAsLong();
					records[45] = qp.getBeginDTAsLong();
					records[46] = qp.getUpdateTimestamp();
					records[47] = qp.getPOSAutoRedeem() ? 1 : 0;
					records[48] = qp.getPOSRequiresCode() ? 1 : 0;
					records[49] = qp.getPOSIsAnyStation() ? 1 : 0;
					records[50] = qp.getPOSStationNotSupported() ? 1 : 0;
					records[51] = qp.getServiceAvailability();
					records[52] = qp.getPOSRequiresMgmtApproval() ? 1 : 0;
					records[53] = qp.getLoyaltyPointsRequired();
					records[54] = qp.getLoyaltyLevelRequired();
					records[55] = qp.getIsLoyaltyPromo() ? 1 : 0;
					records[56] = qp.isDiscountTax() ? 1 : 0;
					records[57] = qp.getPOSIsEmployeeOnlyDiscount() ? 1 : 0;
					records[58] = qp.getPOSEnforceEmployeeClockedIn() ? 1 : 0;
					records[59] = qp.getpOSMaxDailyEmpoyeeDiscounts();
					records[60] = posStationSupported;
					records[61] = qp.isSelectItemsForDiscount() ? 1 : 0;
					records[62] = qp.getPlatformSupport();
					
					final String row = formatRow(SQL_COUPON_HEADERS_ALL_COLUMNS_2_OF_2, records);
					sb.append(row);
				}
				// With zero rows the buffer is empty and holds no header, so nothing is executed.
				if (cnt >0) {					
				    db.execSQL(sb.append(";").toString());
				}
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		}		
		// The fetched vector is emptied once its rows are written, whether or not the write
		// worked.
		if (couponHeaders != null) {
			couponHeaders.clear();
		}
	}
	
	/**
	 * Follows the same delete, batch and rollback steps as the coupon headers, using the qualifier
	 * patterns and 11 values per row.
	 */
	private void insertCouponQualifiers(final ProgressDialog pd) {
		
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				pd.setMessage(activity.getString(R.string.discount_download_2));
			}
		});

		CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(activity);					
		// A null fetch skips the write, so the old qualifiers stay. An empty one clears the table.
		VectorCouponQualsBean couponQuals = wsc.getAllCouponQualifiers(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		

		// The delete runs inside the transaction below.
		
		if (couponQuals != null) {
			StringBuffer sb = new StringBuffer();
		    try {
			    db.beginTransaction();
			    int cnt = couponQuals.size();
			    db.execSQL(sqlRB.getString("webservice.couponquals.del"));
			    final String SQL_COUPON_QUALS_ALL_COLUMNS_1_OF_2 = sqlRB.getString("webservice.couponquals.1of2");			 
			    final String SQL_COUPON_QUALS_ALL_COLUMNS_2_OF_2 = sqlRB.getString("webservice.couponquals.2of2");
				for (int i=0 ; i<cnt; i++) {
					CouponQualsBean qp = couponQuals.get(i);
					// Same 100-row batches as the headers: 101 qualifiers give one statement at i
					// = 100 and a one-row statement after the loop.
					if (i%100 ==0) {
						if (i>0) {
						    db.execSQL(sb.append(";").toString());
						    sb = new StringBuffer();
						}
						sb.append(SQL_COUPON_QUALS_ALL_COLUMNS_1_OF_2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					
					Object[] records = new Object[11];
					records[0] = qp.getCouponQualsCD();
					records[1] = qp.getCouponHeaderCD();
					records[2] = qp.getMenuItemCD();
					// Quantity is passed as a String, so MessageFormat does not apply locale
					// number formatting to it.
					records[3] = String.valueOf(qp.getQuantity());
					records[4] = qp.getMenuGroupCD();
					records[5] = qp.getAnyGroup() ? 1 : 0;
					records[6] = qp.getAnyItem() ? 1 : 0;
					records[7] = qp.getExclusion() ? 1 : 0;
					records[8] = qp.getSubGroupCD();
					records[9] = qp.getDeleted() ? 1 : 0;
					records[10] = qp.getUpdateTimestamp();
					
					final String row = formatRow(SQL_COUPON_QUALS_ALL_COLUMNS_2_OF_2, records);
					sb.append(row);
				}
				if (cnt >0) {					
				    db.execSQL(sb.append(";").toString());
				}
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		}		
		if (couponQuals != null) {
			couponQuals.clear();
		}
	}

	/**
	 * Follows the same delete, batch and rollback steps as the coupon headers, using 4 values per
	 * row.
	 */
	private void insertCouponSupportedStations(final ProgressDialog pd) {
		
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				pd.setMessage(activity.getString(R.string.discount_download_3));
			}
		});
		
		CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(activity);		

		// 0L is passed as is. A null result keeps the existing rows.
		VectorCouponSupportedStationBean couponSupportedStations = wsc.getAllCouponSupportedStationBeans(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		
		
		if (couponSupportedStations != null) {
			StringBuffer sb = new StringBuffer();
		    try {
			    db.beginTransaction();
			    int cnt = couponSupportedStations.size();
			    db.execSQL(sqlRB.getString("webservice.couponsptstn.del"));
			    final String SQL_COUPON_SUPPORTED_STATIONS_ALL_COLUMNS_1_OF_2 = sqlRB.getString("webservice.couponsptstn.1of2");			 
			    final String SQL_COUPON_SUPPORTED_STATIONS_ALL_COLUMNS_2_OF_2 = sqlRB.getString("webservice.couponsptstn.2of2");
				for (int i=0 ; i<cnt; i++) {
					CouponSupportedStationBean qp = couponSupportedStations.get(i);
					if (i%100 ==0) {
						if (i>0) {
						    db.execSQL(sb.append(";").toString());
						    sb = new StringBuffer();
						}
						sb.append(SQL_COUPON_SUPPORTED_STATIONS_ALL_COLUMNS_1_OF_2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					// Four values fill {0} to {3}: header code, station code, deleted flag and
					// timestamp.
					Object[] records = new Object[4];
					records[0] = qp.getCouponHeaderCD();
					records[1] = qp.getStationCode();
					records[2] = qp.isDeleted() ? 1 : 0;
					records[3] = qp.getUpdatedTimestamp();
					
					final String row = formatRow(SQL_COUPON_SUPPORTED_STATIONS_ALL_COLUMNS_2_OF_2, records);
					sb.append(row);
				}	
				
				if (cnt >0) {	
				    db.execSQL(sb.append(";").toString());
				}
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		}		
		if (couponSupportedStations != null) {
			couponSupportedStations.clear();
		}
	}

    // Returns true only when there was nothing to apply
    public boolean updateModifierItemExclusions(VectorCloudModifierItemExclusionBean excl, SQLDatabaseHelperForService dbh) {
        boolean upToDate = true;
        
		SQLiteDatabase db = dbh.getWritableDatabase();		
		
		if (excl != null && excl.size() > 0) {
		    try {
		 	    db.beginTransaction();
		 	    
			    final String SQL_MODIFIER_GROUPS_ITEM_EXCL_1_OF_4 = sqlRB.getString("webservice.modifieritemexcl.1of2");			 
			    final String SQL_MODIFIER_GROUPS_ITEM_EXCL_5_OF_2 = sqlRB.getString("webservice.modifieritemexcl.2of2");
			    final String SQL_MODIFIER_GROUPS_ITEM_EXCL_6_OF_2 = sqlRB.getString("webservice.modifieritemexcl.update");
		 	    
			    // A fresh buffer is used for each bean, so each execSQL call sends exactly one
			    // statement.
			    for (CloudModifierItemExclusionBean cmieb : excl) {
			        final String row;
			        StringBuffer sb = new StringBuffer();
					if (cmieb.isRowInserted()) {
					    sb.append(SQL_MODIFIER_GROUPS_ITEM_EXCL_1_OF_4);
					} 					
					Object[] records;
					// Both branches build the same four values. Only the template passed to
					// formatRow differs, and only an insert has the head in front.
					final boolean insert = cmieb.isRowInserted();
					if (insert) {
						records = new Object[4];						
						records[0] = cmieb.getModifieritemexclcd();
						records[1] = cmieb.getMenuItemCD();
						records[2] = cmieb.getModifierGroupCD();
						records[3] = cmieb.modifierItemCD;
						row = formatRow(SQL_MODIFIER_GROUPS_ITEM_EXCL_5_OF_2, records);
					} else {
						records = new Object[4];						
						records[0] = cmieb.getModifieritemexclcd();
						records[1] = cmieb.getMenuItemCD();
						records[2] = cmieb.getModifierGroupCD();
						records[3] = cmieb.modifierItemCD;
						row = formatRow(SQL_MODIFIER_GROUPS_ITEM_EXCL_6_OF_2, records);
					}
				    sb.append(row);
					db.execSQL(sb.append(";").toString());
				}
					
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		    // This is set to false whenever the input was non-empty, even if the transaction
		    // rolled back.
		    upToDate = false;
		}	
		
		// This empties the caller's vector, so it cannot be reused after the call.
		if (excl != null) {
			excl.clear();
		}

        
        return upToDate;
    }

    
	/**
	 * Replaces all modifier groups. The delete happens only when the fetch returned data.
	 */
	private void insertModifierGroups(final ProgressDialog pd) {
	    
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				pd.setMessage("Downloading Modifiers From The Cloud...");
			}
		});
		
		CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(activity);		
		
		// This fetch is called with -1L, where the other bulk loads pass 0.
		VectorCloudModifierGroupWSBean modifierGroups = wsc.getAllCloudModifierGroupBeans(-1L);	
			
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		

		if (modifierGroups != null) {
		    try {
			    db.beginTransaction();
				StringBuffer sb = new StringBuffer();
			    int cnt = modifierGroups.size();
			    final String SQL_MODIFIER_GROUPS_ITEM_EXCL_ALL_COLUMNS_1_12OF2 = sqlRB.getString("webservice.modgroup.1of2");			 
			    final String SQL_MODIFIER_GROUPS_ITEM_EXCL_ALL_COLUMNS_2_12OF2 = sqlRB.getString("webservice.modgroup.2of2");

				// This delete sits inside the transaction, after the null check. A null fetch
				// keeps the existing rows, and a failed insert rolls the delete back too.
				db.execSQL(sqlRB.getString("webservice.modgroup.del"));

			    // Uses the same 100-row batching as the coupon loads, with 27 values per row.
			    for (int i=0; i<cnt; i++) {
					CloudModifierGroupWSBean qp = modifierGroups.get(i);
					if (i%100 ==0) {
						if (i>0) {
							db.execSQL(sb.append(";").toString());
							sb = new StringBuffer();
						}
						sb.append(SQL_MODIFIER_GROUPS_ITEM_EXCL_ALL_COLUMNS_1_12OF2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					
					// Question and name become empty strings when null, and formatRow doubles
					// their quotes.
					String question = qp.getQuestion()==null ? "" : qp.getQuestion();
					String modGrpName = qp.getModGroupNM()==null ? "" : qp.getModGroupNM();
                    
					// Twenty-seven values fill {0} to {26}: code, name, question, max and min
					// selections, platform support, the pricing flag, and twenty halfway values
					// from 05x to 100x in steps of 5.
					Object[] records = new Object[27];
					records[0] = qp.getModifierGroupCD();
					records[1] = modGrpName;
					records[2] = question;
					records[3] = qp.getMaxSelections();
					records[4] = qp.getMinSelections();
					records[5] = qp.getPlatformSupport();
					records[6] = qp.getGroupLevelPricingEnabled() ? 1 : 0;
					records[7] = qp.getHalfway05x();
					records[8] = qp.getHalfway10x();
					records[9] = qp.getHalfway15x();
					records[10] = qp.getHalfway20x();
					records[11] = qp.getHalfway25x();
					records[12] = qp.getHalfway30x();
					records[13] = qp.getHalfway35x();
					records[14] = qp.getHalfway40x();
					records[15] = qp.getHalfway45x();
					records[16] = qp.getHalfway50x();
					records[17] = qp.getHalfway55x();
					records[18] = qp.getHalfway60x();
					records[19] = qp.getHalfway65x();
					records[20] = qp.getHalfway70x();
					records[21] = qp.getHalfway75x();
					records[22] = qp.getHalfway80x();
					records[23] = qp.getHalfway85x();
					records[24] = qp.getHalfway90x();
					records[25] = qp.getHalfway95x();
					records[26] = qp.getHalfway100x();
					
					final String row = formatRow(SQL_MODIFIER_GROUPS_ITEM_EXCL_ALL_COLUMNS_2_12OF2, records);
					sb.append(row);
			    }
				if (cnt >0) {					
				    db.execSQL(sb.append(";").toString());
				}
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		}
		
		if (modifierGroups != null) {
			modifierGroups.clear();
		}
	}
	
	// Returns true only when there was nothing to apply
	public boolean updateModifierGroups (VectorCloudModifierGroupWSBean mg,
            SQLDatabaseHelperForService dbh) {
        boolean upToDate = true;
        
		SQLiteDatabase db = dbh.getWritableDatabase();		
		if (mg != null && mg.size() > 0) {
		    try {
		 	    db.beginTransaction();
		 	    
			    final String SQL_MODIFIER_GROUPS_ALL_COLUMNS_1_12OF2 = sqlRB.getString("webservice.modgroup.1of2");			 
			    final String SQL_MODIFIER_GROUPS_ALL_COLUMNS_2_12OF2 = sqlRB.getString("webservice.modgroup.2of2");
			    final String SQL_MODIFIER_GROUPS_UPDATE_ROW = sqlRB.getString("webservice.modgroup.update");

			    // Each group is one statement. A failure ends the loop and rolls back every group
			    // already applied in this call.
			    for (CloudModifierGroupWSBean cmgb : mg) {
			        final String row;
			        StringBuffer sb = new StringBuffer();
                    // Only inserts need the column header; the update pattern is a full statement
                    // by itself.
                    if (cmgb.isRowInserted()) {
                        sb.append(SQL_MODIFIER_GROUPS_ALL_COLUMNS_1_12OF2);
                    }                         
                    // Unlike the bulk load, slot 2 here is filled from the description, not the
                    // question.
                    String description = cmgb.getDescription()==null ? "" : cmgb.getDescription();
                    String modGrpName = cmgb.getModGroupNM()==null ? "" : cmgb.getModGroupNM();

                    final boolean insert = cmgb.isRowInserted();
                        
                    // The insert and update arrays are identical. Only the template passed to
                    // formatRow differs.
                    if (insert) {
                        Object[] records = new Object[27];
                        records[0] = cmgb.getModifierGroupCD();
                        records[1] = modGrpName;
                        records[2] = description;
                        records[3] = cmgb.getMaxSelections();
                        records[4] = cmgb.getMinSelections();
                        records[5] = cmgb.getPlatformSupport();
                        records[6] = cmgb.getGroupLevelPricingEnabled() ? 1 : 0;
                        records[7] = cmgb.getHalfway05x();
                        records[8] = cmgb.getHalfway10x();
                        records[9] = cmgb.getHalfway15x();
                        records[10] = cmgb.getHalfway20x();
                        records[11] = cmgb.getHalfway25x();
                        records[12] = cmgb.getHalfway30x();
                        records[13] = cmgb.getHalfway35x();
                        records[14] = cmgb.getHalfway40x();                    
                        records[15] = cmgb.getHalfway45x();
                        records[16] = cmgb.getHalfway50x();
                        records[17] = cmgb.getHalfway55x();
                        records[18] = cmgb.getHalfway60x();
                        records[19] = cmgb.getHalfway65x();
                        records[20] = cmgb.getHalfway70x();
                        records[21] = cmgb.getHalfway75x();
                        records[22] = cmgb.getHalfway80x();
                        records[23] = cmgb.getHalfway85x();
                        records[24] = cmgb.getHalfway90x();
                        records[25] = cmgb.getHalfway95x();
                        records[26] = cmgb.getHalfway100x();
                        
                        row = formatRow(SQL_MODIFIER_GROUPS_ALL_COLUMNS_2_12OF2, records);
                    } else {
                        Object[] records = new Object[27];
                        records[0] = cmgb.getModifierGroupCD();
                        records[1] = modGrpName;
                        records[2] = description;
                        records[3] = cmgb.getMaxSelections();
                        records[4] = cmgb.getMinSelections();
                        records[5] = cmgb.getPlatformSupport();
                        records[6] = cmgb.getGroupLevelPricingEnabled() ? 1 : 0;
                        records[7] = cmgb.getHalfway05x();
                        records[8] = cmgb.getHalfway10x();
                        records[9] = cmgb.getHalfway15x();
                        records[10] = cmgb.getHalfway20x();
                        records[11] = cmgb.getHalfway25x();
                        records[12] = cmgb.getHalfway30x();
                        records[13] = cmgb.getHalfway35x();
                        records[14] = cmgb.getHalfway40x();                    
                        records[15] = cmgb.getHalfway45x();
                        records[16] = cmgb.getHalfway50x();
                        records[17] = cmgb.getHalfway55x();
                        records[18] = cmgb.getHalfway60x();
                        records[19] = cmgb.getHalfway65x();
                        records[20] = cmgb.getHalfway70x();
                        records[21] = cmgb.getHalfway75x();
                        records[22] = cmgb.getHalfway80x();
                        records[23] = cmgb.getHalfway85x();
                        records[24] = cmgb.getHalfway90x();
                        records[25] = cmgb.getHalfway95x();
                        records[26] = cmgb.getHalfway100x();

                        row = formatRow(SQL_MODIFIER_GROUPS_UPDATE_ROW, records);
                    }
                    sb.append(row);
                    db.execSQL(sb.append(";").toString());
				}
					
				db.setTransactionSuccessful();
		    } catch (Exception e) {
			    e.printStackTrace();
		    } finally {
    			db.endTransaction();
			}
		    // This is false for any non-empty input, including one whose transaction rolled back.
		    upToDate = false;
		}	
		
		// The caller's vector is emptied here.
		if (mg != null) {
			mg.clear();
		}

        
        return upToDate;
    }
	
	

/**
 * Writes data pulled from the cloud service into the local SQLite database. Every statement is a
 * template from config.SQLResources filled in by MessageFormat. Each write runs in one
 * transaction, and exceptions are printed rather than rethrown.
 */


    // Returns true only when there was nothing to delete
    public boolean deleteRows(  VectorCloudDeletedMenuAndCouponTransLogBean vDelRows,
                                SQLDatabaseHelperForService databaseHelper   ) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        boolean noRows = true;

        if (vDelRows != null && vDelRows.size() > 0) {
            try {
                db.beginTransaction();
                // The vector is left as passed, and the caller keeps its contents.
                for (CloudDeletedMenuAndCouponTransLogBean cloudDelRow : vDelRows) {
                    String sql = null;
                    // Each table type selects its own template. Unknown types leave sql null and
                    // are skipped. Type 12 fills two keys; the others use only primaryKey.
                    switch ((int) cloudDelRow.deleteTableType) {
                        case 1:
                            // The pattern in the resource decides how the Long is written. A plain
                            // {0} uses locale number formatting, so 1234567 comes out as 1,234,567
                            // in an English locale.
                            sql = MessageFormat.format(sqlRB.getString("webservice.menugroup.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 2:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menuitem.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 3:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menuitemlinks.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 4:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menucats.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 5:
                            sql = MessageFormat.format(sqlRB.getString("webservice.modgroup.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 6:
                            sql = MessageFormat.format(sqlRB.getString("webservice.moditem.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 7:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menumodgrpdfn.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 8:
                            sql = MessageFormat.format(sqlRB.getString("webservice.moditemgrpdfn.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 9:
                            sql = MessageFormat.format(sqlRB.getString("webservice.modifieritemexcl.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 10:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponheader.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 11:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponquals.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 12:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponsptstn.delete"), Long.valueOf(cloudDelRow.primaryKey), Long.valueOf(cloudDelRow.primaryKey2));
                            break;
                        default:
                            break;
                    }

                    if (sql != null) {
                        try {
                            db.execSQL(sql); // a failed delete does not stop the remaining ones
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The transaction is marked successful even when single deletes failed, because
                // those exceptions are caught per row. Only an exception outside that inner catch,
                // such as a missing resource key, rolls every delete back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // noRows becomes false whenever the vector had rows, however many deletes succeeded
            // and whether or not the transaction committed.
            noRows = false;
        }
        return noRows;
    }

    public void updateSystemAttributes(CloudSystemAttributesBean sysAttrs, SQLDatabaseHelperForService databaseHelper) {
        // Attributes without a positive store front code are ignored. This path never shows
        // progress.
        if (sysAttrs != null && sysAttrs.getStoreFrontCD() > 0) {
            insertSystemAttributes(null, null, sysAttrs, databaseHelper, false);
        }
    }

    /**
     * Dialog path: the attributes come from systemSettings and the database from the activity.
     */
    private void insertSystemAttributes(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        // Sync-task path: updateProgressBar is true, so pd must be non-null and activity set, and
        // the attributes are taken from systemSettings.
        insertSystemAttributes(pd, systemSettings, null, null, true);
    }

    /**
     * Shared body for both paths. Either sysAttrs or systemSettings supplies the attributes, and
     * either databaseHelper or activity supplies the database.
     */
    public void insertSystemAttributes(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings,
            CloudSystemAttributesBean sysAttrs, SQLDatabaseHelperForService databaseHelper, boolean updateProgressBar) {

        // pd is touched only when updateProgressBar is true, which lets the service path pass
        // null. The message is posted to the UI thread, so it may appear after the write has
        // begun.
        if (updateProgressBar) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    pd.setMessage("Installing System Settings...");
                }
            });
        }

        // An explicit sysAttrs wins, and systemSettings is read only when none was given.
        if (systemSettings != null && sysAttrs == null) {
            sysAttrs = systemSettings.getSystemAttributes();
        }

        // Without a service helper, the activity's application context supplies the database, so
        // activity must be set on this path.
        SQLiteDatabase db = databaseHelper == null ? SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase() : databaseHelper.getWritableDatabase();
        // With no attributes, nothing is deleted and the print caches are left alone.
        if (sysAttrs != null) {
            try {
                // Drop the cached custom print documents so they are reloaded
                if (PrinterReceiptXMLReader.xmlDocMap != null) {
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9001));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9002));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9003));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9004));
                }
                // The same four keys as the document map above are removed from the root node
                // cache. Either map may be null and is then skipped.
                if (PrinterReceiptXMLReader.xmlRootNodeMap != null) {
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9001));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9002));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9003));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9004));
                }
                // The cached print documents are dropped before the transaction starts, so they
                // are gone even when the insert below fails.
                db.beginTransaction();

                StringBuffer sql = new StringBuffer();
                // Only one row is written, so the head is followed by a newline and a single
                // filled 2of2 row, with no batching.
                String head1 = sqlRB.getString("webservice.sysattributes.1of2");
                String head2 = sqlRB.getString("webservice.sysattributes.2of2");
                // The old row is deleted and the new one inserted in the same transaction, so if
                // the insert throws, the previous attributes remain.
                db.execSQL(sqlRB.getString("webservice.sysattributes.del"));
                sql.append(head1).append("\n");
                // This array's order must match placeholders {0} onward in the 2of2 template;
                // adding a value in the middle shifts every later column. Doubles go in through
                // String.valueOf, so MessageFormat inserts them as text: 1234.5 stays 1234.5
                // instead of a grouped 1,234.5. int and long values are still formatted as
                // numbers. Null text fields become a single space, the two map API keys become an
                // empty string, and the escapeQuotes fields pass null on, which MessageFormat
                // writes as the text null.
                Object[] rowData = new Object[]{
                    sysAttrs.getStoreFrontCD(),
                    sysAttrs.getStoreFrontName() == null ? " " : sysAttrs.getStoreFrontName().replaceAll("'", "''"),
                    String.valueOf(sysAttrs.getLongitude()),
                    String.valueOf(sysAttrs.getLatitude()),
                    sysAttrs.getReceiptHeader() == null ? " " : sysAttrs.getReceiptHeader().replaceAll("'", "''"),
                    sysAttrs.getReceiptFooter() == null ? " " : sysAttrs.getReceiptFooter().replaceAll("'", "''"),
                    String.valueOf(sysAttrs.getTax1Percentage()),
                    sysAttrs.getUpdateTimeStamp(),
                    String.valueOf(sysAttrs.getMinimumDeliveryOrderAmount()),
                    String.valueOf(sysAttrs.getMaxDeliveryDistance()),
                    sysAttrs.isNosaleRequiresDescription() ? 1 : 0,
                    sysAttrs.getDrawerDescrAllowance(),
                    sysAttrs.getTimeZone() == null ? "US/Eastern" : sysAttrs.getTimeZone().replaceAll("'", "''"),
                    sysAttrs.getShortcutBankDescr() == null ? " " : sysAttrs.getShortcutBankDescr().replaceAll("'", "''"),
                    sysAttrs.getShortcutGiftDisc() == null ? " " : sysAttrs.getShortcutGiftDisc().replaceAll("'", "''"),
                    sysAttrs.getShortcutItemNote() == null ? " " : sysAttrs.getShortcutItemNote().replaceAll("'", "''"),
                    sysAttrs.getShortcutItemVoidField() == null ? " " : sysAttrs.getShortcutItemVoidField().replaceAll("'", "''"),
                    sysAttrs.getShortcutNosale() == null ? " " : sysAttrs.getShortcutNosale().replaceAll("'", "''"),
                    sysAttrs.getShortcutOrderNote() == null ? " " : sysAttrs.getShortcutOrderNote().replaceAll("'", "''"),
                    sysAttrs.getShortcutOrderVoidField() == null ? " " : sysAttrs.getShortcutOrderVoidField().replaceAll("'", "''"),
                    sysAttrs.getShortcutPrankReasons() == null ? " " : sysAttrs.getShortcutPrankReasons().replaceAll("'", "''"),
                    sysAttrs.getShortcutSendAlert() == null ? " " : sysAttrs.getShortcutSendAlert().replaceAll("'", "''"),
                    sysAttrs.getShortcutSysDisc() == null ? " " : sysAttrs.getShortcutSysDisc().replaceAll("'", "''"),
                    sysAttrs.getShortcutTabs() == null ? " " : sysAttrs.getShortcutTabs().replaceAll("'", "''"),
                    sysAttrs.getShortcutCreditReason() == null ? " " : sysAttrs.getShortcutCreditReason().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontAddress() == null ? " " : sysAttrs.getStoreFrontAddress().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontEmail() == null ? " " : sysAttrs.getStoreFrontEmail().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontPhone() == null ? " " : sysAttrs.getStoreFrontPhone().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontFax() == null ? " " : sysAttrs.getStoreFrontFax().replaceAll("'", "''"),
                    sysAttrs.getWorkDayBegin(),
                    sysAttrs.getWorkDayEnd(),
                    sysAttrs.getTipOutBartenderPercentage(),
                    sysAttrs.getTipOutBusserPercentage(),
                    sysAttrs.getDefaultAreaCode(),
                    sysAttrs.getPaymentDriverCD(),
                    sysAttrs.getPaymentGatewayURL() == null ? " " : sysAttrs.getPaymentGatewayURL().replaceAll("'", "''"),
                    sysAttrs.getPaymentCheckoutURL() == null ? " " : sysAttrs.getPaymentCheckoutURL().replaceAll("'", "''"),
                    sysAttrs.getPaymentUsername() == null ? " " : sysAttrs.getPaymentUsername().replaceAll("'", "''"),
                    sysAttrs.getPaymentPassword() == null ? " " : sysAttrs.getPaymentPassword().replaceAll("'", "''"),
                    sysAttrs.getPaymentOther() == null ? " " : sysAttrs.getPaymentOther().replaceAll("'", "''"),
                    sysAttrs.getCallerIDPort(),
                    sysAttrs.isPromptForTakeOutTime() ? 1 : 0,
                    sysAttrs.isPromptForDeliveryTime() ? 1 : 0,
                    sysAttrs.getDefaultGiftExpirationInDays(),
                    sysAttrs.getDefaultBarChipExpirationInDays(),
                    sysAttrs.isPromptForPaymentIntention() ? 1 : 0,
                    sysAttrs.getAutoGratuityCount(),
                    sysAttrs.getAutoGratuityPercentage(),
                    sysAttrs.isTextRequiresCarrier() ? 1 : 0,
                    sysAttrs.getSurchargeDinein(),
                    sysAttrs.getSurchargeDelivery(),
                    sysAttrs.getSurchargeTakeout(),
                    sysAttrs.getDeliveryLateTime(),
                    sysAttrs.getDeliveryWarningTime(),
                    sysAttrs.isShowEarningsOnClockout() ? 1 : 0,
                    sysAttrs.getUpdateSystemCheckFrequency(),
                    sysAttrs.isSysTextRequiresCarrier() ? 1 : 0,
                    sysAttrs.isBeverageSecurityEnabled() ? 1 : 0,
                    sysAttrs.getFutureTimeDefinitionInMS(),
                    sysAttrs.isOnlineOrderingMonitorOnly() ? 1 : 0,
                    sysAttrs.isLicenseValid() ? 1 : 0,
                    sysAttrs.getCustomPrint1() == null ? " " : sysAttrs.getCustomPrint1().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint2() == null ? " " : sysAttrs.getCustomPrint2().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint3() == null ? " " : sysAttrs.getCustomPrint3().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint4() == null ? " " : sysAttrs.getCustomPrint4().replaceAll("'", "''"),
                    sysAttrs.getEmergencyDistressCode(),
                    sysAttrs.getFactoryResetCode(),
                    sysAttrs.getLoyaltyQuestion() == null ? " " : sysAttrs.getLoyaltyQuestion().replaceAll("'", "''"),
                    sysAttrs.getMinSoftwareVersionRequired(),
                    sysAttrs.getDeliveryStartStatusCD(),
                    sysAttrs.getDefaultStartingAmount(),
                    sysAttrs.isDeliveryDisableAllStages() ? 1 : 0,
                    sysAttrs.getGoogleMapsAPIKey() == null ? "" : sysAttrs.getGoogleMapsAPIKey().replaceAll("'", "''"),
                    sysAttrs.getcCSurchargeFee(),
                    sysAttrs.getGooglePlacesAPIKey() == null ? "" : sysAttrs.getGooglePlacesAPIKey().replaceAll("'", "''"),
                    sysAttrs.getTaxDeliveryPercentage(),
                    sysAttrs.getDisplayCCTokensForDelivery() ? 1 : 0,
                    sysAttrs.getDisplayCCTokensForPickup() ? 1 : 0,
                    sysAttrs.getPrintEntireKitchenTicketOnMod() ? 1 : 0,
                    sysAttrs.getThirdPartyOnDemandDriverCD(),
                    escapeQuotes(sysAttrs.getInvoiceLinkURL()),
                    sysAttrs.getcCSurchargeTaxPercentage(),
                    sysAttrs.getSupportChatEnabled() ? 1 : 0,
                    escapeQuotes(sysAttrs.getSupportChatAPIKey()),
                    escapeQuotes(sysAttrs.getSupportChatAccessKey()),
                    sysAttrs.getTipSuggestion1Percentage(),
                    sysAttrs.getTipSuggestion2Percentage(),
                    sysAttrs.getTipSuggestion3Percentage()
                };
                // head1, a newline, the formatted values and a semicolon form one INSERT for the
                // single attributes row.
                sql.append(MessageFormat.format(head2, rowData)).append(";");
                db.execSQL(sql.toString());

                db.setTransactionSuccessful();
                // The custom print map is purged only after the insert succeeded. On failure the
                // catch skips this line.
                PrinterReceiptXMLReader.purgeCustomPrintMap();
            } catch (Exception e) {
                // A failure is printed, and endTransaction then rolls back both the delete and the
                // insert, leaving the previous row.
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Reloads delivery surcharge rules from the settings bean in 100-row statements, using the
     * same delete and rollback steps as the other bulk loads.
     */
    private void insertDeliverySurcharges(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                pd.setMessage("Installing Delivery Surcharge Rules...");
            }
        });

        // systemSettings must be non-null. A null surcharge list leaves the table untouched, while
        // an empty list clears it.
        VectorDeliverySurchargeWSBean delSurchagesList = systemSettings.getDeliverySurcharges();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        if (delSurchagesList != null) {
            try {
                db.beginTransaction();
                StringBuffer sql = new StringBuffer();
                int i = 0;
                final int deliverySurchargesListSize = delSurchagesList.size();
                DeliverySurchargeWSBean delSurcharge;
                String head1 = sqlRB.getString("webservice.deliverysurcharge.1of2");
                String head2 = sqlRB.getString("webservice.deliverysurcharge.2of2");
                db.execSQL(sqlRB.getString("webservice.deliverysurcharge.del"));
                // Rows are inserted in batches of 100
                for (; i < deliverySurchargesListSize; i++) {
                    delSurcharge = delSurchagesList.get(i);
                    // A new INSERT starts at every hundredth row, and the finished batch runs
                    // before head1 opens the next one. With 250 rows, statements run at i=100
                    // (rows 0-99) and at i=200 (rows 100-199), and the code after the loop runs
                    // rows 200-249.
                    if (i % 100 == 0) {
                        if (i > 0) {
                            db.execSQL(sql.append(";").toString());
                            sql = new StringBuffer();
                        }
                        sql.append(head1);
                    } else if (i > 0) {
                        sql.append(" , ");
                    }
                    sql.append("\n");
                    // Seven values fill {0} to {6}. Only the code goes in as a number object. The
                    // six amounts go through String.valueOf, so a distance of 2.5 is written as
                    // 2.5 with no locale formatting.
                    Object[] rowData = new Object[]{
                        delSurcharge.getDeliverySurchargeCD(),
                        String.valueOf(delSurcharge.getDistanceFrmRest()),
                        delSurcharge.isFixedAmt() ? 1 : 0,
                        String.valueOf(delSurcharge.getFixedAmt()),
                        String.valueOf(delSurcharge.getPercentageAmt()),
                        String.valueOf(delSurcharge.getMaxCharge()),
                        String.valueOf(delSurcharge.getApplyToOrderLessThan())
                    };
                    sql.append(MessageFormat.format(head2, rowData));
                }

                // The last, partial batch is still pending here. With an empty list nothing was
                // appended, but the delete above has already emptied the table.
                if (deliverySurchargesListSize > 0) {
                    db.execSQL(sql.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        // The caller's list is emptied after the write, whether or not the write succeeded.
        if (delSurchagesList != null) {
            delSurchagesList.clear();
        }
    }

    /**
     * Reloads support articles from the settings bean. systemSettings must be non-null, and a null
     * article list leaves the table untouched.
     */
    private void insertSupportArticles(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                pd.setMessage("Installing Support Articles...");
            }
        });

        VectorCloudSupportArticleBean supportArticlesList = systemSettings.getSupportArticles();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        if (supportArticlesList != null) {
            try {
                db.beginTransaction();
                StringBuffer sql = new StringBuffer();
                int i = 0;
                final int supportArticlesListSize = supportArticlesList.size();
                CloudSupportArticleBean supportArticle;
                String head1 = sqlRB.getString("webservice.supportarticles.1of2");
                String head2 = sqlRB.getString("webservice.supportarticles.2of2");
                db.execSQL(sqlRB.getString("webservice.supportarticles.del"));
                // All articles go into a single INSERT with no batching, so the statement grows
                // with the list. An empty list still clears the table through the delete above.
                sql.append(head1);
                for (; i < supportArticlesListSize; i++) {
                    supportArticle = supportArticlesList.get(i);
                    if (i > 0) {
                        sql.append(",");
                    }
                    // Eleven values fill {0} to {10}. The text fields pass through
                    // escapeQuotes(String), so a null stays null and prints as the text null.
                    Object[] rowData = new Object[]{
                        supportArticle.getId(),
                        escapeQuotes(supportArticle.getDisplayName()),
                        escapeQuotes(supportArticle.getDisplayDescr()),
                        supportArticle.getSupportCategoryID(),
                        supportArticle.getSortOrder(),
                        supportArticle.isEnabled() ? 1 : 0,
                        escapeQuotes(supportArticle.getBackgroundColor()),
                        escapeQuotes(supportArticle.getIcon()),
                        escapeQuotes(supportArticle.getSupportText()),
                        escapeQuotes(supportArticle.getSupportVideoURL()),
                        supportArticle.getUpdateTimestamp()
                    };
                    sql.append(MessageFormat.format(head2, rowData));
                }

                if (supportArticlesListSize > 0) {
                    db.execSQL(sql.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        // The caller's list is emptied after the write, whether or not it succeeded.
        if (supportArticlesList != null) {
            supportArticlesList.clear();
        }
    }

    // Returns true only when there were no articles to apply
    public boolean updateSupportArticles(VectorCloudSupportArticleBean vSupportArticleList, SQLDatabaseHelperForService databaseHelper) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        boolean noRows = true;
        if (vSupportArticleList != null && vSupportArticleList.size() > 0) {

            try {
                db.beginTransaction();
                String insertPart1 = sqlRB.getString("webservice.supportarticles.1of2");
                String insertPart2 = sqlRB.getString("webservice.supportarticles.2of2");
                String update = sqlRB.getString("webservice.supportarticles.update");

                // New rows are inserted, existing ones updated
                for (CloudSupportArticleBean supportArticle : vSupportArticleList) {
                    StringBuffer sql = new StringBuffer();
                    // isRowInserted selects the insert template, prefixed with its head, or the
                    // update template. Both receive the same eleven arguments in the same order.
                    if (supportArticle.isRowInserted()) {
                        sql.append(insertPart1);
                    }
                    sql.append(MessageFormat.format((supportArticle.isRowInserted() ? insertPart2 : update),
                            supportArticle.getId(),
                            escapeQuotes(supportArticle.getDisplayName()),
                            escapeQuotes(supportArticle.getDisplayDescr()),
                            supportArticle.getSupportCategoryID(),
                            supportArticle.getSortOrder(),
                            supportArticle.isEnabled() ? 1 : 0,
                            escapeQuotes(supportArticle.getBackgroundColor()),
                            escapeQuotes(supportArticle.getIcon()),
                            escapeQuotes(supportArticle.getSupportText()),
                            escapeQuotes(supportArticle.getSupportVideoURL()),
                            supportArticle.getUpdateTimestamp()
                    ));
                    sql.append(";");
                    // Each article is its own statement. An exception here ends the loop and rolls
                    // back every article already applied in this call, unlike deleteRows, where
                    // failures are caught per row.
                    db.execSQL(sql.toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // noRows becomes false whenever the vector had rows, even if the transaction rolled
            // back.
            noRows = false;
        }
        // The list is cleared even when it was empty or the transaction rolled back.
        if (vSupportArticleList != null) {
            vSupportArticleList.clear();
        }

        return noRows;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // null stays null, and MessageFormat then prints it as the text null, so callers that want
        // an empty string must replace null themselves.
        return value == null ? null : value.replace("'", "''");
    }



    /**
     * Reloads support categories from the settings bean as a single multi-row INSERT with no
     * batching. A null vector keeps the table, and an empty one clears it.
     */
    private void insertSupportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Categories...");
            }
        });

        VectorCloudSupportCategoriesBean supportCategories = info.getSupportCategories();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(supportCategories != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = supportCategories.size();
                final String header = sqlRB.getString("webservice.supportcat.1of2");
                final String body = sqlRB.getString("webservice.supportcat.2of2");

                db.execSQL(sqlRB.getString("webservice.supportcat.del"));
                // The head is appended even for an empty list, but then the execute below is
                // skipped, so only the delete takes effect.
                sqlBuffer.append(header);

                CloudSupportCategoriesBean item;

                for(int i = 0; i < len; i++) {
                    item = supportCategories.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    // Six values fill {0} to {5}: ID, escaped name and description, sort order,
                    // enabled flag and timestamp.
                    sqlBuffer.append(MessageFormat.format(body,
                            item.getSupportCategoryID(),
                            escapeQuotes(item.getDisplayName()),
                            escapeQuotes(item.getDescription()),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(supportCategories != null)
            supportCategories.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateSupportCategories(VectorCloudSupportCategoriesBean supportCategories, SQLDatabaseHelperForService helper) {
        // Service path for support categories, one statement per category chosen by isRowInserted.
        // Returns true only for a null or empty vector, and clears it in every case.
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(supportCategories != null && supportCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.supportcat.1of2");
                final String insertBody = sqlRB.getString("webservice.supportcat.2of2");
                final String updateBody = sqlRB.getString("webservice.supportcat.update");

                for(CloudSupportCategoriesBean item: supportCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getSupportCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(supportCategories != null)
            supportCategories.clear();

        return empty;
    }

    /**
     * Reloads reports from the settings bean as one multi-row INSERT. The delete runs first,
     * inside the transaction.
     */
    private void insertReports(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Reports...");
            }
        });

        VectorCloudReportsBean reports = info.getReports();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(reports != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = reports.size();
                final String header = sqlRB.getString("webservice.reports.1of2");
                final String body = sqlRB.getString("webservice.reports.2of2");

                db.execSQL(sqlRB.getString("webservice.reports.del"));
                sqlBuffer.append(header);

                CloudReportsBean item;

                for(int i = 0; i < len; i++) {
                    item = reports.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    // Twenty-eight values fill {0} to {27}, and updateReports passes them in the
                    // same order.
                    sqlBuffer.append(MessageFormat.format(body,
                            item.getReportID(),
                            escapeQuotes(item.getDisplayName()),
                            escapeQuotes(item.getDisplayDescr()),

                            item.getRepCategoryID(),
                            item.getSortOrder(),
                            item.isAscDescEnabled()? 1 : 0,

                            item.getBeginDateOffset(),
                            item.getEndDateOffset(),
                            item.isEnableEndDate()? 1 : 0,

                            item.isEnableBeginDate()? 1 : 0,
                            item.isEnableEmpSel()? 1 : 0,
                            item.isEnableTimeSel()? 1 : 0,

                            item.isEnabled()? 1 : 0,
                            item.getBackgroundColor(),
                            item.isOrderByEnabled()? 1 : 0,

                            item.getOrderByOpt1(),
                            item.getOrderByOpt2(),
                            item.getOrderByOpt3(),
                            item.getOrderByOpt4(),

                            item.getOrderByOpt5(),
                            item.getOrderByOpt6(),
                            item.getOrderByOpt7(),
                            item.getOrderByOpt8(),

                            item.getEmailFileName(),
                            item.getIcon(),

                            item.isAllowReportNote()? 1 : 0,
                            item.isAllowExternalEmail()? 1 : 0,

                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(reports != null)
            reports.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateReports(VectorCloudReportsBean supportCategories, SQLDatabaseHelperForService helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(supportCategories != null && supportCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.reports.1of2");
                final String insertBody = sqlRB.getString("webservice.reports.2of2");
                final String updateBody = sqlRB.getString("webservice.reports.update");

                for(CloudReportsBean item: supportCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    // isRowInserted picks the insert pair or the update template. The 28 values
                    // are the same either way.
                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getReportID(),
                            item.getDisplayName(),
                            item.getDisplayDescr(),

                            item.getRepCategoryID(),
                            item.getSortOrder(),
                            item.isAscDescEnabled()? 1 : 0,

                            item.getBeginDateOffset(),
                            item.getEndDateOffset(),
                            item.isEnableEndDate()? 1 : 0,

                            item.isEnableBeginDate()? 1 : 0,
                            item.isEnableEmpSel()? 1 : 0,
                            item.isEnableTimeSel()? 1 : 0,

                            item.isEnabled()? 1 : 0,
                            item.getBackgroundColor(),
                            item.isOrderByEnabled()? 1 : 0,

                            item.getOrderByOpt1(),
                            item.getOrderByOpt2(),
                            item.getOrderByOpt3(),
                            item.getOrderByOpt4(),

                            item.getOrderByOpt5(),
                            item.getOrderByOpt6(),
                            item.getOrderByOpt7(),
                            item.getOrderByOpt8(),

                            item.getEmailFileName(),
                            item.getIcon(),

                            item.isAllowReportNote()? 1 : 0,
                            item.isAllowExternalEmail()? 1 : 0,

                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(supportCategories != null)
            supportCategories.clear();

        return empty;
    }

    /**
     * Reloads report categories from the settings bean as one multi-row INSERT. It posts the same
     * progress text as insertReports.
     */
    private void insertReportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Reports...");
            }
        });

        VectorCloudReportCategoriesBean reportsCategories = info.getReportsCategories();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(reportsCategories != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = reportsCategories.size();
                final String header = sqlRB.getString("webservice.reportcat.1of2");
                final String body = sqlRB.getString("webservice.reportcat.2of2");

                db.execSQL(sqlRB.getString("webservice.reportcat.del"));
                sqlBuffer.append(header);

                CloudReportCategoriesBean item;

                for(int i = 0; i < len; i++) {
                    item = reportsCategories.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    // Six values fill {0} to {5}: category ID, escaped name and description, sort
                    // order, enabled flag and timestamp.
                    sqlBuffer.append(MessageFormat.format(body,
                            item.getRepCategoryID(),
                            escapeQuotes(item.getDisplayName()),
                            escapeQuotes(item.getDescription()),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(reportsCategories != null)
            reportsCategories.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateReportCategories(VectorCloudReportCategoriesBean reportsCategories, SQLDatabaseHelperForService helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(reportsCategories != null && reportsCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.reportcat.1of2");
                final String insertBody = sqlRB.getString("webservice.reportcat.2of2");
                final String updateBody = sqlRB.getString("webservice.reportcat.update");

                for(CloudReportCategoriesBean item: reportsCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    // Same six values in the same order as the bulk load, and isRowInserted picks
                    // the template.
                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getRepCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(reportsCategories != null)
            reportsCategories.clear();

        return empty;
    }

    /**
     * Reloads the tax lookup table from the settings bean in 100-row statements of three values
     * each.
     */
    private void insertTaxLkupCode(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Tax Tables...");
            }
        });

        VectorCloudTaxLkupBean taxBeans = info.getTaxBeans();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(taxBeans != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = taxBeans.size();
                final String header = sqlRB.getString("webservice.taxlkup.1of2");
                final String body = sqlRB.getString("webservice.taxlkup.2of2");

                db.execSQL(sqlRB.getString("webservice.taxlkup.del"));

                CloudTaxLkupBean taxBean;

                for(int i = 0; i < len; i++) {
                    taxBean = taxBeans.get(i);

                    // 250 tax codes give statements at i = 100 and i = 200, then the last 50 after
                    // the loop.
                    if(i%100 == 0) {
                        if (i > 0) {
                            db.execSQL(sqlBuffer.append(";").toString());
                            sqlBuffer = new StringBuffer();
                        }

                        sqlBuffer.append(header);
                    } else if(i > 0) {
                        sqlBuffer.append(" , ");
                    }

                    sqlBuffer.append("\n");
                    // Code, rate and name fill {0}, {1} and {2}. The rate goes in as its own
                    // object type, so its printed form depends on the format the 2of2 template
                    // gives {1}.
                    sqlBuffer.append(MessageFormat.format(body, taxBean.getTaxlkupCD(), taxBean.getTaxrate(), taxBean.getName()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(taxBeans != null)
            taxBeans.clear();
    }

    /**
     * Reloads the cell carrier lookup table from the settings bean in 100-row statements of four
     * values: code, display text, format and sort order.
     */
    private void insertCellLkupCodes(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Available Cell Phone Carriers...");
            }
        });

        VectorCellServiceLkupWSBean cellServiceLkupBeans = info.getCellServiceLkupBeans();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(cellServiceLkupBeans != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = cellServiceLkupBeans.size();
                final String header = sqlRB.getString("webservice.cellservicelkup.1of2");
                final String body = sqlRB.getString("webservice.cellservicelkup.2of2");

                db.execSQL(sqlRB.getString("webservice.cellservicelkup.del"));

                CellServiceLkupWSBean cellBean;

                for(int i = 0; i < len; i++) {
                    cellBean = cellServiceLkupBeans.get(i);

                    if(i%100 == 0) {
                        if (i > 0) {
                            db.execSQL(sqlBuffer.append(";").toString());
                            sqlBuffer = new StringBuffer();
                        }

                        sqlBuffer.append(header);
                    } else if(i > 0) {
                        sqlBuffer.append(" , ");
                    }

                    sqlBuffer.append("\n");
                    sqlBuffer.append(MessageFormat.format(body
                            , cellBean.getCellServiceLkupCD()
                            , cellBean.getDisplayDesc()
                            , cellBean.getFormat()
                            , cellBean.getSortOrder()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(cellServiceLkupBeans != null)
            cellServiceLkupBeans.clear();
    }

    /**
     * Rebuilds the delivery zones. Each rule with at least one point becomes its own INSERT whose
     * column list grows with the point count. The SQL is built here in code, and only the delete
     * comes from the resource bundle.
     */
    private void insertDeliveryZones(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Delivery Zones...");
            }
        });

        VectorDeliveryRulesWSBean deliveryRules = info.getDeliveryRules();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(deliveryRules != null) {
            try {
                db.beginTransaction();
                db.execSQL(sqlRB.getString("webservice.deliveryrules.del"));

                // Rule IDs follow list position, starting at 1. The counter also advances for
                // rules without points, so with three rules where the second has none, rows 1 and
                // 3 are written.
                int itemID = 1;

                for(DeliveryRulesWSBean deliveryRulesWSBean : deliveryRules) {
                    final StringBuilder sqlBuilder = new StringBuilder();
                    final VectorCoordinateWSBean points = deliveryRulesWSBean.getPoints();
                    final int size;

                    // size is assigned inside the condition only when points is non-null, so the
                    // loops below use the real point count.
                    if (points != null && (size = points.size()) > 0) {
                        sqlBuilder.append("INSERT INTO deliveryrules (DeliveryRuleCD,ExcludeFromDelivery");

                        // Adds a Lat and a Long column per point, numbered from 1, so two points
                        // give ,Lat1,Long1,Lat2,Long2. The # format keeps large numbers such as
                        // 1000 free of grouping.
                        for (int i = 1; i <= size; i++) {
                            sqlBuilder.append(MessageFormat.format(",Lat{0,number,#}", i)).
                                    append(MessageFormat.format(",Long{0,number,#}", i));
                        }

                        // Values start with the rule ID, written with # so that 1234 stays 1234,
                        // followed by the exclusion flag as 1 or 0.
                        sqlBuilder.append(MessageFormat.format(" ) VALUES({0,number,#},{1}"
                                , itemID
                                , deliveryRulesWSBean.isExcludedFromDelivery() ? 1 : 0));

                        // Coordinates are appended through StringBuilder in their standard string
                        // form, with no locale formatting, and in the same order as the column
                        // names.
                        for (CoordinateWSBean coordinateWSBean : points) {
                            sqlBuilder.append(",").
                                    append(coordinateWSBean.getLatitude()).
                                    append(",").
                                    append(coordinateWSBean.getLongitude());
                        }

                        // For rule 1, not excluded, with two points: INSERT INTO deliveryrules
                        // (DeliveryRuleCD,ExcludeFromDelivery,Lat1,Long1,Lat2,Long2 )
                        // VALUES(1,0,lat1,long1,lat2,long2);
                        db.execSQL(sqlBuilder.append(");").toString());
                    }

                    itemID++;
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(deliveryRules != null)
            deliveryRules.clear();
    }




    /*
     * Insert/Update into the POS Menu mod group dfn local database table from cloud
     */
    private void insertMenuModGroupDfn(ProgressDialog progressDialog) {

        // A final copy lets the anonymous Runnable read the dialog, since the parameter itself is
        // not final.
        final ProgressDialog progressDialog2 = progressDialog;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog2.setMessage("Downloading Modifier Definitions (1 of 2)...");
            }
        });

        CloudServicesService posCloudConnector =  WebServiceConnector.getWebServiceConnector(activity);
        // 0l and null are passed as they are. A null result keeps the old definitions.
        VectorCloudMenuModGroupDefinitionBean menuModGrpDfnBeans = posCloudConnector.getAllModGroupDefinitionBeans(0l, null);

        SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // Populate Menu Beans to save them into the sqlite database
       if (menuModGrpDfnBeans != null) {

           try {
               database.beginTransaction();
               StringBuffer hsqlBuffer = new StringBuffer();
               int size = menuModGrpDfnBeans.size();
               CloudMenuModGroupDefinitionBean menuModGroupDefinitionBean;
               String insertQuery1, insertQuery2;

               insertQuery1 = sqlRB.getString("webservice.menumodgrpdfn.1of2");
               insertQuery2 = sqlRB.getString("webservice.menumodgrpdfn.2of2");
               
               
               // Inside the transaction, so a failed batch restores the deleted definitions.
               database.execSQL(sqlRB.getString("webservice.menumodgrpdfn.del"));
               String tabName;
    
               for (int i = 0; i < size; i++) {
                   menuModGroupDefinitionBean = menuModGrpDfnBeans.get(i);
    
                   // 100 rows per statement, as in the other bulk loads: 101 definitions give one
                   // full statement and a one-row one.
                   if (i % 100 == 0) {
                       if (i > 0) {
                           hsqlBuffer.append(";");
                           database.execSQL(hsqlBuffer.toString());
                           hsqlBuffer = new StringBuffer();
                       }
                       hsqlBuffer.append(insertQuery1);
                   }
                   else if (i > 0)
                       hsqlBuffer.append(" , ");
    
                   hsqlBuffer.append("\n");
    
                   tabName = menuModGroupDefinitionBean.getTabName() == null ? "" : menuModGroupDefinitionBean.getTabName().replaceAll("'", "''");
    
                   // Six values fill {0} to {5}: definition code, menu item, modifier group,
                   // display order, escaped tab name and timestamp. updateMenuModGroupDefinition
                   // uses the same order.
                   Object[] queryValues = {menuModGroupDefinitionBean.getMenuModGrpDfnCD(), menuModGroupDefinitionBean.getMenuItemCD(), menuModGroupDefinitionBean.getModifierGroupCD(), 
                                           menuModGroupDefinitionBean.getDisplayOrder(), tabName, menuModGroupDefinitionBean.getUpdateTimeStamp()};
    
                   hsqlBuffer.append(MessageFormat.format(insertQuery2, queryValues));
               }
    
               if (size > 0) {
                   hsqlBuffer.append(";");
                   database.execSQL(hsqlBuffer.toString());
               }
               database.setTransactionSuccessful();
           } catch (Exception e) {
               e.printStackTrace();
           }
           finally {
               database.endTransaction();
           }      
       }
       if (menuModGrpDfnBeans != null)
           menuModGrpDfnBeans.clear();
    }


    /*
     * Writes the inserted or updated menu mod group definitions into the local database.
     * Returns false when there was at least one definition to write.
     */
    public boolean updateMenuModGroupDefinition(VectorCloudMenuModGroupDefinitionBean menuModGrpDfnBeans, SQLDatabaseHelperForService databaseHelper) {
        boolean isSkip = true;

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // Populate Menu Beans to save them into the sqlite database
        if (menuModGrpDfnBeans != null && menuModGrpDfnBeans.size() > 0) {
           isSkip = false;

           try {
               database.beginTransaction();

               StringBuffer hsqlBuffer;

               String inserTQuery1, insertQuery2, updateQuery;
               inserTQuery1 = sqlRB.getString("webservice.menumodgrpdfn.1of2");
               insertQuery2 = sqlRB.getString("webservice.menumodgrpdfn.2of2");
               updateQuery  = sqlRB.getString("webservice.menumodgrpdfn.update");
    
               String startTag;
               for(CloudMenuModGroupDefinitionBean menuModGrpDfnBean : menuModGrpDfnBeans) {
                   hsqlBuffer = new StringBuffer();
    
                   // startTag holds the update template for existing rows but is appended only for
                   // inserts, so an existing row's statement is just the filled update template.
                   startTag = menuModGrpDfnBean.isRowInserted() ? inserTQuery1 : updateQuery;
                   if (menuModGrpDfnBean.isRowInserted())
                       hsqlBuffer.append(startTag);
    
                   String tabName = menuModGrpDfnBean.getTabName() == null ? "" : menuModGrpDfnBean.getTabName().replaceAll("'", "''");
    
                   Object[] queryValues = {menuModGrpDfnBean.getMenuModGrpDfnCD(), menuModGrpDfnBean.getMenuItemCD(), menuModGrpDfnBean.getModifierGroupCD(), 
                                                 menuModGrpDfnBean.getDisplayOrder(), tabName, menuModGrpDfnBean.getUpdateTimeStamp()};
    
                   // One statement per definition. A failure ends the loop and rolls back the ones
                   // already applied.
                   database.execSQL(hsqlBuffer.append(MessageFormat.format(menuModGrpDfnBean.isRowInserted() ? insertQuery2 : updateQuery, queryValues)).append(";").toString());
               }
               database.setTransactionSuccessful();
           } catch (Exception e) {
               e.printStackTrace();
           }
           finally {
               database.endTransaction();
           }
       }
       if (menuModGrpDfnBeans != null)
           menuModGrpDfnBeans.clear();
    
       return isSkip;
    }


    /*
     * Insert/Update into the POS mod item group dfn local database table from cloud
     */
    private void insertModModGroupDfn(ProgressDialog progressDialog) {

        final ProgressDialog progressDialog2 = progressDialog;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog2.setMessage("Downloading Modifier Definitions  (2 of 2)...");
            }
        });

        CloudServicesService posCloudConnector =  WebServiceConnector.getWebServiceConnector(activity);
        // Fetches the modifier-to-group definitions. A null result keeps the old rows.
        VectorCloudModModGroupDefinitionBean modItemGrpDfnBeans = posCloudConnector.getAllModItemGroupDefinitionBeans(0l, null);

        SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // Populate Menu Beans to save them into the sqlite database
       if (modItemGrpDfnBeans != null) {

           try {
               database.beginTransaction();
               StringBuffer hsqlBuffer = new StringBuffer();
               int size = modItemGrpDfnBeans.size();
               CloudModModGroupDefinitionBean modItemGrpDfnBean;
               String insertQuery1, insertQuery2;

               insertQuery1 = sqlRB.getString("webservice.moditemgrpdfn.1of2");
               insertQuery2 = sqlRB.getString("webservice.moditemgrpdfn.2of2");
               
               // Inside the transaction, so a failed batch restores the deleted rows.
               database.execSQL(sqlRB.getString("webservice.moditemgrpdfn.del"));
               String tabName;
    
               for (int i = 0; i < size; i++) {
                   modItemGrpDfnBean = modItemGrpDfnBeans.get(i);
    
                   if (i % 100 == 0) {
                       if (i > 0) {
                           hsqlBuffer.append(";");
                           database.execSQL(hsqlBuffer.toString());
                           hsqlBuffer = new StringBuffer();
                       }
                       hsqlBuffer.append(insertQuery1);
                   }
                   else if (i > 0)
                       hsqlBuffer.append(" , ");
    
                   hsqlBuffer.append("\n");
    
                   tabName = modItemGrpDfnBean.getTabName() == null ? "" : modItemGrpDfnBean.getTabName().replaceAll("'", "''");
                   // Six values fill {0} to {5}: definition code, modifier item, modifier group,
                   // display order, escaped tab name and timestamp.
                   Object[] queryValues = {modItemGrpDfnBean.getModItemGrpDfnCD(), modItemGrpDfnBean.getModifierItemCD(), modItemGrpDfnBean.getModifierGroupCD(), 
                                           modItemGrpDfnBean.getDisplayOrder(), tabName, modItemGrpDfnBean.getUpdateTimeStamp()};
    
                   hsqlBuffer.append(MessageFormat.format(insertQuery2, queryValues));
               }
    
               if (size > 0) {
                   hsqlBuffer.append(";");
                   database.execSQL(hsqlBuffer.toString());
               }
               database.setTransactionSuccessful();
           } catch (Exception e) {
               e.printStackTrace();
           }
           finally {
               database.endTransaction();
           }      
       }
       if (modItemGrpDfnBeans != null)
    	   modItemGrpDfnBeans.clear();
    }


    /*
     * Writes the inserted or updated mod item group definitions into the local database.
     * Returns false when there was at least one definition to write.
     */
    public boolean updateModModGroupDefinition(VectorCloudModModGroupDefinitionBean modItemGrpDfnBeans, SQLDatabaseHelperForService databaseHelper) {
       boolean isSkip = true;

       SQLiteDatabase database = databaseHelper.getWritableDatabase();
    
       // Populate Menu Beans to save them into the sqlite database
       if (modItemGrpDfnBeans != null && modItemGrpDfnBeans.size() > 0) {
    	   isSkip = false;

           try {
               database.beginTransaction();

               StringBuffer hsqlBuffer;
 
               String inserTQuery1, insertQuery2, updateQuery;
               inserTQuery1 = sqlRB.getString("webservice.moditemgrpdfn.1of2");
               insertQuery2 = sqlRB.getString("webservice.moditemgrpdfn.2of2");
               updateQuery  = sqlRB.getString("webservice.moditemgrpdfn.update");
               
               String startTag;
               for(CloudModModGroupDefinitionBean modItemGrpDfnBean : modItemGrpDfnBeans) {
                   hsqlBuffer = new StringBuffer();
    
                   // As in updateMenuModGroupDefinition, the tag is appended only for inserts.
                   startTag = modItemGrpDfnBean.isRowInserted() ? inserTQuery1 : updateQuery;
                   if (modItemGrpDfnBean.isRowInserted())
                       hsqlBuffer.append(startTag);
    
                   String tabName = modItemGrpDfnBean.getTabName() == null ? "" : modItemGrpDfnBean.getTabName().replaceAll("'", "''");
    
                   Object[] queryValues = {modItemGrpDfnBean.getModItemGrpDfnCD(), modItemGrpDfnBean.getModifierItemCD(), modItemGrpDfnBean.getModifierGroupCD(), 
                                                 modItemGrpDfnBean.getDisplayOrder(), tabName, modItemGrpDfnBean.getUpdateTimeStamp()};
    
                   database.execSQL(hsqlBuffer.append(MessageFormat.format(modItemGrpDfnBean.isRowInserted() ? insertQuery2 : updateQuery, queryValues)).append(";").toString());
               }
               database.setTransactionSuccessful();
           } catch (Exception e) {
               e.printStackTrace();
           }
           finally {
               database.endTransaction();
           }   
       }
       if (modItemGrpDfnBeans != null)
           modItemGrpDfnBeans.clear();

       return isSkip;
    }


    /*
     * Insert/Update into the POS modifier items local database table from cloud, then queue the modifier images
     */
    private void insertModifierItems(ProgressDialog progressDialog) {

        final ProgressDialog progressDialog2 = progressDialog;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog2.setMessage("Downloading Modifier Items From The Cloud...");
            }
        });

        CloudServicesService posCloudConnector =  WebServiceConnector.getWebServiceConnector(activity);
        // A null fetch skips the write and the image step, leaving the old modifier items.
        VectorModifierItemWSBean modifierItemBeans = posCloudConnector.getAllModifierItemBeans(0l, null);

        Set<String> modIconNameSet = null;
        SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Populate Menu Beans to save them into the sqlite database
        if (modifierItemBeans != null) {
        	// Created only for a non-null fetch, and the image step checks for null.
        	modIconNameSet = new HashSet<String>(10);

            try {
                database.beginTransaction();

                StringBuffer strBufer = new StringBuffer();
 
                int size = modifierItemBeans.size();
                ModifierItemWSBean modifierItemBean;
                String insertQuery1, insertQuery2;

                insertQuery1 = sqlRB.getString("webservice.moditem.1of2");
                insertQuery2 = sqlRB.getString("webservice.moditem.2of2");

                database.execSQL(sqlRB.getString("webservice.moditem.del"));
                String modItemName, modGroupNM, imgName, tabName, chkBtnText, url;

                // Remove duplicate modifiers
                Set<Integer>set = new HashSet<Integer>();
                // Drops repeated modifier codes, keeping the first occurrence, so codes 5, 7, 5, 9
                // become 5, 7, 9. Repeats are first set to null and then all nulls are removed in
                // one call, so indexes stay valid during the scan.
                for(int i = 0; i < size; i++) {
                	modifierItemBean = modifierItemBeans.get(i);
                	if (set.contains(modifierItemBean.getModifierItemCD()))
                		modifierItemBeans.set(i, null); 

                	// Adds the code from the local variable, which still holds the bean after its
                	// slot was nulled.
                	set.add(modifierItemBean.getModifierItemCD());
                }
                if (modifierItemBeans != null)
                	modifierItemBeans.removeAll(Collections.singletonList(null));
                set.clear();

                // size is read again because duplicates were removed.
                size = modifierItemBeans.size();
                for (int i = 0; i < size; i++) {
               	  modifierItemBean = modifierItemBeans.get(i);
    
               	  // Modifier items go in 50-row statements. 120 items run rows 0 to 49 at i = 50,
               	  // rows 50 to 99 at i = 100 and rows 100 to 119 after the loop.
               	  if (i % 50 == 0) {
               		 if (i > 0) {
               			 strBufer.append(";");
               			 database.execSQL(strBufer.toString());
               			 strBufer = new StringBuffer();
               		 }
               		strBufer.append(insertQuery1);
               	  }
               	  else if (i > 0)
               		  strBufer.append(" , ");
    
               	  strBufer.append("\n");
    
               	  // Apostrophes are removed from the item name, while the group name, image name,
               	  // tab name, question and colour have theirs doubled.
               	  modItemName =  modifierItemBean.getModifierItemName() == null ? "" : modifierItemBean.getModifierItemName().replaceAll("'", ""); 
               	  modGroupNM =  modifierItemBean.getModGroupNM() == null ? "" : modifierItemBean.getModGroupNM().replaceAll("'", "''"); 
               	  imgName =  modifierItemBean.getImageFileName() == null ? "" : modifierItemBean.getImageFileName().replaceAll("'", "''"); 
               	  tabName =  modifierItemBean.getNestedModifierButtonName() == null ? "" : modifierItemBean.getNestedModifierButtonName().replaceAll("'", "''"); 
               	  chkBtnText = modifierItemBean.getModGroupQuestion() == null ? "" : modifierItemBean.getModGroupQuestion().replaceAll("'", "''");
               	  url = modifierItemBean.getPosButtonColor() == null ? "" : modifierItemBean.getPosButtonColor().replaceAll("'", "''");
    
               	  // The set holds the escaped image name, the same text stored in the row.
               	  if (imgName.trim().length() > 0)
               		  modIconNameSet.add(imgName);
    
               	   // Fifty values fill {0} to {49}, in the same order as the args array in
               	   // updateModifierItems. Prices pass through numformat_2Digits, so 1.5 is written
               	   // as 1.50. The variable url carries the button colour into slot 45.
               	   Object[] queryValues = {modifierItemBean.getModifierItemCD(), modItemName.replaceAll("'", ""), 
               			                          modifierItemBean.getDisplayOrder(), modifierItemBean.getModifierGroupCD(), imgName, 
               			                          modifierItemBean.getpOSModItemLinkCD(), 
               			                          numformat_2Digits.format(modifierItemBean.getDefaultPrice()), numformat_2Digits.format(modifierItemBean.getDefaultLightPrice()),
               			                          numformat_2Digits.format(modifierItemBean.getDefaultNoPrice()), numformat_2Digits.format(modifierItemBean.getDefaultXtraPrice()),
               			                          numformat_2Digits.format(modifierItemBean.getDefaultSidePrice()), 
               			                          numformat_2Digits.format(modifierItemBean.getHalfPrice()), numformat_2Digits.format(modifierItemBean.getHalfLightPrice()),
               			                          numformat_2Digits.format(modifierItemBean.getHalfNoPrice()), numformat_2Digits.format(modifierItemBean.getHalfXtraPrice()),
               			                          numformat_2Digits.format(modifierItemBean.getQuarterPrice()), numformat_2Digits.format(modifierItemBean.getQuarterLightPrice()), numformat_2Digits.format(modifierItemBean.getQuarterNoPrice()), numformat_2Digits.format(modifierItemBean.getQuarterXtraPrice()),
               			                          modifierItemBean.isAllowLightModifier() ? 1 : 0, modifierItemBean.isAllowNoModifier() ? 1 : 0, modifierItemBean.isAllowXtraModifier()? 1 : 0, 
               			                          modifierItemBean.isAllowSideModifier()? 1 : 0, modifierItemBean.isAllowHalfPortion()? 1 : 0, modifierItemBean.isAllowQtrPortion()? 1 : 0,
               			                          modifierItemBean.isAllowNormalModifier() ? 1 : 0,
               			                          modifierItemBean.getDefaultSelType(), 
               			                          modifierItemBean.isDisplayInCheckbook() ? 1 : 0, modifierItemBean.isExcludeFromPriceCaps() ? 1 : 0, tabName,  
               			                          modifierItemBean.getModGroupMaxSelections(), 
            		                              modGroupNM, chkBtnText, modifierItemBean.isHasSubModifiers() ? 1 : 0, modifierItemBean.getHtmlDisplayType(),
            		                              modifierItemBean.isQualifiesForEBT() ? 1 : 0, modifierItemBean.isApplyAgainstInclMods() ? 1 : 0, modifierItemBean.isNegativeModSubsOnly() ? 1 : 0,
            		                              modifierItemBean.isAllowDiscounts() ? 1 : 0, modifierItemBean.isAllowLeftHalfOnly() ? 1 : 0, modifierItemBean.isAllowRightHalfOnly() ? 1 : 0,
            		                              modifierItemBean.isShowPriceOnReceipt()? 1 : 0, modifierItemBean.getPos_PrinterOne(), modifierItemBean.getPos_PrinterTwo(), modifierItemBean.getPos_PrinterThree(), url,
            		                              modifierItemBean.getPlatformSupport(), modifierItemBean.getKitchenPrintOrder(), 
            		                              modifierItemBean.getModifierSelectionCapWeight(), modifierItemBean.getMaxExtraMultiple()};
 
                   strBufer.append(MessageFormat.format(insertQuery2, queryValues));
                }
    
                if (size > 0) {
                	strBufer.append(";");
                	database.execSQL(strBufer.toString());
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                database.endTransaction();
            }      
        }
        if (modifierItemBeans != null)
        	modifierItemBeans.clear();


        // Runs after the transaction has ended, so images found before any failure are still
        // queued.
        if (null != modIconNameSet && modIconNameSet.size() > 0) {
        	ImageDownloaderExecutor imageDownloadExecutor = new ImageDownloaderExecutor(activity);
            StationDetailsBean stationDetailsBeanTemp = StationConfigSession.getStationDetailsBean();
            int businessCD = stationDetailsBeanTemp.getBusinessID();
            String imageServiceURLTemplate = stationDetailsBeanTemp.getImageServiceTemplateURL();
            
            int imgFileSize = modIconNameSet.size();
            int counter = 1;
            for (String imageName : modIconNameSet) {
            	// counter starts at 1, so with four images the messages run from 1 OF 4 to 4 OF 4.
            	final String progressMessage = MessageFormat.format("Downloading Modifier Item Image ({0,number,#} OF {1,number,#})", new Object[]{counter, imgFileSize});
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog2.setMessage(progressMessage);
                    }
                });
        		// {0} gets the image name and {1} the business code.
        		String url = MessageFormat.format(imageServiceURLTemplate, new Object[]{imageName, businessCD});
        		imageDownloadExecutor.queueImage(imageName, url);
        		
        		counter++;
            }
        }
    }





    /**
     * Doubles single quotes when the value is a String and returns anything else, including null,
     * unchanged. The dining section and table writes use it.
     */
    private static Object quoteEscaped(Object value) {
        if( value instanceof String ) {
            return ((String)value).replace("'", "''");
        }
        return value;
    }

    /**
     * Service path for changed modifier items: one statement per item with the same 50 values as
     * insertModifierItems, then the distinct image names go to a downloader built from ctx.
     * Returns false for any non-empty vector, even after a rollback.
     */
    public boolean updateModifierItems(VectorCloudModifierItemWSBean vCloudModifierItemWSBean, SQLDatabaseHelperForService dbHelper, Context ctx) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean retval = true;
        if( vCloudModifierItemWSBean != null && vCloudModifierItemWSBean.size() > 0 ) {
            Set<String> imgFileList = new HashSet<String>(5, 1f);   
            try  {
                // Set before the transaction starts, so a failure inside still returns false.
                retval = false;
                String modelTemplate;
                db.beginTransaction();
                String templatePart1 = sqlRB.getString("webservice.moditem.1of2");
                String templatePart2 = sqlRB.getString("webservice.moditem.2of2");
                String modItemUpdateTemplate = sqlRB.getString("webservice.moditem.update");
                for(CloudModifierItemWSBean modItem : vCloudModifierItemWSBean) {
                    StringBuffer sql = new StringBuffer();
                    if( modItem.isRowInserted() ) { 
                        sql.append(templatePart1);
                    }
                    
                    // Same cleaning rules as insertModifierItems: quotes are removed from the item
                    // name and doubled in the other text fields.
                    String modifierItemName = modItem.getModifierItemName() == null ? "" : modItem.getModifierItemName().replaceAll("'", "");
                    String modGroupNM = modItem.getModGroupNM() == null ? "" : modItem.getModGroupNM().replaceAll("'", "''"); 
                    String imageFileName = modItem.getImageFileName() == null ? "" : modItem.getImageFileName().replaceAll("'", "''");
                    String nestedModifierButtonName = modItem.getNestedModifierButtonName() == null ?  "" : modItem.getNestedModifierButtonName().replaceAll("'", "''");
                    String modGroupQuestion = modItem.getModGroupQuestion() == null ? "" : modItem.getModGroupQuestion().replaceAll("'", "''");
                    String posButtonColor = modItem.getPosButtonColor() == null ? "" : modItem.getPosButtonColor().replaceAll("'", "''");
                    if( imageFileName.trim().length() > 0 )
                        imgFileList.add(imageFileName);
                    // The caller's isRowInserted selects the 2of2 row, placed after the head, or
                    // the update template alone.
                    modelTemplate = modItem.isRowInserted() ? templatePart2 : modItemUpdateTemplate;
                    Object args[] = new Object[50];
                    args[0] = modItem.getModifierItemCD();
                    args[1] = modifierItemName;
                    args[2] = modItem.getDisplayOrder();
                    args[3] = modItem.getModifierGroupCD();
                    args[4] = imageFileName;
                    args[5] = modItem.getpOSModItemLinkCD();
                    args[6] = numformat_2Digits.format(modItem.getDefaultPrice());
                    args[7] = numformat_2Digits.format(modItem.getDefaultLightPrice());
                    args[8] = numformat_2Digits.format(modItem.getDefaultNoPrice());
                    args[9] = numformat_2Digits.format(modItem.getDefaultXtraPrice());
                    args[10] = numformat_2Digits.format(modItem.getDefaultSidePrice());
                    args[11] = numformat_2Digits.format(modItem.getHalfPrice());
                    args[12] = numformat_2Digits.format(modItem.getHalfLightPrice());
                    args[13] = numformat_2Digits.format(modItem.getHalfNoPrice());
                    args[14] = numformat_2Digits.format(modItem.getHalfXtraPrice());
                    args[15] = numformat_2Digits.format(modItem.getQuarterPrice());
                    args[16] = numformat_2Digits.format(modItem.getQuarterLightPrice());
                    args[17] = numformat_2Digits.format(modItem.getQuarterNoPrice());
                    args[18] = numformat_2Digits.format(modItem.getQuarterXtraPrice());
                    args[19] = modItem.isAllowLightModifier() ? 1 : 0;
                    args[20] = modItem.isAllowNoModifier() ? 1 : 0;
                    args[21] = modItem.isAllowXtraModifier() ? 1 : 0;
                    args[22] = modItem.isAllowSideModifier() ? 1 : 0;
                    args[23] = modItem.isAllowHalfPortion() ? 1 : 0;
                    args[24] = modItem.isAllowQtrPortion() ? 1 : 0;
                    args[25] = modItem.isAllowNormalModifier() ? 1 : 0;
                    args[26] = modItem.getDefaultSelType();
                    args[27] = modItem.isDisplayInCheckbook() ? 1 : 0;
                    args[28] = modItem.isExcludeFromPriceCaps() ? 1 : 0;
                    args[29] = nestedModifierButtonName;
                    args[30] = modItem.getModGroupMaxSelections();
                    args[31] = modGroupNM;
                    args[32] = modGroupQuestion;
                    args[33] = modItem.isHasSubModifiers() ? 1 : 0;
                    args[34] = modItem.getHtmlDisplayType();
                    args[35] = modItem.isQualifiesForEBT() ? 1 : 0;
                    args[36] = modItem.isApplyAgainstInclMods() ? 1 : 0;
                    args[37] = modItem.isNegativeModSubsOnly() ? 1 : 0;
                    args[38] = modItem.isAllowDiscounts() ? 1 : 0;
                    args[39] = modItem.isAllowLeftHalfOnly() ? 1 : 0;
                    args[40] = modItem.isAllowRightHalfOnly() ? 1 : 0;
                    args[41] = modItem.isShowPriceOnReceipt() ? 1 : 0;
                    args[42] = modItem.getPos_PrinterOne();
                    args[43] = modItem.getPos_PrinterTwo();
                    args[44] = modItem.getPos_PrinterThree();
                    args[45] = posButtonColor;
                    args[46] = modItem.getPlatformSupport();
                    args[47] = modItem.getKitchenPrintOrder();
                    args[48] = modItem.getModifierSelectionCapWeight();
                    args[49] = modItem.getMaxExtraMultiple();
                    sql.append(MessageFormat.format(modelTemplate, args)).append(";");
                    db.execSQL(sql.toString());
                }
                db.setTransactionSuccessful();
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
            // Image names were gathered while the rows were built, so they are queued even when
            // the transaction rolled back.
            if( imgFileList.size() > 0 ) {
            	ImageDownloaderExecutor imgDownloader = new ImageDownloaderExecutor(ctx);
            	StationDetailsBean stationDetailBean = StationConfigSession.getStationDetailsBean();
            	int businessID = stationDetailBean.getBusinessID();
            	String urlTemplate = stationDetailBean.getImageServiceTemplateURL();
            	for( String fileName : imgFileList ) {
	            	imgDownloader.queueImage(fileName, MessageFormat.format(urlTemplate, fileName, businessID));
            	}
            }
        }
        if( vCloudModifierItemWSBean != null )
            vCloudModifierItemWSBean.clear();
        return retval;
    }
    
    // Dining Section
    private void insertDiningSection(final ProgressDialog progressDialog, final SystemSettingsInfoWSBean systemSettingsInfo) {
        
      activity.runOnUiThread(new Runnable() {            
          
          public void run() {
              progressDialog.setMessage("Installing Dining Sections...");
          }
      });   
        
        // insertDineInTables reads the sections from the same settings bean and runs next in both
        // settings tasks. This method does not clear the vector.
        VectorDineInTablesAndSectionsBean dining_table_sections = systemSettingsInfo.getDineInTablesAndSections();
        SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        // Any failure in resetCallerIDLines is ignored, so the section write below still runs.
        try {
            dbHelper.resetCallerIDLines();
        } catch( Exception e ) {}

        // A null vector keeps the old sections. An empty one clears the table, since the delete
        // runs before the size check.
        if( dining_table_sections != null) {
            try  {
                db.beginTransaction();
                StringBuffer drawerConfig = new StringBuffer();
                int ntables = dining_table_sections.size();
                String templatePart1 = sqlRB.getString("webservice.diningsection.1of2");
                String templatePart2 = sqlRB.getString("webservice.diningsection.2of2");
                
                // Delete All Dining Sections
                db.execSQL(sqlRB.getString("webservice.diningsection.del"));
                
                // All sections go into one INSERT with no batching.
                if( ntables > 0 )
                    drawerConfig.append(templatePart1);
                
                for(int i=0;i<ntables;i++) {
                    DineInTablesAndSectionsBean secTAB = dining_table_sections.get(i);
                    drawerConfig.append("\n");
                    if( i > 0 )
                        drawerConfig.append(",");
                    Object args[] = new Object[8];
                    args[0] = secTAB.getDiningSectionCD();
                    // Eight values fill {0} to {7}. The description and secondary name become
                    // empty strings when null, while a null section name or timestamp stays null
                    // and prints as the text null.
                    args[1] = quoteEscaped(secTAB.getDineInSectionName());
                    args[2] = secTAB.getDisplayOrder();
                    args[3] = secTAB.getDescription() == null ? "" : quoteEscaped(secTAB.getDescription());
                    args[4] = secTAB.getSecondaryNM() == null ? "" : quoteEscaped(secTAB.getSecondaryNM());
                    args[5] = secTAB.isEnabled() ? 1 : 0;
                    args[6] = quoteEscaped(secTAB.getUpdateTimeStamp());
                    args[7] = secTAB.getIsDeleted() ? 1 : 0;
                    drawerConfig.append(MessageFormat.format(templatePart2, args));
                }
                if( ntables > 0 ) 
                    db.execSQL(drawerConfig.append(";").toString());
                db.setTransactionSuccessful();
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
        }
        
    }
    
    /**
     * Service path for dining sections, one statement per section chosen by isRowInserted. Returns
     * true only for a null or empty vector, and clears it either way.
     */
    public boolean updateDiningSection(VectorDineInTableSectionsWSBean dining_sections, SQLDatabaseHelperForService dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean retval = true;
        if( dining_sections != null && dining_sections.size() > 0  ) {
            retval = false;
            try  {
                db.beginTransaction();
                String modelTemplate;
                String templatePart1 = sqlRB.getString("webservice.diningsection.1of2");
                String templatePart2 = sqlRB.getString("webservice.diningsection.2of2");
                String modItemUpdateTemplate = sqlRB.getString("webservice.diningsection.update");
                for(DineInTableSectionsWSBean modItem : dining_sections) {
                    StringBuffer sql = new StringBuffer();
                    if( modItem.isRowInserted() ) {
                        sql.append(templatePart1);
                    }
                    modelTemplate = modItem.isRowInserted() ? templatePart2 : modItemUpdateTemplate;
                    Object args[] = new Object[8];
                    args[0] = modItem.getDiningSectionCD();
                    args[1] = quoteEscaped(modItem.getDiningSectionName());
                    args[2] = modItem.getDisplayOrder();
                    args[3] = modItem.getDescription() == null ? "" : quoteEscaped(modItem.getDescription());
                    args[4] = modItem.getSecondaryNM() == null ? "" : quoteEscaped(modItem.getSecondaryNM());
                    args[5] = modItem.isEnabled() ? 1 : 0;
                    args[6] = quoteEscaped(modItem.getUpdateTimeStamp());
                    // The same eight values in the same order as the bulk load.
                    args[7] = modItem.isDeleted() ? 1 : 0;
                    sql.append(MessageFormat.format(modelTemplate, args)).append(";");
                    db.execSQL(sql.toString());
                }
                db.setTransactionSuccessful();
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
        }
        if( dining_sections != null )
            dining_sections.clear();
        return retval;
    }
    
    // Dining Tables
    private void insertDineInTables(final ProgressDialog progressDialog, final SystemSettingsInfoWSBean systemSettingsInfo) {
        
      activity.runOnUiThread(new Runnable() {            
          
          public void run() {
              progressDialog.setMessage("Installing Dining Tables & Seats...");
          }
      });   
        
        // Reads the same sections vector as insertDiningSection and clears it at the end.
        VectorDineInTablesAndSectionsBean dining_table_sections = systemSettingsInfo.getDineInTablesAndSections();
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if( dining_table_sections != null) {
            try  {
                db.beginTransaction();
                StringBuffer drawerConfig = new StringBuffer();
                int ntablesections = dining_table_sections.size();
                String templatePart1 = sqlRB.getString("webservice.diningtables.1of2");
                String templatePart2 = sqlRB.getString("webservice.diningtables.2of2");
                // Delete All Dining Tables
                db.execSQL(sqlRB.getString("webservice.diningtables.del"));
                // The head goes in whenever there are sections, but the statement runs only if at
                // least one table was found.
                if( ntablesections > 0 )
                    drawerConfig.append(templatePart1);
                // Combine Tables from all the Sections
                VectorDineInTableResultWSBean allTables = new VectorDineInTableResultWSBean();
                // Tables from every section are combined into one list and written as a single
                // INSERT. A section with a null table list adds nothing.
                for(int i=0;i<ntablesections;i++) {
                    DineInTablesAndSectionsBean secTAB = dining_table_sections.get(i);
                    VectorDineInTableResultWSBean tables = secTAB.getDineInTables();
                    if( tables != null )
                        allTables.addAll(tables);
                }
                // msgIndex counts written tables, so only the first row has no leading comma.
                int msgIndex = 0;
                if( allTables.size() > 0 ) {
                    for(DineInTableResultWSBean table:allTables) {
                        drawerConfig.append("\n");
                        if( msgIndex > 0 )
                            drawerConfig.append(",");
                        msgIndex++;
                        // Thirteen values fill {0} to {12}, and updateDineInTables passes them in
                        // the same order.
                        Object args[] = new Object[13];
                        args[0] = table.getTableCD();
                        args[1] = quoteEscaped(table.getTableID());
                        args[2] = table.getxCoord();
                        args[3] = table.getyCoord();
                        args[4] = table.getDiningSectionCD();
                        args[5] = table.getSeatCapacity();
                        args[6] = table.isPermitsSmoking() ? 1 : 0;
                        args[7] = table.isBoothSeating() ? 1 : 0;
                        args[8] = table.isWindowSeating() ? 1 : 0;
                        args[9] = table.isEnabled() ? 1 : 0;
                        args[10] = table.getDisplayOrder();
                        args[11] = quoteEscaped(table.getUpdateTimeStamp());
                        args[12] = table.getIsDeleted() ? 1 : 0;
                        drawerConfig.append(MessageFormat.format(templatePart2, args));
                    }
                }
                // With sections but no tables, nothing runs here, and the delete leaves the table
                // empty.
                if( allTables.size() > 0  )
                    db.execSQL(drawerConfig.append(";").toString());
                db.setTransactionSuccessful();
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
        }
        if( dining_table_sections != null )
            dining_table_sections.clear();
    }
    
    /**
     * Service path for dining tables, one statement per table chosen by isRowInserted. Returns
     * true only for a null or empty vector, and clears it either way.
     */
    public boolean updateDineInTables(VectorDineInTableResultWSBean dining_tables, SQLDatabaseHelperForService dbHelper) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean retval = true;
        if( dining_tables != null && dining_tables.size() > 0  ) {
            retval = false;
            try  {
                db.beginTransaction();
                String modelTemplate;
                String templatePart1 = sqlRB.getString("webservice.diningtables.1of2");
                String templatePart2 = sqlRB.getString("webservice.diningtables.2of2");
                String modItemUpdateTemplate = sqlRB.getString("webservice.diningtables.update");
                for(DineInTableResultWSBean modItem : dining_tables) {
                    StringBuffer sql = new StringBuffer();
                    if( modItem.isRowInserted() ) {
                        sql.append(templatePart1);
                    }
                    modelTemplate = modItem.isRowInserted() ? templatePart2 : modItemUpdateTemplate;
                    sql.append(MessageFormat.format(modelTemplate, modItem.getTableCD(),
                        quoteEscaped(modItem.getTableID()),
                        modItem.getxCoord(),
                        modItem.getyCoord(),
                        modItem.getDiningSectionCD(),
                        modItem.getSeatCapacity(),
                        modItem.isPermitsSmoking() ? 1 : 0,
                        modItem.isBoothSeating() ? 1 : 0, 
                        modItem.isWindowSeating() ? 1 : 0,
                        modItem.isEnabled() ? 1 : 0,
                        modItem.getDisplayOrder(),
                        quoteEscaped(modItem.getUpdateTimeStamp()),
                        modItem.getIsDeleted() ? 1 : 0)).append(";");
                    db.execSQL(sql.toString());
                }
                db.setTransactionSuccessful();
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
            finally {
                db.endTransaction();
            }
        }
        if( dining_tables != null )
            dining_tables.clear();
        return retval;
    }
    
    // Sync Menu
    public void processSyncMenu(View v) {
        // The application resources supply the dialog's title and button labels.
        MobileResourceBundle appRB = MobileResources.getApplicationResources();

        // Replaces any earlier dialog reference, so the handlers dismiss only the newest dialog.
        confirmDialog = new GenericCustomDialogKiosk(activity);
        // Inflate View
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout holds the confirmation text, and the dialog only wraps it.
        View content = vi.inflate(R.layout.dialog_sync_confirm, null);
        confirmDialog.setCustomContent(content);

        confirmDialog.setTitle(appRB.getString("misc.CONFIRMATION"));
        // OK starts the menu sync. Cancel calls the same handler with false, which only dismisses
        // the dialog.
        confirmDialog.setButton(Dialog.BUTTON_POSITIVE, appRB.getString("misc.OK"), 
            new View.OnClickListener() {
                public void onClick(View v) {
                    syncMenuItems(true);
                }
            });
        confirmDialog.setButton(Dialog.BUTTON_NEGATIVE, appRB.getString("misc.cancel"), 
                new View.OnClickListener() {
                    public void onClick(View v) {
                        syncMenuItems(false);
                    }
                });
        confirmDialog.show(); 
    }

    /**
     * Same dialog pattern as processSyncMenu, but OK starts the employee and security sync.
     */
    public void processSyncSecurity(View v) {
        MobileResourceBundle appRB = MobileResources.getApplicationResources();

        confirmDialog = new GenericCustomDialogKiosk(activity);
        // Inflate View
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = vi.inflate(R.layout.dialog_sync_security_confirm, null);
        confirmDialog.setCustomContent(content);

        confirmDialog.setTitle(appRB.getString("misc.CONFIRMATION"));
        confirmDialog.setButton(Dialog.BUTTON_POSITIVE, appRB.getString("misc.OK"), 
            new View.OnClickListener() {
                public void onClick(View v) {
                    syncEmployes(true);
                }
            });
        confirmDialog.setButton(Dialog.BUTTON_NEGATIVE, appRB.getString("misc.cancel"), 
                new View.OnClickListener() {
                    public void onClick(View v) {
                        syncEmployes(false);
                    }
                });
        confirmDialog.show(); 
    }

    /**
     * Same dialog pattern, with OK starting the system settings sync.
     */
    public void processSyncSettings(View v) {
        MobileResourceBundle appRB = MobileResources.getApplicationResources();

        confirmDialog = new GenericCustomDialogKiosk(activity);
        // Inflate View
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = vi.inflate(R.layout.dialog_sync_settings_confirm, null);
        confirmDialog.setCustomContent(content);

        confirmDialog.setTitle(appRB.getString("misc.CONFIRMATION"));
        confirmDialog.setButton(Dialog.BUTTON_POSITIVE, appRB.getString("misc.OK"), 
            new View.OnClickListener() {
                public void onClick(View v) {
                    syncSettings(true);
                }
            });
        confirmDialog.setButton(Dialog.BUTTON_NEGATIVE, appRB.getString("misc.cancel"), 
                new View.OnClickListener() {
                    public void onClick(View v) {
                        syncSettings(false);
                    }
                });
        confirmDialog.show(); 
    }

    /**
     * Dismisses and forgets the dialog, then runs SyncMenuTask only when flag is true. A new task
     * is created each time because an AsyncTask can be executed only once.
     */
    protected void syncMenuItems(boolean flag)  {
        if(confirmDialog != null) {
        	confirmDialog.dismiss();
        	confirmDialog = null;
        }
        if( flag ) 
        {
            SyncMenuTask task = new SyncMenuTask();
            task.execute();
        }
    }



	
	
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
	
	/**
	 * Same dismiss-then-run steps as syncMenuItems, starting SyncSecurityTask.
	 */
	protected void syncEmployes(boolean yes) {
		
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}

		if (yes)
			new SyncSecurityTask().execute();

	}

	/**
	 * Same steps, starting SyncSystemSettings.
	 */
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
		// The cast to T is unchecked and erased, so the original throwable, checked or not, is
		// thrown as it is. Callers write throw rethrow$(x) so the compiler sees the path end, and
		// no RuntimeException is ever returned.
		throw (T) thrown;
	}

	/**
	 * The activity field must be set before execute, because onPreExecute and onPostExecute use it
	 * on the UI thread.
	 */
	private class SyncSystemSettings extends AsyncTask<Void, Void, Integer> {

		/**
		 * Created in onPreExecute on the UI thread and passed to every insert, which posts its
		 * messages back to it.
		 */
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

			// Settings come first, then employees, security, dining, delivery, cell carriers and
			// tax. Unlike SyncMenuAndSettingTask, this task skips positions, reports, support data
			// and street names, and stores no sync timestamp.
			insertSystemAttributes(progressDialog, systemSettingsInfo);

			insertEmployees(progressDialog, systemSettingsInfo);

			insertSecurity(progressDialog, systemSettingsInfo);

			// insertDineInTables ends by clearing the sections vector it got from the settings
			// bean. It runs after insertDiningSection, which reads the sections from that same
			// bean.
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
	
	/**
	 * Runs insertEmployeeSecurity, which fetches employees and roles itself, behind a
	 * non-cancelable spinner with the screen kept on.
	 */
	private class SyncSecurityTask extends AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is built from activity in onPreExecute, so activity must be set before
			// execute.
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

			// A throwable that insertEmployeeSecurity rethrows ends doInBackground here, and
			// onPostExecute is not reached then.
			insertEmployeeSecurity(progressDialog);

			return null;
		}

		/**
		 * Same cleanup as the settings task: the spinner is dismissed if the activity is still
		 * alive, then the keep-screen-on flag is cleared.
		 */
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
	 * Menu-only sync covering groups, items, modifier groups, both definition tables, modifier
	 * items and suggestive selling data. It does not clear the image cache or load categories,
	 * item links, exclusions, coupons or settings.
	 */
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

			// Each insert fetches its own data and commits its own transaction, so a failure in
			// one leaves the tables already written by earlier steps.
			insertMenuGroups(progressDialog);
			insertMenuItems(progressDialog);
			insertModifierGroups(progressDialog);

			insertMenuModGroupDfn(progressDialog);
			insertModModGroupDfn(progressDialog);
			insertModifierItems(progressDialog);

			// Suggestive headers load before their qualifiers, as in the full sync.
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

		/**
		 * Created in onPreExecute and shared by every insert this task runs.
		 */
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

			// Categories load before groups here, while the menu-only task skips categories.
			insertMenuCategories(progressDialog);
			insertMenuGroups(progressDialog);
			insertMenuItems(progressDialog);
			// Item links follow the items, and the exclusion rules below follow the modifier
			// items.
			insertMenuItemLinks(progressDialog);
			insertModifierGroups(progressDialog);
			insertMenuModGroupDfn(progressDialog);
			insertModModGroupDfn(progressDialog);
			insertModifierItems(progressDialog);
			insertModifierItemExclusions(progressDialog);

			insertSuggestiveHeaderBeans(progressDialog);
			insertSuggestiveQualsBeans(progressDialog);
			
			// Coupon headers, qualifiers and supported stations each run in their own transaction,
			// in that order.
			insertCouponHeaders(progressDialog);
			insertCouponQualifiers(progressDialog);
			insertCouponSupportedStations(progressDialog);

			// Settings are fetched once and the same bean feeds every insert below, so all
			// settings tables come from one response.
			SystemSettingsInfoWSBean systemSettingsInfo = WebServiceConnector
					.getWebServiceConnector(activity).getSystemSettings(null);

			insertSystemAttributes(progressDialog, systemSettingsInfo);

			// Employees, positions and security are written from the same settings bean, without
			// the separate service call that insertEmployeeSecurity makes.
			insertEmployees(progressDialog, systemSettingsInfo);
			insertPositionBeans(progressDialog, systemSettingsInfo);
			insertSecurity(progressDialog, systemSettingsInfo);

			// Sections run before tables, and insertDineInTables clears the shared sections vector
			// when it finishes.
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

			// Street names are the last settings table written before the sync timestamp.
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
			// The keep-screen-on flag is cleared after support chat starts, matching addFlags in
			// onPreExecute.
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
