package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.beans.VectorCloudTaxLkupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudSupportArticleBean;
import com.calnono.pos.cloud.services.CloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.DineInTableResultWSBean;
import com.calnono.pos.cloud.services.DineInTablesAndSectionsBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudPositionBean;
import com.calnono.pos.cloud.services.VectorCloudReportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCloudSupportArticleBean;
import com.calnono.pos.cloud.services.VectorCloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.services.VectorDeliveryRulesWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableResultWSBean;
import com.calnono.pos.cloud.services.VectorDineInTablesAndSectionsBean;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * Setup wizard. The routines below write downloaded setup data (report
 * categories, support content, tax tables, delivery zones, dining sections,
 * positions and dining tables) into the local database, each showing its own
 * progress message while it runs.
 */
public class SetupWizardActivity extends CheckbookFragmentActivity {

	// SQL String Resource Bundle
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources"); 

	private void insertReportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Reports...");
			}
		});

		VectorCloudReportCategoriesBean vBeans = wsResult.getReportsCategories();

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();

				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.reportcat.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.reportcat.2of2");
				db.execSQL(sqlRB.getString("webservice.reportcat.del"));
				sb.append(INSERT1OF2);
				for (int i=0; i<totalBeans; i++) {
					CloudReportCategoriesBean bean = vBeans.get(i);
					if (i>0) sb.append(",");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getRepCategoryID(), bean.getDisplayName(), bean.getDescription(), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, bean.getUpdateTimestamp()));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

    private void insertSupportArticles(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
        // Update progress dialog
        runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Articles...");
            }
        });

        VectorCloudSupportArticleBean vBeans = wsResult.getSupportArticles();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

        if (vBeans!=null) {
            try {
                db.beginTransaction();

                StringBuffer sb = new StringBuffer();
                int totalBeans = vBeans.size();
                String INSERT1OF2 = sqlRB.getString("webservice.supportarticles.1of2");
                String INSERT2OF2 = sqlRB.getString("webservice.supportarticles.2of2");
                db.execSQL(sqlRB.getString("webservice.supportarticles.del"));
                sb.append(INSERT1OF2);
                for (int i=0; i<totalBeans; i++) {
                    CloudSupportArticleBean bean = vBeans.get(i);
                    if (i>0) sb.append(",");
                    sb.append(MessageFormat.format(INSERT2OF2, bean.getId(), bean.getDisplayName(), bean.getDisplayDescr(), bean.getSupportCategoryID(), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, bean.getBackgroundColor(), bean.getIcon(), bean.getSupportText(), bean.getSupportVideoURL(), bean.getUpdateTimestamp()));
                }
                if(totalBeans > 0) db.execSQL(sb.append(";").toString());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if (vBeans!=null) vBeans.clear();
    }

    private void insertSupportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
        // Update progress dialog
        runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Categories...");
            }
        });

        VectorCloudSupportCategoriesBean vBeans = wsResult.getSupportCategories();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

        if (vBeans!=null) {
            try {
                db.beginTransaction();

                StringBuffer sb = new StringBuffer();
                int totalBeans = vBeans.size();
                String INSERT1OF2 = sqlRB.getString("webservice.supportcat.1of2");
                String INSERT2OF2 = sqlRB.getString("webservice.supportcat.2of2");
                db.execSQL(sqlRB.getString("webservice.supportcat.del"));
                sb.append(INSERT1OF2);
                for (int i=0; i<totalBeans; i++) {
                    CloudSupportCategoriesBean bean = vBeans.get(i);
                    if (i>0) sb.append(",");
                    sb.append(MessageFormat.format(INSERT2OF2, bean.getSupportCategoryID(), bean.getDisplayName(), bean.getDescription(), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, bean.getUpdateTimestamp()));
                }
                if(totalBeans > 0) db.execSQL(sb.append(";").toString());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if (vBeans!=null) vBeans.clear();
    }
	
	private void insertTaxLkupCode(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Tax Tables...");
			}
		});

		// Get the TAX BEANS and insert to the SQLite POS database. 
		VectorCloudTaxLkupBean vBeans = wsResult.getTaxBeans(); 

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();

				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.taxlkup.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.taxlkup.2of2");
				db.execSQL(sqlRB.getString("webservice.taxlkup.del"));

				// Rows are inserted in batches of 100 per statement
				for (int i=0; i<totalBeans; i++) {
					CloudTaxLkupBean bean = vBeans.get(i);
					if (i%100 == 0) {
						if (i>0) db.execSQL(sb.append(";").toString());
						sb = new StringBuffer(); 
						sb.append(INSERT1OF2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getTaxlkupCD(), bean.getTaxrate(), bean.getName()));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

	private void insertDeliveryZones(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Delivery Zones...");
			}
		});

		// Get the delivery rules and insert to the SQLite POS database. 
		VectorDeliveryRulesWSBean vBeans = wsResult.getDeliveryRules(); 

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			StringBuilder builder = null;
			int id = 1;			
			try {
				db.beginTransaction();
				db.execSQL(sqlRB.getString("webservice.deliveryrules.del")); // delete all items
				for(DeliveryRulesWSBean bean: vBeans) {
					builder = new StringBuilder();
					VectorCoordinateWSBean vCoord = bean.getPoints();
					if(vCoord != null && vCoord.size() > 0) {
						builder.append("INSERT INTO deliveryrules (DeliveryRuleCD,ExcludeFromDelivery");
						int cnt = vCoord.size();
						// Add the cols and indices
						for(int x = 1; x <= cnt; x++) {
							builder.append(MessageFormat.format(",Lat{0,number,#}", x));
							builder.append(MessageFormat.format(",Long{0,number,#}", x));
						}
						// Add the params
						builder.append(MessageFormat.format(" ) VALUES({0,number,#},{1}", id, (bean.isExcludedFromDelivery()? 1 : 0)));

						// Loop through the coordinates
						for(CoordinateWSBean coord: vCoord) {
							builder.append(",");
							builder.append(coord.getLatitude());
							builder.append(",");
							builder.append(coord.getLongitude());							
						}
						builder.append(");");
						db.execSQL(builder.toString());
					}
					id++;
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

	private void insertDiningSection(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Dining Sections...");
			}
		});

		VectorDineInTablesAndSectionsBean vBeans = wsResult.getDineInTablesAndSections();

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();
				
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.diningsection.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.diningsection.2of2");
				db.execSQL(sqlRB.getString("webservice.diningsection.del")); // delete all items
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header only when there are rows
				for (int i=0; i<totalBeans; i++) {
					DineInTablesAndSectionsBean bean = vBeans.get(i); 
					sb.append("\n");
					if (i>0) sb.append(",");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getDiningSectionCD(), bean.getDineInSectionName(), bean.getDisplayOrder(), (bean.getDescription()==null?"":bean.getDescription()), (bean.getSecondaryNM()==null?"":bean.getSecondaryNM()),(bean.isEnabled() ? 1:0),bean.getUpdateTimeStamp(), (bean.getIsDeleted()?1:0)));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	private void insertPositionBeans(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Positions...");
			}
		});

		// Get the position beans and insert to the SQLite POS database.
		VectorCloudPositionBean vBeans = wsResult.getPositionBeans();

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();
		    	
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.positions.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.positions.2of2");
				db.execSQL(sqlRB.getString("webservice.positions.del")); // delete all items
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header only when there are rows
				for (int i=0; i<totalBeans; i++) {
					CloudPositionBean bean = vBeans.get(i);
					sb.append("\n");
					if (i>0) sb.append(",");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getPositionCD(), bean.getPositionTitle(), (bean.isDeliveryPosition() ? 1:0), (bean.isPromptForPager() ? 1:0), (bean.isReceivesTips() ? 1:0)));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	private void insertDineInTables(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Dining Tables & Seats...");
			}
		});

		VectorDineInTablesAndSectionsBean vBeansP = wsResult.getDineInTablesAndSections();
		
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeansP!=null) {
			try {
				db.beginTransaction();
	
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeansP.size(); // The total PARENT size
				String INSERT1OF2 = sqlRB.getString("webservice.diningtables.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.diningtables.2of2");
				
				db.execSQL(sqlRB.getString("webservice.diningtables.del")); // delete all items..
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header when there are sections
				
				VectorDineInTableResultWSBean vBeans = new VectorDineInTableResultWSBean();
				
				// store all the beans into one vector...
				for (int i=0; i<totalBeans; i++) {
					VectorDineInTableResultWSBean vBeansTemp = vBeansP.get(i).getDineInTables(); // Returns the vector of beans...
					if(vBeansTemp != null) vBeans.addAll(vBeansTemp);
				}

				totalBeans = vBeans.size(); // The total CHILD size...
				if(totalBeans > 0) {
					int i=0;
					for (DineInTableResultWSBean bean: vBeans) {
						sb.append("\n");
						if (i>0) sb.append(",");
						sb.append(MessageFormat.format(INSERT2OF2, bean.getTableCD(), bean.getTableID(), bean.getxCoord(), bean.getyCoord(), bean.getDiningSectionCD(), bean.getSeatCapacity(), (bean.isPermitsSmoking() ? 1:0), (bean.isBoothSeating() ? 1:0), (bean.isWindowSeating() ? 1:0), (bean.isEnabled() ? 1:0), bean.getDisplayOrder(), bean.getUpdateTimeStamp(), (bean.getIsDeleted()?1:0) ));
						i++;
					}
				}
				
				// Execute the last command...
				if (vBeans.size()>0)  db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeansP!=null) vBeansP.clear();
	}
}
