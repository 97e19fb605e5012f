package com.calnono.pos.handheld;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.DiningListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Every path that leaves this screen starts the next activity, sets a transition and then calls
 * finish(), so this activity is not kept on the back stack behind the new screen.
 */
public class DiningActivity extends CheckbookFragmentActivity {
	private DiscountUIDelagator discountDelegator = null;
	private CloudCartOrderHeaderWSBean otherHeaderBean = null;
	private DiningListViewAdapter listAdapter;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private ECMCreditCardTokenRequestResponse ccTokenResponse;
	
	/**
	 * The gratuity dialog opens only after authorization succeeds. Its callback replaces
	 * otherHeaderBean before further processing, so later operations on this screen use the
	 * updated header.
	 */
	private void processApplyGratuity() {
		SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 55, new SecurityCallbackInterface () {
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					final GratuityUpdateDialog dialog = new GratuityUpdateDialog (DiningActivity.this, otherHeaderBean);
					dialog.setCallBack(new GratuityCallbackInterface () {
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedOrderheaderBean) {
							otherHeaderBean = updatedOrderheaderBean;
							processOrderOperationComplete(updatedOrderheaderBean);
							// The list row's settle amount is refreshed from the updated header
							// before the dialog closes.
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(updatedOrderheaderBean);
							listAdapter.notifyDataSetChanged();
							dialog.dismissDialog();
						}
					});
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * This forwards to discountDelegator, which must be assigned before this view callback fires.
	 */
	public void processDiscountDone(View view) {
		discountDelegator.processDiscountDone(view);
	}
	
	/**
	 * This forwards to discountDelegator, which must be assigned before this view callback fires.
	 */
	public void processDiscountAction(View view) {
		discountDelegator.processDiscountAction(view);
	}

	public void processQuickOrder(View view) {
		// Any card token held from an earlier flow is dropped before a new order begins.
		ccTokenResponse = null;
		SecurityUtils.isEmployeeAuthorized(this, 1, new SecurityCallbackInterface () {
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					// The cart is cleared first, so the header fetched next is the session's fresh
					// one. The fields below are set on that same session object.
					ApplicationSession.getInstance().clearCart();
					CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cloudCartOrderHeaderBean.setNumberOfSeats(1);
					cloudCartOrderHeaderBean.setTableCD(0L);
					cloudCartOrderHeaderBean.setTableName("Quick Order");
					cloudCartOrderHeaderBean.setDiningSectionName("TAB");
					cloudCartOrderHeaderBean.setOrderType(3);
					cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					cloudCartOrderHeaderBean.setTicketNumber(0L);
					// The session is written to the file system before OrderActivity starts and
					// this activity finishes, so the new header is already saved when the order
					// screen reads it.
					ApplicationSession.getInstance().persistToFileSystem();
					Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					finish();
				}
				else {
					if (!bean.getCancelled()) {
						SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}
				}
			}
		});
	}
	
	/**
	 * The "all" and "cancel" rows are always listed, and the dine-in and delivery rows depend on
	 * the station flags. Each tag string must match a branch below, and "cancel" or any unmatched
	 * tag only closes the dialog.
	 */
	public void processSwitchView(View view) { 
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		List<GenericDialogRowInterface> content = new ArrayList<GenericDialogRowInterface>();
		content.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all" ));
		
		if ( stationDetailsBean.getAcceptDineIn() == true) {
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq" ));
		}
		
		if ( stationDetailsBean.getAcceptDelivery() == true) {
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap" ));
		}
		
		content.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel" ));
		final GenericCustomDialogKiosk switchDialog = new GenericCustomDialogKiosk (this, content, getString(R.string.recall_switch_view_title)); 
		switchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				// The dialog is closed before any branch runs, so it is gone even if a later
				// authorization fails or is cancelled.
				switchDialog.dismissDialog();
				View tv = view.findViewById(R.id.generic_dialog_text);
				// The tag comes from the tapped row's text view. Matching here ignores case, while
				// processRecallNewOrder compares tags exactly.
				String tag = (String)tv.getTag();
				
				if (tag.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
				}
				else if (tag.equalsIgnoreCase("dineingv")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, DiningGraphicalLayoutActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (tag.equalsIgnoreCase("dineinsq")) {
					switchDialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, WaitingActivity.class);
					intent.putExtra("referrer", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				
				else if (tag.equalsIgnoreCase("delivery")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					// Opening the delivery list needs its own authorization. On failure or cancel,
					// nothing is shown and this screen stays open.
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 122, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess()) {
								Intent intent = new Intent (DiningActivity.this, DeliveryActivity.class);
								// With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already
								// in the task, the activities above it are cleared instead of a
								// second copy being stacked.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								finish();
							}
						}
					});
				}
				else if (tag.equalsIgnoreCase("deliverymap")) {
					Intent intent = new Intent (DiningActivity.this, DeliveryMapActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("referer", "delivery");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (tag.equalsIgnoreCase("all")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, RecallActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
			}
		}); 
		switchDialog.show();
	}
	
	
	/**
	 * The dine-in tab and quick order rows are always listed. Takeout, delivery and phone rows
	 * appear only when the station accepts them. Ticket and card state are reset through
	 * ccTokenResponse before any choice is made.
	 */
	public void processRecallNewOrder(View view) { 
		ccTokenResponse = null;
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		List<GenericDialogRowInterface> content = new ArrayList<GenericDialogRowInterface>();
		content.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab" ));
		content.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder" ));
		
		if (stationDetailsBean.getAcceptTakeout() == true) {
			content.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout" ));
			content.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname" ));
		}
		if (stationDetailsBean.getAcceptDelivery() == true)	 {
			content.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery" ));
		}
		if (stationDetailsBean.getAcceptPhone() == true) {
			content.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone" ));
		}
		
		content.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel" ));
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk (this, content, getString(R.string.order_new)); 
		filterDialog.setDialogHeight(420);
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				View tv = view.findViewById(R.id.generic_dialog_text);
				String tag = (String)tv.getTag();
				// Tags are compared with equals, so they must match the row tags exactly,
				// including case.
				if (tag.equals("takeout")) {
					processPhoneNumber(1);
				}
				else if (tag.equals("delivery")) {
					processPhoneNumber(2);
				}
				else if (tag.equals("phone")) {
					processOrderPanelTelephone(null);
				}
				else if (tag.equals("quickorder")) {
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 1, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true) {
								ApplicationSession.getInstance().clearCart();
								CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								cloudCartOrderHeaderBean.setNumberOfSeats(1);
								cloudCartOrderHeaderBean.setTableCD(0L);
								cloudCartOrderHeaderBean.setTableName("Quick Order");
								cloudCartOrderHeaderBean.setDiningSectionName("TAB");
								cloudCartOrderHeaderBean.setOrderType(3);
								cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
								cloudCartOrderHeaderBean.setTicketNumber(0L);
								ApplicationSession.getInstance().persistToFileSystem();
								Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								finish();
							}
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				else if (tag.equals("dineintab")) { 
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 1, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true)  processNewTabNoSecurityClearance();
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				else if (tag.equals("takeoutbyname")) { 
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 2, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true) {
								
								// The database helper is fetched once and cached in the field;
								// processPhoneNumber does the same.
								if (sqlDatabaseHelper == null) {
									sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								
								CloudSystemAttributesBean systemAttributes =sqlDatabaseHelper.getSystemAttributes();
								final InputTextDialog custNameDialog = new InputTextDialog(DiningActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
								custNameDialog.setHint(getString(R.string.customer_default_name));
								custNameDialog.setShortCuts(systemAttributes.getShortcutTabs());
								custNameDialog.setCallback(new InputCallbackInterface () {
									public void requestComplete(String customer, boolean cancelled) {
										// A cancelled, null or blank name starts no order, and the
										// name dialog is closed in every case.
										if (!cancelled && customer != null) {
											customer = customer.trim();
											
											if (customer.length() > 0) {
												ApplicationSession.getInstance().clearCart();
												CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
												// The trimmed name is stored as the guest name.
												cloudCartOrderHeaderBean.setGuestName(customer);
												cloudCartOrderHeaderBean.setOrderType(1);
												cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
												cloudCartOrderHeaderBean.setTicketNumber(0L);
												ApplicationSession.getInstance().persistToFileSystem();
												Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
												startActivity(intent);
												overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
												finish();
											}
										}
										custNameDialog.dismissDialog(true);
									}
								});
								custNameDialog.show();
							}
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				// The chooser closes once a branch has started. Authorization prompts and
				// follow-up dialogs carry on through their own callbacks.
				filterDialog.dismissDialog();
			}
		}); 
		filterDialog.show();
	}

	/**
	 * The orderType argument is passed straight to setOrderType, and each value has its own
	 * authorization check. Only 1 and 2 are handled; with any other value, a valid number leaves
	 * the telephone dialog open and nothing else happens.
	 */
	private void processPhoneNumber (final int orderType) {
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		long defaultAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
		// The station's default area code is pre-filled as text in the number field.
		final TelephoneDialog telephoneDialog = new TelephoneDialog (DiningActivity.this, "PHONE NUMBER", ""+defaultAreaCode); 
		telephoneDialog.setCallback(new DialogCallbackInterface () {
			public void requestComplete(double returnAmount)  { 
			}
			public void requestComplete(String phoneNumber)  { 
			
				// A number is rejected if it is null, shorter than 10 characters after trimming,
				// or starts with "0". For example, "5551234" has 7 characters and is rejected. The
				// method returns without dismissing the telephone dialog, so the user can correct
				// the entry after closing the error.
				if (phoneNumber == null || phoneNumber.trim().length() < 10 || phoneNumber.startsWith("0")) {
					GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DiningActivity.this);
					LayoutInflater inflater = (LayoutInflater)  getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.dialog_confirmation, null);
					builder.setCustomContent(layout);
					builder.setDialogHeight(200);
					TextView tv = (TextView) layout.findViewById(R.id.confirmation);
					tv.setText(getString(R.string.customer_invalid_phone));
					builder.setTitle(getString(R.string.customer_invalid_phone_title));
					builder.setButton( AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
						public void onClick(View arg0) {
							builder.dismissDialog();
						}
					});
					builder.show();
					return;
				}
				
				else {
					if (orderType == 1) {
						MobileUtils.hideSoftKeyboard(DiningActivity.this);
						// The cart is cleared as soon as a valid number is entered, before the
						// authorization result is known.
						ApplicationSession.getInstance().clearCart();
						SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 2, new SecurityCallbackInterface() {
							public void finishedExecution(SecurityRequestResultBean bean) {
								if (bean.isSuccess() == true) {
									CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									cloudCartOrderHeaderBean.setOrderType(1);
									cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
									cloudCartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
									cloudCartOrderHeaderBean.setTicketNumber(0L);
									// Phone-based orders go to CustomerActivity rather than
									// OrderActivity, and the header already carries the order type
									// and phone number.
									Intent intent = new Intent (DiningActivity.this, CustomerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("referer", "dinein");
									startActivity(intent);
									overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
									finish();
								}
								else {
									if (!bean.getCancelled()) {
										SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
									}
								}
							}
						});
					
						// The telephone dialog closes right after the authorization request is
						// made, without waiting for its result.
						telephoneDialog.dismissDialog();
					}
					
					else if (orderType == 2) {
						MobileUtils.hideSoftKeyboard(DiningActivity.this);
						ApplicationSession.getInstance().clearCart();
						SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 3, new SecurityCallbackInterface() {
							public void finishedExecution(SecurityRequestResultBean bean) {
								if (bean.isSuccess() == true) {
									CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									cloudCartOrderHeaderBean.setOrderType(2);
									cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
									cloudCartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
									cloudCartOrderHeaderBean.setTicketNumber(0L);
									Intent intent = new Intent (DiningActivity.this, CustomerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("referer", "dinein");
									startActivity(intent);
									overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
									finish();
								}
								else {
									if (!bean.getCancelled()) {
										SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
									}
								}
							}
						});
						
						telephoneDialog.dismissDialog();
					}
				}
			}
		});
		telephoneDialog.showDialog();
	}
	
	/**
	 * This path opens the graphical layout directly, without the background sync or authorization
	 * used elsewhere on this screen.
	 */
	public void processTableGraphics(View view) {
		Intent intent = new Intent (this, DiningGraphicalLayoutActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
}
