package com.rennofen.control.map;


import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.Action;
import java.util.List;

final class ActiveBookingsAction extends Action {

   private InfoPopup owner;

   ActiveBookingsAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void execute() {
      List<Booking> list = EventParams.getBookingSession(this.context).bookings;
      owner.listeners.mapView.showBookingMarkers(list);
      // Done after the booking markers are drawn, so the selected item's info window and route
      // come last.
      owner.listeners.mapView.showInfoWindow(owner.selectedItem);
      owner.listeners.mapView.showRoute(owner.selectedItem);
   }
}
