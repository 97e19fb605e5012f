/*
 * Builds the scrollable checkbook shown on a dual-screen kiosk from a cart order header. Each menu
 * item, charge, discount, credit, gift card redemption, payment and delivery summary becomes an
 * inflated row View in listViews, and the inner CartViewAdapter hands those rows straight to the
 * ListView. populateCheckbookWithExisting drives the pass: it resets or keeps the row list, adds
 * rows in a fixed order, renumbers item rows with reindexList, fills barchip redemption totals and
 * notifies the adapter. The row builders rely on the inflater that populate sets, and updateTotals
 * and hideShowOrderNote read the order header held by ApplicationSession rather than the bean
 * passed in. An order note row, when present, is kept at position 0.
 */
package com.calnono.pos.handheld;

import android.content.Context;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DualScreenKioskCheckbookUtils {
    
	/**
	 * Source of the "mod.note.wrapper" pattern used to wrap item notes.
	 */
	private MobileResourceBundle rb = MobileResources.getApplicationResources();
	/**
	 * Fetched lazily on first need, both for weighted-item price lookups and in updateTotals, then
	 * reused for the life of this object.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper = null;
	
	/**
	 * Assigned at the start of each populate call; addCCCashDiscount and addDiscountBean create it
	 * themselves if it is still null, but the other row builders assume it is already set.
	 */
	private LayoutInflater inflater;
	/**
	 * Pattern with two-digit month, day and year, then 12-hour time and an AM/PM marker, used for
	 * the ready-for header.
	 */
	private SimpleDateFormat sdfReadyFor = new SimpleDateFormat("MM/dd/yy h:mm a");
	/**
	 * Two placeholders: the payment type description, then the card's last four digits.
	 */
	private String ccPaymentFormat = "{0} {1}";
	/**
	 * Two placeholders: the literal "HOUSE", then the house account's last four digits.
	 */
	private String housePaymentFormat = "{0} {1}";
	/**
	 * Weight and unit price, each with two decimals; a weight of 2.0 and a default price of 3.25
	 * give "WT: 2.00 @ $3.25".
	 */
	private String itemWeightFormat = "WT: {0,number,#0.00} @ ${1,number,#0.00}";
	
	private View parentView;
	/**
	 * Looked up from parentView on the first setReadyForDate call and cached after that.
	 */
	private TextView tvReadyFor = null;
	/**
	 * Assigned only when a barchip redemption row is built; updateTotals writes the amount used
	 * into it.
	 */
	private TextView tvBarChipRedUsed;
	/**
	 * Null until a redemption row exists; updateTotals uses this null check to decide whether to
	 * fill in totals at all.
	 */
	private TextView tvBarChipRedBalance;
	
	/**
	 * Running position while item rows are added; reindexList later sets it to the number of rows,
	 * not counting an order note.
	 */
	private int index = 0;
	/**
	 * The constructor fixes this to two decimals with HALF_UP rounding, so 2.5 prints as "2.50";
	 * grouping separators follow the default locale.
	 */
	private DecimalFormat nfCurrency = (DecimalFormat)NumberFormat.getInstance();
	/**
	 * MessageFormat pattern with no grouping and two decimals, so 1234.5 prints as "1234.50"; used
	 * for charges, gratuity and barchip values.
	 */
	private String nfFormat = "{0,number,#0.00}";
	/**
	 * Abbreviated day of week, two-digit date and zero-padded 12-hour time, used for every
	 * delivery timestamp.
	 */
	private SimpleDateFormat sdfDeliveryFormat = new SimpleDateFormat("E MM/dd/yy hh:mm a");
	/**
	 * The only data behind the adapter; each element is a finished row View, and list position is
	 * the row's place on screen.
	 */
	private ArrayList<View> listViews;
	private Context context;
	/**
	 * Created once, either in populate or in clearCheckbookViews after a list has been found, and
	 * then reused across repopulations.
	 */
	private CartViewAdapter _adapter;
	/**
	 * Null until the first populate, so clearCheckbookViews does nothing to the screen before
	 * then.
	 */
	private ListView itemList;
	
	/**
	 * Only sets up the currency format and keeps the context and parent view; no view lookups or
	 * inflation happen until populate.
	 */
	public DualScreenKioskCheckbookUtils(Context ctx, View parentView) {
		nfCurrency.setRoundingMode(RoundingMode.HALF_UP);
        nfCurrency.setMinimumFractionDigits(2);
        nfCurrency.setMaximumFractionDigits(2);
		
		this.context = ctx;
		this.parentView = parentView;
	}

	/**
	 * Three cases: a positive epoch-millisecond value shows the formatted date, the marker -50 set
	 * by populate shows "ASAP", and zero or any other negative value hides the label.
	 */
	public void setReadyForDate(long readyFor) {
        if(readyFor > 0) {
            if(tvReadyFor == null) {
                tvReadyFor = (TextView)parentView.findViewById(R.id.cartitem_readyfor);
            }
            Date dtReadyFor = new Date();
            dtReadyFor.setTime(readyFor);
            tvReadyFor.setVisibility(LinearLayout.VISIBLE);
            tvReadyFor.setText(MessageFormat.format(context.getString(R.string.order_ready_for_check_header), sdfReadyFor.format(dtReadyFor)));
        } else if(readyFor == -50) {
            if(tvReadyFor == null) {
                tvReadyFor = (TextView)parentView.findViewById(R.id.cartitem_readyfor);
            }
            Date dtReadyFor = new Date();
            dtReadyFor.setTime(readyFor);
            tvReadyFor.setVisibility(LinearLayout.VISIBLE);
            tvReadyFor.setText("ASAP");
        } else {
            if(tvReadyFor == null) {
                tvReadyFor = (TextView)parentView.findViewById(R.id.cartitem_readyfor);
            }
            tvReadyFor.setVisibility(LinearLayout.GONE);
        }
    }
	
	/**
	 * Only a list view found by an earlier populate gets a fresh adapter. The new adapter still
	 * reads the same listViews, which is emptied here.
	 */
	public void clearCheckbookViews() {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}
		// Clearing in place matters because the adapter reads this same field on every call.
		listViews.clear();
		if(itemList != null) {
			_adapter = new CartViewAdapter();
			itemList.setAdapter(_adapter);
			itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Makes the ListView redraw from the now-empty list.
			_adapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Rows are appended in this order: items and course separators, barchips, barchip redemptions,
     * card fees, other charges, gratuity, discounts, customer credits, gift cards, payments, then
     * delivery information.
     */
    public void populateCheckbookWithExisting(CloudCartOrderHeaderWSBean cartOrderBean, boolean removeExisting) {
		// Restarted so the first item row is numbered 0.
		index = 0;
		inflater = LayoutInflater.from(context);
		
		nfCurrency.setMinimumFractionDigits(2);
		nfCurrency.setMaximumFractionDigits(2);
		
		// With removeExisting false the old rows stay and the new ones are appended after them.
		if(removeExisting) {
			if(listViews != null) {
				listViews.clear();
				listViews = null;
			}
		}
		
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}
		
		// Looked up on every call, but the adapter is attached only once, when none exists yet.
		itemList = (ListView)parentView.findViewById(R.id.cartitem_scroller);
		itemList.setItemsCanFocus(true);
		if(_adapter == null) {
			_adapter = new CartViewAdapter();
			itemList.setAdapter(_adapter);
			itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}

		int orderType = 0;
		CloudCartMenuItemWSBean menuItem;
		VectorCloudCartMenuItemWSBean menuItems = null;
		// With a null bean or no menu items, no item rows are added here.
		if(cartOrderBean != null) {
			menuItems = cartOrderBean.getMenuItems();
		}
		if(menuItems != null) {
			orderType = cartOrderBean.getOrderType();
			Iterator<CloudCartMenuItemWSBean> iter = menuItems.iterator();
	        while (iter.hasNext()) {
				menuItem = iter.next();
	            addExistingMenuItem(menuItem, orderType);
				// Advanced after every item, course separators included, so each row's index
				// matches its list position before any order note is inserted.
				index++;
	        }
		}
		
		ImageView iconImage = (ImageView)parentView.findViewById(R.id.menu_customer_icon);
		TextView customerInfo = (TextView)parentView.findViewById(R.id.menu_customer_info);

		// Order types: 1 = take out, 3 = dine in, 2 = delivery
		if(cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT || cartOrderBean.isOrderTakeout()) {
		    // A station code equal to this constant picks the web variant of each order-type icon.
		    if(cartOrderBean.getOrderStationCD() != 999999999) {
    			iconImage.setBackgroundResource(R.drawable.ordertype_takeout);
            } else {
    			iconImage.setBackgroundResource(R.drawable.ordertype_takeout_web);

            }
		    customerInfo.setText(cartOrderBean.getGuestName());
		} else if(cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN || cartOrderBean.isOrderDineIn()) {
		    if(cartOrderBean.getOrderStationCD() != 999999999) {
    			iconImage.setBackgroundResource(R.drawable.ordertype_dinein);
            } else {
    			iconImage.setBackgroundResource(R.drawable.ordertype_dinein_web);

            }
			customerInfo.setText(MobileUtils.getTableFormattedString(cartOrderBean.getDiningSectionName(), cartOrderBean.getTableName()));
		} else if(cartOrderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || cartOrderBean.isOrderDelivery()) {
		    if(cartOrderBean.getOrderStationCD() != 999999999) {
    			iconImage.setBackgroundResource(R.drawable.ordertype_delivery);
            } else {
    			iconImage.setBackgroundResource(R.drawable.ordertype_delivery_web);
    		}
			customerInfo.setText(cartOrderBean.getGuestName());
		}
		
    	// Worked example: ready 180000 ms (3 minutes) after the order date is within the 300000 ms
    	// window and becomes -50, shown as "ASAP"; ready 600000 ms after stays a dated header.
    	// Because of Math.abs, up to five minutes before the order date also counts.
    	long readyFor = cartOrderBean.getReadyForAsLong();
		long readyMinusOrderDt = cartOrderBean.getReadyForAsLong() - cartOrderBean.getOrderDateAsLong();
		// Ready within five minutes of the order date is shown as ASAP
		if(readyFor > 0 && Math.abs(readyMinusOrderDt) <= DateUtils.MINUTE_IN_MILLIS * 5) {
			readyFor = -50;
		}
        setReadyForDate(readyFor);
        
        addBarchips(cartOrderBean, listViews);
        
        addBarchipRedemptions(cartOrderBean, listViews);
        
        addCreditCardFees(cartOrderBean, listViews);
        
        addOtherCharges(cartOrderBean, listViews);
        
        // Passing false means the gratuity row appears only when the gratuity is above zero.
        addGratuity(cartOrderBean, listViews, false);
      
        addDiscountBeans(cartOrderBean, listViews);
        
        View tmpView;
        
        if(cartOrderBean != null && cartOrderBean.getCreditRedemptionBeans() != null) {
            for (CloudCustomerCreditRedemptionBean custCrd : cartOrderBean.getCreditRedemptionBeans()) {
                // Each credit shows as a negative amount in parentheses, with the bean kept as the
                // row's tag.
                tmpView = inflater.inflate(R.layout.cart_dual_customercredits, null);
                ((TextView)tmpView.findViewById(R.id.customercredit_name)).setText(MessageFormat.format(context.getString(R.string.settle_storecredit_button), custCrd.getCustomerCreditCD()));
                ((TextView)tmpView.findViewById(R.id.customercredit_value)).setText("(" + nfCurrency.format(custCrd.getCreditRdAmount()) + ")");
                tmpView.setTag(custCrd);
                listViews.add(tmpView);
            }
        }
        
        // gift card redemptions
        if(cartOrderBean != null && cartOrderBean.getGiftCardRedemptions() != null) {
            for (CloudGiftCardRedemptionBean custgifts : cartOrderBean.getGiftCardRedemptions()) {
                tmpView = inflater.inflate(R.layout.cart_dual_customergift, null);
                ((TextView)tmpView.findViewById(R.id.customergiftred_name)).setText(MessageFormat.format(context.getString(R.string.settle_giftred_button), custgifts.getLast4Digits()));
                ((TextView)tmpView.findViewById(R.id.customergiftred_value)).setText("-" + nfCurrency.format(custgifts.getGiftRdAmount()));
                // Writes the order's business ID into the redemption bean itself before attaching
                // it as the tag.
                custgifts.businessID = cartOrderBean.getBusinessID();
                tmpView.setTag(custgifts);
                listViews.add(tmpView);
            }
        }
        
        if(cartOrderBean != null && cartOrderBean.getPayments() != null) {
            for (PaymentsBean payments : cartOrderBean.getPayments()) {
            	// Zero-amount and removed payments get no row.
            	if(payments.getPaymentAmount() == 0 || payments.isPaymentRemoved()) {
            		continue;
            	}
            	
                tmpView = inflater.inflate(R.layout.cart_dual_payment, null);
  
                // The icon chain picks one icon per type; card and online card share the card
                // icon, and a house payment swaps the name field for "HOUSE" plus its last four
                // digits.
                if(payments.getPaymentTypeCD() == PaymentsBean.CC_TYPE) {
                	((ImageView)tmpView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_creditcard);
                } else if(payments.getPaymentTypeCD() == PaymentsBean.CC_ONLINE) {
                	((ImageView)tmpView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_creditcard);
                } else if(payments.getPaymentTypeCD() == PaymentsBean.CHECK_TYPE) {
                	((ImageView)tmpView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_checkbook);
                } else if(payments.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE) {
                	((ImageView)tmpView.findViewById(R.id.payment_icon)).setImageResource(R.drawable.icons_houseacctgen);
                	((TextView)tmpView.findViewById(R.id.payment_name)).setVisibility(LinearLayout.GONE);
                	((TextView)tmpView.findViewById(R.id.payment_ccname)).setVisibility(LinearLayout.VISIBLE);
                	((TextView)tmpView.findViewById(R.id.payment_gratuity)).setVisibility(LinearLayout.GONE);
                	((TextView)tmpView.findViewById(R.id.payment_ccname)).setText(MessageFormat.format(housePaymentFormat, "HOUSE", payments.getHouseLast4Digits()));
                }
                // This check runs after the icon chain: for card payments the name field is
                // replaced by type and last four digits, and a gratuity line is filled only when
                // the card gratuity is positive.
                if(payments.isCreditCardPayment()) {
                	((TextView)tmpView.findViewById(R.id.payment_name)).setVisibility(LinearLayout.GONE);
                	((TextView)tmpView.findViewById(R.id.payment_ccname)).setVisibility(LinearLayout.VISIBLE);
                	((TextView)tmpView.findViewById(R.id.payment_gratuity)).setVisibility(LinearLayout.VISIBLE);
                	((TextView)tmpView.findViewById(R.id.payment_ccname)).setText(MessageFormat.format(ccPaymentFormat, payments.getPaymentTypeDescr(), payments.getCcLast4Digits()));
                	if(payments.getCcGratuity() > 0) {
                		((TextView)tmpView.findViewById(R.id.payment_gratuity)).setText(MessageFormat.format(context.getString(R.string.checkbook_cc_gratuity), payments.getCcGratuity()));
                	}
                } else {
                	((TextView)tmpView.findViewById(R.id.payment_name)).setText(payments.getPaymentTypeDescr());
                }
                ((TextView)tmpView.findViewById(R.id.payment_value)).setText("(" + nfCurrency.format(payments.getPaymentAmount()) + ")");
                // As with gift cards, the payment bean is given the order's business ID before it
                // becomes the tag.
                payments.businessID = cartOrderBean.getBusinessID();
                tmpView.setTag(payments);
                listViews.add(tmpView);
            }
        }

		// Added last so delivery details sit below all money rows.
		addDeliveryInformation(cartOrderBean, listViews);

		// Renumbers item rows after everything is in place, since positions can shift.
		reindexList();
		
		// Totals come from the session's current header, so that header should be this same order
		// for the barchip figures to match the rows.
		updateTotals();
		
		// The adapter reads listViews directly, so this refresh is what makes the new rows appear.
		_adapter.notifyDataSetChanged();
    }
	
	/**
	 * Adds one summary row, only when getOrderType equals the delivery constant; the
	 * isOrderDelivery flag used for the header icon is not consulted here.
	 */
	private void addDeliveryInformation(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		// Only delivery orders
		if(cartOrderBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
			return;
		}
		
		View tmpView = inflater.inflate(R.layout.cart_deliveryinfo, null);

		// The driver request ID block appears only for the SERVERID_DOORDASH employee code and a
		// non-blank request ID.
		if(cartOrderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && cartOrderBean.getDeliveryDriverRequestID() != null && cartOrderBean.getDeliveryDriverRequestID().trim().length() > 0) {
			tmpView.findViewById(R.id.cart_deliveryid_cont).setVisibility(View.VISIBLE);
			((TextView)tmpView.findViewById(R.id.cart_deliveryid_tf)).setText(cartOrderBean.getDeliveryDriverRequestID());
		}

		if(cartOrderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && cartOrderBean.getDeliveryDriverRequestID() != null && cartOrderBean.getDeliveryDriverRequestID().trim().length() > 0) {
			tmpView.findViewById(R.id.cart_deliveryid_cont).setVisibility(View.VISIBLE);
			((TextView)tmpView.findViewById(R.id.cart_deliveryid_tf)).setText(cartOrderBean.getDeliveryDriverRequestID());
		}
		
		// Requested time and driver estimate are shown only when the delivery employee code is
		// that same constant; each is formatted with sdfDeliveryFormat.
		if(cartOrderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
			tmpView.findViewById(R.id.cart_deliveryrequested_cont).setVisibility(View.VISIBLE);
			((TextView)tmpView.findViewById(R.id.cart_deliveryrequested_tf)).setText(MessageFormat.format(context.getString(R.string.cart_delivery_date), 
					ViewUtils.getInitials(cartOrderBean.getDeliveryDriverRequestedEmpName()), sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryDriverRequestedAsLong()))));
		}

		if(cartOrderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
			tmpView.findViewById(R.id.cart_deliveryrequesteestimate_cont).setVisibility(View.VISIBLE);
			((TextView)tmpView.findViewById(R.id.cart_deliveryrequesteestimate_tf)).setText(MessageFormat.format(context.getString(R.string.cart_dd_delivery_date), 
					sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryDriverEstimateAsLong()))));
		}

		// A cancellation appears only when the cancelling code matches the constant, the cancel
		// time is positive and the delivery status code is 0 or 1.
		if(cartOrderBean.getDeliveryDriverCancelledEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && cartOrderBean.getDeliveryDriverCancelledAsLong() > 0 && (cartOrderBean.getDeliveryStatusCD() == 0 || cartOrderBean.getDeliveryStatusCD() == 1)) {
			tmpView.findViewById(R.id.cart_deliverycancelled_cont).setVisibility(View.VISIBLE);
			((TextView)tmpView.findViewById(R.id.cart_deliverycancelled_tf)).setText(MessageFormat.format(context.getString(R.string.cart_delivery_date), 
					ViewUtils.getInitials(cartOrderBean.getDeliveryDriverCancelledEmpName()), sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryDriverCancelledAsLong()))));
		}

		// Assigned, out-for-delivery and delivered lines are each filled only when their timestamp
		// is positive; otherwise the layout's own text stays.
		if(cartOrderBean.getDeliveryAssignDateAsLong() > 0) {
			((TextView)tmpView.findViewById(R.id.cart_deliveryasgn_tf)).setText(MessageFormat.format(context.getString(R.string.cart_delivery_date), 
					cartOrderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryAssignDateAsLong()))));
		}
		
		if(cartOrderBean.getDeliveryOFDDateAsLong() > 0) {
			((TextView)tmpView.findViewById(R.id.cart_deliveryoutfordel_tf)).setText(MessageFormat.format(context.getString(R.string.cart_delivery_date), 
					cartOrderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryOFDDateAsLong()))));
		}
		
		if(cartOrderBean.getDeliveryDeliveredDateAsLong() > 0) {
			((TextView)tmpView.findViewById(R.id.cart_deliverydelivered_tf)).setText(MessageFormat.format(context.getString(R.string.cart_delivery_date), 
					cartOrderBean.getDeliveryInitials(), sdfDeliveryFormat.format(new Date(cartOrderBean.getDeliveryDeliveredDateAsLong()))));
		}
		
		// A single row holds all delivery details.
		listViews.add(tmpView);
	}

    /**
     * A course-modifier item becomes a separator row showing the course number; anything else
     * becomes a full item row with quantity, weight, seat, name, modifiers, note and price.
     */
    private void addExistingMenuItem(CloudCartMenuItemWSBean menuItem, int orderType) {
        if(menuItem.getWasCourseModifier()) {
        	LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.cart_courseline, null);
        	TextView tvHouseAmt = (TextView)layout.findViewById(R.id.courseline_number); 
        	tvHouseAmt.setText(MessageFormat.format(context.getString(R.string.menu_course_check_sep), menuItem.selectedCourseIndex));
            tvHouseAmt = (TextView)layout.findViewById(R.id.cartitem_arrayid); 
            // Writing the running index lets reindexList and list positions agree for separator
            // rows too.
            tvHouseAmt.setText(String.valueOf(index));
            this.listViews.add(layout);
        } else {
	        View tmpView = inflater.inflate(R.layout.cart_dual_menuitem, null);
	        tmpView.findViewById(R.id.cartitem_outercontainer).setBackgroundResource(R.drawable.btn_cartitem_existing);
	        TextView tvHouseAmt = (TextView)tmpView.findViewById(R.id.cartitem_arrayid); 
	        // Both array-ID fields carry the same position; reindexList later updates both.
	        tvHouseAmt.setText(String.valueOf(this.index));
	        tvHouseAmt = (TextView)tmpView.findViewById(R.id.cartitem_arrayid_2); 
	        tvHouseAmt.setText(String.valueOf(this.index));
	        TextView tvProductQuantity = (TextView)tmpView.findViewById(R.id.cartitem_quantity);
	        tvProductQuantity.setText(String.valueOf(menuItem.getQuantity()));

	        // Weights at or below 0.0005 are treated as no weight, so near-zero values never show
	        // a weight line.
	        if(menuItem.getItemWeight() > 0.0005) {
	        	if(sqlDatabaseHelper == null) {
	        		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
	        	}
        		// The unit price shown comes from the local menu item's default price, looked up
        		// by menu item code, not from the cart line's selling price.
        		CloudMenuItemWSBean item = sqlDatabaseHelper.getMenuItemsByPrimaryKey(menuItem.getMenuItemCD());
        		tmpView.findViewById(R.id.cartitem_weight_container).setVisibility(LinearLayout.VISIBLE);
        		((TextView)tmpView.findViewById(R.id.cartitem_weight)).setText(MessageFormat.format(itemWeightFormat, menuItem.getItemWeight(), item.getDefaultPrice()));
	        }

	        TableRow seatContainer = ((TableRow)tmpView.findViewById(R.id.cartitem_seat_container));
	        TextView container = ((TextView)tmpView.findViewById(R.id.cartitem_seat_text));
	        // Seats are only shown for dine in orders
	        if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
		        if(menuItem.getSeatNumber() == -1) {
		        	seatContainer.setVisibility(LinearLayout.GONE);
		        	container.setText("Unavailable");
		        } else if(menuItem.getSeatNumber() == 0) {
		        	seatContainer.setVisibility(LinearLayout.VISIBLE);
		        	container.setText("T");
		        } else {
		        	seatContainer.setVisibility(LinearLayout.VISIBLE);
		        	container.setText(String.valueOf(menuItem.getSeatNumber()));
		        }
	        } else {
				// Outside dine-in only the seat text view is hidden; its container's visibility is
				// left as the layout sets it.
				container.setVisibility(LinearLayout.GONE);
	        }

	        TextView tvProductName = (TextView)tmpView.findViewById(R.id.cartitem_name);
	        tvProductName.setText(menuItem.getMenuItemName());
	        
	        LinearLayout modifiersPanel = (LinearLayout)tmpView.findViewById(R.id.cartitemmod_text);
	        // Clears any modifier views before the shared helper fills the panel.
	        modifiersPanel.removeAllViews();
	        // A positive void date marks the item void, and the modifier helper is told so.
	        boolean itemVoid = menuItem.getItemVoidDateAsLongField() > 0;
	        MobileCheckbookUtils.getModifierLayoutsForSentMenuItems(modifiersPanel, context, menuItem.getModifierItems(), itemVoid);
	        
	        String itemNoteStr = menuItem.getItemNote();
	        TextView itemNote = (TextView)tmpView.findViewById(R.id.cartitemmod_note);
	        // Blank or whitespace-only notes hide the note view; others are wrapped by the
	        // resource pattern.
	        if(itemNoteStr != null && itemNoteStr.trim().length() > 0) {
	        	itemNote.setText(MessageFormat.format(rb.getString("mod.note.wrapper"), itemNoteStr.toString()));
	        	itemNote.setVisibility(LinearLayout.VISIBLE);
	        } else {
	        	itemNote.setText("");
	        	itemNote.setVisibility(LinearLayout.GONE);
	        }
	        
	        double itemCost = menuItem.getSellingPrice();
	        TextView tvAmount = (TextView)tmpView.findViewById(R.id.cartitem_price);
	        // Uses nfCurrency, so a selling price of 2.5 shows "2.50".
	        tvAmount.setText(nfCurrency.format(itemCost));
	        
	        // Either a void date or a voiding employee ID marks the line void, which turns name,
	        // price and quantity red with a strike-through.
	        if(menuItem.getItemVoidDateAsLongField() > 0 || menuItem.getVoidedEmployeeIDField() > 0) {
	        	tvProductName.setTextColor(context.getResources().getColor(R.color.red));
	        	tvProductName.setPaintFlags(tvProductName.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
	        	tvAmount.setTextColor(context.getResources().getColor(R.color.red));
	        	tvAmount.setPaintFlags(tvProductName.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
	        	tvProductQuantity.setTextColor(context.getResources().getColor(R.color.red));
	        	tvProductQuantity.setPaintFlags(tvProductName.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
	        }
	        this.listViews.add(tmpView);
        }
    }
	
    /**
     * Uses the same surcharge amount and condition as addCreditCardFees but labels it as a
     * non-cash adjustment.
     */
    protected void addNonCashSurcharge(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}

        if(cartOrderBean != null && cartOrderBean.getcCSurchargeAmount() > 0) {
            View tmpView = inflater.inflate(R.layout.cart_dual_othercharges, null);
            TextView tvCharName = (TextView)tmpView.findViewById(R.id.othercharges_name);
            TextView tvCharValue = (TextView)tmpView.findViewById(R.id.othercharges_value);
            
            tvCharName.setText(context.getString(R.string.order_surcharge_non_cash_adj));
            tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getcCSurchargeAmount()));
            listViews.add(tmpView);
        }
	}

    /**
     * Adds one row when the card surcharge is above zero, formatted with nfFormat, so 1.5 shows
     * "1.50".
     */
    protected void addCreditCardFees(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}

        if(cartOrderBean != null && cartOrderBean.getcCSurchargeAmount() > 0) {
            View tmpView = inflater.inflate(R.layout.cart_dual_othercharges, null);
            TextView tvCharName = (TextView)tmpView.findViewById(R.id.othercharges_name);
            TextView tvCharValue = (TextView)tmpView.findViewById(R.id.othercharges_value);
            
            tvCharName.setText(context.getString(R.string.order_surcharge_ccfees));
            tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getcCSurchargeAmount()));
            listViews.add(tmpView);
        }
    }
    
    /**
     * Adds a discount-style row with a leading minus when the cash discount is positive, creating
     * the inflater first if needed.
     */
    private void addCCCashDiscount(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
    	if(inflater == null) {
    		inflater = LayoutInflater.from(context);
    	}
    	if(cartOrderBean.getCCCashDiscount() > 0) {
    		View tmpView = inflater.inflate(R.layout.cart_dual_discounts, null);

    		((ImageView)tmpView.findViewById(R.id.discount_icon)).setImageResource(R.drawable.icons_cashdiscount);
    		((TextView)tmpView.findViewById(R.id.discount_name)).setText(context.getString(R.string.order_surcharge_cash_discount));
    		((TextView)tmpView.findViewById(R.id.discount_totalvalue)).setText("-" + nfCurrency.format(cartOrderBean.getCCCashDiscount()));

            listViews.add(tmpView);
        }
    }

	/**
	 * Only one row is made even if several surcharges are set; dine-in wins, then delivery, then
	 * take-out, so dine-in 1.00 with delivery 2.00 shows only "1.00" dine-in.
	 */
	protected void addOtherCharges(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}

        if(cartOrderBean != null && (cartOrderBean.getDineInSurcharge() > 0 || cartOrderBean.getTakeOutSurcharge() > 0 || cartOrderBean.getDeliverySurcharge() > 0)) {
            View tmpView = inflater.inflate(R.layout.cart_dual_othercharges, null);
            TextView tvCharName = (TextView)tmpView.findViewById(R.id.othercharges_name);
            TextView tvCharValue = (TextView)tmpView.findViewById(R.id.othercharges_value);
            
            if(cartOrderBean.getDineInSurcharge() > 0) {
            	tvCharName.setText(context.getString(R.string.order_surcharge_dinein));
            	tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getDineInSurcharge()));
            } else if(cartOrderBean.getDeliverySurcharge() > 0) {
            	tvCharName.setText(context.getString(R.string.order_surcharge_delivery));
                tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getDeliverySurcharge()));
            } else if(cartOrderBean.getTakeOutSurcharge() > 0) {
            	tvCharName.setText(context.getString(R.string.order_surcharge_takeout));
                tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getTakeOutSurcharge()));
            }
            
            listViews.add(tmpView);
        }
    }

	/**
     * @param cartOrderBean
     * @param listViews
     * @param overrideIgnoreAutoGrat shows the gratuity line even when there is no gratuity
     */
    protected void addGratuity(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews, boolean overrideIgnoreAutoGrat) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}

        // With the override set and no gratuity, the row still appears and shows "0.00".
        if(cartOrderBean != null && (cartOrderBean.getGratuity() > 0 || overrideIgnoreAutoGrat)) {
            View tmpView = inflater.inflate(R.layout.cart_dual_gratuity, null);
            TextView tvCharName = (TextView)tmpView.findViewById(R.id.othercharges_name);
            TextView tvCharValue = (TextView)tmpView.findViewById(R.id.othercharges_value);
            
            tvCharName.setText(context.getString(R.string.order_auto_gratuity));
            tvCharValue.setText(MessageFormat.format(nfFormat, cartOrderBean.getGratuity()));
            
            listViews.add(tmpView);
        }
    }
    
    /**
     * Two passes: the first only decides whether any chip qualifies, and the second sums every
     * qualifying chip into a single row.
     */
    protected void addBarchips(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}
		
		if(cartOrderBean != null) {
			// Checks if barchips were purchased in the order
			VectorCloudBarChipBean vbarchips = cartOrderBean.getBarChips();
			// A null or empty chip list skips both passes, so no row is added.
			boolean keepGoing = vbarchips != null && vbarchips.size() > 0;
			boolean foundBC = false;
			if(keepGoing) {
				Iterator<CloudBarChipBean> iter = vbarchips.iterator();
				CloudBarChipBean barchip;
				while (iter.hasNext() && keepGoing) {
					barchip = iter.next();
					// Type 4 chips never qualify; type 2 always does; any other type qualifies
					// only if its purchase transaction code equals this order's transaction code.
					if(barchip.requestType == 4) {
						continue;
					}
					if(barchip.requestType == 2) {
						foundBC = true;
						keepGoing = false;
					} else if(barchip.purchaseOrderHeaderTransCD != cartOrderBean.getTransCode()) {
						continue;
					} else {
						foundBC = true;
						keepGoing = false;
					}
				}
			}
		
			if(foundBC) {
				View tmpView = null;
	            TextView tvCharName = null;
		        TextView tvCharQuantity = null;
		        TextView tvCharValue = null;
		        double totalValue = 0;
		        int qty = 0;
		        
				CloudBarChipBean barchip;		        
		        Iterator<CloudBarChipBean> iter = vbarchips.iterator();
				while (iter.hasNext()) {
					barchip = iter.next();
					// The sum counts requestType 2 chips and chips whose purchase transaction
					// matches this order, leaving out voided chips (requestType 4). For example,
					// chips of 5.00 and 10.00 give qty 2, the plural label and "15.00".
					if(barchip.requestType != 4 && (barchip.requestType == 2 || barchip.purchaseOrderHeaderTransCD == cartOrderBean.getTransCode())) {
						totalValue += barchip.purchaseValue;
						qty++;
					}
				}
				
				tmpView = inflater.inflate(R.layout.cart_dual_barchips, null);
				tvCharName = (TextView)tmpView.findViewById(R.id.barchip_name);
				tvCharQuantity = (TextView)tmpView.findViewById(R.id.barchip_quantity);
				tvCharValue = (TextView)tmpView.findViewById(R.id.barchip_price);
				
				// A quantity of exactly one picks the singular label; any other count picks the
				// plural.
				if(qty == 1) {
					tvCharName.setText(context.getString(R.string.barchip_cart_name));
				} else {
					tvCharName.setText(context.getString(R.string.barchip_cart_name_plural));
				}
				tvCharQuantity.setText(String.valueOf(qty));
	            tvCharValue.setText(MessageFormat.format(nfFormat, totalValue));
						            
				listViews.add(tmpView);
			}
		}
    }

    /**
     * Builds a placeholder redemption row whose two text views are kept in fields so updateTotals
     * can fill in the real amounts afterwards.
     */
    protected void addBarchipRedemptions(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> listViews) {
		if(listViews == null) {
			listViews = new ArrayList<View>();
		}
		
		if(cartOrderBean != null) {
			// Checks if barchips were redeemed in the order
			VectorCloudBarChipBean vbarchips = cartOrderBean.getBarChips();
			boolean keepGoing = vbarchips != null && vbarchips.size() > 0;
			boolean foundBCRed = false;
			if(keepGoing) {
				Iterator<CloudBarChipBean> iter = vbarchips.iterator();
				CloudBarChipBean barchip;
				while (iter.hasNext() && keepGoing) {
					barchip = iter.next();
					// A type 3 chip or a positive redemption transaction code matching this
					// order's code is enough to show the row.
					if(barchip.requestType == 3) {
						foundBCRed = true;
						keepGoing = false;
					} else if(barchip.redemptionHeaderTransCD > 0 && barchip.redemptionHeaderTransCD == cartOrderBean.getTransCode()) {
						foundBCRed = true;
						keepGoing = false;
					}
				}
			}
		
			if(foundBCRed) {
				View tmpView = null;
	            tmpView = inflater.inflate(R.layout.cart_dual_barchipredemptions, null);
	            tvBarChipRedBalance = (TextView)tmpView.findViewById(R.id.barchip_rdm_available);
	            tvBarChipRedUsed = (TextView)tmpView.findViewById(R.id.barchip_rdm_totalvalue);
	            // Starts at "0.00"; updateTotals replaces it with the amount actually redeemed.
	            tvBarChipRedUsed.setText(MessageFormat.format(nfFormat, 0));
	            listViews.add(tmpView);
			}
		}
    }

    /**
     * Rows are built only when the header reports at least one non-deleted discount; every bean in
     * the vector then gets a row, with no filtering inside the loop.
     */
    protected void addDiscountBeans(CloudCartOrderHeaderWSBean cartOrderBean, ArrayList<View> isAdditionOfChargesPane) {
		if(isAdditionOfChargesPane == null) {
			isAdditionOfChargesPane = new ArrayList<View>();
		}

		VectorDiscountRedemptionBean vredems = cartOrderBean.getDiscountRedemptions();
        
        if(cartOrderBean != null && cartOrderBean.getNumberOfNonDeletedDiscounts() > 0) {
        	if(vredems != null && vredems.size() > 0) {
        		Iterator<DiscountRedemptionBean> iter = vredems.iterator();
        		DiscountRedemptionBean bean;
        		while (iter.hasNext()) {
					bean = iter.next();
					// addDiscountBean appends to the listViews field, not to the list passed in.
					addDiscountBean(bean);
				}
        	}
        }
    }
    
	/**
	 * Builds one discount row tagged with its bean; the amount is shown negative.
	 */
	private void addDiscountBean(DiscountRedemptionBean discount) {
        if(inflater == null) {
        	inflater = LayoutInflater.from(context);
        }
        View tmpView = inflater.inflate(R.layout.cart_dual_discounts, null);
        int icon = R.drawable.icons_cashmoving;
        
        // Coupon types: 1 = cash, 2 = percent, 3 = exact
        if(discount.isSystemComp()) {
        	icon = R.drawable.icons_complimentary;
        } else {
        	if(discount.getCouponType()  == 1) {
        		icon = R.drawable.icons_cashmoving;
        	} else if(discount.getCouponType()  == 2) {
        		icon = R.drawable.icons_percent;
        	} else if(discount.getCouponType()  == 3) {
        		icon = R.drawable.icons_exact;
        	}
        }

        ((ImageView)tmpView.findViewById(R.id.discount_icon)).setImageResource(icon);
        ((TextView)tmpView.findViewById(R.id.discount_name)).setText(discount.getDiscountName());
        
		// A positive fundraiser amount is shown in place of the discount amount.
		if(discount.getRdAmt_Fundraiser() > 0) {
			((TextView)tmpView.findViewById(R.id.discount_totalvalue)).setText("-" + nfCurrency.format(discount.getRdAmt_Fundraiser()));
		} else {
			((TextView)tmpView.findViewById(R.id.discount_totalvalue)).setText("-" + nfCurrency.format(discount.getRdAmt_Discount()));
		}
		
        tmpView.setTag(discount);
        this.listViews.add(tmpView);
    }

	/**
	 * Puts a fresh note row at the head, then lets hideShowOrderNote fill it in. The inflated root
	 * must carry the id cartitem_ordernote_panel, or the two methods would keep adding rows.
	 */
	private void addOrderNote() {
		View tmpView = inflater.inflate(R.layout.cart_dual_ordernote, null);
		listViews.add(0, tmpView);
		hideShowOrderNote();
	}

	/**
	 * Keeps position 0 in step with the session order's note: a non-blank note makes sure a note
	 * row is there and shows its text, and a blank note removes an existing note row.
	 */
	public void hideShowOrderNote() {
		ApplicationSession ses = ApplicationSession.getInstance();
		CloudCartOrderHeaderWSBean orderHeader = ses.getCloudCartOrderHeaderBean();
		View orderNoteView;
		
		// With no session header the list is left alone, but it is still renumbered and refreshed.
		if(orderHeader != null) {
			String notes = orderHeader.getOrderNote();
			int size = listViews.size();
			if(notes != null && notes.trim().length() > 0) {
				if(size == 0 || listViews.get(0).getId() != R.id.cartitem_ordernote_panel) {
					addOrderNote();
				}
				orderNoteView = listViews.get(0);
				((TextView)orderNoteView.findViewById(R.id.cart_ordernote)).setText(notes);
				orderNoteView.setVisibility(LinearLayout.VISIBLE);
			} else {
				if(size > 0 && listViews.get(0).getId() == R.id.cartitem_ordernote_panel) {
					listViews.remove(0);
				}
			}
		}
		// Renumbering here keeps item indices right after a note row is inserted or removed at the
		// head.
		reindexList();
		if(_adapter != null) {
			_adapter.notifyDataSetChanged();
		}
	}

    /**
     * Gives every item row its list position as its array ID; the note row gets -10 and rows whose
     * root id is one of the charge, payment, credit, gift, barchip or delivery containers keep
     * theirs.
     */
    protected void reindexList() {
        View tmpView;
        int size = this.listViews.size();
        int start = 0;
        // Example: a note and three items give size 3 and start 1, so x runs from 1 to 3 and the
        // items are numbered 1, 2 and 3.
        if(size > 0) {
        	if(listViews.get(0).getId() == R.id.cartitem_ordernote_panel) {
        		tmpView = listViews.get(0);
        		((TextView)tmpView.findViewById(R.id.cartitem_arrayid)).setText(String.valueOf(-10));
        		size--;
        		start = 1;
        	}
        }
        for(int x = start; x < size + start; x++) {
            tmpView = listViews.get(x);
            if(tmpView.getId() != R.id.cartpayment_maincontainer 
        			&& tmpView.getId() != R.id.discounts_maincontainer
        			&& tmpView.getId() != R.id.deliveryinfo_maincontainer
        			&& tmpView.getId() != R.id.othercharges_maincontainer
        			&& tmpView.getId() != R.id.gratuity_maincontainer
        			&& tmpView.getId() != R.id.customercredit_maincontainer
        			&& tmpView.getId() != R.id.customergiftred_maincontainer
        			&& tmpView.getId() != R.id.barchip_maincontainer
        			&& tmpView.getId() != R.id.barchip_rdm_maincontainer) {		//Skip charges views
	            ((TextView)tmpView.findViewById(R.id.cartitem_arrayid)).setText(String.valueOf(x));
	            // Course separator rows lack this second field, so it is written only when found.
	            TextView arrayIdView2 = (TextView)tmpView.findViewById(R.id.cartitem_arrayid_2);
	            if(arrayIdView2 != null) {
	            	  arrayIdView2.setText(String.valueOf(x));
	            }
            }
        }
        // Set to the count without the note row, which becomes the starting index for any later
        // rows.
        this.index = size;
    }
    
	/**
	 * Reads the session's current header, which must not be null here, and fills the barchip
	 * redemption row only when that row exists.
	 */
	public void updateTotals() {
		if(sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
		}

		ApplicationSession ses = ApplicationSession.getInstance();
		double totalAmount = 0;
		double availableBalance = 0;
		double redDueToSales = 0;
		
		VectorCloudBarChipBean barchips = ses.getCloudCartOrderHeaderBean().getBarChips();
		if(barchips != null) {
			Iterator<CloudBarChipBean> iter = barchips.iterator();
			CloudBarChipBean barchip;
			while (iter.hasNext()) {
    			barchip = iter.next();
    			// Only redeemed, non-voided barchips count
    			if((barchip.redemptionDateAsLong > 0 || barchip.requestType == 3) 
    					&& barchip.voidDateAsLongField <= 0) {
					totalAmount += barchip.purchaseValue;		
					redDueToSales += barchip.redemptionAmount;
				}
			}
		}
		
		// Only update if redemption panel is shown
		if(tvBarChipRedBalance != null) {
			// Example: chips worth 20.00 and 10.00 with redemptions of 5.00 and 0 give used
			// "(5.00)" and an available balance of 25.00; a negative result is shown as 0.
			availableBalance = totalAmount - redDueToSales;
			if(availableBalance < 0) {		// Allow zero balances but not negatives
				availableBalance = 0;
			}
			tvBarChipRedUsed.setText("(" + nfCurrency.format(redDueToSales) + ")");
			
			// Both figures go through the resource pattern, amount used first and available
			// balance second.
			tvBarChipRedBalance.setText(MessageFormat.format(context.getString(R.string.barchip_redeemed_balance), redDueToSales, availableBalance));
		}

	}
    
    /**
     * Serves the prebuilt rows from listViews as they are, ignoring convertView, so rows are never
     * recycled.
     */
    public class CartViewAdapter extends BaseAdapter {
    	
    	@Override
		public int getCount() {
			// Reads the field on every call, so a list replaced by populate is picked up without a
			// new adapter.
			return listViews.size();
		}

		@Override
		public Object getItem(int position) {
			return listViews.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position serves as the ID, which is why IDs are reported as unstable: inserting a
			// note at 0 shifts every later row.
			return position;
		}

		@Override
	    public boolean hasStableIds() {
	        return false;
	    }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return listViews.get(position);
		}

    }
    
}
