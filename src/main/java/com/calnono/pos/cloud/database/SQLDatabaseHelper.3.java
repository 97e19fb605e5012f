package com.calnono.pos.cloud.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton open helper. It keeps its own handles to the readable and writable
 * databases so that every caller shares the same connections.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper{

    private static SQLDatabaseHelper instance;
    
    private Context ctx;

    /**
     * Get/create the singleton for this SQLDatabaseHelper.
     */
    public static synchronized SQLDatabaseHelper getHelper(Context ctx) {
        // Once the instance exists, the context argument is ignored. Before that, a null context
        // returns null instead of creating the helper.
        if(instance == null && ctx != null) {
            instance = new SQLDatabaseHelper(ctx);
        }
        return instance;
    }
    
    private SQLiteDatabase mDatabase;
    private SQLiteDatabase mReadableDatabase;
    
    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The first call opens the database and later calls return the cached handle without
        // asking the superclass again.
        if(mReadableDatabase == null) {
            mReadableDatabase = super.getReadableDatabase();
        }
        return mReadableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if(mDatabase==null) {
            mDatabase = super.getWritableDatabase();
            // The upgrade script runs only when this instance first opens for writing. A path that
            // only ever reads never triggers it.
            SQLDatabaseUpgradeScript.updateDatabase(mDatabase);
        }
        return mDatabase;
    }
    
    @Override
	public void onConfigure(SQLiteDatabase db) {
		// onConfigure runs on each open before onCreate, so foreign keys are already enforced
		// while the creation script runs.
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Failures are printed and swallowed, so the open carries on with whatever statements
			// ran before the failure.
			readAndExecuteSQLScript(db, ctx, R.raw.db_create);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	public int getSelectedMenu(long lastSelectedMenuCategoryCd) {
        int selectedMenuId = 0;
        SQLiteDatabase db = getReadableDatabase();
  		Cursor cursor = null;
  		try {
  			cursor = db.rawQuery("SELECT XYCoordMapIndicator FROM menucategory WHERE Menucategorycd = ?", new String[]{String.valueOf(lastSelectedMenuCategoryCd)});
  		  	
  			cursor.moveToFirst();
  			if (!cursor.isAfterLast()) {
  				selectedMenuId = cursor.getInt(0);
  			}
  			
  		} catch (Exception e) {
  			Log.e("MG: 323", e.getMessage());
  			e.printStackTrace();
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  		
  		return selectedMenuId;	
	}
	
	
	private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, Integer resourceId) {
		Resources resources = ctx.getResources();
		try {
			InputStream inputStreamForSQLScript = resources.openRawResource(resourceId);
			BufferedReader sqlScriptReader = new BufferedReader(new InputStreamReader(inputStreamForSQLScript));
			executeSQLScript(db, sqlScriptReader);
			sqlScriptReader.close();
			inputStreamForSQLScript.close();
		} catch(IOException e) {
			// The IOException is wrapped unchecked here. onCreate catches it along with any SQL
			// error.
			throw new RuntimeException("Unable to read SQL script", e);
		}
	}

	private void executeSQLScript(SQLiteDatabase db, BufferedReader sqlScriptReader) throws IOException {
		StringBuilder statement = new StringBuilder();
		// A statement is executed once a line ends with a semicolon
		for(String line=""; (line=sqlScriptReader.readLine())!=null; ) {
			statement.append(line).append("\n");
			// Only a line whose last character is a semicolon ends a statement. Trailing spaces or
			// a comment after the semicolon keep the statement open, and text after the final
			// semicolon is never run. Example: the lines "CREATE TABLE a(" and "x INT);" run as
			// one statement, "CREATE TABLE a(\nx INT);\n".
			if(line.endsWith(";")) {
				db.execSQL(statement.toString());
				statement = new StringBuilder();
			}
		}
	}


  	/**
  	 * A null or empty buffer does nothing.
  	 */
  	public void executeSQLScript(SQLiteDatabase db, StringBuffer statement) {
		if(statement != null && statement.length() > 0) {
			db.execSQL(statement.toString());
		}
	}


    public CloudEmployeeBean isEmployeeAuthorized(String code) {
        // One scanned or typed code is tried both as an access code and as a card swipe value.
        return isEmployeeAuthorized(code, code);
    }
    public CloudEmployeeBean isEmployeeAuthorized(String accessCode, String msr) {
  		CloudEmployeeBean empBean = null;
  	    SQLiteDatabase db = getReadableDatabase();
  	    Cursor cursor = null;
  	    
  		try {
            // An empty or null Msr never matches through the swipe branch. Only active,
            // non-deleted employees qualify, and with no ORDER BY the first matching row is
            // whichever SQLite returns first.
            cursor = db.rawQuery("SELECT EmployeeCD, SecurityGroupCD, AccessCode, Msr, EmpName, OccupiedTableColor, BirthDateAsStr FROM employee where (accesscode = ? OR (Msr = ? AND Msr IS NOT NULL AND Msr <> '')) AND isActive = 1 AND isDeleted = 0",
                new String[] { accessCode, msr });

            cursor.moveToFirst();
  		
            if (!cursor.isAfterLast()) {
            	empBean = new CloudEmployeeBean();

  				empBean.setEmployeeCD(cursor.getInt(0));
  				
  				empBean.setSecurityGroupCD(cursor.getInt(1));
  				empBean.setAccessCode(cursor.getString(2));
  				
                empBean.setMsr(cursor.getString(3));
  				empBean.setEmpName(cursor.getString(4));
  				empBean.setOccupiedTableColor(cursor.getString(5));

                empBean.setBirthDateAsStr(cursor.getString(6));

  			}
  			
  		} catch (Exception e) {
  			Log.e("DB: EMP112", e.getMessage());
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  		
  		// Null means no match or a query error.
  		return empBean;
    }


    public boolean allowExactCash(long employeeCD) {
        SQLiteDatabase db = getReadableDatabase();

        // Exact cash defaults to allowed when the employee row is missing or the query fails.
        boolean retVal = true;

        Cursor cursor = null;

        try {
            StationConfigSession.getStationDetailsBean();
            cursor = db.rawQuery("SELECT AllowExactCash FROM employee where EmployeeCD = ?", new String[]{String.valueOf(employeeCD)});
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                // Only the stored value 1 counts as allowed.
                retVal = cursor.getInt(0)  == 1;
            }

        } catch (Exception e) {
            Log.e("DB: AEX 314", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }


  	public CloudEmployeeBean getEmployeeBean(long employeeCD) {
  		CloudEmployeeBean empBean = null;
  		SQLiteDatabase db = getReadableDatabase();
  		Cursor cursor = null;

  		try {
              // Values are read by position from SELECT *, so the indexes below follow the column
              // order of the employee table. Adding or reordering columns there shifts every
              // mapping.
              cursor = db.rawQuery("SELECT * FROM employee where EmployeeCD = ? AND isActive = 1 AND isDeleted = 0",
                new String[] { String.valueOf(employeeCD) });
  			cursor.moveToFirst();

  			if (!cursor.isAfterLast()) {
  				empBean = new CloudEmployeeBean();
  				
  				empBean.setEmployeeCD(cursor.getInt(0));
  				
  				empBean.setSecurityGroupCD(cursor.getInt(1));
  				empBean.setAccessCode(cursor.getString(2));
  				
  				empBean.setEmpName(cursor.getString(3));

                empBean.setOccupiedTableColor(cursor.getString(4));

            empBean.setActive(cursor.getInt(5) == 1);
                
                empBean.setDeleted(cursor.getInt(7) == 1);
  				empBean.setAllowTakeOrders(cursor.getInt(8) == 1);
  				empBean.setAllowStaffBanking(cursor.getInt(9) == 1);
  				empBean.setAllowDeliveries(cursor.getInt(10) == 1);
  				
  				empBean.setMsr(cursor.getString(11));
  				
  				empBean.setPrimaryPhone(cursor.getString(12));
  				
  				empBean.setCellServiceLkupCD(cursor.getInt(13));
  				
  				empBean.setJobCD1(cursor.getInt(14));
  				empBean.setJobCD2(cursor.getInt(15));
  				empBean.setJobCD3(cursor.getInt(16));
  				empBean.setJobCD4(cursor.getInt(17));
  				empBean.setJobCD5(cursor.getInt(18));
  				
  				empBean.setDeliveryAppPhone(cursor.getString(19));
  				empBean.setDeliveryAppRequiresTimeClock(cursor.getInt(20) == 1);
  				empBean.setDeliveryAppAllowSelfAssign(cursor.getInt(21) == 1);
  				empBean.setDeliveryAppEnableSB(cursor.getInt(22) == 1);
  				empBean.setDeliveryAppPayPerDelivery(cursor.getDouble(23));
  				empBean.setDeliveryAppAutoSettleToSB(cursor.getInt(24) == 1);
  				empBean.setBirthDateAsStr(cursor.getString(25));
  				
  				empBean.setDeliveryAppPayPercentagePerDelivery(cursor.getInt(26));
                empBean.setAllowExactCash(cursor.getInt(27) == 1);

  			}
  		} catch (Exception e) {
  			Log.e("DB: EMP115", e.getMessage());
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}

  		// Null means no active employee with that code, or an error.
  		return empBean;
  	}
    
    
  	public List<CouponHeaderBean> getPopulatedCouponHeaders(boolean platformsOnly, boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = getCouponHeaders(platformsOnly, eatInOnly);
        if(couponBeans != null) {
            for(CouponHeaderBean cb : couponBeans) {
                cb.setStationSupported(true);
                // Each header costs one extra query to load its qualifiers.
                cb.setCouponQuals(getCouponQuals(cb.getCouponHeaderCD()));
            }
        }
        return couponBeans;
    }

    public List<CouponHeaderBean> getCouponHeaders(boolean platformsOnly, boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            // eatInOnly replaces the default PlatformSupport set rather than narrowing it. Both
            // sets contain 0 and 5.
            String platformSupport = "(0,1,4,5)";
            if(eatInOnly)
                platformSupport = "(0,3,5,6)";

            // platformsOnly returns only loyalty coupons (points or level required), and the other
            // branch returns only coupons with neither. EndDTAsLong = 0 means no end date. The "#"
            // pattern prints the current millis without grouping, for example 1700000000000 rather
            // than 1,700,000,000,000, which SQL would not accept as one number.
            if(platformsOnly)
                cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND (LoyaltyPointsRequired > 0 OR LoyaltyLevelRequired > 0)", System.currentTimeMillis(), platformSupport), null);
            else
                cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND LoyaltyPointsRequired = 0 AND LoyaltyLevelRequired = 0", System.currentTimeMillis(), platformSupport), null);

            // On an exception the method returns the empty list created above.
            couponBeans = populateCouponHeaderBeans(cursor);

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponBeans;
    }

    public List<CouponHeaderBean> getAutoRedeemsCouponHeader(boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String platformSupport = "(0,1,4,5)";
            if(eatInOnly)
                platformSupport = "(0,3,5,6)";

            // Auto-redeem coupons are returned whatever their loyalty requirements are.
            cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND POSAutoRedeem = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#})", System.currentTimeMillis(), platformSupport), null);

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null)
                for(CouponHeaderBean chBean : couponBeans) {
                    chBean.setStationSupported(true);
                    chBean.setCouponQuals(getCouponQuals(chBean.getCouponHeaderCD()));
                }

        } catch (Exception e) {
            Log.e("DB: CH 299", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponBeans;
    }
  	
  	public CouponHeaderBean getCouponHeaderByPrimary(long couponCD) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
            // The result is null unless exactly an active, non-deleted header with this code
            // exists. Only the first row is used.
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ String.valueOf(couponCD)} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null && couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }


    public CouponHeaderBean getCouponHeaderBySecretCode(String secret) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponCD = ?";
            // This matches the CouponCD column as text, not the numeric CouponHeaderCD.
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ secret} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null &&  couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CHSC 293", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }


    public CouponHeaderBean getCouponHeaderByCoupon(long couponCD) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ String.valueOf(couponCD)} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null && couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }
    
    
    public List<CouponQualsBean> getCouponQuals(long couponCD) {
        List<CouponQualsBean> couponQualsBeans = new ArrayList<CouponQualsBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            // Qualifiers are filtered only by isDeleted, with no isActive check. On error the list
            // comes back empty, never null.
            String where = "WHERE isDeleted = 0 AND CouponHeaderCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponquals            " + where, new String[]{String.valueOf(couponCD)});

            couponQualsBeans = populateCouponQuals(cursor);

        } catch (Exception e) {
            Log.e("DB: CQ 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponQualsBeans;
    }


    public boolean doesStationQualifyForCoupon(long couponCD) {
        SQLiteDatabase db = getReadableDatabase();
        boolean result = false;
        Cursor cursor = null;

        try {
            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            String where = "WHERE isDeleted = 0 AND CouponHeaderCD = ? AND StationCode = ?";
            // The station code comes from the current session's station details.
            cursor = db.rawQuery("SELECT * FROM couponsupportedstation " + where, new String[]{String.valueOf(couponCD), String.valueOf(stationDetailsBean.getLicenseStationCode())}  );

            cursor.moveToFirst();
            if(!cursor.isAfterLast()) {
                // True only when a matching row exists and its first column, taken by position
                // from SELECT *, equals 1. Otherwise and on error the result is false.
                result = cursor.getInt(0) == 1;
            }
        } catch (Exception e) {
            Log.e("DB: CQ 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

}
