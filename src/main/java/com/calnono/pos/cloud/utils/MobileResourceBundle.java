/*
 * Wraps a standard ResourceBundle so that looking up a key that is not there gives a placeholder
 * text and a log entry instead of an exception. getStringThrowable is the lookup to use when the
 * caller needs the MissingResourceException itself.
 */
package com.calnono.pos.cloud.utils;

import android.util.Log;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MobileResourceBundle {

    private ResourceBundle resourceBundle;
    private final String MISSING_RESOURCE = "[Missing KEY]";

    public MobileResourceBundle(String bundleFileName, Locale locale) {
        resourceBundle = ResourceBundle.getBundle(bundleFileName, Locale.ROOT);
    }

    /**
     * A missing key is logged with the tag "Warning" and returns MISSING_RESOURCE, so the caller
     * shows "[Missing KEY]" and does not fail.
     */
    public String getString(String key) {
        String resource = null;
        try {
            resource = resourceBundle.getString(key);
        } catch (MissingResourceException e) {
            Log.e("Warning", e.getMessage());
            resource = MISSING_RESOURCE;
        }

        return resource;
    }

    public String getStringThrowable(String key) throws MissingResourceException {
        return resourceBundle.getString(key);
    }

    public Locale getLocale() {
        return resourceBundle.getLocale();
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }
}
