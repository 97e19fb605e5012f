/*
 * Robolectric tests that walk through station setup as a user would. Each test reaches the setup
 * hub from the launcher's station tile with a manager's code, changes one settings screen, saves,
 * then checks the saved station details, the database or the cloud. The helpers openSetup, mode,
 * press, choose and station are static because other test classes use them too. Because openSetup
 * launches the launcher afresh each time, a helper can open setup from wherever the previous step
 * left the app.
 */
package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Station setup from the launcher's station tile (security 54), its setting screens, the profile backup and the menu sync. */
public class StationSetupJobsTest extends LicensedStation {

	/** The launcher's station tile, the manager's code, the setup hub. */
	static StationSetupActivity openSetup() {
		// The tile asks for a code before it opens the hub. 1234 passes that check, while
		// unknownCodeDoesNotOpenStationSetup shows that 9999 leads to no next screen.
		click(launch(LoginActivity.class, null), R.id.tile_stationconfig_btn);
		code("1234");
		return follow(StationSetupActivity.class);
	}

	/** Station setup, general settings: the station's mode (the first screen after login), saved. */
	static void mode(int mode) {
		// The mode passes through the same save as the general settings screen. For example, mode
		// 6 makes the next login open the order list, as
		// generalSettingsSetTheModeAndTheIdleTimeout shows.
		click(openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		choose(general, R.id.setup_station_modes, mode);
		press(general, R.string.layout_a_save);
		// A finishing screen shows the save went through. Without this check, a refused save would
		// pass silently and the callers' later steps would fail far from the cause.
		assertTrue(general.isFinishing());
	}

	/** Presses the control that shows the given label. */
	static void press(Activity a, int label) {
		// It searches the whole decor view for the label, so it can press controls that are known
		// only by their text and have no id the test uses.
		OrderingJobsTest.press(a.getWindow().getDecorView(), label);
	}

	/**
	 * The position is the spinner's zero-based row, not the stored value. Some rows map straight
	 * to the stored number, such as card processor row 7 saved as 7, while others are converted,
	 * as the timeout asserts below show.
	 */
	static void choose(Activity a, int spinner, int position) {
		inSight(a.findViewById(spinner));
		((Spinner) a.findViewById(spinner)).setSelection(position);
	}

	static StationDetailsBean station() {
		return StationConfigSession.getStationDetailsBean();
	}

	/** Web setup, confirmed, opens the back office's setup page (a whole web address) in the browser. */
	@Test
	public void webSetupOpensTheBackOfficePageInTheBrowser() {
		press(openSetup(), R.string.layout_web_setup);
		tap(R.id.dialog_yesbutton);
		// Only the intent's action, its https scheme and a non-empty host are checked, so the test
		// does not depend on the back office's exact address.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https", browser.getData().getScheme());
		assertTrue(browser.getData().getHost().length() > 0);
	}

	@Test
	public void unknownCodeDoesNotOpenStationSetup() {
		click(launch(LoginActivity.class, null), R.id.tile_stationconfig_btn);
		code("9999");
		assertNull(nextScreen());
	}

	@Test
	public void generalSettingsSetTheModeAndTheIdleTimeout() {
		click(openSetup(), R.id.setting_generalsettings);
		StationSetupGeneralActivity general = follow(StationSetupGeneralActivity.class);
		choose(general, R.id.setup_station_modes, 6); // order list
		choose(general, R.id.setup_station_inactivity, 6); // 3 minutes
		press(general, R.string.layout_a_save);
		assertTrue(general.isFinishing());
		assertEquals(6, station().getStationMode());
		// Inactivity row 6 is stored as 3 minutes, that is 3 × 60 000 = 180000 ms.
		assertEquals(180000, station().getStationTimeoutMS());
		// The next login passes the agreement screen and then lands on the order list only because
		// mode 6 was saved above.
		keyIn("1234"); // the next login opens the order list
		click(follow(EulaActivity.class), R.id.eula_agree);
		follow(RecallActivity.class);
	}

	@Test
	public void printerSetupKeepsTheKitchenPrinter() {
		click(openSetup(), R.id.setting_generalsettings2);
		StationSetupPrinterActivity printers = follow(StationSetupPrinterActivity.class);
		click(printers, R.id.printer_enabled_1);
		assertTrue(((CheckBox) printers.findViewById(R.id.printer_enabled_1)).isChecked());
		CustomerJobsTest.type(printers.findViewById(R.id.printer_ip_1), "localhost");
		choose(printers, R.id.printer_config_1_file, 1); // long kitchen ticket
		press(printers, R.string.layout_a_save);
		// Direct printer bean 0 is the slot behind the printer_enabled_1, printer_ip_1 and
		// printer_config_1_file controls.
		assertTrue(station().getDirectPrinterBean(0).getIsEnabled());
		assertEquals("localhost", station().getDirectPrinterBean(0).getIpAddr());
		assertEquals(1, station().getDirectPrinterBean(0).getPrinterStyle());
	}

	@Test
	public void cardSetupKeepsTheProcessorAndBatchHour() {
		press(openSetup(), R.string.layout_a_ccsetup);
		StationSetupCCActivity cc = follow(StationSetupCCActivity.class);
		choose(cc, R.id.setup_cc_typeprompt, 7);
		choose(cc, R.id.setup_cc_autobatch, 3);
		choose(cc, R.id.setup_cc_trancloudprompt, 1); // prompt for tip
		click(cc, R.id.setup_conn_save);
		assertEquals(7, station().ccProcessorType);
		// Autobatch row 3 is stored as the raw index 3, not as a clock time.
		assertEquals(3, station().ccAutoBatchTime);
		assertTrue(station().ccPromptForTip);
	}

	@Test
	public void connectionSetupKeepsTheCredentials() {
		press(openSetup(), R.string.layout_connection);
		StationSetupConnectionActivity connection = follow(StationSetupConnectionActivity.class);
		CustomerJobsTest.type(connection.findViewById(R.id.setup_conn_username), "store2");
		CustomerJobsTest.type(connection.findViewById(R.id.setup_mitem_gen_price), "pw2");
		// The transaction password is checked below even though pw2 was typed only into the login
		// password field. The copy step is therefore what fills it.
		press(connection, R.string.layout_a_copy_credentials);
		press(connection, R.string.layout_a_save);
		assertEquals("store2", station().getConnectionUsername());
		assertEquals("pw2", station().getConnectionTransPassword());
		assertEquals(0, station().getCloudServerIndex());
	}

	@Test
	public void onlineOrderingSetupTurnsOnTheOrderCheck() {
		press(openSetup(), R.string.layout_a_oosetup);
		StationSetupOOActivity oo = follow(StationSetupOOActivity.class);
		choose(oo, R.id.setup_oo_onoff, 1);
		choose(oo, R.id.setup_oo_display, 2);
		click(oo, R.id.setup_conn_save);
		assertTrue(station().checkForOnlineOrdering);
		assertEquals(2, station().oloDisplay);
	}

	@Test
	public void kioskSetupKeepsTheCustomerDisplayChoice() {
		press(openSetup(), R.string.layout_kiosk_setup);
		StationKioskDualScreenActivity kiosk = follow(StationKioskDualScreenActivity.class);
		click(kiosk, R.id.kiosk_enable_kiosk);
		assertTrue(((CheckBox) kiosk.findViewById(R.id.kiosk_enable_kiosk)).isChecked());
		choose(kiosk, R.id.kiosk_timeout, 3); // 1 minute
		press(kiosk, R.string.layout_a_save);
		assertTrue(KioskDualScreenSession.getDualKioskDetailsBean().enableKioskMode);
		// Kiosk timeout row 3 is stored as 60000 ms, which is one minute.
		assertEquals(60000, KioskDualScreenSession.getDualKioskDetailsBean().kioskTimeoutInMS);
	}

	@Test
	public void importingTheProfileRestoresTheStationMode() {
		// Mode 6 is set first so the import visibly changes the mode. The cloud's first profile
		// carries mode 1.
		mode(6);
		StationSetupActivity setup = openSetup();
		press(setup, R.string.layout_a_import_settings);
		tap(R.id.dialog_yesbutton);
		pick(0); // the cloud's "Counter" profile
		assertEquals(1, station().getStationMode());
	}

	@Test
	public void backupSendsTheStationProfileToTheCloud() throws Exception {
		// Mode 6 marks this station's backup, so the loop below can find it among all the profiles
		// the cloud returns.
		mode(6);
		LoginActivity login = launch(LoginActivity.class, null);
		press(login, R.string.layout_a_support);
		pick(7); // back up the station
		waitFor("the profile at the cloud", () -> { // the app sends it from its own thread
			for (CloudStationDefaultProfileBean p : WebServiceConnector.getWebServiceConnector(login).getStationDefaultProfiles()) {
				if (p.stationMode == 6) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void menuSyncRestoresTheMenu() {
		// Emptying menuitems first shows that the sync alone brings back all 5 rows counted below.
		SQLDatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM menuitems");
		assertEquals(0, number("SELECT count(*) FROM menuitems"));
		press(openSetup(), R.string.layout_a_sync_menu);
		tap(R.id.dialog_yesbutton);
		assertEquals(5, number("SELECT count(*) FROM menuitems"));
	}

	/** A receipt printer switched from USB to type 7 (its receipts go to a kitchen display at its address) takes an address again. */
	@Test
	public void receiptPrinterSwitchedFromUsbToType7TakesAnAddress() {
		click(openSetup(), R.id.setting_generalsettings2);
		StationSetupPrinterActivity printers = follow(StationSetupPrinterActivity.class);
		Spinner type = printers.findViewById(R.id.receipt_style_1);
		// Selections made before the screen attaches its listener would never reach it, so the
		// test waits for the listener first.
		waitFor("the type listener", () -> type.getOnItemSelectedListener() != null);
		inSight(type);
		type.setSelection(6, false); // USB (the listener gets the chosen row's view, as on a device)
		// Idling after each selection lets the listener react to USB before row 7 is chosen. The
		// check then shows that the switch enables the address field again after USB.
		idle();
		type.setSelection(7, false);
		idle();
		assertTrue(printers.findViewById(R.id.receipt_ip_1).isEnabled());
		CustomerJobsTest.type(printers.findViewById(R.id.receipt_ip_1), "localhost:9101");
		press(printers, R.string.layout_a_save);
		assertEquals("localhost:9101", station().getReceiptPrinter1URL());
	}

	/** The card terminal's ping where ping cannot run (as on the test host) answers 0.0, which the setup screen reads as no reply. */
	@Test
	public void pingThatCannotRunAnswersNoReply() {
		// A zero delta demands exactly 0.0, the value the setup screen treats as no reply.
		assertEquals(0.0, ((OEZCloudPOSApplication) RuntimeEnvironment.getApplication()).pingGetLatency("127.0.0.1"), 0.0);
	}
}
