package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.WebServiceConnector;

import java.io.File;

import org.junit.Test;

/** Jobs 8, 11, 13 and 79: a break, time cards from the employee center, adding an employee at station setup, the report center. */
public class EmployeeJobsTest extends LicensedStation {

	@Test
	public void timeCardsListTheShiftTheCloudKept() {
		LoginActivity login = launch(LoginActivity.class, null);
		CloudTimeClockRequest in = new CloudTimeClockRequest();
		in.employeeCD = 1;
		in.positionCD = 1;
		WebServiceConnector.getWebServiceConnector(login).processTimeClock(in);
		click(login, R.id.tile_employeecenter_btn);
		code("1234");
		pick(2); // view time cards
		TimeCardActivity cards = follow(TimeCardActivity.class);
		assertEquals(1, ((ListView) cards.findViewById(R.id.timecards_list)).getAdapter().getCount());
	}

	@Test
	public void breakStartsAndEndsForAClockedInEmployee() {
		LoginActivity login = launch(LoginActivity.class, null);
		CloudTimeClockRequest in = new CloudTimeClockRequest();
		in.employeeCD = 1;
		in.positionCD = 1;
		WebServiceConnector.getWebServiceConnector(login).processTimeClock(in);
		for (int i = 0; i < 2; i++) {
			click(login, R.id.tile_breakin_btn);
			code("1234");
			tap(R.id.dialog_yesbutton); // confirm
			assertEquals(i == 0, WebServiceConnector.getWebServiceConnector(login).getTimeClockInfoBean(1).isBreakedOut);
		}
	}

	@Test
	public void employeeAddedAtStationSetupIsKeptByTheCloud() {
		StationSetupActivity setup = StationSetupJobsTest.openSetup();
		StationSetupJobsTest.press(setup, R.string.layout_update_employees);
		pick(0); // add
		for (int id : new int[] {R.id.menuitemnote_dialogsearch, R.id.menuitemnote_dialog}) {
			View name = dialog().findViewById(id);
			if (name != null) {
				((EditText) name).setText("Dana");
			}
		}
		tap(R.id.dialog_okbutton);
		code("5678"); // the new employee's access code
		tap(R.id.employee_next);
		tap(R.id.employee_done);
		StationSetupJobsTest.press(setup, R.string.layout_a_sync_security); // it arrives with the next sync
		tap(R.id.dialog_yesbutton);
		assertEquals(1, number("SELECT count(*) FROM employee WHERE EmpName = ? AND AccessCode = ?", "Dana", "5678"));
	}

	@Test
	public void reportCenterDownloadsTheChosenReport() {
		click(launch(LoginActivity.class, null), R.id.tile_reports_btn);
		code("1234");
		ReportCenterActivity reports = follow(ReportCenterActivity.class);
		ListView list = reports.findViewById(R.id.report_sublist);
		list.getAdapter().getView(0, null, list).findViewById(R.id.report_cell).performClick();
		idle();
		tap(R.id.report_done);
		ReportViewerActivity viewer = follow(ReportViewerActivity.class);
		boolean pdf = false;
		for (File f : viewer.getFilesDir().listFiles()) {
			pdf |= f.length() > 0 && f.getName().startsWith("tempreport-");
		}
		assertTrue(pdf);
	}

	@Test
	public void cashierMayNotOpenTheReportCenter() {
		click(launch(LoginActivity.class, null), R.id.tile_reports_btn);
		code("1111"); // the cashier's group lacks security item 61
		assertNull(nextScreen());
		assertTrue(dialog().isShowing());
	}
}
