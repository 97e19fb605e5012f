/*
 * Supplies the rows of a credit-card adjustment list, one row per sale bean in a vector. The
 * constructor picks a compact or regular row layout from the hosting activity's screen flag and
 * caches the highlight and transparent colors. getView fills a holder-tagged row with card, date,
 * cashier, tip employee, customer and amount details. The caller moves the highlight with
 * setCurrentSelectedIndex and a refresh, and two controls in each row carry their row index or
 * transaction id as view tags.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.VectorCreditCardSaleBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.util.Date;

public class CreditCardAdjustListViewAdapter extends BaseAdapter{

    private int selectedColor;
    private int transparentColor;
    private LayoutInflater inflater;
    private VectorCreditCardSaleBean listObjects;

    /**
     * Sale beans whose server ID equals this value are drawn with the web-order icon set instead
     * of the regular one.
     */
    private int onlineOrderServerID = 999999999;

    private Activity activity;
    /**
     * -1 matches no row, so nothing is highlighted until setCurrentSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * Stays false when the activity is neither a BasicActivity nor a BasicFragmentActivity, which
     * selects the regular row layout.
     */
    boolean isSmallScreen = false;

    public CreditCardAdjustListViewAdapter(Activity activity, VectorCreditCardSaleBean listObjects)
    {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedColor = activity.getResources().getColor(R.color.yellow);
        transparentColor = activity.getResources().getColor(android.R.color.transparent);
        this.activity = activity;
        this.listObjects = listObjects;
        if (activity instanceof BasicActivity) {
	       isSmallScreen=((BasicActivity)activity).isSmallScreen();
        }else if (activity instanceof BasicFragmentActivity) {
 	       isSmallScreen=((BasicFragmentActivity)activity).isSmallScreen();
         }
    }

    public VectorCreditCardSaleBean getListObjects()
    {
        // Creates an empty vector on first access so callers never get null; the new vector
        // becomes the adapter's list, so getCount reflects it too.
        if(listObjects == null)
            listObjects = new VectorCreditCardSaleBean();
        return listObjects;
    }

    public void setListObjects(VectorCreditCardSaleBean listObjects)
    {
        this.listObjects = listObjects;
    }

    /**
     * Only records the index; the list must be redrawn, for example through notifyDataSetChanged,
     * for the highlight to move.
     */
    public void setCurrentSelectedIndex(int selIndex)
    {
        selectedIndex = selIndex;
    }

    public CreditCardSaleBean getCreditCardSaleBean(int position)
    {
        // Returns null for a null list or a position at or past the end, e.g. position 5 in a list
        // of 5.
        if(listObjects == null || listObjects.size() <= position)
            return null;
        return listObjects.get(position);
    }

    @Override
    public int getCount()
    {
        return  this.listObjects == null ? 0 : this.listObjects.size();
    }

    /**
     * getItem always returns null and getItemId 0; callers can use getCreditCardSaleBean to get a
     * row's bean.
     */
    @Override public long getItemId(int i) {return 0;}
    @Override public Object getItem(int i) {return null;}

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Only a position equal to the list size is disabled; every position in the 0 to size-1 range
     * that getCount reports is enabled, and a null list enables all.
     */
    @Override public boolean isEnabled(int position) {
        return this.listObjects == null || position != this.listObjects.size();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = null;
        ViewHolder holder;
        // A recycled view with no tag is treated like a missing one and inflated anew, because
        // everything below reads the holder.
        if(convertView == null || convertView.getTag() == null)
        {

        	if(isSmallScreen){
	            vi = (LinearLayout)inflater.inflate(R.layout.activity_ccadjustment_row_smallscreen, null);
        	}else{

	            vi = (LinearLayout)inflater.inflate(R.layout.activity_ccadjustment_row, null);
        	}
            holder = new ViewHolder();
            holder.ivOrderType = (ImageView)vi.findViewById(R.id.ccadjust_image_type);
            holder.tvAdjustDate = (TextView)vi.findViewById(R.id.ccadjust_date);
            holder.tvCustomerInfo1 = (TextView)vi.findViewById(R.id.ccadjust_custinfo_1);
            holder.tvCustomerInfo2 = (TextView)vi.findViewById(R.id.ccadjust_custinfo_2);
            holder.tvGratuityAmount = (TextView)vi.findViewById(R.id.ccadjust_gratuity);

            holder.tvCashier = (TextView)vi.findViewById(R.id.ccadjust_cashier);
            holder.tvCCType = (TextView)vi.findViewById(R.id.ccadjust_cardtype);
            holder.tvCCLast4Digits = (TextView)vi.findViewById(R.id.ccadjust_last4);
            holder.tvTipRespType = (TextView)vi.findViewById(R.id.ccadjust_servertype);
            holder.tvTipRespEmpName = (TextView)vi.findViewById(R.id.ccadjust_server);
            holder.tvSettleAmount = (TextView)vi.findViewById(R.id.ccadjust_settleamount);
            holder.tvTicketNumber = (TextView)vi.findViewById(R.id.ccadjust_ticket_num);
            holder.tvTicketNumber = (TextView)vi.findViewById(R.id.ccadjust_ticket_num);

            holder.vBackground1 = vi.findViewById(R.id.ccadjust_custrow1);
            holder.vBackground1a = vi.findViewById(R.id.ccadjust_custrow1a);
            holder.vBackground2 = vi.findViewById(R.id.ccadjust_custrow);
            holder.vAdjustGratuity = vi.findViewById(R.id.ccadjust_adjustgratuity);
            holder.vViewOrder = vi.findViewById(R.id.ccadjust_vieworder);
            holder.vCardInfo = vi.findViewById(R.id.ccadjust_cardinfo);
            
            vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
            vi = convertView;
        }

        // Setting all values in listview

        CreditCardSaleBean bean = listObjects.get(position);

        // The highlighted row gets the cached selection color on the whole row and clears the
        // inner section backgrounds so it shows through; other rows get a transparent row with a
        // fixed translucent shade on each section. Both branches set every background, so a
        // recycled view never keeps the previous row's look.
        if(position == selectedIndex)
        {
            vi.setBackgroundColor(selectedColor);
            holder.vBackground1.setBackgroundResource(android.R.color.transparent);
            holder.vBackground1a.setBackgroundResource(android.R.color.transparent);
            holder.vBackground2.setBackgroundResource(android.R.color.transparent);
        }
        else
        {
            vi.setBackgroundColor(transparentColor);
            holder.vBackground1.setBackgroundColor(0x99F5F5F5);
            holder.vBackground1a.setBackgroundColor(0x99F5F5F5);
            holder.vBackground2.setBackgroundColor(0x99F5F5F5);
        }


        // The card type and the last four digits must both be non-empty to be shown; otherwise
        // both fields are blanked so a recycled row shows no stale card. The card-info group is
        // visible in either case.
        if(bean.getCardTypeCD() != null && bean.getCardTypeCD().length() > 0 &&  bean.getLast4Digits() != null &&  bean.getLast4Digits().length() > 0)
        {
            holder.vCardInfo.setVisibility(View.VISIBLE);
            holder.tvCCType.setText(bean.getCardTypeCD());
            holder.tvCCLast4Digits.setText(bean.getLast4Digits());
        }
        else{
            holder.vCardInfo.setVisibility(View.VISIBLE);
            holder.tvCCType.setText("");
            holder.tvCCLast4Digits.setText("");
        }
        // Regular orders use the icon as the background and clear the image; web orders clear the
        // background and set the image. Each branch resets the attribute the other one uses, so a
        // recycled row does not show two icons.
        if(bean.getServerID() != onlineOrderServerID){
			holder.ivOrderType.setImageDrawable(null);
			if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT){
				holder.ivOrderType.setBackgroundResource(R.drawable.ordertype_takeout);
			}else if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
				holder.ivOrderType.setBackgroundResource(R.drawable.ordertype_delivery);
			}else if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN){
				holder.ivOrderType.setBackgroundResource(R.drawable.ordertype_dinein);
			}
		}else{
			//web orders
			holder.ivOrderType.setBackgroundResource(0);
			if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT){
				holder.ivOrderType.setImageResource(R.drawable.ordertype_takeout_web);
			}else if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
				holder.ivOrderType.setImageResource(R.drawable.ordertype_delivery_web);
			}else if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN){
				holder.ivOrderType.setImageResource(R.drawable.ordertype_dinein_web);
			}
		}
        // An adjust date of 0 or less leaves the date field blank.
        if(bean.getCcAdjustDateAsLong() > 0) 
        	holder.tvAdjustDate.setText(MobileUtils.getDateHoursAsString(new Date(bean.getCcAdjustDateAsLong())));
        else
        	holder.tvAdjustDate.setText("");

        // These tags let a click handler on the adjust-gratuity or view-order control recover the
        // row position or the sale's transaction id without a lookup through the list.
        holder.vAdjustGratuity.setTag(Integer.valueOf(position));
        holder.vViewOrder.setTag(Long.valueOf(bean.getTransID()));

        holder.tvCashier.setText(bean.getCashierName());
        // The tip employee shown depends on order type: takeout and delivery have their own names,
        // and every other type, dine-in included, uses the dine-in name; null names show as empty.
        if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT){
        	holder.tvTipRespEmpName.setText(bean.getTipReportRespTakeoutEmployeeName() != null ? bean.getTipReportRespTakeoutEmployeeName() : "");
        }else if(bean.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
        	holder.tvTipRespEmpName.setText(bean.getTipReportRespDeliveryEmployeeName() != null ? bean.getTipReportRespDeliveryEmployeeName() : "");
        }else{
        	holder.tvTipRespEmpName.setText(bean.getTipReportRespDineInEmployeeName() != null ? bean.getTipReportRespDineInEmployeeName() : "");
        }
        holder.tvCustomerInfo1.setText(bean.getCustomerInfo1());
        holder.tvCustomerInfo2.setText(bean.getCustomerInfo2());
        holder.tvGratuityAmount.setText(ViewUtils.getCurrencyString(bean.getTransGratuity()));
        holder.tvSettleAmount.setText(ViewUtils.getCurrencyString(bean.getTransAmount()));
        holder.tvTicketNumber.setText(String.valueOf(bean.getTicketNumber()));
       
        return vi;
    }

    /**
     * Caches the row's child views, found once per inflation, so binding a recycled row skips the
     * findViewById calls.
     */
    private class ViewHolder
    {
    	private ImageView ivOrderType;
        private TextView tvAdjustDate;
        private TextView tvCustomerInfo1;
        private TextView tvCustomerInfo2;
        private TextView tvGratuityAmount;
        private TextView tvCashier;

        private TextView tvCCType;
        private TextView tvCCLast4Digits;
        private TextView tvTipRespType;
        private TextView tvTipRespEmpName;
        private TextView tvSettleAmount;
        private TextView tvTicketNumber;
        private View vBackground1;
        private View vBackground1a;
        private View vBackground2;
        private View vAdjustGratuity;
        private View vViewOrder;
        private View vCardInfo;

    }

}
