package com.rennofen.control.map;

import c.a.a.a_2;

final class TilesUpdatedAction extends a_2 {

   private InfoPopup owner;

   TilesUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      // New tiles drop all current markers; nothing is refetched here.
      owner.repository.mapView.showMapItems();
   }
}
