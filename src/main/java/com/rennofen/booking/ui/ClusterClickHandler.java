/*
 * Decides what a tap on a cluster means by the current zoom. Close in, it sends the cluster's
 * items as a list; further out, it sends the cluster marker's position so the listener can react
 * to that spot.
 */
package com.rennofen.booking.ui;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class ClusterClickHandler implements ClusterManager.OnClusterClickListener<MapItem> {
    private MapFragment owner;

    ClusterClickHandler(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onClusterClick(Cluster<MapItem> cluster) {
        // clusterMarker is read only in the branch at zoom 15 or below.
        Marker clusterMarker = owner.clusterRenderer.getMarker(cluster);

        Map<String, Object> params = EventParams.newParams();
        float zoom = owner.googleMap.getCameraPosition().zoom;
        // Strictly greater: at exactly 15.0 the tap becomes cluster_tapped, while at 15.5 the
        // items are listed.
        if (zoom > 15.0F) {
            Collection<MapItem> mapItems = cluster.getItems();
            // The cluster yields a Collection, so it is copied into an ArrayList for the list
            // parameter.
            List<MapItem> itemList = new ArrayList<>(mapItems);
            EventParams.setMapItemList(params, itemList);
            owner.sendEvent("show_map_item_list", params);
        } else {
            EventParams.setPosition(params, clusterMarker.getPosition());
            owner.sendEvent("cluster_tapped", params);
        }
        // Returning true marks the click as handled in both branches.
        return true;
    }
}
