/*
 * Guard that passes only when the event's map location is a non-null Site.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Site;

import fsm.engine.core.Guard;
import java.util.Map;

/**
 * Contextual info contains site.
 */
public final class HasSiteCondition implements Guard
{
    @Override
    public final boolean matches (Map<String, Object> eventParams)
    {
        boolean ok = false;
        try
        {
            // A location of another type throws ClassCastException on the cast, which is caught so
            // the guard fails; a null location fails the null check.
            ok = (Site) EventParams.getMapLocation (eventParams) != null;
        }
        catch (final ClassCastException e)
        {
        }
        return ok;
    }
}
