package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudModifierItemWSBean;
import com.calnono.pos.cloud.services.DineInTableResultWSBean;
import com.calnono.pos.cloud.services.DineInTableSectionsWSBean;
import com.calnono.pos.cloud.services.DineInTablesAndSectionsBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableResultWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableSectionsWSBean;
import com.calnono.pos.cloud.services.VectorDineInTablesAndSectionsBean;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

public class StationSyncUtil  {

    private GenericCustomDialogKiosk confirmDialog;
    private Activity activity;
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");     
    private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

    private static Object quoteEscaped(Object value) {
        if( value instanceof String ) {
            return ((String)value).replace("'", "''");
        }
        return value;
    }

    public boolean updateModifierItems(VectorCloudModifierItemWSBean vCloudModifierItemWSBean, SQLDatabaseHelperForService dbHelper, Context ctx) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean retval = true;
        if( vCloudModifierItemWSBean != null && vCloudModifierItemWSBean.size() > 0 ) {
            Set<String> imgFileList = new HashSet<String>(5, 1f);   
            try  {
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
                    
                    String modifierItemName = modItem.getModifierItemName() == null ? "" : modItem.getModifierItemName().replaceAll("'", "");
                    String modGroupNM = modItem.getModGroupNM() == null ? "" : modItem.getModGroupNM().replaceAll("'", "''"); 
                    String imageFileName = modItem.getImageFileName() == null ? "" : modItem.getImageFileName().replaceAll("'", "''");
                    String nestedModifierButtonName = modItem.getNestedModifierButtonName() == null ?  "" : modItem.getNestedModifierButtonName().replaceAll("'", "''");
                    String modGroupQuestion = modItem.getModGroupQuestion() == null ? "" : modItem.getModGroupQuestion().replaceAll("'", "''");
                    String posButtonColor = modItem.getPosButtonColor() == null ? "" : modItem.getPosButtonColor().replaceAll("'", "''");
                    if( imageFileName.trim().length() > 0 )
                        imgFileList.add(imageFileName);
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
        
        VectorDineInTablesAndSectionsBean dining_table_sections = systemSettingsInfo.getDineInTablesAndSections();
        SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        try {
            dbHelper.resetCallerIDLines();
        } catch( Exception e ) {}

        if( dining_table_sections != null) {
            try  {
                db.beginTransaction();
                StringBuffer drawerConfig = new StringBuffer();
                int ntables = dining_table_sections.size();
                String templatePart1 = sqlRB.getString("webservice.diningsection.1of2");
                String templatePart2 = sqlRB.getString("webservice.diningsection.2of2");
                
                // Delete All Dining Sections
                db.execSQL(sqlRB.getString("webservice.diningsection.del"));
                
                if( ntables > 0 )
                    drawerConfig.append(templatePart1);
                
                for(int i=0;i<ntables;i++) {
                    DineInTablesAndSectionsBean secTAB = dining_table_sections.get(i);
                    drawerConfig.append("\n");
                    if( i > 0 )
                        drawerConfig.append(",");
                    Object args[] = new Object[8];
                    args[0] = secTAB.getDiningSectionCD();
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
                if( ntablesections > 0 )
                    drawerConfig.append(templatePart1);
                // Combine Tables from all the Sections
                VectorDineInTableResultWSBean allTables = new VectorDineInTableResultWSBean();
                for(int i=0;i<ntablesections;i++) {
                    DineInTablesAndSectionsBean secTAB = dining_table_sections.get(i);
                    VectorDineInTableResultWSBean tables = secTAB.getDineInTables();
                    if( tables != null )
                        allTables.addAll(tables);
                }
                int msgIndex = 0;
                if( allTables.size() > 0 ) {
                    for(DineInTableResultWSBean table:allTables) {
                        drawerConfig.append("\n");
                        if( msgIndex > 0 )
                            drawerConfig.append(",");
                        msgIndex++;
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
        MobileResourceBundle appRB = MobileResources.getApplicationResources();

        confirmDialog = new GenericCustomDialogKiosk(activity);
        // Inflate View
        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = vi.inflate(R.layout.dialog_sync_confirm, null);
        confirmDialog.setCustomContent(content);

        confirmDialog.setTitle(appRB.getString("misc.CONFIRMATION"));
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

}
