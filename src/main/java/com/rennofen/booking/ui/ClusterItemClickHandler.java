/*
 * Turns a tap on a single map pin into an event chosen by the item's type and remembers the tapped
 * marker as the owner's selected marker.
 */
package com.rennofen.booking.ui;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Site;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;

import java.util.HashMap;

final class ClusterItemClickHandler implements ClusterManager.OnClusterItemClickListener<MapItem> {
    private MapFragment owner;

    ClusterItemClickHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onClusterItemClick(MapItem item) {
        // The marker is looked up before any event is sent and stored as selectedMarker only
        // afterwards.
        Marker marker = owner.clusterRenderer.getMarker(item);

        HashMap<String, Object> params = new HashMap<String, Object>();
        EventParams.setMapLocation(params, item);
        // An item that is neither Vehicle, Station nor Site sends no event, yet its marker is
        // still stored and the click still counts as handled.
        if (item instanceof Vehicle) {
            owner.sendEvent("vehicle_pin_tapped", params);
        } else if (item instanceof Station) {
            owner.sendEvent("station_pin_selected", params);
        } else if (item instanceof Site) {
            owner.sendEvent("site_pin_selected", params);
        }
        owner.selectedMarker = marker;
        return true;
    }
}
