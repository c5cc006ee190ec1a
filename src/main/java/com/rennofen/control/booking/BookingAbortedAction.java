package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;

final class BookingAbortedAction extends c.a.a.a_2
{
    BookingAbortedAction (BookingFlow flow)
    {
    }

    @Override
    public final void a ()
    {
        final RequestParams params = EventParams.getBookingSession (a);

        // With no booking session nothing is passed on; otherwise the session vehicle goes with
        // BookingAborted.
        if (params != null)
        {
            com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingAborted, params.vehicle);
        }
    }
}
