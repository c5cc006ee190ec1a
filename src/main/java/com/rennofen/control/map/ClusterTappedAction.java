package com.rennofen.control.map;

import c.a.a.a_2;

import com.google.android.gms.maps.model.LatLng;
import com.rennofen.control.booking.EventParams;

final class ClusterTappedAction extends a_2 {

   private InfoPopup owner;

   ClusterTappedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      LatLng position = EventParams.getPosition(a);
      // Animates to the tapped cluster's position without reloading any items.
      owner.repository.mapView.zoomInAt(position);
   }
}
