package com.calnono.pos.handheld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A set-up station the cloud gave no licence opens the licence screen; Retry asks the cloud, which refuses. */
public class LicenceGateTest extends LicensedStation {

	@Override
	protected boolean licensed() {
		return false;
	}

	@Test
	public void unlicensedStationStopsAtLicenceScreenAndRetryIsRefused() {
		LoginActivity login = launch(LoginActivity.class, null);
		assertTrue(login.isFinishing());
		LicenseActivity licence = follow(LicenseActivity.class);
		clickHandler(licence, "processRetry");
		idle();
		assertNull(nextScreen());
		assertEquals(0, number("SELECT IsLicenseValid FROM systemattributes"));
	}
}
