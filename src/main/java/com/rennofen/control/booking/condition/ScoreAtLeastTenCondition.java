package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;

import java.util.Map;

public class ScoreAtLeastTenCondition implements c.a.a.d_2
{
    private static final String TAG = ScoreAtLeastTenCondition.class.getSimpleName ();

    public ScoreAtLeastTenCondition ()
    {
    }

    @Override
    public final boolean a (Map<String, Object> contextualInfo)
    {
        float zoom = EventParams.getZoomLevel (contextualInfo);
        // Tests the zoom level, not a score; 10.0 passes, 9.99 does not.
        return zoom >= 10f;
    }
}
