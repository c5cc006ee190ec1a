package com.rennofen.control.map;


import com.rennofen.control.booking.EventParams;
import fsm.engine.core.Action;

final class OnlyMapTilesAction extends Action {

   private OnlyMapView owner;

   OnlyMapTilesAction(OnlyMapView owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      EventParams.getTileList(context);
      // Tile and configuration updates both end by reloading the map items.
      owner.listeners.mapView.showMapItems();
   }
}
