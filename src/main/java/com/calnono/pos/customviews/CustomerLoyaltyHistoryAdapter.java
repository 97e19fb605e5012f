/*
 * Binds a customer's loyalty transaction log to rows of the activity_loyaltyhistory layout, one
 * row per log entry. getView recycles rows through a ViewHolder, writes the transaction date, and
 * then picks one operation label from the entry's flags. It shows the point change in either a
 * plus field or a minus field and hides the other. A non-blank adjustment reason adds a
 * description line. String templates and the Activity are held so that labels and point texts can
 * be built at bind time.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudLoyaltyTransLogBean;
import com.calnono.pos.cloud.services.VectorCloudLoyaltyTransLogBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class CustomerLoyaltyHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held as a List, so any list of log beans can be shown; a null list gives zero rows.
	 */
	private List<CloudLoyaltyTransLogBean> listBeans;
	/**
	 * The plus template is used for point gains and the plain template for losses; the number is
	 * passed as argument {0}.
	 */
	private String sPointsTemplate, sPlusPointsTemplate;
	/**
	 * Kept so that operation labels can be read from string resources each time a row is bound.
	 */
	private Activity activity;
    private int selectedColor;
    private int transparentColor;


	public CustomerLoyaltyHistoryAdapter(final Activity activity, VectorCloudLoyaltyTransLogBean listBeans) {
        this.selectedColor = activity.getResources().getColor(R.color.yellow);;
        this.transparentColor = activity.getResources().getColor(android.R.color.transparent);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listBeans = listBeans;
		this.activity = activity;
		sPointsTemplate = activity.getString(R.string.customer_loyalty_points);
		sPlusPointsTemplate = activity.getString(R.string.customer_loyalty_points_plus);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		// getView is only called for positions below this count, so it never reads past the list.
		return listBeans==null ? 0 : listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Caches a row's five TextViews so that a recycled row skips findViewById.
	 */
	private class ViewHolder {
		private TextView tvDate;
        private TextView tvAddPoints;
        private TextView tvMinusPoints;
        private TextView tvOperation;
        private TextView tvOperationDesc;
		
		public TextView getTvDate() {
			return tvDate;
		}

		public void setTvDate(TextView tvDate) {
			this.tvDate = tvDate;
		}

		public TextView getTvAddPoints() {
			return tvAddPoints;
		}

		public void setTvAddPoints(TextView tvAddPoints) {
			this.tvAddPoints = tvAddPoints;
		}

		public TextView getTvMinusPoints() {
			return tvMinusPoints;
		}

		public void setTvMinusPoints(TextView tvMinusPoints) {
			this.tvMinusPoints = tvMinusPoints;
		}

		public TextView getTvOperation() {
			return tvOperation;
		}

		public void setTvOperation(TextView tvOperation) {
			this.tvOperation = tvOperation;
		}

		public TextView getTvOperationDesc() {
			return tvOperationDesc;
		}

		public void setTvOperationDesc(TextView tvOperationDesc) {
			this.tvOperationDesc = tvOperationDesc;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Rows without a ViewHolder tag are inflated fresh; tagged rows are reused with their
		// cached views.
		if (view == null || view.getTag() == null) {
			view = (LinearLayout) inflater.inflate(R.layout.activity_loyaltyhistory, null);
			holder = new ViewHolder();
			holder.setTvDate(   (TextView) view.findViewById(R.id.loyalty_transaction_date) );
	        holder.setTvAddPoints(   (TextView) view.findViewById(R.id.loyalty_transaction_plus_points) );
	        holder.setTvMinusPoints(   (TextView) view.findViewById(R.id.loyalty_transaction_minus_points) );
	        holder.setTvOperation(   (TextView) view.findViewById(R.id.loyalty_transaction_operation) );
	        holder.setTvOperationDesc(   (TextView) view.findViewById(R.id.loyalty_transaction_operation_descr) );
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final CloudLoyaltyTransLogBean loyaltyBean = listBeans.get(position);
		holder.getTvDate().setText( ViewUtils.getMmddhhmmaaaFormat(new Date(loyaltyBean.transactionDateAsLong)) );
		// All optional fields are hidden first, because a recycled row keeps whatever visibility
		// its last entry set; each branch below reveals only the fields it fills.
		holder.getTvAddPoints().setVisibility(View.GONE);
		holder.getTvMinusPoints().setVisibility(View.GONE);
		holder.getTvOperationDesc().setVisibility(View.GONE);
		// The flags are checked in this order, so an entry that is both expired and adjusted is
		// shown only as expired, and its expiredPoints value goes into the minus field unchanged.
		if(loyaltyBean.isExpired) {
			holder.getTvOperation().setText(activity.getString(R.string.customer_loyalty_expired));
			holder.getTvMinusPoints().setVisibility(View.VISIBLE);
			holder.getTvMinusPoints().setText(MessageFormat.format(sPointsTemplate, loyaltyBean.expiredPoints));
		}
		else if(loyaltyBean.isAdjusted) {
			holder.getTvOperation().setText(activity.getString(R.string.customer_loyalty_adjustment));
			// Only a positive adjustment uses the plus field; for example, +10 shows through the
			// plus template, while -5 or 0 shows through the plain template in the minus field
			// with the value as it is.
			if(loyaltyBean.adjustedPoints > 0) {
				holder.getTvAddPoints().setVisibility(View.VISIBLE);
				holder.getTvAddPoints().setText(MessageFormat.format(sPlusPointsTemplate, loyaltyBean.adjustedPoints));
			}
			else {
				holder.getTvMinusPoints().setVisibility(View.VISIBLE);
				holder.getTvMinusPoints().setText(MessageFormat.format(sPointsTemplate, loyaltyBean.adjustedPoints));
			}
		}
		else if(loyaltyBean.isAwarded) {
			holder.getTvOperation().setText(activity.getString(R.string.customer_loyalty_awarded));
			holder.getTvAddPoints().setVisibility(View.VISIBLE);
			holder.getTvAddPoints().setText(MessageFormat.format(sPlusPointsTemplate, loyaltyBean.awardedPoints));
		}
		else if(loyaltyBean.isRedeemed) {
			holder.getTvOperation().setText(activity.getString(R.string.customer_loyalty_redemption));
			holder.getTvMinusPoints().setVisibility(View.VISIBLE);
			// The points used are negated before formatting; for example, 20 redeemed points are
			// passed to the template as -20.0.
			holder.getTvMinusPoints().setText(MessageFormat.format(sPointsTemplate, (-1.0 * loyaltyBean.redeemedPointsUsed)));
		}
		// Checked independently of the flags above, so any entry with a reason that is not blank
		// after trimming shows the description line, whatever its operation.
		if(loyaltyBean.adjustedReason != null && loyaltyBean.adjustedReason.trim().length() > 0) {
			holder.getTvOperationDesc().setVisibility(View.VISIBLE);
			holder.getTvOperationDesc().setText( loyaltyBean.adjustedReason );
		}

		return view;
	}
}
