// Stand-in for android-maps-utils' ClusterRenderer: shows clusters as markers and knows which marker shows what.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    /** The item a marker shows on its own, or null. */
    T getClusterItem(Marker marker);

    /** The cluster a marker shows as a group, or null. */
    Cluster<T> getCluster(Marker marker);
}
