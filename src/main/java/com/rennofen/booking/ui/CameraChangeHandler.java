/*
 * Relays each camera move of the owner's map: the cluster manager is told first, then the bus
 * receives map_region_changed with the visible bounds and zoom, and the dispatcher, when present,
 * gets the same bounds.
 */
package com.rennofen.booking.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.rennofen.control.booking.EventParams;

import java.util.HashMap;

final class CameraChangeHandler implements GoogleMap.OnCameraChangeListener {
    private MapFragment owner;

    CameraChangeHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCameraChange(CameraPosition position) {
        // The change goes to the cluster manager first, then to the event bus with the visible
        // bounds and zoom.
        owner.clusterManager.onCameraChange(position);

        HashMap<String, Object> params = new HashMap<String, Object>();
        EventParams.setLatLngBounds(params, owner.getVisibleBounds());
        EventParams.setZoomLevel(params, owner.googleMap.getCameraPosition().zoom);
        owner.eventBus.post("map_region_changed", params);
        // When dispatcher is null only the bus hears of the change; the bounds are queried again
        // here rather than reused from above.
        if (owner.dispatcher != null) {
            owner.dispatcher.visibleBounds = owner.getVisibleBounds();
        }
    }
}
