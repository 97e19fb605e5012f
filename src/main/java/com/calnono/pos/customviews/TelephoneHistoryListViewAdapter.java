/*
 * Shows caller ID history rows in a list view and, when enabled, one extra trailing row for
 * loading more history. The row texts come from string templates read once in the constructor and
 * filled on each call with MessageFormat. The row layout is chosen from the activity's
 * small-screen flag, also read once. setShowLoadMore decides whether getCount adds the extra row,
 * and getView returns the single load-more view for the position just past the last entry.
 * setLoadingMoreRows switches that view between its status text and a progress indicator on the UI
 * thread.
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

import com.calnono.pos.cloud.services.CloudCallerIDAuditTrailBean;
import com.calnono.pos.cloud.services.VectorCloudCallerIDAuditTrailBean;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.TelephoneActivity;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TelephoneHistoryListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private TelephoneActivity activity;
	private VectorCloudCallerIDAuditTrailBean listObjects;
	private int currentSelectedIndex = -1;
	/**
	 * Inflated once and returned for every load-more position, so its visibility and status state
	 * carry over between getView calls.
	 */
	private View tvLoadMore;
	private boolean bLoadMore = false;
	/**
	 * Formats call start times as a two-digit month, day and year with a 12-hour clock and AM/PM
	 * marker; Locale.ROOT keeps the output independent of the device locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.ROOT);
	
	private String sInboundTemplate;
	private String sOutboundTemplate;
	private String sTalkTime;
	private String sLineNumber;

        /**
         * Set in the constructor from the activity and used by getView to pick the compact row
         * layout.
         */
        boolean isSmallScreen=false;
	
	public TelephoneHistoryListViewAdapter(TelephoneActivity activity, VectorCloudCallerIDAuditTrailBean listObjects) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		tvLoadMore = inflater.inflate(R.layout.activity_recall_loadmore, null);
		this.activity = activity;
		this.listObjects = listObjects;
		sInboundTemplate = activity.getString(R.string.callerid_history_inbound);
		sOutboundTemplate = activity.getString(R.string.callerid_history_outbound);
		sTalkTime = activity.getString(R.string.callerid_history_talktime);
		sLineNumber = activity.getString(R.string.callerid_history_linenumber);
                isSmallScreen=activity.isSmallScreen();
	}
	
	public int getCurrentSelectedIndex() {
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedRow) {
		this.currentSelectedIndex = currentSelectedRow;
	}
	
	public VectorCloudCallerIDAuditTrailBean getListObjects() {
		if (listObjects == null)
			listObjects = new VectorCloudCallerIDAuditTrailBean ();
		return listObjects;
	}

	public void setListObjects(VectorCloudCallerIDAuditTrailBean listObjects) {
		this.listObjects = listObjects;
	}
	
	/**
	 * Changes getCount by one, so the list needs a data-set-changed notification before it shows
	 * or drops the extra row.
	 */
	public void setShowLoadMore(boolean torf) {
		tvLoadMore.setVisibility(torf ? View.VISIBLE : View.GONE);
		bLoadMore = torf;
	}
	
	/**
	 * Posts to the UI thread, so it can be called from a background loader; true shows the
	 * progress indicator and hides the status view, and false does the reverse.
	 */
	public void setLoadingMoreRows(final boolean torf) {
		if (tvLoadMore != null)
			activity.runOnUiThread (new Runnable () {
				public void run () {
					tvLoadMore.findViewById(R.id.recall_loadmore_status).setVisibility(torf ? View.GONE : View.VISIBLE);
					tvLoadMore.findViewById(R.id.recall_loadmore_progess).setVisibility(torf ? View.VISIBLE : View.GONE);
				}
			});
	}

	@Override
	public int getCount() {
		int iSize = (listObjects == null) ? 0 : listObjects.size();
		// For example, 20 entries with load-more on give 21 positions, and position 20 is the
		// load-more row.
		return bLoadMore ? iSize + 1 : iSize;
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
	public boolean isEnabled(int position) {
		// The trailing 'load more' row is not selectable
		if (listObjects == null || position != listObjects.size())
			return true;
		else
			return false;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// If the position equals to the size of the list, this means that it is out of bounds, hence we need 
		// to trigger the 'load more'
		if (listObjects != null && listObjects.size() != position || !bLoadMore) { 

			// Reached when load-more is off, or when the list exists and the position is not its
			// size, because && binds before ||; with 20 entries and load-more on, positions 0 to
			// 19 come here and 20 gets tvLoadMore.
			ViewHolder viewHolder;
	
			// A recycled view without a tag gets a freshly inflated row instead of being cast to
			// ViewHolder.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			else {
				if (isSmallScreen)
                                    convertView = (LinearLayout) inflater.inflate(R.layout.tablet_telephone_row_smallscreen, null);				
                                else
                                    convertView = (LinearLayout) inflater.inflate(R.layout.tablet_telephone_row, null);				

				viewHolder = new ViewHolder();
				viewHolder.setIvPhoneIcon((ImageView)convertView.findViewById(R.id.phone_icon));
				viewHolder.setTvCustomer((TextView)convertView.findViewById(R.id.phone_customer));
				viewHolder.setTvPhoneDate((TextView)convertView.findViewById(R.id.phone_date));
				viewHolder.setTvPhoneDuration((TextView)convertView.findViewById(R.id.phone_duration));
				viewHolder.setTvPhoneInOut((TextView)convertView.findViewById(R.id.phone_inout));
				viewHolder.setTvPhoneLine((TextView)convertView.findViewById(R.id.phone_line));
				viewHolder.setTvPhoneNumber((TextView)convertView.findViewById(R.id.phone_number));
				convertView.setTag(viewHolder);
			}
	
			CloudCallerIDAuditTrailBean currentBean = listObjects.get(position);
			// Any code other than "I", in either case, is shown as outbound; inbound text fills
			// its template with the ring count, and a zero call duration marks the call as
			// unanswered with its own icon.
			if (currentBean.getInOutCode().equalsIgnoreCase("I")) {
				viewHolder.getTvPhoneInOut().setText(MessageFormat.format(sInboundTemplate, currentBean.getNumberOfRings()));
				if (currentBean.getCallDuration() == 0)
					viewHolder.getIvPhoneIcon().setImageResource(R.drawable.telephone_noanswer);
				else
					viewHolder.getIvPhoneIcon().setImageResource(R.drawable.telephone_inbound);
			} else {
				// The outbound template is shown as it is, with no arguments filled in.
				viewHolder.getTvPhoneInOut().setText(sOutboundTemplate);
				viewHolder.getIvPhoneIcon().setImageResource(R.drawable.telephone_outbound);
			}
			viewHolder.getTvCustomer().setText(currentBean.getName());
			viewHolder.getTvPhoneNumber().setText(currentBean.getPhoneNumber());
			// Line number and talk time fill their own templates, so their wording and units come
			// from the string resources.
			viewHolder.getTvPhoneLine().setText (MessageFormat.format(sLineNumber, currentBean.getLineNumber()));
			viewHolder.getTvPhoneDate().setText(sdf.format(currentBean.getStartDate()));
			viewHolder.getTvPhoneDuration().setText(MessageFormat.format(sTalkTime, currentBean.getCallDuration()));
	        return convertView;
			
		} else { // Show load more
			return tvLoadMore;
		}
	}

	
    /**
     * Holds the icon and six text views of one call row, stored in the row's tag when it is first
     * inflated.
     */
    private class ViewHolder {
    	private TextView tvPhoneInOut;
    	private TextView tvPhoneDate;
    	private TextView tvPhoneNumber;
    	private TextView tvPhoneDuration;
    	private TextView tvCustomer;
    	private TextView tvPhoneLine;
    	private ImageView ivPhoneIcon;

            public ImageView getIvPhoneIcon() {
                return ivPhoneIcon;
            }

            public void setIvPhoneIcon(ImageView ivPhoneIcon) {
                this.ivPhoneIcon = ivPhoneIcon;
            }

            public TextView getTvPhoneDate() {
                return tvPhoneDate;
            }

            public void setTvPhoneDate(TextView tvPhoneDate) {
                this.tvPhoneDate = tvPhoneDate;
            }

            public TextView getTvPhoneInOut() {
                return tvPhoneInOut;
            }

            public void setTvPhoneInOut(TextView tvPhoneInOut) {
                this.tvPhoneInOut = tvPhoneInOut;
            }

            public TextView getTvPhoneDuration() {
                return tvPhoneDuration;
            }

            public void setTvPhoneDuration(TextView tvPhoneDuration) {
                this.tvPhoneDuration = tvPhoneDuration;
            }

            public TextView getTvPhoneNumber() {
                return tvPhoneNumber;
            }

            public void setTvPhoneNumber(TextView tvPhoneNumber) {
                this.tvPhoneNumber = tvPhoneNumber;
            }

            public TextView getTvCustomer() {
                return tvCustomer;
            }

            public void setTvCustomer(TextView tvCustomer) {
                this.tvCustomer = tvCustomer;
            }

            public TextView getTvPhoneLine() {
                return tvPhoneLine;
            }

            public void setTvPhoneLine(TextView tvPhoneLine) {
                this.tvPhoneLine = tvPhoneLine;
            }

        }
	
}
