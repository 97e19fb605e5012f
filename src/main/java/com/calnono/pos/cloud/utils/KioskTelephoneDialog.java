/*
 * Phone-number entry dialog for a kiosk. It gathers up to ten digits from on-screen keypad buttons
 * and from hardware or numpad keys into one shared digit string, shows that string formatted, and
 * reports it through the callback. The constructor inflates the layout and calls setView, which
 * builds the Dialog, so showDialog only works after construction. Both input paths apply the same
 * rules: a digit typed after ten digits starts a new number, and OK or Enter first checks the
 * number and reports it only when it is valid. Each input resets the inactivity clock that
 * setInactivityTimeout polls from a timer thread.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnono.pos.handheld.R;

import java.util.Timer;
import java.util.TimerTask;

public class KioskTelephoneDialog implements DialogInterface.OnKeyListener {

  private DialogCallbackInterface callBack;
  private Dialog dialog;
  private View view;
  private TextView tvTelephone;
  /**
   * Holds digits only, with no formatting. The constructor replaces this starting value.
   */
  private String strTelephoneNumber = "0";
  private ButtonOnClickListener buttonListener;
  /**
   * Time of the last key or button input, in milliseconds. The inactivity timer reads it from its
   * own thread.
   */
  private long lastUpdateTimestamp = 0;
  private Activity context;

  public KioskTelephoneDialog(Activity context, String initTelephone) {
    this.context = context;
    LayoutInflater inflater = context.getLayoutInflater();

    String initTelStr = "";
    // A null or "0" starting value means there is no known number, so the display starts blank.
    if(initTelephone != null && !initTelephone.equals("0")) {
      initTelStr = ViewUtils.getPartiallyFormattedTelephoneNumber(initTelephone);
    }

    View view = inflater.inflate(R.layout.telephone_dialog_white, null);
    tvTelephone = (TextView) view.findViewById(R.id.telephone_enter);
    tvTelephone.setText(initTelStr);
    // The stored digits are read back from the formatted text so that the string and the display
    // start out matching.
    strTelephoneNumber = ViewUtils.getNumbersOnlyString(initTelStr);
    setView(view);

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
    view.findViewById(R.id.dialog_bs_button).setOnClickListener(buttonListener);
    view.findViewById(R.id.dialog_cancel_button).setOnClickListener(buttonListener);
    // The opt-in toggle shares the listener so that tapping it counts as activity. Its id matches
    // no case, so the digits do not change.
    view.findViewById(R.id.text_marketing_optin).setOnClickListener(buttonListener);
    lastUpdateTimestamp = System.currentTimeMillis();
  }

  /**
   * After a 10-second delay this checks every 5 seconds on the timer's thread. If the dialog is
   * showing and there has been no input for longer than the timeout, it dismisses the dialog and
   * reports the current digits on the UI thread. Once the dialog is no longer showing, the task
   * cancels itself.
   */
  public void setInactivityTimeout(final long timeOutInMillis) {
    // Each call starts a new Timer thread. If the dialog is not showing at the first check, 10
    // seconds later, the task cancels without ever timing out, so the dialog has to be shown
    // before then.
    Timer timer = new Timer();
    timer.scheduleAtFixedRate(
      new TimerTask() {
        @Override
        public void run() {
          final long inactiveInterval = System.currentTimeMillis()-lastUpdateTimestamp;
          if(dialog.isShowing() && inactiveInterval > timeOutInMillis) {
            // close dialog & go back
            context.runOnUiThread(new Runnable() {
              public void run() {
                dismissDialog();
                // The callback receives whatever digits have been entered, whether or not they are
                // valid.
                callback();
              }
            });
          } else if(!dialog.isShowing()) {
            timer.cancel();
          }
        }
      },10000,5000);
  }

  public void setTitle(String title) {
    ((TextView)view.findViewById(R.id.telephone_title)).setText(title);
  }

  public boolean isMarketingOptIn() {
    return ((ToggleButton)view.findViewById(R.id.text_marketing_optin)).isChecked();
  }

  public void setCallback(DialogCallbackInterface callBack) {
    this.callBack = callBack;
  }

  /**
   * Builds a new Dialog around the given view on each call. The constructor calls it once.
   */
  public void setView(View view) {
    this.view = view;

    dialog = new Dialog(context);
    dialog.setCancelable(false);  // pressing back button will not dismiss this dialog
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view);
    // The window starts non-focusable, and showDialog clears the flag after show(). Key events
    // reach onKey only after that.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // immersive sticky mode with the navigation bar hidden
    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    dialog.setOnKeyListener(this);
  }

  public void showDialog() {
    dialog.show();
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  /**
   * rollback only controls whether the soft keyboard is hidden. The key listener is detached first
   * so that no key can change the digits while the dialog closes. Dismissal is skipped if the
   * activity is already destroyed, and any exception it throws is ignored.
   */
  public void dismissDialog(boolean rollback) {
    if(rollback) {
      MobileUtils.hideSoftKeyboard(context);
    }

    if(dialog != null) {
      dialog.setOnKeyListener(null);
    }
    if(view != null) {
      MobileUtils.setViewForGC(view);
    }
    if(context.isDestroyed() == false && dialog != null) {
      try{ dialog.dismiss(); } catch(Exception e) {}
    }
  }

  public void dismissDialog() {
    dismissDialog(true);
  }

  private void updateDisplay() {
    tvTelephone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    String num = null;
    if(event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_0:
        case KeyEvent.KEYCODE_NUMPAD_0:
          num = "0";
          break;
        case KeyEvent.KEYCODE_1:
        case KeyEvent.KEYCODE_NUMPAD_1:
          num = "1";
          break;
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_NUMPAD_2:
          num = "2";
          break;
        case KeyEvent.KEYCODE_3:
        case KeyEvent.KEYCODE_NUMPAD_3:
          num = "3";
          break;
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_NUMPAD_4:
          num = "4";
          break;
        case KeyEvent.KEYCODE_5:
        case KeyEvent.KEYCODE_NUMPAD_5:
          num = "5";
          break;
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_NUMPAD_6:
          num = "6";
          break;
        case KeyEvent.KEYCODE_7:
        case KeyEvent.KEYCODE_NUMPAD_7:
          num = "7";
          break;
        case KeyEvent.KEYCODE_8:
        case KeyEvent.KEYCODE_NUMPAD_8:
          num = "8";
          break;
        case KeyEvent.KEYCODE_9:
        case KeyEvent.KEYCODE_NUMPAD_9:
          num = "9";
          break;
        // Delete removes the last digit here and sets num to empty, so the shared append step
        // below only redraws the display.
        case KeyEvent.KEYCODE_DEL:
          if (strTelephoneNumber.length() > 0) {
            strTelephoneNumber = strTelephoneNumber.substring(0,
              strTelephoneNumber.length() - 1);
          }
          num = "";
          break;
        // num stays null, so after validation the method returns without touching the digits.
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_NUMPAD_ENTER:
          if (validatePhoneNumber()) {
            callback();
          }
          break;
      }
      // Any key-down counts as activity, including keys that match no case.
      lastUpdateTimestamp = System.currentTimeMillis();

      if (num == null) {
        return true;
      }
      // A full ten-digit number is cleared before the append, so an eleventh digit begins a new
      // number: "5551234567" followed by "8" gives "8".
      if (strTelephoneNumber.length() == 10) {
        strTelephoneNumber = "";
      }
      strTelephoneNumber = strTelephoneNumber + num;
      if (strTelephoneNumber.length() > 10) {
        strTelephoneNumber = "";
      }
      updateDisplay();
    }
    return true;
  }

  private boolean validatePhoneNumber() {
    // The number needs at least ten characters and no leading zero: "5551234567" passes and
    // "0551234567" fails. On failure a timed error message is shown and the caller gets false.
    if(strTelephoneNumber == null || strTelephoneNumber.trim().length() < 10 || strTelephoneNumber.startsWith("0")) {
      String title = context.getString(R.string.kiosk_phone_error);
      String body = context.getString(R.string.kiosk_dialog_message);
      KioskMessageDialog dialog = new KioskMessageDialog(context, title, body, true);
      dialog.showTimedDialog(15);
      return false;
    }
    return true;
  }

  /**
   * Reports the digits, then redraws them. The dialog closes here only when rollback is true.
   * Every caller in this class passes false, so OK and Enter leave the dialog open for the
   * callback owner to dismiss.
   */
  private void callback(boolean rollback) {
    if (callBack != null) {
      callBack.requestComplete(strTelephoneNumber);
    }
    updateDisplay();

    if(rollback) {
      dismissDialog();
    }
  }

  private void callback() {
    callback(false);
  }

  /**
   * Handles the on-screen keypad with the same rules as onKey. Backspace is encoded as "-1" so
   * that it can share the append step.
   */
  private class ButtonOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

      String num = null;
      switch (v.getId()) {
        case R.id.dialog_0_button:
          num = "0";
          break;
        case R.id.dialog_1_button:
          num = "1";
          break;
        case R.id.dialog_2_button:
          num = "2";
          break;
        case R.id.dialog_3_button:
          num = "3";
          break;
        case R.id.dialog_4_button:
          num = "4";
          break;
        case R.id.dialog_5_button:
          num = "5";
          break;
        case R.id.dialog_6_button:
          num = "6";
          break;
        case R.id.dialog_7_button:
          num = "7";
          break;
        case R.id.dialog_8_button:
          num = "8";
          break;
        case R.id.dialog_9_button:
          num = "9";
          break;
        // Returns at once, so an OK tap neither changes the digits nor resets the inactivity
        // clock.
        case R.id.dialog_ok_button:
          if (validatePhoneNumber()) {
            callback(false);
          }
          return;

        case R.id.dialog_bs_button:
          num = "-1";
          break;

        // Cancel closes the dialog first and then still reports the current digits, through the
        // same callback call that OK makes.
        case R.id.dialog_cancel_button:
          dismissDialog();
          callback(false);
          break;
      }
      lastUpdateTimestamp = System.currentTimeMillis();

      if (num == null) {
        return;
      }
      if (num.equals("-1")) {
        // Backspace cuts from the trimmed length. With fewer than two characters the number
        // becomes empty, so "5" becomes "".
        if (strTelephoneNumber != null && (strTelephoneNumber == null || strTelephoneNumber.trim().length() >= 2)) {
          strTelephoneNumber = strTelephoneNumber.substring(0, strTelephoneNumber.trim().length() - 1);
        } else {
          strTelephoneNumber = "";
        }
        num = "";
      }
      // Same rule as in onKey: a full number is cleared before the next digit is appended.
      if (strTelephoneNumber.length() == 10) {
        strTelephoneNumber = "";
      }
      strTelephoneNumber = strTelephoneNumber + num;
      if (strTelephoneNumber.length() > 10) {
        strTelephoneNumber = "";
      }
      updateDisplay();
    }
  }
}
