// Stand-in for Google Maps' LatLngBounds (play-services-maps): an area from its south-west to its north-east corner, and its centre.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Midway in latitude and in longitude; an area across the 180th meridian is centred across it. */
    public LatLng getCenter() {
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        double longitude = (southwest.longitude + east) / 2;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, longitude > 180 ? longitude - 360 : longitude);
    }
}
