/*
 * Handles directions_loaded in InfoPopup by drawing the route and then the info window for the
 * selected item. It also sends any postponed tracking event and clears it, so onExit cannot send
 * it again.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class DirectionsLoadedAction extends Action {

   private InfoPopup owner;

   DirectionsLoadedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      owner.listeners.mapView.showRoute(owner.selectedItem);
      owner.listeners.mapView.showInfoWindow(owner.selectedItem);
      if (owner.postponedEvent != null) {
         com.rennofen.tracking.BookingPageTracker.track(owner.postponedEvent, owner.selectedItem);
         owner.postponedEvent = null;
      }
   }
}
