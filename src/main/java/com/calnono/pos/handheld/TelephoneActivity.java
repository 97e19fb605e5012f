/*
 * Shows the live state of eight caller-ID phone lines and a paged call history, and turns a chosen
 * number into a takeout, delivery or customer-profile flow. onResume starts a Timer that every 500
 * ms asks the database helper for lines changed since the previous tick and passes each one to
 * setLineStatus, which repaints that line's views on the UI thread. Tapping a line or a history
 * row opens either a number-entry dialog or, for numbers with at least ten digits, a dialog of
 * order actions. History comes from the cloud service in asynchronous pages, with
 * maxUpdateTimestampTime as the paging cursor. cancelUIUpdates, set by pause, stop, destroy and
 * finish, ends the polling.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCallerIDAuditTrailBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudCallerIDAuditTrailBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.CallerIDLineBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.TelephoneHistoryListViewAdapter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TelephoneActivity extends BasicActivity {
	
	/**
	 * Maps a phone line (1 to 8) to its icon; the seven maps share these keys, filled in onCreate,
	 * and a bean's line must be one of them for startAnimation to find its views.
	 */
	private Map<Integer,ImageView> mapTelephoneIcon;
	private Map<Integer,TextView> mapTelephoneNumber;
	private Map<Integer,TextView> mapCustomerName;
	private Map<Integer,TextView> mapTime;
	private Map<Integer,TextView> mapInOut;
	private Map<Integer,View> mapButtons;
	/**
	 * Animation currently on each line's icon, null until that line first shows an animated state;
	 * kept so the next update can stop it before the image is swapped.
	 */
	private Map<Integer,AnimationDrawable> mapAnimations;
	
	/**
	 * Timer for the polling loop; replaced on each onResume and cleared by its own task once
	 * cancelUIUpdates is seen. Assignments are made under synchronized(this).
	 */
	private Timer timer;
	/**
	 * Start of the previous poll, passed to getAllCallerIDData so each tick asks only for changes
	 * since then; the first tick after creation passes 0.
	 */
	private long lastSystemCheckMS;
	/**
	 * Poll period in milliseconds for scheduleAtFixedRate.
	 */
	private long dbFrequencyCheck = 500;
	/**
	 * Volatile because the UI thread writes it and the Timer thread reads it.
	 */
	private volatile boolean cancelUIUpdates;
	
	private int colorBlack = Color.parseColor("#000000"); 
	private int colorGrey = Color.parseColor("#aaaaaa");
	private int colorBlue = Color.parseColor("#0000ff");
	private int colorDarkGrey = Color.parseColor("#6a6a6a");
	
	private CallerIDLineBean selectedCallerIDBean = null;
	
	/**
	 * 12-hour clock with marker, so a call starting at 14:05 shows as 02:05 PM.
	 */
	private SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
	
	private String sIncomingCall;
	private String sInbound;
	private String sOutbound;
	
	/**
	 * MessageFormat pattern for a caller-ID name on an incoming call; a name of "SMITH J" renders
	 * as "(CID) SMITH J".
	 */
	private String sCallerIDName = "(CID) {0}";
	private String sCallerIDUnknown = "-UNKNOWN-";
	
	private SQLDatabaseHelper databaseHelper;
	
	private View vCustomerInfo;
	private View vCustomerHistory;
	private View vCustomerRefresh;
	private View vCustomerReset;
	
	private ListView historyListView;
	private TelephoneHistoryListViewAdapter listAdapter;
	/**
	 * Rows shown by the history list; a first-page result replaces it and load-more appends to it.
	 * Null until the first history response arrives.
	 */
	private VectorCloudCallerIDAuditTrailBean vCallerIDAuditBeans;
	private WifiManager.MulticastLock mcLock;
	
	/**
	 * Set once history has been requested, so processTelephoneHistory fetches only the first time
	 * the panel opens.
	 */
	private boolean historyLoaded = false;
	/**
	 * A page with at least this many rows counts as full, which keeps the load-more row; a shorter
	 * page hides it.
	 */
	private int maxResultsPerCall = 50;
	/**
	 * Paging cursor: Long.MAX_VALUE for the first page, then the start time of the last row
	 * received, passed to getCallerIDHistoryAsync for the next page.
	 */
	private long maxUpdateTimestampTime = Long.MAX_VALUE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.tablet_telephone_panel2);
		
		// Capacity 10 with load factor 1.0 gives a resize threshold of 10, so the eight entries
		// fit without rehashing.
		mapTelephoneIcon = new HashMap<Integer,ImageView>(10,(float) 1.0);
		mapTelephoneIcon.put(1, (ImageView) findViewById(R.id.phone_icon_1));
		mapTelephoneIcon.put(2, (ImageView) findViewById(R.id.phone_icon_2));
		mapTelephoneIcon.put(3, (ImageView) findViewById(R.id.phone_icon_3));
		mapTelephoneIcon.put(4, (ImageView) findViewById(R.id.phone_icon_4));
		mapTelephoneIcon.put(5, (ImageView) findViewById(R.id.phone_icon_5));
		mapTelephoneIcon.put(6, (ImageView) findViewById(R.id.phone_icon_6));
		mapTelephoneIcon.put(7, (ImageView) findViewById(R.id.phone_icon_7));
		mapTelephoneIcon.put(8, (ImageView) findViewById(R.id.phone_icon_8));
		
		mapAnimations = new HashMap<Integer,AnimationDrawable>(10,(float) 1.0);
		// Seeding null for every line lets startAnimation's null check skip stopping on a line
		// that has never animated.
		mapAnimations.put(1, null);
		mapAnimations.put(2, null);
		mapAnimations.put(3, null);
		mapAnimations.put(4, null);
		mapAnimations.put(5, null);
		mapAnimations.put(6, null);
		mapAnimations.put(7, null);
		mapAnimations.put(8, null);
		
		mapTelephoneNumber = new HashMap<Integer,TextView>(10,(float) 1.0);
		mapTelephoneNumber.put(1, (TextView) findViewById(R.id.phone_number_1));
		mapTelephoneNumber.put(2, (TextView) findViewById(R.id.phone_number_2));
		mapTelephoneNumber.put(3, (TextView) findViewById(R.id.phone_number_3));
		mapTelephoneNumber.put(4, (TextView) findViewById(R.id.phone_number_4));
		mapTelephoneNumber.put(5, (TextView) findViewById(R.id.phone_number_5));
		mapTelephoneNumber.put(6, (TextView) findViewById(R.id.phone_number_6));
		mapTelephoneNumber.put(7, (TextView) findViewById(R.id.phone_number_7));
		mapTelephoneNumber.put(8, (TextView) findViewById(R.id.phone_number_8));
		
		mapCustomerName = new HashMap<Integer,TextView>(10,(float) 1.0);
		mapCustomerName.put(1, (TextView) findViewById(R.id.phone_customer_1));
		mapCustomerName.put(2, (TextView) findViewById(R.id.phone_customer_2));
		mapCustomerName.put(3, (TextView) findViewById(R.id.phone_customer_3));
		mapCustomerName.put(4, (TextView) findViewById(R.id.phone_customer_4));
		mapCustomerName.put(5, (TextView) findViewById(R.id.phone_customer_5));
		mapCustomerName.put(6, (TextView) findViewById(R.id.phone_customer_6));
		mapCustomerName.put(7, (TextView) findViewById(R.id.phone_customer_7));
		mapCustomerName.put(8, (TextView) findViewById(R.id.phone_customer_8));
		
		mapTime = new HashMap<Integer,TextView>(10,(float) 1.0);
		mapTime.put(1, (TextView) findViewById(R.id.phone_time_1));
		mapTime.put(2, (TextView) findViewById(R.id.phone_time_2));
		mapTime.put(3, (TextView) findViewById(R.id.phone_time_3));
		mapTime.put(4, (TextView) findViewById(R.id.phone_time_4));
		mapTime.put(5, (TextView) findViewById(R.id.phone_time_5));
		mapTime.put(6, (TextView) findViewById(R.id.phone_time_6));
		mapTime.put(7, (TextView) findViewById(R.id.phone_time_7));
		mapTime.put(8, (TextView) findViewById(R.id.phone_time_8));
		
		mapInOut = new HashMap<Integer,TextView>(10,(float) 1.0);
		mapInOut.put(1, (TextView) findViewById(R.id.phone_inout_1));
		mapInOut.put(2, (TextView) findViewById(R.id.phone_inout_2));
		mapInOut.put(3, (TextView) findViewById(R.id.phone_inout_3));
		mapInOut.put(4, (TextView) findViewById(R.id.phone_inout_4));
		mapInOut.put(5, (TextView) findViewById(R.id.phone_inout_5));
		mapInOut.put(6, (TextView) findViewById(R.id.phone_inout_6));
		mapInOut.put(7, (TextView) findViewById(R.id.phone_inout_7));
		mapInOut.put(8, (TextView) findViewById(R.id.phone_inout_8));
		
		mapButtons = new HashMap<Integer,View>(10,(float) 1.0);
		mapButtons.put(1, findViewById(R.id.phoneLine1));
		mapButtons.put(2, findViewById(R.id.phoneLine2));
		mapButtons.put(3, findViewById(R.id.phoneLine3));
		mapButtons.put(4, findViewById(R.id.phoneLine4));
		mapButtons.put(5, findViewById(R.id.phoneLine5));
		mapButtons.put(6, findViewById(R.id.phoneLine6));
		mapButtons.put(7, findViewById(R.id.phoneLine7));
		mapButtons.put(8, findViewById(R.id.phoneLine8));
		
		databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		sIncomingCall = getString(R.string.callerid_phone_ringing);
		sInbound = getString(R.string.callerid_inbound);
		sOutbound = getString(R.string.callerid_outbound);
		
		vCustomerInfo = findViewById(R.id.main_scrollview);
		vCustomerHistory = findViewById(R.id.telephone_historylist_cont);
		vCustomerRefresh = findViewById(R.id.telephone_refresh);
		vCustomerReset = findViewById(R.id.telephone_reset);
		
		historyListView = (ListView) findViewById(R.id.telephone_historylist);
		// vCallerIDAuditBeans is still null here, so the adapter starts empty in its loading state
		// until the first history page replaces it through loadHistoryPanel.
		listAdapter = new TelephoneHistoryListViewAdapter(this, vCallerIDAuditBeans);
		listAdapter.setShowLoadMore(true);
		listAdapter.setLoadingMoreRows(true);
		historyListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		historyListView.setItemsCanFocus(true);
		historyListView.setAdapter(listAdapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Taps on the row whose view id is loadmore are not handled here.
				if (view.getId() != R.id.loadmore) {
					// The tapped position indexes the vector directly, so the adapter's row order
					// must match the vector's.
					CloudCallerIDAuditTrailBean bean = vCallerIDAuditBeans.get(position);
					// Reduced to digits for the length checks; for example "(555) 123-4567"
					// becomes "5551234567", ten digits, and goes to the action dialog.
					String phoneNumber = ViewUtils.getNumbersOnlyString(bean.getPhoneNumber());
					
					// Null or fewer than ten digits, such as a seven-digit "1234567", opens the
					// entry dialog prefilled with those digits so the user can complete the
					// number.
					if ( (phoneNumber == null) || (phoneNumber.trim().length() < 10) ) {
						processPhoneNumber(1, phoneNumber, bean.getName());
						return;
					}
					
					if (phoneNumber.trim().length() >= 10) {
						// The action dialog gets the stored number as formatted; it strips
						// non-digits itself before any order starts.
						processCustomerPhoneAction(bean.getPhoneNumber(), bean.getName());
					}
				}
			}
			
		});
		
		// Power saver mode 1 takes a Wi-Fi multicast lock while this screen is open. finish() or
		// onDestroy releases it.
		if (StationConfigSession.getStationDetailsBean().getPowerSaverMode() == 1) {
			try {
				// The application context is used to reach the Wi-Fi service.
				WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
				mcLock = wifi.createMulticastLock("CalnoNo-CID-MC-PS");
				mcLock.acquire();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Picks the line's icon by priority: active beats on hold, which beats ringing, and none of
	 * the three gives the still available icon. A bean with both active and ringing set to 1 shows
	 * the talking animation. The Timer thread can call it, since startAnimation posts its work to
	 * the UI thread.
	 */
	public void setLineStatus(CallerIDLineBean bean) {
		int phoneResource = R.drawable.phone_available;
		
		if (bean.getIsLineActive() == 1) {
			phoneResource = R.drawable.animation_phonetalking;
		}
		else if (bean.getIsLineOnHold() == 1) {
			phoneResource = R.drawable.animation_phoneonhold;
		}
		else if (bean.getIsLineRinging() == 1) {
			phoneResource = R.drawable.animation_phoneringing;
		}
		
		startAnimation(bean, phoneResource);
	}
	
	/**
	 * Repaints one line on the UI thread: number and name text, start time and direction, text
	 * colours, the icon and its animation, and for a ringing line the button highlights.
	 */
	private void startAnimation(final CallerIDLineBean bean, final int imageResource) {
		runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				boolean hasAnimation = (imageResource != R.drawable.phone_available);
				int lineNumber = bean.getLineNumber();
				AnimationDrawable animationDrawable = mapAnimations.get(lineNumber);
				ImageView imageView = mapTelephoneIcon.get(lineNumber);
				
				TextView customerNameView = mapCustomerName.get(lineNumber);
				TextView timeView = mapTime.get(lineNumber);
				TextView inoutView = mapInOut.get(lineNumber);
				
				// Stops the old animation before the icon changes, so its frame loop does not keep
				// running.
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				
				// A ringing line with no number yet shows the ringing label and clears the name.
				if ( (bean.getIsLineRinging() == 1) && ( (bean.getPhoneNumber() == null) || (bean.getPhoneNumber().trim().length() == 0) ) ) {
					mapTelephoneNumber.get(lineNumber).setText(sIncomingCall);
					customerNameView.setText("");
				}
				else if (bean.getPhoneNumber() == null) {
					mapTelephoneNumber.get(lineNumber).setText("");
					customerNameView.setText("");
				}
				else {
					mapTelephoneNumber.get(lineNumber).setText(bean.getPhoneNumber());
					// Name order: the database name first; otherwise an incoming call shows
					// "-UNKNOWN-" for a blank caller-ID name or the "(CID) …" form, and any other
					// call shows the raw name. A null result leaves the previous name text in
					// place.
					String nameToUse = bean.getDatabaseName();

					if ( (nameToUse == null) || (nameToUse.trim().length() == 0) ) {
						if ( (bean.getIsIncomingCall() == 1) && ( (bean.getName() == null) || (bean.getName().trim().length() == 0) ) ) {
							nameToUse = sCallerIDUnknown;
						}
						else if (bean.getIsIncomingCall() == 1) {
							nameToUse = MessageFormat.format(sCallerIDName, bean.getName());
						}
						else {
							nameToUse = bean.getName();
						}
					}

					if (nameToUse != null) {
						customerNameView.setText(nameToUse.trim());
					}
				}

				// A start time of 0 or below means no call, and both labels are cleared. If both
				// direction flags are 1, the outbound label wins because it is set second; if
				// neither is 1, the direction text is left as it was.
				if (bean.getStartOfCallTime() > 0) {
					timeView.setText(sdfTime.format(new Date(bean.getStartOfCallTime())));

					if (bean.getIsIncomingCall() == 1) {
						inoutView.setText(sInbound);
					}
					
					if (bean.getIsOutgoingCall() == 1) {
						inoutView.setText(sOutbound);
					}

				}
				else {
					timeView.setText("");
					inoutView.setText("");
				}

				// Ringing or active lines get dark text with a blue name; any other state turns
				// all four texts grey.
				if ( (bean.getIsLineRinging() == 1) || (bean.getIsLineActive() == 1) ) {
					mapTelephoneNumber.get(lineNumber).setTextColor(colorBlack);
					customerNameView.setTextColor(colorBlue);
					timeView.setTextColor(colorDarkGrey);
					inoutView.setTextColor(colorDarkGrey);
				}
				else {
					mapTelephoneNumber.get(lineNumber).setTextColor(colorGrey);
					customerNameView.setTextColor(colorGrey);
					timeView.setTextColor(colorGrey);
					inoutView.setTextColor(colorGrey);
				}

				// The resource is set first because the AnimationDrawable read next is the
				// drawable this resource produces; animated resources must be animation lists for
				// the cast to hold.
				imageView.setImageResource(imageResource);

				if (hasAnimation) {
					animationDrawable = (AnimationDrawable) imageView.getDrawable();
					mapAnimations.put(lineNumber, animationDrawable);
					
					// Start is posted to the view's queue so it runs after the current UI work; it
					// re-reads the map, so it starts whatever drawable the line holds when it
					// runs.
					imageView.post(new Runnable() {
						public void run() {
							mapAnimations.get(bean.getLineNumber()).start();
						}
					});
				}
				
				// A ringing line resets every button to the light blue background and then marks
				// only its own; other updates leave the backgrounds as they are.
				if (bean.getIsLineRinging() == 1) {
					for (Integer intKey : mapButtons.keySet() ) {
						mapButtons.get(intKey).setBackgroundResource(R.drawable.btn_lightblue);
					}
					
					mapButtons.get(bean.getLineNumber()).setBackgroundResource(R.drawable.btn_telephone);
				}
				
			}
		
		});
		
	}
	
	@Override
	public void finish() {
		super.finish();
		cancelUIUpdates = true;
		
		if (mcLock != null) {
			try {
				Log.e(">>>>>>>>>", "stop MC Lock TA");
				mcLock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setEmployeeAndNotificationBar();
		processUpdateUI();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		cancelUIUpdates = true;
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		cancelUIUpdates = true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelUIUpdates = true;
		
		// The isHeld check keeps a lock that finish already released from being released a second
		// time.
		if ( (mcLock != null) && mcLock.isHeld() ) {
			try {
				mcLock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	@Override
	public void processLogout(View v) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        
        return super.onKeyUp(keyCode, event);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();

	}
	
	/**
	 * Returns to the screen named by the referer extra: "recall" to RecallActivity, "delivery" to
	 * DeliveryActivity, anything else or a missing extra to HomeActivity.
	 */
	public void processCancelPhone(View v) {
		Intent startingIntent = getIntent();
		String referer = startingIntent.getStringExtra("referer");
		Intent intent = null;
		
		if ( (referer != null) && (referer.equals("recall")) ) {
			intent = new Intent(this, RecallActivity.class);
		}
		else if ( (referer != null) && (referer.equals("delivery")) ) {
			intent = new Intent(this, DeliveryActivity.class);
		}
		else {
			intent = new Intent(this, HomeActivity.class);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
		
	}
	
	/**
	 * Shows the line panel and its reset control and hides the history list and its refresh
	 * control; processTelephoneHistory does the reverse.
	 */
	public void processTelephoneInfo(View v) {
		vCustomerInfo.setVisibility(View.VISIBLE);
		vCustomerReset.setVisibility(View.VISIBLE);
		vCustomerHistory.setVisibility(View.GONE);
		vCustomerRefresh.setVisibility(View.GONE);
	}
	
	/**
	 * Drops the current rows and installs a fresh adapter in its loading state before asking for
	 * the first page again, so old rows are not shown while the request runs.
	 * processInitialHistoryLoad also resets the paging cursor.
	 */
	public void processHistoryRefresh(View v) {
		if (vCallerIDAuditBeans != null) {
			vCallerIDAuditBeans.clear();
			vCallerIDAuditBeans = null;
		}
		
		listAdapter.notifyDataSetInvalidated();
		listAdapter = null;
		listAdapter = new TelephoneHistoryListViewAdapter(this, vCallerIDAuditBeans);
		listAdapter.setShowLoadMore(true);
		listAdapter.setLoadingMoreRows(true);
		listAdapter.notifyDataSetInvalidated();
		historyListView.setAdapter(listAdapter);
		
		processInitialHistoryLoad();
		
		historyLoaded = true;
		historyListView.setSelection(0);
	}
	
	/**
	 * Resets the caller-ID line records kept by the database helper.
	 */
	public void processTelephoneReset(View v) {
		databaseHelper.resetCallerIDLines();
	}
	
	/**
	 * The first page is fetched only on the first visit; later visits show the rows already
	 * loaded, scrolled to the top.
	 */
	public void processTelephoneHistory(View v) {
		vCustomerInfo.setVisibility(View.GONE);
		vCustomerReset.setVisibility(View.GONE);
		vCustomerHistory.setVisibility(View.VISIBLE);
		vCustomerRefresh.setVisibility(View.VISIBLE);
		
		if (!historyLoaded) {
			processInitialHistoryLoad();
			historyLoaded = true;
		}
		
		historyListView.setSelection(0);
	}
	
	public void processPhoneLine(View v) {
		int lineNumber = 1;
		
		switch (v.getId()) {
			case R.id.phoneLine2: {
				lineNumber = 2;
				break;
			}
			case R.id.phoneLine3: {
				lineNumber = 3;
				break;
			}
			case R.id.phoneLine4: {
				lineNumber = 4;
				break;
			}
			case R.id.phoneLine5: {
				lineNumber = 5;
				break;
			}
			case R.id.phoneLine6: {
				lineNumber = 6;
				break;
			}
			case R.id.phoneLine7: {
				lineNumber = 7;
				break;
			}
			case R.id.phoneLine8: {
				lineNumber = 8;
				break;
			}
		}
		
		// Reads the line's current state from the database rather than from what the views last
		// showed.
		selectedCallerIDBean = databaseHelper.getCallerIDByLine(lineNumber);
		String phoneNumber = ViewUtils.getNumbersOnlyString(selectedCallerIDBean.getPhoneNumber());
		String name = null;
		
		String dbName = selectedCallerIDBean.getDatabaseName();
		String peekName = selectedCallerIDBean.getName();
		
		// The database name is preferred, then the caller-ID name; blank names count as absent, so
		// name can stay null.
		if ( (dbName != null) && (dbName.trim().length() > 0) ) {
			name = dbName;
		}
		else if ( (peekName != null) && (peekName.trim().length() > 0) ) {
			name = peekName;
		}
		
		// An idle line or a number under ten digits opens the entry dialog, unless the line is
		// ringing with a full number, which goes straight to the action dialog. For example, a
		// ringing line with "5551234567" opens the action dialog, and an active line with "12345"
		// opens the entry dialog.
		if ( (selectedCallerIDBean.getIsLineActive() == 0) || (phoneNumber == null) || (phoneNumber.trim().length() < 10) ) {
			if ( (selectedCallerIDBean.getIsLineRinging() == 1) && ( (phoneNumber != null) && (phoneNumber.trim().length() >= 10) ) ) {
				processCustomerPhoneAction(selectedCallerIDBean.getPhoneNumber(), name);
				return;
			}
			
			processPhoneNumber(1, selectedCallerIDBean.getPhoneNumber(), name);
			return;
		}
		
		// Reaching here means the active flag is nonzero and the number has at least ten digits;
		// the action dialog opens only when the flag is exactly 1.
		if (selectedCallerIDBean.getIsLineActive() == 1) {
			processCustomerPhoneAction(selectedCallerIDBean.getPhoneNumber(), name);
		}
		
	}
	
	/**
	 * Cancels any earlier timer, clears the stop flag and schedules a new task with no initial
	 * delay. Each tick runs on the Timer's own thread, queries the database there and leaves
	 * painting to setLineStatus.
	 */
	private void processUpdateUI() {
		if (timer != null) {
			try {
				timer.cancel();
			} catch (Exception e) {
			}
		}
		
		cancelUIUpdates = false;
		
		final Timer newTimer = new Timer();
		synchronized (this) {
			timer = newTimer;
		}
		
		newTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				// The task cancels itself and clears the field only when it still holds this
				// task's timer, so a timer started by a later onResume is not wiped.
				if (cancelUIUpdates) {
					this.cancel();
					synchronized (TelephoneActivity.this) {
						if (timer == newTimer) {
							timer = null;
						}
					}
					return;
				}
				
				List<CallerIDLineBean> list = databaseHelper.getAllCallerIDData(lastSystemCheckMS);
				
				if ( (list != null) && (list.size() > 0) ) {
					for (CallerIDLineBean bean : list) {
						setLineStatus(bean);
					}
				}
				
				// Recorded after every tick, including ticks that returned nothing.
				lastSystemCheckMS = System.currentTimeMillis();
				
			}
			
		}, 0L, dbFrequencyCheck);
		
	}
	
	/**
	 * Opens the number-entry dialog prefilled with the digits of phoneNumber, or with the default
	 * area code when it is null or blank; "555-12" becomes "55512". Order types 1 and 2 both lead
	 * to the action dialog with no name.
	 */
	private void processPhoneNumber(final int orderType, String phoneNumber, String name) {
		
		// Fetches the helper again if it is null, since getSystemAttributes is called next.
		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		
		CloudSystemAttributesBean attrBean = databaseHelper.getSystemAttributes();
		
		String allDigits = MobileUtils.getNumbersOnlyString(phoneNumber);
		
		if ( (phoneNumber == null) || (phoneNumber.trim().length() == 0) ) {
			phoneNumber = String.valueOf(attrBean.getDefaultAreaCode());
		}
		else {
			phoneNumber = allDigits;
		}
		
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", phoneNumber);
		DialogCallbackInterface callback = new DialogCallbackInterface(){

			@Override
			public void requestComplete(double result) { }

			@Override
			public void requestComplete(String result) {
				// Accepts ten or more characters after trimming; "5551234567" passes, while
				// "555123" shows the error and leaves the entry dialog open for correction. The
				// entry dialog closes only on acceptance.
				if ( (result != null) && (result.trim().length() >= 10) ) {
					if (orderType == 1) {
						processCustomerPhoneAction(result, null);
						telephoneDialog.dismissDialog();
					}
					else if (orderType == 2) {
						processCustomerPhoneAction(result, null);
						telephoneDialog.dismissDialog();
					}
					
				}
				else {
					displayInvalidPhone(orderType);
				}
				
			}
			
		};
		
		telephoneDialog.setCallback(callback);
		telephoneDialog.showDialog();
		
	}
	
	/**
	 * Shows a modal error with a single OK button that only dismisses it; the entry dialog
	 * underneath stays open.
	 */
	private void displayInvalidPhone(final int orderType) {

		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);

		String errorMessage = getString(R.string.customer_invalid_phone);

		View v = ((LayoutInflater)this.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
		.inflate(R.layout.dialog_confirmation, null);

		builder.setCustomContent(v);
		builder.setDialogHeight(200);
		builder.showErrorIcon();

		TextView confirmView = (TextView) v.findViewById(R.id.confirmation);
		confirmView.setText(errorMessage);
		builder.setTitle(getString(R.string.customer_invalid_phone_title));

		builder.setButton(-1, getString(R.string.OK), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismissDialog();
			}

		});

		builder.show();

	}
	
	/**
	 * The cart is cleared before the authorization check, so it is empty even when the check fails
	 * or is cancelled. On success the shared cart header becomes a delivery order started now with
	 * ticket 0 and this phone, and CustomerActivity opens with the caller-ID name.
	 */
	public void processDelivery(String phoneNumber, String calleridname) {
		MobileUtils.hideSoftKeyboard(this);
		ApplicationSession.getInstance().clearCart();
		SecurityCallbackInterface callback = new SecurityCallbackInterface(){

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cartBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
					cartBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					// Long.valueOf needs a string of digits, which the action dialog supplies;
					// "5551234567" becomes 5551234567L, and leading zeros are not kept in a
					// number.
					cartBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					cartBean.setTicketNumber(0);
					
					Intent intent = new Intent(TelephoneActivity.this, CustomerActivity.class);
					intent.putExtra("calleridname", calleridname);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(TelephoneActivity.this, result.getReturnCode());
				}
				
			}
				
		};
		
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DEL_SEC, callback);
		
	}
	
	/**
	 * Same flow as processDelivery, with the takeout order type and the takeout permission check.
	 */
	private void processTakeoutOrder(String phoneNumber, String calleridname) {
		MobileUtils.hideSoftKeyboard(this);
		ApplicationSession.getInstance().clearCart();
		SecurityCallbackInterface callback = new SecurityCallbackInterface(){

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cartBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
					cartBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					cartBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					cartBean.setTicketNumber(0);
					
					Intent intent = new Intent(TelephoneActivity.this, CustomerActivity.class);
					intent.putExtra("calleridname", calleridname);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(TelephoneActivity.this, result.getReturnCode());
				}
				
			}
				
		};
		
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_TOUT_SEC, callback);

	}
	
	/**
	 * Opens the customer screen in update mode without clearing the cart, checking authorization
	 * or setting an order type; it sets only the start time, phone and ticket 0 on the current
	 * cart header.
	 */
	private void processCustomerProfile(String phoneNumber, String calleridname) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		cartBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		cartBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
		cartBean.setTicketNumber(0);
		
		Intent intent = new Intent(TelephoneActivity.this, CustomerActivity.class);
		intent.putExtra("calleridname", calleridname);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("update", true);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
	
	/**
	 * Builds the action list: takeout and delivery rows only when the station accepts them, then
	 * profile and cancel always. Each row carries a tag string that the click handler matches; the
	 * title shows the number as given.
	 */
	public void processCustomerPhoneAction(final String phoneNumber, final String name) {
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		
		if (stationBean.getAcceptTakeout()) {
			GenericDialogRow takeout = new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout");
			list.add(takeout);
		}
		
		if (stationBean.getAcceptDelivery()) {
			GenericDialogRow delivery = new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery");
			list.add(delivery);
		}
		
		GenericDialogRow profile = new GenericDialogRow(getString(R.string.home_customer_profile), R.drawable.mainpanel_magnifying, "customer");
		list.add(profile);
		
		GenericDialogRow cancel = new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel");
		list.add(cancel);
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, MessageFormat.format(getString(R.string.callerid_action), phoneNumber));
		
		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "cancel" matches none of the branches and only closes the dialog.
				String option = (String) view.findViewById(R.id.generic_dialog_text).getTag();
				
				if (option.equals("takeout")) {
					// The number is cut to digits here because the order methods parse it with
					// Long.valueOf.
					processTakeoutOrder(MobileUtils.getNumbersOnlyString(phoneNumber), name);
				}
				else if (option.equals("delivery")) {
					processDelivery(MobileUtils.getNumbersOnlyString(phoneNumber), name);
				}
				else if (option.equals("customer")) {
					processCustomerProfile(MobileUtils.getNumbersOnlyString(phoneNumber), name);
				}
				
				filterDialog.dismissDialog();
			}
			
		};
		
		filterDialog.setListViewOnClickListener(clickListener);
		filterDialog.show();
		
	}
	
	/**
	 * Resets the cursor to Long.MAX_VALUE and registers the first-page handler before starting the
	 * request, so this request's events reach it. Failures to start are only printed.
	 */
	public void processInitialHistoryLoad() {
		try {
			
			maxUpdateTimestampTime = Long.MAX_VALUE;
			
			CloudServicesService cloudService = 
				WebServiceConnector.getWebServiceConnector(this);
			
			cloudService.setEventHandler(new LookupTelephoneCallsTask());
			cloudService.getCallerIDHistoryAsync(maxUpdateTimestampTime);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Continues from the cursor left by the last page, using the handler that appends rows. After
	 * a short page the cursor is 0.
	 */
	public void processLoadMore(View v) {
		try {
			
			CloudServicesService cloudService = 
				WebServiceConnector.getWebServiceConnector(this);
			
			cloudService.setEventHandler(new LookupMoreTelephoneCallsTask());
			cloudService.getCallerIDHistoryAsync(maxUpdateTimestampTime);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the adapter with one over the current vector and scrolls to the top; the new
	 * adapter is not set to its loading state.
	 */
	private void loadHistoryPanel(boolean showLoadMore) {
		listAdapter.notifyDataSetInvalidated();
		
		listAdapter = new TelephoneHistoryListViewAdapter(TelephoneActivity.this, vCallerIDAuditBeans);
		listAdapter.setShowLoadMore(showLoadMore);
		historyListView.setAdapter(listAdapter);
		historyListView.setSelection(0);
	}
	
	/**
	 * Handles the first history page: blocks auto logout while the request runs and replaces the
	 * whole row set.
	 */
	private class LookupTelephoneCallsTask implements WSDLServiceEvents {

		public LookupTelephoneCallsTask() { }
		
		@Override
		public void startedRequest() {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(true);
		}
		
		@Override
		public void requestFinished(String methodName, Object result) {
			
			// The old vector is emptied before the new result replaces it.
			if (vCallerIDAuditBeans != null) {
				vCallerIDAuditBeans.clear();
				vCallerIDAuditBeans = null;
			}
			
			vCallerIDAuditBeans = (VectorCloudCallerIDAuditTrailBean) result;
			
			if (vCallerIDAuditBeans != null) {
				int returnCount = vCallerIDAuditBeans.size();
				
				// A full page of 50 or more rows keeps the load-more row; 30 rows hide it.
				if ( (vCallerIDAuditBeans.size() > 0) && (maxResultsPerCall <= returnCount) ) {
					loadHistoryPanel(true);
				}
				else {
					loadHistoryPanel(false);
				}
				
				if (vCallerIDAuditBeans.size() > 0) {
					// The cursor becomes the start time of the last row received, ready for
					// processLoadMore.
					maxUpdateTimestampTime = (vCallerIDAuditBeans.get(vCallerIDAuditBeans.size()-1)).getStartOfCallTime();
				}

			}
			
		}

		@Override
		public void finishedWithException(Exception ex) {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(false);
			// Shows a generic error and leaves the loading state.
			displayErrorMessage(null, true);
			listAdapter.setLoadingMoreRows(false);
		}

		@Override
		public void endedRequest() {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(false);
			listAdapter.setLoadingMoreRows(false);
		}
		
	}

	/**
	 * Handles later history pages by appending to the rows already shown; it needs the first page
	 * to have set vCallerIDAuditBeans.
	 */
	private class LookupMoreTelephoneCallsTask implements WSDLServiceEvents {

		public LookupMoreTelephoneCallsTask() { }
		
		@Override
		public void startedRequest() {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(true);
			listAdapter.setLoadingMoreRows(true);
		}
		
		@Override
		public void requestFinished(String methodName, Object result) {
			
			VectorCloudCallerIDAuditTrailBean otherLoadedBeans = (VectorCloudCallerIDAuditTrailBean) result;
			
			if (otherLoadedBeans != null) {
				vCallerIDAuditBeans.addAll(otherLoadedBeans);
				
				int returnCount = otherLoadedBeans.size();
				
				// A full page keeps load-more and moves the cursor to the last row; a short page,
				// such as 12 rows, hides load-more and sets the cursor to 0.
				if ( (vCallerIDAuditBeans.size() > 0) && (maxResultsPerCall <= returnCount) ) {
					listAdapter.setShowLoadMore(true);
					maxUpdateTimestampTime = (vCallerIDAuditBeans.get(vCallerIDAuditBeans.size()-1)).getStartOfCallTime();
				}
				else {
					listAdapter.setShowLoadMore(false);
					maxUpdateTimestampTime = 0;
				}

			}
			
			
			listAdapter.setLoadingMoreRows(false);
			// notifyDataSetChanged keeps the current adapter and scroll position, unlike
			// loadHistoryPanel, which rebuilds the adapter and jumps to the top.
			listAdapter.notifyDataSetChanged();
			
		}

		@Override
		public void finishedWithException(Exception ex) {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(false);
			listAdapter.setLoadingMoreRows(false);
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {
			OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
			app.suspendAutoLogout(false);
			listAdapter.setLoadingMoreRows(false);
		}
		
	}
	
}
