/*
 * Shows a dialog whose positive choice opens DeliveryMapActivity. It hands that screen the
 * customer's phone, profile index, coordinates, order type and update flag stored at construction.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.content.Intent;

import com.calnono.pos.handheld.DeliveryMapActivity;
import com.calnono.pos.handheld.R;

/**
 * Tells the user the customer's address lies outside the delivery area and offers to show it on the
 * delivery map. The map's close returns to the customer screen for the same phone number and
 * profile, which shows this dialog again.
 */
public class OutOfDeliveryAreaDialog {

	/**
	 * These fields are passed through unchanged to the map screen; this class never reads them
	 * itself.
	 */
	private Activity context;
	private long customerPhoneNumber;
	private int customerProfileIndex;
	private int orderType;
	private double latitude;
	private double longitude;
	private boolean updateOrder;

	public OutOfDeliveryAreaDialog(Activity context, long customerPhoneNumber, int customerProfileIndex, int orderType,
			double latitude, double longitude, boolean updateOrder) {
		this.context = context;
		this.customerPhoneNumber = customerPhoneNumber;
		this.customerProfileIndex = customerProfileIndex;
		this.orderType = orderType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.updateOrder = updateOrder;
	}

	public void showDialog() {
		final GenericCustomDialog dialog = new GenericCustomDialog(context, context.getString(R.string.delivery_outofarea_message),
				true, true, context.getString(R.string.delivery_outofarea_viewmap), null);
		dialog.setTitle(context.getString(R.string.delivery_outofarea_title));
		dialog.setCustomIcon(R.drawable.icons_mapoutofarea);
		dialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double value) {
				// Only a numeric result of 1 opens the map; any other value, and every string
				// result, does nothing here.
				if (value == 1) {
					showOnMap();
				}
			}

			@Override
			public void requestComplete(String value) {
			}
		});
		dialog.showDialog();
	}

	private void showOnMap() {
		Intent intent = new Intent(context, DeliveryMapActivity.class);
		// The map screen reads these extras by name. The key strings and their types (long, int,
		// double, boolean) must stay in step with that screen.
		intent.putExtra("customerphone", customerPhoneNumber);
		intent.putExtra("customerprofindex", customerProfileIndex);
		intent.putExtra("customerlatitude", latitude);
		intent.putExtra("customerlongitude", longitude);
		intent.putExtra("orderType", orderType);
		intent.putExtra("updateOrder", updateOrder);
		context.startActivity(intent);
		// This call must follow startActivity directly so the fade animations replace the default
		// transition.
		context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
	}
}
