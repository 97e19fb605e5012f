package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.DeliveryActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.RecallActivity;
import com.calnono.pos.handheld.SettleActivity;
import com.calnono.pos.handheld.TelephoneActivity;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

public class SentToKitchenDialog {

	/**
	 * Snapshot of the printer errors taken by setPrinterIssues(true); it stays null until then,
	 * and while it is null the error detail dialog shows nothing.
	 */
	private List<String> printerErrorList;
	private LayoutInflater inflater;
	private Dialog dialog;
	private TextView tvTitle;
    private TextView tvTimer;
    /**
     * Notified only from dismissDialog(true), which only the countdown timer passes; every click
     * path dismisses with false and skips the callback.
     */
    private DialogCallbackInterface callback;
    private String ticketTemplate, amountDueTemplate;
    /**
     * timeoutInSecs is read and decremented on the Timer thread and raised by the click handler on
     * the UI thread, so both writes lock on this dialog instance.
     */
    private int receiptPrinterID = 0, timeoutInSecs;
	private Activity context;
    private View contentView;
    /**
     * Carrier lookup rows, loaded from the database on first use and reused by later calls to
     * populateDigitalTextReceiptFields.
     */
    private List<CellServiceLkupWSBean> listCellServiceLkup;
    /**
     * Computed once by enableDisableSettleOperations; the settle and return clicks use them to
     * decide which settle flow and which buttons to show.
     */
    private boolean isRegisterOpen, isStaffOpen;
    private CloudCartOrderHeaderWSBean orderHeader;
	/**
	 * Filled lazily by whichever method needs the database first, so it can still be null before
	 * any of those methods has run.
	 */
	private SQLDatabaseHelper databaseHelper;
    /**
     * referer is compared to "delivery" and "recall" when Done is pressed. timeOutFormat zero-pads
     * the seconds to two digits inside parentheses, so 7 is shown as "(07)" and 30 as "(30)".
     */
    private String referer, timeOutFormat = "({0,number,00})";
    /**
     * dialogClosed is set by dismissDialog and tells a running timer to clear its label and stop
     * on its next tick.
     */
    private boolean dialogClosed = false, isEmailFieldAccessed;
    private ResourceBundle rb;
    /**
     * Kept so that returning from a sub-panel does not bring back the Done button on the
     * small-screen layout.
     */
    private boolean isSmallScreen = false;
    private TextView tvTextCarrier, tvEmailAddress, tvTelephoneNumber;


    /**
     * The Activity must be an OrderActivity, because it is cast to one to pick the layout, and
     * StationConfigSession must already hold station details. Views are looked up before
     * populateDigitalTextReceiptFields and enableDisableSettleOperations run, because both of
     * those methods read and change these fields.
     */
    public SentToKitchenDialog(Activity context, CloudCartOrderHeaderWSBean orderHeader) {
        // Root-locale bundle; LookupClockedInEmployeeTask reads its unknown-error text from it.
        this.rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
		this.context = context;
		this.inflater = context.getLayoutInflater();
        this.orderHeader = orderHeader;

        // The template takes the ticket number as {0} and the order number as {1}.
        ticketTemplate = context.getResources().getString( R.string.order_order_format );

        CloudSystemAttributesBean systemAttrBean = SQLDatabaseHelper.getHelper(context).getSystemAttributes();
        // A positive card surcharge fee picks the template meant to show both the cash amount and
        // the full total; a missing attributes row or a zero fee uses the plain template.
        if(systemAttrBean != null && systemAttrBean.getcCSurchargeFee() > 0) {
            this.amountDueTemplate = context.getResources().getString( R.string.order_total_nca_due );
        } else {
            this.amountDueTemplate = context.getResources().getString( R.string.order_total_due );
        }

        DialogOnClickListener dialogListener = new DialogOnClickListener();

        // The assignment inside the condition stores the small-screen flag for later use by the
        // return button.
        if(isSmallScreen = ((OrderActivity)this.context).isSmallScreen()) {
		    contentView =  inflater.inflate(R.layout.dialog_sent_to_kitchen_smallscreen, null);
        } else {
            contentView =  inflater.inflate(R.layout.dialog_sent_to_kitchen, null);
        }

        // Hidden when the chosen layout has a confirm image; layouts without one are left as they
        // are.
        View imgView = contentView.findViewById(R.id.confirm_image);
        if( imgView != null ) imgView.setVisibility( View.GONE );

        // Creates the Dialog around contentView. This must happen before show, showTimedDialog or
        // setPosition, because all of them use the dialog field.
        setView(contentView, 0);

        tvTitle = (TextView)contentView.findViewById(R.id.dialog_title);

        tvTimer = (TextView)contentView.findViewById(R.id.dialog_timeout);

        // The phone-alert icon is revealed and made clickable only when the station accepts phone
        // orders; otherwise it keeps its layout visibility and has no listener.
        if( StationConfigSession.getStationDetailsBean().getAcceptPhone() ) {
            contentView.findViewById(R.id.dialog_phonealert).setVisibility( View.VISIBLE );
            ((ImageView)contentView.findViewById( R.id.dialog_phonealert ) ).setOnClickListener( dialogListener );
        }

        ((ImageView)contentView.findViewById( R.id.dialog_dismiss ) ).setOnClickListener( dialogListener );

        TextView ticketOrder = (TextView)contentView.findViewById( R.id.changedue_ticketorder );
        // Both numbers are passed as strings so that MessageFormat prints them raw instead of
        // grouping digits by locale, so 1234 stays "1234" rather than "1,234".
        ticketOrder.setText( MessageFormat.format(ticketTemplate, String.valueOf( this.orderHeader.getTicketNumber() ), String.valueOf( this.orderHeader.getOrderNumber() )) );

        TextView amountDue = (TextView)contentView.findViewById( R.id.changedue_ticketamountdue );

        // {0} is the total without the surcharge and {1} is the full total, both in the default
        // locale's currency. For example, a total due of 10.35 with a 0.35 surcharge gives $10.00
        // and $10.35.
        amountDue.setText( MessageFormat.format( amountDueTemplate, NumberFormat.getCurrencyInstance().format( this.orderHeader.getCurrentTotalDue() - this.orderHeader.getcCSurchargeAmount()), NumberFormat.getCurrencyInstance().format( this.orderHeader.getCurrentTotalDue() ) ) );

        TextView doneButton = (TextView)contentView.findViewById( R.id.confirm_done );
        TextView logoutButton = (TextView)contentView.findViewById( R.id.confirm_logout );
        TextView settleButton = (TextView)contentView.findViewById( R.id.confirm_settle );
        TextView returnButton = (TextView)contentView.findViewById(R.id.confirm_return);

        tvTextCarrier = (TextView)contentView.findViewById( R.id.changedue_textcarrier );
        tvEmailAddress = (TextView)contentView.findViewById( R.id.confirm_emailaddress );
        tvTelephoneNumber = (TextView)contentView.findViewById( R.id.changedue_textaddress );

        populateDigitalTextReceiptFields();

        View printButton = contentView.findViewById(R.id.confirm_print);
        View receiptOptionsButton = contentView.findViewById(R.id.confirm_receiptoptions);
        View editOrderButton = contentView.findViewById( R.id.confirm_editorder );
        View emailContainer = contentView.findViewById(R.id.confirm_emailcontainer);
        View textContainer = contentView.findViewById(R.id.confirm_textcontainer);

        // Every button shares the same listener, which tells them apart by view id.
        doneButton.setOnClickListener( dialogListener );
        logoutButton.setOnClickListener( dialogListener );
        settleButton.setOnClickListener( dialogListener );
        returnButton.setOnClickListener( dialogListener );
        editOrderButton.setOnClickListener( dialogListener );

        printButton.setOnClickListener( dialogListener );
        receiptOptionsButton.setOnClickListener( dialogListener );

        textContainer.setOnClickListener(dialogListener);
        emailContainer.setOnClickListener(dialogListener);

        ((LinearLayout)contentView.findViewById( R.id.confirm_settletodrawer)).setOnClickListener( dialogListener );
        ((LinearLayout)contentView.findViewById( R.id.confirm_settletostaff)).setOnClickListener( dialogListener );

        // Runs last, after all listeners are attached, because it may hide the settle button that
        // was just wired.
        enableDisableSettleOperations();

	}

	/**
	 * Shows the guest's formatted phone number, or hides the carrier row when there is no phone
	 * number (zero or less). The carrier label is then set to the matching lookup row's display
	 * text; when the carrier code is zero or less, or no row matches, it falls back to the
	 * unknown-carrier text.
	 */
	private void populateDigitalTextReceiptFields() {
        if(orderHeader.getGuestPhoneNumber() > 0)
            tvTelephoneNumber.setText( MobileUtils.getFormattedPhone(orderHeader.getGuestPhoneNumber()));
        else
            tvTextCarrier.setVisibility( View.GONE );

        boolean carrierFound = false;
        int carrierCD = orderHeader.getGuestCellServiceLkupCD();

        if(carrierCD > 0) {
            // Loaded only once and kept in the field for any later call.
            if(listCellServiceLkup == null) {
                listCellServiceLkup = SQLDatabaseHelper.getHelper(context.getApplicationContext()).getCellServiceLkupBean( context.getString(R.string.customer_carrier_landline_unknown));
            }

            // Stops at the first row whose code matches; if codes are duplicated, later rows are
            // never used.
            for(CellServiceLkupWSBean eachBean : listCellServiceLkup) {
                if(carrierCD == eachBean.getCellServiceLkupCD()) {
                    tvTextCarrier.setText( eachBean.getDisplayDesc() );
                    carrierFound = true;
                    break;
                }
            }
        }

        if(!carrierFound) {
            tvTextCarrier.setText( context.getString(R.string.customer_carrier_landline_unknown) );
        }
    }


	/**
	 * Read only by the Done and dismiss click path, to send the user back to the delivery or
	 * recall screen.
	 */
	public void setReferer( String value ) {
        this.referer = value;
	}

	/**
	 * With true, reveals the printer-error indicator, makes it open the detail dialog, and copies
	 * PrinterUtility's current errors before clearing that shared list, so the next print's errors
	 * start from empty. With false, nothing changes, and an indicator shown earlier stays visible.
	 */
	public void setPrinterIssues( boolean status ) {
        if(status ) {
            contentView.findViewById( R.id.changedue_printererr ).setVisibility( View.VISIBLE );
            contentView.findViewById( R.id.changedue_printererr ).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPrinterErrorDetailsDialog();
                }
            });

            // A fresh list on each call replaces any earlier snapshot instead of adding to it.
            printerErrorList = new ArrayList<String>(2);
            printerErrorList.addAll( PrinterUtility.getPrinterErrorList() );
            PrinterUtility.clearPrinterErrorList();
        }
    }

    /**
     * Builds an HTML message that numbers each stored error. For example, the errors "A" and "B"
     * give the message text followed by "1)  A<BR>2)  B<BR><BR>". A null or empty list shows no
     * dialog at all.
     */
    private void showPrinterErrorDetailsDialog() {
        if(printerErrorList != null && printerErrorList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("<HTML><BODY>");
            sb.append( context.getString(R.string.printer_error_message)  );
            int count = 1;
            for(String str : printerErrorList) {
                sb.append( count + ")  "+ str );
                count++;
                sb.append("<BR>");
            }
            sb.append("<BR>");
            sb.append("</BODY></HTML>");

            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( context, sb.toString(), true );
            dialog.setTitle( context.getString(R.string.notification) );
            dialog.showErrorIcon();
            dialog.showDialog();
        }
    }

	public void setCallback(DialogCallbackInterface callback) {
		this.callback = callback;
	}

    /**
     * Shows the timer label, stores the countdown and shows the dialog. It then starts a Timer
     * that fires immediately and every 1000 ms after that. Unlike showDialog, it calls
     * dialog.show() directly, so the window keeps the not-focusable flag that setView set.
     */
    public void showTimedDialog( int secs ) {
        tvTimer.setText( MessageFormat.format(timeOutFormat, this.timeoutInSecs) );
        tvTimer.setVisibility(View.VISIBLE);
        this.timeoutInSecs = secs;

        dialog.show();

        // Show Timer
        final Timer timer = new Timer();
        // Timer tasks run on a background thread, so every view change inside is posted with
        // runOnUiThread.
        timer.schedule(new TimerTask() {
            public void run() {
                // After dismissDialog, the next tick clears the label and stops the timer without
                // counting further.
                if(dialogClosed) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTimer.setText( "" );
                        }
                    });
                    timer.cancel();
                    return;
                } else if(tvTimer == null || dialog == null || !dialog.isShowing() || timeoutInSecs <= 0)  {
                    timer.cancel();
                    if(dialog != null && dialog.isShowing()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog( true );
                            }
                        });
                    }
                    MobileUtils.hideSoftKeyboard( context );
                }

                // The count is copied before posting, because the field may already be decremented
                // by the time the UI runnable runs. For a 30-second start the label reads (30),
                // (29) and so on, and turns red from (09) down.
                final int shownSecs = timeoutInSecs;
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        if( shownSecs < 10 ) {
                            tvTimer.setTextColor( context.getResources().getColor(com.zoho.livechat.android.R.color.red) );
                        }
                        tvTimer.setText(MessageFormat.format(timeOutFormat, shownSecs));
                    }
                });
                // Locked on the same instance as the +60 extension in the click handler, so an
                // extension is not lost against the decrement.
                synchronized (SentToKitchenDialog.this) { timeoutInSecs--; }
            }
        }, 0, 1000);

    }

	/**
	 * Replaces contentView and builds a new non-cancelable Dialog around it. Android requires
	 * requestWindowFeature to be called before setContentView, which is why the title choice comes
	 * first. A non-zero icon is used as the custom title layout; zero means no title bar.
	 */
	public void setView(View contentView, int icon) {
        this.contentView = contentView;
        dialog = new Dialog(context);
        dialog.setCancelable( false );
        if( icon != 0) {
            dialog.requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
            dialog.getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, icon );
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
		dialog.setContentView(contentView);
        // The window starts not focusable; showDialog clears this flag after showing.
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE );
        dialog.getWindow().getDecorView().setSystemUiVisibility( 6658 );
	}

    /**
     * Anchors the dialog at the top center, with yPos as the vertical offset from the top. The
     * dialog must already exist, which the constructor guarantees.
     */
    public void setPosition(int yPos) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wlp.y = yPos;
        window.setAttributes(wlp);
    }
	
	public void show() {
		showDialog();
	}
	
	
	/**
	 * The not-focusable flag is cleared only after show, so the window can take focus once it is
	 * on screen.
	 */
	public void showDialog() {
		dialog.show();
        dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE );
	}

	/**
	 * Sets dialogClosed first so a running timer stops on its next tick, then releases the views
	 * through MobileUtils. The window is dismissed only while the activity is alive, and any
	 * exception during dismiss is ignored.
	 */
	public void dismissDialog( boolean requestComplete ) {

        dialogClosed = true;
        if(contentView != null) MobileUtils.setViewForGC(contentView);
		MobileUtils.setViewForGC(tvTitle);
		
		if(!context.isDestroyed()) {
			try {
				if(dialog != null) dialog.dismiss();
			} catch (Exception e) {
			}
		}


		// Both callback overloads are invoked, with "" and with 0, and only when requestComplete
		// is true.
		if(callback != null && requestComplete) {
			callback.requestComplete("");
			callback.requestComplete(0);
		}
	}

	public void setTitle(String title) {
		if(title != null) tvTitle.setText( title );
	}

    /**
     * A register counts as open only when the station is a register and its drawer is marked open.
     * The staff-bank flag comes straight from the station session. Each open state reveals its own
     * settle option, and with neither open the Settle button is hidden.
     */
    private void enableDisableSettleOperations() {
        isRegisterOpen = StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen();
        isStaffOpen = StationConfigSession.isStaffBank();

        if(isRegisterOpen) {
            contentView.findViewById( R.id.confirm_settletodrawer_outer ).setVisibility( View.VISIBLE );
        }
        if(isStaffOpen) {
            contentView.findViewById( R.id.confirm_settletostaff_outer ).setVisibility( View.VISIBLE );
        }

        if(!isRegisterOpen && !isStaffOpen) {
            contentView.findViewById( R.id.confirm_settle ).setVisibility( View.GONE );
        }

	}

    /**
     * Posts to the UI thread, so it can be called from a background callback. A null message
     * becomes the no-internet text when there is no connection, and the invalid-address text
     * otherwise. Closing the error dialog moves on through processStationModeActivityStart.
     */
    public void displayErrorMessage( final String myMessage ) {
        context.runOnUiThread( new Runnable(){
            @Override
            public void run(){
                String displayMessage = myMessage;

                if(myMessage == null) {
                    if(!MobileUtils.checkInternetConnection(context)) {
                        displayMessage = context.getString(R.string.internet_not_available);
                    } else {
                        displayMessage = context.getString(R.string.invalid_address);
                    }
                }

                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( context, displayMessage ) {
                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        MobileUtils.processStationModeActivityStart(context, databaseHelper );
                    }
                };

                dialog.setTitle( context.getString(R.string.notification) );
                dialog.showErrorIcon();
                dialog.setButton( Dialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener)null );
                dialog.show();
            }
        });
    }

    /**
     * Handles every button in the dialog by matching the clicked view's id; an id with no branch
     * does nothing.
     */
    private class DialogOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Logs out by clearing the cart and the logged-in employee, then starts LoginActivity
			// with CLEAR_TOP and finishes this activity.
			if(v.getId() == R.id.confirm_logout) {
				dismissDialog(false);
                ApplicationSession.getInstance().clearCart();
                ApplicationSession.getInstance().setLoggedInEmployee( null );

				Intent intent = new Intent(context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);;
				context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				context.finish();
			} else if (v.getId() == R.id.confirm_done || v.getId() == R.id.dialog_dismiss) {
				dismissDialog(false);

                ApplicationSession.getInstance().clearCart();

                int deviceTerminalMode = StationConfigSession.getStationDetailsBean().getLogoutMode();
                int stationMode = StationConfigSession.getStationDetailsBean().getStationMode();

                if(deviceTerminalMode == 1 || deviceTerminalMode == 3) {
                    ApplicationSession.getInstance().clearCart();
                    ApplicationSession.getInstance().setLoggedInEmployee( null );

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);;
                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    context.finish();
                } else {

                    if(referer != null && referer.equals("delivery") && stationMode != 1 && stationMode != 7 ) {
                        Intent intent = new Intent(context, DeliveryActivity.class);
                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        context.startActivity( intent );
                        context.overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
                        context.finish();
                    } else if(referer != null && referer.equals("recall") && stationMode != 1 && stationMode != 7 ) {
                        Intent recall = new Intent(context, RecallActivity.class);
                        recall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity( recall );
                        context.overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
                        context.finish();
                    } else {
                        MobileUtils.processStationModeActivityStart(context, databaseHelper );
                    }
                }
			} else if (v.getId() == R.id.dialog_phonealert) {
				dismissDialog(false);
                ApplicationSession.getInstance().clearCart();

				Intent intent = new Intent(context, TelephoneActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity( intent );;
				context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
				context.finish();
			} else if(v.getId() == R.id.confirm_editorder) {
                dismissDialog(false);
                // Recalls by the trans code of the session cart header, not the header passed to
                // this dialog. Failures show a connection error, and the dialog is already
                // dismissed by then.
                CloudCartOrderHeaderWSBean cloudOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                try {
                    // The handler is attached before recallOrderAsync so that its spinner and
                    // result handling receive this call's events; the call may run for up to 30
                    // time units before timing out.
                    CloudServicesService client = WebServiceConnector.getWebServiceConnector( context, true);
                    client.setEventHandler( new RetrieveOrderTask() );
                    client.setTimeOut(30);
                    client.recallOrderAsync( cloudOrderHeaderBean.getTransCode(), null );
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ((OrderActivity)context).displayConnectionErrorMessage(null, true);
                }
			} else if (v.getId() == R.id.confirm_settletodrawer) {
				dismissDialog(false);

				Intent intent = new Intent(context, SettleActivity.class);
				intent.putExtra( "referer", 1 );
				context.startActivity( intent );
				context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

                ApplicationSession.getInstance().setCartOrderHeaderInfo( orderHeader );
                ApplicationSession.getInstance().persistToFileSystem();

				context.finish();
			} else if (v.getId() == R.id.confirm_settletostaff) {
                dismissDialog(false);
                processSettleToStaff();
            } else if (v.getId() == R.id.confirm_settle) { // the settle options depend on whether the register and/or the staff bank is open

                // Does nothing when neither settle target is open; the button is normally hidden
                // in that case anyway.
                if(!isRegisterOpen && !isStaffOpen) return;

                // Staff bank only: switches to the settle panel with the drawer option hidden,
                // hides the main actions, and shows Return.
                if(!isRegisterOpen && isStaffOpen) {
                    View settleContainer = contentView.findViewById(R.id.confirm_settlecontainer);
                    View receiptContainer = contentView.findViewById( R.id.confirm_receiptoptionscontainer );
                    contentView.findViewById(R.id.confirm_main).setVisibility(View.GONE);
                    settleContainer.setVisibility(View.VISIBLE);
                    receiptContainer.setVisibility( View.GONE );
                    contentView.findViewById( R.id.confirm_settletodrawer_outer ).setVisibility( View.GONE );

                    settleContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

                    contentView.findViewById( R.id.confirm_logout).setVisibility( View.GONE );
                    contentView.findViewById( R.id.confirm_done ).setVisibility( View.GONE );

                    contentView.findViewById( R.id.confirm_editorder ).setVisibility( View.GONE );
                    contentView.findViewById( R.id.confirm_settle ).setVisibility( View.GONE );

                    contentView.findViewById(R.id.confirm_return).setVisibility(View.VISIBLE);
                } else if(isRegisterOpen && !isStaffOpen) {
                    if(orderHeader == null) return;

                    dismissDialog(false);
                    Intent intent = new Intent(context, SettleActivity.class);
                    intent.putExtra( "referer", 1 );
                    context.startActivity( intent );
                    context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

                    ApplicationSession.getInstance().setCartOrderHeaderInfo( orderHeader );
                    ApplicationSession.getInstance().persistToFileSystem();
                    context.finish();
                } else if(isRegisterOpen && isStaffOpen) {
                    View settleContainer = contentView.findViewById(R.id.confirm_settlecontainer);
                    View receiptContainer = contentView.findViewById( R.id.confirm_receiptoptionscontainer );
                    contentView.findViewById(R.id.confirm_main).setVisibility(View.GONE);
                    settleContainer.setVisibility(View.VISIBLE);
                    receiptContainer.setVisibility( View.GONE );

                    settleContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

                    contentView.findViewById( R.id.confirm_logout).setVisibility( View.GONE );
                    contentView.findViewById( R.id.confirm_done ).setVisibility( View.GONE );

                    contentView.findViewById( R.id.confirm_editorder ).setVisibility( View.GONE );
                    contentView.findViewById( R.id.confirm_settle ).setVisibility( View.GONE );

                    contentView.findViewById(R.id.confirm_return).setVisibility(View.VISIBLE);
                }
			} else if (v.getId() == R.id.confirm_receiptoptions) {
                View settleContainer = contentView.findViewById(R.id.confirm_settlecontainer);
                View receiptContainer = contentView.findViewById( R.id.confirm_receiptoptionscontainer );
                contentView.findViewById(R.id.confirm_main).setVisibility(View.GONE);
                settleContainer.setVisibility(View.GONE);
                receiptContainer.setVisibility( View.VISIBLE );

                receiptContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

                contentView.findViewById( R.id.confirm_logout).setVisibility( View.GONE );
                contentView.findViewById( R.id.confirm_done ).setVisibility( View.GONE );

                contentView.findViewById( R.id.confirm_editorder ).setVisibility( View.GONE );
                contentView.findViewById( R.id.confirm_settle ).setVisibility( View.GONE );

                contentView.findViewById(R.id.confirm_return).setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.confirm_return) {
				View settleContainer = contentView.findViewById(R.id.confirm_settlecontainer);
                View mainContainer = contentView.findViewById(R.id.confirm_main);
                View receiptContainer = contentView.findViewById(R.id.confirm_receiptoptionscontainer);


				mainContainer.setVisibility(View.VISIBLE);
				settleContainer.setVisibility(View.GONE);
                receiptContainer.setVisibility( View.GONE );


				contentView.findViewById( R.id.confirm_logout).setVisibility( View.VISIBLE );
                if(!isSmallScreen )
				    contentView.findViewById( R.id.confirm_done ).setVisibility( View.VISIBLE );

				contentView.findViewById( R.id.confirm_editorder ).setVisibility( View.VISIBLE );

				contentView.findViewById(R.id.confirm_return).setVisibility(View.GONE);
				
				if(!isRegisterOpen && !isStaffOpen) {
					contentView.findViewById( R.id.confirm_settle ).setVisibility( View.GONE );
				} else {
                    contentView.findViewById( R.id.confirm_settle ).setVisibility( View.VISIBLE );
                }

			} else if (v.getId() == R.id.confirm_print) {
                PrinterUtility.processPrintRequest( context, orderHeader );
            } else if (v.getId() == R.id.confirm_textcontainer) {
                synchronized (SentToKitchenDialog.this) { timeoutInSecs = timeoutInSecs+60; }
                processTextOrder();
            } else if (v.getId() == R.id.confirm_emailcontainer) {
                synchronized (SentToKitchenDialog.this) { timeoutInSecs = timeoutInSecs+60; }
                processEmailOrder();
            }

		}
	}

    /**
     * Uses the session's cart header, not the header this dialog was built with, for the
     * transaction code, ticket number, phone number and carrier. When the system requires a
     * carrier, the guest's carrier code and the full carrier list are passed too.
     */
    private void processTextOrder() {

        if(databaseHelper == null) {
            databaseHelper = SQLDatabaseHelper.getHelper(context);
        }

        CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cartHeaderBean.getTransCode(), cartHeaderBean.getTicketNumber());

        if(databaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
            digitalReceiptUtils.showTextDialogAndSend(cartHeaderBean.getGuestPhoneNumber(), cartHeaderBean.getGuestCellServiceLkupCD(), databaseHelper.getCellServiceLkupBean());
        } else {
            digitalReceiptUtils.showTextDialogAndSend(cartHeaderBean.getGuestPhoneNumber());
        }
    }

    /**
     * Sends the email receipt for the session's cart header, prefilled with the guest's stored
     * email address.
     */
    private void processEmailOrder() {
        CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cartHeaderBean.getTransCode(), cartHeaderBean.getTicketNumber());
        digitalReceiptUtils.showEmailDialogAndSend(cartHeaderBean.getGuestEmail());
    }

    /**
     * Settles to a staff bank by one of two paths. If the logged-in employee holds the
     * any-staff-bank permission, the clocked-in employees are fetched so one can be picked as the
     * bank owner. Otherwise a permission is chosen by whether the logged-in employee is the
     * order's server and whether the order is dine-in, and the employee is asked to authorize. A
     * null header does nothing.
     */
    private void processSettleToStaff() {

        if(orderHeader == null) return;

        int authorizationCode = 0;

        // Assumes an employee is logged in; a null employee would throw here.
        long loggedInEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        long orderServerID = orderHeader.getServerID();

        if(databaseHelper == null)
            databaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());

        // access 72 check
        if(SecurityUtils.requestAuthorization( databaseHelper, loggedInEmployeeCD, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK ) == SecurityUtils.AUTHRESULT_SUCCESS) {
            // server choice dialog
            try {
                CloudServicesService pos = WebServiceConnector.getWebServiceConnector(context);
                // Action type 1 with no employee code: the lookup result goes to
                // processSelectServerDialog.
                pos.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
                pos.getClockedInEmployeesAsync(1);
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else {

            // Own order: uses the own-order permission for dine-in, or the takeout/delivery one
            // for other types. Another server's order uses the matching any-order permission.
            if(loggedInEmployeeCD == orderServerID) {
                if(orderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                    authorizationCode = SecurityUtils.STLE_STLE_OWN_DINEIN_ORD_SEC;
                } else {
                    authorizationCode = SecurityUtils.STLE_STLE_OWN_TOUTDEL_ORD_SEC;
                }
            } else {
                if(orderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                    authorizationCode = SecurityUtils.STLE_STLE_ANY_DINEIN_ORD_SEC;
                } else {
                    authorizationCode = SecurityUtils.STLE_STLE_ANY_TOUTDEL_ORD_SEC;
                }
            }

            if(authorizationCode == 0) return;

            // security check for access 9, 10, 153, 154
            SecurityUtils.isEmployeeAuthorized(context, authorizationCode, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean result) {
                    // On success, the logged-in employee becomes the bank owner and the approving
                    // employee becomes the cashier. A cancelled prompt does nothing. A refusal
                    // shows the error and moves on to the station-mode start.
                    if(result.isSuccess()) {
                        CloudEmployeeBean loggedInEmpl = ApplicationSession.getInstance().getLoggedInEmployee();
                        selectStaffBankAction( loggedInEmpl.getEmployeeCD(), loggedInEmpl.getEmpName(), result.getEmployeeCD(), result.getEmployeeName() );
                    } else if(!result.getCancelled()) {
                        SecurityUtils.displayErrorMessage(context, result.getReturnCode() );
                        MobileUtils.processStationModeActivityStart(context, databaseHelper );
                    }
                }
            });

        }
    }

	/**
	 * Loads the employees whose codes appear in the clocked-in list and offers them in a pick
	 * list. A null list queries with no codes. Picking a row makes that employee the bank owner
	 * and the logged-in employee the cashier, which is the reverse of the authorization path. An
	 * empty result shows an error, and closing either dialog moves on to the station-mode start.
	 */
	private void processSelectServerDialog(VectorCloudTimeClockOverviewBean vectorTimeClock, int type, final long employeeSelectedCD) {
		// server dialog

        List<Long> cashierEmployeeCDs = new ArrayList<Long>(5);

        if(vectorTimeClock != null) {
            for(CloudTimeClockOverviewBean eachBean : vectorTimeClock) {
                cashierEmployeeCDs.add( Long.valueOf( eachBean.getEmployeeCD() ) );
            }
        }

        if(databaseHelper == null) {
            databaseHelper = SQLDatabaseHelper.getHelper( context );
        }

        final List<CloudEmployeeBean> listObjects = databaseHelper.getAllEmployeesIN( cashierEmployeeCDs );

        if(vectorTimeClock != null) {
            // The lookup result and the code list are cleared once the employees are loaded, since
            // only listObjects is needed after this point.
            vectorTimeClock.clear();
        }
        cashierEmployeeCDs.clear();

        if(listObjects == null || listObjects.size() == 0) {
            int errorStringID;

            errorStringID = R.string.employees_no_msg;

            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(errorStringID), true ) {
                @Override
                public void dismissDialog() {
                    super.dismissDialog();
                    MobileUtils.processStationModeActivityStart(context, databaseHelper );
                }
            };
            dialog.showErrorIcon();
            dialog.setTitle(context.getString(R.string.notification));
            dialog.show();
        } else {
            final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(context);

            employeeSelDialog.setDismissDialogListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    employeeSelDialog.dismissDialog();
                    MobileUtils.processStationModeActivityStart(context, databaseHelper );
                }
            });

            View content = inflater.inflate(R.layout.dialog_listviewcontent, null);
            ListView listView = (ListView)content.findViewById(R.id.dialog_listview);
            listView.setAdapter( new EmployeeViewAdapter( context, listObjects ) );
            listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes listObjects directly, matching the order the adapter
                    // was built from.
                    CloudEmployeeBean employee = listObjects.get( position );

                    employeeSelDialog.dismissDialog();

                    CloudEmployeeBean loggedInEmpl = ApplicationSession.getInstance().getLoggedInEmployee();
                    selectStaffBankAction( employee.getEmployeeCD(), employee.getEmpName(), loggedInEmpl.getEmployeeCD(), loggedInEmpl.getEmpName() );

                    // Cleared after the pick because the list is not used again.
                    listObjects.clear();
                }
            });

            employeeSelDialog.setTitle(context.getString(R.string.recall_select_employee));
            employeeSelDialog.setCustomContent(content);
            employeeSelDialog.hideActionButtons();
            employeeSelDialog.show();
        }

	}

    /**
     * When the bank owner may take exact cash, shows a menu of exact cash, staff bank operations
     * and cancel. Otherwise it opens SettleActivity in staff-bank mode right away. Row 0 pays the
     * full amount due in cash through the web service. Row 1 opens SettleActivity like the direct
     * path. Row 2 only closes the menu.
     */
    private void selectStaffBankAction( final long employeeCD, final String employeeName, final long cashierID, final String cashierName) {

        if(databaseHelper == null) {
            databaseHelper = SQLDatabaseHelper.getHelper( context );
        }

        if(databaseHelper.allowExactCash(employeeCD)) {
            List<GenericDialogRowInterface> values = new ArrayList<GenericDialogRowInterface>();
            values.add(new GenericDialogRow( context.getString(R.string.banking_staff_exact), R.drawable.icons_cash ));
            values.add(new GenericDialogRow( context.getString(R.string.banking_staff_operations), R.drawable.icons_staffbank ));
            values.add(new GenericDialogRow( context.getString(R.string.Cancel), R.drawable.icons_cancel ));
            // The title puts the bank owner's name into the banking title template as {0}.
            final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(context, values, MessageFormat.format(context.getString(R.string.banking_staff_bank_title), employeeName));
            // Listeners are attached after show; they are in place before any user tap can arrive.
            staffActionDialog.show();

            staffActionDialog.setDismissDialogListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    staffActionDialog.dismissDialog();
                    MobileUtils.processStationModeActivityStart(context, databaseHelper );
                }
            });

            staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    staffActionDialog.dismissDialog();

                    if(position == 0) {
                        // exact cash payment into the staff bank
                        double amountPaid = orderHeader.getCurrentTotalDue();
                        try {
                            StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                            CloudEmployeeBean ownerEmployee = ApplicationSession.getInstance().getLoggedInEmployee();

                            PaymentsBean staffPaymentsBean = new PaymentsBean();
                            staffPaymentsBean.setPaymentTypeCD(PaymentsBean.CASH_TYPE);
                            // The server ID and cashier name set here are replaced further down by
                            // the cashier passed to this method, so the later values are the ones
                            // sent.
                            staffPaymentsBean.setServerID(ownerEmployee.getEmployeeCD());
                            staffPaymentsBean.setCashierName(ownerEmployee.getEmpName());
                            staffPaymentsBean.setStationName(stationBean.getStationName());
                            staffPaymentsBean.setDineIn(orderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
                            staffPaymentsBean.setServerName(orderHeader.getServerName());
                            staffPaymentsBean.setStationCD(stationBean.getLicenseStationCode());
                            staffPaymentsBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());
                            staffPaymentsBean.setOrderTranscode( orderHeader.getTransCode() );
                            staffPaymentsBean.setOrderTransUpdateTimestamp( orderHeader.getUpdateTimeStamp() );
                            staffPaymentsBean.setPaymentDescription();
                            staffPaymentsBean.setPaymentAmount(amountPaid);

                            staffPaymentsBean.setAmountDue( amountPaid );
                            staffPaymentsBean.setAmountTendered( amountPaid );
                            staffPaymentsBean.setStaffBank(true);
                            staffPaymentsBean.setStaffBankOwnerID( employeeCD );
                            staffPaymentsBean.setStaffBankOwnerName( employeeName );

                            staffPaymentsBean.setCashierName( cashierName );
                            staffPaymentsBean.setServerID((int)cashierID);

                            if(databaseHelper == null) {
                                databaseHelper = SQLDatabaseHelper.getHelper( context );
                            }

                            // The non-cash surcharge fee and the order are passed so the payment
                            // bean can adjust itself for the surcharge exemption before it is
                            // sent.
                            double ncaSurchargeFee = databaseHelper.getCCNonCashSurchargeFee();
                            staffPaymentsBean.updatePaymentBeanOnNCAExempt(orderHeader, ncaSurchargeFee, amountPaid, amountPaid);

                            CloudServicesService pos = WebServiceConnector.getWebServiceConnector(context);
                            // The handler is attached before the async call so its spinner and
                            // result handling see this request.
                            pos.setEventHandler(new ExecutePaymentsTask(staffPaymentsBean, false));
                            pos.processPaymentActionAsync( staffPaymentsBean, null );
                        } catch(Exception e) {
                            e.printStackTrace();
                            displayPaymentError(null);
                        }
                    } else if(position == 1) {

                        Intent intent = new Intent(context, SettleActivity.class);
                        intent.putExtra( "referer", 1 );
                        intent.putExtra( "isStaffBank", true );
                        intent.putExtra( "bankName", employeeName );
                        intent.putExtra("bankCode", 0 );
                        intent.putExtra("staffbankownerid", employeeCD);
                        intent.putExtra("staffbankownername", employeeName);
                        context.startActivity( intent );
                        context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

                        ApplicationSession.getInstance().setCartOrderHeaderInfo( orderHeader );
                        ApplicationSession.getInstance().persistToFileSystem();

                        context.finish();
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, SettleActivity.class);
            intent.putExtra("referer", 1);
            intent.putExtra("isStaffBank", true);
            intent.putExtra("bankName", employeeName);
            intent.putExtra("bankCode", 0);
            intent.putExtra("staffbankownerid", employeeCD);
            intent.putExtra("staffbankownername", employeeName);
            context.startActivity(intent);

            context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

            ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeader);
            ApplicationSession.getInstance().persistToFileSystem();

            context.finish();
        }
    }

    /**
     * Handles the clocked-in employee lookup. actionType 1 or 2 hands the result to
     * processSelectServerDialog; any other value ignores it. The spinner is closed in
     * requestFinished or finishedWithException, because endedRequest does nothing.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
        private ProgressDialog progress;
        private int actionType = 0;
        private long employeeSecurityCD;

        public LookupClockedInEmployeeTask(int value, long employeeCD) {
            this.actionType = value;
            this.employeeSecurityCD = employeeCD;
        }

        @Override
        public void startedRequest() {
            // A non-cancelable spinner, so the user cannot act while the lookup runs.
            progress = new PrecisionProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage( context.getString(R.string.recall_lookup_clocked_empl));
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public void requestFinished(String methodCalled, Object result) {

            // The result must be a VectorCloudTimeClockOverviewBean or null; any other type would
            // throw a ClassCastException here.
            final VectorCloudTimeClockOverviewBean resultBean = (VectorCloudTimeClockOverviewBean) result;

            // Dismisses only while the activity is alive and the spinner is showing; exceptions
            // from dismiss are ignored.
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }

            // A null result shows the unknown-error text from the root bundle with no action
            // buttons; closing it moves on to the station-mode start.
            if (resultBean == null) {
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( context, rb.getString("misc.Unknown.error") ) {
                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        MobileUtils.processStationModeActivityStart( context, databaseHelper );
                    }
                };
                dialog.showErrorIcon();
                dialog.hideActionButtons();
                dialog.showDialog();
            } else {
                if (actionType == 1) {
                    processSelectServerDialog( resultBean, 1, employeeSecurityCD );
                } else if ( actionType == 2) {
                    processSelectServerDialog( resultBean, 2, employeeSecurityCD );
                }
            }

        }

        @Override
        public void finishedWithException(Exception exception) {
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
            ((OrderActivity)context).displayConnectionErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {

        }
    }

    /**
     * Handles the edit-order recall. A successful result for an order that is not yet settled
     * becomes the session cart: it is marked modified, quick cash is cleared, it is persisted, and
     * OrderActivity's customer bar, held items, menu and discounts are refreshed. A settled or
     * failed result only closes the spinner.
     */
    private class RetrieveOrderTask implements WSDLServiceEvents {
        private ProgressDialog progress;

        @Override
        public void startedRequest() {
            progress = new PrecisionProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage( context.getString(R.string.recall_retrieve_order));
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public void requestFinished(String methodCalled, Object result) {
            CloudCartOrderHeaderWSBean cloudCartOrderBean = (CloudCartOrderHeaderWSBean)result;
            if(cloudCartOrderBean != null && cloudCartOrderBean.isSuccess()) {
                if(cloudCartOrderBean != null && !cloudCartOrderBean.isOrderSettled()) {

                    // Quick-cash data is cleared so the recalled order is not treated as already
                    // quick-paid while it is being edited.
                    cloudCartOrderBean.setIsOrderModified( true );
                    cloudCartOrderBean.setQuickCashPaymentsBean( null );
                    cloudCartOrderBean.setQuickCash( false );

                    ApplicationSession.getInstance().setCartOrderHeaderInfo( cloudCartOrderBean );

                    ApplicationSession.getInstance().persistToFileSystem();

                    ((OrderActivity)context).setCustomerInfoBar(cloudCartOrderBean);

                    ((OrderActivity)context).clearExistingItemsOnHold();

                    if (databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelper.getHelper( context );
                    }

                    // If the last visited menu category is no longer valid, the current menu is
                    // looked up and the menu groups and categories are reloaded.
                    long lastVisitMenuCategoryId = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();

                    if(!MobileCheckbookUtils.validateCurrentMenu(databaseHelper.getMenuCatByPrimary( lastVisitMenuCategoryId ))) {
                        int lastMenuItemCD = MobileCheckbookUtils.getCurrentMenu(databaseHelper, context, lastVisitMenuCategoryId );

                        ((OrderActivity)context).setMenuGroupItems( lastMenuItemCD );
                        ((OrderActivity)context).processMenuCategories(null);
                    }

                    ((OrderActivity)context).discountDelegator.setCartOrderHeader( cloudCartOrderBean );

                    // amountDue2 is the sum of the three taxes, and the subtotal is the settle
                    // amount minus those taxes. For example, settle 21.60 with taxes 1.20, 0.40
                    // and 0 gives tax 1.60 and subtotal 20.00.
                    double amountDue2 = cloudCartOrderBean.getTaxAmount()+cloudCartOrderBean.getTaxAmount2()+cloudCartOrderBean.getTaxAmount3();
                    double subtotal = cloudCartOrderBean.getSettleAmount()-amountDue2;

                    ((OrderActivity)context).discountDelegator.revalidateAndAutoReedeemDiscounts( subtotal, amountDue2 );
                }
            }
            // The spinner is closed here and again in endedRequest; the isShowing check turns the
            // second close into a no-op.
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void finishedWithException(Exception exception) {
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
            ((OrderActivity)context).displayConnectionErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Handles the exact-cash staff-bank payment. On success it marks this dialog's order header as
     * settled, stores it in the session and opens a timed change-due dialog. A failure result
     * shows the server's message through displayPaymentError, and a null result only closes the
     * spinner.
     */
    private class ExecutePaymentsTask implements WSDLServiceEvents {
        private ProgressDialog progress;
        private PaymentsBean paymentBeanObject;

        public ExecutePaymentsTask(PaymentsBean paymentBean, boolean isPrintingNeeded) {
            this.paymentBeanObject = paymentBean;
        }

        @Override
        public void startedRequest() {
            progress = new PrecisionProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Stays null for any payment type other than cash, leaving the spinner without a
            // message.
            String message = null;

            // payment type 1 is cash
            if(paymentBeanObject.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
                message = context.getString(R.string.settle_processing_cash);
            }

            progress.setMessage( message );
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        public void requestFinished(String methodCalled, Object result) {
            PaymentsResultBean resultPaymentsBean = (PaymentsResultBean)result;

            // A non-success result shows its message, which displayPaymentError strips of HTML.
            if(resultPaymentsBean != null && !resultPaymentsBean.isSuccess()) { // Show error message
                displayPaymentError(resultPaymentsBean.getResultMessage());
            } else if(resultPaymentsBean != null) {
                // Records the settlement time as now, and takes the settling name and cashier ID
                // from the payment bean. The cashier ID is the cashier set last in
                // selectStaffBankAction.
                orderHeader.setOrderSettled(true);
                orderHeader.setSettleDateAsLong(System.currentTimeMillis());
                orderHeader.setSettleEmployeeName(paymentBeanObject.getServerName());
                orderHeader.setCashierID(paymentBeanObject.getServerID());

                // Only a positive amount is added to the order's payment list.
                if(paymentBeanObject.getPaymentAmount() > 0) {
                    orderHeader.addPayment( paymentBeanObject );
                }

                // Stored in the session for the next screen; unlike the settle paths above, it is
                // not persisted to the file system here.
                ApplicationSession.getInstance().setCartOrderHeaderInfo( orderHeader );

                // Shows zero change for 30 seconds. Its numeric callback, fired when the dialog
                // finishes, moves on to the station-mode start.
                ChangeDueDialog changeDueDialog = new ChangeDueDialog(context, orderHeader, 0.0, true);
                changeDueDialog.setCallback( new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double result) {
                        MobileUtils.processStationModeActivityStart( context, databaseHelper );
                    }

                    @Override
                    public void requestComplete(String result) {
                    }
                });
                changeDueDialog.setRefererType(-1);
                changeDueDialog.showTimedDialog(30);
            }

            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void finishedWithException(Exception exception) {
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
            ((OrderActivity)context).displayConnectionErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {
            if(!context.isDestroyed() && progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on the UI thread, so payment callbacks can call it from any thread. A null or blank
     * message becomes the unknown-error text; otherwise HTML is stripped, so "<b>Declined</b>"
     * shows as "Declined". The dialog has no buttons and closes itself after 15 seconds, after
     * which LoginActivity is started and this activity finishes.
     */
    protected void displayPaymentError(final String myMessage) {
        context.runOnUiThread( new Runnable(){
            @Override
            public void run(){
                String displayMessage = myMessage;

                if(myMessage == null || myMessage.trim().length() <= 0) {
                    displayMessage = context.getString(R.string.unknown_error);
                } else {
                    displayMessage = Html.fromHtml(myMessage).toString();
                }

                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, displayMessage) {
                    @Override
                    public void dismissDialog() {
                        super.dismissDialog();
                        // Unlike the logout button, this starts LoginActivity without CLEAR_TOP
                        // and leaves the logged-in employee set in the session.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);;
                        context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        context.finish();
                    }
                };

                dialog.setTitle( context.getString(R.string.notification) );
                dialog.hideActionButtons();
                dialog.showErrorIcon();
                dialog.showTimedDialog(15);
            }

        });

    }

}
