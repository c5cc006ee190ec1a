/*
 * Guards a state transition. It matches when the app URL of the booking session in the event
 * parameters cannot be handled by any app, as reported by the home view of the shared
 * MapListeners.
 */
package com.rennofen.control.booking.condition;

import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.v2.RequestParams;

import fsm.engine.core.Guard;
import java.util.Map;

public class ThirdPartyAppNotInstalledCondition implements Guard
{
    private static final String TAG = ThirdPartyAppNotInstalledCondition.class.getSimpleName ();

    private final MapListeners services;

    public ThirdPartyAppNotInstalledCondition (MapListeners services)
    {
        this.services = services;
    }

    @Override
    public final boolean matches (Map<String, Object> contextualInfo)
    {
        // True when homeView.isUrlHandled reports no app for params.appUrl, the same link
        // BookingLinkAction opens.
        final RequestParams params = EventParams.getBookingSession (contextualInfo);
        // If the session taken from the parameters is null, this read throws NullPointerException.
        final String url = params.appUrl;

        return !services.homeView.isUrlHandled (url);
    }
}
