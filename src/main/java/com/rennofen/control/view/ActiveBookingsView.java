/*
 * State showing_active_bookings that asks the callbacks to show the bookings list on entry. It
 * registers no transitions and has no exit step.
 */
package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;

import java.util.Map;

public class ActiveBookingsView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = ActiveBookingsView.class.getSimpleName();

   public ActiveBookingsView(final MobilityModel model, final MapListeners callback) {
      super("showing_active_bookings", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.callbacks.showBookings();
   }
}
