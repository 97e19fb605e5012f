/*
 * Feeds a ListView with one row per house account, reading beans from the public listObjects
 * vector. The constructor fixes two flags for the adapter's life: whether the settle icon may
 * appear, which needs a register station whose register is open, and whether the compact row
 * layout is used, which comes from the hosting activity. getView inflates or recycles a row,
 * caches its child views in a ViewHolder kept as the row's tag, then fills status, icon, index,
 * contact, credit, dates, balances and click tags. The bean behind a row is fetched with
 * getSelectedObject, since getItem returns null.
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

import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class HouseAccountListViewAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Public and read directly by getCount, getSelectedObject and getView; while it is null
     * getCount reports 0, so the list asks getView for no rows. After replacing or editing it,
     * notifyDataSetChanged is needed before the list redraws.
     */
    public VectorCloudHouseAccountBean listObjects;
    private LayoutInflater inflater;
    /**
     * True only when the station is a register and its register is open. It is checked once in the
     * constructor, so a register opened or closed later is not reflected until a new adapter is
     * built.
     */
    private boolean isDrawerEnabled = false;
    /**
     * Selects the compact row layout; stays false when the activity is neither a BasicActivity nor
     * a BasicFragmentActivity.
     */
    private boolean isSmallScreen = false;
    /**
     * MessageFormat pattern for the row number: #000 pads to at least three digits inside
     * parentheses, so row 1 gives (001), row 42 gives (042) and row 1234 gives (1234).
     */
    private String sIndexTemplate = "({0,number,#000})";

    public HouseAccountListViewAdapter(Activity listViewActivity, VectorCloudHouseAccountBean houseAccountBeans) {
        activity = listViewActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Nested so that getStationDetailsBean is only consulted when the station is a register.
        if (StationConfigSession.isRegister()) {
            if (StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
                isDrawerEnabled = true;
            }
        }
        if (activity instanceof BasicActivity) {
            isSmallScreen = ((BasicActivity) activity).isSmallScreen();
        } else if (activity instanceof BasicFragmentActivity) {
            isSmallScreen = ((BasicFragmentActivity) activity).isSmallScreen();
        }
    }

    @Override
    public int getCount() {
        return listObjects == null ? 0 : listObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns the bean at index, or null when the list is null or the index is at or past its end;
     * index here is the same zero-based position a row was built from.
     */
    public CloudHouseAccountBean getSelectedObject(int index) {
        return listObjects == null || index >= listObjects.size() ? null : listObjects.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Three paths: a recycled row with a holder tag is reused as it is; a recycled row without
        // a tag is dropped and a fresh one inflated; no recycled row also means a fresh inflation.
        // Both inflation paths bind the same views and store the holder as the tag, so later reuse
        // skips findViewById.
        if (convertView != null) {
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (isSmallScreen) {
                    // Inflated with a null parent, so the root's XML layout params are not applied
                    // against the list here; the cast requires the layout's root to be a
                    // LinearLayout.
                    convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_row_smallscreen, null);
                } else {
                    convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_row, null);
                }
                holder = new ViewHolder();
                holder.tvIndex = (TextView) convertView.findViewById(R.id.hacct_index);
                holder.tvName = (TextView) convertView.findViewById(R.id.hacct_name);
                holder.tvActive = (TextView) convertView.findViewById(R.id.hacct_activity);
                holder.tvID = (TextView) convertView.findViewById(R.id.hacct_id);
                holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.hacct_phone);
                holder.tvCreditLimit = (TextView) convertView.findViewById(R.id.hacct_creditlimit);
                holder.tvDueDate = (TextView) convertView.findViewById(R.id.hacct_duedate);
                holder.tvBalance = (TextView) convertView.findViewById(R.id.hacct_balance);
                holder.tvAvail = (TextView) convertView.findViewById(R.id.hacct_avail);
                holder.tvCurrentDue = (TextView) convertView.findViewById(R.id.hacct_currentdue);
                holder.tvInvoiceSent = (TextView) convertView.findViewById(R.id.hacct_invoicedate);
                holder.ivMoreOptions = (ImageView) convertView.findViewById(R.id.hacct_moreoptions);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_icon);
                holder.ivSettle = (ImageView) convertView.findViewById(R.id.hacct_settle);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.image_status);
                convertView.setTag(holder);
            }
        } else {            
            if (isSmallScreen) {
                convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_row_smallscreen, null);
            } else {
                convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_row, null);
            }
            holder = new ViewHolder();
            holder.tvIndex = (TextView) convertView.findViewById(R.id.hacct_index);
            holder.tvName = (TextView) convertView.findViewById(R.id.hacct_name);
            holder.tvActive = (TextView) convertView.findViewById(R.id.hacct_activity);
            holder.tvID = (TextView) convertView.findViewById(R.id.hacct_id);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.hacct_phone);
            holder.tvCreditLimit = (TextView) convertView.findViewById(R.id.hacct_creditlimit);
            holder.tvDueDate = (TextView) convertView.findViewById(R.id.hacct_duedate);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.hacct_balance);
            holder.tvAvail = (TextView) convertView.findViewById(R.id.hacct_avail);            
            holder.tvCurrentDue = (TextView) convertView.findViewById(R.id.hacct_currentdue);
            holder.tvInvoiceSent = (TextView) convertView.findViewById(R.id.hacct_invoicedate);
            holder.ivMoreOptions = (ImageView) convertView.findViewById(R.id.hacct_moreoptions);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.ivSettle = (ImageView) convertView.findViewById(R.id.hacct_settle);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.image_status);
            convertView.setTag(holder);
        }
        
        // Deleted takes precedence over inactive. The GONE branch matters because a recycled row
        // may still carry the label of an earlier account.
        if (listObjects.get(position).isMarkedAsDeleted()) {
            holder.tvActive.setVisibility(View.VISIBLE);
            holder.tvActive.setText(activity.getString(R.string.house_acct_mark_deleted));
        } else if (!listObjects.get(position).isOpen) {
            holder.tvActive.setVisibility(View.VISIBLE);
            holder.tvActive.setText(activity.getString(R.string.house_acct_mark_inactive));
        } else {
            holder.tvActive.setVisibility(View.GONE);
        }
        
        // A positive houseEmployeeCD selects the employee icon; zero or a negative value selects
        // the general one.
        if (listObjects.get(position).houseEmployeeCD > 0) {
            holder.ivIcon.setImageResource(R.drawable.icons_houseacctemp);
        } else {
            holder.ivIcon.setImageResource(R.drawable.icons_houseacctgen);
        }
        // position is zero-based, so the +1 numbers the first row (001).
        holder.tvIndex.setText(MessageFormat.format(sIndexTemplate, position+1));
        holder.tvName.setText(listObjects.get(position).name);
        holder.tvID.setText(listObjects.get(position).getFormattedHouseAccountNumber());
        holder.tvPhoneNumber.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(listObjects.get(position).phoneNumber));
        holder.tvCreditLimit.setText(ViewUtils.getCurrencyString(listObjects.get(position).creditLine));
        // Shows --- when no due date is stored (0) or the balance is below 0.0005, which treats
        // zero, credit balances and leftover floating-point fractions of a cent alike; a balance
        // of 0.0003 shows ---, while 0.01 shows the formatted due date.
        if (listObjects.get(position).dueDateAsLong == 0 || listObjects.get(position).balance < 0.0005) {
            holder.tvDueDate.setText("---");
        } else {
            holder.tvDueDate.setText(ViewUtils.getMMyyddFormattedString(listObjects.get(position).getDueDate()));
        }
        if (listObjects.get(position).invoiceSentDateAsLong == 0) {
            holder.tvInvoiceSent.setText("---");
        } else {
            holder.tvInvoiceSent.setText(ViewUtils.getMMyyddFormattedString(listObjects.get(position).getInvoiceSentDate()));
        }
        holder.tvBalance.setText(ViewUtils.getCurrencyString(listObjects.get(position).balance));
        // On the compact layout these two icons are left untouched. INVISIBLE rather than GONE
        // keeps their space in the row.
        if (!isSmallScreen) {
            // Settle appears only when the register is open and the account is not deleted; more
            // options hides for deleted accounts alone.
            holder.ivSettle.setVisibility(isDrawerEnabled && !listObjects.get(position).isMarkedAsDeleted()  ? View.VISIBLE : View.INVISIBLE);
            holder.ivMoreOptions.setVisibility(listObjects.get(position).isMarkedAsDeleted() ? View.INVISIBLE : View.VISIBLE);
        }
        // A negative currentDue shows --- instead of an amount, while zero still shows as a
        // currency zero.
        if (listObjects.get(position).currentDue >= 0) {
            holder.tvCurrentDue.setText(ViewUtils.getCurrencyString(listObjects.get(position).currentDue));
        } else {
            holder.tvCurrentDue.setText("---");
        }
        
        // The past-due icon needs both the isPastDue flag and an amount still due; a past-due
        // account whose currentDue is 0 gets the checkmark.
        if (listObjects.get(position).isPastDue && listObjects.get(position).currentDue > 0) {
            holder.ivStatus.setImageResource(R.drawable.icons_pastdue);
        } else {
            holder.ivStatus.setImageResource(R.drawable.icons_checkmark);
        }
        
        // Remaining credit, clamped at zero: a creditLine of 500 and a balance of 650 give -150,
        // which is shown as the currency form of 0.0.
        double available = listObjects.get(position).creditLine - listObjects.get(position).balance;
        if (available < 0) {
            available = 0.0;
        }
        holder.tvAvail.setText(ViewUtils.getCurrencyString(available));
        // The tag is the row's zero-based position, the same index getSelectedObject takes; the
        // settle tag adds 1000000, so row 3 is tagged 1000003.
        holder.ivMoreOptions.setTag(position);
        // Offset keeps the settle button's tag apart from the more-options tag
        holder.ivSettle.setTag(position + 1000000);

        return convertView;
    }

    /**
     * One view type is enough because the layout choice rests only on isSmallScreen, fixed for the
     * adapter, so every recycled row has the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Holds a row's child views so they are looked up once per inflation; as an inner class its
     * private fields are still reached from getView.
     */
    private class ViewHolder {
        private TextView tvIndex, tvName, tvActive, tvID, tvPhoneNumber, tvCreditLimit, tvDueDate,
                tvBalance, tvAvail, tvCurrentDue, tvInvoiceSent;
        private ImageView ivMoreOptions, ivIcon, ivSettle, ivStatus;
    }
}
