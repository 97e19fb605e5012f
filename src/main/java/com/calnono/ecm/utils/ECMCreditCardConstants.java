/*
 * Maps numeric card IDs to short card codes and maps card codes to display names from the main
 * resource bundle. getCCCode takes an integer ID, and getCCTypeAsString takes a code string. Any
 * value they do not recognize falls through to the unknown code or the unknown display name.
 */
package com.calnono.ecm.utils;

import com.calnono.ecm.model.resources.Resources;

public class ECMCreditCardConstants {

	public static int MASTERCARD = 0;
	public static int VISA = 1;
	public static int AMEX = 2;
	public static int DISCOVER = 3;

	public static String CCCODE_MASTERCARD = "";
	public static String CCCODE_VISA = "VISA";
	public static String CCCODE_DISCOVER = "DISC";
	public static String CCCODE_AMEX = "AMEX";
	public static String CCCODE_UNKOWN = "UNKN";

	/**
	 * Checks the IDs 0 to 3 in order. Any other integer, such as 5 or -1, returns CCCODE_UNKOWN.
	 */
	public static String getCCCode(int ccID) {
		if (ccID == MASTERCARD) {
			return ECMCreditCardConstants.CCCODE_MASTERCARD;
		} else if (ccID == VISA) {
			return ECMCreditCardConstants.CCCODE_VISA;
		} else if (ccID == AMEX) {
			return ECMCreditCardConstants.CCCODE_AMEX;
		} else if (ccID == DISCOVER) {
			return ECMCreditCardConstants.CCCODE_DISCOVER;
		} else {
			return ECMCreditCardConstants.CCCODE_UNKOWN;
		}
	}

	// Returns a string for a Credit Card Code as described above.
	public static String getCCTypeAsString(String ccCode) {
		// The comparison ignores case, so "visa" matches CCCODE_VISA. A null ccCode makes every
		// equalsIgnoreCase false and lands on cc.type.Unknown. getString throws
		// MissingResourceException if a key is absent from the bundle.
		if (CCCODE_MASTERCARD.equalsIgnoreCase(ccCode)) {
			return Resources.getResourceBundle().getString("cc.type.Mastercard");
		} else if (CCCODE_VISA.equalsIgnoreCase(ccCode)) {
			return Resources.getResourceBundle().getString("cc.type.Visa");
		} else if (CCCODE_AMEX.equalsIgnoreCase(ccCode)) {
			return Resources.getResourceBundle().getString("cc.type.AMEX");
		} else if (CCCODE_DISCOVER.equalsIgnoreCase(ccCode)) {
			return Resources.getResourceBundle().getString("cc.type.Discover");
		} else {
			return Resources.getResourceBundle().getString("cc.type.Unknown");
		}
	}
}
