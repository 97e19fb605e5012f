// Stand-in for Google Maps' Polyline (play-services-maps): a line kept on the map until removed or the map is cleared.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> map;

    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    /** A copy of the line's points, as the real one gives. */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(options.points);
    }
}
