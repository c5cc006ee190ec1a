/*
 * Requests device locations from the fused location API, either as one fix or as continuous
 * updates, and each fix is reported through a LocationUpdateListener on the event bus. If the
 * client is not yet connected, a one-shot connection callback is registered, and it calls the same
 * method again after connecting.
 */
package com.rennofen.model;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import fsm.engine.core.EventBus;


public class LocationRequester {

    static final String TAG = LocationRequester.class.getSimpleName();

    private final EventBus eventBus;
    public final GoogleApiClient apiClient;
    public LocationUpdateListener locationListener;

    public LocationRequester(GoogleApiClient apiClient, EventBus eventBus) {
        this.eventBus = eventBus; this.apiClient = apiClient;
    }

    public final void requestSingleLocation() {

        if (apiClient.isConnected()) {

            LocationRequest request = new LocationRequest();

            request.setInterval(100);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Asks for one high-accuracy update at a 100 ms interval. The listener also removes
            // itself after the first fix.
            request.setNumUpdates(1);

            LocationUpdateListener singleUpdateListener
                    = new LocationUpdateListener(apiClient, eventBus);

            singleUpdateListener.removeAfterFirst = true;

            LocationServices.FusedLocationApi
                    .requestLocationUpdates(apiClient, request, singleUpdateListener);

        } else {
            // Each call made while disconnected registers its own callback, so two such calls give
            // two requests once the client connects.
            apiClient.registerConnectionCallbacks(new LocationConnectionCallback(this));
        }
    }

    public final void requestLocationUpdates() {

        if (apiClient.isConnected()) {

            LocationRequest locationRequest = new LocationRequest();
            // Asks for updates every 10 seconds, delivered only after a move of at least 25
            // metres.
            locationRequest.setSmallestDisplacement(25);
            locationRequest.setInterval(10000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Each call replaces this reference, so only the latest listener is reachable from it.
            locationListener = new LocationUpdateListener(apiClient, eventBus);

            LocationServices.FusedLocationApi
                    .requestLocationUpdates(apiClient, locationRequest, locationListener);

        } else {
            apiClient.registerConnectionCallbacks(new LocationPeriodicCallback(this));

        }
    }
}
