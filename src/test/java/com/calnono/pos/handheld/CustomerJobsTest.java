package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.VectorCloudCustomerBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditResultBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.TelephoneMgmtUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Customer profile by phone, order history, loyalty, store credits, a call on a caller-ID line. */
public class CustomerJobsTest extends LicensedStation {

	/** Logs in at a station whose first screen is the main menu (mode 0). */
	static HomeActivity home() {
		StationSetupJobsTest.mode(0);
		return login("1234", HomeActivity.class);
	}

	/** The dialog shown last that still shows. */
	static Dialog top() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return dialog();
	}

	/** The last view with this id in the top dialog (a dialog's custom title may repeat ids of its content); of lists, one with rows. */
	static View find(int id) {
		View[] found = new View[1];
		last(top().getWindow().getDecorView(), id, found);
		assertTrue("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " missing on the dialog", found[0] != null);
		return found[0];
	}

	static void last(View v, int id, View[] found) {
		if (v.getId() == id && !(v instanceof ListView && ((ListView) v).getAdapter() == null)) {
			found[0] = v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			last(((ViewGroup) v).getChildAt(i), id, found);
		}
	}

	/** Presses the control of the last dialog (found as find does). */
	static void press(int id) {
		idle(); // a dialog just shown is drawn (laid out) only when the main looper runs
		inSight(find(id));
		find(id).performClick();
		idle();
	}

	/** Types a number on the telephone keypad the last dialog shows and presses OK. */
	static void phone(String digits) {
		press(R.id.dialog_clear_button);
		int[] keys = {R.id.dialog_0_button, R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_3_button, R.id.dialog_4_button,
				R.id.dialog_5_button, R.id.dialog_6_button, R.id.dialog_7_button, R.id.dialog_8_button, R.id.dialog_9_button};
		for (char c : digits.toCharArray()) {
			press(keys[c - '0']);
		}
		press(R.id.dialog_ok_button);
	}

	/** Types a text in the text dialog shown last (in its field in sight) and presses its OK. */
	static void text(String s) {
		boolean typed = false;
		for (int id : new int[] {R.id.menuitemnote_dialog, R.id.menuitemnote_dialogsearch}) {
			if (find(id).isShown()) {
				type(find(id), s);
				typed = true;
			}
		}
		assertTrue("no text field in sight on the dialog", typed);
		press(R.id.dialog_okbutton);
	}

	/** Types a text into a field in sight. */
	static void type(View field, String s) {
		inSight(field);
		((EditText) field).setText(s);
	}

	/** All text the top dialog shows. */
	static String dialogText() {
		StringBuilder sb = new StringBuilder();
		collect(top().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Opens the profile of a phone number from the main menu's customer tab. */
	static CustomerActivity profile(String number) {
		HomeActivity home = home();
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerProfileAction");
		phone(number);
		return follow(CustomerActivity.class);
	}

	/** The main menu's banking tab, store credit lookup. */
	static void creditLookup() {
		HomeActivity home = home();
		click(home, R.id.main_banking);
		clickHandler(home, "processBankingCreditLookup");
	}

	/** A new address starts with the street lookup: after the house number and the first letters, the store's street is offered. */
	@Test
	public void addressLookupOffersTheStoresStreets() {
		CustomerActivity c = profile("5551234567");
		clickHandler(c, "processUpdateAddress");
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_ok_button, R.id.dialog_o_button, R.id.dialog_a_button, R.id.dialog_k_button}) {
			press(key);
		}
		View[] found = new View[1];
		waitFor("the street list", () -> {
			last(top().getWindow().getDecorView(), R.id.dialog_listview, found);
			return found[0] != null;
		});
		ListView streets = (ListView) found[0];
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < streets.getAdapter().getCount(); i++) {
			collect(streets.getAdapter().getView(i, null, streets), shown);
		}
		assertTrue(shown.toString(), shown.toString().contains("Oak St"));
	}

	@Test
	public void renamedProfileIsSavedByTheCloud() {
		CustomerActivity c = profile("5551234567");
		assertEquals("Ann Lee", ((TextView) c.findViewById(R.id.customer_name)).getText().toString());
		clickHandler(c, "processUpdateName");
		type(dialog().findViewById(R.id.customer_name), "Ann Smith");
		tap(R.id.dialog_yesbutton);
		clickHandler(c, "processSaveCustomer");
		VectorCloudCustomerBean kept = WebServiceConnector.getWebServiceConnector(c).getCustomerBean("5551234567", null);
		assertEquals(1, kept.size());
		assertEquals("Ann Smith", kept.get(0).getCustomerName());
	}

	/** A new customer's address needs a street; Done before one is chosen is refused. */
	@Test
	public void newAddressWithoutAStreetIsRefused() {
		CustomerActivity c = profile("5550007777");
		click(c, R.id.customer_updateaddr);
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_ok_button, R.id.dialog_num_button}) {
			press(key); // house number 1, then the street list (streets not starting with a letter)
		}
		press(R.id.dialog_done); // no street chosen
		assertTrue(dialogText(), dialogText().contains(c.getString(R.string.customer_invalid_streetName)));
	}

	/** A new customer's address on the store's Oak St is placed by the geocoding service: its distance from the store shows, and the delivery is taken. */
	@Test
	public void newCustomersAddressShowsItsDistanceAndTakesTheDelivery() {
		clickHandler(home(), "processOrderPanelDeliveryAction");
		phone("5550006363");
		CustomerActivity c = follow(CustomerActivity.class);
		click(c, R.id.customer_updateaddr);
		oakStreet(0); // no address type
		TextView distance = c.findViewById(R.id.customer_distance);
		String notFound = c.getString(R.string.customer_lookup_coords_error);
		waitFor("the address placed", () -> distance.getText().toString().endsWith(" mi") || dialogText().contains(notFound));
		inSight(distance);
		assertEquals("NE 0.93 mi", distance.getText().toString());
		clickHandler(c, "processNewOrder");
		text("Lee");
		follow(OrderActivity.class);
	}

	@Test
	public void storeCreditIsIssuedToAPhoneNumber() {
		creditLookup();
		phone("5557654321");
		press(R.id.dialog_yesbutton); // "no credits yet": create one
		CustomerCreditActivity credit = follow(CustomerCreditActivity.class);
		OrderingJobsTest.press(credit.getWindow().getDecorView(), R.string.layout_cash_amount);
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_5_button, R.id.dialog_0_button, R.id.dialog_ok_button}) {
			click(credit, key);
		}
		clickHandler(credit, "processReason");
		text("Cold food");
		clickHandler(credit, "processDoneRequest");
		VectorCloudCustomerCreditResultBean kept = WebServiceConnector.getWebServiceConnector(credit).getCustomerCredits("5557654321");
		assertEquals(1, kept.size());
		assertEquals(12.5, kept.get(0).amount, 0.001);
	}

	/** Looking up a number's credits lists each with its issue and expiry dates. */
	@Test
	public void creditLookupShowsTheDates() {
		creditLookup();
		phone("5551234567"); // the store's $20 credit
		ListView credits = (ListView) find(R.id.dialog_creditlist);
		View row = credits.getAdapter().getView(0, null, credits);
		assertTrue(((TextView) row.findViewById(R.id.credit_issued)).getText().toString().matches("Issued \\d\\d/\\d\\d/\\d{4}"));
		assertTrue(((TextView) row.findViewById(R.id.credit_expires)).getText().toString().matches("Expires \\d\\d/\\d\\d/\\d{4}"));
	}

	@Test
	public void creditWithoutReasonIsRefused() {
		creditLookup();
		phone("5550001111");
		press(R.id.dialog_yesbutton); // "no credits yet": create one
		CustomerCreditActivity credit = follow(CustomerCreditActivity.class);
		OrderingJobsTest.press(credit.getWindow().getDecorView(), R.string.layout_cash_amount);
		click(credit, R.id.dialog_5_button);
		click(credit, R.id.dialog_ok_button);
		clickHandler(credit, "processDoneRequest");
		assertTrue(dialogText().contains(credit.getString(R.string.customer_credit_error)));
		assertEquals(0, WebServiceConnector.getWebServiceConnector(credit).getCustomerCredits("5550001111").size());
	}

	@Test
	public void customerJoinsLoyaltyThenOpensTheAccount() {
		CustomerActivity c = profile("5551234567");
		clickHandler(c, "processLoyaltyRequest");
		pick(0); // join
		press(R.id.dialog_yesbutton);
		long loyalty = WebServiceConnector.getWebServiceConnector(c).getCustomerBean("5551234567", null).get(0).getLoyaltyCD();
		assertTrue(loyalty > 0);
		clickHandler(c, "processLoyaltyRequest"); // a member: the account screen
		LoyaltyActivity account = follow(LoyaltyActivity.class);
		StringBuilder sb = new StringBuilder();
		collect(account.getWindow().getDecorView(), sb);
		assertTrue(sb.toString().contains("0 points")); // the new account's balance
	}

	@Test
	public void customerHistoryOpensRecallOnThePhoneNumber() {
		clickHandler(profile("5551234567"), "processCustomerHistory");
		RecallActivity recall = follow(RecallActivity.class);
		assertTrue(recall.getIntent().getBooleanExtra("isOrderHistory", false));
		assertEquals("5551234567", recall.getIntent().getStringExtra("telephoneNumber"));
	}

	/** The caller-ID box reports a call ringing on line 1; the telephone station opens the caller's profile from that line. */
	@Test
	public void callOnACallerIdLineOpensTheCallersProfile() {
		StationSetupJobsTest.mode(4);
		TelephoneActivity phone = login("1234", TelephoneActivity.class);
		SQLDatabaseHelperForService box = SQLDatabaseHelperForService.getHelper(RuntimeEnvironment.getApplication());
		TelephoneMgmtUtils.getInstance().processUpdatedCallerIDData("$01 R ", box, false); // ringing
		TelephoneMgmtUtils.getInstance().processUpdatedCallerIDData("$01 I S 0000    1 12/17 02:00 PM 555-123-4567   LEE ANN", box, false);
		assertEquals(1, number("SELECT isLineRinging FROM callerIDLines WHERE LineNumber = ?", "1"));
		click(phone, R.id.phoneLine1);
		pick(2); // takeout, delivery, customer profile
		CustomerActivity c = follow(CustomerActivity.class);
		assertEquals("LEE ANN", c.getIntent().getStringExtra("calleridname"));
		assertEquals("Ann Lee", ((TextView) c.findViewById(R.id.customer_name)).getText().toString());
	}

	/** A house account kept with a second address line is edited to a new address without one: the old line is not kept with it. */
	@Test
	public void editedHouseAccountAddressWithoutASecondLineKeepsNone() {
		HomeActivity home = home();
		click(home, R.id.main_customers);
		clickHandler(home, "processCustomerHouseAccount");
		HouseAccountActivity accounts = follow(HouseAccountActivity.class);
		Dialog wizard = CardPaymentJobsTest.newHouseAccount(accounts, "Acme Co", "5551230000");
		touch(wizard.findViewById(R.id.houseacct_back));
		houseAccountAddress(wizard, 1); // the address type Home, its second line
		touch(wizard.findViewById(R.id.houseacct_next));
		touch(wizard.findViewById(R.id.houseacct_complete));
		click(accounts, R.id.house_viewall);
		ListView list = accounts.findViewById(R.id.houseacct_list);
		waitFor("the house accounts", () -> list.getChildCount() > 0);
		touch(list.getChildAt(0).findViewById(R.id.hacct_moreoptions));
		pick(0); // update
		wizard = dialog();
		houseAccountAddress(wizard, 0); // no address type
		touch(wizard.findViewById(R.id.houseacct_next));
		touch(wizard.findViewById(R.id.houseacct_complete));
		com.calnono.pos.cloud.services.CloudHouseAccountRequestBean all = new com.calnono.pos.cloud.services.CloudHouseAccountRequestBean();
		all.searchType = 1;
		String second = WebServiceConnector.getWebServiceConnector(accounts).getCloudHouseAccounts(all, null).houseAccountBeans.get(0).addressOther;
		assertTrue(second, second == null || second.isEmpty());
	}

	/** On the house account wizard: the address button, a billing name, then 12 Oak St of the store's streets with this address type. */
	static void houseAccountAddress(Dialog wizard, int type) {
		touch(wizard.findViewById(R.id.houseacct_addressbtn));
		BankJobsTest.write("Acme Co");
		oakStreet(type);
	}

	/** On the address dialog: house number 12, then Oak St of the store's streets from "OAK", with this address type. */
	static void oakStreet(int type) {
		for (int key : new int[] {R.id.dialog_1_button, R.id.dialog_2_button, R.id.dialog_ok_button, R.id.dialog_o_button, R.id.dialog_a_button, R.id.dialog_k_button}) {
			press(key);
		}
		waitFor("the street list", () -> dialogText().contains("Oak St"));
		ListView streets = (ListView) find(R.id.dialog_listview);
		int oak = 0;
		while (!OrderingJobsTest.shows(streets.getAdapter().getView(oak, null, streets), "Oak St")) {
			oak++;
		}
		OrderingJobsTest.tapRow(streets, oak);
		OrderingJobsTest.tapRow((ListView) find(R.id.dialog_listview), type);
	}
}
