/*
 * Collects a card-payment gratuity and customer signature, applies the gratuity as a card
 * adjustment, and then offers a print, text, email or no-receipt choice. setCallBackInformation
 * loads a payment and resets all screen state. The user picks a preset, keyed or quick-pick
 * gratuity, signs, and presses done. A positive gratuity goes out as an asynchronous adjust
 * request whose event handler shows the receipt dialog on success. With payment driver code 3 the
 * adjust runs in three stages: server, then card terminal, then server again. The shared fields
 * dSelectedGratuity, numberPadDialogType and the digit-entry strings carry state between the click
 * listeners and the network handlers, and every receipt choice ends with
 * callback.requestComplete(false, dSelectedGratuity).
 */
package com.calnono.pos.handheld.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SignatureView;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.cloud.utils.VirtualKeyboardCallback;
import com.calnono.pos.cloud.utils.VirtualKeyboardInterface;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SettleActivity;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Controller for an already-inflated signature layout; it holds no views of its own and finds
 * every child of root once, in the constructor.
 */
public class DualCreditCardSignature {
    private Context context;
    private View root;

    /**
     * Payment occurrence code of the current payment, passed with the signature bitmap after a
     * successful adjust.
     */
    private long paymentTransID;

    private SignatureView signatureView;
    private NumberFormat currencyFormat;
    /**
     * Digits typed on the number pad in custom-gratuity mode, read as cents; reset to "0" and set
     * to "" whenever the value parses to zero.
     */
    private String strCurrentCurrency = "0";
    /**
     * Telephone digits typed in text-receipt mode; the OK button is enabled only when this holds
     * exactly 10 characters.
     */
    private String strTelephoneNumber = "";
    /**
     * Integer cents parsed from strCurrentCurrency, for example "1250" gives 1250, which the OK
     * button turns into 12.50.
     */
    private int currentCurrency = 0;
    /**
     * Last gratuity in currency units taken from the pad or a quick-pick button before it is
     * passed to updateCustomGratuity.
     */
    private double enteredAmount;

    private TextView tvTitle;
    private View viewProgress;

	/**
	 * Tip suggestions for amountDue; index 0 to 9 map to quick-pick buttons 1 to 10, and the click
	 * handler reads the value back by the same index.
	 */
	private List<Double> quickPayList;
    private View viewErrorDialog;
    private View viewNumberDialog;
    private View viewReceiptDialog;
    /**
     * Mode of the shared number pad: 1 means custom-gratuity entry in cents, 2 means a 10-digit
     * telephone number for a text receipt.
     */
    private int numberPadDialogType = 1;
    /**
     * Gratuity currently chosen; it goes into the adjust request, is replaced by the server's
     * value on success, and is handed to the callback at the end.
     */
    private double dSelectedGratuity;

    private double amountDue;
    private double d15PercGratuity;
    private double d18PercGratuity;
    private double d20PercGratuity;

    /**
     * MessageFormat pattern with one numeric argument.
     */
    private String ccSignatureFileNameFormat = "ccsignature_{0,number}.png";

    private Button btnNumberPadOKButton;
    private TextView tvNumberPad;

    private Button buttonGrat15;
    private Button buttonGrat18;
    private Button buttonGrat20;
    private Button buttonGratCustom;
    private Button buttonNoGrat;

    private View viewTextReceiptTitle;
    private View viewCustomGratTitle;

    /**
     * Title pattern filled with {0} total, {1} amount due and {2} gratuity, each as a currency
     * string.
     */
    private String titleTemplate;
    /**
     * Fetched lazily from the context the first time a payment driver code is needed, then reused.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;

    /**
     * Payment being signed for; it supplies amount, drawer, staff-bank flag and card transaction
     * code, and gets the final gratuity written back on success.
     */
    private PaymentsBean paymentBean;
    private PresentationCreditCardCallbackInterface callback;

    /**
     * Activity passed to printing, digital receipts and the second-stage web service connector.
     */
    private Activity settleActivity;

	/**
	 * Looks up every child view once; the number-pad text field and its two title views are
	 * searched inside viewNumberDialog, so the layout must nest them there.
	 */
	public DualCreditCardSignature(Context context, View root) {
        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.context = context;
        this.root = root;
		
		buttonGrat15 = (Button) root.findViewById(R.id.signature_grat15);
		buttonGrat18 = (Button) root.findViewById(R.id.signature_grat18);
		buttonGrat20 = (Button) root.findViewById(R.id.signature_grat20);
		buttonGratCustom = (Button) root.findViewById(R.id.signature_custom);
		buttonNoGrat = (Button) root.findViewById(R.id.signature_grat_remove);
		signatureView = (SignatureView) root.findViewById(R.id.signature_view);

		tvTitle = (TextView) root.findViewById(R.id.signature_title);
		titleTemplate = context.getString(R.string.cc_signature_title2);
		
		viewProgress = root.findViewById(R.id.progressdialog);
		viewErrorDialog = root.findViewById(R.id.errordialog);
		viewNumberDialog = root.findViewById(R.id.numberdialog);
		viewReceiptDialog = root.findViewById(R.id.receiptdialog);

		btnNumberPadOKButton = (Button) root.findViewById(R.id.dialog_ok_button);
        // The OK button is found from root while this field comes from the number dialog, so both
        // ids must be unique within root.
        tvNumberPad = (TextView) viewNumberDialog.findViewById(R.id.quantity_enter);

        viewTextReceiptTitle = viewNumberDialog.findViewById(R.id.signature_text_title);
        viewCustomGratTitle = viewNumberDialog.findViewById(R.id.signature_customgrat_title);


        // Listeners are wired here once; per-payment values are set later by
        // setCallBackInformation.
        initialize();
	}

    /**
     * Shows or hides the whole signature layout; the timeout in UpdateCCGratuityTask only reports
     * when this root is VISIBLE.
     */
    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }


    /**
     * Must be called for each payment before the screen is used, because it clears the previous
     * payment's signature, dialogs, gratuity, pad state and quick-pick list.
     */
    public void setCallBackInformation(PresentationCreditCardCallbackInterface callback,
                                       PaymentsBean paymentBean,
                                       Activity settleActivity) {
        this.callback = callback;
        this.paymentBean = paymentBean;
        this.settleActivity = settleActivity;

        viewProgress.setVisibility(View.GONE);
        viewErrorDialog.setVisibility(View.GONE);
        viewReceiptDialog.setVisibility(View.GONE);

        viewNumberDialog.setVisibility(View.GONE);

        // Defaults the pad to gratuity mode; the text-receipt button switches it to 2 when needed.
        numberPadDialogType = 1;

        enteredAmount = 0;
        currentCurrency = 0;
        strCurrentCurrency = "0";
        strTelephoneNumber = "";

        // Quick-pick buttons stay hidden until the custom gratuity button opens the pad.
        viewNumberDialog.findViewById(R.id.settle_quickcash_container).setVisibility(View.GONE);
        // Re-enables OK, which the text-receipt flow leaves disabled until 10 digits are present.
        btnNumberPadOKButton.setEnabled(true);
        tvNumberPad.setText("");

        signatureView.clearSignature();

        if(quickPayList != null) {
            quickPayList.clear();
            quickPayList = null;
        }

        // Gratuity choices are percentages of this amount, for example 40.00 gives 6.00, 7.20 and
        // 8.00 before ViewUtils rounds them to currency.
        this.amountDue = paymentBean.getPaymentAmount();
        this.dSelectedGratuity = 0;
        paymentTransID = paymentBean.getPaymentOccurCD();

        d15PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.15);
        d18PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.18);
        d20PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.2);

        buttonGrat15.setText(ViewUtils.getCurrencyString(d15PercGratuity));
        buttonGrat18.setText(ViewUtils.getCurrencyString(d18PercGratuity));
        buttonGrat20.setText(ViewUtils.getCurrencyString(d20PercGratuity));
        buttonGratCustom.setText("");

        buttonGrat15.setSelected(false);
        buttonGrat18.setSelected(false);
        buttonGrat20.setSelected(false);
        buttonGratCustom.setSelected(false);

        // With the percentage and custom buttons cleared just above, no-gratuity is marked as the
        // current choice to match dSelectedGratuity of 0.
        if(!buttonGrat15.isSelected() && !buttonGrat18.isSelected() && !buttonGrat20.isSelected() && !buttonGratCustom.isSelected()) {
            buttonNoGrat.setSelected(true);
        }

        // The list must be non-null from here on, because the size checks below and the quick-pick
        // click handler index into it.
        quickPayList = MobileCheckbookUtils.getTipSuggestions(amountDue);

        // Set up the quick payment buttons
        TextView quickCash1 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_1);
        TextView quickCash2 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_2);
        TextView quickCash3 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_3);
        TextView quickCash4 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_4);
        TextView quickCash5 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_5);
        TextView quickCash6 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_6);
        TextView quickCash7 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_7);
        TextView quickCash8 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_8);
        TextView quickCash9 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_9);
        TextView quickCash10 = (TextView)viewNumberDialog.findViewById(R.id.settle_quickcash_10);

        // With five or fewer suggestions the unused slots are GONE so the grid collapses; with
        // more they are INVISIBLE so the ten slots keep their places.
        if(quickPayList.size() <= 5) {

            quickCash1.setVisibility(View.GONE);
            quickCash2.setVisibility(View.GONE);
            quickCash3.setVisibility(View.GONE);
            quickCash4.setVisibility(View.GONE);
            quickCash5.setVisibility(View.GONE);
            quickCash6.setVisibility(View.GONE);
            quickCash7.setVisibility(View.GONE);
            quickCash8.setVisibility(View.GONE);
            quickCash9.setVisibility(View.GONE);
            quickCash10.setVisibility(View.GONE);

        } else {

            quickCash1.setVisibility(View.INVISIBLE);
            quickCash2.setVisibility(View.INVISIBLE);
            quickCash3.setVisibility(View.INVISIBLE);
            quickCash4.setVisibility(View.INVISIBLE);
            quickCash5.setVisibility(View.INVISIBLE);
            quickCash6.setVisibility(View.INVISIBLE);
            quickCash7.setVisibility(View.INVISIBLE);
            quickCash8.setVisibility(View.INVISIBLE);
            quickCash9.setVisibility(View.INVISIBLE);
            quickCash10.setVisibility(View.INVISIBLE);
        }

        // Fills slots in order: with 7 suggestions buttons 1 to 7 become VISIBLE with values 0 to
        // 6, and buttons 8 to 10 stay INVISIBLE. The tag holds the raw value and the text is
        // formatted to two decimals.
        if(quickPayList.size() > 0) {
            quickCash1.setVisibility(View.VISIBLE);
            quickCash1.setTag(quickPayList.get(0));
            quickCash1.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0)));
        }
        if(quickPayList.size() > 1) {
            quickCash2.setVisibility(View.VISIBLE);
            quickCash2.setTag(quickPayList.get(1));
            quickCash2.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1)));
        }
        if(quickPayList.size() > 2) {
            quickCash3.setVisibility(View.VISIBLE);
            quickCash3.setTag(quickPayList.get(2));
            quickCash3.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2)));
        }
        if(quickPayList.size() > 3) {
            quickCash4.setVisibility(View.VISIBLE);
            quickCash4.setTag(quickPayList.get(3));
            quickCash4.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3)));
        }
        if(quickPayList.size() > 4) {
            quickCash5.setVisibility(View.VISIBLE);
            quickCash5.setTag(quickPayList.get(4));
            quickCash5.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(4)));
        }
        if(quickPayList.size() > 5) {
            quickCash6.setVisibility(View.VISIBLE);
            quickCash6.setTag(quickPayList.get(5));
            quickCash6.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(5)));
        }
        if(quickPayList.size() > 6) {
            quickCash7.setVisibility(View.VISIBLE);
            quickCash7.setTag(quickPayList.get(6));
            quickCash7.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(6)));
        }
        if(quickPayList.size() > 7) {
            quickCash8.setVisibility(View.VISIBLE);
            quickCash8.setTag(quickPayList.get(7));
            quickCash8.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(7)));
        }
        if(quickPayList.size() > 8) {
            quickCash9.setVisibility(View.VISIBLE);
            quickCash9.setTag(quickPayList.get(8));
            quickCash9.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(8)));
        }
        if(quickPayList.size() > 9) {
            quickCash10.setVisibility(View.VISIBLE);
            quickCash10.setTag(quickPayList.get(9));
            quickCash10.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(9)));
        }

        // Before any choice the total equals the amount due, for example $40.00, $40.00, $0.00.
        tvTitle.setText(MessageFormat.format(titleTemplate, ViewUtils.getCurrencyString(amountDue + dSelectedGratuity),
                ViewUtils.getCurrencyString(amountDue), ViewUtils.getCurrencyString(dSelectedGratuity)));
    }

	/**
	 * Called by the constructor; a second call would replace every listener with fresh instances
	 * sharing the same fields.
	 */
	public void initialize() {
		// One number-pad listener serves digits, OK, clear, backspace and all ten quick-pick
		// buttons, and it branches on the view id.
		NumberPadOnClickListener numberPadListener = new NumberPadOnClickListener();
		ButtonClickListener buttonListener = new ButtonClickListener();
		
		buttonGrat15.setOnClickListener(buttonListener);
		buttonGrat18.setOnClickListener(buttonListener);
		buttonGrat20.setOnClickListener(buttonListener);
		buttonGratCustom.setOnClickListener(buttonListener);
		buttonNoGrat.setOnClickListener(buttonListener);
		
		// Clear, done and the error OK button share the main button listener with the gratuity and
		// receipt buttons.
		root.findViewById(R.id.signature_clear).setOnClickListener(buttonListener);
		root.findViewById(R.id.signature_done).setOnClickListener(buttonListener);

		root.findViewById(R.id.signature_okerror).setOnClickListener(buttonListener);

        viewReceiptDialog.findViewById(R.id.signature_textorder).setOnClickListener(buttonListener);
		viewReceiptDialog.findViewById(R.id.signature_printorder).setOnClickListener(buttonListener);
        viewReceiptDialog.findViewById(R.id.signature_emailorder).setOnClickListener(buttonListener);
        viewReceiptDialog.findViewById(R.id.signature_noprint).setOnClickListener(buttonListener);
		
		viewNumberDialog.findViewById(R.id.dialog_0_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_1_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_2_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_3_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_4_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_5_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_6_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_7_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_8_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_9_button).setOnClickListener(numberPadListener);

		viewNumberDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_clear_button).setOnClickListener(numberPadListener);
		viewNumberDialog.findViewById(R.id.dialog_bs_button).setOnClickListener(numberPadListener);

		viewNumberDialog.findViewById(R.id.settle_quickcash_1).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_2).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_3).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_4).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_5).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_6).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_7).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_8).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_9).setOnClickListener(numberPadListener);
        viewNumberDialog.findViewById(R.id.settle_quickcash_10).setOnClickListener(numberPadListener);

	}
	
	   
	/**
	 * Handles every non-keypad button on the screen by branching on the clicked view id.
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// All five gratuity buttons share this branch so exactly one ends up selected.
			if(v.getId() == R.id.signature_grat15 ||
			   v.getId() == R.id.signature_grat18 || 
			   v.getId() == R.id.signature_grat20 || 
			   v.getId() == R.id.signature_custom || 
			   v.getId() == R.id.signature_grat_remove) {
				// Every gratuity button is cleared first, then only the tapped one is re-selected
				// below.
				buttonGrat15.setSelected(false);
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(false);
				buttonGratCustom.setSelected(false);
				buttonNoGrat.setSelected(false);
				if(v.getId() == R.id.signature_grat15) {
					buttonGrat15.setSelected(true);
					// Preset buttons use the amounts computed in setCallBackInformation, so a
					// change of amount due needs a new setCallBackInformation call.
					dSelectedGratuity = d15PercGratuity;
				} else if(v.getId() == R.id.signature_grat18) {
					buttonGrat18.setSelected(true);
					dSelectedGratuity = d18PercGratuity;
				} else if(v.getId() == R.id.signature_grat20) {
					buttonGrat20.setSelected(true);
					dSelectedGratuity = d20PercGratuity;
				} else if(v.getId() == R.id.signature_custom) {
					// Resets pad state so custom entry starts from $0.00; dSelectedGratuity itself
					// only changes when OK or a quick-pick button reaches updateCustomGratuity.
					enteredAmount = 0;
					currentCurrency = 0;
					strCurrentCurrency = "0";
					strTelephoneNumber = "";

					// Set the number pad dialog type to 1 in order to show the number pad for custom gratuity input
					numberPadDialogType = 1;
                    // Quick-pick buttons are only offered in gratuity mode; the text-receipt mode
                    // hides this container.
                    viewNumberDialog.findViewById(R.id.settle_quickcash_container).setVisibility(View.VISIBLE);

                    viewCustomGratTitle.setVisibility(View.VISIBLE);
                    viewTextReceiptTitle.setVisibility(View.GONE);

                    // Display the gratuity dialog
					viewNumberDialog.setVisibility(View.VISIBLE);
					buttonGratCustom.setSelected(true);
					// Return without persisting the station bean
					return;
				} else if(v.getId() == R.id.signature_grat_remove) {
					// Choosing no gratuity sends done straight to the receipt dialog, because no
					// adjust is made when dSelectedGratuity is 0.
					dSelectedGratuity = 0.0;
					buttonNoGrat.setSelected(true);
				}
				
				// Reached only by the preset and no-gratuity buttons, because the custom branch
				// returns before it.
				StationConfigSession.persistStationBean();
			}
			else if(v.getId() == R.id.signature_done) {
				// Done requires a signature; without one only the error dialog appears and nothing
				// is sent.
				if(!signatureView.getIsSignaturePresent()) {
					showErrorDialog(context.getString(R.string.cc_request_done_no_sign));
				} 
				else {
					// A positive gratuity must be adjusted on the card first, and the receipt
					// dialog then opens only from the success handler; a zero gratuity skips the
					// adjust.
					if(dSelectedGratuity > 0) {
						processUpdateGratuity();
					} 
					else {
						// We have a signature, so proceed with the dialog
						viewReceiptDialog.setVisibility(View.VISIBLE);								
					}
				}
			}
			else if(v.getId() == R.id.signature_clear) {
				// Clears the pad only when something has been drawn.
				if(signatureView.getIsSignaturePresent()) {
					signatureView.clearSignature();
				}
			}  
			else if(v.getId() == R.id.signature_okerror) {
				viewErrorDialog.setVisibility(View.GONE);
			}
            else if(v.getId() == R.id.signature_textorder) {
                // OK starts disabled so a text cannot be sent until a full 10-digit number is
                // present.
                btnNumberPadOKButton.setEnabled(false);

                tvNumberPad.setText("");
                strTelephoneNumber = "";
                // Prefills the number only when the guest phone on the order header converts to
                // exactly 10 characters; any other length leaves the field empty and OK disabled.
                CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                if(headerBean != null) {
                    String fullPhone = String.valueOf(headerBean.getGuestPhoneNumber());
                    btnNumberPadOKButton.setEnabled((fullPhone.length() == 10));

                    if(fullPhone.length() == 10) {
                        tvNumberPad.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(fullPhone));
                        strTelephoneNumber = fullPhone;
                    }
                }

                // Cents entry is reset too, because the pad listener keeps both modes' state in
                // shared fields.
                enteredAmount = 0;
                currentCurrency = 0;
                strCurrentCurrency = "0";
                // Mode 2 makes digit keys build strTelephoneNumber and OK send the SMS.
                numberPadDialogType = 2;
                viewNumberDialog.findViewById(R.id.settle_quickcash_container).setVisibility(View.GONE);

                viewCustomGratTitle.setVisibility(View.GONE);
                viewTextReceiptTitle.setVisibility(View.VISIBLE);

                viewNumberDialog.setVisibility(View.VISIBLE);
            }
			else if(v.getId() == R.id.signature_printorder) {
                // Start a thread that does the PrinterUtility
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Print the customer receipt
                            PrinterUtility.printCustomerReceipt(ApplicationSession.getInstance().
                                    getCloudCartOrderHeaderBean(), settleActivity, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // Completes at once without waiting for the print thread, so a print failure does
                // not stop the flow.
                callback.requestComplete(false, dSelectedGratuity);
			}
            else if(v.getId() == R.id.signature_emailorder) {

                // Swaps the receipt choices for the on-screen keyboard; kb_cancel restores them.
                viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.VISIBLE);
                viewReceiptDialog.findViewById(R.id.settle_textouter).setVisibility(View.GONE);
                viewReceiptDialog.findViewById(R.id.settle_printouter).setVisibility(View.GONE);
                viewReceiptDialog.findViewById(R.id.signature_noprintouter).setVisibility(View.GONE);

                ((TextView)viewReceiptDialog.findViewById(R.id.confirm_emailaddress)).setText("");

                // A new keyboard interface and callback are built on every email tap, and each
                // writes into the confirm_emailaddress field.
                new VirtualKeyboardInterface(viewReceiptDialog.findViewById(R.id.keyboard), new VirtualKeyboardCallback() {
                    private TextView tv = (TextView) viewReceiptDialog.findViewById(R.id.confirm_emailaddress);
                    @Override
                    public void keyClicked(String letter, int id) {
                        // Cancel hides the keyboard, shows the three options again and puts the
                        // string resource back into the address field.
                        if(id == R.id.kb_cancel) {
                            viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.GONE);
                            viewReceiptDialog.findViewById(R.id.settle_textouter).setVisibility(View.VISIBLE);
                            viewReceiptDialog.findViewById(R.id.settle_printouter).setVisibility(View.VISIBLE);
                            viewReceiptDialog.findViewById(R.id.signature_noprintouter).setVisibility(View.VISIBLE);

                            tv.setText(context.getString(R.string.cc_signature_receipt2));
                        }
                        else if(id == R.id.kb_next) {
                            // Do nothing
                        }
                        else if(id == R.id.kb_done) {
                            // Send the email message
                            final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            final String email = tv.getText().toString();

                            DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(settleActivity,
                                    headerBean.getTransCode(),headerBean.getTicketNumber());
                            receiptUtils.setEmailMessage(email);
                            receiptUtils.sendMessage();

                            // Signal to the presentation that the credit card request is complete and proceed.
                            callback.requestComplete(false, dSelectedGratuity);
                        }
                        else if(id == R.id.kb_space) {
                            // Ignore spaces
                        }
                        else if(id == R.id.kb_backspace) {
                            // With 0 or 1 characters the field becomes empty; otherwise the last
                            // character of the trimmed length is dropped, so "ab@" becomes "ab".
                            String text = tv.getText().toString();
                            if(text != null && text.length() >= 2) {
                                text = text.substring(0, text.trim().length() - 1);
                            } else {
                                text = "";
                            }

                            tv.setText(text);
                        } else {
                            // Every other key, letters and symbols alike, is appended as given by
                            // the keyboard.
                            String text = tv.getText().toString();
                            if(text == null) {
                                text = "";
                            }
                            tv.setText(text + letter);
                        }
                    }
                });
            }
			else if(v.getId() == R.id.signature_noprint) {
                // No receipt still completes with the chosen gratuity.
                callback.requestComplete(false, dSelectedGratuity);
			}
		}
		
	}
	
	/**
	 * Handles the shared number pad; numberPadDialogType decides whether digits build a gratuity
	 * in cents or a telephone number.
	 */
	private class NumberPadOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Clear closes the pad and resets entry, and leaves dSelectedGratuity at its previous
			// value.
			if(v.getId() == R.id.dialog_clear_button) {
				enteredAmount = 0;
				currentCurrency = 0;
                strCurrentCurrency = "0";
                strTelephoneNumber = "";
                viewNumberDialog.setVisibility(View.GONE);
			}
			else if(v.getId() == R.id.dialog_ok_button) {
                // Cents become currency units: 1250 gives 12.50, which updateCustomGratuity
                // applies and then closes the pad.
                if(numberPadDialogType == 1) {
                    enteredAmount = currentCurrency / 100.0;
                    updateCustomGratuity(enteredAmount);
                }
                else if(numberPadDialogType == 2) {
                    // Send the text message
                    try {
                        // The SMS call runs off the UI thread and reads strTelephoneNumber when
                        // the thread runs; with no order header nothing is sent.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().
                                        getCloudCartOrderHeaderBean();

                                if(headerBean != null) {
                                    CloudServicesService cloudServicesService =
                                            WebServiceConnector.getWebServiceConnector(null);

                                    cloudServicesService.processSMSTextReceipt(headerBean.getTransCode(),
                                            String.valueOf(strTelephoneNumber), -9999, null);
                                }
                            }
                        });
                        t.start();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Completes right after starting the thread, without waiting for the SMS
                    // result.
                    callback.requestComplete(false, dSelectedGratuity);
                }
            }
            else if(v.getId() == R.id.settle_quickcash_1 ||
                    v.getId() == R.id.settle_quickcash_2 ||
                    v.getId() == R.id.settle_quickcash_3 ||
                    v.getId() == R.id.settle_quickcash_4 ||
                    v.getId() == R.id.settle_quickcash_5 ||
                    v.getId() == R.id.settle_quickcash_6 ||
                    v.getId() == R.id.settle_quickcash_7 ||
                    v.getId() == R.id.settle_quickcash_8 ||
                    v.getId() == R.id.settle_quickcash_9 ||
                    v.getId() == R.id.settle_quickcash_10) {

                // Each quick-pick button reads the suggestion at its own index, so a visible
                // button always has a matching list entry.
                if(v.getId() == R.id.settle_quickcash_1) {
                    enteredAmount = quickPayList.get(0);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_2) {
                    enteredAmount = quickPayList.get(1);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_3) {
                    enteredAmount = quickPayList.get(2);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_4) {
                    enteredAmount = quickPayList.get(3);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_5) {
                    enteredAmount = quickPayList.get(4);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_6) {
                    enteredAmount = quickPayList.get(5);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_7) {
                    enteredAmount = quickPayList.get(6);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_8) {
                    enteredAmount = quickPayList.get(7);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_9) {
                    enteredAmount = quickPayList.get(8);
                    updateCustomGratuity(enteredAmount);
                }
                else if(v.getId() == R.id.settle_quickcash_10) {
                    enteredAmount = quickPayList.get(9);
                    updateCustomGratuity(enteredAmount);
                }
            }
			else {

				// Is a number entry
				String keypress = null;
		
				// Maps each digit button to its character; "-1" marks backspace and is replaced by
				// "" before it is appended.
				if(v.getId() == R.id.dialog_1_button) keypress = "1";			
				else if(v.getId() == R.id.dialog_2_button) keypress = "2";
				else if(v.getId() == R.id.dialog_3_button) keypress = "3";	
				else if(v.getId() == R.id.dialog_4_button) keypress = "4";	
				else if(v.getId() == R.id.dialog_5_button) keypress = "5";	
				else if(v.getId() == R.id.dialog_6_button) keypress = "6";	
				else if(v.getId() == R.id.dialog_7_button) keypress = "7";	
				else if(v.getId() == R.id.dialog_8_button) keypress = "8";	
				else if(v.getId() == R.id.dialog_9_button) keypress = "9";	
				else if(v.getId() == R.id.dialog_0_button) keypress = "0";
                else if(v.getId() == R.id.dialog_bs_button) keypress = "-1";
				
				if(keypress != null) {
                    if(numberPadDialogType == 1) {
                        // If it's a backspace
                        if(keypress.equals("-1")) {
                            // A backspace on one character or fewer resets to "0"; on "125" it
                            // leaves "12", which is 12 cents.
                            if(strCurrentCurrency != null && (strCurrentCurrency == null || strCurrentCurrency.trim().length() < 2)) {
                                strCurrentCurrency = "0";
                            }
                            else strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.trim().length() - 1);
                            keypress = "";
                        }

                        // Caps entry at seven digits: the next key restarts, so "1234567" then "8"
                        // gives "08", which is 8 cents, and Integer.valueOf never overflows.
                        if (strCurrentCurrency.length() == 7)
                            strCurrentCurrency = "0";

                        strCurrentCurrency = strCurrentCurrency + keypress;
                        currentCurrency = Integer.valueOf(strCurrentCurrency);

                        // A zero value empties the string so leading zeros do not build up; the
                        // display still shows the currency form of 0.
                        if (currentCurrency == 0)
                            strCurrentCurrency = "";

                        // Shown with the default locale's currency format, for example 1250 cents
                        // shows as $12.50 in a US locale.
                        tvNumberPad.setText(currencyFormat.format(currentCurrency / 100.0));
                    } else if(numberPadDialogType == 2) {
                        // If it's a backspace
                        if(keypress.equals("-1")) {
                            // A backspace on one character or fewer empties the number; otherwise
                            // it drops the last digit.
                            if(strTelephoneNumber != null && (strTelephoneNumber == null || strTelephoneNumber.trim().length() < 2)) {
                                strTelephoneNumber = "";
                            }
                            else strTelephoneNumber = strTelephoneNumber.substring(0, strTelephoneNumber.trim().length() - 1);
                            keypress = "";
                        }

                        // A full 10-digit number restarts on the next digit: "5551234567" then "8"
                        // gives "8".
                        if (strTelephoneNumber.length() == 10)
                            strTelephoneNumber = "";

                        strTelephoneNumber = strTelephoneNumber + keypress;

                        // Guards the 10-digit limit; the only way past 10 restarts at empty.
                        if(strTelephoneNumber.length() > 10) {
                            strTelephoneNumber = "";
                        }

                        // OK is usable only at exactly 10 digits, matching the prefill rule in the
                        // text-receipt branch.
                        btnNumberPadOKButton.setEnabled(strTelephoneNumber.length() == 10 ? true : false);
                        tvNumberPad.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
                    }
				}				
			}			
		}
	}
		
	/**
	 * Sends the gratuity adjustment for the current card payment; the receipt dialog is shown
	 * later by the success handler.
	 */
	private void processUpdateGratuity() {
		// With signature emulation on, no request is sent and the receipt dialog slides up at once
		// with the gratuity still local.
		if(SettleActivity.bEmulateSignature) {
            viewReceiptDialog.setVisibility(View.VISIBLE);
            viewReceiptDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
			return;
		}
		
		try {
			// Create a CreditCardRequest Object to send back to the server and execute capture/adjust
			CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), 
																					paymentBean.getRegisterDrawerCD(), null, paymentBean.isStaffBank());
			ccRequest.setRequestType(4);
			ccRequest.setGratuityAmount(dSelectedGratuity);
            ccRequest.setTranscode(paymentBean.getCcTransCode());
			
            // The event handler has to be set on the service before the async call, because it
            // receives the start, end, result and exception events.
            CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(null);
            if(sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);

            // Driver code 3 sends first with clientTerminalRequestType 0 and
            // ExecutePreCheckAdjustCreditCardTask, which goes on to the terminal stage; other
            // drivers go straight to UpdateCCGratuityTask.
            if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
                ccRequest.clientTerminalRequestType = 0;
                cloudServicesService.setEventHandler(new ExecutePreCheckAdjustCreditCardTask(ccRequest, dSelectedGratuity));
                cloudServicesService.processCreditCardAdjustRequestAsync(ccRequest);
            } else {
                cloudServicesService.setEventHandler(new UpdateCCGratuityTask());
                cloudServicesService.processCreditCardAdjustRequestAsync(ccRequest);
            }

		} catch (Exception e) {
			// A failure while building or sending is only logged, so no dialog appears and the
			// user stays on the signature screen.
			e.printStackTrace();
		}		
	}

	/**
	 * Shows a server or local message in the error dialog; signature_okerror hides it again.
	 */
	private void showErrorDialog (String resultMessage) {
		viewErrorDialog.setVisibility(View.VISIBLE);
		
		// Both <br> spellings become line breaks before the HTML tags are stripped, so the breaks
		// remain in the text.
		String msg = resultMessage.replace("<br>", "\n");
		msg = msg.replace("<BR>", "\n");
		
		msg = ViewUtils.stripHtmlTags(msg);									
		
		TextView tv = (TextView) viewErrorDialog.findViewById(R.id.errormessage);
		tv.setText(msg);
	}

	/**
	 * Handles the final gratuity adjust: it shows progress, times out after 20 seconds, and on
	 * success stores the server's gratuity and opens the receipt dialog.
	 */
	private class UpdateCCGratuityTask implements WSDLServiceEvents {
		/**
		 * Set by the timeout timer; once true, late results and exceptions from this request no
		 * longer show their messages or the receipt.
		 */
		private boolean timedOut;
		
		@Override
		public void startedRequest() {
            // In the driver-3 path ExecutePreCheckAdjustCreditCardTask has already shown the
            // progress view, so this step is skipped there.
            if(sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
            // Only show the progress bar when this is not the pre-check driver
            if(sqlDatabaseHelper.getPaymentDriverCD() != 3) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(viewProgress != null) {
                            viewProgress.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // The timer first fires 20 seconds after the start and then cancels itself, so it runs
            // once. It reports a timeout only if the screen is visible and the progress view is
            // still showing; otherwise it does nothing.
            final Timer timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(root.getVisibility() == View.VISIBLE) {
						if(this != null) {
							if(viewProgress.getVisibility() == View.VISIBLE) {
								// Marks the request as timed out before the error is posted, so a
								// response arriving afterwards is dropped by requestFinished.
								timedOut = true;
								
								// Hide the progress dialog
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(viewProgress != null) {
                                            if(viewProgress.getVisibility() == View.VISIBLE) {
                                                viewProgress.setVisibility(View.GONE);
                                                // Display an alert to the user
                                                showErrorDialog(context.getString(R.string.timeout_connection_error));
                                                viewProgress.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
							}
						}
					}
									
					timeoutTimer.cancel();
				}
			}, 20*1000, 20*1000);		
		}

		/**
		 * Hides progress on the UI thread once the request ends, whatever the outcome.
		 */
		@Override
		public void endedRequest() {
            // Hide the progress dialog
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(viewProgress != null) {
                        if(viewProgress.getVisibility() == View.VISIBLE) {
                            viewProgress.setVisibility(View.GONE);
                        }
                    }
                }
            });
		}

		@Override
		public void requestFinished(String requestName, Object bean) {
			// Ignores a response that came after the timeout message was already shown.
			if(!timedOut) {
				CreditCardAdjustmentResponseBean responseBean = (CreditCardAdjustmentResponseBean) bean;
				
				// A null bean is treated as a connection failure and shows the invalid_address
				// message.
				if(responseBean == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE)
                                    viewProgress.setVisibility(View.GONE);
                            }
                        }
                    });
					showErrorDialog(context.getString(R.string.invalid_address));
				} 
				else if(!responseBean.isSuccess()) {
					// Hide progress dialog
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE)
                                    viewProgress.setVisibility(View.GONE);
                            }
                        }
                    });

					// When no gratuity button is selected after a failed adjust, no-gratuity is
					// re-marked; an existing selection is left unchanged.
					if(!buttonGrat15.isSelected() && !buttonGrat18.isSelected() && !buttonGrat20.isSelected() && !buttonGratCustom.isSelected()) {
						buttonGrat15.setSelected(false);
						buttonGrat18.setSelected(false);
						buttonGrat20.setSelected(false);
						buttonGratCustom.setSelected(false);
						buttonNoGrat.setSelected(true);					
					}
					
					// Display the error message to the user		
					showErrorDialog(responseBean.getResultMessage());
				} 
				else {	
					// Replaces the local choice with the gratuity the server recorded on the sale,
					// so the payment bean and the callback get the server's value.
					dSelectedGratuity = responseBean.creditCardSaleBean.getTransGratuity();
				
					// Hide the progress dialog
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE)
                                    viewProgress.setVisibility(View.GONE);
                            }
                        }
                    });

					// Hands the drawn signature bitmap and paymentTransID to saveImageAndUpload
					// before the receipt dialog opens.
					saveImageAndUpload(signatureView.getSignature(), paymentTransID);

					// Update the payment bean
					if(paymentBean != null) {
						// Writes the confirmed gratuity back onto the caller's payment bean.
						paymentBean.setCcGratuity(dSelectedGratuity);
					}
				
					// Show the receipt dialog
					viewReceiptDialog.setVisibility(View.VISIBLE);
					// Hides the email keyboard in case it was left open, so the receipt choices
					// are shown.
					viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.GONE);
							
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) {
			// An error is shown only if the timeout has not already reported one; progress is
			// hidden in every case.
			if(!timedOut) {
				// Show an alert to the user that there is a problem communicating to the server
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(context.getString(R.string.invalid_address));
                    }
                });
			}
            // Hide the progress dialog
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(viewProgress != null) {
                        if(viewProgress.getVisibility() == View.VISIBLE)
                            viewProgress.setVisibility(View.GONE);
                    }
                }
            });
		}
	}

    /**
     * Applies a keyed or quick-pick gratuity locally only; nothing is sent until done is pressed.
     */
    private void updateCustomGratuity(double newAmountPaid) {
        dSelectedGratuity = newAmountPaid;

        buttonGrat15.setSelected(false);
        buttonGrat18.setSelected(false);
        buttonGrat20.setSelected(false);
        buttonGratCustom.setSelected(false);
        buttonNoGrat.setSelected(false);

        // A positive amount selects custom, for example 12.50 shows "$12.50" on the custom button
        // and a title total of amountDue + 12.50; zero selects no gratuity.
        if(dSelectedGratuity > 0) {
            buttonGratCustom.setSelected(true);
        }
        else buttonNoGrat.setSelected(true);

        buttonGratCustom.setText(ViewUtils.getCurrencyString(dSelectedGratuity));

        tvTitle.setText(MessageFormat.format(titleTemplate, ViewUtils.getCurrencyString(amountDue + dSelectedGratuity),
                ViewUtils.getCurrencyString(amountDue), ViewUtils.getCurrencyString(dSelectedGratuity)));

        // Closes the pad, so OK or a quick-pick both finish custom entry in one tap.
        viewNumberDialog.setVisibility(View.GONE);
    }

    /*
	 * Adjust task used for the pre-check credit card driver.
	 */
	private class ExecutePreCheckAdjustCreditCardTask implements WSDLServiceEvents {
		/**
		 * Set by this stage's own 20-second timer; when true, requestFinished ignores the
		 * first-stage server response.
		 */
		private boolean timedOut;

        /**
         * Kept so the terminal stage can send the same request object again, updated, in the final
         * server call.
         */
        private CreditCardRequest ccRequest;
        private double myGratuityAmount;

        /**
         * Stores the request and gratuity for processCreditCardTerminalAdjustAsync, which runs
         * after the first server response succeeds.
         */
        public ExecutePreCheckAdjustCreditCardTask(CreditCardRequest ccRequest, double gratAmount) {
            this.ccRequest = ccRequest;
            this.myGratuityAmount = gratAmount;
        }

        @Override
		public void startedRequest() {
            // Shows progress for the whole three-stage adjust; the final stage's handlers hide it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(viewProgress != null)
                        viewProgress.setVisibility(View.VISIBLE);
                }
            });
			
			// Same one-shot 20-second check as the final stage; if progress is already hidden when
			// it fires, it only cancels itself.
			final Timer timeoutTimer = new Timer();
			timeoutTimer.schedule(new TimerTask() {
				@Override
				public void run() {
                    if(DualCreditCardSignature.this != null) {
                        if(viewProgress.getVisibility() == View.VISIBLE) {
                            timedOut = true;
                            // Hide the progress dialog
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(viewProgress != null) {
                                                if(viewProgress.getVisibility() == View.VISIBLE)
                                                    viewProgress.setVisibility(View.GONE);
                                            }

                                            // Display an alert to the user
                                            showErrorDialog(context.getString(R.string.timeout_connection_error));
                                        }
                                    });
                                }
                            }
                        }
                    }


					timeoutTimer.cancel();
				}
			}, 20*1000, 20*1000);
		}

		/**
		 * Progress is left showing on purpose, because the terminal and final server stages are
		 * still to come.
		 */
		@Override
		public void endedRequest() {
		}

		@Override
		public void finishedWithException(Exception e) {
			// Acts only while progress is visible; it hides progress and, unless the timeout
			// already reported, shows the exception message or the invalid_address string.
			if(DualCreditCardSignature.this != null) {
				if(viewProgress.getVisibility() == View.VISIBLE) {	
					// Hide the progress dialog
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE)
                                    viewProgress.setVisibility(View.GONE);
                            }
                        }
                    });
					if(!timedOut) {
					// Show an alert to the user that there is a problem communicating to the server
					final String message = e.getMessage() != null ? e.getMessage() : context.getString(R.string.invalid_address);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showErrorDialog(message);
                        }
                    });
					}
				}
			}
		}

		@Override
		public void requestFinished(String requestName, Object bean) {
			// A successful first-stage response moves on to the terminal using the sale bean the
			// server returned; a failure or null response hides progress and shows an error.
			if(!timedOut) {
				CreditCardAdjustmentResponseBean responseBean = (CreditCardAdjustmentResponseBean) bean;
				
				if(responseBean != null) {
					if(!responseBean.isSuccess()) {

						// Hide progress dialog
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(viewProgress != null) {
                                    if(viewProgress.getVisibility() == View.VISIBLE)
                                        viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });

						// Display the error message to the user		
						showErrorDialog(responseBean.getResultMessage());
					} else {
                        try {
                            // Starts the terminal capture adjustment; if starting it throws, the
                            // server's result message is shown instead.
                            processCreditCardTerminalAdjustAsync(ccRequest, myGratuityAmount,
                                    responseBean.creditCardSaleBean);
                        } catch (final Exception e1) {
                            showErrorDialog(responseBean.getResultMessage());
                            e1.printStackTrace();
                        }
                    }
				} else {
					// Hide the progress dialog
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(viewProgress != null) {
                                if(viewProgress.getVisibility() == View.VISIBLE)
                                    viewProgress.setVisibility(View.GONE);
                            }
                        }
                    });

					showErrorDialog(context.getString(R.string.invalid_address));
				}
			}
		}
	}

    /**
     * Runs the card terminal's capture adjustment on an AsyncTask worker thread, then reports to
     * the server from onPostExecute on the UI thread. A null or unauthorized terminal response
     * hides progress and shows an error. An authorized one sends the request again with
     * clientTerminalRequestType 1 and the gratuity the terminal reports, handled by
     * UpdateCCGratuityTask.
     */
    public void processCreditCardTerminalAdjustAsync (final CreditCardRequest ccRequest,
                                                      final double myGratuityAmount,
                                                      final CreditCardSaleBean ccSaleBean
    )
        throws Exception {
        AsyncTask<Void, Void, ECMCreditCardResponse> execTaskCreditCard = new AsyncTask<Void, Void, ECMCreditCardResponse>() {
            @Override
            protected ECMCreditCardResponse doInBackground(Void... params) {
                StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                // The terminal key joins the station's device id and terminal MAC address with a
                // semicolon, for example "A" and "B" give "A;B".
                String transactionKey = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
                return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, myGratuityAmount,  transactionKey);
            }

            @Override
            protected void onPostExecute(ECMCreditCardResponse response) {
                if(response == null) {
                    if(viewProgress.getVisibility() == View.VISIBLE) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(viewProgress != null) {
                                    if(viewProgress.getVisibility() == View.VISIBLE)
                                        viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    // A null terminal response shows a fixed message, because there is no return
                    // text to display.
                    showErrorDialog("NULL Response : Unknown Error");
                }
                else if(!response.isAuthorized()) {
                    // Handle rejected transactions
                    if(viewProgress.getVisibility() == View.VISIBLE) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(viewProgress != null) {
                                    if(viewProgress.getVisibility() == View.VISIBLE)
                                        viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    // Notify the user
                    showErrorDialog(response.getReturnMessage());
                }
                else {
                    // Handle accepted transactions
                    ccRequest.clientTerminalRequestType = 1;
                    // The final server call uses the gratuity amount the terminal reports, not the
                    // one typed on this screen.
                    ccRequest.setGratuityAmount(response.getGratuityAmount());

                    try {
                        CloudServicesService cloudServicesService =
                                WebServiceConnector.getWebServiceConnector(settleActivity);

                        // The final stage uses UpdateCCGratuityTask, so its success path stores
                        // the gratuity and opens the receipt dialog as in the single-stage flow.
                        cloudServicesService.setEventHandler(new UpdateCCGratuityTask());
                        cloudServicesService.processCreditCardAdjustRequestAsync(ccRequest);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            protected void onPreExecute() {}
        };

        // AsyncTask.execute must be called from the UI thread; here it runs from the first stage's
        // requestFinished callback.
        execTaskCreditCard.execute();
    }

    /**
     * Called by UpdateCCGratuityTask after a successful adjust with the signature bitmap and
     * paymentTransID.
     */
    final void saveImageAndUpload (final Bitmap io_bArray, final long psTransId) {
    }
}
