/*
 * Shows the activity history of a house account as list rows, one per bean in listObjects, which
 * the constructor sets from its argument. Rows use the compact or regular transaction layout
 * according to the hosting activity's isSmallScreen, and the child views of each row are cached in
 * a ViewHolder stored as its tag. For each row getView branches on activityTypeCD to set the icon,
 * description, type label, which of two amount columns is visible, due date and running balance.
 * Cashier and transaction date are then filled in for every row whatever its type.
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

import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountActivityBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class HouseAccountTransactionViewAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Public, so the data can be swapped from outside; while null, getCount reports 0 and no rows
     * are drawn.
     */
    public VectorCloudHouseAccountActivityBean listObjects;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; stays false when the activity is neither a BasicActivity nor a
     * BasicFragmentActivity, which selects the regular row layout.
     */
    private boolean isSmallScreen = false;

    public HouseAccountTransactionViewAdapter(Activity listViewActivity, VectorCloudHouseAccountActivityBean houseAccountActivityBeans) {
        inflater = (LayoutInflater) listViewActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listObjects = houseAccountActivityBeans;
        activity = listViewActivity;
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

    /**
     * Returns null, so the row data is reachable only through the public listObjects.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row with a holder tag is reused; one without a tag is replaced by a fresh
        // inflation, as is a missing row. Both inflation paths bind the same nine views and store
        // the holder as the tag.
        if (convertView != null) {
            if (convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (isSmallScreen) {
                    // Inflated with a null parent, and the cast requires the layout's root to be a
                    // LinearLayout.
                    convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_trans_row_smallscreen, null);
                } else {
                    convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_trans_row, null);
                }
                holder = new ViewHolder();
                holder.tvTransType = (TextView) convertView.findViewById(R.id.hacct_trans_type);
                holder.tvAmount = (TextView) convertView.findViewById(R.id.hacct_trans_posamount);
                holder.tvAmount2 = (TextView) convertView.findViewById(R.id.hacct_trans_negamount);
                holder.tvServer = (TextView) convertView.findViewById(R.id.hacct_trans_cashier);
                holder.tvBalance = (TextView) convertView.findViewById(R.id.hacct_trans_balance);
                holder.tvTransDate = (TextView) convertView.findViewById(R.id.hacct_trans_transdate);
                holder.tvDueDate = (TextView) convertView.findViewById(R.id.hacct_trans_duedate);
                holder.tvAdjDescr = (TextView) convertView.findViewById(R.id.hacct_trans_descr);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_icon);
                convertView.setTag(holder);
            }
        } else {
            if (isSmallScreen) {
                convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_trans_row_smallscreen, null);
            } else {
                convertView = (LinearLayout) inflater.inflate(R.layout.activity_houseaccount_trans_row, null);
            }
            holder = new ViewHolder();
            holder.tvTransType = (TextView) convertView.findViewById(R.id.hacct_trans_type);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.hacct_trans_posamount);
            holder.tvAmount2 = (TextView) convertView.findViewById(R.id.hacct_trans_negamount);
            holder.tvServer = (TextView) convertView.findViewById(R.id.hacct_trans_cashier);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.hacct_trans_balance);
            holder.tvTransDate = (TextView) convertView.findViewById(R.id.hacct_trans_transdate);
            holder.tvDueDate = (TextView) convertView.findViewById(R.id.hacct_trans_duedate);
            holder.tvAdjDescr = (TextView) convertView.findViewById(R.id.hacct_trans_descr);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_icon);
            convertView.setTag(holder);
        }

        // Fetched once and used for every field below.
        CloudHouseAccountActivityBean trans = listObjects.get(position);
        // Type 1: an order charge, with the ticket number filled into the description template and
        // the amount in the positive-amount column.
        if (trans.activityTypeCD == 1) {
            holder.ivIcon.setImageResource(R.drawable.icons_haccttrans_orderchargepng);
            holder.tvAdjDescr.setText(MessageFormat.format(activity.getString(R.string.house_acct_trans_descr_1), trans.ticketNumber));
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_charge));
            // Each monetary type sets the visibility of both amount columns, so a recycled row
            // never keeps the other column from its previous use.
            holder.tvAmount.setVisibility(View.VISIBLE);
            holder.tvAmount2.setVisibility(View.GONE);
            // Math.abs drops the sign, so the column, not a minus sign, separates charges from
            // credits: a paymentAmount of -12.50 is shown as 12.50 in the positive column.
            holder.tvAmount.setText(ViewUtils.getCurrencyString(Math.abs(trans.paymentAmount)));
            holder.tvDueDate.setText(ViewUtils.getMMyyddFormattedString(trans.getDueDate()));
            holder.tvBalance.setText(ViewUtils.getCurrencyString(trans.currentBalance));
        } else if (trans.activityTypeCD == 11) {
            holder.ivIcon.setImageResource(R.drawable.icons_haccttrans_charge);
            holder.tvAdjDescr.setText(MessageFormat.format(activity.getString(R.string.house_acct_trans_descr_2), trans.adjDescr));
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_adjust_charge));
            holder.tvAmount.setVisibility(View.VISIBLE);
            holder.tvAmount2.setVisibility(View.GONE);
            holder.tvAmount.setText(ViewUtils.getCurrencyString(Math.abs(trans.adjAmount)));
            holder.tvDueDate.setText(ViewUtils.getMMyyddFormattedString(trans.getDueDate()));
            holder.tvBalance.setText(ViewUtils.getCurrencyString(trans.currentBalance));
        } else if (trans.activityTypeCD == 12) {
            holder.ivIcon.setImageResource(R.drawable.icons_haccttrans_adjcredit);
            holder.tvAdjDescr.setText(MessageFormat.format(activity.getString(R.string.house_acct_trans_descr_2), trans.adjDescr));
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_adjust_credit));
            holder.tvAmount.setVisibility(View.GONE);
            holder.tvAmount2.setVisibility(View.VISIBLE);
            holder.tvAmount2.setText(ViewUtils.getCurrencyString(Math.abs(trans.adjAmount)));
            holder.tvDueDate.setText("---");
            holder.tvBalance.setText(ViewUtils.getCurrencyString(trans.currentBalance));
        } else if (trans.activityTypeCD == 2) {
            holder.ivIcon.setImageDrawable(null);
            if (trans.paymentTypeCD == PaymentsBean.CASH_TYPE) {
                holder.tvAdjDescr.setText(activity.getString(R.string.house_acct_trans_payment_cash));
            } else if (trans.paymentTypeCD == PaymentsBean.CHECK_TYPE) {
                holder.tvAdjDescr.setText(activity.getString(R.string.house_acct_trans_payment_check));
            } else if (trans.paymentTypeCD == PaymentsBean.CC_TYPE) {
                holder.tvAdjDescr.setText(MessageFormat.format(activity.getString(R.string.house_acct_trans_payment_credit), trans.ccLast4Digits));
            } else {
                holder.tvAdjDescr.setText(activity.getString(R.string.house_acct_trans_descr_3));
            }
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_payment));
            holder.tvAmount.setVisibility(View.GONE);
            holder.tvAmount2.setVisibility(View.VISIBLE);
            // The absolute houseAcctPayment goes in the negative column, so a payment of 40 or -40
            // both show 40 there.
            holder.tvAmount2.setText(ViewUtils.getCurrencyString(Math.abs(trans.houseAcctPayment)));
            holder.tvDueDate.setText(ViewUtils.getMMyyddFormattedString(trans.getDueDate()));
            holder.tvDueDate.setText("---");
            holder.tvBalance.setText(ViewUtils.getCurrencyString(trans.currentBalance));
        } else if (trans.activityTypeCD == 20) {
            holder.tvAmount.setVisibility(View.GONE);
            holder.tvAmount2.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.drawable.icons_email2);
            holder.tvAdjDescr.setText(trans.emailAddress);
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_email));
            holder.tvDueDate.setText("---");
            holder.tvBalance.setText("---");
        } else if (trans.activityTypeCD == 21) {
            holder.tvAmount.setVisibility(View.GONE);
            holder.tvAmount2.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.drawable.icons_text);
            holder.tvAdjDescr.setText(trans.phoneNumber);
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_text));
            holder.tvDueDate.setText("---");
            holder.tvBalance.setText("---");
        } else if (trans.activityTypeCD == 22) {
            holder.tvAmount.setVisibility(View.GONE);
            holder.tvAmount2.setVisibility(View.GONE);
            holder.ivIcon.setImageResource(R.drawable.icons_mail);
            holder.tvAdjDescr.setText(activity.getString(R.string.house_acct_trans_descr_4));
            holder.tvTransType.setText(activity.getString(R.string.house_acct_trans_snailmail));
            holder.tvDueDate.setText("---");
            holder.tvBalance.setText("---");
        }
        // Cashier and transaction date are set for every row. A type code matched by none of the
        // branches above leaves icon, description, type, amounts, due date and balance as the
        // recycled row or the layout had them. The cashier name goes through getAbbreviatedName
        // with 15 as its limit argument.
        holder.tvServer.setText(ViewUtils.getAbbreviatedName(trans.cashierName, 15));
        holder.tvTransDate.setText(ViewUtils.getFormattedDate(trans.getTransDate()));
        return convertView;
    }

    /**
     * One view type: the layout depends only on isSmallScreen, which is fixed per adapter.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Holds the nine child views of a row so they are found once per inflation.
     */
    private class ViewHolder {
        private TextView tvTransType, tvAmount, tvAmount2, tvServer, tvBalance, tvTransDate,
                tvDueDate, tvAdjDescr;
        private ImageView ivIcon;
    }
}
