package com.rennofen.control.map;

import fsm.engine.core.Action;


final class TilesUpdatedAction extends Action {

   private InfoPopup owner;

   TilesUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      // New tiles drop all current markers; nothing is refetched here.
      owner.listeners.mapView.showMapItems();
   }
}
