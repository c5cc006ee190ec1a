/*
 * Runs the map while one item's info popup is open. onEnter records the tapped item, keeps it out
 * of clustering, opens its info window, centres the camera on it and fetches items for the visible
 * bounds. The actions registered in the constructor then read selectedItem and postponedEvent
 * through their owner reference. Each registered event targets this same state, and two of them
 * must first pass a guard.
 */
package com.rennofen.control.map;


import com.rennofen.tracking.BookingPage;
import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.control.booking.condition.ZoomAtLeastTenCondition;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.MapItem;

import fsm.engine.core.TransitionType;
import java.util.Map;

public class InfoPopup extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = InfoPopup.class.getSimpleName();

   /**
    * The item taken from the entering event's params. Every action and onExit acts on it, so
    * onEnter must set it before any of them runs.
    */
   MapItem selectedItem;
   /**
    * Tracking event carried in the entering params, possibly null. Whichever of
    * DirectionsLoadedAction or onExit runs first sends it once and then sets it to null.
    */
   BookingPage postponedEvent;

   public InfoPopup(final MobilityModel model, final MapListeners listeners) {
      super("info_popup", model, listeners);
      // Region changes refetch items only when ZoomAtLeastTenCondition passes.
      then("map_region_changed", this, TransitionType.INTERNAL, new MapRegionChangedAction(this),
              new ZoomAtLeastTenCondition());
      then("tiles_updated", this, TransitionType.INTERNAL, new TilesUpdatedAction(this));
      then("cluster_tapped", this, TransitionType.INTERNAL, new ClusterTappedAction(this));
      then("configuration_updated", this, TransitionType.INTERNAL, new ConfigurationUpdatedAction(this));
      // Only directions for the selected item are handled; DirectionsFilter compares the event's
      // map location with that item.
      then("directions_loaded", this, TransitionType.INTERNAL, new DirectionsLoadedAction(this),
              new DirectionsFilter(this));
      then("active_bookings", this, TransitionType.INTERNAL, new ActiveBookingsAction(this));
      // OpenBookingsFilter lets this through only when the params hold a non-null, non-empty set
      // of unseen bookings.
      then("open_bookings_updated", this, TransitionType.INTERNAL, new OpenBookingsUpdatedAction(this),
              new OpenBookingsFilter(this));
      then("provider_visibility_changed", this, TransitionType.INTERNAL, new ProviderVisibilityAction(this));
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      selectedItem = EventParams.getMapLocation(params);
      // Clustering is turned off for the item and the map items are reloaded; then the item is
      // added with its info window open before the camera moves to it; onExit undoes it.
      listeners.mapView.disableClusteringFor(selectedItem);
      listeners.mapView.showMapItems();
      listeners.mapView.addItemToMap(selectedItem);
      listeners.mapView.showInfoWindow(selectedItem);
      listeners.mapView.moveCamera(selectedItem.getLocation().getPosition());
      model.configCache.configuration.retrieveMapItems(listeners.mapView.getVisibleBounds());
      // Overwrites any event left from an earlier stay; a null result means nothing is tracked on
      // directions or on exit.
      postponedEvent = EventParams.getPostponedEvent(params);
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      // Closes the info window, then turns clustering back on for the item.
      listeners.mapView.hideInfoWindow(selectedItem);
      listeners.mapView.enableClusteringFor(selectedItem);
      if (postponedEvent != null) {
         com.rennofen.tracking.BookingPageTracker.track(postponedEvent, selectedItem);
         postponedEvent = null;
      }
   }
}
