/*
 * Collects a cash amount, either from quick-pay buttons or from a keypad, and hands it in currency
 * units to a DialogCallbackInterface. The constructor inflates the layout, creates the Dialog
 * through setView, fills up to ten quick-pay slots from MobileCheckbookUtils.getQuickPayments, and
 * wires the on-screen buttons to ButtonOnClickListener; hardware keys reach onKey. Both input
 * paths append a digit to strCurrentCurrency, parse it as cents into currentCurrency and redisplay
 * it. OK, Enter or a quick-pay slot sets enteredAmount and goes through callback(), which reports
 * the amount and closes the dialog unless auto-dismiss is off. Setters that touch views rely on
 * the constructor having inflated them.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CurrencyDialog implements DialogInterface.OnKeyListener {
	/** Current entered amount in cents **/
    private int currentCurrency = 0;
    /**
     * Digits typed so far, read as cents. It is held as "" after a zero value, so leading zeros
     * don't count toward the seven-digit limit. It starts as "0" and does not reflect the initial
     * value, so the first digit typed replaces that amount.
     */
    private String strCurrentCurrency = "0";
    /**
     * Currency format of the default locale, used only by updateDisplay.
     */
    private NumberFormat cf = NumberFormat.getCurrencyInstance();
    /**
     * When true, callback() closes the dialog after it reports an amount.
     */
    private boolean autoDismissDialog = true;
	private Activity context;
	private Dialog dialog;
	private TextView tvTitle;
    private TextView tvCurrency;
    private View view;
    private View vQuickCashContainer;
    private View vCustomCashContainer;
    /**
     * Amount handed to the callback, in currency units rather than cents.
     */
    private double enteredAmount;
    
    private DialogCallbackInterface callBack;
    private ButtonOnClickListener buttonListener;
    /**
     * Amounts shown in slots cash_estimate1 to cash_estimate10, read by index when a slot is
     * clicked.
     */
    private List<Double> quickPayList;
	
	/**
	 * Same as the four-argument constructor with an initial value of zero; a negative
	 * quickCheckTotal shows only the keypad.
	 */
	public CurrencyDialog(Activity context, String title, double quickCheckTotal) {
		this(context, title, quickCheckTotal, 0D);
    }

	/**
	 * setQuickPayListValues 
	 * Replaces the current quick pay values with the given ten values and shows them.
	 */
	public void setQuickPayListValues(double quickPayValue0, double quickPayValue1, double quickPayValue2, double quickPayValue3, double quickPayValue4, double quickPayValue5, double quickPayValue6, double quickPayValue7, double quickPayValue8, double quickPayValue9) {
		// Needs the view the constructor inflated. The list is rebuilt, so the getQuickPayments
		// values are dropped. The slots respond to clicks only if the constructor attached
		// listeners, which it does when quickCheckTotal >= 0.
		quickPayList = new ArrayList<Double>(7);
		
		quickPayList.add(quickPayValue0);
		quickPayList.add(quickPayValue1);
		quickPayList.add(quickPayValue2);
		quickPayList.add(quickPayValue3);
		quickPayList.add(quickPayValue4);
		quickPayList.add(quickPayValue5);
		quickPayList.add(quickPayValue6);
		quickPayList.add(quickPayValue7);
		quickPayList.add(quickPayValue8);
		quickPayList.add(quickPayValue9);
		
		TextView tvQuickPay1 = (TextView) view.findViewById(R.id.cash_estimate1);
		TextView tvQuickPay2 = (TextView) view.findViewById(R.id.cash_estimate2);
		TextView tvQuickPay3 = (TextView) view.findViewById(R.id.cash_estimate3);
		TextView tvQuickPay4 = (TextView) view.findViewById(R.id.cash_estimate4);
		TextView tvQuickPay5 = (TextView) view.findViewById(R.id.cash_estimate5);
		TextView tvQuickPay6 = (TextView) view.findViewById(R.id.cash_estimate6);
		TextView tvQuickPay7 = (TextView) view.findViewById(R.id.cash_estimate7);
		TextView tvQuickPay8 = (TextView) view.findViewById(R.id.cash_estimate8);
		TextView tvQuickPay9 = (TextView) view.findViewById(R.id.cash_estimate9);
		TextView tvQuickPay10 = (TextView) view.findViewById(R.id.cash_estimate10);

		tvQuickPay1.setVisibility(View.VISIBLE);
		tvQuickPay2.setVisibility(View.VISIBLE);
		tvQuickPay3.setVisibility(View.VISIBLE);
		tvQuickPay4.setVisibility(View.VISIBLE);
		tvQuickPay5.setVisibility(View.VISIBLE);
		tvQuickPay6.setVisibility(View.VISIBLE);
		tvQuickPay7.setVisibility(View.VISIBLE);
		tvQuickPay8.setVisibility(View.VISIBLE);
		tvQuickPay9.setVisibility(View.VISIBLE);
		tvQuickPay10.setVisibility(View.VISIBLE);

		tvQuickPay1.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0)));
		tvQuickPay2.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1)));
		tvQuickPay3.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2)));
		tvQuickPay4.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3)));
		tvQuickPay5.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(4)));
		tvQuickPay6.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(5)));
		tvQuickPay7.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(6)));
		tvQuickPay8.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(7)));
		tvQuickPay9.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(8)));
		tvQuickPay10.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(9)));
	}
	
	public void setAutoDismissDialog(boolean autoDismiss) {
		autoDismissDialog = autoDismiss;
	}
	
	/**
	 * true hides the quick-pay buttons and shows the keypad, and false does the reverse; the
	 * constructor passes true when quickCheckTotal is negative.
	 */
	public void setCustomCashOnly(boolean cashOnly) {
		if(cashOnly == true) {
			vQuickCashContainer.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.VISIBLE);
		} else {
			vQuickCashContainer.setVisibility(View.VISIBLE);
			vCustomCashContainer.setVisibility(View.GONE);
		}
	}

    /**
     * setView creates the Dialog with no title feature before any content is set. tvCurrency and
     * tvTitle are looked up before updateDisplay and setTitle use them.
     */
    public CurrencyDialog(Activity context, String title, double quickCheckTotal, double initialValue) {
		this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        
        view = inflater.inflate(R.layout.currency_dialog, null);
        
    	tvCurrency = (TextView)view.findViewById(R.id.cash_custom_enter);
    	setView(view, 0);

    	tvTitle = (TextView)view.findViewById(R.id.dialog_title);
    	setTitle(title);

    	ImageView ivDismiss = (ImageView)view.findViewById(R.id.dialog_dismiss);
    	ivDismiss.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
    	
    	vCustomCashContainer = view.findViewById(R.id.cash_custom_container);
    	vQuickCashContainer = view.findViewById(R.id.cash_estimate_container);
    	
    	NumberFormat formatter = NumberFormat.getInstance();
       	formatter.setMaximumFractionDigits(2);
       	formatter.setMinimumFractionDigits(2);
       	formatter.setGroupingUsed(false);
       	enteredAmount = MobileUtils.round(initialValue, 2);

       	// The initial value is rounded to two places and scaled to cents: 12.34 becomes 1234 and
       	// displays as 12.34 in the local currency format.
       	currentCurrency = (int) Math.round(MobileUtils.round(initialValue, 2) * 100);

       	updateDisplay();
       	
	    if(quickCheckTotal >= 0) {
		    quickPayList = MobileCheckbookUtils.getQuickPayments(quickCheckTotal);
		    
		    int size = quickPayList.size();
		    // With five or fewer amounts, the unused slots are removed from the layout (GONE);
		    // with more, they stay INVISIBLE and keep their space. For example, 3 amounts show
		    // slots 1 to 3 and drop slots 4 to 10, while 7 amounts show slots 1 to 7 and leave 8
		    // to 10 as blank space. Amounts past the tenth are not shown.
		    if(size <= 5) {
			    view.findViewById(R.id.cash_estimate1).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate2).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate3).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate4).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate5).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate6).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate7).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate8).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate9).setVisibility(View.GONE);
			    view.findViewById(R.id.cash_estimate10).setVisibility(View.GONE);
		    } else {
			    view.findViewById(R.id.cash_estimate1).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate2).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate3).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate4).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate5).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate6).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate7).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate8).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate9).setVisibility(View.INVISIBLE);
			    view.findViewById(R.id.cash_estimate10).setVisibility(View.INVISIBLE);
		    }

		    if(size > 0) {
			    TextView tvQuickPay1 = (TextView) view.findViewById(R.id.cash_estimate1);
			    tvQuickPay1.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0)));
			    tvQuickPay1.setVisibility(View.VISIBLE);
		    }

		    if(size > 1) {
			    TextView tvQuickPay2 = (TextView) view.findViewById(R.id.cash_estimate2);
			    tvQuickPay2.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1)));
			    tvQuickPay2.setVisibility(View.VISIBLE);
		    }

		    if(size > 2) {
			    TextView tvQuickPay3 = (TextView) view.findViewById(R.id.cash_estimate3);
			    tvQuickPay3.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2)));
			    tvQuickPay3.setVisibility(View.VISIBLE);
		    }

		    if(size > 3) {
			    TextView tvQuickPay4 = (TextView) view.findViewById(R.id.cash_estimate4);
			    tvQuickPay4.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3)));
			    tvQuickPay4.setVisibility(View.VISIBLE);
		    }

		    if(size > 4) {
			    TextView tvQuickPay5 = (TextView) view.findViewById(R.id.cash_estimate5);
			    tvQuickPay5.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(4)));
			    tvQuickPay5.setVisibility(View.VISIBLE);
		    }

		    if(size > 5) {
			    TextView tvQuickPay6 = (TextView) view.findViewById(R.id.cash_estimate6);
			    tvQuickPay6.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(5)));
			    tvQuickPay6.setVisibility(View.VISIBLE);
		    }

		    if(size > 6) {
			    TextView tvQuickPay7 = (TextView) view.findViewById(R.id.cash_estimate7);
			    tvQuickPay7.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(6)));
			    tvQuickPay7.setVisibility(View.VISIBLE);
		    }

		    if(size > 7) {
				TextView tvQuickPay8 = (TextView) view.findViewById(R.id.cash_estimate8);
				tvQuickPay8.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(7)));
				tvQuickPay8.setVisibility(View.VISIBLE);
			}
			if(size > 8) {
				TextView tvQuickPay9 = (TextView) view.findViewById(R.id.cash_estimate9);
				tvQuickPay9.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(8)));
				tvQuickPay9.setVisibility(View.VISIBLE);
			}
			if(size > 9) {
				TextView tvQuickPay10 = (TextView) view.findViewById(R.id.cash_estimate10);
				tvQuickPay10.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(9)));
				tvQuickPay10.setVisibility(View.VISIBLE);
			}

	    } else {
	    	setCustomCashOnly(true);
	    }
	    buttonListener = new ButtonOnClickListener(); 

		view.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
		
		// The slots and cash_custom get listeners only when quick payments were computed. Hidden
		// slots can't be clicked, so a clicked slot maps to an index the list holds.
		if(quickCheckTotal >= 0) {
			view.findViewById(R.id.cash_custom).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate1).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate2).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate3).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate4).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate5).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate6).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate7).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate8).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate9).setOnClickListener(buttonListener);
			view.findViewById(R.id.cash_estimate10).setOnClickListener(buttonListener);
		}
		
		// Both containers share the listener but match no case in onClick, so a tap on either ends
		// at the null check and changes nothing.
		view.findViewById(R.id.cash_custom_container).setOnClickListener(buttonListener);
		view.findViewById(R.id.cash_estimate_container).setOnClickListener(buttonListener);
    }
	
	
    public void setCallback(DialogCallbackInterface callback) {
		callBack = callback;
	}
	
	/**
	 * requestWindowFeature has to come before setContentView. A nonzero containerLayoutID is
	 * installed as a custom title layout; zero removes the title. The window starts non-focusable,
	 * with immersive, hidden-navigation UI flags.
	 */
	public void setView(View view, int containerLayoutID) {
		this.view = view;
		dialog = new Dialog(context);
		dialog.setCancelable(false);
		
		if(containerLayoutID != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, containerLayoutID);
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		dialog.setContentView(this.view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialog.setOnKeyListener(this);
	   }
	
	/**
	 * The non-focusable flag from setView is cleared only after show(), so from then on the window
	 * can take focus and receive key events for onKey.
	 */
	public void showDialog() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	
	/**
	 * The key listener is detached first, so no more keys reach onKey while the dialog closes. The
	 * views go to MobileUtils.setViewForGC even if the activity is destroyed. dismiss() runs only
	 * while the activity is alive, and its exceptions are ignored.
	 */
	public void dismissDialog(boolean bHideKeyboard) {
		if(bHideKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if(dialog != null){
			dialog.setOnKeyListener(null);
		}
        if(view != null) {
            MobileUtils.setViewForGC(view);
        }
		MobileUtils.setViewForGC(tvTitle);
        
        if(context.isDestroyed() == false){
            if(dialog != null){
                try{
                    dialog.dismiss();
                }catch (Exception ex){}
            }
        }
	}
	
	/**
	 * Default close path, used by the dismiss icon and by auto-dismiss; it also hides the soft
	 * keyboard.
	 */
	public void dismissDialog() {
		dismissDialog(true);
	}


    /**
     * Replaces the constructor's listener on the dismiss icon, so the new listener has to close
     * the dialog itself if that is wanted.
     */
    public void setDismissDialogListener(View.OnClickListener listener) {
    	ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
    	ivDismiss.setOnClickListener(null);
    	ivDismiss.setOnClickListener(listener);
    }

    /**
     * A null title keeps the current text.
     */
    public void setTitle(String title) {
    	if(title != null) {
    		tvTitle.setText(title);
    	}
    }

    /**
     * Only currentCurrency and the display change: 5.5 becomes 550 cents. strCurrentCurrency and
     * enteredAmount stay as they were, so OK reports this value, but the next digit is appended to
     * strCurrentCurrency rather than to this value.
     */
    public void setInitialValue(double initialValue) {
    	currentCurrency = (int) ViewUtils.roundTwoDecimals(initialValue * 100);
    	updateDisplay();
    }

    private void updateDisplay() {
       tvCurrency.setText(cf.format(currentCurrency / 100.0));
    }

    /**
     * Only key-down events change state. Every event, whatever the key, is reported as handled, so
     * no key reaches the dialog's default handling. A digit key from either row sets newNum, the
     * delete keys trim one digit, and Enter reports currentCurrency / 100.0 through callback().
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	   	String newNum = null;
	   	if(event.getAction() == KeyEvent.ACTION_DOWN) {
	   		if(keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_NUMPAD_0) {
	   			newNum = "0";
	   		} else if(keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_NUMPAD_1) {
	   			newNum = "1";
	   		} else if(keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_NUMPAD_2) {
	   			newNum = "2";
	   		} else if(keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_NUMPAD_3) {
	   			newNum = "3";
	   		} else if(keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_NUMPAD_4) {
	   			newNum = "4";
	   		} else if(keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_NUMPAD_5) {
	   			newNum = "5";
	   		} else if(keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_NUMPAD_6) {
	   			newNum = "6";
	   		} else if(keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_NUMPAD_7) {
	   			newNum = "7";
	   		} else if(keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_NUMPAD_8) {
	   			newNum = "8";
	   		} else if(keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_NUMPAD_9) {
	   			newNum = "9";
	   		} else if((keyCode == KeyEvent.KEYCODE_DEL || keyCode == 144)){
	   			// This is the delete key
	   			if(strCurrentCurrency.length() > 0) {
	   				strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length()-1);
	   			}
	   			// Deleting the last digit resets the entry to zero. newNum is then set to empty,
	   			// so the shared path below re-parses and redisplays: "125" becomes "12" and shows
	   			// as 0.12.
	   			if(strCurrentCurrency.length() == 0) {
	   				strCurrentCurrency = "0";
	   				currentCurrency = 0;
	   			}
	   			newNum = "";
	   		} else if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
	   			enteredAmount = currentCurrency / 100.0;
	   			callback();
	   			return true;
	   		}
	
	   		if(newNum != null) {
	   	        // Start the entry over once seven digits have been entered
	   	        if(strCurrentCurrency.length() == 7) {
	   	        	strCurrentCurrency = "";
	   	        }
	
	   	        strCurrentCurrency += newNum;
	
	   	        // Each digit shifts the amount one place to the left in cents: "12" plus "5" gives
	   	        // 125, shown as 1.25. Seven digits hold at most 9999999 cents, which fits in an
	   	        // int. An eighth digit begins a new entry, so "1234567" followed by "8" shows
	   	        // 0.08.
	   	        currentCurrency = Integer.valueOf(strCurrentCurrency);
	   	        // A zero result clears the string, so repeated zero keys never fill the
	   	        // seven-digit count.
	   	        if(currentCurrency == 0) {
	   	        	strCurrentCurrency = "";
	   	        }
	   	            
	   	        updateDisplay();
	       }
	   	}
       return true;
    }
    
    /**
     * Reports enteredAmount if a callback is set, then refreshes the display from currentCurrency.
     * The dialog then closes unless setAutoDismissDialog(false) was called.
     */
    private void callback() {
 	   if(callBack != null) {
 			callBack.requestComplete(enteredAmount);
 	   }
 	   updateDisplay();
 	   if(autoDismissDialog) {
 		  dismissDialog();
 	   }
    }
	
	/**
	 * Maps on-screen buttons to actions. OK and the quick-pay slots finish through callback(), and
	 * cash_custom swaps to the keypad with a slide-up animation. Digit and clear buttons set str,
	 * which the code after the switch appends in the same way onKey does.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String str = null;
			switch(v.getId()) {
				case R.id.dialog_ok_button:
					enteredAmount = currentCurrency / 100.0;
					callback();
					break;
				// Clear empties the entry and then appends "0". That parses to zero and empties
				// the string again, so the display shows zero.
				case R.id.dialog_clear_button:
					str = "0";
					strCurrentCurrency = "";
					currentCurrency = 0;
					break;
				case R.id.dialog_0_button:
					str = "0";
					break;
				case R.id.dialog_1_button:
					str = "1";
					break;
				case R.id.dialog_2_button:
					str = "2";
					break;
				case R.id.dialog_3_button:
					str = "3";
					break;
				case R.id.dialog_4_button:
					str = "4";
					break;
				case R.id.dialog_5_button:
					str = "5";
					break;
				case R.id.dialog_6_button:
					str = "6";
					break;
				case R.id.dialog_7_button:
					str = "7";
					break;
				case R.id.dialog_8_button:
					str = "8";
					break;
				case R.id.dialog_9_button:
					str = "9";
					break;
				case R.id.cash_estimate1:
					// A quick-pay slot reports its listed amount directly and leaves the typed
					// cents as they are.
					enteredAmount = quickPayList.get(0);
					callback();
					break;
				case R.id.cash_estimate2:
					enteredAmount = quickPayList.get(1);
					callback();
					break;
				case R.id.cash_estimate3:
					enteredAmount = quickPayList.get(2);
					callback();
					break;
				case R.id.cash_estimate4:
					enteredAmount = quickPayList.get(3);
					callback();
					break;
				case R.id.cash_estimate5:
					enteredAmount = quickPayList.get(4);
					callback();
					break;
				case R.id.cash_estimate6:
					enteredAmount = quickPayList.get(5);
					callback();
					break;
				case R.id.cash_estimate7:
					enteredAmount = quickPayList.get(6);
					callback();
					break;
				case R.id.cash_estimate8:
					enteredAmount = quickPayList.get(7);
					callback();
					break;
				case R.id.cash_estimate9:
					enteredAmount = quickPayList.get(8);
					callback();
					break;
				case R.id.cash_estimate10:
					enteredAmount = quickPayList.get(9);
					callback();
					break;
				case R.id.cash_custom:
					vQuickCashContainer.setVisibility(View.GONE);
					vCustomCashContainer.setVisibility(View.VISIBLE);
					vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
					break;
			}
	
			// Cases that set no digit stop here, so the entry is not re-parsed for them.
			if(str == null) {
				return;
		  	}
			
			// Start the entry over once seven digits have been entered
		   	if(strCurrentCurrency.length() == 7) {
		   	    strCurrentCurrency = "";
		   	}
		   	
		   	strCurrentCurrency += str;
		   	
			currentCurrency = Integer.valueOf(strCurrentCurrency);
			if(currentCurrency == 0) {
				strCurrentCurrency = "";
			}
			updateDisplay();
		}
	}
}
