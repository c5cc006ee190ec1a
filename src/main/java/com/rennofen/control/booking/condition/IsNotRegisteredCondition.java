package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

public class IsNotRegisteredCondition implements c.a.a.d_2
{
    private static final String TAG = IsNotRegisteredCondition.class.getSimpleName ();

    private final MapListeners services;

    public IsNotRegisteredCondition (MapListeners services)
    {
        this.services = services;
    }

    @Override
    public final boolean a (Map<String, Object> contextualInfo)
    {
        // True when homeView.isUrlHandled reports no app for params.appUrl, the same link
        // BookingLinkAction opens.
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        final String url = params.appUrl;

        final boolean ok = !services.homeView.isUrlHandled (url);

        return ok;
    }
}
