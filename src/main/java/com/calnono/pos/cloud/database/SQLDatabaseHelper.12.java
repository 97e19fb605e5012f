package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SQLDatabaseHelper extends SQLiteOpenHelper {

	
	public List<Long> getOnHoldOrders() {
		List<Long> onHoldList = new ArrayList<Long>(10);
		
		// Purges expired and zero-timestamp rows first, so the list below only holds orders whose
		// print-at time is within the last 10 minutes or later.
		deleteOnHoldPrintOrder(0);
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = null;
		try {
			// DESC puts the latest print-at time first.
			c = db.rawQuery("SELECT * FROM orders_onhold ORDER BY earliestPrintAtTimestamp DESC;", null);
			
			c.moveToFirst();
			while (c != null && !c.isAfterLast()) {
				// Column 0 is read as the transcode, so transcode has to stay the first column of
				// orders_onhold.
				onHoldList.add(c.getLong(0));
				c.moveToNext();
			}
		} catch(Exception e) {
			Log.e("DB: OHO 318", e.getMessage());
			e.printStackTrace();					
		} finally {
			if (c != null) { 
				c.close();
			}
		}
		
		// Never null; a failed query gives an empty or partial list.
		return onHoldList;
	}
	
	public synchronized void insertUpdateDeleteOnHoldOrders(CloudCartOrderHeaderWSBean order) {
		boolean switchToInsert = false;
		// The cutoff is now minus 600000 ms (10 * 60 * 1000); a request exactly at the cutoff is
		// also ignored, since the test is strictly greater.
		long norm0e = System.currentTimeMillis() - 600000L; //ignore print-at timestamps older than 10 minutes
		// Stays 0 when the order is null, voided or has no pending request inside the window; a 0
		// row is then purged by the deleteOnHoldPrintOrder(0) at the end, because 0 is older than
		// the cutoff, so writing 0 takes the order off hold.
		long newPrintAtTimeStamp = 0;
		
		if (order!=null && order.getVoidDateAsLongField() == 0){		
			order.getTransCode();
			
			VectorCloudCartMenuItemWSBean items  = order.getMenuItems();
			if (items != null) {
				for (CloudCartMenuItemWSBean item : items) {
					// Keeps the earliest pending request: one that was asked for (>0), not yet
					// printed (timestamp 0) and newer than the cutoff. For example, requests at
					// now+5s and now+2s leave now+2s; newPrintAtTimeStamp == 0 means nothing has
					// been picked yet.
					if(item.getKitchenPrintTimestampRequest() > 0 && item.getKitchenPrintTimestamp() == 0 && (item.getKitchenPrintTimestampRequest() < newPrintAtTimeStamp || newPrintAtTimeStamp == 0) && item.getKitchenPrintTimestampRequest() > norm0e){
						newPrintAtTimeStamp = item.getKitchenPrintTimestampRequest();
					}
				}
			}
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The {0,number,#} pattern writes the transcode with no grouping separators, so 1234567
		// goes into the SQL as 1234567 and not as 1,234,567.
		Cursor c = db.rawQuery(MessageFormat.format("SELECT count(*) FROM orders_onhold WHERE transcode = {0,number,#};", order.getTransCode()), new String[] {});
		if(c.moveToFirst()){
			int countUpdate = c.getInt(0);
			c.close();
			// An existing transcode gets its timestamp updated on every matching row; only when
			// there is none does the code fall through to an insert.
			if(countUpdate >= 1){
				SQLiteStatement sql = this.getWritableDatabase().compileStatement(MessageFormat.format("UPDATE orders_onhold SET earliestPrintAtTimestamp = ? WHERE transcode = {0,number,#};", order.getTransCode()));
				sql.clearBindings();
				sql.bindLong(1, newPrintAtTimeStamp);
				sql.executeUpdateDelete();
			} else {
				switchToInsert = true;
			}
		} else {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switchToInsert = true;
		}
		if (switchToInsert) {
			SQLiteStatement sql = this.getWritableDatabase().compileStatement("INSERT INTO orders_onhold (transcode,earliestPrintAtTimestamp) VALUES(?,?)");
			sql.bindLong(1, order.getTransCode());
			sql.bindLong(2, newPrintAtTimeStamp);
			sql.executeInsert();
		}
		
		//mop up on-hold order list in case anything got left behind
		deleteOnHoldPrintOrder(0);
		
	}
	
	/**
	 * Removes the given transcode and also every row older than the 10 minute cutoff; a tc of 0 is
	 * used as a sweep of old rows only.
	 */
	public synchronized void deleteOnHoldPrintOrder(long tc) {
		long norm0e = System.currentTimeMillis() - 600000L; //also remove print-at timestamps older than 10 minutes
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		try { 
			// Any SQL failure is swallowed, so callers cannot tell whether the rows were removed.
			db.execSQL(MessageFormat.format("DELETE FROM orders_onhold WHERE transcode = {0,number,#} OR earliestPrintAtTimestamp < {1,number,#};", tc, norm0e));
		} catch(Exception ome) {
		//failures are ignored
		}
	}
	
	
/**
 * Fills beans by matching the lower-cased SQL column names to the bean setter names.
 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> populateBeans(Class<T> c, Cursor cursor) {

		List<T> result = null;
		
		try {
			// An empty cursor leaves result null, which turns into an empty list at the end.
			if (cursor.getCount() > 0) {
				result = new ArrayList<T>(cursor.getCount() + 1);
				
				String[] names = cursor.getColumnNames(); 
				for (int i = 0, len = names.length; i< len; i++) {
					// Lower-casing both sides makes the column to setter match case-insensitive.
					names[i] = names[i].toLowerCase(); 
				}
				// A set gives a quick lookup for every setter of every row.
				Set<String> columnNames = new HashSet(Arrays.asList( names )); //The SQL column names
			    
				cursor.moveToFirst();
				
				
				while (cursor.isAfterLast() == false) {
					// getMethods() lists public methods only, inherited ones included, so a
					// non-public setter is never filled.
					Method[] methods = c.getMethods(); //All the BEAN methods in that class
					int methodCount = methods.length;
					// Needs an accessible no-argument constructor; otherwise the exception ends
					// the whole fill.
					T bean = (T)c.newInstance();
					for (int m = 0; m < methodCount; m++) {
						
				    	if (methods[m].getName().startsWith("set")) { //only bean SETTERS
				    		
				    		// Only the first parameter type is looked at below, so a setter is
				    		// assumed to take exactly one argument.
				    		String mParam = methods[m].getName().substring(3).toLowerCase(); //after the 'set', for instance 'dinercount'

				    		if (columnNames.contains(mParam)) { //if the (case insensitive) SQL column name and bean class setter match...

				    			Type[] returnType = methods[m].getGenericParameterTypes(); //there is no error-checking - the DB and corresponding beans have to match exactly

								// The type name decides the cursor getter; "int" matches only the
								// primitive, because "java.lang.Integer" ends with "Integer". A
								// setter whose type is not listed here is skipped without notice.
								if (returnType[0].toString().endsWith("int")) {
					    			int val = cursor.getInt(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("double")) {
				    				double val = cursor.getDouble(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("long")) {
				    				long val = cursor.getLong(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("boolean")) {
				    				// Any non-zero value counts as true here, while the coupon
				    				// readers below take only exactly 1 as true.
				    				boolean val = cursor.getInt(cursor.getColumnIndex(mParam)) != 0;
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("float")) {
				    				float val = cursor.getFloat(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.String")) {
				    				String val = cursor.getString(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Integer")) {
				    				Integer val = cursor.getInt(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Long")) {
				    				Long val = cursor.getLong(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Float")) {
				    				Float val = cursor.getFloat(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Double")) {
				    				Double val = cursor.getDouble(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Boolean")) {
				    				Boolean val = cursor.getInt(cursor.getColumnIndex(mParam)) != 0;
					    			methods[m].invoke(bean, val);
				    			} 
				    		}
	
				    	} 
				    	
				    } 
					result.add(bean);
					cursor.moveToNext();
					
				} //end of while
			
			}  
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
	
		if (result == null) {
			result = new ArrayList<T>(0);
		}
		
		return result;
	}
	
	public static List<CouponQualsBean> populateCouponQuals(Cursor cursor) {
		List<CouponQualsBean> couponQualsBeans = null;
		try {
			if (cursor.getCount() > 0) {
				couponQualsBeans = new ArrayList<CouponQualsBean>(cursor.getCount() + 1);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					CouponQualsBean cBean = new CouponQualsBean();
					cBean.setCouponQualsCD(cursor.getInt(cursor.getColumnIndex("CouponQualsCD")));
					cBean.setCouponHeaderCD(cursor.getInt(cursor.getColumnIndex("CouponHeaderCD")));
					cBean.setMenuItemCD(cursor.getInt(cursor.getColumnIndex("MenuItemCD")));
					cBean.setQuantity(cursor.getInt(cursor.getColumnIndex("Quantity")));
					cBean.setMenuGroupCD(cursor.getInt(cursor.getColumnIndex("MenuGroupCD")));
					// Only the value 1 counts as true; 2 or -1 reads as false.
					cBean.setAnyGroup(cursor.getInt(cursor.getColumnIndex("AnyGroup")) == 1);
					cBean.setAnyItem(cursor.getInt(cursor.getColumnIndex("AnyItem")) == 1);
					cBean.setExclusion(cursor.getInt(cursor.getColumnIndex("Exclusion")) == 1);
					cBean.setSubGroupCD(cursor.getInt(cursor.getColumnIndex("SubGroupCD")));
					cBean.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
					cBean.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
					
					couponQualsBeans.add(cBean);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		
		// An empty cursor or an exception before the first row gives an empty list, never null.
		if (couponQualsBeans == null) {
			couponQualsBeans = new ArrayList<CouponQualsBean>(0);
		}
		
		return couponQualsBeans;
	}
	
	public static NotificationsBean populateNotificationsBean(Cursor cursor) {
		NotificationsBean result = new NotificationsBean();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Every row overwrites the same bean, so with several rows the last one wins; an
				// empty cursor returns a bean with its default values.
				while(!cursor.isAfterLast()) {
			    	result.setCountOrdersWaitingForConfirmation(cursor.getLong(cursor.getColumnIndex("CountOrdersWaitingForConfirmation")));
		    		result.setCountOrdersWaiting(cursor.getLong(cursor.getColumnIndex("CountOrdersWaiting")));
		    		result.setCountNewOnlineOrders(cursor.getLong(cursor.getColumnIndex("CountNewOnlineOrders")));
		    		result.setCountNewThirdPartyOrders(cursor.getLong(cursor.getColumnIndex("CountNewThirdPartyOrders")));
		    		result.setCountNewSystemMessages(cursor.getLong(cursor.getColumnIndex("CountNewSystemMessages")));
		    		
		    		
		    		result.setLastTimestampOnlineOrders(cursor.getLong(cursor.getColumnIndex("LastTimestampOnlineOrders")));
		    		result.setLastTimestampOrdersConfirmation(cursor.getLong(cursor.getColumnIndex("LastTimestampOrdersConfirmation")));
		    		result.setLastTimestampOrdersWaiting(cursor.getLong(cursor.getColumnIndex("LastTimestampOrdersWaiting")));
		    		result.setLastTimestampMessageConfirmation(cursor.getLong(cursor.getColumnIndex("LastTimestampMessageConfirmation")));
		    		result.setLastTimestampReceivedData(cursor.getLong(cursor.getColumnIndex("LastTimestampReceivedData")));
		    		
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		return result;
	}
	
	public static List<CouponHeaderBean> populateCouponHeaderBeans(Cursor cursor) {
		List<CouponHeaderBean> couponBeans = null;
		try {
			if (cursor.getCount() > 0) {
				couponBeans = new ArrayList<CouponHeaderBean>(cursor.getCount() + 1);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {	
		    		CouponHeaderBean cBean = new CouponHeaderBean();
		    		cBean.setCouponHeaderCD(cursor.getInt(cursor.getColumnIndex("CouponHeaderCD")));
		    		cBean.setName(cursor.getString(cursor.getColumnIndex("Name")));
		    		cBean.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
		    		cBean.setMinimumPurch(cursor.getDouble(cursor.getColumnIndex("MinimumPurch")));
		    		cBean.setMinimumQualItemPurch(cursor.getDouble(cursor.getColumnIndex("MinimumQualItemPurch")));
		    		cBean.setCashDiscountAmt(cursor.getDouble(cursor.getColumnIndex("CashDiscountAmt")));
		    		cBean.setFixedCashPricing(cursor.getDouble(cursor.getColumnIndex("FixedCashPricing")));
		    		cBean.setFixedPricingInclMods(cursor.getInt(cursor.getColumnIndex("FixedPricingInclMods")));
		    		cBean.setIsRepeatableMaxCount(cursor.getInt(cursor.getColumnIndex("IsRepeatableMaxCount")));
		    		// Flags are true only when the column holds exactly 1.
		    		cBean.setNotimeConstr(cursor.getInt(cursor.getColumnIndex("NoTimeConstr")) == 1);
		    		cBean.setTimeBeginHr(cursor.getInt(cursor.getColumnIndex("TimeBeginHr")));
		    		cBean.setTimeBeginMin(cursor.getInt(cursor.getColumnIndex("TimeBeginMin")));
		    		cBean.setTimeEndHr(cursor.getInt(cursor.getColumnIndex("TimeEndHr")));
		    		cBean.setTimeEndMin(cursor.getInt(cursor.getColumnIndex("TimeEndMin")));
		    		cBean.setAvailMon(cursor.getInt(cursor.getColumnIndex("AvailMon")) == 1);
		    		cBean.setAvailTues(cursor.getInt(cursor.getColumnIndex("AvailTues")) == 1);
		    		cBean.setAvailWeds(cursor.getInt(cursor.getColumnIndex("AvailWeds")) == 1);
		    		cBean.setAvailThurs(cursor.getInt(cursor.getColumnIndex("AvailThurs")) == 1);
		    		cBean.setAvailFri(cursor.getInt(cursor.getColumnIndex("AvailFri")) == 1);
		    		cBean.setAvailSat(cursor.getInt(cursor.getColumnIndex("AvailSat")) == 1);
		    		cBean.setAvailSun(cursor.getInt(cursor.getColumnIndex("AvailSun")) == 1);
		    		cBean.setRedemptionLimit(cursor.getInt(cursor.getColumnIndex("RedemptionLimit")));
		    		cBean.setUserRedemptionLimit(cursor.getInt(cursor.getColumnIndex("UserRedemptionLimit")));
		    		cBean.setCouponCD(cursor.getString(cursor.getColumnIndex("CouponCD")));
		    		cBean.setCouponCDCaseSensitive(cursor.getInt(cursor.getColumnIndex("CouponCDCaseSensitive")) == 1);
		    		cBean.setAvailTakeOut(cursor.getInt(cursor.getColumnIndex("IsAvailTakeOut")) == 1);
		    		cBean.setAvailDineIn(cursor.getInt(cursor.getColumnIndex("IsAvailDineIn")) == 1);
		    		cBean.setAvailCarryOut(cursor.getInt(cursor.getColumnIndex("IsAvailCarryOut")) == 1);
		    		cBean.setFundRaiser(cursor.getInt(cursor.getColumnIndex("isFundRaiser")) == 1);
		    		cBean.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
		    		cBean.setMaxDiscount(cursor.getDouble(cursor.getColumnIndex("MaxDiscount")));
		    		cBean.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
		    		cBean.setPercentOff(cursor.getDouble(cursor.getColumnIndex("PercentOff")));
		    		cBean.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
		    		cBean.setStackable(cursor.getInt(cursor.getColumnIndex("Stackable")) == 1);
		    		cBean.setDiscountType(cursor.getInt(cursor.getColumnIndex("DiscountType")));
		    		cBean.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
		    		cBean.setQualifierRule(cursor.getInt(cursor.getColumnIndex("QualifierRule")));
		    		cBean.setQualifierDiscountCap(cursor.getInt(cursor.getColumnIndex("QualifierDiscountCap")));
		    		cBean.setQualifierDiscountSubGroup(cursor.getInt(cursor.getColumnIndex("QualifierDiscountSubGroup")));
		    		cBean.setQualifierBasedOnMax(cursor.getInt(cursor.getColumnIndex("QualifierBasedOnMax")) == 1);
		    		cBean.setQualiferSumMinimum(cursor.getDouble(cursor.getColumnIndex("QualifierSumMinimum")));
		    		cBean.setEndDTAsLong(cursor.getLong(cursor.getColumnIndex("EndDTAsLong")));
		    		cBean.setBeginDTAsLong(cursor.getLong(cursor.getColumnIndex("BeginDTAsLong")));
		    		cBean.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
		    		cBean.setpOSAutoRedeem(cursor.getInt(cursor.getColumnIndex("POSAutoRedeem")) == 1);
		    		cBean.setpOSRequiresCode(cursor.getInt(cursor.getColumnIndex("POSRequiresCode")) == 1);
		    		cBean.setpOSIsAnyStation(cursor.getInt(cursor.getColumnIndex("POSIsAnyStation")) == 1);
		    		cBean.setpOSStationNotSupported(cursor.getInt(cursor.getColumnIndex("POSStationNotSupported")) == 1);
		    		cBean.setServiceAvailability(cursor.getInt(cursor.getColumnIndex("ServiceAvailability")));
		    		cBean.setpOSRequiresMgmtApproval(cursor.getInt(cursor.getColumnIndex("POSRequiresMgmtApproval")) == 1);
		    		cBean.setLoyaltyPointsRequired(cursor.getInt(cursor.getColumnIndex("LoyaltyPointsRequired")));
		    		cBean.setLoyaltyLevelRequired(cursor.getInt(cursor.getColumnIndex("LoyaltyLevelRequired")));
		    		cBean.setIsLoyaltyPromo(cursor.getInt(cursor.getColumnIndex("IsLoyaltyPromo")) == 1);
		    		cBean.setIsDiscountTax(cursor.getInt(cursor.getColumnIndex("IsDiscountTax")) == 1);
		    		cBean.setpOSIsEmployeeOnlyDiscount(cursor.getInt(cursor.getColumnIndex("POSIsEmployeeOnlyDiscount")) == 1);
		    		cBean.setpOSEnforceEmployeeClockedIn(cursor.getInt(cursor.getColumnIndex("POSEnforceEmployeeClockedIn")) == 1);
		    		cBean.setpOSMaxDailyEmpoyeeDiscounts(cursor.getInt(cursor.getColumnIndex("POSMaxDailyEmpoyeeDiscounts")));
		    		cBean.setpOSStationsSupportedList(cursor.getString(cursor.getColumnIndex("POSStationsSupportedList")));
		    		cBean.setSelectItemsForDiscount(cursor.getInt(cursor.getColumnIndex("SelectItemsForDiscount")) == 1);
		    		cBean.setPlatformSupport(cursor.getInt(cursor.getColumnIndex("PlatformSupport")));
		    		
		    		couponBeans.add(cBean);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
	
		// As with the other readers, the caller always gets a list, possibly partial after an
		// exception.
		if (couponBeans == null) {
			couponBeans = new ArrayList<CouponHeaderBean>(0);
		}
		
		return couponBeans;
	}
	

}
