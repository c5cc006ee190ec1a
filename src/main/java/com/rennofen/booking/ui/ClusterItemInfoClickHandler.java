/*
 * Reports a tap on a pin's info window as info_popup_tapped with the item as the map location;
 * unlike a pin tap, the same event is sent whatever the item's type.
 */
package com.rennofen.booking.ui;

import com.google.maps.android.clustering.ClusterManager;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.HashMap;

final class ClusterItemInfoClickHandler implements ClusterManager.OnClusterItemInfoWindowClickListener<MapItem> {
    private MapFragment owner;

    ClusterItemInfoClickHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClusterItemInfoWindowClick(MapItem item) {
        HashMap<String, Object> params = new HashMap<>();
        EventParams.setMapLocation(params, item);

        owner.sendEvent("info_popup_tapped", params);
    }
}
