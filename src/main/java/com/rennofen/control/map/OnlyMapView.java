package com.rennofen.control.map;


import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.booking.condition.ZoomAtLeastTenCondition;
import com.rennofen.map.MapListeners;
import com.rennofen.map.MapDisplay;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.TransitionType;
import java.util.List;
import java.util.Map;

/**
 * Plain map state with no selected item; on entry it reloads items for the visible area.
 */
public class OnlyMapView extends EventController {
   @SuppressWarnings("unused")
   private static final String TAG = OnlyMapView.class.getSimpleName();

   public OnlyMapView(final MobilityModel model, final MapListeners listeners) {
      super("only_map", model, listeners);
      // One instance serves both tile and configuration updates.
      OnlyMapTilesAction onlyMapTilesAction = new OnlyMapTilesAction(this);
      then("tiles_updated", this, TransitionType.INTERNAL, onlyMapTilesAction);
      then("configuration_updated", this, TransitionType.INTERNAL, onlyMapTilesAction);
      then("provider_visibility_changed", this, TransitionType.INTERNAL, new MapRefreshAction(this));
      // Region changes are handled only when ZoomAtLeastTenCondition passes.
      then("map_region_changed", this, TransitionType.INTERNAL, new MapRegionAction(this),
              new ZoomAtLeastTenCondition());
      then("user_location_button_tapped", this, TransitionType.INTERNAL, new UserLocationTapAction(this));
      then("cluster_tapped", this, TransitionType.INTERNAL, new ClusterZoomAction(this));
      // Open booking updates are handled only when NoBookingsCondition allows them.
      then("open_bookings_updated", this, TransitionType.INTERNAL, new BookingMarkersAction(this),
              new NoBookingsCondition(this));
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      MapDisplay mapView = listeners.mapView;
      mapView.clearBookingMarkers();
      mapView.removeRoute();
      // The map items are reloaded before the ready and active booking markers go in, in one call,
      // as each call replaces the booking markers.
      mapView.showMapItems();
      List<Booking> bookings = model.getBookingsByStatus(Booking.Status.READY);
      bookings.addAll(model.getBookingsByStatus(Booking.Status.ACTIVE));
      mapView.showBookingMarkers(bookings);
      model.configCache.configuration.retrieveMapItems(mapView.getVisibleBounds());
   }

   /**
    * Centres the map on the user's location.
    */
   final void centerOnUserLocation(final Map<String, Object> params) {
      listeners.mapView.moveToUserLocation();
   }

   final void refreshMarkers(final Map<String, Object> params) {
      listeners.mapView.showMapItems();
   }

   /**
    * Reloads the items of the event's bounds, or of the visible area when it has none.
    */
   final void reloadMapItems(final Map<String, Object> params) {
      LatLngBounds bounds = EventParams.getLatLngBounds(params);
      if (bounds == null) {
         bounds = listeners.mapView.getVisibleBounds();
      }
      model.configCache.configuration.retrieveMapItems(bounds);
   }

   /**
    * Zooms in on the tapped cluster.
    */
   final void zoomToCluster(final Map<String, Object> params) {
      listeners.mapView.zoomInAt(EventParams.getPosition(params));
   }

   /**
    * A poll brings one provider's open bookings; the markers show the open and active bookings of
    * every provider.
    */
   final void showOpenBookingMarkers(final Map<String, Object> params) {
      List<Booking> bookings = model.getBookingsByStatus(Booking.Status.RESERVED);
      bookings.addAll(model.getBookingsByStatus(Booking.Status.READY));
      bookings.addAll(model.getBookingsByStatus(Booking.Status.ACTIVE));
      listeners.mapView.showBookingMarkers(bookings);
   }
}
