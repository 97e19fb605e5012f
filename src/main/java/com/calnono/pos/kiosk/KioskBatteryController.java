/*
 * Shows a full-screen kiosk page that keeps the display on and turns kiosk inactivity tracking
 * off. It displays the store logo and any linked dine-in table, then sets kiosk alerts. Unlike
 * KioskMenuGroupsActivity, it does no license check.
 */
package com.calnono.pos.kiosk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class KioskBatteryController extends BasicActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kiosk_batterylow);	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		((OEZCloudPOSApplication) getApplicationContext()).setKioskInactivityTracking(false);
		((OEZCloudPOSApplication) getApplicationContext()).checkForLinkedTableForKiosk(true);
		// The listener does nothing and returns false, so long presses on the settings view are
		// not consumed.
		findViewById(R.id.system_settings).setOnLongClickListener(new View.OnLongClickListener() {         
           public boolean onLongClick(View view) {
              return false;
           }
        });
		Bitmap bitmap = null;			
		String img = KioskSession.getKioskAttributesBean().getLogoImage();
		// The logo is read from the file system only when a file name is set; otherwise the image
		// view is left as the layout defines it.
		if(img != null && img.trim().length() > 0) {
			bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(img.trim(), this, false);	
			((ImageView) findViewById(R.id.kiosk_storelogo)).setImageBitmap(bitmap);
		}
		
		SQLDatabaseHelper sqlDatabaseHelper =  SQLDatabaseHelper.getHelper(getApplicationContext());	
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
	    // A table code above zero means a table is linked. Its table ID is formatted into the
	    // label, which is then made visible.
	    if(dualKioskDetailsBean.kioskLinkedDineInTable > 0L) {     	   	
	    	CloudDiningTableBean tableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
    		((TextView) findViewById(R.id.kiosk_linked_table)).setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), tableBean.getTableID()));
    		findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
	    }	
	    setKioskAlerts();
	}
	
}
