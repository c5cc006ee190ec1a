/*
 * Redraws the booking markers for InfoPopup from the event's booking session, then shows the
 * selected item's info window and route again.
 */
package com.rennofen.control.map;


import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.Action;
import java.util.List;

final class OpenBookingsUpdatedAction extends Action {

   private InfoPopup owner;

   OpenBookingsUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      // The context must hold a booking session, since its bookings are read with no null check.
      List<Booking> list = EventParams.getBookingSession(this.context).bookings;
      // Same steps as ActiveBookingsAction, but reached only when OpenBookingsFilter reports
      // unseen bookings.
      owner.listeners.mapView.showBookingMarkers(list);
      owner.listeners.mapView.showInfoWindow(owner.selectedItem);
      owner.listeners.mapView.showRoute(owner.selectedItem);
   }
}
