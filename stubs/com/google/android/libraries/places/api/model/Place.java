// Stand-in for the Google Places SDK's Place (Google's own repository, not on Maven Central).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public enum Field {
        ID, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG
    }

    public abstract LatLng getLatLng();

    public abstract AddressComponents getAddressComponents();
}
