// Stand-in for the Google Places SDK's RectangularBounds (Google's own repository, not on Maven Central): a search area, unused here.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class RectangularBounds {
    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds();
    }
}
