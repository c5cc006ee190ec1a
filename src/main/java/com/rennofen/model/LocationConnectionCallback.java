/*
 * Waits for the location client to connect, then asks the owner for one location and unregisters
 * itself, so it acts on a single connection only.
 */
package com.rennofen.model;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

final class LocationConnectionCallback implements ConnectionCallbacks {

    private LocationRequester owner;

    LocationConnectionCallback(LocationRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        owner.requestSingleLocation();
        owner.apiClient.unregisterConnectionCallbacks(this);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
