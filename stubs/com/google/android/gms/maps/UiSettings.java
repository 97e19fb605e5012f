// Stand-in for Google Maps' UiSettings (play-services-maps): the map's gesture and toolbar switches, which a plain map area has no use for.
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
