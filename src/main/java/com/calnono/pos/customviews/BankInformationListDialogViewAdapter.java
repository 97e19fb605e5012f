/*
 * Renders each bank in a VectorBankInformationBean as a dialog row showing an icon, a title, an
 * "opened" line and an "closed" line. getView reuses recycled rows through a ViewHolder kept in
 * the view tag and fills every field on each bind. The closed section appears only when the bank
 * has a close date. Staff banks show a different icon and a title built from the opener's name.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.BankInformationBean;
import com.calnono.pos.cloud.services.VectorBankInformationBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class BankInformationListDialogViewAdapter extends BaseAdapter {
	/**
	 * Pattern gives weekday abbreviation, month/day, 12-hour time and an AM/PM marker in the
	 * default locale. The instance is shared by all adapters.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MM/dd hh:mm a");
    private String sOpenTemplate;
    private String sCloseTemplate;
    
	private LayoutInflater inflater;
	private Activity activity;
	private VectorBankInformationBean vBankBeans;

	public BankInformationListDialogViewAdapter(Activity activity, VectorBankInformationBean vBankBeans) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.vBankBeans = vBankBeans;
        // Both templates get the formatted date as argument {0} and the employee name as argument
        // {1}.
        sOpenTemplate = activity.getString(R.string.banking_choice_opened_by);
        sCloseTemplate = activity.getString(R.string.banking_choice_closed_by);
	}

	public int getCount() {
		// A null vector shows no rows.
		return (vBankBeans == null ? 0 : vBankBeans.size());
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;

	}

	/**
	 * No bean or id is exposed, so callers must index vBankBeans themselves.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated with no parent. Recycled rows bring their ViewHolder back through
		// the tag.
		if (convertView == null) {
			convertView = (RelativeLayout) inflater.inflate(R.layout.bank_dialog_listview_row, null);
			holder = new ViewHolder();
			holder.setTvBankName((TextView)convertView.findViewById(R.id.banking_dialog_text));
			holder.setViewCloseCont( convertView.findViewById(R.id.banking_dialog_close_cont));
			holder.setTvCloseDateAndEmp((TextView)convertView.findViewById(R.id.banking_dialog_textclose));
			holder.setTvOpenDateAndEmp((TextView)convertView.findViewById(R.id.banking_dialog_textopen));
			holder.setImageView((ImageView)convertView.findViewById(R.id.banking_dialog_image));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        BankInformationBean bean = vBankBeans.get(position);
        // Null names become "" because MessageFormat would otherwise print "null".
        String sOpenEmp = (bean.getOpenEmpNM() == null) ? "" : bean.getOpenEmpNM();
        String sCloseEmp = (bean.getCloseEmpNM() == null) ? "" : bean.getCloseEmpNM();
        // A date of 0 or less counts as absent, and only the employee name is shown.
        if (bean.getOpenDateAsLong() > 0) {
            holder.getTvOpenDateAndEmp().setText(MessageFormat.format(sOpenTemplate, sdf.format(bean.getOpenedDate()), sOpenEmp));
        }
        else {
            holder.getTvOpenDateAndEmp().setText(sOpenEmp);
        }
        if (bean.getCloseDateAsLong() > 0) {
            holder.getTvCloseDateAndEmp().setText(MessageFormat.format(sCloseTemplate, sdf.format(bean.getClosedDate()), sCloseEmp));
            // Visibility is set in both branches because a recycled row may still carry the other
            // state.
            holder.getViewCloseCont().setVisibility(View.VISIBLE);
        }
        else {
            holder.getTvCloseDateAndEmp().setText(sCloseEmp);
            holder.getViewCloseCont().setVisibility(View.GONE);
        }

        // Staff banks are titled from the opener's name through a template instead of using the
        // bank name.
        if (bean.isStaffBank()){
            holder.getImageView().setImageResource(R.drawable.icons_staffbank);
            holder.getTvBankName().setText(MessageFormat.format(activity.getString(R.string.banking_choice_sb), sOpenEmp));
        }
        else {
            holder.getImageView().setImageResource(R.drawable.icon_cashdrawer);
            holder.getTvBankName().setText(bean.getBankName());
        }

		return convertView;
	}

	/**
	 * Reads the text of the generic_dialog_text view inside the given row.
	 */
	public String getRowTag(View v) {
		return ((TextView) v.findViewById(R.id.generic_dialog_text)).getText().toString();
	}

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {

        private ImageView imageView;
        private TextView tvBankName;
        private TextView tvOpenDateAndEmp;
        private TextView tvCloseDateAndEmp;
        private View viewCloseCont;

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public TextView getTvBankName() {
            return tvBankName;
        }

        public void setTvBankName(TextView tvBankName) {
            this.tvBankName = tvBankName;
        }

        public TextView getTvOpenDateAndEmp() {
            return tvOpenDateAndEmp;
        }

        public void setTvOpenDateAndEmp(TextView tvOpenDateAndEmp) {
            this.tvOpenDateAndEmp = tvOpenDateAndEmp;
        }

        public TextView getTvCloseDateAndEmp() {
            return tvCloseDateAndEmp;
        }

        public void setTvCloseDateAndEmp(TextView tvCloseDateAndEmp) {
            this.tvCloseDateAndEmp = tvCloseDateAndEmp;
        }

        public View getViewCloseCont() {
            return viewCloseCont;
        }

        public void setViewCloseCont(View viewCloseCont) {
            this.viewCloseCont = viewCloseCont;
        }
    }
}
