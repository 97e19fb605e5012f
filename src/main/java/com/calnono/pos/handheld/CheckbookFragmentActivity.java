/*
 * Builds and keeps up the checkbook, a ListView whose adapter hands back a hand-built list of row
 * views (listViews) for cart items, course lines, bar chips, charges, taxes, discounts, credits,
 * gift redemptions, payments and delivery details. The cart and order header come from the
 * ApplicationSession singleton. setCheckbookScroller fills the rows for the cart being edited, and
 * populateCheckbookWithExisting fills them for an order fetched from the server. updateTotals then
 * recomputes pricing and writes the total fields. The shared CartOnTouchListener sends taps to
 * edit, info, seat, hold and course dialogs, choosing the handler by which subclass is running.
 * Edit handlers parse a row's cartitem_arrayid text to index the session cart, so every insert or
 * removal is followed by reindexList to keep that text equal to the row's position.
 */
package com.calnono.pos.handheld;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DecimalNumberDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.SeatCountAdapter;
import com.calnono.pos.kiosk.KioskCheckbookActivity;
import com.calnono.pos.kiosk.KioskConstants;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses such as OrderActivity, KioskCheckbookActivity, RecallActivity, DiningActivity,
 * DeliveryActivity and SplitActivity share this code. Many methods change behaviour with
 * instanceof checks on this, and some cast to OrderActivity outright, so they expect to run only
 * in that subclass.
 */
public class CheckbookFragmentActivity extends BasicFragmentActivity {

	/**
	 * Resource bundle used for the MessageFormat patterns looked up by key, such as
	 * checkout.cart.totaldue and mod.note.wrapper.
	 */
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	private LayoutInflater inflater;
	/**
	 * Recreated by each setCheckbookScroller call and by clearCheckbookViews. It reads the
	 * listViews field directly on every call, so listViews must be non-null while the adapter is
	 * attached.
	 */
	private CartViewAdapter _adapter;
	private boolean isReorderInitiated = false;
	/**
	 * Name and color shown in the item info dialog when no employee record matches the item's
	 * update server ID but that ID equals onlineOrderServerID.
	 */
	private String onlineOrderServerName = rb.getString("online.ordering.server");
	private String onlineOrderServerColor = rb.getString("online.ordering.server.color");
	/**
	 * Compared only against CloudCartMenuItemWSBean.getUpdateServerID in
	 * processItemInfoRecallScreen.
	 */
	private int onlineOrderServerID = 999999999;

	/**
	 * Rows in display order. Item and course-line rows come first, then the trailing rows
	 * (charges, taxes, discounts, payments, delivery). addMenuItem inserts new items after the
	 * leading run of item rows, so this order holds.
	 */
	private ArrayList<View> listViews;
	/**
	 * Obtained lazily from the application context by whichever method first needs it.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper = null;
	/**
	 * The item edit dialog currently open. Each button handler that takes a View dismisses it and
	 * sets it to null before acting.
	 */
	private GenericCustomDialogKiosk editDialog = null;
	/**
	 * One listener instance is shared by every touchable row, and it tells rows apart by view id.
	 */
	private CartOnTouchListener wvListener = null;
	private TextView tvActivityTitle = null;
	/**
	 * Cached on first use by setReadyForDate.
	 */
	private TextView tvReadyFor = null;
	/**
	 * Produces text such as 04/07/24 6:30 PM for the ready-for header.
	 */
	private SimpleDateFormat sdfReadyFor = new SimpleDateFormat("MM/dd/yy h:mm a");
	/**
	 * Filled with the payment type description and the last four card digits.
	 */
	private String ccPaymentFormat = "{0} {1}";
	/**
	 * Filled with the literal HOUSE and the house account's last four digits.
	 */
	private String housePaymentFormat = "{0} {1}";
	/**
	 * Weight 1.5 at price 3.99 renders as "WT: 1.50 @ $3.99". The dollar sign is literal text in
	 * MessageFormat.
	 */
	private String itemWeightFormat = "WT: {0,number,#0.00} @ ${1,number,#0.00}";
	private int iMenuItsemLastIndex;
	private ListView itemList;
	/**
	 * Cart index of the row being edited. processCartItemEdit and showSeatNumberDialog set it from
	 * the tapped row. The hold, course, delete and reorder handlers read it after the edit dialog
	 * closes.
	 */
	protected int selectedCartIndex;
	/**
	 * Running position written into cartitem_arrayid on newly inflated rows. reindexList later
	 * sets it to the list size.
	 */
	private int index = 0;
	/**
	 * Set by printCustomerReceipt when a saved order has at least one credit card payment.
	 */
	private boolean bPrintHasCCPayment = false;
	/**
	 * Locale number format without a currency symbol. The constructor fixes it to two decimals
	 * with HALF_UP, so 12.5 becomes "12.50" and 3.125 becomes "3.13". Grouping stays on, so 1234.5
	 * shows as "1,234.50" in a US locale.
	 */
	private DecimalFormat nfCurrency=(DecimalFormat) NumberFormat.getInstance ();
	/**
	 * MessageFormat pattern with no grouping: 1234.5 becomes "1234.50".
	 */
	private String nfFormat = "{0,number,#0.00}";
	/**
	 * Used where the symbol is wanted: the empty-cart totals and the order title.
	 */
	private NumberFormat nfCurrencyWithSymbol = NumberFormat.getCurrencyInstance();
	/**
	 * Produces a weekday prefix, for example Thu 04/07/24 06:30 PM, for the delivery milestones.
	 */
	private SimpleDateFormat sdfDeliveryFormat = new SimpleDateFormat("E MM/dd/yy hh:mm a");
	/**
	 * Time of the last info tap that was handled. Taps within 500 ms of it are ignored.
	 */
	private long detailsButtonClickTimeStamp;
	/**
	 * Becomes true on the first user interaction reported by the activity.
	 */
	private boolean userIsInteracting = false;
	/**
	 * Trans codes of saved items whose hold was cleared or fired during this edit session. Their
	 * hold label and hold options still show while the set holds them.
	 */
	private Set<Long> setExistingItemOnHold = new HashSet<Long>();	
	/**
	 * Maps a minute offset chosen in the advanced hold dialog to the absolute hold time first
	 * computed for it. Later items given the same offset get exactly the same timestamp.
	 * processClearAllHolds empties it.
	 */
	private HashMap<Long, Long> mapMinutesToTime = new HashMap<Long, Long>();	
	/**
	 * Read from the station details when the activity is built. Payments, gift redemptions, items
	 * and headers tagged with a different positive business ID do not open their info dialogs,
	 * except payments, which fall back to saved names.
	 */
	private int businessID;

	/**
	 * Bound when addBarchipRedemptions inflates the redemption row. updateTotals writes the used
	 * amount and balance into them only while they are non-null.
	 */
	private TextView tvBarChipRedBalance, tvBarChipRedUsed;
	
	/**
	 * Loaded lazily from the database. A positive getcCSurchargeFee turns on the dual cash/credit
	 * pricing panel and the non-cash surcharge row.
	 */
	private CloudSystemAttributesBean attrs = null;
	
	/**
	 * The confirmation dialog for clearing the cart. Both clearCart overloads dismiss it.
	 */
	private GenericCustomDialogKiosk confirmClearCartDialog;
	/**
	 * Cart bean of the item whose info or split dialog is being shown. It is kept in a field so
	 * dialog callbacks can reach it.
	 */
	private CloudCartMenuItemWSBean infoCartItemBean;
	private GenericCustomDialogKiosk seatDialog = null;
	
	
	/**
	 * Field initializers run before this body, so nfCurrency already exists here. The station
	 * details must be loaded before the activity is instantiated, because businessID is read from
	 * them at construction.
	 */
	public CheckbookFragmentActivity() {
		wvListener = new CartOnTouchListener();
		nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);
		businessID = StationConfigSession.getStationDetailsBean().getBusinessID();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	/**
	 * Rebuilds from the session cart with null entries removed, so positions line up with the rows
	 * produced.
	 */
	public void setCheckbookScroller(boolean clearExisting) {
		setCheckbookScroller(ApplicationSession.getInstance().getCartContentsRemoveNulls(), clearExisting);
	}
	
	/**
	 * Shows the ready-for line. A positive timestamp is formatted as a date, the -50 marker set by
	 * addAddtiionalInformation shows ASAP, and any other value hides the line. The TextView is
	 * looked up only once and then reused.
	 */
	public void setReadyForDate(long readyForTimestamp) {
		if (readyForTimestamp > 0) {
			if (tvReadyFor == null) {
				tvReadyFor = (TextView) findViewById(R.id.cartitem_readyfor);
			}
			Date readyFor = new Date();
			readyFor.setTime(readyForTimestamp);
			tvReadyFor.setVisibility(View.VISIBLE);
			tvReadyFor.setText(MessageFormat.format(getString(R.string.order_ready_for_check_header), sdfReadyFor.format(readyFor)));
		} else if (readyForTimestamp == -50) {
			if (tvReadyFor == null) {
				tvReadyFor = (TextView) findViewById(R.id.cartitem_readyfor);
			}
			Date readyFor = new Date();
			readyFor.setTime(readyForTimestamp);
			tvReadyFor.setVisibility(View.VISIBLE);
			tvReadyFor.setText("ASAP");
		} else {
			if (tvReadyFor == null) {
				tvReadyFor = (TextView) findViewById(R.id.cartitem_readyfor);
			}
			tvReadyFor.setVisibility(View.GONE);
		}
	}
	
	public void setCheckbookScroller(Collection<CloudMenuItemWSBean> cartContentsToDisplay, boolean clearExisting) {
		setCheckbookScroller(cartContentsToDisplay, clearExisting, false);
	}
	
	/**
	 * Rows are appended to listViews as it stands, so a full rebuild needs the list emptied
	 * beforehand, as clearCheckbookViews does. A fresh adapter is attached on every call, and the
	 * total fields are written before the rows are built.
	 */
	public void setCheckbookScroller(Collection<CloudMenuItemWSBean> cartContentsToDisplay, boolean clearExisting, boolean isRecall) {
		inflater = LayoutInflater.from(this);
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);
		nfCurrencyWithSymbol.setRoundingMode(RoundingMode.HALF_UP);
		nfCurrencyWithSymbol.setMinimumFractionDigits(2);
		nfCurrencyWithSymbol.setMaximumFractionDigits(2);
		// Only created when absent; existing rows are kept.
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}		
		itemList = ((ListView)findViewById(R.id.cartitem_scroller));
		itemList.setItemsCanFocus(true);
		_adapter = new CartViewAdapter();
		itemList.setAdapter(_adapter);
		itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		TextView total = (TextView) findViewById(R.id.cart_total);
		TextView totalCash = (TextView) findViewById(R.id.cart_cashtotal);
		TextView totalCC = (TextView) findViewById(R.id.cart_credit_total);
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		if (this.attrs == null) {
			attrs = sqlDatabaseHelper.getSystemAttributes();
		}
		CloudCartOrderHeaderWSBean cloudCartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// An empty cart shows the empty-cart panel and writes a zero total, with the currency
		// symbol, to whichever of the three total fields exist in the current layout.
		if (cartContentsToDisplay.size() == 0) {
			LinearLayout lsubTotal = (LinearLayout) findViewById(R.id.cart_empty);
			if (lsubTotal != null) lsubTotal.setVisibility(View.VISIBLE);

			if (total != null) {
				total.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrencyWithSymbol.format(0)));
			}
			if (totalCash != null) {
				totalCash.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrencyWithSymbol.format(0)));
			}
			if (totalCC != null) {
				totalCC.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrencyWithSymbol.format(0)));
			}
		} else {
			// getCartTotals receives whether the screen is the order screen, and the totals it
			// returns can differ by screen.
			boolean isOrder = (this instanceof OrderActivity);
			LinearLayout lsubTotal = (LinearLayout) findViewById(R.id.cart_empty);
			if (lsubTotal != null) lsubTotal.setVisibility(View.GONE);

			PriceBean pricing = MobileCheckbookUtils.getCartTotals(isOrder, attrs);
			if (total != null) {
				total.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrency.format(pricing.getPriceWithTax())));
			}
			if (totalCash != null) {
				// The cash total drops the non-cash fee. For example, 10.80 with tax minus a 0.40
				// fee shows 10.40, while the credit field keeps 10.80.
				double adjustedTotal = pricing.getPriceWithTax()-pricing.getNonCashFee();
				totalCash.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrency.format(adjustedTotal)));
			}
			if (totalCC != null) {
				totalCC.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrency.format(pricing.getPriceWithTax())));
			}
		}
		// Row positions restart at zero for this pass.
		index = 0;
		if (hideShowOrderNote()) {
			index++;
		}
		// The collection must really be a List; any other Collection type fails this cast with a
		// ClassCastException.
		List<CloudMenuItemWSBean> beanList = (List<CloudMenuItemWSBean>) cartContentsToDisplay;
		int size = beanList.size();
		for (int i=0; i<size; i++)  {
			CloudMenuItemWSBean cloudMenuItemWSBean = beanList.get(i);
			if (cloudMenuItemWSBean != null) {
				// A positive trans code marks an item already saved on the server.
				// addExistingMenuItem does not move index, so it is advanced here.
				if (cloudMenuItemWSBean.getCartBean().getTransCode() > 0) {
					// This item exists in the database (was preloaded from an existing order).
					addExistingMenuItem(cloudMenuItemWSBean.getCartBean(), cloudCartHeaderBean.getOrderType());
					index++;
				} else {
					// This is a newly-added item that isn't yet in the database.
					if (cloudMenuItemWSBean.isCourseLine()) {
						LinearLayout courseLineVw = (LinearLayout) this.inflater.inflate(R.layout.cart_courseline, null);
						courseLineVw.setOnTouchListener(wvListener);
						TextView cartItemVw = (TextView) courseLineVw.findViewById(R.id.courseline_number);
						cartItemVw.setText(MessageFormat.format(getString(R.string.menu_course_check_sep), cloudMenuItemWSBean.selectedCourseIndex));
						cartItemVw = (TextView) courseLineVw.findViewById(R.id.cartitem_arrayid);
						cartItemVw.setText(String.valueOf(index));
						listViews.add(courseLineVw);
						index++;
					} else if (cloudMenuItemWSBean.getMenuItemCD() > 0 || cloudMenuItemWSBean.getCartBean().getMenuItemCD() > 0) {
						// dont add gaps that might exist
						addMenuItem(cloudMenuItemWSBean, cloudMenuItemWSBean.isAddedToCart(), false, false, false, true);
					}
				}
			}
		}
		// Trailing rows go after all item rows. Delivery details come last.
		addAddtiionalInformation(cloudCartHeaderBean);
		addDeliveryInformation(cloudCartHeaderBean, listViews);
		// Only the order screen recomputes totals here; other screens rely on the totals written
		// above.
		if (this instanceof OrderActivity) {
			// only do once after all items are loaded
			updateTotals();
		}
		// The tag string is passed to persistToFileSystem to identify the caller.
		ApplicationSession.getInstance().persistToFileSystem("OrderActivity:setCheckbookScroller");
	}
	
	/**
	 * Applies the size to every TextView inside every row, walking each row's tree.
	 */
	protected void setCheckbookScrollerFontSize(int fontSize) {
		if (listViews != null) {
			Iterator<View> viewIter = listViews.iterator();
			while (viewIter.hasNext()) {
				View view = viewIter.next();
				setViewFontSizeTraverseTree(view, fontSize);
			}			
		}
	}
	
	/**
	 * TextView leaves, including Buttons and EditTexts since they extend TextView, get the size in
	 * scaled pixels. ViewGroups recurse into their children. Other views are left alone.
	 */
	private void setViewFontSizeTraverseTree(View view, float fontSize) {
		if (view != null) {
			if (view instanceof TextView) {
				((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				
			} else if (view instanceof ViewGroup) {
			     ViewGroup viewGroup = (ViewGroup) view;
			     for (int i = 0; i < viewGroup.getChildCount(); i++) {
			    	 setViewFontSizeTraverseTree(viewGroup.getChildAt(i), fontSize);
			     }
			}			
		}
	}
	
	/**
	 * Opens the course choice at the currently selected cart index.
	 */
	public void addCourseLineToEnd() {
		processCourseLineChoice(this.selectedCartIndex);
	}
	
	/**
	 * Draws or refreshes the row for one cart entry. combinedResult means the entry was merged
	 * into one already in the cart, so the row at that cart index is reused and updated in place;
	 * otherwise a new row is inflated and inserted. The remaining flags choose whether to add to
	 * the session cart first, persist, recompute totals and refresh the list.
	 */
	public void addMenuItem(CloudMenuItemWSBean cloudMenuItemWSBean, boolean combinedResult, boolean addToCart, boolean persistToFileSytem, boolean refreshTotals, boolean refreshAdapterData) {
		// Only an entry that is not already merged is added to the session cart. The session may
		// return a different, merged bean and report whether a merge happened, and that result
		// decides below whether the row is reused.
		if (addToCart && !combinedResult) {
			cloudMenuItemWSBean =  ApplicationSession.getInstance().addContentsToCart(cloudMenuItemWSBean, null);
			combinedResult = cloudMenuItemWSBean.isCombinedResult();
		}
		// The row is reused by cart index, which relies on listViews positions matching cart
		// positions.
		int cartIndexOfMenuItem = ApplicationSession.getInstance().getCartIndexOfMenuItem(cloudMenuItemWSBean);
		View cartRow = null;
		// The index must fall inside the current list. An out-of-range index, or an empty or null
		// list, falls through to inflating a new row.
		if (combinedResult && listViews != null && listViews.size() > 0 && listViews.size() > cartIndexOfMenuItem && cartIndexOfMenuItem >= 0) {
				cartRow = listViews.get(cartIndexOfMenuItem);
		} else {
			// Both arrayid fields start with index as a provisional position. reindexList rewrites
			// them after insertion.
			cartRow = this.inflater.inflate(R.layout.cart_menuitem, null);
			cartRow.setOnTouchListener(wvListener);
			TextView cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid);
			cartItemVw.setText(String.valueOf(index));		
			cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid_2);
			cartItemVw.setText(String.valueOf(index));
		}
		
		// Highlight new items when the order already exists.
		CloudCartOrderHeaderWSBean cloudCartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// On an order that already exists, an item not yet saved (trans code 0 or less) gets the
		// new-item background, which sets it apart from the saved items.
		if (cloudCartHeaderBean != null && cloudCartHeaderBean.getTransCode() > 0) {
			CloudCartMenuItemWSBean cartWSBean = cloudMenuItemWSBean.getCartBean();
			if (cartWSBean != null) {
				if (cartWSBean.getTransCode() <= 0) {
					cartRow.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_newitem);
				}
			}
		}
		
		// Set quantity.
		TextView cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_quantity);
		cartItemVw.setText(String.valueOf(cloudMenuItemWSBean.getCartBean().getQuantity()));
		
		// Update view with weight and price.
		if (cloudMenuItemWSBean.getCartBean().getItemWeight()>0.0005) {
			cartRow.findViewById(R.id.cartitem_weight_container).setVisibility(View.VISIBLE);
			cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_weight);
			cartItemVw.setText(MessageFormat.format(itemWeightFormat, cloudMenuItemWSBean.getCartBean().getItemWeight(), cloudMenuItemWSBean.getDefaultPrice()));
		}
		
		// Add seat number.
		TextView tvSeat = (TextView) cartRow.findViewById(R.id.cartitem_seat);
		// Both variables point at the same seat TextView. A seat of -1 hides it (text N), 0 shows
		// T, and any other number shows S plus the number, so seat 3 reads S3. Orders other than
		// dine-in always hide it.
		TextView llSeat = (TextView) cartRow.findViewById(R.id.cartitem_seat);
		CloudCartOrderHeaderWSBean cloudCartOrderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		if (cloudCartOrderHead.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
		    if (cloudMenuItemWSBean.getSeatNumber() == -1) {
		    	llSeat.setVisibility(View.GONE);
		    	tvSeat.setText("N");
		    } else if (cloudMenuItemWSBean.getSeatNumber() == 0) {
		    	llSeat.setVisibility(View.VISIBLE);
		        tvSeat.setText("T");
		    } else{
		    	llSeat.setVisibility(View.VISIBLE);
		        tvSeat.setText("S" + String.valueOf(cloudMenuItemWSBean.getSeatNumber()));
		    }
		} else {
		    tvSeat.setVisibility(View.GONE);
		}
		
		// Set name of menu item.
		TextView cartName = (TextView) cartRow.findViewById(R.id.cartitem_name);
		cartName.setText(cloudMenuItemWSBean.getMenuItemName());
		LinearLayout exstModLay = (LinearLayout) cartRow.findViewById(R.id.cartitemmod_text);
		
		// Add modifiers
		exstModLay.removeAllViews();
		// The modifier layout is built from the group headers stored under the map key "1_0". The
		// last argument says whether the item is voided, so modifiers can be drawn to match.
		MobileCheckbookUtils.getModifierLayout(exstModLay, this, cloudMenuItemWSBean, (List) cloudMenuItemWSBean.getMapModifierGroupHeaders().get("1_0"), true, cloudMenuItemWSBean.getCartBean().getItemVoidDateAsLongField()>0);

		// show/hide on hold label
		if (cloudMenuItemWSBean.getCartBean().getInOrderKitchenPrintTimestampRequest() > 0 && !cloudCartOrderHead.isOrderSettled()) {
			cartRow.findViewById(R.id.cartitem_hold_cont).setVisibility(View.VISIBLE);
			TextView holdTextVw = (TextView) cartRow.findViewById(R.id.cartitem_hold_text);
			if (cloudMenuItemWSBean.getCartBean().getKitchenPrintTimestamp() > 0) {
				cartRow.findViewById(R.id.cartitem_hold_cont).setVisibility(View.GONE);				
			} else if (cloudMenuItemWSBean.getCartBean().getInOrderKitchenPrintTimestampRequest() == 1) {
				holdTextVw.setText(getString(R.string.menu_item_remoteprint_request));
			} else if (cloudMenuItemWSBean.getCartBean().getInOrderKitchenPrintTimestampRequest() == Long.MAX_VALUE) {
				holdTextVw.setText(getString(R.string.menu_item_hold_manual));
			} else {
				String readyForFormat = ViewUtils.getHhmmaaaDate(new Date(cloudMenuItemWSBean.getCartBean().getInOrderKitchenPrintTimestampRequest()));
				holdTextVw.setText(MessageFormat.format(getString(R.string.menu_item_hold_until), readyForFormat));
			}
		}
		
		// Add menu item note.
		String menuItemNote = cloudMenuItemWSBean.getCartBean().getItemNote();
		TextView menuItemNoteTextVw = (TextView) cartRow.findViewById(R.id.cartitemmod_note);
		// A note that is only whitespace is treated as no note, and the view is cleared and
		// hidden.
		if (menuItemNote != null && menuItemNote.trim().length() > 0) {
			String formattedNote = rb.getString("mod.note.wrapper");
			menuItemNoteTextVw.setText(MessageFormat.format(formattedNote, menuItemNote.toString()));
			menuItemNoteTextVw.setVisibility(View.VISIBLE);
		} else {
			menuItemNoteTextVw.setText("");
			menuItemNoteTextVw.setVisibility(View.GONE);
		}

		// Add price.
		TextView cartPrice = (TextView) cartRow.findViewById(R.id.cartitem_price);
		// The row shows the price before tax as computed for this entry.
		PriceBean pricing = MobileCheckbookUtils.getMenuItemPrice(cloudMenuItemWSBean);
		cartPrice.setText(nfCurrency.format(pricing.getPriceWithoutTax()));
		
		// A nonzero price-update employee ID means an employee set the price by hand, and then the
		// stored original price is left alone.
		if (cloudMenuItemWSBean.getCartBean().getUpdatePriceEmployeeID() == 0) {
			// only perform this if we have not manually changed the price
			cloudMenuItemWSBean.getCartBean().setOriginalPrice(pricing.getPriceWithoutTax());
		}
		// The added-to-cart toast is skipped when the entry is being reloaded after a timeout. The
		// flag is then cleared, so the next add shows the toast again.
		if (!cloudMenuItemWSBean.isReloadAfterTimeout()) {
			ViewUtils.displayLongToast(this, MessageFormat.format(rb.getString("mod.add.to.cart2"), cloudMenuItemWSBean.getMenuItemName()), 3000L);
		}
		cloudMenuItemWSBean.setReloadAfterTimeout(false);
		
		// A new row goes after the leading run of item rows and before course lines, discounts,
		// payments and other trailing rows. For example, [item, item, discount, payment] gets the
		// new row at position 2. An order note panel at position 0 is stepped over first.
		if (!combinedResult) {
			// Add the cart row to the listViews instance.
			if (listViews != null && listViews.size() > 0) {
				// discounts and cc payments are last
				int iAdd = 0;
				if (listViews.get(0).getId() == R.id.cartitem_ordernote_panel) {
					iAdd = 1;
				}
				// The scan stops at the first row whose id is not cartitem_maincontainer. If every
				// row is an item row, iAdd ends at the list size and the row is appended.
				if (listViews.size() >= (1 + iAdd)) {
					while (iAdd < listViews.size()) {
						if (listViews.get(iAdd).getId() == R.id.cartitem_maincontainer) {
							iAdd++;
						} else {
							break;
						}
					}					
				}
				listViews.add(iAdd, cartRow);
			} else {
				listViews.add(cartRow);				
			}
			// After an insert, every later row's position is one higher, so all arrayid texts are
			// rewritten.
			reindexList();
		}
		// Marks the entry as drawn, so setCheckbookScroller passes the merged state back in on
		// later rebuilds.
		cloudMenuItemWSBean.setAddedToCart(true);

		if (refreshTotals) {
			updateTotals();
		}
		// Scrolling to the last row keeps the newest entry in view.
		if (refreshAdapterData) {
			_adapter.notifyDataSetChanged();
			itemList.setSelection(_adapter.getCount()-1);
		}
		if (persistToFileSytem) {
			// update cache
			ApplicationSession.getInstance().persistToFileSystem("OrderActivity:addMenuItem");
		}
	}
	
	public void scrollToBottomOfCheckbook() {
		itemList.setSelection(_adapter.getCount()-1);
	}
	
	/**
	 * Detaches listeners from every row before dropping them. It leaves an empty list and a fresh
	 * adapter, so the ListView shows nothing until rows are added.
	 */
	protected void clearCheckbookViews() {
		if (listViews != null) {
			Iterator<View> viewIter = listViews.iterator();
			while (viewIter.hasNext()) {
				View view = viewIter.next();
				removeListenersTraverseTree(view);
			}
			listViews.clear();
			listViews = null;
		}
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}		
		if (itemList != null) {
			_adapter = new CartViewAdapter();
			itemList.setAdapter(_adapter);
			itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			_adapter.notifyDataSetChanged();			
		}

	}
	
	/**
	 * Fills the checkbook from a saved order. It writes the totals first, then adds one row per
	 * menu item in order, then the trailing rows, then reindexes and recomputes totals. Pricing is
	 * read from the session cart rather than from cloudCartOrder, so the session must already hold
	 * this order; RecallOrderTask sets it first.
	 */
	public void populateCheckbookWithExisting(CloudCartOrderHeaderWSBean cloudCartOrder, boolean clearExisting) {
		
		index = 0;

		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		if (this.attrs == null) {
			attrs = sqlDatabaseHelper.getSystemAttributes();
		}
		PriceBean pricing = MobileCheckbookUtils.getCartTotals(false, attrs);
		// With a non-cash surcharge, the dual cash and credit totals are written. Without one, the
		// dual panel is hidden and a single total due is shown.
		if (cloudCartOrder.getcCSurchargeAmount() > 0.00) {
			TextView totalCash = (TextView) findViewById(R.id.cart_cashtotal);
			TextView totalCC = (TextView) findViewById(R.id.cart_credit_total);

			if (totalCash != null) {
				double adjustedTotal = pricing.getPriceWithTax()-pricing.getNonCashFee();
				totalCash.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrency.format(adjustedTotal)));
			}
			if (totalCC != null) {
				totalCC.setText(MessageFormat.format(rb.getString("checkout.cart.totaldue"), nfCurrency.format(pricing.getPriceWithTax())));
			}
		} else {
			findViewById(R.id.cart_submissionpanel_dualpricing).setVisibility(View.GONE);
			findViewById(R.id.cart_submissionpanel).setVisibility(View.VISIBLE);
			TextView total = (TextView) findViewById(R.id.cart_total);
			CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// The total due less payments, credits and coupons. For example, 25.00 due with 10.00
			// already paid shows 15.00.
			total.setText(nfCurrency.format(pricing.getTotalDue() - headerBean.getTotalPaymentCredCouponValues(true)));
		}
		
		inflater = LayoutInflater.from(this);
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);
		// Only when asked is the old list torn down; otherwise the new rows are appended after the
		// existing ones.
		if (clearExisting && listViews != null) {
			Iterator<View> viewIter = listViews.iterator();
			while (viewIter.hasNext()) {
				View view = viewIter.next();
				removeListenersTraverseTree(view);
			}
			listViews.clear();
			listViews = null;
		}
		if (listViews == null) {
			listViews = new ArrayList<View>();
		}		
		itemList = ((ListView)findViewById(R.id.cartitem_scroller));
		itemList.setItemsCanFocus(true);
		// Unlike setCheckbookScroller, an existing adapter is kept. It reads the listViews field,
		// so it picks up the new list.
		if (_adapter == null) {
			_adapter = new CartViewAdapter();
			itemList.setAdapter(_adapter);
			itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}

		if (hideShowOrderNote()) {
			index++;
		}

		VectorCloudCartMenuItemWSBean vecitems = null;
		if (cloudCartOrder != null) {
			vecitems = cloudCartOrder.getMenuItems();
		}
		if (vecitems != null) {
			int orderType = cloudCartOrder.getOrderType();
			Iterator<CloudCartMenuItemWSBean> iterItems = vecitems.iterator();
			while (iterItems.hasNext()) {
				CloudCartMenuItemWSBean mic = iterItems.next();
				// Each saved item gets one row (an item row or a course line), and index advances
				// to match.
				addExistingMenuItem(mic, orderType);
				index++;
			}
		}
		addAddtiionalInformation(cloudCartOrder);
		addDeliveryInformation(cloudCartOrder, listViews);
		reindexList();
		updateTotals();
		_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Appends the trailing rows in a fixed order: bar chips, bar chip redemptions, card fees,
	 * other charges, gratuity, taxes, discounts, customer credits, gift card redemptions and
	 * payments. It also sets the ready-for header.
	 */
	private void addAddtiionalInformation(CloudCartOrderHeaderWSBean cloudCartOrder) {
		long readyForTime = cloudCartOrder.getReadyForAsLong();
		long downLodadReadyForTimeDiff = cloudCartOrder.getReadyForAsLong()-cloudCartOrder.getOrderDateAsLong();
		// A ready-for time within five minutes of the order time, either side, becomes the ASAP
		// marker. Ordered at 12:00 and ready at 12:04 is a difference of 240000 ms, which is
		// within 300000, so ASAP shows; ready at 12:10 shows the time.
		if (readyForTime > 0 && Math.abs(downLodadReadyForTimeDiff) <= 5*60*1000L) {
			readyForTime = -50;
		}
		setReadyForDate(readyForTime);
		addBarchips(cloudCartOrder, listViews);
		addBarchipRedemptions(cloudCartOrder, listViews);
		addCreditCardFees(cloudCartOrder, listViews);
		addOtherCharges(cloudCartOrder, listViews);
		addGratuity(cloudCartOrder, listViews, false);
		addTaxes(cloudCartOrder, listViews);
		addDiscountBeans(cloudCartOrder, listViews);
		
		// add customer credit redemptions
		if (cloudCartOrder != null && cloudCartOrder.getCreditRedemptionBeans() != null) {
			Iterator<CloudCustomerCreditRedemptionBean> creditsIter = cloudCartOrder.getCreditRedemptionBeans().iterator();
			while (creditsIter.hasNext()) {
				CloudCustomerCreditRedemptionBean creditBean = creditsIter.next();
				View customerCreditsLayout = this.inflater.inflate(R.layout.cart_customercredits, null);
				TextView customerCreditsTextView = (TextView) customerCreditsLayout.findViewById(R.id.customercredit_name);
				customerCreditsTextView.setText(MessageFormat.format(getString(R.string.settle_storecredit_button), creditBean.getCustomerCreditCD()));
				customerCreditsTextView = (TextView) customerCreditsLayout.findViewById(R.id.customercredit_value);
				customerCreditsTextView.setText("(" + nfCurrency.format(creditBean.getCreditRdAmount()) + ")");
				customerCreditsLayout.setOnTouchListener(wvListener);
				customerCreditsLayout.setTag(creditBean);
				listViews.add(customerCreditsLayout);
			}
		}
		
		// add gift card redemptions
		if (cloudCartOrder != null && cloudCartOrder.getGiftCardRedemptions() != null) {
			Iterator<CloudGiftCardRedemptionBean> creditsIter = cloudCartOrder.getGiftCardRedemptions().iterator();
			while (creditsIter.hasNext()) {
				CloudGiftCardRedemptionBean giftCardBean = creditsIter.next();
				View giftCardRedLayout = this.inflater.inflate(R.layout.cart_customergift, null);
				TextView giftCardRedTextView = (TextView) giftCardRedLayout.findViewById(R.id.customergiftred_name);
				giftCardRedTextView.setText(MessageFormat.format(getString(R.string.settle_giftred_button), giftCardBean.getLast4Digits()));
				giftCardRedTextView = (TextView) giftCardRedLayout.findViewById(R.id.customergiftred_value);
				giftCardRedTextView.setText("(" + nfCurrency.format(giftCardBean.getGiftRdAmount()) + ")");
				giftCardRedLayout.setOnTouchListener(wvListener);
				// The order's business ID is copied onto the bean so
				// processGiftCertRedemptionDialog can refuse a redemption from another business.
				giftCardBean.businessID = cloudCartOrder.getBusinessID();
				giftCardRedLayout.setTag(giftCardBean);
				listViews.add(giftCardRedLayout);
			}
		}
		
		// Payments of exactly zero get no row. Each other payment gets an icon by type, a
		// description, and a refund note when refunded.
		if (cloudCartOrder != null && cloudCartOrder.getPayments() != null) {
			Iterator<PaymentsBean> paymentIter = cloudCartOrder.getPayments().iterator();
			while (paymentIter.hasNext()) {
				PaymentsBean payment = paymentIter.next();
				if (payment != null && payment.getPaymentAmount() != 0) {
					View paymentLayout = this.inflater.inflate(R.layout.cart_payment, null);
					if (payment.getPaymentTypeCD() == PaymentsBean.CC_TYPE) {
						ImageView ccIcon = (ImageView) paymentLayout.findViewById(R.id.payment_icon);
						ccIcon.setImageResource(R.drawable.icons_creditcard);
					} else if (payment.getPaymentTypeCD() == PaymentsBean.CC_ONLINE) {
						ImageView ccIcon = (ImageView) paymentLayout.findViewById(R.id.payment_icon);
						ccIcon.setImageResource(R.drawable.icons_creditcard);
					} else if (payment.getPaymentTypeCD() == PaymentsBean.CHECK_TYPE) {
						ImageView ccIcon = (ImageView) paymentLayout.findViewById(R.id.payment_icon);
						ccIcon.setImageResource(R.drawable.icons_checkbook);
					} else if (payment.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE) {
						ImageView ccIcon = (ImageView) paymentLayout.findViewById(R.id.payment_icon);
						ccIcon.setImageResource(R.drawable.icons_houseacctgen);
						((TextView)paymentLayout.findViewById(R.id.payment_name)).setVisibility(View.GONE);
						((TextView)paymentLayout.findViewById(R.id.payment_ccname)).setVisibility(View.VISIBLE);
						((TextView)paymentLayout.findViewById(R.id.payment_gratuity)).setVisibility(View.GONE);
						((TextView)paymentLayout.findViewById(R.id.payment_ccname)).setText(MessageFormat.format(housePaymentFormat, "HOUSE", payment.getHouseLast4Digits()));
					}
					// Card payments show the card description with the last four digits, plus the
					// gratuity when positive.
					if (payment.isCreditCardPayment()) {
						((TextView)paymentLayout.findViewById(R.id.payment_name)).setVisibility(View.GONE);
						((TextView)paymentLayout.findViewById(R.id.payment_ccname)).setVisibility(View.VISIBLE);
						((TextView)paymentLayout.findViewById(R.id.payment_gratuity)).setVisibility(View.VISIBLE);
						((TextView)paymentLayout.findViewById(R.id.payment_ccname)).setText(MessageFormat.format(ccPaymentFormat, payment.getPaymentTypeDescr(), payment.getCcLast4Digits()));
						if (payment.getCcGratuity() > 0) {
							((TextView)paymentLayout.findViewById(R.id.payment_gratuity)).setText(MessageFormat.format(getString(R.string.checkbook_cc_gratuity), payment.getCcGratuity()));
						}
						if (payment.isPaymentRefunded()) {
							TextView tvRefundText = (TextView) paymentLayout.findViewById(R.id.payment_ccrefund);
							paymentLayout.findViewById(R.id.payment_ccrefund).setVisibility(View.VISIBLE);
							// If the refund differs from the payment by more than 0.0005 it is a
							// partial refund. For example, paid 20.00 and refunded 5.00 differ by
							// 15.00, so the partial text shows; refunded 20.00 shows the full
							// refund text.
							if (Math.abs(payment.getPaymentAmount()-payment.getPaymentRefundAmount()) > 5.0e-4) {
								tvRefundText.setText(MessageFormat.format(getString(R.string.checkbook_partial_refund), new Date(payment.getPaymentRefundDateAsLong())));
							} else {
								tvRefundText.setText(MessageFormat.format(getString(R.string.checkbook_refund), new Date(payment.getPaymentRefundDateAsLong())));
							}
							ViewGroup.LayoutParams params = paymentLayout.findViewById(R.id.cartpayment_outercontainer).getLayoutParams();
							// The refund line needs a taller row. 80 dp becomes 160 px on a screen
							// with density 2.0.
							params.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
							paymentLayout.findViewById(R.id.cartpayment_outercontainer).setLayoutParams(params);
						}
					} else {
						((TextView)paymentLayout.findViewById(R.id.payment_name)).setText(payment.getPaymentTypeDescr());	
						if (payment.isPaymentRefunded()) {
							ViewGroup.LayoutParams params = paymentLayout.findViewById(R.id.cartpayment_outercontainer).getLayoutParams();
							params.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
							paymentLayout.findViewById(R.id.cartpayment_outercontainer).setLayoutParams(params);
							paymentLayout.findViewById(R.id.payment_otherrefund).setVisibility(View.VISIBLE);
							TextView tvRefundText = (TextView) paymentLayout.findViewById(R.id.payment_otherrefund);
							if (Math.abs(payment.getPaymentAmount()-payment.getPaymentRefundAmount()) > 5.0e-4) {
								tvRefundText.setText(MessageFormat.format(getString(R.string.checkbook_partial_refund), new Date(payment.getPaymentRefundDateAsLong())));
							} else {
								tvRefundText.setText(MessageFormat.format(getString(R.string.checkbook_refund), new Date(payment.getPaymentRefundDateAsLong())));
							}
						}
					}
					((TextView)paymentLayout.findViewById(R.id.payment_value)).setText("(" + nfCurrency.format(payment.getPaymentAmount()) + ")");
					paymentLayout.setOnTouchListener(wvListener);
					// Tagging the payment with the order's business ID lets
					// processPaymentInfoDialog show saved names for another business.
					payment.businessID = cloudCartOrder.getBusinessID();
					paymentLayout.setTag(payment);
					listViews.add(paymentLayout);
				}
			}
		}
	}
	
	/**
	 * Adds one delivery details row, and only for delivery orders. The request ID, requested and
	 * estimate lines show only when the delivery employee code equals
	 * CloudEmployeeBean.SERVERID_DOORDASH. Assign, out-for-delivery and delivered lines fill in
	 * only when their timestamps are positive.
	 */
	private void addDeliveryInformation(CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean, ArrayList<View> mListViews) {
		if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
			View deliveryInfo = this.inflater.inflate(R.layout.cart_deliveryinfo, null);

			if (cloudCartOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && cloudCartOrderHeaderBean.getDeliveryDriverRequestID() != null && cloudCartOrderHeaderBean.getDeliveryDriverRequestID().trim().length() > 0) {
				deliveryInfo.findViewById(R.id.cart_deliveryid_cont).setVisibility(View.VISIBLE);
				TextView tvDeliverID = (TextView) deliveryInfo.findViewById(R.id.cart_deliveryid_tf);
				tvDeliverID.setText(cloudCartOrderHeaderBean.getDeliveryDriverRequestID());
			}
			if (cloudCartOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
				deliveryInfo.findViewById(R.id.cart_deliveryrequested_cont).setVisibility(View.VISIBLE);
				TextView tvDelivReq = (TextView) deliveryInfo.findViewById(R.id.cart_deliveryrequested_tf);
				tvDelivReq.setText(MessageFormat.format(getString(R.string.cart_delivery_date), ViewUtils.getInitials(cloudCartOrderHeaderBean.getDeliveryDriverRequestedEmpName()), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryDriverRequestedAsLong()))));
			}
			if (cloudCartOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
				deliveryInfo.findViewById(R.id.cart_deliveryrequesteestimate_cont).setVisibility(View.VISIBLE);
				TextView tvDelivReq = (TextView) deliveryInfo.findViewById(R.id.cart_deliveryrequesteestimate_tf);
				tvDelivReq.setText(MessageFormat.format(getString(R.string.cart_dd_delivery_date), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryDriverEstimateAsLong()))));
			}
			// A cancellation shows only when it was made under the same special employee code, has
			// a timestamp, and the delivery status is 0 or 1.
			if (cloudCartOrderHeaderBean.getDeliveryDriverCancelledEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
				// show cancel info
				if (cloudCartOrderHeaderBean.getDeliveryDriverCancelledAsLong() > 0) {
					if (cloudCartOrderHeaderBean.getDeliveryStatusCD() == 0 || cloudCartOrderHeaderBean.getDeliveryStatusCD() == 1) {
						deliveryInfo.findViewById(R.id.cart_deliverycancelled_cont).setVisibility(View.VISIBLE);
						TextView tvDelivReq = (TextView) deliveryInfo.findViewById(R.id.cart_deliverycancelled_tf);
						tvDelivReq.setText(MessageFormat.format(getString(R.string.cart_delivery_date), ViewUtils.getInitials(cloudCartOrderHeaderBean.getDeliveryDriverCancelledEmpName()), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryDriverCancelledAsLong()))));
					}
				}
			}
			if (cloudCartOrderHeaderBean.getDeliveryAssignDateAsLong() > 0) {
				TextView tvDelivAsgn = (TextView) deliveryInfo.findViewById(R.id.cart_deliveryasgn_tf);
				tvDelivAsgn.setText(MessageFormat.format(getString(R.string.cart_delivery_date), cloudCartOrderHeaderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryAssignDateAsLong()))));
			}
			if (cloudCartOrderHeaderBean.getDeliveryOFDDateAsLong() > 0) {
				TextView tvDelivOfd = (TextView) deliveryInfo.findViewById(R.id.cart_deliveryoutfordel_tf);
				tvDelivOfd.setText(MessageFormat.format(getString(R.string.cart_delivery_date), cloudCartOrderHeaderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryOFDDateAsLong()))));
			}
			if (cloudCartOrderHeaderBean.getDeliveryDeliveredDateAsLong() > 0) {
				TextView tvDelivered = (TextView) deliveryInfo.findViewById(R.id.cart_deliverydelivered_tf);
				tvDelivered.setText(MessageFormat.format(getString(R.string.cart_delivery_date), cloudCartOrderHeaderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cloudCartOrderHeaderBean.getDeliveryDeliveredDateAsLong()))));
			}
			mListViews.add(deliveryInfo);
		}
	}
	
	/**
	 * Draws one saved order line, either a course line or an item row, appended at the end. It
	 * does not move index, so callers advance it themselves.
	 */
	private void addExistingMenuItem(CloudCartMenuItemWSBean menuItem, int orderType) {
		if (menuItem.getWasCourseModifier()) {
			LinearLayout courseLineVw = (LinearLayout) this.inflater.inflate(R.layout.cart_courseline, null);
			courseLineVw.setOnTouchListener(wvListener);
			TextView cartItemVw = (TextView) courseLineVw.findViewById(R.id.courseline_number);
			cartItemVw.setText(MessageFormat.format(getString(R.string.menu_course_check_sep), menuItem.selectedCourseIndex));
			cartItemVw = (TextView) courseLineVw.findViewById(R.id.cartitem_arrayid);
			cartItemVw.setText(String.valueOf(index));
			listViews.add(courseLineVw);
		} else {
			View cartRow = this.inflater.inflate(R.layout.cart_menuitem, null);
			// Saved items get their own background, unlike new items, which addMenuItem marks only
			// when the order exists.
			cartRow.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_existing);
			cartRow.setOnTouchListener(wvListener);
			TextView cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid);
			cartItemVw.setText(String.valueOf(index));
			cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid_2);
			cartItemVw.setText(String.valueOf(index));
			cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_quantity);
			cartItemVw.setText(String.valueOf(menuItem.getQuantity()));

			// check for weight price.
			if (menuItem.getItemWeight() > 0.0005) {
				CloudMenuItemWSBean item = this.sqlDatabaseHelper.getMenuItemsByPrimaryKey(menuItem.getMenuItemCD());
				cartRow.findViewById(R.id.cartitem_weight_container).setVisibility(View.VISIBLE);
				TextView cartWeight = (TextView) cartRow.findViewById(R.id.cartitem_weight);
				cartWeight.setText(MessageFormat.format(itemWeightFormat, menuItem.getItemWeight(), item.getDefaultPrice()));
			}
			
			// add seat
			TextView tvSeat = (TextView) cartRow.findViewById(R.id.cartitem_seat);
			TextView llSeat = (TextView) cartRow.findViewById(R.id.cartitem_seat);

			// Same seat rule as addMenuItem: -1 hides, 0 is T, and n is Sn.
			if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
			    if (menuItem.getSeatNumber() == -1) {
			    	llSeat.setVisibility(View.GONE);
			    	tvSeat.setText("Unavailable");
			    } else if (menuItem.getSeatNumber() == 0) {
			    	llSeat.setVisibility(View.VISIBLE);
			        tvSeat.setText("T");
			    } else{
			    	llSeat.setVisibility(View.VISIBLE);
			        tvSeat.setText("S" + String.valueOf(menuItem.getSeatNumber()));
			    }
			} else {
			    tvSeat.setVisibility(View.GONE);
			}

			TextView cartName = (TextView) cartRow.findViewById(R.id.cartitem_name);
			cartName.setText(menuItem.getMenuItemName());
			LinearLayout exstModLay = (LinearLayout) cartRow.findViewById(R.id.cartitemmod_text);
			exstModLay.removeAllViews();
			// process menu existing modifiers
			MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(exstModLay, this, menuItem.getModifierItems(), menuItem.getItemVoidDateAsLongField()>0);
			
			CloudCartOrderHeaderWSBean cloudCartOrderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// On unsettled orders, an item already fired to the kitchen has no hold label.
			// Otherwise the label shows when the line carries a hold request or was touched by a
			// hold action this session, and the 1, Long.MAX_VALUE and time cases read as in
			// addMenuItem.
			if (!cloudCartOrderHead.isOrderSettled()) {
				// show/hide on hold label
				if (menuItem.getFireItemToKitchen()) {
					cartRow.findViewById(R.id.cartitem_hold_cont).setVisibility(View.GONE);				
				} else if (menuItem.getInOrderKitchenPrintTimestampRequest() > 0 || setExistingItemOnHold.contains(menuItem.getTransCode())) {
					cartRow.findViewById(R.id.cartitem_hold_cont).setVisibility(View.VISIBLE);
					TextView holdTextVw = (TextView) cartRow.findViewById(R.id.cartitem_hold_text);
					if (menuItem.getKitchenPrintTimestamp() > 0) {
						cartRow.findViewById(R.id.cartitem_hold_cont).setVisibility(View.GONE);				
					} else if (menuItem.getInOrderKitchenPrintTimestampRequest() == 1) {
						holdTextVw.setText(getString(R.string.menu_item_remoteprint_request));
					} else if (menuItem.getInOrderKitchenPrintTimestampRequest() == Long.MAX_VALUE) {
						holdTextVw.setText(getString(R.string.menu_item_hold_manual));
					} else {
						String readyForFormat = ViewUtils.getHhmmaaaDate(new Date(menuItem.getInOrderKitchenPrintTimestampRequest()));
						holdTextVw.setText(MessageFormat.format(getString(R.string.menu_item_hold_until), readyForFormat));
					}
				}
			}
			
			String menuItemNote = menuItem.getItemNote();
			TextView menuItemNoteTextVw = (TextView) cartRow.findViewById(R.id.cartitemmod_note);
			if (menuItemNote != null && menuItemNote.trim().length() > 0) {
				String formattedNote = rb.getString("mod.note.wrapper");
				menuItemNoteTextVw.setText(MessageFormat.format(formattedNote, menuItemNote.toString()));
				menuItemNoteTextVw.setVisibility(View.VISIBLE);
			} else {
				menuItemNoteTextVw.setText("");
				menuItemNoteTextVw.setVisibility(View.GONE);
			}
			cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_price);
			// Saved lines show their stored selling price rather than a recomputed one.
			cartItemVw.setText(nfCurrency.format(menuItem.getSellingPrice()));
			
			// Check to see whether this item has been voided.
			if (menuItem.getItemVoidDateAsLongField() > 0 || menuItem.getVoidedEmployeeIDField() > 0) {
				cartName.setTextColor(getResources().getColor(R.color.red));
				cartName.setPaintFlags(cartName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				cartItemVw.setTextColor(getResources().getColor(R.color.red));
				cartItemVw.setPaintFlags(cartName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_quantity);
				cartItemVw.setTextColor(getResources().getColor(R.color.red));
				cartItemVw.setPaintFlags(cartName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			listViews.add(cartRow);
		}
	}
	

	/**
	 * The row is added when there is a non-cash surcharge, or when isHiddenView asks for it anyway
	 * so invalidateNonCashSurchargeUI has a row to fill later.
	 */
	protected void addNonCashSurcharge(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews, boolean isHiddenView) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}		
		if (cloudCartHeaderBean != null && (cloudCartHeaderBean.getcCSurchargeAmount() > 0 || isHiddenView)) {
			View itemRow = this.inflater.inflate(R.layout.cart_noncashsurcharge, null);
			TextView cartName = (TextView) itemRow.findViewById(R.id.noncashsurcharge_name);
			TextView value = (TextView) itemRow.findViewById(R.id.noncashsurcharge_value);
			cartName.setText(getString(R.string.order_surcharge_non_cash_adj));
			value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getcCSurchargeAmount()));
			mListViews.add(itemRow);
		}
	}

	/**
	 * A card fee row is added only for a positive surcharge, using the dual-pricing layout.
	 */
	protected void addCreditCardFees(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartHeaderBean != null && (cloudCartHeaderBean.getcCSurchargeAmount() > 0)) {
			View itemRow = this.inflater.inflate(R.layout.cart_dual_othercharges, null);
			TextView cartName = (TextView) itemRow.findViewById(R.id.othercharges_name);
			TextView value = (TextView) itemRow.findViewById(R.id.othercharges_value);
			cartName.setText(getString(R.string.order_surcharge_ccfees));
			value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getcCSurchargeAmount()));
			mListViews.add(itemRow);
		}
	}

	/**
	 * A tax row is added only when the header's tax amount is positive.
	 */
	protected void addTaxes(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartHeaderBean != null && (cloudCartHeaderBean.getTaxAmount() > 0)) {
			View itemRow = this.inflater.inflate(R.layout.cart_tax, null);
			TextView value = (TextView) itemRow.findViewById(R.id.tax_value);
			value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getTaxAmount()));
			mListViews.add(itemRow);
		}
	}
	
	/**
	 * The cash discount row uses the discount layout and icon and shows the amount in parentheses.
	 */
	private void addCCCashDiscount(CloudCartOrderHeaderWSBean order, ArrayList<View> mListViews) {
		if (inflater == null) {
			inflater = LayoutInflater.from(this);
		}
		if (order.getCCCashDiscount() > 0) {
			View discountView = this.inflater.inflate(R.layout.cart_discounts, null);
			ImageView icon = (ImageView)discountView.findViewById(R.id.discount_icon);
			icon.setImageResource(R.drawable.icons_cashdiscount);
			TextView tvDiscount = (TextView) discountView.findViewById(R.id.discount_name);
			tvDiscount.setText(getString(R.string.order_surcharge_cash_discount));
			TextView tvValue = (TextView) discountView.findViewById(R.id.discount_totalvalue);
			tvValue.setText("(" + nfCurrency.format(order.getCCCashDiscount()) + ")");
			mListViews.add(discountView);
		}
	}

	/**
	 * Only one row is added, even when several surcharges are set. Dine-in wins over delivery,
	 * which wins over take-out, so dine-in 2.00 with delivery 3.00 shows only "2.00".
	 */
	protected void addOtherCharges(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartHeaderBean != null && ((cloudCartHeaderBean.getDineInSurcharge() > 0) || cloudCartHeaderBean.getTakeOutSurcharge()+0 > 0 || cloudCartHeaderBean.getDeliverySurcharge()+0 > 0)) {
			View itemRow = this.inflater.inflate(R.layout.cart_othercharges, null);
			TextView cartName = (TextView) itemRow.findViewById(R.id.othercharges_name);
			TextView value = (TextView) itemRow.findViewById(R.id.othercharges_value);
			if (cloudCartHeaderBean.getDineInSurcharge() > 0) {
				cartName.setText(getString(R.string.order_surcharge_dinein));
				value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getDineInSurcharge()));
			} else if (cloudCartHeaderBean.getDeliverySurcharge() > 0) {
				cartName.setText(getString(R.string.order_surcharge_delivery));
				value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getDeliverySurcharge()));
			} else if (cloudCartHeaderBean.getTakeOutSurcharge() > 0) {
				cartName.setText(getString(R.string.order_surcharge_takeout));
				value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getTakeOutSurcharge()));
			}
			mListViews.add(itemRow);
		}
	}

	/**
	 * isHiddenView adds the row even at zero gratuity, so invalidateGratuityUI can later fill in
	 * the amount.
	 */
	protected void addGratuity(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews, boolean isHiddenView) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartHeaderBean != null && (cloudCartHeaderBean.getGratuity() > 0 || isHiddenView)) {
			View itemRow = this.inflater.inflate(R.layout.cart_gratuity, null);
			TextView cartName = (TextView) itemRow.findViewById(R.id.othercharges_name);
			TextView value = (TextView) itemRow.findViewById(R.id.othercharges_value);
			cartName.setText(getString(R.string.order_auto_gratuity));
			value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getGratuity()));
			mListViews.add(itemRow);
		}
	}

	/**
	 * The row appears when at least one chip is not type 4 and either has request type 2 or was
	 * purchased on this order. The summary totals the value and count of those same chips (a voided
	 * chip, type 4, is left out). One chip uses the singular label.
	 */
	protected void addBarchips(CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean, ArrayList<View> mListViews) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartOrderHeaderBean != null) {
			VectorCloudBarChipBean barChips = cloudCartOrderHeaderBean.getBarChips();
			boolean showBarChips = false;
			if (barChips != null && barChips.size() > 0) {
				for (final CloudBarChipBean purchase : barChips) {
					// Chips of type 4 are skipped, and so are chips not of type 2 that were bought
					// on another order. The first remaining chip turns the row on.
					if (purchase.requestType == 4 || (purchase.requestType != 2 && purchase.purchaseOrderHeaderTransCD != cloudCartOrderHeaderBean.getTransCode())) {						
						continue;
					} else {
						showBarChips = true;
						break;
					}
				}
			}
			if (showBarChips) {
				double totalPurchased = 0;
				int totalQuantity = 0;
				
				// For example, chips [type 2 at 10.00, type 1 bought on this order at 5.00, type 4
				// at 20.00] total 15.00 with quantity 2, so the plural label shows.
				for (final CloudBarChipBean purchase : barChips) {
					if (purchase.requestType == 4 || (purchase.requestType != 2 && purchase.purchaseOrderHeaderTransCD != cloudCartOrderHeaderBean.getTransCode())) {						
						continue;
					}
					totalPurchased += purchase.purchaseValue;
					totalQuantity++;
				}				
				View itemRow = this.inflater.inflate(R.layout.cart_barchips, null);
				TextView cartName = (TextView) itemRow.findViewById(R.id.barchip_name);
				TextView quantityTextView = (TextView) itemRow.findViewById(R.id.barchip_quantity);
				TextView priceTextView = (TextView) itemRow.findViewById(R.id.barchip_price);
				if (totalQuantity == 1) {
					cartName.setText(getString(R.string.barchip_cart_name));
				} else {
					cartName.setText(getString(R.string.barchip_cart_name_plural));
				}
				quantityTextView.setText(String.valueOf(totalQuantity));
				priceTextView.setText(MessageFormat.format(nfFormat, totalPurchased));
				mListViews.add(itemRow);
				// Tapping the row lists the chips through processCartItemInfo.
				itemRow.setOnTouchListener(wvListener);
			}
		}
	}

	/**
	 * Adds the redemption row when any chip has request type 3 or was redeemed on this order. The
	 * used amount starts at 0.00, and updateTotals fills in the figures through the cached
	 * TextViews.
	 */
	protected void addBarchipRedemptions(CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean, ArrayList<View> mListViews) {
		if (mListViews == null) {
			mListViews = new ArrayList<View>();
		}
		if (cloudCartOrderHeaderBean != null) {
			VectorCloudBarChipBean barChips = cloudCartOrderHeaderBean.getBarChips();
			boolean canRedeem = false;
			if (barChips != null && barChips.size() > 0) {
				for (final CloudBarChipBean purchase : barChips) {
					if (purchase.requestType == 3 || (purchase.redemptionHeaderTransCD > 0 && purchase.redemptionHeaderTransCD == cloudCartOrderHeaderBean.getTransCode())) {						
						canRedeem = true;
						break;
					}
				}
			}
			if (canRedeem) {				
				View itemRow = this.inflater.inflate(R.layout.cart_barchipredemptions, null);
				tvBarChipRedBalance = (TextView) itemRow.findViewById(R.id.barchip_rdm_available);
				tvBarChipRedUsed = (TextView) itemRow.findViewById(R.id.barchip_rdm_totalvalue);
				tvBarChipRedUsed.setText(MessageFormat.format(nfFormat, 0));
				mListViews.add(itemRow);
				itemRow.setOnTouchListener(wvListener);
			}
		}
	}

	/**
	 * Discount rows are added only when the header reports non-deleted discounts and carries
	 * redemption beans.
	 */
	protected void addDiscountBeans(CloudCartOrderHeaderWSBean cloudCartHeaderBean, ArrayList<View> mListViews) {
		if (mListViews != null) {
		} else {
			mListViews = new ArrayList<View>();
		}
		VectorDiscountRedemptionBean discountRedemptionBeans = cloudCartHeaderBean.getDiscountRedemptions();
		// Check to see if there is a discount and assume there will be at least one item in the cart is to be discounted.
		if (cloudCartHeaderBean != null && cloudCartHeaderBean.getNumberOfNonDeletedDiscounts() > 0 && discountRedemptionBeans != null && discountRedemptionBeans.size() > 0) { 
			Iterator<DiscountRedemptionBean> discountIter = discountRedemptionBeans.iterator();
			while (discountIter.hasNext()) {
				DiscountRedemptionBean discountRedemption = discountIter.next();
				// addDiscountBean always appends to listViews.
				addDiscountBean(discountRedemption);
			}
		}
	}
	
	/**
	 * Builds one discount row. The icon follows comp status and then coupon types 1, 2 and 3,
	 * falling back to the cash icon. A positive fundraiser amount is shown in place of the
	 * discount amount.
	 */
	private void addDiscountBean(DiscountRedemptionBean discountRedemption) {
		if (inflater == null) {
			inflater = LayoutInflater.from(this);
		}
		View discountView = this.inflater.inflate(R.layout.cart_discounts, null);
		
		int iResId = R.drawable.icons_cashdiscount;
		if (discountRedemption.isSystemComp()) {
			iResId = R.drawable.icons_complimentary;
		} else if (discountRedemption.getCouponType() == 1) {
			iResId = R.drawable.icons_cashdiscount;
		} else if (discountRedemption.getCouponType() == 2) {
			iResId = R.drawable.icons_percent;
		} else if (discountRedemption.getCouponType() == 3) {
			iResId = R.drawable.icons_exact;
		}
		ImageView icon = (ImageView)discountView.findViewById(R.id.discount_icon);
		icon.setImageResource(iResId);
		TextView tvDiscount = (TextView) discountView.findViewById(R.id.discount_name);
		tvDiscount.setText(discountRedemption.getDiscountName());
		TextView tvValue = (TextView) discountView.findViewById(R.id.discount_totalvalue);
		if (discountRedemption.getRdAmt_Fundraiser() > 0) {
			tvValue.setText("(" + nfCurrency.format(discountRedemption.getRdAmt_Fundraiser()) + ")");
		} else {
			tvValue.setText("(" + nfCurrency.format(discountRedemption.getRdAmt_Discount()) + ")");
		}
		discountView.setOnTouchListener(wvListener);
		// The tag lets tap handlers find the redemption behind the row.
		discountView.setTag(discountRedemption);
		listViews.add(discountView);
	}
	
	/**
	 * Refreshes the first gratuity row in place from the current header. It does not add a row
	 * when none exists.
	 */
	public void invalidateGratuityUI() {
		if (listViews != null) {
			Iterator<View> viewIter = listViews.iterator();
			while (viewIter.hasNext()) {
				View cartRow = viewIter.next();
				if (cartRow.getId() == R.id.gratuity_maincontainer) {
					CloudCartOrderHeaderWSBean cloudCartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					if (cloudCartHeaderBean != null) {
						// update item
						TextView cartName = (TextView) cartRow.findViewById(R.id.othercharges_name);
						TextView value = (TextView) cartRow.findViewById(R.id.othercharges_value);
						cartName.setText(getString(R.string.order_auto_gratuity));
						value.setText(MessageFormat.format(nfFormat, cloudCartHeaderBean.getGratuity()));
					}
					break;
				}
			}
		}
	}

	/**
	 * Refreshes the first non-cash surcharge row with the given amount. Nothing is done when there
	 * is no fee and the view is not marked hidden.
	 */
	public void invalidateNonCashSurchargeUI(double cCSurchargeFeeAmount, boolean isHiddenView) {
		if (cCSurchargeFeeAmount > 0 || isHiddenView) {
			if (listViews != null) {
				Iterator<View> viewIter = listViews.iterator();
				while (viewIter.hasNext()) {
					View cartRow = viewIter.next();
					if (cartRow.getId() == R.id.noncashsurcharge_maincontainer) {
						TextView cartName = (TextView) cartRow.findViewById(R.id.noncashsurcharge_name);
						TextView value = (TextView) cartRow.findViewById(R.id.noncashsurcharge_value);
						cartName.setText(getString(R.string.order_surcharge_non_cash_adj));
						value.setText(MessageFormat.format(nfFormat, cCSurchargeFeeAmount));
						break;
					}
				}
			}
		}
	}

	/**
	 * Pairs discount rows with redemption beans by position, so the k-th discount row shows the
	 * k-th bean's discount amount. If there are more beans than rows, the extra beans are appended
	 * as new rows. For example, 2 rows and 3 beans updates two rows and adds one.
	 */
	public void invalidateDiscountsUI() {
		CloudCartOrderHeaderWSBean cloudCartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		VectorDiscountRedemptionBean discountRedemptionBeans = cloudCartHeaderBean.getDiscountRedemptions();
		if (cloudCartHeaderBean != null && cloudCartHeaderBean.getNumberOfNonDeletedDiscounts() > 0 && discountRedemptionBeans != null && discountRedemptionBeans.size() > 0) {
			// This local index shadows the field and counts only discount rows.
			int index = 0;
			if (listViews != null) {
				for (View cartRow : listViews) {
					if (cartRow.getId() == R.id.discounts_maincontainer) {
						// Found
						DiscountRedemptionBean discountBean = discountRedemptionBeans.get(index);
						TextView tvValue = (TextView) cartRow.findViewById(R.id.discount_totalvalue);
						tvValue.setText("(" + nfCurrency.format(discountBean.getRdAmt_Discount()) + ")");
						index++;
					}
				}
				if (discountRedemptionBeans.size() != index) {
					for (int i=index; i<discountRedemptionBeans.size(); i++) {
						addDiscountBean(discountRedemptionBeans.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * The order note panel sits outside listViews and is found by id. A note that is only
	 * whitespace hides it and clears its text. Rows are reindexed and the list refreshed either
	 * way.
	 */
	public boolean hideShowOrderNote() {
		
		CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		boolean handleEmptyCart = false;
		if (headerBean != null) {
			String orderNote = headerBean.getOrderNote();
			if (orderNote != null && orderNote.trim().length() > 0) {
				findViewById(R.id.cartitem_ordernote_panel).setVisibility(View.VISIBLE);
				TextView orderNoteTextView = (TextView) findViewById(R.id.cart_ordernote);
				orderNoteTextView.setText(orderNote);
			} else {
				findViewById(R.id.cartitem_ordernote_panel).setVisibility(View.GONE);
				TextView orderNoteTextView = (TextView) findViewById(R.id.cart_ordernote);
				orderNoteTextView.setText("");
			}
		}
		reindexList();
		if (_adapter != null) {
			_adapter.notifyDataSetChanged();
		}
		return handleEmptyCart;
	}

	/**
	 * Inserts a course line row at the given list position, or appends it when the position is at
	 * or past the end. Positions are then rewritten and the cart is persisted.
	 */
	public void addCourseLine(int courseNumber, int listviewpos) {
		LinearLayout courseLineVw = (LinearLayout) this.inflater.inflate(R.layout.cart_courseline, null);
		TextView cartItemVw = (TextView) courseLineVw.findViewById(R.id.courseline_number);
		cartItemVw.setText(MessageFormat.format(getString(R.string.menu_course_check_sep), courseNumber));
		courseLineVw.setOnTouchListener(wvListener);
		if (listviewpos < listViews.size()) {
			listViews.add(listviewpos, courseLineVw);
		} else {
			listViews.add(courseLineVw);
		}
		reindexList();
		_adapter.notifyDataSetChanged();
		scrollToPosition(listViews.size()-1);
		ApplicationSession.getInstance().persistToFileSystem("OrderActivity:addCourseLine");		
	}
	
	public void notifyDataSetChanged() {
		_adapter.notifyDataSetChanged();
	}
	
	/**
	 * Hands the ListView the views already built in listViews. Each row view is kept and reused as
	 * is, with no recycling, so changes made to a stored row show after notifyDataSetChanged.
	 */
	public class CartViewAdapter extends BaseAdapter  {

		public CartViewAdapter() {
		}

		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public Object getItem(int index) {
			return listViews.get(index);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * convertView is ignored, because every position already owns its view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return listViews.get(position);
		}
	}
	
	/**
	 * Writes each row's list position into cartitem_arrayid, and into cartitem_arrayid_2 when the
	 * row has one. Course line rows lack the second field, hence the null check. Trailing row
	 * types named in the test are skipped. For example, [item, course, item, payment] gets 0, 1, 2
	 * and the payment is left alone. index is set to the list size afterwards.
	 */
	protected void reindexList() {
		int size = listViews.size();
		for (int i=0; i<size; i++) {
			if (i >= 0) {
				View cartRow = listViews.get(i);
				if (cartRow.getId() != R.id.cartpayment_maincontainer && cartRow.getId() != R.id.discounts_maincontainer && cartRow.getId() != R.id.noncashsurcharge_maincontainer && cartRow.getId() != R.id.deliveryinfo_maincontainer && cartRow.getId() != R.id.othercharges_maincontainer && cartRow.getId() != R.id.gratuity_maincontainer && cartRow.getId() != R.id.customercredit_maincontainer && cartRow.getId() != R.id.customergiftred_maincontainer && cartRow.getId() != R.id.barchip_maincontainer && cartRow.getId() != R.id.barchip_rdm_maincontainer && cartRow.getId() != R.id.alltax_maincontainer) {
					TextView cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid);
					cartItemVw.setText(String.valueOf(i));
					cartItemVw = (TextView) cartRow.findViewById(R.id.cartitem_arrayid_2);
					if (cartItemVw != null) cartItemVw.setText(String.valueOf(i));
				}
			}
		}
		index = size;
	}
	
	public void removeDiscountBeanOnOrderScreen(long transCode) {
		
	}
	
	/**
	 * Opens the action menu for one bar chip, where selIndex is its position in the header's chip
	 * list. Type 4 chips get no menu. Saved chips (positive trans code) offer reprint and text,
	 * plus void on the order screen. Unsaved chips offer delete.
	 */
	private void processBarchipAction(final int selIndex) {
		CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if (headerBean != null) {
			VectorCloudBarChipBean purchases = headerBean.getBarChips();
			if (purchases != null && purchases.size() > selIndex) {
				final CloudBarChipBean purchase = purchases.get(selIndex);
				if (purchase.requestType == 4) {
					// no action dialog
				} else {
					List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
					if (purchase.transCode > 0) {
						choices.add(new GenericDialogRow(getString(R.string.barchip_action_reprint), R.drawable.icons_printer, "print"));				
						choices.add(new GenericDialogRow(getString(R.string.barchip_action_text), R.drawable.icons_call, "text"));
						if (this instanceof OrderActivity) {
							// only for order
							choices.add(new GenericDialogRow(getString(R.string.barchip_action_void), R.drawable.delete_x, "void"));	
						}					
					} else {
						choices.add(new GenericDialogRow(getString(R.string.barchip_action_delete), R.drawable.delete_x, "delete"));
					}
					choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
					final GenericCustomDialogKiosk barChipDialog = new GenericCustomDialogKiosk(this, choices, getString(R.string.barchip_avail_title2));
					barChipDialog.show();
					barChipDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
							// Each choice row carries a tag string that picks the action.
							String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
							if (tag.equals("delete")) {
								VectorCloudBarChipBean purchases = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips();
								if (purchases != null && purchases.size() > selIndex) {
									// Setting the slot to null and then removing all nulls takes
									// that chip out without shifting indexes before the removal.
									purchases.set(selIndex, null);
									purchases.removeAll(Collections.singletonList(null));
									purchases.trimToSize();
									((OrderActivity) CheckbookFragmentActivity.this).reloadCheckbook();
								}
							} else if (tag.equals("void")) {
								VectorCloudBarChipBean purchases = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips();
								if (purchases != null && purchases.size() > selIndex) {
									if (CheckbookFragmentActivity.this instanceof OrderActivity) {
										// make sure
										((OrderActivity) CheckbookFragmentActivity.this).performBarChipOperation(1, purchases.get(selIndex));
									}
								}
							} else if (tag.equals("print")) {
								CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								VectorCloudBarChipBean purchases = header.getBarChips();
								VectorCloudBarChipBean reprint = new VectorCloudBarChipBean();
								// Reprints only the selected chip by wrapping it in a one-element
								// list.
								reprint.add(purchases.get(selIndex));
								PrinterUtility.printBarChipBean(reprint, CheckbookFragmentActivity.this, 1);
							} else if (tag.equals("text")) {
								try {
									CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									VectorCloudBarChipBean purchases = header.getBarChips();
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(CheckbookFragmentActivity.this);
									service.processBarChipTextMessage(purchases.get(selIndex).transCode, null);
									// The remainder after dividing the purchase timestamp by 10000
									// gives a short number for the message. For example,
									// 1700000012345 gives 2345.
									long shortDate = purchases.get(selIndex).purchaseDateAsLong%10000;
									GenericCustomDialogKiosk smsMessage = new GenericCustomDialogKiosk(CheckbookFragmentActivity.this, MessageFormat.format(getString(R.string.barchip_text_success), String.valueOf(shortDate), ViewUtils.getPartiallyFormattedTelephoneNumber(purchases.get(selIndex).barchipCellPhone)), true);
									smsMessage.setTitle(getString(R.string.notification));
									smsMessage.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							barChipDialog.dismissDialog();
						}
					});
				}
			}
		}
	}
	
	/**
	 * Offers to void a chip redemption on the order screen. Voiding sets request type 5, which the
	 * redemptions list in processCartItemInfo shows struck through, and reloads the checkbook.
	 */
	private void processBarchipRedeemAction(final int selIndex) {
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if (header != null) {
			VectorCloudBarChipBean purchases = header.getBarChips();
			if (purchases != null && purchases.size() > selIndex) {
				List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();				
				if (this instanceof OrderActivity) {
					choices.add(new GenericDialogRow(getString(R.string.barchip_action_void_redemption), R.drawable.delete_x, "void"));	
				}
				choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
				final GenericCustomDialogKiosk barChipDialog = new GenericCustomDialogKiosk(this, choices, getString(R.string.barchip_avail_red_title2));
				barChipDialog.show();
				barChipDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
						String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
						if (tag.equals("void")) {
							VectorCloudBarChipBean purchases = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips();
							if (purchases != null && purchases.size() > selIndex) {
								purchases.get(selIndex).requestType = 5;
								((OrderActivity) CheckbookFragmentActivity.this).reloadCheckbook();
							}
						}
						barChipDialog.dismissDialog();
					}
				});
			}
		}
	}
	
	/**
	 * Handles a tap on an info-only row, by row id. Payment and gift rows open their detail
	 * dialogs, the bar chip rows open chip lists, and any other row is treated as an item whose
	 * arrayid indexes the header's menu items.
	 */
	public void processCartItemInfo(final View view) {
		if (view.getId() == R.id.cartpayment_maincontainer) {
			processPaymentInfoDialog((PaymentsBean) view.getTag());
		}  else if (view.getId() == R.id.customergiftred_maincontainer) {
			processGiftCertRedemptionDialog((CloudGiftCardRedemptionBean) view.getTag());
		} else if (view.getId() == R.id.barchip_maincontainer) {
			List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
			CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();			
			// Rows from another business open nothing. The check runs before the null test, so the
			// header must be non-null here.
			if (header.getBusinessID() > 0 && header.getBusinessID() != businessID)  {				
				return;
			}
			if (header != null) {
				VectorCloudBarChipBean purchases = header.getBarChips();
				if (purchases != null && purchases.size() > 0) {
					int index = 0;
					int myQuantity = 0;
					// index counts every chip, so each tag is the chip's position in the header
					// list. Already redeemed chips are not listed. Chips from other orders that
					// are not type 2 appear only when type 4, and then struck through. myQuantity
					// counts every unredeemed chip.
					for (CloudBarChipBean purchase : purchases) {
						if (purchase.redemptionDateAsLong > 0) {
							// already redeemed, not listed
						} else {
							if (purchase.requestType != 2 && purchase.purchaseOrderHeaderTransCD != header.getTransCode()) {
								if (purchase.requestType == 4) {
									long shortDate = purchase.purchaseDateAsLong%10000;
									GenericDialogRow dr = new GenericDialogRow(MessageFormat.format(getString(R.string.barchip_cart_existing_choice), purchase.purchaseValue, shortDate), R.drawable.icons_barchipexisting, String.valueOf(index));
									dr.isStrikeThrough = true;
									choices.add(dr);
								}
							} else if (purchase.transCode > 0) {
								long shortDate = purchase.purchaseDateAsLong%10000;
								GenericDialogRow dr = new GenericDialogRow(MessageFormat.format(getString(R.string.barchip_cart_existing_choice), purchase.purchaseValue, shortDate), R.drawable.icons_barchipexisting, String.valueOf(index));
								choices.add(dr);
							} else {
								choices.add(new GenericDialogRow(MessageFormat.format(getString(R.string.barchip_cart_new_choice), purchase.purchaseValue), R.drawable.icons_barchipexisting, String.valueOf(index)));
							}
							myQuantity++;
						}
						index++;
					}
					// The Cancel row is last and has no tag.
					choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
					final GenericCustomDialogKiosk barChipDialog = new GenericCustomDialogKiosk(this, choices, getString(R.string.barchip_avail_title));
					barChipDialog.show();
					final int mQuantity = myQuantity;
					barChipDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
							// Only positions below the chip count are treated as chip rows; a tap
							// on the Cancel row just closes the dialog.
							if (position < mQuantity) {
								String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
								processBarchipAction(Integer.parseInt(tag));
							}
							barChipDialog.dismissDialog();
						}
					});
				}	
			}
		} else if (view.getId() == R.id.barchip_rdm_maincontainer && this instanceof OrderActivity) {
			List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
			CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			if (header.getBusinessID() > 0 && header.getBusinessID() != businessID)  {				
				return;
			}
			if (header != null) {
				VectorCloudBarChipBean purchases = header.getBarChips();
				if (purchases != null && purchases.size() > 0) {
					int index = 0;
					int myQuantity = 0;
					double balance;
					for (CloudBarChipBean purchase : purchases) {
						// The balance is the purchase minus the amount redeemed, floored at zero.
						// For example, a 25.00 chip with 18.50 redeemed shows 6.50.
						balance = (purchase.purchaseValue-purchase.redemptionAmount);
						if (balance < 0) {
							balance = 0;
						}
						long shortDate = purchase.purchaseDateAsLong%10000;
						// Chips that are redeemed or marked for redemption (type 3) are listed.
						// Voided redemptions (type 5) are listed struck through.
						if (purchase.redemptionDateAsLong > 0 || purchase.requestType == 3) {
							GenericDialogRow dr = new GenericDialogRow(MessageFormat.format(getString(R.string.barchip_cart_existing_choice_rdm), purchase.redemptionAmount, balance, shortDate), R.drawable.icons_barchipnew, String.valueOf(index));
							choices.add(dr);
							myQuantity++;
						} else if (purchase.requestType == 5) {
							GenericDialogRow dr = new GenericDialogRow(MessageFormat.format(getString(R.string.barchip_cart_existing_choice_rdm), purchase.redemptionAmount, balance, shortDate), R.drawable.icons_barchipnew, String.valueOf(index));
							dr.isStrikeThrough = true;
							choices.add(dr);
							myQuantity++;
						}
						index++;
					}
					choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
					final GenericCustomDialogKiosk redemptionDialog = new GenericCustomDialogKiosk(this, choices, getString(R.string.barchip_redeemed_title));
					redemptionDialog.show();
					final int mQuantity = myQuantity;
					redemptionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
							if (position < mQuantity) {
								String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
								processBarchipRedeemAction(Integer.parseInt(tag));
							}
							redemptionDialog.dismissDialog();
						}
					});
				}	
			}
		} else {
			// The item's position comes from the row's arrayid. On these screens item rows come
			// first in listViews, so it matches the position in the header's menu items.
			final int intClickedCartIndex = Integer.valueOf(((TextView)view.findViewById(R.id.cartitem_arrayid)).getText().toString());
			CloudCartOrderHeaderWSBean header = null;
			if (this instanceof RecallActivity) {
				header = ((RecallActivity) this).getCurrentCheckbookHeaderBean();
			} else if (this instanceof DiningActivity) {
				header = ((DiningActivity) this).getCurrentCheckbookHeaderBean();
			} else if (this instanceof DeliveryActivity) {
				header = ((DeliveryActivity) this).getCurrentCheckbookHeaderBean();
			} else 	if (this instanceof SplitActivity) {
				header = ((SplitActivity) this).getCurrentCheckbookHeaderBean();			
			}
			// The split screen offers removing this item or all items. The dialog's position 0 and
			// 1 map to those two actions.
			if (this instanceof SplitActivity) {
				String format = MobileResources.getApplicationResources().getString("cart.menuitem.options");
				// For split orders, offer to remove items from the recalled order.
				this.infoCartItemBean = header.getMenuItems().get(intClickedCartIndex);
				if (this.infoCartItemBean != null) {
					List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
					choices.add(new GenericDialogRow(getString(R.string.split_remove_item), R.drawable.delete_x));
					choices.add(new GenericDialogRow(getString(R.string.split_remove_all), R.drawable.icons_deleteall));
					choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
					final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, choices, format);
					filterDialog.show();
					filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
							if (position == 0) {
								// item clicked
								((SplitActivity)CheckbookFragmentActivity.this).processRemoveItem(CheckbookFragmentActivity.this.infoCartItemBean);
							} else if (position == 1) {
								// clear all clicked
								((SplitActivity)CheckbookFragmentActivity.this).processRemoveAllItems();
							}
							filterDialog.dismissDialog();
						}
					});
				}
			} else {
				// The index is bounds-checked against the header's items. Course lines open no
				// dialog, and the header's business ID is copied onto the item for the
				// cross-business check.
				if (header != null && header.getMenuItems() != null && header.getMenuItems().size() > intClickedCartIndex) {
					this.infoCartItemBean = header.getMenuItems().get(intClickedCartIndex);		
					if (this.infoCartItemBean.getWasCourseModifier()) {
						// don't add these to the dialog
					} else {
						CloudCartMenuItemWSBean tempBean = this.infoCartItemBean;
						tempBean.businessID = header.getBusinessID();
						processItemInfoRecallScreen();
					}
				}
			}
		}
	}
	
	/**
	 * Opens the edit dialog for the tapped row, choosing a layout by item state. Course lines get
	 * the course editor. Saved items get the existing-item layout: non-voided options hidden when
	 * voided, seat hidden when not dine-in, and hold options set. New dine-in items get the full
	 * editor with hold options. Other new items get the non-dine-in editor.
	 */
	public void processCartItemEdit(View view) {
		// Create edit dialog and assign an ID to it to handle back button clicks.
		this.editDialog = new GenericCustomDialogKiosk(this);
		this.editDialog.setTitle(getString(R.string.menu_edit_action_title));
		this.editDialog.setID("edit");
		// Set text of menu item selected for editing.
		this.selectedCartIndex = Integer.valueOf(((TextView)view.findViewById(R.id.cartitem_arrayid)).getText().toString());
		CloudCartOrderHeaderWSBean cartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		List<CloudMenuItemWSBean> contents = ApplicationSession.getInstance().getCartContents();
		// With an empty cart the dialog is built but never shown.
		if (contents.size() == 0)
			return;
		CloudMenuItemWSBean cloudMenuItemWSBean = contents.get(this.selectedCartIndex);
		View uiEditDialog = null;
		if (cloudMenuItemWSBean.isCourseLine() || cloudMenuItemWSBean.getCartBean().getWasCourseModifier()) {
			// A course line has been selected for editing.
			uiEditDialog = inflater.inflate(R.layout.courseline_editdialog, null);
		} else {
			if (cloudMenuItemWSBean.getCartBean().getTransCode() > 0) {
				// already sent to server
				uiEditDialog = inflater.inflate(R.layout.dialog_menuedit_existing, null);
				// disable if voided (lists may be emtpy too)
				if (cloudMenuItemWSBean.getCartBean().getItemVoidDateAsLongField()>0) {
					uiEditDialog.findViewById(R.id.non_voided_container).setVisibility(View.GONE);
				}
				// disable seat number for non-dine in
				if (cartOrder.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
					uiEditDialog.findViewById(R.id.dialogedit_seatnumber).setVisibility(View.GONE);
					uiEditDialog.findViewById(R.id.dialogedit_seatnumber2).setVisibility(View.GONE);
				}
				setMenuItemEditMenuHoldOptions(uiEditDialog, cloudMenuItemWSBean);
			} else {
				if (cartOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
					uiEditDialog =  inflater.inflate(R.layout.dialog_menuedit, null);
					setMenuItemEditMenuHoldOptions(uiEditDialog, cloudMenuItemWSBean);
				} else {
					uiEditDialog =  inflater.inflate(R.layout.dialog_menuedit_nondinein, null);
				}
			}
		}
		this.editDialog.hideActionButtons();
		this.editDialog.setCustomContent(uiEditDialog);
		this.editDialog.showDialog();
	}
	
	/**
	 * Closing an already closed dialog does nothing, because the field is null-checked.
	 */
	public void closeEditDialog() {
		// Dismiss the edit dialog.
		if (this.editDialog != null) {
			this.editDialog.dismiss();
			this.editDialog = null;
		}
	}
	
	public void editMenuItem(View view) {
		// Dismiss the edit dialog.
		if (this.editDialog != null) {
			this.editDialog.dismiss();
			this.editDialog = null;
		}
	}
	
	/**
	 * Puts a course line above the selected item. The first row has nothing above it, so nothing
	 * is added there, but positions are still rewritten.
	 */
	public void addCourseLineUP(View btnUPCourseLine) {
		editDialog.dismiss();
		editDialog = null;
		if (selectedCartIndex > 0) {
			processCourseLineChoice(this.selectedCartIndex);
		}
		reindexList();
	}
	
	/**
	 * Puts a course line below the selected item by using the next position.
	 */
	public void addCourseLineDown(View btnDOWNCourseLine) {
		editDialog.dismiss();
		editDialog = null;
		processCourseLineChoice(selectedCartIndex+1);
		reindexList();
	}
	
	/**
	 * Holds the item until released by hand. Long.MAX_VALUE is the manual-hold value that the hold
	 * label recognises. The kitchen print time is cleared, the fire flag is dropped, and the
	 * header's current edit time is stamped before the reload.
	 */
	public void processManualHold(View btnHoldManual) {
		editDialog.dismiss();
		editDialog = null;
		CloudCartMenuItemWSBean cartBean = ApplicationSession.getInstance().getCartContents().get(this.selectedCartIndex).getCartBean();
		ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setCurrentEditTimeAsLong();
		if (cartBean != null) {
			cartBean.setInOrderKitchenPrintTimestampRequest(Long.MAX_VALUE);
			cartBean.setKitchenPrintTimestamp(0);
			cartBean.setFireItemToKitchen(false);
			((OrderActivity)this).reloadCheckbook();
		}
	}
	
	/**
	 * Releases every hold on non-voided items. A saved item held through the saved request is
	 * fired now with the header's edit time, flagged for update and recorded in
	 * setExistingItemOnHold. A saved item held only through the in-order request has that request
	 * cleared. New items have their in-order request cleared.
	 */
	public void processClearAllHolds(View btnClearAllHolds) {
		editDialog.dismiss();
		editDialog = null;
		mapMinutesToTime.clear();
		List<CloudMenuItemWSBean> cartContentsList = ApplicationSession.getInstance().getCartContents();
		if (cartContentsList != null) {
			int size = cartContentsList.size();
			long currentEditTime = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getCurrentEditTimeAsLong();
			for (int i=0; i<size; i++) {
				CloudCartMenuItemWSBean cartBean = cartContentsList.get(i).getCartBean();
				if (cartBean != null) {
					// do not do this for deleted items
					if (cartBean.getItemVoidDateAsLongField() == 0) {
						if (cartBean.getTransCode() > 0) {
							// existing item
							if (cartBean.getKitchenPrintTimestamp() == 0 && cartBean.getKitchenPrintTimestampRequest() > 0) {
								// was set on hold
								cartBean.setKitchenPrintTimestamp(currentEditTime);
								cartBean.setWasUpdateSeatAction(true);
								cartBean.setFireItemToKitchen(true);
								setExistingItemOnHold.add(cartBean.getTransCode());//reset for this edit session
							} else if (cartBean.getKitchenPrintTimestamp() == 0 && cartBean.getInOrderKitchenPrintTimestampRequest() > 0) {
								cartBean.setFireItemToKitchen(false);
								cartBean.setInOrderKitchenPrintTimestampRequest(0);
							}
						} else {
							// new item
							cartBean.setFireItemToKitchen(false);
							cartBean.setInOrderKitchenPrintTimestampRequest(0);						
						}
					}
				}
			}
			((OrderActivity)this).reloadCheckbook();
		}
	}
	
	/**
	 * Same release rules as processClearAllHolds, for the selected item only. Any saved item is
	 * recorded in setExistingItemOnHold, so its hold options stay visible.
	 */
	public void processClearHold(View btnClearHold) {
		editDialog.dismiss();
		editDialog = null;
		CloudCartMenuItemWSBean cartBean = ApplicationSession.getInstance().getCartContents().get(this.selectedCartIndex).getCartBean();
		long currentEditTime = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getCurrentEditTimeAsLong();
		if (cartBean != null) {
			if (cartBean.getTransCode() > 0) {
				// existing item
				if (cartBean.getKitchenPrintTimestamp() == 0 && cartBean.getKitchenPrintTimestampRequest() > 0) {
					// was set on hold
					cartBean.setKitchenPrintTimestamp(currentEditTime);
					cartBean.setWasUpdateSeatAction(true);
					cartBean.setFireItemToKitchen(true);
				} else if (cartBean.getKitchenPrintTimestamp() == 0 && cartBean.getInOrderKitchenPrintTimestampRequest() > 0) {
					cartBean.setFireItemToKitchen(false);
					cartBean.setInOrderKitchenPrintTimestampRequest(0);
				}
				setExistingItemOnHold.add(cartBean.getTransCode());//reset for this edit session
			} else {
				// new item
				cartBean.setFireItemToKitchen(false);
				cartBean.setInOrderKitchenPrintTimestampRequest(0);						
			}
			((OrderActivity)this).reloadCheckbook();
		}
	}
	
	
	/**
	 * Dismisses the edit dialog, then builds the hold-time choices on the UI thread. They are
	 * "same as" rows for other items already held, then 5 to 120 minutes in steps of 5 (24 rows),
	 * then Cancel.
	 */
	public void processAdvancedHoldOptions(View btnHold) {
		editDialog.dismiss();
		editDialog = null;
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
				
				ApplicationSession.getInstance().getCartContents().get(selectedCartIndex).getCartBean();
				
				// Collects distinct hold times, so two items sharing a time give only one "same
				// as" row.
				Set<Long> setOnHoldTimes = new HashSet<Long>(4,1);
				List<CloudMenuItemWSBean> cartContentsList = ApplicationSession.getInstance().getCartContents();
				if (cartContentsList != null) {
					String menuItemHoldSameAs = getString(R.string.menu_item_hold_sameas);
					int size = cartContentsList.size();
					long currentEditTime = System.currentTimeMillis();
					for (int i=0; i<size; i++) {
						CloudCartMenuItemWSBean cartItemBean = cartContentsList.get(i).getCartBean();
						//future time by two minutes or more (for hold) and not a course line or is it already fired
						if (i != selectedCartIndex && (cartItemBean.getInOrderKitchenPrintTimestampRequest()-currentEditTime >= 2*60*1000L && !cartContentsList.get(i).isCourseLine() && !cartItemBean.getWasCourseModifier() && cartItemBean.getItemVoidDateAsLongField() <= 0 && cartItemBean.getInOrderKitchenPrintTimestampRequest()!=0 && !setOnHoldTimes.contains(cartItemBean.getInOrderKitchenPrintTimestampRequest()) && cartItemBean.getKitchenPrintTimestamp() == 0)) {
							setOnHoldTimes.add(cartItemBean.getInOrderKitchenPrintTimestampRequest());
							String readyFor = MessageFormat.format(menuItemHoldSameAs, cartItemBean.getMenuItemName());
							GenericDialogRow row = new GenericDialogRow(readyFor, R.drawable.icons_hold);
							row.setTag(cartItemBean.getInOrderKitchenPrintTimestampRequest());
							choices.add(row);
						}
					}
				}
				
				String menuItemHoldTime = getString(R.string.menu_item_hold_time);
				for (int i=5; i<=120; i+=5) {
					String readyFor = MessageFormat.format(menuItemHoldTime, i);
					GenericDialogRow row = new GenericDialogRow(readyFor, R.drawable.icons_hold);
					row.setTag((long)i);
					choices.add(row);
				}
				choices.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
				String title = getString(R.string.menu_item_hold_options_title);
				final GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(CheckbookFragmentActivity.this, choices, title);
				readyForDialog.setDialogHeight(530);
				readyForDialog.show();
				// intSubtractInitialChoices is the number of "same as" rows plus one.
				final int intSubtractInitialChoices = setOnHoldTimes.size()+1;
				readyForDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
						readyForDialog.dismissDialog();
						CloudCartMenuItemWSBean cartBean = ApplicationSession.getInstance().getCartContents().get(selectedCartIndex).getCartBean();
						Long readyForTimeDiff = (Long) choices.get(position).getTag();
						// Tags of 1000 or less are minute offsets from the minute rows. Larger
						// tags are absolute hold times from the "same as" rows. The Cancel row has
						// no tag and only closes the dialog.
						if (readyForTimeDiff != null && readyForTimeDiff <= 1000 && position < intSubtractInitialChoices+24) {
							long currentEditTime = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getCurrentEditTimeAsLong();
							long readyFor = readyForTimeDiff;
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(currentEditTime);
							// The hold time is the header's edit time, cut to the whole minute,
							// plus the offset. An edit time of 18:07:42 with 15 chosen gives
							// 18:22:00.
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.MILLISECOND, 0);
							cal.add(Calendar.MINUTE, (int) readyFor);
							long readyForTimeStamp = cal.getTimeInMillis();
							
							long holdTime = readyForTimeStamp;
							// The first time computed for an offset is reused this session, so
							// every item given 15 minutes fires together.
							if (mapMinutesToTime.containsKey(readyFor)) {
								holdTime = mapMinutesToTime.get(readyFor);
							} else {
								mapMinutesToTime.put(readyFor, holdTime);
							}
							cartBean.setInOrderKitchenPrintTimestampRequest(holdTime);
							cartBean.setKitchenPrintTimestamp(0);
							cartBean.setFireItemToKitchen(false);
							((OrderActivity)CheckbookFragmentActivity.this).reloadCheckbook();
						} else if (readyForTimeDiff != null  && readyForTimeDiff > 0) {
							// Ready for a specific time.
							cartBean.setInOrderKitchenPrintTimestampRequest(readyForTimeDiff);
							((OrderActivity)CheckbookFragmentActivity.this).reloadCheckbook();
						}
					}
				});				
			}
			
		});
	}
	
	/**
	 * Works out which of courses 1 to 5 can still go at a cart position. Course numbers already
	 * used by a course line are taken. Every number up to the highest course line before the
	 * position is taken, and every number from the lowest course line at or after the position up
	 * to 5 is taken. The remaining numbers are offered.
	 */
	private void processCourseLineChoice(final int intClickedCartIndex) {
		List<CloudMenuItemWSBean> listContentsRemoveNulls = ApplicationSession.getInstance().getCartContentsRemoveNulls();
		final Map<Long, Boolean> mapSetCourseLines = new HashMap<Long, Boolean>(6,1);
		mapSetCourseLines.put(1L, false);
		mapSetCourseLines.put(2L, false);			
		mapSetCourseLines.put(3L, false);			
		mapSetCourseLines.put(4L, false);			
		mapSetCourseLines.put(5L, false);			
		for (CloudMenuItemWSBean bean : listContentsRemoveNulls) {
			if (bean.selectedCourseIndex > 0 && bean.isCourseLine()) {
				mapSetCourseLines.put(bean.selectedCourseIndex, true);
			}
		}
		// Counts the distinct course numbers already on course lines. Five means none are left at
		// all.
		int iCoursesSources = 0;
		iCoursesSources += (mapSetCourseLines.get(1L) ? 1 : 0);
		iCoursesSources += (mapSetCourseLines.get(2L) ? 1 : 0);
		iCoursesSources += (mapSetCourseLines.get(3L) ? 1 : 0);
		iCoursesSources += (mapSetCourseLines.get(4L) ? 1 : 0);
		iCoursesSources += (mapSetCourseLines.get(5L) ? 1 : 0);
		
		List<CloudMenuItemWSBean> contents = ApplicationSession.getInstance().getCartContents();
		if (contents != null) {
			// Position 0 has nothing before it, so the backward and forward limits are applied
			// only when the position is at least 1 and within the cart.
			if (contents.size() > intClickedCartIndex-1 && intClickedCartIndex-1 >= 0) {
				// courses up to the highest one before this position are taken
				long iMaxCourseNumberBack = 0;
				for (int i=intClickedCartIndex-1; i>=0; i--) {						
					CloudMenuItemWSBean bean = contents.get(i);
					if (bean.selectedCourseIndex > iMaxCourseNumberBack && bean.isCourseLine()) {
						iMaxCourseNumberBack = bean.selectedCourseIndex;
					}
				}
				for (long j=1; j<=iMaxCourseNumberBack; j++) {
					mapSetCourseLines.put(j, true);
				}
				if (contents.size() > intClickedCartIndex) {
					// 10000 stands for no course line ahead. The later loop from that value up to
					// 5 then marks nothing.
					long iMinCourseNumberForward = 10000;
					for (int i=intClickedCartIndex; i<contents.size(); i++) {						
						CloudMenuItemWSBean bean = contents.get(i);
						if (bean.selectedCourseIndex < iMinCourseNumberForward && bean.isCourseLine()) {
							iMinCourseNumberForward = bean.selectedCourseIndex;
						}
					}
					// For example, with course 1 at index 0 and course 3 at index 6, choosing
					// index 4 takes 1 from behind and 3 to 5 ahead, so only course 2 is offered.
					if (iMinCourseNumberForward > 0) {
						// courses from the lowest one after this position are taken
						for (long j=iMinCourseNumberForward; j<=5; j++) {
							mapSetCourseLines.put(j, true);
						}
					}
				}
			}
		}
		
		// With every course taken, an error is shown. When all five course lines exist, the
		// message says none are left; otherwise it says no course fits here.
		if (mapSetCourseLines.get(1L) == true && mapSetCourseLines.get(2L) == true && mapSetCourseLines.get(3L) == true && mapSetCourseLines.get(4L) == true && mapSetCourseLines.get(5L) == true) {
			String title = getString(R.string.notification);
			String msg = getString(R.string.menu_course_not_allowed);
			if (iCoursesSources == 5) {
				msg = getString(R.string.menu_course_no_left_error);
			}
			GenericCustomDialogKiosk noteDialog = new GenericCustomDialogKiosk(this, msg);
			noteDialog.setTitle(title);
			noteDialog.showErrorIcon();
			noteDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (Button.OnClickListener) null);
			noteDialog.show();
			return;
		}
		final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
		if (mapSetCourseLines.get(1L) == false) {
			choices.add(new GenericDialogRow(getString(R.string.menu_course_prompt_1), R.drawable.icons_number_one, "c1"));
		}
		if (mapSetCourseLines.get(2L) == false) {
			choices.add(new GenericDialogRow(getString(R.string.menu_course_prompt_2), R.drawable.icons_number_two, "c2"));
		}
		if (mapSetCourseLines.get(3L) == false) {
			choices.add(new GenericDialogRow(getString(R.string.menu_course_prompt_3), R.drawable.icons_number_three, "c3"));
		}
		if (mapSetCourseLines.get(4L) == false) {
			choices.add(new GenericDialogRow(getString(R.string.menu_course_prompt_4), R.drawable.icons_number_four, "c4"));
		}
		if (mapSetCourseLines.get(5L) == false) {
			choices.add(new GenericDialogRow(getString(R.string.menu_course_prompt_5), R.drawable.icons_number_five, "c5"));
		}
		choices.add(new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel));
		String title = getString(R.string.menu_course_prompt_title1);
		final GenericCustomDialogKiosk courseDialog = new GenericCustomDialogKiosk(this, choices, title);
		courseDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				courseDialog.dismissDialog();
				String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
				// The choice tag maps to the course number. The untagged Cancel row returns
				// without changes.
				int courseNumber = 0;
				if (tag != null && tag.indexOf("c1") >= 0) {
					courseNumber = 1;
				} else if (tag != null && tag.indexOf("c2") >= 0) {
					courseNumber = 2;
				} else if (tag != null && tag.indexOf("c3") >= 0) {
					courseNumber = 3;
				} else if (tag != null && tag.indexOf("c4") >= 0) {
					courseNumber = 4;
				} else if (tag != null && tag.indexOf("c5") >= 0) {
					courseNumber = 5;
				} else {
					return;
				}
				// The course line goes into the session cart first, then into the row list at the
				// same position, so the two stay aligned.
				ApplicationSession.getInstance().addCourseLineToCart(courseNumber, intClickedCartIndex);
				// modify items before it in the cart (on same course)
				List<CloudMenuItemWSBean> itemList = ApplicationSession.getInstance().getCartContents();
				if (itemList != null) {
					if (itemList.size() > intClickedCartIndex-1) {
						// Items walking back from the new line up to the previous course line take
						// the new course number. For example, [CL1, a, b] with course 2 inserted
						// at 3 puts a and b in course 2.
						for (int i=intClickedCartIndex-1; i>=0; i--) {						
							CloudMenuItemWSBean bean = itemList.get(i);
							if (!bean.isCourseLine) {
								bean.selectedCourseIndex = courseNumber;
							}
							if (bean.isCourseLine) {
								break;
							}
						}
					}
				}
				addCourseLine(courseNumber,intClickedCartIndex);
			}
		});
		courseDialog.setDialogHeight(450);
		courseDialog.showDialog();
	}
	
	/**
	 * Zeroes all five total fields. The current layout must contain each of them.
	 */
	public void resetUITotals() {
		TextView subTotal = (TextView) findViewById(R.id.cart_sub);
		TextView tax = (TextView) findViewById(R.id.cart_tax);
		TextView total = (TextView) findViewById(R.id.cart_total);
		TextView totalCC = (TextView) findViewById(R.id.cart_credit_total);		
		TextView totalCash = (TextView) findViewById(R.id.cart_cashtotal);
		subTotal.setText("0.00");
		tax.setText("0.00");
		total.setText("0.00");
		totalCash.setText("0.00");
		totalCC.setText("0.00");
	}
	
	/**
	 * Totals come from the session cart.
	 */
	public void updateTotals() {
		updateTotals(null);
	}
	
	/**
	 * Recomputes pricing and writes subtotal, tax and total due. A given header is priced in place
	 * of the session cart. On the order screen it also revalidates discounts, updates the submit
	 * button and spreads bar chip redemptions over the alcohol total.
	 */
	public void updateTotals(CloudCartOrderHeaderWSBean cartHeaderBean) {
		TextView subTotal = (TextView) findViewById(R.id.cart_sub);
		TextView tax = (TextView) findViewById(R.id.cart_tax);
		boolean isOrder = (this instanceof OrderActivity);
		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}		
		if (this.attrs == null) {
			attrs = sqlDatabaseHelper.getSystemAttributes();
		}
		PriceBean pricing;
		if (cartHeaderBean == null) {
			pricing = MobileCheckbookUtils.getCartTotals(isOrder, attrs);
		} else {
			pricing = MobileCheckbookUtils.getCartTotals(cartHeaderBean, attrs);
		}
		if (isOrder) {
			// Discounts are revalidated against the session cart's pre-tax price and the sum of
			// its three tax amounts.
			PriceBean pricingForDiscounts = MobileCheckbookUtils.getCartTotals(true, attrs);
			double taxAmount = pricingForDiscounts.getTax()+pricingForDiscounts.getTax2()+pricingForDiscounts.getTax3();
			((OrderActivity)this).discountDelegator.revalidateAndAutoReedeemDiscounts(pricingForDiscounts.getPriceWithoutTax(), taxAmount);
			((OrderActivity)this).enableDisableSubmitButton();
			
			// Apply barchip to this order as it totals.
			VectorCloudBarChipBean purchases = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips();
			double remainingAlcTotal = pricing.getAlcoholPriceWithTax();
			if (purchases != null && purchases.size() > 0) {			
				// Non-voided chips that are redeemed or marked type 3 are used up in list order
				// against the alcohol total with tax, each stamped with the logged-in employee and
				// station. For example, a 30.00 alcohol total with chips of 20.00 and 15.00
				// redeems 20.00, then 10.00, and any further chip redeems 0.
				for (CloudBarChipBean purchase : purchases) {
					if (purchase.redemptionDateAsLong > 0 || purchase.requestType == 3) {
						if (purchase.voidDateAsLongField > 0) {
							continue;
						}
						CloudEmployeeBean empBean = ApplicationSession.getInstance().getLoggedInEmployee();
						StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
						purchase.requestType = 3;
						purchase.redemptionEmployeeCD = empBean.getEmployeeCD();
						purchase.redemptionEmployeeNM = empBean.getEmpName();
						purchase.redemptionStationCD = stationBean.getLicenseStationCode();
						purchase.redemptionStationNM = stationBean.getStationName();
						if (remainingAlcTotal <= 0) {
							purchase.redemptionAmount = 0;
						} else {
							if (purchase.purchaseValue > remainingAlcTotal) {
								purchase.redemptionAmount = remainingAlcTotal;
							} else {
								purchase.redemptionAmount = purchase.purchaseValue;
							}
						}
						remainingAlcTotal -= purchase.redemptionAmount;
					}
				}				
			}
		}
		
		// Sums the same chips for the redemption row: purchase total, amount redeemed, and the
		// difference floored at zero as the balance.
		double purchaseTotals = 0, redemptionTotals = 0;
		VectorCloudBarChipBean purchases = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getBarChips();
		if (purchases != null) {			
			for (CloudBarChipBean purchase : purchases) {
				if (purchase.redemptionDateAsLong > 0 || purchase.requestType == 3) {
					if (purchase.voidDateAsLongField > 0) {
						continue;
					}
					purchaseTotals += purchase.purchaseValue;
					redemptionTotals += purchase.redemptionAmount;
				}
			}
		}
		if (tvBarChipRedBalance != null) {
			double redemptionBalance = purchaseTotals-redemptionTotals;
			if (redemptionBalance < 0) {
				redemptionBalance = 0;
			}
			tvBarChipRedUsed.setText("(" + nfCurrency.format(redemptionTotals) + ")");
			tvBarChipRedBalance.setText(MessageFormat.format(getString(R.string.barchip_redeemed_balance), redemptionTotals, redemptionBalance));
		}
		
		// With a surcharge fee configured, the surcharge row is refreshed even when the amount is
		// zero.
		boolean isHiddenView = (this.attrs != null && this.attrs.getcCSurchargeFee() > 0);
		invalidateNonCashSurchargeUI(pricing.getNonCashFee(), isHiddenView);		
		double taxAmount = pricing.getTax()+pricing.getTax2()+pricing.getTax3();
		// The subtotal is total due less the three taxes. For example, 21.60 due with 1.60 tax
		// shows 20.00.
		subTotal.setText(nfCurrency.format(pricing.getTotalDue()-taxAmount));
		// A tax-exempt flag is honoured only when a header is passed in.
		if (cartHeaderBean != null && cartHeaderBean.isTaxExempt) {
			tax.setText(nfCurrency.format(0));
		} else {
			tax.setText(nfCurrency.format(taxAmount));
		}

		TextView total = (TextView) findViewById(R.id.cart_total);
		CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The total shown is reduced by payments, credits and coupons already applied.
		total.setText(nfCurrency.format(pricing.getTotalDue() - headerBean.getTotalPaymentCredCouponValues(true)));
		
		if (isOrder) {
			invalidateGratuityUI();
		}
		
		if (isOrder) {
			if (tvActivityTitle == null) {
				tvActivityTitle = (TextView)findViewById(R.id.order_totaldue);
			}
			// Argument 0 of the pattern is null; the amount with the currency symbol fills
			// argument 1.
			tvActivityTitle.setText(MessageFormat.format(getString(R.string.order_total_due), null, nfCurrencyWithSymbol.format(pricing.getTotalDue() - headerBean.getTotalPaymentCredCouponValues(true))));
		}
	}
	
	/**
	 * Removes the selected entry from the session cart and from listViews at the same index, then
	 * rewrites positions and totals. When a course line is removed, every entry from it through
	 * the next course line takes that next line's course number, or 0 when there is none after it.
	 */
	public void deleteMenuItem(View view) {
		if (this.editDialog != null) {
			this.editDialog.dismiss();
			this.editDialog = null;
		}
		try {
			List<CloudMenuItemWSBean> cartContents = ApplicationSession.getInstance().getCartContents();
			CloudMenuItemWSBean item = null;
			if (cartContents != null) {
				item = cartContents.get(this.selectedCartIndex);
			}
			if (item != null && item.isCourseLine()) {
				int size = cartContents.size();
				int start = 0;
				int end = size-1;
				// The selected entry is itself a course line, so start stops at the selected index
				// at once.
				for (int i=this.selectedCartIndex; i>=0; i--) {						
					CloudMenuItemWSBean myItem = cartContents.get(i);
					if (myItem.isCourseLine()) {
						start = i;
						break;
					}
				}
				long newCourseIndex = 0;
				for (int i=this.selectedCartIndex+1; i<size; i++) {						
					CloudMenuItemWSBean myItem = cartContents.get(i);
					if (myItem.isCourseLine()) {
						newCourseIndex = myItem.selectedCourseIndex;
						end=i;
						break;
					}					
				}
				// For example, in [CL1, a, CL2, b, c, CL3, d], removing CL2 puts b and c in course
				// 3. Removing CL3 puts d in course 0.
				for (int i=start; i<=end; i++) {						
					CloudMenuItemWSBean myItem = cartContents.get(i);
					myItem.selectedCourseIndex = newCourseIndex;
				}
			}
		} catch (Exception e) {
			// A failure while renumbering courses is logged, and the removal still goes ahead.
			Log.e("E109EDI", e.getMessage());
		}
		ApplicationSession.getInstance().removeCartItem(this.selectedCartIndex);
		listViews.remove(this.selectedCartIndex);
		reindexList();
		_adapter.notifyDataSetChanged();
		updateTotals();
		if (this instanceof OrderActivity) {
			invalidateGratuityUI();
		}
	}
	
		/**
		 * Opens the note editor for an item, prefilled with its current note and offering
		 * shortcuts from the system attributes. The note is saved only when the dialog completes
		 * without the keyboard flag and with content; on the order screen the checkbook is then
		 * reloaded.
		 */
		public void promptForItemNote(final CloudMenuItemWSBean menuItem){
			if (this.sqlDatabaseHelper == null) {
				this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			if (this.attrs == null) {
				attrs = sqlDatabaseHelper.getSystemAttributes();
			}
			String curentNote = (menuItem == null) ? "" : menuItem.getCartBean().getItemNote();
			final InputTextDialog descrDialog = new InputTextDialog(this, getString(R.string.ordering_screen_item_note));
			if (curentNote != null && curentNote.trim().length() > 0) {
				descrDialog.setContent(curentNote, getString(R.string.cart_item_note_descr), true);
			}
			descrDialog.setShortCuts(attrs.getShortcutItemNote());
			descrDialog.setCallback(new InputCallbackInterface() {
				
				@Override
				public void requestComplete(String content, boolean useKeyboard) {
					if (!useKeyboard && content != null) {
						menuItem.setMenuItemNote(content);
						if (CheckbookFragmentActivity.this instanceof OrderActivity) {
							((OrderActivity) CheckbookFragmentActivity.this).reloadCheckbook();
						}
					}
					descrDialog.dismissDialog(true);
				}
			});					
			descrDialog.show();

		}

		/**
		 * Opens a number pad prefilled with the current quantity. The result is truncated to an
		 * integer, so 2.9 becomes 2. Zero or less removes the item on the order screen through
		 * deleteMenuItem, which acts on selectedCartIndex rather than on menuItem.
		 */
		public void promptForQuantity(final CloudMenuItemWSBean menuItem){
			NumberDialog quantityDialog = new NumberDialog(this, getString(R.string.order_choose_quantity), menuItem.getCartBean().getQuantity(), 3);
			final NumberDialog numDialog = quantityDialog;
			quantityDialog.setCallback(new DialogCallbackInterface() {
				public void requestComplete(double quantity) {
					numDialog.dismissDialog();
					int intQuantity = (int) quantity;
					if (intQuantity > 0) {
						menuItem.getCartBean().setQuantity(intQuantity);
						if (CheckbookFragmentActivity.this instanceof OrderActivity) {
							((OrderActivity) CheckbookFragmentActivity.this).reloadCheckbook();
						}
					} else {
						if (CheckbookFragmentActivity.this instanceof OrderActivity) {
							deleteMenuItem(null);
						}
					}
				}

				@Override
				public void requestComplete(String content) {
				}
			});
			quantityDialog.showDialog();				
		}
		
		/**
		 * Same flow for weight. A positive weight is stored, and zero or less removes the selected
		 * item on the order screen.
		 */
		public void promptForMenuItemWeight(final CloudMenuItemWSBean menuItem){
			DecimalNumberDialog quantityDialog = new DecimalNumberDialog(this, getString(R.string.order_choose_weight), menuItem.getCartBean().getItemWeight());
			final DecimalNumberDialog numDialog = quantityDialog;
			quantityDialog.setCallback(new DialogCallbackInterface() {
				public void requestComplete(double quantity) {
					numDialog.dismissDialog();
					if (quantity > 0) {
						menuItem.getCartBean().setItemWeight(quantity);
						if (CheckbookFragmentActivity.this instanceof OrderActivity) {
							((OrderActivity) CheckbookFragmentActivity.this).reloadCheckbook();
						}
					} else {
						if (CheckbookFragmentActivity.this instanceof OrderActivity) {
							deleteMenuItem(null);
						}
					}
				}

				@Override
				public void requestComplete(String content) {
				}
			});
			quantityDialog.showDialog();				
		}
	
	/**
	 * Item info opens only for items already saved on the server.
	 */
	public void processItemInfo(View btnItemInfo) {
		if (this.editDialog != null) {
			this.editDialog.dismiss();
			this.editDialog = null;
		}
		CloudMenuItemWSBean bean = ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());
		this.infoCartItemBean = bean.getCartBean();		
		if (bean != null && bean.getCartBean().getTransCode() > 0) {
			processItemInfoRecallScreen();
		}
	}
	
	/**
	 * Shows who last changed a saved item and when, its price, hold and fire times for dine-in
	 * orders, and void details. The dialog height grows when the void section shows.
	 */
	private void processItemInfoRecallScreen() {
		if (this.infoCartItemBean != null) {
			if (this.infoCartItemBean.getTransCode() > 0) {
				if (this.infoCartItemBean.businessID > 0 && this.infoCartItemBean.businessID != businessID) return;
				View uiEditDialog = null;
				if (isSmallScreen()) {
					uiEditDialog = inflater.inflate(R.layout.dialog_menuitem_info_smallscreen, null);
				} else {
					uiEditDialog = inflater.inflate(R.layout.dialog_menuitem_info, null);
				}
				if (this.sqlDatabaseHelper == null) {
					this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				}
				// The employee is looked up by the item's update server ID and may be null.
				CloudEmployeeBean bean = sqlDatabaseHelper.getEmployeeBean(this.infoCartItemBean.getUpdateServerID());
				Date date = new Date(this.infoCartItemBean.getUpdateTimestamp());
				((TextView)uiEditDialog.findViewById(R.id.menuitem_date)).setText(MobileUtils.getMMDDYYYYDateAsString(date));
				((TextView)uiEditDialog.findViewById(R.id.menuitem_time)).setText(MobileUtils.getTimeAsString(date));
				((TextView)uiEditDialog.findViewById(R.id.menuitem_total)).setText(MobileUtils.getFormated2DDecimal(this.infoCartItemBean.getSellingPrice()));
				
				CloudCartOrderHeaderWSBean cloudCartOrder = null;
				if (this instanceof RecallActivity) {
					cloudCartOrder = ((RecallActivity)this).getCurrentCheckbookHeaderBean();
				} else if (this instanceof DiningActivity) {
					cloudCartOrder = ((DiningActivity)this).getCurrentCheckbookHeaderBean();
				} else if (this instanceof DeliveryActivity) {
					cloudCartOrder = ((DeliveryActivity)this).getCurrentCheckbookHeaderBean();
				} else if (this instanceof SplitActivity) {
					cloudCartOrder = ((SplitActivity)this).getCurrentCheckbookHeaderBean();
				} else if (this instanceof OrderActivity) {
					cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				}
				// Hold and fire rows show only for dine-in orders whose saved kitchen print
				// request is set. A fire time of zero shows dashes.
				if (cloudCartOrder != null && cloudCartOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && this.infoCartItemBean.getKitchenPrintTimestampRequest() > 0) {
					uiEditDialog.findViewById(R.id.menuitem_heldrow).setVisibility(View.VISIBLE);
					if (this.infoCartItemBean.getInOrderKitchenPrintTimestampRequest() == 1) {
						((TextView)uiEditDialog.findViewById(R.id.menuitem_heldtime)).setText(R.string.menu_item_remoteprint_request);
					} else if (this.infoCartItemBean.getKitchenPrintTimestampRequest() == Long.MAX_VALUE) {
						((TextView)uiEditDialog.findViewById(R.id.menuitem_heldtime)).setText(getString(R.string.menu_item_hold_manual));
					} else {
						((TextView)uiEditDialog.findViewById(R.id.menuitem_heldtime)).setText(MobileUtils.getTimeAsString(new Date(this.infoCartItemBean.getKitchenPrintTimestampRequest())));
					}
					
					uiEditDialog.findViewById(R.id.menuitem_firedrow).setVisibility(View.VISIBLE);
					if (this.infoCartItemBean.getKitchenPrintTimestamp() > 0) {
						((TextView)uiEditDialog.findViewById(R.id.menuitem_firedtime)).setText(MobileUtils.getTimeAsString(new Date(this.infoCartItemBean.getKitchenPrintTimestamp())));
					} else {
						((TextView)uiEditDialog.findViewById(R.id.menuitem_firedtime)).setText("---");						
					}
				}
				if (bean != null) {
					((TextView)uiEditDialog.findViewById(R.id.menuitem_server)).setText(bean.getEmpName());	
					TextView employeeView = (TextView)uiEditDialog.findViewById(R.id.menuitem_servercolor);
					GradientDrawable gd = (GradientDrawable) employeeView.getBackground();
					if (bean.getOccupiedTableColor() != null) {
						// Stored colors may lack the leading #, so one is added before parsing.
						// For example, FF0000 becomes #FF0000.
						if (!bean.getOccupiedTableColor().startsWith("#")) {
							bean.setOccupiedTableColor("#"+bean.getOccupiedTableColor());
						} 
						gd.setColor(Color.parseColor(bean.getOccupiedTableColor()));
					}
				} else if (this.infoCartItemBean.getUpdateServerID() == onlineOrderServerID) {
					((TextView)uiEditDialog.findViewById(R.id.menuitem_server)).setText(onlineOrderServerName);
					TextView employeeView = (TextView)uiEditDialog.findViewById(R.id.menuitem_servercolor);
					GradientDrawable gd = (GradientDrawable) employeeView.getBackground();
					gd.setColor(Color.parseColor(onlineOrderServerColor));
				}		
				
				// Show void information for the item and the employee who voided it.
				if (this.infoCartItemBean.getItemVoidDateAsLongField() > 0) {
					uiEditDialog.findViewById(R.id.menuitemvoided_container).setVisibility(View.VISIBLE);
					if (this.infoCartItemBean.getVoidedEmployeeIDField() > 0) {
						if (this.sqlDatabaseHelper == null) {
							this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
						}
						CloudEmployeeBean voidedEmployeeBean = this.sqlDatabaseHelper.getEmployeeBean(this.infoCartItemBean.getVoidedEmployeeIDField());
						if (voidedEmployeeBean != null) {
							((TextView)uiEditDialog.findViewById(R.id.menuitemvoided_server)).setText(voidedEmployeeBean.getEmpName());	
							TextView voidEmployee = (TextView)uiEditDialog.findViewById(R.id.menuitemvoided_servercolor);
							GradientDrawable gd = (GradientDrawable) voidEmployee.getBackground();
							if (voidedEmployeeBean.getOccupiedTableColor() != null) {
								gd.setColor(Color.parseColor(voidedEmployeeBean.getOccupiedTableColor()));
							}
						}
					} else {
						uiEditDialog.findViewById(R.id.menuitemvoided_action).setVisibility(View.GONE);
						((TextView)uiEditDialog.findViewById(R.id.menuitemvoided_server)).setText(getString(R.string.misc_system_employee));	
						TextView voidEmployee = (TextView)uiEditDialog.findViewById(R.id.menuitemvoided_servercolor);
						voidEmployee.setBackgroundResource(R.drawable.background_greycircle_border);														
					}
					Date voidDate = new Date(this.infoCartItemBean.getItemVoidDateAsLongField());
					((TextView)uiEditDialog.findViewById(R.id.menuitemvoided_date)).setText(MobileUtils.getMMDDYYYYDateAsString(voidDate));
					((TextView)uiEditDialog.findViewById(R.id.menuitemvoided_time)).setText(MobileUtils.getTimeAsString(voidDate));
					((TextView)uiEditDialog.findViewById(R.id.menuitemvoided_reason)).setText(this.infoCartItemBean.getItemVoidNoteField());
				}

				GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this);
				infoDialog.setCustomContent(uiEditDialog);
				infoDialog.setCustomIcon(R.drawable.icons_info_magnifyingglass);
				infoDialog.hideActionButtons();
				infoDialog.setTitle(getString(R.string.cart_info));	
				if (this.infoCartItemBean.getItemVoidDateAsLongField() == 0) {
					infoDialog.setDialogHeight(200);
				} else {
					infoDialog.setDialogHeight(300);
				}
				infoDialog.show();
			}
		}
	}
	
	/**
	 * Shows a payment's date, amount, the staff bank or cash drawer, drawer open and close times,
	 * and any refund. The icon and title follow the payment type code.
	 */
	private void processPaymentInfoDialog(PaymentsBean paymentBean) {
		if (paymentBean != null) {
			View uiEditDialog = null;
			if (isSmallScreen()) {
				uiEditDialog = inflater.inflate(R.layout.dialog_payment_info_smallscreen, null);
			} else {
				uiEditDialog = inflater.inflate(R.layout.dialog_payment_info, null);
			}
			if (this.sqlDatabaseHelper == null) {
				this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			CloudEmployeeBean bean = null;
			// For a payment from another business, a placeholder employee is built from the saved
			// cashier name with a fixed color instead of a local lookup.
			if (paymentBean.businessID != businessID && paymentBean.businessID > 0) {
				// use saved values
				bean = new CloudEmployeeBean();
				bean.setEmpName(paymentBean.getCashierName());
				bean.setOccupiedTableColor("#b2cddf");
			} else {
				bean = sqlDatabaseHelper.getEmployeeBean(paymentBean.getServerID());
			}
			// A failed lookup also falls back to the cashier name, when there is one.
			if (bean == null && paymentBean.getCashierName() != null && paymentBean.getCashierName().trim().length() > 0) {
				bean = new CloudEmployeeBean();
				bean.setOccupiedTableColor("#b2cddf");
				bean.setEmpName(paymentBean.getCashierName());
			}
			Date date = new Date(paymentBean.getPaymentDateAsLong());
			((TextView)uiEditDialog.findViewById(R.id.payment_date)).setText(MobileUtils.getMMDDYYYYDateAsString(date));
			((TextView)uiEditDialog.findViewById(R.id.payment_time)).setText(MobileUtils.getTimeAsString(date));
			((TextView)uiEditDialog.findViewById(R.id.payment_total)).setText(MobileUtils.getFormated2DDecimal(paymentBean.getPaymentAmount()));
			if (bean != null) {
				if (paymentBean.isStaffBank()) {
					uiEditDialog.findViewById(R.id.payment_sb).setVisibility(View.VISIBLE);
					uiEditDialog.findViewById(R.id.payment_cd).setVisibility(View.GONE);
					((TextView)uiEditDialog.findViewById(R.id.payment_sbname)).setText(bean.getEmpName());
				} else {
					uiEditDialog.findViewById(R.id.payment_sb).setVisibility(View.GONE);
					uiEditDialog.findViewById(R.id.payment_cd).setVisibility(View.VISIBLE);
					((TextView)uiEditDialog.findViewById(R.id.payment_cdname)).setText(paymentBean.getStationName());						
				}
				((TextView)uiEditDialog.findViewById(R.id.payment_server)).setText(bean.getEmpName());
				TextView employeeView = (TextView)uiEditDialog.findViewById(R.id.payment_servercolor);
				TextView employeeOpenView = (TextView)uiEditDialog.findViewById(R.id.bank_opened);
				TextView employeeCloseView = (TextView)uiEditDialog.findViewById(R.id.bank_closed);
				// The drawer open and close views may be missing from a layout, so each is
				// null-checked and shown only for positive timestamps.
				if (employeeOpenView != null) {
					uiEditDialog.findViewById(R.id.bank_info_opened).setVisibility(View.GONE);
					if (paymentBean.getRegisterDrawerOpenDate() > 0) {
						employeeOpenView.setText(ViewUtils.getMmddhhmmaaaFormat(new Date(paymentBean.getRegisterDrawerOpenDate())));
						uiEditDialog.findViewById(R.id.bank_info_opened).setVisibility(View.VISIBLE);
					}
				}
				if (employeeCloseView != null) {
					uiEditDialog.findViewById(R.id.bank_info_closed).setVisibility(View.GONE);
					if (paymentBean.getRegisterDrawerCloseDate() > 0) {
						employeeCloseView.setText(ViewUtils.getMmddhhmmaaaFormat(new Date(paymentBean.getRegisterDrawerCloseDate())));
						uiEditDialog.findViewById(R.id.bank_info_closed).setVisibility(View.VISIBLE);
					}
				}				
				GradientDrawable gd = (GradientDrawable) employeeView.getBackground();
				if (bean.getOccupiedTableColor() != null) {
					gd.setColor(Color.parseColor(bean.getOccupiedTableColor()));
				}
			}
			GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this);
			infoDialog.setCustomContent(uiEditDialog);
			
			// Codes with no case here, such as 7, keep the dialog's default icon and title.
			switch (paymentBean.getPaymentTypeCD()) {
				case 1:
					infoDialog.setCustomIcon(R.drawable.icons_cashbills);
					infoDialog.setTitle(getString(R.string.recall_cash_payment));
					break;
				case 2:
					infoDialog.setCustomIcon(R.drawable.transparent_image);
					infoDialog.setTitle(getString(R.string.recall_check_payment));
					break;
				case 3:
					infoDialog.setCustomIcon(R.drawable.icons_creditcard);
					infoDialog.setTitle(getString(R.string.recall_cc_payment));
					break;
				case 4:
					infoDialog.setCustomIcon(R.drawable.icons_onlinecc);
					infoDialog.setTitle(getString(R.string.recall_cc_online_payment));
					break;
				case 5:
					infoDialog.setCustomIcon(R.drawable.icons_ebt);
					infoDialog.setTitle(getString(R.string.recall_ebt_payment));
					break;
				case 6:
					infoDialog.setCustomIcon(R.drawable.icons_houseacctgen);
					infoDialog.setTitle(getString(R.string.recall_house_charge));
					break;
				case 8:
					infoDialog.setCustomIcon(R.drawable.icons_gift);
					infoDialog.setTitle(getString(R.string.recall_gift_payment));
					break;
				default:
					break;
			}
			// check if refunded
			if (paymentBean.isPaymentRefunded()) {
				uiEditDialog.findViewById(R.id.paymentrefund_container).setVisibility(View.VISIBLE);
				Date refundDate = new Date(paymentBean.getPaymentRefundDateAsLong());
				((TextView)uiEditDialog.findViewById(R.id.paymentrefund_date)).setText(ViewUtils.getMMyyddFormattedString(refundDate));
				((TextView)uiEditDialog.findViewById(R.id.paymentrefund_time)).setText(ViewUtils.getHhmmaaaDate(refundDate));
				// Card refunds name the refunded card type and last four digits; other refunds use
				// the cash refund text.
				if (paymentBean.isCreditCardPayment()) {
					String pmtDescription = MessageFormat.format(getString(R.string.cart_payment_refund_cc), paymentBean.getPaymentRefundedCardTypeCD(), paymentBean.getPaymentRefundedLast4Digits());
					((TextView)uiEditDialog.findViewById(R.id.paymentrefund_type)).setText(pmtDescription);
				} else {
					((TextView)uiEditDialog.findViewById(R.id.paymentrefund_type)).setText(getString(R.string.cart_payment_refund_cash));
				}
				((TextView)uiEditDialog.findViewById(R.id.paymentrefund_amount)).setText(ViewUtils.getCurrencyString(paymentBean.getPaymentRefundAmount()));
				((TextView)uiEditDialog.findViewById(R.id.paymentrefund_reason)).setText(paymentBean.getPaymentRefundDescription());
				((TextView)uiEditDialog.findViewById(R.id.paymentrefund_server)).setText(ViewUtils.getFirstNameLastInitial(paymentBean.getPaymentRefundedServerName()));
				// The refunding employee's marker color comes from a fresh lookup by the refunding
				// server ID.
				bean = this.sqlDatabaseHelper.getEmployeeBean(paymentBean.getPaymentRefundedServerID());
				GradientDrawable gd = (GradientDrawable) ((TextView)uiEditDialog.findViewById(R.id.paymentrefund_servercolor)).getBackground();
				if (bean.getOccupiedTableColor() != null) {
					gd.setColor(Color.parseColor(bean.getOccupiedTableColor()));
				}
			}
			infoDialog.hideActionButtons();
			if (!paymentBean.isPaymentRefunded()) {
				infoDialog.setDialogHeight(250);
			} else {
				infoDialog.setDialogHeight(350);
			}
			infoDialog.show();
			
		}
		
	}
	/**
	 * Shows the date, amount, cashier and staff bank or station of a gift card redemption. A
	 * redemption from another business opens nothing.
	 */
	private void processGiftCertRedemptionDialog(CloudGiftCardRedemptionBean giftCertRdBean) {
		if (giftCertRdBean != null) {
			if (giftCertRdBean.businessID > 0 && giftCertRdBean.businessID != businessID) return;
			View uiEditDialog = inflater.inflate(R.layout.dialog_giftredemption_info, null);
			if (this.sqlDatabaseHelper == null) {
				this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			CloudEmployeeBean bean = sqlDatabaseHelper.getEmployeeBean(giftCertRdBean.getCashierID());
			Date date = new Date(giftCertRdBean.getGiftRdDateAsLong());
			((TextView)uiEditDialog.findViewById(R.id.payment_date)).setText(MobileUtils.getMMDDYYYYDateAsString(date));
			((TextView)uiEditDialog.findViewById(R.id.payment_time)).setText(MobileUtils.getTimeAsString(date));
			((TextView)uiEditDialog.findViewById(R.id.payment_total)).setText(MobileUtils.getFormated2DDecimal(giftCertRdBean.getGiftRdAmount()));
			if (bean != null) {
				if (giftCertRdBean.isStaffBank()) {
					uiEditDialog.findViewById(R.id.payment_sb).setVisibility(View.VISIBLE);
					uiEditDialog.findViewById(R.id.payment_cd).setVisibility(View.GONE);
					((TextView)uiEditDialog.findViewById(R.id.payment_sbname)).setText(bean.getEmpName());
				} else {
					uiEditDialog.findViewById(R.id.payment_sb).setVisibility(View.GONE);
					uiEditDialog.findViewById(R.id.payment_cd).setVisibility(View.VISIBLE);
					((TextView)uiEditDialog.findViewById(R.id.payment_cdname)).setText(giftCertRdBean.getStationName());						
				}
				((TextView)uiEditDialog.findViewById(R.id.payment_server)).setText(bean.getEmpName());
				TextView employeeView = (TextView)uiEditDialog.findViewById(R.id.payment_servercolor);
				GradientDrawable gd = (GradientDrawable) employeeView.getBackground();
				if (bean.getOccupiedTableColor() != null) {
					gd.setColor(Color.parseColor(bean.getOccupiedTableColor()));
				}
			}
			GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this);
			infoDialog.setCustomContent(uiEditDialog);
			
			infoDialog.hideActionButtons();
			infoDialog.setTitle(getString(R.string.recall_gift_payment));
			infoDialog.setDialogHeight(200);
			infoDialog.show();
		}
	}
	
	/**
	 * Adds a fresh copy of the selected saved item. It loads the menu item again and copies the
	 * modifiers, weight, seat, note and, for prompt-for-price items, the selling price. Quantity
	 * is reset to 1 and the course to 0. It is then added through addMenuItem with every refresh
	 * on.
	 */
	public void processReorderItem(View btnReorderItem) {
		editDialog.dismiss();
		editDialog = null;
		CloudMenuItemWSBean cartItem = ApplicationSession.getInstance().getCartContents().get(this.getSelectedCartIndex());
		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		CloudMenuItemWSBean myModItem = sqlDatabaseHelper.getMenuItemByPrimaryKey(cartItem.getCartBean().getMenuItemCD(), false);
		// Only saved items with a matching menu record are reordered; otherwise nothing happens
		// after the edit dialog closes.
		if (myModItem != null && cartItem.getCartBean().getTransCode() > 0) {
			myModItem.setMapModifierGroupHeadersForReorder(this, cartItem.getCartBean().getModifierItems(), false);
			myModItem.setQuantity(1);
			myModItem.setItemWeight(cartItem.getCartBean().getItemWeight());
			if (myModItem.isPosIsPromptForPrice()) {
				myModItem.setDefaultPrice(cartItem.getCartBean().getSellingPrice());
			}
			myModItem.setSeatNumber(cartItem.getCartBean().getSeatNumber());
			myModItem.selectedCourseIndex = 0;
			String cartItemNote = cartItem.getCartBean().getItemNote();
			if (cartItemNote != null) {
				myModItem.getCartBean().setItemNote(cartItemNote);
				myModItem.setItemNote(cartItemNote);
			}
			ViewUtils.displayLongToast(this, MessageFormat.format(getString(R.string.modifier_menu_updated), myModItem.getMenuItemName()), 2000);
			addMenuItem(myModItem, false, true, true, true, true);
			if (this instanceof OrderActivity) {
				((OrderActivity)this).resetQuantity();
			}
		}
	}

	public void clearAllMenuItems(View view) {
		editDialog.dismiss();
		editDialog = null;
		promptAboutClearingCart();
	}
	
	public void closeDialog(View btncloseDialog) {
		editDialog.dismiss();
		editDialog = null;
	}
	
	/**
	 * Opens the seat picker. From the edit dialog's seat button on the order screen, the selected
	 * item is used and there is no row text to update. From a row's seat text, the cart index is
	 * read from cartitem_arrayid_2 two levels up and that text is updated.
	 */
	public void showSeatNumberDialog(final View view) {
		if (this.editDialog != null && this.editDialog.isShowing()) {
			this.editDialog.dismiss();
			this.editDialog = null;
		}
		this.seatDialog = new GenericCustomDialogKiosk(this);
		this.seatDialog.setID("seat");
		final TextView seatTextView;
		final CloudMenuItemWSBean menuItemBean;
		if (view.getId() == R.id.dialogedit_seatnumber && this instanceof OrderActivity) {
			seatTextView = null;
			menuItemBean = ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());
		} else {
			selectedCartIndex = Integer.valueOf(((TextView)((View)(view.getParent().getParent())).findViewById(R.id.cartitem_arrayid_2)).getText().toString());
			List<CloudMenuItemWSBean> contents = ApplicationSession.getInstance().getCartContents();
			menuItemBean = contents.get(selectedCartIndex);
			seatTextView = (TextView)view;
		}
		
		View v = inflater.inflate(R.layout.seat_dialog_listview, null);
		ListView seatRows = (ListView) v.findViewById(R.id.seat_rows);
		CloudCartOrderHeaderWSBean cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The picker lists rows for the header's seat count; SeatDialogListener maps a row
		// position to a seat number.
		SeatCountAdapter seatAdapter = new SeatCountAdapter(this, cloudCartOrder.getNumberOfSeats());
		seatRows.setAdapter(seatAdapter);
        seatRows.setOnItemClickListener(new SeatDialogListener(seatTextView, menuItemBean));
		this.seatDialog.setTitle(getString(R.string.seat_dialog_title));
		this.seatDialog.setCustomContent(v);
		this.seatDialog.hideActionButtons();
		this.seatDialog.showDialog();
	}
	
	/**
	 * Asks before clearing, and only when the cart has entries.
	 */
	private void promptAboutClearingCart() {
		if (ApplicationSession.getInstance().getCartSize() > 0) {
			MobileResourceBundle rb = MobileResources.getApplicationResources();
			this.confirmClearCartDialog = new GenericCustomDialogKiosk(this);
			if (this.inflater == null) {
				this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			View dialogView = this.inflater.inflate(R.layout.dialog_clearcartconfirmation, null);
			this.confirmClearCartDialog.setCustomContent(dialogView);
			this.confirmClearCartDialog.setTitle(rb.getString("cart.clear.title"));
			this.confirmClearCartDialog.setID("clearcart");
			confirmClearCartDialog.setButton(DialogInterface.BUTTON_POSITIVE, rb.getString("cart.clear.ok"), new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearCart(true);
				}
			});
			confirmClearCartDialog.setButton(DialogInterface.BUTTON_NEGATIVE, rb.getString("cart.clear.cancel"), (Button.OnClickListener)null);
			confirmClearCartDialog.show();
		}
	}
	
	/**
	 * Clears the custom discount flag first. A saved order with clearOnServer set is fetched again
	 * from the server, which drops local changes. Otherwise the session cart and all rows are
	 * emptied locally and totals are reset.
	 */
	public void clearCart(boolean clearOnServer) {
		if (this.confirmClearCartDialog != null) {
			confirmClearCartDialog.dismiss();
			this.confirmClearCartDialog = null;
		}
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		header.setCustomDiscount(false);
		if (header.getTransCode() > 0 && clearOnServer) {
			// process server call
			resetUITotals();
			clearCart(header.getTransCode());
		} else {
			resetUITotals();
			ApplicationSession.getInstance().clearCart();
			if (listViews != null) {
				Iterator<View> viewIter = listViews.iterator();
				while (viewIter.hasNext()) {
					View view = viewIter.next();
					removeListenersTraverseTree(view);
				}
				listViews.clear();
				listViews = null;
			}
			listViews = new ArrayList<View>();
			hideShowOrderNote();
			if (_adapter != null) {
				_adapter.notifyDataSetChanged();
			}
			updateTotals();
		}
	}
	
	/**
	 * Starts an asynchronous recall of the order with a timeout of 30. RecallOrderTask replaces
	 * the cart with the result.
	 */
	private void clearCart(long existingOrderID) {
		if (this.confirmClearCartDialog != null) {
			confirmClearCartDialog.dismiss();
			this.confirmClearCartDialog = null;
		}
		try {
			CloudServicesService service = WebServiceConnector.getWebServiceConnector(this, true);
			// The event handler must be set before the async call, so the start and finish
			// callbacks reach it.
			service.setEventHandler(new RecallOrderTask());
			service.setTimeOut(30);
			service.recallOrderAsync(existingOrderID, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callbacks for the order recall. Start shows a blocking spinner on the UI thread. Success
	 * replaces the session cart and header with the fetched order and rebuilds the checkbook.
	 * Failure shows the connection error dialog.
	 */
	private class RecallOrderTask implements WSDLServiceEvents  {
		private ProgressDialog progressDialog;
		
		public RecallOrderTask() {
		}
		
		@Override
		public void startedRequest() {
			CheckbookFragmentActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(CheckbookFragmentActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    	progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
			    	progressDialog.setIndeterminate(true);
			    	progressDialog.setCancelable(false);
					progressDialog.show();
				}				
			});
		}

		@Override
		public void requestFinished(String operation, Object result) {
			if (!isDestroyed()) {
				// Errors from dismissing the spinner are swallowed so the result still gets
				// processed.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {};
			}
			CloudCartOrderHeaderWSBean cartOrder = (CloudCartOrderHeaderWSBean) result;
			// A null result leaves the cart as it was.
			if (cartOrder != null) {
				ApplicationSession.getInstance().clearCart();
				ApplicationSession.getInstance().setCartOrderHeaderInfo(cartOrder);
				populateCheckbookWithExisting(cartOrder, true);
				updateTotals();
			}
		}

		@Override
		public void endedRequest() {
		}

		@Override
		public void finishedWithException(Exception ex) {
			if (!isDestroyed()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {};
			}
			displayConnectionErrorMessage(null, false);
		}		
	}

	public void scrollToPosition(int position) {
		ListView scrollerView = (ListView) findViewById(R.id.cartitem_scroller);
		if (listViews != null) {
			int size = listViews.size();
		}
	}
	
	/**
	 * Jumps the list to its first row.
	 */
	public void scrollToTop() {
			if (listViews != null) {
				int size = listViews.size();
				if (size >= 0) {
					ListView scrollerView = (ListView) findViewById(R.id.cartitem_scroller);
					scrollerView.setSelection(0);
				}
			}
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		userIsInteracting = true;
	}
	
	public boolean isUserInteracting() {
		return userIsInteracting;
	}
	
	/**
	 * Applies a seat picked in the picker. Position 0 means no seat (-1, shown as N), position 1
	 * means the table (0), and position n means seat n-1, so position 4 is seat 3. Saved items
	 * copy the seat onto their cart bean and are flagged for a seat update.
	 */
	private class SeatDialogListener implements AdapterView.OnItemClickListener {
      TextView seatNumber;
      CloudMenuItemWSBean menuItemBean;
      public SeatDialogListener(TextView seatNumber, CloudMenuItemWSBean menuItemBean) {
        this.seatNumber = seatNumber;
        this.menuItemBean = menuItemBean;
      }
      
      public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        seatDialog.dismiss();
        seatDialog = null;
        if (position == 0) {
        	if (this.seatNumber != null) this.seatNumber.setText("N");
          this.menuItemBean.setSeatNumber(-1);
        } else if (position == 1){
        	if (this.seatNumber != null) this.seatNumber.setText("Table");
          this.menuItemBean.setSeatNumber(0);
        } else{
        	if (this.seatNumber != null) this.seatNumber.setText(String.valueOf((position-1)));
          this.menuItemBean.setSeatNumber((position-1));
        }
        if (this.menuItemBean.getCartBean().getTransCode() > 0) {
        	((OrderActivity)CheckbookFragmentActivity.this).reloadCheckbook();
        	this.menuItemBean.getCartBean().setSeatNumber(this.menuItemBean.getSeatNumber());
        	this.menuItemBean.getCartBean().setWasUpdateSeatAction(true);
        	_adapter.notifyDataSetChanged();
        }
        // New items on the order screen go back through addMenuItem with combinedResult true, so
        // the existing row at the item's cart index is redrawn and the cart is persisted.
        if (CheckbookFragmentActivity.this instanceof OrderActivity && this.menuItemBean.getCartBean().getTransCode() == 0) {
        	((OrderActivity)CheckbookFragmentActivity.this).addMenuItem(this.menuItemBean, true, true, true, false, false);
        } else {
        	_adapter.notifyDataSetChanged();
        }
      }
    }
	
	/**
	 * Turns touches on rows into actions according to the running subclass. Only ACTION_UP counts
	 * as a tap.
	 */
	private class CartOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean isRelease = event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP;
			// On the kiosk, a tap on the modifier text clicks the row two levels up, and a row tap
			// opens the kiosk editor. Returning false lets the view keep handling the touch.
			if (CheckbookFragmentActivity.this instanceof KioskCheckbookActivity) {
				if (view.getId() == R.id.cartitemmod_text && isRelease) {
					((View) view.getParent().getParent()).performClick();
				} else if (view.getId() == R.id.cartitem_maincontainer && isRelease) {
					((KioskCheckbookActivity) CheckbookFragmentActivity.this).processKioskCartItemEdit(view);
				}
				return false;
			}
			// On the order screen, item rows open the editor, bar chip rows open their lists with
			// the 500 ms debounce, and the seat text opens the seat picker.
			if (CheckbookFragmentActivity.this instanceof OrderActivity) {
				if (view.getId() == R.id.cartitemmod_text && isRelease) {
					((View) view.getParent().getParent()).performClick();
				} else if (view.getId() == R.id.cartitem_maincontainer && isRelease) {
					processCartItemEdit(view);
				} else if (view.getId() == R.id.barchip_maincontainer && isRelease) {
					// ignore repeated taps within half a second
					if (System.currentTimeMillis() - detailsButtonClickTimeStamp >= 500) {
						detailsButtonClickTimeStamp = System.currentTimeMillis();
						processCartItemInfo(view);
					}
				} else if (view.getId() == R.id.barchip_rdm_maincontainer && isRelease) {
					if (System.currentTimeMillis() - detailsButtonClickTimeStamp >= 500) {
						detailsButtonClickTimeStamp = System.currentTimeMillis();
						processCartItemInfo(view);
					}
				} else if (view.getId() == R.id.cartitem_seat_text && isRelease) {
					showSeatNumberDialog(view);
				}
				return false;
			}
			// On all other screens, only item, payment, bar chip and gift redemption rows react,
			// with the 500 ms debounce, and the touch is consumed.
			if (System.currentTimeMillis() - detailsButtonClickTimeStamp >= 500 && (view.getId() == R.id.cartitem_maincontainer || view.getId() == R.id.cartpayment_maincontainer || view.getId() == R.id.barchip_maincontainer || view.getId() == R.id.customergiftred_maincontainer) && isRelease) {
				detailsButtonClickTimeStamp = System.currentTimeMillis();
				processCartItemInfo(view);
			}
			return true;
		}
	}
	
	public int getSelectedCartIndex() {
		return this.selectedCartIndex;
	}
	
	@Override
	public void displayConnectionErrorMessage(String msg, final boolean exitApp) {
		displayConnectionErrorMessage(msg, exitApp, 0);
	}
	
	/**
	 * Shows a connection error on the UI thread. With no message, it picks between the no-internet
	 * text and the invalid-address text by checking connectivity.
	 */
	public void displayConnectionErrorMessage(final String myMessage, final boolean exitApp, final int delay) {
		
		this.runOnUiThread(new Runnable() {
			public void run() {
				String sErrorMessage = myMessage;
				if (sErrorMessage == null) {
					if (!MobileUtils.checkInternetConnection(CheckbookFragmentActivity.this)) {
						sErrorMessage = getString(R.string.internet_not_available);
					} else {
						sErrorMessage = getString(R.string.invalid_address);
					}				
				}
				GenericCustomDialogKiosk errorDialog;
				// When exitApp is set, both the OK button and any dismissal go to the home screen
				// with a fade and close this activity.
				if (exitApp) {
					errorDialog = new GenericCustomDialogKiosk(CheckbookFragmentActivity.this, sErrorMessage) {
						@Override
						public void dismissDialog() {
							super.dismissDialog();
							Intent main = new Intent(CheckbookFragmentActivity.this, HomeActivity.class);
							startActivity(main);
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							CheckbookFragmentActivity.this.finish();
						}
					};
				} else {
					errorDialog = new GenericCustomDialogKiosk(CheckbookFragmentActivity.this, sErrorMessage);
				}
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();
				if (exitApp) {
					errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new Button.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent main = new Intent(CheckbookFragmentActivity.this, HomeActivity.class);
							startActivity(main);
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							CheckbookFragmentActivity.this.finish();
						}
					});
					try {
						errorDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (Button.OnClickListener) null);
					errorDialog.show();
				}
			}
		});
	}
	
	/**
	 * Prints the customer receipt. For a saved order with a card payment, when asked, it first
	 * offers the customer receipt plus one card receipt per card payment. The customer receipt
	 * prints on a background thread.
	 */
	protected void printCustomerReceipt(final CloudCartOrderHeaderWSBean headerBean, final int receiptPrinter, boolean promptForCCReceipts) {
		bPrintHasCCPayment = false;
		if (headerBean.getTransCode() > 0 && promptForCCReceipts) {
			VectorPaymentsBean payments = headerBean.getPayments();
			if (payments != null) {
				for (PaymentsBean payment : payments) {
					if (payment.isCreditCardPayment()) {
						bPrintHasCCPayment = true;
						break;
					}
				}
			}
		}
		if (bPrintHasCCPayment && promptForCCReceipts) {
			// offer the customer receipt plus one receipt per credit card payment
			List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
			choices.add(new GenericDialogRow(getString(R.string.print_cust_receipt), R.drawable.icons_person, "custreceipt"));
			if (headerBean.getTransCode() > 0 && promptForCCReceipts) {
				VectorPaymentsBean payments = headerBean.getPayments();
				if (payments != null) {
					for (PaymentsBean payment : payments) {
						if (payment.isCreditCardPayment()) {
							// Each card row is tagged with its payment occurrence code, which the
							// click handler matches to find the payment.
							choices.add(new GenericDialogRow(MessageFormat.format(getString(R.string.print_cust_cc_receipt), payment.getCcLast4Digits(), ViewUtils.getCurrencyString(payment.getPaymentAmount())), R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
						}
					}
				}
			}
			choices.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "cancel"));
			final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(this, choices, getString(R.string.print_cust_options));
			printerChoiceDialog.setDialogHeight(420);
			printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
					if (tag.equals("custreceipt")) {
						new Thread(new Runnable() {
							public void run() {
								try {
									PrinterUtility.printCustomerReceipt(headerBean, CheckbookFragmentActivity.this, receiptPrinter);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
						printerChoiceDialog.dismissDialog();
					} else if (tag.startsWith("cancel")) {
						printerChoiceDialog.dismissDialog();
					} else {
						// A card receipt is rebuilt from the stored payment, with dashes for the
						// cardholder name. It prints in the click handler and the dialog stays
						// open, so several can be printed.
						try {
							long paymentOccurCD = Long.valueOf(tag);
							for (PaymentsBean payment : headerBean.getPayments()) {
								if (payment.isCreditCardPayment() && payment.getPaymentOccurCD() == paymentOccurCD) {
									CreditCardResponseBean ccResponse = new CreditCardResponseBean();
									ccResponse.setCcLast4Digits(payment.getCcLast4Digits());
									ccResponse.setApprovedPaymentAmount(payment.getPaymentAmount());
									ccResponse.setCardHolderName("------------");
									ccResponse.setCardDescription(payment.getPaymentTypeDescr());
									ccResponse.setApprovedGratuityAmount(payment.getCcGratuity());
									PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, CheckbookFragmentActivity.this, receiptPrinter);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			printerChoiceDialog.show();
		} else {
			new Thread(new Runnable() {
				public void run() {
					try {
						PrinterUtility.printCustomerReceipt(headerBean, CheckbookFragmentActivity.this, receiptPrinter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Hides hold options that cannot apply to the item. Everything is hidden unless the order is
	 * dine-in and the item is not voided.
	 */
	private void setMenuItemEditMenuHoldOptions(View uiEditDialog, CloudMenuItemWSBean cloudMenuItemWSBean) {
		if (ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && cloudMenuItemWSBean.getCartBean().getItemVoidDateAsLongField() <= 0) {
			CloudCartMenuItemWSBean cartBean = cloudMenuItemWSBean.getCartBean();
			// nothing on hold for this item, so nothing to clear
			if (cartBean == null || cartBean.getKitchenPrintTimestamp() > 0 || (cartBean.getTransCode() == 0 && cartBean.getInOrderKitchenPrintTimestampRequest() == 0) || (cartBean.getTransCode() > 0 && cartBean.getKitchenPrintTimestampRequest() == 0 && cartBean.getKitchenPrintTimestamp() == 0)) {
				uiEditDialog.findViewById(R.id.hold_cont_clear_1).setVisibility(View.GONE);
				uiEditDialog.findViewById(R.id.hold_cont_clear_2).setVisibility(View.GONE);
			}
			List<CloudMenuItemWSBean> cartContentsList = ApplicationSession.getInstance().getCartContents();
			if (cartContentsList != null) {
				// Clear all holds stays only if some other item is held. For example, two held
				// items, one of them this item, leaves one other, so it stays.
				int heldItems = 0;
				for (CloudMenuItemWSBean item : cartContentsList) {
					CloudCartMenuItemWSBean itemCartBean = item.getCartBean();
					if (itemCartBean != null && itemCartBean.getInOrderKitchenPrintTimestampRequest() > 0 && itemCartBean.getKitchenPrintTimestamp() == 0) {
						heldItems++;
					}
				}
				// other held items, not counting this one
				if (cartBean.getInOrderKitchenPrintTimestampRequest() > 0 && cartBean.getKitchenPrintTimestamp() == 0) {
					heldItems--;
				}
				if (heldItems <= 0) {
					uiEditDialog.findViewById(R.id.hold_cont_clear_all_1).setVisibility(View.GONE);
					uiEditDialog.findViewById(R.id.hold_cont_clear_all_2).setVisibility(View.GONE);
				}
			}
			boolean doesItemPrintToKitchen = sqlDatabaseHelper.doesItemPrintToKitchen(cartBean.getMenuItemCD());
			// Manual and timed holds are hidden when the item does not print to the kitchen, is
			// already printed, already has an in-order request, or is saved with no request. An
			// item in setExistingItemOnHold keeps them.
			if ((cartBean == null || !doesItemPrintToKitchen || cartBean.getKitchenPrintTimestamp() > 0 || cartBean.getInOrderKitchenPrintTimestampRequest() > 0 || (cartBean.getTransCode() > 0 && cartBean.getKitchenPrintTimestampRequest() == 0 && cartBean.getKitchenPrintTimestamp() == 0)) && !setExistingItemOnHold.contains(cartBean.getTransCode())) {
				uiEditDialog.findViewById(R.id.hold_cont_manual_1).setVisibility(View.GONE);
				uiEditDialog.findViewById(R.id.hold_cont_manual_2).setVisibility(View.GONE);
				uiEditDialog.findViewById(R.id.hold_cont_advanced_1).setVisibility(View.GONE);
				uiEditDialog.findViewById(R.id.hold_cont_advanced_2).setVisibility(View.GONE);
			}
		} else {
			uiEditDialog.findViewById(R.id.hold_cont_clear_1).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_clear_2).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_clear_all_1).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_clear_all_2).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_manual_1).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_manual_2).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_advanced_1).setVisibility(View.GONE);
			uiEditDialog.findViewById(R.id.hold_cont_advanced_2).setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean isSmallScreen() {
		return super.isSmallScreen();
	}
	
	public void setCheckbookInstructions(String instructionsText) {
		
	}
	
	/**
	 * Small screens are locked to portrait. A configured surcharge fee swaps the single total
	 * panel for the dual pricing panel when the layout has one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isSmallScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			processSmallScreenLayout();
		}
		if (this.sqlDatabaseHelper == null) {
			this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		if (this.attrs == null) {
			attrs = sqlDatabaseHelper.getSystemAttributes();
		}
		View dualPricingView = findViewById(R.id.cart_submissionpanel_dualpricing);
		if (attrs != null && attrs.getcCSurchargeFee() > 0 && dualPricingView != null) {
			dualPricingView.setVisibility(View.VISIBLE);
			findViewById(R.id.cart_submissionpanel).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void processSmallScreenLayout()  {
		
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * Forgets which saved items had hold actions this session.
	 */
	public void clearExistingItemsOnHold() {
		setExistingItemOnHold.clear();
		setExistingItemOnHold = new HashSet<Long>();
	}
	
	public void processMenu(View view) {
		
	}
	
	public void processQuantity(View view) {
		
	}
	
	/**
	 * Shows the kiosk cart count and the total with tax, or the empty-cart text when the count is
	 * zero.
	 */
	public void setKioskCartValues() {
		long totalCartQuantity = ApplicationSession.getInstance().getTotalItemsInKioskCart();
		if (totalCartQuantity == 0) {
			((TextView)findViewById(R.id.kiosk_cart_quantitynumber)).setVisibility(View.GONE);
			((TextView)findViewById(R.id.kiosk_cart_quantitynumber)).setText("");
			((TextView) findViewById(R.id.kiosk_cart_description)).setText(getString(R.string.kiosk_cart_quantity_empty));	
		} else {
			((TextView)findViewById(R.id.kiosk_cart_quantitynumber)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.kiosk_cart_quantitynumber)).setText(String.valueOf(totalCartQuantity));
			if (this.sqlDatabaseHelper == null) {
				this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			if (this.attrs == null) {
				attrs = sqlDatabaseHelper.getSystemAttributes();
			}
			PriceBean pricing = MobileCheckbookUtils.getCartTotals(true, attrs);
			CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			headerBean.setSettleAmount(headerBean.getSettleAmount());
			TextView tvTextLayout = (TextView)findViewById(R.id.kiosk_cart_description);

			tvTextLayout.setTextColor(getResources().getColor(R.color.black));
			tvTextLayout.setText(MessageFormat.format(getString(R.string.kiosk_cart_due), pricing.getPriceWithTax()));
		}
	}
	
	/**
	 * Shows the rationale toast when the platform asks for it; otherwise requests the
	 * write-settings permission with the given request code.
	 */
	protected boolean checkPermission(int requestCode) {
		if (requestCode == PERMISSIONS_SYSTEM_WRITE_SETTINGS) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS )) {
				ViewUtils.displayLongToast(this, "Write Settings permission allows us to set the brightness of your kiosk. Please allow this permission in App Settings.", 10000);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, requestCode);
			}
		}
		return true;
	}
	
	protected void requestPermission(int requestCode) {
		if (requestCode == PERMISSIONS_SYSTEM_WRITE_SETTINGS) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS )) {
				ViewUtils.displayLongToast(this, "Write Settings permission allows us to set the brightness of your kiosk. Please allow this permission in App Settings.", 10000);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, requestCode);
			}
		}
	}
	
	/**
	 * Request code 300 matches PERMISSIONS_SYSTEM_WRITE_SETTINGS. On grant, the screen brightness
	 * is set to the kiosk constant.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 300) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				Log.e("value", "Permission Granted, Now you can write settings .");
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, KioskConstants.BRIGHTNESS);
			} else {
				Log.e("value", "Permission Denied, You cannot write settings .");
			}
		}
	}
	
	/**
	 * The request code used for the write-settings permission.
	 */
	public static int PERMISSIONS_SYSTEM_WRITE_SETTINGS = 300;

}
