/*
 * Guard over the event params: an absent set of unseen bookings and an empty one both fail, so
 * only at least one unseen booking passes.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;

import fsm.engine.core.Guard;
import java.util.Map;
import java.util.Set;

/**
 * Contextual info contains unseen bookings.
 */
public final class HasBookingsCondition implements Guard
{
    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        final Set<Booking> bookings = EventParams.getUnseenBookings (eventParams);
        return bookings != null && !bookings.isEmpty ();
    }
}
