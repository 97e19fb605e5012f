package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorCloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorModifierItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

public class SetupWizardActivity extends CheckbookFragmentActivity {

	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

	/**
	 * Loads menu-to-modifier-group links. A null download leaves the table untouched. An empty
	 * list still commits the delete, which leaves the table empty.
	 */
	private void insertMenuModGroupDfn(final ProgressDialog progressDialog) {

		// Dialog changes are posted to the UI thread because the download and inserts below run on
		// the calling thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Definitions (1 of 2)...");
			}
		});

		VectorCloudMenuModGroupDefinitionBean definitionItems = WebServiceConnector.getWebServiceConnector(this).getAllModGroupDefinitionBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();

		if(definitionItems != null) {
			try {
				// The delete and every insert share one transaction. Any exception skips
				// setTransactionSuccessful, so endTransaction rolls back and the previous rows
				// survive.
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = definitionItems.size();
				String headerSQL = sqlRB.getString("webservice.menumodgrpdfn.1of2");
				String rowSQL = sqlRB.getString("webservice.menumodgrpdfn.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.menumodgrpdfn.del"));

				// CREATE INDEX fails once the index exists, so that error is ignored.
				try {
					sqlDatabase.execSQL("CREATE INDEX index_menumodgrpdfn1 ON menumodgrpdfn (MenuItemCD);");
				}
				catch(Exception ex) {
					// The index may already exist
				}

				CloudMenuModGroupDefinitionBean current;

				for(int x = 0 ; x < size ; x++) {

					current = definitionItems.get(x);

					// Rows go out as multi-row inserts of up to 100: the header, then rows joined
					// by " , ". For example, 250 rows run as three statements of 100, 100 and 50.
					if(x % 100 == 0) {
						if(x > 0) {
							stringSqlStmt.append(";");
							sqlDatabase.execSQL(stringSqlStmt.toString());
							stringSqlStmt = new StringBuffer();
						}
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x > 0) {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					// Quotes are doubled so the tab name stays inside its SQL string literal. A
					// null name is stored as an empty string.
					String tName = (current.getTabName() == null ? "" : current.getTabName().replaceAll("'", "''"));

					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getMenuModGrpDfnCD(),
							current.getMenuItemCD(),
							current.getModifierGroupCD(),
							current.getDisplayOrder(),
							tName,
							current.getUpdateTimeStamp()));

				}

				// Flushes the last partial batch. It is skipped when nothing was downloaded, which
				// would otherwise leave an empty statement.
				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(definitionItems != null) {
			definitionItems.clear();
		}

	}

	/**
	 * Same flow as insertMenuModGroupDfn, for modifier-item-to-group links.
	 */
	private void insertModModGroupDfn(final ProgressDialog progressDialog) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Definitions  (2 of 2)...");
			}
		});

		VectorCloudModModGroupDefinitionBean definitionItems = WebServiceConnector.getWebServiceConnector(this).getAllModItemGroupDefinitionBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();

		if(definitionItems != null) {
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = definitionItems.size();
				String headerSQL = sqlRB.getString("webservice.moditemgrpdfn.1of2");
				String rowSQL = sqlRB.getString("webservice.moditemgrpdfn.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.moditemgrpdfn.del"));

				CloudModModGroupDefinitionBean current;

				for(int x = 0 ; x < size ; x++) {

					current = definitionItems.get(x);

					if(x % 100 == 0) {
						if(x > 0) {
							stringSqlStmt.append(";");
							sqlDatabase.execSQL(stringSqlStmt.toString());
							stringSqlStmt = new StringBuffer();
						}
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x > 0) {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					String tName = (current.getTabName() == null ? "" : current.getTabName().replaceAll("'", "''"));

					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getModItemGrpDfnCD(),
							current.getModifierItemCD(),
							current.getModifierGroupCD(),
							current.getDisplayOrder(),
							tName,
							current.getUpdateTimeStamp()));

				}

				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(definitionItems != null) {
			definitionItems.clear();
		}

	}

	/**
	 * Retrieve all modifier items from the cloud, insert them into the local database
	 * and queue the images they use for download.
	 */
	private void insertModifierItems(final ProgressDialog progressDialog) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Items From The Cloud...");
			}
		});

		VectorModifierItemWSBean modifierItems = WebServiceConnector.getWebServiceConnector(this).getAllModifierItemBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();
		Set<String> imageNames = null;

		if(modifierItems != null) {
			// A set, so an image shared by several items is queued only once.
			imageNames = new HashSet<String>(10);
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = modifierItems.size();
				String headerSQL = sqlRB.getString("webservice.moditem.1of2");
				String rowSQL = sqlRB.getString("webservice.moditem.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.moditem.del"));

				try {
					sqlDatabase.execSQL("CREATE INDEX index_moditem1 ON modifieritem (ModifierGroupCD);");
				}
				catch(Exception ex) {
					// The index may already exist
				}

				ModifierItemWSBean current;

				Set<Integer> duplicateModifierItemCDs = new HashSet<Integer>();

				// Mark repeated modifier items, then drop them
				for(int x = 0 ; x < size ; x++) {
					current = modifierItems.get(x);

					if(duplicateModifierItemCDs.contains(current.getModifierItemCD())) {
						modifierItems.set(x, null);
					}

					duplicateModifierItemCDs.add(current.getModifierItemCD());
				}

				if(modifierItems != null) {
					modifierItems.removeAll(Collections.singletonList(null));
				}
				// Size must be re-read because repeats were removed.
				size = modifierItems.size();

				duplicateModifierItemCDs.clear();

				for(int x = 0 ; x < size ; x++) {
					current = modifierItems.get(x);

					// Modifier items are inserted in batches of 50 rather than 100. For example,
					// 120 items run as 50, 50 and 20.
					if(x != 0 && x % 50 == 0) {
						stringSqlStmt.append(";");
						sqlDatabase.execSQL(stringSqlStmt.toString());
						stringSqlStmt = new StringBuffer();
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x == 0){
						stringSqlStmt.append(headerSQL);
					}
					else {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					// Quotes are removed from the item name, not doubled, so a stored name never
					// contains one.
					String modifierItemName = (current.getModifierItemName() == null ? "": current.getModifierItemName().replaceAll("'", ""));
					String modGroupNM = (current.getModGroupNM() == null ? "": current.getModGroupNM().replaceAll("'", "''"));
					String imageFileName = (current.getImageFileName() == null ? "": current.getImageFileName().replaceAll("'", "''"));
					String nestedModifierButtonName = (current.getNestedModifierButtonName() == null ? "": current.getNestedModifierButtonName().replaceAll("'", "''"));
					String modGroupQuestion = (current.getModGroupQuestion() == null ? "": current.getModGroupQuestion().replaceAll("'", "''"));
					String buttonColor = (current.getPosButtonColor() == null ? "" : current.getPosButtonColor().replaceAll("'","''"));

					// Blank file names are never queued for download.
					if (imageFileName.trim().length() > 0 ) {
						imageNames.add(imageFileName);
					}

					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getModifierItemCD(),
							modifierItemName,
							current.getDisplayOrder(),
							current.getModifierGroupCD(),
							imageFileName,
							current.getpOSModItemLinkCD(),
							numformat_2Digits.format(current.getDefaultPrice()),
							numformat_2Digits.format(current.getDefaultLightPrice()),
							numformat_2Digits.format(current.getDefaultNoPrice()),
							numformat_2Digits.format(current.getDefaultXtraPrice()),
							numformat_2Digits.format(current.getDefaultSidePrice()),
							numformat_2Digits.format(current.getHalfPrice()),
							numformat_2Digits.format(current.getHalfLightPrice()),
							numformat_2Digits.format(current.getHalfNoPrice()),
							numformat_2Digits.format(current.getHalfXtraPrice()),
							numformat_2Digits.format(current.getQuarterPrice()),
							numformat_2Digits.format(current.getQuarterLightPrice()),
							numformat_2Digits.format(current.getQuarterNoPrice()),
							numformat_2Digits.format(current.getQuarterXtraPrice()),
							current.isAllowLightModifier() ? 1 : 0,
							current.isAllowNoModifier() ? 1 : 0,
							current.isAllowXtraModifier() ? 1 : 0,
							current.isAllowSideModifier() ? 1 : 0,
						    current.isAllowHalfPortion() ? 1 : 0,
							current.isAllowQtrPortion() ? 1 : 0,
							current.isAllowNormalModifier() ? 1 : 0,
							current.getDefaultSelType(),
							current.isDisplayInCheckbook() ? 1 : 0,
							current.isExcludeFromPriceCaps() ? 1 : 0,
							nestedModifierButtonName,
							current.getModGroupMaxSelections(),
							modGroupNM,
							modGroupQuestion,
							current.isHasSubModifiers() ? 1 : 0,
							current.getHtmlDisplayType(),
							current.isQualifiesForEBT() ? 1 : 0,
							current.isApplyAgainstInclMods() ? 1 : 0,
							current.isNegativeModSubsOnly() ? 1 : 0,
							current.isAllowDiscounts() ? 1 : 0,
							current.isAllowLeftHalfOnly() ? 1 : 0,
							current.isAllowRightHalfOnly() ? 1 : 0,
							current.isShowPriceOnReceipt() ? 1 : 0,
							current.getPos_PrinterOne(),
							current.getPos_PrinterTwo(),
							current.getPos_PrinterThree(),
							buttonColor,
							current.getPlatformSupport(),
							current.getKitchenPrintOrder(), // Kitchen Print Order
							current.getModifierSelectionCapWeight(), // Modifier selection cap weight
							current.getMaxExtraMultiple()
							));

				}


				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(modifierItems != null) {
			modifierItems.clear();
		}

		// Download the images that we need.
		if (imageNames != null && imageNames.size() > 0) {
			ImageDownloaderExecutor running = new ImageDownloaderExecutor(this);
			StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();
			int businessID = stationConfig.getBusinessID();
			String templateURL = stationConfig.getImageServiceTemplateURL();

			int count = 1;

			int max = imageNames.size();

			for (String imageFileName : imageNames) {
				// The "#" pattern prints counts without grouping, for example "3 OF 7".
				final String progressMessage = MessageFormat.format("Downloading Modifier Item Image ({0,number,#} OF {1,number,#})", count++, max);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.setMessage(progressMessage);
					}
				});

				// The template receives the file name as argument 0 and the business ID as
				// argument 1.
				running.queueImage(imageFileName, MessageFormat.format(templateURL, imageFileName, businessID));
			}
		}

	}
}
