// Stand-in for android-maps-utils' ClusterItem: something placed on the map that may be clustered.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
