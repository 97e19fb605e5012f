package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudLicenseVerificationBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.lang.reflect.Field;

import org.junit.Test;

/** The first-run wizard, refusing the agreement, the drawer-count lock, logging out. */
public class SetupJobsTest extends LicensedStation {

	/** A station whose setup was never finished: the launcher opens the wizard on its intro step. */
	static SetupWizardActivity wizard() {
		StationConfigSession.getStationDetailsBean().setSetupComplete(false);
		StationConfigSession.persistStationBean();
		assertTrue(launch(LoginActivity.class, null).isFinishing());
		SetupWizardActivity wizard = follow(SetupWizardActivity.class);
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.setup_wizard_start).getVisibility());
		return wizard;
	}

	@Test
	public void wizardKeepsTheConnectionAndStaysThereWhenTheLicenceIsRefused() {
		SetupWizardActivity wizard = wizard();
		click(wizard, R.id.setup_wizard_start);
		click(wizard, R.id.setup_wizard_agree);
		CustomerJobsTest.type(wizard.findViewById(R.id.setup_mitem_gen_name), " Front ");
		CustomerJobsTest.type(wizard.findViewById(R.id.setup_conn_username), "store");
		CustomerJobsTest.type(wizard.findViewById(R.id.setup_mitem_gen_price), "secret");
		click(wizard, R.id.setup_wizard_next);
		StationDetailsBean station = StationConfigSession.getStationDetailsBean();
		assertEquals("Front", station.getStationName());
		assertEquals("store", station.getConnectionUsername());
		assertEquals("secret", station.getConnectionPassword());
		assertEquals(0, station.getCloudServerIndex());
		assertFalse(station.isSetupComplete());
		assertTrue(dialog().isShowing()); // the refusal
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.setup_conn_username).getVisibility());
		assertNull(nextScreen());
	}

	/**
	 * Past the licence step: given the answer a licensed cloud would give (in test code only; the stand-in
	 * refuses), the wizard imports a station profile, downloads the store's data and hands over to the launcher.
	 */
	@Test
	public void licensedWizardDownloadsTheStoreAndReachesTheLauncher() throws Exception {
		String[] tables = {"menuitems", "modifieritem", "employee", "SecurityGroupDFN", "taxlkup", "dineintables", "reports"};
		for (String table : tables) { // a new station holds none of the store's data
			SQLDatabaseHelper.getHelper(null).getWritableDatabase().execSQL("DELETE FROM " + table);
		}
		SetupWizardActivity wizard = wizard();
		click(wizard, R.id.setup_wizard_start);
		click(wizard, R.id.setup_wizard_agree);
		CustomerJobsTest.type(wizard.findViewById(R.id.setup_conn_username), "store");
		CustomerJobsTest.type(wizard.findViewById(R.id.setup_mitem_gen_price), "secret");
		click(wizard, R.id.setup_wizard_next); // the stand-in refuses the licence
		Field shared = WebServiceConnector.class.getDeclaredField("singletonService");
		shared.setAccessible(true);
		WSDLServiceEvents licenceStep = ((CloudServicesService) shared.get(null)).eventHandler;
		tap(R.id.dialog_yesbutton);
		CloudLicenseVerificationBean licensed = new CloudLicenseVerificationBean();
		licensed.success = true;
		licensed.businessID = 1;
		licensed.storeCD = 1;
		licensed.stationCode = String.valueOf(stations);
		licenceStep.requestFinished("validateLicense", licensed);
		idle();
		click(wizard, R.id.setup_wizard_next); // the profile step asks for the cloud's station profiles
		pick(0); // "Counter"
		click(wizard, R.id.setup_wizard_next); // synchronize
		waitFor("the wizard's sync", () -> wizard.findViewById(R.id.setup_wizard_finished).getVisibility() == View.VISIBLE);
		for (String table : tables) {
			assertTrue(table + " is empty", number("SELECT count(*) FROM " + table) > 0);
		}
		click(wizard, R.id.setup_wizard_finished);
		assertTrue(StationConfigSession.getStationDetailsBean().isSetupComplete());
		assertEquals(stations, StationConfigSession.getStationDetailsBean().getLicenseStationCode());
		assertTrue(follow(LoginActivity.class).isFinishing()); // the launcher keeps the gate: the cloud granted no licence
		follow(LicenseActivity.class);
	}

	@Test
	public void previousOnTheConnectionStepReturnsToTheAgreement() {
		SetupWizardActivity wizard = wizard();
		click(wizard, R.id.setup_wizard_start);
		click(wizard, R.id.setup_wizard_agree);
		click(wizard, R.id.setup_wizard_previous);
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.setup_wizard_agree).getVisibility());
		assertEquals(View.GONE, wizard.findViewById(R.id.setup_wizard_next).getVisibility());
	}

	/** In the wizard: the agreement shows its text; disagreeing closes the wizard. */
	@Test
	public void disagreeingInTheWizardClosesIt() throws Exception {
		SetupWizardActivity wizard = wizard();
		click(wizard, R.id.setup_wizard_start);
		assertTrue(LoginJobsTest.agreementText(wizard.findViewById(R.id.setup_eula)).contains("Licence Agreement"));
		click(wizard, R.id.setup_wizard_disagree);
		tap(R.id.dialog_yesbutton);
		assertTrue(wizard.isFinishing());
		assertFalse(StationConfigSession.getStationDetailsBean().isSetupComplete());
	}

	@Test
	public void refusingTheAgreementAtLoginClosesTheApp() {
		keyIn("1234");
		EulaActivity eula = follow(EulaActivity.class);
		click(eula, R.id.eula_disagree);
		assertTrue(eula.isFinishing());
		assertFalse(ApplicationSession.eulaAgree);
		assertNull(nextScreen());
	}

	@Test
	public void drawerCountLockHoldsLoginUntilAManagerClearsIt() {
		StationConfigSession.getStationDetailsBean().setOnDrawerActivationScreen(true);
		StationConfigSession.persistStationBean();
		LoginActivity login = keyIn("1234");
		assertNull(nextScreen());
		assertNull(ApplicationSession.getInstance().getLoggedInEmployee());
		assertTrue(texts(dialog().getWindow().getDecorView()), texts(dialog().getWindow().getDecorView()).contains("drawer count"));
		tap(R.id.dialog_yesbutton); // the illegal-shutdown notice
		code("1234"); // security item 27
		assertFalse(StationConfigSession.getStationDetailsBean().isOnDrawerActivationScreen());
		assertFalse(login.isFinishing());
	}

	/** The lock holds a card swiped at the launcher too (a reader's keys come fast): the same notice, and no one logged in. */
	@Test
	public void drawerCountLockHoldsASwipedCard() {
		StationConfigSession.getStationDetailsBean().setOnDrawerActivationScreen(true);
		StationConfigSession.persistStationBean();
		LoginActivity login = launch(LoginActivity.class, null);
		for (char c : "6012345678".toCharArray()) {
			login.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
		}
		waitFor("the drawer count notice", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("drawer count"));
		assertNull(nextScreen());
		assertNull(ApplicationSession.getInstance().getLoggedInEmployee());
	}

	@Test
	public void logOutFromTheHomeScreenReturnsToTheKeypad() {
		StationSetupJobsTest.mode(0);
		HomeActivity home = login("1234", HomeActivity.class);
		StationSetupJobsTest.press(home, R.string.layout_a_logout);
		assertTrue(home.isFinishing());
		assertFalse(follow(LoginActivity.class).isFinishing()); // the keypad waits for the next code
	}

	/** The item wizard opened on a stored item keeps the item's own tax, not the one most of its menu group has. */
	@Test
	public void itemWizardKeepsTheItemsOwnTax() {
		android.database.sqlite.SQLiteDatabase db = SQLDatabaseHelper.getHelper(null).getWritableDatabase();
		db.execSQL("INSERT INTO taxlkup (taxlkupcd, TaxRate, name) VALUES (2, 0.05, 'City Tax')");
		db.execSQL("INSERT INTO menuitems (MenuItemCD, MenuItemName, MenuGroupCD, Taxlkupcd, IsActive, PlatformSupport, PosXCoord, PosYCoord) VALUES (8, 'Onion Rings', 2, 2, 1, 0, -1, -1), (9, 'Salad', 2, 2, 1, 0, -1, -1)"); // most of Fries' group (hidden items) has the city tax
		OrderActivity order = login("1234", OrderActivity.class);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment);
		click(order, R.id.menu_setup_inactive_icon);
		OrderJobsTest.tapFirstCell(order.menuGroupFragment.currentMenuListFragment); // Fries, with the sales tax
		RecallJobsTest.choose("editmi");
		RecallJobsTest.choose("other");
		SetupMenuItemWizardActivity wizard = follow(SetupMenuItemWizardActivity.class);
		assertEquals("Sales Tax", ((android.widget.Spinner) wizard.findViewById(R.id.setup_mitem_gen_tax1)).getSelectedItem());
		click(wizard, R.id.setup_wizard_start);
		for (int panel = 2; panel < 5; panel++) {
			click(wizard, R.id.setup_wizard_next);
		}
		click(wizard, R.id.setup_wizard_finished);
		waitFor("the wizard to close", wizard::isFinishing);
		assertEquals(1, OrderTypesJobsTest.cloudItem(order, "Fries").getTaxlkupcd());
	}
}
