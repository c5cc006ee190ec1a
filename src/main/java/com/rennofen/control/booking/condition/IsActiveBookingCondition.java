/*
 * Guard bound at construction to one provider id; it passes when the session's id equals that id
 * and the session is enabled.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.RequestParams;

import fsm.engine.core.Guard;
import java.util.Map;

/**
 * Captured booking is active.
 */
public final class IsActiveBookingCondition implements Guard
{
    private final String id;

    public IsActiveBookingCondition (String id)
    {
        this.id = id;
    }

    @Override
    public final boolean matches (Map<String, Object> contextualInfo)
    {
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        // Paired with IsInactiveBookingCondition: for a session with this id exactly one of the
        // two passes; with no session or another id, neither does.
        return params != null && params.id.equals (id) && params.enabled;
    }
}
