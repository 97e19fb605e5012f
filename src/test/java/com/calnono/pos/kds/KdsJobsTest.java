package com.calnono.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.tele.KDSLANListener;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.LicensedStation;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.StationSetupActivity;


import org.junit.Test;

/** Jobs 101-105: the kitchen display (station mode 8). */
public class KdsJobsTest extends LicensedStation {

	/** A station set to mode 8 opens the kitchen display from the launcher. */
	static KDSHomeActivity openKds() throws Exception {
		KDSLANListener.nullifySingleton(); // a new process has no listener yet
		StationConfigSession.getStationDetailsBean().setStationMode(8);
		StationConfigSession.persistStationBean();
		launch(LoginActivity.class, null);
		return follow(KDSHomeActivity.class);
	}

	/** A POS station's kitchen ticket as it arrives over the LAN: one Cola, marked for this display. */
	static void receiveOrder(long transCode) throws Exception {
		CloudCartMenuItemWSBean item = new CloudCartMenuItemWSBean();
		item.setMenuItemCD(4);
		item.setMenuItemName("Cola");
		item.setQuantity(1);
		item.setKdsLineItemID(41);
		CloudCartOrderHeaderWSBean order = new CloudCartOrderHeaderWSBean();
		order.setTransCode(transCode);
		order.setTicketNumber(transCode % 100); // the POS's ticket number; the display keeps the order under its transaction code
		order.setOrderType(1);
		order.setMenuItems(new VectorCloudCartMenuItemWSBean());
		order.getMenuItems().add(item);
		order.addToKDSPrintable(41);
		KDSLANListener.getExistingInstance().processRequest(order);
		idle();
	}

	/** Job 101: a station in mode 8 opens the display without a login, and a ticket sent to it is kept and shown. */
	@Test
	public void kitchenTicketIsKeptAndShown() throws Exception {
		KDSHomeActivity kds = openKds();
		assertFalse(kds.isFinishing());
		receiveOrder(501);
		assertEquals(0L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"501"}));
		ListView items = kds.findViewById(R.id.kds_checkbook1).findViewById(R.id.cartitem_scroller);
		assertEquals(1, items.getAdapter().getCount());
	}

	/** Job 102: bumping the selected ticket marks it bumped; recall brings it back. */
	@Test
	public void bumpThenRecallTicket() throws Exception {
		KDSHomeActivity kds = openKds();
		receiveOrder(502);
		click(kds, R.id.kds_bump);
		assertEquals(1L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"502"}));
		click(kds, R.id.kds_recall);
		assertEquals(0L, number("SELECT isBumped FROM kdsOrders WHERE ticketNumber = ?", new String[] {"502"}));
	}

	/** Job 103: the layout choice "2x2" shows the second row of panes. */
	@Test
	public void layoutChoiceShowsTwoRows() throws Exception {
		KDSHomeActivity kds = openKds();
		click(kds, R.id.kds_layout);
		pick(0); // grid
		pick(9); // Show 2x2 Order Grid
		assertEquals(View.VISIBLE, kds.findViewById(R.id.kds_checkbook_row2).getVisibility());
		assertEquals(View.GONE, kds.findViewById(R.id.kds_checkbook3).getVisibility());
	}

	/** Job 105: the display's settings menu opens station setup after a manager's code (security 54). */
	@Test
	public void settingsOpenStationSetupWithAManagerCode() throws Exception {
		KDSHomeActivity kds = openKds();
		click(kds, R.id.kds_settings);
		pick(4); // station setup
		code("1234");
		follow(StationSetupActivity.class);
	}
}
