/*
 * Runs the kiosk cart screen: it lists the cart with freshly computed totals, shows the order
 * type, payment options and alert icons, and sends the customer on to menus, a phone and name
 * prompt, order submission or card payment. The cart header held in ApplicationSession is the
 * shared state. Each step reads it, changes it and persists it before the next step. A plain
 * submission goes from processSubmitOrder to submitOrder, a background web call followed by
 * printing and a receipt-options dialog. A card payment runs processCreditCard, a pre-check call,
 * a terminal sale, a combined order-and-payment call, then signature and receipt. The fields
 * ccPaymentsDialog, paymentsCancelled, bSubmittingOrder and kioskServerAlertTimer carry state
 * between these asynchronous steps.
 */
package com.calnono.pos.kiosk;

import android.animation.ArgbEvaluator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.BroadcastingClient;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartSubmissionBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.BoundedLinearLayout;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.FileSystemObjectSerializer;
import com.calnono.pos.cloud.utils.GenericCallback;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.KeyboardInputDialogCallbackInterface;
import com.calnono.pos.cloud.utils.KeyboardInputDialogKiosk;
import com.calnono.pos.cloud.utils.KioskCurrencyTipSuggestionDialog;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskMenuChoiceDialog;
import com.calnono.pos.cloud.utils.KioskMenuEditDialog;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.KioskPaymentsDialog;
import com.calnono.pos.cloud.utils.KioskQuestionDialog;
import com.calnono.pos.cloud.utils.KioskReceiptOptionsDialog;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.cloud.utils.KioskSignatureCallbackInterface;
import com.calnono.pos.cloud.utils.KioskSignatureDialog;
import com.calnono.pos.cloud.utils.KioskTelephoneDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.SearchMenuItemsDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.CheckbookFragmentActivity;
import com.calnono.pos.handheld.KioskServerAlertTimerTask;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Extends the shared checkbook screen. It relies on the parent for the cart list
 * (clearCheckbookViews, reindexList, setCheckbookScroller), cart counters (setKioskCartValues),
 * mMyApp, selectedCartIndex and the permission helpers, and adds the kiosk payment and submission
 * flow on top.
 */
public class KioskCheckbookActivity extends CheckbookFragmentActivity {

	/**
	 * Obtained in onCreate. Several callbacks check it for null and fetch it again through
	 * SQLDatabaseHelper.getHelper before use, so every path that reads it first makes sure it is
	 * set.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Drives the blinking alert-staff icon. Before scheduling a new task,
     * processAlertStaffForCheck and setKioskAlerts cancel any existing timer, so the field refers
     * to at most one live schedule. onDestroy cancels it as well.
     */
    private Timer kioskServerAlertTimer;
    /**
     * Fixed code used as the operator ID for cart submissions and customer lookups, and as the
     * register drawer code on payment beans and credit card request shells built here.
     */
    private final long kioskRegisterDrawerCD = 888888888;
    /**
     * The one payment progress dialog shared by the validating, instruction and processing stages.
     * A null value means none is showing. Every error path dismisses it and sets it back to null,
     * so the next stage creates a fresh one.
     */
    private KioskPaymentsDialog ccPaymentsDialog;
    /**
     * paymentsCancelled is set by the dialog's cancel callback, and the terminal path reads it
     * before it sends the combined order-and-payment request. showPaymentsDialog turns false in
     * onCreate when the kiosk accepts neither card nor cashier. That hides the payment-request
     * button and makes processSubmitOrderFinalize skip the payment choice.
     */
    private boolean paymentsCancelled = false, showPaymentsDialog = true;
    /**
     * Makes startKioskOpenOrderAnimation start its animator only once per activity instance, even
     * though setKioskAlerts may call it again.
     */
    private boolean kioskOpenOrderAnimInitialized = false;
    /**
     * Marker group codes. The back button treats both as "return to menu groups".
     * processSuggestions passes -777 to the items screen to open the suggestions list.
     */
    public final int KIOSK_GROUPCD_CHECKOUT = -1000;
    public final int KIOSK_GROUPCD_SUGGESTIONS = -777;
    private String kioskBannerImage;
    /**
     * Read from the "menugroupcd" extra, with 0 when it is absent, and sent back to the items
     * screen by the back button.
     */
    private int kioskMenuGroupCD;
    /**
     * From the "customerwaiting" extra. When it is true, onCreate shows the wait-listed message
     * and swaps the back button for logout.
     */
    private boolean isCustomerWaiting;
    private String kioskMenuGroupName;
    /**
     * Set from a recalled customer or from the name prompt, and used as the title of the name
     * keyboard dialog. It starts empty, so a customer who was not recalled sees an empty title.
     */
    public String customerName = "";
    /**
     * Copied from the phone dialog's opt-in state when the customer confirms a phone number.
     */
    public boolean isMarketingOptIn = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must contain every view ID looked up below. The casts to AnimationDrawable
		// assume the matching drawables are set in it.
		setContentView(R.layout.kiosk_checkout_wizard);
      	
        //keep screen on
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
    	//make sure there's a valid instance of the database handler
    	if (sqlDatabaseHelper == null) {
    		// The field is still null on a fresh instance, so this fetches the helper before the
    		// license check, which is its first use.
    		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
    	}
    	
        //check for valid license...display nag if not
        if (!sqlDatabaseHelper.isLicenseValid()) {
    		// With no valid license the license screen replaces this one. The explicit return is
    		// needed because finish() is delayed here, so without it the rest of the setup would
    		// still run on this instance.
    		Intent nextActivity = new Intent(this, LicenseActivity.class);
    		nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      		this.startActivity(nextActivity);
      		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim); 
    		finish();
    		return;
        }

        // Builds the cart list before the remaining views are configured. On an empty cart it
        // starts the menu groups screen and calls the delayed finish, but setup below still runs
        // for the second before the activity closes.
        reloadCheckbook();

        // check to see if we have a custom checkbook banner
        String kioskImage = KioskSession.getKioskAttributesBean().getBannerImageCheckbook();
        // A banner is loaded only for a non-blank name, and the trimmed name is what gets looked
        // up. A null or blank attribute keeps the layout's default image.
        if (kioskImage != null && kioskImage.trim().length() > 0) {
            Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(kioskImage.trim(), this, false);
            ImageView bannerImage = (ImageView)findViewById(R.id.kiosk_banner_image);
            bannerImage.setImageBitmap(bitmap);
        }

        // check to see if we have a store logo
        kioskImage = KioskSession.getKioskAttributesBean().getLogoImage();
        // Same rule as the banner: only a non-blank, trimmed logo name replaces the layout's
        // default logo.
        if (kioskImage != null && kioskImage.trim().length() > 0) {
            Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(kioskImage.trim(), this, false);
            ImageView logoImage = (ImageView)findViewById(R.id.kiosk_storelogo);
            logoImage.setImageBitmap(bitmap);
        }

        // The dual-kiosk settings drive the linked-table label, which payment containers are
        // visible, and the payment decisions in processSubmitOrderFinalize and
        // processPaymentRequest.
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();

        // A positive linked table number shows that table's ID in the formatted message. Zero or
        // negative keeps the label hidden.
        if (dualKioskDetailsBean.kioskLinkedDineInTable > 0) {
            CloudDiningTableBean tableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
            TextView linkedTableText = (TextView)findViewById(R.id.kiosk_linked_table);
            String linkedTableMessage = MessageFormat.format(getString(R.string.kiosk_linked_table_info), tableBean.getTableID());
            linkedTableText.setText(linkedTableMessage);
            findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
        }

        //hide the logout button
        findViewById(R.id.kiosklogout_btn).setVisibility(View.GONE);
        // The back button is the default exit. The customer-waiting branch below swaps it back to
        // logout.
        findViewById(R.id.kioskback_btn).setVisibility(View.VISIBLE);
        // These extras are echoed back by the back button so the items screen reopens on the same
        // group, name and banner.
        kioskMenuGroupCD = getIntent().getIntExtra("menugroupcd", 0);
        kioskMenuGroupName = getIntent().getStringExtra("menugroupname");
        kioskBannerImage = getIntent().getStringExtra("menugroupbannerimage");
        isCustomerWaiting = getIntent().getBooleanExtra("customerwaiting", false);
        CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // Only takeout and dine-in change the icon and label. Any other order type leaves the
        // layout defaults.
        if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            findViewById(R.id.kiosk_ordertype).setBackgroundResource(R.drawable.ordertype_takeout);
            TextView orderTypeInfo = (TextView)findViewById(R.id.kiosk_orderinfo);
            orderTypeInfo.setText(R.string.kiosk_ordertype_takeout);
        } else if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            findViewById(R.id.kiosk_ordertype).setBackgroundResource(R.drawable.ordertype_dinein);
            TextView orderTypeInfo = (TextView)findViewById(R.id.kiosk_orderinfo);
            orderTypeInfo.setText(R.string.kiosk_ordertype_dinein);
        }

        // determine menu type icon to display
        int menuIconType = KioskSession.getSelectedMenuGroupTypeCD();
        // Codes 3, 4 and 5 each show a specific icon, and the same codes are counted in
        // processMenuChoiceDialog. Any other selected code, including 0, shows the all-categories
        // icon.
        if (menuIconType == 3) {
            findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.VISIBLE);
        } else  if (menuIconType == 4) {
            findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.VISIBLE);
        } else  if (menuIconType == 5) {
            findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.VISIBLE);
        }
        
        // Each payment container is hidden on its own. When both are off, showPaymentsDialog also
        // turns false, which later skips the payment choice and submits the order directly.
        if (!dualKioskDetailsBean.kioskAcceptsCC) {
            findViewById(R.id.kiosk_cccontainer).setVisibility(View.GONE);
        }
        if (!dualKioskDetailsBean.kioskAcceptsCashier) {
            findViewById(R.id.kiosk_cashcontainer).setVisibility(View.GONE);
        }
        if (!dualKioskDetailsBean.kioskAcceptsCC && !dualKioskDetailsBean.kioskAcceptsCashier) {
            showPaymentsDialog = false;
        }
        
        // The payment-request button appears only for an order the server has already accepted
        // (transcode above 0) and only when some payment type is offered.
        if (ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode() > 0 && showPaymentsDialog) {
            findViewById(R.id.kiosk_paymentrequest).setVisibility(View.VISIBLE);
        }
        if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() == 0) {
            // With no new items there is nothing to submit, so the submit button is hidden.
            // animateQuantityUpdate shows it again once new items appear.
            findViewById(R.id.kiosk_submitorder).setVisibility(View.GONE);
        }
		// Runs setCartOrderHeaderTotals against the current system attributes, the same call
		// processCashier makes after it changes the gratuity.
		MobileCheckbookUtils.setCartOrderHeaderTotals(null, SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes());

        // A wait-listed customer sees the guest name in a 15-second message. When the dialog
        // reports an amount below 1, the callback returns to the home screen. The logout button
        // then replaces back.
        if (isCustomerWaiting) {
            String dialogMessage = MessageFormat.format(getString(R.string.kiosk_order_waitlisted),
                    cartHeaderBean.getGuestName());
            KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, dialogMessage,
                    getString(R.string.kiosk_message_title), true);
            kioskMsgDialog.setMessageIcon(R.drawable.icons_info);
            kioskMsgDialog.showTimedDialog(15);
            kioskMsgDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(double amount) {
                    if (amount < 1) {
                        Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskHomeActivity.class);
                        KioskCheckbookActivity.this.startActivity(nextActivity);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
                @Override
                public void requestComplete(String input) {}
            });

            findViewById(R.id.kiosklogout_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.kioskback_btn).setVisibility(View.GONE);
        }

        // The suggestion count is computed against the current cart without nulls. When
        // suggestions exist, the icon's frame animation starts. Otherwise the whole suggestion
        // button is hidden, and processSuggestions repeats the same count check.
        if (sqlDatabaseHelper.getSuggestedMenuItemsCount(true, ApplicationSession.getInstance().getCartContentsRemoveNulls()) > 0) {
            ImageView suggestionIcon = (ImageView)findViewById(R.id.kiosk_suggestion_icon);
            if (suggestionIcon != null) {
                AnimationDrawable animSuggestionIcon = (AnimationDrawable)suggestionIcon.getDrawable();
                animSuggestionIcon.start();
            }
        } else {
            findViewById(R.id.kiosk_suggestion_btn).setVisibility(View.GONE);
        }

        BoundedLinearLayout kioskSubmitOrderBL = (BoundedLinearLayout)findViewById(R.id.kiosk_submitorder);
        // A long press on submit asks for an employee code with the force-submit security level.
        // Success goes straight to processCashier(null), which bypasses the payment choice. A
        // failure that was not a cancel shows the returned error code. Returning false leaves the
        // long press marked as not consumed.
        kioskSubmitOrderBL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                SecurityUtils.getEmployeeCDDialog(KioskCheckbookActivity.this, new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean result) {
                        if (result.isSuccess()) {
                            processCashier(null);
                        } else if (!result.getCancelled())  {
                            SecurityUtils.displayErrorMessage(KioskCheckbookActivity.this, result.getReturnCode());
                        }
                    }
                }, SecurityUtils.MGMT_FORCESUBMIT_SEC);

                return false;
            }
        });

        // Sets the open-bill and alert-staff icons from the linked table and the application's
        // alert state before the screen is shown.
        setKioskAlerts();

        // Asks for the write-settings permission only when checkPermission reports it is missing.
        // Both helpers come from the parent class.
        if (!checkPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS)) {
			requestPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS);
		}
    }

    /**
     * Getters for the menu group context that was read from the launching intent in onCreate.
     */
    public String getKioskBannerImage() {
        return this.kioskBannerImage;
    }

    public String getKioskMenuGroupName() {
        return this.kioskMenuGroupName;
    }

    public int getKioskMenuGroupCD() {
        return this.kioskMenuGroupCD;
    }
    
    /**
     * The payments dialog is shared with showCCProcessing and showCCValidating. Whichever creates
     * it installs the cancel callback. paymentsCancelled is reset when this method or
     * showCCValidating creates the dialog.
     */
    private void showCCInstructions() {
    	if (ccPaymentsDialog == null) {
            paymentsCancelled = false;
	        ccPaymentsDialog = new KioskPaymentsDialog(this);
	        ccPaymentsDialog.setCallback(new InputCallbackInterface() {
				@Override
				public void requestComplete(String input, boolean timedOut) {
					paymentsCancelled = true;
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
					if (ccPaymentsDialog != null) {
		        		ccPaymentsDialog.dismissDialog();
		        		ccPaymentsDialog = null;
	        		}
				}
	        	
	        });
    	}
    	// The dialog is reused when an earlier stage created it, so only the animation changes. A
    	// dialog created here also resets paymentsCancelled.
    	ccPaymentsDialog.showDialog();
    	ccPaymentsDialog.startCCInstructionAnimation(true);        
    }
    
    /**
     * Called from startedRequest of the combined order-and-payment call. It reuses any open dialog
     * and switches it to the payment progress animation. Unlike the other two builders it does not
     * reset paymentsCancelled.
     */
    private void showCCProcessing() {
		if (ccPaymentsDialog == null) {
			ccPaymentsDialog = new KioskPaymentsDialog(this);
			ccPaymentsDialog.setCallback(new InputCallbackInterface() {
				@Override
				public void requestComplete(String input, boolean timedOut) {
                    paymentsCancelled = true;
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
					if (ccPaymentsDialog != null) {
						ccPaymentsDialog.dismissDialog();
						ccPaymentsDialog = null;
					}
				}
	        	
	        });
    	}
    	ccPaymentsDialog.showDialog();
    	ccPaymentsDialog.startCCPaymentsProgressAnimation(true);
    }
    
    private void showCCValidating() {
    	// The first stage of card payment, called from processCreditCard. It posts to the UI
    	// thread so it can also be called from a background callback.
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (ccPaymentsDialog == null) {
		            paymentsCancelled = false;
		            ccPaymentsDialog = new KioskPaymentsDialog(KioskCheckbookActivity.this);
		            ccPaymentsDialog.setCallback(new InputCallbackInterface() {
						@Override
						public void requestComplete(String input, boolean timedOut) {
							paymentsCancelled = true;
                            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
							if (ccPaymentsDialog != null) {
				        		ccPaymentsDialog.dismissDialog();
				        		ccPaymentsDialog = null;
			        		}
						}
			        	
			        });
		    	}
		    	ccPaymentsDialog.showDialog();
		    	ccPaymentsDialog.startCCValidatingAnimation(true);
			}
    		
    	});
    }

    /**
     * Touches views directly, so it must run on the UI thread. updateProgressStatus is the variant
     * that posts itself. A null message shows as empty text. The frame animation is restarted on
     * every call.
     */
    public void showProgressDialog(final String message) {
        if(message != null){
            ((TextView)findViewById(R.id.kiosk_paymentkitchen_text)).setText(message);
        }else {
            ((TextView)findViewById(R.id.kiosk_paymentkitchen_text)).setText("");
        }
    	findViewById(R.id.kiosk_progresscontainer).setVisibility(View.VISIBLE);        
        AnimationDrawable animSungingBowl = (AnimationDrawable)findViewById(R.id.kiosk_paymentkitchen_progress).getBackground();
        animSungingBowl.start();
    }
    
    public void updateProgressStatus(final String progressMessage) {
        // Safe to call from background work such as submitOrder's onPreExecute or the result
        // paths. The container and animation are started only when the container was hidden and
        // the animation is not already running, so repeated status updates change only the text.
        runOnUiThread(new Runnable() {

			@Override
			public void run() {
                if (progressMessage != null) {
					((TextView)findViewById(R.id.kiosk_paymentkitchen_text)).setText(progressMessage);
                } else {
                    ((TextView)findViewById(R.id.kiosk_paymentkitchen_text)).setText("");
                }

                if (findViewById(R.id.kiosk_progresscontainer).getVisibility() != View.VISIBLE) {
                    findViewById(R.id.kiosk_progresscontainer).setVisibility(View.VISIBLE);
            		AnimationDrawable animSungingBowl = (AnimationDrawable)findViewById(R.id.kiosk_paymentkitchen_progress).getBackground();
            		if (!animSungingBowl.isRunning()) {
            			animSungingBowl.start();
            		}
                }
			}
        	
        });
    }

	@Override
	protected void onResume() {
    	super.onResume();
        // Refreshes the cart counters each time the screen returns to the foreground, for example
        // after an edit dialog or another activity.
        setKioskCartValues();
	}

	/**
	 * Handles clicks from layout buttons by view ID. IDs that match none of the branches are
	 * ignored.
	 */
	public void processKioskAction(View view) {
        if (view.getId() == R.id.kioskcheckout_btn) {

        } else if (view.getId() == R.id.kioskfind_btn) {
            SearchMenuItemsDialog dlg = new SearchMenuItemsDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_dialog_search_title));
            dlg.showDialog();

        } else if (view.getId() == R.id.kioskback_btn) {
            Intent nextActivity = null;
            // Either marker group code, or a null or blank group name, means there is no single
            // group to return to, so the back button goes to the menu groups screen. Otherwise it
            // reopens the items screen with the saved group extras.
            if (kioskMenuGroupCD == KIOSK_GROUPCD_CHECKOUT || kioskMenuGroupCD == KIOSK_GROUPCD_SUGGESTIONS || kioskMenuGroupName == null
                    || kioskMenuGroupName.trim().length() == 0) {
                nextActivity = new Intent(this, KioskMenuGroupsActivity.class);
                nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                nextActivity = new Intent(this, KioskMenuItemsActivity.class);
                nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                nextActivity.putExtra("menugroupcd", kioskMenuGroupCD);
                nextActivity.putExtra("menugroupname", kioskMenuGroupName);
                nextActivity.putExtra("menugroupbannerimage", kioskBannerImage);
            }
            this.startActivity(nextActivity);
            overridePendingTransition(0, 0);
            // The activity is finished explicitly only when the target is the menu groups screen.
            // On the items path it is left to the clear-top flag.
            if (nextActivity.getComponent().getClassName().equals(KioskMenuGroupsActivity.class.getName())) {
                finish();
            }

        } else if (view.getId() == R.id.kiosklogout_btn) {
            // With new unsubmitted items, logout first asks the customer to confirm within 15
            // seconds. The callback leaves for the home screen only when it reports timedOut and
            // the dismiss button was not clicked. With no new items, logout leaves at once.
            if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() > 0) {
                final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(KioskCheckbookActivity.this, this.getString(R.string.kiosk_cancel_order));
                confirmDialog.setCallback(new InputCallbackInterface() {
                    @Override
                    public void requestComplete(String input, boolean timedOut) {
                        if (timedOut && !confirmDialog.wasDismissDialogClicked()) {
                            Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskHomeActivity.class);
                            KioskCheckbookActivity.this.startActivity(nextActivity);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
                });
                confirmDialog.showTimedDialog(15);
            } else {
                Intent nextActivity = new Intent(this, KioskHomeActivity.class);
                this.startActivity(nextActivity);
                overridePendingTransition(0, 0);
                finish();
            }

        } else if (view.getId() == R.id.kiosk_banner_image_container) {
            Intent nextActivity = new Intent(this, KioskMenuGroupsActivity.class);
            this.startActivity(nextActivity);
            overridePendingTransition(0, 0);
            finish();

        } else if (view.getId() == R.id.kioskmenu_btn) {
            processMenuChoiceDialog();
        }
	}

    /**
     * Counts kiosk groups for type codes 3, 4 and 5 and counts how many of those types are
     * non-empty. With at most one, it opens the menu groups screen directly. Otherwise a choice
     * dialog disables empty types. For example, counts 2, 0 and 7 give menuTypeCount 2, type 4
     * disabled and height 450. With all three non-empty, the dialog keeps its default height.
     */
    protected void processMenuChoiceDialog() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        int beveragesCount = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(3);
        int startersCount = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(4);
        int mainsCount = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(5);

        int menuTypeCount = 0;
        if (beveragesCount > 0) {
            menuTypeCount++;
        }
        if (startersCount > 0) {
            menuTypeCount++;
        }
        if (mainsCount > 0) {
            menuTypeCount++;
        }
        if (menuTypeCount <= 1) {
            Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskMenuGroupsActivity.class);
            nextActivity.putExtra("animatemenuicon", true);
            KioskCheckbookActivity.this.startActivity(nextActivity);
            overridePendingTransition(0, 0);
            finish();
        } else {
            KioskMenuChoiceDialog dlg = new KioskMenuChoiceDialog(KioskCheckbookActivity.this, new DialogCallbackInterface() {
                @Override
                public void requestComplete(double amount) {
                    // The dialog returns the chosen type code as a double, which is stored as the
                    // selected group type. The menu groups screen and onCreate's icon choice then
                    // read it.
                    KioskSession.setSelectedMenuGroupTypeCD((int)amount);
                    Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskMenuGroupsActivity.class);
                    nextActivity.putExtra("animatemenuicon", true);
                    KioskCheckbookActivity.this.startActivity(nextActivity);
                    overridePendingTransition(0, 0);
                    finish();
                }
                @Override
                public void requestComplete(String input) {
                }
            });
            if (beveragesCount == 0) {
                dlg.disableMenuGroupTypes(3L);
            }
            if (startersCount == 0) {
                dlg.disableMenuGroupTypes(4L);
            }
            if (mainsCount == 0) {
                dlg.disableMenuGroupTypes(5L);
            }

            if (menuTypeCount == 1) {
                dlg.setHeight(330);
            } else if (menuTypeCount == 2) {
                dlg.setHeight(450);
            }
            dlg.showDialog();
        }
    }

    public synchronized void reloadCheckbook() {
		
		// An empty cart has nothing to list, so the screen goes back to the menu groups and
		// returns before any totals are computed.
		if (ApplicationSession.getInstance().getCartSize() == 0) {
			Intent returnKiosk = new Intent(this, KioskMenuGroupsActivity.class);
			
    		this.startActivity(returnKiosk);
            overridePendingTransition(0, 0);
    		finish();
    		return;			
		}
        CloudSystemAttributesBean systemAttributes = sqlDatabaseHelper.getSystemAttributes();
		CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// Surcharges are set on the header before the totals are computed. The resulting total, taxes and
		// non-cash fee are then copied back onto the header and persisted before the list is
		// rebuilt.
		MobileCheckbookUtils.setAndGetSurcharges(cartHeaderBean, systemAttributes, true);
		PriceBean priceBean = MobileCheckbookUtils.getCartTotals(true, systemAttributes);
	    cartHeaderBean.setSettleAmount(priceBean.getPriceWithTax());
	    cartHeaderBean.setTaxAmount(priceBean.getTax());
	    cartHeaderBean.setTaxAmount2(priceBean.getTax2());
		cartHeaderBean.setTaxAmount3(priceBean.getTax3());
		cartHeaderBean.setTaxAmountSurchage(priceBean.getTaxAmountSurchage());
		cartHeaderBean.setTaxAmountCCSurcharge(priceBean.getTaxAmountCCSurcharge());
	    cartHeaderBean.setcCSurchargeAmount(priceBean.getNonCashFee());
	    ApplicationSession.getInstance().persistToFileSystem();
	    // Runs after the header is persisted and before the views are cleared, so the rebuilt list
	    // shows the stored state.
	    ApplicationSession.getInstance().resetBeansForRedisplay();
	    
		// The old rows are cleared and the list reindexed before setCheckbookScroller rebuilds
		// them. Otherwise rows from the previous build would remain.
		clearCheckbookViews();
        reindexList();

        // set the heading text
        TextView headingText = (TextView)findViewById(R.id.kiosk_headingtext);
        headingText.setText(getString(R.string.kiosk_cart));

		// check to see if we need to autogratuity
		if (cartHeaderBean.getNumberOfSeats() >= systemAttributes.getAutoGratuityCount() && systemAttributes.getAutoGratuityCount() > 0) {
	    	// The second argument is true when the seat count reaches a positive auto-gratuity
	    	// count. For example, count 6 with 6 seats gives true and count 6 with 4 seats gives
	    	// false. With count 1, the branch below also gives true for a dine-in order with 0
	    	// seats.
	    	setCheckbookScroller(ApplicationSession.getInstance().getCartContentsRemoveNulls(), true, true);
	    	setCheckbookScrollerFontSize(20);
		} else if (cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && systemAttributes.getAutoGratuityCount() == 1) {
			// Covers dine-in orders when the auto-gratuity count is exactly 1, including seat
			// counts the first test rejects.
			setCheckbookScroller(ApplicationSession.getInstance().getCartContentsRemoveNulls(), true, true);
			setCheckbookScrollerFontSize(20);			
		} else {
	    	setCheckbookScroller(ApplicationSession.getInstance().getCartContentsRemoveNulls(), false, true);
	    	setCheckbookScrollerFontSize(20);
	    }
	    
	    // Returns the list to its first row after the rebuild, then refreshes the gratuity views
	    // from the new header values.
	    scrollToTop();
        invalidateGratuityUI();
	}
	
	/**
	 * Shows the new total item count at once, swaps the cart icon for the "add" icon while it
	 * pulses, and re-evaluates the submit button from the count of new items. When the animation
	 * ends, the normal icon returns and the parent refreshes the cart values.
	 */
	public void animateQuantityUpdate() {
		long totalQty = ApplicationSession.getInstance().getTotalItemsInKioskCart();
        TextView quantityText = (TextView)findViewById(R.id.kiosk_cart_quantitynumber2);
        quantityText.setText(String.valueOf(totalQty));

        // animate quantity
        final View v = findViewById(R.id.kiosk_carticon_add);
        findViewById(R.id.kiosk_carticon).setVisibility(View.GONE);
        findViewById(R.id.kiosk_carticon_add).setVisibility(View.VISIBLE);
        if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() == 0) {
			findViewById(R.id.kiosk_submitorder).setVisibility(View.GONE);
        } else {
        	findViewById(R.id.kiosk_submitorder).setVisibility(View.VISIBLE);
        }
        
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_btn);       
		myAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
                findViewById(R.id.kiosk_carticon).setVisibility(View.VISIBLE);
                View v = findViewById(R.id.kiosk_carticon_add);
                v.setVisibility(View.GONE);
                v.clearAnimation();
                setKioskCartValues();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}			
		});

        v.startAnimation(myAnim);
	}

	/**
	 * The row last opened for editing, stored by processKioskCartItemEdit. It stays null until a
	 * row is edited, so animateDeleteItem must only follow an edit.
	 */
	private View viewSelectedCartItem;

    public void animateDeleteItem() {
        // The row is hidden first and then plays the flip-out animation. Clearing the cart data is
        // left to the caller.
        viewSelectedCartItem.setVisibility(View.GONE);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.epr_anim_flip_left_out_500);
        viewSelectedCartItem.startAnimation(myAnim);
    }

    public void processAddMoreItems(View view) {
        Intent nextActivity = new Intent(this, KioskMenuGroupsActivity.class);
        this.startActivity(nextActivity);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Navigates only when there are still suggestions for the current cart, using the -777 marker
     * code, the suggestion title and the checkbook banner. Otherwise the click does nothing.
     */
    public void processSuggestions(View view) {
        if (SQLDatabaseHelper.getHelper(getApplicationContext()).getSuggestedMenuItemsCount(true, ApplicationSession.getInstance().getCartContentsRemoveNulls()) > 0) {
            Intent nextActivity = new Intent(this, KioskMenuItemsActivity.class);
            nextActivity.putExtra("menugroupcd", KIOSK_GROUPCD_SUGGESTIONS);
            nextActivity.putExtra("menugroupname", getString(R.string.kiosk_ordering_suggestion));
            nextActivity.putExtra("menugroupbannerimage", KioskSession.getKioskAttributesBean().getBannerImageCheckbook());
            this.startActivity(nextActivity);
            overridePendingTransition(0, 0);
            finish();
        }
    }
	
    /**
     * Starts card payment. It shows the validating dialog, extends the inactivity timestamp by
     * 60000 ms and hides the payment-type panel. It then sends a pre-check request over SSL with a
     * 15000 ms timeout. The answer arrives in ExecutePreCheckCreditCardTask. If setting up the
     * call throws, the dialog closes, a decline message shows for 15 seconds and inactivity
     * tracking is restored.
     */
    public void processCreditCard(View view) {
    	showCCValidating();
        ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp(60000);
        
        findViewById(R.id.kiosk_paymenttype).setVisibility(View.GONE);
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        PaymentsBean paymentBean = getPaymentBean(PaymentsBean.CC_TYPE);
        CreditCardRequest ccRequestBean = getCreditCardRequestBean(cloudCartOrderHeaderBean); // Create the credit card request bean.
        try {
            boolean useSSL = true;
            int webTimeOutInMS = 15000;
            CloudServicesTranPaymentAndKiosk wsc = WebServiceConnector.getCloudTranPaymentService(useSSL, webTimeOutInMS);
            // Request type 0 marks this first pre-check call. The terminal path sets type 1 on the
            // same request object before the combined submission.
            ccRequestBean.clientTerminalRequestType = 0;
            wsc.setEventHandler(new ExecutePreCheckCreditCardTask(paymentBean, cloudCartOrderHeaderBean.getCurrentTotalDue(), ccRequestBean));
            wsc.processCreditCardRequestAsync(ccRequestBean, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true);
            kioskMsgDialog.showTimedDialog(15);
	        if (ccPaymentsDialog != null) {
        		ccPaymentsDialog.dismissDialog();
        		ccPaymentsDialog = null;
        	}
            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
            return;
        }
    }

    public void processCashier(View view) {
        findViewById(R.id.kiosk_paymenttype).setVisibility(View.GONE);
        final DualKioskDetailsBean kioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
        // When the kiosk prompts for a tip, the order is submitted from the tip dialog's callback.
        // Otherwise it is submitted directly, or, with no new items, the receipt options dialog is
        // shown.
        if (kioskDetailsBean.kioskPromptForTipOnCashier) {          // Get the tip.
            final CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            // The tip is suggested on the amount due without the existing gratuity. For example,
            // 54.00 due with 4.00 gratuity gives a base of 50.00, and the current tip default is
            // 0.0.
            final KioskCurrencyTipSuggestionDialog tipDialog = new KioskCurrencyTipSuggestionDialog(this, getString(R.string.kiosk_settlement_tip_title), cartHeaderBean.getCurrentTotalDue() - cartHeaderBean.getGratuity(), 0.0);
            tipDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(double transactionNumber) {
                    // Negative results are treated as no tip.
                    double tip = (transactionNumber >= 0) ? transactionNumber : 0;
                    // The chosen tip replaces any earlier gratuity rather than adding to it.
                    // Totals are recalculated, persisted and the cart is rebuilt before the
                    // submission, so the submitted header includes the tip.
                    CloudCartOrderHeaderWSBean localCartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    localCartHeaderBean.setGratuity(tip);

                    // Set the new totals.
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                    MobileCheckbookUtils.setCartOrderHeaderTotals(null, systemAttributesBean);

                    ApplicationSession.getInstance().persistToFileSystem();  // Save them in session.

                    reloadCheckbook();  // Reload the cart.
                    setKioskCartValues();
                    scrollToBottomOfCheckbook();

                    if (tip > 0) {          // If we have tip, show a message.
                        String tipMessage = MessageFormat.format(getString(R.string.kiosk_tip_added), tip);
                        ViewUtils.displayLongToast(KioskCheckbookActivity.this, tipMessage, 3000L);
                    }

                    // processSubmitOrder only starts background work, so the check below reads the
                    // header as it stood before the server answered. A dine-in order that already
                    // had a transcode also alerts staff, without the extra message.
                    showProgressDialog("");
                    processSubmitOrder();

                    if (localCartHeaderBean.getTransCode() > 0 && localCartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                        processAlertStaffForCheck(false);
                    }
                }

                @Override
                public void requestComplete(String input) {
                }
            });
            tipDialog.showDialog();

        } else {
            if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() > 0) {
                showProgressDialog("");
                processSubmitOrder();
            } else {
                // Nothing new to submit, so the progress overlay closes and tracking is restored.
                // The receipt dialog then gets the guest phone number, which shows as "0" when no
                // header or phone is set.
                findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);

                long customerPhoneNumber = 0;
                CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                if (cartHeaderBean != null) {
                    customerPhoneNumber = cartHeaderBean.getGuestPhoneNumber();
                }

                ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp(60000);
                KioskReceiptOptionsDialog kioskReceiptDialog = new KioskReceiptOptionsDialog(KioskCheckbookActivity.this);
                kioskReceiptDialog.setDefaultPhoneNumber(String.valueOf(customerPhoneNumber));
                kioskReceiptDialog.showTimedDialog(15);
            }
        }
    }

    public void processGiftCertificate(View view) {
        findViewById(R.id.kiosk_paymenttype).setVisibility(View.GONE);
    }
    
    public void processCancelPayment(View view) {
        findViewById(R.id.kiosk_paymenttype).setVisibility(View.GONE);
        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
    }

    public void processSubmitOrder(View view) {
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        final DualKioskDetailsBean kioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();

        // A first submission (transcode 0) that is takeout, or not tied to a linked table, asks
        // for a phone number first. Later submissions, and linked dine-in orders, persist the
        // session and go straight to finalizing.
        if (cloudCartOrderHeaderBean.getTransCode() == 0 && (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT || kioskDetailsBean.kioskLinkedDineInTable <= 0)) {
            long customerPhoneNumber = cloudCartOrderHeaderBean.getGuestPhoneNumber();
            String phoneNumberStr = "";
            if (customerPhoneNumber > 0) {
                phoneNumberStr = String.valueOf(customerPhoneNumber);
            }

            final KioskTelephoneDialog telephoneDialog = new KioskTelephoneDialog(KioskCheckbookActivity.this, phoneNumberStr);
            telephoneDialog.setTitle(KioskCheckbookActivity.this.getString(R.string.customer_enter_phone));
            // The dialog closes itself after 10000 ms of inactivity. In that case the callback
            // does not run and the submission does not continue.
            telephoneDialog.setInactivityTimeout(10000L);      // We need to pass the timeout time in ms.
            telephoneDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(double transcode) {
                }

                @Override
                public void requestComplete(String phoneNumber) {
                    // The opt-in state is captured before the dialog is dismissed. Only an input
                    // of exactly 10 characters is stored on the header and starts the customer
                    // lookup. Any other input ends the flow here with no submission.
                    isMarketingOptIn = telephoneDialog.isMarketingOptIn();
                    telephoneDialog.dismissDialog();
                    if (phoneNumber != null && phoneNumber.length() == 10) {
                        ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setGuestPhoneNumber(Long.valueOf(phoneNumber));
                        processRecallCustomer(ViewUtils.getNumbersOnlyString(phoneNumber));
                    }
                }

            });
            telephoneDialog.showDialog();

        } else {
            FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(),
                    "SessionObject.oez.cloudpos");

            hideKeyboard();
            processSubmitOrderFinalize();
        }
    }

    private void processPromptForNameDialog() {
        KeyboardInputDialogKiosk keyboardDialog = new KeyboardInputDialogKiosk(KioskCheckbookActivity.this);
        // customerName holds a recalled customer's name or the text entered last time, so the
        // dialog opens with it as its title.
        keyboardDialog.setTitle(customerName);
        keyboardDialog.setCallback(new KeyboardInputDialogCallbackInterface() {
            @Override
            public void requestComplete(String input) {
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                // The trimmed input goes both to customerName and to the header's guest name. The
                // session is then persisted under the same file name processSubmitOrder uses,
                // before finalizing.
                customerName = input.trim();
                cloudCartOrderHeaderBean.setGuestName(input.trim());
                FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(),
                        "SessionObject.oez.cloudpos");

                hideKeyboard();
                processSubmitOrderFinalize();
            }
        });

        keyboardDialog.showDialog();
    }

    public void processSubmitOrderFinalize() {
        final DualKioskDetailsBean kioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        // A new order with no linked table, and with payment types on offer, picks a path by
        // accepted types. Cashier only, or neither, submits directly. Card only starts card
        // payment. Both slides up the payment-type panel. Every other case submits directly.
        // Tracking is turned off on all paths.
        if (kioskDetailsBean.kioskLinkedDineInTable <= 0 && cloudCartOrderHeaderBean.getTransCode() <= 0 && showPaymentsDialog) {
            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(false);
            if (!kioskDetailsBean.kioskAcceptsCC && kioskDetailsBean.kioskAcceptsCashier) {
                showProgressDialog("");
                processSubmitOrder();
            } else if (!kioskDetailsBean.kioskAcceptsCC && !kioskDetailsBean.kioskAcceptsCashier) {
                showProgressDialog("");
                processSubmitOrder();
            } else if (kioskDetailsBean.kioskAcceptsCC && !kioskDetailsBean.kioskAcceptsCashier) {
                processCreditCard(null);
            } else {
                findViewById(R.id.kiosk_paymenttype).setVisibility(View.VISIBLE);
                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
                findViewById(R.id.kiosk_paymenttype).startAnimation(myAnim);
            }

        } else {
            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(false);
            showProgressDialog("");
            processSubmitOrder();
        }
    }

    /**
     * Payment for an order the server already accepted. Cashier-only kiosks alert staff when
     * linked to a table, and otherwise tell the customer to see the cashier. Card-only kiosks
     * start card payment. All other settings, including neither type, show the payment-type panel.
     */
    public void processPaymentRequest(View view) {
        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(false);
        final DualKioskDetailsBean kioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();

        if (!kioskDetailsBean.kioskAcceptsCC && kioskDetailsBean.kioskAcceptsCashier) {
            if (kioskDetailsBean.kioskLinkedDineInTable > 0) {
                processAlertStaffForCheck(true);
            } else {
                processSeeCashierForPayment();
            }
        } else if (kioskDetailsBean.kioskAcceptsCC && !kioskDetailsBean.kioskAcceptsCashier) {
            processCreditCard(null);
        } else {
            findViewById(R.id.kiosk_paymenttype).setVisibility(View.VISIBLE);
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
            findViewById(R.id.kiosk_paymenttype).startAnimation(myAnim);
        }
    }

    /**
     * Alert state 2 is the value setKioskAlerts maps to the pay-request animation, so the icon
     * stays the same when that method runs again. Any running blink timer is replaced by one that
     * starts at once and repeats every 400 ms. A table-attention ticket is also printed.
     */
    private void processAlertStaffForCheck(boolean showMessage) {
        ((OEZCloudPOSApplication) getApplicationContext()).setKioskInactivityTracking(false);
        ((OEZCloudPOSApplication) getApplicationContext()).setKioskAlertStaff(2);
        findViewById(R.id.kiosk_notification_openbill).setVisibility(View.GONE);
        final View alertStaffIcon = findViewById(R.id.kiosk_notification_alertserver);
        alertStaffIcon.setBackgroundResource(R.drawable.animation_kioskalertserver_payrequest);
        if (kioskServerAlertTimer != null) {
            kioskServerAlertTimer.cancel();
            kioskServerAlertTimer = null;
        }
        kioskServerAlertTimer = new Timer();
        KioskServerAlertTimerTask alertStaffTask = new KioskServerAlertTimerTask(this, alertStaffIcon, 300);
        kioskServerAlertTimer.schedule(alertStaffTask, 0, 400);
        PrinterUtility.printTableNeedsAttention(ApplicationSession.getInstance().getCloudCartOrderHeaderBean(),KioskCheckbookActivity.this, 1, 2);

        // With showMessage true, the customer sees the check-request notice for 15 seconds and
        // then returns home whatever amount the dialog reports.
        if (showMessage) {
            KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_settlement_checkrequest),
                    getString(R.string.kiosk_message_title), true);
            kioskMsgDialog.setMessageIcon(R.drawable.icons_info);
            kioskMsgDialog.showTimedDialog(15);
            kioskMsgDialog.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(double amount) {
                    Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskHomeActivity.class);
                    KioskCheckbookActivity.this.startActivity(nextActivity);
                    overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void requestComplete(String input) {
                }
            });
        }
    }

    /**
     * Turns tracking off, shows the see-cashier notice for 15 seconds, then returns to the home
     * screen.
     */
    private void processSeeCashierForPayment() {
        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(false);
        KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_settlement_checkrequest_seecashier),
                getString(R.string.kiosk_message_title), true);
        kioskMsgDialog.setMessageIcon(R.drawable.icons_info);
        kioskMsgDialog.showTimedDialog(15);
        kioskMsgDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(double amount) {
                Intent nextActivity = new Intent(KioskCheckbookActivity.this, KioskHomeActivity.class);
                KioskCheckbookActivity.this.startActivity(nextActivity);
                overridePendingTransition(0, 0);
                finish();
            }
            @Override
            public void requestComplete(String input) {
            }
        });
    }

    /**
     * Guard against double submission. It is set before the session is persisted and cleared in
     * every branch of submitOrder's onPostExecute, so another submission can only start after the
     * previous one ends.
     */
    private boolean bSubmittingOrder = false;
    public void processSubmitOrder() {
        if (bSubmittingOrder) {
            return;
        }
        bSubmittingOrder = true;
        FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(),
                "SessionObject.oez.cloudpos");

        hideKeyboard();
        // The kiosk's fixed code becomes the operator ID on the web service auth bean.
        submitOrder(kioskRegisterDrawerCD);
    }
    
    private void submitOrder(final long operatorID) {
        // The server call runs in doInBackground. The instance fields carry the result and the
        // blank-order flag into onPostExecute, which runs on the UI thread.
        new AsyncTask<Void, Void, Boolean>() {
            private CloudCartSubmissionBean cartSubmissionBean;
            private boolean printSuccess = false;
            private boolean blankOrder = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                updateProgressStatus("Submitting Order - Please Wait");
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Builds a fresh web service header from the session cart. When there are new
                // items, the waiting time starts now and its end resets to 0.
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
                
                if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() > 0) {
                    cloudCartOrderHeaderWSBean.setWaitingTimeStart(System.currentTimeMillis());
                    cloudCartOrderHeaderWSBean.setWaitingTimeEnd(0l);
                }

                // Stations that are not remote print stations print kitchen tickets themselves
                // after a successful submission. Remote ones only flag items for printing
                // elsewhere.
                final boolean bFullFillKitchenPrintRequests = !StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();

                if (cloudCartOrderHeaderWSBean != null) {
                    VectorCloudCartMenuItemWSBean menuItemsVect = cloudCartOrderHeaderWSBean.getMenuItems();
                    boolean bHasBarChips = (cloudCartOrderHeaderWSBean.getBarChips() != null && cloudCartOrderHeaderWSBean.getBarChips().size() > 0);
                    // An order with no items and no bar chips counts as blank. It is never sent
                    // and is handled silently in onPostExecute.
                    blankOrder = (menuItemsVect == null || menuItemsVect.size() == 0) && !bHasBarChips;

                	if (menuItemsVect != null) {
                        // Check identifiers are 1-based positions that skip course modifiers but
                        // still count them. For example, items A, modifier, B get A=1 and B=3.
                        for (int i = 0; i < menuItemsVect.size(); i++) {
                            CloudCartMenuItemWSBean menuItemWSBean = menuItemsVect.get(i);
                            if (!menuItemWSBean.getWasCourseModifier()) {
                                menuItemWSBean.setCheckIdentifier(i + 1);
                            }
                        }
                	}

                    // remote print station: flag unprinted items for kitchen printing
                    if (!bFullFillKitchenPrintRequests && menuItemsVect != null) {
                        // Flags an item for kitchen printing only when it is not a course
                        // modifier, not voided, not yet requested or printed, and assigned to at
                        // least one of the five printers.
                        for (int i = 0; i < menuItemsVect.size(); i++) {
                            CloudCartMenuItemWSBean menuItemWSBean = menuItemsVect.get(i);

                            if (!menuItemWSBean.getWasCourseModifier()
                             && menuItemWSBean.getItemVoidDateAsLongField() == 0
                             && menuItemWSBean.getInOrderKitchenPrintTimestampRequest() == 0
                             && menuItemWSBean.getKitchenPrintTimestamp()  == 0
                             && menuItemWSBean.getItemVoidDateAsLongField() == 0
                             && !menuItemWSBean.getWasCourseModifier()
                             && (menuItemWSBean.getPrinterOne() > 0
                              || menuItemWSBean.getPrinterTwo() > 0
                              || menuItemWSBean.getPrinterThree() > 0
                              || menuItemWSBean.getPrinterFour() > 0
                              || menuItemWSBean.getPrinterFive() > 0)) {
                                menuItemWSBean.setInOrderKitchenPrintTimestampRequest(1L);
                            }

                        }
                    }
                }

                // Returns true for a blank order, but onPostExecute checks blankOrder first, so
                // this value never reaches the success branch.
                if (blankOrder) {
                    return blankOrder;
                }

                cloudCartOrderHeaderWSBean.setIsOrderSubmission(true);
                CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(KioskCheckbookActivity.this);
                cloudServicesService.getAuthBean().setOperatorID(operatorID);
                // The submission is a blocking web service call, which is why it runs on the
                // background thread. A null result counts as failure and leaves cartSubmissionBean
                // null for onPostExecute.
                cartSubmissionBean = cloudServicesService.processCartSubmission(cloudCartOrderHeaderWSBean, null);
                if (cartSubmissionBean == null) {
                    return false;
                }

                if (cartSubmissionBean.success) {
                	BroadcastingClient.sendBroadCastMessageTVQueue(); // inform listeners of possible changes

                    if (cloudCartOrderHeaderWSBean.getBarChips() != null) {
                        long maxBarChipTransCode = 0;
                        for (CloudBarChipBean tmpBarChip : cloudCartOrderHeaderWSBean.getBarChips()) {
                            if (maxBarChipTransCode < tmpBarChip.transCode) {
                                maxBarChipTransCode = tmpBarChip.transCode;
                            }
                        }
                    }

                    // A transcode of 0 before the server's values are copied marks a first
                    // submission. Only then is the order date set, from the server's update
                    // timestamp. Later submissions keep the original date.
                    boolean isFirstSubmission = (cloudCartOrderHeaderWSBean.getTransCode() == 0);
                    cloudCartOrderHeaderWSBean.setTransCode(cartSubmissionBean.transcode);
                    cloudCartOrderHeaderWSBean.setUpdateTimeStamp(cartSubmissionBean.updateTimeStamp);
                    cloudCartOrderHeaderWSBean.setTicketNumber(cartSubmissionBean.ticketNumber);
                    cloudCartOrderHeaderWSBean.setOrderNumber(cartSubmissionBean.orderNumber);

                    if (isFirstSubmission) {
                        cloudCartOrderHeaderWSBean.setOrderDateAsLong(cartSubmissionBean.updateTimeStamp);
                    }

                    // save submitted order to session
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(cloudCartOrderHeaderWSBean);
                    ApplicationSession.getInstance().persistToFileSystem();

                    // Local printing uses the first element of the kitchen print result. An order
                    // with no table (table code 0) also gets a kiosk receipt for the customer.
                    if (bFullFillKitchenPrintRequests) {
                    	// print tickets to kitchen/bar printers
                    	printSuccess = PrinterUtility.printToKitchen(cloudCartOrderHeaderWSBean, cartSubmissionBean.submittedOrder, KioskCheckbookActivity.this,
                    			false)[0];

                        // If this is no table and was from the Kiosk, print a add'l ticket for the customer
                        if (cloudCartOrderHeaderWSBean.getTableCD() == 0) {
                            PrinterUtility.printKioskReceiptThread(cartSubmissionBean.submittedOrder, KioskCheckbookActivity.this, 1);
                        }
                    } else if (!bFullFillKitchenPrintRequests) {
                        printSuccess = true;   // Not printing here, so a successful submission counts as success.
                    }
                    // Stores the print result on the submission bean, where onPostExecute can read
                    // it.
                    cartSubmissionBean.setPrintSuccess(printSuccess);
                }

                return cartSubmissionBean.success;
            }

            @Override
            protected void onPostExecute(Boolean checkoutSuccess) {
                super.onPostExecute(checkoutSuccess);

                // onPostExecute runs on the UI thread. Each branch below sets the guard back to
                // false.
                bSubmittingOrder = checkoutSuccess;

                // A blank order clears the guard and returns with no message. It also returns
                // before the tracking call at the end of this method.
                if (blankOrder) {
                    bSubmittingOrder = false;
                    return;
                }
                // A returned bean with success false shows the server's resultMessage 5000 ms
                // later. A null bean takes the same path with a general error message.
                if (cartSubmissionBean == null || !cartSubmissionBean.success) {
                	bSubmittingOrder = false;
                    updateProgressStatus("ORDER NOT SUBMITTED - TRY AGAIN");
                    // The failure message is shown 5000 ms later. The one-shot timer runs on its
                    // own thread, posts the UI work back with runOnUiThread and cancels itself so
                    // the timer thread ends.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                                    String msg = MessageFormat.format(getString(R.string.kiosk_error_message), cartSubmissionBean != null ? cartSubmissionBean.resultMessage : getString(R.string.general_error));
                                    KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, msg, getString(R.string.kiosk_message_title), true);
                                    kioskMsgDialog.showTimedDialog(15);
                                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                                }
                            });
                            timer.cancel();
                        }

                    }, 5000);

                } else if (checkoutSuccess) {
                	bSubmittingOrder = false;

                	if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                	
                	// update the on-hold order
                    if (cartSubmissionBean.submittedOrder.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && cartSubmissionBean.submittedOrder.getOrderStationCD() == StationConfigSession.getStationDetailsBean().getLicenseStationCode() ) {
                        // Dine-in orders that this station took (the order station code equals the
                        // licence station code) are written to the local on-hold order table.
                        sqlDatabaseHelper.insertUpdateDeleteOnHoldOrders(cartSubmissionBean.submittedOrder);
                    }
                    
                    cartSubmissionBean.getPrintSuccess();
                    
                	// After "Success" shows for 2000 ms, the overlay closes and the receipt
                	// options dialog opens with the guest phone, or 0. Tracking is already
                	// re-enabled at the end of this method, before either delayed dialog appears.
                	updateProgressStatus("Success");
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);

                                    long customerPhoneNumber = 0;
                                    CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                    if (cartHeaderBean != null) {
                                        customerPhoneNumber = cartHeaderBean.getGuestPhoneNumber();
                                    }

                                    ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp(60000);
                                    KioskReceiptOptionsDialog kioskReceiptDialog = new KioskReceiptOptionsDialog(KioskCheckbookActivity.this);
                                    kioskReceiptDialog.setDefaultPhoneNumber(String.valueOf(customerPhoneNumber));
                                    kioskReceiptDialog.showTimedDialog(15);
                                }
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
            }
        }.execute();    
    }

    public void processKioskCartItemEdit(View view) {
        viewSelectedCartItem = view;
        // Each cart row keeps its index in the session cart array in a hidden text view. That text
        // is parsed into the parent's selectedCartIndex and also identifies the item the edit
        // dialog opens.
        TextView arrayindex = (TextView)viewSelectedCartItem.findViewById(R.id.cartitem_arrayid);
        String index = arrayindex.getText().toString();
        selectedCartIndex = Integer.valueOf(index);
        CloudMenuItemWSBean menuItemWSBean = ApplicationSession.getInstance ().getCloudMenuItemWSBean (selectedCartIndex);
        KioskMenuEditDialog editDialog = new KioskMenuEditDialog(this, selectedCartIndex, menuItemWSBean);
        editDialog.showDialog();
    }

    public void processGetPaxSerialNumber( final PaymentsBean paymentsBean, double amountDue, final boolean asyncMode, final CreditCardRequest ccRequest ) throws Exception {
        // Asks the terminal manager for its serial number on a background thread, passing
        // ccRequest. onPostExecute only calls super with the serial.
        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                PAXPOSLinkCreditCardTransMgr mgr = PAXPOSLinkCreditCardTransMgr.getInstance();
                return mgr.getPaxSerialNumber(ccRequest);
            }

            @Override
            protected void onPostExecute(String serial) {
                super.onPostExecute(serial);
            }

        };

        asyncTask.execute();
    }

    /**
     * Runs the terminal sale off the UI thread with the session header. In onPostExecute, a null
     * response, a timed-out decline and a plain decline each close the payment dialog and show a
     * different 15-second message, but only while the activity is not destroyed.
     */
    public void processCreditCardTerminalRequestAsync(final double amountDue, final CreditCardRequest ccRequest, final long operatorID) throws Exception {
        AsyncTask<Void, Void, ECMCreditCardResponse> asyncTask = new AsyncTask<Void, Void, ECMCreditCardResponse>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected ECMCreditCardResponse doInBackground(Void... params) {
                PAXPOSLinkCreditCardTransMgr mgr = PAXPOSLinkCreditCardTransMgr.getInstance();
                CloudCartOrderHeaderWSBean cartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                return mgr.doSale(ccRequest, null, null, cartOrderHeaderWSBean, false);
            }

            @Override
            protected void onPostExecute(ECMCreditCardResponse responseBean) {
                super.onPostExecute(responseBean);
                if (responseBean == null) {
                    if (ccPaymentsDialog != null) {
                        ccPaymentsDialog.dismissDialog();
                        ccPaymentsDialog = null;
                    }
                    if (!(isDestroyed())) {
                        new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                    }
                } else if (!responseBean.isAuthorized() && responseBean.getTimedOut() == true) {
                    // A decline with getTimedOut true gets the timeout title and retry text
                    // instead of the terminal's own message.
                    if (ccPaymentsDialog != null) {
                        ccPaymentsDialog.dismissDialog();
                        ccPaymentsDialog = null;
                    }
                    if (!(isDestroyed())) {
                        new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.cc_timeout_retry), getString(R.string.cc_timeout_title), true).showTimedDialog(15);
                        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                    }
                } else if (!responseBean.isAuthorized()) {
                    if (ccPaymentsDialog != null) {
                        ccPaymentsDialog.dismissDialog();
                        ccPaymentsDialog = null;
                    }
                    if (!(isDestroyed())) {
                        new KioskMessageDialog(KioskCheckbookActivity.this, responseBean.getReturnMessage(), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                        ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                    }
                } else {
                    // Authorized sale: the request switches to type 1 and the web service header
                    // is rebuilt with the same waiting time, numbering and print-flag rules as
                    // submitOrder. The order and the approved payment are then sent together.
                    ccRequest.clientTerminalRequestType = 1;
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
                    if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() > 0) {
                        cloudCartOrderHeaderWSBean.setWaitingTimeStart(System.currentTimeMillis());
                        cloudCartOrderHeaderWSBean.setWaitingTimeEnd(0l);
                    }
                    final boolean bFullFillKitchenPrintRequests = !StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();

                    if (cloudCartOrderHeaderWSBean != null) {
                        VectorCloudCartMenuItemWSBean menuItemsVect = cloudCartOrderHeaderWSBean.getMenuItems();
                        if (menuItemsVect != null) {
                            for (int i = 0; i < menuItemsVect.size(); i++) {
                                CloudCartMenuItemWSBean menuItemWSBean = menuItemsVect.get(i);
                                if (!menuItemWSBean.getWasCourseModifier()) {
                                    menuItemWSBean.setCheckIdentifier(i+1);
                                }
                            }
                        }
                        // remote print station: flag unprinted items for kitchen printing
                        if (!bFullFillKitchenPrintRequests && menuItemsVect != null) {
                            // Same kitchen-print flag rule as in submitOrder, applied only on
                            // remote print stations.
                            for (int i = 0; i < menuItemsVect.size(); i++) {
                                CloudCartMenuItemWSBean menuItemWSBean = menuItemsVect.get(i);

                                if (!menuItemWSBean.getWasCourseModifier()
                                        && menuItemWSBean.getItemVoidDateAsLongField() == 0
                                        && menuItemWSBean.getInOrderKitchenPrintTimestampRequest() == 0
                                        && menuItemWSBean.getKitchenPrintTimestamp()  == 0
                                        && menuItemWSBean.getItemVoidDateAsLongField() == 0
                                        && !menuItemWSBean.getWasCourseModifier()
                                        && (menuItemWSBean.getPrinterOne() > 0
                                        || menuItemWSBean.getPrinterTwo() > 0
                                        || menuItemWSBean.getPrinterThree() > 0
                                        || menuItemWSBean.getPrinterFour() > 0
                                        || menuItemWSBean.getPrinterFive() > 0)) {
                                    menuItemWSBean.setInOrderKitchenPrintTimestampRequest(1);
                                }

                            }
                        }
                    }

                    boolean useSSL = true;
                    // The combined call gets a 100000 ms timeout, much longer than the 15000 ms
                    // pre-check. Its result goes to ExecuteOrderAndCreditCardPaymentsTask, which
                    // also holds the rebuilt header for kitchen printing.
                    int webTimeOutInMS = 100000;
                    CloudServicesTranPaymentAndKiosk wsc = WebServiceConnector.getCloudTranPaymentService(useSSL, webTimeOutInMS);
                    wsc.setEventHandler(new ExecuteOrderAndCreditCardPaymentsTask(cloudCartOrderHeaderWSBean, amountDue, ccRequest));
                    wsc.getAuthBean().setOperatorID(operatorID);
                    try {
                        // If the customer cancelled the payment dialog during the terminal sale,
                        // or the activity is gone, the combined submission is not sent and no
                        // message is shown.
                        if(!(isDestroyed()) && !paymentsCancelled) {
                            wsc.processCartSubmissionWithPaymentAsync(cloudCartOrderHeaderWSBean, ccRequest);
                        }
                    } catch (Exception ex) {
                        if (!(isDestroyed())) {
                            new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                            ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                        }
                    }
                }
            }
        };

        asyncTask.execute();
    }

    private void executeCCWebService() {
        try {
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            double amountDue = cloudCartOrderHeaderBean.getCurrentTotalDue();
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            // Only payment driver code 3 starts a terminal sale, with a new request built from the
            // current header. Other codes do nothing. Failures starting the sale close the dialog
            // and show the decline message.
            if (sqlDatabaseHelper.getPaymentDriverCD() == 3) {
                CreditCardRequest ccRequestBean = getCreditCardRequestBean(cloudCartOrderHeaderBean);
                try {
                    processCreditCardTerminalRequestAsync(amountDue, ccRequestBean, kioskRegisterDrawerCD);
                } catch (Exception ex) {
                    if (ccPaymentsDialog != null) {
                        ccPaymentsDialog.dismissDialog();
                        ccPaymentsDialog = null;
                    }
                    new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideProgressBar() {
        findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
    }

    /**
     * Builds a card payment record for the current header. Payment, due and tendered amounts all
     * equal the settle amount. Server ID is 0, and the names, station code, ticket, transcode and
     * timestamp come from the header and station. The kiosk code is the register drawer. The
     * description is set last, after the type.
     */
    private PaymentsBean getPaymentBean(int paymentTypeCD) {
        CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        PaymentsBean paymentBean = new PaymentsBean();
        paymentBean.setPaymentTypeCD(paymentTypeCD);
        paymentBean.setServerID(0);
        paymentBean.setCashierName(getString(R.string.kiosk_ordering_cashier_name));
        paymentBean.setStationName(stationDetailsBean.getStationName());
        paymentBean.setDineIn(cartHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
        paymentBean.setServerName(cartHeaderBean.getServerName());
        paymentBean.setStationCD(stationDetailsBean.getLicenseStationCode());
        paymentBean.setTicketNumber(cartHeaderBean.getTicketNumber());
        paymentBean.setRegisterDrawerCD(kioskRegisterDrawerCD);
        paymentBean.setStaffBank(false);
        paymentBean.setOrderTranscode(cartHeaderBean.getTransCode());
        paymentBean.setOrderTransUpdateTimestamp(cartHeaderBean.getUpdateTimeStamp());
        paymentBean.setPaymentAmount(cartHeaderBean.getSettleAmount());
        paymentBean.setAmountDue(cartHeaderBean.getSettleAmount());
        paymentBean.setAmountTendered(cartHeaderBean.getSettleAmount());
        paymentBean.setPaymentTypeCD(paymentTypeCD);
        paymentBean.setPaymentDescription();
        return paymentBean;
    }

    /**
     * Starts from the shared request shell, using the kiosk code, the kiosk cashier and bank names
     * and the station's register drawer code. Both amounts are the header's settle amount, and the
     * card is marked as securely swiped. Other information joins the cloud device ID and terminal
     * MAC with ";", for example "D1;AA".
     */
    private CreditCardRequest getCreditCardRequestBean(CloudCartOrderHeaderWSBean cartHeaderBean) {
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        long registerDrawerCode = stationDetailsBean.getRegisterDrawerCode();
        CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(kioskRegisterDrawerCD,
                getString(R.string.kiosk_ordering_cashier_name), cartHeaderBean, registerDrawerCode,
                getString(R.string.kiosk_ordering_bank_name), false);
        ccRequest.setRequestType(1);
        ccRequest.setPaymentAmount(cartHeaderBean.settleAmount);
        ccRequest.setAmountDue(cartHeaderBean.settleAmount);
        ccRequest.setWasCreditCardSwiped(true);
        ccRequest.setPartialAP(false);
        ccRequest.setDriverTypeMSR(stationDetailsBean.getDriverTypeMSR());
        ccRequest.setSecureSwipedTransaction(true);
        ccRequest.setSecureKeyedTransaction(false);
        ccRequest.setManualKeyedTransaction(false);
        ccRequest.setOtherInformation(stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress);
        return ccRequest;
    }

    @Override
    public void finish() {
        // close the activity after a short delay
        final Timer timer = new Timer();
        // super.finish runs on the timer's background thread after 1000 ms, and the timer then
        // cancels itself. Code after a finish() call in this class keeps running, and
        // isFinishing() stays false until the delay ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KioskCheckbookActivity.super.finish();
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Both icons must exist in the layout, or nothing changes. With no linked table (0), both are
     * hidden and the timer stops. Any positive alert state shows the blinking staff icon. A linked
     * table without an alert shows the pulsing open-bill icon when the application reports open
     * orders. A negative table value hides both.
     */
    public void setKioskAlerts() {
        DualKioskDetailsBean kioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
        View openBillIcon = findViewById(R.id.kiosk_notification_openbill);
        View alertStaffIcon = findViewById(R.id.kiosk_notification_alertserver);
        if (openBillIcon != null && alertStaffIcon != null) {
            if (kioskDetailsBean.kioskLinkedDineInTable == 0) {
                alertStaffIcon.setVisibility(View.GONE);
                if (kioskServerAlertTimer != null) {
                    kioskServerAlertTimer.cancel();
                    kioskServerAlertTimer = null;
                }
                openBillIcon.setVisibility(View.GONE);
            } else if (mMyApp.getKioskAlertStaff() > 0) {
                // Alert states 1 and 2 choose the normal or pay-request animation. Other positive
                // values keep the icon's current background. The timer is restarted in every case.
                alertStaffIcon.setVisibility(View.VISIBLE);
                openBillIcon.setVisibility(View.GONE);
                if (kioskServerAlertTimer != null) {
                    kioskServerAlertTimer.cancel();
                    kioskServerAlertTimer = null;
                }
                final View alertIcon = findViewById(R.id.kiosk_notification_alertserver);
                alertIcon.setVisibility(View.VISIBLE);
                if (mMyApp.getKioskAlertStaff() == 1) {
                    alertIcon.setBackgroundResource(R.drawable.animation_kioskalertserver);
                } else if (mMyApp.getKioskAlertStaff() == 2) {
                    alertIcon.setBackgroundResource(R.drawable.animation_kioskalertserver_payrequest);
                }
                kioskServerAlertTimer = new Timer();
                KioskServerAlertTimerTask alertStaffTask = new KioskServerAlertTimerTask(this, alertIcon, 300);
                kioskServerAlertTimer.schedule(alertStaffTask, 0, 400);
            } else if (kioskDetailsBean.kioskLinkedDineInTable > 0) {
                // The open-bill pulse starts at most once per instance because of
                // kioskOpenOrderAnimInitialized. Hiding the icon later does not stop the animator.
                alertStaffIcon.setVisibility(View.GONE);
                if (kioskServerAlertTimer != null) {
                    kioskServerAlertTimer.cancel();
                    kioskServerAlertTimer = null;
                }
                if (mMyApp.getKioskHasOpenOrders()) {
                    openBillIcon.setVisibility(View.VISIBLE);
                    startKioskOpenOrderAnimation(openBillIcon, this);
                } else {
                    openBillIcon.setVisibility(View.GONE);
                }
            } else {
                alertStaffIcon.setVisibility(View.GONE);
                if (kioskServerAlertTimer != null) {
                    kioskServerAlertTimer.cancel();
                    kioskServerAlertTimer = null;
                }
                openBillIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the combined order-and-payment result. It starts the processing dialog, closes it
     * when the result arrives, reports a failure, or on success stores, prints and asks for a
     * signature.
     */
    private class ExecuteOrderAndCreditCardPaymentsTask implements WSDLServiceEvents {
    	private double amountDue;
    	private CreditCardRequest ccRequest;
    	private CloudCartOrderHeaderWSBean orderHeaderWSBean;

		public ExecuteOrderAndCreditCardPaymentsTask(CloudCartOrderHeaderWSBean orderHeaderWSBean, double amountDue, CreditCardRequest ccRequest) {
			this.amountDue = amountDue;
			this.ccRequest = ccRequest;
            this.orderHeaderWSBean = orderHeaderWSBean;
		}

		@Override
		public void startedRequest() {
            showCCProcessing();
		}

		@Override
		public void requestFinished(String verifyOAuthMethodName, Object resultObject) {
			final CloudCartSubmissionBean resultBean = (CloudCartSubmissionBean)resultObject;
			// The payment dialog is closed only while the activity is alive. The result below is
			// handled in either case.
			if (!(isDestroyed())) {					// If we're destroyed, do nothing at this point
				if (ccPaymentsDialog != null) {
					ccPaymentsDialog.dismissDialog();
					ccPaymentsDialog = null;
				}
			}
			
			// Process the result.
			if (resultBean == null) {
                // A null result shows the general error. A result with success false shows the
                // server's own message. Both restore inactivity tracking.
                String message = getString(R.string.general_error);
				new KioskMessageDialog(KioskCheckbookActivity.this, message, getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
			} else if (!resultBean.success) {
				new KioskMessageDialog(KioskCheckbookActivity.this, resultBean.resultMessage, getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
			} else if (resultBean != null) {
                BroadcastingClient.sendBroadCastMessageTVQueue(); // inform listeners of possible changes

                // On a remote print station a successful result does nothing more here: no session
                // update, no kitchen print and no signature or receipt dialog.
                if (StationConfigSession.getStationDetailsBean().getIsRemotePrintStation()) {
                    // Do nothing
                } else {
                    boolean printSuccess = false;
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(resultBean.submittedOrder);
                    ApplicationSession.getInstance().persistToFileSystem();

                    // Kitchen printing uses the header that was sent and the order the server
                    // returned. The print result is kept in a local value only.
                    printSuccess = PrinterUtility.printToKitchen(orderHeaderWSBean, resultBean.submittedOrder, KioskCheckbookActivity.this, false)[0];
					
					// Now show the signature dialog.
                    CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					// The tip is offered on the settle amount without the existing gratuity; for
					// example, 42.50 with 2.50 gratuity gives 40.00. The session header must hold
					// at least one payment, because the first payment's card transaction code goes
					// to the dialog.
					double amountToTip = cartHeaderBean.getSettleAmount() - cartHeaderBean.getGratuity();
                    long ccTransCode = cartHeaderBean.getPayments().get(0).getCcTransCode();

                    KioskSignatureDialog signatureDialog = new KioskSignatureDialog(KioskCheckbookActivity.this, amountToTip, ccTransCode, resultBean.submittedCreditCardSaleBean);
                    signatureDialog.showDialog();
                    signatureDialog.setCallback(new KioskSignatureCallbackInterface() {
						@Override
						public void requestComplete(double gratuity, CreditCardSaleBean returnedCreditCardSaleBean) {
							// The signed gratuity is written to each returned payment whose card
							// transaction code matches the sale's transaction ID. The kiosk
							// receipt then prints from that order, and the receipt options dialog
							// follows with the guest phone.
							VectorPaymentsBean payments = resultBean.submittedOrder.getPayments();
							if (payments != null) {
								if (returnedCreditCardSaleBean != null) {					// Set the gratuity for the payment.
									for (PaymentsBean payment : payments) {
										if (payment.getCcTransCode() == returnedCreditCardSaleBean.getTransID()) {
											payment.setCcGratuity(gratuity);
										}
									}
								}
							}
                            PrinterUtility.printKioskReceiptThread(resultBean.submittedOrder, KioskCheckbookActivity.this, 1);

                            long customerPhoneNumber = 0;
                            CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            if (cartHeaderBean != null) {
                                customerPhoneNumber = cartHeaderBean.getGuestPhoneNumber();
                            }

                            ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp(60000);
                            KioskReceiptOptionsDialog kioskReceiptDialog = new KioskReceiptOptionsDialog(KioskCheckbookActivity.this);
                            kioskReceiptDialog.setDefaultPhoneNumber(String.valueOf(customerPhoneNumber));
                            kioskReceiptDialog.showTimedDialog(15);
						}
                    });
                }
			}
		}

		@Override
		public void finishedWithException(final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
		}

		@Override
		public void endedRequest() {
		}
    }
    // The task for processing the credit card request.

    private class ExecutePreCheckCreditCardTask implements WSDLServiceEvents {
    	private PaymentsBean paymentBean;
    	private CreditCardRequest ccRequest;
        private double currentDue;

		/**
		 * Holds what processCreditCard built. requestFinished writes the order's update timestamp
		 * into ccRequest, so the later terminal sale carries it.
		 */
		public ExecutePreCheckCreditCardTask(PaymentsBean paymentBean, double currentDue, CreditCardRequest ccRequest) {
			this.paymentBean = paymentBean;
            this.ccRequest = ccRequest;
            this.currentDue = currentDue;
		}

		@Override
		public void startedRequest() {
		}

		@Override
		public void requestFinished(String verifyOAuthMethodName, Object resultObject) {
            // Turns key-event tracking back on through the parent before the pre-check result is
            // handled.
            setTrackKeyEvents(true);
            CreditCardResponseBean creditCardResponseBean = (CreditCardResponseBean)resultObject;
            // A declined pre-check closes the payment dialog, shows the gateway message and
            // restores inactivity tracking. A null response is handled the same way with a
            // general message.
            if (creditCardResponseBean == null || !creditCardResponseBean.isApproval()) {
                if (ccPaymentsDialog != null) {
                    ccPaymentsDialog.dismissDialog();
                    ccPaymentsDialog = null;
                }
                new KioskMessageDialog(KioskCheckbookActivity.this, creditCardResponseBean != null ? creditCardResponseBean.getResultMessage() : getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
            } else if (creditCardResponseBean != null) {
                // Save the order update timestamp to the session object.
                ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(creditCardResponseBean.getOrderTransUpdateTimestamp());
                // On approval, the server's update timestamp goes into both the session header and
                // the request, and is persisted. The dialog then switches to card instructions and
                // the terminal sale starts.
                ccRequest.setOrderUpdateTimeStamp(creditCardResponseBean.getOrderTransUpdateTimestamp());
                ApplicationSession.getInstance().persistToFileSystem();
                showCCInstructions();                                                                      // Show the credit card progress dialog.
                executeCCWebService();
            }
        }

		@Override
		public void finishedWithException(final Exception e) {
            // A pre-check that fails with an exception is reported on the UI thread like a
            // decline: the dialog closes, the generic message shows and tracking returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ccPaymentsDialog != null) {
                        ccPaymentsDialog.dismissDialog();
                        ccPaymentsDialog = null;
                    }
                    new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_cc_declined_unknown), getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                }
            });
		}

		@Override
		public void endedRequest() {
		}
    }

    /**
     * Looks up the customer by phone within 5000 ms, then always continues to the name prompt
     * unless the lookup timed out. One match with a positive customer code first fills the
     * header's customer code and guest name. For example, two matches leave the header unchanged
     * and the prompt keeps the earlier customerName.
     */
    public void processRecallCustomer(final String phoneNumber) {
        new AsyncTask<Void, Void, Boolean>() {
            private VectorCloudCustomerBean vCustomerBean;
            private long timeoutInMS = 5000;
            private boolean generalError = false;
            private boolean timeoutError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(false);
                // doInBackground runs off the UI thread, so the progress overlay is posted back to
                // it.
                KioskCheckbookActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        showProgressDialog(KioskCheckbookActivity.this.getString(R.string.kiosk_customerretrieval_progress));
                    }
                });
                try {
                    // The lookup runs under a 5000 ms limit. Any exception from runWithTimeout
                    // sets timeoutError. An exception inside the lookup only hides the overlay and
                    // leaves vCustomerBean null, which leads to the name prompt.
                    TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(KioskCheckbookActivity.this, true);
                                webServiceConnector.getAuthBean().setOperatorID(kioskRegisterDrawerCD);
                                vCustomerBean = webServiceConnector.getCustomerBean(phoneNumber, null);
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();

                                    if (!(KioskCheckbookActivity.this.isDestroyed())) {
                                        KioskCheckbookActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                                                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    generalError = true;
                                    if (!(KioskCheckbookActivity.this.isDestroyed())) {
                                        KioskCheckbookActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                                                ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }, timeoutInMS, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    timeoutError = true;
                }
                // onPostExecute reads the timeoutError field directly rather than this return
                // value.
                boolean returnValue = false;
                if (timeoutError && generalError) {
                    returnValue = true;
                }
                return returnValue;
            }


            @Override
            protected void onPostExecute(Boolean timeoutCaught) {
                // The overlay is hidden first. A timeout shows a 15-second message and ends the
                // flow without a name prompt, so the submission does not continue.
                if (!(KioskCheckbookActivity.this.isDestroyed())) {
                    findViewById(R.id.kiosk_progresscontainer).setVisibility(View.GONE);
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                }

                if (timeoutError) {
                    KioskMessageDialog kioskMsgDialog = new KioskMessageDialog(KioskCheckbookActivity.this, getString(R.string.kiosk_error_recalling_timeout),
                            getString(R.string.kiosk_message_title), true);
                    ((OEZCloudPOSApplication)getApplicationContext()).setKioskInactivityTracking(true);
                    kioskMsgDialog.showTimedDialog(15);
                } else {
                    if (vCustomerBean != null) {
                        // Only a single match with a positive code is accepted. The name is copied
                        // to the header and to customerName before the prompt, so the prompt opens
                        // with it.
                        if (vCustomerBean != null && vCustomerBean.size() == 1 && vCustomerBean.get(0).getCustomerCD() > 0) {
                            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            CloudCustomerBean customerBean = vCustomerBean.get(0);
                            cloudCartOrderHeaderBean.setCustomerCD(customerBean.getCustomerCD());
                            cloudCartOrderHeaderBean.setGuestName(customerBean.getCustomerName());

                            ApplicationSession.getInstance().persistToFileSystem();
                            customerName = customerBean.getCustomerName();
                            KioskCheckbookActivity.this.processPromptForNameDialog();

                        } else {
                            KioskCheckbookActivity.this.processPromptForNameDialog();
                        }
                    } else {
                        KioskCheckbookActivity.this.processPromptForNameDialog();
                    }
                }
            }
        }.execute();
    }

    /**
     * Pulses the indicator's gradient background between white and red without end. The background
     * must be a GradientDrawable. Repeat calls return early once it has started.
     */
    public void startKioskOpenOrderAnimation(final View indicator, Activity callingActivity) {
        if (kioskOpenOrderAnimInitialized) {
            return;
        }
        kioskOpenOrderAnimInitialized = true;

        final int colorWhite = Color.parseColor("#ffffff");
        final int colorRed = Color.parseColor("#fe6161");
        final ArgbEvaluator evaluator = new ArgbEvaluator();

        indicator.setVisibility(View.VISIBLE);
        final GradientDrawable gradient = (GradientDrawable)indicator.getBackground();
        // The 0–0.75 range sets only the animated value. The listener reads getAnimatedFraction
        // instead, over a 1000 ms cycle that reverses on each repeat.
        ValueAnimator timeAnimator = TimeAnimator.ofFloat(0.f, 0.75f);
        timeAnimator.setDuration(1000);
        timeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        timeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = animation.getAnimatedFraction();
                // The two blend colors move in opposite directions. Fraction 0 gives white, red,
                // white, and fraction 1 gives red, white, red, so the middle band and the edges
                // swap colors.
                int startColor = (int)evaluator.evaluate(fraction, colorWhite, colorRed);
                int endColor = (int)evaluator.evaluate(fraction, colorRed, colorWhite);
                int[] colors = {startColor, endColor, startColor};
                gradient.setColors(colors);
            }
        });
        timeAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the blink timer so its task no longer runs after the activity is destroyed.
        if (kioskServerAlertTimer != null) {
            kioskServerAlertTimer.cancel();
            kioskServerAlertTimer = null;
        }

    }

    public void processKioskCallForStaffCancel(View view) {
        final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(KioskCheckbookActivity.this, this.getString(R.string.kiosk_call_for_staff_cancel));
        confirmDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String input, boolean timedOut) {
                // Clears the staff alert (state 0) and refreshes the icons only when the callback
                // reports timedOut and the dialog was neither closed by its timer nor by the
                // dismiss button. The same condition style is used for logout.
                if (timedOut && !confirmDialog.wasTimerDismissedDialog() && !confirmDialog.wasDismissDialogClicked()) {
                    mMyApp.setKioskAlertStaff(0);
                    setKioskAlerts();
                }
            }
        });
        confirmDialog.showTimedDialog(15);
    }

    /**
     * The first step of the add-to-cart chain. This animation plays, then animateToCart flies the
     * icon to the cart, then animateCartQuantity pulses the counter and finally calls the
     * callback.
     */
    public void animateCartAdd(final GenericCallback callback) {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_addtocart);
        myAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(R.id.kiosk_itemadded_icon).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //animate to cart access icon
                animateToCart(callback);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        View cart = findViewById(R.id.kiosk_itemadded_icon);
        cart.startAnimation(myAnim);
    }

    public void animateToCart(final GenericCallback callback) {
        final ImageView imageView = (ImageView)findViewById(R.id.kiosk_itemadded_icon);
        // The original layout size is kept so onAnimationEnd can restore it after the icon shrinks
        // to 50 by 50.
        final int originalWidth = imageView.getLayoutParams().width;
        final int originalHeight = imageView.getLayoutParams().height;
        final int finalWidth = 50;
        final int finalHeight = 50;
        final int deltaX = originalWidth - finalWidth;
        final int deltaY = originalHeight - finalHeight;

        imageView.getLayoutParams().width = finalWidth;
        imageView.getLayoutParams().height = finalHeight;
        imageView.requestLayout();

        // requestLayout does not apply the new size until the next layout pass, so this reads the
        // icon's current on-screen position.
        int[] originalLoc = new int[2];
        imageView.getLocationOnScreen(originalLoc);
        final float startX = originalLoc[0];
        final float startY = originalLoc[1];

        //get the destination X,Y offset
        int[] destLoc = new int[2];
        View actionIcon = findViewById(R.id.kiosk_cart_quantitynumber);
        actionIcon.getLocationOnScreen(destLoc);
        final float endX = destLoc[0];
        final float endY = destLoc[1];

        AnimationListener animListener = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //remove the animated icon from view and add to list view
                ImageView myImage = (ImageView)findViewById(R.id.kiosk_itemadded_icon);
                myImage.setVisibility(View.INVISIBLE);
                myImage.clearAnimation();
                myImage.getLayoutParams().width = originalWidth;
                myImage.getLayoutParams().height = originalHeight;
                myImage.requestLayout();

                //animate cart quantity
                animateCartQuantity(callback);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        //checkout animation
        Animations anim = new Animations();
        int buffer = 0;
        // The travel is the screen distance minus half the size change on each axis. For example,
        // 150 by 150 shrinking to 50 by 50, from (400,300) to (900,50), gives offsets 450 and
        // -300.
        Animation fromAtoB = anim.fromAtoB(0, 0,
                (endX - startX - ((deltaX / 2) + buffer)), (endY - startY - ((deltaY / 2))), animListener, 500);
        imageView.setAnimation(fromAtoB);
        // Attached with setAnimation and started at once. When it ends, the icon turns invisible,
        // is reset to its original size and the counter animation runs.
        fromAtoB.startNow();
    }

    /**
     * Like animateQuantityUpdate, but it leaves the submit button alone and calls the optional
     * callback after the cart values are refreshed.
     */
    private void animateCartQuantity(final GenericCallback callback) {
        long totalQty = ApplicationSession.getInstance().getTotalItemsInKioskCart();
        TextView quantityText = (TextView)findViewById(R.id.kiosk_cart_quantitynumber2);
        quantityText.setText(String.valueOf(totalQty));

        // animate quantity
        final View v = findViewById(R.id.kiosk_carticon_add);
        findViewById(R.id.kiosk_carticon).setVisibility(View.GONE);
        findViewById(R.id.kiosk_carticon_add).setVisibility(View.VISIBLE);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_btn);
        myAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.kiosk_carticon).setVisibility(View.VISIBLE);
                View v = findViewById(R.id.kiosk_carticon_add);
                v.setVisibility(View.GONE);
                v.clearAnimation();

                setKioskCartValues();

                if (callback != null) {
                    callback.onFinishedOperation();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        v.startAnimation(myAnim);
    }

    /**
     * Helper for the fly-to-cart move. It builds a TranslateAnimation with absolute pixel offsets
     * over the given number of ms. The anticipate-overshoot interpolator with tension 1.0 pulls
     * back a little before moving and overshoots before settling. A listener is attached only when
     * one is given.
     */
    public class Animations {
        public Animation fromAtoB(final float fromX, final float fromY, final float toX, final float toY, AnimationListener listener, final int time) {
            Animation fromAtoB = new TranslateAnimation(
                    Animation.ABSOLUTE, fromX,
                    Animation.ABSOLUTE, toX,
                    Animation.ABSOLUTE, fromY,
                    Animation.ABSOLUTE, toY);
            fromAtoB.setDuration(time);
            fromAtoB.setInterpolator(new AnticipateOvershootInterpolator(1.0f));

            // Add the listener if there is one.
            if (listener != null) {
                fromAtoB.setAnimationListener(listener);
            }

            return fromAtoB;
        }
    }


}
