package com.rennofen.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.List;

/**
 * Map operations covering camera moves, markers and clusters, item selection, empty and error
 * states, and the loading indicator.
 */
public interface MapView2{
    void animateCamera(LatLng latLng);

    void moveCamera(LatLng latLng);

    void showEmptyState();

    void hideEmptyState();

    void showMapError();

    void clearMarkers();

    void resetMap();

    void releaseMap();

    void setLocationEnabled(boolean enabled);

    LatLng getCameraCenter();

    void zoomToFit();

    void showMarkers();

    void refreshClusters();

    void selectItem(MapItem item);

    void removeItem(MapItem item);

    void updateItem(MapItem item);

    LatLngBounds getVisibleBounds();

    void highlightItem(MapItem item);

    void addItem(MapItem item);

    void showBookingMarkers(List<Booking> checkInEnd);

    void focusItem(MapItem focusItem);

    void startLoading();

    void stopLoading();
}
