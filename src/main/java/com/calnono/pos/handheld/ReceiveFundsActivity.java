/*
 * Records a "receive funds" bank adjustment for the employee and bank passed in the launching
 * intent. The amount is typed in cents on an on-screen keypad, or through hardware key events that
 * click the same buttons, and the description comes from a text dialog. processDoneRequest checks
 * both values and sends a BankAdjustmentBean of type 1 asynchronously. ReceiveFundsTask then shows
 * and dismisses a progress spinner, opens the cash drawer when the local drawer was adjusted, and
 * shows a timed confirmation or an error.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.BankAdjustmentBean;
import com.calnono.pos.cloud.services.BankAdjustmentResultBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.text.NumberFormat;

public class ReceiveFundsActivity extends BasicActivity {
  private TextView tvDescription;
  private long employeeCD;
  private String employeeName;
  /**
   * Amount being typed, in cents, parsed from strCurrentCurrency; for example "1250" means 12.50.
   */
  private int currentCurrency = 0;
  /**
   * Amount committed by the keypad OK button (currentCurrency / 100.0); validation and the
   * submitted bean read this value, not currentCurrency.
   */
  private double enteredAmount;

  /**
   * Digit string behind currentCurrency; it is emptied whenever it parses to zero, so leading
   * zeros never build up.
   */
  private String strCurrentCurrency = "0";
  private TextView tvCurrency;
  private TextView tvMainCurrency;
  private TextView tvTitle;

  private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

  private View vCustomCashContainer;
  private View vMainContainer;
  private View vReceiveFundsActionPanel;

  private boolean isSmallScreen = false;
  /**
   * Kept as a field so the result handler can compare its drawer code and show its station name
   * and amount after the request returns.
   */
  private BankAdjustmentBean bankAdjustmentBean;
  private long bankCode;
  private boolean isStaffBank;
  private KeyInputDeviceCallbackController cardSwipeCallback;
  private ButtonOnClickListener buttonListener;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      isSmallScreen = isSmallScreen();

      // A missing extra gives 0 for the codes and false for isStaffBank; employeeName may be null
      // and is shown as "" in initializeView.
      employeeCD = this.getIntent().getLongExtra("employeecd", 0);
      employeeName = this.getIntent().getStringExtra("employeename");
      bankCode = this.getIntent().getLongExtra("bankcode", 0);
      isStaffBank = this.getIntent().getBooleanExtra("isStaffBank", false);
      initializeView();
  }

  @Override
  public void onResume() {
    // The key callback is built once and reused on later resumes; it is registered before
    // super.onResume() so events are tracked while the activity is in front.
    if (cardSwipeCallback == null) {
      cardSwipeCallback = new KeyInputDeviceCallbackController() {

        @Override
        public void processBTKeyboardSpecialEvent(boolean isEnterKey, boolean isBackspaceKey, boolean isClearKey) {
          // Hardware keys act only while the keypad panel is showing, so they never change the
          // amount from the main form.
          if (vCustomCashContainer.getVisibility() == View.VISIBLE) {
            if (isBackspaceKey) {
              if (strCurrentCurrency.length() > 0) {
                // Drops the last digit and parses the rest again; for example "125" becomes "12"
                // (0.12), and "5" becomes "" (0).
                strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length()-1);
                if (strCurrentCurrency.length() > 0) {
                  currentCurrency = Integer.valueOf(strCurrentCurrency);
                } else {
                  currentCurrency = 0;
                }

                if (currentCurrency == 0) {
                  strCurrentCurrency = "";
                }
                updateDisplay();
              }
            } else if (isEnterKey) {
              ((Button)findViewById(R.id.dialog_ok_button)).performClick();
            } else if (isClearKey) {
              ((Button)findViewById(R.id.dialog_clear_button)).performClick();
            }
          }
        }

        @Override
        public void processBTKeyboardEvent(String strKeyValue) {
          if (vCustomCashContainer.getVisibility() == View.VISIBLE) {
            // Each digit key clicks its matching on-screen button, so typed and touched digits go
            // through ButtonOnClickListener in the same way.
            if (strKeyValue.equals("0")) {
              ((Button)findViewById(R.id.dialog_0_button)).performClick();
            } else if (strKeyValue.equals("1")) {
              ((Button)findViewById(R.id.dialog_1_button)).performClick();
            } else if (strKeyValue.equals("2")) {
              ((Button)findViewById(R.id.dialog_2_button)).performClick();
            } else if (strKeyValue.equals("3")) {
              ((Button)findViewById(R.id.dialog_3_button)).performClick();
            } else if (strKeyValue.equals("4")) {
              ((Button)findViewById(R.id.dialog_4_button)).performClick();
            } else if (strKeyValue.equals("5")) {
              ((Button)findViewById(R.id.dialog_5_button)).performClick();
            } else if (strKeyValue.equals("6")) {
              ((Button)findViewById(R.id.dialog_6_button)).performClick();
            } else if (strKeyValue.equals("7")) {
              ((Button)findViewById(R.id.dialog_7_button)).performClick();
            } else if (strKeyValue.equals("8")) {
              ((Button)findViewById(R.id.dialog_8_button)).performClick();
            } else if (strKeyValue.equals("9")) {
              ((Button)findViewById(R.id.dialog_9_button)).performClick();
            }
          }
        }

        @Override
        public void requestFinished(String requestName) {
        }

      };
    }
    setTrackKeyCallbackController(cardSwipeCallback);
    setTrackKeyEvents(true);
    super.onResume();
  }

  public void initializeView() {
    // Picks the layout by screen size; all later findViewById calls assume both layouts have the
    // same view ids.
    if (isSmallScreen()) {
        setContentView(R.layout.tablet_receivefunds_smallscreen);
    } else {
        setContentView(R.layout.tablet_receivefunds);
    }

    tvCurrency = (TextView) findViewById(R.id.cash_custom_enter);
    tvMainCurrency = (TextView) findViewById(R.id.receivefunds_cash);
    tvTitle = (TextView) findViewById(R.id.receivefunds_title);

    vCustomCashContainer = findViewById(R.id.cash_custom_container);
    vMainContainer = findViewById(R.id.receivefunds_container);
    vReceiveFundsActionPanel = findViewById(R.id.receivefunds_actionpanel);

    tvDescription = (TextView) findViewById(R.id.receivefunds_descr);

    TextView tvEmployeeName = (TextView) findViewById(R.id.receivefunds_employeename);
    tvEmployeeName.setText(employeeName == null ? "" : employeeName);

    TextView tvDate = (TextView) findViewById(R.id.receivefunds_date);
    tvDate.setText(MobileUtils.getCurrentDateHoursAsString());
    NumberFormat format = NumberFormat.getInstance();
    format.setMaximumFractionDigits(2);
    format.setMinimumFractionDigits(2);
    format.setGroupingUsed(false);

    // Shows the starting amount of zero: the formatted zero on the keypad and a blank main amount.
    updateDisplay();
    buttonListener = new ButtonOnClickListener();

    findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
    findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
    // The keypad container also gets the listener so that taps on it fall to the default case and
    // do nothing.
    findViewById(R.id.cash_custom_container).setOnClickListener(buttonListener);


    setEmployeeAndNotificationBar();
  }

  private void updateDisplay() {
      // Converts cents to currency units; for example 1250 becomes 12.50, shown with the default
      // locale's currency format.
      double dcurrency = currentCurrency / 100.0;
      tvCurrency.setText(currencyFormat.format(dcurrency));

      // A zero amount blanks the main amount and, on small screens, the title, instead of showing
      // a formatted zero.
      if (dcurrency == 0) {
          tvMainCurrency.setText("");
          if (isSmallScreen) {
            tvTitle.setText("");
          }
      } else {
          if (isSmallScreen) {
            String strRaidoutTitle = this.getString(R.string.banking_paidout_amount_title);
            // On small screens the title repeats the amount through a MessageFormat pattern from
            // resources.
            tvTitle.setText(MessageFormat.format(strRaidoutTitle, currencyFormat.format(currentCurrency / 100.0)));
          }
          tvMainCurrency.setText(currencyFormat.format(currentCurrency / 100.0));
      }
  }

  public void processCashAmount(View view) {
      MobileUtils.hideSoftKeyboard(this);

      // Swaps the main form and action panel for the keypad; the keypad OK button swaps them back.
      vMainContainer.setVisibility(View.GONE);
      vReceiveFundsActionPanel.setVisibility(View.GONE);
      vCustomCashContainer.setVisibility(View.VISIBLE);
      vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
  }

  public void processReason(View view) {
      promptForInput();
  }

  private boolean validateFormFields() {
      // Both a positive committed amount and a non-blank description are needed; if either is
      // missing, one shared error dialog is shown.
      if (enteredAmount <= 0 || tvDescription.getText().toString().trim().length() == 0) {
        displayError();
        return false;
      }

      return true;
  }

  private void displayError() {
    GenericCustomDialogKiosk kiosk = new GenericCustomDialogKiosk(ReceiveFundsActivity.this, this.getString(R.string.banking_recfunds_error), true);
    kiosk.showErrorIcon();
    kiosk.show();
  }

  public void processCancel(View view) {
    this.processHomeRequest(view);
  }

  public void processDoneRequest(View view) {
      // Nothing is sent unless validation passes.
      if (validateFormFields()) {
          try {
              CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
              // The event handler is set before the async call so that ReceiveFundsTask gets the
              // start, result and end events for this request.
              service.setEventHandler(new ReceiveFundsTask(this));

              bankAdjustmentBean = new BankAdjustmentBean();
              // 1 = receive funds adjustment
              bankAdjustmentBean.setAdjustmentType(1);
              bankAdjustmentBean.setAmount(enteredAmount);
              bankAdjustmentBean.setDescription(tvDescription.getText().toString().trim());
              // The employee code is cast from long to int for the bean.
              bankAdjustmentBean.setEmployeeCode((int) employeeCD);
              bankAdjustmentBean.setEmployeeName(employeeName);
              bankAdjustmentBean.setRegisterDrawerCD(bankCode);

              // Station id and name come from the current station session, not from the intent.
              StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
              bankAdjustmentBean.setStationCD(stationDetailsBean.getStoreFrontCD());
              bankAdjustmentBean.setStationName(stationDetailsBean.getStationName());

              service.processReceiveFundsAsync(bankAdjustmentBean);
          } catch (Exception ex) {
              ex.printStackTrace();
              // Setup or dispatch failures are caught here and shown as a generic error.
              displayErrorMessage(null, true);
          }
      }
  }


  private void promptForInput() {
    final InputTextDialog inputDialog = new InputTextDialog(this, this.getString(R.string.banking_receive_funds_description));
    // The dialog is pre-filled with the current description so it can be edited rather than typed
    // again.
    String strOldDesc = tvDescription.getText().toString();
    inputDialog.hideShortcutLink();
    inputDialog.setContent(strOldDesc, this.getString(R.string.banking_enter_info), true);
    inputDialog.setCallback(new InputCallbackInterface() {
      @Override
      public void requestComplete(String result, boolean isCancel) {
        if (!isCancel) {
          // A blank entry shows a notice and leaves the input dialog open; only a non-blank result
          // closes it and is stored, trimmed.
          if (result == null || result.trim().length() <= 0) {
            GenericCustomDialogKiosk kiosk = new GenericCustomDialogKiosk(ReceiveFundsActivity.this, ReceiveFundsActivity.this.getString(R.string.banking_descr_not_blank), true);
            kiosk.showErrorIcon();
            kiosk.setTitle(ReceiveFundsActivity.this.getString(R.string.notification));
            kiosk.show();
          } else {
            inputDialog.hideKeyboard();
            inputDialog.dismissDialog(true);
            tvDescription.setText(result.trim());
          }
        } else {
          inputDialog.hideKeyboard();
          inputDialog.dismissDialog();
        }
      }
    });
    inputDialog.show();
  }
  /**
   * Handles the service events for one submission: the spinner from startedRequest is dismissed by
   * whichever of requestFinished, finishedWithException or endedRequest runs while the activity is
   * still alive.
   */
  private class ReceiveFundsTask implements WSDLServiceEvents {
    private Activity activity;
    private ProgressDialog progressDialog;

    public ReceiveFundsTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startedRequest() {
        // The dialog is built on the UI thread because the service may call this method from
        // another thread.
        ReceiveFundsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              progressDialog = new PrecisionProgressDialog(activity);
              progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
              progressDialog.setMessage(activity.getString(R.string.banking_processing_rf));
              progressDialog.setIndeterminate(true);
              progressDialog.setCancelable(false);
              progressDialog.show();
            }
        });
    }

    @Override
    public void requestFinished(String requestName, Object result) {
        // A null result skips both error and confirmation handling, and only the spinner is
        // dismissed.
        BankAdjustmentResultBean ret = (BankAdjustmentResultBean) result;
        if (ret != null) {
            if (!ret.isSuccess()) {
                // A failed result with auto-close set is not shown to the user; otherwise its
                // message is displayed.
                if (!ret.isAutoClose()) {
                    ((ReceiveFundsActivity)activity).displayErrorMessage(ret.getResultMessage(), false, ret.isAutoClose());
                }
            } else {
                StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
                // The no-sale print runs only when this station's own drawer received the funds,
                // for example drawer 7 adjusted from a station whose drawer is 7.
                if (stationDetails.getRegisterDrawerCode() == bankAdjustmentBean.getRegisterDrawerCD()) {
                  PrinterUtility.processNoSale(ReceiveFundsActivity.this);
                }

                // 3 = receive funds confirmation
                ConfirmationCompleteDialog confirmation = new ConfirmationCompleteDialog(activity, employeeName, ConfirmationCompleteDialog.TYPE_RECFUNDS);
                // Staff-bank adjustments prefix the station name with "RB : "; the amount is
                // formatted as currency, and the dialog closes itself after 15.
                confirmation.setReceiveFunds((isStaffBank) ? "RB : " + (bankAdjustmentBean.getStationName()) : bankAdjustmentBean.getStationName(), currencyFormat.format(bankAdjustmentBean.getAmount()));
                confirmation.showTimedDialog(15);
            }
        }

        // The activity is checked first so that no window is dismissed after it has been
        // destroyed; dismiss errors are ignored.
        if (!ReceiveFundsActivity.this.isDestroyed()) {
          if (progressDialog.isShowing()) {
              try {
                  progressDialog.dismiss();
              } catch (Exception ex) {}
          }
        }
    }

    @Override
    public void finishedWithException(Exception ex) {
        // The spinner is dismissed before the generic error is shown, so the error is not hidden
        // behind it.
        if (!ReceiveFundsActivity.this.isDestroyed()) {
          if (progressDialog != null && progressDialog.isShowing()) {
              try {
                  progressDialog.dismiss();
              } catch (Exception exdis) {}
          }
        }

        ((ReceiveFundsActivity)activity).displayErrorMessage(null, true);
    }

    @Override
    public void endedRequest() {
        if (!ReceiveFundsActivity.this.isDestroyed()) {
          if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {}
          }
        }
    }
  }

  private class ButtonOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The default "0" is what the zero button and the clear button append; only OK and unknown
      // views set this to null.
      String strCurrencyText = "0";
      switch (v.getId()) {
      case R.id.dialog_clear_button:
        // Clear resets to empty and then falls through to append "0", which parses to 0, empties
        // the string again and refreshes the display.
        strCurrentCurrency = "";
        currentCurrency = 0;
        break;
      case R.id.dialog_ok_button:
        // OK commits the amount and returns to the main form; with strCurrencyText null the
        // display is not redrawn here.
        enteredAmount = currentCurrency / 100.0;
        vMainContainer.setVisibility(View.VISIBLE);
        vReceiveFundsActionPanel.setVisibility(View.VISIBLE);
        vCustomCashContainer.setVisibility(View.GONE);
        strCurrencyText = null;
        break;

      case R.id.dialog_1_button:
        strCurrencyText = "1";
        break;
      case R.id.dialog_2_button:
        strCurrencyText = "2";
        break;
      case R.id.dialog_3_button:
        strCurrencyText = "3";
        break;
      case R.id.dialog_4_button:
        strCurrencyText = "4";
        break;
      case R.id.dialog_5_button:
        strCurrencyText = "5";
        break;
      case R.id.dialog_6_button:
        strCurrencyText = "6";
        break;
      case R.id.dialog_7_button:
        strCurrencyText = "7";
        break;
      case R.id.dialog_8_button:
        strCurrencyText = "8";
        break;
      case R.id.dialog_9_button:
        strCurrencyText = "9";
        break;

      case R.id.dialog_0_button:
        break;
      default:
        strCurrencyText = null;
        break;
      }

      if (strCurrencyText != null) {
          // The amount is capped at seven digits: an eighth digit starts a new amount, so
          // "1234567" followed by 8 gives "8" (0.08).
          if (strCurrentCurrency.length() == 7) {
              strCurrentCurrency = "";
          }
          // Appending shifts earlier digits up one place; for example "12" then "5" gives "125",
          // which is 1.25.
          strCurrentCurrency = strCurrentCurrency + strCurrencyText;
          currentCurrency = Integer.valueOf(strCurrentCurrency);

          // Emptying a zero string keeps the leading "0" from the start value, or zeros typed
          // first, from being kept.
          if (currentCurrency == 0) {
            strCurrentCurrency = "";
          }
          updateDisplay();
      }
    }
  }
}
