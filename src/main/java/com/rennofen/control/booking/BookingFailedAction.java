/*
 * Tracks the booking-failed page for the session's vehicle; BookingFlow runs it on the
 * manual_booking_failed transition from performing the booking to the error state.
 */
package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

final class BookingFailedAction extends Action
{
    BookingFailedAction (BookingFlow flow)
    {

    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingFailed, params.vehicle);
    }
}
