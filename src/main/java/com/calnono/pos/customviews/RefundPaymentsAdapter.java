/*
 * Feeds a refund screen's list with one row per PaymentsBean in a VectorPaymentsBean. getView
 * reuses rows through a ViewHolder tag, picks an icon and a formatted summary by payment kind,
 * shows the payment date, and fills refund amount, date and server only when a refund is recorded,
 * otherwise dashes. The row count is read from the public list field on each call, so replacing
 * that field changes what the list shows.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class RefundPaymentsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Public and read on every getCount and getView call; a null list yields zero rows.
	 */
	public VectorPaymentsBean listObjects;
	
	public RefundPaymentsAdapter(Activity activity, VectorPaymentsBean payments){
		inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.listObjects = payments;
		this.activity = activity;
	}

	/**
	 * Direct lookup by row position; callers use this instead of getItem, which returns null.
	 */
	public PaymentsBean getPaymentBean(int index){
		return listObjects.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// A recycled row is reused only if it carries a holder tag; otherwise a new row is
		// inflated and its child views are looked up once and cached on the tag.
		if(convertView==null || convertView.getTag()==null)
        {
			convertView = (LinearLayout) inflater.inflate(R.layout.activity_refund_row, null);
			
            holder = new ViewHolder();

            holder.tvPaymentInfo = (TextView) convertView.findViewById(R.id.payment_info);
            holder.tvPaymentDate = (TextView)convertView.findViewById(R.id.payment_infopaymentdate);
            holder.tvRefundDate = (TextView)convertView.findViewById(R.id.payment_refunddate);
            holder.tvRefundServer = (TextView)convertView.findViewById(R.id.payment_refundserver);
            holder.tvRefundAmount = (TextView)convertView.findViewById(R.id.payment_refundamount);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.payment_type);
            holder.ivRefundGiven = (ImageView) convertView.findViewById(R.id.payment_status);

            convertView.setTag(holder);
        }
		else
            holder = (ViewHolder)convertView.getTag();

		PaymentsBean paymentBean = listObjects.get(position);
		
		// Branches are tested in order: cash, then card payments that are not online card
		// payments, then check. Any other kind, online card payments included, gets no icon and
		// empty text, so a recycled row shows nothing stale.
		if (paymentBean.isCashPayment()){
			holder.ivIcon.setImageResource(R.drawable.icons_cashbills);
			// The amount is the first format argument of the localized pattern; the card pattern
			// also gets the payment type description as the second.
			holder.tvPaymentInfo.setText(MessageFormat.format(activity.getString(R.string.refund_title_pay_cash_info), new Object[]{ paymentBean.getPaymentAmount()}));
		}
		else if (paymentBean.isCreditCardPayment() && !paymentBean.isCCOnlinePayment()) {
			holder.ivIcon.setImageResource(R.drawable.icons_creditcard);
			holder.tvPaymentInfo.setText(MessageFormat.format(activity.getString(R.string.refund_title_pay_cc_info), new Object[]{ paymentBean.getPaymentAmount(), paymentBean.getPaymentTypeDescr()}));
		}
		else if (paymentBean.isCheckPayment()){
			holder.ivIcon.setImageResource(R.drawable.icons_checkbook2);
			holder.tvPaymentInfo.setText(MessageFormat.format(activity.getString(R.string.refund_title_pay_check_info), new Object[]{ paymentBean.getPaymentAmount()}));
		}
		else {
			holder.ivIcon.setImageDrawable(null);
			holder.tvPaymentInfo.setText("");
		}

    	holder.tvPaymentDate.setText(ViewUtils.getEeemmddyyhhmmssaaDateFormat(paymentBean.getPaymentDate()));

    	// The refund-given icon is hidden on every bind and never shown again here, so a recycled
    	// row cannot keep it visible.
    	holder.ivRefundGiven.setVisibility(View.GONE);
		// Refund details appear only when both the refund amount and the refund date value are
		// positive; an amount with a zero date still shows dashes.
		if (paymentBean.getPaymentRefundAmount() > 0 && paymentBean.getPaymentRefundDateAsLong() > 0){
			holder.tvRefundAmount.setText(ViewUtils.getCurrencyString(paymentBean.getPaymentRefundAmount()));
			holder.tvRefundDate.setText(ViewUtils.getEeemmddyyhhmmssaaDateFormat(paymentBean.getRefundDate()));
			holder.tvRefundServer.setText(paymentBean.getPaymentRefundedServerName());
		}
		else {
			 holder.tvRefundAmount.setText("-----");
			 holder.tvRefundDate.setText("-----");
			 holder.tvRefundServer.setText("-----");
		}
		
		return convertView;
	}

	public int getCount() {
		return (listObjects == null) ? 0 : listObjects.size();
	}

	public Object getItem(int position) {
		// getItem always returns null and getItemId always 0; rows are reached through
		// getPaymentBean instead.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * With a single row layout, any tagged recycled view fits any position.
	 */
	public int getViewTypeCount() {
        return 1;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private TextView tvPaymentInfo;
        private TextView tvPaymentDate;
        private TextView tvRefundDate;
        private TextView tvRefundServer;
        private TextView tvRefundAmount;
        private ImageView ivIcon;
        private ImageView ivRefundGiven;
    }

}
