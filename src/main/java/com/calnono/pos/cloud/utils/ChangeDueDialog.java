/*
 * Builds and runs the non-cancelable dialog shown after a sale. It shows the change due, an
 * optional card tip line, receipt actions (print, text, email, card receipt) and buttons that move
 * on to the next screen. The constructor picks a layout by screen size, sends every button to one
 * shared listener and calls setView to create the Dialog; callers then configure it and call
 * showDialog or showTimedDialog. A Timer thread and the UI thread share timeOutCounter under the
 * instance lock, and dismissDialog sets dialogClosed, which the timer checks to stop itself. When
 * the dialog closes, it either runs the callback or navigates according to the station's logout
 * mode.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.TelephoneActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeDueDialog {
	private Dialog dialog;
	private Activity context;
	private View contentView;
	/**
	 * MessageFormat pattern that pads the remaining seconds to two digits inside parentheses, e.g.
	 * 5 becomes "(05)".
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * Formats the summed card gratuity with two decimals, e.g. 3.5 becomes "(CUSTOMER TIPPED -
	 * $3.50)".
	 */
	private String tipFormat = "(CUSTOMER TIPPED - ${0,number,#0.00})";
	private TextView tvTitle, tvTimer;
	private DialogCallbackInterface callback;
	/**
	 * A negative value makes dismissDialog run a set callback even when it is not forced, and
	 * stops the done and dismiss clicks from navigating; zero or more lets them navigate.
	 */
	private int refererType = 0;
	/**
	 * dialogClosed is set by dismissDialog and by the in-place quick order path, and the timer
	 * cancels itself when it sees it. bFinishOnDone decides whether done, dismiss and timeout
	 * clear the cart and navigate.
	 */
	private boolean dialogClosed = false, bFinishOnDone = true;
	private boolean isSmallScreen;
	/**
	 * Stays null until processTextOrder fetches it, and that current value is what gets passed to
	 * processStationModeActivityStart.
	 */
	private SQLDatabaseHelper databaseHelper;
	/**
	 * -1 means the countdown has not started; the first timer tick loads the timeout into it. The
	 * timer decrements it and the text and email clicks add to it, so both threads change it only
	 * inside synchronized blocks.
	 */
	private volatile int timeOutCounter = -1;

	public ChangeDueDialog(Activity context, CloudCartOrderHeaderWSBean cart, double changeDue, boolean printReceiptButtons) {
		this.context = context;
		LayoutInflater instanceofLayoutInflater = context.getLayoutInflater();

		// For any other activity type isSmallScreen stays false, so the full-size layout is used.
		if (context instanceof BasicActivity) {
			isSmallScreen = ((BasicActivity) context).isSmallScreen();
		} else if (context instanceof BasicFragmentActivity) {
			isSmallScreen = ((BasicFragmentActivity) context).isSmallScreen();
		}

		DialogOnClickListener listener = new DialogOnClickListener();

		if (isSmallScreen) {
			contentView = instanceofLayoutInflater.inflate(R.layout.dialog_change_due_smallscreen, null);
		} else {
			contentView = instanceofLayoutInflater.inflate(R.layout.dialog_change_due, null);
		}

		tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		tvTimer = (TextView) contentView.findViewById(R.id.dialog_timeout);

		ImageView ivRecycle = (ImageView) contentView.findViewById(R.id.dialog_dismiss);
		ivRecycle.setOnClickListener(listener);

		// The phone alert icon is shown and wired only when the station accepts phone orders.
		boolean acceptPhone = StationConfigSession.getStationDetailsBean().getAcceptPhone();
		if (acceptPhone) {
			contentView.findViewById(R.id.dialog_phonealert).setVisibility(View.VISIBLE);
			ImageView ivPhoneAlert = (ImageView) contentView.findViewById(R.id.dialog_phonealert);
			ivPhoneAlert.setOnClickListener(listener);
		}

		final boolean showReceiptOptions = printReceiptButtons;
		// The card-print row can appear only when receipt buttons are requested, a cart is given
		// and at least one of its payments is a credit card payment.
		if (showReceiptOptions == false) {
			contentView.findViewById(R.id.changedue_receiptoptions).setVisibility(View.GONE);
		} else if (!(cart == null)) {
			boolean hasCreditCardPayment = false;
			VectorPaymentsBean paymentBeanList = cart.getPayments();

			if (!(paymentBeanList == null)) {
				for (PaymentsBean paymentBean : paymentBeanList) {
					if (paymentBean.isCreditCardPayment()) {
						hasCreditCardPayment = true;
					}
				}
			}

			if (hasCreditCardPayment) {
				contentView.findViewById(R.id.changedue_ccprintouter).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.changedue_ccprint).setOnClickListener(listener);
			}
		}

		TextView tvDone = (TextView) contentView.findViewById(R.id.changedue_done);
		TextView tvLogout = (TextView) contentView.findViewById(R.id.changedue_logout);
		TextView tvReturn = (TextView) contentView.findViewById(R.id.changedue_return);
		TextView tvNewQuickOrder = (TextView) contentView.findViewById(R.id.changedue_newquickorder);
		View tvPrint = contentView.findViewById(R.id.changedue_print);
		View tvText = contentView.findViewById(R.id.changedue_textcontainer);
		View tvEmail = contentView.findViewById(R.id.changedue_emailcontainer);
		View tvReceiptOptions = contentView.findViewById(R.id.changedue_receiptoptions);
		TextView tvChangeDue = (TextView) contentView.findViewById(R.id.changedue_amount);

		tvChangeDue.setText(MobileUtils.getFormated2DDecimal(changeDue));
		double ccGratuity = 0.0;

		// Adds getCcGratuity over every payment in the cart. With a null cart or no payments the
		// sum stays 0.0.
		if (!(cart == null)) {
			VectorPaymentsBean paymentBeanList = cart.getPayments();

			if (!(paymentBeanList == null)) {
				for (PaymentsBean bean : paymentBeanList) {
					ccGratuity += bean.getCcGratuity();
				}
			}
		}

		// Order type 2 is a delivery order
		if ((ccGratuity >= 0.0005) && (cart.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)) {
			contentView.findViewById(R.id.changedue_ccgratuity).setVisibility(View.VISIBLE);

			TextView tvCCGratuity = (TextView) contentView.findViewById(R.id.changedue_ccgratuity);
			tvCCGratuity.setText(MessageFormat.format(tipFormat, ccGratuity));
			if (StationConfigSession.getStationDetailsBean().openDrawerOnDualScreenTip) {
				PrinterUtility.processNoSale(context);
			}
		} else {
			contentView.findViewById(R.id.changedue_ccgratuity).setVisibility(View.GONE);
		}

		// The delivery dashboard is visible only for a non-null delivery cart.
		if ((cart == null) || (cart.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)) {
			contentView.findViewById(R.id.changedue_deliverydashboard).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.changedue_deliverydashboard).setVisibility(View.VISIBLE);
		}

		tvDone.setOnClickListener(listener);
		tvLogout.setOnClickListener(listener);
		tvReturn.setOnClickListener(listener);
		tvPrint.setOnClickListener(listener);
		tvNewQuickOrder.setOnClickListener(listener);
		tvReceiptOptions.setOnClickListener(listener);
		tvText.setOnClickListener(listener);
		tvEmail.setOnClickListener(listener);
		// Style 0 creates the dialog with no title bar.
		setView(contentView, 0);
	}

	/**
	 * With false, the done, dismiss and timeout paths no longer clear the cart or navigate, and
	 * dismissDialog skips its logout and station-mode branch.
	 */
	public void setFinishActivityOnDone(boolean setTo) {
		bFinishOnDone = setTo;
	}

	/**
	 * Hides the logout, return and new quick order buttons.
	 */
	public void setChangeDueInformationOnly() {
		TextView tvLogout = (TextView) contentView.findViewById(R.id.changedue_logout);
		TextView tvReturn = (TextView) contentView.findViewById(R.id.changedue_return);
		TextView tvNewQuickOrder = (TextView) contentView.findViewById(R.id.changedue_newquickorder);

		tvLogout.setVisibility(View.GONE);
		tvReturn.setVisibility(View.GONE);
		tvNewQuickOrder.setVisibility(View.GONE);
	}

	public void hideChangeDue() {
		TextView tvChangeDue = (TextView) contentView.findViewById(R.id.changedue_amount);
		// INVISIBLE keeps the amount's space in the layout, whereas GONE would collapse it.
		tvChangeDue.setVisibility(View.INVISIBLE);
	}

	/**
	 * Copies the printer utility's current error list into this dialog and then clears the shared
	 * list, so these errors are not reported again later. Passing false leaves printerErrorList
	 * null, and the error details dialog then shows nothing.
	 */
	public void setPrinterIssues(boolean hasIssues) {
		if (hasIssues) {
			contentView.findViewById(R.id.changedue_printererr).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.changedue_printererr).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showPrinterErrorDetailsDialog();
				}
			});

			printerErrorList = new ArrayList<String>(2);
			printerErrorList.addAll(PrinterUtility.getPrinterErrorList());
			PrinterUtility.clearPrinterErrorList();
		}
	}

	/**
	 * Builds an HTML message with entries numbered from 1, e.g. two errors A and B give "1)
	 * A<BR>2)  B<BR>" followed by an extra <BR>. Nothing is shown when the list is null or empty.
	 */
	private void showPrinterErrorDetailsDialog() {
		if (printerErrorList != null && printerErrorList.size() > 0) {
			StringBuffer msgBuffer = new StringBuffer();
			msgBuffer.append("<HTML><BODY>");
			msgBuffer.append(context.getString(R.string.printer_error_message));
			int j = 1;
			for (String s : printerErrorList) {
				msgBuffer.append(j + ")  " + s);
				++j;
				msgBuffer.append("<BR>");
			}

			msgBuffer.append("<BR>").append("</BODY></HTML>");
			GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, msgBuffer.toString(), true);
			dialog.setTitle(context.getString(R.string.notification));
			dialog.showErrorIcon();
			dialog.showDialog();
		}
	}

	private List<String> printerErrorList;

	public void setRefererType(int refererType) {
		this.refererType = refererType;
	}

	public void setCallback(DialogCallbackInterface callback) {
		this.callback = callback;
	}

	/**
	 * Shows the dialog directly and, unlike showDialog, leaves FLAG_NOT_FOCUSABLE set. The timer
	 * fires at once and then every 1000 ms on a background thread. For a 30-second timeout, the
	 * first tick loads 30, shows (30) and drops the counter to 29. Tick 30 shows (01) and leaves
	 * 0, and tick 31 starts the timeout, then still shows (00) and drops the counter to -1.
	 */
	public void showTimedDialog(final int timeoutInSecs) {
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		dialog.show();

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (ChangeDueDialog.this) {
					// The counter is loaded only while it is still -1. If text or email is clicked
					// before the first tick, the counter becomes 59 and the given timeout is never
					// loaded.
					if (timeOutCounter == -1) {
						timeOutCounter = timeoutInSecs;
					}
				}
				// When the dialog has already been closed elsewhere, the timer stops without
				// running any timeout action.
				if (dialogClosed) {
					timer.cancel();
					return;
				}
				// The timer is cancelled once the counter reaches zero or the dialog stops
				// showing. The timeout actions are posted to the UI thread only if the dialog is
				// still showing.
				if (tvTimer == null || ChangeDueDialog.this == null || dialog == null || (!dialog.isShowing()) || (timeOutCounter <= 0)) {
					timer.cancel();
					if (dialog != null && dialog.isShowing()) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								boolean navigated = false;
								if (bFinishOnDone) {
									ApplicationSession.getInstance().clearCart();
									StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

									// Only station modes 1 and 7 navigate here.
									// dismissDialog then runs the callback if one is
									// set.
									if ((bean.getStationMode() == 1) || (bean.getStationMode() == 7)) {
										// Marking navigated makes the dismissDialog call below
										// pass startNextActivity as false, so a second activity is
										// not started.
										navigated = true;
										int logoutMode = StationConfigSession.getStationDetailsBean().getLogoutMode();

										if ((logoutMode == 2) || (logoutMode == 3)) {
											ApplicationSession.getInstance().clearCart();
											ApplicationSession.getInstance().setLoggedInEmployee(null);
											Intent intent = new Intent(context, LoginActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											context.startActivity(intent);
											context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
											context.finish();
										} else {
											MobileUtils.processStationModeActivityStart(context, databaseHelper);
										}
									}
								}

								try {
									// forceExecuteCallback is true, so a set callback runs
									// whatever refererType is, and in that case dismissDialog
									// skips its navigation branch. Any exception from dismissing
									// is ignored.
									dismissDialog(true, !navigated);
								} catch (Exception e) {
								}
							}
						});
					}
					// This call runs on the timer thread, not the UI thread.
					MobileUtils.hideSoftKeyboard(context);
				}

				// Snapshot of the counter for the posted runnable, since the decrement below may
				// run before the UI thread does. Below 10 the text turns red, and nothing sets it
				// back even when text or email adds 60 more seconds.
				final int shownCounter = timeOutCounter;
				context.runOnUiThread(new Runnable() {
					public void run() {
						if (shownCounter < 10) {
							tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
						}
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}
				});

				synchronized (ChangeDueDialog.this) {
					timeOutCounter--;
				}
			}

		}, 0, 1000);
	}

	/**
	 * Creates a new Dialog on each call. setCancelable(false) means back presses and outside taps
	 * do not close it. FLAG_NOT_FOCUSABLE is set here, together with the immersive flags, and
	 * showDialog clears it only after show().
	 */
	public void setView(View view, int style) {
		this.contentView = view;

		dialog = new Dialog(context);
		dialog.setCancelable(false);

		if (style != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, style);
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		dialog.setContentView(view);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * Anchors the dialog to the top of the screen, centered horizontally, with y as the offset in
	 * pixels from the top. It relies on setView having already created the dialog.
	 */
	public void setPosition(int y) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		wlp.y = y;
		window.setAttributes(wlp);
	}

	public void show() {
		showDialog();
	}

	public void showDialog() {
		dialog.show();
		// Clearing the flag after show() lets the dialog take focus and input, for example so the
		// keyboard can appear.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * The steps run in this order: mark the dialog closed so the timer stops, release the views,
	 * dismiss the dialog unless the activity is destroyed, then either run the callback or
	 * navigate. For example, with a callback set, refererType 0 and forceExecuteCallback false,
	 * the callback is skipped and the logout-mode branch runs if bFinishOnDone is true.
	 */
	public void dismissDialog(boolean forceExecuteCallback, boolean startNextActivity) {
		dialogClosed = true;
		if (contentView != null) {
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);

		if (!context.isDestroyed()) {
			if (dialog != null) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}

		if (callback != null && (refererType < 0 || forceExecuteCallback)) {
			// Both requestComplete overloads are called, first with an empty string and then with
			// 0.0.
			callback.requestComplete("");
			callback.requestComplete(0.0);
		} else if (refererType >= 0 && bFinishOnDone) {
			int logoutMode = StationConfigSession.getStationDetailsBean().getLogoutMode();

			// In logout modes 2 and 3 the cart is cleared even when startNextActivity is false.
			// The login screen opens only when startNextActivity is true.
			if ((logoutMode == 2) || (logoutMode == 3)) {
				ApplicationSession.getInstance().clearCart();
				if (startNextActivity) {
					ApplicationSession.getInstance().setLoggedInEmployee(null);
					Intent intent = new Intent(context, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					context.finish();
				}
			} else if (startNextActivity) {
				MobileUtils.processStationModeActivityStart(context, databaseHelper);
			}
		}
	}

	public void setTitle(String title) {
		// A null title is ignored, and the layout's title stays as it is.
		if (!(title == null)) {
			tvTitle.setText(title);
		}
	}

	private class DialogOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if (v.getId() == R.id.changedue_logout) {
				// Dismisses without navigating, so the logout below is the only screen change.
				dismissDialog(false, false);

				// Log out...
				ApplicationSession.getInstance().clearCart();
				ApplicationSession.getInstance().setLoggedInEmployee(null);

				Intent intent = new Intent(context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				context.finish();
			} else if (v.getId() == R.id.dialog_phonealert) {
				dismissDialog(false, false);
				ApplicationSession.getInstance().clearCart();
				Intent intent = new Intent(context, TelephoneActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
				context.finish();
			} else if ((v.getId() == R.id.changedue_done) || (v.getId() == R.id.dialog_dismiss)) {
				dismissDialog(false, false);
				if (bFinishOnDone) {
					ApplicationSession.getInstance().clearCart();

					if (refererType >= 0) {
						if ((v.getId() == R.id.dialog_dismiss) && (refererType >= 0)) {
							// Go to Logged in Screen...
							Intent intent = new Intent(context, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
							context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							context.finish();
						} else {
							int logoutMode = StationConfigSession.getStationDetailsBean().getLogoutMode();

							if ((logoutMode == 2) || (logoutMode == 3)) {
								// Log out...
								ApplicationSession.getInstance().clearCart();
								ApplicationSession.getInstance().setLoggedInEmployee(null);

								Intent intent = new Intent(context, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(intent);
								context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								context.finish();
							} else {
								MobileUtils.processStationModeActivityStart(context, databaseHelper);
							}
						}
					}
				}
			} else if (v.getId() == R.id.changedue_receiptoptions) {
				View receiptMain = contentView.findViewById(R.id.changedue_main);
				View receiptOptionsContainer = contentView.findViewById(R.id.changedue_receiptoptionscontainer);

				receiptMain.setVisibility(View.GONE);

				receiptOptionsContainer.setVisibility(View.VISIBLE);
				receiptOptionsContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));

				contentView.findViewById(R.id.changedue_logout).setVisibility(View.GONE);
				contentView.findViewById(R.id.changedue_done).setVisibility(View.GONE);
				contentView.findViewById(R.id.changedue_newquickorder).setVisibility(View.GONE);
				contentView.findViewById(R.id.changedue_return).setVisibility(View.VISIBLE);
			} else if (v.getId() == R.id.changedue_return) {
				View receiptMain = contentView.findViewById(R.id.changedue_main);
				View receiptOptionsContainer = contentView.findViewById(R.id.changedue_receiptoptionscontainer);

				receiptMain.setVisibility(View.VISIBLE);
				receiptOptionsContainer.setVisibility(View.GONE);

				contentView.findViewById(R.id.changedue_logout).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.changedue_done).setVisibility(View.VISIBLE);

				// New quick order is shown again only on large screens, matching the small layout.
				if (!isSmallScreen)
					contentView.findViewById(R.id.changedue_newquickorder).setVisibility(View.VISIBLE);

				contentView.findViewById(R.id.changedue_return).setVisibility(View.GONE);
			} else if (v.getId() == R.id.changedue_print) {
				// Prints the cart currently in the session, which may differ from the cart passed
				// to the constructor.
				CloudCartOrderHeaderWSBean cart = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				PrinterUtility.processPrintRequest(context, cart);
			} else if (v.getId() == R.id.changedue_ccprint) {
				printCCReceipt();
			} else if (v.getId() == R.id.changedue_textcontainer) {
				synchronized (ChangeDueDialog.this) {
					// Adds 60 seconds to the countdown while the guest enters details, e.g. 12
					// seconds left becomes 72.
					timeOutCounter += 60;
				}
				processTextOrder();
			} else if (v.getId() == R.id.changedue_emailcontainer) {
				synchronized (ChangeDueDialog.this) {
					timeOutCounter += 60;
				}
				processEmailOrder();
			} else if (v.getId() == R.id.changedue_newquickorder) {
				// Inside OrderActivity the dialog is closed inline instead of through
				// dismissDialog, so no callback or navigation runs, and the cart is reset in
				// place. Any other activity dismisses, resets the cart and starts a new
				// OrderActivity.
				if (context instanceof OrderActivity) {
					dialogClosed = true;

					if (contentView != null) {
						MobileUtils.setViewForGC(contentView);
					}
					MobileUtils.setViewForGC(tvTitle);

					if (!context.isDestroyed()) {
						if (dialog != null) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
							}
						}
					}

					((OrderActivity) context).clearCart(false);
					CloudCartOrderHeaderWSBean cartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cartHeader.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
					cartHeader.setNumberOfSeats(0);
					cartHeader.setTableCD(0);
					// The header becomes a dine-in quick order: table 0, "Quick Order", section
					// "TAB", ticket 0, no seats.
					cartHeader.setTableName("Quick Order");
					cartHeader.setDiningSectionName("TAB");
					cartHeader.setTicketNumber(0);

					((OrderActivity) context).setCustomerInfoBar(cartHeader);
					((OrderActivity) context).reinitializeDiscountDelegator();
				} else {
					dismissDialog(false, false);
					ApplicationSession.getInstance().clearCart();
					CloudCartOrderHeaderWSBean cartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cartHeader.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
					cartHeader.setNumberOfSeats(0);
					cartHeader.setTableCD(0);
					cartHeader.setTableName("Quick Order");
					cartHeader.setDiningSectionName("TAB");
					cartHeader.setTicketNumber(0);

					// The reset header is saved to the file system before the new OrderActivity
					// starts.
					ApplicationSession.getInstance().persistToFileSystem();

					Intent intent = new Intent(context, OrderActivity.class);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					context.finish();
				}
			}
		}
	}

	/**
	 * Fetches the database helper on first use. When the system attributes say texts need a
	 * carrier, the guest's carrier code and the carrier lookup are passed along with the phone
	 * number.
	 */
	private void processTextOrder() {
		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(context);
		}

		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cartBean.getTransCode(), cartBean.getTicketNumber());

		if (databaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
			digitalReceiptUtils.showTextDialogAndSend(cartBean.getGuestPhoneNumber(), cartBean.getGuestCellServiceLkupCD(), databaseHelper.getCellServiceLkupBean());
		} else {
			digitalReceiptUtils.showTextDialogAndSend(cartBean.getGuestPhoneNumber());
		}
	}

	private void processEmailOrder() {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cartBean.getTransCode(), cartBean.getTicketNumber());
		digitalReceiptUtils.showEmailDialogAndSend(cartBean.getGuestEmail());
	}

	/**
	 * Lists one row per credit card payment, tagged with its payment occurrence code, followed by
	 * a Done row tagged "cancel". A cart with a trans code of 0 or less gets only the Done row.
	 */
	private void printCCReceipt() {
		final CloudCartOrderHeaderWSBean cart = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

		if (cart.getTransCode() <= 0) {

		} else {
			VectorPaymentsBean paymentBeanList = cart.getPayments();

			if (!(paymentBeanList == null)) {
				for (PaymentsBean paymentBean : paymentBeanList) {
					if (paymentBean.isCreditCardPayment()) {
						rows.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.print_cust_cc_receipt), paymentBean.getCcLast4Digits(), ViewUtils.getCurrencyString(paymentBean.getPaymentAmount())), R.drawable.icons_creditcard, String.valueOf(paymentBean.getPaymentOccurCD())));
					}
				}
			}
		}

		rows.add(new GenericDialogRow(context.getString(R.string.Done_caps), R.drawable.complete, "cancel"));

		final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(context, rows, context.getString(R.string.print_cust_options));
		printerChoiceDialog.setDialogHeight(420);
		printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View txtView = view.findViewById(R.id.generic_dialog_text);
				// The tag is either "cancel" or a payment occurrence code as a decimal string.
				String printerName = (String) txtView.getTag();

				if (printerName.startsWith("cancel")) {
					printerChoiceDialog.dismissDialog();
				} else {

					try {
						// A tag that does not parse, or a null payment list, throws and is caught
						// below, so nothing prints. Each card payment with a matching occurrence
						// code prints its own receipt.
						long occurCD = Long.valueOf(printerName);
						CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

						VectorPaymentsBean paymentBeanList = cartBean.getPayments();

						for (PaymentsBean paymentBean : paymentBeanList) {
							if (paymentBean.isCreditCardPayment() && paymentBean.getPaymentOccurCD() == occurCD) {
								CreditCardResponseBean ccResponseBean = new CreditCardResponseBean();
								ccResponseBean.setCcLast4Digits(paymentBean.getCcLast4Digits());
								ccResponseBean.setApprovedPaymentAmount(paymentBean.getPaymentAmount());

								if (paymentBean.getCardHolderName() == null || paymentBean.getCardHolderName().trim().length() == 0) {
									// A blank or missing cardholder name is printed as a row of
									// dashes.
									ccResponseBean.setCardHolderName("------------");
								} else {
									ccResponseBean.setCardHolderName(paymentBean.getCardHolderName());
								}

								ccResponseBean.setCardDescription(paymentBean.getPaymentTypeDescr());

								PrinterUtility.printCreditCardReceipt(cartBean, ccResponseBean, context, 1);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		printerChoiceDialog.show();
	}

}
