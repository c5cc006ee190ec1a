// Stand-in for android-maps-utils' DefaultClusterRenderer: one marker per cluster, or per item of a cluster too small to group; no animation.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each onClustersChanged removes stale item markers and rebuilds both marker lookups, so
 * getMarker, getClusterItem and getCluster answer only for the latest clusters; unlike the
 * library, this stub ignores the context and map passed in.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final MarkerManager.Collection itemMarkers;
    private final MarkerManager.Collection clusterMarkers;
    private Map<T, Marker> markerOfItem = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();
    private final Map<Cluster<T>, Marker> markerOfCluster = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterOfMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        itemMarkers = clusterManager.getMarkerCollection();
        clusterMarkers = clusterManager.getClusterMarkerCollection();
    }

    /** Cluster markers are drawn anew; an item still shown on its own keeps its marker. */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : markerOfCluster.values()) {
            clusterMarkers.remove(marker);
        }
        markerOfCluster.clear();
        clusterOfMarker.clear();
        Map<T, Marker> kept = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = clusterMarkers.addMarker(options);
                markerOfCluster.put(cluster, marker);
                clusterOfMarker.put(marker, cluster);
                continue;
            }
            for (T item : cluster.getItems()) {
                if (kept.containsKey(item)) {
                    continue;
                }
                Marker marker = markerOfItem.remove(item);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = itemMarkers.addMarker(options);
                    onClusterItemRendered(item, marker);
                } else {
                    marker.setPosition(item.getPosition());
                }
                kept.put(item, marker);
            }
        }
        for (Marker stale : markerOfItem.values()) {
            itemMarkers.remove(stale);
        }
        markerOfItem = kept;
        itemOfMarker.clear();
        for (Map.Entry<T, Marker> entry : kept.entrySet()) {
            itemOfMarker.put(entry.getValue(), entry.getKey());
        }
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 4;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    /**
     * Empty here, so cluster markers get the default pin; the library's default sets an icon
     * showing the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    public Marker getMarker(T clusterItem) {
        return markerOfItem.get(clusterItem);
    }

    public Marker getMarker(Cluster<T> cluster) {
        return markerOfCluster.get(cluster);
    }

    @Override
    public T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return clusterOfMarker.get(marker);
    }
}
