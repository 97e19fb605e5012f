// Stand-in for the Google Places SDK's TypeFilter (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
