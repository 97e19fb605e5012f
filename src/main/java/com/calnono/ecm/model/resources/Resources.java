/*
 * Hands out three resource bundles, each loaded on first request and cached in a static field for
 * later calls. Every getter loads its bundle with Locale.ROOT and ignores the locale it is given.
 * The no-argument overloads pass DEFAULT_LOCALE, so they return the same cached instance as the
 * locale overloads.
 */
package com.calnono.ecm.model.resources;

import java.util.Locale;
import java.util.ResourceBundle;

public class Resources {
	private static final String RESOURCE_BUNDLE = "config.ECMApplicationResources";
	private static final String GIFT_RESOURCE_BUNDLE = "config.ECMGiftApplicationResources";
	private static final String SECURITY_RESOURCE_BUNDLE = "config.SecurityLkupResources";

	private static final Locale DEFAULT_LOCALE = new Locale("");
	/**
	 * Stays null until the first getter call succeeds. After that the same instance is returned
	 * for the life of the class.
	 */
	private static ResourceBundle resourceBundle = null;
	private static ResourceBundle giftResourceBundle = null;
	private static ResourceBundle securityResourceBundle = null;

	/**
	 * The locale parameter has no effect. Every call returns the bundle cached from the first load
	 * at Locale.ROOT.
	 */
	public static ResourceBundle getResourceBundle(Locale locale) {
		if (resourceBundle == null) {
			// ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be
			// found. The field then stays null, so the next call tries the load again.
			resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,
					Locale.ROOT);
		}
		return resourceBundle;
	}

	public static ResourceBundle getGiftResourceBundle(Locale locale) {
		if (giftResourceBundle == null) {
			giftResourceBundle = ResourceBundle.getBundle(
					GIFT_RESOURCE_BUNDLE, Locale.ROOT);
		}
		return giftResourceBundle;
	}

	public static ResourceBundle getSecurityResourceBundle(Locale locale) {
		if (securityResourceBundle == null) {
			securityResourceBundle = ResourceBundle.getBundle(
					SECURITY_RESOURCE_BUNDLE, Locale.ROOT);
		}
		return securityResourceBundle;
	}

	public static ResourceBundle getResourceBundle() {
		return getResourceBundle(DEFAULT_LOCALE);
	}

	public static ResourceBundle getGiftResourceBundle() {
		return getGiftResourceBundle(DEFAULT_LOCALE);
	}

	public static ResourceBundle getSecurityResourceBundle() {
		return getSecurityResourceBundle(DEFAULT_LOCALE);
	}
}
