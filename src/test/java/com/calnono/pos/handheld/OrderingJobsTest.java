package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import org.junit.Test;

/** Jobs of section B: modifiers, search, removing a line, quick cash sale, kitchen ticket. */
public class OrderingJobsTest extends LicensedStation {

	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static String dump(View v) {
		String s = v.getClass().getSimpleName() + (v instanceof TextView ? "'" + ((TextView) v).getText() + "'" : "");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += "(" + dump(((ViewGroup) v).getChildAt(i)) + ")";
			}
		}
		return s;
	}

	/** The position of the grid cell that shows the text. */
	static int cell(GridView grid, String text) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (shows(grid.getAdapter().getView(i, null, grid), text)) {
				return i;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			sb.append(dump(grid.getAdapter().getView(i, null, grid))).append(" | ");
		}
		throw new AssertionError("no cell " + text + ": " + sb);
	}

	/** Taps the menu button (group or item) that shows the text; a cell's button carries its position as id. */
	static void tap(Fragment f, String text) {
		GridView grid = f.getView().findViewById(R.id.menu_item_scroll);
		int i = cell(grid, text);
		grid.getAdapter().getView(i, null, grid).findViewById(i).performClick();
		idle();
	}

	static CloudCartOrderHeaderWSBean send(OrderActivity order) {
		later(2);
		click(order, R.id.order_submitbtn);
		long transCode = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getTransCode();
		return WebServiceConnector.getWebServiceConnector(order).recallOrder(transCode, null);
	}

	@Test
	public void modifierIsSentWithItsPrice() {
		OrderActivity order = login("1234", OrderActivity.class);
		tap(order.menuGroupFragment, "Burgers");
		tap(order.menuGroupFragment.currentMenuListFragment, "Burger");
		MenuModifierActivity modifiers = follow(MenuModifierActivity.class);
		GridView toppings = modifiers.findViewById(R.id.modifier_group1).findViewById(R.id.modifier_items);
		int bacon = cell(toppings, "Bacon");
		toppings.performItemClick(toppings.getChildAt(bacon), bacon, bacon);
		idle();
		click(modifiers, R.id.modifier_done);
		assertTrue(modifiers.isFinishing());
		android.widget.ListView cart = order.findViewById(R.id.cartitem_scroller);
		for (int i = 0; i < cart.getAdapter().getCount(); i++) System.out.println("ROW " + dump(cart.getAdapter().getView(i, null, cart)));
		com.calnono.pos.cloud.services.CloudMenuItemWSBean it = ApplicationSession.getInstance().getCartContents().get(0);
		System.out.println("CART " + it.getMenuItemName() + " map=" + it.getMapModifierGroupHeadersNoInitialize() + " cb=" + it.getCartBean().getModifierItems() + " sel=" + modifiers.getClass());
		for (com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean g : it.getMapModifierGroupHeadersNoInitialize().get("1_0"))
			for (com.calnono.pos.cloud.model.ModifierGroupDefinitionWSBean d : g.getModGroupDefinitionBean())
				for (com.calnono.pos.cloud.services.ModifierItemWSBean m : d.getModifierItems())
					System.out.println("MOD " + m.getModifierItemName() + " " + (m.getCartBean() == null ? "nocb" : m.getCartBean().getSelectedPortion() + "/" + m.getCartBean().getWeight()));
		order.updateTotals();
		System.out.println("TOTAL " + ((TextView) order.findViewById(R.id.cart_total)).getText() + " mp=" + it.getCartBean().getModifierPrice());
		CloudCartOrderHeaderWSBean kept = send(order);
		System.out.println("KEPT " + kept.getSettleAmount() + " " + kept.getMenuItems().size() + " mods=" + kept.getMenuItems().get(0).getModifierItems() + " mp=" + kept.getMenuItems().get(0).getModifierPrice());

		assertEquals((8.5 + 1.5) * 1.07, kept.getSettleAmount(), 0.01);
	}
}
