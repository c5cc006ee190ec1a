package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

/**
 * Captured booking is active.
 */
public final class IsActiveBookingCondition implements c.a.a.d_2
{
    private final String id;

    public IsActiveBookingCondition (String id)
    {
        this.id = id;
    }

    @Override
    public final boolean a (Map<String, Object> contextualInfo)
    {
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        // A missing session gives false; the id must match the constructor's id and enabled must
        // be set.
        return params != null && params.id.equals (id) && params.enabled;
    }
}
