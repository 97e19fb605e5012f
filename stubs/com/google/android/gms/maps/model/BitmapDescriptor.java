// Stand-in for Google Maps' BitmapDescriptor (play-services-maps): a marker's icon, which the plain map draws nowhere.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
