package com.rennofen.control.map;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.Map;
import java.util.Set;

import c.a.a.d_2;

final class NoBookingsCondition implements d_2 {

    /**
     * The state argument is ignored.
     */
    NoBookingsCondition(OnlyMapView state) {

    }

    @Override
    public final boolean a(Map<String, Object> params) {
        Set<Booking> bookings = EventParams.getUnseenBookings(params);
        // A missing set counts the same as an empty one, so both match.
        return (bookings == null || bookings.isEmpty());
    }
}
