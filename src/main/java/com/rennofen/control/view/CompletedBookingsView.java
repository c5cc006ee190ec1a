/*
 * State showing_completed_bookings that, on entry, refreshes the bookings through the callbacks
 * and then shows them, so the list is rebuilt before it becomes visible.
 */
package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;

import java.util.Map;

public class CompletedBookingsView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = CompletedBookingsView.class.getSimpleName();

   public CompletedBookingsView(final MobilityModel model, final MapListeners callback) {
      super("showing_completed_bookings", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      model.getBookingsByStatus(Booking.Status.COMPLETED);
      listeners.callbacks.refreshBookings();
      listeners.callbacks.showBookings();
   }
}
