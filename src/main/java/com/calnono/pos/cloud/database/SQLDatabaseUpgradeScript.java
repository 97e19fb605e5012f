/*
 * Brings a station's local SQLite schema and stored settings up to DB_VERSION. It reads the
 * version saved in the station bean, then runs every guarded step whose threshold is above it, in
 * file order. Most steps run one SQL statement read from the config.SQLResources bundle through
 * the private helper; a few change station settings and persist them, or push the station profile
 * to the cloud. Once all steps have been tried, the saved version is raised to DB_VERSION, so the
 * next call skips the steps already run.
 */
package com.calnono.pos.cloud.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.util.Locale;
import java.util.ResourceBundle;

public class SQLDatabaseUpgradeScript 
{
	// REMEMBER TO UPDATE VALUES BELOW WHEN NEW DATABASE UPDATE STEP OCCURS!!!
    public static final int DB_VERSION = 294;
    /**
     * Tied to DB_VERSION, so raising the schema version also raises this id.
     */
    public static final int SOFTWARE_VERSION_ID = DB_VERSION;									// This should be matched to the DB version
    /**
     * String concatenation puts the digits of DB_VERSION at the end of this text, so the displayed
     * version follows the schema version.
     */
    public static final String SOFTWARE_VERSION = "5.041624 DL" + DB_VERSION;

    /**
     * Loaded once when the class initialises, using Locale.ROOT so the statements do not change
     * with the device locale. If the bundle cannot be found, getBundle throws
     * MissingResourceException and the class fails to load.
     */
    private static ResourceBundle rb = ResourceBundle.getBundle("config.SQLResources", Locale.ROOT);
    
    /**
     * Static and synchronized, so concurrent calls run one at a time on the class lock and cannot
     * interleave steps. Each guard compares against the version read once at the start, not a
     * value updated as steps run. For example, a saved version of 130 fails every guard below 130
     * and runs every step from the 133 group onward.
     */
    public static synchronized void updateDatabase(SQLiteDatabase db)
    {
		 StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		 
		 // Returns before reading or writing the version. Nothing runs and the version stays
		 // unchanged, so the full upgrade happens on a later call once setup is complete.
		 if(stationBean.isSetupComplete() == false)		// If setup isn't complete, no point in going any further!
		 {
			 return;
		 }
		
		 long currentDBVersion = stationBean.getDatabaseVersion();
		 
 	    // Every key must exist in the bundle. getString runs before the helper's try block, so a
 	    // missing key throws MissingResourceException out of this method, and the final version
 	    // update is never reached.
 	    if(currentDBVersion < 10) updateDatabase(db, rb.getString("db.update.013117.1"));
	    if(currentDBVersion < 10) updateDatabase(db, rb.getString("db.update.013117.2"));
	    if(currentDBVersion < 10) updateDatabase(db, rb.getString("db.update.013117.3"));

	    if(currentDBVersion < 11) updateDatabase(db, rb.getString("db.update.051517.1"));
	    if(currentDBVersion < 11) updateDatabase(db, rb.getString("db.update.051517.2"));
	    if(currentDBVersion < 11) updateDatabase(db, rb.getString("db.update.051517.3"));
	    if(currentDBVersion < 11) updateDatabase(db, rb.getString("db.update.051517.4"));
	    if(currentDBVersion < 11) updateDatabase(db, rb.getString("db.update.051517.5"));
	    // Besides the SQL, stations below 11 also get a settings change that is persisted right
	    // away, separately from the SQL steps.
	    if(currentDBVersion < 11)
	    {
	    	stationBean.setCloudServer(1);
	    	StationConfigSession.persistStationBean();
	    }

	    if(currentDBVersion < 12) updateDatabase(db, rb.getString("db.update.062617.1"));
	    if(currentDBVersion < 12) updateDatabase(db, rb.getString("db.update.062617.2"));

	    if(currentDBVersion < 13) updateDatabase(db, rb.getString("db.update.070617.1"));
	    if(currentDBVersion < 13) updateDatabase(db, rb.getString("db.update.070617.2"));

 	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.1"));
	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.2"));
	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.3"));
	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.4"));
	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.5"));
	    if(currentDBVersion < 14) updateDatabase(db, rb.getString("db.update.073017.6"));

	    if(currentDBVersion < 17) updateDatabase(db, rb.getString("db.update.082717.1"));
	    if(currentDBVersion < 17) updateDatabase(db, rb.getString("db.update.082717.2"));

	    if(currentDBVersion < 21) updateDatabase(db, rb.getString("db.update.091417.1"));
	    if(currentDBVersion < 21) updateDatabase(db, rb.getString("db.update.091417.2"));

	    if(currentDBVersion < 24) updateDatabase(db, rb.getString("db.update.100117.1"));
	    if(currentDBVersion < 24) updateDatabase(db, rb.getString("db.update.100117.2"));
	    
	    if(currentDBVersion < 35) updateDatabase(db, rb.getString("db.update.121117.1"));
	   
	    if(currentDBVersion < 40) updateDatabase(db, rb.getString("db.update.011518.1"));
	    if(currentDBVersion < 40) updateDatabase(db, rb.getString("db.update.011518.2"));
	    if(currentDBVersion < 40) updateDatabase(db, rb.getString("db.update.011518.3"));
	    if(currentDBVersion < 40) updateDatabase(db, rb.getString("db.update.011518.4"));
	    if(currentDBVersion < 40) updateDatabase(db, rb.getString("db.update.011518.5"));
	    
	    if(currentDBVersion < 62) updateDatabase(db, rb.getString("db.update.042318.1"));
	    if(currentDBVersion < 62) updateDatabase(db, rb.getString("db.update.042318.2"));
	    if(currentDBVersion < 62) updateDatabase(db, rb.getString("db.update.042318.3"));
	    if(currentDBVersion < 62) updateDatabase(db, rb.getString("db.update.042318.4"));
	    if(currentDBVersion < 62) updateDatabase(db, rb.getString("db.update.042318.5"));
	    
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.060618.1"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.060618.2"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.1"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.2"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.3"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.4"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.5"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.6"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.7"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.8"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.9"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.10"));
	    if(currentDBVersion < 67) updateDatabase(db, rb.getString("db.update.062718.11"));
	    
	    if(currentDBVersion < 91) updateDatabase(db, rb.getString("db.update.111918.1"));

	    if(currentDBVersion < 94) updateDatabase(db, rb.getString("db.update.120618.1"));

	    // This step touches only the station bean, not the database. The field is assigned
	    // directly and then persisted.
	    if(currentDBVersion < 99)
	    {
	    	stationBean.ccAutoBatchTime = 4;				// Set default auto-batch time
	    	StationConfigSession.persistStationBean();
	    }

	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.1"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.2"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.3"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.4"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.5"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.6"));
	    if(currentDBVersion < 104) updateDatabase(db, rb.getString("db.update.070219.7"));
	    
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.1"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.2"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.3"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.4"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.5"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.6"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.7"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.8"));
	    if(currentDBVersion < 112) updateDatabase(db, rb.getString("db.update.092929.9"));

	    if(currentDBVersion < 114) updateDatabase(db, rb.getString("db.update.111519.1"));
	    
	    if(currentDBVersion < 115) updateDatabase(db, rb.getString("db.update.112519.1"));
	    if(currentDBVersion < 115) updateDatabase(db, rb.getString("db.update.112519.2"));

	    if(currentDBVersion < 117) updateDatabase(db, rb.getString("db.update.120719.1"));

	    if(currentDBVersion < 118) updateDatabase(db, rb.getString("db.update.122219.1"));

	    if(currentDBVersion < 120) updateDatabase(db, rb.getString("db.update.012320.1"));
	    if(currentDBVersion < 120) updateDatabase(db, rb.getString("db.update.012320.2"));
	    if(currentDBVersion < 120) updateDatabase(db, rb.getString("db.update.013020.1"));
	    if(currentDBVersion < 120) updateDatabase(db, rb.getString("db.update.013020.2"));

	    if(currentDBVersion < 123) updateDatabase(db, rb.getString("db.update.031520.1"));
	    // Gets the bean again from the session instead of reusing stationBean, then sets the
	    // screen saver defaults and persists them.
	    if(currentDBVersion < 124)
	    {
	    	StationDetailsBean setupBean = StationConfigSession.getStationDetailsBean();
	    	setupBean.setScreenSaverEnabled(true);
	    	setupBean.setScreenSaverPath("");
	    	setupBean.setScreenSaverIdleTimePosition(1);
	    	StationConfigSession.persistStationBean();
	    }

	    if(currentDBVersion < 130) updateDatabase(db, rb.getString("db.update.042520.1"));
	    if(currentDBVersion < 130) updateDatabase(db, rb.getString("db.update.042520.2"));

	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.1"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.2"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.3"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.4"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.5"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.6"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.7"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.8"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.9"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.10"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.11"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.12"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.13"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.14"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.15"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.16"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.17"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.18"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.19"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.20"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.21"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.22"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.23"));
	    if(currentDBVersion < 133) updateDatabase(db, rb.getString("db.update.081320.24"));

	    // The three print counts are set on the bean but not persisted here. They are written only
	    // by a later persistStationBean call in this method, such as the one at the end.
	    if(currentDBVersion < 134)
	    {
	    	stationBean.setPrintCountCreditCardForDinein(2);
	    	stationBean.setPrintCountCreditCardForTakeout(2);
	    	stationBean.setPrintCountCreditCardForDelivery(2);
	    	updateDatabase(db, rb.getString("db.update.090320.1"));
	    	updateDatabase(db, rb.getString("db.update.090320.2"));
	    	updateDatabase(db, rb.getString("db.update.090320.3"));
	    	updateDatabase(db, rb.getString("db.update.090320.4"));
	    }

	    if(currentDBVersion < 135) updateDatabase(db, rb.getString("db.update.100920.1"));
	    if(currentDBVersion < 135) updateDatabase(db, rb.getString("db.update.100920.2"));
	   
	    
	    if(currentDBVersion < 137) updateDatabase(db, rb.getString("db.update.110620.1"));
	    
	    
	    if(currentDBVersion < 139) updateDatabase(db, rb.getString("db.update.120320.1"));
	    if(currentDBVersion < 139) updateDatabase(db, rb.getString("db.update.120320.2"));
	    
	    if(currentDBVersion < 141) updateDatabase(db, rb.getString("db.update.011021.1"));
	    if(currentDBVersion < 141) updateDatabase(db, rb.getString("db.update.011021.2"));

	    if(currentDBVersion < 144) updateDatabase(db, rb.getString("db.update.012721.1"));
	    if(currentDBVersion < 144) updateDatabase(db, rb.getString("db.update.012721.2"));

	    // Runs under the 144 guard and again under the 151 group. A station below 144 executes it
	    // twice, and the helper only logs the result of each run.
	    if(currentDBVersion < 144) updateDatabase(db, rb.getString("db.update.020921.1"));

	    // The same two keys also run in the 144 group. A station below 144 runs both statements
	    // twice, and any error is only logged.
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.update.012721.1"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.update.012721.2"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.1"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.2"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.3"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.4"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.5"));
	    if(currentDBVersion < 148) updateDatabase(db, rb.getString("db.updates.031421.6"));
	    // A literal statement, not from the bundle. It removes every row of the orders table for
	    // stations below 148.
	    if(currentDBVersion < 148) updateDatabase(db, "DELETE FROM orders");

	    // A block guard runs the whole group as one unit. It has the same effect as guarding each
	    // line on its own.
	    if(currentDBVersion < 151)
	    {
	    	updateDatabase(db, rb.getString("db.update.020921.1"));
        	updateDatabase(db, rb.getString("db.updates.052721.1"));
        	updateDatabase(db, rb.getString("db.updates.052721.2"));
        	updateDatabase(db, rb.getString("db.updates.052721.3"));
        	updateDatabase(db, rb.getString("db.updates.052721.4"));
        	updateDatabase(db, rb.getString("db.updates.052721.5"));
        	updateDatabase(db, rb.getString("db.updates.052721.6"));
        	updateDatabase(db, rb.getString("db.updates.052721.7"));
        	updateDatabase(db, rb.getString("db.updates.052721.8"));
        	updateDatabase(db, rb.getString("db.updates.052721.9"));
	    }

	    if(currentDBVersion < 257) updateDatabase(db, rb.getString("db.update.122421.1"));
	    if(currentDBVersion < 257) updateDatabase(db, rb.getString("db.update.122421.2"));
	    if(currentDBVersion < 257) updateDatabase(db, rb.getString("db.update.122421.3"));

	    if(currentDBVersion < 259) updateDatabase(db, rb.getString("db.update.021022.1"));
	    if(currentDBVersion < 259) updateDatabase(db, rb.getString("db.update.021022.2"));
	    if(currentDBVersion < 259) updateDatabase(db, rb.getString("db.update.021022.3"));

	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.1"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.2"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.3"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.4"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.5"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.6"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.7"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.8"));
	    if(currentDBVersion < 265) updateDatabase(db, rb.getString("db.update.070422.9"));

	    if(currentDBVersion < 271) updateDatabase(db, rb.getString("db.update.010823.1"));

	    // Unlike the other steps, this one sends data off the device. Any exception while getting
	    // the connector or starting the threaded save is swallowed, so the upgrade continues and
	    // the version is still advanced.
	    if(currentDBVersion < 274)										// Push the station profile to the cloud
	    {
	    	try
	    	{
	    		CloudServicesBackground web = WebServiceConnector.getWebServiceConnectorBackground(true);
				web.saveStationProfileThreaded(StationConfigSession.getCloudStationDetailsBean());
	    	}
	    	catch(Exception noOne)
	    	{
	    		// Ignore any problems when trying to update the station profile
	    	}
	    }

	    if(currentDBVersion < 289) updateDatabase(db, rb.getString("db.update.022624.1"));

	    if(currentDBVersion < 294)
	    {
	    	updateDatabase(db, rb.getString("db.update.041624.1"));
	    	updateDatabase(db, rb.getString("db.update.041624.2"));
	    	updateDatabase(db, rb.getString("db.update.041624.3"));
	    }

	    
		// Only raises the version, never lowers it. A saved version of 300 runs no step and keeps
		// 300. The version is written even if some steps failed, because the helper swallows SQL
		// errors.
		if(currentDBVersion < DB_VERSION)						// Only update DB if we're earlier than current Release
		{
			StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
			bean.setDatabaseVersion(DB_VERSION);
			StationConfigSession.persistStationBean();
		}
    }
    
    /**
     * Runs a single statement and swallows any failure after logging it under the tag shown and
     * printing the stack trace. Later steps therefore always get their turn.
     */
    private static void updateDatabase(SQLiteDatabase db, String updateString)
    {
    	try
    	{
            db.execSQL(updateString); 
    	}
    	catch(Exception exception)
    	{
    		Log.e("MID ERROR", exception.getMessage());
    		
    		exception.printStackTrace();
    	}
    }
}
