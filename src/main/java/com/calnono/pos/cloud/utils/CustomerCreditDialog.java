/*
 * Shows a dialog where a ten-digit telephone number is typed on an on-screen keypad, the
 * customer's store credits for it are looked up, and one can be picked from a list. The
 * constructor builds a custom title and body, and the overridden setView creates the AlertDialog
 * once, so create() and showDialog() both work with that same instance. Pressing OK validates the
 * number, then either reuses beans given through setExistingBeans (when opened from
 * CustomerActivity with the number unchanged) or asks the cloud web service asynchronously, with
 * LookupCustomerCreditTasks showing progress and switching to the list when results arrive. From
 * the list, the use button passes the selected bean to the callback, while issuing a new credit
 * first goes through an employee authorization check. setExistingBeans must run before the list is
 * shown, because it creates the adapter that moveToCreditList and the use button read.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCustomerCreditResultBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditResultBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.CustomerCreditAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.CustomerActivity;
import com.calnono.pos.handheld.CustomerCreditActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class CustomerCreditDialog extends PrecisionAlertDialogBuilder {
	/**
	 * Set through setCallback; when it is null, the use button only dismisses the dialog.
	 */
	private CustomerCreditDialogCallbackInterface myCallBack;

	/**
	 * Digits typed so far; the keypad keeps this at ten characters or fewer.
	 */
	private String strTelephoneNumber = "";
	/**
	 * Number given through setTelephoneNumber, compared on OK to decide whether credits loaded
	 * earlier still match.
	 */
	private String originalTelephoneNumber = "";
	private View view;
	
	
	/**
	 * Passed as the "referer" extra to CustomerCreditActivity when a new credit is issued.
	 */
	private String referer = "";
	
	private View vPhoneContainer;
	private View vCreditListContainer;
	private TextView tvTelephone;
	private ListView lvCreditList;
	
	
	private Activity context;
	
	/**
	 * Built once in setView and returned by create(), so every caller shares this instance.
	 */
	private AlertDialog dialog;
	private TextView tvTitle;

	private CustomerCreditAdapter creditAdapter;
	/**
	 * Credits currently behind the list; the use button indexes into it with the adapter's
	 * selection.
	 */
	private VectorCloudCustomerCreditResultBean vectorBeans;
	
	private ButtonOnClickListener buttonListener;
	
	/**
	 * Supplies the message shown when no credits exist; the root locale is requested.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

	/**
	 * Buttons hidden by canUse or canNewCredit get no click listener, so they cannot fire.
	 */
	public CustomerCreditDialog(Activity c, boolean canNewCredit, boolean canUse) {
		super(c);

		context = c;

		LayoutInflater inflater = context.getLayoutInflater();
		
		View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
		
		tvTitle = (TextView)titleView.findViewById(R.id.dialog_title);
		// Must follow the assignment of tvTitle, because setTitle writes into that view.
		setTitle(context.getString(R.string.customer_credit_title));

		ImageView imageDismiss = (ImageView)titleView.findViewById(R.id.dialog_dismiss);
		imageDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// callback ignores its argument and only dismisses the dialog.
				callback(2);
			}
		});
		
		// The custom title has to be set before setView, since setView creates the dialog from the
		// builder's state at that moment.
		setCustomTitle(titleView);

		View view = inflater.inflate(R.layout.customer_credit_dialog, null);
		// Calling the overridden setView here means the dialog already exists when the constructor
		// returns.
		setView(view);
		vPhoneContainer = view.findViewById(R.id.telephone_keypad);
		vCreditListContainer = view.findViewById(R.id.dialog_creditlistcontainer);
		tvTelephone = (TextView)view.findViewById(R.id.telephone_enter);
		lvCreditList = (ListView)view.findViewById(R.id.dialog_creditlist);
		
		buttonListener = new ButtonOnClickListener();

		if (canUse) {
			view.findViewById(R.id.dialog_credituse).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_credituse).setOnClickListener(buttonListener);
		} else {
			view.findViewById(R.id.dialog_credituse).setVisibility(View.GONE);
		}
		if (canNewCredit) {
			view.findViewById(R.id.dialog_creditnew).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dialog_creditnew).setOnClickListener(buttonListener);
		} else {
			view.findViewById(R.id.dialog_creditnew).setVisibility(View.GONE);
		}
		view.findViewById(R.id.dialog_creditcancel).setOnClickListener(buttonListener);
		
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
	}
	
	public void setReferer(String referer) {this.referer = referer;}
	/**
	 * Strips non-digits and stores the result as both current and original, so an untouched number
	 * still counts as unchanged when OK is pressed.
	 */
	public void setTelephoneNumber(String telephone) {
		strTelephoneNumber = ViewUtils.getNumbersOnlyString(telephone);
		originalTelephoneNumber = ViewUtils.getNumbersOnlyString(telephone);
		updateDisplay();
	}
	/**
	 * Zero or negative values are ignored and leave the previous number in place.
	 */
	public void setTelephoneNumber(long telephone) {
		if (telephone>0) {
			String strTelNo = String.valueOf(telephone);
			strTelephoneNumber = ViewUtils.getNumbersOnlyString(strTelNo);
			originalTelephoneNumber = ViewUtils.getNumbersOnlyString(strTelNo);
			updateDisplay();
		}
	}
	
	/**
	 * Replaces the adapter on each call; the item-click listener is attached only once, but it
	 * reads the creditAdapter field, so it keeps following later replacements.
	 */
	public void setExistingBeans(VectorCloudCustomerCreditResultBean vcBeans) {
		vectorBeans = vcBeans;
		lvCreditList.setAdapter(null);
		creditAdapter = null;
		creditAdapter = new CustomerCreditAdapter(context, vcBeans);
		lvCreditList.setAdapter(creditAdapter);
		lvCreditList.setSelection(0);

		if (lvCreditList.getOnItemClickListener()==null) {
			lvCreditList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					creditAdapter.setCurrentSelectedIndex(position);
					creditAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	public void setCallback(CustomerCreditDialogCallbackInterface c) {
		myCallBack = c;
	}
	
	/**
	 * Keeps the body view and creates the dialog with no padding and a transparent window. Making
	 * it non-cancelable means only the dialog's own buttons can close it. Returns the builder so
	 * calls can still be chained.
	 */
	@Override
	public AlertDialog.Builder setView(View v) {
		view = v;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		return(this);
	}
	
	public void showDialog() { dialog.show(); }
	
	public void dismissDialog() {dismissDialog(true);}
	
	/**
	 * Releases the body and title views, and dismisses only while the activity is alive; any
	 * exception from dismiss is swallowed.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard) { MobileUtils.hideSoftKeyboard(context); }
		
		if (view!=null) { MobileUtils.setViewForGC(view); }
		MobileUtils.setViewForGC(tvTitle);

		if (!context.isDestroyed()) { if (dialog!=null) { try { dialog.dismiss(); } catch (Exception e) { } } }
	}
	
	@Override
	public AlertDialog create() {
		return dialog; 
	}
	
	public void setTitle(String s) {
		// A null title leaves the current text in place.
		if (s!=null) { tvTitle.setText(s); }
	}
	
	/**
	 * On successful authorization, opens CustomerCreditActivity with the employee code and name,
	 * the typed number and the referer, then finishes the current activity. A failure shows an
	 * error unless the user cancelled.
	 */
	private void processIssueNewCredit() {
		SecurityUtils.isEmployeeAuthorized(context, SecurityUtils.CUST_ISSUE_CREDIT_SEC, new SecurityCallbackInterface() {			
			@Override
			public void finishedExecution(SecurityRequestResultBean securityBean) {
				if (securityBean.isSuccess()) {
					Intent intent = new Intent(context, CustomerCreditActivity.class);

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("employeecd", securityBean.getEmployeeCD());
					intent.putExtra("employeename", securityBean.getEmployeeName());
					intent.putExtra("phonenumber", strTelephoneNumber);
					intent.putExtra("referer", referer);
					
					context.startActivity(intent);

					context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);		
					
					context.finish();
				} else if (!securityBean.getCancelled()) { SecurityUtils.displayErrorMessage(context, securityBean.getReturnCode()); }				
			}
		});
	}

	private void callback(int result) {		
		dismissDialog();
	}

	/**
	 * Requires at least ten characters after trimming; otherwise it shows an error dialog and
	 * returns false. For example, "555123" has six digits, so it is rejected.
	 */
	private boolean validatePhoneNumber() {
		boolean result = false;

		if (strTelephoneNumber!=null && strTelephoneNumber.trim().length()>=10) {
			result = true;
		} else {
			final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_confirmation, null);
			builder.setCustomContent(view);
			builder.showErrorIcon();
			builder.setDialogHeight(200);		
			((TextView)view.findViewById(R.id.confirmation)).setText(context.getString(R.string.customer_invalid_phone));			
			builder.setTitle(context.getString(R.string.customer_invalid_phone_title));

			builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					builder.dismissDialog();
				}
			});
			builder.show();
		}

		return(result);
	}
	
	/**
	 * Digit and clear buttons set numberAdd and fall through to the append step after the switch;
	 * action buttons return early and skip it.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int buttonId = v.getId();
			String numberAdd = null;

			switch (buttonId) {
				case R.id.dialog_1_button:
					numberAdd = "1";
					break;
				case R.id.dialog_2_button:
					numberAdd = "2";
					break;
				case R.id.dialog_3_button:
					numberAdd = "3";
					break;
				case R.id.dialog_4_button:
					numberAdd = "4";
					break;
				case R.id.dialog_5_button:
					numberAdd = "5";
					break;
				case R.id.dialog_6_button:
					numberAdd = "6";
					break;
				case R.id.dialog_7_button:
					numberAdd = "7";
					break;
				case R.id.dialog_8_button:
					numberAdd = "8";
					break;
				case R.id.dialog_9_button:
					numberAdd = "9";
					break;
				case R.id.dialog_0_button:
					numberAdd = "0";
					break;
				case R.id.dialog_ok_button:
					if (validatePhoneNumber()) {
						// Reuse the credits already loaded for an unchanged number in the customer screen
						if (context instanceof CustomerActivity && strTelephoneNumber.equals(originalTelephoneNumber)) {
							if (vectorBeans!=null && vectorBeans.size()>0) {
								moveToCreditList(vectorBeans);
							} else {
								displayNoCreditsInfoMessage();
							}
						} else {
							try {						
								// The event handler is registered before the async call so that
								// every request event reaches LookupCustomerCreditTasks; a thrown
								// exception is only printed.
								CloudServicesService cs = WebServiceConnector.getWebServiceConnector(context);				
								cs.setEventHandler(new LookupCustomerCreditTasks());
								cs.getCustomerCreditsAsync(strTelephoneNumber);
							} catch (Exception e) { e.printStackTrace(); }
						}
					}
					return;
				// numberAdd is non-null, so the emptied number still reaches updateDisplay.
				case R.id.dialog_clear_button:
					numberAdd = "";
					strTelephoneNumber = "";
					break;
				case R.id.dialog_creditnew:
					dismissDialog();
					processIssueNewCredit();
					return;
				case R.id.dialog_creditcancel:
					dismissDialog();
					return;
				case R.id.dialog_credituse:
					// Nothing is sent unless a row has been tapped, because moveToCreditList
					// resets the selection to -1. The dialog closes either way.
					if (myCallBack != null && vectorBeans!=null) {
						int selectedIndex = creditAdapter.getCurrentSelectedIndex();
						if (selectedIndex>=0 && vectorBeans.size()>selectedIndex) {
							myCallBack.requestUseInfoComplete(vectorBeans.get(selectedIndex));
						}
					}
					dismissDialog();
					return;
				default:
			}

			if (numberAdd != null) {
				// A full ten-digit number is replaced by the next digit typed
				if (strTelephoneNumber.length() == 10) {
					strTelephoneNumber = "";
				}
				
				strTelephoneNumber = strTelephoneNumber + numberAdd;

				// Catches a number that was already over ten digits: an 11-digit value from
				// setTelephoneNumber becomes 12 after the append and is cleared.
				if (strTelephoneNumber.length() > 10) {
					strTelephoneNumber = "";
				}
				
				updateDisplay();				
			}
		}
	}

	private void updateDisplay() {
		tvTelephone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
	}
	
	/**
	 * Counts the credits and sums their amounts for the title; for example, amounts 10.0 and 5.5
	 * give a count of 2 and a total of 15.5. A null vector gives 0 and 0. The method then swaps
	 * the keypad for the animated list and clears the selection.
	 */
	private void moveToCreditList(VectorCloudCustomerCreditResultBean vccBeans) {
		int itemCount = 0;
		double total = 0;
		if (vccBeans!=null) {
			itemCount = vccBeans.size();
			for (CloudCustomerCreditResultBean cc : vccBeans) { 
				total += cc.getAmount();
			}
		}
		
		tvTitle.setText(MessageFormat.format(context.getString(R.string.customer_credit_title_list), itemCount, total));	

		vCreditListContainer.setVisibility(View.VISIBLE);
		vPhoneContainer.setVisibility(View.GONE);
		
		vCreditListContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));

		creditAdapter.setCurrentSelectedIndex(-1);
		creditAdapter.setListObjects(vccBeans);

		creditAdapter.notifyDataSetChanged();
	}
	
	public void displayNoCreditsInfoMessage() {
		// Runs on the UI thread because it is called from the web-service result callback as well
		// as from a click.
		context.runOnUiThread(new Runnable() {						
			@Override
			public void run() {
				String message = MessageFormat.format(rb.getString("store.credit.none.avail"), ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));

				final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context, message);					
				builder.setTitle(context.getString(R.string.notification));
				builder.setCustomIcon(R.drawable.info_icon);

				builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.customer_credit_create), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes both the prompt and the credit dialog before starting the
						// authorization flow for a new credit.
						builder.dismissDialog();
						dismissDialog();
						processIssueNewCredit();
					}
				});			
				builder.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.Cancel_caps), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismissDialog();
					}
				});

				builder.show();
			}
		});
	}
	
	/**
	 * Receives the cloud lookup events. The spinner is dismissed by whichever of endedRequest,
	 * finishedWithException or requestFinished arrives, and the isShowing check makes any later
	 * dismissal do nothing.
	 */
	private class LookupCustomerCreditTasks implements WSDLServiceEvents {
		private ProgressDialog progressDialog;

		public LookupCustomerCreditTasks() {}

		@Override
		public void startedRequest() {
			context.runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(context);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(context.getString(R.string.customer_credit_lookup));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void endedRequest() {
			if (!context.isDestroyed()) { if (progressDialog != null && progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception e) { } } }
		}

		@Override
		public void finishedWithException(Exception e) {
			if (!context.isDestroyed()) { if (progressDialog != null && progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception ex) { } } }
			
			((BasicActivity)context).displayErrorMessage(null, false);
		}

		@Override
		public void requestFinished(String strRequestType, Object result) {
			VectorCloudCustomerCreditResultBean vcBeans = (VectorCloudCustomerCreditResultBean)result;

			// A null or empty result shows the no-credits prompt; otherwise the beans are stored
			// so the use button indexes into the same list.
			if (vcBeans!=null && vcBeans.size()>0) {
				vectorBeans = vcBeans;
				moveToCreditList(vcBeans);
			} else {
				displayNoCreditsInfoMessage();
			}
			
			if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception e) { } }
		}
	}
}
