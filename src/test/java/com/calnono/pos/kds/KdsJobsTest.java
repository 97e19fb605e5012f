package com.calnono.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.KDSLANListener;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.LicensedStation;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.StationSetupActivity;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The kitchen display (station mode 8). */
public class KdsJobsTest extends LicensedStation {

	/** A station set to mode 8 opens the kitchen display from the launcher. */
	static KDSHomeActivity openKds() throws Exception {
		KDSLANListener.nullifySingleton(); // a new process has no listener yet
		StationConfigSession.getStationDetailsBean().setStationMode(8);
		StationConfigSession.persistStationBean();
		launch(LoginActivity.class, null);
		return follow(KDSHomeActivity.class);
	}

	/** One Cola, as a POS station's cart holds it. */
	static CloudCartOrderHeaderWSBean cola() {
		CloudCartMenuItemWSBean item = new CloudCartMenuItemWSBean();
		item.setMenuItemCD(4);
		item.setMenuItemName("Cola");
		item.setQuantity(1);
		CloudCartOrderHeaderWSBean order = new CloudCartOrderHeaderWSBean();
		order.setOrderType(1);
		order.setMenuItems(new VectorCloudCartMenuItemWSBean());
		order.getMenuItems().add(item);
		return order;
	}

	/**
	 * A POS station's first kitchen ticket as it arrives over the LAN: the cart (one Cola) printed after its save, with the
	 * order's code, the line's display id (100 for the first line) and no line codes yet, marked for this display.
	 */
	static void receiveOrder(long transCode) throws Exception {
		receiveOrder(transCode, cola());
	}

	static void receiveOrder(long transCode, CloudCartOrderHeaderWSBean order) throws Exception {
		order.getMenuItems().get(0).setKdsLineItemID(100);
		order.setTransCode(transCode);
		order.setTicketNumber(transCode % 100); // the POS's ticket number; the display keeps the order under its transaction code
		order.addToKDSPrintable(100);
		KDSLANListener.getExistingInstance().processRequest(order);
		idle();
	}

	/** A station in mode 8 opens the display without a login, and a dine-in ticket sent to it is kept and shown (no seat word on a line without one). */
	@Test
	public void kitchenTicketIsKeptAndShown() throws Exception {
		KDSHomeActivity kds = openKds();
		assertFalse(kds.isFinishing());
		CloudCartOrderHeaderWSBean dineIn = cola();
		dineIn.setOrderType(3);
		dineIn.getMenuItems().get(0).setSeatNumber(-1); // a line without a seat
		receiveOrder(501, dineIn);
		assertEquals(0L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"501"}));
		ListView items = kds.findViewById(R.id.kds_checkbook1).findViewById(R.id.cartitem_scroller);
		assertEquals(1, items.getAdapter().getCount());
		assertTrue("the line starts under the pane's frame", items.getChildAt(0).findViewById(R.id.cartitem_name).getLeft() > 2);
		assertFalse("the line without a seat reads Unavailable", items.getChildAt(0).findViewById(R.id.cartitem_seat_text).isShown());
	}

	/** Bumping the selected ticket marks it bumped, here and at the cloud; recall brings it back. */
	@Test
	public void bumpThenRecallTicket() throws Exception {
		KDSHomeActivity kds = openKds();
		CloudCartOrderHeaderWSBean sent = new CloudCartOrderHeaderWSBean(); // the order as a POS station sent it to the cloud
		sent.setOrderType(1);
		long transCode = WebServiceConnector.getWebServiceConnector(kds).processCartSubmission(sent, null).transcode;
		receiveOrder(transCode);
		String ticket = String.valueOf(transCode);
		click(kds, R.id.kds_bump);
		assertEquals(1L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {ticket}));
		waitFor("the bump at the cloud", () -> WebServiceConnector.getWebServiceConnector(kds).recallOrder(transCode, null).kDSBumpedTimestamp > 0);
		click(kds, R.id.kds_recall);
		assertEquals(0L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {ticket}));
		waitFor("the recall at the cloud", () -> WebServiceConnector.getWebServiceConnector(kds).recallOrder(transCode, null).kDSBumpedTimestamp == 0);
	}

	/** After the cook picks a view that hides the selected ticket, bump has nothing to bump: the display stays up and the ticket stays unbumped. */
	@Test
	public void bumpAfterAViewWithoutTheTicketLeavesItUnbumped() throws Exception {
		KDSHomeActivity kds = openKds();
		receiveOrder(504); // order type 1
		click(kds, R.id.kds_filter);
		pick(2); // Station 2: order type 2 only
		click(kds, R.id.kds_bump);
		assertFalse(kds.isFinishing());
		assertEquals(0L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"504"}));
	}

	/** A ticket line's actions offer its recipe; the recipe screen shows the store's preparation of the item. */
	@Test
	public void recipeOfATicketLineIsShown() throws Exception {
		KDSHomeActivity kds = openKds();
		receiveOrder(503);
		tapItem(kds);
		pick(5); // View Recipe
		KDSMenuRecipeActivity recipe = follow(KDSMenuRecipeActivity.class);
		assertEquals("1 min", ((TextView) recipe.findViewById(R.id.kdsmr_preptime)).getText().toString());
	}

	/** Taps the first item row of the first pane, as the cook does. */
	static void tapItem(KDSHomeActivity kds) {
		ListView items = kds.findViewById(R.id.kds_checkbook1).findViewById(R.id.cartitem_scroller);
		View row = items.getChildAt(0);
		inSight(row);
		items.performItemClick(row, 0, 0);
		idle();
	}

	/** An item's menu bumps the item (its menu then offers recall) and opens the item's recipe. */
	@Test
	public void itemMenuBumpsTheItemAndShowsItsRecipe() throws Exception {
		KDSHomeActivity kds = openKds();
		receiveOrder(503);
		tapItem(kds);
		pick(0); // Bump Item
		tapItem(kds);
		ListView rows = dialog().findViewById(R.id.dialog_listview);
		assertEquals("Recall Item", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.generic_dialog_text)).getText().toString());
		pick(5); // View Recipe
		KDSMenuRecipeActivity recipe = follow(KDSMenuRecipeActivity.class);
		assertEquals("Cola", ((TextView) recipe.findViewById(R.id.kdsmr_title)).getText().toString());
	}

	/** A single item bumped from its menu, and its recall, are kept at the cloud against that line of the order. */
	@Test
	public void itemBumpAndRecallAreKeptAgainstTheLine() throws Exception {
		KDSHomeActivity kds = openKds();
		long transCode = WebServiceConnector.getWebServiceConnector(kds).processCartSubmission(cola(), null).transcode; // the POS station's save
		receiveOrder(transCode);
		tapItem(kds);
		pick(0); // Bump Item
		waitFor("the item's bump at the cloud", () -> WebServiceConnector.getWebServiceConnector(kds).recallOrder(transCode, null).getMenuItems().get(0).kDSBumpedTimestamp > 0);
		tapItem(kds);
		pick(0); // Recall Item
		waitFor("the item's recall at the cloud", () -> WebServiceConnector.getWebServiceConnector(kds).recallOrder(transCode, null).getMenuItems().get(0).kDSBumpedTimestamp == 0);
	}

	/** The layout choice "2x2" shows the second row of panes. */
	@Test
	public void layoutChoiceShowsTwoRows() throws Exception {
		KDSHomeActivity kds = openKds();
		click(kds, R.id.kds_layout);
		pick(0); // grid
		pick(9); // Show 2x2 Order Grid
		assertEquals(View.VISIBLE, kds.findViewById(R.id.kds_checkbook_row2).getVisibility());
		assertEquals(View.GONE, kds.findViewById(R.id.kds_checkbook3).getVisibility());
	}

	/** A new layout stops the minute clocks of the panes it drops, and closing the display stops those left. */
	@Test
	public void droppedPanesStopTheirMinuteClocks() throws Exception {
		KDSLANListener.nullifySingleton(); // a new process has no listener yet
		StationConfigSession.getStationDetailsBean().setStationMode(8);
		StationConfigSession.persistStationBean();
		launch(LoginActivity.class, null);
		ActivityController<KDSHomeActivity> display = Robolectric.buildActivity(KDSHomeActivity.class, nextScreen()).setup(); // kept to close it as the system does
		List<Timer> dropped = paneClocks(display.get());
		click(display.get(), R.id.kds_layout);
		pick(0); // grid
		pick(9); // Show 2x2 Order Grid
		List<Timer> shown = paneClocks(display.get());
		assertEquals(4, shown.size());
		display.pause().stop().destroy();
		dropped.addAll(shown);
		for (Timer clock : dropped) {
			try {
				clock.schedule(new TimerTask() { public void run() { } }, 0);
				fail("a pane's minute clock still runs");
			} catch (IllegalStateException stopped) {
			}
		}
	}

	/** The minute clocks of the panes the display holds. */
	static List<Timer> paneClocks(KDSHomeActivity kds) throws Exception {
		List<Timer> clocks = new ArrayList<>();
		for (Object pane : ((Map<?, ?>) field(KDSHomeActivity.class, "mapCheckbooks").get(kds)).values()) {
			clocks.add((Timer) field(KDSCheckbookUtils.class, "timerOrderTimer").get(pane));
		}
		return clocks;
	}

	/** The one ticket shown stays selected after a new layout, so bump bumps it. */
	@Test
	public void bumpAfterALayoutChangeBumpsTheTicket() throws Exception {
		KDSHomeActivity kds = openKds();
		receiveOrder(505);
		click(kds, R.id.kds_layout);
		pick(0); // grid
		pick(9); // Show 2x2 Order Grid
		click(kds, R.id.kds_bump);
		assertEquals(1L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"505"}));
	}

	/** The display's settings menu opens station setup after a manager's code (security 54). */
	@Test
	public void settingsOpenStationSetupWithAManagerCode() throws Exception {
		KDSHomeActivity kds = openKds();
		click(kds, R.id.kds_settings);
		pick(4); // station setup
		code("1234");
		follow(StationSetupActivity.class);
	}
}
