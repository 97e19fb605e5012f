// Stand-in for the Google Places SDK's AutocompleteActivityMode (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
