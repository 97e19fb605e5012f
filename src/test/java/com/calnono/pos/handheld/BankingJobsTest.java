package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.InventoryItemBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.Test;

/** Jobs of §3 H: gift cards, house accounts, card adjustments, over/short, inventory (drawer opening, paid out and receive funds are in another file). */
public class BankingJobsTest extends LicensedStation {

	/** A station whose first screen is the home menu (mode 0): the manager logs in there. */
	static HomeActivity home() {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		return login("1234", HomeActivity.class);
	}

	static void dump(View v, String ind) {
		String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v.getVisibility() == View.VISIBLE) System.out.println("DBG " + ind + v.getClass().getSimpleName() + " " + id + t);
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
	}

	/** Job 80: count a vendor's inventory and submit it; the cloud keeps the count. */
	@Test
	public void inventoryCountIsSubmitted() {
		HomeActivity home = home();
		home.processInventory(null);
		pick(0); // count
		pick(0); // the vendor
		InventoryActivity inventory = follow(InventoryActivity.class);
		android.widget.ListView list = inventory.findViewById(R.id.inventory_list);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.inventory_add).performClick();
		row.findViewById(R.id.inventory_add).performClick();
		idle();
		((ViewGroup) inventory.findViewById(R.id.inventory_submitpanel)).getChildAt(0).performClick(); // Submit
		idle();
		tap(R.id.dialog_yesbutton); // confirm
		CloudServicesService cloud = WebServiceConnector.getWebServiceConnector(inventory);
		InventoryHeaderBean kept = cloud.getSubmittedInventoryList(1).get(0);
		assertEquals(1, kept.vendorID);
		InventoryItemBean counted = cloud.getSubmittedInventoryListDetails(kept.invCountHdrCD).inventoryItems.get(0);
		assertEquals(2.0, counted.currentCount, 0.001);
	}

	/** Job (H) house accounts: a new account (name, phone, then terms) is kept by the cloud and listed again. */
	@Test
	public void newHouseAccountIsKeptAndListed() {
		home().processCustomerHouseAccount(null);
		HouseAccountActivity accounts = follow(HouseAccountActivity.class);
		click(accounts, R.id.houseacct_addnew);
		Dialog wizard = dialog();
		wizard.findViewById(R.id.houseacct_namebtn).performClick();
		idle();
		((EditText) dialog().findViewById(R.id.menuitemnote_dialogsearch)).setText("Acme Catering"); // the one-line entry
		tap(R.id.dialog_okbutton);
		wizard.findViewById(R.id.houseacct_phonebtn).performClick();
		idle();
		tap(R.id.dialog_clear_button);
		code("5550123456");
		System.out.println("DBG name " + ((android.widget.TextView) wizard.findViewById(R.id.houseacct_nametf)).getText() + " phone " + ((android.widget.TextView) wizard.findViewById(R.id.houseacct_phonetf)).getText());
		wizard.findViewById(R.id.houseacct_next).performClick();
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.houseacct_terms_main).getVisibility());
		wizard.findViewById(R.id.houseacct_complete).performClick();
		idle();
		click(accounts, R.id.house_viewall);
		dump(accounts.getWindow().getDecorView(), "");
		ListView list = accounts.findViewById(R.id.houseacct_list);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void dbgDrawer() {
		HomeActivity home = home();
		click(home, R.id.draweroperations);
		dump(dialog().getWindow().getDecorView(), "");
		System.out.println("DBG next " + nextScreen());
	}
}
