/*
 * Composite state named rating_booking. Entering asks the callbacks to hide the rating. Exiting
 * takes the booking from the exit event's params, looks up its local provider and passes both to
 * showRating, so the params that leave the region must carry a booking.
 */
package com.rennofen.control.view;


import com.rennofen.control.booking.CompositeEventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.State;
import java.util.Map;

public class RatingBookingRegion extends CompositeEventController {

   @SuppressWarnings("unused")
   private static final String TAG = RatingBookingRegion.class.getSimpleName();

   public RatingBookingRegion(final MobilityModel model, final MapListeners listeners, final State state,
         final State... substates) {
      super("rating_booking", model, listeners, state, substates);
   }

   @Override
   protected final void onExit(final Map<String, Object> params) {
      Booking booking = EventParams.getBooking(params);
      Provider provider = booking.getLocalProvider();
      listeners.callbacks.showRating(booking, provider);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      listeners.callbacks.hideRating();
   }
}
