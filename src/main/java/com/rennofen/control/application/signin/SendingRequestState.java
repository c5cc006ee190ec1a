/*
 * Sends a prepared booking session. The session id picks the provider from the configuration,
 * BookingApi applies query parameters to the session, and the provider's API schedules it.
 */
package com.rennofen.control.application.signin;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;

import java.util.Map;

/**
 * This controller state is where the actual request is sent out.
 *
 */
public class SendingRequestState extends EventController {

    private static final String TAG = SendingRequestState.class.getSimpleName();

    public SendingRequestState(MobilityModel model, MapListeners listeners) {
        super("sending_request", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        RequestParams session = EventParams.getBookingSession(params);
        // session.id must be a provider id known to the configuration. The performing states set
        // it from a provider id.
        BookingApi api = model.configCache.configuration.getProvider(session.id).getBookingCache().api;
        // Query parameters are applied before scheduling, so the scheduled request already carries
        // them.
        BookingApi.applyQueryParams(session);
        api.schedule(session);
    }
}
