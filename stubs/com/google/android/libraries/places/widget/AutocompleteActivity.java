// Stand-in for the Google Places SDK's AutocompleteActivity result codes (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.widget;

public class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;
}
