/*
 * Shows a tip-selection dialog for an amount due, with up to six percentage-based tip rows and a
 * digit keypad for a custom amount, and reports the chosen tip through
 * DialogCallbackInterface.requestComplete. The constructor builds the title and content views, and
 * its call to the overridden setView creates the AlertDialog at once, so showDialog, create and
 * dismissDialog all act on that one instance. A row tap stores its tip in enteredAmount and
 * refreshes the total and tip labels. Keypad buttons and hardware digit keys share one append
 * routine that keeps the custom value both as a digit string and as whole cents in
 * currentCurrency. OK or Enter turns those cents into enteredAmount, Done sends whatever
 * enteredAmount holds, and each goes through callback, which then dismisses the dialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CurrencyTipSuggestionDialog extends AlertDialog.Builder implements DialogInterface.OnKeyListener {

	/**
	 * Tip handed to the callback, in currency units. A row tap sets it to that row's tip, OK and
	 * Enter set it to currentCurrency / 100, and a second tap on the selected row resets it to 0.
	 */
	private double enteredAmount = 0;
	/**
	 * Keypad value in whole cents, parsed from strCurrentCurrency after each digit. updateDisplay
	 * divides it by 100, so 1235 is shown as 12.35 in the default locale's currency format.
	 */
	private int currentCurrency = 0;
	/**
	 * Digits typed so far. The append step clears it whenever it parses to 0, so leading zeros
	 * never build up. It also clears it before a new digit once it holds 7 characters.
	 */
	private String strCurrentCurrency = "0"; // Start with 0.
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

	private boolean autoDismissDialog = true;

	private DialogCallbackInterface callBack;
	private View view;
	/**
	 * Built once in setView; create() returns this same instance rather than a new dialog.
	 */
	private AlertDialog dialog;
	private TextView tvCurrency;
	private TextView tvTitle;
	private View titleView;

	private Activity context;
	private View contentView = null;

	private String sTotalTemplate;
	private String sTipTemplate;


	private double totalDueWithoutTip;
	private TextView tvTotalWithTip;
	private TextView tvTip;

	/**
	 * Tip for each visible quick row, in row order: index 0 fills cash_estimate1, index 1 fills
	 * cash_estimate2, and so on. Filled only when totalDueWithoutTip is not negative.
	 */
	private List<Double> quickPayList;

	private View vCustomCashContainer;
	private View vQuickCashContainer;

	/**
	 * amount only seeds the keypad display in cents, because enteredAmount is reset to 0 before
	 * any label is drawn. A negative totalDueWithoutTip skips the tip rows and opens the dialog in
	 * keypad-only mode.
	 */
	public CurrencyTipSuggestionDialog(Activity context, String title, double totalDueWithoutTip, double amount) {
		super(context);
		this.context = context;

		final LayoutInflater inflater = context.getLayoutInflater();
		titleView = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
		ImageView buttonDismiss = (ImageView) titleView.findViewById(R.id.dialog_dismiss);
		buttonDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		// setCustomTitle runs before setView. setView calls super.create(), so the custom title is
		// already on the builder when the dialog is built.
		setCustomTitle(titleView);
		setTitle(title);

		contentView = inflater.inflate(R.layout.currency_tip_suggestion_dialog, null);
		tvCurrency = (TextView) contentView.findViewById(R.id.cash_custom_enter);
		// The overridden setView builds the dialog here. Everything later in the constructor works
		// on the views of contentView, which that dialog already holds.
		setView(contentView);

		tvTotalWithTip = (TextView) contentView.findViewById(R.id.total);
		tvTip = (TextView) contentView.findViewById(R.id.tip);
		this.totalDueWithoutTip = totalDueWithoutTip;

		View buttonCancel = contentView.findViewById(R.id.cancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		View buttonDone = contentView.findViewById(R.id.done);
		buttonDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback();
			}
		});


		vCustomCashContainer = contentView.findViewById(R.id.cash_custom_container);
		vQuickCashContainer = contentView.findViewById(R.id.cash_estimate_container);

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setGroupingUsed(false);

		enteredAmount = MobileUtils.round(amount, 2);
		// Example: if MobileUtils.round(amount, 2) returns 12.35, currentCurrency becomes 1235.
		// Math.round, rather than a plain int cast, keeps a product just below a whole number from
		// losing a cent.
		currentCurrency = (int) Math.round(MobileUtils.round(amount, 2) * 100);

		sTotalTemplate = context.getString(R.string.gratuity_suggest_total);
		sTipTemplate = context.getString(R.string.gratuity_suggest_tip);
		// The tip that is shown and sent starts at 0, whatever amount was passed in.
		enteredAmount = 0;
		tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
		tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

		// Draws the seeded cents on the keypad display. strCurrentCurrency is still "0", so the
		// first typed digit replaces this value instead of extending it.
		updateDisplay();


		quickPayList = new ArrayList<Double>();


		// Only BasicActivity and BasicFragmentActivity report a screen size; any other Activity
		// keeps the layout's text sizes.
		boolean isSmallScreen = false;
		if (context instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity) context).isSmallScreen();
		} else if (context instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity) context).isSmallScreen();
		}

		if (isSmallScreen) {
			((TextView) contentView.findViewById(R.id.cash_estimate1_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate2_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate3_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate4_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate5_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate6_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate7_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate8_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			((TextView) contentView.findViewById(R.id.cash_estimate9_value)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}

		// The TreeSet drops any percentage whose formatted tip equals an earlier one. For example,
		// a total of 0 gives a tip of 0 at every percentage, which leaves a single row for 10%.
		Set<Double> rowSet = new TreeSet<Double>();
		List<Integer> quickPayPercentList = new ArrayList<Integer>();
		if (totalDueWithoutTip >= 0) {
			String rowTip = context.getString(R.string.gratuity_suggest_row);
			double amoutToCustomerDouble;
			double rowTipDouble;
			// Runs for 10, 15, 20, 25, 30 and 35 percent, six passes, so quickPayList ends with
			// one to six tips. A total of 40.0 gives raw tips of 4.0, 6.0, 8.0, 10.0, 12.0 and
			// 14.0 before ViewUtils.getFormattedCurrencyDouble is applied.
			for (int i = 10; i <= 35; i = i + 5) {
				amoutToCustomerDouble = i;
				rowTipDouble = totalDueWithoutTip * (amoutToCustomerDouble / 100);
				rowTipDouble = ViewUtils.getFormattedCurrencyDouble(rowTipDouble);
				if (!rowSet.contains(rowTipDouble)) {
					rowSet.add(rowTipDouble);
					quickPayList.add(rowTipDouble);
					// quickPayPercentList stays index-aligned with quickPayList, so row n shows
					// the nth percentage next to its tip.
					quickPayPercentList.add(i);
				}
			}
			int sizeQuickPayList = quickPayList.size();

			//	Duplicate amounts are skipped, so there may be fewer rows.
			//	Hide all rows first, then show one per suggested amount.
			if (sizeQuickPayList <= 5) {
				// When there are fewer than six distinct tips, unused rows are set to GONE and
				// take no layout space.
				contentView.findViewById(R.id.cash_estimate1).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate2).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate3).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate4).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate5).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate6).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate7).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate8).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate9).setVisibility(View.GONE);
				contentView.findViewById(R.id.cash_estimate10).setVisibility(View.GONE);
			} else {
				// With all six tips present, rows start INVISIBLE instead. Rows 7 to 10 then keep
				// their layout space, while rows 1 to 6 are made visible below.
				contentView.findViewById(R.id.cash_estimate1).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate2).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate3).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate4).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate5).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate6).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate7).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate8).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate9).setVisibility(View.INVISIBLE);
				contentView.findViewById(R.id.cash_estimate10).setVisibility(View.INVISIBLE);
			}
			// Each block shows row n only when at least n tips exist. The label is the percentage
			// run through the gratuity_suggest_row pattern, and the value is the tip run through
			// MobileUtils.getFormated2DDecimal.
			if (sizeQuickPayList > 0) {
				contentView.findViewById(R.id.cash_estimate1).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate1_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(0)));
				((TextView) contentView.findViewById(R.id.cash_estimate1_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0)));
			}
			if (sizeQuickPayList > 1) {
				contentView.findViewById(R.id.cash_estimate2).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate2_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(1)));
				((TextView) contentView.findViewById(R.id.cash_estimate2_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1)));
			}
			if (sizeQuickPayList > 2) {
				contentView.findViewById(R.id.cash_estimate3).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate3_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(2)));
				((TextView) contentView.findViewById(R.id.cash_estimate3_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2)));
			}
			if (sizeQuickPayList > 3) {
				contentView.findViewById(R.id.cash_estimate4).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate4_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(3)));
				((TextView) contentView.findViewById(R.id.cash_estimate4_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3)));
			}

			if (sizeQuickPayList > 4) {
				contentView.findViewById(R.id.cash_estimate5).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate5_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(4)));
				((TextView) contentView.findViewById(R.id.cash_estimate5_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(4)));
			}
			if (sizeQuickPayList > 5) {
				contentView.findViewById(R.id.cash_estimate6).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.cash_estimate6_text)).setText(MessageFormat.format(rowTip, quickPayPercentList.get(5)));
				((TextView) contentView.findViewById(R.id.cash_estimate6_value)).setText(MobileUtils.getFormated2DDecimal(quickPayList.get(5)));
			}
		} else {

			// Negative total: no rows are filled, and only the keypad container is shown.
			setCustomCashOnly(true);
		}

		// A single listener instance serves the keypad buttons, the rows, the custom button and
		// both containers; its onClick dispatches on the clicked view's id.
		buttonListener = new ButtonOnClickListener();
		contentView.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);

		// Row and custom-button listeners are attached only when the rows were built. With a
		// negative total these views get no click handler.
		if (totalDueWithoutTip >= 0) {
			contentView.findViewById(R.id.cash_custom).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate1).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate2).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate3).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate4).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate5).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate6).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate7).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate8).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate9).setOnClickListener(buttonListener);
			contentView.findViewById(R.id.cash_estimate10).setOnClickListener(buttonListener);
		}

		// The container ids match no case in either switch of the listener, so a tap on a
		// container changes nothing.
		contentView.findViewById(R.id.cash_custom_container).setOnClickListener(buttonListener);
		contentView.findViewById(R.id.cash_estimate_container).setOnClickListener(buttonListener);


	}

	/**
	 * true shows only the keypad container and hides the quick rows and the actionbar; false
	 * restores the rows and the actionbar and hides the keypad. The cash_custom tap applies the
	 * same layout as true, plus a slide-in animation.
	 */
	public void setCustomCashOnly(boolean isOnly) {
		if (isOnly) {
			vQuickCashContainer.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.actionbar).setVisibility(View.GONE);
		} else {
			vQuickCashContainer.setVisibility(View.VISIBLE);
			vCustomCashContainer.setVisibility(View.GONE);
			contentView.findViewById(R.id.actionbar).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces the handler that the constructor set on the title's dismiss button. The new
	 * listener then decides whether dismissDialog runs at all.
	 */
	public void setDismissDialogListener(View.OnClickListener listener){
		ImageView buttonDismiss = (ImageView) titleView.findViewById(R.id.dialog_dismiss);
		//Clean first
		buttonDismiss.setOnClickListener(null);
		buttonDismiss.setOnClickListener(listener);

	}

	public void setCallback(DialogCallbackInterface dialogCallbackInterface) {
		this.callBack = dialogCallbackInterface;
	}

	/**
	 * Builds the dialog as soon as the view is set: zero padding, a transparent window background,
	 * not cancelable, and this class as the key listener, so hardware digits reach onKey.
	 */
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setOnKeyListener(this);
		return this;
	}

	/**
	 * Needs the dialog that the constructor's setView call created; until then dialog is null.
	 */
	public void showDialog() {
		dialog.show();
	}

	/**
	 * The keyboard is hidden only when parentActivityStillActive is true. The key listener is then
	 * removed so no keys arrive after close, and the views are passed to MobileUtils.setViewForGC.
	 * Dismissal is skipped for a destroyed activity, and any exception thrown by dismiss is caught
	 * and ignored.
	 */
	public void dismissDialog(boolean parentActivityStillActive) {
		if (parentActivityStillActive)
			MobileUtils.hideSoftKeyboard(context);
		if (dialog != null) {
			dialog.setOnKeyListener(null);
		}

		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (context.isDestroyed()) {
			//Activity is destroyed, nothing left to dismiss.
			return;
		}
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Used by the cancel and dismiss buttons and by callback; it assumes the activity is still
	 * active.
	 */
	public void dismissDialog() {
		dismissDialog(true);
	}

	/**
	 * Returns the dialog built in setView, so showing this result or calling showDialog affects
	 * the same window.
	 */
	@Override
	public AlertDialog create() {
		return dialog;
	}

	/**
	 * Writes into the custom title view; a null title leaves the current text as it is.
	 */
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}

	}

	/**
	 * Example: currentCurrency 5 is formatted from 0.05, so a single typed digit shows as five
	 * cents.
	 */
	private void updateDisplay() {
		tvCurrency.setText(currencyFormat.format((double) currentCurrency / 100));
	}

	/**
	 * Acts only on ACTION_DOWN. It returns true for every event, so the dialog consumes all keys,
	 * including up events and keys that no case matches.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			String segment = null;
			switch (keyCode) {
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_NUMPAD_1:
					segment = "1";
					break;
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_NUMPAD_2:
					segment = "2";
					break;
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_NUMPAD_3:
					segment = "3";
					break;
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_NUMPAD_4:
					segment = "4";
					break;
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_NUMPAD_5:
					segment = "5";
					break;
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_NUMPAD_6:
					segment = "6";
					break;
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_NUMPAD_7:
					segment = "7";
					break;
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_NUMPAD_8:
					segment = "8";
					break;
				case KeyEvent.KEYCODE_9:
				case KeyEvent.KEYCODE_NUMPAD_9:
					segment = "9";
					break;
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_NUMPAD_0:
					segment = "0";
					break;
				// Drops the last digit, so "1235" becomes "123", which is 1.23. Emptying the
				// string resets it to "0" and the value to 0. The empty segment makes the shared
				// append step re-parse the shorter string without adding a digit.
				case KeyEvent.KEYCODE_DEL:
					if (strCurrentCurrency.length() > 0) {
						strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length() - 1);
					}
					if (strCurrentCurrency.length() == 0) {
						strCurrentCurrency = "0";
						currentCurrency = 0;
					}
					segment = "";
					break;

				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_ENTER:
					//	Enter key on the keyboard acts the same as the "OK" button.
					enteredAmount = currentCurrency;
					// The division happens in double, so 1235 cents becomes 12.35. The method
					// returns here, before the append step.
					enteredAmount = enteredAmount / 100;
					callback();
					return true;
			}
			if (segment != null) {
				// Once 7 digits are held, the next digit starts over: "1234567" followed by 8
				// leaves "8", which is 8 cents. This cap keeps Integer.valueOf within int range,
				// with 9999999 cents as the most.
				if (strCurrentCurrency.length() == 7) {
					strCurrentCurrency = "";
				}
				strCurrentCurrency += segment;

				currentCurrency = Integer.valueOf(strCurrentCurrency);
				// A zero value clears the string, so repeated zeros leave "" instead of "00", and
				// the next nonzero digit starts a fresh entry.
				if (currentCurrency == 0) {
					strCurrentCurrency = "";
				}

				updateDisplay();

			}

		}

		return true;
	}

	/**
	 * Sends enteredAmount to callBack when one is set, then redraws the keypad display. It
	 * dismisses while autoDismissDialog is true, which it is from its initializer.
	 */
	private void callback() {

		if (callBack != null) {
			callBack.requestComplete(enteredAmount);
		}
		updateDisplay();
		if (autoDismissDialog) {
			dismissDialog();
		}
	}


	/**
	 * The first switch handles row selection. The second switch sets the tip, switches the layout,
	 * or picks a digit, and digits go through the same append step that onKey uses.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			boolean isSelected = v.isSelected();
			boolean alreadySelected = false;

			switch (v.getId()) {
				case R.id.cash_estimate1:
				case R.id.cash_estimate2:
				case R.id.cash_estimate3:
				case R.id.cash_estimate4:
				case R.id.cash_estimate5:
				case R.id.cash_estimate6:
				case R.id.cash_estimate7:
				case R.id.cash_estimate8:
				case R.id.cash_estimate9:
				case R.id.cash_estimate10:
					// Records whether the tapped row was already selected before every row is
					// cleared, so at most one row stays selected after this click.
					alreadySelected = isSelected;

					contentView.findViewById(R.id.cash_estimate1).setSelected(false);
					contentView.findViewById(R.id.cash_estimate2).setSelected(false);
					contentView.findViewById(R.id.cash_estimate3).setSelected(false);
					contentView.findViewById(R.id.cash_estimate4).setSelected(false);
					contentView.findViewById(R.id.cash_estimate5).setSelected(false);
					contentView.findViewById(R.id.cash_estimate6).setSelected(false);
					contentView.findViewById(R.id.cash_estimate7).setSelected(false);
					contentView.findViewById(R.id.cash_estimate8).setSelected(false);
					contentView.findViewById(R.id.cash_estimate9).setSelected(false);
					contentView.findViewById(R.id.cash_estimate10).setSelected(false);
					break;
			}

			// A second tap on the selected row leaves every row cleared and resets the tip to 0,
			// so the labels show the untipped total.
			if (alreadySelected) {
				enteredAmount = 0;
				tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
				tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));
				return;
			}

			String segment = null;
			switch (v.getId()) {

				// Switches from the rows to the keypad and slides it in; enteredAmount is not
				// changed.
				case R.id.cash_custom:
					vQuickCashContainer.setVisibility(View.GONE);
					contentView.findViewById(R.id.actionbar).setVisibility(View.GONE);
					vCustomCashContainer.setVisibility(View.VISIBLE);
					vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

					break;

				// The tip is taken from quickPayList by row index, the row is marked selected, and
				// the labels get totalDueWithoutTip plus the tip, for example 40.0 + 4.0 = 44.0.
				// Done then sends this tip.
				case R.id.cash_estimate1:
					enteredAmount = quickPayList.get(0);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

					break;
				case R.id.cash_estimate2:
					enteredAmount = quickPayList.get(1);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));


					break;
				case R.id.cash_estimate3:
					enteredAmount = quickPayList.get(2);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

					break;
				case R.id.cash_estimate4:
					enteredAmount = quickPayList.get(3);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

					break;
				case R.id.cash_estimate5:
					enteredAmount = quickPayList.get(4);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

					break;
				case R.id.cash_estimate6:
					enteredAmount = quickPayList.get(5);
					v.setSelected(true);
					tvTotalWithTip.setText(MessageFormat.format(sTotalTemplate, totalDueWithoutTip + enteredAmount));
					tvTip.setText(MessageFormat.format(sTipTemplate, enteredAmount));

					break;
				case R.id.cash_estimate7:
					enteredAmount = quickPayList.get(6);
					break;
				case R.id.cash_estimate8:
					enteredAmount = quickPayList.get(7);
					break;
				case R.id.cash_estimate9:
					enteredAmount = quickPayList.get(8);
					break;
				case R.id.cash_estimate10:
					enteredAmount = quickPayList.get(9);
					break;

				case R.id.dialog_1_button:
					segment = "1";
					break;
				case R.id.dialog_2_button:
					segment = "2";
					break;
				case R.id.dialog_3_button:
					segment = "3";
					break;
				case R.id.dialog_4_button:
					segment = "4";
					break;
				case R.id.dialog_5_button:
					segment = "5";
					break;
				case R.id.dialog_6_button:
					segment = "6";
					break;
				case R.id.dialog_7_button:
					segment = "7";
					break;
				case R.id.dialog_8_button:
					segment = "8";
					break;
				case R.id.dialog_9_button:
					segment = "9";
					break;
				case R.id.dialog_0_button:
					segment = "0";
					break;
				// Empties both values. The appended "0" parses to 0, the string is emptied again,
				// and the display redraws as zero.
				case R.id.dialog_clear_button:
					strCurrentCurrency = "";
					currentCurrency = 0;
					// Appending "0" resets the entry and refreshes the display
					segment = "0";
					break;
				case R.id.dialog_ok_button:

					// Keypad digits never change enteredAmount or the total and tip labels; only
					// this step carries the cents over, so 250 becomes 2.5 before it goes to
					// callback.
					enteredAmount = currentCurrency;
					enteredAmount = enteredAmount / 100;
					callback();
					return;
			}
			// Same rule as in onKey: clear the string at 7 characters, append the digit, parse it
			// to cents, clear the string on zero, then redraw.
			if (segment != null) {
				if (strCurrentCurrency.length() == 7) {
					strCurrentCurrency = "";
				}
				strCurrentCurrency += segment;

				currentCurrency = Integer.valueOf(strCurrentCurrency);
				if (currentCurrency == 0) {
					strCurrentCurrency = "";
				}
				updateDisplay();
			}


		}

	}

	/**
	 * Assigned in the constructor before any view registers it.
	 */
	private ButtonOnClickListener buttonListener;


}
