/*
 * Guard that passes when the event params carry no unseen bookings, either because the set is
 * absent or because it is empty.
 */
package com.rennofen.control.map;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.Guard;
import java.util.Map;
import java.util.Set;


final class NoBookingsCondition implements Guard {

    /**
     * The state argument is not kept; the check depends only on the params.
     */
    NoBookingsCondition(OnlyMapView state) {

    }

    @Override
    public final boolean matches(Map<String, Object> params) {
        Set<Booking> bookings = EventParams.getUnseenBookings(params);
        return (bookings == null || bookings.isEmpty());
    }
}
