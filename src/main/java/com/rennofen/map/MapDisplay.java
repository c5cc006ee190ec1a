package com.rennofen.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.List;

/**
 * Map operations covering camera moves, map items and clusters, info windows, the route, booking
 * markers, and loading, pausing and resuming the map.
 */
public interface MapDisplay {
    void zoomInAt(LatLng target);

    void moveCamera(LatLng target);

    void zoomToUserLocation();

    void hideEmptyState();

    void showMapError();

    void showMapItems();

    void pauseMap();

    void resumeMap();

    void fitCameraToSelection(boolean boundsOnly);

    LatLng getUserLocation();

    void clearBookingMarkers();

    void hideInfoPanel();

    void removeRoute();

    void addItemToMap(MapItem item);

    void showInfoWindow(MapItem item);

    void disableClusteringFor(MapItem item);

    LatLngBounds getVisibleBounds();

    void showRoute(MapItem item);

    void hideInfoWindow(MapItem item);

    void showBookingMarkers(List<Booking> bookings);

    void enableClusteringFor(MapItem item);

    void loadMap();

    void moveToUserLocation();
}
