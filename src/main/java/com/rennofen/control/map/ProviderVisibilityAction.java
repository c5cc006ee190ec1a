package com.rennofen.control.map;


import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.control.booking.EventParams;
import fsm.engine.core.Action;

final class ProviderVisibilityAction extends Action {

   private InfoPopup owner;

   ProviderVisibilityAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      // Unlike MapRegionChangedAction, this reloads the map items first; it also uses the visible
      // area when the event has no bounds.
      owner.listeners.mapView.showMapItems();
      LatLngBounds latLngBounds = EventParams.getLatLngBounds(this.context);
      if (latLngBounds == null) {
         latLngBounds = owner.listeners.mapView.getVisibleBounds();
      }
      owner.model.configCache.configuration.retrieveMapItems(latLngBounds);
   }
}
