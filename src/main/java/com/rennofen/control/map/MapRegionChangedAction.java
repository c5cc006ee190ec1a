/*
 * Handles map_region_changed in InfoPopup. It fetches map items for the bounds carried by the
 * event, or for the map's visible bounds when the event carries none.
 */
package com.rennofen.control.map;


import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.control.booking.EventParams;
import fsm.engine.core.Action;

final class MapRegionChangedAction extends Action {

   private InfoPopup owner;

   MapRegionChangedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      LatLngBounds bounds = EventParams.getLatLngBounds(context);
      if (bounds == null) {
         bounds = owner.listeners.mapView.getVisibleBounds();
      }
      owner.model.configCache.configuration.retrieveMapItems(bounds);
   }
}
