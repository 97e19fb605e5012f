// Stand-in for Google Maps' LatLng (play-services-maps): a point in degrees, as android-maps-utils and the Places stand-in also take it.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
