package com.rennofen.booking.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickHandler implements GoogleMap.OnMapClickListener {
    private MapFragment owner;

    MapClickHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapClick(LatLng point) {
        // Map taps are only reported to the event bus. Nothing on the map changes.
        owner.eventBus.post("map_tapped");
    }
}
