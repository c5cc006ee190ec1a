package com.rennofen.control.map;

import c.a.a.a_2;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.List;

final class OpenBookingsUpdatedAction extends a_2 {

   private InfoPopup owner;

   OpenBookingsUpdatedAction(InfoPopup owner) {
      this.owner = owner;
   }

   @Override
   public final void a() {
      List<Booking> list = EventParams.getBookingSession(this.a).bookings;
      // Same steps as ActiveBookingsAction, but reached only when OpenBookingsFilter reports
      // unseen bookings.
      owner.repository.mapView.showBookingMarkers(list);
      owner.repository.mapView.showInfoWindow(owner.selectedItem);
      owner.repository.mapView.showRoute(owner.selectedItem);
   }
}
