package com.rennofen.control.map;

import c.a.a.a_2;

import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.control.booking.EventParams;

final class ProviderVisibilityAction extends a_2 {

   private InfoPopup owner;

   ProviderVisibilityAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Unlike MapRegionChangedAction, this clears markers first; it also uses the visible area
      // when the event has no bounds.
      owner.repository.mapView.showMapItems();
      LatLngBounds latLngBounds = EventParams.getLatLngBounds(this.a);
      if (latLngBounds == null) {
         latLngBounds = owner.repository.mapView.getVisibleBounds();
      }
      owner.model.configCache.configuration.retrieveMapItems(latLngBounds);
   }
}
