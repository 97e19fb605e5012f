/*
 * Shows a kiosk message pop-up with a title, an HTML message, optional yes and no buttons and a
 * dismiss icon. The choice is reported through DialogCallbackInterface as 1 for yes, -1 for no and
 * 0 for dismiss or timeout. The constructor builds the Dialog through setView, and the setters
 * adjust buttons, icon, height and position before it is shown. showTimedDialog adds a countdown
 * run by a java.util.Timer on its own thread. The timer posts its screen updates with
 * runOnUiThread and stops once dismissDialog sets dialogClosed. showDialog and showTimedDialog
 * attach their own button handlers only if a callback is already set.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KioskMessageDialog {
	private Activity context;
	private Dialog dialog;
	private View contentView;
	private TextView tvTitle;
    private TextView tvTimer;
    /**
     * The number is padded to two digits inside brackets, e.g. 7 shows as "(07)".
     */
    private String timeOutFormat = "({0,number,00})";
    private DialogOnClickListener onClickListener;
	private boolean isYesButtonPresent = false;
	private boolean isCancelButtonPresent = false;
	/**
	 * Written by dismissDialog and read on the timer thread to stop the countdown.
	 */
	private boolean dialogClosed = false;

	public KioskMessageDialog(Activity context, String message, String dialogTitle, boolean showYesButton) {
		super();
		this.context = context;
		LayoutInflater inflater = context.getLayoutInflater();
		contentView = inflater.inflate(R.layout.dialog_kiosk_blankcontent_white, null);
		tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        tvTimer = (TextView) contentView.findViewById(R.id.dialog_timeout);
		tvTitle.setText(dialogTitle);
		if (message != null) {
			TextView tvMessage = (TextView) contentView.findViewById(android.support.design.R.id.message);
			// Html.fromHtml lets the message carry markup.
			tvMessage.setText(Html.fromHtml(message));
		}
		// A custom title value of 0 gives a window with no title bar.
		setView(contentView, 0);
		onClickListener = new DialogOnClickListener();
		// The yes button stays hidden unless requested here or through setYesButtonText. The no
		// button appears only through setNoButtonText.
		if (showYesButton) {
			((TextView)contentView.findViewById(R.id.dialog_yesbutton)).setVisibility(View.VISIBLE);
			((TextView)contentView.findViewById(R.id.dialog_yesbutton)).setOnClickListener(onClickListener);
		}
		((ImageView)contentView.findViewById(R.id.dialog_dismiss)).setOnClickListener(onClickListener);
	}
	
	public KioskMessageDialog(Activity context, String message, boolean showYesButton) {
		this(context, message, "", showYesButton);
	}
	
	public void setYesButtonText(String buttonText) {
		((TextView)contentView.findViewById(R.id.dialog_yesbutton)).setText(buttonText);
		((TextView)contentView.findViewById(R.id.dialog_yesbutton)).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.dialog_yesbutton).setVisibility(View.VISIBLE);
	}

	public void setNoButtonText(String buttonText) {
		((TextView)contentView.findViewById(R.id.dialog_nobutton)).setText(buttonText);
		((TextView)contentView.findViewById(R.id.dialog_nobutton)).setOnClickListener(onClickListener);
		contentView.findViewById(R.id.dialog_nobutton).setVisibility(View.VISIBLE);
		// This flag makes the show methods rebind the no button to the callback.
		isCancelButtonPresent = true;
	}

	private class DialogOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Every button closes the dialog, and the keyboard, before the callback runs.
			dismissDialog();
			if (v.getId() == R.id.dialog_yesbutton) {
				if (callback != null) {
					callback.requestComplete(1);
				}
			} else if (v.getId() == R.id.dialog_nobutton) {
				if (callback != null) {
					callback.requestComplete(-1);
				}
			} else if (v.getId() == R.id.dialog_dismiss) {
				if (callback != null) {
					callback.requestComplete(0);	// No action
				}
			}
		}
	}
	
	private DialogCallbackInterface callback;
    private List<GenericDialogRowInterface> listObjects;
    private TextView tvArrayID;
    private View view;

    public void setMessageIcon(int resourceID) {
    	ImageView ivIcon = ((ImageView)contentView.findViewById(R.id.kiosk_icon));
    	ivIcon.setImageResource(resourceID);
    }
    
    public void hideMessageIcon() {
    	contentView.findViewById(R.id.kiosk_icon).setVisibility(View.GONE);
    }

    /**
     * WRAP_CONTENT (-2) is passed through unchanged. Other values are dp turned into pixels, e.g.
     * 300 at density 1.5 gives 450 px. Only the message container is resized.
     */
    public void setHeight(int heightDips) {
    	int height = heightDips;
    	if(heightDips!=LinearLayout.LayoutParams.WRAP_CONTENT) {
			 height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDips,
			    		context.getResources().getDisplayMetrics()));
		} else
    		height = heightDips;
    	
        LinearLayout container = (LinearLayout) contentView.findViewById(R.id.message_container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);
        
        container.requestLayout();
    }
    
    public void setCallback(DialogCallbackInterface dialogCallback) {
    	this.callback = dialogCallback;
	}

	public void setMessage(String newMessage) {
        TextView tvMessage = (TextView) contentView.findViewById(android.support.design.R.id.message);
        tvMessage.setText(Html.fromHtml(newMessage));
    }

    /**
     * This replaces the built-in handler, so the dismiss icon no longer reports 0 or closes the
     * dialog unless the new listener does.
     */
    public void setDismissDialogListener(View.OnClickListener listener) {
    	ImageView dismissButton = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
    	dismissButton.setOnClickListener(listener);
    }

    public void setView(View v, int customTitleLayout) {
        contentView = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
    	
        // A non-zero value is a layout resource for a custom title bar.
        if (customTitleLayout != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customTitleLayout);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        dialog.setContentView(contentView);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    
    /**
     * Pins the window to the top, dialogTop pixels down, and turns off the dim behind it.
     */
    public void setPosition(int dialogTop) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
   		lp.y = dialogTop;
   		dialogWindow.setAttributes(lp);
   		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

    public void showDialog() {
		//Show the dialog
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          // These handlers call the callback before dismissing, the reverse of the default
          // listener's order.
          if (callback != null && isYesButtonPresent) {
          contentView.findViewById(R.id.dialog_yesbutton).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    callback.requestComplete(1);
                    dismissDialog();
               }
          });
		}
          if (callback != null && isCancelButtonPresent) {
               contentView.findViewById(R.id.dialog_nobutton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         callback.requestComplete(-1);
                         dismissDialog();
                    }
               });
          }
    }

    public void dismissDialog(boolean closeKeyboard) {
		// Set first so the timer stops at its next tick even if dismiss fails.
		dialogClosed = true;
    	if (closeKeyboard) {
        	MobileUtils.hideSoftKeyboard(context);
    	}
    	if (view == null) {
    		MobileUtils.setViewForGC(view);
    	}
    	MobileUtils.setViewForGC(tvTitle);
		try {
			if (!context.isDestroyed() && dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e1) {}
    }
    
    public void dismissDialog() {
    	dismissDialog(true);
    }

    /**
     * Shows the full count at once, then counts down once a second starting immediately. When the
     * count reaches zero the dialog closes and the callback gets 0.
     */
    public void showTimedDialog(final int timeoutInSecs) {
        tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
        tvTimer.setVisibility(View.VISIBLE);

        showDialog();
		if (callback != null && isYesButtonPresent) {
			contentView.findViewById(R.id.dialog_yesbutton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.requestComplete(1);
					dismissDialog();
				}
			});
		}
          if (callback != null && isCancelButtonPresent) {
		contentView.findViewById(R.id.dialog_nobutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.requestComplete(-1);
				dismissDialog();
			}
		});
          }
        final Timer modalTimer = new Timer();
        modalTimer.schedule(new TimerTask() {
            // -1 marks the first run, which loads the timeout. With 15 the ticks show 15 down to
            // 1, and the tick at about 15 seconds finds 0 and closes the dialog.
            private int counter = -1;
			
			@Override
            public void run() {
            	if (counter == -1) {
            		counter = timeoutInSecs;
            	}
            	if (dialogClosed) { // Stop once the dialog has been closed
            		modalTimer.cancel();
            		return;
            	}
				// If the dialog is no longer showing, for example after it was closed elsewhere,
				// the timer just stops without calling back.
				if (tvTimer == null || KioskMessageDialog.this == null  || dialog == null || !dialog.isShowing() || counter <= 0) {
                    modalTimer.cancel();
					if (dialog != null && dialog.isShowing()) {
	                    // Timer ticks run off the UI thread, so the dismiss and the callback are
	                    // posted to it.
	                    context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog(true);
								if (callback != null) {
									callback.requestComplete(0);
								}
							}
						});
					}
                	MobileUtils.hideSoftKeyboard(context);
                }

				// The current count is copied because the posted runnable runs after counter has
				// been decremented.
				final int shown = counter;
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
		                // Under ten seconds the timer text changes to the title colour.
		                if (shown < 10) {
		                	tvTimer.setTextColor(context.getResources().getColor(R.color.kiosk_dialog_title));
		                }
		                tvTimer.setText(MessageFormat.format(timeOutFormat, shown));
					}
				});
				
				counter--;
            }
        }, 0, 1000);
    }

    public void setTitle(String newTitle) {
		// A null title leaves the current one in place.
		if (newTitle != null) {
			tvTitle.setText(newTitle);
		}
	}
}
