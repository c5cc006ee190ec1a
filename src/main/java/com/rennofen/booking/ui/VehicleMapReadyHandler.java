package com.rennofen.booking.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Puts the vehicle's marker, in place of any earlier one (the fragment is rebound in place), on the
 * header map of a BookingDetailsFragment once the map is ready, and centres the map on it.
 */
final class VehicleMapReadyHandler implements OnMapReadyCallback {
    private final BookingDetailsFragment owner;

    VehicleMapReadyHandler(BookingDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.clear();
        googleMap.addMarker(BookingDetailsFragment.createVehicleMarker(owner));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(owner.vehicle.getPosition(), 16f));
    }
}
