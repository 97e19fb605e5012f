package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;

import org.junit.Test;

/** Jobs 2, 4, 7: log in at the launcher (EULA on the first login), wrong code, clock in and out. */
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

	@Test
	public void clockInThenOutIsKeptByTheCloud() {
		LoginActivity login = launch(LoginActivity.class, null);
		for (int i = 0; i < 2; i++) {
			login.processClockDialog(null);
			code("1111");
			tap(R.id.dialog_yesbutton); // confirm
			if (i == 0) {
				pick(0); // position "Cashier"
			}
			boolean clockedIn = !WebServiceConnector.getWebServiceConnector(login).getTimeClockInfoBean(2).isInOperation;
			assertEquals(i == 0, clockedIn);
		}
	}
}
