/*
 * Runs a keypad dialog that collects a gift card activation step by step and hands the finished
 * request to a caller-supplied callback after a server check. The field mode selects the step: 0
 * card number, 1 expiration as MMDDYY, 2 amount in cents, 3 an options panel, 4 discount in cents
 * and 5 a ten-digit phone number. Every key press lands in ButtonOnClickListener, which appends to
 * strValue, enforces the step's limits and redraws; OK stores strValue in the matching field and
 * calls setMode for the next step. From the options panel, the note, email, discount-reason and
 * theme pickers open secondary dialogs that write straight into the shared fields. Done builds a
 * GiftCardActivationRequest and starts an asynchronous validation with GiftCardValidationTask as
 * its event handler; on success, callback re-validates the form, attaches any card data returned
 * by the server, closes the dialog and passes the request on. Callers construct the dialog,
 * optionally call setCallback, then call showDialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Builds its AlertDialog once, inside the overridden setView, and keeps every entry step's state
 * in the fields below so values survive moving between steps.
 */
public class GiftCardActivationDialog extends PrecisionAlertDialogBuilder{

	/**
	 * Current entry step, 0 to 5; both the meaning of strValue and the action of the OK button
	 * depend on it. It starts at 0, so a dialog that requires card input begins on the card number
	 * step.
	 */
	private int mode;
	
	private ButtonOnClickListener buttonListener;
	/**
	 * The single AlertDialog created in setView; every later show and dismiss goes through it.
	 */
	private AlertDialog dialog;
	
	private StringBuffer displayBuffer;
	
	private Activity context;
	private View view;
	private View vCustomTitle;
	private TextView tvTitle;
	private TextView buttonOK;
	private TextView tvTextField;
	
	/**
	 * Raw digits typed for the current step with no separators: card digits, MMDDYY, cents or
	 * phone digits. setMode reseeds it for each step and OK copies it into that step's field.
	 */
	private String strValue = "";
	
	/**
	 * Card number length limits: OK is enabled from 4 digits, and typing a 21st digit wipes the
	 * entry.
	 */
	private int minGiftDigits = 4;
	private int maxGiftDigits = 20;
	
	private TextView tvGiftCardNote;
	private TextView tvDiscount;
	private TextView tvEGiftTheme;
	private TextView tvText;
	private TextView tvEmail;
	
	private View viewNumberCont;
	private View viewMiscCont;

	/**
	 * Formats in the default locale's currency; used for the amount, the discount field and the
	 * bracketed discount label.
	 */
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	
	private boolean isWizard = true;
	
	/**
	 * True only when built from an existing request; the expiration and amount steps then start
	 * from the stored values instead of defaults.
	 */
	private boolean isUpdate = false;
	
	private GiftCardActivationDialogCallbackInterface callBack;
	
	private String discountEmployeeName = "";
	private String discountDescription = "";
	
	private String description = "";
	
	private String cellPhoneNumber = "";
	private String emailAddress = "";
	
	/**
	 * Theme index, with 0 shown as a blank label; the picker can store 0 to 7 and the edit
	 * constructor labels values up to 10.
	 */
	private int eGiftTheme = 0;

	/**
	 * Copied into the request's manual-keyed flag; while true, the card number also fills track 1
	 * and track 2.
	 */
	private boolean isManualKeyed = true;
	
	/**
	 * Reopens an existing request for editing: copies its values into the fields, builds the
	 * views, then fills the option labels that differ from the layout. Card input is switched off,
	 * so showDialog opens on the expiration step seeded from the stored date.
	 */
	public GiftCardActivationDialog(Activity context, GiftCardActivationRequest gcBean) {		
		super(context);
		
		this.context = context;
		isUpdate = true;
		
		cashierName = gcBean.getCashierName();
		cashierID = gcBean.getCashierID();
		bankCode = gcBean.getRegisterDrawerCD();
				
		staffBankOwnerID = gcBean.getStaffBankOwnerID();
		staffBankOwnerName = gcBean.getStaffBankOwnerName();
		isStaffBank = gcBean.isStaffBank();
		
		isEGiftCard = gcBean.isEGiftCard();
		isGenerateData = gcBean.isGenerateCardData();
		requiresCardInput = false;
		
		discountEmployeeCD = gcBean.getDiscountEmployeeCD();
		discountEmployeeName = gcBean.getDiscountEmployeeName();
		
		cardNumber = gcBean.getCardAllTrackData();
		// The SimpleDateFormat fields are declared further down, but instance initialisers run
		// before this body, so the formatter is ready here; a stored date gives six digits such as
		// 123145.
		expirationDate = simpleDateFormatShort.format(gcBean.getExpirationDate());
		amount = gcBean.getActivationAmount();
		discount = gcBean.getDiscountAmount();
		discountDescription = gcBean.getDiscountDescription();

		description = gcBean.getDescription();
		
		cellPhoneNumber = gcBean.getCellPhoneNumber();
		emailAddress = gcBean.getEmailAddresses();
		
		eGiftTheme = gcBean.geteGiftTheme();

		// The views must exist before the option labels below are written, so this call stays
		// ahead of them.
		initializeDialog();
		
		if (description != null && description.trim().length() > 0){
			tvGiftCardNote.setText(description);
		}
		
		// A positive discount is shown as a bracketed currency amount; zero leaves the label as
		// laid out.
		if (discount > 0){
			tvDiscount.setText("(" + currencyFormat.format(discount) + ")");
		}
		
		// Theme
		switch(gcBean.geteGiftTheme()){
		// Theme 0 clears the label; values outside 0 to 10 leave it as laid out.
		case 0:
			tvEGiftTheme.setText("");
			break;
		case 1:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_1));
			break;
		case 2:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_2));
			break;
		case 3:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_3));
			break;
		case 4:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_4));
			break;
		case 5:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_5));
			break;
		case 6:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_6));
			break;
		case 7:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_7));
			break;
		case 8:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_8));
			break;
		case 9:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_9));
			break;
		case 10:
			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_10));
			break;
		}
		
		// Only the label uses the partially formatted form; the raw digits stay in
		// cellPhoneNumber.
		if (cellPhoneNumber != null && cellPhoneNumber.trim().length() > 0){
			tvText.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(cellPhoneNumber));
		}
		
		if (emailAddress != null && emailAddress.trim().length() > 0){
			tvEmail.setText(emailAddress);
		}
	}
	
	/**
	 * Starts a fresh activation from the cashier and drawer details; the card, date, amount and
	 * option fields stay empty or zero until keyed.
	 */
	public GiftCardActivationDialog(Activity context, String cashierName, long cashierID,
				long bankCode,  
				long staffBankOwnerID, String staffBankOwnerName, boolean isStaffBank,
				boolean isEGiftCard, boolean isGenerateData, boolean requiresCardInput) {		
		super(context);
		
		this.context = context;		

		this.cashierName = cashierName;
		this.cashierID = cashierID;
		this.bankCode = bankCode;
		
		this.staffBankOwnerID = staffBankOwnerID;
		this.staffBankOwnerName = staffBankOwnerName;
		this.isStaffBank = isStaffBank;
		
		this.isEGiftCard = isEGiftCard;
		this.isGenerateData = isGenerateData;
		this.requiresCardInput = requiresCardInput;

		initializeDialog();
	}
	
	/**
	 * Builds the title and body views and wires every button to one shared listener. Order
	 * matters: the custom title is applied before setView because the overridden setView creates
	 * the AlertDialog at once, and a builder setting made afterwards would not reach that dialog.
	 * The number keys end up disabled; showDialog enables them.
	 */
	private void initializeDialog(){
		// E-gift and generated cards never require card input.
		if (isEGiftCard || isGenerateData){
			requiresCardInput = false;
		}
		
		// title setup
        LayoutInflater inflater = context.getLayoutInflater();
        vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
        ((ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title's close icon asks for confirmation instead of closing directly.
				promptAboutLosingChanges();
			}
		});
        setCustomTitle(vCustomTitle);
        // With a String argument this resolves to the setTitle(String) overload below, which only
        // writes tvTitle.
        setTitle("");

        // build the view
        view = inflater.inflate(R.layout.giftcard_activation_dialog, null);
		// One text field serves every numeric step; setMode swaps its hint and contents.
		tvTextField = ((TextView)view.findViewById(R.id.quantity_enter));
		tvTextField.setHint(context.getString(R.string.gift_keyed_number));
		setView(view);

        // Digits, OK, clear and every option button share this listener, which branches on the
        // view id.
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
        buttonOK = (TextView)view.findViewById(R.id.dialog_ok_button);
        
        view.findViewById(R.id.giftcard_note_btn).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_disc_btn).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_text_btn).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_email_btn).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_cancel).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_done).setOnClickListener(buttonListener);
        view.findViewById(R.id.giftcard_egift_btn).setOnClickListener(buttonListener);
        
        viewNumberCont = view.findViewById(R.id.giftcard_number_cont);
        viewMiscCont = view.findViewById(R.id.giftcard_misccont);
        
        tvGiftCardNote = (TextView)view.findViewById(R.id.giftcard_note_tf);
        tvDiscount = (TextView)view.findViewById(R.id.giftcard_disc_tf);
        tvEGiftTheme = (TextView)view.findViewById(R.id.giftcard_egift_tf);
        tvText = (TextView)view.findViewById(R.id.giftcard_text_tf);
        tvEmail = (TextView)view.findViewById(R.id.giftcard_email_tf);
        
        // strValue is still empty here, so OK starts disabled with a blank label.
        buttonOK.setEnabled(strValue.length() >= maxGiftDigits);
        buttonOK.setText(strValue.length() >= maxGiftDigits?context.getString(R.string.login_ok):"");

        tvTitle.setText(context.getString(R.string.gift_keyed_number));
        
        // Days per month keyed by the two-digit month; enableExpirationValidNumbers reads it to
        // limit the day digits. February is fixed at 28, so the keypad never accepts a 29th of
        // February.
        mapMonthDays.put("01", 31);
        mapMonthDays.put("02", 28);
        mapMonthDays.put("03", 31);
        mapMonthDays.put("04", 30);
        mapMonthDays.put("05", 31);
        mapMonthDays.put("06", 30);
        mapMonthDays.put("07", 31);
        mapMonthDays.put("08", 31);
        mapMonthDays.put("09", 30);
        mapMonthDays.put("10", 31);
        mapMonthDays.put("11", 30);
        mapMonthDays.put("12", 31);
        
        // The keys stay off until showDialog enables them after the dialog is visible.
        disableAllNumberButtons();
	}
	
	/**
	 * Values collected by the steps and carried into the outgoing request.
	 */
	private String cardNumber;
	/**
	 * Six digits MMDDYY; getGiftCardActivationRequest inserts the century before parsing.
	 */
	private String expirationDate;
	/**
	 * Held in currency units; keypad entry is in cents and is divided by 100 when OK is pressed.
	 */
	private double amount;
	private double discount;
	private String cashierName;
	private long cashierID;
	private long bankCode;
	private long staffBankOwnerID;
	private String staffBankOwnerName;	
	private boolean isStaffBank;	
	private boolean isEGiftCard;	
	private boolean isGenerateData;	
	/**
	 * When true, showDialog opens on the card number step; otherwise it goes straight to
	 * expiration.
	 */
	private boolean requiresCardInput;
	private long discountEmployeeCD;
	
	/**
	 * Stores the given data as the card number; isManualKeyed is set true, so the request also
	 * copies it into track 1 and track 2.
	 */
	public void setSwipedCardData(String trackData){
		cardNumber = trackData;
		isManualKeyed = true;
	}
	
	public void enableWizard(){
		isWizard = true;
	}
	
	/**
	 * Reports false when no AlertDialog exists; otherwise it defers to the dialog.
	 */
	public boolean isShowing(){
		if (dialog != null){
			return dialog.isShowing();
		}
		
		return false;
	}
	
	/**
	 * Filled in initializeDialog; keys are "01" to "12".
	 */
	private Map<String, Integer> mapMonthDays = new HashMap<String, Integer>(14, 1);
	
    /**
     * The short format produces the six-digit expiration in edit mode; the full format parses it
     * once the century has been inserted.
     */
    private final SimpleDateFormat simpleDateFormatShort = new SimpleDateFormat("MMddyy");
    private final SimpleDateFormat simpleDateFormatFull = new SimpleDateFormat("MMddyyyy");

	/**
	 * Switches to a step and seeds strValue, hint, title and OK button for it. Mode 3 swaps the
	 * keypad for the options panel. Modes 4 and 5 do not bring the keypad back themselves; the
	 * option buttons do that before calling here.
	 */
	public void setMode(int mode, boolean isReset){
		this.mode = mode;
		
		if (mode == 0){
			strValue = "";
			tvTextField.setHint(context.getString(R.string.gift_keyed_number));
			tvTitle.setText(context.getString(R.string.gift_keyed_number));
		}else if (mode == 1){
			if (isUpdate){
				strValue = expirationDate;
			}else{
				// Default to expire in 20 years.
				Calendar cNow = Calendar.getInstance();
				cNow.add(Calendar.YEAR, 20);
				
				// Example: a current year of 2025 plus 20 gives 2045, so the default becomes
				// 123145, the 31st of December.
				strValue = "1231" + cNow.get(Calendar.YEAR) % 100;
			}
			
			// Redrawing also decides which digit keys are enabled for the next expiration digit.
			updateDisplayForExpiration();
			
			tvTitle.setText(context.getString(R.string.gift_keyed_exp_date));

			// The seeded date is already six digits, so OK is offered immediately.
			buttonOK.setEnabled(true);
			buttonOK.setText(context.getString(R.string.login_ok));
		}else if (mode == 2){
			if (isUpdate){
				buttonOK.setEnabled(true);
				buttonOK.setText(context.getString(R.string.login_ok));

				// Converts the stored amount back into the cents-digit form the keypad builds. For
				// example, 25.5 gives "2550".
				strValue = String.valueOf(Math.round(amount * 100));
				
				if (strValue.indexOf(".") > 0){
					strValue = strValue.substring(0, strValue.indexOf("."));
				}
				
				updateCurrencyDisplay(amount);
			}else{
				// New activations start at zero, and OK stays off until a non-zero amount is
				// keyed.
				strValue = "";
				
				buttonOK.setEnabled(false);
				buttonOK.setText("");
			}
			
			tvTextField.setHint(context.getString(R.string.gift_card_amount));
			tvTitle.setText(context.getString(R.string.gift_card_amount));
		}else if (mode == 3){
			// no numbers
			tvTitle.setText(context.getString(R.string.gift_card_opt_title));
			// The options panel has no keypad, so OK and the digit keys stay out of reach until an
			// option button brings them back.
			viewNumberCont.setVisibility(View.GONE);
			viewMiscCont.setVisibility(View.VISIBLE);
		}else if (mode == 4){
			strValue = "";

			tvTextField.setHint(context.getString(R.string.gift_card_opt_discount));
			tvTitle.setText(context.getString(R.string.gift_card_opt_discount));
			
			// With no existing discount the entry starts empty. Otherwise it starts from the
			// stored value in cents.
			if(discount == 0){
				strValue = "";
				
			}
			else{
				strValue = String.valueOf(Math.round(discount * 100));
			}
			
			// OK is offered even at zero so that an existing discount can be cleared.
			buttonOK.setEnabled(true);
			buttonOK.setText(context.getString(R.string.login_ok));
			
			updateCurrencyDisplay(discount);
		}else if (mode == 5){
			// Editing starts from the saved number; an empty entry is also acceptable and clears
			// it.
			strValue = cellPhoneNumber;

			tvTextField.setHint(context.getString(R.string.gift_card_text_hint));
			tvTitle.setText(context.getString(R.string.gift_card_text_hint));

			// OK accepts either no number or a full ten digits.
			buttonOK.setEnabled(cellPhoneNumber.length() == 0 || cellPhoneNumber.length() == 10);
			buttonOK.setText(cellPhoneNumber.length() == 10 || cellPhoneNumber.length() == 0?context.getString(R.string.login_ok):"");
			
			tvTextField.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strValue));
		}
	}
	
	public void setCallback(GiftCardActivationDialogCallbackInterface callBack){
		this.callBack = callBack;
	}
	
    @Override
	public AlertDialog.Builder setView(View viewContent){
		view = viewContent;

		dialog = super.create();

		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);

		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);

		return this;
	}
	
	/**
	 * Shows the dialog and picks the first step: the card number display when card input is
	 * required, otherwise expiration via setMode(1). All keys are enabled after showing, and the
	 * expiration step then narrows them.
	 */
	public void showDialog(){
		dialog.show();
		
		enableAllNumberButtons();
		
		if (requiresCardInput){
			updateDisplayForCardNumber();
		}else{
			setMode(1, true);
		}
	}

    /**
     * Optionally hides the soft keyboard and passes the views to MobileUtils.setViewForGC. It
     * dismisses only while the activity is not destroyed, and exceptions from dismiss are
     * swallowed.
     */
    public void dismissDialog(boolean dismissKeyboard){
    	// hide keyboard
    	if (dismissKeyboard){
    		MobileUtils.hideSoftKeyboard(context);
    	}
    	
		if (view != null){
			MobileUtils.setViewForGC(view);
		}
		
		MobileUtils.setViewForGC(tvTitle);

		if (!context.isDestroyed()){
			if (dialog != null){
				try{
					dialog.dismiss();
				}catch (Exception e) {
				}
			}
		}
	}

    /**
     * Makes the icon in the custom title visible with the given drawable.
     */
    public void setCustomIcon(int resourcem){
    	((ImageView)vCustomTitle.findViewById(R.id.dialog_erroricon)).setImageResource(resourcem);
    	vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
    }
    
    /**
     * Same as above, but also resizes the icon; LayoutParams sizes are in pixels.
     */
    public void setCustomIcon(int resourcem, int width, int height){
    	ImageView iv = ((ImageView)vCustomTitle.findViewById(R.id.dialog_erroricon));
    	iv.setImageResource(resourcem);
    	iv.setVisibility(View.VISIBLE);
    	
    	iv.getLayoutParams().width = width;
    	iv.getLayoutParams().height = height;
    	// Changing LayoutParams in place takes effect only on a layout pass, hence requestLayout.
    	iv.requestLayout();
    }
    
    public void dismissDialog(){
    	dismissDialog(true);
	}

    @Override
	public AlertDialog create(){
		return dialog;
	}

	/**
	 * Writes only the custom title view; a null title is ignored.
	 */
	public void setTitle(String title){
		if (title != null){
			tvTitle.setText(title);
		}
	}

	/**
	 * Redraws the card number in groups of four separated by spaces, with leftover digits last.
	 * Example: 1234567890 gives grps 2 and mod 2 and shows as 1234 5678 90; 20 digits fill five
	 * groups with no trailing space.
	 */
	private void updateDisplayForCardNumber(){
		displayBuffer = null;
		displayBuffer = new StringBuffer();
		
		if (strValue != null){
			int len = strValue.length();
			int grps = len / 4;
			int mod = len % 4;

			if  (grps >= 1){
				displayBuffer.append(strValue.substring(0, 4));
				displayBuffer.append(" ");
			}
			if  (grps >= 2){
				displayBuffer.append(strValue.substring(4, 8));
				displayBuffer.append(" ");
			}
			if  (grps >= 3){
				displayBuffer.append(strValue.substring(8, 12));
				displayBuffer.append(" ");
			}
			if  (grps >= 4){
				displayBuffer.append(strValue.substring(12, 16));
				displayBuffer.append(" ");
			}
			if  (grps >= 5){
				displayBuffer.append(strValue.substring(16, 20));
			}
			if  (mod > 0){
				displayBuffer.append(strValue.substring(strValue.length() - mod));
			}
		}
		
		// update 
		tvTextField.setText(displayBuffer.toString());			
	}
	
	/**
	 * Zero or negative values blank the field so that its hint shows instead.
	 */
	private void updateCurrencyDisplay(double value){
		
		
		if (value > 0){
			tvTextField.setText(currencyFormat.format(value));
		}else{
			tvTextField.setText("");
		}
	}
	
	/**
	 * Shows the date typed so far, with placeholders for the missing digits, then re-limits the
	 * keypad. Example: 123 shows EXPIRES (12/3D/YY) and 12314 shows EXPIRES (12/31/4Y).
	 */
	private void updateDisplayForExpiration(){
		displayBuffer = null;
		displayBuffer = new StringBuffer();
		
		if (strValue != null){
			int len = strValue.length();
			
			displayBuffer.append("EXPIRES (");

			if (len == 6){
				displayBuffer.append(strValue.substring(0, 2));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(2, 4));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(4, 6));
			}else if (len == 5){
				displayBuffer.append(strValue.substring(0, 2));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(2, 4));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(4));
				displayBuffer.append("Y");
			}else if (len == 4){
				displayBuffer.append(strValue.substring(0, 2));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(2, 4));
				displayBuffer.append("/YY");
			}else if (len == 3){
				displayBuffer.append(strValue.substring(0, 2));
				displayBuffer.append("/");
				displayBuffer.append(strValue.substring(2));
				displayBuffer.append("D/YY");
			}else if (len == 2){
				displayBuffer.append(strValue.substring(0, 2));
				displayBuffer.append("/DD/YY");
			}else if (len == 1){
				displayBuffer.append(strValue);
				displayBuffer.append("M/DD/YY");
			}else if (len == 0){
				displayBuffer.append("MM/DD/YY");
			}
			
			displayBuffer.append(")");

		}
		
		// update 
		tvTextField.setText(displayBuffer.toString());
		
		enableExpirationValidNumbers();
	}
	
	/**
	 * Enables only the digits that keep the MMDDYY entry a possible date and blanks the labels of
	 * disabled keys. The month tens digit allows 0 or 1; the units allow 1 to 9 after 0 and 0 to 2
	 * after 1. The day tens digit allows 0 to 2, plus 3 in months of 30 or more days. At four
	 * digits the 0 key is off, and from five digits on all keys are on.
	 */
	private void enableExpirationValidNumbers(){
		if (strValue.length() == 0){
			view.findViewById(R.id.dialog_0_button).setEnabled(true);
			view.findViewById(R.id.dialog_1_button).setEnabled(true);
			view.findViewById(R.id.dialog_2_button).setEnabled(false);
			view.findViewById(R.id.dialog_3_button).setEnabled(false);
			view.findViewById(R.id.dialog_4_button).setEnabled(false);
			view.findViewById(R.id.dialog_5_button).setEnabled(false);
			view.findViewById(R.id.dialog_6_button).setEnabled(false);
			view.findViewById(R.id.dialog_7_button).setEnabled(false);
			view.findViewById(R.id.dialog_8_button).setEnabled(false);
			view.findViewById(R.id.dialog_9_button).setEnabled(false);
			
			((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
			((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
			((TextView)(view.findViewById(R.id.dialog_2_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_3_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_4_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_5_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_6_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_7_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_8_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_9_button))).setText("");
		}else if (strValue.length() == 1){
			if (strValue.equals("0")){
				view.findViewById(R.id.dialog_0_button).setEnabled(false);
				view.findViewById(R.id.dialog_1_button).setEnabled(true);
				view.findViewById(R.id.dialog_2_button).setEnabled(true);
				view.findViewById(R.id.dialog_3_button).setEnabled(true);
				view.findViewById(R.id.dialog_4_button).setEnabled(true);
				view.findViewById(R.id.dialog_5_button).setEnabled(true);
				view.findViewById(R.id.dialog_6_button).setEnabled(true);
				view.findViewById(R.id.dialog_7_button).setEnabled(true);
				view.findViewById(R.id.dialog_8_button).setEnabled(true);
				view.findViewById(R.id.dialog_9_button).setEnabled(true);

				((TextView)(view.findViewById(R.id.dialog_0_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
				((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText(R.string.login_3);
				((TextView)(view.findViewById(R.id.dialog_4_button))).setText(R.string.login_4);
				((TextView)(view.findViewById(R.id.dialog_5_button))).setText(R.string.login_5);
				((TextView)(view.findViewById(R.id.dialog_6_button))).setText(R.string.login_6);
				((TextView)(view.findViewById(R.id.dialog_7_button))).setText(R.string.login_7);
				((TextView)(view.findViewById(R.id.dialog_8_button))).setText(R.string.login_8);
				((TextView)(view.findViewById(R.id.dialog_9_button))).setText(R.string.login_9);
			}else if (strValue.equals("1")){
				view.findViewById(R.id.dialog_0_button).setEnabled(true);
				view.findViewById(R.id.dialog_1_button).setEnabled(true);
				view.findViewById(R.id.dialog_2_button).setEnabled(true);
				view.findViewById(R.id.dialog_3_button).setEnabled(false);
				view.findViewById(R.id.dialog_4_button).setEnabled(false);
				view.findViewById(R.id.dialog_5_button).setEnabled(false);
				view.findViewById(R.id.dialog_6_button).setEnabled(false);
				view.findViewById(R.id.dialog_7_button).setEnabled(false);
				view.findViewById(R.id.dialog_8_button).setEnabled(false);
				view.findViewById(R.id.dialog_9_button).setEnabled(false);
				
				((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
				((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
				((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_4_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_5_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_6_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_7_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_8_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_9_button))).setText("");
			}
		}else if (strValue.length() == 2){
			// Month should be valid.  enter day.
			int monthDays = mapMonthDays.get(strValue);

			// The lookup above unboxes an Integer, so strValue must be a month key 01 to 12; the
			// limits at lengths 0 and 1 keep typed entries inside that set. Example: 02 maps to
			// 28, so the 3 key is off.
			view.findViewById(R.id.dialog_0_button).setEnabled(true);
			view.findViewById(R.id.dialog_1_button).setEnabled(true);
			view.findViewById(R.id.dialog_2_button).setEnabled(true);
			view.findViewById(R.id.dialog_3_button).setEnabled(monthDays >= 30);
			view.findViewById(R.id.dialog_4_button).setEnabled(false);
			view.findViewById(R.id.dialog_5_button).setEnabled(false);
			view.findViewById(R.id.dialog_6_button).setEnabled(false);
			view.findViewById(R.id.dialog_7_button).setEnabled(false);
			view.findViewById(R.id.dialog_8_button).setEnabled(false);
			view.findViewById(R.id.dialog_9_button).setEnabled(false);

			((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
			((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
			((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
			
			if (monthDays >= 30){
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText(R.string.login_3);
			}else{
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText("");
			}
			
			((TextView)(view.findViewById(R.id.dialog_4_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_5_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_6_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_7_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_8_button))).setText("");
			((TextView)(view.findViewById(R.id.dialog_9_button))).setText("");
		}else if (strValue.length() == 3){
			// Month days and first digit of the day
			int monthDays = mapMonthDays.get(strValue.substring(0, 2));
			// Day tens digit. Example: 043 is April with 30 days and a tens digit of 3, so only 0
			// stays enabled, allowing day 30.
			int day = Integer.valueOf(strValue.substring(2));
			
			view.findViewById(R.id.dialog_0_button).setEnabled(true);
			// After a tens digit of 3, the 1 key is allowed only for 31-day months; after a tens
			// digit of 0, 1 or 2, any unit digit is allowed.
			view.findViewById(R.id.dialog_1_button).setEnabled(day < 3 || monthDays >= 31);
			view.findViewById(R.id.dialog_2_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_3_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_4_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_5_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_6_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_7_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_8_button).setEnabled(day < 3);
			view.findViewById(R.id.dialog_9_button).setEnabled(day < 3);
			
			((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
			
			if (day >= 3 && monthDays < 31){
				((TextView)(view.findViewById(R.id.dialog_1_button))).setText("");
			}else{
				((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
			}
			
			if (day < 3){
				((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText(R.string.login_3);
				((TextView)(view.findViewById(R.id.dialog_4_button))).setText(R.string.login_4);
				((TextView)(view.findViewById(R.id.dialog_5_button))).setText(R.string.login_5);
				((TextView)(view.findViewById(R.id.dialog_6_button))).setText(R.string.login_6);
				((TextView)(view.findViewById(R.id.dialog_7_button))).setText(R.string.login_7);
				((TextView)(view.findViewById(R.id.dialog_8_button))).setText(R.string.login_8);
				((TextView)(view.findViewById(R.id.dialog_9_button))).setText(R.string.login_9);
			}else{
				((TextView)(view.findViewById(R.id.dialog_2_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_3_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_4_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_5_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_6_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_7_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_8_button))).setText("");
				((TextView)(view.findViewById(R.id.dialog_9_button))).setText("");
			}

		}else if (strValue.length() == 4){
			// Year cannot start with 0
			view.findViewById(R.id.dialog_0_button).setEnabled(false);
			view.findViewById(R.id.dialog_1_button).setEnabled(true);
			view.findViewById(R.id.dialog_2_button).setEnabled(true);
			view.findViewById(R.id.dialog_3_button).setEnabled(true);
			view.findViewById(R.id.dialog_4_button).setEnabled(true);
			view.findViewById(R.id.dialog_5_button).setEnabled(true);
			view.findViewById(R.id.dialog_6_button).setEnabled(true);
			view.findViewById(R.id.dialog_7_button).setEnabled(true);
			view.findViewById(R.id.dialog_8_button).setEnabled(true);
			view.findViewById(R.id.dialog_9_button).setEnabled(true);
			
			((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
			((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
			((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
			((TextView)(view.findViewById(R.id.dialog_3_button))).setText(R.string.login_3);
			((TextView)(view.findViewById(R.id.dialog_4_button))).setText(R.string.login_4);
			((TextView)(view.findViewById(R.id.dialog_5_button))).setText(R.string.login_5);
			((TextView)(view.findViewById(R.id.dialog_6_button))).setText(R.string.login_6);
			((TextView)(view.findViewById(R.id.dialog_7_button))).setText(R.string.login_7);
			((TextView)(view.findViewById(R.id.dialog_8_button))).setText(R.string.login_8);
			((TextView)(view.findViewById(R.id.dialog_9_button))).setText(R.string.login_9);

		}else{
			// Enable all numbers
			enableAllNumberButtons();
		}
	}
	
	/**
	 * Restores every digit key to enabled with its normal label; showDialog calls it before the
	 * first step is drawn, and the expiration step calls it from its fifth digit on.
	 */
	public void enableAllNumberButtons(){
		view.findViewById(R.id.dialog_0_button).setEnabled(true);
		view.findViewById(R.id.dialog_1_button).setEnabled(true);
		view.findViewById(R.id.dialog_2_button).setEnabled(true);
		view.findViewById(R.id.dialog_3_button).setEnabled(true);
		view.findViewById(R.id.dialog_4_button).setEnabled(true);
		view.findViewById(R.id.dialog_5_button).setEnabled(true);
		view.findViewById(R.id.dialog_6_button).setEnabled(true);
		view.findViewById(R.id.dialog_7_button).setEnabled(true);
		view.findViewById(R.id.dialog_8_button).setEnabled(true);
		view.findViewById(R.id.dialog_9_button).setEnabled(true);
		
		((TextView)(view.findViewById(R.id.dialog_0_button))).setText(R.string.login_0);
		((TextView)(view.findViewById(R.id.dialog_1_button))).setText(R.string.login_1);
		((TextView)(view.findViewById(R.id.dialog_2_button))).setText(R.string.login_2);
		((TextView)(view.findViewById(R.id.dialog_3_button))).setText(R.string.login_3);
		((TextView)(view.findViewById(R.id.dialog_4_button))).setText(R.string.login_4);
		((TextView)(view.findViewById(R.id.dialog_5_button))).setText(R.string.login_5);
		((TextView)(view.findViewById(R.id.dialog_6_button))).setText(R.string.login_6);
		((TextView)(view.findViewById(R.id.dialog_7_button))).setText(R.string.login_7);
		((TextView)(view.findViewById(R.id.dialog_8_button))).setText(R.string.login_8);
		((TextView)(view.findViewById(R.id.dialog_9_button))).setText(R.string.login_9);
	}

	/**
	 * Only disables the keys; their labels are left as they are.
	 */
	public void disableAllNumberButtons(){
		view.findViewById(R.id.dialog_0_button).setEnabled(false);
		view.findViewById(R.id.dialog_1_button).setEnabled(false);
		view.findViewById(R.id.dialog_2_button).setEnabled(false);
		view.findViewById(R.id.dialog_3_button).setEnabled(false);
		view.findViewById(R.id.dialog_4_button).setEnabled(false);
		view.findViewById(R.id.dialog_5_button).setEnabled(false);
		view.findViewById(R.id.dialog_6_button).setEnabled(false);
		view.findViewById(R.id.dialog_7_button).setEnabled(false);
		view.findViewById(R.id.dialog_8_button).setEnabled(false);
		view.findViewById(R.id.dialog_9_button).setEnabled(false);
	}
	
    /**
     * Receives the events of the validation call started by Done. It shows a progress spinner and
     * closes it on finish, error or end, then turns the server's boolean result into an error, an
     * information message or a call to callback with optional card data.
     */
    private class GiftCardValidationTask implements WSDLServiceEvents {
    	private ProgressDialog progressDialog;

    	public GiftCardValidationTask(){
    	}

		@Override
		public void startedRequest() {
			// Built inside runOnUiThread so the spinner is created on the UI thread, whichever
			// thread reports the event.
			context.runOnUiThread(new Runnable() { 
		           public void run() { 
		        	    progressDialog = new PrecisionProgressDialog(context);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage(context.getString(R.string.gift_card_validate_progress));
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(false);
						progressDialog.show();
		           } 
		    });
		}

		@Override
		public void requestFinished(String tag , final Object returned) {
			// The spinner is dismissed only while the activity is not destroyed, and dismissal
			// errors are swallowed.
			if (!context.isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch (Exception e) {
					}
				}
			}
			
			// The result is cast to GenericBooleanResultWSBean; a null result falls to the generic
			// error at the end.
			GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean)returned;
			
			if (resultBean != null){
				// A refusal from the server shows its message and closes the activation dialog,
				// discarding the entered values.
				if (!resultBean.isSuccess()){
					// Display server error
					displayErrorMessage(resultBean.getResultMessage());

					// not going to continue
					dismissDialog();
				}else{
					// Need to show result prompt
					if (resultBean.getResultMessage() != null && resultBean.getResultMessage().trim().length() > 0 && !resultBean.getResultMessage().startsWith("CD:")){
						// A non-empty message without the CD: prefix is informational only and is
						// shown before the callback runs.
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, resultBean.getResultMessage(), true);
						dialog.setTitle(context.getString(R.string.notification));
						dialog.setCustomIcon(R.drawable.icons_info);
						dialog.showDialog();
					}
					
					final String tData;
					
					// Check if data is populated in the result message.   If so, need to process.
					if (resultBean.getResultMessage() != null && resultBean.getResultMessage().trim().length() > 0 && resultBean.getResultMessage().startsWith("CD:")){
						// A message starting with CD: carries card data; the text after the
						// three-character prefix becomes tData and is later stored as the
						// validated track 2.
						tData = resultBean.getResultMessage().substring(3);
					}else{
						tData = null;
					}
					
					// callback reads fields, dismisses this dialog and may show error dialogs, so
					// it is posted to the UI thread.
					context.runOnUiThread(new Runnable() { 
				           public void run() { 
				        	   // After success, callback with the request
				        	   callback(tData);
				           } 
				    });
				}
			}else{
				// With no result at all, the message is chosen by connectivity, and the activation
				// dialog stays open so Done can be pressed again.
				displayErrorMessage(null);
			}
		}

		@Override
		public void finishedWithException(Exception exception) {
			if (!context.isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch (Exception e) {
					}
				}
			}
			
			// Handled like a null result; the activation dialog stays open for another attempt.
			displayErrorMessage(null);
		}

		@Override
		public void endedRequest() {
			// Dismisses the spinner again in case neither finish event did; the isShowing check
			// makes a repeated dismissal harmless.
			if (!context.isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch (Exception e) {
					}
				}
			}
		}
    	
    }

	/**
	 * Digit keys and clear set enterVal and continue to the shared append logic after the switch.
	 * OK commits strValue for the current mode, and the option buttons open secondary dialogs or
	 * switch to a numeric step.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String enterVal = null;

			switch(v.getId()){
				case R.id.dialog_0_button:
					enterVal = "0";
					break;
				case R.id.dialog_1_button:
					enterVal = "1";
					break;
				case R.id.dialog_2_button:
					enterVal = "2";
					break;
				case R.id.dialog_3_button:
					enterVal = "3";
					break;
				case R.id.dialog_4_button:
					enterVal = "4";
					break;
				case R.id.dialog_5_button:
					enterVal = "5";
					break;
				case R.id.dialog_6_button:
					enterVal = "6";
					break;
				case R.id.dialog_7_button:
					enterVal = "7";
					break;
				case R.id.dialog_8_button:
					enterVal = "8";
					break;
				case R.id.dialog_9_button:
					enterVal = "9";
					break;
				case R.id.dialog_ok_button:{
					if (mode == 0){
						// OK is enabled in mode 0 only from four digits, so cardNumber holds at
						// least four.
						cardNumber = strValue;

						tvTextField.setText("");
						
						// Move next mode
						setMode(++mode, true);
					}else if (mode == 1){
						expirationDate = strValue;

						tvTextField.setText("");
						
						// Move next mode
						setMode(++mode, true);
					}else if (mode == 2){
						// Cents to currency: 2550 becomes 25.5, and an empty entry counts as zero.
						amount = MobileUtils.round(strValue.length() == 0 ? 0 : Long.valueOf(strValue) / 100.0, 2);

						tvTextField.setText("");
						
						// Move next mode
						setMode(++mode, true);
					}else if (mode == 4){
						discount = MobileUtils.round(strValue.length() == 0 ? 0 : Long.valueOf(strValue) / 100.0, 2);
						
						// A non-zero discount still needs a reason; the reason dialog's callback
						// finishes the return to the options panel.
						if (discount > 0){
							processGiftCardDiscDescrDialog();
						}else{
							// A zero discount clears any earlier reason and label.
							discountDescription = "";
							tvDiscount.setText("");
							
							tvTextField.setText("");
							
							// Returns to the options panel; mode 3 is the hub that steps 4 and 5
							// go back to.
							mode = 3;
							
							// Move next mode
							setMode(mode, true);
						}
					}else if (mode == 5){
						// Saved either empty or as ten digits, the only lengths at which OK is
						// enabled.
						cellPhoneNumber = strValue;
						
						tvText.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strValue));
						mode = 3;
						
						// Move next mode
						setMode(mode, true);
					}
					
					break;
				}
				case R.id.dialog_clear_button:{
					// Clear empties the entry and redraws the card or date display directly.
					// enterVal is then set to the empty string so the shared block below also
					// runs, refreshing the OK button and the amount or phone display for the
					// current mode.
					strValue = "";
					
					if (mode == 0){
						updateDisplayForCardNumber();
					}else if (mode == 1){
						updateDisplayForExpiration();
					}
					
					enterVal = "";
					
					break;
				}
				case R.id.giftcard_note_btn:{
					// Open dialog to process
					processGiftCardNoteDialog();
					break;
				}
				case R.id.giftcard_egift_btn:{
					// Open dialog to process
					processEGiftTheme();
					break;
				}
				case R.id.giftcard_email_btn:{
					// Open dialog to process
					processGiftCardEmail();
					break;
				}
				case R.id.giftcard_text_btn:{
					// Swaps the options panel for the keypad before the numeric step is seeded.
					viewMiscCont.setVisibility(View.GONE);
					viewNumberCont.setVisibility(View.VISIBLE);
					
					// Move next mode
					setMode(5, true);
					break;
				}
				case R.id.giftcard_disc_btn:{
					viewMiscCont.setVisibility(View.GONE);
					viewNumberCont.setVisibility(View.VISIBLE);
					
					setMode(4, true);

					break;
				}
				case R.id.giftcard_cancel:{
					promptAboutLosingChanges();
					break;
				}
				case R.id.giftcard_done:{
					// Builds the request from the current fields and starts asynchronous
					// validation, whose result arrives through GiftCardValidationTask. An
					// exception while starting is only printed, and the dialog stays open.
					try{
						// this is going to kick off validate task.  After complete,
						// it will call back into the process.
						final GiftCardActivationRequest gcBean = getGiftCardActivationRequest();

						final CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);

						// The handler is set on the connector just before the call so that this
						// request's events reach a fresh task.
						cloudServicesService.setEventHandler(new GiftCardValidationTask());
						cloudServicesService.processGiftCardValidationAsync(gcBean);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				}
			}

			// Shared path for digits and clear: the digit joins strValue, then the limit, OK state
			// and display of the current mode are applied.
			if (enterVal != null){
				if (strValue == null){
					strValue = "";
				}
				strValue = strValue + enterVal;

				if (mode == 0){
					// Card Number
					if (strValue.length() > maxGiftDigits){
						// Typing past 20 digits starts the card number over.
						strValue = "";
					}

					buttonOK.setEnabled(strValue.length() >= minGiftDigits);
					buttonOK.setText(strValue.length() >= minGiftDigits?context.getString(R.string.login_ok):"");

					updateDisplayForCardNumber();
				}else if (mode == 1){
					// Expiration
					if (strValue.length() > 6){
						// A seventh digit resets the date; OK needs exactly six.
						strValue = "";
					}

					buttonOK.setEnabled(strValue.length() == 6);
					buttonOK.setText(strValue.length() >= 6?context.getString(R.string.login_ok):"");
					
					updateDisplayForExpiration();
				}else if (mode == 2 || mode == 4){
					// Amount
					if (strValue.length() == 7){
						// A seventh digit resets the entry, capping amounts at six digits, or
						// 9999.99.
						strValue = "";
					}
					
					double amt = MobileUtils.round(strValue.length() == 0 ? 0 : Long.valueOf(strValue) / 100.0, 2);
					
					// An amount needs a positive value to continue, while a discount may be zero.
					buttonOK.setEnabled(amt > 0 || mode == 4);
					buttonOK.setText(amt > 0 || mode == 4?context.getString(R.string.login_ok):"");
					
					if (amt == 0){
						// Leading zeros are dropped: pressing 0 first computes 0 and resets
						// strValue, so 0 then 5 gives 5 cents with strValue 5.
						strValue = "";
					}
					
					updateCurrencyDisplay(amt);
				}else if (mode == 5){
					// Phone number
					if (strValue.length() > 10){
						// An eleventh digit starts the number over.
						strValue = "";
					}
					
					buttonOK.setEnabled(strValue.length() == 10 || strValue.length() == 0);
					buttonOK.setText(strValue.length() >= 10 || strValue.length() <= 0 ?context.getString(R.string.login_ok):"");
					
					tvTextField.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strValue));
				}
			}
		}
	}
	
	// If valid, callback with gift card bean
	private void callback(String tData){
		// Without a callback, the dialog simply closes.
		if (callBack != null){
			// The request is rebuilt from the current fields rather than reused from the Done
			// press.
			GiftCardActivationRequest bean = getGiftCardActivationRequest();
			
			// On failure, validateForm has already shown its own message, and the dialog stays
			// open for correction.
			if (validateForm(bean)){
				dismissDialog();
				
				if (tData != null && tData.trim().length() > 0){
					// Only server-supplied card data is attached; tData is null when the result
					// carried no CD: prefix.
					bean.setValidatedTrack2(tData);
				}
				
				callBack.requestComplete(bean);	
			}
		}else{
			dismissDialog();			
		}
	}
	
	/**
	 * Assembles the outgoing request from the fields. Any exception, such as a null expiration or
	 * a parse failure, is logged and yields null.
	 */
	private GiftCardActivationRequest getGiftCardActivationRequest() {
		try{
			// Station code and name come from the current station session.
			final StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			
			GiftCardActivationRequest bean = new GiftCardActivationRequest();
			
			bean.setActivationAmount(amount);
			bean.setCashierID(cashierID);
			bean.setCashierName(cashierName);
			bean.setCellPhoneNumber(cellPhoneNumber);
			bean.setCardAllTrackData(cardNumber);
			// If manually keyed, need to store track1 and track2 data the same
			bean.setCardTrack1(isManualKeyed?cardNumber:"");
			bean.setCardTrack2(isManualKeyed?cardNumber:"");
			bean.setDescription(description);
			// The request's discount never exceeds the activation amount.
			bean.setDiscountAmount(discount <= amount?discount:amount);
			bean.setDiscountDescription(discountDescription);
			bean.setDiscountEmployeeCD(discountEmployeeCD);
			bean.setDiscountEmployeeName(discountEmployeeName);
			bean.setEGiftCard(isEGiftCard);
			// Need to pad yy with the century so date can be parsed
			String expirationString = expirationDate.substring(0, 4) + "20" + expirationDate.substring(4);
			bean.setExpirationDateAsLong(simpleDateFormatFull.parse(expirationString).getTime());
			bean.seteGiftTheme(eGiftTheme);
			
			// Need to clean up emails
			String emails = emailAddress;
			
			// Surrounding whitespace and one trailing comma are removed, so a list that ends in a
			// comma loses that comma.
			if (emails != null){
				emails = emails.trim();

				if (emails.endsWith(",")){
					emails = emails.substring(0, emails.length() - 1);
				}
			}

			bean.setEmailAddresses(emails);
			bean.setGenerateCardData(isGenerateData);
			bean.setManualKeyedTransaction(isManualKeyed);
			bean.setRegisterDrawerCD(bankCode);
			bean.setStaffBankOwnerID(staffBankOwnerID);
			// A null owner name is sent as empty.
			bean.setStaffBankOwnerName(staffBankOwnerName != null?staffBankOwnerName:"");
			bean.setStaffBank(isStaffBank);
			bean.setStationCD(stationDetails.getLicenseStationCode());
			bean.setStationName(stationDetails.getStationName());
			
			return bean;
		}catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Lists eight themes and a Cancel row in a list dialog.
	 */
	private void processEGiftTheme() {
		List<GenericDialogRowInterface> genericDialogRowData = new ArrayList<GenericDialogRowInterface>();
		
		genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_0), 0));
		genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_1), 0));
		genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_2), 0));
		genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_3), 0));
		genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_4), 0));
        genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_5), 0));
        genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_6), 0));
        genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.gift_card_theme_7), 0));
        genericDialogRowData.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
        
        final GenericCustomDialogKiosk createShortcutPopup = new GenericCustomDialogKiosk(context, genericDialogRowData, context.getString(R.string.gift_card_theme_title));

        createShortcutPopup.show();
       
        createShortcutPopup.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
            	// A theme row's position is stored as the theme number and labelled with the same
            	// mapping as the edit constructor. The list closes after any row is tapped.
            	if (location < 8){
                	// Rows 0 to 7 are themes; the Cancel row at position 8 skips this block and
                	// changes nothing.
                	eGiftTheme = location;
            		
            		switch(location){
            		case 0:
            			tvEGiftTheme.setText("");
            			break;
            		case 1:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_1));
            			break;
            		case 2:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_2));
            			break;
            		case 3:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_3));
            			break;
            		case 4:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_4));
            			break;
            		case 5:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_5));
            			break;
            		case 6:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_6));
            			break;
            		case 7:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_7));
            			break;
            		case 8:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_8));
            			break;
            		case 9:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_9));
            			break;
            		case 10:
            			tvEGiftTheme.setText(context.getString(R.string.gift_card_theme_10));
            			break;
            		}
            	}
            	
            	createShortcutPopup.dismissDialog();
            }
        });
	}
	
    /**
     * Used by the title close icon and the Cancel button. A positive answer from the confirmation
     * closes the activation dialog without saving; any other answer leaves it open.
     */
    private void promptAboutLosingChanges(){
    	GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.gift_card_cancel_confirm), true, true, null, null);
    	
    	dialog.setTitle(context.getString(R.string.confirmation));
    	dialog.setCustomIcon(R.drawable.icons_question);
        dialog.setCallback(new DialogCallbackInterface() {
			
			@Override
			public void requestComplete(double value) {
				if (value > 0){
					dismissDialog();
				}
			}

			@Override
			public void requestComplete(String strValue) {
			}
		});
        dialog.showTimedDialog(15);
    }
    
	/**
	 * Edits the free-text note, starting from the current description. One callback serves typed
	 * entry and shortcut taps; because the input dialog is told not to close on a shortcut, the
	 * callback dismisses it when it accepts a value.
	 */
	private void processGiftCardNoteDialog(){
		final InputTextDialog giftCardNoteDialog = new InputTextDialog(context, context.getString(R.string.gift_card_note_title), false, false, context.getString(R.string.OK), null, null);
		giftCardNoteDialog.setContent(description, context.getString(R.string.gift_card_note_descr), false);
		giftCardNoteDialog.setShortCuts(context.getString(R.string.gift_note_shortcuts));
		giftCardNoteDialog.setCloseOnShortcut(false);
		
		InputCallbackInterface callback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String value, boolean buttonFlag) {
				// A true buttonFlag or a null value leaves the note unchanged and the input dialog
				// open.
				if (!buttonFlag && value != null){
					giftCardNoteDialog.dismissDialog(true);

					description = value.trim();
					
					tvGiftCardNote.setText(description);
				}
			}
		};
		giftCardNoteDialog.setCallback(callback);
		giftCardNoteDialog.setShortCutCallback(callback);
		
		giftCardNoteDialog.show();
	}
	
	/**
	 * Edits the recipient email list the same way, but accepts the text only if validateEmail
	 * passes; otherwise that method shows its error and the input dialog stays open for
	 * correction.
	 */
	private void processGiftCardEmail(){
		final InputTextDialog giftCardEmailAddress = new InputTextDialog(context, context.getString(R.string.gift_card_email_title), false, false, context.getString(R.string.OK), null, null);
		giftCardEmailAddress.setContent(emailAddress, context.getString(R.string.gift_email_title), false);
		giftCardEmailAddress.setShortCuts(context.getString(R.string.gift_email_shortcuts));
		giftCardEmailAddress.setCloseOnShortcut(false);
		
		InputCallbackInterface callback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String value, boolean buttonFlag) {
				if (!buttonFlag && value != null && validateEmail(value.trim())){
					giftCardEmailAddress.dismissDialog(true);
					
					emailAddress = value.trim();
					
					tvEmail.setText(emailAddress);
				}
			}
		};
		giftCardEmailAddress.setCallback(callback);
		giftCardEmailAddress.setShortCutCallback(callback);
		
		giftCardEmailAddress.show();
	}
	
	/**
	 * Created lazily the first time the discount reason dialog is opened.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;
	
    /**
     * Asks for the discount reason after a non-zero discount is keyed, with shortcuts taken from
     * the stored system attributes. Accepting saves the reason, clamps the discount to the amount
     * and returns to the options panel with the label updated.
     */
    private void processGiftCardDiscDescrDialog() {
    	if (sqlDatabaseHelper == null){
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
		}
		
		CloudSystemAttributesBean bean = sqlDatabaseHelper.getSystemAttributes();
    	
		final InputTextDialog discountNoteDialog = new InputTextDialog(context, context.getString(R.string.gift_card_disc_rsn_title), false, true, context.getString(R.string.OK), null, null);
		discountNoteDialog.setContent(discountDescription, context.getString(R.string.gift_card_disc_rsn_descr), false);
		discountNoteDialog.setShortCuts(bean.getShortcutGiftDisc());
		
		InputCallbackInterface callback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String value, boolean buttonFlag) {
				if (!buttonFlag && value != null){
					discountNoteDialog.dismissDialog(true);
					
					discountDescription = value.trim();
					
					// Verify disc <= amount
					if (discount > amount){
						// Example: an amount of 20.0 with a discount of 25.0 is stored as a
						// discount of 20.0.
						discount = amount;
					}
					
					tvTextField.setText("");

					mode = 3;
					
					// Move next mode
					setMode(mode, true);

					// Written after the clamp so that the label matches the stored value.
					tvDiscount.setText("(" + currencyFormat.format(discount) + ")");
				}
			}
		};
		discountNoteDialog.setCallback(callback);
		discountNoteDialog.setShortCutCallback(callback);
		
		discountNoteDialog.show();
	}
	
	/**
	 * An e-gift card needs at least an email or a phone number, and the email list must then pass
	 * validateEmail. Each failure shows its own message and returns false.
	 */
	private boolean validateForm(GiftCardActivationRequest gcBean) {
		if (gcBean != null){
			if (gcBean.isEGiftCard() && (emailAddress == null || emailAddress.trim().length() == 0) && (cellPhoneNumber == null || cellPhoneNumber.trim().length() == 0)){
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.gift_card_invalid_erecipients), true);
				
				dialog.setTitle(context.getString(R.string.notification));
				dialog.showErrorIcon();
				dialog.showDialog();

				return false;
			}
		}
		
		return validateEmail(emailAddress);
	}
	
	/**
	 * Treats null or blank input as valid. Otherwise it splits on commas, trims each piece, skips
	 * empty pieces and stops at the first address that MobileUtils.isValidEmail rejects; a
	 * rejection shows one error dialog and returns false.
	 */
	private boolean validateEmail(String email){
		if (email != null && email.trim().length() > 0){
			// Validate the email
			StringTokenizer stringTokenizer = new StringTokenizer(email, ",");
			
			boolean isValid = true;
			
			while (isValid && stringTokenizer.hasMoreTokens()) {
				String emailToken = stringTokenizer.nextToken().trim();
				
				if (emailToken.length() > 0){
					isValid = MobileUtils.isValidEmail(emailToken);
				}
			}
			
			if (!isValid){
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.gift_card_invalid_email), true);
				
				dialog.setTitle(context.getString(R.string.notification));
				dialog.showErrorIcon();
				dialog.showDialog();

				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Shows an error dialog on the UI thread. With no message, the text is chosen by connectivity:
	 * the internet-unavailable string without a connection, otherwise the invalid_address string.
	 */
	public void displayErrorMessage(final String myMessage){
		context.runOnUiThread(new Runnable() { 
	           public void run() { 
	        	   String message = myMessage;

	        	   if (message == null){
 						// Prompt user about internet
						if (!MobileUtils.checkInternetConnection(context)){
							message = context.getString(R.string.internet_not_available);
						}else{
							message = context.getString(R.string.invalid_address);
						}
	        	   }
	        	   
					GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, message, true);
					
					dialog.setTitle(context.getString(R.string.notification));
					dialog.showErrorIcon();
					dialog.showDialog();
	           } 
	    });
	}
}
