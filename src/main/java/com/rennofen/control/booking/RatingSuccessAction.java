package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;

public final class RatingSuccessAction extends c.a.a.a_2
{
    public RatingSuccessAction (BookingFlow flow)
    {
    }

    @Override
    public final void a ()
    {
        final RequestParams params = EventParams.getBookingSession (a);

        // Passes the session's booking, not its vehicle, with RatingSuccess; flow is ignored.
        com.rennofen.tracking.BookingPageTracker.track (BookingPage.RatingSuccess, params.booking);
    }
}
