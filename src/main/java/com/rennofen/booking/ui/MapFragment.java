/*
 * Hosts a Google Maps view that shows clustered map items, booking markers, a route line and an
 * info panel, and implements the MapDisplay camera and marker operations. It forwards the fragment
 * lifecycle to the MapView. loadMap requests the map asynchronously through MapReadyHandler, and
 * initMap, which needs googleMap already set, builds the cluster manager, renderer, filter
 * algorithm, worker and listeners. Items go from the cached configuration through a MapItemFilter
 * into the ClusterWorker, which feeds the ClusterManager, while booking markers are placed on the
 * map directly. Several camera and panel operations act only while the resumed flag, set in
 * onResume and cleared in onPause, is true.
 */
package com.rennofen.booking.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.rennofen.GoogleApiClientProvider;
import com.rennofen.R;
import com.rennofen.map.ClusterWorker;
import com.rennofen.map.MapItemFilter;
import com.rennofen.map.MapDisplay;
import com.rennofen.adapters.ItemFilterAlgorithm;
import com.rennofen.adapters.ClusterRenderer;
import com.rennofen.adapters.ProviderClusterAlgorithm;
import com.rennofen.adapters.VehicleInfoWindowAdapter;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.MapItem;


import fsm.engine.core.StateMachine;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapFragment extends Fragment implements View.OnClickListener, MapDisplay {
    private static final String TAG = MapFragment.class.getSimpleName();
    /**
     * The state machine that receives map events; it is set from outside.
     */
    public StateMachine eventBus;
    MapView mapView;
    GoogleMap googleMap;
    public MobilityModel dataStore;
    ClusterManager<MapItem> clusterManager;
    ClusterRenderer clusterRenderer;
    /**
     * Feeds filtered item batches into clusterManager. showMapItems and addItemToMap assume
     * initMap has created it.
     */
    ClusterWorker dispatcher;
    ItemFilterAlgorithm clusteringFilter;
    /**
     * Read by showMapItems and fitCameraToSelection; fitCameraToSelection dereferences it whenever
     * no route line exists.
     */
    Marker selectedMarker = null;
    private Polyline routeLine;
    private VehicleInfoWindowAdapter infoWindowAdapter;
    private GoogleApiClientProvider apiClientProvider;
    private VehicleDetailsFragment infoPanel;
    private OpenBookingFragment bookingFragment;
    /**
     * True between onResume and onPause. It gates hideInfoPanel, moveCamera and
     * fitCameraToSelection so they do nothing while paused.
     */
    private boolean resumed = false;
    /**
     * Booking markers are added straight to the map, outside the cluster manager, and are removed
     * in clearBookingMarkers.
     */
    private List<Marker> bookingMarkers = new ArrayList<>();

    // Forwards an event to the event bus, if one is attached
    void sendEvent(String event, Map params) {
        if (this.eventBus != null) {
            this.eventBus.post(event, params);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_layout, null);
        this.mapView = (MapView) view.findViewById(R.id.mv_map);
        // The MapView must get each lifecycle call from its host: this and the overrides below
        // forward onCreate, onResume, onPause, onSaveInstanceState, onLowMemory and onDestroy.
        this.mapView.onCreate(savedInstanceState);
        // Initializing the maps library lets factories such as CameraUpdateFactory and
        // BitmapDescriptorFactory be used before the map itself is ready.
        MapsInitializer.initialize(this.getActivity());

        ImageButton myLocationButton = (ImageButton) view.findViewById(R.id.ib_map_my_location);
        myLocationButton.setOnClickListener(this);

        return view;
    }

    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Returns null when the client is not connected or has no fix. showRoute passes the result
     * on even when it is null.
     */
    private LatLng lastKnownLatLng() {
        // setApiClientProvider must have been called before any location lookup.
        GoogleApiClient client = this.apiClientProvider.getGoogleApiClient();
        if (client.isConnected()) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            if (lastLocation != null) {
                return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }

        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
        this.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        this.mapView.onLowMemory();
        super.onLowMemory();
    }

    public void onDestroy() {
        // The worker exists only after initMap, so it can still be null here.
        if (this.dispatcher != null) {
            this.dispatcher.quit();
        }
        this.mapView.onDestroy();
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        this.mapView.onResume();
        this.resumed = true;
    }

    public void onPause() {
        // The flag is cleared before the MapView pauses, so no camera animation or panel
        // transaction starts from here on.
        this.resumed = false;
        this.mapView.onPause();
        super.onPause();
    }

    public final void showMapItems() {
        List<MapItem> items = dataStore.configCache.configuration.getActiveMapItems();
        ClusterWorker dispatcher = this.dispatcher;
        Message message = Message.obtain();
        // Message.obtain takes a message from the shared pool. Code 1 is sent to the worker's
        // handler before the new batch is enqueued below.
        message.what = 1;
        dispatcher.workerHandler.sendMessage(message);
        dispatcher.enqueueItems(new MapItemFilter(items));
        // If the selected marker's provider is not user-activated, removeRoute removes the
        // current route line.
        if (this.selectedMarker != null) {
            // A null item, meaning the marker maps to no cluster item, leaves the route in place.
            MapItem item = (MapItem) this.clusterRenderer.getClusterItem(this.selectedMarker);
            if (item != null && !item.getLocalProvider().isUserActivated()) {
                this.removeRoute();
            }
        }
    }

    public final void addItemToMap(MapItem item) {
        // Wrapping the single item in a one-element list sends it through the same filter and
        // worker path as a full refresh.
        this.dispatcher.enqueueItems(new MapItemFilter(new MapItemList(this, item)));
    }

    public final void showRoute(MapItem item) {
        // Only one route line is kept: any earlier line goes before new directions are drawn or
        // requested.
        this.removeRoute();
        if (item.getDirections() == null) {
            // Without directions, a load is only requested from the provider's tile cache from the
            // user's last position, and nothing is drawn in this call.
            item.getLocalProvider().getTileCache().loadDirections(item, this.lastKnownLatLng());
        } else {
            // 5 density-independent pixels, e.g. 10 px at density 2.0. The cast truncates, so
            // density 1.5 gives 7.5, stored as 7.
            int lineWidth = (int) (5 * this.getActivity().getResources().getDisplayMetrics().density);
            PolylineOptions options = new PolylineOptions();
            options.addAll(item.getDirections().getPolyline());
            // Geodesic segments follow the earth's curvature instead of straight lines on the
            // projected map.
            options.width(lineWidth).color(-1432895731).visible(true).geodesic(true);
            this.routeLine = this.googleMap.addPolyline(options);
        }
    }

    public final void removeRoute() {
        if (this.routeLine != null) {
            // Nulling the field after removal makes fitCameraToSelection fall back to framing the
            // selected marker.
            this.routeLine.remove();
            this.routeLine = null;
        }

    }

    public final void hideInfoPanel() {
        // A fragment transaction committed after the host has saved its state throws
        // IllegalStateException, so the panel is removed only while resumed.
        if (this.resumed) {
            Fragment infoFragment = this.getChildFragmentManager().findFragmentById(R.id.fl_map_info_container);
            if (infoFragment != null) {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.remove(infoFragment);
                transaction.commit();
            }

            // Both panel references are dropped even when no fragment sat in the container.
            this.infoPanel = null;
            this.bookingFragment = null;
        }
    }

    public final void moveToUserLocation() {
        // Availability is checked first, so lastKnownLatLng normally returns a position here
        // rather than null.
        if (this.isUserLocationAvailable() && this.googleMap != null) {
            this.moveCamera(this.lastKnownLatLng());
        }
    }

    public final void moveCamera(LatLng target) {
        if (this.resumed) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(target);
            // Animates over 250 ms with no completion callback; every animateCamera call in this
            // class uses that duration.
            this.googleMap.animateCamera(update, 250, null);
        }
    }

    public final void fitCameraToSelection(boolean boundsOnly) {
        if (this.resumed) {
            LatLngBounds.Builder boundsBuilder;
            // A drawn route takes priority: the camera frames all of its points, and the selected
            // marker is not used.
            if (this.routeLine != null) {
                boundsBuilder = new LatLngBounds.Builder();
                Iterator<LatLng> points = this.routeLine.getPoints().iterator();

                while (points.hasNext()) {
                    LatLng point = points.next();
                    boundsBuilder.include(point);
                }

                this.animateToBounds(boundsBuilder.build(), false);
                return;
            }

            // Reached only when no route is drawn, so selectedMarker must be set.
            LatLng markerPosition = selectedMarker.getPosition();
            if (this.resumed) {
                // With a known user location, both the user and the marker are framed. Otherwise
                // the camera only centers on the marker, keeping the current zoom.
                if (this.isUserLocationAvailable()) {
                    boundsBuilder = new LatLngBounds.Builder();
                    boundsBuilder.include(this.lastKnownLatLng());
                    boundsBuilder.include(markerPosition);
                    this.animateToBounds(boundsBuilder.build(), false);
                } else {
                    CameraUpdate update = CameraUpdateFactory.newLatLng(markerPosition);
                    this.googleMap.animateCamera(update, 250, null);
                    this.resetPadding();
                }
            }
        }
    }

    private void animateToBounds(LatLngBounds bounds, boolean shiftCenter) {
        if (shiftCenter) {
            // 320 dp top and 50 dp side and bottom padding push the framed area down, e.g. 640 px
            // and 100 px at density 2.0.
            int topPadding = (int) (320 * this.getResources().getDisplayMetrics().density);
            int sidePadding = (int) (50 * this.getResources().getDisplayMetrics().density);
            this.googleMap.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
        }

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        this.googleMap.animateCamera(update, 250, null);
        this.resetPadding();
    }

    private void resetPadding() {
        // 50 dp on each side, e.g. 150 px at density 3.0.
        int padding = (int) (50 * this.getResources().getDisplayMetrics().density);
        this.googleMap.setPadding(padding, padding, padding, padding);
    }

    public final void zoomInAt(LatLng target) {
        // Zooms in exactly one level from the current zoom while recentering on the target, e.g.
        // 14.0 becomes 15.0.
        float zoom = 1.0F;
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(target);
        zoom += this.googleMap.getCameraPosition().zoom;
        builder.zoom(zoom);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
        this.googleMap.animateCamera(update, 250, null);
    }

    public final LatLngBounds getVisibleBounds() {
        LatLngBounds visibleBounds = this.googleMap.getProjection().getVisibleRegion().latLngBounds;
        // Widens each edge of the visible region by 0.00109 degrees of latitude and 0.00111
        // degrees of longitude, e.g. a south edge at 52.5 becomes 52.49891.
        double southLatitude = visibleBounds.southwest.latitude - 0.00109D;
        double westLongitude = visibleBounds.southwest.longitude - 0.00111D;
        double northLatitude = visibleBounds.northeast.latitude + 0.00109D;
        double eastLongitude = visibleBounds.northeast.longitude + 0.00111D;
        LatLng southwest = new LatLng(southLatitude, westLongitude);
        LatLng northeast = new LatLng(northLatitude, eastLongitude);
        return new LatLngBounds(southwest, northeast);
    }

    public final LatLng getUserLocation() {
        // Null without a fix, like lastKnownLatLng. Going through isUserLocationAvailable also
        // covers a null client.
        return this.isUserLocationAvailable() ? this.lastKnownLatLng() : null;
    }

    public final void showInfoWindow(MapItem item) {
        // A null marker, for an item with no marker of its own in the renderer, is skipped.
        Marker marker = this.clusterRenderer.getMarker(item);
        if (marker != null) {
            marker.showInfoWindow();
        }
    }

    public final void hideInfoWindow(MapItem mapItem) {
        Marker marker = this.clusterRenderer.getMarker(mapItem);
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    public final void zoomToUserLocation() {
        if (this.isUserLocationAvailable()) {
            // Jumps to zoom 16 at the user without animating, unlike moveToUserLocation, which
            // animates and keeps the zoom. It checks neither googleMap nor resumed.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastKnownLatLng(), 16));
        }
    }

    public final void hideEmptyState() {
    }

    public final void showMapError() {
    }

    /**
     * A new Handler is bound to the calling thread's Looper, so MapPauseTask runs there after 1
     * ms, once the current message has finished.
     */
    public final void pauseMap() {
        (new Handler()).postDelayed(new MapPauseTask(this), 1L);
    }

    public final void showBookingMarkers(List<Booking> bookings) {
        // Earlier booking markers are removed first, so the drawn set matches the given list; an
        // empty list only clears them.
        this.clearBookingMarkers();
        for (Booking booking : bookings) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_reservation));
            // Anchor (0.5, 1.0) pins the bottom center of the icon to the vehicle position.
            options.anchor(0.5F, 1.0F);
            options.position(booking.getVehicle().getPosition());
            options.title(booking.getBookingId());
            this.bookingMarkers.add(googleMap.addMarker(options));
            MarkerManager.Collection markers = this.clusterManager.getMarkerCollection();
            // Iterates over a copy of the cluster marker collection. It hides each marker whose
            // title the booked vehicle's id ends with, e.g. title "42" matches id "car-42".
            for (Marker marker : new ArrayList<>(Collections.unmodifiableCollection(markers.getMarkers()))) {
                if (booking.getVehicle().getId().endsWith(marker.getTitle())) {
                    marker.setVisible(false);
                }
            }
        }
    }

    public final void clearBookingMarkers() {
        Iterator<Marker> iterator = this.bookingMarkers.iterator();

        while (iterator.hasNext()) {
            Marker marker = iterator.next();
            marker.remove();
        }

        // Clearing after removal keeps the list in step with the map, so a second call finds
        // nothing to remove.
        this.bookingMarkers.clear();
    }

    public final void resumeMap() {
        // MapResumeTask runs on the UI thread. getActivity must be non-null, so the fragment has
        // to be attached.
        this.getActivity().runOnUiThread(new MapResumeTask(this));
    }

    public final void loadMap() {
        // The map arrives asynchronously, and MapReadyHandler receives it.
        this.mapView.getMapAsync(new MapReadyHandler(this));
    }

    public final void initMap() {
        // Removes every marker, polyline and overlay from the map, including booking markers and
        // any route line, before the new cluster setup is built.
        this.googleMap.clear();
        this.resetPadding();
        this.clusterManager = new ClusterManager<MapItem>(this.getActivity(), this.googleMap);
        // The worker of the previous setup, which fed the dropped cluster manager, ends its thread.
        if (this.dispatcher != null) {
            this.dispatcher.quit();
        }
        this.dispatcher = new ClusterWorker(this.clusterManager);
        this.clusterRenderer = new ClusterRenderer(this.getActivity(), this.googleMap, this.clusterManager);
        // The distance-based algorithm is wrapped in ProviderClusterAlgorithm. The wrapper is also
        // kept as clusteringFilter, so disableClusteringFor and enableClusteringFor can change its
        // item sets.
        this.clusteringFilter = new ProviderClusterAlgorithm(new NonHierarchicalDistanceBasedAlgorithm<>());
        this.clusterManager.setAlgorithm(this.clusteringFilter);
        this.clusterManager.setRenderer(this.clusterRenderer);
        // Each cluster listener is also handed to the renderer
        ClusterItemInfoClickHandler itemInfoClickHandler = new ClusterItemInfoClickHandler(this);
        this.clusterManager.setOnClusterItemInfoWindowClickListener(itemInfoClickHandler);
        ClusterItemClickHandler itemClickHandler = new ClusterItemClickHandler(this);
        this.clusterManager.setOnClusterItemClickListener(itemClickHandler);
        ClusterClickHandler clusterClickHandler = new ClusterClickHandler(this);
        this.clusterManager.setOnClusterClickListener(clusterClickHandler);
        this.infoWindowAdapter = new VehicleInfoWindowAdapter(this.getActivity(), this.clusterRenderer);
        this.googleMap.setInfoWindowAdapter(this.infoWindowAdapter);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Showing the user's location needs location permission already granted; otherwise this
        // call throws SecurityException.
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.setBuildingsEnabled(true);
        this.googleMap.setOnMapClickListener(new MapClickHandler(this));
        this.googleMap.setOnCameraChangeListener(new CameraChangeHandler(this));
        this.googleMap.setOnMarkerClickListener(new MarkerClickHandler(this));
        // Info window clicks go to the ClusterManager, which hands them to the item info click
        // listener set above.
        this.googleMap.setOnInfoWindowClickListener(this.clusterManager);
    }

    public final void disableClusteringFor(MapItem item) {
        // Does nothing before initMap creates the filter. A null item is not added, but clustering
        // still reruns.
        if (this.clusteringFilter != null) {
            ItemFilterAlgorithm filter = this.clusteringFilter;
            if (item != null) {
                // The item goes into both sets; enableClusteringFor removes it from both.
                filter.disabledItems.add(item);
                filter.extraItems.add(item);
            }
            this.clusterManager.cluster();
        }
    }

    public final void enableClusteringFor(MapItem item) {
        if (this.clusteringFilter != null) {
            ItemFilterAlgorithm filter = this.clusteringFilter;
            // Removing an item that was never disabled changes neither set, but clustering still
            // reruns.
            filter.disabledItems.remove(item);
            filter.extraItems.remove(item);
            this.clusterManager.cluster();
        }
    }

    public void onClick(View view) {
        // Requires eventBus to be set, unlike sendEvent.
        eventBus.post("user_location_button_tapped");
    }

    private boolean isUserLocationAvailable() {
        GoogleApiClient client = this.apiClientProvider.getGoogleApiClient();
        // A null or disconnected client counts as unavailable, and the fused provider is asked for
        // a last location only when the client is connected.
        boolean connected = client != null && client.isConnected();
        Location lastLocation = connected ? LocationServices.FusedLocationApi.getLastLocation(client) : null;
        return connected && lastLocation != null;
    }

    public final void setApiClientProvider(GoogleApiClientProvider provider) {
        this.apiClientProvider = provider;
    }
}
