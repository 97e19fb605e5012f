package com.calnono.pos.handheld;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecallActivity extends CheckbookFragmentActivity {
    private boolean isOnlineOrderingOnly = false;
    private boolean isSmallScreen;
	private LayoutInflater inflater;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private int businessID;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private GenericCustomDialogKiosk alert = null;
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
        private String tabName;

        private GuestCountDialogListener() {
        }

        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The shared field is dismissed and nulled before use so a later showGuestCountDialog
            // starts fresh.
            alert.dismiss();
            alert = null;
            // List positions start at zero, guest counts start at one
            setDineInSettings(position + 1, tabName);
        }
    }

    /**
     * Builds the new-order picker with one row per order type the station accepts. Cancel is
     * always added last.
     */
    public void processRecallNewOrder(View button) {
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

		if (stationDetailsBean.getAcceptDineIn()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_dinein), R.drawable.ordertype_dinein, "dinein"));
			rows.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
			rows.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder"));
		}

		if (stationDetailsBean.getAcceptTakeout()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout"));
            rows.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname"));
		}

		if (stationDetailsBean.getAcceptDelivery()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery"));
		}

		if (stationDetailsBean.getAcceptPhone()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone"));
		}
		
		rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.order_new));
        filterDialog.setDialogHeight(450);
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
				// Row tags must match the keys given to GenericDialogRow above. "cancel" matches
				// no branch and only dismisses.
				String viewTag = (String) view.findViewById(R.id.generic_dialog_text).getTag();

				if (viewTag.equals("dinein")) {
					Intent newIntent;

					if (StationConfigSession.getStationDetailsBean().isDiningGraphics) {
						newIntent = new Intent(RecallActivity.this, DiningGraphicalLayoutActivity.class);
					} else {
						newIntent = new Intent(RecallActivity.this, DiningActivity.class);
					}
                    newIntent.putExtra("referer", "recall");
					startActivity(newIntent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					
				} else if (viewTag.equals("dineintab"))
					processNewTab();
				else if (viewTag.equals("quickorder"))
					processNewQuickOrder();
				else if (viewTag.equals("takeout"))
					processOrderPanelTakeoutAction();
				else if (viewTag.equals("takeoutbyname"))
					processNewOrderByCustomerDialog();
				else if (viewTag.equals("delivery"))
					processOrderPanelDeliveryAction();
				else if (viewTag.equals("phone")) 
					processOrderPanelTelephone(null);
				
				// The picker is dismissed after every choice, including those that finish this
				// activity.
				filterDialog.dismissDialog();
			}
		});
		
		filterDialog.show();
	}

	public void processEditOrder(View button) {
		try {
			long transCode = 0;

			if (button.getTag() != null) {
				// The tag must hold a Long. Anything else throws ClassCastException, which the
				// catch below absorbs.
				transCode = (Long)button.getTag();
			} else if (checkbookHeaderBean != null) {
				transCode = checkbookHeaderBean.getTransCode();
			}

			// Negative codes skip the recall. Zero, the default when neither the tag nor the
			// header bean gives a code, still reaches the service.
			if (transCode >= 0) {
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this, true);
				service.setEventHandler(new RetrieveOrderTask());
				service.setTimeOut(30);
				// The reply is handled asynchronously by RetrieveOrderTask, not here.
				service.recallOrderAsync(transCode, null);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	public void processStoreInformation(View staticInfoButton) {
		long transCode = 0;

		if (staticInfoButton.getTag() != null) {
			// Same Long-tag rule as processEditOrder, but here there is no catch, so a wrong tag
			// type propagates.
			transCode = (Long)staticInfoButton.getTag();
		}

		CloudOrderHeaderWSBean orderBean = this.getCloudOrderHeaderWSBean(transCode);

		if (orderBean != null) {
			View orderView;

			if (isSmallScreen) {
				orderView = inflater.inflate(R.layout.dialog_order_info_difstore_smallscreen, null);
			} else {
				orderView = inflater.inflate(R.layout.dialog_order_info_difstore, null);
			}

			Date orderDate = new Date(orderBean.getOrderDateAsLong());
			((TextView)orderView.findViewById(R.id.order_date)).setText(MobileUtils.getMMDDYYYYDateAsString(orderDate));
			((TextView)orderView.findViewById(R.id.order_time)).setText(MobileUtils.getTimeAsString(orderDate));
			((TextView)orderView.findViewById(R.id.order_total)).setText(MobileUtils.getFormated2DDecimal(orderBean.getSettleAmount()));
			((TextView)orderView.findViewById(R.id.order_server)).setText(orderBean.getServerName());

			// The swatch background must be a GradientDrawable, or this cast fails.
			GradientDrawable drawable = (GradientDrawable)((TextView)orderView.findViewById(R.id.order_servercolor)).getBackground();

			// Only null is guarded. Color.parseColor throws IllegalArgumentException on an
			// unparseable value.
			if (orderBean.getOccupiedTableColor() != null) {
				drawable.setColor(Color.parseColor(orderBean.getOccupiedTableColor()));
			}

			String storeName = orderBean.getStoreName();
			String storePhone = orderBean.getStorePhoneNumber();

			// A blank name leaves the field at its layout default visibility.
			if (storeName != null && storeName.trim().length() > 0) {
				((TextView)orderView.findViewById(R.id.order_storename)).setText(storeName);
				orderView.findViewById(R.id.order_storename).setVisibility(View.VISIBLE);
			}

			// The phone shows only when exactly 10 characters long after trimming. An 11-digit
			// number stays hidden. The untrimmed value is what gets formatted.
			if (storePhone != null && storePhone.trim().length() == 10) {
				((TextView)orderView.findViewById(R.id.order_storephone)).setText(MobileUtils.getFormattedPhone(storePhone));
				orderView.findViewById(R.id.order_storephone).setVisibility(View.VISIBLE);
			}

			// This local shadows the alert field, so the guest count listener never dismisses this
			// dialog.
			GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(this);
			alert.setCustomContent(orderView);
			alert.setCustomIcon(R.drawable.icons_info_magnifyingglass);
			alert.setTitle(getString(R.string.order_info));
			alert.hideActionButtons();
			alert.show();
		}
	}

	/**
	 * Shows or hides the settle and staff-bank controls in both the button bar and the checkbook
	 * panel. Online-ordering-only mode always hides them all.
	 */
	private void enableDisableSettleOperations(CloudOrderHeaderWSBean orderBean) {
		View buttonHolder = this.findViewById(R.id.return_to_checkout);
		View checkBookHolder = this.findViewById(R.id.checkbook_main);

		if (this.isOnlineOrderingOnly) {
			hideAllSettleOperations();
		} else if (orderBean == null || !orderBean.isOrderSettled() && orderBean.getVoidDateAsLongField() <= 0 && orderBean.getBusinessID() == this.businessID) {
			if (StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
				// On small screens only the checkbook-panel control is shown, so the same action
				// never appears twice.
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
					checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
				} else {
					buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.VISIBLE);
					checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
				}
				buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
			} else if (StationConfigSession.isRegister()) {
				buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
				} else {
					buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.VISIBLE);
				}
			} else {
				buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
				buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
			}

			// Staff-bank visibility does not depend on the register state.
			if (StationConfigSession.isStaffBank()) {
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
					checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
				} else {
					buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.VISIBLE);
					checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
				}
			} else {
				buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
			}
		} else {
			hideAllSettleOperations();
		}
	}

	/**
	 * Hides every settle and staff-bank control in both holders.
	 */
	final void hideAllSettleOperations() {
		View buttonHolder = this.findViewById(R.id.return_to_checkout);
		View checkBookHolder = this.findViewById(R.id.checkbook_main);
		buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
		buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
		buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
		checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
		checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
	}

    public CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
		return checkbookHeaderBean;
	}

	public void processOrderPanelTelephone(View taskView) {
		Intent newIntent = new Intent(this, TelephoneActivity.class);
		// CLEAR_TOP and finish() keep this screen off the back stack.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("referer", "recall");
		startActivity(newIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		this.finish();
	}

	public void processOrderPanelTakeoutAction() {
		this.processPhoneNumber(1);
	}

    private void processTakeoutOrder(final String phoneNumber) {
		MobileUtils.hideSoftKeyboard(this);
		// The cart is cleared before authorization, so a denied or cancelled login still leaves it
		// empty.
		ApplicationSession.getInstance().clearCart();
		
		SecurityUtils.isEmployeeAuthorized(this, 2, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setOrderType(1);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					// Long.valueOf throws on any non-digit, and the check before this only looks
					// at length and the first character.
					orderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					orderBean.setTicketNumber(0l);

					Intent intent = new Intent(RecallActivity.this, CustomerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "recall");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}

    // orderType: 1 takeout, 2 delivery, 3 search by phone
    private void processPhoneNumber(final int orderType) {
		// The helper is created lazily on first use.
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		long defaultAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(defaultAreaCode));
		telephoneDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String inputValue) {
				// Valid input is at least 10 characters after trimming and must not start with 0,
				// since a leading 0 would be lost when parsed to a long. On invalid input the
				// telephone dialog stays open behind the error.
				if (inputValue != null && inputValue.trim().length() >= 10 && !inputValue.startsWith("0")) {
					if (orderType == 1) {
						processTakeoutOrder(inputValue);
						telephoneDialog.dismissDialog();
					} else if (orderType == 2) {
						processDelivery(inputValue);
						telephoneDialog.dismissDialog();
					} else if (orderType == 3) {
						processSearchOnPhone(inputValue, false);
						telephoneDialog.dismissDialog();
					}
				} else {
					displayInvalidPhone(orderType);
				}
			}

			@Override
			public void requestComplete(double inputValue) {
			}
		});
		telephoneDialog.showDialog();
	}

	private void displayInvalidPhone(int orderType) {
		GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_confirmation, null);
		builder.setCustomContent(view);
		builder.setDialogHeight(200);
		((TextView)view.findViewById(R.id.confirmation)).setText(getString(R.string.customer_invalid_phone));
		builder.setTitle(getString(R.string.customer_invalid_phone_title));
		builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});
		builder.show();
	}

	public void processOrderPanelDeliveryAction() {
		this.processPhoneNumber(2);
	}

    public void processDelivery(final String phoneNumber) {
		MobileUtils.hideSoftKeyboard(this);
		ApplicationSession.getInstance().clearCart();
		SecurityUtils.isEmployeeAuthorized(this, 3, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setOrderType(2);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					orderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					orderBean.setTicketNumber(0l);

					Intent intent = new Intent(RecallActivity.this, CustomerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "recall");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});
	}

	public void processNewTab() {
		SecurityUtils.isEmployeeAuthorized(this, 1, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					processNewTabNoSecurityClearance();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}
	
	private void processNewTabNoSecurityClearance() {
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(this, getString(R.string.customer_tab_title), true, true, "New Order", null, null);
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(systemAttributesBean.getShortcutTabs());
		tabDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String inputValue, boolean isCancelled) {
				// A cancelled or null input creates nothing, but the dialog is still dismissed
				// below.
				if (!isCancelled && inputValue != null) {
					inputValue = inputValue.trim();
					// An empty name, or a station that doesn't prompt, skips the guest picker and
					// uses one guest.
					if (inputValue.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount()) {
                        showGuestCountDialog(inputValue);
                    } else {
						setDineInSettings(1, inputValue);
					}
				}

				tabDialog.dismissDialog(true);
			}
		});
		tabDialog.show();
	}

	private void processNewQuickOrder() {
		SecurityUtils.isEmployeeAuthorized(this, 1, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					// Unlike takeout and delivery, the cart is cleared only after authorization
					// succeeds.
					ApplicationSession.getInstance().clearCart();
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setNumberOfSeats(1);
					// A quick order uses table code 0 in the "TAB" section with order type 3.
					orderBean.setTableCD(0l);
					orderBean.setTableName("Quick Order");
					orderBean.setDiningSectionName("TAB");
					orderBean.setOrderType(3);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					orderBean.setTicketNumber(0l);
					// The session is written out before this activity finishes.
					ApplicationSession.getInstance().persistToFileSystem();
					
					Intent intent = new Intent(RecallActivity.this, OrderActivity.class);
					// The no-animation flag and the zero transition both suppress the animation.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();					
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}
	
    public void showGuestCountDialog(String accountName) {
        // Kept in the field so GuestCountDialogListener can dismiss it.
        alert = new GenericCustomDialogKiosk(this);
        final View view = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.customer_addr_rows);
        alert.setID("diningsection");
        listView.setAdapter(new GuestCountAdapter(this));
        // The listener carries the tab name through to setDineInSettings.
        listView.setOnItemClickListener(new GuestCountDialogListener(accountName));
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.setCustomContent(view);
        alert.hideActionButtons();
        alert.show();
    }

}
