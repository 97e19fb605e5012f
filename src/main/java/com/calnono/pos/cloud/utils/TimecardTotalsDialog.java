/*
 * Shows an employee's timecard totals, hours and gross pay, in a non-cancelable alert dialog. Its
 * dismiss, done and logout controls share one click listener. The constructor builds the title and
 * content, then calls the overridden setView, which creates the AlertDialog at once. create is
 * overridden to return that same instance, so the builder's show displays it. Logout clears the
 * session employee and returns to the login screen.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class TimecardTotalsDialog extends PrecisionAlertDialogBuilder {

	private AlertDialog dialog;
	private TextView tvTitle;
	private Activity context;
	private View contentView;
	private boolean isSmallScreen;

	public TimecardTotalsDialog(Activity context, String employeeName, double hours, double grossPay) {
		super(context);
		this.context=context;
		
		LayoutInflater inflater = context.getLayoutInflater();
		View title = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) title.findViewById(R.id.dialog_title);
		// The name is uppercased, shortened to first name and last initial, and put into the title
		// template.
		tvTitle.setText(MessageFormat.format(this.context.getString(R.string.timecards_employee), ViewUtils.getFirstNameLastInitial(employeeName.toUpperCase())));
				
		((ImageView) title.findViewById(R.id.dialog_erroricon)).setImageResource(R.drawable.icons_info);
		title.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
		
		DialogOnClickListener listener = new DialogOnClickListener();
		
		((ImageView) title.findViewById(R.id.dialog_dismiss)).setOnClickListener(listener);
		// The custom title must be set before setView, because setView creates the dialog from the
		// builder's state at that moment.
		setCustomTitle(title);
		
		contentView = inflater.inflate(R.layout.dialog_timecardtotals, null);
		setTimeCardTotals(hours, grossPay);
		
		TextView tvClose = (TextView) contentView.findViewById(R.id.timecard_done);
		TextView tvLogout = (TextView) contentView.findViewById(R.id.timecard_logout);
		tvClose.setOnClickListener(listener);
		tvLogout.setOnClickListener(listener);		
		setView(contentView);

        // isSmallScreen stays false when the activity is neither type.
        if (context instanceof BasicActivity) { isSmallScreen = ((BasicActivity) context).isSmallScreen(); }
        else if (context instanceof BasicFragmentActivity) { isSmallScreen = ((BasicFragmentActivity) context).isSmallScreen(); }
        
         if (isSmallScreen) {
			ImageView icon = (ImageView) contentView.findViewById(R.id.timecard_icon);
			// The icon is fixed at 128 by 128 pixels, and both totals drop to 24sp on small
			// screens.
			icon.getLayoutParams().width = 128;
			icon.getLayoutParams().height = 128;
			icon.requestLayout();
			((TextView) contentView.findViewById(R.id.timecard_hours)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			((TextView) contentView.findViewById(R.id.timecard_earnings)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		 }
	}

	/**
	 * hours goes into the template as a Double, so the resource's MessageFormat pattern decides
	 * how it is shown.
	 */
	private void setTimeCardTotals(double hours, double earnings) {
		((TextView) contentView.findViewById(R.id.timecard_hours)).setText(MessageFormat.format(context.getString(R.string.timecards_hours), Double.valueOf(hours)));
		((TextView) contentView.findViewById(R.id.timecard_earnings)).setText(ViewUtils.getCurrencyString(earnings));
	}

	@Override
	public AlertDialog.Builder setView(View contentView) {
		this.contentView = contentView;
		// The dialog is created here rather than in create, and its view is set with zero spacing
		// on every side.
		this.dialog = super.create();
		dialog.setView(contentView, 0, 0, 0, 0);
		dialog.setCancelable(false);	
		return this;
	}
	
	public void showDialog() {
		this.show();
	}
	
	public void dismissDialog() {
		if (contentView != null) {
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (!context.isDestroyed() && dialog != null) {
			try {
				this.dialog.dismiss();
			} catch(Exception e) {}
		}
	}
	
	@Override
	public AlertDialog create() {
		return dialog;
	} 	
	
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}
	}
	
	private class DialogOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every control dismisses first; only the logout button also clears the logged-in
			// employee and replaces the screen with the login activity.
			dismissDialog();
			if (v.getId() == R.id.timecard_logout) {
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				Intent i = new Intent(context, LoginActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
				context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				context.finish();						
			}
		}
	}
}
