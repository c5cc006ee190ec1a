/*
 * Turns each location fix into a LatLng position param and posts it as "user_location_updated" on
 * the event bus. When removeAfterFirst is set, it unregisters itself from the fused location API
 * after the first fix.
 */
package com.rennofen.model;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.rennofen.control.booking.EventParams;

import fsm.engine.core.EventBus;
import java.util.Map;


public final class LocationUpdateListener implements LocationListener {

    private GoogleApiClient apiClient;
    private EventBus eventBus;

    public LocationUpdateListener(GoogleApiClient apiClient, EventBus eventBus) {
        this.apiClient = apiClient;
        this.eventBus = eventBus;
    }

    /**
     * Must be set before the listener is registered, as LocationRequester does for single
     * requests. Otherwise updates continue until they are removed elsewhere.
     */
    boolean removeAfterFirst = false;

    @Override
    public final void onLocationChanged(Location location) {
        Map<String, Object> params = EventParams.newParams();
        EventParams.setPosition(params, new LatLng(location.getLatitude(), location.getLongitude()));

        eventBus.post("user_location_updated", params);

        if (removeAfterFirst) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }
}
