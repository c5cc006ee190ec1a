// Stand-in for android-maps-utils' NonHierarchicalDistanceBasedAlgorithm: groups items lying within 100 dp of each other at the zoom.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    /** A cluster reaches 100 dp across: 50 dp from its first item in x and in y. */
    private static final double REACH_DP = 50D;

    private final Set<T> items = new LinkedHashSet<>();

    @Override
    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * Each item not yet taken opens a cluster at its position; every item within reach of it joins
     * that cluster unless it already sits at least as near to the one it is in.
     */
    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
        double reach = REACH_DP / 256D / Math.pow(2D, (int) zoom);
        List<T> list = new ArrayList<>(items);
        double[][] points = new double[list.size()][];
        for (int i = 0; i < points.length; i++) {
            points[i] = world(list.get(i).getPosition());
        }
        Map<T, StaticCluster<T>> clusterOf = new HashMap<>();
        Map<T, Double> distanceOf = new HashMap<>();
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < points.length; i++) {
            if (clusterOf.containsKey(list.get(i))) {
                continue;
            }
            StaticCluster<T> cluster = new StaticCluster<>(list.get(i).getPosition());
            clusters.add(cluster);
            for (int j = 0; j < points.length; j++) {
                double dx = points[j][0] - points[i][0];
                double dy = points[j][1] - points[i][1];
                T item = list.get(j);
                Double before = distanceOf.get(item);
                double distance = dx * dx + dy * dy;
                if (Math.abs(dx) > reach || Math.abs(dy) > reach || before != null && before <= distance) {
                    continue;
                }
                if (before != null) {
                    clusterOf.get(item).items.remove(item);
                }
                cluster.items.add(item);
                clusterOf.put(item, cluster);
                distanceOf.put(item, distance);
            }
        }
        return clusters;
    }

    /** Web Mercator, the world being [0, 1) in x and y. */
    private static double[] world(LatLng position) {
        double sin = Math.max(-0.9999D, Math.min(0.9999D, Math.sin(Math.toRadians(position.latitude))));
        return new double[] {position.longitude / 360D + 0.5D, 0.5D - Math.log((1D + sin) / (1D - sin)) / (4D * Math.PI)};
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
