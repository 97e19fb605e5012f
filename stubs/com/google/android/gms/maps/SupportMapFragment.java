// Stand-in for Google Maps' SupportMapFragment (play-services-maps, built on AndroidX fragments and drawn
// by Google Play services, neither of which the app's support-library screens have): a support-library
// fragment a layout hosts with <fragment android:name=...>, showing a plain area, that hands its one
// GoogleMap to each getMapAsync caller on the main thread, as the real one does once the map is loaded.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View area = new View(inflater.getContext());
        area.setBackgroundColor(0xFFE5E3DF);
        return area;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
