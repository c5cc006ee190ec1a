/*
 * Tracks the booking-success page for the session's booking; BookingFlow runs it on the
 * manual_booking_success transition from the confirm state to bookingDetails.
 */
package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

public final class BookingSuccessAction extends Action
{
    public BookingSuccessAction (BookingFlow flow)
    {
    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingSuccess, params.booking);
    }
}
