/*
 * Handles ribbon menu selections on an order screen by mapping each item id to an action on the
 * current order held in ApplicationSession: tax exemption, guest name, seat reset, order note,
 * background sync, guest count, delivery charge and ready-for requests. Most actions open a dialog
 * whose callback writes the result to the session's order header bean and then refreshes the host
 * activity. Several actions run only when the host is an OrderActivity. The guest count dialog is
 * kept in a field so its list listener can dismiss it, and the database helper is fetched the
 * first time an order note is edited.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.handheld.CheckbookFragmentActivity;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;

public class RibbonMenuCallBack implements iRibbonMenuCallback {

	private Activity activity;
	private boolean finishOnActivity;
	private GenericCustomDialogKiosk guestCountDialog = null;
	private GenericCustomDialogKiosk guestNameDialog = null;
	
	/**
	 * The resource bundle is read when the callback is created and supplies the toast texts.
	 */
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	public RibbonMenuCallBack(Activity activity, boolean finishOnActivity){
		this.activity = activity;
		this.finishOnActivity = finishOnActivity;
	}
	
	@Override
	public void RibbonMenuItemClick(int itemId) {

		// The cart contents are read before the switch; only the seat reset branch uses them.
		List<CloudMenuItemWSBean> items = ApplicationSession.getInstance().getCartContents();
		int totalItems = items.size();
		
		switch (itemId)
		{
			// Tax exemption is toggled only on an OrderActivity host; on any other host this item
			// does nothing.
			case R.id.ribbon_menu_taxexempt:
				if (activity instanceof OrderActivity)
					((OrderActivity)activity).processToggleTaxExempt(null);
				break;
			case R.id.ribbon_menu_custname:
				showGuestNameDialog();
				break;
				
			// Seat reset sets each cart item's seat to -1, flags items with a positive trans code
			// as seat updates, and reloads the checkbook on an OrderActivity. The toast shows even
			// when the cart is empty.
			case R.id.ribbon_menu_resetseats:
				if (totalItems > 0){
					for(CloudMenuItemWSBean item : items){
						item.setSeatNumber(-1);
						if (item.getCartBean().getTransCode() > 0)
							item.getCartBean().setWasUpdateSeatAction(true);
					}
					if (activity instanceof OrderActivity)
						((OrderActivity)activity).reloadCheckbook();
				}
				Toast.makeText(activity.getBaseContext(), rb.getString("ribbon.reset.seats"), Toast.LENGTH_LONG).show();
				break;
			case R.id.ribbon_menu_ordernote:
				showOrderNoteDialog();
				break;
			// The cast expects the application context to be an OEZCloudPOSApplication.
			case R.id.ribbon_menu_syncmenu:
				((OEZCloudPOSApplication)activity.getApplicationContext()).executeBackgroundSync();
				break;	
			case R.id.ribbon_menu_guestcount:
				showGuestCountDialog();
				break;				
			case R.id.ribbon_menu_deliverycharge:
				processDeliveryFeeUpdate();
				break;
			case R.id.ribbon_menu_orderreadyfor:
				processReadyForRequest();
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Steps run in order: an authorization check, then on success a currency dialog seeded with
	 * the current delivery surcharge, then on confirmation the new amount is stored and the
	 * checkbook reloaded. Failed authorization shows an error unless the user cancelled.
	 */
	public void processDeliveryFeeUpdate(){
		
		// Exceptions thrown while starting the check are printed and swallowed, so the menu item
		// then does nothing visible.
		try{
			//Check whether the employee may override the delivery surcharge
			SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.ORDER_OVERIDE_DELCHG, new SecurityCallbackInterface(){

				public void finishedExecution(SecurityRequestResultBean resultBean) {

					//If the employee is authorized
					if (resultBean.isSuccess()){

						final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();		
						final CurrencyDialog currencyDialog = new CurrencyDialog(activity, activity.getString(R.string.order_surcharge_delivery), -1.0, headerBean.getDeliverySurcharge());
						currencyDialog.setCallback(new DialogCallbackInterface(){

							// Only the numeric callback acts; the string variant is empty.
							public void requestComplete(String amount) { }
							public void requestComplete(double amount) {
								// The header is fetched again at confirmation time instead of
								// reusing the one captured when the dialog opened, so the amount
								// goes to whichever order is current then.
								CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								orderHeaderBean.setDeliverySurcharge(amount);
								orderHeaderBean.isDeliverySurchargeUpdated = true;
								currencyDialog.dismissDialog();		
								
								if (activity instanceof OrderActivity){
									((OrderActivity)activity).reloadCheckbook();
								}
							}					
						});
						currencyDialog.showDialog();

					}
					else if (!resultBean.getCancelled())
						SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
				}		

			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Turns a tapped row into the order's seat count and the screen's guest count.
	 */
	private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	// The stored dialog is dismissed and cleared first; showGuestCountDialog creates a new
	    	// one each time it is called.
	    	guestCountDialog.dismissDialog();
	    	guestCountDialog = null;
	    	CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    	// Row positions start at zero and guest counts at one, so tapping position 2 sets
	    	// three seats.
	    	position++;
	    	cartBean.setNumberOfSeats(position);
	    	((OrderActivity)activity).setGuestCount(position);
	    	Toast.makeText(activity.getBaseContext(), rb.getString("ribbon.guest.count"), Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Builds a list dialog of guest counts with its action buttons hidden, so a count is chosen by
	 * tapping a row; the title shows the current seat count.
	 */
	public void showGuestCountDialog() {
		guestCountDialog = new GenericCustomDialogKiosk(activity);
		guestCountDialog.setID("guestCount");
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.guest_dialog_listview, null);

        final ListView listview = (ListView)layout.findViewById(R.id.customer_addr_rows);
        listview.setAdapter(new GuestCountAdapter(activity));
        listview.setOnItemClickListener(new GuestCountDialogListener());

		guestCountDialog.setTitle(MessageFormat.format(activity.getString(R.string.dinein_update_guest), String.valueOf(ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getNumberOfSeats())));		
		guestCountDialog.setCustomContent(layout);
		guestCountDialog.hideActionButtons();
        guestCountDialog.show();
	}
	
	/**
	 * Opens a note editor seeded with any existing non-blank note and a shortcut list; for takeout
	 * and delivery orders a contactless shortcut is put in front of the configured shortcuts,
	 * joined by a semicolon.
	 */
	public void showOrderNoteDialog(){
		final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		String oldOrderNote = headerBean.getOrderNote();
		
		// The database helper is fetched on first use and kept for later calls.
		if (sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
		
		final CloudSystemAttributesBean attributesBean = sqlDatabaseHelper.getSystemAttributes();
		
		final InputTextDialog descrDialog = new InputTextDialog(activity, activity.getString(R.string.cart_order_note));

		if (oldOrderNote != null && oldOrderNote.trim().length() > 0){
			descrDialog.setContent(oldOrderNote, activity.getString(R.string.cart_order_note_descr), true);
		}
		
		// Order type 1 is pickup, 2 is delivery
		String shortCuts = "";
		// For a takeout order whose configured shortcuts are A;B, the list becomes the pickup
		// shortcut, then ;A;B; other order types get only the configured shortcuts.
		if (headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
		{
			shortCuts = activity.getString(R.string.order_contactless_wizard_pickup_shortcut) + ";" + attributesBean.getShortcutOrderNote();
		}
		else if (headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
		{			
			shortCuts = activity.getString(R.string.order_contactless_wizard_delivery_shortcut) + ";" + attributesBean.getShortcutOrderNote();
		}
		else
		{
			shortCuts = attributesBean.getShortcutOrderNote();
		}	
		
		descrDialog.setShortCuts(shortCuts);
		
		// A contactless shortcut that matches the current order type closes the note dialog and
		// starts the matching contactless prompt; this callback ignores any other shortcut text.
		descrDialog.setShortCutCallback(new InputCallbackInterface(){
			public void requestComplete(String text, boolean isCancelled) {
				// The contactless prompts are methods of OrderActivity, so other hosts ignore
				// shortcut taps.
				if (!(activity instanceof OrderActivity)) {
					return;
				}

				CloudCartOrderHeaderWSBean currentHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				
				// The order type is read again at tap time, so a shortcut fires only if it still
				// matches the order.
				if (text.equals(activity.getString(R.string.order_contactless_wizard_pickup_shortcut)) && currentHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
				{
					descrDialog.dismissDialog(true);
					((OrderActivity)activity).promptForContactlessPickup(true, false);
				}
				else if (text.equals(activity.getString(R.string.order_contactless_wizard_delivery_shortcut)) && currentHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
				{
					descrDialog.dismissDialog(true);
					((OrderActivity)activity).promptForContactlessDelivery(true, false);
				}									
			}
		});
		
		descrDialog.setCallback(new InputCallbackInterface(){
			public void requestComplete(String orderNote, boolean isCancelled) {
				
				// Blank or null notes are stored as an empty string; a cancelled dialog leaves the
				// note unchanged but is still dismissed.
				if (!isCancelled){
					
					CloudCartOrderHeaderWSBean currentHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					
					if (orderNote != null && orderNote.trim().length() > 0){
						currentHeaderBean.setOrderNote(orderNote);
					}
					else {
						currentHeaderBean.setOrderNote("");
					}
					
					// Only a CheckbookFragmentActivity host refreshes how the note is shown.
					if(activity instanceof CheckbookFragmentActivity)
					{
						((CheckbookFragmentActivity)activity).hideShowOrderNote();
					}
				}
				
				descrDialog.dismissDialog(true);
			}
		});
		descrDialog.show();		
	}
	
	/**
	 * Prefills the dialog with the current guest name, or an empty string when none is set.
	 */
	public void showGuestNameDialog(){

		CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		String guestName = orderBean.getGuestName();
		String guestNameStr = (guestName == null) ? "" : guestName;
		
		final InputTextDialog descrDialog = new InputTextDialog(activity, activity.getString(R.string.cart_guest_name_title), true, true);
        descrDialog.hideShortcutLink();
		descrDialog.setContent(guestNameStr, activity.getString(R.string.cart_guest_name), true);
		
		descrDialog.setCallback(new InputCallbackInterface(){
			public void requestComplete(String guestName, boolean isCancelled) {

				// Blank entries are ignored, so an existing name cannot be cleared here; the
				// stored name keeps its spaces while the on-screen label shows it trimmed.
				if (!isCancelled && guestName != null && guestName.trim().length() > 0){
					ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setGuestName(guestName);
					
					if(activity instanceof OrderActivity)
					{
						// The label is updated only if the host layout contains that view.
						final TextView textView = (TextView) activity.findViewById(R.id.menu_customer_info);
						if(textView != null)
							textView.setText(guestName.trim());
					}
				}
				
				descrDialog.dismissDialog();
			}
		});
		descrDialog.show();	
	}
	
	/**
	 * Hides the soft keyboard using the window token of the activity's root content view.
	 */
	private void hideSoftKeyboard() {
	    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
	}
	
	/**
	 * Passes the request to an OrderActivity host only; other hosts do nothing.
	 */
	private void processReadyForRequest()
	{
		if(activity instanceof OrderActivity)
		{
			((OrderActivity)activity).processReadyForRequest(false, true);
		}
	}
}
