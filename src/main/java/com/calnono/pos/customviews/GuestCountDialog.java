/*
 * Builds and shows a dialog whose content is an inflated layout with a list backed by a
 * GuestCountAdapter made from the activity, which gives it 100 guest-count rows. Each call builds
 * a new dialog and replaces the reference kept in alert.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.PrecisionAlertDialogBuilder;
import com.calnono.pos.handheld.R;

public class GuestCountDialog 
{
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	private AlertDialog alert = null;
	private Activity activity;
	
	public GuestCountDialog(Activity activity)
	{
		this.activity = activity;
	}

	public void showGuestCountDialog() 
	{	
		AlertDialog.Builder builder = new PrecisionAlertDialogBuilder(activity);

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View customerLayout = inflater.inflate(R.layout.guest_dialog_listview, null);
		((ListView)customerLayout.findViewById(R.id.customer_addr_rows)).setAdapter(new GuestCountAdapter(activity));
		builder.setView(customerLayout);
		
		// create builds the dialog from the builder's view. show then displays it.
		alert = builder.create();
		alert.show();
	}

}
