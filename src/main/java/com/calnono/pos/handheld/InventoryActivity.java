/*
 * Drives one Android screen for counting a vendor's inventory or building a purchase order, in
 * either editable or read-only history form. onCreate reads the intent extras, where a nonzero
 * "invcounthdrcd" selects history mode and a nonzero "purchaseorderdate" selects purchase-order
 * mode, and then initializeView shows the matching panels and starts loading the items.
 * RetrieveInventoryTask receives the web-service result, stores it in vBeans and builds or
 * refreshes the list adapter. The copy, suggest, note and date handlers then change that shared
 * state in place, and submitInventory sends the non-deleted items through SubmitInventoryTask.
 * Purchase totals live in three fields that calculateAndSetPurchaseEstimates rebuilds and that the
 * add and subtract methods adjust, each ending by redrawing the second sub-header.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.InventoryItemBean;
import com.calnono.pos.cloud.services.VectorInventoryItemBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.InventoryItemAdapter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

public class InventoryActivity extends BasicActivity {

	private ListView listView;
	private TextView tvSubHeader, tvSubHeader2;
	private TextView tvPanelTitle;
    private ImageView ivTitleIcon;
    private InventoryItemAdapter listAdapter;
    private String vendorName, employeeName;
    /**
     * The ids and codes default to 0 when the extra is missing, and 0 is treated as "absent";
     * inventoryDate and poDate are epoch milliseconds, since they are passed straight to new Date.
     */
    private long vendorID, employeeCD, invCountHdrCD, inventoryDate, poDate;
    /**
     * Holds the items from the last successful retrieval and stays null until a result arrives, so
     * every loop over it checks for null first.
     */
    private VectorInventoryItemBean vBeans;
    private boolean isOrderHistory = false, isPurchaseOrder = false;
    /**
     * Package-private running totals for the purchase order; calculateAndSetPurchaseEstimates sums
     * item counts into them, while addToPurchaseOrderTotals moves them by one per call.
     */
    long purchaseNonZeroCount = 0, purchaseZeroCount = 0;
    double purchaseEstimate = 0;
    /**
     * The two estimate patterns are only loaded in onCreate when a purchase date was supplied;
     * setSubHeaderText2 formats them with the counters above.
     */
    private String subHeadingName, strPOTotalWithZero, strPOTotal;
    /**
     * Uses the default locale, with a 12-hour clock and AM/PM marker, for history titles;
     * datePOFormat drops the time for the ready-by heading.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("E MM/dd/yyyy hh:mm a");
    private SimpleDateFormat datePOFormat = new SimpleDateFormat("EEE MM/dd/yyyy");
    /**
     * Never null after onCreate and sent as the header's inventoryNote on submit; both copy
     * actions clear it.
     */
    public String note;
    /**
     * Loaded with Locale.ROOT so the HTML confirmation texts read from this bundle do not change
     * with the device locale.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getLongExtra returns the 0 default when an extra is absent, which later reads as "no
		// record" or "no purchase date".
		vendorID  = getIntent().getLongExtra("vendorid", 0);
		vendorName = getIntent().getStringExtra("vendorname");
		employeeCD = getIntent().getLongExtra("employeecd", 0);
		employeeName = getIntent().getStringExtra("employeename");
		invCountHdrCD = getIntent().getLongExtra("invcounthdrcd", 0);
		inventoryDate = getIntent().getLongExtra("inventorydate", 0);
		poDate = getIntent().getLongExtra("purchaseorderdate", 0);
        
		// A missing note becomes an empty string so the note dialog and the submit header never
		// receive null.
		if ((note = getIntent().getStringExtra("note")) == null) {
			note = "";
		}
		
		// Both flags are derived only from the extras: history when a count header code is given,
		// purchase order when a purchase date is given; the two combine into four screen variants.
		isOrderHistory = invCountHdrCD != 0;
        isPurchaseOrder = poDate != 0;
		
        if (employeeName == null) {
        	employeeName = "";
        }
        
        if (isPurchaseOrder) {
        	// The heading shows the ready-by date through the inventory_order_ready_date pattern;
        	// non-purchase screens use the "all" filter text instead.
        	subHeadingName = MessageFormat.format(getString(R.string.inventory_order_ready_date), datePOFormat.format(new Date(poDate)));
        	strPOTotalWithZero = getString(R.string.inventory_po_estimate_with_zero);
        	strPOTotal = getString(R.string.inventory_po_estimate);
        } else {
        	subHeadingName = getString(R.string.inventory_filter_all);
        }
        
        
        // Must run after the fields above are set, because initializeView reads both mode flags
        // and the vendor name.
        this.initializeView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Inflates the layout, picks panels, icon and title for one of four cases (purchase history,
	 * count history, new purchase order, new count), then starts the item retrieval last so every
	 * view field is bound before the result callback uses listView.
	 */
	public void initializeView() {
		this.setContentView(R.layout.tablet_inventory);
        this.listView = (ListView) findViewById(R.id.inventory_list);
        this.tvSubHeader = (TextView) findViewById(R.id.inventory_filterheader);
        this.tvSubHeader2 = (TextView) findViewById(R.id.inventory_subheader2);
        this.tvPanelTitle = (TextView) findViewById(R.id.inventory_title);
        this.ivTitleIcon = (ImageView) findViewById(R.id.inventory_titleicon);
 
        this.setEmployeeAndNotificationBar(MobileCheckbookUtils.getReceiptServerName(employeeName, employeeCD));
        
        if (isOrderHistory) {
        	findViewById(R.id.inventory_history).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_ordering).setVisibility(View.GONE);
        	findViewById(R.id.inventory_submitpanel).setVisibility(View.GONE);
        	
        	if (isPurchaseOrder) {
        		 findViewById(R.id.inventory_copycount).setVisibility(View.GONE);
                 findViewById(R.id.inventory_copyorder).setVisibility(View.VISIBLE);
                 findViewById(R.id.inventory_btn_ponote).setVisibility(View.VISIBLE);
                 findViewById(R.id.inventory_btn_itemnote).setVisibility(View.GONE);
                 findViewById(R.id.inventory_btn_podate).setVisibility(View.GONE);
                 findViewById(R.id.inventory_showdel).setVisibility(View.GONE);
                 findViewById(R.id.inventory_showzero).setVisibility(View.GONE);
                 this.ivTitleIcon.setImageResource(R.drawable.icons_purchaseorderhistory);
                 this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_history_title), vendorName != null ? vendorName.toUpperCase() : "", dateFormat.format(new Date(poDate))));
        	} else {
        		tvSubHeader.setVisibility(View.GONE);
        		findViewById(R.id.inventory_copycount).setVisibility(View.VISIBLE);
                findViewById(R.id.inventory_copyorder).setVisibility(View.GONE);
                this.ivTitleIcon.setImageResource(R.drawable.icons_sheet);
                findViewById(R.id.inventory_showdel).setVisibility(View.GONE);
                this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_history_title), vendorName != null ? vendorName.toUpperCase() : "", dateFormat.format(new Date(inventoryDate))));
        	}
        } else if (isPurchaseOrder) {
        	findViewById(R.id.inventory_history).setVisibility(View.GONE);
        	findViewById(R.id.inventory_ordering).setVisibility(View.GONE);
        	// A new purchase order shows the submit panel with note, date and suggestion buttons,
        	// while a new count shows the ordering panel instead.
        	findViewById(R.id.inventory_submitpanel).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_btn_ponote).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_btn_podate).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_btn_suggest).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_btn_itemnote).setVisibility(View.GONE);
            this.ivTitleIcon.setImageResource(R.drawable.icons_purchaseorder);
            this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_new_po_title), vendorName != null ? vendorName.toUpperCase() : ""));
        } else {
        	tvSubHeader.setVisibility(View.GONE);
        	findViewById(R.id.inventory_history).setVisibility(View.GONE);
        	findViewById(R.id.inventory_ordering).setVisibility(View.VISIBLE);
        	findViewById(R.id.inventory_submitpanel).setVisibility(View.GONE);
            this.ivTitleIcon.setImageResource(R.drawable.icons_addsheet);
            this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_count_title), vendorName != null ? vendorName.toUpperCase() : ""));
        }

        setSubHeaderText();

        this.retrieveInventoryItems();
    }
	
	private void setSubHeaderText() {
        this.tvSubHeader.setText(subHeadingName);
    }
	
	/**
	 * The pattern arguments are, in order, the priced item count, the estimate and the unpriced
	 * count. With two priced items totalling 20.0 and one unpriced item, the "with zero" text is
	 * used with 2, 20.0 and 1; with no unpriced items the shorter pattern drops the third value.
	 */
	private void setSubHeaderText2() {
        if (purchaseZeroCount > 0) {
        	tvSubHeader2.setText(MessageFormat.format(strPOTotalWithZero, purchaseNonZeroCount, purchaseEstimate, purchaseZeroCount));
        } else {
        	tvSubHeader2.setText(MessageFormat.format(strPOTotal, purchaseNonZeroCount, purchaseEstimate));
        }
    }
	
	/**
	 * Adds one item to the totals: a positive subtotal raises the priced count by one and adds to
	 * the estimate, while zero or a negative subtotal raises the unpriced count by one. The
	 * estimate is clamped at 0 before the heading is redrawn.
	 */
	public void addToPurchaseOrderTotals(double subTotal) {
		if (subTotal > 0) {
			purchaseNonZeroCount ++;
			purchaseEstimate += subTotal;
		} else {
			purchaseZeroCount ++;
		}
		
		if (purchaseEstimate < 0) {
			purchaseEstimate = 0;
		}
		
		setSubHeaderText2();
	}

	/**
	 * Removes originalCount units from the bucket chosen by the sign of subTotal. If the priced
	 * count goes below zero, both counters reset to 0. For example, a priced count of 1 minus an
	 * originalCount of 3 gives -2, so both become 0, and the estimate is also clamped at 0.
	 */
	public void subtractFromPurchaseOrderTotals(long originalCount, double subTotal) {
		if (subTotal > 0) {
			purchaseNonZeroCount -= originalCount;
			purchaseEstimate -= subTotal;
		} else {
			purchaseZeroCount -= originalCount;
		}
		
		if (purchaseNonZeroCount < 0) {
			purchaseZeroCount = purchaseNonZeroCount = 0;
		}
		
		if (purchaseEstimate < 0) {
			purchaseEstimate = 0;
		}
		
		setSubHeaderText2();
	}
	
	/**
	 * History mode fetches the submitted record by its header code, and otherwise the vendor's
	 * current item list is fetched; the result arrives in RetrieveInventoryTask. A failure to
	 * start the call is only printed, so no dialog appears.
	 */
	private void retrieveInventoryItems() {
		try {
             CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(this);
             webServiceConnector.setEventHandler(new RetrieveInventoryTask());
             if (isOrderHistory) {
            	 webServiceConnector.getSubmittedInventoryListDetailsAsync(invCountHdrCD);	
             } else {
            	 webServiceConnector.getInventoryItemsAsync(this.vendorID);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
	}
	
	public void processCopyCount(View v) {
		// Requires the INV_PERFORM_COUNT permission; a cancelled prompt does nothing, and any
		// other refusal shows the security error for its return code.
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.INV_PERFORM_COUNT, new SecurityCallbackInterface() {
			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean) {
				if (resultBean.isSuccess()) {
					copyCount();
				} else if (!resultBean.getCancelled()) {
            		SecurityUtils.displayErrorMessage(InventoryActivity.this, resultBean.getReturnCode());
				}
			}
		});
	}
	
	/**
	 * Turns a read-only count history into an editable new count using the items already loaded,
	 * so it needs listAdapter to exist, which means a retrieval has finished. Clearing
	 * isOrderHistory makes a later submit go out as a new count, and the old note is dropped.
	 */
	private void copyCount() {
		findViewById(R.id.inventory_history).setVisibility(View.GONE);
		findViewById(R.id.inventory_ordering).setVisibility(View.VISIBLE);
		findViewById(R.id.inventory_submitpanel).setVisibility(View.GONE);
		findViewById(R.id.inventory_showdel).setVisibility(View.VISIBLE);
		findViewById(R.id.inventory_showzero).setVisibility(View.VISIBLE);
        this.ivTitleIcon.setImageResource(R.drawable.icons_addsheet);
        this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_count_title), vendorName != null ? vendorName.toUpperCase() : ""));
		isOrderHistory = false;
		listAdapter.setAsHistory(false);
		listAdapter.showDeleted(false);
		note = "";
	}
	
	public void processCopyOrder(View v) {
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.INV_NEW_PURCH_ORDER, new SecurityCallbackInterface() {
			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean) {
				if (resultBean.isSuccess()) {
					// The calendar opens at the current time, and the switch to an editable order
					// happens only when a date is picked; otherwise the screen stays in history
					// mode.
					Calendar c = Calendar.getInstance();
					CalendarDialog dial = new CalendarDialog(InventoryActivity.this, getString(R.string.inventory_po_readyfor), c);
					dial.showDialog();
		            dial.setCallback(new DialogCallbackInterface() {
						@Override
						public void requestComplete(double millis) {
							// The dialog reports the chosen time as a double of milliseconds,
							// which is truncated to long here.
							poDate = (long) millis;
							subHeadingName = MessageFormat.format(getString(R.string.inventory_order_ready_date), datePOFormat.format(new Date(poDate)));
							setSubHeaderText();
							processCopyOrder();
						}

						@Override
						public void requestComplete(String result) {
							
						}
					
					});
				} else if (!resultBean.getCancelled()) {
            		SecurityUtils.displayErrorMessage(InventoryActivity.this, resultBean.getReturnCode());
				}
			}
		});
	}
	
	private void processCopyOrder() {
		findViewById(R.id.inventory_history).setVisibility(View.GONE);
		findViewById(R.id.inventory_history).setVisibility(View.GONE);
		findViewById(R.id.inventory_ordering).setVisibility(View.GONE);
		findViewById(R.id.inventory_submitpanel).setVisibility(View.VISIBLE);
		findViewById(R.id.inventory_btn_ponote).setVisibility(View.VISIBLE);
        findViewById(R.id.inventory_btn_podate).setVisibility(View.VISIBLE);
        findViewById(R.id.inventory_btn_suggest).setVisibility(View.VISIBLE);
        findViewById(R.id.inventory_btn_itemnote).setVisibility(View.GONE);
        findViewById(R.id.inventory_showdel).setVisibility(View.VISIBLE);
		findViewById(R.id.inventory_showzero).setVisibility(View.VISIBLE);
        this.ivTitleIcon.setImageResource(R.drawable.icons_purchaseorder);
        this.tvPanelTitle.setText(MessageFormat.format(getString(R.string.inventory_new_po_title), vendorName != null ? vendorName.toUpperCase() : ""));
		findViewById(R.id.inventory_history).setVisibility(View.GONE);
		findViewById(R.id.inventory_ordering).setVisibility(View.VISIBLE);
		isOrderHistory = false;
		listAdapter.setAsHistory(false);
		listAdapter.showZeroQuantityAndDeleted(false, false);
		calculateAndSetPurchaseEstimates();
		note = "";
	}
	
	/**
	 * Rebuilds the three totals from vBeans. Example for an editable order: an item with count 4
	 * and cost 2.5 adds 4 to the priced count and 10.0 to the estimate, an item with count 3 and
	 * cost 0 adds 3 to the unpriced count, and items with count 0 are ignored.
	 */
	private void calculateAndSetPurchaseEstimates() {
		purchaseNonZeroCount = purchaseZeroCount = 0;
		purchaseEstimate = 0;
		if (vBeans != null) {
            Iterator<InventoryItemBean> iter = vBeans.iterator();
            InventoryItemBean bean;
            while (iter.hasNext()) {
                bean = iter.next();
                if (isOrderHistory) {
                	// In history the stored purchase total decides the bucket; an item with count
                	// 0 falls to the else branch and adds 0 units plus whatever purchase total it
                	// carries.
                	if (bean.getCurrentCount() > 0 && bean.getPurchaseTotal() == 0) {
                		purchaseZeroCount += bean.getCurrentCount();
                	} else {
                		purchaseNonZeroCount += bean.getCurrentCount();
                		purchaseEstimate += bean.getPurchaseTotal();
                	}
                } else {
                	if (bean.getCurrentCount() > 0) {
	                	if (bean.getCostPerPack() <= 0) {
	                		purchaseZeroCount += bean.getCurrentCount();
	                	} else {
	                		purchaseNonZeroCount += bean.getCurrentCount();
	                		purchaseEstimate += (bean.getCurrentCount() * bean.getCostPerPack()); 
	                	}
                	}
                }
            }
		}
		
		setSubHeaderText2();
	}
	
	/**
	 * Asks for confirmation with HTML text from the resource bundle before overwriting the current
	 * counts with suggestions.
	 */
	public void processSuggestedOrder(View v) {
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confirmation, null);
        TextView tv = (TextView) layout.findViewById(R.id.confirmation);
        tv.setText(Html.fromHtml(rb.getString("inventory.suggestions.confirm")));
        
		builder.setCustomContent(layout);
		builder.setDialogHeight(200);
		builder.setTitle(getString(R.string.confirmation));
		
		builder.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.misc_YES), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
				processSuggestedOrder();
			}
		});
		
		builder.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.misc_Cancel_small), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});
		
		builder.show();
	}

	/**
	 * For each item at or below its reorder point, the count becomes ceil(reorderLevel -
	 * lastCount). For example, a last count of 3, a point of 5 and a level of 12 give 9. If that
	 * result is not positive, the existing count is left alone, and items above the point are set
	 * to 0. Deleted items are not skipped here.
	 */
	private void processSuggestedOrder() {
		if (this.vBeans != null) {
			InventoryItemBean bean;
            Iterator<InventoryItemBean> iter = vBeans.iterator();
            int suggestedAmount;
            while (iter.hasNext()) {
                bean = iter.next();
                if (bean.getLastCount() <= bean.getReorderPoint()) {
                	suggestedAmount = Double.valueOf(Math.ceil(bean.getReorderLevel() - bean.getLastCount())).intValue();
                	if (suggestedAmount > 0) {
                		bean.setCurrentCount(suggestedAmount);
                	}
                } else {
                	bean.setCurrentCount(0);
                }
            }
		}
		
		// Afterwards zero and deleted rows are hidden, the totals are recomputed, and both toggles
		// are unchecked so they match the adapter's filter.
		listAdapter.showZeroQuantityAndDeleted(false, false);
        calculateAndSetPurchaseEstimates();
        ((ToggleButton)findViewById(R.id.inventory_showdel)).setChecked(false);
        ((ToggleButton)findViewById(R.id.inventory_showzero)).setChecked(false);
		
	}
	
	public void processCancel(View v) {
		// Type 1 returns to the manager panel, and any other type logs out; both ask for discard
		// confirmation first.
		this.processCancellationRequest(1);
	}
	
	@Override
	public void processLogout(View v) {
		this.processCancellationRequest(2);
	}
	
	public void processDoneHistory(View v) {
		// return to dashboard panel
		Intent intent = new Intent(InventoryActivity.this, HomeActivity.class);
		// CLEAR_TOP removes any activities above an existing HomeActivity, and startpanelid
		// selects the manager panel there.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("startpanelid", R.id.main_manager);
		startActivity(intent);
		this.overridePendingTransition(R.anim.fadein_anim,R.anim.fadeout_anim);
		finish();
	}
	
	/**
	 * Only the positive Discard button navigates away. For logout, the keyboard is hidden and the
	 * session's employee is cleared before LoginActivity starts, and this activity then finishes.
	 */
	private void processCancellationRequest(final int type) {
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confirmation, null);
        TextView tv = (TextView) layout.findViewById(R.id.confirmation);
        tv.setText(getString(R.string.inventory_cancel_confirm));
        
		builder.setCustomContent(layout);
		builder.setDialogHeight(200);
		builder.setTitle(getString(R.string.confirmation));
		
		builder.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.misc_Discard), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
				
				Intent intent;
				if (type == 1) {
					// go back to the manager panel
					intent = new Intent(InventoryActivity.this, HomeActivity.class);
					intent.putExtra("startpanelid", R.id.main_manager);
				} else {
					// logout option
					hideSoftKeyboard();
		            // clear out employee bean
		            ApplicationSession.getInstance().setLoggedInEmployee(null);

		            // display login panel
					intent = new Intent(InventoryActivity.this, LoginActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein_anim,R.anim.fadeout_anim);
		        finish();
			}
		});
		
		builder.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.misc_Cancel_small), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});
		
		builder.show();
	}
	
	/**
	 * Confirms with HTML text from the bundle; only Yes calls submitInventory, and the result is
	 * reported by SubmitInventoryTask.
	 */
	public void processSubmitCount(View v) {
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confirmation, null);
        TextView tv = (TextView) layout.findViewById(R.id.confirmation);
        tv.setText(Html.fromHtml(rb.getString("inventory.survey.confirm")));
        
		builder.setCustomContent(layout);
		builder.setDialogHeight(200);
		builder.setTitle(getString(R.string.confirmation));
		builder.setCustomIcon(R.drawable.icons_question);
		
		builder.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.misc_YES), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
				submitInventory();
			}
		});
		
		builder.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.misc_Cancel_small), new Button.OnClickListener() {
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});
		
		builder.show();
	}
	
	/**
	 * Builds the submit header from the fields set in onCreate or by the copy and date handlers;
	 * inventoryNote ends up holding note. Deleted items are always left out. A purchase order
	 * sends only items with a positive count, while a count sends every remaining item, including
	 * zeros. With vBeans null, an empty item list is sent.
	 */
	private void submitInventory() {
		try {
            CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(InventoryActivity.this);
            webServiceConnector.setEventHandler(new SubmitInventoryTask());
            InventoryHeaderBean headerBean = new InventoryHeaderBean();
            headerBean.employeeCD = this.employeeCD;
            headerBean.employeeName = this.employeeName;
            headerBean.inventoryNote = "";
            headerBean.vendorID = this.vendorID;
            headerBean.vendorName = this.vendorName;
            // For a plain count poDate is 0; isPurchaseOrder tells the service which kind of
            // record this is.
            headerBean.purchaseDateAsLong = this.poDate;
            headerBean.isPurchaseOrder = this.isPurchaseOrder;
            headerBean.inventoryNote = note;
            
            VectorInventoryItemBean vInvItems = new VectorInventoryItemBean();
            if (vBeans != null) {
	            Iterator<InventoryItemBean> iter = vBeans.iterator();
	            InventoryItemBean bean;
	            while (iter.hasNext()) {
	                bean = iter.next();
	                if (!bean.isDeleted()) {
	                	if (this.isPurchaseOrder) {
		                	if (bean.getCurrentCount() > 0) {	// skip order items with a count of 0
		                		vInvItems.add(bean);
		                	}
	                	} else {
	                		vInvItems.add(bean);
	                	}
	    			}
	            }
            }
            headerBean.inventoryItems = vInvItems;
            webServiceConnector.submitInventoryAsync(headerBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * The toggle's checked state is passed straight to the adapter's filter; processShowAll does
	 * the same for deleted rows.
	 */
	public void processShowZero(View v) {
		listAdapter.showZeroQuantity(((ToggleButton)v).isChecked());
	}
	
	public void processShowAll(View v) {
		listAdapter.showDeleted(((ToggleButton)v).isChecked());
	}
	
	/**
	 * The calendar starts at the current poDate. Picking a date only updates the heading text, and
	 * the new poDate is used at the next submit.
	 */
	public void processPODate(View v) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(poDate);
		CalendarDialog dial = new CalendarDialog(this, getString(R.string.inventory_po_readyfor), c);
		dial.showDialog();
        dial.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double millis) {
				poDate = (long) millis;
				subHeadingName = MessageFormat.format(getString(R.string.inventory_order_ready_date), datePOFormat.format(new Date(poDate)));
				setSubHeaderText();
			}

			@Override
			public void requestComplete(String result) {
			}
		
		});
	}

	/**
	 * Opens the note editor, which is read-only in history mode with the soft keyboard kept
	 * hidden. A confirmed value is trimmed and stored, and a cancel keeps the old note; the dialog
	 * is dismissed in both cases.
	 */
	public void processInventoryNote(View v) {
		final String titleText;
		if (isPurchaseOrder) {
			titleText = getString(R.string.inventory_po_note);
		} else {
			titleText = getString(R.string.inventory_count_note);
		}
		
		final InputTextDialog tabDialog = new InputTextDialog(InventoryActivity.this, titleText, false, false, null, null, null);
		tabDialog.hideShortcutLink();
		tabDialog.setContent(note, titleText, false);
		if (isOrderHistory) {
			tabDialog.disableUpdates();
			tabDialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		tabDialog.setCallback(new InputCallbackInterface() {
			@Override
			public void requestComplete(String value, boolean callCancelled) {
				if (!callCancelled && value != null) {
					note = value.trim();
				}
				tabDialog.dismissDialog(true);
			}
		});
		tabDialog.show();
	}
	
	public void processFilterByCategory(View v) {
		
	}
	
	public void processViewTotals(View v) {
		
	}
	
    /**
     * Reports submit progress and outcome. startedRequest builds the spinner through runOnUiThread
     * so it is created on the main thread whichever thread calls it, and endedRequest or
     * finishedWithException dismiss it.
     */
    private class SubmitInventoryTask implements WSDLServiceEvents {
    	private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(InventoryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    if (isPurchaseOrder) {
                    	progressDialog.setMessage(InventoryActivity.this.getString(R.string.inventory_submitting_po));
                    } else {
                    	progressDialog.setMessage(InventoryActivity.this.getString(R.string.inventory_submitting_inventory));	
                    }
                    
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String action, Object result) {
        	// A null result or one without success shows an error, using the service's message
        	// when present; success shows the confirmation chosen by mode.
        	GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean)result;
            if (resultBean != null && resultBean.isSuccess()) {
            	int confirmType = isPurchaseOrder ? ConfirmationCompleteDialog.TYPE_POSUBMITTED : ConfirmationCompleteDialog.TYPE_INVSUBMITTED;
				new ConfirmationCompleteDialog(InventoryActivity.this, employeeName, confirmType).showTimedDialog(15);
            } else {
            	if (resultBean != null) {
            		displayErrorMessage(resultBean.getResultMessage(), false, false);
            	} else {
            		displayErrorMessage(null, false, false);
            	}
            }
        }

        @Override
        public void finishedWithException(Exception ex) {
            // The dialog is dismissed only while the activity is alive and the dialog is showing,
            // and any exception from dismiss is ignored.
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                    // don't worry about it
                }
            }
            displayErrorMessage(null, false, true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                    // don't worry about it
                }
            }
        }
    }
    
    /**
     * Receives either a submitted record (history mode) or the vendor's item list and loads it
     * into the list. It shows and dismisses its own spinner the same way as SubmitInventoryTask.
     */
    private class RetrieveInventoryTask implements WSDLServiceEvents {
    	private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(InventoryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(InventoryActivity.this.getString(R.string.inventory_retrieving_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String action, Object result) {
            // In history mode the result is a header bean carrying the items, and otherwise it is
            // the item vector itself.
            if (isOrderHistory) {
        		InventoryHeaderBean headerBean = (InventoryHeaderBean) result;
        		if (headerBean == null) {
        			// On a failed header result vBeans is left unchanged and execution continues
        			// to the adapter step below.
        			displayErrorMessage(null, true);
        		} else if (!headerBean.success) {
        			displayErrorMessage(headerBean.resultMessage, true);
        		} else {
        			((ToggleButton)findViewById(R.id.inventory_showdel)).setChecked(false);
        	        ((ToggleButton)findViewById(R.id.inventory_showzero)).setChecked(false);
            		vBeans = headerBean.inventoryItems;	
            		if (isPurchaseOrder) {
            			// Totals are computed here only for purchase history; editable screens get
            			// them from the copy and suggestion handlers or from the add and subtract
            			// calls.
            			calculateAndSetPurchaseEstimates();
            		}
        		}
        	} else {
        		vBeans = (VectorInventoryItemBean) result;
        	}
        	
            // The adapter is created on the first result and reused afterwards, with only its data
            // replaced.
            if (listAdapter == null) {
            	listAdapter = new InventoryItemAdapter(InventoryActivity.this, vBeans, isOrderHistory, isPurchaseOrder);
            	if (isOrderHistory) {
            		listAdapter.showZeroQuantityAndDeleted(false, false);
            	}
            	listView.setAdapter(listAdapter);
            } else {
            	listAdapter.setInventoryItemBeans(vBeans);
            }
            
            // Scrolls back to the first row after every load.
            listView.setSelection(0);
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                    // don't worry about it
                }
            }
            displayErrorMessage(null, false, true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                    // don't worry about it
                }
            }
        }
    }
}
