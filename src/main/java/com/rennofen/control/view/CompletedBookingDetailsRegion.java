/*
 * Composite state named showing_completed_bookings_details. Entering asks the callbacks to reopen
 * the bookings. Exiting reads the booking from the exit event's params, hides the details view and
 * then shows details for that booking, so the booking shown comes from the event that leaves the
 * region.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.State;
import java.util.Map;

public class CompletedBookingDetailsRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = CompletedBookingDetailsRegion.class.getSimpleName();

   public CompletedBookingDetailsRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("showing_completed_bookings_details", model, listeners, state, substates);
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      Booking booking = EventParams.getBooking(params);
      listeners.callbacks.hideBookingDetails();
      listeners.callbacks.showBookingDetails(booking);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.callbacks.reopenBookings();
   }
}
