/*
 * An action that, when executed, calls showMapItems on the map view reached through the InfoPopup
 * owner's listeners.
 */
package com.rennofen.control.map;

import fsm.engine.core.Action;


final class ConfigurationUpdatedAction extends Action {

   private InfoPopup owner;

   ConfigurationUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      owner.listeners.mapView.showMapItems();
   }
}
