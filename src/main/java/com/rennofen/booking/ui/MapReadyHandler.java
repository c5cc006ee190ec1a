/*
 * googleMap is assigned before initMap runs, and mapview_initialized is posted only after both
 * steps.
 */
package com.rennofen.booking.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class MapReadyHandler implements OnMapReadyCallback {
    private MapFragment owner;

    MapReadyHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        owner.googleMap = googleMap;
        owner.initMap();
        owner.eventBus.post("mapview_initialized");
    }
}
