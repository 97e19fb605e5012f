// Stand-in for the Google Places SDK's Places (Google's own repository, not on Maven Central): no place service here, initialize does nothing.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public class Places {
    public static void initialize(Context context, String apiKey, Locale locale) {
    }
}
