package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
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

public class StationSyncUtil {
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
    private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
    private Activity activity;

    /*
     * Insert/Update into the POS Menu mod group dfn local database table from cloud
     */
    private void insertMenuModGroupDfn(ProgressDialog progressDialog) {

        final ProgressDialog progressDialog2 = progressDialog;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progressDialog2.setMessage("Downloading Modifier Definitions (1 of 2)...");
            }
        });

        CloudServicesService posCloudConnector =  WebServiceConnector.getWebServiceConnector(activity);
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
               
               
               database.execSQL(sqlRB.getString("webservice.menumodgrpdfn.del"));
               String tabName;
    
               for (int i = 0; i < size; i++) {
                   menuModGroupDefinitionBean = menuModGrpDfnBeans.get(i);
    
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
    
                   startTag = menuModGrpDfnBean.isRowInserted() ? inserTQuery1 : updateQuery;
                   if (menuModGrpDfnBean.isRowInserted())
                       hsqlBuffer.append(startTag);
    
                   String tabName = menuModGrpDfnBean.getTabName() == null ? "" : menuModGrpDfnBean.getTabName().replaceAll("'", "''");
    
                   Object[] queryValues = {menuModGrpDfnBean.getMenuModGrpDfnCD(), menuModGrpDfnBean.getMenuItemCD(), menuModGrpDfnBean.getModifierGroupCD(), 
                                                 menuModGrpDfnBean.getDisplayOrder(), tabName, menuModGrpDfnBean.getUpdateTimeStamp()};
    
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
        VectorModifierItemWSBean modifierItemBeans = posCloudConnector.getAllModifierItemBeans(0l, null);

        Set<String> modIconNameSet = null;
        SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // Populate Menu Beans to save them into the sqlite database
        if (modifierItemBeans != null) {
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
                for(int i = 0; i < size; i++) {
                	modifierItemBean = modifierItemBeans.get(i);
                	if (set.contains(modifierItemBean.getModifierItemCD()))
                		modifierItemBeans.set(i, null); 

                	set.add(modifierItemBean.getModifierItemCD());
                }
                if (modifierItemBeans != null)
                	modifierItemBeans.removeAll(Collections.singletonList(null));
                set.clear();

                size = modifierItemBeans.size();
                for (int i = 0; i < size; i++) {
               	  modifierItemBean = modifierItemBeans.get(i);
    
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
    
               	  modItemName =  modifierItemBean.getModifierItemName() == null ? "" : modifierItemBean.getModifierItemName().replaceAll("'", ""); 
               	  modGroupNM =  modifierItemBean.getModGroupNM() == null ? "" : modifierItemBean.getModGroupNM().replaceAll("'", "''"); 
               	  imgName =  modifierItemBean.getImageFileName() == null ? "" : modifierItemBean.getImageFileName().replaceAll("'", "''"); 
               	  tabName =  modifierItemBean.getNestedModifierButtonName() == null ? "" : modifierItemBean.getNestedModifierButtonName().replaceAll("'", "''"); 
               	  chkBtnText = modifierItemBean.getModGroupQuestion() == null ? "" : modifierItemBean.getModGroupQuestion().replaceAll("'", "''");
               	  url = modifierItemBean.getPosButtonColor() == null ? "" : modifierItemBean.getPosButtonColor().replaceAll("'", "''");
    
               	  if (imgName.trim().length() > 0)
               		  modIconNameSet.add(imgName);
    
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


        if (null != modIconNameSet && modIconNameSet.size() > 0) {
        	ImageDownloaderExecutor imageDownloadExecutor = new ImageDownloaderExecutor(activity);
            StationDetailsBean stationDetailsBeanTemp = StationConfigSession.getStationDetailsBean();
            int businessCD = stationDetailsBeanTemp.getBusinessID();
            String imageServiceURLTemplate = stationDetailsBeanTemp.getImageServiceTemplateURL();
            
            int imgFileSize = modIconNameSet.size();
            int counter = 1;
            for (String imageName : modIconNameSet) {
            	final String progressMessage = MessageFormat.format("Downloading Modifier Item Image ({0,number,#} OF {1,number,#})", new Object[]{counter, imgFileSize});
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog2.setMessage(progressMessage);
                    }
                });
        		String url = MessageFormat.format(imageServiceURLTemplate, new Object[]{imageName, businessCD});
        		imageDownloadExecutor.queueImage(imageName, url);
        		
        		counter++;
            }
        }
    }


}
