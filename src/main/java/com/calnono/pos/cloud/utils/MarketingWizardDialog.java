/*
 * Builds a non-cancelable, four-page wizard dialog that collects marketing campaign criteria for
 * one employee into a ServicePurchaseMarketingOrderBean. The constructor inflates a custom title
 * bar and one content layout holding four sibling containers: channel choice, two criteria pages,
 * and review. It routes the wizard's buttons to one shared click listener. That listener shows one
 * container at a time with a matching title for Next and Back, and opens list or calendar pickers
 * whose callbacks write the chosen values into the bean. The close icon and the Cancel button both
 * ask for confirmation before dismissing. Callers construct the object and then call showDialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.ServicePurchaseMarketingOrderBean;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Used as a builder only to produce one AlertDialog, created inside the overridden setView;
 * everything after that acts on the dialog field rather than on builder state.
 */
public class MarketingWizardDialog extends PrecisionAlertDialogBuilder {

	/**
	 * Created by setView during construction, so it is non-null by the time showDialog or
	 * dismissDialog can be called.
	 */
	private AlertDialog dialog;
	private ButtonOnClickListener buttonListener;
	private Activity context;
	/**
	 * The four page containers all live inside view; each navigation case sets exactly one of them
	 * VISIBLE and the other three GONE, so only one page is visible after any Next or Back.
	 */
	private View vCustomTitle, vChoice, vCriteria1, vCriteria2, vReview, view;	
	private TextView tvTitle, tvSpent, tvLoyaltyLevel, tvLastOrdered, tvLastMarketed, tvTheme
	, tvClickToCall, tvSortOrder, tvCount, tvSchedule, tvTextOrder, tvTextField;
	private String employeeName;
	/**
	 * A fresh bean per wizard; picker callbacks overwrite single fields on it, so repeated picks
	 * keep only the last choice.
	 */
	private ServicePurchaseMarketingOrderBean marketingBean;
	private long employeeCD;
	
	/**
	 * Fields are assigned before initializeDialog runs because it reads context and employeeName
	 * to inflate views and format the title.
	 */
	public MarketingWizardDialog(Activity context, String employeeName, long employeeCD) {
		super(context);
		this.context = context;
		this.employeeName = employeeName;
		this.employeeCD = employeeCD;
		marketingBean = new ServicePurchaseMarketingOrderBean();
		initializeDialog();
	}

	/**
	 * Order matters: the custom title is set on the builder before setView, because the overridden
	 * setView calls create, and AlertDialog.Builder.create builds the dialog from whatever builder
	 * state exists at that moment.
	 */
	private void initializeDialog() {
		LayoutInflater inflater = context.getLayoutInflater();	
		vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) vCustomTitle.findViewById(R.id.dialog_title);
		
		// The close icon has its own listener rather than buttonListener, but it shows the same
		// confirmation as the Cancel button.
		ImageView ivCloseBtn = (ImageView) vCustomTitle.findViewById(R.id.dialog_dismiss);
		ivCloseBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {		
				// Only a positive returnValue from the confirmation counts as yes; zero or a
				// negative value leaves the wizard open.
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.marketing_criteria_cancel_msg), true, true, null, null);
				dialog.setTitle(context.getString(R.string.confirmation));
				dialog.setCustomIcon(R.drawable.icons_question);				
				dialog.setCallback(new DialogCallbackInterface() {					
					@Override
					public void requestComplete(double returnValue) {
						if (returnValue > 0) {
							// Passing true also hides the soft keyboard before the wizard's views
							// are released.
							dismissDialog(true);
						}
					}				
					@Override public void requestComplete(String msg) { }
				});
				dialog.showTimedDialog(15);
			}
		});
		setCustomTitle(vCustomTitle);		
		// employeeName is passed as the first MessageFormat argument, so the title string's first
		// placeholder receives the name. The same pattern is used for every page title below.
		tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_1), employeeName));

		// Calling setView here goes to the override below, which also creates and configures the
		// dialog.
		view = inflater.inflate(R.layout.employeeupdate_dialog, null);
		setView(view);

		buttonListener = new ButtonOnClickListener();
		// The page containers and data fields are looked up in the inflated content view, so their
		// ids must exist in employeeupdate_dialog.
		vChoice = view.findViewById(R.id.marketing_criteria_container);
		vCriteria1 = view.findViewById(R.id.marketing_criteria_container1);
		vCriteria2 = view.findViewById(R.id.marketing_criteria_container2);
		vReview = view.findViewById(R.id.marketing_criteria_review_container);
		
		// Aquire handles to data fields
		tvSpent = (TextView) view.findViewById(R.id.marketing_criteria_spent_tf);
		tvLoyaltyLevel = (TextView) view.findViewById(R.id.marketing_criteria_loyalty_tf);
		tvLastOrdered = (TextView) view.findViewById(R.id.marketing_lastorder_tf);
		tvLastMarketed = (TextView) view.findViewById(R.id.marketing_marketedtolast_tf); 
		tvTheme = (TextView) view.findViewById(R.id.marketing_criteria_theme_tf);
		tvClickToCall = (TextView) view.findViewById(R.id.marketing_criteria_call_tf);
		tvTextOrder = (TextView) view.findViewById(R.id.marketing_criteria_text_tf);
		tvSortOrder = (TextView) view.findViewById(R.id.marketing_criteria_sort_tf);
		tvCount = (TextView) view.findViewById(R.id.marketing_totalcount_tf);
		tvSchedule = (TextView) view.findViewById(R.id.marketing_criteria_schedule_tf);

		// Assign buttons

		vChoice.findViewById(R.id.marketing_wwyltd_text_btn).setOnClickListener(buttonListener);
		vChoice.findViewById(R.id.marketing_wwyltd_email_btn).setOnClickListener(buttonListener);
		vChoice.findViewById(R.id.marketing_wwyltd_media_btn).setOnClickListener(buttonListener);
		vChoice.findViewById(R.id.marketing_wwyltd_history_btn).setOnClickListener(buttonListener);
		vChoice.findViewById(R.id.marketing_cancel).setOnClickListener(buttonListener);
		vChoice.findViewById(R.id.marketing_next1).setOnClickListener(buttonListener);
		
		// Each page's buttons are searched for within that page's container, so an id must sit
		// inside the right container or findViewById returns null and setOnClickListener throws.
		vCriteria1.findViewById(R.id.marketing_criteria_spent_btn).setOnClickListener(buttonListener);
		vCriteria1.findViewById(R.id.marketing_criteria_loyalyty_btn).setOnClickListener(buttonListener);
		vCriteria1.findViewById(R.id.marketing_lastorder_btn).setOnClickListener(buttonListener);
		vCriteria1.findViewById(R.id.marketing_marketedtolast_btn).setOnClickListener(buttonListener);
		vCriteria1.findViewById(R.id.marketing_back2).setOnClickListener(buttonListener);
		vCriteria1.findViewById(R.id.marketing_next2).setOnClickListener(buttonListener);
		
		vCriteria2.findViewById(R.id.marketing_criteria_theme_btn).setOnClickListener(buttonListener);
		vCriteria2.findViewById(R.id.marketing_criteria_call_btn).setOnClickListener(buttonListener);
		vCriteria2.findViewById(R.id.marketing_criteria_text_btn).setOnClickListener(buttonListener);
		vCriteria2.findViewById(R.id.marketing_criteria_sort_btn).setOnClickListener(buttonListener);
		vCriteria2.findViewById(R.id.marketing_back3).setOnClickListener(buttonListener);
		vCriteria2.findViewById(R.id.marketing_next3).setOnClickListener(buttonListener);
		
		vReview.findViewById(R.id.marketing_totalcount_btn).setOnClickListener(buttonListener);
		vReview.findViewById(R.id.marketing_criteria_schedule_btn).setOnClickListener(buttonListener);
		vReview.findViewById(R.id.marketing_back4).setOnClickListener(buttonListener);
		vReview.findViewById(R.id.marketing_done).setOnClickListener(buttonListener);
	}
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0 , 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}	
	/**
	 * Relies on the dialog already created in the constructor through setView.
	 */
	public void showDialog() {
		dialog.show();
	}	
	/**
	 * Steps run in a set order: hide the keyboard if asked, pass the content view and title text
	 * view to MobileUtils.setViewForGC, then dismiss. The dismiss is skipped when the activity is
	 * destroyed or the dialog is null, and any exception from dismiss is swallowed, so this method
	 * does not throw from that call.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception ignore) { }
		}
	}
	
	/**
	 * One listener instance serves every wizard button; it dispatches on the clicked view's id, so
	 * each button id must appear as a case here to have any effect.
	 */
	private class ButtonOnClickListener implements View.OnClickListener {		
		@Override
		public void onClick(android.view.View v) {
			int id = v.getId();
			switch (id)	{			
				// Same confirmation as the close icon: a positive result dismisses the whole
				// wizard and hides the keyboard.
				case R.id.marketing_cancel : {	
					GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, context.getString(R.string.marketing_criteria_cancel_msg), true, true, null, null);
					dialog.setTitle(context.getString(R.string.confirmation));
					dialog.setCustomIcon(R.drawable.icons_question);				
					dialog.setCallback(new DialogCallbackInterface() {						
						@Override
						public void requestComplete(double returnValue) {
							if (returnValue > 0) {
								dismissDialog(true);
							}
						}					
						@Override public void requestComplete(String msg) { }
					});
					dialog.showTimedDialog(15);
				} break;				
				case R.id.marketing_wwyltd_text_btn : 
				case R.id.marketing_wwyltd_email_btn : 
				case R.id.marketing_wwyltd_media_btn : 				
				case R.id.marketing_wwyltd_history_btn : {
					// The tapped channel is the only one recorded, then the wizard moves on as Next does.
					marketingBean.isSms = id == R.id.marketing_wwyltd_text_btn;
					marketingBean.isEmail = id == R.id.marketing_wwyltd_email_btn;
					marketingBean.isMedia = id == R.id.marketing_wwyltd_media_btn;
					marketingBean.isHistoryRequest = id == R.id.marketing_wwyltd_history_btn;
					// Recursing with the Next button's view reuses the marketing_next1 branch, so
					// choosing a channel both records it and advances to the first criteria page
					// with its animation.
					onClick(vChoice.findViewById(R.id.marketing_next1));
				} break;
				// Back cases restore the previous page and its title but play no animation, unlike
				// the Next cases.
				case R.id.marketing_back2 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_1), employeeName));
					vChoice.setVisibility(View.VISIBLE);
					vCriteria1.setVisibility(View.GONE);
					vCriteria2.setVisibility(View.GONE);
					vReview.setVisibility(View.GONE);
				} break;
				case R.id.marketing_back3 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_2), employeeName));
					vChoice.setVisibility(View.GONE);
					vCriteria1.setVisibility(View.VISIBLE);
					vCriteria2.setVisibility(View.GONE);
					vReview.setVisibility(View.GONE);
				} break; 
				case R.id.marketing_back4 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_3), employeeName));
					vChoice.setVisibility(View.GONE);
					vCriteria1.setVisibility(View.GONE);
					vCriteria2.setVisibility(View.VISIBLE);
					vReview.setVisibility(View.GONE);				
				} break;				
				// Next cases set the title for the target page, switch visibility, then start the
				// flip-in animation on the newly shown container only.
				case R.id.marketing_next1 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_2), employeeName));
					vChoice.setVisibility(View.GONE);
					vCriteria1.setVisibility(View.VISIBLE);
					vCriteria2.setVisibility(View.GONE);
					vReview.setVisibility(View.GONE);
					vCriteria1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
				} break;
				case R.id.marketing_next2 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_3), employeeName));
					vChoice.setVisibility(View.GONE);
					vCriteria1.setVisibility(View.GONE);
					vCriteria2.setVisibility(View.VISIBLE);
					vReview.setVisibility(View.GONE);
					vCriteria2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
				} break;
				case R.id.marketing_next3 : {
					tvTitle.setText(MessageFormat.format(context.getString(R.string.marketing_criteria_title_4), employeeName));
					vChoice.setVisibility(View.GONE);
					vCriteria1.setVisibility(View.GONE);
					vCriteria2.setVisibility(View.GONE);
					vReview.setVisibility(View.VISIBLE);
					vReview.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
				} break;
				// Builds a ladder of spend thresholds: 21 rows from 0 to 100 in steps of 5, then
				// 150 to 500 in steps of 50, then 600 to 1000 in steps of 100, then a Cancel row:
				// 35 rows in all. Each value row carries its amount as a string for the click
				// handler to read back.
				case R.id.marketing_criteria_spent_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					String textMsg;
					int amount;
					// The bound is inclusive, so i runs 0 through 20 and amount runs 0, 5, 10 ...
					// 100.
					for (int i = 0; i <= 20; i++) {
						textMsg = context.getString(R.string.marketing_criteria_1);
						amount = i * 5;
						textMsg = MessageFormat.format(textMsg, amount);
						list.add(new GenericDialogRow(textMsg, R.drawable.icons_cashbills, String.valueOf(amount)));						
					}
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 150), R.drawable.icons_cashbills, String.valueOf(150)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 200), R.drawable.icons_cashbills, String.valueOf(200)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 250), R.drawable.icons_cashbills, String.valueOf(250)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 300), R.drawable.icons_cashbills, String.valueOf(300)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 350), R.drawable.icons_cashbills, String.valueOf(350)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 400), R.drawable.icons_cashbills, String.valueOf(400)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 450), R.drawable.icons_cashbills, String.valueOf(450)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 500), R.drawable.icons_cashbills, String.valueOf(500)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 600), R.drawable.icons_cashbills, String.valueOf(600)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 700), R.drawable.icons_cashbills, String.valueOf(700)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 800), R.drawable.icons_cashbills, String.valueOf(800)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 900), R.drawable.icons_cashbills, String.valueOf(900)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_1), 1000), R.drawable.icons_cashbills, String.valueOf(1000)));
					// Cancel is always the last row and carries no value string, which the click
					// handler relies on by position.
					list.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
					
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.marketing_criteria_1_title));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							// The test is false only for the last row: with 35 rows, tapping
							// position 34 gives 35 > 35, which is false, so Cancel leaves
							// requestSpentMoreThan unchanged. Position 21 is the first row after
							// the loop and yields 150.
							if (parent.getCount() > position + 1) {
								TextView tvData = (TextView) view.findViewById(R.id.generic_dialog_text);
								// Reads the amount back from the tag on the row's text view, so
								// the row layout must carry the value string there. A non-numeric
								// tag would make Integer.valueOf throw NumberFormatException.
								int amount = Integer.valueOf((String)tvData.getTag());
								marketingBean.requestSpentMoreThan = amount;
							}
							// Runs after every tap, Cancel included, since it sits outside the
							// position check.
							updateUI();
						}
					});
					dialog.show();
				} break;
				// Same 35-row ladder and last-row Cancel handling as the spend picker, but the
				// chosen value goes to requestLoyaltyPoints.
				case R.id.marketing_criteria_loyalyty_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					String textMsg;
					int amount;
					for (int i = 0; i <= 20; i++) {
						textMsg = context.getString(R.string.marketing_criteria_loyalty);
						amount = i * 5;
						textMsg = MessageFormat.format(textMsg, amount);
						list.add(new GenericDialogRow(textMsg, R.drawable.icons_cashbills, String.valueOf(amount)));						
					}
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 150), R.drawable.icons_loyalty_gold, String.valueOf(150)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 200), R.drawable.icons_loyalty_gold, String.valueOf(200)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 250), R.drawable.icons_loyalty_gold, String.valueOf(250)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 300), R.drawable.icons_loyalty_gold, String.valueOf(300)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 350), R.drawable.icons_loyalty_gold, String.valueOf(350)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 400), R.drawable.icons_loyalty_gold, String.valueOf(400)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 450), R.drawable.icons_loyalty_gold, String.valueOf(450)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 500), R.drawable.icons_loyalty_gold, String.valueOf(500)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 600), R.drawable.icons_loyalty_gold, String.valueOf(600)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 700), R.drawable.icons_loyalty_gold, String.valueOf(700)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 800), R.drawable.icons_loyalty_gold, String.valueOf(800)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 900), R.drawable.icons_loyalty_gold, String.valueOf(900)));
					list.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.marketing_criteria_loyalty), 1000), R.drawable.icons_loyalty_gold, String.valueOf(1000)));
					list.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));
					
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.marketing_criteria_loyalty_title));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							if (parent.getCount() > position + 1) {
								TextView tvData = (TextView) view.findViewById(R.id.generic_dialog_text);
								int amount = Integer.valueOf((String)tvData.getTag());
								marketingBean.requestLoyaltyPoints = amount;
							}
							updateUI();
						}
					});
					dialog.show();
				} break;
				case R.id.marketing_lastorder_btn : {
					// Defaults the picker to 30 hours before now with minutes zeroed; seconds are
					// left as they are. For example, at 14:25 the default becomes 08:25 the
					// previous day, then 08:00.
					Calendar defaultDate = Calendar.getInstance();
					defaultDate.add(Calendar.HOUR_OF_DAY, -30);
					defaultDate.set(Calendar.MINUTE, 0);					
					CalendarDialog dialog = new CalendarDialog(context, context.getString(R.string.marketing_criteria_2_title), defaultDate);
					dialog.showDialog();
					dialog.setCallback(new DialogCallbackInterface() {						
						@Override public void requestComplete(String returnValue) { }						
						@Override
						public void requestComplete(double returnValue) {
							// The picker's double result is cast to long, which drops any
							// fractional part before it is stored.
							marketingBean.requestLastOrderDateAsLong = (long) returnValue;
							updateUI();
						}
					});
				} break;
				// Uses the same 30-hours-back default as the last-order picker, with its own
				// title.
				case R.id.marketing_marketedtolast_btn : {
					Calendar defaultDate = Calendar.getInstance();
					defaultDate.add(Calendar.HOUR_OF_DAY, -30);
					defaultDate.set(Calendar.MINUTE, 0);					
					CalendarDialog dialog = new CalendarDialog(context, context.getString(R.string.marketing_criteria_2a_title), defaultDate);
					dialog.showDialog();
					dialog.setCallback(new DialogCallbackInterface() {						
						@Override public void requestComplete(String returnValue) { }						
						@Override public void requestComplete(double returnValue) {
							updateUI();
						}
					});
				} break;
				// Two rows only: row 0 sets isClickToCall to false and row 1 sets it to true, so
				// the flag follows the tapped position.
				case R.id.marketing_criteria_call_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_call), R.drawable.icons_phone, null));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_call_include), R.drawable.icons_phone, null));					
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.marketing_criteria_call_choice));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							if (parent.getCount() > position) {
								marketingBean.isClickToCall = position > 0;
								updateUI();
							}
						}
					});
					dialog.show();	
				} break;
				// Same two-row pattern as click-to-call: row 0 clears isTextToOrder and row 1 sets
				// it.
				case R.id.marketing_criteria_text_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_texttoorder), R.drawable.icons_phone, null));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_texttoorder_include), R.drawable.icons_phone, null));					
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.marketing_criteria_texttoorder_choice));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							if (parent.getCount() > position) {
								marketingBean.isTextToOrder = position > 0;
								updateUI();
							}
						}
					});
					dialog.show();
				} break;
				// Eight rows whose value strings "1" to "8" match their positions plus one. The
				// handler derives the order from the position rather than the tag, so the third
				// row gives requestSortOrder 3. Reordering rows changes which number each label
				// maps to.
				case R.id.marketing_criteria_sort_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort1), R.drawable.icons_ascending, "1"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort2), R.drawable.icons_descending, "2"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort3), R.drawable.icons_ascending, "3"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort4), R.drawable.icons_descending, "4"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort5), R.drawable.icons_ascending, "5"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort6), R.drawable.icons_descending, "6"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort7), R.drawable.icons_ascending, "7"));
					list.add(new GenericDialogRow(context.getString(R.string.marketing_criteria_sort8), R.drawable.icons_descending, "8"));					
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.marketing_criteria_sort_question));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							if (parent.getCount() > position) {
								marketingBean.requestSortOrder = position + 1;
								updateUI();
							}
						}
					});
					dialog.show();
				} break;
				// Ten campaign-size rows, 100 through 1000 in steps of 100, with no Cancel row, so
				// any tap sets requestSizeOfCampaign. Each row's text is formatted with two
				// arguments: the size and a total-spend figure.
				case R.id.marketing_totalcount_btn : {
					List<GenericDialogRowInterface> list = new ArrayList<>();
					String textMsg;
					int amount;
					for (int i = 100; i <= 1000; i += 100) {
						textMsg = context.getString(R.string.marketing_criteria_select);
						amount = i;
						double totalSpend = 1234.5;
						textMsg = MessageFormat.format(textMsg, amount,totalSpend);
						list.add(new GenericDialogRow(textMsg, R.drawable.icons_cashbills, String.valueOf(amount)));						
					}
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.employee_update_please_choose));
					dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {		
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialog.dismissDialog();
							// Unlike the spend and loyalty pickers, there is no Cancel row to
							// exclude, so every tapped row's tag is parsed and stored.
							if (parent.getCount() > position) {
								TextView tvData = (TextView) view.findViewById(R.id.generic_dialog_text);
								int amount = Integer.valueOf((String)tvData.getTag());
								marketingBean.requestSizeOfCampaign = amount;
								updateUI();
							}
						}
					});
					dialog.show();
				} break;
				// The schedule picker opens at the current time; the picked value is truncated to
				// long into requestScheduleDateAsLong.
				case R.id.marketing_criteria_schedule_btn : {
					CalendarDialog dialog = new CalendarDialog(context, context.getString(R.string.layout_criteria_schedule), Calendar.getInstance());
					dialog.showDialog();
					dialog.setCallback(new DialogCallbackInterface() {
						@Override public void requestComplete(String returnValue) { }
						@Override
						public void requestComplete(double returnValue) {
							marketingBean.requestScheduleDateAsLong = (long) returnValue;
							updateUI();
						}
					});
				} break;
			}		
		}		
	}
	private void updateUI() {
		
	}
}
