package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;

final class BookingFailedAction extends c.a.a.a_2
{
    BookingFailedAction (BookingFlow flow)
    {

    }

    @Override
    public final void a ()
    {
        final RequestParams params = EventParams.getBookingSession (a);

        // Passes the session's vehicle, not its booking, with BookingFailed; flow is ignored.
        com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingFailed, params.vehicle);
    }
}
