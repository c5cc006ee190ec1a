/*
 * Guards a state transition on the map zoom. It matches when the zoom level carried in the event
 * parameters is at least 10.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;

import fsm.engine.core.Guard;
import java.util.Map;

public class ZoomAtLeastTenCondition implements Guard
{
    private static final String TAG = ZoomAtLeastTenCondition.class.getSimpleName ();

    /**
     * Holds no state, so all instances behave the same.
     */
    public ZoomAtLeastTenCondition ()
    {
    }

    @Override
    public final boolean matches (Map<String, Object> contextualInfo)
    {
        float zoom = EventParams.getZoomLevel (contextualInfo);
        // 10.0 passes, 9.99 does not.
        return zoom >= 10f;
    }
}
