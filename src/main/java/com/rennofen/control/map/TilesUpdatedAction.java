package com.rennofen.control.map;

import fsm.engine.core.Action;


final class TilesUpdatedAction extends Action {

   private InfoPopup owner;

   TilesUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      // New tiles reload the map items; nothing is refetched here.
      owner.listeners.mapView.showMapItems();
   }
}
