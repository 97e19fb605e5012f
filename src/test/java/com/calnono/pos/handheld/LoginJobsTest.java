package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudTimeClockInfoBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.StationConfigSession;

import org.junit.Test;

/** Jobs 2, 4, 7: log in at the launcher (EULA on the first login), wrong code, clock in and out; §1.3 licence withdrawal. */
public class LoginJobsTest extends LicensedStation {

	@Test
	public void firstLoginAsksForEulaThenOpensTheStationScreen() {
		LoginActivity login = keyIn("1234");
		assertTrue(login.isFinishing());
		EulaActivity eula = follow(EulaActivity.class);
		assertTrue(eula.getIntent().getBooleanExtra("authenticated", false));
		click(eula, R.id.eula_agree);
		assertTrue(ApplicationSession.eulaAgree);
		follow(OrderActivity.class); // the stand-in's "Counter" profile: station mode 1, quick service
		assertEquals("Manager", ApplicationSession.getInstance().getLoggedInEmployee().getEmpName());
	}

	@Test
	public void unknownAccessCodeStaysOnTheKeypad() {
		LoginActivity login = keyIn("9999");
		assertFalse(login.isFinishing());
		assertNull(nextScreen());
		assertNull(ApplicationSession.getInstance().getLoggedInEmployee());
		assertTrue(dialog().isShowing());
	}

	/** The login screen's time clock: access code, confirm, and on clock-in the first position. */
	static void timeClock(LoginActivity login, String code, boolean in) {
		login.processClockDialog(null);
		code(code);
		tap(R.id.dialog_yesbutton);
		if (in) {
			pick(0);
		}
	}

	/** The cloud's time clock state of an employee (the stand-in keeps it for the whole run). */
	static CloudTimeClockInfoBean clock(LoginActivity login, long employee) {
		return WebServiceConnector.getWebServiceConnector(login).getTimeClockInfoBean(employee);
	}

	@Test
	public void clockInThenOutIsKeptByTheCloud() {
		LoginActivity login = launch(LoginActivity.class, null);
		for (int i = 0; i < 2; i++) {
			boolean in = clock(login, 2).isInOperation;
			timeClock(login, "1111", in);
			assertEquals(!in, clock(login, 2).isInOperation);
			if (!in) { // clocked out: the store shows earnings on clock-out
				assertTrue(((android.widget.TextView) dialog().findViewById(R.id.timeclock_earnings)).getText().length() > 0);
			}
		}
	}

	static boolean syncThreadAlive() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(OEZCloudPOSApplication.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	/** §1.3: the background sync on login asks the cloud; the refusing stand-in withdraws the licence, so a gated screen sends the station to the licence screen. */
	@Test
	public void backgroundSyncWithTheRefusingCloudWithdrawsTheLicence() throws Exception {
		StationConfigSession.getStationDetailsBean().setStationMode(0);
		holdBackgroundSync(false);
		keyIn("1234");
		waitFor("the background sync", () -> number("SELECT IsLicenseValid FROM systemattributes") == 0 && !syncThreadAlive()); // its own thread
		assertEquals(0, number("SELECT IsLicenseValid FROM systemattributes"));
		click(follow(EulaActivity.class), R.id.eula_agree);
		assertTrue(follow(HomeActivity.class).isFinishing());
		follow(LicenseActivity.class);
	}
}
