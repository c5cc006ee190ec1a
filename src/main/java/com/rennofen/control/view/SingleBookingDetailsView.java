/*
 * State showing_single_booking_details that shows the booking held in the entering event's booking
 * session. With no session in the params nothing is shown, and there is no exit step to hide the
 * details.
 */
package com.rennofen.control.view;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.Map;

public class SingleBookingDetailsView extends EventController {

   @SuppressWarnings("unused")
   private static final String TAG = SingleBookingDetailsView.class.getSimpleName();

   public SingleBookingDetailsView(final MobilityModel model, final MapListeners callback) {
      super("showing_single_booking_details", model, callback);
   }

   @Override
   protected final void onEnter(final Map<String, Object> params) {
      RequestParams bookingSession = EventParams.getBookingSession(params);
      if (bookingSession != null) {
         Booking booking = bookingSession.booking;
         listeners.callbacks.showBookingDetails(booking);
      }
   }
}
