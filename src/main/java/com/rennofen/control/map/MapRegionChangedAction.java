package com.rennofen.control.map;

import c.a.a.a_2;

import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.control.booking.EventParams;

final class MapRegionChangedAction extends a_2 {

   private InfoPopup owner;

   MapRegionChangedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      LatLngBounds bounds = EventParams.getLatLngBounds(a);
      // With no bounds in the event, the visible map area is used, so a fetch always happens.
      if (bounds == null) {
         bounds = owner.repository.mapView.getVisibleBounds();
      }
      owner.model.configCache.configuration.retrieveMapItems(bounds);
   }
}
