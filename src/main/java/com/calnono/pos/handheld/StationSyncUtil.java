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

// Writes synced employees, positions and security roles into the local database.
public class StationSyncUtil {
	
	private GenericCustomDialogKiosk confirmDialog;
	
	private SQLDatabaseHelper databaseHelper;
	
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
	private Activity activity;
	
	public StationSyncUtil()
	{
		numformat_2Digits.setMaximumFractionDigits(2);
		numformat_2Digits.setMinimumFractionDigits(2);
		numformat_2Digits.setGroupingUsed(false);
	}
	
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
	
	private static String formatSql(String pattern, Object[] arguments)
	{
		Object[] values = new Object[arguments.length];
		for(int i = 0; i < arguments.length; i++)
		{
			values[i] = (arguments[i] instanceof String) ? ((String) arguments[i]).replace("'", "''") : arguments[i];
		}
		return MessageFormat.format(pattern, values);
	}
	
	private void insertEmployeeSecurity(final ProgressDialog progressDialog)
	{
		try {
		EmployeeSecurityInfoWSBean bean = WebServiceConnector.getWebServiceConnector(activity).getEmployeeSecurityData(0L, null);
		SQLiteDatabase sqlDatabase = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
		
		if(bean != null)
		{
			try {
				sqlDatabase.beginTransaction();
				
				StringBuffer stringBuffer = new StringBuffer();

				VectorCloudEmployeeBean	employeeBeans = bean.getEmployeeBeans();
				int size = employeeBeans.size();
				
				int step = employeeBeans.size() / 50  + employeeBeans.size() % 50;
				int step_counter = 0;
				
				String insertSQL = sqlRB.getString("webservice.emp.1of2");
				String rawSQL = sqlRB.getString("webservice.emp.2of2");
				
				sqlDatabase.execSQL(sqlRB.getString("webservice.emp.del"));
				
				for(int i = 0; i < size; i++)
				{
					CloudEmployeeBean cloudEmployeeBean = employeeBeans.get(i);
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
						empName = empName.replaceAll("'", "");
					}
					
					stringBuffer.append("\n");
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
			
			/*Perform Security Inserts*/
			try 
			{
				StringBuffer stringBuffer = new StringBuffer();
				sqlDatabase.beginTransaction();
				VectorCouldSecurityRoleBean securityRoles = bean.getSecurityRoles();
				int size = securityRoles.size();
				String sl = sqlRB.getString("webservice.sec.1of2");
				String sr = sqlRB.getString("webservice.sec.2of2");
				
				sqlDatabase.execSQL(sqlRB.getString("webservice.sec.del"));
				
				for(int i = 0; i < size; i++)
				{
					CouldSecurityRoleBean couldSecurityRoleBean = securityRoles.get(i);
					
					String secName = couldSecurityRoleBean.getSecurityGroupNM();
					secName = secName.replaceAll("'", "");
					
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
			bean.nullify();
		}
		} catch(Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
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
				
				int step = employeeBeans.size() / 50  + employeeBeans.size() % 50;
				int step_counter = 0;
				
				String insertSQL = sqlRB.getString("webservice.emp.1of2");
				String rawSQL = sqlRB.getString("webservice.emp.2of2");
				
				sqlDatabase.execSQL(sqlRB.getString("webservice.emp.del"));
				
				for(int i = 0; i < size; i++)
				{
					CloudEmployeeBean cloudEmployeeBean = employeeBeans.get(i);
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
						empName = empName.replaceAll("'", "");
					}
					
					stringBuffer.append("\n");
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
			employeeBeans.clear();
		}
	}
	
	// Returns false once a non-empty list has been processed, true otherwise.
	public boolean updateEmployees(VectorCloudEmployeeBean bean, SQLDatabaseHelperForService sqlDatabaseHelperForService)
	{
		SQLiteDatabase sqlDatabase =  sqlDatabaseHelperForService.getWritableDatabase();
		boolean result = true;
		if(bean != null && bean.size() > 0)
		{	
			try {
				sqlDatabase.beginTransaction();
				String SQLLine1 = sqlRB.getString("webservice.emp.1of2");
				String QRYRaw = sqlRB.getString("webservice.emp.2of2");
				String QRYRawUpdate = sqlRB.getString("webservice.emp.update");
				
				for(CloudEmployeeBean cloudEmployeeBean : bean)
				{
					StringBuffer insertRawQuery = new StringBuffer();
					if(cloudEmployeeBean.isRowInserted())
					{
						insertRawQuery.append(SQLLine1);
					}
					
					String empName = cloudEmployeeBean.getEmpName();
					
					if(empName != null)
					{
						empName = empName.replaceAll("'", "");
					}
					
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
					
					sqlDatabase.execSQL(insertRawQuery.append(";").toString());
				}
				sqlDatabase.setTransactionSuccessful();
			} catch(Exception e)
			{
				e.printStackTrace();
			} finally {
				sqlDatabase.endTransaction();
			}
			result = false;
		}
		if(bean != null)
		{
			bean.clear();
		}
		
		
		return result;
	}
	
	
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
				
				sqlDatabase.execSQL(sqlRB.getString("webservice.positions.del"));
				
				if(size > 0)
				{
					stringBuffer.append(insertSQL);
				}
				
				for(int i = 0; i < size; i++)
				{
					CloudPositionBean cloudPositionBean = positionBeans.get(i);
					stringBuffer.append("\n");
					if(i > 0)
					{
						stringBuffer.append(",");
					}
					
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

}
