/*
 * Builds a GET request for one provider's completed bookings and posts it as a booking session
 * with "book_with_session". The provider is read from the params, matching how CheckProvidersState
 * puts one provider at a time into fresh params.
 */
package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.RequestType;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * Builds the request for the completed bookings of a provider and
 * hands it on to be sent with the session.
 *
 */
public class PerformingGetCompletedBookingsState extends EventController {

    private static final String TAG = PerformingGetCompletedBookingsState.class.getSimpleName();

    public PerformingGetCompletedBookingsState(MobilityModel model, MapListeners listeners) {
        super("performing_get_completed_bookings", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        Provider provider = EventParams.getProvider(params);
        BookingApi api = provider.getBookingCache().api;
        String id = provider.getId();

        RequestParams request = new RequestParams();
        request.requestType = RequestType.GET_COMPLETED_BOOKINGS;
        // The session id is the provider's own id. SendingRequestState uses it to look the
        // provider up in the configuration again.
        request.id = id;
        // No body is set. The URL alone, built from the provider id, selects the completed
        // bookings.
        Request.Builder builder = new Request.Builder();
        builder.url(api.client.urlBuilder.buildCompletedBookingUrl(id));
        builder.get();
        request.builder = builder;
        Map<String, Object> eventParams = EventParams.newParams();
        EventParams.setBookingSession(eventParams, request);
        this.getStateMachine().post("book_with_session", eventParams);
    }
}
