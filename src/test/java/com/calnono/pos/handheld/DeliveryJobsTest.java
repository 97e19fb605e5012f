package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudBankRequestBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloudstandin.CloudStandIn;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;

/** The delivery dispatch list, assigning a driver, drivers in and out, the delivery map, settling, the new-orders banner, online-ordering wait times. */
public class DeliveryJobsTest extends LicensedStation {

	/** Takes a delivery order by phone for the stand-in's customer with an address and sends it (logging in at home again after the first); returns it as sent. */
	static CloudCartOrderHeaderWSBean sendDeliveryOrder() {
		if (ApplicationSession.eulaAgree) {
			keyIn("1234");
		}
		clickHandler(ApplicationSession.eulaAgree ? follow(HomeActivity.class) : CustomerJobsTest.home(), "processOrderPanelDeliveryAction");
		CustomerJobsTest.phone("5558889999");
		CustomerActivity customer = follow(CustomerActivity.class);
		clickHandler(customer, "processNewOrder");
		return OrderJobsTest.submitOneItem(follow(OrderActivity.class));
	}

	/** The order as the cloud's delivery status list (of that status) shows it, or null. */
	static CloudOrderHeaderWSBean listed(android.app.Activity a, int status, long transCode) {
		CloudDeliveryOrderAndDeliveryEmpBeans beans = WebServiceConnector.getWebServiceConnector(a).getDeliveryStatus(status, 0, 0);
		for (CloudOrderHeaderWSBean o : beans.getOrderHeaderBeans()) {
			if (o.getTransCode() == transCode) {
				return o;
			}
		}
		return null;
	}

	/** Logs in (again) at a delivery station (mode 5), whose first screen is the dispatch list. */
	static DeliveryActivity dispatch() {
		StationSetupJobsTest.mode(5);
		if (!ApplicationSession.eulaAgree) {
			return login("1234", DeliveryActivity.class);
		}
		keyIn("1234");
		return follow(DeliveryActivity.class);
	}

	@Test
	public void sentDeliveryOrderIsListedOnTheDispatchScreen() {
		long sent = sendDeliveryOrder().getTransCode();
		DeliveryActivity delivery = dispatch();
		String shown = DiningJobsTest.rows(delivery, R.id.deliveryrecall_orderlist);
		assertTrue(shown.contains("Ed Fox"));
		assertTrue(shown.contains("12 Oak St"));
		assertTrue(shown, shown.contains(MobileUtils.getFormated2DDecimal(3.21))); // the balance due: Fries with tax
		assertNotNull(listed(delivery, 1, sent));
		assertFalse(shown, shown.contains("1970") || shown.contains("Past Due")); // sent without a chosen time: ready the store's delivery wait (45 min) after ordering
		assertNull(listed(delivery, 5, sent)); // not on the Late filter
		View row = ((ListView) delivery.findViewById(R.id.deliveryrecall_orderlist)).getChildAt(0);
		assertEquals("Print More Text", word(row.findViewById(R.id.recall_print)) + " " + word(row.findViewById(R.id.recall_moreoptions)) + " " + word(row.findViewById(R.id.recall_text)));
	}

	@Test
	public void driverAssignedToAnOpenDeliveryIsKeptByTheCloud() {
		long sent = sendDeliveryOrder().getTransCode();
		DeliveryActivity delivery = dispatch();
		DiningJobsTest.pressInRow(delivery.findViewById(R.id.deliveryrecall_orderlist), R.id.recall_deliveryemp, sent);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		CloudOrderHeaderWSBean kept = listed(delivery, 1, sent);
		assertEquals(2, kept.getDeliveryStatusCD());
		assertTrue(kept.getDeliveryEmpCode() > 0);
		clickHandler(delivery, "processEmployeeStatus"); // the drivers list counts the order as the driver's
		View driver = OrderingJobsTest.shown((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		View label = driver.findViewById(R.id.delivery_assignedcount_name), count = driver.findViewById(R.id.delivery_assignedcount);
		assertEquals("Assigned 1", word(label) + " " + word(count).trim()); // the code's count pattern puts a space before the figure
		assertEquals(label.getTop(), count.getTop()); // the count beside its label
	}

	/** At phone size: a delivery order taken by phone from the launcher's Keyboard tile and sent; on the delivery dashboard its
	 * tapped row slides in its checkbook (Total 3.21) and Hide order slides back to the list; a driver is assigned in the row, and Drivers, reached by
	 * swiping the button bar sideways, reads Assigned 1 for him. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void driverAssignedOnThePhoneDashboardIsCounted() {
		StationSetupJobsTest.mode(0);
		phoneKeyIn("1234");
		click(follow(EulaActivity.class), R.id.eula_agree);
		clickHandler(follow(HomeActivity.class), "processOrderPanelDeliveryAction");
		CustomerJobsTest.phone("5558889999");
		CustomerActivity customer = follow(CustomerActivity.class);
		clickHandler(customer, "processNewOrder");
		OrderActivity order = follow(OrderActivity.class);
		long sent = OrderJobsTest.submitOneItem(order).getTransCode();
		OrderingJobsTest.closeAllDialogs();
		phoneKeyIn("1234");
		click(follow(HomeActivity.class), R.id.home_deliverydashboard);
		DeliveryActivity delivery = follow(DeliveryActivity.class);
		ListView list = delivery.findViewById(R.id.deliveryrecall_orderlist);
		OrderingJobsTest.tapRow(list, 0);
		waitFor("the order in the checkbook", () -> delivery.getCurrentCheckbookHeaderBean() != null);
		later(1); // the checkbook slides in over the list
		assertEquals(MobileUtils.getFormated2DDecimal(3.21), word(delivery.findViewById(R.id.cart_total)));
		clickHandler(delivery, "processHideCheckbookPanel");
		later(1); // the list slides back
		DiningJobsTest.pressInRow(list, R.id.recall_deliveryemp, sent);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0); // the manager
		assertTrue(listed(delivery, 1, sent).getDeliveryEmpCode() > 0);
		View drivers = delivery.findViewById(R.id.deliveryrecall_employees);
		drivers.requestRectangleOnScreen(new android.graphics.Rect(0, 0, drivers.getWidth(), drivers.getHeight()), true); // the user swipes the bar sideways
		idle();
		click(delivery, R.id.deliveryrecall_employees);
		View driver = OrderingJobsTest.shown((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		assertEquals("Assigned 1", word(driver.findViewById(R.id.delivery_assignedcount_name)) + " " + word(driver.findViewById(R.id.delivery_assignedcount)).trim());
	}

	/** The delivery fee of an open delivery order, changed in the dispatch list's advanced options, is kept by the cloud and due. */
	@Test
	public void deliveryFeeChangedOnTheDispatchListIsDue() {
		long sent = sendDeliveryOrder().getTransCode();
		DeliveryActivity delivery = dispatch();
		double due = WebServiceConnector.getWebServiceConnector(delivery).recallOrder(sent, null).getCurrentTotalDue();
		DiningJobsTest.pressInRow(delivery.findViewById(R.id.deliveryrecall_orderlist), R.id.recall_moreoptions, sent);
		RecallJobsTest.choose("advanced");
		RecallJobsTest.choose("deliverysurch");
		tap(R.id.dialog_clear_button);
		code("450");
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(delivery).recallOrder(sent, null);
		assertEquals(4.5, kept.getDeliverySurcharge(), 0.001);
		assertEquals(due + 4.5, kept.getCurrentTotalDue(), 0.001);
	}

	/** "Update customer" on a sent delivery takes the number typed, of a new guest; the order then shows the address given and is kept as the new guest's. */
	@Test
	public void updatedDeliveryCustomerIsTheNumberTyped() {
		long sent = sendDeliveryOrder().getTransCode();
		DeliveryActivity delivery = dispatch();
		OrderingJobsTest.tapRow(delivery.findViewById(R.id.deliveryrecall_orderlist), 0); // the newest order is listed first
		DiningJobsTest.pressInRow(delivery.findViewById(R.id.deliveryrecall_orderlist), R.id.recall_moreoptions, sent);
		waitFor("the order's options", () -> CustomerJobsTest.dialogText().contains(delivery.getString(R.string.misc_advanced)));
		for (String choice : new String[] {"advanced", "updatecustomer"}) {
			for (int list : new int[] {R.id.dialog_listview, R.id.dialog_listview2}) {
				ListView rows = (ListView) CustomerJobsTest.find(list);
				for (int i = 0; i < rows.getAdapter().getCount(); i++) {
					View row = rows.getAdapter().getView(i, null, rows);
					if (choice.equals(row.findViewById(R.id.generic_dialog_text).getTag())) {
						inSight(rows);
						rows.performItemClick(row, i, i);
						idle();
					}
				}
			}
		}
		CustomerJobsTest.phone("5550006363"); // a new guest
		CustomerActivity customer = follow(CustomerActivity.class);
		assertEquals(5550006363L, ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getGuestPhoneNumber());
		click(customer, R.id.customer_updateaddr);
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_ok_button, R.id.dialog_m_button, R.id.dialog_a_button, R.id.dialog_i_button}) {
			CustomerJobsTest.press(key); // house number 1, then the streets from "MAI"
		}
		waitFor("the street list", () -> CustomerJobsTest.dialogText().contains("Main St"));
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0); // no address type
		waitFor("the address placed", () -> ((android.widget.TextView) customer.findViewById(R.id.customer_distance)).getText().toString().endsWith(" mi"));
		clickHandler(customer, "processUpdateOrder");
		String shown = DiningJobsTest.rows(follow(DeliveryActivity.class), R.id.deliveryrecall_orderlist);
		assertTrue(shown, shown.contains("1 Main St") && !shown.contains("Ed Fox"));
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(customer).recallOrder(sent, null);
		assertEquals(5550006363L, kept.getGuestPhoneNumber());
		assertEquals(WebServiceConnector.getWebServiceConnector(customer).getCustomerBean("5550006363", null).get(0).getCustomerCD(), kept.getCustomerCD()); // in the new guest's history
	}

	/** The online-ordering screen, opened from the manager's tiles. */
	static OnlineOrderingActivity onlineOrdering() {
		HomeActivity home = CustomerJobsTest.home();
		click(home, R.id.main_manager);
		clickHandler(home, "processOnlineOrderingOperations");
		return follow(OnlineOrderingActivity.class);
	}

	/** The takeout wait time set on the online-ordering screen is kept by the cloud. */
	@Test
	public void takeoutWaitTimeIsKeptByTheCloud() {
		OnlineOrderingActivity online = onlineOrdering();
		click(online, R.id.onlineordering_updatetodin_btn);
		pick(3); // 20 minutes
		assertEquals("20", WebServiceConnector.getWebServiceConnector(online).getOnlineOrderingStatus().getCurrentTakeoutWaitTime());
	}

	/** Added store hours whose opening (11:00 AM) is stepped an hour up on the clock and back down are kept opening at 11:00. */
	@Test
	public void addedStoreHoursSteppedUpAndBackKeepTheirOpening() {
		OnlineOrderingActivity online = onlineOrdering();
		clickHandler(online, "processSpecialStoreDates");
		ListView dates = online.findViewById(R.id.onlineorder_storestatuslist);
		waitFor("the special dates", () -> dates.getAdapter() != null && dates.getAdapter().getCount() > 0);
		OrderingJobsTest.tapRow(dates, 0); // add
		pick(0); // store hours
		for (int id : new int[] {R.id.oordering_starttime, R.id.time_hour_plus, R.id.time_hour_minus, R.id.time_done, R.id.oorder_done}) {
			touch(RecallJobsTest.scrolledTo(id));
		}
		waitFor("the hours kept", () -> !CloudStandIn.kept("onlineDates").isEmpty());
		String kept = CloudStandIn.kept("onlineDates").get(0);
		assertTrue(kept, kept.contains("<beginTime>11:00</beginTime>"));
	}

	/** Picks the first driver of the drivers list and the action of this row (0 out of the store, 1 back in); returns the driver as the cloud keeps it. */
	static CloudDeliveryEmployeeStatusBean driverAction(DeliveryActivity delivery, int row) {
		clickHandler(delivery, "processEmployeeStatus");
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview2), row);
		return WebServiceConnector.getWebServiceConnector(delivery).getDeliveryStatus(1, 0, 0).getEmployeeBean().get(0);
	}

	/** A driver never marked out is listed in the store, with no time out; he is marked out of the store from the drivers list, then back in. */
	@Test
	public void driverMarkedOutOfTheStoreThenInIsKeptByTheCloud() {
		DeliveryActivity delivery = dispatch();
		clickHandler(delivery, "processEmployeeStatus");
		View first = OrderingJobsTest.shown((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		assertTrue(first.findViewById(R.id.delivery_in).isShown() && !first.findViewById(R.id.delivery_outtime).isShown());
		OrderingJobsTest.closeAllDialogs();
		assertEquals(1, driverAction(delivery, 0).getDeliveryInOutCD()); // 1: out
		assertTrue(CustomerJobsTest.dialogText().contains("checked out"));
		tap(R.id.dialog_yesbutton); // OK
		assertEquals(0, driverAction(delivery, 1).getDeliveryInOutCD());
		assertTrue(CustomerJobsTest.dialogText().contains("checked in"));
	}

	/** Opens the register at the home screen's banking tab with the store's starting amount, as the dispatch list's settle button needs. */
	static void openRegister() {
		keyIn("1234");
		HomeActivity home = follow(HomeActivity.class);
		click(home, R.id.main_banking);
		click(home, R.id.draweroperations);
		tap(R.id.dialog_yesbutton);
		CountActivity count = follow(CountActivity.class);
		clickHandler(count, "processCompleteCount");
		tap(R.id.dialog_yesbutton);
		pick(0); // done
		follow(HomeActivity.class);
	}

	/** A delivery order picked on the dispatch list opens on the settle screen. */
	@Test
	public void pickedDeliveryOrderOpensOnTheSettleScreen() {
		long sent = sendDeliveryOrder().getTransCode();
		openRegister();
		DeliveryActivity delivery = dispatch();
		OrderingJobsTest.tapRow(delivery.findViewById(R.id.deliveryrecall_orderlist), 0); // the newest order is listed first
		clickHandler(delivery, "processSettleOrder");
		follow(SettleActivity.class);
		assertEquals(sent, ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode());
	}

	/** Two delivery orders ticked on the dispatch list are settled together in cash, each for its balance. */
	@Test
	public void twoTickedDeliveryOrdersAreSettledTogether() {
		long first = sendDeliveryOrder().getTransCode(), second = sendDeliveryOrder().getTransCode();
		openRegister();
		DeliveryActivity delivery = dispatch();
		for (long sent : new long[] {first, second}) {
			DiningJobsTest.pressInRow(delivery.findViewById(R.id.deliveryrecall_orderlist), R.id.recall_deliveryempcb, sent);
		}
		clickHandler(delivery, "processSettleOrder");
		tap(R.id.cash_estimate1); // the exact amount
		for (long sent : new long[] {first, second}) {
			assertTrue(WebServiceConnector.getWebServiceConnector(delivery).recallOrder(sent, null).isOrderSettled());
		}
	}

	/** A delivery order picked on the dispatch list is settled in exact cash to the staff bank of the employee chosen, not the station's open drawer. */
	@Test
	public void deliveryOrderSettledToAStaffBank() {
		long sent = sendDeliveryOrder().getTransCode();
		openRegister();
		keyIn("1234");
		GiftCardJobsTest.startStaffBank(follow(HomeActivity.class)); // the manager's, with $15
		EmployeeJobsTest.managerOnTheClock();
		click(StationSetupJobsTest.openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		StationSetupJobsTest.choose(general, R.id.setup_settle_accepttypes, 3); // the register and staff banks
		StationSetupJobsTest.press(general, R.string.layout_a_save);
		DeliveryActivity delivery = dispatch();
		double drawer = BankJobsTest.cashExpected(delivery);
		OrderingJobsTest.tapRow(delivery.findViewById(R.id.deliveryrecall_orderlist), 0); // the newest order is listed first
		clickHandler(delivery, "processStaffBank");
		pick(0); // the manager, on the clock
		pick(0); // exact cash
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(delivery).recallOrder(sent, null);
		assertTrue(kept.isOrderSettled());
		CloudBankRequestBean q = new CloudBankRequestBean();
		q.bankType = 1;
		q.status = 1;
		q.specificEmployeeStaffBank = 1;
		long bank = WebServiceConnector.getWebServiceConnector(delivery).getBankClosureInformation(q).bankInfo.get(0).bankCode;
		assertEquals(15 + kept.getSettleAmount(), WebServiceConnector.getWebServiceConnector(delivery).getPopulatedBankBean(bank).getCashExpected(), 0.001);
		assertEquals(drawer, BankJobsTest.cashExpected(delivery), 0.001);
	}

	/** New online orders counted by the order-checking service show in the banner, which opens recall on them. */
	@Test
	public void newOnlineOrdersBannerOpensRecallOnThem() {
		CloudJobsTest.newOrderAlertInTheBanner();
		HomeActivity home = CustomerJobsTest.home();
		CloudJobsTest.webOrderPolled(home);
		waitFor("the banner", () -> home.findViewById(R.id.notification_neworder).getVisibility() == View.VISIBLE); // the service's broadcast
		assertEquals(View.VISIBLE, home.findViewById(R.id.notification_neworder).getVisibility());
		click(home, R.id.notification_neworder);
		RecallActivity recall = follow(RecallActivity.class);
		assertTrue(recall.getIntent().getBooleanExtra("opentoonlineorders", false));
	}

	/** The dispatch board's map shows the open order where it goes, the route of its driver, and steps from the store to it and back. */
	@Test
	public void deliveryMapShowsTheOrdersAndADriversRoute() {
		long sent = sendDeliveryOrder().getTransCode();
		DeliveryActivity delivery = dispatch();
		DiningJobsTest.pressInRow(delivery.findViewById(R.id.deliveryrecall_orderlist), R.id.recall_deliveryemp, sent);
		OrderingJobsTest.tapRow((ListView) CustomerJobsTest.find(R.id.dialog_listview), 0);
		CloudOrderHeaderWSBean order = listed(delivery, 1, sent);
		StationSetupJobsTest.press(delivery, R.string.layout_c_delivery_map);
		DeliveryMapActivity screen = follow(DeliveryMapActivity.class);
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
		waitFor("the orders on the map", () -> map[0] != null && map[0].markers().size() == 2);
		assertEquals(order.getDeliveryLatitude(), map[0].markers().get(1).getPosition().latitude, 1e-9);
		assertEquals(39.8070, order.getDeliveryLatitude(), 1e-9);

		StationSetupJobsTest.press(screen, R.string.layout_driver_route);
		int row = 0;
		for (List<CloudDeliveryEmployeeStatusBean> e = WebServiceConnector.getWebServiceConnector(screen).getDeliveryStatus(1, 0, 0).getEmployeeBean();
				e.get(row).getEmployeeCD() != order.getDeliveryEmpCode(); row++) {
		}
		pick(row);
		waitFor("the driver's route", () -> map[0].polylines().size() == 1);
		List<LatLng> route = map[0].polylines().get(0).getPoints();
		assertEquals(2, route.size()); // from the store to the order
		assertEquals(order.getDeliveryLongitude(), route.get(1).longitude, 1e-9);

		StationSetupJobsTest.press(screen, R.string.layout_c_refresh);
		waitFor("the map redrawn", () -> map[0].polylines().isEmpty() && map[0].markers().size() == 2);
		StationSetupJobsTest.press(screen, R.string.layout_map_forward);
		assertEquals(order.getDeliveryLatitude(), map[0].getCameraPosition().target.latitude, 1e-9);
		StationSetupJobsTest.press(screen, R.string.layout_map_backward);
		assertEquals(map[0].markers().get(0).getPosition().latitude, map[0].getCameraPosition().target.latitude, 1e-9);
	}
}
