// Stand-in for the Google Places SDK's Autocomplete (Google's own repository, not on Maven Central): no place search here, so no search screen can be started.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * Each of the three entry points throws IllegalStateException and the builder ignores its mode,
 * fields, bounds and filter, whereas the Places SDK builds a working search intent and reads the
 * chosen place back.
 */
public class Autocomplete {
    private static final String UNAVAILABLE = "Place search is not available in this build";

    public static Place getPlaceFromIntent(Intent intent) {
        throw new IllegalStateException(UNAVAILABLE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        throw new IllegalStateException(UNAVAILABLE);
    }

    public static class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setLocationRestriction(RectangularBounds bounds) {
            return this;
        }

        public IntentBuilder setTypeFilter(TypeFilter filter) {
            return this;
        }

        public Intent build(Context context) {
            throw new IllegalStateException(UNAVAILABLE);
        }
    }
}
