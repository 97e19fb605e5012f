/*
 * Turns a list of discount redemption records into rows that always show the Redeemed status. Each
 * row shows a coupon type icon, the issuing employee's name in upper case, the redemption date and
 * time, the discount name and a currency amount. The row layout depends on whether the hosting
 * activity reports a small screen, and child views are cached in a holder stored as the row's tag.
 * A separate helper builds a short server label from an employee number and name.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.StringTokenizer;

public class DiscountListRowAdapter extends BaseAdapter {

    private List<DiscountRedemptionBean>listRedeemedBeans = null;
    private LayoutInflater inflater;
	/**
	 * The pattern gives a two-digit month and day, a 12-hour clock and an AM/PM marker. The
	 * currency format takes its symbol and separators from the device's default locale.
	 */
	private final SimpleDateFormat hourDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
    private final NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
    /**
     * Stays false when the activity is neither base type, so the full layout is used.
     */
    private boolean isSmallScreen = false;


    public DiscountListRowAdapter(Activity activity, List<DiscountRedemptionBean> listDiscounts) {
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listRedeemedBeans = listDiscounts;
        if (activity instanceof BasicActivity){
            isSmallScreen = ((BasicActivity)activity).isSmallScreen();
        } else if (activity instanceof BasicFragmentActivity) {
            isSmallScreen = ((BasicFragmentActivity)activity).isSmallScreen();
        }
    }

	@Override
	public int getCount() {
		if (listRedeemedBeans == null){
			return 0;
		} else {
			return listRedeemedBeans.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * A row is reused only when it carries a holder tag; otherwise the layout is inflated and its
	 * children looked up and cached once.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null){

			if (isSmallScreen){
				convertView = inflater.inflate(R.layout.discount_row_smallscreen, null);
			} else {
				convertView = inflater.inflate(R.layout.discount_row, null);
			}

			holder = new ViewHolder();
			
			holder.ivDiscountIcon = (ImageView)convertView.findViewById(R.id.discount_icon);
			holder.ivDiscountCashIconType = (ImageView)convertView.findViewById(R.id.discount_cashicon);
			holder.ivDiscountPercIconType = (ImageView)convertView.findViewById(R.id.discount_percicon);
			holder.ivDiscountFixedType = (ImageView)convertView.findViewById(R.id.discount_fixedicon);
			holder.setTvDiscountDate((TextView)convertView.findViewById(R.id.discount_date));
			holder.setTvEmployeeName((TextView)convertView.findViewById(R.id.discount_empname));
			holder.setTvAvailable((TextView)convertView.findViewById(R.id.discount_status_avail));
			holder.setTvRedeemed((TextView)convertView.findViewById(R.id.discount_status_rdmd));
			holder.setTvUnavailable((TextView)convertView.findViewById(R.id.discount_status_dnq));
			holder.setTvDiscountName((TextView)convertView.findViewById(R.id.discount_name));
			holder.setTvDiscountValue((TextView)convertView.findViewById(R.id.discountAmount));
			
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder)convertView.getTag();
		}

		DiscountRedemptionBean bean = listRedeemedBeans.get(position);

		// Type codes are 1 cash, 2 percent and 3 fixed price. Any other code falls back to the
		// cash icon, so exactly one of the three icons is visible on each row.
		if (bean.getCouponType() == 1){
			holder.ivDiscountCashIconType.setVisibility(View.VISIBLE);
			holder.ivDiscountPercIconType.setVisibility(View.GONE);
			holder.ivDiscountFixedType.setVisibility(View.GONE);
		} else if (bean.getCouponType() == 2){
			holder.ivDiscountCashIconType.setVisibility(View.GONE);
			holder.ivDiscountPercIconType.setVisibility(View.VISIBLE);
			holder.ivDiscountFixedType.setVisibility(View.GONE);
		} else if (bean.getCouponType() == 3){
			holder.ivDiscountCashIconType.setVisibility(View.GONE);
			holder.ivDiscountPercIconType.setVisibility(View.GONE);
			holder.ivDiscountFixedType.setVisibility(View.VISIBLE);
		} else {
			holder.ivDiscountCashIconType.setVisibility(View.VISIBLE);
			holder.ivDiscountPercIconType.setVisibility(View.GONE);
			holder.ivDiscountFixedType.setVisibility(View.GONE);
		}
		
		// A null issuer name gives empty text, so a recycled row does not keep the previous name.
		String empName = "";
		if (bean.getIssuerEmpName() != null){
			empName = bean.getIssuerEmpName().toUpperCase();
		}
		holder.getTvEmployeeName().setText(empName);
		holder.getTvDiscountDate().setText(hourDateFormat.format(bean.getDiscountRedemptionDate()));
		
		// Only redemptions are listed, so Redeemed is always shown and the other two status labels
		// are hidden.
		holder.getTvRedeemed().setVisibility(View.VISIBLE);
		holder.getTvAvailable().setVisibility(View.GONE);
		holder.getTvUnavailable().setVisibility(View.GONE);
		holder.getTvDiscountName().setText(bean.getDiscountName());

		// Fundraiser redemptions show the fundraiser amount and others the discount amount; under
		// a US locale 2.5 prints as "$2.50".
		if (bean.isFundRaiser()){
			holder.getTvDiscountValue().setText(numberFormat.format(bean.getRdAmt_Fundraiser()));
		} else {
			holder.getTvDiscountValue().setText(numberFormat.format(bean.getRdAmt_Discount()));
		}

		return convertView;
	}
    
    /**
     * The type icons are read directly, and the remaining views through getters and setters.
     */
    private class ViewHolder {

    	private ImageView ivDiscountIcon;
    	private ImageView ivDiscountCashIconType;
    	private ImageView ivDiscountPercIconType;
    	private ImageView ivDiscountFixedType;
        private TextView tvDiscountDate;
        private TextView tvEmployeeName;
        private TextView tvAvailable;
        private TextView tvUnavailable;
        private TextView tvRedeemed;
        private TextView tvDiscountName;
        private TextView tvDiscountValue;

		public TextView getTvDiscountDate(){
			return tvDiscountDate;
		}

		public void setTvDiscountDate(TextView tvDiscountDate){
			this.tvDiscountDate = tvDiscountDate;
		}

		public TextView getTvEmployeeName(){
			return tvEmployeeName;
		}

		public void setTvEmployeeName(TextView tvEmployeeName){
			this.tvEmployeeName = tvEmployeeName;
		}

		public TextView getTvAvailable(){
			return tvAvailable;
		}

		public void setTvAvailable(TextView tvAvailable){
			this.tvAvailable = tvAvailable;
		}

		public TextView getTvUnavailable(){
			return tvUnavailable;
		}

		public void setTvUnavailable(TextView tvUnavailable){
			this.tvUnavailable = tvUnavailable;
		}

		public TextView getTvRedeemed(){
			return tvRedeemed;
		}

		public void setTvRedeemed(TextView tvRedeemed){
			this.tvRedeemed = tvRedeemed;
		}

		public TextView getTvDiscountName(){
			return tvDiscountName;
		}

		public void setTvDiscountName(TextView tvDiscountName){
			this.tvDiscountName = tvDiscountName;
		}

		public TextView getTvDiscountValue(){
			return tvDiscountValue;
		}

		public void setTvDiscountValue(TextView tvDiscountValue){
			this.tvDiscountValue = tvDiscountValue;
		}
    	
    }
    
    /**
     * Builds "(id)", then the first word of the name and the first letter of the second word; for
     * 42 and "first last" it returns "(42) first l". A null name gives "(42)", a single word gives
     * "(42) first", and words after the second are ignored. An empty or all-space name leaves a
     * trailing space: "(42) ".
     */
    public String getReceiptServerName(long empIdNum, String empName){
    	StringBuffer returnValue = new StringBuffer();
    	returnValue.append("(").append(String.valueOf(empIdNum)).append(")");
    	if (empName != null){
    		returnValue.append(" ");
    		StringTokenizer tkn = new StringTokenizer(empName, " ");
    		if (tkn.hasMoreTokens()){
                returnValue.append(tkn.nextToken());
            }
            if (tkn.hasMoreTokens()){
                String lastName = tkn.nextToken();
                if (lastName.length() > 0){
                    returnValue.append(" ").append(lastName.substring(0, 1));
                }
            }
    	}
    	return returnValue.toString();
    }

}
