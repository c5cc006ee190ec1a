/*
 * Tracks the booking-cancelled page for the booking held in the context's booking session.
 */
package com.rennofen.control.booking;

import com.rennofen.model.v2.RequestParams;
import com.rennofen.tracking.BookingPage;
import fsm.engine.core.Action;

public final class BookingCancelledAction extends Action
{
    public BookingCancelledAction (BookingFlow flow)
    {
    }

    @Override
    public final void execute ()
    {
        final RequestParams params = EventParams.getBookingSession (context);

        // Reports the session's booking, not its vehicle as the aborted and failed actions do.
        com.rennofen.tracking.BookingPageTracker.track (BookingPage.BookingCancelled, params.booking);
    }
}
