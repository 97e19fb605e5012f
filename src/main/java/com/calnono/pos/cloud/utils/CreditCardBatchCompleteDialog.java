/*
 * Shows a credit card batch result with sale and refund counts and totals, and offers Done or
 * Logout, plus an optional countdown that logs the employee out when it runs out. The constructor
 * fills the content and reveals a mismatch description when the paired batch figures disagree. It
 * then builds the AlertDialog through the overridden setView, and create returns that instance, so
 * show and showTimedDialog display the same dialog. The countdown runs on a Timer thread and posts
 * view updates to the UI thread. dismissDialog sets a flag the timer checks, so the timer stops on
 * its next tick.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CreditCardBatchBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class CreditCardBatchCompleteDialog extends PrecisionAlertDialogBuilder
{
	private AlertDialog dialog;
	private TextView tvTitle;
	private TextView tvTimer;

	private View contentView;
	private Activity context;

	/**
	 * Two-digit countdown text, so 9 shows as (09).
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * Count padded to three digits and total to at least four integer digits with two decimals: 5
	 * sales totaling 123.4 show as (005)  0123.40.
	 */
	private String templateCredits = "({0,number,000})  {1,number,#0000.00}";
	private String templateRefunds = "({0,number,000})  {1,number,#0000.00}";

	/**
	 * Set by dismissDialog and read from the Timer thread to stop the countdown.
	 */
	private boolean dialogClosed = false;

	boolean isSmallScreen = false;

	public CreditCardBatchCompleteDialog(Activity context, CreditCardBatchBean bean)
	{
		super(context);
		this.context = context;

		LayoutInflater inflater = this.context.getLayoutInflater();

		// A context of neither activity type keeps the default, full-size layout.
		if (context instanceof BasicActivity)
			isSmallScreen = ((BasicActivity)context).isSmallScreen();
		else if (this.context instanceof BasicFragmentActivity)
			isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();

		View vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
		this.tvTimer = (TextView)(vCustomTitle.findViewById(R.id.dialog_timeout));

		DialogOnClickListener listener = new DialogOnClickListener();
		ImageView dismiss = (ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss);
		dismiss.setOnClickListener(listener);

		setCustomTitle(vCustomTitle);


		if (isSmallScreen)
			contentView = inflater.inflate(R.layout.dialog_ccbatch_complete_smallscreen, null);
		else
			contentView = inflater.inflate(R.layout.dialog_ccbatch_complete, null);

		contentView.findViewById(R.id.ccbatch_logout).setOnClickListener(listener);
		contentView.findViewById(R.id.ccbatch_done).setOnClickListener(listener);

		((TextView)contentView.findViewById(R.id.ccbatch_credits)).setText(MessageFormat.format(templateCredits, bean.mbSalesCount, bean.mbSalesTotal));
		((TextView)contentView.findViewById(R.id.ccbatch_refunds)).setText(MessageFormat.format(templateRefunds, bean.mbCreditCount, bean.mbCreditTotal));

		try {
			// Counts must match exactly and totals within 0.0005, so 100.00 against 100.0004 is
			// not a mismatch.
			long lPaymentDriver = SQLDatabaseHelper.getHelper(this.context).getSystemAttributes().getPaymentDriverCD();
			// Show the mismatch description unless payment driver 3 is in use
			if (lPaymentDriver != 3L &&
					(bean.mbSalesCount != bean.salesCount ||
					 bean.mbCreditCount != bean.creditCount ||
					 Math.abs(bean.mbSalesTotal - bean.salesTotal) > 0.0005 ||
					 Math.abs(bean.mbCreditTotal - bean.creditTotal) > 0.0005)) {

				contentView.findViewById(R.id.ccbatch_descr).setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			// If the lookup throws, the error is printed and the description keeps whatever
			// visibility the layout gives it.
			e.printStackTrace();
		}

		// Must be the last step, because setView creates the AlertDialog and the custom title set
		// earlier is included only if it is already on the builder.
		setView(contentView);
	}

	public void showTimedDialog(final int timeoutInSecs)
	{
		// Shows the full value at once; the first tick posts the same number again.
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		dialog.show();


		final Timer timer = new Timer();

		// Runs at once and then every second; with a 15-second timeout the ticks show 15 down to
		// 1, and the sixteenth tick finds the counter at 0 and times out.
		timer.schedule(new TimerTask()
		{
			private int counter = -1;

			@Override
			public void run()
			{
				// -1 marks the first run, when the counter is loaded from the timeout.
				if (counter == -1)
					counter = timeoutInSecs;

				if (dialogClosed)
				{
					timer.cancel();
					return;
				}

				// Times out when the counter reaches zero or the dialog is no longer showing.
				if (tvTimer == null ||
						CreditCardBatchCompleteDialog.this == null ||
						CreditCardBatchCompleteDialog.this.dialog == null ||
						!CreditCardBatchCompleteDialog.this.dialog.isShowing() ||
						counter <= 0)
				{
					// Logout happens only if the dialog is still showing, so a dialog closed some
					// other way just stops the timer; this block runs on the Timer thread, not the
					// UI thread.
					if (CreditCardBatchCompleteDialog.this.dialog != null && CreditCardBatchCompleteDialog.this.dialog.isShowing())
					{
						ApplicationSession.getInstance().setLoggedInEmployee(null);
						Intent intent = new Intent(CreditCardBatchCompleteDialog.this.context, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						CreditCardBatchCompleteDialog.this.context.startActivity(intent);
						CreditCardBatchCompleteDialog.this.context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
						CreditCardBatchCompleteDialog.this.context.finish();

					}
					// Dismissal is posted to the UI thread because Android views may only be
					// changed there.
					CreditCardBatchCompleteDialog.this.context.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							CreditCardBatchCompleteDialog.this.dismissDialog();
						}
					});
					timer.cancel();

					MobileUtils.hideSoftKeyboard(CreditCardBatchCompleteDialog.this.context);
				}

				final int shownCounter = counter;
				CreditCardBatchCompleteDialog.this.context.runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						// The text turns light blue from 9 down and is never set back.
						if (shownCounter < 10)
						{
							tvTimer.setTextColor(context.getResources().getColor(R.color.lightblue));
						}
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}
				});
				counter--;
			}
		}, 0, 1000);

	}


	@Override
	public AlertDialog.Builder setView(View view)
	{
		this.contentView = view;
		// Replaces the dialog each time it is called; not cancelable, so the back key cannot close
		// it.
		dialog = super.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCancelable(false);
		return this;
	}

	public void showDialog()
	{
		// Builder.show calls create, which is overridden to return the prebuilt dialog, so no
		// second dialog is made.
		show();
	}

	public void dismissDialog()
	{
		// The flag is set first so the countdown stops on its next tick even when the Activity is
		// already destroyed and dismiss is skipped.
		dialogClosed = true;
		if (contentView != null)
			MobileUtils.setViewForGC(contentView);

		MobileUtils.setViewForGC(tvTitle);

		if (!context.isDestroyed())
			try {if (dialog != null) dialog.dismiss();} catch(Exception e) {}
	}


	@Override
	public AlertDialog create()
	{
		return dialog;
	}

	public void setTitle(String sTitle)
	{
		// A null title leaves the current text unchanged.
		if (sTitle != null)
			tvTitle.setText(sTitle);
	}


	private class DialogOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Every click that reaches this listener closes the dialog first; only Logout also
			// clears the logged-in employee, opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and
			// finishes the current Activity.
			CreditCardBatchCompleteDialog.this.dismissDialog();

			if (v.getId() == R.id.ccbatch_logout)
			{
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				Intent intent = new Intent(CreditCardBatchCompleteDialog.this.context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				CreditCardBatchCompleteDialog.this.context.startActivity(intent);
				CreditCardBatchCompleteDialog.this.context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				CreditCardBatchCompleteDialog.this.context.finish();
			}
		}

	}

}
