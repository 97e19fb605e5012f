/*
 * Binds a list of customer credit records to rows of the customer_credit_row layout, one row per
 * record, and tracks one selected row by index. getView recycles row views through a ViewHolder,
 * formats amounts as currency and dates through string-resource templates, and paints the selected
 * row yellow. Callers read the selection back with getSelectedBean, since getItem returns nothing.
 * setForGC empties and drops the list, after which getCount reports zero.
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

import com.calnono.pos.cloud.services.CloudCustomerCreditResultBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditResultBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.NumberFormat;

public class CustomerCreditAdapter extends BaseAdapter {

	/**
	 * Created once with the device's default locale, so amounts such as 12.5 come out in that
	 * locale's currency style.
	 */
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private LayoutInflater inflater = null;
	private VectorCloudCustomerCreditResultBean listObjects;
    /**
     * Read from resources once in the constructor and reused for every row's issued and expiration
     * text.
     */
    private String sIsdTempate, sExpTemplate;
    /**
     * A value of -1 means no row is selected; getSelectedBean and the yellow highlight both key
     * off this value.
     */
    private int currentSelectedIndex = -1;

	public CustomerCreditAdapter(Activity activity, VectorCloudCustomerCreditResultBean listObjects) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listObjects = listObjects;
        sIsdTempate = activity.getString(R.string.customer_credit_issued_template);;
        sExpTemplate = activity.getString(R.string.customer_credit_expired_template);;
	}

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    /**
     * Only stores the index; a row shows the new highlight the next time getView binds it.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
    }

    /**
     * Replaces the list reference but leaves currentSelectedIndex as it was, so an old index may
     * point past the end of the new list.
     */
    public void setListObjects(VectorCloudCustomerCreditResultBean listObjects) {
        this.listObjects = listObjects;
    }

    /**
     * Expects currentSelectedIndex to be valid for the current list and the list to be non-null
     * whenever the index is 0 or more.
     */
    public CloudCustomerCreditResultBean getSelectedBean() {
        if(currentSelectedIndex >= 0) {
            return listObjects.get(currentSelectedIndex);
        }
        else {
            return null;
        }
    }
	
	@Override
	public boolean isEnabled(int position) {
		// With no list, every position counts as enabled; otherwise the only disabled position is
		// the one equal to the list size, one past the last row getCount reports.
		return listObjects==null ? true : position!=listObjects.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public int getCount() {
		// A null list gives zero rows, so getView is not called before a list is supplied.
		return listObjects==null ? 0 : listObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item or id through the adapter; the selected record is reached through
		// getSelectedBean.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Reuses a recycled row only if it carries a ViewHolder tag; otherwise a fresh row is
		// inflated and its TextViews are looked up once and cached.
		if (view == null || view.getTag() == null) {
			// Inflated with no parent, so the list view attaches it itself.
			view = (LinearLayout) inflater.inflate(R.layout.customer_credit_row, null);
			holder = new ViewHolder();
            holder.setTvBalance(   (TextView) view.findViewById(R.id.credit_balance));
            holder.setTvCreditAmount(  (TextView) view.findViewById(R.id.credit_amount));
			holder.setTvDescription(   (TextView) view.findViewById(R.id.credit_description));
			holder.setTvExpiresDate(   (TextView) view.findViewById(R.id.credit_expires));
			holder.setTvIssuedDate(   (TextView) view.findViewById(R.id.credit_issued));
			holder.setTvTicketNumber(   (TextView) view.findViewById(R.id.credit_ticketnumber));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final CloudCustomerCreditResultBean cloudBean = listObjects.get(position);
        holder.getTvBalance().setText(currencyFormat.format(cloudBean.getBalance()));
        holder.getTvCreditAmount().setText(currencyFormat.format(cloudBean.getAmount()));
        holder.getTvDescription().setText(cloudBean.getDescription());
		// The long value returned by the bean is passed as argument {0} of the template.
		holder.getTvExpiresDate().setText(MessageFormat.format(sExpTemplate, cloudBean.getExpirationDateAsLong()));
		holder.getTvIssuedDate().setText(MessageFormat.format(sIsdTempate, cloudBean.getIssueDateAsLong()));
		// Only a positive ticket number is shown; 0 or a negative value shows "---".
		if(cloudBean.getTicketNumber() > 0) {
			holder.getTvTicketNumber().setText(String.valueOf(cloudBean.getTicketNumber()));
		}
		else {
			holder.getTvTicketNumber().setText("---");
		}
		// Both branches set the background so that a recycled row that was once selected loses its
		// yellow when it is bound to another position.
		if(position == currentSelectedIndex) {
			view.setBackgroundColor(android.graphics.Color.YELLOW);
		}
		else {
			view.setBackgroundResource(android.R.color.transparent);
		}
		return view;
	}
	
	/**
	 * Caches a row's TextViews in the view's tag so that findViewById runs only when a row is
	 * first inflated.
	 */
	private class ViewHolder {
        private TextView tvBalance;
        private TextView tvCreditAmount;
		private TextView tvDescription;
		private TextView tvExpiresDate;
		private TextView tvIssuedDate;
        private TextView tvTicketNumber;
		
		public TextView getTvIssuedDate() {
			return tvIssuedDate;
		}

		public void setTvIssuedDate(TextView tvIssuedDate) {
			this.tvIssuedDate = tvIssuedDate;
		}

		public TextView getTvExpiresDate() {
			return tvExpiresDate;
		}

		public void setTvExpiresDate(TextView tvExpiresDate) {
			this.tvExpiresDate = tvExpiresDate;
		}

		public TextView getTvTicketNumber() {
			return tvTicketNumber;
		}

		public void setTvTicketNumber(TextView tvTicketNumber) {
			this.tvTicketNumber = tvTicketNumber;
		}

		public TextView getTvCreditAmount() {
			return tvCreditAmount;
		}

		public void setTvCreditAmount(TextView tvCreditAmount) {
			this.tvCreditAmount = tvCreditAmount;
		}

		public TextView getTvBalance() {
			return tvBalance;
		}

		public void setTvBalance(TextView tvBalance) {
			this.tvBalance = tvBalance;
		}

		public TextView getTvDescription() {
			return tvDescription;
		}

		public void setTvDescription(TextView tvDescription) {
			this.tvDescription = tvDescription;
		}
	}
	
	/**
	 * Clears the list object itself, which is the instance passed in by the caller, and then drops
	 * the reference.
	 */
	public void setForGC() {
		if(listObjects!=null) {
			listObjects.clear();
			listObjects = null;
		}
	}
}
