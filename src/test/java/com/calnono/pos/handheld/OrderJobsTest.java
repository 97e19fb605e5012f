package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import org.junit.Test;

/** Order at the quick-service station, send it, find it in recall; log out of an unsent order. */
public class OrderJobsTest extends LicensedStation {

	/** Taps the first button of a menu grid (groups or items); a cell's button carries its position as id. */
	static void tapFirstCell(Fragment f) {
		View[] cell = new View[1];
		waitFor("a button on the menu", () -> { // the menu may still be loading
			GridView grid = f.getView() == null ? null : f.getView().findViewById(R.id.menu_item_scroll);
			for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getChildCount(); i++) { // the cells the grid shows
				View button = grid.getChildAt(i).findViewById(grid.getFirstVisiblePosition() + i);
				if (button != null && button.hasOnClickListeners()) {
					cell[0] = button;
					return true;
				}
			}
			return false;
		});
		OrderingJobsTest.cellInSight(cell[0]);
		cell[0].performClick();
		idle();
	}

	/** Taps the first menu group, then its first item. */
	static void tapFirstItem(OrderActivity order) {
		tapFirstCell(order.menuGroupFragment);
		tapFirstCell(order.menuGroupFragment.currentMenuListFragment);
	}

	/** Orders one item and sends the order; returns it as the cloud answered. */
	static CloudCartOrderHeaderWSBean submitOneItem(OrderActivity order) {
		tapFirstItem(order);
		assertEquals(1, ApplicationSession.getInstance().getCartContentsRemoveNulls().size());
		later(2);
		if (order.isSmallScreen()) { // in portrait Show order slides in the checkbook with its Submit
			click(order, R.id.order_rightout_btn);
			later(1);
		}
		click(order, R.id.order_submitbtn);
		return ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	}

	@Test
	public void sentOrderIsKeptByTheCloud() {
		OrderActivity order = login("1234", OrderActivity.class);
		CloudCartOrderHeaderWSBean sent = submitOneItem(order);
		assertTrue(sent.getTransCode() > 0);
		assertTrue(sent.getTicketNumber() > 0);
		CloudCartOrderHeaderWSBean kept = WebServiceConnector.getWebServiceConnector(order).recallOrder(sent.getTransCode(), null);
		assertEquals(sent.getTicketNumber(), kept.getTicketNumber());
		assertEquals(1, kept.getMenuItems().size());
	}

	/** The checkbook of a store without a card surcharge shows its one total, not the cash and card totals; subtotal, tax and total each with its word beside it. */
	@Test
	public void checkbookShowsOneTotalWithoutCardSurcharge() {
		OrderActivity order = login("1234", OrderActivity.class);
		tapFirstItem(order);
		assertTrue(order.findViewById(R.id.cart_total).isShown());
		assertFalse(order.findViewById(R.id.cart_cashtotal).isShown());
		assertFalse(order.findViewById(R.id.cart_credit_total).isShown());
		String words = "";
		for (int[] row : new int[][] {{R.id.cart_sub_label, R.id.cart_sub}, {R.id.cart_tax_label, R.id.cart_tax}, {R.id.cart_total_label, R.id.cart_total}}) {
			android.graphics.Rect label = new android.graphics.Rect(), figure = new android.graphics.Rect();
			words += word(order.findViewById(row[0])) + " ";
			assertTrue(order.findViewById(row[0]).getGlobalVisibleRect(label) && order.findViewById(row[1]).getGlobalVisibleRect(figure));
			assertTrue("the word beside the figure", label.right <= figure.left && label.top == figure.top);
		}
		assertEquals("Subtotal Tax Total ", words);
	}

	/** A station whose first screen is recall (mode 6) lists the order the counter sent. */
	@Test
	public void recallListsTheSentOrder() {
		long sent = submitOneItem(login("1234", OrderActivity.class)).getTransCode();
		StationSetupJobsTest.mode(6);
		keyIn("1111");
		RecallActivity recall = follow(RecallActivity.class);
		boolean listed = false;
		for (CloudOrderHeaderWSBean o : recall.listAdapter.getListCloudOrderHeaderWSBean()) {
			listed |= o.getTransCode() == sent;
		}
		assertTrue(listed);
	}

	/** Logging out of an unsent order asks first, then drops the cart and the employee. */
	@Test
	public void logoutFromAnUnsentOrderAsksThenDropsTheCart() {
		OrderActivity order = login("1234", OrderActivity.class);
		tapFirstItem(order);
		clickHandler(order, "processLogout");
		assertNull(nextScreen());
		tap(R.id.dialog_yesbutton);
		follow(LoginActivity.class);
		assertEquals(0, ApplicationSession.getInstance().getCartSize());
		assertNull(ApplicationSession.getInstance().getLoggedInEmployee());
	}
}
