/*
 * Lists an employee's time clock entries as rows and lets an authorized manager edit one. The
 * constructor and setTimeClockOverviewBeans rebuild each bean's start and end Date from its
 * millisecond times, and getView formats those dates, tips, hours and position into recycled rows.
 * Tapping a row's edit icon (or, on small screens, its top container) runs a security check for
 * the employee given to setEmployee, then opens TimecardUpdateDialog for that index. The dialog's
 * result goes out as an async time clock request whose UpdatetimeCardTask shows a spinner and, on
 * success, writes the new values into selectedBean and refreshes the list.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.CloudTimeClockResultBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.TimecardCallbackInterface;
import com.calnono.pos.cloud.utils.TimecardUpdateDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.TimeCardActivity;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class TimeCardViewAdapter extends BaseAdapter {

	private List<CloudTimeClockOverviewBean> listObjects;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Light red background, parsed once here and applied to rows whose bean reports an automatic
	 * clock-out.
	 */
	private int iAutoClockedOutColor;
	/**
	 * MessageFormat patterns from string resources: the cash tip patterns receive a formatted
	 * currency string, the total patterns receive the hours worked.
	 */
	private String cashTipTemplate;
	private String cashTipTemplateSmallScreen;
	private String totalTemplate;
	private String totalNegTemplate;
	private String clockedInTemplate;
	private String allPositions;
	/**
	 * One listener instance is shared by every row; it learns which row was tapped from the
	 * clicked view's tag.
	 */
	private ButtonEditListener buttonListener;
	/**
	 * Stored in a field because the async task applies the confirmed values to it after the dialog
	 * has closed.
	 */
	private CloudTimeClockOverviewBean selectedBean;
	private boolean isSmallScreen = false;
	/**
	 * Employee whose cards are listed, set through setEmployee; used both for the security check
	 * and as the request's employeeCD, so it must be set before any edit.
	 */
	private long employeeCD;
	private String employeeName;
	/**
	 * Employee returned by a successful authorization, recorded in the update request as the one
	 * making the change.
	 */
	private long updateEmployeeCD;
	private String updateEmployeeName;
	
	public TimeCardViewAdapter(Activity activity, List<CloudTimeClockOverviewBean> listObjects) {
		
		super();
		iAutoClockedOutColor = Color.parseColor("#F9DBDB");
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.listObjects = listObjects;
		this.cashTipTemplate = activity.getString(R.string.timecards_cashtips);
		this.cashTipTemplateSmallScreen = activity.getString(R.string.timecards_cashtips2);
		this.totalTemplate = activity.getString(R.string.timecards_totals);
		this.totalNegTemplate = activity.getString(R.string.timecards_totals_negative);
		this.clockedInTemplate = activity.getString(R.string.timecards_still_clocked);
		allPositions = activity.getString(R.string.timecards_allpositions);
		
		
		// rebuild the start and end dates from the times as long integers
		if (listObjects != null) {
			// Dates are rebuilt in place on the caller's beans, so getView only has to format
			// them.
			for (CloudTimeClockOverviewBean bean:listObjects) {
				
				bean.setStartDate(new Date(bean.getClockInTimeAsLong()));
				bean.setEndDate(new Date(bean.getClockOutTimeAsLong()));
			
			}
		}
		
		buttonListener = new ButtonEditListener();
		// The cast requires the activity to be a BasicActivity; the flag picks the row layout and
		// the short date formats.
		isSmallScreen = ((BasicActivity) activity).isSmallScreen();
		
	}

	public void setEmployee(long employeeCD, String employeeName) {
		
		this.employeeCD = employeeCD;
		this.employeeName = employeeName;
		
	}
	
	public void setTimeClockOverviewBeans(List<CloudTimeClockOverviewBean> listObjects) {
		
		this.listObjects = listObjects;
		
		// rebuild the start and end dates from the times as long integers
		if (listObjects != null) {
			for (CloudTimeClockOverviewBean bean:listObjects) {
				
				bean.setStartDate(new Date(bean.getClockInTimeAsLong()));
				bean.setEndDate(new Date(bean.getClockOutTimeAsLong()));
			
			}
		}
		
		// Makes the list call getCount and getView again for the new beans.
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {

        // A null list shows as an empty list instead of failing.
        if (listObjects == null) {
        	
            return 0;
            
        } else {
        	
            return listObjects.size();
            
        }

    }
	
	@Override
	public boolean isEnabled(int position) {

    	boolean bIsEnabled = true;
    	
        // Every real row index is below the list size, so only the index equal to the size is
        // reported disabled.
        if (listObjects != null && position == listObjects.size()) {
            bIsEnabled = false;
        }
        return bIsEnabled;

    }

	@Override
	public Object getItem(int position) {

        // Beans are not exposed through the adapter; rows read listObjects directly by index.
        return null;
        
	}

	@Override
	public long getItemId(int position) {

        return 0;
        
	}

    private class ButtonEditListener implements  View.OnClickListener {

    	public void onClick(View v) {

    		// The tag holds the row position written in getView on each bind, so it matches the
    		// row a recycled view currently shows.
    		final int index = (Integer)v.getTag();
    		// Editing needs the MGMT_EDIT_TIMECARD_SEC right; the callback decides whether to open
    		// the editor.
    		SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.MGMT_EDIT_TIMECARD_SEC, employeeCD, employeeName,
    				new SecurityCallbackInterface() {
					
						@Override
						public void finishedExecution(SecurityRequestResultBean resultBean) {
							
							if (resultBean.isSuccess()) {
								
								// The authorized employee can differ from the listed one and
								// becomes the editor named in the request.
								updateEmployeeCD = resultBean.getEmployeeCD();
								updateEmployeeName = resultBean.getEmployeeName();
								TimeCardViewAdapter.this.displayTimeCardUpdateDialog(index);
								
							} else if (!resultBean.getCancelled()) {
								
								// Reached only when the check failed without being cancelled; a
								// cancelled check closes without a message.
								SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
								
							}
							
						}
			});

    	}

    }
    
    private void displayTimeCardUpdateDialog(int index) {
    	 
    	selectedBean = listObjects.get(index);
    	TimecardUpdateDialog dialog = new TimecardUpdateDialog(activity, selectedBean, new TimecardCallbackInterface() {
			
			@Override
			public void requestComplete(long clockInAsLong, long clockOutAsLong, double tips) {
				
				CloudTimeClockRequest request = new CloudTimeClockRequest();
				request.updateRequest = true;
				// A negative tips value leaves updateCashTips false, so only the clock times
				// change; zero or more also updates tips.
				if (tips >= 0) {
					
					request.updateCashTips = true;
					
				}
				request.updateClockInAsLong = clockInAsLong;
				request.updateClockOutAsLong = clockOutAsLong;
				request.updateEmployeeCD = updateEmployeeCD;
				request.updateEmployeeName = updateEmployeeName;
				request.updateTimeClockCD = selectedBean.getTimeClockCD();
				request.cashTips = tips;
				request.employeeCD = employeeCD;
				UpdatetimeCardTask task = new UpdatetimeCardTask();
				// The task keeps the submitted values so it copies them into selectedBean only
				// after the server reports success.
				task.setTimeCardData(clockInAsLong, clockOutAsLong, tips);
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
				// The handler is set before the async call so the started, finished and ended
				// events reach this task.
				service.setEventHandler(task);
				try {
					
					service.processTimeClockAsync(request);
					
				} catch (Exception e) {
					
					// A call that fails to start is only printed as a stack trace; no spinner or
					// error message appears.
					e.printStackTrace();
					
				}
		    
			}
		});
    	
    	dialog.show();
    	
    }
    
    private class UpdatetimeCardTask implements WSDLServiceEvents {
		
		/**
		 * Submitted values, copied into selectedBean on success; a negative cashTips means tips
		 * stay unchanged.
		 */
		private long beginTime;
		private long endTime;
		private double cashTips;
		private ProgressDialog progressDialog;
		
		public UpdatetimeCardTask() {
		
			
			
		}
		
		public void setTimeCardData(long beginTime, long endTime, double cashTips) {
			
			this.beginTime = beginTime;
			this.endTime = endTime;
			this.cashTips = cashTips;
			
		}
		
		public void startedRequest() {

			// Views must be touched on the UI thread, so the dialog is built through
			// runOnUiThread.
			activity.runOnUiThread( new Runnable() { 

				public void run() {

					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(activity.getString(R.string.timecards_updating_timecard));
					progressDialog.setIndeterminate(true);
					// Not cancelable, so the user cannot close it before the request ends.
					progressDialog.setCancelable(false);
			        progressDialog.show();

				}

			} ); 

		}

		public void requestFinished(String requestName, Object result) {

			final CloudTimeClockResultBean resultBean = (CloudTimeClockResultBean)result;

			activity.runOnUiThread( new Runnable() {

				public void run() {

			// Guarded because the activity may already be destroyed while the request ran;
			// exceptions from dismiss are swallowed.
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				
				try {
					
					progressDialog.dismiss();
				
				} catch (Exception ignore) {
					
				}
				
			}

			if (resultBean != null && resultBean.isSuccess()) {
				
				selectedBean.setClockInTimeAsLong(beginTime);
				selectedBean.setClockOutTimeAsLong(endTime);
				if (cashTips >= 0) {
					selectedBean.setEarnedTips(cashTips);
				}
				selectedBean.setStartDate(new Date(beginTime));
				selectedBean.setEndDate(new Date(endTime));
				// Example: 08:00 to 12:30 gives 16,200,000 ms, divided by 3,600,000 is 4.5 hours,
				// then rounded to two digits.
				long duration = endTime - beginTime;
				
				// A zero end time is the still-clocked-in case (getView shows the still-clocked
				// text below 1000), so hours are set to zero instead of a negative span.
				if (endTime == 0) {
					
					selectedBean.setTotalTimeWorked(0);
					
				} else {
					
					selectedBean.setTotalTimeWorked(ViewUtils.getFormattedNumber2Digits((double)duration / (3600 * 1000)));
					
				}
				
				// Pay is hours times hourly rate, e.g. 4.5 hours at 12.00 gives 54.00; an end not
				// after the start gives zero pay.
				if (beginTime < endTime) {
				
					selectedBean.setGrossPay(selectedBean.getTotalTimeWorked() * selectedBean.getRatePerHour());
				
				} else {
					
					selectedBean.setGrossPay(0);
					
				}
				// Redraws the rows so the edited entry shows its new times, tips, hours and pay.
				notifyDataSetChanged();

			} else if (resultBean == null) {
				
				((TimeCardActivity) activity).displayErrorMessage(null, false);
			
			} else {
				
				((TimeCardActivity) activity).displayErrorMessage(resultBean.getResultMessage(), false);
				
			}

				}

			} );

		}

		/**
		 * Closes the spinner if shown and reports a generic error by passing a null message.
		 */
		public void finishedWithException(Exception e) {

			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				
				try {
					
					progressDialog.dismiss();
				
				} catch (Exception ignore) {
					
				}
				
			}

			((TimeCardActivity) activity).displayErrorMessage(null, false);

		}

		/**
		 * Also closes the spinner, so whichever of this and requestFinished runs first dismisses
		 * it and the isShowing check keeps the second from acting.
		 */
		public void endedRequest() {

			activity.runOnUiThread( new Runnable() {

				public void run() {
			
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				
				try {
					
					progressDialog.dismiss();
				
				} catch (Exception ignore) {
					
				}
				
			}

				}

			} );

		}

	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = null;
		ViewHolder holder = null;
		
		// A convertView without a tag is not one of these rows, so a new row is inflated.
		if (convertView == null || convertView.getTag() == null) {
			
			if (isSmallScreen) {
				
				rowView = inflater.inflate(R.layout.activity_timecards_row_smallscreen, null);
				
			} else {
			
				rowView = inflater.inflate(R.layout.activity_timecards_row, null);
				
			}
			
			holder = new ViewHolder();
			holder.setIvType((ImageView)rowView.findViewById(R.id.timecards_image_type));
			holder.setTvCashTips((TextView)rowView.findViewById(R.id.timecards_cashtips));
			holder.setTvPostionTitle((TextView)rowView.findViewById(R.id.timecards_positions));
			holder.setTvTotals((TextView)rowView.findViewById(R.id.timecards_totals));
			holder.setTvNegativeTotals((TextView)rowView.findViewById(R.id.timecards_totals_negative));
			holder.setTvStartDate((TextView)rowView.findViewById(R.id.timecards_startdate));
			holder.setTvEndDate((TextView)rowView.findViewById(R.id.timecards_enddate));
			holder.setIVEdit((ImageView)rowView.findViewById(R.id.timecards_edit));
			// The listener is attached once per inflated row; only the position tag changes on
			// each bind.
			holder.getIVEdit().setOnClickListener(buttonListener);
			holder.vTopContainer = rowView.findViewById(R.id.timecard_topcontainer);
			rowView.setTag(holder);
			
		} else {
			
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
			
		}

		CloudTimeClockOverviewBean bean = listObjects.get(position);

		// Both branches set the background because a recycled row keeps the previous entry's
		// color.
		if (bean.isAutoClockedOut()) {
			
			rowView.setBackgroundColor(iAutoClockedOutColor);
		
		} else {
			
			rowView.setBackgroundResource(android.R.color.transparent);
			
		}
		
		// A clock-out time above zero selects the time clock icon; otherwise the clocked-in icon
		// is shown.
		holder.getIvType().setImageResource(bean.getClockOutTimeAsLong() > 0 ? R.drawable.icons_timeclock : R.drawable.icons_time);
		
		if (isSmallScreen) {
			
			// Shown when the employee receives tips or has any earned; otherwise cleared so a
			// recycled row does not keep old text.
			holder.getTvCashTips().setText((bean.isReceivesTips() || bean.getEarnedTips() > 0) ? MessageFormat.format(cashTipTemplateSmallScreen, ViewUtils.getCurrencyString(bean.getEarnedTips())) : "");
			
		} else {
		
			holder.getTvCashTips().setText((bean.isReceivesTips() || bean.getEarnedTips() > 0) ? MessageFormat.format(cashTipTemplate, ViewUtils.getCurrencyString(bean.getEarnedTips())) : "");
			
		}
		
		if (isSmallScreen) {
			
			holder.getTvStartDate().setText(MobileUtils.getDateDayHoursAsStringShort(bean.getStartDate()));
			
		} else {
			
			holder.getTvStartDate().setText(MobileUtils.getDateDayHoursAsString(bean.getStartDate()));
			
		}
		
		// Clock-out values under 1000 ms, including zero, count as no clock-out and show the
		// still-clocked text instead of a date.
		if (bean.getClockOutTimeAsLong() < 1000) {

			holder.getTvEndDate().setText(clockedInTemplate);

		} else {
			
			if (isSmallScreen) {
				
				holder.getTvEndDate().setText(MobileUtils.getDateDayHoursAsStringShort(bean.getEndDate()));
				
			} else {
			
				holder.getTvEndDate().setText(MobileUtils.getDateDayHoursAsString(bean.getEndDate()));
				
			}
			
		}

		// Negative hours use their own view and pattern; exactly one of the two total views is
		// visible per row.
		if (bean.getTotalTimeWorked() < 0) {
			
			holder.getTvNegativeTotals().setText(MessageFormat.format(totalNegTemplate, bean.getTotalTimeWorked()));
			holder.getTvNegativeTotals().setVisibility(View.VISIBLE);
			holder.getTvTotals().setVisibility(View.GONE);
		
		} else {
		
			holder.getTvTotals().setText(MessageFormat.format(totalTemplate, bean.getTotalTimeWorked()));
			holder.getTvNegativeTotals().setVisibility(View.GONE);
			holder.getTvTotals().setVisibility(View.VISIBLE);
			
		}
		
		// A position code of zero or below is shown as the all-positions text.
		if (bean.getPositionCD() > 0) {
			
			holder.getTvPostionTitle().setText(bean.getPositionTitle());
		
		} else {
			
			holder.getTvPostionTitle().setText(allPositions);
			
		}
		
		holder.getIVEdit().setTag(position);
		
		if (isSmallScreen) { 
		
			// on small screens the top container view also opens the editor
			holder.vTopContainer.setTag(position);
			holder.vTopContainer.setOnClickListener(buttonListener);
			
		}
		
		return rowView;

	}

	@Override
	public int getViewTypeCount() {

		// One view type suffices because isSmallScreen is fixed at construction, so every row uses
		// the same layout.
		return 1;
		
	}
	
	/**
	 * Caches a row's child views as the row's tag so binding a recycled row skips findViewById.
	 */
	private class ViewHolder {
		
		private ImageView ivType;
		private TextView tvPostionTitle;
		private TextView tvCashTips;
		private TextView tvStartDate;
		private TextView tvEndDate;
		private TextView tvTotals;
		private TextView tvNegativeTotals;
		private ImageView ivEdit;
		private View vTopContainer;
		
		public ViewHolder() {
			
			
			
		}

		public ImageView getIvType() {
			
			return ivType;
			
		}

		public void setIvType(ImageView ivType) {
			
			this.ivType = ivType;
			
		}

		public TextView getTvPostionTitle() {
			return tvPostionTitle;
		}

		public void setTvPostionTitle(TextView tvTitle) {
			this.tvPostionTitle = tvTitle;
		}

		public TextView getTvCashTips() {
			return tvCashTips;
		}

		public void setTvCashTips(TextView tvCashTips) {
			this.tvCashTips = tvCashTips;
		}

		public TextView getTvStartDate() {
			
			return tvStartDate;
			
		}

		public void setTvStartDate(TextView tvStartDate) {
			
			this.tvStartDate = tvStartDate;
			
		}

		public TextView getTvEndDate() {
			
			return tvEndDate;
			
		}

		public void setTvEndDate(TextView tvEndDate) {
			
			this.tvEndDate = tvEndDate;
			
		}

		public TextView getTvTotals() {
			
			return tvTotals;
			
		}

		public void setTvTotals(TextView tvTotals) {
			
			this.tvTotals = tvTotals;
			
		}

		public TextView getTvNegativeTotals() {

			return tvNegativeTotals;
			
		}

		public void setTvNegativeTotals(TextView tvNegativeTotals) {
			
			this.tvNegativeTotals = tvNegativeTotals;
			
		}

		public ImageView getIVEdit() {
			return ivEdit;
		}

		public void setIVEdit(ImageView imageView) {
			this.ivEdit = imageView;
		}
		
	}
	
}
