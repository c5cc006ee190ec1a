/*
 * Action that InfoPopup runs for cluster_tapped: it reads the tapped position from the event
 * context and has the owner's map view zoom in there.
 */
package com.rennofen.control.map;


import com.google.android.gms.maps.model.LatLng;
import com.rennofen.control.booking.EventParams;
import fsm.engine.core.Action;

final class ClusterTappedAction extends Action {

   /**
    * Owning state, whose listeners supply the map view.
    */
   private InfoPopup owner;

   ClusterTappedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      LatLng position = EventParams.getPosition(context);
      // Animates to the tapped cluster's position without reloading any items.
      owner.listeners.mapView.zoomInAt(position);
   }
}
