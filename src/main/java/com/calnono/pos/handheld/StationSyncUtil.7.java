package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.CloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.CouponSupportedStationBean;
import com.calnono.pos.cloud.services.VectorCloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.VectorCouponHeaderBean;
import com.calnono.pos.cloud.services.VectorCouponQualsBean;
import com.calnono.pos.cloud.services.VectorCouponSupportedStationBean;
import com.calnono.pos.cloud.services.WebServiceConnector;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Loads coupon and modifier data into the local SQLite tables. All SQL text comes from the
 * config.SQLResources bundle and is filled in by formatRow.
 */
public class StationSyncUtil {

	/**
	 * Every key read below must exist in this bundle, or getString throws
	 * MissingResourceException.
	 */
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	
	/**
	 * This must be set before any insert method runs, since it supplies the UI thread, string
	 * resources and the database helper.
	 */
	private Activity activity;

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
		
	private void insertCouponHeaders(final ProgressDialog pd) {
		
		// The dialog is updated through the UI thread because this method does its network and
		// database work on the calling thread.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				pd.setMessage(activity.getString(R.string.discount_download_1));
			}
		});
		
		WebServiceConnector wsc = WebServiceConnector.getWebServiceConnector(activity);					
		VectorCouponHeaderBean couponHeaders = wsc.getAllCouponHeaderBeans(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		
		// The delete runs before and outside the transaction. It clears the table even when the
		// fetch returned null or the inserts later roll back.
		db.execSQL(sqlRB.getString("webservice.couponheader.del"));
		
		if (couponHeaders != null) {
		    StringBuffer sb = new StringBuffer();
		    try {
		 	    db.beginTransaction();
			    int cnt = couponHeaders.size();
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
					String descr = qp.getDescription()==null ? "" : qp.getDescription();
					String imgFileName = qp.getImageFileName()==null ? "" : qp.getImageFileName();
					String cardCD = qp.getCouponCD()==null ? "" : qp.getCouponCD();
					String name = qp.getName()==null ? "" : qp.getName();
					String posStationSupported = qp.getPOSStationsSupportedList()!=null?qp.getPOSStationsSupportedList():"";
					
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

		WebServiceConnector wsc = WebServiceConnector.getWebServiceConnector(activity);					
		VectorCouponQualsBean couponQuals = wsc.getAllCouponQualifiers(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		

		db.execSQL(sqlRB.getString("webservice.couponquals.del"));
		
		if (couponQuals != null) {
			StringBuffer sb = new StringBuffer();
		    try {
			    db.beginTransaction();
			    int cnt = couponQuals.size();
			    final String SQL_COUPON_QUALS_ALL_COLUMNS_1_OF_2 = sqlRB.getString("webservice.couponquals.1of2");			 
			    final String SQL_COUPON_QUALS_ALL_COLUMNS_2_OF_2 = sqlRB.getString("webservice.couponquals.2of2");
				for (int i=0 ; i<cnt; i++) {
					CouponQualsBean qp = couponQuals.get(i);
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
		
		WebServiceConnector wsc = WebServiceConnector.getWebServiceConnector(activity);		

		VectorCouponSupportedStationBean couponSupportedStations = wsc.getAllCouponSupportedStationBeans(0L);
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();		
		
		db.execSQL(sqlRB.getString("webservice.couponsptstn.del"));
		
		if (couponSupportedStations != null) {
			StringBuffer sb = new StringBuffer();
		    try {
			    db.beginTransaction();
			    int cnt = couponSupportedStations.size();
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
	 * Replaces all modifier groups. Unlike the coupon loads, the delete happens only when the
	 * fetch returned data.
	 */
	private void insertModifierGroups(final ProgressDialog pd) {
	    
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				pd.setMessage("Downloading Modifiers From The Cloud...");
			}
		});
		
		WebServiceConnector wsc = WebServiceConnector.getWebServiceConnector(activity);		
		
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
					
					String question = qp.getQuestion()==null ? "" : qp.getQuestion();
					String modGrpName = qp.getModGroupNM()==null ? "" : qp.getModGroupNM();
                    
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
                        
                    if (insert) {
                        Object[] records = new Object[27];
                        records[0] = cmgb.getModifierGroupCD();
                        records[1] = modGrpName;
                        records[2] = description;
                        records[3] = cmgb.getMaxSelections();
                        records[4] = (long) cmgb.getMinSelections();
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
                        records[4] = (long) cmgb.getMinSelections();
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
	
	
}
