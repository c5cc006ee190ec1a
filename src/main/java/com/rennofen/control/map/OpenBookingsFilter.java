/*
 * Guard for open_bookings_updated in InfoPopup. It passes only when the params carry a non-null,
 * non-empty set of unseen bookings; an empty set or a missing entry blocks the transition.
 */
package com.rennofen.control.map;


import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.Guard;
import java.util.Map;
import java.util.Set;

final class OpenBookingsFilter implements Guard {

   OpenBookingsFilter(InfoPopup infoPopup) {

   }

   @Override
   public final boolean matches(final Map<String, Object> params) {
      Set<Booking> set = EventParams.getUnseenBookings(params);
      return (set != null) && !set.isEmpty();
   }
}
