package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CouldSecurityRoleBean;
import com.calnono.pos.cloud.services.MenuGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudEmployeeBean;
import com.calnono.pos.cloud.services.VectorCloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.VectorCouldSecurityRoleBean;
import com.calnono.pos.cloud.services.VectorMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorSuggestiveHeaderBean;
import com.calnono.pos.cloud.services.VectorSuggestiveQualsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Setup activity that replaces local SQLite tables with cloud data. Each insert method deletes a
 * table's rows and re-inserts them in one transaction, so a failure leaves the previous rows in
 * place.
 */
public class SetupWizardActivity extends CheckbookFragmentActivity {

	/**
	 * Each import reads three keys from this bundle: ".del" clears the table, ".1of2" is the head
	 * of a multi-row INSERT, and ".2of2" is the MessageFormat pattern for one row. A missing key
	 * throws inside the try, so that import rolls back.
	 */
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");

	/**
	 * Values are spliced into SQL text, so a single quote in a String is doubled to keep the
	 * literal closed, e.g. O'Neil becomes O''Neil. Values that are not Strings, including null,
	 * pass through unchanged.
	 */
	private static Object escapeSql(Object value)
	{
		return value instanceof String ? ((String) value).replace("'", "''") : value;
	}

	/**
	 * Escapes the array in place, so it must run exactly once per array. A second pass would
	 * double the quotes again.
	 */
	private static void escapeSqlArgs(Object[] args)
	{
		for (int a = 0; a < args.length; a++) args[a] = escapeSql(args[a]);
	}

	private void insertEmployees(final ProgressDialog progressDialog, SystemSettingsInfoWSBean system) 
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Installing Employees...");
			}
		});


		// Load from the system settings
		VectorCloudEmployeeBean employeeBeans = system.getEmployeeBeans();

		// Get SQL Items
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (employeeBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = employeeBeans.size();
				String progressFormat;
				// This is ceiling division for the progress text. For example, 120 employees gives
				// 2 + 1 = 3 batches.
				int batches = (employeeBeans.size() / 50) + (employeeBeans.size() % 50 > 0 ? 1 : 0);
				int batch = 0;
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.emp.1of2");
				sql2of2 = sqlRB.getString("webservice.emp.2of2");
				// The delete runs inside the transaction, so if any insert throws, endTransaction
				// restores the old rows instead of leaving the table empty.
				database.execSQL(sqlRB.getString("webservice.emp.del"));

				for (int i = 0; i < count; i++)
				{
					CloudEmployeeBean employeeBean = employeeBeans.get(i);

					// Insert in batches of 50 rows
					if (i % 50 == 0)
					{				
						// A new batch is starting, so the previous 50 rows are flushed as one
						// statement. The counter shows how many batches have been written so far,
						// e.g. "1 OF 3" at i = 50.
						if (i > 0)
						{
							progressFormat = "Save Employee / Security Operation ({0,number,#} OF {1,number,#})";
							Object[] batchesH = { ++batch, batches };
							final String progressMessage = MessageFormat.format(progressFormat, batchesH);
							SetupWizardActivity.this.runOnUiThread(new Runnable(){
								public void run()
								{
									progressDialog.setMessage(progressMessage);
								}});
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						// Every batch starts with the statement head. Later rows in the batch are
						// joined with commas.
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");
					
					String empName = employeeBean.getEmpName();
					
					// Names can have "'" characters in them, need to strip out
					if (empName != null) empName = empName.replaceAll("'", "");
					
					Object[] args = {
							employeeBean.getEmployeeCD(),  // 0
							employeeBean.getSecurityGroupCD(),
							employeeBean.getAccessCode(),
							empName,
							employeeBean.getOccupiedTableColor(),
							employeeBean.isActive() ? 1 : 0,
							employeeBean.getUpdateTimeStamp(),
							employeeBean.isDeleted() ? 1 : 0,
							employeeBean.isAllowTakeOrders() ? 1 : 0,
							employeeBean.isAllowStaffBanking() ? 1 : 0,
							employeeBean.isAllowDeliveries() ? 1 : 0,
							employeeBean.getMsr() == null ? "" : employeeBean.getMsr(),
							employeeBean.getPrimaryPhone() == null ? "" : employeeBean.getPrimaryPhone(),
							employeeBean.getCellServiceLkupCD(),
							employeeBean.getJobCD1(),
							employeeBean.getJobCD2(),
							employeeBean.getJobCD3(),
							employeeBean.getJobCD4(),
							employeeBean.getJobCD5(),
							employeeBean.getDeliveryAppPhone() != null ? employeeBean.getDeliveryAppPhone().trim():"",
							employeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0,
							employeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0,
							employeeBean.isDeliveryAppEnableSB() ? 1 : 0,
							employeeBean.getDeliveryAppPayPerDelivery(),
							employeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0,
							employeeBean.getBirthDateAsStr(),
							employeeBean.getDeliveryAppPayPercentagePerDelivery(),
							employeeBean.getAllowExactCash() ? 1 : 0
					};
					// This runs after the quotes were stripped from the name, so the name has
					// nothing left to escape. The other String fields still need it.
					escapeSqlArgs(args);
					
					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);
				}
				// With no rows the buffer is empty, so nothing is executed. The delete still
				// commits and leaves the table empty.
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				// This is reached only if every statement succeeded. Any exception skips it, so
				// endTransaction rolls back, including the delete.
				database.setTransactionSuccessful();


			}
			catch(Exception e)
			{
				e.printStackTrace();

			}
			finally
			{
				database.endTransaction();

			}
		}

		// The vector is emptied even when the import failed.
		if (employeeBeans != null)
		{
			employeeBeans.clear();
		}		
		
	}

	/**
	 * Insert Security
	 * @param progressDialog
	 * @param system
	 */
	private void insertSecurity(final ProgressDialog progressDialog, SystemSettingsInfoWSBean system)
	{

		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Installing Security Policies...");
			}
		});


		// Load from the system settings
		VectorCouldSecurityRoleBean securityBeans = system.getSecurityRoles();
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (securityBeans != null)
		{
			try
			{
				StringBuffer sqlInsert = new StringBuffer();
				database.beginTransaction();
				int count = securityBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.sec.1of2");
				sql2of2 = sqlRB.getString("webservice.sec.2of2");
				database.execSQL(sqlRB.getString("webservice.sec.del"));

				for (int i = 0; i < count; i++)
				{
					CouldSecurityRoleBean secBean = securityBeans.get(i);
					String secNM = secBean.getSecurityGroupNM();
					// A null group name throws here. The catch below rolls back the whole security
					// import.
					secNM = secNM.replaceAll("'", "");
					// Security rows are flushed in batches of 100, not 50 as for employees.
					if (i % 100 == 0)
					{				
						if (i > 0)
						{
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");
					
					Object[] args = {
							secBean.getSecurityGroupCD(),
							secBean.getSecurityItemCD(),
							secBean.isEnabled() ? 1 : 0,
							secBean.getIsDeleted() ? 1 : 0,
							secNM,
							secBean.isSecurityGroupDeleted() ? 1 : 0
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
							);
				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{

				e.printStackTrace();

			}
			finally
			{
				database.endTransaction();
			}
		}

		if (securityBeans != null)
		{
			securityBeans.clear();
		}
	}

	/**
	 * Retrieve Menu Category from Webservice and Save to local Database
	 * @param progressDialog
	 */
	private void insertMenuGroups(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Menu Categories From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		VectorMenuGroupWSBean groupBeans = service.getAllMenuGroups(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		// This stays null when the service returned nothing, and that skips the image download
		// below.
		Set<String> imageFileSet = null;

		if (groupBeans != null)
		{
			// A set, so an image file shared by several groups is queued only once.
			imageFileSet = new HashSet<String>(10);
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = groupBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.menugroup.1of2");
				sql2of2 = sqlRB.getString("webservice.menugroup.2of2");
				database.execSQL(sqlRB.getString("webservice.menugroup.del"));


				for (int i = 0; i < count; i++)
				{
					MenuGroupWSBean menuGroupBean = groupBeans.get(i);
					if (i % 100 == 0)
					{				
						if (i > 0)
						{
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");

					String categoryName;
					String realName;
					String colour;
					String fileName;
					String bannerName;

					// These Strings are quote-doubled here. For that reason the args below must
					// not go through escapeSqlArgs, which would double the quotes a second time.
					// Only the remaining String fields are passed through escapeSql one by one.
					categoryName = menuGroupBean.getWebDescription() == null ? "" : menuGroupBean.getWebDescription().replaceAll("'", "''");
					realName = menuGroupBean.getMenuGroupNM() == null ? "" : menuGroupBean.getMenuGroupNM().replaceAll("'", "''");
					colour = menuGroupBean.getPosButtonColor() == null ? "" : menuGroupBean.getPosButtonColor().replaceAll("'", "''");
					fileName = menuGroupBean.getImageFileName() == null ? "" : menuGroupBean.getImageFileName().replaceAll("'", "''");
					bannerName = menuGroupBean.getKioskBannerPictureFileName() == null ? "" : menuGroupBean.getKioskBannerPictureFileName().replaceAll("'", "''");

					// Add File Names
					if (fileName.trim().length() > 0) imageFileSet.add(fileName);
					if (bannerName.trim().length() > 0) imageFileSet.add(bannerName);
					Object[] args =	{
							menuGroupBean.getMenuGroupCD(),
							categoryName,
							realName,
							menuGroupBean.getDisplayOrder(),
							fileName,
							escapeSql(menuGroupBean.getDisplayType()),
							escapeSql(menuGroupBean.getUpdateTimestamp()),
							menuGroupBean.getPosXCoord(),
							menuGroupBean.getPosYCoord(),
							escapeSql(menuGroupBean.getBeanType()),
							colour,
							menuGroupBean.getMenucategorycd(),
							menuGroupBean.getPosXCoord2(),
							menuGroupBean.getPosXCoord3(),
							menuGroupBean.getPosXCoord4(),
							menuGroupBean.getPosXCoord5(),
							menuGroupBean.getPosXCoord6(),
							menuGroupBean.getPosXCoord7(),
							menuGroupBean.getPosXCoord8(),
							menuGroupBean.getPosXCoord9(),
							menuGroupBean.getPosXCoord10(),
							menuGroupBean.getPosYCoord2(),
							menuGroupBean.getPosYCoord3(),
							menuGroupBean.getPosYCoord4(),
							menuGroupBean.getPosYCoord5(),
							menuGroupBean.getPosYCoord6(),
							menuGroupBean.getPosYCoord7(),
							menuGroupBean.getPosYCoord8(),
							menuGroupBean.getPosYCoord9(),
							menuGroupBean.getPosYCoord10(),
							escapeSql(menuGroupBean.getPlatformSupport()),
							bannerName,
							menuGroupBean.getIsSpecialsPage()? 1:0,
							menuGroupBean.getIsCateringPage()? 1:0,
							menuGroupBean.getIsBeveragesPage()? 1:0,
							menuGroupBean.getIsStartersPage()? 1:0,
							menuGroupBean.getIsMainsPage()? 1:0
					};

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}

				// The count check keeps the statement head alone from being run as an incomplete
				// INSERT when the service returns an empty list.
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (groupBeans != null)
		{
			groupBeans.clear();
		}

		// Queue the category images for download
		if (imageFileSet != null && imageFileSet.size() > 0)
		{	
			ImageDownloaderExecutor idExecutor = new ImageDownloaderExecutor(this);
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			int businessID = stationDetailsBean.getBusinessID();
			String imageTemplate = stationDetailsBean.getImageServiceTemplateURL();
			Iterator<String> iterator = imageFileSet.iterator();
			String imageFileName;
			String messageFormat;
			int dispImage = 1;
			// The progress counter runs from 1 to imageCount and advances once per name handed to
			// queueImage.
			int imageCount = imageFileSet.size();
			while (iterator.hasNext())
			{
				imageFileName = iterator.next();
				messageFormat = "Downloading Category Image ({0,number,#} OF {1,number,#})";
				Object[] images =
				{
						dispImage++,
						imageCount
				};
				final String progressMessage = MessageFormat.format(messageFormat, images);
				// ProgressDialog is a view and must be updated on the UI thread, so the message is
				// copied into a final local for the Runnable.
				SetupWizardActivity.this.runOnUiThread(new Runnable(){
					public void run()
					{
						progressDialog.setMessage(progressMessage);
					}});
				// The template gets the file name as {0} and the business ID as {1}.
				idExecutor.queueImage(imageFileName, MessageFormat.format(imageTemplate, imageFileName, businessID));
			}
		}

	}

	/** Insert Suggestive Qualifier Headers Beans
	 * 
	 * @param progressDialog
	 */
	private void insertSuggestiveHeaderBeans(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Suggestive Headers From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		VectorSuggestiveHeaderBean sgHeaderBeans = service.getAllSuggestiveHeaders(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (sgHeaderBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = sgHeaderBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.suggestiveheader.1of2");
				sql2of2 = sqlRB.getString("webservice.suggestiveheader.2of2");
				database.execSQL(sqlRB.getString("webservice.suggestiveheader.del"));

				// Headers are not batched. All rows go into one INSERT, with the head appended
				// once before the loop.
				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					SuggestiveHeaderBean sgHeaderBean = sgHeaderBeans.get(i);

					if (i > 0) sqlInsert.append(",");

					Object[] args =	{
							sgHeaderBean.getSuggestiveHeaderCD(),
							sgHeaderBean.getBusinessID(),
							sgHeaderBean.getDisplayOrder(),
							sgHeaderBean.getIsActive()? 1:0,
							sgHeaderBean.isDeleted() ? 1:0
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				// Without rows the buffer holds only the head, so it is not executed.
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (sgHeaderBeans != null)
		{
			sgHeaderBeans.clear();
		}
	}

	/** Insert Suggestive Qualifier Beans
	 * 
	 * @param progressDialog
	 */
	private void insertSuggestiveQualsBeans(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Suggestive Qualifiers From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		VectorSuggestiveQualsBean sgQualBeans = service.getAllSuggestiveQualifiers(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (sgQualBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = sgQualBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.suggestivequals.1of2");
				sql2of2 = sqlRB.getString("webservice.suggestivequals.2of2");
				database.execSQL(sqlRB.getString("webservice.suggestivequals.del"));

				// This is one statement for all qualifiers, like the headers above.
				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					SuggestiveQualsBean sgQualBean = sgQualBeans.get(i);

					if (i > 0) sqlInsert.append(",");

					Object[] args =	{
							sgQualBean.getSuggestiveQualsCD(),
							sgQualBean.getSuggestiveHeaderCD(),
							sgQualBean.getBusinessID(),
							sgQualBean.getQuantity(),
							sgQualBean.getMenuGroupCD(),
							sgQualBean.getMenuItemCD(),
							sgQualBean.getAnyGroup() ? 1:0,
							sgQualBean.getAnyItem() ?1:0,
							sgQualBean.getExclusion() ? 1:0,
							sgQualBean.getDisplayOrder(),
							sgQualBean.getIsDeleted() ? 1:0,
							sgQualBean.getRuleType()
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				// This skips executing a head with no rows.
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (sgQualBeans != null)
		{
			sgQualBeans.clear();
		}
	}

	
	/**
	 * Retrieve Unique Menus from Webservice and Save to local Database
	 * @param progressDialog
	 */
	private void insertMenuCategories(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Unique Menus From The Cloud...");
			}
		});

		// Load from the web service
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		VectorCloudMenuCategoryWSBean menuCatBean = service.getAllMenuCategories(0L);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (menuCatBean != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = menuCatBean.size();

				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.menucats.1of2");
				sql2of2 = sqlRB.getString("webservice.menucats.2of2");
				database.execSQL(sqlRB.getString("webservice.menucats.del"));

				// Menu categories are also written as a single multi-row INSERT with no batching.
				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					if (i > 0) sqlInsert.append(" , ");

					CloudMenuCategoryWSBean menuCatWS = menuCatBean.get(i);
					// The name is quote-doubled here, so only the other String fields are escaped
					// individually below, and escapeSqlArgs is not applied to the array.
					String catName = menuCatWS.getCategoryName() == null ? "" : menuCatWS.getCategoryName().replaceAll("'", "''");

					Object[] args =	{
							menuCatWS.getMenucategorycd(),
							catName,
							menuCatWS.getIsDeleted() ? 1:0,
							menuCatWS.getIsActive() ? 1:0,
							escapeSql(menuCatWS.getUpdateTimestamp()),
							menuCatWS.getDisplayOrder(),
							escapeSql(menuCatWS.getTimeBegin()),
							escapeSql(menuCatWS.getTimeEnd()),
							menuCatWS.getAvailMon() ? 1:0,
							menuCatWS.getAvailTues() ? 1:0,
							menuCatWS.getAvailWeds() ? 1:0,
							menuCatWS.getAvailThurs() ? 1:0,
							menuCatWS.getAvailFri() ? 1:0,
							menuCatWS.getAvailSat() ? 1:0,
							menuCatWS.getAvailSun() ? 1:0,
							escapeSql(menuCatWS.getxYCoordMapIndicator()),
							menuCatWS.getNumberOfMenuColumns()
					};

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				// An empty result leaves only the head in the buffer, so it is not executed.
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		if (menuCatBean != null)
		{
			menuCatBean.clear();
		}
	}

	
}
