package com.rennofen.control.map;

import c.a.a.a_2;

final class DirectionsLoadedAction extends a_2 {

   private InfoPopup owner;

   DirectionsLoadedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      owner.repository.mapView.showRoute(owner.selectedItem);
      owner.repository.mapView.showInfoWindow(owner.selectedItem);
      // Runs the postponed event here and clears it, so onExit will not run it a second time.
      if (owner.postponedEvent != null) {
         com.rennofen.tracking.BookingPageTracker.track(owner.postponedEvent, owner.selectedItem);
         owner.postponedEvent = null;
      }
   }
}
