/*
 * Collects a card type, last four digits, payment amount and gratuity for an approve-all credit
 * card entry, and hands them back as a CreditCardApproveAllDetailsBean. The constructor builds the
 * views, then updateUI copies the four fields into them. Each field button opens a secondary
 * dialog whose callback changes one field and calls updateUI again. Done packages the fields with
 * synthesized track data, passes the bean to the supplied callback and closes; cancel and the
 * title's dismiss icon ask for confirmation first. The underlying AlertDialog is built inside the
 * overridden setView, so it already exists when the constructor returns.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.CreditCardApproveAllDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

public class CreditCardApproveAllDialog extends AlertDialog.Builder
{
	
	/**
	 * Kept as an Activity rather than a plain Context because the code needs getLayoutInflater,
	 * getString on the activity and isDestroyed.
	 */
	private Activity context;
	/**
	 * Built from the builder inside setView; showDialog and dismissDialog act on this one
	 * instance.
	 */
	private AlertDialog dialog;
	private TextView tvTitle; 
    private View vCustomTitle;
    /**
     * Receives the finished bean only from the Done button; neither cancel path calls it.
     */
    private CreditCardApproveAllDialogCallback dialogCallback;
    private LayoutInflater inflater;
    
    private ButtonOnClickListener buttonListener;
    private TextView tvCardType;
    private TextView tvLast4;
    private TextView tvPaymentAmount;
    private TextView tvGratuity;
    private ImageView ivCardIcon;
    private View view;

    // 1 = AMEX, 2 = DISCOVER, 3 = MASTERCARD, 4 = VISA
    private int iCardType;
    /**
     * Holds whatever string the number dialog returns, starting empty until the user enters
     * digits.
     */
    private String sLast4Digits;
    /**
     * Starts at the order's current total due and is capped at the current total due on every
     * edit.
     */
    private double paymentAmount;
    /**
     * Taken exactly as the currency dialog returns it, with no upper limit.
     */
    private double gratuityAmount;
    
    private Button btnDone;
    private CloudCartOrderHeaderWSBean headerBean;

    private SQLDatabaseHelper sqlDatabaseHelper;
    
	public CreditCardApproveAllDialog(Activity context, CloudCartOrderHeaderWSBean headerBean, CreditCardApproveAllDialogCallback callback) {
		super(context);
		this.context = context;
		this.dialogCallback = callback;
		this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
		
		this.headerBean = headerBean;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//initialize default card type (VISA) and last4 digits
		iCardType = 4;
		sLast4Digits = "";
		paymentAmount = headerBean.getCurrentTotalDue();
		gratuityAmount = 0.00;
		
		// initializeDialog must run first, because updateUI writes into the views it looks up and
		// those fields are null before then.
		initializeDialog();
		updateUI();
	}
	
	private void updateUI()
	{
		// A type code outside 1 to 4 leaves the icon and type label as they were, while the other
		// labels still refresh.
		if (iCardType == 1)
		{
			ivCardIcon.setImageResource(R.drawable.cc_amex);
			tvCardType.setText("AMEX");
		}
		else if (iCardType == 2)
		{
			ivCardIcon.setImageResource(R.drawable.cc_discover);
			tvCardType.setText("DISCOVER");
		}
		else if (iCardType == 3)
		{
			ivCardIcon.setImageResource(R.drawable.cc_mastercard);
			tvCardType.setText("MASTERCARD");
		}
		else if (iCardType == 4)
		{
			ivCardIcon.setImageResource(R.drawable.cc_visa);
			tvCardType.setText("VISA");
		}
		
		this.tvLast4.setText(this.sLast4Digits);
		this.tvPaymentAmount.setText(ViewUtils.getCurrencyString(this.paymentAmount));
		this.tvGratuity.setText(ViewUtils.getCurrencyString(this.gratuityAmount));
		// Done is enabled only for a positive amount; a payment of 0.00, including an order whose
		// total due is 0.00, keeps it disabled until a positive amount is entered.
		if (this.paymentAmount > 0.00)
			btnDone.setEnabled(true);
		else
			btnDone.setEnabled(false);
	}
	
	private void initializeDialog()
	{
		LayoutInflater lInflater = this.context.getLayoutInflater();
		
		vCustomTitle = lInflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
		tvTitle.setText(this.context.getString(R.string.creditcard_approve_all_title));
		ImageView ivDismiss = (ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss);
		// The dismiss icon does not close directly: it shows a timed confirmation and closes,
		// hiding the keyboard, only if the confirmation reports a value above 0.00.
		ivDismiss.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View clickedView)
			{
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( CreditCardApproveAllDialog.this.context, 
																				CreditCardApproveAllDialog.this.context.getString(R.string.house_acct_wiz_cancel_msg),
																				true, 
																				true, 
																				null, 
																				null );
				dialog.setTitle( CreditCardApproveAllDialog.this.context.getString(R.string.confirmation) );
				dialog.setCustomIcon(R.drawable.icons_question);
				dialog.setCallback(new DialogCallbackInterface()
				{
					
					@Override
					public void requestComplete(double value)
					{
						if (value > 0.00)
						{
							CreditCardApproveAllDialog.this.dismissDialog(true);
						}
						
					}
					
					@Override
					public void requestComplete(String sValue)
					{
						
					}
				});
				
				dialog.showTimedDialog(15);
			}
		});

		// Must come before setView, because the overridden setView creates the AlertDialog from
		// the builder's settings at that moment and a title set later would not reach it.
		this.setCustomTitle(vCustomTitle);
		
		view = lInflater.inflate(R.layout.creditcard_allapproved_dialog, null);
		this.setView(view);
		
		// One listener serves all six buttons and dispatches on the clicked view's id.
		this.buttonListener = new ButtonOnClickListener();
		
		this.tvCardType = (TextView)(view.findViewById(R.id.cc_cardtypetf));
		this.tvLast4 = (TextView)(view.findViewById(R.id.cc_last4digitstf));
		this.tvPaymentAmount = (TextView)(view.findViewById(R.id.cc_paymentamounttf));
		this.tvGratuity = (TextView)(view.findViewById(R.id.cc_gratuitytf));
		this.ivCardIcon = (ImageView)(view.findViewById(R.id.cc_cardtype_icon));
		this.btnDone = (Button)(view.findViewById(R.id.cc_done));
		
		view.findViewById(R.id.cc_cardtypebtn).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_last4digitsbtn).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_paymentamountbtn).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_gratuitybtn).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_done).setOnClickListener(buttonListener);
		view.findViewById(R.id.cc_cancel).setOnClickListener(buttonListener);
	}
	
	@Override
	public AlertDialog.Builder setView(View view)
	{
		// The dialog is created here rather than in create(), so each call to setView replaces the
		// dialog with a new one.
		this.view = view;
		dialog = super.create();
		// Not cancelable, so the back key cannot close it and the user must go through Done or a
		// confirmation.
		dialog.setCancelable(false); 
		dialog.setView(view, 0, 0, 0, 0);
		// Removes the default window background so only the inflated layouts show.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		return this;
	}
	
	public void showDialog()
	{
		dialog.show();
	}
	
	public void dismissDialog(boolean cleanUp)
	{
		// Callers pass true from the cancel confirmations and false from Done, so only cancelling
		// hides the soft keyboard.
		if (cleanUp)
			MobileUtils.hideSoftKeyboard(context);
		
		if (view != null)
			MobileUtils.setViewForGC(view);
		
		MobileUtils.setViewForGC(tvTitle);
		
		// Dismissing is skipped once the Activity is destroyed, and any exception from dismiss
		// itself is swallowed.
		if (!context.isDestroyed())
			try {if (dialog != null) dialog.dismiss();} catch(Exception e) {}
		
	}
	
	private void processSelectCardTypeDialog()
	{
		// Row order must match the type codes: positions 0 to 3 map to codes 1 to 4, and the
		// Cancel row sits last at position 4.
		List<GenericDialogRowInterface> list1 = new ArrayList<GenericDialogRowInterface>();
		list1.add(new GenericDialogRow("AMEX", R.drawable.cc_amex));
		list1.add(new GenericDialogRow("DISCOVER", R.drawable.cc_discover));
		list1.add(new GenericDialogRow("MASTERCARD", R.drawable.cc_mastercard));
		list1.add(new GenericDialogRow("VISA", R.drawable.cc_visa));
		list1.add(new GenericDialogRow(this.context.getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk cardTypeDialog = new GenericCustomDialogKiosk(this.context, 
															 					 list1, context.getString(R.string.creditcard_cardtype));

		cardTypeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int iPos, long id)
			{
				// Example: tapping MASTERCARD at position 2 sets the type to 3; tapping Cancel at
				// position 4 changes nothing but still closes the list.
				if (iPos <= 3)	//skip last option "cancel"
				{
					iCardType = iPos + 1;
					updateUI();
				}
				cardTypeDialog.dismissDialog();
				
			}
		});
		cardTypeDialog.show();
	}
	

	
	// Button OnClick Listener
	private class ButtonOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Same confirm-then-close flow as the title's dismiss icon but with its own
				// message; the result callback is not called.
				case R.id.cc_cancel	:
				{
					GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( CreditCardApproveAllDialog.this.context, 
																					CreditCardApproveAllDialog.this.context.getString(R.string.creditcard_approve_all_cancel_msg),
																					true, 
																					true, 
																					null, 
																					null );
					dialog.setTitle( CreditCardApproveAllDialog.this.context.getString(R.string.confirmation) );
					dialog.setCustomIcon(R.drawable.icons_question);
					dialog.setCallback(new DialogCallbackInterface()
					{
						
						@Override
						public void requestComplete(double value)
						{
							if (value > 0.00)
							{
								CreditCardApproveAllDialog.this.dismissDialog(true);
							}
							
						}
						
						@Override
						public void requestComplete(String sValue)
						{
							
						}
					});
					
					dialog.showTimedDialog(15);
					break;
				}
				case R.id.cc_cardtypebtn	:
				{
					processSelectCardTypeDialog();
					break;
				}
				case R.id.cc_last4digitsbtn	:
				{
					// The result is stored as the string the dialog returns, not parsed into a
					// number.
					final NumberDialog last4DigitsDialog = new NumberDialog(CreditCardApproveAllDialog.this.context, CreditCardApproveAllDialog.this.context.getString(R.string.creditcard_last4), 0L, 4);
					// Seeds the dialog with the current value, substituting an empty string if an
					// earlier callback stored null.
					last4DigitsDialog.setStartingValue(sLast4Digits == null ? "" : sLast4Digits);
					last4DigitsDialog.setDialogAttributes(4, true);
					last4DigitsDialog.setCallback(new DialogCallbackInterface()
					{

						@Override
						public void requestComplete(String sNumber)
						{
							// Closes the number dialog itself before storing the value and
							// refreshing the labels.
							last4DigitsDialog.dismissDialog();
							sLast4Digits = sNumber;
							updateUI();
						}

						@Override
						public void requestComplete(double number)
						{
						}
					});
					last4DigitsDialog.showDialog();
					break;
				}
				case R.id.cc_paymentamountbtn	:
				{
					CurrencyDialog dialog = new CurrencyDialog(CreditCardApproveAllDialog.this.context, 
							   											CreditCardApproveAllDialog.this.context.getString(R.string.creditcard_payment_amount), 
							   											paymentAmount);
					
					dialog.setCustomCashOnly(true);
					dialog.setInitialValue(paymentAmount);
					dialog.setCallback(new DialogCallbackInterface()
					{
						@Override
						public void requestComplete(double number)
						{
							// Clamps to the current total due: with 50.00 due, entering 60.00
							// stores 50.00, while 20.00 is stored as entered.
							if (number > headerBean.getCurrentTotalDue())
								paymentAmount = headerBean.getCurrentTotalDue();
							else 
								paymentAmount = number;
							updateUI();
							
						}

						@Override
						public void requestComplete(String sNumber)
						{
						}
					});
					dialog.showDialog();
					break;
				}
				case R.id.cc_gratuitybtn	:
				{
					CurrencyDialog dialog = new CurrencyDialog(CreditCardApproveAllDialog.this.context, 
																			CreditCardApproveAllDialog.this.context.getString(R.string.creditcard_gratuity_amount), 
																			paymentAmount);
				
					dialog.setCustomCashOnly(true);
					// Unlike the payment amount, the gratuity has no upper limit, so the entered
					// number replaces it directly.
					dialog.setCallback(new DialogCallbackInterface()
					{
						@Override
						public void requestComplete(double number)
						{
							gratuityAmount = number;
							updateUI();
							
						}

						@Override
						public void requestComplete(String sNumber)
						{
						}
					});
					dialog.showDialog();
					break;
				}
				case R.id.cc_done	:
				{
					CreditCardApproveAllDetailsBean creditCardApproveAllDeatilsBean = new CreditCardApproveAllDetailsBean();
					creditCardApproveAllDeatilsBean.setCreditCardType(iCardType);
					creditCardApproveAllDeatilsBean.setLast4Digits(sLast4Digits);
					creditCardApproveAllDeatilsBean.setPaymentAmount(paymentAmount);
					creditCardApproveAllDeatilsBean.setGratuityAmount(gratuityAmount);

					// Track data is a fixed prefix chosen by card type, followed by the last four
					// digits, a semicolon and the last four again; for VISA with 1234 it is the
					// VISA prefix then 1234;1234. A type outside 1 to 4 leaves the track data
					// unset.
					if (iCardType == 1)
						creditCardApproveAllDeatilsBean.setCardAllTrackData("370099999999" + sLast4Digits + ";" + sLast4Digits);
					else if (iCardType == 2)
						creditCardApproveAllDeatilsBean.setCardAllTrackData("600099999999" + sLast4Digits + ";" + sLast4Digits);
					else if (iCardType == 3)
						creditCardApproveAllDeatilsBean.setCardAllTrackData("540099999999" + sLast4Digits + ";" + sLast4Digits);
					else if (iCardType == 4)
						creditCardApproveAllDeatilsBean.setCardAllTrackData("430099999999" + sLast4Digits + ";" + sLast4Digits);

					// The callback runs before the dialog closes, and dismissDialog(false) leaves
					// the soft keyboard as it is.
					dialogCallback.requestComplete(creditCardApproveAllDeatilsBean);
					dismissDialog(false);
					break;
				}
			}
		}
	}

}
