/*
 * Lists business contacts, each row showing a name, an HTML-stripped description and a contact
 * line built from phone and email. The caller sets one selected row, which is painted yellow while
 * the others are transparent. The list and the selection can be replaced after construction, and
 * the view reflects them on its next redraw. Rows keep their views in a ViewHolder stored as the
 * view tag.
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

import com.calnono.pos.cloud.services.BusinessContactBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;

public class BusinessContactListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BusinessContactBean> listBeans;
	/**
	 * -1 means no selection, because it matches no position.
	 */
	private int currentSelectedIndex = -1;
	private int selectedColor, transparentColor;
	/**
	 * Phone goes first and email second, giving "phone / email".
	 */
	private String strContactTemplate2 = "{0} / {1}";	
	
	public BusinessContactListViewAdapter(Activity activity, List<BusinessContactBean> listBeans) {
		selectedColor = activity.getResources().getColor(R.color.yellow);
		transparentColor = activity.getResources().getColor(android.R.color.transparent);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listBeans = listBeans;
	}

	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	/**
	 * Only stores the index; the row colours change when the list is redrawn, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setCurrentSelectedIndex(int currentSelectedIndex) {
		this.currentSelectedIndex = currentSelectedIndex;
	}
	
	/**
	 * Same as the selection setter: the new list appears on the next redraw.
	 */
	public void setListBusinesses(List<BusinessContactBean> listBeans) {
		this.listBeans = listBeans;
	}

	public int getCount() {
		return (listBeans == null ? 0 : listBeans.size());
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;

	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is treated as new, so the holder cast below always has a
		// holder to read.
		if (convertView == null || convertView.getTag() == null) {
			convertView = (LinearLayout) inflater.inflate(R.layout.activity_businesscontact_row, null);
			holder = new ViewHolder();
			holder.setvAddRow(convertView.findViewById(R.id.businesscontact_add_container));
			holder.setvMainRow(convertView.findViewById(R.id.businesscontact_main_container));			
			holder.setName((TextView)convertView.findViewById(R.id.businesscontact_name));
			holder.setContact((TextView)convertView.findViewById(R.id.businesscontact_phonenumber));
			holder.setDescription((TextView)convertView.findViewById(R.id.businesscontact_description));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The add container is hidden and the main container shown on every bind, so a recycled
		// row never shows the add layout.
		holder.getvAddRow().setVisibility(View.GONE);
		holder.getvMainRow().setVisibility(View.VISIBLE);

		BusinessContactBean bean = listBeans.get(position);
		holder.getName().setText(bean.getName());

        holder.getDescription().setText(ViewUtils.stripHtmlTags(bean.getDescription()));
		// Null and whitespace-only values both count as missing.
		boolean missingEmail = (bean.getEmail() == null || bean.getEmail().trim().length() == 0);
		boolean missingPhone = (bean.getPhone() == null || bean.getPhone().trim().length() == 0);
		// Chooses among four cases. Example: phone present and email blank shows only the
		// formatted phone. Presence is tested on the raw phone, but the formatted phone is what is
		// displayed.
		if (missingEmail && missingPhone) {
			holder.getContact().setText("");
		} else if (missingEmail==false && missingPhone==false) {
			holder.getContact().setText(MessageFormat.format(strContactTemplate2, bean.getFormattedPhoneNumber(), bean.getEmail()));
		} else if (missingEmail) {
			holder.getContact().setText(bean.getFormattedPhoneNumber());
		} else {
			holder.getContact().setText(bean.getEmail());
		}

		// The background is set on every bind because recycled rows keep their previous colour.
		if (position == currentSelectedIndex) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(transparentColor);
		}
		
		return convertView;
	}
	
	private class ViewHolder {
        private View vAddRow, vMainRow;
		private TextView name;
		private TextView contact;
		private TextView description;

        public View getvAddRow() {
            return vAddRow;
        }

        public void setvAddRow(View vAddRow) {
            this.vAddRow = vAddRow;
        }

        public View getvMainRow() {
            return vMainRow;
        }

        public void setvMainRow(View vMainRow) {
            this.vMainRow = vMainRow;
        }

        public TextView getName() {
			return name;
		}

		public void setName(TextView name) {
			this.name = name;
		}

		public TextView getContact() {
			return contact;
		}

		public void setContact(TextView contact) {
			this.contact = contact;
		}

		public TextView getDescription() {
			return description;
		}

		public void setDescription(TextView description) {
			this.description = description;
		}
	}
}
