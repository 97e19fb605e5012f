/*
 * Screen for finding gift cards and acting on one of them. A card can be found by a swipe or
 * scanned code, a keyed number, a date range, a note, an email address or a phone number. Each
 * search builds a GiftCardLookupRequest with its own requestType and sends it asynchronously. A
 * new SearchGiftCardsTask then shows a spinner, pauses key tracking and, on success, replaces the
 * list adapter with the returned cards. Picking a row stores that card in currentGCBean. The
 * print, email and text actions read that field, and email and text go through a theme picker
 * before a GiftCardReceiptTask sends the message.
 */
package com.calnono.pos.handheld;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.GiftCardLookupRequest;
import com.calnono.pos.cloud.services.GiftCardLookupResponse;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CalendarBeginAndEndDialog;
import com.calnono.pos.cloud.utils.CalendarCallbackInterface;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.GiftCardKeyCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardKeyedDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.QREncryptionUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GiftCardListViewRecallAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Key input reaches this activity through the controller registered in onResume; every other entry
 * point is a layout click handler or a dialog callback.
 */
public class GiftCardRecallActivity extends BasicActivity {
	
	/**
	 * Fetched once in onCreate. Supplies the system attributes and the fallback area code used
	 * when texting a card.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;
	/**
	 * Built on the first onResume and reused afterwards; it forwards each completed swipe to
	 * processKeyEventCallback.
	 */
	private KeyInputDeviceCallbackController cardSwipeCallback;
	/**
	 * Default area code read at creation; prefilled into the phone search dialog.
	 */
	private long areaCode;
	/**
	 * Store front code read at creation; selects the QREncryptionUtils instance used to decrypt
	 * scanned card data.
	 */
	private long storeFrontCD;
	/**
	 * Swipe prompt dialog. It is closed both by its own callback and by processKeyEventCallback
	 * when card data arrives.
	 */
	private GiftCardDialog giftSwipeInputDialog;
	/**
	 * Replaced by a fresh instance after every successful search, so a row index always refers to
	 * the latest result list.
	 */
	private GiftCardListViewRecallAdapter listViewAdapter;
	private ListView lvGiftCards;
	/**
	 * Null until the first date search. After that, calStart and calEnd keep the last chosen
	 * range, so the dialog reopens with it.
	 */
	private Calendar calStart;
	private Calendar calEnd;
	/**
	 * Card picked in the options menu. Printing, emailing and texting all read it, and it stays
	 * set until another row is picked.
	 */
	private CloudGiftCardBean currentGCBean;

	/**
	 * Loaded with Locale.ROOT, so the receipt success templates come from the base bundle whatever
	 * the device locale is.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(
			"config.MobileApplicationResources", Locale.ROOT);
	
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview flag only changes which layout is used; both layouts must contain
        // giftcard_list, which is looked up next.
        if (StationConfigSession.getStationDetailsBean().getIsUserInterfacePreview()) {
            setContentView(R.layout.tablet_giftcard_recall2);
        } else {
        	setContentView(R.layout.tablet_giftcard_recall);
        }
        MobileUtils.hideSoftKeyboard(this); 
        lvGiftCards = (ListView) findViewById(R.id.giftcard_list);
        // On small screens a tap on a row opens the options menu. Otherwise the menu is reached
        // through processMoreOptions(View), which reads the row index from the clicked view's tag.
        if (isSmallScreen()) {
        	lvGiftCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long record) {
					processMoreOptions(index);
				}
        	});
        }
        listViewAdapter = new GiftCardListViewRecallAdapter(this);
        lvGiftCards.setAdapter(listViewAdapter);
        if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		// Area code and store front code are read only here, so later changes to the system
		// attributes are not seen until the activity is recreated.
		CloudSystemAttributesBean sysAttributes = sqlDatabaseHelper.getSystemAttributes();
		areaCode = sysAttributes.getDefaultAreaCode();
		storeFrontCD = sysAttributes.getStoreFrontCD();
    }
    
    
	/**
	 * All work is posted to the UI thread because swipe data may arrive from another thread. Data
	 * that does not start with "gift:" is searched as a raw card number. Otherwise the text after
	 * the 5-character prefix is decrypted first; for example "gift:XYZ" decrypts "XYZ". Null input
	 * does nothing beyond closing the swipe dialog.
	 */
	protected void processKeyEventCallback(final String msrData, int driverType) {
		//process card msr 
		runOnUiThread(new Runnable() {
			public void run() {
				// The swipe prompt is closed before any search starts, so its dialog does not sit
				// on top of the progress spinner.
				if (giftSwipeInputDialog != null && giftSwipeInputDialog.isShowing())
					giftSwipeInputDialog.dismissDialog();
				if (msrData != null) {
					if (!msrData.startsWith("gift:")) {
						searchOnCardNumber(msrData);
					} else {
						try {
							String decrypted = QREncryptionUtils.getInstance(storeFrontCD).decrypt(msrData.substring(5));
							// A null decryption result and a thrown exception both lead to the
							// same error dialog, which closes itself after 15 with no buttons.
							if (decrypted == null) {
								runOnUiThread(new Runnable() {
									public void run() {
										GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(GiftCardRecallActivity.this, GiftCardRecallActivity.this.getString(R.string.gift_card_qr_error));
										dialog.setTitle(GiftCardRecallActivity.this.getString(R.string.notification));
										dialog.showErrorIcon();
										dialog.hideActionButtons();
										dialog.showTimedDialog(15);
									}
								});
							} else {
								searchOnCardNumber(decrypted);
							}
						} catch (Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(GiftCardRecallActivity.this, GiftCardRecallActivity.this.getString(R.string.gift_card_qr_error));
									dialog.setTitle(GiftCardRecallActivity.this.getString(R.string.notification));
									dialog.showErrorIcon();
									dialog.hideActionButtons();
									dialog.showTimedDialog(15);
								}
							});
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * Key tracking is switched back on at every resume, and the callback is registered again each
	 * time even though it is built only once.
	 */
	public void onResume() {
		super.onResume();
		setEmployeeAndNotificationBar();
		setTrackKeyEvents(true);
		if (cardSwipeCallback == null) {
			cardSwipeCallback = new KeyInputDeviceCallbackController() {
				@Override
				public void requestFinished(String msrData) {
					// The MSR driver type is read from the station session at the moment of each
					// swipe rather than cached.
					StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
					processKeyEventCallback(msrData, sdb.getDriverTypeMSR());
				}

				@Override
				public void processBTKeyboardEvent(String data) {
				}

				@Override
				public void processBTKeyboardSpecialEvent(boolean ok,
						boolean otherEscape, boolean up) {
				}
			};
		}
		setTrackKeyCallbackController(cardSwipeCallback, 10);
    }
        

    /**
     * Goes back to HomeActivity, clearing the activities above it and opening the customer panel,
     * then finishes this screen with a fade.
     */
    public void processDone(View view) {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("startpanelid", R.id.main_customerpanel);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
    }
    
    
	/**
	 * The swipe itself is handled by processKeyEventCallback, not by this dialog's callback. The
	 * dialog's string callback is empty, and its amount callback only closes the dialog for a
	 * positive amount.
	 */
	public void processSearchOnNumber(View view) {
		giftSwipeInputDialog = new GiftCardDialog(this, GiftCardRecallActivity.this.getString(R.string.gift_card_request_swipe), true);
		giftSwipeInputDialog.setHandleManualRequest(true);
		giftSwipeInputDialog.setCallBack(new DialogCallbackInterface() {
			@Override
			public void requestComplete(final double amount) {
				if (amount > 0) {
					if (giftSwipeInputDialog != null && giftSwipeInputDialog.isShowing())
						giftSwipeInputDialog.dismissDialog();
				}
			}
			@Override
			public void requestComplete(String input) {
			}
		});
		giftSwipeInputDialog.showDialog();
	}

	
	/**
	 * The keyed dialog returns a card number and a PIN. Only the number is used, through the same
	 * type 1 lookup as a swipe.
	 */
	public void processManualGiftTransaction() {
    	GiftCardKeyedDialog gcd = new GiftCardKeyedDialog(this);
    	gcd.setCallback(new GiftCardKeyCallbackInterface() {
			@Override
			public void requestComplete(String cardNumber, String pin) {
				searchOnCardNumber(cardNumber);
			}
    	});
    	gcd.showDialog();
	}
	
	
	/**
	 * The first use sets a default range of midnight three days ago up to midnight tomorrow.
	 * Seconds and milliseconds are left at the current time. For example, opened at 14:35:20 on
	 * the 10th, the range is the 7th 00:00:20 to the 11th 00:00:20.
	 */
	public void processSearchOnDate(View view) {
		if (calStart == null) {  //default range: three days back until tomorrow
			calStart = Calendar.getInstance();
			calStart.set(Calendar.HOUR_OF_DAY, 0);
			calStart.set(Calendar.MINUTE, 0);
			calStart.add(Calendar.DAY_OF_YEAR, -3);
			
			calEnd = Calendar.getInstance();
			calEnd.set(Calendar.HOUR_OF_DAY, 0);
			calEnd.set(Calendar.MINUTE, 0);
			calEnd.add(Calendar.DAY_OF_YEAR, 1);
		}
		CalendarBeginAndEndDialog dialog = new CalendarBeginAndEndDialog(GiftCardRecallActivity.this, calStart, calEnd, true, 
				new CalendarCallbackInterface() {
					@Override
					public void requestComplete(long begin, long end) {
						try {
							// The chosen range is written back to the shared calendars before the
							// request is built, so the next opening of the dialog starts from it.
							calStart.setTimeInMillis(begin);
							calEnd.setTimeInMillis(end);
							GiftCardLookupRequest req = new GiftCardLookupRequest();
							req.beginDate = begin;
							req.endDate = end;
							// Type 2 selects a lookup by date range.
							req.requestType = 2;
							CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
							connector.setEventHandler(new SearchGiftCardsTask());
							connector.processGiftCardInfoRequestsAsync(req);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		});
		dialog.showDialog();
	}
	
	
	/**
	 * The note lookup needs a non-blank value. A callback with shortCut true is ignored, and
	 * because close-on-shortcut is off the dialog stays open. The note is sent untrimmed with type
	 * 5.
	 */
	public void processSearchOnNote(View view) {
    	final InputTextDialog giftCardNoteDialog = new InputTextDialog(GiftCardRecallActivity.this, getString(R.string.gift_card_note_title), false, false, getString(R.string.OK), null, null);
    	giftCardNoteDialog.setContent("", getString(R.string.gift_card_row_note), false);
    	giftCardNoteDialog.setShortCuts(getString(R.string.gift_note_shortcuts));
    	giftCardNoteDialog.setCloseOnShortcut(false);
    	InputCallbackInterface simpleCallback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String input, boolean shortCut) {
				// Blank or null input leaves the dialog open and sends nothing.
				if (!shortCut && input != null && input.trim().length() > 0) {
					giftCardNoteDialog.dismissDialog(true);
					try {
						GiftCardLookupRequest req = new GiftCardLookupRequest();
						req.giftOther = input;
						req.requestType = 5;
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
						connector.setEventHandler(new SearchGiftCardsTask());
						connector.processGiftCardInfoRequestsAsync(req);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
    	giftCardNoteDialog.setCallback(simpleCallback);
		giftCardNoteDialog.setShortCutCallback(simpleCallback);
    	giftCardNoteDialog.show();
	}
	
	
	/**
	 * Email lookup with type 3. The trimmed text is checked by validateEmail, which shows its own
	 * error, but the untrimmed text is what goes into the request.
	 */
	public void processSearchOnEmail(View view) {
    	final InputTextDialog giftCardEmailDialog = new InputTextDialog(GiftCardRecallActivity.this, getString(R.string.gift_card_email_title), false, false, getString(R.string.OK), null, null);
    	giftCardEmailDialog.setContent("", getString(R.string.gift_email_title), false);
    	giftCardEmailDialog.setShortCuts(getString(R.string.gift_email_shortcuts_lookup));
    	giftCardEmailDialog.setCloseOnShortcut(false);
    	InputCallbackInterface simpleCallback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String input, boolean shortCut) {
				if (!shortCut && input != null && validateEmail(input.trim())) {
					giftCardEmailDialog.dismissDialog(true);
					try {
						GiftCardLookupRequest req = new GiftCardLookupRequest();
						req.emailAddress = input;
						req.requestType = 3;
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
						connector.setEventHandler(new SearchGiftCardsTask());
						connector.processGiftCardInfoRequestsAsync(req);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
    	giftCardEmailDialog.setCallback(simpleCallback);
		giftCardEmailDialog.setShortCutCallback(simpleCallback);
    	giftCardEmailDialog.show();
	}
	
	
	private boolean validateEmail(String emails) {
		if (emails != null && emails.trim().length() > 0) {
			boolean isOK = true;
			StringTokenizer tokens = new StringTokenizer(emails, ",");
			while (isOK && tokens.hasMoreTokens()) {
				String email = tokens.nextToken().trim();
				if (email.length() > 0)
					isOK = MobileUtils.isValidEmail(email);
			}
			if (!isOK) { //there was a validation error
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, GiftCardRecallActivity.this.getString(R.string.gift_card_invalid_email), true);
				dialog.setTitle(getString(R.string.notification));
				dialog.showErrorIcon();
				dialog.showDialog();
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Phone lookup with type 4. Input that is null, shorter than 10 characters after trimming, or
	 * starting with "0" shows the invalid-phone dialog and leaves the entry dialog open. For
	 * example "555123" has 6 characters and is rejected.
	 */
	public void processSearchOnText(View view) {
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(areaCode));
		telephoneDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(String input) {
				if (input == null || input.trim().length() < 10 || input.startsWith("0")) {
					displayInvalidPhone();
				} else {
					telephoneDialog.dismissDialog();
					try {
						GiftCardLookupRequest req = new GiftCardLookupRequest();
						req.textAddress = input;
						req.requestType = 4;
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
						connector.setEventHandler(new SearchGiftCardsTask());
						connector.processGiftCardInfoRequestsAsync(req);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void requestComplete(double amount) {
			}
		});
		telephoneDialog.showDialog();
	}
	
	
	/**
	 * The same string fills the all-tracks, track 1 and track 2 fields, so the lookup can match
	 * whichever field it uses. Type 1 marks a card-number search.
	 */
	private void searchOnCardNumber(String cardNumber) {
		try {
			GiftCardLookupRequest req = new GiftCardLookupRequest();
			req.cardAllTrackData = cardNumber;
			req.cardTrack1 = cardNumber;
			req.cardTrack2 = cardNumber;
			req.requestType = 1;
			CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
			connector.setEventHandler(new SearchGiftCardsTask());
			connector.processGiftCardInfoRequestsAsync(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The clicked view's tag holds the row position as an Integer. Without a tag the index is -1,
	 * and processMoreOptions then shows nothing.
	 */
	public void processMoreOptions(View view) {
		int itemPos = -1;
		if (view.getTag() != null) {
			itemPos = (Integer) view.getTag();
		}
		processMoreOptions(itemPos);
	}
	
	
	/**
	 * Counts the enabled receipt printers to decide how the print rows look, then adds email, text
	 * and Cancel rows. For example, with only printer 2 enabled totalPrint is 1 and a single
	 * generic print row is tagged rprint2. With printers 1 and 3 enabled, two numbered rows are
	 * added instead.
	 */
	public void processMoreOptions(int selectedListItem) {
		StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();
		boolean allowPrint1 = sdb.getEnableReceipt1();
		boolean allowPrint2 = sdb.getEnableReceipt2();
		boolean allowPrint3 = sdb.getEnableReceipt3();
		int totalPrint = (allowPrint1 ? 1 : 0) + (allowPrint2 ? 1 : 0) + (allowPrint3 ? 1 : 0);
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
		if (selectedListItem >= 0) { //create default list of options for a specific gift card in the list.
			// Sets the shared current card before the menu appears. A null bean for that position
			// means no menu is shown at all.
			currentGCBean = listViewAdapter.getGiftCardBean(selectedListItem);
			if (currentGCBean != null) {
				if (totalPrint > 0) { //there are printers enabled.
					String tag = "rprint3";
					// With one printer the initial "rprint3" is always replaced by the matching
					// branch, because exactly one flag is true.
					if (totalPrint == 1) {
						if (allowPrint1) tag = "rprint1";
						else if (allowPrint2) tag = "rprint2";
						else if (allowPrint3) tag = "rprint3";
						rows.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, tag));  //simple print options because there is only 1 enabled printer.
					} else {
						if (allowPrint1)  //if printer is enabled, add row to list.
							rows.add(new GenericDialogRow(getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
						if (allowPrint2)  //if printer is enabled, add row to list.
							rows.add(new GenericDialogRow(getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
						if (allowPrint3)  //if printer is enabled, add row to list.
							rows.add(new GenericDialogRow(getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
					}
				}
				rows.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
				rows.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
				rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
				//build the new generic dialog
				final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.recall_dialog_more_options));
				filterDialog.setDialogHeight(535);
				filterDialog.show();
				filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
						// The action is chosen by the tag on the row's text view rather than by
						// position, so the row order can change without breaking the dispatch.
						String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
						// Cancel is always the last row, so only an index below count minus one
						// runs an action. The dialog is dismissed in every case.
						if (parent.getCount() > index + 1) { //this is not the actual "Cancel" button at the end of the list.
							try {
								if (tag != null && tag.indexOf("rprint") >= 0) {
									int printerID = 1; 
									// The printer number comes from the tag suffix, with 1 used
									// for "rprint1".
									if (tag.equals("rprint2")) printerID = 2;
									else if (tag.equals("rprint3")) printerID = 3;
									printCustomerReceipt(printerID);
								} else if (tag != null && tag.indexOf("email") >= 0) { //email
									processSendEmail();
								} else if (tag != null && tag.indexOf("text") >= 0) { //text
									processSendTextMessage();
								} else if (tag != null && tag.indexOf("advanced") >= 0) { //advanced options
									filterDialog.showList2(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						filterDialog.dismissDialog();
					}
				});
			}
		}
	}
	
	
	/**
	 * Prefills the card's stored text address, or the database's default area code when none is
	 * stored. Unlike the phone search, the entered number is passed on without any length check.
	 */
	private void processSendTextMessage() {
		String phone = currentGCBean.getTextAddress();
		if (phone == null || phone.length() == 0) {
			phone = sqlDatabaseHelper.getDefaultAreaCode();
		}
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, getString(R.string.customer_enter_phone), phone);
		telephoneDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(String input) {
				telephoneDialog.dismissDialog();
				processThemeSelectionAndSendRequest(null, input);
			}
			@Override
			public void requestComplete(double amount) {}
		});
		telephoneDialog.showDialog();
	}
	
	
	/**
	 * Prefills the card's stored email address, or an empty string. The trimmed input must pass
	 * validateEmail before the theme picker opens.
	 */
	private void processSendEmail() {
		String email = "";
		if (currentGCBean.getEmailAddress() != null)
			email = currentGCBean.getEmailAddress();
    	final InputTextDialog giftCardEmailDialog = new InputTextDialog(GiftCardRecallActivity.this, getString(R.string.gift_card_email_title), false, false, getString(R.string.OK), null, null);
    	giftCardEmailDialog.setContent(email, getString(R.string.gift_email_title), false);
    	giftCardEmailDialog.setShortCuts(getString(R.string.gift_email_shortcuts));
    	giftCardEmailDialog.setCloseOnShortcut(false);
    	InputCallbackInterface simpleCallback = new InputCallbackInterface() {
			@Override
			public void requestComplete(String input, boolean shortCut) {
				if (!shortCut && input != null && validateEmail(input.trim())) {
					giftCardEmailDialog.dismissDialog(true);
					processThemeSelectionAndSendRequest(input.trim(), null);
				}
			}
		};
    	giftCardEmailDialog.setCallback(simpleCallback);
		giftCardEmailDialog.setShortCutCallback(simpleCallback);
    	giftCardEmailDialog.show();
	}
	
	
	/**
	 * Lists eight themes at positions 0 to 7 with Cancel at 8, and the picked position is sent as
	 * the theme index. A non-empty phone makes type 1 (text), otherwise type 0 (email). For
	 * example, picking position 3 with phone "5551234567" sends theme 3 by text.
	 */
	private void processThemeSelectionAndSendRequest(final String email, final String phone) {
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_0), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_1), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_2), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_3), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_4), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_5), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_6), 0));
		rows.add(new GenericDialogRow(getString(R.string.gift_card_theme_7), 0));
		rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.gift_card_theme_title));
		filterDialog.show();
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (pos < 11) {
					filterDialog.dismissDialog();
					// Position 8 is the Cancel row, so it only closes the dialog.
					if (pos >= parent.getCount() - 1) //the last row is "Cancel"
						return;
					try {
						int type = 0;
						if (phone != null && phone.length() > 0)
							type = 1;
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(GiftCardRecallActivity.this);
						// The task keeps the last four digits and the type so its success message
						// can name the card and the channel.
						connector.setEventHandler(new GiftCardReceiptTask(currentGCBean.last4Digits, type));
						connector.processSendGiftCardCommunicationAsync(currentGCBean.getMsr(), email, phone, pos);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
    
    
	/**
	 * Printing runs on a separate thread so the UI is not blocked. The thread reads currentGCBean
	 * when it runs, not when the print row was tapped.
	 */
	protected void printCustomerReceipt(final int rcptPrinter) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					PrinterUtility.printGiftCardReceipt(currentGCBean, null, GiftCardRecallActivity.this, rcptPrinter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	
	/**
	 * Builds a confirmation layout inside a kiosk dialog whose OK button only closes this message,
	 * leaving the phone entry dialog open for a retry.
	 */
	private void displayInvalidPhone() {
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(GiftCardRecallActivity.this);
		ViewGroup viewGroup = null; 
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);      
		View view = inflater.inflate(R.layout.dialog_confirmation, viewGroup);  
		builder.setCustomContent(view);
		builder.setDialogHeight(200);
		builder.showErrorIcon();
		((TextView) view.findViewById(R.id.confirmation)).setText(getString(R.string.customer_invalid_phone));
		builder.setTitle(getString(R.string.customer_invalid_phone_title));
		builder.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {        
            public void onClick(View view) {
            	builder.dismissDialog();
            }
        });
		builder.show();
	}
    
    
    public void processEdit(View view) {
    }
    
    
	/**
	 * A new instance is made for every lookup, so each request has its own spinner. Key tracking
	 * is off from startedRequest until requestFinished, finishedWithException or endedRequest
	 * turns it back on.
	 */
	private class SearchGiftCardsTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;

		@Override
		public void startedRequest() {
			setTrackKeyEvents(false); //disable c-board access while we are waiting.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		// The spinner is created on the UI thread and cannot be cancelled, so the user
		    		// must wait for one of the completion callbacks.
		    		progressDialog = new PrecisionProgressDialog(GiftCardRecallActivity.this);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            progressDialog.setMessage(GiftCardRecallActivity.this.getString(R.string.gift_card_search_progress));
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String methodName, Object res) {
			// On success, any non-blank server message is shown first and the list is then rebuilt
			// from the returned cards. On failure only the message is shown. A null response shows
			// nothing and leaves the current list as it was.
			GiftCardLookupResponse response = (GiftCardLookupResponse) res;
			if (response != null) {
				if (response.isSuccess()) {
					if (response.getResultMessage() != null && response.getResultMessage().trim().length() > 0) {
						final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(GiftCardRecallActivity.this, response.getResultMessage(), false);
						builder.setTitle(GiftCardRecallActivity.this.getString(R.string.notification));
						builder.show();
					}
					// The adapter is detached and a new one is built, so positions used by
					// processMoreOptions point into the new result set.
					lvGiftCards.setAdapter(null);
					listViewAdapter = null;
					listViewAdapter = new GiftCardListViewRecallAdapter(GiftCardRecallActivity.this);
					listViewAdapter.setGiftCards(response.getGiftCards());
					lvGiftCards.setAdapter(listViewAdapter);
				} else {
					final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(GiftCardRecallActivity.this, response.getResultMessage(), false);
					builder.setTitle(GiftCardRecallActivity.this.getString(R.string.notification));
					builder.show();
				}
			}
			// The spinner is dismissed only while the activity still exists; dismiss errors are
			// swallowed.
			if (!isDestroyed())
				if (progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
			setTrackKeyEvents(true);
		}

		@Override
		public void finishedWithException(Exception e) {
			if (!isDestroyed())
				if (progressDialog != null && progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
			displayErrorMessage(null);
			setTrackKeyEvents(true);
		}

		@Override
		public void endedRequest() {
			if (!isDestroyed())
				if (progressDialog != null && progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
			setTrackKeyEvents(true);
		}
	}	
	
	
	/**
	 * Reports the outcome of sending a card receipt by email or text. The type selects the success
	 * template: 0 for email, 1 for text.
	 */
	private class GiftCardReceiptTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private String last4Digits;
		private int type;
		
		public GiftCardReceiptTask(String last4, int commMethod) {
			this.last4Digits = last4;
			this.type = commMethod;
		}

		@Override
		public void startedRequest() {
			// Unlike the search task, the spinner is created directly in the calling thread and
			// key tracking is not paused.
			progressDialog = new PrecisionProgressDialog(GiftCardRecallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(GiftCardRecallActivity.this.getString(R.string.digital_receipt_processing));
            progressDialog.show();
		}

		@Override
		public void requestFinished(String methodName, Object res) {
			GenericBooleanResultWSBean response = (GenericBooleanResultWSBean) res;
			if (!isDestroyed())
				if (progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
			if (response != null) {
				if (response.isSuccess()) {
					String msg = null;
					// MessageFormat puts the last four digits into the template's first argument.
					// Any other type leaves msg null.
					if (type == 0)
						msg = MessageFormat.format(rb.getString("digital.gift.receipt.email.success"), this.last4Digits);
					else if (type == 1)
						msg = MessageFormat.format(rb.getString("digital.gift.receipt.text.success"), this.last4Digits);
					final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(GiftCardRecallActivity.this, msg, true);
					builder.setTitle(GiftCardRecallActivity.this.getString(R.string.notification));
					builder.show();
				} else
					displayErrorMessage(response.getResultMessage());
			} else
				displayErrorMessage(null);
		}

		@Override
		public void finishedWithException(Exception e) {
			// The spinner is closed only while the activity still exists; the error message is
			// shown either way.
			if (!isDestroyed())
				if (progressDialog != null && progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
			displayErrorMessage(null);
		}

		@Override
		public void endedRequest() {
			if (!isDestroyed())
				if (progressDialog != null && progressDialog.isShowing()) try { progressDialog.dismiss(); } catch (Exception ee) {}
		}
	}
	
}
