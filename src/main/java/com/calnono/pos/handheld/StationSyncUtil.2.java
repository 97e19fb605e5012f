package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CouldSecurityRoleBean;
import com.calnono.pos.cloud.services.MenuGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.services.VectorCouldSecurityRoleBean;
import com.calnono.pos.cloud.services.VectorMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorSuggestiveHeaderBean;
import com.calnono.pos.cloud.services.VectorSuggestiveQualsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

public class StationSyncUtil {

	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	
	private Activity activity = null;
	
    //
    // SECURITY ROLES
    //
    public boolean updateSecurityRoles(VectorCouldSecurityRoleBean vector, SQLDatabaseHelperForService sqldb) {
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
                    String cleanName = name.replaceAll("'","");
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
        activity.runOnUiThread(new Runnable() { public void run() {
                cancelDlg.setMessage("Downloading Suggestive Headers From The Cloud...");
        }});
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
                db.execSQL(sqlRB.getString("webservice.suggestiveheader.del"));
                for(int i = 0; i < total; i++) {
                    sugg = vector.get(i);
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
                    sb.append(MessageFormat.format(SUGGESTIVEHEADER2, new Object[]{
                         sugg.getSuggestiveHeaderCD()
                        ,sugg.getBusinessID()
                        ,sugg.getDisplayOrder()
                        ,sugg.getIsActive() ? 1 : 0
                        ,sugg.isDeleted() ? 1 : 0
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
                    db.execSQL(sqlRB.getString("webservice.suggestivequals.del"));
                    for(int i = 0; i < total; i++) {
                            qual = vector.get(i);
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
        activity.runOnUiThread(new Runnable() { public void run() {
                cancelDlg.setMessage("Downloading Menu Categories From The Cloud...");
        }});
        CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
        VectorMenuGroupWSBean vector = service.getAllMenuGroups(0, null);
        SQLiteDatabase db = null;
        SQLDatabaseHelper sqldb = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        db = sqldb.getWritableDatabase();
        StringBuffer sb = null;
        MenuGroupWSBean group = null;
        Set<String> imageSet = null; // ensures an image is only downloaded once even if referenced multiple times
        int total;
        if(vector != null) {
            imageSet = new HashSet<String>(10);
            try {
                db.beginTransaction();
                sb = new StringBuffer();
                total = vector.size();
                final String CATEGORY1 = sqlRB.getString("webservice.menugroup.1of2");
                final String CATEGORY2 = sqlRB.getString("webservice.menugroup.2of2");
                db.execSQL(sqlRB.getString("webservice.menugroup.del"));
                for(int i = 0; i < total; i++) {
                    group = vector.get(i);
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
                    String description = group.getWebDescription() == null ? "" : group.getWebDescription().replaceAll("'", "''");
                    String categoryName = group.getMenuGroupNM() == null ? "" : group.getMenuGroupNM().replaceAll("'", "''");
                    String color = group.getPosButtonColor() == null ? "" : group.getPosButtonColor().replaceAll("'", "''");
                    String backgroundImgFileName = group.getImageFileName() == null ? "" : group.getImageFileName().replaceAll("'", "''");
                    String kioskBannerFileName = group.getKioskBannerPictureFileName() == null ? "" : group.getKioskBannerPictureFileName().replaceAll("'", "''");
                        if(backgroundImgFileName.trim().length() > 0) {
                            imageSet.add(backgroundImgFileName);
                        }
                        if(kioskBannerFileName.trim().length() > 0) {
                            imageSet.add(kioskBannerFileName);
                        }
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
        
        if(imageSet != null && imageSet.size() > 0) {
        	// global station wide settings
        	ImageDownloaderExecutor imgAsync = new ImageDownloaderExecutor(activity);
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
            int businessID = station.getBusinessID();
            String baseURL = station.getImageServiceTemplateURL();
            int i = 1, imageCount = imageSet.size();
            for(final String fileName : imageSet) {
            	final String msg = MessageFormat.format("Downloading Category Image ({0,number,#} OF {1,number,#})", new Object[] { Integer.valueOf(i), Integer.valueOf(imageCount)} );
            	activity.runOnUiThread(new Runnable() { public void run() {
 	        		cancelDlg.setMessage(msg);
            	}});
        		String url = MessageFormat.format(baseURL, new Object[]{ fileName, Integer.valueOf(businessID)});
        		imgAsync.queueImage(fileName, url);
        		i++;
            }
        }
    }
    
}
