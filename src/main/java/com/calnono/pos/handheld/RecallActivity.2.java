package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.RecallListViewAdapter;
import java.util.ArrayList;
import java.util.List;

public class RecallActivity extends CheckbookFragmentActivity
{
	private boolean recallingOrder = false;
	private boolean moveToSettle = false;
	private boolean moveToStaffBank = false;

	RecallListViewAdapter listAdapter;
	private ListView listView;
	private ProgressDialog recallProgressDialog;

	private boolean isSmallScreen;

	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	private int customerWaitingOrderIndex;

	private View sidePanel;
	private View checkBookPanel;
	private View orderPanel;
	private View vMainContainer;

	private View progressBar;
	private View searchPanel;
	private View btnPanel;
	private EditText etSearchField;
	private View btnRecallRefresh;
	private View btnExitSearch;

	private long searchCurrentTime;
	private long searchThreshold = 100L;
	private long currentTransCode = 0L;
	private String currentSearch = null;
	private boolean isOnlineOrderingOnly = false;

	private View spacerPanel;
	private View spacerPanel2;

	public void processSearch(boolean searchExact) {
		long timeNow = System.currentTimeMillis();
		// Keystroke searches closer together than searchThreshold ms are dropped unless
		// searchExact is set. searchCurrentTime only moves when a search actually runs.
		if((timeNow - searchCurrentTime) > searchThreshold || searchExact) {
			String currSearchName = etSearchField.getText().toString();
			// Only text that differs ignoring case triggers a new search. The selection, cart and
			// customer bar are cleared first so no order from the old result set stays loaded.
			if(currentSearch == null || !currentSearch.equalsIgnoreCase(currSearchName)) {
				resetUITotals();
				checkbookHeaderBean = null;
				clearCart(false);
				listAdapter.setCurrentSelectedIndex(-1);
				clearCustomerInfoBar();
				searchCurrentTime = timeNow;
				listAdapter.performSearch(true, etSearchField.getText().toString());
				currentSearch = currSearchName;
			}
		}
	}

	public void processCancelKBSearch(View v) {
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		// Leaving search mode restores the full list and turns key tracking back on for the main
		// screen.
		listAdapter.performSearch(false, null);
		setTrackKeyEvents(true);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	public void initializeView() {
		setContentView(R.layout.tablet_activity_recall2);
		progressBar = findViewById(R.id.cart_progressbar);

		sidePanel = findViewById(R.id.recall_sidepanel);

		checkBookPanel = findViewById(R.id.checkbook_panel);
		orderPanel = findViewById(R.id.mainpanel);
		vMainContainer = findViewById(R.id.main_container);

		searchPanel = findViewById(R.id.menu_searchpanel);
		btnPanel = findViewById(R.id.recall_btnpanel);
		etSearchField = (EditText) findViewById(R.id.recall_search);
		btnRecallRefresh = findViewById(R.id.recall_refresh);
		btnExitSearch = findViewById(R.id.recall_exitsearch);

		spacerPanel = findViewById(R.id.spacer_panel);
		spacerPanel2 = findViewById(R.id.spacer_panel2);

		TextView txtSearch = (TextView) findViewById(R.id.recall_search);
		txtSearch.setText(Html.fromHtml(getString(R.string.recall_deep_search)));

		// Set up the list view where orders are listed
		listView = (ListView) findViewById(R.id.recall_orderlist);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				listAdapter.setCurrentSelectedIndex(i);
				listAdapter.notifyDataSetChanged();
				try {
					final List<CloudOrderHeaderWSBean> listCloudOrderWSBean = listAdapter.getListCloudOrderHeaderWSBean();
					// The size check keeps a click on a row from a list that has since shrunk from
					// indexing past its end.
					if (listCloudOrderWSBean != null && listCloudOrderWSBean.size() > i) {

						// currentTransCode is set before the async recall starts, so it names the
						// order being fetched while the request is in flight.
						currentTransCode = listCloudOrderWSBean.get(i).getTransCode();
						enableDisableSettleOperations(listCloudOrderWSBean.get(i));

						CloudServicesService cs = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
						cs.setEventHandler(new RecallOrderTask());
						cs.setTimeOut(30);
						cs.recallOrderAsync(currentTransCode, null);
					}
				}  catch(Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
				listAdapter.setCurrentSelectedIndex(i);
				listAdapter.notifyDataSetChanged();
				try {
					final List<CloudOrderHeaderWSBean> listCloudOrderWSBean = listAdapter.getListCloudOrderHeaderWSBean();
					// Only orders with no void date, meaning a void date field of 0, open the
					// waiting dialog.
					if (listCloudOrderWSBean != null && listCloudOrderWSBean.size() > i && listCloudOrderWSBean.get(i).getVoidDateAsLongField() == 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CloudOrderHeaderWSBean orderWSBean = listAdapter.getListCloudOrderHeaderWSBean().get(i);
								if(orderWSBean != null) {
									// The index is kept so the row picked for the waiting dialog
									// can be found again after the dialog closes.
									customerWaitingOrderIndex = i;
									processWaitDialog(orderWSBean);
								}
							}
						});
					}
				}  catch(Exception ex) {
					ex.printStackTrace();
				}
				return true;
			}
		});

		// The adapter is created after the click listeners are set. Those listeners only read it
		// when a row is tapped.
		listAdapter = new RecallListViewAdapter(this, vOrderHeaderBeans, isOnlineOrderingOnly);
		listView.setAdapter(listAdapter);

		findViewById(R.id.moreicon).setVisibility(View.GONE);

		sidePanel.setVisibility(View.VISIBLE);

		int orientation = getResources().getConfiguration().orientation;

		processSetSlidingLayout(orientation,true);

		// Small screens drop the per-row action buttons from the list.
		if(isSmallScreen()) { listAdapter.hideActionButtons(); }
	}

	final void setOrderWaiting(CloudOrderHeaderWSBean orderWSBean) {
		setReadyForDate(0L);
		clearCustomerInfoBar();

		checkbookHeaderBean = null;
		clearCart(false);
		listAdapter.setCurrentSelectedIndex(-1);

		final long orderTransCode = orderWSBean.transCode;
		final long orderWaitStart = orderWSBean.getWaitingTimeStart();
		final long orderWaitEnd = orderWSBean.getWaitingTimeEnd();

		// The toggle call blocks on the network, so it runs on its own thread. The list and cart
		// are already cleared above so the UI does not wait on it.
		Thread workThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A wait start later than the wait end, and not zero, counts as currently
					// waiting and gives code 0. Anything else gives 1. For example, start 500 and
					// end 200 give 0 and pass true; start 0 gives 1 and passes false.
					int changeToCode = orderWaitStart > orderWaitEnd && orderWaitStart != 0 ? 0 : 1;
					CloudServicesService cs = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
					cs.setTimeOut(30);
					cs.recallOrderToggleWaiting(orderTransCode, changeToCode == 0, null);
				} catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		workThread.start();
	}

	private void processSetSlidingLayout(int orientation, boolean resetToOpen) {
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View mainView = findViewById(R.id.main);
			mainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mainView.setTranslationX(0);

			// In landscape both panels fit at once, split by weight 6:16, so the sliding side
			// panel is hidden and any translation is reset.
			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 6f));
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 16f));

			sidePanel.setVisibility(View.GONE);

			spacerPanel.setVisibility(View.VISIBLE);
			spacerPanel2.setVisibility(View.VISIBLE);
		}
		else {
			sidePanel.setVisibility(View.VISIBLE);
			spacerPanel.setVisibility(View.GONE);
			spacerPanel2.setVisibility(View.GONE);
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			int widthPx = size.x;
			checkBookPanel.getLayoutParams().width = widthPx;
			orderPanel.getLayoutParams().width = widthPx;

			View mainPanel = findViewById(R.id.main);
			// In portrait the main panel is two screens wide, holding the checkbook and order
			// panels side by side. With a 720 px screen it is 1440 px, and a left margin of -720
			// scrolls the second half into view.
			mainPanel.getLayoutParams().width = widthPx * 2;
			LinearLayout.LayoutParams mainPanelLayout = (LinearLayout.LayoutParams) mainPanel.getLayoutParams();
			mainPanelLayout.gravity = Gravity.LEFT;

			// Show the check book only when an order is loaded and the layout is not being reset
			if(!resetToOpen) {
				// Outside a reset, the checkbook half is shown only when an order header is
				// loaded.
				if(checkbookHeaderBean == null) {
					mainPanelLayout.leftMargin = -widthPx;
				} else {
					mainPanelLayout.leftMargin = 0;
				}
			} else {
				mainPanelLayout.leftMargin = -widthPx;
			}
		}
	}

	public void processHideCheckbookPanel(View view) {
		// Slides the main panel from one checkbook width to the right back to its laid-out
		// position over 200 ms.
		ObjectAnimator a = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[] { checkBookPanel.getWidth(), 0 });
		a.setDuration(200);
		a.start();
	}

	public void processSwitchView(View btn) {

		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

		List<GenericDialogRowInterface> options=new ArrayList<>();
		options.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));

		if(stationDetailsBean.getAcceptDineIn()) {
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}

		if(stationDetailsBean.getAcceptDelivery()) {
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}

		options.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

		final GenericCustomDialogKiosk switchDialog = new GenericCustomDialogKiosk(this, options, getString(R.string.recall_switch_view_title));
		switchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				switchDialog.dismissDialog();

				View tv = view.findViewById(R.id.generic_dialog_text);
				// The choice is read from the tag on the row's text view, which holds the id given
				// to GenericDialogRow.
				String clickId = (String)tv.getTag();

				if(clickId.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dinein = new Intent(RecallActivity.this, DiningActivity.class);
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("dineingv")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dinein = new Intent(RecallActivity.this, DiningGraphicalLayoutActivity.class);
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("dineinsq")) {
					switchDialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dineinsq = new Intent(RecallActivity.this, WaitingActivity.class);
					dineinsq.putExtra("referrer", 2);
					startActivity(dineinsq);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("delivery")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();

					// Delivery is gated by an employee authorization check. The activity is only
					// left when the check succeeds; otherwise the user stays here.
					SecurityUtils.isEmployeeAuthorized(RecallActivity.this, 122, new SecurityCallbackInterface() {
						@Override
						public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
							if (securityRequestResultBean.isSuccess()) {
								Intent delivery = new Intent(RecallActivity.this, DeliveryActivity.class);
								delivery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(delivery);
								overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								finish();
							}
						}
					});

				} else if(clickId.equalsIgnoreCase("deliverymap")) {
					Intent dinein = new Intent(RecallActivity.this, DeliveryMapActivity.class);
					dinein.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dinein.putExtra("referer", "delivery");
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("all")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();

				}
			}
		});
		switchDialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		hideKeyboard();

		// Passing true always returns portrait to the hidden-checkbook position after a rotation,
		// whatever order is loaded.
		processSetSlidingLayout(newConfig.orientation, true);
	}

	public void processCancelSearch(View view) {
		findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
		findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
		MobileUtils.hideSoftKeyboard(this);
	}

	public void processShowSearchBar(View view) {
		view.getRootView().findViewById(R.id.main_menupanel).setVisibility(View.GONE);
		view.getRootView().findViewById(R.id.menu_searchpanel).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.menu_search)).requestFocus();
		MobileUtils.showSoftKeyboard(this);
	}

	public void processSettleOrder(View v) {
		hideKeyboard();
		// While a recall is still running, the settle request is only recorded in moveToSettle and
		// a non-cancelable spinner is shown instead.
		if(recallingOrder) {
			moveToSettle = true;
			if (!isDestroyed()) {
				// Any earlier spinner is dismissed first so only one is on screen. Errors are
				// ignored because its window may already be gone.
				if (recallProgressDialog != null) {
					try {
						recallProgressDialog.dismiss();
					} catch (Exception ex) {
					}
					recallProgressDialog = null;
				}
			}
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);

			try {
				recallProgressDialog.show();
			} catch (Exception ex) {
			}

		} else if(checkbookHeaderBean != null) {
			Intent intent = new Intent(this, SettleActivity.class);
			intent.putExtra("referer", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_up_from_bottom,R.anim.fadeout_anim_slow);
			// The recalled order is stored in the session and written to the file system before
			// this activity finishes, so the settle screen can load it.
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	public void processQuickCashAction(View v) {
		hideKeyboard();
	}

	public void processStaffBank(View v) {
		hideKeyboard();
		// Same deferral as settling. moveToStaffBank records the request until the recall
		// finishes.
		if(recallingOrder) {
			moveToStaffBank = true;
			if (!isDestroyed()) {
				if (recallProgressDialog != null) {
					try {
						recallProgressDialog.dismiss();
					} catch (Exception ex) {
					}
					recallProgressDialog = null;
				}
			}
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		} else if(checkbookHeaderBean != null) {
			processSettleToStaff();
		}
	}
}
