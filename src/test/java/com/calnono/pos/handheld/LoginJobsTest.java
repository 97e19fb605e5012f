package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudTimeClockInfoBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloudstandin.CloudStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in at the launcher (EULA on the first login), wrong code, clock in and out; licence withdrawal. */
public class LoginJobsTest extends LicensedStation {

	@Test
	public void firstLoginAsksForEulaThenOpensTheStationScreen() throws Exception {
		LoginActivity login = keyIn("1234");
		assertTrue(login.isFinishing());
		EulaActivity eula = follow(EulaActivity.class);
		assertTrue(eula.getIntent().getBooleanExtra("authenticated", false));
		assertTrue(agreementText(eula.findViewById(R.id.eula_content)).contains("Licence Agreement"));
		click(eula, R.id.eula_agree);
		assertTrue(ApplicationSession.eulaAgree);
		follow(OrderActivity.class); // the stand-in's "Counter" profile: station mode 1, quick service
		assertEquals("Manager", ApplicationSession.getInstance().getLoggedInEmployee().getEmpName());
	}

	/** The store's emergency distress code logs in like an access code and silently alerts the cloud. */
	@Test
	public void distressCodeLogsInAndAlertsTheCloud() {
		int before = CloudStandIn.kept("distressCalls").size();
		keyIn("9110");
		waitFor("the distress call", () -> CloudStandIn.kept("distressCalls").size() > before);
		click(follow(EulaActivity.class), R.id.eula_agree);
		follow(OrderActivity.class);
	}

	/** A crash on one of the app's threads goes to the cloud with its stack trace, then to the handler before the app's. */
	@Test
	public void crashIsReportedToTheCloud() throws Exception {
		java.lang.reflect.Field before = appCrashHandler.getClass().getDeclaredField("val$oldHandler");
		before.setAccessible(true);
		boolean[] passedOn = {false};
		before.set(appCrashHandler, (Thread.UncaughtExceptionHandler) (t, e) -> passedOn[0] = true); // in place of the process's end (not this JVM's)
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("a test crash");
		});
		crashing.setUncaughtExceptionHandler(appCrashHandler);
		crashing.start();
		crashing.join();
		assertTrue(passedOn[0]);
		waitFor("the crash report", () -> String.valueOf(CloudStandIn.kept("crashReports")).contains("a test crash"));
	}

	/** The text of the page an agreement view shows (an android_res file URL names a raw resource of the app). */
	static String agreementText(WebView view) throws Exception {
		String url = shadowOf(view).getLastLoadedUrl();
		String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
		int id = view.getResources().getIdentifier(name, "raw", view.getContext().getPackageName());
		assertTrue("no page " + url, id != 0);
		try (InputStream in = view.getResources().openRawResource(id)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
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
		clickHandler(login, "processClockDialog");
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

	/** Clock in, then out; clocking out shows the shift's gross pay (the store shows earnings, the position has a pay rate), and asks a Server for tips. */
	@Test
	public void clockInThenOutIsKeptByTheCloud() {
		LoginActivity login = launch(LoginActivity.class, null);
		for (int i = 0; i < 2; i++) {
			boolean in = clock(login, 2).isInOperation;
			timeClock(login, "1111", in);
			assertEquals(!in, clock(login, 2).isInOperation);
			assertEquals(!in, ((TextView) dialog().findViewById(R.id.timeclock_earnings)).getText().length() > 0);
			assertTrue(in || ((TextView) dialog().findViewById(R.id.timeclock_earnings)).getText().toString().matches("Gross pay: \\$\\d+\\.\\d\\d")); // money
			tap(R.id.confirm_done);
		}
		clickHandler(login, "processClockDialog"); // in again, as Server: a position with tips
		code("1111");
		tap(R.id.dialog_yesbutton);
		pick(1);
		tap(R.id.confirm_done);
		timeClock(login, "1111", false); // clocking out asks for the cash tips, which the cloud keeps on the time card
		assertEquals(login.getString(R.string.time_confirm_tips), ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
		code("500");
		tap(R.id.confirm_done);
		String card = CloudStandIn.kept("timeCards").get(CloudStandIn.kept("timeCards").size() - 1);
		assertTrue(card, card.contains("<cashTips>5.0</cashTips>"));
	}

	/** The back office offers a newer version; with a manager's go-ahead its download opens. */
	@Test
	public void newerVersionIsOfferedAndItsDownloadOpens() {
		click(launch(LoginActivity.class, null), R.id.tile_download_btn);
		assertTrue(CustomerJobsTest.dialogText(), CustomerJobsTest.dialogText().contains("Version 295"));
		tap(R.id.dialog_yesbutton); // Upgrade
		code("1234"); // security item 170
		tap(R.id.dialog_yesbutton); // download through the browser
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://updates.example.com/pos/pos-295.apk", download.getDataString());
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

	/** The background sync on login asks the cloud; the refusing stand-in withdraws the licence, so a gated screen sends the station to the licence screen. */
	@Test
	public void backgroundSyncWithTheRefusingCloudWithdrawsTheLicence() throws Exception {
		StationSetupJobsTest.mode(0);
		holdBackgroundSync(false);
		keyIn("1234");
		waitFor("the background sync", () -> number("SELECT IsLicenseValid FROM systemattributes") == 0 && !syncThreadAlive()); // its own thread
		assertEquals(0, number("SELECT IsLicenseValid FROM systemattributes"));
		click(follow(EulaActivity.class), R.id.eula_agree);
		assertTrue(follow(HomeActivity.class).isFinishing());
		follow(LicenseActivity.class);
	}
}
