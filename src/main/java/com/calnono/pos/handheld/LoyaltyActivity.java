/*
 * Shows one customer's loyalty account and lets staff resend welcome messages, add or remove
 * points, and link or unlink the account. The account bean comes from the launching intent in
 * onResume, is drawn by processUpdateLoyaltyBean, and is replaced by the bean returned from each
 * successful add, remove or link. Every request reads the loyaltyCD of that shared bean. Most
 * remote calls first set one of four inner WSDLServiceEvents handlers on the connector and then
 * start the async call: history, customer lookup, account update or order recall. A point change
 * runs a chain of dialogs: security check, number entry, an expiration date for adds only, then a
 * reason.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudLoyaltyBean;
import com.calnono.pos.cloud.services.CloudLoyaltyRequestBean;
import com.calnono.pos.cloud.services.CloudLoyaltyTransLogBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.services.VectorCloudLoyaltyTransLogBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.CustomerLoyaltyHistoryAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class LoyaltyActivity extends BasicActivity {

	/**
	 * Mobile number from the launching intent. It prefills the resend-by-text dialog.
	 */
	private String phoneNumber;
	/**
	 * Customer code from the intent, 0 when the extra is absent. It is copied into every loyalty
	 * request built here.
	 */
	private long customerCD;
	/**
	 * Customer name from the intent. When not blank it is uppercased into the page title, and it
	 * is sent with resend requests.
	 */
	private String customerName;
	/**
	 * Formats the member-since label as two-digit month, day and two-digit year.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
	/**
	 * Shared account state. onResume sets it from the intent only while it is null.
	 * UpdateLoyaltyTask replaces it after a successful add, remove or link. Every request builder
	 * reads its loyaltyCD.
	 */
	private CloudLoyaltyBean cloudLoyaltyBean = null;
	/**
	 * Success-message patterns, such as loyalty.add.success, are looked up here by key with
	 * Locale.ROOT, rather than through the Android string resources.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	/**
	 * Created on the first link request and reused after that. Its system attributes supply the
	 * default area code.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;

	/**
	 * Picks the layout, reads the intent extras and sets the title. The loyalty bean is not read
	 * here; onResume does that, so the panel is drawn on every resume.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The preview flag only chooses the layout file. All later lookups use the same view ids,
		// so every id used in this class must exist in both layouts.
		if (StationConfigSession.getStationDetailsBean().getIsUserInterfacePreview() == true) {
			setContentView(R.layout.tablet_activity_loyalty2);
		} else {
			setContentView(R.layout.tablet_activity_loyalty);
		}
		
		MobileUtils.hideSoftKeyboard(this);
		
		// With this mode the window pans instead of resizing when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		this.phoneNumber = getIntent().getStringExtra("phonenumber");
		this.customerName = getIntent().getStringExtra("name");
		this.customerCD = getIntent().getLongExtra("customercode", 0L);

		// A null or blank name falls back to the alternate title, which has no name in it.
		if (customerName != null && customerName.trim().length() > 0) {
			((TextView) findViewById(R.id.loyalty_title)).setText(MessageFormat.format(getString(R.string.loyalty_page_title),customerName.toUpperCase()));
		} else {
			((TextView) findViewById(R.id.loyalty_title)).setText(getString(R.string.loyalty_page_title_alt));
		}

	}

	/**
	 * Redraws the account panel from a bean: level icon and name, the lifetime and current
	 * balances, the member-since date, and up to four card numbers in groups of four.
	 */
	private void processUpdateLoyaltyBean(CloudLoyaltyBean cloudLoyaltyBean) {

		// Levels 2 to 5 each get their own icon and name. Any other value, including 0 and 1,
		// falls to the final branch and shows the level 1 gold display.
		if (cloudLoyaltyBean.loyaltyLevel == 2) {
			((ImageView) findViewById(R.id.loyalty_levelicon)).setImageResource(R.drawable.icons_loyalty_platinum);
			((TextView) findViewById(R.id.loyalty_levelname)).setText(getString(R.string.loyalty_level_2));
		} else if (cloudLoyaltyBean.loyaltyLevel == 3) {
			((ImageView) findViewById(R.id.loyalty_levelicon)).setImageResource(R.drawable.icons_loyalty_ruby);
			((TextView) findViewById(R.id.loyalty_levelname)).setText(getString(R.string.loyalty_level_3));
		} else if (cloudLoyaltyBean.loyaltyLevel == 4) {
			((ImageView) findViewById(R.id.loyalty_levelicon)).setImageResource(R.drawable.icons_loyalty_diamond);
			((TextView) findViewById(R.id.loyalty_levelname)).setText(getString(R.string.loyalty_level_4));
		} else if (cloudLoyaltyBean.loyaltyLevel == 5) {
			((ImageView) findViewById(R.id.loyalty_levelicon)).setImageResource(R.drawable.icons_loyalty_blackdiamond);
			((TextView) findViewById(R.id.loyalty_levelname)).setText(getString(R.string.loyalty_level_5));
		} else {
			((ImageView) findViewById(R.id.loyalty_levelicon)).setImageResource(R.drawable.icons_loyalty_gold);
			((TextView) findViewById(R.id.loyalty_levelname)).setText(getString(R.string.loyalty_level_1));				
		}

		((TextView) findViewById(R.id.loyalty_levelbalance)).setText(MessageFormat.format(getString(R.string.loyalty_member_balances),cloudLoyaltyBean.pointsLifetimeTotal, cloudLoyaltyBean.pointsBalance));

		// A member-since value of zero is replaced with the current time, so the label shows today
		// rather than the epoch start.
		long memberSince = cloudLoyaltyBean.memberSinceAsLong;

		if (memberSince == 0) {
			memberSince = System.currentTimeMillis();
		}
		
		((TextView) findViewById(R.id.loyalty_levelmembersince)).setText(MessageFormat.format(getString(R.string.loyalty_member_since),sdf.format(new Date(memberSince))));

		// Process account id(s)

		if (cloudLoyaltyBean.loyaltyCardNumber != null && cloudLoyaltyBean.loyaltyCardNumber.trim().length() > 0) {
			((ImageView) findViewById(R.id.loyalty_id_icon1)).setImageResource(R.drawable.icons_loyaltyid);
			((TextView) findViewById(R.id.loyalty_id_title1)).setText(getString(R.string.loyalty_id_title));
			((TextView) findViewById(R.id.loyalty_id_value1)).setText(getStringInBlocks(cloudLoyaltyBean.loyaltyCardNumber, 4));
		}
		
		// Each of the four card-number slots is filled only when its number is non-blank. A blank
		// number leaves that slot's icon, title and value as they already were in the layout or a
		// previous draw.
		if (cloudLoyaltyBean.loyaltyCardNumber2 != null && cloudLoyaltyBean.loyaltyCardNumber2.trim().length() > 0) {
			((ImageView) findViewById(R.id.loyalty_id_icon2)).setImageResource(R.drawable.icons_loyaltyid);
			((TextView) findViewById(R.id.loyalty_id_title2)).setText(getString(R.string.loyalty_id_title));
			((TextView) findViewById(R.id.loyalty_id_value2)).setText(getStringInBlocks(cloudLoyaltyBean.loyaltyCardNumber2, 4));
		}
		
		if (cloudLoyaltyBean.loyaltyCardNumber3 != null && cloudLoyaltyBean.loyaltyCardNumber3.trim().length() > 0) {
			((ImageView) findViewById(R.id.loyalty_id_icon3)).setImageResource(R.drawable.icons_loyaltyid);
			((TextView) findViewById(R.id.loyalty_id_title3)).setText(getString(R.string.loyalty_id_title));
			((TextView) findViewById(R.id.loyalty_id_value3)).setText(getStringInBlocks(cloudLoyaltyBean.loyaltyCardNumber3, 4));
		}
		
		if (cloudLoyaltyBean.loyaltyCardNumber4 != null && cloudLoyaltyBean.loyaltyCardNumber4.trim().length() > 0) {
			((ImageView) findViewById(R.id.loyalty_id_icon4)).setImageResource(R.drawable.icons_loyaltyid);
			((TextView) findViewById(R.id.loyalty_id_title4)).setText(getString(R.string.loyalty_id_title));
			((TextView) findViewById(R.id.loyalty_id_value4)).setText(getStringInBlocks(cloudLoyaltyBean.loyaltyCardNumber4, 4));
		}

	}
	
	/**
	 * Every caller passes 4. With blocks of zero or less, str is returned as is; otherwise a new
	 * string with a space between each block of characters is built, so str must not be null.
	 */
	private String getStringInBlocks(String str, int blocks) {
		
		// Example with blocks 4: "1234567890" gets a space before indexes 4 and 8, giving "1234
		// 5678 90". The i > 0 test keeps a space off the front.
		if (blocks > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			
			for (int i = 0; i < str.length(); i++) {
				if (i > 0 && i % blocks == 0) {
					stringBuffer.append(' ');
				}
				stringBuffer.append(str.charAt(i));
			}
			
			return stringBuffer.toString();
		}
		
		return str;
	}	

	/**
	 * Runs on first show and every return to this screen. It refreshes the header, redraws the
	 * account from the held bean and reloads the history list.
	 */
	public void onResume() {

		super.onResume();
		
		// Set header (logged in employee and notification)
		setEmployeeAndNotificationBar();		
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null && cloudLoyaltyBean == null) {
			cloudLoyaltyBean = (CloudLoyaltyBean) bundle.get("loyalty");
		}
		
		// This runs on every resume. The bean from the launching intent is read only while none is
		// held, so a newer bean stored by UpdateLoyaltyTask is kept, and the screen is redrawn from it.
		if (cloudLoyaltyBean != null) {
			processUpdateLoyaltyBean(cloudLoyaltyBean);
		}
		
		// History is reloaded on each resume with a progress spinner. The handler is set before
		// the async call so that LookupHistoryTask receives this request's callbacks.
		CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(this);
		cloudServicesService.setEventHandler(new LookupHistoryTask(true));
		
		try {
			// If this call throws, including when no bean is held, the trace is printed and the
			// history list stays as it was.
			cloudServicesService.processLoyaltyHistoryAsync(cloudLoyaltyBean.loyaltyCD);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns to the login screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
	 * LoginActivity in the task, the fade animations replace the default transition, and this
	 * screen is finished.
	 */
	public void processLogout(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	/**
	 * The back key is handled on key-up: it is routed to onBackPressed and consumed. All other
	 * keys go to the base class.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			onBackPressed();
			
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}	
	
	/**
	 * Click handler shared by the screen's buttons; the clicked view's id picks the action.
	 * Security-checked actions run inside nested dialog callbacks, so each step only starts after
	 * the one before it completes.
	 */
	public void processLoyaltyRequest(View view) {
		
		int imageId = view.getId();
		
		// Done, customer and cancel all close this screen.
		if (imageId == R.id.loyalty_done	|| imageId == R.id.loyalty_customer || imageId == R.id.loyalty_cancel) {
			
			finish();
			
		} else if (imageId == R.id.loyalty_transhistory) {
			
			// The same history reload as in onResume, started on demand, with the spinner shown.
			CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(this);
			cloudServicesService.setEventHandler(new LookupHistoryTask(true));
			
			try {
				cloudServicesService.processLoyaltyHistoryAsync(cloudLoyaltyBean.loyaltyCD);
			} catch (Exception e) {
				e.printStackTrace();
			}			
			
		} else if (imageId == R.id.loyalty_send) {
			
			// The row order fixes the positions tested in the click listener: 0 resends by text, 1
			// resends by email, 2 cancels. The cancel row has no branch, so it only closes the
			// menu.
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
			
			list.add(new GenericDialogRow(getString(R.string.loyalty_resend_welcome_text), R.drawable.icons_text));
			list.add(new GenericDialogRow(getString(R.string.loyalty_resend_welcome_email), R.drawable.icons_email2));
			list.add(new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel));
				
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, list, getString(R.string.loyalty_operation_title));

			dialog.setListViewOnClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				
					// The menu is closed before any follow-up dialog opens, for every position
					// including cancel.
					dialog.dismissDialog();
					
					if (position == 0) {
						
						// Prefilled with the number passed in the launching intent, so the
						// customer's known mobile is offered first.
						final TelephoneDialog telephoneDialog = new TelephoneDialog(LoyaltyActivity.this, "MOBILE NUMBER", LoyaltyActivity.this.phoneNumber);
						
						telephoneDialog.setCallback(new DialogCallbackInterface() {
							
							public void requestComplete(String returnString) {
								
								// Rejects null, fewer than ten characters after trimming, or a
								// leading zero. Only the accept branch dismisses the telephone
								// dialog, so after a rejection it stays open for the user to
								// correct the entry.
								if ((returnString == null) || (returnString.trim().length() < 10) || returnString.startsWith("0")){
									displayInvalidPhone();
								} else {
									telephoneDialog.dismissDialog();
									
									// otherwise we are good
									try {
										
										// Text resend request. Unlike point changes, it records
										// the logged-in employee as the issuing server, since no
										// security check runs for resends.
										CloudLoyaltyRequestBean cloudLoyaltyRequestBean = new CloudLoyaltyRequestBean();
										cloudLoyaltyRequestBean.loyaltyCD = cloudLoyaltyBean.loyaltyCD;
										cloudLoyaltyRequestBean.customerName = customerName;
										cloudLoyaltyRequestBean.primaryPhone = returnString.trim();
										cloudLoyaltyRequestBean.customerCD = customerCD;
										cloudLoyaltyRequestBean.resendWelcomeText = true;
										
										StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

										cloudLoyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
										cloudLoyaltyRequestBean.stationName = stationDetailsBean.getStationName();
										
										CloudEmployeeBean cloudEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
										cloudLoyaltyRequestBean.issuingServerID = cloudEmployeeBean.getEmployeeCD();
										cloudLoyaltyRequestBean.issuingServerName = cloudEmployeeBean.getEmpName();
										
										CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
										// This call sets no event handler of its own, and like
										// every request in this class it passes null as the second
										// argument.
										cloudServicesService.processCloudLoyaltyRequestAsync(cloudLoyaltyRequestBean, null);
										
									} catch (Exception e) {
										
										e.printStackTrace();
										return;
										
									}
								
									// The confirmation appears as soon as the request is handed
									// off, without waiting for a reply. It is skipped when
									// building or sending the request throws.
									String message = MessageFormat.format(rb.getString("loyalty.welcome.text.success"), ViewUtils.formatTelephoneNumber(String.valueOf(returnString.trim())));
									
									GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true);
									genericDialog.setTitle(getString(R.string.notification));
									genericDialog.show();									
								
								}
							}

							public void requestComplete(double returnDouble) {
								// Method not implemented for this alert(s).
							}
						});
						
						telephoneDialog.showDialog();

					} else if (position == 1) {
						
						// Email resend. It builds the same request as the text resend, but with
						// emailAddress and resendWelcomeEmail in place of the phone fields.
						final InputTextDialog emailDialog = new InputTextDialog(LoyaltyActivity.this, getString(R.string.loyalty_email_address));
						emailDialog.hideShortcutLink();
						
						emailDialog.setCallback(new InputCallbackInterface() {
							
							public void requestComplete(String response, boolean cancelled) {
								
								// Cancelling skips the request; either way the dialog is dismissed
								// at the end. The address is only trimmed, not checked, so a blank
								// entry is sent as an empty string.
								if (!cancelled) {
									
									try {
									
										CloudLoyaltyRequestBean cloudLoyaltyRequestBean = new CloudLoyaltyRequestBean();
										cloudLoyaltyRequestBean.loyaltyCD = cloudLoyaltyBean.loyaltyCD;
										cloudLoyaltyRequestBean.customerName = customerName;
										cloudLoyaltyRequestBean.emailAddress = response.trim();
										cloudLoyaltyRequestBean.customerCD = customerCD;
										cloudLoyaltyRequestBean.resendWelcomeEmail = true;
	
										StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
										cloudLoyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
										cloudLoyaltyRequestBean.stationName = stationDetailsBean.getStationName();
										
										CloudEmployeeBean cloudEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
										cloudLoyaltyRequestBean.issuingServerID = cloudEmployeeBean.getEmployeeCD();
										cloudLoyaltyRequestBean.issuingServerName = cloudEmployeeBean.getEmpName();
										
										CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
										cloudServicesService.processCloudLoyaltyRequestAsync(cloudLoyaltyRequestBean, null);
									
									} catch (Exception e) {
										
										e.printStackTrace();
										// The dialog is dismissed here because the return below
										// skips the final dismiss.
										emailDialog.dismissDialog();
										return;
										
									}
									
									// As with the text resend, this confirmation does not wait for
									// a reply, and it is skipped when building or sending the
									// request throws.
									String message = MessageFormat.format(rb.getString("loyalty.welcome.email.success"), ViewUtils.formatTelephoneNumber(String.valueOf(response.trim())));
									
									GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true);
									genericDialog.setTitle(getString(R.string.notification));
									genericDialog.show();									
									
								} 
								
								emailDialog.dismissDialog();
								
							}
							
						});
						
						emailDialog.show();
					} 
				
				}
				
			});
			
			dialog.showDialog();

		} else if (imageId == R.id.loyalty_advanced) {
			
			// The row order fixes the positions tested below: 0 add points, 1 remove points, 2
			// unlink, 3 link, 4 cancel. Cancel has no branch and only closes the menu.
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
			
			list.add(new GenericDialogRow(getString(R.string.loyalty_add_points), R.drawable.icons_add_loyaltypoints));
			list.add(new GenericDialogRow(getString(R.string.loyalty_remove_points), R.drawable.icons_subtract_loyaltypoints));
			list.add(new GenericDialogRow(getString(R.string.loyalty_unlink_account), R.drawable.icons_trash));
			list.add(new GenericDialogRow(getString(R.string.loyalty_advanced_link), R.drawable.icons_link));
			list.add(new GenericDialogRow(getString(R.string.Cancel_caps), R.drawable.icons_cancel));
			
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, list, getString(R.string.loyalty_operation_title));

			dialog.setListViewOnClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				
					dialog.dismissDialog();
					
					if (position == 0) {

						// Add transaction requires user's security
						SecurityUtils.isEmployeeAuthorized(LoyaltyActivity.this, SecurityUtils.LOYALTY_ADJUST, new SecurityCallbackInterface() {
							
							// On success, the authorizing employee's code and name are captured
							// and later recorded as the issuing server. A cancelled check shows
							// nothing; any other failure shows the error for its return code. The
							// remove, unlink and link branches follow the same pattern.
							public void finishedExecution(final SecurityRequestResultBean resultBean) {
								 
								if (resultBean.isSuccess()) {
									
									final long employeeCD = resultBean.getEmployeeCD();
									final String employeeName = resultBean.getEmployeeName();
									
								   	// *************************************************
								   	final NumberDialog numberDialog = new NumberDialog(LoyaltyActivity.this, getString(R.string.loyalty_add_points_title), 0L , 4);
		
								   	numberDialog.setCallback(new  DialogCallbackInterface() {
								   			public void requestComplete(String string) {}
								   			public void requestComplete(double loyaltyPoints) {
								   				
								   				numberDialog.dismissDialog();
								   				
								   				// The entered value is truncated toward zero, so
								   				// 12.9 becomes 12. A result of zero or less,
								   				// including an entry of 0.4, ends the flow with
								   				// nothing sent.
								   				final int loyaltyPointsInt = (int) loyaltyPoints; 
								   				
								   				if (loyaltyPointsInt > 0) {
								   					// Adds go through the expiration-date picker before
								   					// the reason dialog. Removes skip the picker.
								   					setExpirationDateAndAmount(loyaltyPointsInt, employeeCD, employeeName);
								   				}
								   				 								   				
								   			}
								   		}); 
								   	
								   	numberDialog.showDialog();
									// *************************************************
									
								} else {
									if (!resultBean.getCancelled()) {
										SecurityUtils.displayErrorMessage(LoyaltyActivity.this, resultBean.getReturnCode());
									}
								}
								
							}
						}); 
						
					} else if (position == 1) {
						 
						 // Subtract transaction requires user's security
						SecurityUtils.isEmployeeAuthorized(LoyaltyActivity.this, SecurityUtils.LOYALTY_ADJUST, new SecurityCallbackInterface() {
							
							public void finishedExecution(final SecurityRequestResultBean resultBean) {
								 
								if (resultBean.isSuccess()) {

									final long employeeCD = resultBean.getEmployeeCD();
									final String employeeName = resultBean.getEmployeeName();									
									
								   	// *************************************************
								   	final NumberDialog numberDialog = new NumberDialog(LoyaltyActivity.this, getString(R.string.loyalty_rem_points_title), 0L , 4);
		
								   	numberDialog.setCallback(new DialogCallbackInterface() {
								   			public void requestComplete(String string) {}
								   			public void requestComplete(double loyaltyPoints) {
								   				
								   				numberDialog.dismissDialog();
								   				
								   				final int loyaltyPointsInt = (int) loyaltyPoints; 
								   				
								   				if (loyaltyPointsInt > 0) {
								   					// The count is negated, so an entry of 25 becomes
								   					// -25. processLoyaltyAdjustmentRequest reads the
								   					// negative sign as transaction type 2 and sends no
								   					// expiration date. The 0L argument fills the unused
								   					// expiration slot.
								   					processLoyaltyAdjustmentRequest(loyaltyPointsInt * -1, employeeCD, employeeName, 0L);
								   				}
								   				
								   			}
								   		});
								   	
								   	numberDialog.showDialog();
									// *************************************************
									
								} else {
									if (!resultBean.getCancelled()) {
										SecurityUtils.displayErrorMessage(LoyaltyActivity.this, resultBean.getReturnCode());
									}
								}
								
							}
						});
						 
					} else if (position == 2) {
						
						// Unlink account requires user's security
						SecurityUtils.isEmployeeAuthorized(LoyaltyActivity.this, SecurityUtils.LOYALTY_DELETE, new SecurityCallbackInterface() {
							
							public void finishedExecution(final SecurityRequestResultBean resultBean) {
								 
								if (resultBean.isSuccess()) {

									final long employeeCD = resultBean.getEmployeeCD();
									final String employeeName = resultBean.getEmployeeName();									
									
									// This confirmation must be accepted before the unlink request
									// is built.
									final GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(
																					LoyaltyActivity.this, 
																					getString(R.string.loyalty_delete_account_confirmation), true, true, null, null);
									  
									genericDialog.setCustomIcon(R.drawable.icons_question);
									genericDialog.setTitle(getString(R.string.notification));
									
									genericDialog.setCallback(new DialogCallbackInterface() {
									
										public void requestComplete(String string) {}
										
										public void requestComplete(double doubleResponse) {
										
											// Only a non-negative answer from the confirmation
											// proceeds. A negative one closes with nothing sent.
											if (doubleResponse >= 0) {
											
												try {
													
										            CloudLoyaltyRequestBean cloudLoyaltyRequestBean = new CloudLoyaltyRequestBean();
										            
										   			cloudLoyaltyRequestBean.loyaltyCD = cloudLoyaltyBean.loyaltyCD;
										            cloudLoyaltyRequestBean.customerCD = customerCD;
										            // The unlink request carries only the account code,
										            // the customer code, the station, the authorizing
										            // employee and this flag.
										            cloudLoyaltyRequestBean.unlinkAccount = true;

										            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
										            cloudLoyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
										            cloudLoyaltyRequestBean.stationName = stationDetailsBean.getStationName();
										            
										            cloudLoyaltyRequestBean.issuingServerID = employeeCD;
										            cloudLoyaltyRequestBean.issuingServerName = employeeName;
										            
										            CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
										            // Type 4 makes UpdateLoyaltyTask close this screen
										            // once its success message is acknowledged, because
										            // the account no longer belongs to this customer.
										            cloudServicesService.setEventHandler(new UpdateLoyaltyTask(4, 0, null));
										            cloudServicesService.processCloudLoyaltyRequestAsync(cloudLoyaltyRequestBean, null);
													
												} catch (Exception e) {
													
													e.printStackTrace();
													
												}
											}
										}
									});
									
									genericDialog.showDialog();
									
								} else {
									if (!resultBean.getCancelled()) {
										SecurityUtils.displayErrorMessage(LoyaltyActivity.this, resultBean.getReturnCode());
									}
								}
								
							}
						});
						
					} else if (position == 3) {
		
						// Link account requires user's security
						SecurityUtils.isEmployeeAuthorized(LoyaltyActivity.this, SecurityUtils.LOYALTY_LINK, new SecurityCallbackInterface() {
							
							public void finishedExecution(final SecurityRequestResultBean resultBean) {
								 
								if (resultBean.isSuccess()) {
									
									final long employeeCD = resultBean.getEmployeeCD();
									final String employeeName = resultBean.getEmployeeName();									
										
									// Default area code from the system attributes
									if (sqlDatabaseHelper == null) {
										// Fetched on the first link and kept in the field for
										// later links.
										sqlDatabaseHelper = SQLDatabaseHelper.getHelper(LoyaltyActivity.this.getApplicationContext());
									}
									// The default area code prefills the phone dialog, so the user
									// only types the rest of the number.
									long lAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
									
									final TelephoneDialog telephoneDialog = new TelephoneDialog(LoyaltyActivity.this, "PHONE NUMBER", String.valueOf(lAreaCode));
	
								   	// *************************************************
									telephoneDialog.setCallback(new DialogCallbackInterface() {
										
										public void requestComplete(String returnString) {
											
											// Same rule as the text resend: null, under ten
											// trimmed characters or a leading zero is rejected,
											// and the dialog stays open for correction.
											if ((returnString == null) || (returnString.trim().length() < 10) || returnString.startsWith("0")){
												displayInvalidPhone();
											} else {
												
												telephoneDialog.dismissDialog();
												
												// otherwise we are good
												try {
													CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
													// The typed number and the authorizing employee
													// travel with the lookup task. It uses them later
													// when it builds the link request and the no-match
													// message.
													cloudServicesService.setEventHandler(new LookupCustomerTask(returnString, employeeCD, employeeName));
													cloudServicesService.getCustomerBeanAsync(String.valueOf(returnString), null);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
	
										public void requestComplete(double returnDouble) {}
									});
									
									telephoneDialog.showDialog();
									// *************************************************

								} else {
									if (!resultBean.getCancelled()) {
										SecurityUtils.displayErrorMessage(LoyaltyActivity.this, resultBean.getReturnCode());
									}
								}
								
							}
						});						
						
					}
				
				}
			});

			dialog.showDialog();	
			
		}
		
	}

	
	/**
	 * Opens a date picker that defaults to 90 days from now. The value it returns is cast to long
	 * and passed as the expiration to the reason-and-send step.
	 */
	private void setExpirationDateAndAmount(final int myAmount, final long employeeCD, final String employeeName) {
		
		// 90 days from now (default)
		Calendar picker = Calendar.getInstance();
		// Adding to DAY_OF_YEAR rolls over into later months and years as needed, so the default
		// can fall in the next year.
		picker.add(Calendar.DAY_OF_YEAR, 90);
		
		final CalendarDialog cal = new CalendarDialog(LoyaltyActivity.this, getString(R.string.loyalty_expiration_date), picker);
		
		cal.showDialog();
		
		cal.setCallback(new DialogCallbackInterface() {
			public void requestComplete(String returnResponse) {}
			public void requestComplete(double returnValue) {
				processLoyaltyAdjustmentRequest(
												myAmount, 
												employeeCD, 
												employeeName, 
												(long) returnValue);
	  		}
		});
		
	}

	/**
	 * Asks for a reason, then sends a point adjustment. The sign of points picks the transaction
	 * type. Callers pass only non-zero values: positive counts from the add path and negated
	 * counts from the remove path.
	 */
	public void processLoyaltyAdjustmentRequest(final int points, final long employeeCD, final String employeeName, final long expirationDate) {
		
		final InputTextDialog descrDialog = new InputTextDialog(this, getString(R.string.loyalty_reason_title));
		
		descrDialog.hideShortcutLink();
		descrDialog.setCallback(new InputCallbackInterface() {
			
			public void requestComplete(String returnString, boolean cancelled) {
				
				String message = "";
				
				if (!cancelled) {
					
					// A blank reason shows a timed error and leaves the reason dialog open so a
					// reason can be entered. A non-blank reason closes the dialog and is sent
					// untrimmed.
					if (returnString.trim().length() > 0) {							
						// otherwise we are good
						
						descrDialog.dismissDialog();
						
						try {
							
					        CloudLoyaltyRequestBean cloudLoyaltyRequestBean = new CloudLoyaltyRequestBean();
					        
				   			cloudLoyaltyRequestBean.loyaltyCD = cloudLoyaltyBean.loyaltyCD;
					        cloudLoyaltyRequestBean.addPoints = points;
					        cloudLoyaltyRequestBean.customerCD = customerCD;
					        cloudLoyaltyRequestBean.adjustedReason = returnString;

					        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					        cloudLoyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
					        cloudLoyaltyRequestBean.stationName = stationDetailsBean.getStationName();
					        
					        cloudLoyaltyRequestBean.issuingServerID = employeeCD;
					        cloudLoyaltyRequestBean.issuingServerName = employeeName;
					        
					        // Zero would count as a remove, but neither caller passes zero.
					        int transactionType = (points > 0) ? 1 : 2;  // 1 = add, 2 = remove
					        
					        if (transactionType == 1) {
					        	// Only adds carry the picked expiration date. For removes the
					        	// request field is left as the bean's default.
					        	cloudLoyaltyRequestBean.expirationDateAsLong = expirationDate;
					        }
					        
					        CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
					        // The signed count is widened to long and kept by the task for the
					        // success message. For example, -25 appears there as 25 through
					        // Math.abs.
					        cloudServicesService.setEventHandler(new UpdateLoyaltyTask(transactionType, (long) points, null));
					        cloudServicesService.processCloudLoyaltyRequestAsync(cloudLoyaltyRequestBean, null);
							
						} catch (Exception e) {
							
							e.printStackTrace();
							
						}
						
					} else {
						
						message = getString(R.string.loyalty_reason_required);
								
						final GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(
								LoyaltyActivity.this, message, true);
						
						genericDialog.setTitle(getString(R.string.notification));
						genericDialog.showErrorIcon();
						genericDialog.showTimedDialog(15);
						
					}
					
				} else {
					descrDialog.dismissDialog();
				}
				
			}
			
		});
		
		descrDialog.show();
		
	}
	
	/**
	 * Shows an invalid-phone notice built from the shared confirmation layout. Its OK button only
	 * closes this notice, so the phone dialog underneath stays open.
	 */
	private void displayInvalidPhone() {
		
		final GenericCustomDialogKiosk genericCustomDialog = new GenericCustomDialogKiosk(this);
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_confirmation, null);
	
		genericCustomDialog.setCustomContent(dialogView);
		genericCustomDialog.setDialogHeight(200);
		
		((TextView) dialogView.findViewById(R.id.confirmation)).setText(getString(R.string.customer_invalid_phone));
		genericCustomDialog.setTitle(getString(R.string.customer_invalid_phone_title));
		
		genericCustomDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new OnClickListener() {
			public void onClick(View view) {
				genericCustomDialog.dismissDialog();
			}
		});

		genericCustomDialog.show();

	}
	
    /**
     * Small-screen adjustment. It shrinks the level name and balance text, and it replaces the
     * title with the alternate title so the customer name is dropped.
     */
    protected void processSmallScreenLayout() {
		
		((TextView) findViewById(R.id.loyalty_levelname)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)18.0);
		((TextView) findViewById(R.id.loyalty_levelbalance)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)14.0);
		((TextView) findViewById(R.id.loyalty_title)).setText(getString(R.string.loyalty_page_title_alt));
    }	
    
    /**
     * Opens the order viewer for a recalled order with print options on and delivery details
     * hidden. The work is posted with runOnUiThread, so this can be called from a service callback
     * on any thread.
     */
    private void viewOrderDialog(final CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean) {

        runOnUiThread(new Runnable() {
            public void run() {
                ViewOrderDialog voDialog = new ViewOrderDialog(LoyaltyActivity.this);
                voDialog.showDeliveryInformation(false);
                voDialog.setDialogHeight(470);
                voDialog.showPrintOptions(true);
                voDialog.setCloudCartOrderHeader(selectedCloudCartOrderHeaderBean);
                voDialog.showDialog();
            }
        });

    }	

	//inner class
	private class RecallOrderTask implements WSDLServiceEvents {
		
		/**
		 * Spinner for an order recall started by tapping a history row. It is created on the UI
		 * thread in startedRequest and dismissed by the later callbacks.
		 */
		private ProgressDialog progressDialog;
		
        /**
         * For the length of the recall, auto logout is suspended and key tracking is turned off.
         * Both are switched back in the other callbacks.
         */
        public void startedRequest() {
        	
            // prevents auto logout
            ((OEZCloudPOSApplication) LoyaltyActivity.this.getApplicationContext()).suspendAutoLogout(true);
            setTrackKeyEvents(false);
            
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(LoyaltyActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });            	
        }

        /**
         * Closes the spinner and opens the order viewer when a header came back. A null result
         * only resumes key tracking. Auto logout is restored by finishedWithException and
         * endedRequest, not here.
         */
        public void requestFinished(String requestName, Object result) {
            
             CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean =  (CloudCartOrderHeaderWSBean)result;
             
             // The isDestroyed check and the empty catch avoid dismissing a dialog whose activity
             // has gone. The same guard appears in every task below.
             if (!LoyaltyActivity.this.isDestroyed()) {
         		if (progressDialog.isShowing()) {
         			try {
         				progressDialog.dismiss();
         			} catch (Exception e) {}
         		}
         	}
             
             if (cloudCartOrderHeaderWSBean != null) {
                 viewOrderDialog(cloudCartOrderHeaderWSBean);
             }
             
             setTrackKeyEvents(true);
        }
        
        public void finishedWithException(Exception exception) {

            // disable the suspend auto logout flag
            ((OEZCloudPOSApplication)LoyaltyActivity.this.getApplicationContext()).suspendAutoLogout(false);

            if (!LoyaltyActivity.this.isDestroyed()) {
        		if (progressDialog.isShowing()) {
        			try {
        				progressDialog.dismiss();
        			} catch (Exception e) {}
        		}
        	}
        	
            String advice = null;
            
            // Only an exception whose message contains "failed to connect" gets the
            // connection-timeout advice. Any other exception passes null to displayErrorMessage.
            if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
                advice = getString(R.string.timeout_connection_error);
            }

            displayErrorMessage(advice);
            
            setTrackKeyEvents(true);
        }

        public void endedRequest() {

            // disable the autologout suspending flag
            final OEZCloudPOSApplication demoPOSApplication = (OEZCloudPOSApplication) LoyaltyActivity.this.getApplicationContext();
            demoPOSApplication.suspendAutoLogout(false);
            
            setTrackKeyEvents(true);
        }

	}
	
	/**
	 * Handles the phone lookup for the link action. It lists the loyalty customers found for the
	 * number, asks for confirmation, then sends a link request that moves this customer onto the
	 * chosen account.
	 */
	private class LookupCustomerTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		/**
		 * The number typed in the link dialog. It shadows the activity's phoneNumber, so inside
		 * this task and its nested listeners, phoneNumber means the number just entered.
		 */
		private String phoneNumber;
		private long employeeCD;
		private String employeeName;
		
		public LookupCustomerTask(String phoneNumber, long employeeCD, String employeeName) {
			this.phoneNumber = phoneNumber;
			this.employeeCD = employeeCD;
			this.employeeName = employeeName;
		}
		
		public void startedRequest() {
			
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(LoyaltyActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.customer_lookup_status));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});    		
			
		}
		
		/**
		 * A null or empty result only closes the spinner; no dialog follows.
		 */
		public void requestFinished(String requestName, Object result) {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {	
					try {	
						progressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
			
			VectorCloudCustomerBean cloudCustomerBeans = (VectorCloudCustomerBean) result;
			
			if (cloudCustomerBeans != null && cloudCustomerBeans.size() > 0) {

				// The first bean's success flag decides the whole result. On failure, its result
				// message is shown as the error.
				if (!cloudCustomerBeans.get(0).isSuccess()) {
					
					displayErrorMessage(cloudCustomerBeans.get(0).getResultMessage(), true);

				} else {

					// Only customers whose loyalty bean has a positive loyaltyCD are kept. The 5
					// is just the initial capacity of the list.
					final List<CloudCustomerBean> listLoyaltyCustomers = new ArrayList<CloudCustomerBean>(5);
					
					for (CloudCustomerBean bean : cloudCustomerBeans) {
						if (bean.getCloudLoyaltyBean().loyaltyCD > 0) {
							listLoyaltyCustomers.add(bean);
						}
					}
					
					if (listLoyaltyCustomers.size() > 0) {
						
						List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
						
						for (CloudCustomerBean bean : listLoyaltyCustomers) {
							
							if (bean.getLoyaltyCD() > 0 && bean.getCloudLoyaltyBean() != null) {
								
								long loyaltyLevel = bean.getCloudLoyaltyBean().loyaltyLevel;
								
								// Each row reads "name (balance)", and the icon follows the level:
								// 0 and 1 gold, 2 to 5 each their own. The {1,number,#} pattern
								// prints the balance without grouping, so 1500 shows as 1500, not
								// 1,500.
								if (loyaltyLevel == 0 || loyaltyLevel == 1) {
									list.add(new GenericDialogRow(MessageFormat.format("{0} ({1,number,#})", bean.getCustomerName(), bean.getCloudLoyaltyBean().pointsBalance), R.drawable.icons_loyalty_gold));
								} else if (loyaltyLevel == 2) {
									list.add(new GenericDialogRow(MessageFormat.format("{0} ({1,number,#})", bean.getCustomerName(), bean.getCloudLoyaltyBean().pointsBalance), R.drawable.icons_loyalty_platinum));
								} else if (loyaltyLevel == 3) {
									list.add(new GenericDialogRow(MessageFormat.format("{0} ({1,number,#})", bean.getCustomerName(), bean.getCloudLoyaltyBean().pointsBalance), R.drawable.icons_loyalty_ruby));
								} else if (loyaltyLevel == 4) {
									list.add(new GenericDialogRow(MessageFormat.format("{0} ({1,number,#})", bean.getCustomerName(), bean.getCloudLoyaltyBean().pointsBalance), R.drawable.icons_loyalty_diamond));
								} else if (loyaltyLevel == 5) {
									list.add(new GenericDialogRow(MessageFormat.format("{0} ({1,number,#})", bean.getCustomerName(), bean.getCloudLoyaltyBean().pointsBalance), R.drawable.icons_loyalty_blackdiamond));
								}								
								
							} else {
								
								list.add(new GenericDialogRow(bean.getCustomerName(), R.drawable.icons_person));
								
							}
							
						}

						// The cancel row is appended last, so its position equals
						// listLoyaltyCustomers.size(). With two customers, positions 0 and 1 pick
						// them and position 2 cancels.
						list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
							
						final GenericCustomDialogKiosk profileDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, list, getString(R.string.loyalty_link_choose_customer));
						profileDialog.setDialogHeight(420);
						
						profileDialog.show();
						
						profileDialog.setListViewOnClickListener(new OnItemClickListener() {

							public void onItemClick(AdapterView<?> list, View view, final int myPosition, long id) {
								
								profileDialog.dismissDialog();
								
								if (myPosition == listLoyaltyCustomers.size()) {
									// Cancel
								} else {

									final GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(
																					LoyaltyActivity.this, 
																					getString(R.string.loyalty_link_account_confirmation), true, true, null, null);
									  
									genericDialog.setCustomIcon(R.drawable.icons_question);
									genericDialog.setTitle(getString(R.string.notification));
									
									genericDialog.setCallback(new DialogCallbackInterface() {
									
										public void requestComplete(String returnValue) {}
										
										public void requestComplete(double doubleResponse) {
										
											if (doubleResponse >= 0) {
										
												// Choosing the account already shown here only
												// displays an already-linked notice; nothing is
												// sent.
												if (listLoyaltyCustomers.get(myPosition).getCloudLoyaltyBean().loyaltyCD == cloudLoyaltyBean.loyaltyCD) {
													
													GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(
															LoyaltyActivity.this, getString(R.string.loyalty_link_already_linked), true);
													dialog.setTitle(getString(R.string.notification));
													dialog.setCustomIcon(R.drawable.info_icon);
													dialog.showTimedDialog(15);
													
												} else {
													
													// Let's re-link...
													try {
														
													    CloudLoyaltyRequestBean cloudLoyaltyRequestBean = new CloudLoyaltyRequestBean();
											            
										    			// The link request takes the chosen customer's
										    			// loyaltyCD and this screen's customerCD. It sends
										    			// the typed number as the primary phone and records
										    			// the authorizing employee as the issuing server.
										    			cloudLoyaltyRequestBean.loyaltyCD = listLoyaltyCustomers.get(myPosition).getCloudLoyaltyBean().loyaltyCD;
										    			cloudLoyaltyRequestBean.linkAccount = true;
										    			cloudLoyaltyRequestBean.primaryPhone = phoneNumber;
													    cloudLoyaltyRequestBean.customerCD = customerCD;
														
													    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
													    cloudLoyaltyRequestBean.stationCD = stationDetailsBean.getLicenseStationCode();
													    cloudLoyaltyRequestBean.stationName = stationDetailsBean.getStationName();
													    
													    cloudLoyaltyRequestBean.issuingServerID = employeeCD;
													    cloudLoyaltyRequestBean.issuingServerName = employeeName;
													    
											            CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
											            // The chosen customer's primary phone is handed to
											            // the task so the success message names that number.
											            cloudServicesService.setEventHandler(new UpdateLoyaltyTask(3, 0, listLoyaltyCustomers.get(myPosition).getPrimaryPhone()));
											            cloudServicesService.processCloudLoyaltyRequestAsync(cloudLoyaltyRequestBean, null);

													} catch (Exception e) {
														e.printStackTrace();
													}													
													
												}
											}											
											// The list is cleared after either answer, and only
											// after the request has read the chosen entry. Moving
											// the clear above those reads would break the
											// myPosition lookups.
											listLoyaltyCustomers.clear();
										}
									});
									
									genericDialog.showDialog();
									
								}
								
							}
						});						

					} else {
						
						// When no found customer has a loyalty account, the lookup results are
						// dropped and a timed message names the typed number.
						if (cloudCustomerBeans != null) {
							cloudCustomerBeans.clear();					
						}
						
						final GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(
								LoyaltyActivity.this, MessageFormat.format(getString(R.string.loyalty_link_no_matches), ViewUtils.formatTelephoneNumber(phoneNumber)), true);
						genericDialog.setTitle(getString(R.string.notification));
						genericDialog.showErrorIcon();
						genericDialog.showTimedDialog(15);
						
					}
				}
				
			}

		}
		
		public void finishedWithException(Exception exception) {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {	
					try {
						progressDialog.dismiss();
					} catch (Exception e2) {}
				}
			}

			displayErrorMessage(null, true);
			
		}
		
		public void endedRequest() {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {	
					try {	
						progressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
			
		}
		
	}
	
	
	/**
	 * Loads the account's transaction history into the list view and makes rows that carry an
	 * order code open that order.
	 */
	private class LookupHistoryTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		/**
		 * Passed as false after point updates, so the list refreshes without a spinner on top of
		 * the success message.
		 */
		private boolean showProgressDialog = true;
		
		public LookupHistoryTask(boolean showProgressDialog) {
			this.showProgressDialog = showProgressDialog;
		}
		
		public void startedRequest() {
			
			if (showProgressDialog) {
				runOnUiThread(new Runnable() {
					public void run() {
						progressDialog = new PrecisionProgressDialog(LoyaltyActivity.this);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setMessage(getString(R.string.loyalty_progress_history));
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
				});    		
			}
			
		}
		
		public void requestFinished(String requestName, Object result) {
			
			if (showProgressDialog) {
				if (!LoyaltyActivity.this.isDestroyed()) {
					if (progressDialog.isShowing()) {	
						try {
							progressDialog.dismiss();
						} catch (Exception e2) {}
					}
				}
			}
			
			final VectorCloudLoyaltyTransLogBean loyaltyTransLogBeans = (VectorCloudLoyaltyTransLogBean) result;
			
			if (loyaltyTransLogBeans != null) {
				runOnUiThread(new Runnable (){
					public void run() {
						
						ListView loyaltyHistory = (ListView) findViewById(R.id.loyalty_history);
						// The old adapter is detached before the new one is attached.
						loyaltyHistory.setAdapter(null);
						
						loyaltyHistory.setAdapter(new CustomerLoyaltyHistoryAdapter(LoyaltyActivity.this, loyaltyTransLogBeans));

						loyaltyHistory.setOnItemClickListener(new OnItemClickListener() {

							public void onItemClick(AdapterView<?> list, View view, int myPosition, long id) {
								
								// The tapped position indexes straight into the result vector.
								// This works because the adapter is built from that same vector,
								// in the same order.
								CloudLoyaltyTransLogBean loyaltyTransLogBean = loyaltyTransLogBeans.get(myPosition);
								
								// Only entries with a positive order code open an order; tapping
								// any other row does nothing.
								if (loyaltyTransLogBean.orderTransCode > 0) {
									
									CloudServicesService cloudServicesService;
						    		try {
						    			
						    			cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this, true);
										cloudServicesService.setEventHandler(new RecallOrderTask());
										
										cloudServicesService.setTimeOut(30);
										cloudServicesService.recallOrderAsync(loyaltyTransLogBean.orderTransCode, null);
										
						    		} catch (Exception e) {
										e.printStackTrace();
									} 					    		
				               
								}
							}
						});

					}
				});
			}

		}
		
		public void finishedWithException(Exception exception) {

			if (showProgressDialog) {
				if (!LoyaltyActivity.this.isDestroyed()) {
					if (progressDialog != null && progressDialog.isShowing()) {	
						try {
							progressDialog.dismiss();
						} catch (Exception e2) {}
					}
				}
			}			
			
			displayErrorMessage(null, true);
			
		}
		
		public void endedRequest() {
			
			if (showProgressDialog) {
				if (!LoyaltyActivity.this.isDestroyed()) {
					if (progressDialog != null && progressDialog.isShowing()) {	
						try {
							progressDialog.dismiss();
						} catch (Exception e) {}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Handles the reply to an add, remove, link or unlink request. It shows the matching success
	 * message and updates the shared bean, or shows the server's error.
	 */
	private class UpdateLoyaltyTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		private int requestType;
		/**
		 * Signed point count for the success message: positive for adds, negative for removes, 0
		 * for link and unlink.
		 */
		private long numberOfPoints;
		/**
		 * Number named in the link success message. Other request types pass null.
		 */
		private String phoneNumber;
		
		public UpdateLoyaltyTask(int requestType, long numberOfPoints, String phoneNumber) {
			this.requestType = requestType; // 1 = add, 2 = remove, 3 = link, 4 = unlink
			this.numberOfPoints = numberOfPoints;
			this.phoneNumber = phoneNumber;
		}
		
		public void startedRequest() {
			
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(LoyaltyActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.loyalty_progress_updating));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});    		
			
		}
		
		public void requestFinished(String requestName, Object result) {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {	
					try {
						progressDialog.dismiss();
					} catch (Exception e2) {}
				}
			}
			
			CloudLoyaltyBean refCloudLoyaltyBean = (CloudLoyaltyBean) result;
			String message;
			
			// A null result, or one whose success flag is false, shows the server's resultMessage
			// when a bean came back, or a generic error otherwise.
			if (refCloudLoyaltyBean != null && refCloudLoyaltyBean.success) {
				
				if (requestType == 1) {  // 1 = add
					
					message = MessageFormat.format(rb.getString("loyalty.add.success"), numberOfPoints);
					
					GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true);
					genericDialog.setTitle(getString(R.string.notification));
					genericDialog.showDialog();									
					
					// The returned bean replaces the shared one, so later requests and resumes use
					// it. The panel is redrawn and the history reloaded silently. Remove does the
					// same; link redraws but does not reload history.
					cloudLoyaltyBean = refCloudLoyaltyBean;
					processUpdateLoyaltyBean(cloudLoyaltyBean); 
					
			        CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
			        cloudServicesService.setEventHandler(new LookupHistoryTask(false));
					
					try {
						cloudServicesService.processLoyaltyHistoryAsync(cloudLoyaltyBean.loyaltyCD);
					} catch (Exception e) {
						e.printStackTrace();
					}						
					
				} else if (requestType == 2) { // 2 = remove
					
					// Removes carry a negative count, so Math.abs makes -25 read as 25 in the
					// message.
					message = MessageFormat.format(rb.getString("loyalty.remove.success"), Math.abs(numberOfPoints));
					
					GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true);
					genericDialog.setTitle(getString(R.string.notification));
					genericDialog.showDialog();									
					
					cloudLoyaltyBean = refCloudLoyaltyBean;
					processUpdateLoyaltyBean(cloudLoyaltyBean); 
					
			        CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(LoyaltyActivity.this);
			        cloudServicesService.setEventHandler(new LookupHistoryTask(false));
					
					try {
						cloudServicesService.processLoyaltyHistoryAsync(cloudLoyaltyBean.loyaltyCD);
					} catch (Exception e) {
						e.printStackTrace();
					}						
					
				} else if (requestType == 3) { // 3 = link
					
					message = MessageFormat.format(rb.getString("loyalty.link.success"), ViewUtils.formatTelephoneNumber(phoneNumber));
					
					GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true);
					genericDialog.setTitle(getString(R.string.notification));
					genericDialog.showDialog();									
					
					cloudLoyaltyBean = refCloudLoyaltyBean;
					processUpdateLoyaltyBean(cloudLoyaltyBean);
					
				} else if (requestType == 4) { // 4 = unlink
					
					message = rb.getString("loyalty.delete.success"); 
					
					// The unlink success dialog has only an OK button. Either callback finishes
					// this screen, and the return skips any redraw of the account that was just
					// unlinked.
					GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(LoyaltyActivity.this, message, true, false, getString(R.string.OK), null);
					genericDialog.setTitle(getString(R.string.notification));
					
					genericDialog.setCallback(new DialogCallbackInterface() {
						public void requestComplete(String returnString) {
							finish();
						}

						public void requestComplete(double returnDouble) {
							finish();
						}
					});
					
					genericDialog.showDialog();
					
					return;
					
				}
				
			} else {
				
				displayErrorMessage(refCloudLoyaltyBean != null ? refCloudLoyaltyBean.resultMessage : null, false);
				
			}
		}
		
		public void finishedWithException(Exception exception) {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {	
					try {
						progressDialog.dismiss();
					} catch (Exception e2) {}
				}
			}

			displayErrorMessage(null, true);
			
		}
		
		public void endedRequest() {
			
			if (!LoyaltyActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {	
					try {
						progressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
			
		}
		
	}
}
