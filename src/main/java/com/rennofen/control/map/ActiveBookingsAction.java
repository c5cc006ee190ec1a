package com.rennofen.control.map;

import c.a.a.a_2;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.List;

final class ActiveBookingsAction extends a_2 {

   private InfoPopup owner;

   ActiveBookingsAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      List<Booking> list = EventParams.getBookingSession(this.a).bookings;
      owner.repository.mapView.showBookingMarkers(list);
      // Done after the booking markers are drawn, so the selected item's removal and highlight
      // come last.
      owner.repository.mapView.showInfoWindow(owner.selectedItem);
      owner.repository.mapView.showRoute(owner.selectedItem);
   }
}
