package com.rennofen.control.map;

import c.a.a.a_2;

/**
 * Not the view package class of the same name; this one only clears the markers.
 */
final class ConfigurationUpdatedAction extends a_2 {

   private InfoPopup owner;

   ConfigurationUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      owner.repository.mapView.showMapItems();
   }
}
