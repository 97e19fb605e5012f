/*
 * Shows a kiosk tip-entry dialog that offers up to four percentage-based tip choices on the
 * pre-tip total, plus a keypad for a custom amount, and reports the chosen tip as a double through
 * DialogCallbackInterface.requestComplete. The constructor inflates the layout, builds the dialog
 * through setView, computes the choices into quickPayList and wires the buttons to one shared
 * ButtonOnClickListener. Keypad entry is held twice: as the typed digit string and as an integer
 * count of cents, which updateDisplay renders. Callers set the callback and then call showDialog;
 * the quick-pick, no-tip and dismiss paths call the callback directly, so it must be set before
 * those buttons are pressed.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class KioskCurrencyTipSuggestionDialog {
	/**
	 * Tip value handed to the callback; it is set from a quick-pick row or, on OK, from the keypad
	 * cents.
	 */
	private double enteredAmount = 0.0;
	private DialogCallbackInterface callBack;

	/**
	 * Keypad amount in whole cents, e.g. typed digits 1, 2, 5 give 125, shown as 1.25 in the
	 * locale currency.
	 */
	private int currentCurrency = 0;
	/**
	 * Digits typed so far; emptied whenever the value reaches zero, so no leading zero builds up.
	 */
	private String strCurrentCurrency = "0";
	private TextView tvCurrency;
	private Dialog dialog;
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

	private ButtonOnClickListener buttonListener;
	private Activity context;
	private View view;
	/**
	 * Checked by callback(); no code in this class sets it to false.
	 */
	private boolean autoDismissDialog = true;
	private double totalDueWithoutTip;
	/**
	 * Distinct tip amounts in percentage order; index n backs the (n+1)-th estimate row and its
	 * click handler.
	 */
	private List<Double> quickPayList;
	/**
	 * Quick-pick panel and keypad panel; only one is visible at a time, swapped by the custom and
	 * cancel buttons.
	 */
	private View vQuickCashContainer;
	private View vCustomTipContainer;

	public KioskCurrencyTipSuggestionDialog(Activity activity, String title, double totalDueWithoutTip, double suggestedAmount) {
		this.context = activity;
		
		view = activity.getLayoutInflater().inflate(R.layout.currency_tip_suggestion_kiosk_dialog, null);
        
        tvCurrency = (TextView) view.findViewById(R.id.cash_custom_enter);
		
        
        // Builds a Dialog around the inflated view with no title bar; the dialog is not shown yet.
        setView(view, 0);
        
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvDialogTitle.setText(title);
        
        // Replaces the lookup above, so updateDisplay writes to the quantity_enter field.
        tvCurrency = (TextView) view.findViewById(R.id.quantity_enter);
        
		this.totalDueWithoutTip = totalDueWithoutTip;
		vQuickCashContainer = view.findViewById(R.id.cash_estimate_container);
		vCustomTipContainer = view.findViewById(R.id.custom_maincontainer);

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		nf.setGroupingUsed(false);
		enteredAmount = MobileUtils.round(suggestedAmount, 2);
		// Seeds the keypad with the suggested tip in cents, so OK without typing returns it;
		// Math.round matters because, for example, 1.15*100 is 114.99999999999999 in double, which
		// a plain cast would cut to 114 instead of 115.
		currentCurrency = (int)Math.round(MobileUtils.round(suggestedAmount, 2)*100.00);
		updateDisplay();

		quickPayList = new ArrayList<Double>();
		// Tracks amounts already added, so two percentages that give the same amount produce one
		// row; quickPayList keeps the insertion order.
		TreeSet<Double> resultSet = new TreeSet<Double>();
		// A negative total skips the estimates, and the same test below leaves the rows and the
		// custom button without listeners.
		if (totalDueWithoutTip>= 0) {
			String message = activity.getString(R.string.gratuity_suggest_row);
			
			// Example: a total of 40.00 gives 6.00, 7.20, 8.00 and 10.00 for 15, 18, 20 and 25
			// percent, each passed through getFormattedCurrencyDouble.
			double est = totalDueWithoutTip * 0.15;
			est = ViewUtils.getFormattedCurrencyDouble(est);
			if (!resultSet.contains(Double.valueOf(est))) {
				resultSet.add(est);
				quickPayList.add(est);
			}

			est = totalDueWithoutTip * 0.18;
			est = ViewUtils.getFormattedCurrencyDouble(est);
			if (!resultSet.contains(Double.valueOf(est))) {
				resultSet.add(est);
				quickPayList.add(est);
			}

			est = totalDueWithoutTip * 0.20;
			est = ViewUtils.getFormattedCurrencyDouble(est);
			if (!resultSet.contains(Double.valueOf(est))) {
				resultSet.add(est);
				quickPayList.add(est);
			}

			est = totalDueWithoutTip * 0.25;
			est = ViewUtils.getFormattedCurrencyDouble(est);
			if (!resultSet.contains(Double.valueOf(est))) {

				resultSet.add(est);
				quickPayList.add(est);
			}

			// With one row, row two collapses (GONE) while rows three and four keep their space
			// (INVISIBLE); with two rows, rows three and four keep their space; with three rows,
			// row four collapses.
			int estimateCount = quickPayList.size();

			if (estimateCount == 1) {
				view.findViewById(R.id.cash_estimate2).setVisibility(
						View.GONE);
				view.findViewById(R.id.cash_estimate3).setVisibility(
						View.INVISIBLE);
				view.findViewById(R.id.cash_estimate4).setVisibility(
						View.INVISIBLE);
			} else if (estimateCount == 2) {
				view.findViewById(R.id.cash_estimate3).setVisibility(
						View.INVISIBLE);
				view.findViewById(R.id.cash_estimate4).setVisibility(
						View.INVISIBLE);
			} else if (estimateCount == 3) {
				view.findViewById(R.id.cash_estimate4).setVisibility(
						View.GONE);
			}

			// Each row shows a percentage label, the tip and the total including that tip; labels
			// are fixed by position as 15, 18, 20 and 25.
			if (estimateCount > 0) {
				view.findViewById(R.id.cash_estimate1).setVisibility(View.VISIBLE);
				TextView tv = (TextView) view
						.findViewById(R.id.cash_estimate1_text);
				tv.setText(MessageFormat.format(message, new Object[] { Integer.valueOf(15)}));

				tv = (TextView) view
						.findViewById(R.id.cash_estimate1_value);
				tv.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0)));

				tv = (TextView) view.findViewById(R.id.cash_estimate1_total);
				double dTipValue = quickPayList.get(0)
						+ totalDueWithoutTip;
				tv.setText(ViewUtils.getCurrencyString(dTipValue));
			}

			if (estimateCount > 1) {
				view.findViewById(R.id.cash_estimate2).setVisibility(View.VISIBLE);
				TextView tv = (TextView) view
						.findViewById(R.id.cash_estimate2_text);
				tv.setText(MessageFormat.format(message, new Object[] { Integer.valueOf(18)}));

				tv = (TextView) view
						.findViewById(R.id.cash_estimate2_value);
				tv.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1)));

				tv = (TextView) view.findViewById(R.id.cash_estimate2_total);
				double dTipValue = quickPayList.get(1)
						+ totalDueWithoutTip;
				tv.setText(ViewUtils.getCurrencyString(dTipValue));
			}

			if (estimateCount > 2) {
				view.findViewById(R.id.cash_estimate3).setVisibility(View.VISIBLE);
				TextView tv = (TextView) view
						.findViewById(R.id.cash_estimate3_text);
				tv.setText(MessageFormat.format(message, new Object[] { Integer.valueOf(20)}));

				tv = (TextView) view
						.findViewById(R.id.cash_estimate3_value);
				tv.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2)));

				tv = (TextView) view.findViewById(R.id.cash_estimate3_total);
				double dTipValue = quickPayList.get(2)
						+ totalDueWithoutTip;
				tv.setText(ViewUtils.getCurrencyString(dTipValue));
			}

			if (estimateCount > 3) {
				view.findViewById(R.id.cash_estimate4).setVisibility(View.VISIBLE);
				TextView tv = (TextView) view
						.findViewById(R.id.cash_estimate4_text);
				tv.setText(MessageFormat.format(message, new Object[] { Integer.valueOf(25)}));

				tv = (TextView) view
						.findViewById(R.id.cash_estimate4_value);
				tv.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3)));

				tv = (TextView) view.findViewById(R.id.cash_estimate4_total);
				double dTipValue = quickPayList.get(3)
						+ totalDueWithoutTip;
				tv.setText(ViewUtils.getCurrencyString(dTipValue));
			}
		}

		// One listener serves every button and tells them apart by view id in onClick.
		buttonListener = new ButtonOnClickListener();
		view.findViewById(R.id.dialog_0_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_1_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_2_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_3_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_4_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_5_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_6_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_7_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_8_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_9_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_ok_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_bs_button)
				.setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_cancel_button).setOnClickListener(
				buttonListener);
		if (totalDueWithoutTip>= 0) {
			view.findViewById(R.id.cash_custom).setOnClickListener(
					buttonListener);
			view.findViewById(R.id.cash_estimate1).setOnClickListener(
					buttonListener);
			view.findViewById(R.id.cash_estimate2).setOnClickListener(
					buttonListener);
			view.findViewById(R.id.cash_estimate3).setOnClickListener(
					buttonListener);
			view.findViewById(R.id.cash_estimate4).setOnClickListener(
					buttonListener);
		}
		view.findViewById(R.id.dialog_dismiss).setOnClickListener(
				buttonListener);
		// The container has no case in the switch, so a tap on it falls to default and does
		// nothing.
		view.findViewById(R.id.cash_estimate_container).setOnClickListener(buttonListener);

		view.findViewById(R.id.notip).setOnClickListener(buttonListener);
	}

	public void setCallback(DialogCallbackInterface callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * Creates a non-cancelable Dialog for v; a nonzero customFeatureRequest is used as a
	 * custom-title layout id, and zero removes the title bar.
	 */
	public void setView(View v, int customFeatureRequest) {		
		view = v;
		dialog = new Dialog(context);
		dialog.setCancelable(false);
		
		if(customFeatureRequest != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customFeatureRequest);
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
        dialog.setContentView(view);
        
        // The window is made non-focusable before it is shown, and showDialog clears the flag
        // afterwards, a common Android way to show a dialog without dropping the immersive,
        // navigation-hidden system UI set below.
        dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

	}
	
	public void showDialog() {
		dialog.show();
		
		// Restores focus so the keypad buttons can take input once the window is up.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	
	/**
	 * The flag only controls hiding the soft keyboard; the key listener is cleared and the view
	 * released in every case, dismiss is skipped when the activity is already destroyed, and any
	 * exception from dismiss is ignored.
	 */
	public void dismissDialog(boolean dismissDialog) {
		if(dismissDialog){
			MobileUtils.hideSoftKeyboard(context);
		}
		
		if(dialog != null){
			dialog.setOnKeyListener(null);
		}
		
		if(view != null){
        	MobileUtils.setViewForGC(view);
        }
        
        if (context.isDestroyed()){
			return;
		}
		
		if(dialog != null)
			try {
	        	dialog.dismiss();
	        } catch(Exception e) {
	        	
	        }
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}
	
	private void updateDisplay() {
		// Renders cents as currency, e.g. 125 becomes 1.25 in the default locale's currency
		// format.
		tvCurrency.setText(currencyFormat.format(currentCurrency / 100.0));
	}
	
	/**
	 * Reports enteredAmount, refreshes the display, then closes the dialog when autoDismissDialog
	 * is on.
	 */
	private void callback() {
		if(callBack != null)
			callBack.requestComplete(enteredAmount);
		updateDisplay();
		if (autoDismissDialog) {
			dismissDialog();
		}
	}
	/**
	 * Single handler for keypad digits, backspace, OK, cancel, the quick-pick rows and the no-tip
	 * and dismiss buttons; cases that finish the interaction return early, and the rest fall
	 * through to the digit-entry logic below the switch.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String number = "0";
			// Clears the highlight on all four rows so only the tapped one ends up selected.
			if (v.getId() == R.id.cash_estimate1 || v.getId() == R.id.cash_estimate2 || v.getId() == R.id.cash_estimate3 || v.getId() == R.id.cash_estimate4) {
				view.findViewById(R.id.cash_estimate1).setSelected(false);
				view.findViewById(R.id.cash_estimate2).setSelected(false);
				view.findViewById(R.id.cash_estimate3).setSelected(false);
				view.findViewById(R.id.cash_estimate4).setSelected(false);
			} 
			switch (v.getId()) {
			case R.id.dialog_0_button:
				number = "0";
				break;
			case R.id.dialog_1_button:
				number = "1";
				break;
			case R.id.dialog_2_button:
				number = "2";
				break;
			case R.id.dialog_3_button:
				number = "3";
				break;
			case R.id.dialog_4_button:
				number = "4";
				break;
			case R.id.dialog_5_button:
				number = "5";
				break;
			case R.id.dialog_6_button:
				number = "6";
				break;
			case R.id.dialog_7_button:
				number = "7";
				break;
			case R.id.dialog_8_button:
				number = "8";
				break;
			case R.id.dialog_9_button:
				number = "9";
				break;
			case R.id.dialog_ok_button:
			{
				
				// Converts the keypad cents back to an amount, e.g. 1250 becomes 12.50.
				enteredAmount = currentCurrency / 100.0;
				
				// Tips above half of the total need a confirmation first
				if ((enteredAmount/ totalDueWithoutTip) > 0.50D) {
					// Example: a 12.00 tip on a 20.00 total is 0.6 of it, so the question dialog
					// shows first and callback runs only if its answer is "1"; any other answer
					// leaves this dialog open.
					String message = context.getString(R.string.kiosk_tip_greater_50_confirm);
					message = MessageFormat.format(message, enteredAmount);
					
					KioskQuestionDialog questionDialog = new KioskQuestionDialog(context, message);
					questionDialog.setCallback(new InputCallbackInterface(){

						@Override
						public void requestComplete(String inputAnswered, boolean cancelled) {
							if (inputAnswered.equals("1")) {
								callback();
							}
						}
				    });
					questionDialog.showDialog();
				} else {
					callback();
				}
				// Returning skips the digit-entry code after the switch.
				return;
			}
			case R.id.dialog_dismiss:
				v.setSelected(true);
				// Dismisses before reporting a zero tip; the no-tip button below behaves the same.
				dismissDialog();
				callBack.requestComplete(0.00);
				return;
			case R.id.notip:
				v.setSelected(true);
				dismissDialog();
				callBack.requestComplete(0.00);
				return;
			case R.id.dialog_cancel_button:
				// Clears the entry and swaps back to the quick-pick panel, then breaks into the
				// digit code with number "0", which leaves currentCurrency at 0 and the display at
				// zero.
				strCurrentCurrency = "";
				currentCurrency = 0;
				vQuickCashContainer.setVisibility(View.VISIBLE);
				vCustomTipContainer.setVisibility(View.GONE);
				break;
			case R.id.dialog_bs_button:
				// Backspace is passed on as "-1" and handled after the switch.
				number = "-1";
				
				break;
			case R.id.cash_custom:
			{
				// Shows the keypad panel with a flip animation; nothing is reported yet.
				vQuickCashContainer.setVisibility(View.GONE);
				vCustomTipContainer.setVisibility(View.VISIBLE);
				vCustomTipContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
				return;
			}
			case R.id.cash_estimate1:
			{
				// Row n maps to quickPayList index n-1, matching the order the rows were filled in
				// the constructor; the tip is reported straight away, without the over-half
				// confirmation.
				enteredAmount = quickPayList.get(0);
				v.setSelected(true);
				dismissDialog();
				callBack.requestComplete(enteredAmount);
				return;
			}
			case R.id.cash_estimate2:
			{
				enteredAmount = quickPayList.get(1);
				v.setSelected(true);
				dismissDialog();
				callBack.requestComplete(enteredAmount);
				return;
			}
			case R.id.cash_estimate3:
			{
				enteredAmount = quickPayList.get(2);
				v.setSelected(true);
				dismissDialog();
				callBack.requestComplete(enteredAmount);
				return;
			}
			case R.id.cash_estimate4:
			{
				enteredAmount = quickPayList.get(3);
				v.setSelected(true);
				dismissDialog();
				callBack.requestComplete(enteredAmount);
				return;
			}
			default:
				// Any other id, such as the estimate container, is ignored.
				return;

			}

			if (number != null) {
				// "-1" is the backspace key
				if(number.equals("-1")) {
					if ((strCurrentCurrency != null) && (strCurrentCurrency == null ? true : strCurrentCurrency.trim().length() >= 2)) {
						// Drops the last typed digit, e.g. "125" becomes "12"; with one digit or
						// none, the entry is emptied.
						strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.trim().length() - 1);
					} else {
						strCurrentCurrency = "";
					}
					// Nothing is appended after a backspace.
					number = "";
				}
				
				// Entry restarts once five digits have been typed
				if(strCurrentCurrency.length() == 5) {
					// Example: after "12345", pressing 6 gives "6", so the keypad never exceeds
					// 99999 cents (999.99).
					strCurrentCurrency = "";				
				}
				
				strCurrentCurrency = strCurrentCurrency + number;
				
				if(strCurrentCurrency.length() == 0) {
					currentCurrency = 0;
				} else {
					// The string holds at most five digits here, so the parsed int cannot
					// overflow.
					currentCurrency = Integer.valueOf(strCurrentCurrency);
				}
				
				if(currentCurrency == 0) {
					// Pressing 0 first therefore leaves the entry empty instead of starting it
					// with a zero.
					strCurrentCurrency = "";
				}
				
				updateDisplay();

			}

		}

	}
}
