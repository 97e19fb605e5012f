/*
 * Shows a modal wait dialog for a card payment, with optional keyed-entry buttons, a cancel path
 * and a countdown in the title. The constructor inflates the title and body, then passes the body
 * to setView, which builds the AlertDialog at once; create() hands back that same instance.
 * showDialog starts the progress animation before showing it. One click listener handles the
 * cancel, dismiss and manual-entry views, and results go back through the DialogCallbackInterface
 * given to setCallBack. While the dialog is showing, every key event is consumed, and in a
 * SettleActivity the keys from a non-EMV card reader are forwarded to it.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SettleActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog shown while waiting for a credit card to be swiped, inserted or keyed in.
 */
public class CreditCardDialog  extends PrecisionAlertDialogBuilder {
	private DialogCallbackInterface callBack;
	private TextView tvTitle, tvTimer;
	private AlertDialog dialog;
    private boolean isSmallScreen;
	/**
	 * Set once the cancel views are hidden, so hideCancelButton changes visibility only the first
	 * time it is called.
	 */
	private boolean isCancelHidden;
    private ImageView ivProgress;
    private Activity context;
    private View contentView, tvTitleContainer, buttonManualRequest;
    private View viewDismiss;
    /**
     * MessageFormat pattern that pads the seconds to two digits, so 5 shows as (05) and 30 as
     * (30).
     */
    private String timeOutFormat = "({0,number,00})";
    private TextView cancelBtn;
    /**
     * Kept so that dismissDialog can stop the countdown started by addCountdownTimer.
     */
    private Timer activeCountdownTimer;

    /**
     * When true, the key listener stops forwarding reader keys to the settle screen.
     */
    private boolean isEMVCard;
    /**
     * Fetched on the first cancel or dismiss click and reused after that.
     */
    private SQLDatabaseHelper databaseHelper;

	public CreditCardDialog(Activity c, String title, boolean allowKeyed) {
		super(c);
        context = c;
        LayoutInflater layoutInflater = c.getLayoutInflater();
        // isSmallScreen stays false when the activity is neither a BasicActivity nor a
        // BasicFragmentActivity.
        if (context instanceof BasicActivity){
            isSmallScreen = ((BasicActivity) c).isSmallScreen();
        } else if (context instanceof BasicFragmentActivity) {
            isSmallScreen = ((BasicFragmentActivity) c).isSmallScreen();
        }

        tvTitleContainer = layoutInflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView)tvTitleContainer.findViewById(R.id.dialog_title);
        tvTimer = (TextView)tvTitleContainer.findViewById(R.id.dialog_timeout2);
        tvTitle.setText(title);
        ((ImageView)tvTitleContainer.findViewById(R.id.dialog_ccicon)).setVisibility(View.VISIBLE);
        DialogOnClickListener theListener = new DialogOnClickListener();
        viewDismiss = (ImageView)tvTitleContainer.findViewById(R.id.dialog_dismiss);
        viewDismiss.setOnClickListener(theListener);
        setCustomTitle(tvTitleContainer);

		if (isSmallScreen){
			contentView = layoutInflater.inflate(R.layout.dialog_creditcard_smallscreen, null);
            if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
                TextView tvDescText = (TextView)contentView.findViewById(R.id.employeename);
                tvDescText.setText(context.getString(R.string.settle_to_builtin_pax));
                // Called only after contentView and viewDismiss are assigned, because
                // hideCancelButton reads both.
                hideCancelButton();
            }
		} else {
			contentView = layoutInflater.inflate(R.layout.dialog_creditcard, null);
		}
        ivProgress = (ImageView)contentView.findViewById(R.id.progress);
        // Without keyed entry only the manual-request button is hidden; the card-number entry view
        // stays but gets no listener.
        if (allowKeyed) {
            buttonManualRequest = contentView.findViewById(R.id.ccdialog_manualrequest);
            buttonManualRequest.setOnClickListener(theListener);
            contentView.findViewById(R.id.cc_dialog_ccnumber_enter).setOnClickListener(theListener);
        } else {
            contentView.findViewById(R.id.ccdialog_manualrequest).setVisibility(View.GONE);
        }
        cancelBtn = (TextView)contentView.findViewById(R.id.ccdialog_cancel);
        cancelBtn.setOnClickListener(theListener);
        // This goes through the overridden setView, which creates the AlertDialog now, so builder
        // settings such as the custom title must come before this line.
        setView(contentView);
    }

    /**
     * Swaps the card icon for a gear sized 60 by 35 pixels, the units of layout params. Clicking
     * it closes this dialog and opens the read-speed prompt.
     */
    public void showSettingsIcon() {
        View settingsIcon = tvTitleContainer.findViewById(R.id.dialog_ccicon);
        ((ImageView)settingsIcon).setImageResource(R.drawable.android_gearicon);
        settingsIcon.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)settingsIcon.getLayoutParams();
        params.height = 35;
        params.width = 60;
        settingsIcon.setLayoutParams(params);
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                processDefaultTakeoutSelection();
            }
        });
    }

    /**
     * Asks for confirmation, then lists 21 rows: read rates 20 down to 1, then a Cancel row. The
     * position of the chosen row is saved as the read delay, so the fastest row (rate 20, position
     * 0) saves 0 and the slowest (rate 1, position 19) saves 19.
     */
    public void processDefaultTakeoutSelection() {
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.cc_adj_read_speed_msg), true, true, null, null);
        dialog.setTitle(context.getString(R.string.cc_adj_read_speed_title));
        dialog.setCustomIcon(R.drawable.icons_question);
        dialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double value) {
                // Only a positive value, the confirming answer, opens the rate list.
                if (value > 0) {
                    final List<GenericDialogRowInterface> rowsList = new ArrayList<GenericDialogRowInterface>();
                    rowsList.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.creditcard_read_rate_fastest), 20), R.drawable.icons_time));
                    // Rows for rates 19 down to 2 take positions 1 to 18.
                    for (int i=19; i>1; i--) {
                        rowsList.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.creditcard_read_rate), i), R.drawable.icons_time));
                    }
                    rowsList.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.creditcard_read_rate_slowest), 1), R.drawable.icons_time));

                    rowsList.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));

                    final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, rowsList, context.getString(R.string.inventory_action_dialog_title));
                    dialog.show();
                    dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismissDialog();
                            // Position 20 is the Cancel row, so it saves nothing.
                            if (position < 20) {
                                StationConfigSession.getStationDetailsBean().setCcReadRateDelay(position);
                                StationConfigSession.persistStationBean();
                                // Also copied into a SettleActivity host so that its field matches
                                // the saved value.
                                if (context instanceof SettleActivity) {
                                    ((SettleActivity) context).ccReadDelay = position;
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void requestComplete(String message) {
            }
        });
        // Shows the confirmation with 35 passed as its time limit.
        dialog.showTimedDialog(35);
    }

	public void setIsEMVCard(boolean isEMV) {
        isEMVCard = isEMV;
    }

	public boolean isShowing() {
        // Returns false while no dialog has been built.
        if (dialog != null)
            return dialog.isShowing();
		return false;
	}

	public void setCallBack(DialogCallbackInterface callBack) {
		this.callBack = callBack;
	}
	
	public void hideCancelButton() {
		if (!isCancelHidden) {
			contentView.findViewById(R.id.ccdialog_cancel).setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space that the dismiss icon takes in the title
            // layout.
            viewDismiss.setVisibility(View.INVISIBLE);
		}
		isCancelHidden = true;
	}

    @Override
    public AlertDialog.Builder setView(View view) {
        contentView = view;
        dialog = super.create();
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Forward card reader key input to the settle screen
                if (!isEMVCard && context instanceof SettleActivity && event.getKeyCode() != KeyEvent.KEYCODE_ENTER && event.getKeyCode() != KeyEvent.KEYCODE_NUMPAD_ENTER) {
                    // The search key is swallowed and not forwarded.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    ((SettleActivity)context).handleDispatchEvent(event.getDevice(), event.getAction(), event.getKeyCode(), event.getUnicodeChar());
                }
                // Every key is consumed, so none reaches the dialog's default key handling.
                return true;
            }
        });

        return this;
    }
	
	public void showDialog(){
        // The progress view's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) ivProgress.getBackground();
        frameAnimation.start();
		show();
	}

    public void addCountdownTimer(final int timeoutInSecs) {
        tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
        tvTimer.setVisibility(View.VISIBLE);
        // The dismiss icon is removed while a countdown runs, leaving the timer text in its place.
        viewDismiss.setVisibility(View.GONE);
        final Timer countdownTimer = new Timer();
        activeCountdownTimer = countdownTimer;
        countdownTimer.schedule(new TimerTask() {
            // -10 marks the first tick, which only loads timeoutInSecs; the starting text was
            // already set above.
            private int counter = -10;
            @Override
            public void run() {
                // With timeoutInSecs 30, the tick at 0 s loads 30 and decrements it to 29. At 1 s
                // it shows (29), and at 21 s it shows (09) and turns light blue. At 30 s the text
                // is cleared, and at 31 s the counter is -1, so the timer cancels itself.
                if (counter == -10) {
                    counter = timeoutInSecs;
                } else if (counter < 0) {
                    // TimerTask runs on a background thread, so view changes are posted to the UI
                    // thread.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            tvTimer.setText("");
                        }
                    });
                    countdownTimer.cancel();
                } else {
                    // Copied to a final local because counter keeps changing before the posted
                    // update runs.
                    final int shown = counter;
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            if (shown < 10) {
                                tvTimer.setTextColor(context.getResources().getColor(R.color.lightblue));
                            }
                            if (shown > 0) {
                                tvTimer.setText(MessageFormat.format(timeOutFormat, shown));
                            } else {
                                tvTimer.setText("");
                            }
                        }
                    });
                }
                counter--;
            }
        }, 0, 1000);
    }

	/**
	 * Stops the countdown first so that no more ticks update the views. Dismiss is skipped when
	 * the activity is already destroyed, and any exception it throws is ignored.
	 */
	public void dismissDialog(){
        if (activeCountdownTimer != null) {
            activeCountdownTimer.cancel();
        }
        if (contentView != null)
            MobileUtils.setViewForGC(contentView);
        MobileUtils.setViewForGC(tvTitle);
        if (!context.isDestroyed()) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {}
            }
        }
	}

    @Override
    public AlertDialog create() {
        // Returns the dialog built in setView instead of building a new one.
        return dialog;
    }

    public void setTitle (String title) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            tvTitle.setText(title);
        }
    }

	private class DialogOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cancel button and the title's dismiss icon share one path.
			if (v.getId() == R.id.ccdialog_cancel || v.getId() == R.id.dialog_dismiss) {
                if (databaseHelper == null) {
                    databaseHelper = SQLDatabaseHelper.getHelper(context);
                }
                // When the station requires card input and the payment driver code isn't 3, the
                // dialog closes at once and reports 0. Otherwise cancelling needs management
                // authorization followed by a confirmation.
                if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput() && databaseHelper.getPaymentDriverCD() != 3) {
                    dismissDialog();
                    if (callBack != null) {
                        callBack.requestComplete(0);
                    }
                } else {
    				SecurityUtils.isEmployeeAuthorized(context, SecurityUtils.MGMT_CANCEL_EMV_TRANS, new SecurityCallbackInterface() {
					
    					@Override
    					public void finishedExecution(SecurityRequestResultBean result) {
    					    // Also checks that the dialog is still showing, since it may have
    					    // closed while authorization was pending.
    					    if (result.isSuccess() && CreditCardDialog.this != null && isShowing()) {
                                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.cc_cancel_emv_msg), true, true, null, null);
                                dialog.setTitle(context.getString(R.string.confirmation));
                                dialog.setCustomIcon(R.drawable.icons_question);
                                dialog.setCallback(new DialogCallbackInterface() {
                                    @Override
                                    public void requestComplete(double value) {
                                        if (value > 0) {
                                            if (databaseHelper == null) {
                                                databaseHelper = SQLDatabaseHelper.getHelper(context);
                                            }
                                            // With driver code 3 the dialog stays open: the cancel
                                            // button is greyed and disabled, and after 5 seconds
                                            // the PAX POSLink transaction is cancelled and -10 is
                                            // reported on the UI thread.
                                            if (databaseHelper.getPaymentDriverCD() == 3) {
                                                cancelBtn.setEnabled(false);
                                                cancelBtn.setAlpha(.3f);
                                                cancelBtn.setText(context.getString(R.string.cc_cancel_emv_msg_processing));
                                                viewDismiss.setEnabled(false);
                                                final Timer timer = new Timer();
                                                timer.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // Cancelled on its first run, so this task runs once
                                                        // despite the one-second period.
                                                        timer.cancel();
                                                        PAXPOSLinkCreditCardTransMgr.getInstance().cancelTransaction();
                                                        if (callBack != null) {
                                                            context.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    callBack.requestComplete(-10);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }, 5000, 1000);
                                            } else {
                                                dismissDialog();
                                                // Negative, so a caller that pays on 0 or more
                                                // returns to its view instead.
                                                if (callBack != null) {
                                                    callBack.requestComplete(-1);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void requestComplete(String message) {
                                    }
                                });
                                dialog.showDialog();
                            } else if (!result.getCancelled()) {
                                SecurityUtils.displayErrorMessage(context, result.getReturnCode());
                            }
    					}
    				});
                }
			} else if (v.getId() == R.id.ccdialog_manualrequest || v.getId() == R.id.cc_dialog_ccnumber_enter) {
                // Hands keyed entry to the settle screen, then closes this dialog one second
                // later; the timer cancels itself on its first run.
                if (context instanceof SettleActivity) {
                    ((SettleActivity)context).processManualTransaction(-1);
                }
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dismissDialog();
                        timer.cancel();
                    }
                }, 1000, 1000);
            }
		}
	}
	
}
