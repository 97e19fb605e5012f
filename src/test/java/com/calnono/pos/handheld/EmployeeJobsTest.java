package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;

/** A break, time cards from the employee center, adding an employee at station setup, the report center, the business contacts. */
public class EmployeeJobsTest extends LicensedStation {

	/** Clocks the manager in at the cloud unless an earlier test left him clocked in (the stand-in keeps its state). */
	static LoginActivity managerOnTheClock() {
		LoginActivity login = launch(LoginActivity.class, null);
		if (LoginJobsTest.clock(login, 1).isInOperation) {
			LoginJobsTest.timeClock(login, "1234", true);
			tap(R.id.confirm_done);
		}
		return login;
	}

	/** From the employee center the manager links a card swiped on the reader; the cloud and the station keep its number. */
	@Test
	public void swipedAccessCardIsLinkedToTheEmployee() {
		click(launch(LoginActivity.class, null), R.id.tile_employeecenter_btn);
		code("1234");
		pick(1); // link an access card
		tap(R.id.dialog_yesbutton);
		Dialog reader = dialog();
		assertTrue(CustomerJobsTest.dialogText().contains("Swipe the employee's access card"));
		InputDevice device = ShadowInputDevice.makeInputDeviceNamed("Card reader");
		for (char c : "6012345678".toCharArray()) {
			KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0);
			((ShadowInputEvent) Shadow.extract(key)).setDevice(device);
			reader.dispatchKeyEvent(key);
		}
		waitFor("the card kept at the station", () -> number("SELECT Msr FROM employee WHERE EmployeeCD = ?", "1") == 6012345678L);
	}

	@Test
	public void timeCardsListTheShiftTheCloudKept() {
		LoginActivity login = managerOnTheClock();
		click(login, R.id.tile_employeecenter_btn);
		code("1234");
		pick(2); // view time cards
		TimeCardActivity cards = follow(TimeCardActivity.class);
		assertTrue(((ListView) cards.findViewById(R.id.timecards_list)).getAdapter().getCount() > 0);
		clickHandler(cards, "processChoosePosition");
		pick(2); // Server: every shift of this run was worked as cashier
		assertEquals(0, ((ListView) cards.findViewById(R.id.timecards_list)).getAdapter().getCount());
	}

	@Test
	public void breakStartsAndEndsForAClockedInEmployee() {
		LoginActivity login = managerOnTheClock();
		boolean onBreak = WebServiceConnector.getWebServiceConnector(login).getTimeClockInfoBean(1).isBreakedOut;
		for (int i = 0; i < 2; i++) {
			click(login, R.id.tile_breakin_btn);
			code("1234");
			String question = ((TextView) dialog().findViewById(R.id.confirmation)).getText().toString();
			assertTrue(question, question.startsWith(onBreak ? "End" : "Start"));
			tap(R.id.dialog_yesbutton); // confirm
			onBreak = !onBreak;
			assertEquals(onBreak, WebServiceConnector.getWebServiceConnector(login).getTimeClockInfoBean(1).isBreakedOut);
		}
	}

	@Test
	public void employeeAddedAtStationSetupIsKeptByTheCloud() {
		StationSetupActivity setup = StationSetupJobsTest.openSetup();
		StationSetupJobsTest.press(setup, R.string.layout_update_employees);
		pick(0); // add
		for (int id : new int[] {R.id.menuitemnote_dialogsearch, R.id.menuitemnote_dialog}) {
			View name = dialog().findViewById(id);
			if (name != null && name.isShown()) {
				CustomerJobsTest.type(name, "Dana");
			}
		}
		tap(R.id.dialog_okbutton);
		code("5678"); // the new employee's access code
		tap(R.id.employee_next);
		tap(R.id.employee_done);
		assertTrue(number("SELECT EmployeeCD FROM employee WHERE EmpName = ?", "Dana") > 0); // kept at once under the cloud's code
		StationSetupJobsTest.press(setup, R.string.layout_a_sync_security); // it arrives with the next sync
		tap(R.id.dialog_yesbutton);
		assertEquals(1, number("SELECT count(*) FROM employee WHERE EmpName = ? AND AccessCode = ?", "Dana", "5678"));
	}

	/** An employee another station added arrives at this one with the background sync of its next login. */
	@Test
	public void employeeAddedElsewhereArrivesWithTheBackgroundSync() throws Exception {
		CloudEmployeeBean eve = new CloudEmployeeBean();
		eve.setEmpName("Eve");
		eve.setAccessCode("4321");
		eve.setSecurityGroupCD(2);
		eve.setActive(true);
		WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateEmployeeBean(eve, null); // at another station
		holdBackgroundSync(false);
		keyIn("1111");
		waitFor("the new employee", () -> number("SELECT count(*) FROM employee WHERE EmpName = ?", "Eve") == 1);
	}

	/** Login screen, reports, the manager's code: the report center's first report chosen. */
	private static void chooseFirstReport() {
		click(launch(LoginActivity.class, null), R.id.tile_reports_btn);
		code("1234");
		ReportCenterActivity reports = follow(ReportCenterActivity.class);
		DiningJobsTest.pressOnRow(reports.findViewById(R.id.report_sublist), 0, R.id.report_cell);
	}

	@Test
	public void reportCenterDownloadsTheChosenReport() throws Exception {
		chooseFirstReport();
		tap(R.id.report_done);
		ReportViewerActivity viewer = follow(ReportViewerActivity.class);
		String pdf = "";
		for (File f : viewer.getFilesDir().listFiles()) {
			pdf += f.getName().startsWith("tempreport-") ? new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-1") : "";
		}
		assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(Daily Sales)") && pdf.contains("(Orders: ")); // the store's report, computed
	}

	/** A start date browsed to on the calendar and then cancelled is not the one the report is asked for; the field still shows today. */
	@Test
	public void cancelledStartDateIsNotTheOneReported() throws Exception {
		chooseFirstReport();
		tap(R.id.report_startdate_btn);
		tap(R.id.calendar_backmonth);
		View first = CustomerJobsTest.find(R.id.calendar_days).findViewById(1); // the 1st of last month (a day's cell has its day as id)
		assertTrue("the 1st is not in sight", first.isShown() && first.getGlobalVisibleRect(new android.graphics.Rect()));
		first.performClick();
		idle();
		tap(R.id.calendar_cancel);
		tap(R.id.report_done);
		ReportViewerActivity viewer = follow(ReportViewerActivity.class);
		String pdf = "";
		for (File f : viewer.getFilesDir().listFiles()) {
			pdf += f.getName().startsWith("tempreport-") ? new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-1") : "";
		}
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(pdf, pdf.contains("(From " + today + " 00:00 to "));
	}

	/** Before a sync has brought any report category, the report center opens with nothing to list. */
	@Test
	public void reportCenterOpensWithoutReportCategories() {
		com.calnono.pos.cloud.database.SQLDatabaseHelper.getHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM reportcats");
		click(launch(LoginActivity.class, null), R.id.tile_reports_btn);
		code("1234");
		ReportCenterActivity reports = follow(ReportCenterActivity.class);
		assertEquals(0, ((ListView) reports.findViewById(R.id.reportcat_list)).getAdapter().getCount());
		assertEquals(0, ((ListView) reports.findViewById(R.id.report_sublist)).getAdapter().getCount());
	}

	@Test
	public void managementTabListsTheBusinessContacts() {
		StationSetupJobsTest.mode(0); // home screen
		HomeActivity home = login("1234", HomeActivity.class);
		click(home, R.id.main_manager);
		StationSetupJobsTest.press(home, R.string.layout_management_business_white_pages);
		BusinessContactActivity contacts = follow(BusinessContactActivity.class);
		ListView list = contacts.findViewById(R.id.business_contactlist);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void cashierMayNotOpenTheReportCenter() {
		click(launch(LoginActivity.class, null), R.id.tile_reports_btn);
		code("1111"); // the cashier's group lacks security item 61
		assertNull(nextScreen());
		assertTrue(dialog().isShowing());
	}
}
