/*
 * Runs the screen where a guest picks a tip and signs after a card payment, then chooses how to
 * get a receipt. Preset tips of 18, 20 and 25 percent of the order's settle amount, a custom
 * amount or no tip set dSelectedGratuity, and the title is reformatted on each change. On done, a
 * positive tip is sent as an adjust request: with payment driver code 3 the first web reply feeds
 * a terminal capture adjustment on a background task, whose approved tip is sent in a second
 * request, otherwise one request is sent. UpdateCCGratuityTask takes the final reply, stores the
 * confirmed tip and shows the receipt choices, which all end in processSignatureComplete. The
 * progress, error, tip, signature and receipt panels are shown and hidden by visibility from
 * listeners, web callbacks and timer threads.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SignatureView;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class CreditCardSignatureActivity extends BasicActivity {
	private SignatureView signatureView;
	private View buttonEditGrat;
	private View buttonRemoveGrat;
	private View buttonGrat18;
	private View buttonGrat20;
	private View buttonGrat25;
	private View buttonGratCustom;
	private View buttonNoGrat;
	private TextView tvTitle;
	private TextView tvGrat18;
	private TextView tvGrat20;
	private TextView tvGrat25;
	private TextView tvGratCustom;
	private View viewProgress;
	private ImageView ivProgressBar;
	private View viewErrorDialog;
	private View viewReceiptDialog;
	private View viewTipDialog;
	private View viewSignatureDialog;
	
	/**
	 * Tip currently chosen; 0 means none, and a successful adjust reply overwrites it with the
	 * gratuity the server returns.
	 */
	private double dSelectedGratuity;
	/**
	 * Preset tips computed once in initialize from the settle amount; selecting a preset copies
	 * one of them into dSelectedGratuity.
	 */
	private double d18PercGratuity;
	private double d20PercGratuity;
	private double d25PercGratuity;
	/**
	 * Settle amount read in initialize, without any tip; updateTitle shows it, the tip and their
	 * sum.
	 */
	private double amountDue;
	
	private PaymentsBean paymentBean;
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	/**
	 * Passed to saveImageAndUpload together with the signature bitmap after a successful adjust.
	 */
	private long paymentTransID;
	private String ccSignatureFileNameFormat = "ccsignature_{0,number}.png";

	/**
	 * MessageFormat pattern; updateTitle fills it with, in order, total with tip, amount due and
	 * tip.
	 */
	private String titleTemplate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tablet_signature_smallscreen);

		// The launching intent must carry a PaymentsBean under the "paymentbean" key; with no
		// extras at all getExtras() returns null and onCreate throws.
		paymentBean = (PaymentsBean)getIntent().getExtras().get("paymentbean");
		
		buttonEditGrat = findViewById(R.id.signature_edittip);
		buttonRemoveGrat = findViewById(R.id.signature_grat_remove);
		buttonGrat18 = findViewById(R.id.signature_grat18);
		buttonGrat20 = findViewById(R.id.signature_grat20);
		buttonGrat25 = findViewById(R.id.signature_grat25);
		buttonGratCustom = findViewById(R.id.signature_gratcustom);
		buttonNoGrat = findViewById(R.id.signature_gratcancel);
		
		// Each value label is looked up inside its own button view, so every button layout must
		// contain the matching id.
		tvGrat18 = (TextView)buttonGrat18.findViewById(R.id.signature_grat18value);
		tvGrat20 = (TextView)buttonGrat20.findViewById(R.id.signature_grat20value);
		tvGrat25 = (TextView)buttonGrat25.findViewById(R.id.signature_grat25value);
		tvGratCustom = (TextView)buttonGratCustom.findViewById(R.id.signature_gratcustomvalue);
		
		signatureView = (SignatureView)findViewById(R.id.signature_view);
		
		tvTitle = (TextView)findViewById(R.id.signature_title);
		// Kept as a pattern rather than finished text so updateTitle can format it again whenever
		// the tip changes.
		titleTemplate = getString(R.string.cc_signature_title3);
		
		viewProgress = findViewById(R.id.progressdialog);
		viewErrorDialog = findViewById(R.id.errordialog);
		viewReceiptDialog = findViewById(R.id.receiptdialog);
		viewTipDialog = findViewById(R.id.tipdialog);
		viewSignatureDialog = findViewById(R.id.signature_gratuitypanel);
		
		ivProgressBar = (ImageView)viewProgress.findViewById(R.id.progress);
		
		//only the first call creates the database helper
		if(sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);	
		}
		
		// initialize uses every view found above, so it must run after these lookups.
		initialize();
	}
	
	/**
	 * Attaches one shared listener to every button and fills the preset tip labels. Example: a
	 * settle amount of 40.00 gives 7.20, 8.00 and 10.00 for 18, 20 and 25 percent, and the custom
	 * label starts at the 25 percent figure, 10.00.
	 */
	public void initialize() {
		ButtonClickListener buttonClickListener = new ButtonClickListener();
		buttonEditGrat.setOnClickListener(buttonClickListener);
		buttonRemoveGrat.setOnClickListener(buttonClickListener);
		buttonGrat18.setOnClickListener(buttonClickListener);
		buttonGrat20.setOnClickListener(buttonClickListener);
		buttonGrat25.setOnClickListener(buttonClickListener);
		buttonGratCustom.setOnClickListener(buttonClickListener);
		buttonNoGrat.setOnClickListener(buttonClickListener);
		
		// Reads the current order from the session; the order header must be set before this
		// screen opens, or getSettleAmount throws.
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		double dTotal = cloudCartOrderHeaderBean.getSettleAmount();

		amountDue = dTotal;
		
		// Percentages are taken of the settle amount alone, so a tip chosen earlier never
		// compounds into the presets.
		d18PercGratuity = ViewUtils.getFormattedCurrencyDouble(dTotal * 0.18);
		d20PercGratuity = ViewUtils.getFormattedCurrencyDouble(dTotal * 0.20);
		d25PercGratuity = ViewUtils.getFormattedCurrencyDouble(dTotal * 0.25);
		
		tvGrat18.setText(ViewUtils.getCurrencyString(d18PercGratuity));
		tvGrat20.setText(ViewUtils.getCurrencyString(d20PercGratuity));
		tvGrat25.setText(ViewUtils.getCurrencyString(d25PercGratuity));
		tvGratCustom.setText(ViewUtils.getCurrencyString(d25PercGratuity));
		
		findViewById(R.id.signature_clear).setOnClickListener(buttonClickListener);
		findViewById(R.id.signature_done).setOnClickListener(buttonClickListener);
		
		findViewById(R.id.signature_okerror).setOnClickListener(buttonClickListener);
		
		viewReceiptDialog.findViewById(R.id.signature_textorder).setOnClickListener(buttonClickListener);
		viewReceiptDialog.findViewById(R.id.signature_printorder).setOnClickListener(buttonClickListener);
		viewReceiptDialog.findViewById(R.id.signature_emailorder).setOnClickListener(buttonClickListener);
		viewReceiptDialog.findViewById(R.id.signature_noprint).setOnClickListener(buttonClickListener);
	}
	
	/**
	 * Runs only from the done button, once a signature is present and the tip is above 0. Builds
	 * an adjust request for the payment's transcode and register drawer, then chooses the path by
	 * payment driver code: 3 goes through ExecutePreCheckAdjustCreditCardTask and the terminal,
	 * any other code sends the request once with UpdateCCGratuityTask handling the reply.
	 * Exceptions while building or sending are printed and dropped, leaving the signature panel
	 * showing.
	 */
	private void processUpdateGratuity() {
		// With SettleActivity.bEmulateSignature set, no request is sent and the receipt panel
		// slides up at once; the tip is neither sent nor copied into paymentBean.
		if(SettleActivity.bEmulateSignature) {
			viewSignatureDialog.setVisibility(View.GONE);
			viewReceiptDialog.setVisibility(View.VISIBLE);
			Animation securityAnim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
			viewReceiptDialog.startAnimation(securityAnim);
			return;
		}
		try {
			CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			
			CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderBean,paymentBean.getRegisterDrawerCD(),null, paymentBean.isStaffBank());
			creditCardRequest.setRequestType(4);
			creditCardRequest.setGratuityAmount(dSelectedGratuity);
			creditCardRequest.setTranscode(paymentBean.getCcTransCode());
			
			CloudServicesService webService = WebServiceConnector.getWebServiceConnector(null);
			// Check terminal type
			if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
				// The first request of the two-step path carries 0 here;
				// processCreditCardTerminalAdjustAsync sets 1 on the same object before sending it
				// again.
				creditCardRequest.clientTerminalRequestType = 0;
				// The event handler is set before the async call so the connector reports this
				// request's callbacks to it.
				webService.setEventHandler(new ExecutePreCheckAdjustCreditCardTask(creditCardRequest, dSelectedGratuity));
				webService.processCreditCardAdjustRequestAsync(creditCardRequest);
			}
			else {
				webService.setEventHandler(new UpdateCCGratuityTask());
				webService.processCreditCardAdjustRequestAsync(creditCardRequest);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handles the first request of the two-step path. It shows the progress panel and arms a 20
	 * second timeout; a successful reply hands its sale bean and this tip to the terminal
	 * adjustment, while a failure or null reply hides the progress and shows an error.
	 */
	private class ExecutePreCheckAdjustCreditCardTask implements WSDLServiceEvents {
		/**
		 * Set by the timer thread when the progress panel is still up after 20 seconds; later
		 * replies are then ignored so the timeout error stays on screen.
		 */
		private boolean timedOut;
		/**
		 * Tip as it was when the request was built, used for the terminal step even if the
		 * on-screen selection changes meanwhile.
		 */
		private double myGratuityAmount;
		private CreditCardRequest ccRequest;
		/**
		 * Kept so requestFinished can cancel the timeout as soon as a reply arrives.
		 */
		private Timer timeoutTimer;

		public ExecutePreCheckAdjustCreditCardTask(
				CreditCardRequest creditcardrequest, double myGratuityAmount) {
			ccRequest = creditcardrequest;
			this.myGratuityAmount = myGratuityAmount;
		}
		
		@Override
		public void startedRequest() {

			// Callbacks may arrive off the main thread, so view changes are posted to the main
			// looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(viewProgress != null) {
						viewProgress.setVisibility(View.VISIBLE);
						((AnimationDrawable)ivProgressBar.getDrawable()).start();
					}
				}
			});
			// Time out after 20 seconds if the progress is still showing
			final Timer t = new Timer();
			timeoutTimer = t;
			// First runs after 20000 ms; t.cancel() at the end of run stops any repeat, so the
			// check happens once.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(CreditCardSignatureActivity.this != null) {
						// The timeout counts only if the progress panel is still visible; a reply
						// that already hid it leaves timedOut false.
						if(viewProgress.getVisibility() == View.VISIBLE) {
							timedOut = true;
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										viewProgress.setVisibility(View.GONE);
										((AnimationDrawable)ivProgressBar.getDrawable()).stop();

										showErrorDialog(getString(R.string.timeout_connection_error));
									}
									
								});
							}
						}
					}
					t.cancel();
				}
			}, 20000L, 20000L);
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			// Cancelled first so the timeout cannot fire while this reply is being handled.
			if(timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			// After a timeout the reply is dropped entirely, because the timeout error is already
			// showing.
			if(!timedOut) {
				CreditCardAdjustmentResponseBean ccAdjustWebServiceResponseBean = (CreditCardAdjustmentResponseBean)result;
				// Three cases: a reply reporting failure shows its own result message, a null
				// reply shows the invalid address string, and a successful reply moves on to the
				// terminal.
				if(ccAdjustWebServiceResponseBean != null
						&& !ccAdjustWebServiceResponseBean.isSuccess()) {

					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								viewProgress.setVisibility(View.GONE);
								((AnimationDrawable)ivProgressBar.getDrawable()).stop();
							}
						}
					});
					showErrorDialog(ccAdjustWebServiceResponseBean.getResultMessage());
				}
				else if(ccAdjustWebServiceResponseBean == null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								viewProgress.setVisibility(View.GONE);
								((AnimationDrawable)ivProgressBar.getDrawable()).stop();
							}
						}
					});
					showErrorDialog(CreditCardSignatureActivity.this.getString(R.string.invalid_address));
				}
				else if(ccAdjustWebServiceResponseBean != null) {
					try {
						// The progress panel stays visible through the terminal step; if starting
						// that step throws, the web reply's result message is shown instead.
						processCreditCardTerminalAdjustAsync(ccRequest, myGratuityAmount,
								ccAdjustWebServiceResponseBean.creditCardSaleBean);
					} catch (Exception e) {
						showErrorDialog(ccAdjustWebServiceResponseBean.getResultMessage());
						e.printStackTrace();
					}
				}
			}
		}
		
		@Override
		public void finishedWithException(Exception e) {
			// Acts only while the progress panel is showing, so an exception after the timeout has
			// hidden it shows nothing; the inner timedOut check also keeps the timeout message in
			// place.
			if(CreditCardSignatureActivity.this != null && viewProgress.getVisibility() == View.VISIBLE) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
							viewProgress.setVisibility(View.GONE);
							((AnimationDrawable)ivProgressBar.getDrawable()).stop();
						}
					}
				});
				if(!timedOut) {
					showErrorDialog(e.getMessage());
				}
			}
		}

		/**
		 * Leaves the progress panel visible, so it stays up through the terminal step that
		 * follows.
		 */
		@Override
		public void endedRequest() {

		}
	}
	/**
	 * Runs the terminal capture adjustment on an AsyncTask background thread, then handles the
	 * result in onPostExecute. A null response, or one that is not authorized, hides the progress
	 * and shows an error. Otherwise the request is marked 1, its gratuity is replaced with the
	 * amount the terminal returned, and it is sent again with UpdateCCGratuityTask handling the
	 * reply.
	 */
	public void processCreditCardTerminalAdjustAsync(final CreditCardRequest ccRequest, 
			final double myGratuityAmount, 
			final CreditCardSaleBean ccSaleBean) throws Exception {
		new AsyncTask<Void, Void, ECMCreditCardResponse>() {

			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected ECMCreditCardResponse doInBackground(Void... params) {
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				// The terminal is addressed by the station's cloud device ID and terminal MAC
				// address joined by a semicolon; for example ABC and XYZ give "ABC;XYZ".
				String posLinkPOSID = stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress;
				return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, myGratuityAmount, posLinkPOSID);
			}
			@Override
			protected void onPostExecute(ECMCreditCardResponse ecmCreditCardResponse) {
				// onPostExecute already runs on the main thread; posting only defers hiding the
				// progress until this callback returns.
				if(ecmCreditCardResponse == null) {
					if(viewProgress.getVisibility() == View.VISIBLE) {
						Handler uiHandler = new Handler(Looper.getMainLooper());
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
									viewProgress.setVisibility(View.GONE);
									((AnimationDrawable)ivProgressBar.getDrawable()).stop();
								}
							}
						});
					}
					String errMsg = "NULL Response : Unknown Error";
					showErrorDialog(errMsg);
				}
				else if (!ecmCreditCardResponse.isAuthorized()) { // Capture failed

					if(viewProgress.getVisibility() == View.VISIBLE) {
						Handler uiHandler = new Handler(Looper.getMainLooper());
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
									viewProgress.setVisibility(View.GONE);
									((AnimationDrawable)ivProgressBar.getDrawable()).stop();
								}
							}
						});
					}
					String errMsg = ecmCreditCardResponse.getReturnMessage();
					showErrorDialog(errMsg);
				}
				else { // Continue
					ccRequest.clientTerminalRequestType = 1;

					// Update ccRequest
					ccRequest.setGratuityAmount(ecmCreditCardResponse.getGratuityAmount());
					try {
						// Send the updated request
						CloudServicesService webService = WebServiceConnector.getWebServiceConnector(CreditCardSignatureActivity.this);
						webService.setEventHandler(new UpdateCCGratuityTask());
						webService.processCreditCardAdjustRequestAsync(ccRequest);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	/**
	 * Shows the error panel with the message as plain text: both <br> and <BR> become line breaks
	 * before ViewUtils strips HTML tags, so "Card declined<BR>Try again" shows on two lines. The
	 * work runs on the UI thread, so callbacks on any thread may call this; a null message throws
	 * inside the runnable.
	 */
	private void showErrorDialog(final String message) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				viewErrorDialog.setVisibility(View.VISIBLE);
				String lineMessage = message.replace("<br>", "\n");
				lineMessage = lineMessage.replace("<BR>", "\n");
				String strippedMessage = ViewUtils.stripHtmlTags(lineMessage);
				TextView tvMsg = (TextView)viewErrorDialog.findViewById(R.id.errormessage);
				tvMsg.setText(strippedMessage);
			}
		});
	}

	private void updateTitle() {
		// Example: amount due 40.00 and tip 8.00 pass the currency strings for 48.00, 40.00 and
		// 8.00, in that order, to the template.
		String sTitle = MessageFormat.format(titleTemplate, ViewUtils.getCurrencyString((amountDue + dSelectedGratuity)), ViewUtils.getCurrencyString(amountDue), ViewUtils.getCurrencyString(dSelectedGratuity));
		tvTitle.setText(sTitle);
	}

	/**
	 * Ends the flow once a receipt choice is made. Logout modes 2 and 3 clear the cart and
	 * signed-in employee, return to LoginActivity with CLEAR_TOP and finish this screen; every
	 * other mode hands over to MobileUtils.processStationModeActivityStart.
	 */
	private void processSignatureComplete() {
		int tabletMode = StationConfigSession.getStationDetailsBean().getLogoutMode();
		if(tabletMode == 2 || tabletMode == 3)
		{
			ApplicationSession.getInstance().clearCart();
			ApplicationSession.getInstance().setLoggedInEmployee(null);

			Intent i = new Intent(this, LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			finish();
		}
		else {//All other modes
			// Recreated when missing so the station mode start always receives a helper.
			if(sqlDatabaseHelper == null) {
				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
			}

			MobileUtils.processStationModeActivityStart(this, sqlDatabaseHelper);
		}
	}

	final void saveImageAndUpload(final Bitmap bitmap, final long paymentTransID)
	{

	}
	
	/**
	 * One listener for every button, dispatched by view id. Preset, custom and no-tip buttons keep
	 * exactly one of the five tip buttons selected, persist the station bean, switch from the tip
	 * panel back to the signature panel and refresh the title.
	 */
	private class ButtonClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.signature_edittip) {
				viewSignatureDialog.setVisibility(View.GONE);
				viewTipDialog.setVisibility(View.VISIBLE);
			}
			else if(view.getId() == R.id.signature_grat18) {
				buttonGrat18.setSelected(true);
				buttonGrat20.setSelected(false);
				buttonGrat25.setSelected(false);
				buttonNoGrat.setSelected(false);
				buttonGratCustom.setSelected(false);
				// Choosing a preset resets the custom label to the 25 percent figure, dropping any
				// custom amount shown there.
				tvGratCustom.setText(ViewUtils.getCurrencyString(d25PercGratuity));
				dSelectedGratuity = d18PercGratuity;
				StationConfigSession.persistStationBean();
				viewTipDialog.setVisibility(View.GONE);
				viewSignatureDialog.setVisibility(View.VISIBLE);
				updateTitle();
			}
			else if(view.getId() == R.id.signature_grat20) {
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(true);
				buttonGrat25.setSelected(false);
				buttonNoGrat.setSelected(false);
				buttonGratCustom.setSelected(false);
				tvGratCustom.setText(ViewUtils.getCurrencyString(d25PercGratuity));
				dSelectedGratuity = d20PercGratuity;
				StationConfigSession.persistStationBean();
				viewTipDialog.setVisibility(View.GONE);
				viewSignatureDialog.setVisibility(View.VISIBLE);
				updateTitle();
			}
			else if(view.getId() == R.id.signature_grat25) {
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(false);
				buttonGrat25.setSelected(true);
				buttonNoGrat.setSelected(false);
				buttonGratCustom.setSelected(false);
				tvGratCustom.setText(ViewUtils.getCurrencyString(d25PercGratuity));
				dSelectedGratuity = d25PercGratuity;
				StationConfigSession.persistStationBean();
				viewTipDialog.setVisibility(View.GONE);
				viewSignatureDialog.setVisibility(View.VISIBLE);
				updateTitle();
			}
			else if(view.getId() == R.id.signature_gratcustom) {
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(false);
				buttonGrat25.setSelected(false);
				buttonNoGrat.setSelected(false);
				buttonGratCustom.setSelected(true);
				StationConfigSession.persistStationBean();
				// The dialog opens at the 25 percent tip. dSelectedGratuity changes only when it
				// calls back with an amount, so closing it another way keeps the previous tip
				// while the custom button stays selected.
				final CurrencyDialog cashDialog = new CurrencyDialog(CreditCardSignatureActivity.this, getString(R.string.gratuity_cash_title), -1.00d, d25PercGratuity);
				cashDialog.setCallback(new DialogCallbackInterface() {
					@Override
					public void requestComplete(double amount) {
						cashDialog.dismissDialog();
						dSelectedGratuity = amount;
						tvGratCustom.setText(ViewUtils.getCurrencyString(dSelectedGratuity));
						viewTipDialog.setVisibility(View.GONE);
						viewSignatureDialog.setVisibility(View.VISIBLE);
						updateTitle();
					}
					@Override
					public void requestComplete(String value) {
						
					}
				});
				cashDialog.showDialog();
			}
			else if(view.getId() == R.id.signature_gratcancel) {
				// Choosing no tip from the tip panel sets the tip to 0 and returns to the
				// signature panel.
				dSelectedGratuity = 0;
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(false);
				buttonGrat25.setSelected(false);
				buttonGratCustom.setSelected(false);
				buttonNoGrat.setSelected(true);
				StationConfigSession.persistStationBean();
				viewTipDialog.setVisibility(View.GONE);
				viewSignatureDialog.setVisibility(View.VISIBLE);
				updateTitle();
			}
			else if(view.getId() == R.id.signature_grat_remove) {
				// Removing the tip from the signature panel sets it to 0 but changes no panel, so
				// the guest stays on the signature panel.
				dSelectedGratuity = 0;
				buttonGrat18.setSelected(false);
				buttonGrat20.setSelected(false);
				buttonGrat25.setSelected(false);
				buttonGratCustom.setSelected(false);
				buttonNoGrat.setSelected(true);
				StationConfigSession.persistStationBean();
				updateTitle();
			}
			else if(view.getId() == R.id.signature_done) {
				// A signature is required first. A tip above 0 goes through processUpdateGratuity;
				// a zero tip skips the network and opens the receipt choices at once.
				if(!signatureView.getIsSignaturePresent()) {
					showErrorDialog(getString(R.string.cc_request_done_no_sign));
				}
				else if(dSelectedGratuity > 0) {
					//Update request
					processUpdateGratuity();
				}	
				else {
					viewSignatureDialog.setVisibility(View.GONE);
					viewReceiptDialog.setVisibility(View.VISIBLE);
				}
			}
			else if(view.getId() == R.id.signature_clear) {
				if(signatureView.getIsSignaturePresent()) {
					signatureView.clearSignature();
				}
			}
			else if(view.getId() == R.id.signature_okerror) {
				// Closing the error hides only the error panel and refreshes the title, so the
				// title matches the current tip.
				viewErrorDialog.setVisibility(View.GONE);
				updateTitle();
			}
			else if(view.getId() == R.id.signature_textorder) {
				processSendText();
			}
			else if(view.getId() == R.id.signature_printorder) {
				// Printing runs on its own thread and the screen moves on at once, without waiting
				// for the print or reporting its errors.
				Thread printThread = new Thread(new Runnable() {
					public void run()
					{
						try {
							CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
							PrinterUtility.printCustomerReceipt(cloudCartOrderHeaderBean, CreditCardSignatureActivity.this, 1);
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}
				});
				printThread.start();
				processSignatureComplete();
			}
			else if(view.getId() == R.id.signature_emailorder) {
				// Email and no receipt both go straight to completion with no further work here.
				processSignatureComplete();
			}
			else if(view.getId() == R.id.signature_noprint) {
				processSignatureComplete();
			}
		}
	}
	
	/**
	 * The Text dialog
	 */
	public void processSendText() {
		// Opens the text receipt dialog for the current ticket and transcode; either callback
		// variant ends the flow through processSignatureComplete.
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		final DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(CreditCardSignatureActivity.this, cloudCartOrderHeaderBean.getTransCode(), cloudCartOrderHeaderBean.getTicketNumber());
		DialogCallbackInterface signatureDialogCallback = new DialogCallbackInterface() {
			@Override
			public void requestComplete(double value) {
				processSignatureComplete();
			}

			@Override
			public void requestComplete(String value) {
				processSignatureComplete();
			}	
		};
		digitalReceiptUtils.setCallBack(signatureDialogCallback);
		digitalReceiptUtils.showTextDialogAndSend(cloudCartOrderHeaderBean.getGuestPhoneNumber());

		// Read right after the dialog is shown, so it holds whatever DigitalReceiptUtils reports
		// at that moment; the number is stored on the order header with the cell service code
		// reset to 0, and the station bean is persisted.
		long phone = digitalReceiptUtils.getPhoneNumber();
		cloudCartOrderHeaderBean.setGuestPhoneNumber(phone);
		cloudCartOrderHeaderBean.setGuestCellServiceLkupCD(0);
		StationConfigSession.persistStationBean();
	}
	
	

	/**
	 * Handles the adjust request that ends the tip flow, for the direct path and for the second
	 * request of the two-step path. A successful reply replaces dSelectedGratuity with the sale
	 * bean's transaction gratuity, copies it into paymentBean, and switches from the signature
	 * panel to the receipt panel with its keyboard hidden.
	 */
	private class UpdateCCGratuityTask implements WSDLServiceEvents {
		private boolean timedOut = false;
		
		@Override
		public void requestFinished(String methodName, Object result) {
			if(!timedOut) {
				// A null reply shows the invalid address string; a reply reporting failure shows
				// its result message. Both hide the progress panel first.
				CreditCardAdjustmentResponseBean ccAdjustWebServiceResponseBean = (CreditCardAdjustmentResponseBean)result;
				if(ccAdjustWebServiceResponseBean == null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								viewProgress.setVisibility(View.GONE);
								((AnimationDrawable)ivProgressBar.getDrawable()).stop();
							}
						}
					});
					showErrorDialog(CreditCardSignatureActivity.this.getString(R.string.invalid_address));
				}
				else if(!ccAdjustWebServiceResponseBean.isSuccess()) {
	
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								viewProgress.setVisibility(View.GONE);
								((AnimationDrawable)ivProgressBar.getDrawable()).stop();
							}
						}
					});
					showErrorDialog(ccAdjustWebServiceResponseBean.getResultMessage());
				}
				else {
					// The server's gratuity replaces the one chosen on screen, so paymentBean ends
					// up with the amount the reply confirms.
					CreditCardSaleBean creditCardSaleBean = ccAdjustWebServiceResponseBean.creditCardSaleBean;
					//Reset the Selected Gratuity
					dSelectedGratuity = creditCardSaleBean.getTransGratuity();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								viewProgress.setVisibility(View.GONE);
								((AnimationDrawable)ivProgressBar.getDrawable()).stop();
							}
						}
					});
					saveImageAndUpload(signatureView.getSignature(), paymentTransID);
					if(paymentBean != null) {
						paymentBean.setCcGratuity(dSelectedGratuity);
					}
					viewSignatureDialog.setVisibility(View.GONE);
					viewReceiptDialog.setVisibility(View.VISIBLE);
					
					viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.GONE);
				}
			}
		}
	
		@Override
		public void finishedWithException(Exception e) {
			// Unlike the first handler, the progress panel is hidden whether or not the timeout
			// has already fired.
			if(!timedOut) {
				showErrorDialog(CreditCardSignatureActivity.this.getString(R.string.invalid_address));
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
						viewProgress.setVisibility(View.GONE);
						((AnimationDrawable)ivProgressBar.getDrawable()).stop();
					}
				}
			});
		}
		
		@Override
		public void startedRequest() {
			// Recreated if missing, because the driver code decides whether this handler raises
			// the progress panel.
			if(sqlDatabaseHelper == null) {
				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(CreditCardSignatureActivity.this);	
			}
			// Only driver code 3 raises the progress panel here; for other codes the timeout below
			// finds the panel hidden, unless something else has shown it, and does nothing.
			if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(viewProgress != null && viewProgress.getVisibility() != View.VISIBLE) {
							viewProgress.setVisibility(View.VISIBLE);
							((AnimationDrawable)ivProgressBar.getDrawable()).start();
						}
					}
				});
			}
			// Time out after 20 seconds if the progress is still showing
			final Timer t = new Timer();
			// The same one-shot 20 second check as the first handler: if the panel is still up,
			// timedOut is set and the timeout error takes the place of any later reply. This timer
			// is not stored, so a reply does not cancel it.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(UpdateCCGratuityTask.this != null) {
						if(viewProgress.getVisibility() == View.VISIBLE) {
							timedOut = true;
							if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										viewProgress.setVisibility(View.GONE);
										((AnimationDrawable)ivProgressBar.getDrawable()).stop();

										showErrorDialog(getString(R.string.timeout_connection_error));
									}
									
								});
							}
						}
					}
					t.cancel();
				}
			}, 20000L, 20000L);
		}

		/**
		 * Hides the progress panel once the request ends, whatever its outcome.
		 */
		@Override
		public void endedRequest() {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
						viewProgress.setVisibility(View.GONE);
						((AnimationDrawable)ivProgressBar.getDrawable()).stop();
					}
				}
			});
		}
	}
}
