package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.Map;
import java.util.Set;

/**
 * Contextual info contains unseen bookings.
 */
public final class HasBookingsCondition implements c.a.a.d_2
{
    @Override
    public final boolean a (Map<String, Object> eventParams)
    {
        final Set<Booking> bookings = EventParams.getUnseenBookings (eventParams);
        // A missing set and an empty set both count as no unseen bookings.
        return bookings != null && !bookings.isEmpty ();
    }
}
