package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

/**
 * Captured booking is not active.
 */
public final class IsInactiveBookingCondition implements c.a.a.d_2
{
    private final String id;

    public IsInactiveBookingCondition (String id)
    {
        this.id = id;
    }

    @Override
    public final boolean a (Map<String, Object> contextualInfo)
    {
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        // Same id match as IsActiveBookingCondition, but enabled must be false.
        return params != null && params.id.equals (id) && !params.enabled;
    }
}
