package com.calnono.pos.kiosk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.KioskAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.EulaActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.StationSetupActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Kiosk home (attract) screen. Each visit starts a new customer's order: the cart is cleared, and
 * the order is dine-in at the kiosk's linked table (its open order, if it has one) or takeout when no table is linked. The store's
 * main images rotate behind the logo and start banner; a tap starts menu browsing (the kiosk menu
 * choice, then KioskMenuGroupsActivity). A long press on the logo opens the staff settings (station
 * setup behind security 54, the EULA). The linked table's alerts (open bill, staff call) are
 * restored, and the kiosk attributes are synced while this screen is current.
 */
public class KioskHomeActivity extends BasicActivity {

	/**
	 * Time each main image stays on screen.
	 */
	private static final long IMAGE_ROTATION_MILLIS = 8000L;

	private SQLDatabaseHelper sqlDatabaseHelper;
	private List<String> listMainImages = new ArrayList<String>(10);
	private int currentImageIndex = 0;
	private Timer imageTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kiosk_home_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if(sqlDatabaseHelper == null) {
			sqlDatabaseHelper =  SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		// The license check runs first; on failure the screen finishes and returns before any
		// kiosk data is loaded.
		if(!sqlDatabaseHelper.isLicenseValid()) {
			Intent intent = new Intent(this, LicenseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
			finish();
			return;
		}

		startNewOrder();

		// Nothing to reset on the home screen itself; the linked table is watched for open orders.
		((OEZCloudPOSApplication) getApplicationContext()).setKioskInactivityTracking(false);
		((OEZCloudPOSApplication) getApplicationContext()).checkForLinkedTableForKiosk(true);
		setKioskAlerts();

		KioskAttributesBean attributes = KioskSession.getKioskAttributesBean();

		ImageView ivLogo = (ImageView) findViewById(R.id.kioskhome_logo);
		String img = attributes.getLogoImage();
		if(img != null && img.trim().length() > 0) {
			Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(img.trim(), this, false);
			ivLogo.setImageBitmap(bitmap);
		}
		ivLogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				processKioskAction(findViewById(R.id.kioskmenu_btn));
			}
		});
		ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				processSettings(view);
				return true;
			}
		});

		TextView tvBanner = (TextView) findViewById(R.id.kioskhome_banner);
		if (attributes.getStartBannerText() != null && attributes.getStartBannerText().trim().length() > 0) {
			tvBanner.setText(attributes.getStartBannerText().trim());
		}
		if (attributes.getStartBannerEnabled()) {
			Integer bgColor = parseColor(attributes.getStartBannerBGColor());
			Integer textColor = parseColor(attributes.getStartBannerTextColor());
			if (bgColor != null) tvBanner.setBackgroundColor(bgColor);
			if (textColor != null) tvBanner.setTextColor(textColor);
		}

		DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
		if(dualKioskDetailsBean.kioskLinkedDineInTable > 0L) {
			CloudDiningTableBean tableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
			if (tableBean != null) {
				((TextView) findViewById(R.id.kiosk_linked_table)).setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), tableBean.getTableID()));
				findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
			}
		}

		String[] mainImages = {attributes.getMainImage1(), attributes.getMainImage2(), attributes.getMainImage3(), attributes.getMainImage4(),
				attributes.getMainImage5(), attributes.getMainImage6(), attributes.getMainImage7(), attributes.getMainImage8(),
				attributes.getMainImage9(), attributes.getMainImage10()};
		for (String mainImage : mainImages) {
			if (mainImage != null && mainImage.trim().length() > 0) {
				listMainImages.add(mainImage.trim());
			}
		}
		showMainImage();
	}

	/**
	 * A new customer: empty cart, suggestions not yet offered, all menu types, and the order type
	 * of this kiosk (dine-in at its linked table, else takeout).
	 */
	private void startNewOrder() {
		ApplicationSession session = ApplicationSession.getInstance();
		session.clearCart();
		session.setSuggestiveUpsellDisplayed(false);
		KioskSession.setSelectedMenuGroupTypeCD(1000);

		CloudCartOrderHeaderWSBean header = session.getCloudCartOrderHeaderBean();
		if (header != null) {
			DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
			header.setOrderStartTimeMilliseconds(System.currentTimeMillis());
			if (dualKioskDetailsBean.kioskLinkedDineInTable > 0L) {
				header.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
				header.setTableCD(dualKioskDetailsBean.kioskLinkedDineInTable);
				takeUpTableOrder(dualKioskDetailsBean.kioskLinkedDineInTable);
			}
			else {
				header.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
			}
		}
		session.persistToFileSystem();
	}

	/**
	 * The linked table's open order, as the cloud keeps it, becomes the session's order: the checkout then offers its
	 * Pay (the staff call for the check), and new items go onto it. Taken up only while the guest has added nothing.
	 */
	private void takeUpTableOrder(long tableCD) {
		new AsyncTask<Long, Void, VectorCloudCartOrderHeaderWSBean>() {
			@Override
			protected VectorCloudCartOrderHeaderWSBean doInBackground(Long... table) {
				try {
					return WebServiceConnector.getWebServiceConnectorBackground(true).getCloudCartOrderHeaderByTable(0, table[0]);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(VectorCloudCartOrderHeaderWSBean openOrders) {
				ApplicationSession session = ApplicationSession.getInstance();
				if (openOrders != null && openOrders.size() > 0 && session.getTotalNewItemsInKioskCart() == 0) {
					session.setCartOrderHeaderInfo(openOrders.get(0));
					session.persistToFileSystem();
				}
			}
		}.execute(tableCD);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The kiosk's logo, banners and videos are downloaded while this is the current screen.
		((OEZCloudPOSApplication) getApplicationContext()).executeKioskAttributesSync(new ProgressDialog(this));
		if (listMainImages.size() > 1 && imageTimer == null) {
			imageTimer = new Timer();
			imageTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							currentImageIndex = (currentImageIndex + 1) % listMainImages.size();
							showMainImage();
						}
					});
				}
			}, IMAGE_ROTATION_MILLIS, IMAGE_ROTATION_MILLIS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (imageTimer != null) {
			imageTimer.cancel();
			imageTimer = null;
		}
	}

	private void showMainImage() {
		if (isFinishing() || listMainImages.isEmpty()) {
			return;
		}
		Bitmap bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(listMainImages.get(currentImageIndex), this, false);
		if (bitmap != null) {
			((ImageView) findViewById(R.id.kioskhome_image)).setImageBitmap(bitmap);
		}
	}

	/**
	 * Colours come as "#rrggbb" or "rrggbb"; null when missing or unreadable.
	 */
	private Integer parseColor(String color) {
		if (color == null || color.trim().length() == 0) {
			return null;
		}
		String value = color.trim().startsWith("#") ? color.trim() : "#" + color.trim();
		try {
			return Color.parseColor(value);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Staff menu: station setup (security 54) and the EULA, both returning to this screen.
	 */
	public void processSettings(View view) {
		ApplicationSession.getInstance().setLoggedInEmployee(null);

		final List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.settings_station_setup), R.drawable.icons_gear));
		list.add(new GenericDialogRow(getString(R.string.eula_agreement), R.drawable.icons_license));
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.settings_kiosk_title));
		infoDialog.show();
		infoDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				infoDialog.dismissDialog();
				if (position == 0) {
					SecurityUtils.isEmployeeAuthorized(KioskHomeActivity.this, SecurityUtils.MGMT_ACCESS_MGMT_SEC, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean resultBean) {
							if (resultBean.isSuccess()) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
								// Closing station setup starts this screen again.
								Intent intent = new Intent(KioskHomeActivity.this, StationSetupActivity.class);
								intent.putExtra("iskiosk", true);
								startActivity(intent);
								overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								finish();
							}
							else if (resultBean.getCancelled() == false) {
								SecurityUtils.displayErrorMessage(KioskHomeActivity.this, resultBean.getReturnCode());
							}
						}
					});
				}
				else if (position == 1) {
					// Agreeing starts this screen again.
					Intent intent = new Intent(KioskHomeActivity.this, EulaActivity.class);
					intent.putExtra("iskiosk", true);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					finish();
				}
			}
		});
	}
}
