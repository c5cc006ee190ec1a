package com.rennofen.control.map;

import c.a.a.a_2;

import com.rennofen.control.booking.EventParams;

final class OnlyMapTilesAction extends a_2 {

   private OnlyMapView owner;

   OnlyMapTilesAction(OnlyMapView owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      EventParams.getTileList(a);
      // Tile and configuration updates both end by clearing all markers.
      owner.repository.mapView.showMapItems();
   }
}
