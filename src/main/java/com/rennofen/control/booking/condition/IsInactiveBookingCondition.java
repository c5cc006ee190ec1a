/*
 * Guard bound to one provider id that passes when the session carries that id but is not enabled.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;

import fsm.engine.core.Guard;
import java.util.Map;

/**
 * Captured booking is not active.
 */
public final class IsInactiveBookingCondition implements Guard
{
    private final String id;

    public IsInactiveBookingCondition (String id)
    {
        this.id = id;
    }

    @Override
    public final boolean matches (Map<String, Object> contextualInfo)
    {
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        // Differs from IsActiveBookingCondition only in the enabled flag; a missing session or a
        // different id fails both guards.
        return params != null && params.id.equals (id) && !params.enabled;
    }
}
