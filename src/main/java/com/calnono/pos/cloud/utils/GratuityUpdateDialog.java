/*
 * Offers to set a cash gratuity, set a percentage gratuity, or remove the gratuity on an order
 * header, then saves the change through the web service and reports the result. The constructor
 * builds a custom title and the button layout, and setView turns the builder into a fixed
 * AlertDialog at that point. Each choice closes this dialog, adjusts headerBean through
 * MobileCheckbookUtils.adjustGratuity, and calls udpateGratuity, which sends the header
 * asynchronously with an UpdateOrderTask. That task shows a spinner while the request runs, then
 * passes a successful bean to the GratuityCallbackInterface or shows an error through
 * displayErrorMessage.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class GratuityUpdateDialog extends PrecisionAlertDialogBuilder {

	private AlertDialog dialog;
	private Activity activity;
	private LayoutInflater inflater;
	private View view;
	private CloudCartOrderHeaderWSBean headerBean;
	private TextView tvTitle;
	private GratuityCallbackInterface callBack;
	
	public GratuityUpdateDialog(Activity context, CloudCartOrderHeaderWSBean orderHeaderBean) {
		super(context);
		activity = context;
		inflater = context.getLayoutInflater();
		headerBean = orderHeaderBean;
		View vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		ImageView imgIcon = (ImageView) vCustomTitle.findViewById(R.id.dialog_erroricon); 
		imgIcon.setImageResource(R.drawable.icons_clockgreen);
		// The icon is loaded but hidden, so the title shows text only.
		vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.GONE);
		
		tvTitle = (TextView) vCustomTitle.findViewById(R.id.dialog_title);
		ImageView imgDismiss = (ImageView) vCustomTitle.findViewById(R.id.dialog_dismiss);
		imgDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});
		// The custom title must be set before setView below, because setView creates the
		// AlertDialog from the builder's state at that moment.
		setCustomTitle(vCustomTitle);
		// A negative gratuity shows the no-value title; zero or more is formatted into the value
		// title.
		if (orderHeaderBean.getGratuity() < 0)
			setTitle(context.getString(R.string.gratuity_title_no_value));
		else
			setTitle(MessageFormat.format(context.getString(R.string.gratuity_title_value), orderHeaderBean.getGratuity()));
		
		view = inflater.inflate(R.layout.gratuity_dialog, null);
		setView(view);
		ButtonOnClickListener listener = new ButtonOnClickListener();
		// Remove is hidden unless the gratuity is positive, so a gratuity of exactly zero shows
		// its value in the title but offers no remove.
		if (orderHeaderBean.getGratuity() <= 0)
			view.findViewById(R.id.gratuity_remove).setVisibility(View.GONE);
		
		view.findViewById(R.id.gratuity_cash_btn).setOnClickListener(listener);
		view.findViewById(R.id.gratuity_percent_btn).setOnClickListener(listener);
		view.findViewById(R.id.gratuity_remove_btn).setOnClickListener(listener);
		view.findViewById(R.id.gratuity_cancel_btn).setOnClickListener(listener);
		
	}

	public void setCallBack(GratuityCallbackInterface callBack) {
		this.callBack = callBack;
	}
	
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}

	public void showDialog() {
		dialog.show();
	}
	
	public void dismissDialog(boolean hideKey) {
		if (hideKey)
			MobileUtils.hideSoftKeyboard(activity);
		
		if (view != null)
			MobileUtils.setViewForGC(view);
		MobileUtils.setViewForGC(tvTitle);
		
		if (!activity.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception ex) {
				
			}
		}
		
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}

	@Override
	public AlertDialog create() {
		return dialog;
	}
	
	/**
	 * Writes into the custom title's TextView, so the title can still change after the dialog is
	 * built.
	 */
	public void setTitle(String strTitle) {
		if (strTitle == null)
			return;
		
		tvTitle.setText(strTitle);
	}
	
	private class ButtonOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			case R.id.gratuity_cancel_btn:
				dismissDialog();
				break;
			case R.id.gratuity_cash_btn:
				processGratuityCashDialog();
				break;
			case R.id.gratuity_percent_btn:
				processGratuityPercentDialog();
				break;
			case R.id.gratuity_remove_btn:
				processRemoveGratuity();
				break;
			}
		}
		
	}
	
	private void processRemoveGratuity() {
		// Removing sets the gratuity to zero and sends type 1, which selects the removal progress
		// message.
		dismissDialog();
		MobileCheckbookUtils.adjustGratuity(headerBean, 0D);
		udpateGratuity(1);
	}
	
	private void processGratuityCashDialog() {
		CurrencyDialog cashDialog = new CurrencyDialog(activity, activity.getString(R.string.gratuity_cash_title), -1D, 0D);
		cashDialog.setCallback(new DialogCallbackInterface() {
			
			@Override
			public void requestComplete(String resultId) {
				
			}
			
			@Override
			public void requestComplete(double resultId) {
				// The entered currency amount becomes the gratuity directly, and type 2 selects
				// the add message.
				dismissDialog();
				MobileCheckbookUtils.adjustGratuity(headerBean, resultId);
				udpateGratuity(2);
				
			}
		});
		cashDialog.showDialog();
	}
	
	private void processGratuityPercentDialog() {
		final NumberDialog percentDialog = new NumberDialog(activity, activity.getString(R.string.gratuity_percent_title), 0L, 3);
		percentDialog.setMaxValue(100L);
		percentDialog.setCallback(new DialogCallbackInterface() {
			
			@Override
			public void requestComplete(String resultId) {
				
			}
			
			@Override
			public void requestComplete(double resultId) {
				dismissDialog();
				percentDialog.dismissDialog();
				// Percentage is applied to the settle amount without the current gratuity
				double toGratuity = (headerBean.getSettleAmount() - headerBean.getGratuity());
				double customerTip = 0D;
				if (toGratuity > 0) {
					// Dividing the double by 100 keeps fractions: with a settle amount of 55 and a
					// current gratuity of 5 the base is 50, so 18 percent gives a tip of 9. A base
					// of zero or less yields no tip.
					customerTip = (resultId / 100) * toGratuity;
				}
				
				MobileCheckbookUtils.adjustGratuity(headerBean, customerTip);
				udpateGratuity(2);
			}
		});
		
		percentDialog.showDialog();
		
	}
	
	/**
	 * type only picks the progress message in UpdateOrderTask, 1 for removal and any other value
	 * for adding. Exceptions thrown while starting the request are printed and not shown to the
	 * user.
	 */
	private void udpateGratuity(int type) {
		try {
			CloudServicesService connector = WebServiceConnector.getWebServiceConnector(activity);
			WSDLServiceEvents event = new UpdateOrderTask(type);
			connector.setEventHandler(event);
			connector.processUpdateOrderAttributesAsync(headerBean);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/**
	 * Runs on the UI thread so it can be called from web service callbacks. A blank message is
	 * replaced by a connectivity message when there is no connection, otherwise by the invalid
	 * address message.
	 */
	public void displayErrorMessage(final String myMessage, final boolean goToLogin, final boolean reboot) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String customMessage = myMessage;
				if (customMessage == null || customMessage.trim().length() <= 0) {
					if (!MobileUtils.checkInternetConnection(activity))
						customMessage = activity.getString(R.string.internet_not_available);
					else
						customMessage = activity.getString(R.string.invalid_address);
				}
				
				final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(activity, customMessage);
				errorDialog.setTitle(activity.getString(R.string.notification));
				errorDialog.showErrorIcon();
				
				errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {

					// When goToLogin is set, OK opens LoginActivity and finishes the current activity.
					@Override
					public void onClick(View view) {
						if (!goToLogin) {
							errorDialog.dismissDialog();
							return;
						}
						Intent intent = new Intent(activity, LoginActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
						activity.finish();
					}
				});
				
				errorDialog.showErrorIcon();

				errorDialog.show();
			}
		});
	}
		
	/**
	 * Handles web service events for one gratuity update; requestFinished, finishedWithException
	 * and endedRequest each dismiss the spinner only while it is still showing, so calling them in
	 * sequence dismisses it once.
	 */
	private class UpdateOrderTask implements WSDLServiceEvents {
		
		private int type;
		private ProgressDialog progressDialog;
		
		public UpdateOrderTask(int type) {
			this.type = type;
		}
		
		public void startedRequest() {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Built on the UI thread; the other callbacks read progressDialog, which stays
					// null until this runs.
					progressDialog = new PrecisionProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					if (type == 1)
						progressDialog.setMessage(activity.getString(R.string.settle_remove_gratuity));
					else
						progressDialog.setMessage(activity.getString(R.string.settle_add_gratuity));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
					
				}
			});
		}

		public void requestFinished(String operation, Object result) {
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception ex) {
					
				}
			}
			// A successful bean goes to callBack, which must be set through setCallBack first. A
			// failed bean shows its own message and leaves the user on this screen; a null result
			// shows the generic message and sends the user to login.
			CloudCartOrderHeaderWSBean bean = (CloudCartOrderHeaderWSBean) result;
			if (bean != null && bean.isSuccess()) {
				callBack.gratuityUpdated(bean);
			} else if (bean != null) {
				displayErrorMessage(bean.getResultMessage(), false, false);
			} else {
				displayErrorMessage(null, true, false);
			}

		}

		public void finishedWithException(Exception ex) {
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception exx) {
					
				}
			}
			// Any exception is handled like a null result: generic message, then back to login.
			displayErrorMessage(null, true, false);
		}

		public void endedRequest() {
			if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception ex) {
					
				}
			}
		}
		
	}
	
}
