/*
 * Once the location client connects, starts the owner's periodic location updates and unregisters
 * itself, so later reconnections do not invoke it again.
 */
package com.rennofen.model;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

final class LocationPeriodicCallback implements ConnectionCallbacks {

    private LocationRequester owner;

    LocationPeriodicCallback(LocationRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        owner.requestLocationUpdates();
        owner.apiClient.unregisterConnectionCallbacks(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
