/*
 * Turns a list of coupon headers into list rows showing each discount's name, value, weekday and
 * order-type availability, date and time range, loyalty requirement and qualification status.
 * getView picks a compact or full row layout from the hosting activity's screen size, caches child
 * views in a holder, and tags the info and add buttons with the row position. One shared click
 * listener reads that tag back and looks up the coupon. It then opens an information dialog or a
 * small-screen options dialog, or passes the coupon to the callback given through setCallback.
 * resetCoupons clears the coupons' qualification state and re-allows discounts on cart lines so
 * qualification can run again.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DialogCouponCallbackInterface;
import com.calnono.pos.cloud.utils.DiscountInformationDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DiscountAvailListRowAdapter extends BaseAdapter {
    
    /**
     * MessageFormat patterns for the amount text, where "#0.00" prints two decimals and at least
     * one integer digit, so 5 gives "5.00" and 0.5 gives "0.50". This dollar-prefixed pattern
     * replaces the per-type text once a coupon qualifies and its computed total is known.
     */
    private final String formatTotalDisc = "${0,number,#0.00} Off";
    private final String formatCashOff = "{0,number,#0.00} Off";      // CASH OFF
    private final String formatFixed = "{0,number,#0.00} Fixed";      // FIXED PRICE
    private final String formatPercent = "{0,number,#0.00} Perc";     // PERCENT

    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Coupons by row position. The list is held by reference, so the caller's changes show on the
     * next redraw. Null means no rows.
     */
    private List<CouponHeaderBean>listAvailDiscounts = null;

    // Variable Values
    private boolean isSmallScreen;
    /**
     * When true, rows show the loyalty container with the required tier icon and points.
     */
    private boolean isLoyaltyPromo;
    /**
     * When true, the add button is hidden, every row shows the Available label, and the info
     * dialog is opened without a callback.
     */
    private boolean isDisplayOnly;
    /**
     * Receives the chosen coupon from the add button, the info dialog and the small-screen options
     * dialog.
     */
    private DialogCouponCallbackInterface callback;

    // Click Listener
    private DiscountClickListener clickListener;
    
    /**
     * Screen size comes from the activity only when it is one of the two base activity types;
     * otherwise isSmallScreen stays false and the full layout is used.
     */
    public DiscountAvailListRowAdapter(Activity activity, CloudCartOrderHeaderWSBean cartHeader, List<CouponHeaderBean> listAvailDiscounts, boolean isLoyaltyPromo, boolean displayOnly){
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.listAvailDiscounts = listAvailDiscounts;
        this.isLoyaltyPromo = isLoyaltyPromo;
        this.isDisplayOnly = displayOnly;
        
        clickListener = new DiscountClickListener();
        
        if (activity instanceof BasicActivity){
            isSmallScreen = ((BasicActivity)activity).isSmallScreen();
        } else if (activity instanceof BasicFragmentActivity){
            isSmallScreen = ((BasicFragmentActivity)activity).isSmallScreen();
        }
        
    }
    
    public void setCallback(DialogCouponCallbackInterface callback){
        this.callback = callback;
    }
    
    /**
     * Prepares a fresh qualification pass. Each cart line that is not a course line and has a void
     * date of 0 gets allowDiscounts set back to true, then each coupon is marked unchecked and its
     * computed amount set to 0. When the coupon list is null, neither the cart nor the coupons are
     * touched.
     */
    public void resetCoupons(){
        if (listAvailDiscounts != null){
            // Remove the discount assignment to the items
            for (CloudMenuItemWSBean itemBean : ApplicationSession.getInstance().getCartContents()){

                // Validated line to be modified AND applied to items not voided and non-course
                if (!itemBean.isCourseLine()){
                    if (itemBean.getCartBean().getItemVoidDateAsLongField() == 0){
                        itemBean.getCartBean().allowDiscounts = true;
                    }
                }
            }
            
            // Loop the discounts and reset - rerun 
            for (CouponHeaderBean bean : listAvailDiscounts){
                bean.setQualificationChecked(false);
                bean.setDiscountAmount(0.0);
            }
        }
    }

    
    /**
     * Gives null when the list is null or the position is at or past its end, so a tag left from a
     * longer list makes onClick do nothing.
     */
    private CouponHeaderBean getDiscount(int position){
        if (listAvailDiscounts != null){
            if (listAvailDiscounts.size() > position){
                return listAvailDiscounts.get(position);
            }
        }
        return null;
    }

    @Override
    public int getCount(){
        if (listAvailDiscounts == null){
            return 0;
        } else {
            return listAvailDiscounts.size();
        }
    }

    /**
     * Rows are resolved to coupons through getDiscount and the position tags rather than through
     * getItem or getItemId.
     */
    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public int getViewTypeCount(){
        return 1;
    }

    @Override
    public boolean isEnabled(int position){
        return true;
    }

    /**
     * A view is reused only when it carries a holder tag; otherwise a layout is inflated and its
     * children looked up once. Per-coupon state is set on each bind, which is why the branches
     * below set both the shown and the hidden states.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null){
            if (isSmallScreen){
                convertView = inflater.inflate(R.layout.discount_avail_row_smallscreen, null);
            } else {
                convertView = inflater.inflate(R.layout.discount_avail_row, null);
            }
            holder = new ViewHolder();

            // DISCOUNT INFO ROW
            holder.vTopContainer = convertView.findViewById(R.id.discount_topcontainer);
            holder.ivDiscountIcon = (ImageView)convertView.findViewById(R.id.discount_icon);
            holder.ivPercentIcon = (ImageView)convertView.findViewById(R.id.discount_percicon);
            holder.ivCashIcon = (ImageView)convertView.findViewById(R.id.discount_cashicon);
            holder.ivExactIcon = (ImageView)convertView.findViewById(R.id.discount_exacticon);
            holder.tvAvailable = (TextView)convertView.findViewById(R.id.discount_status_avail);
            holder.tvDNQ = (TextView)convertView.findViewById(R.id.discount_status_dnq);
            holder.tvDiscountName = (TextView)convertView.findViewById(R.id.discount_name);
            holder.tvDiscountAmount = (TextView)convertView.findViewById(R.id.discount_amount);

            // DISCOUNT RESTRICTION
            holder.tvDiscountDate = (TextView)convertView.findViewById(R.id.discount_date);
            holder.tvDiscountTime = (TextView)convertView.findViewById(R.id.discount_time);
            holder.tvType = (TextView)convertView.findViewById(R.id.discount_type);

            holder.vMonday = convertView.findViewById(R.id.discount_monday);
            holder.vTuesday = convertView.findViewById(R.id.discount_tuesday);
            holder.vWednesday = convertView.findViewById(R.id.discount_wednesday);
            holder.vThursday = convertView.findViewById(R.id.discount_thursday);
            holder.vFriday = convertView.findViewById(R.id.discount_friday);
            holder.vSaturday = convertView.findViewById(R.id.discount_saturday);
            holder.vSunday = convertView.findViewById(R.id.discount_sunday);

            holder.ivDinein = convertView.findViewById(R.id.discount_ordertype_dinein);
            holder.ivTakeout = convertView.findViewById(R.id.discount_ordertype_takeout);
            holder.ivDelivery = convertView.findViewById(R.id.discount_ordertype_delivery);

            // DISCOUNT LOYALTY INFO START
            holder.vLoyaltyContainer = convertView.findViewById(R.id.discount_loyaltylayout);
            holder.ivLoyaltyIcon = (ImageView)convertView.findViewById(R.id.discount_loyaltyicon);
            holder.tvLoyaltyPoints = (TextView)convertView.findViewById(R.id.discount_loyaltypoints);

            // DISCOUNT INFO / ADD
            holder.ivDiscountInfo = (ImageView)convertView.findViewById(R.id.discount_info);
            holder.ivDiscountAdd = (ImageView)convertView.findViewById(R.id.discount_add);
            holder.ivDiscountInfo.setOnClickListener(clickListener);
            holder.ivDiscountAdd.setOnClickListener(clickListener);

            // Loyalty visibility and the display-only hiding of the add button are decided once
            // per inflated view, since both flags are set only in the constructor.
            if (isLoyaltyPromo){
                holder.vLoyaltyContainer.setVisibility(View.VISIBLE);
            } else {
                holder.vLoyaltyContainer.setVisibility(View.GONE);
            }
            
            if (isDisplayOnly){
                holder.ivDiscountAdd.setVisibility(View.GONE);
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        CouponHeaderBean bean = listAvailDiscounts.get(position);

        holder.tvDiscountName.setText(bean.getName());
        
        if (bean.isDiscountTypePercentOff()){
            holder.ivPercentIcon.setVisibility(View.VISIBLE);
            holder.ivCashIcon.setVisibility(View.GONE);
            holder.ivExactIcon.setVisibility(View.GONE);
            // The percent value is multiplied by 100 before formatting, so 0.15 prints as "15.00
            // Perc".
            holder.tvDiscountAmount.setText(MessageFormat.format(formatPercent, bean.getPercentOff() * 100));
        } else if (bean.isDiscountTypeCashDiscount()){
            holder.ivPercentIcon.setVisibility(View.GONE);
            holder.ivCashIcon.setVisibility(View.VISIBLE);
            holder.ivExactIcon.setVisibility(View.GONE);
            holder.tvDiscountAmount.setText(MessageFormat.format(formatCashOff, bean.getCashDiscountAmt()));
        } else if (bean.isDiscountTypeFixedPriceDiscount()){
            holder.ivPercentIcon.setVisibility(View.GONE);
            holder.ivCashIcon.setVisibility(View.GONE);
            holder.ivExactIcon.setVisibility(View.VISIBLE);
            holder.tvDiscountAmount.setText(MessageFormat.format(formatFixed, bean.getFixedCashPricing()));
        }

        holder.vMonday.setBackgroundResource(bean.getAvailMon() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vTuesday.setBackgroundResource(bean.getAvailTues() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vWednesday.setBackgroundResource(bean.getAvailWeds() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vThursday.setBackgroundResource(bean.getAvailThurs() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vFriday.setBackgroundResource(bean.getAvailFri() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vSaturday.setBackgroundResource(bean.getAvailSat() ? R.drawable.background_greenoval : R.drawable.background_redoval);
        holder.vSunday.setBackgroundResource(bean.getAvailSun() ? R.drawable.background_greenoval : R.drawable.background_redoval);

        // DISPLAY TYPE OF PROMO/DISCOUNT HERE
        holder.tvType.setText(bean.getIsFundRaiser() ? activity.getString(R.string.discount_type_fundraiser) : activity.getString(R.string.discount_type_discount));

        if (isLoyaltyPromo){
            // Tier icon: level 5 black diamond, 4 diamond, 3 ruby, 2 platinum; any other value,
            // including 1, 0 or negatives, falls back to gold.
            if (bean.getLoyaltyLevelRequired() == 5){
                holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_blackdiamond);
            } else if (bean.getLoyaltyLevelRequired() == 4){
                holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_diamond);
            } else if (bean.getLoyaltyLevelRequired() == 3){
                holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_ruby);
            } else if (bean.getLoyaltyLevelRequired() == 2){
                holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_platinum);
            } else {
                holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_gold);
            }

            // The text is cleared when no points are required, so a recycled row does not keep
            // another coupon's points.
            if (bean.getLoyaltyPointsRequired() > 0){
                holder.tvLoyaltyPoints.setText(String.valueOf(bean.getLoyaltyPointsRequired()));
            } else {
                holder.tvLoyaltyPoints.setText("");
            }
        }

        // In display-only mode every row is marked Available regardless of qualification.
        // Otherwise a qualifying coupon shows the add button and its computed total (an amount of
        // 3.5 shows "$3.50 Off"). A non-qualifying coupon keeps its per-type amount, shows the
        // not-qualified label, and makes the add button invisible while keeping its space.
        if (bean.getCouponQualifies()){
            if (isDisplayOnly){
                holder.tvAvailable.setVisibility(View.VISIBLE);
                holder.tvDNQ.setVisibility(View.GONE);
            } else {
                holder.ivDiscountAdd.setVisibility(View.VISIBLE);
                holder.tvDiscountAmount.setText(MessageFormat.format(formatTotalDisc, bean.getDiscountAmount())); // UPDATE THE TOTAL AMOUNT HERE
                holder.tvAvailable.setVisibility(View.VISIBLE);
                holder.tvDNQ.setVisibility(View.GONE);
            }
        } else {
            if (isDisplayOnly){
                holder.tvAvailable.setVisibility(View.VISIBLE);
                holder.tvDNQ.setVisibility(View.GONE);
            } else {
                holder.ivDiscountAdd.setVisibility(View.INVISIBLE);
                holder.tvAvailable.setVisibility(View.GONE);
                holder.tvDNQ.setVisibility(View.VISIBLE);
            }
        }

        holder.ivDinein.setVisibility(bean.getIsAvailDineIn() ? View.VISIBLE : View.INVISIBLE);
        holder.ivTakeout.setVisibility(bean.getIsAvailCarryOut() ? View.VISIBLE : View.INVISIBLE);
        holder.ivDelivery.setVisibility(bean.getIsAvailTakeOut() ? View.VISIBLE : View.INVISIBLE);

        holder.tvDiscountDate.setText(bean.getDateRangeAsString());
        holder.tvDiscountTime.setText(bean.getTimeRangeAsString());

        // Tags are rewritten on each bind because recycled views move between positions; onClick
        // reads them back.
        holder.ivDiscountInfo.setTag(position);
        holder.ivDiscountAdd.setTag(position);

        // On small screens the whole top area is the tap target for the options dialog, so the
        // info and add buttons are hidden, overriding the add visibility set above.
        if (isSmallScreen){
            holder.vTopContainer.setTag(position);
            holder.vTopContainer.setOnClickListener(clickListener);
            holder.ivDiscountAdd.setVisibility(View.GONE);
            holder.ivDiscountInfo.setVisibility(View.GONE);
        }

        return convertView;
    }
    
    /**
     * The tag is the row position Integer set in getView. The top container opens the options
     * dialog, the info button opens the information dialog, and the add button passes the coupon
     * to the callback when one is set.
     */
    public class DiscountClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v){
            int rowPosition = (Integer)v.getTag();
            CouponHeaderBean couponBean = getDiscount(rowPosition);
            if (couponBean != null){
                if (v.getId() == R.id.discount_topcontainer){
            		processRowClick(couponBean);
                }
            	if (v.getId() == R.id.discount_info){
                    displayCouponInformation(couponBean);
                } else if (v.getId() == R.id.discount_add){ 
            		if (callback != null){
            			callback.requestComplete(couponBean);
            		}
                }
            }
        }
    }
    
    /**
     * In display-only mode the dialog gets true and no callback. Otherwise it gets the inverse of
     * qualification, and a callback that passes the coupon on only when the dialog reports an
     * amount above zero; barcode results are ignored. A coupon of none of the three types keeps
     * the dialog's default icon.
     */
    private void displayCouponInformation(final CouponHeaderBean coupon){
        
        DiscountInformationDialog discInfoDlg = null;
        if (isDisplayOnly){
			discInfoDlg = new DiscountInformationDialog(activity, coupon.getName(), coupon.getDescription(), true, null);
        } else {
            discInfoDlg = new DiscountInformationDialog(activity, coupon.getName(), coupon.getDescription(), !coupon.getCouponQualifies(), new DialogCallbackInterface(){

            @Override
            public void requestComplete(double amount){
                if (amount > 0){
                    callback.requestComplete(coupon);
                }
            }

            @Override
            public void requestComplete(String barcodeValue){}
        });
        }
        if (coupon.isDiscountTypePercentOff()){
            discInfoDlg.setDialogIcon(R.drawable.icons_percent2);
        } else if (coupon.isDiscountTypeCashDiscount()){
            discInfoDlg.setDialogIcon(R.drawable.icons_cashmoving);
        } else if (coupon.isDiscountTypeFixedPriceDiscount()){
            discInfoDlg.setDialogIcon(R.drawable.icons_exact);
        }
        discInfoDlg.show();
    }
	
	/**
	 * Rows are added in the order info, add, cancel, and the item listener relies on that order.
	 * Position 0 opens the information dialog, 1 passes the coupon to the callback, and 2 only
	 * dismisses; every choice dismisses the dialog.
	 */
	private void processRowClick(final CouponHeaderBean coupon){
        List<GenericDialogRowInterface> listRows = new ArrayList<GenericDialogRowInterface>();

		final GenericDialogRow row_information = new GenericDialogRow(activity.getString(R.string.discount_dialog_info), R.drawable.icons_info);
        final GenericDialogRow row_addItem = new GenericDialogRow(activity.getString(R.string.discount_dialog_add), R.drawable.plus_icon);
        final GenericDialogRow row_cancel = new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel);

		listRows.add(row_information);
        listRows.add(row_addItem);
        listRows.add(row_cancel);

        final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk(activity, listRows, activity.getString(R.string.discount_dialog_title));
        optionsDialog.show();

        optionsDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				if (position == 0){
					displayCouponInformation(coupon);
				} else if (position == 1) {
					callback.requestComplete(coupon);
				}
				optionsDialog.dismissDialog();
			}
		});
	}
    
    /**
     * Caches a row's child views so findViewById runs only when a layout is inflated.
     */
    private class ViewHolder{
        
        // DISCOUNT INFO ROW
        private View vTopContainer;
        private ImageView ivDiscountIcon;
        private ImageView ivPercentIcon;
        private ImageView ivCashIcon;
        private ImageView ivExactIcon;
        private TextView tvAvailable;
        private TextView tvDNQ;
        private TextView tvDiscountName;
        private TextView tvDiscountAmount;

        // DISCOUNT RESTRICTION
        private TextView tvDiscountDate;
        private TextView tvDiscountTime;
        private TextView tvType;

        private View vMonday;
        private View vTuesday;
        private View vWednesday;
        private View vThursday;
        private View vFriday;
        private View vSaturday;
        private View vSunday;
        
        private View ivDinein;
        private View ivTakeout;
        private View ivDelivery;

        // DISCOUNT LOYALTY INFO START
        private View vLoyaltyContainer;
        private ImageView ivLoyaltyIcon;
        private TextView tvLoyaltyPoints;

        // DISCOUNT INFO / ADD
        private ImageView ivDiscountInfo;
        private ImageView ivDiscountAdd;
    }
    
}
