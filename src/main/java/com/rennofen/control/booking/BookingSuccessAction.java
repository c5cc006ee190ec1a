package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;

public final class BookingSuccessAction extends c.a.a.a_2
{
    public BookingSuccessAction (BookingFlow flow)
    {
    }

    @Override
    public final void a ()
    {
        final RequestParams params = EventParams.getBookingSession (a);

        // Passes the session's booking, not its vehicle, with BookingSuccess; flow is ignored.
        com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingSuccess, params.booking);
    }
}
