/*
 * Turns the booking in the params into a delete request built by BookingApi. It posts that request
 * as a booking session with "book_with_session".
 */
package com.rennofen.control.application.booking;

import com.rennofen.control.booking.EventController;
import com.rennofen.control.booking.EventParams;
import com.rennofen.map.MapListeners;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.BookingApi;
import com.rennofen.model.v2.RequestParams;
import com.rennofen.model.v2.pojo.Booking;

import java.util.Map;

/**
 * Builds the request that cancels the booking and hands it on to be
 * sent with the session.
 *
 */
public class PerformingCancelBookingState extends EventController {

    private static final String TAG = PerformingCancelBookingState.class.getSimpleName();

    public PerformingCancelBookingState(MobilityModel model, MapListeners listeners) {
        super("performing_cancel_booking", model, listeners);
    }

    @Override
    protected final void onEnter(Map<String, Object> params) {
        // Requires a booking with a local provider in the params.
        Booking booking = EventParams.getBooking(params);
        BookingApi api = booking.getLocalProvider().getBookingCache().api;
        RequestParams session = BookingApi.buildDeleteRequest(booking);
        // The event carries a new params map holding the session, not the incoming params with the
        // booking.
        Map<String, Object> eventParams = EventParams.newParams();
        EventParams.setBookingSession(eventParams, session);
        this.getStateMachine().post("book_with_session", eventParams);
    }
}
