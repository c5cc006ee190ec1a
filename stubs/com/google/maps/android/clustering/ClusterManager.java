// Stand-in for android-maps-utils' ClusterManager: holds the items, clusters them for the camera's zoom and routes marker taps.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap map;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    /** Items may be added and cleared from another thread than the one clustering. */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private Algorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
    private ClusterRenderer<T> renderer;
    private CameraPosition lastCamera;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        MarkerManager markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** The new algorithm takes over the items. */
    public void setAlgorithm(Algorithm<T> algorithm) {
        lock.writeLock().lock();
        try {
            algorithm.addItems(this.algorithm.getItems());
            // Nothing is reclustered here, so the markers stay as the old algorithm left them
            // until the next cluster(). android-maps-utils' setAlgorithm wraps the algorithm in a
            // caching decorator and then calls cluster().
            this.algorithm = algorithm;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** The markers the old renderer drew go. */
    public void setRenderer(ClusterRenderer<T> renderer) {
        for (MarkerManager.Collection collection : new MarkerManager.Collection[] {markers, clusterMarkers}) {
            for (Marker marker : collection.getMarkers().toArray(new Marker[0])) {
                collection.remove(marker);
            }
        }
        // The new renderer gets no onAdd and no cluster() here, so it draws nothing until the next
        // clustering. android-maps-utils' setRenderer removes the old renderer, adds the new one
        // and calls cluster().
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    public void clearItems() {
        lock.writeLock().lock();
        try {
            algorithm.clearItems();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void addItems(Collection<T> items) {
        lock.writeLock().lock();
        try {
            algorithm.addItems(items);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /** Clusters for the camera's zoom and hands the result to the renderer, on the calling thread. */
    public void cluster() {
        Set<? extends Cluster<T>> clusters;
        lock.readLock().lock();
        try {
            clusters = algorithm.getClusters(map.getCameraPosition().zoom);
        } finally {
            lock.readLock().unlock();
        }
        // The renderer is called before cluster() returns. android-maps-utils computes the
        // clusters in an AsyncTask, so there the markers change only after cluster() has returned.
        renderer.onClustersChanged(clusters);
    }

    /** Only a change of zoom changes the clusters. */
    @Override
    public void onCameraChange(CameraPosition position) {
        if (lastCamera == null || lastCamera.zoom != position.zoom) {
            lastCamera = position;
            cluster();
        }
    }

    /** True when the marker is one of the renderer's and its listener took the tap. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return itemClickListener != null && itemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
