package com.calnono.pos.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.LicensedStation;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.lang.reflect.Method;

import org.junit.Test;

/** Jobs 106-113: the self-order kiosk. */
public class KioskJobsTest extends LicensedStation {

	/** The base class's helpers are package-private: reached here by name. */
	@SuppressWarnings("unchecked")
	static <T> T call(String name, Object... args) throws Exception {
		for (Method m : LicensedStation.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return (T) m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The station as the kiosk settings leave it (station flag and kiosk setting); the launcher opens the kiosk home. */
	static KioskHomeActivity openKiosk() throws Exception {
		StationConfigSession.getStationDetailsBean().isKioskMode = true;
		StationConfigSession.persistStationBean();
		KioskDualScreenSession.getDualKioskDetailsBean().enableKioskMode = true;
		KioskDualScreenSession.persistStationBean();
		call("launch", LoginActivity.class, null);
		return call("follow", KioskHomeActivity.class);
	}

	/** Job 106/107: the kiosk starts on its home screen; a touch opens the menu groups. */
	@Test
	public void touchToStartShowsTheMenuGroups() throws Exception {
		KioskHomeActivity home = openKiosk();
		call("click", home, R.id.kioskmenu_btn);
		KioskMenuGroupsActivity groups = call("follow", KioskMenuGroupsActivity.class);
		GridView grid = groups.findViewById(R.id.kiosk_grid_scroll);
		assertTrue(grid.getAdapter().getCount() > 0);
	}

	/** Taps a cell of the screen's grid as a customer would. */
	static void tapCell(android.app.Activity a, int position) throws Exception {
		GridView grid = a.findViewById(R.id.kiosk_grid_scroll);
		View cell = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
		call("idle");
	}

	/** Presses the keys of a keypad dialog: digit ids first, then the dialog's button. */
	static void keys(String digits, int done) throws Exception {
		int[] keys = {R.id.dialog_0_button, R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_4_button,
				R.id.dialog_5_button, R.id.dialog_6_button, R.id.dialog_7_button, R.id.dialog_8_button, R.id.dialog_9_button};
		for (char c : digits.toCharArray()) {
			call("tap", keys[c - '0']);
		}
		call("tap", done);
	}

	/** Jobs 107, 108, 110: choose a group and an item, check out, give a phone number and name, pay at the cashier. */
	@Test
	public void orderAndPayAtCashierIsKeptByTheCloud() throws Exception {
		call("click", openKiosk(), R.id.kioskmenu_btn);
		KioskMenuGroupsActivity groups = call("follow", KioskMenuGroupsActivity.class);
		tapCell(groups, 1);
		KioskMenuItemsActivity items = call("follow", KioskMenuItemsActivity.class);
		assertEquals("Soft Drinks", items.getIntent().getStringExtra("menugroupname"));
		tapCell(items, 0); // Cola: no modifiers, straight into the cart
		assertEquals(1, ApplicationSession.getInstance().getTotalItemsInKioskCart());
		call("click", items, R.id.kioskcheckout_btn);
		KioskCheckbookActivity checkout = call("follow", KioskCheckbookActivity.class);
		call("click", checkout, R.id.kiosk_submitorder);
		keys("5550123456", R.id.dialog_ok_button);
		for (int key : new int[] {R.id.dialog_a_button, R.id.dialog_n_button, R.id.dialog_n_button, R.id.dialog_done}) {
			call("tap", key); // the name to call out
		}
		call("click", checkout, R.id.kiosk_cashcontainer); // pay at the cashier, no tip
		call("tap", R.id.notip);
		CloudCartOrderHeaderWSBean sent = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		assertTrue(sent.getTransCode() > 0);
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(checkout).recallOrder(sent.getTransCode(), null);
		assertEquals("Cola", kept.getMenuItems().get(0).getMenuItemName());
		assertEquals("ANN", kept.getGuestName());
	}

	/** The kiosk screens keep the licence gate: without a valid licence the kiosk home hands over to the licence screen. */
	@Test
	public void kioskHomeRefusesAnUnlicensedStation() throws Exception {
		openKiosk();
		SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("UPDATE systemattributes SET IsLicenseValid = ?", new Object[] {0});
		KioskHomeActivity home = call("launch", KioskHomeActivity.class, null);
		assertTrue(home.isFinishing());
		call("follow", LicenseActivity.class);
	}

	static void dump(View v, String ind) {
		String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v.getVisibility() == View.VISIBLE) System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + id + t);
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
	}

	@Test
	public void dbgModifiers() throws Exception {
		call("click", openKiosk(), R.id.kioskmenu_btn);
		KioskMenuGroupsActivity groups = call("follow", KioskMenuGroupsActivity.class);
		tapCell(groups, 0);
		KioskMenuItemsActivity items = call("follow", KioskMenuItemsActivity.class);
		System.out.println("DBG group " + items.getIntent().getStringExtra("menugroupname"));
		tapCell(items, 0);
		KioskMenuDetailsModifierActivity details = call("follow", KioskMenuDetailsModifierActivity.class);
		android.view.ViewGroup group = details.findViewById(R.id.modifier_group1);
		GridView mods = group.findViewById(R.id.modifier_items);
		System.out.println("DBG mods " + mods.getAdapter().getCount());
		View cell = mods.getAdapter().getView(1, null, mods);
		mods.performItemClick(cell, 1, 1);
		call("idle");
		call("click", details, R.id.kiosk_addtocart_cont2);
		System.out.println("DBG cart " + ApplicationSession.getInstance().getTotalItemsInKioskCart() + " next " + call("nextScreen"));
		for (com.calnono.pos.cloud.services.CloudMenuItemWSBean b : ApplicationSession.getInstance().getCartContentsRemoveNulls()) System.out.println("DBG item " + b.getMenuItemName() + " mods " + b.getCartBean());
	}
}
